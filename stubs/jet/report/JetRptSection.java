/* Stand-in for the maker's report section (not in this tree): minimal placeholder, completed by its owner part. */
package jet.report;

public class JetRptSection extends JetRptObject implements jet.controls.JetContainable
{
}
