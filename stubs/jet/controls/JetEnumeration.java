/* Stand-in for the maker's enumeration property (not in this tree): TODO. */
package jet.controls;

public class JetEnumeration extends JetProperty
{

    public void set(Integer integer)
    {
        // TODO
    }

    public int intValue()
    {
        return 0; // TODO
    }

    public String getCurKey()
    {
        return null; // TODO
    }
}
