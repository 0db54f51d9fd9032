/* Stand-in for the maker's page end mark of a report (not in this tree): a page control object of a section. */
package jet.report;

public class JetRptPageEnd extends JetRptSectionObject
{
    private static final long serialVersionUID = 1L;
}
