/* Stand-in for the maker's report group panel (not in this tree): minimal placeholder, completed by its owner part. */
package jet.report;

public class JetRptGroupPanel extends JetRptObject implements jet.controls.JetContainable
{
}
