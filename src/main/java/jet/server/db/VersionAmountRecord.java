/*
 * Wraps an array of column values for one version-amount row and exposes typed getters and one
 * bulk setter over fixed column positions. Each access casts the column at the position named by a
 * constant to its expected Db type. The array passed in therefore needs at least eight entries,
 * with matching types at positions 1 to 7.
 */
package jet.server.db;

import java.sql.SQLException;
import java.util.Date;

import jet.connect.DbBit;
import jet.connect.DbChar;
import jet.connect.DbInteger;
import jet.connect.DbTimestamp;
import jet.connect.DbValue;

public class VersionAmountRecord {
    /**
     * Indexed by the *_COL constants; position 0 is copied but never read or written by the
     * accessors.
     */
    DbValue[] columns = null;

    public final static int VERSION_AMOUNT_ID_COL = 1;
    public final static int CATFILE_COL = 2;
    public final static int RPTFILE_COL = 3;
    public final static int MAXAMOUNT_COL = 4;
    public final static int SUBMITUSER_COL = 5;
    public final static int SUBMITDATE_COL = 6;
    public final static int AVAILABLE_COL = 7;

    /**
     * Copies the array and clones each element, so this record holds its own value objects; every
     * element must be non-null.
     */
    public VersionAmountRecord(DbValue[] columns) {
        this.columns = new DbValue[columns.length];
        for (int i = 0; i < columns.length; i++) {
            this.columns[i] = (DbValue) columns[i].clone();
        }
    }

    /**
     * Returns the internal array, not a copy, so changes made through it alter this record.
     */
    public DbValue[] getValues() throws SQLException {
        return columns;
    }

    public int getVersionAmountId() throws SQLException {
        return ( (DbInteger) columns[VERSION_AMOUNT_ID_COL]).get();
    }

    public String getCatFile() throws SQLException {
        return ( (DbChar) columns[CATFILE_COL]).get();
    }

    public String getReportFile() throws SQLException {
        return ( (DbChar) columns[RPTFILE_COL]).get();
    }

    public int getMaxAmount() throws SQLException {
        return ( (DbInteger) columns[MAXAMOUNT_COL]).get();
    }

    public java.util.Date getSubmitTime() throws SQLException {
        return ( (DbTimestamp) columns[SUBMITDATE_COL]).toUtilDate();
    }

    public String getSubmitUser() throws SQLException {
        return ( (DbChar) columns[SUBMITUSER_COL]).get();
    }

    public boolean getAvailable() throws SQLException {
        return ( (DbBit) columns[AVAILABLE_COL]).get();
    }

    /**
     * Overwrites all of columns 1 to 7; null strings and a null date are stored as SQL nulls
     * rather than skipped. Only this method is synchronized; the getters are not.
     */
    public synchronized void setRecord(
        int versionAmountId,
        String catFile,
        String reportFile,
        int maxAmount,
        String submitUser,
        java.util.Date submitDate,
        boolean available) throws SQLException {
        ( (DbInteger) columns[VERSION_AMOUNT_ID_COL]).set(versionAmountId);
        if (catFile != null) {
            ( (DbChar) columns[CATFILE_COL]).set(catFile);
        }
        else {
            ( (DbChar) columns[CATFILE_COL]).setNull();
        }
        if (reportFile != null) {
            ( (DbChar) columns[RPTFILE_COL]).set(reportFile);
        }
        else {
            ( (DbChar) columns[RPTFILE_COL]).setNull();
        }
        ( (DbInteger) columns[MAXAMOUNT_COL]).set(maxAmount);
        if (submitUser != null) {
            ( (DbChar) columns[SUBMITUSER_COL]).set(submitUser);
        }
        else {
            ( (DbChar) columns[SUBMITUSER_COL]).setNull();
        }
        // The date is stored through its epoch milliseconds.
        if (submitDate != null) {
            ( (DbTimestamp) columns[SUBMITDATE_COL]).set(submitDate.getTime());
        }
        else {
            ( (DbTimestamp) columns[SUBMITDATE_COL]).setNull();
        }
        ( (DbBit) columns[AVAILABLE_COL]).set(available);

    }

    /**
     * Falls back to a fixed label when reading the id throws SQLException.
     */
    public String toString() {
        try {
            return ( "VersionAmount[" + String.valueOf(getVersionAmountId()) +
                    "] + //");
        }
        catch (SQLException ex) {
            return "VersionAmount[unknow]";
        }
    }
}
