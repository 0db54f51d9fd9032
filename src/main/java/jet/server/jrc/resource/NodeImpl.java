/*
 * Base node of the resource tree. It holds a NodeRecord for persisted fields, plus an absolute
 * path, ACL, parent and owner name that live only in memory. A record with parent ID -1 that is
 * not dynamic becomes a root: its parent ID is set to its own ID and its name is emptied.
 * Permission checks go from admin or creator, to this node's ACL, to the parent's check, up toward
 * the root. Property setters compare incoming values with the record and write only when something
 * differs, returning whether anything changed.
 */
package jet.server.jrc.resource;

import java.security.acl.Acl;
import java.security.acl.Permission;
import java.util.Hashtable;

import jet.cs.CSUtil;
import jet.server.api.PathInfo;
import jet.server.db.resource.NodeRecord;
import jet.server.intf.resource.Node;
import jet.server.intf.security.User;

public abstract class NodeImpl implements Node, Cloneable {
	private NodeRecord record;
	private String absolutePath = "";
	private Acl acl = null;
	private Node parent = null;
	private boolean root = false;
	private String ownerName = null;
	private Node aclNode = null;

	public NodeImpl() {
	
	}

	/**
	 * The argument becomes the absolute path, not the name. An ACL ID of -1 is stored in the
	 * record.
	 */
	public NodeImpl(String absolutePath) {
		this.absolutePath = absolutePath;
		record = new NodeRecord();
		record.setAclID(-1);

	}

	public String getDescription() {
		return record.getDescription();
	}

	/**
	 * Example: a record with ID 5 and parent ID -1 becomes a root with parent ID 5 and name "".
	 * From then on, getParentID returns the node's own ID.
	 */
	public NodeImpl(NodeRecord record) {
		this.record = record;
		if (!record.isDynamic())
			root = record.getParentID() == -1;
		// reset the name for the root folder to empty.
		if (root) {
			record.setParentID(record.getID());
			if (record.getName().length() != 0)
				record.setName("");
		}
	}

	/**
	 * The user argument is ignored, and the result is always true.
	 */
	public boolean setAcl(Acl acl, User user) {
		this.acl = acl;
		return true;

	}

	public Acl getAcl() {
		return acl;
	}

	public boolean removeAcl(User user) {
		acl = null;
		return true;
	}
	
	public String getName() {
		return record.getName();
	}

	public void rename(String name) {
	  record.setName(name);
	}
	
	public String getAbsolutePath() {
		return absolutePath;
	}

	public Node getParent() {
		return parent;
	}

	/**
	 * The owner is inherited from the parent only when none is set yet.
	 */
	public void setParent(Node parent) {
		this.parent = parent;
		if (getOwnerName() == null)
			ownerName = parent.getOwnerName();
	}

	public void remove() {
		record = null;
		acl = null;
		parent = null;
		aclNode = null;
	}

	public String getCreatorName() {
		return record.getCreatorName();
	}

	public long getCreateTime() {
		return record.getCreateTime().getTime();
	}

	/**
	 * The creator name must not be null. A node with no ACL needs a parent, or the recursive call
	 * throws NullPointerException.
	 */
	public boolean checkPermission(User user, Permission perm) {
		// only creator has full permissions to all of the nodes created by him.
		if (isValidAdminUser(user)
				|| record.getCreatorName().equals(user.getName()))
			return true;
		// check the acl of this node; if no acl exists, check the parent.
		if (acl != null)
			return acl.checkPermission(user, perm);
		else
			return parent.checkPermission(user, perm); 
	}

	/**
	 * Returns false here.
	 */
	protected boolean isValidAdminUser(User user) {
		return false;
		
	}

	/**
	 * Equality is by record ID only, and an argument that is not a NodeImpl throws
	 * ClassCastException.
	 */
	public boolean equals(Object obj) {
		NodeImpl node = (NodeImpl) obj;
		return this.getID() == node.getID();
	}

	public int getID() {
		return record.getID();
	}

	public boolean isRoot() {
		return root;
	}

	public int getParentID() {
		return record.getParentID();
	}

	
	public byte getNodeType() {
		return record.getNodeType();
	}

	protected void setNodeType(byte nodeType) {
		record.setNodeType(nodeType);
	}

	public PathInfoImpl getPathInfo(String userId) {
		PathInfoImpl pathInfo = new PathInfoImpl();
		pathInfo.setID(record.getID());
		pathInfo.setDescription(record.getDescription());
		pathInfo.setName(record.getName());
		pathInfo.setNodeType(record.getNodeType());
		pathInfo.setPath(getAbsolutePath());
		pathInfo.setUserID(userId);
		pathInfo.setIsDynamic(isDynamic());
		pathInfo.setEnableLinkedCatalog(isEnableLinkedCatalog());
		pathInfo.setLinkedCatalog(getLinkedCatalog());
		pathInfo.setUseInherited(isUseInherited());
		pathInfo.setOwnerName(getOwnerName());
		// A root has no parent, so it gets no parent path.
		if (!isRoot())
			pathInfo.setParentPath(parent.getAbsolutePath());

		return pathInfo;
	}
	
	public String toString()
	{
		return "record="+record+", absolutePath="+absolutePath+", acl="+acl;
	}
	public void setAbsolutePath(String absolutepath)
	{
		this.absolutePath = absolutepath;
	}
	
	public void setDescription(String description)
	{
		record.setDescription(description);
	}
	  public PathInfo toPathInfo(String userId){
		  return null;
	  }
	  
	  public int getAclID(){
		  return record.getAclID();
	  }
	  public void setAclID(int aclId){
		  record.setAclID(aclId);
	  }
	  
	  public String getOwnerName() {
		  return ownerName;
	  }
	  
	  public void setOwnerName(String ownerName) {
		  this.ownerName = ownerName;
	  } 
	  
	  public boolean isOwnerOrCreator(String userName)
	  {
		  return (getOwnerName() != null && getOwnerName().equals(userName)) ||
		         (record.getCreatorName() != null && record.getCreatorName().equals(userName));
	  }
	  
	  
	  /**
	   * Alias nodes keep their name. The new name is trimmed and compared without case, so
	   * renaming "Sales" to "sales" is not a change.
	   */
	  public boolean setNodeProperties(Hashtable params) 
	  {
		String nodeName = (String)params.get("jrs.node_name");
		String descrip = (String)params.get("jrs.node_desc");
		boolean isAlias = CSUtil.getBoolean((String)params.get("jrs.is_alias"), false);
		boolean isChanged = false;
		if(!isAlias && nodeName != null && nodeName.trim().length() > 0)
		{
			nodeName = nodeName.trim();
			if(!nodeName.equalsIgnoreCase(record.getName()))
			{
				isChanged = true;
				// The parent re-keys this child before record.setName runs, because
				// replaceChildName removes by the old name. The parent must not be null when the
				// name changes.
				if(parent.getNodeType() == 1)
					((FolderImpl)parent).replaceChildName(record.getName(), nodeName);
				record.setName(nodeName);
			}        
		}
		// A null stored description counts as a change whenever a description is supplied.
		if(descrip != null && (record.getDescription() == null || !descrip.equalsIgnoreCase(record.getDescription())))
		{
			isChanged = true;
			record.setDescription(descrip);
		}
		return isChanged;
  	}
    /**
     * If any of the three values differs, all three are written, and the method reports true.
     */
    public boolean setDefaultLinkedCatalogProps(Hashtable params)
    {
    	boolean isChanged = false;
		boolean enableLinkedCatalog = CSUtil.getBoolean((String)params.get("jrs.enable.linked.catalog"), false);
	    String linkedCatalog = (String)params.get("jrs.linked.catalog");
	    boolean useInherited = CSUtil.getBoolean((String)params.get("jrs.is.use.inherited"), false);
	    if(enableLinkedCatalog != record.isEnableLinkedCatalog() || 
	    		(linkedCatalog == null &&  record.getLinkedCatalog() != null) ||
	    		(linkedCatalog != null &&  !linkedCatalog.equalsIgnoreCase(record.getLinkedCatalog())) || 
	    		useInherited != record.isUseInherited())
	    {
	    	isChanged = true;
	    	record.setEnableLinkedCatalog(enableLinkedCatalog);
	  	    record.setLinkedCatalog(linkedCatalog);
	  	    record.setUseInherited(useInherited);
	    }
	    return isChanged;
    }
	
	  public boolean isDynamic()
	  {
		  return record.isDynamic();
	  }
	  
	  /**
	   * The copy gets its own cloned record, so setters on the copy do not touch the original's
	   * record. The parent and ACL references are shared.
	   */
	  public Object clone()
	  {
		  
		  Node node = null;
		  try {
		  	node = (Node)super.clone();
		  	((NodeImpl)node).record = (NodeRecord)record.clone();
			return node;
		  }
		  catch(CloneNotSupportedException cnse)
		  {
		  	cnse.printStackTrace();
			return node;
		  }  			
		 
	  }
	  
		public boolean isEnableLinkedCatalog()
		{
			return record.isEnableLinkedCatalog();
		}


		public void setEnableLinkedCatalog(boolean enableLinkedCatalog) {
			
			 record.setEnableLinkedCatalog(enableLinkedCatalog);
		}

		public String getLinkedCatalog() {
			
			return record.getLinkedCatalog();
		}

		public void setLinkedCatalog(String linkedCatalog) {
			
		   record.setLinkedCatalog(linkedCatalog);
		}

		public boolean isUseInherited() {
			return record.isUseInherited();
		}
		public void setUseInherited(boolean useInherited) {
			record.setUseInherited(useInherited);
		}
}
