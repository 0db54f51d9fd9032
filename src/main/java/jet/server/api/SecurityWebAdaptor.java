package jet.server.api;

/**
 * Tells the web side which security editing actions the realm's security provider allows
 * (creating users, changing roles, creating groups ...).
 */
public interface SecurityWebAdaptor {
    /**
     * @param id the editing action
     * @return true if the action is allowed
     */
    public boolean isEditing(int id);
}
