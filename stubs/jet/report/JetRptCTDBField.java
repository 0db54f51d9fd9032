/* Stand-in for the maker's crosstab field (not in this tree): a field of a crosstab cell. */
package jet.report;

public class JetRptCTDBField extends JetRptDBField
{
    private static final long serialVersionUID = 1L;
}
