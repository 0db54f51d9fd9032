/* Stand-in for the maker's media field of a report (not in this tree): a field that shows a binary value (a picture) of the query. */
package jet.report;

public class JetRptMediaField extends JetRptField
{
    private static final long serialVersionUID = 1L;
}
