/*
 * Wraps a remote console appender configuration, adding layout, pattern-conversion and target
 * access to the name, threshold and selected properties forwarded by JRConfigAppender. This class
 * and its parent hold the same stub; this one is typed narrowly enough to reach the console-only
 * calls. Failures are logged and turned into a null result or a silent no-op.
 */
package jet.server.jrrmisvr.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigConsoleAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigConsoleAppender;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigConsoleAppender extends JRConfigAppender implements
		ConfigConsoleAppender 
{
	/**
	 * Same object the parent stores, kept here under the narrower type because the parent's field
	 * is private and typed only as RemoteConfigAppender.
	 */
	private RemoteConfigConsoleAppender remote;
	
	public JRConfigConsoleAppender(RemoteConfigConsoleAppender remote) throws Exception
	{
		super(remote);
		this.remote = remote;
	}
	
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigConsoleAppender#getLayout()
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
	 * @see jet.server.api.admin.cfg.logger.ConfigConsoleAppender#getPatternConversion()
	 */
	public String getPatternConversion() 
	{
		try {
			return remote.getPatternConversion();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			// Returning from inside the catch gives the same null fallback as returning after the
			// block, as getLayout does.
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigConsoleAppender#getTarget()
	 */
	public String getTarget() 
	{
		try {
			return remote.getTarget();
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigConsoleAppender#setLayout(java.lang.String)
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
	 * @see jet.server.api.admin.cfg.logger.ConfigConsoleAppender#setPatternConversion(java.lang.String)
	 */
	public void setPatternConversion(String sValue) 
	{
		try {
			remote.setPatternConversion(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.logger.ConfigConsoleAppender#setTarget(java.lang.String)
	 */
	public void setTarget(String sValue) 
	{
		try {
			remote.setTarget(sValue);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

}
