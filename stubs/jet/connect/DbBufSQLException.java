/* Stand-in for the maker's record buffer error (not in this tree): an SQLException with a message. */
package jet.connect;

import java.sql.SQLException;

public class DbBufSQLException extends SQLException
{
	private static final long serialVersionUID = 1L;

	public DbBufSQLException(String message)
	{
		super(message);
	}
}
