/* Stand-in for the maker's value change special function of a catalog summary (not in this tree): starts a group whenever the value rises (or falls). */
package jet.universe.summary;

public class JetUSpecFuncValChan extends JetUSpecFuncInfo
{
    private static final long serialVersionUID = 1L;

    private boolean increase;

    public int getType()
    {
        return 3;
    }

    public boolean getIncrease()
    {
        return increase;
    }

    public void setIncrease(boolean increase)
    {
        this.increase = increase;
    }
}
