/* Stand-in for the maker's xml model (not in this tree): TODO. */
package jet.xml.model;

import jet.universe.JetUHDSField;

public class AttValuesNode
{

    protected JetUHDSField object;

    public String getName()
    {
        return null; // TODO
    }

    public JetUHDSField getObject()
    {
        return object;
    }

    public void setObject(JetUHDSField jetUHDSField)
    {
        this.object = jetUHDSField;
    }
}
