package jet.web.dhtml;

public class DToolkit
{
    public static void deleteFile(String p0) { }
    public static String getColName(jet.web.dhtml.DHTMLRptSheet p0, String p1) { return null; }
    public static boolean getDirWritePermission(String p0, String p1) { return false; }
    public static java.util.Properties getHTMLNavigateNLSProperties(String p0) { return null; }
    public static String getPreferenceValue(String p0, String p1) { return null; }
    public static int getReportRstErrorMsg(jet.rptservice.design.ReportRst p0) { return 0; }
    public static String getSubReportKey(jet.web.dhtml.DHTMLRptSheet p0, String p1) { return null; }
    public static String getSubReportKey(jet.web.dhtml.DHTMLRptSheet p0, jet.datastream.DSChartPlatform p1) { return null; }
    public static String getSubReportKey(jet.web.dhtml.DHTMLRptSheet p0, jet.datastream.DSDBField p1) { return null; }
    public static String getSubReportKey(jet.web.dhtml.DHTMLRptSheet p0, jet.datastream.DSField p1) { return null; }
    public static String getSubReportKey(jet.web.dhtml.DHTMLRptSheet p0, jet.datastream.DSPicture p1) { return null; }
    public static String getSubReportKey(jet.web.dhtml.DHTMLRptSheet p0, jet.datastream.DSSection p1) { return null; }
    public static String getSubReportKey(jet.web.dhtml.DHTMLRptSheet p0, jet.datastream.JRObjectResult p1) { return null; }
    public static String getSubReportKey(jet.web.dhtml.DHTMLRptSheet p0, jet.datastream.JRVisiableResult p1) { return null; }
}
