/* Stand-in for the maker's size or position property (not in this tree): a length of its owner kept in the report's internal unit (1/5760 inch). */
package jet.controls;

/**
 * A length in the internal unit (see guitools.toolkit.Unit).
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

    /** The length in the internal unit. */
    public int getUnit()
    {
        return get();
    }

    /**
     * The length as the property inspector shows it: in inches (unit 0), centimeters (1) or the
     * internal unit (any other), with the given number of decimals.
     */
    public String getInspValue(int unit, int decimals)
    {
        double v = unit == 0 ? guitools.toolkit.Unit.convertUnitToInch(get())
                : unit == 1 ? guitools.toolkit.Unit.convertUnitToCentimeter(get()) : get();
        return new java.math.BigDecimal(v).setScale(decimals, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** The length in the internal unit, as text. */
    public String toUnitString()
    {
        return String.valueOf(get());
    }

    public void setUnitValue(int units)
    {
        set(units);
    }
}
