/*
 * Builds InterBase SQL statements for creating and dropping tables and for insert, update, delete
 * and select. These run through the inherited execute, executeUpdate and executeQuery. insert and
 * update render each value with valueToString, which writes a literal by JDBC type and fills empty
 * identity columns from getID. createTable takes its column and key definitions from add, trims a
 * trailing comma, and prints the statement to standard output before running it. Caller-supplied
 * conditions are appended verbatim after a space by QOIV.
 */
package jet.server.db.adapter;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;

public class DBInterbasedb extends DB implements DBAdapter {

	public DBInterbasedb() {
		super();

	}

	/**
	 * Appends one value's literal to buf and returns just the appended text, from bufPos to the
	 * end. insert and update ignore the return value and keep building in buf.
	 */
	protected String valueToString(StringBuffer buf, Table table, FieldValue fv) {
		int bufPos = buf.length();
		JDBCType fieldType = fv.getJDBCType();
		Object value = fv.getValue();
		
		// An identity column with no value takes the next generated id; if lookup throws, the
		// insert fails.
		if(fv.isIdentity()) {
			if(value == null) {
				int id = 0;
				try {
					id = getID(table, table.fields(fv.getName()));
				} catch (SQLException e) { throw new RuntimeException(e); }
				buf.append(id);
			} else buf.append(numberText(value));
		} else
		
		switch (fieldType.dataType()) {
		case Types.BIT:
		case Types.BOOLEAN:
			// A null Boolean is written as NULL; null numbers below are written as
			// 0.
			if (value == null) buf.append("NULL");
			else buf.append(formatValue(((Boolean) value).booleanValue()));
			break;
		case Types.BIGINT:
		case Types.DECIMAL:
		case Types.NUMERIC:
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
			buf.append(value == null ? "0" : numberText(value));
			break;
		case Types.CHAR:
		case Types.LONGVARCHAR:
		case Types.VARCHAR:
			// Character values must be Strings or null, or the cast throws ClassCastException. The
			// Date, Time and Timestamp columns below require their own types in the same way.
			buf.append(formatValue((String) value));
			break;
		case Types.DATE:
			buf.append(formatValue((java.sql.Date) value));
			break;
		case Types.TIME:
			buf.append(formatValue((java.sql.Time) value));
			break;
		case Types.TIMESTAMP:
			buf.append(formatValue((java.sql.Timestamp) value));
			break;
		default:
			// Unlisted types are quoted, with embedded single quotes doubled; e.g. it's becomes
			// 'it''s'. A null value turns into 'null' through String.valueOf.
			buf.append("'").append(String.valueOf(value).replace("'", "''")).append("'");
		}

		return buf.substring(bufPos);
	}
	
	
	/**
	 * add leaves a comma after the last column and after PRIMARY KEY(...), so a final comma is
	 * cut. With no fields, add returns an empty string and charAt(-1) throws
	 * StringIndexOutOfBoundsException.
	 */
	public boolean createTable(Table table) throws java.sql.SQLException {
		StringBuffer buf = new StringBuffer();
		buf.append("CREATE TABLE ").append(table.getName());
		String c = add(table.fields().toArray());
		if(c.charAt(c.length() - 1) == ',') {
			c = c.substring(0, c.length() - 1);
		}
		buf.append(" (").append(c).append(")");
		System.out.println("=>Interbase sql["+buf.toString()+"]");
		return super.execute(buf.substring(0));
	}
	
	public boolean dropTable(Table table) throws java.sql.SQLException {
		// When idGen is not null, its identity entry for the table is deleted before the DROP
		// runs.
		if(idGen != null) {
			idGen.deleteIdentity(table, null);
		}
		StringBuffer buf = new StringBuffer();
		buf.append("DROP TABLE ").append(table.getName());
		return super.execute(buf.substring(0));
	}

	/**
	 * Column names and values are emitted in the same array order; e.g. entries a and b give
	 * "INSERT INTO t (a,b) VALUES (x,y)", with x and y produced by valueToString.
	 */
	public int insert(Table t, FieldValue[] vs) throws SQLException {
		StringBuffer buf = new StringBuffer();
		buf.append("INSERT INTO ").append(t.getName()).append(" (");
		int length = vs.length;
		for (int i = 0; i < length; i++) {
			buf.append(vs[i].getName());
			if (i < length - 1)
				buf.append(",");
		}
		buf.append(") VALUES (");
		for (int i = 0; i < length; i++) {
			valueToString(buf, t, vs[i]);
			if (i < length - 1)
				buf.append(",");
		}
		buf.append(")");
		return super.executeUpdate(buf.substring(0));
	}

	/**
	 * Writes comma-separated name=literal pairs. The condition follows and must include WHERE; a
	 * null or empty condition updates every row.
	 */
	public int update(Table table, FieldValue[] vs, String condition)
			throws SQLException {
		StringBuffer buf = new StringBuffer();
		buf.append("UPDATE ").append(table.getName()).append(" SET ");
		int length = vs.length;
		for (int i = 0; i < length; i++) {
			FieldValue fieldValue = vs[i];
			buf.append(fieldValue.getName()).append("=");
			valueToString(buf, table, fieldValue);
			if (i < length - 1)
				buf.append(",");
		}
		buf.append(" ").append(QOIV(condition));
		return super.executeUpdate(buf.substring(0));
	}

	/**
	 * Prefixes non-empty text with a space and turns null or empty input into an empty string.
	 */
	private String QOIV(final String e) {
		return (e != null) && (e.length() > 0) ? new StringBuffer().append(" ").append(e).toString() : "";
	}

	/**
	 * The condition is appended unchanged after a space. Without one, the DELETE has no filter and
	 * affects every row.
	 */
	public int delete(Table t, String o) throws SQLException {
		StringBuffer buf = new StringBuffer();
		buf.append("DELETE FROM ").append(t.getName()).append(QOIV(o));
		return super.executeUpdate(buf.substring(0));
	}

	/**
	 * ..............INTERBASE....................... SQL = "SELECT [table-list.]field-list FROM table-list [WHERE
	 * expression] [group-by] [order-by]"
	 */
	public Recordset select(final Field[] fields, final Table[] tables, final String expression, final boolean distinct, final int maxRows)
			throws SQLException {
		StringBuffer buf = new StringBuffer();
		buf.append("SELECT ").append(distinct ? "DISTINCT " : "");
		int l = fields.length;
		for (int i = 0; i < l; i++) {
			Field field = fields[i];
			// Code 0 writes the qualified name bare, and codes 1 to 5 wrap it in COUNT, SUM, AVG,
			// MAX or MIN. Any other code writes nothing for the column but still adds any alias
			// and the comma.
			switch (field.getCalculating()) {
			case 0:
				buf.append(field.getFullyQualifiedName());
				break;
			case 1:
				buf.append("COUNT(").append(field.getFullyQualifiedName()).append(")");
				break;
			case 2:
				buf.append("SUM(").append(field.getFullyQualifiedName()).append(")");
				break;
			case 3:
				buf.append("AVG(").append(field.getFullyQualifiedName()).append(")");
				break;
			case 4:
				buf.append("MAX(").append(field.getFullyQualifiedName()).append(")");
				break;
			case 5:
				buf.append("MIN(").append(field.getFullyQualifiedName()).append(")");
				break;
			default:
				break;
			}
			// AS is added only when the display name differs from the field name.
			if (!field.getDispName().equals(field.getName()))
				buf.append(" AS ").append(field.getDispName());
			if (i < l - 1)
				buf.append(",");
		}
		buf.append(" FROM ");
		// Tables form a plain comma list, so any join or filter must come in expression.
		for (int i = 0, size = tables.length; i < size; i++) {
			buf.append(tables[i].getName());
			if (i < (size - 1))
				buf.append(",");
		}
		buf.append(QOIV(expression));
		return super.executeQuery(fields, buf.substring(0), maxRows);
	}

	/**
	 * Produces the column definitions, each ending in a comma, followed by the key clauses.
	 * createTable drops the final comma.
	 */
	private String add(final Field[] fields) {
		StringBuffer buf = new StringBuffer();
		Vector pk = new Vector();
		Vector uK = new Vector();
		String idx = "";
		String pks = "";
		String uKs = "";

		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			buf.append(f.getName());
			// BIT and BOOLEAN map to BOOLEAN, TINYINT widens to SMALLINT, BIGINT becomes
			// NUMERIC(18), and REAL shares FLOAT. A type with no case gets its column name with no
			// type word.
			switch (f.getJDBCType().dataType()) {
				case Types.BIT:
					buf.append(" BOOLEAN");
					break;
				case Types.BOOLEAN:
					buf.append(" BOOLEAN");
					break;
				case Types.TINYINT:
					buf.append(" SMALLINT");
					break;
				case Types.SMALLINT:
					buf.append(" SMALLINT");
					break;
				case Types.INTEGER:
					buf.append(" INTEGER");
					break;
				case Types.BIGINT:
					buf.append(" NUMERIC(18)");
					break;
				case Types.REAL:
				case Types.FLOAT:
					buf.append(" FLOAT");
					break;
				case Types.DOUBLE:
					buf.append(" DOUBLE PRECISION");
					break;
				case Types.NUMERIC:
				case Types.DECIMAL:
					buf.append(" DECIMAL");
					break;
				case Types.CHAR:
					// CHAR is emitted with the declared field size as its length.
					buf.append(" CHAR(").append(Math.max(1, f.getSize())).append(")");
					break;
				case Types.LONGVARCHAR:
				case Types.VARCHAR:
					// VARCHAR takes the size with no lower or upper limit, so a size of 0 yields
					// VARCHAR(0).
					int mm = f.getSize();
					buf.append(" VARCHAR(").append(mm).append(")");
					break;
				case Types.DATE:
					buf.append(" DATE");
					break;
				case Types.TIME:
					buf.append(" TIME");
					break;
				case Types.TIMESTAMP:
					buf.append(" TIMESTAMP");
					break;
				case Types.BINARY:
					buf.append(" BLOB");
					break;
				case Types.LONGVARBINARY:
					buf.append(" BLOB");
					break;
				case Types.VARBINARY:
					buf.append(" BLOB");
					break;
				} // switch
			if (f.isNotNull())
				buf.append(" NOT NULL");
			if(f.isPrimaryKey()) pk.add(f.getName());
			buf.append(",");
			if(f.isUnique()) uK.add(f.getName());
		}

		// Vector.equals compares names in order, so the UNIQUE clause is dropped only when it
		// lists exactly the primary key columns in the same order. For example, pk [id] with
		// unique [id] gives just PRIMARY KEY(id).
		if(uK.size() != 0) {
			if(uK.equals(pk)) {
				uK = new Vector();
			}
		}
		
		if(pk.size() != 0) 
		for(int i=0; i<pk.size(); i++) {
			pks = new StringBuffer().append(pks).append(((String)pk.elementAt(i))).append(",").toString();
		} 
		
		if(uK.size() != 0) 
		for(int i=0; i<uK.size(); i++) {
			uKs = new StringBuffer().append(uKs).append(((String)uK.elementAt(i))).append(",").toString();
		} 
		

		pks = pks.trim();
		uKs = uKs.trim();
		if (pks.endsWith(",")) pks = pks.substring(0, pks.length()-1);
		if (uKs.endsWith(",")) uKs = uKs.substring(0, uKs.length()-1);
		// PRIMARY KEY(...) ends with a comma in case UNIQUE follows; otherwise createTable removes
		// it.
		if(pks.trim().length() != 0) buf.append(" PRIMARY KEY(").append(pks).append("),");
		if(uKs.length() != 0) buf.append(" UNIQUE(").append(uKs).append(")");
	
	    return buf.toString(); 
	}
}
