/* Stand-in for the maker's string special function of a catalog summary (not in this tree): groups strings by their first or last characters. */
package jet.universe.summary;

public class JetUSpecFuncString extends JetUSpecFuncInfo
{
    private static final long serialVersionUID = 1L;

    private int direction;
    private boolean caseSensitive;
    private boolean convertGroupName;

    public int getType()
    {
        return 1;
    }

    public int getDirection()
    {
        return direction;
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    public boolean getCaseSensitive()
    {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive)
    {
        this.caseSensitive = caseSensitive;
    }

    public boolean getConvertGroupName()
    {
        return convertGroupName;
    }

    public void setConvertGroupName(boolean convertGroupName)
    {
        this.convertGroupName = convertGroupName;
    }
}
