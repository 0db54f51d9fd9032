package jet.server.api;

/**
 * Thrown when a user session id is unknown or the session is no longer valid.
 */
public class InvalidUserSessionException extends Exception {
}
