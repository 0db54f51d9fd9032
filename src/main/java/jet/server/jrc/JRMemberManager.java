package jet.server.jrc;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.cluster.LoadBalancer;
import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;
import jet.server.intf.jrs.ClusterListener;
import jet.server.intf.jrs.MemberManager;
import jet.server.log.ServiceLogger;

/**
 * The admin server's member manager: the member table of the cluster, the members' heartbeats
 * through the cluster receiver, and the load balancer that picks the member a report runs on.
 */
public class JRMemberManager extends UnicastRemoteObject implements MemberManager {
	private static final long serialVersionUID = 1L;

	private JRClusterReceiver clusterReceiver;
	private JRMemberTable memberTable;
	private LoadBalancer loadBalancer = null;
	private ClusterListener clusterListener = null;
	private boolean adminServerPrepared = false;
	/**
	 * The time this manager was made, which is reported as the time the admin server was created.
	 */
	private long createTime = System.currentTimeMillis();

	public JRMemberManager(JRClusterReceiver clusterReceiver) throws RemoteException {
		super();
		this.clusterReceiver = clusterReceiver;
		this.memberTable = new JRMemberTable(clusterReceiver);
	}

	public void setLoadBalancer(LoadBalancer loadBalancer) {
		this.loadBalancer = loadBalancer;
	}

	/** Sets who is told of members joining and leaving. */
	public void addClusterListener(ClusterListener listener) {
		// Only one listener is kept here; a second call replaces the first.
		clusterListener = listener;
		memberTable.addClusterListener(listener);
	}

	public void setAdminServerPrepared() {
		adminServerPrepared = true;
	}

	public boolean isAdminServerPrepared() {
		return adminServerPrepared;
	}

	public long getCreateAdminServerTime() {
		return createTime;
	}

	/**
	 * A member whose name another server of the cluster already has may not join. A member of
	 * the predefined list takes the name and backup priority the list gives it.
	 */
	public Member canAcceptMember(Member member) {
		ReportMember[] members = memberTable.getAllMembers();
		// The member itself is skipped (same host and port), so a server rejoining under its own
		// name is accepted. Null names never clash.
		for (int i = 0; i < members.length; i++)
			if (!members[i].equals(member) && members[i].getServerName() != null
					&& members[i].getServerName().equals(member.getServerName())) {
				ServiceLogger.logDebug("Member refused, its name is taken: " + member, 6);
				return null;
			}
		ReportMember[] predefined = clusterReceiver.getPredefinedMembers();
		// Only a JRMember can be updated; other Member types keep their own name and priority. The
		// first matching predefined entry wins.
		for (int i = 0; i < predefined.length; i++)
			if (predefined[i].equals(member) && member instanceof JRMember) {
				((JRMember) member).setServerName(predefined[i].getServerName());
				((JRMember) member).setBackupPriority(predefined[i].getBackupPriority());
				break;
			}
		return member;
	}

	public void registerMember(ReportMember member) {
		// Marked alive before it enters the table, so a listed member always has a last-heard
		// time.
		clusterReceiver.alive(member);
		memberTable.registerMember(member);
		if (clusterListener != null)
			clusterListener.registeredMember(member);
	}

	public void removeMember(ReportMember member) {
		clusterReceiver.gone(member);
		memberTable.removeMember(member);
		if (clusterListener != null)
			clusterListener.removeMember(member);
	}

	public ReportMember[] getAllMembers() {
		return memberTable.getAllMembers();
	}

	public ReportMember getAdminMember() {
		return memberTable.getAdminMember();
	}

	public void modifyConcurrentReports(ReportMember member) {
		memberTable.modifyConcurrentReports(member);
	}

	/**
	 * @return the name of the member the load balancer picks, from the member named localName;
	 *         null if there is no member
	 */
	public String selectMember(String localName) {
		ReportMember[] members = getAllMembers();
		if (members.length == 0)
			return null;
		// If no member has localName, the first member is used, so the balancer always gets a
		// local member.
		Member local = members[0];
		for (int i = 0; i < members.length; i++)
			if (members[i].getServerName() != null && members[i].getServerName().equals(localName))
				local = members[i];
		// setLoadBalancer must have been called before any member exists, or this throws
		// NullPointerException.
		Member chosen = loadBalancer.selectMember(local, members);
		return chosen == null ? null : chosen.getServerName();
	}
}
