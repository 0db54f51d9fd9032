/* Stand-in for the maker's qualified reference property (not in this tree): TODO. */
package jet.controls;

public class JetQualifyReference extends JetReference
{

    protected String instanceName;

    public void setInstanceName(String s)
    {
        this.instanceName = s;
    }
}
