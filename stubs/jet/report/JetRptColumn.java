/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetString;

public class JetRptColumn extends JetRptObject
{

    public JetString refers = new JetString(this, "Refers");


}
