/* Stand-in for the maker's label of a report (not in this tree): a field that shows a fixed text. */
package jet.report;

import jet.controls.JetString;

public class JetRptTextField extends JetRptField
{
    private static final long serialVersionUID = 1L;

    public JetString text = new JetString(this, "Text");
    /** The column the text is bound to; null when it is not bound. */
    public jet.controls.JetString bindColumn;
    /** The filter choices offered on the field and the ones selected; null when it offers none. */
    public jet.controls.JetStringList filterOptions;
}
