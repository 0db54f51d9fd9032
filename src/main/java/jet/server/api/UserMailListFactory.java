package jet.server.api;

/**
 * A user class (system property com.jinfonet.mailListFactory) that gives the mail addresses of
 * the users, groups and roles.
 */
public interface UserMailListFactory
{
	/**
	 * param has no type here, so the factory and its callers must agree on what it holds.
	 */
	public UserMailList getInstance(Object param);
}
