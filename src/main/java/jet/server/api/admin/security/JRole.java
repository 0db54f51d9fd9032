package jet.server.api.admin.security;

/**
 * A snapshot of a realm's role as the security admin service hands it out.
 */
public interface JRole {
    public String getName();
    public String getDescription();
    public int getType();
    /**
     * Whether the role is one the server defines itself.
     */
    public boolean isBuiltin();
    public String[] getUserNames();
    public String[] getGroupNames();
    /**
     * Sub and parent roles give the nesting in both directions, by name only.
     */
    public String[] getSubRoleNames();
    public String[] getParentRoleNames();
}
