/* Stand-in for the maker's report query component (not in this tree): minimal placeholder, completed by its owner part. */
package jet.report;

public class JetRptQueryComponent extends JetRptObject implements jet.controls.JetContainable
{

    public JetRptDataSource getDataSource()
    {
        return null; // TODO
    }
}
