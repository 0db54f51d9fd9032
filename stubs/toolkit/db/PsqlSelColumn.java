/* Stand-in for the maker's select column of a parsed SQL query (not in this tree): a column of a table, or a computed column, that a query selects, with its conditions. */
package toolkit.db;

import java.util.Vector;

/**
 * A select column: the table it comes from, the column name, the name (mapping name) the query
 * gives it, or, for a computed column, its SQL expression; and the conditions (QBE texts) on it.
 */
public class PsqlSelColumn extends PsqlColumn
{
    private static final long serialVersionUID = 1L;

    private PsqlTable table;
    private String mappingName;
    private boolean compCol;
    private String expression;
    /** The conditions on the column, as texts such as "> 10". */
    public Vector vConditions = new Vector();
    /** Whether the type was read from the database. */
    public boolean isTypeSet;

    /**
     * @param index the place of the column in the table (-1 when not known)
     * @param alias the name the query gives the column; empty for its name
     * @param expression the SQL expression of a computed column
     */
    public PsqlSelColumn(PsqlTable table, String name, int index, String alias, int type, int length, int precision,
                         int scale, int nullable, String expression)
    {
        super(name, type, length);
        this.table = table;
        this.mappingName = alias == null || alias.length() == 0 ? name : alias;
        this.expression = expression;
    }

    public PsqlTable getTable()
    {
        return table;
    }

    /** The show name of the table; null for a computed column. */
    public String getTableName()
    {
        return table == null ? null : table.getShowName(false);
    }

    public String getMappingName()
    {
        return mappingName;
    }

    public void setMappingName(String mappingName)
    {
        this.mappingName = mappingName;
    }

    public boolean isCompCol()
    {
        return compCol;
    }

    public void setCompCol(boolean compCol)
    {
        this.compCol = compCol;
    }

    public void setExpressionOfCompCol(String expression)
    {
        this.expression = expression;
    }

    public Vector getConditionsVector()
    {
        return vConditions;
    }

    /**
     * The select column known by that name: its mapping name, its column name or
     * "table.column"; exact compares case.
     */
    public static PsqlSelColumn getSelColByName(Vector cols, String colName, boolean exact)
    {
        for(int i = 0; colName != null && cols != null && i < cols.size(); i++)
        {
            PsqlSelColumn c = (PsqlSelColumn)cols.elementAt(i);
            String[] names = {c.getMappingName(), c.getName(), c.getTableName() + '.' + c.getName()};
            for(int k = 0; k < names.length; k++)
                if(exact ? colName.equals(names[k]) : colName.equalsIgnoreCase(names[k]))
                    return c;
        }
        return null;
    }

    /** The column as the SQL of the query selects it. */
    public String toSQL()
    {
        if(compCol)
            return expression + " AS " + mappingName;
        String col = getTableName() == null ? name : getTableName() + '.' + name;
        return mappingName == null || mappingName.equalsIgnoreCase(name) ? col : col + " AS \"" + mappingName + '"';
    }
}
