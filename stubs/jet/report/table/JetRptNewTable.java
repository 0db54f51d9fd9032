/* Stand-in for the maker's table of a report sheet (not in this tree): a table whose cells are laid out on a tabular grid. */
package jet.report.table;

import jet.report.JetRptDataContainer;
import jet.report.tabular.JetRptTabular;

public class JetRptNewTable extends JetRptDataContainer
{
    private static final long serialVersionUID = 1L;

    private JetRptTabular tabular = new JetRptTabular();

    /** The grid of the table's cells. */
    public JetRptTabular getTabular()
    {
        return tabular;
    }
}
