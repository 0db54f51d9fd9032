/* Stand-in for the maker's JetRptTextRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptTextRender extends jet.report.mode.common.RptRenderer
{

}
