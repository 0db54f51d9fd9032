package jet.server.intf.resource;

import java.util.Vector;

/**
 * A folder node of the resource tree: it holds child nodes by name and keeps the folder's
 * version archive and dynamic resource settings.
 */
public interface Folder extends Node {
    /** @return the child of that name, null if there is none */
    public Node getChild(String name);

    /**
     * Same test as getChild(name) returning something other than null.
     */
    public boolean hasChild(String name);

    /** @return the child nodes */
    public Vector getChildren();

    /** @return true if the child was removed */
    public boolean removeChild(Node node);

    /** @return the directory of the folder on disk */
    public String getRealPath();

    /** @return true if the folder is only a stand-in and has no record of its own yet */
    public boolean isFakeFolder();

    /**
     * The folder-level settings below are the ones a Resource falls back on when its own archive
     * policy is off.
     */
    public boolean isEnableDynamicResource();

    public boolean isEnableArchivePolicy();

    public boolean isArchiveNewVersion();

    /**
     * Maximum number of versions kept under the folder; 0 means no limit, as in Resource.
     */
    public int getMaxVersionAmount();
}
