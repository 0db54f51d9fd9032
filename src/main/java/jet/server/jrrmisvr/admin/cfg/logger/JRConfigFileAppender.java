/*
 * Wraps a remote file appender configuration: file name, layout, pattern conversion, append mode,
 * buffered IO and buffer size, plus the base properties from JRConfigAppender. Its constructor
 * accepts any RemoteConfigFileAppender. The rolling and daily rolling wrappers build on it by
 * passing their own, more specific stubs up through super. Each getter and setter is a single
 * forwarded remote call whose RemoteException is logged and absorbed, so setters give no sign of
 * failure and getters fall back to null, false or 0.
 */
package jet.server.jrrmisvr.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigFileAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigFileAppender extends JRConfigAppender implements
		ConfigFileAppender 
{
	/**
	 * Narrow-typed copy of the stub handed to the parent; both fields point at one remote object,
	 * so base and file-specific calls act on the same appender.
	 */
	private RemoteConfigFileAppender remote;
	
	public JRConfigFileAppender(RemoteConfigFileAppender remote) throws Exception
	{
		// Java requires the super call first; the parent keeps the stub for getName, getThreshold
		// and the selected flag.
		super(remote);
		this.remote = remote;
	}
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigFileAppender#getBufferSize()
	 */
	public int getBufferSize() 
	{
		try {
			return remote.getBufferSize();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		// 0 is only a failure fallback: after a logged RemoteException a caller cannot tell it
		// from a real buffer size of 0.
		return 0;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigFileAppender#getFileName()
	 */
	public String getFileName() 
	{
		try {
			return remote.getFileName();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigFileAppender#getLayout()
	 */
	public String getLayout() 
	{
		try {
			return remote.getLayout();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigFileAppender#getPatternConversion()
	 */
	public String getPatternConversion() 
	{
		try {
			return remote.getPatternConversion();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigFileAppender#isAppendable()
	 */
	public boolean isAppendable() 
	{
		try {
			return remote.isAppendable();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		// A failed call reads as not appendable, the same as a remote value of false.
		return false;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigFileAppender#isBufferedIO()
	 */
	public boolean isBufferedIO() 
	{
		try {
			return remote.isBufferedIO();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigFileAppender#setAppendable(boolean)
	 */
	public void setAppendable(boolean bValue) 
	{
		try {
			remote.setAppendable(bValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigFileAppender#setBufferedIO(boolean)
	 */
	public void setBufferedIO(boolean bValue) 
	{
		try {
			remote.setBufferedIO(bValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigFileAppender#setBufferSize(int)
	 */
	public void setBufferSize(int iBufferSize) 
	{
		try {
			// No range check is made here, so a negative size is forwarded as given.
			remote.setBufferSize(iBufferSize);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigFileAppender#setFileName(java.lang.String)
	 */
	public void setFileName(String sValue) 
	{
		try {
			remote.setFileName(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigFileAppender#setLayout(java.lang.String)
	 */
	public void setLayout(String sValue) 
	{
		try {
			remote.setLayout(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigFileAppender#setPatternConversion(java.lang.String)
	 */
	public void setPatternConversion(String sValue) 
	{
		try {
			remote.setPatternConversion(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

}
