/* Stand-in for the maker's table reader (not in this tree): reads the columns and keys of one table or view through JDBC metadata. */
package toolkit.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import jet.connect.DbColDesc;

/**
 * A table or view of a database: where it is, its kind (1 table, 2 view, 4 alias, 8 synonym)
 * and, once getColumns has run, its columns, primary key and foreign keys.
 */
public class TableInfo
{
    private String catalog;
    private String schema;
    private String tableName;
    private int type;
    private Vector columns = new Vector();
    private Vector primaryKeys = new Vector();
    private Vector foreignKeys = new Vector();

    public TableInfo(String catalog, String schema, String tableName, int type)
    {
        this.catalog = catalog == null || catalog.length() == 0 ? null : catalog;
        this.schema = schema == null || schema.length() == 0 ? null : schema;
        this.tableName = tableName;
        this.type = type;
    }

    /**
     * Reads the columns (ColumnInfo), the primary key column names, and the foreign keys
     * (PsqlFKey) of the table.
     */
    public void getColumns(Connection con) throws SQLException
    {
        DatabaseMetaData meta = con.getMetaData();
        columns.removeAllElements();
        ResultSet rs = meta.getColumns(catalog, schema, tableName, null);
        try {
            while(rs.next())
            {
                String name = rs.getString("COLUMN_NAME");
                columns.addElement(new ColumnInfo(name, new DbColDesc(name, rs.getInt("DATA_TYPE"),
                    rs.getInt("COLUMN_SIZE"), rs.getInt("DECIMAL_DIGITS"), rs.getInt("NULLABLE"))));
            }
        } finally {
            rs.close();
        }
        primaryKeys = PsqlJdbcDSInfo.primaryKeys(meta, catalog, schema, tableName);
        foreignKeys = PsqlJdbcDSInfo.foreignKeys(meta, catalog, schema, tableName);
    }

    public Vector getColumnVector()
    {
        return columns;
    }

    /** Names of the primary key columns, in key order. */
    public Vector getPrimaryKeys()
    {
        return primaryKeys;
    }

    /** PsqlFKey. */
    public Vector getForeignKeys()
    {
        return foreignKeys;
    }

    public String getCatalog()
    {
        return catalog;
    }

    public String getSchema()
    {
        return schema;
    }

    public String getTableName()
    {
        return tableName;
    }

    public int getType()
    {
        return type;
    }

    public boolean isView()
    {
        return type == 2;
    }
}
