package jet.web.dhtml;

public class DHTMLOpenTaskManager
{
    public Object engine_doSort_bufferSize;

    public java.util.Map OpenAndGetReportInfo(java.util.Hashtable p0) { return null; }
    public Object getPpromptMsgAgain(String p0) { return null; }
    public jet.web.dhtml.RunTimeReportInfo getRunTimeReportInfoByReportSetId(String p0) { return null; }
    public void registerRunTimeReportInfo(jet.web.dhtml.RunTimeReportInfo p0) { }
    public void rescindRunTimeReportInfo(String p0) { }
    public void saveRunEngineParameter(java.util.Hashtable p0) { }
    public void setPpromptMsgAgain(String p0, String p1) { }
}
