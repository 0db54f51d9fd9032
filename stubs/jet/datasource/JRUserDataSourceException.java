/* Stand-in for the maker's user data source error (not in this tree): TODO. */
package jet.datasource;

public class JRUserDataSourceException extends Exception
{
}
