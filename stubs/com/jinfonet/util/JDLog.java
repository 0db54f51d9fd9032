/* Stand-in for the maker's static DHTML logger (not in this tree): leveled trace and error messages through the "dhtml" JRLogger, message numbers written as the number with their arguments. */
package com.jinfonet.util;

/**
 * Static log calls of the DHTML viewer. Levels are those of JRLogger (1 fatal ... 7 all); a
 * message goes out when its level is within the threshold of its channel. isAd() tells whether
 * the most detailed (all) trace level is on; print writes at that level.
 */
public class JDLog
{
    public static final int APPLICATION_CANT_RECOVER_LEVEL = 1;
    static final int ALL = 7;

    private static final JRLogger logger = JRLogger.getLogger("dhtml");

    public static boolean isError(int level)
    {
        return logger.isErrorFor(level);
    }

    public static boolean isTrace(int level)
    {
        return logger.isTraceFor(level);
    }

    public static boolean isAd()
    {
        return logger.isTraceFor(ALL);
    }

    public static void print(Object message)
    {
        logger.trace(message, ALL);
    }

    public static void indent(String span)
    {
        logger.indent(span);
    }

    public static void deIndent(String span)
    {
        logger.deIndent(span);
    }

    public static void trace(int level, Object message)
    {
        logger.trace(message, level);
    }

    public static void trace(int level, int key)
    {
        logger.trace(key, null, null, level);
    }

    public static void trace(int level, int key, Object arg)
    {
        logger.trace(key, new Object[] { arg }, null, level);
    }

    public static void trace(int level, int key, Object[] args)
    {
        logger.trace(key, args, null, level);
    }

    public static void error(int level, Throwable t)
    {
        logger.error(t, t, level);
    }

    public static void error(int level, Object message)
    {
        logger.error(message, null, level);
    }

    public static void error(int level, Object message, Throwable t)
    {
        logger.error(message, t, level);
    }

    public static void error(int level, int key)
    {
        logger.error(key, null, null, level);
    }

    public static void error(int level, int key, Throwable t)
    {
        logger.error(key, null, t, level);
    }

    public static void error(int level, int key, Object arg)
    {
        logger.error(key, new Object[] { arg }, null, level);
    }

    public static void error(int level, int key, Object[] args)
    {
        logger.error(key, args, null, level);
    }

    public static void error(int level, int key, Object[] args, Throwable t)
    {
        logger.error(key, args, t, level);
    }

    public static void error(int level, int key, Object arg, Throwable t)
    {
        logger.error(key, new Object[] { arg }, t, level);
    }
}
