/*
 * Sybase adapter that builds SQL text for CREATE TABLE, DROP TABLE, INSERT, UPDATE, DELETE and
 * SELECT from Table, Field and FieldValue metadata, and hands it to the inherited execute,
 * executeUpdate and executeQuery methods. valueToString turns each FieldValue into a literal by
 * its JDBC type and draws identity values from getID when none is given. fieldDefinitions builds
 * the column list and key constraints for createTable. condition adds an optional WHERE text to
 * every statement that takes one.
 */
package jet.server.db.adapter;

import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Vector;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;

/**
 * Final class, so its SQL layout can only be changed here and not by subclassing.
 */
public final class DBSybasedb extends DB implements DBAdapter {

  /**
   * One formatter instance is shared by all three date/time formatValue overloads, so DATE, TIME
   * and TIMESTAMP literals all use the same 24-hour "yyyyMMdd HH:mm:ss" layout.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

  /**
   * Takes the schema chosen by the base class and maps the login name "sa", in any letter case, to
   * "dbo". Any other value is returned unchanged.
   */
  public String getDefaultSchema(String databaseProductName, DatabaseMetaData dbmd) {
    String schema = super.getDefaultSchema(databaseProductName, dbmd);
    if (schema.equalsIgnoreCase("sa")) schema = "dbo";
    return schema;
  }

  /**
   * 创建一个表
   * 
   * @param table
   */
  public boolean createTable(Table table) throws SQLException {
    StringBuffer sql = new StringBuffer();
    sql.append("CREATE TABLE ").append(table.getName());

    // fieldDefinitions ends with a comma whenever no UNIQUE clause follows, so the last character
    // is checked and stripped before the list is wrapped in parentheses. At least one field is
    // expected here.
    String addf = fieldDefinitions(table.fields().toArray());
    if (addf.charAt(addf.length() - 1) == ',') {
      addf = addf.substring(0, addf.length() - 1);
    }
    sql.append(" (").append(addf).append(")");

    return super.execute(sql.substring(0));
  }

  /**
   * 删除一个表
   * 
   * @param table
   */
  public boolean dropTable(Table table) throws SQLException {
    // The table's identity record is removed through idGen before the DROP runs, so later getID
    // calls do not reuse numbering for a table that no longer exists.
    if (idGen != null) {
      idGen.deleteIdentity(table, null);
    }
    StringBuffer sql = new StringBuffer();
    sql.append("DROP TABLE ").append(table.getName());
    return super.execute(sql.substring(0));
  }

  /**
   * 从表中删除行
   * 
   * @param table  表
   * @param where  创建删除被删除记录的检索信息的 WHERE 子句
   * @return  被删除的行数
   */
  public int delete(Table table, String where) throws SQLException {
    StringBuffer sql = new StringBuffer();
    // condition supplies its own leading space, so a null or empty where yields a plain "DELETE
    // FROM name" that affects every row.
    sql.append("DELETE FROM " + table.getName() + condition(where));
    return super.executeUpdate(sql.substring(0));
  }

  /**
   * 将记录插入表中
   * 
   * @param table   表
   * @param insertFields  插入记录的字段及字段值
   * @return  被创建的行数
   */
  public int insert(Table table, FieldValue[] insertFields) throws SQLException {
    StringBuffer s = new StringBuffer();

    s.append("INSERT INTO " + table.getName() + " (");
    int fieldCount = insertFields.length;
    for (int i = 0; i < fieldCount; i++) {
      s.append(insertFields[i].getName());
      if (i < fieldCount - 1)
        s.append(",");
    }
    StringBuffer s1 = new StringBuffer();
    s1.append(") " + "VALUES (");
    for (int i = 0; i < fieldCount; i++) {
      valueToString(s1, table, insertFields[i]);
      if (i < fieldCount - 1)
        s1.append(",");
    }
    // Adds every BIT column of the table that is missing from the column list, with value 0.
    // Because BIT columns are created without NULL in fieldDefinitions, each one has to get a
    // value.
    for (Iterator it = table.fields().iterator(); it.hasNext();) {
      Field f = (Field) it.next();
      String fieldName = f.getName();
      // Presence is tested with indexOf on the column-list text built so far, so a name counts as
      // present if it occurs anywhere in that text.
      if (f.getJDBCType().dataType() == Types.BIT && s.indexOf(fieldName) < 0) {
        s.append(", ").append(fieldName);
        s1.append(", ").append("0");
      }
    }
    s.append(s1);
    s.append(")");
    return super.executeUpdate(s.substring(0));
  }

  /**
   * 更新改变的记录的数据
   * 
   * @param table   表
   * @param updateFields 创建改变数据的更新字段及字段值
   * @param where  创建被修改的记录的检索信息的 WHERE 子句
   * @return 被修改的记录数
   */
  public int update(Table table, FieldValue[] updateFields, String where) throws SQLException {
    StringBuffer s = new StringBuffer();
    s.append("UPDATE " + table.getName() + " SET ");
    int fieldCount = updateFields.length;
    for (int i = 0; i < fieldCount; i++) {
      FieldValue f = updateFields[i];
      s.append(f.getName() + "=");
      valueToString(s, table, f);
      if (i < fieldCount - 1)
        s.append(",");
    }
    s.append(" " + condition(where));
    return super.executeUpdate(s.substring(0));
  }

  /**
   * 从表中检索数据
   * 
   * @param selectFields 所检索的字段列表
   * @param fromTables  检索的数据表
   * @param where    WHERE子句
   * @param distinct  将返回的数据是否重复
   * @param maxRows  最多检索的行数
   */
  public Recordset select(Field[] selectFields, Table[] fromTables, String where, boolean distinct, int maxRows) throws SQLException {
    StringBuffer s = new StringBuffer();
    // SELECT 子句
    int i;
    int selectFieldCount;
    int fromTableCount;

    // <editor-fold defaultstate="collapsed" desc="生成 SELECT 子句">
    s.append("SELECT " + (distinct ? "DISTINCT " : ""));
    selectFieldCount = selectFields.length;
    for (i = 0; i < selectFieldCount; i++) {
      Field field = selectFields[i];
      // The calculating code picks the aggregate wrapper: 0 gives the plain qualified name, and 1
      // to 5 give COUNT, SUM, AVG, MAX and MIN. For example, code 2 on column amt gives
      // "SUM(<qualified amt>)".
      switch (field.getCalculating()) {
        case 0:
          s.append(field.getFullyQualifiedName());
          break;
        case 1:
          s.append("COUNT(").append(field.getFullyQualifiedName()).append(")");
          break;
        case 2:
          s.append("SUM(").append(field.getFullyQualifiedName()).append(")");
          break;
        case 3:
          s.append("AVG(").append(field.getFullyQualifiedName()).append(")");
          break;
        case 4:
          s.append("MAX(").append(field.getFullyQualifiedName()).append(")");
          break;
        case 5:
          s.append("MIN(").append(field.getFullyQualifiedName()).append(")");
          break;
        default:
          break;
      }
      // An alias is written only when the display name differs from the column name. For example,
      // name "qty" with display name "total" gives "... AS total".
      if (!field.getDispName().equals(field.getName())) {
        s.append(" AS ").append(field.getDispName());
      }
      if (i < selectFieldCount - 1)
        s.append(",");
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="生成 FROM 子句">
    s.append(" FROM ");
    fromTableCount = fromTables.length;
    for (i = 0; i < fromTableCount; i++) {
      s.append(fromTables[i].getName());
      if (i < fromTableCount - 1)
        s.append(",");
    }
    // </editor-fold>

    s.append(condition(where));
    // selectFields is passed along with the SQL so the base class can map the result columns, and
    // maxRows limits how many rows are fetched.
    return super.executeQuery(selectFields, s.substring(0), maxRows);

  }

  /**
   * A null value becomes the unquoted keyword NULL. Otherwise the formatted text goes through the
   * String overload of formatValue.
   */
  public String formatValue(java.sql.Date x) {
    return x == null ? "NULL" : formatValue(dateFormat.format(x));
  }

  public String formatValue(java.sql.Time x) {
    return x == null ? "NULL" : formatValue(dateFormat.format(x));
  }

  public String formatValue(java.sql.Timestamp x) {
    return x == null ? "NULL" : formatValue(dateFormat.format(x));
  }

  protected String valueToString(StringBuffer s, Table table, FieldValue field) {
    // Records where the buffer ended before this call, so the text added here can be returned on
    // its own while the caller's buffer keeps everything else.
    int n1 = s.length();
    JDBCType type = field.getJDBCType();
    Object o = field.getValue();

    // Identity fields ignore the JDBC type. A null value takes the next ID from getID for the
    // matching table field, and a given value is written as a number.
    if (field.isIdentity()) {
      if (o == null) {
        int id = 0;
        try {
          id = getID(table, table.fields(field.getName()));
        }
        catch (SQLException ex) {
          // getID's checked SQLException is wrapped because this method does not declare it. The
          // wrapped exception then ends the insert or update that is in progress.
          throw new RuntimeException(ex);
        }
        s.append(id);
      }
      else
        s.append(numberText(o));
    }
    else {
      switch (type.dataType()) {
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
          s.append(formatValue((String) o));
          break;
        case Types.BIT:
        case Types.BOOLEAN:
          // A null Boolean is written as false.
          s.append(formatValue(o != null && ((Boolean) o).booleanValue()));
          break;
        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.INTEGER:
        case Types.BIGINT:
        case Types.NUMERIC:
        case Types.DECIMAL:
        case Types.FLOAT:
        case Types.REAL:
        case Types.DOUBLE:
          // Null numeric values become 0, not NULL, so nullable numeric columns still get a value.
          s.append(o == null ? "0" : numberText(o));
          break;
        case Types.DATE:
          s.append(formatValue((java.sql.Date) o));
          break;
        case Types.TIME:
          s.append(formatValue((java.sql.Time) o));
          break;
        case Types.TIMESTAMP:
          s.append(formatValue((java.sql.Timestamp) o));
          break;
        default:
          // Any type not listed is wrapped in single quotes using the value's toString text,
          // without further escaping here.
          s.append("'").append(o).append("'");
          break;
      }
    }
    // Returns only the text this call appended, for example "0" or "'abc'", and not the whole
    // statement.
    return s.substring(n1);
  }

  private String condition(String where) {
    // Returns the where text with one leading space, or an empty string when where is null or
    // empty.
    return (where != null && where.length() > 0 ? (new StringBuffer()).append(" ").append(where).toString() : "");
  }

  /**
   * Builds "col TYPE [NULL]," for each field, then an optional " PRIMARY KEY(...)," and "
   * UNIQUE(...)". For example, id INT as the primary key and a nullable unique name VARCHAR(300)
   * give "id INT,name VARCHAR(255) NULL, PRIMARY KEY(id), UNIQUE(name)". A JDBC type that is not
   * listed gets no type text.
   */
  private String fieldDefinitions(Field[] fields) {
    StringBuffer addField = new StringBuffer();
    Vector key = new Vector();
    Vector ukey = new Vector();
    String id_key = "";
    String ukey_key = "";
    String Key = "";
    for (int i = 0; i < fields.length; i++) {
      Field f = fields[i];

      // <editor-fold defaultstate="collapsed" desc="生成数据类型">
      addField.append(f.getName());
      JDBCType type = f.getJDBCType();
      switch (type.dataType()) {
        case Types.BIT:
        case Types.BOOLEAN:
          addField.append(" BIT");
          break;
        case Types.TINYINT:
          addField.append(" TINYINT");
          break;
        case Types.SMALLINT:
          addField.append(" SMALLINT");
          break;
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
          addField.append(" VARBINARY(").append(f.getSize()).append(")");
          break;
        case Types.BINARY:
          addField.append(" BINARY");
          break;
        case Types.CHAR:
          // A CHAR size below 1 is raised to 1, so the column always has a valid length.
          addField.append(" CHAR(").append(f.getSize() < 1 ? 1 : f.getSize()).append(")");
          break;
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
          // VARCHAR and LONGVARCHAR sizes above 255 are capped at 255. For example, a size of 1000
          // becomes VARCHAR(255).
          int size = f.getSize();
          if (size > 255)
            size = 255;
          addField.append(" VARCHAR(").append(size).append(")");
          break;
        case Types.DECIMAL:
          addField.append(" DECIMAL");
          break;
        case Types.NUMERIC:
          addField.append(" NUMERIC");
          break;
        case Types.INTEGER:
          addField.append(" INT");
          break;
        case Types.FLOAT:
          addField.append(" FLOAT");
          break;
        case Types.BIGINT:
          addField.append(" BIGINT");
          break;
        case Types.REAL:
          addField.append(" REAL");
          break;
        case Types.DOUBLE:
          addField.append(" DOUBLE");
          break;
        case Types.DATE:
        case Types.TIME:
        case Types.TIMESTAMP:
          addField.append(" DATETIME");
          break;
      }
      // </editor-fold>

      // 是否允许为空
      if (!f.isNotNull() && type.dataType() != Types.BIT) {
        // Only nullable non-BIT columns get an explicit NULL, so BIT columns always stay NOT NULL.
        addField.append(" NULL");
      }
      if (f.isPrimaryKey()) {
        key.add(f.getName());
      }

      addField.append(",");
      if (f.isUnique()) {
        ukey.add(f.getName());
      }
    }
    //检查是否同时创建了 PRIMARY KEY 约束和 UNIQUE 约束，如果是的话取消 UNIQUE 约束
    if (ukey.size() != 0) {
      // Vector.equals compares elements in order, so the UNIQUE list is dropped only when it
      // matches the primary-key columns exactly and in the same order.
      if (ukey.equals(key)) {
        ukey = new Vector();
      }
    }
    //PRIMARY KEY, UNIQUE 字段列表
    if (key.size() != 0) {
      // Joins the key names with commas. The trailing comma is removed by the endsWith checks
      // below.
      for (int k = 0; k < key.size(); k++) {
        id_key += (String) key.elementAt(k) + ",";
      }
    }
    if (ukey.size() != 0) {
      for (int kk = 0; kk < ukey.size(); kk++) {
        ukey_key += (String) ukey.elementAt(kk) + ",";
      }
    }
    Key = id_key.trim();
    ukey_key = ukey_key.trim();
    if (Key.endsWith(",")) {
      Key = Key.substring(0, Key.length() - 1);
    }
    if (ukey_key.endsWith(",")) {
      ukey_key = ukey_key.substring(0, ukey_key.length() - 1);
    }
    //输出PRIMARY KEY约束及UNIQUE约束
    if (Key.trim().length() != 0) {
      // The clause ends with a comma so that a UNIQUE clause can follow. When none follows,
      // createTable strips that final comma.
      addField.append(" PRIMARY KEY(").append(Key).append("),");
    }
    if (ukey_key.length() != 0) {
      addField.append(" UNIQUE(").append(ukey_key).append(")");
    }
    return addField.toString();
  }

}
