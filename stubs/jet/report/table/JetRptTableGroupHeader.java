/* Stand-in for the maker's JetRptTableGroupHeader (not in this tree): keeps what it is given and answers from it. */
package jet.report.table;

public class JetRptTableGroupHeader
{
    protected String instName;
    protected jet.web.dhtml.BrowseInfoNode parent;

    public String getInstName() { return instName; }
    public jet.web.dhtml.BrowseInfoNode getParent() { return parent; }
}
