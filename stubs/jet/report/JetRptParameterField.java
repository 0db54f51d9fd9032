/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.cs.Param;

import jet.controls.JetString;

public class JetRptParameterField extends JetRptField
{

    public JetString param = new JetString(this, "Param");


}
