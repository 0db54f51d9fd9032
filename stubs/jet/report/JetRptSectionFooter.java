/* Stand-in for the maker's JetRptSectionFooter (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptSectionFooter extends jet.report.JetRptSection
{

}
