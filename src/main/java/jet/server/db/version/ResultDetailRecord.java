/*
 * Holds one result row (resource ID, version number, report name, display name and result) that is
 * set once in the constructor and read through getters, with no setters.
 */
package jet.server.db.version;

public class ResultDetailRecord {
  /**
   * The -1 and null defaults are always overwritten, because the only constructor assigns every
   * field.
   */
  private int resourceId=-1;
  private int versionId=-1;
  private String report=null;
  private String reportDisplayname=null;
  private String result=null;

  public ResultDetailRecord(int resourceId, int versionId, String report, String reportDisplayname, String result){
    this.resourceId=resourceId;
    this.versionId=versionId;
    this.report=report;
    this.reportDisplayname=reportDisplayname;
    this.result=result;
  }

  public int getResourceId(){
    return resourceId;
  }

  public int getVersionId(){
    return versionId;
  }

  public String getReport(){
    return report;
  }

  public String getReportDisplayname(){
    return reportDisplayname;
  }

  public String getResult(){
    return result;
  }
}
