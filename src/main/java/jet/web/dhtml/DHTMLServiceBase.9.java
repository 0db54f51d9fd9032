package jet.web.dhtml;

import com.jinfonet.common.api.JdbcDriversConfig;
import com.jinfonet.common.impl.DriverConfigFactory;
import com.jinfonet.report.convert.ConverterFactory;
import com.jinfonet.util.JDLog;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.JDException;
import jet.JResource;
import jet.ReportEnv;
import jet.api.Designer;
import jet.api.DesignerErrorException;
import jet.formula.ParamDesc;
import jet.report.JetRptObject;
import jet.reportset.JetRptReportSet;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.design.RelatedParamManager;
import jet.rptservice.design.ReportRst;
import jet.server.ServerEnv;
import jet.server.api.UserPreferenceManager;
import jet.server.intf.engine.ConnectionInfoProvider;
import jet.server.jrc.JRTaskManager;
import jet.server.jrc.resource.ResourceToolkit;
import jet.server.jrserver.JRRptServer;
import jet.util.EngineErrorListener;
import jet.util.EngineRuntimeInfo;
import jet.util.RuntimeInfo;

public class DHTMLServiceBase {
  public DesignService ds = null;
  protected Hashtable dhtmlSessions = null;
  /** Client action dispatch logic. */
  protected DHTMLActLogic actLogic = null;
  protected DHTMLAction clientAction = null;
  protected Hashtable ErrorExceptions = new Hashtable();
  protected String mainpage = "index.jsp";

  /*
   * Creates a new report from the request parameters and opens it in the engine.
   */
  private Hashtable clearTimeoutRptSet(DHTMLRptSet rptSet, DHTMLRptSheet rptSheet, Hashtable params, boolean isEnoughMem, boolean openOldReport) throws JDException {
        Hashtable perparams = new Hashtable();
        Hashtable tmpParams = new Hashtable();
        ReportRst rptRst = null;
        String rptSessionId = rptSheet.getSessionId();
        CreateReport createReport = null;
        RuntimeInfo rtInfo = EngineRuntimeInfo.createDefaultRuntimeInfo();
        rtInfo.setHighPrecision(rptSet.isHighPrecision());
        Hashtable info = new Hashtable();
        String rptInstName = null;
        boolean newRptSet = false;
    // Only "true", in any case, starts a new set. newWindow is read only for new sets and defaults
    // to "false".
    String tmp = (String)params.get("newRptSet");
    if(tmp != null && tmp.equalsIgnoreCase("true"))
      newRptSet = true;
    String newWindow = "false";
    if(newRptSet){
      newWindow = (String)params.get("newWindow");
      if(newWindow == null) newWindow = "false";
    }
    JetRptReportSet reportSet = null;
    String rptName = "";
    String cat_name = "";

    JetRptObject engineRptObj = null;
    String rptSetName = (String)params.get("report_name");

    String resumeAction = (String)params.get("resumeAction");

    if(resumeAction == null){
      if(newRptSet){
        rptInstName = createReportSetId();
        // for performance test
        DHTMLSession dhtmlSession = getDHTMLSession(rptSessionId);
        // Test recording turns on from either the request flag or the session flag.
        if(Boolean.valueOf((String)params.get("forTestLoadRunner")).booleanValue() || (dhtmlSession != null && dhtmlSession.forTestLoadRunner) )
            DHTMLUtil.setRptSetIdForTest(rptSessionId, rptInstName);
      }
      else{
        rptInstName = rptSet.getRptSetId();
        reportSet = ds.getReportSetById(rptInstName);
      }
      if(!newRptSet) {
        // This is set before check(params) so that the check sees an existing set as type 5.
        params.put("open_rpt_type", String.valueOf(5));
      }
      // checks the parameter which is in params, and throw the exception message to client
      int msg = check(params);
      if (msg != 0) {
          String s = DHTMLUtil.getErrorMsg(msg);
          tmpParams.put("sessionid", rptSessionId);
          tmpParams.put("rptsetid", rptInstName);
          tmpParams.put("alertItem", "New_Report_Error");
          tmpParams.put("error_msg", DHTMLUtil.clearHtml(s));
          tmpParams.put("targeturi", "actionjsp/alert.jsp");
          return tmpParams;
      }

      cat_name = ds.getReportSetById(rptSet.getRptSetId()).getCatalogName();

      Designer designer = null;

      String engineRptName = null;

      int offsetDefine = 1;

      try {
        DHTMLSession dhtmlSession = getDHTMLSession(rptSessionId);

        if(openOldReport) {
          createReport = dhtmlSession.getCreateReportObj();
          designer = createReport.D();
          createReport.I(isEnoughMem);
          if (createReport.I(createReport.Z(), createReport.I(), createReport.B(), params)) {
            engineRptName = createReport.C();
          }
          else{
            engineRptName = null;
          }
        }
        else{
          // The user preferences must define dhtml.customize_indent_size, because Float.valueOf
          // fails on a missing value. The two boolean keys read as false when missing.
          Properties props = dhtmlupm.getUserPreference(dhtmlSession.getUserName());
          designer = DHTMLService.getDesigner(cat_name);
          createReport = new CreateReport();
          createReport.I(isEnoughMem);
          createReport.Z(Boolean.valueOf(props.getProperty("dhtml.customize_indent")).booleanValue());
          createReport.I(Float.valueOf(props.getProperty("dhtml.customize_indent_size")).floatValue());
          createReport.C(Boolean.valueOf(props.getProperty("dhtml.align_summaries")).booleanValue());

          String sceneId = (String)params.get("sceneid");
          engineRptName = createReport.createReport(params, designer, reportSet,
                  (sceneId != null)? dhtmlSession.getSceneContainer().getUIScene(sceneId) : null);
          // "table_exceed_pagesize" is a marker returned instead of a sheet name. When needPrompt
          // is true, the request params and this CreateReport are kept in the session so that a
          // later call with openOldReport set picks up the same object. params must then hold a
          // Boolean under needPrompt, or unboxing fails.
          if(engineRptName.equals("table_exceed_pagesize")) {
            if((Boolean)params.get("needPrompt")){
              dhtmlSession.setCreateReportParams(params);
              dhtmlSession.setCreateReportObj(createReport);
              return ErrorExceptions(rptSessionId, rptInstName, (String)params.get("rptname"), params);
            }

            // This overrides the isEnoughMem value set above with true before the second attempt.
            createReport.I(true);
            if (createReport.I(createReport.I(), createReport.Z(), createReport.B(), params)) {
              engineRptName = createReport.C();
            }
            else{
              engineRptName = null;
            }
          }
        }
        if(engineRptName == null && createReport.ex != null) {
          // The designer is quit on every failure path. On success it is quit right after the
          // engine object is fetched, so it must not be used past that point.
          designer.quit();
          if(JDLog.isError(2)) JDLog.error(2, null, createReport.ex);
          throw new JDException(createReport.ex);
        }
      } catch (DesignerErrorException ex) {
          if (designer != null) {
            designer.quit();
          }
        if(JDLog.isError(2)) JDLog.error(2, null, ex);
        throw new JDException(ex);
      }
      engineRptObj = (JetRptObject) designer.getObj(engineRptName);
      designer.quit();
      perparams.put("rpt_set_id", rptInstName);
      if(!newRptSet) rptName = rptSet.getRptSetFullPath();
      if (rptName == null) rptName="";
      perparams.put("rpt_set_name", rptName);
      perparams.put("cat_name", cat_name);
      perparams.put("user_name", getDHTMLSession(rptSessionId).getUserName());
      // Pipeline and on-demand sessions always run with single_thread "false". Other sessions
      // follow the server setting.
      if(getDHTMLSession(rptSheet.getSessionId()).isPipeLineMode() || getDHTMLSession(rptSheet.getSessionId()).isOnDemandMode()){
        perparams.put("single_thread", "false");
      }
      else{
        perparams.put("single_thread", ServerEnv.getEngineSingleThread() + "");
      }
      perparams.put("report_set", engineRptObj);
      perparams.put("is_dhtml_pipeline", String.valueOf(getDHTMLSession(rptSheet.getSessionId()).isPipeLineMode()));
      perparams.put("on_demand_report", String.valueOf(getDHTMLSession(rptSessionId).isOnDemandMode()));
      perparams.put("limited_records", String.valueOf(getDHTMLConfig().getRecordNumber(rptSessionId, rptSheet.getRptSetId())));
      ConnectionInfoProvider ctnInfProvider = close();
      if(ctnInfProvider != null) {
        perparams.put("connection_info_provider", ctnInfProvider);
      }
    }
        else if(newRptSet) {
            // This resumes a new set after prompting. The engine params saved under
            // "_backupEngineParam" are taken back out of params, so they must be present here.
            perparams = (Hashtable)params.remove("_backupEngineParam");
            Properties p = new Properties();
            Enumeration e = rptSet.parameters.keys();
            while(e.hasMoreElements()) {
                Object key = e.nextElement();
                Object value = rptSet.parameters.get(key);
                if(key instanceof String && value instanceof String) {
                    // A prompt value of "ALL", in any case, reaches the engine as an empty string.
                    // Only String keys and values are passed on.
                    if(((String)value).equalsIgnoreCase("ALL")) value="";
                    p.setProperty((String)key, (String)value);
                }
            }
            perparams.put("param_properties", p);
        }
    try{

      DHTMLErrorListener designerErrorListener = new DHTMLErrorListener();
      EngineErrorListener elistener[] = {designerErrorListener};
      // The error listener is registered only for new sets. The same instance is attached to the
      // DHTML set further down.
      if(newRptSet)
        perparams.put("engine_error_listener", elistener);

      if(rptRst == null){
        if(resumeAction == null){
          // Each default is filled only when the request carries no value of its own.
          if((String)params.get("user_id") == null)
            perparams.put("user_id", ReportEnv.getuid());
          if((String)params.get("key") == null)
            perparams.put("key", ReportEnv.gp());
          if((String)params.get("caller_id") == null)
            perparams.put("caller_id", "<CALLER_ID>");
          if(newRptSet){
            Hashtable param = new Hashtable();
            param.put("rpt_set_name", rptName);
            param.put("cat_name", cat_name);
            param.put("report_set", engineRptObj);
            Vector prompts = ds.getParameter(param);
            // When the report has prompts, the sheet name and the engine params are parked in
            // rptSet.backupParams, and only the descriptors are returned to the client. Nothing is
            // opened yet.
            if(prompts != null && prompts.size() > 0){
              rptSet.backupParams.put("report_name", createReport.rptSheetName);
              rptSet.backupParams.put("_backupEngineParam", perparams);

              Hashtable ht = new Hashtable();
              ParamDesc[] params_des = (ParamDesc[]) prompts.toArray(new ParamDesc[prompts.size()]);
              RelatedParamManager paramManager = null;
              // For cascading prompts, the manager is held in rptSet.exception. The "param" resume
              // branch releases it before opening.
              if(RelatedParamManager.hasCascadeParameter(params_des)){
                paramManager = new RelatedParamManager(params_des, cat_name);
                rptSet.exception = new ParameterException(paramManager);
              }

              for(int i = 0; i < prompts.size(); i++){
                ParamDesc des = (ParamDesc)prompts.get(i);
                ht.put(des.getName(), des);
              }
              tmpParams.put("parameters", ht);

              // The "param" resume branch treats a scene id of -1 as "open the report" rather than
              // "resume a scene".
              tmpParams.put("sceneId", "-1");
              tmpParams.put("old_op", "99");
              tmpParams.put("op", "99");
              return tmpParams;
            }else{
                // Hashtable rejects null keys, so params must hold "rptInstName" here. The same
                // applies to "report_name" in the "param" branch.
                info.put((String)params.get("rptInstName"), rtInfo);
                perparams.put("runtime_info", info);
                JdbcDriversConfig jbdcConfig =DriverConfigFactory.getJdbcDriversConfig();
                if(jbdcConfig!=null){
                  perparams.put("jdbc_drivers_config", jbdcConfig);
                }
            rptRst = ds.openReport(perparams);
            }
          }
          else{
            // For an existing set, only the newly created sheet is opened inside it, keyed by
            // sheet name.
            info.put(createReport.rptSheetName, rtInfo);
            rptRst = ds.openReportSheets(rptSet.getRptSetId(), new String[]{createReport.rptSheetName}, 0, info);
          }
        }
        else if(resumeAction.equals("param")){

          if(rptSet.exception != null && rptSet.exception instanceof ParameterException)
            ((ParameterException)rptSet.exception).releaseRelatedParamManager();
            if(Integer.parseInt(rptSet.sceneId) == -1){
              if(newRptSet){
                info.put(rptSetName, rtInfo);
                perparams.put("runtime_info", info);
                JdbcDriversConfig jbdcConfig =DriverConfigFactory.getJdbcDriversConfig();
                if(jbdcConfig!=null){
                  perparams.put("jdbc_drivers_config", jbdcConfig);
                }
                rptRst = ds.openReport(perparams);

              }else{
                info.put(rptSetName, rtInfo);
                rptRst = ds.openReportSheets(rptSet.getRptSetId(), new String[]{rptSetName}, 0, info);
              }
            }
            else{
              rptRst = ds.resumeRunReport(Integer.parseInt(rptSet.sceneId), rptSet.parameters);
            }

        }
        else if(resumeAction.equals("join")){
          // A join resumes with the first join path entry only.
          rptRst = ds.resumeRunReport(Integer.parseInt(rptSet.sceneId), (String)rptSet.joinPath.get(0));
        }

        // If handling leaves a sceneId in tmpParams, the engine needs more client input. The
        // method returns op 99 instead of finishing the open.
        actLogic.handleReportRst(rptSet, 99, rptRst, tmpParams);
        if(tmpParams.get("sceneId") != null){
          tmpParams.put("old_op", "99");
          tmpParams.put("op", "99");
          return tmpParams;
        }

      }

      if(rptRst.getException() != null) {
        if(JDLog.isError(3)) {
          JDLog.error(3, "Get Exception:", rptRst.getException());
        }
        throw new JDException(rptRst.getException());
      }

      String engineRptId = rptRst.getReportId();
      //get or create DHTMLReportSet.
      DHTMLRptSet drs = getDHTMLSession(rptSheet.getSessionId()).addDHTMLRptSet(rptRst.getReportId());
      initRptSet(drs, params);
      clearHtml(drs, rptRst.getRptSheetName());
           DHTMLRptSheet drsTemp = drs.addDHTMLRptSheet(rptRst.getRptSheetName());
      drsTemp.setBrowserType(drs.getBROWSER_TYPE());
      drsTemp.B();

      if(newRptSet){
        String origRptSetName = rptSet.getReportSetName();
        String newReportSetName = ds.getReportSetById(rptRst.getReportId()).displayName.get();
        // The new name keeps the original's folder and swaps in the engine's display name. For
        // example, "/sales/q1.cls" with display name "q2.cls" gives "/sales/q2.cls". The original
        // name must contain "/", because substring rejects an end index of -1.
        String fullName = origRptSetName.substring(0, origRptSetName.lastIndexOf("/")) + "/" + newReportSetName;
        drs.setReportSetName(fullName);
        drs.setDErrorListener(designerErrorListener);
        String cat_path = rptSet.getCatalogName();
        if(cat_path == null && fullName != null && cat_name != null) {
          // This runs only when the set has no catalog path. It takes fullName's folder plus the
          // catalog file name after the last File.separator. For example, "/sales/q2.cls" with
          // "C:\cat\demo.cat" on Windows gives "/sales/demo.cat".
          String sf = fullName.substring(0, fullName.lastIndexOf("/")) + "/";
          cat_path = sf + cat_name.substring(cat_name.lastIndexOf(File.separator)+1, cat_name.length());
        }
        drs.setCatalogName(cat_path);
        drs.setNewReport(true);
        drs.setSimpleView(false);
        //close the origin report set
        if(newWindow.equals("false"))
          closeReportSet(rptSessionId, rptSet.getRptSetId());
      }
      addCurrentOpenedRptNum(1);
      clientAction(drs, params);
      drs.I = true;
      rptSet.setSaved(false);
      tmpParams.put("sessionid", rptSheet.getSessionId());
      tmpParams.put("rptsetid", rptRst.getReportId());
      tmpParams.put("rptname", rptRst.getRptSheetName());
      tmpParams.put("newWindow", new Boolean(newWindow));
      tmpParams.put("targeturi", "actionjsp/changelocation.jsp");
      closeReportSheets(rptSessionId, engineRptId, rptRst.getRptSheetName());
      return tmpParams;
    }
    catch(Exception ex){
      if(JDLog.isError(2)) {
        JDLog.error(2, ex);
      }
      throw new JDException(ex);
    }
  }

  // Shows the design components for blank and tabular reports.
  private void clientAction(DHTMLRptSet rptSet, Hashtable params) {
    String uriComponent = (String) params.get(DHTMLConstant.URI_COMPONENT);
    // Only "blank" and "tabular" change visibility. Any other value leaves the components as they
    // are.
    if ("blank".equals(uriComponent) || "tabular".equals(uriComponent)) {
      rptSet.setComponentVisible("component_DSOTree", true);
      rptSet.setComponentVisible("component_Toolbox", true);
      rptSet.setComponentVisible("preview_mode", false);
    }
  }

  public void setOriginJetRptSet(String sessionId, String origRptSetId) throws JDException {
      JetRptReportSet originRptReportSet = ds.getReportSetById(origRptSetId);
      DHTMLRptSet drs = getDHTMLSession(sessionId).getDHTMLRptSet(origRptSetId);

      if(originRptReportSet == null) {
        if(JDLog.isError(2)) {
          JDLog.error(2, 2910060);
        }
        throw new JDException(910054);
      }
      try {
          // The stored origin is the deepDupWithName result, initialised through initChildren,
          // rather than the set the service returned.
          JetRptReportSet rptReportSetCopy = (JetRptReportSet)originRptReportSet.deepDupWithName();
          initChildren(rptReportSetCopy);

          drs.setOriginRptReportSet(rptReportSetCopy);
      }
      catch(Exception ex) {
        if(JDLog.isError(2)) {
          JDLog.error(2, ex);
        }
        throw new JDException(ex);
      }
  }

  /**
   * This recurses through the tree and calls afterInit only on objects whose children vector is
   * null. A node with an empty vector gets neither.
   */
  public void initChildren(JetRptObject jetRptObject){
        Vector vectTemp = null;
        vectTemp = jetRptObject.getChildren();
        if(vectTemp != null) {
          for(int i = 0; i < vectTemp.size(); ++i) {
            initChildren((JetRptObject)vectTemp.get(i));
          }
        }
        else {
          jetRptObject.afterInit();
        }
      }

  private Hashtable clone(Hashtable params, DHTMLSession session, DHTMLRptSet rptSet, DHTMLRptSheet rptSheet) throws JDException{
    ReportRst rst = ds.runReportForRsd(rptSet.getRptSetId());
    // This returns null without touching rptSet when the rsd run fails. On success the set takes
    // the new engine report id and stops being rsd.
    if(rst == null || rst.getErrorCode() != 0 || rst.getException() != null)
      return null;

    ds.getCommunicator(rptSet.getRptSetId(), rptSheet.getRptId());
    rptSet.setRptSetId(rst.getReportId());
    rptSet.setRsd(false);
    rptSet.setPipeLineMode(session.isPipeLineMode());
    rptSheet.setPipeLineMode(session.isPipeLineMode());
    // old_params must be present. Pairs are split on "&" and then at the first "=", so a value
    // keeps any later "=". A pair without "=" is ignored. Values are not URL-decoded, and they
    // overwrite existing entries in params.
    String oldParams = (String)params.get("old_params");
    int index = -1;
    index = oldParams.indexOf("&");
    if(index != -1){
      while(index != -1){
        String param = oldParams.substring(0, index);
        int eqIndex = param.indexOf("=");
        if(eqIndex != -1 && eqIndex < param.length()){
          String name = param.substring(0, eqIndex);
          String value = param.substring(eqIndex + 1);
          params.put(name, value);
        }
        oldParams = oldParams.substring(index + 1);
        index = oldParams.indexOf("&");
      }
    }
    else{
      index = oldParams.indexOf("=");
      if(index != -1 && index < oldParams.length()){
        String name = oldParams.substring(0, index);
        String value = oldParams.substring(index + 1);
        params.put(name, value);
      }
    }
    // The saved op replaces the current one, and old_op is dropped.
    String op = (String)params.remove("old_op");
    if(op != null)
      params.put("op", op);

    return params;
  }

  public boolean isOldReport(String sourceFile) throws JDException{
          int version = 0;
          try{
              return ConverterFactory.getConverter().isPreviousReportSchema(sourceFile);
          }catch(Exception ex){
              throw new JDException(ex);
          }finally{
              // The converter is destroyed even when the check throws.
              ConverterFactory.destroy();
          }
     }



      public String convertingOldReport(String oldFilePath, String newFileDir){
          // This returns null on any failure. The error is only logged.
          String retVal = null;
          try{
              retVal = ResourceToolkit.convertingOldReport(oldFilePath, newFileDir);
          }catch(Exception ex){
             if(JDLog.isError(2)) {
               JDLog.error(2, ex);
             }
          }
          return retVal;
      }


      protected UserPreferenceManager dhtmlupm;
      Hashtable OP_CAN_MODIFIED_REPORT = null;
      protected DHTMLListener listener = null;
      /**
       * Returns the value of OP_CAN_MODIFIED_REPORT
       * according to the given key.
       */
      public String getAppPrefrenceValue(String key){
          // OP_CAN_MODIFIED_REPORT must be non-null. A missing key falls back to the default user
          // preference only when a preference manager exists.
          if(OP_CAN_MODIFIED_REPORT.get(key) == null && dhtmlupm != null){
              return dhtmlupm.getDefaultUserPreference().getProperty(key);
          }else{
              return (String)OP_CAN_MODIFIED_REPORT.get(key);
          }
      }

      /**
          * Removes the DHTMLSession object
          *
          * @param sessionId the session id.
      */
        public void expire(String sessionId) {

                DHTMLSession dhtmlSession = getDHTMLSession(sessionId);
                if (dhtmlSession != null) {
                        // Each report set is closed before the session is destroyed. The id is
                        // removed from the map even when no session exists.
                        Enumeration keys = dhtmlSession.getDHTMLRptSets().keys();

                        while (keys.hasMoreElements()) {
                                closeReportSet(sessionId, (String) keys.nextElement());
                        }
                        dhtmlSession.destroy();
                }

                dhtmlSessions.remove(sessionId);

        }


        // getter
        public String getMainPage() {
                return mainpage;
        }

        //get report language
        public String getRptLanguage(String rptSessionId, String reportSetId, String sheetName) {
                // The sheet value wins over the set value. A sheet that is found but has a null
                // language returns null without falling back to the set.
                DHTMLRptSheet drs = getDHTMLRptSheet(rptSessionId, reportSetId, sheetName);
                if (drs != null) {
                        return drs.language;
                }

                DHTMLRptSet rs = getDHTMLRptSet(rptSessionId, reportSetId);
                if (rs != null) {
                        return rs.language;
                }

                return null;
        }

        //get report encoding
        public String getRptEncoding(String rptSessionId, String reportSetId, String sheetName) {
                DHTMLRptSheet drs = getDHTMLRptSheet(rptSessionId, reportSetId, sheetName);
                if (drs != null) {
                        return drs.encoding;
                }

                DHTMLRptSet rs = getDHTMLRptSet(rptSessionId, reportSetId);
                if (rs != null) {
                        return rs.encoding;
                }

                return null;
        }

        //get report country
        public String getRptCountry(String rptSessionId, String reportSetId, String sheetName) {
                DHTMLRptSheet drs = getDHTMLRptSheet(rptSessionId, reportSetId, sheetName);
                if (drs != null) {
                        return drs.country;
                }

                DHTMLRptSet rs = getDHTMLRptSet(rptSessionId, reportSetId);
                if (rs != null) {
                        return rs.country;
                }

                return null;
        }

        //get the connection info provider of the report server's task manager
        private ConnectionInfoProvider close() {
                JRRptServer server = (JRRptServer) DHTMLHttpUtil.getHttpRptServer(null);
                JRTaskManager taskMgr = (JRTaskManager) server.getTaskManager();
                ConnectionInfoProvider ctnProvider = taskMgr.getConnectionInfoProvider();
                return ctnProvider;
        }

        //create the DHTMLSession object
        public int createDHTMLSession(String rptSessionId, String userName) {
                DHTMLSession dhtmlSession = getDHTMLSession(rptSessionId);

                int code = 1;
                // This returns 1 when the session already exists, the checkSession code otherwise,
                // and 2 if the check throws.
                if (dhtmlSession == null) {
                        try {
                                code = checkSession(rptSessionId, userName);
                        } catch (Exception e) {
                                code = 2;
                        }

                }
                return code;
        }

            //checks if  rsd file or not
        public boolean isRSD(String sessionId, String reportSetId) {
                // This returns false when the set is unknown. isRsdFile behaves the same way.
                boolean ret = false;
                DHTMLRptSet drs = getDHTMLRptSet(sessionId, reportSetId);
                if (drs != null) {
                        ret = drs.isRsdFile();
                }
                return ret;
        }

        public boolean isRsdFile(String sessionId, String reportSetId) {
                boolean ret = false;
                DHTMLRptSet drs = getDHTMLRptSet(sessionId, reportSetId);
                if (drs != null) {
                        ret = drs.isRsdFile();
                }
                return ret;
        }


        // returns the version of report service.
        public String getVersion() {
                return "8.2.0";
        }

        public int getBuildNumber() {
                return 840;
        }

        /**
         * Returns the build update number.
         *
         * @return The build update number.
         */
        public int getBuildUpdate() {
                return ReportEnv.updates;
        }

        public String getLicenseUser() {
                return ReportEnv.getuid();
        }

        // returns the expire time.
        public String getExpire() {
                return ReportEnv.expire();
        }

        /**
         *
         * Returns the licensed type.
         * @return The license type.
         */
        public String getLicenseType() {
                return ReportEnv.ltype();
        }

        /**
         * Returns whether the server must be licensed to the same User ID.
         * @return "Yes/No".
         */
        public String getRestrictID() {
                StringBuffer buff = new StringBuffer(100);
                buff.append(ReportEnv.rid() ? "Yes" : "No").append(" (i.e. ") .append(JResource.getMessage("Proudcts"))
                        .append(ReportEnv.rid() ? " Server must be licensed to the same User ID.)" : " Server can be licensed to the different User ID.)");
                return buff.toString();
        }

        /**
         * Returns the concurrent users.
         * @return "Unlimited Users" if the license is unlimited.
         */
        public String getConcurrentUsers() {
                // A limited license gives an empty string, not a count.
                return ReportEnv.getUsers() == 0 ? "Unlimited Users" : ""; //$NON-NLS-1$ //$NON-NLS-2$
        }

        /**
         * Returns the concurrent report number.
         * @return "Unlimited Reports" if the license is unlimited.
         */
        public String getConcurrentReports() {
                return ReportEnv.getR() == 0 ? "Unlimited Reports" : ""; //$NON-NLS-1$ //$NON-NLS-2$
        }

        /**
         * Returns the application home path.
         * @return the application home path.
         */
        public String getHomePath() {
                return ServerEnv.homePath;
        }

        // On application shut down.
        public void destroy() {
                // Unlike expire, this destroys the sessions without closing their report sets or
                // removing them from the map.
                if (dhtmlSessions != null && dhtmlSessions.size() > 0) {
                        Enumeration values = dhtmlSessions.elements();
                        while (values.hasMoreElements()) {
                                ((DHTMLSession) values.nextElement()).destroy();
                        }
                }


        }
}
