/* Stand-in for the maker's SQL type names (not in this tree): the parameter type that fits a java.sql.Types. */
package toolkit.db.gui;

import java.sql.Types;

public class MappingSQLType
{
    /**
     * The catalog parameter type for values of that SQL type.
     */
    public static String mapSQLTypeToString(int sqlType)
    {
        switch(sqlType)
        {
            case Types.BIT:
            case Types.BOOLEAN:
                return "Boolean";
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                return "Integer";
            case Types.BIGINT:
                return "Long";
            case Types.REAL:
            case Types.FLOAT:
                return "Float";
            case Types.DOUBLE:
                return "Double";
            case Types.NUMERIC:
            case Types.DECIMAL:
                return "Number";
            case Types.DATE:
                return "Date";
            case Types.TIME:
                return "Time";
            case Types.TIMESTAMP:
                return "DateTime";
        }
        return "String";
    }
}
