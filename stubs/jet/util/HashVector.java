/* Stand-in for the maker's ordered hash table (not in this tree): a Hashtable whose keys also keep their insertion order, elementAt(i) giving the i-th key. */
package jet.util;

import java.util.Hashtable;
import java.util.Vector;

public class HashVector extends Hashtable
{
	private final Vector order = new Vector();

	public synchronized Object put(Object key, Object value)
	{
		Object old = super.put(key, value);
		if (old == null)
			order.addElement(key);
		return old;
	}

	public synchronized Object remove(Object key)
	{
		Object old = super.remove(key);
		if (old != null)
			order.removeElement(key);
		return old;
	}

	/** @return the key put index-th of those still here */
	public synchronized Object elementAt(int index)
	{
		return order.elementAt(index);
	}
}
