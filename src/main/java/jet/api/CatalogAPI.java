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
import java.io.FileReader;
import java.sql.Connection;
import jet.universe.JetUFileQuery;
import jet.universe.JetUTableView;
import jet.universe.psql.BadFileQueryException;
import jet.universe.psql.FileQuery;
import jet.universe.psql.RptPsqlTools;
import toolkit.db.DbTools;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlFKey;
import toolkit.db.PsqlFKeyCol;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlKeyCol;
import toolkit.db.PsqlTable;
import java.util.Enumeration;
import jet.datasource.hds.AnalyXSD;
import jet.datasource.hds.HDSElementNode;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUField;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceEntity;
import jet.xml.model.ElementNode;
import jet.xml.model.FetchXMLStruct;
import toolkit.db.PsqlSelColumn;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import javax.swing.tree.DefaultMutableTreeNode;
import jet.datasource.JRHierarchicalDataSource;
import jet.datasource.JRHierarchicalDatasetMetaData;
import jet.datasource.JRUserDataSourceException;
import jet.universe.JetUHDSField;
import jet.xml.model.AttValuesNode;
import jet.util.IntKeyHashtable;
import jet.util.UnionVerifier;
import toolkit.db.PsqlUnion;
import java.util.Locale;
import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;
import jet.universe.summary.JetUSpecFuncInfo;
import jet.universe.JetUConnection;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUUDSField;
import jet.universe.businesslogic.HierarchyInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.summary.JetUSpecFuncDateTime;
import jet.universe.summary.JetUSpecFuncNum;
import jet.universe.summary.JetUSpecFuncString;
import jet.universe.summary.JetUSpecFuncValChan;
import jet.dataengine.xml.MetadataContainerImpl;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUXMLConnection;
import jet.universe.businesslogic.impl.BusinessLogic;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Hierarchy;
import jet.universe.businesslogic.impl.HierarchyContainerImpl;
import jet.universe.businesslogic.impl.Measure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueriableField;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import jet.JResource;
import jet.connect.DbProcedure;
import jet.datasource.JRResultSet;
import jet.datasource.JRUserDataSource;
import jet.universe.JetUProcParameter;
import toolkit.db.DateTimeFormat;
import toolkit.db.gui.MappingSQLType;
import guitools.toolkit.JDebug;
import jet.formula.SumaryFuncs;
import jet.universe.JetUJdbcSupportInfo;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUTable;
import jet.universe.JetUView;
import jet.universe.businesslogic.BLNode;
import java.security.acl.Permission;
import jet.universe.businesslogic.BLContainer;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.MeasureInfo;
import com.jinfonet.security.api.AuthorizeManager;
import com.jinfonet.security.api.Permissions;
import com.jinfonet.security.api.SecurityService;
import com.jinfonet.security.api.exception.InvalidResource;
import jet.controls.JetContainable;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.dataengine.api.expression.ConditionException;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.impl.DataElement;
import toolkit.db.ColumnInfo;
import toolkit.db.ColumnInfoTree;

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
	int parameterCounter;
	int summaryCounter;
	int formulaCounter;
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
		return new Designer( catalog );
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
	
/*
 * -------------------------------------------------------------------------------
 * ------------------- insert/update/delete summary ------------------------------
 * -------------------------------------------------------------------------------
 *
 */
	public String insert(String database,String FormulaId,String FormulaFunc,int function,String srcfml,String tbfml)	{
		clearMsg();
		JetUUniverse.setUniverse(S);
		String func = mapFunction(function);
		
		JetUSummary summary = null;
		JetUDatabase currentDatabase = null;
		
		if(null == database || database.length() == 0){
			currentDatabase = S.getDatabase();
		}else{
			currentDatabase = S.getDatabase(database);
		}
		
		if(currentDatabase == null){
			setError("insert(\"" + database + "\",\"" + FormulaId + "\",\"" + FormulaFunc + "\",\"" + function + "\",\"" + srcfml + "\",\"" + tbfml + "\"):insert summary failed");
			return null;
		}

		summary = currentDatabase.addSummary(FormulaId,FormulaFunc,func,srcfml,tbfml);
		

		if(summary == null)	{
			setError("insert(\"" + FormulaId + "\",\"" + FormulaFunc + "\",\"" + function + "\",\"" + srcfml + "\",\"" + tbfml + "\"):insert summary failed");
			return null;
		}
		else {
			currentDatabase.setFormulaModified(true);
		}

		try {
		    // DEF_TIME_FORMAT is only ever set to true here and never cleared. Once set, parse
		    // failures in later summary inserts on this instance are no longer passed to I.
		    if (!DEF_TIMESTAMP_FORMAT && !DEF_TIME_FORMAT) {
		    	if(currentDatabase.getFormulaByResourceName(srcfml) != null || 
		    	  ((tbfml != null) && (currentDatabase.getFormulaByResourceName(tbfml) != null))) {
		    		DEF_TIME_FORMAT = true; 
		    	}
			}
		    // The summary is already added and the database is already marked modified. A parse
		    // failure does not undo that: the summary stays registered and its name is still
		    // returned.
		    currentDatabase.parseSummary(summary);
		}
		catch (ParseFormulaFailedException e) {
		    if (!DEF_TIME_FORMAT) {
			    I(e);
			}
		}

		String qualifyName = summary.getQualifyName();

		handles.put(qualifyName,summary);
		return qualifyName;
	}
	
	public String insert(String strConnect,String filePath) {
		clearMsg();
		JetUUniverse.setUniverse(S);

		// Opening and closing the file only checks that it exists and is readable. This gives a
		// specific message before FileQuery parses it.
		try {
			FileReader fileReader = new FileReader(filePath);
			fileReader.close();
		} catch(java.io.FileNotFoundException e) {
			setError("insert(\"" + strConnect + "\",\"" + filePath + "\"):" + "File " + filePath + " cannot be found. Please verify the path and name");
			return null;
		} catch(java.io.IOException e) {
			setError("insert(\"" + strConnect + "\",\"" + filePath + "\"):" + "File " + filePath + " cannot be load.");
			return null;
		}

		try {
			// The file is parsed before the connection lookup. An invalid SQL file is reported as
			// such even when no connection exists.
			FileQuery fileQuery = FileQuery.createFileQuery(filePath,S);
			
			JetUJDBCConnection connection = add(null);
			if(connection == null) {
			    setError("insert(\"" + strConnect + "\",\"" + filePath + "\"):there is not connection in current universe. Please insert a connection first.");
			    return null;
			}
			
			JetUFileQuery result = (JetUFileQuery) connection.addFileQuery(strConnect,fileQuery);
			if(result != null) {
				String qualifyname = result.getQualifyName();
				handles.put(qualifyname,result);
				return qualifyname;
			}
			else {
		       setError("insert(\"" + strConnect + "\",\"" + filePath + "\"):can not insert this SQL file into connection.");
		       return null;
			}
		}
		catch(BadFileQueryException e) {
			setError("insert(\"" + strConnect + "\",\"" + filePath + "\"):"+ filePath + " is not a valid  SQL file.");
			return null;
		}
	}
	
	public String insertSql(String strConnect, String strSqlResource,String filePath) {
		clearMsg();
		JetUUniverse.setUniverse(S);

		try {
			FileReader fileReader = new FileReader(filePath);
			fileReader.close();
		} catch(java.io.FileNotFoundException e) {
			setError("insert(\"" + strSqlResource + "\",\"" + filePath + "\"):" + "File " + filePath + " cannot be found. Please verify the path and name");
			return null;
		} catch(java.io.IOException e) {
			setError("insert(\"" + strSqlResource + "\",\"" + filePath + "\"):" + "File " + filePath + " cannot be load.");
			return null;
		}

		try {
			FileQuery fileQuery = FileQuery.createFileQuery(filePath,S,strConnect);
			
			JetUJDBCConnection connection =add(strConnect);
			if(connection == null) {
			    setError("insert(\"" + strSqlResource + "\",\"" + filePath + "\"):there is not connection in current universe. Please insert a connection first.");
			    return null;
			}
			
			JetUFileQuery result = (JetUFileQuery) connection.addFileQuery(strSqlResource,fileQuery);
			if(result != null) {
				String qualifyname = result.getQualifyName();
				handles.put(qualifyname,result);
				return qualifyname;
			}
			else {
		       setError("insert(\"" + strSqlResource + "\",\"" + filePath + "\"):can not insert this SQL file into connection.");
		       return null;
			}
		}
		catch(BadFileQueryException e) {
			setError("insert(\"" + strSqlResource + "\",\"" + filePath + "\"):"+ filePath + " is not a valid  SQL file.");
			return null;
		}
	}
	
	
	
//	update file
	public String updateSQLFile(String resource,String filePath)
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
		
		JetUJDBCConnection connection = add(null);
		if(connection == null) {
		    setError("update(\"" + resource + "\",\"" + filePath + "\"):there is not connection in current universe. Please insert a connection first.");
		    return null;
		}
		
		JetUFileQuery query = (JetUFileQuery)connection.GetFileQueryByResourceName(resource);
		
		if(query == null)
		{
			setError("update(\"" + resource + "\",\"" + filePath + "\"):Cannot find SQL "+resource + '.');
			return null;
		}
				
		try {
			FileReader fileReader = new FileReader(filePath);
			fileReader.close();
		} catch(java.io.FileNotFoundException e) {
			setError("update(\"" + resource + "\",\"" + filePath + "\"):" + "File " + filePath + " cannot be found. Please verify the path and name");
			return null;
		} catch(java.io.IOException e) {
			setError("update(\"" + resource + "\",\"" + filePath + "\"):" + "File " + filePath + " cannot be load.");
			return null;
		}
		
		// The file query is updated in place. The handles entry is left as is, and the instance
		// name is returned rather than the qualified name.
		try {
			query.getFileQuery().update(filePath);
		} catch(BadFileQueryException e) {
			setError("update(\"" + resource + "\",\"" + filePath + "\"):"+ filePath + " is not a valid  SQL file.");
			return null;
		}
		
		return  query.getInstName();	
		
		
	}
	
	public String updateSQLFile(String strConnect,String resource,String filePath)
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
		
		JetUJDBCConnection connection =add(strConnect);
		if(connection == null) {
			setError("update(\"" + resource + "\",\"" + filePath + "\"):there is not connection in current universe. Please insert a connection first.");
			return null;
		}
		
		JetUFileQuery query = (JetUFileQuery)connection.GetFileQueryByResourceName(resource);
		
		if(query == null)
		{
			setError("update(\"" + resource + "\",\"" + filePath + "\"):Cannot find SQL "+resource + '.');
			return null;
		}
				
		try {
			FileReader fileReader = new FileReader(filePath);
			fileReader.close();
		} catch(java.io.FileNotFoundException e) {
			setError("update(\"" + resource + "\",\"" + filePath + "\"):" + "File " + filePath + " cannot be found. Please verify the path and name");
			return null;
		} catch(java.io.IOException e) {
			setError("update(\"" + resource + "\",\"" + filePath + "\"):" + "File " + filePath + " cannot be load.");
			return null;
		}
		
		try {
			query.getFileQuery().update(filePath);
		} catch(BadFileQueryException e) {
			setError("update(\"" + resource + "\",\"" + filePath + "\"):"+ filePath + " is not a valid  SQL file.");
			return null;
		}
		
	  return  query.getInstName();
		
	}
	
	
	/*
	 * -------------------------------------------------------------------------------
	 * ------------------- insert/update/delete connection ------------------------------
	 * -------------------------------------------------------------------------------
	 *
	 */
public String insert(boolean useOdbc,String uid,String pswd,String url,String driver) {
	clearMsg();
	JetUUniverse.setUniverse(S);
	// An empty driver string becomes null so it is treated as absent. The overloads taking a
	// ConnectionInfo pass the driver on unchanged.
	driver = (driver!=null && driver.length()==0)? null : driver;
	
	// With no ConnectionInfo supplied, the DbTools default name and quote characters and date,
	// time and timestamp formats are used.
	return insert("",useOdbc,uid,pswd,url,driver, new ConnectionInfo("","",0,0,DbTools.sExtraNameChar,DbTools.sQuoteChar,0,
			DbTools.DEF_DATE_FORMAT,DbTools.DEF_TIME_FORMAT,DbTools.DEF_TIMESTAMP_FORMAT,false,0,1));
}
public String insert(String database,boolean useOdbc,String uid,String pswd,String url,String driver) {
	clearMsg();
	JetUUniverse.setUniverse(S);
	driver = (driver!=null && driver.length()==0)? null : driver;
	
	return insert(database,useOdbc,uid,pswd,url,driver, new ConnectionInfo("","",0,0,DbTools.sExtraNameChar,DbTools.sQuoteChar,0,
			DbTools.DEF_DATE_FORMAT,DbTools.DEF_TIME_FORMAT,DbTools.DEF_TIMESTAMP_FORMAT,false,0,1));
}

public String insert(boolean useOdbc,String uid,String pswd,String url,String driver,
			ConnectionInfo info) {
		return insert("",useOdbc,uid,pswd,url,driver, info);
}

public String insert(String dbName,boolean useOdbc,String uid,String pswd,String url,String driver,
		ConnectionInfo info) {
	clearMsg();
	JetUUniverse.setUniverse(S);
	JetUDatabase db = null;
		
	// A named database is created if it does not exist yet. The default database must already
	// exist.
	if(dbName != null && dbName.length() >0) {
		db = S.getDatabase(dbName);	
		if(db == null) {
			db=S.addDatabase(dbName);
		}
	}
	else {
		db = S.getDatabase();
			
		if(db == null) {
			// No default database: returns null without recording any error.
			return null;
		}
	}
	
    // The database's existing connection is removed before the new one is built. If building the
    // new one fails below, the database is left with no connection.
    if(db.getConnection() != null) {
	  db.removeConnection(db.getConnection());
	}
	
	try {
			JetUJDBCConnection connection;
			if (useOdbc) {
				// The ODBC path prefixes the URL with "jdbc:odbc:" and passes no driver class.
				connection =
					new JetUJDBCConnection(uid,pswd,"jdbc:odbc:" + url,
					info.getDefDateFormat(),info.getDefTimestampFormat(),info.getDefTimeFormat(),null);
			}
			else {
				connection =
					new JetUJDBCConnection(uid,pswd,url,info.getDefDateFormat(),info.getDefTimestampFormat(),info.getDefTimeFormat(),driver);
			}
			
			connection.setQualifiedNamePattern(info.getDefTimeFormat());
			
			connection.setDateFormat(info.getLiteralDateFormat());
			connection.setTimeFormat(info.getLiteralTimeFormat());
			connection.setTimestampFormat(info.getLiteralTimestampFormat());
				
			int ExtraNamePattern = info.getTypeCode();
			
			// Only pattern 1 takes the extra name and quote characters from the caller. Any other
			// value asks the driver for them.
			if(info.getTypeCode() == 1) /*explicit user specification*/{
                
				connection.getSupportInfo().setExtraNameChar(info.getExtraNameChar());
				connection.getSupportInfo().setQuoteChar(info.getQuoteChar());
				
			}
			else {
			    try {
			    	connection.fetchSupportInfo();
			    }
			    catch(java.sql.SQLException e) {
				 setError("insert(\"" + useOdbc + "\",\"" + uid + "\",\"" + pswd + "\",\""+ url + "\",\"" + info.getDefDateFormat() + "\",\"" + info.getDefTimestampFormat() +
				 			"\",\"" + driver +  "\") : invalid strExtraNamePattern " + info.getTypeCode()+'.');               
				} catch(java.lang.ClassNotFoundException e) {
				 setError("insert(\"" + useOdbc + "\",\"" + uid + "\",\"" + pswd + "\",\""+ url + "\",\"" + info.getDefDateFormat() + "\",\"" + info.getDefTimestampFormat() +
				 			"\",\"" + driver +  "\") : invalid strExtraNamePattern " + info.getTypeCode()+'.');        
				}
			}
			
			connection.setExtraNamePattern(ExtraNamePattern);
			connection.setEncodingPattern(info.getCaseMode());
			connection.setTransactionIsolation(info.getLimitOption());
			connection.setReadOnly(info.getOption());
			connection.setUptoDateSupportInfo(info.isBooleanOption());
			db.addConnection(connection);
			
			String qualifyName = connection.getQualifyName();
			
			handles.put(qualifyName,connection);
			 
			return qualifyName;
	}
	catch(java.lang.ClassNotFoundException e) {
			setError("insert(\"" + useOdbc + "\",\"" + uid + "\",\"" + pswd + "\",\""+ url + "\",\"" + info.getDefDateFormat() + "\",\"" + info.getDefTimestampFormat() +
					"\",\"" + driver +  "\") : invalid driver " + driver+'.');
	}
	catch(java.sql.SQLException e) {
		e.printStackTrace();
			setError("insert(\"" + useOdbc + "\",\"" + uid + "\",\"" + pswd + "\",\""+ url + "\",\"" + info.getDefDateFormat() + "\",\"" + info.getDefTimestampFormat() +
					"\",\"" + driver + "\") : invalid URL " + url+'.');
	}
		return null;
}

/*
 * support API to get the connection String Info, Users encode Format can
 * use this API to get and show
 */
public ConnectionInfo getConnectionInfo() {
	JetUJDBCConnection connection = add(null);
	
	if(connection != null) {
		return new ConnectionInfo(connection.getUID(), connection.getPSWD(), connection.getQualifiedNamePattern(), connection.getExtraNamePattern(),
				connection.getSupportInfo().getExtraNameChar(), connection.getSupportInfo().getQuoteChar(),  
				connection.getEncodingPattern(), connection.getDateFormat(), connection.getTimeFormat(), 
				connection.getTimestampFormat(),connection.isUptoDateSupportInfo(),
				connection.getTransactionIsolation(),connection.getReadOnly());
	}
	else {
		return null;
	}
}

public ConnectionInfo getConnectionInfo(String strConnection) {
	JetUJDBCConnection connection = add(strConnection);
	
	if(connection != null) {
		return new ConnectionInfo(connection.getUID(), connection.getPSWD(), connection.getQualifiedNamePattern(), connection.getExtraNamePattern(),
				connection.getSupportInfo().getExtraNameChar(), connection.getSupportInfo().getQuoteChar(),  
				connection.getEncodingPattern(), connection.getDateFormat(), connection.getTimeFormat(), 
				connection.getTimestampFormat(),connection.isUptoDateSupportInfo(),
				connection.getTransactionIsolation(),connection.getReadOnly());
	}
	else {
		return null;
	}
}

public String insert(String catalog,String schem,String tabname,int tableType) {
    return insert("",catalog,schem,tabname,tableType,false);
}

public String insert(String catalog,String schem,String tabname,int tableType, boolean bUscoreSensitive) {  
    return insert("",catalog,schem,tabname,tableType,bUscoreSensitive);
}

public String insert(String connection,String catalog,String schem,String tabname,int tableType, boolean bUscoreSensitive) {
	// Underscore sensitivity is expressed as "_" as the extra name character; otherwise no extra
	// character is passed.
	return insert(connection,catalog,schem,tabname,tableType,bUscoreSensitive?new String("_"):null);
}
	        	 
public String insert(String connection,String catalog,String schem,String tabname,int tableType,String extranameChar)	{
	    return insert("",connection,catalog,schem,tabname,tableType,extranameChar);
}

public String insert(String strDatabase,String conn,String catalog,String schem,String tabname,int tableType,String extranameChar)	{
	clearMsg();
	JetUUniverse.setUniverse(S);
	
	JetUDatabase defaultDatabase = addHierarchy(strDatabase, S);
	JetUJDBCConnection connection = null;
	if(defaultDatabase != null){
		connection = (JetUJDBCConnection)defaultDatabase.getConnection();
	}
	
	if(connection == null) {
	    setError("insert(\"" + catalog + "\",\"" + schem + "\",\"" + tabname + "\",\"" +  tableType + "\"):there is not connection in current universe. Please insert a connection first.");
	    return null;
	}

	// The table name must appear in the list WARNING returns for this database and table type, or
	// the insert is refused.
	if(!DbTools.hasTheStringInVector(tabname,WARNING(strDatabase, true, tableType))) {
		setError("insert(\"" + catalog + "\",\"" + schem + "\",\"" + tabname + "\",\"" +  tableType + "\"):void tablename "+tabname);
		return null;
	}
	
	int type = 0;
	
	// map the catalog type to the table info type
	switch(tableType)
	{
		case 2:
			type = 1;
			break;
		case 3:
			type = 2;
			break;
	    case 13:
		    type = 8;
		    break;
	    case 14:
	        type = 4;
	        break;
		default:
			setError("insert(\"" + catalog + "\",\"" + schem + "\",\"" + tabname + "\",\"" +  tableType + "\"):void Type "+type);
			break;	
	}
	
	try {
			toolkit.db.TableInfo tabInfo = new toolkit.db.TableInfo(catalog,schem,tabname,type);
			// The connection is opened so column metadata can be read. Both result branches below
			// disconnect it again.
			connection.connect();
			tabInfo.getColumns(connection.getConnection());	 				  
			// The resource name is conn when given, else the table name. Only the first character
			// of a non-blank extranameChar is used.
			JetUTableView result = (JetUTableView) connection.addTableView( conn == null || conn.length() == 0 ? tabname : conn,tabInfo,(extranameChar != null && extranameChar.trim().length() != 0)?new Character(extranameChar.charAt(0)):null);
			
			if(result != null) {
				if(conn != null && conn.length() > 0) {
					result.setResourceName(conn);
				}
				else {
					conn=tabname;
				}	
				// The view is looked up again by resource name and type, and that stored instance
				// is what gets registered. createHandles then registers its members under the same
				// qualified name.
				JetUTableView realResult = (JetUTableView) add(strDatabase).getTableViewsByResourceName(conn,type);
				String qualifyName = realResult.getQualifyName();
				handles.put(qualifyName,realResult);
				createHandles(realResult,qualifyName);	
				
				connection.disconnect();
				return qualifyName;
			}
			else {
				connection.disconnect();
				setError("insert(\"" + catalog + "\",\"" + schem + "\",\"" + tabname + "\",\"" +  tableType + "\"):" + "can not insert table into connection.");
				return null;
			}
		}
	catch(java.lang.ClassNotFoundException e) {
			setError("insert(\"" + catalog + "\",\"" + schem + "\",\"" + tabname + "\",\"" +  tableType + "\"):" + "can not insert table into connection.");
			return null;
	}
	catch(java.sql.SQLException e) {
		setError("insert(\"" + catalog + "\",\"" + schem + "\",\"" + tabname + "\",\"" +  tableType + "\"):" + "can not insert table into connection.");
		return null;
	}
}

/**
 * True when a formula in the named database has fid as its resource name. A null formula list or a
 * null fid gives false.
 */
protected boolean checkFmlName(String dbName, String fid) {
	JetUUniverse.setUniverse(S);
	Vector formulas = S.getFormulasInDatabase(dbName);
	if(formulas != null && fid != null)	{
		int nsize = formulas.size();

		while(--nsize >= 0)	{
			JetUFormula formula = (JetUFormula)formulas.elementAt(nsize);
			if(formula.getResourceName().equals(fid))
				return true;
		}
	}
	
	return false;
}

/**
 * Never returns null: a missing connection or table yields an empty array.
 */
public String[] getPrimaryKeys(String tablename) {
	return getPrimaryKeys("",tablename);
}

public String[] getPrimaryKeys(String dbName,String resource){
	clearMsg();
	JetUUniverse.setUniverse(S);
	
	JetUJDBCConnection c = add(dbName);
	if(c == null)
		return new String[0];
	
	JetUTableView table =(JetUTableView) c.GetTableOrViewByResourceName(resource);
	
	if(table == null) 		
		return new String[0];
	
	PsqlTable psqltable = RptPsqlTools.UTableToPsqlTable(table,true);
	
	Vector pkeys = psqltable.getPKeyCols();
	
	String[] keys = new String[pkeys.size()];
	
	for(int i = 0;i < pkeys.size();i++)
	{
		PsqlKeyCol keyCol = (PsqlKeyCol)pkeys.elementAt(i);
		
		keys[i] = keyCol.getName();
	}
	
	return keys;	
}


public String[] getForeignKeys(String resource) {
	return getForeignKeys("",resource);
}

public String[] getForeignKeys(String dbName,String resource) {
	clearMsg();
	JetUUniverse.setUniverse(S);
	
	JetUDatabase currentDatabase = S.getDatabase(dbName);
	
	JetUJDBCConnection c = (JetUJDBCConnection)currentDatabase.getConnection();
	if(c == null)
		return new String[0];
	
	JetUTableView table =(JetUTableView) c.GetTableOrViewByResourceName(resource);
	
	if(table == null) 		
		return new String[0];
	
	PsqlTable psqltable = RptPsqlTools.UTableToPsqlTable(table,true);
	
	// The keys are refreshed from live JDBC metadata. Any SQL or driver error is ignored, and the
	// key data already held in psqltable is used.
	try {
	   c.connect();
	   Connection jdbcConnection = c.getConnection();
	   PsqlJdbcDSInfo dsinfo   = new PsqlJdbcDSInfo(jdbcConnection,true);
	   dsinfo.updatePKey(psqltable);
	   c.disconnect();
	}
	catch(java.sql.SQLException e) {
	}
	catch(java.lang.ClassNotFoundException e) {
	}
	
	Vector fkeys = psqltable.getFKeys();
	
	String[] keys = new String[fkeys.size()];
	
	for(int i = 0;i < fkeys.size();i++)
	{
		PsqlKeyCol keyCol = (PsqlKeyCol)fkeys.elementAt(i);
		
		keys[i] = keyCol.getName();
	}
	
	return keys;
}
	
/**
 * Adds "=" joins between the query's tables, built from their foreign keys. Returns true when at
 * least one join was built, even if it was not appended.
 */
boolean BuildDefaultUniverse(String connection, RptPsqlQuery query)	{
	boolean haschange = false;

	Vector tables = query.getPsqlTablesVector();

	Vector joins = query.getPsqlJoinsVector();

	// Keys are loaded first; the join search below reads each table's foreign keys.
	updatePFKeys(tables,add(connection));

	// this is really check for multitables
	if(tables.size() > 1) {
		for(int i = 0;i < tables.size();i++) {
			PsqlTable table = (PsqlTable)tables.elementAt(i);
			
			Vector fkeys = table.getFKeys();
			
			if(fkeys.isEmpty()) {
				continue;
			}    
			
			for(int j = 0;j < fkeys.size();j++) {
				PsqlFKey fkey = (PsqlFKey)fkeys.elementAt(j);
				
				Vector lines = addDimension(tables,fkey.pkqlf,fkey.pkowner,fkey.pkname);
				
				// break, not continue: once one foreign key finds no matching table, the remaining
				// foreign keys of this table are skipped.
				if(lines == null || lines.isEmpty()) {
					break;
				}

				for(int m = 0;m < lines.size();m++) {
					PsqlTable line = (PsqlTable)lines.elementAt(m);
					
					// Reaching the table itself stops the scan of the remaining candidate tables
					// for this key.
					if(line.getName().equals(table.getName())) {
						break;
					}

					Vector fcols = fkey.getKeyColsVector();
				
					for(int n = 0;n < fcols.size();n++) {
						PsqlFKeyCol fcol = (PsqlFKeyCol)fcols.elementAt(n);
						String  pcolname = fcol.getPKColName();
						
						PsqlColumn col1 = (PsqlColumn)table.getColumnByName(fcol.getFKColName());
								
						PsqlColumn col2 = (PsqlColumn)line.getColumnByName(pcolname);
										
						// A join is attempted only for column pairs that addElement accepts.
						if(addElement(col1,col2)) {
							try {
								PsqlJoin join = new PsqlJoin(query.getPsqlTablesVector(),
												 table, line, col1, col2, "=");
								// The join is appended only when addFileQuery returns false for
								// it. haschange is set either way.
								if(!addFileQuery(joins,join)) {
									joins.addElement(join);
								}
								haschange = true;
							}
							catch(Exception e) {
								I(e);
							}
						}						
					}	
				}			
			}
		}
	}

	// The joins vector is written back to the query whether or not anything changed.
	query.setPsqlJoinsVector(joins);
	return haschange;
}

    public String insertCompCol(String key,String queryname,String colname){
        return insertCompCol("",key,queryname,colname);
    }

    public String insertCompCol(String dsName,String key,String queryname,String colname){
        clearMsg();
        // Makes this API's universe the current one before any lookup.
        JetUUniverse.setUniverse(S);
        JetUDatabase database=null;
        // A null or empty data source name means the universe's default database. The short
        // overloads pass "".
        if(dsName!=null&&dsName.length()!=0){
            database=S.getDatabase(dsName);
        }
        else{
            database=S.getDatabase();
        }
        if(database==null){
            setError("insertCompCol("+dsName+","+key+","+queryname+","+colname+"):invalid query name.");
            return null;
        }
        JetUQuery query=null;
        query = database.GetQueryByResourceName(key);
        if (query == null)
        {
            setError("insertCompCol("+key+","+queryname+","+colname+"):invalid query name.");
            return null;
        }
        String[] colnames =B(query);
        if(containsIgnoreCase(colnames,queryname)){
            setError("insertCompCol("+key+","+queryname+","+colname+"):"+queryname+" is existed.");
        }
        else{
            I(query,queryname,colname);
            JetUResourceEntity rEntity=query.getFieldByResourceName(queryname);
            if(rEntity!=null){
                // For computed columns the handle maps to the owning query, not to the column
                // itself.
                handles.put(rEntity.getQualifyName(),query);
                return rEntity.getQualifyName();
            }
            else{
                return null;
            }
        }
        return null;
        
    }
    void I(JetUQuery query,String queryname,String colname){
        
        //add psqlselcolum
        PsqlSelColumn selColumn=new PsqlSelColumn(null,queryname,-1,"",0,0,0,0,0,"");
        selColumn.setCompCol(true);//表示这是一个非数据列
        selColumn.setName(queryname);
        selColumn.setExpressionOfCompCol(colname);
        selColumn.isTypeSet=false;
        // The field must go into both the query's field list and the psql select columns. Deletion
        // in deleteCompCol removes it from both, so they stay in step.
        query.addField(selColumn);
        query.getPsqlQuery().vSelCols.addElement(selColumn);
    }
    public boolean deleteCompCol(String key,String queryname){
        return deleteCompCol("",key,queryname);
    }


    public boolean deleteCompCol(String dsName,String key,String queryname){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase database=null;
        
        if(dsName!=null&&dsName.length()!=0){
            database=S.getDatabase(dsName);
        }
        else{
            database=S.getDatabase();
        }
        if(database==null){
            setError("deleteCompCol("+dsName+","+key+","+queryname+"):invalid data source name.");
            return false;
        }
        JetUQuery query=null;
        query = database.GetQueryByResourceName(key);
        if (query == null)
        {
            setError("deleteCompCol("+key+","+queryname+"):invalid query name.");
            return false;
        }
        JetUResourceEntity rEntity=query.getFieldByResourceName(queryname);
        if(rEntity!=null){
            // The qualified name is taken before removal, because the field no longer exists
            // afterwards.
            String name=rEntity.getQualifyName();
            I(query,queryname);
            handles.remove(name);
            return true;
        }
        else{
            setError("deleteCompCol("+key+","+queryname+"):invalid column name.");
            return false;
        }
    }
    /**
     * Removes only the first computed column whose resource name matches, ignoring case. A plain
     * field with the same name is left untouched.
     */
    void I(JetUQuery query,String queryname){
        Vector col=query.getFields();
        for(int i=0;i<col.size();i++){
            JetUQueryField queryField=(JetUQueryField)col.elementAt(i);
            if(queryField instanceof JetUCompColQueryField){
                if(queryField.getResourceName().equalsIgnoreCase(queryname)){
                    PsqlSelColumn selColumn=queryField.getPsqlSelColumn();
                    query.removeField(queryField);
                    query.getPsqlQuery().vSelCols.removeElement(selColumn);
                    break;
                }
            }
        }
    }
    public boolean setCompCol(String key,String queryname,String colname){
        return setCompCol("",key,queryname,colname);
    }
    public boolean setCompCol(String dsName,String key,String queryname,String colname){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase database=null;
        if(dsName!=null&&dsName.length()!=0){
            database=S.getDatabase(dsName);
        }
        else{
            database=S.getDatabase();
        }
        if(database==null){
            setError("setCompCol("+dsName+","+key+","+queryname+"):void data source name.");
            return false;
        }
        JetUQuery query=null;
        query = database.GetQueryByResourceName(key);
        if (query == null)
        {
            setError("setCompCol("+key+","+queryname+", "+colname+"):invalid query name.");
            return false;
        }
        JetUResourceEntity rEntity=query.getFieldByResourceName(queryname);
        if(rEntity!=null){
            // If the named field is not a computed column, Z returns false and no error is set.
            return Z(query,queryname,colname);
        }
        else{
            setError("setCompCol("+key+","+queryname+", "+colname+"):invalid column name.");
            return false;
        }
    }
    /**
     * Changes the expression in place on the first matching computed column. The column keeps its
     * name and position.
     */
    boolean Z(JetUQuery query,String queryname,String colname){
        Vector cols=query.getFields();
        for(int i=0;i<cols.size();i++){
            JetUQueryField queryField=(JetUQueryField)cols.elementAt(i);
            if(queryField instanceof JetUCompColQueryField){
                if(queryField.getResourceName().equalsIgnoreCase(queryname)){
                    PsqlSelColumn selColumn=queryField.getPsqlSelColumn();
                    selColumn.setExpressionOfCompCol(colname);
                    return true;
                }
            }
        }
        return false;
    }
    public String insert(String key,QueryFieldInfo queryFieldInfo,QueryJoinInfo queryJoinInfo,QueryQBEInfo queryQBEInfo,QueryAndInfo queryAndInfo){
        return insert("",key,queryFieldInfo,queryJoinInfo,queryQBEInfo,queryAndInfo);
    }


    public String insert(String dsName,String key,QueryFieldInfo queryFieldInfo,QueryJoinInfo queryJoinInfo,QueryQBEInfo queryQBEInfo,QueryAndInfo queryAndInfo){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase database = addHierarchy(dsName,S);
        if (database == null)
        {
            setError("insert(" + dsName + "," + key + "\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):void data source name");
            return null;
        }
        else if (database.getQueriableByResourceName(key) != null)
        {
            setError("insert(" + key + "\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):query \"" + key + "\"has exist in the catalog");
            return null;
        }
        JetUJDBCConnection connection = (JetUJDBCConnection) database.getConnection();
        if (connection == null)
        {
            setError("insert(" + key + "\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):there is not a connection in current universe. Please insert a connection first.");
            return null;
        }
        if (queryFieldInfo == null)
        {
            setError("insert(" + key + "\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):user must specify tables and fields in queryFieldInfo ");
            return null;
        }
        // No subquery info is passed from the public insert.
        JetUQuery newQuery = I(dsName, key, queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo, null);
        if (newQuery != null)
        {
            database.addQuery(newQuery);
            handles.put(newQuery.getQualifyName(), newQuery);
            return newQuery.getQualifyName();
        }
        else
        {
            return null;
        }
    }
    /**
     * Builds the query in fixed order: table columns, formulas, explicit fields, then joins, QBE
     * conditions and AND groups. Joins and conditions only resolve against the select columns
     * captured in selCols, so they can refer only to columns added in steps 1 to 3.
     */
    JetUQuery I(String dsName,String key,QueryFieldInfo queryFieldInfo,QueryJoinInfo queryJoinInfo,QueryQBEInfo queryQBEInfo,QueryAndInfo queryAndInfo,
    QuerySubQueryInfo querySubQueryInfo){
        Vector tables = new Vector();
        RptPsqlQuery psqlQuery = new RptPsqlQuery();
        psqlQuery.setUniverse(S,dsName);
        Vector selCols = null;
        
        if(queryFieldInfo==null){
            return null;
        }
        else{
            Hashtable output=queryFieldInfo.map;
            Vector vTable=queryFieldInfo.names;
            Vector vFormula=queryFieldInfo.formulas;
            //1.from用户指定的列表组织表的查询列
            if (vTable != null)
            {
                int len = vTable.size();
                // Walks the list from the end, so columns are added in reverse list order.
                while (--len >= 0)
                {
                    String str = (String) vTable.elementAt(len);
                    JetUTableView uTable = add(dsName).GetTableOrViewByResourceName(str);
                    if (uTable != null)
                    {
                        PsqlTable psqlTable = RptPsqlTools.UTableToPsqlTable(uTable, true);
                        psqlQuery.addPsqlTable(psqlTable);
                        tables.addElement(psqlTable);
                        //copy the default columns in this table
                        Vector fieldsVector = uTable.getFields();
                        // Every field of a listed table becomes a select column, mapped under its
                        // resource name.
                        for (int i = 0; i < fieldsVector.size(); i++)
                        {
                            JetUField field = (JetUField) fieldsVector.elementAt(i);
                            String resourceName = field.getResourceName();
                            psqlQuery.addUFieldByName(resourceName).setMappingName(resourceName);
                        }
                    }
                    else
                    {
                        // An unknown table only records an error. Building continues, and the
                        // query is still created from whatever resolved.
                        setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"):void table name [" + (String) vTable.elementAt(len) + "]");
                    }
                }
            }
            //2.from用户指定的列表组织公式列
            if(vFormula!=null){
                int len = vFormula.size();
                while (--len >= 0)
                {
                    String str = (String) vFormula.elementAt(len);
                    boolean isExist =checkFmlName(dsName,str);
                    if (isExist)
                    {
                        psqlQuery.addUFieldByName(str).setMappingName(str);
                    }
                    else
                    {
                        setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"):void formula name [" + str + "]");
                    }
                }
            }
            //3.from用户指定的表和字段组织查询列
            //用户指定了要显示的字段
            if (output != null)
            {
                Enumeration enumer = output.keys();
                while (enumer.hasMoreElements())
                {
                    String tableName = (String) enumer.nextElement();
                    JetUTableView uTable = add(dsName).GetTableOrViewByResourceName(tableName);
                    if (uTable != null)
                    {
                        PsqlTable psqlTable = RptPsqlTools.UTableToPsqlTable(uTable, true);
                        psqlQuery.addPsqlTable(psqlTable);
                        tables.addElement(psqlTable);
                        //add the specified columns of this table
                        Vector columns = (Vector) output.get(tableName);
                        // Each value in output must be a Vector of column names for that table.
                        int len = columns.size();
                        while (--len >= 0)
                        {
                            String columnName = (String) columns.elementAt(len);
                            // Matches by field name first, then falls back to resource name.
                            JetUField field = uTable.getFieldByFieldName(columnName);
                            if (field == null)
                            {
                                field = uTable.getFieldByResourceName(columnName);
                            }
                            if (field != null)
                            {
                                String resourceName = field.getResourceName();
                                psqlQuery.addUFieldByName(resourceName).setMappingName(resourceName);
                            }
                            else
                            {
                                setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"):void field name [" + columnName + "]");
                            }
                        }
                    }
                    else
                    {
                        setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"):void table name [" + tableName + "]");
                    }
                }
            }
            // Snapshot of the select columns used by every join and condition lookup below.
            selCols = psqlQuery.getSelColsVector();
        }
        ////////////////////////////////////////////////////
        //4.set from clause,where clause,and set parameter
        ////////////////////////////////////////////////////
        if (queryJoinInfo != null)
        {
            Vector joinInfos = queryJoinInfo.getJoins();
            Vector vPsqlJoins = new Vector();
            // The table list is handed to the query before any join is built from it.
            psqlQuery.initialPsqlTables(tables);
            int len = joinInfos.size();
            while (--len >= 0)
            {
                QueryJoinInfo queryinfo = (QueryJoinInfo) joinInfos.elementAt(len);
                // If nothing is found with the flag true, the lookup is retried with it false. The
                // same pattern is used for every table and column lookup below.
                PsqlTable fTable = PsqlTable.getTableByWitchName(tables, queryinfo.getLeftTable(), true);
                if (fTable == null)
                {
                    fTable = PsqlTable.getTableByWitchName(tables, queryinfo.getLeftTable(), false);
                }
                PsqlTable tTable = PsqlTable.getTableByWitchName(tables, queryinfo.getRightTable(), true);
                if (tTable == null)
                {
                    tTable = PsqlTable.getTableByWitchName(tables, queryinfo.getRightTable(), false);
                }
                PsqlSelColumn fColumn = PsqlSelColumn.getSelColByName(selCols, queryinfo.getLeftColumn(), true);
                if (fColumn == null)
                {
                    fColumn = PsqlSelColumn.getSelColByName(selCols, queryinfo.getLeftColumn(), false);
                }
                PsqlSelColumn tColumn = PsqlSelColumn.getSelColByName(selCols, queryinfo.getRightColumn(), true);
                if (tColumn == null)
                {
                    tColumn = PsqlSelColumn.getSelColByName(selCols, queryinfo.getRightColumn(), false);
                }
                PsqlJoin psqlJoin = null;
                // Only the first unresolved part is reported. The join is then skipped while the
                // remaining joins are still built.
                if (fTable == null)
                {
                    setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"): void \"FROM\" table name [" + queryinfo.getLeftTable() + "]");
                }
                else if (tTable == null)
                {
                    setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"): void \"TO\" table name [" + queryinfo.getRightTable() + "]");
                }
                else if (fColumn == null)
                {
                    setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"): void \"FROM\" column name [" + queryinfo.getLeftTable() + "." + queryinfo.getLeftColumn() + "]");
                }
                else if (tColumn == null)
                {
                    setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"): void \"TO\" column name [" + queryinfo.getRightTable() + "." + queryinfo.getRightColumn() + "]");
                }
                else
                {
                    psqlJoin = new PsqlJoin(tables, fTable, tTable, fColumn, tColumn, queryinfo.getJoinOperator());
                    psqlJoin.setSql92(queryinfo.isEnabled());
                    psqlJoin.setOuterJoin(queryinfo.getType());
                    vPsqlJoins.addElement(psqlJoin);
                }
            }
            // Replaces the query's joins with the joins that resolved, even when none did.
            psqlQuery.setPsqlJoinsVector(vPsqlJoins);
        }
        if (queryQBEInfo != null)
        {
            Vector qbes = queryQBEInfo.getInfos();
            PsqlSelColumn selCol;
            int len = qbes.size();
            while (--len >= 0)
            {
                QueryQBEInfo queryinfo = (QueryQBEInfo) qbes.elementAt(len);
                selCol = PsqlSelColumn.getSelColByName(selCols, queryinfo.getName(), true);
                if (selCol == null)
                {
                    selCol = PsqlSelColumn.getSelColByName(selCols, queryinfo.getName(), false);
                }
                if (selCol != null)
                {
                    // A condition naming an unknown column is dropped without an error.
                    selCol.vConditions.addElement(queryinfo.getValue());
                }
            }
            psqlQuery.initialPsqlTables(tables);
        }
        if (queryAndInfo != null || querySubQueryInfo != null)
        {
            Vector andvector = new Vector();
            Vector vCompareGrp = new Vector();
            if (queryAndInfo != null)
            {
                Vector qand = queryAndInfo.getInfoVector();
                if (qand.size() > 0)
                {
                    // The AND list is read as flat groups of four strings. A trailing remainder of
                    // one to three elements is dropped: 10 elements give 2 groups and the last 2
                    // are ignored.
                    for (int i = 0; i < qand.size() / 4; i++)
                    {
                        String[] comp = new String[4];
                        comp[0] = (String) qand.elementAt(i * 4);
                        comp[1] = (String) qand.elementAt(i * 4 + 1);
                        comp[2] = (String) qand.elementAt(i * 4 + 2);
                        comp[3] = (String) qand.elementAt(i * 4 + 3);
                        andvector.add(comp);
                    }
                }
            }
            if (querySubQueryInfo != null)
            {
                Vector qsub = querySubQueryInfo.I();
                if (qsub.size() > 0)
                {
                    // Subquery groups are appended to the same vector as the AND groups, so both
                    // end up in one compare group.
                    for (int i = 0; i < qsub.size() / 4; i++)
                    {
                        String[] comp = new String[4];
                        comp[0] = (String) qsub.elementAt(i * 4);
                        comp[1] = (String) qsub.elementAt(i * 4 + 1);
                        comp[2] = (String) qsub.elementAt(i * 4 + 2);
                        comp[3] = (String) qsub.elementAt(i * 4 + 3);
                        andvector.add(comp);
                    }
                }
            }
            vCompareGrp.add(andvector);
            // Replaces any compare groups on the query with this single group.
            psqlQuery.vSCGrps = vCompareGrp;
        }
        return add(dsName).getDatabase().addQuery(key, psqlQuery);
    }
    public String insertXMLHDS(String dsName,String key,String fileName,String xsdName){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase dataBase=null;
        
        if (dsName!=null&&dsName.length()!=0)
        {
            dataBase=S.getDatabase(dsName);
        }
        else
        {
            dataBase=S.getDatabase();
        }
        if(dataBase==null){
            setError("insert(\""+dsName+"\",\""+key+"\",\""+fileName+"\",\""+xsdName+"\"):insert HDS failed. Invalid data source name.");
            return null;
        }
        String xmlFullName = null;
        // An empty or null file name returns null without setting an error.
        if (fileName!=null && fileName.length()>0)
        {
            
            // A name without the .xml suffix is treated as a parameter reference. It resolves only
            // when prefixed with "@" or ":"; otherwise the path stays null and the insert fails.
            if (!fileName.endsWith(".xml"))
            {
                xmlFullName = DEF_DATE_FORMAT(dataBase,fileName);
            }
            else
            {
                xmlFullName = fileName;
            }
            JetUHierDataSource hds = null;
            // With an XSD the structure comes from AnalyXSD; without one it is read from the XML
            // itself.
            if (xsdName!=null && xsdName.length()>0)
            {
                if (xmlFullName != null && xmlFullName.trim().length() > 0)
                {
                   ElementNode node = C(xsdName,xmlFullName,dataBase);
                   // The alias is built from the name as given, not from the resolved path. For
                   // "@src" with no XSD, the alias is "@src".
                   String alias = getURI(fileName,xsdName);
                   hds = dataBase.addHierDataSource(node, alias);
                }
            }
            else 
            {    
                if (xmlFullName != null && xmlFullName.trim().length() > 0)
                {
                   ElementNode node = read(xmlFullName);
                   String alias = getURI(fileName,xsdName);
                   hds = dataBase.addHierDataSource(node, alias);
                }
            }
            if (hds != null)
            {
               String hdsName = hds.getQualifyName();
               handles.put(hdsName,hds);
               return hdsName;
           }
            else
            {
                setError("insert(\""+dsName+"\",\""+key+"\",\""+fileName+"\",\""+xsdName+"\"):insert HDS failed.");
            }

        }
        return null;
    }
    private ElementNode C(String xsdName, String xmlFullName, JetUDatabase dataBase)
    {
        ElementNode dataNode = FetchXMLStruct.fetch(xmlFullName);
        String name = null;
        if (dataNode != null){
            name = dataNode.getName();
        }
        // The root element name is null when the XML cannot be fetched.
        AnalyXSD xml = new AnalyXSD(xmlFullName, xsdName, name, dataBase.getUniverse().getFilePath());
        HDSElementNode struNode = xml.getRootNode();
        if (struNode != null)
        {
            buildElementTree(struNode);
        }
        return struNode;
    }
    private ElementNode read(String xmlFullName)
    {
        ElementNode struNode = null;
        if (xmlFullName != null && xmlFullName.length()>0)
        {
            struNode = FetchXMLStruct.fetch(xmlFullName);
        }
        if (struNode != null)
        {
            buildElementTree(struNode);
        }
        return struNode;
    }
    //resolves a "@name" or ":name" parameter reference to the file path held in its first value
    private String DEF_DATE_FORMAT(JetUDatabase db, String input)
    {
        String pmtName = null;
        if (input.startsWith("@") || input.startsWith(":"))
        {
            pmtName = input.substring(1);
        }
        String pmtData = null;
        if (pmtName != null)
        {
            Vector parameters = db.getParameters();
            for (int i=0;i<parameters.size();i++)
            {
                JetUParameter pmt = (JetUParameter)parameters.elementAt(i);
                if (pmt.getResourceName().equalsIgnoreCase(pmtName))
                {
                    Vector values = pmt.getValues();
                    if (values != null && values.size()>0)
                    {
                        pmtData = (String)values.elementAt(0);
                        if (pmtData.indexOf(File.separator) <= -1)
                        {
                            pmtData = db.getUniverse().getFilePath() + pmtData;
                        }
                        // The loop stops only on a parameter that has values. An empty one lets
                        // the search continue to later parameters.
                        break;
                    }
                }
            }
        }
        return pmtData;
    }
    /**
     * Prefers the XSD name, and needs text to be non-null when the XSD name is blank. The
     * directory part is stripped only when it equals the universe file path, ignoring case: with
     * "/rpt/", "/rpt/a.xsd" becomes "a.xsd" but "/x/a.xsd" is kept whole.
     */
    public String getURI(String text,String xsdName){
        String temp=null;
        if(xsdName!=null&&xsdName.trim().length()>0){
            temp=xsdName.trim();
        }
        else{
            temp=text.trim();
        }
        int k=temp.lastIndexOf(File.separator);
        if(k>-1){
            if(S.getFilePath().equalsIgnoreCase(temp.substring(0,k+1))){
                temp=temp.substring(k+1);
            }
        }
        return temp;
    }

	/**
	 * Utility method used to build JetUHDSField tree.
	 * This method assumes that the parentNode is an ElementNode.
	 * 
	 * @param parentNode the element node to build the tree from
	 * @return DefaultMutableTreeNode
	 */
	private DefaultMutableTreeNode buildElementTree(Object parentNode) {
		DefaultMutableTreeNode treeNode = 
			new DefaultMutableTreeNode(parentNode);

		ElementNode node = null;
		Vector appendants = null;
		if (parentNode instanceof ElementNode) {
			node = (ElementNode) parentNode;
			// clone children nodes of current node
			appendants = (Vector) node.getChildren().clone();
			// get attribute node and append into children node
			appendants.addAll(node.getAttributs().values());
		}

		String eltName = null;
		String eltFullPath = null;
		
		String attName = null;
		String attFullPath = null;
		
		JetUHDSField field = null;
		
		for (int i=0; i<appendants.size(); i++) {
			
			Object child = null;
			Object parent = null;
			if( appendants.elementAt(i) instanceof AttValuesNode){
				AttValuesNode attNode = (AttValuesNode) appendants.elementAt(i);
				attName = attNode.getName();

				// create JetUHDSField by node
				attFullPath = ElementNode.getFullPath(node) 
					+ ElementNode.pathDelimer + attName;
				
				// Attribute fields are always VARCHAR with precision 255, scale 0 and nullable.
				// Only attributes pass true as the eleventh argument.
				field = new JetUHDSField(attName,				//attrib_name	
						"",									//description	
						attName,							//new leafname 
						attFullPath,						//leaf_path_name	
						"",									//element path
						Types.VARCHAR,						//leaf_type		
						255,								//precision		
						0,									//scale
						ResultSetMetaData.columnNullable,	//nullable
						false,
						true,
						false
				);
				// An object already attached to the attribute is kept, and the new field is
				// dropped.
				if ( attNode.getObject() == null)
					attNode.setObject(field);
			
			} 
			else
			if (appendants.elementAt(i) instanceof ElementNode){
				ElementNode elementNode = (ElementNode) appendants.elementAt(i);
				// Only non-leaf elements become child tree nodes. Leaf elements and attributes add
				// no tree node and only carry their field object.
				if (! elementNode.isLeaf() ) {
					treeNode.add( buildElementTree(elementNode) );
				} 
				else { // leaf-node
					eltName = elementNode.getName();
					eltFullPath = ElementNode.getFullPath(elementNode);
	
					// Leaf elements get the same fixed VARCHAR 255 field as attributes, but with
					// false as the eleventh argument.
					field = new JetUHDSField(eltName,			//attrib_name	
	                        "",									//description	
	                        eltName,							//new leafname 
	                        eltFullPath,						//leaf_path_name	
	                        "",									//element path
							Types.VARCHAR,						//leaf_type		
	                        255,								//precision		
	                        0,									//scale
	                        ResultSetMetaData.columnNullable,	//nullable
	                        false,
	                        false,
	                        false
					);
	
					// an already assigned object is kept
					if ( elementNode.getObject() == null)
						elementNode.setObject(field);
				}
			}
		}
		return treeNode;
	}

	/**
	 * Insert a java datasource within its java class name.
	 * Include java class datasource operations.
	 * @param dataSourceName: The data source name. If it is null or empty, use the default data source.
	 * @param handleName: The java datasource handle full name. 
	 * @param hdsClassName: The class name of the JRHierarchicalDataSource implementation.
	 * @param dataSetName: The hierarchical data set name.
	 * @return the qualified name of the inserted datasource, or null on failure
	 */
	public String insertClassHDS(String dataSourceName, String handleName, String hdsClassName, String dataSetName) {
		clearMsg();
		// The universe is made current before any database lookup. Every public method here does
		// the same.
		JetUUniverse.setUniverse(S);		

		JetUDatabase db =null;
		// A null or empty name selects the universe's default database.
		if(dataSourceName==null||dataSourceName.length()==0)
			db = S.getDatabase();
		else
			db = S.getDatabase(dataSourceName);

		if(db == null) {
			setError("insert(\""
					+ (dataSourceName)
					+ "\",\"" + handleName + "\",\"" + hdsClassName + "\",\""+dataSetName+"\""
					+ "):insert HDS failed. Invalid data source name.");
			return null;
		}

		String fullName = null;
		// With a null or empty class name nothing is inserted, and null is returned without an
		// error being set.
		if ( hdsClassName != null && hdsClassName.length() > 0 ) {
			//get metadata from class
			JetUHierDataSource hds = null;

			// This is null when the class cannot be loaded or instantiated.
			Object obj = newHierarchicalDataSource(hdsClassName);
			if ( obj != null ) {
				try {
					JRHierarchicalDataSource source = (JRHierarchicalDataSource) obj;
					JRHierarchicalDatasetMetaData metaData = source.getHierarchicalDataset(dataSetName).getMetaData();
					String root = metaData.getRoot();
					ElementNode node = new ElementNode(root);

					// populate element node
					this.populateElementNode(metaData, node);

					// The datasource is named after the root element of the data set's metadata.
					hds = new JetUHierDataSource(node.getName(), hdsClassName, dataSetName);
					hds.hidePros();
					hds.setEltRoot(node);

				} catch (JRUserDataSourceException e2) {
					//ignore this exception
				}
			}

			boolean ok = db.addHierDataSource(hds);
			if (!ok) {
				setError("insert(\""
						+ (dataSourceName)
						+ "\",\"" + handleName + "\",\"" + hdsClassName + "\",\""+dataSetName+"\""
						+ "):insert HDS failed.");
			} else {
				fullName = hds.getQualifyName();
				// The datasource is registered in handles under its qualified name, which is also
				// the value returned.
				handles.put(fullName, hds);
			}
		}
		return fullName;
	}

	private void populateElementNode(
		JRHierarchicalDatasetMetaData metaData, 
		ElementNode node ) 
	{
		//add fields		
		String[] leafNames = metaData.getLeafNames( node.getFullPath() );
		// Leaves are appended before branches, so each node's children list has its leaves first.
		for( int index=0; index < leafNames.length; index++ ){
			HDSElementNode leafNode = new HDSElementNode( leafNames[index] );
			// The leaf is attached before its full path is read at the field construction, so that
			// path is taken with the parent in place.
			node.appendChild(leafNode);
					
			String eltPath = node.getFullPath();
			String leafName = leafNode.getName();
					
			// Metadata is looked up by the parent's path plus the leaf name, not by the leaf's own
			// path.
			int type = metaData.getLeafType(eltPath, leafName);
			int precision = metaData.getPrecision(eltPath, leafName);
			int scale = metaData.getScale(eltPath, leafName);
			int isNullable = metaData.isNullable(eltPath, leafName);
			boolean isCurrency = metaData.isCurrency(eltPath, leafName);
			boolean isArray = metaData.isArray(eltPath, leafName);
					
			JetUHDSField leaf = 
				new JetUHDSField(leafName			//attrib_name	
				, ""								//description	
				, leafName							//new leafname 
				, leafNode.getFullPath()			//leaf_path_name	
				, ""								//element path
				, type								//leaf_type		
				, precision							//precision		
				, scale								//scale
				, isNullable						//nullable
				, isCurrency						//iscurrency
				, isArray	);						//isarray
			leafNode.setObject( leaf );
		}
		
		//process branch names
		String[] branchNames = metaData.getBranchNames( node.getFullPath() );
		for( int i = 0; i < branchNames.length; i++ ) {
			ElementNode branch;
			branch = new ElementNode(branchNames[i]);
			node.appendChild(branch);
			
			// Recursion goes one level per branch, so its depth follows the nesting reported by
			// the metadata.
			this.populateElementNode(
				metaData, node.findChildByName(branchNames[i]) );
		}		
	}

	private Object newHierarchicalDataSource(String hdsClassName) {
		Object hdsObj = null;
		try {
			// Class.forName and newInstance need the class on the classpath and a public
			// no-argument constructor.
			Class hdsClass = Class.forName(hdsClassName);
			hdsObj = hdsClass.newInstance();
			if (! (hdsObj instanceof JRHierarchicalDataSource)) {
				setError(hdsClass.getName()
					+ " can not implement JRHierarchicalDataSource, "
					+ "please reload a proper class file.");
			}
		} catch (Exception e) {
			// A load or instantiation failure is passed to I, and null is returned.
			I(e);
		}

		return hdsObj;
	}

    /**
     * Delete a query from the current database.
     * @param queryName: The query name.
     * @return whether the query was removed
     */
    public boolean deleteQuery(String queryName) {
        JetUUniverse.setUniverse(S);
        JetUDatabase db = S.getDatabase();
        
        // The handle entry is removed before the query, and it stays removed even if removeQuery
        // fails.
        handles.remove(this.getHandle("", queryName, 5));

        return db.removeQuery(queryName);
    }

    /**
     * Delete a query from a java datasource or current database.
     * @param dataSourceName: The data source name.
     * @param queryName: The query name.
     * @return whether the query was removed
     */
    public boolean deleteQuery(String dataSourceName, String queryName) {
        JetUUniverse.setUniverse(S);
        // An unresolved data source yields false, but its handle entry is still removed.
        JetUDatabase db = addHierarchy(dataSourceName, S);
        
        handles.remove(this.getHandle(dataSourceName, queryName, 5));
        return db == null ? false : db.removeQuery(queryName);
    }

    /**
     * Delete a table from the query.
     * @param queryBoxName: The query box name.
     * @param tableName: The table name.
     * @return whether the table was deleted
     */
    public boolean delete(String queryBoxName, String tableName) {
        clearMsg();        
        JetUUniverse.setUniverse(S);
        JetUQuery qry = S.getDatabase().GetQueryByResourceName(queryBoxName);
        return delete(S, qry, tableName);
    }

    public boolean deleteQueryTable(String java_ds_name, String query_name, String table_name) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        // When the data source does not resolve, qry stays null and the shared delete reports an
        // illegal handle.
        JetUDatabase db = addHierarchy(java_ds_name, S);
        JetUQuery qry = null;
        if(db != null)
        	qry = db.GetQueryByResourceName(query_name);

        return delete(S, qry, table_name);
    }

    boolean delete(JetUUniverse universe, JetObject jetObject, String tableName) {
        JetUUniverse.setUniverse(universe);
        boolean result = false;

        if (jetObject != null) {
            if (jetObject instanceof JetUQuery) {
                JetUQuery qry = (JetUQuery) jetObject;
                RptPsqlQuery psqlQuery = qry.getPsqlQuery();

                Vector psqlTablesVec = psqlQuery.getPsqlTablesVector();

                PsqlTable psqlTab = null;
                // The scan runs from the end, so with duplicate names the last matching table is
                // taken. psqlTab is left null when no name matches.
                int tableIndex = psqlTablesVec.size();
                while (--tableIndex >= 0) {
                    psqlTab = (PsqlTable) psqlTablesVec.elementAt(tableIndex);
                    if (psqlTab.getName().equals(tableName)) {
                        break;
                    } else {
                        psqlTab = null;
                    }
                }

                if(psqlQuery.removePsqlTable(psqlTab)) {
                    result = true;
                    // Once the last table is gone, the search condition groups are emptied as
                    // well, so no condition outlives every table of the query.
                    if (psqlQuery.getPsqlTablesVector().size() == 0) {
                        if (psqlQuery.vSCGrps != null) {
                            psqlQuery.vSCGrps.removeAllElements();
                        }
                    }
                    qry.setPsqlQuery(psqlQuery);
                    // The resolved flag is cleared before resolveAll, which runs against the
                    // query's own database universe. Every edit in this class ends with this pair.
                    psqlQuery.setResolved(false);
                    psqlQuery.resolveAll(((JetUQuery)jetObject).getDatabase().getUniverse());
                } else {
                	setError("delete(\"" + qry.getResourceName()
                			+ ",\"" + tableName + "\"):"
                			+ "can not delete table " + tableName);
                }
            } else
           
            	result = false;
            	
        } else {
        	setError("Illegal handle: handle is null .");
        }

        return result;
    }

    /**
     * Delete a query field from the query which belongs to the query box.
     * @param queryBoxName: The query box name.
     * @param tableName: The table name.
     * @param fieldName: The table's field name.
     * @return whether the field was deleted
     */
    public boolean delete(String queryBoxName, String tableName, String fieldName) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUQuery query = S.getDatabase().GetQueryByResourceName(queryBoxName);
        return delete(query, tableName, fieldName);
    }

    public boolean deleteQueryField(String java_ds_name, String query_name, String table_name, String column_name) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(java_ds_name, S);
        JetUQuery qry = null;
        if(db != null)
			qry = db.GetQueryByResourceName(query_name);
        return delete(qry, table_name, column_name);
    }

    boolean delete(JetObject jetObject, String tableName, String fieldName) {
        boolean result = false;

        if (jetObject != null) {
            if (jetObject instanceof JetUQuery) {
                JetUQuery query = (JetUQuery) jetObject;
                RptPsqlQuery psqlQuery = query.getPsqlQuery();

                Vector columnsVec = psqlQuery.getSelColsVector();

                int columnIndex = columnsVec.size();
                PsqlSelColumn psqlCol = null;
                // A column matches only when both its name and its table name agree. As with
                // tables, the match nearest the end wins.
                while (--columnIndex >= 0) {
                    psqlCol = (PsqlSelColumn) columnsVec.elementAt(columnIndex);
                    if ((psqlCol.getName()).equals(fieldName) &&
                            (psqlCol.getTableName()).equals(tableName)) {
                        break;
                    } else {
                        psqlCol = null;
                    }
                }

                if (psqlCol == null) {
                    result = false;
                	setError("delete(\"" + tableName
                			+ "\",\"" + fieldName + "\"):"
                			+ "table \"" + tableName
                			+ "\"does not have column \"" + fieldName + "\"");
                } else if (psqlQuery.canRemove(psqlCol)) {
                    psqlQuery.removeQueryField(psqlCol);
                    result = true;
                    query.setPsqlQuery(psqlQuery);
                    psqlQuery.setResolved(false);
                    psqlQuery.resolveAll(((JetUQuery)jetObject).getDatabase().getUniverse());
                } else {
                    result = false;
                	I("delete(\"" + tableName
                			+ "\",\"" + fieldName + "\"):"
                			+ "column \"" + fieldName + "\" can not be deleted");
                }
            } else {
                result = false;
            	setError("delete(\"" + tableName
            			+ "\",\"" + fieldName + "\"):"
            			+ "void qryName.");
            }
        } else {
            result = false;
        	setError("delete(\"" + tableName
        			+ "\",\"" + fieldName + "\"):"
        			+ "void qryName.");
        }

        return result;
    }

    boolean delete(JetObject jetObject, int index) {
        boolean result = false;

        if (jetObject != null && jetObject instanceof JetUQuery) {
            	JetUQuery query = (JetUQuery) jetObject;
                RptPsqlQuery psqlQuery = query.getPsqlQuery();

                Vector psqlJoinsVec = psqlQuery.getPsqlJoinsVector();

                // Valid indexes run from 0 to size minus one. For example, with 3 joins only 0, 1
                // and 2 are accepted.
                if (index < 0 || index >= psqlJoinsVec.size()) {
                    result = false;
                	setError("delete(\""
                                     + query.getResourceName()
                                     + "\",\"" + index + "\"):"
                                     + "void index.");
                } else {
                    psqlJoinsVec.removeElementAt(index);
                    psqlQuery.setPsqlJoinsVector(psqlJoinsVec);
                    result = true;
                    psqlQuery.setResolved(false);
                    psqlQuery.resolveAll(query.getDatabase().getUniverse());
                }
        } else {
            result = false;
        	setError("delete(\"" + index + "\"):"
        			+ "void qryName.");
        }
        return result;
    }

    /**
     * delete join. matches five conditions.
     * @param queryName: The query name.
     * @param fromTable: The join from table.
     * @param fromField: The join from field.
     * @param operator: The join operator.
     * @param toTable: The join to table.
     * @param toField: The join to field.
     * @return whether the join was deleted
     */
    public boolean delete(String queryName, String fromTable, String fromField,
                          String operator, String toTable, String toField) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUQuery query = S.getDatabase().GetQueryByResourceName(queryName);
        return delete(query, fromTable, fromField, operator, toTable, toField);
    }

    public boolean delete(String java_ds_name, String query_name,
    		String fromTable, String fromField, String operator,
    		String toTable, String toField) 
    {
    	
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(java_ds_name, S);
        JetUQuery qry = null;
        if(db != null)
        	qry = db.GetQueryByResourceName(query_name);
        return delete(qry, fromTable, fromField, operator, toTable, toField);
    }

    boolean delete(JetObject jetObject,
                           String fromTable,
                           String fromField,
                           String operator,
                           String toTable,
                           String toField) {
        boolean result = false;
        if (jetObject != null) {
            if (jetObject instanceof JetUQuery) {
            	JetUQuery query = (JetUQuery) jetObject;
                // Every part of the join must be given. A single null rejects the call before the
                // joins are searched.
                if (fromTable == null || fromField == null ||
                    toTable == null || toField == null || operator == null) {
                    result = false;
                    setError("delete(\""
                    		 + query.getResourceName()
                             + "\",\"" + fromTable
                             + "\",\"" + fromField
                             + "\",\"" + operator
                             + "\",\"" + toTable
                             + "\",\"" + toField + "\"):"
                             + "void join info.");
                } else {
                    RptPsqlQuery psqlQuery = query.getPsqlQuery();
                    Vector psqlJoinsVec = psqlQuery.getPsqlJoinsVector();

                    int joinIndex = psqlJoinsVec.size();
                    PsqlJoin psqlJoin = null;
                    // The join must match all five parts: both table names, both column names and
                    // the operator. Only the first match from the end is removed.
                    while (--joinIndex >= 0) {
                        psqlJoin = (PsqlJoin) psqlJoinsVec.elementAt(joinIndex);

                        if ((psqlJoin.getTableFrom().getName()).equals(fromTable) &&
                            (psqlJoin.getColumnFrom().getName()).equals(fromField) &&
                            (psqlJoin.getTableTo().getName()).equals(toTable) &&
                            (psqlJoin.getColumnTo().getName()).equals(toField) &&
                            (psqlJoin.getOperator()).equals(operator)) {
                            psqlJoinsVec.removeElementAt(joinIndex);
                            psqlQuery.setPsqlJoinsVector(psqlJoinsVec);
                            result = true;
                            break;
                        } else {
                            psqlJoin = null;
                        }
                    }

                    if (result == false) {
                    	setError("delete(\""
                        		+ query.getResourceName()
                                + "\",\"" + fromTable
                                + "\",\"" + fromField
                                + "\",\"" + operator
                                + "\",\"" + toTable
                                + "\",\"" + toField + "\"):"
                                + "this query does not have join matched this join info.");
                    }
                }
            } else {
                result = false;
                setError("delete(\""
                		 + ((JetUDBTreeNode)jetObject).getResourceName()
                         + "\",\"" + fromTable
                         + "\",\"" + fromField
                         + "\",\"" + operator
                         + "\",\"" + toTable
                         + "\",\"" + toField + "\"):"
                         + "void qryName.");
            }
        } else {
            result = false;
            setError("delete(\"" + fromTable
            		 + "\",\"" + fromField
                     + "\",\"" + operator
                     + "\",\"" + toTable
                     + "\",\"" + toField + "\"):"
                     + "void qryName.");
        }

        return result;
    }

    /**
     * Delete QBE.Delete a QBE condition in query box. matches table, field and condition.
     * @param queryBoxName: The query box.
     * @param tableName: The table name of the QBE.
     * @param fieldName: The table field name of the QBE.
     * @param whereClause: The QBE condition.
     * @return whether the condition was deleted
     */
    public boolean delete(String queryBoxName,
    					  String tableName,
    					  String fieldName,
    					  String whereClause) 
    {    	
        clearMsg();
        JetUUniverse.setUniverse(S);
        // This overload looks the query up through the universe, not through its default database.
        JetUQuery qry = S.GetQueryByResourceName(queryBoxName);
        if (qry == null) {
            setError("delete(\"" + queryBoxName
            		 + "\",\"" + tableName
                     + "\",\"" + fieldName
                     + "\",\"" + whereClause + "\"):"
                     + "void qryName.");
            return false;
        } else {
            return delete(qry, tableName, fieldName, whereClause);
        }

    }

    public boolean deleteQBE(String java_ds_name, String query_name, String tableName, 
    		String fieldName, String whereClause) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(java_ds_name, S);
        JetUQuery qry = null;
        // A missing data source and a missing query are reported with different messages.
        if (db != null) {
	        qry = db.GetQueryByResourceName(query_name);
	        if (qry == null) {
	            setError("delete(\"" + java_ds_name
	            		 + "\",\"" + query_name
	                     + "\",\"" + tableName
	                     + "\",\"" + fieldName
	                     + "\",\"" + whereClause + "\"):"
	                     + "void qryName.");
	            return false;
	        } else {
	            return delete(qry, tableName, fieldName, whereClause);
	        }
        } else {
            setError("delete(\"" + java_ds_name
            		 + "\",\"" + query_name
                     + "\",\"" + tableName
                     + "\",\"" + fieldName
                     + "\",\"" + whereClause + "\"):"
                     + "void dataSourceName.");
            return false;
        }

    }

    boolean delete(JetObject qry, String tableName, String fieldName, String whereClause){
        boolean result = false;
        
        if (qry != null) {
            if (qry instanceof JetUQuery) {
                if (tableName == null || fieldName == null) {
                    result = false;
                    setError("delete(\""
                             + ((JetUDBTreeNode)qry).getResourceName()
                             + "\",\"" + tableName
                             + "\",\"" + fieldName
                             + "\",\"" + whereClause + "\"):"
                             + "void QBE condition info.");
                    return result;
                }

                JetUQuery query = (JetUQuery) qry;
                RptPsqlQuery psqlQuery = query.getPsqlQuery();

                Vector columnsVec = psqlQuery.getSelColsVector();

                int columnIndex = columnsVec.size();
                PsqlSelColumn psqlCol = null;
                // Columns are scanned from the end. Several columns can share the same table and
                // field, and the scan moves on to the next such column when one holds no matching
                // condition.
                while (--columnIndex >= 0) {
                    psqlCol = (PsqlSelColumn) columnsVec.elementAt(columnIndex);
                    if (((psqlCol.getTableName()).equals(tableName)) &&
                        (psqlCol.getName()).equals(fieldName)) {

                        Vector condition = psqlCol.getConditionsVector();
                        int j = condition.size();
                        while (--j >= 0) {
                            String theCondition = (String) condition.elementAt(j);
                            // Null conditions are skipped, and a null whereClause never matches.
                            // Only the first match found from the end is removed, even when the
                            // same text appears more than once.
                            if (theCondition != null &&
                                theCondition.equals(whereClause)) {
                                condition.removeElementAt(j);
                                
                                psqlQuery.setResolved(false);
                                psqlQuery.resolveAll(query.getDatabase().getUniverse());
                                result = true;
                                break;
                            }
                        }
                        
                        if (result) {
                            break;
                        }

                    }
                }

                if (!result) {
                    result = false;
                    setError("delete(\""
                             + query.getResourceName()
                             + "\",\"" + tableName
                             + "\",\"" + fieldName
                             + "\",\"" + whereClause + "\"):"
                             + "this query does not have a QBE condition matched this info.");
                }
            } else {
                result = false;
                setError("delete(\""
                         + ((JetUDBTreeNode)qry).getResourceName()
                         + "\",\"" + tableName
                         + "\",\"" + fieldName
                         + "\",\"" + whereClause + "\"):"
                         + "void qryName.");
            }

        }
        return result;
    }

    /**
     * Delete where condition. this api matches four conditions.
     *
     * @param queryBoxName: The query box name which have the condition.
     * @param tableName: The table name which the condition belongs to.
     * @param fieldName: The field in the table which the condition belongs to.
     * @param operator: The condition operator.
     * @param whereClause: The condition in where clause.
     * @return whether the condition was deleted
     */
    public boolean delete(String queryBoxName,
    					  String tableName,
    					  String fieldName,
    					  String operator,
                              String whereClause) 
    {    	
        clearMsg();
        JetUUniverse.setUniverse(S);
        return delete(S.getDatabase().GetQueryByResourceName(queryBoxName),
                             tableName, fieldName, operator, whereClause);
    }

    public boolean deleteCondition(String java_ds_name, String query_name,
    		String tableName, String fieldName, String operator, String whereClause)
    {    	
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(java_ds_name, S);
        JetUQuery qry = null;
        if(db != null)
	        qry = db.GetQueryByResourceName(query_name);
        // A query that cannot be found returns false here without setting an error.
        return qry == null ? false : delete(qry, tableName, fieldName, operator, whereClause);
    }

    boolean delete(JetObject jetObject,
                           String tableName,
                           String fieldName,
                           String operator,
                           String whereClause) {

        boolean result = false;
        if (jetObject != null) {
            if (jetObject instanceof JetUQuery) {
                JetUQuery qry = (JetUQuery) jetObject;
                RptPsqlQuery psqlQuery = qry.getPsqlQuery();
                Vector conditionGRPvec = psqlQuery.getSearchConditionGroups();
                if (conditionGRPvec != null && conditionGRPvec.size() > 0) {
                    // Only the first search condition group is searched. Conditions in later
                    // groups are never removed by this method.
                    Vector condition = (Vector) conditionGRPvec.elementAt(0);
                    for (int j = 0; j < condition.size(); j++) {
                        String[] theCondition = (String[]) condition.elementAt(j);
                        // A null entry in the stored condition array matches any argument, so a
                        // condition stored with nulls is removed by looser calls. A null argument
                        // matches only a null entry, because equals(null) is false.
                        if (theCondition[0] == null || (theCondition[0].equals(tableName))) {
                            if (theCondition[1] == null || (theCondition[1].equals(fieldName))) {
                                if (theCondition[2] == null || theCondition[2].equals(operator)) {
                                    if (theCondition[3] == null || theCondition[3].equals(whereClause)) {
                                        condition.removeElementAt(j);

                                        psqlQuery.setResolved(false);
                                        psqlQuery.resolveAll(((JetUQuery)jetObject).getDatabase().getUniverse());

                                        result = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (!result) {
                	setError("delete(\""
             				 + tableName
                             + "\",\"" + fieldName
                             + "\",\"" + operator
                             + "\",\"" + whereClause + "\"):"
                             + "this query does not have where condition matched this condition info.");
                }
            } else {
                result = false;
                setError("delete(\""
                		 + tableName
                         + "\",\"" + fieldName
                         + "\",\"" + operator
                         + "\",\"" + whereClause + "\"):"
                         + "void qryName.");
            }
        } else {
            result = false;
            setError("delete(\""
            		 + tableName
                     + "\",\"" + fieldName
                     + "\",\"" + operator
                     + "\",\"" + whereClause + "\"):"
                     + "void qryName.");
        }

        return result;
    }

    /**
     * Delete union query operation from query.
     *
     * @param queryName: The query name(at the left side).
     * @param unionInfo: The union query info.
     * @return whether the union was deleted
     */
    public boolean delete(String queryName, UnionInfo unionInfo) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        return delete(queryName, unionInfo.getQueryName(), unionInfo.getUnionStatus());
    }

    public boolean delete(String java_ds_name, String query_name, UnionInfo unionInfo) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        return deleteUnionQuery(java_ds_name, query_name, unionInfo.getQueryName(), unionInfo.getUnionStatus());
    }

    /**
     * Delete union query operation from query.
     *
     * @param queryName: The query name.
     * @param unionQueryName: The union query name.
     * @param isUnionAll: true to delete a "Union All" operation, false for a "Union" operation.
     * @return whether the union was deleted
     */
    public boolean delete(String queryName, String unionQueryName, boolean isUnionAll) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUQuery qry = S.getDatabase().GetQueryByResourceName(queryName);

        if (qry != null) {
            return delete(qry, unionQueryName, isUnionAll);
        }
        setError("delete(\"" + queryName
        		 + "\",\"" + unionQueryName
                 + "\",\"" + isUnionAll + "\"):"
                 + "void qryName.");
        return false;
    }

    /**
     * Delete union query operation.
     *
     * @param java_ds_name: The data source name.
     * @param query_name: The query name
     * @param unionQueryName: The union query name.
     * @param isUnionAll: true to delete a "Union All" operation, false for a "Union" operation.
     * @return whether the union was deleted
     */
    public boolean deleteUnionQuery(String java_ds_name, String query_name, String unionQueryName, boolean isUnionAll) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(java_ds_name, S);
        JetUQuery qry = null;
        if(db != null)
        	qry = db.GetQueryByResourceName(query_name);
		// Both addHierarchy's result and universe.getDatabase must be non-null. The query is then
		// looked up again through the latter.
		return qry != null && S.getDatabase(java_ds_name)!=null ?
					delete(S.getDatabase(java_ds_name).
					GetQueryByResourceName(query_name), unionQueryName, isUnionAll)
					: false;
    }

/**
 * @param unionQuery this string is unionQuery Name
 * @param unionAll if true delete "union all",other "union distinct"
 * @return if be oprated success return true,else false.
 */
boolean delete(JetUQuery qryName,String unionQuery,boolean unionAll){
    boolean reBoolen= false;
    boolean isFound  = false;
    if(qryName!=null){
        Vector vUnionInfo = qryName.getPsqlQuery().getUnionVector();  //Vector,PsqlUnion
        for(int i=0;i<vUnionInfo.size();i++){
            PsqlUnion union = (PsqlUnion)vUnionInfo.elementAt(i);
            // The name is compared without regard to case. XOR is false only when both flags
            // agree, so a "union all" entry is never removed by a distinct request or the reverse.
            if(union.getUnionQuery().equalsIgnoreCase(unionQuery)&&
                    !(union.isUnionAll()^unionAll)){
                isFound = true;
                // Only the first matching union is removed, because the loop breaks right after.
                // The index does not shift under the loop.
                vUnionInfo.removeElementAt(i);
                reBoolen = true;
                break;
            }
        }
        if(!isFound)
            setError("delete(\""
                    +qryName.getResourceName()
                    +"\",\""
                    +unionQuery
                    +"\",\""
                    +unionAll
                    +"\"):"
                    +"this query does not have union query which  matched this union info."
                    );
    }else setError("delete(\""
            +qryName
            +"\",\""
            +unionQuery
            +"\",\""
            +unionAll
            +"\"):"
            +"void qryName.");
    return reBoolen;
}
public boolean setQueryTable(String qryName,String table,boolean ifIsColumn){
    clearMsg();
    // This overload always searches S's default database. The dsName overloads go through
    // addHierarchy instead.
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = this.S.getDatabase();
    JetUQuery query = ju.GetQueryByResourceName(qryName);
    return set("",query,table,ifIsColumn);
}
public boolean setQueryTable(String dsName,String qryName,String table,boolean fieldExpansion)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    // If addHierarchy yields no database, query stays null and set reports "void qryName.".
    if(ju!=null) query = ju.GetQueryByResourceName(qryName);
    return set(dsName,query,table,fieldExpansion);
}
boolean set(String dsName,JetObject object,String table,boolean ifIsColumn){
    boolean resultBoolean = false;
    if(object!=null){
        if(object instanceof JetUQuery){
            JetUQuery query = (JetUQuery)object;
            RptPsqlQuery psql = query.getPsqlQuery();
            
            // Every table and view known for dsName. The requested table is looked up here by its
            // table name.
            Vector alltabView = Z(dsName); //alltabView all table and view.
            Vector vPsqlTable = psql.getPsqlTablesVector();
            
            boolean tabView = false;
            // The comparison is exact and case-sensitive. Adding a table the query already holds
            // is refused with an error, and nothing changes.
            for(int i = vPsqlTable.size()-1;i>=0;i--){
                if(((PsqlTable)vPsqlTable.elementAt(i)).getName().equals(table)){
                    tabView = true;
                    break;
                }
            }
            if(tabView){
                setError("set(\""
                        +table
                        +"\",\""
                        +ifIsColumn
                        +"\"):"
                        +"table \"" + table + "\"has exist in the query");
            }else{
                // If no table or view has this name, tabView1 stays null. The null result from the
                // conversion then gives the "void table Name." error.
                JetUTableView tabView1 = null;
                for(int i = alltabView.size()-1;i>=0;i--){
                    JetUTableView temp = (JetUTableView)alltabView.elementAt(i);
                    if(temp.getTableName().equals(table)){
                        tabView1 = temp;
                        break;
                    }
                }
                PsqlTable psqlTable = (PsqlTable)RptPsqlTools.UTableToPsqlTable(tabView1,false);
                if(psqlTable != null){
                    psql.addPsqlTable(psqlTable);
                    
                    // Each field of the table is added under its resource name. The mapping name
                    // is set to the same text, so a field named CUSTID is selected and mapped as
                    // CUSTID.
                    if(ifIsColumn){
                        Vector vField = tabView1.getFields();
                        for(int i =0;i<vField.size();i++){
                            String colCodeName = ((JetUField)vField.elementAt(i)).getResourceName();
                            JetUField ufield = psql.addUFieldByName(colCodeName);
                            ufield.setMappingName(colCodeName);
                        }
                    }
                    // This runs only after the table, and its fields when requested, are in psql.
                    BuildDefaultUniverse(dsName,psql);
                    query.setPsqlQuery(psql);
                    resultBoolean = true;
                }else{
                    setError("set(\""
                            + table
                            + "\",\""
                            + ifIsColumn
                            +"\"):"
                            + "void table Name.");
                }
            }
        }else{
            this.setError("set(\""+table+"\",\""+ifIsColumn+"\"):void query name");
        }
    }else{
        this.setError("set(\""+table+"\",\""+ifIsColumn+"\"):void qryName.");
    }
    return resultBoolean;
}
public boolean set(String qryName,String table,String column,boolean ifAllColumn)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = this.S.getDatabase();
    JetUQuery query = ju.GetQueryByResourceName(qryName);
    return set("",query,table,column,ifAllColumn);
}
public boolean set(String dsName,String qryName,String table,String column,boolean ifAllColumn)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    if(ju!=null) query = ju.GetQueryByResourceName(qryName);
    return set(dsName,query,table,column,ifAllColumn);
}
boolean set (String dsName,JetObject object,String table,String column,boolean ifAllColumn)
{
    boolean resultBoolean = false;
    if(object != null){
        // A non-query object falls through with no error set, and the method returns false.
        if(object instanceof JetUQuery){
            JetUQuery query = (JetUQuery)object;
            RptPsqlQuery psql = query.getPsqlQuery();
            
            // The selected columns are read before any table is added. They are used only in the
            // branch where the table already exists.
            Vector tabView = psql.getSelColsVector();
            // With ifAllColumn the column is added by name alone. The table argument is ignored
            // and no duplicate check is made.
            if(ifAllColumn){
                JetUField ufield = psql.addUFieldByName(column);
                ufield.setMappingName(column);
                query.setPsqlQuery(psql);
                resultBoolean = true;
            }else{
                JetUTableView ju = add(dsName).GetTableOrViewByRealName(table);
                if(ju!=null){
                    PsqlTable psqlTable = RptPsqlTools.UTableToPsqlTable(ju,true);
                    boolean tableBoolean = false;
                    for(int i = psql.getPsqlTablesVector().size()-1;i>=0;i--){
                        if(((PsqlTable)psql.getPsqlTablesVector().elementAt(i)).getName().equals(table)){
                            tableBoolean=true;
                            break;
                        }
                    }
                    // The table is new to the query, so none of its columns can be selected yet.
                    // The column is added without the duplicate check below.
                    if(tableBoolean==false){
                        psql.addPsqlTable(psqlTable);
                        //add Column 'column'
                        JetUField ufield = ju.getFieldByFieldName(column);
                        if(ufield!=null){
                            String colCodeName = ufield.getResourceName();
                            JetUField UField = psql.addUFieldByName(colCodeName);
                            UField.setMappingName(colCodeName);
                            query.setPsqlQuery(psql);
                            resultBoolean = true;
                        }else{
                            setError("set(\""
                                    +table
                                    +"\",\""
                                    +column
                                    +"\",\""
                                    +ifAllColumn
                                    +"\"):"
                                    +"void column name \""
                                    + column
                                    + "\"."
                                    );
                        }
                    }else{
                        //judging column is exist in the query.
                        boolean columnBoolean = false; // column is exist in the query.
                        // A column counts as present only when both its name and its table name
                        // match exactly. The same column name from another table is still allowed.
                        for(int i = tabView.size()-1;i>=0;i--){
                            if(((PsqlSelColumn)tabView.elementAt(i)).getName().equals(column)&&
                                    ((PsqlSelColumn)tabView.elementAt(i)).getTableName().equals(table)){
                                columnBoolean = true;
                                break;
                            }
                        }
                        if(columnBoolean==false){
                            JetUField ufield = ju.getFieldByFieldName(column);
                            if(ufield!=null){
                                String colCodeName = ufield.getResourceName();
                                JetUField UField = psql.addUFieldByName(colCodeName);
                                UField.setMappingName(colCodeName);
                                query.setPsqlQuery(psql);
                                resultBoolean = true;
                            }else{
                                setError("set(\""
                                        +table
                                        +"\",\""
                                        +column
                                        +"\",\""
                                        +ifAllColumn
                                        +"\"):"
                                        +"void column name \""
                                        +column
                                        +"\"."
                                        );
                            }
                        }else{
                            setError("set(\""
                                    +table
                                    +"\",\""
                                    +column
                                    +"\",\""
                                    +ifAllColumn
                                    +"\"):"
                                    +"field has exist in this query."
                                    );
                        }
                    }
                }else{
                    setError("set(\""
                            +table
                            +"\",\""
                            +column
                            +"\",\""
                            +ifAllColumn
                            +"\"):"
                            +"void table name \""
                            +table
                            +"\"."
                            );
                }
            }
        }
    }else{
        setError("set(\""
                +table
                +"\",\""
                +column
                +"\",\""
                +ifAllColumn
                +"\"):"
                +"void qryName ."
                );
    }
    return resultBoolean;
}
public boolean set(String dsName,JoinInfo info){
    return set(dsName,
            info.getTableFrom(),
            info.getColumnFrom(),
            info.getOperator(),
            info.getTableTo(),
            info.getColumnTo(),
            info.isSQL92(),
            info.getOuterJoinType()
            );
}
public boolean set(String dsName,String qryName,JoinInfo info)
{
    return set(dsName,qryName,
            info.getTableFrom(),
            info.getColumnFrom(),
            info.getOperator(),
            info.getTableTo(),
            info.getColumnTo(),
            info.isSQL92(),
            info.getOuterJoinType()
            );
}
public boolean set(String qryName,String from,String colf,String operator,String to,String colt)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = this.S.getDatabase();
    JetUQuery query = ju.GetQueryByResourceName(qryName);
    // These wrappers always create an SQL-92 join with outer-join type 0.
    return set(query,from,colf,operator,to,colt,true,0);

}
public boolean setJoin(String dsName,String qryName,String from,
String colf,String operator,String to,String colt)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    if(ju!=null) query = ju.GetQueryByResourceName(qryName);
    // An unknown query returns false here without recording an error.
    return query == null ? false: set(query,from,colf,operator,to,colt,true,0);
}

public boolean setDistinctQuery(String dsName,String qryName,boolean isDistinct){
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    if(ju!=null){
        query = ju.GetQueryByResourceName(qryName);
        if(query != null){
            query.getPsqlQuery().setDistinct(isDistinct);
            return true;
        }else setError("setDistinctQuery(\""
                +dsName
                +"\",\""
                +qryName
                +"\",\""
                +isDistinct
                +"\")"
                +":"
                +"void query name.");
    }else setError("setDistinctQuery(\""
            +dsName
            +"\",\""
            +qryName
            +"\",\""
            +isDistinct
            +"\")"
            +":"
            +"void datasource name.");
    return false;
}
public boolean isDistinctQuery(String dsName,String qryName){
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    if(ju!=null){
        query = ju.GetQueryByResourceName(qryName);
        if(query != null){
            // False means either a non-distinct query or a lookup failure. Check the error state
            // to tell them apart.
            return query.getPsqlQuery().isDistinct()==true? 
                    true:false;
        }else setError("isDistinctQuery(\""
                +dsName
                +"\",\""
                +qryName
                +"\")"
                +":"
                +"void query name.");
    }else setError("setDistinctQuery(\""
            +dsName
            +"\",\""
            +qryName
            +"\")"
            +":"
            +"void datasource name.");
    return false;
}
public boolean set(String qryName,String from,String colf,String operator,String to,String colt,boolean sql92,int type)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = this.S.getDatabase();
    JetUQuery query = ju.GetQueryByResourceName(qryName);
    return set(query,from,colf,operator,to,colt,sql92,type);

}
public boolean set(String dsName,String qryName,String from,
String colf,String operator,String to,String colt,boolean sql92,int type)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    if(ju!=null) query = ju.GetQueryByResourceName(qryName);
    return query == null ? false: set(query,from,colf,operator,to,colt,sql92,type);
}
boolean set (JetUQuery qry,String from,String colf,String operator,String to,String colt,boolean sql92,int type)
{
    boolean resultBoolean = false;
    if(qry!=null){
        if(from!=null&&colf!=null&&to!=null&&colt!=null&&operator!=null){
            RptPsqlQuery psql = qry.getPsqlQuery();
            //judging join info if it is exist?
            Vector vJoin = psql.getPsqlJoinsVector();
            PsqlJoin tempJoin = null;
            boolean isJoin = false;
            for(int i = vJoin.size()-1;i>=0;i--){
                tempJoin = (PsqlJoin)vJoin.elementAt(i);
                // A join is a duplicate only when all seven attributes are equal. The XOR test
                // checks that the sql92 flags agree. A join that differs only in operator or
                // outer-join type is added as a new one.
                if(tempJoin.getTableFrom().getName().equals(from)&&
                        tempJoin.getColumnFrom().getName().equals(colf)&&
                        tempJoin.getTableTo().getName().equals(to)&&
                        tempJoin.getColumnTo().getName().equals(colt)&&
                        tempJoin.getOperator().equals(operator)&&
                        (!(tempJoin.isSql92()^sql92))&&
                        (tempJoin.getOuterJoin()==type)
                ){
                    isJoin = true;
                    break;
                }
            }
            if(isJoin){//true
                setError("set(\""
                        +from
                        +"\",\""
                        +colf
                        +"\",\""
                        +operator
                        +"\",\""
                        +to
                        +"\",\""
                        +colt
                        +"\"):"
                        +"join has exist in this query."
                        );
            }else{
                Vector tableViewVector = psql.getSelColsVector();
                Vector vJoinVector = psql.getPsqlJoinsVector();
                try {
                    // The tables are searched among those already in the query. A join can only
                    // link tables added earlier through setQueryTable.
                    PsqlTable psqlfrom = (PsqlTable)PsqlTable.getTableByWitchName(psql.getPsqlTablesVector(),from,true);
                    PsqlTable psqlto = (PsqlTable)PsqlTable.getTableByWitchName(psql.getPsqlTablesVector(),to,true);
                    
                    // Both columns are looked up by name in the selected-column list. The list
                    // must already hold them before the join can be made.
                    PsqlSelColumn psqlcolf = (PsqlSelColumn)PsqlSelColumn.getSelColByName(tableViewVector,colf,true);
                    PsqlSelColumn psqlcolt = (PsqlSelColumn)PsqlSelColumn.getSelColByName(tableViewVector,colt,true);
                    // Only the first missing piece is reported, in the order FROM table, TO table,
                    // FROM column, TO column.
                    if(psqlfrom == null){
                        setError("set(\""+from+"\",\""+colf+"\",\""+operator+"\",\""+to+"\",\""+colt+"\")"+": void \"FROM\" table name: "+from);
                    }else if(psqlto == null){
                        setError("set(\""+from+"\",\""+colf+"\",\""+operator+"\",\""+to+"\",\""+colt+"\")"+": void \"TO\" table name: "+to);
                    }else if(psqlcolf == null){                        
                        setError("set(\""+from+"\",\""+colf+"\",\""+operator+"\",\""+to+"\",\""+colt+"\")"+": void \"FROM\" column name: "+colf);                    }
                    else if(psqlcolt == null){
                        setError("set(\""+from+"\",\""+colf+"\",\""+operator+"\",\""+to+"\",\""+colt+"\")"+": void \"TO\" column name: "+"."+colt);                    
                     }else{
                        PsqlJoin join = new PsqlJoin(psql.getPsqlTablesVector(),psqlfrom,psqlto,psqlcolf,psqlcolt,operator);
                        join.setSql92(sql92);
                        join.setOuterJoin(type);
                        // The join is appended before resolving. If resolveAll throws, the join
                        // stays in the vector while the call returns false.
                        vJoinVector.addElement(join);
                        psql.setPsqlJoinsVector(vJoinVector);
                        // Clearing the resolved flag makes resolveAll rebuild the query with the
                        // new join.
                        psql.setResolved(false);
                        psql.resolveAll(qry.getDatabase().getUniverse());
                        resultBoolean = true;
                    }
                }catch(Exception e){
                    setError("set(\""+from+"\",\""+colf+"\",\""+operator+"\",\""+to+"\",\""+colt+"\")"+":void join info.");
                    I(e);
                }

            }
        }else{
            setError("set(\"" 
            + from 
            + "\",\"" 
            + colf
            + "\",\""
            +   operator 
            +  "\",\"" 
            +   to
            + "\",\""
            + colt
            + "\"):void qryName.");
        }
    }else{
        setError("set(\""+from+"\",\""+colf+"\",\""+operator+"\",\""+to+"\",\""+colt+"\"):void qryName.");
    }
    return resultBoolean;
}

public boolean set(String qryName,QBEInfo info){
    return set(qryName,
            info.getTableName(),
            info.getColumnName(),
            info.getExpression());
}
public  boolean set(String qryName,String table,String column,String expresses)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = this.S.getDatabase();
    JetUQuery query = ju.GetQueryByResourceName(qryName);
    return set(query,table,column,expresses);
}
public boolean setQBE(String dsName,String qryName,String table,String column,String expresses)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    if(ju!=null) query = ju.GetQueryByResourceName(qryName);
    return set(query,table,column,expresses);
}
// adds the expression as a condition to every matching selected column; stops at the first duplicate
boolean set(JetUQuery query,String table,String column,String expresses)
{
    boolean resultBoolean = false;
    if(query!=null){
        if(table!=null&&column!=null){
            RptPsqlQuery psql = query.getPsqlQuery();
            Vector vSelCol = psql.getSelColsVector();
            boolean isOK = false;
            for(int i = vSelCol.size()-1;i>=0;i--){
                PsqlSelColumn temp = (PsqlSelColumn)vSelCol.elementAt(i);
                // Computed columns match by name only, so the table argument does not restrict
                // them. Unlike plain columns, they do not trigger resolveAll.
                if(temp.isCompCol()&&temp.getName().equals(column)){
                    for(int j = temp.getConditionsVector().size()-1;j>=0;j--){
                        String con = (String)temp.getConditionsVector().elementAt(j);
                        // Conditions are compared as exact strings. The same expression with
                        // different spacing or case counts as new.
                        if(con.equals(expresses)){
                            isOK = true;
                            break;
                        }
                    }
                    if(isOK){
                        setError("set(\""+table+"\",\""+column+"\",\""+expresses+"\"):expression has exist in query.");
                        // The scan runs from the last column back. Matches later in the list may
                        // already have received the expression, so the call can return true while
                        // an error is also set.
                        break;
                    }else{
                        temp.vConditions.addElement(expresses);
                        resultBoolean = true;
                        continue;
                    }
                }else if((!temp.isCompCol())&&temp.getTableName().equals(table)&&temp.getName().equals(column)){
                    for(int j = temp.getConditionsVector().size()-1;j>=0;j--){
                        String con = (String)temp.getConditionsVector().elementAt(j);
                        if(con.equals(expresses)){
                            isOK = true;
                            break;
                        }
                    }
                    if(isOK){
                        setError("set(\""+table+"\",\""+column+"\",\""+expresses+"\"):expression has exist in query.");
                        break;
                    }else{
                        temp.vConditions.addElement(expresses);
                        // Each added condition resolves the whole query again, once per matching
                        // column.
                        psql.setResolved(false);
                        psql.resolveAll(query.getDatabase().getUniverse());
                        resultBoolean = true;
                        continue;
                    }
                } 
            }
        }else{
            setError("set(\"" + table+"\",\"" + column + "\",\""+ expresses +"\"):void QBE info.");
        }
    }else{
        setError("set(\""+table+"\",\""+column+"\",\""+expresses+"\"):void query Name.");
    }
    return resultBoolean;
}
public String[] getUnionableQueries(String qryName){
    clearMsg();
    JetUDatabase database = S.getDatabase();
    JetUQuery qry = database.GetQueryByResourceName(qryName);
    if(qry != null){
        IntKeyHashtable hshtbl = UnionVerifier.getQueryInfo(qry.getPsqlQuery());
        Vector vect = database.getQueries();
        // Walking backwards keeps removeElementAt from shifting columns not yet visited. The
        // result keeps database order.
        for(int i=vect.size()-1;i>=0;--i){
            JetUQuery qry2 = (JetUQuery)vect.elementAt(i);
            // hshtbl is built once from the base query and compared against every query in the
            // database.
            if(!UnionVerifier.verify(hshtbl,qryName,qry2))
                vect.removeElementAt(i);
        }
        String[] names = new String[vect.size()];
        for(int i=0;i<vect.size();i++){
            names[i] = ((JetUQuery)vect.elementAt(i)).getResourceName();
        }
        return names;
    }
    setError("getUnionableQueries(\""+qryName+"\"):void query name.");
    return new String[0];
}

public String[] getUnionableQueries(String dsName,String qryName){
    clearMsg();
    JetUDatabase database = addHierarchy(dsName,S);
    // Unlike the one-argument overload, an unknown data source gives an empty array with no error
    // recorded.
    if(database != null){
        JetUQuery qry = database.GetQueryByResourceName(qryName);
        if(qry != null){
            IntKeyHashtable hshtbl = UnionVerifier.getQueryInfo(qry.getPsqlQuery());
            Vector vect = database.getQueries();
            for(int i=vect.size()-1;i>=0;--i){
                JetUQuery qry2 = (JetUQuery)vect.elementAt(i);
                if(!UnionVerifier.verify(hshtbl,qryName,qry2))
                    vect.removeElementAt(i);
            }
            String[] names = new String[vect.size()];
            for(int i=0;i<vect.size();i++){
                names[i] = ((JetUQuery)vect.elementAt(i)).getResourceName();
            }
            return names;
        }
        setError("getUnionableQueries(\"" 
            + qryName
            + "\"):void query name.");
    }
    return new String[0];
}

public UnionInfos getUnionInfos(String qryName)
{
    clearMsg();
    JetUQuery query = (JetUQuery)S.getDatabase().GetQueryByResourceName(qryName);
    if(query == null){
        setError("getUnionInfos(" + qryName + "): invalid query name");
    }
    return I(query);
}
public UnionInfos getUnionInfos(String dName,String qryName)
{
    clearMsg();
    JetUQuery query = null;
    JetUDatabase ju = addHierarchy(dName,S);
    if(ju!=null) query = ju.GetQueryByResourceName(qryName);
    if(query == null) setError("getUnionInfos(" + qryName + "): invalid query name");
    return I(query);
}
UnionInfos I(JetUQuery query){
    UnionInfos retVals = new UnionInfos();
    if(query != null){
        Vector v = query.getPsqlQuery().getUnionVector();
        // Entries keep the order of the query's union vector. Each carries the union query name
        // and its "union all" flag.
        for(int i = 0; i < v.size(); i++){
            PsqlUnion pu = (PsqlUnion)v.elementAt(i);
            retVals.add(new UnionInfo(pu.getUnionQuery(),pu.isUnionAll()));
        }
    }
    return retVals;
}

    boolean GetTableOrViewByRealName = false;

    /**
     * An unknown query sets an error and returns an empty array, never null.
     */
    public String[] getUnionQueries(String query) {
        clearMsg();
        JetUQuery InQ=S.getDatabase().GetQueryByResourceName(query);
        if (InQ==null) {
            setError("getUnionQueries("+query+"): invalid query name");
        }
        return Z(InQ);
    }

    public String[] getUnionQueries(String hierarchyName,
                                    String query)
    {
        clearMsg();
        JetUQuery InQ=null;
        JetUDatabase db= addHierarchy(hierarchyName,S);
        if(db!=null)
            InQ=db.GetQueryByResourceName(query);
        if (InQ==null) {
            setError("getUnionQueries("+query+"): invalid query name");
        }
        return Z(InQ);
    }
    /**
     * Returns one union query string per union, in vector order. A null query gives an empty
     * array.
     */
    String[] Z(JetUQuery InQ) {
        if (InQ!=null) {
            Vector<PsqlUnion> vU=InQ.getPsqlQuery().getUnionVector();
            String unions[]=new String[vU.size()];
            for (int i=0; i < vU.size(); i +=1) {
                unions[i]=vU.elementAt(i).getUnionQuery();
            }
            return unions;
        }
        else {
            return new String[0];
        }
    }

    public String[] getUnionQueries(String query,
                                    boolean all)
    {
        clearMsg();
        JetUQuery InQ=S.getDatabase().GetQueryByResourceName(query);
        if (InQ==null) {
            setError("getUnionQueries("+query+","+all+"): invalid query name");
        }
        return I(InQ,all);
    }

    public String[] getUnionQueries(String qryhier, String query, boolean all) {
        clearMsg();
        JetUDatabase db= addHierarchy(qryhier,S);
        JetUQuery InQ=null;
        if(db!=null) {
            InQ=db.GetQueryByResourceName(query);
        }
        if (InQ==null) {
            setError("getUnionQueries("+query+","+all+"): invalid query name");
        }
        return I(InQ,all);
    }
    String[] I(JetUQuery InQ,
               boolean all)
    {
        if (InQ!=null) {
            Vector<PsqlUnion> vU=InQ.getPsqlQuery().getUnionVector();
            // drop the unions whose UNION ALL flag differs from the requested one
            for (int i=vU.size()-1; i >= 0; i--) {
                // Walking from the end means removing index i shifts only elements already
                // checked.
                if (vU.elementAt(i).isUnionAll()^all) {
                    vU.removeElementAt(i);
                }
            }
            String unions[]=new String[vU.size()];
            for (int i=vU.size()-1; i >= 0; i--) {
                unions[i]=vU.elementAt(i).getUnionQuery();
            }
            return unions;
        }
        else {
            return new String[0];
        }
    }
    public boolean set(String intoQry, SubQueryInfo subInfo) {
        clearMsg();
        return set(intoQry,subInfo.getExpression1(),subInfo.getOperator(),subInfo.getQueryname(),subInfo.getLogic());
    }

    public boolean set(String intoQry,
                       String qryHierarchy,
                       SubQueryInfo subInfo)
    {
        clearMsg();
        return set(intoQry,qryHierarchy,subInfo.getExpression1(),subInfo.getOperator(),subInfo.getQueryname(),subInfo.getLogic());
    }

    public boolean set(String intoQry, UnionInfo unionInfo) {
        clearMsg();
        JetUQuery InQ=S.getDatabase().GetQueryByResourceName(intoQry);
        if (InQ!=null) {
            return set(InQ,unionInfo.getQueryName(),unionInfo.getUnionStatus());
        }
        else {
            setError("set(\""+intoQry+"\",\""+unionInfo+"\"):void query name.");
            return false;
        }
    }

    /**
     * The hierarchy comes first here, unlike set(String, String, SubQueryInfo), where it is
     * second.
     */
    public boolean set(String qryHierarchy,
                       String intoQry,
                       UnionInfo unionInfo)
    {
        clearMsg();
        JetUDatabase db= addHierarchy(qryHierarchy,S);
        JetUQuery InQ=null;
        if(db!=null)
            InQ=db.GetQueryByResourceName(intoQry);
        if (InQ!=null) {
            return set(qryHierarchy,InQ,unionInfo.getQueryName(),unionInfo.getUnionStatus());
        }
        else {
            setError("set(\""+intoQry+"\",\""+unionInfo+"\"):void query name.");
            return false;
        }
    }

    /**
     * InQ must be non-null. Names compare ignoring case. The first match has its UNION ALL flag
     * replaced; a new union is appended only when no union of that name exists. A null or empty
     * name sets an error and returns false.
     */
    boolean set(JetUQuery InQ,
                String unionName,
                boolean all)
    {
        boolean bRet=false;
        if (unionName!=null && unionName.length()>0) {
            Vector<PsqlUnion> vU=InQ.getPsqlQuery().getUnionVector();
            PsqlUnion U=null;
            for (int i=0; i < vU.size(); i++) {
                U=vU.elementAt(i);
                if (U.getUnionQuery().equalsIgnoreCase(unionName)) {
                    U.setUnionAll(all);
                    bRet=true;
                    break;
                }
            }
            if (!bRet) {
                vU.addElement(new PsqlUnion(unionName,all));
                bRet=true;
            }
        }
        else {
            setError("set(\""+unionName+"\",\""+all+"\"):void union query name.");
        }
        return bRet;
    }

    public boolean set(String dummyQryName, AndInfo andInfo) {
        return set(dummyQryName,andInfo.getExpression1(),andInfo.getOperator(),andInfo.getExpression2(),andInfo.getLogic());
    }

    public boolean set(String dummyQryName,
                       String qryHierarchy,
                       AndInfo andInfo)
    {
        return set(dummyQryName,qryHierarchy,andInfo.getExpression1(),andInfo.getOperator(),andInfo.getExpression2(),andInfo.getLogic());
    }
    /**
     * The current universe is set to S before the lookup. A null query is passed on, and the
     * helper reports it.
     */
    public boolean set(String qryName,
                           String field,
                           String operator,
                           String condtion,
                           String andOr)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        return set(S.getDatabase().GetQueryByResourceName(qryName),field,operator,condtion,andOr);
    }

    /**
     * Unlike set, an unknown hierarchy or query returns false without setting an error.
     */
    public boolean setCondition(String qryHierarchy,
                                String qryName,
                                String field,
                                String operator,
                                String condtion,
                                String andOr){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db= addHierarchy(qryHierarchy, S);
        JetUQuery qry=null;
        if(db!=null){
            qry=db.GetQueryByResourceName(qryName);
        }
        if(qry==null)
            return false;
        else
            return set( qry, field, operator, condtion, andOr);
    }


    /**
     * A null query sets an error and returns false. Conditions are appended to the first group of
     * vSCGrps as {field, operator, condition, andOr}. That group is created when the list is
     * missing or empty.
     */
    boolean set(JetUQuery tempQuery,
        String field,
        String operator,
        String condtion,
        String andOr)
    {
        boolean bRet=false;
        if (tempQuery!=null) {
            RptPsqlQuery psQuery=tempQuery.getPsqlQuery();
            if (psQuery.vSCGrps==null) {
                psQuery.vSCGrps=new Vector<>();
                psQuery.vSCGrps.add(new Vector());
            }
            else if (psQuery.vSCGrps.size()==0) {
                psQuery.vSCGrps.add(new Vector());
            }
            ((Vector)psQuery.vSCGrps.elementAt(0)).addElement(new String[] { field,operator,condtion,andOr });
            // The resolved flag is cleared before resolveAll runs with the query's universe, after
            // every change to the conditions.
            psQuery.setResolved(false);
            psQuery.resolveAll(tempQuery.getDatabase().getUniverse());
            bRet=true;
        }
        else {
            setError("set(\""+andOr+"\",\""+field+"\",\""+operator+"\",\""+condtion+"\"):void qryName.");
        }
        return bRet;
    }

    boolean set(JetUQuery InQ,
        AndInfo andInfo,
        int position)
    {
        return set(InQ, andInfo.getExpression1(),andInfo.getOperator(),
                   andInfo.getExpression2(),andInfo.getLogic(),position);
    }

    /**
     * Replaces the condition at position when it is in range, otherwise appends. A negative
     * position sets an error, but the empty first group may already have been created.
     */
    boolean set(JetUQuery InQ,
        String field,
        String operator,
        String condition,
        String andOr,
        int position) {
            boolean bRet=false;
            if (InQ!=null) {
                RptPsqlQuery psQuery=InQ.getPsqlQuery();
                if (psQuery.vSCGrps==null) {
                    psQuery.vSCGrps=new Vector<>();
                    psQuery.vSCGrps.addElement(new Vector());
                }
                else if (psQuery.vSCGrps.size()==0) {
                    psQuery.vSCGrps.addElement(new Vector());
                }
                Vector cond=null;
                if(psQuery.vSCGrps.size()>0) {
                    cond=(Vector)psQuery.vSCGrps.elementAt(0);
                } else {
                    cond=new Vector();
                    psQuery.vSCGrps.addElement(cond);
                }
                if (position>=0) {
                    if (position<cond.size()) {
                        String[] nas={field,operator,condition,andOr};
                        cond.setElementAt(nas,position);
                    }
                    else {
                        cond.addElement(new String[] { field,operator,condition,andOr });
                    }
                    psQuery.setResolved(false);
                    psQuery.resolveAll(InQ.getDatabase().getUniverse());
                    bRet=true;
                }
                else {
                    setError("set(\""+andOr+"\",\""+field+"\",\""+operator+"\",\""+condition+"\"):void qryName.");
                }
            }
            else {
                setError("set(\""+andOr+"\",\""+field+"\",\""+operator+"\",\""+condition+"\"):void qryName.");
            }
            return bRet;
    }

    /**
     * Select columns are matched from last to first: a computed column by name alone, any other
     * column by table and name. An in-range position overwrites that slot in the first match found
     * and returns at once, without resolving the query again. Otherwise QBECnd is appended and the
     * scan goes on, so every matching column gets it, and only non-computed matches trigger
     * resolveAll. If no column matches, the result is false and no error is set.
     */
    boolean set(JetUQuery InQ,
        String table,
        String col,
        String QBECnd,
        int position)
    {
        boolean bRet=false;
        if (InQ!=null) {
            if (table !=null && col != null) {
                RptPsqlQuery psQuery=InQ.getPsqlQuery();
                Vector<PsqlSelColumn> vCols=psQuery.getSelColsVector();
                PsqlSelColumn pSC=null;
                for (int i=vCols.size()-1; i >= 0; i--) {
                    pSC=vCols.elementAt(i);
                    if (pSC.isCompCol()&&pSC.getName().equals(col)) {
                        if (position>=0&&position<pSC.getConditionsVector().size()) {
                            pSC.vConditions.setElementAt(QBECnd,position);
                            return true;
                        }
                        pSC.vConditions.addElement(QBECnd);
                        bRet=true;
                    }
                    else if (!pSC.isCompCol()&&pSC.getTableName().equals(table)&&pSC.getName().equals(col)) {
                        if (position>=0&&position<pSC.getConditionsVector().size()) {
                            pSC.vConditions.setElementAt(QBECnd,position);
                            return true;
                        }
                        pSC.vConditions.addElement(QBECnd);
                        psQuery.setResolved(false);
                        psQuery.resolveAll(InQ.getDatabase().getUniverse());
                        bRet=true;
                    }
                }
            }
            else {
                setError("set(\""+table+"\",\""+col+"\",\""+QBECnd+"\",\""+position+"\"):void QBE info.");
            }
        }
        else {
            setError("set(\""+table+"\",\""+col+"\",\""+QBECnd+"\",\""+position+"\"):void query Name.");
        }
        return bRet;
    }

    public boolean set(String pName,
                       ParameterInfo info)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetObject jobj=getObj(pName);
        if (jobj!=null) {
            return set(jobj,info);
        }
        else {
            setError("set parameter info error: illegal handle "+pName);
            return false;
        }
    }

    /**
     * A null or non-parameter object gives false without setting an error.
     */
    boolean set(JetObject pJObj, ParameterInfo info) {
        boolean bOK=false;
        if (pJObj!=null&&pJObj instanceof JetUParameter) {
            Vector<String> values=new Vector<>();
            Vector<String> limits=new Vector<>();
            // info.valueLength values are read from info.defaultValues, and exactly two limits from
            // info.limits, so limits must have at least two entries.
            for (int i=0; i < info.valueLength; i++) {
                values.add(info.defaultValues[i]);
            }
            for (int i=0; i < 2; i++) {
                limits.add(info.limits[i]);
            }
            ParamDesc pDesc=new ParamDesc(info.getName(),
                info.getType(),
                info.getPrompt(),
                limits,
                values,
                info.getFormat(),
                1,
                info.getIndex());
            // Nothing on the parameter changes unless checkParam passes, and checkParam sets the
            // error on failure.
            if(checkParam(info)){
                   ((JetUParameter)pJObj).setParameter(pDesc);
                   // The resource name changes only when the new name is unmapped or is already
                   // this parameter's own name, ignoring case. Otherwise the old resource name
                   // stays while the description is still replaced.
                   if(!((JetUParameter)pJObj).getDatabase().IsMappingNameExist(info.getName()) ||
                      ((JetUParameter)pJObj).getResourceName().equalsIgnoreCase(info.getName())
                     )
                        ((JetUParameter)pJObj).setResourceName(info.getName());
                   ((JetUParameter)pJObj).InitAfterCreate();
                   bOK=true;
            }

        }
        return bOK;
    }

    public boolean checkParam(ParameterInfo info){
        boolean bRet=true;
        Locale locale=Locale.getDefault();
        String pType=info.getType();
        String pFormat=info.getFormat();
        // A null format becomes "" before it reaches ParamDesc.
        if(pFormat==null) {
            pFormat="";
        }
        ParamDesc pDesc=new ParamDesc(info.getName(),
           pType,
           "",
           (Vector) null,
           (Vector)null,
           pFormat,
           1,
           info.getIndex());
        // Each failed check appends its message here and clears bRet instead of stopping, so one
        // call reports every problem.
        StringBuffer sb = new StringBuffer(64);
        Vector<String> limits=new Vector<>();

        // Z[0] and Z[1] become limits only when getOperator() is 1. Otherwise setLimit receives an
        // empty vector.
        if(info.getOperator()==1) {
            String val1=info.limits[0];
            String val2=info.limits[1];
            limits.insertElementAt(val1,0);
            limits.insertElementAt(val2,1);
        }
        try {
            pDesc.setLimit(limits,locale);
        } catch (InvalidParameterException ex) {
            sb.append(ex.getMessage());
            bRet=false;
        }
        // For type "Parameters", each value must follow the '@name' list syntax checked by
        // GetQueryByResourceName.
        if(pType.equals("Parameters")){
            for(int i=0;i<info.valueLength;i++){
                try {
                    GetQueryByResourceName(info.defaultValues[i]);
                } catch (InvalidParameterException ex1) {
                    sb.append("\n "+ex1.getMessage());
                    bRet=false;
                }
            }
        }
        Vector<String> values=new Vector<>();
        for (int i=0; i < info.valueLength; i++) {
            values.add(info.defaultValues[i]);
        }
        try {
            pDesc.setValues(values, locale);
        } catch (InvalidParameterException ex) {
            sb.append("\n "+ex.getMessage());
            bRet=false;
        }
        if(!bRet){
            setError("check parameter error:\n "+sb.toString());
        }
        return bRet;
    }

    private void GetQueryByResourceName(String s)
        throws InvalidParameterException
    {
        String s1 = "Invalid parameter value: " + s + ", the valid format should be '@parameter,...'.";
        if(!s.startsWith("@"))
            throw new InvalidParameterException(s1);
        if(s.indexOf(",") == -1)
        {
            if(s.length() > 1 && s.substring(1).indexOf("@") == -1)
                return;
            else
                throw new InvalidParameterException(s1);
        }
        String as[] = GetTableOrViewByRealName(s);
        for(int i = 0; i < as.length; i++)
        {
            String s2 = as[i].trim();
            if(!s2.startsWith("@") || s2.substring(1).indexOf("@") != -1)
                throw new InvalidParameterException(s1);
        }

    }

    // splits the string at every comma, keeping empty pieces
    private String[] GetTableOrViewByRealName(String s)
    {
        // Example: "@a,,@b" has two commas, so three slots hold "@a", "" and "@b". A trailing
        // comma yields a final empty string.
        int i = s.length();
        int j = 0;
        for(int k = 0; k < i; k++)
            if(s.charAt(k) == ',')
                j++;

        String as[] = new String[j + 1];
        String s1 = s;
        int k = 0;
        for(; s1.indexOf(",") != -1; k++)
        {
            as[k] = s1.substring(0, s1.indexOf(","));
            s1 = s1.substring(s1.indexOf(",") + 1, s1.length());
        }

        as[k] = s1;
        return as;
    }



    public ParameterInfo getParameterInfo(String pName){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetObject jobj=getObj(pName);
        if(jobj!=null)
            return I(jobj);
        setError("Get parameter info error: illegal handle "+pName);
        return null;
    }

    /**
     * A non-parameter gives null without an error, so getParameterInfo can return null with no
     * message.
     */
    ParameterInfo I(JetObject jobj){
        if(jobj==null || !(jobj instanceof JetUParameter))
            return null;
        JetUParameter jp=(JetUParameter)jobj;
        Vector values=jp.getParamDesc().getDisplayValues(Locale.getDefault());
        Vector limits=jp.getLimit();
        ParameterInfo pi=new ParameterInfo(jp.name.get(),
                                           jp.desc.get(),
                                           jp.type.get(),
                                           jp.getPrompt(),
                                           jp.getFormat(),
                                           jp.getOperation(),
                                           jp.getDefaultIndex());
        if(values!=null) {
            for(int i=0;i<values.size();i++){
                pi.setDefaultValue((String)values.elementAt(i));
            }
        }
        // Limits are copied only when there are exactly two. Any other count leaves them unset.
        if(limits!=null&&limits.size()==2) {
            for(int i=0;i<limits.size();i++){
                pi.setLimit((String)limits.elementAt(i),i);
            }
        }
        return pi;
    }

    public SummaryInfo getSummaryInfo(String summaryName){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetObject sum=getObj(summaryName);
        if(sum!=null)
            return getSummaryInfo(sum);
        setError("Get summary info error: illegal handle "+summaryName);
        return null;
    }
    protected SummaryInfo getSummaryInfo(JetObject summary){
        if(summary==null){
            setError("Get summary info error: illegal handle ");
            return null;
        }
        if(summary instanceof JetUSummary) {
            JetUSummary s=(JetUSummary)summary;
            SummaryInfo info=new SummaryInfo(s.name.get(),s.desc.get(),s.function.get(),
                                             s.fldName.get(),s.groupbyFld.get());
            Vector children=s.getChildren();
            // A missing children list counts as no children.
            int cCount=children==null?0:children.size();
            for(int i=0;i<cCount;i++){
                if(children.get(i) instanceof JetUSpecFuncInfo)
                    info.setSpecFuncInfo(
                        InitAfterCreate(
                            (JetUSpecFuncInfo)children.get(i)));
            }
            return info;
         }
         else {
             setError("Get summary info error: illegal handle: "+
                 summary.getQualifyName()+", this object is not a summary");
             return null;
         }
    }

    public FormulaInfo getFormulaInfo(String formulaName){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetObject formula=getObj(formulaName);
        return Z(formula);
    }

    /**
     * Summaries are turned away even when they pass the JetUFormula test. A missing handle or a
     * non-formula gives null, and no error is set.
     */
    FormulaInfo Z(JetObject formula){
        if(formula==null ||
            !(formula instanceof JetUFormula) ||
            (formula instanceof JetUSummary)) {
            return null;
        }
        else {
            JetUFormula f=(JetUFormula)formula;
            return new FormulaInfo(f.name.get(),f.desc.get(),f.expr.get());
        }
    }

    /**
     * A null handle is reported here, so the helper never receives a null object.
     */
    public boolean set(String summaryName,SummaryInfo info){
        clearMsg();
        JetObject sum=getObj(summaryName);
        if(sum==null){
            setError("set("+summaryName+", \"SummaryInfo\")"+
                "illegal handle: "+summaryName);
            return false;
        }
        else {
            return set(sum,info,S);
        }
    }

    /**
     * Every check runs and its message is gathered, so all problems are reported in one error. The
     * field name and special function are applied as soon as each passes, so a later failure still
     * leaves them changed. Function and resource name are applied only while no earlier check has
     * failed. Description, the modified flag and parsing happen only when all checks pass. A parse
     * failure sets an error but still returns true.
     */
    boolean set(JetObject sum, SummaryInfo info,JetUUniverse ju){
        boolean bOK=true;
        JetUUniverse.setUniverse(ju);
        if(sum instanceof JetUSummary) {
            StringBuffer sb=new StringBuffer(64);
            JetUSummary s=(JetUSummary)sum;
            JetUDatabase jDb=s.getDatabase();
            String field=info.getField();
            // The "Sum On" field must be non-empty and a mapped name in the summary's database.
            if(field==null||field.length()==0||!jDb.IsMappingNameExist(field)){

                sb.append("\nset summary info error: illegal \"Sum On\" field name "+field);
                bOK=false;
            }
            else {
                 s.setFieldName(field);
            }

            String groupBy=info.getGroupBy();
            // Special function info is looked at only when a group-by is given and it is mapped.
            if(groupBy!=null && groupBy.length()>0){
                SpecFuncInfo specFuncInfo=info.getSpecFuncInfo();
                if(!jDb.IsMappingNameExist(groupBy)) {
                    sb.append("\nset summary info error: illegal \"GroupBy\" field name "+groupBy);
                    bOK=false;
                } else if(specFuncInfo!=null) {
                    JetUSpecFuncInfo sFuncInfo=GetTableOrViewByResourceName(specFuncInfo);
                    if(sFuncInfo==null){
                        sb.append("\nset summary info error: illegal \"SpecFuncInfo\" "+specFuncInfo);
                        bOK=false;
                    }
                    else {
                        s.add(sFuncInfo);
                    }
                }
            }
            // This runs whatever the group-by check found, so an unmapped group-by is still
            // stored.
            s.setGroupByFld(groupBy);

            String func=info.getFunction();
            if(func==null||func.length()==0){
                sb.append("\nset summary info error: illegal \"Function\" name "+func);
                bOK=false;
            } else {
                  if(bOK)
                      s.setFunction(func);
            }
            String sumRealName=info.getName();
            // The name must be non-empty and either unmapped or the summary's own resource name,
            // ignoring case, so it cannot take a name another object already maps.
            if(sumRealName==null||sumRealName.length()==0||
               (jDb.IsMappingNameExist(sumRealName) &&
                !sumRealName.equalsIgnoreCase(s.getResourceName()) )){
                sb.append("\nset summary info error: illegal summary name "+sumRealName);
                bOK=false;
            } else {
                if(bOK)
                    s.setResourceName(sumRealName);
            }
            if(bOK){
                s.desc.set(info.getDescription());
                jDb.setFormulaModified(true);
                try {
                    jDb.parseSummary(s);
                } catch (ParseFormulaFailedException ex) {
                    setError(ex.getMessage());
                }
            }
            else {
                setError(sb.toString());

            }
        }
        else {
            setError("set summary info error: illegal handle: "+
                sum.getQualifyName()+", this object is not a summary");
            bOK=false;
        }
        return bOK;
    }
        
    //--------------------------------------------------------------------------------------------------------
    //      特殊函数
    //--------------------------------------------------------------------------------------------------------

    /**
     * 获得特殊函数
     */    
    private JetUSpecFuncInfo GetTableOrViewByResourceName(SpecFuncInfo info){
        // Builds the universe-side special function from the API-side info, picking the class by
        // type code 1 to 4. Any other code returns null. The info must be the subclass that
        // matches its code, or a ClassCastException is thrown.
        JetUSpecFuncInfo juinfo = null;
        switch (info.getType()) {
            case 1 :
                juinfo = new JetUSpecFuncString();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((JetUSpecFuncString)juinfo).setDirection(((SpecFuncStringInfo)info).getDirection());
                ((JetUSpecFuncString)juinfo).setCaseSensitive(((SpecFuncStringInfo)info).getCaseSensitive());
                ((JetUSpecFuncString)juinfo).setConvertGroupName(((SpecFuncStringInfo)info).getConvertGroupName());
                break;

            case 2 :
                juinfo = new JetUSpecFuncDateTime();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((JetUSpecFuncDateTime)juinfo).setUnit(((SpecFuncDateTimeInfo)info).getUnit());
                ((JetUSpecFuncDateTime)juinfo).setBenchPoint(((SpecFuncDateTimeInfo)info).getBenchPoint());
                ((JetUSpecFuncDateTime)juinfo).setZoneOffset(((SpecFuncDateTimeInfo)info).getZoneOffset());
                ((JetUSpecFuncDateTime)juinfo).setfirstDayOfWeek(((SpecFuncDateTimeInfo)info).getFirstDayOfWeek());
                break;

            case 3 :
                juinfo = new JetUSpecFuncValChan();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((JetUSpecFuncValChan)juinfo).setIncrease(((SpecFuncValueChangeInfo)info).getIsIncrease());
                break;

            case 4 :
                juinfo = new JetUSpecFuncNum();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((JetUSpecFuncNum)juinfo).setStartPoint(((SpecFuncNumInfo)info).getStartPoint());
                break;
        }
        return juinfo;
    }
    
    /**
     * 创建特殊函数之后初始化
     */    
    private SpecFuncInfo InitAfterCreate(JetUSpecFuncInfo info){
        // Reverse of the mapping above: copies a universe-side special function into a new
        // API-side info object. Codes other than 1 to 4 return null, and a mismatched subclass
        // throws ClassCastException.
        SpecFuncInfo juinfo = null;
        switch (info.getType()) {
            case 1 :
                juinfo = new SpecFuncStringInfo();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((SpecFuncStringInfo)juinfo).setDirection(((JetUSpecFuncString)info).getDirection());
                ((SpecFuncStringInfo)juinfo).setCaseSensitive(((JetUSpecFuncString)info).getCaseSensitive());
                ((SpecFuncStringInfo)juinfo).setConvertGroupName(((JetUSpecFuncString)info).getConvertGroupName());
                break;

            case 2 :
                juinfo = new SpecFuncDateTimeInfo();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                juinfo.setInterNum(juinfo.getInterNum());
                ((SpecFuncDateTimeInfo)juinfo).setUnit(((JetUSpecFuncDateTime)info).getUnit());
                ((SpecFuncDateTimeInfo)juinfo).setBenchPoint(((JetUSpecFuncDateTime)info).getBenchPoint());
                ((SpecFuncDateTimeInfo)juinfo).setZoneOffset(((JetUSpecFuncDateTime)info).getZoneOffset());
                ((SpecFuncDateTimeInfo)juinfo).setFirstDayOfWeek(((JetUSpecFuncDateTime)info).getfirstDayOfWeek());
                break;

            case 3 :
                juinfo = new SpecFuncValueChangeInfo();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((SpecFuncValueChangeInfo)juinfo).setIsIncrease(((JetUSpecFuncValChan)(Object)info).getIncrease());
                break;

            case 4 :
                juinfo = new SpecFuncNumInfo();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((SpecFuncNumInfo)juinfo).setStartPoint(((JetUSpecFuncNum)info).getStartPoint());
                break;
        }
        return juinfo;   
    }

    /**
     * Replaces the expression of the formula named by handle and reparses the formulas of its
     * database.
     */
    public boolean set(String handle, FormulaInfo info) {
        clearMsg();
        return set(getObj(handle), info, S);
    }

    /**
     * Summaries are turned away explicitly because they also pass the JetUFormula check. A null or
     * non-formula object returns false.
     */
    boolean set(JetObject obj, FormulaInfo info, JetUUniverse uni) {
        boolean success = false;
        if (obj != null && obj instanceof JetUFormula && !(obj instanceof JetUSummary)) {
            JetUUniverse.setUniverse(uni);
            JetUDatabase db = ((JetUFormula) obj).getDatabase();
            ((JetUFormula) obj).setExpression(info.getExpression());

            // A parse failure is handed to I(e) rather than rethrown. The method still returns
            // true, so the result means the expression was stored, not that it parsed.
            try {
                db.parseFormulas(true, true);
            } catch (ParseFormulaFailedException e) {
                I(e);
            }
            success = true;
        }
        return success;
    }

    /**
     * Reparses all formulas of the root database. Returns null when parsing succeeds, otherwise
     * the text of the parse exception.
     */
    public String parseFormulae() {
        clearMsg();
        return IsMappingNameExist(S.getDatabase());
    }
    
    /**
     * Same as above, for the database found through handle. An unknown handle gives a null
     * database and so a null result.
     */
    public String parseFormulae(String handle) {
        clearMsg();
        return IsMappingNameExist(addHierarchy(handle,S));
    }

    /**
     * A null database returns null, the same result as a successful parse. Callers cannot tell the
     * two apart.
     */
    String IsMappingNameExist(JetUDatabase db) {
        String isExist = null;
        if (db != null) {
            JetUUniverse.setUniverse(db.getUniverse());
            db.setFormulaModified(true);
            try {
                db.parseFormulas(true, true);
            } catch (ParseFormulaFailedException pffe) {
                isExist = pffe.toString();
            }
        }
        return isExist;
    }
    
    /**
     * 解析表达式
     */
    public String parseFormula(FormulaInfo fInfo) {
        return IsMappingNameOK(fInfo, S.getDatabase(),true);
    }

    /**
     * 解析表达式
     */
    public String parseFormula(String handle,FormulaInfo fInfo) {
        return IsMappingNameOK(fInfo, addHierarchy(handle,S),true);
    }
    
    /**
     * Checks an expression by adding it as a temporary formula, parsing every formula of the
     * database, and then removing it. Returns null on success or the parse exception text.
     */
    String IsMappingNameOK(FormulaInfo formulaInfo, JetUDatabase db,boolean needDelete) {
        String isExist = null;
        if (db != null) {
            JetUUniverse.setUniverse(db.getUniverse());
            db.setFormulaModified(true);
            
            // 临时加入到zf中,最后删除 
            JetUFormula formula = new JetUFormula(formulaInfo.getName(),formulaInfo.getDescription(),formulaInfo.getExpression());
            // Adding the formula sits inside the try so that a parse failure still reaches the
            // removal below.
            try {
                db.addFormula(formula);
                db.parseFormulas(true, true);
            } catch (ParseFormulaFailedException pffe) {
                isExist = pffe.toString();
            }
            
            // Both public callers pass true. With false, the temporary formula would stay in the
            // database.
            if(needDelete) {
                db.removeFormula(formula);
            }
        }
        return isExist;
    }
    
    /**
     * 检查名字是否存在
     */
    public boolean isNameExist(String resourceName) {
        clearMsg();
        return I("", resourceName, S);
    }

    public boolean isNameExist(String handle, String resourceName) {
        clearMsg();
        return I(handle, resourceName, S);
    }

    /**
     * A null or empty handle selects the root database. The name counts as taken if it is a
     * formula mapping name or a queriable resource name. An unknown database returns false.
     */
    boolean I(String handle, String resourceName, JetUUniverse uni) {
        JetUUniverse.setUniverse(uni);
        JetUDatabase db = null;
        if (handle == null || handle.length() == 0) {
            db = uni.getDatabase();
        } else {
            db = uni.getDatabase(handle);
        }

        if (db != null) {
            if (db.IsMappingNameExist(resourceName)) { // 表达式
                return true;
            } else if (db.getQueriableByResourceName(resourceName) != null) {
                return true;
            }
        }
        return false;
    }

    //--------------------------------------------------------------------------------------------------------
    //      删除
    //--------------------------------------------------------------------------------------------------------

    /**
     * 删除连接到此数据库和元结构的指定对象
     */
    public boolean delete(String handle) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        return delete(getObj(handle), S, true);
    }

    /**
     * Removes obj from its parent by type. Connections, queries, data sources, where portions,
     * formulas, parameters and summaries belong to a JetUDatabase. File queries, procedures and
     * tables or views belong to a JetUJDBCConnection. A type not listed is left in place and
     * returns false without an error.
     */
    boolean delete(JetObject obj, JetUUniverse uni, boolean preHierarchy) {
        JetUUniverse.setUniverse(uni);
        boolean isRemove = false;
        if (obj != null) {
            // Taken before removal because it is the key of the handle entry dropped at the end.
            String qName = obj.getQualifyName();

            if (obj instanceof JetUConnection) {
                isRemove = ((JetUDatabase) obj.getParent()).removeConnection((JetUConnection) obj);
            } else if (obj instanceof JetUQuery) {
                isRemove = ((JetUDatabase) obj.getParent()).removeQuery((JetUQuery) obj);
            } else if (obj instanceof JetUUserDataSource) {
                isRemove = ((JetUDatabase) obj.getParent()).removeDataSource((JetUUserDataSource) obj);
            } else if ((Object) obj instanceof JetUWherePortion) {
                isRemove = ((JetUDatabase) obj.getParent()).removeWherePortion((JetUWherePortion) (Object) obj);
            } else if (obj instanceof JetUFormula) {
                isRemove = ((JetUDatabase) obj.getParent()).removeFormula((JetUFormula) obj);
            } else if (obj instanceof JetUParameter) {
                isRemove = ((JetUDatabase) obj.getParent()).removeParameter((JetUParameter) obj);
            } else if (obj instanceof JetUSummary) {
                isRemove = ((JetUDatabase) obj.getParent()).removeSummary((JetUSummary) obj);
            } else if (obj instanceof JetUFileQuery) {
                isRemove = ((JetUJDBCConnection) obj.getParent()).removeFileQuery((JetUFileQuery) obj);
            } else if (obj instanceof JetUProcedure) {
                isRemove = ((JetUJDBCConnection) obj.getParent()).removeProcedure((JetUProcedure) obj);
            } else if (obj instanceof JetUTableView) {
                isRemove = ((JetUJDBCConnection) obj.getParent()).removeTableView((JetUTableView) obj);
            } else if ((Object) obj instanceof Dimension) {
                String dimName = ((Dimension) (Object) obj).getName();
                JBusinessLogic bl = ((Dimension) (Object) obj).getBusinessLogic();
                isRemove = ((Dimension) (Object) obj).getBLParent().removeChildByName(dimName) != null;

                // The name is also removed from every hierarchy that lists it, so no hierarchy
                // keeps a stale dimension. The hierarchies array is assumed to be non-null.
                if (bl != null) {
                    HierarchyInfo[] infoArr = bl.getHierarchyContainer().getHierarchies(dimName);// 从Hie中删除
                    for (int i = 0; i < infoArr.length; i++) {
                        infoArr[i].removeDimension(dimName);
                    }
                }
            }

            // The handle entry is dropped only when removal succeeded and the caller asked for it.
            if (isRemove && preHierarchy) {
                handles.remove(qName);
            }
        } else {
            // A null object reports an error and returns false.
            setError("Illegal handle: handle is null .");
        }
        return isRemove;
    }

    //--------------------------------------------------------------------------------------------------------
    //      得到列表
    //--------------------------------------------------------------------------------------------------------

    /**
     * 列出连接到此数据库和元结构的指定库上的字段名
     */
    public String[] getDBFields(String queryName) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        // A missing query reaches C as null, which sets an error and yields an empty array.
        return C((JetObject)S.getDatabase().GetQueryByResourceName(queryName));
    }

    public String[] getDBFields(String handle, String queryName) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        JetUQuery query = null;
        if (db != null) {
            query = db.GetQueryByResourceName(queryName);
        }

        // Unlike the root version, a missing database or query here returns an empty array without
        // setting an error.
        return (query == null) ? new String[0] : C((JetObject)query);
    }

    /**
     * Returns the resource names of the query's database fields. Every element must be a
     * JetUFldQueryField. Any exception, including a failed cast, gives an empty array and is
     * reported through I(e).
     */
    String[] C(JetObject qry) {
        String[] fieldNames;
        if (qry != null) {
            try {
                Vector fields = ((JetUQuery) qry).getDBFields();
                fieldNames = new String[fields.size()];
                int i = fieldNames.length;
                // Fills from the end, but each name keeps the index of its field, so order is
                // preserved.
                while (--i >= 0) {
                    fieldNames[i] = ((JetUFldQueryField) fields.elementAt(i)).getResourceName();
                }
            } catch (Exception e) {
                fieldNames = new String[0];
                I(e);
            }
        } else {
            fieldNames = new String[0];
            setError("getDBFields(): Illegal qryName .");
        }

        return fieldNames;
    }

    /**
     * 列出在根目录指定库上的表达式
     */
    public String[] getFormulae() {
        clearMsg();
        JetUUniverse.setUniverse(S);

        Vector formulaField = S.getDatabase().getFormulas();
        String[] formulaName = new String[formulaField.size()];

        // Counts down from size, so an empty formula list gives an empty array.
        for (int i = formulaName.length; --i >= 0;) {
            formulaName[i] = ((JetUFormula) formulaField.elementAt(i)).getResourceName();
        }

        return formulaName;
    }

    public String[] getFormulae(String handle) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        // An unknown handle leaves this empty vector, so the result is an empty array.
        Vector formulaField = new Vector();
        if (db != null) {
            formulaField = db.getFormulas();
        }

        String[] formulaName = new String[formulaField.size()];

        for (int i = formulaName.length; --i >= 0;) {
            formulaName[i] = ((JetUFormula) formulaField.elementAt(i)).getResourceName();
        }

        return formulaName;
    }

    /**
     * 列出在根目录指定库上的汇总
     */
    public String[] getSummaries() {
        clearMsg();
        Vector summaryField = S.getDatabase().getSummaries();
        String[] summaryNames = new String[summaryField.size()];
        for (int i = summaryNames.length; --i >= 0;) {
            summaryNames[i] = ((JetUSummary) summaryField.elementAt(i)).getResourceName();
        }

        return summaryNames;
    }
    public String[] getSummaries(String handle) {
        clearMsg();
        JetUDatabase db = addHierarchy(handle,S);
        
        // An unknown handle leaves this empty vector, so the result is an empty array.
        Vector summaryField = new Vector();
        if (db != null) {
            summaryField = db.getSummaries();
        }

        String[] summaryNames = new String[summaryField.size()];
        for (int i = summaryNames.length; --i >= 0;) {
            summaryNames[i] = ((JetUSummary) summaryField.elementAt(i)).getResourceName();
        }

        return summaryNames;
    }

    /**
     * 列出在根目录指定库上的SQL
     */
    public String[] getSQLs() {
        JetUUniverse.setUniverse(S);
        String[] sqlNames;
        // With no connection there are no file queries, and the result is an empty array.
        JetUConnection conn = S.getDatabase().getConnection();
        if (conn != null) {
            Vector sqlField = conn.getFileQueries();
            sqlNames = new String[sqlField.size()];
            for (int i = sqlNames.length; --i >= 0;) {
                sqlNames[i] = ((JetUFileQuery) sqlField.elementAt(i)).getResourceName();
            }
        } else {
            sqlNames = new String[0];
        }

        return sqlNames;
    }

    public String[] getSQLs(String handle) {
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        // Stays null when the handle finds no database. That case is handled the same as a missing
        // connection.
        JetUConnection conn = null;
        if (db != null) {
            conn = db.getConnection();
        }

        String[] sqlNames;
        if (conn != null) {
            Vector sqlField = conn.getFileQueries();
            sqlNames = new String[sqlField.size()];
            for (int i = sqlNames.length; --i >= 0;) {
                sqlNames[i] = ((JetUFileQuery) sqlField.elementAt(i)).getResourceName();
            }
        } else {
            sqlNames = new String[0];
        }

        return sqlNames;
    }

    /**
     * Returns the field names (getFldName) of a file query. getSQLColumnsMap returns the resource
     * names instead. A missing connection or query gives an empty array.
     */
    public String[] getSQLColumns(String queryName) {
        JetUUniverse.setUniverse(S);

        JetUConnection conn = S.getDatabase().getConnection();
        if (conn != null) {
            JetUFileQuery jufQry = conn.GetFileQueryByResourceName(queryName);
            if (jufQry != null) {
                Vector fieldVector = jufQry.getChildren();
                String[] fieldArray = new String[fieldVector.size()];
                for (int i = 0; i < fieldVector.size(); i++) {
                    fieldArray[i] = ((JetUFileQueryField) fieldVector.elementAt(i)).getFldName();
                }

                return fieldArray;
            }
        }

        return new String[0];
    }
    public String[] getSQLColumns(String handle, String queryName) {
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        JetUConnection conn = null;
        if (db != null) {
            conn = db.getConnection();
        }
        if (conn != null) {
            JetUFileQuery jufQry = conn.GetFileQueryByResourceName(queryName);
            if (jufQry != null) {
                Vector fieldVector = jufQry.getChildren();
                String[] fieldArray = new String[fieldVector.size()];
                for (int i = 0; i < fieldVector.size(); i++) {
                    fieldArray[i] = ((JetUFileQueryField) fieldVector.elementAt(i)).getFldName();
                }

                return fieldArray;
            }
        }

        return new String[0];
    }

    /**
     * Same lookup as getSQLColumns, but returns the resource names of the fields.
     */
    public String[] getSQLColumnsMap(String queryName) {
        JetUUniverse.setUniverse(S);

        JetUConnection conn = S.getDatabase().getConnection();
        if (conn != null) {
            JetUFileQuery jufQry = conn.GetFileQueryByResourceName(queryName);
            if (jufQry != null) {
                Vector fieldVector = jufQry.getChildren();
                String[] fieldArray = new String[fieldVector.size()];
                for (int i = 0; i < fieldVector.size(); i++) {
                    fieldArray[i] = ((JetUFileQueryField) fieldVector.elementAt(i)).getResourceName();
                }

                return fieldArray;
            }
        }

        return new String[0];
    }    
    public String[] getSQLColumnsMap(String handle, String queryName) {
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        JetUConnection conn = null;
        if (db != null) {
            conn = db.getConnection();
        }
        if (conn != null) {
            JetUFileQuery jufQry = conn.GetFileQueryByResourceName(queryName);
            if (jufQry != null) {
                Vector fieldVector = jufQry.getChildren();
                String[] fieldArray = new String[fieldVector.size()];
                for (int i = 0; i < fieldVector.size(); i++) {
                    fieldArray[i] = ((JetUFileQueryField) fieldVector.elementAt(i)).getResourceName();
                }

                return fieldArray;
            }
        }

        return new String[0];
    }

    /**
     * 列出在根目录指定库上的用户数据源
     */
    public String[] getUDSs() {
        clearMsg();
        JetUUniverse.setUniverse(S);
        Vector udsField = S.getDatabase().getDataSources();
        String[] udsNames = new String[udsField.size()];
        for (int i = udsNames.length; --i >= 0;) {
            udsNames[i] = ((JetUUserDataSource) udsField.elementAt(i)).getResourceName();
        }

        return udsNames;
    }
    public String[] getUDSs(String handle) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        Vector udsField = new Vector();
        if (db != null) {
            udsField = db.getDataSources();
        }

        String[] udsNames = new String[udsField.size()];
        for (int i = udsNames.length; --i >= 0;) {
            udsNames[i] = ((JetUUserDataSource) udsField.elementAt(i)).getResourceName();
        }

        return udsNames;
    }

    /**
     * 列出在根目录中指定库上的 HDS
     */
    public String[] getHDSs() {
        clearMsg();
        JetUUniverse.setUniverse(S);
        Vector HDSField = S.getDatabase().getHierDataSources();
        String[] hdsNames = new String[HDSField.size()];
        for (int i = hdsNames.length; --i >= 0;) {
            hdsNames[i] = ((JetUHierDataSource) HDSField.elementAt(i)).getResourceName();
        }

        return hdsNames;
    }
    public String[] getHDSs(String handle) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        Vector HDSField = new Vector();
        if (db != null) {
            HDSField = db.getHierDataSources();
        }

        String[] hdsNames = new String[HDSField.size()];
        for (int i = hdsNames.length; --i >= 0;) {
            hdsNames[i] = ((JetUHierDataSource) HDSField.elementAt(i)).getResourceName();
        }

        return hdsNames;
    }

    /**
     * Returns the field names of a user data source's UDS fields. A missing source gives an empty
     * array.
     */
    public String[] getUDSColumns(String dataSourceName) {
        clearMsg();
        JetUUniverse.setUniverse(S);

        JetUUserDataSource juuds = S.getDatabase().getDataSourceByResourceName(dataSourceName);
        if (juuds != null) {
            Vector fieldVector = juuds.getChildren();
            // Children that are not JetUUDSField are removed first so the cast below cannot fail.
            // The loop runs backwards so each removal does not shift the indexes still to be
            // visited.
            int i=fieldVector.size();
            while(--i >= 0) {
                if(!(fieldVector.elementAt(i) instanceof JetUUDSField)) {
                    fieldVector.removeElementAt(i);
                }
            }
            
            String[] fieldArray = new String[fieldVector.size()];
            for (i = 0; i < fieldVector.size(); i++) {
                fieldArray[i] = ((JetUUDSField) fieldVector.elementAt(i)).getFldName();
            }

            return fieldArray;
        }

        return new String[0];
    }        
    public String[] getUDSColumns(String handle, String dataSourceName) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        JetUUserDataSource juuds = null;
        if (db != null) {
            juuds = db.getDataSourceByResourceName(dataSourceName);
        }

        if (juuds != null) {
            Vector fieldVector = juuds.getChildren();
            // Backwards removal of non-UDS-field children, as in the single-argument version.
            int i=fieldVector.size();
            while(--i >= 0) {
                if(!(fieldVector.elementAt(i) instanceof JetUUDSField)) {
                    fieldVector.removeElementAt(i);
                }
            }
            
            String[] fieldArray = new String[fieldVector.size()];
            for (i = 0; i < fieldVector.size(); i++) {
                fieldArray[i] = ((JetUUDSField) fieldVector.elementAt(i)).getFldName();
            }

            return fieldArray;
        }

        return new String[0];
    } 
    /**
     * Same as getUDSColumns, but returns the resource names of the fields.
     */
    public String[] getUDSColumnsMap(String dataSourceName) {
        clearMsg();
        JetUUniverse.setUniverse(S);

        JetUUserDataSource juuds = S.getDatabase().getDataSourceByResourceName(dataSourceName);
        if (juuds != null) {
            Vector fieldVector = juuds.getChildren();
            // Backwards removal of non-UDS-field children, so later indexes stay valid.
            int i=fieldVector.size();
            while(--i >= 0) {
                if(!(fieldVector.elementAt(i) instanceof JetUUDSField)) {
                    fieldVector.removeElementAt(i);
                }
            }
            
            String[] fieldArray = new String[fieldVector.size()];
            for (i = 0; i < fieldVector.size(); i++) {
                fieldArray[i] = ((JetUUDSField) fieldVector.elementAt(i)).getResourceName();
            }

            return fieldArray;
        }

        return new String[0];
    }    
    public String[] getUDSColumnsMap(String handle, String dataSourceName) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        JetUUserDataSource juuds = null;
        if (db != null) {
            juuds = db.getDataSourceByResourceName(dataSourceName);
        }

        if (juuds != null) {
            Vector fieldVector = juuds.getChildren();
            // Backwards removal of non-UDS-field children, so later indexes stay valid.
            int i=fieldVector.size();
            while(--i >= 0) {
                if(!(fieldVector.elementAt(i) instanceof JetUUDSField)) {
                    fieldVector.removeElementAt(i);
                }
            }
            
            String[] fieldArray = new String[fieldVector.size()];
            for (i = 0; i < fieldVector.size(); i++) {
                fieldArray[i] = ((JetUUDSField) fieldVector.elementAt(i)).getResourceName();
            }

            return fieldArray;
        }

        return new String[0];
    }   
    
    /**
     * Returns the resource names of the procedures on the root database's connection. A null
     * database or connection gives an empty array, never null.
     */
    public String[] getProcedureNames(){
        clearMsg();
        JetUUniverse.setUniverse(S);
        
        JetUDatabase db =  S.getDatabase();
        JetUConnection conn = null;
        if (db != null) {
            conn = db.getConnection();
        }
        
        String [] protNames = null;
        if(conn != null) {
            Vector procedureField = conn.getProcedures();
            protNames = new String[procedureField.size()];
            
            for(int i=protNames.length; --i>=0; ){
                protNames[i] = ((JetUProcedure)procedureField.elementAt(i)).getResourceName();
            }
        } else {
            protNames = new String[0];
        }    
        return protNames;
    }

    /**
     * Returns the resource names of the procedures on the connection of the chosen database. A
     * null or empty hierarchy name selects the default database. With no database or no connection
     * the result is an empty array, never null.
     */
    public String[] getProcedureNames(String hierarchyName)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUConnection conn = null;
        JetUDatabase db;
        if (hierarchyName == null || hierarchyName.length() == 0)
          db = S.getDatabase();
        else
          db = S.getDatabase(hierarchyName);
        if (db != null)
			conn = db.getConnection();
		if (conn != null) {
            Vector v = conn.getProcedures();
			String ret[] = new String[v.size()];
            int j = ret.length;
			// Fills from the last index down, but ret[j] always comes from element j, so the names
			// keep the vector's order.
			while(--j >= 0)
                ret[j] = ((JetUProcedure)(v.elementAt(j))).getResourceName();
			return ret;
        } else {
            return (new String[0]);
        }
    }

    /**
     * Looks the procedure up on the default database's connection and returns field names. An
     * unknown procedure or a missing connection gives an empty array.
     */
    public String[] getProcColumns(String str_procedure)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUConnection conn = S.getDatabase().getConnection();
		if (conn !=null) {
            JetUProcedure proc = conn.getProcedureByResourceName(str_procedure);
			if (proc !=null) {
                Vector vFields = proc.getFields();
				String[] strRes = new String[vFields.size()];
				for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUProcField)vFields.elementAt(i)).getFldName();
				return strRes;
                  }
          }
		return new String[0];
    }

    /**
     * Method getProcColumns
     *
     * @param hierarchyName
     * @param str_procedure
     *
     * Returns procedure columns
     *
     **/
    public String[] getProcColumns(String hierarchyName, String str_procedure)
    {
        // Returns field names, while getProcColumnsMap returns resource names. A database that
        // cannot be resolved gives an empty array.
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(hierarchyName, S);
        JetUConnection conn = null;
        if(db != null)
            conn = db.getConnection();
        if(conn != null)
        {
            JetUProcedure proc = conn.getProcedureByResourceName(str_procedure);
            if(proc != null)
            {
                Vector vFields = proc.getFields();
                String strRes[] = new String[vFields.size()];
                for(int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUProcField)vFields.elementAt(i)).getFldName();
                return strRes;
            }
        }
        return new String[0];
    }

    /**
     * Method getProcColumnsMap
     *
     * @param str_procedure
     *
     * Returns map of procedure columns
     *
     **/
    public String[] getProcColumnsMap(String str_procedure)
    {
        // Same lookup as getProcColumns(String), but each entry is the field's resource name
        // instead of its field name.
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUConnection conn = S.getDatabase().getConnection();
        if (conn !=null) {
            JetUProcedure proc = conn.getProcedureByResourceName(str_procedure);
            if (proc !=null) {
                Vector vFields = proc.getFields();
                String[] strRes = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUProcField)vFields.elementAt(i)).getResourceName();
                return strRes;
            }
        }
        return new String[0];
    }


    /**
     * Method getProcColumnsMap
     *
     * @param hierarchyName
     * @param str_procedure
     *
     * Returns map of procedure columns
     *
     **/
    public String[] getProcColumnsMap(String hierarchyName, String str_procedure)
    {
        // Resource-name variant of getProcColumns(String, String). It returns an empty array when
        // there is no database, no connection or no such procedure.
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(hierarchyName, S);
        JetUConnection conn = null;
        if(db != null)
            conn = db.getConnection();
        if(conn != null)
        {
            JetUProcedure proc = conn.getProcedureByResourceName(str_procedure);
            if(proc != null)
            {
                Vector vFields = proc.getFields();
                String strRes[] = new String[vFields.size()];
                for(int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUProcField)vFields.elementAt(i)).getResourceName();
                return strRes;
            }
        }
        return new String[0];
    }

    /**
     * Method getParameter
     *
     *
     * Returns names of parameters
     *
     **/
    public String[] getParameter()
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
    	Vector v = S.getParameters();
		String[] ret = new String[v.size()];
      int j = ret.length;
      while(--j >= 0)
		  ret[j] = ((JetUParameter)(v.elementAt(j))).getResourceName();
        return ret;
    }

    /**
     * Method getParameter
     *
     *
     * @param hierarchyName
     *
     * Returns names of parameters
     *
     **/
    public String[] getParameter(String hierarchyName)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        // Starts empty so that a hierarchy without a database yields an empty array instead of
        // failing on size().
        Vector v = new Vector();
        JetUDatabase db = addHierarchy(hierarchyName, S);
        if(db != null)
            v = db.getParameters();
        String ret[] = new String[v.size()];
        for(int j = ret.length; --j >= 0;)
            ret[j] = ((JetUParameter)(v.elementAt(j))).getResourceName();
        return ret;
    }


    /**
     * Method getQueries
     *
     *
     * Returns names of queries
     *
     **/
    public String[] getQueries()
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        int iCnt = 0;
        String[] ret;
        // Only plain queries are listed. Queriables that are not JetUQuery, and demand queries,
        // are skipped. v is walked from the back while ret is filled from the front, so the names
        // come out in reverse order of the queriables.
        if (S != null) {
            Vector v = S.getQueriables();
			ret = new String[v.size()];
			int j = ret.length;
			while(--j >= 0)
				if ((v.elementAt(j) instanceof JetUQuery) &&
                    !(v.elementAt(j) instanceof JetUDemandQuery))
					ret[iCnt++] = ((JetUQuery)(v.elementAt(j))).getResourceName();
			} else {
            ret = new String [0];
          }
        // Trims the unused slots. For example, 5 queriables of which 3 are plain queries give a
        // ret of length 5 with iCnt 3, which is copied into an array of length 3. With a null
        // universe, iCnt is 0 and the empty array is kept.
        if (iCnt < ret.length) {
            String[] resArray = new String[iCnt];
            System.arraycopy(ret, 0, resArray, 0, iCnt);
            ret = resArray;
        }
        return ret;
    }

    /**
     * Method getQueries
     *
     *
     * @param hierarchyName
     *
     * Returns names of queries with restriction on hierarchy
     *
     **/
    public String[] getQueries(String hierarchyName)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(hierarchyName, S);
    	Vector v = new Vector();
        if(db != null)
            v = db.getQueries();
        //removing demand types.
        int j = v.size();
        // Walks backward so that removing an element does not shift the elements still to be
        // checked.
        while(--j >=0)
        {
           if(v.elementAt(j) instanceof JetUDemandQuery)
               v.removeElementAt(j);
        }
        // Here the result keeps the order of the database's queries, unlike getQueries().
        String ret[] = new String[v.size()];
        j = ret.length;
        while(--j >= 0)
            ret[j] = ((JetUQuery)(v.elementAt(j))).getResourceName();
        return ret;
    }

    /**
     * Strips a ".cat" or ".cat.xml" suffix. "sales.cat" and "sales.cat.xml" both give "sales", and
     * any other path is returned unchanged. path must not be null.
     */
    String getCatalogName(String path)
    {
        if(path.endsWith(".cat"))
            return path.substring(0, path.length() - ".cat".length()); // old repository
        else if(path.endsWith(".cat" + ".xml"))
            return path.substring(0, path.length() - (".cat" + ".xml").length()); // xml repository
        else
            return path;
    }

    /**
     * Maps a catalog object to a numeric type code. The first matching branch wins, so a more
     * specific type must be tested before any type it also matches. Null or an unmatched type
     * gives -1.
     */
    int getClassType(JetObject o)
    {
        int nRet = -1;
        if(o != null)
        {
            // The JetUDemandQuery test stays ahead of the JetUQuery test, so a demand query that
            // also passes instanceof JetUQuery is reported as 25, not 5.
            if(o instanceof JetUUniverse)
                nRet = 0; // catalog
            else if((Object)o instanceof JetUDatabase)
                nRet = 15; // database
            else if(o instanceof JetUConnection)
                nRet = 1; // connection
            else if ((Object)o instanceof JetUXMLConnection)
                nRet = 26; // xml connection
            else if ((Object)o instanceof MetadataContainerImpl)
            	nRet = 27; // xml metadata container
            else if(o instanceof JetUDemandQuery)
                nRet = 25; // user prompt
            else if(o instanceof JetUQuery)
                nRet = 5; // query
            else if(o instanceof JetUProcedure)
                nRet = 6; // procedure
            else if(o instanceof JetUUserDataSource)
                nRet = 8; // user data source
            else if(o instanceof JetUFileQuery)
                nRet = 7; // file query
            else if(o instanceof JetUSummary)
                nRet = 10; // summary
            else if(o instanceof JetUFormula)
                nRet = 9; // formula
            else if(o instanceof JetUParameter)
                nRet = 11; // parameter
            else if((Object)o instanceof JetUWherePortion)
                nRet = 12; // where portion
            else if(o instanceof JetUTableView)
            {
                // A table view that is none of table, view, synonym or alias leaves the code at
                // -1.
                if(((JetUTableView)o).isTable())
                    nRet = 2; // table
                else if(((JetUTableView)o).isView())
                    nRet = 3; // view
                else if(((JetUTableView)o).isSynonym())
                    nRet = 13; // synonym
                else if(((JetUTableView)o).isAlias())
                    nRet = 14; // alias
            }
            else if((Object)o instanceof JetUFileQueryField || (Object)o instanceof JetUProcField ||
                    (Object)o instanceof JetUQueryField || (Object)o instanceof JetUUDSField ||
                    o instanceof JetUField)
                nRet = 4; // field
            else if((Object)o instanceof JetUHierDataSource)
                nRet = 16; // hierarchical data source
            else if(o instanceof BusinessLogic)
                nRet = 17; // business logic
            else if((Object)o instanceof Category)
                nRet = 18; // category
            else if((Object)o instanceof Dimension)
                nRet = 19; // dimension
            else if((Object)o instanceof Measure)
                nRet = 20; // measure
            else if((Object)o instanceof DetailInfo)
                nRet = 22; // detail
            else if((Object)o instanceof Hierarchy)
                nRet = 23; // hierarchy
            else if((Object)o instanceof HierarchyContainerImpl)
                nRet = 24; // hierarchy container
        }
        return nRet;
    }

    /**
     *
     * Returns names of tables and Views.
     *
     */
     public String[] getTables() {
        // A null hierarchy name is passed to Z. Every element Z returns is cast to JetUTableView.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        String[] ret = null;
        v = Z((String)null);
        ret = new String[v.size()];
		for(int j = ret.length; --j >= 0;)
			ret[j] = ((JetUTableView)(v.elementAt(j))).getResourceName();
		return ret;
    }

    /**
     *
     * Returns names of tables and Views.
     *
     */
     public String[] getTables(String hierarchyName) {
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        String[] ret = null;
        v = Z(hierarchyName);
        ret = new String[v.size()];
		for(int j = ret.length; --j >= 0;)
			ret[j] = ((JetUTableView)(v.elementAt(j))).getResourceName();
		return ret;
    }

    /**
     *
     * Returns names of columns in the table if name is of the table or view
     * otherwise an empty array.
     *
     */
     public String[] getTableColumns(String str_ObjectName) {
        // Compares the table name, ignoring case. The search runs from the end, so if several
        // tables or views match, the one latest in the list wins. No match gives an empty array.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z((String)null);
        int j = v.size();
        while (--j >= 0)
            if (((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName) ) {
                Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getFldName();
                return strRes;
            }
        return new String[0];
    }

    /**
     *
     * Returns names of columns in the table if name is of the table or view
     * otherwise an empty array.
     *
     */
     public String[] getTableColumns(String str_TableName, boolean resourceName) {
        // resourceName chooses which name is compared: the resource name when true, the table name
        // otherwise. As above, the last match in the list wins.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z((String)null);
        int j = v.size();
        while (--j >= 0)
            if ((resourceName && ((JetUTableView)v.elementAt(j)).getResourceName().equalsIgnoreCase(str_TableName)) ||
            (!resourceName && ((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_TableName))) {
            Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getFldName();
                return strRes;
            }
        return new String[0];
    }

    /**
     * Method getTableColumns
     *
     *
     * @param hierarchyName
     * @param str_ObjectName
     *
     * Returns names of columns in the table if name is of the table or view
     *
     **/
    public String[] getTableColumns(String hierarchyName, String str_ObjectName)
    {
        // Same search as getTableColumns(String), but over the tables and views of the given
        // hierarchy's database.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z(hierarchyName);
        int j = v.size();
        while (--j >= 0)
            if (((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName) ) {
                Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getFldName();
                return strRes;
            }
        return new String[0];
    }

    /**
     * Method getTableColumns
     *
     * @param hierarchyName
     * @param str_ObjectName
     * @param resourceName
     *
     * Returns names of columns in the table if name is of the table or view
     * otherwise an empty array.
     *
     **/
    public String[] getTableColumns(String hierarchyName, String str_ObjectName,
        boolean resourceName)
    {
        // Hierarchy-scoped search that compares either resource names or table names, depending on
        // resourceName.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z(hierarchyName);
        int j = v.size();
        while (--j >= 0)
            if ((resourceName &&
                    ((JetUTableView)v.elementAt(j)).getResourceName().equalsIgnoreCase(str_ObjectName)) ||
                (!resourceName &&
                ((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName))) {
                Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getFldName();
                return strRes;
            }
        return new String[0];
    }

    /**
     *
     * Returns resource names of columns in the table if name is of the table or view
     * otherwise an empty array.
     *
     */
     public String[] getTableColumnsMap(String str_ObjectName) {
        // Same table search as getTableColumns(String), but each entry is the column's resource
        // name instead of its field name.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z((String)null);
        int j = v.size();
        while (--j >= 0)
            if (((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName) ) {
            Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getResourceName();
                return strRes;
            }
        return new String[0];
    }

    /**
     * Method getTableColumnsMap
     *
     * @param str_ObjectName
     * @param resourceName
     *
     * Returns resource names of columns in the table if name is of the table or view
     * otherwise an empty array.
     *
     **/
     public String[] getTableColumnsMap(String str_ObjectName, boolean resourceName) {
        // resourceName picks the compared name. Column resource names are returned, not field
        // names.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z((String)null);
        int j = v.size();
        while (--j >= 0)
            if ((resourceName && ((JetUTableView)v.elementAt(j)).getResourceName().equalsIgnoreCase(str_ObjectName)) ||
            (!resourceName && ((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName))) {
            Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getResourceName();
                return strRes;
          }
        return new String[0];
    }


    /**
     *
     * Returns resource names of columns in the table if name is of the table or view
     * otherwise an empty array.
     *
     */
     public String[] getTableColumnsMap(String hierarchyName, String str_ObjectName) {
        // Hierarchy-scoped variant of getTableColumnsMap(String), returning column resource names.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z(hierarchyName);
        int j = v.size();
        while (--j >= 0)
            if (((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName) ) {
            Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getResourceName();
                return strRes;
            }
        return new String[0];
    }

    /**
     * Method getTableColumnsMap
     *
     * @param hierarchyName
     * @param str_ObjectName
     * @param resourceName
     *
     * Returns resource names of columns in the table if name is of the
     * table or view otherwise an empty array.
     *
     **/
    public String[] getTableColumnsMap(String hierarchyName, String str_ObjectName,
        boolean resourceName)
    {
        // Hierarchy-scoped search by resource name or table name that returns column resource
        // names.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z(hierarchyName);
        int j = v.size();
        while (--j >= 0)
            if ((resourceName &&
                    ((JetUTableView)v.elementAt(j)).getResourceName().equalsIgnoreCase(str_ObjectName)) ||
                (!resourceName &&
                ((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName))) {
                Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getResourceName();
                return strRes;
            }
        return new String[0];
    }

    /**
     * Method Z
     *
     * @param hierarchyName
     *
     * Method returns the tables and views in the current connection.
     *
     **/
     Vector Z(String hierarchyName)
     {
        // Returns an empty vector, never null, when the database or its connection is missing.
        // Callers rely on this to size their arrays, and they cast each element to JetUTableView.
        clearMsg();
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        JetUDatabase db = addHierarchy(hierarchyName, S);
        JetUConnection conn = null;
        if(db != null)
            conn = db.getConnection();
        if(conn != null)
            v = conn.getTableViews();
        return v;
    }

    /**
     * Method getSPFields
     *
     * @param hierarchyName
     * @param str_SPName
     * @param resourceName
     *
     * Returns names of fields of the stored procedure if found
     * otherwise an empty array.
     *
     **/
    public String[] getSPFields(String hierarchyName, String str_SPName,
        boolean resourceName)
    {
        // Each element of C(hierarchyName) is cast to JetUProcedure. resourceName chooses between
        // the resource name and the procedure name, compared ignoring case. The backward search
        // means the last match wins.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = C(hierarchyName);
        int j = v.size();
        while (--j >= 0)
            if ((resourceName &&
                    ((JetUProcedure)v.elementAt(j)).getResourceName().equalsIgnoreCase(str_SPName)) ||
                (!resourceName &&
                ((JetUProcedure)v.elementAt(j)).getProcedureName().equalsIgnoreCase(str_SPName))) {
                Vector vFields = ((JetUProcedure)v.elementAt(j)).getFields();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUProcField)vFields.elementAt(i)).getFldName();
                return strRes;
            }
        return new String[0];
    }

    /**
     * Method getSPFieldsMap
     *
     * @param hierarchyName
     * @param str_SPName
     * @param resourceName
     *
     * Returns resource names of fields of the stored procedure if found
     * otherwise an empty array.
     *
     **/
    public String[] getSPFieldsMap(String hierarchyName, String str_SPName,
        boolean resourceName)
    {
        // Same search as getSPFields, but it returns each field's resource name instead of its
        // field name.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = C(hierarchyName);
        int j = v.size();
        while (--j >= 0)
            if ((resourceName &&
                    ((JetUProcedure)v.elementAt(j)).getResourceName().equalsIgnoreCase(str_SPName)) ||
                (!resourceName &&
                ((JetUProcedure)v.elementAt(j)).getProcedureName().equalsIgnoreCase(str_SPName))) {
                Vector vFields = ((JetUProcedure)v.elementAt(j)).getFields();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUProcField)vFields.elementAt(i)).getResourceName();
                return strRes;
            }
        return new String[0];
    }

    /**
     *
     * Returns names of all tables and Views in the current connection.
     *
     */
    public String[] getTables(boolean asUser) {
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        String[] ret = null;
        // Every element of the returned vector is cast to String, so it must hold only names.
        v = WARNING("", asUser,-1);
        ret = new String[v.size()];
		for(int j = ret.length; --j >= 0;)
			ret[j] = (String)(v.elementAt(j));
		return ret;
    }

    /**
     *
     * Returns names of all tables and Views in the current connection.
     *
     */
    public String[] getTables(String hierarchyName, boolean asUser)
    {
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        String[] ret = null;
        // Same as getTables(boolean), but the hierarchy name is passed through instead of an empty
        // string.
        v = WARNING(hierarchyName, asUser,-1);
        ret = new String[v.size()];
		for(int j = ret.length; --j >= 0;)
			ret[j] = (String)(v.elementAt(j));
		return ret;
    }

    /**
     *
     * Returns fields names of the query, grouped by tables name.
     *
     */
	public QueryTableInfo getColumns(String queryName, boolean withTableFields)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        // Uses the default database. For an unknown query, an error message is set and an empty
        // QueryTableInfo is returned rather than null.
        JetUQuery q = S.getDatabase().GetQueryByResourceName(queryName);
        if (q == null) {
            setError("getColumns("+queryName+"): void query name. ");
            return new QueryTableInfo(1);
        }
		return Z(q, withTableFields);
    }

    /**
     *
     * Returns fields names of the query, grouped by tables name.
     *
     */
	public QueryTableInfo getColumns(String hierarchyName, String queryName,
        boolean withTableFields)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        // An unresolvable hierarchy leaves q null and takes the same error path as an unknown
        // query name.
        JetUDatabase db = addHierarchy(hierarchyName, S);
        JetUQuery q = null;
        if(db != null)
            q = db.GetQueryByResourceName(queryName);
        if (q == null) {
            setError("getColumns("+queryName+"): void query name. ");
            return new QueryTableInfo(1);
        }
		return Z(q, withTableFields);
    }

	/**
	 * Groups the query's selected fields by the show name of their table. When withTableFields is
	 * true, it instead lists every column of each table the query uses.
	 */
	QueryTableInfo Z(JetUQuery query,boolean withTableFields)
    {
        Vector v = query.getDBFields();
        Vector tables = new Vector();
        String fldName;
        String tableName;
        JetUQueryField qf;

        // all table used in query
        Vector vTables = query.getPsqlQuery().getPsqlTablesVector();
        QueryTableInfo hashQueryTableInfo = new QueryTableInfo(8);

        // Only JetUFldQueryField entries are grouped. Other query field kinds carry no table and
        // are skipped. tables records each table show name in the order its first field appears.
        for(int i = 0; i < v.size(); i++)
        {
            qf = (JetUQueryField)v.elementAt(i);
            if((Object)qf instanceof JetUFldQueryField)
            {
                tableName = ((JetUFldQueryField)(Object)qf).getTableShowName();
                fldName = qf.getFldName();
                // A table already seen gets the field appended to its existing entry, so each
                // table appears once in the grouping.
                int tempInx = hashQueryTableInfo.indexOf(tableName);
                if(tempInx == -1)
                {
                    TableInfo tableInfoHash = new TableInfo(tableName, 16);
                    tableInfoHash.add(fldName);
                    hashQueryTableInfo.add(tableInfoHash);
                    tables.add(tableName);
                }else
                {
                    TableInfo tInfo = hashQueryTableInfo.getTableInfo(tempInx);
                    tInfo.add(fldName);
                }
            }
        }
        PsqlTable tempTable;
        // Then appends the query's tables that contributed no selected field, so that
        // withTableFields also covers them. These tables are not added to the grouping itself.
        for (int i=0;i<vTables.size();i++)
        {
            tempTable=(PsqlTable)vTables.elementAt(i);
            String str=tempTable.getShowName(false);
            if(hashQueryTableInfo.indexOf(str)==-1)
                tables.add(str);
        }
        // With withTableFields, the grouping built above is not returned. Each name in tables is
        // looked up as a resource name on the query's connection. Names not found there are left
        // out of the result.
        if(withTableFields)
        {
            QueryTableInfo retQueryTableInfo = new QueryTableInfo(8);
            JetUConnection conn = query.getDatabase().getConnection();
            for(int i = 0; i < tables.size(); i++)
            {
                String tName = (String)tables.elementAt(i);
                        JetUTableView table=conn.GetTableOrViewByResourceName(tName);
                        if(table!=null)
                        {
                            Vector vCol = table.getFields();
                            TableInfo tableInfo = new TableInfo(tName, 16);
                            for(int j = 0; j < vCol.size(); j++)
                                tableInfo.add(((JetUField)vCol.elementAt(j)).getFldName());
                            retQueryTableInfo.add(tableInfo);
                        }
            }
            return retQueryTableInfo;
        }
        return hashQueryTableInfo;
    }

    /**
     * Method getMapColumns
     *
     * @param queryName
     *
     * Method produces mapping of query result fields and query tables.
     *
     **/
	public QueryTableInfo getMapColumns(String queryName)
    {
        // Uses the default database. An unknown query sets an error and returns an empty
        // QueryTableInfo.
        JetUUniverse.setUniverse(S);
        JetUQuery q = S.getDatabase().GetQueryByResourceName(queryName);
        if (q == null) {
            setError("getMapColumns("+queryName+"): void query name. ");
            return new QueryTableInfo(1);
        }
	return C(q);
    }


    /**
     * Method getMapColumns
     * 
     * @param hierarchyName
     * @param queryName
     *
     * Method produces mapping of query result fields and query tables.
     *
     **/
	public QueryTableInfo getMapColumns(String hierarchyName, String queryName)
    {
        JetUUniverse.setUniverse(S);
        // An unresolvable hierarchy leaves q null and reports the same error as an unknown query
        // name.
        JetUDatabase db = addHierarchy(hierarchyName, S);
        JetUQuery q = null;
        if(db != null)
            q = db.GetQueryByResourceName(queryName);
        if (q == null) {
            setError("getMapColumns("+queryName+"): void query name. ");
            return new QueryTableInfo(1);
        }
	return C(q);
    }

    // -------------------------------------------------------------
    QueryTableInfo C( JetUQuery q ) {
	Vector f = q.getDBFields();
	Vector fromTables = new Vector();
	QueryTableInfo info = new QueryTableInfo( 8 );
	// S is made the current universe before any catalog lookup. Every public entry point here does
	// this first.
	JetUUniverse.setUniverse( this.S );
	for( int i=0; i < f.size(); i++ ) {
	    final JetUQueryField fld = ( JetUQueryField )f.elementAt( i );
	    if ( !( fld instanceof JetUFldQueryField ) ) {
		continue;
	    }

	    String tabName = ( ( JetUFldQueryField )fld
			       ).getTableShowName();
	    String colName = fld.getResourceName();
	    int tableIdx = info.indexOf( tabName );
	    if ( tableIdx == -1 ) {
		TableInfo ti = new TableInfo( tabName, 16 );
		ti.add( colName );
		info.add( ti );
		fromTables.add( tabName );
	    }
	    else {
		( info.getTableInfo( tableIdx ) ).add( colName );
	    }
	}
	return info;
    }

    // -----------------------------------------------------------

    /**
     *  Returns the resource names of the composite columns of a query
     *  in the default catalog.
     *
     *  @param name		The resource name of the query.
     *  @return		The Array of composite columns.
     */
    public String[] getCompColumns( String name ) {
	JetUUniverse.setUniverse( this.S );
	return this.B( this.S.getDatabase().
		GetQueryByResourceName( name ) );
    }

    /**
     *  Returns the resource names of the composite columns of a query
     *  in the given catalog.
     *
     *  @param db		The database containing the query.
     *  @param name	The resource name of the query (table).
     *  @return		The Array of composite columns.
     *	@see CatalogAPI#getCompColumns(String)
     */
    public String[] getCompColumns( String db, String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null?
		new String[] { } :
		this.B( temp.GetQueryByResourceName( name ) );
    }

    /**
     * Lists the resource names of the query's composite columns in field order. q must not be
     * null.
     */
    String[] B( JetUQuery q ) {
	Vector compCols = new Vector();

	Vector fields = q.getFields();
	for( int i = 0; i < fields.size(); i++ ) {
	    JetUQueryField field = ( JetUQueryField )fields.elementAt( i );
	    if (!(field instanceof JetUCompColQueryField)) {
		continue;
	    }

	    compCols.add(field);
	}

	String names[] = new String[compCols.size()];
	for (int i = 0; i < compCols.size(); i++) {
	    names[i] =
		((JetUCompColQueryField)compCols.elementAt(i)).getResourceName();
	}

	return names;
    }

    // ----------------------------------------------
    
    /**
     *  Returns the qualified names of the composite columns of a query
     *  in the given catalog.
     *
     *  @param tblCat	The database containing the query.
     *  @param name	The resource name of the query (table).
     *  @return		The Array of composite column handles.
     */
    public String[] getCompColumnHandles( String tblCat, String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( tblCat, this.S );
	return temp == null?
		new String[] { } :
		this.IsModified( temp.GetQueryByResourceName( name ) );
    }

    /**
     * Same filter as B, but returns qualified names instead of resource names. q must not be null.
     */
    String[] IsModified( JetUQuery q ) {
	Vector compCols = new Vector();

	Vector fields = q.getFields();
	for( int i = 0; i < fields.size(); i++ ) {
	    JetUQueryField field = ( JetUQueryField )fields.elementAt( i );
	    if (!(field instanceof JetUCompColQueryField)) {
		continue;
	    }

	    compCols.add(field);
	}

	String names[] = new String[compCols.size()];
	for (int i = 0; i < compCols.size(); i++) {
	    names[i] =
		((JetUCompColQueryField)compCols.elementAt(i)).getQualifyName();
	}

	return names;
    }

    // ----------------------------------------------
    
    /**
     *  Returns all the join definitions of a query. Each row holds the
     *  left table, the left column, the right table, the right column,
     *  the join operator, the SQL92 flag and the outer join type.
     *
     *  @param name	The name of the query.
     *  @return		The join definitions array.
     */
    public String[][] getJoins( String name ) {
	JetUUniverse.setUniverse( this.S );
	return this.D( this.S.getDatabase().
		GetQueryByResourceName( name ) );
    }

    /**
     *  Returns all the join definitions of a query in the given catalog.
     *  Each row holds the left table, the left column, the right table,
     *  the right column, the join operator, the SQL92 flag and the
     *  outer join type.
     *
     * @param db		The database containing the query.
     * @param name	The name of the query (table).
     * @return		The join definitions array.
     */
    public String[][] getJoins( String db, String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new String[ 0 ][ 0 ] )
	: this.D( temp.GetQueryByResourceName(
							 name ) );
    }

    /**
     *  Returns the join definitions of a query as JoinInfo objects.
     *
     *  @param name	The name of the query (table).
     *  @return		An array of joins.
     */
    public JoinInfo[] getJoinInfos( String name ) {
	return this.JDBC( this.getJoins( name ) );
    }

    /**
     *  Returns the join definitions of a query in the given catalog
     *  as JoinInfo objects.
     *
     *  @param db		The name of the catalog.
     *  @param name	The name of the query (table).
     *  @return		An array of joins.
     */
    public JoinInfo[] getJoinInfos( String db, String name ) {
	return this.JDBC( this.getJoins( db, name ) );
    }

    JoinInfo[] JDBC( String[][] joinsArray ) {
	if ( joinsArray != null ) {
	    final JoinInfo[] jArr = new JoinInfo[ joinsArray.length ];
	    for( int i=0; i < jArr.length; i++ ) {
		int type = 0;
		try {
		    // Column 6 holds String.valueOf of the outer join type, as written by D. Text that
		    // does not parse falls back to type 0.
		    type = Integer.parseInt( joinsArray[ i ][ 6 ] );
		}
		catch( NumberFormatException e ) {
		    type = 0;
		}

		// The row layout comes from D. The operator at index 4 is passed third because JoinInfo
		// takes it between the left and right sides. Index 5 is "true" or "false" from
		// String.valueOf on a boolean.
		jArr[ i ] = new JoinInfo(
			joinsArray[ i ][ 0 ], // left table
			joinsArray[ i ][ 1 ], // left col
			joinsArray[ i ][ 4 ], // join operator
			joinsArray[ i ][ 2 ], // right table
			joinsArray[ i ][ 3 ], // right col
			joinsArray[ i ][ 5 ].equalsIgnoreCase( "true" ),
			type );
	    }
	    return jArr;
	}
	else
	return new JoinInfo[ 0 ];
    }

    /**
     * Each row always has 7 entries, which the JoinInfo conversion indexes up to 6. A null query
     * gives an empty array with no error.
     */
    String[][] D( JetUQuery qry ) {
	String result[][];
	if ( qry != null ) {
	    final Vector joinVector = qry.getPsqlQuery().getPsqlJoinsVector();
	    result = new String[ joinVector.size() ][ 7 ];

	    for( int i=0; i < joinVector.size(); i++ ) {
		final PsqlJoin thisJoin = ( PsqlJoin )joinVector.elementAt( i );
		// left tab name
		result[ i ][ 0 ] = thisJoin.getTableFrom().getName();
		// left col name
		result[ i ][ 1 ] = thisJoin.getColumnFrom().getName();
		// right tab name
		result[ i ][ 2 ] = thisJoin.getTableTo().getName();
		// right col name
		result[ i ][ 3 ] = thisJoin.getColumnTo().getName();
		// comparison operator
		result[ i ][ 4 ] = thisJoin.getOperator();
		// SQL92 flag
		result[ i ][ 5 ] = String.valueOf( thisJoin.isSql92() );
		// Join type
		result[ i ][ 6 ] = String.valueOf( thisJoin.getOuterJoin() );
	    }
	}
	else {
	    result = new String[ 0 ][ 0 ];
	}
	return result;
    }

    // --------------------------------------------------------------

    /**
     *  Returns the QBE information for all columns selected by a query.
     *  Each row holds the table name, the column name and then the
     *  column's conditions.
     *
     *  @param name	The name of a query (table).
     *  @return		The QBE information (conditions on table entries).
     */
    public String[][] getQBEInfo( String name ) {
	JetUUniverse.setUniverse( this.S );
	return this.F( this.S.getDatabase().
		GetQueryByResourceName( name ) );
    }

    /**
     *  Returns the QBE information for all columns selected by a query
     *  in the given catalog. Each row holds the table name, the column
     *  name and then the column's conditions.
     *
     * @param db		The catalog containing the table.
     * @param name	The name of query ( table ).
     * @return 		The QBE information (conditions on table entries).
     */
    public String[][] getQBEInfo( String db, String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new String[ 0 ][ 0 ] )
	: this.F(
			 temp.GetQueryByResourceName( name ) );
    }

    /**
     *  Builds the QBE array of a query.
     *
     *  @param query	A Jet Query.
     *  @return		A String[][] of Query cell values.
     *  @see CatalogAPI#getQBEInfos(String)
     */
    String[][] F( JetUQuery query ) {
	String result[][];
	if ( query != null ) {
	    // find the largest number of conditions on one column
	    final Vector selColsVector = query.getPsqlQuery().
		    getSelColsVector();
	    int maxQBECond = 0;
	    for( int i=0; i < selColsVector.size(); i++ ) {
		PsqlSelColumn col = ( PsqlSelColumn )selColsVector.elementAt( i );
		Vector temp = col.getConditionsVector();
		if ( temp.size() > maxQBECond ) {
		    maxQBECond = temp.size();
		}
	    }
	    // Each row is two name slots plus room for the longest condition list. With columns
	    // holding 1 and 3 conditions, every row has 5 entries, and the shorter row keeps nulls in
	    // its unused slots.
	    result = new String[ selColsVector.size() ][ maxQBECond + 2 ];

	    for( int i=0; i < selColsVector.size(); i++ ) {
		PsqlSelColumn col = ( PsqlSelColumn )selColsVector.elementAt( i );
		Vector conds = col.getConditionsVector();
		result[ i ][ 1 ] = col.getName();
		result[ i ][ 0 ] = col.getTableName();

		for( int thisCond=0; thisCond < conds.size(); thisCond++ ) {
		    final String thisCondition = ( String )conds.elementAt( thisCond );
		    result[ i ][ thisCond + 2 ]	= thisCondition;
		}
	    }
	}
	else {
	    result = new String[ 0 ][ 0 ];
	}
	return result;
    }

    /**
     *  Returns the QBE information of a query as QBEInfo objects.
     *
     *  @param name	The name of the query (table).
     *  @return		A list of the QBE information.
     */
    public QBEInfo[] getQBEInfos( String name ) {
	return this.JDBC_ODBC_BRIDGE( this.getQBEInfo( name ) );
    }

    /**
     *  Returns the QBE information of a query in the given catalog
     *  as QBEInfo objects.
     *
     *  @param db		The name of the catalog.
     *  @param name	The name of the query (table).
     *  @return		A list of the QBE information.
     */
    public QBEInfo[] getQBEInfos( String db, String name ) {
	return this.JDBC_ODBC_BRIDGE( this.getQBEInfo( db, name ) );
    }

    /**
     * A null or empty input gives an empty array. Each result carries the row's table and column
     * names with one condition.
     */
    QBEInfo[] JDBC_ODBC_BRIDGE( String[][] qbeArray ) {
	int index = 0;
	if ( qbeArray != null ) {
	    // The buffer holds rows times the width of row 0, which is an upper bound because F makes
	    // every row the same width. Two rows of width 5 give a buffer of 10, though at most 6
	    // cells can hold conditions.
	    QBEInfo[] qbeList = new QBEInfo[ qbeArray.length == 0 ? 0
					     : qbeArray.length * qbeArray[ 0 ].length ];
	    for( int row=0; row < qbeArray.length; row++ ) {
		// Starting at 2 skips the table and column slots. The null and empty checks below drop the
		// padding F leaves in shorter rows.
		for( int col=2; col < qbeArray[ row ].length; col++ ) {
		    if ( ( qbeArray[ row ][ col ] == null ) || ( qbeArray[
				 row ][ col ].length() == 0 ) ) {
			continue;
		    }
		    qbeList[ index++ ] = new QBEInfo( qbeArray[ row ][ 0 ],
						      qbeArray[ row ][ 1 ],
						      qbeArray[ row ][ col ] );
		}
	    }
	    // trimmed the array to correct size.
	    QBEInfo[] temp = new QBEInfo[ index ];
	    System.arraycopy( qbeList, 0, temp, 0, index );
	    return temp;
	}
	else {
	    return new QBEInfo[ 0 ];
	}

    }

    // --------------------------------------------------------------

    /**
     *  Returns the names of the queries of the catalog that are used
     *  as subqueries in the conditions of the given query.
     *
     *  @param name	The name of the query.
     *  @return		An array of subquery names.
     */
    public String[] getSubQueries( String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUQuery query = this.S.getDatabase().
		GetQueryByResourceName( name );
	if ( query == null ) {
	    this.setError( "getSubQueries(" + name +
			    "): " + "invalid query name" );
	}

	// With an unknown name, LoadNoCache still runs with null. It records its own error and returns
	// an empty array.
	return this.LoadNoCache( query );
    }

    /**
     *  Returns the names of the queries of the catalog that are used
     *  as subqueries in the conditions of the given query.
     *
     *  @param db		The name of the catalog.
     *	@param name	The name of a query (table).
     *  @return		The subqueries in a list.
     */
    public String[] getSubQueries( String db,
	    String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db,
		this.S );
	JetUQuery query = null;
	if ( temp != null ) {
	    query = temp.GetQueryByResourceName( name );
	}

	if ( query == null ) {
	    this.setError( "getSubQueries(" + name +
			    "): " + "invalid query name" );
	}
	// A null catalog and an unknown query both end up here with query still null and give an empty
	// array.
	return this.LoadNoCache( query );
    }

    String[] LoadNoCache( JetUQuery outerQuery ) {
	Vector topSQNames = new Vector();

	if ( outerQuery != null ) {
	    JetUDatabase catalog = outerQuery.getDatabase();
	    final Vector children = catalog.getQueries();
	    final String[] queryNms = new String[ children.size() ];
	    // collect the names of all queries of the catalog
	    for( int i=0; i < children.size(); i++ ) {
		queryNms[ i ] = ( ( JetUQuery )children.elementAt( i ) ).
			getResourceName();
	    }
	    final RptPsqlQuery mQuery = outerQuery.getPsqlQuery();
	    Vector subQueries;
	    final Vector searchGroups = mQuery.getSearchConditionGroups();
	    if ( ( searchGroups == null ) || ( searchGroups.size() == 0 ) ) {
		subQueries = mQuery.getAndExpressionVector();
		if ( ( subQueries != null ) && ( subQueries.size() != 0 ) ) {
		    String sqlLeft = null;
		    String sqlRight = null;
		    int x = 0; // index of vector
		    // The and-expression vector is flat, with 4 entries per condition: logical operator,
		    // left operand, compare operator, right operand. Integer division ignores a trailing
		    // partial group, so 9 entries give 2 conditions.
		    int size = subQueries.size() / 4; // 4 entries / condition
		    for( int i=0; i < size; i++ ) {
			x++; // skip operator name
			sqlLeft = ( String )subQueries.elementAt( x++ );
			x++; // skip compare op
			sqlRight = ( String )subQueries.elementAt( x++ );
			this.I( topSQNames, queryNms, sqlLeft );
			this.I( topSQNames, queryNms, sqlRight );
		    }
		}
	    }
	    else {
		// Only the first search condition group is read. Each entry is a String[] with the left
		// operand at 0, the compare operator at 1, the right operand at 2 and the logical operator
		// at 3.
		subQueries = ( Vector )searchGroups.elementAt( 0 );
		String sqlLeft = null;
		String sqlRight = null;
		for( int i=0; i < subQueries.size(); i++ ) {
		    final String[] conditions = ( String[] )subQueries.elementAt( i );
		    sqlLeft = conditions[ 0 ];
		    sqlRight = conditions[ 2 ];
		    this.I( topSQNames, queryNms, sqlLeft );
		    this.I( topSQNames, queryNms, sqlRight );
		}
	    }
	    // build return array
	    final String[] allSubQueries = new String[ topSQNames.size() ];
	    for( int i=0; i < topSQNames.size(); i++ ) {
		// Every entry in topSQNames must have at least one character, because substring(1) throws
		// on an empty string.
		allSubQueries[ i ] = ( ( String )topSQNames.elementAt( i ) ).
			substring( 1 ); // drop the leading character
	    }
	    return allSubQueries;
	}
	else {
	    this.setError( "getSubQueries( ): " +
			    "void qryName" );
	    return new String[ 0 ];
	}
    }

    // --------------------------------------------------------------

    /**
     *  Returns the AND conditions of a query. Each row holds the left
     *  operand, the comparison operator, the right operand and the
     *  logical operator.
     *
     *  @param name	The name of the query.
     *  @return		A list of the AND condition strings.
     */
    public String[][] getAndConditions( String name ) {
	JetUUniverse.setUniverse( this.S );
	return this.J( this.S.getDatabase().
		GetQueryByResourceName( name ) );
    }

    /**
     *  Returns the AND conditions of a query in the given catalog.
     *  Each row holds the left operand, the comparison operator, the
     *  right operand and the logical operator.
     *
     *  @param db		The name of the source catalog.
     *  @param name	The name of the query.
     *  @return		A list of the AND condition strings.
     */
    public String[][] getAndConditions( String db, String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new String[ 0 ][ 0 ] )
	: this.J(
				 temp.GetQueryByResourceName( name ) );
    }

    String[][] J( JetUQuery qry ) {
	if ( qry != null ) {
	    final RptPsqlQuery temp = qry.getPsqlQuery();
	    Vector subQueries;
	    final Vector searchGroups = temp.getSearchConditionGroups();
	    if ( ( searchGroups == null ) || ( searchGroups.size() == 0 ) ) {
		subQueries = temp.getAndExpressionVector();
		if ( ( subQueries != null ) && ( subQueries.size() != 0 ) ) {
		    String sqlOp = null;
		    String sqlLeft = null;
		    String sqlOpr = null;
		    String sqlRight = null;
		    int x = 0; // index of vector
		    int size = subQueries.size() / 4; // 4 entries / condition
		    String[][] results = new String[ size ][ 4 ];
		    for( int i=0; i < size; i++ ) {
			sqlOp = ( String )subQueries.elementAt( x++ );
			sqlLeft = ( String )subQueries.elementAt( x++ );
			sqlOpr = ( String )subQueries.elementAt( x++ );
			sqlRight = ( String )subQueries.elementAt( x++ );
			// The rows are reordered from the vector order (operator, left, compare, right) into
			// the public order: left at 0, compare at 1, right at 2 and logical operator at 3.
			// P_VISIBLE relies on this order.
			results[ i ][ 3 ] = sqlOp;
			results[ i ][ 0 ] = sqlLeft;
			results[ i ][ 1 ] = sqlOpr;
			results[ i ][ 2 ] = sqlRight;
		    }
		    return results;
		}
	    }
	    else {
		subQueries = ( Vector )searchGroups.elementAt( 0 );
		String sqlOp = null;
		String sqlLeft = null;
		String sqlOpr = null;
		String sqlRight = null;
		String[][] results = new String[ subQueries.size() ][ 4 ];
		for( int i=0; i < subQueries.size(); i++ ) {
		    final String[] conditions = ( String[] )subQueries.elementAt( i );
		    sqlOp = conditions[ 3 ];
		    sqlLeft = conditions[ 0 ];
		    sqlOpr = conditions[ 1 ];
		    sqlRight = conditions[ 2 ];
		    results[ i ][ 3 ] = sqlOp;
		    results[ i ][ 0 ] = sqlLeft;
		    results[ i ][ 1 ] = sqlOpr;
		    results[ i ][ 2 ] = sqlRight;
		}
		return results;
	    }
	}
	else {
	    this.setError( "getAndConditions( ): " +
			    "void qryName " );
	}
	// This point is reached both for a null query, after the error is set, and for a query without
	// any conditions, which returns an empty array with no error.
	return new String[ 0 ][ 0 ];
    }

    /**
     *  Returns the AND conditions of a query as AndInfo objects.
     *
     *  @param name	Name of the query (table).
     *  @return		The AND conditions.
     */
    public AndInfo[] getAndInfos( String name ) {
	return this.P_VISIBLE( this.getAndConditions( name ) );
    }

    /**
     *  Returns the AND conditions of a query in the given catalog
     *  as AndInfo objects.
     *
     *  @param db		Source catalog.
     *  @param name	Name of queriable.
     *  @return The AND conditions.
     */
    public AndInfo[] getAndInfos( String db, String name ) {
	return this.P_VISIBLE( this.getAndConditions( db, name ) );
    }

    /**
     * Each row must have 4 entries in the order J produces.
     */
    private AndInfo[] P_VISIBLE( String[][] andArray ) {
	if ( andArray != null ) {
	    final AndInfo[] aArr = new AndInfo[ andArray.length ];
	    for( int i=0; i < aArr.length; i++ ) {
		aArr[ i ] = new AndInfo( andArray[ i ][ 0 ],
					 andArray[ i ][ 1 ],
					 andArray[ i ][ 2 ],
					 andArray[ i ][ 3 ] );
	    }
	    return aArr;
	}
	else
	return new AndInfo[ 0 ];
    }

    // --------------------------------------------------------------

    /**
     *  This method returns a String Array containing
     *  all the column names for a specific entry.
     *
     *  @param name	The resource name of a table (query).
     *  @return		The column names in a list.
     */
    public String[] getColumnMappingnames( String name ) {
	JetUUniverse.setUniverse( this.S );
	return this.I( ( JetUQueriable )this.S.
		getDatabase().getQueriableByResourceName( name ) );
    }

    /**
     *  This method returns a String Array containing
     *  all the column names for a specific entry.
     *
     *  @param db		The source catalog.
     *  @param name	The resource name of a table (query).
     *  @return		The column names in a list.
     */
    public String[] getColumnMappingnames( String db,
	    String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new String[ 0 ] )
	: this.I( ( JetUQueriable )temp.getQueriableByResourceName( name ) );
    }

    /**
     * The names follow the queriable's field order. A null queriable sets an error and returns an
     * empty array.
     */
    String[] I( JetUQueriable qtr ) {
	if ( qtr != null ) {
	    final Vector children = qtr.getFields();
	    final String[] nameArr = new String[ children.size() ];
	    for( int i=0; i < children.size(); i++ ) {
		final JetUResourceEntity kid = ( JetUResourceEntity )children.
			elementAt( i );
		nameArr[ i ] = kid.getResourceName();
	    }
	    return nameArr;
	}
	else {
	    this.setError( "getColumnMappingnames(): " +
			    "void qryName" );
	    return new String[ 0 ];
	}
    }

    // --------------------------------------------------------------

    /**
     *  This method returns a QueryTableInfo, which organizes the
     *  columns of a queriable into unique table entries.
     *
     * @param name	The name of a table (query).
     * @return		A list of tables and columns.
     */
    public QueryTableInfo getColumnsCanBeGroupedBy( String name ) {
	clearMsg();
	JetUUniverse.setUniverse( this.S );
	return this.Z( ( JetUQueriable )this.S.
		getDatabase().getQueriableByResourceName( name ) );
    }

    /**
     *  This method returns a QueryTableInfo, which organizes the
     *  columns of a queriable into unique table entries.
     *
     * @param db		The source catalog.
     * @param name		The name of a table (query).
     * @return			A list of tables and columns.
     */
    public QueryTableInfo getColumnsCanBeGroupedBy( String db,
	    String name ) {
	clearMsg();
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new QueryTableInfo( 0 ) )
	: this.Z( ( JetUQueriable )temp.
		getQueriableByResourceName( name ) );
    }

    /**
     * Groups the queriable's columns by table name, with tables in the order they are first seen.
     * Field types other than the four tested below are left out.
     */
    QueryTableInfo Z( JetUQueriable qtr ) {
	Vector colNames = new Vector();
	QueryTableInfo info = new QueryTableInfo( 8 );
	String tabName;
	String colName;
	int tableIdx;
	// A null queriable yields an empty result and, unlike the column-name lookup, sets no error.
	if ( qtr == null ) {
	    return info;
	}
	else {
	    final Vector children = qtr.getFields();
	    for( int i=0; i < children.size(); i++ ) {
		final JetUQueriableField field = ( JetUQueriableField )children.elementAt( i );
		if ( field instanceof JetUFldQueryField ) {
		    tabName = ( ( JetUFldQueryField )field ).getTableShowName();
		    colName = ( ( JetUDBTreeNode )field ).getResourceName();
		    tableIdx = info.indexOf( tabName );
		    if ( tableIdx == -1 ) {
			TableInfo ti = new TableInfo( tabName, 16 );
			ti.add( colName );
			info.add( ti );
		    }
		    else {
			( info.getTableInfo( tableIdx ) ).add( colName );
		    }
		}
		else if ( field instanceof JetUFileQueryField ) {
		    // File, UDS and procedure fields have no table of their own, so they are filed under
		    // the queriable's resource name and share one table entry.
		    tabName = qtr.getResourceName();
		    colName = ( ( JetUDBTreeNode )field ).getResourceName();
		    tableIdx = info.indexOf( tabName );
		    if ( tableIdx == -1 ) {
			TableInfo ti = new TableInfo( tabName, 16 );
			ti.add( colName );
			info.add( ti );
		    }
		    else {
			( info.getTableInfo( tableIdx ) ).add( colName );
		    }
		}
		else if ( field instanceof JetUUDSField ) {
		    tabName = qtr.getResourceName();
		    colName = ( ( JetUDBTreeNode )field ).getResourceName();
		    tableIdx = info.indexOf( tabName );
		    if ( tableIdx == -1 ) {
			TableInfo ti = new TableInfo( tabName, 16 );
			ti.add( colName );
			info.add( ti );
		    }
		    else {
			( info.getTableInfo( tableIdx ) ).add( colName );
		    }
		}
		else if ( field instanceof JetUProcField ) {
		    tabName = qtr.getResourceName();
		    colName = ( ( JetUDBTreeNode )field ).getResourceName();
		    tableIdx = info.indexOf( tabName );
		    if ( tableIdx == -1 ) {
			TableInfo ti = new TableInfo( tabName, 16 );
			ti.add( colName );
			info.add( ti );
		    }
		    else {
			( info.getTableInfo( tableIdx ) ).add( colName );
		    }
		}
	    }
	    return info;
	}
    }

    // --------------------------------------------------------------

    /**
     *  This method returns a String Array containing all formula names
     *  which are valid to the queriable designated by name.
     *
     * @param name	The name of a table (query).
     * @return		The complete formula names.
     */
    public String[] getFormulaeForQuery( String name ) {
	JetUUniverse.setUniverse( this.S );

	return this.I( this.S.
		getDatabase().getQueriableByResourceName( name ), this.S,
		this.S.getDatabase() );
    }

    /**
     *  This method returns a String Array containing all formula names
     *  which are valid to the queriable designated by name.
     *
     * @param db	The source catalog.
     * @param name	The name of a table (query).
     * @return		The complete formula names.
     */
    public String[] getFormulaeForQuery( String db,
	    String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new String[ 0 ] )
	: this.I( temp.
		getQueriableByResourceName( name ),
		this.S, temp );
    }

    String[] I( JetUQueriable qtr,
	    JetUUniverse uni, JetUDatabase cat ) {
	int count = 0;
	// The catalog's children are read before the null check on qtr, so cat must never be null. The
	// public callers pass either the default database or a result of addHierarchy already checked
	// for null.
	final Vector children = cat.getChildren();
	String[] names;
	if ( qtr == null ) {
	    return new String[ 0 ];
	}
	else {
	    names = new String[ children.size() ];
	    for( int i=0; i < children.size(); i++ ) {
		final JetObject kid = ( JetObject )children.elementAt( i );
		try {
		    // Formulas whose validity check throws any of the three exceptions below are skipped
		    // without an error. Summaries are left out here, and getSummariesForQuery lists them.
		    if ( kid instanceof JetUFormula ) {
			if ( qtr.isFieldValidToQuery( uni,
					( JetUResourceEntity )kid, cat.getResourceName() ) ) {
			    if ( !( kid instanceof JetUSummary ) ) {
				names[ count++ ] = ( ( JetUFormula )kid ).getResourceName();
			    }
			}
		    }
		}
		catch( CannotFindFrmlRefFld e ) {
		}
		catch( FormulaHasGrammarError e ) {
		}
		catch( CannotFindEntity e ) {
		}

	    }
	}
	// names was sized for all children of the catalog, so it is trimmed to the count actually
	// matched.
	final String[] realNames = new String[ count ];
	System.arraycopy( names, 0, realNames, 0, count );
	return realNames;
    }

    // --------------------------------------------------------------

    /**
     *  This method returns a String Array containing all summary names
     *  which are valid to the queriable designated by name.
     *
     * @param name	The name of a table (query).
     * @return		The complete summary names.
     */
    public String[] getSummariesForQuery( String name ) {
	JetUUniverse.setUniverse( this.S );

	return this.Z( this.S.
		getDatabase().getQueriableByResourceName( name ), this.S,
		this.S.getDatabase() );
    }

    /**
     *  This method returns a String Array containing all summary names
     *	which are valid to the queriable designated by name.
     *
     *  @param db		The name of a catalog.
     *  @param name	The name of a table (query).
     *  @return		The complete summary names.
     */
    public String[] getSummariesForQuery( String db,
	    String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new String[ 0 ] )
	: this.Z( temp.
		getQueriableByResourceName( name ),
		this.S, temp );
    }

    String[] Z( JetUQueriable qtr,
	    JetUUniverse uni, JetUDatabase cat ) {
	int count = 0;
	// As in the formula lookup, cat is dereferenced before qtr is checked, so cat must never be
	// null.
	final Vector children = cat.getChildren();
	String[] names;
	if ( qtr == null ) {
	    return new String[ 0 ];
	}
	else {
	    names = new String[ children.size() ];
	    for( int i=0; i < children.size(); i++ ) {
		final JetObject kid = ( JetObject )children.elementAt( i );
		try {
		    if ( kid instanceof JetUSummary ) {
			if ( qtr.isFieldValidToQuery( uni,
					( JetUResourceEntity )kid, cat.getResourceName() ) ) {
			    names[ count++ ] = ( ( JetUSummary )kid ).getResourceName();
			}
		    }
		}
		catch( CannotFindFrmlRefFld e ) {
		}
		catch( FormulaHasGrammarError e ) {
		}
		catch( CannotFindEntity e ) {
		}

	    }
	}
	final String[] realNames = new String[ count ];
	System.arraycopy( names, 0, realNames, 0, count );
	return realNames;
    }

    // --------------------------------------------------------------

    /**
     *  This method returns a String Array containing all formula names
     *  which are valid to the queriable designated by name and can be
     *  summarized.
     *
     *  @param name	The name of a table (query).
     *  @return		The complete formula names.
     */
    public String[] getFormulaeCanBeGroupedBy( String name ) {
	JetUUniverse.setUniverse( this.S );
	return this.C( this.
		S.getDatabase().getQueriableByResourceName( name ),
		this.S, this.S.getDatabase() );
    }

    /**
     *  This method returns a String Array containing all formula names 
     *	which are valid to the queriable designated by name and can be
     *  summarized.
     *
     *  @param db		The name of a source catalog.
     *  @param name	The name of a table (query).
     *  @return		The complete formula names.
     */
    public String[] getFormulasCanBeGroupedBy( String db,
	    String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	JetUQueriable qtr = null;
	if ( temp != null ) {
	    qtr = temp.getQueriableByResourceName( name );
	}

	// temp is null only when qtr is null as well, and C returns before it reads cat in that case,
	// so passing a null catalog here does not reach cat.getChildren().
	return this.C( qtr, this.S,
		temp );
    }

    String[] C( JetUQueriable qtr,
	    JetUUniverse uni, JetUDatabase cat ) {
	int count = 0;
	String[] names;
	if ( qtr == null ) {
	    return new String[ 0 ];
	}
	else {
	    final Vector children = cat.getChildren();
	    names = new String[ children.size() ];
	    for( int i=0; i < children.size(); i++ ) {
		final JetObject kid = ( JetObject )children.elementAt( i );
		try {
		    if ( kid instanceof JetUFormula ) {
			if ( qtr.isFieldValidToQuery( uni,
					( JetUResourceEntity )kid, cat.getResourceName() ) ) {
			    // Unlike the formula list, this one does not exclude summaries. Only canSummary
			    // decides.
			    if ( ( ( JetUFormula )kid ).canSummary() ) {
				names[ count++ ] = ( ( JetUFormula )kid ).getResourceName();
			    }
			}
		    }
		}

		catch( CannotFindFrmlRefFld e ) {
		}
		catch( FormulaHasGrammarError e ) {
		}
		catch( CannotFindEntity e ) {
		}

	    }
	}
	final String[] realNames = new String[ count ];
	System.arraycopy( names, 0, realNames, 0, count );
	return realNames;
    }

    // --------------------------------------------------------------

    /**
     *  This method returns a 
     *  String Array containing the formula names
     *  for the queriable designated by name.
     *
     *  @param name	The name of a query (table).
     *  @param name2	Passed on to the lookup.
     *  @return		Formula names.
     */
    public String[] getFormulaeCanBeGroupedBy( String name, String name2 ) {
	JetUUniverse.setUniverse( this.S );
	return this.I( this.
		S.getDatabase().getQueriableByResourceName( name ),
		name2, this.S.getDatabase() );
    }

    /**
     *  This method returns a String Array containing the formula names
     *  for the queriable designated by name in the given catalog.
     *
     *  @param db		The name of a database (catalog).
     *  @param name	The name of a query (table).
     *  @param name2	Passed on to the lookup.
     *  @return		Formula names.
     */
    public String[] getFormulaeCanBeGroupedBy( String db, String name,
	    String name2 ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	JetUQueriable qtr = null;
	if ( temp != null ) {
	    qtr = temp.getQueriableByResourceName( name );
	}

	return this.I( qtr, name2, temp );
    }

	//--------------Mapping API

	//--------------Formula, Summary

	/**
	 * Get Formula names that can be used group by for a entity. add code which can omit fields
	 * that have invalid field(s). 
	 * @param entity JetUQueriable entity
	 * @param strUniverseDirectory universe directory
	 * @param db database whose children are searched
	 * @return String[] containing all fieldnames, 0 length array if not found
	 */
	String[] I(JetUQueriable entity, String strUniverseDirectory, JetUDatabase db)
	{
		// db is used before entity is checked, so db must not be null even when entity is null.
		Vector children = db.getChildren();
		int iSize = children.size();
		// arrTmp is sized for every child and j counts the matches. The copy below trims it to
		// exactly j names.
		String[] arrTmp = new String[iSize];
		if (entity == null)
			return new String[0];
		
		int j = 0;
		for (int i = 0; i < arrTmp.length; i ++)
		{
			JetObject jo = (JetObject) children.elementAt(i);			
			// The try is per child, so a formula with a bad reference or grammar error is skipped
			// and the rest are still checked.
			try
			{
				if ( (jo instanceof JetUFormula) &&
					entity.isFieldValidToQuery(S, (JetUResourceEntity) jo, db.getResourceName()) &&
					((JetUFormula)jo).canSummary() && ((JetUFormula)jo).isGroupBy(strUniverseDirectory) )
					{
						arrTmp[j ++] = ((JetUFormula)jo).getResourceName();
					}
			}
			catch (CannotFindFrmlRefFld ie)
			{}
			catch(FormulaHasGrammarError e)
			{}
			catch(CannotFindEntity e)
			{}
		}

		String[] arrFormulaName = new String[j];
		System.arraycopy(arrTmp, 0, arrFormulaName, 0, j);
		return arrFormulaName;
	}

	/**
	 * 取系统附带的chart函数的名字.
	 * @param strQueryName         query的名字
	 * @param strUniverseDirectory universe directory
	 * @return  String[]           存储函数名字的数组
	 */	
	public String[] getChartFunctions(String strQueryName, String strUniverseDirectory) {
		JetUUniverse.setUniverse(S);
		JetUQueriable entity = S.getDatabase().getQueriableByResourceName(strQueryName);
		return QOIV( S, entity,strUniverseDirectory );
	}
	
	/**
	 * 取系统附带的chart函数的名字
	 * @param strUniverseFileName 宇宙文件的绝对路径
	 * @param strQueryName query的名字
	 * @param strUniverseDirectory universe directory
	 * @return String[] 存储函数名字的数组
	 */
	public String[] getChartFunctions(String strUniverseFileName, String strQueryName, String strUniverseDirectory)  
	{
		JetUUniverse.setUniverse(S);

		JetUDatabase db = addHierarchy(strUniverseFileName, S);
		JetUQueriable entity = null;
		if ( db != null)
			entity = db.getQueriableByResourceName(strQueryName);
		return QOIV( S, entity,strUniverseDirectory );
	}
	/**
	 * get system functions that can be defined by user
	 * @param universe
	 * @param entity JetUQueriable entity
	 * @param strUniverseDirectory universe directory
	 * @return String[] containing all function names
	 */
	String[] QOIV( JetUUniverse universe, JetUQueriable entity, String strUniverseDirectory)
	{
		if ( entity==null )
			return new String[0];
		Vector vec0 = Save(universe, entity, strUniverseDirectory);

		String[] arr = new String[vec0.size()];
		for (int i = 0; i < vec0.size(); i ++)
		{
			arr[i] = (String) vec0.elementAt(i);
		}

		return arr;
	}
    
    
    /**
     * Keeps the names of group-by formulas with a numeric SQL type that are not global. It returns
     * Strings, while TYPE returns formula objects.
     */
    Vector Save(JetUUniverse universe, JetUQueriable queriable, String strUniverseDirectory)
    {
        Vector vecNumeric = new Vector(10);
        Vector vec0 = this.TYPE(universe, strUniverseDirectory, queriable);
        
        int iSize = vec0.size();
        JetUFormula formula = null;
        for (int i = 0; i < iSize; i ++)
        {
        	formula = null;
            formula = (JetUFormula) vec0.elementAt(i);    
            switch (formula.getColDesc().getSqlType()) {
            case Types.NUMERIC:
            case Types.FLOAT:
            case Types.DECIMAL:
            case Types.BIGINT:
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.TINYINT:
            case Types.DOUBLE:
            case Types.REAL:
            	// Global numeric formulas are left out.
            	if (formula.formulainfo.isGlobal)
            		;
            	else
            		vecNumeric.addElement( ((JetUFormula)vec0.elementAt(i)).getResourceName() );
				break;
			default :
				break;          
            }                    
        }

        return vecNumeric;
    }

  /**
  * get GROUP BY formulas in a entity only under current SQL schema
  * @param universe
  * @param strUniverseDirectory
  * @param queriable
  * @return formulas that are group by and valid to query
  */
 Vector TYPE(JetUUniverse universe,
                                    String strUniverseDirectory,
                                    JetUQueriable queriable) {
	 
     Vector vecGroupByFormulas = new Vector(); //for return
     JetUDatabase db = queriable.getDatabase();
     Vector vecFormulas = db.getFormulasAndSummaries();

     int iSize = vecFormulas.size();

     JetUFormula formula = null; //for temporarily use
     
     String strDBResourceName = db.getResourceName();
     
     // This try wraps the whole loop, so one formula that throws ends the scan. Formulas found
     // before it are still returned.
     try{
         for (int i = 0; i < iSize; i ++)
         {
         	formula = null;
             // Every entry, summaries included, must cast to JetUFormula. A ClassCastException is
             // not caught here.
             formula = (JetUFormula)vecFormulas.elementAt(i);
                 //check formula to see if use any field of queriable
                 if (formula.isGroupBy(strUniverseDirectory) &&
                 	queriable.isFieldValidToQuery(universe, ((JetUResourceEntity)formula).getResourceName(), strDBResourceName) )
                    vecGroupByFormulas.addElement( formula);
         }
     }
     catch (FormulaHasGrammarError e){
     }
     catch (CannotFindFrmlRefFld ie) {
     }
     catch(CannotFindEntity e) {
     }

     return vecGroupByFormulas;
 }

    /**
	 * Get Parameter names that can be used group by
	 * @return String[] containing all fieldnames, 0 length array if not found
	 */
	public String[] getParameterCanBeGroupedBy()
	{
		JetUUniverse.setUniverse(S);

		int iCount = 0;
		Vector vec0 = S.getDatabase().getParameters();
		String[] arrTmp = new String[vec0.size()];
		JetObject obj = null;
		for (int i = 0; i < vec0.size(); i ++)
		{
			obj = null;

			obj = (JetObject) vec0.elementAt(i);
			// Only VARCHAR parameters qualify; CHAR and LONGVARCHAR do not.
			if (((JetUParameter)obj).getColDesc().getSqlType() == Types.VARCHAR)
			{
					arrTmp[iCount ++] = ((JetUParameter)obj).getResourceName();
			}
		}

		String[] arr = new String[iCount];
		System.arraycopy(arrTmp, 0, arr, 0, iCount);
		return arr;
	}

	public String[] getParameterCanBeGroupedBy(String strUniverseFileName)
	{
		JetUUniverse.setUniverse(S);

		int iCount = 0;
		
		JetUDatabase db = addHierarchy(strUniverseFileName, S);
		
		// An empty Vector is used when the universe file gives no database, so the result is an
		// empty array.
		Vector vec0 = new Vector();
		if ( db != null)
			vec0 = db.getParameters();
		
		String[] arrTmp = new String[vec0.size()];
		JetObject obj = null;
		for (int i = 0; i < vec0.size(); i ++)
		{
			obj = null;

			obj = (JetObject) vec0.elementAt(i);
			if (((JetUParameter)obj).getColDesc().getSqlType() == Types.VARCHAR)
			{
					arrTmp[iCount ++] = ((JetUParameter)obj).getResourceName();
			}
		}

		String[] arr = new String[iCount];
		System.arraycopy(arrTmp, 0, arr, 0, iCount);
		return arr;
	}	
	/**
	 * Get Summaries names that can be used group by
	 * @param strQueriableName queriable name
	 * @param strUniverseDirectory universe directory
	 * @return String[] containing all fieldnames, 0 length array if not found
	 */
	public String[] getSummaryCanBeSortedBy(String strQueriableName, String strUniverseDirectory)
    {
		JetUUniverse.setUniverse(S);
		
		JetUQueriable entity = S.getDatabase().getQueriableByResourceName(strQueriableName);
        // S is passed as a JetUUniverse, which picks the summary overload of I.
        return I(entity, strUniverseDirectory,S);
    }

	public String[] getSummaryCanBeSortedBy(String strUniverseFileName, String strQueriableName, String strUniverseDirectory) {
		JetUUniverse.setUniverse(S);
		
		JetUDatabase db = addHierarchy(strUniverseFileName, S);
		JetUQueriable entity = null;
		
		if ( db != null)
			entity = db.getQueriableByResourceName(strQueriableName);
						
		return I(entity, strUniverseDirectory,S );
	}
    
    /**
	 * Get Summary names that can be used group by for a entity. add code which can omit fields
	 * that have invalid field(s).
	 * @param entity JetUQueriable entity
	 * @param strUniverseDirectory universe directory
	 * @return String[] containing all fieldnames, 0 length array if not found
	 */
	String[] I(JetUQueriable entity, String strUniverseDirectory, JetUUniverse universe)
	{
	    String[] arrSummaries = null;
		// This sets the universe passed in, which need not be S.
		JetUUniverse.setUniverse(universe);
		
	    if (entity != null)
	    {
	        // Summaries come from the entity's own database.
	        JetUDatabase db = entity.getDatabase();
	        Vector vec = db.getSummaries();
			String[] arrTmp = new String[vec.size()];
	        JetObject jo = null;
	        int j = 0;

			String strDatabaseName = db.getResourceName();
			for (int i = 0; i < arrTmp.length; i ++)
			{
				jo = null; jo = (JetObject) vec.elementAt(i);

				try
				{
					if ( (jo instanceof JetUSummary) &&
						entity.isFieldValidToQuery(universe, (JetUResourceEntity) jo, strDatabaseName) &&
						((JetUSummary)jo).isGroupBy(strUniverseDirectory))
						{
							arrTmp[j ++] = ((JetUSummary)jo).getResourceName();
						}

				}
				catch (CannotFindFrmlRefFld ie)
				{}
				catch(FormulaHasGrammarError e)
				{}
				catch(CannotFindEntity e)
				{}
			}

	        arrSummaries = new String[j];
			System.arraycopy(arrTmp, 0, arrSummaries, 0, j);
	    }
		else
	        arrSummaries = new String[0];
		return arrSummaries;
	}


	/**
	 * used to get mapping names defined in universe
	 * @param strObjectFileName queriable name
	 * @return String[]
	 */
	public String[] getMappingnames(String strObjectFileName)
	{
		JetUUniverse.setUniverse(S);
	    JetUQueriable entity = S.getDatabase().getQueriableByResourceName(strObjectFileName);
	    if (entity != null)
	    {
			Vector vec = entity.getFields();
			String[] arr = new String[vec.size()];
			JetUResourceEntity ent = null;
			for (int i = 0; i < vec.size(); i ++)
			{
				ent = (JetUResourceEntity) vec.elementAt(i);
				arr[i] = ent.getResourceName();
			}
			return arr;
	    }
	    else
	        return null;
	}

	public String[] getMappingnames(String strUniverseFileName, String strObjectName) {
		JetUUniverse.setUniverse(S);

		JetUDatabase db = addHierarchy(strUniverseFileName, S);
		JetUQueriable entity = null; 
		
		if ( db != null)
			entity = db.getQueriableByResourceName(strObjectName);
				
		if (entity != null) {
			Vector vec = entity.getFields();
			String[] arr = new String[vec.size()];
			JetUResourceEntity ent = null;
			for (int i = 0; i < vec.size(); i++) {
				ent = (JetUResourceEntity) vec.elementAt(i);
				arr[i] = ent.getResourceName();
			}
			return arr;
		} else
			return null;
	}

	// collects the names of the tables of the given type under a qualifier and owner into vTables
	void UTableToPsqlTable(String qualifier, String owner,
										  Connection con, Vector vTables,
										  boolean bShow, int tableType)
	{

		
		JetUUniverse.setUniverse(S);

		Vector vTmp = new Vector();
		try
		{
			java.sql.DatabaseMetaData meta = con.getMetaData();

			String pattern = null;
			// The InterClient driver gets "%" from the start instead of null.
			if (meta.getDriverName().equals("InterClient") )
				pattern = "%";

			else if (con.getClass().getName().equals("oracle.jdbc.driver.OracleConnection") && (Locale.getDefault().toString().startsWith("zh"))) {
				// raise the Oracle row prefetch
				Class clazz = con.getClass();
				String method = "setDefaultRowPrefetch";
				try {
					// Only Oracle connections under a Chinese default locale get a row prefetch of
					// 300. The method is reached by reflection, and any failure is ignored so the
					// table listing still goes ahead.
					Method m = clazz.getDeclaredMethod(method, new Class[]{Integer.TYPE});
					m.invoke(con, new Object[]{new Integer(300)});
				} catch (Throwable e) {
				}
			}
			// A null table pattern is tried first. If it returns no rows, the lookup is repeated
			// with "%" so that drivers that need an explicit pattern still list tables.
			ResultSet rs = meta.getTables(qualifier, owner, pattern, null);
			boolean bM = rs.next();
			if (!bM)
			{
				rs.close();
				rs = meta.getTables(qualifier, owner, "%", null);
				bM = rs.next();
			}

			while (bM)
			{
				String cq = rs.getString(1);
				String co = rs.getString(2);
				String theTable = rs.getString(3).trim();
				PsqlTable table = new PsqlTable(cq, co, theTable, rs.getString(4));
				// With no qualifier or owner, one result set can list the same table more than
				// once. vTmp is checked by qualifier, owner and name so each table is kept only
				// once.
				if (qualifier == null || owner == null)
				{
					boolean exist = !(PsqlTable.getTableByName(vTmp, table.getQualifier(),
								table.getOwner(), table.getName(), false) == null);
					if (!exist && (!table.isSystemTable() || bShow))
					{
						vTmp.addElement(table);

						// tableType selects what is reported: 2 tables, 3 views, 13 synonyms, 14
						// aliases, -1 everything. Only names go into vTables, so names from
						// different qualifiers or owners are not told apart.
						if ((tableType == 2 && table.isTable()) ||
							(tableType == 3 && table.isView()) ||
							(tableType == 13 && table.isSynonym()) ||
							(tableType == 14 && table.isAlias()) ||
							(tableType == -1))
						vTables.addElement(table.getName());
					}
				}
				else
				{
					vTmp.addElement(table);
					if ((!table.isSystemTable() || bShow))
					{

						vTmp.addElement(table);
						if ((tableType == 2 && table.isTable()) ||
								(tableType == 3 && table.isView()) ||
								(tableType == 13 && table.isSynonym()) ||
								(tableType == 14 && table.isAlias()) ||
								(tableType == -1))
							vTables.addElement(table.getName());
					}
				}
				bM = rs.next();
			}
			rs.close();
		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
}


Vector WARNING(String universeLocation, boolean bShowSys, int tableType)
{
	// Messages are cleared first, so the error set below is the only one from this call.
	this.clearMsg();
	JetUUniverse.setUniverse(S);
	
	/** Tables **/
	Vector qualifiers = new Vector();
	Vector owners = new Vector();
	Vector vTmp = new Vector();

	JetUDatabase db = addHierarchy(universeLocation, S);
	JetUJDBCConnection connection = null;
	if ( db != null)		
		connection = (JetUJDBCConnection) db.getConnection();

	Connection ceo = null;
	if (connection == null){
		setError("there is not connection in current universe");
	}
	else {
		try {
			connection.connect();
			ceo = connection.getConnection();

			PsqlJdbcDSInfo dsInfo = new PsqlJdbcDSInfo(ceo, true);
			dsInfo.getSupportInfo();

		
			// Owners are listed only if the driver reports schema support, and qualifiers only if
			// it reports catalog support.
			if (dsInfo.bSuppOwner)
			{
				owners = this.addAll(universeLocation);
			}

			if (dsInfo.bSuppQlf)
			{
				qualifiers = addCategory(universeLocation);
			}
		}
		catch (SQLException e) {}
		catch (ClassNotFoundException e) {}
	}

	// With no qualifiers and no owners, one unfiltered lookup is made. With both, every pair is
	// looked up, so 2 catalogs and 3 schemas give 6 getTables calls.
	if (qualifiers.size() == 0 && owners.size() == 0)
	{
		// If no connection was opened, ceo is null. The helper's catch-all then swallows the
		// failure and adds nothing.
		UTableToPsqlTable(null, null, ceo, vTmp, bShowSys, tableType);
	}
	else
	{
		if (qualifiers.size() == 0)
		{
			for (int i = 0; i < owners.size(); i ++)
			{
				UTableToPsqlTable(null, (String) owners.elementAt(i), ceo, vTmp, bShowSys, tableType);
			}	
		}
		else if (owners.size() == 0)
		{
			for (int i = 0; i < qualifiers.size(); i ++)
			{
				UTableToPsqlTable((String) qualifiers.elementAt(i), null, ceo, vTmp, bShowSys, tableType);
			}
		}
		else
		{
			for (int i = 0; i < qualifiers.size(); i ++)
			{
				for (int j = 0; j < owners.size(); j ++)
				{
					UTableToPsqlTable((String) qualifiers.elementAt(i), (String) owners.elementAt(j), ceo, vTmp, bShowSys, tableType);
				}
			}
		}
	}
	// The tables are read over ceo, so the connection is closed only after them.
	if (connection != null)
		connection.disconnect();

	return vTmp;
}

    
    private JetUJDBCConnection add(String strUniverseFileName) {
		// if exist more than one universe,get connection from the database
		// whose resource name is equal to the universe name
    	
		JetUUniverse.setUniverse(S);

		JetUJDBCConnection jdbcConnection = null;

		// A null or empty file name selects the default database. A name with no database gives
		// null.
		if (strUniverseFileName != null && strUniverseFileName.length() > 0) {
			if (S.getDatabase(strUniverseFileName) != null)
				jdbcConnection = (JetUJDBCConnection) S.getDatabase(strUniverseFileName).getConnection();
		}
		else {
			jdbcConnection = (JetUJDBCConnection) S.getDatabase().getConnection();
		}
			return jdbcConnection;
	}

    /**
	 * get Schema names. That is, owner names
	 * @return schema names. If no schema, return an empty Vector.
	 */
    Vector addAll(String strUniverseFileName)
    {
		JetUUniverse.setUniverse(S);

		Vector vTmp = new Vector();
		String s = null;
		try
		{
			
			JetUJDBCConnection jdbcConnection = add(strUniverseFileName);
			Connection con = null;			 
			if (jdbcConnection != null) {
				jdbcConnection.connect();
				con = jdbcConnection.getConnection();
			}
			
			// If no JDBC connection was found, con is null. The NullPointerException falls into
			// the catch-all and an empty Vector is returned.
			DatabaseMetaData meta = con.getMetaData();
			ResultSet rs = meta.getSchemas();
			boolean bM = rs.next();
			// Any failure ends the scan, and the names gathered so far are returned.
			while (bM)
			{
				s = rs.getString(1);
				// Blank and repeated schema names are skipped.
				if ( s.trim().length() != 0 &&
					 !DbTools.hasTheStringInVector(s, vTmp))
					 vTmp.addElement(s);
				bM = rs.next();
			}
			rs.close(); 
			jdbcConnection.disconnect();
		}
		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		return vTmp;
	}



/**
 * get Catalog names.
 * @return catalog names. If no catalog, return an empty Vector.
 */
     Vector addCategory(String strUniverseFileName)
    {
		JetUUniverse.setUniverse(S);

		Vector vTmp = new Vector();
		String s = null;
		try
		{
			JetUJDBCConnection jdbcConnection = add(strUniverseFileName);
			Connection con = null;
						 
			if (jdbcConnection != null) {
				jdbcConnection.connect();
				con = jdbcConnection.getConnection();
			}
			DatabaseMetaData meta = con.getMetaData();
			ResultSet rs = meta.getCatalogs();
			boolean bM = rs.next();
			while (bM)
			{
				s = rs.getString(1);
				// Blank and repeated catalog names are skipped.
				if ( s.trim().length() != 0 &&
					 !DbTools.hasTheStringInVector(s, vTmp))
					 vTmp.addElement(s);
				bM = rs.next();
			}
			rs.close();
		}

		catch (SQLException e)
		{
		}
		catch (Exception e)
		{
		}
		return vTmp;
	}
     
     /**
 	 * get procedure names.
 	 * @return procedure names, or null if the database has no connection.
 	 */
 	    Vector C(String universeName)
 	{
 		JetUUniverse.setUniverse(S);
         // The named database must exist, or this throws a NullPointerException.
         JetUConnection con = S.getDatabase(universeName).getConnection();
         return (con==null)?null:con.getProcedures();
 	}

   
     
    public String mapFunction(int f){
	
	   JetUUniverse.setUniverse(S);
	   
       String mapFunction="";
       // Code 7 has no name. It and any unlisted code give "error" instead of throwing.
       switch (f)
        {
            case 1:
                mapFunction = "Count";
                break;
            case 2:
                mapFunction = "Sum" ;
                break;
            case 3:
                mapFunction =  "Minimum";
                break;
            case 4:
                mapFunction = "Maximum" ;
                break;
            case 5:
                mapFunction = "DistinctCount";
                break;
            case 6:
                mapFunction = "Average";
                break;
            case 8:
                mapFunction = "PopulationStdDev";
                break;
            case 9:
                mapFunction = "PopulationVariance";
                break;
            case 10:
                mapFunction = "StdDev";
                break;
            case 11:
                mapFunction = "Variance";
                break;
           default:
                mapFunction = "error";
        }
        return mapFunction;
        
    }
    
    boolean addColumn(String strClassName)
    { 	
    	JetUUniverse.setUniverse(S);
    	boolean bIsDataSource = false;
    	try
    	{
    		// The class needs a public no-argument constructor. Any failure is passed to I(ce) and
    		// yields false.
    		Class c = Class.forName(strClassName);
    		Object obj = c.newInstance();
    		if (obj instanceof JRResultSet)
    		{
    			bIsDataSource = true;
    		}
    		else
    		if (obj instanceof JRUserDataSource)
    		{
    			bIsDataSource = true;
    		}
    	}
    	catch (Exception ce)
    	{
    		I(ce);
    	}
    	
    	return bIsDataSource;
    }
    
    
    JetUUniverse I(){
    	return this.S;
    }

	boolean addConnection(String strUniverseFileName, JdbcDatabase db, ProcInfo procInfo, int iStoreVariable, DateTimeFormat dt)
	throws ParameterFormatInvalid, SQLException, ClassNotFoundException, JRStopEngineException
	{ 
		JetUUniverse.setUniverse(S);
		boolean hasResultSet = true;
		DbProcedure dbp = new DbProcedure(db, procInfo, iStoreVariable, dt);
		// add must find a JDBC connection for the file, or this throws a NullPointerException.
		dbp.getSupportInfo(add(strUniverseFileName).getSupportInfo());
		ResultSet rs = null;
		try {
			rs = dbp.getResultSet();
			if (rs != null)
				procInfo.fetchProcColumns(rs);
			else
				hasResultSet = false;
		}
		finally {
			rs = null;
			dbp.close();
			}

		return hasResultSet;
	}
	    
	void addDataSource(JetUProcedure procedure) {
		
		JetUUniverse.setUniverse(S);
		
		Vector vecProcParas = procedure.getParameters();
		int paraCount = vecProcParas.size();
		JetUProcParameter procParam = null;
		String strPName = null;
		String strDataType = null;
		String strDescription = null;
		String strValue = null;
		JetUParameter jetUParam = null;
		for (int i = 0; i < paraCount; i ++)
		{
			procParam = (JetUProcParameter) vecProcParas.elementAt(i);
			strPName = procParam.getResourceName();
			if (!procedure.getDatabase().IsMappingNameOK(strPName, new StringBuffer()))
				strPName = procedure.getResourceName() + "_" + strPName;
			strDataType = MappingSQLType.mapSQLTypeToString(procParam.getSQLType());
			strDescription = JResource.getMessage("CAT_PROCEDURE_PARAMETER_1", new String[]{""+procParam.getIndex(),procParam.getProcedureName(), procParam.getSQLTypeName()});
			strValue = procParam.getValue();
			jetUParam = new JetUParameter(strPName, "", strDescription, strDataType, strValue);
			try {
				// A parameter that fails the check is still added.
				jetUParam.checkParameter(Locale.getDefault());
			} 
			catch (InvalidParameterException e) {
				}
			procedure.getDatabase().addParameter(jetUParam);
		}
	}
	    
	    /**
		 * Get a formula name that is not used yet
		 * @return String formula name
		 */
		private String addDatabase(JetUUniverse universe, String strUniverseFileName)
		{
			
			JetUUniverse.setUniverse(universe);
			
			int i = 1;
			// This takes the first unused number, so with Formula1 and Formula3 present it returns
			// Formula2. The database for strUniverseFileName must exist.
			while (universe.getDatabase(strUniverseFileName).getFormulaByResourceName("Formula" + i) != null)
				i++;
			return "Formula" + i;
		}

		/**
		 * Get a query name that is not exist in strUniverseDirectory
		 * @param strUniverseDirectory universe directory
		 * @return String Query name
		 */
		private String addDetailInformation(String strUniverseDirectory)
		{
			
			JetUUniverse.setUniverse(S);
			
			int i = 1;
			// This takes the first unused number, filling gaps the same way as formula names.
			while (S.getQueriableByResourceName(strUniverseDirectory, "Query" + i) != null)
				i ++;
			return "Query" + i;
		}
		class ReportFilter implements FilenameFilter
		{
			private final String QOIV = ".cls";

			public boolean accept(File dir, String name)
			{
				// The suffix match ignores case, so ".CLS" files are listed too.
				if(name.toLowerCase().endsWith(QOIV))
					return true;
				return false;
			}
		}

		void B(String strDirectory)
		{
		
			JetUUniverse.setUniverse(S);
			
			File f = new File(strDirectory);
			String[] reports = f.list(new ReportFilter());
			
			// list returns null when the path is not a readable directory, and then nothing
			// changes.
			if (reports != null)
			{
				String strReportName = null;
				int iIndex = 0;
				for (int i = reports.length - 1; i >= 0; i --)
				{
					strReportName = reports[i];
					// The length check keeps substring(0, 6) in range for short names.
					if (strReportName.length() > 6)
						if (strReportName.substring(0, 6).equalsIgnoreCase("Report"))
						{
							try
							{
								// The index is the text between "Report" and ".cls", so
								// "Report12.cls" yields 12. "Report.cls" yields an empty string,
								// whose NumberFormatException is ignored.
								iIndex = Integer.parseInt(strReportName.substring(6, strReportName.toLowerCase().indexOf(".cls")));
								// This only ever raises the value, so DEF_DATE_FORMAT ends as the
								// highest report index found, or keeps its earlier value when no
								// name parses.
								DEF_DATE_FORMAT = Math.max(iIndex, DEF_DATE_FORMAT);
							}
							catch(NumberFormatException e)
							{}
						}
				}
			}
		}

	    
	    /** 判断universe是否已被修改
	     */
	    public boolean isModified(){
	    	JetUUniverse.setUniverse(S);
	    	// ****** 若改过，返回true；若未改过，返回false；
	    	return this.S.IsModified();
	    	
	    }
	    
		/**
	     * 设置universe类的isModified
	     */
	    public void setModified(boolean isModified){
	    	JetUUniverse.setUniverse(S);
	    	// ****** 将universe的isModified设置成isModified！

	    	this.S.setModified(isModified);
	    	
	    }
	    
	    
	    private Vector addDimension(Vector theVector, String strQualifier, String strOwner, String strName) {
	    	JetUUniverse.setUniverse(S);

	    	Vector PT = new Vector();

	    	// Null qualifier or owner arguments, and blank ones on the tables, all count as "".
	    	// Names match ignoring case, but qualifier and owner must match exactly.
	    	if (strQualifier == null) {
	    		strQualifier = "";
	    	}

	    	if (strOwner == null) {
	    		strOwner = "";
	    	}

	    	for (int i = 0; i < theVector.size(); i++) {
	    		PsqlTable item = (PsqlTable)theVector.elementAt(i);
	    		if (item.getName().equalsIgnoreCase(strName)) {
	    			String strTmp = item.getQualifier();
	    			if (strTmp == null || strTmp.trim().length() == 0) {
	    				strTmp = "";
	    			}

	    			if (strTmp.equals(strQualifier)) {
	    				strTmp = item.getOwner();
	    				if (strTmp == null || strTmp.trim().length() == 0) {
	    					strTmp = "";
	    				}

	    				if (strTmp.equals(strOwner)) {
	    					PT.addElement(item);
	    				}
	    			}
	    		}
	    	}

	    	return PT;
	    }

	    private boolean addElement(PsqlColumn col1, PsqlColumn col2) {
	    	JetUUniverse.setUniverse(S);

	    	boolean bMatch = false;
	    	// first check type
	    	if (col1.getType() == col2.getType()) {
	    		if (addField(col1.getType())) {
	    			// if both have string type
	    			if (col1.length == col2.length) {
	    				bMatch = true;
	    			}
	    			else {
	    				bMatch = false;
	    			}
	    		}
	    		else {
	    			bMatch = true;
	    		}
	    	}

	    	return bMatch;
	    }

	    boolean addField(int nType) {
	    	// Only VARCHAR, CHAR and LONGVARCHAR count as character types here.
	    	if (nType != Types.VARCHAR && nType != Types.CHAR && nType != Types.LONGVARCHAR) {
	    		return false;
	    	}
	    	return true;
	    }

	    private boolean addFileQuery(Vector theVector, PsqlJoin join) {
	    	JetUUniverse.setUniverse(S);

	    	boolean bJoinOK = false;
	    	int nItemCount = theVector.size();
	    	while (--nItemCount >= 0) {
	    		PsqlJoin item = (PsqlJoin)theVector.elementAt(nItemCount);
	    		// Two joins are the same when both tables, both columns and the operator all
	    		// match, ignoring case.
	    		if (item.getTableFrom().getName().equalsIgnoreCase( join.getTableFrom().getName()) &&
	    				item.getColumnFrom().getName().equalsIgnoreCase(join.getColumnFrom().getName()) &&
	    				item.getTableTo().getName().equalsIgnoreCase( join.getTableTo().getName()) &&
	    				item.getColumnTo().getName().equalsIgnoreCase( join.getColumnTo().getName()) &&
	    				item.getOperator().equalsIgnoreCase(join.getOperator())) {
	    			bJoinOK = true;
	    			break;
	    		}
	    	}
	    	return bJoinOK;
	    }

    /**
     * This method is used to get the string of quotation marks of current universe.
     * @return a string denoting the quotation marks.
     */
    public String getQuoteChar() {
        // The static current universe is set to S before any lookup.
        JetUUniverse.setUniverse(this.S);
        JetUJDBCConnection jdbc = add(null);
        // DbTools.sQuoteChar is the fallback when there is no JDBC connection or the connection
        // reports no quote character.
        String quote = DbTools.sQuoteChar;
        if (jdbc != null) {
            String qc = jdbc.getSupportInfo().getQuoteChar();
            if (qc != null) {
                quote = qc;
            }
        }
        return quote;
    }

    /**
     *
     * @param dataSourceName the name of the datasource
     * @return the string of quotation marks of the datasource
     */
    public String getQuoteChar(String dataSourceName) {

        JetUUniverse.setUniverse(this.S);
        JetUDatabase db = addHierarchy(dataSourceName, this.S);
        JetUJDBCConnection jdbc = null;
        if (db != null) {
            // The data source connection must be a JDBC connection, or this cast throws.
            jdbc = (JetUJDBCConnection)db.getConnection();
        }

        String quote = DbTools.sQuoteChar;
        if (jdbc != null) {
            String qc = jdbc.getSupportInfo().getQuoteChar();
            if (qc != null) {
                quote = qc;
            }
        }

        return quote;
    }


    /**
     *
     * @param dataSourceName the name of the data source
     * @param qry the query the mapped field is added to
     * @param tableResName the name of the table which contains the field
     * @param fieldResName the name of the field
     * @return the resource name for the field
     */

    String I(String dataSourceName, RptPsqlQuery qry, String tableResName, String fieldResName) {

        JetUUniverse.setUniverse(this.S);

        JetUDatabase db = addHierarchy(dataSourceName, this.S);

        JetUJDBCConnection jdbc = null;
        if (db != null) {
            // The data source connection must be a JDBC connection, or this cast throws.
            jdbc = (JetUJDBCConnection)db.getConnection();
        }
        // Null is returned without touching qry when the data source, its connection or the table
        // is missing.
        if (jdbc == null) {
            return null;
        }
        JetUTableView table = null;

        table = jdbc.GetTableOrViewByResourceName(tableResName);

        if (table != null) {
            Vector vFlds = table.getFields();
            for (int i = 0; i < vFlds.size(); i++) {
                JetUField fld = (JetUField) vFlds.elementAt(i);
                // Fields are matched by field name, but the query receives the field's resource
                // name, used both to add the field and as its mapping name. Only the first
                // matching field is added.
                if (fld.getFldName().equals(fieldResName)) {
                    String queryFieldName = fld.getResourceName();
                    qry.addUFieldByName(queryFieldName).setMappingName(queryFieldName);

                    return queryFieldName;
                }
            }
        }

        return null;
    }

    /**
     * The object with the specified resource name and type will be searched and its
     * qualify name will be output if nothing goes wrong.
     * @param databaseName the name of the data source, empty for the default one
     * @param objectResName the resource name of the object
     * @param objectType the type of the object
     * @param universe the universe to search in
     * @return
     *        the qualify name of the object, or null if it is not found
     */
    private String addFormula(String databaseName, String objectResName, int objectType, JetUUniverse universe) {
        JetUDatabase hierarchy = null;

        JetUUniverse.setUniverse(universe);
        // A null or empty name selects the default data source.
        if (databaseName != null && databaseName.length() != 0) {
            hierarchy = universe.getDatabase(databaseName);
        } else {
            hierarchy = universe.getDatabase();
        }
        // Type 15 asks for the data source itself. It is the only type that tolerates a missing
        // data source; every other type dereferences hierarchy and throws if none was found.
        if (objectType == 15) {
            return hierarchy != null ? hierarchy.getQualifyName() : null;
        }
        switch(objectType) {
            case 1: {
                JetUConnection con = hierarchy.getConnectionByResourceName(objectResName);
                return con != null ? con.getQualifyName() : null;
            }
            case 2: {
                JetUTableView table = hierarchy.getConnection().getTableViewsByResourceName(objectResName, 1);
                return table != null ? table.getQualifyName() : null;
            }
            case 3: {
                JetUTableView view = hierarchy.getConnection().getTableViewsByResourceName(objectResName, 2);
                return view != null ? view.getQualifyName() : null;
            }
            case 5: {
                JetUQuery query = hierarchy.GetQueryByResourceName(objectResName);
                return query != null ? query.getQualifyName() : null;
            }
            case 6: {
                JetUQueriable queriable = hierarchy.getQueriableByResourceName(objectResName);
                return queriable != null && queriable instanceof JetUProcedure
                        ? ((JetUProcedure) queriable).getQualifyName() : null;
            }
            case 7: {
                JetUQueriable queriable = hierarchy.getQueriableByResourceName(objectResName);
                return queriable != null && queriable instanceof JetUFileQuery
                        ? ((JetUFileQuery) queriable).getQualifyName() : null;
            }
            case 8: {
                JetUQueriable queriable = hierarchy.getQueriableByResourceName(objectResName);
                return queriable != null && queriable instanceof JetUUserDataSource
                        ? ((JetUUserDataSource) queriable).getQualifyName() : null;
            }
            case 9: {
                JetUFormula formula = hierarchy.getFormulaByResourceName(objectResName);
                return formula != null ? formula.getQualifyName() : null;
            }
            case 10: {
                JetUSummary summary = hierarchy.getSummaryByResourceName(objectResName);
                return summary != null ? summary.getQualifyName() : null;
            }
            case 11: {
                JetUParameter parameter = hierarchy.getParameterByResourceName(objectResName);
                return parameter != null ? parameter.getQualifyName() : null;
            }
            case 12: {
                JetUWherePortion where = hierarchy.getWherePortionByResourceName(objectResName);
                return where != null ? where.getQualifyName() : null;
            }
            case 17: {
                Vector children = addInfo(hierarchy);
                for (int x = 0; x < children.size(); x++) {
                    // Business logic objects are matched by name ignoring case, and the first
                    // match in queriable order wins.
                    if (((JBusinessLogic) children.get(x)).getName().equalsIgnoreCase(objectResName)){
                        return ((JetObject) children.get(x)).getQualifyName();
                    }
                }
                return null;
            }
            // These types are never resolved here and always yield null.
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return null;
            case 26: {
                // The connection found under that name must be an XML connection, or the cast
                // throws.
                JetUXMLConnection xmlCon = (JetUXMLConnection) (Object) hierarchy.getConnectionByResourceName(objectResName);
                return xmlCon != null ? xmlCon.getQualifyName() : null;
            }

            // Types with no case of their own, such as 4, fall back to three lookups in turn: a
            // resource entity, then a queriable, then a table or view of the data source
            // connection.
            default: {
                JetUResourceEntity hi = hierarchy.getResourceByName(objectResName);
                if (hi != null) {
                    return hi.getQualifyName();
                }
                // A queriable found under this name must be a JetUResourceContainer, or the cast
                // throws.
                JetUResourceContainer container = (JetUResourceContainer) hierarchy.getQueriableByResourceName(objectResName);
                if (container != null) {
                    return container.getQualifyName();
                }
                JetUConnection con = hierarchy.getConnection();
                if (con != null) {
                    container = con.GetTableOrViewByResourceName(objectResName);
                }
                if (container != null) {
                    return container.getQualifyName();
                }
                return null;
            }
        }
    }

    /**
     * This is a method of returning qualified name for the physical/logical object via its resource name and type.
     * @param resourceName
     *        resourceName or qualifyName.
     * @param type
     *        the type of the resource, it can be a table, join, where, resource, summary, formula, etc
     * @return
     *        null: If the object is not found
     *        the qualified name of the object
     */
    public String getHandle(String resourceName, int type) {
        return addFormula("", resourceName, type, this.S);
    }
    /**
     * This method is the same as getHandle(String str, int type) except that this
     *  method has a para datasource name used to specify the datasource the
     * resource belongs to.
     * @param dataSource
     *        the name of the data source
     * @param resourceName
     *        resource name or qualify name
     * @param type
     *        the type such as tables, and formula.
     * @return
     *      the qualified name of the object, or null if it is not found
     */
    public String getHandle(String dataSource, String resourceName, int type) {
        return addFormula(dataSource, resourceName, type, this.S);
    }

    /**
     * This method will return an array of functions for the field selected.
     * @param resourceName the resource name of a column
     * @return
     *      an array of strings which include all the functions
     */
    public String[] getFunctions(String resourceName) {
        JetUResourceEntity hi = null;
        JetUUniverse.setUniverse(this.S);

        // Only the default data source is searched. It must exist, otherwise getResourceByName is
        // called on null and throws.
        JetUDatabase hierarchy = this.S.getDatabase();
        hi = hierarchy.getResourceByName(resourceName);
        if (hi != null && hi instanceof JetUResourceEntity) {
            int sType = hi.getColDesc().getSqlType();
            return getFunctions(sType);
        }

        return new String[0];
    }

    /**
     * This method will return an array of functions for the field which has the column sqltype.
     * @param dbName  the name of the data source
     * @param resourceName the name of the resource/field
     * @return
     *        a String arrays of function sets
     */

    public String[] getFunctions(String dbName, String resourceName) {
        JetUResourceEntity hi = null;
        JetUUniverse.setUniverse(this.S);

        JetUDatabase hierarchy = addHierarchy(dbName, this.S);

        if (hierarchy != null) {
            hi = hierarchy.getResourceByName(resourceName);
        }

        if (hi != null && hi instanceof JetUResourceEntity)
            if (hi.getColDesc() != null) {
                int sType = hi.getColDesc().getSqlType();
                return getFunctions(sType);
            }

        return new String[0];

    }

    public String[] getFunctions(int sType) {
        Vector vRet = new Vector();
        // Each summary function is offered only when SumaryFuncs.justify accepts it for the SQL
        // type, and COUNT enables both Count and DistinctCount. The result keeps this fixed order
        // and is an empty array, never null, when nothing applies.
        if (SumaryFuncs.justify("COUNT", sType)) {
            vRet.add("Count");
            vRet.add("DistinctCount");
        }
        if (SumaryFuncs.justify("SUM", sType))
            vRet.add("Sum");
        if (SumaryFuncs.justify("AVERAGE", sType))
            vRet.add("Average");
        if (SumaryFuncs.justify("MAXIMUM", sType))
            vRet.add("Maximum");
        if (SumaryFuncs.justify("MINIMUM", sType))
            vRet.add("Minimum");
        if (SumaryFuncs.justify("POPULATIONSTDDEV", sType))
            vRet.add("PopulationStdDev");
        if (SumaryFuncs.justify("POPULATIONVARIANCE", sType))
            vRet.add("PopulationVariance");
        if (SumaryFuncs.justify("STDDEV", sType))
            vRet.add("StdDev");
        if (SumaryFuncs.justify("VARIANCE", sType))
            vRet.add("Variance");
        String[] ret = new String[vRet.size()];
        vRet.copyInto(ret);
        return ret;
    }

    /**
     * The str will be parsed and a marker will be identified after @ (or after : if
     * there is no @). The marker will be returned by this method.
     * @param str A string
     * @return
     *        The first marker in str, without surrounding quotes, or null if there is none.
     */
    String D(String str) {
        String marker = null;
        // '@' takes precedence; ':' is looked for only when the string has no '@' at all.
        int icrid = str.indexOf('@');
        if (icrid == -1) {
            icrid = str.indexOf(':');
        }

        if (icrid != -1) {
            String sDelimiter = " )";
            marker = str.substring(icrid + 1);
            int index = 0;
            // The remainder must not be empty, because a string ending in '@' or ':' makes
            // charAt(0) throw. A leading double quote switches to quoted mode, where spaces and
            // parentheses inside the quotes are kept.
            if (marker.charAt(0) != '"') {
                // The scan stops at the first space or closing parenthesis. For "x @abc def" the
                // remainder is "abc def", the loop ends with index 3 and the marker becomes "abc".
                // If no delimiter occurs, index reaches the length and the whole remainder is
                // kept. If the first character is a delimiter, index stays 0 and the marker
                // becomes empty.
                for (int i = 0; sDelimiter.indexOf(marker.charAt(i)) == -1; i++) {
                    index = i + 1;
                    if (index >= marker.length())
                        break;
                }
                if (index < marker.length())
                    marker = marker.substring(0, index);
            } else {
                // The last quote in the remainder closes the marker, so for "@\"a b\" x" the
                // marker is "a b". A lone opening quote gives lquote 0, and the marker is returned
                // with the quote still on it.
                int lquote = marker.lastIndexOf('\"');
                if (lquote > 0)
                    marker = marker.substring(1, lquote);
            }
        }
        return marker;
    }

    /**
     * If an object of a given type and resource name exists, it will be renamed else
     * an error message is set.
     * @param strResName
     *           Resource name of the object which should be renamed
     * @param strNewResName
     *           New resource name
     * @param ast_Type
     *           The type of the object
     */
    public void rename(String strResName, String strNewResName, int ast_Type) {

        // Clearing first means a successful rename leaves no message from an earlier call.
        this.clearMsg();
        Object el = null;

        switch (ast_Type) {
        case 1:
            el = S.getConnectionByResourceName(strResName);
            break;
        case 2:
            el = (JetUTable) (Object) S.getDatabase().getConnection().getTableViewsByResourceName(strResName, 2);
            break;
        case 3:
            el = (JetUView) (Object) S.getDatabase().getConnection().getTableViewsByResourceName(strResName, 2);
            break;
        case 4:
            el = S.getResourceByName(strResName);
            break;
        case 5:
            el = S.GetQueryByResourceName(strResName);
            break;
        case 6:
            el = (JetUDBTreeNode)S.getQueriableByResourceName(strResName);
            break;
        case 7:
            el = (JetUDBTreeNode)S.getQueriableByResourceName(strResName);
            break;
        case 8:
            el = (JetUDBTreeNode)S.getQueriableByResourceName(strResName);
            break;
        case 9:
            el = S.getDatabase().getFormulaByResourceName(strResName);
            break;
        case 10:
            el = S.getDatabase().getSummaryByResourceName(strResName);
            break;
        case 11:
            el = S.getDatabase().getParameterByResourceName(strResName);
            break;
        case 12:
            el = S.getDatabase().getWherePortionByResourceName(strResName);
            break;
        default:
            break;
        }
        // Every type's lookup must return a JetUDBTreeNode, since the result is cast to it.
        // Unlisted types leave el null and end in the same error as a missing name.
        if (el != null)
            ((JetUDBTreeNode) el).setResourceName(strNewResName);
        else {
            this.setError("rename(\"" + strResName + "\",\"" + strNewResName + "\",\"" + ast_Type + "\"): void resource name " + "[" + strResName + "]");
        }
    }

    /**
     * Renames an object of the given type in the given data source.
     * @param dataSourceName the name of data source
     * @param strResourceName the resource name of the object
     * @param strNewResourceName the new resource name
     * @param ast_Type the type of the object
     */
    public void rename(String dataSourceName, String strResourceName, String strNewResourceName, int ast_Type) {

        this.clearMsg();
        Object el = null;

        JetUDatabase db = this.addHierarchy(dataSourceName, this.S);

        // addHierarchy has already recorded its error after clearMsg, so that error is what the
        // caller sees.
        if (db == null)
            return ;

        switch (ast_Type) {
        case 1:
            el = db.getConnectionByResourceName(strResourceName);
            break;
        case 2:
            el = (JetUTable) (Object) db.getConnection().getTableViewsByResourceName(strResourceName, 2);
            break;
        case 3:
            el = (JetUView) (Object) db.getConnection().getTableViewsByResourceName(strResourceName, 2);
            break;
        case 4:
            el = db.getResourceByName(strResourceName);
            break;
        case 5:
            el = db.GetQueryByResourceName(strResourceName);
            break;
        case 6:
            el = (JetUDBTreeNode)db.getQueriableByResourceName(strResourceName);
            break;
        case 7:
            el = (JetUDBTreeNode)db.getQueriableByResourceName(strResourceName);
            break;
        case 8:
            el = (JetUDBTreeNode)db.getQueriableByResourceName(strResourceName);
            break;
        case 9:
            el = db.getFormulaByResourceName(strResourceName);
            break;
        case 10:
            el = db.getSummaryByResourceName(strResourceName);
            break;
        case 11:
            el = db.getParameterByResourceName(strResourceName);
            break;
        case 12:
            el = db.getWherePortionByResourceName(strResourceName);
            break;
        default:
            break;
        }
        if (el != null)
            ((JetUDBTreeNode) el).setResourceName(strNewResourceName);
        else {
            this.setError("rename(\"" + strResourceName + "\",\"" + strNewResourceName + "\",\"" + ast_Type + "\"): void resource name " + "[" + strResourceName + "]");
        }
    }

    /**
     * This method will return an object via its resource name and type.
     * @param resourceName the name of the resource specified
     * @param type the type of the resource
     * @return
     *      an object with the specified resource name and type or null
     */
    public ObjectInfo getObjectInfo(String resourceName, int type) {
        String handle = getHandle(resourceName, type);
        if (handle != null)
            return getObjectInfo(handle);
         else {
            this.setError("getObjectInfo(" + resourceName + "," + type + ") void resourceName or type.");
            return null;
        }
    }


    /**
     * This method will return an object via its resource name and type.
     * @param dataSourceName the name of the data source
     * @param resourceName the name of the resource specified
     * @param type the type of the resource
     * @return
     *      an object with the specified resource name and type or null
     */
    public ObjectInfo getObjectInfo(String dataSourceName, String resourceName, int type) {
        String handle = getHandle(dataSourceName, resourceName, type);
        if (handle != null)
            return getObjectInfo(handle);
        else {
            this.setError("getObjectInfo(" + resourceName + "," + type +") void resourceName or type.");
            return null;
        }
    }

    /**
     *
     * @param qualifyName the  qualify name of the object
     * @return
     *      an object info formed with the object or null
     */
    public ObjectInfo getObjectInfo(String qualifyName) {
    	// The qualify name is the handle passed to getObj; the resource-name overloads reach it
    	// through getHandle first.
    	JetObject jet = getObj(qualifyName);
        Hashtable prop = null;
        if (jet != null) {
            prop = jet.getProperties();
            ObjectInfo oi = new ObjectInfo();
            oi.load(prop);
            return oi;
        } else {
            this.setError("getObjectInfo(" + qualifyName +") void handle.");
            return null;
        }
    }

    /**
     * Sets the parse formula flag.
     * @param noconv
     */
    public void setParseFmlFlag(boolean noconv) {
        // The flag starts out true.
        DEF_TIMESTAMP_FORMAT = noconv;
    }

    /**
     * Obtain the parse formula flag.
     * @return
     */
    public boolean getParseFmlFlag() {
        return DEF_TIMESTAMP_FORMAT;
    }

    /**
     * Check if current universe needs parsing.
     * @return
     */
    public boolean needParse() {
        return DEF_TIME_FORMAT;
    }

    /**
     * This method will save the universe.
     * @return the status of the save method
     */
    public boolean saveC() throws WriteFailureException {
    	JetUUniverse.setUniverse(S);
        try {
            return S.Save();
        } catch (FMLFileException ex) {
        	JDebug.WARNING(ex);
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Try to parse all formulas
     **/
    public boolean parseFormula() {
        return parseFormula("");
    }

    public boolean parseFormula(String dbName) {

    	JetUDatabase db = S.getDatabase(dbName);
        boolean b;

        try {
            // Only ParseFormulaFailedException becomes false; other exceptions propagate.
            db.parseFormulas(true, true);
            b = true;
        } catch (ParseFormulaFailedException Ex) {
            b = false;
        }

        // The needParse flag is cleared whether or not parsing succeeded, so a failure shows only
        // in the return value.
        DEF_TIME_FORMAT = false;
        return b;
    }

    /**
     *
     * @param strURL the ODBC data source name whose "jdbc:odbc:" url is searched for
     * @return
     *      the name of the ds with the specified url, else strURL if a data source
     *      has that name, else "NULL"
     */
    public String getDSNamewithConnection(String strURL) {

        String hierName = "NULL";
        Vector vHier;
        JetUUniverse univ = this.S;

        vHier = univ.getAllDatabases();
        // strURL is an ODBC data source name. It is compared with each JDBC url as "jdbc:odbc:" +
        // strURL ignoring case, and the first data source that matches wins.
        String newURL = "jdbc:odbc:" + strURL;

        for (int i = 0; i < vHier.size(); i++) {
        	JetUDatabase hier = (JetUDatabase) vHier.elementAt(i);
        	JetUConnection conn = hier.getConnection();
            if (conn != null){
            	// Every data source that has a connection must have a JDBC connection here, or
            	// this cast throws.
            	JetUJDBCConnection dbmsCon = (JetUJDBCConnection)conn;
                if (dbmsCon.getURL().equalsIgnoreCase(newURL)) {
                    hierName = hier.getResourceName();
                    break;
                }
            }
        }

        // "NULL" is a string sentinel, not null. When no url matches, strURL is tried as a data
        // source name, and the same sentinel is returned on failure.
        if (hierName.equals("NULL"))
        	hierName = addHierDataSource(strURL);

        return hierName;
    }

    /**
     * Checks whether a data source with the given name exists in current universe.
     *
     * @param hierName the name of the data source
     * @return the name of the data source, or "NULL" if it does not exist
     */
    private String addHierDataSource(String hierName) {

        String hname = "NULL";
        Vector vHier;
        JetUUniverse univ = null;

        univ = this.S;
        vHier = univ.getAllDatabases();
        for (int i = 0; i < vHier.size(); i++) {
        	JetUDatabase jh = (JetUDatabase) vHier.elementAt(i);
            if (jh != null && jh.getResourceName().equalsIgnoreCase(hierName)) {
                // The name is returned as passed rather than as stored, so its case may differ
                // from the data source's resource name.
                hname = hierName;
                break;
            }
        }

        return hname;
    }


    public int getSQLType(String tab, String field) {
        return getSQLType("", tab, field);
    }
    /**
     *
     * @param dbName the name of the database
     * @param tab the name of the table
     * @param field the name of the  field of the table
     * @return
     *      the sql type of the field
     */
    public int getSQLType(String dbName, String tab, String field) {
        return this.S.getSQLType(dbName, tab, field).getSqlType();
    }

    /**
     * search str and builds a vector containing any of subst, occuring in str
     * after @ and ended with space.
     * @param dest
     * @param subst
     * @param str
     */
    void I(Vector dest, String[] subst, String str) {
        int mpos;
        String sRet = null;
        // A null str adds nothing.
        mpos = (str == null) ? -1 : str.indexOf('@');
        while (mpos != -1) {
            str = str.substring(mpos);
            mpos = str.indexOf(' ');
            if (mpos != -1)
                sRet = str.substring(0, mpos);
            else
                sRet = str;
            for (int i = 0; i < subst.length; i++) {
                // A token runs from '@' up to the next space and is matched ignoring case, but it
                // is stored as '@' plus the subst entry. For "a @X b @y" with subst {"x","y"},
                // dest gains "@x" and then "@y".
                if (sRet.equalsIgnoreCase('@' + subst[i])) {
                    // The duplicate check compares dest against the token as it is spelled in str.
                    if (dest.indexOf(sRet) == -1)
                        dest.addElement('@' + subst[i]);
                    sRet = null;
                    break;
                }
            }

            if (mpos == -1)
                break;
            // Each pass cuts str at the space after the token, so the loop always advances and
            // ends when no further space or '@' remains. After substring(mpos), the next
            // indexOf('@') is 0, which just re-enters the loop at the new token.
            str = str.substring(mpos);
            mpos = str.indexOf('@');
            if (mpos != -1) {
                str = str.substring(mpos);
                mpos = str.indexOf('@');
            }
        }
    }

    /**
     * This method will return sql string via resource name.
     * @param resourceName is the object resource name
     * @return sql string for the selected object
     * otherwise an empty string.
     */
    public String getSQLString(String resourceName) {
        this.clearMsg();
    	JetUUniverse.setUniverse(this.S);
        JetUQueriable hi = this.S.getQueriableByResourceName(resourceName);
        // A missing object gives the empty string, never null, with the error set.
        String sSql = "";
        if (hi != null)
            sSql = this.C(hi);
        else {
            this.setError("getSQLString(" + resourceName + "):void resource name");
        }
        return sSql;

    }
    /**
     * This method will return sql string of an object of the data source dataSourceName
     * via resource name.
     * @param dataSourceName the name of the data source the object belongs to
     * @param resourceName is the object resource name
     * @return sql string for the selected object
     * otherwise an empty string.
     */
    public String getSQLString(String dataSourceName, String resourceName) {
        this.clearMsg();
        JetUUniverse.setUniverse(this.S);
        JetUDatabase db = addHierarchy(dataSourceName, this.S);
        JetUQueriable hi = null;
        if (db != null)
            hi = db.getQueriableByResourceName(resourceName);
        String sSql = "";
        if (hi != null)
            sSql = C(hi);
        else {
            this.setError("getSQLString(" + resourceName + "):void resource name");
        }
        return sSql;
    }

    /**
     *
     * @param jet the Queriable object
     * @return  the sql string of jet
     */
    String C(JetUQueriable jet) {
        return jet.getSQLString();
    }


    JetUDatabase addHierarchy(String dbName, JetUUniverse universe) {
		JetUDatabase db = null;
		// Null or empty selects the default data source. When nothing is found an error is
		// recorded but null is still returned, and each caller decides how to react.
		if (dbName != null && dbName.length() != 0) {
			db = universe.getDatabase(dbName);
		} else {
			db = universe.getDatabase();
		}
		if (db == null)
			this.setError("getDatabase(\"" + dbName + "\"): valid data source name.");
		return db;
	} 

    /**
     *
     * @return
     *      an string array of  data sources of current universe
     */

    public String[] getDataSources() {

        JetUUniverse.setUniverse(this.S);
        Vector children = this.S.getChildren();
        Vector vRet = new Vector();
        int sz = children.size();
        for (int i = 0; i < sz; i++) {
        	JetObject jetObject = (JetObject) children.elementAt(i);
            // Only JetUDatabase children count, and the names keep the order of getChildren.
            if ((Object) jetObject instanceof JetUDatabase) {
            	JetUDatabase dataSrc = (JetUDatabase) (Object) jetObject;
                vRet.add(dataSrc.name.get());
            }
        }

        String[] dbNames = new String[vRet.size()];
        for (int i = 0; i < dbNames.length; i++)
            dbNames[i] = (String) vRet.elementAt(i);
        return dbNames;
    }

    /*
     * find Index/Primary/Foreign keys info for those queriable tables.
     */
    public static void updatePFKeys(Vector psqlQueriableTbs, JetUJDBCConnection jdbcCon) {
        try {
            if (null == psqlQueriableTbs || psqlQueriableTbs.size() == 0)
                return;
            if (null == jdbcCon)
                return;
            JetUJdbcSupportInfo jdbcSupportInfo = jdbcCon.getJdbcSupportInfo();
            // Nothing is fetched when the driver supports neither primary nor foreign keys.
            if (!jdbcSupportInfo.isSupportPKey() && !jdbcSupportInfo.isSupportFKey())
                return;

            int size = psqlQueriableTbs.size();
            boolean needUpdate = false;
            for (int i = 0; i < size; i++) {
                // Keys are fetched only when at least one table still has gotPFK false; if every
                // table has them, no connection is made. Every element must be a PsqlTable.
                if (!((PsqlTable) psqlQueriableTbs.elementAt(i)).gotPFK) {
                    needUpdate = true;
                    break;
                }
            }
            if (!needUpdate)
                return;

            // A connection opened here is closed again afterwards; a connection that was already
            // open is left open.
            boolean firstConnect = false;
            //if need get Index, Primary, Foreign key info, get connect
            if (!jdbcCon.isConnecting()) {
                jdbcCon.connect();
                firstConnect = true;
            }
            PsqlJdbcDSInfo psqlDs = new PsqlJdbcDSInfo(jdbcCon.getConnection(),
                                                       false);
            psqlDs.updatePFKeysToPsqlTablesVector(psqlQueriableTbs, true);

            if (firstConnect)
                jdbcCon.disconnect();

        } catch (Throwable ee) {
            // Any Throwable, including a failed connect, is logged and swallowed, so callers
            // cannot tell whether keys were updated.
            ee.printStackTrace();
            JDebug.WARNING(ee);
        }

    }

    /*
     * find Index/Primary/Foreign keys info for those queriable tables.
     */
    public static void updatePFKeys(RptPsqlQuery psqlQueriableQuery) {
        // The query's connection must be a JDBC connection, or the cast throws.
        updatePFKeys(psqlQueriableQuery.getPsqlTables(),
                     (JetUJDBCConnection)psqlQueriableQuery.getUConnection());

    }

    /**
     * This method will return the qualify name for the specific business logic node, or null
     * @param handle
     * 		    input the handle
     * @return
     *      the qualify name of the specific node
     */
    public String getBLNodeQualifyName(String handle) {
    	this.clearMsg();
    	JetObject obj = (JetObject) this.handles.get(handle);
    	if (obj != null) {
    		// An unknown handle and a handle to an object that is not a BLNode produce the same
    		// error and a null result.
    		if (obj instanceof BLNode) {
				BLNode node = (BLNode) obj;
				return node.getBLQualifyName();
			} else {
				this.setError("getBLNodeQualifyName(" + handle
						+ "): invalid handle " + handle);
			}
		} else {
			this.setError("getBLNodeQualifyName(" + handle
					+ "): invalid handle " + handle);
		}
        return null;
    }

    /**
     * This method will return a Vector containing the business logic objects
     * obtained for the queriables of the given data source.
     * @return
     *      A Vector with the business logic objects, possibly empty
     */
    private Vector addInfo(JetUDatabase hier) {
        Vector vPar = hier.getQueriables();
        Vector vNewPar = new Vector();
        // A null queriable list yields an empty vector, and queriables for which appendChild
        // returns null are left out.
        for (int x = 0; vPar != null && x < vPar.size(); x++) {
            JBusinessLogic newPar = appendChild((JetUQueriable)vPar.elementAt(x));
            if (newPar != null)
                vNewPar.add(newPar);
        }
        return vNewPar;
    }
	
	/**
	 * Returns the business logic of every queriable in the database. A null queriable list gives
	 * an empty vector.
	 */
	private Vector
		addMeasure(JetUDatabase database, String dataSourceName, Permission permission)
	{ 
		Vector queriables = database.getQueriables();
		
		Vector biView = new Vector();
				
		for(int i=0; queriables != null && i<queriables.size(); i++)
		{
			JetUQueriable queriable = (JetUQueriable)queriables.elementAt(i);
			JBusinessLogic bLogic = appendChild(queriable);
			// append runs only for a non-null business logic, and a view is kept only when append
			// returns true.
			if( bLogic != null 
				&& append(dataSourceName,bLogic.getBLQualifyName(),S.getFullFileName(),permission) )
			{
				biView.add(bLogic);
			}
		}
		
		return biView;
	}

	/**
	 * Keeps the views whose query class type equals viewType. No append check is made here.
	 */
	private Vector 
		addParameter(JetUDatabase database, int viewType)
	{ 
		Vector queriables = database.getQueriables();
		
		Vector biView = new Vector();
		
		int classType = -1; 
		for(int i=0; queriables != null && i<queriables.size(); i++)
		{
			JetUQueriable queriable = (JetUQueriable)queriables.elementAt(i);
			JBusinessLogic bLogic = appendChild(queriable);
			if( bLogic != null 
				&& getClassType(bLogic.getQuery()) == viewType )
			biView.add(bLogic);
		}
		
		return biView;
	}
	
	private Vector 
		addProcedure(JetUDatabase database, int viewType, String dataSourceName, Permission permission)
	{ 
		Vector queriables = database.getQueriables();
		
		Vector biView = new Vector();
		
		int classType = -1; 
		for(int i=0; queriables != null && i<queriables.size(); i++)
		{
			JetUQueriable queriable = (JetUQueriable)queriables.elementAt(i);
			JBusinessLogic bLogic = appendChild(queriable);
			// Short-circuit order matters: append is called only for views of the requested type,
			// so views filtered out by type never reach append.
			if( bLogic != null 
				&& getClassType(bLogic.getQuery()) == viewType 
				&& append(dataSourceName,bLogic.getBLQualifyName(),S.getFullFileName(),permission))
			{
				biView.add(bLogic);
			}
		}
		return biView;
	}

	/**
	 * Returns an array of names of all categories under the given category
	 * node. The names are the handles of the children categories.
	 * @param categoryHandle handle of the parent category
	 * @return string array of child categories' names; an empty array is
	 * returned if the handle is not a valid category handle.
	 */

	public String[]
		getBLCategoryHandles(String categoryHandle)
	{
		clearMsg();
		JetObject object = (JetObject)handles.get(categoryHandle);
		
		if( object != null )
		{
			if( object instanceof CategoryInfo )
			{
				// This relies on every CategoryInfo also being a BLContainer.
				BLNode[]  blNode = ((BLContainer)object).getBLChildren();
				// The array is sized for all children and then trimmed to the matches. For
				// example, 5 children with 2 categories give a result of length 2.
				String[] names = new String[blNode.length];
				int count = 0;
				for(int i=0; i<blNode.length; i++)
				{
					// element type 3: category
					if(blNode[i].getElementType() == 3)
					{
						names[count++] = ((JetObject)blNode[i]).getQualifyName();
					}
				}
				String ret[] = new String[count];
				System.arraycopy(names,0,ret,0,count);
				return ret;
			}
			else
			{
				setError("getBLCategoryHandles("+categoryHandle+")" 
							+ ": invalid handle "+categoryHandle);
			}
		}
		else
		{
			setError("getBLCategoryHandles("+categoryHandle+")" 
						+ ": invalid handle "+categoryHandle);
		}
		// Callers always get an array, never null. An invalid handle is reported through setError.
		return new String[0];
	}

	public String[]
		getBLHierarchyHandles(String businessLogicHandle)
	{
		clearMsg();
		JetObject object = (JetObject)handles.get(businessLogicHandle);

		if( object != null )
		{
			if( object instanceof BusinessLogic )
			{
				BusinessLogic bLogic = (BusinessLogic)object;
				
				// Every hierarchy of the view is returned in container order, with no filtering by
				// element type.
				HierarchyInfo[] hierarchyInfo = bLogic.getHierarchyContainer().getAllHierarchies();
				String[] hierarchyNames =  new String[hierarchyInfo.length];
				
				for(int i=0; i<hierarchyNames.length; i++)
				{ 
					hierarchyNames[i] = ((JetObject)hierarchyInfo[i]).getQualifyName(); 
				}
		
				return hierarchyNames;
			}
			else
			{
				setError("getBLHierarchyHandles("+businessLogicHandle+")"
								+ ": invalid handle "+businessLogicHandle);
			}
		}
		else
		{
			setError("getBLHierarchyHandles("+businessLogicHandle+")"
								+ ": invalid handle "+businessLogicHandle);
		}
		return new String[0];
	}

	public String[]
		getBLDetailHandles(String containerHandle)
	{
		clearMsg();
		JetObject object = (JetObject)handles.get(containerHandle);
		
		if( object != null )
		{
			// Details may be listed under a category or a dimension. Any other handle type is
			// rejected.
			if( object instanceof CategoryInfo || object instanceof DimensionInfo)
			{
				BLNode[] blNode =((BLContainer)object).getBLChildren();
				String[] detailNames = new String[blNode.length];
				int count = 0;
			
				for(int i=0; i<blNode.length; i++)
				{
					// element type 7: detail
					if(blNode[i].getElementType() == 7)
					{
						detailNames[count++] = ((JetObject)blNode[i]).getQualifyName();
					}
				}
				String ret[] = new String[count];
				System.arraycopy(detailNames,0,ret,0,count);
				return ret;
			}
			else
			{
				setError("getBLDetailHandles("+containerHandle+")" 
							+ ": invalid handle "+containerHandle) ;
			}
		}
		else
		{
			setError("getBLDetailHandles("+containerHandle+")" 
						+ ": invalid handle "+containerHandle) ;
		}
		
		return new String[0];
	}

	public String[]
		getBLDimensionHandles(String categoryHandle)
	{
		clearMsg();
		JetObject object = (JetObject)handles.get(categoryHandle);
		
		if( object != null )
		{
			if( object instanceof CategoryInfo )
			{
				BLNode[] blNode = ((BLContainer)object).getBLChildren();
				String[] DimensionNames = new String[blNode.length];
				int count=0;
				for(int i=0; i<blNode.length; i++)
				{
					// element type 4: dimension
					if(blNode[i].getElementType() == 4)
					{
						DimensionNames[count++] = ((JetObject)blNode[i]).getQualifyName();
					}
				}
				String ret[] = new String[count];
				System.arraycopy(DimensionNames,0,ret,0,count);
				return ret;
			}
			else
			{
				setError("getBLDimensionHandles("+categoryHandle+")" 
							+ ": invalid handle "+categoryHandle);
			}
		}
		else
		{
			setError("getBLDimensionHandles("+categoryHandle+")" 
						+ ": invalid handle "+categoryHandle);
		}
		
		return new String[0];	
	}

	public String[]
		getBLMeasureHandles(String categoryHandle)
	{
		clearMsg();
		JetObject object = (JetObject)handles.get(categoryHandle);
		if( object != null )
		{
			if( object instanceof CategoryInfo )
			{
				BLNode[] blNode = ((BLContainer)object).getBLChildren();
				String[] MeasureNames = new String[blNode.length];
				int count=0;
				for(int i=0; i<blNode.length; i++)
				{
					// element type 5: measure
					if(blNode[i].getElementType() == 5)
					{
						MeasureNames[count++] = ((JetObject)blNode[i]).getQualifyName();
					}
				}
				String ret[] = new String[count];
				System.arraycopy(MeasureNames,0,ret,0,count);
				return ret;
			}
			else
			{
				setError("getBLMeasureHandles("+categoryHandle+")" 
							+ ": invalid handle "+categoryHandle);
			}
		}
		else
		{
			setError("getBLMeasureHandles("+categoryHandle+")" 
						+ ": invalid handle "+categoryHandle);
		}
		return new String[0];
	}

	/**
	 * Returns an array of names of all business views for the given data source.
	 * The names are the handles of the business views.
	 * @param dataSourceName data source name 
	 * @return string array of business views' names
	 */
	 
	public String[]
		getBLViewHandles(String dataSourceName)
	{
		clearMsg();
		// Makes this API's universe the current one before any database lookup below.
		JetUUniverse.setUniverse(S);
			
		JetUDatabase database = null;
		
		// A null or empty name uses the no-argument getDatabase(); any other name must match a
		// data source, or an error is recorded.
		if( dataSourceName == null || dataSourceName.length() == 0 )
		{
			database = S.getDatabase();
		}
		else
		{
			database = S.getDatabase(dataSourceName); 
		} 
		
		if(database != null)
		{
			Vector biView =  addInfo(database);
			
			String[] handles = new String[biView.size()];
			for(int i=0; i<handles.length; i++)
			{
				handles[i] = ((JetObject)biView.get(i)).getQualifyName();
			}
			return handles;
		}
		else
		{
			setError("getBLViewHandles(\"" + dataSourceName + "\")" 
							+ "Invalid data source name.");
		}
		
		return new String[0];
	}

	/**
	 * Returns an array of handles of all business views for the given data source.
	 * @param dataSourceName data source name
	 * @param type Business view type
	 * @return string array of business view handles
	 */

	public String[]
		getBLViewHandles(String dataSourceName, int type)
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
				
		JetUDatabase database = null;
		
		if( dataSourceName == null || dataSourceName.length() == 0 )
		{
			database = S.getDatabase();
		}
		else
		{
			database = S.getDatabase(dataSourceName); 
		} 
		
		if(database!=null)
		{
			Vector biView =  addParameter(database, type);
			
			String[] handles = new String[biView.size()];
			for(int i=0; i<handles.length; i++)
			{
				handles[i] = ((JetObject)biView.get(i)).getQualifyName();
			}
			return handles;
		}
		else
		{
			setError("getBLViewHandles(\"" + dataSourceName + "," +type+ "\")" 
							+ "Invalid data source name.");
		}
		
		return new String[0];
	}

	/**
	 * Returns an array of names of all business views for the given data source.
	 * @param dataSourceName data source name 
	 * @return string array of business views' names
	 */
	 
	public String[]
		getBLViewNames(String dataSourceName)
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
			
		JetUDatabase database = null;
		
		if( dataSourceName == null || dataSourceName.length() == 0 )
		{
			database = S.getDatabase();
		}
		else
		{
			database = S.getDatabase(dataSourceName); 
		} 
		
		if(database != null)
		{
			Vector biView =  addInfo(database); 
			String[] names = new String[biView.size()];
			
			for(int i=0; i<names.length; i++)
			{
				// Unlike getBLViewHandles, this returns getName values, not qualified names, in
				// the same addInfo order.
				names[i] = ((JBusinessLogic)biView.get(i)).getName();
			}
	
			return names;
		}
		else
		{
			setError("getBLViewNames(\"" + dataSourceName + "\")" 
							+ "Invalid data source name.");
		}
		return new String[0];
	}

	public String[]
		getBLViewNames(String dataSourceName, int type)
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
		
			
		JetUDatabase database = null;
		
		if( dataSourceName == null || dataSourceName.length() == 0 )
		{
			database = S.getDatabase();
		}
		else
		{
			database = S.getDatabase(dataSourceName); 
		} 
		
		if(database != null)
		{
			Vector biViews = addParameter(database, type);
			String[] names = new String[biViews.size()];
			for(int i=0; i<names.length; i++)
			{
				names[i] = ((JBusinessLogic)biViews.get(i)).getName();
			}
			return names;
		}
		else
		{
			setError("getBLViewNames(\"" + dataSourceName + ", " +type+ "\")" 
							+ "Invalid data source name.");
		}
		return new String[0];
	}

	public String[]
		getBusinessNodeNames(String dataSourceName, String viewName)
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
			
		JetUDatabase database = null;
		
		if( dataSourceName == null || dataSourceName.length() == 0 )
		{
			database = S.getDatabase();
		}
		else
		{
			database = S.getDatabase(dataSourceName); 
		} 
		
		String[] nodeHandles = new String[0];
		
		if(database == null)
		{
			setError("getBusinessNodeNames(\"" 
							+ dataSourceName+"," +viewName +"\")" 
							+ "Invalid data source name.");
			return nodeHandles;
		}
		
		Vector viewInfo = addInfo(database);
		
		JBusinessLogic bl = null;
		
		// The name match ignores case and the loop does not stop at the first hit, so when several
		// views match, the last one in addInfo order wins.
		for(int i=0; i<viewInfo.size(); i++)
		{
			if( ((JBusinessLogic)viewInfo.get(i)).getName().equalsIgnoreCase(viewName))
			{
				bl = (JBusinessLogic)viewInfo.get(i);
			}
		}
	
		if(bl != null)
		{
			BLNode[] nodes = bl.getBLChildren();
			nodeHandles = new String[nodes.length]; 
			for(int i=0; i<nodeHandles.length; i++)
			{
				// These are plain node names from getName, not qualified handles. An unknown view
				// name yields an empty array with no error recorded.
				nodeHandles[i] = nodes[i].getName();
			}
			return nodeHandles;
		}
		else
		{
			return nodeHandles;
		}
	}
	
	public String 
		insertBusinessView(String dataSourceName, String newQueryAlias, String bLView)
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
			
		JetUDatabase database = null;
		
		if( dataSourceName == null || dataSourceName.length() == 0 )
		{
			database = S.getDatabase();
		}
		else
		{
			database = S.getDatabase(dataSourceName); 
		} 
		
		String displayName = null;
		
		if(database == null)
		{
			setError("insertBusinessView(" 
							+ dataSourceName + "," 
							+ newQueryAlias +" ," 
							+ bLView  + "\")" 
							+ "Invalid data source name.");
			return displayName;
		}
	
		//find queriable by resource name.
		
		JetUQueriable queriable = database.getQueriableByResourceName(newQueryAlias);
		
		if(queriable != null)
		{
			JBusinessLogic bl = addPsqlTable(queriable, bLView);
			// A null here means addPsqlTable could not create the view, either from an illegal
			// name or an unsupported queriable type.
			if(bl != null)
			{
				((JetUResourceContainer)queriable).add((BusinessLogic)bl);
				displayName = ((BusinessLogic)bl).getQualifyName();
				handles.put(displayName, bl);	
			}
			else
			{
				setError("insertBusinessView(" 
								+ dataSourceName + "," 
								+ newQueryAlias +" ," 
								+ bLView  + "\"):business view " 
								+ bLView + " has exist");
			}
		}
		else
		{
			JetUDemandQuery queryObj = null;
            
			RptPsqlQuery query = new RptPsqlQuery();
		
			// The cast to Object lets the instanceof compile even when the declared connection
			// type cannot be converted to JetUXMLConnection. Only XML connections get
			// bShowMappingName set.
			if(((Object)database.getConnection()) instanceof JetUXMLConnection)
				query.bShowMappingName = true;
				
			query.setMappingName(newQueryAlias);
			query.setUniverse(S,database.name.get());
			query.setUConnection(database.getConnection());
			queryObj = new JetUDemandQuery(newQueryAlias,query.getCopy());
			
			// The view is created only if the database accepts the new query. When addQuery
			// returns false, null is returned.
			if(database.addQuery(queryObj))
			{
				try
				{
					JBusinessLogic bl = queryObj.newBL(bLView);
					
					displayName = ((BusinessLogic)bl).getQualifyName();
					handles.put(displayName, bl);
				}
				catch(BLIlegalNameException e)
				{
					I(e);	
				}
			}
		}
	
		return displayName;
	}
	
	/**
	 * Each queriable type declares its own newBL, hence the per-type dispatch. Any other type, or
	 * an illegal view name handed to I(e), gives null.
	 */
	private JBusinessLogic
		addPsqlTable(JetUQueriable queriable, String bLView)
	{
		if( queriable == null ) 
		{
			return null;
		}
		
		if(queriable instanceof JetUQuery)
		{
			try 
			{
				return ((JetUQuery)queriable).newBL(bLView);
			} 
			catch (BLIlegalNameException e) 
			{
				I(e);
			}
		} 
		else if(queriable instanceof JetUProcedure)
		{
			try {
					return ((JetUProcedure)queriable).newBL(bLView);
				} 
				catch (BLIlegalNameException e)
				{
					I(e);	
				}
		}   
		else if(queriable instanceof JetUFileQuery)
		{
			try {
					return ((JetUFileQuery)queriable).newBL(bLView);
				} 
				catch (BLIlegalNameException e)
				{
					I(e);	
				}
		}
		else if(queriable instanceof JetUUserDataSource) 
		{ 
			try {
					return ((JetUUserDataSource)queriable).newBL(bLView);
				} 
				catch (BLIlegalNameException e)
				{
					I(e);	
				}
		}
		 
		return null;
	}

	public String 
		insertBLCategory(String categoryHandle, BLCategoryInfo columnInfo) 
			throws DesignerErrorException
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
			
		String displayName = null;
		JetObject object = (JetObject)handles.get(categoryHandle);

		// An invalid parent handle records an error and returns null without throwing. Name errors
		// below record an error and then throw DesignerErrorException.
		if( object == null || !(object instanceof CategoryInfo) )
		{
			setError("insertBLCategory("+categoryHandle+","+columnInfo+"\")" 
						+ "Invalid handle.");
						
			return displayName;
		}
		
		try 
		{
			// The whole subtree is built from columnInfo before anything is attached to the
			// parent, so a name exception while building leaves the parent unchanged.
			Category category = addQuery(columnInfo);
			((CategoryInfo)object).addCategory(category);
			displayName = category.getQualifyName();
			// The new category gets a handle first, and then createHandles is called for it so
			// later calls can address it.
			handles.put(displayName, category);
			createHandles(category,displayName);
		} 
		catch(BLDupleNameException e)
		{
			setError("insertBLCategory("+displayName +","+columnInfo+"\"):" 
						+ "invoid category info: name has existed.");
			
			throw new DesignerErrorException(e);
		}
		catch(BLIlegalNameException e) 
		{
			setError("insertBLCategory("+displayName +","+columnInfo+"\"):" 
						+ "invoid category info: illegal Name.");
			
			throw new DesignerErrorException(e);
		}
	
		return displayName;
	}
	
	/**
	 * Builds a category recursively from the info tree, keeping child order. Children of any type
	 * other than the four info types are skipped.
	 */
	private Category 
		addQuery(BLCategoryInfo ci) 
			throws BLDupleNameException, BLIlegalNameException
	{
		Category category = new Category();
		
		category.setDisplayName(ci.getDisplayName());
		category.setDescription(ci.getDescription());
		category.setName(ci.getName());
		
		Vector children = ci.I();
		
		for(int i=0; i<children.size(); i++)
		{
			Object obj = children.get(i);
			
			if(obj instanceof BLCategoryInfo)
			{
				category.addCategory(addQuery((BLCategoryInfo)obj));
			}
			else if(obj instanceof BLDimensionInfo)
			{
				category.addDimension(addSummary((BLDimensionInfo)obj));
			}
			else if(obj instanceof BLMeasureInfo)
			{
				category.addMeasure(addTableView((BLMeasureInfo)obj));
			}
			else if(obj instanceof BLDetailInfo)
			{
				category.addDetailInformation(addUFieldByName((BLDetailInfo)obj));	
			}
		}
		
		return category;
	}

	private Dimension
		addSummary(BLDimensionInfo di) throws BLDupleNameException, BLIlegalNameException
	{
		Dimension dimension = new Dimension();
	
		dimension.setDisplayName(di.getDisplayName());
		dimension.setDescription(di.getDescription());
		dimension.setName(di.getName());
		dimension.setPrompt(di.getPrompt());
		dimension.setRefMappingName(di.getRefMappingName());

		// Each detail info becomes a new DetailInfo under the dimension, in array order.
		BLDetailInfo[] info = di.getDetailInfos();
		
		for(int i=0; i<info.length; i++)
		{
			dimension.addInfo(addUFieldByName(info[i]));
		}
		
		return dimension;
	}
	
	private Measure
		addTableView(BLMeasureInfo mi) throws BLDupleNameException, BLIlegalNameException
	{
		Measure measure = new Measure();
		measure.setDisplayName(mi.getDisplayName());
		measure.setDescription(mi.getDescription());
		measure.setName(mi.getName());
		measure.setPrompt(mi.getPrompt());
		measure.setRefMappingName(mi.getRefMappingName());
		
		BLDetailInfo[] info = mi.getDetailInfos();
		
		for(int i=0; i<info.length; i++)
		{
			measure.addInfo(addUFieldByName(info[i]));
		}
		
		return measure;
	}
	
	/**
	 * Copies display name, description, name, prompt and mapping name. A detail has no children.
	 */
	private DetailInfo addUFieldByName(BLDetailInfo detailInfo) 
			throws BLDupleNameException, BLIlegalNameException
	{
		DetailInfo detail = new DetailInfo();
		
		detail.setDisplayName(detailInfo.getDisplayName());
		detail.setDescription(detailInfo.getDescription());
		detail.setName(detailInfo.getName());
		detail.setPrompt(detailInfo.getPrompt());
		detail.setRefMappingName(detailInfo.getRefMappingName());
		
		return detail;
	}
	
	public String
		insertBLDetail(String categoryHandle, BLDetailInfo detailInfo) throws DesignerErrorException
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
			
		String displayName = null;
		JetObject object = (JetObject)handles.get(categoryHandle);
		
		// Any BLContainer handle passes this check, unlike the category-only checks in the other
		// insert methods.
		if( object == null || !(object instanceof BLContainer) )
		{
			setError("insertBLDetail("+categoryHandle+","+detailInfo+"\")" + "Invalid handle.");
			return displayName;
		}
		
		try 
		{
			DetailInfo detail = addUFieldByName(detailInfo);
			
			// The widening cast to Object keeps this instanceof legal for a static type that is
			// not convertible to Category. Dimension and measure handles are cast to the Dimension
			// and Measure implementations, so this relies on those being the classes behind the
			// interfaces.
			if((Object)object instanceof Category)
			{
				((Category)(Object)object).addDetailInformation(detail);
			}
			else if(object instanceof DimensionInfo)
			{
				((Dimension)(Object)object).addInfo(detail);
			}
			else if(object instanceof MeasureInfo)
			{
				((Measure)(Object)object).addInfo(detail);
			}
		
			displayName = detail.getQualifyName();
			// A detail has no children, so only its own handle is registered and createHandles is
			// not called.
			handles.put(displayName, detail);
		} 
		catch(BLDupleNameException e)
		{
			setError("insertMeasure("+ displayName +","+detailInfo+"\"):" 
						+ "invoid category info: name has existed.");
			
			throw new DesignerErrorException(e);
		}
		catch(BLIlegalNameException e) 
		{
			setError("insertBLMeasure("
								+displayName+","
								+detailInfo+"\"):" 
								+ "invoid category info: illegal Name.");
			
			throw new DesignerErrorException(e);
		}
		
		return displayName;
	}
	
	public String 
		insertBLMeasure(String categoryHandle, BLMeasureInfo mi) throws DesignerErrorException
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
			
		String displayName = null;
		JetObject object = (JetObject)handles.get(categoryHandle);

		if( object == null || !(object instanceof CategoryInfo) )
		{
			setError("insertBLMeasure("+categoryHandle+","+mi+"\")" + "Invalid handle.");
			return displayName;
		}
		
		try 
		{
			Measure measure = addTableView(mi);
			((CategoryInfo)object).addMeasure(measure);
			displayName = measure.getQualifyName();

			handles.put(displayName, measure);
			// The measure and its details become addressable only after the measure has been
			// attached to the category.
			createHandles(measure, displayName);
		} 
		catch(BLDupleNameException e)
		{
			setError("insertMeasure("+ displayName +","+mi+"\"):" 
						+ "invoid category info: name has existed.");
			
			throw new DesignerErrorException(e);
		}
		catch(BLIlegalNameException e) 
		{
			setError("insertBLMeasure("+displayName+","+mi+"\"):" 
						+ "invoid category info: illegal Name.");
			
			throw new DesignerErrorException(e);
		}
		
		return displayName;
	}

	public String 
		insertBLDimension(String categoryHandle, BLDimensionInfo di) throws DesignerErrorException
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
					
		String displayName = null;
		JetObject object = (JetObject)handles.get(categoryHandle);

		if( object == null || !(object instanceof CategoryInfo) )
		{
			setError("insertDimension("+categoryHandle+","+di+"\")" + "Invalid handle.");
			
			return displayName;
		}
		
		try 
		{
			// Built completely before being added, so a duplicate or illegal name in its details
			// throws before the category changes.
			Dimension dimension = addSummary(di);
			((CategoryInfo)object).addDimension(dimension);
			displayName = dimension.getQualifyName();
			handles.put(displayName, dimension);
			createHandles(dimension,displayName);
		} 
		catch(BLDupleNameException e)
		{
			setError("insertBLDimension("+displayName+","+di+"\"):"
						+ "invoid category info: name has existed.");
			
			throw new DesignerErrorException(e);
		}
		catch(BLIlegalNameException e) 
		{
			setError("insertBLDimension("+displayName+","+di+"\"):" 
						+ "invoid category info: illegal Name.");
			
			throw new DesignerErrorException(e);
		}
		
		return displayName;
	}	
		
	/*******************************Business Logic*********************/
	/**
	* Insert BLHierarchy into jre server.
	* @param handle A handle to business logic, such as handle of a category or view.
	* @param hierInfo The business hierarchy information.
	* @return Business hierarchy's identity.
	* @exception DesignerErrorException If occur something error.
	*/
	public String insertBLHierarchy(String handle,BLHierarchyInfo hierInfo) 
			throws DesignerErrorException{
	    clearMsg();
		// Makes S the current universe before the hierarchy is built and added.
		JetUUniverse.setUniverse(S);
		String newHID=null;
		JetObject jo=(JetObject)handles.get(handle);
		if (jo!=null&&jo instanceof BusinessLogic)
			try{
				Hierarchy hileaf=addWherePortion(hierInfo);
				((BusinessLogic)jo).getHierarchyContainer().addHierarchy(hileaf);
				// The new hierarchy is registered under its qualified name, which is also the
				// returned identity.
				newHID=hileaf.getQualifyName();
				handles.put(newHID,hileaf);			
			} catch(jet.universe.businesslogic.BLDupleNameException bde){
			    setError("insertBLHierarchy("+newHID+","+hierInfo+
						 "\"):invoid Hierarchy info: name has existed.");
				throw new DesignerErrorException(bde);
			} catch(jet.universe.businesslogic.BLIlegalNameException ble){
			    setError("insertBLHierarchy("+newHID+","+hierInfo+
						 "\"):invoid Hierarchy info: illegal Name.");
				throw new DesignerErrorException(ble);
			}
		else{
			setError("insertBLHierarchy("+handle+","+hierInfo+"\")Invalid handle.");
		}
		// Null when the handle is unknown or not business logic; the error message says why.
		return newHID;
	}
	
	/**
	 * Builds the hierarchy from the info's description, name and dimension qualified names; the
	 * name checks may throw the duplicate or illegal name exceptions.
	 */
	private Hierarchy addWherePortion(BLHierarchyInfo hierInfo) throws 
               			BLDupleNameException, BLIlegalNameException{
		Hierarchy hi=new Hierarchy();
		hi.setDescription(hierInfo.getDescription());
		hi.setName(hierInfo.getName());
		String[] ss=hierInfo.getDimensionQualifyNames();
		hi.setDimensions(ss);
	    return hi;
	}
	protected void createHandles(JetContainable con,String parHandle){
		Vector v=con.getChildren();
		// Handles are dot-separated paths: a child's handle is its parent's handle, a dot, then
		// the child's instance name.
		parHandle+='.';
		// This flag is set by the caller just before recursing into a JetUQuery child, so here con
		// is that query; its computed-column fields get handles under the query's handle as well.
		if(GetTableOrViewByRealName)
		{
			Vector vv=((JetUQuery)con).getFields();
			int ch=vv.size();
			while(--ch>=0)
			{
				JetObject jo=(JetObject)vv.elementAt(ch);
				if(jo instanceof JetUCompColQueryField)
				{
					String newHandle=parHandle+jo.getInstName();
					handles.put(newHandle,jo);
				}
			}
			// Reset before walking the children, so the flag applies only to the query that set it
			// and not to deeper containers.
			GetTableOrViewByRealName=false;
		}
		int chch=v.size();
		// Children are visited from last to first; each containable child is recursed into with
		// its own handle as the new prefix.
		while (--chch>=0){
			JetObject jo=(JetObject)v.elementAt(chch);
			String newHandle=parHandle+jo.getInstName();
			handles.put(newHandle,jo);
			if(jo instanceof JetContainable){
				if(jo instanceof JetUQuery)
				{
					GetTableOrViewByRealName=true;
				}
				createHandles((JetContainable)jo,newHandle);
			}
		}
	}
	/*******************************************************/
	/**
	* Synchronize the columns of the named UserDataSource in the default data source with its class.
	* @param udsName The user data name.
	*/       
	public boolean updateUDS(String udsName) {
		// An empty data source name is passed to the two-argument form.
		return updateUDS("",udsName);
	}
	/**
	* Synchronize the columns of the named UserDataSource in the data source with its class.
	* @param hierName The data source name.
	* @param udsName The user data name.
	*/
	public boolean updateUDS(String hierName,String udsName){
		boolean  isSuccess = false;
		String dataSourceName;
		if(hierName==null)
			dataSourceName = "";
		else
			dataSourceName = addHierDataSource(hierName);//in CatalogAPI
			// addHierDataSource returns the literal string "NULL" when the data source is not in
			// the catalog.
			if(!dataSourceName.equals("NULL")){
				JetUDatabase jeb = S.getDatabase(dataSourceName);
				Vector userDS = jeb.getDataSources();
				boolean isExistThisUDS = false;
				Vector colInfo = null;
				Vector propColInfo = null;
				Vector udsCol =null;
				boolean tk = false;
				String cl = "";
				//update every userDataSource with this name
				for(int i=0;i<userDS.size();i++){
					JetUUserDataSource justOneDS = (JetUUserDataSource)userDS.get(i);
					if(justOneDS.getUDSName().equals(udsName)){
						isExistThisUDS = true;
						cl = justOneDS.getUDSClassName();
						String parameter = justOneDS.getParameter();
						// A false result means the class could not be loaded, and this data source
						// is left unchanged.
						tk = addColumn(cl);
						if(tk){ //can load class
							DataSourceInfo dsInfo = new DataSourceInfo(udsName,cl,parameter,new JRUDSHostVariableContainerAPI(S));
							try {
								dsInfo.initialize();						
								// Only columns the class reports that the data source lacks are
								// added, matched by exact field name; existing fields keep their
								// settings.
								colInfo = dsInfo.getColumns();						
								propColInfo = justOneDS.getColumns();
								for(int p = 0;p<colInfo.size();p++){	//取得UserDataSource内的Column						
									ColumnInfo opColIfo = (ColumnInfo)colInfo.get(p);							
									boolean mark = false;
									for(int si = 0;si<propColInfo.size();si++){				
										if(((JetUUDSField)propColInfo.get(si)).getFldName().equals(opColIfo.getName())){
											mark =true;
											break;
										}
									}
									if(!mark){
										String refName = justOneDS.getMappingName(opColIfo.strName);
										justOneDS.addColumn(new JetUUDSField(refName,"",ColumnInfoTree.strRoot,opColIfo));
									}
								}
								udsCol = justOneDS.getColumns();
								// Second pass drops fields the class no longer reports, so after
								// both passes the field names match the class columns.
								for(int l = 0;l<udsCol.size();l++){//把需要删除的Column删除掉							
									JetUUDSField jup = (JetUUDSField)udsCol.get(l);
									boolean tempLG = false;
									for(int a = 0;a<colInfo.size();a++){						
										if(((ColumnInfo)colInfo.get(a)).getName().equals(jup.getFldName())){
											tempLG = true;
											break;
										}
									}
									if(!tempLG){
										// Stepping l back after a removal keeps the loop on the
										// element that moved into slot l; without it, the next
										// field would be skipped.
										udsCol.remove(l);
										l--;
									}
								}
								// Stays true once any matching data source is updated, even if a
								// later one with the same name fails and sets an error.
								isSuccess = true;
							} catch (LoadUserDataSourceException e) {
								setError("updateUDS(\""+hierName+"\",\""+udsName+"\"):"+e.getMessage());
							}
						}else{
							setError("updateUDS(\""+hierName+"\",\""+udsName+"\"):can not load class "+cl+".");
						}
					}
				}
				if(isExistThisUDS == false){
					setError("updateUDS(\""+hierName+"\",\""+udsName+"\"): UserDataSource "+udsName+" is not exist in "+"DataSource "+hierName+".");
				}
			}else{
				setError("updateUDS(\""+hierName+"\",\""+udsName+"\"): DataSource "+hierName+" is not exist in curent catalog.");
			}
		return isSuccess;
	}
	/**
	 * Permission check for one business logic node. An InvalidResource is treated as "not
	 * permitted", so unknown nodes are hidden instead of failing the listing.
	 */
	private boolean append(String userName,String hierName,String fullFileName,Permission per)
	{
		AuthorizeManager am=SecurityService.getInstance().getCubeAuthorizeManager(fullFileName);
		boolean bRc=false;
		try
		{
			bRc=am.checkPermission(userName,hierName,per);
		}catch(InvalidResource ir)
		{//Don't need to do anything.
		}
		return bRc;
	}
	/**
	 * Returns the business logic of a query, procedure, file query or user data source; null for a
	 * null argument or any other kind.
	 */
	private static JBusinessLogic appendChild(JetUQueriable juq)
	{
		if(juq==null)
		{
			return null;
		}
		if(juq instanceof JetUQuery)
		{
			return ((JetUQuery)juq).getBL();
		}else
			if(juq instanceof JetUProcedure)
			{
				return ((JetUProcedure)juq).getBL();
			}else
				if(juq instanceof JetUFileQuery)
				{
					return ((JetUFileQuery)juq).getBL();
				}else
					if(juq instanceof JetUUserDataSource)
					{
						return ((JetUUserDataSource)juq).getBL();
					}
		return null;
	}
	/*******************************************************/
	/**
	* Get the CategoryInfo interface in the handle interface and authority modification.
	* @param handle The handle interface.
	* @param userName The user name.
	*/
	public String[] getBLCategoryHandles(String handle,String userName){
		clearMsg();
		JetObject jo=(JetObject)handles.get(handle);
		if (jo!=null){
			if (jo instanceof CategoryInfo){	
				BLNode[] blTempNode = ((BLContainer)jo).getBLChildren() ;
				// Sized for every child, then trimmed to the visible count below, so only
				// permitted nodes of this type are returned.
				String[] ss = new String[blTempNode.length];
				String[] _ss = null;
				int chs=0;
				for(int k=0;k<blTempNode.length;k++){
					// category nodes
					if(blTempNode[k].getElementType()==3)
					{
						if(append(userName,blTempNode[k].getBLQualifyName(),S.getFullFileName(),Permissions.P_VISIBLE))
						{
							ss[chs]=((JetObject)blTempNode[k]).getQualifyName();
							chs++;
						}
					}
				}
				_ss=new String[chs];
				System.arraycopy(ss,0,_ss,0,chs);
				return _ss;
			}else{	
				setError("getBLCategoryHandles("+handle+","+userName+"): invalid handle "+handle);
			}
		}else{	
			setError("getBLCategoryHandles("+handle+","+userName+"): invalid handle "+handle);
		}
		// An unknown handle or a handle of the wrong type gives an empty array, with the reason
		// left in the error message.
		return new String[0];
	}
	/**
	* Get the Detailinformation interface in the handle interface and authority modification.
	* @param handle The handle interface.
	* @param userName The user name.
	*/
	public String[] getBLDetailHandles(String handle,String userName){
		clearMsg();
		JetObject jo=(JetObject)handles.get(handle);
		if (jo!=null){
			if (jo instanceof CategoryInfo|| jo instanceof DimensionInfo ){
				BLNode[] blTempNode = ((BLContainer)jo).getBLChildren() ;
				String[] ss = new String[blTempNode.length];
				String[] _ss = null;
				int chs=0;
				for(int k=0;k<blTempNode.length;k++){
					// detail nodes
					if(blTempNode[k].getElementType()==7)
					{
						if(append(userName,blTempNode[k].getBLQualifyName(),S.getFullFileName(),Permissions.P_VISIBLE))
						{
							ss[chs]=((JetObject)blTempNode[k]).getQualifyName();
							chs++;
						}
					}
				}
				_ss=new String[chs];
				System.arraycopy(ss,0,_ss,0,chs);
				return _ss;
			}else{	
				setError("getBLDetailHandles("+handle+"): invalid handle "+handle);
			}
		}else{	
			setError("getBLDetailHandles("+handle+"): invalid handle "+handle);
		}
		return new String[0];
	}
	/**
	* Get the MeasureInfo interface in the handle interface and authority modification.
	* @param handle The handle interface.
	* @param userName The user name.
	*/
	public String[] getBLMeasureHandles(String handle,String userName){
		clearMsg();
		JetObject jo=(JetObject)handles.get(handle);
		if (jo!=null){
			if (jo instanceof CategoryInfo){	
				BLNode[] blTempNode = ((BLContainer)jo).getBLChildren() ;
				String[] ss = new String[blTempNode.length];
				String[] _ss = null;
				int chs=0;
				for(int k=0;k<blTempNode.length;k++){
					// measure nodes
					if(blTempNode[k].getElementType()==5)
					{
						if(append(userName,blTempNode[k].getBLQualifyName(),S.getFullFileName(),Permissions.P_VISIBLE))
						{
							ss[chs]=((JetObject)blTempNode[k]).getQualifyName();
							chs++;
						}
					}
				}
				_ss=new String[chs];
				System.arraycopy(ss,0,_ss,0,chs);
				return _ss;
			}else{	
				setError("getBLMeasureHandles("+handle+"): invalid handle "+handle);
			}
		}else{	
			setError("getBLMeasureHandles("+handle+"): invalid handle "+handle);
		}
		return new String[0];
	}

	/*******************************************************/
	/**
	* Get the subquery of data source and authorization modification.
	* @param dataSourceName The data source name.
	* @param userName The user name.
	*/
	public String[] getBLViewHandles(String dataSourceName,String userName){
		clearMsg();
		JetUUniverse.setUniverse(S);
		JetUDatabase jeb = null;
		// A null or empty name selects the catalog's default database.
		if(dataSourceName!=null&&dataSourceName.length()!=0 )
			jeb = S.getDatabase(dataSourceName);
		else 
			jeb = S.getDatabase();

		if(jeb==null){
			setError("getBLViewHandles(\""+dataSourceName+"\")Invalid data source name.");
			return new String[0];
		}		
		Vector va = addMeasure(jeb,userName,Permissions.P_VISIBLE);
		// Result entries follow the order of the vector from addMeasure; each element must be a
		// JetObject.
		String[] strTableName = new String[va.size()];
		for(int i = 0;i<strTableName.length;i++){
			strTableName[i] = ((JetObject)va.get(i)).getQualifyName();
		}																																															
		return strTableName;
	}
	/**
	* Get integrate service views which are defined for data source,including procedure, local file & user data source.
	* @param dataSourceName Data source's identity.
	* @param mask The mask of integrate service view. It indicates that the kind of integrate service view need be get.
	* @param userName The user's name who opened catalog.
	* @return integrate service views.
	*/
	public String[] getBLViewHandles(String dataSourceName,int mask,String userName)
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
		JetUDatabase jeb = null;
		if(dataSourceName!=null&&
			dataSourceName.length()!=0 )
			jeb = S.getDatabase(dataSourceName);
		else 
			jeb = S.getDatabase();
		if(jeb==null){
			setError("getBLViewHandles(\""+dataSourceName+","+mask+"\")Invalid data source name.");
			return new String[0];
		}		
		Vector va=addProcedure(jeb,mask,userName,Permissions.P_VISIBLE);			
		String[] strTableName = new String[va.size()];
		for(int i = 0;i<strTableName.length;i++){
			strTableName[i] = ((JetObject)va.get(i)).getQualifyName();
		}																																															
		return strTableName;

	}
	/**
	* Get the vector of integrate service view in Business Catalog.
	* @param dataSourceName Data source's identity.
	* @param mask Integrate service view types.
	* @param userName The user's name who opened catalog.
	*/
	public String[] getBLViewNames(String dataSourceName,int mask,String userName)
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
		JetUDatabase jeb = null;
		if(dataSourceName!=null&&
			dataSourceName.length()!=0 )
			jeb = S.getDatabase(dataSourceName);
		else 
			jeb = S.getDatabase();

		if(jeb==null){
			setError("getBLViewNames(\""+dataSourceName+", "+mask+"\")Invalid data source name.");
			return new String[0];
		}		
		Vector va=addProcedure(jeb,mask,userName,Permissions.P_VISIBLE);
		String[] strTableName = new String[va.size()];
		for(int i = 0;i<strTableName.length;i++){
			// Elements returned by addProcedure are read here as JBusinessLogic and in
			// getBLViewHandles as JetObject, so they must be both.
			strTableName[i] = ((JBusinessLogic)va.get(i)).getName();
		}																																															
		return strTableName;
	
	}

	/*******************************************************/
	/**
	* Get the integrate services in the data source and authorization modification.
	* @param dataSourceName Data source identifiy.
	* @param userName The user name.
	*/
	public String[] getBLViewNames(String dataSourceName,String userName){
		clearMsg();
		JetUUniverse.setUniverse(S);
		JetUDatabase jeb = null;
		if(dataSourceName!=null&&dataSourceName.length()!=0 )
			jeb = S.getDatabase(dataSourceName);
		else 
			jeb = S.getDatabase();

		if(jeb==null){
			setError("getBLViewNames(\""+dataSourceName+", "+userName+"\")Invalid data source name.");
			return new String[0];
		}		
		Vector va = addMeasure(jeb,userName,Permissions.P_VISIBLE);
		String[] strTableName = new String[va.size()];
		for(int i = 0;i<strTableName.length;i++){
			strTableName[i] = ((JBusinessLogic)va.get(i)).getName();
		}																																															
		return strTableName;
	}
	/**
	* Get the name of node in the business blogic logic and authority modification.
	* @param dataSourceName The data source name.
	* @param logicName The business logic name.
	* @param userName The user name.
	*/
	public String[] getBusinessNodeNames(String dataSourceName,String logicName,String userName){
		clearMsg();
		JetUUniverse.setUniverse(S);
		JetUDatabase jeb = null;
		if(dataSourceName!=null&&dataSourceName.length()!=0 )
			jeb = S.getDatabase(dataSourceName);
		else 
			jeb = S.getDatabase();
		String[] strNodeName = new String[0];
		if(jeb==null){
			setError("getBusinessNodeNames(\""+dataSourceName+","+logicName+"\")Invalid data source name.");
			return strNodeName;
		}		
		Vector va = addMeasure(jeb,userName,Permissions.P_VISIBLE);
		JBusinessLogic bl = null;
		// No break: if several names match, ignoring case, the last one wins.
		for(int i = 0;i<va.size();i++){
			if(((JBusinessLogic)va.get(i)).getName().equalsIgnoreCase(logicName)){
				bl = (JBusinessLogic)va.get(i);
			}
		}
		if(bl!=null){
			BLNode[] blTempNode = bl.getBLChildren() ;
			String[] ss = new String[blTempNode.length];
			// Has one slot per child, but only the first chs are filled; entries for children the
			// user may not see stay null at the end of the array.
			strNodeName = new String[blTempNode.length];
			int chs=0;
			for(int k=0;k<strNodeName.length;k++){
				if(append(userName,blTempNode[k].getBLQualifyName(),S.getFullFileName(),Permissions.P_VISIBLE))
				{
					ss[chs]=blTempNode[k].getName();
					chs++;
				}
			}
			System.arraycopy(ss,0,strNodeName,0,chs);
			return strNodeName;
		}
	// Also reached when no visible business logic has this name, returning an empty array without
	// an error.
	return strNodeName;
	}

	/**
	* Get the DimensionInfo interface in the handle interface and authority modification.
	* @param handle The handle interface.
	* @param userName The user name.
	*/
	public String[] getBLDimensionHandles(String handle,String userName){
		clearMsg();
		JetObject jo=(JetObject)handles.get(handle);
		if (jo!=null){
			if (jo instanceof CategoryInfo){	
				BLNode[] blTempNode = ((BLContainer)jo).getBLChildren() ;
				String[] ss = new String[blTempNode.length];
				String[] _ss = null;
				int chs=0;
				for(int k=0;k<blTempNode.length;k++){
					// dimension nodes
					if(blTempNode[k].getElementType()==4)
					{
						if(append(userName,blTempNode[k].getBLQualifyName(),S.getFullFileName(),Permissions.P_VISIBLE))
						{
							ss[chs]=((JetObject)blTempNode[k]).getQualifyName();
							chs++;
						}
					}
				}
				_ss=new String[chs];
				System.arraycopy(ss,0,_ss,0,chs);
				return _ss;
			}else{	
				setError("getBLDimensionHandles("+handle+"): invalid handle "+handle);
			}
		}else{	
			setError("getBLDimensionHandles("+handle+"): invalid handle "+handle);
		}
		return new String[0];
	}


	/**
	* Obtain the BLFilterInforomtion interface in the business handle interface.
	* @param handle,The handle interface.
	*/
	public BLFilterInformation[] getBLFilterInfos(String handle){
		JetObject jo=(JetObject)handles.get(handle);
		if (jo!=null&&jo instanceof JBusinessLogic){
			jet.universe.businesslogic.FilterInfo[] fInfo = ((JBusinessLogic)jo).getPrefilterInfo();
			if(fInfo!=null){
				BLFilterInformation[] blf = new BLFilterInformation[fInfo.length];
				BLFilterInformation temoBLF = null;
				for(int i = 0;i<fInfo.length;i++){
					temoBLF =new BLFilterInformation (fInfo[i].getBLQualifyName());
					temoBLF.setDisplayName(fInfo[i].getTitle());
					temoBLF.setDescription(fInfo[i].getComment());
					try {
						temoBLF.setIExpression(fInfo[i].getFilter());
					} catch (ConditionException e) {
						// A bad filter expression is recorded on its entry instead of thrown, so
						// the other filters are still returned.
						temoBLF.setConditionError(e);
					}
					blf[i] = temoBLF;
				}
				return blf;
			}
		}
		return null;
	}
	/**
	 * Walks up to the nearest JetUDatabase ancestor and looks up the resource the element maps to.
	 * The element must have such an ancestor.
	 */
	private JetUResourceEntity arraycopy(DataElement je){
		JetContainable jc = je.getParent();
		while(jc!=null &&!(jc instanceof JetUDatabase)){
			jc = ((JetObject)jc).getParent();
		}
		return ((JetUDatabase)jc).getResourceByName(je.getRefMappingName());
	}
	/**
	* business logical node's information
	* @param handle business logical node's handle.
	*/
	public BLNodeInformation getBLNodeInformation(String handle){
		JetObject jo=(JetObject)handles.get(handle);
		BLNodeInformation bln = null;
		String qualifyName = null;
		String displayName = null;
		String description = null;
		int showMappingName = -1;
		boolean isFormula = false;
		JetUResourceEntity column = null;
		if(jo!=null){
			// Every node type read below must have a "Description" property holding a JetString.
			JetProperty jp = jo.nameToProperty("Description");
			if (jo instanceof CategoryInfo){	
				qualifyName = ((CategoryInfo)jo).getBLQualifyName();
				displayName = ((CategoryInfo)jo).getDisplayName();
				description = ((JetString)jp).get();
			}else if(jo instanceof  DimensionInfo){
				qualifyName = ((DimensionInfo)jo).getBLQualifyName();
				displayName = ((DimensionInfo)jo).getDisplayName();
				description = ((JetString)jp).get();
				showMappingName = bShowMappingName((DataElement)jo);
				// Only dimensions and details are checked for a formula source; measures and
				// categories always report false.
				JetUResourceEntity jrr = arraycopy((DataElement)jo);
				column = jrr;
				if(jrr!=null){
					if(jrr instanceof JetUFormula){
						isFormula = true;
					}
				}
			}else if(jo instanceof  MeasureInfo){
				qualifyName = ((MeasureInfo)jo).getBLQualifyName();
				displayName = ((MeasureInfo)jo).getDisplayName();
				description = ((JetString)jp).get();
				showMappingName = bShowMappingName((DataElement)jo);
			}else if(jo instanceof  DetailInformation){
				qualifyName = ((DetailInformation)jo).getBLQualifyName();
				displayName = ((DetailInformation)jo).getDisplayName();
				description = ((JetString)jp).get();
				showMappingName = bShowMappingName((DataElement)jo);
				JetUResourceEntity jrr = arraycopy((DataElement)jo);
				column = jrr;
				if(jrr!=null){
					if(jrr instanceof JetUFormula){
						isFormula = true;
					}
				}
			}
			// For a handle of some other type, the information is built from nulls and -1.
			bln = new BLNodeInformation(qualifyName,displayName,description,showMappingName);
			bln.setFormula(isFormula);
			bln.setSqlType(column);
		}
		// Null when the handle is unknown.
		return bln;
	}
	/**
	getBLNodeInformation will call bShowMappingName()
	the incoming parameter is the instance of dataElement
	if the info of the column is -1, is meaning that the column
	is unknown. it may be the column has been delete .
	if the info is not "-1" ,is meaning that the column
	is exist.
	*/
	private int bShowMappingName(DataElement je){
		JetContainable jc = je.getParent();		
		int flag = -1;
		while(jc!=null &&!(jc instanceof JetUDatabase)){
			jc = ((JetObject)jc).getParent();
		}
		JetUDatabase temp = (JetUDatabase)jc;
		JetUResourceEntity jrr = temp.getResourceByName(je.getRefMappingName());
		if(jrr!=null){
			flag = jrr.getColDesc().getSqlType();

 		}
		return flag;
	}

}
