/* Stand-in for the maker's catalog special function (not in this tree): TODO. */
package jet.universe.summary;

public class JetUSpecFuncString extends JetUSpecFuncInfo
{

    public int getDirection()
    {
        return 0; // TODO
    }

    public boolean getCaseSensitive()
    {
        return false; // TODO
    }

    public boolean getConvertGroupName()
    {
        return false; // TODO
    }

    protected int direction;
    protected boolean caseSensitive;
    protected boolean convertGroupName;

    public void setDirection(int value)
    {
        this.direction = value;
    }

    public void setCaseSensitive(boolean value)
    {
        this.caseSensitive = value;
    }

    public void setConvertGroupName(boolean value)
    {
        this.convertGroupName = value;
    }
}
