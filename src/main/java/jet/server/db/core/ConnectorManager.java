package jet.server.db.core;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import jet.server.db.Connector;

/**
 * Keeps one connector per database (driver, url, user and password), so every caller of the same
 * database shares its pool of connections.
 *
 * The connection settings are the keys driver (the JDBC driver class; without it DriverManager
 * picks the driver), url, user, password, classpath (jars or folders, separated by the path
 * separator, the driver is loaded from) and maxconnections (how many connections may be open at
 * once; 0 or unset: no limit).
 */
public final class ConnectorManager {

  /**
   * The instance is created lazily, and newInstance and destroy are both synchronized on the
   * class.
   */
  private static ConnectorManager instance = null;

  /**
   * Returns one shared instance, created on the first call.
   */
  public static synchronized ConnectorManager newInstance() {
    if (instance == null) {
      instance = new ConnectorManager();
    }
    return instance;
  }

  /**
   * Destroys every connector; the next newInstance() starts a new manager.
   */
  public static synchronized void destroy() {
    // Only idle connections are closed here. Connections still handed out are closed as their
    // users give them back.
    if (instance != null) {
      instance.destroyAll();
      instance = null;
    }
  }

  /**
   * Maps key(info) to its ConnectorImpl. It is guarded by the manager's monitor, which
   * ConnectorImpl.destroy also takes.
   */
  private HashMap connectors = new HashMap();

  private ConnectorManager() {
  }

  /**
   * Null arguments are left out of the settings.
   */
  public Connector getConnector(String driver, String url, String user, String password) {
    Properties info = new Properties();
    put(info, "driver", driver);
    put(info, "url", url);
    put(info, "user", user);
    put(info, "password", password);
    return getConnector(info);
  }

  /**
   * Returns the connector of the database the settings name, made from these settings when there
   * is none yet.
   */
  public synchronized Connector getConnector(Properties info) {
    // Only driver, url, user and password form the key. A later call with the same four but
    // another maxconnections or classpath gets the first connector and its settings.
    String key = key(info);
    ConnectorImpl connector = (ConnectorImpl) connectors.get(key);
    if (connector == null) {
      connector = new ConnectorImpl(key, info);
      connectors.put(key, connector);
    }
    return connector;
  }

  private synchronized void destroyAll() {
    // Copies the values first, because each destroy() removes its own entry from connectors during
    // the loop.
    List all = new ArrayList(connectors.values());
    for (Iterator it = all.iterator(); it.hasNext();) {
      ((ConnectorImpl) it.next()).destroy();
    }
    connectors.clear();
  }

  private static void put(Properties info, String key, String value) {
    if (value != null) {
      info.setProperty(key, value);
    }
  }

  private static String key(Properties info) {
    StringBuffer sb = new StringBuffer();
    // Newline separators keep the fields apart: driver "a" with url "bc" differs from driver "ab"
    // with url "c". A missing key counts as "".
    sb.append(info.getProperty("driver", "")).append('\n');
    sb.append(info.getProperty("url", "")).append('\n');
    sb.append(info.getProperty("user", "")).append('\n');
    sb.append(info.getProperty("password", ""));
    return sb.toString();
  }

  private static void closeQuietly(Connection conn) {
    try {
      conn.close();
    }
    catch (SQLException e) {
      // the connection is dropped either way
    }
  }

  /**
   * A pool of connections to one database. Connections given back that are still open are kept
   * and handed out again; a kept connection that no longer answers is dropped when it is next
   * taken.
   */
  private final class ConnectorImpl implements Connector {

    private String key;
    private Properties info;
    private int maxConnections;
    private LinkedList idle = new LinkedList();
    /** connections handed out and not given back yet */
    private int active = 0;
    private boolean destroyed = false;
    private Driver driver = null;

    ConnectorImpl(String key, Properties info) {
      this.key = key;
      // A copy, so later changes to the caller's Properties do not reach the pool.
      this.info = (Properties) info.clone();
      int max = 0;
      try {
        // A maxconnections that is not a number falls back to 0 (no limit); a negative value also
        // means no limit.
        max = Integer.parseInt(info.getProperty("maxconnections", "0").trim());
      }
      catch (NumberFormatException e) {
        max = 0;
      }
      this.maxConnections = max;
    }

    public String getProperty(String key) {
      return info.getProperty(key);
    }

    public Connection getConnection() throws SQLException {
      return getConnection(0);
    }

    public Connection getConnection(long timeout) throws SQLException {
      Connection physical = null;
      synchronized (this) {
        // With timeout 0 the deadline is unused, and wait(0) waits until notified.
        long deadline = System.currentTimeMillis() + timeout;
        while (true) {
          if (destroyed) {
            throw new SQLException("The connector of " + info.getProperty("url") + " has been destroyed.");
          }
          if (!idle.isEmpty()) {
            physical = (Connection) idle.removeFirst();
            // A slot is reserved under the lock. The liveness check and the connect below run
            // outside it, so other callers are not held up by the driver.
            active++;
            break;
          }
          // active counts reserved slots, including ones whose physical connection is still being
          // opened.
          if (maxConnections <= 0 || active < maxConnections) {
            active++;
            break;
          }
          long wait = 0;
          if (timeout > 0) {
            wait = deadline - System.currentTimeMillis();
            if (wait <= 0) {
              throw new SQLException("No free connection to " + info.getProperty("url") + " within " + timeout + " ms.");
            }
          }
          try {
            // Woken by giveBack, by a failed connect releasing its slot, or by destroy. The loop
            // then checks every condition again.
            wait(wait);
          }
          catch (InterruptedException e) {
            throw new SQLException(e.toString());
          }
        }
      }

      // A stale idle connection is closed and replaced by a new one in the same slot.
      if (physical != null && !isAlive(physical)) {
        closeQuietly(physical);
        physical = null;
      }
      if (physical == null) {
        try {
          physical = connect();
        }
        catch (SQLException e) {
          // The reserved slot is given back, so waiters are not held by a connection that never
          // opened.
          synchronized (this) {
            active--;
            notifyAll();
          }
          throw e;
        }
      }
      // Callers get a proxy. Closing it hands the physical connection back to this pool instead of
      // closing it.
      return (Connection) Proxy.newProxyInstance(ConnectorManager.class.getClassLoader(),
          new Class[] { Connection.class }, new PooledConnection(this, physical));
    }

    /**
     * Takes back a connection its user has closed.
     */
    void giveBack(Connection physical) {
      boolean keep;
      try {
        // Only a connection still open goes back to the idle list; a failing check counts as
        // closed.
        keep = !physical.isClosed();
      }
      catch (SQLException e) {
        keep = false;
      }
      synchronized (this) {
        active--;
        // After destroy nothing returns to the idle list; the connection is closed instead.
        if (keep && !destroyed) {
          idle.addLast(physical);
        }
        else {
          keep = false;
        }
        notifyAll();
      }
      if (!keep) {
        closeQuietly(physical);
      }
    }

    public void destroy() {
      synchronized (ConnectorManager.this) {
        // Removes only its own entry, so a newer connector under the same key stays in place.
        if (connectors.get(key) == this) {
          connectors.remove(key);
        }
      }
      List toClose;
      // Waiters are woken and then throw. Connections still handed out are closed later, in
      // giveBack.
      synchronized (this) {
        destroyed = true;
        toClose = new ArrayList(idle);
        idle.clear();
        notifyAll();
      }
      for (Iterator it = toClose.iterator(); it.hasNext();) {
        closeQuietly((Connection) it.next());
      }
    }

    private Connection connect() throws SQLException {
      String url = info.getProperty("url");
      // the shipped bin/dbconfig.xml names its file databases under ${reporthome}
      if (url != null && url.indexOf("${reporthome}") >= 0) {
        // The placeholder is replaced on each connect, and the stored url keeps it.
        url = url.replace("${reporthome}", jet.server.ServerEnv.getReportHome());
      }
      Properties login = new Properties();
      put(login, "user", info.getProperty("user"));
      put(login, "password", info.getProperty("password"));
      Driver d = driver();
      if (d == null) {
        // Without a driver setting, DriverManager picks one of the drivers registered with it.
        return DriverManager.getConnection(url, login);
      }
      Connection conn = d.connect(url, login);
      // Driver.connect returns null for a url it does not accept; that case is turned into an
      // error here.
      if (conn == null) {
        throw new SQLException("The driver " + info.getProperty("driver") + " does not accept the url " + url);
      }
      return conn;
    }

    private synchronized Driver driver() throws SQLException {
      String name = info.getProperty("driver");
      // The driver is loaded once and kept. A failed load leaves it null, so the next connect
      // tries again.
      if (driver == null && name != null && name.trim().length() != 0) {
        try {
          // Loaded through the classpath setting and used directly, not through DriverManager.
          Class c = Class.forName(name.trim(), true, driverLoader());
          driver = (Driver) c.getDeclaredConstructor().newInstance();
        }
        catch (Exception e) {
          throw new SQLException("Can not load the JDBC driver " + name + ": " + e, e);
        }
      }
      return driver;
    }

    private ClassLoader driverLoader() throws SQLException {
      ClassLoader parent = ConnectorManager.class.getClassLoader();
      String classpath = info.getProperty("classpath");
      if (classpath == null || classpath.trim().length() == 0) {
        return parent;
      }
      List urls = new ArrayList();
      StringTokenizer st = new StringTokenizer(classpath, File.pathSeparator);
      try {
        while (st.hasMoreTokens()) {
          String entry = st.nextToken().trim();
          if (entry.length() != 0) {
            urls.add(new File(entry).toURI().toURL());
          }
        }
      }
      catch (java.net.MalformedURLException e) {
        throw new SQLException(e.toString(), e);
      }
      // With this class's loader as parent, classes it can find are taken from it before the
      // classpath entries.
      return new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]), parent);
    }

    private boolean isAlive(Connection conn) {
      try {
        // Waits at most 5 seconds. A driver without isValid may throw an Error here, hence the
        // catch of Throwable.
        return conn.isValid(5);
      }
      catch (Throwable t) {
        // drivers without isValid
        try {
          return !conn.isClosed();
        }
        catch (SQLException e) {
          return false;
        }
      }
    }
  }

  /**
   * What a caller holds: closing it gives the connection back to its pool, once; afterwards it
   * answers isClosed() with true and refuses everything else.
   */
  private static final class PooledConnection implements InvocationHandler {

    private ConnectorImpl pool;
    private Connection physical;

    PooledConnection(ConnectorImpl pool, Connection physical) {
      this.pool = pool;
      this.physical = physical;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      String name = method.getName();
      int argc = (args == null ? 0 : args.length);
      // equals and hashCode go by proxy identity, so two proxies over the same reused physical
      // connection are never equal.
      if ("equals".equals(name) && argc == 1) {
        return Boolean.valueOf(proxy == args[0]);
      }
      if ("hashCode".equals(name) && argc == 0) {
        return Integer.valueOf(System.identityHashCode(proxy));
      }
      Connection conn;
      // physical is read and cleared under one lock, so close gives the connection back at most
      // once, even from two threads.
      synchronized (this) {
        conn = physical;
        if ("close".equals(name) && argc == 0) {
          physical = null;
        }
      }
      if ("close".equals(name) && argc == 0) {
        if (conn != null) {
          pool.giveBack(conn);
        }
        return null;
      }
      // After close, isClosed answers true and every other call throws, except equals, hashCode
      // and toString.
      if ("isClosed".equals(name) && argc == 0 && conn == null) {
        return Boolean.TRUE;
      }
      if ("toString".equals(name) && argc == 0) {
        return "PooledConnection[" + conn + "]";
      }
      if (conn == null) {
        throw new SQLException("The connection is closed.");
      }
      try {
        return method.invoke(conn, args);
      }
      catch (InvocationTargetException e) {
        // Unwrapping lets callers see the driver's own exception instead of
        // InvocationTargetException.
        throw e.getTargetException();
      }
    }
  }
}
