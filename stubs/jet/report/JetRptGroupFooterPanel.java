/* Stand-in for the maker's report section (not in this tree): TODO. */
package jet.report;

public class JetRptGroupFooterPanel extends JetRptSection
{
}
