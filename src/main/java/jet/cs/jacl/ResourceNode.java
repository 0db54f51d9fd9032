package jet.cs.jacl;

import java.util.Hashtable;

/**
 * A node of a ResourceTree: its id, name, parent id, children by id and, if it has one, its own
 * access control list (a node without one inherits its parent's).
 */
public class ResourceNode {
	private String nodeId;
	private String name;
	private String parentNodeId;
	private JAcl acl;
	/**
	 * Children are kept by node id, so a second child with the same id replaces the first.
	 */
	private Hashtable children = new Hashtable();

	public ResourceNode(String nodeId, String name, JAcl acl) {
		this.nodeId = nodeId;
		this.name = name;
		this.acl = acl;
	}

	public String getNodeId() {
		return nodeId;
	}

	public String getNodeParentId() {
		return parentNodeId;
	}

	public void setParentNodeId(String parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	public void rename(String newName) {
		this.name = newName;
	}

	public JAcl getJAcl() {
		return acl;
	}

	/**
	 * @return the child, now under this node
	 */
	public ResourceNode addChild(ResourceNode child) {
		// The parent id is set before the child is stored. A former parent keeps the child in its
		// own table.
		child.setParentNodeId(nodeId);
		children.put(child.getNodeId(), child);
		return child;
	}

	public boolean removeChild(String childId) {
		// Only the entry is dropped. The child's parent id stays as it was.
		return children.remove(childId) != null;
	}
}
