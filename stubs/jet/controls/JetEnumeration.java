/* Stand-in for the maker's enumeration property (not in this tree): one of a fixed list of keys, set by index or by key. */
package jet.controls;

/**
 * A choice among keys; the value is the index of the current key (an Integer). An enumeration
 * without keys takes any whole number (a code).
 */
public class JetEnumeration extends JetProperty
{
    private static final long serialVersionUID = 1L;

    protected String[] keys;

    public JetEnumeration(JetObject owner, String name, String[] keys, int index)
    {
        super(owner, name);
        this.keys = keys;
        value = Integer.valueOf(index);
    }

    public int intValue()
    {
        return ((Integer)value).intValue();
    }

    public void set(int index)
    {
        if(keys == null || (index >= 0 && index < keys.length))
            value = Integer.valueOf(index);
    }

    public void set(Integer index)
    {
        set(index.intValue());
    }

    /**
     * Selects the key (case ignored); an unknown key leaves the value as it is.
     */
    public void set(String key)
    {
        if(keys == null)
        {
            try {
                value = Integer.valueOf(key.trim());
            } catch(RuntimeException e) {
            }
            return;
        }
        for(int i = 0; key != null && i < keys.length; i++)
            if(keys[i].equalsIgnoreCase(key.trim()))
                value = Integer.valueOf(i);
    }

    public void setObject(Object o)
    {
        if(o instanceof Number)
            set(((Number)o).intValue());
        else if(o != null)
            set(o.toString());
    }

    public String getCurKey()
    {
        return keys == null ? String.valueOf(value) : keys[intValue()];
    }

    public String get()
    {
        return getCurKey();
    }

    public String[] getKeys()
    {
        return keys;
    }

    public String toString()
    {
        return getCurKey();
    }

    /** The keys to choose from, in order. */
    public java.util.List getPropertyChoice()
    {
        return java.util.Arrays.asList(getKeys());
    }
}
