/* Stand-in for the maker's report action builder (not in this tree): the action to create field on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptTextField;

public class CreateFieldActionBuilder extends ActionBuilder
{
    private int p0;
    private Object p1;
    private Object p2;

    public CreateFieldActionBuilder(int p0, Object p1, Object p2, int p3)
    {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
    }

    public CreateFieldActionBuilder(int p0, String p1, String p2, int p3)
    {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
    }

    /**
     * The field of a kind (26 a field of the data, 30 a system field, 31 a parameter field, any
     * other a label) showing what its expression names (p1: a column, formula or summary), under
     * the instance name p2 (none: the report names it).
     */
    public Vector doAction()
    {
        JetRptField f = p0 == 26 ? new JetRptDBField() : p0 == 30 ? new jet.report.JetRptSystemField()
            : p0 == 31 ? new jet.report.JetRptParameterField() : (JetRptField)new JetRptTextField();
        if(p1 != null)
            f.columnName.set((String)p1);
        if(p2 != null)
            f.setInstName((String)p2);
        return result(f);
    }
}
