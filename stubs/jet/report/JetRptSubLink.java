/* Stand-in for the maker's link of a subreport: a field its records are matched by (not in this tree): holds its settings as properties. */
package jet.report;

public class JetRptSubLink extends JetRptObject
{
    private static final long serialVersionUID = 1L;
}
