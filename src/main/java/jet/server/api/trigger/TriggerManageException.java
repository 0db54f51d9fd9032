package jet.server.api.trigger;

public class TriggerManageException extends Exception {
}
