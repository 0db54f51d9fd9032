/* Stand-in for the maker's string list property (not in this tree): an ordered list of texts of its owner. */
package jet.controls;

import java.util.Vector;

/**
 * A list of texts; set(String) reads a comma-separated list.
 */
public class JetVector extends JetProperty implements JetColumnable
{
    private static final long serialVersionUID = 1L;

    public JetVector(JetObject owner, String name)
    {
        super(owner, name);
        value = new Vector();
    }

    /** The live list. */
    public Vector get()
    {
        return (Vector)value;
    }

    public void add(String s)
    {
        get().addElement(s);
    }

    public void clear()
    {
        get().removeAllElements();
    }

    public void set(String s)
    {
        clear();
        if(s == null || s.length() == 0)
            return;
        String[] parts = s.split(",");
        for(int i = 0; i < parts.length; i++)
            add(parts[i].trim());
    }

    public void set(Vector values)
    {
        clear();
        get().addAll(values);
    }

    public void setObject(Object o)
    {
        if(o instanceof Vector)
        {
            clear();
            get().addAll((Vector)o);
        }
        else
            set(o == null ? null : o.toString());
    }

    public String[] toStringArray()
    {
        Vector v = get();
        String[] a = new String[v.size()];
        for(int i = 0; i < a.length; i++)
            a[i] = String.valueOf(v.elementAt(i));
        return a;
    }

    /** The texts separated by commas. */
    public String print()
    {
        StringBuffer sb = new StringBuffer();
        Vector v = get();
        for(int i = 0; i < v.size(); i++)
            sb.append(i == 0 ? "" : ",").append(v.elementAt(i));
        return sb.toString();
    }

    public String toString()
    {
        return print();
    }
}
