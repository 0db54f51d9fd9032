/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetNumber;

public class JetRptCTAggSpecialField extends JetRptCTAggField
{

    public JetNumber function = new JetNumber(this, "Function");


}
