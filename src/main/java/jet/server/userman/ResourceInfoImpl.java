/*
 * Stores and loads per-realm, per-user and per-group settings as properties files, and answers
 * membership queries about the users and groups of a realm. Every path is built as basePath plus
 * realm name plus separator, with a user or group subfolder beneath it. Alias tables, alias
 * property values and resource mappings therefore all sit in a tree keyed first by realm.
 * Membership queries go through the shared authenticator or the realm registry rather than these
 * files. Load methods hand back an empty or default object when a file cannot be read; the two
 * alias save methods log write failures, while saveResource throws them.
 */
package jet.server.userman;

import guitools.toolkit.JDebug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.acl.Group;
import java.util.Enumeration;
import java.util.Vector;

import jet.ReportEnv;
import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.ResourceInfoException;
import jet.server.log.ServiceLogger;
import jet.server.resource.ResourceInfo;

public class ResourceInfoImpl implements ResourceInfo
{
    /**
     * Folder that holds one subfolder per realm; it is concatenated directly with the realm name,
     * so it has to end with a file separator already.
     */
    private String basePath;
    /**
     * Set through setRealmName by both constructors; the lookup and file methods below take their
     * own realm name argument and do not read this field.
     */
    private String realmName;

    public ResourceInfoImpl(String realmName)
    {
        // Falls back to the server-wide realms directory as the base.
        basePath = ServerEnv.realmsPath;
        setRealmName(realmName);
    }

    public ResourceInfoImpl(String basePath, String realmName)
    {
        this.basePath = basePath;
        setRealmName(realmName);
    }

    public void setRealmName(String name)
    {
        realmName = name;
    }

    /**
     * Copies the authenticator's user-name enumeration into an array in enumeration order; any
     * exception, such as a null authenticator or a non-String element failing the cast, yields an
     * empty array after the stack trace is printed.
     */
    public String[] getAllUsers(String realmName)
    {
        try
        {
            Enumeration allElements = UserDataToolkit.authenticator.getUserNames(realmName);
            Vector v = new Vector();

            while( allElements.hasMoreElements() )
                v.addElement(allElements.nextElement());

            String s[] = new String[v.size()];
            for( int i = 0; i < v.size(); i++ )
                s[i] = (String)v.elementAt(i);

            return s;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return new String[0];
        }
    }

    /**
     * Returns the names of the realm's users who belong to the named group, found by testing every
     * user for membership. Returns null when the realm is absent or a group or realm lookup fails,
     * so callers must tell null, meaning an error, from an empty array, meaning no members.
     */
    public String[] getUsersFromGroup(String realmName, String groupName) {

        Object target = null;
        String[] ret = null;
        Vector v = new Vector();

        SharedPasswordRealm realm = null;
        try {
            // The cast assumes a SharedPasswordRealm; any other realm type throws
            // ClassCastException out of this method, since no handler here catches it.
            realm = (SharedPasswordRealm)Realm.get(realmName);

            if(realm == null)
               return null;

            // The group is looked up once before the loop; a missing group ends the whole call in
            // the NoSuchGroupException handler with ret still null.
            Group g = realm.getGroup(groupName);
            Enumeration enum3 = realm.getUserNames();

            while(enum3.hasMoreElements()) {
                String s = (String)enum3.nextElement();
                // A user listed but not found on lookup is logged and skipped, so the remaining
                // users are still checked.
                try {
                    target = realm.getUser(s);
                    // Membership is tested through the concrete GroupImpl and UserImpl types, so
                    // other implementations would fail these casts.
                    if(((GroupImpl)g).isMember((UserImpl)target)) {
                       v.addElement(s);
                     }

                }
                catch(NoSuchUserException usere) {
                  ServiceLogger.logError(usere);
                }
            }
            // Copies into an exactly sized array; for example three matching users give a length-3
            // array in the realm's enumeration order.
            ret = new String[v.size()];
            for( int i = 0; i < v.size(); i++ )
              ret[i] = (String)v.elementAt(i);
        }
        catch(NoSuchGroupException nge) {
         ServiceLogger.logError(nge);
        }
        catch(NoSuchRealmException nrm) {
         ServiceLogger.logError(nrm);
        }
        catch(BadRealmException bre) {
          ServiceLogger.logError(bre);
        }

        return ret;
    }



    /**
     * Returns the names of every group in the realm that contains the given user, testing the
     * groups one by one; null when the realm is missing or the realm lookup fails.
     */
    public String[] getGroups(String realmName, String userName)
    {
        Object target = null;
        String[] ret = null;
        Vector v = new Vector();


        SharedPasswordRealm realm = null;
        try {
            realm = (SharedPasswordRealm)Realm.get(realmName);
            if(realm == null)
                 return null;
            Enumeration enum3 = realm.getGroupNames();
            while(enum3.hasMoreElements()) {
                String s = (String)enum3.nextElement();
                try {
                    Group g = realm.getGroup(s);
                    // The user is looked up again for each group; an unknown user logs one
                    // NoSuchUserException per group and ends with an empty array rather than null.
                    target = realm.getUser(userName);
                    if(((GroupImpl)g).isMember((UserImpl)target)) {
                        v.addElement(s);
                    }
                }

               catch(NoSuchGroupException nge) {
                ServiceLogger.logError(nge);

               }
               catch(NoSuchUserException usere) {
                ServiceLogger.logError(usere);
               }
            }
            ret = new String[v.size()];
            for( int i = 0; i < v.size(); i++ )
              ret[i] = (String)v.elementAt(i);
        }
        catch(NoSuchRealmException nrm) {
            ServiceLogger.logError(nrm);
        }
        catch(BadRealmException bre) {
           ServiceLogger.logError(bre);
        }

        return ret;
    }

    /**
     * Returns the same marker name for every realm; saveAlias compares against it to send a save
     * to the realm-wide default files.
     */
    public String getDefaultUserName(String realm)
    {
        return "<Default>";
    }

    /**
     * Writes the alias table and alias property values for one user, or for the realm default when
     * the name equals the default marker. An IOException is logged and swallowed, so the declared
     * ResourceInfoException is not raised from here.
     */
    public void saveAlias(ExProperties aliasTab, ExProperties aliasPropValue, String realmName, String username) throws ResourceInfoException
    {
    	try {
    		// username must be non-null, because equals is called on it.
    		if (username.equals(getDefaultUserName(realmName))) 
	        {
    			// Default files sit directly in the realm folder under _default names, while other
    			// users get their own subfolder.
    			String realmPath = basePath + realmName + File.separator;
    			File pathFile = new File(realmPath);
    			// Missing folders are created first so save can open the file; the mkdirs result
    			// is not checked, so a failure shows up as an IOException from save.
    			if(pathFile.exists() == false)
    			  pathFile.mkdirs();
        		// Both saves share one try, so a failure writing the table skips the
        		// property-value file.
        		aliasTab.save(realmPath + "alias_table_default.properties", null);
        		aliasPropValue.save(realmPath + "alias_prop_default.properties", null);
	        } else 
	        {
    			String userPath = basePath + realmName + File.separator + username + File.separator;
    			File pathFile = new File(userPath);
    			if(pathFile.exists() == false)
    			  pathFile.mkdirs();
	            aliasTab.save(userPath + "alias_table.properties", null);
	            aliasPropValue.save(userPath + "alias_prop.properties", null);
	        }
    	}catch (java.io.IOException e)
    	{
    		ServiceLogger.logError("Cannot save alias table of user " + username + " in realm " + realmName);
      		JDebug.INFO("Cannot save alias table of user " + username + " in realm " + realmName);
    	}
    }

    /**
     * Uses the same layout as a non-default user: the group's files sit in a subfolder named after
     * the group, so a user and a group with the same name share both files.
     */
    public void saveAliasForGroup(ExProperties aliasTab, ExProperties aliasPropValue, String realmName, String groupName) throws ResourceInfoException
    {
       try
    	 {
	 		String groupPath = basePath + realmName + File.separator + groupName + File.separator;
	        File pathFile = new File(groupPath);
	        if(pathFile.exists() == false)
	          pathFile.mkdirs();
	        aliasTab.save(groupPath + "alias_table.properties", null);
	        aliasPropValue.save(groupPath + "alias_prop.properties", null);

    	}catch (java.io.IOException e)
    	{
    		ServiceLogger.logError("Cannot save alias table of group " + groupName + " in realm " + realmName);
    		JDebug.INFO("Cannot save alias table of group " + groupName + " in realm " + realmName);
    	}

    }

    /**
     * Loads realm/name/alias_table.properties; the object is returned even when loading fails, so
     * a missing file gives a table with nothing read into it.
     */
    public ExProperties getAliasTable(String realmName, String name) throws NoSuchUserException
    {
    	ExProperties aliasTab;
    	aliasTab = new ExProperties();
    	try
    	{
    		aliasTab.load(basePath + realmName + File.separator + name + File.separator + "alias_table.properties");
    	}catch (java.io.IOException e)
    	{
    		JDebug.INFO("Cannot get alias table of user " + name + " in realm " + realmName);
    	}
    	return aliasTab;
    }

    /**
     * Reads from the same path layout as getAliasTable, so a group and a user sharing a name get
     * the same table.
     */
    public ExProperties getAliasTableForGroup(String realmName, String groupName) throws NoSuchGroupException
    {
    	ExProperties aliasTab;
    	aliasTab = new ExProperties();
    	try
    	{
    		aliasTab.load(basePath + realmName + File.separator + groupName + File.separator + "alias_table.properties");
    	}catch (java.io.IOException e)
    	{
    			JDebug.INFO("Cannot get alias table of group " + groupName + " in realm " + realmName);
    	}

    	return aliasTab;
    }

    /**
     * Counterpart of getAliasTable for alias_prop.properties; a read error is only reported
     * through JDebug.
     */
    public ExProperties getAliasPropValue(String realmName, String name) throws NoSuchUserException
    {
    	ExProperties aliasProp;
    	aliasProp = new ExProperties();
    	try
    	{
    		aliasProp.load(basePath + realmName + File.separator + name + File.separator + "alias_prop.properties");
    	}catch (java.io.IOException e)
    	{
    		JDebug.INFO("Cannot get alias properties of user " + name + " in realm " + realmName);
    	}
    	return aliasProp;
    }
    /**
     * Loads the group's alias_prop.properties, returning the object even when the read fails.
     */
    public ExProperties getAliasPropValueForGroup(String realmName, String groupName) throws NoSuchGroupException
    {
    	ExProperties aliasProp;
    	aliasProp = new ExProperties();
    	try
    	{
    		aliasProp.load(basePath + realmName + File.separator + groupName + File.separator + "alias_prop.properties");

    	}catch (java.io.IOException e)
    	{
   			JDebug.INFO("Cannot get alias properties of user " + groupName + " in realm " + realmName);
    	}
    	return aliasProp;

    }

	/**
	 * Reads the realm-wide default alias property values that saveAlias writes for the default
	 * user; read errors are ignored without any message.
	 */
	public ExProperties getDefaultAliasPropValue(String realmName)
	{
		ExProperties defaultAliasProperties;
		defaultAliasProperties = new ExProperties();
	  	try
   		{
			defaultAliasProperties.load(basePath + realmName + File.separator + "alias_prop_default.properties");
    	}catch (java.io.IOException e)
    	{
    	}
    	return defaultAliasProperties;
	}

    /**
     * Loads the realm's default alias table. When it cannot be read, a table mapping "/" to "/" is
     * created and written back so later calls find the file; if that write also fails, the
     * one-entry table is still returned.
     */
    public ExProperties getDefaultAliasTab(String realmName)
    {
    	String pathName = basePath + realmName + File.separator;
    	String propFileName = pathName + "alias_table_default.properties";
    	ExProperties defaultAliasTable = new ExProperties();
    	try
    	{
    		defaultAliasTable.load(propFileName);

    	}catch(java.io.IOException e)
    	{
    		defaultAliasTable.setProperty("/", "/");
    		JDebug.INFO("Getting default alias table failed!");
    		try
    		{
    			File pathFile = new File(pathName);
    			if (pathFile.exists() == false) pathFile.mkdirs();
    			defaultAliasTable.save(propFileName, null);
    		}catch(java.io.IOException ee)
    		{
    			ServiceLogger.logError("Cannot save default alias table.");
      			JDebug.INFO("Cannot save default alias table.");
    		}
    	}
    	return defaultAliasTable;
    }

    /**
     * Loads resource.properties from the realm folder; both catch blocks return the same object as
     * the normal path, so callers cannot tell an empty or partly loaded set from success.
     */
    public ExProperties getRscProperties(String realmName)
    {
    	String pathName = basePath + realmName + File.separator;
    	String fileName = "resource.properties";
    	ExProperties defaultProperties = new ExProperties();
    	try
    	{
    		defaultProperties.load(pathName + fileName);
    	}
    	catch(FileNotFoundException e)
    	{
    		JDebug.INFO(e.getMessage());
    		return defaultProperties;
    	}
    	catch(IOException e)
    	{
    		JDebug.INFO(e.getMessage());
    		return defaultProperties;
    	}
    	return defaultProperties;
    }

    /**
     * Loads the realm's resource.alias mapping, writing a default file on any read failure, then
     * replaces the "/" entry with the server's resource root when one is set. That replacement
     * applies only to the returned object and is not saved here.
     */
    public ExProperties getResource(String realmName)
    {
    	String pathName = basePath + realmName + File.separator;
    	String fileName = "resource.alias";
    	ExProperties defaultProperties = new ExProperties();
    	try
    	{
    		defaultProperties.load(pathName + fileName);
    	}
    	catch(FileNotFoundException e)
    	{
    		setDefaultResource(pathName, fileName, defaultProperties);
    	}
    	catch(IOException e)
    	{
    		setDefaultResource(pathName, fileName, defaultProperties);
    	}
    	String reportFilePath = ServerEnv.getResourceRoot();
    	if(reportFilePath != null)
    	{
    		// For example, a file mapping "/" to /opt/app/jreports plus a resource root of
    		// /data/reports gives the caller "/" mapped to /data/reports.
    		defaultProperties.setProperty("/", reportFilePath);
    	}
    	return defaultProperties;

    }

    /**
     * Writes the alias mapping and the file information for a realm; unlike the alias save
     * methods, a write failure is rethrown as ResourceInfoException with the IOException's
     * message.
     */
    public void saveResource(String realmName, ExProperties a, ExProperties fileInfo) throws ResourceInfoException
    {
    	String pathName = basePath + realmName + File.separator;
    	File pathFile = new File(pathName);
    	// The folder is created outside the try, so this runs even when a later save fails.
    	if(pathFile.exists() == false) pathFile.mkdirs();
    	String aliasFileName = pathName + "resource.alias";
    	String propFileName = pathName + "resource.properties";
    	try
    	{
    		// The alias file is written first; if it fails, resource.properties is left untouched.
    		a.save(aliasFileName, null);
    		fileInfo.save(propFileName, null);
    		return;
    	}catch (java.io.IOException e)
    	{
    		throw new ResourceInfoException(e.getMessage());
    	}
    }

    /**
     * Seeds the mapping with "/" pointing at the jreports folder under the report home and saves
     * it, so the next getResource call loads the file instead of rebuilding it.
     */
    private void setDefaultResource(String pathName, String fileName, ExProperties defaultProperties)
    {
    	String strTemp = ReportEnv.homePath;
    	// Adds a separator only when missing: home /opt/app and /opt/app/ both lead to
    	// /opt/app/jreports.
    	String homePath = strTemp.endsWith(File.separator) ? strTemp : strTemp + File.separator;
      	defaultProperties.setProperty("/", homePath + "jreports");

    	try
    	{
    		File pathFile = new File(pathName);
    		if (pathFile.exists() == false) pathFile.mkdirs();
    		// A failed write is logged, but the entry stays in defaultProperties, so getResource
    		// still returns it.
    		defaultProperties.save(pathName + fileName, null);
    	}catch(java.io.IOException e)
    	{
 			ServiceLogger.logError("Cannot save default resources." + e.getMessage());
    		JDebug.INFO("Cannot save default resources." + e.getMessage());
    	}
    }

    public String getTempPath(){
    	return ServerEnv.temporaryPath;
    }
}
