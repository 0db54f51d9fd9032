package jet.connect.jdbms;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * The file tables known in this JVM, by table name: createTable registers a table description (and
 * brings its file to the described layout); JDbConnection takes the record model from here when it
 * is given none.
 */
public final class JDbTables {

	private static final HashMap tables = new HashMap();

	private JDbTables() {
	}

	/**
	 * Registers the table. A table file in an older layout is upgraded first; a missing one is
	 * created.
	 */
	public static void createTable(JDbTableDesc desc) throws SQLException, IOException {
		// The upgrade runs before registering, so a failed upgrade leaves the name unregistered or
		// mapped to its earlier description.
		if (!desc.isUpgraded()) {
			try {
				desc.upgrade();
			} catch (SQLException e) {
				throw e;
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new SQLException(e.toString(), e);
			}
		}
		// A later description of the same name replaces the earlier one.
		synchronized (tables) {
			tables.put(desc.getTableName(), desc);
		}
	}

	/**
	 * @return a new record model with the columns of the registered table, holding no records
	 * @throws SQLException when no table of that name is registered
	 */
	public static JDbRecordModel getRecordModel(String tableName) throws SQLException {
		JDbTableDesc desc;
		synchronized (tables) {
			desc = (JDbTableDesc) tables.get(tableName);
		}
		if (desc == null) {
			throw new SQLException("Unknown table " + tableName);
		}
		return new JDbRecordModel(desc.getColDescs(), 0);
	}
}
