/* Stand-in for the maker's catalog resource name property (not in this tree): the "Name" of a catalog node, which is also its instance name. */
package jet.universe;

import jet.controls.JetObject;
import jet.controls.JetString;

/**
 * The resource name of a catalog node. Setting it renames the node too, so the node's handle
 * (its qualified instance name) follows its name.
 */
public class JetUName extends JetString
{
    private static final long serialVersionUID = 1L;

    public JetUName(JetObject owner)
    {
        super(owner, "Name");
    }

    public void set(String s)
    {
        super.set(s);
        if(owner != null && s != null)
            owner.setInstName(s);
    }

    public void setObject(Object o)
    {
        set(o == null ? null : o.toString());
    }
}
