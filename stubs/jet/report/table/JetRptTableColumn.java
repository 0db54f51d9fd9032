/* Stand-in for the maker's column of a report sheet table (not in this tree): holds its settings as properties. */
package jet.report.table;

import jet.report.JetRptObject;

/** A column: its width, whether it is hidden, and its cells (JetRptTableCell), one for each band it is not spanned over in. */
public class JetRptTableColumn extends JetRptObject implements jet.controls.JetContainable
{
    private static final long serialVersionUID = 1L;

    /** Whether the column is hidden: kept, but its fields not shown. */
    public jet.controls.JetBoolean invisible = new jet.controls.JetBoolean(this, "Invisible");
}
