/*
 * Lets a monitor list, sort and end user sessions held by the report server's session manager, and
 * read or change the default session timeout. Listing copies the manager's sessions into a new
 * Vector, which the by-user filter and the per-user logout then walk. Sorting stores the chosen
 * columns in a field and hands this object to MiniSort as the comparer. The timeout setter updates
 * the manager at once, then writes the value into the server properties file.
 */
package jet.server.jrserver.monitor;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.RptServer;
import jet.server.api.UserSession;
import jet.server.api.UserSessionManager;
import jet.server.api.monitor.UserSessionMonitor;
import jet.server.jrserver.JRUserSessionManager;
import jet.server.log.ServiceLogger;

import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

public class JRUserSessionMonitor implements UserSessionMonitor, SortCompareInterface {
	
	private RptServer server = null;
	/**
	 * Set by each getSortedUserSessions call and read during that sort; it starts as an empty
	 * array.
	 */
	private int[] sortColumns = null;
	private ExProperties sessionProps;
	private String serverPropName;
    
    /**
     * Server properties are read once here, or by setSessionTimeout if this read fails.
     * setSessionTimeout saves this snapshot, so the file gets the contents read plus the timeout.
     */
    public JRUserSessionMonitor(RptServer server) {
        this.server = server;
        sortColumns = new int[0];
        sessionProps = new ExProperties();
        serverPropName = ServerEnv.getServPropName();
        try {
			sessionProps.load(serverPropName);
		} catch (IOException e) {
			sessionProps = null;
			ServiceLogger.logError(e);
		}
    }

	/**
	 * The result is a snapshot taken at call time, separate from the manager's enumeration.
	 */
	public Vector getAllUserSessions() {
		Vector v = new Vector();
		Enumeration ss = server.getUserSessionManager().getAllUserSessions();
		while (ss.hasMoreElements()) {
			v.addElement(ss.nextElement());
		}
		return v;
	}

	public Vector getAllUserSessionsByUserID(String userID) {
		Vector userSessions = null;
		Vector allOtherUserSessions = new Vector();
		Vector allUserSessions = getAllUserSessions();
		int n = allUserSessions.size();
		for (int i=0; i< n; i++) {
			UserSession s = (UserSession)allUserSessions.elementAt(i);
			// User IDs match ignoring case.
			if (s.getUserID().equalsIgnoreCase(userID) )
				allOtherUserSessions.addElement(s);
		}
		userSessions = allOtherUserSessions;
		return userSessions;
	}

	public Vector getSortedUserSessions(Vector allUserSessions, int[] columns) {
        this.sortColumns = columns;
        // columns must hold at least one index, because isExchangeSortOrder reads the first entry
        // without a length check. Indexes past the sixth are ignored.
        return MiniSort.sort(allUserSessions, this);
	}

	public void removeUserSessionBySessionID(String sessionID) {
		server.getUserSessionManager().logout(server.getUserSessionManager().getUserSession(sessionID));
	}

	public void removeUserSessionsByUserID(String userID) {
		// The count n is fixed from the snapshot before any logout, so logging out does not change
		// the list being walked.
		Vector v = getAllUserSessionsByUserID(userID);
		int n = v.size();
		for (int i=0; i< n; i++) {
			UserSession s = (UserSession)v.elementAt(i);
			server.getUserSessionManager().logout(s);
		}
	}

	public void removeAllSelectedUserSessions(String[] sessionISs) {
		int n = sessionISs.length;
		for (int i=0; i<n; i++) {
			UserSession s = server.getUserSessionManager().getUserSession(sessionISs[i]);
			server.getUserSessionManager().logout(s);
		}
	}

	public void removeAllUserSessions() {
		Enumeration ss = server.getUserSessionManager().getAllUserSessions();
		while (ss.hasMoreElements()) {
			server.getUserSessionManager().logout((UserSession)ss.nextElement());
		}
	}
	
	public void setSessionTimeout(int seconds) {
		// The manager holds milliseconds, so 1800 seconds becomes 1,800,000. It changes before the
		// file is touched and stays changed even if the file cannot be read or saved.
		server.getUserSessionManager().setDefaultMaxInactiveInterval(1000 * seconds);
		// Null means the constructor's read failed. The read is retried here, and if it fails
		// again the timeout is not written to the file.
		if (sessionProps == null) {
			ExProperties props = new ExProperties();
			try {
				props.load(serverPropName);
			} catch (IOException e) {
				ServiceLogger.logError(e);
				return;
			}
			sessionProps = props;
		}
		sessionProps.setProperty("server.session.timeout", seconds);

		//updating current system config.
		try {
			sessionProps.save(serverPropName, null);
		} catch (IOException e) {
			ServiceLogger.logError(e);
		}
	}
	
	public int getSessionTimeout() {
		// Integer division truncates, so 1,500 ms reads back as 1 second.
		return server.getUserSessionManager().getDefaultMaxInactiveInterval()/1000;
	}

	public HttpSession getHttpSession(String sessionID) {
    	UserSessionManager manager = server.getUserSessionManager();
    	// Only a JRUserSessionManager gives an extra per-session object here. Other managers, or
    	// an object that is not an HttpSession, give null.
    	if (manager instanceof JRUserSessionManager) {
    	    Object httpSession = ((JRUserSessionManager)manager).getExtObj(sessionID);
    	    if (httpSession instanceof HttpSession) {
                return (HttpSession)httpSession;
    	    }
    	}
    	return null;
	}

	public String getHttpSessionID(String sessionID) {
    	HttpSession httpSession = getHttpSession(sessionID);
    	if (httpSession != null) {
    	    return httpSession.getId();
    	}
    	return null;
	}
	public boolean isExchangeSortOrder(Object row1, Object row2) {
		boolean flag = false;
    	// If either row is null, or row1 is not a UserSession, the pair never swaps.
    	if (row1 == null|| row2 == null)
    		return flag;
    	if (!(row1 instanceof UserSession)) 
    		return flag;

    	UserSession session1 = (UserSession)row1;
    	UserSession session2 = (UserSession)row2;
		// Returns true when the first column that differs puts session1 below session2. Equal
		// columns pass to the next one, up to six, and a tie in all of them gives false. Example:
		// with columns {1, 2} and the same user ID, creation times decide, and an earlier session1
		// gives true.
		if (compareByColumn(session1, session2, sortColumns[0])<0)
			flag = true;
		else if (compareByColumn(session1, session2, sortColumns[0])==0 && sortColumns.length>1) {
			if (compareByColumn(session1, session2, sortColumns[1])<0) {
				flag = true;
			} else if (compareByColumn(session1, session2, sortColumns[1])==0 && sortColumns.length>2) {
				if (compareByColumn(session1, session2, sortColumns[2])<0) {
					flag = true;
				} else if (compareByColumn(session1, session2, sortColumns[2])==0 && sortColumns.length>3) {
					if (compareByColumn(session1, session2, sortColumns[3])<0) {
						flag = true;
					} else if (compareByColumn(session1, session2, sortColumns[3])==0 && sortColumns.length>4) {
						if (compareByColumn(session1, session2, sortColumns[4])<0) {
							flag = true;
						} else if (compareByColumn(session1, session2, sortColumns[4])==0 && sortColumns.length>5) {
							if (compareByColumn(session1, session2, sortColumns[5])<0) {
								flag = true;
							}
						}
					}
				}
			}
		}		
		return flag;
	}
	
	/**
	 * This method and isLessOrEqual report false for every pair of rows.
	 */
	public boolean isLargerOrEqual(Object row1, Object row2) {
		return false;
	}

    public boolean isLessOrEqual(Object row1, Object row2) {
		return false;
	}

	/**
	 * Upper-casing before compareTo makes the text columns case-insensitive.
	 */
	private int compareByColumn(UserSession session1, UserSession session2, int column) {
		switch(column) {
			case 0:
				return session1.getID().toUpperCase().compareTo(session2.getID().toUpperCase());
			case 1:
				return session1.getUserID().toUpperCase().compareTo(session2.getUserID().toUpperCase());
			case 2:
				long t1 = session1.getCreationTime();
				long t2 = session2.getCreationTime();
				// Times compare by sign only, giving -1, 0 or 1; for example, creation times 100
				// and 200 give -1.
				if (t1 < t2) return -1;
				else if (t1 > t2) return 1;
				else return 0;
			case 3:
				t1 = session1.getLastAccessTime();
				t2 = session2.getLastAccessTime();
				if (t1 < t2) return -1;
				else if (t1 > t2) return 1;
				else return 0;
			case 4:
				// A session with no HttpSession sorts as the empty string, before any real ID.
				String str1 = getHttpSession(session1.getID()) == null ? "" : getHttpSession(session1.getID()).getId();
				String str2 = getHttpSession(session2.getID()) == null ? "" : getHttpSession(session2.getID()).getId();
				return str1.toUpperCase().compareTo(str2.toUpperCase());
			case 5:
				// "EXTERNAL" is less than "INTERNAL", so externally authorized sessions compare
				// lower.
				str1 = session1.isExternalAuthorized() ? "External" : "Internal";
				str2 = session2.isExternalAuthorized() ? "External" : "Internal";
				return str1.toUpperCase().compareTo(str2.toUpperCase());
		}
		// An unknown column index compares as less, so isExchangeSortOrder reports true for any
		// pair on that column.
		return -1;
	}

}
