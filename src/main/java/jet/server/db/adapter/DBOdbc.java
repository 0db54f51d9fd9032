/*
 * Builds SQL statements as literal text for an ODBC data source and runs them through the
 * inherited execute, executeUpdate and executeQuery. createTable writes each column with its JDBC
 * type name and size, registers identity fields with idGen while the statement is being built, and
 * gathers unique-flagged fields into a constraint named UNQ_UNFORMED that it stores on the Table
 * object. It then emits every unique constraint of the table as a named CONSTRAINT clause.
 * valueToString renders values by JDBC type like the other adapters, cutting strings longer than
 * 255 characters.
 */
package jet.server.db.adapter;

import java.sql.SQLException;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.api.db.Unique;
import jet.server.db.core.TableImpl;
import jet.server.db.core.UniqueImpl;

/**
 * ODBC용 아답터<br>
 */
public final class DBOdbc extends DB implements DBAdapter {

    /**
     * Table 생성
     */
    public boolean createTable(Table table) throws SQLException {
        StringBuffer sql = new StringBuffer();

        sql.append("CREATE TABLE ").append(table.getName())
                .append(" (");

        // Columns are written in the table's own field order.
        Field[] fieldArray = table.fields().toArray();
        int fieldCount = fieldArray.length;
        JDBCType jt;
        Field field;
        for (int ii = 0; ii < fieldCount; ii++) {
            field = fieldArray[ii];
            sql.append(field.getName());

            // data type을 얻은 뒤, 문자열로 변환
            jt = field.getJDBCType();
            // The column type is the JDBC type's own name, with no mapping to other type names.
            sql.append(" ").append(jt.typeName());

            // variation하면, 사이즈 정해줌
            if (jt.isVariationalSize()) {
                // Only VARCHAR is capped at 255; other variable-size types keep the field size, so
                // VARCHAR of 1000 becomes (255) while another variable type of 1000 keeps (1000).
                if (jt.dataType() == java.sql.Types.VARCHAR) {
                    int tmpSize = field.getSize();
                    if (tmpSize > 255) tmpSize = 255;

                    sql.append("(").append(tmpSize).append(")");
                } else {
                    sql.append("(").append(field.getSize()).append(")");
                }
            }

            if (field.isNotNull()) {
                sql.append(" NOT NULL");
            }

            if (field.isPrimaryKey()) {
                // The primary key is declared inline on each flagged column rather than as a
                // table-level constraint.
                sql.append(" PRIMARY KEY");
            }

            if (field.isIdentity()) {
                // Identity registration runs while the statement is still being built, before
                // execute is called.
                idGen.createIdentity(table, field);
            }

            // 마지막 콤마 방지.
            if (ii < fieldCount - 1) {
                sql.append(",");
            }

            // 필드에 지정된 유니크는 테이블의 UNQ_UNFORMED 제약으로 모음
            if (field.isUnique()) {
                // Unique-flagged fields are gathered into one constraint named UNQ_UNFORMED stored
                // on the Table itself, so this call changes the Table and several unique fields
                // form one composite constraint.
                Unique unique = table.uniques("UNQ_UNFORMED");
                if (unique == null) {
                    // Adding a new constraint casts the table to TableImpl, so another Table
                    // implementation throws ClassCastException here.
                    unique = new UniqueImpl(table, "UNQ_UNFORMED");
                    ((TableImpl) table).append(unique);
                }
                unique.append(field);
            }
        }

        // Read after the field loop so the list holds UNQ_UNFORMED as well as any unique
        // constraints already on the table.
        Unique[] uniqueArray = table.uniques().toArray();
        int uniqueCount = uniqueArray.length;
        int uniCols = 0;

        for (int ii = 0; ii < uniqueCount; ii++) {
            uniCols = uniqueArray[ii].fields().size();
            for (int jj = 0; jj < uniCols; jj++) {
                if (jj == 0) {
                    // The constraint header is written only before the first column; UNQ_UNFORMED
                    // over a and b adds , CONSTRAINT UNQ_UNFORMED UNIQUE(a,b).
                    sql.append(",").append(" CONSTRAINT ").append(
                            uniqueArray[ii].getName());
                    sql.append(" UNIQUE(");
                }
                sql.append(uniqueArray[ii].fields(jj).getName());
                if (jj < uniCols - 1) {
                    sql.append(",");
                }
            }
            sql.append(")");
        }

        sql.append(")");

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
        // Identity data is removed before the DROP is sent; idGen is used here without a null
        // check, so it must be set.
        idGen.deleteIdentity(table, null);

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

        // clause() adds a leading space, so the caller passes text such as WHERE id=3; a null or
        // empty clause deletes every row.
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

        // Names and values are written in the same array order, so the i-th name pairs with the
        // i-th value.
        int valuesCount = values.length;

        for (int ii = 0; ii < valuesCount; ii++) {
            sql.append(values[ii].getName());

            // 마지막 콤마 방지.
            if (ii < valuesCount - 1) sql.append(",");
        }

        sql.append(") VALUES (");

        for (int ii = 0; ii < valuesCount; ii++) {
            // valueToString appends each literal directly into sql.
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

        // SET 목록 작성
        sql.append("UPDATE ").append(table.getName()).append(" SET ");

        FieldValue fv;
        int fieldValuesCount = fieldValues.length;

        for (int ii = 0; ii < fieldValuesCount; ii++) {
            fv = fieldValues[ii];
            sql.append(fv.getName()).append("=");
            valueToString(sql, table, fv);

            // 마지막 콤마 방지.
            if (ii < fieldValuesCount - 1) sql.append(",");
        }

        // The clause follows the last assignment directly, separated only by the space clause()
        // adds.
        sql.append(clause(clause));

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

            // Calculation codes: 0 plain column, 1 COUNT, 2 SUM, 3 AVG, 4 MAX, 5 MIN; any other
            // code writes no expression, only an alias or comma.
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

            // An alias is added only when the display name differs from the bare field name.
            if (!field.getDispName().equals(field.getName())) {
                sql.append(" AS ").append(field.getDispName());
            }

            // 마지막 콤마 방지.
            if (ii < fieldsCount - 1) sql.append(",");
        }

        sql.append(" FROM ");

        Table from;
        int fromCount = tables.length;

        // Several tables are listed with commas, so join conditions must come from the clause.
        for (int ii = 0; ii < fromCount; ii++) {
            from = tables[ii];
            sql.append(from.getName());

            // 마지막 콤마 방지.
            if (ii < fromCount - 1) sql.append(",");
        }

        sql.append(clause(clause));

        // The fields go to executeQuery with the SQL so the Recordset is built around them;
        // crCount is passed through.
        return super.executeQuery(fields, sql.substring(0), crCount);
    }

    protected String valueToString(StringBuffer sql, Table table, FieldValue fieldValue) {
        // start marks where this value begins, so the return value is only the fragment appended
        // by this call.
        int start = sql.length();

        JDBCType type = fieldValue.getJDBCType();
        Object obj = fieldValue.getValue();

        // Identity fields ignore the JDBC type: a null value gets the next id from getID, and a
        // supplied value is written as a number.
        if (fieldValue.isIdentity()) {
            if (obj == null) {
                int id = 0;
                try {
                    id = getID(table, table.fields(fieldValue.getName()));
                } catch (SQLException e) {
                    // The method does not declare SQLException, so a failed id lookup is rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }

                sql.append(id);
            } else {
                sql.append(numberValue(obj));
            }
        } else {
            switch (type.dataType()) {
                case java.sql.Types.CHAR:
                case java.sql.Types.LONGVARCHAR:
                case java.sql.Types.VARCHAR:
                    String tmp = (String) obj;
                    // Null goes to formatValue unchanged; strings up to 255 characters are kept
                    // whole, and longer ones keep only their first 254, so a 300-character string
                    // is cut to 254 before formatting.
                    if (tmp == null) {
                        sql.append(formatValue((String) obj));
                    } else if (tmp.length() <= 255) {
                        sql.append(formatValue((String) obj));
                    } else {
                        sql.append(formatValue(tmp.substring(0, 255 - 1)));
                    }

                    break;
                case java.sql.Types.BIT:
                case java.sql.Types.BOOLEAN:
                    if (obj == null) {
                        sql.append("NULL");
                    } else {
                        // A null boolean is written as NULL; otherwise the boolean overload of
                        // formatValue renders it.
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
                    // Numeric types use numberValue, so a null number is written as 0, not NULL.
                    sql.append(numberValue(obj));
                    break;
                default:
                    // Other types are turned into text first, so a null value becomes the text
                    // null before formatting.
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
        // Returns the clause with one leading space, or an empty string for null or empty input.
        return (clause == null || clause.length() <= 0) ? "" : (new StringBuffer())
                .append(" ").append(clause).toString();
    }

    /**
     * Null gives 0 and Number instances use toString; other objects must parse as a BigDecimal
     * after trimming, so " 7 " gives 7 and non-numeric text throws NumberFormatException.
     */
    private String numberValue(Object obj) {
        if (obj == null) return "0";
        if (obj instanceof Number) return obj.toString();
        return new java.math.BigDecimal(obj.toString().trim()).toString();
    }
}
