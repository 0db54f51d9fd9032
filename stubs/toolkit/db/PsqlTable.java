/* Stand-in for the maker's table of a parsed SQL query (not in this tree): a table or view with its columns and keys, as a query uses it. */
package toolkit.db;

import java.io.Serializable;
import java.util.Vector;

/**
 * A table of a query: catalog (qualifier), schema (owner), name and JDBC table type, the name it
 * is known by in the query (its resource name), its columns (PsqlColumn), primary key columns
 * (PsqlKeyCol) and foreign keys (PsqlFKey); gotPFK tells whether the keys have been read.
 */
public class PsqlTable implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String qualifier;
    private String owner;
    private String name;
    private String typeName;
    private String showName;
    private Vector columns = new Vector();
    private Vector pKeyCols = new Vector();
    private Vector fKeys = new Vector();
    /** Whether the primary and foreign keys have been read. */
    public boolean gotPFK;

    public PsqlTable(String qualifier, String owner, String name, String typeName)
    {
        this.qualifier = qualifier;
        this.owner = owner;
        this.name = name;
        this.typeName = typeName == null ? "TABLE" : typeName.toUpperCase();
    }

    public String getQualifier()
    {
        return qualifier;
    }

    public String getOwner()
    {
        return owner;
    }

    public String getName()
    {
        return name;
    }

    public void setShowName(String showName)
    {
        this.showName = showName;
    }

    /**
     * The name the query knows the table by (its resource name, else its name), with the
     * owner in front when qualified.
     */
    public String getShowName(boolean qualified)
    {
        String n = showName != null ? showName : name;
        return qualified && owner != null && owner.length() > 0 ? owner + '.' + n : n;
    }

    public boolean isTable()
    {
        return typeName.equals("TABLE") || typeName.equals("BASE TABLE");
    }

    public boolean isView()
    {
        return typeName.equals("VIEW");
    }

    public boolean isSynonym()
    {
        return typeName.equals("SYNONYM");
    }

    public boolean isAlias()
    {
        return typeName.equals("ALIAS");
    }

    public boolean isSystemTable()
    {
        return typeName.startsWith("SYSTEM");
    }

    public Vector getColumns()
    {
        return columns;
    }

    public void addColumn(PsqlColumn column)
    {
        columns.addElement(column);
    }

    /** The column of that name (case ignored); null when there is none. */
    public PsqlColumn getColumnByName(String colName)
    {
        for(int i = 0; colName != null && i < columns.size(); i++)
            if(colName.equalsIgnoreCase(((PsqlColumn)columns.elementAt(i)).getName()))
                return (PsqlColumn)columns.elementAt(i);
        return null;
    }

    public Vector getPKeyCols()
    {
        return pKeyCols;
    }

    public Vector getFKeys()
    {
        return fKeys;
    }

    /**
     * Takes the primary key column names and foreign keys (PsqlFKey) as read from the database.
     */
    public void setKeys(Vector primaryKeyNames, Vector foreignKeys)
    {
        pKeyCols = new Vector();
        for(int i = 0; i < primaryKeyNames.size(); i++)
            pKeyCols.addElement(new PsqlKeyCol((String)primaryKeyNames.elementAt(i)));
        fKeys = new Vector(foreignKeys);
        gotPFK = true;
    }

    /**
     * The table of the list known by that name (show name, else name); exact compares case.
     */
    public static PsqlTable getTableByWitchName(Vector tables, String tableName, boolean exact)
    {
        for(int i = 0; tableName != null && tables != null && i < tables.size(); i++)
        {
            PsqlTable t = (PsqlTable)tables.elementAt(i);
            String[] names = {t.getShowName(false), t.getName()};
            for(int k = 0; k < names.length; k++)
                if(exact ? tableName.equals(names[k]) : tableName.equalsIgnoreCase(names[k]))
                    return t;
        }
        return null;
    }

    /**
     * The table of the list with that qualifier, owner and name (a null qualifier or owner
     * matches any); exact compares case.
     */
    public static PsqlTable getTableByName(Vector tables, String qualifier, String owner, String tableName, boolean exact)
    {
        for(int i = 0; tables != null && i < tables.size(); i++)
        {
            PsqlTable t = (PsqlTable)tables.elementAt(i);
            if(same(qualifier, t.qualifier, exact) && same(owner, t.owner, exact)
               && tableName != null && (exact ? tableName.equals(t.name) : tableName.equalsIgnoreCase(t.name)))
                return t;
        }
        return null;
    }

    static boolean same(String a, String b, boolean exact)
    {
        if(a == null || b == null)
            return true;
        return exact ? a.equals(b) : a.equalsIgnoreCase(b);
    }

    public String toString()
    {
        return getShowName(true);
    }
}
