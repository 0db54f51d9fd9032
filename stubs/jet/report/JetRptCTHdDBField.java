/* Stand-in for the maker's crosstab header field (not in this tree): a field heading a row or column group of a crosstab. */
package jet.report;

import jet.controls.JetColor;
import jet.controls.JetNumber;

public class JetRptCTHdDBField extends JetRptDBField
{
    private static final long serialVersionUID = 1L;

    public JetNumber sortOrder = new JetNumber(this, "SortOrder");
    public JetColor bgColor = new JetColor(this, "BgColor", java.awt.Color.white);
    public jet.controls.JetString blColumnName = new jet.controls.JetString(this, "BLColumnName");
    public jet.controls.JetString orderby = new jet.controls.JetString(this, "Orderby");

    /** The level of the header in its crosstab axis. */
    public int getDepth(Object locale)
    {
        return depth.get();
    }
}
