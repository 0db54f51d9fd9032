/* Stand-in for the maker's data set of a report set (not in this tree): minimal placeholder, completed by its owner part. */
package jet.reportset;

public class JetRptDataSet extends jet.report.JetRptObject implements jet.controls.JetContainable
{
}
