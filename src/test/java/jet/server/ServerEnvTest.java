package jet.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import jet.JSRuntimeException;
import jet.cs.ExProperties;

/**
 * The merged ServerEnv: its licence checks and the renaming of settings written under their old
 * names.
 */
public class ServerEnvTest
{
    @Test
    public void recheckAsksTheLicenceAgainAndIsRefused() throws Exception
    {
        ServerTestEnv.setUp();
        ServerEnv.check(); // set up behind the check: it does not run again
        try
        {
            ServerEnv.recheck();
            fail("the licence check passed");
        }
        catch (JSRuntimeException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("refused"));
        }
    }

    @Test
    public void oldSettingNamesGiveWayToTheCurrentOnes() throws Exception
    {
        ServerTestEnv.setUp();
        ExProperties props = ServerEnv.getServerProps();
        try
        {
            props.setProperty("server.useoldwebinterface", "true");
            ServerEnv.getOldProperties();
            assertEquals("true", props.getProperty("web.useoldwebinterface"));
            assertNull(props.getProperty("server.useoldwebinterface"));
            assertTrue(ServerEnv.isUseOldWebInterface());

            props.setProperty("server.useoldwebinterface", "false");
            ServerEnv.getOldProperties();
            assertEquals("true", props.getProperty("web.useoldwebinterface"));
            assertNull(props.getProperty("server.useoldwebinterface"));
        }
        finally
        {
            props.remove("web.useoldwebinterface");
            props.remove("server.useoldwebinterface");
        }
    }
}
