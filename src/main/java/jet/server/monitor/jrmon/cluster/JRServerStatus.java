/*
 * Holds one server's name, host, port, role and state, plus start and close times and a crash
 * reason, and is Serializable. Role and state are int codes that getType() and getStatus() turn
 * into labels by indexing Server_Type and Server_Status, so codes must stay within those arrays.
 */
package jet.server.monitor.jrmon.cluster;

import java.io.Serializable;

import jet.server.monitor.api.ServerStatus;

public class JRServerStatus implements ServerStatus, Serializable {

	private static final long serialVersionUID = -333456370151448661L;
	
	public static final int ADMIN_SERVER = 1;
	public static final int BACKUP_SERVER = 2;
	public static final int SLAVE_SERVER = 3;
	/**
	 * Each label sits at its code's index, e.g. Server_Type[2] is "Backup".
	 */
	public static final String[] Server_Type = { "", "Admin", "Backup", "Slave" };
	
	public static final int SERVER_STARTED = 1;
	public static final int SERVER_IDLE = 2;
	public static final int SERVER_WORKING = 3;
	public static final int SERVER_BUSY = 4;
	public static final int SERVER_SHUT = 5;
	public static final int SERVER_CRASHED = 6;
	/**
	 * Index 0, "Not Started", is the initial status, and Server_Status[6] is "Crashed".
	 */
	public static final String[] Server_Status = { "Not Started", "Started", "Idle", "Working", "Busy", "Shut Down", "Crashed" };
	
	private String name = null;
	private String host = null;
	private int port = -1;
	/**
	 * The three-argument constructors pass type 0, so getType() returns the blank label until a type is set.
	 */
	private int type = 0;
	private int status = 0;
	private String reason = null;
	/**
	 * -1 means no close time; JRClusterMonitor sets it back to -1 when a server starts again.
	 */
	private long closeTime = -1;
	/**
	 * Stays -1 until setStartTime is called.
	 */
	private long startTime = -1;
	/**
	 * Only stored and returned here.
	 */
	private boolean monitored = false;

	public JRServerStatus() {
		this(null, null, -1);
	}

	public JRServerStatus(String name, String host, int port) {
		this(name, host, port, 0);
	}

	public JRServerStatus(String name, String host, int port, int type) {
		this.name = name;
		this.host = host;
		this.port = port;
		this.type = type;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A code outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	 */
	public String getStatus() {
		return Server_Status[status];
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * A code outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public String getType() {
		return Server_Type[type];
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isMonitored() {
		return monitored;
	}

	public void setMonitored(boolean flag) {
		this.monitored = flag;
	}
	
	/**
	 * Codes 1 to 4 count as running. For example, IDLE (2) gives true, while 0, SHUT (5) and
	 * CRASHED (6) give false.
	 */
	public boolean isStarted() {
		if(status == 0) return false;
		
		return status < SERVER_SHUT? true: false;
	}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public long getStartTime() {
		return this.startTime;
	}
	
	public boolean isAdminServer() {
		return this.type == ADMIN_SERVER;
	}
	
	public boolean isBackupServer() {
		return this.type == BACKUP_SERVER;
	}
	
	public String getReason() {
		return this.reason;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	public void setClosedTime(long closeTime) {
		this.closeTime = closeTime;
	}
	
	public long getClosedTime() {
		return this.closeTime;
	}
	
	/**
	 * Uses the type and status labels, so an out-of-range code also makes this throw.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Server status [server name:"); sb.append(this.name);
		sb.append(";host:"); sb.append(this.host);
		sb.append(";port:"); sb.append(this.port);
		sb.append(";type:"); sb.append(getType());
		sb.append(";status:"); sb.append(getStatus());
		sb.append("]");
		return sb.toString();
	}
}
