package jet.server.api.admin;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.ResourceAdminServiceException;
import jet.server.api.exception.ResourceInfoException;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.api.exception.UnknownResource;

/**
 * Two families edit the resource tree. addResourceNode, deleteResourceNode and editResourceNode
 * take explicit arguments. addNode, deleteNode and editNode take a Hashtable of attributes and,
 * for addNode, a byte nodeType of the same type as the NODE_ constants in ResourceNodeInfo. All
 * operations name a realm first and declare NoSuchRealmException for an unknown realm.
 */
public interface ResourceAdminService {

	/**
	 * Values for the formattedLevel argument of getSubRscNodesInfo. They are plain ints, so an
	 * out-of-range value is not rejected by the type.
	 */
	public final static int FORMATEDNODE_CATRPT = 0;
	/**
	 * FORMATEDNODE_ALL, declared below, is 2. The three values are consecutive, from 0 to 2.
	 */
	public final static int FORMATEDNODE_WORKING = 1;
    //ALL working tree and all catalog and report node in working tree
	public final static int FORMATEDNODE_ALL = 2;
	
	
	/**
	 * Add folder or resource file under a folder
	 * @param realm Realm name
	 * @param parentNodePath The path of the parent node
	 * @param nodeFmtName The node's formatted name 
	 */
	public String addResourceNode(String realm, String parentNodePath,
			String nodeFmtName,	String description) throws 
			NoSuchRealmException, UnknownMIMEType, UnknownResource, 
			ResourceAdminServiceException,ResourceInfoException;
	
	/**
	 * Delete a node in a resource tree
	 * @param realm Realm name
	 * @param nodeFullName node's full path and fileName 
	 */
	public void deleteResourceNode(String realm, String nodeFullName)
			throws NoSuchRealmException, UnknownMIMEType, UnknownResource, 
			ResourceAdminServiceException, ResourceInfoException;
	
	/**
	 * Edit report
	 * @param realm
	 * @param fullName
	 * @param newFullName
	 * @param description
	 * @param showInCatalogRange
	 * @param mapFileOwner
	 * @param subNodesReachable
	 */
	public void editResourceNode(String realm, String fullName,
			String newFullName, String description,
			String showInCatalogRange, boolean mapFileOwner, boolean subNodesReachable)
			throws NoSuchRealmException, java.io.IOException, UnknownResource,
			UnknownMIMEType, ResourceAdminServiceException, ResourceInfoException;


	/**
	 * newReachableNodes is a raw Vector, so its element type is not enforced here. Unlike the
	 * other edit methods, this one does not declare ResourceInfoException.
	 */
	public void addResourceReachable(String realm,
			String parentNode, Vector newReachableNodes)
			throws NoSuchRealmException, UnknownResource, UnknownMIMEType,
			ResourceAdminServiceException, IOException;
	
	/**
	 * Declare whether a node is virtual
	 * A virtual node is not a folder or a resource file. A virtual node will
	 * not be shown in the resource tree. 
	 * @param realm Realm name
	 * @param nodePath
	 * @param isVirtual
	 */
	public void declareVirtualNode(String realm, String nodePath, boolean isVirtual) throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException, ResourceInfoException;
	
	
    /**
     * Change reachable attribute of a node
     * @param realm Realm name
     * @param nodePath
     * @param isVirtual
     */
    public void setVirtualReachable(String realm, String nodePath,
            boolean isVirtual) throws NoSuchRealmException, UnknownResource,
            UnknownMIMEType, IOException, ResourceInfoException;

	/**
	 * Get information of a resource node
	 * @param realm Realm name
	 * @param fullName 
	 * @return If it's a file node, it will return an instance of ResourceNodeInfo 
	 * @throws NoSuchRealmException, UnknownResource, UnknownMIMEType, IOException
	 */
	public ResourceNodeInfo getResourceNodeInfo(String realm, String fullName)
			throws NoSuchRealmException, UnknownResource, UnknownMIMEType,
			IOException;


	/**
	 * Get sub-nodes of a resource node
	 * @param realm Realm name
	 * @param nodePath
	 * @param formattedLevel The children node's relation to their parent node.
	 * Followings are some commonly used values.
	 * 
	 * 	ResourceAdminService.FORMATEDNODE_WORKING = 1;
	 * 		All working sub-fileNodes of the parent node will be obtained in a Vector of node informations,
	 * 		with some working sub-folderNodes and each sub-folded-node will contain few or no real working fileNode.
	 *  ResourceAdminService.FORMATEDNODE_CATRPT = 0;
	 * 		Same as above, but for the working-tree only.
 	 * 
	 * @return Vector of all fileNodeInfo(with all subfolders)
	 */
	public Vector getSubRscNodesInfo(String realm, String nodePath, int formattedLevel)
			throws NoSuchRealmException, UnknownResource, UnknownMIMEType,
			IOException;
	

	/**
	 * Add folder or resource file under a folder
	 * @param realm Realm name (NoSuchRealmException)
     * @param nodePath
     * @param nodeType
     * @param nodeInfo the information of new node, including these attributes. 
     *     1. NodeName - the node's formatted name
     *     2. NodeDesc - the node's description
     *      3. MappedUser - the user mapped in the shared disk
     *      4. MappedPswd - the password to get authentication 
     * @return the full name of new node 
     */
    public String addNode(String realm,String nodePath, 
        byte nodeType, Hashtable nodeInfo)
        throws NoSuchRealmException,UnknownMIMEType,
        UnknownResource,ResourceAdminServiceException,
        ResourceInfoException;
    /**
     * Delete a node in a resource tree
     * @param realm Realm name (NoSuchRealmException, ResourceAdminServiceException)
     * @param nodePath node's full path and fileName 
     */
    public void deleteNode(String realm, String nodePath)
        throws NoSuchRealmException,UnknownMIMEType,
        UnknownResource, ResourceAdminServiceException,
        ResourceInfoException;
    /**
     * Edit report
     * @param realm
     * @param nodePath
     * @param nodeInfo the information of new node, including these attributes. 
     *      Key used is as same as defined in ResourceNode
     */
    public void editNode(String realm, String nodePath,
            Hashtable nodeInfo) throws NoSuchRealmException,
            IOException, UnknownResource,
            UnknownMIMEType, ResourceAdminServiceException, ResourceInfoException;
}
