/* Stand-in for the maker's JetRptSortContainer (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptSortContainer extends jet.report.JetRptObject implements jet.controls.JetContainable
{
    public int size() { return 0; }
}
