/* Stand-in for the maker's report page panel (not in this tree): minimal placeholder, completed by its owner part. */
package jet.report;

public class JetRptPagePanel extends JetRptBreakContainer
{

    public int getPageWidth()
    {
        return 0; // TODO
    }
}
