package jet.web.dhtml;
import com.jinfonet.util.JDLog;

import java.io.File;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.JDException;
import jet.ReportEnv;
import jet.rptservice.api.DesignServiceFactory;
import jet.rptservice.api.design.DesignService;
import jet.server.ServerEnv;
import jet.server.api.ProfileManager;
import jet.server.api.UserPreferenceManager;
import jet.server.jrserver.JRResourceManager;
import jet.server.util.Queue;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import jet.dataengine.api.dbbuffer.JRecord;
import jet.datastream.Communicator;
import jet.datastream.DSDBField;
import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.datastream.DSSystemField;
import jet.datastream.DSTableRow;
import jet.datastream.JRObjectResult;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptSystemField;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.rptengine.JCommunicator;
import jet.rptservice.api.exception.JRScheduleException;
import jet.security.PageFilter;
import jet.util.Containable;
import jet.util.Propertiable;
import jet.web.dhtml.scene.Event;
import jet.web.dhtml.scene.SceneException;
import jet.datastream.DSField;
import jet.datastream.DSPicture;
import jet.report.JetLink;
import jet.report.JetRptField;
import jet.report.JetRptPicture;
import jet.rptservice.design.ReportRst;
import jet.rptservice.pub.MasterDetailInfo;
import jet.server.api.http.HttpRptServer;
import jet.util.EngineRuntimeInfo;
import jet.util.RuntimeInfo;
import com.jinfonet.common.api.JdbcDriversConfig;
import com.jinfonet.common.impl.DriverConfigFactory;
import java.sql.Connection;
import java.util.ArrayList;
import jet.bean.ReportInfo;
import jet.reportset.JetRptReportSet;
import jet.rptservice.api.exception.JRInvalidActionException;
import jet.server.intf.engine.ConnectionInfoProvider;
import java.io.IOException;
import jet.server.api.RptServerException;
import jet.server.api.UserSession;
import jet.server.api.http.HttpUserSessionManager;
import java.util.Locale;
import jet.cs.util.APIUtil;
import jet.exception.EngingPreinitException;
import jet.rptservice.api.exception.JRInteractionException;
import jet.server.api.ResourceManager;
import jet.server.api.SecurityContext;
import jet.server.jrc.JRTaskManager;
import jet.server.jrc.resource.nls.NLSUtil;
import jet.server.jrserver.JRRptServer;
import jet.util.EngineErrorListener;
import java.util.Date;
import jet.api.Designer;
import jet.formula.ParamDesc;
import jet.rptservice.design.RelatedParamManager;
import jet.rptservice.design.ReportInformation;
import jet.server.api.PathInfo;
import com.jinfonet.report.convert.ConverterFactory;
import jet.JResource;
import jet.api.DesignerErrorException;
import jet.server.jrc.resource.ResourceToolkit;
import jet.server.jrc.param.ParameterFileManager;

public class DHTMLServiceBase {
	
	public DesignService ds = null;//设计服务的实现类
	protected DHTMLProperty dProperty = null;//设置文件属性 
	protected Hashtable dhtmlSessions = null;//所有DHTMLSession的集合
	
	protected DHTMLActLogic actLogic = null;
	protected DHTMLAction clientAction =  null;
	protected DHTMLListener listener = null;
	
	//DHTMLService存放各个组件的目录
	//Session ID(固定长度) / Report Set ID(固定长度) / Each Report Sheet Folder
	//                                                / Each Report Sheet Folder
	//                                                /Report Set预览数据文件
	//                 / Report Set ID(固定长度) / Each Report Sheet Folder
	//                                                / Each Report Sheet Folder
	//                                                 /Report Set预览数据文件
	protected String path = null;
	private String CURRENT_BROWSER_TIME = null;//jsp路径
	private String DispatchMessage = null;//dhtmlservlet路径
	private String NLS_ENCODING = null;//contextPath
	protected boolean isDesignerViewMode = false;//默认脏数据预览
	
	protected Hashtable ErrorExceptions  = new Hashtable();
	
	protected static DHTMLTimer timer = null;//记录时间
	
	//当MAXCONCURRENT大于0时每次请求进行判断;如果超过了这个最大的请求数量,
	//多余的请求等待,等待的最大值为QUEUE_LENGH
	protected Queue waitingRequests = null;//等待队列
	
	protected Object locker = null;
	protected int runningSize = 0;

	protected volatile int  QUEUE_LENGH = -1;//等待请求的最大数量
	protected int  MAX_CONCURRENT = -1;//同时处理请求的最大数量

	/**
	 * 正在处理和等待的报表总数最大值
	 */
	protected volatile int MAX_OPENRPT = 0;
	protected volatile int currentOpenedRptNum = 0; //return rpt num when open or viewing or closing report. 
	
	protected UserPreferenceManager dhtmlupm;//每用户首选项管理器
	protected ProfileManager profileMg;//配置管理器
	protected JRResourceManager rmg;//资源管理器
	
	/**
	 * Main JSP页面名称
	 */
	protected String mainpage = "index.jsp";
	
	//操作只对设计时报表有限定
	Hashtable OP_CAN_MODIFIED_REPORT = null;
	
	protected Properties reservedPreference = null;
	
    private boolean URI_COMPONENT = false;
    
	DHTMLOpenTaskManager B = new DHTMLOpenTaskManager();//预览任务管理器

	
	/**
	 * 无参构造函数
	 */
	public DHTMLServiceBase(){
		dhtmlSessions = new Hashtable();
		listener = new DHTMLListener(this);
		path = ReportEnv.temporaryPath + "dhtml" + File.separator;
		ds = DesignServiceFactory.createDesignService();
		actLogic = new DHTMLActLogic(ds);
		actLogic.dhtmlupm = dhtmlupm;
		MAX_OPENRPT = ReportEnv.getR();;
		clientAction =  new DHTMLActionImpl(ds);	
		ErrorExceptions  = new Hashtable();
		
		waitingRequests = new Queue();
		locker = new Object();
		
		dProperty = new DHTMLProperty();
		MAX_CONCURRENT = dProperty.getMaxConcurrent();
		QUEUE_LENGH = dProperty.getQueueSize();
		
		OP_CAN_MODIFIED_REPORT = new Hashtable();
		
		reservedPreference = new Properties();
		initReservedPreference();
		
		
		profileMg = DHTMLHttpUtil.getHttpRptServer(null).getProfileManager();
	}
	
	protected String getContextPath()
	{
		if (NLS_ENCODING == null)
		{
			String dhtmlJspPath = ServerEnv.getDhtmlJspPath();  
			if (dhtmlJspPath != null)
			{
				String webPath = DHTMLUtil.getWebPath(dhtmlJspPath.trim()); //结尾增加/
				// The trailing "/" is dropped before searching, so the parent folder is found. For
				// example "/app/jsp/" gives index 4 and the context path "/app/".
				int lastIndexOf = webPath.substring(0, webPath.length() - 1).lastIndexOf("/");
				// With no "/" the value stays null, so the next call tries again.
				if (lastIndexOf >= 0)
				{
					NLS_ENCODING = DHTMLUtil.getWebPath(webPath.substring(0, lastIndexOf));
				}
			}
		}		
		return NLS_ENCODING;
	}
	
	protected void setContextPath(String cPath){		
		NLS_ENCODING = DHTMLUtil.getWebPath(cPath);
	}
	
	protected String getJspPath(){
		if (CURRENT_BROWSER_TIME == null){
			CURRENT_BROWSER_TIME = DHTMLUtil.getWebPath(ServerEnv.getDhtmlJspPath());
		}
		return CURRENT_BROWSER_TIME;
	}
		
	protected void setJspPath(String jPath){
		CURRENT_BROWSER_TIME = DHTMLUtil.getWebPath(jPath);
	}
		
	protected String getServletUrl(){
		if (DispatchMessage == null){
			DispatchMessage = DHTMLUtil.getWebPath(ServerEnv.getDhtmlServletPath());
		}
		return DispatchMessage;
	}
	
	protected void setServletUrl(String sUrl){
		// Unlike the other setters, the URL is stored without passing through getWebPath.
		DispatchMessage = sUrl;
	}
	
	/**
	 * 设置UserPreferenceManager
	 * @param dhtmlupm
	 */
	public void setUserDHTMLPreferenceManager(UserPreferenceManager dhtmlupm)
	{
		this.dhtmlupm = dhtmlupm;
		// actLogic keeps its own reference, so it must be updated here too; the constructor copies
		// the field while it is still null.
		actLogic.dhtmlupm = this.dhtmlupm;
	}
	
	/**
	 * 返回UserProfileManager
	 * @return
	 */
	public ProfileManager getUserDHTMLProfileManager() {
		return profileMg;
	}
	
	/**
	 * 设置UserProfileManager
	 * @param profileMg
	 */
	public void setUserDHTMLProfileManager(ProfileManager profileMg ) {
		this.profileMg = profileMg;
	}
	
	/**
	 * 返回UserPreferenceManager
	 * @return
	 */
	public UserPreferenceManager getUserDHTMLPreferenceManager()
	{
		return dhtmlupm;
	}
	

	/**
	 * 设置ResourceManager
	 */
	public void setResourceManager(JRResourceManager rmg)
	{
		this.rmg = rmg;
	}
	
	/**
	 * 根据SessionID返回DHTMLSession对象
	 * @param sessionID
	 * @return
	 */
	public DHTMLSession getDHTMLSession(String sessionID){
		
		if(sessionID != null)
		{
			return (DHTMLSession)dhtmlSessions.get(sessionID);		
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * 处理数据
	 * @param paraHash
	 * @return
	 * @throws JDException
	 */
	
	public Hashtable dispatch(Hashtable paraHash) throws JDException
	{
		Hashtable returnHash = new Hashtable();		
		
		// A result of -1 means the request carries no op, and the caller gets null instead of a
		// table.
		int op = DHTMLAssembler.getOP(paraHash);
		// 没有传入参数返回null
		if(op == DHTMLConstant.UNKNOWN_OP){
			return null;
		}
		
		//解析客户端“不再提醒提示”项并将其客户端设定的信息写入session中
		if(op == DHTMLConstant.CLOSE_RPTSET || op == DHTMLConstant.CLOSE_CURRENT_RPTSHEET)
		{
			String showMsg = (String)paraHash.get("showmsg");
			if(showMsg != null && showMsg.equals("false"))
			{
				String sessionId = (String) paraHash.get("sessionid");
			    String rsid = (String) paraHash.get("rptsetid");
			    if(sessionId != null){
					DHTMLSession session = getDHTMLSession(sessionId);
					if(rsid != null){
						DHTMLRptSet rSet = getDHTMLRptSet(sessionId,rsid);
						if(session != null && rSet != null)
						{
							actLogic.dhtmlupm.getUserPreference(session.getUserName()).setProperty("dhtml.save.showmessage", showMsg);
							session.setFeatureEnabled("feature_show_message", false);
							rSet.setFeatureEnabled("feature_show_message", false);
						}
					}
			    }
			}
		}
		
		// Throttling applies only when MAX_CONCURRENT is positive and dProperty marks this op as
		// restricted; everything else calls action directly.
		if(MAX_CONCURRENT>0 && dProperty.isRestrictAction(op)){
			boolean needWaiting = false;
			// The check and the increment share one lock, so two requests can never both take the
			// last free slot.
			synchronized (locker) {
				if (runningSize < MAX_CONCURRENT)
				{
					needWaiting = true;
					++runningSize;
				}
			
			}
			
			// True here means a slot was taken above and the request runs at once; false means
			// every slot is busy and the request must queue, or gets the busy page when the queue
			// is full.
			if (needWaiting){
				returnHash = CURRENT_BROWSER_TIME(paraHash);;
			}else{
				Object obj = new Object();				
				// The object is locked before it is queued and stays locked until it waits, so a
				// finishing request cannot notify it before the wait. No other request can reach
				// it before it is queued.
				synchronized (obj)
				{
					synchronized (waitingRequests)
					{
						if (waitingRequests.size() < QUEUE_LENGH)
						{
							waitingRequests.put(obj);
						}
						else
						{
							//等待队列已满时交由MAX_OPENRPT处理
							return MAX_OPENRPT(paraHash);
						}
					}

					// Blocks until a finishing request pulls this object from the queue and notifies
					// it.
					try{
						obj.wait();
					}catch (Exception e){
						if (JDLog.isError(2))
							JDLog.error(2, e);
						throw new JDException(e);
					}
				}
				// A woken request takes over the finishing request's slot, so runningSize is not
				// incremented again.
				returnHash = CURRENT_BROWSER_TIME(paraHash);
			}
		}else{
			returnHash =  action(paraHash);
		}
		//在返回Hashtable中去除参数
		returnHash.remove("session");
		returnHash.remove("rptset");
		returnHash.remove("rptsheet");
		
		
		return returnHash;
	}

	// 执行请求，结束后唤醒一个等待的请求或释放运行名额
	private Hashtable CURRENT_BROWSER_TIME(Hashtable paraTable) throws JDException{
		Hashtable returnHash = null;
		try{
			returnHash =  action(paraTable);
		}catch (JDException e){
			if (JDLog.isError(2))
				JDLog.error(2,e);
			throw e;
		}finally{
			// Locks are nested as waitingRequests then locker; taking them in the reverse order
			// elsewhere could deadlock.
			synchronized (waitingRequests)
			{
				// While requests are queued, the slot passes straight to the oldest one and
				// runningSize stays the same; it drops only when nobody is waiting.
				if (waitingRequests.size() > 0){
					
					Object objNeedNotify = waitingRequests.pull();
					synchronized (objNeedNotify){
						objNeedNotify.notify();
					}
				}
				else{
					synchronized (locker)
					{
						--runningSize;
					}
				}
			}
		}
		return returnHash;
	}
	
	/**
	 * 关闭DHTMLRptSet，将预览任务执行取消浏览执行
	 * @param sessionID string
	 * @param rsID string
	 * @param paraHash hashtable
	 * @return hashtable
	 * @throws JDException
	 */
	public Hashtable cancelReport(String sessionID, String rsID, Hashtable paraHash)
	            throws JDException{
		Hashtable returnHash = new Hashtable();
		try{
			int ret = closeReportSet(sessionID, rsID, true);
			if (ret <= 0){
				// 只有已经全部开始预览或者已经关闭的DHTMLRptSet的counter才小于等于0
				//设置currentOpendRptNum递减
				Vector vct = parseNeedOpenRptNames(paraHash);
				// The open count drops by one for each report named in the request, or by one when
				// no names can be parsed.
				if (vct != null && vct.size() > 0) {
					decreaseCurrentOpenedRptNum(vct.size()); 
				} else {
					decreaseCurrentOpenedRptNum(1);
				}
			}
				returnHash.put("targeturi", "cancelreport.jsp");
				returnHash.put("cancel", "true");
		}catch(Exception e){
			throw new JDException(e);
		}
		return returnHash;
	}
	
	/**
	 * Builds the response for moving a running preview to the background. The session and report
	 * set ids are always echoed back.
	 */
	private Hashtable DispatchMessage(String sessionid, String rsid, Hashtable paraHash) throws JDException{
		Hashtable returnHash = new Hashtable();
		try{
			//由于预览和转后台都需要目标内容位Task
			returnHash.put("sessionid", sessionid);
			returnHash.put("rptsetid", rsid);
			
	    	String isDesignerViewMode = (String)paraHash.get("ispreviewfordesigner");
	    	if(isDesignerViewMode != null){
	    		returnHash.put("ispreviewfordesigner", isDesignerViewMode);
	    	}
	    	
	    	String userName = (String) paraHash.get("username");
			boolean isPrompMsgAgain = B.getPpromptMsgAgain(userName);
	    	String promptMsgAgain=(String)paraHash.get("promptmsg");
			// When promptmsg is present, only the user's reminder choice is saved and a blank page
			// is returned.
			if(promptMsgAgain != null){
				B.setPpromptMsgAgain(userName, promptMsgAgain); 
	    		returnHash.put("targeturi", "actionjsp/blank.jsp");		
			}else{				
				//判定自此处是否有此RunTimeReportInfo对象，如果没有则直接弹出提示框，由用户点击是否转后台，如果用户意见是转后台就在上一页面关闭窗口，
				//否则用户点击取消，上一页面返回结果View Page，对于这一过程的处理在confirm_tobackground.jsp中完成
				RunTimeReportInfo info = B.getRunTimeReportInfoByReportSetId(rsid);
				// With no running task for this report set, nothing is switched and the JSP is
				// told so through infoisnull.
				if(info != null)
				{
					info.switchReportBackgroundRunStatus(sessionid, true);
					returnHash.put("infoisnull", "false");
				}
				else
				{
					returnHash.put("infoisnull", "true");
				}
				returnHash.put("targeturi", "confirm_tobackground.jsp");
				returnHash.put("tobackground", "true");
				returnHash.put("ispromptmsgagn", String.valueOf(isPrompMsgAgain));
			}     		    		
		}catch(Exception e){
			throw new JDException(e);
		}		
		return returnHash;
	}	


    /**
     * Dispatches one request by its op code and returns the hashtable that drives the next page.
     * Ops 106, 143 and 117 are handled before the session lookup, so they never get the
     * expired-session page.
     */
    private Hashtable action(Hashtable params1) throws JDException{
        
        String sessionId = (String) params1.get("sessionid");
        String rptSetId = (String) params1.get("rptsetid");
        String rptSheetName = (String) params1.get("rptname");
        int op = DHTMLAssembler.getOP(params1);
        
        // Each early op returns at once, so no timer update or timeout check below applies to it.
        if(op == DHTMLConstant.CANCEL_REPORT){
            return cancelReport(sessionId, rptSetId, params1);
        }else if(op==DHTMLConstant.TO_BACKGROUND){
            return DispatchMessage(sessionId, rptSetId, params1);
        }else if(op == DHTMLConstant.CREATERPT_FROMSERVER){
            UserPreferenceManager m = this.dhtmlupm;
            Properties p = m.getUserPreference(this.getDHTMLSession(sessionId).getUserName());
            params1.put("needPrompt",Boolean.valueOf(p.getProperty("dhtml.createreport_prompt")));
            if(params1.get("increasePanel") != null){
                boolean increasePanel = Boolean.valueOf((String) params1.get("increasePanel"));
                if(Boolean.valueOf((String) params1.get("promptvalue"))){
                    p.setProperty("dhtml.createreport_prompt","false");
                }
                    
                return clearTimeoutRpt(sessionId, rptSetId, getDHTMLSession(sessionId).getCreateReportParams(), increasePanel, true);
            }else{
                return clearTimeoutRpt(sessionId, rptSetId, params1, false, false);
            }
        }
        DHTMLSession session = null;
        session = getDHTMLSession(sessionId);
        // A missing session ends the request on the expire page, before any report set is looked
        // up.
        if(session == null){
            Hashtable ht = new Hashtable();
            ht.put("targeturi", "actionjsp/expire.jsp");
            return ht;
        }
        DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetId);
        // Ops 47 and 48 still run against a timed-out report set. Any other op on a timed-out or
        // missing set closes it and shows the timeout alert.
        if(rptSet==null||(op!=DHTMLConstant.LOCK_SCREEN&&op!=DHTMLConstant.REQUEST_UNLOCK_SCREEN&&rptSet.isTimeout())){
            // Op 137 first tries the scene container. A SceneException is swallowed so the request
            // falls through to the timeout alert, and any other exception is wrapped.
            if(op==DHTMLConstant.UIEVENT){
                params1.put("session", session);
                try {
                    Event event = new Event(params1);
                    return session.getSceneContainer().DispatchMessage(event);
                } catch (Exception ex) {
                    if(!(ex instanceof SceneException)) {
                        throw new JDException(ex);
                    }
                }
            }
            closeReportSet((String) params1.get("sessionid"), (String) params1.get("rptsetid"));
            Hashtable ht = new Hashtable();
            ht.put("targeturi", "actionjsp/alert.jsp");
            if(op == DHTMLConstant.PRINT)
                ht.put("isEspecialConnect", "true");
            ht.put("alertItem","|reportsetTimeout|");
            return ht;
        }else{
            // The set's timer is refreshed before op 68, so op 68 keeps the set alive even though
            // it returns before the sheet checks.
            rptSet.updateTimer();
            if(op == DHTMLConstant.DO_JOIN_PATH){
                if(JDLog.isTrace(5)){JDLog.trace(5, 34930330);}
                Hashtable ht = backupParams(rptSet, params1);
                if(JDLog.isTrace(5)){JDLog.trace(5, 34930331);}
                return ht;
            }
            DHTMLRptSheet rptSheet = rptSet.getDHTMLRptSheet(rptSheetName);

            // The sheet-level timeout follows the same rule as the set: ops 47 and 48 are exempt.
            if(rptSheet==null||(op!=DHTMLConstant.LOCK_SCREEN&&op!=DHTMLConstant.REQUEST_UNLOCK_SCREEN&&rptSheet.isTimeout())){
                closeRptSheet((String) params1.get("sessionid"), (String) params1.get("rptsetid"), (String) params1.get("rptname"));
                Hashtable ht = new Hashtable();
                if(op == DHTMLConstant.PRINT)
                    ht.put("isEspecialConnect", "true");                
				ht.put("targeturi", "actionjsp/alert.jsp");
                ht.put("alertItem", "|reportTimeout|");
                // Op 142 gets an empty result instead of the timeout alert. The sheet has still
                // been closed above.
                if(op == DHTMLConstant.START_CLOSE_REPORT_TASK) return new Hashtable(1);
                return ht;
            }
            rptSheet.updateTimer();
            if(op == DHTMLConstant.CHANGERPTSHEET){
                String currentRptSheetName = (String) params1.get("CurrentRrptSheetName");
                // For a goto, rptSetId and rptSheetName are replaced here. Every later use of
                // these locals, such as the all-sheets timeout sweep, op 144 and op 77, sees the
                // target set and sheet.
                if (params1.get("GotoRptSetId")!=null) {
                    rptSetId = (String)params1.get("GotoRptSetId");
                    rptSheetName = (String)params1.get("GotoRptId");
                    currentRptSheetName = rptSheetName;
                }
                Map stateMap = getRptSheetOpenState(sessionId, rptSetId);
                // The state map must hold an entry for the sheet checked, or the unboxing throws.
                // Any nonzero state is answered with the timeout alert naming the new sheet.
                int state = ((Integer)stateMap.get(currentRptSheetName)).intValue();
                if(state!=0){
                    Hashtable ht = new Hashtable();
                    if(op == DHTMLConstant.PRINT)
                        ht.put("isEspecialConnect", "true");
                    ht.put("newRptName", rptSheetName);
                    ht.put("targeturi", "actionjsp/alert.jsp");
                    ht.put("alertItem","|reportTimeout|");
                    return ht;
                }
            }

            // When enabled, every other timed-out sheet of the set is closed on any request, not
            // just the one addressed.
            if(getDHTMLConfig().isCheckAllReportTimeOut(sessionId, rptSetId)){
                Enumeration enum1 = rptSet.getDhtmlRptSheets().keys();
                while(enum1.hasMoreElements()){
                    String rptSheetName1 = (String) enum1.nextElement();
                    DHTMLRptSheet rptSheet1 = rptSet.getDHTMLRptSheet(rptSheetName1);
                    if(rptSheet1==null||rptSheet1.isTimeout()){
                        closeRptSheet(sessionId, rptSetId, rptSheetName1);
                    }
                }
            }
			
			if(op == DHTMLConstant.CHECK_PIPELINE_TASK)
				return closeReportSet(sessionId, rptSetId, rptSheetName, params1);

            // the ops listed first never ask to rerun the engine of an RSD report set
            boolean checkRsd = true;
            switch(op){
                case DHTMLConstant.CHANGE_TOOLBAR_STATUS:
                case DHTMLConstant.CONTEXT_MENU:
                case DHTMLConstant.CHANGE_OPTION:
                case DHTMLConstant.SHOW_USERINFOBAR:
                case DHTMLConstant.SHOW_TOC:
                case DHTMLConstant.SHOW_DSO:
                case DHTMLConstant.GET_DYNAMIC_RESOURCE:
                case DHTMLConstant.FIRST_PAGE:
                case DHTMLConstant.PREV_PAGE:
                case DHTMLConstant.NEXT_PAGE:
                case DHTMLConstant.LAST_PAGE:
                case DHTMLConstant.GOTO_PAGE:
                case DHTMLConstant.OPEN_REPORT_SET:
                case DHTMLConstant.CLOSE_RPTSET:
                case DHTMLConstant.PRINT:
                case DHTMLConstant.SEARCH_NEXT:
                case DHTMLConstant.BUILD_SEARCH:
                case DHTMLConstant.REQUEST_UNLOCK_SCREEN:
                case DHTMLConstant.LOCK_SCREEN:
                case DHTMLConstant.ZOOM:
                case DHTMLConstant.SAVE_RESULT:
                case DHTMLConstant.SET_ACTIVE_REPORT:
                case DHTMLConstant.CLOSE_CURRENT_RPTSHEET:
                case DHTMLConstant.OPEN_NEW_REPORT:
                case DHTMLConstant.NAVIGATOR:
                case DHTMLConstant.CHANGERPTSHEET:
                case DHTMLConstant.SAVE_AS:
                case DHTMLConstant.TOC_ACTION:
                case DHTMLConstant.SET_DLG_STATUS:
                case DHTMLConstant.DO_JOIN_PATH:
                case DHTMLConstant.CANCEL_JOIN_PATH:
                case DHTMLConstant.RESET_REPORT:
                case DHTMLConstant.OPEN_RPT_SHEETS:
                case DHTMLConstant.SAVE:
                case DHTMLConstant.UNDO:
                case DHTMLConstant.REDO:
                case DHTMLConstant.STYLE:
                case DHTMLConstant.CLOSE_RPT_SHEETS:
                case DHTMLConstant.DELETE_RPT_SHEETS:
                case DHTMLConstant.RENAME_RPT_SHEETS:
                case DHTMLConstant.SAVE_RPT_SHEETS:
                case DHTMLConstant.PDF_SIGN_DIGITALID_FILE_VERIFY:
                case DHTMLConstant.RESIZE_MAINPAGE_PANEL:
                case DHTMLConstant.RENAME_CURRENT_RPTSHEET:
                case DHTMLConstant.CREATE_NEWREPORT:
                case DHTMLConstant.SHOW_TOOLBOX:
                case DHTMLConstant.SWITCH_SIMPLE_VIEW_MODE:
                    checkRsd = false;
                    break;
                case DHTMLConstant.RERUNENGINE:{
                    params1.put("session", session);
                    params1.put("rptset", rptSet);
                    params1.put("rptsheet", rptSheet);
                    clone(params1, session, rptSet, rptSheet);
                    Hashtable ht = actLogic.dispatch(params1);
                    ht.put("targeturi", "actionjsp/changelocation.jsp");
                    return ht;
                }
                case DHTMLConstant.OPENDLG:{
                    String url	=	(String)params1.get("URL");
                    if(!(url!=null && ((url.indexOf("sort.jsp") >= 0) || (url.indexOf("pageproperty.jsp") >= 0)|| (url.indexOf("filter.jsp") >= 0))))
                        checkRsd = false;
                    break;
                }
                default:
                    break;
            }
            // The request is not executed. Its parameters are packed into old_params so the
            // confirm page can resubmit them, for example op 40 with dsid=a gives
            // "old_op=40&dsid=a&". Every remaining value must be a String, or the cast throws.
            if(checkRsd && rptSet.isRsd()){
                Hashtable table = new Hashtable();
                String params = "";
                params += "old_op=" +op+"&";
                for(Enumeration enum1 = params1.keys(); enum1!=null&&enum1.hasMoreElements();){
                    String key = (String) enum1.nextElement();
                    if(key.equals("op")||key.equals("sessionid")||key.equals("rptsetid")
                       ||key.equals("rptname")||key.equals("translate")||key.equals("time"))
                            continue;
                    String value = (String) params1.get(key);
                    params+=(key+"="+value+"&");
                }
                table.put("old_params", params);
                table.put("alertItem", "confirm_rerunengine");
                table.put("targeturi", "actionjsp/alert.jsp");
                return table;
            }
            // A request carrying "parameters" or "joinPath" is a resume. It needs backupParams
            // stored by an earlier request, and the stored op then runs instead of the current
            // one.
            if(params1.get("parameters")!=null){//参数监测
                rptSet.parameters = booleanValue(rptSet, params1);
                params1 = rptSet.backupParams;
                params1.put("resumeAction", "param");
            }else if(params1.get("joinPath")!=null){
                rptSet.joinPath.clear();
                rptSet.joinPath.add((String) params1.get("joinPath"));
                params1 = rptSet.backupParams;
                params1.put("resumeAction", "join");
            }else{
                // The session objects are put in before cloning, so a resumed request carries them
                // too. Hashtable.clone is shallow, so the backup shares these objects with
                // params1.
                params1.put("session", session);
                params1.put("rptset", rptSet);
                params1.put("rptsheet", rptSheet);
                rptSet.backupParams = null;
                // 保存参数供再次计算使用
                rptSet.backupParams = (Hashtable) params1.clone();
            }

            Hashtable hash = null;
            int[] ops = DHTMLConstant.OP_CAN_MODIFIED_REPORT;
            // Op 27 is excluded, so closing a set never flags it as modified.
            for(int i=0;i<ops.length;i++){
                if((op==ops[i])&&(op!=DHTMLConstant.CLOSE_RPTSET)){
                    rptSet.setIsModified(true);
                    break;
                }
            }
            switch(op){
                case DHTMLConstant.INSERT_DIMENSIONS_ON_CROSSTAB:
                case DHTMLConstant.INSERT_CROSSTAB_MEASURE:
                case DHTMLConstant.INSERT_GROUP_ON_TABLE:
                case DHTMLConstant.INSERT_GROUP_ON_SECTION:
                case DHTMLConstant.INSERT_DBFIELDS:
                case DHTMLConstant.INSERT_TABLE_COLUMN:
                case DHTMLConstant.REPLACE_TABLE_COLUMN:{
					
					// When oldActionId is "true", the listed keys found in the map from
					// rptSheet.A() overwrite the request's values. rptSheet.E() runs only when
					// that map was not empty.
					if(Boolean.valueOf((String)params1.get("oldActionId")).booleanValue())
					{
						 
						    Map cachedMap=rptSheet.getOnDemandPages();
						    if(cachedMap.size()>0){
						        String[] paramNames = { "op","dsid","com_inst_name","dhtmlviewinstname","colindex","is_before","fieldname","ifup","groupname","tablegroupname","offsetx","offsety","depth","ifrow","dimname","index","meaname","headername","groupname"};						      
						        for(int mp = 0;mp < paramNames.length; mp++){
						            Object ob = cachedMap.get(paramNames[mp]);
						            if (ob != null) params1.put(paramNames[mp], ob);
						        }
						        rptSheet.clearOnDemandPages(); 
						    }
						
					}
					else
					{
						try
						{						
						String dsId = (String) params1.get("dsid");
						String comInstName = (RptToolkit.getCrosstabLevelComponentBySubObject((JetRptObject)rptSheet.getResultByKey(dsId).getTemplate(), new String[] {"SectionObject", "NewTable", "CrossTab"})).getInstName();
						String comActionProperty = DToolkit.getSubReportKey(rptSheet, dsId); 
						
						boolean checkIfPrompt =	ds.isBlankDataComponent(rptSheet.getRptSetId(),rptSheet.getRptId(),
											   											comInstName,comActionProperty);
						boolean promptAgain = session.getBCFilterPromptAgain();
						boolean featureEnabled = rptSet.isFeatureEnabled("feature_BusinessFilter");
						// The business filter page is shown only when prompting again is on, the
						// component is a blank data component and the feature is enabled. This
						// returns before the op itself runs.
						boolean showFlag = promptAgain && checkIfPrompt && featureEnabled;
						if(showFlag)
						{
							rptSheet.setOnDemandPages(params1);
							return	MAX_CONCURRENT(params1, rptSheet);	
						}
							
						else if(featureEnabled)
						{
							  // Without the prompt, an existing pre-filter is passed on to the op
							  // as pre_expression.
							  IExpressionInfo expInfo = ds.getPreFilter(rptSheet.getRptSetId(),rptSheet.getRptId(),
									  													comInstName, comActionProperty); 
							  if(expInfo!=null)
							  	params1.put("pre_expression", expInfo);
						}
						}
						catch(JRScheduleException e)
						{
						    if(JDLog.isError(2))
						    {
						        JDLog.error(2, e);
						    }
							throw new JDException(e);
						}
					} 
					break;				
                }
                default:
                    break;
            }

            switch(op){
                case DHTMLConstant.CLOSE_RPTSET:
                    if (JDLog.isTrace(5)) {
                        JDLog.trace(5, 34930045);
                    }
                    hash = doCloseReportSet(params1);
                    if (JDLog.isTrace(5)) {
                        JDLog.trace(5, 34930046);
                    }
                    JDLog.deIndent("op");
                    JDLog.deIndent("dispatch");
                    if (JDLog.isTrace(4)) {
                        JDLog.trace(4, 4910289);
                    }
                    if (JDLog.isTrace(4)) {
                        JDLog.trace(4, 4910290);
                    }
                    break;
                case DHTMLConstant.LINK:
                    rptSet.setSaved(false);
                    hash = (Hashtable) OP_CAN_MODIFIED_REPORT(params1, rptSet, rptSheet);
                    break;
                case DHTMLConstant.DETAIL:
                    rptSet.setSaved(false);
                    hash = (Hashtable) OpenAndGetReportInfo(params1, rptSet, rptSheet);
                    break;
                case DHTMLConstant.SET_ACTIVE_REPORT:
                    rptSet.setSaved(false);
                    hash = (Hashtable) QUEUE_LENGH(params1, rptSheet);
                    break;
                case DHTMLConstant.CLOSE_CURRENT_RPTSHEET:
                    rptSet.setSaved(false);
                    hash = append(params1);
                    // For a set that is not a new report, these editing ops also set rptSet.modified.
                    if(!rptSet.isNewReport()){
                        rptSet.modified = true;
                    }
                    break;
                case DHTMLConstant.OPEN_NEW_REPORT:
                    rptSet.setSaved(false);
                    hash = (Hashtable) URI_COMPONENT(params1, rptSet, rptSheet);
                    break;
                case DHTMLConstant.NAVIGATE_DETAIL:
                    rptSet.setSaved(false);
                    hash = (Hashtable) actLogic(params1, rptSet, rptSheet);
                    actLogic.resetPipeLinePage(rptSheet);
                    break;
                case DHTMLConstant.CHANGERPTSHEET:
                    rptSet.setSaved(false);
                    hash = activateReportSheet(params1, session, rptSet);
                    if(!rptSet.isNewReport()){
                        rptSet.modified = true;
                    }
                    break;
				case DHTMLConstant.OPEN_RPT_SHEETS:
                    rptSet.setSaved(false);
					if(JDLog.isTrace(5)){JDLog.trace(5, 34930334);}
					hash = checkSession(sessionId, rptSetId, params1);
					if(!rptSet.isNewReport()){
  						rptSet.modified = true;
        			}
					if(JDLog.isTrace(5)){JDLog.trace(5, 34930335);}
					
					break;
                case DHTMLConstant.RENAME_CURRENT_RPTSHEET:
                    rptSet.setSaved(false);
                    hash = afterInit(params1);
                    if(!rptSet.isNewReport()){
                        rptSet.modified = true;
                    }
                    break;
                case DHTMLConstant.CREATE_NEWREPORT:{
                    UserPreferenceManager m = this.dhtmlupm;
                    Properties p = m.getUserPreference(session.getUserName());
                    params1.put("needPrompt",Boolean.valueOf(p.getProperty("dhtml.createreport_prompt")));
                    if(params1.get("increasePanel") != null){   
                        boolean increasePanel = Boolean.valueOf((String) params1.get("increasePanel"));
                        if(Boolean.valueOf((String) params1.get("promptvalue"))){
                            p.setProperty("dhtml.createreport_prompt","false");
                        }
                        // Same handling as op 117, but against the set and sheet already resolved
                        // here.
                        hash = clearTimeoutRptSet(rptSet, rptSheet, session.getCreateReportParams(), increasePanel, true);
                    }else{
                        hash = clearTimeoutRptSet(rptSet, rptSheet, params1, false, false);
                    }
                    break;
                }
                case DHTMLConstant.DELETE_CURRENT_RPTSHEET:
                    rptSet.setSaved(false);
                    hash = addExpiryListener(params1);
                    if(!rptSet.isNewReport()){
                        rptSet.modified = true;
                    }
                    break;
                default:
                    hash=actLogic.dispatch(params1);
                    break;
            }
            // Every branch above must leave hash non-null. A sceneId with parameters or a join
            // path stores them on the set so a later resume request can finish the op.
            if(hash.get("sceneId")!=null){
                if(hash.get("parameters")!=null){
                    rptSet.parameters = (Hashtable) hash.remove("parameters");
                    rptSet.sceneId = (String) hash.get("sceneId");
                    hash.put("alertItem","|hasParameter|");
					hash.put("targeturi", "actionjsp/alert.jsp");
                }else if(hash.get("joinPath")!=null){
                    rptSet.joinPath = (List) hash.get("joinPath");
                    rptSet.sceneId = (String) hash.get("sceneId");
                    if(hash.remove("joinpathForOpenOk")!=null){
                        hash.put("joinpathForOpen", "true");
						hash.put("targeturi","temp_joinpath.jsp");
                    }else{
                        hash.put("alertItem","|hasJoinPath|");
						hash.put("targeturi", "actionjsp/alert.jsp");
                    }
                }
                // Without an explicit op, the page answers with op 68, which is handled before the
                // sheet checks above.
                if(hash.get("op")==null) hash.put("op", "68");
            }
            Object refreshDIVs = hash.get("refreshDIVs");
            // A result that refreshes the report area rebuilds the group and crosstab expansion
            // objects. initExpandGroup skips only the group part.
            if(refreshDIVs!=null&&((String)refreshDIVs).indexOf("|report|")!=-1){
                // 重新初始化按组展开和交叉展开构成对象
                if(hash.get("initExpandGroup") == null){rptSheet.initGroupforExport();}
                rptSheet.initCrosstabforExport();
                rptSet.modified = true;
            }
            // Timers are refreshed again because the dispatched op may run long enough to approach
            // the timeout.
            rptSet.updateTimer();
            rptSheet.updateTimer();

            return hash;
        }
    }
   
    
	/**
	 * Builds the result that sends the client to the open confirm page, keeping the original op as
	 * oldop so it can be resubmitted.
	 */
	private Hashtable ErrorExceptions(String sessionId, String rptSetId, String rptSheetName, Hashtable params1) throws JDException{
		
		Hashtable hash = new Hashtable(); 

		try{	
		hash.put("oldop", params1.get("op"));	
		hash.put("sessionid", sessionId);
		hash.put("rptsetid", rptSetId);
		hash.put("rptname", rptSheetName);
		hash.put("targeturi", "actionjsp/open_confirm.jsp");
		return hash;
		}catch(Exception e)
		{
		    if(JDLog.isError(2))
		    {
		        JDLog.error(2, e);
		    }
			throw new JDException(e);
		}
	}
	
	/**
	 * Builds the result for the business filter page. The ids come from the sheet itself, not from
	 * the request.
	 */
	private Hashtable MAX_CONCURRENT(Hashtable params1, DHTMLRptSheet rptSheet) throws JDException{
		
		Hashtable hash = new Hashtable(); 
		
		try
		{
		hash.put("bcFilterName", params1.get("dhtmlviewinstname"));
		hash.put("com_inst_name", params1.get("com_inst_name"));
				
		hash.put("oldop", params1.get("op"));
		hash.put("dsid", params1.get("dsid"));
		hash.put("sessionid", rptSheet.getSessionId());
		hash.put("rptsetid", rptSheet.getRptSetId());
		hash.put("rptname", rptSheet.getRptId());
		hash.put("targeturi", "actionjsp/open_bcfilter.jsp");
		return hash;
		}catch(Exception e)
		{
		    if(JDLog.isError(2))
		    {
		        JDLog.error(2, e);
		    }
			throw new JDException(e);
		}
	}
	
    /**
     * Modifies and returns the caller's table rather than a copy.
     */
    private Hashtable MAX_OPENRPT(Hashtable param){
        param.put("targeturi", "busy.jsp");
        return param;
    }
 
	/**
	 * A DB field takes its record from the communicator, unwrapping a PageFilter to its original
	 * communicator first. Any other object walks up its parents to the nearest section or table
	 * row.
	 */
	private JRecord getRecord(final String rptSetId, final String rptSheetName, JRObjectResult jro)
	{
		if ( jro instanceof DSDBField )
		{
			Communicator communicator = ds.getCommunicator(rptSetId, rptSheetName);
			if(communicator instanceof PageFilter)
			{
				return ((JCommunicator)((PageFilter) communicator).getOriginalComm()).getRecord((DSDBField) jro);
			}
			else
				return ((JCommunicator) communicator).getRecord((DSDBField) jro);
		}
		else
		{
			while ( jro != null )
			{
				if ( jro instanceof DSSection )
					return ( ( DSSection ) jro ).getRecord( );
				else if ( jro instanceof DSTableRow )
					return ( ( DSTableRow ) jro ).getRecord( );
				
				// Every object on the walk must be Containable. Reaching a page stops the walk
				// with no record.
				final Containable parent =  ( (Containable)jro ).getParent( );
				if ( parent instanceof DSPage )
					return null;
				
				jro =(JRObjectResult) parent;
			}
			return null;
		}
	}
	
	/**
	 * Get column name of the JR object result.
	 */
	private String NLS_ENCODING( JRObjectResult jro )
	{
		if ( jro instanceof DSSystemField )
		{
		    JetRptSystemField template = ( JetRptSystemField ) jro.getTemplate( );
		    // Only system fields of type 9 look for an enclosing group panel. If none is found,
		    // the result falls back to toString.
		    if ( template.getFieldType( )==9 )
		    {
				JetRptObject pp = ( JetRptObject )template.getParent( );
				for ( ; pp != null; pp = (JetRptObject)pp.getParent() )
				{
					if ( pp instanceof JetRptGroupPanel )
						return ((JetRptGroupPanel)pp).getGroupBy(null);
				}
		    }
		}
		else if ( jro instanceof DSDBField )
		{
		    // Without a ColumnName property, the field's toString is used instead.
		    final Propertiable propertyByName = jro.getPropertyByName( "ColumnName" );
		    if ( propertyByName != null )
			    return ( String ) propertyByName.getObject( );
			else
				return jro.toString();
		}
		return jro.toString();
	}


	/**
	 * Opens the detail report behind the data container named by "dsid", or resumes one waiting on
	 * parameters or a join choice. The result map carries the next page in "targeturi" plus the
	 * ids that page needs. Any failure is logged and rethrown as JDException.
	 */
	private Map OpenAndGetReportInfo(Hashtable params, DHTMLRptSet rptset, DHTMLRptSheet rs) throws JDException {
		Hashtable result = new Hashtable();
		ReportRst rst = null;

		try {
			HttpRptServer httpRptServer = DHTMLHttpUtil.getHttpRptServer(null);
			String sessionId = rs.getSessionId();
			String name = (String)params.get("dsid");
			String userName = getDHTMLSession(sessionId).getUserName();
			
			// Removed rather than read, so a later pass over the same params map no longer sees
			// the catalog switch.
			String newCatalogName = (String)params.remove("newCatalog");
			String oldCatalogName = rptset.getCatalogName();
			String catalogName = null;
			if(newCatalogName == null) {
				catalogName = oldCatalogName;
			} else {
				// Only a name below the current catalog's folder is allowed. This keeps the joined
				// path inside that folder.
				if (!isRelativeToFolder(newCatalogName)) {
					throw new IllegalArgumentException("Invalid catalog name: " + newCatalogName);
				}
				// Swaps the file name of the old catalog path, e.g. "/a/b/old.cat" with
				// "sub/new.cat" gives "/a/b/sub/new.cat". The old catalog name must contain "/".
				catalogName = new StringBuffer().append(oldCatalogName.substring(0,oldCatalogName.lastIndexOf("/"))).append("/").append(newCatalogName).toString();
			}

			JRObjectResult dc = rs.getResultByKey(name);
			String engineKeyword = DToolkit.getSubReportKey(rs, dc);
			if (engineKeyword != null) {
				// sub reports are not opened as detail reports here
			} else {
				String detailReportName = (String) dc.getPropertyByName("DetailReport").getObject();
				// Only the first element of the parsed report name is used as the detail report
				// file name.
				detailReportName = JetRptField.parseRptName(detailReportName)[0];
				if (dc != null && (dc instanceof DSField || dc instanceof DSPicture)) {
					// handle with master / detail report
					Hashtable ht = new Hashtable();
					RuntimeInfo ri = EngineRuntimeInfo.createDefaultRuntimeInfo();
					ri.setHighPrecision(rptset.isHighPrecision());
					ht.put("runtime_info", ri);
					String rptSetId = rs.getRptSetId();
					String rptName = rs.getRptId();
					ht.put("rpt_set_id", rptSetId);
					ht.put("rpt_name", rptName);
					if (engineKeyword != null) {
						ht.put("engine_keyword", engineKeyword);
					}

					String masterDetailTitle = dc.getJetObjInstName();
					JRecord record = getRecord(rptSetId, rptName, dc);
				  DSSection section = dc.getSection();
				  ValueInfo md = null;
					if(section!=null) {
					  int idx = section.getGroupTreeIDX();
					  int[][] gv = section.getGroupPath();
					  md = new ValueInfo(masterDetailTitle, record, idx, gv);
				  } else {
					  md = new ValueInfo(masterDetailTitle, record);
				  }
					ht.put("link_info", md);
					MasterDetailInfo mdInfo = null;
					if(dc instanceof DSPicture) {
						mdInfo = new MasterDetailInfo((JetRptPicture)dc.getTemplate());
					} else if (dc instanceof DSField) {
						mdInfo = new MasterDetailInfo((JetRptField)dc.getTemplate());
					}
					String rptSetANm = rptset.getReportSetName();
					String reportSetRealPath = null;
					if(catalogName != null) {
						reportSetRealPath = httpRptServer.getResourceManager().getPathInfo(userName, catalogName).getRealPath();
					} else {
						// With no catalog, the catalog of the currently open report is used for
						// converting old reports.
						reportSetRealPath = this.ds.getReport(rs.getRptSetId(), rs.getRptId(), null).getCatalogName(null);
					}
					String reportSetName = httpRptServer.getResourceManager().getPathInfo(userName, rptSetANm).getRealPath();
					File masterreports = new File(reportSetName);
					// Prefers a detail report file lying beside the master report set on disk.
					// Otherwise the detail report set named by the template is resolved in the
					// master's resource folder.
					File detailreports = new File(new StringBuffer().append(masterreports.getParent()).append(File.separator).append(detailReportName).toString());
					if(detailreports.exists()) {
						reportSetName = detailreports.getAbsolutePath();
					} else {
						rptSetANm = new StringBuffer().append(rptSetANm.substring(0,rptSetANm.lastIndexOf("/"))).append("/").append(mdInfo.getDetailRptSetName()).toString();
						reportSetName = httpRptServer.getResourceManager().getPathInfo(userName, rptSetANm).getRealPath();
					}
					
					// deal with old format report
					if(isOldReport(reportSetName)) {
						reportSetName = convertingOldReport(reportSetRealPath, reportSetName);
					}
					// Keeps the trailing separator, e.g. "/r/a/detail.cls" gives "/r/a/".
					ht.put("real_path", reportSetName.substring(0, reportSetName.lastIndexOf(File.separator)+1));
					String cancel = (String) params.get("cancel");
					if (cancel != null && cancel.equals("false")) {
						// connect to the same data source
						String encoding = (String) params.get("encoding");
						if (encoding != null) {
							ht.put("encoding", encoding);
						}
						String convert_encoding = (String)params.get("ce");
						if (convert_encoding != null) {
							String cfe = (String)params.get("convert_from_encoding");
							if (cfe != null) {
								ht.put("convert_from_encoding", cfe);
							}
							String ctoe = (String)params.get("convert_to_encoding");
							if (ctoe != null) {
								ht.put("convert_to_encoding", ctoe);
							}
						}

						// Credentials come in as ds0..dsN-1 with matching du<i>/dp<i>. A source is
						// added only when both user and password are present. A non-numeric count
						// drops all credentials silently, and an empty map is not passed on.
						String ds_num = (String) params.get("dsNum");
						if (ds_num != null) {
							Hashtable user_password = new Hashtable();
							try {
								int int_ds_num = Integer.parseInt(ds_num);
								for (int i = 0; i < int_ds_num; i++) {
									String ds_name = (String) params.get("ds" + i);
									if (ds_name != null) {
										String ds_user = (String) params.get("du" + i);
										String ds_password = (String) params.get("dp" + i);
										if (ds_user != null && ds_password != null) {
											String[] up = new String[2];
											up[0] = ds_user;
											up[1] = ds_password;
											user_password.put(ds_name, up);
										}
									}
								}
								if (user_password.size() > 0) {
									ht.put("user_password", user_password);
								}
							} catch (Exception e) {

							}
						}
					}

					String popup = "";
					if(dc instanceof DSField) {
						popup = ((JetRptField)dc.getTemplate()).popUpNewWindow.getCurKey();
					} else if (dc instanceof DSPicture) {
						popup = ((JetRptPicture)dc.getTemplate()).popUpNewWindow.getCurKey();
					}
					// "default" defers to the session's popupDetailLink setting.
					if (popup.equalsIgnoreCase("default")) {
						popup = String.valueOf(getDHTMLSession(sessionId).popupDetailLink);
					}
					boolean newWindow = popup.equalsIgnoreCase("true");

					ht.put("is_dhtml_pipeline", String.valueOf(getDHTMLSession(rs.getSessionId()).isPipeLineMode()));
					ht.put("on_demand_report", String.valueOf(getDHTMLSession(sessionId).isOnDemandMode()));

					String resumeAction = (String)params.get("resumeAction");
					if (resumeAction == null) {
						// open a new report
						// try to release old resource
						if (!newWindow) {
							QOIV(rs.detail());
						}
						rst = ds.openDetailReport(ht);
					} else if (resumeAction.equals("param")) {
						// resume in parameters input status
						rst = ds.resumeRunReport(Integer.parseInt(rptset.sceneId), rptset.parameters);
					} else if (resumeAction.equals("join")) {
						rst = ds.resumeRunReport(Integer.parseInt(rptset.sceneId), (String) rptset.joinPath.get(0));
					}
					// Op 31 marks this action. If parameters are still needed, "old_op" lets the
					// resumed request come back here with "resumeAction" set.
					actLogic.handleReportRst(rptset, 31, rst, result);

					// if runtime parameter needed, fill it into hashtable
					// result to continue
					if (result.get("sceneId") != null) {
						dc = null;
						result.put("old_op", "31");
						return result;
					}

					// A detail that yields no records is closed at once and an alert page is shown
					// instead, unless rs.B(name) holds.
					if (!rs.containsGroupName(name) && ds.isNoRecordForDetailDataContainer(rst.getReportId(), rst.getRptSheetName())) {
						// show alert if current data container will not produce
						// any detail report
						rs.addGroupName(name);
						ds.closeReport(rst.getReportId());
						result.put("sessionid", sessionId);
						result.put("rptsetid", rptSetId);
						result.put("rptname", rptName);
						result.put("dsid", name);
						result.put("sameEncode", params.get("sameEncode"));
						result.put("targeturi", "actionjsp/show_empty_detail_alert.jsp");
						return result;
					}

					DHTMLSession session = getDHTMLSession(sessionId);
					// Without a visible master, the master report set is dropped and closed. A
					// failed close is only logged, so the detail still opens.
					if (!session.showMasterReport) {
						session.removeRptSet(rptSetId);
						try {
							ds.closeReport(rptSetId);
						} catch (JRScheduleException e) {
							if (JDLog.isError(2)) {
								JDLog.error(2, e);
							}
						}
					}

					DHTMLRptSet newRptSet = session.addDHTMLRptSet(rst.getReportId());
					newRptSet.setBROWSER_TYPE(rs.getBrowserType());
					DHTMLRptSheet newRs = newRptSet.addDHTMLRptSheet(rst.getRptSheetName());
					newRs.openedInNewWindow = newWindow;
					newRs.setBrowserType(rs.getBrowserType());

					String  detailReportSetName  = new StringBuffer().append(rptset.getReportSetName().substring(0, rptset.getReportSetName().lastIndexOf("/"))).append("/").append(detailReportName).toString();
					if(detailReportSetName != null) {
						newRptSet.setReportSetName(detailReportSetName);
					}
					if(catalogName != null) {
						newRptSet.setCatalogName(catalogName);
					}

					// The master sheet remembers its detail, the link column, the record and the
					// clicked target with its page, so the target can be highlighted on return.
					rs.addDetail(newRs);
					rs.setLinkColumnName(NLS_ENCODING(dc));
					rs.setGotoRecord(record);
					rs.getMDTarget().setTarget(dc);
					rs.getMDTarget().setTargetPageNum(rs.getCurPageNum());
					rs.setHeightLight(true);

					// results for html template logic
					result.put("sessionid", sessionId);
					result.put("rptsetid", rst.getReportId());
					result.put("rptname", rst.getRptSheetName());
					result.put("newWindow", new Boolean(popup));
					result.put("winName", rst.getReportId()); //new window name
					result.put("targeturi", "actionjsp/changelocation.jsp");
				} else {
					result.put("targeturi", "actionjsp/refresh.jsp");
				}
			}
		} catch (Exception e) {
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
			throw new JDException(e);
		}

		return result;
	};

	/**
	 * Follows the link on the clicked field or picture. It either opens the linked report (op 30)
	 * or sends the browser to the URL built from the link condition.
	 */
	private Map OP_CAN_MODIFIED_REPORT(Hashtable params, DHTMLRptSet rptset, DHTMLRptSheet rs) throws JDException {
		try {
			Hashtable result = new Hashtable();
			ReportRst rst = null;
			String sessionId = rs.getSessionId();

			String name = (String) params.get("dsid");
			JRObjectResult dc = rs.getResultByKey(name);
			String engineKeyword = DToolkit.getSubReportKey(rs, dc);

			JetLink linkObj = null;
			if (dc instanceof DSPicture) {
				linkObj = ((JetRptPicture) dc.getTemplate()).link;
			} else if (dc instanceof DSField) {
				linkObj = ((JetRptField) dc.getTemplate()).link;
			}
			if (linkObj != null) {
				String targetReportName = JetRptField.parseRptName(linkObj.getReportName())[0];
				// A link without a report target resolves to a URL through the communicator
				// instead.
				if (linkObj.linkReport()) {
					// open a link report
					Hashtable ht = new Hashtable();
					RuntimeInfo ri = EngineRuntimeInfo.createDefaultRuntimeInfo();
					ri.setHighPrecision(rptset.isHighPrecision());
					ht.put("runtime_info", ri);
					String rptSetId = rs.getRptSetId();
					String rptName = rs.getRptId();
					ht.put("rpt_set_id", rptSetId);
					ht.put("rpt_name", rptName);
					if (engineKeyword != null) {
						ht.put("engine_keyword", engineKeyword);
					}
					LinkReportInfo linkInfo = new LinkReportInfo(dc);
					ht.put("link_info", linkInfo);
					String popup = "";
					if(dc instanceof DSPicture) {
						popup = ((JetRptPicture)dc.getTemplate()).popUpNewWindow.getCurKey();
					} else if (dc instanceof DSField) {
						popup = ((JetRptField)dc.getTemplate()).popUpNewWindow.getCurKey();
					}
					if (popup.equalsIgnoreCase("default")) {
						popup = String.valueOf(getDHTMLSession(sessionId).popupDetailLink);
					}
					boolean newWindow = popup.equalsIgnoreCase("true");
					ht.put("is_dhtml_pipeline", String.valueOf(getDHTMLSession(rs.getSessionId()).isPipeLineMode()));
					ht.put("on_demand_report", String.valueOf(getDHTMLSession(sessionId).isOnDemandMode()));

					String resumeAction = (String)params.get("resumeAction");
					if (resumeAction == null) {
						// open a new report
						// try to release old resource
						if (!newWindow) {
							QOIV(rs.detail());
						}
						rst = ds.openLinkReport(ht);
					} else if (resumeAction.equals("param")) {
						// resume in parameters input status
						rst = ds.resumeRunReport(Integer.parseInt(rptset.sceneId), rptset.parameters);
					} else if (resumeAction.equals("join")) {
						rst = ds.resumeRunReport(Integer.parseInt(rptset.sceneId), (String) rptset.joinPath.get(0));
					}

					actLogic.handleReportRst(rptset, 30, rst, result);
					// if runtime parameter needed,
					// fill it into hashtable result to continue
					if (result.get("sceneId") != null) {
						result.put("old_op", "30");
						return result;
					}

					DHTMLRptSet newRptSet = getDHTMLSession(sessionId).addDHTMLRptSet(rst.getReportId());
					newRptSet.setBROWSER_TYPE(rs.getBrowserType());
					DHTMLRptSheet newRs = newRptSet.addDHTMLRptSheet(rst.getRptSheetName());
					newRs.setBrowserType(rs.getBrowserType());
					
					String catalogName = rptset.getCatalogName();
					String  reportSetName  = new StringBuffer().append(rptset.getReportSetName().substring(0, rptset.getReportSetName().lastIndexOf("/"))).append("/").append(targetReportName).toString();
					if(catalogName != null && reportSetName != null) {
						newRptSet.setReportSetName(reportSetName);
						newRptSet.setCatalogName(catalogName);
					}

					// A report in a new window is not chained to this sheet and hides its link
					// panel. In the same window it becomes this sheet's detail and is flagged as a
					// link.
					if (newWindow) {
						newRptSet.setComponentVisible("component_LinkPanel", false);
					} else {
						rs.addDetail(newRs);
						rs.setLinkColumnName(NLS_ENCODING(dc));
						rs.setLinkFieldValue((dc.toString()));
						newRs.setLink(true);
					}
					// Cleared only after openLinkReport has used it.
					linkInfo.clear();

					// results for template logic
					result.put("sessionid", sessionId);
					result.put("rptsetid", rst.getReportId());
					result.put("rptname", rst.getRptSheetName());
					result.put("newWindow", new Boolean(popup));
					result.put("winName", rst.getReportId());
					result.put("targeturi", "actionjsp/changelocation.jsp");
				} else {
					String ret = ds.getCommunicator(rs.getRptSetId(), rs.getRptId()).getLinkedInfo(dc.getLinkCondition());
					result.put("absuri", ret);
					result.put("targeturi", "actionjsp/changelocation.jsp");
				}
			} else {
				result.put("targeturi", "actionjsp/refresh.jsp");
			}
			return result;
		} catch (Exception e) {
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
			throw new JDException(e);
		}
	}
	
	/**
	 * Rejects names starting with "/" or "\" and any ".." segment, even one padded with blanks.
	 * For example, "sub/a.cat" passes, while "../a.cat" and "a/ .. /b" fail. An empty name passes.
	 */
	private static boolean isRelativeToFolder(String name) {
		if (name.startsWith("/") || name.startsWith("\\")) {
			return false;
		}
		String[] parts = name.split("[/\\\\]");
		for (int i = 0; i < parts.length; i++) {
			if ("..".equals(parts[i].trim())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Closes every sheet from the deepest detail back up to head, head included. A null head does
	 * nothing.
	 */
	private void QOIV(DHTMLRptSheet head) {
		if (head == null) {
			return;
		}
		// walk to the last detail, then close reports back up to head
		DHTMLRptSheet current = head;
		while (current.hasDetail()) {
			current = current.detail();
		}
		do {
			String sessionId = current.getSessionId();
			String rptSetId = current.getRptSetId();
			DHTMLRptSheet master = current.master();
			// The set leaves the session before the close is tried, so a failed close is only
			// logged and the walk goes on.
			getDHTMLSession(sessionId).removeRptSet(rptSetId);
			try {
				this.ds.closeReport(rptSetId);
			} catch (JRScheduleException e) {
				if (JDLog.isError(2)) {
					JDLog.error(2, e);
				}
			}
			// Stops at head, so masters above head stay open.
			if (current == head) {
				return;
			}
			current = master;
		} while (current != null);
	}

	/**
	 * Shows the sheet at position "index" in the chain, where 0 is the head. The index must be
	 * between 0 and the chain length. Otherwise the walk fails and surfaces as JDException.
	 */
	private Map QUEUE_LENGH(Map params, DHTMLRptSheet rptSheet) throws JDException {
		Map result = new Hashtable();
		try {
			int index = Integer.parseInt((String)params.get("index"));

			// A null head means rptSheet is itself the head.
			DHTMLRptSheet target =  rptSheet.head();
			if(target== null) {
				target = rptSheet;
			}
			while(index-- != 0) {
				target = target.detail();
			}
			target.setHeightLight(true);
			// Resets the find state so a search starts fresh on the sheet shown.
			target.getFind().reset();

			result.put("sessionid", target.getSessionId());
			result.put("rptsetid", target.getRptSetId());
			result.put("rptname", target.getRptId());
			result.put("newWindow", new Boolean(false));
			result.put("targeturi", "actionjsp/changelocation.jsp");
		} catch (Exception e) {
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
			throw new JDException(e);
		}
		return result;
	} 	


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
                // only a name below the report's folder, as for a new catalog name
                if (!isRelativeToFolder(newName)) {
                    throw new IllegalArgumentException("Invalid report name: " + newName);
                }
                catalogFileName = catalogPath.substring(0, catalogPath.lastIndexOf("/")) + "/" + newName;
            }

            if (newCatalog == null) {
                reportFileName = reportFile;
            } else { // map within the same catalog
                if (!isRelativeToFolder(newCatalog)) {
                    throw new IllegalArgumentException("Invalid catalog name: " + newCatalog);
                }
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
			this.closeReportSheets(targetSheet.getSessionId(), newRptSetID, rst.getRptSheetName());            
             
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

            if(targetSheet.getSession().showMasterReport)
            {
	            DHTMLRptSheet master = targetSheet.master();
	            master.setGotoRecord(rst.getCurRecordForDetailReport());
	            String masterColVal = master.getLinkFieldValue();
	            int targetPageNo = master.getMDTarget().targetPage;
	            if (master.getMDTarget() .find(ds.getCommunicator(master.getRptSetId(),
	                     master.getRptId()), master.getCurPageNum(),action.equals("prev")) == 1)
	            {
	                if( master.getMDTarget().isFind(masterColVal))
	                {
	                    master.setCurPageNum(master.getMDTarget().targetPage);
	                    master.setHeightLight(true);
	                    master.getFind().reset();
	                }
	                else
	                {//only when the record is not found the page is set back to targetPageNo, otherwise the highlight can't be generated
	                	master.getMDTarget().setTargetPageNum(targetPageNo);
	                }
	            }
            }

			targetSheet.master().clearBrowseNodes();
             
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
        
        rptSet.addDHTMLRptSheet(rptName).loadFilterComponents();
        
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


	public Hashtable doCloseReportSet( Hashtable params ) throws JDException
	{
		Hashtable result = new Hashtable();
		
		String isSaved = (String) params.remove("isSaved");
		String isModified = (String) params.remove("isModified");
		String isCreateNew = (String) params.remove("isCreateNew");
		
		boolean bModified = false;
		
		DHTMLSession dhtmlsession = (DHTMLSession) params.get("session");
		DHTMLRptSet dhtmlRptSet = (DHTMLRptSet) params.get("rptset");
		String sessionid = null;
		if ( dhtmlsession != null )
		{
			sessionid = dhtmlsession.getSessionId();
		}
		String rptsetid = (String) params.get("rptsetid");
		String rptname = (String) params.get("rptname");
		if ( dhtmlRptSet != null )
		{
			bModified = isModified( sessionid, rptsetid );
			if ( dhtmlRptSet.getSaved( ) )
			{
				bModified = false;
			}
		}
		if ( dhtmlRptSet.isNewReport( ) )
		{
			if ( isSaved != null && isSaved.equals( "false" ) )
			{
				result.put("targeturi","actionjsp/save_before_close.jsp?isnew=true");
			
				return result;
			}
		}
		if ( bModified )
		{
			if ( isSaved != null && isSaved.equals( "false" ) )
			{
				result.put( "targeturi", "actionjsp/save_before_close.jsp" );
				return result;
			}
		}
		
		if ( ( isSaved != null && isSaved.equals( "true" ) ) || !bModified )
		{
			try
			{
				closeReportSet( sessionid, rptsetid, rptname );
			}
			catch ( Exception ex )
			{
				throw new JDException( ex );
			}
			
			result.put("targeturi", "actionjsp/closereport.jsp");
		}			
		return  result;		
	}
	
	private Hashtable append(Hashtable params) throws JDException{
		Hashtable result = new Hashtable();
		
		String sessionid = (String)params.get("sessionid");
		String rptsetid = (String)params.get("rptsetid");
		String rptName = null;
		
		JetRptReportSet jRptSet = ds.getReportSetById(rptsetid);
		String currentId = jRptSet.getCurReportId();
		DHTMLRptSet dhtmlRptSet = getDHTMLRptSet( sessionid, rptsetid );
		DHTMLRptSheet dhtmlRptSheet = dhtmlRptSet.getDHTMLRptSheet( currentId );
		if ( dhtmlRptSheet.isGoToDetailMode( ) )
		{
			String mainRptSetId = dhtmlRptSet.getMainRptSetId();
			while ( dhtmlRptSheet.isGoToDetailMode( ) )
			{
				mainRptSetId = dhtmlRptSet.getMainRptSetId( );
				closeRptSheet( sessionid, rptsetid, currentId );
				dhtmlRptSet = getDHTMLRptSet( sessionid, mainRptSetId );
				dhtmlRptSheet = dhtmlRptSet.getDHTMLRptSheet( currentId );
				rptsetid = mainRptSetId;
			}
			rptName = getCurReportId( mainRptSetId );
			try
			{
				ds.activeReportSheet( mainRptSetId, currentId );
			}
			catch ( Exception e )
			{
				if ( JDLog.isError( 2 ) )
				{
					JDLog.error( 2, e );
				}
				throw new JDException( e );
			}

		}
		else if( dhtmlRptSheet.hasMaster() )
		{
			DHTMLRptSheet  master = dhtmlRptSheet.master();
			dhtmlRptSheet.detachFilter();
			closeReportSet( sessionid, rptsetid );
			rptsetid = master.getRptSetId( );
			rptName = getCurReportId( rptsetid );
			try
			{
				ds.activeReportSheet( rptsetid, rptName );
			} 
			catch ( Exception e )
			{
				if ( JDLog.isError( 2 ) )
				{
					JDLog.error( 2, e );
				}
				throw new JDException( e );
			}
			master.getMDTarget( ).setTarget( null );
			master.setHeightLight( false );
		}
		else
		{
			String[] names = jRptSet.getOpenedRptNames();
			try
			{
				if( names != null && names.length > 0)
				{
					for(int i = 0; i < names.length; i ++)
					{ 
						rptName = names[i];
						if( !rptName.equals(currentId) )
						{
							closeRptSheet(sessionid, rptsetid, currentId);
							dhtmlRptSet.addDHTMLRptSheet(rptName);
							jRptSet.setCurReportId(rptName);
							break;
						}
					}
					
				}
			}
			catch ( Exception e )
			{
				if ( JDLog.isError( 2 ) )
				{
					JDLog.error( 2, e );
				}
				throw new JDException( e );
			}
		}
		
		result.put("sessionid", sessionid);
		result.put("rptsetid", rptsetid);
		result.put("rptname", rptName);
		
		result.put("newWindow", new Boolean(false));	
		result.put("targeturi", "actionjsp/changelocation.jsp");
		
		return result;
	}

	Hashtable activateReportSheet(Hashtable params,DHTMLSession currentSession,DHTMLRptSet rptset) throws JDException
	{
		Hashtable result = new Hashtable();
		String sessionid = (String)params.get("sessionid");
		String rptsetid;
		String rptname;
		if(params.get( "GotoRptSetId" )!= null)
		{
			rptsetid = (String)params.get( "GotoRptSetId" );
			rptname = (String)params.get( "GotoRptId" );
		}
		else
		{
			rptsetid = (String)params.get("rptsetid");
			rptname = (String)params.get("CurrentRrptSheetName");
		}
		try
		{
			JetRptReportSet jreportSet = ds.getReportSetById(rptsetid);
			jreportSet.setCurReportId(rptname );
			ds.activeReportSheet(rptsetid, rptname); 
			DHTMLRptSet dhtmlrptset = currentSession.getDHTMLRptSet(rptsetid);
			DHTMLRptSheet dhtmlRptSheet = dhtmlrptset.addDHTMLRptSheet(rptname);
			dhtmlRptSheet.loadFilterComponents();
			if(dhtmlRptSheet.hasDetail()){
				dhtmlRptSheet.setHeightLight( true );
			}
		}catch(Exception e){
			if ( JDLog.isError( 2 ) )
			{
				JDLog.error( 2, e );
			}
			throw new JDException( e );
		} 
       
		result.put("sessionid",sessionid);
		result.put("rptsetid",rptsetid);
		result.put("rptname",rptname);
        
		result.put("newWindow", new Boolean(false));	
		result.put("targeturi", "actionjsp/changelocation.jsp");
        this.closeReportSheets(sessionid, rptsetid, rptname);
		return result;
    
	}

	private Hashtable backupParams(DHTMLRptSet dhtmlRptSet,Hashtable params) throws JDException
	{
		Hashtable result = new Hashtable();
		String sessionid = (String)params.get("sessionid");
		String rptsetid = dhtmlRptSet.getRptSetId();
		
	
		ReportRst reportRst = null;
		String joinPath = (String)params.get( "joinPath" );
	
		try
		{	
			JDLog.indent( "send to DesignService" );
			if ( JDLog.isTrace( 5 ) )
			{
				JDLog.trace( 5, 5910291 );
			}
			if ( JDLog.isTrace( 5 ) )
			{
				JDLog.trace( 5, 34930337, "" + dhtmlRptSet.sceneId );
			}
			if ( JDLog.isTrace( 5 ) )
			{
				JDLog.trace( 5, 34930338, "" + joinPath );
			}
			JDLog.deIndent( "send to DesignService" );


			reportRst = ds.resumeRunReport( Integer.parseInt( dhtmlRptSet.sceneId ), joinPath );
		}
		catch( Throwable ex )
		{
			throw new JDException( ex );
		}
		try
		{
			actLogic.handleReportRst( dhtmlRptSet, 68, reportRst, result );
		}
		catch( JRInvalidActionException ex )
		{
			throw new JDException( ex );
		}
		String sceneId = (String)result.get("sceneId");
		dhtmlRptSet.sceneId = sceneId;
		if( sceneId == null )
		{
			String rptName = reportRst.getRptSheetName();
				
			dhtmlRptSet.addDHTMLRptSheet( rptName );
		
	        result.put("sessionid",sessionid);
	        result.put("rptsetid",rptsetid);
	        result.put("rptname",rptName);
	        result.put("targeturi","actionjsp/changelocation.jsp");
		}
		else
		{
			result.put("sessionid",sessionid);
	        result.put("rptsetid",rptsetid);
	        result.put("alertItem", "|hasJoinPath|" );
        	result.put("targeturi","temp_joinpath.jsp");
		}		
		return result;
	}
	
	private Hashtable booleanValue(DHTMLRptSet dhtmlRptSet,Hashtable params) throws JDException
	{
		Hashtable result = new Hashtable();
		Enumeration enu  = params.keys();
		String key;
		while( enu.hasMoreElements() )
		{
			key = (String)enu.nextElement();
			if ( key.startsWith( "jro_|PARAMETNAME|" ) )
			{
				result.put( key.substring( "jro_|PARAMETNAME|".length( ) ), DHTMLUtil.unescape( (String) params.get( key ) ) );
			}
		}
		
		JDLog.indent( "send to DesignService" );
		if ( JDLog.isTrace( 5 ) )
		{
			JDLog.trace( 5, 5910291 );
		}
		if ( JDLog.isTrace( 5 ) )
		{
			JDLog.trace( 5, 34930337, "" + dhtmlRptSet.sceneId );
		}
		if ( JDLog.isTrace( 5 ) )
		{
			JDLog.trace( 5, 34930340, "" + result );
		}
		JDLog.deIndent( "send to DesignService" );
		return result;
	}

	public String getUserName( String sessionId )
	{
		DHTMLSession dhtmlSession = getDHTMLSession( sessionId );
        return dhtmlSession.getUserName( );
    }
    
    public String createReportSetId( )
    {
    	return ds.getReportId( );
    }
    
    public DHTMLConfig getDHTMLConfig( )
    {
        return DHTMLConfigImpl.getInstance( DHTMLService.getInstance( ) );
    }

    public DHTMLDataInfo getDHTMLDataInfo( )
    {
        return DHTMLDataInfoImpl.getInstance( DHTMLService.getInstance( ) );
    }
    
    public DHTMLWriter getDHTMLWriter( String sessionId, String rptsetId )
    {
        DHTMLWriter writer;
        writer = DHTMLWriterImpl.getInstance( DHTMLService.getInstance( ), sessionId, rptsetId );
        return writer;
    }

    public DHTMLAction getDHTMLAction( )
    {
        return this.clientAction;
    }
    
	public DHTMLRptSheet getDHTMLRptSheet( String sessionId,
										   String rptsetId,
										   String rptName )
	{
        try
        {
        	DHTMLSession session = getDHTMLSession( sessionId );
            DHTMLRptSet rptSet = session.getDHTMLRptSet( rptsetId );
			return rptSet.getDHTMLRptSheet( rptName );
        }
        catch( Exception ex )
        {
			return null;
        }
    }	 

	public int getTotalPageNumnber( String sessionId, 
								    String rptsetId, 
		  						    String rptName )
	{
		DHTMLRptSheet rptSheet = getDHTMLRptSheet( sessionId,
												   rptsetId,
												   rptName );	
		if( rptSheet.isOnDemandMode( ) )		
		{
			return rptSheet.getTotalPageNum();
		}

		// pipeline mode  
		else if( rptSheet.isPipeLineMode( ) )
		{
			if( rptSheet.isFinishPipeline() )//pipeline result is available
			{
				int num = ds.getCommunicator( rptsetId, rptName ).getPageNum( );
				rptSheet.setTotalPageNum( num );
				return num;
			}
			else
			{
				return rptSheet.getTotalPageNum();
			}
		}
		else  //original mode 
		{
			int num  = rptSheet.getTotalPageNum( ds.getCommunicator( rptsetId, rptName ) );
			if ( num != -1 )
				rptSheet.setTotalPageNum( num );
			return num;
		}
    }	
    
    protected boolean checkSession(String sessionId)
    {
	    if( dhtmlSessions.containsKey(sessionId) )
	    {
	        return true;
	    }
	    return false;
    }
    
    protected synchronized int checkSession( String sessionId,String username ) throws RptServerException, IOException, JDException
	{
    	try
    	{
    		DHTMLSession dhtmlSession = null;
    		if ( !dhtmlSessions.containsKey( sessionId ) )
    		{
    			dhtmlSession = new DHTMLSession( path, sessionId, username );
    			dhtmlSession.setJspUrl( getJspPath( ) );
    			dhtmlSession.setServletUrl( getServletUrl( ) );
    			dhtmlSession.setContextPath( getContextPath( ) );
    			dhtmlSessions.put( sessionId, dhtmlSession );
    			addExpiryListener( sessionId );
    		}
    		else
    		{
    			dhtmlSession = getDHTMLSession( sessionId );
    		}
    		dhtmlSession.dhtmlupm = dhtmlupm;	
    		if ( profileMg == null )
    		{
    			profileMg = DHTMLHttpUtil.getHttpRptServer( null )
    					.getProfileManager( );
    		}
    		dhtmlSession.profileMg = profileMg;
    		
    		if ( isIgnoreServerSetting( ) || dhtmlupm == null )
    		{
    			dhtmlSession.setFeatures( reservedPreference );
    		}
    		else
    		{
    			Properties defaultFeatures = dhtmlupm.getDefaultUserPreference( );
    			Properties userPreference = dhtmlupm.getUserPreference( username );
    			
    			String defaultProfile = userPreference.getProperty("dhtml.currentprofile");
    			
    			Properties p = null;
    			if( defaultProfile != null && !"".equals(defaultProfile)){
    				p = profileMg.getProfile(defaultProfile);
    			}else{
    				p = profileMg.getDefaultProfile();
    			}
    			if(p != null){
    				Enumeration enumeration = p.keys();
    				String profileKey = null;
    				while(enumeration.hasMoreElements()){
    					profileKey = (String)enumeration.nextElement();
    					userPreference.setProperty(profileKey,p.getProperty(profileKey));
    				}
    			}
    			if ( userPreference != null && userPreference.size( ) > 0 )
    			{
    				dhtmlSession.setFeatures( userPreference );
    				HttpRptServer hrs = DHTMLHttpUtil.getHttpRptServer( null );
    				UserPreferenceManager upm = hrs.getUserPreferenceManager( );
    				Properties p1 = upm.getUserPreference( username );
    				String enable_setting_display_language = p1.getProperty("enable_setting_display_language");
    				if("true".equals(enable_setting_display_language)){
    					String locale_nls = p1.getProperty("locale_nls");
    					if( !locale_nls.equals( dhtmlSession.getCurrentLanguageInProp( ) ) )
    					{
        					dhtmlSession.setNlsLocaleStr( locale_nls );
        					dhtmlSession.setCurrentLanguageInProp( locale_nls );
    					}
    				}else{
    					if(dhtmlSession.getCurrentLanguageInProp( ) != null)
    					{
        					dhtmlSession.setNlsLocaleStr( null );
        					dhtmlSession.setCurrentLanguageInProp( null );
    					}
    				}
    			}
    			else
    			{
    				dhtmlSession.setFeatures( defaultFeatures );
    			}
    		}

    		return 1;
    	}
    	catch(Exception e)
    	{
    		if ( JDLog.isError( 2 ) )
			{
				JDLog.error( 2, e );
			}
    		
    		return 2;
    	}	
	}
	
	public void initReservedPreference( )
	{
		reservedPreference.put("dhtml.userbar","true");
		reservedPreference.put("dhtml.toc","true");
		reservedPreference.put("dhtml.filter","true");
		reservedPreference.put("dhtml.sort","true");
		reservedPreference.put("dhtml.save","true");
		reservedPreference.put("dhtml.saveresult","true");
		reservedPreference.put("dhtml.exportto","true");
		reservedPreference.put("dhtml.print","true");
		reservedPreference.put("dhtml.search","true");
		reservedPreference.put("dhtml.style","true");
		reservedPreference.put("dhtml.zoom","true");
		reservedPreference.put("dhtml.recordnumber","true");
		reservedPreference.put("dhtml.skin","true");
		reservedPreference.put("dhtml.popup","true");
		reservedPreference.put("dhtml.drill","true");
		reservedPreference.put("dhtml.refresh","true");
		reservedPreference.put("dhtml.reset","true");
		reservedPreference.put("dhtml.unredo","true");
		reservedPreference.put("dhtml.nav","true");
		reservedPreference.put("dhtml.lock","false");
		reservedPreference.put("dhtml.create","true");
		reservedPreference.put("dhtml.toolbar","true");
		reservedPreference.put("dhtml.menu","true");
		reservedPreference.put("dhtml.dso","true");
		reservedPreference.put("dhtml.reportsetbar","true");
		reservedPreference.put("dhtml.pagesetup","true");
		reservedPreference.put("dhtml.group","true");
		reservedPreference.put("dhtml.tochart","true");
		reservedPreference.put("dhtml.tocrosstab","true");
		reservedPreference.put("dhtml.rotatecrosstab","true");
		reservedPreference.put("dhtml.split","true");
		reservedPreference.put("dhtml.merge","true");
		reservedPreference.put("dhtml.help","true");
		reservedPreference.put("dhtml.charttype","true");
		reservedPreference.put("dhtml.open","true");
		reservedPreference.put("dhtml.saveas","true");
		reservedPreference.put("dhtml.checkstaticresource","false");
		reservedPreference.put("dhtml.goto","true");
		reservedPreference.put("dhtml.toolbox","true"); 
		reservedPreference.put("dhtml.preview","true"); 
		reservedPreference.put("dhtml.userbar.default","false");
		reservedPreference.put("dhtml.menu.default","true");
		reservedPreference.put("dhtml.toc.default","false");
		reservedPreference.put("dhtml.toolbar.default","true");
		reservedPreference.put("dhtml.navibar.default","true");
		reservedPreference.put("dhtml.popup.default","true");
		reservedPreference.put("dhtml.master.default","true");
		reservedPreference.put("dhtml.reportsetbar.default","true");
		reservedPreference.put("dhtml.dso.default","false");
		reservedPreference.put("dhtml.reportpanel.default","true");
		reservedPreference.put("dhtml.linkpanel.default","true");
		reservedPreference.put("dhtml.zoom.default","100");
		reservedPreference.put("dhtml.recordnumber.default","-1");
		reservedPreference.put("dhtml.popup.link.detail.default","false");
		reservedPreference.put("dhtml.toolbox.default","false");
		reservedPreference.put("dhtml.privew.default","false");
		reservedPreference.put("dhtml.save.sort.criteria","true");
		reservedPreference.put("dhtml.save.filter.criteria","true");
		reservedPreference.put("dhtml.frame","false");
		reservedPreference.put("dhtml.adhoc","true"); 
		reservedPreference.put("dhtml.newpage","true");
		reservedPreference.put("dhtml.simpleedit","true");
		reservedPreference.put("dhtml.advanceuser","false");
		reservedPreference.put("dhtml.toc.groupbyname","false");                                                                 
		
		reservedPreference.put("dhtml.autorefresh","false"); 
		reservedPreference.put("dhtml.locktimeout","10800"); 
		reservedPreference.put("dhtml.locktimeout.edit","true"); 
		
		reservedPreference.put("dhtml.title","Powered by JReport");
		reservedPreference.put("dhtml.title.edit","true");
		
		reservedPreference.put("dhtml.report.timeout","10800");
		reservedPreference.put("dhtml.report.timeout.edit","true");
		reservedPreference.put("dhtml.report.max_reports","60");
		reservedPreference.put("dhtml.report.max_reports.edit","false");
		reservedPreference.put("dhtml.report.max_reports_per_session","1");
		reservedPreference.put("dhtml.report.max_reports_per_session.edit","false");
		reservedPreference.put("dhtml.report.run_engine_based_rsd_file","false");
		
		reservedPreference.put("dhtml.reportset.timeout","10800");
		reservedPreference.put("dhtml.reportset.timeout.edit","true");
		
		reservedPreference.put("dhtml.report.pipe_line","false");
		
		reservedPreference.put("dhtml.save.sort.criteria","true");
		reservedPreference.put("dhtml.save.filter.criteria","true");
		
		reservedPreference.put("dhtml.report.filter_menu_all","true"); 
		reservedPreference.put("dhtml.report.filter_menu_topn","true"); 
		reservedPreference.put("dhtml.report.filter_menu_bottomn","true"); 
		reservedPreference.put("dhtml.report.filter_menu_more","true"); 
		
		reservedPreference.put("dhtml.toolbar.info","Standard|View|Analysis|");
		StringBuffer sbuf = new StringBuffer( );
		sbuf.append( "16|17|18|19|20|22|0|7|8|0|,0|11|13|0|9|25|24|1|0|,0|28|29|33|0|23|," );
		reservedPreference.put("dhtml.toolbar.items", sbuf.toString( ));
		reservedPreference.put("dhtml.currentskin", "" );	
	}

	public void loadSkin(String sessionid, String device)
	{
		DHTMLSession session = getDHTMLSession(sessionid);
		if( session == null ) return;
		
		String skinName = session.getSkinName();
		
		if( skinName != null && !skinName.trim().equals("") )
		{
			return;
		}
		
		DHTMLConfig config = getDHTMLConfig(); 
		try
		{
			List clientSkins = config.getDHTMLSkins(sessionid, device);
			if( clientSkins == null || clientSkins.size() <= 0 )
			{
				return;
			}
			String[] defaultSkin = (String[])clientSkins.get(0);
			
			if( defaultSkin == null || defaultSkin.length != 2 )
			{
				return;
			}
			
			if( defaultSkin[0].equals(session.getSkinName()) )
			{
				return;
			}
			
			session.setSkinName(defaultSkin[1]);
		}
		catch (JDException e)
		{
			if ( JDLog.isError( 2 ) )
			{
				JDLog.error( 2, e );
			}
		}
		
		return;
	}	
	
	public void addExpiryListener( String sessionId )
	{
		if ( sessionId == null )
			return ;
		HttpRptServer rptServer = DHTMLHttpUtil.getHttpRptServer( null );
		if ( rptServer == null )
			return;
		HttpUserSessionManager userSessionManager = rptServer.getHttpUserSessionManager( );
		if ( userSessionManager == null )
			return;
		UserSession userSession = userSessionManager.getUserSession( sessionId );
		if ( userSession == null )
			return;
		if ( listener == null )
			listener = new DHTMLListener( this );
		userSession.addExpiryListener( listener );
	}

	public char[] copyText( Hashtable params ) throws JDException
	{
    	try
    	{
	    	String translate = (String)params.get("translate");
	    	boolean fileNotTemp = false;
	    	if(params.get("tag_is_not_temp_file")!=null){
	    		fileNotTemp = (Boolean)params.get("tag_is_not_temp_file");
	    	}

	    	File file = null;
	    	if(fileNotTemp){
	    		file = new File(translate);
	    	}else{
	    		File candidate = new File( path, translate );
	    		if ( isInsideFolder( new File( path, "." ), candidate ) )
	    			file = DHTMLToolkitImpl.getExistingFile( params, candidate );
	    		// checked again: getExistingFile may answer a file other than the candidate
	    		if ( file != null && !isInsideFolder( new File( path, "." ), file ) )
	    			file = null;
	    	}
	
	    	if ( file == null || !file.exists( ) )
	    	{
	    		if ( JDLog.isError( 2 ) )
				{
					JDLog.error( 2, 2910228, new Object[] { translate } );
				}
	    		throw new JDException( 910063, new Object[] { translate } );
	    	}
	    	
	    	return DHTMLUtil.copyText( file );
	    
   		}
    	catch ( Exception ex )
    	{
    		if ( JDLog.isError( 2 ) )
			{
				JDLog.error( 2, ex );
			}
    		
    		throw new JDException( ex );
    	}
	}


	DHTMLOpenTaskManager openTaskManager = B;

	public byte[] copyOctet(Hashtable params) throws JDException
	{
		try
		{
			String srcNameWithoutPOC = (String) (params.get("dynamicSrcName"));
			if (srcNameWithoutPOC == null)
				srcNameWithoutPOC = (String) params.get("translate");

			boolean isNotTempFile = false;
			if (params.get("tag_is_not_temp_file") != null)
				isNotTempFile = ((Boolean) (params.get("tag_is_not_temp_file"))).booleanValue();

			File f = null;
			// When the file is marked as not temporary, the name is used as given and is not
			// resolved against path or checked against it.
			if (isNotTempFile)
				f = new File(srcNameWithoutPOC);
			else
			{
				File candidate = new File(path, srcNameWithoutPOC);
				// This check runs only when path is non-empty. It runs again after getExistingFile
				// because that call may return a file other than the candidate.
				if (path != null && path.length() > 0 && !isInsideFolder(new File(path), candidate))
					f = null;
				else
				{
					f = DHTMLToolkitImpl.getExistingFile(params, candidate);
					if (f != null && path != null && path.length() > 0 && !isInsideFolder(new File(path), f))
						f = null;
				}
			}
			if (f == null || !f.exists())
			{
				if (JDLog.isError(2)) {
					JDLog.error(2, 2910228, new Object[] { srcNameWithoutPOC });
				}
				throw new JDException(910063, new Object[] { srcNameWithoutPOC });
			}

			return DHTMLUtil.copyOctet(f);

		} catch (Exception ex)
		{
			if (JDLog.isError(2))
				JDLog.error(2, ex);
			throw new JDException(ex);
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
	 * so a base of "/data/rpt" does not match "/data/rpt2/x" but does match "/data/rpt/x".
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException
	{
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

	/**
	 * Close a reportset. All its sheets will be canceled and closed.
	 * 
	 * @param sessionId
	 *            the session's identifier
	 * @param rptSetId
	 *            the reportset's identifier
	 * @return the opened reports' number under a reportset
	 */
	public int closeReportSet(String sessionId, String rptSetId)
	{
		return closeReportSet(sessionId, rptSetId, true, null);
	}

	public int closeReportSet(String sessionId, String rptSetId, String sheetId)
	{
		return closeReportSet(sessionId, rptSetId, true, sheetId);
	}

	/**
	 * Close a reportset. All its sheets will be canceled and closed.
	 * 
	 * @param sessionId
	 *            the session's identifier
	 * @param rptSetId
	 *            the reportset's identifier
	 * @return the opened reports' number under a reportset
	 */
	public int closeReportSet(String sessionId, String rptSetId, boolean removeRptSet)
	{
		return closeReportSet(sessionId, rptSetId, removeRptSet, null);
	}

	private int closeReportSet(String sessionId, String rptSetId, boolean removeRptSet, String sheetId)
	{
		try
		{
			int rptNum = -1;
			DHTMLSession session = getDHTMLSession(sessionId);
			RunTimeReportInfo runtimeReportInfo = null;
			runtimeReportInfo = openTaskManager.getRunTimeReportInfoByReportSetId(rptSetId);
			if (session != null)
			{
				try
				{
					deleteParameterFile(sessionId, rptSetId);
				} catch (Exception e)
				{
				}
				DHTMLRptSet rptSet = getDHTMLRptSet(sessionId, rptSetId);
				if (rptSet == null)
				{
					if (runtimeReportInfo != null)
					{
						Hashtable runTime = runtimeReportInfo.getDsRunParameter();
						if (runTime != null)
						{
							ds.closeReport(rptSetId);
							int[] checkOpenReport = null;
							checkOpenReport = (int[]) runTime.get("CHECK_OPEN_STATES");
							if (checkOpenReport != null && checkOpenReport[1] > 0)
							{
								// For example, states {2, 5} give 5 - 2 = 3 reports to subtract.
								// The count is lowered only when the result is positive.
								int closedRptNum = checkOpenReport[1] - checkOpenReport[0];
								if (closedRptNum > 0) {
									decreaseCurrentOpenedRptNum(closedRptNum);
								}
							}
						}
					}
				} else
				{
					rptNum = cancelReport(session, rptSetId, sheetId);
				}
				// Fetched again because cancelReport may already have removed the report set from
				// the session. The set is removed only if it is still present.
				DHTMLRptSet rptSet2Rm = getDHTMLRptSet(sessionId, rptSetId);
				if (rptSet2Rm != null) {
					session.removeRptSet(rptSet2Rm.getRptSetId());
				}
			} else
			{
				if (runtimeReportInfo != null)
				{
					Hashtable runTime = runtimeReportInfo.getDsRunParameter();
					if (runTime != null)
					{
						ds.closeReport(rptSetId);
						int[] checkOpenReport = null;
						checkOpenReport = (int[]) runTime.get("CHECK_OPEN_STATES");
						if (checkOpenReport != null && checkOpenReport[1] > 0)
						{
							int closedRptNum = checkOpenReport[1] - checkOpenReport[0];
							if (closedRptNum > 0) {
								decreaseCurrentOpenedRptNum(closedRptNum);
							}
						}
					}
				}
			}
			// Only foreground tasks whose run has finished are dropped from openTaskManager.
			// Background tasks stay registered.
			if (runtimeReportInfo != null && !runtimeReportInfo.isBackground() && runtimeReportInfo.runFinish()) {
				openTaskManager.rescindRunTimeReportInfo(runtimeReportInfo.getOpenTaskId());
			}
			// Returns -1 when no report set was found to cancel and 0 when an exception was
			// caught.
			return rptNum;
		} catch (Exception e)
		{
			if (JDLog.isError(2))
				JDLog.error(2, 2910235, e);
			return 0;
		}
	}

	private int cancelReport(DHTMLSession session, String rptSetId, String sheetId) throws JRScheduleException
	{
		DHTMLRptSet rptSet = getDHTMLRptSet(session.getSessionId(), rptSetId);
		int rptNum = -1;

		String newRptSetId = rptSetId;
		DHTMLRptSet finRptSet = null;

		boolean isReportId = false;

		if (sheetId != null)
		{
			DHTMLRptSheet rptSheet = rptSet.getDHTMLRptSheet(sheetId);
			isReportId = rptSheet.openedInNewWindow;
		}

		// When isReportId is true, finRptSet stays null, so nothing is closed and -1 is returned.
		if (!isReportId)
		{
			if (!session.popupDetailLink && rptSet != null)
			{
				finRptSet = rptSet;
				Hashtable ht = rptSet.getDhtmlRptSheets();
				Enumeration enumeration = ht.keys();
				while (enumeration.hasMoreElements())
				{
					String tempSheetId = (String) enumeration.nextElement();
					DHTMLRptSheet tempRptSheet = (DHTMLRptSheet) ht.get(tempSheetId);
					DHTMLRptSheet root = tempRptSheet.head();
					if (root != null)
					{
						// switch to the report set of the first sheet that has a head sheet
						newRptSetId = root.getRptSetId();
						finRptSet = getDHTMLRptSet(session.getSessionId(), newRptSetId);
						DHTMLRptSheet tempRptSheet2Open = root.detail();
						QOIV(tempRptSheet2Open);
						break;
					}
				}
			}
		}

		if (finRptSet != null)
		{
			Hashtable dhtRptSheets = finRptSet.getDhtmlRptSheets();
			Enumeration e2 = dhtRptSheets.keys();
			while (e2.hasMoreElements())
			{
				finRptSet.removeRptSheet((String) e2.nextElement());
			}
			// rptNum stays -1 unless parseOpenedRpts returns a non-empty list.
			Vector rptNames = parseOpenedRpts(session.getSessionId(), newRptSetId);
			if (rptNames != null && rptNames.size() > 0)
				rptNum = rptNames.size();
			ds.closeReport(newRptSetId);
			if (rptNum > 0)
				decreaseCurrentOpenedRptNum(rptNum);
			session.removeRptSet(newRptSetId);
		}
		return rptNum;

	}

	public Map OpenAndGetReportInfo(Hashtable openParams) throws JDException
	{
		return openTaskManager.OpenAndGetReportInfo(openParams);
	}
	
	/** response to a http request to open a report. */
	public Hashtable openReport(Hashtable openParams) throws RptServerException, IOException, JDException
	{
		if (JDLog.isTrace(4))
		{
			JDLog.trace(4, "");
		}

		if (JDLog.isTrace(4))
			JDLog.trace(4, "");

		if (JDLog.isTrace(4))
			JDLog.trace(4, 4910287);

		if (JDLog.isTrace(4))
			JDLog.trace(4, 4910288);

		if (JDLog.isTrace(4))
		{
			String browser = "";
			// Parsed only when level 4 tracing is on. Codes outside 0 to 4 are logged as
			// "Unknown".
			int type = Integer.parseInt((String) openParams.get("browser"));
			switch (type)
			{
			case 0:
				browser = "MSIE";
				break;
			case 1:
				browser = "Netscape";
				break;
			case 2:
				browser = "Mozilla";
				break;
			case 3:
				browser = "Firefox";
				break;
			case 4:
				browser = "Opera";
				break;
			default:
				browser = "Unknown";
			}
			JDLog.trace(4, 4910294, browser);
		}

		Hashtable result = null;
		int actionId = 26;

		// A MAX_CONCURRENT of zero or less means open requests are not limited and run directly.
		if (MAX_CONCURRENT > 0
				&& dProperty.isRestrictAction(actionId))
		{
			int queueLen = -1;
			boolean sched = false;

			// A request takes a slot only under locker. When no slot is free, it falls through to
			// the queue below.
			synchronized (locker)
			{
				if (runningSize < MAX_CONCURRENT)
				{
					sched = true;
					runningSize++;
				}
			}

			if (sched)
				result = checkRptNumber(openParams);
			else
			{
				// wait in the queue until a running request hands over its slot
				Object variable = new Object();
				// locked before it is queued, so the notify of a request that finishes in between
				// cannot come before the wait (see dispatch)
				synchronized (variable)
				{
					synchronized (waitingRequests)
					{
						queueLen = waitingRequests.size();
						if (queueLen >= QUEUE_LENGH)
						{
							if (JDLog.isError(2))
								JDLog.error(2, 2910230);

							throw new JDException(910042);
						}
						waitingRequests.put(variable);
					}

					try
					{
						variable.wait();
					} catch (Exception re)
					{
						if (JDLog.isError(2))
							JDLog.error(2, 2910044, re);

						throw new JDException(re);
					}
				}

				result = checkRptNumber(openParams);
			}
		} else
		{
			result = clear(openParams);
		}

		if (result == null)
		{
			result = new Hashtable();
		}
		
		// Precedence is Exception (7), then hasJoinPath (6). Otherwise a CheckCode already set by
		// clear is kept, and 0 is used only when none was set.
		if (result.get("Exception") != null)
		{
			result.put("CheckCode", String.valueOf(7));
		}else if(result.get("hasJoinPath") != null)
		{
			result.put("CheckCode", String.valueOf(6));
		}
		else if (result.get("CheckCode") == null)
		{
			result.put("CheckCode", String.valueOf(0));
		}
		return result;
	}

	private Hashtable checkRptNumber(Hashtable openParams) throws RptServerException, IOException, JDException
	{
		Hashtable result = null;
		try
		{
			result = clear(openParams);
		} catch (RptServerException e)
		{
			throw new JDException(e);
		} catch (IOException e)
		{
			throw new JDException(e);
		} finally
		{
			// hand the slot over to the next waiting request, or release it
			synchronized (waitingRequests)
			{
				// When a request is waiting, runningSize is left unchanged because the woken
				// request inherits this slot. It is decremented only when nobody is waiting.
				if (waitingRequests.size() > 0)
				{

					Object variable2 = null;
					variable2 = waitingRequests.pull();
					synchronized (variable2)
					{
						variable2.notify();
					}
				} else
				{
					synchronized (locker)
					{
						runningSize--;
					}
				}
			}
		}
		return result;
	}

	private Hashtable checkSession(String sessionId, String rptSetId, Hashtable openParams) throws JDException
	{
		Object src = openParams.get("rptNames");
		String[] rptNames = null;
		// rptNames may hold either a String[] or a single String. A single String is wrapped into
		// a one-element array.
		if (src instanceof String[])
			rptNames = (String[]) src;
		else
		{
			rptNames = new String[1];
			rptNames[0] = (String) src;
		}
		Hashtable alert = new Hashtable();
		JDLog.indent("send to DesignService");
		if (JDLog.isTrace(5))
			JDLog.trace(5, 5910291);
		if (JDLog.isTrace(5))
			JDLog.trace(5, 34930341, new StringBuffer().append("").append(rptSetId).toString());
		if (JDLog.isTrace(5))
			JDLog.trace(5, 34930342, new StringBuffer().append("").append(rptNames).toString());
		if (JDLog.isTrace(5))
			JDLog.trace(5, 34930343, new StringBuffer().append("").append(rptNames.length).toString());
		JDLog.deIndent("send to DesignService");

		DHTMLRptSet rptSet = (DHTMLRptSet) openParams.get("rptset");
		String resumeAction = (String) openParams.get("resumeAction");
		ReportRst reportRst = addDHTMLRptSheet(sessionId, rptSetId, rptSet, rptNames, resumeAction, alert);
		if (reportRst != null)
		{
			alert.put("sessionid", sessionId);
			// The id comes from the DHTMLRptSet in openParams, which can differ from the rptSetId
			// argument.
			alert.put("rptsetid", rptSet.getRptSetId());
			alert.put("newWindow", new Boolean(false));
			alert.put("targeturi", "actionjsp/changelocation.jsp");
		} else
		{
			if (alert.get("rptname") != null)
				return alert;
			int[] states3 = getOpenReportStates(sessionId, rptSetId);
			// Open_Report_Error is shown only when the states have exactly two entries, the first
			// is 0 and the second is positive. Any other state falls through to the parameter
			// alert.
			if (states3 != null && states3.length == 2 && states3[0] == 0 && states3[1] > 0)
			{
				alert.put("sessionid", sessionId);
				alert.put("rptsetid", rptSetId);
				alert.put("alertItem", "Open_Report_Error");
				alert.put("reportStates", states3);
				alert.put("targeturi", "actionjsp/alert.jsp");
				return alert;
			}
			alert.put("alertItem", "|hasParameter|");
			alert.put("targeturi", "actionjsp/alert.jsp");
		}
		return alert;
	}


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
            request.remove("style_group");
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
                if(rst != 0 && rst != 11)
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
                        rptSet.addDHTMLRptSheet(reportRst.getRptSheetName()).loadFilterComponents();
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

          createReportObj.setChangeTabularWidth(isSaveAsTemplateAfterPrompt);
          if (createReportObj.addTable(createReportObj.getBodyHandle(), createReportObj.getReportHandle(), createReportObj.getTableTemplate(), params))
            objID = createReportObj.getReportSetHandle();
        } else {
          userPreference = this.dhtmlupm.getUserPreference(session.getUserName());

          designer = DHTMLService.getDesigner(((DHTMLService) this).getCatalogName(userName, name));
          createReportObj = new CreateReport();
          createReportObj.setChangeTabularWidth(isSaveAsTemplateAfterPrompt);
          createReportObj.setDataInherit(Boolean.valueOf(userPreference.getProperty("dhtml.customize_indent")).booleanValue());
          createReportObj.setIndentInterval(Float.valueOf(userPreference.getProperty("dhtml.customize_indent_size")).floatValue());

          createReportObj.setDestroy(Boolean.valueOf(userPreference.getProperty("dhtml.align_summaries")).booleanValue());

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

            createReportObj.setChangeTabularWidth(true);
            if (createReportObj.addTable(createReportObj.getBodyHandle(), createReportObj.getReportHandle(), createReportObj.getTableTemplate(), params))
            {
              objID = createReportObj.getReportSetHandle();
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
        params = dhtmlRptSet.backupParams;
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
      rptSheet.loadFilterComponents();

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
          designer = createReport.getDesigner();
          createReport.setChangeTabularWidth(isEnoughMem);
          if (createReport.addTable(createReport.getBodyHandle(), createReport.getReportHandle(), createReport.getTableTemplate(), params)) {
            engineRptName = createReport.getReportSetHandle();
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
          createReport.setChangeTabularWidth(isEnoughMem);
          createReport.setDataInherit(Boolean.valueOf(props.getProperty("dhtml.customize_indent")).booleanValue());
          createReport.setIndentInterval(Float.valueOf(props.getProperty("dhtml.customize_indent_size")).floatValue());
          createReport.setDestroy(Boolean.valueOf(props.getProperty("dhtml.align_summaries")).booleanValue());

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
            createReport.setChangeTabularWidth(true);
            if (createReport.addTable(createReport.getBodyHandle(), createReport.getReportHandle(), createReport.getTableTemplate(), params)) {
              engineRptName = createReport.getReportSetHandle();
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
      drsTemp.loadFilterComponents();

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
      drs.modified = true;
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
                return taskMgr.getConnectionInfoProvider();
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


	public boolean isModified( String sessionID, String rs_id ) {
		DHTMLRptSet rptSet = getDHTMLRptSet( sessionID, rs_id );
		boolean rtnValue = false;
		if ( rptSet != null ) {
			Object values = null;
			// The undo-stack top is checked first and the set's own flag only when that says
			// unmodified. A saved set always reports false.
			rtnValue = rptSet.undoRedoStack.peekFromUndoStack().isModified;
			if ( !rtnValue ) {
				rtnValue = rptSet.getIsModified();
			}
			if( rptSet.getSaved( ) )
				rtnValue = false;
		}
		return rtnValue;
	}

	public boolean isRestrictAction( int action ) {
		return dProperty.isRestrictAction( action );
	}

    public void setReportScroll( String sessionID, int scroll )
    {
        // The session must exist; unlike the open-report parameter methods, there is no null check
        // here.
        DHTMLSession dsession = getDHTMLSession( sessionID );
        dsession.setReportScroll( scroll );
    }

    public int getReportScroll( String sessionID )
    {
        DHTMLSession dsession = getDHTMLSession( sessionID );
        return dsession.getReportScroll( );
    }

    public void setIgnoreServerSetting( boolean ignore )
    {
        URI_COMPONENT = ignore;
    }

    public boolean isIgnoreServerSetting( )
    {
        return URI_COMPONENT;
    }

    public String[][] getOpenedRptsNames( String rsid )
    {
	    String[][] result = new String[2][];
	    JetRptReportSet effectiveJRS = ds.getReportSetById( rsid );
        String[] rptsNames = effectiveJRS.getOpenedRptNames( );
	    // Falls back to all reports when none are opened, and to the names when there are no
	    // display names.
	    if( rptsNames.length == 0 ) {
		    rptsNames = effectiveJRS.getAllReportsName();
	    }
	    result[0] = rptsNames;
        String[] rptsDisplayNames = effectiveJRS.getOpenedRptDisplayNames( );
	    if( rptsDisplayNames.length == 0 ) {
		    rptsDisplayNames = rptsNames;
	    }
	    result[1] = rptsDisplayNames;
	    return result;
    }

    public String[][] getGotoList( String sessionId, String rptSetId ) {
		DHTMLSession session = getDHTMLSession( sessionId );
	    DHTMLRptSet goToSet = session.getDHTMLRptSet( rptSetId );
	    String rsId = goToSet.getMainRptSetId();
	    String rIdCur = getCurReportId( rptSetId );
	    DHTMLRptSheet goToSheet = goToSet.getDHTMLRptSheet( rIdCur );
	    boolean bGoTo = goToSheet.isGoToDetailMode( );
	    if ( !bGoTo ) {
		    return null;
	    }else{
		    // Walks outward until a sheet is not in go-to-detail mode. rsId and rIdCur end on that
		    // sheet.
		    while ( bGoTo ) {
			    rsId = goToSheet.getRptSet().getMainRptSetId();
			    rIdCur = getCurReportId( rsId );
			    goToSheet = session.getDHTMLRptSet( rsId ).getDHTMLRptSheet( rIdCur );
			    bGoTo = goToSheet.isGoToDetailMode();
		    }
	    }
        JetRptReportSet origin = ds.getReportSetById( rsId );
	    if( origin == null )
		    return null;
	    boolean switchReportWithTab = getDHTMLConfig().isFeatureEnabled( sessionId, rptSetId, "feature_switchreportwithtab" );
	    String[] rptsNames = origin.getOpenedRptNames();
	    String[] rptsDisplayNames = origin.getOpenedRptDisplayNames();
	    final int originNum = rptsNames.length;
	    Vector goToListNames = new Vector();
	    Vector goToListValues = new Vector();
	    session.getDHTMLRptSet( rsId );
	    for ( int i = 0; i < originNum; i++ ) {
		    // With tab switching only the current report gets an entry; otherwise every opened
		    // report does.
		    if ( !switchReportWithTab || rIdCur.equals( rptsNames[ i ] ) ) {
			    goToListNames.add( rptsDisplayNames[i] );
			    // Values take the form "rsId,reportName", for example "rs1,Sales".
			    goToListValues.add(  rsId + "," + rptsNames[i] );
		    }
		    // The current report's go-to chain is appended right after its own entry. With opened
		    // A, B and current A, the list reads A, A's go-to hops, B.
		    if ( rIdCur.equals( rptsNames[ i ] ) ) {
			    closeReport( session, session.getDHTMLRptSet( rsId ).getDHTMLRptSheet( rptsNames[i] ), goToListNames, goToListValues );
		    }
	    }
	    // Rows 0 and 1 are list labels and values. With tab switching, rows 2 to 4 add all display
	    // names, all names, and {rsId, rIdCur}.
	    String[][] rtnValue = new String[switchReportWithTab? 5 : 2][];
	    int num = goToListNames.size();
	    rtnValue[0] = new String[num];
	    rtnValue[1] = new String[num];
	    for ( int i = 0; i < num; i++ ) {
		    rtnValue[0][ i ] = goToListNames.elementAt( i ).toString();
		    rtnValue[1][ i ] = goToListValues.elementAt( i ).toString();
	    }
	    if( switchReportWithTab ) {
			rtnValue[2] = rptsDisplayNames;
			rtnValue[3] = rptsNames;
			rtnValue[4] = new String[] {rsId, rIdCur};
	    }
	    return rtnValue;
    }

	/**
	 * Adds one entry per go-to hop, recursing until the sheet is null or has no go-to report.
	 */
	private void closeReport( DHTMLSession session, DHTMLRptSheet goToSheet, Vector goToListNames, Vector goToListValues ) {
		if ( goToSheet != null ) {
			if ( goToSheet.hasGotoReport( ) ) {
				goToListNames.add( goToSheet.getGotoValue( ) );
				goToListValues.add( goToSheet.getGotoRptSetId( ) + "," + goToSheet.getGotoRptId( ) );
				closeReport( session, session.getDHTMLRptSet( goToSheet.getGotoRptSetId( ) ).getDHTMLRptSheet( goToSheet.getGotoRptId( ) ), goToListNames, goToListValues );
			}
		}
	}

	public void setParsedOpenreport( String sessionId, String rsId, Hashtable params ) {
		DHTMLSession session = getDHTMLSession( sessionId );
		if ( session != null ) {
			session.setOpenRPTParams( rsId, params );
		}
	}

	public Hashtable getParsedOpenreport( String sessionId, String rsId ) {
		DHTMLSession session = getDHTMLSession( sessionId );
		if ( session != null ) {
			return session.getOpenRPTParams( rsId );
		}
		return null;
	}

	public void removeParsedOpenreportParameter( String sessionId, String rsId ) {
		DHTMLSession session = getDHTMLSession( sessionId );
		if ( session != null ) {
			session.removeOpenRPTParams( rsId );
		}
	}

	public void deleteParameterFile( String sessionId, String rsId )
			throws JDException
	{
		DHTMLRptSet rptset = getDHTMLRptSet( sessionId, rsId );
		if( rptset == null )
			return;

		String fullurl = rptset.getRptSetParameterFile( );
		if( fullurl == null )
			return;
		// Keeps the text after the last separator, or the whole string when there is none. For
		// example "/a/b/p.xml" becomes "p.xml" when the separator is "/".
		fullurl = fullurl.substring( fullurl.lastIndexOf( File.separator )+1 );
		if( fullurl == null )
			return;

		ParameterFileManager pfm = ParameterFileManager.getInstance();
		if( pfm == null )
			return;
		
		try
		{
			pfm.delete( fullurl );
		}
		catch ( RptServerException e )
		{
			if ( JDLog.isError( 2 ) )
				JDLog.error( 2, e );
			// Delete failures are logged and rethrown wrapped in JDException.
			throw new JDException( e );
		}
	}

	private Hashtable closeReportSet( String sessionId, String rsId, String rptId, Hashtable params )
	{
		Hashtable result = new Hashtable();
		DHTMLRptSheet rptSheet = getDHTMLRptSheet( sessionId, rsId, rptId );
		if ( rptSheet.isPipeLineMode() && !rptSheet.isFinishPipeline() )
		{
			// Stamps the sheet with this thread's hash so the wait loops below can tell when a
			// later request has claimed the sheet. In that case they return an empty result.
			rptSheet.setPipelineThreatId( Thread.currentThread().hashCode() );
			Communicator communicator = ds.getCommunicator( rsId, rptId );
			if ( communicator instanceof JCommunicator )
			{
				long start = System.currentTimeMillis();
				// wait up to 15 seconds for the engine; stop at once if another thread took over the sheet
				if ( rptSheet.isOnDemandMode() )
				{
					while ( !( (JCommunicator) communicator ).isTouchGroupsBreak()
							&& System.currentTimeMillis() - start < 15000L )
					{
						try
						{
							if ( rptSheet.getPipelineThreatId() != Thread.currentThread().hashCode() )
								return result;
							Thread.sleep( 100L );
						}
						catch ( Exception e )
						{
							if ( JDLog.isError( 2 ) )
								JDLog.error( 2, e );
						}
					}
					// Stays false when the 15-second limit ran out before the group break, so the
					// sheet remains unfinished for the next call.
					rptSheet.setFinishPipeline( ( (JCommunicator) communicator ).isTouchGroupsBreak() );
				}
				else
				{
					while ( !communicator.isEngineFinished() && System.currentTimeMillis() - start < 15000L )
					{
						try
						{
							if ( rptSheet.getPipelineThreatId() != Thread.currentThread().hashCode() )
								return result;
							Thread.sleep( 100L );
						}
						catch ( Exception e )
						{
							if ( JDLog.isError( 2 ) )
								JDLog.error( 2, e );
						}
					}
					rptSheet.setFinishPipeline( communicator.isEngineFinished() );
				}
				long end = System.currentTimeMillis();
				if ( JDLog.isTrace( 4 ) )
					JDLog.trace( 4, "[DHTML--Pipeline--time]=" + ( 500L + end - start ) );
				// Set only for a JCommunicator. With any other communicator the result stays empty
				// and the finish flag is left unchanged.
				result.put( "targeturi", "actionjsp/pipelinerefresh.jsp" );
			}
		}
		else
		{
			// Sheets not in pipeline mode, or whose pipeline already finished, are marked finished
			// without waiting.
			rptSheet.setFinishPipeline( true );
		}
		return result;
	}

	private void closeReportSheets( String sessionId, String rsId, String rptId )
	{
		// Refreshes the finish flag once without waiting. Sets not in pipeline mode are left as
		// they are.
		if ( getDHTMLRptSet( sessionId, rsId ).isPipeLineMode() )
		{
			DHTMLRptSheet rptSheet = getDHTMLRptSheet( sessionId, rsId, rptId );
			Communicator communicator = ds.getCommunicator( rsId, rptId );
			if ( communicator instanceof JCommunicator )
			{
				if ( rptSheet.isOnDemandMode() )
					rptSheet.setFinishPipeline( ( (JCommunicator) communicator ).isTouchGroupsBreak() );
				else
					rptSheet.setFinishPipeline( communicator.isEngineFinished() );
			}
			else
			{
				rptSheet.setFinishPipeline( true );
			}
		}
	}

    protected boolean isOldRptSetVersion( String sessionId, String rsId )
    {
        JetRptReportSet origin = ds.getReportSetById( rsId );
        DHTMLRptSet rptset = getDHTMLRptSet( sessionId, rsId );

        if ( rptset != null )
        {
            // Returns false when the session holds no DHTML report set with this id.
            return rptset.isOldRptVersion( origin );
        }
        return false;
    }
}
