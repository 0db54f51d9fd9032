/*
 * Builds SQL text and runs it over JDBC connections taken from a Connector, returning query
 * results as Recordset objects. Value literals come from the formatValue overloads, with dates and
 * times in JDBC escape syntax; insert builds one INSERT per record and leaves each column literal
 * to the subclass's valueToString. Each execute method opens its own Statement and Connection,
 * wraps any failure in an SQLException after logging it with the SQL, and logs the elapsed time on
 * success. executeQuery chooses between a recordset that keeps its connection open and reads rows
 * as it goes, and one that copies every row into memory and closes the connection at once.
 * setConnector must be called before any database call, and setIDGenerator before getID or setID.
 */
package jet.server.db.adapter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.Connector;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.IDGenerator;
import jet.server.log.ServiceLogger;

/**
 * DBAdater的基本实现
 * @see jet.server.db.adapter.DBAdapter
 */

public abstract class DB implements DBAdapter {
    /**
     * Supplies the connection for every insert, query and statement. It is only set through
     * setConnector.
     */
    protected Connector   connector;
    /**
     * Stays null until setIDGenerator is called. While it is null, getID and setID throw an
     * SQLException.
     */
    protected IDGenerator idGen = null;

    /**
     * 格式化boolean值，以用于SQL语句
     * @param v
     *        boolean 值
     * @return 标准SQL格式的值
     */

    public String formatValue(boolean v) {
        // For example, true gives the literal 1 and false gives 0.
        return (v ? "1" : "0");
    }

    /**
     * 取得缺省的Database Schema
     * @param getSchema
     *        缺省Schema
     * @param meta
     *        数据库元数据
     * @return Database Schema
     */

    public String getDefaultSchema(String getSchema, DatabaseMetaData meta) {
        // 取得当前Schema
        // 某些数据库可能会抛出异常
        String user = null;

        // If the driver throws here, the error is logged at level 3 and user stays null, so the
        // caller's schema is used instead. If it returns a name, that name replaces getSchema.
        try {
            user = meta.getUserName();
        }
        catch (SQLException sqlexp) {
            ServiceLogger.logError(sqlexp, 3);
        }

        // 当前Schema为空，是取缺省Schema
        return (user == null) ? getSchema : user;
    }

    /**
     * 格式化String值，以用于SQL语句
     * @param v
     *        String 值
     * @return 标准SQL格式的值
     */

    public String formatValue(String v) {
        String value;
        if (v == null) {
            value = "NULL";
        }
        else {
            // A string of only spaces becomes the empty literal '', the same as an empty string.
            if (v.trim().length() == 0) {
                value = "''";
            }
            else {
                StringBuffer buf = new StringBuffer();
                int offsetBegin, offset = 0;
                offsetBegin = -1;
                buf.delete(0, buf.length());
                buf.append("'");

                // Each single quote is doubled. For example, O'Brien finds a quote at offset 1,
                // appends O and then two quotes, and then appends Brien, giving 'O''Brien'.
                while ((offset = v.indexOf("'", offsetBegin + 1)) != -1) {
                    buf.append(v.substring(offsetBegin + 1, offset == 0 ? 0 : offset)).append("''");
                    offsetBegin = offset;
                }
                // This appends the text after the last quote, or the whole string if there is no
                // quote, and then the closing quote.
                buf.append(v.substring(offsetBegin + 1)).append("'");
                value = buf.substring(0);
            }
        }
        return value;
    }

    /**
     * 格式化java.sql.Date值，以用于SQL语句
     * @param v
     *        java.sql.Date 值
     * @return 标准SQL格式的值
     */

    public String formatValue(Date v) {
        if (v == null) return "NULL";
        // Date.toString gives yyyy-mm-dd, so the result is {d 'yyyy-mm-dd'}. The driver translates
        // this because escape processing is enabled on the statements.
        return "{d " + formatValue(v.toString()) + "}";
    }

    /**
     * 格式化java.sql.Time值，以用于SQL语句
     * @param v
     *        java.sql.Time 值
     * @return 标准SQL格式的值
     */

    public String formatValue(Time v) {
        if (v == null) return "NULL";
        // The result takes the form {t 'hh:mm:ss'}.
        return "{t " + formatValue(v.toString()) + "}";
    }

    /**
     * 格式化java.sql.Timestamp值，以用于SQL语句
     * @param v
     *        java.sql.Timestamp 值
     * @return 标准SQL格式的值
     */

    public String formatValue(Timestamp v) {
        if (v == null) return "NULL";
        // The result takes the form {ts '...'}, using Timestamp.toString, which includes
        // fractional seconds.
        return "{ts " + formatValue(v.toString()) + "}";
    }

    /**
     * The text of a numeric value; text that is not a plain number throws NumberFormatException.
     */
    protected static Object numberText(Object v) {
        // A String is trimmed and parsed. For example, " 12.50 " gives 12.50. Any other object is
        // returned unchanged.
        return v instanceof String ? new java.math.BigDecimal(((String) v).trim()).toString() : v;
    }

    public final void setConnector(Connector c) {
        connector = c;
    }

    public final void setIDGenerator(IDGenerator ig) {
        idGen = ig;
    }
    
    public final Recordset select(Field[] fields,Table[] tables,String sql,boolean isQuery) throws SQLException {
        // 1: 连接记录集
        return (this.select(fields,tables,sql,isQuery,1));
    }
    
    /**
     * Each element of records must be a FieldValue[] for one row. The return value counts only the
     * rows whose INSERT succeeded.
     */
    public int insert(Table table, List records) throws SQLException {
        Connection conn = connector.getConnection();
        Statement stmt = conn.createStatement();
        stmt.setEscapeProcessing(true);
        int count = 0;
        StringBuffer sql = new StringBuffer();
        FieldValue[] values;
        int size;

        // 批量更新
        Iterator rit = records.iterator();
        while (rit.hasNext()) {
            values = (FieldValue[]) rit.next();
            // The buffer is reused for every record, so it is emptied before each statement.
            sql.delete(0, sql.length());
            sql.append("INSERT INTO ").append(table.getName()).append(" (");
            size = values.length;
            // 添加字段名
            for (int i = 0; i < size; i++) {
                // Null entries are skipped in both the column list and the value list, and the two
                // loops keep them aligned. For example, [a, null, c] gives INSERT INTO T (a,c)
                // VALUES (va,vc).
                if (values[i] != null) {
                    sql.append(values[i].getName());
                    if (hasNextValue(values, i)) {
                        sql.append(",");
                    }
                }
            }
            sql.append(") VALUES (");
            // 添加字段值
            for (int i = 0; i < size; i++) {
                if (values[i] != null) {
                    // The String returned here is ignored, so valueToString must append the
                    // literal to sql itself.
                    valueToString(sql, table, values[i]);
                    if (hasNextValue(values, i)) {
                        sql.append(",");
                    }
                }
            }
            sql.append(")");
            String tmp = sql.toString();
            // A failing row is logged together with its SQL and skipped, and the loop goes on to
            // the next record.
            try {
                count += stmt.executeUpdate(tmp);
            }
            catch (Throwable exp) {
                stmt.clearWarnings();
                conn.clearWarnings();                
                ServiceLogger.logError(exp);
                ServiceLogger.logError(tmp);
            }
        }
        stmt.close();
        conn.close();
        return count;
    }

    /**
     * Reports whether a non-null entry comes after index i. This decides whether a comma follows
     * the current column.
     */
    private static boolean hasNextValue(FieldValue[] values, int i) {
        for (int j = i + 1; j < values.length; j++) {
            if (values[j] != null) {
                return true;
            }
        }
        return false;
    }

    protected abstract String valueToString(StringBuffer sql, Table table, FieldValue fv);    
    


    /**
     * 执行SQL查询
     * @param sql
     *        SQL语句
     * @return 记录集
     */
        
    public final Recordset executeQuery(Field[] fields, String sql, int setType) throws SQLException {
        Recordset rs = null;
        Connection conn = null;
        Statement stmt = null;
        boolean success;
        long startTime = System.currentTimeMillis();
        success = false;
        try {
            conn = connector.getConnection();
            // The cursor must be scrollable because LinkedRecordset.first calls beforeFirst.
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmt.setEscapeProcessing(true);
            ResultSet rset = stmt.executeQuery(sql);
            switch (setType) {
                // 连接记录集
                case 1: {
                    // The recordset takes ownership of conn, stmt and rset, which stay open until
                    // its close or finalize runs.
                    rs = new LinkedRecordset(fields, conn, stmt, rset);
                    rs.first();
                    break;
                }
                // 缓存记录集
                case 2: {
                    // The constructor reads every row first. After that the result set, statement
                    // and connection are closed, and each close failure is only logged.
                    rs = new CachedRecordset(fields, rset);
                    rs.first();
                    rset.close();
                    try {
                        stmt.close();
                        stmt = null;
                    }
                    catch (Exception exp) {
                        ServiceLogger.logError(exp, 3);
                    }
                    try {
                        conn.close();
                        conn = null;
                    }
                    catch (Exception exp) {
                        ServiceLogger.logError(exp, 3);
                    }
                    break;
                }
                default:
                    // This is caught by the handler below and rethrown as a new SQLException that
                    // carries only its message.
                    throw (new SQLException("Not support recordset type:" + setType));
            }
            success = true;
        }
        catch (Throwable exp) {
            ServiceLogger.logError(exp);
            ServiceLogger.logError(sql);
            // Only the message is kept. The original exception and its stack trace appear only in
            // the log.
            throw new SQLException(exp.getMessage());
        }
        finally {
            // Each close sits in its own try block, so a null reference or a failing close is
            // logged and does not stop the others.
            if (!success) {
                try {
                    rs.close();
                    rs = null;
                }
                catch (Exception exp) {
                    ServiceLogger.logError(exp, 3);
                }
                try {
                    stmt.close();
                    stmt = null;
                }
                catch (Exception exp) {
                    ServiceLogger.logError(exp, 3);
                }
                try {
                    conn.close();
                    conn = null;
                }
                catch (Exception exp) {
                    ServiceLogger.logError(exp, 3);
                }
            }
        }

        // The timing line is reached only on success, because every failure path throws.
        long interval = System.currentTimeMillis() - startTime;
        ServiceLogger.print(sql + " ( " + interval + " ms )");

        return (rs);
    }

    
    /**
     * 执行SQL语句
     * @param sql
     *        SQL语句
     * @return 影响的行数
     */
    public final int executeUpdate(String sql) throws SQLException {
        Connection conn = null;
        Statement stmt = null;
        int result = 0;
        long startTime = System.currentTimeMillis();

        try {
            conn = connector.getConnection();
            stmt = conn.createStatement();
            stmt.setEscapeProcessing(true);

            // The returned value is the driver's update count for the statement.
            result = stmt.executeUpdate(sql);
        }
        catch (Throwable exp) {
            ServiceLogger.logError(exp);
            ServiceLogger.logError(sql);
            // The cause is logged with the SQL and then replaced by an SQLException that holds its
            // message.
            throw new SQLException(exp.getMessage());
        }
        finally {
            // These closes always run. A null stmt or conn, which happens when getConnection or
            // createStatement failed, is logged at level 3.
            try {
                stmt.close();
                stmt = null;
            }
            catch (Exception exp) {
                ServiceLogger.logError(exp, 3);
            }
            try {
                conn.close();
                conn = null;
            }
            catch (Exception exp) {
                ServiceLogger.logError(exp, 3);
            }
        }

        long interval = System.currentTimeMillis() - startTime;
        ServiceLogger.print(sql + " ( " + interval + " ms )");
        
        return (result);
    }

    /**
     * 执行SQL语句
     * @param sql
     *        SQL语句
     * @return 是否执行成功
     */

    public final boolean execute(String sql) throws SQLException {
        Connection conn = null;
        Statement stmt = null;
        boolean result = false;
        long startTime = System.currentTimeMillis();

        try {
            conn = connector.getConnection();
            stmt = conn.createStatement();
            stmt.setEscapeProcessing(true);

            // Following JDBC, this is true when the first result is a ResultSet and false when it
            // is an update count or there is no result.
            result = stmt.execute(sql);
        }
        catch (Throwable exp) {
            ServiceLogger.logError(exp);
            ServiceLogger.logError(sql);
            throw new SQLException(exp.getMessage());
        }
        finally {
            try {
                stmt.close();
                stmt = null;
            }
            catch (Exception exp) {
                ServiceLogger.logError(exp, 3);
            }
            try {
                conn.close();
                conn = null;
            }
            catch (Exception exp) {
                ServiceLogger.logError(exp, 3);
            }
        }

        long interval = System.currentTimeMillis() - startTime;
        ServiceLogger.print(sql + " ( " + interval + " ms )");

        // The check is case-sensitive and has no leading-space trimming, so "create ..." or "
        // CREATE ..." does not pause. After a matching statement the method sleeps 500 ms before
        // returning.
        if (sql.startsWith("CREATE")) {
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException intexp) {
                ServiceLogger.logError(intexp, 3);
            }
        }
        return (result);
    }

    /**
     * 取得最大编号
     * @param table
     *        目标表
     * @param field
     *        字段
     * @return 最大编号
     */

    public final int getID(Table table, Field field) throws SQLException {
        if (idGen == null) {
            throw (new SQLException("ID generator is null."));
        }
        // The generator does the work; this method only checks that one has been set.
        return (idGen.getID(table, field));
    }

    /**
     * 用于修改表的IDGenerator
     * @param table
     *         目标表
     * @param field
     *         字段
     * @param id
     *         当前id
     */

    public final void setID(Table table, Field field, int id) throws SQLException {
        if (idGen == null) {
            throw (new SQLException("ID generator is null."));
        }
        idGen.setID(table, field, id);
    }

    /**
     * Reads rows straight from an open ResultSet and reuses one FieldValue array, so each next
     * overwrites the values of the previous row.
     */
    private final class LinkedRecordset extends RecordsetImpl implements Recordset {
        private Connection connection;
        private Statement  statement;
        private ResultSet  resultSet;

        LinkedRecordset(Field[] fields, Connection conn, Statement stmt, ResultSet rset) throws Throwable {
            super(fields, rset.getMetaData());
            connection = conn;
            statement = stmt;
            resultSet = rset;
        }

        public int getSetType() {
            return 1;
        }

        public int rows() {
            // This always reports 0, because rows are not counted while the cursor is live.
            return 0;
        }

        public boolean first() {
            try {
                // The cursor moves before the first row, so next must be called before any value
                // is read.
                resultSet.beforeFirst();
                return (true);
            }
            catch (SQLException sqlexp) {
                sqlexp.printStackTrace();
            }
            return (false);
        }

        public boolean next() {
            try {
                if (resultSet.next()) {
                    int size = this.columns();
                    for (int i = 0; i < size; i++) {
                        // JDBC columns are 1-based, so array slot i takes column i+1.
                        values[i].setValue(resultSet.getObject(i + 1));
                    }
                    return (true);
                }
            }
            catch (SQLException sqlexp) {
                sqlexp.printStackTrace();
            }
            return (false);
        }

        public void delete() {
        }

        public void close() {
            // After a successful close, connection is null and later calls do nothing. If
            // connection.close failed, the reference is kept and close may run again.
            if (connection == null) {
                return;
            }
            try {
                resultSet.close();
                resultSet = null;
            }
            catch (Exception exp) {
                ServiceLogger.logError(exp, 3);
            }
            try {
                statement.close();
                statement = null;
            }
            catch (Exception exp) {
                ServiceLogger.logError(exp, 3);
            }
            try {
                connection.close();
                connection = null;
            }
            catch (Exception exp) {
                ServiceLogger.logError(exp, 3);
            }
        }
        
        protected void finalize() throws Throwable {
            // This closes the JDBC resources if the caller never called close.
            close();
            super.finalize();
        }
    }

    /**
     * Copies every row of the ResultSet into a list of separate FieldValue arrays, so it can be
     * read after its connection is closed and it reports an exact row count.
     */
    private final class CachedRecordset extends RecordsetImpl implements Recordset {
        private List     records;
        private Iterator iterator;

        CachedRecordset(Field[] fields, ResultSet rset) throws Throwable {
            super(fields, rset.getMetaData());
            records = new LinkedList();
            while (rset.next()) {
                records.add(newRecord(rset));
            }
        }

        public int getSetType() {
            return 2;
        }

        public int rows() {
            return records.size();
        }

        public boolean first() {
            iterator = records.iterator();
            return (true);
        }

        public boolean next() {
            if (iterator.hasNext()) {
                // The current row array replaces values, so fields() and the getters read this
                // row.
                values = (FieldValue[]) iterator.next();
                return (true);
            }
            return (false);
        }

        public void delete() {
            // This removes the row last returned by next. By the Iterator contract, calling it
            // before next throws IllegalStateException.
            iterator.remove();
        }

        public void close() {
            records.clear();
            iterator = null;
        }
        
        protected void finalize() throws Throwable {
            close();
            super.finalize();
        }    
    }

    private abstract class RecordsetImpl implements Recordset {
        protected Field[]      fields;
        protected FieldValue[] values;
        private HashMap        fieldIndexes = new HashMap();
        private StringBuffer   buffer       = new StringBuffer();

        /**
         * fields is matched to result columns by position, with fields[i] describing column i+1.
         * Each field is cloned, so the caller's Field objects are left unchanged.
         */
        RecordsetImpl(Field[] fields, ResultSetMetaData meta) throws Throwable {
            String fieldName;
            FieldImpl field;
            int size = fields.length;
            this.fields = new Field[size];
            values = new FieldValue[size];
            
            for (int i = 0; i < size; i++) {
                field = (FieldImpl)fields[i].createClone();
                this.fields[i] = field;
                values[i] = field.createFieldValue();
                fieldName = meta.getColumnName(i + 1);
                // When the driver gives no name, the 1-based position is used instead. The third
                // column becomes "3", so it can still be looked up by name.
                if (fieldName == null || fieldName.trim().length() == 0) {
                    fieldName = String.valueOf(i + 1);
                }
                field.setFieldName(fieldName);
                field.setSize(meta.getColumnDisplaySize(i + 1));
                // The name is indexed by getUCName, and findField looks names up with toUpperCase.
                this.fieldIndexes.put(field.getUCName(), new Integer(i));
            }
        }

        public final FieldValue[] fields() {
            // This returns the live array. In a LinkedRecordset its contents change on each next;
            // in a CachedRecordset the array itself is replaced.
            return values;
        }

        public final FieldValue fields(int item) {
            return fields()[item];
        }

        public final FieldValue fields(String name) {
            return fields(findField(name));
        }

        public final Object getValue(int item) {
            FieldValue fv = fields(item);
            return (fv != null) ? fv.getValue() : null;
        }

        public final Object getValue(String name) {
            FieldValue fv = fields(name);
            return (fv != null) ? fv.getValue() : null;
        }

        public final int columns() {
            return fields.length;
        }

        public final Date getDate(int item) throws SQLException {
            return fields(item).getDate();
        }

        public final Date getDate(String name) throws SQLException {
            return getDate(findField(name));
        }

        public final Time getTime(int item) throws SQLException {
            return fields(item).getTime();
        }

        public final Time getTime(String name) throws SQLException {
            return getTime(findField(name));
        }

        public final Timestamp getTimestamp(int item) throws SQLException {
            return fields(item).getTimestamp();
        }

        public final Timestamp getTimestamp(String name) throws SQLException {
            return getTimestamp(findField(name));
        }

        public final boolean getBoolean(int item) throws SQLException {
            return fields(item).getBoolean();
        }

        public final boolean getBoolean(String name) throws SQLException {
            return getBoolean(findField(name));
        }

        public final byte getByte(int item) throws SQLException {
            return fields(item).getByte();
        }

        public final byte getByte(String name) throws SQLException {
            return getByte(findField(name));
        }

        public final short getShort(int item) throws SQLException {
            return fields(item).getShort();
        }

        public final short getShort(String name) throws SQLException {
            return getShort(findField(name));
        }

        public final int getInt(int item) throws SQLException {
            return fields(item).getInt();
        }

        public final int getInt(String name) throws SQLException {
            return getInt(findField(name));
        }

        public final long getLong(int item) throws SQLException {
            return fields(item).getLong();
        }

        public final long getLong(String name) throws SQLException {
            return getLong(findField(name));
        }

        public final float getFloat(int item) throws SQLException {
            return fields(item).getFloat();
        }

        public final float getFloat(String name) throws SQLException {
            return getFloat(findField(name));
        }

        public final double getDouble(int item) throws SQLException {
            return fields(item).getDouble();
        }

        public final double getDouble(String name) throws SQLException {
            return getDouble(findField(name));
        }

        public final String getString(int item) throws SQLException {
            return fields(item).getString();
        }

        public final String getString(String name) throws SQLException {
            return getString(findField(name));
        }

        public final byte[] getBytes(int item) throws SQLException {
            return fields(item).getBytes();
        }

        public final byte[] getBytes(String name) throws SQLException {
            return getBytes(findField(name));
        }

        protected int findField(String name) {
            // A name with no entry in the index makes get return null, and intValue then throws
            // NullPointerException.
            return ((Integer) fieldIndexes.get(name.toUpperCase())).intValue();
        }

        protected FieldValue[] newRecord(ResultSet rset) throws SQLException {
            // Every row gets new FieldValue objects, so cached rows share no values.
            FieldValue[] values = new FieldValue[fields.length];
            int size = values.length;
            for (int i = 0; i < size; i++) {
                values[i] = fields[i].createFieldValue();
                values[i].setValue(rset.getObject(i + 1));
            }
            return (values);
        }

        public String toString() {
            // The buffer is shared by all calls and emptied each time. The output looks like
            // ID='7', NAME='x'.
            buffer.delete(0, buffer.length());
            int size = this.columns();
            for (int i = 0; i < size; i++) {
                buffer.append(values[i].getName()).append("=").append("'").append(values[i].getValue()).append("'");
                if (i < size - 1) {
                    buffer.append(", ");
                }
            }
            return (buffer.toString());
        }
        
        protected void finalize() throws Throwable {
            // This drops the recordset's references to its index, fields and values.
            fieldIndexes.clear();
            fieldIndexes = null;
            fields = null;
            values = null;
            super.finalize();
        }

    }
}
