/*
 * Migrates data from an older report home into a v6 report home. main builds the migrator from two
 * homes and runs the inherited resource and security steps. Then, for each realm name, it reads
 * result version and version amount records from the source folders and hands them to the
 * inherited migrate methods, and finally copies completed-task records, protections and aliases
 * before closing. Each get method opens a source container or table, reads all its records into a
 * Vector or Hashtable, commits, closes and returns what it read, printing the exceptions it
 * catches instead of throwing them. The realm list, data toolkit and source paths are inherited
 * fields shared by every step, and the test methods only read through the same get methods and
 * print what they find.
 */
package jet.server.tools;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.util.APIUtil;
import jet.server.api.ResultVersionRecord;
import jet.server.db.CompletedTable;
import jet.server.db.JRTaskSuccessInfo;
import jet.server.jrserver.JRCompletedTaskRecord;
import jet.server.db.VersionAmountRecord;
import jet.server.db.VersionAmountRecordContainer;
import jet.server.db.VersionAmountRecordContainerImpl;
import jet.server.db.VersionRecord;
import jet.server.db.VersionRecordContainer;
import jet.server.jrserver.JRResultVersionRecord;
import jet.server.tools.migration.CompletedTableImpl;

public class MigrationBV52toV6 extends MigrationToV6 {
    public MigrationBV52toV6(String orgHome, String newHome) throws Exception {
        super(orgHome, newHome);
    }

    public static void main(String[] args) throws Exception {
        // "?" is recognized only as the first argument; arguments after the second are ignored.
        if (args.length == 0 || args[0].equals("?")) {
            System.out.println("Usage: java jet.server.tools.MigrationBV52toV6 v6Reporthome [orgReportHome}");
            System.out.println("newReporthome        report home of JREntServer v6, which orginal data will be migrated to.");
            System.out.println("orgReporthome        report home of orginal JREntServer");
            System.out.println("                     if this parameter is not inputed, use value of \"newReporthome\" as its value ");
            return;
        }

        String newHome, orgHome;
        // With one argument the source and target homes are the same folder, so reading and
        // writing both use it.
        if (args.length == 1) {
            newHome = args[0];
            orgHome = args[0];
        } else {
            newHome = args[0];
            orgHome = args[1];
        }

        MigrationBV52toV6 migration;
        Vector records = null;
        Hashtable amountRecords = null;
        // main declares throws Exception, so a failing constructor ends the program with a stack
        // trace instead of the usage text.
        migration = new MigrationBV52toV6(orgHome, newHome);

        migration.migrateResource();
        migration.migrateSecurity(false);
        for (int i = 0; i < migration.realmNames.size(); i++) {
            String report = (String) migration.realmNames.elementAt(i);
            migration.migrateResultVersions(report, migration.getResultVersionRecordVector(report));
            // getVersionAmountRecord ignores its argument, so each realm is handed the same full
            // table, read again from the source properties folder on every pass.
            migration.migrateVersionLimit(report, migration.getVersionAmountRecord(report));
        }
        migration.migrateCompletedTable();
        migration.migrateProtections();
        migration.migrateAlias();

        migration.close();
        // System.exit ends the JVM even if threads started during the migration are still running.
        System.exit(0);
    }

    public void migrateCompletedTable() {
        boolean successful = true;
        // With no realms nothing is read and the method still reports success.
        if ((realmNames != null) && (realmNames.size() != 0)) {
            CompletedTable table = null;
            Vector v = null;
            JRCompletedTaskRecord record;
            for (int i = 0; i < realmNames.size(); i++) {
                String reportName = (String) realmNames.elementAt(i);
                // Records read from the source realm are written into the completed table of the
                // target data service that has the same realm name.
                table = dataToolkit.getDataService(reportName).getCompletedTable();
                v = new Vector();
                v = getCompletedTableRecordVector(reportName);
                for (int j = 0; j < v.size(); j++) {
                    record = (JRCompletedTaskRecord) v.elementAt(j);

                    JRTaskSuccessInfo succInfo = (JRTaskSuccessInfo) record.getSuccessInfo();
                    // The cast assumes every record's success info is a JRTaskSuccessInfo; its
                    // success bits are passed on as a long array.
                    long[] succ = succInfo.getSuccessInfo().getSuccInfo();
                    try {
                        // The record holds the version ID as a String; it becomes an int here,
                        // with -1 passed to APIUtil.parseInt as the fallback.
                        table.addRecord(record.getTaskID(), record.getCatalogFile(),
                                record.getReportFile(), record.getParamFile(), record.getResults(),
                                record.getCompletedTime(),
                                record.getSubmitter(), record.isSuccessful(),
                                succ, record.getErrorMessage(), record.getTaskClass(),
                                APIUtil.parseInt(record.getVersionID(), -1),
                                record.getCompletedRecordID(), record.getLaunchType(),
                                record.getEngineStatus(), "");
                    } catch (RemoteException e) {
                        // A RemoteException on one record marks the whole migration failed, but
                        // the loop goes on with the remaining records and realms; other exceptions
                        // are not caught and end the method.
                        System.out.println("migrate completed table error: " + e);
                        successful = false;
                    }
                }
            }
        }
        if (successful)
            System.out.println("migrate completed table successfully!");
        else
            System.out.println("migrate completed table failed!");
    }

    /**
     * Returns an empty Vector when reading fails before the records are fetched; if only commit
     * fails, the records already read are still returned.
     */
    public Vector getCompletedTableRecordVector(String reportName) {
        Vector records = new Vector();

        CompletedTableImpl table = null;
        try {
            // The table is opened in the source realm folder of this realm. Records are only read,
            // and commit runs on success.
            table = new CompletedTableImpl(true, sourceRealmsPath, reportName);
            table.init(null);
            records = table.getAllCompletedTaskRecordsVector();
            table.commit();
        } catch (RemoteException e) {
            System.out.println("get completed table records error: " + e);
        }

        // Close runs after success and after a caught RemoteException; any other exception skips
        // it.
        if (table != null)
            table.close();
        return records;
    }

    public Vector getResultVersionRecordVector(String reportName) {
        VersionRecordContainer container = null;

        Vector v = new Vector();
        Vector records = new Vector();
        container = null;
        try {
            // Each VersionRecord's raw values are rebuilt as a JRResultVersionRecord before being
            // collected.
            container = new VersionRecordContainer(true, sourcePropertiesPath, sourceRealmsPath, reportName);
            container.init();
            v = container.getVersionRecords();
            VersionRecord record;
            for (int i = 0; i < v.size(); i++) {
                record = (VersionRecord) v.elementAt(i);
                JRResultVersionRecord r = new JRResultVersionRecord(record.getValues());
                records.addElement(r);
            }
            container.commit();
        } catch (Exception e) {
            System.out.println("get result version record error: " + e);
        }
        if (container != null)
            container.close();
        return records;
    }

    /**
     * The report argument is not used. Every version amount record of the source properties folder is returned,
     * keyed by report path.
     */
    public Hashtable getVersionAmountRecord(String report) {
        Vector v = new Vector();
        VersionAmountRecordContainer container = null;

        Hashtable records = new Hashtable();
        container = null;

        try {
            container = new VersionAmountRecordContainerImpl(sourcePropertiesPath);
            v = new Vector();

            v = container.getVersionAmountRecords();
            VersionAmountRecord record;
            for (int i = 0; i < v.size(); i++) {
                record = (VersionAmountRecord) v.elementAt(i);
                String catFile = record.getCatFile();
                String reportFile = record.getReportFile();
                // A report file without a slash is taken as relative to the catalog's folder:
                // catFile "/sales/a.cat" with reportFile "r.cls" gives the key "/sales/r.cls". If
                // the catalog path has no slash, lastIndexOf gives -1, the prefix is empty and the
                // name stays unchanged.
                if (reportFile.indexOf("/") < 0) {
                    reportFile = catFile.substring(0, catFile.lastIndexOf("/") + 1) + reportFile;
                }

                int amount = record.getMaxAmount();
                // Records that resolve to the same report path overwrite each other, so the last
                // one read sets the limit.
                records.put(reportFile, new Integer(amount));
            }
            container.commit();

        } catch (Exception e) {
            // This also catches a NullPointerException from a null file name, leaving the table
            // with the entries added before it.
            System.out.println("get version amount record error: " + e);
        }
        if (container != null)
            ((VersionAmountRecordContainerImpl) container).close();

        return records;
    }

    /**
     * Prints the task ID of the first completed record read from each realm, or a notice when a
     * realm has none.
     */
    public void testGetCompletedTableRecordVector() {
        if ((realmNames == null) || (realmNames.size() == 0))
            return;
        Vector records;
        for (int i = 0; i < realmNames.size(); i++) {
            String report = (String) realmNames.elementAt(i);
            records = getCompletedTableRecordVector(report);
            if ((records == null) || (records.size() == 0)) {
                System.out.println("the completed table have no record!");
                continue;
            }
            JRCompletedTaskRecord rec = (JRCompletedTaskRecord) records.elementAt(0);
            String taskId = rec.getTaskID();
            System.out.println("taskId=" + taskId);
        }
    }

    /**
     * Prints the result file of the first version record per realm; a failing cast or getter is
     * printed and the loop moves on.
     */
    public void testGetResultVersionRecordVector() {
        if ((realmNames == null) || (realmNames.size() == 0))
            return;
        Vector records;
        for (int i = 0; i < realmNames.size(); i++) {
            String report = (String) realmNames.elementAt(i);
            records = getResultVersionRecordVector(report);
            if ((records == null) || (records.size() == 0)) {
                System.out.println("the result version table have no record!");
                continue;
            }
            ResultVersionRecord rec = null;
            try {
                rec = (ResultVersionRecord) records.elementAt(0);
                String result = rec.getResultFile();
                System.out.println("result=" + result);
            } catch (Exception e) {
                System.out.println("e=" + e);
            }
        }
    }

    /**
     * The realm name fills the parameter only, so each pass prints the same full table.
     */
    public void testGetVersionAmountRecord() {
        if ((realmNames == null) || (realmNames.size() == 0))
            return;
        Hashtable records;
        for (int i = 0; i < realmNames.size(); i++) {
            String catFile = (String) realmNames.elementAt(i);
            records = getVersionAmountRecord(catFile);
            System.out.println("testGet version amount record:" + " records=" + records);
        }
    }
}
