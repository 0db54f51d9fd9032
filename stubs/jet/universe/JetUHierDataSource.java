/* Stand-in for the maker's hierarchical data source (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

import jet.xml.model.ElementNode;

import java.util.Vector;

public class JetUHierDataSource extends JetUQueriable
{

    protected ElementNode eltRoot;

    public Vector getWhereFormulas()
    {
        return null; // TODO
    }

    public void hidePros()
    {
        // TODO
    }

    public void setEltRoot(ElementNode elementNode)
    {
        this.eltRoot = elementNode;
    }
}
