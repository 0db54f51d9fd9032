/*
 * Builds Informix SQL statements from the Table, Field and FieldValue descriptions for creating
 * and dropping tables and for insert, update, delete and select. Each statement is run through the
 * inherited execute, executeUpdate or executeQuery. insert and update render each value through
 * valueToString, which picks a literal form by JDBC type and takes ids for empty identity columns
 * from getID. createTable relies on add for the column definitions and key constraints, then trims
 * the comma add may leave at the end. Caller conditions are appended verbatim through QOIV.
 */
package jet.server.db.adapter;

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

public final class DBInformixdb extends DB implements DBAdapter {

	public DBInformixdb() {
	}

	/**
	 * Wraps the definitions from add in parentheses. add ends every column and the PRIMARY KEY
	 * clause with a comma, so the last one is cut when no UNIQUE clause follows; e.g. "id INTEGER
	 * NOT NULL, PRIMARY KEY(id)," becomes "id INTEGER NOT NULL, PRIMARY KEY(id)". A table with no
	 * fields makes add return an empty string, and charAt(-1) then throws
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
		return super.execute(buf.substring(0));
	}
	
	public boolean dropTable(Table table) throws java.sql.SQLException {
		// When idGen is not null, its identity entry for this table is deleted before the DROP
		// statement runs.
		if(idGen != null) {
			idGen.deleteIdentity(table, null);
		}
		StringBuffer buf = new StringBuffer();
		buf.append("DROP TABLE ").append(table.getName());
		return super.execute(buf.substring(0));
	}

	/**
	 * The condition is appended unchanged after a space, so it must carry its own WHERE keyword. A
	 * null or empty condition leaves the DELETE with no filter, so every row is removed.
	 */
	public int delete(Table t, String o) throws SQLException {
		StringBuffer buf = new StringBuffer();
		buf.append("DELETE FROM ").append(t.getName()).append(QOIV(o));
		return super.executeUpdate(buf.substring(0));
	}

	/**
	 * Column names and values are written in the same array order, so vs[i] supplies both column i
	 * and its value; e.g. fields a and b give "INSERT INTO t (a,b) VALUES (...)". valueToString
	 * appends straight into buf, so its return value is not needed here.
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
	 * Each entry becomes name=literal through valueToString. The condition follows and, as with
	 * delete, must include WHERE itself; null or empty means every row.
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
	 * ............... INFORMIX ....................... SQL = "SELECT [table-list.]field-list FROM table-list [WHERE
	 * expression] [group-by] [order-by]"
	 */
	public Recordset select(final Field[] fields, final Table[] tables,
			final String expression, boolean distinct, final int maxRows)
			throws SQLException {
		StringBuffer buf = new StringBuffer();
		buf.append("SELECT ").append(distinct ? "DISTINCT " : "");
		int l = fields.length;
		for (int i = 0; i < l; i++) {
			Field field = fields[i];
			// getCalculating picks the column expression: 0 writes the qualified name bare, and 1
			// to 5 wrap it in COUNT, SUM, AVG, MAX or MIN. Any other code writes no expression,
			// yet the alias and comma are still added.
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
			// An alias is written only when the display name differs from the field name; e.g.
			// field amt shown as Total with code 2 gives "SUM(...) AS Total".
			if (!field.getDispName().equals(field.getName()))
				buf.append(" AS ").append(field.getDispName());
			if (i < l - 1)
				buf.append(",");
		}
		buf.append(" FROM ");
		// Tables become a plain comma list in FROM. Any join or filter must come from expression,
		// which QOIV appends after a space.
		for (int i = 0, size = tables.length; i < size; i++) {
			buf.append(tables[i].getName());
			if (i < (size - 1))
				buf.append(",");
		}
		buf.append(QOIV(expression));
		return super.executeQuery(fields, buf.substring(0), maxRows);
	}

	/**
	 * A null date becomes the bare keyword NULL. Otherwise Date.toString gives yyyy-mm-dd, which
	 * the inherited String formatter renders.
	 */
	public String formatValue(Date value) {
		if (value == null) return "NULL";
		return super.formatValue(value.toString());
	}

	/**
	 * Time.toString gives hh:mm:ss before it reaches the String formatter.
	 */
	public String formatValue(Time value) {
		if (value == null) return "NULL";
		return super.formatValue(value.toString());
	}

	/**
	 * Timestamp.toString gives yyyy-mm-dd hh:mm:ss with fractional seconds.
	 */
	public String formatValue(Timestamp value) {
		if (value == null) return "NULL";
		return super.formatValue(value.toString());
	}

	/**
	 * Appends the SQL literal for one value to buf and returns only the text it added, measured
	 * from bufPos. This lets callers keep building the same statement around it.
	 */
	protected String valueToString(StringBuffer buf, Table table, FieldValue fv) {
		int bufPos = buf.length();
		JDBCType fieldType = fv.getJDBCType();
		Object value = fv.getValue();
		
		if(fv.isIdentity()) {
			// An identity column with no value takes the next generated id; if that lookup fails,
			// the insert fails.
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
			// A null Boolean is written as NULL; null numbers fall back to "0".
			buf.append(value == null ? "NULL" : formatValue(((Boolean) value).booleanValue()));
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
			// A non-String value in a character column throws ClassCastException here; the date,
			// time and timestamp casts below have the same requirement.
			buf.append(formatValue((String) value));
			break;
		case Types.DATE:
			buf.append(formatValue((java.sql.Date) value));
			break;
		case Types.TIME:
			buf.append(formatValue((Time) value));
			break;
		case Types.TIMESTAMP:
			buf.append(formatValue((java.sql.Timestamp) value));
			break;
		default:
			// Other types are quoted, with each single quote doubled; e.g. O'Brien becomes
			// 'O''Brien'. A null value is written as 'null', because String.valueOf turns null
			// into that word.
			buf.append("'").append(String.valueOf(value).replace("'", "''")).append("'");
		}

		return buf.substring(bufPos);
	}

	/**
	 * Returns the text with a leading space, or an empty string for null or empty input, so
	 * callers can append the result unconditionally.
	 */
	private String QOIV(final String e) {
		return (e != null) && (e.length() > 0) ? new StringBuffer().append(" ").append(e).toString() : "";
	}

	/**
	 * Builds one definition per field, each followed by a comma, then appends the PRIMARY KEY and
	 * UNIQUE clauses.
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
			// BIT, BOOLEAN and TINYINT all map to INTEGER. A type with no case here gets only its
			// column name, with no type word.
			switch (f.getJDBCType().dataType()) {
				case Types.BIT:
				case Types.BOOLEAN:
					buf.append(" INTEGER");
					break;
				case Types.TINYINT:
					buf.append(" INTEGER");
					break;
				case Types.INTEGER:
					buf.append(" INTEGER");
					break;
				case Types.SMALLINT:
					buf.append(" SMALLINT");
					break;
				case Types.BIGINT:
					buf.append(" INT8");
					break;
				case Types.FLOAT:
					buf.append(" FLOAT");
					break;
				case Types.REAL:
					buf.append(" SMALLFLOAT");
					break;
				case Types.DOUBLE:
					buf.append(" DOUBLE");
					break;
				case Types.DECIMAL:
				case Types.NUMERIC:
					buf.append(" DECIMAL");
					break;
				case Types.CHAR:
					// The size is clamped to 1 through 255; e.g. 0 becomes CHAR(1) and 300 becomes
					// CHAR(255). VARCHAR below uses the same limits.
					int mm = f.getSize();
					if(mm < 1) mm = 1; else
					if(mm > 255) mm = 255;
					buf.append(" CHAR(").append(mm).append(")"); // from 1 to 255 of chars
					break;
				case Types.LONGVARCHAR:
				case Types.VARCHAR:
					mm = f.getSize();
					if(mm < 1) mm = 1; else
					if(mm > 255) mm = 255;
					buf.append(" VARCHAR(").append(mm).append(")"); // from 1 to 255 of chars
					break;
				case Types.DATE:
					buf.append(" DATE");
					break;
				case Types.TIME:
					buf.append(" DATETIME HOUR TO SECOND");
					break;
				case Types.TIMESTAMP:
					buf.append(" DATETIME YEAR TO FRACTION");
					break;
				case Types.BINARY:
					buf.append(" BYTE");
					break;
				case Types.LONGVARBINARY:
					buf.append(" BYTE");
					break;
				case Types.VARBINARY:
					buf.append(" BYTE");
					break;
				} // switch
			if (f.isNotNull())
				buf.append(" NOT NULL");
			if(f.isPrimaryKey()) pk.add(f.getName());
			buf.append(",");
			if(f.isUnique()) uK.add(f.getName());
		}

		// Vector.equals compares names in order, so the UNIQUE list is emptied only when it
		// matches the primary key list exactly. For example, pk [id] with unique [id, name] keeps
		// UNIQUE(id,name).
		if(uK.size() != 0) {
			if(uK.equals(pk)) {
				uK = new Vector();
			}
		}
		
		// Names are joined with commas; the comma left at the end is cut below.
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
		// PRIMARY KEY(...) ends with a comma so a UNIQUE clause can follow. If none follows,
		// createTable strips the comma.
		if(pks.trim().length() != 0) buf.append(" PRIMARY KEY(").append(pks).append("),");
		if(uKs.length() != 0) buf.append(" UNIQUE(").append(uKs).append(")");
	
	    return buf.toString();
	}
	
}
