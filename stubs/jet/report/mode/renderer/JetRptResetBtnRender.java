/* Stand-in for the maker's JetRptResetBtnRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptResetBtnRender extends jet.report.mode.common.RptRenderer
{

}
