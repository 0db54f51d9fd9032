/*
 * Command-line maintenance tool that turns each option into a key in a Properties set, copies
 * those keys into the JVM system properties, runs the server's database environment check, and
 * then backs up the systables and profiling databases to the files named by the backup options.
 * Restore and cleanup options only become system properties before ServerEnv.checkDBEnv runs.
 * Afterwards every database of the default workspace is closed, the process waits three seconds
 * and exits with status 0.
 */
package jet.server.tools;

import java.util.Iterator;
import java.util.Properties;

import jet.server.ServerEnv;
import jet.server.api.db.DBManager;
import jet.server.api.db.Database;
import jet.server.api.db.Workspace;
import jet.server.db.core.DatabaseImpl;

public final class DBMaintain {
	public static void main(String[] args) {
		Properties props = new Properties();
		int nargs = args.length;

		// With no arguments nothing is opened; usage goes to standard error and main returns
		// without calling System.exit.
		if (nargs < 1) {
			printUsage();
			return;
		}
		// Options are read left to right, and a later option writing the same key replaces the
		// earlier value, so "-Bsystables:a -Bsystables:b" backs up to b. Any unrecognized
		// argument, or "-?" at any position, prints usage and returns before any property is
		// applied.
		for (int i = 0; i < nargs; i++) {
			String arg = args[i];
			if ("-?".equals(arg)) {
				printUsage();
				return;
			}
			// Only this flag is compared case-insensitively; the prefixed options must match case
			// exactly.
			if ("-cleanup".equalsIgnoreCase(arg)) {
				props.setProperty("check.systables", "true");
			} else if (arg.startsWith("-B0systables:")) {
				// The 0 variants also set a type key of "DB" next to the same file key that the
				// plain variant writes.
				props.setProperty("backup-type", "DB");
				props.setProperty("backup.systables", arg.substring("-B0systables:".length()));
			} else if (arg.startsWith("-Bsystables:")) {
				props.setProperty("backup.systables", arg.substring("-Bsystables:".length()));
			} else if (arg.startsWith("-Bprofiling:")) {
				props.setProperty("backup.profiling", arg.substring("-Bprofiling:".length()));
			} else if (arg.startsWith("-R0systables:")) {
				props.setProperty("restore-type", "DB");
				props.setProperty("restore.systables", arg.substring("-R0systables:".length()));
			} else if (arg.startsWith("-Rsystables:")) {
				props.setProperty("restore.systables", arg.substring("-Rsystables:".length()));
			} else if (arg.startsWith("-Rprofiling:")) {
				props.setProperty("restore.profiling", arg.substring("-Rprofiling:".length()));
			} else {
				printUsage();
				return;
			}
		}
		new DBMaintain().checkDBEnv(props);

        // Closing runs even after a failed backup, because checkDBEnv prints that failure and
        // returns instead of throwing. Each element is cast to DatabaseImpl, so a workspace
        // holding another Database implementation would throw ClassCastException here.
        for (Iterator itr = DBManager.getDefaultWorkspace().databases().iterator(); itr.hasNext();) {
            DatabaseImpl db = (DatabaseImpl)itr.next();
            db.close();
        }

        try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		System.exit(0);
	}

	private static void printUsage() {
		printLine("Usage: java jet.server.tools.DBMaintain [options]");
		printLine("Options:");
		printLine("  -?\t\tprint this help message");
		printLine("  -cleanup\tcheck integrality of server data and cleanup invalid data");
		printLine("  -Bsystables:<filename>\r\n\t\tbackup systables database to an appointed file");
		printLine("  -B0systables:<filename>\r\n\t\tbackup systables database without external data");
		printLine("  -Bprofiling:<filename>\r\n\t\tbackup profiling database to an appointed file");
		printLine("  -Rsystables:<filename>\r\n\t\trestore systables database from an appointed file");
		printLine("  -R0systables:<filename>\r\n\t\trestore systables database and exclude external data");
		printLine("  -Rprofiling:<filename>\r\n\t\trestore profiling database from an appointed file");
	}

	private static void printLine(String line) {
		System.err.println(line);
	}

	private DBMaintain() {
	}

	void checkDBEnv(Properties props) {
		// The copy into system properties comes first so the environment check runs with the
		// command-line settings already in place.
		System.getProperties().putAll(props);
		ServerEnv.checkDBEnv();

		Workspace ws = DBManager.getDefaultWorkspace();
		Database db = null;
		String path = props.getProperty("backup.systables");

		// A missing or blank path, such as from "-Bsystables:" with nothing after the colon, skips
		// this backup; a missing workspace or database skips it silently.
		if (path != null && path.trim().length() > 0 && ws != null) {
			db = ws.databases("systables");
			if (db != null) {
				try {
					String backupType = props.getProperty("backup-type");
					// Present only when -B0systables was given, the one option that writes
					// backup-type.
					if (backupType != null)
						db.setProperty("backup-type", backupType);
					db.backup(path);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		}
		path = props.getProperty("backup.profiling");
		// Same checks as above, but no backup type is applied to the profiling database.
		if (path != null && path.trim().length() > 0 && ws != null) {
			db = ws.databases("profiling");
			if (db != null) {
				try {
					db.backup(path);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}
}
