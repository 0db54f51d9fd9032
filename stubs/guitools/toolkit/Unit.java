/* Stand-in for the maker's unit conversion (not in this tree): TODO. */
package guitools.toolkit;

public class Unit
{

    public static int convertInchToUnit(double value)
    {
        return 0; // TODO
    }

    public static int convertCentimeterToUnit(double value)
    {
        return 0; // TODO
    }

    public static Object convertPixelToCentimeter(int value)
    {
        return null; // TODO
    }

    public static Object convertPixelToInch(int value)
    {
        return null; // TODO
    }

    public static double convertUnitToInch(int value)
    {
        return 0; // TODO
    }

    public static double convertUnitToCentimeter(int value)
    {
        return 0; // TODO
    }

    public static int convertPixelToUnit(int value)
    {
        return 0; // TODO
    }
}
