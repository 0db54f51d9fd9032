package jet.server.log;

import com.jinfonet.util.JRLoggerReg;
import com.jinfonet.util.JRRepositorySelector;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;

import jet.JSvrResource;
import jet.cs.ExProperties;

import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.FileWatchdog;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggerRepository;

/**
 Another version of log4j's PropertyConfigurator that configures the
 "com.jinfonet" logger repository.
 **/
public class JRPropertyConfigurator {

/**
 Read configuration from a file.
 **/

public static void configure(String configFileName) {

	// Delegates to the two-argument form using the repository registered under "com.jinfonet", so
	// these entry points never touch log4j's default repository.
	JRPropertyConfigurator.configure(configFileName, JRRepositorySelector.getRepository("com.jinfonet"));

}

public static void configure(URL configFileUrl) {

	JRPropertyConfigurator.configure(configFileUrl, JRRepositorySelector.getRepository("com.jinfonet"));

}

public static void configure(ExProperties properties) {

	JRPropertyConfigurator.configure(properties, JRRepositorySelector.getRepository("com.jinfonet"));

}

public static void configure(String configFileName,  LoggerRepository hierarchy) {
	ExProperties properties = new ExProperties();

	// The file name is wrapped in single quotes so an empty or space-padded name is still visible
	// in the message.
	LogLog.debug(JSvrResource.getMessage("LOGGING_M_00001", (Object) ("'" + configFileName + "'")));
	InputStream inputStream = null;

	try {
		inputStream = new FileInputStream(configFileName);
		properties.load(inputStream);
		inputStream.close();
	}
	catch(IOException e) {
		// A read failure logs two messages and returns without touching the repository, leaving
		// the current logging setup in place.
		LogLog.error(JSvrResource.getMessage("LOGGING_M_00002", (Object) ("'" + configFileName + "'")), e);
		LogLog.error(JSvrResource.getMessage("LOGGING_M_00005", (Object) ("'" + configFileName + "'")));

		return;
	}
	finally {
		// The stream is closed here a second time after the close in the try block; both calls are
		// expected to be harmless.
		if (inputStream != null) {
			try {
				inputStream.close();
			}
			catch (IOException ex) {
				ServiceLogger.logError(ex);
			}
		}
	}

	configure(properties, hierarchy);
}

public static void configure(URL configFileUrl,  LoggerRepository hierarchy) {
	ExProperties properties = new ExProperties();

	LogLog.debug(JSvrResource.getMessage("LOGGING_M_00006", (Object) ("'" + configFileUrl + "'")));
	InputStream inputStream = null;

	try {
		// Any URL scheme the JDK can open is accepted; a failure to open or read aborts
		// configuration just like a missing file.
		inputStream = configFileUrl.openStream();
		properties.load(inputStream);
	}
	catch(IOException e) {
		LogLog.error(JSvrResource.getMessage("LOGGING_M_00007", (Object) ("'" + configFileUrl + "'")), e);
		LogLog.error(JSvrResource.getMessage("LOGGING_M_00008", (Object) ("'" + configFileUrl + "'")));

		return;
	}
	finally {
		if (inputStream != null) {
			try {
				inputStream.close();
			}
			catch (IOException ex) {
				ServiceLogger.logError(ex);
			}
		}
	}

	configure(properties, hierarchy);
}

/**
 Read configuration options from properties.

 Log4j is configured only once; afterwards only the server loggers
 are updated from the properties.
 */
public static void configure(ExProperties properties, LoggerRepository hierarchy) {

	// Full log4j configuration runs only once per registration; later calls skip it and only
	// refresh the server loggers below.
	if (!JRLoggerReg.hasReg()) {
		// Properties are validated only once the config service has started.
		if (JRLoggerConfigService.instance().isStarted()) {
			JRLoggerUtility.validLog4jProps(properties);
		}
		// When log4j.debug is "true" in any case, the loaded properties are dumped to
		// log4jprops.log in the log directory and log4j's internal messages are switched on.
		if (properties.getProperty("log4j.debug") != null && properties.getProperty("log4j.debug").equalsIgnoreCase("true")) {
			PrintStream dumpLog = null;

			try {
				dumpLog = new PrintStream(new BufferedOutputStream(new FileOutputStream(JRLoggerUtility.getLogPath() + "log4jprops.log")));
				properties.list(dumpLog);
			}
			catch (Exception ex) {}
			finally {
				if (dumpLog != null) {
					dumpLog.flush();
					dumpLog.close();
				}
			}

			LogLog.setQuietMode(false);
		}
		else {
			LogLog.setQuietMode(true);
		}

		// The flag is set before doConfigure, so if doConfigure throws, a later call will not try
		// full configuration again.
		JRLoggerReg.setHasReg();

		try {
			new PropertyConfigurator().doConfigure(properties, hierarchy);
		}
		catch (Throwable throwable) {
			LogLog.error(JSvrResource.getMessage("LOGGING_M_00009"), throwable);

			// On failure the server loggers are not updated either.
			return;
		}
	}

	// Runs on every call, whether or not the one-time log4j setup above just happened.
	ServiceLogger.update(properties);

	if (!JRLoggerConfigService.instance().isRetained()) {
		JRLoggerReg.updateForServer(properties);
	}
}

/**
 Like {@link #configureAndWatch(String, long)} except that the
 default delay as defined by {@link FileWatchdog#DEFAULT_DELAY} is
 used.

 @param configFilename A file in key=value format.
 */
static public Thread configureAndWatch(String configFilename) {
	return configureAndWatch(configFilename, FileWatchdog.DEFAULT_DELAY);
}

/**
 Read the configuration file <code>configFilename</code> if it
 exists. Moreover, a thread will be created that will periodically
 check if <code>configFilename</code> has been created or
 modified. The period is determined by the <code>delay</code>
 argument. If a change or file creation is detected, then
 <code>configFilename</code> is read to configure log4j.
 @param configFilename A file in key=value format.
 @param delay The delay in milliseconds to wait between each check.
 */
static public Thread configureAndWatch(String configFilename, long delay) {
	PropertyWatchdog watchdog = new PropertyWatchdog(configFilename);
	watchdog.setDelay(delay);
	watchdog.start();
	// Gives the new watchdog thread a chance to run its first check before the caller continues.
	Thread.currentThread().yield();
	return watchdog;
}


/**
 Specialized FileWatchdog for JRPropertyConfigurator
 **/

static final class PropertyWatchdog extends FileWatchdog {

	PropertyWatchdog(String filename) {
		super(filename);
	}

	/**
	 Call {@link JRPropertyConfigurator#configure(String)} with the
	 <code>filename</code> to reconfigure log4j.
	 */
	@Override
	public void doOnChange() {
		// Reloads into the "com.jinfonet" repository, not the one log4j's own watchdog would use.
		JRPropertyConfigurator.configure(filename);
	}
	/**
	 * Volatile so that destroy() called from another thread is seen by the run loop.
	 */
	volatile boolean stopped;

	public void destroy() {
		stopped = true;
	}
	/**
	 * Checks the file and sleeps for the delay until destroyed.
	 */
	@Override
	public void run() {
		// Replaces FileWatchdog's loop so the thread can be stopped with destroy(); an interrupt
		// only cuts one sleep short and does not end the loop.
		while(!stopped) {
			checkAndConfigure();
			try {
				Thread.sleep(delay);
			}
			catch(InterruptedException interruptedException) {}
		}
	}
}



}
