/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

import java.util.Vector;

public class PsqlSelColumn
{

    protected boolean compCol;
    protected String name;
    protected String expressionOfCompCol;
    public Object isTypeSet;
    public Object vConditions;

    public String getName()
    {
        return name;
    }

    public void setCompCol(boolean value)
    {
        this.compCol = value;
    }

    public void setName(String s)
    {
        this.name = s;
    }

    public void setExpressionOfCompCol(String s)
    {
        this.expressionOfCompCol = s;
    }

    public static PsqlSelColumn getSelColByName(Vector vector, String s, boolean value)
    {
        return null; // TODO
    }

    public String getTableName()
    {
        return null; // TODO
    }

    public Vector getConditionsVector()
    {
        return null; // TODO
    }

    public boolean isCompCol()
    {
        return compCol;
    }
}
