package jet.server.jrc.security.ldap;

public class RoleMapExistException extends Exception {
}
