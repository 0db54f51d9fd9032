package jet.server.api;

import java.io.Serializable;

/**
 * The PathInfo interface.  
 * 
 */

public interface PathInfo extends Serializable{

	
	
	/**
	 * Gets the user name who get this PathInfo Object
	 */
	
	
	public String getUserID();
	
	/**
	 * Gets the path name of this resource.
	 */
	public String getPath();
	
	/**
	 * Gets the name of this resource.
	 */
	public String getName();
	
	
	
	/**
	 * Gets the parent path name of this resource.
	 */
	public String getParentPath();
	
	/**
	 * Gets the real disk path name of this resource.
	 */
	
	public String getRealPath() throws RptServerException;
	
	
	/**
	 * Gets the description of this resource.
	 */
	public String getDescription();
	
	
	
	/**
	 * True: this resource is a node,which can be folder,report,catalog and image.
	 * False: this resource is not a node
	 */
	
	
	public boolean isResourceNode();
	
	
	/**
     * True :this resource is folder , otherwise false
     */
	
	public boolean isDir();
	

	/**
     * True: this resource is file , otherwise false
     */
	
	public boolean isFile();
	
	
	/**
     * True: this resource is catalog , otherwise false
     */
	
	public boolean isCatalog();

	
	
	/**
     * True:  this resource is report , otherwise false
     */
	
	
	public boolean isReport();
	
	
	/**
     * True :this resource is self contained report , otherwise false
     */
	
	public boolean isSelfContainReport();
	
	/**
     * True :this resource is adhoc report , otherwise false
     */
	
	public boolean isAdhocReport();
	
	/**
	 * True :this resource is shared , otherwise false
	 */
	public boolean isShared();
	
	/**
     * get the version info of the which is node 
     */
	
	
	public String[] getFileInfo() throws RptServerException;
	
	
	/**
     * True :this resource is result , otherwise false
     */
	
	
	public boolean isResult();
	
	
	
	
	/**
     * True :this resource is in user dir , otherwise false
     */
	
	
	 public boolean isInUserDir();
	 
	 
	 
	/**
     * get max version amount  
     */
	
	 public int getMaxVersionAmount();
	 
	 
	 
	 
		/**
	     * True :this resource is result of user , otherwise false
	     */
		
		
	public boolean isOwner(String userID) ;
		
	/**
	 * Version and archive queries for a node follow; getMaxVersionAmount above limits how many
	 * versions are kept.
	 */
	public int getLatestVersionNumber();
	
	
	public boolean isArchiveNewVersion() ;
	 
	public boolean isEnableArchivePolicy() ;
	 
	public boolean isDynamic();
	
	public boolean isEnableDynamicResource() ;
	
	public boolean isEnableLinkedCatalog() ;
	
	/**
	 * Name of the catalog linked to this resource, read together with isEnableLinkedCatalog.
	 */
	public String getLinkedCatalog() ;
	
	public boolean isUseInherited();
	
	public String getProfileName();
	

}
