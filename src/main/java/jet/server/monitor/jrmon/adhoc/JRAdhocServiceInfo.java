/*
 * Holds a serializable snapshot of one ad hoc service session: session ID, user, engine IDs,
 * report sets, start and last-access times and an integer status that getStatus maps to a label
 * from SERVICE_STATUS_VALUES. Copies made by the copy constructor or clone read every value
 * through the getters and share both arrays with the source.
 */
package jet.server.monitor.jrmon.adhoc;

import java.io.Serializable;
import java.util.Date;

import jet.server.log.ServiceLogger;
import jet.server.monitor.api.adhoc.AdhocServiceInfo;

public class JRAdhocServiceInfo implements AdhocServiceInfo, AdhocConstants, Serializable, Cloneable {
	private static final long serialVersionUID = -8053108929972364501L;

	private String sessionID;
	/**
	 * Holds the value exposed as the user name through getUserName and setUserName.
	 */
	private String userID;
	private String[] engines;
	private long startedTime;
	private long lastAccessedTime;
	private int serviceStatus;
	private String[] reportSets;

	public JRAdhocServiceInfo() {
	}

	public JRAdhocServiceInfo(String serviceSessionID, String serviceUserID, String[] engines, String[] reportSets, long created, long lastAccessedTime,
			int serviceStatus) {
		this.sessionID = serviceSessionID;
		this.userID = serviceUserID;
		this.engines = engines;
		this.reportSets = reportSets;
		this.startedTime = created;
		this.lastAccessedTime = lastAccessedTime;
		this.serviceStatus = serviceStatus;
	}

	/**
	 * The argument must be a JRAdhocServiceInfo, because the raw status is read through a cast;
	 * other AdhocServiceInfo types throw ClassCastException.
	 */
	public JRAdhocServiceInfo(AdhocServiceInfo serviceInfo) {
		this(serviceInfo.getSessionID(), serviceInfo.getUserName(), serviceInfo.getEngines(), serviceInfo.getReportSets(), serviceInfo.getStartedTime(), serviceInfo
				.getLastAccessedTime(), ((JRAdhocServiceInfo) serviceInfo).getStatusIntValue());
	}

	@Override
	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	@Override
	public String getUserName() {
		return userID;
	}

	public void setUserName(String userID) {
		this.userID = userID;
	}

	@Override
	public String[] getEngines() {
		return this.engines;
	}

	public void setEngines(String[] engines) {
		this.engines = engines;
	}

	@Override
	public long getStartedTime() {
		return startedTime;
	}

	public void setStartedTime(long created) {
		this.startedTime = created;
	}

	@Override
	public long getLastAccessedTime() {
		return lastAccessedTime;
	}

	public void setlastAccessedTime(long lastAccessedTime) {
		this.lastAccessedTime = lastAccessedTime;
	}

	@Override
	public String getStatus() {
		// A status outside the table, such as -1, is logged as an event and shown as the first
		// label rather than throwing.
		if(serviceStatus < 0 || serviceStatus >= SERVICE_STATUS_VALUES.length){
			ServiceLogger.logEvent(6660038, String.valueOf(this.serviceStatus), 3);
			return SERVICE_STATUS_VALUES[0];
		}
		return SERVICE_STATUS_VALUES[serviceStatus];
	}

	public void setStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public int getStatusIntValue() {
		return this.serviceStatus;
	}
	
	@Override
    public String[] getReportSets() {
        return reportSets;
    }
	
	public void setReportSets(String[] reportSets) {
	    this.reportSets = reportSets;
	}

	/**
	 * The engines and reportSets arrays are shared with this object rather than copied.
	 */
	public Object clone() {
		return new JRAdhocServiceInfo(this);
	}
	
	/**
	 * Both engines and reportSets must be non-null, as each loop reads the array's length; times
	 * are printed as dates built from epoch milliseconds.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Adhoc Service Info [service session ID:").append(sessionID);
		buffer.append(";user ID:").append( userID);
		buffer.append(";service status:").append( getStatus());
		
		buffer.append(";engines:<");
		for (int i = 0; i < engines.length; i++) {
			buffer.append(engines[i]);
			if (i < engines.length - 1){
				buffer.append(",");
			}
		}
		buffer.append(">");
		
		buffer.append(";report sets:");
        for (int i = 0; i < reportSets.length; i++) {
            buffer.append(reportSets[i]);
            if (i < reportSets.length - 1){
                buffer.append(",");
            }
        }
        buffer.append(">");
        
		buffer.append( ";started time:").append( new Date(startedTime));
		buffer.append( ";last accessed time:").append( new Date(lastAccessedTime) );
		buffer.append( "]");
		
		return buffer.toString();
	}

}
