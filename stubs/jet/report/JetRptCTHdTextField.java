/* Stand-in for the maker's crosstab header title (not in this tree): the title above a row or column header of a crosstab. */
package jet.report;

public class JetRptCTHdTextField extends JetRptTextField
{
    private static final long serialVersionUID = 1L;
}
