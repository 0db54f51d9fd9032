/* Stand-in for the maker's report action builder (not in this tree): the action to insert a page break, or a page start and end, on a report. */
package jet.reportLogic.builder;

import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptPageBreaker;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPageStart;
import jet.reportset.JetRptReport;

public class InsertPageControllerActionBuilder extends ActionBuilder
{
    private JetRptReport report;
    private JetObject parent;
    private JetRptPageBreaker breaker;
    private JetRptPageStart start;
    private JetRptPageEnd end;
    private int index;
    private int endIndex;

    /** A page break at index in parent. */
    public InsertPageControllerActionBuilder(JetRptReport report, JetObject parent, JetRptPageBreaker breaker, int index)
    {
        this.report = report;
        this.parent = parent;
        this.breaker = breaker;
        this.index = index;
    }

    /** A page start at startIndex and a page end at endIndex around the object in the page. */
    public InsertPageControllerActionBuilder(JetRptReport report, JetRptPagePanel page, JetObject parent, JetRptPageStart start,
                                             JetRptPageEnd end, int startIndex, int endIndex)
    {
        this.report = report;
        this.parent = parent;
        this.start = start;
        this.end = end;
        this.index = startIndex;
        this.endIndex = endIndex;
    }

    public Vector doAction()
    {
        if(breaker != null)
            return insert(parent, breaker, index);
        Vector v = insert(parent, start, index);
        v.addAll(insert(parent, end, endIndex));
        return v;
    }
}
