/* Stand-in for the maker's JetRptImageRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptImageRender extends jet.report.mode.common.RptRenderer
{

}
