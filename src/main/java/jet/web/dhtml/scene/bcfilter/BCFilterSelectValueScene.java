/*
 * A dialog scene that edits a working copy of one condition's values and writes them back only
 * when the user confirms. Each entry in the copy is a three-element String array of real value,
 * display value and value type, which is the order "addValueItem" builds. Events from the page
 * reach process by their "type" parameter, and each event changes the copy in place or returns a
 * table naming the page to render. "onOk" passes the copy to the condition, and "onCancel" drops
 * it; both then destroy this scene. getUIScene builds the first page, including a value list made
 * by running each raw column value through the condition's parser.
 */
package jet.web.dhtml.scene.bcfilter;

import java.text.ParseException;
import java.util.Hashtable;
import java.util.Vector;

import jet.web.dhtml.DHTMLUtil;
import jet.web.dhtml.scene.Event;
import jet.web.dhtml.scene.Scene;
import jet.web.dhtml.scene.UIScene;
import jet.web.dhtml.scene.UISceneContainer;

public class BCFilterSelectValueScene extends UIScene{
	//-------------------------------------------------------------------------------------------------------------
	BCFilterConditionSubScene conditionScene;
	/**
	 * Working list of String[3] entries; the "idx" parameters of the events are positions in this
	 * list.
	 */
	Vector selectedValues;
	//-------------------------------------------------------------------------------------------------------------
	protected BCFilterSelectValueScene(UISceneContainer id_N,BCFilterConditionSubScene c) throws Exception {
		super(id_N);
		this.conditionScene = c;
		selectedValues = new Vector();
		//构造新值
		Vector vs = conditionScene.getValues();//这个vector中的string数组会存在用户交互，所以需要复制。
		// Each array is copied because "inputvalue" writes into an entry's slots in place, and the
		// condition's own arrays must stay unchanged until "onOk". A null source gives an empty
		// list.
		for(int i = 0;vs != null && i< vs.size();i++){
			String[] slist = (String[])vs.get(i);
			String[] nlist = new String[slist.length];
			for(int j =0;j< slist.length;j++){
				nlist[j] = new String(slist[j]);
			}
			selectedValues.add(nlist);
		}
	}
	//-------------------------------------------------------------------------------------------------------------
	public Hashtable process(Event event) throws Exception {
		// A branch that builds no response table returns null, and an unknown type also returns
		// null.
		String type = (String)event.getParameter("type");
		if(type.equals("selectOneValue")){
			selectedIndex = Integer.parseInt((String)event.getParameter("idx"));
			return null;
		}
		else if(type.equals("removeActiveItem")){
			int idx = Integer.parseInt((String)event.getParameter("idx"));
			// Removing by index shifts every later entry down by one, so the page must renumber
			// the indexes it sends after this.
			this.selectedValues.remove(idx);
			return null;
		}
		else if(type.equals("inputvalue")){
			Hashtable rtable = new Hashtable();
			String inputvalue = DHTMLUtil.unescape((String)event.getParameter("inputvalue"));
			String pidx = (String)event.getParameter("idx");
			String value_type = (String)event.getParameter("value_type");
			int idx = Integer.parseInt(pidx);
			String[] vs = (String[])selectedValues.get(idx);
			//------------inputvalue-----------format pattern-----------------------------------------------------
			String[] vsFromInput = null;
			// The condition parses the typed text into a real and a display value. On a
			// ParseException the same page gets the exception and the column's input pattern
			// instead, and the entry stays as it was.
			try{
				vsFromInput = conditionScene.getRealAndDisplayValueByInput(inputvalue);
			}catch(ParseException e){
				rtable.put("exception",e);
				rtable.put("inputPattern",conditionScene.getColumnInputFormat());
				rtable.put("targeturi","scene/bcfilter/action/getdisplayandrealvaluebyinput.jsp");
				return rtable;
			}
			//----------------------------------------------------------------------------------------------------
			vs[0] = vsFromInput[0];
			vs[1] = vsFromInput[1];
			vs[2] = value_type;
			// Only the edited entry goes back, wrapped in a one-element vector.
			Vector newvs = new Vector();
			newvs.add(vs);
			rtable.put("values",newvs);
			rtable.put("targeturi","scene/bcfilter/action/getdisplayandrealvaluebyinput.jsp");
			return rtable;
		}
		else if(type.equals("addValueItem")){
			String value_type = (String)event.getParameter("value_type");
			String displayValue = DHTMLUtil.unescape((String) event.getParameter("displayValue"));
			String realValue = DHTMLUtil.unescape((String) event.getParameter("realValue"));
			String[] vs = {realValue,displayValue,value_type};
			int idx = Integer.parseInt((String) event.getParameter("idx"));
			// An index inside the list replaces an entry, an index equal to the size appends one,
			// and anything larger throws. With two entries, idx 1 replaces, idx 2 appends and idx
			// 3 fails.
			if(idx < selectedValues.size()){
				this.selectedValues.set(idx,vs);
			}
			else if(idx == selectedValues.size()){
				selectedValues.add(vs);
			}
			else{
				throw new Exception();
			}
			return null;
		}
		else if (type.equals("onOk")) {
			conditionScene.setValues(selectedValues);
			//----------------------------------------------------------------------
			Hashtable rtable = new Hashtable();
			// The condition's id is read before destroy so the result page can find the condition
			// scene.
			rtable.put("sceneid",this.conditionScene.getId());
			this.destroy();
			rtable.put("targeturi", "scene/bcfilter/action/on_select_value_ok.jsp");
			return rtable;
		} else if (type.equals("onCancel")) {
			// The working copy is dropped without being passed to the condition.
			Hashtable rtable = new Hashtable();
			rtable.put("sceneid",this.conditionScene.getId());
			this.destroy();
			rtable.put("targeturi", "scene/widget/closewindow.jsp");
			return rtable;
		} else if (type.equals("onLoadResourceTree")) {
			Hashtable rtable = new Hashtable();
			rtable.put("xml", getResourceTreeXml((String) event.getParameter("imgpath")));
			rtable.put("targeturi", "scene/bcfilter/action/on_select_value_resource_tree.jsp");
			return rtable;
		} else {
			return null;
		}
	}
	
	private String getResourceTreeXml(String elename) throws Exception {
		// The tree bytes come from the owning filter scene, keyed by the condition's column handle
		// and the "imgpath" event parameter.
		String table_bl = conditionScene.getColumnBLHandle();
		byte[] b = conditionScene.getParent().getBelongTo().getResourceTree(table_bl,elename);
		// The tree is written in UTF-8, as its XML declaration says.
		return new String(b, "UTF-8");
	}
	
	/**
	 * Each raw value passes through the same input parser as "inputvalue", so a ParseException
	 * here fails getUIScene. Each stored pair puts the parser's second element first, the reverse
	 * of the selected-value entries.
	 */
	private Vector getValueList() throws Exception {
		Vector vs = new Vector();
		String columnBLName = this.conditionScene.getColumnBLHandle();
		int sqlType = this.conditionScene.getColumnSqlType(); 
		Vector tmpValues_temp = 
			this.conditionScene.getParent().getBelongTo().getValueList(columnBLName,sqlType);
		if (tmpValues_temp != null) {
			for(int i = 0;tmpValues_temp != null && i < tmpValues_temp.size();i++){
				String realvalue = (String) tmpValues_temp.get(i);
				String[] vs_object = conditionScene.getRealAndDisplayValueByInput(realvalue);
				vs.add(new String[] { vs_object[1], vs_object[0]});
			}
		}
		return vs;
	}
	
	public void update() {
		
	}
	
	private int selectedIndex;
	
	/**
	 * value_list is rebuilt on every call, while the list index, the "moreValues" flag and the
	 * container size of 10 are fixed.
	 */
	public Hashtable getUIScene(Event e) throws Exception {
		Hashtable rtable = new Hashtable();
		rtable.put("sceneid",this.getId());
		rtable.put("displayPattern","");
		rtable.put("column_type",this.conditionScene.getColumnType());
		rtable.put("inputPattern",this.conditionScene.getColumnInputFormat());
		rtable.put("value_list_idx","0");
		rtable.put("moreValues",  "" + false);
		rtable.put("value_list",getValueList());
		rtable.put("value_list_container_size", "" + 10);
		rtable.put("operateType",this.conditionScene.get_operate_typeStr());
		rtable.put("selected_values",selectedValues);
		rtable.put("targeturi", "scene/bcfilter/ui/selectvalues.jsp");
		return rtable;
	}

	public void addChild(Scene scene) {
		
	}

	public void myDestroy() {
		
	}
}
