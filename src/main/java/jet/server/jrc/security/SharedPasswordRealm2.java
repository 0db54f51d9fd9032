/*
 * Realm whose settings are kept as a small property set (name, directory and scheme) that is
 * written out and read back from a file. The constructors derive realmDir from a realms root plus
 * the name. save passes getProperties to UserDataToolkit, and load restores name, realmDir and
 * scheme from a properties file.
 */
package jet.server.jrc.security;

import java.io.File;
import java.io.IOException;

import jet.cs.EncodeExProperties;
import jet.server.ServerEnv;
import jet.server.api.exception.BadRealmException;
import jet.server.log.ServiceLogger;

public class SharedPasswordRealm2 extends Realm
{
  public SharedPasswordRealm2(String name)
  {
    super(name);

    // A blank name leaves realmDir unset. The name must be non-null, because trim() is called on
    // it.
    if (name.trim().length() == 0) {
      return;
    }

    String dirName = ServerEnv.realmsPath + name + File.separator;
    realmDir = new File(dirName);
  }

  public SharedPasswordRealm2(String realmsPath, String name)
  {
    super(name);

    if (name.trim().length() == 0) {
      return;
    }

    // Same as the one-argument form but with an explicit root. With a '/' separator, root "/r/"
    // and name "a" give "/r/a/".
    String dirName = realmsPath + name + File.separator;
    realmDir = new File(dirName);
  }

  public synchronized void save()
  {
    try
    {
      UserDataToolkit.saveRealmProperties(getProperties(), this.name);
    } catch (Exception e) {
      // Failures are logged and swallowed, so the caller gets no sign that saving failed.
      ServiceLogger.logError(3630072, this.name, 3);
      e.printStackTrace();
    }
  }

  public synchronized void oldSave(String realmsPath)
  {
    try {
      UserDataToolkit.saveOldRealmProperties(getProperties(), realmsPath, this.name);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public synchronized EncodeExProperties getProperties()
    throws IOException, BadRealmException
  {
    EncodeExProperties props = new EncodeExProperties();

    // Always rooted at ServerEnv.realmsPath rather than realmDir, and the directory is created if
    // it is missing, so building the properties also touches the disk.
    String dirName = ServerEnv.realmsPath + this.name + File.separator;
    File tmpRealmDir = new File(dirName);
    if(!tmpRealmDir.exists()) tmpRealmDir.mkdirs();
    props.setProperty("name", this.name);
    props.setProperty("dir", dirName + " ");
    props.setProperty("scheme", this.scheme);

    return (props);
  }

  public synchronized void load(String filePathName)
  {
    EncodeExProperties props = null;
    try
    {
      EncodeExProperties tmpProps = new EncodeExProperties();
      tmpProps.load(new File(filePathName));

      this.name = tmpProps.getProperty("name", "");
      String dirName = ServerEnv.realmsPath + this.name + File.separator;
      this.realmDir = new File(dirName);
      // If the realm directory is missing, scheme keeps its old value while name and realmDir are
      // already replaced. An IOException while reading leaves all three fields untouched.
      if(!this.realmDir.exists()) return;
      this.scheme = tmpProps.getProperty("scheme", 0);
    } catch (IOException e) {
    }
  }
}
