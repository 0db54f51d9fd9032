/* Stand-in for the maker's util (not in this tree): TODO. */
package jet.util;

import jet.connect.DbColDesc;

import java.util.Vector;

public class ReportFormat
{

    public static Vector getMoreFormat(DbColDesc dbColDesc)
    {
        return null; // TODO
    }
}
