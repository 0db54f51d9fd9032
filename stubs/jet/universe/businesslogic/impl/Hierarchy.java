/* Stand-in for the maker's business view hierarchy (not in this tree): a named drill path through dimensions of a business view. */
package jet.universe.businesslogic.impl;

import java.util.Vector;

import jet.controls.JetString;
import jet.controls.JetVector;
import jet.universe.JetUDBTreeNode;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.HierarchyInfo;

public class Hierarchy extends JetUDBTreeNode implements HierarchyInfo
{
    private static final long serialVersionUID = 1L;

    public JetString description = new JetString(this, "Description");
    public JetVector dimensions = new JetVector(this, "Dimensions");

    public String getName()
    {
        return getResourceName();
    }

    public void setName(String name) throws BLIlegalNameException
    {
        if(name == null || name.trim().length() == 0 || name.indexOf('.') >= 0)
            throw new BLIlegalNameException("Illegal hierarchy name: " + name);
        setResourceName(name);
    }

    public String getDisplayName()
    {
        return getName();
    }

    public void setDescription(String s)
    {
        description.set(s);
    }

    public String getBLQualifyName()
    {
        return getQualifyName();
    }

    public int getElementType()
    {
        return 6;
    }

    /** The qualified names of the dimensions, top down. */
    public void setDimensions(String[] names)
    {
        dimensions.clear();
        for(int i = 0; names != null && i < names.length; i++)
            dimensions.add(names[i]);
    }

    public String[] getDimensions()
    {
        return dimensions.toStringArray();
    }

    /**
     * Drops the dimension (by qualified name or by its last name part).
     */
    public void removeDimension(String name)
    {
        Vector v = dimensions.get();
        for(int i = v.size(); --i >= 0;)
        {
            String d = (String)v.elementAt(i);
            if(d.equalsIgnoreCase(name) || d.toLowerCase().endsWith("." + name.toLowerCase()))
                v.removeElementAt(i);
        }
    }

    /** The comment of the hierarchy: its description, "" for none. */
    public String getComment()
    {
        String d = description.get();
        return d == null ? "" : d;
    }

    /**
     * The dimension one level below the given one (by qualified name or by its last name part);
     * null for the last level or a dimension not in the hierarchy.
     */
    public String getDownLevelDimQualifyName(String name)
    {
        Vector v = dimensions.get();
        for(int i = 0; i < v.size() - 1; i++)
        {
            String d = (String)v.elementAt(i);
            if(d.equalsIgnoreCase(name) || d.toLowerCase().endsWith("." + name.toLowerCase()))
                return (String)v.elementAt(i + 1);
        }
        return null;
    }
}
