package jet.server.api.rmi.admin;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.ResourceAdminServiceException;
import jet.server.api.exception.ResourceInfoException;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.api.exception.UnknownResource;

/**
 * The remote form of jet.server.api.admin.ResourceAdminService.
 */
public interface RemoteResourceAdminService extends Remote
{
	/**
	 * nodeInfo is a Hashtable, which holds no null keys or values, and it reaches the server as a
	 * copy.
	 */
	public String addNode(String rootPath, String path, byte nodeType, Hashtable nodeInfo) throws RemoteException, NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException;

	public void deleteNode(String rootPath, String location) throws RemoteException, NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException;

	/**
	 * The declared IOException also covers RemoteException, which extends it.
	 */
	public void editNode(String rootPath, String path, Hashtable newProperties) throws RemoteException, NoSuchRealmException, IOException, UnknownResource, UnknownMIMEType, ResourceAdminServiceException, ResourceInfoException;
}
