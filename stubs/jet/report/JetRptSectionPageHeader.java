/* Stand-in for the maker's JetRptSectionPageHeader (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptSectionPageHeader extends jet.report.JetRptSection
{

}
