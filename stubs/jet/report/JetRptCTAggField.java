/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetNumber;

public class JetRptCTAggField extends JetRptDBField
{

    public JetNumber xdepth = new JetNumber(this, "Xdepth");
    public JetNumber ydepth = new JetNumber(this, "Ydepth");


}
