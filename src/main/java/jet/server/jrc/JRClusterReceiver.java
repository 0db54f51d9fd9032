package jet.server.jrc;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.ServerEnv;
import jet.server.api.cluster.ReportMember;
import jet.server.intf.jrs.ClusterReceiver;
import jet.server.log.ServiceLogger;

/**
 * The receiving end of a cluster server: it keeps the predefined server list, and on the admin
 * server it keeps when each member was last heard of, so that a member silent for longer than
 * its heartbeat interval times (max retries + 1) is taken as crashed.
 */
public class JRClusterReceiver extends UnicastRemoteObject implements ClusterReceiver {
	private static final long serialVersionUID = 1L;

	private ReportMember[] predefinedMembers;
	/** last time (Long) each member was heard of */
	private Hashtable lastHeard = new Hashtable();
	private JRMemberManager memberManager = null;

	public JRClusterReceiver(ReportMember[] members) throws RemoteException {
		super();
		// A null list becomes an empty one, so getPredefinedBackupServers and other callers can
		// loop without a null check.
		predefinedMembers = members == null ? new ReportMember[0] : members;
	}

	public void setMemberManager(JRMemberManager memberManager) {
		this.memberManager = memberManager;
	}

	/** A member's heartbeat: it is alive, and its load is taken over into the member table. */
	public void receive(JRReportMember member) throws RemoteException {
		alive(member);
		if (memberManager != null)
			memberManager.modifyConcurrentReports(member);
	}

	/** Marks the member as heard of now. */
	void alive(ReportMember member) {
		// Keyed by the member, so a heartbeat from an equal member replaces the time instead of
		// adding an entry.
		lastHeard.put(member, new Long(System.currentTimeMillis()));
	}

	/** Forgets the member. */
	void gone(ReportMember member) {
		lastHeard.remove(member);
	}

	/** @return the members heard of lately */
	public Enumeration getActiveServers() {
		// For example, an interval of 5000 ms with 2 retries gives 15000 ms. The cast to long
		// comes before the multiply, so large settings do not overflow int.
		long timeout = (long) ServerEnv.getClusterHeartBeatInterval() * (ServerEnv.getClusterHeartBeatMaxRetries() + 1);
		long now = System.currentTimeMillis();
		Vector active = new Vector();
		// Hashtable's own methods lock on the table, so holding this lock keeps alive and gone out
		// while the keys are walked.
		synchronized (lastHeard) {
			for (Enumeration members = lastHeard.keys(); members.hasMoreElements();) {
				Object member = members.nextElement();
				// A member exactly timeout old still counts. A member past the timeout is only
				// left out here; its entry stays in the table.
				if (now - ((Long) lastHeard.get(member)).longValue() <= timeout)
					active.addElement(member);
			}
		}
		return active.elements();
	}

	public void receivePredefined(JRReportMember[] members) throws RemoteException {
		predefinedMembers = members == null ? new ReportMember[0] : members;
		ServiceLogger.logDebug("Predefined servers received: " + Arrays.asList(predefinedMembers), 6);
	}

	public ReportMember[] getPredefinedMembers() {
		return predefinedMembers;
	}

	/** @return the predefined backup servers (backup priority above 0), the lowest priority first */
	public ReportMember[] getPredefinedBackupServers() {
		Vector backups = new Vector();
		for (int i = 0; i < predefinedMembers.length; i++)
			if (predefinedMembers[i].getBackupPriority() > 0)
				backups.addElement(predefinedMembers[i]);
		ReportMember[] sorted = (ReportMember[]) backups.toArray(new ReportMember[backups.size()]);
		Arrays.sort(sorted, new Comparator() {
			public int compare(Object o1, Object o2) {
				// Sorts ascending by subtraction, so priority 1 comes before priority 3.
				return ((ReportMember) o1).getBackupPriority() - ((ReportMember) o2).getBackupPriority();
			}
		});
		return sorted;
	}

	public void clearMem() {
		lastHeard.clear();
		memberManager = null;
		try {
			// With force true the object is unexported even while calls are still in progress.
			UnicastRemoteObject.unexportObject(this, true);
		} catch (RemoteException e) {
			ServiceLogger.logError(e, 6);
		}
	}
}
