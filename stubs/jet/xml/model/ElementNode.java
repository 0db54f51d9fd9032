/* Stand-in for the maker's xml model (not in this tree): TODO. */
package jet.xml.model;

import jet.universe.JetUHDSField;

import jet.datasource.hds.HDSElementNode;

public class ElementNode
{

    public Object pathDelimer;
    protected JetUHDSField object;

    public String getName()
    {
        return null; // TODO
    }

    public Object getChildren()
    {
        return null; // TODO
    }

    public Object getAttributs()
    {
        return null; // TODO
    }

    public static String getFullPath(ElementNode elementNode)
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

    public boolean isLeaf()
    {
        return false; // TODO
    }

    public String getFullPath()
    {
        return null; // TODO
    }

    public void appendChild(HDSElementNode hDSElementNode)
    {
        // TODO
    }

    public void appendChild(ElementNode elementNode)
    {
        // TODO
    }

    public ElementNode findChildByName(String s)
    {
        return null; // TODO
    }
}
