/*
 * Exposes a realm's resource tree over RMI, turning path-and-user requests into calls on the tree
 * manager, the realm's report resource manager, the version service and the security service. Most
 * methods first resolve a path to a Node for the given user, then branch on its node type: type 1
 * nodes are cast to Folder and type 2 nodes to Resource. Listing methods wrap results as path-info
 * objects, version methods wrap them as version records, and the add and import methods fill a
 * property table that the tree manager and ResourceToolkit then read. The constructor binds the
 * tree manager, the version service it supplies and the realm, and all later calls share them.
 */
package jet.server.jrc;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.server.ServerEnv;
import jet.server.api.CatalogVersionRecord;
import jet.server.api.PathInfo;
import jet.server.api.ReportVersionRecord;
import jet.server.api.ResultVersionRecord;
import jet.server.api.RptServerException;
import jet.server.api.VersionRecord;
import jet.server.api.cluster.Member;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.intf.jrs.RemoteResourceManager;
import jet.server.intf.jrs.VersionService;
import jet.server.intf.resource.Folder;
import jet.server.intf.resource.Node;
import jet.server.intf.resource.Resource;
import jet.server.intf.resource.ResourceInfo;
import jet.server.intf.resource.Version;
import jet.server.jrc.resource.ResourceToolkit;
import jet.server.jrc.resource.ResourceTreeManagerImpl;
import jet.server.jrc.security.Realm;
import jet.server.log.ServiceLogger;
import jet.server.resource.RptResourceManager;
import jet.server.userman.UserDataToolkit;
import jet.server.util.RefResource;
import jet.server.util.ui.UITree;
import jet.util.WildcardMatcher;

/**
 * Each method takes the caller's user name and passes it on, so visibility and privilege checks
 * happen inside the tree manager or the authenticator rather than here.
 */
public class JRRemoteResourceManager extends UnicastRemoteObject implements RemoteResourceManager{

	
	/**
	 * Looked up by realm name in the constructor; serves file-system listings, report listings and
	 * the path infos built in toPathInfos.
	 */
	private RptResourceManager rptResourceManager = null;
	
	
	/**
	 * Directory where uploads from other cluster members are copied; concatenated directly with
	 * "upload" and a timestamp, so it needs a trailing separator for the upload to land inside it.
	 */
	private String tempDir = null;
	private String histDir = null;
	
	
	
	/**
	 * Owner of node lookup, children, versions, permissions and aliases; almost every method here
	 * delegates to it.
	 */
	private ResourceTreeManagerImpl resourceTreeManager = null;
	/**
	 * Taken from the tree manager at construction and used only by publishResultToVersion.
	 */
	private VersionService versionService = null;
	
	/**
	 * Left null if Realm.get fails in the constructor.
	 */
	private Realm realm = null;
	
	/**
	 * The version service must be read from the supplied tree manager before any publish call, and
	 * the realm lookup failure is logged, not rethrown, so construction still succeeds without a
	 * realm.
	 */
	public JRRemoteResourceManager(String realmName, String tempDir, String histDir,ResourceTreeManagerImpl resourceTreeManager)throws RemoteException{
		
		this.tempDir = tempDir;
		this.histDir = histDir;
		this.resourceTreeManager = resourceTreeManager;
		
		versionService = resourceTreeManager.getVersionService();
		rptResourceManager = UserDataToolkit.getManager(realmName);
		
		try {
			realm = Realm.get(realmName);
		} catch (Exception e) {
			ServiceLogger.logError(e,5);
		}
		
	}
	
	/**
	 * The tree built by the tree manager is returned as is; removeNode calls this after deleting a
	 * folder and discards the result.
	 */
	public UITree refreshFolders(String userName) throws RemoteException{
		return resourceTreeManager.getUITreeByUser(userName);
	}
	
	public String getMIMEType(String filename){
		return ServerEnv.getMimeTypeTable().getMimeType(filename);
	}
	
	public String[] getExtensions(String mime){
		return ServerEnv.getMimeTypeTable().getExts(mime);
	}
	
	public String getRealm(){
		return realm.getName();	
	}
	
	public String getRealmDir(){
		return ServerEnv.realmsPath;
	}
	
	
	/**
	 * Two-step lookup: the node found by path is passed to checkNode with the same path and user,
	 * and the node it returns supplies the PathInfo; any failure, including a missing node, is
	 * rethrown as RptServerException.
	 */
	public PathInfo getPathInfo(String userName,String path)throws RptServerException{
		PathInfo pathInfo = null;
		try {
			Node targetNode = resourceTreeManager.getNodeByPath(path, userName);
            
			Node node = resourceTreeManager.checkNode(targetNode, path, userName);
			pathInfo =  node.toPathInfo(userName);
        } catch (Exception e) {
        	throw new RptServerException(e);
        }
		
		return pathInfo;
	}	
		
		
	/**
	 * Paths under the user-folder prefix get an empty vector at once; everything else is listed by
	 * the report resource manager and filtered through toPathInfos with all removal flags false,
	 * so the generic suffix branch there applies.
	 */
	public Vector getSubpaths(String userName,String path) throws RptServerException{
		
		if(path != null && path.startsWith("/USERFOLDERPATH") ){
			return new Vector(1);
		}

		
		
		// These flags are never set to true here, so toPathInfos always takes its final branch for
		// this method.
		boolean rmAlias = false;
		boolean rmClsFile = false;
		
		boolean rmRptFile = false;
		
		Vector subPaths = null;
		//Return catalogs and folders
		try {
			subPaths = rptResourceManager.getSubpathsAndFileSysDirs(userName, path);	
			
        } catch (Exception e) {
        	throw new RptServerException(e);
        }
		
		return toPathInfos(userName, path, subPaths,false, rmAlias, rmClsFile, rmRptFile);	
	}
	
	/**
	 * Sub-folders are added first, then catalogs, so callers see folders before catalogs; either
	 * part may be null and is then skipped.
	 */
	public Vector getSubpathsAndCatalogs(String userName,String path) throws RptServerException, RemoteException{
		
		Vector pathInfos = null;
		
		Vector folderAndShareFolder = null;
		
		try {
			folderAndShareFolder = getFoldersInPath(userName, path);
		} catch (Exception e) {
        	throw new RptServerException(e);
        }
		
		// Called outside the try above, so its RptServerException reaches the caller unwrapped.
		Vector catalogs = getCatalogsInPath(userName,path);
		pathInfos = new Vector();
		
		
		if(folderAndShareFolder != null){
			for(int i = 0; i < folderAndShareFolder.size(); i++){
				
				pathInfos.addElement(folderAndShareFolder.elementAt(i));
			}
		}
		
		if(catalogs != null){
			for(int i = 0; i < catalogs.size(); i++){
				pathInfos.addElement(catalogs.elementAt(i));
			}
		}
		
		return pathInfos;
		
	}
	

	/**
	 * Returns null for a missing path or a non-folder node, otherwise a vector of path infos that
	 * mixes real children and alias children.
	 */
	public Vector getSubnodes(String userName,String path) throws RptServerException{
		
		
		
		Node folder = null;
		
		try {
			folder = resourceTreeManager.getNodeByPath(path, userName);
			Vector pathInfoVector = null;
			
			
			// Only folders (node type 1) have sub-nodes; null tells the caller the path is not a
			// folder.
			if ( folder == null || folder.getNodeType() != 1){
				
				return null;
			}else{
			
				pathInfoVector = new Vector();
				Vector children = null;
				// An alias node lists no real children; each real child goes through checkNode so
				// the path info reflects what that node resolves to for this user.
				if(!resourceTreeManager.getResourceAliasManager().isAliasNode(path, userName)){
				
					children = resourceTreeManager.getChildren((Folder) folder, userName);
				
					for (int i = 0, size = children.size(); i < size; i ++) {
						Node  node = (Node) children.elementAt(i);
						Node targetNode = resourceTreeManager.checkNode(node, path, userName);
						pathInfoVector.add(targetNode.toPathInfo(userName));
					}
				}
				//Get alias children
			
				
				Vector aliases = null;
				// Alias children are fetched for an alias node, a node below an alias, or the root
				// "/", where user aliases appear next to real folders.
				if(resourceTreeManager.getResourceAliasManager().isAliasNode(path, userName) || 
				   resourceTreeManager.getResourceAliasManager().isAliasSubNode(path, userName) || 
				   path.equalsIgnoreCase("/")){
								
					aliases = resourceTreeManager.getAliasChildrenByPath(path, userName);
				}
				
				
				
				// Alias nodes are added without checkNode, unlike real children above.
				if(aliases != null && aliases.size() > 0){
					for(int i = 0; i < aliases.size(); i ++){
						Node node = (Node)aliases.elementAt(i);
						
			
						pathInfoVector.add(node.toPathInfo(userName));
					}	
				}

				return pathInfoVector;
			}
		} catch (Exception e) {
        	throw new RptServerException(e);
        }
      
	}
	
	
	
	/**
	 * Same source as getSubpaths, but dirOnly makes toPathInfos keep only entries whose suffix
	 * marks a directory.
	 */
	public Vector getFileSysDirsInPath(String userName,String path) throws RptServerException{
		
		
		if(path != null && path.startsWith("/USERFOLDERPATH") ){
			return new Vector(1);
		}

		Vector dirs = null;
		//Return catalogs and folders
		try {
			dirs = rptResourceManager.getSubpathsAndFileSysDirs(userName, path);	
			
        } catch (Exception e) {
        	throw new RptServerException(e);
        }
		
		return toPathInfos(userName, path, dirs,true, false, false, false);	
		
	}
	
	/**
	 * Resource type 1 is the code this method filters on; getReportsInPath and getResultsInPath
	 * use 2 and 3 on the same helper.
	 */
	public Vector getCatalogsInPath(String userName,String path) throws RptServerException{
		
		try{
			return getResourcesByType(userName,path,(byte) 1);
		}catch(Exception ex){
			throw new RptServerException(ex);
		}
		
	}
	
	/**
	 * Returns null when the path is not a folder, so callers must expect null as well as an empty
	 * vector. Each resource is checked against the user before its type is compared, and only
	 * matching types are converted to path infos.
	 */
	private Vector getResourcesByType(String userName,String path,byte type)throws NoPrivilegeException, UnknownResource{
		Node folder = resourceTreeManager.getNodeByPath(path, userName);
		Vector result = null;
		if ( folder != null  && folder.getNodeType() == 1){
			Vector children = resourceTreeManager.getResources((Folder) folder, userName);
			int size = children.size();
			result = new Vector(size);
			for (int i = 0; i < size; i++) {
				Resource entity = (Resource) children.elementAt(i);
				Resource targetEntity = (Resource) resourceTreeManager.checkNode(entity, path, userName);
				
				if (targetEntity.getResourceType() == type) {
					result.add(targetEntity.toPathInfo(userName));
				}
			}
		}
		
		return result;
		
	}
	
	/**
	 * Lists real files next to the resolved resource, not tree nodes: the resource's real path is
	 * cut at its last separator to get the directory. Example: "/data/rpt/a.cat" becomes
	 * "/data/rpt", whose files are then matched by extension.
	 */
	private Vector getFilesByExtensions(String userName,String path,String[] extensions)throws NoPrivilegeException, UnknownResource{
		Vector result = new Vector();
		try{
			// Empty or null input returns an empty vector rather than null.
			if(path == null || path.length() <= 0){
				return result;
			}
			
			String realPath = getRealPath(userName, path);
			if(realPath == null || realPath.length() <= 0){
				return result;
			}
			
			// Both "/" and the platform separator are checked so the cut works whichever style the
			// real path uses; the later index wins.
			int pos1 = realPath.lastIndexOf("/");
			int pos2 = realPath.lastIndexOf(File.separator);
			int pos  = (pos1 > pos2)?pos1:pos2;
			
			if(pos >= 0){
				realPath = realPath.substring(0, pos);
			}
			
			
			File f  = new File(realPath);
			
			File[] files = f.listFiles();
			String ext = null;
			// The extension kept includes the dot, e.g. ".png", which is why the extension list
			// passed in is written with leading dots; matching ignores case.
			for(int i = 0; i < files.length; i ++){
				String filename = files[i].getName();
				if(filename.lastIndexOf('.') != -1){
					ext = filename.substring(filename.lastIndexOf('.'));	
				}
				
				for(int j = 0; j < extensions.length; j ++){
					if(extensions[j].equalsIgnoreCase(ext)){
						result.add(files[i]);
						break;
					}
				}
			}
			
			return result;
		}catch(Exception ex){
			throw new UnknownResource(ex);
			
		}
		
		
	}
	

	
	/**
	 * Lists files referenced as resource files; the rmCatalog slot in toPathInfos is set, so only
	 * entries whose suffix marks that kind are kept.
	 */
	public Vector getFileSysFilesInPath(String userName,String path) throws RptServerException{
		
		if(path != null && path.startsWith("/USERFOLDERPATH") ){
			return new Vector(1);
		}
		
		Vector files = null;
		
		try {
			files = rptResourceManager.getSubRscRefFileOrDir(userName, path);
			
        } catch (Exception e) {
        	throw new RptServerException(e);
        }
		
		
		
		return toPathInfos(userName, path, files, false, false, true, false);	
		
	}

	/**
	 * Two sources: for user-folder paths the real directory is scanned for files matching "*.cls"
	 * and returned directly, skipping toPathInfos and its visibility check; other paths are listed
	 * by the report resource manager and filtered with the rmReport flag.
	 */
	public Vector getReports(String userName, String path) throws RptServerException {
		Vector reports = null;
		
		
		try {
			
			boolean rmAlias = false;
			boolean rmCatalog = false;
			boolean rmReport = true;
			
			
			if(path != null && path.startsWith("/USERFOLDERPATH") ){
				Vector result = new Vector(8);
				// The real path of the user-folder entry is resolved and cut at its last
				// separator, the same way getFilesByExtensions does, to find the directory to
				// scan.
				String realPath = getRealPath(userName, path);
				if(realPath != null){
					
					int pos1 = realPath.lastIndexOf("/");
					int pos2 = realPath.lastIndexOf(File.separator);
					int pos  = (pos1 > pos2)?pos1:pos2;
					
					if(pos >= 0){
						realPath = realPath.substring(0, pos);
					}
					
					
					File f  = new File(realPath);
					
					String[] filelist = f.list(new WildcardMatcher("*.cls",true,2));
					if(filelist != null && filelist.length > 0){
						for(int i = 0; i < filelist.length; i ++){
							// Each matched file name is appended to the requested path with
							// exactly one "/" between them.
							result.addElement(new JRRemotePathInfo(userName,path + (path.endsWith("/")?"":"/") + filelist[i],rptResourceManager));
						}
						return result;
					}else{
						return result;
					}
				}else{
					return result;
				}
				
			
			}else{
			
				reports = rptResourceManager.getReports(userName, path);
			
			}
			
			
			
		} catch (Exception e) {
        	throw new RptServerException(e);
        }

        
		
		
		return toPathInfos(userName, path, reports, false, false, false, true);		
		
	}
	
	
	

	/**
	 * Turns encoded entries into JRRemotePathInfo objects for paths the user may see. The first
	 * true flag in the order dirOnly, rmAlias, rmCatalog, rmReport picks the branch, and each
	 * branch strips a different suffix length. Every branch asks the authenticator for
	 * "node_visible" on the built path before adding anything. Returns null, not an empty vector,
	 * when there are no entries.
	 */
	private Vector toPathInfos(String userName,String path,Vector pathExts,boolean dirOnly,boolean rmAlias,boolean rmCatalog,boolean rmReport ) throws RptServerException {
		Vector packet = null;
		int size = (pathExts == null) ? 0 : pathExts.size();
		
		
		
		// The active realm of the running server, not this object's realm field, is used for the
		// permission checks.
		HttpRptServer  rptServer = HttpUtil.getHttpRptServer();
		
		String realmName = rptServer.getAdminService().getSecurityAdminService().getActiveRealm();
		
		
		
		if (size > 0) {
			packet = new Vector(size);
			try {
				// Each entry carries a type suffix that is cut off to build the node path.
				for (int i = 0; i < size; i ++) {
					String pathExt = (String) pathExts.elementAt(i);
					int len = pathExt.length();
					
					// Example: entry "dataA1B" has length 7, so the path gets "data" and charAt(5)
					// is '1'; only such entries are kept in this branch.
					if(dirOnly){
						
						String sPath = path + (path.endsWith("/")?"":"/") + pathExt.substring(0,len - 3);
						
						if(rptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk(realmName, userName, sPath, "node_visible")){
						
							if (pathExt.charAt(len - 2) == '1') {
								packet.addElement(new JRRemotePathInfo(userName,sPath,rptResourceManager));
							}
						}
					}else if(rmAlias){
						String sPath = path + (path.endsWith("/")?"":"/") + pathExt.substring(0,len - 3);
						
						if(rptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk(realmName, userName, sPath, "node_visible")){
						
							if (pathExt.charAt(len - 2) == '1') {
								packet.addElement(new JRRemotePathInfo(userName,sPath,rptResourceManager));
							}
						}					
					}else if(rmCatalog){
						String sPath = path + (path.endsWith("/")?"":"/") + pathExt.substring(0,len - 2);
						
						if(rptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk(realmName, userName, sPath, "node_visible")){
						
							if (pathExt.charAt(len - 2) == '2') {
								packet.addElement(new JRRemotePathInfo(userName,sPath,rptResourceManager));
							}
						}	
					}else if(rmReport){
						String sPath = path + (path.endsWith("/")?"":"/") + pathExt.substring(0,len - 1);
						
						if(rptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk(realmName, userName, sPath, "node_visible")){
							packet.addElement(new JRRemotePathInfo(userName,sPath,rptResourceManager));				
						}
						
					}else{
						// Default branch: entries ending in "120" produce a path info for the
						// listed folder itself, passing the extra true flag, instead of for the
						// child path.
						String sPath = path + (path.endsWith("/")?"":"/") + pathExt.substring(0,len - 3);
						
						if(rptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk(realmName, userName, sPath, "node_visible")){
						
							if(pathExt.endsWith("120")){
																
								packet.addElement(new JRRemotePathInfo(userName,path,rptResourceManager,true));

							}else{
								packet.addElement(new JRRemotePathInfo(userName,sPath,rptResourceManager));
							}
						}
					
					}
				}
			} catch (Exception e) {
				throw new RptServerException(e);
			}
		}
		
		return packet;
	}
	
	/**
	 * Returns the root
	 */
	public String getRoot() {		
		return ServerEnv.getResourceRoot();
	}
	
	
	public String getTempDir(){
		return this.tempDir;
	}

	public String getHistDir(){
		return this.histDir;
	}
	
	/**
	 * Goes through getPathInfo, so the real path is the one for the node checkNode resolves to.
	 */
	public String getRealPath(String userName,String path) throws RptServerException, RemoteException{
		return getPathInfo(userName, path).getRealPath();
	}
	
	
	/**
	 * Only reportName is resolved; path does not take part in the lookup.
	 */
	public String getRptRealPath(String userName,String path,String reportName) throws RptServerException, RemoteException{
		return getPathInfo(userName, reportName).getRealPath();
	}

	
	
	public RptResourceManager getRptResourceManager(){
		return this.rptResourceManager;
	}
	

    /**
     * Returns the schedule's home path
     * 
     */
    public String getSchedulePath(){   	
    	    	
    	String realmsPath = ServerEnv.realmsPath;
    	if(!realmsPath.endsWith(CSUtil.fileSep)){
    		realmsPath += CSUtil.fileSep;
    	}
        String path = realmsPath + getRealm() + CSUtil.fileSep + "schedule" + CSUtil.fileSep;
        
        File f = new File(path);
        
        if(!f.exists()){
        	f.mkdir();
        }
        
        return path;
    }

	public boolean isShared(String userName,String path) throws RptServerException{
		return getPathInfo(userName, path).isShared();
	}
	
	/**
	 * Only reportParamsPath is resolved; path does not take part in the lookup.
	 */
	public boolean isShared(String userName,String path,String reportParamsPath) throws RptServerException{
		return getPathInfo(userName, reportParamsPath).isShared();
	
	}
	
	public boolean isNodeExist(String userName,String path) throws RptServerException, RemoteException{
		return resourceTreeManager.isNodeExist(userName,path);
	}
	
	/**
	 * Adds a trailing separator when missing; a null home path is returned as null.
	 */
	public String getHomePath(){
		String path = ServerEnv.homePath;
		if(path != null && !path.endsWith(CSUtil.fileSep)){
			path += CSUtil.fileSep;
		}
		return path;
	}

	public String getFontPath(){
		
		return ServerEnv.getFontPath();
	}
	
	/**
	 * Matches files by extension in the directory of the given resource, with the extension list
	 * fixed to common image types.
	 */
	public Vector getImagesByCatalog(String userName,String path)throws NoPrivilegeException, UnknownResource, RemoteException{
		return getFilesByExtensions(userName,path,new String[]{".bmp",".jpg",".jpeg",".gif",".png"});
	}
	
	public Vector getReportsInPath(String userName,String path)throws NoPrivilegeException, UnknownResource, RemoteException{
		return getResourcesByType(userName,path,(byte) 2);
	}

	public Vector getResultsInPath(String userName,String path)throws NoPrivilegeException, UnknownResource, RemoteException{
		
		return getResourcesByType(userName,path,(byte) 3);
		
	}
	
	/**
	 * Returns null for a missing or non-folder path. Unlike the resource listings, sub-folders are
	 * converted directly without going through checkNode.
	 */
	public Vector getFoldersInPath(String userName,String path)throws NoPrivilegeException, UnknownResource, RemoteException{
		Node folder = resourceTreeManager.getNodeByPath(path, userName);
		Vector folders = null;
		if ( folder != null  && folder.getNodeType() == 1){
			Vector children = resourceTreeManager.getSubFolders((Folder) folder, userName);
			int size = children.size();
			folders = new Vector(size);
			for (int i = 0; i < size; i++) {
				Node subFolder = (Node) children.elementAt(i);
				
				folders.add(subFolder.toPathInfo(userName));
			}
		}
		return folders;
	
	}
	
	public String getRptRealPath(String userName,String path)throws RptServerException,RemoteException{
		return getPathInfo(userName, path).getRealPath();
		
	}
	
	/**
	 * Scan the .rpt , return all including resource names USED IN REPORT FILE .
	 */
	public Vector getRptRefResource(String userName,String path) throws RptServerException, RemoteException {
		try{
			Vector[] data = RefResource.getRptFiles(path);
			
			Vector result = new Vector();
			
			if(data != null){
				for(int i = 0; i < data.length; i ++){
					Vector item = data[i];
					if(item == null){
						continue;
					}
					
					for(int j = 0; j < item.size(); j ++){
						Object obj = item.elementAt(j);
						if(obj instanceof String){
							result.addElement((String)obj);
						}
					}
	
				}
				
				return result;
			}else{
				return result;
			}
	
		}catch(Exception ex){
			ServiceLogger.logError(ex);
			throw new RptServerException(ex);
		}
	}
	

	/**
	 * Returns null unless the path is a resource (node type 2) of exactly the requested resource
	 * type.
	 */
	private Vector getVersions(String userName,String path,byte resourceType) throws NoPrivilegeException, UnknownResource, RemoteException{
		Vector versions = null;
		Node node = resourceTreeManager.getNodeByPath(path, userName);
		if(node != null && node.getNodeType() == 2){
			Resource entity = (Resource)node;
			if(entity.getResourceType() == resourceType){
				versions = getVersionRecords(userName, entity);
			}
		}
		
		return versions;
		
	}
	
	public Vector getCatalogVersions(String userName,String path)throws NoPrivilegeException, UnknownResource, RemoteException{
		return getVersions(userName,path,(byte) 1);
	}

	public Vector getReportVersions(String userName,String path)throws NoPrivilegeException, UnknownResource, RemoteException{
		return getVersions(userName, path, (byte) 2);
	}
	
	/**
	 * Versions here belong to the result resource attached to a type-2 resource, not to the
	 * resource itself; null if no result exists.
	 */
	public Vector getResultVersions(String userName,String path)throws NoPrivilegeException, UnknownResource, RemoteException{
		Vector versions = null;
		Node node = resourceTreeManager.getNodeByPath(path, userName);
		if(node != null && node.getNodeType() == 2){
			Resource entity = (Resource)node;
			if(entity.getResourceType() == 2 && entity.getResult() != null){
				versions = getVersionRecords(userName, entity.getResult());
			}
		}
	
		return versions;
	
	}
	
	public Vector getResultDocVersions(String userName,String path)throws NoPrivilegeException, UnknownResource, RemoteException{
		
		return getVersions(userName,path,(byte) 3);
		
	}
	
	/**
	 * Each version from the tree manager becomes a VersionRecord built for this user, in the order
	 * the tree manager returns them.
	 */
	private Vector getVersionRecords(String userName,Resource entity) throws NoPrivilegeException{
		Vector versions = null;
		Vector history = resourceTreeManager.getVersions(entity, userName);

		versions = new Vector(history.size());
		
		for (int i = 0; i < history.size(); i++) {
			Version version = (Version) history.elementAt(i);
			
			versions.addElement(version.toVersionRecord(resourceTreeManager,userName));
		}		
		
		return versions;
	
	}
	
	/**
	 * Dynamic nodes are refused with a privilege error before anything is removed. Removal needs a
	 * folder parent; a folder removal then rebuilds the user's folder tree.
	 */
	public void removeNode(String userName,String path)throws NoPrivilegeException,UnknownResource,RemoteException{
		Node node = resourceTreeManager.getNodeByPath(path, userName);
		if (node != null && node.isDynamic()) {
			throw new NoPrivilegeException(630009);
		}
		if (node != null) {
			Node parent = node.getParent();
			if ( parent.getNodeType() == 1){	        
				resourceTreeManager.removeChild((Folder)parent, node, userName);
				if(node.getNodeType() == 1){
					refreshFolders(userName);
				}
			}
		}		
	}

	
	/**
	 * Adds a resource under a folder path. The name in "jrs.node_name" must be non-blank and pass
	 * CSUtil.isValidNodeName. A fake folder is upgraded first so the resource is attached to a
	 * real folder. When "jrs.folder_with_contents" is true, the file named by getResultFileParts
	 * is also imported into the folder. Returns null, after logging, when the path is not a
	 * folder, and also when no ResourceInfo is created.
	 */
	public VersionRecord addResource(String userName,String path,Hashtable properties) throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException{

		Node node = resourceTreeManager.getNodeByPath(path, userName);
		
		if(node != null && node.getNodeType() == 1){
			String name = (String) properties.get("jrs.node_name");
			if(name== null || name.trim().length() == 0 || CSUtil.isValidNodeName(name) == false){
				throw new UnknownResource("Unknown resource name " + name);
			}
			
			Folder folder = (Folder)node;
			
			if (folder.isFakeFolder()) {
				folder = resourceTreeManager.upgradeFakeFolder(folder);
			}
			
			ResourceInfo entityInfo = ResourceToolkit.createResourceInfo(properties,userName,resourceTreeManager); 			
			
			if(entityInfo != null){

				Version version = resourceTreeManager.addResource(folder,properties, entityInfo,userName);
				
				if(CSUtil.getBoolean((String) properties.get("jrs.folder_with_contents"),false)){				
					//Added contents 
					String[] fileParts = getResultFileParts(properties);
					if(fileParts!= null){
						ResourceToolkit.importResources( new File(fileParts[0]),folder,fileParts[1],resourceTreeManager,userName); 
					}
				}				
								
				return version.toVersionRecord(resourceTreeManager,userName);
			}
			
			
		}else{
			ServiceLogger.logError(2620027, new Object[]{path, userName}, 2);
		}
		
		return null;
			
	}

	/**
	 * Same flow as the three-argument overload; permission values, when given, are stored under
	 * "jrs.permission_values" before the lookup so ResourceToolkit and the tree manager can read
	 * them from properties.
	 */
	public VersionRecord addResource(String userName,String path,Hashtable properties,Hashtable[] permissionValues) throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException{
		
		if(permissionValues != null){
			properties.put("jrs.permission_values", permissionValues);
		}
		
		Node node = resourceTreeManager.getNodeByPath(path, userName);
		
		if(node != null && node.getNodeType() == 1){
			//Check resource name
			String name = (String) properties.get("jrs.node_name");
			if(name== null || name.trim().length() == 0 || CSUtil.isValidNodeName(name) == false){
				throw new UnknownResource(name);
			}
			
			Folder folder = (Folder)node;
			
			if (folder.isFakeFolder()) {
				folder = resourceTreeManager.upgradeFakeFolder(folder);
			}
			
			ResourceInfo entityInfo = ResourceToolkit.createResourceInfo(properties,userName,resourceTreeManager); 			
			
			if(entityInfo != null){

				Version version = resourceTreeManager.addResource(folder,properties, entityInfo,userName);
				
				if(CSUtil.getBoolean((String) properties.get("jrs.folder_with_contents"),false)){				
					//Added contents 
					String[] fileParts = getResultFileParts(properties);
					if(fileParts!= null){
						ResourceToolkit.importResources( new File(fileParts[0]),folder,fileParts[1],resourceTreeManager,userName ); 
					}
				}				
				
				return version.toVersionRecord(resourceTreeManager,userName);
			}
			
			
		}else{
			ServiceLogger.logError(2620027, new Object[]{path, userName}, 2);
		}
		
		return null;
					
	}

	/**
	 * Same flow as the other overloads, but overWrite and the target folder are passed to both
	 * createResourceInfo and importResources.
	 */
	public VersionRecord addResource(String userName,String path,boolean overWrite,Hashtable properties ,Hashtable[] permissionValues) throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException{
		
		if(permissionValues != null){
			properties.put("jrs.permission_values", permissionValues);
		}
		
		Node node = resourceTreeManager.getNodeByPath(path, userName);
		
		if(node != null && node.getNodeType() == 1){
			//Check resource name
			String name = (String) properties.get("jrs.node_name");
			if(name== null || name.trim().length() == 0 || CSUtil.isValidNodeName(name) == false){
				throw new UnknownResource(name);
			}
			
			
			Folder folder = (Folder)node;
			
			// Upgrading happens before createResourceInfo, so the upgraded folder, not the fake
			// one, is passed to it.
			if (folder.isFakeFolder()) {
				folder = resourceTreeManager.upgradeFakeFolder(folder);
			}
			
			ResourceInfo entityInfo = ResourceToolkit.createResourceInfo(properties, userName, folder,overWrite,resourceTreeManager); 			
			
			if(entityInfo != null){

				Version version = resourceTreeManager.addResource(folder,properties, entityInfo,userName);
				
				if(CSUtil.getBoolean((String) properties.get("jrs.folder_with_contents"),false)){				
					//Added contents 
					String[] fileParts = getResultFileParts(properties);
					if(fileParts!= null){
						ResourceToolkit.importResources( new File(fileParts[0]),folder,fileParts[1],overWrite,resourceTreeManager,userName ); 
					}
				}				
				
				return version.toVersionRecord(resourceTreeManager,userName);
			}
			
			
		}else{
			ServiceLogger.logError(2620027, new Object[]{path, userName}, 2);
		}
		
		return null;
		
		
	}
	
	/**
	 * Reads "jrs.node_type" as a byte. Code 0 reads the file path from "jrs.report", code 2 from
	 * "jrs.catalog", and any other value, including an unparsable one (-1), gives null. The result
	 * is {parent directory, file name}, or null when the file does not exist.
	 */
	private String[] getResultFileParts(Hashtable properties){
		String[] fileParts = null;
		byte resourceType = (byte)CSUtil.parseInt((String) properties.get("jrs.node_type"),-1);
		
		if(resourceType == -1){
			return null;
		}
		
		String realPath = null;
		switch(resourceType){
		
			case 0:		
				realPath = (String) properties.get("jrs.report");
				break;			
			case 2:
				realPath = (String) properties.get("jrs.catalog");
				break;
			default:
				return null;				
		}
		
		File file = new File(realPath);
		if (file.exists()) {
			fileParts = new String[2];
			fileParts[0] = file.getParent();
			fileParts[1] = file.getName();
		}
		
		return fileParts;
	}

	/**
	 * Adds a result only under a type-2 resource; any other node, or no ResourceInfo, gives null.
	 */
	public VersionRecord addResultInReport(String userName,String reportPath,Hashtable properties)throws NoPrivilegeException, UnknownResource, RemoteException{
		
		Node node = resourceTreeManager.getNodeByPath(reportPath, userName);
		
		if(node != null && node.getNodeType() == 2){
			Resource entity = (Resource)node;
			if(entity.getResourceType() == 2){
				ResourceInfo entityInfo = ResourceToolkit.createResourceInfo(properties,userName,resourceTreeManager); 
				if(entityInfo != null){
					Version version = resourceTreeManager.addResult(entity,properties,entityInfo,userName);
					return version.toVersionRecord(resourceTreeManager,userName);
				}
			}
		}
		
		return null;
		
	
	}
	
	/**
	 * Version number -1 is refused with a privilege error; other numbers go to the tree manager as
	 * they are.
	 */
	public void removeVersion(String userName,int versionNumber)throws NoPrivilegeException, RemoteException{
		if(versionNumber == -1){
			throw new NoPrivilegeException(630009);
		}
		
		resourceTreeManager.removeVersion(versionNumber,userName);
	}
	
	/**
	 * Creates a sub-folder, optionally filled from a real directory, and returns its absolute tree
	 * path. "jrs.deploy_from_file" takes priority over "jrs.node_real_path" as the source
	 * directory. With "only deploy files and subfolders" or "only deploy files", no new folder is
	 * made and the name check is skipped: contents go straight into the existing folder.
	 */
	public String addFolder(String userName,String path,Hashtable properties)throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException{
		
		Node node = resourceTreeManager.getNodeByPath(path, userName);
		
		if(node.getNodeType() == 1){		
			String realDir  = (String) properties.get("jrs.deploy_from_file");
			if (realDir == null) {
				realDir = (String) properties.get("jrs.node_real_path");
			}			
			String name = (String) properties.get("jrs.node_name");
			boolean contentsOnly = CSUtil.getBoolean((String)properties.get("jrs.only_deploy_files_and_subfolders"),false);
			boolean filesOnly = CSUtil.getBoolean((String)properties.get("jrs.only_deploy_files"),false);
			if(!contentsOnly && !filesOnly){				
				if(null == name || name.trim().length() == 0 || CSUtil.isValidNodeName(name) == false){
					throw new UnknownResource(name);	
				}				
			}
			// A named source that is missing or not a directory returns null before any folder is
			// created.
			if (realDir != null && realDir.trim().length() != 0) {
				File dir = new File(realDir);
				if (!dir.exists() || !dir.isDirectory()) {					
					return null;
				}
			}

			Object temp = null;
			Folder newFolder = null;
			if (contentsOnly || filesOnly) {
				newFolder = (Folder) node;
			}else{
				temp = resourceTreeManager.addSubFolder((Folder)node, properties,userName);
				newFolder = (Folder)temp;				
			}
			
			if(newFolder != null){
				if (newFolder.isFakeFolder()) {
					newFolder = resourceTreeManager.upgradeFakeFolder(newFolder);
				}
				// Import runs when contents were asked for in any of the three ways and a source
				// directory is set; the "jrs.node_no_real_path" flag and filesOnly are passed on
				// to ResourceToolkit.
				if ((CSUtil.getBoolean((String) properties
						.get("jrs.folder_with_contents"), false) 
						||contentsOnly
						|| filesOnly) 
						&& realDir != null && realDir.trim().length() != 0) {
					ResourceToolkit.importResources(new File(realDir),
							newFolder, true, true, CSUtil
							.getBoolean((String) properties
									.get("jrs.node_no_real_path"),
									false), resourceTreeManager, userName,
									filesOnly, properties);
				}
				return newFolder.getAbsolutePath();
			}
			
		}
		
		return null;
	}
	
	/**
	 * Returns null for a null name. Style files from "jrs.deploy_local_style_dir" are saved before
	 * the folder is created. "createOnly" is set to "true" in properties before addSubFolder reads
	 * them, and the folder's absolute path is returned, or null if none was created.
	 */
	public String createFolder(String userName,String path,String name,Hashtable properties,Hashtable[] permissionValues)throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException{
		if(name == null){
			return null;
		}
		
		properties.put("jrs.node_name", name);
		
		if(permissionValues != null){
			properties.put("jrs.permission_values", permissionValues);
		}
		
		Node node = resourceTreeManager.getNodeByPath(path, userName);
		
		if(node.getNodeType() == 1){
			String styleFolder = (String) properties.get("jrs.deploy_local_style_dir");
			ResourceToolkit.saveStyleFiles(styleFolder);
			properties.put("createOnly","true");
			Folder folder = resourceTreeManager.addSubFolder((Folder)node, properties,userName);
			
			if(folder != null){
				return folder.getAbsolutePath();
			}
		}
		
		return null;

	}
	

	/**
	 * Imports a source directory into the folder at path. In a clustered server the request's
	 * "jrs.remote_host" and "jrs.remote_port" are compared with the local member. A local request
	 * reads sourcePath directly; any other copies it into the temp directory first, points the
	 * deploy properties at the copy, imports it and deletes it. overWrite is negated before it is
	 * passed to importResources.
	 */
	public void addResourcesToFolder(String userName,String path,String sourcePath,boolean overWrite,boolean flatten ,Hashtable properties,Hashtable[] permissionValues)throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException{
		boolean bLocalMember = true;
		
		File srcFile = null;
		String host = null;
		String port = null;
		
		if(ServerEnv.hasClusterLicense()){
			Member localMember = HttpUtil.getHttpRptServer().getClusterService().getLocalMember();
			
			host = (String)properties.get("jrs.remote_host");
			port = (String)properties.get("jrs.remote_port");			
				
			//judge whether the request comes from the local member
			if(!host.equals(localMember.getHost()) || !port.equals(localMember.getPort())){
				bLocalMember = false;
			}
		}
		

		Node node = resourceTreeManager.getNodeByPath(path, userName);
		
		if(node != null && node.getNodeType() == 1){
			Folder folder = (Folder)node;
			if (folder.isFakeFolder()) {
				// The upgraded folder replaces node, so both import branches below work on the
				// real folder.
				node = resourceTreeManager.upgradeFakeFolder(folder);					
			}
		}
		

		if(permissionValues != null){
			properties.put("jrs.permission_values", permissionValues);
		}
		
		
		// Checked after the permission values are stored, so a blank source still leaves
		// "jrs.permission_values" in the caller's table.
		if (sourcePath == null || sourcePath.trim().length() == 0) {
			return;
		}		
		
		
		
		
		
		if(bLocalMember){
			srcFile = new File(sourcePath);
			if(node.getNodeType() == 1){
				Folder folder = (Folder)node;

				if(srcFile != null && folder != null){	
					ResourceToolkit.importResources(srcFile,folder, true, true, true,
							flatten, resourceTreeManager, userName,
							!overWrite, properties);

				}
			}
		}else{
			// The timestamp keeps names of successive uploads apart, e.g. tempDir "/tmp/" gives
			// "/tmp/upload" followed by the current milliseconds.
			String fileId = tempDir + "upload" + System.currentTimeMillis();
			
			String remoteFile = sourcePath;	
			
			try{
				
				JRRemoteFileService remoteFileService = new JRRemoteFileService(
						host, Integer.parseInt(port));

				remoteFileService.copyFromRemote(remoteFile, fileId);
			
			}catch(Exception ex){
				// Copy failures, including a port that does not parse, surface as RemoteException
				// with the cause attached.
				throw new RemoteException("",ex);
			
			}

			//update the node properties: set the deploy_from_file property to the uploaded dir
			//set the deploy_local_font_dir to the uploaded font file path.
			//set the deploy_local_style_dir to the uploaded style file path.	
			properties.put("jrs.deploy_local_font_dir", fileId
					+ File.separator + "font");
			properties.put("jrs.deploy_local_style_dir", fileId
					+ File.separator + ServerEnv.getStyleFolder());
			properties.put("jrs.deploy_from_file", fileId);
			
			srcFile = new File(fileId);
			if(node.getNodeType() == 1){
				Folder tmpFolder = (Folder)node;

				if (srcFile != null && tmpFolder != null) {							
					ResourceToolkit.importResources(srcFile, tmpFolder, true,
							true, true, flatten, resourceTreeManager,
							userName, !overWrite, properties);

				}
			}
			
			
			//Delete the temp folder.
			CSUtil.deleteFolderTree(srcFile);
		}
	
	}
	

	/**
	 * Same flow as the overload with flatten, without that flag: a local request imports
	 * sourcePath directly, other cluster members' sources are copied into a timestamped temp
	 * directory, imported and then deleted.
	 */
	public void addResourcesToFolder(String userName,String path,String sourcePath,boolean overWrite,Hashtable properties,Hashtable[] permissionValues)throws NoPrivilegeException,NodeExistsException,UnknownResource,RemoteException{
		boolean bLocalMember = true;
		
		File srcFile = null;
		String host = null;
		String port = null;
		
		if(ServerEnv.hasClusterLicense()){
			Member localMember = HttpUtil.getHttpRptServer().getClusterService().getLocalMember();
			
			host = (String)properties.get("jrs.remote_host");
			port = (String)properties.get("jrs.remote_port");			
				
			//judge whether the request comes from the local member
			if(!host.equals(localMember.getHost()) || !port.equals(localMember.getPort())){
				bLocalMember = false;
			}
		}
		

		Node node = resourceTreeManager.getNodeByPath(path, userName);
		
		if(node != null && node.getNodeType() == 1){
			Folder folder = (Folder)node;
			if (folder.isFakeFolder()) {
				node = resourceTreeManager.upgradeFakeFolder(folder);					
			}
		}
		

		if(permissionValues != null){
			properties.put("jrs.permission_values", permissionValues);
		}
		
		
		if (sourcePath == null || sourcePath.trim().length() == 0) {
			return;
		}
		
		
		
		
		
		if(bLocalMember){
			srcFile = new File(sourcePath);
			if(node.getNodeType() == 1){
				Folder folder = (Folder)node;

				if(srcFile != null && folder != null){	
					ResourceToolkit.importResources(srcFile,folder, true, true, true,
							resourceTreeManager, userName,
							!overWrite,properties);

				}
			}
		}else{
			// Same naming as the other overload: tempDir, "upload" and the current milliseconds.
			String fileId = tempDir + "upload" + System.currentTimeMillis();
			
			String remoteFile = sourcePath;	
			
			try{
				
				JRRemoteFileService remoteFileService = new JRRemoteFileService(
						host, Integer.parseInt(port));

				remoteFileService.copyFromRemote(remoteFile, fileId);
			
			}catch(Exception ex){
				throw new RemoteException("",ex);
			
			}

			//update the node properties: set the deploy_from_file property to the uploaded dir
			//set the deploy_local_font_dir to the uploaded font file path.
			//set the deploy_local_style_dir to the uploaded style file path.	
			properties.put("jrs.deploy_local_font_dir", fileId
					+ File.separator + "font");
			properties.put("jrs.deploy_local_style_dir", fileId
					+ File.separator + ServerEnv.getStyleFolder());
			properties.put("jrs.deploy_from_file", fileId);
			
			srcFile = new File(fileId);
			if(node.getNodeType() == 1){
				Folder tmpFolder = (Folder)node;

				if (srcFile != null && tmpFolder != null) {							
					ResourceToolkit.importResources(srcFile, tmpFolder, true,
							true, true, resourceTreeManager,
							userName, !overWrite, properties);

				}
			}
			
			
			//Delete the temp folder.
			CSUtil.deleteFolderTree(srcFile);
		}
	
	}
	

	
	/**
	 * The userName argument is not used; the full user list comes from the security service.
	 */
	public Vector getAllUsers(String userName)throws RemoteException{
		
		return resourceTreeManager.getSecurityService().getAllUsersName();

	}
	
	public Vector getUsersByRole(String userName,String roleName)throws NoSuchRoleException, RemoteException{
		return resourceTreeManager.getSecurityService().getUsersNameByRole(roleName);
	}
	
	public Vector getAllRoles(String userName)throws RemoteException{
		return resourceTreeManager.getSecurityService().getAllRolesName();
	}
	
	public Vector getRolesByUser(String userName,String name)throws NoSuchUserException, RemoteException{
		return resourceTreeManager.getSecurityService().getRolesNameByUser(name);
	}
	
	public Vector getReferUsers(String groupName)throws NoSuchUserException, RemoteException{
		return resourceTreeManager.getSecurityService().getReferUsers(groupName);
	}
	
	public Vector getReferRoles(String groupName)throws NoSuchUserException, RemoteException{
		return resourceTreeManager.getSecurityService().getReferRoles(groupName);
	}
	
	public Vector getReferGroups(String name)throws NoSuchUserException, RemoteException{
		
		return resourceTreeManager.getSecurityService().getReferGroups(name);
	
	}
	
	/**
	 * The type value is passed straight to the tree manager; getInheritedPermissions relies on
	 * type 0 being the code for a node's own permissions.
	 */
	public Hashtable[] getPermissions(String userName,String path,int type)throws NoPrivilegeException, UnknownResource, RemoteException{
		return resourceTreeManager.getPermissions(path,type,userName);
	}
	
	/**
	 * Walks up the tree until some node has type-0 permissions. A positive type first tries the
	 * node's own type-0 set; type 0 moves to the parent. Example for "/a/b" with type 0: "/a" is
	 * tried, then "/" through the recursion, and the call for "/" returns null. A negative type
	 * returns null.
	 */
	public Hashtable[] getInheritedPermissions(String userName,String path,int type)throws NoPrivilegeException, UnknownResource, RemoteException{
		
		if(path == null || path.trim().equals("/")){
			return null;
		}
		
		
		Hashtable[] permissionValues = null;
		
		if(type > 0){
			permissionValues = getPermissions(userName, path, 0);
			if(permissionValues == null){
				permissionValues = getInheritedPermissions(userName, path, 0);
			}
			
		}else if(type == 0){
			// The parent is the text before the last "/", with an empty result mapped to "/", e.g.
			// "/a" gives "/".
			String parentPath = path.substring(0,path.lastIndexOf("/"));
			if(parentPath.length() == 0){
				parentPath = "/";
			}
			permissionValues = getPermissions(userName, parentPath, 0);
			if(permissionValues == null){
				permissionValues = getInheritedPermissions(userName, parentPath, 0);
			}
		}
		return permissionValues;
	
	}
	
	public void setPermissions(String userName,String path,int type,Hashtable[] permissionValues)throws NoPrivilegeException, UnknownResource, RemoteException{
		resourceTreeManager.setPermissions(path,type,permissionValues,userName);
	}
	
	/**
	 * Folders report their real path and resources their real directory; a missing node or any
	 * other node type raises UnknownResource with the path.
	 */
	public String getRealPathOfNode(String userName,String path)throws NoPrivilegeException, UnknownResource, RemoteException{
		Node node = resourceTreeManager.getNodeByPath(path, userName);
		if(node == null){
			throw new UnknownResource(path);
		}
		String realPath = null;
		switch(node.getNodeType()){
			case 1:
				realPath = ((Folder)node).getRealPath();
				break;
			case 2:
				realPath = ((Resource)node).getRealDir();
				break;
			default:
				throw new UnknownResource(path);
		}
		
		return realPath;
	
	}
	
	
	
	/**
	 * Looks up the node as the fixed system user name.
	 */
	public int getLatestVersinNumber(String path)throws RemoteException, UnknownResource{
		return getLatestVersinNumber(path,"JReport_System_User");
	}
	/**
	 * Returns -1 when the node is not a resource or when a privilege error occurs, which is logged
	 * rather than thrown.
	 */
	public int getLatestVersinNumber(String path, String userName)throws RemoteException, UnknownResource{
		try{
			Node entity = resourceTreeManager.getNodeByPath(path, userName);
			if(entity.getNodeType() == 2){
				return ((Resource)entity).getLatestVersionNumber();
			}
		}catch(NoPrivilegeException ex){
			ServiceLogger.logError(ex.getMessage());
		}
		
		return -1;
	}
	
	/**
	 * A version below 1 means the current resource: a lookup failure there is logged and null
	 * returned. Otherwise the real path of that version's entity is returned, or null if the
	 * version is not found.
	 */
	public String getRealPath(String userName,String path, int version) throws RemoteException, NoPrivilegeException, UnknownResource {
		
		if(version < 1){
			try {
				return getRealPath(userName, path);
			} catch (RptServerException ex) {
				ServiceLogger.logError(ex,6);
				return null;
			}
		}
		Version v = resourceTreeManager.getVersion(path, version, userName);
		if(v != null){
			return v.getEntity().getRealPath();
		}else{
			return null;
		}	

	}
	

	
	/**
	 * For a resource node with a nonzero version, properties go to that version, except for
	 * dynamic nodes, which keep the node itself; NodeExistsException is wrapped in
	 * RemoteException.
	 */
	public void setNodeProperties(String userName,String path,int versionNumber,Hashtable nodeProperties,Hashtable[] permissionValues)throws NoPrivilegeException, UnknownResource, RemoteException{
		
		Node node = resourceTreeManager.getNodeByPath(path, userName);

        if (node.getNodeType() == 2 && versionNumber != 0) {
			
			if(node.isDynamic()){
			   // Properties are not set on a version of a dynamic node.
			}else{
				node = resourceTreeManager.getVersion(path, versionNumber, userName);
			}
		}

		try{
			
			//Handle node private properties.
			resourceTreeManager.setNodeProperties(node, nodeProperties,permissionValues,userName);
			
		}catch(NodeExistsException ex){
			throw new RemoteException("",ex);
		}
		
	}
	
	/**
	 * "jrs.node_path" is written into the caller's table before the update, so the tree manager
	 * receives the path along with the properties.
	 */
	public void setNodeProperties(String userName,String path,Hashtable nodeProperties,Hashtable[] permissionValues)throws NoPrivilegeException,NodeExistsException,UnknownResource, RemoteException{
		
		Node node = resourceTreeManager.getNodeByPath(path, userName);
		nodeProperties.put("jrs.node_path",path);
		//Handle private node properties
		resourceTreeManager.setNodeProperties(node, nodeProperties,permissionValues,userName);

	}

	/**
	 * Targets a version of the result attached to a type-2 resource. Non-dynamic resources look
	 * the version up by the result's absolute path, dynamic ones by the result object. A missing
	 * resource, result or version is ignored silently.
	 */
	public void setResultVersionProperties(String userName,String path,int version,Hashtable nodeProperties) throws NoPrivilegeException, UnknownResource, RemoteException {
		Node entity = resourceTreeManager.getNodeByPath(path, userName);
		if(entity != null && entity.getNodeType() == 2){
			Resource resource = (Resource)entity;
			if(resource.getResourceType() == 2 && resource.getResult() != null){

				Version v = null;
				if(!resource.isDynamic()){
					v = resourceTreeManager.getVersion(resource.getResult().getAbsolutePath(), version, userName);
				}else{
					v = resourceTreeManager.getVersion(resource.getResult(), version, userName);
				}
				
				if(v != null){
					try {
						resourceTreeManager.setNodeProperties(v, nodeProperties,null,userName);
					} catch (NodeExistsException e) {
						throw new RemoteException("",e);
					}
				}

			}
		}
	
	}
	
	/**
	 * Delegates directly; the tree manager decides the answer and may throw for unknown users or
	 * paths.
	 */
	public boolean checkPermission(String userName, String path, Permission permission) throws NoSuchUserException,
			UnknownResource,RemoteException{		
		return resourceTreeManager.checkPermission(userName, path, permission);
	}
	
	
	
	public boolean checkPermission(String userName,int desPermissionType, String path, Permission permission) throws NoSuchUserException, UnknownResource, RemoteException{
		return resourceTreeManager.checkPermission(userName, desPermissionType, path, permission);
	}
	
	/**
	 * A version record is returned only when the node's resource type is 1; otherwise null.
	 */
	public CatalogVersionRecord getCatalogVersion(String userName,String path,int version)throws NoPrivilegeException, UnknownResource, RemoteException{
		return (CatalogVersionRecord)getVersionRecordByType(userName,path,version,(byte) 1);			
	}

	public ReportVersionRecord getReportVersion(String userName,String path,int version)throws NoPrivilegeException, UnknownResource, RemoteException{
		return (ReportVersionRecord)getVersionRecordByType(userName,path,version,(byte) 2);	
	}
	
	/**
	 * For an alias path, the result path is rebuilt under the alias by taking the alias path and
	 * adding the result's path relative to its parent. Example: parent "/r/x.cls", result
	 * "/r/x.cls/res" and alias "/al/x.cls" give "/al/x.cls/res". Dynamic parents use the result
	 * object instead of the path.
	 */
	public ResultVersionRecord getResultVersion(String userName,String path,int version)throws NoPrivilegeException, UnknownResource, RemoteException{
		Node node = resourceTreeManager.getNodeByPath(path, userName);
		if(node != null && node.getNodeType() == 2){
			Resource parent = (Resource)node;
			if(parent.getResourceType() == 2 && parent.getResult() != null){
				String resultPath = parent.getResult().getAbsolutePath();
				
				//Get alias report path.
			
				Version v = null;
				if(resourceTreeManager.getResourceAliasManager().isAliasNode(path, userName) ||
				   resourceTreeManager.getResourceAliasManager().isAliasSubNode(path, userName)){
					resultPath = path + resultPath.substring(parent.getAbsolutePath().length());
				}
				
				if(!parent.isDynamic()){
					v = resourceTreeManager.getVersion(resultPath, version, userName);
				}else{
					v = resourceTreeManager.getVersion(parent.getResult(), version, userName);
				}
				
				if(v != null){
					return (ResultVersionRecord)v.toVersionRecord(resourceTreeManager,userName);
				}
			}
		}
		return null;
	}
	/*
	 * Get result doc version record by node id
	 */
	public ResultVersionRecord getResultVersionByNodeID(String versionVector)throws NoPrivilegeException, UnknownResource, RemoteException {
		return resourceTreeManager.getResultVersionRecord(versionVector);
	}	
	
	public ResultVersionRecord getResultDocVersion(String userName,String path,int version) throws NoPrivilegeException, UnknownResource, RemoteException{
		return (ResultVersionRecord)getVersionRecordByType(userName,path,version,(byte) 3);		
	}

	/**
	 * Shared lookup for the typed getters: null unless the path is a resource of exactly
	 * resourceType and the version exists. The caller's cast expects the record type that matches
	 * that resource type.
	 */
	private Object getVersionRecordByType(String userName,String path,int version,byte resourceType) throws NoPrivilegeException, UnknownResource, RemoteException{

        Node node = resourceTreeManager.getNodeByPath(path, userName);
		if(node != null && node.getNodeType() == 2){
			Resource res = (Resource)node;
			if(res.getResourceType() == resourceType){
				Version v = resourceTreeManager.getVersion(path, version , userName);
				if(v != null){
					return v.toVersionRecord(resourceTreeManager,userName);
				}
			}
		}

		return null;		
	}
	
	public String getArchivePath(String userName){
		return resourceTreeManager.getVersionService().getArchivePath(userName);
	}

	/**
	 * Unlike the other version lookups, node type and version are not checked for null before they
	 * are used.
	 */
	public String getRptRealPath(String userName,String path, int version) throws Exception, RemoteException {
        Node node = resourceTreeManager.getNodeByPath(path, userName);
		if(node.getNodeType() == 2){
			Resource res = (Resource)node;
			if(res.getResourceType() == 2){
				Version v = resourceTreeManager.getVersion(path, version , userName);
				return ((ReportVersionRecord)(v.toVersionRecord(resourceTreeManager,userName))).getRealPath();
			}
		}

		return null;			
	}

	public String getArchivePath(String userName,String simpleName) throws RemoteException{
		return resourceTreeManager.getVersionService().getVersionFolderManager().getArchivePath(userName,simpleName);
	}
	
	public boolean deleteArchivePath(String path) throws RemoteException{
		return resourceTreeManager.getVersionService().getVersionFolderManager().deleteArchivePath(path,true);
	}

	/**
	 * Only type-2 resources are affected. Dynamic ones store the limit through the tree manager.
	 * Others update their result, or create a result with that limit when none exists yet.
	 */
	public void setResultMaxVersionAmount(String userName,String folderPath, int amount) throws NoPrivilegeException, UnknownResource, RemoteException {
		
		Node node = resourceTreeManager.getNodeByPath(folderPath, userName);
		if(node != null && node.getNodeType() == 2){
			Resource parent = (Resource)node;
			if(parent.getResourceType() == 2){
				
				if(parent.isDynamic()){
					resourceTreeManager.setDynamicResultMaxVersionAmount(parent, amount);
				}else{
					
					Resource result = parent.getResult();
					
					if(result == null){
						resourceTreeManager.addResult(parent, amount, userName);
					}else{
						resourceTreeManager.setMaxVersionAmount(result, amount);
					}
				}
			}
		}
	}
	
	/**
	 * A dynamic resource's limit is looked up by its own absolute path; a missing resource or
	 * result gives 0.
	 */
	public int getResultMaxVersionAmount(String userName,String folderPath) throws NoPrivilegeException, UnknownResource, RemoteException{
		Node node = resourceTreeManager.getNodeByPath(folderPath, userName);
		if(node != null && node.getNodeType() == 2){
			Resource res = (Resource)node;
			if(res.getResourceType() == 2 && res.getResult() != null){
				
				if(!res.isDynamic()){
					return res.getResult().getMaxVersionAmount();
				}else{
					String resultPath = res.getAbsolutePath();
					return resourceTreeManager.getDynamicResultMaxVersionAmount(resultPath);
				}
			}
		}
		//Can't find the result.
		return 0;
	}
	
	public boolean isAdminUser(String userName)throws RemoteException{
		return resourceTreeManager.getSecurityService().isAdminUser(userName);
	}
	
	
	
	/**
	 * Publishes a result through the version service, then records it under the report. Each
	 * hidden parameter "jrs.report_sheet$<name>" whose value is true, or unset, maps "<name>" to
	 * the published result path; ".rst" results also get "jrs.rst_result". All hidden parameters
	 * are merged last, so they replace any earlier entries with the same key before
	 * addResultInReport stores the table.
	 */
	public void publishResultToVersion(String reportPath,String reportTitle,String resultName, String recordTitle, String recordDescription,Properties params,Properties hiddenParameters,String userName)throws NoPrivilegeException,UnknownResource, RemoteException{

		Properties result = versionService.publishResultToVersion(reportPath, reportTitle, resultName, recordTitle, recordDescription, params, userName);
		
		
		Enumeration keys = hiddenParameters.keys();
	
		String key = null;
		

		
		String resultPathInVersion = (String)result.get("jrs.result");
		
		while(keys.hasMoreElements()){
			key = (String)keys.nextElement();
			
			if(key.startsWith("jrs.report_sheet" + "$")){
				String val = (String)hiddenParameters.get(key);
				if(CSUtil.getBoolean(val, true)){
					// Example: key "jrs.report_sheet$Sheet1" with value "true" stores "Sheet1"
					// mapped to the path from "jrs.result".
					result.put(key.substring(("jrs.report_sheet" + "$").length()), resultPathInVersion);
				}
			}
		}
		
		if(resultName.endsWith(".rst")){
			result.put("jrs.rst_result", resultPathInVersion);
		}
		
		result.putAll(hiddenParameters);
		
		addResultInReport(userName, reportPath, result);
	}
	
    public Vector getAllInvalidDynamicNodes(String userName)  throws NoPrivilegeException,RemoteException{
    	return resourceTreeManager.getAllInvalidDynamicNodes(userName);
    }
    
    public void deleteInvalidDynamicNodes(String userName, Vector v)  throws NoPrivilegeException,RemoteException{
    	resourceTreeManager.deleteInvalidDynamicNodes(userName, v);
    }
    
    /**
     * Loads the user's aliases into the alias manager's memory; rmUserResAliasFromMem removes them
     * again.
     */
    public void loadUserResAliasToMem(String userName){
    	resourceTreeManager.getResourceAliasManager().loadUserAliasToMem(userName);
    }
    
    public void rmUserResAliasFromMem(String userName){
    	resourceTreeManager.getResourceAliasManager().removeUserAliasFromMem(userName);
    }
    
    /**
     * The node is resolved for the user first, then handed to the tree manager to find the linked
     * catalog it inherits.
     */
    public String getInheritedLinkedCatalog(String userName, String nodePath)throws NoPrivilegeException, UnknownResource, RemoteException{
    	Node node = resourceTreeManager.getNodeByPath(nodePath, userName);
    	return resourceTreeManager.getInheritedLinkedCatalog(node, userName);
    	
    }
    
    public boolean isCatalogLinked(String userName, String reportPath)throws NoPrivilegeException, UnknownResource, RemoteException{
    	return resourceTreeManager.isCatalogLinked(userName, reportPath);
    }
}
