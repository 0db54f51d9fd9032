/* Stand-in for the maker's JetRptListRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptListRender extends jet.report.mode.common.RptRenderer
{

}
