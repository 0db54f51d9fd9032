/* Stand-in for the maker's result set user data source (not in this tree): a user class that is itself the ResultSet of its records. */
package jet.datasource;

import java.sql.ResultSet;

public interface JRResultSet extends ResultSet
{
}
