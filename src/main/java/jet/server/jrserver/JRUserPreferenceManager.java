package jet.server.jrserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.ExProperties;
import jet.cs.util.APIUtil;
import jet.server.ServerEnv;
import jet.server.api.RemoteFileService;
import jet.server.api.UserPreferenceManager;
import jet.server.jrc.JRRemoteFileService;
import jet.server.log.ServiceLogger;

/**
 * Preference properties per user, cached in preferences by user name over one shared
 * defaultProperties. They are stored as preference.properties through fileService: the defaults
 * directly under basePath, and each user's file in a directory of that name below it.
 */
public class JRUserPreferenceManager implements UserPreferenceManager
{
	String subDir;
	String basePath;
	Properties defaultProperties;
	Hashtable preferences;
	RemoteFileService fileService;
	private String preferenceFileName = "preference.properties";

	JRUserPreferenceManager(String baseDir, String subDir)throws Exception
	{
		this.subDir = subDir;
		// No separator is added between baseDir and subDir.
		basePath = baseDir + subDir + File.separator;
		// This is filled lazily by loadPreference; no user is read here.
		preferences = new Hashtable();
		try
		{
			// The file service points at the cluster admin host. A failure is logged and then
			// rethrown, so the manager is never built without it.
			this.fileService = new JRRemoteFileService(ServerEnv.getClusterAdminHost(),
			APIUtil.parseInt(ServerEnv.getClusterAdminRMIPort()));
		}
		catch(Exception e)
		{
			ServiceLogger.logError(e);
			throw e;
		}
		// Built-in values go in first and the stored file is loaded over them, so file entries
		// win. Install properties then override both, but only for keys that already exist.
		defaultProperties = new Properties();
		setDefaultPref();
		loadDefaultPref();

		//override preferences based on InstallProps
        ExProperties installProps = ServerEnv.getInstallProps();
        try
		{
			// With no install properties nothing is overridden and the defaults file is not
			// rewritten.
			if(installProps != null)
			{
				try
				{

					// Only values of existing keys are replaced, so the table being enumerated
					// keeps its structure.
					Enumeration name = defaultProperties.keys();//get all property keys
					String key = null;
					String value = null;

					while(name.hasMoreElements())
					{
						key = (String)name.nextElement();
						value = installProps.getProperty(key);//Get the value for the current property key
						if(value != null)
							//find the same key in internal preferences and override
							defaultProperties.setProperty(key,value);

					}
					// Here source and target are the same object, so the merge changes nothing and
					// this only writes the overridden defaults back to the file.
					this.saveDefaultUserPreference(defaultProperties);
				}
				catch(IOException ie)
				{
					ServiceLogger.logError(ie);
				}
			}
		}
		catch(Exception e)
		{
			// Failures from install property overrides are logged and do not stop construction.
			// The defaults loaded so far stay in place.
			ServiceLogger.logError(e,3);
		}

	}

	/**
	 * The directory is used as given. subDir stays null and no install property overrides are
	 * applied.
	 */
	JRUserPreferenceManager(String baseDir, RemoteFileService fileService ) throws Exception
	{
		basePath = baseDir;
		// This keeps basePath ending in a separator, so file names can be appended directly.
		if (!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;

		preferences = new Hashtable();

		this.fileService = fileService;
		defaultProperties = new Properties();
		setDefaultPref();
		loadDefaultPref();

	}

	public void loadDefaultPref()
	{
		String fileName = basePath + preferenceFileName;
		try
		{
			// Errors from the file service itself are caught below and only logged.
			if(fileService.exists(fileName))
			{
				try{
					// A read failure is only logged, which leaves the built-in defaults in effect.
					defaultProperties.load(fileService.readFile(fileName));
				}
				catch(IOException ie) { ServiceLogger.logError(ie);}
			}
		}
		catch(Exception e)
		{
			ServiceLogger.logError(e,3);
		}
	}

	public void loadPreference(String userName)
	{
		// For basePath prefs/ and user u1 this gives prefs/u1/, and the file read is
		// prefs/u1/preference.properties.
		String userPath = basePath + userName + File.separator;
		File f = new File(userPath);
		// This creates the directory on the local file system, while all reads and writes go
		// through fileService.
		if(!f.exists()) f.mkdir();//create sub directory
		// The file is read only the first time a user is seen. Later edits to the file are not
		// picked up until removePreference or useDefaultUserPreference drops the cached entry.
		if(!preferences.containsKey(userName))
		{
			// Chaining to defaultProperties makes keys the user file lacks fall back to the shared
			// defaults. Own entries hold only what the user file supplied, so later changes to the
			// defaults still show through.
			Properties listView = new Properties(defaultProperties);
			//check if the user's preference file exists
			String fileName = basePath + userName + File.separator + preferenceFileName;
			try
			{
				// An empty name gives a path directly under basePath, so no file is read for it.
				// Its entry then holds only the defaults.
				if( fileService.exists(fileName)&&!isEmptyName(userName))
				{
					try{
						// The user's entries are loaded on top of the chain, so keys the file has
						// hide the defaults.
						listView.load(fileService.readFile(fileName));
					}
					catch(IOException ie) { ServiceLogger.logError(ie);}
				}
			}
			catch(Exception e)
			{
				ServiceLogger.logError(e,3);
			}
			// The entry is cached even when reading failed, so the file is not tried again until
			// the entry is removed.
			preferences.put(userName, listView);
		}
	}

	public Properties getDefaultUserPreference()
	{
		// This returns the live shared object, not a copy. Changing it changes the defaults seen
		// by every cached user.
		return defaultProperties;
	}
	public Properties getUserPreference(String userName)
	{
		Properties listView;
		// This loads on the first sight of the name, so it also creates the user's local
		// directory.
		loadPreference(userName);
		if(preferences.containsKey(userName))
		{
			listView = (Properties)preferences.get(userName);
			// size() counts only the user's own entries, not the chained defaults. Zero means no
			// user file was loaded, so the shared default object itself is returned.
			if(listView.size() == 0) listView = defaultProperties;
		}
		else listView = defaultProperties;
		return listView;
	}
	public void removePreference(String userName)
	{
		// The next loadPreference reads the user's file again.
		preferences.remove(userName);
	}

	public void removePreferencesByValidUserNames(Enumeration validUserNames)
	{
		// Keys are copied into a Vector first, so removing entries from preferences does not
		// happen while its own enumeration is being walked.
		Vector invalidUserNames = new Vector();
		Enumeration allUserNames = preferences.keys();
		while(allUserNames.hasMoreElements())
			invalidUserNames.addElement((String)allUserNames.nextElement());
		String userName;
		while(validUserNames.hasMoreElements())
		{
			userName = (String)validUserNames.nextElement();
			// Valid names that are not cached are ignored. removeElement drops at most one copy,
			// and cache keys are unique.
			invalidUserNames.removeElement(userName);
		}
		allUserNames = invalidUserNames.elements();
		while(allUserNames.hasMoreElements())
			preferences.remove((String)allUserNames.nextElement());
	}

	public void saveDefaultUserPreference(   Properties properties  )throws IOException
	{
		String fileName = basePath + preferenceFileName;

		ByteArrayOutputStream bo = new ByteArrayOutputStream();

		// Callers' values are merged into the shared defaults before writing. Every user
		// Properties chains to this object, so users without their own entry see the change at
		// once.
		mergeProperties(defaultProperties, properties);

		// The whole defaults table is written, including built-in values the file lacked.
		defaultProperties.save(bo, null);

		byte[] bs = bo.toByteArray();

		ByteArrayInputStream bi = new ByteArrayInputStream(bs);

		// The merge has already changed memory, so if writeFile throws the in-memory defaults
		// still hold the new values.
		fileService.writeFile(bi,fileName);
	}

	public void saveUserPreference( String userName , Properties properties)throws IOException
	{
		// An empty name saves nothing and reports no error.
		if(!isEmptyName(userName))
		{
			// This makes sure the cache has an entry, so the get below does not return null for a
			// name that has not been seen yet.
			loadPreference(userName);

			Properties listView = (Properties)preferences.get(userName);

			// Once any known key is merged the user has own entries, so getUserPreference returns
			// this object instead of the shared defaults.
			mergeProperties(listView, properties);

			String fileName = basePath + userName + File.separator + preferenceFileName;

			ByteArrayOutputStream bo = new ByteArrayOutputStream();

			// save() writes only the user's own entries. Values inherited from the defaults are
			// not copied into the user's file.
			listView.save(bo, null);

			byte[] bs = bo.toByteArray();

			ByteArrayInputStream bi = new ByteArrayInputStream(bs);

			// The cached entry already holds the merged values even if this write throws.
			fileService.writeFile(bi,fileName);
		}
	}

	public boolean useDefaultUserPreference( String userName )
	{
		// An empty name never has its own file, so it is already on the defaults.
		if(isEmptyName(userName)) return true;
		String fileName = basePath + userName + File.separator + preferenceFileName;
		// The result stays true when no file exists. It becomes false only if the delete fails,
		// and then the cached entry is kept.
		boolean flag = true;
		try
		{
			if(fileService.exists(fileName)) flag=fileService.delete(fileName);
		}
		catch(Exception e)
		{
			// An exception is only logged and leaves the result true, so the cached entry is still
			// dropped.
			ServiceLogger.logError(e,3);
		}
		// Dropping the cache makes the next load chain to the current defaults with no user file.
		if(flag) removePreference(userName);
		return flag;
	}


	/**
	 * A null name throws NullPointerException here. Callers must pass a non-null name.
	 */
	private boolean isEmptyName(String userName)
	{
		return userName.equalsIgnoreCase("");
	}

	/**
	 * The settings of the preference page: which columns the task and version lists show, how
	 * many days completed tasks are kept (0 keeps all) and the default view format (1, HTML).
	 */
	protected void setDefaultPref()
	{
		defaultProperties.put("days_definition_for_completed", "0");
		defaultProperties.put("default_view_format", "1");
		defaultProperties.put("reports_name", "true");
		defaultProperties.put("reports_description", "true");
		defaultProperties.put("reports_last_modified", "true");
		defaultProperties.put("scheduled_task_id", "true");
		defaultProperties.put("scheduled_catalog", "true");
		defaultProperties.put("scheduled_report", "true");
		defaultProperties.put("scheduled_submitter", "true");
		defaultProperties.put("scheduled_launch_type", "true");
		defaultProperties.put("scheduled_next_run_at", "true");
		defaultProperties.put("scheduled_last_run_at", "true");
		defaultProperties.put("scheduled_is_successful", "true");
		defaultProperties.put("scheduled_task_type", "true");
		defaultProperties.put("scheduled_is_enable", "true");
		defaultProperties.put("active_task_id", "true");
		defaultProperties.put("active_started_time", "true");
		defaultProperties.put("active_engine_status", "true");
		defaultProperties.put("active_catalog", "true");
		defaultProperties.put("active_report", "true");
		defaultProperties.put("active_launch_type", "true");
		defaultProperties.put("active_task_type", "true");
		defaultProperties.put("active_submitter", "true");
		defaultProperties.put("active_parameters", "true");
		defaultProperties.put("completed_task_id", "true");
		defaultProperties.put("completed_completed_time", "true");
		defaultProperties.put("completed_is_successful", "true");
		defaultProperties.put("completed_catalog", "true");
		defaultProperties.put("completed_report", "true");
		defaultProperties.put("completed_parameter_file", "true");
		defaultProperties.put("completed_result_files", "true");
		defaultProperties.put("completed_launch_type", "true");
		defaultProperties.put("completed_task_type", "true");
		defaultProperties.put("completed_submitter", "true");
		defaultProperties.put("completed_error_message", "true");
		defaultProperties.put("completed_engine_status", "true");
		defaultProperties.put("large_reports_report", "true");
		defaultProperties.put("large_reports_time", "true");
		defaultProperties.put("large_reports_time_elapse", "true");
		defaultProperties.put("large_reports_started_time", "true");
		defaultProperties.put("version_version_date", "true");
		defaultProperties.put("version_output", "true");
		defaultProperties.put("version_parameters", "true");
	}

	/**
	 * Only keys already in defaultProperties are copied, so unknown keys in source are dropped.
	 * propertyNames() also walks source's own chained defaults, so inherited values can be written
	 * into target as well.
	 */
	private void mergeProperties(Properties target, Properties source)
	{
		Object key = null;
		for (Enumeration enumeration = source.propertyNames(); enumeration.hasMoreElements();) {
			// propertyNames() throws ClassCastException if source holds a key that is not a
			// String.
			key = (String) enumeration.nextElement();
			// containsKey checks only the table itself, so target gets only keys among the
			// built-in or loaded defaults.
			if(defaultProperties.containsKey(key))
				target.setProperty((String)key, source.getProperty((String)key));
		}
	}
}
