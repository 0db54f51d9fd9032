package jet.server.db.core;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import jet.server.api.db.DBCollection;
import jet.server.api.db.Database;
import jet.server.api.db.Table;
import jet.server.api.db.Workspace;
import jet.server.db.Connector;
import jet.server.db.adapter.DBAdapter;
import jet.server.db.adapter.DBFactory;
import jet.server.log.ServiceLogger;

/**
 * A database reached over JDBC through a pooled Connector. Its properties are the connection
 * settings (see ConnectorManager) plus dbtype (picks the SQL adapter) and schema (the schema the
 * tables live in).
 *
 * open() connects and wraps every table found in the database, so callers can tell whether a
 * table exists and can read tables no class of theirs builds (old versions being migrated, for
 * example). The table objects built by the system-table classes are then registered with
 * append(), replacing the found ones of the same name.
 */
public class DatabaseImpl extends AbstractDBObject implements Database {

  private Workspace workspace;

  private DBCollectionImpl tables = new DBCollectionImpl();

  private Connector connector = null;

  private DBAdapter adapter = null;

  private TransferHelp transferHelp = null;

  private boolean opened = false;

  public DatabaseImpl(Workspace workspace, String name) {
    this(workspace, name, null);
  }

  public DatabaseImpl(Workspace workspace, String name, Properties info) {
    super(name, info);
    this.workspace = workspace;
  }

  public Workspace getWorkspace() {
    return workspace;
  }

  /**
   * Connects and loads the tables of the database. Does nothing while already open.
   */
  public synchronized void open() throws SQLException {
    if (opened) {
      return;
    }
    // Shares the pooled connector with every other user of the same driver, url, user and
    // password.
    Connector c = ConnectorManager.newInstance().getConnector(getProperties());
    DBAdapter a;
    try {
      a = DBFactory.create(c);
    }
    catch (InstantiationException e) {
      throw new SQLException(e.getMessage(), e);
    }
    // The fields are set only after the adapter is made, so a failure there leaves the database
    // closed.
    connector = c;
    adapter = a;

    List names = new ArrayList();
    Connection conn = c.getConnection();
    try {
      DatabaseMetaData meta = conn.getMetaData();
      String schema = getProperty("schema");
      if (schema == null || schema.trim().length() == 0) {
        // Without a schema setting, the adapter names the schema.
        schema = a.getDefaultSchema(null, meta);
      }
      // "%" matches every name, and only the type TABLE is listed.
      ResultSet rs = meta.getTables(null, schema, "%", new String[] { "TABLE" });
      try {
        while (rs.next()) {
          names.add(rs.getString("TABLE_NAME"));
        }
      }
      finally {
        rs.close();
      }
    }
    finally {
      // Gives the connection back to the pool.
      conn.close();
    }

    // The old tables are dropped only after the listing has succeeded.
    tables.clear();
    for (Iterator it = names.iterator(); it.hasNext();) {
      String name = (String) it.next();
      try {
        tables.append(new TableImpl(this, name));
      }
      catch (Exception e) {
        // a table that can not be read is left out; the others are still usable
        ServiceLogger.logError(e, 3);
      }
    }
    // Set last, so a failure above leaves opened false and the next open() tries again.
    opened = true;
  }

  /**
   * Forgets the tables and the connector. The connector itself stays with ConnectorManager, so
   * the other users of the database keep their connections.
   */
  public synchronized void close() {
    tables.clear();
    // Does not destroy the connector; other users of the database keep their pool.
    connector = null;
    adapter = null;
    opened = false;
  }

  /**
   * @return the connector, or null while the database is not open
   */
  public Connector getConnector() {
    return connector;
  }

  /**
   * @return the SQL adapter for the database's engine, or null while the database is not open
   */
  public DBAdapter getAdapter() {
    return adapter;
  }

  public void setTransferHelp(TransferHelp transferHelp) {
    this.transferHelp = transferHelp;
  }

  public TransferHelp getTransferHelp() {
    return transferHelp;
  }

  public DBCollection tables() {
    return tables;
  }

  public Table tables(String name) {
    return (Table) tables.get(name);
  }

  /**
   * Registers a table, replacing the one of the same name.
   */
  public void append(Table table) {
    tables.append(table);
  }

  public void remove(Table table) {
    if (table != null) {
      tables.remove(table.getName());
    }
  }

  /**
   * Opens the database when needed and writes it out through its TransferHelp.
   */
  public boolean backup(String fileName) throws SQLException, IOException {
    open();
    // A TransferHelp must have been set with setTransferHelp before this call.
    return transferHelp.backup(this, fileName);
  }

  /**
   * Opens the database when needed and refills it through its TransferHelp.
   */
  public boolean restore(String fileName) throws SQLException, IOException {
    open();
    return transferHelp.restore(this, fileName);
  }
}
