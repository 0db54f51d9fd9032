/* Stand-in for the maker's JetRptChkBoxRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptChkBoxRender extends jet.report.mode.common.RptRenderer
{

}
