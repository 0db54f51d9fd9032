/* Stand-in for the maker's typed property of a report or catalog object (not in this tree): a named value registered with its owner. */
package jet.controls;

import java.util.Vector;

import java.io.Serializable;

/**
 * A named value of a JetObject. Created with an owner, it registers itself in the owner's
 * property table.
 */
public abstract class JetProperty implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Edit flags: 0 and 3 are read-only (see API.checkEditable), 1 is editable.
     */
    public static final int EDITABLE = 1;

    protected JetObject owner;
    protected String name;
    protected Object value;
    protected int editFlag = EDITABLE;

    public JetProperty()
    {
    }

    public JetProperty(JetObject owner, String name)
    {
        this.owner = owner;
        this.name = name;
        if(owner != null)
            owner.addProperty(this);
    }

    public String getName()
    {
        return name;
    }

    public JetObject getOwner()
    {
        return owner;
    }

    public Object getObject()
    {
        return value;
    }

    public void setObject(Object value)
    {
        this.value = value;
    }

    public int getEditFlag()
    {
        return editFlag;
    }

    public void setEditFlag(int editFlag)
    {
        this.editFlag = editFlag;
    }

    public String toString()
    {
        return value == null ? "" : value.toString();
    }

    protected String changeByObject;

    public void set(String s)
    {
        // TODO
    }

    public Vector get()
    {
        return null; // TODO
    }

    public boolean isChangeByOther()
    {
        return false; // TODO
    }

    public String getChangeByObject()
    {
        return changeByObject;
    }

    public boolean canChangeByOthers()
    {
        return false; // TODO
    }

    public int[] getMatchingSqlType()
    {
        return null; // TODO
    }

    public void setChangeByObject(String s)
    {
        this.changeByObject = s;
    }

    public Object getInspValue()
    {
        return null; // TODO
    }

    public String getDispName()
    {
        return null; // TODO
    }

    public void removeAllElements()
    {
        // TODO
    }

    public void add(Vector vector)
    {
        // TODO
    }

    public int size()
    {
        return 0; // TODO
    }

    public Object elementAt(int value)
    {
        return null; // TODO
    }

    public void addElement(Vector vector)
    {
        // TODO
    }
}
