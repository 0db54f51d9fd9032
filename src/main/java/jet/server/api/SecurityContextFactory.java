package jet.server.api;

/**
 * A user class (system property com.jinfonet.securityContextFactory) that gives the security
 * context a task runs in.
 */
public interface SecurityContextFactory
{
	/**
	 * Returns the context one user's run executes in; it may be sent over RMI, as SecurityContext
	 * is Serializable.
	 */
	public SecurityContext getSecurityContext(String uid, String catalog, String report, int taskType);
}
