/* Stand-in for the maker's report action builder (not in this tree): the action to create field on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptTextField;

public class CreateFieldActionBuilder extends ActionBuilder
{
    private int objectType;
    private Object expression;
    private Object instName;

    public CreateFieldActionBuilder(int objectType, Object expression, Object instName, int summaryType)
    {
        this.objectType = objectType;
        this.expression = expression;
        this.instName = instName;
    }

    public CreateFieldActionBuilder(int objectType, String expression, String instName, int summaryType)
    {
        this.objectType = objectType;
        this.expression = expression;
        this.instName = instName;
    }

    /**
     * The field of a kind (26 a field of the data, 30 a system field, 31 a parameter field, any
     * other a label) showing what its expression names (a column, formula or summary), under
     * the instance name instName (none: the report names it).
     */
    public Vector doAction()
    {
        JetRptField f = objectType == 26 ? new JetRptDBField() : objectType == 30 ? new jet.report.JetRptSystemField()
            : objectType == 31 ? new jet.report.JetRptParameterField() : (JetRptField)new JetRptTextField();
        if(expression != null)
            f.columnName.set((String)expression);
        if(instName != null)
            f.setInstName((String)instName);
        return result(f);
    }
}
