/* Stand-in for the maker's unit conversion (not in this tree): converts lengths between inches, centimeters, pixels and the report's internal unit (1/5760 inch; a pixel at the screen resolution of 96 dpi is 60 units). */
package guitools.toolkit;

public class Unit
{
    /** Internal units in an inch. */
    public static final int UNITS_PER_INCH = 5760;
    /** Pixels in an inch at the screen resolution. */
    static final int PIXELS_PER_INCH = 96;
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
        return convertPixelToUnit(pixels, PIXELS_PER_INCH);
    }

    public static double convertPixelToInch(int pixels)
    {
        return (double)pixels / PIXELS_PER_INCH;
    }

    public static double convertPixelToCentimeter(int pixels)
    {
        return convertPixelToInch(pixels) * CM_PER_INCH;
    }
    public static int convertPixelToUnit(int pixels, int resolution)
    {
        return (int)Math.round((double)pixels * UNITS_PER_INCH / resolution);
    }

    public static int convertInchToPixel(double inches)
    {
        return (int)Math.round(inches * PIXELS_PER_INCH);
    }

    public static int convertUnitToPixel(int units)
    {
        return convertUnitToPixel(units, PIXELS_PER_INCH);
    }

    public static int convertUnitToPixel(int units, int resolution)
    {
        return (int)Math.round((double)units * resolution / UNITS_PER_INCH);
    }

    /**
     * The width and height, in internal units, of a paper size: 0 letter (8.5 x 11 in), 1 legal
     * (8.5 x 14 in), 2 A4 (210 x 297 mm), 3 A3 (297 x 420 mm); anything else counts as letter.
     * units is the unit the size is asked in and does not change the result.
     */
    public static java.awt.Dimension getUnitPaperSize(int units, int pageSize)
    {
        switch (pageSize)
        {
        case 1:
            return new java.awt.Dimension(convertInchToUnit(8.5), convertInchToUnit(14));
        case 2:
            return new java.awt.Dimension(convertCentimeterToUnit(21.0), convertCentimeterToUnit(29.7));
        case 3:
            return new java.awt.Dimension(convertCentimeterToUnit(29.7), convertCentimeterToUnit(42.0));
        default:
            return new java.awt.Dimension(convertInchToUnit(8.5), convertInchToUnit(11));
        }
    }
}
