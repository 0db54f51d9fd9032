/*
 * Builds the HTML editing control for one named property of a report object in a web property
 * panel. Construction (init) resolves the property, reads its current value as a string through
 * getPropValue, builds the selectable entries through getValueList, and works out which entry is
 * selected. When the value is driven by another object and fx mode is off, init also appends an
 * "(fx)"-prefixed entry and selects it. build() then recomputes the disabled flag in
 * updateDisabled and picks a builder from the property type. Each builder emits markup whose
 * propName, isBy and hasChanged attributes and onchange/onclick handlers are read by client-side
 * script.
 */
package jet.web.dhtml;

import chart.ChartDefinition;
import chart.data.ChartDataSetInfo;
import chart.data.ChartTypeInfo;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.util.List;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetEnumeration;
import jet.controls.JetFont;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetStringList;
import jet.controls.JetUnitNumber;
import jet.convert.PropInfo;
import jet.report.JetLink;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptReportBody;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTextBox;
import jet.report.SubReportLinks;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.table.JetRptNewTable;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.rptservice.design.DisplayNameInformation;
import jet.server.util.nls.PropertyMessageResourcesFactory;
import jet.server.util.nls.PropertyMessageResourcesFactoryUtils;

public class PropertyInfoImpl implements PropertyInfo{
	/**
	 * Choice keys for type-1 properties, whose values are read as Boolean; getValueList hands each
	 * instance a clone.
	 */
	private static final String[] BOOLEAN_CHOICES = new String[] { "false", "true" };
	/**
	 * The three context strings are passed to DHTMLService and DHTMLConfig lookups for the report
	 * sheet, skin image path, UI language and display names. They stay null when the four-argument
	 * constructor is used.
	 */
	String ctxName = null;
	String ctxType = null;
	String ctxKind = null;
	private JetProperty jetProperty = null;
	/**
	 * Defaults to 6 and is replaced by the property's own type when the property is found; init
	 * may later force it to 3.
	 */
	private int propType=6;
	/**
	 * The object's own value, before any replacement by a driving object. It is written as the
	 * defaultValue attribute and used for the colour swatch.
	 */
	private String displayValue="";
	private String propName=null;
	/**
	 * Keys offered in the normal select; displayValues, when set, holds a localized label for each
	 * key at the same index.
	 */
	private String[] valueList=null;
	private String[] displayValues=null;
	/**
	 * Choices supplied by the caller for the fx select, used when the value is driven by another
	 * object.
	 */
	private String[] choiceValues=null;
	private boolean changedByOther =false;
	private boolean fxMode=false;
	/**
	 * Index of the selected entry: into choiceValues when the value is driven by another object,
	 * otherwise into valueList.
	 */
	private int valueIndex =0;
	private String value=null;
	private boolean disabled = false;
	private JetObject owner = null;
	/**
	 * Copied from canChangeByOthers. When true, buildSelect and buildText hand off to the combo
	 * builders, which add the fx select and button.
	 */
	private boolean colorCombo = false;

	/**
	 * Holds the connid constructor argument; findDisplayName passes it as the last argument of the
	 * display-name lookup.
	 */
	private String comboType = null;
	/**
	 * Same as the constructor below, plus an id that findDisplayName uses when it looks up display
	 * names.
	 */
	public PropertyInfoImpl(String connid,String ctxName,String ctxType,String ctxKind,JetObject curObj,String propName,String[] choices,boolean fxMode){
		this.ctxName = ctxName;
		this.ctxType = ctxType;
		this.ctxKind = ctxKind;
		this.comboType =connid;

		init(curObj,propName,choices,fxMode);
	}
	public PropertyInfoImpl(String ctxName,String ctxType,String ctxKind,JetObject curObj,String propName,String[] choices,boolean fxMode){
		this.ctxName = ctxName;
		this.ctxType = ctxType;
		this.ctxKind = ctxKind;
		
		init(curObj,propName,choices,fxMode);
	}
	/**
	 * Leaves the context fields null, so any lookup that needs ctxName, ctxType or ctxKind
	 * receives nulls.
	 */
	public PropertyInfoImpl(JetObject curObj,String propName,String[] choices,boolean fxMode){		
		init(curObj,propName,choices,fxMode);
	}

	private void init(JetObject curObj,String propName,String[] choices,boolean fxMode) {
		// owner keeps the object passed in even when curObj is replaced below; updateDisabled,
		// getValueList and getLocalizedName use owner.
		owner = curObj;
		jetProperty = curObj.nameToProperty(propName);
			// A field that lacks the property falls back to its current render object. Later reads
			// in init, such as changedByOther and getPropValue, use that render object.
			if (jetProperty==null && curObj instanceof JetRptField){
					curObj = (JetObject)((JetRptField)curObj).getJetRptMode().getCurrentRender();
					jetProperty = curObj.nameToProperty(propName);
			}
		// With no property found, propType stays 6, colorCombo stays false, and build() returns an
		// empty string.
		if (jetProperty!=null){
			propType = jetProperty.getPropType();
			colorCombo = jetProperty.canChangeByOthers();
		}
		this.propName = propName;
		this.choiceValues = choices;
		
		//build value list.
		valueList = getValueList(propName);
		// Read from the object that holds the property, which may be the render object chosen
		// above.
		changedByOther = curObj.nameToProperty(propName)==null?false:curObj.nameToProperty(propName).isChangeByOther();
		// SelectN on a group panel never takes the combo route, even if the property allows change
		// by others.
		if(curObj instanceof JetRptGroupPanel && propName.equals("SelectN")){
			this.colorCombo = false;
		}
		else if ((Object)curObj instanceof JetRptChartPaper && propName.equals("ValueLabelPositionList")){
			// Forcing type 3 makes build() render the chart label positions as a plain select.
			this.propType = 3;
			this.colorCombo = false;
		}
		//取属性值
		value = getPropValue(curObj,propName);
		if (value==null) value="";
		// Driven values are matched in upper case against choiceValues. For example, value "abc"
		// is looked up as "ABC", and a miss selects index 0.
		if(changedByOther){ 
			valueIndex = DHTMLUtil.indexOf(choiceValues, value.toUpperCase());
			if (valueIndex<0) valueIndex=0;
			// An empty list gets a single entry so the builders always have something to show.
			if(valueList.length == 0) {
				valueList = new String[1];
				if (!value.equals("")){
					valueList[0] = value;
				}
				else{
					valueList[0] = "";
				}
			}
		}else {
			// A value missing from a non-empty list leaves valueIndex at whatever
			// DHTMLUtil.indexOf returns for a miss.
			if(valueList.length == 0) {
				valueList = new String[1];
				valueList[0] = value;
			}
			valueIndex = DHTMLUtil.indexOf(valueList,value);
		}
		this.fxMode=fxMode;
		// For example, {"false","true"} with value "X" becomes {"false","true","(fx)X"} and
		// selects index 2, so the select shows the driven value.
		if(!fxMode && changedByOther){
			String[] items = new String[valueList.length+1];
			System.arraycopy(valueList,0,items,0,valueList.length);
			items[items.length-1]="(fx)"+value;
			valueList=items;
			valueIndex = valueList.length -1;
		}
	}
	/**
	 * 判断组件节点及属性值是否需要禁止
	 */
	private void updateDisabled(JetObject rptObj, String propName) {
		//浮动页面控制
		if(propName.equals("position")){
			// Tells whether the sheet for this context holds an old-style report.
			boolean result = DHTMLService.getInstance().getDHTMLRptSheet(ctxName,ctxType,ctxKind).isOldReport();
			JetContainable jetCont =  rptObj.getParent()==null?null :rptObj.getParent();
			// Position can only be edited for objects directly inside a report body, text box,
			// tabular cell or paragraph replace element. Inside those, section objects in old
			// reports are still locked.
			if(!(jetCont instanceof JetRptReportBody || jetCont instanceof JetRptTextBox
					|| jetCont instanceof JetRptTabularCell || jetCont instanceof JetRptParaReplaceElement))
			{	
				 disabled = true;
			}
			else
			{
				 disabled = false;
				 if (rptObj instanceof JetRptSectionObject && result)
					 disabled = true;
			}
		}//--浮动页面控制--
			//锁定分页,如果是PageHeaderPanel,PageFooterPanel,不能设置(置灰)
		if(propName.equals("CanCrossPage")){
			if(owner instanceof JetRptPageHeaderPanel || owner instanceof JetRptPageFooterPanel){
				disabled = true;
			}
		}//--锁定分页,如果是PageHeaderPanel,PageFooterPanel,不能设置(置灰)--
			//AutoFit,WordWrap及padding在非屏幕渲染时不能设置；AutoFit,宽,高在交叉报表中不能设置
		if(owner instanceof JetRptField){
			if(propName.equals("AutoFit") || propName.equals("WordWrap")){
				// A render type other than 0 locks AutoFit and WordWrap; with render type 0,
				// AutoFit is still locked for fields inside a crosstab.
				if(((JetRptField)owner).getJetRptMode().getCurrentRender().getRenderType() != 0){
					 disabled = true;
				}
				else
				{
					if(propName.equals("AutoFit"))
					{
						if(owner.getParent() instanceof JetRptCTCrossTab) disabled = true;
					}
				}
			}
			// Crosstab fields take their size from the crosstab, so Width and Height are locked.
			if(owner.getParent() instanceof JetRptCTCrossTab){
				if(propName.equals("Width") || propName.equals("Height")){
					disabled = true;
				}
			}
			if(propName.equals("padding-top")  || propName.equals("padding-bottom")  
			|| propName.equals("padding-left")  ||propName.equals("padding-right") ) {
				if(((JetRptField)owner).getJetRptMode().getCurrentRender().getRenderType() != 0){
					 disabled = true;
				}	
			}
		}//--结束AutoFit,WordWrap及padding;AutoFit,宽,高在交叉报表中不能设置--
			//Width、Height在newTable、tabular下作为只读属性
		if(propName.equals("Width") || propName.equals("Height")){
			if(owner instanceof JetRptNewTable){
				disabled = true;
			}
			if((Object)owner instanceof JetRptTabular){
				disabled = true;
			}
		}//--结束Width、Height在newTable、tabular下作为只读属性--
		//3d不可用
		if(propName.equals("ValueLabelPositionList")){
			if((Object)rptObj instanceof JetRptChartPaper){
				// Assumes the parent of a chart paper is a JetRptChartPlatform; any other parent
				// throws ClassCastException.
				ChartDefinition cd = ((JetRptChartPlatform)rptObj.getParent()).getChartDefinition();
				if(cd.is3DEffect()){
					this.disabled = true;
				}
			}
		}
		//3d图表不可用；非3d时第一个数据集的primType不为4则不可用
		if(propName.equals("ValueLabelType") || propName.equals("ShowPieName") ){
			if((Object)rptObj instanceof JetRptChartPaper){
				ChartDefinition cd = ((JetRptChartPlatform)rptObj.getParent()).getChartDefinition();
				if(cd.is3DEffect()){
					this.disabled = true;
				}else{
					ChartDataSetInfo[] csi = cd.getChartDataSetInfos();
					if(csi !=null){
						if (csi.length>0){
							// Only the first data set decides. For example, a pie-type first set
							// (primitive type 4) keeps the property enabled even if later sets
							// differ.
							int type = ChartTypeInfo.getPrimType(csi[0].getChartType());
							if (type != 4){
								this.disabled =true;
							}
						}
					}
				}
			}
		}
		//3d图表不可用；非3d时含primType为1的数据集则不可用
		if(propName.equals("UseDepth") || propName.equals("BarDepth") || propName.equals("BarDepthDirection") ){
			if((Object)rptObj instanceof JetRptChartPaper){
				ChartDefinition cd = ((JetRptChartPlatform)rptObj.getParent()).getChartDefinition();
				// In 2D the flag is reset, then the first data set of primitive type 1 locks the
				// depth settings; return skips the rest of the scan.
				if(!cd.is3DEffect()){
					ChartDataSetInfo[] csi = cd.getChartDataSetInfos();
					this.disabled = false;
					for(int i=0;i<csi.length;i++){
						if(ChartTypeInfo.getPrimType(csi[i].getChartType()) == 1){
							this.disabled = true;
							return;
						}
					}
				}else{
					this.disabled =true;
				}
			}
		}
		//--结束3d不可用--
	}
	public String getName() {
		// Returns the name given at construction, even when the property was not found.
		return propName;
	}
	
	public void setValue(String value) {
		// Replaces the first list entry only; value and valueIndex are left unchanged, which is
		// why getValueList clones the shared boolean array.
		valueList[0] = value;
	}

	public void setValueIndex(int idx) {
		// -1 appends the current value as a new last entry and selects it. For example, {"a","b"}
		// with value "c" becomes {"a","b","c"} with index 2.
		if(idx == -1){
			String[] tmp = new String[valueList.length];
			System.arraycopy(valueList,0,tmp,0,valueList.length);
			valueList = new String[tmp.length + 1];
			System.arraycopy(tmp,0,valueList,0,tmp.length);
			valueList[valueList.length - 1] = value;
			valueIndex = valueList.length -1;
		}else
			valueIndex = idx;
	}
	
	public String getValue() {
		// After construction this is never null, because init turns a null value into "".
		if (value == null) return null;
		return value;
	}
	public int getValueIndex() {
		return valueIndex;
	}
	
	public void setIsBy(boolean changed) {
		// Changes how later builds render, but does not rebuild valueList or valueIndex, which
		// init computed from the old flag.
		changedByOther = changed;
	}

	public boolean isBy() {
		return changedByOther;
	}
	
	public void setValueList(String[] list) {
		// displayValues is kept. When it is set, the new list must be no longer than it, because
		// the select builders read displayValues at each list index.
		valueList = list;
	}

	public String[] getValueList() {
		return valueList;
	}
	
	/**
	 *  生成所有属性编辑控件,结果中不包含script标签
	 */
	public String build() {
		String str = "";
		// Returns an empty string when init found no property.
		if(jetProperty == null) return str;
		// Recomputed on every call so the lock reflects the object's current parent, render and
		// chart settings.
		updateDisabled(owner,propName);
		{
			// Type 2 gets the colour picker; types 0, 1 and 3 and font or string-list properties
			// get a select; the rest get a text box. Either path may still turn into a combo when
			// colorCombo is set.
			switch(this.propType){
			case 2:
				str = buildColorCombo();
				break;
			case 0:
			case 1:
			case 3:
				str = buildSelect();
				break;
			case 4:
			case 5:
				str = buildText();
				break;
			case 6:
				if ((Object)jetProperty instanceof JetFont ||(Object)jetProperty instanceof JetStringList) {
					str = buildSelect();
				}
				else {
					str = buildText();
				}
				break;
			default :
				str = buildText();
			}
			return str;
		}
	}

	/**
	 * 生成下拉列表可编辑的属性编辑控件
	 * isPureText表示是否是纯文本型，若是纯文本型，则不需要checkbox
	 */
	public String buildCombo(boolean isPureText){
		// Pure text means a text box plus fx select; otherwise a select, or a checkbox for
		// booleans, plus fx select.
		String str ="";
		if(isPureText) {
			str = buildTextCombo();
		}
		else {
			str = buildSelectCombo();
		}
		return str;
	}
	
	
	/**
	 * 根据不同属性生成不同属性值的下拉列表
	 * @param name 属性的名称
	 * @return 属性值数组，如e[]={"true","false"}
	 */
	private String[] getValueList(String name){
		// Stays empty, and init then puts in a single entry, when there is no property or no
		// branch below applies.
		String []prameters=new String[0];
		if(jetProperty ==null)
			return prameters;
		switch(propType){
		case 1:
			// Each instance gets its own copy of the shared array, so callers that replace entries
			// in place, such as setValue, do not change the shared array.
			prameters=BOOLEAN_CHOICES.clone();
			break;
		case 3:
			// Position choices depend on the display property's current key, and a missing display
			// property counts as "block".
			if(name.equals("position")){
				JetProperty dis = owner.nameToProperty("display");
				String per = dis!=null?((JetEnumeration)((Object)dis)).getCurKey():"block";
				if(per.equals("block"))
					prameters=PropertyConstant.POSITION_BLOCK.clone();
				else
					prameters=PropertyConstant.POSITION_INLINE.clone();
			}else {
				// Enumeration keys are copied in their declared order. The localized labels are
				// built after sorting so that each label sits at the same index as its key.
				List propList = ((JetEnumeration) ((Object)jetProperty)).getPropertyChoice();
				prameters= new String[propList.size()];
				for (int i = 0; i < propList.size(); i++) {
					prameters[i] = (String) propList.get(i);
				}
				// "none" and "no sort" are kept at the front. The keys keep their original order on
				// the object named "PagePanel", and the display names follow the order of the keys.
				String[] preKey = new String[]{"none","no sort"};	
				if(!owner.getInstName().equals("PagePanel"))
					prameters = this.sortValues(prameters, 0, preKey);
				displayValues= new String[prameters.length];
				for (int i = 0; i < prameters.length; i++) {
					displayValues[i] = getLocalizedName(prameters[i]);
				}
			}
			break;
		case 6:
			// Font and string-list properties offer their own lists; a null list gives no entries.
			if (((Object)jetProperty instanceof JetFont )) {
				Vector list = ((JetFont) ((Object)jetProperty)).getList();
				if(list == null) return prameters;
				prameters= new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					prameters[i] = (String) list.get(i);
				}
			}
			else  if (((Object)jetProperty instanceof JetStringList)) {
				Vector list = ((JetStringList) ((Object)jetProperty)).getList();
				if(list == null) return prameters;
				prameters= new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					prameters[i] = (String) list.get(i);
				}
			}
			else if(((Object)owner instanceof JetRptChartPaper)){
				if(propName.equals("ValueLabelPositionList")){
					ChartDefinition cd = ((JetRptChartPlatform)owner.getParent()).getChartDefinition();
					boolean bIs3D = cd.is3DEffect();
					String[][] vpositions=PropertyConstant.CHART_OTHER_VALUELABELPOSITIONLIST;
					if(!bIs3D){
						ChartDataSetInfo[] csi = cd.getChartDataSetInfos();
						if(csi !=null){
							if (csi.length>0) {
								int type = ChartTypeInfo.getPrimType(csi[0].getChartType());
								if(type == 4){
									vpositions=PropertyConstant.CHART_PIE_VALUELABELPOSITIONLIST;
								}else if((type == 0)||(type == 1)){
									vpositions=PropertyConstant.CHART_BAR2D_VALUELABELPOSITIONLIST;
								}else if(type == 2){
									vpositions=PropertyConstant.CHART_LINE2D_VALUELABELPOSITIONLIST;
								}else if(type == 3){
									vpositions=PropertyConstant.CHART_AREA2D_VALUELABELPOSITIONLIST;
								}else if(type == 5){
									vpositions=PropertyConstant.CHART_RADAR_ALUELABELPOSITIONLIST;
								}
							}
						}
					}
					// Each table row is a pair, and column 1 supplies the choice key.
					prameters = new String[vpositions.length];
					for (int i = 0; i < vpositions.length; i++) {
						prameters[i] = vpositions[i][1];
					}
				}
			}
			break;
		}
		return prameters;
	}
	
	/**
	 * 获取当前对象中propName的属性值
	 * @param rptObj 执行此方法的对象
	 * @param propName 属性名称
	 * @return 属性值
	 */
	String getPropValue(JetObject rptObj,String propName){
		// Names come from the object's own display name. When that is empty, a DB field tries the
		// display name configured for its enclosing component, and anything else, or a failed
		// lookup, uses the instance name. This cast assumes rptObj is a JetRptObject.
		if(propName.equals("DisplayName") || propName.equals("customize_name")) {
			String strDisplayName = ((JetRptObject)rptObj).getRptObjectDisplayName();
			
			if(strDisplayName == null || strDisplayName.equals("")){
				if(!(rptObj instanceof JetRptDBField)){
					strDisplayName = rptObj.getInstName();	//如果不是DBField，则返回实例名称
				}
				else{	
					strDisplayName = findDisplayName(ctxType,ctxKind,(JetRptDBField)rptObj,null);
					
					if(strDisplayName == null || strDisplayName.equals("")){
						strDisplayName = rptObj.getInstName();
					}
				}
			}
			displayValue = strDisplayName;
			
			return strDisplayName;
		}
		else{
			String toRet=null;
			if (jetProperty!=null){
				Object value=jetProperty.getValue();
				// Switches on the property's own type, not propType, so the override in init does
				// not change how the value is read.
				switch(jetProperty.getPropType()){
					case 1:
						toRet=((Boolean)value).toString();break;
					case 3:
						toRet= ((JetEnumeration) ((Object)jetProperty)).getCurKey(); 
						break;
					case 6:
						if(value == null && ((Object)jetProperty instanceof JetString)){
							value = ((JetString)((Object)jetProperty)).get();
						}
						toRet=value==null?"":(String)value;break;
					case 7:
						toRet = (value==null ? "" :(String)value); break;
					case 0:
						if(propName.equals("EmbeddedFonts"))
							toRet = ((PropInfo)jetProperty).toString();
						break;
					case 2:
						// Type 2 values are Colors. For an opaque colour the result looks like
						// "#ff0000", and a null colour gives "Transparent".
						toRet =  (value==null? "Transparent" :"#"+toHex((Color)value)); 
						break;
					case 8:
					case 13:
						// Link values are formatted from the subreport name and its links; any
						// other non-null value shows as empty.
						toRet = (value == null) ? "" : (value instanceof SubReportLinks
								? JetLink.getString(((SubReportLinks)value).rptName,((SubReportLinks)value).links) : "");
						break;
					case 4:
						// Unit numbers are parsed from their unit string and truncated to an int
						// before conversion.
						Integer newValue = new Integer((int)Double.parseDouble(((JetUnitNumber)(Object)jetProperty).toUnitString()));
						if(this.propName.indexOf("FontSize")!=-1){
							// Font sizes are shown in points, converted from the stored unit
							// through inches.
							toRet = newValue==null?"":String.valueOf(DHTMLUtil.convertInchToPt(Unit.convertUnitToInch(newValue.intValue())));	
						}
						else if (propName.indexOf("Margin")!=-1){
							toRet = ((JetUnitNumber)(Object)jetProperty).getInspValue(0,2);
						}
						else if (propName.indexOf("Applet")!=-1){
							toRet = ((JetUnitNumber)(Object)jetProperty).getInspValue(0,2);
							// An unset applet size shows the nearest enclosing report panel's
							// applet size in inches, rounded to two places. For example, 1.234
							// gives round(123.4)/100 = 1.23.
							if (toRet.equals("0")){//未设置时取所在报表面板的Applet尺寸
								JetObject parent =rptObj;
								while(parent!=null && !(parent instanceof JetRptReportPanel))
									parent =(JetObject)parent.getParent();
								if(parent!=null){
									if(this.propName.indexOf("Width")!=-1)
										toRet =String.valueOf(((double)(Math.round(Unit.convertUnitToInch(((JetRptReportPanel)parent).iNAppletWidth)*100)))/100);
									else
										toRet =String.valueOf(((double)(Math.round(Unit.convertUnitToInch(((JetRptReportPanel)parent).iNAppletHeight)*100)))/100);
								}
							}
						}
						else {
							if (newValue == null){
								toRet = "";
							}
							else{
								// Other unit numbers are shown in inches rounded to two decimals,
								// for example 2.005 becomes round(200.5)/100 = 2.01.
								double num = Unit.convertUnitToInch(newValue.intValue());
								toRet = String.valueOf(((new Float(Math.round(num*100))).floatValue())/100);
							}
						}
						break;
					case 5:
					case 11:
						toRet  = ((JetNumber) (Object)jetProperty).toUnitString();
					break;
					case 9:
						// An empty vector yields null, which init later turns into "".
						toRet = ((Vector)value).size()>0?((PropInfo)jetProperty).toString():null;
						break;
				}
				// displayValue keeps the object's own value before the driven value replaces
				// toRet.
				displayValue= toRet;
				//属性值由其它对象决定时,取关联对象的值
				if(jetProperty.isChangeByOther())
					toRet = ((Object)jetProperty.getChangeByObject()).toString();
			}

			// For the property names listed in SPECIAL_VALUES, -1 means unset and is shown as an
			// empty string.
			for (int i=0;i<PropertyConstant.SPECIAL_VALUES.length;i++)
				if(propName.equals(PropertyConstant.SPECIAL_VALUES[i]) && (toRet.equals("-1")||toRet.equals("-1.0"))) toRet="";
			return toRet;
		}
	}
	
	/**
	 * 颜色转换为16进制串
	 */
	private String toHex(Color color){
		// getRGB packs alpha in the top byte, so dropping the first two hex digits leaves rrggbb;
		// for example, 0xFFFF0000 gives "ffff0000", then "ff0000".
		return Integer.toHexString(color.getRGB()).substring(2);
	}
	
	/**
	 * 生成下拉列表可编辑控件
	 */
	public String buildTextCombo(){
		// Only combo-capable properties get the combo. buildText and this method each hand off to
		// the other only in the opposite colorCombo state, so they never loop.
		if(jetProperty !=null && !colorCombo)
			return buildText();
		// valueType tells the client how to parse the typed value: float for type 11, int for the
		// listed count and size names, otherwise String.
		String type = "String";
		if(propType == 11)
			type = "float";
		else if(this.propName.equals("FontSize")||this.propName.equals("RecordsPerPage")||this.propName.equals("MaxPageNumber")||this.propName.equals("ResultBufferSize")||this.propName.equals("ExcelBufferSize")||this.propName.equals("RowsPerSheet")||this.propName.equals("RowsPerSheet"))
			type = "int";
		StringBuffer buf = new StringBuffer();
		// The text input (propertyType x) and the fx select share the same id and name, and
		// exactly one of them is visible depending on changedByOther and fxMode.
		buf.append("\n<table class=\"td\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"")
		.append(" height=\"22px\">")
		.append("\n\t<tr name=\"isProperty\" propName=\"")
		.append(propName).append("\" propValue=\"")
		.append(DHTMLUtil.toHtmlString(getValue())).append("\" isBy=\"")
		.append(changedByOther&&fxMode).append("\" hasChanged=\"false\" valueType=\"").append(type).append("\">")
		.append("\n\t\t<td class=\"combotext\" align=\"left\">\n")
		.append("<input id=\"").append(propName).append("\" name=\"")
		.append(propName)
		.append("\" class=\"combotext\" type=\"text\" value=\"")
		.append(DHTMLUtil.toHtmlString(getValue()))
		.append("\" style=\"display : ")
		.append(changedByOther && fxMode ? "none" : "block")
		.append("\" propertyType=\"x\"")
		.append(" onchange=\"changePropertyValue(this);\"")
		.append(disabled?" disabled":"").append(">")
		.append("\n\t\t\t<select id=\"").append(propName).append("\" name=\"")
		.append(propName)
		.append("\" class=\"comboselect\" onchange=\"changePropertyValue(this);\" ")
		.append(changedByOther && fxMode?"style=\"display : block\" selectedIndex="+valueIndex:"style=\"display : none\" ")
		.append(" propertyType=\"fx\"").append(disabled?" disabled":"").append(">");
		for (int i=0;i<choiceValues.length;i++){
			buf.append("\n\t<option value=\"")
			.append(DHTMLUtil.toHtmlString(choiceValues[i])).append("\"");
			if(changedByOther && fxMode && i==valueIndex) buf.append(" selected ");
			buf.append(">").append(DHTMLUtil.toHtmlString(choiceValues[i])).append("</option>");
		}
		// The fx button shows "x" while the value is driven and "fx" otherwise, and it is only
		// visible in fx mode.
		buf.append("\n</select>\n")
		.append("</td><td nowrap valign=top ")//td -- fx
		.append("defaultValue=\"").append(DHTMLUtil.toHtmlString(displayValue))
		.append("\">\n<input id=\"").append(propName).append("\" name=\"")
		.append(propName)
		.append("\" type=\"button\" class=\"fxbutton\" style=\"display : ").append(fxMode?"block":"none").append("\" value=")
		.append((changedByOther)?"\"x\"":"\"fx\"")
		.append(" onclick=\"changePropertyType(this)\"").append(disabled?" disabled":"").append(">\n").
		append("</td>\n</tr>\n</table>\n");
		return buf.toString();
	}
	/**
	 * 生成checkbox for 布尔型
	 */
	private String buildCheckBox(){
		// Used only for type-1 properties outside fx mode; the box is checked when the trimmed
		// value equals "true" in any case.
		String value=getValue();
		StringBuffer buf =new StringBuffer();
		buf.append("\n<input id=\"").append(propName).append("\" name=\"")
		.append(propName)
		.append("\" type=\"checkbox\" ")
		.append(" class='fxcheckbox' ");
		if ((value!=null)&&(value.trim().equalsIgnoreCase("true"))){
			buf.append(" checked ");
		}
		buf.append(" onclick='changePropertyValueByCheckBox(this);' ")
		.append("value=\"")
		.append(DHTMLUtil.toHtmlString(value.trim()))
		.append("\"")
		.append(disabled?" disabled":"" ).append(" >\n");
		return buf.toString();
	}
	/**
	 * 生成下拉列表可编辑控件
	 */
	public String buildSelectCombo(){
		// Like buildTextCombo, this hands back to buildSelect only when colorCombo is false, which
		// avoids mutual recursion.
		if(jetProperty !=null && !colorCombo)
			return buildSelect();
		StringBuffer buf =new StringBuffer();
		// Outside fx mode, booleans get a checkbox instead of the two selects.
		if((fxMode)||(propType != 1)){
			buf.append("<table class=\"td\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"")
			.append(" height=\"22px\">")
			.append("<tr name=\"isProperty\" propName=\"")
			.append(propName).append("\" isBy=\"")
			.append(changedByOther&&fxMode).append("\" hasChanged=\"false\">")
			.append("<td class=\"comboselect\" align=\"left\">\n")
			.append("<select id=\"").append(propName).append("\" name=\"")
			.append(propName)
			.append("\" class=\"comboselect\" onchange=\"changePropertyValue(this);\" ")
			.append( (changedByOther && fxMode )?"style=\"display : none\" ":"style=\"display : block\" ")
			.append(" propertyType=\"x\"")
			.append(disabled?" disabled":"").append(">");
			// The normal select marks the entry equal to value, unless the fx select is the one on
			// show.
			for (int i=0;i<valueList.length;i++){
				buf.append("\n\t<option value=\"")
				.append(DHTMLUtil.toHtmlString(valueList[i])).append("\"");
				if((!changedByOther || !fxMode) && valueList[i].equals(value)) buf.append(" selected ");
				buf.append(">").append(DHTMLUtil.toHtmlString(displayValues!=null?displayValues[i]:valueList[i])).append("</option>");
			}
			buf.append("\n</select>")
			.append("\n<select id=\"").append(propName).append("\" name=\"")
			.append(propName)
			.append("\" class=\"comboselect\" onchange=\"changePropertyValue(this);\" ")
			.append(changedByOther && fxMode ? "style=\"display : block\"":"style=\"display : none\" ")
			.append(" propertyType=\"fx\"").append(disabled?" disabled":"").append(">");
			// The fx select marks the entry at valueIndex, which init computed as an index into
			// choiceValues for driven values.
			for (int i=0;i<choiceValues.length;i++){
				buf.append("\n\t<option value=\"")
				.append(DHTMLUtil.toHtmlString(choiceValues[i])).append("\"");
				if(changedByOther && fxMode && i==valueIndex) buf.append(" selected ");
				buf.append(">").append(DHTMLUtil.toHtmlString(choiceValues[i])).append("</option>");
			}
			buf.append("\n</select></td>")	//switch
			.append("<td nowrap valign=top ")//td -- fx
			.append("defaultValue=\"").append(DHTMLUtil.toHtmlString(displayValue))
			.append("\">\n<input id=\"").append(propName).append("\" name=\"")
			.append(propName)
			.append("\" type=\"button\" class=\"fxbutton\" style=\"display : ").append(fxMode ? "block" : "none")
			.append("\" value=")
			.append((changedByOther)?"\"x\"":"\"fx\"")
			.append(" onclick=\"changePropertyType(this)\"").append(disabled?" disabled":"").append(">")
			.append("</td></tr></table>\n");
		}
		else{	//针对布尔型，checkbox技术
			buf.append("<table class=\"td\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"")
			.append(" height=\"22px\" width=\"3px\"> ")
			.append("<tr name=\"isProperty\" propName=\"")
			.append(propName).append("\" isBy=\"")
			.append(changedByOther&&fxMode).append("\" hasChanged=\"false\"")
			.append(" propValue=\"\" valueType=\"bool\">")//valueType定义值类型bool
			.append("<td class=\"fxcheckbox\" align=\"left\">\n")
			.append(buildCheckBox())
			.append("</td>\n</tr>\n</table>\n");
		}
		return buf.toString();
	}
	/**
	 * 生成色彩选择下拉列表可编辑控件
	 */
	public String buildColorCombo(){
		// getValue is "Transparent" when the colour is null, so the swatch shows the skin's
		// transparent image instead of a background colour.
		boolean isTransparent = getValue().equalsIgnoreCase("Transparent");
		StringBuffer buf =new StringBuffer();
		buf.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"") // disp
		.append(" height=\"22px\">")
		.append("<tr id=\"colorDispBoxTr\" name=\"isProperty\" propName=\"")
		.append(propName).append("\" propValue=\"")
		.append(DHTMLUtil.toHtmlString(getValue())).append("\" isBy=\"")
		.append(changedByOther&&fxMode).append("\" hasChanged=\"false\" isColor=\"true\" valueType=\"color\">")
		.append("<td>")
		.append("<table class=\"td\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"")
		.append((changedByOther && fxMode) ?"style=\"display : none\"":"style=\"display : block\"").append(">")
		.append("<tr><td>")
		.append("<table  class=\"colorbutton\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"border-top:1px solid #000000; border-left:1px solid #000000; border-bottom:1px solid #FFFFFF; border-right:1px solid #FFFFFF;\">")
		.append("<tr><td  isColorTd=\"true\" onclick=\"showcolorpick(this)\"")	
		.append(" style=\"border-top:1px solid #B8B8B8; width:100%; border-left:1px solid #B8B8B8; border-bottom:1px solid #DEDEDD; border-right:1px solid #DEDEDD;");
		if(!isTransparent)
		{
			// A driven colour's swatch shows the object's own colour, displayValue, while the text
			// box shows the driven value.
			if(changedByOther)
			{
				if (displayValue.equalsIgnoreCase("Transparent")){
					DHTMLConfig cfg = DHTMLService.getInstance().getDHTMLConfig();
					// These branches close the style attribute opened above; the bgColor branches
					// close it first and add their own attribute.
					buf.append(" background-image:url('");	
					buf.append(cfg.getDHTMLSkinImagePath(ctxName,ctxType));
					buf.append("transparent.gif');\"");
				}else{
					buf.append("\" bgColor=\"");
					buf.append(DHTMLUtil.toHtmlString(displayValue));
					buf.append("\"");
				}
			}
			else{
				buf.append("\" bgColor=\"");
				buf.append(DHTMLUtil.toHtmlString(getValue()));
				buf.append("\"");
			}
		}
		else
		{										
			DHTMLConfig cfg = DHTMLService.getInstance().getDHTMLConfig();
			buf.append(" background-image:url('");
			buf.append(cfg.getDHTMLSkinImagePath(ctxName,ctxType));
			buf.append("transparent.gif');\"");
		}
						
		buf.append("></td></tr>");
		// The colour text box is tagged propertytype fx, like the select, and colorOnBlur runs
		// when it loses focus.
		buf.append("</table></td><td>")
		.append("<input id=\"").append(propName).append("\" name=\"")
		.append(propName)
		.append("\" class=combocolortext name=\"textfield\" type=\"text\" value=\"")
		.append(DHTMLUtil.toHtmlString(getValue()))
		.append("\" propertytype=\"fx\" onblur=\"colorOnBlur(this);\" onchange=\"changePropertyValue(this);\"></td></tr></table>")
		.append("<select id=\"").append(propName).append("\" name=\"")
		.append(propName)
		.append("\" class=combocolorselect ")
		.append((changedByOther && fxMode) ? "style=\"display : block\"" : "style=\"display : none\" ")
		.append(" propertytype=\"fx\" onchange=\"changePropertyValue(this);\">");
		// Choices for a driven colour, with valueIndex selecting the current one.
		for (int i=0;i<choiceValues.length;i++){
			buf.append("\n\t\t<option value=\"")
			.append(DHTMLUtil.toHtmlString(choiceValues[i])).append("\"");
			if(changedByOther && fxMode && i==valueIndex) buf.append(" selected ");
			buf.append(">").append(DHTMLUtil.toHtmlString(choiceValues[i])).append("</option>");
		}
		buf.append("</select></td>")
		.append("<td class=\"td\" nowrap valign=top ")//td -- fx
		.append("defaultValue=\"").append(DHTMLUtil.toHtmlString(displayValue))
		.append("\">")
		.append("<input id=\"")
		.append(propName)
		.append("\" name=\"")
		.append(propName)
		.append("\" type=\"button\" class=\"fxbutton\"")
		.append(" style=\"display : ").append(fxMode ? "block" : "none")
		.append("\" value=")
		.append((changedByOther)?"\"x\"":"\"fx\"")
		.append(" onclick=\"changePropertyType(this)\">").append("</td></tr></table>");
				
		return buf.toString();
	}
	/**
	 * 生成下拉列表不可编辑控件
	 */
	public String buildSelect(){
		// Combo-capable properties go through buildCombo to buildSelectCombo, which returns here
		// only when colorCombo is false.
		if(jetProperty !=null && colorCombo)
			//再判断是哪种类型属性列表
			return buildCombo(false);
		StringBuffer buf =new StringBuffer();
		// Here isBy is the raw changedByOther flag, while the combo builders write changedByOther
		// together with fxMode.
		if(fxMode||(propType != 1)){
			buf.append("<table class=\"td\" border=0 cellpadding=0 cellspacing=0>")
			.append("<tr name=\"isProperty\" propName=\"")
			.append(propName).append("\" isBy=\"")
			.append(changedByOther).append("\" hasChanged=\"false\">")
			.append("<td><select id=\"").append(propName).append("\" name=\"")
			.append(propName)
			.append("\" class=")
			.append(fxMode?"selectfield":"comboselect")//fxMode or combo中
			.append(" onchange=\"changePropertyValue(this);\"")
			.append(disabled?" disabled":"").append(">");
			
			for (int i=0;i<valueList.length;i++){
				buf.append("<option value=\"")
				.append(DHTMLUtil.toHtmlString(valueList[i])).append("\"");
				// Selection is by equality with value, so an "(fx)" entry added in init is not
				// marked here.
				if(valueList[i].equals(value)) buf.append(" selected ");
				buf.append(">").append(DHTMLUtil.toHtmlString(displayValues!=null?displayValues[i]:valueList[i])).append("</option>");
			}
			buf.append("</select></td></tr></table>");
		}
		else{	//针对布尔型，checkbox技术
			buf.append("<table class=\"td\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"")
			.append(" height=\"22px\" width=\"3px\"> ")
			.append("<tr name=\"isProperty\" propName=\"")
			.append(propName).append("\" isBy=\"")
			.append(changedByOther&&fxMode).append("\" hasChanged=\"false\"")
			.append(" propValue=\"\"  valueType=\"bool\">")//valueType定义值类型bool
			.append("<td class=\"fxcheckbox\" align=\"left\">\n")
			.append(buildCheckBox())
			.append("</td>\n</tr>\n</table>\n");
		}
		return buf.toString();
	}
	/**
	 * 生成输入条可编辑控件
	 */
	public String buildText(){
		// Combo-capable properties get a text box plus fx select through buildCombo(true).
		if(jetProperty !=null && colorCombo) //就是有其它对象的by过来
			//再判断是哪种类型属性列表
			return buildCombo(true);
		String type = "String";
		// Geometry names and any name ending in Margin are parsed as float; any name containing
		// FontSize becomes int, and that check comes last.
		if( propName.equals("Width") || propName.equals("Height") || propName.equals("X") || propName.equals("Y")||propName.equals("BorderWidth")
				|| propName.equals("AppletWidth") || propName.equals("AppletHeight") || propName.endsWith("Margin"))
			type = "float";
		if(this.propName.indexOf("FontSize")!=-1)
			type = "int";
		StringBuffer buf =new StringBuffer();
		buf.append("<table class=\"td\" border=0 cellpadding=0 cellspacing=0>").append("<tr name=\"isProperty\" propName=\"")
		.append(propName).append("\" propValue=\"")
		.append(DHTMLUtil.toHtmlString(getValue())).append("\" isBy=\"")
		.append(changedByOther).append("\" hasChanged=\"false\" valueType=\"").append(type).append("\">")
		.append("<td><input id=\"").append(propName).append("\" name=\"")
		.append(propName)
		.append("\" type=text")
		.append(" class=").append(fxMode?"selectfield":"comboselect")
		.append(propName.equals("customize_name")?" readonly":"")
		.append(" value=\"").append(DHTMLUtil.toHtmlString(getValue()))
		.append("\" onchange=\"changePropertyValue(this);\"")
		.append(disabled?" disabled":"")
		.append("></td></tr></table>");
		return buf.toString();
	}
	
	/**
	 * 找到PropertyInfo的displayName
	 */
	private String findDisplayName(String ctxType,String ctxKind,JetRptDBField rptDBF,String[] ptype) {
		// Aggregate crosstab fields match on their aggregate's column name, not the field's own.
		String blColumnName = rptDBF.blColumnName.get();
		if((Object)rptDBF instanceof JetRptCTAggField){
			blColumnName = ((JetRptCTAggField)(Object)rptDBF).getAggInfo().blColumnName.get();
		}
		// Without explicit types, the search covers new tables, section objects, crosstabs and
		// group panels.
		if(ptype == null)
			ptype = new String[] { "NewTable", "SectionObject", "CrossTab", "GroupPanel" };
		
		// No enclosing component of those types means no configured display name.
		JetRptObject parentRptFld = RptToolkit.getCrosstabLevelComponentBySubObject(rptDBF,ptype);
		if (parentRptFld == null) return null;

		DHTMLService webConfig = DHTMLService.getInstance();
		
		DisplayNameInformation dpinfo = null;
		try {
			dpinfo = webConfig.ds
					.getDisplayNameInfomationInComponent(ctxType,ctxKind, parentRptFld.getInstName(),comboType);
		} catch (JRScheduleException e) {
			return null;
		}
		if (dpinfo == null) return null;
		Vector v = dpinfo.getDisplayNames();
		// The first entry whose column matches wins. An empty configured name falls back to that
		// entry's mapping name, which may itself be null.
		for(int i=0;i<v.size();i++){
			DisplayName dpname = (DisplayName)v.get(i);
			String columnName = dpname.getBlColumnName();
			if(columnName != null && columnName.equals(blColumnName)){
				String displayName = dpname.getBlDisplayName();
				if(displayName == null || displayName.equals(""))
					displayName = dpname.getMappingName();
				return displayName;
			}
		}
		return null;
	}
	
	private String getLocalizedName(String value){
		DHTMLClientService client = null;
		try {
			client = DHTMLServiceFactory.getDHTMLClientService();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DHTMLConfig cfg = client.getDHTMLConfig();
		PropertyMessageResourcesFactory resFactory = PropertyMessageResourcesFactoryUtils.getDhtmlResourceFactory(cfg.getUILanguage(ctxName,ctxType));
		String javaClass = ((Object)owner).getClass().getName();
		// The owner's class name is mapped through JDVALUES. An unmapped class gives "", which is
		// still used as the key prefix.
		javaClass = lookupValue(PropertyConstant.JDVALUES,javaClass.trim());
		String key = propName;
		String message =null;
		value=value.trim();
		if(javaClass!=null && key!=null && value!=null){//javaClass.propName.value
			// Spaces become underscores in keys and also in the returned fallback, so an unmatched
			// "no sort" comes back as "no_sort".
			if(value.indexOf(' ')!=-1) value=value.replace(' ','_');
			// Keys are tried from most to least specific: class.property.value, then
			// class.property, then the bare value; a message starting with "?" counts as missing.
			message =resFactory.getMessage(new StringBuffer(javaClass).append(".").append(key).append(".").append(value).toString());
			if ((message == null)||(message.startsWith("?"))) {//当前为未找到
				//先找JAVA CLASS.Propname	
				message =resFactory.getMessage( new StringBuffer(javaClass).append(".").append(key).toString());
				//在从通用属性中找当前属性值
				if ((message == null)||(message.startsWith("?"))){
					message =resFactory.getMessage(value);
				}				
			}			
		}
		return (message!=null && !message.startsWith("?")) ? message : value;
	}
	/**
	 * 将数组排序,noMoveValues中找到的值放在下标0处,其余值排序后依次放在其后
	 * @param valueList 需要排序的数组
	 * @param sortType　排序方式
	 * @param noMoveValues 不参与排序的值
	 * @return 排序后的数组
	 */
	private String[] sortValues(String[] valueList,int sortType,String[] noMoveValues){
		String []values = null;
		String []ret = null;
		String[] preKey=null;
		if(valueList!=null){
			preKey= new String[valueList.length];
			for(int i=0;i<valueList.length;i++){
				// Only the first entry matching either of the first two fixed values is kept for
				// index 0.
				if(valueList[i].equalsIgnoreCase(noMoveValues[0]) || valueList[i].equalsIgnoreCase(noMoveValues[1])){
					preKey[0] = valueList[i];
					break;
				}
			}
			if(preKey[0]!=null){
				// Every entry matching any fixed value is dropped, and the rest are sorted by
				// DHTMLUtil.sortArray. For example, {"b","none","a"} gives "none" followed by the
				// sorted {"b","a"}.
				values = new String[valueList.length-1];
				for (int i = 0,k = 0; i < valueList.length; i++) {					
					boolean isHas = false;
					for (int j = 0; j < noMoveValues.length; j++) {
						if (valueList[i].equalsIgnoreCase(noMoveValues[j])) {
							isHas = true;
							break;
						}
					}
					if (isHas) {						
						continue;
					} else {
						values[k] = valueList[i];
						k++;
					}
				}
				ret = DHTMLUtil.sortArray(values,sortType);
				for(int i=0;i<ret.length;i++)
					preKey[i+1] = ret[i];
				return preKey;
			}else{
				// With no fixed value present, the whole array is sorted.
				ret = DHTMLUtil.sortArray(valueList,sortType);
			}
		}
		if(preKey!=null && preKey[0]!=null)
			return preKey;
		else
			return ret;
	}
	/**
	 * 在二维数组中按键(忽略大小写)查找对应的值,找不到时返回空串
	 */
	private String lookupValue(String[][] curValue1,String curValue) {
		// Keys in column 0 match regardless of case; the value comes from column 1 of the first
		// matching row.
		String value="";
		for (int i=0;i<curValue1.length;i++){
			if(curValue1[i][0].equalsIgnoreCase(curValue)) return curValue1[i][1]; 
		}
		return value;
	}
}
