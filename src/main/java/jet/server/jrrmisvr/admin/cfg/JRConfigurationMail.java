/*
 * Adapts a RemoteConfigurationMail to the local ConfigurationMail interface, so callers never have
 * to handle RemoteException. Every getter and setter forwards one call to the held remote object.
 * When that call throws RemoteException, the error goes to ServiceLogger.logError and a fallback
 * is used instead: false for booleans, 0 for ints, null for String and Vector, and nothing for
 * setters. As a result, a caller cannot tell a failed remote call from a stored 0, false or null,
 * and a failed setter leaves no trace beyond the log.
 */
package jet.server.jrrmisvr.admin.cfg;

import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.admin.cfg.ConfigurationMail;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationMail;
import jet.server.jrrmisvr.ServiceLogger;

public class JRConfigurationMail implements ConfigurationMail {
    /**
     * Set once by the constructor and used by every method. It is never null-checked, so a null
     * here makes each call throw NullPointerException, which the RemoteException handlers do not
     * catch.
     */
    private RemoteConfigurationMail remote;

    /**
     * Only stores the reference. Nothing here can raise the declared Exception, and no remote call
     * is made until a getter or setter runs.
     */
    public JRConfigurationMail(RemoteConfigurationMail remote) throws Exception {
        this.remote = remote;
    }

    public boolean getAuthentication() {
        try {
            return remote.getAuthentication();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public int getDefaultMailFormat() {
        try {
            return remote.getDefaultMailFormat();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        // Zero is the fallback on failure, so it cannot be told apart from a format value of 0
        // returned by the remote side.
        return 0;
    }

    public boolean getEnableCompress() {
        try {
            return remote.getEnableCompress();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return false;
    }

    public String getMailBox() {
        try {
            return remote.getMailBox();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public Vector getMailFormats() {
        try {
            return remote.getMailFormats();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        // The Vector is returned as the remote call gives it, and null means that call failed, so
        // callers must check before iterating.
        return null;
    }

    public int getMailPort() {
        try {
            return remote.getMailPort();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return 0;
    }

    public String getMailServer() {
        try {
            return remote.getMailServer();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return null;
    }

    public int getMaxMailSize() {
        try {
            return remote.getMaxMailSize();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
        return 0;
    }

    public void setAuthentication(boolean value) {
        try {
            remote.setAuthentication(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setEnableCompress(boolean value) {
        try {
            remote.setEnableCompress(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setMailBox(String mbox) {
        try {
            remote.setMailBox(mbox);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setMailFormat(int format) {
        try {
            remote.setMailFormat(format);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setMailPort(int value) {
        try {
            remote.setMailPort(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setMailServer(String host) {
        try {
            remote.setMailServer(host);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setMaxMailSize(int value) {
        try {
            remote.setMaxMailSize(value);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }
}
