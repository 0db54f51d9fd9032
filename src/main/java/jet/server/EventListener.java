package jet.server;

import java.util.Vector;

/**
 * A processor of admin console actions that bin/rc.properties names: RcServlet asks it which
 * actions it takes and sends those actions to its class.
 */
public interface EventListener
{
    /**
     * The names of the actions the processor takes.
     */
    Vector acceptableActions();
}
