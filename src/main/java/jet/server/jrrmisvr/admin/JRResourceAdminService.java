/*
 * Adapts the local resource administration interface to a remote stub by handing each forwarded
 * call, with its arguments unchanged, to the matching remote method. addNode and deleteNode catch
 * RemoteException, log it through ServiceLogger and then return null or simply return. A transport
 * failure therefore reaches their callers only as a null result or not at all. editNode has no
 * catch, so its remote failures reach the caller as exceptions.
 */
package jet.server.jrrmisvr.admin;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.admin.ResourceAdminService;
import jet.server.api.admin.ResourceNodeInfo;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.ResourceAdminServiceException;
import jet.server.api.exception.ResourceInfoException;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.api.exception.UnknownResource;
import jet.server.api.rmi.admin.RemoteResourceAdminService;
import jet.server.jrrmisvr.ServiceLogger;

public class JRResourceAdminService implements ResourceAdminService {
	/**
	 * Holds the stub that carries every forwarded call. It is assigned only in the constructor, so
	 * if a null stub is passed in, the first forwarded call fails with a NullPointerException
	 * rather than a RemoteException.
	 */
	private RemoteResourceAdminService remote;
	
	/**
	 * Only stores the stub and makes no remote call, so the declared RemoteException is never
	 * thrown from this body.
	 */
	public JRResourceAdminService(RemoteResourceAdminService service) throws RemoteException {
		this.remote = service;
	}

	/**
	 * Returns whatever string the remote addNode produces. On a RemoteException the error is
	 * logged and null comes back, so a caller cannot tell a lost connection from a remote call
	 * that itself returned null.
	 */
	@Override
	public String addNode(String rootPath, String path, byte nodeType, Hashtable nodeInfo) throws NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException {
		try {
			return this.remote.addNode(rootPath, path, nodeType, nodeInfo);
		} catch(RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * A RemoteException is logged and swallowed, so this method returns normally whether or not
	 * the remote side deleted the node; the exceptions in the throws clause can still come through
	 * when the stub throws them.
	 */
	@Override
	public void deleteNode(String rootPath, String location) throws NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException {
		try {
			this.remote.deleteNode(rootPath, location);
		} catch(RemoteException e) {
			ServiceLogger.logError(e);
		}
		
	}

	/**
	 * Has no try block because RemoteException is a subclass of IOException, which this method
	 * declares. A transport failure therefore reaches the caller instead of being logged, unlike
	 * in addNode and deleteNode.
	 */
	@Override
	public void editNode(String rootPath, String path, Hashtable newProperties) throws NoSuchRealmException, IOException, UnknownResource, UnknownMIMEType, ResourceAdminServiceException, ResourceInfoException {
		this.remote.editNode(rootPath, path, newProperties);
	}

	@Override
	public String addResourceNode(String realm, String location, String resourcePath, String overwrite) throws NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addResourceReachable(String realm, String sourcepath, Vector targetPaths) throws NoSuchRealmException, UnknownResource, UnknownMIMEType, ResourceAdminServiceException, IOException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void declareVirtualNode(String realm, String path, boolean virtual) throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException, ResourceInfoException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void deleteResourceNode(String realm, String path) throws NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void editResourceNode(String realm, String name, String location, String description, String mimeType, boolean requiresUpdate, boolean recalculateDependents) throws NoSuchRealmException, IOException, UnknownResource, UnknownMIMEType, ResourceAdminServiceException, ResourceInfoException {
		throw new UnsupportedOperationException();
	}

	@Override
	public ResourceNodeInfo getResourceNodeInfo(String realm, String path) throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Vector getSubRscNodesInfo(String realm, String type, int level) throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setVirtualReachable(String realm, String path, boolean flag) throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException, ResourceInfoException {
		throw new UnsupportedOperationException();
	}
}
