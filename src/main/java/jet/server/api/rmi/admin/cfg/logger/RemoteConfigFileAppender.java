package jet.server.api.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

/**
 * The remote form of jet.server.api.admin.cfg.logger.ConfigFileAppender.
 */
public interface RemoteConfigFileAppender extends RemoteConfigAppender
{
	public int getBufferSize() throws RemoteException;

	public java.lang.String getFileName() throws RemoteException;

	public java.lang.String getLayout() throws RemoteException;

	public java.lang.String getPatternConversion() throws RemoteException;

	public boolean isAppendable() throws RemoteException;

	public boolean isBufferedIO() throws RemoteException;

	public void setAppendable(boolean appendable) throws RemoteException;

	/**
	 * The buffer size is set apart from the buffered IO flag, and this interface does not tie the
	 * two together.
	 */
	public void setBufferSize(int bufferSize) throws RemoteException;

	public void setBufferedIO(boolean bufferedIO) throws RemoteException;

	public void setFileName(java.lang.String fileName) throws RemoteException;

	public void setLayout(java.lang.String layout) throws RemoteException;

	public void setPatternConversion(java.lang.String patternConversion) throws RemoteException;
}
