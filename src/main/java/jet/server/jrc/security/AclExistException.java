package jet.server.jrc.security;

import jet.JSException;

/**
 * Thrown when an access control list exists already.
 */
public class AclExistException extends JSException {
}
