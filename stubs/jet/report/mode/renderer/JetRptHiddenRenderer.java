/* Stand-in for the maker's JetRptHiddenRenderer (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptHiddenRenderer extends jet.report.mode.common.RptRenderer
{

}
