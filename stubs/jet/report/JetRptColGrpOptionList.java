/* Stand-in for the maker's group options of a report column: its settings per group (not in this tree): holds its settings as properties. */
package jet.report;

public class JetRptColGrpOptionList extends JetRptObject
{
    private static final long serialVersionUID = 1L;
}
