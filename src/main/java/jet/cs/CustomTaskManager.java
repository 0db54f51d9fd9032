/*
 * Keeps three static Hashtables: class name to display name, display name back to class name, and
 * class name to editor, filled by the register and deregister methods and read by the getters.
 * Every public method except loadInitialCustomTasks first calls ensureLoaded. On first use,
 * ensureLoaded runs loadInitialCustomTasks, which loads each listed class with Class.forName and
 * so runs its static initializer.
 */
package jet.cs;

import guitools.toolkit.JDebug;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import jet.ReportEnv;

/**
 * Class used to manage different custom tasks available to the user.  Every
 * custom task is indicated by its class, name (optional) and an instance of
 * CustomTaskEditor (optional).  All manipulation happens through static
 * methods.
 */
public class CustomTaskManager
{
	/**
	 * Loads the custom task classes listed under the key "jrs.custom.tasks"
	 * in customtasks.properties and in the system properties.  The value is
	 * a colon-separated list of class names; each class is loaded in turn.
	 */
	public static void loadInitialCustomTasks()
	{
		// binPath is joined with no separator added; a missing file is skipped silently and a read
		// failure is logged, leaving only the system property list.
		String filename = ReportEnv.binPath + "customtasks.properties";
		Properties props = null;

		try
		{
			props = new Properties ();

			try
			{
				File file = new File(filename);
				if (file.exists())
				{
					FileInputStream fis = new FileInputStream (filename);
					props.load(fis);
					
					fis.close();
				}
			}
			catch (Throwable th)
			{
				JDebug.WARNING(th);
			}
			
			String tasks = (String) props.get("jrs.custom.tasks");
			String sysTasks = System.getProperty("jrs.custom.tasks");
			
			// The system list comes first and the file list follows after a colon, so file ":a.B"
			// and system "c.D" merge to "c.D:a.B"; an empty file list leaves the system list
			// alone.
			if (tasks == null || tasks.trim().length() == 0)
			{
				if (sysTasks != null && sysTasks.trim().length() > 0)
					tasks = sysTasks.trim();
				else
					tasks = null;
			}
			else
			{
				tasks = tasks.trim();
				
				if (tasks.startsWith(":"))
					tasks = tasks.substring(1).trim();
				
				if (sysTasks != null && sysTasks.trim().length() > 0)
				{
					sysTasks = sysTasks.trim();
					if (sysTasks.endsWith(":"))
						tasks = sysTasks + tasks;
					else
						tasks = sysTasks +  ":" + tasks;
				}
			}
			
			if (tasks != null)
			{
				// Publish the merged task list as a system property
				Properties sysProps = System.getProperties();
				sysProps.put("jrs.custom.tasks", tasks);
				System.setProperties(sysProps);
				
				// Only one trailing semicolon is removed before splitting on colons.
				if (tasks.endsWith(";"))
					tasks = tasks.substring(0, tasks.length() - 1);

				StringTokenizer st = new StringTokenizer (tasks, ":", false);
				String token = null;
				
				while (st.hasMoreTokens())
				{
					// Each name is loaded on its own, so a failing one is logged and the rest
					// still load.
					try
					{
						token = st.nextToken ();
						if (token != null && token.trim().length() > 0)
							Class.forName(token.trim());
					}
					catch (Throwable th)
					{
						JDebug.WARNING(th);
					}
				}
			}
		}
		catch (Throwable th)
		{
			JDebug.WARNING(th);
		}
	}
	
	/**
	 * The display name defaults to the class name; both lookup directions are updated, and a null
	 * editor keeps any editor already registered.
	 */
	public synchronized static void registerCustomTask (String displayName,
			String className, CustomTaskEditor editor) throws Exception
	{
		if (!loaded)
			ensureLoaded();
		
		if (displayName == null || displayName.trim().length() == 0)
			displayName = className;
		
		String key = className;
		
		displayNameByClass.put(key, displayName);
		classNameByDisplay.put(displayName, key);
		
		if (editor != null)
			editors.put(key, editor);
	}

	/**
	 * A class with no display name gets its own name as display name; a null editor removes any
	 * registered one.
	 */
	public synchronized static void registerEditor(String key,
		CustomTaskEditor editor) throws Exception
	{
		if (!loaded)
			ensureLoaded();
		
		String name = getDisplayName(key);
		
		if (name == null || name.trim().length() == 0)
		{
			name = key;
			
			displayNameByClass.put(key, name);
			classNameByDisplay.put(name, key);
		}
		
		if (editor != null)
			editors.put(key, editor);
		else
			editors.remove(key);
	}

	public static void deregisterCustomTask(String key) throws Exception
	{
		if (!loaded)
			ensureLoaded();
		
		// The stored display name locates the reverse entry, so both directions are removed
		// together.
		String name = (String) displayNameByClass.remove(key);
		if (name != null)
			classNameByDisplay.remove(name);
		
		editors.remove(key);
	}

	public static Enumeration getDisplayNames() throws Exception
	{
		if (!loaded)
			ensureLoaded();
		
		return displayNameByClass.elements();
	}
	
	public static Enumeration getClassNames() throws Exception
	{
		if (!loaded)
			ensureLoaded();
		
		return displayNameByClass.keys();
	}

	public static String getDisplayName(String className) throws Exception
	{
		if (!loaded)
			ensureLoaded();
		
		return (String) displayNameByClass.get(className);
	}

	public static String getClassName(String displayName) throws Exception
	{
		if (!loaded)
			ensureLoaded();
		
		return (String) classNameByDisplay.get(displayName);
	}
	
	public static CustomTaskEditor getEditor(String key) throws Exception
	{
		if (!loaded)
			ensureLoaded();
		
		return (CustomTaskEditor) editors.get(key);
	}
	
	static void ensureLoaded ()
	{
		if (loaded)
			return;

		// Set before loading so that a call back into the manager while classes load, such as from
		// a static initializer, does not start loading again.
		loaded = true;
		loadInitialCustomTasks();
	}
	
	// disable constructor for this class...
	private CustomTaskManager ()
	{
	}
	
	/**
	 * Keyed by class name; classNameByDisplay is its reverse and editors shares its keys.
	 */
	private static Hashtable displayNameByClass = new Hashtable ();
	private static Hashtable classNameByDisplay = new Hashtable ();
	private static Hashtable editors = new Hashtable ();
	
	private static boolean loaded = false;
}
