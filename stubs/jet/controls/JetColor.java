/* Stand-in for the maker's color property (not in this tree): a color of its owner, set as a Color or as text. */
package jet.controls;

import java.awt.Color;

public class JetColor extends JetProperty
{
    private static final long serialVersionUID = 1L;

    public JetColor(JetObject owner, String name)
    {
        this(owner, name, Color.black);
    }

    public JetColor(JetObject owner, String name, Color color)
    {
        super(owner, name);
        value = color;
    }

    public Color get()
    {
        return (Color)value;
    }

    public void set(Color color)
    {
        value = color;
    }

    /**
     * Reads "#rrggbb", "0xrrggbb" or a decimal RGB number; text that is none of these leaves the
     * color as it is.
     */
    public void set(String s)
    {
        if(s == null)
            return;
        try {
            value = Color.decode(s.trim());
        } catch(NumberFormatException e) {
        }
    }

    public void setObject(Object o)
    {
        if(o instanceof Color)
            value = o;
        else if(o instanceof Number)
            value = new Color(((Number)o).intValue());
        else if(o != null)
            set(o.toString());
    }

    public String toString()
    {
        Color c = get();
        return c == null ? "" : String.format("#%06x", Integer.valueOf(c.getRGB() & 0xffffff));
    }
}
