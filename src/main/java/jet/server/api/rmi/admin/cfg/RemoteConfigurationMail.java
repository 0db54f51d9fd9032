package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationMail.
 */
public interface RemoteConfigurationMail extends Remote
{
	public boolean getAuthentication() throws RemoteException;

	public int getDefaultMailFormat() throws RemoteException;

	public boolean getEnableCompress() throws RemoteException;

	public String getMailBox() throws RemoteException;

	/**
	 * The Vector comes back by serialization, so changing it does not change the formats the
	 * server keeps.
	 */
	public Vector getMailFormats() throws RemoteException;

	public int getMailPort() throws RemoteException;

	public String getMailServer() throws RemoteException;

	public int getMaxMailSize() throws RemoteException;

	public void setAuthentication(boolean value) throws RemoteException;

	public void setEnableCompress(boolean value) throws RemoteException;

	public void setMailBox(String mbox) throws RemoteException;

	/**
	 * This is the setter paired with getDefaultMailFormat, even though the names differ.
	 */
	public void setMailFormat(int format) throws RemoteException;

	public void setMailPort(int value) throws RemoteException;

	public void setMailServer(String host) throws RemoteException;

	public void setMaxMailSize(int value) throws RemoteException;
}
