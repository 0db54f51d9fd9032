/* Stand-in for the maker's size or position property (not in this tree): a length of its owner kept in the report's internal unit (1/5760 inch). */
package jet.controls;

import guitools.toolkit.Unit;

/**
 * A length, held in the internal unit (see guitools.toolkit.Unit), which getObject() gives.
 * get(), set(...) and the number forms answer and take pixels at the screen resolution;
 * getUnit(), setUnitValue(), toUnitString() and getInspValue() the internal unit.
 */
public class JetUnitNumber extends JetNumber
{
    private static final long serialVersionUID = 1L;

    public JetUnitNumber(JetObject owner, String name)
    {
        super(owner, name);
    }

    public JetUnitNumber(JetObject owner, String name, int units)
    {
        super(owner, name, units);
    }

    /** The length in pixels. */
    public int get()
    {
        return Unit.convertUnitToPixel(getUnit());
    }

    public long longValue()
    {
        return get();
    }

    public float floatValue()
    {
        return get();
    }

    public double doubleValue()
    {
        return get();
    }

    /** Sets the length in pixels. */
    public void set(int pixels)
    {
        setUnitValue(Unit.convertPixelToUnit(pixels));
    }

    public void set(long pixels)
    {
        set((int)pixels);
    }

    public void set(float pixels)
    {
        set((double)pixels);
    }

    public void set(double pixels)
    {
        set((int)Math.round(pixels));
    }

    /** The length in the internal unit. */
    public int getUnit()
    {
        return number().intValue();
    }

    /**
     * The length as the property inspector shows it: in inches (unit 0), centimeters (1) or the
     * internal unit (any other), with the given number of decimals.
     */
    public String getInspValue(int unit, int decimals)
    {
        double v = unit == 0 ? Unit.convertUnitToInch(getUnit())
                : unit == 1 ? Unit.convertUnitToCentimeter(getUnit()) : getUnit();
        return new java.math.BigDecimal(v).setScale(decimals, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** The length in the internal unit, as text. */
    public String toUnitString()
    {
        return String.valueOf(getUnit());
    }

    public void setUnitValue(int units)
    {
        value = Integer.valueOf(units);
    }
}
