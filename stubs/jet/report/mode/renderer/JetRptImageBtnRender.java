/* Stand-in for the maker's JetRptImageBtnRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptImageBtnRender extends jet.report.mode.common.RptRenderer
{

}
