/* Stand-in for the maker's JetRptButtonRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptButtonRender extends jet.report.mode.common.RptRenderer
{

}
