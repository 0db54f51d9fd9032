/* Stand-in for the maker's data record (not in this tree): one row of a report's data, its values by column name. */
package jet.dataengine.api.dbbuffer;

import java.util.Hashtable;

import jet.connect.DbValue;

public class JRecord implements java.io.Serializable
{
    private Hashtable cells = new Hashtable();

    public JRecord(String[] columns, DbValue[] values)
    {
        for(int i = 0; i < columns.length; i++)
            if(values[i] != null)
                cells.put(columns[i].toUpperCase(), values[i]);
    }

    /** The value of a column (its name in any case); null for a column the record has not. */
    public DbValue getCell(String column)
    {
        return column == null ? null : (DbValue)cells.get(column.toUpperCase());
    }
}
