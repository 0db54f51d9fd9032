/* Stand-in for the maker's JetRptCTHdDBTitleField (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptCTHdDBTitleField extends jet.report.JetRptCTHdDBField
{
    public boolean getIsXHeader(Object locale) { return false; }
}
