/* Stand-in for the maker's join of a parsed SQL query (not in this tree): a condition joining a column of one table to a column of another. */
package toolkit.db;

import java.io.Serializable;
import java.util.Vector;

/**
 * A join: table and column from, operator, table and column to; whether it is written in
 * SQL-92 syntax and its outer join kind (0 inner, 1 right, 4 left).
 */
public class PsqlJoin implements Serializable
{
    private static final long serialVersionUID = 1L;

    private PsqlTable tableFrom;
    private PsqlTable tableTo;
    private PsqlColumn columnFrom;
    private PsqlColumn columnTo;
    private String operator;
    private boolean sql92 = true;
    private int outerJoin;

    /**
     * @param tables the tables of the query, which must hold both tables
     * @exception IllegalArgumentException when a table or column is missing or a table is not
     * in the list
     */
    public PsqlJoin(Vector tables, PsqlTable from, PsqlTable to, PsqlColumn columnFrom, PsqlColumn columnTo, String operator)
    {
        if(from == null || to == null || columnFrom == null || columnTo == null)
            throw new IllegalArgumentException("A join needs two tables and two columns.");
        if(!tables.contains(from) || !tables.contains(to))
            throw new IllegalArgumentException("The joined tables are not tables of the query.");
        tableFrom = from;
        tableTo = to;
        this.columnFrom = columnFrom;
        this.columnTo = columnTo;
        this.operator = operator == null || operator.length() == 0 ? "=" : operator;
    }

    public PsqlTable getTableFrom()
    {
        return tableFrom;
    }

    public PsqlTable getTableTo()
    {
        return tableTo;
    }

    public PsqlColumn getColumnFrom()
    {
        return columnFrom;
    }

    public PsqlColumn getColumnTo()
    {
        return columnTo;
    }

    public String getOperator()
    {
        return operator;
    }

    public boolean isSql92()
    {
        return sql92;
    }

    public void setSql92(boolean sql92)
    {
        this.sql92 = sql92;
    }

    public int getOuterJoin()
    {
        return outerJoin;
    }

    public void setOuterJoin(int outerJoin)
    {
        this.outerJoin = outerJoin;
    }

    /** The condition as SQL. */
    public String toSQL()
    {
        return tableFrom.getShowName(false) + '.' + columnFrom.getName() + ' ' + operator + ' '
            + tableTo.getShowName(false) + '.' + columnTo.getName();
    }
}
