package jet.server.jrrmisvr;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;

import jet.server.api.UserPreferenceManager;
import jet.server.api.rmi.RemoteUserPreferenceManager;

/**
 * UserPreferenceManager proxy.
 */
public class JRUserDHTMLPreferenceManager implements UserPreferenceManager {
    /**
     * Every call is forwarded to this stub; it is assigned only once, in the constructor.
     */
    private RemoteUserPreferenceManager remote = null;

    public JRUserDHTMLPreferenceManager(RemoteUserPreferenceManager remote) {
        this.remote = remote;
    }

    /**
     * Get the default user preferences.
     * @return Properties the default user preferences
     */
    public Properties getDefaultUserPreference() {
        Properties ret = null;
        try {
            ret = remote.getDefaultUserPreference();
        } catch (RemoteException e) {
            // Logged only, so a null return can mean a remote failure as well as missing
            // preferences.
            ServiceLogger.logError(e);
        }

        return ret;
    }

    /**
     * Get the user preferences of the specified user.
     * @param user user name
     * @return Properties the user preferences
     */
    public Properties getUserPreference(String user) {
        Properties ret = null;
        try {
            ret = remote.getUserPreference(user);
        } catch (RemoteException e) {
            // Logged only, so a null return can mean a remote failure as well as an unknown user.
            ServiceLogger.logError(e);
        }

        return ret;
    }

    /**
     * Save the default user preferences to the preference file.
     * @param preference user preferences
     * @throws IOException when fails to save the preferences
     */
    public void saveDefaultUserPreference(Properties preference) throws IOException {
        try {
            remote.saveDefaultUserPreference(preference);
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            // The failure is rethrown as IOException so callers handle a network failure like a
            // failed save; only the message is kept, not the cause.
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Save the user preferences to the preference file.
     * @param user user name
     * @param preference user preferences
     * @throws IOException when fails to save the preferences
     */
    public void saveUserPreference(String user, Properties preference) throws IOException {
        try {
            remote.saveUserPreference(user, preference);
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
            // The failure is rethrown as IOException with the message only; the original stack
            // trace is in the error log.
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Tell whether or not to use default user preference for the specified user.
     * @param user user name
     * @return true if to use default user preference
     */
    public boolean useDefaultUserPreference(String user) {
        // Stays false when the remote call fails, so the user's own preferences are used.
        boolean ret = false;
        try {
            ret = remote.useDefaultUserPreference(user);
        } catch (RemoteException e) {
            ServiceLogger.logError(e);
        }

        return ret;
    }
}
