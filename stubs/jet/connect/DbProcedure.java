/* Stand-in for the maker's stored procedure call (not in this tree): runs a catalog's stored procedure on its database's connection and hands out its result set. */
package jet.connect;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import jet.universe.JetUJdbcSupportInfo;
import toolkit.db.DateTimeFormat;
import toolkit.db.ParameterFormatInvalid;
import toolkit.db.ProcInfo;
import toolkit.db.gui.JdbcDatabase;

public class DbProcedure
{
	private CallableStatement call;
	private JetUJdbcSupportInfo supportInfo = null;

	/**
	 * Prepares the call of the procedure with its IN parameter values.
	 *
	 * @param iStoreVariable how the values of variables are kept (not needed to run the call here)
	 * @param dt the format of date and time parameter values (the values come typed here)
	 */
	public DbProcedure(JdbcDatabase db, ProcInfo procInfo, int iStoreVariable, DateTimeFormat dt)
		throws ParameterFormatInvalid, SQLException, ClassNotFoundException
	{
		Connection conn = db.getConnection();
		Object[] values = procInfo.getParamValues();
		StringBuffer sql = new StringBuffer("{call ").append(procInfo.getProcName()).append('(');
		for (int i = 0; i < values.length; i++)
			sql.append(i == 0 ? "?" : ",?");
		sql.append(")}");
		call = conn.prepareCall(sql.toString());
		for (int i = 0; i < values.length; i++)
			call.setObject(i + 1, values[i]);
	}

	/** The driver support settings of the catalog connection the procedure runs on. */
	public void getSupportInfo(JetUJdbcSupportInfo info)
	{
		supportInfo = info;
	}

	/** Runs the procedure: its first result set, or null when it gives none. */
	public ResultSet getResultSet() throws SQLException
	{
		return call.execute() ? call.getResultSet() : null;
	}

	public void close()
	{
		try {
			call.close();
		} catch (SQLException e) {
			// the statement is dropped either way
		}
	}
}
