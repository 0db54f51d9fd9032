package jet.server.api.admin.cfg;

import java.io.Serializable;
import java.util.Vector;

/**
 * What an LDAP synchronization changed: the names of the users and roles it removed or
 * modified. It crosses RMI, so it is Serializable.
 */
public interface SynchronizationResult extends Serializable {
    /** @return the names (String) of the users removed */
    public Vector getRemovedUsersList();

    /** @return the names (String) of the roles removed */
    public Vector getRemovedRolesList();

    /** @return the names (String) of the users modified */
    public Vector getModifiedUsersList();

    /** @return the names (String) of the roles modified */
    public Vector getModifiedRolesList();
}
