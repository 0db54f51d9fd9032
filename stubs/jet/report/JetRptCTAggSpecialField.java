/* Stand-in for the maker's crosstab special aggregate field (not in this tree): a crosstab summary computed from another summary (percent of total ...). */
package jet.report;

import jet.controls.JetNumber;

public class JetRptCTAggSpecialField extends JetRptCTAggField
{
    private static final long serialVersionUID = 1L;

    /** The special function; 0 is none. */
    public JetNumber function = new JetNumber(this, "Function");
}
