package jet.server.api.db;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import jet.server.ServerEnv;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.WorkspaceManager;
import jet.server.db.transfer.ProfilingTransferHelp;
import jet.server.db.transfer.SystablesTransferHelp;

/**
 * The server's databases as a maintenance tool sees them: the workspace of the active realm, each
 * database with the TransferHelp that backs it up and restores it.
 */
public final class DBManager {

  /**
   * Static methods only; the class is never instantiated.
   */
  private DBManager() {
  }

  /**
   * The workspace of the active realm. When the server has not read its database configuration
   * yet, the databases systables and profiling are read from bin/dbconfig.xml of the report home.
   * A database of the workspace without a TransferHelp gets SystablesTransferHelp (systables)
   * or ProfilingTransferHelp (profiling).
   *
   * @return the workspace, or null when the configuration holds none for the active realm
   */
  public static synchronized Workspace getDefaultWorkspace() {
    // The method is synchronized, so two first calls cannot both create the manager. Once it
    // exists, these properties are never applied again, even if the active realm changes.
    if (WorkspaceManager.getInstance() == null) {
      String config = "file:///" + ServerEnv.getReportHome() + File.separator + "bin" + File.separator + "dbconfig.xml";
      Properties props = new Properties();
      props.setProperty("active.workspace", ServerEnv.getActiveRealm());
      props.setProperty("datasource.systables", config);
      props.setProperty("datasource.profiling", config);
      try {
        WorkspaceManager.createInstance(props);
      }
      catch (java.io.IOException e) {
        // Unchecked, so callers that declare only SQLException still pass it on.
        throw new IllegalStateException(e.toString(), e);
      }
    }
    Workspace ws = WorkspaceManager.getInstance().getActiveWorkspace();
    if (ws == null) {
      return null;
    }
    // Only DatabaseImpl can take a TransferHelp; other kinds of Database are passed over.
    for (Iterator it = ws.databases().iterator(); it.hasNext();) {
      Object o = it.next();
      if (!(o instanceof DatabaseImpl)) {
        continue;
      }
      DatabaseImpl db = (DatabaseImpl) o;
      // A TransferHelp already set is kept. Names match without regard to case, and any other
      // database stays without one.
      if (db.getTransferHelp() == null) {
        if ("systables".equalsIgnoreCase(db.getName())) {
          db.setTransferHelp(new SystablesTransferHelp());
        }
        else if ("profiling".equalsIgnoreCase(db.getName())) {
          db.setTransferHelp(new ProfilingTransferHelp());
        }
      }
    }
    return ws;
  }

  /**
   * Checks the rows of a database of the active realm against each other and against the files
   * they name, and removes the rows that point at nothing (see TransferHelp.checkIntegrality).
   * The files the check compares with are the folders in the history folder.
   */
  public static void checkIntegrality(String dbName) throws SQLException {
    Workspace ws = getDefaultWorkspace();
    Database db = (ws == null ? null : ws.databases(dbName));
    // Also covers a null workspace and an unknown name, both reported as SQLException.
    if (!(db instanceof DatabaseImpl)) {
      throw new SQLException("No database " + dbName + " in the active workspace.");
    }
    DatabaseImpl impl = (DatabaseImpl) db;
    // The database must be open before the check reads its rows.
    impl.open();
    Map externalDatas = new HashMap();
    File[] files = new File(historyDir()).listFiles();
    // listFiles gives null when the folder is missing or unreadable. Then the map stays empty and
    // every row that points at a file counts as pointing at nothing.
    for (int i = 0; files != null && i < files.length; i++) {
      // Keyed by the path as File.getPath gives it, the history folder plus the entry name. Files
      // as well as folders are included.
      externalDatas.put(files[i].getPath(), files[i]);
    }
    impl.getTransferHelp().checkIntegrality(impl, externalDatas);
  }

  /**
   * The history folder: the shared one when set, else the history_dir system property, else
   * history under the report home. Without a trailing separator.
   */
  private static String historyDir() {
    String dir = System.getProperty("history_dir");
    if (dir == null) {
      // homePath is joined as is, so it has to end in a separator.
      dir = ServerEnv.homePath + "history";
    }
    // A shared folder wins over both history_dir and the default.
    dir = ServerEnv.isSharedHistDir() ? ServerEnv.getSharedHistDir() : dir;
    // Only one trailing separator is dropped; e.g. C:\jr\history\ becomes C:\jr\history.
    if (dir.endsWith(File.separator)) {
      dir = dir.substring(0, dir.length() - 1);
    }
    return dir;
  }
}
