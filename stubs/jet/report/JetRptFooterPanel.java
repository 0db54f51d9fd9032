/* Stand-in for the maker's JetRptFooterPanel (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptFooterPanel extends jet.report.JetRptSection
{

}
