package jet.api;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import jet.ReportEnv;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.css.JCSSException;
import jet.exception.UserException;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.jetc.WriteFailureException;
import jet.report.JetRptChartLabel;
import jet.report.JetRptDataContainer;
import jet.report.JetRptField;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptObject;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSystemField;
import jet.report.JetRptView;
import jet.report.chart.JetRptChartLegend;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.builder.AddHeaderOrFooterActionBuilder;
import jet.reportLogic.builder.ApplyCSSStyleActionBuilder;
import jet.reportLogic.builder.CreateChartActionBuilder;
import jet.reportLogic.builder.CreateFieldActionBuilder;
import jet.reportLogic.builder.CreateOtherObjectActionBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.InsertShapeActionBuilder;
import jet.reportLogic.builder.RemoveHeadersOrFootersActionBuilder;
import jet.reportLogic.builder.SetCSSORStyleGroupBuilder;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.rptservice.util.ReportTools;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;
import jet.upgrade.UpgradeUtil;

public class Designer extends API {
	String B;
	protected CatalogAPI catapi;
	private DesignerFactory add;
	private String addDatabase;

	public boolean deleteSectionHeaderPanel(String handle)
		throws DesignerErrorException
	{
		clearMsg();
		
		boolean result = false;
		
		JetRptReport report = C(handle);
		
		if ( report != null ) {
			JetObject obj = getObj(handle);
			if ( obj != null ) {
				try {
					Vector v = new Vector();
					v.add(obj);
					// The section is removed from the report first. Handles are dropped only after
					// that succeeds, so a failed removal leaves them registered.
					RemoveHeadersOrFootersActionBuilder act = new RemoveHeadersOrFootersActionBuilder(report, v);
					act.build().doAction();
					result = true;

					//delete handle in handles
					handles.remove(handle);
					//delete handle+cursor in cursers
					destroyHandles((JetRptSection)obj, handle);
				}
				catch (Exception ex) {
					I(ex);
					throw new DesignerErrorException(ex);
				}
			}
		}

		return result;
	}
	
	public String insertSectionFooterPanel(String parentHandle, String siblingHandle, boolean before)
		throws DesignerErrorException
	{
		clearMsg();
		
		String handle = null;
		
		JetRptReport report = C(parentHandle);
		if ( report != null ) {
			JetObject obj = getObj(parentHandle);
			if ( obj != null ) {
				try {
					// Object type 64 is the same one that section type 80 maps to in
					// insertSectionPanel.
					CreateOtherObjectActionBuilder create = 
						new CreateOtherObjectActionBuilder(64);
					Vector v = create.build().doAction();
					JetRptSection section = (JetRptSection)v.get(0);
					
					int position = -1;
					JetObject siblingObj = getObj(siblingHandle);
					if (siblingObj != null) {
						position = getIndex(siblingHandle);
						if (!before) position++;
					}
					
					AddHeaderOrFooterActionBuilder add = 
						new AddHeaderOrFooterActionBuilder(report, obj, section, position);
					add.build().doAction();
				
					handle = section.getQualifyName();
					handles.put(handle, section);
					
					createHandles(section, handle);
					
				}
				catch (Exception ex) {
					I(ex);
					throw new DesignerErrorException(ex);
				}
			}
		}
		
		return handle;
	}
	
	
	public String insertSectionPanel(String parentHandle, String siblingHandle, int type, boolean before) 
						throws DesignerErrorException
	{
		clearMsg();
		
		String handle = null;
		
		JetRptReport report = C(parentHandle);
		if ( report != null ) {
			JetObject obj = getObj(parentHandle);
			if ( obj != null ) {
				try {
					// map the section type to the object type of the new section
					int _type = -1;
					// Section type codes map to section object types. Any other code leaves _type
					// at -1, so nothing is created, no error is set and null is returned.
					switch (type) {
						case 5:
							_type = 59;
							break;
						case 6:
							_type = 60;
							break;
						case 7:
							_type = 65;
							break;
						case 8:
							_type = 66;
							break;
						case 77:
							_type = 61;
							break;
						case 78:
							_type = 62;
							break;
						case 79:
							_type = 63;
							break;
						case 80:
							_type = 64;
							break;
					}
					
					if ( _type != -1 ) {
						CreateOtherObjectActionBuilder create = 
							new CreateOtherObjectActionBuilder(_type);
						Vector v = create.build().doAction();
						JetRptSection section = (JetRptSection)v.get(0);
						
						// With no sibling, position stays -1. Otherwise the new section goes at
						// the sibling's index, or one past it when before is false.
						int position = -1;
						JetObject siblingObj = getObj(siblingHandle);
						if (siblingObj != null) {
							position = getIndex(siblingHandle);
							if (!before) position++;
						}
						
						AddHeaderOrFooterActionBuilder add = 
							new AddHeaderOrFooterActionBuilder(report, obj, section, position);
						add.build().doAction();
					
						handle = section.getQualifyName();
						handles.put(handle, section);
						
						createHandles(section, handle);
						
					}					
				}
				catch (Exception ex) {
					I(ex);
					throw new DesignerErrorException(ex);
				}
			}
		}
		
		return handle;
	}
	
	
	public boolean deleteSectionFooterPanel(String handle)
		throws DesignerErrorException
	{
		clearMsg();
		
		boolean result = false;
		
		JetRptReport report = C(handle);
		
		if ( report != null ) {
			JetObject obj = getObj(handle);
			if ( obj != null ) {
				try {
					Vector v = new Vector();
					v.add(obj);
					RemoveHeadersOrFootersActionBuilder act = new RemoveHeadersOrFootersActionBuilder(report, v);
					act.build().doAction();
					result = true;
				
					//delete handle in handles
					handles.remove(handle);
					//delete handle+cursor in cursers
					destroyHandles((JetRptSection)obj, handle);
				}
				catch (Exception ex) {
					I(ex);
					throw new DesignerErrorException(ex);
				}
			}
		}

		return result;
	}
	
	public String insertField(String handle, String name, String fxString, 
		int fieldType, int summaryType) throws DesignerErrorException 
	{
		clearMsg();
		
		String fHandle = null;
			
		JetRptReport report = C(handle);
		if ( report != null ) {
			JetObject parentObj = getObj(handle);
			if ( parentObj != null ) {		
				// map the field type to the object type of the new field
				int objectType = -1;
				// Several field codes share one object type. 11, 13, 14 and 57 make a field of
				// type 26; 57 also forces summaryType 3. Codes 17..30 and 61 make a system field.
				switch (fieldType) {
					case 10:
						objectType = 37;
						break;
					case 11:
					case 13:
					case 14:
						objectType = 26;
						break;
					case 15:
						objectType = 31;
						break;
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
					case 28:
					case 29:
					case 30:
					case 61:
						objectType = 30;
						break;
					case 57:
						objectType = 26;
						summaryType = 3;
						break;						
				}
								
				CreateFieldActionBuilder create = 
					new CreateFieldActionBuilder(objectType, fxString, name, summaryType);
				Vector v = create.build().doAction();
				JetRptField field = (JetRptField)v.get(0);
				
				if ( objectType == 30 ) {
					// A fieldType of 61 becomes system field type 16. Codes 17..30 become 1..14,
					// for example 17 gives 1 and 30 gives 14.
					if (fieldType == 61) {
						((JetRptSystemField)(Object)field).fieldType.set(new Integer(16));
					} else {
						((JetRptSystemField)(Object)field).fieldType.set(new Integer(fieldType - 17 + 1));
					}	
				}
				
				try {
					InsertOtherObjectActionBuilder insert = 
						new InsertOtherObjectActionBuilder(report, parentObj, field, 
						getDefaultIndex(handle), 0, 0);
					insert.build().doAction();
				
					// Type 10 gets no format. Types 11, 13, 14 and 15 take the data format of
					// their data set. System fields take the format for their code.
					if (fieldType != 10) {
						if (fieldType == 15 || 
							fieldType == 11 ||
							fieldType == 13 ||
							fieldType == 14) {
							convertPixelToUnit(field);
						}
						else {
							if ( objectType == 30 ) {
								((JetRptSystemField)(Object)field).format.set(getSystemFieldFormat(fieldType));	
							}				
						}
					}
					
					fHandle = field.getQualifyName();
					handles.put(fHandle, field);
				}
				catch (Exception ex) {
					I(ex);
					throw new DesignerErrorException(ex);
				}
			}
		}
		
		return fHandle;
	}
	
	public String insertShape(String parentHandle, Shape shape)	
		throws DesignerErrorException 
	{
		clearMsg();
		
		String handle = null;
			
		JetRptReport report = C(parentHandle);
		if ( report != null ) {
			JetObject parentObj = getObj(parentHandle);
			Hashtable parameters = new Hashtable();
			if ( parentObj != null ) {
				int objectType = -1;
				// The casts to RoundBox and Arc rely on the shape type code matching the shape's
				// class. An unknown code sets an error and returns null before anything is
				// created.
				switch (shape.getShapeType()) {
					case 46:
						objectType = 41;
						break;
					case 47:
						objectType = 40;
						break;
					case 48:
						objectType = 43;
						parameters.put("CornerFactor", new Integer(
							columnTotalOnLeft(((RoundBox)shape).getCornerFactor())));
						break;
					case 49:
						objectType = 42;
						break;
					case 50:
						objectType = 39;
						parameters.put("StartAngle", new Integer(((Arc)shape).getStartAngle()));
						parameters.put("ArcAngle", new Integer(((Arc)shape).getArcAngle()));
						break;
					default:
						setError("insertShape(): Illegal shape type: " + shape.getShapeType() + '.');
						return null;
				}
				
				//attach info
				parameters.put("TopAttach", shape.getTopAttach());
				parameters.put("BottomAttach", shape.getBottomAttach());
				// Attach positions go through columnTotalOnLeft, as the corner factor does, before
				// they are passed on.
				parameters.put("TopAttachPosX", new Integer(columnTotalOnLeft(shape.getTopAttachX())));
				parameters.put("TopAttachPosY", new Integer(columnTotalOnLeft(shape.getTopAttachY())));
				parameters.put("BottomAttachPosX", new Integer(columnTotalOnLeft(shape.getBottomAttachX())));
				parameters.put("BottomAttachPosY", new Integer(columnTotalOnLeft(shape.getBottomAttachY())));
				
				CreateOtherObjectActionBuilder create = new CreateOtherObjectActionBuilder(objectType);
				Vector v = create.build().doAction();
				JetRptGeometryObject field = (JetRptGeometryObject)v.get(0);
			
				try {
					InsertShapeActionBuilder insert = new InsertShapeActionBuilder(
						report, parentObj, field, parameters);
					insert.build().doAction();
				
					handle = field.getQualifyName();
					handles.put(handle, field);
				}
				catch (Exception ex) {
					I(ex);
					throw new DesignerErrorException(ex);
				}
			}
		}
		
		return handle;
	}
	
	

	
	/**
	 * 设置报表文件的根
	 * @param path
	 */
	public void setReporthome(String path)
	{
		// Overrides the report home. While this is null, getReporthome falls back to ReportEnv.
		this.SaveNoParseFml = path;
	}

	/**
	 * 得到当前报表模板文件的根目录
	 * @return 如果没有调用过 setReporthome 函数，则返回系统环境变量中的 ReportHome，否则返回
	 * 上次设置过的值
	 */
	public String getReporthome()
	{
		if (SaveNoParseFml != null)
			return SaveNoParseFml;
		else
			return ReportEnv.getReportHome();
	}

	private String SaveNoParseFml;

	public boolean bindDataSet(String handle, String datasetName)
	{
		clearMsg();
		
		boolean ok = false;
		JetRptReport report = C(handle);
		if ( report != null ) {
			JetObject container = getObj(handle);
			if ((Object)container instanceof JetRptDataContainer) {
				JetRptDataSet dataset = report.getReportset().getDataSet(datasetName);
				if (dataset != null) {
					((JetRptDataContainer)(Object)container).dataSet.setObject(dataset);
					((JetRptDataContainer)(Object)container).dataInherit.set(false);
					ok = true;	
				}
				else {
					// Every failure path sets an error message and returns false instead of
					// throwing.
					setError("bindDataSet(): Illegal dataset name: " + datasetName + '.');
				}				
			}
			else{
				setError("bindDataSet(): this object(" + handle +") is not a container.");
			}
		}
		else {
			setError("bindDataSet(): Illegal handle: " + handle + '.');
		}
		
		return ok;
	}


	public String setObject(JetContainable obj)
	{
		String handle = ((JetObject)obj).getQualifyName();
		// Registers the object and its child handles under the object's qualified name. A later
		// object with the same name replaces the entry.
		handles.put(handle, obj);
		
		createHandles(obj, handle);
		
		// QOIV runs only when add has been set.
		if(add!=null){
			QOIV(handle, addDatabase);
		}
		
		return handle;
	}
	
	
	
	
	/**
	 * Creates a chart from the chart information and inserts it into the parent object.
	 *
	 * @param parentHandle
	 * @param chartInfo
	 */
	public String insertChart(String parentHandle, ChartInfo chartInfo) 
		throws DesignerErrorException
	{
		clearMsg();
		
		String handle = null;

		JetRptReport report = C(parentHandle);
		if ( report != null ) {
			JetObject parent = getObj(parentHandle);
			if ( parent != null ) {
				
				CreateChartActionBuilder build = new CreateChartActionBuilder(
						chartInfo.getDefinition(), 
						dataSet(chartInfo.getCategoryGroupInfo()), 
						dataSet(chartInfo.getSeriesGroupInfo()), 
						null, false);
				JetRptChartPlatform chartPlatform = 
					(JetRptChartPlatform)build.build().doAction().get(0);
						
				//-----------------------
				// Chart style
				//-----------------------
				chartPlatform.getPaper().resetDefault(chartPlatform);
				// style inherit
				chartPlatform.styleInherit.set(chartInfo.isStyleInherit());
				
				//-----------------------
				// Chart Legend tab
				//-----------------------
				JetRptChartLegend legend = chartPlatform.getLegend();
				if ( legend != null ) {				
					legend.setEditable();			
					// legend placement(chartLegendInfo/C)
					
					ChartLegendInfo chartLegendInfo = chartInfo.getChartLegendInfo();
					if ( chartLegendInfo != null ) {
						legend.placement.set( convertPixelToCentimeter(chartLegendInfo.C) );
						legend.iNX = -1;
						legend.iNY = -1;
						legend.iNHeight = -1;
						legend.iNWidth = -1;
						if (chartLegendInfo.I!=null && chartLegendInfo.I.length()!=0) {
							legend.setInstName(chartLegendInfo.I);
						}
					}
				}
				
				//------------------------
				// Chart Label
				//------------------------
				ChartLabelInfo chartLabelInfo = chartInfo.getChartLabelInfo();
				// The labels are laid out as fractions of the chart size using integer division.
				// For a 480x320 chart, the head note is 480x20 at the top. The left note starts at
				// y 20 and is 30x280. The footnote starts at y 300 and is 480x20.
				if (chartLabelInfo != null) {
					//-- Header Note
					JetRptChartLabel headNote = new JetRptChartLabel();
					headNote.setEditable();
					headNote.location.set("HeadNote");
					chartPlatform.add(headNote);
					// header note text(Z)
					if (chartLabelInfo != null) {
						// Text and geometry are set only when text is given. The label is still
						// added to the chart when its text is null.
						if (chartLabelInfo.Z != null) {
							headNote.text.set(chartLabelInfo.Z);
							headNote.iNX = 0;
							headNote.iNY = 0;
							headNote.iNWidth = chartPlatform.iNWidth;
							headNote.iNHeight = chartPlatform.iNHeight / 16;
						}
						if (chartLabelInfo.I!=null && chartLabelInfo.I.length()!=0) {
							headNote.setInstName(chartLabelInfo.I);
						}
					}
					
					
					//-- Left Note
					JetRptChartLabel leftNote = new JetRptChartLabel();
					leftNote.setEditable();
					leftNote.location.set("LeftNote");
					chartPlatform.add(leftNote);
					if (chartLabelInfo != null) {
						if (chartLabelInfo.B != null) {
							leftNote.text.set(chartLabelInfo.B);
							leftNote.iNX = 0;
							leftNote.iNY = chartPlatform.iNHeight / 16;
							leftNote.iNWidth = chartPlatform.iNWidth / 16;
							leftNote.iNHeight = chartPlatform.iNHeight * 7 / 8;
						}
						if (chartLabelInfo.C!=null && chartLabelInfo.C.length()!=0) {
							leftNote.setInstName(chartLabelInfo.C);
						}
					}
						
					
					//-- Footnote 
					JetRptChartLabel footnote = new JetRptChartLabel();
					footnote.setEditable();
					footnote.location.set("FootNote");
					chartPlatform.add(footnote);
					if (chartLabelInfo != null) {
						if (chartLabelInfo.F != null) {
							footnote.text.set(chartLabelInfo.F);
							footnote.iNX = 0;
							footnote.iNY = chartPlatform.iNHeight * 15 / 16;
							footnote.iNWidth = chartPlatform.iNWidth;
							footnote.iNHeight = chartPlatform.iNHeight / 16;
						}
						if (chartLabelInfo.D!=null && chartLabelInfo.D.length()!=0) {
							footnote.setInstName(chartLabelInfo.D);
						}
					}
				}
				
				if (chartPlatform != null) {
					try {
						InsertOtherObjectActionBuilder insert = 
							new InsertOtherObjectActionBuilder(report, parent,
							chartPlatform, getDefaultIndex(parentHandle), 0, 0); 
						insert.build().doAction();
							
						convertPixelToUnit(chartPlatform);
						
						handle = chartPlatform.getQualifyName();
						handles.put(handle, chartPlatform);
						createHandles(chartPlatform, handle);
					}
					catch (Exception ex) {
						I(ex);
					}
				}
				else {
					setError("insertChart(): void chart information: " + chartInfo);
				}
			}
			else {
				setError("insertChart(): void parent handle: " + parentHandle);
			}
		}
		else {
			setError("insertChart(): void parent handle: " + parentHandle);
		}
		
		return handle;
	}
	
	
	
	/**
	 * Convert position of chart-legend to its placement name
	 *
	 * @param position	Position of chart-legend
	 */
	private static String convertPixelToCentimeter(int position)
	{
		String pos = null;
		switch (position) {
			case 0:
				pos = "Auto";
				break;
			case 1:
				pos = "Top";
				break;
			case 2:
				pos = "Right";
				break;
			case 3:
				pos = "Bottom";
				break;
			case 4:
				pos = "Left";
				break;
		}
		
		return pos;
	}


	public boolean setStyle(String handle, String method, String styleDecl)
	{
		clearMsg();
		JetObject object = getObj(handle);
		if (object == null || !(object instanceof JetRptReport)) { 
			setError("setStyle("+handle+", " + method + ", " + styleDecl + "\"): Illegal report handle: " + 
			handle + '.');
			return false;
		}
		
		JetRptReport report = (JetRptReport)getObj(handle);
		JetRptView view = null;
		// A null or empty method name means the report's current view.
		if (method == null || method.length() == 0) {
			view = report.getCurrentViewObject();
		}
		else {
			view = report.getViewObject(method);
		}
		
		if (view == null) {
			setError("setStyle("+handle+", " + method + ", " + styleDecl + "\"): Illegal view name " + 
				method + '.');
			return false;
		}
		
		try {
			SetCSSORStyleGroupBuilder build = new SetCSSORStyleGroupBuilder(report, view, styleDecl);
			build.build().doAction();
			return true;
		}
		catch (Exception ex) {
			I(ex);
		}
		
		return false;
	}

	public boolean setStyle(String reportHandle, 
							String[] handleArray, 
							String style,
							boolean fromAPI) 
	{
		clearMsg();
		JetObject object = getObj(reportHandle);
		if (object == null || !(object instanceof JetRptReport)) { 
			setError("setStyle(): Illegal report handle: " + 
			reportHandle + '.');
			return false;
		}
		
		JetRptReport report = (JetRptReport)getObj(reportHandle);
		Vector objList = new Vector();
		String warning = "setStyle warning:\n";
		// Handles that resolve to no object are skipped. If none resolve, no style is applied and
		// false is returned.
		for (int i = 0; i < handleArray.length; i++) {
			JetObject obj = getObj(handleArray[i]);
			if (obj != null) {
				objList.add(obj);
			} else {
				warning += "void handle :" + handleArray[i] + ".\n";
			}
		}
						
		if( objList.size() > 0 ) {
			try {
				ApplyCSSStyleActionBuilder action = 
					new ApplyCSSStyleActionBuilder(report, objList, style, fromAPI);
				action.build().doAction();
				return true;
			}
			catch (JCSSException jcsse ) {
				I( jcsse );
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the report that holds the object of this handle, or null when the handle is unknown.
	 */
	JetRptReport C(String handle) {
		JetObject jets = getObj(handle);
		
		if (jets != null) {
			return JetRptReport.getReport(jets);
		}
		else {
			return null;
		}
	}

	JetRptReportPanel B(String handle){
		JetObject jets = getObj(handle);
		
		if (jets != null) {
			return JetRptReportPanel.getReportPanel(jets);
		}
		else {
			return null;
		}		
	}
	
	
	/**
	 * Find the section object that contains the object of the given handle
	 * 
	 * @param handle	Qualify-name of object
	 * 
	 * @return			The enclosing section object, or null if there is none
	 */
	JetRptSectionObject convertPixelToInch(String handle)
	{
		JetObject targetObject = getObj(handle);
		
		JetObject sectionObject = null;
		// get  section-object in which target-object is located
		while (targetObject != null) {
			if (targetObject instanceof JetRptSectionObject) {
				sectionObject = targetObject;
				break;
			}
			targetObject = (JetObject)targetObject.getParent();
		}
		
		if ( !(sectionObject instanceof JetRptSectionObject) )
			return null;
		
		return (JetRptSectionObject)sectionObject;
	}
	
	
	/**
	 * 设置 JetRptObject 的数据格式
	 * @param handle
	 * @return
	 */	
	public boolean setDefaultFormat(String handle) {	
		// The cast comes before the null check, so a handle whose object is not a JetRptObject
		// throws ClassCastException.
		JetRptObject jetRptObject = (JetRptObject)getObj(handle);
		if (jetRptObject != null) {
			DataSet dataset = ReportTools.getDataSet(jetRptObject);
			if( dataset != null ){
				ObjectLogicFactory.getDataSetLogic().setDataFormat(dataset, jetRptObject);
				return true;
			}
		}  
		return false;
	}

	/**
	 * Apply the data format of the object's data set to the object
	 * 
	 * @param jetRptObject
	 */
	private boolean convertPixelToUnit(JetRptObject jetRptObject)
	{
		{
			DataSet dataset = ReportTools.getDataSet(jetRptObject);
			if( dataset != null ){
				ObjectLogicFactory.getDataSetLogic().setDataFormat(dataset, jetRptObject);
				return true;
			}
		}

		return false;
	}
	
	/**
	 * 
	 * @return data source name of the object's data set
	 */
	private String convertUnitToCentimeter(String handle)
	{
		JetRptReport jr = C(handle);
		// Stays empty when no report, data set or panel data source is found.
		String dsn = "";

		if ( jr !=null )
		{
			if ( jr instanceof JetRptReport )
			{
				DataSet dataset = ReportTools.getDataSet((JetRptObject)getObj(handle));
				if( dataset != null ){
					dsn = dataset.getDataSourceName();
				}
			}
			else if ((Object)jr instanceof JetRptReportPanel )
			{
				dsn = ((JetRptReportPanel)(Object)jr).getDataSource().sourceName.get();
			}
		}
		else{
			// With no enclosing report, the data source of the enclosing report panel is used
			// instead.
			JetRptReportPanel ji = B(handle);
			if ( ji instanceof JetRptReportPanel )
			{
				dsn = ((JetRptReportPanel)ji).getDataSource().sourceName.get();
			}			
		}
	
		 return dsn;

	}


	/**
	 * Only a top-level report panel (no parent) or a report set is saved. Any other handle saves
	 * nothing but still returns true. Any exception is logged and gives false.
	 */
	public boolean saveSelfContainedReport(String handle, String filename, String path) throws IOException, WriteFailureException, FMLFileException, ReadFailureException, UniverseFileException{
		try {
			JetRptObject obj = (JetRptObject)handles.get(handle);
			if (obj instanceof JetRptReportPanel && obj.getParent() == null || obj instanceof JetRptReportSet) {
				if (obj instanceof JetRptReportPanel) {
					JetRptReportPanel rp = (JetRptReportPanel)obj;
					int level = rp.key.get();
					// beforeSave may change the key level. When it does, the panel is set to level
					// 2 and a UserException from that is ignored.
					rp.beforeSave();
					if (level != rp.key.get()) {
						try {
							rp.setLevel(2);
						} catch (UserException e) {
						}
					}
					// From here obj is the upgraded object. It is cast to JetRptReportSet below,
					// so the upgrade must yield a report set.
					obj = UpgradeUtil.upgradeRpt(rp);
				}
				((JetRptReportSet)obj).setBoundUniverse(this.catapi.S);
				// A separator is appended if missing. For example, filename "out" gives
				// "out/<report handle>.clx" on a "/" file system.
				if (!filename.endsWith(File.separator)) filename += File.separatorChar;
				ReportLoader.save(obj, "", filename + getReportHandle(path) + ".clx");
			}
		} catch (Exception e) {
			I(e);
			return false;
		}

		return true;
	}
}
