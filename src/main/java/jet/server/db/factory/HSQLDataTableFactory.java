package jet.server.db.factory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import jet.server.api.db.JDBCType;
import jet.server.db.ColumnDescImpl;
import jet.server.db.Connector;
import jet.server.db.DataTable;
import jet.server.log.ServiceLogger;

/**
 * Makes DataTables over an HSQLDB database.
 */
public class HSQLDataTableFactory {

	/**
	 * @return a DataTable over one connection of the connector, kept until its close()
	 */
	public DataTable createDataTable(Connector connector) {
		return new HSQLDataTable(connector);
	}

	private static final class HSQLDataTable implements DataTable {

		private Connector connector;
		private Connection conn = null;

		HSQLDataTable(Connector connector) {
			this.connector = connector;
		}

		private synchronized Connection connection() throws SQLException {
			if (conn == null) {
				conn = connector.getConnection();
			}
			return conn;
		}

		public boolean hasTable(String tableName) throws SQLException {
			ResultSet rs = connection().getMetaData().getTables(null, null, null, new String[] { "TABLE" });
			try {
				while (rs.next()) {
					if (tableName.equalsIgnoreCase(rs.getString("TABLE_NAME"))) {
						return true;
					}
				}
				return false;
			} finally {
				rs.close();
			}
		}

		public boolean createTable(String tableName, ColumnDescImpl[] columns) throws SQLException {
			StringBuffer sql = new StringBuffer();
			StringBuffer uniques = new StringBuffer();
			sql.append("CREATE CACHED TABLE ").append(tableName).append(" (");
			for (int i = 0; i < columns.length; i++) {
				ColumnDescImpl c = columns[i];
				JDBCType type = JDBCType.valueOf(c.getSqlType());
				if (i > 0) {
					sql.append(", ");
				}
				sql.append(c.getColName()).append(' ').append(type.typeName());
				if (type.isVariationalSize() || c.getSqlType() == Types.VARCHAR) {
					sql.append('(').append(c.getSize()).append(')');
				}
				if (c.isNotNull()) {
					sql.append(" NOT NULL");
				}
				if (c.isPrimaryKey()) {
					sql.append(" PRIMARY KEY");
				}
				if (c.isUnique()) {
					uniques.append(uniques.length() == 0 ? "" : ",").append(c.getColName());
				}
			}
			if (uniques.length() != 0) {
				sql.append(", UNIQUE(").append(uniques).append(')');
			}
			sql.append(')');
			return execute(sql.toString());
		}

		public boolean addRecord(String tableName, String[] columns, String[] values, boolean commit) {
			StringBuffer sql = new StringBuffer();
			sql.append("INSERT INTO ").append(tableName).append(" (");
			for (int i = 0; i < columns.length; i++) {
				sql.append(i > 0 ? "," : "").append(columns[i]);
			}
			sql.append(") VALUES (");
			for (int i = 0; i < values.length; i++) {
				sql.append(i > 0 ? "," : "").append(values[i] == null ? "NULL" : values[i]);
			}
			sql.append(')');
			return update(sql.toString());
		}

		public boolean updRecord(String tableName, String[] columns, String[] values, String condition, boolean commit) {
			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE ").append(tableName).append(" SET ");
			for (int i = 0; i < columns.length; i++) {
				sql.append(i > 0 ? "," : "").append(columns[i]).append('=').append(values[i] == null ? "NULL" : values[i]);
			}
			sql.append(clause(condition));
			return update(sql.toString());
		}

		public boolean delRecord(String tableName, String condition, boolean commit) {
			return update("DELETE FROM " + tableName + clause(condition));
		}

		public ResultSet getResultSet(String tableName, String selectList, String condition, boolean distinct) {
			String sql = "SELECT " + (distinct ? "DISTINCT " : "") + selectList + " FROM " + tableName + clause(condition);
			Statement stmt = null;
			try {
				stmt = connection().createStatement();
				return closingStatement(stmt.executeQuery(sql), stmt);
			} catch (SQLException e) {
				ServiceLogger.logError(e);
				ServiceLogger.logError(sql);
				try {
					if (stmt != null) {
						stmt.close();
					}
				} catch (SQLException ex) {
					ServiceLogger.logError(ex);
				}
				return null;
			}
		}

		/**
		 * @return rs, whose close() also closes stmt (the driver has no Statement.closeOnCompletion)
		 */
		private static ResultSet closingStatement(final ResultSet rs, final Statement stmt) {
			return (ResultSet) Proxy.newProxyInstance(HSQLDataTableFactory.class.getClassLoader(), new Class[] { ResultSet.class },
					new InvocationHandler() {
						public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
							try {
								return method.invoke(rs, args);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							} finally {
								if ("close".equals(method.getName()) && method.getParameterTypes().length == 0) {
									stmt.close();
								}
							}
						}
					});
		}

		public synchronized void close() {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					ServiceLogger.logError(e, 3);
				}
				conn = null;
			}
		}

		private boolean execute(String sql) throws SQLException {
			Statement stmt = connection().createStatement();
			try {
				stmt.execute(sql);
				return true;
			} finally {
				stmt.close();
			}
		}

		private boolean update(String sql) {
			try {
				return execute(sql);
			} catch (SQLException e) {
				ServiceLogger.logError(e);
				ServiceLogger.logError(sql);
				return false;
			}
		}

		private static String clause(String condition) {
			return (condition == null || condition.trim().length() == 0) ? "" : " " + condition;
		}
	}
}
