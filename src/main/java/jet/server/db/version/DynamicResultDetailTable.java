package jet.server.db.version;

import java.sql.SQLException;
import java.util.Vector;

import jet.server.api.db.Database;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;

    /**
     * DRESULT TABLE in run-time database.
     */
    public class DynamicResultDetailTable extends TableImpl implements Table
    {
        /**
         * These column indexes must match the order the fields are appended in the constructor
         * below.
         */
        private int COL_REPORT_SET = 0;
        private int COL_VERSION = 1;
        private int COL_REPORT = 2;
        private int COL_DISPLAY_NAME = 3;
        private int COL_RESULT = 4;
        
        private String[] COLUMN_NAMES =
        {
            "reportset",
            "versionnumber",
            "report",
            "reportdisplayname",
            "result" };

        public DynamicResultDetailTable(Database database)
            throws InstantiationException, SQLException
        {
            // Creates the table only when it is missing; the field order fixes both the column
            // indexes and the value slots used by addRecord.
            super(database, "DRESULT_1");

            super.append(new FieldImpl(getName(),
                    COLUMN_NAMES[COL_REPORT_SET],
                    JDBCType.VARCHAR,
                    128,
                    0,
                    0)); // reportSet: varchar(128)
            // Versions are stored as bigint here, although callers pass and read back an int.
            super.append(new FieldImpl(getName(),
                    COLUMN_NAMES[COL_VERSION],
                    JDBCType.BIGINT,
                    0,
                    1,
                    0)); // versionNumber: bigint
            super.append(new FieldImpl(getName(),
                    COLUMN_NAMES[COL_REPORT],
                    JDBCType.VARCHAR,
                    128,
                    1,
                    0)); // report: varchar(128)
            super.append(new FieldImpl(getName(),
                    COLUMN_NAMES[COL_DISPLAY_NAME],
                    JDBCType.VARCHAR,
                    128,
                    0,
                    0)); // reportDisplayName: varchar(128)
            super.append(new FieldImpl(getName(),
                    COLUMN_NAMES[COL_RESULT],
                    JDBCType.VARCHAR,
                    128,
                    1,
                    0)); // result: varchar(128)

            if (!database.tables().contains(super.getName()))
            {
                adapter.createTable(this);
            }

            ((DatabaseImpl) database).append(this);
        }

        /**
         * Add a resultfile to the DRESULT table.
         * 
         * @param reportSet The reportSet name.
         * @param versionId The logonversion that be changed.
         * @param report The report name.
         * @param reportDisplayName The report display name.
         * @param result The result file.
         * @return boolean
         */
        public synchronized boolean addRecord(
                String reportSet,
                int versionId,
                String report,
                String reportDisplayName,
                String result)
            throws SQLException
        {
            FieldValue[] values = super.fields().values();

            values[0].setValue(reportSet);
            // Slot 1 is the version number column; the slots follow the order of the appends in
            // the constructor.
            values[1].setValue(new Integer(versionId));
            values[2].setValue(report);
            values[3].setValue(reportDisplayName);
            values[4].setValue(result);
            try
            {
                super.insert(values);
            }
            catch (SQLException ex)
            {
                // Only the message of the cause is kept; its stack trace and SQL state are lost.
                throw new SQLException("Save result for sheet" + report + 
                    "error: " + ex.getMessage());
            }
            // Every failure throws, so the result is never false.
            return true;
        }

        /**
         * Retrieve all result filec which is belong to the selected report set 
         * from the table.
         * 
         * @param reportSet The reportSet name.
         * @param versionId The logonversion that be changed.
         * @return java.util.Vector 
         */
        public synchronized Vector getResultFiles(String reportSet, int versionId)
        {
        	Vector resultFiles = new Vector();
            // The report set name is passed through formatValue because it is text; the version is
            // an int and goes in as it is.
            String whereStr =
                    "WHERE "
                        + super.fields(COL_REPORT_SET).getName()
                        + " = "
                        + adapter.formatValue(reportSet)
                        + " AND "
                        + super.fields(COL_VERSION).getName()
                        + " = "
                        + versionId;
            	
            Recordset rs = null;

            try
            {
                // Make the query to the RESULT Table
                rs = super.query(fields().toArray(), whereStr, true);
                while (rs.next())
                {
                    // The report set and version come from the arguments, not from the row, since
                    // the where clause already fixes both.
                    DynamicResultDetailRecord tmp = new DynamicResultDetailRecord(
                    			reportSet, 
                    			versionId,
                    			rs.getString(COLUMN_NAMES[COL_REPORT]),
                    			rs.getString(COLUMN_NAMES[COL_DISPLAY_NAME]),
                    			rs.getString(COLUMN_NAMES[COL_RESULT]));
                    resultFiles.add(tmp);
                }
            }
            catch (SQLException ex)
            {
                ServiceLogger.logError(ex);
            }
            finally
            {
                try
                {
                    if (rs != null)
                    {
                        rs.close();
                    }
                    rs = null;
                }
                catch (Exception ex)
                {
                    ServiceLogger.logError(ex);
                }
            }
            // A query error is only logged and yields an empty or partial vector, so callers
            // cannot tell it apart from having no results.
            return resultFiles;
        }
        
        /**
         * Delete records according to the selected reportset name and its version number..
         * 
         * @param reportSet The reportSet name.
         * @param versionId The logonversion that be changed. This value may be 
         * set to -1, that means don't delete the version info.
         * @return true if at least one record has been removed, otherwise
         *  false.
         */
        public synchronized boolean delRecord(String reportSet, int versionId)
        {
            String whereStr =
                "WHERE "
                    + super.fields(COL_REPORT_SET).getName()
                    + " = "
                    + adapter.formatValue(reportSet);

            // A negative version drops the version clause, so every row of the report set is
            // deleted.
            if(versionId >= 0)
            	whereStr = whereStr + " AND "
            	    + super.fields(COL_VERSION).getName()
            	    + " = "
            	    + versionId;   

            try
            {
                return super.delete(whereStr) > 0;
            }
            catch (SQLException ex)
            {
                ServiceLogger.logError(ex);
            }
            // Reached only when the delete throws; the error is logged and false is returned.
            return false;
        }
      }
