/* Stand-in for the maker's catalog special function (not in this tree): TODO. */
package jet.universe.summary;

public class JetUSpecFuncValChan extends JetUSpecFuncInfo
{

    public boolean getIncrease()
    {
        return false; // TODO
    }

    protected boolean increase;

    public void setIncrease(boolean value)
    {
        this.increase = value;
    }
}
