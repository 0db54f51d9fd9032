/* Stand-in for the maker's result object (not in this tree): one object of a report page the engine made from a report object (its template), with its type, parent, properties and the link it starts. */
package jet.datastream;

import java.util.Hashtable;

import jet.util.Propertiable;

/**
 * An object of a result page. Its properties are the Propertiable values the page was made with,
 * by name; a property not set is null.
 */
public class JRObjectResult implements java.io.Serializable, jet.util.Containable
{
    protected DSTemplatible template;
    protected JRObjectResult parent;
    protected int objectType;
    protected Hashtable properties = new Hashtable();
    protected int linkCondition = -1;

    public DSTemplatible getTemplate()
    {
        return template;
    }

    public void setTemplate(DSTemplatible template)
    {
        this.template = template;
    }

    public JRObjectResult getParent()
    {
        return parent;
    }

    public void setParent(JRObjectResult parent)
    {
        this.parent = parent;
    }

    public int getObjectType()
    {
        return objectType;
    }

    public void setObjectType(int objectType)
    {
        this.objectType = objectType;
    }

    public Hashtable getProperties()
    {
        return properties;
    }

    public Propertiable getPropertyByName(String name)
    {
        return (Propertiable)properties.get(name);
    }

    public void setProperty(String name, Propertiable value)
    {
        properties.put(name, value);
    }

    /** The instance name of the report object the result was made from. */
    public String getJetObjInstName()
    {
        return template == null ? null : template.getInstName();
    }

    /** The id of the link the object starts (see Communicator.getLinkedInfo); -1 for none. */
    public int getLinkCondition()
    {
        return linkCondition;
    }

    /** The section the object is in; null when it is in none. */
    public DSSection getSection()
    {
        for (JRObjectResult p = parent; p != null; p = p.getParent())
            if (p instanceof DSSection)
                return (DSSection)p;
        return null;
    }
}
