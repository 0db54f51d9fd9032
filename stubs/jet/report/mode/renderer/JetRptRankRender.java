/* Stand-in for the maker's JetRptRankRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptRankRender extends jet.report.mode.common.RptRenderer
{

}
