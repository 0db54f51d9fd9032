/*
 * Keeps process-wide profiling categories and their PerformanceCounter objects in static
 * Hashtables. Static methods resolve a machine and category name to a key, and instance methods
 * build counter keys under that category. Every key is built in one static StringBuffer under its
 * own lock and copied to a String before the lock is released. A null machine name stands for the
 * local host address. Lookups return null for unknown names, while creating an existing category
 * or counter throws JSRuntimeException; removing a category also drops its counters.
 */
package jet.server.profiling;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import jet.JSRuntimeException;

/**
 * Registry of named categories and counters in two static tables keyed by full path; a counter
 * belongs to a category when its key starts with the category key followed by a backslash.
 */
public final class CounterCategory implements Serializable
{
	/** key = \\<host>\<category> */
	private static Hashtable categoryTable = new Hashtable();
	/** key = \\<host>\<category>\<counter> */
	private static Hashtable counterTable = new Hashtable();
	/**
	 * Scratch buffer for key building; it is only touched inside synchronized(sharedBuffer) and is
	 * reset before each use.
	 */
	private static StringBuffer sharedBuffer = new StringBuffer();

	public static CounterCategory createCategory(String machineName, String categoryName)
	{
		requireNotNull("categoryName", categoryName);
		CounterCategory category = null;
		String fullName = categoryFullName(machineName, categoryName);
		
		// Check and insert run under one lock, so two threads creating the same name cannot both
		// succeed.
		synchronized(categoryTable)
		{
			if(categoryTable.containsKey(fullName))
			{
				throw new JSRuntimeException(600026, new Object[]{fullName}, null);
			}
			category = new CounterCategory(fullName);
			categoryTable.put(fullName, category);
		}
		
		return category;
	}

	public static boolean isCategoryExists(String machineName, String categoryName)
	{
		requireNotNull("categoryName", categoryName);
		String fullName = categoryFullName(machineName, categoryName);
		
		synchronized(categoryTable)
		{
			return categoryTable.containsKey(fullName);
		}
	}
	
	public static void removeCategory(String machineName, String categoryName)
	{
		requireNotNull("categoryName", categoryName);
		String fullName = categoryFullName(machineName, categoryName);
		
		synchronized(categoryTable)
		{
			categoryTable.remove(fullName);
		}

		synchronized(counterTable)
		{
			String key;
			for(Enumeration enums=counterTable.keys(); enums.hasMoreElements();)
			{
				key = (String)enums.nextElement();
				// Match the category key plus separator so removing "\\h\A" keeps counters of "\\h\AB".
				if(key.startsWith(fullName + "\\"))
				{
					counterTable.remove(key);
				}
			}
		}
	}

	public static CounterCategory getCategory(String machineName, String categoryName)
	{
		requireNotNull("categoryName", categoryName);
		CounterCategory category = null;
		String fullName = categoryFullName(machineName, categoryName);
		
		synchronized(categoryTable)
		{
			category = (CounterCategory)categoryTable.get(fullName);
		}
		
		return category;
	}

	public static CounterCategory[] getCategories()
	{
		CounterCategory []categories;
		synchronized(categoryTable)
		{
			categories = new CounterCategory[categoryTable.size()];
			categoryTable.values().toArray(categories);
		}
		return categories;	
	}
	
	/**
	 * Creates the category on demand; the counter itself is still rejected if its key already
	 * exists.
	 */
	public static PerformanceCounter createCounter(String machineName, String categoryName, String counterName, CounterType counterType, PerformanceCounter base)
	{
		requireNotNull("categoryName", categoryName);
		requireNotNull("counterName", counterName);
		requireNotNull("CounterType", counterType);
		CounterCategory category = getCategory(machineName, categoryName);
		if(category == null)
		{
			category = createCategory(machineName, categoryName);
		}
		return category.createCounter(counterName, counterType, base);
	}
	
	public static boolean isCounterExists(String machineName, String categoryName, String counterName)
	{
		requireNotNull("categoryName", categoryName);
		requireNotNull("counterName", counterName);
		CounterCategory category = getCategory(machineName, categoryName);
		if(category != null)
		{
			return category.isCounterExists(counterName);
		}
		return false;		
	}
	
	public static PerformanceCounter getCounter(String machineName, String categoryName, String counterName)
	{
		requireNotNull("categoryName", categoryName);
		requireNotNull("counterName", counterName);
		
		CounterCategory category = getCategory(machineName, categoryName);
		if(category != null)
		{
			return category.getCounter(counterName);
		}
		return null;
	}
	
	public static PerformanceCounter[] getCounters(String machineName, String categoryName)
	{
		PerformanceCounter []counters = null;
		// A null category returns every registered counter of every machine and ignores
		// machineName; otherwise the category must exist, since a null from getCategory makes the
		// next call throw NullPointerException.
		if(categoryName == null)
		{
			synchronized(counterTable)
			{
				counters = new PerformanceCounter[counterTable.size()];
				counterTable.values().toArray(counters);
			}
		}
		else
		{
			CounterCategory category = getCategory(machineName, categoryName);
			counters = category.getCounters();
		}
		return counters;
	}
	
	public static void removeCounter(String machineName, String categoryName, String counterName)
	{
		requireNotNull("categoryName", categoryName);
		requireNotNull("counterName", counterName);	
		CounterCategory category = getCategory(machineName, categoryName);
		if(category != null)
		{
			category.removeCounter(counterName);
		}
	}

	/**
	 * Empties both registries; CounterCategory and PerformanceCounter objects already handed out
	 * keep working but are no longer found by lookups.
	 */
	public static void destroy()
	{
		synchronized(categoryTable)
		{
			categoryTable.clear();
		}
		synchronized(counterTable)
		{
			counterTable.clear();
		}		
	}
	
	private String fullName;
	private String categoryHelp = "";

	private CounterCategory(String fullName)
	{
		this.fullName = fullName;
	}
	
	public String getCategoryHelp()
	{
		return categoryHelp;
	}
	
	public void setCategoryHelp(String help)
	{
		// Null help is stored as an empty string, so getCategoryHelp never returns null.
		categoryHelp = help == null ? "" : help;
	}
	
	public String getMachineName()
	{
		// Search starts at index 2 to skip the leading two backslashes; for key \\h\A the
		// separator is at 3, giving machine h and category A.
		int pos = fullName.indexOf("\\", 2);
		if(pos != -1)
		{
			return fullName.substring(2, pos);
		}
		return "";
	}
	
	public String getCategoryName()
	{
		int pos = fullName.indexOf("\\", 2);
		if(pos != -1)
		{
			return fullName.substring(pos+1);
		}
		return "";		
	}
	
	public PerformanceCounter createCounter(String counterName, CounterType counterType, PerformanceCounter base)
	{
		requireNotNull("counterName", counterName);
		PerformanceCounter counter = null;
		String cFullName = null;
		
		synchronized(sharedBuffer)
		{
			StringBuffer sb = resetBuffer();
			// Counter key is the category key, a backslash and the counter name, e.g. \\h\A with
			// hits gives \\h\A\hits.
			sb.append(fullName).append("\\").append(counterName);
			// The String is taken while the lock is held, since another thread may reset the
			// buffer right after it is released.
			cFullName = sb.substring(0);
		}
		
		synchronized(counterTable)
		{
			// Duplicate keys are rejected whatever the counter type of the existing entry.
			if(counterTable.containsKey(cFullName))
			{
				throw new JSRuntimeException(600027, new Object[]{cFullName}, null);
			}
			counter = new PerformanceCounter(cFullName, counterType, base);
			counterTable.put(cFullName, counter);
		}
		
		return counter;
	}
	
	public boolean isCounterExists(String counterName)
	{
		requireNotNull("counterName", counterName);
		String cFullName = null;
		
		synchronized(sharedBuffer)
		{
			StringBuffer sb = resetBuffer();
			sb.append(fullName).append("\\").append(counterName);
			cFullName = sb.substring(0);
		}
		
		synchronized(counterTable)
		{
			return counterTable.containsKey(cFullName);
		}		
	}
	
	public PerformanceCounter getCounter(String counterName)
	{
		requireNotNull("counterName", counterName);
		
		PerformanceCounter counter = null;
		String cFullName = null;

		synchronized(sharedBuffer)
		{
			StringBuffer sb = resetBuffer();
			sb.append(fullName).append("\\").append(counterName);
			cFullName = sb.substring(0);
		}

		synchronized(counterTable)
		{
			counter = (PerformanceCounter)counterTable.get(cFullName);
		}
		
		return counter;
	}
	
	public PerformanceCounter[] getCounters()
	{
		PerformanceCounter []counters = null;
		ArrayList list = new ArrayList();
		String prefix = this.fullName + "\\";
		
		// Matches are collected under the table lock into a new array, so callers get a snapshot.
		synchronized(CounterCategory.counterTable)
		{
			String key;
			for(Enumeration enums = CounterCategory.counterTable.keys(); enums.hasMoreElements();)
			{
				key = (String)enums.nextElement();
				if(key.startsWith(prefix))
				{
					list.add(CounterCategory.counterTable.get(key));
				}
			}			
		}

		counters = new PerformanceCounter[list.size()];
		list.toArray(counters);
		
		return counters;
	}
	
	public void removeCounter(String counterName)
	{
		requireNotNull("counterName", counterName);
		String cFullName = null;
		
		synchronized(sharedBuffer)
		{
			StringBuffer sb = resetBuffer();
			sb.append(fullName).append("\\").append(counterName);
			cFullName = sb.substring(0);
		}
		
		synchronized(counterTable)
		{
			counterTable.remove(cFullName);
		}
	}
	
	public void close()
	{
		// Removes this category and its counters using the machine and category parsed back from
		// the key.
		CounterCategory.removeCategory(getMachineName(), getCategoryName());
	}
	
	public String toString()
	{
		return fullName;	
	}
	
	private static String categoryFullName(String machineName, String categoryName)
	{
		String fullName = null;
		// Null means the local host written as its IP address text, so a category created with
		// null is not found under the host's name.
		String mName = machineName == null ? getHostName() : machineName;

		synchronized(sharedBuffer)
		{
			StringBuffer sb = resetBuffer();
			sb.append("\\\\").append(mName).append("\\").append(categoryName);
		
			fullName = sb.substring(0);
		}
		
		return fullName;
	}
	
	private static String getHostName()
	{
		String addr = null;	
		try
		{
			// Falls back to localhost when the local address cannot be resolved.
			addr = InetAddress.getLocalHost().getHostAddress();
		}
		catch(UnknownHostException e)
		{
			addr = "localhost";
		}
		return addr;		
	}
	
	private static StringBuffer resetBuffer()
	{
		// Empties the shared buffer in place and returns it; callers must hold its lock.
		return sharedBuffer.delete(0, sharedBuffer.length());
	}
	
	private static void requireNotNull(String name, Object obj)
	{
		if(obj == null)
		{
			throw new IllegalArgumentException(name + " can not be null.");
		}
	}

}
