package jet.server.intf.jrs;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jet.server.jrc.JRReportMember;

/**
 * What each cluster server receives from the others over RMI (registered as "ClusterReceiver"):
 * the admin server receives the members' heartbeats, every server receives the predefined server
 * list.
 */
public interface ClusterReceiver extends Remote {
	/** A member's heartbeat: it is alive, with its current load. */
	public void receive(JRReportMember member) throws RemoteException;

	/** The list of predefined servers, replacing the one held. */
	public void receivePredefined(JRReportMember[] members) throws RemoteException;
}
