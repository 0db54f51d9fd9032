package jet.server.jrrmisvr;

import com.jinfonet.util.JRLevel;
import com.jinfonet.util.JRLogger;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;

import org.apache.log4j.FileAppender;
import org.apache.log4j.PatternLayout;

/**
 * Error logger for the RMI service proxies.
 */
public class ServiceLogger {

    /**
     * Stays null until init runs; until then errors are printed to standard output instead.
     */
    private static JRLogger logger = null;

    public static void init(String basePath) throws IOException {
        // The level is set to ALL and additivity is turned off, so every error goes only to this
        // file and not to parent loggers.
        logger = (JRLogger) (Object) JRLogger.getLogger(ServiceLogger.class);
        logger.setLevel(JRLevel.ALL);
        logger.setAdditivity(false);
        logger.addAppender(new FileAppender(new PatternLayout("[%d{EEE MMM dd HH:mm:ss zzz yyyy}] [%p] [%t] - %m%n"), getFileName(basePath, "error.log")));
    }

    private static String getFileName(String path, String fileName) {
        File f = new File(path, fileName);
        // The parent folder is created ahead of time so that the FileAppender can open error.log
        // under a new base path.
        File directory = new File(f.getParent());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return f.getAbsolutePath();
    }

    public static void close() {
    }

    /**
     * Log an message.
     * @param msg message
     */
    public static void logError(String msg) {
        logError(msg, 1);
    }

    /**
     * Log an message.
     *
     * @param msg   message
     * @param where the stack frame index, currently not used.
     */
    public static void logError(String msg, int where) {
        // The where argument is ignored; file logging or the console fallback depends only on
        // whether init has run.
        if (logger != null)
            logger.log(JRLevel.ERROR, msg);
        else
            printToConsole(msg);
    }

    /**
     * print error to console.
     * @param msg message
     */
    private static void printToConsole(String msg) {
        long timeStamp = System.currentTimeMillis();
        Timestamp ts = new Timestamp(timeStamp);
        // A null message prints nothing.
        if (msg != null)
            System.out.println("[" + ts + "]" + " LogError " + msg);
    }

    /**
     * print error to console.
     * @param error Throwable
     */
    private static void printErrorToConsole(Throwable error) {
        long timeStamp = System.currentTimeMillis();
        Timestamp ts = new Timestamp(timeStamp);
        if (error != null) {
            System.out.println("[" + ts + "]" + " LogError ");
            error.printStackTrace(System.out);
        } else
            System.out.println("[" + ts + "]");
    }

    /**
     * Log an exception.
     * @param error the exception to be logged
     */
    public static void logError(Throwable error) {
        logError(error, 1);
    }

    /**
     * Log an exception.
     *
     * @param error the exception to be logged
     * @param where the stack frame index, currently not used.
     */
    public static void logError(Throwable error, int where) {
        // The message is null, so only the throwable and its stack trace are logged.
        if (logger != null)
            logger.log(JRLevel.ERROR, null, error);
        else
            printErrorToConsole(error);
    }
}
