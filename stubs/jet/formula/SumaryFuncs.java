/* Stand-in for the maker's summary functions (not in this tree): which summary functions apply to values of a SQL type. */
package jet.formula;

import java.sql.Types;

public class SumaryFuncs
{
    /**
     * Whether the function (COUNT, SUM, AVERAGE, MAXIMUM, MINIMUM, STDDEV, VARIANCE and their
     * POPULATION forms) applies to values of the type: COUNT to every type, MAXIMUM and MINIMUM
     * to numbers, texts, dates and times, the others to numbers only.
     */
    public static boolean justify(String function, int sqlType)
    {
        String f = function.toUpperCase();
        if(f.equals("COUNT"))
            return true;
        boolean number = false, ordered = false;
        switch(sqlType)
        {
            case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
            case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
                number = true;
                ordered = true;
                break;
            case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.DATE: case Types.TIME:
            case Types.TIMESTAMP:
                ordered = true;
                break;
        }
        if(f.equals("MAXIMUM") || f.equals("MINIMUM"))
            return ordered;
        return number && (f.equals("SUM") || f.equals("AVERAGE") || f.endsWith("STDDEV") || f.endsWith("VARIANCE"));
    }
}
