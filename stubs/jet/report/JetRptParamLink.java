/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

public class JetRptParamLink extends JetRptObject
{
}
