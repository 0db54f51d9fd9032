/* Stand-in for the maker's user data source interface (not in this tree): a Java class that gives report records as a ResultSet. */
package jet.datasource;

import java.sql.ResultSet;

/**
 * Implemented by a user's class that gives the records of a user data source.
 */
public interface JRUserDataSource
{
    /**
     * The records for the parameter text the data source was set up with.
     */
    public ResultSet getResultSet(String parameter) throws JRUserDataSourceException;

    public void releaseResultSet() throws JRUserDataSourceException;
}
