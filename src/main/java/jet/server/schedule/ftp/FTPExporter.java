/*
 * Holds one FTP export job: a batch index, format settings, an optional handler class name and a
 * list of sites, each made of a connection plus a remote path. Sites come from a parameter table
 * (initFromHt, reached from the constructors) or from an ftp-style URL (addSiteFromURL). Both
 * routes end in addSite, which grows two parallel arrays. The raw query string is kept so that
 * toRawProperties can write the exporter back under its jrs.ftp key, and getFTPExporters builds
 * one exporter for each such key.
 */
package jet.server.schedule.ftp;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import jet.cs.CSUtil;
import jet.server.api.custom.ftp.FTPHandler;

import toolkit.db.SortCompareInterface;

public class FTPExporter implements SortCompareInterface{
	/**
	 * Batch index; it forms the property key suffix, so index 2 is written as "jrs.ftp2".
	 */
	private int index;
	private FTPFormatInfo formatInfo;
	/**
	 * connInfos and remotePaths are parallel arrays, and both always have length siteNumber.
	 */
	private FTPConnectionInfo [] connInfos = new FTPConnectionInfo[0];
	private int siteNumber = 0;
	private String localPath;
	private String[] remotePaths = new String[0];
	private String handlerClass;
	private String rawString;
	
	public FTPExporter()
	{
	}
	
	public FTPExporter( Hashtable htnv )
	{
		initFromHt( htnv ) ;
	}

	public FTPExporter( String raw_string )
	{
		this( raw_string , 0 );
	}
	
	/**
	 * @param raw_string	raw parameter string representing a ftp site.
	 */
	public FTPExporter( String raw_string , int site_index )
	{
		// Set before initFromHt runs, so the given string is kept rather than rebuilt from the
		// parsed table.
		rawString = raw_string;
		this.index = site_index;
		initFromHt( CSUtil.parseQuery(raw_string ) );
	}
	
	public void addSiteFromURL( String url ) throws MalformedURLException
	{
		if ( url == null )
			throw new MalformedURLException( "Invalid FTP url: "+ url );
			
		int proto_pos = -1;		
		proto_pos = url.indexOf( "://" );
		if ( proto_pos <= 0 )
			throw new MalformedURLException( "Invalid FTP url: "+ url );
		
		String proto = url.substring( 0, proto_pos );
		int i ;
		int protocol = 3; //3: no scheme matched
		// The loop has no break, so the last matching scheme index wins; the comparison ignores
		// case.
		for ( i = 0; i < FTPHandler.SCHEMES.length; i++ ){
			if ( proto.equalsIgnoreCase( FTPHandler.SCHEMES[i] ) ){
				protocol = i;
			}
		}
		
		if ( protocol == 3 )
			throw new MalformedURLException( "Invalid FTP url: "+ url );
		
		String ftpusr = null;
		String ftppwd = null;
		url = url.substring( proto_pos + 3 );//usr:pwd@host:port/path
		
		int username_pos = -1;
		username_pos = url.indexOf( "@" );
		//extract usr & pwd.
		if ( username_pos >= 0 ){
			String info = url.substring( 0, username_pos );
			int pos = -1;
			if ( ( pos = info.indexOf( ":" ) ) >= 0 ){
				ftpusr = info.substring( 0, pos );
				ftppwd = info.substring( pos+1 );
			}
				
			url = url.substring( username_pos + 1 );
		}

		// A blank or missing user becomes anonymous with an empty password.
		if ( ftpusr == null || ftpusr.trim().length() == 0 ){
			ftpusr = "anonymous";
			ftppwd = "";
		}
		
		String shost = url;
		int port = 21;

		int pos = -1;
		String remote_dst_path = "";
		// A slash at position 0 is not treated as a path separator. For "host:2121/out/r" the path
		// is "out/r" and shost becomes "host:2121".
		if ( ( pos = url.indexOf( "/" ) ) > 0 ){
			remote_dst_path = url.substring( pos + 1 );
			shost = url.substring( 0, pos );
		}
		
		// Continuing the example, "2121" is parsed as the port; a non-numeric port such as
		// "host:x" falls back to 21.
		if ( ( pos = shost.indexOf( ":" ) ) > 0 ){
			try{
				port = Integer.parseInt( shost.substring( pos + 1 ) );
			}catch ( NumberFormatException n_ex ){
				port = FTPConnectionInfo.FTP_PORT;
			}
			
			shost = shost.substring( 0, pos );
		}
		
		// The error message shows the URL after the scheme and user info were stripped, not the
		// full input.
		if ( shost.length() <= 0 )
			throw new MalformedURLException( "Invalid FTP url: "+ url );
		
		FTPConnectionInfo conInfo = new FTPConnectionInfo();
		conInfo.setHost( shost );
		conInfo.setPort( port );
		conInfo.setUsername( ftpusr );
		conInfo.setPassword( ftppwd );
		
		// proto stores the index into FTPHandler.SCHEMES, not the scheme text.
		conInfo.setProto( protocol );
		addSite( conInfo, remote_dst_path );
	}

	/**
	 * Each call appends one more site and replaces the format info; a null table changes nothing.
	 */
	public void initFromHt( Hashtable ht )
	{
		if( ht != null )
		{
			if ( rawString == null ){
				// Rebuilds the raw string from the table only when no raw string was supplied.
				rawString = CSUtil.makeNoHeadQuery( ht );
			}
			this.handlerClass = (String)ht.get( "jrs.ftpHdlCls" ) ;
			String remote_dst_path = (String)ht.get("jrs.ftpLoc");

			formatInfo = new FTPFormatInfo( ht );
			addSite( new FTPConnectionInfo(ht) , remote_dst_path ) ;
		}
	}
	
	public Properties toRawProperties( Properties prop )
	{
		if (prop == null) prop = new Properties();

		if ( rawString != null ){
			prop.setProperty("jrs.ftp"+index, rawString);
		}
		
		return prop;
	}

	public FTPFormatInfo getFmtInfo()
	{
		return this.formatInfo;
	}
	
	/**
	 * getConnInfo.
	 * @return connInfo
	 */
	public FTPConnectionInfo getConnInfo( int site_index )
	{
		// An index at or beyond siteNumber throws ArrayIndexOutOfBoundsException.
		return connInfos[site_index];
	}

	/**
	 * getIndex.
	 * @return index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Setter for index.
	 * @param newValue index
	 */
	public void setIndex(int newValue) {
		index = newValue;
	}

	/**
	 * getLocalPath.
	 * @return local path
	 */
	public String getLocalPath() {
		return this.localPath;
	}

	/**
	 * setLocalPath.
	 * @param newValue local path
	 */
	public void setLocalPath(String newValue) {
		this.localPath = newValue ;
	}

	/**
	 * getRemotePath.
	 * @return remote path of the site at site_index.
	 */
	public String getRemotePath( int site_index ) {
		return remotePaths[site_index];
	}

	/**
	 * setRemotePath.
	 * @param newValue remote path
	 */
	public void setRemotePath( int site_index, String newValue) {
		remotePaths[site_index] = newValue;
	}

	/**
	 * getSiteNumber.
	 * @return site number in this ftp exporter.
	 */
	public int getSiteNumber() {
		return this.siteNumber;
	}

	/**
	 * Copies into arrays one slot larger: with two sites, the new info lands at slot 2 and
	 * siteNumber becomes 3.
	 */
	private void addSite( FTPConnectionInfo info , String remote_path )
	{
		siteNumber ++;
		FTPConnectionInfo[] nconnInfos = new FTPConnectionInfo[ siteNumber ];
		String[] nremote_paths = new String[siteNumber];
		int i ;
		for ( i= 0; i < siteNumber -1; i++ ){
			nconnInfos[ i ] = connInfos[ i ];
			nremote_paths[ i ] = remotePaths[ i ];
		}
		
		nconnInfos[ i ] = info;
		nremote_paths[ i ] = remote_path ;
		this.connInfos = nconnInfos;	
		this.remotePaths = nremote_paths;	
	}
	
	/**
	 * Only the sites are reset; the index, format info, handler class and raw string are kept.
	 */
	public void clearSites(){
		connInfos = new FTPConnectionInfo[0];
		remotePaths = new String[0];
		siteNumber = 0;
	}
	
	public String getHandlerClass( ) {
		return this.handlerClass ;
	}

	public void setHandlerClass( String handlerClass ) {
		this.handlerClass = handlerClass ;
	}

	/**
	 * @param source_ht		source parameters.
	 * @return hash table including each FTPExporter instance by unique name as jrs.ftp[x].
	 * please note that "x" should indicate the FTPExporter's batch index.
	 */
	public static Hashtable getFTPExporters( Hashtable source_ht )
	{
		// Every String key starting with "jrs.ftp" that has a non-blank String value gives one
		// exporter. The key's suffix is parsed as its index, so "jrs.ftp3" gives index 3, and the
		// parse defaults to 0.
		Hashtable ftp_ht = new Hashtable();
		if ( source_ht != null ){
			String name ; String value; Object key ; Object val;
			for ( Enumeration keyNames= source_ht.keys(); keyNames.hasMoreElements(); ){
				key  = keyNames.nextElement();
				if ( key instanceof String ){
					name = (String )key;
					val = source_ht.get( name );
					if ( val instanceof String ){
						value = (String )val;
						if ( value.trim().length() > 0 && name.startsWith( "jrs.ftp" ) )
							ftp_ht.put( name, new FTPExporter( value,
									CSUtil.parseInt( name.substring( "jrs.ftp".length() ).trim(), 0 ) ) );
					}
				}
			}
		}
		return ftp_ht;
	}

	/**
	 * @return raw parameter string of this ftp exporter.
	 */
	public String toRawString(){
		return rawString;
	}

	public String toString( )
	{
		StringBuffer buffer = new StringBuffer( super.toString() ) ;
		buffer.append( "\r\nIndex=" ).append( index ) ;
		buffer.append( "\r\nHandler class=" ).append( handlerClass ) ;
		buffer.append( "\r\nLocal path=" ).append( localPath ) ;	
		if ( formatInfo != null )
			buffer.append( "\r\nFormat information=" ).append( formatInfo.toString() ) ;
		//string may be too long if configured too many sites in sequence
		for ( int i = 0; i < siteNumber; i++ ){
			buffer.append("\r\nremote path=").append( remotePaths[i] );
			if ( connInfos[i] != null )
				buffer.append( "\r\nConnection information=" ).append( connInfos[i].toString() ) ;
		}
		
		return buffer.toString() ;
	}
	
	/**
	 * Asks for an exchange only when left's index is below right's; a null on either side never
	 * exchanges.
	 */
	public boolean isExchangeSortOrder( Object left, Object right ){
		if ( left != null && right != null &&
				((FTPExporter )left).getIndex() < ((FTPExporter )right).getIndex() ){
			return true;
		}
		
		return false;
	}
	/**
	 * Both of these comparisons always return false.
	 */
	public boolean isLessOrEqual(Object left, Object Right){
		return false;
	}
	public boolean isLargerOrEqual(Object left, Object Right){
		return false;
	}
}
