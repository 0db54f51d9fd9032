/*
 * Shared queue callback that runs each queued TableProxy and logs any Throwable it raises.
 */
package jet.server.jrc;

import jet.server.event.util.ActiveQueue;
import jet.server.log.ServiceLogger;

public class TableProxyExecutor implements ActiveQueue.CallBack {
	
	private static TableProxyExecutor instance = new TableProxyExecutor(); 
	
	private TableProxyExecutor(){
	}
	
	/**
	 * Get Instance
	 * 
	 * @return the shared executor
	 */
	public static TableProxyExecutor getInstance(){
		return instance;
	}

	public void method(Object o) {
		// The cast is outside the try, so an item that is not a TableProxy throws
		// ClassCastException to the caller.
		TableProxy tableProxy = (TableProxy) o;
		try {
			tableProxy.invoke();
		} catch (Throwable t) {
			ServiceLogger.logError(t);
		}
	}

}
