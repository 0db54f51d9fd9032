/* Stand-in for the maker's data set of a report set (not in this tree): minimal placeholder, completed by its owner part. */
package jet.reportset;

import jet.reportLogic.objectInfo.IExpressionInfo;

import jet.report.JetRptColAttr;

import java.util.Vector;

public class JetRptDataSet extends jet.report.JetRptObject implements jet.controls.JetContainable
{

    protected IExpressionInfo preIExpression;

    public void setPreIExpression(IExpressionInfo iExpressionInfo)
    {
        this.preIExpression = iExpressionInfo;
    }

    public IExpressionInfo getPreIExpressionWithName(boolean value)
    {
        return null; // TODO
    }

    public Vector getResourceAttrs()
    {
        return null; // TODO
    }

    public void addResourceAttr(JetRptColAttr jetRptColAttr)
    {
        // TODO
    }

    public void removeResourceAttr(JetRptColAttr jetRptColAttr)
    {
        // TODO
    }
}
