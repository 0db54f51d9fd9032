/* Stand-in for the maker's report data source (not in this tree): minimal placeholder, completed by its owner part. */
package jet.report;

public class JetRptDataSource extends JetRptObject implements jet.controls.JetContainable
{
}
