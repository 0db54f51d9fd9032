package jet.server.jrc.security;

public class NoSuchAclEntryException extends Exception {
}
