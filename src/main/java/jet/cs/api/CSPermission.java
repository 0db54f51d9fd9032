/*
 * Constants for access control: DENY and ALLOW outcomes, text tags for seven permission kinds, and
 * integer codes 0 to 6 for the same kinds.
 */
package jet.cs.api;

public interface CSPermission
{

	public final static int DENY  = 0;
	public final static int ALLOW = 1;


	public static final String TAG_VISIBLE  = "visible";
	public static final String TAG_READ     = "read";
	public static final String TAG_WRITE    = "write";
	public static final String TAG_DELETE   = "delete";
	public static final String TAG_EXECUTE  = "execute";
	public static final String TAG_SCHEDULE = "schedule";
	public static final String TAG_GRANT    = "grant";

	public final static int VISIBLE  = 0;
	public final static int READ     = 1;
	public final static int WRITE    = 2;
	public final static int EXECUTE  = 3;
	public final static int SCHEDULE = 4;
	public final static int DELETE   = 5;
	public final static int GRANT    = 6;

	/**
	 * Listed in code order, so permissionTypes[i] equals i. The tags above are in a different
	 * order and do not line up with these indexes.
	 */
	public final static int[] permissionTypes = { VISIBLE, READ, WRITE, EXECUTE,
	                                              SCHEDULE, DELETE, GRANT };
}
