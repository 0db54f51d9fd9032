/* Stand-in for the maker's parameter field of a report (not in this tree): a field that shows the value of a catalog parameter. */
package jet.report;

import jet.controls.JetString;

public class JetRptParameterField extends JetRptField
{
    private static final long serialVersionUID = 1L;

    public JetString param = new JetString(this, "Param");
}
