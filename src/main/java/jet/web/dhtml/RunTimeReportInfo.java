package jet.web.dhtml;

public class RunTimeReportInfo
{
    protected jet.web.dhtml.DHTMLRunTimeReportInfo dHTMLRunTimeReportInfo;
    protected String openTaskId;
    protected String openUri;
    protected boolean background;
    protected boolean stoped;
    protected java.util.Hashtable dsRunParameter;
    public Object I;
    public java.util.Hashtable Z;

    public RunTimeReportInfo() { }
    public RunTimeReportInfo(java.util.Hashtable p0) { }

    public jet.web.dhtml.DHTMLRunTimeReportInfo getDHTMLRunTimeReportInfo() { return dHTMLRunTimeReportInfo; }
    public String getOpenTaskId() { return openTaskId; }
    public String getOpenUri() { return openUri; }
    public boolean isBackground() { return background; }
    public boolean isStoped() { return stoped; }
    public void reStart() { }
    public void run() { }
    public boolean runFinish() { return false; }
    public void setDsRunParameter(java.util.Hashtable p0) { this.dsRunParameter = p0; }
    public void setIsNewReportFinishFlag() { }
    public void switchReportBackgroundRunStatus(String p0, boolean p1) { }
}
