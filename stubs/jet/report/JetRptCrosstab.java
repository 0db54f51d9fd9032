/* Stand-in for the maker's JetRptCrosstab (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptCrosstab extends jet.report.JetRptDataContainer
{

}
