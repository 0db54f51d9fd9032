/*
 * Serves tag-library requests on report sessions: getInfo reads the "action" parameter and passes
 * the whole parameter table to one of four handlers. Each handler finds the DHTML session, report
 * set or sheet through the DHTMLService singleton, using the "sessionid", "rptsetid" and "rptname"
 * entries. It then returns a new result table, or, in setTagsetId, updates the report set and
 * returns null. getThreeIDs is the reverse lookup that turns a tagset id back into those three
 * ids.
 */
package jet.web.dhtml.taglib;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jet.datastream.JRObjectResult;
import jet.web.dhtml.DHTMLConfigImpl;
import jet.web.dhtml.DHTMLRptSet;
import jet.web.dhtml.DHTMLRptSheet;
import jet.web.dhtml.DHTMLService;
import jet.web.dhtml.DHTMLSession;
import jet.web.dhtml.DToolkit;
import jet.web.dhtml.RptToolkit;

public class TaglibLogic {
    /**
	 * 得到各种信息的总入口
	 */
	public static Hashtable getInfo(Hashtable params){
		String action=(String)params.get("action");
		if(action!=null){
			if(action.equals("getThreeIDs"))
				return getThreeIDs(params);
			else if(action.equals("setTagsetid"))
				return setTagsetId(params);
			else if(action.equals("getButton"))
				return getButton(params);
			else if(action.equals("ColumnTag"))
				return getColumnTag(params);
		}
		// A missing or unknown action returns null, which is also what setTagsetId returns on
		// success.
		return null;
	}

	/**
	 * 获取列的排序信息
	 */
	private static Hashtable getColumnTag(Hashtable params) {
		String sessionid=(String)params.get("sessionid");
		String rptset=(String)params.get("rptsetid");
		String rpt=(String)params.get("rptname");
		DHTMLService svc = DHTMLService.getInstance();
		DHTMLSession session = svc.getDHTMLSession(sessionid);
		session.getDHTMLRptSet(rptset);
		String refCellId=(String) params.get("applyto");
		String columnName=(String)params.get("bindColumn");
		Hashtable result=new Hashtable();
		DHTMLRptSheet rptSheet=svc.getDHTMLRptSheet(sessionid, rptset, rpt);
		Map objMap = rptSheet.getRstObjMap();
		String refName=null,subKey=null;
		Set set = objMap.keySet();
		JRObjectResult jrObject=null;
		// Finds the result object whose template instance name equals the "applyto" cell id; its
		// map value is the reference name used to derive the subreport key.
		for(Iterator it = set.iterator();it.hasNext();){
			jrObject = (JRObjectResult) it.next();
			if(refCellId.equals(jrObject.getTemplate().getInstName())){
				refName = (String) objMap.get(jrObject);
				break;
			}
		}
		if(refName!=null)
			subKey=DToolkit.getSubReportKey(rptSheet,refName);
		// Without a match subKey stays null, "subRptKey" is left out, and the sort state is
		// queried with a null subreport key.
		if(subKey!=null){
			result.put("subRptKey",subKey);
		}
		// The sort state is stored as text under "order", and the browser locale is stored under
		// "local".
		result.put("order",String.valueOf(RptToolkit.getSortColState(svc.ds,sessionid,rptset,rpt,subKey,refCellId,columnName)));	
		result.put("local",session.getBrowserLocale());	
		return result;
	}
	
	/**
	 * 获取按钮信息
	 */
	private static Hashtable getButton(Hashtable params) {
		String sessionid=(String)params.get("sessionid");
		String rptset=(String)params.get("rptsetid");
		String rpt=(String)params.get("rptname");
		DHTMLService svc = DHTMLService.getInstance();
		DHTMLSession session = svc.getDHTMLSession(sessionid);
		DHTMLRptSet rptSet = session.getDHTMLRptSet(rptset);
		String name=(String)params.get("buttonid");
		Hashtable result=new Hashtable();
		HashMap featureMap=DHTMLConfigImpl.getFeatureMap();
		// featureMap turns the button id into a feature name; a null id, or one missing from the
		// map, gets the buttonid error message instead.
		if(name!=null && featureMap.get(name)!=null){
			String [] btns={name,"false","false"};
			// A disabled feature yields only "errorMsg"; "item" is present only when the feature
			// is enabled.
			if(!rptSet.isFeatureEnabled((String)featureMap.get(name))){
				result.put("errorMsg","taglib this feature disabled.");
			}
			else{
				DHTMLConfigImpl config=(DHTMLConfigImpl)svc.getDHTMLConfig();
				result.put("item",config.getToolbarBtnStatus(sessionid,rptset,rpt,btns));
			}
		}
		else 
			result.put("errorMsg","taglib error buttonid");
		return result;
	}
	
	/**
	 * 设置tagsetid信息
	 */
	private static Hashtable setTagsetId(Hashtable params) {
		String sessionid=(String)params.get("sessionid");
		String rptSetId=(String)params.get("rptsetid");
		String rptid=(String)params.get("rptname");
		DHTMLService svc = DHTMLService.getInstance();
		DHTMLSession session = svc.getDHTMLSession(sessionid);
		DHTMLRptSet dhtmlRptSet = session.getDHTMLRptSet(rptSetId);
		String tagsetID= (String) params.get("tagsetID");
		dhtmlRptSet.setTagsetid(tagsetID);
		String setTaglib = (String) params.get("setTaglib");
		// Any value of "setTaglib", even "false", turns the flag on; if the entry is missing, the
		// current flag is left unchanged.
		if(setTaglib!=null)
			dhtmlRptSet.setTaglib(true);
		return null;
	}
	
	/**
	 * 获得三个ID
	 */
	private static Hashtable getThreeIDs(Hashtable params) {
		String tagSet = (String) params.get("tagsetID");
		String sessionId = (String) params.get("sessionid");
		DHTMLService instance = DHTMLService.getInstance();
		DHTMLSession session = instance.getDHTMLSession(sessionId);
		if(session!=null){
		Hashtable rptSets = session.getDHTMLRptSets();
		if(rptSets!=null){
			Enumeration keys = rptSets.keys();
			// Hashtable enumeration order is unspecified, so if several report sets share the
			// tagset id, which one is returned is not fixed.
			while(keys!=null && keys.hasMoreElements()){
				String key= (String) keys.nextElement();
				DHTMLRptSet dhtmlRptSet = session.getDHTMLRptSet(key);
				String taglibid = dhtmlRptSet.getTagsetid();
				if(taglibid!=null && tagSet.equals(taglibid)){
					Hashtable result=new Hashtable();
					result.put("sessionid",sessionId); 
					result.put("rptsetid",dhtmlRptSet.getRptSetId()); 
					result.put("rptname",instance.getCurReportId(dhtmlRptSet.getRptSetId())); 
					return result;
				}
			}
		}}
		// Null when the session is unknown or no report set carries the requested tagset id.
		return null;
	}
}
