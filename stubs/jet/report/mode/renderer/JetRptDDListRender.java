/* Stand-in for the maker's JetRptDDListRender (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.renderer;

public class JetRptDDListRender extends jet.report.mode.common.RptRenderer
{

}
