package jet.server.log;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import jet.server.ServerTestEnv;

/**
 * The log channels ServiceLogger.init sets up from bin/LogConfig.properties at the start.
 */
public class ServiceLoggerTest
{
    @Test
    public void channelsWriteToTheConfiguredLogFile() throws Exception
    {
        File home = ServerTestEnv.setUp();
        ServiceLogger.logEvent("event written by ServiceLoggerTest");
        ServiceLogger.logError("error written by ServiceLoggerTest");

        // ISO-8859-1 maps every byte to one char, so decoding never fails whatever charset the log
        // uses. The messages are ASCII and match either way.
        String log = new String(Files.readAllBytes(new File(home, "logs" + File.separator + "server.log").toPath()), "ISO-8859-1");
        assertTrue(log, log.contains("[logEvent] event written by ServiceLoggerTest"));
        assertTrue(log, log.contains("[logError] error written by ServiceLoggerTest"));
    }
}
