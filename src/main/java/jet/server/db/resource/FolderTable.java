package jet.server.db.resource;

import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

public interface FolderTable {

    /**
     * Returns the created record, so the caller can get the id that deleteRecord and
     * updateRealPath take.
     */
    FolderRecord addRecord(String name, String description, Date creationTime, int aclId, int userId, String ownerId, String realPath,
            String ownerName, int maxVersionAmount, boolean archiveNewVersion, boolean enableArchivePolicy, boolean shared,
            boolean enableDynamicResource, boolean deleted, String modifiedUserId, boolean isInstant);

    boolean deleteRecord(int id);

    boolean deleteAll();
    
    boolean updateRealPath(int id, String realpath);

    /**
     * Sets the real path (the second argument) and the version, archive, sharing and dynamic
     * resource settings; name and description stay as they are.
     */
    boolean updateAll(int id, String ownerId, int maxVersionAmount,boolean archiveNewVersion, boolean enableArchivePolicy,
                              boolean shared, boolean enableDynamicResource);
    
    Vector getAllFolders() throws SQLException;
    
    FolderRecord getFolderByID(int resourceID) throws SQLException;
}
