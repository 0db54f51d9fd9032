/* Stand-in for the maker's boolean property (not in this tree): keeps a boolean value of its owner. */
package jet.controls;

public class JetBoolean extends JetProperty
{
    private static final long serialVersionUID = 1L;

    public JetBoolean(JetObject owner, String name)
    {
        this(owner, name, false);
    }

    public JetBoolean(JetObject owner, String name, boolean b)
    {
        super(owner, name);
        value = Boolean.valueOf(b);
    }

    public boolean get()
    {
        return value instanceof Boolean && ((Boolean)value).booleanValue();
    }

    public void set(boolean b)
    {
        value = Boolean.valueOf(b);
    }

    /**
     * "true" in any case gives true; anything else, null included, gives false.
     */
    public void set(String s)
    {
        set(s != null && s.trim().equalsIgnoreCase("true"));
    }

    public void setObject(Object o)
    {
        if(o instanceof Boolean)
            value = o;
        else
            set(o == null ? null : o.toString());
    }
}
