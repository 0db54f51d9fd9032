package jet.server.jrc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import jet.server.ServerEnv;

/**
 * Keeps the engine errors of each temporary result for as long as results live
 * (ServerEnv.getResultLife()): I(result, errors) keeps them, I(result) gives them, and the thread
 * drops the expired ones every minute until I() stops it.
 */
public class EngineErrorsMgrThread extends Thread {
	private Hashtable errors = new Hashtable();
	private Hashtable times = new Hashtable();
	private volatile boolean running = true;

	public EngineErrorsMgrThread() {
		super("EngineErrorsMgr");
		setDaemon(true);
		start();
	}

	public void run() {
		while (running) {
			try {
				Thread.sleep(60 * 1000);
			} catch (InterruptedException e) {
				return;
			}
			// With a result life of 600 seconds, errors kept more than ten minutes ago are
			// dropped.
			long oldest = System.currentTimeMillis() - ServerEnv.getResultLife() * 1000;
			// Hashtable's keys() enumeration is not fail-fast, so removing entries while walking
			// it throws no ConcurrentModificationException.
			for (Enumeration results = times.keys(); results.hasMoreElements();) {
				Object result = results.nextElement();
				if (((Long) times.get(result)).longValue() < oldest) {
					times.remove(result);
					errors.remove(result);
				}
			}
		}
	}

	/** Keeps the engine errors of the result. */
	public void I(String result, List engineErrors) {
		errors.put(result, engineErrors);
		// Keeping errors again for the same result resets its time, so they live one more full
		// result life.
		times.put(result, new Long(System.currentTimeMillis()));
	}

	/** @return the engine errors of the result, null if none are kept */
	public List I(String result) {
		// After the sweep drops a result, this returns null as for one never kept.
		return (List) errors.get(result);
	}

	/** Stops the thread and drops every error. */
	public void I() {
		running = false;
		interrupt();
		errors.clear();
		times.clear();
	}
}
