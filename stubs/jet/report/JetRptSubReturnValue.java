/* Stand-in for the maker's return value of a subreport (not in this tree): holds its settings as properties. */
package jet.report;

public class JetRptSubReturnValue extends JetRptObject
{
    private static final long serialVersionUID = 1L;
}
