package jet.web.dhtml;

import java.util.Properties;

import com.jinfonet.util.JDLog;

import jet.JDException;
import jet.controls.JetObject;
import jet.datastream.JRObjectResult;
import jet.reportset.JetRptReport;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.ReportRst;
import jet.server.api.UserPreferenceManager;
import jet.server.api.http.HttpUtil;
import jet.server.userman.UserDataToolkit;

/**
 * Helpers of the DHTML service: files of its temporary folder, preferences, permissions and the
 * (sub)report an object of a sheet belongs to.
 */
public class DToolkit
{
    /**
     * Deletes the file or folder with everything in it; nothing for no path.
     */
    public static void deleteFile(String path)
    {
        if (path != null)
            UserDataToolkit.deleteFile(path);
    }

    /**
     * The column name as it is; a sheet's columns are named as the engine names them.
     */
    public static String getColName(DHTMLRptSheet sheet, String colName)
    {
        return colName;
    }

    /**
     * Whether the user may write at the path; false when the check fails (it is logged there).
     */
    public static boolean getDirWritePermission(String userName, String path)
    {
        try
        {
            return DHTMLUtil.getDirWritePermission(userName, path);
        }
        catch (JDException e)
        {
            return false;
        }
    }

    /**
     * The texts of the HTML page navigation of a result in a language; the tree holds no such
     * texts, so the set is empty and the writer uses its keys.
     */
    public static Properties getHTMLNavigateNLSProperties(String language)
    {
        return new Properties();
    }

    /**
     * A DHTML preference of a user (the server's defaults for no user).
     */
    public static String getPreferenceValue(String userName, String key)
    {
        // The manager is fetched from the running server on every call, not kept here.
        UserPreferenceManager upm = HttpUtil.getHttpRptServer().getUserDHTMLPreferenceManager();
        // A null user reads the server's defaults. A user with no stored preferences, or a key
        // that is not set, gives null.
        Properties p = userName == null ? upm.getDefaultUserPreference() : upm.getUserPreference(userName);
        return p == null ? null : p.getProperty(key);
    }

    /**
     * The message code of the error a run of a report ended with; 0 for none.
     */
    public static int getReportRstErrorMsg(ReportRst rst)
    {
        return rst.getErrorCode();
    }

    /**
     * The key of the subreport the object registered under key (an object key of the sheet) is in;
     * null for the main report.
     */
    public static String getSubReportKey(DHTMLRptSheet sheet, String key)
    {
        return sheet == null ? null : getSubReportKey(sheet, sheet.getResultByKey(key));
    }

    /**
     * The key of the subreport the object is in, by the report its template lies in; null for the
     * main report.
     */
    public static String getSubReportKey(DHTMLRptSheet sheet, JRObjectResult result)
    {
        if (sheet == null || result == null)
            return null;
        Object o = result.getTemplate();
        // Climbs from the template to the nearest enclosing report. It stops at null or at an
        // object that is not a JetObject, and such an object then matches no subreport key.
        while (o instanceof JetObject && !(o instanceof JetRptReport))
            o = ((JetObject) o).getParent();
        String[] keys = sheet.service.getSubReportKeys(sheet.getRptSetId(), sheet.getRptId());
        // Index 0 is skipped, so the first key is never returned. An object outside every other
        // report gives null.
        for (int i = 1; i < keys.length; i++)
        {
            try
            {
                // Compared by identity: it must be the very report object the design service
                // holds.
                if (o != null && sheet.service.ds.getReport(sheet.getRptSetId(), sheet.getRptId(), keys[i]) == o)
                    return keys[i];
            }
            catch (JRScheduleException e)
            {
                // A report that cannot be fetched is logged and skipped, and the search goes on
                // with the next key.
                if (JDLog.isError(3))
                    JDLog.error(3, e);
            }
        }
        return null;
    }
}
