package jet.server.jrc;

import jet.server.api.cluster.Member;
import jet.server.intf.jrs.BackupService;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;

/**
 * Started by an admin server once it is prepared, one for each configured member: tells the
 * member, through its backup service, to move over to this admin server. A member that is not
 * running is left alone.
 */
public class ConnectAdminServerThread extends Thread {
	private Member admin;
	private Member member;

	public ConnectAdminServerThread(Member admin, Member member) {
		this.admin = admin;
		this.member = member;
		// As a daemon, a member that answers slowly does not keep the JVM from exiting.
		setDaemon(true);
	}

	public void run() {
		try {
			// A port that is not a number throws NumberFormatException, which ends up in the catch
			// below like an unreached member.
			BackupService backup = (BackupService) RemoteObjectFactory.getRemoteObject(member.getHost(),
					Integer.parseInt(member.getPort()), "BackupService");
			backup.rebuildRemoteServices(admin.getHost(), Integer.parseInt(admin.getPort()));
		} catch (Exception e) {
			// Every failure is only logged at debug level, as a member that is not running is
			// expected.
			ServiceLogger.logDebug("Member " + member + " not reached: " + e, 6);
		}
	}
}
