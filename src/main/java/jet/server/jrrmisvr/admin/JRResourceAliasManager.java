/*
 * Forwards alias administration for users, roles and groups to a remote stub, one method at a
 * time, with the same name and unchanged arguments. Every method catches RemoteException, logs it
 * through ServiceLogger and turns it into a neutral value: null for Vector and String results,
 * false for boolean results, and a normal return for void methods. None of the methods throws a
 * checked exception to its caller. That same neutral value can also be a real remote answer, so
 * callers cannot tell a failed call from an empty or negative one.
 */
package jet.server.jrrmisvr.admin;

import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.admin.ResourceAliasManager;
import jet.server.api.rmi.admin.RemoteResourceAliasManager;
import jet.server.jrrmisvr.ServiceLogger;

public class JRResourceAliasManager implements ResourceAliasManager {
	/**
	 * Holds the stub that every method calls. It is set once in the constructor and has no null
	 * check, so a null stub surfaces as a NullPointerException on first use.
	 */
	private RemoteResourceAliasManager remote;
	
	/**
	 * Only stores the stub and makes no remote call.
	 */
	public JRResourceAliasManager(RemoteResourceAliasManager manager) {
		this.remote = manager;
	}

	/**
	 * Returns the remote Vector as received. A transport failure gives null, not an empty Vector,
	 * so callers that iterate must check for null. The same holds for allAssignedRoles and
	 * allAssignedUsers.
	 */
	@Override
	public Vector allAssignedGroups(String realm, String resource) {
		try {
			return remote.allAssignedGroups(realm, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	@Override
	public Vector allAssignedRoles(String realm, String resource) {
		try {
			return remote.allAssignedRoles(realm, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	@Override
	public Vector allAssignedUsers(String realm, String resource) {
		try {
			return remote.allAssignedUsers(realm, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * A RemoteException is only logged, so the caller gets a normal return even when nothing was
	 * deleted remotely; the role and user variants below behave the same way.
	 */
	@Override
	public void deleteAliasOfGroup(String realm, String group, String alias, String resource) {
		try {
			remote.deleteAliasOfGroup(realm, group, alias, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void deleteAliasOfRole(String realm, String group, String alias, String resource) {
		try {
			remote.deleteAliasOfRole(realm, group, alias, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	@Override
	public void deleteAliasOfUser(String realm, String group, String alias, String resource) {
		try {
			remote.deleteAliasOfUser(realm, group, alias, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Gives null on a transport failure, the same rule as the allAssigned lookups;
	 * getAliasesOfRole and getAliasesOfUser follow it too.
	 */
	@Override
	public Vector getAliasesOfGroup(String realm, String group, String resource) {
		try {
			return remote.getAliasesOfGroup(realm, group, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	@Override
	public Vector getAliasesOfRole(String realm, String role, String resource) {
		try {
			return remote.getAliasesOfRole(realm, role, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	@Override
	public Vector getAliasesOfUser(String realm, String user, String resource) {
		try {
			return remote.getAliasesOfUser(realm, user, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * Passes the realm and resource through and returns the remote string, or null if the call
	 * fails.
	 */
	@Override
	public String getAllResource(String realm, String resource) {
		try {
			return remote.getAllResource(realm, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * Returns false when the remote call fails, so false may mean either that there is no such
	 * alias or that the server could not be reached. The role and user checks share this
	 * behaviour.
	 */
	@Override
	public boolean hasAliasOfGroup(String realm, String group, String alias) {
		try {
			return remote.hasAliasOfGroup(realm, group, alias);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public boolean hasAliasOfRole(String realm, String role, String alias) {
		try {
			return remote.hasAliasOfRole(realm, role, alias);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public boolean hasAliasOfUser(String realm, String user, String alias) {
		try {
			return remote.hasAliasOfUser(realm, user, alias);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * Uses the same false-on-failure rule for the hiddenSubalias checks, so a failed call reads
	 * the same as a false remote answer.
	 */
	@Override
	public boolean hiddenSubaliasGroup(String realm, String group, String alias, String resource) {
		try {
			return remote.hiddenSubaliasGroup(realm, group, alias, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public boolean hiddenSubaliasRole(String realm, String role, String alias, String resource) {
		try {
			return remote.hiddenSubaliasRole(realm, role, alias, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	@Override
	public boolean hiddenSubaliasUser(String realm, String user, String alias, String resource) {
		try {
			return remote.hiddenSubaliasUser(realm, user, alias, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * Returns the remote string, or null when the call fails, for the group, role and user refresh
	 * variants alike.
	 */
	@Override
	public String refreshAliasOfGroup(String realm, String group, String resource) {
		try {
			return remote.refreshAliasOfGroup(realm, group, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	@Override
	public String refreshAliasOfRole(String realm, String role, String resource) {
		try {
			return remote.refreshAliasOfRole(realm, role, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	@Override
	public String refreshAliasOfUser(String realm, String user, String resource) {
		try {
			return remote.refreshAliasOfUser(realm, user, resource);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * switchOrder and testOnly go to the remote side untouched, and this wrapper does not
	 * interpret them. On a transport failure the result is null, for the role and user variants as
	 * well.
	 */
	@Override
	public String setAliasForGroup(String realm, String group, String alias, String resource, String switchOrder, boolean testOnly) {
		try {
			return remote.setAliasForGroup(realm, group, alias, resource, switchOrder, testOnly);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	@Override
	public String setAliasForRole(String realm, String role, String alias, String resource, String switchOrder, boolean testOnly) {
		try {
			return remote.setAliasForRole(realm, role, alias, resource, switchOrder, testOnly);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	@Override
	public String setAliasForUser(String realm, String user, String alias, String resource, String switchOrder, boolean testOnly) {
		try {
			return remote.setAliasForUser(realm, user, alias, resource, switchOrder, testOnly);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}
}
