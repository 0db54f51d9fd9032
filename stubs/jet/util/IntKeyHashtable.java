/* Stand-in for the maker's int-keyed hash table (not in this tree): a synchronized table from int keys to objects. */
package jet.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class IntKeyHashtable implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;

	private Hashtable table;

	public IntKeyHashtable()
	{
		table = new Hashtable();
	}

	public IntKeyHashtable(int capacity)
	{
		table = new Hashtable(capacity);
	}

	/** Stores value under key and returns the value it replaced, or null. */
	public synchronized Object put(int key, Object value)
	{
		return table.put(Integer.valueOf(key), value);
	}

	public synchronized Object get(int key)
	{
		return table.get(Integer.valueOf(key));
	}

	public synchronized Object remove(int key)
	{
		return table.remove(Integer.valueOf(key));
	}

	public synchronized boolean containsKey(int key)
	{
		return table.containsKey(Integer.valueOf(key));
	}

	public synchronized int size()
	{
		return table.size();
	}

	public synchronized boolean isEmpty()
	{
		return table.isEmpty();
	}

	public synchronized void clear()
	{
		table.clear();
	}

	/** The keys, as a list made now: later changes to the table do not show in it. */
	public synchronized IntVector keys()
	{
		IntVector keys = new IntVector(table.size() + 1);
		for (Enumeration e = table.keys(); e.hasMoreElements();)
			keys.addElement(((Integer) e.nextElement()).intValue());
		return keys;
	}

	/** The values, as a list made now: later changes to the table do not show in it. */
	public synchronized Vector elements()
	{
		return new Vector(table.values());
	}

	public synchronized Object clone()
	{
		IntKeyHashtable copy = new IntKeyHashtable(table.size() + 1);
		copy.table.putAll(table);
		return copy;
	}

	public synchronized String toString()
	{
		return table.toString();
	}
}
