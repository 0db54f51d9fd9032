/* Stand-in for the maker's parameter link of a subreport: a parameter passed to it (not in this tree): holds its settings as properties. */
package jet.report;

public class JetRptParamLink extends JetRptObject
{
    private static final long serialVersionUID = 1L;
}
