/*
 * Spreads result folders over numbered subfolders of a base folder (a0, a1, …) and keeps a table
 * of how many entries each subfolder holds. A subfolder leaves the table once it reaches
 * maxResults; 0 means no limit. init fills the table from disk. getNextResultName picks a
 * subfolder still in the table, or names a new one when none has room, creates a uniquely named
 * folder inside it and counts it. decreaseResultAmount lowers a count and takes a full subfolder
 * back once it is below the limit.
 */
package jet.server.schedule;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import jet.server.log.ServiceLogger;
import jet.util.TempFile;
import jet.util.WildcardMatcher;

public class ResultFolderManager {
    private final String folderPrefix = "a";
    /**
     * A value of 0 means subfolders never count as full.
     */
    private int maxResults = 0;
    private int folderCount = 0;
    private String baseFolder = null;

    private Hashtable resultCounts = new Hashtable();

    /**
     * The base path is made to end with a separator. Disk is scanned only if the folder already
     * exists; otherwise the table starts empty and the first name requested uses a0.
     */
    public ResultFolderManager(String folder) {
        this.baseFolder = folder;

        if (!this.baseFolder.endsWith(File.separator)) {
            this.baseFolder = this.baseFolder + File.separator;
        }

        if (new File(folder).exists()) {
            init();
        }
    }

    public ResultFolderManager(String folder, int maxResults) {
        this.baseFolder = folder;
        this.maxResults = maxResults;

        if (!this.baseFolder.endsWith(File.separator)) {
            this.baseFolder = this.baseFolder + File.separator;
        }

        if (new File(folder).exists()) {
            init();
        }
    }

    private void init() {
        WildcardMatcher wm = new WildcardMatcher(folderPrefix + "*", true, 4);
        File f = new File(baseFolder);
        String[] subfolders = f.list(wm);

        // For an empty base folder, a0 is created with count 0 and folderCount becomes 1; if mkdir
        // fails, nothing is recorded and folderCount stays 0.
        if (subfolders == null || subfolders.length == 0) {
            File f1 = new File(f, folderPrefix + folderCount);
            if (f1.mkdir()) {
                resultCounts.put(folderPrefix + folderCount, new Integer(0));
                folderCount++;
            }
            return;
        }

        String[] subfolders2 = null;
        File subfoldersf = null;

        // only folders that still have room are offered for new results
        for (int i = 0; i < subfolders.length; i++) {
            subfoldersf = new File(f, subfolders[i]);
            subfolders2 = subfoldersf.list(new WildcardMatcher("*", true, 4));

            // An example with maxResults 5: a subfolder holding 5 entries is left out of the
            // table, and one holding 3 is recorded as 3.
            if ((maxResults == 0) || (subfolders2 == null) || (subfolders2.length < maxResults)) {
                resultCounts.put(subfolders[i], new Integer((subfolders2 == null) ? 0 : subfolders2.length));
            }
        }

        // New subfolder names continue from this count; three existing subfolders make the next
        // new one a3.
        this.folderCount = subfolders.length;
    }

    /**
     * Folders not in the table are ignored. An example with maxResults 5: a count of 4 becomes 5,
     * and the folder is removed from the table.
     */
    public synchronized void increaseResultAmount(String folder) {
        synchronized (resultCounts) {
            Integer count = (Integer) resultCounts.get(folder);
            int i;
            if (count != null) {
                i = count.intValue();
            } else {
                return;
            }
            i++;
            if (maxResults != 0 && i >= maxResults) {
                resultCounts.remove(folder);
            } else {
                resultCounts.put(folder, new Integer(i));
            }
        }
    }

    /**
     * Decreases the result count of a folder. A folder no longer tracked is
     * taken up again with its current file count once it is below the limit.
     */
    public synchronized void decreaseResultAmount(String folder) {
        synchronized (resultCounts) {
            int i;
            Integer count = (Integer) resultCounts.get(folder);

            // A tracked count is lowered without any floor.
            if (count != null) {
                i = count.intValue();
                i--;
                resultCounts.put(folder, new Integer(i));
            } else {
                File file = new File(baseFolder, folder);
                if (!file.exists()) {
                    return;
                } else {
                    // An untracked folder is counted on disk again and taken back only when a
                    // positive limit exists and the count is below it; with maxResults 0 it stays
                    // untracked.
                    String[] allfiles = file.list(new WildcardMatcher("*", true, 4));
                    i = allfiles.length;
                    if (maxResults > 0 && i < maxResults) {
                        resultCounts.put(folder, new Integer(i));
                    }
                }
            }
        }
    }

    /**
     * When no folder has room, a new numbered name is added with count 0; the folder itself is
     * created by TempFile below. Otherwise the first key the Hashtable enumerates is used, which
     * is not necessarily the lowest number.
     */
    public synchronized String getNextResultName(String exportName) {
        String folderName = null;
        if (resultCounts == null || resultCounts.size() == 0) {
            folderName = folderPrefix + folderCount;
            folderCount++;
            resultCounts.put(folderName, new Integer(0));
        } else {
            folderName = (String) resultCounts.keys().nextElement();
        }

        TempFile tf1 = null;
        String tmpName = "";
        tf1 = new TempFile(baseFolder + folderName + File.separator, exportName + "_", null, true);
        try {
            tmpName = tf1.createTempFolder().getName();
        } catch (IOException e) {
            ServiceLogger.logError(e);
        }

        // Counted after creation; the nested call takes the same monitor again, which Java allows.
        increaseResultAmount(folderName);
        return folderName + File.separator + tmpName;
    }

}
