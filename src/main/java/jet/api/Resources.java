package jet.api;

import java.util.Hashtable;

import jet.universe.JetUDBTreeNode;

/**
 * Resources
 * 
 */
class Resources {
	JetUDBTreeNode[] nodes;
	int count;
	// nodes keyed by upper-case resource name
	Hashtable nodesByName;
	
	/**
	 * instantiates object with NODES is distributed for 4 elements.
	 * 
	 */
	public Resources() {
		this.nodes = new JetUDBTreeNode[4];
		count = 0;
		nodesByName = new Hashtable();
	}
	
	/**
	 * add node
	 * @param node object include information of connection and query
	 */
	public void add(JetUDBTreeNode node) {
		insert(node, count);
	}
	
	/**
	 * remove node
	 * @param node object include information of connection and query
	 * @return node
	 */
	public JetUDBTreeNode remove(JetUDBTreeNode node) {
		return remove(indexOf(node)) ? node : null;
	}
	
	/**
	 * remove node at some position
	 * @param i index of node will be remove
	 * @return boolean
	 */
	public boolean remove(int i) {
		if(i >= 0 && i < count) {
			JetUDBTreeNode node = nodes[i];
			// The name key is dropped before the array shift so the map and the array stay in
			// step.
			nodesByName.remove(node.getResourceName().toUpperCase());
			if(i < count -1) System.arraycopy(nodes,i+1,nodes,i,count-i-1);
			count--;
			return true;
		}else return false;
	}
	
	/**
	 * insert node to index node
	 * @param node object include information of connection and query
	 * @param i position
	 * @return boolean
	 */
	public boolean insert(JetUDBTreeNode node, int i) {
		// A duplicate name is rejected before the position is checked. getResourceName must be
		// non-null.
		if (nodesByName.get(node.getResourceName().toUpperCase()) != null)
			return false;
		
		if(i >= 0 && i <= count) {
			if(nodes == null) nodes = new JetUDBTreeNode[4];
			if(nodes.length == count){
				// Doubles when full; an empty array starts at 4.
				JetUDBTreeNode[] temp = new JetUDBTreeNode[count == 0 ? 4 : count + count];
				System.arraycopy(nodes, 0, temp, 0, count);
				nodes = temp;
			}
			
			if(i != count) {
				System.arraycopy(nodes, i, nodes, i + 1, count - i);
				nodes[i] = node;
				count++;
			} else nodes[count++] = node;
			
			// The name is registered only after the node is placed, so a rejected position leaves
			// the map unchanged.
			nodesByName.put(node.getResourceName().toUpperCase(), node);					
			return true;
		}
		return false;
	}
	
	/**
	 * put node into ndoes
	 * @param node object include information of connection and query
	 * @param i position
	 * @return boolean
	 */
	public boolean set(JetUDBTreeNode node, int i) {
		if(i >= 0 && i < count) {
			Object existing = nodesByName.get(node.getResourceName().toUpperCase());
			if (existing != null && existing != nodes[i])
				return false;
			nodesByName.remove(nodes[i].getResourceName().toUpperCase());
			nodes[i] = node;
			nodesByName.put(node.getResourceName().toUpperCase(), node);								  	  	
			return true;
		} else if(i == count) {
			// i == count appends through add.
			add(node);
			return true;
		}else return false;
	}
	
	/**
	 * get node from node list
	 * @param i index of node
	 * @return JetUDBTreeNode
	 */
	public JetUDBTreeNode get(int i) {
		if(i >= 0 && i < count)
			return nodes[i];
			
		return null;
	}
	
	/**
	 * get length of node
	 * @return int
	 */
	public int getLength() {
		return count;
	}
	
	/**
	 * get index of node
	 * @param node object include information of connection and query
	 * @return index 
	 */
	public int indexOf(JetUDBTreeNode node) {
		// Matches by identity, scanning from the end.
		for(int i = count; --i >= 0;)
			if(node == nodes[i])
				return i;
				
		return -1;
	}
	
	/**
	 * Clear
	 */
	public void clear() {
		// Clears the map together with the array so a cleared name can be added again.
		nodesByName.clear();
		nodes = new JetUDBTreeNode[4];
		count = 0;
	}
	
}
