package jet.server.userman;

import java.io.File;
import java.io.IOException;
import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Vector;

import jet.cs.EncodeExProperties;
import jet.server.ServerEnv;
import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.log.ServiceLogger;

/**
 * custom Realm class.
 *
 * Users, groups, ACLs and protected resources are kept in files
 * under the realm directory.
 *
 */

public final class SharedPasswordRealm extends Realm {
	/**
	 * Permissions are held only in memory; save() writes users, groups, ACLs and protection
	 * entries but never this list.
	 */
	private Vector permissionList = new Vector();

	/**
	 * Instantiate a sharedPassword Realm object with the given realm name
	 *
	 * @param realmName The realm name, must not be null
	 */
	public SharedPasswordRealm(String realmName){
		super(realmName);
		// A blank name leaves realmDir unset, so createUser and the loaders would fail on a null
		// directory until load() assigns one.
		if(realmName.trim().length()==0) {
			return;
		}	
		String path =  ServerEnv.realmsPath +realmName +File.separator;
		realmDir=new File(path);
	}

	public void addPermission(Permission permission){
		// Equality comes from the Permission's equals(), so adding an equal permission twice keeps
		// a single entry.
		if(!permissionList.contains(permission)){
			permissionList.addElement(permission);
		}
	}

	/**
	 * Removes the user _with the given name_ from Realm.
	 *
	 * @param name The user name
	 * @exception NoSuchUserException Thrown if no such user exists
	 */
	public synchronized void removeUser(String name) throws NoSuchUserException,BadRealmException{ 
		if(isUserExist(name)){
			UserImpl user = (UserImpl)users.get(name);
			users.remove(name);
		}else{
			throw new NoSuchUserException(name);
		}
	}

	public void removePermission(Permission permission){
		if(permissionList.contains(permission)){
			permissionList.removeElement(permission);
		}
	}

	public Permission getPermission(String name){
		for(int i=0;i<permissionList.size();i++){
			// Every entry is cast to PermissionImpl, so any other Permission type added above
			// makes this lookup throw ClassCastException.
			PermissionImpl permission = (PermissionImpl)permissionList.elementAt(i);
			// Names match case-insensitively; with two entries differing only in case, the first
			// one added wins.
			if(permission.getName().equalsIgnoreCase(name)){
				return permission;
			}
		}

		return null;
	}

	public Enumeration permissions(){
		return permissionList.elements();
	}

	/**
	 * Add a user in the Realm with given name and password.
	 *
	 * @param name The user name
	 * @param password The user password
	 * @exception InUseException Thrown if the user already exists
	 */
	public synchronized void createUser(String name, String password) throws InUseException,BadRealmException{
		if(name==null) {
			return;
		}

		// getUser throws when the name is free, so the catch block is the create path and falling
		// out of the try means the name is taken.
		try {
			UserImpl user = (UserImpl)getUser(name);
		}catch(NoSuchUserException e) {
			// This tests the realm's own name, not the new user name, against the group table; if
			// it matches, no user is created and no error is raised.
			if (isGroupExist(this.name)) {
				return;
			}

			UserImpl user = new UserImpl(name, password);
			user.setRealm(this);
			// The home path ends with a separator, e.g. realm dir "/r/a" and user "bob" give
			// "/r/a/bob/".
			user.setHomePath(realmDir.getPath() + File.separator + name + File.separator);
			users.put(name,user);
			return;
		}
		throw new InUseException(name);
	}

	/**
	 * Change the password of the user with the given name.
	 *
	 * @param name The user name
	 * @param password The new user password
	 * @exception NoSuchUserException Thrown if no such user exists
	 */
	public synchronized void changePassword(String name, String password) throws NoSuchUserException, BadRealmException {
		getUser(name).setAuthInfo(password);
	}

	/**
	 * Deletes the user _with the given name_ from Realm. Also verifies that
	 * no policy currently in the server references the user.
	 *
	 * @param name The user name
	 * @exception NoSuchUserException Thrown if no such user exists
	 * @exception InUseException Thrown if there is currently a policy that
	 * still references this user.
	 */
	public synchronized void deleteUser(String name) throws NoSuchUserException, BadRealmException, InUseException{
		// verify that user exists
		if(isUserExist(name)){
			// Runs before removal so a user still referenced by a policy stays in the realm when
			// InUseException is thrown.
			verifyNotInPolicies((UserImpl)users.get(name));
			users.remove(name);
		}else{
			throw new NoSuchUserException(name);
		}    
	}

	/**
	 * Return the users in this Realm (an Enumeration of String objects).
	 *
	 * @return The enumeration of all the users
	 */
	public synchronized Enumeration getUserNames() throws BadRealmException{
		// The enumeration reads the live table; the lock covers only this call, not the later walk
		// over the keys.
		return users.keys();
	}

	/**
	 * Return the users in this Realm (an Enumeration of User objects).
	 *
	 * @return The enumeration of all the users
	 */
	public synchronized Enumeration getUsers() throws BadRealmException{
		return users.elements();
	}

	/**
	 * Return the user in this Realm with the specified user name.
	 *
	 * @param userName User name to be searched, must not be null
	 * @return The User object with that String, if exists
	 *
	 * @exception NoSuchUserException Thrown if no such user exists
	 */
	public synchronized User getUser(String userName) throws NoSuchUserException, BadRealmException{
		User user = (User)users.get(userName);
		if( user != null) {
			return user;
		}
		else {
			throw new NoSuchUserException(userName);
		}
	}

	public synchronized boolean isUserExist(String userName){
		if(userName == null) {
			return false;
		}

		if(users.containsKey(userName)) {
			return true;
		}
		return false;
	}

	public synchronized void save() {
		// Each section has its own try, so a failure in one kind of file still lets the later
		// kinds be written.
		try {
			UserDataToolkit.saveRealmProperties(getProperties(), name);
		} catch (Exception ex) {
			ServiceLogger.logError("Save realm " + name + " failed!");
			ex.printStackTrace();
		}

		try {
			// One failing user.save() ends the loop, so the users after it are not written in this
			// pass.
			for (Enumeration e = getUsers(); e.hasMoreElements();) {
				UserImpl user = (UserImpl) e.nextElement();
					user.save();
			}
		} catch (Exception ex) {
			ServiceLogger.logError("Save users failed!");
			ex.printStackTrace();
		}

		String realmDir = ServerEnv.realmsPath + name + File.separator;

		try {
			for(Enumeration e = getGroups(); e.hasMoreElements();) {
				GroupImpl group = (GroupImpl)e.nextElement();
				// Group and ACL file names come from the object's name plus the extension that
				// load() looks for, so renaming changes which file is read back.
				group.save(realmDir + group.getName() + ".grp");
			}
		} catch (Exception e) {
			ServiceLogger.logError("Save groups failed!");
			e.printStackTrace();
		}


		try {
			for (Enumeration e = getAcls(); e.hasMoreElements();) {
				AclImpl acl = (AclImpl) e.nextElement();
				acl.save(realmDir + acl.getName() + ".acl");
			}
		} catch (Exception e) {
			ServiceLogger.logError("Save ACL failed!");
			e.printStackTrace();
		}


    	try {
			// Written as "protection.properties", one of the two names load() accepts for the
			// protection file.
			getResourceProperties().save(realmDir + "protection.properties", "");
		} catch (Exception e) {
			ServiceLogger.logError("Save protection failed!");
			e.printStackTrace();
		}
	}

	public synchronized EncodeExProperties getProperties() throws IOException, BadRealmException {
			EncodeExProperties p = new EncodeExProperties();
			String realmDir = ServerEnv.realmsPath +this.name +File.separator;
			File dir=new File(realmDir);
			// Building the properties also creates the realm directory, so save() makes it before
			// any user or group file is written.
			if(!dir.exists()) {
				dir.mkdirs();
			}
			p.setProperty("name", name);
			// The directory value is stored with one trailing space after the separator.
			p.setProperty("dir", realmDir + " ");
			p.setProperty("scheme", scheme);
			return p;
	}

   	public synchronized EncodeExProperties getResourceProperties() throws IOException, BadRealmException {
		EncodeExProperties p = new EncodeExProperties();
		// "count" tells load() how many indexed entries to read; each resource is saved under its
		// index 0, 1, 2...
		p.setProperty("count", resources.size());
		int index=0;
		for(Enumeration em=getResources();em.hasMoreElements();){
			Resource resource = (Resource)em.nextElement();
			resource.save(p, index++ + "");
		}
		return p;
	}

	public synchronized void load(String realmFile)
	{
		String realmDir=null;
		try{
			EncodeExProperties p = new EncodeExProperties();
			p.load(new File(realmFile));
			name=p.getProperty("name","");
			// The directory comes from the "name" stored in the file, not from the file's own
			// path, so an empty name points at realmsPath itself.
			realmDir = ServerEnv.realmsPath +this.name +File.separator;
			this.realmDir=new File(realmDir);
			// A missing directory leaves users, groups and ACLs untouched, but name and realmDir
			// have already been overwritten.
			if(!this.realmDir.exists()){
				return;
			}
			scheme = p.getProperty("scheme",0);
		}catch(IOException e){
			return;
		}

		File shareRealmDir = new File(realmDir);

		String[] subfiles = shareRealmDir.list();
		// list() returns null if the path cannot be read, which throws here.
		for(int i=0; i < subfiles.length; i++) {
			File tmpFile = new File(realmDir+subfiles[i]);
			if(tmpFile.isDirectory()) {
					/* User */
					UserImpl impl = new UserImpl("xxx _ yyy", "");
					impl.setRealm(this);
					if (impl.load(realmDir+subfiles[i])){
						users.put(impl.getName(),impl);
					}
			}else {
				/* Group */
				if(subfiles[i].toLowerCase().endsWith(".grp")){
					GroupImpl group = (GroupImpl)GroupImpl.load(realmDir+subfiles[i]);
					if(group != null){
						group.setRealmName(this);
						groups.put(group.getName(),group);
					}
				}else {
					/* ACL */
					try {
						// A file ending in .acl always skips the protection check, even when
						// acl.load fails.
						if (subfiles[i].toLowerCase().endsWith(".acl")) {
							AclImpl acl = new AclImpl("");
							acl.setRealmName(this.name);

							if (acl.load(realmDir+subfiles[i])){
								acls.put(acl.getName(),acl);
							}

							continue;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					/* Protection */
					try {
						// The short name matches an 8.3-style copy of protection.properties.
						if (subfiles[i].equalsIgnoreCase("protection.properties") || subfiles[i].equalsIgnoreCase("protec~1.pro")) {
							EncodeExProperties p = new EncodeExProperties();
							p.load(realmDir + subfiles[i]);

								int count =p.getProperty("count",0);
								// Entries are read by index 0..count-1; a missing count (default
								// 0) loads no resources.
								for(int j=0;j<count;j++){
									Resource res = new Resource(this);
									res.load(p,j+"");
									resources.put(res.getName(),res);
								}
						}
					} catch (IOException e) {
						ServiceLogger.logError(e, 3);
					}
				}
			}
		}

		// Runs after every entry is in memory, so it sees the full set of users, groups and
		// resources.
		UserDataToolkit.compatibleChack(this);
	}


	/* loads the realm from a directory under the given base path */
	public synchronized void loadOld(String dname, String realmFile)
	{
		String realmDir=null;
		try{
			EncodeExProperties p = new EncodeExProperties();
			p.load(new File(realmFile));
			name=p.getProperty("name","");
			// Same steps as load(), but the realm directory is built from the given base path
			// instead of ServerEnv.realmsPath.
			realmDir = dname +this.name +File.separator;
			this.realmDir=new File(realmDir);
			if(!this.realmDir.exists()){
				return;
			}
			scheme = p.getProperty("scheme",0);
		}catch(IOException e){
			return;
		}

		File shareRealmDir = new File(realmDir);

		String[] subfiles = shareRealmDir.list();
		for(int i=0; i < subfiles.length; i++) {
			File tmpFile = new File(realmDir+subfiles[i]);
			if(tmpFile.isDirectory()) {
					/* User */
					UserImpl impl = new UserImpl("xxx _ yyy", "");
					impl.setRealm(this);
					if (impl.load(realmDir+subfiles[i])){
						users.put(impl.getName(),impl);
					}
			}else {
				/* Group */
				if(subfiles[i].toLowerCase().endsWith(".grp")){
					GroupImpl group = (GroupImpl)GroupImpl.load(realmDir+subfiles[i]);
					if(group != null){
						group.setRealmName(this);
						groups.put(group.getName(),group);
					}
				}else {
					/* ACL */
					try {
						if (subfiles[i].toLowerCase().endsWith(".acl")) {
							AclImpl acl = new AclImpl("");
							acl.setRealmName(this.name);

							if (acl.load(realmDir+subfiles[i])){
								acls.put(acl.getName(),acl);
							}

							continue;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					/* Protection */
					try {
						if (subfiles[i].equalsIgnoreCase("protection.properties") || subfiles[i].equalsIgnoreCase("protec~1.pro")) {
							EncodeExProperties p = new EncodeExProperties();
							p.load(realmDir + subfiles[i]);

								int count =p.getProperty("count",0);
								for(int j=0;j<count;j++){
									Resource res = new Resource(this);
									res.load(p,j+"");
									resources.put(res.getName(),res);
								}
						}
					} catch (IOException e) {
						ServiceLogger.logError(e, 3);
					}
				}
			}
		}

		UserDataToolkit.compatibleChack(this);
	}

}
