package jet.server.jrserver;

import jet.server.api.CatConnectionInfo;

//======================================================================
/**	<p>JRCatConnectionInfo is used to store catalog connection infomation.</p> 
 */  
//======================================================================
public class JRCatConnectionInfo implements CatConnectionInfo
{
	/**
	 * A plain value holder with no checks; any field may be null.
	 */
	private String type = null;
	private String name = null;
	private String desc = null;
	private String url = null;
	private String jdbcDriver = null;
	private String user = null;
	private String password = null;
	private String className = null;
	private String uriValue = null;
	private String xsdValue = null;
	private String rootName = null;
	
	/**
	 * Arguments are assigned by position, and all eleven are strings, so swapping two arguments
	 * compiles without error. Keep callers in this exact order.
	 */
	public JRCatConnectionInfo(String type, 
							 String name, 
							 String desc,
							 String url,
							 String jdbcDriver, 
							 String user, 
							 String password,
							 String className,
							 String uriValue,
							 String xsdValue,
							 String rootName)
	{
		this.type = type;
		this.name = name;
		this.desc = desc;
		this.url = url;
		this.jdbcDriver = jdbcDriver;
		this.user = user;
		this.password = password;
		this.className = className;
		this.uriValue = uriValue;
		this.xsdValue = xsdValue;
		this.rootName = rootName;
	}
	
	/**
	 * <p>Get the type of the connection.</p>
	 * @return String
	 */
	public String getType()
	{
		return this.type;
	}
	
	/**
	 * <p>Get the name of the connection.</p> 
	 * @return String
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * <p>Get the description of the connection.</p> 
	 * @return String
	 */
	public String getDesc()
	{
		return this.desc;
	}

	/**
	 * <p>Get the URL of the connection.</p> 
	 * @return String
	 */
	public String getURL()
	{
		return this.url;
	}
	
	/**
	 * <p>Get the name of the JDBCDriver.</p> 
	 * @return String
	 */
	public String getJdbcDriver()
	{
		return this.jdbcDriver;
	}	
	
	/**
	 * <p>Get the user of the connection.</p> 
	 * @return String
	 */
	public String getUser()
	{
		return this.user;
	}	

	/**
	 * <p>Get the password of the connection.</p> 
	 * @return String
	 */
	public String getPassword()
	{
		// Returns the stored password exactly as given to the constructor.
		return this.password;
	}
	

	/**
	 * <p>Get the className of the connection.</p> 
	 * @return String
	 */
	public String getClassName()
	{
		return this.className;
	}
	/**
	 * <p>Get the URI value.</p> 
	 * @return String
	 */
	public String getURIValue()
	{
		return this.uriValue;
	}
	
	
	/**
	 * <p>Get the XSD value.</p>
	 * @return String
	 */
	public String getXSDValue()
	{
		return this.xsdValue;
	}
	
	/**
	 * <p>Get the root name.</p>
	 * @return String
	 */
	public String getRootName()
	{
		return this.rootName;
	}
}
