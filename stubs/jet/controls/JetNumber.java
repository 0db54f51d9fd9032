/* Stand-in for the maker's numeric property (not in this tree): keeps a number of its owner in the boxed type it was last set with. */
package jet.controls;

/**
 * Holds an Integer, Long, Float or Double: whichever set() was last called with (Integer 0 at
 * first). API.getPropType reads that type through getObject().
 */
public class JetNumber extends JetProperty
{
    private static final long serialVersionUID = 1L;

    public JetNumber(JetObject owner, String name)
    {
        this(owner, name, 0);
    }

    public JetNumber(JetObject owner, String name, int i)
    {
        super(owner, name);
        value = Integer.valueOf(i);
    }

    Number number()
    {
        return value instanceof Number ? (Number)value : Integer.valueOf(0);
    }

    public int get()
    {
        return number().intValue();
    }

    public long longValue()
    {
        return number().longValue();
    }

    public float floatValue()
    {
        return number().floatValue();
    }

    public double doubleValue()
    {
        return number().doubleValue();
    }

    public void set(int i)
    {
        value = Integer.valueOf(i);
    }

    public void set(long l)
    {
        value = Long.valueOf(l);
    }

    public void set(float f)
    {
        value = Float.valueOf(f);
    }

    public void set(double d)
    {
        value = Double.valueOf(d);
    }

    /**
     * A whole number is kept as Integer, or Long when it does not fit; one with a fraction or
     * exponent as Double. A null, empty or unparsable string leaves the value unchanged.
     */
    public void set(String s)
    {
        if(s == null || s.trim().length() == 0)
            return;
        s = s.trim();
        try {
            long l = Long.parseLong(s);
            if(l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE)
                set((int)l);
            else
                set(l);
        } catch(NumberFormatException e) {
            try {
                set(Double.parseDouble(s));
            } catch(NumberFormatException e2) {
            }
        }
    }

    public void setObject(Object o)
    {
        if(o instanceof Integer || o instanceof Long || o instanceof Float || o instanceof Double)
            value = o;
        else if(o instanceof Number)
            set(((Number)o).doubleValue());
        else if(o != null)
            set(o.toString());
    }

    /**
     * The value in the internal unit as a whole number, as parsed back by the callers.
     */
    public String toUnitString()
    {
        return String.valueOf(get());
    }

    public String toString()
    {
        return String.valueOf(number());
    }
}
