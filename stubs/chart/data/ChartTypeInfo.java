/* Stand-in for the maker's chart types (not in this tree): the codes of the built-in chart types and their effect (flat or 3D). */
package chart.data;

/**
 * A chart type code is (family + 1) * 16 + variant, with 0x1000 added for a 3D effect.
 */
public class ChartTypeInfo
{
    /** Effect bits of a code. */
    public static final int EFFECT_MASK = 0xf000;
    public static final int EFFECT_3D = 0x1000;

    /**
     * The codes of the built-in types, by family (bar, bench, line, area, pie, scatter, gauge,
     * surface, radar, bubble, stock) and variant.
     */
    public static final int[][] BUILTINTYPES = codes(new int[] {7, 7, 4, 6, 2, 1, 3, 1, 3, 1, 3});

    static int[][] codes(int[] variants)
    {
        int[][] t = new int[variants.length][];
        for(int f = 0; f < variants.length; f++)
        {
            t[f] = new int[variants[f]];
            for(int v = 0; v < variants[f]; v++)
                t[f][v] = (f + 1) * 16 + v;
        }
        return t;
    }

    /** The effect bits of a type code (EFFECT_3D or 0). */
    public static int getEffect(int type)
    {
        return type & EFFECT_MASK;
    }

    /** The family of a type code, counted from 0 (bar). */
    public static int getPrimType(int type)
    {
        return (type & ~EFFECT_MASK) / 16 - 1;
    }

    /** The variant of a type code within its family. */
    public static int getSubType(int type)
    {
        return (type & ~EFFECT_MASK) % 16;
    }
}
