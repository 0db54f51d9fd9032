/* Stand-in for the maker's label of a report (not in this tree): a field that shows a fixed text. */
package jet.report;

import jet.controls.JetString;

public class JetRptTextField extends JetRptField
{
    private static final long serialVersionUID = 1L;

    public JetString text = new JetString(this, "Text");
}
