package jet.api;
import java.io.FileReader;
import java.sql.Connection;
import java.util.Vector;
import jet.exception.ParseFormulaFailedException;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.psql.BadFileQueryException;
import jet.universe.psql.FileQuery;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;
import toolkit.db.DbTools;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlFKey;
import toolkit.db.PsqlFKeyCol;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlKeyCol;
import toolkit.db.PsqlTable;

/**
 * Catalog editing API over the universe in S. Public methods report failure by recording a message
 * with setError and returning null, or an empty array for the key lookups.
 */
public class CatalogAPI extends API {

	static final String[] BuildDefaultUniverse = {"CATALOG","CONNECTION","TABLE","VIEW","COLUMN","QUERY",
	                                              "PROCEDER","FILESQL","UDS","FORMULA","SUMMARY",
	                                              "PARAMETER","WHEREPORTION","SYNONYM","ALIAS","DATABASE"};

	/**
	 * Every public method installs this universe as the current one before acting, because the
	 * lower-level JetU calls work on the current universe.
	 */
	JetUUniverse S;
	private boolean DEF_TIMESTAMP_FORMAT = true;
	private boolean DEF_TIME_FORMAT = false;
	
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
		query.getFileQuery().update(filePath);
		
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
		
		query.getFileQuery().update(filePath);
		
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
					info.I(),info.Z(),info.C(),null);
			}
			else {
				connection =
					new JetUJDBCConnection(uid,pswd,url,info.I(),info.Z(),info.C(),driver);
			}
			
			connection.setQualifiedNamePattern(info.C());
			
			connection.setDateFormat(info.B());
			connection.setTimeFormat(info.D());
			connection.setTimestampFormat(info.F());
				
			int ExtraNamePattern = info.J();
			
			// Only pattern 1 takes the extra name and quote characters from the caller. Any other
			// value asks the driver for them.
			if(info.J() == 1) /*explicit user specification*/{
                
				connection.getSupportInfo().setExtraNameChar(info.S());
				connection.getSupportInfo().setQuoteChar(info.A());
				
			}
			else {
			    try {
			    	connection.fetchSupportInfo();
			    }
			    catch(java.sql.SQLException e) {
				 setError("insert(\"" + useOdbc + "\",\"" + uid + "\",\"" + pswd + "\",\""+ url + "\",\"" + info.I() + "\",\"" + info.Z() +
				 			"\",\"" + driver +  "\") : invalid strExtraNamePattern " + info.J()+'.');               
				} catch(java.lang.ClassNotFoundException e) {
				 setError("insert(\"" + useOdbc + "\",\"" + uid + "\",\"" + pswd + "\",\""+ url + "\",\"" + info.I() + "\",\"" + info.Z() +
				 			"\",\"" + driver +  "\") : invalid strExtraNamePattern " + info.J()+'.');        
				}
			}
			
			connection.setExtraNamePattern(ExtraNamePattern);
			connection.setEncodingPattern(info.E());
			connection.setTransactionIsolation(info.H());
			connection.setReadOnly(info.K());
			connection.setUptoDateSupportInfo(info.G());
			db.addConnection(connection);
			
			String qualifyName = connection.getQualifyName();
			
			handles.put(qualifyName,connection);
			 
			return qualifyName;
	}
	catch(java.lang.ClassNotFoundException e) {
			setError("insert(\"" + useOdbc + "\",\"" + uid + "\",\"" + pswd + "\",\""+ url + "\",\"" + info.I() + "\",\"" + info.Z() +
					"\",\"" + driver +  "\") : invalid driver " + driver+'.');
	}
	catch(java.sql.SQLException e) {
		e.printStackTrace();
			setError("insert(\"" + useOdbc + "\",\"" + uid + "\",\"" + pswd + "\",\""+ url + "\",\"" + info.I() + "\",\"" + info.Z() +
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
}
