/*
 * Gathers static helpers for the server's logging setup. Three of them resolve the configuration
 * file name, auto-watch flag and watch interval from a property set, and each writes its resolved
 * value back so later readers of the same properties see the final value. Others find the log
 * directory, point bare '.File' settings into it while creating missing directories, read a text
 * file into a list of lines and write such a list back, and upper-case the public logger level
 * names.
 */
package jet.server.log;

import com.jinfonet.util.JRLoggerReg;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import jet.JSRuntimeException;
import jet.JSvrResource;
import jet.log.JRLoggingUtil;
import jet.server.ServerEnv;
import jet.server.monitor.jrmon.MonitorEnv;

public class JRLoggerUtility
  extends JRLoggingUtil
{
  public static String getConfigPropName(Properties props, String defaultName)
  {
    String configFileName = null;
    if (props != null) {
      configFileName = props.getProperty("log.config.filename");
    }
    if (configFileName == null) {
      if (defaultName != null) {
        configFileName = defaultName;
      } else {
        configFileName = "LogConfig.properties";
      }
    }
    // A bare file name is resolved against the server bin directory
    if ((configFileName.indexOf("/") == -1) && (configFileName.indexOf("\\") == -1))
    {
      // ServerEnv.binPath is preferred, with the monitor property as fallback; if neither is set,
      // the name stays relative. Example: bin path '/opt/bin' and the default name give
      // '/opt/bin/LogConfig.properties' where the separator is '/'.
      String binPath = ServerEnv.binPath;
      if (binPath == null) {
        binPath = props.getProperty("monitor.server.bin.path");
      }
      if (binPath != null)
      {
        if (!binPath.endsWith(File.separator)) {
          binPath = new StringBuffer().append(binPath).append(File.separator).toString();
        }
        configFileName = new StringBuffer().append(binPath).append(configFileName).toString();
      }
    }
    // Stores the resolved, possibly prefixed name so later callers get the same path.
    props.setProperty("log.config.filename", configFileName);
    
    return configFileName;
  }
  
  public static boolean getConfigAutoWatch(Properties props, boolean defaultAutoWatch)
  {
    boolean configureAndWatch = defaultAutoWatch;
    if ((props != null) && (props.containsKey("log.config.update"))) {
      // Any present value other than 'true', in any case, gives false even when the default is
      // true.
      configureAndWatch = "true".equalsIgnoreCase(props.getProperty("log.config.update"));
    }
    props.setProperty("log.config.update", String.valueOf(configureAndWatch));
    
    return configureAndWatch;
  }
  
  public static long getConfigWatchInterval(Properties props, long defaultWatchInterval)
  {
    long watchInterval = defaultWatchInterval;
    if ((props != null) && (props.containsKey("log.config.update.interval"))) {
      try
      {
        // A value that does not parse as a long falls back to the default; there is no range
        // check, so 0 or negative values pass through.
        watchInterval = Long.parseLong(props.getProperty("log.config.update.interval"));
      }
      catch (NumberFormatException e)
      {
        watchInterval = defaultWatchInterval;
      }
    }
    props.setProperty("log.config.update.interval", String.valueOf(watchInterval));
    
    return watchInterval;
  }
  
  public static String getLogPath()
  {
    String logPath = "";
    if (ServerEnv.logsPath != null)
    {
      logPath = ServerEnv.logsPath;
    }
    else
    {
      try
      {
        logPath = MonitorEnv.getLogsPath();
      }
      catch (Throwable t)
      {
        logPath = "";
      }
    }
    // The separator is added only to a non-empty path, so an empty path never turns names into
    // root-relative ones.
    if ((logPath.length() > 0) && (!logPath.endsWith(File.separator))) {
      logPath = new StringBuffer().append(logPath).append(File.separator).toString();
    }
    return logPath;
  }
  
  public static void validLog4jProps(Properties props)
  {
    String logPath = getLogPath();
    
    String propName = null;String fileName = null;
    for (Enumeration enm = props.keys(); enm.hasMoreElements();)
    {
      propName = (String)enm.nextElement();
      // Matches keys ending in '.File' in any case, such as 'log4j.appender.A.File' or 'x.file'.
      // Only values without '/' or '\' are prefixed, but parent directories are created for every
      // match.
      if (propName.toUpperCase().endsWith(".File".toUpperCase()))
      {
        fileName = props.getProperty(propName);
        if ((fileName.indexOf("/") == -1) && (fileName.indexOf("\\") == -1))
        {
          fileName = new StringBuffer().append(logPath).append(fileName).toString();
          props.setProperty(propName, fileName);
        }
        createParentDirs(fileName);
      }
    }
  }
  
  private static void createParentDirs(String fileName)
  {
    File file = new File(fileName);
    File dir = file.getParentFile();
    if ((dir != null) && (!dir.exists())) {
      dir.mkdirs();
    }
  }
  
  /**
   * Returns null for a null name. With skipBlankLine false every line is kept, which the config
   * file needs in order to write comments and blanks back; with true, blank lines and lines whose
   * first non-space character is '#' are dropped. Reads with the platform default charset; a read
   * failure is logged and rethrown as JSRuntimeException.
   */
  public static List readLines(String resourceFile, boolean skipBlankLine)
  {
    if (resourceFile == null) {
      return null;
    }
    String line = null;
    List lines = new Vector();
    LineNumberReader reader = null;
    try
    {
      reader = new LineNumberReader(
        new InputStreamReader(new FileInputStream(resourceFile)));
      while ((line = reader.readLine()) != null) {
        if (skipBlankLine)
        {
          if ((line.trim().length() != 0) && (line.trim().charAt(0) != '#')) {
            lines.add(line);
          }
        }
        else {
          lines.add(line);
        }
      }
      return lines;
    }
    catch (IOException e)
    {
      ServiceLogger.logError(e);
      throw new JSRuntimeException(
        670015, new Object[] { resourceFile }, null);
    }
    finally
    {
      if (reader != null) {
        try
        {
          reader.close();
        }
        catch (IOException e)
        {
          ServiceLogger.logError(e);
        }
      }
    }
  }
  
  /**
   * Overwrites the whole file with one line per element, ended by the platform line separator. A
   * null name is rejected with IllegalArgumentException, and a null list writes nothing, leaving
   * the file as it was. A failure to open the file is logged and rethrown as JSRuntimeException.
   */
  public static void saveToFile(String resourceFile, List lines)
  {
    if (resourceFile == null) {
      throw new IllegalArgumentException(
        JSvrResource.getMessage(
        "LOGGING_M_00003", 
        new String[] {
        "static", 
        "'JRLoggerUtility.saveToFile()'", 
        "'String resourceFile'", 
        JSvrResource.getMessage(
        "LOGGING_M_00004", 
        (Object)new StringBuffer().append("'").append(resourceFile).append("'").toString()) }));
    }
    if (lines == null) {
      return;
    }
    PrintStream out = null;
    try
    {
      out = new PrintStream(
        new BufferedOutputStream(
        new FileOutputStream(resourceFile)));
      
      for (Iterator iter = lines.iterator(); iter.hasNext();) {
        out.println(iter.next());
      }
    }
    catch (IOException e)
    {
      ServiceLogger.logError(e);
      throw new JSRuntimeException(
        670016, new Object[] { resourceFile }, null);
    }
    finally
    {
      if (out != null)
      {
        out.flush();
        out.close();
      }
    }
  }
  
  public static String[] getLoggerLevels(boolean isDebug)
  {
    // Upper-cases the array received from JRLoggerReg in place and returns that same array.
    String[] levels = JRLoggerReg.getPublicLevels(isDebug);
    for (int i = 0; i < levels.length; i++) {
      levels[i] = levels[i].toUpperCase();
    }
    return levels;
  }
}
