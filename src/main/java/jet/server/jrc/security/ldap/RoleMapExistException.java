package jet.server.jrc.security.ldap;

import jet.JSException;

/**
 * Thrown when an LDAP role map exists already.
 */
public class RoleMapExistException extends JSException {
}
