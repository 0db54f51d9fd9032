/*
 * Builds MySQL statements as literal SQL text for creating and dropping tables, inserting,
 * updating, deleting and selecting, and passes each finished string to the inherited execute,
 * executeUpdate or executeQuery. Values are placed into the text by valueToString, which picks a
 * renderer from the field's JDBC type: formatValue for quoted strings, numberValue for numbers,
 * and other formatValue overloads for booleans and date-time values. Identity fields with no value
 * get a fresh id from getID. createTable depends on add to render the column list and to gather
 * the primary key and unique columns into table-level constraints.
 */
package jet.server.db.adapter;

import java.sql.SQLException;
import java.util.Vector;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;

/**
 * Mysql용 아답터<br>
 * 유니크 제약은 필드에 명시하지 않고 테이블 자체에 설정합니다.
 * 
 */
public final class DBMysqldb extends DB implements DBAdapter {

    /**
     * Table 생성
     */
    public boolean createTable(Table table) throws SQLException {
        // Assembles CREATE TABLE name (...) around the text from add(), which holds the column
        // definitions followed by any PRIMARY KEY and UNIQUE clauses.
        StringBuffer sql = new StringBuffer();

        sql.append("CREATE TABLE ").append(table.getName());
        // add() ends every column and the PRIMARY KEY clause with a comma but writes UNIQUE
        // without one, so the text ends in a comma unless a UNIQUE clause came last; an empty
        // field list gives an empty string, and charAt(-1) then throws
        // StringIndexOutOfBoundsException.
        String tmp = add(table.fields().toArray());
        // Example: a single not-null primary key field id gives "id INTEGER NOT NULL, PRIMARY
        // KEY(id)," and dropping the final comma leaves a valid list inside the parentheses.
        if (tmp.charAt(tmp.length() - 1) == ',') {
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        sql.append(" (").append(tmp).append(")");
        return super.execute(sql.substring(0));
    }

    /**
     * DBAdapter.dropTable(Table)의 구현체입니다.
     * 
     * @param table Table
     * @return true if a table successfully drop a table; false otherwise.
     * @exception SQLException
     */
    public boolean dropTable(Table table) throws SQLException {
        // Identity data for the table is removed before the DROP is sent, and this step is skipped
        // when no identity generator is set; null is passed as the field argument.
        if (idGen != null) {
            idGen.deleteIdentity(table, null);
        }

        StringBuffer sql = new StringBuffer();

        sql.append("DROP TABLE ").append(table.getName());
        return super.execute(sql.substring(0));
    }

    /**
     * DBAdapter.delete (Table, String)의 구현체입니다.
     * 
     * @param table Table
     * @param clause Clause
     * @return int
     * @exception SQLException
     */
    public int delete(Table table, String clause) throws SQLException {
        StringBuffer sql = new StringBuffer();

        // clause() puts a space before a non-empty clause, so the caller passes raw text such as
        // WHERE id=3; a null or empty clause gives an unconditional DELETE of every row.
        sql.append("DELETE FROM ").append(table.getName())
                .append(clause(clause));

        return super.executeUpdate(sql.substring(0));
    }

    /**
     * DBAdapter.insert (Table, FieldValue [])의 구현체입니다.
     * 
     * @param table Table
     * @param values FieldValue array
     * @return number of row inserted
     * @exception SQLException
     */
    public int insert(Table table, FieldValue[] values) throws SQLException {
        StringBuffer sql = new StringBuffer();

        sql.append("INSERT INTO ").append(table.getName()).append(" (");

        // Column names and values are written in the same array order, so the i-th name pairs with
        // the i-th value; an empty array gives INSERT INTO t () VALUES ().
        int valuesCount = values.length;

        for (int ii = 0; ii < valuesCount; ii++) {
            sql.append(values[ii].getName());

            // 마지막 콤마 방지.
            if (ii < valuesCount - 1) sql.append(",");
        }

        sql.append(") VALUES (");

        for (int ii = 0; ii < valuesCount; ii++) {
            // valueToString appends the literal straight into sql, so its returned fragment is not
            // needed here; values a=1 and b="x" give INSERT INTO t (a,b) VALUES (1,'x').
            valueToString(sql, table, values[ii]);

            // 마지막 콤마 방지.
            if (ii < valuesCount - 1) sql.append(",");
        }

        sql.append(")");

        return super.executeUpdate(sql.substring(0));
    }

    /**
     * DBAdapter.update (Table, FieldValue [], String)의 구현체입니다.
     * 
     * @param table Table
     * @param fieldValues FieldValue array
     * @param clause Clause
     * @return number of row updated
     * @exception SQLException
     */
    public int update(Table table, FieldValue[] fieldValues, String clause) throws SQLException {
        StringBuffer sql = new StringBuffer();

        sql.append("UPDATE ").append(table.getName()).append(" SET ");

        FieldValue fv;
        int fieldValuesCount = fieldValues.length;

        for (int ii = 0; ii < fieldValuesCount; ii++) {
            fv = fieldValues[ii];
            sql.append(fv.getName()).append("=");
            // Each assignment is rendered as name=literal, for example a=1,b='x'.
            valueToString(sql, table, fv);

            if (ii < fieldValuesCount - 1) {
                sql.append(",");
            }
        }
        // This space plus the one clause() adds leaves two spaces before the clause, which SQL
        // ignores; with no clause every row in the table is updated.
        sql.append(" ").append(clause(clause));

        return super.executeUpdate(sql.substring(0));
    }

    /**
     * DBAdapter.select (Field [], Table [], String, boolean, int) 의 구현체입니다.
     * 
     * @param fields Field array
     * @param tables Table array
     * @param clause Clause
     * @param isDistinct true if distinct; false otherwise
     * @param crCount cursor count
     * @return Recordset
     * @exception SQLException
     */
    public Recordset select(Field[] fields, Table[] tables, String clause, boolean isDistinct,
            int crCount) throws SQLException {
        StringBuffer sql = new StringBuffer();

        sql.append("SELECT ").append(isDistinct ? "DISTINCT " : "");

        Field field;
        int fieldsCount = fields.length;

        for (int ii = 0; ii < fieldsCount; ii++) {
            field = fields[ii];

            // Calculation codes map to aggregates: 0 plain column, 1 COUNT, 2 SUM, 3 AVG, 4 MAX, 5
            // MIN; any other code writes no expression for this field, only its alias or comma.
            switch (field.getCalculating()) {
                case 1:
                    sql.append("COUNT(").append(field.getFullyQualifiedName()).append(")");
                    break;
                case 3:
                    sql.append("AVG(").append(field.getFullyQualifiedName()).append(")");
                    break;
                case 5:
                    sql.append("MIN(").append(field.getFullyQualifiedName()).append(")");
                    break;
                case 4:
                    sql.append("MAX(").append(field.getFullyQualifiedName()).append(")");
                    break;
                case 2:
                    sql.append("SUM(").append(field.getFullyQualifiedName()).append(")");
                    break;
                case 0:
                    sql.append(field.getFullyQualifiedName());
                    break;
            }

            // An alias is added only when the display name differs from the bare name; a field
            // named price shown as total, with qualified name t.price, gives t.price AS total.
            if (!field.getDispName().equals(field.getName())) {
                sql.append(" AS ").append(field.getDispName());
            }

            // 마지막 콤마 방지.
            if (ii < fieldsCount - 1) {
                sql.append(",");
            }
        }

        sql.append(" FROM ");

        Table from;
        int fromCount = tables.length;

        // Several tables are listed with commas, so any join condition has to come from the
        // clause.
        for (int ii = 0; ii < fromCount; ii++) {
            from = tables[ii];
            sql.append(from.getName());

            // 마지막 콤마 방지.
            if (ii < fromCount - 1) sql.append(",");
        }

        sql.append(clause(clause));
        // The field array goes to executeQuery together with the SQL so the Recordset is built
        // around those fields; crCount is passed through unchanged.
        return super.executeQuery(fields, sql.substring(0), crCount);
    }

    /**
     * 특수 문자를 포함하는 스트링을 SQL의 문자 선언자(')로 감싸고, 이 안의 '를 중첩시키며 \를 이중으로 씁니다. string이 null일 경우 NULL을 리턴합니다.
     * 
     * @param string substitute string
     * @return translated string
     */
    public String formatValue(String string) {
        // A null string becomes the unquoted keyword NULL rather than a quoted literal.
        if (string == null) return "NULL";

        // 비어 있는 스트링은 ''로 대치.
        if (string.trim().length() == 0) {
            return "''";
        }

        StringBuffer sb = new StringBuffer();
        int tokenPosition = 0;
        int outerIndex = 0;
        int innerIndex = -1;
        int doubleIndex = -1;

        sb.delete(0, sb.length());
        sb.append("'");

        // First pass: each segment before the next single quote is copied with its backslashes
        // doubled, the quote itself is written as two quotes, and tokenPosition moves past it.
        while ((outerIndex = string.indexOf("'", tokenPosition)) != -1) {
            if (outerIndex == 0) outerIndex = 0;
            sb.append(string.substring(tokenPosition, outerIndex).replace("\\", "\\\\")).append("''");
            tokenPosition = outerIndex + 1;
        }

        // Second pass covers only the text after the last quote, which the first pass left
        // untouched, doubling every backslash in it.
        while (true) {
            doubleIndex = string.indexOf("\\", tokenPosition);
            if (doubleIndex == -1) {
                break;
            }
            if (doubleIndex == 0) doubleIndex = 0;
            sb.append(string.substring(tokenPosition, doubleIndex)).append("\\").append(
                    "\\");
            tokenPosition = doubleIndex + 1;
        }

        // Example: for input a'b\c the first pass writes a and two quotes, the second writes b and
        // two backslashes, and this line adds c and the closing quote, giving 'a''b\\c'.
        sb.append(string.substring(tokenPosition)).append("'");

        return sb.substring(0);
    }

    protected String valueToString(StringBuffer sql, Table table, FieldValue fieldValue) {
        // start marks where this value begins, so the returned string is only the fragment
        // appended here while sql keeps its earlier content.
        int start = sql.length();

        JDBCType type = fieldValue.getJDBCType();
        Object obj = fieldValue.getValue();

        // Identity fields ignore the JDBC type: a null value asks getID for the next id of that
        // field, and a supplied value is written as a number.
        if (fieldValue.isIdentity()) {
            if (obj == null) {
                int id = 0;
                try {
                    id = getID(table, table.fields(fieldValue.getName()));
                } catch (SQLException e) {
                    // The method does not declare SQLException, so a failed id lookup is rethrown
                    // unchecked and ends the surrounding insert or update.
                    throw new RuntimeException(e);
                }

                sql.append(id);
            } else {
                sql.append(numberValue(obj));
            }
        } else {
            switch (type.dataType()) {
                case java.sql.Types.CHAR:
                case java.sql.Types.VARCHAR:
                case java.sql.Types.LONGVARCHAR:
                    // The value must be a String or the cast throws ClassCastException; null goes
                    // through formatValue and becomes NULL.
                    sql.append(formatValue((String) obj));
                    break;
                case java.sql.Types.BIT:
                case java.sql.Types.BOOLEAN:
                    if (obj == null) {
                        sql.append("NULL");
                    } else {
                        // A null boolean is written as NULL above; otherwise the boolean overload
                        // of formatValue renders the value.
                        sql.append(formatValue(((Boolean) obj).booleanValue()));
                    }
                    break;

                case java.sql.Types.TIME:
                    // Date and time values go to the formatValue overload for their java.sql
                    // class, and a value of another class fails the cast.
                    sql.append(formatValue((java.sql.Time) obj));
                    break;
                case java.sql.Types.DATE:
                    sql.append(formatValue((java.sql.Date) obj));
                    break;
                case java.sql.Types.TIMESTAMP:
                    sql.append(formatValue((java.sql.Timestamp) obj));
                    break;
                case java.sql.Types.TINYINT:
                case java.sql.Types.SMALLINT:
                case java.sql.Types.INTEGER:
                case java.sql.Types.BIGINT:
                case java.sql.Types.REAL:
                case java.sql.Types.FLOAT:
                case java.sql.Types.DOUBLE:
                case java.sql.Types.NUMERIC:
                case java.sql.Types.DECIMAL:
                    // Numeric types use numberValue, so a null number is written as 0 rather than
                    // NULL.
                    sql.append(numberValue(obj));
                    break;
                default:
                    // Other types are turned into text first; a null value becomes the text null
                    // through String.valueOf and is written as the quoted literal 'null'.
                    sql.append(formatValue(String.valueOf(obj)));
                    break;
            }
        }

        return sql.substring(start);
    }

    /*************************************************************************************************************
     * Private Method
     *************************************************************************************************************/
    private String clause(String clause) {
        // Returns the clause with one leading space so it can follow a table name directly, or an
        // empty string for null or empty input.
        return (clause == null || clause.length() <= 0) ? "" : (new StringBuffer())
                .append(" ").append(clause).toString();
    }

    /**
     * Null gives 0 and Number instances use their own toString; any other object must parse as a
     * BigDecimal after trimming, so " 12.50 " gives 12.50 and non-numeric text throws
     * NumberFormatException.
     */
    private String numberValue(Object obj) {
        if (obj == null) return "0";
        if (obj instanceof Number) return obj.toString();
        return new java.math.BigDecimal(obj.toString().trim()).toString();
    }

    /**
     * Renders each field as name and MySQL type, taken from its JDBC type, then adds NOT NULL
     * where flagged; a type not listed in the switch gets no type name.
     */
    private String add(Field[] fields) {
        StringBuffer sb = new StringBuffer();

        Field fld;

        // primary key 필드 목록
        Vector fVector = new Vector();

        // 유니크 필드 목록..복수필드의 유니크를 하나의 제약으로 생성
        Vector uVector = new Vector();

        String uniqueStr = "";

        String primaryStr = "";

        for (int ii = 0; ii < fields.length; ii++) {
            fld = fields[ii];

            sb.append(fld.getName());
            switch (fld.getJDBCType().dataType()) {
                case java.sql.Types.BINARY:
                case java.sql.Types.VARBINARY:
                case java.sql.Types.LONGVARBINARY:
                    sb.append(" ").append("BLOB");
                    break;
                case java.sql.Types.BIT:
                case java.sql.Types.BOOLEAN:
                    sb.append(" ").append("TINYINT");
                    break;
                case java.sql.Types.CHAR:
                    // The CHAR length is raised to at least 1, so a size of 0 becomes CHAR(1).
                    sb.append(" ").append("CHAR").append("(").append(Math.max(1, fld.getSize())).append(")");
                    break;
                case java.sql.Types.LONGVARCHAR:
                case java.sql.Types.VARCHAR:
                    int fsize = fld.getSize();
                    // Text columns are capped at 255 in the definition, so a size of 1000 becomes
                    // VARCHAR(255); LONGVARCHAR gets the same VARCHAR mapping.
                    if (fsize > 255) fsize = 255;

                    sb.append(" ").append("VARCHAR").append("(").append(fsize).append(")");
                    break;

                case java.sql.Types.TIME:
                    sb.append(" ").append("DATETIME");
                    break;
                case java.sql.Types.DATE:
                    sb.append(" ").append("DATE");
                    break;
                case java.sql.Types.TIMESTAMP:
                    sb.append(" ").append("TIMESTAMP");
                    break;
                case java.sql.Types.TINYINT:
                    sb.append(" ").append("TINYINT");
                    break;
                case java.sql.Types.SMALLINT:
                    sb.append(" ").append("SMALLINT");
                    break;
                case java.sql.Types.INTEGER:
                    sb.append(" ").append("INTEGER");
                    break;
                case java.sql.Types.BIGINT:
                    sb.append(" ").append("BIGINT");
                    break;
                case java.sql.Types.REAL:
                case java.sql.Types.FLOAT:
                    sb.append(" ").append("FLOAT");
                    break;
                case java.sql.Types.DOUBLE:
                    sb.append(" ").append("DOUBLE");
                    break;
                case java.sql.Types.NUMERIC:
                case java.sql.Types.DECIMAL:
                    sb.append(" ").append("DECIMAL");
                    break;
            }

            if (fld.isNotNull()) {
                sb.append(" ").append("NOT").append(" ").append("NULL");
            }

            // primarykey
            if (fld.isPrimaryKey()) {
                fVector.add(fld.getName());
            }
            // Every column ends with a comma, the last one included; createTable removes the final
            // comma when no UNIQUE clause follows.
            sb.append(",");

            if (fld.isUnique()) {
                // All unique-flagged fields share one list, so unique fields a and b become a
                // single composite UNIQUE(a,b), not two constraints.
                uVector.add(fld.getName());
            }
        }

        // 유니크 필드가 primary key와 같으면 UNIQUE는 생략
        if (uVector.size() != 0) {
            // Vector.equals compares elements in order, so the UNIQUE clause is dropped only when
            // the unique columns match the primary key columns exactly and in the same order.
            if (uVector.equals(fVector)) {
                uVector = new Vector();
            }
        }

        if (fVector.size() != 0) {
            for (int ii = 0; ii < fVector.size(); ii++) {
                // Names are joined with a comma after each, and the final comma is removed below,
                // so [id, seq] becomes id,seq.
                primaryStr = primaryStr + (String) fVector.elementAt(ii) + ",";
            }
        }

        if (uVector.size() != 0) {
            for (int ii = 0; ii < uVector.size(); ii++) {
                uniqueStr = uniqueStr + (String) uVector.elementAt(ii) + ",";
            }
        }

        String pri = primaryStr.trim();
        String uni = uniqueStr.trim();

        if (pri.endsWith(",")) {
            pri = pri.substring(0, pri.length() - 1);
        }

        if (uni.endsWith(",")) {
            uni = uni.substring(0, uni.length() - 1);
        }

        if (pri.trim().length() != 0) {
            // The PRIMARY KEY clause keeps a trailing comma to separate it from a UNIQUE clause;
            // createTable strips it when nothing follows.
            sb.append(" ").append("PRIMARY KEY").append("(").append(pri).append("),");
        }

        if (uni.length() != 0) {
            sb.append(" ").append("UNIQUE").append("(").append(uni).append(")");
        }

        // Example: id INTEGER not null primary key and code VARCHAR(20) unique give id INTEGER NOT
        // NULL,code VARCHAR(20), PRIMARY KEY(id), UNIQUE(code).
        return sb.toString();
    }
}
