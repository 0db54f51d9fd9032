package jet.server.api;

import java.security.acl.Permission;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;

/**
 * The Resource Manager interface.
 * 
 */   

public interface ResourceManager {
	
	
	/**
	 * Returns the default MIME-type for the given extension.
	 * @param extension The extension name
	 */
	public String getMIMEType(String extension);


	
	/**
	 * Determines the extension set for the given MIME type
	 * @param mimetype Starts with mime type name
	 * @return The extension set for the given MIME type.
	 */
	public String[] getExtensions(String mimetype);
	
	
	/**
	 * Return the realm for this Resource Manager.
	 */
	public String getRealm();



	/**
	 * Returns the resource directory on local disk for this
	 * Resource Manager.
	 * @return The directory path on local disk of this
	 * Resource Manager.
	 */
	public String getRealmDir();
		
		
	/**
	 * Returns the temp directory on local disk for this
	 * Resource Manager.
	 * @return The temp directory path on local disk of this
	 * Resource Manager.
	 */	
	public String getTempDir();


	/**
	 * Returns the version directory on local disk for this
	 * Resource Manager.
	 * @return The history directory path on local disk of this
	 * Resource Manager.
	 */	
	public String getHistDir();

	/**
	 * Returns the resource manager root, i.e. the fullname
	 * of the parent of the resource directory on local disk.
	 * "/" is returned for ROOT directory.
	 * @return The resource manager root.
	 */
	public String getRoot();



	/**
	 * Gets the PathInfo of a resource managed by this Resource Manager.
	 * 
	 *@param resourcePath The full name of the resource.
	 */
	public PathInfo getPathInfo(String userID, String resourcePath)throws RptServerException;


	/**
	 * Gets the nodes which are subpaths of the given path.
	 *
	 * @param parentPath The full name of the resource.
	 *
	 */

	public Vector getSubpaths(String userID,  String parentPath)
		throws RptServerException;



	/**
	 * Gets the nodes and catalogs which are subpaths of the given path.
	 *
	 * @param parentPath The full name of the resource.
	 *
	 */

	public Vector getSubpathsAndCatalogs(String userID,  String parentPath)
		throws RptServerException; 



	/**
	 * Gets the nodes which are subpaths of the given path.
	 *
	 * @param parentPath The full name of the resource.
	 *
	 */

	public Vector getSubnodes(String userID,  String parentPath)
		throws RptServerException;
	


	/**
	 * Gets the catalog which are subpaths of the given path.
	 *
	 * @param parentPath The full name of the resource.
	 *
	 */

	public Vector getCatalogsInPath(String userID, String parentPath)
		throws RptServerException;
	


	/**
	 * Gets the sub folders in file system which are subpaths of the given path.
	 *
	 * @param parentPath The full name of the resource.
	 *
	 */

	public Vector  getFileSysDirsInPath(String userID, String parentPath)
		throws RptServerException;
	
	
	/**
	 * Gets the sub files in file system which are subfiles of the given path.
	 *
	 * @param path The full name of the resource.
	 *
	 */

	public Vector getFileSysFilesInPath(String userID, String path)
		throws RptServerException;

    /**
     * Reports under the path as seen by the given user.
     */
    public Vector getReports(String userID, String path) throws RptServerException;
	
    /**
     * FOR ADHOC txt file only
     */
	public String getSchedulePath();
	
	/**
	 * Maps a file name to its location in the history directory from getHistDir.
	 */
	public String getHistFile(String file);	
	

	/**
	 * Gets the report nodes which are subpaths of the given path.
	 *
	 * @param path The full name of the resource.
	 *
	 */

	public Vector getReportsInPath(String userID, String path)
		throws NoPrivilegeException, UnknownResource;


	/**
	 * Gets the image file in catlog.
	 *
	 * @param  catalogPath  The full name of the catalog file.
	 * 
	 */

	public Vector getImagesByCatalog(String userID, String catalogPath)
		throws NoPrivilegeException, UnknownResource;
	
	
	/**
	 * Gets the nodes which are subpaths of the given path.
	 *
	 * @param path The full name of the resource.
	 *
	 */

	public Vector getResultsInPath(String userID, String path)
		throws NoPrivilegeException, UnknownResource;



	/**
	 * Gets the folder nodes which are subpaths of the given path.
	 *
	 * @param path The full name of the resource.
	 *
	 */

	public Vector getFoldersInPath(String userID, String path)
		throws NoPrivilegeException, UnknownResource;



	/**
	 * Gets the catalog version records belongs to the given path.
	 *
	 * @param path The full name of the resource.
	 *
	 */

	public Vector getCatalogVersions(String userID, String path)
		throws NoPrivilegeException, UnknownResource;

	/**
	 * Gets the report version records belongs to the given path.
	 *
	 * @param path The full name of the report.
	 *
	 */

	public Vector getReportVersions(String userID, String path)
		throws NoPrivilegeException, UnknownResource;


	/**
	 * Gets the result version records belongs to the given path.
	 *
	 * @param path The full name of the result.
	 *
	 */

	public Vector getResultVersions(String userID, String path)
		throws NoPrivilegeException, UnknownResource;


	/**
	 * Gets the resultDocument version records belongs to the given path.
	 *
	 * @param path The full name of the result.
	 *
	 */

	public Vector getResultDocVersions(String userID, String path)
		throws NoPrivilegeException, UnknownResource;


	/**
	 * Gets the catalog version record by version number.
	 *
	 *@param path The name of the node whose version record is accessed.
	 *@param versionNumber The version record number.
	 *@return CatalogVersionRecord
	 */

	public CatalogVersionRecord getCatalogVersion(String userID, String path, int versionNumber)
		throws NoPrivilegeException, UnknownResource;



	/**
	 * Gets the report version record by version number.
	 *
	 *@param path The name of the node whose version record is accessed.
	 *@param versionNumber The version record number.
	 *@return ReportVersionRecord
	 */

	public ReportVersionRecord getReportVersion(String userID, String path, int versionNumber)
		throws NoPrivilegeException, UnknownResource;


	/**
	 * Gets the result version record by version number.
	 *
	 *@param path The name of the node whose version record is accessed.
	 *@param versionNumber The version record number.
	 *@return ResultVersionRecord
	 */

	public ResultVersionRecord getResultVersion(String userID, String path, int versionNumber)
		throws NoPrivilegeException, UnknownResource;


	/**
	 * Looks up a result version by node id, without a user id or version number.
	 */
	public ResultVersionRecord getResultVersionByNodeID(String RSTNodeID)
			throws NoPrivilegeException, UnknownResource;
	
	/**
	 * Gets the resultDoc version record by version number.
	 *
	 *@param path The name of the node whose version record is accessed.
	 *@param versionNumber The version record number.
	 *@return ResultVersionRecord
	 */

	public ResultVersionRecord getResultDocVersion(String userID, String path, int versionNumber)
		throws NoPrivilegeException, UnknownResource;



	/**
	 * Sets the max number of result version record saved for the result
	 *
	 *@param path The name of the node whose version record is accessed.
	 *@param number The max number of version records.
	 */

	public void setResultMaxVersionAmount(String userID, String path, int number)
		throws NoPrivilegeException, UnknownResource ;


	/**
	 * Gets the max number of result version record saved for the result
	 *
	 *@param path The name of the node whose version record is accessed.
	 */

	public int getResultMaxVersionAmount(String userID, String path)
		throws NoPrivilegeException, UnknownResource ;



	/**
	 * Remove the given node from the system.
	 *
	 *@param path The name of the node to be removed
	 */

	public  void removeNode(String userID, String path )
		throws NoPrivilegeException, UnknownResource;


	/**
	 * Add  a resource to the system.
	 * The resource is specified by the properties.
	 * Source files are expected to be in local directory.
	 * The permission information is always take from the parent folder
	 *
	 *@param path The name of the node where the resource is added.
	 *@param properties The properties that decribe the resource to be added.
	 */

	public VersionRecord addResource(String userID, String path, Hashtable properties)
		throws NoPrivilegeException, NodeExistsException, UnknownResource;


	/**
	 * Add  a resource to the system.
	 * The resource is specified by the properties.
	 * Source files are expected to be in local directory.
	 *
	 *@param path The name of the node where the resource is added.
	 *@param properties The properties that decribe the resource to be added.
	 *@param permissions The permission information if properties.
	 * 						permission is set to EXPLICIT_PERMISSION.the CreateTime and
	 *						AddedTime properties are also set.
	 */
	public VersionRecord addResource(String userID, String path, Hashtable properties, Hashtable[] permissions)
		throws NoPrivilegeException, NodeExistsException, UnknownResource;




	/**
	 * Add  a resource to the system.
	 * The resource is specified by the properties.
	 * Source files are expected to be in local directory.
	 *
	 *@param path The name of the node where the resource is added.
	 *@param properties The properties that decribe the resource to be added.
	 *@param permissions The permission information if properties.
	 * 						permission is set to EXPLICIT_PERMISSION.the CreateTime and
	 *						AddedTime properties are also set.
	 */
	public VersionRecord addResource(String userID, String path, boolean forceScheduler, Hashtable properties, Hashtable[] permissions)
		throws NoPrivilegeException, NodeExistsException, UnknownResource;




	/**
	 * Add  a resource to the system.
	 * The resource is specified by the properties.
	 * Source files are expected to be in local directory.
	 * The permission information is always take from the parent folder
	 *
	 *@param reportPath The name of the node where the resource is added.
	 *@param properties The properties that decribe the resource to be added.
	 */

	public VersionRecord addResultInReport(String userID, String reportPath, Hashtable properties)
		throws NoPrivilegeException, UnknownResource;


	/**
	 * Add  a folder to the system.
	 * The parent folder is specified by the given folder path.
	 * The permission information is always take from the parent folder
	 *
	 *@param folderPath The path of the folder to which the new folder is added .
	 *@param properties The properties that decribe the new folder.
	 *@return The real disk location where the folder is located.
	 */

	public String addFolder(String userID, String folderPath, Hashtable properties)
		throws NoPrivilegeException, NodeExistsException, UnknownResource;
	
	
	/**
	 * Create a folder to the system.
	 * The parent folder is specified by the given folder path.
	 *
	 *@param parentPath The path of the folder to which the new folder is added .
	 *@param properties The properties that decribe the new folder.
	 *@return The real disk location where the folder is located.
	 */
	public  String createFolder(String userID, String parentPath, String realFolderName, Hashtable properties, Hashtable[] permissions) 
		throws NoPrivilegeException,NodeExistsException,UnknownResource ;
	
	/**
	* Add resources in a folder under the same path to the system.
	*The destination path is specified by the given folder path in the corresponding properties.
	*@param path The parent folder path of the specified folder.
	**/
	public void addResourcesToFolder(String userID, String path, String sourceDir, boolean permissionpassed, Hashtable properties, Hashtable[] permissions) 
	throws NoPrivilegeException, NodeExistsException, UnknownResource ;

	/**
	 * Like the overload before it, but includeSubDirs decides whether subdirectories of sourceDir
	 * are added too.
	 */
	public void addResourcesToFolder(String userID, String path, String sourceDir, boolean permissionpassed, boolean includeSubDirs, Hashtable properties, Hashtable[] permissions) 
	throws NoPrivilegeException, NodeExistsException, UnknownResource ;	

	/**
	 * FOR TMP ReportServer EXT only!
	 * Removes the specified version record from system.
	 *
	 * @param path The name of the node whose version record is removed.
	 */

	public void removeVersion(String userID, String path)
		throws NoPrivilegeException;


	/**
	 * Gets all the user names in a given realm.
	 *
	 * @param realm The name of group.
	 *
	 */

	public Vector getAllUsers(String realm) ;



	/**
	 * Gets all the user names that belong to the specified role
	 * (if any) in a given realm.
	 *
	 * @param role The name of role to which users belong.
	 * @param realm The name of group.
	 *
	 */

	public Vector getUsersByRole(String role, String realm)
		throws NoSuchRoleException;



	/**
	 * Gets all the role names in a given realm.
	 *
	 * @param realm The name of group.
	 *
	 */

	public Vector getAllRoles(String realm) ;




	/**
	 * Gets all the role names that a given user belongs to
	 * in a given realm.
	 *
	 * @param realm The name of group.
	 *
	 */

	public Vector getRolesByUser(String name, String realm)
		throws NoSuchUserException;


	
	/**
	 * Gets all the role names which belongs to  the specified resource 
	 * are referred from ACE .
	 *
	 * @param path The full name of resource.
	 *
	 */

	public Vector getReferRoles(String path)
		throws NoSuchUserException ;


	
	/**
	 * Gets all the user names which belongs to the specified resource 
	 * are referred from ACE .
	 *
	 * @param path The full name of resource.
	 *
	 */

	public Vector getReferUsers(String path)
		throws NoSuchUserException;



	/**
	 * Gets all the group names which belongs to  the specified resource 
	 * are referred from ACE .
	 *
	 * @param path The full name of resource.
	 *
	 */

	public Vector getReferGroups(String path)
		throws NoSuchUserException;
	

	/**
	 * Gets the permission and inherited permission of a resource.
	 *
	 *@param path The full name of the resource.
	 *@param version The version number of the resource.
	 *		supported only if path corresponding to a report.
	 *@return permissions.return theinherited permission first.
	 */

	public Hashtable[] getPermissions(String userID, String path, int version)
		throws NoPrivilegeException, UnknownResource;




	/**
	 * Gets the inherited permission of a resource.
	 *
	 *@param path The full name of the resource.
	 *@param version The version number of the resource.
	 *		supported only if path corresponding to a report.
	 *@return permissions.
	 */

	public Hashtable[] getInheritedPermissions(String userID, String path, int version)
		throws NoPrivilegeException, UnknownResource;



	/**
	 * Sets the permissions of a resource.
	 *
	 *@param path The full name of the resource.
	 *@param version The version number of the resource.
	 *@param  permissions.
	 */

	public void setPermissions(String userID, String path, int version,  Hashtable[] permissions)
		throws NoPrivilegeException, UnknownResource;


	/**
	 * Sets the properties of a node.
	 *
	 *@param path The full name of the resource.
	 *@param properties The properties which records information specific to the resource.
	 *@param permissions The permission list used only if the permission enforcement type
	 *						is set to EXPLICIT_PERMISSION, i.e. not inherited from its parent folder.
	 */

	public void setNodeProperties(String userID, String path, Hashtable properties,
		Hashtable[] permissions) throws NoPrivilegeException, NodeExistsException, UnknownResource;
	
	
	/**
	 * Sets the properties of a node.
	 *
	 *@param path The full name of the resource.
	 *@param version The version number of the resource.
	 *@param properties The properties which records information specific to the resource.
	 *@param permissions The permission list used only if the permission enforcement type
	 *						is set to EXPLICIT_PERMISSION, i.e. not inherited from its parent folder.
	 */

	public void setNodeProperties(String userID, String path, int version, Hashtable properties,
		Hashtable[] permissions) throws NoPrivilegeException, UnknownResource;


	/**
	 * Sets the properties of a resultResource.
	 *
	 *@param path The full name of the resource.
	 *@param versionNumber The version number of the result.
	 *@param properties The properties which records information specific to the resource.
	 */

	public void setResultVersionProperties(String userID, String path, int versionNumber, Hashtable properties)
		throws NoPrivilegeException, UnknownResource;


	/**
	 * Gets the disk location for the specified resource identified by path.
	 *
	 *@param path The full path name of the resource whose disk location is asked.
	 *@return the disk location of the specified resource.
	 */

	public String getRealPathOfNode(String userID, String path)
		throws NoPrivilegeException, UnknownResource;



	/**
	 * Refresh the folders of specified path.
	 *
	 *@param path The name of the specified folder that refreshed.
	 */

	public String refreshFolders(String path);


	/**
	 * Get the latest version number of a certain Node
	 *
	 *@param path The name of the node
	 */
	public int getLatestVersionNumber(String path)
			throws UnknownResource;
	
	/**
	 * Same as getLatestVersionNumber(path), but resolved for a particular user.
	 */
	public int getLatestVersionNumber(String path, String userID)
	throws UnknownResource;

	/**
	 * check if the current user is admin.
	 *
	 *@param userName
	 */
	public boolean isAdminUser(String userName);


	/**
	 * check if a current user have certain permission to a resource.
	 *
	 *@param userName 
	 *@param path  
	 *@param perm 
	 */
	public boolean checkPermission(String userName, String path, Permission perm)
		throws NoSuchUserException, UnknownResource;


	/**
	 * check if a current user have certain permission to a resource.
	 *
	 *@param userName 
	 *@param path  
	 *@param version
	 *@param perm 
	 */
	public boolean checkPermission(String userName, String path,int version,Permission perm)
		throws NoSuchUserException, UnknownResource;

	/**
	 * Check if the node exist by looking up the resource id factory
	 * @param path
	 * @return true if the node exists
	 */
	public boolean isNodeExist(String userID, String path);
	
	/**
	 * Load resource alias for the specific user
	 * @param userID
	 */
	public void loadUserResAliasToMem(String userID);
	
	
	/**
	 * Remove resource alias for the specific user
	 * @param userID
	 */
	public void rmUserResAliasFromMem(String userID);
	
	/**
	 * Linked catalog that the node inherits from its ancestors; isCatalogLinked says whether there
	 * is one.
	 */
	public String getInheritedLinkedCatalog(String userID, String path)
		throws NoPrivilegeException, UnknownResource;
	
	/**
	 * True if the node at path has a linked catalog.
	 */
	public boolean isCatalogLinked(String userID, String path)
		throws NoPrivilegeException, UnknownResource;
}
