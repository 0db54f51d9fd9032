package jet.server.log;

import java.io.IOException;
import java.io.OutputStream;

import jet.server.util.ErrorMessages;
import jet.server.util.TypeUtil;

/**
 * This class implements simple file logging capabilities  that are needed for
 * the JReport Server operations and troubleshooting.
 *
 */
public class Log {
    /** The error log. */
    private static TraceLog errorLog = null;

    /** The event log. */
    private static TraceLog eventLog = null;

    /** The GMT flag. */
    private boolean gmt;

    /** The <code>OutputStream</code> used for logging. */
    private OutputStream outputStream;

    /** The log verbosity level. */
    private int level;

    /** An array of options. */
    private String[] options;

    /**
     * The platform line separator, "\n" if not defined.
     */
    protected static final String lineSeparator = 
            System.getProperty("line.separator", "\n");

    /**
     * Empty constructor.
     */
    public Log() {
    }

    /**
     * Create a <code>Log</code> object with a specified output
     * stream. The logging level is 0 by default.
     *
     * @param  os  the output stream to use for logging
     */
    public Log(OutputStream os) {
        setOutputStream(os);
    }

    /**
     * Sets the error log.
     *
     * @param  newLog  the new error log.
     * @return         <code>true</code> if the error log has been
     *                 set successfully; <code>false</code> if the error
     *                 log is already set
     */
    public synchronized static boolean setErrorLog(TraceLog newLog) {
        // A NullTraceLog counts as unset, so the first real log replaces the placeholder but a
        // second real log is refused.
        if ((errorLog == null) || (errorLog instanceof NullTraceLog)) {
            errorLog = newLog;
            return true;
        }

        return false;
    }

    /**
     * Obtains the error log.
     * If necessary creates a new instance of <code>NullTraceLog</code>.
     *
     * @return  a <code>TraceLog</code> object
     */
    public static TraceLog getErrorLog() {
        // This lazy creation is not synchronized, so two threads may each create and return a
        // different NullTraceLog.
        if (errorLog == null) {
            errorLog = new NullTraceLog();
        }
        return errorLog;
    }

    /**
     * Sets the event log.
     *
     * @param  newLog  the new event log.
     * @return         <code>true</code> if the event log has been
     *                 successfully set; <code>false</code> if the event
     *                 log is already set
     */
    public synchronized static boolean setEventLog(TraceLog newLog) {
        if ((eventLog == null) || (eventLog instanceof NullTraceLog)) {
            eventLog = newLog;
            return true;
        }
        return false;
    }

    /**
     * Obtains the event log.
     * If necessary creates a new instance of <code>NullTraceLog</code>.
     *
     * @return  a <code>TraceLog</code> object
     */
    public static TraceLog getEventLog() {
        if (eventLog == null) {
            eventLog = new NullTraceLog();
        }
        return eventLog;
    }

    /**
     * Set this <code>Log</code> to print dates in GMT.
     *
     * @param  use  print dates in GMT?
     */
    public synchronized void useGMT(boolean use) {
        this.gmt = use;
    }

    /**
     * Determine whether this <code>Log</code> is used to print dates in GMT.
     *
     * @return  this object's <code>gmt</code> flag
     */
    public boolean useGMT() {
        return this.gmt;
    }

    /**
     * Set this <code>Log</code> to use the specified output stream
     * for logging. If a previous <code>OutputStream</code> had been used,
     * it is closed.
     *
     * @param  os  the new <code>OutputStream</code>
     */
    public synchronized void setOutputStream(OutputStream os) {
        // Closing the old stream goes through close(), which does nothing at level 0; at that
        // level the previous stream stays open.
        if (outputStream != null) {
            close();
        }
        outputStream = os;
    }

    /**
     * This method returns the log <code>OutputStream</code>.
     *
     * @return  the log <code>OutputStream</code>
     */
    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Set the log level of this <code>Log</code>. At level 0 the stream
     * is neither flushed nor closed.
     *
     * @param  level  new log level
     */
    public synchronized void setLevel(int level) {
        this.level = level;
    }

    /**
     * Get the log level of this <code>Log</code>.
     *
     * @return  the level of this <code>Log</code>
     */
    public synchronized int getLevel() {
        return this.level;
    }

    /**
     * Set the options that describe how this <code>Log</code> should operate.
     *
     * @param  options  the space-separated options
     */
    public synchronized void setOptions(String options) {
        // The null assignment is always overwritten by the next statement, so the result for null
        // depends on TypeUtil.stringToArray.
        if (options == null)
            this.options = null;
        this.options = TypeUtil.stringToArray(options, " ");
    }

    /**
     * Obtain the options that describe how this <code>Log</code>
     * should operate.
     *
     * @return  this <code>Log</code>'s options
     */
    public synchronized String[] getOptions() {
        return options;
    }

    /**
     * Flush the log stream.
     */
    public synchronized void flush() {
        // At level 0 nothing is flushed, so buffered data reaches the file only when the stream
        // flushes it itself.
        if (this.level == 0)
            return;
        try {
            outputStream.flush();
        } catch (IOException io) {
            ErrorMessages.error("Log.flush(): ", io);
        }
    }

    /**
     * Close the log stream.
     */
    public synchronized void close() {
        if (this.level == 0)
            return;
        try {
            outputStream.close();
        } catch (IOException e) {
            ErrorMessages.error("Log.close(): ", e);
        }
    }

    /**
     * Print the specified string to the log file (without a date stamp).
     */
    public synchronized void print(String msg) throws IOException {
        // A null message is ignored; the string is encoded with the platform default charset.
        if (msg != null)
            outputStream.write(msg.getBytes());
    }

    /**
     * Print the specified <code>int</code> value to the log file
     * (without a date stamp).
     */
    public synchronized void print(int n) throws IOException {
        print(String.valueOf(n));
    }

    /**
     * Print the specified <code>long</code> value to the log file
     * (without a date stamp).
     */
    public synchronized void print(long n) throws IOException {
        print(String.valueOf(n));
    }

    /**
     * Print the specified line to the log file (without a date stamp).
     */
    public synchronized void println(String line) throws IOException {
        print(line);
        println();
    }

    /**
     * Print the specified integer to the log file,
     * followed by the platform-dependent line separator.
     */
    public synchronized void println(int n) throws IOException {
        print(n);
        println();
    }

    /**
     * Print the specified long to the log file,
     * followed by the platform-dependent line separator.
     */
    public synchronized void println(long n) throws IOException {
        print(n);
        println();
    }

    /**
     * Print the platform-dependent line separator to the log file.
     */
    public synchronized void println() throws IOException {
        // Uses the platform separator, or "\n" when the property is unset.
        print(lineSeparator);
    }
}
