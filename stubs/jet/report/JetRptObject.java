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

    /** The "DisplayName" text property; the instance name when there is none. */
    public String getDisplayName()
    {
        jet.controls.JetProperty p = nameToProperty("DisplayName");
        Object d = p == null ? null : p.getObject();
        return d == null || d.toString().length() == 0 ? getInstName() : d.toString();
    }

    /** The name a user sees for the object: its display name. */
    public String getRptObjectDisplayName()
    {
        return getDisplayName();
    }

    public jet.controls.JetProperty getPropertyByName(String name)
    {
        return nameToProperty(name);
    }

    /** The object of that instance name below this one (at any depth); null when there is none. */
    public JetObject nameToObject(String name)
    {
        Vector c = getChildren();
        for(int i = 0; i < c.size(); i++)
        {
            JetObject k = (JetObject)c.elementAt(i);
            if(name != null && name.equals(k.getInstName()))
                return k;
            JetObject found = k instanceof JetRptObject ? ((JetRptObject)k).nameToObject(name) : null;
            if(found != null)
                return found;
        }
        return null;
    }
}
