package jet.server.intf.resource;

import java.security.acl.Permission;
import java.util.Hashtable;

import jet.server.api.PathInfo;
import jet.server.intf.security.User;

/**
 * A node of the server's resource tree (a folder, a resource or a version), found by its
 * absolute path and protected by an access control list.
 */
public interface Node {
    /** @return the node's id in the resource tables */
    public int getID();

    /**
     * The name of the node alone; getAbsolutePath gives its full path.
     */
    public String getName();

    public String getDescription();

    /** @return the kind of node (folder, resource, version ...) */
    public byte getNodeType();

    /** @return the path of the node from the root of the tree */
    public String getAbsolutePath();

    /** @return the parent node, null for the root */
    public Node getParent();

    /**
     * True for the one node whose getParent is null.
     */
    public boolean isRoot();

    /** @return true if the node is made on the fly from a dynamic resource, not stored */
    public boolean isDynamic();

    /**
     * Both the owner and the creator count for isOwnerOrCreator, and they can be different users.
     */
    public String getOwnerName();

    public String getCreatorName();

    /** @return true if the user owns or created the node */
    public boolean isOwnerOrCreator(String userName);

    /** @return the id of the access control list protecting the node */
    public int getAclID();

    /**
     * Points the node at another access control list.
     */
    public void setAclID(int aclId);

    /** @return true if the user has the permission on the node */
    public boolean checkPermission(User user, Permission perm);

    /**
     * True if the node takes its permissions from its ancestors rather than from its own list.
     */
    public boolean isUseInherited();

    /**
     * getLinkedCatalog only holds a value that applies while this is true.
     */
    public boolean isEnableLinkedCatalog();

    public String getLinkedCatalog();

    /**
     * Sets the node's name and description from the request parameters.
     * @return true if anything changed
     */
    public boolean setNodeProperties(Hashtable params);

    /**
     * Sets the node's linked catalog settings from the request parameters.
     * @return true if anything changed
     */
    public boolean setDefaultLinkedCatalogProps(Hashtable params);

    /**
     * Sets the node's own settings (real path, version archive, dynamic resource ...) from the
     * request parameters.
     * @return true if anything changed
     */
    public boolean setProperties(Hashtable params);

    /** @return the node as the user sees it through the server API */
    public PathInfo toPathInfo(String userId);

    /** Drops what the node holds once it is taken out of the tree. */
    public void remove();
}
