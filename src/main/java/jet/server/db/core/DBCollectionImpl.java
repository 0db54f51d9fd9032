/*
 * Ordered collection of DBObjects that can also be looked up by name without regard to case. An
 * ArrayList keeps the insertion order, and a HashMap maps each upper-cased name to the same
 * object. Every mutator updates both so they stay in step. Iteration goes through a proxy that
 * ignores remove calls, so callers cannot change the list while bypassing the name index.
 */
package jet.server.db.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jet.server.api.db.DBCollection;
import jet.server.api.db.DBObject;

public class DBCollectionImpl implements DBCollection {

  /**
   * Holds the objects in order for positional access and iteration.
   */
  private ArrayList list;
  /**
   * Maps each upper-cased name to its object. It holds one entry for every element of list.
   */
  private HashMap index;

  public DBCollectionImpl(DBObject[] objects) {
    list = new ArrayList();
    index = new HashMap();
    for (DBObject dbo : objects) {
      append(dbo);
    }
  }

  public DBCollectionImpl() {
    list = new ArrayList();
    index = new HashMap();
  }

  public final int size() {
    return list.size();
  }

  public final boolean isEmpty() {
    return size() == 0;
  }

  public final boolean contains(String name) {
    return index.containsKey(key(name));
  }

  public final boolean contains(DBObject f) {
    // Matches by equals against the stored objects, not by name.
    return index.containsValue(f);
  }

  public final Iterator iterator() {
    return readOnlyIterator(list.iterator());
  }

  public final void append(DBObject f) {
    // Appending a name that already exists, in any case, first removes the old object from both
    // structures. The new one then goes to the end, so re-appending "a" after "A" and "B" leaves
    // the order B, a.
    list.remove(index.remove(key(f.getName())));
    list.add(f);
    index.put(key(f.getName()), f);
  }

  public final DBObject remove(int index) {
    DBObject f = (DBObject) list.remove(index);
    if (f != null) {
      this.index.remove(key(f.getName()));
    }
    return f;
  }

  public final DBObject remove(String name) {
    DBObject f = (DBObject) index.remove(key(name));
    if (f != null) {
      list.remove(f);
    }
    return f;
  }

  public final DBObject get(int index) {
    return (DBObject) list.get(index);
  }

  public final DBObject get(String name) {
    return (DBObject) index.get(key(name));
  }

  public final DBObject[] toArray(DBObject[] f) {
    return (DBObject[]) list.toArray(f);
  }

  public final void clear() {
    list.clear();
    index.clear();
  }

  private String key(String name) {
    // Names are upper-cased for every lookup, so "id" and "ID" refer to the same entry. A null
    // name is not accepted.
    return name.toUpperCase();
  }

  private Iterator readOnlyIterator(Iterator iter) {
    // Wraps the list iterator in a dynamic proxy that implements only Iterator, so callers can
    // read through it but cannot remove elements.
    return (Iterator) Proxy.newProxyInstance((iteratorClass == null ? (iteratorClass = classForName("java.util.Iterator")) : iteratorClass).getClassLoader(), iteratorInterfaces, new IteratorInvocationHandler(iter));
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class iteratorClass;
  /**
   * Interfaces given to the proxy. The Iterator class is loaded here if it has not been loaded
   * yet.
   */
  private static Class iteratorInterfaces[] = new Class[] { iteratorClass == null ? (iteratorClass = classForName("java.util.Iterator")) : iteratorClass };

  private final class IteratorInvocationHandler implements InvocationHandler {

    private Iterator delegate;

    public IteratorInvocationHandler(Iterator iterator) {
      delegate = iterator;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      //不允许执行删除
      if ("remove".equals(method.getName())) {
        // remove is swallowed and returns null without changing the list, which keeps the list and
        // the name index in step. All other calls are passed to the real iterator.
        return null;
      }
      return method.invoke(delegate, args);
    }
  }

}
