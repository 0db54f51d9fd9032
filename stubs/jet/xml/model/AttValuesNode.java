/* Stand-in for the maker's XML structure model (not in this tree): an attribute of an element of an XML document. */
package jet.xml.model;

import java.io.Serializable;

public class AttValuesNode implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;
    private Object object;

    public AttValuesNode(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public Object getObject()
    {
        return object;
    }

    public void setObject(Object object)
    {
        this.object = object;
    }
}
