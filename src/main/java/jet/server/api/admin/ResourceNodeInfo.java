package jet.server.api.admin;

public interface ResourceNodeInfo {

	/**
	 * Tri-state int values: -1, 1 and 0. They have the same int type that reachable() returns.
	 */
	public final static int UNKNOWN = -1;
	public final static int TRUE = 1;
	public final static int FALSE = 0;

	/**
	 * Node kinds run from 1 to 3. The resource kinds below reuse the same numbers, so compare a
	 * value only with constants from its own set.
	 */
	public final static byte NODE_FOLDER = 1;
	public final static byte NODE_RESOURCE = 2;
	public final static byte NODE_VERSION = 3;
	
	public final static byte RESOURCE_CATALOG = 1;
	public final static byte RESOURCE_REPORT = 2;
	public final static byte RESOURCE_RESULT = 3;
	
	
	public boolean isResourceNode();
	
	public boolean isCatalog();
	
	public boolean isDir();
	
	public boolean isFile();

	public boolean isReport();
	
	public boolean isHidden();
	
	public String getRealPath();
	
	public boolean isReachableOfSubNodes();
	
	public int reachable();
	
	/**
	 * Get node's original name
	 * @return
	 */
	public String getName();
	
	/**
	 * Get full name with path of a node
	 * @return
	 */
	public String getFullName();
	
	/**
	 * Get formatted name of a node
	 * @return
	 */
	public String getFmtName();
	
	/**
	 * Get full formatted name with path of a node
	 * @return
	 */
	public String getFullFmtName();
	
	/**
	 * Get description of a node
	 * @return
	 */
	public String getDescription();
	
	public boolean isMapSharedDisk();
	
}
