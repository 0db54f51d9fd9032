package jet.web.dhtml;

import com.jinfonet.common.api.JdbcDriversConfig;
import com.jinfonet.common.impl.DriverConfigFactory;
import com.jinfonet.util.JDLog;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import jet.JDException;
import jet.ReportEnv;
import jet.bean.ReportInfo;
import jet.reportset.JetRptReportSet;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRInvalidActionException;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.ReportRst;
import jet.server.ServerEnv;
import jet.server.api.http.HttpRptServer;
import jet.server.intf.engine.ConnectionInfoProvider;
import jet.util.EngineRuntimeInfo;
import jet.util.RuntimeInfo;

public class DHTMLServiceBase
{
	public DesignService ds = null;
	
	protected DHTMLActLogic actLogic = null;
	
    private boolean URI_COMPONENT = false;
    
    /**
     * Opens a report set in the viewer, optionally under a new report or catalog name.
     */
    private Map URI_COMPONENT(Hashtable req, DHTMLRptSet rptSet, DHTMLRptSheet targetSheet)
        throws JDException
    {
        String reportFileName;
        String catalogFileName;

        try {
            Hashtable params = new Hashtable();
            ReportRst rst = null;
            
            if (req.get("joinPath") != null || req.get("parameters") != null) {
                if (req.get("joinPath") != null) {
                    params = backupParams(rptSet, req);
                }

                if (req.get("parameters") != null) {
                    params = booleanValue(rptSet, req);
                }

                if (params.get("sceneId") != null) {
                    params.put("op", "31");

                    return (params);
                }

                req = rptSet.backupParams;
                rst = (ReportRst) params.get("reportRst");
            }

            rptSet.backupParams = (Hashtable) req.clone();

            Boolean newWinFlag = new Boolean(false);
            String newWin = (String) req.remove("newWindow");

            if ((newWin != null) && newWin.equals("true")) {
                newWinFlag = new Boolean(true);
            }

            String newName = (String) req.remove("newRptName");
            String newCatalog = (String) req.remove("newCatalog");
            String catalogPath = rptSet.getReportSetName();
            String reportFile = rptSet.getCatalogName();
            HttpRptServer serv = DHTMLHttpUtil.getHttpRptServer(null);
            String userName = getUserName(targetSheet.getSessionId());

            if (newName == null) {
                catalogFileName = catalogPath;
            } else {
                catalogFileName = catalogPath.substring(0, catalogPath.lastIndexOf("/")) + "/" + newName;
            }

            if (newCatalog == null) {
                reportFileName = reportFile;
            } else { // map within the same catalog
                reportFileName = reportFile.substring(0, reportFile.lastIndexOf("/")) + "/" + newCatalog;
            }
            
            String reportRealPath = serv.getResourceManager().getPathInfo(userName, reportFileName).getRealPath();
        
            String catalogRealPath = serv.getResourceManager().getPathInfo(userName, catalogFileName).getRealPath();
            if (isOldReport(catalogRealPath))
            	catalogRealPath = convertingOldReport(reportRealPath, catalogRealPath);
            
            Hashtable temp = new Hashtable();

            RuntimeInfo info = EngineRuntimeInfo.createDefaultRuntimeInfo();
            info.setHighPrecision(rptSet.isHighPrecision());

            Hashtable ris = new Hashtable();

            String rptSetID = createReportSetId();
            temp.put("rpt_set_id", rptSetID);

            DHTMLSession session = getDHTMLSession(targetSheet.getSessionId());
            
            if (Boolean.valueOf((String) req.get("forTestLoadRunner")).booleanValue() || (session != null && session.forTestLoadRunner))
            {
            	DHTMLUtil.setRptSetIdForTest((String)req.get("sessionid"), rptSetID);
            }
            
            temp.put("rpt_set_name", catalogRealPath);
            temp.put("cat_name", reportRealPath);

            if ((catalogRealPath != null) && !catalogRealPath.trim().toLowerCase().endsWith(".clx") && (reportRealPath != null))
            {
                req.put("catalog_name", reportRealPath);
                req.put("cat_name", reportRealPath);
            }
            
            if (session.isPipeLineMode() || session.isOnDemandMode()) {
                temp.put("single_thread", "false");
            } else {
                temp.put("single_thread",
                         ServerEnv.getEngineSingleThread() + "");
            }

            String jdbcUrl = (String) req.get("jrs.jdbc_url");
            String jdbcDriver = (String) req.get("jrs.jdbc_driver");
            String userName_ = (String) req.get("jrs.db_user");
            String userPSWD = (String) req.get("jrs.db_pswd");

            if ((jdbcUrl != null) && (jdbcDriver != null)) {
                temp.put("db_url", jdbcUrl);
                temp.put("db_jdbc_driver", jdbcDriver);
            }
            
            if ((userName_ != null) && !userName_.equals("")) {
                temp.put("db_user_name", userName_);
            }

            if ((userPSWD != null) && !userPSWD.equals("")) {
                temp.put("db_user_password", userPSWD);
            }

            Connection myConn = null;

            if (req.get("jrs.jdbc_connection_object") != null) {
                myConn = (Connection) req.get("jrs.jdbc_connection_object");
            } else {
                myConn = null;
            }

            if (myConn != null) {
                temp.put("connection", myConn);
            }
            
            // request entries prefixed with "jrs.param$" become report parameters
            Properties propParam = new Properties();
            Enumeration enum_ = req.keys();
            while (enum_.hasMoreElements()) {
                Object name = enum_.nextElement();
                Object valueObj = req.get(name);
                if((name instanceof String) && ((String)name).startsWith("jrs.param$"))
                {
                    String value = (String) valueObj;
                    propParam.setProperty(((String)name).substring("jrs.param$".length()), value);
                }
            }

            temp.put("param_properties", propParam);

            int browserType = targetSheet.getBrowserType();

            if (!newWinFlag.booleanValue()) {
                targetSheet.close();
            }

            temp.put("is_dhtml_pipeline",
                     String.valueOf(
                     getDHTMLSession(
                     targetSheet.getSessionId()).
                     isPipeLineMode()));
            temp.put("on_demand_report",
                     String.valueOf(
                     getDHTMLSession(
                     targetSheet.getSessionId()).
                     isOnDemandMode()));
            // Dynamic prompt
            ConnectionInfoProvider provider = close();

            if (provider != null) {
                temp.put("connection_info_provider", provider);
            }

            if (rst == null) {
            	
            	String resumeAction = (String)req.get("resumeAction");
            	if (resumeAction == null) {
                if (((String) req.get("user_id")) == null) {
                    temp.put("user_id", ReportEnv.getuid());
                }

                if (((String) req.get("key")) == null) {
                    temp.put("key", ReportEnv.gp());
                }

                if (((String) req.get("caller_id")) == null) {
                    temp.put("caller_id", "<CALLER_ID>");
                }

                Vector Needopenreportnames = parseNeedOpenRptNames(req);

                for (int i = 0; i < Needopenreportnames.size(); i++) {
                    ris.put(Needopenreportnames.get(i), info);
                }

                temp.put("runtime_info", ris);
                
                JdbcDriversConfig prov = DriverConfigFactory.getJdbcDriversConfig();
                if (prov != null){
                	temp.put("jdbc_drivers_config", prov);
                }
                
                rst = ds.openReport(temp);
                
                if(rst.getException() instanceof JRScheduleException)
                {
                	if (((JRScheduleException)rst.getException()).getErrorKey() == 220018)
                	{
                		if(JDLog.isError(2)) 
                			JDLog.error(2, 2910065, new Object[] {reportFileName, catalogFileName}, rst.getException());
                		
                		throw new JDException(910016, new Object[] {reportFileName, catalogFileName}, rst.getException());
                	}
                	else 
                		throw new JDException(rst.getException());
                }
            	}
            	else
            	{
            		if(resumeAction.equals("param"))
            		{
            			int sceneId = Integer.parseInt(rptSet.sceneId);
            			rst = ds.resumeRunReport(sceneId, rptSet.parameters);
            		}
            		else if(resumeAction.equals("join"))
            		{
            			int sceneId = Integer.parseInt(rptSet.sceneId);
            			rst = ds.resumeRunReport(sceneId, (String)rptSet.joinPath.get(0));
            		}
            	}
            	actLogic.handleReportRst(rptSet, 56,
        				rst, params);
						if (params.get("sceneId") != null) {
						return params;
					}
            }
            
            DHTMLSession currSession = getDHTMLSession(targetSheet.
                    getSessionId());

            String newRptSetID = rst.getReportId();

            DHTMLRptSet set = currSession.addDHTMLRptSet(newRptSetID);
            set.setBROWSER_TYPE(browserType);

            DHTMLRptSheet targetRptSheet = set.addDHTMLRptSheet(rst.getRptSheetName());
            targetRptSheet.setBrowserType(browserType);

            if ((reportFileName != null) && (catalogFileName != null)) {
            	set.setReportSetName(catalogFileName); 
            	set.setCatalogName(reportFileName); 
            }
            params.put("sessionid", targetSheet.getSessionId());
            params.put("rptsetid", newRptSetID);
            params.put("rptname", rst.getRptSheetName());
            params.put("newWindow", newWinFlag);
            params.put("targeturi",
            		"actionjsp/changelocation.jsp");
			this.closeReportSheets(targetSheet.getSessionId(), rptSetID, rst.getRptSheetName());            
             
            return params;
        } catch (Exception e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }

            throw new JDException(e);
        }
    }

    /**
     * Moves the detail report to the previous or next master record, or resumes a suspended run.
     */
    private Map actLogic(Map req, DHTMLRptSet rptSet,
                                 DHTMLRptSheet targetSheet)
        throws JDException
    {
        try {
            Hashtable v = new Hashtable();
            String action = (String) req.get("dir");

            ReportRst rst = null;
            
            String resumeAction = (String)req.get("resumeAction");
        	if (resumeAction == null) {
            if (action.equals("prev")) {
                rst = ds.prevRecordForDetail(rptSet.getRptSetId(), targetSheet.getRptId());
            } else if (action.equals("next")) {
                rst = ds.nextRecordForDetail(targetSheet.getRptSetId(), targetSheet.getRptId());
            }
        	}
            else if(resumeAction.equals("param"))
            {
            	int sceneId = Integer.parseInt(rptSet.sceneId);
            	rst = ds.resumeRunReport(sceneId, rptSet.parameters);
            }
            else if(resumeAction.equals("join"))
            {
            	int sceneId = Integer.parseInt(rptSet.sceneId);
            	rst = ds.resumeRunReport(sceneId, (String)rptSet.joinPath.get(0));
            }
        	
			actLogic
					.handleReportRst(rptSet, 57, rst, v);
			if (v.get("sceneId") != null) {
				return v;
			}

            if(targetSheet.H().showMasterReport)
            {
	            DHTMLRptSheet master = targetSheet.master();
	            master.I(rst.getCurRecordForDetailReport());
	            String masterColVal = master.getLinkFieldValue();
	            int targetPageNo = master.getMDTarget().C;
	            if (master.getMDTarget() .find(ds.getCommunicator(master.getRptSetId(),
	                     master.getRptId()), master.getCurPageNum(),action.equals("prev")) == 1)
	            {
	                if( master.getMDTarget().isFind(masterColVal))
	                {
	                    master.setCurPageNum(master.getMDTarget().C);
	                    master.setHeightLight(true);
	                    master.getFind().reset();
	                }
	                else
	                {//only when the record is not found the page is set back to targetPageNo, otherwise the highlight can't be generated
	                	master.getMDTarget().setTargetPageNum(targetPageNo);
	                }
	            }
            }

			targetSheet.master().S();
             
            boolean isPipelineOrOnDemand = targetSheet.isPipeLineMode() || targetSheet.isOnDemandMode();
           
            if (isPipelineOrOnDemand)
            {
            	this.closeReportSheets(targetSheet.getSessionId(), targetSheet.getRptSetId(), targetSheet.getRptId());
            }
            else
            {
            // keep the current page within the page count of the report
            int maxPageNo = ds.getCommunicator(targetSheet.getRptSetId(), targetSheet.getRptId()).getPageNum();
            if (targetSheet.getCurPageNum() > maxPageNo)
            {
            	targetSheet.setCurPageNum(maxPageNo);
            } 
            }
            
            v.put("newWindow", new Boolean(false));

            v.put("targeturi",
            		"actionjsp/changelocation.jsp");

            return v;
        } catch (Exception e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }

            throw new JDException(e);
        }
    }
    
 
    /**
     * return Vector [openedrpts name]
     */
    public Vector parseOpenedRpts(String sessionId, String rptsetId)
    {
    	Vector openedRptNames = new Vector();
        Hashtable openStates = this.getRptSheetOpenState(sessionId, rptsetId);
    	if(openStates != null)
    	{
    		Enumeration enum_ = openStates.keys();
    		while(enum_ != null && enum_.hasMoreElements())
    		{
    			String rptName = (String)enum_.nextElement();
    			int state = ((Integer)openStates.get(rptName)).intValue();
    			if(state == 0)
    			{
    				openedRptNames.add(rptName);
    			}
    		}
    	}
    	return openedRptNames;
    }
    
    /**
     * return Hashtable [report name, open status], null on error
     */
    public Hashtable getRptSheetOpenState(String sessionId,String rptsetId)
    {
    	try{
	    	getDHTMLRptSet(sessionId,rptsetId);
	    	Hashtable rtn = new Hashtable();
	    	ReportInfo[] infos = ds.getRuntimeReportSheetInfo(rptsetId);
	    	if(infos != null)
	    	{
	    		for(int i=0;i<infos.length;i++)
		        {
	    			ReportInfo curInfo = infos[i];
	    			if(curInfo == null || curInfo.getBurstingSchema() != null){
	    				continue;
	    			}
		    		rtn.put(infos[i].getRptName(), new Integer(infos[i].getRptStatus()));
		        }
	    	}
	        return rtn;
    	}
        catch(Exception e)
        {
            return null;
        }
    }
    
    private List[] activeReportSheet(Hashtable openedRpts, List needOpenRptNames)
    {
    	List mustOpen = new ArrayList();
    	List canClose = new ArrayList();
    	for(int i=0;i<needOpenRptNames.size();i++)
    	{
    		mustOpen.add(needOpenRptNames.get(i));
    	}
    	if(openedRpts != null)
    	{
    		Enumeration enum_ = openedRpts.keys();
    		while(enum_ != null && enum_.hasMoreElements())
    		{
    			String rptName = (String)enum_.nextElement();
    			int state = ((Integer)openedRpts.get(rptName)).intValue();
    			if(state == 0)
    			{
    				if(mustOpen.contains(rptName))
    				{
    					mustOpen.remove(rptName);
    				}
    				else
    				{
    					canClose.add(rptName);
    				}
    			}
    		}
    	}
    	return new List[]{mustOpen, canClose};
    }
    
    private List add(String[] orignArray)
    {
    	List adding = new ArrayList();
    	for(int i=0;i<orignArray.length;i++)
    	{
    		adding.add(orignArray[i]);
    	}
    	return adding;
    }
    
    /**
     * Judge whether orignOpenedRptNames include rptName,
     * if not return the first orignOpenedRptNames
     */
    private String addCurrentOpenedRptNum(String rptName, List orignOpenedRptNames)
    {
    	if(orignOpenedRptNames.contains(rptName))
    		return rptName;
    	else
    		return (String)orignOpenedRptNames.get(0);
    }
    
    /**
    * return index position of rptName in orignOpenedRptNames,
    * if not find return -1
    */
    private int addDHTMLRptSet(String[] orignOpenedRptNames, String rptName)
    {
    	int rtn = -1;
    	for(int i=0;i<orignOpenedRptNames.length;i++)
    	{
    		if(rptName.equals(orignOpenedRptNames[i]))
    		{
    			rtn = i;
    			break;
    		}
    	}
    	return rtn;
    }
    
    /**
     * Opens the requested report sheets (or resumes a suspended run), closes the
     * opened sheets that are no longer requested and makes rptName the current sheet.
     */ 
    private ReportRst addDHTMLRptSheet(String sessionId,String rptSetId, DHTMLRptSet rptSet,
            								String[] needOpenRptNames, String resumeAction
            								, Hashtable result) throws JDException
    {
    	String rptName = getCurReportId(rptSetId);
    	Hashtable openedRpts = getRptSheetOpenState(sessionId,rptSetId);
    	List orignOpenedRptNames = add(needOpenRptNames);
    	List[] tmpResultRpts = activeReportSheet(openedRpts, orignOpenedRptNames);
    	List needOpens = tmpResultRpts[0];
    	List needCloses = tmpResultRpts[1];
    	rptName = addCurrentOpenedRptNum(rptName, orignOpenedRptNames);
    	ReportRst rst = null;
    	RuntimeInfo info = EngineRuntimeInfo.createDefaultRuntimeInfo();
        info.setHighPrecision(rptSet.isHighPrecision());
        Map ris = new Hashtable();
    	if(resumeAction == null)
    	{
	        if(needOpens.size() > 0)
	        {
	            String[] tmpNeedOpens = (String[])needOpens.toArray(new String[needOpens.size()]);
	            for(int i=0;i<tmpNeedOpens.length;i++)
	            {
	            	ris.put(tmpNeedOpens[i], info);
	            }
	            int curRptIndex = addDHTMLRptSet(tmpNeedOpens, rptName);
	            
	            int[] arr = this.checkRptNumber(sessionId, tmpNeedOpens.length, needCloses.size());
	            
	            int[] tempYO = new int[2];
	            if(arr[0] != 0)
	            {
		            if(arr[2] == 0)
		            {
		                tempYO[0] = arr[1];
		                tempYO[1] = tmpNeedOpens.length;
		                rptSet.setOpenStates(tempYO);
		                return null;
		            }
		            if(arr[2] == 1)
		            {
		                tempYO[0] = arr[1];
		                tempYO[1] = tmpNeedOpens.length;
		                
		                Vector neededRpts = new Vector();
		                for (int i = 0; i < tempYO[0]; i++) {
		                	neededRpts.add(tmpNeedOpens[i]);
		                }
		                
		                // keep the current report among the sheets that are opened
		                int n = neededRpts.size();
		                if(curRptIndex != -1 && curRptIndex >= n)
		                {
		                	neededRpts.set(n-1, tmpNeedOpens[curRptIndex]);
		                	curRptIndex = n-1;
		                }
		                tmpNeedOpens = new String[n];
		                neededRpts.copyInto(tmpNeedOpens);
		                
		                rptSet.setOpenStates(tempYO);
		            }
	            }
	            
	            rst = ds.openReportSheets(rptSetId, tmpNeedOpens, curRptIndex, ris);
	        }
    	}
    	else
    	{
    		if(resumeAction.equals("param"))
    		{
    			int sceneId = Integer.parseInt(rptSet.sceneId);
    			rst = ds.resumeRunReport(sceneId, rptSet.parameters);
    		}
    		else if(resumeAction.equals("join"))
    		{
    			int sceneId = Integer.parseInt(rptSet.sceneId);
    			rst = ds.resumeRunReport(sceneId, (String)rptSet.joinPath.get(0));
    		}
    	}
        
    	if(rst != null)
        {
        	try{
        		actLogic.handleReportRst(rptSet, 77, rst, result);
        	}
        	catch(JRInvalidActionException jrie){
        		throw new JDException(jrie);
        	}
            //result may include sceneId and sceneName
            
            if(result.get("sceneId") != null)
            {
            	result.put("old_op", String.valueOf(77));
            	return null;
            }
        }
        
        
        if(needCloses.size() > 0)
        {               
            rst = addDetail(sessionId, rptSetId,(String[])needCloses.toArray(new String[needCloses.size()]));
        }
        
        ds.getReportSetById(rptSetId).setCurReportId(rptName);
        
        rptSet.addDHTMLRptSheet(rptName).B();
        
        result.put("rptname", rptName);
        return rst;
    }
    
    public void closeRptSheet(String sessionId, String rptsetId, String closeRptName)
    {
    	if(closeRptName == null)
    		return;
    	this.addDetail(sessionId, rptsetId, new String[]{closeRptName});
    }
    
    /**
     * return the result of closing the report sheets
     */
    private ReportRst addDetail(String sessionId, String id,String[] reportSheets)
    {
        ReportRst rst = null;

        try {
            DHTMLRptSet set = getDHTMLRptSet(sessionId, id);

            if (set != null) {
                rst = ds.closeReportSheets(id, reportSheets);

                for (int i = 0; i < reportSheets.length; i++) {
                    set.removeRptSheet(reportSheets[i]);
                    decreaseCurrentOpenedRptNum(1);
                }
            }
        } catch (JRScheduleException e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
        }

        return rst;
    }
    
    /**
    * return the rptSet of the session, or null when the session or
    * the rptSet can't be found
    */
    protected DHTMLRptSet getDHTMLRptSet(String sessionId, String rptSetId)
    {
        DHTMLRptSet set = null;

        try {
            DHTMLSession s = getDHTMLSession(sessionId);

            if (s != null) {
                set = s.getDHTMLRptSet(rptSetId);
            }
        } catch (Exception e) {
            if (JDLog.isError(3)) {
                JDLog.error(3, 3910233, e);
            }
        }

        return set;
    }
    
    /**
     * Removes the current report sheet and switches to another opened one.
     * return Hashtable of [sessionid, rptsetid, rptname, newWindow, targeturi],
     * or an alert when no other report sheet is opened
     */
    private Hashtable addExpiryListener(Hashtable req)
    throws JDException
    {
        Hashtable v = new Hashtable();
        String sessionId = (String)req.get("sessionid");
        String rptSetId = (String)req.get("rptsetid");
        JetRptReportSet reportSet = ds.getReportSetById(rptSetId);
        String curRptName = reportSet.getCurReportId();
        String[] openRpts = reportSet.getOpenedRptNames();
        String targetRptSheetName = null;
        DHTMLRptSheet targetRptSheet = null;
        DHTMLRptSet rptSet = null;
        
        try {
        	rptSet = getDHTMLRptSet(sessionId, rptSetId);
        	DHTMLRptSheet currRptSheet = getDHTMLRptSheet(sessionId, rptSetId, curRptName);
        	if(currRptSheet != null)
        	{
        		targetRptSheet = currRptSheet.head();
        	}
        	
        	if(openRpts != null && openRpts.length > 1)
        	{
        		if(openRpts != null && openRpts.length > 0)
        		{
	        		for(int i=0;i<openRpts.length;i++)
	        		{
	        			targetRptSheetName = openRpts[i];
	        			if(!targetRptSheetName.equals(curRptName))
	        			{
	        				rptSet.addDHTMLRptSheet(targetRptSheetName);
	        				reportSet.setCurReportId(targetRptSheetName);
	        				break;
	        			}
	        		}
        		}
        		reportSet.setCurReportId(targetRptSheetName);
            	
        		String[] canClosedRpts = new String[]{curRptName};
            	ds.removeReportSheets(rptSetId, canClosedRpts);
            	
            	/*update state*/
            	if(targetRptSheet != null)
            	{
            		QOIV(targetRptSheet.detail());
            	}
            	
            	/*delete the rptsheet*/
                rptSet.removeRptSheet(curRptName);
                                
                v.put("sessionid", sessionId);
                v.put("rptsetid", rptSetId);
                v.put("rptname", targetRptSheetName);
                v.put("newWindow", new Boolean(false));       
                
                v.put("targeturi", 
                "actionjsp/changelocation.jsp");
        	}
        	else
        	{
        		v.put("sessionid", sessionId);
                v.put("rptsetid", rptSetId);
                v.put("alertItem", "|cannotDelete|");
                v.put("targeturi", "actionjsp/alert.jsp");
        	}
        	
        	
            return v;
        } catch (Exception e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
            
            throw new JDException(e);
        }
    }

    /**
     * Applies the new sheet name to the report sheet and
     * return Hashtable include [sessionid, rptsetid, rptname, refreshDIVs, targeturi]
     */
    private Hashtable afterInit(Hashtable req)
        throws JDException
    {
        Hashtable v = new Hashtable();
        String sessionId = (String)req.get("sessionid");
        String rptSetId = (String)req.get("rptsetid");
        String rptSheetName = (String)req.get("rptname");
        String newRptSheetName = (String)req.get("newRptName");
        String sheetName = null;
        
        int action = 77;
        Hashtable params = new Hashtable();
        sheetName = rptSheetName.trim();
        newRptSheetName = newRptSheetName.trim();
        params.put("rpt_set_id", rptSetId);
        params.put("rpt_name", sheetName);
        params.put("new_name", DHTMLUtil.unescape(newRptSheetName));
        try {
            ReportRst rst = ds.doAction(action, params);
            if (DToolkit.getReportRstErrorMsg(rst) > 0)
            {
                if (JDLog.isError(2)) {
                    JDLog.error(2, DToolkit.getReportRstErrorMsg(rst));
                }
            }
            
            if (rst.getException() != null) {
                if(JDLog.isError(2)) {
                    JDLog.error(2, rst.getException());
                }
                throw new JDException(rst.getException());
            }
        }
        catch (Exception e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
            throw new JDException(e);
        }

        v.put("sessionid", sessionId);
        v.put("rptsetid", rptSetId);
        v.put("rptname", sheetName);
        v.put("refreshDIVs",
		        "|toctree||commontoolbar||rptsetbar||report|");
        v.put("targeturi",
        		"actionjsp/refresh.jsp");
     
        return v;
    }

}
