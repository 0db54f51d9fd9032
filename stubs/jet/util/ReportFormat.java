/* Stand-in for the maker's value formats (not in this tree): the formats a value of a column type can be written in. */
package jet.util;

import java.sql.Types;
import java.util.Vector;

import jet.connect.DbColDesc;

public class ReportFormat
{
    /**
     * The formats for values of the column's type, the usual one first; empty for a type that
     * has none (text, binary).
     */
    public static Vector getMoreFormat(DbColDesc col)
    {
        Vector v = new Vector();
        if(col == null)
            return v;
        switch(col.getSqlType())
        {
            case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
                v.addElement("#,##0");
                v.addElement("0");
                break;
            case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
                v.addElement("#,##0.00");
                v.addElement("0.00");
                v.addElement("$#,##0.00");
                break;
            case Types.DATE:
                v.addElement("yyyy-MM-dd");
                v.addElement("MM/dd/yyyy");
                break;
            case Types.TIME:
                v.addElement("HH:mm:ss");
                v.addElement("hh:mm a");
                break;
            case Types.TIMESTAMP:
                v.addElement("yyyy-MM-dd HH:mm:ss");
                v.addElement("MM/dd/yyyy hh:mm a");
                break;
            case Types.BIT: case Types.BOOLEAN:
                v.addElement("true:false");
                v.addElement("Yes:No");
                break;
        }
        return v;
    }
}
