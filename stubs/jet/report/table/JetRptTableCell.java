/* Stand-in for the maker's report table part (not in this tree): TODO. */
package jet.report.table;

public class JetRptTableCell extends jet.report.JetRptObject
{

    public int getId()
    {
        return 0; // TODO
    }
}
