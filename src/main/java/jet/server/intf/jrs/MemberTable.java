package jet.server.intf.jrs;

import jet.server.api.cluster.ReportMember;

/**
 * The members of the cluster as the admin server keeps them.
 */
public interface MemberTable {
	/**
	 * The local counterpart of MemberManager's member methods, with no RemoteException.
	 */
	public ReportMember[] getAllMembers();

	public ReportMember getAdminMember();

	public void registerMember(ReportMember member);

	public void removeMember(ReportMember member);

	public void modifyConcurrentReports(ReportMember member);
}
