/*
 * Routes client events for one session to the UI scenes registered with it, and handles
 * session-level events itself. DispatchMessage sends an event with an empty source handle to
 * handleEvent, which can build a BC filter scene or return a registered scene's UI. Otherwise the
 * handle picks a scene from the table that register fills and rescind empties.
 */
package jet.web.dhtml.scene.main;

import java.util.Hashtable;

import jet.web.dhtml.DHTMLService;
import jet.web.dhtml.scene.Event;
import jet.web.dhtml.scene.Scene;
import jet.web.dhtml.scene.UIScene;
import jet.web.dhtml.scene.UISceneContainer;
import jet.web.dhtml.scene.bcfilter.BCFilterScene;

public class SessionScene implements UISceneContainer{
	//管理本会话中所有scene
	Hashtable scenes = new Hashtable();//所有的scene
	
	private String sessionId;
	
	public String getSessionId() {
		return sessionId;
	}

	public SessionScene(String sessionId){
		this.sessionId = sessionId;
	}

	public void addChild(Scene s){
		
	}
	
	/**
	 * 接收消息
	 */
	public Hashtable DispatchMessage(Event te) throws Exception{
		try{
		Hashtable ret = null;

		//事件源为空时由会话场景自己处理
		if (te.eventSrcHandle.equals("")){
			ret = handleEvent(te);
		}
		
		//寻找其他场景
		Object ts = scenes.get(te.eventSrcHandle);
		// This lookup runs even after session-level handling, so a scene registered under the
		// empty handle would replace that result.
		if (ts!=null && ts instanceof UIScene){
			UIScene tn = (UIScene)ts;
			ret = tn.process(te);
		}
		//得到处理结果
		if (ret==null){
			// Callers always get a table back; an unmatched handle or an unhandled event yields an
			// empty one.
			ret=new Hashtable();
		}
		return ret;
		}
		catch (Exception e){
			throw e;
		}
		catch (Throwable t){
			// Errors and other non-Exception throwables are wrapped so that the declared throws
			// clause holds.
			throw new Exception(t);
		}
	}
	
	/**
	 * 处理
	 */
	private Hashtable handleEvent(Event te) throws Exception{
		String event_type = (String) te.getParameter("event_type");

		//激活bc过滤器
		if (event_type!=null && event_type.equals("activate_bcfilter")){
			return activateBCFilter(te);
		}
		else if (event_type!=null && event_type.equals("get_scene")){
			String sceneid = (String) te.getParameter("sceneid");
			// A missing sceneid, an unknown id or an entry that is not a UIScene falls through to
			// the null return.
			Object ts = scenes.get(sceneid);
			if (ts!=null && ts instanceof UIScene){
				UIScene tui = (UIScene)ts;
				return tui.getUIScene(te);
			}
		}
		return null;
	}
	
	/**
	 * 创建bc过滤器场景
	 */
	private Hashtable activateBCFilter(Event te) throws Exception{
		BCFilterScene nui = new BCFilterScene(this,te);
		return nui.toHashtable();
	}

	public void destroy() {
		// After this, any register, rescind, lookup or dispatch on this object throws
		// NullPointerException.
		scenes = null;
	}

	public Scene getParent() {
		return null;
	}
	
	public void register(UIScene scene){
		// Scenes are keyed by their own id, so registering a second scene with the same id
		// replaces the first.
		scenes.put(scene.getId(),scene);
		
	}
	
	public void rescind(UIScene scene){
		scenes.remove(scene.getId());
	}
	
	public UIScene getUIScene(String id){
		return (UIScene)scenes.get(id);
	}

	public String getImagePath(String image)
	{
		return DHTMLService.getInstance().getDHTMLConfig().getDHTMLSkinImagePath(sessionId,image);
	}
}
