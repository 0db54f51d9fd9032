/* Stand-in for the maker's report table (not in this tree): TODO. */
package jet.report.table;

public class JetRptNewTable extends jet.report.JetRptDataContainer
{

    public Object getTabular()
    {
        return null; // TODO
    }
}
