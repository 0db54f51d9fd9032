/* Stand-in for the maker's data container of a report (not in this tree): a drawn object that lays out records itself (table, crosstab, tabular), from a data set of its own or of its report. */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetContainable;
import jet.controls.JetString;

public class JetRptDataContainer extends JetRptGeometryObject implements JetContainable
{
    private static final long serialVersionUID = 1L;

    /** The data set it shows; empty for its report's. */
    public JetString dataSet = new JetString(this, "DataSet");
    /** Whether it takes its data from its report. */
    public JetBoolean dataInherit = new JetBoolean(this, "DataInherit", true);
}
