/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

public class JetRptColGrpOptionList extends JetRptObject
{
}
