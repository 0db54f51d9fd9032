/*
 * Keeps DHTML viewer preferences as Properties: a built-in default set, a shared default file
 * under basePath and one file per user in a subdirectory named after the user. Defaults are filled
 * in code, then overlaid by the shared file read through the RemoteFileService. Each user's
 * Properties wraps defaultProperties as its fallback and is cached in the preferences table on
 * first load. Saves copy in only keys that already exist in defaultProperties, so setDefaultPref
 * must run before loadDefaultPref and before any save. File reads, checks, writes and deletes go
 * through the file service.
 */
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

public class JRUserDHTMLPreferenceManager implements UserPreferenceManager
{
	String subDir;
	/**
	 * Ends with File.separator after either constructor runs; a user's file path is basePath +
	 * userName + separator + preferenceFileName.
	 */
	String basePath;
	Properties defaultProperties;
	/**
	 * Maps user name to that user's Properties, whose fallback chain is defaultProperties; filled
	 * by loadPreference and emptied only by the remove methods.
	 */
	Hashtable preferences;
	RemoteFileService fileService;
	private String preferenceFileName = "dhtmlPreference.properties";

	/**
	 * baseDir is joined to subDir with no separator added, so it must already end with one; for
	 * example "/srv/" and "dhtml" give "/srv/dhtml/" on a system whose separator is "/".
	 */
	JRUserDHTMLPreferenceManager(String baseDir, String subDir)throws Exception
	{
		this.subDir = subDir;
		basePath = baseDir + subDir + File.separator;
		preferences = new Hashtable();
		try
		{
			// A failure to reach the cluster admin host is logged and rethrown, so the manager is
			// never built without a file service.
			this.fileService = new JRRemoteFileService(ServerEnv.getClusterAdminHost(),
			APIUtil.parseInt(ServerEnv.getClusterAdminRMIPort()));
		}
		catch(Exception e)
		{
			ServiceLogger.logError(e);
			throw e;
		}
		// Built-ins must come first so that values in the shared file overwrite them rather than
		// the other way round.
		defaultProperties = new Properties();
		setDefaultPref();
		loadDefaultPref();

		//override preferences based on InstallProps
        ExProperties installProps = ServerEnv.getInstallProps();
        // Only keys already in defaultProperties are looked up in the install properties, so
        // install settings can change values but never add keys.
        try
		{
			if(installProps != null)
			{
				try
				{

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
					// Merging defaultProperties into itself copies nothing new, so this call just
					// writes the overridden set back to the shared file.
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
			// Errors here are only logged; the constructor still finishes with whatever defaults
			// were loaded.
			ServiceLogger.logError(e,3);
		}

	}

	/**
	 * Takes the file service from the caller and, unlike the other constructor, applies no install
	 * overrides and writes nothing.
	 */
	JRUserDHTMLPreferenceManager(String baseDir, RemoteFileService fileService ) throws Exception
	{
		basePath = baseDir;
		if (!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;

		preferences = new Hashtable();

		this.fileService = fileService;
		defaultProperties = new Properties();
		setDefaultPref();
		loadDefaultPref();

	}

	/**
	 * Properties.load overwrites matching keys and adds any extra keys found in the file, which
	 * then become keys that mergeProperties accepts. On failure the error is logged and the
	 * built-ins stay in place.
	 */
	public void loadDefaultPref()
	{
		String fileName = basePath + preferenceFileName;
		try
		{
			if(fileService.exists(fileName))
			{
				try{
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

	/**
	 * Loads a user's file at most once; later file changes are not picked up until
	 * removePreference drops the cached entry. The local mkdir result is not checked.
	 */
	public void loadPreference(String userName)
	{
		String userPath = basePath + userName + File.separator;
		File f = new File(userPath);
		if(!f.exists()) f.mkdir();//create sub directory
		if(!preferences.containsKey(userName))
		{
			// getProperty on this object falls back to defaultProperties, but size() counts only
			// the user's own entries.
			Properties listView = new Properties(defaultProperties);
			//check if the user's preference file exists
			String fileName = basePath + userName + File.separator + preferenceFileName;
			try
			{
				// With an empty name the per-user path would point under basePath itself, so
				// nothing is loaded and the user gets an empty wrapper.
				if( fileService.exists(fileName)&&!isEmptyName(userName))
				{
					try{
						listView.load(fileService.readFile(fileName));
					}
					catch(IOException ie) { ServiceLogger.logError(ie);}
				}
			}
			catch(Exception e)
			{
				ServiceLogger.logError(e,3);
			}
			// Cached even when the file is missing or failed to load, so failed loads are not
			// retried.
			preferences.put(userName, listView);
		}
	}

	/**
	 * Returns the live shared object, so changes made by the caller affect every user's fallback.
	 */
	public Properties getDefaultUserPreference()
	{
		return defaultProperties;
	}
	/**
	 * A user with no entries of their own (size 0) gets the shared defaultProperties object rather
	 * than the empty wrapper.
	 */
	public Properties getUserPreference(String userName)
	{
		Properties listView;
		loadPreference(userName);
		if(preferences.containsKey(userName))
		{
			listView = (Properties)preferences.get(userName);
			if(listView.size() == 0) listView = defaultProperties;
		}
		else listView = defaultProperties;
		return listView;
	}
	public void removePreference(String userName)
	{
		preferences.remove(userName);
	}

	/**
	 * Copies the cached names, strikes out each valid one and evicts the rest. With cached {a, b,
	 * c} and valid {b, d}, a and c are removed and d is ignored. Only the cache changes; files on
	 * disk stay.
	 */
	public void removePreferencesByValidUserNames(Enumeration validUserNames)
	{
		Vector invalidUserNames = new Vector();
		Enumeration allUserNames = preferences.keys();
		while(allUserNames.hasMoreElements())
			invalidUserNames.addElement((String)allUserNames.nextElement());
		String userName;
		while(validUserNames.hasMoreElements())
		{
			userName = (String)validUserNames.nextElement();
			invalidUserNames.removeElement(userName);
		}
		allUserNames = invalidUserNames.elements();
		while(allUserNames.hasMoreElements())
			preferences.remove((String)allUserNames.nextElement());
	}

	/**
	 * Changes land in defaultProperties itself, so every cached user wrapper sees them through its
	 * fallback chain. The set is written into memory first and then passed to the file service as
	 * a stream.
	 */
	public void saveDefaultUserPreference(   Properties properties  )throws IOException
	{
		String fileName = basePath + preferenceFileName;

		ByteArrayOutputStream bo = new ByteArrayOutputStream();

		mergeProperties(defaultProperties, properties);

		defaultProperties.save(bo, null);

		byte[] bs = bo.toByteArray();

		ByteArrayInputStream bi = new ByteArrayInputStream(bs);

		fileService.writeFile(bi,fileName);
	}

	/**
	 * Does nothing for an empty name. loadPreference runs first so the cached entry exists before
	 * it is merged and written.
	 */
	public void saveUserPreference( String userName , Properties properties)throws IOException
	{
		if(!isEmptyName(userName))
		{
			loadPreference(userName);

			Properties listView = (Properties)preferences.get(userName);

			mergeProperties(listView, properties);

			String fileName = basePath + userName + File.separator + preferenceFileName;

			ByteArrayOutputStream bo = new ByteArrayOutputStream();

			// Writes only the user's own entries, not the inherited defaults, so the user file
			// stays a list of overrides.
			listView.save(bo, null);

			byte[] bs = bo.toByteArray();

			ByteArrayInputStream bi = new ByteArrayInputStream(bs);

			fileService.writeFile(bi,fileName);
		}
	}

	/**
	 * Returns true when there is no user file, when the delete succeeds or when the check throws;
	 * in each of these cases the cached entry is dropped so the next lookup falls back to
	 * defaults. If delete returns false the cache is kept and false is returned.
	 */
	public boolean useDefaultUserPreference( String userName )
	{
		if(isEmptyName(userName)) return true;
		String fileName = basePath + userName + File.separator + preferenceFileName;
		boolean flag = true;
		try
		{
			if(fileService.exists(fileName)) flag=fileService.delete(fileName);
		}
		catch(Exception e)
		{
			ServiceLogger.logError(e,3);
		}
		if(flag) removePreference(userName);
		return flag;
	}


	/**
	 * Only the exact empty string counts; a null name throws NullPointerException and a blank name
	 * such as " " is not empty.
	 */
	private boolean isEmptyName(String userName)
	{
		return userName.equalsIgnoreCase("");
	}

	/**
	 * Sets the full list of accepted keys: mergeProperties and the install overrides ignore any
	 * key not put here or added by the shared file. Putting a key a second time just replaces its
	 * value.
	 */
	protected void setDefaultPref()
	{
		defaultProperties.put("dhtml.userbar", "true");
		defaultProperties.put("dhtml.toc", "true");
		defaultProperties.put("dhtml.filter", "true");
		defaultProperties.put("dhtml.sort", "true");
		defaultProperties.put("dhtml.save", "true");
		defaultProperties.put("dhtml.saveresult", "true");
		defaultProperties.put("dhtml.exportto", "true");
		defaultProperties.put("dhtml.print", "true");
		defaultProperties.put("dhtml.search", "true");
		defaultProperties.put("dhtml.style", "true");
		defaultProperties.put("dhtml.zoom", "true");
		defaultProperties.put("dhtml.skin", "true");
		defaultProperties.put("dhtml.popup", "true");
		defaultProperties.put("dhtml.drill", "true");
		defaultProperties.put("dhtml.refresh", "true");
		defaultProperties.put("dhtml.reset", "true");
		defaultProperties.put("dhtml.unredo", "true");
		defaultProperties.put("dhtml.nav", "true");
		defaultProperties.put("dhtml.lock", "false");
		defaultProperties.put("dhtml.create", "true");
		defaultProperties.put("dhtml.toolbar", "true");
		defaultProperties.put("dhtml.menu", "true");
		defaultProperties.put("dhtml.dso", "true");
		defaultProperties.put("dhtml.reportsetbar", "true");
		defaultProperties.put("dhtml.pagesetup", "true");
		defaultProperties.put("dhtml.group", "true");
		defaultProperties.put("dhtml.tochart", "true");
		defaultProperties.put("dhtml.tocrosstab", "true");
		defaultProperties.put("dhtml.rotatecrosstab", "true");
		defaultProperties.put("dhtml.split", "true");
		defaultProperties.put("dhtml.merge", "true");
		defaultProperties.put("dhtml.help", "true");
		defaultProperties.put("dhtml.charttype", "true");
		defaultProperties.put("dhtml.open", "true");
		defaultProperties.put("dhtml.saveas", "true");
		defaultProperties.put("dhtml.checkstaticresource", "false");
		defaultProperties.put("dhtml.goto", "true");
		defaultProperties.put("dhtml.toolbox", "true");
		defaultProperties.put("dhtml.preview", "true");
		defaultProperties.put("dhtml.recordnumber", "true");

		defaultProperties.put("dhtml.userbar.default", "false");
		defaultProperties.put("dhtml.menu.default", "true");
		defaultProperties.put("dhtml.toc.default", "false");
		defaultProperties.put("dhtml.toolbar.default", "true");
		defaultProperties.put("dhtml.navibar.default", "true");
		defaultProperties.put("dhtml.popup.default", "true");
		defaultProperties.put("dhtml.master.default", "true");
		defaultProperties.put("dhtml.reportsetbar.default", "true");
		defaultProperties.put("dhtml.dso.default", "false");
		defaultProperties.put("dhtml.reportpanel.default", "true");
		defaultProperties.put("dhtml.linkpanel.default", "true");
		defaultProperties.put("dhtml.zoom.default", "100");
		defaultProperties.put("dhtml.popup.link.detail.default", "false");
		defaultProperties.put("dhtml.toolbox.default", "false");
		defaultProperties.put("dhtml.privew.default", "false");
		defaultProperties.put("dhtml.recordnumber.default", "-1");
		defaultProperties.put("dhtml.save.sort.criteria","true");
		defaultProperties.put("dhtml.save.filter.criteria","true");
		defaultProperties.put("dhtml.reportlayout","blank");
		defaultProperties.put("dhtml.stylegroup","Commercial");

		defaultProperties.put("dhtml.frame", "false");
		defaultProperties.put("dhtml.adhoc", "true");
		defaultProperties.put("dhtml.newpage", "true");
		defaultProperties.put("dhtml.simpleedit", "true");
		defaultProperties.put("dhtml.advanceuser", "false");
		defaultProperties.put("dhtml.toc.groupbyname", "false");
		defaultProperties.put("dhtml.autorefresh", "false");
		defaultProperties.put("dhtml.locktimeout", "10800");
		defaultProperties.put("dhtml.locktimeout.edit", "true");
		defaultProperties.put("dhtml.title", "Powered by JReport");
		defaultProperties.put("dhtml.title.edit", "true");
		defaultProperties.put("dhtml.report.timeout", "10800");
		defaultProperties.put("dhtml.report.timeout.edit", "true");
		defaultProperties.put("dhtml.report.max_reports","60");
		defaultProperties.put("dhtml.report.max_reports.edit", "false");
		defaultProperties.put("dhtml.report.server_max_reports","60");
		defaultProperties.put("dhtml.report.server_max_reports.edit", "false");
		defaultProperties.put("dhtml.report.run_engine_based_rsd_file", "false");
		defaultProperties.put("dhtml.reportset.timeout", "10800");
		defaultProperties.put("dhtml.reportset.timeout.edit", "true");
		defaultProperties.put("dhtml.report.pipe_line","false");
		defaultProperties.put("dhtml.report.max_reports_per_session", "1");
		defaultProperties.put("dhtml.report.max_reports_per_session.edit", "false");
                defaultProperties.put("dhtml.report.run_rsd_view_only_mode","true");

		defaultProperties.put("dhtml.save.catalog_linked_mode_edit","true");
		defaultProperties.put("dhtml.save.catalog_linked_mode","default");
		defaultProperties.put("dhtml.save.sort.criteria","true");
		defaultProperties.put("dhtml.save.filter.criteria","true");
		defaultProperties.put("dhtml.save.showmessage","true");
		defaultProperties.put("dhtml.save.save.subreprots","true");
		defaultProperties.put("dhtml.report.filter_menu_all","true");
		defaultProperties.put("dhtml.report.filter_menu_topn","true");
		defaultProperties.put("dhtml.report.filter_menu_bottomn","true");
		defaultProperties.put("dhtml.report.filter_menu_more","true");

		//toolbar predefined category names, each followed by '|'
		defaultProperties.put("dhtml.toolbar.info", "Standard|View|Analysis|");
		//item codes of each category, each followed by '|';
		//categories are separated by ','

		defaultProperties.put("dhtml.toolbar.items", "16|17|18|19|20|22|0|7|8|0|,0|11|13|0|9|25|24|1|0|,0|28|29|33|0|23|,");
		defaultProperties.put("dhtml.currentskin","");
		defaultProperties.put("dhtml.showSpalshScreen", "onlyFirstTime");
                defaultProperties.put("dhtml.bcfilter_prompt", "true");
        	defaultProperties.put("dhtml.currentprofile", "");

                //snap to grid properties
		defaultProperties.put("dthml.show_grids", "false");
		defaultProperties.put("dhtml.snap_to_grids", "true");
		defaultProperties.put("dhtml.grid_color", "#808080");
		defaultProperties.put("dhtml.grid_inches_size", "0.07");
                defaultProperties.put("dhtml.convertquery_prompt", "true");
		defaultProperties.put("dhtml.save.save.subreprots","true");
		defaultProperties.put("dhtml.contextmenu.style", "true");
		defaultProperties.put("dhtml.background.mode.timeout.edit", "true");
		defaultProperties.put("dhtml.background.mode.timeout", "900");

		defaultProperties.put("jrs.background.hours", "0");
		defaultProperties.put("jrs.background.minutes", "15");
		defaultProperties.put("jrs.background.seconds", "0");

                defaultProperties.put("dhtml.createreport_prompt", "true");

		//customize indent
		defaultProperties.put("dhtml.customize_indent", "false");
		defaultProperties.put("dhtml.customize_indent_size", "0");
		//align report summaries with group headers/footers
		defaultProperties.put("dhtml.align_summaries", "false");

		//Switch Between Recently-Used Reports with Tabs
		defaultProperties.put("dhtml.switch.reports.with.tab", "false");

		//Show tooltips
		defaultProperties.put("dhtml.tooltips", "true");
		//Close Report Task Timeout
		defaultProperties.put("dhtml.close.report.task.timeout", "180");
		//Multi-thread Do Action
		defaultProperties.put("dhtml.is.multi.thread.do.action", "false");
		//enabled On Demand
		defaultProperties.put("dhtml.report.on_demand", "true");
	}

	/**
	 * propertyNames also lists keys from the source's fallback chain, so a user wrapper passed as
	 * source brings its inherited defaults too. Only keys in defaultProperties are copied; for a
	 * source {dhtml.toc=false, foo=1}, dhtml.toc is set and foo is dropped.
	 */
	private void mergeProperties(Properties target, Properties source)
	{
		Object key = null;
		for (Enumeration enumeration = source.propertyNames(); enumeration.hasMoreElements();) {
			key = (String) enumeration.nextElement();
			if(defaultProperties.containsKey(key))
				target.setProperty((String)key, source.getProperty((String)key));
		}
	}
}
