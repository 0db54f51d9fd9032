package jet.server.util;

/**
 * Reports errors of the server's own plumbing (such as writing a log file) where the log itself
 * cannot take them: on the standard error stream.
 */
public class ErrorMessages
{
    public static void error(String message, Throwable t)
    {
        // The throwable's toString follows the message directly, with no separator.
        System.err.println(message + t);
    }
}
