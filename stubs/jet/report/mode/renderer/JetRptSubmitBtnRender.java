/* Stand-in for the maker's JetRptSubmitBtnRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptSubmitBtnRender extends jet.report.mode.common.RptRenderer
{

}
