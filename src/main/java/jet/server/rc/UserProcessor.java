package jet.server.rc;

/**
 * The name of the console's user list action, linked from the menu tree.
 */
public class UserProcessor {
	public static String IDS_LIST_USER = "ListUser";
}
