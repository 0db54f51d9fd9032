/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

public class DateTimeFormat
{
}
