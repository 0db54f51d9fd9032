/*
 * Maps report version ids to numbered subtables through an IndexFile and tracks which subtable is
 * being filled. Subtable names are prefix + index + suffix, and parseSubtableIndex reverses that,
 * so the first '.' in a name must come right after the index. Callers record rows with addIndex
 * and then call appendTableFull, which moves to a new append table after recordsPerTable
 * additions. commitIndexFile persists the index, and close releases the file.
 */
package jet.server.db;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import jet.connect.jdbms.IndexFile;
import jet.server.log.ServiceLogger;

public class TableIndexManager {
    private String tablePrefix = "", tableSuffix = "";
    /**
     * Number of records added to the current append table; reset to 0 when appendTableFull moves
     * to the next subtable.
     */
    private int appendRecordCount = 0;
    /**
     * The IndexFile object which is in charge of index to subtables.
     */
    private IndexFile indexFile = null;
    private int recordsPerTable = 0, subtableCount = 0;

    public TableIndexManager(String path, String tablePrefix,
                             String tableSuffix, int recsPerTable) throws
        IOException {
        indexFile = new IndexFile(path, tablePrefix + ".idx");
        this.tablePrefix = tablePrefix;
        this.tableSuffix = tableSuffix;
        recordsPerTable = recsPerTable;
        int availableRecs = indexFile.getRealRecordCount();
        // recsPerTable must be positive for this division. For example, 250 existing records at
        // 100 per table give 3 subtables (0 to 2) with 50 in the append table. Exactly 200 gives 3
        // subtables with an empty append table.
        subtableCount = availableRecs / recordsPerTable + 1;
        appendRecordCount = availableRecs % recordsPerTable;

    }

    public int getRealRecordCount() {
        return indexFile.getRealRecordCount();
    }

    public int getAvailableRecordCount() {
        return indexFile.getAvailableRecordCount();
    }

    /**
     * @return int The total number of subtables
     * managed by this index file.
     */
    public int getSubtableCount() {
        return subtableCount;
    }

    /**
     * @return String The name of current append table.
     */
    public String getAppendTableName() {
        return subtableName(subtableCount - 1);
    }

    /**
     * @return String The name of current oldest table.
     */
    public String getOldestSubtableName() {
        int idx = oldestSubtableIndex();
        // oldestSubtableIndex returns subtableCount when every subtable is empty, which yields
        // null here.
        if (idx < subtableCount) {
            return subtableName(idx);
        }
        else {
            return null;
        }
    }

    /**
     * Scans upward from index 0 for the first subtable that still has records, so leading tables
     * emptied by deletes are skipped.
     */
    private int oldestSubtableIndex() {
        int i = 0;
        while (i < subtableCount) {
            if (indexFile.getRecordCountByTableID(i) > 0) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Get all table names in descending order.
     * @return Enumeration of subtable names.
     */
    public Enumeration getAllTableNames() {
        Vector tableNames = new Vector();
        // Walks from the append table down to the oldest non-empty one; with 3 subtables and
        // oldest index 1 it lists 2 then 1. Empty tables in between are still listed.
        for (int i = subtableCount - 1; i >= oldestSubtableIndex(); i--) {
            tableNames.addElement(subtableName(i));
        }
        return tableNames.elements();
    }

    public void addIndex(final String rptVersionId, final String tableName) throws
        IOException {
        // The table index is parsed back out of the name, so tableName must follow the prefix +
        // index + suffix form.
        indexFile.addRecord(rptVersionId,
                            parseSubtableIndex(tableName));
        // Only the in-memory count changes; the caller checks appendTableFull afterward to move to
        // a new table.
        appendRecordCount++;
    }

    public boolean appendTableFull() {
        // Rollover happens when the count equals recordsPerTable, so this is checked after each
        // addIndex. A true result means getAppendTableName now names the next subtable.
        if (appendRecordCount == recordsPerTable) {
            appendRecordCount = 0;
            subtableCount++;
            return true;
        }
        else {
            return false;
        }
    }

    public void deleteIndex(final String rptVersionId) throws IOException {
        indexFile.deleteByID(rptVersionId);
    }

    public void commitIndexFile() throws IOException {
        indexFile.commit();
    }

    public void close() {
        indexFile.close();
    }

    public String getTableNameById(String rptVersionId) {
        int tableIdx = indexFile.getTableIDByID(rptVersionId);
        // -1 from the index means the id has no recorded table.
        if (tableIdx == -1) {
            return null;
        }
        else {
            return subtableName(tableIdx);
        }
    }

    public void deleteAllIndexRecord() {
        try {
            indexFile.deleteAllRecords();
        }
        catch (IOException ex) {
            ServiceLogger.logError(ex, 3);
        }
        // Recomputed as in the constructor. If the cleared index reports zero records, this leaves
        // one subtable, index 0, with nothing appended.
        int availableRecs = indexFile.getRealRecordCount();
        subtableCount = availableRecs / recordsPerTable + 1;
        appendRecordCount = availableRecs % recordsPerTable;
    }

    private String subtableName(int tableIdx) {
        return tablePrefix + String.valueOf(tableIdx) + tableSuffix;
    }

    private int parseSubtableIndex(String subTableName) {
        // For prefix "rv" and name "rv12.tbl" this takes the text between the prefix and the first
        // '.', giving 12.
        return Integer.parseInt(subTableName.substring(tablePrefix.length(),
            subTableName.indexOf(".")));
    }

}
