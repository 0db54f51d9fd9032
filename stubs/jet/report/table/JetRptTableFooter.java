/* Stand-in for the maker's JetRptTableFooter (not in this tree): keeps what it is given and answers from it. */
package jet.report.table;

public class JetRptTableFooter extends jet.report.JetRptSection
{

}
