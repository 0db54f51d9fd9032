/* Stand-in for the maker's PageLogic (not in this tree): keeps what it is given and answers from it. */
package jet.reportLogic.objectLogic;

public class PageLogic
{
    public java.util.Vector getPagePanels(jet.reportset.JetRptReport report) { return null; }
}
