/*
 * Serializable report version record that adds a report file path to the fields inherited from
 * AbstractVersionRecord, which the full constructor assigns directly.
 */
package jet.server.db.version;

import java.io.Serializable;

public class ReportVersionRecord extends AbstractVersionRecord
  implements Serializable{
  private String rptFile;

  /**
   * Leaves rptFile null until setReportFile is called.
   */
  public ReportVersionRecord() {
  }
  
  public ReportVersionRecord(
    int verId,
    String verName,
    int recId,
    String creator,
    long crtTime,
    String modifier,
    long modTime,
    String rptFile){

    this.verId = verId;
    this.verName = verName;
    this.recId = recId;
    this.creator = creator;
    this.crtTime = crtTime;
    this.modifier = modifier;
    this.modTime = modTime;
    this.rptFile = rptFile;
  }

  public String getReportFile(){
    return this.rptFile;
  }

  public void setReportFile(String rptFile){
    this.rptFile = rptFile;
  }

  public String toString(){
    return new StringBuffer()
      .append(super.toString())
      .append(" catFIle=")
      .append(rptFile)
      .toString();
  } 
}
