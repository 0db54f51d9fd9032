package jet.server.jrserver.rmi.admin;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import jet.server.api.admin.ResourceAdminService;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.ResourceAdminServiceException;
import jet.server.api.exception.ResourceInfoException;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.api.exception.UnknownResource;
import jet.server.api.rmi.admin.RemoteResourceAdminService;

/**
 * Exports the resource admin service over RMI: every call is forwarded to it.
 */
public class JRRemoteResourceAdminService extends UnicastRemoteObject implements RemoteResourceAdminService {

	/**
	 * Set once by the constructor and never reassigned. Every remote caller reaches this one
	 * service, and RMI may run calls on separate threads, so the service must allow concurrent
	 * calls.
	 */
	private ResourceAdminService service;

	public JRRemoteResourceAdminService(ResourceAdminService service) throws RemoteException {
		// Exporting happens in the superclass constructor, which is why construction can throw
		// RemoteException.
		super();
		this.service = service;
	}

	public String addNode(String rootPath, String path, byte nodeType, Hashtable nodeInfo) throws RemoteException, NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException {
		// The node type byte and the info table are handed on unchanged; this class checks
		// neither.
		return service.addNode(rootPath, path, nodeType, nodeInfo);
	}

	public void deleteNode(String rootPath, String location) throws RemoteException, NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException {
		service.deleteNode(rootPath, location);
	}

	/**
	 * Of the three node calls, only editNode also declares IOException.
	 */
	public void editNode(String rootPath, String path, Hashtable newProperties) throws RemoteException, NoSuchRealmException, IOException, UnknownResource, UnknownMIMEType, ResourceAdminServiceException, ResourceInfoException {
		service.editNode(rootPath, path, newProperties);
	}

}
