package jet.server.jrc.security.event;

/**
 * Builds the topic names of the security events.
 */
public class EventUtil {

	/**
	 * @return the topic of the realm's events of that kind: the realm name and the key joined by
	 *         a dot, so each realm has its own topic
	 */
	public static String createTopic(String realmName, String key) {
		// For example, realm "sales" and key "user" give "sales.user".
		return realmName + "." + key;
	}
}
