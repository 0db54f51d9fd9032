/* Stand-in for the maker's report sheet of a report set (not in this tree): minimal placeholder, completed by its owner part. */
package jet.reportset;

public class JetRptReport extends jet.report.JetRptReportPanel
{
}
