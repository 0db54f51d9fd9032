/* Stand-in for the maker's parsed SQL query of a catalog query (not in this tree): the tables, select columns, joins, conditions and unions of a query, from which its SQL is written. */
package jet.universe.psql;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUQueryField;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;
import toolkit.db.PsqlUnion;

/**
 * A query over tables of a data source: its tables (PsqlTable), select columns (PsqlSelColumn),
 * joins (PsqlJoin), search condition groups (each a Vector of String[] {left, operator, right,
 * logic}), AND expressions (a flat Vector of logic, left, operator, right), unions (PsqlUnion),
 * and whether it is DISTINCT. The catalog it belongs to is not saved with it.
 */
public class RptPsqlQuery implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Vector vPsqlTables = new Vector();
    public Vector vSelCols = new Vector();
    private Vector vPsqlJoins = new Vector();
    public Vector vSCGrps = new Vector();
    private Vector vAndExps = new Vector();
    private Vector vUnions = new Vector();
    private boolean distinct;
    private boolean resolved;
    private String mappingName;
    /** Whether the columns are shown by their mapping names. */
    public boolean bShowMappingName;
    private String dbName;

    private transient JetUUniverse universe;
    private transient JetUConnection uConnection;

    /**
     * The catalog and data source the query's names are found in.
     */
    public void setUniverse(JetUUniverse universe, String dbName)
    {
        this.universe = universe;
        this.dbName = dbName;
    }

    /**
     * The catalog the query's names are found in; the data source stays.
     */
    public void setUniverse(JetUUniverse universe)
    {
        this.universe = universe;
    }

    /** The data source of the query; null when no catalog is known. */
    public JetUDatabase getDatabase()
    {
        JetUUniverse u = universe != null ? universe : JetUUniverse.GetCurrentUniverse();
        return u == null ? null : u.getDatabase(dbName);
    }

    public void setUConnection(JetUConnection connection)
    {
        uConnection = connection;
    }

    public JetUConnection getUConnection()
    {
        if(uConnection != null)
            return uConnection;
        JetUDatabase db = getDatabase();
        return db == null ? null : db.getConnection();
    }

    public void setMappingName(String name)
    {
        mappingName = name;
    }

    // ------------------------------------------------------------ tables

    public Vector getPsqlTablesVector()
    {
        return vPsqlTables;
    }

    public Vector getPsqlTables()
    {
        return vPsqlTables;
    }

    /** Adds the table unless one with its show name is there. */
    public void addPsqlTable(PsqlTable table)
    {
        if(PsqlTable.getTableByWitchName(vPsqlTables, table.getShowName(false), false) == null)
            vPsqlTables.addElement(table);
    }

    /**
     * Takes the tables given (those not there yet) as the tables of the query.
     */
    public void initialPsqlTables(Vector tables)
    {
        for(int i = 0; i < tables.size(); i++)
            addPsqlTable((PsqlTable)tables.elementAt(i));
    }

    /**
     * Removes the table with its select columns and the joins over it.
     */
    public boolean removePsqlTable(PsqlTable table)
    {
        if(!vPsqlTables.removeElement(table))
            return false;
        for(int i = vSelCols.size(); --i >= 0;)
            if(((PsqlSelColumn)vSelCols.elementAt(i)).getTable() == table)
                vSelCols.removeElementAt(i);
        for(int i = vPsqlJoins.size(); --i >= 0;)
        {
            PsqlJoin j = (PsqlJoin)vPsqlJoins.elementAt(i);
            if(j.getTableFrom() == table || j.getTableTo() == table)
                vPsqlJoins.removeElementAt(i);
        }
        return true;
    }

    // ------------------------------------------------------------ columns

    public Vector getSelColsVector()
    {
        return vSelCols;
    }

    /**
     * Selects the catalog field (of one of the query's tables) or formula of that resource name.
     * @return the field of the new select column
     * @exception IllegalArgumentException when the name is neither
     */
    public JetUField addUFieldByName(String name)
    {
        JetUDatabase db = getDatabase();
        JetUConnection con = db == null ? null : db.getConnection();
        for(int i = 0; con != null && i < vPsqlTables.size(); i++)
        {
            PsqlTable t = (PsqlTable)vPsqlTables.elementAt(i);
            JetUTableView view = con.GetTableOrViewByResourceName(t.getShowName(false));
            JetUField f = view == null ? null : view.getFieldByResourceName(name);
            if(f != null)
            {
                PsqlSelColumn c = new PsqlSelColumn(t, f.getFldName(), -1, name,
                    f.getColDesc() == null ? java.sql.Types.OTHER : f.getColDesc().getSqlType(), 0, 0, 0, 1, "");
                c.isTypeSet = f.getColDesc() != null;
                vSelCols.addElement(c);
                return new JetUFldQueryField(c, f);
            }
        }
        JetUFormula formula = db == null ? null : db.getFormulaByResourceName(name);
        if(formula != null)
        {
            PsqlSelColumn c = new PsqlSelColumn(null, name, -1, name, java.sql.Types.OTHER, 0, 0, 0, 1, "@" + name);
            vSelCols.addElement(c);
            return new JetUQueryField(c, formula.getColDesc());
        }
        throw new IllegalArgumentException(name + " is no field of the tables of the query and no formula.");
    }

    /** Whether no join, condition or union refers to the column. */
    public boolean canRemove(PsqlSelColumn column)
    {
        for(int i = 0; i < vPsqlJoins.size(); i++)
        {
            PsqlJoin j = (PsqlJoin)vPsqlJoins.elementAt(i);
            if(j.getColumnFrom() == column || j.getColumnTo() == column)
                return false;
        }
        return column.getConditionsVector().isEmpty();
    }

    public void removeQueryField(PsqlSelColumn column)
    {
        vSelCols.removeElement(column);
    }

    // ------------------------------------------------------------ joins, conditions, unions

    public Vector getPsqlJoinsVector()
    {
        return vPsqlJoins;
    }

    public void setPsqlJoinsVector(Vector joins)
    {
        vPsqlJoins = joins;
    }

    public Vector getSearchConditionGroups()
    {
        return vSCGrps;
    }

    public Vector getAndExpressionVector()
    {
        return vAndExps;
    }

    public Vector getUnionVector()
    {
        return vUnions;
    }

    public boolean isDistinct()
    {
        return distinct;
    }

    public void setDistinct(boolean distinct)
    {
        this.distinct = distinct;
    }

    public void setResolved(boolean resolved)
    {
        this.resolved = resolved;
    }

    /**
     * Checks the query against the catalog: every table must still be a table of the data
     * source's connection (else it is removed with what depends on it).
     */
    public void resolveAll(JetUUniverse universe)
    {
        this.universe = universe;
        JetUDatabase db = getDatabase();
        JetUConnection con = db == null ? null : db.getConnection();
        for(int i = vPsqlTables.size(); --i >= 0;)
        {
            PsqlTable t = (PsqlTable)vPsqlTables.elementAt(i);
            if(con == null || con.GetTableOrViewByResourceName(t.getShowName(false)) == null)
                removePsqlTable(t);
        }
        resolved = true;
    }

    // ------------------------------------------------------------ names and SQL

    /**
     * Renames what the query refers to: select columns mapped under oldName, union queries of
     * that name, and "@oldName" in conditions.
     */
    public void replaceName(String oldName, String newName)
    {
        for(int i = 0; i < vSelCols.size(); i++)
        {
            PsqlSelColumn c = (PsqlSelColumn)vSelCols.elementAt(i);
            if(oldName.equalsIgnoreCase(c.getMappingName()))
                c.setMappingName(newName);
            Vector conds = c.getConditionsVector();
            for(int k = 0; k < conds.size(); k++)
                conds.setElementAt(rename((String)conds.elementAt(k), oldName, newName), k);
        }
        for(int g = 0; g < vSCGrps.size(); g++)
        {
            Vector group = (Vector)vSCGrps.elementAt(g);
            for(int k = 0; k < group.size(); k++)
            {
                String[] cond = (String[])group.elementAt(k);
                for(int n = 0; n < cond.length; n++)
                    cond[n] = rename(cond[n], oldName, newName);
            }
        }
        for(int k = 0; k < vAndExps.size(); k++)
            vAndExps.setElementAt(rename((String)vAndExps.elementAt(k), oldName, newName), k);
    }

    static String rename(String text, String oldName, String newName)
    {
        if(text == null)
            return null;
        StringBuffer sb = new StringBuffer();
        int i = 0;
        String low = text.toLowerCase();
        String key = "@" + oldName.toLowerCase();
        while(true)
        {
            int at = low.indexOf(key, i);
            int end = at + key.length();
            if(at < 0)
                break;
            if(end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_'))
            {
                sb.append(text.substring(i, end));
                i = end;
                continue;
            }
            sb.append(text.substring(i, at)).append('@').append(newName);
            i = end;
        }
        return sb.append(text.substring(i)).toString();
    }

    /**
     * The mapping names of the select columns and the names the conditions refer to with '@'.
     */
    public Vector getUsedNames()
    {
        Vector names = new Vector();
        for(int i = 0; i < vSelCols.size(); i++)
        {
            PsqlSelColumn c = (PsqlSelColumn)vSelCols.elementAt(i);
            add(names, c.getMappingName());
            for(int k = 0; k < c.getConditionsVector().size(); k++)
                refs(names, (String)c.getConditionsVector().elementAt(k));
        }
        for(int g = 0; g < vSCGrps.size(); g++)
        {
            Vector group = (Vector)vSCGrps.elementAt(g);
            for(int k = 0; k < group.size(); k++)
            {
                String[] cond = (String[])group.elementAt(k);
                for(int n = 0; n < cond.length; n++)
                    refs(names, cond[n]);
            }
        }
        for(int k = 0; k < vAndExps.size(); k++)
            refs(names, (String)vAndExps.elementAt(k));
        return names;
    }

    static void refs(Vector names, String text)
    {
        for(int i = 0; text != null && (i = text.indexOf('@', i)) >= 0;)
        {
            int e = ++i;
            while(e < text.length() && (Character.isLetterOrDigit(text.charAt(e)) || text.charAt(e) == '_'))
                e++;
            if(e > i)
                add(names, text.substring(i, e));
            i = e;
        }
    }

    static void add(Vector v, String s)
    {
        if(s != null && !v.contains(s))
            v.addElement(s);
    }

    /**
     * The SQL of the query: SELECT [DISTINCT] the columns FROM the tables, WHERE the joins, the
     * column conditions and the first search condition group, then the unions.
     */
    public String getSQLString()
    {
        StringBuffer sql = new StringBuffer("SELECT ");
        if(distinct)
            sql.append("DISTINCT ");
        for(int i = 0; i < vSelCols.size(); i++)
            sql.append(i == 0 ? "" : ", ").append(((PsqlSelColumn)vSelCols.elementAt(i)).toSQL());
        if(vSelCols.isEmpty())
            sql.append('*');
        sql.append(" FROM ");
        for(int i = 0; i < vPsqlTables.size(); i++)
        {
            PsqlTable t = (PsqlTable)vPsqlTables.elementAt(i);
            sql.append(i == 0 ? "" : ", ");
            if(t.getOwner() != null && t.getOwner().length() > 0)
                sql.append(t.getOwner()).append('.');
            sql.append(t.getName());
            if(!t.getName().equals(t.getShowName(false)))
                sql.append(' ').append(t.getShowName(false));
        }
        Vector where = new Vector();
        for(int i = 0; i < vPsqlJoins.size(); i++)
            where.addElement(((PsqlJoin)vPsqlJoins.elementAt(i)).toSQL());
        for(int i = 0; i < vSelCols.size(); i++)
        {
            PsqlSelColumn c = (PsqlSelColumn)vSelCols.elementAt(i);
            for(int k = 0; k < c.getConditionsVector().size(); k++)
                where.addElement((c.getTableName() == null ? c.getName() : c.getTableName() + '.' + c.getName()) + ' ' + c.getConditionsVector().elementAt(k));
        }
        StringBuffer groups = new StringBuffer();
        if(!vSCGrps.isEmpty())
        {
            Vector group = (Vector)vSCGrps.elementAt(0);
            for(int k = 0; k < group.size(); k++)
            {
                String[] cond = (String[])group.elementAt(k);
                if(k > 0)
                    groups.append(' ').append(((String[])group.elementAt(k - 1))[3]).append(' ');
                groups.append(cond[0]).append(' ').append(cond[1]).append(' ').append(cond[2]);
            }
        }
        if(groups.length() > 0)
            where.addElement("(" + groups + ")");
        for(int i = 0; i < where.size(); i++)
            sql.append(i == 0 ? " WHERE " : " AND ").append(where.elementAt(i));
        for(int i = 0; i < vUnions.size(); i++)
        {
            PsqlUnion u = (PsqlUnion)vUnions.elementAt(i);
            sql.append(u.isUnionAll() ? " UNION ALL SELECT * FROM " : " UNION SELECT * FROM ").append(u.getUnionQuery());
        }
        return sql.toString();
    }

    /**
     * A deep copy, in the same catalog.
     */
    public RptPsqlQuery getCopy()
    {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            RptPsqlQuery copy = (RptPsqlQuery)in.readObject();
            in.close();
            copy.universe = universe;
            copy.uConnection = uConnection;
            return copy;
        } catch(IOException e) {
            throw new IllegalStateException("Cannot copy the query: " + e);
        } catch(ClassNotFoundException e) {
            throw new IllegalStateException("Cannot copy the query: " + e);
        }
    }
}
