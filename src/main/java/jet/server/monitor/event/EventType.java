package jet.server.monitor.event;

/**
 * Marks the classes that take the report servers' monitor events (topics "TaskManager",
 * "ClusterService" and the ad hoc topics), whose event type numbers they interpret.
 */
public interface EventType {
}
