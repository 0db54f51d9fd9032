/* Stand-in for the maker's typed property of a report or catalog object (not in this tree): a named value registered with its owner, which a formula of the catalog may control. */
package jet.controls;

import java.io.Serializable;
import java.sql.Types;

/**
 * A named value of a JetObject. Created with an owner, it registers itself in the owner's
 * property table. Its value may be controlled by a formula at run time (changeByObject names
 * it); which formulas fit depends on the SQL types matching the value's kind.
 */
public abstract class JetProperty implements Serializable, jet.util.Propertiable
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
    /** The name of the formula that controls the value at run time; null for none. */
    protected String changeByObject;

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

    /**
     * Sets the value from its text, as setObject reads it.
     */
    public void set(String s)
    {
        setObject(s);
    }

    public int getEditFlag()
    {
        return editFlag;
    }

    public void setEditFlag(int editFlag)
    {
        this.editFlag = editFlag;
    }

    public boolean isChangeByOther()
    {
        return changeByObject != null && changeByObject.length() > 0;
    }

    public String getChangeByObject()
    {
        return changeByObject;
    }

    public void setChangeByObject(String formulaName)
    {
        changeByObject = formulaName;
    }

    /**
     * Whether a formula may control the value: properties whose value is a boolean, number,
     * text or color.
     */
    public boolean canChangeByOthers()
    {
        return getMatchingSqlType().length > 0;
    }

    /**
     * The java.sql.Types of the formulas that fit the value.
     */
    public int[] getMatchingSqlType()
    {
        if(value instanceof Boolean)
            return new int[] {Types.BIT, Types.BOOLEAN};
        if(value instanceof Number || value instanceof java.awt.Color)
            return new int[] {Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.REAL,
                              Types.FLOAT, Types.DOUBLE, Types.NUMERIC, Types.DECIMAL};
        if(value instanceof String || value == null)
            return new int[] {Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR};
        return new int[0];
    }

    /**
     * The value as the designer shows it.
     */
    public String getInspValue()
    {
        return toString();
    }

    public String toString()
    {
        return value == null ? "" : value.toString();
    }

    /** The kind of property as the inspector shows it: 0 text, 1 number, 2 boolean, 3 choice, 6 other. */
    public int getPropType()
    {
        if(this instanceof JetString)
            return 0;
        if(this instanceof JetNumber)
            return 1;
        if(this instanceof JetBoolean)
            return 2;
        if(this instanceof JetEnumeration)
            return 3;
        return 6;
    }

    /** The value of the property. */
    public Object getValue()
    {
        return getObject();
    }
}
