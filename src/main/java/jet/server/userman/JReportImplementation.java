package jet.server.userman;

/**
 * Marks the server's own implementations of the pluggable security interfaces
 * (UserAuthenticator, SecurityDataLoader): a class so marked is not taken as a customized one.
 */
public interface JReportImplementation {
}
