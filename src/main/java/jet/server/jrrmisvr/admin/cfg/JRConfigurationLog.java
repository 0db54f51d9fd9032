/*
 * Adapts a remote logging configuration stub to the local ConfigurationLog interface. load and
 * update forward straight to the stub. getLoggers fetches the remote logger stubs and wraps each
 * one in a JRConfigLogger, so callers receive local ConfigLogger objects. Failures are logged
 * through ServiceLogger and turned into no result: nothing for load, false for update, null for
 * getLoggers.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationLog;
import jet.server.api.admin.cfg.logger.ConfigLogger;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationLog;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger;
import jet.server.jrrmisvr.ServiceLogger;
import jet.server.jrrmisvr.admin.cfg.logger.JRConfigLogger;

public class JRConfigurationLog implements ConfigurationLog {

	private RemoteConfigurationLog remote;
	
	/**
	 * The stub is stored unchecked; a null one makes the first call throw NullPointerException,
	 * which load and update do not catch.
	 */
	public JRConfigurationLog(RemoteConfigurationLog configLog) throws Exception{
		remote = configLog;
	}
	
	public void load() {
		try {
			remote.load();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		} 
	}

	/**
	 * false comes either from the remote side's own answer or from a logged RemoteException.
	 */
	public boolean update() {
		try {
			return remote.update();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		} 
		return false;
	}
	
	/**
	 * Builds an array the size of the remote Vector and fills it in enumeration order, so
	 * loggers[i] wraps the i-th remote element. For example, three stubs give a three-slot array
	 * whose index 0 wraps the first.
	 */
	public ConfigLogger[] getLoggers() {
		try {
			Vector v = remote.getLoggers();
			ConfigLogger[] loggers = new ConfigLogger[v.size()];
			int i = 0;
			RemoteConfigLogger config;
			JRConfigLogger jrconfig;
			for(Enumeration e = v.elements(); e.hasMoreElements(); ){
				// Each element must be a RemoteConfigLogger; any other type throws
				// ClassCastException, which the general Exception handler below logs.
				config = (RemoteConfigLogger)e.nextElement();
				jrconfig = new JRConfigLogger(config);
				loggers[i++] = jrconfig;
			}
			return loggers;
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		} catch (Exception e) {
			ServiceLogger.logError(e);
		} 
		return null;
	}
	public int getBufferSize(int id) {
		throw new UnsupportedOperationException();
	}

	public String getDescription(int id) {
		throw new UnsupportedOperationException();

	}

	public int getFlushTime(int id) {
		throw new UnsupportedOperationException();

	}

	public String getHost(int id, String type) {
		throw new UnsupportedOperationException();
	}

	public int getLogLevel(int id) {
		throw new UnsupportedOperationException();

	}

	public String[] getLogLevelList() {
		throw new UnsupportedOperationException();

	}

	public String getLogToFilename(int id) {
		throw new UnsupportedOperationException();

	}

	public int getLogToType(int id) {
		throw new UnsupportedOperationException();

	}

	public String[] getOutTypeList() {
		throw new UnsupportedOperationException();

	}

	public int getPort(int id, String type) {
		throw new UnsupportedOperationException();

	}

	public int getRolloverSize(int id) {
		throw new UnsupportedOperationException();

	}

	public String[] getTypeList() {
		throw new UnsupportedOperationException();

	}

	public String[] getTypePromptList() {
		throw new UnsupportedOperationException();
	}

	public void loadProperties() {
		throw new UnsupportedOperationException();

	}

	public void setBufferSize(int id, int buffer) {
		throw new UnsupportedOperationException();
	}

	public void setFlushTime(int id, int flush) {
		throw new UnsupportedOperationException();
	}

	public void setHost(int id, String value) {
		throw new UnsupportedOperationException();
	}

	public void setLogLevel(int id, int logLevel) {
		throw new UnsupportedOperationException();
	}

	public void setLogToFilename(int id, String filename) {
		throw new UnsupportedOperationException();

	}

	public void setLogToType(int id, int logTo) {
		throw new UnsupportedOperationException();
	}

	public void setPort(int id, int value) {
		throw new UnsupportedOperationException();
	}

	public void setRolloverSize(int id, int value) {
		throw new UnsupportedOperationException();

	}
}
