/* Stand-in for the maker's catalog hierarchical data source field (not in this tree): a leaf or attribute of a hierarchical (XML) data source. */
package jet.universe;

import jet.connect.DbColDesc;

public class JetUHDSField extends JetUField
{
    private static final long serialVersionUID = 1L;

    public JetUHDSField(String name, String description, String leafName, String leafPath, String elementPath,
                        int sqlType, int precision, int scale, int nullable, boolean currency, boolean attribute, boolean array)
    {
        super(name, leafName, new DbColDesc(leafName, sqlType, precision, scale, nullable));
        desc.set(description);
    }

    /**
     * A leaf element (not an attribute).
     */
    public JetUHDSField(String name, String description, String leafName, String leafPath, String elementPath,
                        int sqlType, int precision, int scale, int nullable, boolean currency, boolean array)
    {
        this(name, description, leafName, leafPath, elementPath, sqlType, precision, scale, nullable, currency, false, array);
    }
}
