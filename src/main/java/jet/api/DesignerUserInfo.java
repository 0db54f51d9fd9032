package jet.api;

/**
 * The user id and key a Designer hands to the licence check.
 */
public class DesignerUserInfo
{
	String uid;
	String key;

	public DesignerUserInfo(String uid)
	{
		// No key given, so the key stays null.
		this(uid, null);
	}

	public DesignerUserInfo(String uid, String key)
	{
		this.uid = uid;
		this.key = key;
	}
}
