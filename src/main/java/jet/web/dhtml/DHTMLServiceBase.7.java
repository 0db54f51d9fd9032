package jet.web.dhtml;

import com.jinfonet.common.api.JdbcDriversConfig;
import com.jinfonet.common.impl.DriverConfigFactory;
import com.jinfonet.util.JDLog;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import jet.JDException;
import jet.ReportEnv;
import jet.cs.util.APIUtil;
import jet.datastream.Communicator;
import jet.exception.EngingPreinitException;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRInteractionException;
import jet.rptservice.design.ReportRst;
import jet.server.ServerEnv;
import jet.server.api.ResourceManager;
import jet.server.api.RptServerException;
import jet.server.api.SecurityContext;
import jet.server.api.http.HttpRptServer;
import jet.server.intf.engine.ConnectionInfoProvider;
import jet.server.jrc.JRTaskManager;
import jet.server.jrc.resource.nls.NLSUtil;
import jet.server.jrserver.JRRptServer;
import jet.util.EngineErrorListener;
import jet.util.EngineRuntimeInfo;
import jet.util.RuntimeInfo;

public class DHTMLServiceBase
{
    public DesignService ds = null;

    protected DHTMLListener listener = null;

    protected boolean isDesignerViewMode = false;

    DHTMLOpenTaskManager openTaskManager = new DHTMLOpenTaskManager();

    private Hashtable clear(Hashtable request)
        throws RptServerException, IOException, JDException
    {
        long renderTotalTimer = 0L;
        long renderCellCount = 0L;
        String session_id = (String)request.get("sessionid");
        String rptSetId = (String)request.get("rpt_set_id");
        try
        {
            String username = (String)request.get("username");
            if(checkSession(session_id, username) != 1)
                return null;
            String str_high_precision = (String)request.get("jrs.result_precision");
            boolean is_high_precision = str_high_precision == null ? false : Integer.parseInt(str_high_precision) == 2;
            String exportStyleGroup = "defined\u0007dhtml\u0007export\u0007style";
            String has_style = (String)request.get("jrs.has_style");
            if(has_style != null && has_style.equalsIgnoreCase("true"))
            {
                exportStyleGroup = (String)request.get("jrs.style_group");
                if(exportStyleGroup == null)
                    exportStyleGroup = "None";
            }
            RuntimeInfo _rtimeinfo = EngineRuntimeInfo.createDefaultRuntimeInfo();
            _rtimeinfo.setHighPrecision(is_high_precision);
            _rtimeinfo.setExportStyleGroup(exportStyleGroup);
            Hashtable _rtimeinfos = new Hashtable();
            request.put("style_group", null);
            DHTMLSession session = getDHTMLSession(session_id);
            if(session.getServerHost() == null)
                session.setServerHost((String)request.remove("serverhost"));
            if(session.getServerPort() == null)
                session.setServerPort((String)request.remove("serverport"));
            if(session.getServerScheme() == null)
                session.setServerScheme((String)request.remove("serverscheme"));
            session.setBrowserLocale((Locale)request.get("browser_locale"));
            session.set_current_browser_time(request.get(DHTMLConstant.CURRENT_BROWSER_TIME));
            session.initDHTMLSkins();
            String isEnableNls = (String)request.get("jrs.enable_nls");
            String countryCode = (String)request.get("jrs.rpt_country");
            String languageCode = (String)request.get("jrs.rpt_language");
            if(isEnableNls != null)
            {
                if(Boolean.valueOf(isEnableNls).booleanValue())
                {
                    request.put("national_Language_support", String.valueOf(0));
                    if(languageCode != null)
                    {
                        Locale _loc_jrtype = new Locale(languageCode, countryCode == null ? "" : countryCode);
                        request.put("locale", _loc_jrtype);
                        request.put("nls_locale", _loc_jrtype);
                        Properties fontMap = NLSUtil.getFontMapInfo(_loc_jrtype);
                        if(fontMap != null)
                        {
                            String encodeString = fontMap.getProperty(NLSUtil.NLS_ENCODING);
                            fontMap.remove(NLSUtil.NLS_ENCODING);
                            request.put("font_map_props", fontMap);
                            request.put("nls_encoding", encodeString);
                        }
                    }
                } else
                {
                    request.put("national_Language_support", String.valueOf(1));
                }
            } else
            {
                request.put("national_Language_support", String.valueOf(2));
            }
            request.put("limited_records", String.valueOf(getDHTMLConfig().getRecordNumber(session_id, null)));
            String preView = (String)request.get("ispreviewfordesigner");
            if(JDLog.isTrace(4))
                JDLog.trace(4, 34920045, (new StringBuffer()).append("").append(preView).toString());
            HttpRptServer httpRptServer = DHTMLHttpUtil.getHttpRptServer(null);
            JRTaskManager localTaskManager = (JRTaskManager)((JRRptServer)httpRptServer).getTaskManager();
            String reportFullPath = (String)request.get("report_name");
            String versionNumber = null;
            Properties propers = (Properties)request.get("param_properties");
            String rptParameterFileName = (String)request.remove("jrs.param_file");
            if(rptParameterFileName != null && (new File(rptParameterFileName)).exists())
            {
                request.remove("param_properties");
                request.remove("param_values");
                request.put("param_file", rptParameterFileName);
            }
            request.put("user_name", username);
            if(propers != null)
            {
                versionNumber = (String)propers.get("jrs.rpt_version");
                if(((String)propers.get("jrs.result")) == null && versionNumber == null)
                    if(reportFullPath != null)
                    {
                        ResourceManager localResourceManager = httpRptServer.getResourceManager();
                        versionNumber = (new StringBuffer()).append(localResourceManager.getPathInfo(username, reportFullPath).getLatestVersionNumber()).append("").toString();
                    } else
                    {
                        versionNumber = "1";
                    }
            }
            if(versionNumber != null)
            {
                int versionNumberInt = APIUtil.parseInt(versionNumber, 1);
                SecurityContext secContext = localTaskManager.getSecurityContext(ServerEnv.getActiveRealm(), username, reportFullPath, versionNumberInt);
                if(secContext != null)
                    request.put("security_context", secContext);
            }
            request.put("is_dhtml_pipeline", String.valueOf(session.isPipeLineMode()));
            request.put("on_demand_report", String.valueOf(getDHTMLSession(session_id).isOnDemandMode()));
            if(session.isPipeLineMode() || session.isOnDemandMode())
                request.put("single_thread", "false");
            ReportRst reportRst = null;
            int rst = 0;
            boolean isRsdViewMode = false;
            int openType = parseOpenRptType(request);
            String jdbcUrl = (String)request.remove("jrs.jdbc_url");
            String jdbcDriver = (String)request.remove("jrs.jdbc_driver");
            String user_name = (String)request.remove("jrs.db_user");
            String user_password = (String)request.remove("jrs.db_pswd");
            if(jdbcUrl != null && jdbcDriver != null)
            {
                request.put("db_url", jdbcUrl);
                request.put("db_jdbc_driver", jdbcDriver);
            }
            if(user_name != null && !user_name.equals(""))
                request.put("db_user_name", user_name);
            if(user_password != null && !user_password.equals(""))
                request.put("db_user_password", user_password);
            Connection client_connection;
            if(request.get("jrs.jdbc_connection_object") != null)
                client_connection = (Connection)request.remove("jrs.jdbc_connection_object");
            else
                client_connection = null;
            if(client_connection != null)
                request.put("connection", client_connection);
            String wherePortion = (String)request.remove("jrs.wp");
            if(wherePortion != null)
                request.put("where_portion", wherePortion);
            ConnectionInfoProvider provider = close();
            if(provider != null)
                request.put("connection_info_provider", provider);
            DHTMLErrorListener listener = new DHTMLErrorListener();
            EngineErrorListener engineErrorListeners[] = {
                listener
            };
            request.put("engine_error_listener", engineErrorListeners);
            if((String)request.get("user_id") == null)
                request.put("user_id", ReportEnv.getuid());
            if((String)request.get("key") == null)
                request.put("key", ReportEnv.gp());
            if((String)request.get("caller_id") == null)
                request.put("caller_id", "Pasdf56q890weB2s5fC43fDE");
            switch(openType)
            {
            case 1: // '\001'
                rst = check(request);
                if(rst != 0 && rst != 8 && rst != 9 && rst != 4 && rst != 11)
                    break;
                Vector needOpenRptNames = parseNeedOpenRptNames(request);
                for(int i = 0; i < needOpenRptNames.size(); i++)
                    _rtimeinfos.put(needOpenRptNames.get(i), _rtimeinfo);

                request.put("runtime_info", _rtimeinfos);
                JdbcDriversConfig jdbcDrivers = DriverConfigFactory.getJdbcDriversConfig();
                if(jdbcDrivers != null)
                    request.put("jdbc_drivers_config", jdbcDrivers);
                long openTime = System.currentTimeMillis();
                openTaskManager.saveRunEngineParameter(request);
                reportRst = ds.openReport(request);
                long openTimeTemp = System.currentTimeMillis();
                String rptSetName = (String)request.get("catalog_name");
                if(JDLog.isTrace(4))
                    JDLog.trace(4, 34920046, new String[] {
                        rptSetName, (new StringBuffer()).append("").append(openTimeTemp - openTime).toString()
                    });
                if(reportRst.getException() instanceof EngingPreinitException && !(reportRst.getException() instanceof JRInteractionException))
                    throw new JDException(reportRst.getException());
                break;

            case 6: // '\006'
                request.put("save_file_name", (String)request.get("save_file_name"));
                request.put("user_name", username);
                request.put("is_dhtml_pipeline", String.valueOf(getDHTMLSession(session_id).isPipeLineMode()));
                isRsdViewMode = session.isRsdViewMode();
                rst = check(request);
                if(rst != 0)
                    break;
                parseNeedOpenRptNames(request);
                if(httpRptServer.getAdminService().getConfigService().getConfigurationPrecisionMapping().getPrecision(8) == 1)
                    is_high_precision = false;
                else
                    is_high_precision = true;
                RuntimeInfo rsdHighPrecisionInfo = EngineRuntimeInfo.createDefaultRuntimeInfo();
                rsdHighPrecisionInfo.setHighPrecision(is_high_precision);
                request.put("rsd_runtime_info", rsdHighPrecisionInfo);
                long openRsdTime = System.currentTimeMillis();
                openTaskManager.saveRunEngineParameter(request);
                reportRst = ds.openReRunReport(request);
                long openRsdtTimeTemp = System.currentTimeMillis();
                if(JDLog.isTrace(4))
                    JDLog.trace(4, 34920047, (new StringBuffer()).append("").append(openRsdtTimeTemp - openRsdTime).toString());
                Hashtable performanceData = new Hashtable();
                String profile = (String)request.remove("jrs.profile");
                if(profile == null)
                {
                    ResourceManager localResourceManager = DHTMLHttpUtil.getHttpRptServer(null).getResourceManager();
                    if(reportFullPath != null)
                        profile = localResourceManager.getPathInfo(username, reportFullPath).getProfileName();
                }
                if(profile != null)
                    performanceData.put("reportset_profile", profile);
                String resolution = (String)request.remove("jrs.dhtml_resolution");
                if(resolution != null)
                    performanceData.put("reportset_resolution", resolution);
                DHTMLRptSet rptSet = session.addDHTMLRptSet(reportRst.getReportId(), performanceData);
                rptSet.setRsdFile(true);
                String pathName = (String)request.get("jrs.resource_path");
                String fileName = (String)request.get("jrs.file");
                String rsdName = "";
                if(pathName != null)
                    rptSet.setReportSetName((new StringBuffer()).append(pathName).append(pathName.endsWith("/") ? "" : "/").append(fileName).toString());
                break;

            default:
                break;
            }
            Hashtable out = new Hashtable();
            switch(rst)
            {
            case 0: // '\0'
            case 11: // '\013'
                if(reportRst != null)
                {
                    if(reportRst.getErrorCode() == 0)
                    {
                        out.put("sessionid", session_id);
                        out.put("rptsetid", reportRst.getReportId());
                        out.put("rptname", reportRst.getRptSheetName());
                        Hashtable performanceData = new Hashtable();
                        String profile = (String)request.remove("jrs.profile");
                        if(profile == null)
                        {
                            ResourceManager localResourceManager = DHTMLHttpUtil.getHttpRptServer(null).getResourceManager();
                            if(reportFullPath != null)
                                profile = localResourceManager.getPathInfo(username, reportFullPath).getProfileName();
                        }
                        if(profile != null)
                            performanceData.put("reportset_profile", profile);
                        String resolution = (String)request.remove("jrs.dhtml_resolution");
                        if(resolution != null)
                            performanceData.put("reportset_resolution", resolution);
                        DHTMLRptSet rptSet = session.addDHTMLRptSet(reportRst.getReportId(), performanceData);
                        if(listener != null)
                            rptSet.setDErrorListener(listener);
                        if(preView != null)
                        {
                            session.setDesignerViewMode(Boolean.valueOf(preView));
                            isDesignerViewMode = Boolean.valueOf(preView);
                            if(JDLog.isTrace(4))
                                JDLog.trace(4, 34920048);
                        }
                        rptSet.setRsd(isRsdViewMode);
                        String componentID = (String)request.get("DHTML_Taglib_Component_ID");
                        if(componentID == null || componentID.equals(""))
                            componentID = session_id;
                        rptSet.setTagsetid(componentID);
                        initRptSet(rptSet, request);
                        clearHtml(rptSet, reportRst.getRptSheetName());
                        if(rptParameterFileName != null && !rptParameterFileName.equals(""))
                            rptSet.setRptSetParameterFile(rptParameterFileName);
                        rptSet.setHighPrecision(is_high_precision);
                        if(rst == 11)
                        {
                            int checkOpenStates[] = (int[])request.get("CHECK_OPEN_STATES");
                            if(checkOpenStates != null)
                                rptSet.setOpenStates(checkOpenStates);
                        }
                        rptSet.addDHTMLRptSheet(reportRst.getRptSheetName()).B();
                        closeReportSheets(session_id, rptSetId, reportRst.getRptSheetName());
                        break;
                    }
                    out.put("CheckCode", String.valueOf(reportRst.getErrorCode()));
                    if(reportRst.getException() instanceof JRInteractionException)
                    {
                        JRInteractionException inter_exception = (JRInteractionException)reportRst.getException();
                        if(inter_exception.getType() == 0)
                        {
                            DHTMLRptSet rptSet = getDHTMLSession(session_id).addDHTMLRptSet(reportRst.getReportId());
                            rptSet.joinPath = inter_exception.getSelectList();
                            rptSet.setRsd(isRsdViewMode);
                            initRptSet(rptSet, request);
                            if(rst == 11)
                            {
                                int checkOpenStates[] = (int[])request.get("CHECK_OPEN_STATES");
                                if(checkOpenStates != null)
                                    rptSet.setOpenStates(checkOpenStates);
                            }
                            rptSet.sceneId = (new StringBuffer()).append(inter_exception.getSceneId()).append("").toString();
                            out.put("hasJoinPath", "true");
                            out.put("sessionid", session_id);
                            out.put("rptsetid", reportRst.getReportId());
                        }
                        break;
                    }
                    if(reportRst.getException() != null)
                    {
                        if(JDLog.isError(3))
                            JDLog.error(3, "Get Exception:", reportRst.getException());
                        out.put("Exception", reportRst.getException());
                        closeReportSet(session_id, rptSetId, true);
                        int checkOpenStates[] = (int[])request.get("CHECK_OPEN_STATES");
                        if(checkOpenStates != null && checkOpenStates[1] > 0 && checkOpenStates[1] - checkOpenStates[0] > 0)
                            decreaseCurrentOpenedRptNum(checkOpenStates[1] - checkOpenStates[0]);
                        parseOpenRptType(request);
                    }
                }
                break;

            case 2: // '\002'
            case 4: // '\004'
            case 5: // '\005'
            case 8: // '\b'
            case 9: // '\t'
                out.put("CheckCode", String.valueOf(rst));
                break;

            default:
                break;
            }
            return out;
        }
        catch(Exception e)
        {
            closeReportSet(session_id, rptSetId, true);
            if(JDLog.isError(2))
                JDLog.error(2, 2910232, e);
            throw new JDException(e);
        }
    }

    private void clearHtml(DHTMLRptSet rptSet, String rptSheetName)
    {
        if(ds != null)
        {
            Communicator communicator = ds.getCommunicator(rptSet.getRptSetId(), rptSheetName);
            if(rptSet.encoding == null)
                rptSet.encoding = communicator.getEncoding();
            if(rptSet.country == null)
                rptSet.country = communicator.getLocale().getCountry();
            if(rptSet.language == null)
                rptSet.language = communicator.getLocale().getLanguage();
        }
    }

    public void initRptSet(DHTMLRptSet rptSet, Hashtable reqMap)
    {
        rptSet.setBROWSER_TYPE(Integer.parseInt((String)reqMap.get("browser")));
        rptSet.setRptSetFullPath((String)reqMap.get("rpt_set_name"));
        String reportFullPath = (String)reqMap.get("report_name");
        if(reportFullPath != null)
            rptSet.setReportSetName(reportFullPath);
        String encoding = (String)reqMap.get("jrs.rpt_encoding");
        if(encoding != null)
            rptSet.encoding = encoding;
        String isEnableNls = (String)reqMap.get("jrs.enable_nls");
        String countryCode = (String)reqMap.get("jrs.rpt_country");
        String languageCode = (String)reqMap.get("jrs.rpt_language");
        if(isEnableNls != null)
            rptSet.enableNLS = Boolean.valueOf(isEnableNls);
        if(countryCode != null)
            rptSet.country = countryCode;
        if(languageCode != null)
            rptSet.language = languageCode;
        String catalogName = (String)reqMap.get("catalog_name");
        if(catalogName != null)
            rptSet.setCatalogName(catalogName);
    }

    public int[] getOpenReportStates(String sessionId, String rptSetId)
    {
        DHTMLRptSet rptSet = getDHTMLRptSet(sessionId, rptSetId);
        int result[] = rptSet.getOpenStates();
        rptSet.setOpenStates(null);
        return result;
    }

    public String getCurReportId(String rptSetId)
    {
        try
        {
            return ds.getReportSetById(rptSetId).getCurReportId();
        }
        catch(Exception e)
        {
            return null;
        }
    }

    public void clearTimeoutRptSet(String session_id)
    {
        try
        {
            DHTMLSession session = getDHTMLSession(session_id);
            if(session != null)
            {
                Hashtable rptSetTable = session.getDHTMLRptSets();
                if(rptSetTable != null && rptSetTable.size() > 0)
                {
                    Enumeration e = rptSetTable.keys();
                    do
                    {
                        if(e == null || !e.hasMoreElements())
                            break;
                        String rptSetId = (String)e.nextElement();
                        DHTMLRptSet rptSet = getDHTMLRptSet(session_id, rptSetId);
                        if(rptSet != null && rptSet.isTimeout())
                            closeReportSet(session_id, rptSetId);
                        else
                            clearTimeoutRpt(session_id, rptSetId);
                    } while(true);
                }
            }
        }
        catch(Exception ex)
        {
            if(JDLog.isError(2))
                JDLog.error(2, ex);
        }
    }

    public void clearTimeoutRpt(String session_id, String rptSetId)
    {
        try
        {
            DHTMLRptSet rptSet = getDHTMLRptSet(session_id, rptSetId);
            if(rptSet != null)
            {
                Hashtable rpts = rptSet.dhtmlRptSheets;
                if(rpts != null && rpts.size() > 0)
                {
                    Enumeration e = rpts.keys();
                    do
                    {
                        if(e == null || !e.hasMoreElements())
                            break;
                        String rptName = (String)e.nextElement();
                        DHTMLRptSheet rpt = getDHTMLRptSheet(session_id, rptSetId, rptName);
                        if(rpt != null && rpt.isTimeout())
                            closeRptSheet(session_id, rptSetId, rptName);
                    } while(true);
                }
            }
        }
        catch(Exception ex)
        {
            if(JDLog.isError(2))
                JDLog.error(2, ex);
        }
    }
}
