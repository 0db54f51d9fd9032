/* Stand-in for the maker's JetRptRadioBtnRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptRadioBtnRender extends jet.report.mode.common.RptRenderer
{

}
