/* Stand-in for the maker's report page panel (not in this tree): minimal placeholder, completed by its owner part. */
package jet.report;

public class JetRptPagePanel extends JetRptObject implements jet.controls.JetContainable
{
}
