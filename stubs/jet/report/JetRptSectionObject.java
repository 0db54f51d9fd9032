/* Stand-in for the maker's section object (not in this tree): an object placed in a section of a report. */
package jet.report;

import java.util.Vector;

public class JetRptSectionObject extends JRObjectTemplate implements jet.controls.JetContainable
{
    private static final long serialVersionUID = 1L;

    /**
     * The sections inside the object (a subreport or a band of a table), in tree order.
     */
    public Vector getSections()
    {
        Vector v = new Vector();
        sections(this, v);
        return v;
    }

    static void sections(jet.controls.JetObject o, Vector into)
    {
        Vector c = o.getChildren();
        for(int i = 0; i < c.size(); i++)
        {
            jet.controls.JetObject k = (jet.controls.JetObject)c.elementAt(i);
            if(k instanceof JetRptSection)
                into.addElement(k);
            sections(k, into);
        }
    }
    /** Whether the sections run side by side rather than one below the other. */
    public jet.controls.JetBoolean horizontal = new jet.controls.JetBoolean(this, "Horizontal");

    /** The page panel of the report the object is in; null outside one. */
    public jet.report.JetRptObject getPage()
    {
        for(jet.controls.JetObject o = this; o != null; o = (jet.controls.JetObject)o.getParent())
            if(o instanceof JetRptPagePanel)
                return (JetRptPagePanel)o;
        return null;
    }
}
