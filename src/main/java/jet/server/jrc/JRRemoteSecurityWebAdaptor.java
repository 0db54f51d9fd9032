package jet.server.jrc;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.api.SecurityWebAdaptor;
import jet.server.api.rmi.RemoteSecurityWebAdaptor;

/**
 * The admin server's security web adaptor as the members reach it over RMI (registered as
 * "SecurityWebAdaptor").
 */
public class JRRemoteSecurityWebAdaptor extends UnicastRemoteObject implements RemoteSecurityWebAdaptor {
	private static final long serialVersionUID = 1L;

	private SecurityWebAdaptor adaptor;

	public JRRemoteSecurityWebAdaptor(SecurityWebAdaptor adaptor) throws RemoteException {
		super();
		// Each call is passed on to the local adaptor; RemoteException is declared only for RMI.
		this.adaptor = adaptor;
	}

	public boolean isEditing(int id) throws RemoteException {
		return adaptor.isEditing(id);
	}
}
