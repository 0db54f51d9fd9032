/* Stand-in for the maker's report tabular part (not in this tree): TODO. */
package jet.report.tabular;

public class JetRptTabularCell extends jet.report.JetRptObject
{

    public int getTabularCellId()
    {
        return 0; // TODO
    }
}
