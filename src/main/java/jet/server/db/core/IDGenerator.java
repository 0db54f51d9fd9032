package jet.server.db.core;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;

import jet.server.api.db.Field;
import jet.server.api.db.Table;
import jet.server.db.Connector;

/**
 * Hands out the values of identity fields: each call gives the last value plus one. The last
 * value of a field starts as the greatest value stored in its column (0 for an empty or a new
 * table) and is kept in memory, so there is one generator per database (getInstance).
 */
public final class IDGenerator {

  private static final HashMap instances = new HashMap();

  /**
   * @return the generator of the database the connector reaches
   */
  public static IDGenerator getInstance(Connector connector) {
    synchronized (instances) {
      IDGenerator g = (IDGenerator) instances.get(connector);
      if (g == null) {
        g = new IDGenerator(connector);
        instances.put(connector, g);
      }
      return g;
    }
  }

  private Connector connector;

  /** TABLE.FIELD in upper case -> Integer, the last value given */
  private HashMap lastIds = new HashMap();

  private IDGenerator(Connector connector) {
    this.connector = connector;
  }

  public synchronized int getID(Table table, Field field) throws SQLException {
    String key = key(table, field);
    Integer last = (Integer) lastIds.get(key);
    int id = (last == null ? maxStored(table, field) : last.intValue()) + 1;
    lastIds.put(key, new Integer(id));
    return id;
  }

  /**
   * Makes id the last value given, so the next getID gives id + 1.
   */
  public synchronized void setID(Table table, Field field, int id) throws SQLException {
    lastIds.put(key(table, field), new Integer(id));
  }

  /**
   * Registers the identity field of a table being created: its values start at 1.
   */
  public synchronized void createIdentity(Table table, Field field) {
    lastIds.put(key(table, field), new Integer(0));
  }

  /**
   * Forgets the identity field of a table; all of its identity fields when field is null.
   */
  public synchronized void deleteIdentity(Table table, Field field) {
    if (field != null) {
      lastIds.remove(key(table, field));
      return;
    }
    String prefix = table.getName().toUpperCase() + ".";
    for (Iterator it = lastIds.keySet().iterator(); it.hasNext();) {
      if (((String) it.next()).startsWith(prefix)) {
        it.remove();
      }
    }
  }

  private static String key(Table table, Field field) {
    return (table.getName() + "." + field.getName()).toUpperCase();
  }

  private int maxStored(Table table, Field field) throws SQLException {
    Connection conn = connector.getConnection();
    try {
      Statement stmt = conn.createStatement();
      try {
        ResultSet rs = stmt.executeQuery("SELECT MAX(" + field.getName() + ") FROM " + table.getName());
        return rs.next() ? rs.getInt(1) : 0;
      }
      finally {
        stmt.close();
      }
    }
    finally {
      conn.close();
    }
  }
}
