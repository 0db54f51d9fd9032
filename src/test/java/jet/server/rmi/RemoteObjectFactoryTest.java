package jet.server.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Arrays;

import org.junit.Test;

import jet.server.ServerEnv;
import jet.server.ServerTestEnv;
import jet.server.event.core.RouterService;

/**
 * The RMI registry the start opens on the configured RMI host and port (loopback in the report
 * home that ships), with the server's remote objects behind its proxy.
 */
public class RemoteObjectFactoryTest
{
    @Test
    public void registryServesTheRemoteObjectsOnLoopback() throws Exception
    {
        ServerTestEnv.setUp();
        assertTrue(RemoteObjectFactory.isStartedRMI());
        assertEquals("127.0.0.1", ServerEnv.getLocalRMIHost());
        int port = ServerEnv.getActiveRMIPort();
        // The port in use is the one configured in the server properties.
        assertEquals(Integer.parseInt(ServerEnv.getServerProps().getProperty("server.rmi.port")), port);

        Registry registry = LocateRegistry.getRegistry("127.0.0.1", port);
        assertTrue(Arrays.asList(registry.list()).contains("JReportRemoteObjectProxy"));

        // the event router, registered by the publish service at the start, through the proxy
        RouterService router = (RouterService) RemoteObjectFactory.getRemoteObject("127.0.0.1", port, RouterService.UUID);
        // A round trip proves the remote call reaches the server.
        router.echo();
    }
}
