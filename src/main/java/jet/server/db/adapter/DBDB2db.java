/*
 * Builds DB2 SQL text for the same table and row operations and runs it through the methods
 * inherited from DB. createTable takes its column definitions from add and can place the table in
 * the tablespace named by the table's tablespace property. valueToString turns each FieldValue
 * into a literal, drawing identity numbers from getID when the value is absent. Statements return
 * as soon as executeUpdate or execute does.
 */
package jet.server.db.adapter;

import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;

/**
 *	DB2 db
 */
public final class DBDB2db extends DB
	implements DBAdapter {

	public DBDB2db(){
	}
	
	public String getDefaultSchema( String dbType, DatabaseMetaData dbMetaData ){
		// Upper-cases the schema name that the base class reports.
		return super.getDefaultSchema(dbType, dbMetaData).toUpperCase();
	}

	public boolean createTable(Table tableObj) throws SQLException{

		//		 build sql
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE ").append(tableObj.getName());
		// A single trailing comma left by add, after the last column or after the PRIMARY KEY
		// clause, is removed before the list is wrapped in parentheses.
		String str = add(tableObj.fields().toArray());

		if( str.charAt(str.length() - 1) == ',' )
			str = str.substring(0, str.length() - 1 );
		
		sql.append("(").append(str).append(")");
		
		// When the property is set, e.g. to USERSPACE1, the statement ends with "IN USERSPACE1";
		// otherwise no IN clause is added.
		String tablespace = tableObj.getProperty("tablespace");
		if(tablespace != null){
			sql.append(" IN ").append(tablespace);
		}

		return super.execute(sql.substring(0));	// create
	}
	
	public boolean dropTable(Table tableObj) throws SQLException{
		// Clears the table's entry in the identity generator, when one is set, before the DROP.
		if(idGen != null)
			idGen.deleteIdentity(tableObj, null);	// remove identity from table
		
		//		 build sql
		StringBuffer sql = new StringBuffer();

		sql.append("DROP TABLE ").append(tableObj.getName());
		
		return super.execute(sql.substring(0));	// drop
	}

	public int delete(Table tableObj, String where)
				throws SQLException{

		//		 build sql
		StringBuffer sql = new StringBuffer();
		
		// QOIV adds the leading space; a null or empty where removes all rows.
		sql.append("DELETE FROM ").append(tableObj.getName()).append(QOIV(where));

		return super.executeUpdate(sql.substring(0));
	}

	public int insert(Table tableObj, FieldValue[] value)
			throws SQLException{

		//		 build sql
		StringBuffer sql = new StringBuffer();

		sql.append("INSERT INTO ").append(tableObj.getName()).append(" (");
		
		int len = value.length;
		// Names and literals come from the same array index, so value[i] fills both the i-th
		// column and the i-th value.
		for( int i = 0; i < len; i++ ){
			sql.append(value[i].getName());

			if( i < len - 1 )
				sql.append(",");
		}

		sql.append(") VALUES (");
		
		for( int i = 0; i < len; i++ ){
			valueToString(sql, tableObj, value[i]);

			if( i < len - 1 )
				sql.append(",");
		}
		sql.append(")");

		// Returns the count directly, without the pause the Access adapter adds.
		return super.executeUpdate(sql.substring(0));
	}

	public int update(Table tableObj, FieldValue[] value, String where)
			throws SQLException{

		//		 build sql
		StringBuffer sql = new StringBuffer();

		sql.append("UPDATE ").append(tableObj.getName()).append(" SET ");
		
		int len = value.length;
		for( int i = 0; i < len; i++ ){
			FieldValue fv = value[i];

			sql.append(fv.getName()).append("=");
			valueToString(sql, tableObj, fv);
			
			if( i < len - 1 )	sql.append(",");
		}

		sql.append(" ").append(QOIV(where));

		return super.executeUpdate(sql.substring(0));
	}

	public Recordset select(Field[] field, Table[] tableObj, String where, boolean distinct, int top)
			throws SQLException{

		//		 build sql
		StringBuffer sql = new StringBuffer();
		
		sql.append("SELECT ").append((distinct ? "DISTINCT " : ""));
		int len = field.length;

		for( int i = 0; i < len; i++ ){
			Field field_ = field[i];

		
			// 0 selects the plain column, and 1 to 5 wrap it in COUNT, SUM, AVG, MAX or MIN
			// respectively.
			switch(field_.getCalculating()){
				case 0:
					sql.append(field_.getFullyQualifiedName());
					break;

				case 1:
					sql.append("COUNT(").append(field_.getFullyQualifiedName()).append(")");
					break;

				case 2:
					sql.append("SUM(").append(field_.getFullyQualifiedName()).append(")");
					break;
				
				case 3:
					sql.append("AVG(").append(field_.getFullyQualifiedName()).append(")");
					break;

				case 4:
					sql.append("MAX(").append(field_.getFullyQualifiedName()).append(")");
					break;

				case 5:
					sql.append("MIN(").append(field_.getFullyQualifiedName()).append(")");
					break;
			}

			// Adds AS with the display name only when that name differs from the column name.
			if(!field_.getDispName().equals(field_.getName()))
				sql.append(" AS ").append(field_.getDispName());

			if( i < len - 1 )	sql.append(",");
		}

		sql.append(" FROM ");
		len = tableObj.length;
		
		for( int i = 0; i < len; i++ ){
			sql.append(tableObj[i].getName());

			if( i < len - 1 )
				sql.append(",");
		}

		sql.append(QOIV(where));

		// top is handed to executeQuery rather than written into the SELECT.
		return super.executeQuery(field, sql.substring(0), top);
	}

	protected String valueToString( StringBuffer sql, Table t, FieldValue fv){
		// Records the start position so the appended literal can be returned alone while the
		// caller's statement keeps growing.
		int saveLen = sql.length();
		JDBCType fieldtype = fv.getJDBCType();
		Object value = fv.getValue();

		if( fv.isIdentity() ){

			if(value==null){
				int id = 0; 
				try{
					// Identity columns without a value take the next number from getID; the
					// checked SQLException is wrapped because this method declares none.
					id = getID(t, t.fields(fv.getName()));
				}catch(SQLException e){
					throw new RuntimeException(e);
				}
				sql.append(id);
			} else
				sql.append(numberText(value));
		} else {
			switch(fieldtype.dataType()){
				case Types.CHAR:
				case Types.VARCHAR:
				case Types.LONGVARCHAR:
					sql.append(formatValue((String)value));
					break;
					
				case Types.BOOLEAN:
				case Types.BIT:
					sql.append(value==null?"NULL":formatValue(((Boolean)value).booleanValue()));
					break;
					
				case Types.DATE:
					sql.append(formatValue(((Date)value)));
					break;
					
				case Types.TIME:
					sql.append(formatValue(((Time)value)));
					break;
					
				case Types.TIMESTAMP:
					sql.append(formatValue(((Timestamp)value)));
					break;
				case Types.BIGINT:
				case Types.NUMERIC:
				case Types.DECIMAL:
				case Types.INTEGER:
				case Types.SMALLINT:
				case Types.TINYINT:
				case Types.FLOAT:
				case Types.REAL:
				case Types.DOUBLE:
					// Null numbers become 0, null booleans become NULL, and null date or time
					// values are left to the formatValue overloads.
					sql.append((value==null?"0":numberText(value)));
					break;

				default:
					// Other types go through String.valueOf, so a null value arrives as the text
					// "null".
					sql.append(formatValue(String.valueOf(value)));
					break;
			}
		}

		return sql.substring(saveLen);
	}

	private String QOIV(String where){
		return ((where == null || where.length() <= 0) ? "" : new StringBuffer().append(" ").append(where).toString());
	}

	/**
	 * Maps each field's JDBC type to a DB2 column type and appends NOT NULL where flagged, then
	 * adds PRIMARY KEY and UNIQUE clauses built from the flagged column names.
	 */
	private String add( Field field[] ){
		StringBuffer str = new StringBuffer();
		Vector p = new Vector();
		Vector u = new Vector();
		String prifld = "";
		String unifld = "";
		
		for(int N = 0; N < field.length; N++){
			Field fld = field[N];

			str.append(fld.getName());
			
			switch(fld.getJDBCType().dataType()){
			case Types.CHAR:
				int len = fld.getSize();
				
				// Sizes below 1 are raised to 1; e.g. a size of 0 gives CHAR(1).
				if(len < 1)	len = 1;
				
				str.append(" CHAR(").append(len).append(")");
				break;
				
			case Types.NUMERIC:
			case Types.DECIMAL:
				str.append(" DECIMAL");
				break;
			case Types.INTEGER:
				str.append(" INTEGER");
				break;
			// Bit and boolean flags are stored as SMALLINT, alongside the small integer types.
			case Types.BIT:
			case Types.BOOLEAN:
			case Types.TINYINT:
			case Types.SMALLINT:
				str.append(" SMALLINT");
				break;
			case Types.BIGINT:
				str.append(" BIGINT");
				break;

			case Types.VARCHAR:
				str.append(" VARCHAR(").append(fld.getSize()).append(")");
				break;

			case Types.LONGVARCHAR:
				str.append(" LONG VARCHAR");
				break;
			
			case Types.DATE:
				str.append(" DATE");
				break;
			case Types.TIME:
				str.append(" TIME");
				break;
			case Types.TIMESTAMP:
				str.append(" TIMESTAMP");
				break;

			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				str.append(" DOUBLE");
				break;
			}
			
			if(fld.isNotNull())
				str.append(" ").append("NOT NULL");

			if(fld.isPrimaryKey())
				p.add(fld.getName());
			
			str.append(",");	 
			if(fld.isUnique())
				u.add(fld.getName());
		}

		// A unique list equal, element by element, to the primary-key list is discarded, so the
		// same columns are not declared twice.
		if(u.size() != 0)
			if(u.equals(p))
				u = new Vector();

		if(p.size() != 0)
			for(int k = 0; k < p.size(); k++)
				prifld = new StringBuffer().append(prifld).append((String)p.elementAt(k)).append(",").toString();

		if(u.size() != 0)
			for(int k = 0; k < u.size(); k++)
				unifld = new StringBuffer().append(unifld).append((String)u.elementAt(k)).append(",").toString();
		
		prifld = prifld.trim();
		unifld = unifld.trim();

		if(prifld.endsWith(","))	prifld = prifld.substring(0, prifld.length() - 1);
		if(unifld.endsWith(","))	unifld = unifld.substring(0, unifld.length() - 1);
		
		// The PRIMARY KEY clause keeps a trailing comma in case UNIQUE follows; createTable strips
		// that comma otherwise.
		if(prifld.trim().length() != 0)
			str.append(" PRIMARY KEY(").append(prifld).append("),");
		
		if(unifld.length() != 0)
			str.append(" UNIQUE(").append(unifld).append(")");

		return str.toString();
	}

}
