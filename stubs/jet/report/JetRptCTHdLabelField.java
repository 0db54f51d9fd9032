/* Stand-in for the maker's JetRptCTHdLabelField (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptCTHdLabelField extends jet.report.JetRptTextField
{
    public int getDepth(Object locale) { return 0; }
}
