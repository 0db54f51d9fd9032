package jet.api;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Locale;
import java.util.Vector;

import jet.JRStopEngineException;
import jet.JResource;
import jet.connect.DbProcedure;
import jet.controls.JetObject;
import jet.datasource.JRResultSet;
import jet.datasource.JRUserDataSource;
import jet.exception.InvalidParameterException;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;
import toolkit.db.DateTimeFormat;
import toolkit.db.DbTools;
import toolkit.db.ParameterFormatInvalid;
import toolkit.db.ProcInfo;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlTable;
import toolkit.db.gui.JdbcDatabase;
import toolkit.db.gui.MappingSQLType;

public class CatalogAPI extends API{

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
                 if (((JetUFormula)formula).isGroupBy(strUniverseDirectory) &&
                 	queriable.isFieldValidToQuery(universe, ((JetUResourceEntity)formula).getResourceName(), strDBResourceName) )
                    vecGroupByFormulas.addElement( (JetUFormula)formula);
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
			connection.disconnect();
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
         Vector procVector = (con==null)?null:con.getProcedures();
         return procVector;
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

		/**
		 * Set by B to the highest report index found in a directory.
		 */
		int DEF_DATE_FORMAT = 0;
		String B = ".cat";
		/**
		 * Methods call JetUUniverse.setUniverse(S) before any universe lookup, so that static
		 * current universe is S while they run.
		 */
		JetUUniverse S;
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


}
