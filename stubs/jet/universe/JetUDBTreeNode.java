/* Stand-in for the maker's catalog tree node (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

import jet.controls.JetString;

import java.util.Vector;

public class JetUDBTreeNode extends jet.controls.JetObject implements jet.controls.JetContainable
{

    public JetString name = new JetString(this, "Name");
    protected String resourceName;

    public String getResourceName()
    {
        return resourceName;
    }

    public JetUConnection getConnection()
    {
        return null; // TODO
    }

    public void setResourceName(String s)
    {
        this.resourceName = s;
    }

    public Vector getParameters()
    {
        return null; // TODO
    }

    public boolean isEqual(JetUDBTreeNode jetUDBTreeNode)
    {
        return false; // TODO
    }
}
