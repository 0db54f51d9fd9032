/*
 * Presents the server's performance settings through ConfigurationPerformance by forwarding each
 * call to a RemoteConfigurationPerformance held since construction. The wrapper keeps no state of
 * its own, so every read goes back to the remote side and every write takes effect only there. A
 * RemoteException from any call is logged with ServiceLogger.logError and then swallowed. Boolean
 * getters then answer false, Vector getters answer null, and void methods return normally as if
 * the call had succeeded.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationPerformance;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigurationPerformance implements ConfigurationPerformance {
    /**
     * Shared by all methods and never reassigned after the constructor. A null reference fails
     * with NullPointerException, which is not caught.
     */
    private RemoteConfigurationPerformance remote;

    public JRConfigurationPerformance(RemoteConfigurationPerformance remote) throws Exception {
        this.remote = remote;
    }

    public boolean getEnablePreloadFont() {
        try {
            return remote.getEnablePreloadFont();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public boolean getPreloadCatalogClass() {
        try {
            return remote.getPreloadCatalogClass();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public Vector getPreloadCatalogsName() {
        try {
            return remote.getPreloadCatalogsName();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        // Null signals a failed remote call, so callers iterating the result must check it first.
        // Otherwise the Vector reference received from the remote call is returned as is.
        return null;
    }

    public boolean getPreloadDsoClass() {
        try {
            return remote.getPreloadDsoClass();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public boolean getPreloadEngineClass() {
        try {
            return remote.getPreloadEngineClass();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public boolean getPreloadReportClass() {
        try {
            return remote.getPreloadReportClass();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public Vector getPreloadReportsName() {
        try {
            return remote.getPreloadReportsName();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    /**
     * Forwards a reload request to the remote side. A RemoteException is only logged, so the
     * caller gets no signal that the reload did not happen.
     */
    public void loadProperties() {
        try {
            remote.loadProperties();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setEnablePreloadFont(boolean value) {
        try {
            remote.setEnablePreloadFont(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setPreloadCatalogClass(boolean value) {
        try {
            remote.setPreloadCatalogClass(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    /**
     * The Vector is handed to the remote call as given, including null. The wrapper does not
     * inspect or validate its contents.
     */
    public void setPreloadCatalogsName(Vector value) {
        try {
            remote.setPreloadCatalogsName(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setPreloadDsoClass(boolean value) {
        try {
            remote.setPreloadDsoClass(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setPreloadEngineClass(boolean value) {
        try {
            remote.setPreloadEngineClass(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setPreloadReportClass(boolean value) {
        try {
            remote.setPreloadReportClass(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setPreloadReportsName(Vector value) {
        try {
            remote.setPreloadReportsName(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }
    
    public void setCompressIO(boolean set)
    {
    	try {
    		remote.setCompressIO(set);
    	} catch(RemoteException ex) {
    		ServiceLogger.logError(ex);
    	}
    }

    /**
     * Follows the same pattern as the other boolean getters: false is both a real setting and the
     * value reported after a logged RemoteException.
     */
    public boolean getCompressIO()
    {
    	try {
    		return remote.getCompressIO();
    	} catch(RemoteException ex) {
    		ServiceLogger.logError(ex);
    	}
    	return false;
    }

}
