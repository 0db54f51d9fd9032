/*
 * Holds one report result version: its catalog, report, parameter and result file paths, task,
 * submitter, format mask, times and expiry settings. It also turns the packed result-file string
 * into ResultFiles objects. getAllReportResultFiles splits resultFile on ';' and hands each piece
 * to addResultFiles, which parses it into a key and a JRResultFiles and, as a side effect, records
 * named sheets in reportSheets. getAllResultFiles picks one entry from that map, and getResultFile
 * and toProperties both build on that choice.
 */
package jet.server.db;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.server.api.ResultFiles;
import jet.server.api.ResultVersionRecord;
import jet.server.schedule.JRResultFiles;

public class ResultVersionRecordImpl implements ResultVersionRecord, Serializable {
    public static final int version = 1;
    protected int id = 0, versionID = -1;
    protected String versionName = "", catalogFile = "", reportFile = "", paramFile = "",
                     resultFile = "", taskID = "", submitter = "";
    protected long resultFormats = 0;
    protected int reportAmount = -1;
    protected java.util.Date createdTime = new java.util.Date();
    /**
     * Defaults to createdTime plus a fixed millisecond offset; the full constructor applies the
     * same offset when no expiration time is given.
     */
    protected java.util.Date expirationTime = new java.util.Date(
                                                  createdTime.getTime() + 1094004736L);
    protected int launchType = -1;
    protected boolean expire = false;
    protected int expirationMethod = -1;
    /**
     * Filled by addResultFiles with each sheet key other than the rst and rsd keys; nothing in
     * this class clears it.
     */
    protected Vector reportSheets = new Vector();

    /**
     * Leaves every field at its declared default: empty strings, versionID -1, and both times
     * taken at construction.
     */
    public ResultVersionRecordImpl() {
    }

    public ResultVersionRecordImpl(String versionName,
                                   String catalogFile,
                                   String reportFile,
                                   String paramFile,
                                   String resultFile,
                                   String taskID,
                                   String submitter,
                                   long resultFormats,
                                   java.util.Date createdTime,
                                   java.util.Date expirationTime,
                                   int launchType,
                                   boolean expire,
                                   int method,
                                   int amount) {
        // Null strings become empty so later string calls, such as indexOf in
        // getAllReportResultFiles, need no null checks.
        this.versionName = (versionName == null) ? "" : versionName;
        this.catalogFile = (catalogFile == null) ? "" : catalogFile;
        // One trailing slash is trimmed unless the path is exactly "/"; for example "/reports/"
        // becomes "/reports" while "/" is kept.
        if ((catalogFile != null) && !catalogFile.equals("/") && catalogFile.endsWith("/")) {
            this.catalogFile = catalogFile.substring(0, catalogFile.length() - 1);
        }
        this.reportFile = (reportFile == null) ? "" : reportFile;
        this.paramFile = (paramFile == null) ? "" : paramFile;
        this.resultFile = (resultFile == null) ? "" : resultFile;
        this.taskID = (taskID == null) ? "" : taskID;
        this.submitter = (submitter == null) ? "" : submitter;
        this.resultFormats = resultFormats;
        this.createdTime = (createdTime == null) ? new java.util.Date() : createdTime;
        // The default is based on this.createdTime rather than the parameter, so a null
        // createdTime still gives a valid base.
        this.expirationTime = (expirationTime == null) ? new java.util.Date(this.createdTime.getTime() + 1094004736L) : expirationTime;
        this.launchType = launchType;
        this.expire = expire;
        this.expirationMethod = method;
        this.reportAmount = amount;
        // The id is derived from the resolved creation time, which is why it is assigned last.
        this.versionID = makeRecordId(this.createdTime);
    }

    /**
     * Adds a random amount in [0, 10000000) to the millisecond time and narrows the long sum to
     * int, keeping only its low 32 bits; two calls with the same date usually differ, but no
     * uniqueness check is made here.
     */
    static public int makeRecordId(java.util.Date date) {
        return (int) (date.getTime() + (long) (Math.random() * 10000000));
    }

    public String getVersionID() {
        return String.valueOf(versionID);
    }

    public String getVersionName() {
        return versionName;
    }

    public String getCatalogFile() {
        return catalogFile;
    }

    public String getReportFile() {
        return reportFile;
    }

    public String getParamFile() {
        return paramFile;
    }

    /**
     * Throws if getAllResultFiles returns null; it takes the first name of the sheet that
     * getAllResultFiles picks.
     */
    public String getResultFile() {
        return (String) getAllResultFiles().getResultFileNames().
                elementAt(0);
    }

    /**
     * A report sheet entry is preferred over the rst and rsd entries, which are returned only when
     * no other entry exists. Hashtable key order is unspecified, so with several sheets the sheet
     * returned is arbitrary.
     */
    public ResultFiles getAllResultFiles() {
        Hashtable resultFiles = getAllReportResultFiles();
        Enumeration e = resultFiles.keys();
        ResultFiles first = null;
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            ResultFiles rf = (ResultFiles) resultFiles.get(key);
            if (!key.equalsIgnoreCase("jrs.rst_result") && !key.equalsIgnoreCase("jrs.rsd_result")) {
                return rf;
            }
            if (first == null) {
                first = rf;
            }
        }
        return first;
    }

    public Hashtable getAllReportResultFiles() {
        Hashtable reports = new Hashtable();
        // With ';' the string holds several entries; for example
        // "jrs.rst_result=a.rst;Sheet1=b.html" gives two map entries, and StringTokenizer skips
        // empty pieces between separators.
        if (this.resultFile.indexOf(";") >= 0) {
            StringTokenizer token = new StringTokenizer(resultFile, ";");
            int size = 0;
            while (token.hasMoreElements()) {
                addResultFiles(reports, (String) token.nextElement());
            }
            return reports;
        } else {
            // Without ';' the whole string is one entry, so even an empty resultFile yields one
            // entry under jrs.report_result on this path.
            addResultFiles(reports, resultFile);
            return reports;
        }
    }

    /**
     * An entry without '=' is keyed jrs.report_result; otherwise the text before the first '=' is
     * the key and the rest is the file name. A repeated key replaces the earlier entry through
     * Hashtable.put.
     */
    private void addResultFiles(Hashtable files, String sheetProperty) {
        int pos = sheetProperty.indexOf("=");
        JRResultFiles jrFiles;
        String key;
        if (pos < 0) {
            // An empty entry passes a null sheet when a format mask is set; with no mask the text
            // is split into base name and extension by CSUtil instead.
            String sheet = sheetProperty.length() == 0 ? null : sheetProperty;
            if (this.resultFormats != 0) {
                jrFiles = new JRResultFiles(sheet, resultFormats, reportAmount);
            }
            else {
                jrFiles = new JRResultFiles(CSUtil.getNameWithoutExt(sheetProperty),
                                            CSUtil.getExtName(sheetProperty));
            }
            key = "jrs.report_result";
        }
        else {
            key = sheetProperty.substring(0, pos);
            String sResultFile = sheetProperty.substring(pos + 1);
            // rst and rsd entries keep only the base name and force their own extension, ignoring
            // resultFormats and the original extension.
            if (key.equalsIgnoreCase("jrs.rst_result")) {
                jrFiles = new JRResultFiles(CSUtil.getNameWithoutExt(sResultFile), ".rst");
            }
            else if (key.equalsIgnoreCase("jrs.rsd_result")) {
                jrFiles = new JRResultFiles(CSUtil.getNameWithoutExt(sResultFile), ".rsd");
            }
            else {
                // Any other key is treated as a sheet name; when a format mask is set, formats 0
                // and 12 are removed from that sheet's file set.
                reportSheets.add(key);
                if (this.resultFormats != 0) {
                    jrFiles = new JRResultFiles(sResultFile, resultFormats,
                                                reportAmount);
                    jrFiles.removeFormat(0);
                    jrFiles.removeFormat(12);
                }
                else {
                    jrFiles = new JRResultFiles(CSUtil.getNameWithoutExt(sResultFile),
                                                CSUtil.getExtName(sResultFile));
                }
            }
        }
        files.put(key, jrFiles);
    }

    public String getTaskID() {
        return taskID;
    }

    public String getSubmitter() {
        return submitter;
    }

    public long getResultFormats() {
        return resultFormats;
    }

    public java.util.Date getCreatedTime() {
        return createdTime;
    }

    public java.util.Date getExpirationTime() {
        return expirationTime;
    }

    public int getExpirationMethod() {
        return expirationMethod;
    }

    public int getLaunchType() {
        return launchType;
    }

    public boolean isExpire() {
        return expire;
    }

    /**
     * Writes into the given Properties, or a new one when null, overwriting existing keys, and
     * returns it. The jrs.result value is the name collection object itself, not converted to
     * text. The cast relies on addResultFiles creating only JRResultFiles.
     */
    public Properties toProperties(Properties props) {
        Properties p = props;
        if (p == null) {
            p = new Properties();
        }
        p.put("jrs.version_id", String.valueOf(versionID));
        p.put("jrs.catalog", catalogFile);
        p.put("jrs.report", reportFile);
        p.put("jrs.param_file", this.paramFile);
        JRResultFiles rf = (JRResultFiles) getAllResultFiles();
        p.put("jrs.result", rf.getResultFileNames());
        // Both times are stored as epoch milliseconds in decimal text.
        p.put("jrs.created_time", String.valueOf(this.createdTime.getTime()));
        p.put("jrs.expired_time", String.valueOf(this.expirationTime.getTime()));
        p.put("jrs.uid", this.submitter);
        return p;
    }

    /**
     * Returns a constant 0 regardless of versionID.
     */
    public int getVersionNumber() {
        return 0;
	}

    public String getCreator() {
        return submitter;
    }

    /**
     * The report file path serves as the resource path, while getRealPath returns null.
     */
    public String getResourcePath() {
        return reportFile;
    }

    public String getRealPath() {
        return null;
    }

}
