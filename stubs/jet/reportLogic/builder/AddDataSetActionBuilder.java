/* Stand-in for the maker's report action builder (not in this tree): the action to add data set on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.reportset.JetRptDataSet;

public class AddDataSetActionBuilder extends ActionBuilder
{
    private JetObject reportSet;
    private JetRptDataSet dataSet;

    public AddDataSetActionBuilder(JetObject reportSet, JetRptDataSet dataSet)
    {
        this.reportSet = reportSet;
        this.dataSet = dataSet;
    }

    public Vector doAction()
    {
        return insert(reportSet, dataSet, -1);
    }
}
