package jet.web.dhtml;
import com.jinfonet.util.JDLog;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jet.JDException;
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
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRScheduleException;
import jet.security.PageFilter;
import jet.server.api.UserPreferenceManager;
import jet.util.Containable;
import jet.util.Propertiable;
import jet.web.dhtml.scene.Event;
import jet.web.dhtml.scene.SceneException;

public class DHTMLServiceBase {
    
    public DesignService ds = null;
    
    protected DHTMLActLogic actLogic = null;    
 
    private String DispatchMessage = null;
    
    private String NLS_ENCODING = null;
    
    protected Hashtable ErrorExceptions = new Hashtable();
    protected volatile int QUEUE_LENGH = -1;    
    protected int MAX_CONCURRENT = -1;
    protected volatile int MAX_OPENRPT = 0;
    
    protected UserPreferenceManager dhtmlupm;

    Hashtable OP_CAN_MODIFIED_REPORT = null;

    private boolean URI_COMPONENT = false;
    
    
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
        if(op == 106){
            return cancelReport(sessionId, rptSetId, params1);
        }else if(op==143){
            return DispatchMessage(sessionId, rptSetId, params1);
        }else if(op == 117){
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
        if(rptSet==null||(op!=48&&op!=47&&rptSet.isTimeout())){
            // Op 137 first tries the scene container. A SceneException is swallowed so the request
            // falls through to the timeout alert, and any other exception is wrapped.
            if(op==137){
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
            if(op == 29)
                ht.put("isEspecialConnect", "true");
            ht.put("alertItem","|reportsetTimeout|");
            return ht;
        }else{
            // The set's timer is refreshed before op 68, so op 68 keeps the set alive even though
            // it returns before the sheet checks.
            rptSet.updateTimer();
            if(op == 68){
                if(JDLog.isTrace(5)){JDLog.trace(5, 34930330);}
                Hashtable ht = backupParams(rptSet, params1);
                if(JDLog.isTrace(5)){JDLog.trace(5, 34930331);}
                return ht;
            }
            DHTMLRptSheet rptSheet = rptSet.getDHTMLRptSheet(rptSheetName);

            // The sheet-level timeout follows the same rule as the set: ops 47 and 48 are exempt.
            if(rptSheet==null||(op!=48&&op!=47&&rptSheet.isTimeout())){
                closeRptSheet((String) params1.get("sessionid"), (String) params1.get("rptsetid"), (String) params1.get("rptname"));
                Hashtable ht = new Hashtable();
                if(op == 29)
                    ht.put("isEspecialConnect", "true");                
				ht.put("targeturi", "actionjsp/alert.jsp");
                ht.put("alertItem", "|reportTimeout|");
                // Op 142 gets an empty result instead of the timeout alert. The sheet has still
                // been closed above.
                if(op == 142) return new Hashtable(1);
                return ht;
            }
            rptSheet.updateTimer();
            if(op == 59){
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
                    if(op == 29)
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
			
			if(op == 144)
				return closeReportSet(sessionId, rptSetId, rptSheetName, params1);

            // the ops listed first never ask to rerun the engine of an RSD report set
            boolean checkRsd = true;
            switch(op){
                case 10:
                case 11:
                case 14:
                case 15:
                case 16:
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 26:
                case 27:
                case 29:
                case 34:
                case 37:
                case 47:
                case 48:
                case 50:
                case 51:
                case 54:
                case 55:
                case 56:
                case 58:
                case 59:
                case 61:
                case 63:
                case 66:
                case 68:
                case 69:
                case 76:
                case 77:
                case 82:
                case 84:
                case 85:
                case 86:
                case 87:
                case 88:
                case 89:
                case 90:
                case 92:
                case 97:
                case 98:
                case 99:
                case 115:
                case 145:
                    checkRsd = false;
                    break;
                case 100:{
                    params1.put("session", session);
                    params1.put("rptset", rptSet);
                    params1.put("rptsheet", rptSheet);
                    clone(params1, session, rptSet, rptSheet);
                    Hashtable ht = actLogic.dispatch(params1);
                    ht.put("targeturi", "actionjsp/changelocation.jsp");
                    return ht;
                }
                case 111:{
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
                if((op==ops[i])&&(op!=27)){
                    rptSet.setIsModified(true);
                    break;
                }
            }
            switch(op){
                case 40:
                case 64:
                case 70:
                case 72:
                case 74:
                case 93:
                case 120:{
					
					// When oldActionId is "true", the listed keys found in the map from
					// rptSheet.A() overwrite the request's values. rptSheet.E() runs only when
					// that map was not empty.
					if(Boolean.valueOf((String)params1.get("oldActionId")).booleanValue())
					{
						 
						    Map cachedMap=rptSheet.A();
						    if(cachedMap.size()>0){
						        String[] paramNames = { "op","dsid","com_inst_name","dhtmlviewinstname","colindex","is_before","fieldname","ifup","groupname","tablegroupname","offsetx","offsety","depth","ifrow","dimname","index","meaname","headername","groupname"};						      
						        for(int mp = 0;mp < paramNames.length; mp++){
						            Object ob = cachedMap.get(paramNames[mp]);
						            if (ob != null) params1.put(paramNames[mp], ob);
						        }
						        rptSheet.E(); 
						    }
						
					}
					else
					{
						try
						{						
						String dsId = (String) params1.get("dsid");
						String comInstName = (RptToolkit.getCrosstabLevelComponentBySubObject((JetRptObject)rptSheet.I(dsId).getTemplate(), new String[] {"SectionObject", "NewTable", "CrossTab"})).getInstName();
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
							rptSheet.I(params1);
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
                case 27:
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
                case 30:
                    rptSet.setSaved(false);
                    hash = (Hashtable) OP_CAN_MODIFIED_REPORT(params1, rptSet, rptSheet);
                    break;
                case 31:
                    rptSet.setSaved(false);
                    hash = (Hashtable) OpenAndGetReportInfo(params1, rptSet, rptSheet);
                    break;
                case 54:
                    rptSet.setSaved(false);
                    hash = (Hashtable) QUEUE_LENGH(params1, rptSheet);
                    break;
                case 55:
                    rptSet.setSaved(false);
                    hash = append(params1);
                    // For a set that is not a new report, these editing ops also set rptSet.I.
                    if(!rptSet.isNewReport()){
                        rptSet.I = true;
                    }
                    break;
                case 56:
                    rptSet.setSaved(false);
                    hash = (Hashtable) URI_COMPONENT(params1, rptSet, rptSheet);
                    break;
                case 57:
                    rptSet.setSaved(false);
                    hash = (Hashtable) actLogic(params1, rptSet, rptSheet);
                    actLogic.resetPipeLinePage(rptSheet);
                    break;
                case 59:
                    rptSet.setSaved(false);
                    hash = I(params1, session, rptSet);
                    if(!rptSet.isNewReport()){
                        rptSet.I = true;
                    }
                    break;
				case 77:
                    rptSet.setSaved(false);
					if(JDLog.isTrace(5)){JDLog.trace(5, 34930334);}
					hash = checkSession(sessionId, rptSetId, params1);
					if(!rptSet.isNewReport()){
  						rptSet.I = true;
        			}
					if(JDLog.isTrace(5)){JDLog.trace(5, 34930335);}
					
					break;
                case 98:
                    rptSet.setSaved(false);
                    hash = afterInit(params1);
                    if(!rptSet.isNewReport()){
                        rptSet.I = true;
                    }
                    break;
                case 99:{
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
                case 126:
                    rptSet.setSaved(false);
                    hash = addExpiryListener(params1);
                    if(!rptSet.isNewReport()){
                        rptSet.I = true;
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
                rptSet.I = true;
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
}
