/* Stand-in for the maker's unit conversion (not in this tree): converts lengths between inches, centimeters, pixels and the report's internal unit (a pixel at 96 per inch). */
package guitools.toolkit;

public class Unit
{
    /** Internal units (and pixels) in an inch. */
    public static final int UNITS_PER_INCH = 96;
    static final double CM_PER_INCH = 2.54;

    public static int convertInchToUnit(double inches)
    {
        return (int)Math.round(inches * UNITS_PER_INCH);
    }

    public static int convertCentimeterToUnit(double cm)
    {
        return (int)Math.round(cm / CM_PER_INCH * UNITS_PER_INCH);
    }

    public static double convertUnitToInch(int units)
    {
        return (double)units / UNITS_PER_INCH;
    }

    public static double convertUnitToCentimeter(int units)
    {
        return (double)units / UNITS_PER_INCH * CM_PER_INCH;
    }

    public static int convertPixelToUnit(int pixels)
    {
        return pixels;
    }

    public static double convertPixelToInch(int pixels)
    {
        return convertUnitToInch(pixels);
    }

    public static double convertPixelToCentimeter(int pixels)
    {
        return convertUnitToCentimeter(pixels);
    }
}
