/*
 * Runs the context's bursting executor init on a separate thread and reports any failure to the
 * context and the log; dequeueEngine runs in finally, after success or failure.
 */
package jet.server.jrc.engine;

import java.rmi.RemoteException;

import jet.server.log.ServiceLogger;

class PrepareBurstingDataThread extends Thread {

	JREngineContext context = null;

	PrepareBurstingDataThread(JREngineContext context) {
		this.context = context;
	}

	public void run() {
		try {
			context.burstingExecutor.init();
			ServiceLogger.logDebug(6600237, context, 6);
		} catch (Exception e) {
			try {
				context.failToPrepareData(e);
			} catch (RemoteException re) {
				ServiceLogger.logError(re);
			}
			ServiceLogger.logError(e);
		} finally {
			context.dequeueEngine();
		}
	}
}
