/* Stand-in for java.security.acl, which JDK 17 no longer has: the members this program calls.
   It runs from the boot class path (-Xbootclasspath/a), since the JVM refuses java.* classes elsewhere. */
package java.security.acl;

import java.security.Principal;

public interface Owner
{
    boolean addOwner(Principal caller, Principal owner) throws NotOwnerException;

    boolean deleteOwner(Principal caller, Principal owner) throws NotOwnerException, LastOwnerException;

    boolean isOwner(Principal owner);
}
