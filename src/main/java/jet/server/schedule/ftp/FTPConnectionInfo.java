package jet.server.schedule.ftp;

import java.util.Hashtable;

import jet.cs.CSUtil;
import jet.server.api.custom.ftp.FTPHandler;
import jet.server.util.ServerUtil;

/**
 * Helper class for holding FTP server information.
 */
public class FTPConnectionInfo
{
	public static final int FTP_PORT = 21 ;
	private String host;
	private int port;
	private String username;
	private String password;
	private String account;
	private String label;
	private int proto;

	public FTPConnectionInfo( ) 
	{
	}

	public FTPConnectionInfo( Hashtable ht ) 
	{
		initFromHt( ht ) ;		
	}
	
	/**
	 * A null table leaves every field unchanged; missing or unparsable port falls back to 21,
	 * proto to 0.
	 */
	public void initFromHt( Hashtable ht )
	{
		if( ht == null ) return ;
		
		host = (String)ht.get("jrs.ftpHost");
		port = CSUtil.parseInt((String)ht.get("jrs.ftpPort"), FTP_PORT);
		username = (String)ht.get("jrs.ftpUn");
		password = (String)ht.get("jrs.ftpPsd");
		account = (String)ht.get("jrs.ftpAcct");
		label = (String)ht.get("jrs.ftpLbl");
		proto = CSUtil.parseInt((String)ht.get("jrs.ftpProt"), 0);			
	}
	
	public String toString( )
	{
		StringBuffer buffer = new StringBuffer( super.toString() ) ;
		
		buffer.append( "\r\n\thost=" ).append( host ) ;
		buffer.append( "\r\n\tport=" ).append( port ) ;
		// Account info is passed through ServerUtil.encode so the password is not printed as plain
		// text.
		buffer.append( "\r\n\taccount_info=" ).append( ServerUtil.encode( accountInfo() ) ) ;
		buffer.append( "\r\n\tlabel=" ).append( label ) ;
		buffer.append( "\r\n\tproto=" ).append( proto ).append( "," );
		
		// The last SCHEMES entry serves as the fallback name, so only indexes below length minus
		// one map directly; any other proto prints the last entry.
		if ( proto >= 0 && proto < FTPHandler.SCHEMES.length - 1 ){
			buffer.append( FTPHandler.SCHEMES[proto] ) ;
		}else{
			buffer.append( FTPHandler.SCHEMES[FTPHandler.SCHEMES.length - 1] ) ;
		}	
			
		return buffer.toString() ;
	}

	/**
	 * getHost.
	 * @return host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Setter for host.
	 * @param newValue host
	 */
	public void setHost(String newValue) {
		host = newValue;
	}

	/**
	 * getPort.
	 * @return port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * Setter for port.
	 * @param newValue port
	 */
	public void setPort(int newValue) {
		port = newValue;
	}

	/**
	 * getUsername.
	 * @return username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Setter for username.
	 * @param newValue username
	 */
	public void setUsername(String newValue) {
		username = newValue;
	}

	/**
	 * getPassword.
	 * @return password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Setter for password.
	 * @param newValue password
	 */
	public void setPassword(String newValue) {
		password = newValue;
	}

	/**
	 * getAccount.
	 * @return account
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * Setter for account.
	 * @param newValue account
	 */
	public void setAccount(String newValue) {
		account = newValue;
	}

	/**
	 * getLabel.
	 * @return label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Setter for label.
	 * @param newValue label
	 */
	public void setLabel(String newValue) {
		label = newValue;
	}

	/**
	 * getProto.
	 * @return proto
	 */
	public int getProto() {
		return proto;
	}

	/**
	 * Setter for proto.
	 * @param newValue proto
	 */
	public void setProto(int newValue) {
		proto = newValue;
	}
	
	/**
	 * Same mapping as toString: out of range proto values yield the last SCHEMES entry.
	 */
	public String getProtoString() 
	{
		if ( proto >= 0 && proto < FTPHandler.SCHEMES.length - 1 ){
			return FTPHandler.SCHEMES[proto] ;
		}else{
			return FTPHandler.SCHEMES[FTPHandler.SCHEMES.length - 1] ;
		}	

	}

	/**
	 * Empty when there is no username; otherwise user, then ":password" and ":account" when those
	 * are non-null, e.g. "u:p:a".
	 */
	private String accountInfo()
	{
		StringBuffer buffer = new StringBuffer() ;
		if( this.username != null && username.length() > 0 ) 
		{
			buffer.append( username ) ;
			if( password != null )
				buffer.append( ":" ).append( password ) ;
			if( account != null )
				buffer.append( ":" ).append( account ) ;
		}
		return buffer.toString() ;
	}

}
