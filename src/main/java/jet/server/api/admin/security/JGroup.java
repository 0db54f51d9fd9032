package jet.server.api.admin.security;

/**
 * A snapshot of a realm's group as the security admin service hands it out.
 */
public interface JGroup {
    public String getName();
    public String getDescription();
    public int getType();
    public String[] getUserNames();
    public String[] getRoleNames();
    /**
     * Sub and parent groups give the nesting in both directions, by name only.
     */
    public String[] getSubGroupNames();
    public String[] getParentGroupNames();
}
