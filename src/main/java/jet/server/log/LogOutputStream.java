package jet.server.log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Date;

import jet.server.util.Alarm;
import jet.server.util.AlarmHandler;
import jet.server.util.AlarmManager;
import jet.server.util.ErrorMessages;

/**
 * Class for creating log files that rotate, like log4j rotating file appenders.
 */
public class LogOutputStream extends OutputStream implements AlarmHandler {
    /** The byte buffer. */
    protected byte[] buf;

    /** The current index in <code>buf</code>. */
    protected int count;

    /** The number of bytes written since the last rotation. */
    long bytesWritten;

    /** The log file. */
    File file;

    /** The size at which the log rotates. */
    long maxFileSize;

    /** The maximum number of backups to retain. */
    final int maxBackups = 9;

    protected static final String lineSeparator = System.getProperty("line.separator", "\n");

    private FileOutputStream out;

    private static AlarmManager alarmManager = new AlarmManager();

    private int flushInterval; // seconds

    private Date lastFlush = new Date();

    static {
        // One shared alarm thread serves every stream; it is started when the class loads, even if
        // no stream ever uses auto-flush.
        new Thread(alarmManager, "Logging Alarm Manager").start();
    }

    /**
     * Construct a log stream with the specified maximum file size and
     * buffer size. The buffer size should depend on the anticipated
     * frequency of writes to the stream: the more frequent, the larger the
     * buffer. The file size should depend on the desired size of the file.
     * If the file cannot be created or written to, an exception is thrown.
     * @param file the file to write to
     * @param maxFileSize the size of file to allow before rotating the file,
     * in bytes
     * @param bufferSize the size of the memory buffer to use for storing
     * messages.
     * @param flushInterval seconds between automatic flushes, 0 for none
     */
    public LogOutputStream(File file, long maxFileSize, int bufferSize, int flushInterval) throws IOException {
        // A bufferSize of 0 makes write(int) go straight to the file, while write(byte[],...)
        // flushes and then writes directly.
        buf = new byte[bufferSize];
        this.maxFileSize = maxFileSize;
        this.file = file;
        this.flushInterval = flushInterval;

        /* Test that file can be created and appended to */
        File dir = new File(file.getParent());
        // getParent() returns null for a bare file name, and the File constructor then throws a
        // NullPointerException.
        if (!dir.exists()) {
            // The dir does not exist. Try to create it.
            if (!dir.mkdirs())
                throw new FileNotFoundException("Cannot create log directory " + dir + ". " +
                "Make sure that the parent directory has the " +
                "correct permissions.");
        }
        if (file.exists()) {
            if (!file.canWrite())
                throw new FileNotFoundException("Cannot write to log file " + file + ". " +
                "Make sure that the file has the correct permissions.");
        }
        // Rotate before starting if the existing file is already at the limit.
        if (maxFileSize != 0 && file.length() >= maxFileSize) {
            rotate();
        }
        // Open the file and continue writing at its end.
        RandomAccessFile raf;
        try {
            raf = new RandomAccessFile(file, "rw");
        } catch (IOException e) {
            throw new FileNotFoundException("Cannot write to log file " + file + ". " +
            "Make sure that the file has the correct permissions.");
        }

        // Appending by seeking to the end keeps any existing content, for example a 40000 byte
        // file keeps growing from byte 40000.
        raf.seek(raf.length());
        out = new FileOutputStream(raf.getFD());
        if (flushInterval > 0) {
            Alarm alarm = new Alarm(this);
            // Seconds are converted to milliseconds in int arithmetic, for example 30 becomes
            // 30000.
            alarm.setTimeFromNow(flushInterval * 1000);
            alarmManager.schedule(alarm);
        }
    }

    /**
     * Construct a log stream with the default buffer and file sizes.
     * @param file the file to write to
     */
    public LogOutputStream(File file) throws IOException {
        this(file, 100000, 512, 0);
    }

    /**
     * Construct a log stream with the specified maximum file size
     * and buffer size. The buffer size should depend on the anticipated
     * frequency of writes to the stream: the more frequent, the larger the
     * buffer. The file size should depend on the desired size of the file.
     * @param file the file to write to
     * @param maxFileSize the size of file to allow before rotating the file,
     * in bytes
     * @param bufferSize the size of the memory buffer to use for storing
     * messages.
     */
    public LogOutputStream(File file, long maxFileSize, int bufferSize) throws IOException {
        this(file, maxFileSize, bufferSize, 0);
    }

    public synchronized void write(int b) throws IOException {
        bytesWritten++;
        if (buf.length > 0) {
            if (count == buf.length)
                flush();
            buf[count++] = (byte)b;
        } else {
            out.write(b);
        }
        // Check the file size, rotate if needed.
        if (maxFileSize != 0 && file.length() >= maxFileSize) {
            flush();
            rotate();
        }
    }

    public synchronized void write(byte[] b, int off, int len) throws IOException {
        int available = buf.length - count;
        bytesWritten += len;
        if (len <= available) {
            System.arraycopy(b, off, buf, count, len);
            count += len;
        } else {
            this.flush();
            out.write(b, off, len);
        }
        // Check the file size, rotate if needed.
        if (maxFileSize != 0 && file.length() >= maxFileSize) {
            flush();
            rotate();
        }
    }

    public synchronized void flush() throws IOException {
        // lastFlush is updated only when auto-flush is off, so with auto-flush on every alarm
        // finds the interval has passed and flushes.
        if (flushInterval == 0) {
            lastFlush = new Date();
        }
        out.write(buf, 0, count);
        out.flush();
        count = 0;
    }

    public void handleAlarm(Alarm alarm) {
        if (flushInterval == 0)
            return;

        // The alarm is rescheduled whether or not a flush happened, so it keeps firing for the
        // whole life of the stream.
        if (alarm.getTime() >= lastFlush.getTime() + flushInterval * 1000) {
            // Time to flush.
            try {
                flush();
            } catch (IOException ioe) {
                ErrorMessages.error("Autoflush: error writing to log file " + file, ioe);
            }
        }
        alarm.setTimeFromNow(flushInterval * 1000);
        alarmManager.schedule(alarm);
    }

    /**
     * Rotate the backup files:
     * <file>, <file>.1, <file>.2, ... <file>.9
     * then open the <file> for writing. The current <file>.9 is
     * deleted.
     */
    void rotate() throws IOException {
        if (out != null) {
            out.flush();
            out.close();
        }
        // The oldest backup, .9, is deleted first so that .8 can be renamed into its place.
        File f = new File(file.getAbsolutePath() + "." + maxBackups);
        if (f.exists()) {
            f.delete();
        }
        // Renaming from the highest number down moves each file before its target name is reused,
        // for example .8 to .9, then .7 to .8, down to .1 to .2.
        for (int i = maxBackups - 1; i > 0; --i) {
            File f2 = new File(file.getAbsolutePath() + "." + i);
            if (f2.exists()) {
                f2.renameTo(new File(file.getAbsolutePath() + "." + (i + 1)));
            }
        }
        File renamed = new File(file.getAbsolutePath() + ".1");
        // The rename result is not checked; if it fails, the new stream below truncates the
        // current log.
        file.renameTo(renamed);

        // Opening without append starts the log empty after rotation.
        out = new FileOutputStream(file);
        bytesWritten = 0;
    }

    /** Closes the underlying <code>OutputStream</code> for this log file. */
    public void close() throws IOException {
        super.close();
        if (out != null)
            out.close();
    }
}
