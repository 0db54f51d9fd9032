/*
 * Keeps an ordered list of condition subscenes and converts it to and from a filter expression.
 * init_conditions flattens an expression into elements and starts a new condition at each logic
 * element, and buildCondition reads the column, the comparison and the values of each run.
 * toIExpression goes the other way: toElements turns each condition back into elements, and the
 * expression factory joins them. A condition's logic is 0 or 1 for the two logic element types and
 * 2 when no operator follows it. The "ok" and "cancel" events hand the result to the owning filter
 * scene or close the window.
 */
package jet.web.dhtml.scene.bcfilter;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.util.expression.Element;
import jet.util.expression.ElementFactory;
import jet.util.expression.ExpressionUtil;
import jet.web.dhtml.scene.Event;
import jet.web.dhtml.scene.UIScene;
import jet.web.dhtml.scene.UISceneContainer;

public class BCPreDefinedFilterScene extends UIScene{
	private String[][] columnList;
	private BCFilterScene  belongTo;
	public void init_columnList(String[][] cols){
		this.columnList = cols;
	}
	public String toDisplayString(){
		// A single blank condition displays as an empty string; otherwise each condition's text is
		// followed by a "<br>".
		if(this.conditions.size() == 1 && ((BCFilterConditionSubScene)conditions.get(0)).isBank()){
			return "";
		}
		else{
			StringBuffer b = new StringBuffer();
			for(int i = 0; i< conditions.size() ;i++)
				b.append(((BCFilterConditionSubScene)conditions.get(i)).toDisplayString()).append("<br>");
			return b.toString();
		}
	}
	public void init_conditions(IExpression expr) throws Exception{
		conditions = new Vector();
		// A null expression still gives one blank condition with logic 2.
		if(expr == null){
			BCFilterConditionSubScene scene = new BCFilterConditionSubScene(this.getSaveIN(),this,2);
			scene.setBlank();
			conditions.add(scene);
			return;
		}
		
		List exprlist = ExpressionUtil.getIExpressionList(expr);
		Vector curr = new Vector();// items in  one condition
		// Elements collect in curr until a logic element appears, and then the run and that logic
		// become one condition. For example, [A, op, 1, logic 558891010, B, op, 2] gives A with
		// logic 0 and then B.
		for(int i =0;i< exprlist.size();i++){
			Element unit = (Element)exprlist.get(i);
			int unittype = unit.getType();
			if(!isLogicOp(unittype)){
				curr.add(unit);
			}
			else{
				BCFilterConditionSubScene scene = buildCondition(curr,toLogic(unittype));
				conditions.add(scene);
			}
		}
		//last is a condition.
		if(curr != null && curr.size() > 0){
			BCFilterConditionSubScene scene = buildCondition(curr,2);
			conditions.add(scene);
		}
	}
	//子方法可以抛出非法的IE结构异常。
	private BCFilterConditionSubScene buildCondition(Vector list,int logic) throws Exception{
		// The run must start with an element of type 32769 and continue with a comparison that
		// mapCompareOP knows; otherwise an exception is thrown. Values are then read from position
		// 2 as getValueCount requires.
		int listCount = list.size();
		int cursor = -1;
		BCFilterConditionSubScene scene = new BCFilterConditionSubScene(this.getSaveIN(),this,logic);
		//the first is a filed like :[Product]
		if(listCount > 0){
			Element column_E = (Element)list.get(0);
			if(column_E.getType() == 32769){
				scene.setColumn(column_E.getTextValue());
			}
			else{
				throw new Exception("DHTML PreDefined filter condition's left value must be one resource ExpressionTypes.REFERENCE type.");
			}
		}
		else{
			throw new Exception();
		}
		//second is a compare op.
		if(listCount > 1){
			Element co_E = (Element)list.get(1);
			if(isCompareOp(co_E.getType())){
				scene.setCompareOP(toCompareOp(co_E.getType()));
			}
			else{
				//illegel expression structure.
				throw new Exception();
			}
		}
		else
			throw new Exception();
		
		//third is values.if value's compareOP is isBank() == true,do no more action.
		int v_count = getValueCount(toCompareOp(((Element)list.get(1)).getType()));
		
		// A count above one needs a 32784 element whose children are each a value; a count of one
		// uses the element itself, and zero reads no values.
		if(v_count > 1){				
			Element v_E = (Element)list.get(2);
			if(v_E.getType() == 32784){
				Vector values = new Vector();
				List valueItems = v_E.getChildren();
				for(int i = 0; i < valueItems.size();i++){
					values.add(toValueItem(scene,(Element)valueItems.get(i)));
				}
				scene.setValues(values);
			}
			else{
				//non-legel expression structure.
				throw new Exception();
			}
		}
		else if(v_count == 1){
			Element v_E = (Element)list.get(2);
			Vector values = new Vector();
			values.add(toValueItem(scene,v_E));
			scene.setValues(values);
		}
		// The list is cleared so that init_conditions can collect the next run in the same vector.
		list.clear();
		return scene;
	}
	
	/**
	 * The element type picks one of four value-type strings, and any other type throws. Only type
	 * 32770 goes through the subscene's parser for separate real and display values; the others
	 * use the text for both.
	 */
	private static String[] toValueItem(BCFilterConditionSubScene scene,Element unit) throws Exception{
		int unittype = unit.getType();
		String realvalue = unit.getTextValue();
		String displayvalue = null;
		String value_type = null;
		if( unittype == 32769){
			value_type = "cubeelement";
		}
		else if( unittype == 32776){
			value_type = "parameter";
		}
		else if(unittype == 32770){
			value_type = "constant";
		}
		else if(unittype == -6){
			value_type = "special";
		}
		else{
			//非法的类型
			throw new Exception();
		}
		String[] vlist = null;
		if(unittype == 32770){
			vlist = scene.getRealAndDisplayValueByRealValue(realvalue);
		}
		else{
			vlist = new String[]{realvalue,realvalue};
		}
		return new String[]{vlist[0],vlist[1],value_type};
	}
	
	/**
	 * Each row pairs an expression-side code in column 0 with a subscene operator code in column
	 * 1. No code repeats within a column, so toCompareOp and toIEOp are exact inverses. For
	 * example, 556793857 maps to 9, whose value count is 3.
	 */
	public static int[][] mapCompareOP = new int[][]{
		//from IECompareOP to BCFilterSubScene compareOP
		{556793872,3},
		{556793888,8},
		{556793920,4},
		{556793984,5}, 
		{556794112,6},
		{556794368,7}, 
		{556793860,11},
		{556793864,12},
		{1093664769,13},
		{1093664770,14},
		{556793857,9},
		{556793858,10},
		{288358401,15},
		{288358402,16}
	};
	
	/**
	 * A linear search on column 0 that returns -1 when the code is absent; isCompareOp relies on
	 * that -1.
	 */
	private static int toCompareOp(int type){
		for(int i =0;i< mapCompareOP.length;i++){
			if(mapCompareOP[i][0] == type){
				return mapCompareOP[i][1];
			}
		}
		return -1;
	}
	private static int toIEOp(int type){
		for(int i =0;i< mapCompareOP.length;i++){
			if(mapCompareOP[i][1] == type){
				return mapCompareOP[i][0];
			}
		}
		return -1;
	}
	
	/**
	 * Only these two element types count as logic; toElements writes them back for 0 and 1.
	 */
	private static int toLogic(int logicType){
		if(logicType == 558891010){
			return 0;
		}
		else if(logicType == 558891012){
			return 1;
		}
		else{
			return -1;
		}
	}
	
	private static boolean isCompareOp(int type){
		return toCompareOp(type) != -1;
	}
	
	private static boolean isLogicOp(int logicType){
		return toLogic(logicType) != -1;
	}

	//---------------------------------------------------------------------------------------------
	
	public String[][] getColumnList(){
		return this.columnList;
	}
	public BCFilterScene getBelongTo(){
		return this.belongTo;
	}
	
	public BCPreDefinedFilterScene(BCFilterScene belongTo,UISceneContainer id_N,String[][] colList,IExpression initialString) throws Exception{
		super(id_N);
		this.belongTo = belongTo;
		init_columnList(colList);
		init_conditions(initialString);
	}
	Vector conditions;
	public boolean isFirstCondition(BCFilterConditionSubScene scene){
		if(conditions.indexOf(scene) == 0)return true;
		return false;
		
	}
	public boolean isLastCondition(BCFilterConditionSubScene scene){
		if(conditions.size() - 1 == conditions.lastIndexOf(scene))return true;
		return false;
	}
	//--------------------------------------------------------------------------------------------

	public Hashtable toHashtable(){
		Vector vs = new Vector();
		for(int i =0;i< conditions.size();i++){
			BCFilterConditionSubScene scene = (BCFilterConditionSubScene)conditions.get(i);
			vs.add(scene.toHashtable());
		}
		Hashtable rtable = new Hashtable();
		rtable.put("conditions",vs);
		rtable.put("sceneid",getId());
		return rtable;
	}
	//--------------------------------------------------------------------------------------------
	public Hashtable onRemoveCondition(BCFilterConditionSubScene scene){
		// Removing the only condition blanks it, so the list never becomes empty. Removing the
		// last of several first sets the new last one's logic to 2: for [A and, B or, C], removing
		// C leaves B with logic 2. Only a removed scene is destroyed, and the refreshed edit page
		// is returned either way.
		boolean isFirstLast = isFirstCondition(scene) && isLastCondition(scene); 
		boolean isLast = isLastCondition(scene);
		boolean result = false;
		if(isFirstLast ){
			scene.setBlank();
		}
		else if(isLast){
			int lastSecondsIndex = this.conditions.lastIndexOf(scene) - 1;
			((BCFilterConditionSubScene)this.conditions.get(lastSecondsIndex)).setLogic(2);
			result = this.conditions.remove(scene);
		}
		else {
			result = this.conditions.remove(scene);
		}
		
		if(result){
			scene.destroy();
		}
		return this.getReflushUI();
	}
	//--------------------------------------------------------------------------------------------
	public Hashtable process(Event e) throws  Exception{
		// The table is built before branching, so every response carries the current conditions;
		// an unknown type returns it without a targeturi.
		Hashtable rtable = this.toHashtable();
		String type = (String)e.getParameter("type");
		if(type.equals("cancel")){
			belongTo.preDefinedScene.destroy();
			rtable.put("targeturi", "scene/widget/closewindow.jsp");
		}
		else if(type.equals("ok")){
			IExpression expression = null;
			try{
				expression = toIExpression();
			}catch(Exception ex){
				rtable.put("messsage", ex.getMessage());
				rtable.put("targeturi", "scene/widget/alert.jsp");
				return rtable;
			}
			// The expression is null when the only condition is blank.
			belongTo.setFinishedPreDefined(expression);
			rtable.put("targeturi", "scene/bcfilter/action/edit_on_ok.jsp");
		}
		return rtable;
	}
	
	public void update(){
		
	}
	//--------------------------------------------------------------------------------------------
	
	public Hashtable getReflushUI(){
		Hashtable rtable = this.toHashtable();
		rtable.put("targeturi","scene/bcfilter/action/edit.jsp");
		return rtable;
	}
	//--------------------------------------------------------------------------------------------
	
	public Hashtable getUIScene(Event e){
		Hashtable rtable = toHashtable();
		rtable.put("targeturi","scene/bcfilter/ui/edit.jsp");
		return rtable;
	}
	
	public void myDestroy(){
		
	}
	public void addBlankCondition() throws Exception{
		// The new condition is appended at the end with logic 2.
		BCFilterConditionSubScene scene = new BCFilterConditionSubScene(this.getSaveIN(),this,2);
		scene.setBlank();
		conditions.add(scene);
	}
	
	/**
	 * This is the reverse of toValueItem's mapping, with codes held as strings and parsed on
	 * lookup; an unknown value type gives -1.
	 */
	public static String[][] ValueTypeMapIE = new String[][]{
		{"constant","32770"},
		{"parameter","32776"},
		{"special","-6"},
		{"cubeelement","32769"}
	};
	public static int getIEtypeByValueType(String valuetype){
		for(int i =0;i< ValueTypeMapIE.length;i++){
			if(ValueTypeMapIE[i][0].equals(valuetype))
				return Integer.parseInt(ValueTypeMapIE[i][1]);
		}
		return -1;
	}
	public IExpression toIExpression() throws Exception{
		IExpressionFactory factory = belongTo.getIExpressionFactory();
		// No conditions give null, and a single condition gives null when it is blank.
		if(this.conditions == null || this.conditions.size() == 0){
			return null;
		}
		if(this.conditions.size() == 1){
			List elements = toElements((BCFilterConditionSubScene)this.conditions.get(0));
			if(elements != null){
				return ExpressionUtil.getFilterExpression(elements, factory);
			}
			else{
				return null;
			}
		}
		
		// Conditions are joined in order, each adding its own trailing logic element unless its
		// logic is 2.
		List allElements = new Vector();
		for(int i =0;i< this.conditions.size();i++){
			BCFilterConditionSubScene scene = (BCFilterConditionSubScene)this.conditions.get(i);
			// A trailing blank condition is skipped, and the logic element appended by the
			// previous condition is dropped with it. For example, [A, op, 1, logic] plus a blank
			// condition gives [A, op, 1]. A previous condition with logic 2 appended no logic
			// element, so nothing is dropped then.
			if(i == this.conditions.size() - 1 && scene.isBank()){
				if(((BCFilterConditionSubScene)this.conditions.get(i - 1)).getLogic() != 2)
					allElements.remove(allElements.size() - 1);
				break;
			}
			allElements.addAll(toElements(scene));
		}
		return ExpressionUtil.getFilterExpression(allElements, factory);
	}
	
	/**
	 * The output is the column element, the comparison from toIEOp, the values and then an
	 * optional logic element, the same layout buildCondition reads.
	 */
	private static List toElements(BCFilterConditionSubScene s) throws Exception{
		if(s.isBank()){
			return null;
		}
		
		Vector elements = new Vector();
		Element startE = ElementFactory.createElement(32769, s.getColumn());
		elements.add(startE);
		Element co_E = ElementFactory.createElement(toIEOp(s.get_operate()));
		elements.add(co_E);
		int v_count = getValueCount(s.get_operate());
		// Only each entry's real value ss[0] and its value type ss[2] are written; the display
		// value is not.
		if(v_count > 1){
			Vector vs = s.getValues();
			Element valuelist_E = ElementFactory.createElement(32784);
			Vector ve_list = new Vector();
			for(int i =0;vs != null && i<vs.size();i++){
				String[] ss = (String[])vs.get(i);
				Element v_E = ElementFactory.createElement(BCPreDefinedFilterScene.getIEtypeByValueType(ss[2]),ss[0]);//real value , value type.
				ve_list.add(v_E);
			}
			valuelist_E.setChildren(ve_list);
			elements.add(valuelist_E);
			
		}
		else if(v_count == 0){
			//isBank(), equal "ok" 
		}
		else{
			Vector vs = s.getValues();
			// A single-value operator needs at least one entry; only the first one is written.
			if(vs.size() == 0){
				throw new Exception();
			}
			String[] ss = (String[])vs.get(0);
			Element v_E = ElementFactory.createElement(BCPreDefinedFilterScene.getIEtypeByValueType(ss[2]),ss[0]);
			elements.add(v_E);
		}
		
		int logic = s.getLogic();
		if(logic == 2)
			return elements;
		if(logic == 0){
			Element and_E = ElementFactory.createElement(558891010);
			elements.add(and_E);
		}
		else if(logic == 1){
			Element or_E = ElementFactory.createElement(558891012);
			elements.add(or_E);
		}
		return elements;
	}
	/**
	 * Operators 9 and 10 give 3, 13 and 14 give 2, 15 and 16 give 0, and every other operator
	 * gives 1. Callers only test for 0, 1 or more than 1, so 3 and 2 are handled alike.
	 */
	private static int getValueCount(int operate_type){
		switch(operate_type){
		case 9:
		case 10:
			return 3;
		case 13:
		case 14:
			return 2;
		case 15:
		case 16:
			return 0;
		default:
			return 1;
		}
	}
}
