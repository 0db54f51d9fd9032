/* Stand-in for the maker's report section (not in this tree): a band of a report (report, page or group header and footer, detail) holding report objects. */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetContainable;
import jet.controls.JetNumber;
import jet.controls.JetReference;
import jet.controls.JetString;

/**
 * A section: its label, whether it is hidden, the data source it takes records from (for a
 * detail), the line under it, and its place and size.
 */
public class JetRptSection extends JRObjectTemplate implements JetContainable
{
    private static final long serialVersionUID = 1L;

    /** Height a new section gets, in the internal unit: half an inch. */
    public static final int DEFAULT_HEIGHT = guitools.toolkit.Unit.convertInchToUnit(0.5);

    public JetString label = new JetString(this, "Label");
    public JetBoolean invisible = new JetBoolean(this, "Invisible");
    public JetReference dataSource = new JetReference(this, "DataSource");
    /** The line drawn under the section: its style, 0 for none. */
    public JetNumber bottomLine = new JetNumber(this, "BottomLine", 0);

    public JetRptSection()
    {
        height.setUnitValue(DEFAULT_HEIGHT);
    }

    /**
     * The label a new section of this kind gets: its class name without "JetRpt" and "Panel".
     */
    public String getPrefix()
    {
        String n = getClass().getName();
        n = n.substring(n.lastIndexOf('.') + 1);
        if(n.startsWith("JetRpt"))
            n = n.substring(6);
        if(n.endsWith("Panel"))
            n = n.substring(0, n.length() - 5);
        return n;
    }

    /**
     * Adds a report object; one without an instance name (and its children) gets one from the
     * report's naming system.
     */
    public void add(jet.controls.JetObject child)
    {
        super.add(child);
        if(child == null || (child.getInstName() != null && child.getInstName().length() > 0))
            return;
        for(jet.controls.JetObject o = this; o != null; o = (jet.controls.JetObject)o.getParent())
            if(o instanceof JetRptReportPanel)
            {
                ((JetRptReportPanel)o).createNamingSystem();
                return;
            }
    }

    /**
     * Places the section (in pixels).
     */
    public void reshape(int x, int y, int width, int height)
    {
        this.x.set(x);
        this.y.set(y);
        this.width.set(width);
        this.height.set(height);
    }
}
