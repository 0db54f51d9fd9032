package jet.server.jrc.security.config.intf;

/**
 * One configured security provider: its key (a SecurityConfiguration name), the class to
 * instantiate and whether it is active.
 */
public interface ProviderDescriptor {

	public String getProviderName();

	public String getProviderClassName();

	/**
	 * SecurityXMLReader makes this true when the active attribute is missing.
	 */
	public boolean isActive();
}
