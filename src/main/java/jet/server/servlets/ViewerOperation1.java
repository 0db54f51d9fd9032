package jet.server.servlets;

import java.io.File;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.JSvrResource;
import jet.server.api.ParamInfo;
import jet.server.api.PathInfo;
import jet.server.api.ReportInfo;
import jet.server.api.ReportSheetInfo;
import jet.server.api.ResourceManager;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.jrserver.http.JRStringBufferPrintWriter;

/**
 * The viewer commands of JRServlet about resource nodes, report information, temporary results
 * and tasks. Each answers with "name=value" lines (or sends the file asked for); the node path
 * comes escaped in jrs.path, the report in jrs.catalog and jrs.report.
 */
public class ViewerOperation1 extends OperationBase
{
    public ViewerOperation1(JRServlet servlet)
    {
        super(servlet);
    }

    private static String path(Hashtable params)
    {
        String p = (String) params.get("jrs.path");
        return p == null ? null : HttpUtil.decodeEsc(p);
    }

    private JRStringBufferPrintWriter ok(HttpServletResponse response) throws Exception
    {
        response.setStatus(HttpServletResponse.SC_OK);
        response.setContentType("text/plain");
        return I.getWriter(response);
    }

    private ResourceManager resources()
    {
        return I.getHttpRptServer().getResourceManager();
    }

    private ReportInfo reportInfo(HttpServletRequest request, Hashtable params) throws Exception
    {
        return I.getHttpRptServer().getReportInfo(I.getUser(request), (String) params.get("jrs.catalog"),
            (String) params.get("jrs.report"));
    }

    /** Writes each element of the list as name=element, a PathInfo by its escaped path. */
    private static void list(JRStringBufferPrintWriter out, String name, Vector v)
    {
        for (int i = 0; v != null && i < v.size(); i++)
        {
            Object n = v.elementAt(i);
            out.println(name + "=" + (n instanceof PathInfo ? HttpUtil.encodeEsc(((PathInfo) n).getPath()) : n));
        }
    }

    /** The kind, name, description and latest version of the node. */
    public void returnNodeInfo(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        PathInfo info = resources().getPathInfo(I.getUser(request), path(params));
        JRStringBufferPrintWriter out = ok(response);
        out.println("jrs.path=" + HttpUtil.encodeEsc(info.getPath()));
        out.println("jrs.name=" + info.getName());
        out.println("jrs.description=" + (info.getDescription() == null ? "" : info.getDescription()));
        out.println("jrs.is_dir=" + info.isDir());
        out.println("jrs.is_catalog=" + info.isCatalog());
        out.println("jrs.is_report=" + info.isReport());
        out.println("jrs.is_result=" + info.isResult());
        out.println("jrs.latest_version=" + info.getLatestVersionNumber());
        out.close();
    }

    /** The users, roles and groups that the session user may refer to. */
    public void returnNodeReferInfo(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        String user = I.getUser(request);
        ResourceManager rm = resources();
        JRStringBufferPrintWriter out = ok(response);
        list(out, "jrs.refer_user", rm.getReferUsers(user));
        list(out, "jrs.refer_role", rm.getReferRoles(user));
        list(out, "jrs.refer_group", rm.getReferGroups(user));
        out.close();
    }

    /** The folders and the files of the node's folder on disk. */
    public void returnSubFileDirs(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        String user = I.getUser(request);
        String p = path(params);
        JRStringBufferPrintWriter out = ok(response);
        list(out, "jrs.dir", resources().getFileSysDirsInPath(user, p));
        list(out, "jrs.file", resources().getFileSysFilesInPath(user, p));
        out.close();
    }

    /** The files of the node's folder on disk. */
    public void returnFolderFiles(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        JRStringBufferPrintWriter out = ok(response);
        list(out, "jrs.file", resources().getFileSysFilesInPath(I.getUser(request), path(params)));
        out.close();
    }

    public void returnRealPath(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        String real = resources().getRealPathOfNode(I.getUser(request), path(params));
        JRStringBufferPrintWriter out = ok(response);
        out.println("jrs.real_path=" + real);
        out.close();
    }

    /** The nodes under the node (the reports of a catalog folder). */
    public void returnCatReportLstNew(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        Vector nodes = resources().getSubnodes(I.getUser(request), path(params));
        JRStringBufferPrintWriter out = ok(response);
        list(out, "jrs.node", nodes);
        out.close();
    }

    /** Removes the node. */
    public void returnRemovedPath(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        String p = path(params);
        resources().removeNode(I.getUser(request), p);
        JRStringBufferPrintWriter out = ok(response);
        out.println("jrs.path=" + HttpUtil.encodeEsc(p));
        out.close();
    }

    public void returnServletPath(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        String sp = HttpUtil.getServletPath(request);
        JRStringBufferPrintWriter out = ok(response);
        out.println("jrs.servlet_path=" + (sp == null ? "" : sp));
        out.close();
    }

    public void returnJDKVerion(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        JRStringBufferPrintWriter out = ok(response);
        out.println("java.version=" + System.getProperty("java.version"));
        out.close();
    }

    private static void params(JRStringBufferPrintWriter out, Vector infos)
    {
        for (int i = 0; infos != null && i < infos.size(); i++)
        {
            ParamInfo p = (ParamInfo) infos.elementAt(i);
            out.println(p.getName() + "=" + (p.getDefaultValue() == null ? "" : p.getDefaultValue()));
        }
    }

    /** The parameters of the report, with their default values. */
    public void returnRptParams(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        ReportInfo info = reportInfo(request, params);
        JRStringBufferPrintWriter out = ok(response);
        params(out, info.getParamInfos());
        out.close();
    }

    /** The parameters of each sheet of the report, after a jrs.report_sheet line. */
    public void returnAllRptParams(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        ReportInfo info = reportInfo(request, params);
        Vector sheets = info.getReportSheetInfos();
        JRStringBufferPrintWriter out = ok(response);
        for (int i = 0; sheets != null && i < sheets.size(); i++)
        {
            out.println("jrs.report_sheet=" + ((ReportSheetInfo) sheets.elementAt(i)).getName());
            params(out, info.getParamInfos(i));
        }
        out.close();
    }

    public void returnBooleanNames(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        Vector columns = reportInfo(request, params).getBooleanColumns();
        JRStringBufferPrintWriter out = ok(response);
        list(out, "jrs.boolean_name", columns);
        out.close();
    }

    public void returnAvailableLanguages(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        Vector languages = reportInfo(request, params).getAvailableLanguages();
        JRStringBufferPrintWriter out = ok(response);
        list(out, "jrs.language", languages);
        out.close();
    }

    public void returnRptStyleGroups(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        ReportInfo info = reportInfo(request, params);
        JRStringBufferPrintWriter out = ok(response);
        out.println("jrs.default_style_group=" + (info.getDefaultStyleGroupName() == null ? "" : info.getDefaultStyleGroupName()));
        list(out, "jrs.style_group", info.getStyleGroupInfos());
        out.close();
    }

    private static void sheets(JRStringBufferPrintWriter out, Vector sheets)
    {
        for (int i = 0; sheets != null && i < sheets.size(); i++)
            out.println("jrs.report_sheet=" + ((ReportSheetInfo) sheets.elementAt(i)).getName());
    }

    public void returnRptSheets(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        Vector sheets = reportInfo(request, params).getReportSheetInfos();
        JRStringBufferPrintWriter out = ok(response);
        sheets(out, sheets);
        out.close();
    }

    /** The sheets of the temporary result jrs.file, for its owner only and within the temp folder. */
    public void returnRptSheetsFromRst(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        String file = (String) params.get("jrs.file");
        if (!I.getHttpRptServer().getTempResultOwnerManager().isOwner(I.getUser(request), HttpUtil.getTempResultKey(file))
            || !ServletOperation.isWithinDir(I.getTempDir(), new File(I.getTempDir() + file)))
        {
            I.getServletOperation().sendError(request, response, HttpServletResponse.SC_FORBIDDEN, JSvrResource.getMessage("SLT_ERR_45", (Object) file), params);
            return;
        }
        Vector sheets = I.getHttpRptServer().getRstResultInfo(I.getTempDir() + file).getReportSheetInfos();
        JRStringBufferPrintWriter out = ok(response);
        sheets(out, sheets);
        out.close();
    }

    /** Sends the temporary result jrs.file of the user. */
    public void responseGetTempResult(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        I.getServletOperation().responseTempResult(request, response, params, (String) params.get("jrs.file"),
            HttpUtil.isJRClient(request, params));
    }

    /** Waits until the temporary result jrs.file is ready, then sends it. */
    public void responseWaitTempResult(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        String file = (String) params.get("jrs.file");
        if (file != null)
            I.getServletOperation().testTempResultReadyWithWait(file);
        responseGetTempResult(request, response, params);
    }

    public void testTempResultReady(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        boolean ready = I.getServletOperation().testTempResultReady((String) params.get("jrs.file"));
        JRStringBufferPrintWriter out = ok(response);
        out.println("jrs.ready=" + ready);
        out.close();
    }

    /** Removes the temporary result jrs.file of the user as SendFileServlet does (in jrs.html_temp_dir ... if given). */
    public void responseRemoveTempResult(HttpServletRequest request, HttpServletResponse response, Properties params) throws Exception
    {
        new SendFileServlet().removeTempResult(request, response, params, I.getHttpRptServer());
    }

    /** Sends the file of type jrs.result_type of version jrs.version_number of jrs.path (else the URL's path), as the history link finds it. */
    public void responseVerResult(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        String p = path(params);
        String file = WebOperation.versionFile(I.getUser(request), p == null ? HttpUtil.decodeEsc(I.getPathInfo(request)) : p, params);
        I.getServletOperation().responseFile(request, response, new File(resources().getHistDir() + file), params);
    }

    /** Runs the report and sends its result. */
    public void runAndView(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        Properties props = new Properties();
        props.putAll(params);
        String user = I.getUser(request);
        HttpRptServer server = I.getHttpRptServer();
        String result = server.runReport(user, (String) params.get("jrs.catalog"), (String) params.get("jrs.report"), props);
        String file = new File(result).getName();
        server.getTempResultOwnerManager().registerOwner(user, HttpUtil.getTempResultKey(file));
        I.getServletOperation().responseTempResult(request, response, params, file, HttpUtil.isJRClient(request, params));
    }

    /** Exports a result file (jrs.file, jrs.temp_file or jrs.hist_file) as SendFileServlet does. */
    public void responseExportResult(HttpServletRequest request, HttpServletResponse response, Properties params) throws Throwable
    {
        new SendFileServlet().responseExportResult(request, response, params, I.getHttpRptServer());
    }

    /** Runs a task of type jrs.task_class with the request's settings; answers its id. */
    public void responseRunTask(HttpServletRequest request, HttpServletResponse response, Properties params) throws Exception
    {
        String id = I.getHttpRptServer().runTask(I.getUser(request), params);
        JRStringBufferPrintWriter out = ok(response);
        out.println("jrs.task_id=" + id);
        out.close();
    }

    /** Stops the user's active task jrs.task_id. */
    public void responseStopTask(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
        boolean stopped = I.getHttpRptServer().stopActiveTaskByUser((String) params.get("jrs.task_id"), I.getUser(request));
        JRStringBufferPrintWriter out = ok(response);
        out.println("jrs.stopped=" + stopped);
        out.close();
    }

    /** Drops the parameter engine jrs.engine_id of the report. */
    public void responseDeleteParamEngine(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        Hashtable params = new Hashtable();
        String[] names = { "jrs.catalog", "jrs.report" };
        for (int i = 0; i < names.length; i++)
        {
            String v = request.getParameter(names[i]);
            if (v != null)
                params.put(names[i], v);
        }
        String id = request.getParameter("jrs.engine_id");
        if (id != null)
            reportInfo(request, params).removeParamEngineById(id);
        HttpUtil.sendMessage(request, response, HttpServletResponse.SC_OK, "OK!");
    }
}
