/*
 * Engine context that times its own use: createJREngine records the start time and builds the
 * JREngine, exit replaces that start with the elapsed milliseconds, and time returns whichever
 * value is stored. decRptEngineRef does nothing.
 */
package jet.server.jrc.engine;

import java.rmi.RemoteException;

import jet.bean.JREngine;
import jet.server.jrserver.JRResourceManager;

public class JRTestReportEngine extends JREngineContext {
	private long currentTimeMillis = -1;

	public JRTestReportEngine(JRResourceManager JRResourceManager, EngineManager em) throws RemoteException {
		super(JRResourceManager, em);
	}

	public void createJREngine(String engineId, String type, String engineDef, boolean jit) {
		currentTimeMillis = System.currentTimeMillis();
		jrengine = new JREngine(engineId,type, engineDef, jit);
	}

	public void exit() {
		currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
	}

	public long time() {
		return currentTimeMillis;
	}

	public void decRptEngineRef() {
		return;
	}

}
