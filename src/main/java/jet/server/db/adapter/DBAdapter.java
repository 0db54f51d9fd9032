/*
 * Declares what a database-specific SQL adapter provides: wiring to a connector and an ID
 * generator, identity numbers, table creation and removal, row operations, raw statement execution
 * and literal formatting. In the two adapters here, each builder assembles SQL text and hands it
 * to execute, executeUpdate or executeQuery. The formatValue overloads supply the literals
 * embedded in that text.
 */
package jet.server.db.adapter;

import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.Connector;
import jet.server.db.core.IDGenerator;

/**
 *	DBAdapter
 */
public interface DBAdapter {
	
	public void setConnector(Connector connector);
	
	public void setIDGenerator( IDGenerator generator );

	/**
	 *	generate next id value
	 */
	public int getID( Table table, Field field ) throws SQLException;
	
	public void setID( Table table, Field field, int id ) throws SQLException;
		
	/**
	 *	create a table with table name and column
	 */	
	public boolean createTable( Table table ) throws SQLException;
	
	/**
	 *	drop a table
	 */	
	public boolean dropTable( Table table ) throws SQLException;
	
	/**
	 *	insert data into table
	 */	
	public int insert( Table table, FieldValue value[] ) throws SQLException;
	
	public int insert( Table table, List values ) throws SQLException;
	
	/**
	 *	update
	 */	
	public int update( Table table, FieldValue value[], String where ) throws SQLException;
	
	/**
	 *	delete
	 */	
	public int delete( Table table, String where ) throws SQLException;
	
	/**
	 *	select
	 */	
	public Recordset select( Field field[], Table fromTable[], String where, boolean distinct )
				throws SQLException;

	/**
	 * Both adapters here implement this overload and pass top unchanged to executeQuery.
	 */
	public Recordset select( Field field[], Table fromTable[], String where, boolean distinct, int top )
				throws SQLException;
	
	/**
	 * execute query
	 */
	public Recordset executeQuery( Field field[], String sql, int top )
				throws SQLException;
	
	public boolean execute(String sql) throws SQLException;
	
	/**
	 * insert, update and delete in both adapters run through this method and return its int
	 * result.
	 */
	public int executeUpdate( String sql ) throws SQLException;
	
	/**
	 * get default database schema
	 */
	public String getDefaultSchema( String dbType, DatabaseMetaData dbMetaData );
	
	/**
	 * format sql string value
	 */
	public String formatValue(String value);
	
	/**
	 * In the Access adapter, a null argument gives the text NULL; any other value is wrapped in
	 * CDate(...).
	 */
	public String formatValue(Date value);
	
	public String formatValue(Time value);
	
	public String formatValue(Timestamp value);
	
	/**
	 * Both adapters use this for non-null BOOLEAN and BIT values.
	 */
	public String formatValue(boolean value);
}
