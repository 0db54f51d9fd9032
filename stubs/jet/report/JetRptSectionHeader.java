/* Stand-in for the maker's JetRptSectionHeader (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptSectionHeader extends jet.report.JetRptSection
{

}
