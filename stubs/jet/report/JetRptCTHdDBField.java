/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetColor;

public class JetRptCTHdDBField extends JetRptDBField
{

    public JetColor bgColor = new JetColor(this, "BgColor");


}
