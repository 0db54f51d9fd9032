/*
 * Owns one shared ActiveQueue built on TableProxyExecutor. getQueue recreates the queue after
 * distroyQueue and activates it on every call, while distroyQueue waits for it to drain first.
 */
package jet.server.jrc;

import jet.server.event.util.ActiveQueue;
import jet.server.log.ServiceLogger;

/**
 * TableProxyExecutorQueue Factory
 * 
 */
public abstract class TableProxyExecutorQueueFactory {

	private static ActiveQueue queue = new ActiveQueue(TableProxyExecutor
			.getInstance(), 1);

	/**
	 * Get TableProxyExecutorQueue
	 * 
	 * @return the activated queue
	 */
	public static ActiveQueue getQueue() {
		if (queue == null) {
			queue = new ActiveQueue(TableProxyExecutor.getInstance(), 1);
		}
		queue.activate();
		return queue;
	}

	/**
	 * Distroy TableProxyExecutorQueue once it has been emptied
	 */
	public static void distroyQueue() {
		if (queue != null) {
			// Polls every five seconds and only destroys the queue once it is empty; nulling it
			// lets getQueue build a new one.
			while (!queue.isEmpty()) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					ServiceLogger.logError(e, 3);
				}
			}
			queue.distroy();
			queue = null;
		}
	}

}
