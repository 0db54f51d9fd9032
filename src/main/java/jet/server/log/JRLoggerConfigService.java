/*
 * Provides one shared logging configuration service whose life runs create, start, then optionally
 * update, stop and destroy. create resolves the configuration file name, auto-watch flag and watch
 * interval from properties, sets the invoker context and converts old settings into that file.
 * start then applies the file once or hands it to a watching thread. The initialized and started
 * flags make repeated create and start calls do nothing until stop, destroy or setRetained resets
 * them.
 */
package jet.server.log;

import com.jinfonet.util.JRRepositorySelector;

import java.util.Properties;

public class JRLoggerConfigService
{
  public static final String CONFIG_FILE_NAME_KEY = "log.config.filename";
  
  public static final String DEFULT_CONFIG_FILE_NAME = "LogConfig.properties";
  
  public static final String CONFIG_AUTO_WATCH_KEY = "log.config.update";
  
  public static final boolean DEFAULT_CONFIG_AUTO_WATCH = Boolean.valueOf("false").booleanValue();
  
  public static final String AUTO_WATCH_INTERVAL_KEY = "log.config.update.interval";
  
  public static final long DEFAULT_AUTO_WATCH_INTERVAL = Long.valueOf("60000").longValue();
  
  private static JRLoggerConfigService INSTANCE = new JRLoggerConfigService();
  
  private JRLoggerConfigFile configFile;
  
  private String configFileName;
  
  private boolean configureAndWatch;
  
  private long watchInterval;
  
  private Thread watchThread;
  
  private boolean initialized;
  
  private boolean started;
  
  private boolean retained;
  
  private JRLoggerConfigService() {}
  
  public static JRLoggerConfigService instance()
  {
    return INSTANCE;
  }
  
  /**
   * Uses the system properties, so the resolved file name, watch flag and interval are written
   * back into them.
   */
  public void create()
  {
    create(System.getProperties());
  }
  
  public synchronized void create(Properties props)
  {
    create(props, null);
  }
  
  public synchronized void create(Properties props, Properties oldProps)
  {
    if (initialized) {
      return;
    }
    configFileName = JRLoggerUtility.getConfigPropName(props, "LogConfig.properties");
    configureAndWatch = JRLoggerUtility.getConfigAutoWatch(props, DEFAULT_CONFIG_AUTO_WATCH);
    watchInterval = JRLoggerUtility.getConfigWatchInterval(props, DEFAULT_AUTO_WATCH_INTERVAL);
    JRRepositorySelector.setInvokerContext("com.jinfonet");
    configFile = new JRLoggerConfigFile(configFileName);
    // Null or empty old settings leave the file unread and unchanged here.
    configFile.convertOldConfig(oldProps);
    
    initialized = true;
  }
  
  public JRLoggerConfigFile getConfigFile()
  {
    return configFile;
  }
  
  public synchronized void start()
  {
    if (started) {
      return;
    }
    if (!initialized) {
      create();
    }
    started = true;
    // stop later casts this returned thread to PropertyWatchdog, and update interrupts it.
    if (configureAndWatch) {
      watchThread = JRPropertyConfigurator.configureAndWatch(configFileName, watchInterval);
    } else {
      JRPropertyConfigurator.configure(configFileName);
    }
  }
  
  public synchronized void stop()
  {
    if ((started) && (configureAndWatch))
    {
      ((JRPropertyConfigurator.PropertyWatchdog) watchThread).destroy();
      watchThread.interrupt();
      watchThread = null;
    }
    started = false;
  }
  
  public void update()
  {
    // Not synchronized and does nothing before start; with watching on, it interrupts the watch
    // thread instead of configuring directly.
    if (!started) {
      return;
    }
    if (configureAndWatch) {
      watchThread.interrupt();
    } else {
      JRPropertyConfigurator.configure(configFileName);
    }
  }
  
  public void destroy()
  {
    stop();
    JRRepositorySelector.removeInvokerContext("com.jinfonet");
    
    initialized = false;
  }
  
  /**
   * Turning retention off while retained stops the service and clears initialized, so the next
   * start creates it again. Turning it on is recorded only while not initialized;
   * setRetained(true) after create leaves retained false.
   */
  void setRetained(boolean retain)
  {
    if ((!retain) && (retained))
    {
      stop();
      initialized = false;
    }
    if ((!initialized) || (!retain)) {
      retained = retain;
    }
  }
  
  boolean isRetained()
  {
    return retained;
  }
  
  boolean isStarted()
  {
    return started;
  }
}
