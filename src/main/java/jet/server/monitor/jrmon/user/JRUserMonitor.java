/*
 * Keeps a local view of user sessions by sending each query and removal to a RemoteMonitorService.
 * That service is reached by casting the MonitorService to JRMonitorService, and local state is
 * used instead when it is absent or throws RemoteException. Every successful full listing replaces
 * the cached session Vector and clears the table of HTTP session ids that getHttpSessionID fills.
 * Removals are sent remotely first and then applied to the local cache. start launches a
 * UserMonitorThread polling at the configured interval; stop and restart need a prior start
 * because they call into that thread.
 */
package jet.server.monitor.jrmon.user;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.UserSession;
import jet.server.intf.jrs.RemoteMonitorService;
import jet.server.log.ServiceLogger;
import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.user.UserMonitor;
import jet.server.monitor.jrmon.JRMonitorService;

public class JRUserMonitor implements UserMonitor
{
	/**
	 * Polling period in milliseconds; UserMonitorThread copies it only when constructed, so a
	 * change takes effect on the next start or restart.
	 */
	private int interval = 10000;	//ms
	private int duration = 600000;
	private boolean started = false;
	private UserMonitorThread monitorThread = null;
	private MonitorService monitorService = null;
	private Vector userSessions = null;
	/**
	 * Maps a session ID to its HTTP session ID, filled only from successful remote lookups so they
	 * can still be answered when the remote service is unavailable.
	 */
	private Hashtable httpSessionIds = null;
	/**
	 * -1 means no timeout is known yet; getSessionTimeout treats a remote answer of -1 the same as
	 * no answer.
	 */
	private int sessionTimeout = -1;
	
	/**
	 * Leaves monitorService null, so the remote-backed methods, which cast and dereference it,
	 * need one of the other constructors.
	 */
	public JRUserMonitor()
	{
		userSessions = new Vector();
		httpSessionIds = new Hashtable();
	}

	public JRUserMonitor(MonitorService monitorService)
	{
		// Takes the polling interval from the service's default.
		this(monitorService, monitorService.getDefaultInterval());
	}
	
	public JRUserMonitor(MonitorService monitorService, int interval)
	{
		this();
		this.monitorService = monitorService;
		this.interval = interval;
	}
	
	public Vector getAllUserSessions()
	{
		Vector vUserSessions = null;
		
		try
		{
			// Only RemoteException is caught, so a MonitorService that is not a JRMonitorService
			// fails here with ClassCastException.
			RemoteMonitorService rms = ((JRMonitorService)this.monitorService).getRemoteMonitorService();
			if(rms != null) vUserSessions = rms.getAllUserSessions();
		}
		catch(RemoteException e)
		{
			ServiceLogger.logError(e);
		}
		
		// A remote answer becomes the new cache and invalidates cached HTTP session ids; otherwise
		// the last good list is returned, which is empty until the first success.
		if(vUserSessions != null)
		{
			this.userSessions = vUserSessions;
			this.httpSessionIds.clear();
		}
		else
		{
			vUserSessions = this.userSessions;
		}
		return vUserSessions;
	}
	
	public Vector getUserSessionsByUser(String userID)
	{
		Vector vUserSessions = null;
		
		try
		{
			RemoteMonitorService rms = ((JRMonitorService)this.monitorService).getRemoteMonitorService();
			if(rms != null) vUserSessions = rms.getUserSessionsByUser(userID);
		}
		catch(RemoteException e)
		{
		}
		
		if(vUserSessions != null)
		{
			// The remote per-user answer is returned as is, and a second remote call refreshes the
			// whole cache.
			this.userSessions = this.getAllUserSessions();
		}
		else if(this.userSessions != null)
		{
			// Fallback filters the cached list under its monitor so concurrent removals cannot
			// shift elements mid-scan; userID must not be null because equals is called on it.
			synchronized (this.userSessions)
			{
				vUserSessions = new Vector();
				int n = this.userSessions.size();
				for(int i = 0; i < n; i++)
				{
					if(userID.equals(((UserSession)this.userSessions.elementAt(i)).getUserID()))
					{
						vUserSessions.addElement(this.userSessions.elementAt(i));
					}
				}
			}
		}
		
		return vUserSessions;
	}

	/**
	 * Sorting happens only remotely; without the service or on RemoteException the input Vector is
	 * returned unchanged.
	 */
	public Vector getSortedUserSessions(Vector vUserSessions, int[] indexes)
	{
		try
		{
			RemoteMonitorService rms = ((JRMonitorService)this.monitorService).getRemoteMonitorService();
			if(rms != null) return rms.getSortedUserSessions(vUserSessions, indexes);
		}
		catch(RemoteException e)
		{
		}
		return vUserSessions;
	}

	public void removeUserSessionBySessionID(String sessionID)
	{
		try
		{
			RemoteMonitorService rms = ((JRMonitorService)this.monitorService).getRemoteMonitorService();
			if(rms != null) rms.removeUserSessionBySessionID(sessionID);
		}
		catch(RemoteException e)
		{
		}
		
		int n;
		UserSession us = null;

		synchronized (this.userSessions)
		{
			n = this.userSessions.size();
			for(int i = 0; i < n; i++)
			{
				us = (UserSession)this.userSessions.elementAt(i);
				String sessID = us.getID();
				if(sessID.equals(sessionID))
				{
					this.userSessions.remove(i);
					this.httpSessionIds.remove(sessID);
					
					i = 0;
					n = this.userSessions.size();
				}
			}
		}
	}

	public void removeUserSessionsByUserID(String userID)
	{
		try
		{
			RemoteMonitorService rms = ((JRMonitorService)this.monitorService).getRemoteMonitorService();
			if(rms != null) rms.removeUserSessionsByUserID(userID);
		}
		catch(RemoteException e)
		{
		}
		
		int n;
		UserSession us = null;

		// Scans the cache under its lock and drops every session of the user together with its
		// cached HTTP session id.
		synchronized (this.userSessions)
		{
			n = this.userSessions.size();
			for(int i = 0; i < n; i++)
			{
				us = (UserSession)this.userSessions.elementAt(i);
				if(us.getUserID().equals(userID))
				{
					this.userSessions.remove(i);
					this.httpSessionIds.remove(us.getID());
					
					// restart the scan from the first element
					i = -1;
					n = this.userSessions.size();
				}
			}
		}
	}		
	
	public void removeAllSelectedUserSessions(String[] sessionIDs)
	{
		try
		{
			RemoteMonitorService rms = ((JRMonitorService)this.monitorService).getRemoteMonitorService();
			if(rms != null) rms.removeAllSelectedUserSessions(sessionIDs);
		}
		catch(RemoteException e)
		{
		}

		// Each ID is then removed locally through removeUserSessionBySessionID, which also repeats
		// the remote single-session removal per ID.
		for(int i = 0; i < sessionIDs.length; i++)
		{
			this.removeUserSessionBySessionID(sessionIDs[i]);	
		}
	}

	public void removeAllUserSessions()
	{
		try
		{
			RemoteMonitorService rms = ((JRMonitorService)this.monitorService).getRemoteMonitorService();
			if(rms != null) rms.removeAllUserSessions();
		}
		catch(RemoteException e)
		{
		}
		// The local cache is cleared even when the remote call was skipped or failed.
		this.userSessions.clear();
		this.httpSessionIds.clear();
	}	
	
	public String getHttpSessionID(String sessionID)
	{
		// A null ID returns null before any remote call, which also keeps a null key out of the
		// Hashtable.
		if(sessionID == null) return null;
		String httpSessID = null;
		
		try
		{
			RemoteMonitorService rms = ((JRMonitorService)this.monitorService).getRemoteMonitorService();
			if(rms != null) httpSessID = rms.getHttpSessionID(sessionID);
		}
		catch(RemoteException e)
		{
		}
		
		// Successful lookups are remembered; on failure the last remembered value, or null, is
		// returned.
		if(httpSessID != null)
		{
			this.httpSessionIds.put(sessionID, httpSessID);
		}
		else
		{
			httpSessID = (String)this.httpSessionIds.get(sessionID);
		}
		
		return httpSessID;
	}
		
	/**
	 * The local value is stored only when the remote service is absent or the remote call throws;
	 * after a remote success it is
	 * refreshed by the next getSessionTimeout.
	 */
	public void setSessionTimeout(int timeout)
	{
		try
		{
			RemoteMonitorService rms = ((JRMonitorService)this.monitorService).getRemoteMonitorService();
			if(rms != null) rms.setSessionTimeout(timeout);
			else this.sessionTimeout = timeout;
		}
		catch(RemoteException e)
		{
			this.sessionTimeout = timeout;
		}
	}
	
	public int getSessionTimeout()
	{
		int timeout = -1;
		
		try
		{
			RemoteMonitorService rms = ((JRMonitorService)this.monitorService).getRemoteMonitorService();
			if(rms != null) timeout = rms.getSessionTimeout();
		}
		catch(RemoteException e)
		{
		}
		
		// A remote value other than -1 updates the local copy; otherwise the local copy, from
		// setSessionTimeout fallbacks or an earlier read, is returned.
		if(timeout != -1)
		{
			this.sessionTimeout = timeout;
		}
		else
		{
			timeout = this.sessionTimeout;
		}
		
		return timeout;
	}
	
	public int getValidUserSessionNums()
	{
		// Counts through getAllUserSessions, so each call also refreshes the cache and clears the
		// HTTP session id table when the remote service answers.
		return this.getAllUserSessions().size();
	}

	public void setInterval(int interval)
	{
		this.interval = interval;
	}
	
	public int getInterval()
	{
		return this.interval;
	}
	
	public void setDuration(int duration)
	{
		this.duration = duration;
	}
	
	public int getDuration()
	{
		return this.duration;
	}
	
	public void start()
	{
		// Each call builds a fresh thread that reads the current interval.
		this.monitorThread = new UserMonitorThread(this);
		this.monitorThread.start();
		this.started = true;
	}

	public void restart()
	{
		// stopRun only sets a flag, so the old thread may finish its current sleep and check while
		// the new one runs.
		this.monitorThread.stopRun();
		this.start();
	}
	
	public void stop()
	{
		// Requires a prior start; the thread leaves its loop at the next check of its flag.
		this.monitorThread.stopRun();
		this.started = false;
	}

	public boolean isStarted()
	{
		return this.started;
	}	

	public void update()
	{
	}
	
	public MonitorService getMonitorService()
	{
		return this.monitorService;
	}
	
}
