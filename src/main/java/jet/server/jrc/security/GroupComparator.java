/*
 * Orders Group objects by name ignoring case, so "Sales" and "sales" compare equal; both arguments
 * must be Groups.
 */
package jet.server.jrc.security;

import jet.server.intf.security.Comparator;
import jet.server.intf.security.Group;

public class GroupComparator
        implements Comparator
{
    public int compare(Object arg1, Object arg2)
    {
        Group group1 = (Group)arg1;
        Group group2 = (Group)arg2;

        return group1.getName().compareToIgnoreCase(group2.getName());
    }
}
