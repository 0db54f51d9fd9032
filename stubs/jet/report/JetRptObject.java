/* Stand-in for the maker's report object (not in this tree): the base of the objects of a report, with the size and place every object has. */
package jet.report;

import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetUnitNumber;

/**
 * An object of a report. Its place and size are kept in the internal unit (see
 * guitools.toolkit.Unit).
 */
public class JetRptObject extends JetObject implements jet.datastream.DSTemplatible
{
    private static final long serialVersionUID = 1L;

    public JetUnitNumber x = new JetUnitNumber(this, "X");
    public JetUnitNumber y = new JetUnitNumber(this, "Y");
    public JetUnitNumber width = new JetUnitNumber(this, "Width");
    public JetUnitNumber height = new JetUnitNumber(this, "Height");

    public JetRptObject()
    {
    }

    public JetRptObject(String instName)
    {
        super(instName);
    }

    /**
     * Called once the object is in its place: sizes what depends on the objects around it.
     */
    public void afterInit()
    {
    }

    /**
     * The objects placed in the sections below this one (not the sections), in tree order.
     */
    public Vector getBodyObjects()
    {
        Vector v = new Vector();
        collect(this, v);
        return v;
    }

    static void collect(JetObject o, Vector into)
    {
        Vector c = o.getChildren();
        for(int i = 0; i < c.size(); i++)
        {
            JetObject k = (JetObject)c.elementAt(i);
            if(k instanceof JetRptGeometryObject)
                into.addElement(k);
            collect(k, into);
        }
    }

    /** The "DisplayName" text property; the instance name when there is none. */
    public String getDisplayName()
    {
        jet.controls.JetProperty p = nameToProperty("DisplayName");
        Object d = p == null ? null : p.getObject();
        return d == null || d.toString().length() == 0 ? getInstName() : d.toString();
    }

    /** The name a user sees for the object: its display name. */
    public String getRptObjectDisplayName()
    {
        return getDisplayName();
    }

    public jet.controls.JetProperty getPropertyByName(String name)
    {
        return nameToProperty(name);
    }

    /** The object of that instance name below this one (at any depth); null when there is none. */
    public JetObject nameToObject(String name)
    {
        Vector c = getChildren();
        for(int i = 0; i < c.size(); i++)
        {
            JetObject k = (JetObject)c.elementAt(i);
            if(name != null && name.equals(k.getInstName()))
                return k;
            JetObject found = k instanceof JetRptObject ? ((JetRptObject)k).nameToObject(name) : null;
            if(found != null)
                return found;
        }
        return null;
    }

    /* The template side of the result objects made from this object (jet.datastream.DSTemplatible):
       each answer comes from the property of that name of this object. */

    private Object value(String name)
    {
        jet.controls.JetProperty p = nameToProperty(name);
        return p == null ? null : p.getObject();
    }

    private boolean flag(String name)
    {
        return Boolean.TRUE.equals(value(name));
    }

    private int number(String name, int def)
    {
        Object v = value(name);
        return v instanceof Number ? ((Number)v).intValue() : def;
    }

    /** The type code of the results: 257 a data field, 256 any other field, 0 anything else. */
    public int getObjectType()
    {
        return this instanceof JetRptDBField ? 257 : this instanceof JetRptField ? 256 : 0;
    }

    public String getAlt(jet.datastream.JRVisiableResult result)
    {
        Object v = value("Alt");
        return v == null ? "" : v.toString();
    }

    private java.awt.Color background()
    {
        Object v = value("Background");
        return v instanceof java.awt.Color ? (java.awt.Color)v : null;
    }

    public java.awt.Color getBackground(jet.datastream.DSColumn result)
    {
        return background();
    }

    public java.awt.Color getBackground(jet.datastream.DSTable result)
    {
        return background();
    }

    public java.awt.Color getBackground(jet.datastream.JRVisiableResult result)
    {
        return background();
    }

    public int getBorderWidth(jet.datastream.DSColumn result)
    {
        return number("BorderWidth", 0);
    }

    public int getTopAttachPosX(jet.datastream.DSShape shape)
    {
        return shape.getX();
    }

    public int getTopAttachPosY(jet.datastream.DSShape shape)
    {
        return shape.getY();
    }

    public int getBottomAttachPosX(jet.datastream.DSShape shape)
    {
        return shape.getX() + shape.getWidth();
    }

    public int getBottomAttachPosY(jet.datastream.DSShape shape)
    {
        return shape.getY() + shape.getHeight();
    }

    public int getLineWidth(jet.datastream.DSShape shape)
    {
        return number("LineWidth", 1);
    }

    public boolean getEmbedded(jet.datastream.JRObjectResult result)
    {
        return flag("Embedded");
    }

    /** The image of a picture: none is kept in the report. */
    public java.awt.Image getImg(jet.datastream.DSPicture picture)
    {
        return null;
    }

    public boolean getInvisible(jet.datastream.DSSubReport result)
    {
        return flag("Invisible");
    }

    public boolean getInvisible(jet.datastream.DSTableCell result)
    {
        return flag("Invisible");
    }

    public boolean getInvisible(jet.datastream.DSTableRow result)
    {
        return flag("Invisible");
    }

    public boolean getInvisible(jet.datastream.JRObjectResult result)
    {
        return flag("Invisible");
    }

    public boolean getInvisible(jet.datastream.JRVisiableResult result)
    {
        return flag("Invisible");
    }

    public boolean getShadow(jet.datastream.JRVisiableResult result)
    {
        return flag("Shadow");
    }

    public boolean getShowBorder(jet.datastream.DSColumn result)
    {
        return flag("ShowBorder");
    }

    public boolean getShowBorder(jet.datastream.DSTable result)
    {
        return flag("ShowBorder");
    }
}
