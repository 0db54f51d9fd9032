package jet.server.jrc;

import java.io.File;

import jet.server.ServerEnv;
import jet.server.jrserver.JROndemandReportManager;
import jet.server.jrserver.JRResourceManager;
import jet.server.jrserver.JRRptServer;

/**
 * Cleans up the report server's temporary results every minute, until stopRun(): deletes the
 * files of the temp folder older than the result life (ServerEnv.getResultLife()) and drops the
 * large reports that timed out.
 */
public class DelTempFileThread extends Thread {
	private JRRptServer rptServer;
	private JROndemandReportManager ondemandManager;
	private volatile boolean running = true;

	public DelTempFileThread(JRRptServer rptServer, JROndemandReportManager ondemandManager) {
		super("DelTempFile");
		this.rptServer = rptServer;
		this.ondemandManager = ondemandManager;
		setDaemon(true);
		// The thread starts itself here. Calling start() again throws IllegalThreadStateException.
		start();
	}

	public void run() {
		while (running) {
			try {
				// The first clean-up runs one minute after start, not at once.
				Thread.sleep(60 * 1000);
			} catch (InterruptedException e) {
				return;
			}
			// Skips the clean-up if stopRun came while the thread was asleep but not interrupted
			// in time.
			if (running)
				clean();
		}
	}

	private void clean() {
		if (rptServer != null && rptServer.getResourceManager() != null) {
			File[] files = new File(((JRResourceManager) rptServer.getResourceManager()).getTempDir()).listFiles();
			// The result life is in seconds. With 3600, files last changed over an hour ago go.
			long oldest = System.currentTimeMillis() - ServerEnv.getResultLife() * 1000;
			// listFiles returns null when the folder is missing or unreadable. Sub folders are
			// never deleted, as only plain files pass.
			for (int i = 0; files != null && i < files.length; i++)
				if (files[i].isFile() && files[i].lastModified() < oldest)
					files[i].delete();
		}
		if (ondemandManager != null)
			ondemandManager.removeLargeReportIfTimeout();
	}

	public void stopRun() {
		running = false;
		interrupt();
	}
}
