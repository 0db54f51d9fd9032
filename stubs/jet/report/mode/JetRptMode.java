/* Stand-in for the maker's JetRptMode (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode;

public class JetRptMode extends jet.report.JetRptObject
{
    protected jet.report.mode.common.RptRenderer currentRender;

    public jet.report.mode.common.RptRenderer getCurrentRender() { return currentRender; }
}
