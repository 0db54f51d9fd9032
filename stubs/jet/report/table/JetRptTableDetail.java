/* Stand-in for the maker's JetRptTableDetail (not in this tree): keeps what it is given and answers from it. */
package jet.report.table;

public class JetRptTableDetail extends jet.report.JetRptSection
{

}
