package jet.api;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.controls.JetVector;

public class ObjectInfo {

  Hashtable table; // hold all object
  int count;      // count of objects
  String[] names; // all names
  String[] values;// all object print strings

  /**
   * Keeps the given table, not a copy. Keys must be Strings, and names follow the table's
   * enumeration order.
   */
  void load(Hashtable objects) {
    table = objects;

    count = objects.size();
    Enumeration keys = objects.keys();

    names = new String[count];
    values = new String[count];


    int i = 0;
    while (keys.hasMoreElements()) {
      names[i++] = (String) keys.nextElement();
    }
    // values[i] always belongs to names[i].
    for (i = 0; i < count; i++) {
      values[i] = getValue(names[i]);
    }
  }

  // get count of objects
  public int getLength() {
    return count;
  }

	/**
	 * get all objects' names
	 * @return
	 */
  public String[] getNames() {
    // The internal array is returned, so changes to it affect this object.
    return names;
  }

	/**
	 * get all objects' values
	 * @return
	 */
  public String[] getValues() {
    return values;
  }

	/**
	 * get specify object value
	 * @param key
	 * @return
	 */
  public String getValue(String key) {
    Object obj = null;
    Object objValue = table.get(key);

    // JetVector values use print() instead of toString(). A missing key gives null.
    if (objValue instanceof JetVector) {
      return ((JetVector) objValue).print();
    } else {
      return objValue == null ? null : objValue.toString();
    }

  }

}
