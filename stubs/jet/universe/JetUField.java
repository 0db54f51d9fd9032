/* Stand-in for the maker's catalog field (not in this tree): a field of a catalog queriable, with its name at the source and its column description. */
package jet.universe;

import jet.connect.DbColDesc;
import jet.controls.JetString;

/**
 * A field of a queriable: the resource (mapping) name reports use, and the name of the field at
 * its source (column name, element path ...).
 */
public class JetUField extends JetUResourceEntity
{
    private static final long serialVersionUID = 1L;

    public JetString fldName = new JetString(this, "FieldName");

    public JetUField()
    {
    }

    public JetUField(String resourceName, String fieldName, DbColDesc colDesc)
    {
        setResourceName(resourceName);
        fldName.set(fieldName);
        this.colDesc = colDesc;
    }

    /** The name of the field at its source. */
    public String getFldName()
    {
        return fldName.get() != null ? fldName.get() : getResourceName();
    }

    /** Sets the resource (mapping) name. */
    public void setMappingName(String name)
    {
        setResourceName(name);
    }
}
