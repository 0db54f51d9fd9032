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

    /** The names of all built-in type codes, flat and 3D: Integer code to name. */
    public static final java.util.Hashtable CHART_TYPE_INTEGERS = names();

    static java.util.Hashtable names()
    {
        java.util.Hashtable t = new java.util.Hashtable();
        for(int f = 0; f < ChartTypeInfo.BUILTINTYPES.length; f++)
            for(int v = 0; v < ChartTypeInfo.BUILTINTYPES[f].length; v++)
                for(int e = 0; e <= ChartTypeInfo.EFFECT_3D; e += ChartTypeInfo.EFFECT_3D)
                {
                    Integer code = Integer.valueOf(ChartTypeInfo.BUILTINTYPES[f][v] + e);
                    t.put(code, mapTypeFromIntToStr(code));
                }
        return t;
    }

    /** The code of a type name; null for a name that is no built-in type. */
    static Integer codeOf(String name)
    {
        for(java.util.Enumeration e = CHART_TYPE_INTEGERS.keys(); e.hasMoreElements();)
        {
            Integer code = (Integer)e.nextElement();
            if(CHART_TYPE_INTEGERS.get(code).equals(name))
                return code;
        }
        return null;
    }
}
