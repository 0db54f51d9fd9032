package jet.server.jrc.security.ldap;

public class NoSuchRoleMapException extends Exception {
}
