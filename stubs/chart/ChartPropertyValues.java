/* Stand-in for the maker's chart property values (not in this tree): the names of chart type codes. */
package chart;

import chart.data.ChartTypeInfo;

public class ChartPropertyValues
{
    static final String[] FAMILIES = {"Bar", "Bench", "Line", "Area", "Pie", "Scatter", "Gauge", "Surface", "Radar",
        "Bubble", "Stock"};

    /**
     * The name of a chart type code: family, variant and "3D" for the 3D effect, e.g. "Bar0",
     * "Line2 3D"; null for a code that is no built-in type.
     */
    public static String mapTypeFromIntToStr(Integer code)
    {
        int c = code.intValue();
        int base = c & ~ChartTypeInfo.EFFECT_MASK;
        int f = base / 16 - 1;
        int v = base % 16;
        if(f < 0 || f >= ChartTypeInfo.BUILTINTYPES.length || v >= ChartTypeInfo.BUILTINTYPES[f].length)
            return null;
        return FAMILIES[f] + v + (ChartTypeInfo.getEffect(c) == ChartTypeInfo.EFFECT_3D ? " 3D" : "");
    }
	// BEGIN GEN
    public static java.util.Hashtable CHART_TYPE_INTEGERS;

	// END GEN
}
