/*
 * Declares storage of per-user preference Properties and of one default set; both save methods may
 * throw IOException.
 */
package jet.server.api;

import java.io.IOException;
import java.util.Properties;

public interface UserPreferenceManager
{
    public Properties getUserPreference(String userName);
    public void saveUserPreference(String userName, Properties pPreference) throws IOException;
    public Properties getDefaultUserPreference();
    public void saveDefaultUserPreference(Properties pPreference) throws IOException;
    public boolean useDefaultUserPreference(String userName);
}
