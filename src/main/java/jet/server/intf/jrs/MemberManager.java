package jet.server.intf.jrs;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;

/**
 * The admin server's table of the cluster members (registered over RMI as "MemberManager"):
 * members join and leave through it, and it picks the member a report runs on.
 */
public interface MemberManager extends Remote {
	/** @return true once the admin server has started up and takes members */
	public boolean isAdminServerPrepared() throws RemoteException;

	/** @return when the admin server's member manager was made, to tell a restarted admin apart */
	public long getCreateAdminServerTime() throws RemoteException;

	/**
	 * @return the member as the cluster takes it (with the settings the admin keeps for it), or
	 *         null if it may not join
	 */
	public Member canAcceptMember(Member member) throws RemoteException;

	/**
	 * Takes a ReportMember, where canAcceptMember takes the wider Member type.
	 */
	public void registerMember(ReportMember member) throws RemoteException;

	public void removeMember(ReportMember member) throws RemoteException;

	/** @return the members alive, the admin included */
	public ReportMember[] getAllMembers() throws RemoteException;

	/**
	 * The admin is also in getAllMembers, so code walking that array and also reading this one
	 * should not handle the admin twice.
	 */
	public ReportMember getAdminMember() throws RemoteException;

	/** Takes a member's current number of running reports. */
	public void modifyConcurrentReports(ReportMember member) throws RemoteException;

	/**
	 * @return the name of the member the load balancer picks for a report of the member named
	 *         localName
	 */
	public String selectMember(String localName) throws RemoteException;
}
