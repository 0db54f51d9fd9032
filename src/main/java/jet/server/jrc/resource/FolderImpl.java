/*
 * Folder node in the resource tree. It keeps its children in a Hashtable keyed by name and folder
 * settings in a FolderRecord. Keys are uppercased, which makes lookups case-insensitive, except in
 * the folder whose absolute path is "/USERFOLDERPATH", which keeps exact names. setParent derives
 * the absolute path, and setAbsolutePath turns on that exact-name mode, so the path should be set
 * before children are added or the keys will mix forms. Archive, share and dynamic-resource
 * settings are read and changed through the record, and some getters apply policy rules on top of
 * it.
 */
package jet.server.jrc.resource;

import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.server.api.PathInfo;
import jet.server.db.resource.FolderRecord;
import jet.server.intf.resource.Folder;
import jet.server.intf.resource.Node;
import jet.server.intf.security.User;

public class FolderImpl extends NodeImpl implements Folder {
  private FolderRecord record;
  private Hashtable children;
  /**
   * Set only by the no-argument constructor.
   */
  private boolean fakeFolder = false;
  /**
   * When true, child keys are stored and looked up with their exact case.
   */
  private boolean userFolderRoot = false;

  public FolderImpl() {
    this(new FolderRecord());
    fakeFolder = true;
  }

  /**
   * The superclass stores the argument as the absolute path, and node type 1 goes into the
   * superclass record. This class keeps a separate fresh FolderRecord.
   */
  public FolderImpl(String name) {
    super(name);
    setNodeType((byte) 1);
    record = new FolderRecord();
    children = new Hashtable();
  }

  public FolderImpl(FolderRecord record) {
    super(record);
    this.record = record;
    children = new Hashtable();
  }

  public void remove() {
    record = null;
    children.clear();
    super.remove();
  }

  public String getRealPath() {
    return record.getRealPath();
  }

  public void setRealPath(String realPath) {
    record.setRealPath(realPath);
  }

  public void addChild(Node node) {
    // Hashtable.contains compares values, so a node whose equals, which compares IDs, matches an
    // existing child is skipped. A different node with the same key replaces the old one.
    if (!children.contains(node)) {
    	// for user datasource folder, case sensitive.
    	if(userFolderRoot)
    		children.put(node.getName(), node);
    	else
    		children.put(node.getName().toUpperCase(), node);
    }
  }

  /**
   * The user argument is not consulted; every child is returned.
   */
  public Vector getChildren(User user) {
    Vector legalChildren = new Vector();
    for (Enumeration enumer = children.elements(); enumer.hasMoreElements();) {
      legalChildren.addElement(enumer.nextElement());
    }
    return legalChildren;
  }

  public synchronized Vector getChildren() {
    Vector legalChildren = new Vector();
    for (Enumeration enumer = children.elements(); enumer.hasMoreElements();) {
      Node node = (Node) enumer.nextElement();
        legalChildren.addElement(node);
    }
    return legalChildren;
  }

  public boolean removeChild(Node node) {
  		// The key must be built the same way addChild built it, or the child will not be found.
  		String key = userFolderRoot ? node.getName() : node.getName().toUpperCase();
  		if(children.containsKey(key))
  		{
  			children.remove(key);
  			return true;
  		}
  		return false;
  }

  public String getOwnerName() {
    return record.getOwnerName();
  }

  public void setOwnerName(String ownerName) {
    record.setOwnerName(ownerName);
  }

  /**
   * Grants access when the record's owner name equals the user's name or isValidAdminUser returns
   * true. perm is not examined.
   */
  public boolean checkPermission(User user, Permission perm) {
    String userName = this.getOwnerName();
    if (userName != null && userName.equals(user.getName())
      || isValidAdminUser(user)) {
      return true;
    }
    return false;
  }
  public String toString()
  {
  	return "FolderImpl@"+hashCode()+"["+super.toString()+", childNum="+children.size()+", isRoot="+isRoot()+"]";
  }
  public boolean hasChild(String name)
  {
  	// A null name throws here unless this is the user folder root.
  	return children.containsKey(userFolderRoot ? name : name.toUpperCase());
  }
  
  public Node getChild(String name)
  {
  		if(userFolderRoot)
  			return (Node) children.get(name);
  		return (Node) children.get(name.toUpperCase());
  }
	/**
	 * Example: parent path "/" gives "/reports", and parent "/a" gives "/a/reports". The path
	 * comes from the record's name.
	 */
	public void setParent(Node parent)
	{
		super.setParent(parent);
		String parentPath = parent.getAbsolutePath();
		if(!parentPath.endsWith("/"))
			parentPath += "/";
		setAbsolutePath(parentPath + record.getName());
	}
  public PathInfo toPathInfo(String userId){
	  // Starts from the base node fields, then adds the folder settings through the getters, so
	  // the values carry the policy rules in isArchiveNewVersion and getMaxVersionAmount.
	  PathInfoImpl pi = super.getPathInfo(userId);
	  pi.setRealPath(getRealPath());
	  pi.setArchiveNewVersion(isArchiveNewVersion());
	  pi.setMaxVersionAmount(getMaxVersionAmount());
	  pi.setEnableArchivePolicy(isEnableArchivePolicy());
	  pi.setShared(isShared());
	  pi.setEnableDynamicResource( isEnableDynamicResource());
	  return pi;
  }
  
  public Vector getPublicChildren()
  {
	  	Vector legalChildren = new Vector();
	  	// Strips the leading "/" so the value can be compared with the uppercased child keys.
	  	String userDSPath = "/USERFOLDERPATH".substring(1);
	  	for (Enumeration enumer = children.keys(); enumer.hasMoreElements();) {
	  		String key = (String)enumer.nextElement();
	  		if(!key.equals(userDSPath.toUpperCase()))
	  			legalChildren.addElement(children.get(key));
	  	}
	  	return legalChildren;
  }
	 /**
	  * Real path is compared without regard to case. If any one of the six values differs, all six
	  * are written back, and the method reports true.
	  */
	 public boolean setProperties(Hashtable params) { 
		  int maxVersionAmount = CSUtil.parseInt((String)params.get("jrs.maxversion"), 0);
		  boolean isArchiveNewVersion = CSUtil.getBoolean((String)params.get("jrs.archive_new_version"), false);
		  String realPath = (String)params.get("jrs.node_real_path");
		  boolean isEnableArchivePolicy = CSUtil.getBoolean((String)params.get("jrs.enable_archive_policy"), false);
		  boolean shared = CSUtil.getBoolean((String)params.get("jrs.node_share"), false);
		  boolean enableDynamicResource = CSUtil.getBoolean((String)params.get("jrs.enable_dynamic_resource"), false);
		  boolean isChanged = false;
		  
		  if(	maxVersionAmount != record.getMaxVersionAmount() || 
				isArchiveNewVersion != record.isArchiveNewVersion() ||
				realPath == null && record.getRealPath() != null ||
				realPath != null && !realPath.equalsIgnoreCase(record.getRealPath()) ||
				isEnableArchivePolicy != record.isEnableArchivePolicy() ||
				shared != record.isShared() ||
				enableDynamicResource != record.isEnableDynamicResource()) {
			  isChanged = true;
			  record.setMaxVersionAmount(maxVersionAmount);
			  record.setArchiveNewVersion(isArchiveNewVersion);
			  record.setRealPath(realPath);
			  record.setEnableArchivePolicy(isEnableArchivePolicy);
			  record.setShared(shared);
			  record.setEnalbeDynamicResource(enableDynamicResource);
		  }
		  return isChanged;
	  }
  /**
   * Archiving counts as on whenever the archive policy is disabled. Only with the policy enabled
   * does the stored flag decide.
   */
  public boolean isArchiveNewVersion()
  {
	  if(isEnableArchivePolicy())
		  return record.isArchiveNewVersion(); 
	  return true;
  }

  public boolean isEnableArchivePolicy() {
	  return record.isEnableArchivePolicy();
  }
  
	/**
	 * Example: with the policy enabled and archiving off, this returns 0 whatever is stored. With
	 * the policy disabled, the stored amount is returned.
	 */
	public int getMaxVersionAmount()
	{
		if(isArchiveNewVersion())
			return record.getMaxVersionAmount(); 
		return 0;
	}
	public void setMaxVersionAmount(int maxVersionAmount)
	{
		record.setMaxVersionAmount(maxVersionAmount);
	}
	
	public boolean isShared()
	{
		return record.isShared();
	}
	
	public void setShared(boolean shared)
	{
		record.setShared(shared);
	}

	/**
	 * Uses the uppercase key form for both the old and the new name. Nothing changes when the old
	 * key is absent.
	 */
	public void replaceChildName(String oldName, String newName )
	{
		Object obj = children.remove(oldName.toUpperCase());
		if(obj != null) 
			children.put(newName.toUpperCase(), obj);
	}
	
	public boolean isEnableDynamicResource()
	{
		return record.isEnableDynamicResource();
	}
	
	
	  public void setEnableDynamicResource(boolean enableDynamicResource)
	  {
		  record.setEnalbeDynamicResource(enableDynamicResource);
	  }
	  
	  public boolean isFakeFolder()
	  {
		  return fakeFolder;
	  }
	  
	  /**
	   * Matching is exact and case-sensitive on the full path, and the flag is only ever set,
	   * never cleared.
	   */
	  public void setAbsolutePath(String absolutePath)
	  {
		  super.setAbsolutePath(absolutePath);
		  if(getAbsolutePath().equals("/USERFOLDERPATH"))
			  userFolderRoot = true;
	  }
}
