/* Stand-in for the maker's report sheet of a report set (not in this tree): minimal placeholder, completed by its owner part. */
package jet.reportset;

import jet.controls.JetObject;

public class JetRptReport extends jet.report.JetRptReportPanel
{

    protected JetRptReportSet reportset;

    public void setReportset(JetRptReportSet jetRptReportSet)
    {
        this.reportset = jetRptReportSet;
    }

    public JetRptReportSet getReportset()
    {
        return reportset;
    }

    public JetRptView getCurrentViewObject()
    {
        return null; // TODO
    }

    public JetRptView getViewObject(String s)
    {
        return null; // TODO
    }

    public static JetRptReport getReport(JetObject jetObject)
    {
        return null; // TODO
    }
}
