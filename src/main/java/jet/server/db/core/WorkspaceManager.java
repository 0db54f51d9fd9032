package jet.server.db.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import jet.server.api.db.DBCollection;
import jet.server.api.db.Database;
import jet.server.api.db.Workspace;
import jet.server.log.ServiceLogger;

/**
 * The workspaces of the server (one per realm) and their databases, read from the database
 * configuration and saved back to it.
 *
 * createInstance takes these settings:
 * <ul>
 * <li>active.workspace: the workspace of the active realm (getActiveWorkspace)</li>
 * <li>datasource.&lt;database&gt;: where database &lt;database&gt; of every workspace is
 * configured, as the URL of a configuration file (file:///home/bin/dbconfig.xml) or a file path.
 * A database without such a setting is neither read nor saved.</li>
 * </ul>
 * The configuration file:
 * <pre>
 * &lt;dbconfig&gt;
 *   &lt;workspace name="defaultRealm"&gt;
 *     &lt;database name="systables"&gt;
 *       &lt;property name="driver" value="org.hsqldb.jdbcDriver"/&gt;
 *       &lt;property name="url" value="jdbc:hsqldb:/home/properties/systable.defaultRealm"/&gt;
 *       &lt;property name="user" value="sa"/&gt;
 *       &lt;property name="password" value=""/&gt;
 *     &lt;/database&gt;
 *   &lt;/workspace&gt;
 * &lt;/dbconfig&gt;
 * </pre>
 * A missing file holds no workspaces. Several databases may be configured in one file; saving
 * rewrites only the databases the file is named for and keeps the rest of it.
 */
public final class WorkspaceManager {

  private static WorkspaceManager instance = null;

  /**
   * Reads the configuration and makes the result the shared instance.
   */
  public static synchronized void createInstance(Properties props) throws IOException {
    // The shared instance is replaced only after load() succeeds. When the read fails, the
    // previous instance stays.
    WorkspaceManager manager = new WorkspaceManager(props);
    manager.load();
    instance = manager;
  }

  /**
   * @return the instance made by the last createInstance, or null before
   */
  public static synchronized WorkspaceManager getInstance() {
    return instance;
  }

  private String activeWorkspace;

  /** database name in lower case -> location of its configuration */
  private HashMap datasources = new HashMap();

  private DBCollectionImpl workspaces = new DBCollectionImpl();

  private WorkspaceManager(Properties props) {
    activeWorkspace = props.getProperty("active.workspace");
    for (Enumeration keys = props.propertyNames(); keys.hasMoreElements();) {
      String key = (String) keys.nextElement();
      // A key that is exactly "datasource." is skipped. Names are lower-cased, so lookups ignore
      // case.
      if (key.startsWith("datasource.") && key.length() > "datasource.".length()) {
        datasources.put(key.substring("datasource.".length()).toLowerCase(), props.getProperty(key));
      }
    }
  }

  public DBCollection workspaces() {
    return workspaces;
  }

  /**
   * @return the workspace of that name, or null
   */
  public Workspace workspaces(String name) {
    return (Workspace) workspaces.get(name);
  }

  /**
   * @return the workspace named by active.workspace, or null
   */
  public Workspace getActiveWorkspace() {
    return activeWorkspace == null ? null : workspaces(activeWorkspace);
  }

  /**
   * Adds a workspace, replacing the one of the same name. saveConfig() makes it last.
   */
  public synchronized void append(Workspace workspace) {
    workspaces.append(workspace);
  }

  public synchronized void remove(Workspace workspace) {
    if (workspace != null) {
      workspaces.remove(workspace.getName());
    }
  }

  /**
   * Writes the configured databases of every workspace to their configuration files. A file that
   * can not be written is logged and the others are still written.
   */
  public synchronized void saveConfig() {
    // Several databases may share one location. The set makes each file be written once.
    for (Iterator it = new LinkedHashSet(datasources.values()).iterator(); it.hasNext();) {
      String location = (String) it.next();
      try {
        save(location);
      }
      catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }
  }

  private boolean isConfiguredIn(String databaseName, String location) {
    // Locations are compared as the exact configured strings. Two different strings for the same
    // file count as different locations.
    return databaseName != null && location.equals(datasources.get(databaseName.toLowerCase()));
  }

  private void load() throws IOException {
    // A file location that does not exist is skipped. Any other read error throws and stops the
    // whole load.
    for (Iterator it = new LinkedHashSet(datasources.values()).iterator(); it.hasNext();) {
      String location = (String) it.next();
      Document doc = read(location);
      if (doc == null) {
        continue;
      }
      List wsElements = children(doc.getDocumentElement(), "workspace");
      for (Iterator wit = wsElements.iterator(); wit.hasNext();) {
        Element wsElement = (Element) wit.next();
        String wsName = wsElement.getAttribute("name");
        List dbElements = children(wsElement, "database");
        for (Iterator dit = dbElements.iterator(); dit.hasNext();) {
          Element dbElement = (Element) dit.next();
          String dbName = dbElement.getAttribute("name");
          // A database listed in a file other than its own location is ignored, so each database
          // is read from one file only.
          if (!isConfiguredIn(dbName, location)) {
            continue;
          }
          Properties info = new Properties();
          List props = children(dbElement, "property");
          for (Iterator pit = props.iterator(); pit.hasNext();) {
            Element p = (Element) pit.next();
            info.setProperty(p.getAttribute("name"), p.getAttribute("value"));
          }
          // A workspace is created only once it has a database to hold.
          WorkspaceImpl ws = (WorkspaceImpl) workspaces(wsName);
          if (ws == null) {
            ws = new WorkspaceImpl(wsName);
            workspaces.append(ws);
          }
          // A database listed twice in the file keeps the last entry.
          ws.append(new DatabaseImpl(ws, dbName, info));
        }
      }
    }
  }

  private void save(String location) throws Exception {
    File file = toFile(location);
    if (file == null) {
      throw new IOException("The database configuration " + location + " is not a file and can not be saved.");
    }
    Document doc = read(location);
    if (doc == null) {
      doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      doc.appendChild(doc.createElement("dbconfig"));
    }
    Element root = doc.getDocumentElement();
    // Old whitespace is dropped so that the indenting transformer does not add more blank lines on
    // every save.
    removeBlankText(root);

    // The file's own databases are written as they are now; the rest stays as read.
    Map wsElements = new HashMap();
    for (Iterator wit = children(root, "workspace").iterator(); wit.hasNext();) {
      Element wsElement = (Element) wit.next();
      // Workspace elements are matched ignoring case. Elements that differ only in case share one
      // map entry, and the last one wins.
      wsElements.put(wsElement.getAttribute("name").toUpperCase(), wsElement);
      for (Iterator dit = children(wsElement, "database").iterator(); dit.hasNext();) {
        Element dbElement = (Element) dit.next();
        if (isConfiguredIn(dbElement.getAttribute("name"), location)) {
          // Removing while looping works because children() returns a copied list.
          wsElement.removeChild(dbElement);
        }
      }
    }
    for (Iterator wit = workspaces.iterator(); wit.hasNext();) {
      Workspace ws = (Workspace) wit.next();
      for (Iterator dit = ws.databases().iterator(); dit.hasNext();) {
        Database db = (Database) dit.next();
        if (!isConfiguredIn(db.getName(), location)) {
          continue;
        }
        Element wsElement = (Element) wsElements.get(ws.getName().toUpperCase());
        if (wsElement == null) {
          wsElement = doc.createElement("workspace");
          wsElement.setAttribute("name", ws.getName());
          root.appendChild(wsElement);
          wsElements.put(ws.getName().toUpperCase(), wsElement);
        }
        Element dbElement = doc.createElement("database");
        dbElement.setAttribute("name", db.getName());
        Properties info = db.getProperties();
        // Keys are sorted so that repeated saves write the properties in the same order.
        for (Iterator kit = new TreeSet(info.keySet()).iterator(); kit.hasNext();) {
          String key = (String) kit.next();
          Element p = doc.createElement("property");
          p.setAttribute("name", key);
          p.setAttribute("value", info.getProperty(key));
          dbElement.appendChild(p);
        }
        wsElement.appendChild(dbElement);
      }
    }
    // A workspace element left with no child elements is dropped from the file.
    for (Iterator wit = children(root, "workspace").iterator(); wit.hasNext();) {
      Element wsElement = (Element) wit.next();
      if (children(wsElement, null).isEmpty()) {
        root.removeChild(wsElement);
      }
    }

    File parent = file.getAbsoluteFile().getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    // This key is read by the JDK's built-in transformer. Other transformers may ignore it.
    t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
    OutputStream out = new FileOutputStream(file);
    try {
      t.transform(new DOMSource(doc), new StreamResult(out));
    }
    finally {
      out.close();
    }
  }

  /**
   * @return the parsed file, or null when a file location does not exist
   */
  private static Document read(String location) throws IOException {
    InputStream in;
    File file = toFile(location);
    if (file != null) {
      // Only a missing file gives null. A URL that can not be opened throws.
      if (!file.exists()) {
        return null;
      }
      in = new FileInputStream(file);
    }
    else {
      in = new URL(location).openStream();
    }
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }
    catch (IOException e) {
      throw e;
    }
    catch (Exception e) {
      throw new IOException("Can not read the database configuration " + location + ": " + e, e);
    }
    finally {
      in.close();
    }
  }

  /**
   * The file a location names: a file: URL or a plain path. For example "file:///C:\home\x.xml"
   * gives C:\home\x.xml and "file:////home/x.xml" gives /home/x.xml. Other URLs give null.
   */
  static File toFile(String location) {
    try {
      URL url = new URL(location);
      // An http: or other non-file URL gives null, and save() refuses it.
      if (!"file".equalsIgnoreCase(url.getProtocol())) {
        return null;
      }
    }
    catch (MalformedURLException e) {
      // A string that is not a URL is a plain path. "C:\home\x.xml" lands here because "c" is an
      // unknown protocol.
      return new File(location);
    }
    // "file:" has a fixed length, so this works for any case of the protocol.
    String path = location.substring("file:".length());
    // a drive letter after the slashes starts a Windows path
    int i = 0;
    while (i < path.length() && (path.charAt(i) == '/' || path.charAt(i) == '\\')) {
      i++;
    }
    if (i + 1 < path.length() && Character.isLetter(path.charAt(i)) && path.charAt(i + 1) == ':') {
      return new File(path.substring(i));
    }
    return new File(i > 0 ? path.substring(i - 1) : path);
  }

  /**
   * The child elements of parent with that tag name (all child elements for null).
   */
  private static List children(Element parent, String tag) {
    List list = new ArrayList();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE && (tag == null || tag.equals(n.getNodeName()))) {
        list.add(n);
      }
    }
    return list;
  }

  private static void removeBlankText(Node node) {
    Node n = node.getFirstChild();
    while (n != null) {
      // The next sibling must be read before removal, because removing n clears its sibling link.
      Node next = n.getNextSibling();
      if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().length() == 0) {
        node.removeChild(n);
      }
      else if (n.getNodeType() == Node.ELEMENT_NODE) {
        removeBlankText(n);
      }
      n = next;
    }
  }
}
