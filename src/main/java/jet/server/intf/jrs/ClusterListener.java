package jet.server.intf.jrs;

import jet.server.api.cluster.ReportMember;

/**
 * Told on the admin server when a member joins or leaves the cluster.
 */
public interface ClusterListener {
	/**
	 * Not a Remote interface: its methods declare no RemoteException and are called in-process.
	 */
	public void registeredMember(ReportMember member);

	public void removeMember(ReportMember member);
}
