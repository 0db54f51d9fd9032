/* Stand-in for the maker's JetRptTextAreaRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptTextAreaRender extends jet.report.mode.common.RptRenderer
{

}
