/* Stand-in for the maker's report loader (not in this tree): TODO. */
package jet.jetc;

import jet.report.JetRptReportPanel;

import jet.report.JetRptObject;

import jet.controls.JetObject;

public class LoaderNoCache
{

    public JetObject load()
    {
        return null; // TODO
    }

    public static void save(JetRptReportPanel jetRptReportPanel, String s, String s2)
    {
        // TODO
    }

    public static void save(JetRptObject jetRptObject, String s, String s2)
    {
        // TODO
    }
}
