/*
 * Turns table, row and query requests into Oracle SQL text and runs each statement through the
 * inherited execute, executeUpdate or executeQuery of DB. Every public method builds one statement
 * in a StringBuffer. insert and update get their literals from valueToString, which quotes text
 * through formatValue and draws new identity numbers from getID. createTable takes its column list
 * from add, which writes Oracle column types and closing PRIMARY KEY and UNIQUE clauses. The only
 * shared state used is the inherited idGen, which dropTable consults before dropping.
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

public final class DBOracledb extends DB implements DBAdapter {

    //~ Methods ////////////////////////////////////////////////////////////////

    @Override
	public String getDefaultSchema(String dsname, DatabaseMetaData dmd) {
        // Oracle keeps the inherited schema lookup unchanged.
        return super.getDefaultSchema(dsname, dmd);
    }

    @Override
	public boolean createTable(Table t) throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE ").append(t.getName());

        // add leaves a comma after the last column, or after the PRIMARY KEY clause, unless a
        // UNIQUE clause closes the list, so a trailing comma is cut here. An empty field list
        // gives an empty string, on which charAt throws, so a table needs at least one field.
        String field = add(t.fields().toArray());
        if (field.charAt(field.length() - 1) == ',') {
            field = field.substring(0, field.length() - 1);
        }

        sql.append(" (").append(field).append(")");

        // The tablespace table property is optional; when it is absent, no TABLESPACE clause is
        // written.
        String tablespace = t.getProperty("tablespace");
        if (tablespace != null) sql.append(" TABLESPACE "+tablespace);

        return super.execute(sql.substring(0));
    }

    @Override
	public boolean dropTable(Table t) throws SQLException {
        // When an identity generator is set, deleteIdentity runs for this table before the DROP,
        // and it has already run even if the DROP then fails.
        if (idGen != null) idGen.deleteIdentity(t, null);
        StringBuffer sql = new StringBuffer();
        sql.append("DROP TABLE ").append(t.getName());

        return super.execute(sql.substring(0));
    }

    @Override
	public int delete(Table t, String where) throws SQLException {
        StringBuffer sql = new StringBuffer();
        // withLeadingSpace supplies the separating space, so a null or empty where yields a DELETE
        // with no condition, which removes every row.
        sql.append("DELETE FROM ").append(t.getName()).append(withLeadingSpace(
                                                                        where));

        return super.executeUpdate(sql.substring(0));
    }


    @Override
	public int insert(Table t, FieldValue[] field) throws SQLException {
        // buf and sql name the same buffer, so valueToString appends each literal straight into
        // the statement and its return value is not needed.
        StringBuffer buf = new StringBuffer();
        StringBuffer sql = buf;

        sql.append("INSERT INTO ").append(t.getName()).append(" (");

        int field_len = field.length;

        // Column names and values are written in the same array order, so the i-th name pairs with
        // the i-th literal.
        for (int i = 0; i < field_len; i++) {
            sql.append(field[i].getName());
            if (i < (field_len - 1)) {
                sql.append(",");
            }
        }

        sql.append(") VALUES (");

        for (int i = 0; i < field_len; i++) {
            valueToString(buf, t, field[i]);

            if (i < (field_len - 1)) {
                sql.append(",");
            }
        }

        sql.append(")");

        return super.executeUpdate(sql.substring(0));
    }

    @Override
	public int update(Table t, FieldValue[] field, String where)
    throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE ").append(t.getName())
        .append(" SET ");

        int args_len = field.length;
        for (int i = 0; i < args_len; i++) {
            FieldValue f = field[i];

            sql.append(f.getName()).append("=");
            // The literal is appended in place; an identity field with a null value gets a newly
            // generated id here as well as in insert.
            valueToString(sql, t, f);

            if (i < (args_len - 1)) {
                sql.append(",");
            }
        }

        sql.append(" ").append(withLeadingSpace(where));

        return super.executeUpdate(sql.substring(0));
    }

    @Override
	public Recordset select(Field[] field, Table[] table, String where,
                            boolean distinct, int maxRecord) throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ").append(distinct ? "DISTINCT " : "");

        int field_len = field.length;
        Field f;
        for (int i = 0; i < field_len; i++) {
            f = field[i];
            // The aggregate wraps the fully qualified name; for example, code 2 on column x gives
            // SUM(x).
            switch (f.getCalculating()) {
            case 1:         //COUNT
                sql.append("COUNT(").append(f.getFullyQualifiedName()).
                append(")");
                break;

            case 2:           //SUM
                sql.append("SUM(").append(f.getFullyQualifiedName()).
                append(")");
                break;

            case 3:           //AVG
                sql.append("AVG(").append(f.getFullyQualifiedName()).
                append(")");
                break;

            case 4:           //MAX
                sql.append("MAX(").append(f.getFullyQualifiedName()).
                append(")");
                break;

            case 5:           //MIN
                sql.append("MIN(").append(f.getFullyQualifiedName()).
                append(")");
                break;

            case 0:           //plain column
                sql.append(f.getFullyQualifiedName());
                break;
            }

            // An alias is added only when the display name differs from the column name, e.g.
            // display name total over column amount gives SUM(amount) AS total.
            if (!f.getDispName().equals(f.getName())) {
                sql.append(" AS ").append(f.getDispName());
            }

            if (i < (field_len - 1)) {
                sql.append(",");
            }
        }

        sql.append(" FROM ");

        // field_len is reused for the table count; several tables are listed comma-separated,
        // forming a cross join that the where text must narrow.
        field_len = table.length;
        for (int i = 0; i < field_len; i++) {
            sql.append(table[i].getName());

            if (i < (field_len - 1)) {
                sql.append(",");
            }
        }

        sql.append(withLeadingSpace(where));

        // maxRecord is passed to executeQuery rather than written into the SQL, so row limiting is
        // left to the inherited query code.
        return super.executeQuery(field, sql.substring(0), maxRecord);
    }

    /**
     * Returns a quoted SQL literal: null gives the keyword NULL, and a blank or whitespace-only
     * string gives a literal holding one space.
     */
    @Override
	public String formatValue(String fs) {
        String ts = fs;
        if (ts == null) {
            return "NULL";
        }
        else if (ts.trim().length() == 0) {
            return "' '";
        }
        StringBuffer sb = new StringBuffer();
        int index = -1;
        int last = 0;
        int next;
        sb.delete(0, sb.length());
        sb.append("'");
        // Each pass copies the text before the next quote and then a doubled quote. For O'Neil,
        // the quote is found at 1, so O and '' are copied and last becomes 2; no quote remains, so
        // Neil and the closing quote follow, giving 'O''Neil'.
        for (;;) {
            next = ts.indexOf("'", last);
            if (next == -1) break;

            // Double each single quote
            sb.append(ts.substring(last, next == 0 ? 0 : next)).append("''");
            last = next + 1;

        }
        sb.append(ts.substring(last)).append("'");

        return sb.substring(0);
    }

    /**
     * Appends the SQL literal for one value to buf and returns only the appended part, taken from
     * the length buf had on entry.
     */
    protected String valueToString(StringBuffer buf, Table t, FieldValue value) {
        int pos = buf.length();
        JDBCType type = value.getJDBCType();
        Object _v = value.getValue();

        if (value.isIdentity()) {

            // A null identity value takes a new number from getID for the named field; the
            // SQLException is wrapped because this method declares none.
            if (_v == null) {
                int id = 0;
                try {
                    id = getID(t, t.fields(value.getName()));
                } catch (SQLException sqle) {
                    throw new RuntimeException(sqle);
                }
                buf.append(id);
            }
            else
                buf.append(numberText(_v));
        }
        else {
            switch (type.dataType()) {
            case Types.CHAR:
            case Types.LONGVARCHAR:
            case Types.VARCHAR:
                // The value is cast to String, so any other class throws ClassCastException; null
                // comes back from formatValue as NULL.
                buf.append(formatValue((String) _v));
                break;

            case Types.TINYINT:      //Byte
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
            case Types.NUMERIC:
            case Types.DECIMAL:
            case Types.FLOAT:        //Double
            case Types.REAL:         //Float
            case Types.DOUBLE:
                // A null number is written as 0, not NULL.
                if (_v == null) {
                    buf.append("0");
                }
                else {
                    buf.append(numberText(_v));
                }
                break;

            case Types.BIT:          //Boolean
            case Types.BOOLEAN:      //Boolean
                // A null boolean gives NULL; otherwise the inherited boolean overload of
                // formatValue produces the literal.
                buf.append(_v == null ? "NULL" : formatValue(((Boolean) _v).booleanValue()));
                break;

            // Date, Time and Timestamp each use their own inherited formatValue overload, chosen
            // by the cast.
            case Types.DATE:
                buf.append(formatValue((Date) _v));
                break;

            case Types.TIME:
                buf.append(formatValue((Time) _v));
                break;

            case Types.TIMESTAMP:
                buf.append(formatValue((Timestamp) _v));
                break;

            default:
                // Other types are quoted as their String.valueOf text with quotes doubled; a null
                // value becomes the text null inside quotes.
                buf.append("'").append(String.valueOf(_v).replace("'", "''")).append("'");
            }
        }

        return buf.substring(pos);
    }

    /**
     * Returns the text with one leading space, or an empty string for null or empty input, so
     * callers can append it straight after a table name.
     */
    private String withLeadingSpace(String str) {
        return (str != null && str.length() > 0) ?
            (new StringBuffer().append(" ").append(str)).substring(0) : "";
    }

    /**
     * Builds the body of CREATE TABLE: each column as name, Oracle type, optional NOT NULL and a
     * comma, followed by PRIMARY KEY and UNIQUE clauses naming the flagged fields.
     */
    private String add(Field[] fields) {
        StringBuffer sql = new StringBuffer();

        Vector tmp_pk = new Vector();
        Vector tmp_unique = new Vector();
        String name = "";
        String pk = "";
        String unique = "";
        Field f;
        for (int j = 0; j < fields.length; j++) {
            f = fields[j];

            sql.append(f.getName());
            switch (f.getJDBCType().dataType()) {
            case Types.VARCHAR: 	//String
            case Types.LONGVARCHAR:
                sql.append(" VARCHAR2(").append(f.getSize()).append(")");
                break;

            case Types.INTEGER: 	//Int
                sql.append(" NUMBER(10)");
                break;

            // Booleans share NUMBER(3) with bytes, and SMALLINT shares NUMBER(19) with BIGINT.
            case Types.BIT:
            case Types.BOOLEAN:
            case Types.TINYINT:      //byte
                sql.append(" NUMBER(3)");
                break;

            case Types.SMALLINT:
            case Types.BIGINT:       //long
                sql.append(" NUMBER(19)");
                break;

            case Types.DOUBLE:       //Double
            case Types.FLOAT: 	//Float
            case Types.REAL:
                sql.append(" FLOAT");
                break;
            // All three temporal types map to DATE, which in Oracle holds both a date and a time
            // of day.
            case Types.DATE: 	//Sql Date
            case Types.TIME:
            case Types.TIMESTAMP:
                sql.append(" DATE");
                break;

            case Types.NUMERIC:
            case Types.DECIMAL:
                sql.append(" NUMBER");
                break;

            case Types.CHAR:
                // Math.max keeps the declared length at least 1 when the size is 0 or negative.
                sql.append(" CHAR(").append(Math.max(1, f.getSize())).append(")");
                break;
            }

            if (f.isNotNull()) {
                sql.append(" NOT NULL");
            }
            if (f.isPrimaryKey()) {
                tmp_pk.add(f.getName());
            }

            sql.append(",");

            if (f.isUnique()) {
                tmp_unique.add(f.getName());
            }
        }
        // Vector.equals compares element by element in order, so UNIQUE is dropped only when it
        // names exactly the key columns in the same order: key [id] with unique [id] writes no
        // UNIQUE, while key [a,b] with unique [b,a] keeps both.
        if (tmp_unique.size() != 0 && tmp_unique.equals(tmp_pk)) {
            tmp_unique = new Vector();  //unique constraint would duplicate the primary key
        }
        // Names are joined with a comma after each one, then the last comma is stripped: [a,b]
        // gives a,b, and then a,b.
        if (tmp_pk.size() != 0) {
            for (int i = 0; i < tmp_pk.size(); i++) {
                pk += (String) tmp_pk.elementAt(i) + ",";
            }
        }
        if (tmp_unique.size() != 0) {
            for (int i = 0; i < tmp_unique.size(); i++) {
                unique += (String) tmp_unique.elementAt(i) + ",";
            }
        }

        pk = pk.trim();
        unique = unique.trim();
        if (pk.endsWith(",")) {
            pk = pk.substring(0, pk.length() - 1);
        }
        if (unique.endsWith(",")) {
            unique = unique.substring(0, unique.length() - 1);
        }

        if (pk.trim().length() != 0) {
            // The key clause keeps a trailing comma so that a following UNIQUE clause is
            // separated; when none follows, createTable removes it.
            sql.append(" PRIMARY KEY(").append(pk).append("),");
        }

        if (unique.length() != 0) {
            sql.append(" UNIQUE(").append(unique).append(")");
        }

        return sql.toString();
    }

}
