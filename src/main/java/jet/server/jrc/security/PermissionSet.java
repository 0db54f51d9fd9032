/*
 * Keeps seven grant flags as a char array of '0' or '1', where position i stands for
 * permissionTypes[i]. It can be built from a string of those chars or from a Vector of Permission
 * objects, and can be read back in either form. Calls that take a Permission first search the
 * table for its index and then read or write the char at that index.
 */
package jet.server.jrc.security;

import java.security.acl.Permission;
import java.util.Vector;

import jet.server.api.Permissions;

/**
 * A set of privileges and permission on a resource for a user.
 */
public class PermissionSet
{
    /**
     * The default is all '0', so a set made with the no-arg constructor grants nothing.
     */
    private char[] permissionChars = { '0', '0', '0', '0', '0', '0', '0' };
    private static Permission[] permissionTypes = {
        Permissions.P_VISIBLE,
        Permissions.P_READ,
        Permissions.P_WRITE,
        Permissions.P_EXECUTE,
        Permissions.P_SCHEDULE,
        Permissions.P_DELETE,
        Permissions.P_GRANT
    };

    public PermissionSet()
    {
    }


    public PermissionSet(Object perms)
    {
        // Any other argument type, including null, keeps the all-'0' default.
        if (perms instanceof String)
            this.permissionChars = ((String) perms).toCharArray();
        else if (perms instanceof Vector)
            setPermissionsFromVector((Vector) perms);
    }

    
    public PermissionSet(String permissionStr)
    {
        // Characters map by position, so "0110000" grants P_READ and P_WRITE; the string's length
        // becomes the array's length.
        this.permissionChars = permissionStr.toCharArray();
    }


    public PermissionSet(Vector permissionVec)
    {
        setPermissionsFromVector(permissionVec);
    }


    public String getPermissionStr()
    {
        // The result uses the same positional form the String constructor accepts, so the two
        // round-trip.
        return String.valueOf(permissionChars);
    }


    public Vector getPermissionVec()
    {
        return toPermissionVector();
    }


    public boolean containsPermission(int permIndex)
    {
        // Only the char '1' counts as granted; any other char reads as absent.
        if (permissionChars[permIndex] == '1')
            return true;
        else
            return false;
    }


    public boolean containsPermission(Permission perm)
    {
        int permIndex = 0;
        // This is a linear search with equals; the position found is the index used in
        // permissionChars.
        while (permIndex < permissionTypes.length &&
                !permissionTypes[permIndex].equals(perm))
            permIndex++;

        return containsPermission(permIndex);
    }


    public void addPermission(int permIndex)
    {
        permissionChars[permIndex] = '1';
    }


    public void removePermission(int permIndex)
    {
        permissionChars[permIndex] = '0';
    }


    public void addPermission(Permission perm)
    {
        int permIndex = 0;
        while (permIndex < permissionTypes.length &&
                !permissionTypes[permIndex].equals(perm))
            permIndex++;

        addPermission(permIndex);
    }


    public void removePermission(Permission perm)
    {
        int permIndex = 0;
        while (permIndex < permissionTypes.length &&
                !permissionTypes[permIndex].equals(perm))
            permIndex++;

        removePermission(permIndex);
    }


    public void setAllPermissions()
    {
        // This sets every position the array has, which for a string-built set is the string's
        // length.
        for (int i = 0; i < permissionChars.length; i++)
            permissionChars[i] = '1';
    }


    private Vector toPermissionVector()
    {
        Vector permVec = new Vector();

        if (permissionChars != null)
        {
          for (int i = 0; i < permissionChars.length; i++)
          {
            // The contains check keeps a Permission from being added twice.
            if (permissionChars[i] == '1' &&
                !permVec.contains(permissionTypes[i]))
            {
              permVec.addElement(permissionTypes[i]);
            }
          }
        }

        return permVec;
    }

    
    private void setPermissionsFromVector(Vector permVec)
    {
        if (permVec != null)
        {
            // Every position is rewritten, so a table Permission missing from the vector is
            // cleared to '0'. A null vector leaves the flags as they were, and vector elements not
            // in the table are ignored.
            for (int i = 0; i < permissionChars.length; i++)
            {
                if (permVec.contains(permissionTypes[i]))
                    permissionChars[i] = '1';
                else
                    permissionChars[i] = '0';
            }
        }
    }
}
