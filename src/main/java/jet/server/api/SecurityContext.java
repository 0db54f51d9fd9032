package jet.server.api;

import java.io.Serializable;

/**
 * Security around the execution of a task: an object a SecurityContextFactory supplies for a user's
 * report run, handed to the report engine (also over RMI, so it is Serializable).
 */
public interface SecurityContext extends Serializable {
}
