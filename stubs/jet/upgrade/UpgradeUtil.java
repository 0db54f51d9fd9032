/* Stand-in for the maker's report upgrader (not in this tree): brings a report read from an older format to the current one. */
package jet.upgrade;

import jet.report.JetRptObject;
import jet.report.JetRptReportPanel;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUUniverse;

public class UpgradeUtil
{
    /**
     * The report in the current format: a report set of an older version is marked current (its
     * objects need no change in this format); any other report is current already.
     */
    public static JetRptObject upgradeRpt(JetRptObject report)
    {
        if(report instanceof JetRptReportSet)
        {
            JetRptReportSet set = (JetRptReportSet)report;
            if(set.major.get() < JetRptReportSet.MAJOR_VERSION)
            {
                set.major.set(JetRptReportSet.MAJOR_VERSION);
                set.minor.set(JetRptReportSet.MINOR_VERSION);
            }
        }
        return report;
    }

    /**
     * As upgradeRpt(report), with the report's data source bound to the catalog.
     */
    public static JetRptObject upgradeRpt(JetRptReportPanel report, JetUUniverse universe)
    {
        if(report.getDataSource() != null)
            report.getDataSource().setUniverse(universe);
        return upgradeRpt(report);
    }
}
