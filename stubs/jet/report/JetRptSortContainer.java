/* Stand-in for the maker's JetRptSortContainer (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptSortContainer
{
    protected java.util.Vector children;

    public java.util.Vector getChildren() { return children; }
    public int size() { return 0; }
}
