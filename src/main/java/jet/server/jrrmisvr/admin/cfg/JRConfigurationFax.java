/*
 * Presents a remote fax-configuration object as the local ConfigurationFax interface, forwarding
 * each property getter and setter to the same-named remote method. Every RemoteException is logged
 * through ServiceLogger. Getters then return 0 for ints, null for strings and false for
 * viaFaxServer, and setters return normally. Properties are read and written independently: no
 * method here checks another property's value, so any combination can be set.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.ConfigurationFax;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationFax;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigurationFax implements ConfigurationFax {
	/**
	 * Set once by the constructor. A null reference would throw NullPointerException on the first
	 * call, outside the RemoteException handlers.
	 */
	private RemoteConfigurationFax remote;
	
	/**
	 * Stores the reference only; nothing in this body throws despite the throws clause.
	 */
	public JRConfigurationFax(RemoteConfigurationFax remoteObject) throws Exception {
		remote = remoteObject;
	}
	
	/**
	 * Integer settings fall back to 0, which a caller cannot distinguish from a stored 0.
	 */
	public int getDialing() {
		try {
			return remote.getDialing();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return 0;
		}
	}
	
	public int getFlowCommand() {
		try {
			return remote.getFlowCommand();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return 0;
		}
	}
	
	public int getFlowControl() {
		try {
			return remote.getFlowControl();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return 0;
		}
	}
	
	/**
	 * Returns null on failure, so callers that pass the result on should null-check it.
	 */
	public String getInitString() {
		try {
			return remote.getInitString();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return null;
		}
	}
	
	public int getMaxRetries() {
		try {
			return remote.getMaxRetries();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return 0;
		}
	}
	
	public int getModemClass() {
		try {
			return remote.getModemClass();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return 0;
		}
	}
	
	public String getPort() {
		try {
			return remote.getPort();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return null;
		}
	}
	
	/**
	 * The value is forwarded as a plain int with no unit conversion on this side.
	 */
	public int getTimeOut() {
		try {
			return remote.getTimeOut();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return 0;
		}
	}
	
	/**
	 * Setters log and swallow the RemoteException, so a failed write returns normally.
	 */
	public void setDialing(int dialing) {
		try {
			remote.setDialing(dialing);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	public void setFlowCommand(int flowCommand) {
		try {
			remote.setFlowCommand(flowCommand);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	public void setFlowControl(int flowControl) {
		try {
			remote.setFlowControl(flowControl);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	public void setInitString(String initString) {
		try {
			remote.setInitString(initString);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	public void setMaxRetries(int maxRetries) {
		try {
			remote.setMaxRetries(maxRetries);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	public void setModemClass(int modemClass) {
		try {
			remote.setModemClass(modemClass);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}

	public void setPort(String port) {
		try {
			remote.setPort(port);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	public void setViaFaxServer(boolean viaFaxServer) {
		try {
			remote.setViaFaxServer(viaFaxServer);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	/**
	 * Boolean getter without a get or is prefix; on failure it reports false.
	 */
	public boolean viaFaxServer() {
		try {
			return remote.viaFaxServer();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return false;
		}
	}
	
	public void setConnector(String connector) {
		try {
			remote.setConnector(connector);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}

	public String getConnector() {
		try {
			return remote.getConnector();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return null;
		}
	}
	
	/**
	 * The address is sent as a String without parsing or validation here.
	 */
	public void setServerIP(String ip) {
		try {
			remote.setServerIP(ip);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	public String getServerIP() {
		try {
			return remote.getServerIP();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return null;
		}
	}
	
	/**
	 * No range check on the port: any int is forwarded.
	 */
	public void setServerPort(int port) {
		try {
			remote.setServerPort(port);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	public int getServerPort() {
		try {
			return remote.getServerPort();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return 0;
		}
	}
	
	public void setUserID(String userID) {
		try {
			remote.setUserID(userID);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	public String getUserID() {
		try {
			return remote.getUserID();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return null;
		}
	}
	
	/**
	 * The password is forwarded as a plain String, and getPassword returns it the same way, with
	 * null on failure.
	 */
	public void setPassword(String password) {
		try {
			remote.setPassword(password);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	public String getPassword() {
		try {
			return remote.getPassword();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return null;
		}
	}
	
	public void setUserName(String userName) {
		try {
			remote.setUserName(userName);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	public String getUserName() {
		try {
			return remote.getUserName();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return null;
		}
	}
	
	public void setSpecParameters(String parameter) {
		try {
			remote.setSpecParameters(parameter);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
	
	public String getSpecParameters() {
		try {
			return remote.getSpecParameters();
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
			return null;
		}
	}
	
	/**
	 * Pairs with getTimeOut: it forwards the int and logs on failure, with no return value.
	 */
	public void setTimeOut(int timeOut) {
		try {
			remote.setTimeOut(timeOut);
		} catch (RemoteException rex) {
			ServiceLogger.logError(rex);
		}
	}
}
