/*
 * Manages named display profiles for one report server instance, each a Properties set of dhtml.*
 * switches. An index file, profile_cfg.properties in the instance folder, maps each profile's key
 * to its name, and each profile body lives in its own properties file. All reads and writes go
 * through a remote file service bound to the cluster admin host. Add, update and remove first
 * require the caller to be an admin user, then change the files, the in-memory index and the
 * cache. getProfile serves blank or "Default" names from a built-in default and otherwise reads
 * through the cache.
 */
package jet.server.jrserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import jet.ReportEnv;
import jet.cs.util.APIUtil;
import jet.server.ServerEnv;
import jet.server.api.ProfileManager;
import jet.server.api.RemoteFileService;
import jet.server.api.RptServerException;
import jet.server.intf.security.SecurityService;
import jet.server.jrc.JRRemoteFileService;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.log.ServiceLogger;

public class JRProfileManager implements ProfileManager {
	private String instanceName;
	/**
	 * Instance directory path ending in a separator, to which file names are appended directly.
	 */
	private String folder;
	/**
	 * In-memory copy of the index file; it is written out in full after each add or remove.
	 */
	private Properties profiles;
	/**
	 * Profile bodies keyed by the same "<hash>_profile" key as the index, filled on add, on update
	 * and on first read.
	 */
	private Map profileCache;
	private RemoteFileService fileService;

	/**
	 * Create a new JRProfileManager object.
	 * 
	 * @param path
	 * @param instanceName
	 * @throws Exception
	 */
	public JRProfileManager(String path, String instanceName) throws Exception {
		this.instanceName = instanceName;
		// The path is concatenated as is, so it needs its own trailing separator; for example,
		// path "/srv/" and instance "rs1" give "/srv/rs1/".
		this.folder = path + instanceName + File.separator;
		try {
			// A failure to connect the file service is logged and rethrown, so no manager is
			// created without one.
			fileService = new JRRemoteFileService(
				ServerEnv.getClusterAdminHost(),
				APIUtil.parseInt(ServerEnv.getClusterAdminRMIPort()));
		} catch(Exception e) {
			ServiceLogger.logError(e);
			throw e;
		}
		
        this.profileCache = new Hashtable();
		this.profiles = new Properties();
		String name = this.folder + "profile_cfg" + ".properties";
		// A missing index is created empty with java.io.File on the local disk, parent folders
		// included, before it is loaded through the file service.
		if (!fileService.exists(name)) {
			File file = new File(name);
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();

			file.createNewFile();
		}

		this.profiles.load(fileService.readFile(name));
	}
	
	/**
	 * Without a security service for the instance, only the user named "admin" counts as an admin.
	 */
	private boolean isAdminUser(String rsName, String userName) {
		SecurityService sc = UserDataToolkit.getSecurityService(rsName);
		if (sc == null)
			return "admin".equals(userName);
		else
			return sc.isAdminUser(userName);
	}
	
	/**
	 * Keys are the hex form of String.hashCode, so a key depends only on the name's hash.
	 */
	private String encode(String name) {
		return Integer.toHexString(name.hashCode());
	}
	/**
	 * add profile.
	 * 
	 * @param p
	 *            profile object
	 */
	public void addProfile(String name, Properties p, String userID)
			throws RptServerException {

		if (!isAdminUser(instanceName, userID)) {
			throw new RptServerException(600036);
		}

		// Blank names are rejected only after the admin check; the same key that getProfile uses
		// then refuses a name already in the index.
		if (name == null || name.trim().length() == 0)
			throw new RptServerException(600037);

		String profileFile = encode(name) + "_profile";
		if (profiles.containsKey(profileFile))
			throw new RptServerException(600038, new Object[] { name }, null);

		try {
			String path = this.folder + profileFile + ".properties";

			// The empty file is created locally first, as in the constructor, then overwritten
			// with the stored properties.
			if (!fileService.exists(path)) {
				File file = new File(path);
				if (!file.getParentFile().exists())
					file.getParentFile().mkdirs();

				file.createNewFile();
			}

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// Stamps the modification time into the caller's own Properties object, which is also
			// the object cached below, so later changes the caller makes to it show in getProfile.
			p.put("jrs.profile_last_modified", new java.util.Date().toString());
			p.store(os, null);
			byte[] buf = os.toByteArray();
			ByteArrayInputStream is = new ByteArrayInputStream(buf);
			this.fileService.writeFile(is, path);
			
			// The index gets two entries per profile, "<hash>_profile" and "<hash>_name", both
			// mapping to the display name; getAllProfileNames reads only the second kind.
			String cfg = folder + "profile_cfg" + ".properties";
			os = new ByteArrayOutputStream();
			this.profiles.put(profileFile, name);
			this.profiles.put(encode(name) + "_name", name);

			this.profiles.store(os, null);
			buf = os.toByteArray();
			is = new ByteArrayInputStream(buf);
			this.fileService.writeFile(is, cfg);
			
			profileCache.put(profileFile, p);
		} catch (IOException e) {
			throw new RptServerException(e);
		}
	}

	/**
	 * get profile names as string array.
	 */
	public String[] getAllProfileNames()
    {
        // Names come back in the Hashtable's key order, not sorted, and an empty index yields an
        // empty array.
        Vector v = new Vector();
        for(Enumeration e = profiles.keys(); e.hasMoreElements();)
        {
            String k = (String)e.nextElement();
            if (k.endsWith("_name"))
                v.add(profiles.get(k));
        }

        String profiles[] = new String[v.size()];
        for (int i = v.size() - 1; i >= 0; i--)
            profiles[i] = "" + v.get(i); //$NON-NLS-1$
        return profiles;
    }
	
	/**
	 * get the Profile object by the profile name.
	 */
	public Properties getProfile(String name) {
		// Null, blank and "Default" (after trimming) all return a freshly built default profile,
		// never a stored one.
		if (name == null || name.trim().length() == 0)
			return getDefaultProfile();

		if ("Default".equals(name.trim()))
			return getDefaultProfile();

		String profileFile = encode(name) + "_profile";
        // Names absent from the index return null, even if a file or cache entry for them exists.
        if (!profiles.containsKey(profileFile)) {
			return null;
        }

        // First access loads the file and caches it; a read failure returns null and caches
        // nothing, so the next call tries again.
        Properties p = (Properties)profileCache.get(profileFile);
		if (p == null){
            p = new Properties();
			try {
				String file = folder + profileFile + ".properties";
				p.load(fileService.readFile(file));
				profileCache.put(profileFile, p);
			} catch (IOException e) {
				return null;
			}
		}
		return p;
	}

	/**
	 * remove the profile.
	 */
	public void removeProfile(String name, String userID)
			throws RptServerException {
		// There is no blank-name check here: any name is hashed, its file and both index entries
		// are removed if present, and the index is written out again.
		if (!isAdminUser(instanceName, userID)) {
			throw new RptServerException(600036);
		}
		String profileFile = encode(name) + "_profile";
		String file = folder + profileFile + ".properties";
		try {
			if (fileService.exists(file))
				fileService.delete(file);

			// The cache entry is left in place, but getProfile checks the index first, so a
			// removed profile is not returned, and a later add replaces the entry.
			profiles.remove(profileFile);
			profiles.remove(encode(name) + "_name");
			String cfg = folder + "profile_cfg" + ".properties";
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			profiles.store(os, null);
			byte[] buf = os.toByteArray();
			ByteArrayInputStream is = new ByteArrayInputStream(buf);
			this.fileService.writeFile(is, cfg);

		} catch (Exception e) {
			throw new RptServerException(e);
		}
	}
	
	/**
	 * update profile.
	 * 
	 * @param p
	 *            profile object
	 */
	public void updateProfile(String name, Properties p, String userID)
			throws RptServerException {

		// Updating needs the name to be in the index already; the index file is not written
		// because the name and key do not change.
		if (!isAdminUser(instanceName, userID)) {
			throw new RptServerException(600036);
		}

		if (name == null || name.trim().length() == 0)
			throw new RptServerException(600037);

		String profileFile = encode(name) + "_profile";
		if (!profiles.containsKey(profileFile))
			throw new RptServerException(600038, new Object[] { name }, null);

		try {
			String path = folder + profileFile + ".properties";
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			p.put("jrs.profile_last_modified", new java.util.Date().toString());
			p.store(os, null);
			byte[] buf = os.toByteArray();
			ByteArrayInputStream is = new ByteArrayInputStream(buf);
			this.fileService.writeFile(is, path);
			profileCache.put(profileFile, p);
		} catch (IOException e) {
			throw new RptServerException(e);
		}
	
	}
    
    /**
     * Turns bars and usage features on and makes design features follow ReportEnv.isWebAdHoc().
     */
    public Properties getDefaultProfile(){
        return getDefaultProfile(true, ReportEnv.isWebAdHoc(), true);
    }
    
    /**
     * Each of the three flags sets a group of keys to the string "true" or "false", while the
     * context menu keys are always "true". For example, (false, false, true) sets dhtml.toolbar
     * and dhtml.adhoc to "false" and dhtml.print and dhtml.contextmenu.sort to "true".
     */
    public static Properties getDefaultProfile(boolean showbar, boolean enableDesign, boolean enabledUse) {
        Properties p = new Properties();
        String showbarString = String.valueOf(showbar);
        p.put("dhtml.userbar", showbarString);
		p.put("dhtml.reportsetbar", showbarString);
		p.put("dhtml.toolbar", showbarString);
		p.put("dhtml.toc", showbarString);
		p.put("dhtml.menu", showbarString);
		p.put("dhtml.popup", showbarString);
		
		//default display all contex menu items
        p.put("dhtml.contextmenu.displayname", "true");
		p.put("dhtml.contextmenu.filter", "true");
		p.put("dhtml.contextmenu.sort", "true");
		p.put("dhtml.contextmenu.goto", "true");
		p.put("dhtml.contextmenu.drill", "true");
		p.put("dhtml.contextmenu.show_or_hide", "true"); 
		p.put("dhtml.contextmenu.rotate", "true");
		p.put("dhtml.contextmenu.reset", "true");
		p.put("dhtml.contextmenu.refresh", "true");
		p.put("dhtml.contextmenu.search", "true");
		
		p.put("dhtml.contextmenu.charttype", "true");
		p.put("dhtml.contextmenu.tochart", "true");
		p.put("dhtml.contextmenu.tocrosstab", "true");
		p.put("dhtml.contextmenu.linkreport", "true");
		p.put("dhtml.contextmenu.detailreport", "true");
		
		
		p.put("dhtml.contextmenu.delete", "true");
		p.put("dhtml.contextmenu.bcFilter", "true");
		p.put("dhtml.contextmenu.properties", "true");
		p.put("dhtml.contextmenu.expand", "true");
		p.put("dhtml.contextmenu.style", "true");
		
		
		
		String enabledDesignString = String.valueOf(enableDesign);
        p.put("dhtml.dso", enabledDesignString);
		p.put("dhtml.toolbox", enabledDesignString);
		p.put("dhtml.adhoc", enabledDesignString);

		p.put("dhtml.tochart", enabledDesignString);
		p.put("dhtml.tocrosstab", enabledDesignString);
		p.put("dhtml.rotatecrosstab", enabledDesignString);
		p.put("dhtml.split", enabledDesignString);
		p.put("dhtml.merge", enabledDesignString);
		p.put("dhtml.create", enabledDesignString);
		p.put("dhtml.preview", enabledDesignString);

		p.put("dhtml.charttype", enabledDesignString);
		p.put("dhtml.bcfilter", enabledDesignString); 

        p.put("dhtml.drill", enabledDesignString);
		p.put("dhtml.grid", enabledDesignString);
		p.put("dhtml.pivot", enabledDesignString);
		p.put("dhtml.insert_or_remove", enabledDesignString);
		p.put("dhtml.create_reportset", enabledDesignString);
		p.put("dhtml.create_report", enabledDesignString);
		p.put("dhtml.resize",enabledDesignString);
		p.put("dhtml.move", enabledDesignString);

		String enabledUseString = String.valueOf(enabledUse);
		p.put("dhtml.save", enabledUseString); 
		p.put("dhtml.saveas", enabledUseString);
		p.put("dhtml.filter", enabledUseString); 
		p.put("dhtml.sort", enabledUseString);
		p.put("dhtml.saveresult", enabledUseString);
		p.put("dhtml.print", enabledUseString);
		p.put("dhtml.search", enabledUseString);
		p.put("dhtml.style", enabledUseString); 
		p.put("dhtml.zoom", enabledUseString);
		p.put("dhtml.skin", enabledUseString);
		
        p.put("dhtml.refresh", enabledUseString);
		p.put("dhtml.reset", enabledUseString);
		p.put("dhtml.unredo", enabledUseString);
		p.put("dhtml.nav", enabledUseString);

		p.put("dhtml.pagesetup", enabledUseString);
		p.put("dhtml.group", enabledUseString);
		p.put("dhtml.help", enabledUseString);
		p.put("dhtml.open", enabledUseString);

		p.put("dhtml.goto", enabledUseString);
		p.put("dhtml.recordnumber", enabledUseString);
        
        // A new object is built on each call, so callers may change it without affecting later
        // defaults.
        return p;
    }
}
