/*
 * Holds one completed task's details as a serializable value implementing CompletedTaskRecord. The
 * constructors replace null strings with empty strings and a null completion time with the current
 * time. getSuccessInfo builds its result lazily from the two format counters and the publish
 * table, then caches it. toProperties copies the fields into a Properties under keys starting with
 * jrs., turning dates, booleans, numbers, the task class and the launch type into display strings.
 */
package jet.server.db;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.TaskSuccInfo;
import jet.server.api.CompletedTaskRecord;
import jet.server.api.TaskSuccessInfo;

public class CompletedTaskRecordImpl implements CompletedTaskRecord, Serializable {
   protected int id = 0;
   protected String taskID = "";
   protected String taskName = "";
   protected String catalogFile = "";
   protected String reportFile = "";
   protected String paramFile = "";
   protected String results = "";
   protected Date completedTime = new Date();
   protected String submitter = "";
   protected boolean successful = false;
   protected String errorMessage = "";
   protected String taskClass = "";
   /**
    * -1 is kept when no version is given; getVersionID and toProperties render it as the string
    * "-1".
    */
   protected int versionID = -1;
   protected String completedRecordID = "";
   /**
    * -1 when unset; toProperties passes the value to CSUtil.getLaunchTypeString for display.
    */
   protected int launchType = -1;
   protected String engineStatus = "";
   /**
    * These two counters are passed together into TaskSuccInfo by getSuccessInfo and written as
    * decimal strings by toProperties.
    */
   protected long formatExists = 0L;
   protected long formatSuccessful = 0L;
   protected boolean missed = false;
   /**
    * No constructor here sets trigger, logic or rptNames, so they keep their empty defaults unless
    * a subclass assigns them.
    */
   protected String trigger = "";
   protected String logic = "";
   protected String rptNames = "";
   /**
    * Built on the first getSuccessInfo call and reused afterwards; reassigning the counter fields
    * or publishRecords later does not change it.
    */
   private JRTaskSuccessInfo taskSuccInfo = null;
   /**
    * Stays null unless the 19-argument constructor supplies it, and is then stored as given with
    * no null check.
    */
   protected Hashtable publishRecords = null;

   /**
    * Leaves every field at its declared default: empty strings, the construction time, -1 for
    * versionID and launchType, and zero counters.
    */
   public CompletedTaskRecordImpl() {
   }

   /**
    * Does not set missed or publishRecords, which stay false and null; the int and long arguments
    * are stored unchanged, so any value is accepted.
    */
   public CompletedTaskRecordImpl(String taskID, String catalogFile, String reportFile, String paramFile, String results, Date completedTime, String submitter, boolean successful, String errorMessage, String taskClass, int versionID, String completedRecordID, int launchType, String engineStatus, long formatExists, long formatSuccessful, String taskName) {
      this.taskID = taskID == null ? "" : taskID;
      this.catalogFile = catalogFile == null ? "" : catalogFile;
      this.reportFile = reportFile == null ? "" : reportFile;
      this.paramFile = paramFile == null ? "" : paramFile;
      this.results = results == null ? "" : results;
      this.completedTime = completedTime == null ? new Date() : completedTime;
      this.submitter = submitter == null ? "" : submitter;
      this.successful = successful;
      this.errorMessage = errorMessage == null ? "" : errorMessage;
      this.taskClass = taskClass == null ? "" : taskClass;
      this.versionID = versionID;
      this.completedRecordID = completedRecordID == null ? "" : completedRecordID;
      this.launchType = launchType;
      this.engineStatus = engineStatus == null ? "" : engineStatus;
      this.formatExists = formatExists;
      this.formatSuccessful = formatSuccessful;
      this.taskName = taskName == null ? "" : taskName;
   }

   /**
    * Same null handling as the 17-argument constructor, plus missed and publishRecords;
    * publishRecords is kept even when it is null.
    */
   public CompletedTaskRecordImpl(String taskID, String catalogFile, String reportFile, String paramFile, String results, Date completedTime, String submitter, boolean successful, String errorMessage, String taskClass, int versionID, String completedRecordID, int launchType, String engineStatus, long formatExists, long formatSuccessful, String taskName, boolean missed, Hashtable publishRecords) {
      this.taskID = taskID == null ? "" : taskID;
      this.catalogFile = catalogFile == null ? "" : catalogFile;
      this.reportFile = reportFile == null ? "" : reportFile;
      this.paramFile = paramFile == null ? "" : paramFile;
      this.results = results == null ? "" : results;
      this.completedTime = completedTime == null ? new Date() : completedTime;
      this.submitter = submitter == null ? "" : submitter;
      this.successful = successful;
      this.errorMessage = errorMessage == null ? "" : errorMessage;
      this.taskClass = taskClass == null ? "" : taskClass;
      this.versionID = versionID;
      this.completedRecordID = completedRecordID == null ? "" : completedRecordID;
      this.launchType = launchType;
      this.engineStatus = engineStatus == null ? "" : engineStatus;
      this.formatExists = formatExists;
      this.formatSuccessful = formatSuccessful;
      this.taskName = taskName == null ? "" : taskName;
      this.missed = missed;
      this.publishRecords = publishRecords;
   }

   public String getTaskID() {
      return this.taskID;
   }

   public String getTaskName() {
      return this.taskName;
   }

   public String getCatalogFile() {
      return this.catalogFile;
   }

   public String getReportFile() {
      return this.reportFile;
   }

   public String getParamFile() {
      // Treats both null and the literal text null in any letter case as no file, so "NULL" yields
      // an empty string; toProperties reads the field directly instead of using this method.
      return this.paramFile != null && !this.paramFile.equalsIgnoreCase("null") ? this.paramFile : "";
   }

   public String getResults() {
      return this.results;
   }

   public Date getCompletedTime() {
      return this.completedTime;
   }

   public String getSubmitter() {
      return this.submitter;
   }

   public boolean isSuccessful() {
      return this.successful;
   }

   public String getErrorMessage() {
      return this.errorMessage;
   }

   public String getTaskClass() {
      return this.taskClass;
   }

   public String getVersionID() {
      // A versionID of 3 gives "3", and a record with no version gives "-1".
      return String.valueOf(this.versionID);
   }

   public String getCompletedRecordID() {
      return this.completedRecordID;
   }

   public int getLaunchType() {
      return this.launchType;
   }

   public String getEngineStatus() {
      return this.engineStatus;
   }

   public TaskSuccessInfo getSuccessInfo() {
      // The result combines a TaskSuccInfo built from the two counters with the publish table,
      // which may be null.
      if (this.taskSuccInfo == null) {
         TaskSuccInfo info = new TaskSuccInfo(this.formatExists, this.formatSuccessful);
         this.taskSuccInfo = new JRTaskSuccessInfo(info, this.publishRecords);
      }

      return this.taskSuccInfo;
   }

   public Properties toProperties(Properties properties) {
      // A null argument gets a fresh Properties; otherwise entries go into the given one,
      // replacing any values under the same keys, and that same object is returned.
      if (properties == null) {
         properties = new Properties();
      }

      // Properties is a Hashtable and rejects null values, so each value written here must be
      // non-null; the constructors' empty-string defaults cover the fields written without a
      // check.
      properties.put("jrs.task_id", this.taskID);
      properties.put("jrs.schedule_name", this.taskName == null ? "" : this.taskName);
      properties.put("jrs.catalog", this.catalogFile == null ? "" : this.catalogFile);
      properties.put("jrs.report", this.reportFile == null ? "" : this.reportFile);
      // The report-names key is written only when rptNames is non-null, so a null value leaves any
      // existing entry untouched.
      if (this.rptNames != null) {
         properties.put("jrs.report_names", this.rptNames);
      }

      properties.put("jrs.param_file", this.paramFile == null ? "" : this.paramFile);
      properties.put("jrs.result", this.results);
      // The completion time is formatted with the shared CSUtil.commonDateFormator.
      properties.put("jrs.exe_date", CSUtil.commonDateFormator.format(this.completedTime));
      properties.put("jrs.uid", this.submitter);
      properties.put("jrs.is_successful", String.valueOf(this.successful));
      properties.put("jrs.error", this.errorMessage);

      try {
         // If the display-name lookup throws, the raw task class name is stored instead.
         properties.put("jrs.task_class", CustomTaskManager.getDisplayName(this.taskClass));
      } catch (Exception e) {
         properties.put("jrs.task_class", this.taskClass);
      }

      properties.put("jrs.version_id", String.valueOf(this.versionID));
      properties.put("jrs.id", this.completedRecordID);
      properties.put("jrs.launch_type", CSUtil.getLaunchTypeString(this.launchType));
      properties.put("jrs.engine_message", this.engineStatus == null ? "" : this.engineStatus);
      properties.put("jrs.format_exists_col", String.valueOf(this.formatExists));
      properties.put("jrs.format_successful_col", String.valueOf(this.formatSuccessful));
      properties.setProperty("jrs.triggers", this.getTrigger());
      properties.setProperty("jrs.triggers.logic", this.getLogicOfConditions());
      return properties;
   }

   public boolean isMissed() {
      return this.missed;
   }

   public String getTrigger() {
      return this.trigger;
   }

   public String getLogicOfConditions() {
      return this.logic;
   }

   public String getReportNames() {
      return this.rptNames;
   }
}
