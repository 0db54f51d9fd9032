/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

public class JetRptBreakContainer extends JetRptObject implements jet.controls.JetContainable
{
}
