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
		if(op == -1){
			return null;
		}
		
		//解析客户端“不再提醒提示”项并将其客户端设定的信息写入session中
		if(op == 27 || op == 55)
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
			// every slot is busy and the request must queue.
			if (needWaiting){
				returnHash = CURRENT_BROWSER_TIME(paraHash);;
			}else{
				Object obj = new Object();				
				synchronized (waitingRequests)
				{
					if (waitingRequests.size() < QUEUE_LENGH)
					{
						waitingRequests.put(obj);
					}
					else
					{
						//等待队列已满时交由MAX_OPENRPT处理
						MAX_OPENRPT(paraHash);
					}
				}

				// Blocks until a finishing request pulls this object from the queue and notifies
				// it.
				synchronized (obj)
				{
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
			boolean isPrompMsgAgain = (boolean)B.getPpromptMsgAgain(userName);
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


}
