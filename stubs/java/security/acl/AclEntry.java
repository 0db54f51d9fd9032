/* Stand-in for java.security.acl, which JDK 17 no longer has: the members this program calls.
   It runs from the boot class path (-Xbootclasspath/a), since the JVM refuses java.* classes elsewhere. */
package java.security.acl;

import java.security.Principal;
import java.util.Enumeration;

public interface AclEntry extends Cloneable
{
    boolean setPrincipal(Principal user);

    Principal getPrincipal();

    void setNegativePermissions();

    boolean isNegative();

    boolean addPermission(Permission permission);

    boolean removePermission(Permission permission);

    boolean checkPermission(Permission permission);

    Enumeration permissions();

    String toString();

    Object clone();
}
