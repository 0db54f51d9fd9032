package jet.server.resource;

/**
 * What ResourceTreeMan.getNodeInfo finds for a formatted node name such as "(R)/(R)a/(D)b": the
 * last resource node on the path and, below it, the virtual node's name, type and path.
 */
public class NodeInfo {
	/** "R" for a resource node, else "C", "D", "F" or "Rpt" with "H" added when not reachable */
	public String nodetype;
	/** the node's own name */
	public String name;
	/** the formatted name that was looked up */
	public String fullFmtdName;
	/** the resource node itself, or the last resource node above a virtual node */
	public RptResourceNode rscNode;
	/** 1 reachable, 0 not reachable, -1 unknown (a node deeper than the first virtual level) */
	public int reachable;
	/** the virtual node's path relative to rscNode */
	public String relativePath;
}
