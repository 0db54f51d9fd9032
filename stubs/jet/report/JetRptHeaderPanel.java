/* Stand-in for the maker's JetRptHeaderPanel (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptHeaderPanel extends jet.report.JetRptSection
{

}
