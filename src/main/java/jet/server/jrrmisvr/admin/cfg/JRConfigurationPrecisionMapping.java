/*
 * Wraps a RemoteConfigurationPrecisionMapping so that precision settings, keyed by an int percent
 * argument, can be read and changed through ConfigurationPrecisionMapping without handling
 * RemoteException. Each method passes its arguments unchanged to the matching remote method, logs
 * any RemoteException with ServiceLogger.logError, and then falls back to 0 or false. No range
 * check is made on percent or digit here, so every value, including a negative one, is passed
 * through.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.ConfigurationPrecisionMapping;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationPrecisionMapping;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigurationPrecisionMapping implements
        ConfigurationPrecisionMapping {
    private RemoteConfigurationPrecisionMapping remote;

    public JRConfigurationPrecisionMapping(
            RemoteConfigurationPrecisionMapping remote) throws Exception {
        this.remote = remote;
    }

    public int getPrecision(int percent) {
        try {
            return remote.getPrecision(percent);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        // A fallback of 0 cannot be told apart from a configured value of 0.
        return 0;
    }

    public int getCustomizedPrecision(int percent) {
        try {
            return remote.getCustomizedPrecision(percent);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return 0;
    }

    public void setPrecision(int percent, int digit) {
        try {
            remote.setPrecision(percent, digit);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void enableCustomizedPrecision(boolean set) {
        try {
            remote.enableCustomizedPrecision(set);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    /**
     * Takes a flag per percent value, unlike enableCustomizedPrecision above, which takes a single
     * flag with no percent argument.
     */
    public void enableFormatCustomizedPrecision(int percent, boolean set) {
        try {
            remote.enableFormatCustomizedPrecision(percent, set);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public boolean isFormatPrecisionCustomized(int percent) {
        try {
            return remote.isFormatPrecisionCustomized(percent);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public boolean isPrecisionCustomized() {
        try {
            return remote.isPrecisionCustomized();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }
}
