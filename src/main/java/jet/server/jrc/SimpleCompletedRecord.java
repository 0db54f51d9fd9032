/*
 * Plain holder for a finished report task's details. Its package-private fields are set once by
 * the constructor and can be read directly within the package. No argument is validated, so nulls
 * are kept as given.
 */
package jet.server.jrc;

import java.util.Date;
import java.util.Hashtable;

class SimpleCompletedRecord {

    String taskId;
    String taskClass;
    String launchType;
    String reportName;
    String catalog;
    Date completedTime;
    String owner;
    String user;
    int status;
    String errorText;
    int retryCount;
    String outputFormat;
    String outputFile;
    /**
     * Stored by reference, so the caller's array is shared, not copied.
     */
    long[] pageNumbers;
    boolean cancelled;
    String reportPath;
    boolean success;
    String parameters;
    String locale;
    /**
     * Also shared with the caller rather than copied.
     */
    java.util.Hashtable properties;
    String remark;


    /**
     * The parameters come in a different order from the field declarations (reportPath, for
     * example, comes right after completedTime). Callers must match this parameter list by
     * position, not the field list.
     */
    public SimpleCompletedRecord(String taskId,
                                 String taskClass,
                                 String launchType,
                                 String reportName,
                                 String catalog,
                                 Date completedTime,
                                 String reportPath,
                                 boolean cancelled,
                                 long[] pageNumbers,
                                 String outputFile,
                                 String outputFormat,
                                 int retryCount,
                                 String errorText,
                                 int status,
                                 String user,
                                 String owner,
                                 boolean success,
                                 String parameters,
                                 String locale,
                                 java.util.Hashtable properties,
                                 String remark) {

        this.taskId = taskId;
        this.taskClass = taskClass;
        this.launchType = launchType;
        this.reportName = reportName;
        this.catalog = catalog;
        this.completedTime = completedTime;
        this.reportPath = reportPath;
        this.cancelled = cancelled;
        this.pageNumbers = pageNumbers;
        this.outputFile = outputFile;
        this.outputFormat = outputFormat;
        this.retryCount = retryCount;
        this.errorText = errorText;
        this.status = status;
        this.user = user;
        this.owner = owner;
        this.success = success;
        this.parameters = parameters;
        this.locale = locale;
        this.properties = properties;
        this.remark = remark;
    }

}
