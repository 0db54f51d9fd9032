package jet.server.api.rmi.admin.cfg;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.ConfigurationAdhocUpload.
 */
public interface RemoteConfigurationAdhocUpload extends Remote
{
	/**
	 * The array is a copy, so use setUploadEnable to change which types are enabled.
	 */
	public String[] getUploadEnableFileTypes() throws RemoteException;

	public int getUploadUpperSize() throws RemoteException;

	public boolean isUploadEnable(String fileType) throws RemoteException;

	public void setUploadEnable(String fileType, boolean enable) throws RemoteException;

	public void setUploadUpperSize(int upperSize) throws RemoteException;
}
