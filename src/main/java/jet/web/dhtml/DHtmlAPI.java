package jet.web.dhtml;

import jet.server.api.ResourceManager;
import jet.server.api.UserPreferenceManager;

/**
 * The DHTML API of the report server in this process: the simple API, bound to the server's preference and
 * resource managers.
 */
public interface DHtmlAPI extends SimpleDHtmlAPI {
	void setUserPreferenceManager(UserPreferenceManager userPreference);

	/**
	 * The manager of DHTML preferences, kept apart from the general user preferences set above.
	 */
	void setUserDHTMLPreferenceManager(UserPreferenceManager dhtmlupm);

	void setResourceManager(ResourceManager manager);
}
