/* Stand-in for the maker's SQL toolkit (not in this tree): TODO. */
package toolkit.db;

import java.util.Vector;

public class PsqlTable
{

    public boolean gotPFK;

    public String getName()
    {
        return null; // TODO
    }

    public Vector getPKeyCols()
    {
        return null; // TODO
    }

    public Vector getFKeys()
    {
        return null; // TODO
    }

    public PsqlColumn getColumnByName(String s)
    {
        return null; // TODO
    }

    public static PsqlTable getTableByWitchName(Vector vector, String s, boolean value)
    {
        return null; // TODO
    }

    public boolean isTable()
    {
        return false; // TODO
    }

    public boolean isView()
    {
        return false; // TODO
    }

    public boolean isSynonym()
    {
        return false; // TODO
    }

    public boolean isAlias()
    {
        return false; // TODO
    }

    public String getShowName(boolean value)
    {
        return null; // TODO
    }

    public String getQualifier()
    {
        return null; // TODO
    }

    public String getOwner()
    {
        return null; // TODO
    }

    public boolean isSystemTable()
    {
        return false; // TODO
    }

    public static Object getTableByName(Vector vector, String s, Object o, Object o3, boolean value)
    {
        return null; // TODO
    }
}
