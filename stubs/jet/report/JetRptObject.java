/* Stand-in for the maker's report object (not in this tree): the base of the objects of a report, with the size and place every object has. */
package jet.report;

import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetUnitNumber;

/**
 * An object of a report. Its place and size are kept in the internal unit (see
 * guitools.toolkit.Unit).
 */
public class JetRptObject extends JetObject
{
    private static final long serialVersionUID = 1L;

    public JetUnitNumber x = new JetUnitNumber(this, "X");
    public JetUnitNumber y = new JetUnitNumber(this, "Y");
    public JetUnitNumber width = new JetUnitNumber(this, "Width");
    public JetUnitNumber height = new JetUnitNumber(this, "Height");

    public JetRptObject()
    {
    }

    public JetRptObject(String instName)
    {
        super(instName);
    }

    /**
     * Called once the object is in its place: sizes what depends on the objects around it.
     */
    public void afterInit()
    {
    }

    /**
     * The objects placed in the sections below this one (not the sections), in tree order.
     */
    public Vector getBodyObjects()
    {
        Vector v = new Vector();
        collect(this, v);
        return v;
    }

    static void collect(JetObject o, Vector into)
    {
        Vector c = o.getChildren();
        for(int i = 0; i < c.size(); i++)
        {
            JetObject k = (JetObject)c.elementAt(i);
            if(k instanceof JetRptGeometryObject)
                into.addElement(k);
            collect(k, into);
        }
    }
}
