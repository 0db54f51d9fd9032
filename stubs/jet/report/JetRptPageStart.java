/* Stand-in for the maker's page start mark of a report (not in this tree): a page control object of a section. */
package jet.report;

public class JetRptPageStart extends JetRptSectionObject
{
    private static final long serialVersionUID = 1L;
}
