/* Stand-in for the maker's crosstab aggregate field (not in this tree): a summary shown in the crosstab cell of a row depth, column depth and summary index. */
package jet.report;

import jet.controls.JetNumber;

public class JetRptCTAggField extends JetRptDBField
{
    private static final long serialVersionUID = 1L;

    public JetNumber xdepth = new JetNumber(this, "XDepth");
    public JetNumber ydepth = new JetNumber(this, "YDepth");
    public JetNumber index = new JetNumber(this, "Index");
}
