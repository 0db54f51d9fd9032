/*
 * Holds one drill group's name and its ordered list of DrillPathNode entries, where the last node
 * counts as the current position. Nodes are appended or inserted by index and found by a linear
 * scan on name, and getNodes() hands out the node list directly.
 */
package jet.web.dhtml.drillpath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述一个钻取组要显示的路径信息
 *
 */
public class DrillPath implements Serializable{
	
	private static final long serialVersionUID = 6073609401034781560L;
	private String _groupName;
	private List _nodes;
	
	public DrillPath(String groupName) {
		_nodes = new ArrayList();
		_groupName = groupName;
	}
	
	public String getGroupName() {
		return _groupName;
	}
	
	public void setGroupName(String groupName) {
		_groupName = groupName;
	}
	
	public DrillPathNode getNode(int index) {
		return (DrillPathNode) _nodes.get(index);
	}
	
	/**
	 * Null when the path has no nodes; otherwise the node at size() - 1, so with three nodes it is
	 * the third.
	 */
	public DrillPathNode getCurrentNode() {
		DrillPathNode node = null;
		if(size() > 0) {
			node = getNode(size() - 1);
		}
		return node;
	}
	
	public boolean addNode(DrillPathNode node) {
		return _nodes.add(node);
	}
	
	public DrillPathNode addNode(String name, String displayName) {
		DrillPathNode node = new DrillPathNode(name, displayName);
		addNode(node);
		return node;
	}
	
	public void addNode(int index, DrillPathNode node) {
		_nodes.add(index, node);
	}
	
	public DrillPathNode addNode(int index, String name, String displayName) {
		DrillPathNode node = new DrillPathNode(name, displayName);
		addNode(index, node);
		return node;
	}
	
	public DrillPathNode removeNode(int index) {
		return (DrillPathNode) _nodes.remove(index);
	}
	
	/**
	 * Returns the live list, so changes made through it alter this path.
	 */
	public List getNodes() {
		return _nodes;
	}
	
	public boolean contains(String nodeName) {
		return indexOf(nodeName) >= 0;
	}
	
	/**
	 * Returns the first position whose node name equals nodeName, else -1; nodeName must be
	 * non-null.
	 */
	public int indexOf(String nodeName) {
		int index = -1;
		for(int i = 0; i < size(); i++) {
			DrillPathNode node = getNode(i);
			if(nodeName.equals(node.getName())) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	public void clear() {
		_nodes.clear();
	}
	
	public int size() {
		return _nodes.size();
	}
	
	public String toString() {
		// Yields [group: (...), (...)] with a comma between nodes and none after the last.
		StringBuffer sb = new StringBuffer("[");
		sb.append(_groupName).append(": ");
		for(int i = 0; i < size(); i++) {
			DrillPathNode node = getNode(i);
			sb.append(node.toString());
			if(i != size() - 1) {
				sb.append(", ");
			}
		}
		sb.append("]");
		return sb.toString();
	}
}
