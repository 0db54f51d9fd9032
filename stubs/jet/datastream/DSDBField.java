/* Stand-in for the maker's result data field (not in this tree): a field of a result page that shows a value of the data. */
package jet.datastream;

import jet.connect.DbValue;

public class DSDBField extends DSField
{
    protected DbValue value;

    public DbValue getValue()
    {
        return value;
    }

    public void setValue(DbValue value)
    {
        this.value = value;
    }
}
