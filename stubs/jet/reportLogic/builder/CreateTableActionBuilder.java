/* Stand-in for the maker's report action builder (not in this tree): the action to create table on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.table.JetRptNewTable;
import jet.reportLogic.objectInfo.TableInfo;

public class CreateTableActionBuilder extends ActionBuilder
{
    private TableInfo p0;

    public CreateTableActionBuilder(TableInfo p0)
    {
        this.p0 = p0;
    }

    public Vector doAction()
    {
        JetRptNewTable t = new JetRptNewTable();
        t.width.set(p0.getTableWidth());
        return result(t);
    }
}
