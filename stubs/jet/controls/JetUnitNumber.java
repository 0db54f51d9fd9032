/* Stand-in for the maker's unit number property (not in this tree): TODO. */
package jet.controls;

public class JetUnitNumber extends JetNumber
{

    public int getUnit()
    {
        return 0; // TODO
    }

    public Object setUnitValue(int value)
    {
        return null; // TODO
    }
}
