/* Stand-in for the maker's JetRptBarCodeRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptBarCodeRender extends jet.report.mode.common.RptRenderer
{

}
