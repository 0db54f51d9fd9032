/* Stand-in for the maker's JetRptTextFieldRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptTextFieldRender extends jet.report.mode.common.RptRenderer
{

}
