/* Stand-in for the maker's hierarchical data source element (not in this tree): an element of the structure a schema gives a hierarchical data source. */
package jet.datasource.hds;

import jet.xml.model.ElementNode;

public class HDSElementNode extends ElementNode
{
    private static final long serialVersionUID = 1L;

    public HDSElementNode(String name)
    {
        super(name);
    }
}
