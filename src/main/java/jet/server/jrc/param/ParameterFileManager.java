package jet.server.jrc.param;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import jet.server.ServerEnv;
import jet.server.api.RptServer;
import jet.server.api.RptServerException;
import jet.server.log.ServiceLogger;

/**
 * Deletes the parameter files (.param, .dparam) of tasks, completed records and versions. A name
 * without a directory is taken to be in the history directory. A file that cannot be deleted when
 * asked (still open, for example) is kept in a list and tried again by deleteUnused, which the
 * admin server calls when it starts and when it shuts down.
 */
public class ParameterFileManager {

	private static ParameterFileManager instance = null;

	private RptServer server = null;

	/**
	 * Paths whose delete failed, each listed once. Guarded by locking the list itself, not the
	 * class.
	 */
	private Vector undeleted = new Vector();

	private ParameterFileManager(RptServer server) {
		this.server = server;
	}

	/**
	 * The server gives the history directory; a later call with another server replaces it.
	 */
	public static synchronized ParameterFileManager getInstance(RptServer server) {
		if (instance == null) {
			instance = new ParameterFileManager(server);
		} else if (server != null) {
			// A null server leaves the one already set.
			instance.server = server;
		}
		return instance;
	}

	/**
	 * Before a server is given, names are resolved against ServerEnv.histPath.
	 */
	public static synchronized ParameterFileManager getInstance() {
		if (instance == null) {
			instance = new ParameterFileManager(null);
		}
		return instance;
	}

	/**
	 * Deletes the file; a null or blank name and a file that is not there are ignored.
	 *
	 * @throws RptServerException when the file is there and cannot be deleted; it is then tried
	 *             again by deleteUnused
	 */
	public void delete(String paramFile) throws RptServerException {
		File file = resolve(paramFile);
		if (file == null || !file.exists()) {
			return;
		}
		if (!file.delete()) {
			synchronized (undeleted) {
				// A path is listed once, however often its delete fails.
				if (!undeleted.contains(file.getPath())) {
					undeleted.addElement(file.getPath());
				}
			}
			throw new RptServerException(new IOException(file.getPath()));
		}
	}

	/**
	 * Deletes the files that earlier delete calls could not remove; those still not deletable stay
	 * in the list.
	 */
	public void deleteUnused() {
		synchronized (undeleted) {
			// Walks backwards so removeElementAt does not shift entries still to be visited.
			for (int i = undeleted.size() - 1; i >= 0; i--) {
				File file = new File((String) undeleted.elementAt(i));
				// A file already gone counts as deleted.
				if (!file.exists() || file.delete()) {
					undeleted.removeElementAt(i);
				} else {
					ServiceLogger.logDebug(file.getPath());
				}
			}
		}
	}

	File resolve(String paramFile) {
		if (paramFile == null || paramFile.trim().length() == 0) {
			return null;
		}
		File file = new File(paramFile);
		if (file.isAbsolute()) {
			return file;
		}
		String histDir = null;
		if (server != null && server.getResourceManager() != null) {
			histDir = server.getResourceManager().getHistDir();
		}
		// The server's history directory wins over ServerEnv.histPath.
		if (histDir == null) {
			histDir = ServerEnv.histPath;
		}
		// For example, a.param with /hist gives /hist/a.param. With no directory known, the name
		// stays relative to the working directory.
		return histDir == null ? file : new File(histDir, paramFile);
	}
}
