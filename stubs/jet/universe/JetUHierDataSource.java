/* Stand-in for the maker's hierarchical data source of a catalog (not in this tree): an XML or class data source whose structure is a tree of elements. */
package jet.universe;

import java.util.Vector;

import jet.xml.model.ElementNode;

/**
 * A hierarchical data source: where its data and schema are (or the class and data set that
 * give it), the element tree of its structure, and the fields and tables made from it.
 */
public class JetUHierDataSource extends JetUQueriable
{
    private static final long serialVersionUID = 1L;

    protected ElementNode eltRoot;
    private String uriValue;
    private String xsdValue;
    private String className;
    private String dataSetName;
    /** Whether the data source's properties are hidden from the designer. */
    private boolean prosHidden;

    public JetUHierDataSource()
    {
    }

    public JetUHierDataSource(String name, String className, String dataSetName)
    {
        setResourceName(name);
        this.className = className;
        this.dataSetName = dataSetName;
    }

    public void setEltRoot(ElementNode root)
    {
        eltRoot = root;
    }

    public String getRootName()
    {
        return eltRoot == null ? null : eltRoot.getName();
    }

    public String getURIValue()
    {
        return uriValue;
    }

    public String getXSDValue()
    {
        return xsdValue;
    }

    public void setSource(String uri, String xsd)
    {
        uriValue = uri;
        xsdValue = xsd;
    }

    public void hidePros()
    {
        prosHidden = true;
    }

    /** The where formulas of the data source (JetUFormula children). */
    public Vector getWhereFormulas()
    {
        return getChildren(JetUFormula.class);
    }

    /** The fields directly under the root. */
    public Vector getColumns()
    {
        return getChildren(JetUHDSField.class);
    }

    /** The tables under the root. */
    public Vector getTables()
    {
        return getChildren(JetUHDSTable.class);
    }
}
