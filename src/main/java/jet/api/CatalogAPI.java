package jet.api;

import java.io.File;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import jet.JRStopEngineException;
import jet.controls.JetObject;
import jet.datasource.LoadUserDataSourceException;
import jet.exception.ParseFormulaFailedException;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.DataSourceInfo;
import toolkit.db.EnhancedDataSourceInfo;
import toolkit.db.ParameterFormatInvalid;
import toolkit.db.ProcInfo;
import toolkit.db.gui.JdbcDatabase;

public class CatalogAPI extends API
{
	/**
	 * Holds the file extension with its leading dot, ".cat" unless a constructor picks another.
	 */
	String B	= ".cat";

	public final static int CATALOG	= 0;
 
	public final static int CONNECTION	= 1;

	public final static int TABLE	= 2;

	public final static int VIEW	= 3;

	public final static int COLUMN	= 4;

	public final static int QUERY	= 5;

	public final static int PROCEDURE = 6;

	public final static int FILESQL = 7;

	public final static int UDS = 8;

	public final static int FORMULA = 9;

	public final static int SUMMARY = 10;

	public final static int PARAMETER = 11;

	public final static int WHEREPORTION = 12;

	public final static int SYNONYM = 13;

	public final static int ALIAS = 14;
	public final static int DATABASE = 15;
	public final static int HDS = 16;

	public final static int BUSINESSLOGIC = 17;
	public final static int BUSINESSLOGIC_CATEGORY = 18;
	public final static int BUSINESSLOGIC_DIMENSION = 19;
	public final static int BUSINESSLOGIC_MEASURE = 20;
	public final static int BUSINESSLOGIC_DETAILINFO = 22;
  
	public final static int BUSINESSLOGIC_HIERARCHY = 23;
	
	public  final static int BUSINESSLOGIC_HIERARCHYCONTAINER = 24;
	
	public final static int ONDEMAND_QUERY = 25;
	
	public final static int XML_CONNECTION = 26;
	public final static int XML_MDCONTAINER = 27;
	

	/**
	 * Taken from JdbcDatabase, so these values always match its driver-type constants.
	 */
	public final static int JDBC_ODBC_BRIDGE = JdbcDatabase.JDBC_ODBC_BRIDGE;

	public final static int JDBC = JdbcDatabase.JDBC;

	
	public final static int PATTERN_1PART_NAME = 0;

	public final static int PATTERN_2PART_NAME = 1;

	public final static int PATTERN_3PART_NAME = 2;	 
	
 	public final static int EXTRA_NAME_JDBC = 0;

	public final static int EXTRA_NAME_USERDEFINED = 1;	 

 	public final static int ENCODINGAUTO = 0;

	public final static int ENCODINGYES = 1;

	public final static int ENCODINGNO = 2;	 

	public static final int TRANSACTION_DEFAULT			= 0;
	
	public static final int TRANSACTION_NONE			= 1;
	
	public static final int TRANSACTION_READ_UNCOMMITTED= 2;
	
	public static final int TRANSACTION_READ_COMMITTED	= 3;
	
	public static final int TRANSACTION_REPEATABLE_READ = 4;
	
	public static final int TRANSACTION_SERIALIZABLE	= 5;

	/**
	 * The "false" value is 0 and the default is 1, so these cannot be read as booleans.
	 */
	public final static int READ_ONLY_DEFAULT = 1;
	
	public final static int READ_ONLY_TRUE   = 2;

	public final static int READ_ONLY_FALSE  = 0;
	
	 
	public static final String INTEGER	= "Integer";

	public static final String NUMBER  ="Number";
 
	public static final String STRING  	="String";

	public static final String DECIMAL  	="Decimal";
 
	public static final String CURRENCY  ="Currency";
 
	public static final String BOOLEAN  	="Boolean";
 
	public static final String DATE  	="Date";
	 
	public static final String TIME  	="Time";
	
	public static final String DATETIME  	="DateTime";
	 
	public static final String BINARY  	="Binary";

	static final public String PARAMETERS  	="Parameters";
	
	/**
	 * These are fixed codes, not positions. AVERAGE is 6 while MAXIMUM is 4, so do not renumber
	 * them.
	 */
	public static final int COUNT = 1;
	public static final int SUM = 2;
	public static final int AVERAGE = 6;
	public static final int MAXIMUM = 4;
	public static final int MINIMUM = 3;
	public static final int POPULATIONSTDDEV = 8;
	public static final int POPULATIONVARIANCE = 9;
	public static final int STDDEV = 10;
	public static final int VARIANCE = 11;
	public static final int DISTINCTCOUNT = 5;
	
	/**
	 * Each entry's index equals the type constant of the same name, 0 through DATABASE at 15. For
	 * example, index 9 is "FORMULA".
	 */
	static final String[] BuildDefaultUniverse = {
		"CATALOG", 
		"CONNECTION",
		"TABLE",
		"VIEW",
		"COLUMN",
		"QUERY",
		"PROCEDER",
		"FILESQL",
		"UDS",
		"FORMULA",
		"SUMMARY",
		"PARAMETER",
		"WHEREPORTION",
		"SYNONYM",
		"ALIAS",
		"DATABASE"
	};		

	int DEF_DATE_FORMAT;
	int D;
	int F;
	int J;
	JetUUniverse S;
	private boolean DEF_TIMESTAMP_FORMAT = true;
	private boolean DEF_TIME_FORMAT = false;
	private DesignerFactory GetFileQueryByResourceName;
	private String GetQueryByResourceName;

	protected void setUserID(String userID) {
		this.GetQueryByResourceName = userID;
	}
	
	public String getUserID() {
		return GetQueryByResourceName;
	}

	protected void setFactory(DesignerFactory factory) {
		this.GetFileQueryByResourceName = factory;
	}

	/**
	 * Leaves S null, so quit() on such an instance returns true at once.
	 */
	CatalogAPI() {}
	
	CatalogAPI( JetUUniverse catalog, String directory, String fileName )
	{
		this( catalog, directory, fileName, ".cat" );
		B = ".cat";
	}
	
	CatalogAPI( JetUUniverse catalog, String directory, String fileName, String extension )
	{
		String handlerName = catalog.getInstName();
		// Makes this catalog the current universe before its file name, name and handles are set
		// up.
		JetUUniverse.setUniverse(catalog);

		// Builds the file name and B. With fileName "sales" and extension "xml" the file is
		// "sales.xml" and B is ".xml". An extension with a dot, such as ".cat.xml", is appended as
		// given. A name already ending in ".cat" or ".cat.xml" gets nothing appended, and B keeps
		// ".cat".
		if(extension == null || extension.length() == 0) {
			fileName += ".cat";
			this.B = ".cat";
		}
		else {
			if((!fileName.endsWith(".cat")) && (!fileName.endsWith(".cat.xml"))) {
				if(extension.indexOf(".") == -1) {
						fileName += "." + extension;
						this.B = "." + extension;
				}
				else {
					fileName += extension;
					this.B = extension;
				}				
			}
		}
		catalog.setFullFileName(new File(directory, fileName));

		this.S = catalog;
		catalog.setName( getCatalogName( fileName ) );
		// The catalog is registered under its instance name, which is the key quit() looks up.
		this.handles.put( handlerName, catalog );
		createHandles( catalog, handlerName );
		B(directory);
	}
	
	CatalogAPI( String directory, String fileName ) throws ReadFailureException, UniverseFileException
	{
		this( directory, fileName, ".cat");
		B = ".cat";
	}
	
	CatalogAPI( String directory, String fileName, String extension ) throws ReadFailureException, UniverseFileException
	{
		if(extension == null || extension.length() == 0) {
			fileName += ".cat";
			this.B = ".cat";
		}
		else {
			if((!fileName.endsWith(".cat")) && (!fileName.endsWith(".cat.xml"))) {
				if(extension.indexOf(".") == -1) {
					fileName += "." + extension;
					this.B = "." + extension;
				}
				else {
					fileName += extension;
					this.B = extension;
				}
			}
		}
		// The current universe is cleared so the load starts with none set. It is then pointed at
		// the loaded one, so later calls on this API act on it.
		JetUUniverse.setUniverse((JetUUniverse)null);
		S = JetUUniverse.LoadNoCache(directory, fileName);
		JetUUniverse.setUniverse(S);

		// Here the handle key is the loaded universe's qualify name.
		String handlerName = S.getQualifyName();
		this.handles.put( handlerName, S );
		createHandles( S, handlerName );
		B(directory);
	}

	public boolean save() throws WriteFailureException,FMLFileException
	{
		// The current universe is static, so each operation first makes S current. This keeps
		// another instance's catalog from being saved.
		JetUUniverse.setUniverse(S);
		return S.Save();
	}

	public boolean saveAs( String directory, String fileName )
	{
		JetUUniverse.setUniverse(S);

		// Clears messages first so only this call's messages remain. Any exception from Save
		// leaves ok false.
		clearMsg();
		boolean ok = false;
		try{
			ok = S.Save( directory, fileName );
		}catch (Exception e){
			I(e);
		}
		return ok;
	}

	public String getNewQueryName()
	{
		return addDetailInformation( "" );
	}
	
	public String getNewQueryName( String baseName )
	{
		return addDetailInformation( baseName );
	}


	public String getNewFormulaName()
	{
		return addDatabase( this.S, "" );
	}
	
	public String getNewFormulaName( String baseName )
	{
		return addDatabase(this.S, baseName );
	}
	
	public String getNewReportName()
	{
		// The counter is incremented before use, so the first call returns "report1" and the
		// second "report2".
		return "report" + String.valueOf( ++this.DEF_DATE_FORMAT );
	}


	public String getMappingname( String qualifyName )
	{
		// Returns null for a name that has no handle.
		JetUDBTreeNode node = (JetUDBTreeNode)this.handles.get( qualifyName );
		if ( node != null )
			return node.getResourceName();
		return null;
	}

	protected boolean quit()
	{
		// Nothing is open, so repeated quit() calls succeed.
		if ( S == null )
			return true;
			
		String handlerName = S.getInstName();
		JetObject catalog = (JetObject)this.handles.get( handlerName );
		clearMsg();
		if ( catalog == null )
		{
			setError("quit(): can not be quited." );
			return false;
		}
		
		if ( catalog instanceof JetUUniverse )
		{
			// Handles are destroyed before the universe is closed and its memory cleared. S is
			// nulled last, so the next quit() returns true.
			destroyHandles( (JetUUniverse)catalog, handlerName );
		
			JetUUniverse.setUniverse((JetUUniverse)null);
			JetUUniverse.closeCurrentUniverse();
			S.clearMem();
			S = null;
			return true;
		}
		setError("quit():  can not be quited." );
		return false;
	}
	
	public Designer create( String directory, String fileName )
	{
		JetUUniverse universe = JetUUniverse.BuildDefaultUniverse(directory + File.separatorChar + fileName);
		CatalogAPI catalog = new CatalogAPI( universe, directory, fileName );
		Designer designer = new Designer( catalog );
		
		return designer;
	}	
		

	public  String insert( String resourceName, int type )
	{
		clearMsg();
 		String handlerName	= null;
 
		// A name already in use fails with an error and null, and nothing is created.
		if ( I( "", resourceName, this.S ) ){
			setError("insert(\""+ resourceName +"\",\""+ type + "\")" 
			+ resourceName+"already exists." );
			return null;
		}
		JetUDBTreeNode item = I( resourceName, type, this.S.getDatabase() );
	   
		if ( item != null ){
			handlerName = item.getQualifyName();
			this.handles.put( handlerName, item );
		}
 		return handlerName;		
	}
	
	public String insert( String databasename,String resourceName,int type )
	  {
		 clearMsg();
			String handlerName	= null;
			 
			if ( I( databasename,resourceName, this.S ) )
				{	setError( "insert(\"" + resourceName + "\",\"" + type + "\")"+ resourceName+"already exists." );
					return null;
				}
				
			Object item;
			if (type==DATABASE)
				{
				  // For DATABASE, a non-null result from addHierarchy means the name is taken.
				  JetUDatabase j= this.addHierarchy( databasename,this.S );
				  if(j!=null)
				  {
					  setError( "insert(\"" + resourceName + "\",\"" + type + "\")"+ resourceName+"already exists." );
					  return null;
				  }
				  else
				   item = this.S.addDatabase(databasename);
				}
			else
			item = I( resourceName, type, this.addHierarchy( databasename,this.S ));
		   
			if ( item != null )
			{
				handlerName = ((JetUDBTreeNode)item).getQualifyName();
				this.handles.put( handlerName, item );
			}
			return handlerName;   
	  }
	   
	// Adds a new node of the given type to the data source; returns null when no node is created.
	JetUDBTreeNode I( String name, int type,  JetUDatabase hier )
	{
 		JetUDBTreeNode o = null;
 		
		if ( hier != null )
		{
			JetUSummary aSummary = null;
			// SUMMARY parse failures are ignored, so the summary is still added and returned.
			// PARAMETER defaults to type Integer and yields null when addParameter returns false.
			switch ( type ){
				case FORMULA:
					JetUFormula formula = new JetUFormula();
					formula.name.set(name);
					hier.addFormula( formula );
					o = formula;
 					break;
				case SUMMARY:
					aSummary = new JetUSummary();
					aSummary.name.set(name);
					hier.addSummary(aSummary);
					hier.setFormulaModified(true);
					try{
						hier.parseSummary( aSummary );
					}catch(ParseFormulaFailedException e) { }
					o = aSummary;
					break;
				case PARAMETER:
					JetUParameter p = new JetUParameter();
					p.name.set(name);
					p.type.set(this.INTEGER);
					if( hier.addParameter( p ) )
						o =  p ;
					break;
				case QUERY:
					RptPsqlQuery query = new RptPsqlQuery();
					query.setUniverse( hier.getUniverse(),hier.getResourceName());
					o =  hier.addQuery( name, query );
					break;	
				case DATABASE:
					JetUUniverse uv = hier.getUniverse();
					uv.addDatabase( name );	
				default:
					break;
			}
		}
 		return o;
	}
	
  
	public String insert(	String databasename,
							String resourceName, 
							String catalog, 
							String schema, 
							String packageName, 
							String storedProcName, 
							int qualifiedNamePattern, 
							boolean overload
	)
	{
		// Overloaded field names default to on, using "_" as separator.
		return insert( databasename, resourceName, catalog, schema, packageName, 
						storedProcName, qualifiedNamePattern, overload, "_" );
	}
	
	public String insert(	String databasename,
							String resourceName, 
							String catalog, 
							String schema, 
							String packageName, 
							String storedProcName, 
							int qualifiedNamePattern, 
							String nameSeparator
	)
	{
		// Field renaming is on only when the separator is non-empty.
		return insert( databasename, resourceName, catalog, schema, packageName, 
						storedProcName, qualifiedNamePattern, nameSeparator.length() > 0, nameSeparator );
	}
	
	public String insert(	String databasename,
							String resourceName, 
							String catalog, 
							String schema, 
							String packageName, 
							String storedProcName, 
							int qualifiedNamePattern, 
							boolean overload,
							String nameSeparator
	)
	{
		clearMsg();
 		JetUUniverse.setUniverse(this.S);
	 	
	 	JetUProcedure procedure = null;
	 	String handlerName;
	 	ProcInfo procInfo = null;
 
	 	// An empty schema is passed to ProcInfo as null.
	 	if( schema != null )
	 		if( (schema.length() == 0) )
				schema = null;
				
		procInfo = new ProcInfo(
			catalog,
			schema,
			packageName,
			storedProcName,
			qualifiedNamePattern
		);
	 	

	 	JetUJDBCConnection con = this.add(databasename);
	 
	 	
	 	// A null connection means the data source has none, so insert one first.
	 	if( con == null )
		{
			setError( "insert(\"" + databasename + "\",\"" +resourceName + "\",\"" + catalog + "\",\"" + schema + "\",\"" 
				+ packageName + "\",\"" + storedProcName + "\",\"" + qualifiedNamePattern +"\"):there is not connection in current data source. Please insert a connection first." );
			
	 		return null;
		}
			
		try{
			// Parameters are fetched over the live connection, so connect must come first.
			con.connect( );
			procInfo.fetchProcedureParams( con.getConnection( ),con );
 			JdbcDatabase comparedDatabase
				= new JdbcDatabase(
					con.getURL(),
					con.getUID(),
					con.getPSWD(),
					con.getJdbcDriver()
				);
				
			int pattern = con.getQualifiedNamePattern();
 			
			// Procedures with BINARY parameters are rejected. Disconnect here, because returning
			// skips the disconnect below.
			if(procInfo.hasBinaryParameter())
			{
				setError( "insert(\"" + resourceName + "\",\"" + catalog + "\",\"" + schema + "\",\"" 
					+ packageName + "\",\"" + storedProcName + "\",\"" + qualifiedNamePattern + "\"):The stored procedure  has BINARY type parameters. This is not supported at this time" );
				con.disconnect();
	 			return null;
			}
			
			this.addConnection( databasename,comparedDatabase, procInfo, pattern, con );
	 				
			procedure= con.addProcedure( resourceName, procInfo );
			
			if( procedure != null )
			{
				// Only procedures with at least one IN parameter are passed to addDataSource.
				if( procInfo.getINParamsCount() > 0)
					this.addDataSource( procedure );

				// Prefixes each field's resource name. With resourceName "proc", separator "_" and
				// field "ID", the field becomes "proc_ID". An empty separator falls back to "_".
				if ( overload ){
					
					if( nameSeparator.length() == 0 ){
						
						nameSeparator = "_";
					}
					
					Vector v = procedure.getFields( );
					for ( int i = 0; i< v.size( ); i ++){
						JetUProcField field = (JetUProcField)v.elementAt( i );
						field.setResourceName( resourceName + nameSeparator + field.getFldName( ) );
					}					
				}
			}
			
			con.disconnect( );
		}
		catch( SQLException e ){ I( e ); }
		catch( ClassNotFoundException e ){ I( e ); }
		catch( ParameterFormatInvalid e){ I(e);}		
		catch( JRStopEngineException e ){ I( e );}
 		
		// An exception thrown before addProcedure leaves procedure null and ends here.
		if( procedure == null ){
	 		setError( "insert(\"" + resourceName + "\",\"" + catalog + "\",\"" + schema + "\",\"" 
					+ packageName + "\",\"" + storedProcName + "\",\"" + qualifiedNamePattern + "\")can not insert this procedure into connection" );
			return null;
	 	}else{
	 		handlerName = procedure.getQualifyName( );
		}
	 
		this.handles.put( handlerName, procedure );
		return handlerName;
	}	
	
	public String insert(	
							String resourceName, 
							String catalog, 
							String schema, 
							String packageName, 
							String storedProcName, 
							int qualifiedNamePattern, 
							boolean overload
	)
	{
		return insert("", resourceName, catalog, schema, packageName, storedProcName, qualifiedNamePattern, overload);
	}
	
	public String insert(	
							String resourceName, 
							String catalog, 
							String schema, 
							String packageName, 
							String storedProcName, 
							int qualifiedNamePattern
	)
	{
		return insert("", resourceName, catalog, schema, packageName, storedProcName, qualifiedNamePattern, false);
	}
	
	public String insert(	
							String name,
							String className,
							String method,
							UDSColumnInfo udsColInfo
	)
	{
		return insert("", name, className, method, udsColInfo);						
	}

	public String insert(	
			String databasename,
			String name,
			String className,
			String method,
			UDSColumnInfo udsColInfo
)
{
 clearMsg();
JetUUniverse.setUniverse(this.S);
 String handlerName = null;
 
	 if(this.addColumn( className ))
	{
		 JetUUserDataSource uds = null;
		 
		 // Column info with a non-null I() gives an EnhancedDataSourceInfo. Otherwise the plain
		 // info gets a host-variable container for this universe.
		 if(udsColInfo != null && udsColInfo.I()!= null)
		 {
		 	EnhancedDataSourceInfo udsInfo
				= new EnhancedDataSourceInfo(
					name,
					className,
					method,
					udsColInfo.I()
				);
				udsInfo.setParamNameFormatPair(new Hashtable());
				
 				uds = new JetUUserDataSource(udsInfo);
		}
		else
		{
			DataSourceInfo udsInfo
				= new DataSourceInfo(
					name,
					className,
					method,
					new JRUDSHostVariableContainerAPI( this.S )
				);
				udsInfo.setParamNameFormatPair(new Hashtable());
				
			try {
				udsInfo.initialize( );
			} catch (LoadUserDataSourceException ex) {
				// An initialization failure is recorded, but the data source is still built and
				// insertion is still attempted.
				this.setError(	"insert(" + name + ","+className + "," + method+",UDSColumnInfo):" +ex.getMessage()); 
				}

 			uds = new JetUUserDataSource( udsInfo );
 		}
		
 		boolean result = false; 
		JetUDatabase hie= null;
		// A null or empty database name selects the default database.
		if(databasename!=null&&databasename.length()!=0 )
			hie=this.S.getDatabase(databasename);
		else
			hie= this.S.getDatabase();
	 	if(hie!= null)
			 result = hie.addDataSource(uds);
				
		// A missing database leaves result false and is reported as a failed insert.
		if( result )
		{
			handlerName = uds.getQualifyName( );
			this.handles.put( handlerName, uds );  
 		}
		else
	 		setError( "insert(\"" + name + "\",\"" + className + "\",\"" + method + "\",\"udsColInfo\"):insert uds failed" );
	 }
	else
	{
		setError("insert(\"" + name + "\",\"" + className + "\",\"" + method + "\",\"udsColInfo\"):can not load class " + className );
	}

	return handlerName;
}	
	
	public String insert( 
							String name, 
							String type, 
							String defaultValue, 
							String description, 
							String formula
	)
	{
 		return insert("", name, type, defaultValue, description, formula);
	}

	public String insert( 
							String databsename,
							String name, 
							String type, 
							String defaultValue, 
							String description, 
							String formula)
{   
clearMsg();
JetUUniverse.setUniverse(this.S);

JetUParameter p = null;
String handlerName = "";

JetUDatabase hierarchy= null;
// A null or empty name selects the default database. An unknown name gives null and fails below.
if(databsename!=null&&databsename.length()!=0 )
	hierarchy=this.S.getDatabase(databsename);
else
	hierarchy= this.S.getDatabase();

if( hierarchy == null )
{
	setError( "insert(\"" + databsename+ "\",\"" +name + "\",\"" + type + "\",\"" 
	+ defaultValue + "\",\"" + formula + "\"):insert parameter failed. Invalid data source name." );
 	return null;
}
// A null result from addParameter is reported as a failure and nothing is registered.
p = hierarchy.addParameter( name, type, defaultValue, description, formula );
	if( p == null )
	{
		setError( "insert(\"" + name + "\",\"" + type + "\",\"" 
		+ defaultValue + "\",\"" + formula + "\"):insert parameter failed" );
 		return null;
	}

	handlerName = p.getQualifyName( );
	this.handles.put( handlerName, p );

	return handlerName;
}

	public String insert( String name, String hier,WherePortionInfo wherportionInfo )
	{
 		return insert("",name, hier, wherportionInfo);
	}
	
	
	public String insert( String databasename,String name, String hier,WherePortionInfo wherportionInfo )
	{
		clearMsg();
		JetUUniverse.setUniverse(this.S);
		
			
		
		// wherportionInfo is dereferenced here, so it must not be null.
		JetUWherePortion wp = new JetUWherePortion(name, hier,wherportionInfo.I());
		
		String handlerName = "";
		
		JetUDatabase hierarchy= null;
		// A null or empty name selects the default database.
		if(databasename!=null&&databasename.length()!=0 )
			hierarchy=this.S.getDatabase(databasename);
		else
			hierarchy= this.S.getDatabase();

		if( hierarchy == null )
		{
			setError( "insert(\"" + databasename+ "\",\"" + name + "\",\"" + hier + "\",\"" 
			+ "whereportionInfo" + "):insert wherepotion failed. Void data source name." );
			return null;
		}



		// A false result from addWherePortion is reported as a failure and no handle is
		// registered.
		if(!hierarchy.addWherePortion(wp))
		{
			setError( "insert(\"" + name + "\",\"" + hier + "\",\"" + "whereportionInfo" + "):insert wherepotion failed" );
	 
			return null;
		}

		handlerName = wp.getQualifyName();
		this.handles.put( handlerName, wp );
		 	return handlerName;
	}
	public String insert( String resourceName, String expression, String description )
	{
		return insert( "", resourceName, expression, description );
	}
	public String insert( String databasename,String resourceName, String expression, String description )
	  {
		  clearMsg();
		  JetUUniverse.setUniverse(this.S);
    
		  String key= "";
		  JetUDatabase hierarchy= null;
			// A null or empty name selects the default database.
			if(databasename!=null&&databasename.length()!=0 )
				hierarchy=this.S.getDatabase(databasename);
			else
				hierarchy= this.S.getDatabase();
			  if( hierarchy == null )
				{
				setError( "insert(\"" + databasename+ "\",\"" + resourceName + "\",\"" + expression + "\",\"" 
				+ description + "):insert formula failed. Void data source name." );
				return null;
			 }
		  JetUFormula formula = hierarchy.addFormula( resourceName, expression, description );
		  if ( formula == null )
		  {
			  setError("insert(\""+ resourceName+"\",\"" + expression+"\",\"" + description +"):insert formula failed" );
	        	return null;
		  }
 		  // Marked modified before the reparse below.
 		  hierarchy.setFormulaModified(true);
 		  
		  // DEF_TIMESTAMP_FORMAT is only set at its declaration, so every formula insert reparses.
		  // A parse failure is recorded, but the formula stays inserted and its name is still
		  // returned.
		  if(this.DEF_TIMESTAMP_FORMAT)
		  {
 		  	try{
 		  		hierarchy.parseFormulas(true,true);
 		  	}catch(ParseFormulaFailedException e){
 		  		I(e);
 		  	}
 		  }
		  key = formula.getQualifyName();
		  this.handles.put( key, formula );
 
		  return key;
	  }
	public String insert( String name, String expression, int field_id, String description, String formula )
	{
		return insert( "", name, expression, field_id, description, formula );
	}
}
