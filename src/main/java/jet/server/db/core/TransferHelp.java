package jet.server.db.core;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Map;

import jet.server.api.db.Database;
import jet.server.api.db.Table;

/**
 * Backup, restore and upkeep of the data of one kind of database (system tables, profiling).
 */
public interface TransferHelp {

	/**
	 * Writes the data of this kind of database to fileName. restore reads such a file back.
	 */
	public boolean backup(Database database, String fileName) throws SQLException, IOException;

	public boolean restore(Database database, String fileName) throws SQLException, IOException;

	/**
	 * Removes the rows of table older than the scope, writing them first to backupFileName when
	 * that is given.
	 */
	public boolean cutdownTable(Database database, Table table, String backupFileName, String scope) throws SQLException, IOException;

	/**
	 * Adds the rows of an archive written by cutdownTable back to table.
	 */
	public boolean importsTable(Database database, Table table, String fileName) throws SQLException, IOException;

	/**
	 * The contents of externalDatas are defined by each implementation.
	 */
	public void checkIntegrality(Database database, Map externalDatas) throws SQLException;
}
