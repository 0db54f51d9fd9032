/* Stand-in for the maker's view of a report sheet (not in this tree): holds its settings as properties. */
package jet.report;

public class JetRptView extends JetRptObject
{
    private static final long serialVersionUID = 1L;
}
