package jet.server.intf.engine;

import java.rmi.Remote;

/**
 * The context of one report run on an engine node, reached over RMI when the node is a remote
 * cluster member.
 */
public interface EngineContext extends Remote
{
}
