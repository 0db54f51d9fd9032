/* Stand-in for java.security.acl, which JDK 17 no longer has: the members this program calls.
   It runs from the boot class path (-Xbootclasspath/a), since the JVM refuses java.* classes elsewhere. */
package java.security.acl;

public interface Permission
{
    boolean equals(Object another);

    String toString();
}
