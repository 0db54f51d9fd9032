package jet.server.jrrmisvr;

import java.rmi.RemoteException;

import jet.server.api.SecurityWebAdaptor;
import jet.server.api.rmi.RemoteSecurityWebAdaptor;

/**
 * Security web adaptor proxy.
 * @see jet.server.api.SecurityWebAdaptor
 */
public class JRSecurityWebAdaptor implements SecurityWebAdaptor {

    private RemoteSecurityWebAdaptor remote = null;

    /**
     * Constructor.
     * @param remote RemoteSecurityWebAdaptor
     */
    public JRSecurityWebAdaptor(RemoteSecurityWebAdaptor remote) {
        this.remote = remote;
    }

    /**
     * Check if the sheet is being edited.
     * @param sheetId sheet id
     * @return true if the sheet is in being edited.
     */
    public boolean isEditing(int sheetId) {
        try {
            return remote.isEditing(sheetId);
        } catch (RemoteException e) {
            // A failed remote call is logged and reported as not editing, so callers cannot tell a
            // network failure from an idle sheet.
            ServiceLogger.logError(e);
            return false;
        }
    }
}
