package jet.cs.jacl;

import java.security.acl.AclEntry;

/**
 * An entry of a JAcl: the permissions granted (or denied) to one user, role or group.
 */
public interface JAclEntry extends AclEntry {
}
