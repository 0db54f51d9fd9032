/* Stand-in for the maker's date and time formats of a connection (not in this tree): the formats date, time and date-time values are written in. */
package toolkit.db;

public interface DateTimeFormat
{
    public String getDateFormat();

    public String getTimeFormat();

    public String getTimestampFormat();
}
