package jet.server.api.exception;

public class GroupExistsException extends Exception {
}
