/* Stand-in for the maker's string property (not in this tree): keeps a string value of its owner. */
package jet.controls;

public class JetString extends JetProperty
{
    private static final long serialVersionUID = 1L;

    public JetString(JetObject owner, String name)
    {
        super(owner, name);
    }

    public JetString(JetObject owner, String name, String s)
    {
        super(owner, name);
        value = s;
    }

    /**
     * null until set.
     */
    public String get()
    {
        return (String)value;
    }

    public void set(String s)
    {
        value = s;
    }

    public void setObject(Object o)
    {
        value = o == null ? null : o.toString();
    }
}
