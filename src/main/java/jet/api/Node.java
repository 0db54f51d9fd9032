package jet.api;

/**
 * One entry of the handle walk in API.getHandles: a handle and the depth still left below it.
 */
class Node
{
	/** The depth left below the handle. */
	int I;
	/** The handle. */
	String Z;

	/**
	 * Parameters come handle first, then the depth left.
	 */
	Node(String handle, int depth)
	{
		Z = handle;
		I = depth;
	}
}
