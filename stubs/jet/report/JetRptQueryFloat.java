/* Stand-in for the maker's floating query object of a report (not in this tree): holds its settings as properties. */
package jet.report;

public class JetRptQueryFloat extends JetRptObject
{
    private static final long serialVersionUID = 1L;
}
