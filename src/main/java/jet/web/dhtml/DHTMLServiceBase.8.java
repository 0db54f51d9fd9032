package jet.web.dhtml;

import com.jinfonet.common.api.JdbcDriversConfig;
import com.jinfonet.common.impl.DriverConfigFactory;
import com.jinfonet.util.JDLog;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import jet.JDException;
import jet.ReportEnv;
import jet.api.Designer;
import jet.formula.ParamDesc;
import jet.report.JetRptObject;
import jet.reportset.JetRptReportSet;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.design.RelatedParamManager;
import jet.rptservice.design.ReportInformation;
import jet.rptservice.design.ReportRst;
import jet.server.ServerEnv;
import jet.server.api.PathInfo;
import jet.server.api.RptServerException;
import jet.server.api.UserPreferenceManager;
import jet.server.api.http.HttpRptServer;
import jet.server.intf.engine.ConnectionInfoProvider;
import jet.util.EngineErrorListener;
import jet.util.EngineRuntimeInfo;
import jet.util.RuntimeInfo;

public class DHTMLServiceBase
{
  public DesignService ds = null;
  protected DHTMLActLogic actLogic = null;
  protected DHTMLAction clientAction = null;
  protected DHTMLListener listener = null;
  protected Hashtable ErrorExceptions = new Hashtable();
  protected volatile int MAX_OPENRPT = 0;

  protected volatile int currentOpenedRptNum = 0;

  protected UserPreferenceManager dhtmlupm = null;
  DHTMLOpenTaskManager B = new DHTMLOpenTaskManager();

  /**
   * A negative count is reset to 0, so readers never see one.
   */
  public synchronized int getCurrentOpenedRptNum()
  {
    if (this.currentOpenedRptNum < 0)
    {
      this.currentOpenedRptNum = 0;
    }
    return this.currentOpenedRptNum;
  }

  /**
   * Subtracting more than is held floors the count at 0.
   */
  public synchronized void decreaseCurrentOpenedRptNum(int num){
    this.currentOpenedRptNum -= num;
    if (this.currentOpenedRptNum < 0)
    {
      this.currentOpenedRptNum = 0;
    }
  }

  public synchronized void addCurrentOpenedRptNum(int num)
  {
    this.currentOpenedRptNum += num;
  }

  /**
   * Runs in one of three modes chosen from params: a new report, a resume after the parameter
   * prompt ("parameters"), or a resume after the join path prompt ("joinPath"). Returns the
   * hashtable for the client: an alert page when a prompt or error is needed, or a change-location
   * page once the report is open.
   */
  private Hashtable clearTimeoutRpt(String sessionId, String rptSetId, Hashtable params, boolean isSaveAsTemplateAfterPrompt, boolean isCreateReport)
    throws JDException
  {
    ReportRst rst = null;
    Hashtable ht = new Hashtable();

    Hashtable alertht = new Hashtable();
    DHTMLRptSet dhtmlRptSet = null;
    String path = null;
    Properties userPreference = null;
    JetRptObject rptSet = null;
    RuntimeInfo rtInfo = EngineRuntimeInfo.createDefaultRuntimeInfo();
    rtInfo.setHighPrecision(false);
    Hashtable rtHt = new Hashtable();
    ht.put("runtime_info", rtInfo);
    String mode = null;
    // "parameters" is checked first, so a request carrying both keys runs in param mode.
    if (params.get("parameters") != null)
    {
      mode = "param";
    }
    else if (params.get("joinPath") != null)
    {
      mode = "join";
    }

    if (mode == null)
    {
      params.put("startTime", new Date());
      String name = (String)params.get("jrs.catalog");
      String userName = (String)params.get("username");
      try {
        checkSession(sessionId, userName);
      } catch (Exception ex) {
        if (JDLog.isError(2))
          JDLog.error(2, null, ex);
        throw new JDException(ex);
      }
      Designer designer = null;
      JetRptReportSet reportSet = null;
      HttpRptServer hrs = DHTMLHttpUtil.getHttpRptServer(null);

      PathInfo resPathInfo = null;
      try
      {
        resPathInfo = hrs.getResourceManager().getPathInfo(userName, name);
        if (resPathInfo != null)
          path = resPathInfo.getRealPath();
      }
      catch (RptServerException ex)
      {
        if (JDLog.isError(2))
          JDLog.error(2, null, ex);
        throw new JDException(ex);
      }

      String objID = null;
      try
      {
        DHTMLSession session = getDHTMLSession(sessionId);

        CreateReport createReportObj = null;
        if (isCreateReport)
        {
          createReportObj = session.getCreateReportObj();
          designer = createReportObj.getDesigner();

          createReportObj.setFlag(isSaveAsTemplateAfterPrompt);
          if (createReportObj.applyOptions(createReportObj.getIndent(), createReportObj.getIndentSize(), createReportObj.getOptionFlag(), params))
            objID = createReportObj.getResultId();
        } else {
          userPreference = this.dhtmlupm.getUserPreference(session.getUserName());

          designer = DHTMLService.getDesigner(((DHTMLService) this).getCatalogName(userName, name));
          createReportObj = new CreateReport();
          createReportObj.setFlag(isSaveAsTemplateAfterPrompt);
          createReportObj.setIndent(Boolean.valueOf(userPreference.getProperty("dhtml.customize_indent")).booleanValue());
          createReportObj.setIndentSize(Float.valueOf(userPreference.getProperty("dhtml.customize_indent_size")).floatValue());

          createReportObj.setAlignSummaries(Boolean.valueOf(userPreference.getProperty("dhtml.align_summaries")).booleanValue());

          session.set_current_browser_time(params.get(DHTMLConstant.CURRENT_BROWSER_TIME));

          session.initDHTMLSkins();
          String runtimeId = (String)params.get("sceneid");
          objID = createReportObj.createReport(params, designer, reportSet,
              runtimeId != null ? session.getSceneContainer().getUIScene(runtimeId) : null);

          // If needPrompt is true, the params and CreateReport object are kept in the session and
          // the client is asked. A later call with isCreateReport true picks them up through
          // getCreateReportObj(). needPrompt must be a Boolean here.
          if (objID.equals("table_exceed_pagesize"))
          {
            boolean needPrompt = ((Boolean)params.get("needPrompt")).booleanValue();

            if (needPrompt)
            {
              session.setCreateReportParams(params);
              session.setCreateReportObj(createReportObj);

              return ErrorExceptions(sessionId, rptSetId, (String)params.get("rptname"), params);
            }

            createReportObj.setFlag(true);
            if (createReportObj.applyOptions(createReportObj.getIndentSize(), createReportObj.getIndent(), createReportObj.getOptionFlag(), params))
            {
              objID = createReportObj.getResultId();
            }
          }
        }

        // createReport or applyOptions can return a null id and leave the cause in ex. designer is
        // quit here and then set to null so that the catch below, which also receives this throw,
        // does not quit it a second time.
        if ((objID == null) && (createReportObj.ex != null))
        {
          designer.quit();
          designer = null;

          if (JDLog.isError(2)) {
            JDLog.error(2, null, createReportObj.ex);
          }
          throw new JDException(createReportObj.ex);
        }
      }
      catch (Exception ex)
      {
        if (designer != null) designer.quit();
        if (JDLog.isError(2)) {
          JDLog.error(2, null, ex);
        }
        throw new JDException(ex);
      }

      // The object is fetched before quit() because the designer is released right after.
      rptSet = (JetRptObject)designer.getObj(objID);
      designer.quit();

      // A non-zero code from check() ends the request with a New_Report_Error alert. A zero code
      // means check() has already reserved slots in the open-report counter.
      int openRst = check(params);
      if (openRst != 0) {
        String error_msg = DHTMLUtil.getErrorMsg(openRst);

        alertht.put("sessionid", sessionId);
        alertht.put("rptsetid", rptSetId);
        alertht.put("alertItem", "New_Report_Error");
        alertht.put("error_msg", DHTMLUtil.clearHtml(error_msg));
        alertht.put("fromServer", "true");
        alertht.put("targeturi", "actionjsp/alert.jsp");
        return alertht;
      }
      // A missing id can arrive as null, as an empty string or as the text "null" in any case. A
      // new id is generated and written back into params.
      if ((rptSetId == null) || (rptSetId.equalsIgnoreCase("")) || (rptSetId.equalsIgnoreCase("null")))
      {
        rptSetId = createReportSetId();

        params.put("rptsetid", rptSetId);
        DHTMLSession dhtmlSession = getDHTMLSession(sessionId);
        boolean tempRunAgain = Boolean.valueOf((String)params.get("forTestLoadRunner")).booleanValue();
        if ((tempRunAgain) || ((dhtmlSession != null) && (dhtmlSession.forTestLoadRunner)))
        {
          DHTMLUtil.setRptSetIdForTest(sessionId, rptSetId);
        }
      }
      ht.put("rpt_set_id", rptSetId);
      ht.put("rpt_set_name", "");

      ht.put("cat_name", path);
      ht.put("user_name", userName);
      DHTMLSession dhtmlSession = getDHTMLSession(sessionId);

      // Pipeline and on-demand sessions always run with single_thread false. Other sessions follow
      // the server setting.
      if ((dhtmlSession.isPipeLineMode()) || (dhtmlSession.isOnDemandMode()))
        ht.put("single_thread", "false");
      else {
        ht.put("single_thread", ServerEnv.getEngineSingleThread() + "");
      }

      ht.put("report_set", rptSet);

      ht.put("is_dhtml_pipeline", String.valueOf(getDHTMLSession(sessionId).isPipeLineMode()));

      ht.put("on_demand_report", String.valueOf(getDHTMLSession(sessionId).isOnDemandMode()));

      ht.put("limited_records", String.valueOf(getDHTMLConfig().getRecordNumber(sessionId, rptSetId)));

      ConnectionInfoProvider infoProvider = close();
      if (infoProvider != null)
        ht.put("connection_info_provider", infoProvider);
      ht.put("sort_memory_size", this.B.engine_doSort_bufferSize + "");
    }
    else {
      // rptSetId must name a set stored by an earlier prompt on this session.
      dhtmlRptSet = getDHTMLSession(sessionId).getDHTMLRptSet(rptSetId);
      if (mode.equals("param"))
      {
        dhtmlRptSet.parameters = booleanValue(dhtmlRptSet, params);
        params = (Hashtable)dhtmlRptSet.backupParams;
        // The engine hashtable built on the first pass is taken back out of the stored params, so
        // it is reused rather than sent on as a request parameter.
        ht = (Hashtable)params.remove("_backupEngineParam");
        Properties param_pro = new Properties();
        Enumeration keys = dhtmlRptSet.parameters.keys();
        while (keys.hasMoreElements()) {
          Object key = keys.nextElement();
          Object temp = dhtmlRptSet.parameters.get(key);
          if (((key instanceof String)) && ((temp instanceof String)))
          {
            // "ALL" in any case is passed to the engine as an empty string. Entries whose key or
            // value is not a String are dropped.
            if (((String)temp).equalsIgnoreCase("ALL"))
            {
              temp = "";
            }
            param_pro.setProperty((String)key, (String)temp);
          }
        }
        ht.put("param_properties", param_pro);
        if ((dhtmlRptSet.exception != null) && ((dhtmlRptSet.exception instanceof ParameterException)))
          ((ParameterException)dhtmlRptSet.exception).releaseRelatedParamManager();
      }
    }
    try {
      DHTMLErrorListener errListener = new DHTMLErrorListener();

      ht.put("engine_error_listener", new EngineErrorListener[] { errListener });
      if (rst == null) {
        // These defaults go into the engine hashtable only when the request lacks them.
        if ((String)params.get("user_id") == null)
        {
          ht.put("user_id", ReportEnv.getuid());
        }
        if ((String)params.get("key") == null)
        {
          ht.put("key", ReportEnv.gp());
        }
        if ((String)params.get("caller_id") == null)
        {
          ht.put("caller_id", "YOUR_CALLER_ID");
        }
        if (mode == null)
        {
          Vector parameters;
          Hashtable engineParams = new Hashtable();
          engineParams.put("rpt_set_name", "");
          engineParams.put("cat_name", path);
          engineParams.put("report_set", rptSet);
          parameters = this.ds.getParameter(engineParams);
          // With no parameters the report opens at once. Otherwise the prepared engine hashtable
          // is stored with the set and a prompt is returned. The open then happens on a later call
          // in param mode.
          if ((parameters == null) || (parameters.size() <= 0))
          {
            // runtime_info is replaced by a map from the report instance name to the RuntimeInfo
            // prepared above.
            rtHt.put((String)params.get("rptInstName"), rtInfo);
            ht.put("runtime_info", rtHt);
            JdbcDriversConfig jdbcConfig = DriverConfigFactory.getJdbcDriversConfig();
            if (jdbcConfig != null)
            {
              ht.put("jdbc_drivers_config", jdbcConfig);
            }
            rst = this.ds.openReport(ht);
          } else {
            dhtmlRptSet = getDHTMLSession(sessionId).addDHTMLRptSet(rptSetId);
            dhtmlRptSet.setDErrorListener(errListener);
            // The params are cloned so later changes to the request do not alter the stored copy.
            // The engine hashtable rides inside the copy under "_backupEngineParam".
            dhtmlRptSet.backupParams = ((Hashtable)params.clone());
            dhtmlRptSet.backupParams.put("_backupEngineParam", ht);
            ParamDesc[] aParamDescArray = (ParamDesc[])parameters.toArray(new ParamDesc[parameters.size()]);

            // A ParameterException holding a RelatedParamManager is attached only when cascading
            // parameters exist. It is released once values come back in param mode.
            if (RelatedParamManager.hasCascadeParameter(aParamDescArray))
            {
              RelatedParamManager manager = new RelatedParamManager(aParamDescArray, path);
              dhtmlRptSet.exception = new ParameterException(manager);
            }

            Hashtable rstht = new Hashtable();

            for (int i = 0; i < parameters.size(); i++)
            {
              ParamDesc pd = (ParamDesc)parameters.get(i);
              rstht.put(pd.getName(), pd);
            }
            alertht.put("sessionid", sessionId);
            alertht.put("rptsetid", rptSetId);
            alertht.put("parameters", rstht);
            alertht.put("sceneId", "-1");
            alertht.put("old_op", "117");
            alertht.put("op", "117");

            dhtmlRptSet.parameters = rstht;
            // sceneId is parsed as an int in join mode, so it must stay numeric.
            dhtmlRptSet.sceneId = "-1";
            alertht.put("alertItem", "|hasParameter|");
            alertht.put("targeturi", "actionjsp/alert.jsp");
            return alertht;
          }
        }
        else if (mode.equals("param"))
        {
          rtHt.put((String)params.get("rptInstName"), rtInfo);
          ht.put("runtime_info", rtHt);
          JdbcDriversConfig jdbcConfig = DriverConfigFactory.getJdbcDriversConfig();
          if (jdbcConfig != null)
          {
            ht.put("jdbc_drivers_config", jdbcConfig);
          }
          rst = this.ds.openReport(ht);
        } else if (mode.equals("join")) {
          rst = this.ds.resumeRunReport(Integer.parseInt(dhtmlRptSet.sceneId), (String)params.get("joinPath"));
        }

        this.actLogic.handleReportRst(dhtmlRptSet, 117, rst, alertht);
        // handleReportRst adds sceneId when the engine needs a join path. The set is then stored
        // under the engine's report id and the client is prompted.
        if (alertht.get("sceneId") != null) {
          dhtmlRptSet = getDHTMLSession(sessionId).addDHTMLRptSet(rst.getReportId());
          String cat = (String)params.get("jrs.catalog");
          if (cat != null)
            dhtmlRptSet.setCatalogName(cat);

          dhtmlRptSet.joinPath = ((List)alertht.get("joinPath"));
          dhtmlRptSet.sceneId = ((String)alertht.get("sceneId"));
          alertht.put("sessionid", sessionId);
          alertht.put("rptsetid", rst.getReportId());

          alertht.put("old_op", "117");
          alertht.put("op", "117");
          alertht.put("alertItem", "|hasJoinPath|");
          alertht.put("targeturi", "actionjsp/alert.jsp");
          return alertht;
        }
      }
      if (rst.getException() != null) {
        if (JDLog.isError(3))
          JDLog.error(3, "Get Exception:", rst.getException());
        throw new JDException(rst.getException());
      }
      dhtmlRptSet = getDHTMLSession(sessionId).addDHTMLRptSet(rst.getReportId());
      initRptSet(dhtmlRptSet, params);
      clearHtml(dhtmlRptSet, rst.getRptSheetName());
      dhtmlRptSet.setDErrorListener(errListener);
      DHTMLRptSheet rptSheet = dhtmlRptSet.addDHTMLRptSheet(rst.getRptSheetName());

      String catalog = (String)params.get("jrs.catalog");
      if (catalog == null)
        catalog = dhtmlRptSet.getCatalogName();
      else
        dhtmlRptSet.setCatalogName(catalog);
      if (catalog != null) {
        // The report set name is the catalog's directory plus the display name. Example:
        // "/a/b/x.cat" with "Sales" gives "/a/b/Sales". The catalog must contain "/".
        String rptsetName = this.ds.getReportSetById(rptSetId).displayName.get();

        dhtmlRptSet.setReportSetName(catalog.substring(0, catalog.lastIndexOf("/")) + "/" + rptsetName);
      }
      dhtmlRptSet.setNewReport(true);
      dhtmlRptSet.setSimpleView(false);

      clientAction(dhtmlRptSet, params);
      rptSheet.finish();

      alertht.put("sessionid", sessionId);
      alertht.put("rptsetid", rst.getReportId());
      alertht.put("rptname", rst.getRptSheetName());
      alertht.put("newWindow", new Boolean(true));
      // The browser window closes itself after 1 ms.
      alertht.put("jscode", "window.setTimeout('window.close();',1)");
      alertht.put("targeturi", "actionjsp/changelocation.jsp");

      RunTimeReportInfo runtimeInfo = new RunTimeReportInfo(params);
      this.B.registerRunTimeReportInfo(runtimeInfo);
      runtimeInfo.setDsRunParameter(ht);
      runtimeInfo.setIsNewReportFinishFlag();
      closeReportSheets(sessionId, rptSetId, rst.getRptSheetName());
    }
    catch (Exception ex)
    {
      if (JDLog.isError(2)) {
        JDLog.error(2, ex);
      }
      throw new JDException(ex);
    }
    return alertht;
  }

/**
 * Returns {code, count, flag}. Flag 0 means nothing was reserved. Flag 1 means the shared counter
 * was raised: by need with code 0, or by total with code 11, where count is total. remain of -1
 * means unlimited. Code 9 means the session limit binds, 8 the server-wide limit and 4 the session
 * rptNum cap. Example: MAX_OPENRPT 10, maxRptNum 5, 3 open, need 4, wrt 0 gives remain 2, so the
 * counter rises by 2 and {11, 2, 1} is returned.
 */
public int[] checkRptNumber(String sessionId, int need, int wrt) {
    DHTMLSession dhtmlSession = getDHTMLSession(sessionId);
    int remain = -1;
    int errorCode = 0;
    int update = 0;
    int totalOpened = 0;
    if (dhtmlSession != null){
      // maxRptNum of 0 or below leaves remain at -1, meaning unlimited.
      if (MAX_OPENRPT <= 0) {// the number of current opened report not limited
        remain = dhtmlSession.maxRptNum <= 0 ? -1 : dhtmlSession.maxRptNum - getCurrentOpenedRptNum();
        if (remain == 0 && dhtmlSession.maxRptNum > 0) {
          errorCode = 9;
        }
      } else {  //the maximum number of current opened report limited
        // The smaller of the two positive limits applies. The session limit is ignored when it is
        // 0 or below, or above MAX_OPENRPT. Example: MAX_OPENRPT 10, maxRptNum 20, 4 open gives
        // remain 6.
        remain = dhtmlSession.maxRptNum > MAX_OPENRPT ? (MAX_OPENRPT - getCurrentOpenedRptNum())
            : dhtmlSession.maxRptNum <= 0 ? (MAX_OPENRPT - getCurrentOpenedRptNum())
            : (dhtmlSession.maxRptNum - getCurrentOpenedRptNum());
        if (remain == 0) {  //the current opened number == the maximum number of current report
          if (dhtmlSession.maxRptNum <= MAX_OPENRPT && dhtmlSession.maxRptNum > 0)
            errorCode = 9;
          else
            errorCode = 8;
        }
      }

      // The rptNum cap counts opened sheets across every report set of this session, not only the
      // one being opened.
      if (dhtmlSession.hasExceedingMaxReports)
      {
        if (dhtmlSession.rptNum > 0) {
          Hashtable rptSets = dhtmlSession.getDHTMLRptSets();
          if(!rptSets.isEmpty()){
            Enumeration _rptSets = rptSets.keys();
            while(_rptSets.hasMoreElements()){
              String rptSetId = (String)_rptSets.nextElement();
              DHTMLRptSet drptSet = (DHTMLRptSet)rptSets.get(rptSetId);
              totalOpened += getOpenedRptsNames(drptSet.getRptSetId())[0].length;
            }
          }
          if (remain < 0){ //not limit the current report number
            remain = dhtmlSession.rptNum - totalOpened;
            if (remain >= 0)
              remain = dhtmlSession.rptNum - totalOpened;
            else
              remain = 0;

            if (remain == 0)
              errorCode = 4;
          } else if (remain > 0){ //limit the current report number
            if (dhtmlSession.rptNum - totalOpened > remain)
              remain = remain;
            else
              remain = dhtmlSession.rptNum - totalOpened;

            if (remain == 0)
              errorCode = 4;
          }
        }
      }
    }

    if (remain > 0){
      if (remain - need < 0){
        // Expired report sets are cleared whenever the request does not fully fit.
        clearTimeoutRptSet(sessionId);
        if (dhtmlSession.hasExceedingMaxReports && dhtmlSession.rptNum > 0){
          if (dhtmlSession.rptNum - totalOpened - remain <= 0){
            errorCode = 4;
          } else if ((dhtmlSession.maxRptNum > 0 && dhtmlSession.maxRptNum <= MAX_OPENRPT)){
            errorCode = 9;
          } else {
            errorCode = 8;
          }
        } else {
          if (dhtmlSession.maxRptNum > 0){
            if (MAX_OPENRPT > 0 && dhtmlSession.maxRptNum > MAX_OPENRPT){
              errorCode = 8;
            } else {
              errorCode = 9;
            }
          }else {
            errorCode = 8;
          }
        }
      }
    } else if (remain == 0){
      clearTimeoutRptSet(sessionId);
    }

    // With no room and wrt 0, the counter is left unchanged.
    if (remain == 0 && wrt == 0)
      return new int[] { errorCode, update, 0 };
    int total = -1;
    if (remain >= 0)
      total = remain + wrt;

    // The counter is raised only by as many reports as fit. check() then drops the surplus names.
    if (total >= 0 && need > total){
      addCurrentOpenedRptNum(total);
      return new int[] { 11, total, 1 };
    }
    addCurrentOpenedRptNum(need);
    return new int[] { 0, update, 1 };
  }

  /**
   * Returns 0 when every requested sheet fits. In that case params get the name list as "rpt_name"
   * and "CHECK_OPEN_STATES" as {opened, requested}. Returns 5 when the session is gone and
   * isExtraChannel is "true". isExtraChannel must be present whenever the session is missing.
   */
  public int check(Hashtable params)
    throws JDException
  {
    try
    {
      String sessionId = params.get("sessionid").toString();
      DHTMLSession dhtmlSession = getDHTMLSession(sessionId);

      if ((dhtmlSession == null) && (params.get("isExtraChannel").equals("true")))
        return 5;
      String username;
      parseOpenRptType(params);

      username = (String)params.get("username");

      String rptsetId = (String)params.get("rpt_set_id");

      Vector needOpenRptNames = parseNeedOpenRptNames(params);
      int[] openRst = new int[2];
      int checkUserRptNum = needOpenRptNames.size();
      int[] rst;
      if ((rst = checkRptNumber(sessionId, checkUserRptNum, 0)) [0] == 0) {
        openRst[0] = 0;
        openRst[1] = checkUserRptNum;

        params.put("rpt_name", needOpenRptNames);
        params.put("CHECK_OPEN_STATES", openRst);
        return 0;
      }
      if (rst[2] == 0)
      {
        return rst[0];
      }
      if (rst[2] == 1) {
        // rst[1] is how many fit. Trailing names are removed, so the first rst[1] names are kept.
        // Example: 5 requested and 2 fit removes 3, giving CHECK_OPEN_STATES {2, 5}.
        openRst[0] = (checkUserRptNum - rst[1]);
        openRst[1] = checkUserRptNum;
        for (int i = 0; i < openRst[0]; i++) {
          needOpenRptNames.remove(needOpenRptNames.size() - 1);
        }
        openRst[0] = needOpenRptNames.size();
        params.put("rpt_name", needOpenRptNames);
        params.put("CHECK_OPEN_STATES", openRst);
        return rst[0];
      }

    }
    catch (Exception ex)
    {
      throw new JDException(ex);
    }
    return -1;
  }

  /**
   * An explicit open_rpt_type must be an integer string. Otherwise the type is 6 when
   * save_file_name is non-empty and 1 when it is not. The derived value is written back, so
   * repeated calls agree.
   */
  public int parseOpenRptType(Hashtable params)
  {
    int openRptType = -1;
    if (params.get("open_rpt_type") != null) {
      openRptType = Integer.parseInt((String)params.get("open_rpt_type"));
    } else {
      String saveFileName = (String)params.get("save_file_name");
      if ((saveFileName != null) && (!saveFileName.equals("")))
      {
        openRptType = 6;
      }
      else {
        openRptType = 1;
      }
      params.put("open_rpt_type", String.valueOf(openRptType));
    }
    return openRptType;
  }

  /**
   * Types other than 1 and 6 give an empty list. An empty list reserves nothing.
   */
  public Vector parseNeedOpenRptNames(Hashtable params)
  {
    Vector neeRptNames = new Vector();
    switch (parseOpenRptType(params))
    {
    case 1:
      String rptSetName = (String)params.get("rpt_set_name");
      if (rptSetName != null)
      {
        Hashtable rhtable = this.ds.getReportSheetInfo(rptSetName);

        // An explicit sheet list wins and is removed from params, so only one call uses it.
        // Otherwise all sheets with status 0 that are not bursting are listed.
        Vector v = (Vector)params.remove("jrs.report_sheet");
        if (v != null)
        {
          neeRptNames = v;
          break;
        }

        Enumeration e = rhtable.keys();
        while ((e != null) && (e.hasMoreElements()))
        {
          String reportName = (String)e.nextElement();

          ReportInformation reportInfo = (ReportInformation)rhtable.get(reportName);

          if ((reportInfo.getStatus() == 0) && ((reportInfo.isBurstingReport() != true)))
          {
            neeRptNames.add(reportName);
          }

        }

      }
      else
      {
        // Without a report set name, a single empty name stands for one report.
        neeRptNames.add("");
      }break;
    case 6:
      neeRptNames.add((String)params.get("save_file_name"));

      break;
    }

    return neeRptNames;
  }

  /**
   * Splits on the first two '-'. "a-b-c-d" gives ["a", "b", "c-d"], and "a-b" gives ["a", "b",
   * getCurReportId("b")]. Without '-', the second and third elements stay null.
   */
  public String[] parseRuntimeID(String runtimeID)
  {
    String[] sArray = new String[3];

    int strIndex = 0;
    int index_end = runtimeID.indexOf("-", strIndex);
    if (index_end != -1)
    {
      sArray[0] = runtimeID.substring(strIndex, index_end);

      strIndex = index_end + 1;
      index_end = runtimeID.indexOf("-", strIndex);
      if (index_end != -1)
      {
        sArray[1] = runtimeID.substring(strIndex, index_end);

        sArray[2] = runtimeID.substring(index_end + 1);
      }
      else
      {
        sArray[1] = runtimeID.substring(strIndex);
        sArray[2] = getCurReportId(sArray[1]);
      }
    }
    else
    {
      sArray[0] = runtimeID;
    }

    return sArray;
  }

}
