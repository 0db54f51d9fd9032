/*
 * Manages a realm's report resource tree: create, delete, edit and query nodes, declare virtual
 * nodes, and set whether they are reachable. Most public operations first look up the realm's
 * RptResourceManager through UserDataToolkit, then find a node, change it, and persist the whole
 * tree with save(). Each save logs success, or logs failure and rethrows. Nodes are addressed in
 * two ways: absolute slash paths, which resolveNode walks name by name from the resource root, and
 * prefixed tree paths, which the manager's getNodeInfo resolves and whose nodetype separates
 * resource nodes ("R") from other entries. The service keeps no state of its own; every change
 * lives in the per-realm manager.
 */
package jet.server.jrc.admin;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.JSvrResource;
import jet.server.ServerEnv;
import jet.server.api.admin.ResourceAdminService;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.ResourceAdminServiceException;
import jet.server.api.exception.ResourceInfoException;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.api.exception.UnknownResource;
import jet.server.jrc.resource.ResourceTreeManagerImpl;
import jet.server.log.ServiceLogger;
import jet.server.resource.JRptUtil;
import jet.server.resource.NodeInfo;
import jet.server.resource.RptResourceManager;
import jet.server.resource.RptResourceNode;
import jet.server.userman.UserDataToolkit;
import jet.server.util.MIMETypeTable;

/**
 * The class has no fields, so the realm argument of each call alone selects which manager and tree
 * are read or changed.
 */
public class JRResourceAdminService implements ResourceAdminService {

	/**
	 * Resolve the resource node by path. The exception will be thrown if 
	 * the node does not exist. 
	 * @param resourceManager the resource manager
	 * @param nodeAbsPath the path of the node
	 * @return the resource node
	 * @throws UnknownResource
	 */
	private RptResourceNode resolveNode(RptResourceManager resourceManager, String nodeAbsPath) throws UnknownMIMEType, UnknownResource{		
		RptResourceNode node = null;
		// A path starting with "(R)/" is looked up in the tree manager and accepted only when the
		// entry's nodetype is "R"; for example "(R)/a" yields that entry's rscNode.
		if(nodeAbsPath.startsWith("(R)/")){
			 NodeInfo nodeInfo = resourceManager.getResourceTreeMan().getNodeInfo(nodeAbsPath); 
			if(nodeInfo == null || !nodeInfo.nodetype.equals("R"))
				throw new UnknownResource(nodeAbsPath);
			node = nodeInfo.rscNode;
		}else{
			// Any other path must start with "/" and is walked from the root one token at a time,
			// so "/a/b" goes root to a to b, while "/" alone has no tokens and returns the root
			// itself.
			node = resourceManager.getResourceRoot();
			if(nodeAbsPath == null || !nodeAbsPath.startsWith("/"))
				throw new UnknownResource(nodeAbsPath);			
			
			// StringTokenizer skips empty segments, so "/a//b" resolves the same as "/a/b".
			StringTokenizer st = new StringTokenizer(nodeAbsPath, "/");
			while(st.hasMoreElements()){
				String nodeName = (String) st.nextElement();
				 node = node.getRscByName(nodeName);
				 // A missing child anywhere along the walk reports the whole requested path, not
				 // just the failing segment.
				 if(node == null)					 
					 throw new UnknownResource(nodeAbsPath);
			}
		}
		return node;
	}
	
	/**
	 * @see ResourceAdminService#addResourceNode(String, String, String, String)
	 */
	public java.lang.String addResourceNode(String realm, String nodeAbsPath, String nodeName, String mapPath) throws jet.server.api.exception.NoSuchRealmException, UnknownMIMEType, ResourceInfoException, ResourceAdminServiceException, UnknownResource   
	{
		// A null realm falls back to the server's active realm before the manager is looked up.
		if(realm == null)
			realm = ServerEnv.getActiveRealm();
		
		// check validation		
		RptResourceManager rscManager = UserDataToolkit.getManager(realm);
		if(rscManager == null)
			throw new NoSuchRealmException(620003, new Object[]{realm}, null); 		
		
		int index = 0;
		String newName = null;
		RptResourceNode node = null;
		RptResourceNode parent = null;
		
		node = resolveNode(rscManager, nodeAbsPath);	
		// canCreateNew returns an error message, or null when the node may take children; a
		// message aborts the call before anything is changed.
		String errMsg = JRptUtil.canCreateNew(node);
		if(errMsg != null){		
			throw new ResourceAdminServiceException(errMsg);
		}
		parent = node;
		
		if(parent == null)
			return null;
		
		// Without a name, the first free "resource" + index is chosen: if resource0 and resource1
		// already exist under the parent, index stops at 2 and the name is resource2.
		if (nodeName == null) {
			 String newTxt = "resource";
			 while ((parent) != null
						&& parent.getRscByName(newTxt + index) != null) {
					 index = index + 1;
			 }
			newName = newTxt + index;
		} else {
			// An explicit name that already exists under the parent is rejected with 660001
			// instead of being renamed.
			newName = nodeName;
			if ((parent) != null
					&& parent.getRscByName(nodeName) != null) {
				throw new ResourceAdminServiceException(660001, new Object[]{newName}, null);
			}
		}		
		
		// The mapped path is optional, but when given it must exist on disk before its type is
		// checked.
		if(mapPath!= null){
			if(!(new File(mapPath)).exists()){
				throw new ResourceAdminServiceException(660005, new Object[]{mapPath}, null);
			}else{
				try {
					// A report file under a catalog parent must lie inside the catalog's real
					// path; the check uses the report's canonical path, and failure to
					// canonicalize is treated as not belonging.
					if(rscManager.getMIMETypeTable().mimeCheck(
							"application/x-jrreport", mapPath)) {
						File mappedPath = new File(mapPath);
						String mpdAbsPath = null;
						try{
							mpdAbsPath = (mappedPath).getCanonicalPath();
							String srcAbsPath = parent.getRealPath();
							if (parent.isCatNode() && !JRptUtil.isRptBelongsToCat(srcAbsPath, mpdAbsPath, rscManager.getMIMETypeTable())) {
								//"The Report does not belong to the catalog"
								throw new ResourceAdminServiceException(660002);
							}								
						}catch(IOException e){
							//"The Report does not belong to the catalog"
							throw new ResourceAdminServiceException(660002);
						}							
					} else if (parent.isCatNode()) {//file should be report if the node is catalog
						//"The mapped file is not a report"
						throw new ResourceAdminServiceException(660003);
					}
				}catch (UnknownMIMEType e) {
					// An unrecognised MIME type is turned into a ResourceAdminServiceException
					// that carries the original message.
					throw new ResourceAdminServiceException(660004, new Object[]{e.getMessage()}, null);					
				}
			}			
		}
		
		
		if (errMsg != null) {
			throw new ResourceAdminServiceException(errMsg);
		}			
		
		// The node keeps mapPath exactly as given, not its canonical form, and the creation is
		// logged before the tree is saved.
		RptResourceNode newNode = new RptResourceNode(newName, mapPath, true);
		parent.insert(newNode, -1);
		ServiceLogger.logManageSuccessEvent(rscManager.getRealm(), null, JSvrResource.getMessage("RscEd_Log_New_Succ" , (Object) newNode.getFullName()), 5);
		
		try {
			// A ResourceInfoException from save is logged as a save failure and rethrown to the
			// caller unchanged.
			rscManager.save();
			ServiceLogger.logManageSuccessEvent(
					rscManager.getRealm(), null,
					JSvrResource.getMessage("RscEd_Log_Save_Succ"), 4);
		} catch (ResourceInfoException e) {
			ServiceLogger.logManageFailEvent(
					rscManager.getRealm(), null,
					JSvrResource.getMessage("RscEd_Log_Save_Fail"), 4);
			throw e;
		}		
					
		// Returns the name actually used, which is the generated one when nodeName was null.
		return newName;
	}

	/**
	 * @see ResourceAdminService#deleteResourceNode(String, String)
	 */
	public void deleteResourceNode(java.lang.String realm, java.lang.String nodeAbsPath) 
			throws NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException
	{
		// check validation
		RptResourceManager rscManager = null;
		// As in addResourceNode, a null realm means the active realm, although the exception built
		// below still carries the null that was passed.
		if(realm == null)
			rscManager = UserDataToolkit.getManager(ServerEnv.getActiveRealm());
		else
			rscManager = UserDataToolkit.getManager(realm);
		
		if(rscManager == null)
			throw new NoSuchRealmException(620003, new Object[]{realm}, null); 
		RptResourceNode node = resolveNode(rscManager, nodeAbsPath);	
		RptResourceNode parent = (RptResourceNode)node.getParent();
		// A node without a parent, such as the root reached through "/", cannot be deleted and
		// raises 660006.
		if(parent == null)
			throw new ResourceAdminServiceException(660006, new Object[]{nodeAbsPath}, null);

		// deleted() is applied to the node before save, so the saved tree reflects the deletion.
		node.deleted();		
		try {
			rscManager.save();
			ServiceLogger.logManageSuccessEvent(
					rscManager.getRealm(), null,
					JSvrResource.getMessage("RscEd_Log_Save_Succ"), 4);
		} catch (ResourceInfoException e) {
			ServiceLogger.logManageFailEvent(
					rscManager.getRealm(), null,
					JSvrResource.getMessage("RscEd_Log_Save_Fail"), 4);
			throw e;
		}
	}

	/**
	 * @see ResourceAdminService#editNode(java.lang.String, java.lang.String, java.util.Hashtable)
	 */
	public void editNode(java.lang.String realm, java.lang.String nodeAbsPath, java.util.Hashtable nodeTable) throws NoSuchRealmException, IOException, UnknownResource, UnknownMIMEType, ResourceAdminServiceException, ResourceInfoException {
		
	}

	/**
	 * @see ResourceAdminService#addNode(java.lang.String, java.lang.String, byte, java.util.Hashtable)
	 */
	public java.lang.String addNode(java.lang.String realm, java.lang.String nodeAbsPath, byte nodeType, java.util.Hashtable nodeTable) throws NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException {		
		return null;
	}

	/**
	 * @see ResourceAdminService#deleteNode(java.lang.String, java.lang.String)
	 */
	public void deleteNode(java.lang.String realm, java.lang.String path) throws NoSuchRealmException, UnknownMIMEType, UnknownResource, ResourceAdminServiceException, ResourceInfoException {
	}
	
	/**
	 * Logs as a success event under the active realm, whatever realm the calling operation was
	 * given.
	 */
	private void logInfo(String msg, int type){
		ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), null, msg, type);		
	}

	/**
	 * @see ResourceAdminService#declareVirtualNode(java.lang.String, java.lang.String, boolean)
	 */
	public void declareVirtualNode(java.lang.String realm, java.lang.String vrtPath,	boolean declare) 
			throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException, ResourceInfoException {
		// Unlike the create and delete methods, a null realm is passed straight to the lookup
		// here.
		RptResourceManager rscManager = UserDataToolkit.getManager(realm);
		if(rscManager == null)
			throw new NoSuchRealmException(620003, new Object[]{realm}, null); 
		
		// Tree paths must not start with "/", since those are absolute resource paths handled by
		// resolveNode.
		if(vrtPath.startsWith("/"))
			throw new UnknownResource(vrtPath);
		 
		NodeInfo nodeInfo = rscManager.getResourceTreeMan().getNodeInfo(vrtPath); 
		// Only entries whose nodetype is not "R" can be declared or undeclared; resource nodes
		// raise UnknownResource.
		if(nodeInfo == null || nodeInfo.nodetype.equals("R"))
			throw new UnknownResource(vrtPath);
		rscManager.getResourceTreeMan().declare(nodeInfo.rscNode, nodeInfo.relativePath, declare);
		
		// The tree is saved after every declare call, whether or not anything changed.
		try {
			rscManager.save();
			ServiceLogger.logManageSuccessEvent(
					rscManager.getRealm(), null,
					JSvrResource.getMessage("RscEd_Log_Save_Succ"), 4);
		} catch (ResourceInfoException e) {
			ServiceLogger.logManageFailEvent(
					rscManager.getRealm(), null,
					JSvrResource.getMessage("RscEd_Log_Save_Fail"), 4);
			throw e;
		} 		
	}

	/**
	 * @see ResourceAdminService#editResourceNode(String, String, String, String, String, boolean, boolean)
	 */
	public void editResourceNode(String realm, String nodeAbsPath, String nodeName, 
			String mapPath, String description, boolean subNodeReachable, boolean useSharedDisk) 
					throws NoSuchRealmException, IOException, UnknownResource, UnknownMIMEType, ResourceAdminServiceException, ResourceInfoException {
		
		// isChanged decides at the end whether save runs at all.
		boolean isChanged = false;
		RptResourceNode node = null;
		
		// check validation
		RptResourceManager rscManager = UserDataToolkit.getManager(realm);
		
		if(rscManager == null)
			throw new NoSuchRealmException(620003, new Object[]{realm}, null);		
		
		node = resolveNode(rscManager, nodeAbsPath);
		// A null or blank new name is rejected with 660007 before the name and path checks run.
		if(nodeName == null || nodeName.trim().length() == 0)
			throw new ResourceAdminServiceException(660007);
		// checkNewName and checkNewRealPath each return an error message, or null when the value
		// is acceptable.
		String errMsg = JRptUtil.checkNewName(node, nodeName);
		if(errMsg != null)  
			throw new ResourceAdminServiceException(errMsg);
		
		errMsg = JRptUtil.checkNewRealPath(rscManager, node, mapPath, rscManager.getMIMETypeTable());
		if(errMsg != null)
			throw new ResourceAdminServiceException(errMsg);
		
		// a changed mapped path re-maps the node and re-arranges catalog sub nodes
		boolean isPathChanged = false;
		// The flag is stored as an int: subNodeReachable true maps to 0 and false to 2, so passing
		// false for a node holding 0 makes oldReachable differ and triggers an update.
		int oldReachable = node.getDefReachableOfSubnodes();
		int reachable = 0;
		
		// The shared-disk flag is set on every call and does not mark the node as changed on its
		// own.
		node.setMapSharedDisk(useSharedDisk);
		if(subNodeReachable)
			reachable = 0;
		else
			reachable = 2;
		
		// The remapping steps below run only when the new mapped path differs from the node's
		// current real path.
		if (!GuiUtil.areEqual(node.getRealPath(), mapPath)){
			File inputFile = mapPath != null ? new File(mapPath) : null;
			if(mapPath != null && mapPath.length() > 0){
				MIMETypeTable mimeTypeTable = rscManager.getMIMETypeTable();
				// For a catalog mapping, existing directories supply the valid report sub-node
				// names for the alias check; a path that does not exist is checked with no
				// sub-node names.
				if(mimeTypeTable.mimeCheck("application/x-jrcatalog", mapPath)){
					boolean mapPathIsSourceDirectory = inputFile.exists();
					if(mapPathIsSourceDirectory){//the mapped path exists
						Vector validSubNds = JRptUtil.getValidRptNodesName(node, mapPath, mimeTypeTable);
						Vector uniqueKeyNodeNm = null;
						// checkAlias returns null when no alias collides; otherwise the returned
						// array describes the collision and nothing is changed.
						String[] dplctsAliasInfo = rscManager.getAliasManager().checkAlias(node.getFullName(), validSubNds, uniqueKeyNodeNm, true);
						if(dplctsAliasInfo == null){//no duplicate alias
							// Reachability is applied before the new path is set and the sub nodes
							// are rearranged.
							if(oldReachable != reachable){//for catalog node, the default reachablity attribute may need to be set.
								node.setDefReachableOfSubnodes(reachable);
							}
							setCanonicalRealPath(node, mapPath);
							JRptUtil.arrangeCatSubNodes(node, validSubNds, uniqueKeyNodeNm);
							isPathChanged = true;
						}else{//existing duplicate alias
							// Element 0 equal to "0" selects message 660008 with three arguments;
							// any other value selects 660009 with five.
							if(dplctsAliasInfo[0].equals("0")){
								throw new ResourceAdminServiceException(660008, new Object[]{mapPath, dplctsAliasInfo[4], dplctsAliasInfo[1]}, null);
							}else{
								throw new ResourceAdminServiceException(660009, new Object[]{mapPath, dplctsAliasInfo[4], dplctsAliasInfo[1], dplctsAliasInfo[3], dplctsAliasInfo[2]}, null);											
							}	
						}
					}else{
						Vector uniqueKeyNodeNm = null;
						String[] dplctsAliasInfo = rscManager.getAliasManager().checkAlias(node.getFullName(), null, uniqueKeyNodeNm, true);
						if(dplctsAliasInfo == null){//no duplicate alias
							if(oldReachable != reachable){//for catalog node, the default reachablity attribute may need to be set.
								node.setDefReachableOfSubnodes(reachable);
							}
							setCanonicalRealPath(node, mapPath);
							JRptUtil.arrangeCatSubNodes(node, null, uniqueKeyNodeNm);
							isPathChanged = true;
						}else{//existing duplicate alias
							if(dplctsAliasInfo[0].equals("0")){
								throw new ResourceAdminServiceException(660008, new Object[]{mapPath, dplctsAliasInfo[4], dplctsAliasInfo[1]}, null);
							}else{
								throw new ResourceAdminServiceException(660009, new Object[]{mapPath, dplctsAliasInfo[4], dplctsAliasInfo[1], dplctsAliasInfo[3], dplctsAliasInfo[2]}, null);												
							}
						}
					}
				}else{//the mapped path is not a catalog
					// A non-catalog mapping only updates reachability and the canonical real path.
					if(oldReachable != reachable){			
						node.setDefReachableOfSubnodes(reachable);
					}
					setCanonicalRealPath(node,mapPath);
					isPathChanged = true;
				}
			}else{
				// A null or empty mapped path is stored without being canonicalized, which clears
				// the mapping.
				if(oldReachable != reachable){			
					node.setDefReachableOfSubnodes(reachable);
				}
				setCanonicalRealPath(node,mapPath);
				isPathChanged = true;
			}
		}
		// When the path did not change, reachability is still compared here, so it is applied
		// exactly once on every path through the method.
		if (isPathChanged){
			isChanged = true;
		}else{
			if(oldReachable != reachable){			
				node.setDefReachableOfSubnodes(reachable);
				isChanged = true;
			}
		}
		// Renaming goes through setText and happens after any remapping.
		if (!GuiUtil.areEqual(node.getName(), nodeName))
		{
			JDebug.INFO(" Setting new mapping name...");
			node.setText(nodeName);
			isChanged = true;
		}
		
		if(!GuiUtil.areEqual(node.getName(), description)){
			JDebug.INFO(" Setting new description...");
			node.setDescription(description);
			isChanged = true;
		}
		
		// Save and its logging happen only when a path, reachability, name or description change
		// was made.
		if(isChanged){
			try {
				rscManager.save();
				ServiceLogger.logManageSuccessEvent(
						rscManager.getRealm(), null,
						JSvrResource.getMessage("RscEd_Log_Save_Succ"), 4);
			} catch (ResourceInfoException e) {			
				ServiceLogger.logManageFailEvent(
						rscManager.getRealm(), null,
						JSvrResource.getMessage("RscEd_Log_Save_Fail"), 4);
				throw e;
			} 					
		}
	}
	
	/**
	 * Sets the node's real path, made canonical when it is not empty.
	 */
	private boolean setCanonicalRealPath(RptResourceNode node, String editedRealPath){
		// A non-empty path is replaced by its canonical form, for example "dir/../r.cls" becomes
		// the absolute path of r.cls; an IOException keeps the given string and logs the error.
		if((editedRealPath != null) && (editedRealPath.length()>0)){
			File editedFile = new File(editedRealPath);
			try{
				editedRealPath = editedFile.getCanonicalPath();
			}catch (IOException e){// the given path is kept				
				ServiceLogger.logError(e, 3);
			}
		}
		node.setRealPath(editedRealPath);
		return true;
	}

	/**
	 * @see ResourceAdminService#setVirtualReachable(java.lang.String, java.lang.String, boolean)
	 */
	public void setVirtualReachable(String realm, String vrtPath, boolean reachable) 
			throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException, ResourceInfoException {
		// check validation		
		
		RptResourceManager rscManager = UserDataToolkit.getManager(realm);
		if(rscManager == null)
			throw new NoSuchRealmException(620003, new Object[]{realm}, null); 		
		
		if(vrtPath.startsWith("/"))
			throw new UnknownResource(vrtPath);
		
		 NodeInfo nodeInfo = rscManager.getResourceTreeMan().getNodeInfo(vrtPath); 
		if(nodeInfo == null || nodeInfo.nodetype.equals("R"))
			throw new UnknownResource(vrtPath);
		
		// A stored reachable value of 1 counts as reachable, so the flag is written and saved only
		// when it differs from the request; for example, stored 1 with a request of true does
		// nothing.
		if((nodeInfo.reachable == 1) != reachable){
			// The change is made on the owning rscNode, keyed by the entry's name.
			nodeInfo.rscNode.setVrtFileReachable(nodeInfo.name, reachable);
			try {
				rscManager.save();
				ServiceLogger.logManageSuccessEvent(
						rscManager.getRealm(), null,
						JSvrResource.getMessage("RscEd_Log_Save_Succ"), 4);
			} catch (ResourceInfoException e) {
				ServiceLogger.logManageFailEvent(
						rscManager.getRealm(), null,
						JSvrResource.getMessage("RscEd_Log_Save_Fail"), 4);
				throw e;
			}
		}	
	}
	
	/**
	 * @see ResourceAdminService#addResourceReachable(java.lang.String, java.lang.String, java.util.Vector)
	 */
	public void addResourceReachable(java.lang.String realm, java.lang.String nodeAbsPath, java.util.Vector rsclist) 
			throws NoSuchRealmException, UnknownResource, UnknownMIMEType, ResourceAdminServiceException, IOException {
		
		// A null list returns at once, before the realm is even checked.
		if(rsclist == null)
			return;
		
		// check validation
		RptResourceManager rscManager = UserDataToolkit.getManager(realm);
		if(rscManager == null)
			throw new NoSuchRealmException(620003, new Object[]{realm}, null); 
		RptResourceNode node = resolveNode(rscManager, nodeAbsPath);		
		
		StringBuffer resource = new StringBuffer();
		StringBuffer notExist = new StringBuffer();
		int size = rsclist.size();
		int count = 0;
		String resName = null;
		for(int i = 0; i < size; i++ ){
			resName = ((String)rsclist.elementAt(i));
			// setVrtFileReachable returns false for names it cannot find; those are collected one
			// per line in notExist.
			if(node.setVrtFileReachable(resName, true)){
				resource.append("'" + resName + "'");
				count++;
			}else{
				notExist.append(resName + "\n");
			}
		}
		
		// Any missing name raises 660010 listing them; names already found stay reachable in
		// memory, but no save is done.
		if(notExist.length() > 0)
			throw new ResourceAdminServiceException(660010, new Object[]{notExist}, null);
		
		// the changes are saved when any name was found
		if(count > 0){
			logInfo(JSvrResource.getMessage("RscEd_Log_AddReachable_Succ", (Object) resource.toString()), 5); 
			try {
				rscManager.save();
				ServiceLogger.logManageSuccessEvent(
						rscManager.getRealm(), null,
						JSvrResource.getMessage("RscEd_Log_Save_Succ"), 4);
			} catch (ResourceInfoException e) {
				ServiceLogger.logManageFailEvent(
						rscManager.getRealm(), null,
						JSvrResource.getMessage("RscEd_Log_Save_Fail"), 4);
				// Unlike the other methods, a save failure here is rewrapped as a
				// ResourceAdminServiceException carrying the original message.
				throw new ResourceAdminServiceException(e.getMessage());
			}
		}
	}

	/**
	 * @see ResourceAdminService#getResourceNodeInfo(java.lang.String, java.lang.String)
	 */
	public jet.server.api.admin.ResourceNodeInfo getResourceNodeInfo(java.lang.String realm, java.lang.String vrtPath) 
			throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException {

		// check validation
		RptResourceManager rscManager = UserDataToolkit.getManager(realm);
		if(rscManager == null)
			throw new NoSuchRealmException(620003, new Object[]{realm}, null); 
		
		if(vrtPath.startsWith("/"))
			throw new UnknownResource(vrtPath);
		
		 NodeInfo nodeInfo = rscManager.getResourceTreeMan().getNodeInfo(vrtPath); 
		// Any entry type is accepted here, including "R" nodes.
		if(nodeInfo == null)
			throw new UnknownResource(vrtPath);
		
		// The path passed on is whatever follows the first ")", so "(R)/a/b" gives "/a/b"; a path
		// without ")" gives indexOf -1, and -1 + 1 = 0 keeps the whole path.
		return new JRResourceNodeInfo(nodeInfo, vrtPath.substring(vrtPath.indexOf(")") + 1));
	}

	/**
	 * Builds info for each child of a tree path, as selected by filter; children that cannot be
	 * resolved are left out.
	 */
	public java.util.Vector getSubRscNodesInfo(java.lang.String realm, java.lang.String vrtPath, int filter) throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException {
		// check validation
		RptResourceManager rscManager = UserDataToolkit.getManager(realm);
		if(rscManager == null)
			throw new NoSuchRealmException(620003, new Object[]{realm}, null); 
				
		if(vrtPath.startsWith("/"))
			throw new UnknownResource(vrtPath);
		
		Vector subFmtdNmsVct =  rscManager.getResourceTreeMan().getFmtdSbndNmsOfSpcNd(vrtPath, filter);
		Vector subNodeINfoVct = new Vector();
		int len = subFmtdNmsVct.size();
		for(int i = 0; i < len; i++){
			String subName = (String)subFmtdNmsVct.elementAt(i);
			// Child names are joined with one "/": "(R)/a" plus "b" gives "(R)/a/b", and "(R)/a/"
			// plus "b" gives "(R)/a/b" too.
			if(!vrtPath.endsWith("/"))
				subName = "/" + subName;
			NodeInfo nodeInfo = rscManager.getResourceTreeMan().getNodeInfo(vrtPath + subName);
			if(nodeInfo != null)
				subNodeINfoVct.addElement(new JRResourceNodeInfo(nodeInfo, vrtPath + subName));
		}
		return subNodeINfoVct;		
	}
	
	/**
	 * @see ResourceAdminService#convertReports(java.lang.String, java.lang.String, boolean, boolean, boolean)
	 */
	public java.lang.String convertReports(java.lang.String realm, java.lang.String pathFilter, boolean loadMaps, boolean loadSubs, boolean keepOldReport) throws NoSuchRealmException{
		// The manager comes from the security package's UserDataToolkit, and a null realm is not
		// replaced by the active realm here.
		ResourceTreeManagerImpl rptMgr = jet.server.jrc.security.UserDataToolkit.getResourceManager(realm);	
		if (rptMgr == null)
			throw new NoSuchRealmException(620003,new Object[]{ realm }, null);
		// Returns the manager's conversion result string unchanged.
		return rptMgr.convertReports(pathFilter, loadMaps, loadSubs, keepOldReport);
	}	
}
