/* Stand-in for the maker's catalog table or view (not in this tree): a table, view, alias or synonym of a database with its columns and keys. */
package jet.universe;

import java.util.Vector;

/**
 * A table or view: where it is in the database (catalog, schema, name), its kind, its columns
 * (JetUDBField children) and its primary and foreign keys as read from the database.
 */
public class JetUTableView extends JetUQueriable
{
    private static final long serialVersionUID = 1L;

    /** Kinds, as toolkit.db.TableInfo gives them. */
    public static final int TABLE = 1;
    public static final int VIEW = 2;
    public static final int ALIAS = 4;
    public static final int SYNONYM = 8;

    private String catalog;
    private String schema;
    private String tableName;
    private int kind = TABLE;
    /** Primary key column names, in key order. */
    private Vector primaryKeys = new Vector();
    /** Foreign keys: toolkit.db.PsqlFKey. */
    private Vector foreignKeys = new Vector();

    void setTable(String catalog, String schema, String tableName, int kind)
    {
        this.catalog = catalog;
        this.schema = schema;
        this.tableName = tableName;
        this.kind = kind;
    }

    void setKeys(Vector primaryKeys, Vector foreignKeys)
    {
        this.primaryKeys = primaryKeys;
        this.foreignKeys = foreignKeys;
    }

    public String getCatalog()
    {
        return catalog;
    }

    public String getSchema()
    {
        return schema;
    }

    /** The name in the database. */
    public String getTableName()
    {
        return tableName;
    }

    public int getKind()
    {
        return kind;
    }

    public boolean isTable()
    {
        return kind == TABLE;
    }

    public boolean isView()
    {
        return kind == VIEW;
    }

    public boolean isAlias()
    {
        return kind == ALIAS;
    }

    public boolean isSynonym()
    {
        return kind == SYNONYM;
    }

    public Vector getPrimaryKeys()
    {
        return primaryKeys;
    }

    public Vector getForeignKeys()
    {
        return foreignKeys;
    }

    public void addField(JetUField field)
    {
        add(field);
    }

    public void removeField(JetUField field)
    {
        remove(field);
    }

    /**
     * The column whose name in the database is name (case ignored).
     */
    public JetUField getFieldByFieldName(String name)
    {
        Vector v = getFields();
        for(int i = 0; i < v.size(); i++)
        {
            JetUField f = (JetUField)v.elementAt(i);
            if(f.getFldName() != null && f.getFldName().equalsIgnoreCase(name))
                return f;
        }
        return null;
    }

    /**
     * SELECT of all the columns.
     */
    public String getSQLString()
    {
        StringBuffer sb = new StringBuffer("SELECT ");
        Vector v = getFields();
        for(int i = 0; i < v.size(); i++)
            sb.append(i == 0 ? "" : ", ").append(((JetUField)v.elementAt(i)).getFldName());
        if(v.isEmpty())
            sb.append('*');
        sb.append(" FROM ");
        if(schema != null && schema.length() > 0)
            sb.append(schema).append('.');
        return sb.append(tableName).toString();
    }
}
