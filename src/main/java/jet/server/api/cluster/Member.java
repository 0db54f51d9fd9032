package jet.server.api.cluster;

import java.io.Serializable;

/**
 * A server of the cluster: its name, where it is reached (host and RMI port) and its role (admin
 * server, backup admin server or plain member). Members travel over RMI, so they are Serializable.
 */
public interface Member extends Serializable {
    /** @return the server's name in the cluster */
    public String getServerName();

    /** @return the host the server runs on */
    public String getHost();

    /** @return the server's RMI port */
    public String getPort();

    /** @return true if this is the cluster's admin server */
    public boolean isAdmin();

    /** @return true if this server is a backup of the admin server */
    public boolean isBackupAdmin();

    /** @return the priority of this server as a backup admin server, negative if it is none */
    public int getBackupPriority();
}
