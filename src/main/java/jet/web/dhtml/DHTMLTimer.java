package jet.web.dhtml;

/**
 * The daemon thread that has the DHTML service scan its sessions for report sets that timed out,
 * once a minute.
 */
public class DHTMLTimer extends Thread {
	static final long INTERVAL = 60 * 1000L;

	private DHTMLService service;

	public DHTMLTimer(DHTMLService service) {
		super("DHTML timer");
		// A daemon, so it never keeps the JVM running.
		setDaemon(true);
		this.service = service;
	}

	public void run() {
		while (true) {
			try {
				sleep(INTERVAL);
			} catch (InterruptedException e) {
				// An interrupt ends the scans for good.
				return;
			}
			service.scan();
		}
	}
}
