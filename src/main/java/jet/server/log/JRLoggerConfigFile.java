/*
 * Keeps a properties-style logging configuration file as a list of raw text lines, so single
 * values can be read and rewritten while blank lines, comments and layout survive a save. load
 * rereads the file only when its timestamp has advanced. getValue and setValue search those lines
 * for a key, and save writes them back only when setValue changed something. convertOldConfig
 * chains all of these: it loads, maps old-style level, destination and appender settings onto
 * existing log4j entries, then saves. getValue, setValue and hasAppender all walk the lines, so a
 * load must have filled them first.
 */
package jet.server.log;

import com.jinfonet.util.JRLogger;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class JRLoggerConfigFile
{
  private String fileName;
  
  /**
   * Lines exactly as read, blanks and comment lines included; null until a load finds the file
   * changed, after which setValue edits this list in place.
   */
  private List lines;
  
  /**
   * Newest modification time seen, starting at 0, so the first load reads any file with a positive
   * time; a missing file reports 0 and is therefore never read.
   */
  private long lastModified;
  
  /**
   * Set by setValue only when a value really changes and cleared by load and save; it alone
   * decides whether save writes anything.
   */
  private boolean modified;
  
  JRLoggerConfigFile(String fileName)
  {
    this.fileName = fileName;
  }
  
  /**
   * Rereading replaces the lines wholesale and clears modified, so unsaved edits are dropped if
   * the file on disk changed in the meantime. Returns true only when the lines were reread.
   */
  public boolean load()
  {
    boolean changed = false;
    if (fileChanged())
    {
      lines = JRLoggerUtility.readLines(fileName, false);
      modified = false;
      changed = true;
    }
    return changed;
  }
  
  public List getContents()
  {
    return lines;
  }
    
  /**
   * Advances lastModified as a side effect, so a second call with no change on disk returns false;
   * load depends on this to avoid rereading.
   */
  boolean fileChanged()
  {
    boolean changed = false;
    long modifyTime = new File(fileName).lastModified();
    if (modifyTime > lastModified)
    {
      lastModified = modifyTime;
      changed = true;
    }
    return changed;
  }
  
  /**
   * Returns the trimmed text after the first '=' on the first line that contains key and whose
   * part before that '=', trimmed, ends with the trimmed key; null for a null key or no match. For
   * the line ' log4j.rootLogger = INFO, A1' and key 'log4j.rootLogger' it returns 'INFO, A1'. The
   * test is a suffix match on raw lines, so key 'rootLogger' matches that same line, and a line
   * such as '#a.b=c' matches key 'a.b'.
   */
  public String getValue(String key)
  {
    String value = null;
    if (key == null)
    {
      return value;
    }
    int startIndx = -1;
    String line = null;
    for (Iterator iter = lines.iterator(); iter.hasNext();)
    {
      line = (String)iter.next();
      // A quick contains test; the exact key check comes below.
      startIndx = line.indexOf(key);
      if (startIndx >= 0)
      {
        // Position of the first '=' in the line, not of the one after the key; a line beginning
        // with '=' (index 0) is skipped.
        startIndx = line.indexOf("=");
        if (startIndx > 0)
        {
          if (line.substring(0, startIndx).trim().endsWith(key.trim()))
          {
            return line.substring(startIndx + 1).trim();
          }
        }
      }
    }
    return null;
  }
  
  /**
   * Replaces the value on every line that passes getValue's matching rule, not only the first, and
   * never adds a line, so a key missing from the file stays missing. A null key or value does
   * nothing; convert relies on this to skip old settings that are absent.
   */
  public void setValue(String key, String value)
  {
    if ((key == null) || (value == null))
    {
      return;
    }
    int startIndx = -1;
    String line = null;
    for (int i = 0, size = lines.size(); i < size; i++)
    {
      line = (String)lines.get(i);
      startIndx = line.indexOf(key);
      if (startIndx >= 0)
      {
        startIndx = line.indexOf("=");
        if (startIndx > 0)
        {
          if (line.substring(0, startIndx).trim().endsWith(key.trim()))
          {
            // Values are compared trimmed, so writing the same value again leaves both the line
            // and modified unchanged.
            if (!value.trim().equals(line.substring(startIndx + 1).trim()))
            {
              // Keeps everything up to and including '=' verbatim and appends the value untrimmed:
              // 'a.b = X' set to 'Y' becomes 'a.b =Y'.
              line = new StringBuffer().append(line.substring(0, startIndx + 1)).append(value).toString();
              lines.set(i, line);
              modified = true;
            }
          }
        }
      }
    }
  }
  
  /**
   * The flag is cleared only after saveToFile returns, so if it throws, the lines stay marked as
   * modified. Returns whether a write happened.
   */
  public boolean save()
  {
    if (modified)
    {
      JRLoggerUtility.saveToFile(fileName, lines);
      modified = false;
      return true;
    }
    return false;
  }
  
  /**
   * Each of the six logs has a fixed index into LogConfigFactory.LOG_NAMES (access 0, manage 1,
   * error 2, event 3, debug 4, engine 5). The same index is used for its logger entry and for its
   * appender keys, so the two must stay in step. Old keys that are absent change nothing.
   */
  public void convertOldConfig(Properties oldProps)
  {
    if ((oldProps == null) || (oldProps.size() == 0))
    {
      return;
    }
    // Reads the file if it changed since the last load; otherwise the lines already held are the
    // ones edited.
    load();
    
    convertEntry(oldProps, 
      "log.access.level", "log.access.destination", "log4j.logger.com.jinfonet.server.logAccess", 0);
    convertEntry(oldProps, 
      "log.debug.level", "log.debug.destination", "log4j.logger.com.jinfonet.server.logDebug", 4);
    convertEntry(oldProps, 
      "log.engine.level", "log.engine.destination", "log4j.logger.com.jinfonet.server.logPerformance", 5);
    convertEntry(oldProps, 
      "log.error.level", "log.error.destination", "log4j.logger.com.jinfonet.server.logError", 2);
    convertEntry(oldProps, 
      "log.event.level", "log.event.destination", "log4j.logger.com.jinfonet.server.logEvent", 3);
    convertEntry(oldProps, 
      "log.manage.level", "log.manage.destination", "log4j.logger.com.jinfonet.server.logManage", 1);
    
    // Appender keys are built as 'log4j.appender.' + log name + appender suffix + property; for
    // example, log name N gives 'log4j.appender.NFile.File'. The suffixes are those appenderSuffix
    // returns, so these keys and the rewritten logger entries name the same appenders.
    convert(oldProps, 
      "log.access.file.filename", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[0]).append("File").append(".File").toString());
    
    convert(oldProps, 
      "log.debug.file.filename", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[4]).append("File").append(".File").toString());
    
    convert(oldProps, 
      "log.engine.file.filename", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[5]).append("File").append(".File").toString());
    
    convert(oldProps, 
      "log.error.file.filename", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[2]).append("File").append(".File").toString());
    
    convert(oldProps, 
      "log.event.file.filename", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[3]).append("File").append(".File").toString());
    
    convert(oldProps, 
      "log.manage.file.filename", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[1]).append("File").append(".File").toString());
    
    convert(oldProps, 
      "log.access.rolling_logfile.filename", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[0]).append("RollingFile").append(".File").toString());
    
    convert(oldProps, 
      "log.debug.rolling_logfile.filename", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[4]).append("RollingFile").append(".File").toString());
    
    convert(oldProps, 
      "log.engine.rolling_logfile.filename", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[5]).append("RollingFile").append(".File").toString());
    
    convert(oldProps, 
      "log.error.rolling_logfile.filename", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[2]).append("RollingFile").append(".File").toString());
    
    convert(oldProps, 
      "log.event.rolling_logfile.filename", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[3]).append("RollingFile").append(".File").toString());
    
    convert(oldProps, 
      "log.manage.rolling_logfile.filename", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[1]).append("RollingFile").append(".File").toString());
    
    convert(oldProps, 
      "log.access.rolling_logfile.buffer", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[0]).append("RollingFile").append(".BufferSize").toString());
    
    convert(oldProps, 
      "log.debug.rolling_logfile.buffer", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[4]).append("RollingFile").append(".BufferSize").toString());
    
    convert(oldProps, 
      "log.engine.rolling_logfile.buffer", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[5]).append("RollingFile").append(".BufferSize").toString());
    
    convert(oldProps, 
      "log.error.rolling_logfile.buffer", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[2]).append("RollingFile").append(".BufferSize").toString());
    
    convert(oldProps, 
      "log.event.rolling_logfile.buffer", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[3]).append("RollingFile").append(".BufferSize").toString());
    
    convert(oldProps, 
      "log.manage.rolling_logfile.buffer", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[1]).append("RollingFile").append(".BufferSize").toString());
    
    convert(oldProps, 
      "log.access.rolling_logfile.rollover", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[0]).append("RollingFile").append(".MaxFileSize").toString());
    
    convert(oldProps, 
      "log.debug.rolling_logfile.rollover", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[4]).append("RollingFile").append(".MaxFileSize").toString());
    
    convert(oldProps, 
      "log.engine.rolling_logfile.rollover", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[5]).append("RollingFile").append(".MaxFileSize").toString());
    
    convert(oldProps, 
      "log.error.rolling_logfile.rollover", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[2]).append("RollingFile").append(".MaxFileSize").toString());
    
    convert(oldProps, 
      "log.event.rolling_logfile.rollover", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[3]).append("RollingFile").append(".MaxFileSize").toString());
    
    convert(oldProps, 
      "log.manage.rolling_logfile.rollover", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[1]).append("RollingFile").append(".MaxFileSize").toString());
    
    convert(oldProps, 
      "log.access.socket.host", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[0]).append("Socket").append(".RemoteHost").toString());
    
    convert(oldProps, 
      "log.debug.socket.host", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[4]).append("Socket").append(".RemoteHost").toString());
    
    convert(oldProps, 
      "log.engine.socket.host", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[5]).append("Socket").append(".RemoteHost").toString());
    
    convert(oldProps, 
      "log.error.socket.host", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[2]).append("Socket").append(".RemoteHost").toString());
    
    convert(oldProps, 
      "log.event.socket.host", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[3]).append("Socket").append(".RemoteHost").toString());
    
    convert(oldProps, 
      "log.manage.socket.host", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[1]).append("Socket").append(".RemoteHost").toString());
    
    convert(oldProps, 
      "log.access.socket.port", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[0]).append("Socket").append(".Port").toString());
    
    convert(oldProps, 
      "log.debug.socket.port", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[4]).append("Socket").append(".Port").toString());
    
    convert(oldProps, 
      "log.engine.socket.port", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[5]).append("Socket").append(".Port").toString());
    
    convert(oldProps, 
      "log.error.socket.port", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[2]).append("Socket").append(".Port").toString());
    
    convert(oldProps, 
      "log.event.socket.port", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[3]).append("Socket").append(".Port").toString());
    
    convert(oldProps, 
      "log.manage.socket.port", 
      new StringBuffer().append("log4j.appender.").append(LogConfigFactory.LOG_NAMES[1]).append("Socket").append(".Port").toString());
    
    // Writes the file only if at least one value differed from what it already held.
    save();
  }
  
  /**
   * Copies one old setting onto a key that already exists; a missing old key yields null, which
   * setValue ignores.
   */
  private void convert(Properties oldProps, String oldKey, String newKey)
  {
    String value = oldProps.getProperty(oldKey);
    
    setValue(newKey, value);
  }
  
  // Rewrites a logger entry ("level,appender") from the old level and destination settings.
  private void convertEntry(Properties oldProps, String levelKey, String destKey, String entryName, int typeId)
  {
    String level = oldProps.getProperty(levelKey);
    String dest = oldProps.getProperty(destKey);
    String oldConsole = null;
    String orgEntry = getValue(entryName);
    if (level != null) {
      // A non-numeric old level makes parseInt throw NumberFormatException, which ends the whole
      // conversion before save is reached.
      level = getLevel(Integer.parseInt(level));
    }
    if (dest != null)
    {
      // An unrecognised destination becomes null here, so only the level can still change below.
      dest = appenderSuffix(dest);
      if (dest != null)
      {
        // The raw old destination is read again because dest now holds the suffix; stderr and
        // stdout both map to the Console appender and differ only in the target set below.
        if ("stderr".equals(oldProps.getProperty(destKey)))
        {
          oldConsole = "System.err";
        }
        else if ("stdout".equals(oldProps.getProperty(destKey)))
        {
          oldConsole = "System.out";
        }
        // Example: typeId 2 with destination 'stderr' gives LOG_NAMES[2] + 'Console', with target
        // 'System.err'.
        dest = new StringBuffer().append(LogConfigFactory.LOG_NAMES[typeId]).append(dest).toString();
      }
    }
    // The entry is pointed at the appender only if the file already defines some property for it;
    // otherwise the destination is ignored and the next branch may still update the level.
    if ((dest != null) && (hasAppender(dest)))
    {
      if (level != null)
      {
        setValue(entryName, new StringBuffer().append(level).append(",").append(dest).toString());
      }
      else if (orgEntry != null)
      {
        // With no new level, the old level text is kept: 'INFO, A1' becomes 'INFO,' followed by
        // dest. An entry without ',' gives sep -1 and becomes just dest.
        int sep = orgEntry.indexOf(",");
        setValue(
          entryName, new StringBuffer().append(orgEntry.substring(0, sep + 1)).append(dest).toString());
      }
      if (oldConsole != null)
      {
        // Takes effect only if a '.target' line for that appender already exists, since setValue
        // never adds lines.
        setValue(
          new StringBuffer().append("log4j.appender.").append(dest).append(".target").toString(), oldConsole);
      }
    }
    else if ((level != null) && (orgEntry != null))
    {
      // Keeps the old appender list and swaps the level; with no "," in the entry, only the
      // level is kept.
      int sep = orgEntry.indexOf(",");
      setValue(entryName, 
        new StringBuffer().append(level).append(sep < 0 ? "" : orgEntry.substring(sep)).toString());
    }
  }
  
  /**
   * True if any line starts with 'log4j.appender.' + name, such as its '.File' or '.layout' line.
   * Because this is a prefix test, a longer appender name that begins with name also counts.
   */
  private boolean hasAppender(String name)
  {
    String id = new StringBuffer().append("log4j.appender.").append(name).toString();
    String line = null;
    for (Iterator iter = lines.iterator(); iter.hasNext();)
    {
      line = (String)iter.next();
      if (line.startsWith(id))
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Folds old levels into three values before mapping: 0 or below to 0, 1 and 2 to 5, and 3 or
   * above to 6; old level 2, for example, gives getMappedLevel(5). The returned text is that
   * result's toString().
   */
  private String getLevel(int level)
  {
    if (level <= 0) {
      level = 0;
    } else if (level == 1) {
      level = 5;
    } else if (level == 2) {
      level = 5;
    } else {
      level = 6;
    }
    return JRLogger.getMappedLevel(level).toString();
  }
  
  /**
   * Maps an old destination word to the appender name suffix. Anything else, null included, gives
   * null, which convertEntry treats as having no destination.
   */
  private String appenderSuffix(String dest)
  {
    if ("file".equals(dest)) {
      return "File";
    }
    if ("rolling_logfile".equals(dest)) {
      return "RollingFile";
    }
    if ("socket".equals(dest)) {
      return "Socket";
    }
    if (("stderr".equals(dest)) || ("stdout".equals(dest))) {
      return "Console";
    }
    return null;
  }
}
