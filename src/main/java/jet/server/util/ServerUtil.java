/*
 * Static helpers for a report server: sending mail, Base64 encoding of passwords, HTTP
 * conditional-GET and browser checks, finding where a classpath resource lives on disk or in an
 * archive, validating names, building font lists, and deciding whether universe FML files must be
 * rebuilt. The methods share no state and need no call order; each reads only its arguments,
 * request headers, system properties or the class loader that loaded this class.
 */
package jet.server.util;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.cs.CSUtil;
import jet.export.mail.mail;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.server.log.ServiceLogger;
import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;
import jet.util.Base64Ex;

import server.servlet.http.HttpDate;

public final class ServerUtil {

	/**
	 * Builds a mail object with no template and the configured URL encoding, then sends the
	 * message body directly to the given recipients with the attachments.
	 */
	public static void sendNormalMail( String strmailaddress, String subject, String message, String sendCc, String sendBcc, Vector attachments ) throws Exception
	{
		mail email = new mail( null, null , CSUtil.getUrlEncoding() );	//不要求有template文件，直接发送内容
		email.send( strmailaddress ,sendCc, sendBcc ,subject,message,false ,-1 ,attachments);
	}	
	
	/**
	 * Reverses encode: the input is turned into bytes in the platform file.encoding and
	 * Base64-decoded; if that throws, the error is logged and the input is returned unchanged.
	 */
	public static String decode(String strpwd) {
		String codePage = System.getProperty("file.encoding");
		byte []decoded = null;
		try {
			decoded = Base64Ex.decode(strpwd.getBytes(codePage));
		} catch (IOException e) {
			ServiceLogger.logError(e);
			return strpwd;
		}
		return new String(decoded);
	}
	
	/*
	 * 对密码进行编码
	 */
	public static String encode(String strpwd) {
		// Encodes the string's bytes in the platform file.encoding as Base64; an unsupported
		// encoding logs the error and returns the input unchanged.
		byte []encoded = "".getBytes();
		String codePage = System.getProperty("file.encoding");
		try {
			encoded = Base64Ex.encode(strpwd.getBytes(codePage));
		} catch (UnsupportedEncodingException e) {
			ServiceLogger.logError(e);
			return strpwd;
		}
		return new String(encoded);
	}
	
	/**
	 * 判断文件是否已经过时
	 */
	public static boolean isFileNotModified(File srcFile, HttpServletRequest request, HttpServletResponse response) {
		// Returns true only after setting 304; otherwise it returns false, with Last-Modified set
		// when the file exists, and with no header at all when the file is missing or an error was
		// logged.
		try {
			if (srcFile.exists()) {
				String ifmodify = request.getHeader("If-Modified-Since"); //上次访问的时间，可能会为null,要判断。
				HttpDate ifModifyDate = null;
				if (ifmodify != null) {
					ifModifyDate = new HttpDate();
					ifModifyDate.parse( ifmodify ) ;
					//file time 精确到ms,http header精确到s
					long fileModifydatetime = (srcFile.lastModified()/1000)*1000;
					//判断文件是否已经修改过了
					if(fileModifydatetime <= ifModifyDate.getTime()) {
						//文件没有修改过了，要往客户端发送304状态
						response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
					    return true;
					}
				}
				String filemodify = new HttpDate( srcFile.lastModified() ).toString();
				response.setHeader("Last-Modified", filemodify);
			}
		} catch ( Throwable e ) {
			ServiceLogger.logError( e );	
		}
		return false;
	}
	/**
	 * Values returned by getBrowserType.
	 */
	public final static int IE = 0;
	public final static int NS = 1;
	public final static int FIREFOX = 2;
	public final static int MOZILLA = 3;
	public final static int OTHERS = -1;
	/**
	 * Checks run in a fixed order because most agent strings also contain "Mozilla"; a Firefox
	 * agent must match FIREFOX before the generic MOZILLA test.
	 */
	public static int getBrowserType( HttpServletRequest req )
	{
		String agent = req.getHeader("User-Agent");
		if (agent == null) return OTHERS;
		if (agent.lastIndexOf("MSIE") != -1) return IE;
		if (agent.lastIndexOf("Netscape") != -1) return NS;
		if (agent.lastIndexOf("Firefox") != -1) return FIREFOX;
		if (agent.lastIndexOf("Mozilla") != -1) return MOZILLA;
		return OTHERS;
	}	
		
	/*
	 *  返回ServlerResponse的打印输出流
	*/
	public static PrintWriter getResponseWriter( HttpServletResponse response) throws IOException{
		// If getWriter is refused because the output stream is already in use, the stream is
		// wrapped instead; that wrapper does not autoflush, so callers must flush or close it.
		PrintWriter forms = null;
		try {
			forms = response.getWriter();
		}
		catch( IllegalStateException e) {
			ServletOutputStream outstream = response.getOutputStream();
			forms = new PrintWriter(outstream);
		}
		return forms;
	}
	/**
	 * Scans every copy of the resource visible to this class's loader; each one overwrites the
	 * result, so the last one found wins, and a non-archive URL leaves its decoded path as the
	 * result.
	 */
	public static String getZipFilePath( final String classpath )
	{
		String ret_class_path = null;
		// Local class used only to reach the class loader that loaded ServerUtil.
		class temp{
			;
		}
		ClassLoader cl = new temp().getClass().getClassLoader();
		Enumeration e = null;
		try {
			e = cl.getResources(classpath);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (o instanceof URL) {
				URL url = (URL) o;
				String urlPath = url.getPath(); // file:/C:/dir/dir2/dir3/test1.jar!/my
				urlPath = StringUtil.URLDecode(urlPath);
				ret_class_path = urlPath;
				String protocol = url.getProtocol();
				String ss = "";
				if (protocol.equalsIgnoreCase("jar")
				 || protocol.equalsIgnoreCase("wsjar")
				 || protocol.equalsIgnoreCase("zip")
				 || protocol.equalsIgnoreCase("war")
				 || protocol.equalsIgnoreCase("ear")
					) {
					if( urlPath.startsWith("file:") )
					{
						
						// Example: "file:/C:/dir/test1.jar!/my" has ':' at index 7, so dropping 6
						// characters gives "C:/dir/test1.jar!/my"; the archive path is then
						// "C:/dir/test1.jar" with separators converted.
						if( urlPath.charAt(7) == ':' ) // for winnt
							urlPath = urlPath.substring( 6 );
						else
							urlPath = urlPath.substring( 5 );
					}
					ss = urlPath.substring(0, urlPath.indexOf('!'));
					if( ss.length() >= 3 )
					{
						if( ss.charAt(0) == '/' && ss.charAt(2) == ':' ) // for winnt
							ss = ss.substring(1);
					}
					ss = ss.replace('/', File.separatorChar);
					ret_class_path = ss;
				}
			}
		}
		return ret_class_path;
	}
	/**
	 * Example: a resource at "file:/C:/lib/x.jar!/jet/a.class" yields "jar:C:/lib/x.jar"; a plain
	 * file "/opt/classes/jet/a.class" with classpath "jet/a.class" yields "file:/opt/classes/". A
	 * null loader falls back to the one that loaded this class, and a missing resource gives null.
	 */
	public static String reflectClasspath( ClassLoader classloader, final String classpath )
	{
		String ret_class_path = null;
		if (classloader == null) {
			class temp{
				;
			}
			classloader = new temp().getClass().getClassLoader();
		}
		URL url = null;
		url = classloader.getResource(classpath);
		if (url == null) {
			return null;
		}
		String file = url.getFile();
		file = StringUtil.URLDecode(file);
		int index = file.indexOf("!");
		if (index != -1) {
			ret_class_path = file.substring(0, index);
			if (ret_class_path.startsWith("file:")) {
				ret_class_path = ret_class_path.substring("file:".length());
			}
			if (ret_class_path.length() >= 3) {
				if (ret_class_path.charAt(0) == '/'
						&& ret_class_path.charAt(2) == ':') { // for winnt
					ret_class_path = ret_class_path.substring(1);
				}
			}
			ret_class_path = "jar:" + ret_class_path;
		} else {
			// Stripping the classpath's length off the end leaves the directory that roots the
			// resource.
			ret_class_path = file.substring(0, file.length() - classpath.length());
			if (ret_class_path.startsWith("file:")) {
				ret_class_path = ret_class_path.substring("file:".length());
			}
			if (ret_class_path.length() >= 3) {
				if (ret_class_path.charAt(0) == '/'
						&& ret_class_path.charAt(2) == ':') {
					ret_class_path = ret_class_path.substring(1);
				}
			}
			ret_class_path = "file:" + ret_class_path;
		}
		return ret_class_path;
	}	
	/**
	 * Replaces only double quotes, less-than and greater-than with entities; every other character
	 * is copied as is.
	 */
	public static String escapeHTML(String source) {
		char[] sch = source.toCharArray();
		int len = sch.length;
		StringBuffer ret = new StringBuffer();
		for( int i=0;i<len;i++)
		{
			char ch = sch[i];
			if ( ch == '"' )
				ret.append("&quot;");
			else if ( ch == '<' )
				ret.append("&lt;");
			else if ( ch == '>' )
				ret.append("&gt;");
			else
				ret.append(ch);
		}
		return ret.toString();
	}
	
	/**
	 * Accepts letters, digits, whitespace and _ - . ( ) [ ] $; for example "report(1).cls" passes,
	 * while "a/b" fails at '/'. Null or empty is rejected.
	 */
	public static boolean isValidFileName( String filename ) {
		if( filename == null || filename.length() == 0) 
			return false;
		for( int i=0;i<filename.length();i++)
		{
			char ch = filename.charAt(i);
			//Character.isLetterOrDigit 和 Character.isWhitespace 可以作为字符类型来进行判断
			if ( Character.isLetterOrDigit(ch) || Character.isWhitespace(ch) || ch == '_' )
				continue;
			else if ( ch == '-' || ch == '.' )
				continue;
			else if ( ch == '(' || ch == ')' )
				continue;
			else if ( ch == '[' || ch == ']' )
				continue;
			else if ( ch == '$' )
				continue;
			else
				return false;
		}
		return true;
	}
	
	public static List getSizeList()
	{
		List l = new ArrayList();
		// Produces "7" through "72", 66 entries.
		for (int i = 7; i < 73; i++) {
			l.add(String.valueOf(i));
		}
		return l;
	}
	
	public static List getFaceList()
	{
		// Font family names of the local graphics environment, in the order it returns them.
		GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String fontNames[] = e.getAvailableFontFamilyNames();
		List l = new ArrayList();
		for (int i = 0; i < fontNames.length; i++) {
			l.add(fontNames[i]);
		}
		return l;
	}
	
	public static boolean needCompileFml( String path, String strCatFileName ) throws ReadFailureException, UniverseFileException {
		// The path and file name are joined directly, so path must end with its own separator.
		JetUUniverse ju = JetUUniverse.LoadUniverse( path + strCatFileName );
		if( ju.isNeedUpdateFmlFile() )
			return true;
		
		boolean needupdate = false;
		Vector dbs = ju.getAllDatabases();
		// Stops at the first database whose FML file is missing, does not match, or needs Java
		// generated; an empty database list leaves the answer false.
		for( Enumeration e= dbs.elements(); e.hasMoreElements();)
		{
			JetUDatabase jud = (JetUDatabase)e.nextElement();		
			String strDbFileName = jud.getResourceName();
			File fmlFile = ju.getFMLFile(strDbFileName);
			if( !fmlFile.exists() )
			{
				needupdate = true;
				break;
			}
			if( ju.isFMLFileMatch(fmlFile,strDbFileName)==false || jud.isNeedGenerateJava() ) {
				needupdate = true;
				break;
			}
		}
		return needupdate;
	}
	
	/**
	 * Loads the universe from the same joined path and saves it back, returning Save's result.
	 */
	public static boolean saveCatFml( String serverPath, String databaseFile ) throws ReadFailureException, UniverseFileException, WriteFailureException, FMLFileException {
		JetUUniverse ju = JetUUniverse.LoadUniverse( serverPath + databaseFile );
		return ju.Save( serverPath, databaseFile );
	}
	
	/**
	 * Example: language en, country US, no variant gives "en_US_", which getLocale splits back
	 * into the same three parts.
	 */
	public static String getLocaleName(Locale locale)
	{
		return locale.getLanguage()+"_"+locale.getCountry()+"_"+locale.getVariant();
	}
	
	public static Locale getLocale( String strLocaleName){
		String lang = null;
		String country = "";
		String variant = "";
		if( strLocaleName != null )
		{
			// Limit 4 keeps trailing empty fields, so "en_US_" splits into "en", "US", "" and "zh"
			// alone leaves country and variant empty.
			String values[] = strLocaleName.split("_",4);
			lang = values[0];
			country = values.length > 1 ? values[1] : "";
			variant = values.length > 2 ? values[2] : "";
		}
		return new Locale(lang,country,variant);
	}
}
