/* Stand-in for the maker's JetRptSectionPageFooter (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptSectionPageFooter extends jet.report.JetRptSection
{

}
