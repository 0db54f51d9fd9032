/*
 * Drives a filter-selection dialog for one cube (business view) in the DHTML web UI. The
 * constructor reads the "frome_ui" mode and the event parameters, then loads the predefined
 * filters into filterObjects. In server_new and dhtml_new mode it loads them from a Designer
 * catalog, and in dhtml_edit and dhtml_adhoc mode from the service data source by report set id.
 * getUIPreDefinedFilters wraps those filters between a fixed "No Filter" row and a "User Defined"
 * row, and selectedPreDefinedIndex points into that list. process() handles the client events that
 * change the selection, open the condition editor or close the dialog. getColumnList,
 * getResourceTree and getValueList supply the column data that the editor scenes need.
 */
package jet.web.dhtml.scene.bcfilter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import jet.api.APITools;
import jet.api.BLFilterInformation;
import jet.api.BLNodeInformation;
import jet.api.Designer;
import jet.api.ParameterInfo;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.rptservice.design.ResourceListInfo;
import jet.rptservice.design.ResourceNameInfo;
import jet.util.expression.ExpressionUtil;
import jet.web.dhtml.DHTMLRptSet;
import jet.web.dhtml.DHTMLRptSheet;
import jet.web.dhtml.DHTMLService;
import jet.web.dhtml.DHTMLSession;
import jet.web.dhtml.DHTMLUtil;
import jet.web.dhtml.DToolkit;
import jet.web.dhtml.WebActLogic;
import jet.web.dhtml.scene.Event;
import jet.web.dhtml.scene.UIScene;
import jet.web.dhtml.scene.UISceneContainer;

public class BCFilterScene extends UIScene
{
	/**
	 * Unescaped "ds" parameter. Used for parameter and special-field handles and for the
	 * expression factory outside edit and adhoc mode.
	 */
	private String dataSource;
	
    /**
     * Cube whose filters and columns are shown. process compares it with the incoming "bv" or
     * "query" parameter to decide whether to reload.
     */
    String cubeName;
    
    /**
     * When non-null, shown as the title name instead of the last dotted segment of cubeName.
     */
    String query;
    
    String comp;
    
    String newRptSet;
    
    String newWindow;
	
	String fromUi ;
	
	/**
	 * Set only in server_new and dhtml_new mode. Its exit() is called before it is replaced and in
	 * myDestroy.
	 */
	Designer designer = null;
	
	DHTMLService service = null;
	
	/**
	 * Walks the category tree depth-first. It recurses into every child category before adding the
	 * dimension handles and detail handles of root itself, so the handles of nested categories
	 * come first. Example: root has dimension d0 and category C, and C holds dimension d1; the
	 * result is [d1, d0]. Measure handles are not collected. The same vector is threaded through
	 * the recursion, and a null argument starts a new one.
	 */
	private Vector  collectHandles(Vector result,String root)
	{
		if(result == null)
			result = new Vector();
		String [] blCategoryHandles = designer.getCatalogAPI().getBLCategoryHandles(root,userName);
		for(int i=0;i<blCategoryHandles.length;i++)
		{
			result = collectHandles(result,blCategoryHandles[i]);
		}
		
		String dms[] = APITools.getBLDimensionHandlesByUser(designer.getCatalogAPI(),root, userName);
				
		// A null handle array from APITools adds nothing.
		for(int i=0;dms!=null&&i<dms.length;i++)
		{
			result.add(dms[i]);
		}
		
		String dl[] = APITools.getBLDetailHandlesByUser(designer.getCatalogAPI(),root, userName);
		
		for(int i=0;dl!=null&&i<dl.length;i++)
		{
			result.add(dl[i]);
		}
		
		return result;
	}
	
	/**
	 * Handle cache for the new modes. process clears it when the cube changes.
	 */
	private Vector allAvailableColumnNames;
	
	/**
	 * Cached column rows of six strings: name, display name, SQL type as a decimal string, default
	 * input format, handle or column name, and "formula" or "". Stays until process resets it to
	 * null.
	 */
	private String [][] columnList;
	
    /**
     * True only for the integer, floating and decimal JDBC type codes. BIT, BOOLEAN, character,
     * date and time codes give false.
     */
    public static boolean getIsNumberType(int dataType)
	{
		switch(dataType)
		{
		case Types.TINYINT:
		case Types.BIGINT: 
		case Types.INTEGER: 
		case Types.SMALLINT: 
		case Types.FLOAT: 
		case Types.REAL: 
		case Types.DOUBLE: 
		case Types.NUMERIC:
		case Types.DECIMAL:
			return true;
		default:
			return false;
		}
	}
	 
	/**
	 * Maps a JDBC type code to the pattern shown as the expected input. Every branch assigns a
	 * non-null value, so callers always get a string. Example: Types.DECIMAL gives "####.00",
	 * Types.TIMESTAMP gives "MM/dd/yyyy hh:mm:ss a", and an unlisted code falls to the character
	 * placeholder.
	 */
	public static String getDefaultInputFormat(int dataType)
	{
		String ret = "XXXXXXXXX...";
		String style = null;
		switch(dataType)
		{
		case Types.TINYINT: 
		case Types.BIGINT: 
		case Types.INTEGER: 
		case Types.SMALLINT: 
			ret = "#####";
			break;
		case Types.FLOAT: 
		case Types.REAL: 
		case Types.DOUBLE: 
		case Types.NUMERIC:
		case Types.DECIMAL:
			ret="####.00";
			break;
		case Types.BIT: 
		case Types.BOOLEAN:
			ret = "True/False";
			break;
		case Types.DATE: 
			ret = "MM/dd/yyyy";
			break;
		case Types.TIME: 
			ret = "hh:mm a";
			break;
		case Types.TIMESTAMP:
			ret = "MM/dd/yyyy hh:mm:ss a";
			break;
		case Types.CHAR: 
		case Types.VARCHAR:
			ret = "XXXXXXXXX...";
			break;
		default:
			ret = "XXXXXXXXX...";
			break;
		}
		return ret;
	}

	/**
	 * Builds the column list once and returns the cached array afterwards. In the new modes the
	 * rows come from catalog handles and their BLNodeInformation. Otherwise they come from the
	 * service's resource list (dimensions, details, measures) and, for RSD reports, are limited to
	 * allowedColumns.
	 */
	public String[][] getColumnList() throws Exception {
		if(fromUi.equals("server_new") || fromUi.equals("dhtml_new"))
		{
			if(columnList == null)
			{
				// Handles are collected once per cube, because this field is reset only together
				// with columnList.
				if(allAvailableColumnNames == null)
					allAvailableColumnNames = collectHandles(null, cubeName);
				int count = allAvailableColumnNames.size();
				Vector vt = new Vector();
				for(int i=0;i<count;i++)
				{
					String handle = (String)allAvailableColumnNames.get(i);
					BLNodeInformation nodeinfo = designer.getCatalogAPI().getBLNodeInformation(handle);
					String[] row = new String[6];
					// With no node information, the raw handle stands in for the name, display
					// name and type, and the format and formula flag stay empty.
					row[0] = nodeinfo == null ? handle : nodeinfo.getName();
					row[1] = nodeinfo == null ? handle : nodeinfo.getDisplayName();
					row[2] = nodeinfo == null ? handle : "" + nodeinfo.getSqlType();
					String inputFormat = nodeinfo == null ? null : getDefaultInputFormat(nodeinfo.getSqlType());
					row[3] = nodeinfo == null ? "" : "" + (inputFormat !=null? inputFormat: "");
					row[4] = handle;
					row[5] = nodeinfo == null ? "" : nodeinfo.isFormula() ? "formula" : "";
					vt.add(row);
				}
				columnList = new String[vt.size()][5];
				for(int i=0;i<vt.size();i++)
				{
					columnList[i] = (String [])vt.get(i);
				}
			}
		}
		else
		{
			if(columnList == null)
			{
				//先获取所有的列
				ResourceListInfo info = service.ds.getAvailableRscNames(rptSetId, cubeName);
				// True only in dhtml_edit mode for an RSD report set that is not refreshed in
				// full.
				if(useRsdColumns)
				{
					if(this.allowedColumns == null)
					{
						// No known allowed columns gives a list with zero rows, not the full list.
						columnList = new String[0][5];
					}
					else
					{	
							Vector list = toVector(info);
							// Walks backwards so that each removal never shifts an index not yet
							// visited. Example: for [a,b,c], removing index 2 and then 1 leaves
							// index 0 valid.
							for(int i=list.size()-1;i>=0;i--)
							{
								ResourceNameInfo ni = (ResourceNameInfo)list.get(i);
								String blcol = ni == null ? "" : ni.getBlColumnName();
								// A row is kept only when its BL column name appears in
								// allowedColumns.
								int idx = DHTMLUtil.indexOf(allowedColumns, blcol);
								if(idx == -1)
								{
									list.remove(i);
								}
							}
						
							String[][] col = new String[list.size()][6];
							for (int i = 0; i < col.length; i++) {
								ResourceNameInfo resNameInfo = (ResourceNameInfo)list.get(i);
								col[i][0] = (resNameInfo == null) ? "" : resNameInfo.getBlColumnName();
								col[i][1] = (resNameInfo == null) ? "" : resNameInfo.getBlDisplayName();
								col[i][2] = (resNameInfo == null) ? "" : ""+resNameInfo.getSqlType();
								String inputFormat = getDefaultInputFormat(resNameInfo.getSqlType());
								col[i][3] = (resNameInfo == null) ? "" :  ""+(inputFormat != null ? inputFormat : ""); 
								// The resource list has no separate handle, so the fifth column
								// repeats the BL column name.
								col[i][4] = (resNameInfo == null) ? "" : resNameInfo.getBlColumnName();
								col[i][5] = (resNameInfo == null) ? "" : resNameInfo.isBasedOnFormula() ? "formula" : "";
							}
							columnList = col;
					}
				}
				else
				{
					Vector list = toVector(info);
					String[][] col = new String[list.size()][6];
					for (int i = 0; i < col.length; i++) {
						ResourceNameInfo resNameInfo = (ResourceNameInfo)list.get(i);
						col[i][0] = (resNameInfo == null) ? "" : resNameInfo.getBlColumnName();
						col[i][1] = (resNameInfo == null) ? "" : resNameInfo.getBlDisplayName();
						col[i][2] = (resNameInfo == null) ? "" : ""+resNameInfo.getSqlType();
						String inputFormat = getDefaultInputFormat(resNameInfo.getSqlType());
						col[i][3] = (resNameInfo == null) ? "" : ""+(inputFormat != null ? inputFormat : "");
						col[i][4] = (resNameInfo == null) ? "" : resNameInfo.getBlColumnName();
						col[i][5] = (resNameInfo == null) ? "" : resNameInfo.isBasedOnFormula() ? "formula" : "";
					}
					columnList = col;
				}
			}
		}
		return  columnList;
	} 
	
    /**
     * Concatenates dimensions, detail infos and measures in that order, skipping any null vector.
     * Parameters and special fields are not included.
     */
    private Vector toVector(ResourceListInfo list) {
    	Vector v = new Vector();
    	Vector v1 = list.getDimensions();
    	if(v1 != null)v.addAll(v1);
    	Vector v2 = list.getDetailInfos();
    	if(v2 != null)v.addAll(v2);
    	Vector v3 = list.getMeasures();
    	if(v3 != null)v.addAll(v3);
		return v;
	}

	/**
	 * Emits one XML group for a category: 0 dimensions, 1 details, 2 measures, 3 parameters, 4
	 * special fields. In edit and adhoc mode the children come from the service's resource list
	 * for the node. Otherwise they come from the catalog through APITools. A category with no
	 * children returns an empty string, so no empty group appears in the tree.
	 */
	private String buildTreeNodes(String NodeHandle,String contextpath,int nodeInfo) throws Exception
	{
		String[] columnHandles = null;
		String title="";
		// contractImg is the group header icon. expandImg starts as the path and gets the
		// category's child icon file name appended in the switch.
		String contractImg=contextpath+"catalognode"+".gif", expandImg=contextpath;
		
		String type = "";
		boolean getFromDS = isEditOrAdhoc();
		ResourceListInfo rsdInfo = null;
		if(getFromDS){
				rsdInfo = service.ds.getAvailableRscNames(rptSetId, cubeName, NodeHandle);
		}
		Vector  vt = null;
		switch(nodeInfo)
		{
			case 0:
				if(getFromDS){
					vt = rsdInfo!=null ? rsdInfo.getDimensions() : null;
				}else{
					columnHandles =APITools.getBLDimensionHandlesByUser(designer.getCatalogAPI(),cubeName,NodeHandle, userName);
				}
					
				contractImg=contextpath+"catalognode"+".gif";
				expandImg+="dimension.gif";
				title="Dimensions";
				type = "cubeelement";
   		    	break;
			case 1:
				if(getFromDS){
					vt = rsdInfo!=null ? rsdInfo.getDetailInfos() : null;
				}else{
					columnHandles =APITools.getBLDetailHandlesByUser(designer.getCatalogAPI(),cubeName,NodeHandle,userName);
				}	
				contractImg=contextpath+"catalognode"+".gif";
				expandImg+="detail.gif";
				title="Detail Information";
				type = "cubeelement";
				break;
			case 2:
				if(getFromDS){
					vt = rsdInfo!=null ? rsdInfo.getMeasures() : null;
				}else{
					columnHandles =APITools.getBLMeasureHandlesByUser(designer.getCatalogAPI(),cubeName,NodeHandle,userName);
				}
				contractImg=contextpath+"catalognode"+".gif";
				expandImg+="measure.gif";
				title="Measures";
				type = "cubeelement";
				break;				
			case 3:
				if(getFromDS){
					vt = rsdInfo!=null ? rsdInfo.getParameters() : null;
				}else{
			    	// Parameter and special-field handles are looked up by dataSource, while the
			    	// other categories use cubeName.
			    	columnHandles =APITools.getParameterHandles(designer.getCatalogAPI(),dataSource,NodeHandle);
				}
			    	contractImg=contextpath+"parameter"+".gif";
			    	expandImg+="parameter.gif";
			    	title="Parameters";
			    	type = "parameter";
			    	break;
			case 4:
				if(getFromDS){
					vt = rsdInfo!=null ? rsdInfo.getSpecialFiedls() : null;
				}else{
				    columnHandles =APITools.getSpecialFields(designer.getCatalogAPI(),dataSource,NodeHandle);
				}
				    contractImg=contextpath+"specialfields"+".gif";
				    expandImg+="specialfields.gif";
				    title="Special Fields";
				    type = "special";
			}

		StringBuffer buf = new StringBuffer();
		
		// The header is opened only when there are children; the closing tag at the end of the
		// method matches it.
		if((columnHandles != null && columnHandles.length>0)||(vt!=null && vt.size()>0))
		{
			buf.append("\r\n<jTreeNode  contractImg='").append(contractImg)
			.append("' expandImg='").append(contractImg)
			.append("' value=\"").append(DHTMLUtil.toHtmlString(title))
			.append("\" text=\"").append(DHTMLUtil.toHtmlString(title))
			.append("\" tip=\"").append(DHTMLUtil.toHtmlString(""))
			.append("\">");
			
		}
		else
			return buf.toString();
			
		if(getFromDS){
			for(int j=0;j<vt.size();j++)
			{
				ResourceNameInfo info = (ResourceNameInfo)vt.get(j);
				String name = "";
				String content = "";
				switch(nodeInfo)
				{

					case 0:
					case 1:
					case 2:
						name = info.getBlColumnName();
						content = info.getBlDisplayName();
						break;
					case 3:
						name = info.getMappingName();
						content = info.getMappingName();
						break;
					case 4:
						name = info.getName();
						content = info.getName();
						// A special field named username, in any case, switches expandImg to its
						// own icon.
						if(name.equalsIgnoreCase("username"))
						{
							expandImg = contextpath + "username.gif";
						}
						break;

				}
				// For RSD reports only names listed in allowedColumns become nodes; other reports
				// show every entry.
				if(!useRsdColumns || DHTMLUtil.indexOf(allowedColumns, name) != -1)
				{
					buf.append("\r\n<jTreeNode  contractImg='").append(expandImg)
						.append("' expandImg='").append(expandImg)
						.append("' value=\"").append(DHTMLUtil.toHtmlString(name))
						.append("\" text=\"").append(DHTMLUtil.toHtmlString(content))
						.append("\" tip=\"").append(DHTMLUtil.toHtmlString(""))
						.append("\">");
					// value_type tells the client whether the node is a cube element, a parameter
					// or a special field.
					buf.append("\r\n<value_type>").append(type)
						.append("</value_type>");
					buf.append("\r\n</jTreeNode>");
				}
			}
		}else{
			// The catalog path applies no allowedColumns filtering.
			for(int j=0;j<columnHandles.length;j++)
			{
				ParameterInfo info = null;
				BLNodeInformation nodeInfoObj = null;
				String name ="";
				String content="";
				switch(nodeInfo)
				{
					case 0:
					case 1:
					case 2:
						 nodeInfoObj = designer.getCatalogAPI().getBLNodeInformation(columnHandles[j]);
						name = nodeInfoObj.getName();
						content = nodeInfoObj.getDisplayName();
						break;
					case 3:
						 info = designer.getCatalogAPI().getParameterInfo(columnHandles[j]);
						name = info.getName();
						content = info.getName();
						break;
					case 4:
						name = columnHandles[j];
						content = columnHandles[j];
						if(name.equalsIgnoreCase("username"))
						{
							expandImg = contextpath + "username.gif";
						}
						break;
				}
				buf.append("\r\n<jTreeNode  contractImg='").append(expandImg)
					.append("' expandImg='").append(expandImg)
					.append("' value=\"").append(DHTMLUtil.toHtmlString(name))
					.append("\" text=\"").append(DHTMLUtil.toHtmlString(content))
					.append("\" tip=\"").append(DHTMLUtil.toHtmlString(""))
					.append("\">");
				buf.append("\r\n<value_type>").append(type)
					.append("</value_type>");
				buf.append("\r\n</jTreeNode>");
			}
		}
		buf.append("\r\n</jTreeNode>");
		return buf.toString();
	}
	
	/**
	 * Returns the resource tree as UTF-8 XML bytes. In the four known modes a "Cube Element" node
	 * wraps the dimension and detail groups, and the parameter and special-field groups follow as
	 * its siblings; measures are not requested. Any other mode yields an empty jTree element. root
	 * is passed to each group as the node handle.
	 */
	public byte[] getResourceTree(String root,String dhtmlPath) throws Exception
	{
		String dhtmlRealPath = service.getDHTMLConfig().getDHTMLSkinImagePath(getSessionId(), rptSetId);
		ByteArrayOutputStream bao = new ByteArrayOutputStream(1024);
		// The writer encodes as UTF-8 to match the XML declaration. Closing it before toByteArray
		// flushes the buffered characters into bao.
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(bao, "UTF-8"));
		pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		StringBuffer buf = new StringBuffer();
		buf.append("\r\n<jTree enableDrag='false' expandLevel='3' resourcePath='").append(dhtmlRealPath).append("'>");
		String dstsTreeTitle = WebActLogic.getMsgFactory(this.getSessionId(),rptSetId,service).getMessage("31012360");
		if((fromUi.equals("server_new") || fromUi.equals("dhtml_new")) 
				|| fromUi.equals("dhtml_adhoc") || fromUi.equals("dhtml_edit")){
			String expandImg = dhtmlRealPath + "bussdata" + ".gif";
			buf.append("\r\n<jTreeNode  contractImg='").append(expandImg)
				.append("' expandImg='").append(expandImg)
				.append("' value=\"").append(DHTMLUtil.toHtmlString("Cube Element"))
				.append("\" text=\"").append(DHTMLUtil.toHtmlString(dstsTreeTitle))
				.append("\" tip=\"").append(DHTMLUtil.toHtmlString(""))
				.append("\">");
			buf.append(buildTreeNodes(root,dhtmlRealPath,0));
			buf.append(buildTreeNodes(root,dhtmlRealPath,1));
			buf.append("\r\n</jTreeNode>");
			buf.append(buildTreeNodes(root,dhtmlRealPath,3));
			buf.append(buildTreeNodes(root,dhtmlRealPath,4));
		}
		buf.append("\r\n</jTree>");
		pw.print(buf.toString());		
		pw.close();
		return bao.toByteArray();
	}

	/**
	 * True for the modes that read data through service.ds by report set id instead of a Designer.
	 */
	private boolean isEditOrAdhoc(){
		return fromUi.equals("dhtml_edit") || fromUi.equals("dhtml_adhoc");
	}
	
	/**
	 * Fetches the values of one column, formatted with the default input format of valueType. Only
	 * the first vector of the returned array is used; a null or empty array gives null. Because
	 * getDefaultInputFormat never returns null, the new modes always take the overload with a
	 * format.
	 */
	public Vector getValueList(String BLHandle, int valueType) throws Exception
	{
			
		BLNodeInformation nodeinfo = null;
		String inputFormat = getDefaultInputFormat(valueType);
		Vector[] valuelistArray = null;
		if(isEditOrAdhoc()){
			valuelistArray = service.ds.getValueList(rptSetId, cubeName, BLHandle,true,inputFormat);
			
		}else{
			if(inputFormat!=null)
				valuelistArray=APITools.getValues(designer.getCatalogAPI(), cubeName, BLHandle,inputFormat);
			else
				valuelistArray = APITools.getValues(designer.getCatalogAPI(),cubeName,BLHandle);
		}
		if(valuelistArray!=null && valuelistArray.length>0)
			return valuelistArray[0];
		else 
		    return null;
	}


	/**
	 * Turns filterObjects into rows of escaped display name, HTML-encoded description and raw
	 * name. The raw name is what the selection code matches on. Returns null for an unknown mode
	 * and an empty array when no filters are loaded. Entries of neither filter type get empty
	 * strings. Nothing is cached, so each call builds a new array.
	 */
	private String[][] loadFilterRows() throws Exception{
		if(!(fromUi.equals("server_new") || fromUi.equals("dhtml_new")) 
				&& !fromUi.equals("dhtml_edit") && !fromUi.equals("dhtml_adhoc")){
			return null;
		}
		String [][] row = null;
		if(filterObjects != null){
			row = new String[filterObjects.length][3];
			for (int i = 0; i < filterObjects.length; i++) {
				Object item = filterObjects[i];
				String displayName = "";
				String description = "";
				String name = "";
				
				if(item != null && item instanceof IExpressionInfo){
					IExpressionInfo orgItem = (IExpressionInfo)item;
					displayName = orgItem.getDisplayName();
					description = orgItem.getDescription();
					name = orgItem.getName();
				}else if(item != null && item instanceof BLFilterInformation){
					BLFilterInformation orgItem = (BLFilterInformation)item;
					displayName = orgItem.getDisplayName();
					description = orgItem.getDescription();
					name = orgItem.getName();
				}
				row[i][0] = DHTMLUtil.escape(displayName);
				row[i][1] = DHTMLUtil.toHtmlString((description == null) ? "" : description);
				row[i][2] = name;
			}
		}else{
			row = new String[0][];
		}
		return row;
	}

	/**
	 * Example: cubeName "a.b.Orders" gives "Orders". A name with no dot is returned whole, because
	 * lastIndexOf gives -1 and the substring then starts at 0.
	 */
	private String getDisplayCubeName(){
		if(query != null){
			return query;
		}else{
			return cubeName.substring(cubeName.lastIndexOf('.') + 1);
		}
	}
	
	public Hashtable toHashtable() throws Exception
	{
		return toHashtable(null);
	}
	
	/**
	 * Builds the model rendered by main.jsp: component rows, selected indexes, the filter rows and
	 * a localized title with the cube name. When filterChanged is set, any given message is
	 * replaced by the catalog-change prompt and messageType is added. message and sceneid are put
	 * only when a message exists.
	 */
	public Hashtable toHashtable(String message) throws Exception
	{
		Hashtable ht = new Hashtable();
		
		String displayName = getDisplayCubeName();
		ht.put("eventid",this.getId());
		// filterRows is set to an empty array in the constructor.
		ht.put("can_edit_component", filterRows);
		ht.put("selected_component_index", String.valueOf( selectedComponentIndex));
		ht.put("pre_defined_filters", getUIPreDefinedFilters());
		ht.put("selected_pre_defined_filters_index", String.valueOf( selectedPreDefinedIndex));
		String bcTitle = WebActLogic.getMsgFactory(super.getSessionId(),rptSetId,service).getMessage("31012354", new String[]{displayName});
		ht.put("bcTitle",bcTitle);
		ht.put("targeturi", "scene/bcfilter/action/main.jsp");
		
		if(filterChanged)
		{
			message = "The Business Cub '" + displayName + "' has changed since this report was run,would you like to apply the changes now?";
			ht.put("messageType", "promptCatalogChange"); 
		}
		
		if(message != null){
			ht.put("message", message);
			ht.put("sceneid", this.getId());
		}
		
		return ht;
	}
	

	/**
	 * Reads "frome_ui" and fills the fields for that mode. server_new derives the catalog from the
	 * user name and "jrs.catalog". dhtml_new takes the catalog name from the report set found by
	 * id. dhtml_edit also reselects the report's saved pre-filter and checks whether it changed.
	 * dhtml_adhoc loads the filters for the unescaped query.
	 */
	public BCFilterScene(UISceneContainer sceneContainer,Event event) throws Exception
	{
		super(sceneContainer);
		service = DHTMLService.getInstance();
		filterRows = new String[0][];
		// -1 means no component is selected.
		selectedComponentIndex = -1;
		fromUi = (String)event.getParameter("frome_ui");
		if(fromUi.equals("server_new"))
		{
			dataSource = (String) event.getParameter("ds");
            dataSource = DHTMLUtil.unescape(dataSource);
            
            cubeName = (String) event.getParameter("bv");
            cubeName = DHTMLUtil.unescape(cubeName);
            
            query = (String) event.getParameter("query");
           
            comp = (String) event.getParameter("comp");
            
            newRptSet = (String) event.getParameter("newRptSet");
            
            newWindow = (String) event.getParameter("newWindow");
            
            String jrsCatalog = (String) event.getParameter("jrs.catalog");
            
            userName = (String)event.getParameter("username");
            
         	// Catalog name is derived from the user name and the "jrs.catalog" parameter.
         	String catalogName = DHTMLUtil.getCatalogName(userName, jrsCatalog);
			designer = DHTMLService.getDesigner(catalogName);
			selectedPreDefinedIndex = 0;
			
			//加载Filter。
			filterObjects = designer.getCatalogAPI().getBLFilterInfos(this.cubeName);
		}else if(fromUi.equals("dhtml_new")){
			dataSource = (String) event.getParameter("ds");
            dataSource = DHTMLUtil.unescape(dataSource);
           
            comp = (String) event.getParameter("comp");
            
            newRptSet = (String) event.getParameter("newRptSet");
            
            newWindow = (String) event.getParameter("newWindow");
            
            String bvName = (String) event.getParameter("bv");
            bvName = DHTMLUtil.unescape(bvName);
            
            userName = (String)event.getParameter("username");
            
            cubeName = bvName;
            
            query = (String) event.getParameter("query");
            
            DHTMLRptSet rptset = null;
            rptset = (DHTMLRptSet)event.getParameter("rptset");
         	String catalogName = DHTMLService.getInstance().ds.getReportSetById(rptset.getRptSetId()).getCatalogName();
			designer = DHTMLService.getDesigner(catalogName);
			selectedPreDefinedIndex = 0;
			
			//加载Filter。
			filterObjects = designer.getCatalogAPI().getBLFilterInfos(this.cubeName);
		}else if(fromUi.equals("dhtml_edit")) //如果是编辑状态
		{
			DHTMLSession session = (DHTMLSession)event.getParameter("session");
			DHTMLRptSet rptset = (DHTMLRptSet) event.getParameter("rptset");
			DHTMLRptSheet rptsheet = (DHTMLRptSheet) event.getParameter("rptsheet");
			preFilterName = null;
			this.component = (String) event.getParameter("component");
			
			rawQuery = (String) event.getParameter("query");
			// In edit mode the query is optional; without it cubeName stays unset.
			if(rawQuery != null)
			{
				rawQuery = DHTMLUtil.unescape(rawQuery);
				cubeName = rawQuery;
			}
			
			dsId = (String) event.getParameter("dsid");
			// The sub-report key comes from "dsid" when present. Otherwise it comes from the
			// "subReportKey" parameter, with an empty value treated as null.
			if(dsId!=null)
				subReportKey = DToolkit.getSubReportKey(rptsheet, dsId);
			else{
				String subReport = (String) event.getParameter("subReportKey");
				if(subReport!=null &&!subReport.equals("") )
					subReportKey = subReport;
				else
					subReportKey = null;
			}
				
			rptSetId = rptset.getRptSetId();
			
			rptId = rptsheet.getRptId();
			useRsdColumns = rptset.isRsdFile() && !rptset.isRefreshAll();
			if(useRsdColumns){
				String tableName = service.ds.getDataSetName(rptSetId, rptId,subReportKey, component);
				// With no data set name, allowedColumns stays null and getColumnList returns no
				// rows.
				if(tableName!=null)
					this.allowedColumns = service.ds.getAllAvailableBLColNamesForRsd(rptSetId, rptId, subReportKey, tableName);
			}
			IExpressionInfo filterInfo = service.ds.getPreFilter(rptSetId, rptId, component, subReportKey);
			if(filterInfo != null)
			{
				if(useRsdColumns){
					// For RSD reports the saved filter is renamed so it maps to the User Defined
					// row. filterObjects is not loaded in that case, so no predefined filters are
					// offered.
					filterInfo.setName("User Defined");
				}
				preFilterName = filterInfo.getName();
				selectedFilterInfo = filterInfo;
			}
			if(!useRsdColumns){
				filterObjects = service.ds.getAllPreFilterInfo(rptSetId, cubeName);
			}
			selectedPreDefinedIndex = 0;
			if(preFilterName != null){
				if(preFilterName.equals("User Defined")){
					// The User Defined row is last, so its index is length - 1, and the saved
					// expression becomes the user-defined one.
					selectedPreDefinedIndex = getUIPreDefinedFilters().length - 1;
					userDefinedExpression = filterInfo.getIExp();
				}else{
					// Finds the row whose name matches the saved filter and selects index i + 1,
					// because row 0 is No Filter. Example: a match at row 2 selects index 3. If
					// the saved expression text differs from the catalog's current one,
					// filterChanged makes toHashtable prompt the user.
					if(loadFilterRows() != null){
						for(int i=0; i<loadFilterRows().length; i++){
							if(loadFilterRows()[i][2].equals(preFilterName)){
								
								IExpression exp = null;
								Object obj = filterObjects[i];
								if(obj instanceof IExpressionInfo){
									exp = ((IExpressionInfo)obj).getIExp();
								}else{
									exp = ((BLFilterInformation)obj).getIExpression();
								}
								if(!filterInfo.getIExp().toExpString().equals(exp.toExpString()))
								{
									filterChanged = true;
								}
								selectedPreDefinedIndex = i + 1;
							}
						}
					}
				}
			}
			if(useRsdColumns){
			}
		}else if(fromUi.equals("dhtml_adhoc")){ //如果是Adhoc状态
			DHTMLSession session = (DHTMLSession)event.getParameter("session");
			DHTMLRptSet rptset = (DHTMLRptSet) event.getParameter("rptset");
			DHTMLRptSheet rptsheet = (DHTMLRptSheet) event.getParameter("rptsheet");
			selectedPreDefinedIndex = 0;
			
			rawQuery = (String) event.getParameter("query");
			// Adhoc mode expects the "query" parameter and takes the cube from it.
			rawQuery = DHTMLUtil.unescape(rawQuery);
			cubeName = rawQuery;
           
            comp = (String) event.getParameter("comp");
            
			dsId = (String) event.getParameter("dsid");
			if(dsId!=null)
				subReportKey = DToolkit.getSubReportKey(rptsheet, dsId);
			else{
				String subReport = (String) event.getParameter("subReportKey");
				if(subReport!=null &&!subReport.equals(""))
					subReportKey = subReport;
				else
					subReportKey = null;
			}
			
			rptSetId = rptset.getRptSetId();
			
			rptId = rptsheet.getRptId();
			
			selectedPreDefinedIndex = 0;
			
			//加载Filter。
			filterObjects = service.ds.getAllPreFilterInfo(rptSetId, cubeName);
		}
	}

	/**
	 * Fixed first row. Its empty name makes getSelectedFilter and getIExpressionByName return null
	 * and getResult return an empty table.
	 */
	String [] noFilterRow = new String[]{"No Filter","Use all data.",""};
	
	/**
	 * Fixed last row. Its third element is the name matched by the "User Defined" checks.
	 */
	String [] userDefinedRow = new String[]{"User Defined","","User Defined"};
	
	String[][] filterRows;
	
	int selectedComponentIndex;
	
	/**
	 * Index into getUIPreDefinedFilters: 0 is No Filter, 1..n map to filterObjects[0..n-1], and
	 * n+1 is User Defined.
	 */
	int selectedPreDefinedIndex;
	
	/**
	 * Open condition-editor scene. It is destroyed before being replaced and in myDestroy.
	 */
	BCPreDefinedFilterScene preDefinedScene;
	
	/**
	 * Expression produced by the editor through setFinishedPreDefined, or restored in edit mode.
	 */
	IExpression userDefinedExpression;
	
 
	/**
	 * Example: with two loaded filters the result has four rows: No Filter, f1, f2, User Defined.
	 * When loadFilterRows returns null, only the two fixed rows remain.
	 */
	public String[][] getUIPreDefinedFilters() throws Exception {
		int length = 0;
		if(loadFilterRows() != null){
			length = loadFilterRows().length;
		}
		String[][] ret = new String[length + 2][];
		ret[0] = noFilterRow;
		for(int i=0;loadFilterRows() != null && i<loadFilterRows().length;i++)
		{
			ret[i+1] = loadFilterRows()[i];
		}
		ret[ret.length-1] = userDefinedRow;
		return ret;
	}


	public void update() {}


	/**
	 * Handles, in order, reactivation, a change of the selected filter index, the edit_condition
	 * request and the "type" actions; the first three return early when they apply. Returns null
	 * when nothing produces a response, as for onNextShow and applyWithCatalog.
	 */
	public Hashtable process(Event event) throws Throwable {
		Hashtable ret = null;
		
		String eventType = (String) event.getParameter("event_type");
		if(eventType != null && eventType.equals("activate_bcfilter")){
			fromUi = (String) event.getParameter("frome_ui");
			if(fromUi.equals("server_new") || fromUi.equals("dhtml_new"))
			{
	
				String ds = (String) event.getParameter("ds");
	            ds = DHTMLUtil.unescape(ds);
	            
	            String bvName = (String) event.getParameter("bv");
	            bvName = DHTMLUtil.unescape(bvName);
				
				// Same cube and data source: the dialog is re-rendered without reloading anything.
				if(this.cubeName.equals(bvName) && ds.equals(this.dataSource))
				{
					return toHashtable();
				}
				else
				{	
					query = (String) event.getParameter("query");
					
					String jrsCatalog = (String) event.getParameter("jrs.catalog");
		         	String catalogName = DHTMLUtil.getCatalogName(userName, jrsCatalog);

		         	//重新加载Filter，
		         	if(designer!=null)
		         		designer.exit();
					designer = DHTMLService.getDesigner(catalogName);
					
					cubeName = bvName;
					
					dataSource = ds;
					
					filterObjects = designer.getCatalogAPI().getBLFilterInfos(this.cubeName);
					// Clearing both caches makes getColumnList rebuild for the new cube.
					allAvailableColumnNames = null;
					columnList = null;					
					selectedPreDefinedIndex=0;
					userDefinedExpression = null;
					
					return toHashtable();
				}
			}else if(fromUi.equals("dhtml_edit") || fromUi.equals("dhtml_adhoc")){
				String bvName = (String) event.getParameter("query");
				if(bvName!=null){
					bvName = DHTMLUtil.unescape(bvName);
				}
				if(this.cubeName.equals(bvName))
				{
					return toHashtable();
				}else{
					if(bvName!=null)
						cubeName = bvName;
					// Reselects the report's saved filter by name. Unlike the constructor, this
					// path neither compares expressions nor maps to User Defined.
					IExpressionInfo filterInfo = service.ds.getPreFilter(rptSetId, rptId, component, subReportKey);
					if(filterInfo != null)
					{
						preFilterName = filterInfo.getName();
					}
					filterObjects = service.ds.getAllPreFilterInfo(rptSetId, cubeName);
					selectedPreDefinedIndex = 0;
					if(preFilterName != null){
						for(int i=0; loadFilterRows() != null && i < loadFilterRows().length; i++){
							if(loadFilterRows()[i][2].equals(preFilterName)){
								selectedPreDefinedIndex = i + 1;
							}
						}
					}
					columnList = null;					
					userDefinedExpression = null;
				}
			}
		}
		
		String idx = (String) event.getParameter("selected_pre_defined_filters_index");
		if(idx != null){
			// A non-numeric index throws NumberFormatException.
			int selectIndex = Integer.parseInt(idx);
			if(selectIndex == selectedPreDefinedIndex){
			}
			selectedPreDefinedIndex = selectIndex;
			// A filter that fails validation is removed, the selection falls back to 0, and the
			// warning table is returned instead.
			ret = checkPreDefinedFilter();
			if(ret != null){
				return ret;
			}
			ret = new Hashtable();
			IExpressionInfo expInfo = getIExpressionInfo();
			// Shows the filter's own description, "Use all data." for index 0, and nothing for a
			// User Defined row without an expression.
			String describe = (expInfo != null) ? expInfo.getDescription() : ((selectedPreDefinedIndex == 0) ? noFilterRow[1] : "");
			String desc = "";
			ret.put("describe",describe);
			if(expInfo != null){
				// A temporary editor scene renders the expression as text and is destroyed right
				// after.
				BCPreDefinedFilterScene tempScene = new BCPreDefinedFilterScene(this, getSaveIN(),getColumnList(), expInfo.getIExp());
				desc = tempScene.toDisplayString();
				tempScene.destroy();
			}
			
			ret.put("expression",desc);
			ret.put("targeturi","scene/bcfilter/action/main_select.jsp");
			return ret;
		}
		
		String edit = (String) event.getParameter("edit_condition");
		if(edit != null){
			ret = new Hashtable();
			String selectName = getSelectedPreDefinedNameByUser();
			if(preDefinedScene != null){
				preDefinedScene.destroy();
			}
			// Opens the editor on the current selection's expression, which is null for No Filter
			// or an empty User Defined row.
			preDefinedScene = new BCPreDefinedFilterScene(this, getSaveIN(),getColumnList(), getIExpressionByName(selectName));
			ret.put("sceneid",preDefinedScene.getId());
			ret.put("targeturi","scene/bcfilter/action/main_edit.jsp");
			return ret;
		}
		
		String type = (String) event.getParameter("type");
		if(type != null){
			if(type.equals("onNextShow"))
			{
				DHTMLSession session = (DHTMLSession)event.getParameter("session"); 
				// Stores the inverse of the checkbox: "true" means do not prompt again. A missing
				// value parses as false, so prompting stays on.
				session.setBCFilterPromptAgain(!Boolean.valueOf((String) event.getParameter("value")));	
			}
			else if(type.equals("cancel"))
			{
				ret = new Hashtable();
				// Cancel and onEditOK both destroy this scene and route to the page that closes
				// the window.
				destroy();
				ret.put("targeturi", "scene/widget/closewindow.jsp");
			}
			else if(type.equals("onEditOK"))
			{
				ret = new Hashtable();
				destroy();
				ret.put("targeturi", "scene/widget/closewindow.jsp");
			}
			else if(type.equals("applyWithCatalog"))
			{
				// Clears the prompt flag. If the user declines, the current slot (index - 1, since
				// row 0 is No Filter) is replaced by the report's saved filter. The local name
				// refers to the same array, so filterObjects itself changes.
				filterChanged = false;
				String isApply = (String)event.getParameter("value");
				if(!isApply.equals("true"))
				{
					Object []tempFilterObjects = filterObjects;
					tempFilterObjects[selectedPreDefinedIndex-1] = selectedFilterInfo;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Validates the selected filter by expanding its expression list and returns null when that
	 * succeeds. On ConditionException the filter is removed, the selection resets to No Filter,
	 * and a message listing each detail is returned. Any other throwable, including an exception
	 * stored on the filter, propagates to the caller.
	 */
	private Hashtable checkPreDefinedFilter() throws Throwable{
		String selectName = getSelectedPreDefinedNameByUser();
		String message = null;
		
		try{
			ExpressionUtil.getIExpressionList(getIExpressionByName(selectName));
			return null;
		}catch(ConditionException e){
			removeFilter(selectName);
			selectedPreDefinedIndex = 0;
			message = selectName + " is disabled, it will be removed.";
			for(int i=0; e.getMessages() != null && i<e.getMessages().length; i++){
				// The escaped sequence puts a backslash and an n into the message text, not a real
				// line break.
				message += ("\\n" + e.getMessages()[i]);
			}
		}

		
		
		return toHashtable(message);
	}

	/**
	 * Rebuilds filterObjects without any entry named filterName, so every duplicate is dropped.
	 * Entries that are not IExpressionInfo are read as BLFilterInformation.
	 */
	private void removeFilter(String filterName){
		Vector temp = new Vector();
		for (int i = 0; filterObjects != null && i < filterObjects.length; i++) {
			Object item = filterObjects[i];
			String name = (item instanceof IExpressionInfo) ? ((IExpressionInfo)item).getName()
					: ((BLFilterInformation)item).getName();
			if(!name.equals(filterName)){
				temp.add(item);
			}
			
		}
		filterObjects = temp.toArray(new Object[temp.size()]);
	}
	
	/**
	 * Resolves the selected row to a filter object. It returns null for No Filter, a new
	 * BLFilterInformation wrapping userDefinedExpression for User Defined, and otherwise the first
	 * filterObjects entry with the same name.
	 */
	private Object getSelectedFilter() throws Exception
	{
		String selectBCFilterName = getSelectedPreDefinedNameByUser();
		if(selectBCFilterName == null || selectBCFilterName.equals(""))
		{
			return null;
		}
		else if(selectBCFilterName.equals("User Defined") && userDefinedExpression !=null)
		{
			BLFilterInformation blInfo = new BLFilterInformation();
			blInfo.setName("User Defined");
			blInfo.setDisplayName("User Defined");
			blInfo.setDescription("");
			blInfo.setIExpression(userDefinedExpression);
			return blInfo;
		}
		else if(selectBCFilterName.equals("User Defined"))
		{
			return null;
		}
		else if (fromUi.equals("server_new") || fromUi.equals("dhtml_new") ||
				fromUi.equals("dhtml_adhoc") || fromUi.equals("dhtml_edit")) {
			
			for (int i = 0; filterObjects != null && i < filterObjects.length; i++) {
				Object item = filterObjects[i];
				String name = (item instanceof IExpressionInfo) ? ((IExpressionInfo)item).getName()
						: ((BLFilterInformation)item).getName();
				if(name.equals(selectBCFilterName)){
					return filterObjects[i];
				}
			}
		}
		return null;
	}
	
	public Object getBCFilterInfo() throws Exception
	{
		return getSelectedFilter();
	}
	/**
	 * Same name lookup as getSelectedFilter, but returns the expression. If the matched entry
	 * carries a stored exception, that exception is thrown instead of the expression being
	 * returned.
	 */
	public IExpression getIExpressionByName(String filterName) throws Throwable {
		IExpression expression = null;
		if(filterName == null || filterName.equals("")){
			return null;
		}else if(filterName.equals("User Defined") && userDefinedExpression != null){
			return userDefinedExpression;
		}else if(filterName.equals("User Defined")){
			return null;
		}else if (fromUi.equals("server_new") || fromUi.equals("dhtml_new") ||
				fromUi.equals("dhtml_edit") || fromUi.equals("dhtml_adhoc")) {
			
			for (int i = 0; filterObjects != null && i < filterObjects.length; i++) {
				Object item = filterObjects[i];
				String name = (item instanceof IExpressionInfo) ? ((IExpressionInfo)item).getName()
						: ((BLFilterInformation)item).getName();
				if(name.equals(filterName)){
					expression = null;
					Throwable t = null;
					if(item instanceof IExpressionInfo){
						IExpressionInfo filterInfo = ((IExpressionInfo)item);
						expression = filterInfo.getIExp();
						t = filterInfo.getException();
					}else{
						BLFilterInformation filterInfo = ((BLFilterInformation)item);
						expression = filterInfo.getIExpression();
						t = filterInfo.getException();
					}
					if(t != null){
						throw t;
					}
					return  expression;
				}
			}
		}else if(fromUi.equals("dhtml_edit")){
		}else if(fromUi.equals("dhtml_adhoc")){
			
		}
		return null;
	}
	
	public Hashtable getUIScene(Event event)
	{
		return null;
	}

	@Override
	public String getSelectedPreDefinedNameByUser() throws Exception {
		// The third column of the selected row is the filter's name.
		return getUIPreDefinedFilters()[selectedPreDefinedIndex][2];
	}
	
	/**
	 * Empty table for No Filter. User Defined contributes the name and expression only when an
	 * expression exists; a named filter contributes only its name.
	 */
	@Override
	public Hashtable getResult() throws Exception {
		Hashtable ret = new Hashtable();
		if(!getSelectedPreDefinedNameByUser().equals("")){
			if(getSelectedPreDefinedNameByUser().equals("User Defined")){
				IExpression exp = userDefinedExpression;
				if(exp != null){
					ret.put("filterName", "User Defined");
					ret.put("express", exp);
				}
			}else{
				ret.put("filterName", getSelectedPreDefinedNameByUser());
			}
		}
		return ret;
	}

	String preFilterName = null;
	
	Object [] filterObjects = null;
	
	private String userName;
	
	private String dsId;
	
	private String subReportKey;
	
	private String rptSetId;
	
	private String rptId;
	
	private String component;
	
	/**
	 * Report's saved pre-filter in edit mode, put back into filterObjects when the user declines
	 * the catalog changes.
	 */
	private IExpressionInfo selectedFilterInfo;
	
	/**
	 * Set when the saved pre-filter's expression text differs from the catalog's current one;
	 * cleared by applyWithCatalog.
	 */
	private boolean filterChanged = false;
	
	/**
	 * Exits the designer and drops the filters, the editor scene and the user expression.
	 */
	public void myDestroy() {
		if(designer!=null)
			designer.exit();
		filterObjects = null;
		if(preDefinedScene != null){
			preDefinedScene.destroy();
			preDefinedScene = null;
		}
		if(userDefinedExpression != null){
			userDefinedExpression = null;
		}
	}

	/**
	 * Stores the editor's result and selects the User Defined row, which is always last.
	 */
	public void setFinishedPreDefined(IExpression exp) throws Exception {
		if(userDefinedExpression != null){
			userDefinedExpression = null;
		}
		userDefinedExpression = exp;
		selectedPreDefinedIndex = getUIPreDefinedFilters().length - 1;
	}
	/**
	 * Edit and adhoc mode get the factory from the service by report set id, the other modes from
	 * the catalog for dataSource and cubeName.
	 */
	public IExpressionFactory getIExpressionFactory() throws Exception {
		IExpressionFactory iExpFactory = null;
		if(fromUi.equals("dhtml_adhoc") || fromUi.equals("dhtml_edit")){
			iExpFactory = service.ds.getIExpFactory(rptSetId, cubeName);
		}else{
			iExpFactory = APITools.getIExpressionFactory(designer.getCatalogAPI(),dataSource,cubeName);
		}
		return iExpFactory;
	}
	/**
	 * Copies name, description, display name and expression of the selected filter into a new
	 * IExpressionInfo. A User Defined selection with an expression arrives as BLFilterInformation
	 * and is copied the same way. Any other selection gives null.
	 */
	public IExpressionInfo getIExpressionInfo() throws Exception {
		Object obj = getBCFilterInfo();
		if(obj instanceof IExpressionInfo)
		{
			IExpressionInfo info = (IExpressionInfo)this.getBCFilterInfo();
			if(info == null)
				return null;
			IExpressionInfo newInfo = new IExpressionInfo(info.getName());
			newInfo.setDescription(info.getDescription());
			newInfo.setDisplayName(info.getDisplayName());
			newInfo.setIExp(info.getIExp());
			return newInfo;
		}
		else if(obj instanceof BLFilterInformation)
		{
			BLFilterInformation info = (BLFilterInformation)this.getBCFilterInfo();
			if(info == null)
				return null;
			IExpressionInfo newInfo = new IExpressionInfo(info.getName());
			newInfo.setDescription(info.getDescription());
			newInfo.setDisplayName(info.getDisplayName());
			newInfo.setIExp(info.getIExpression());
			return newInfo;
		}
		return null;
		
	}

	/**
	 * BL column names that RSD reports may show. Null when unknown.
	 */
	private String[] allowedColumns = null;

	String rawQuery;

	/**
	 * Controls both the column filtering and the User Defined mapping described above.
	 */
	private boolean useRsdColumns ;
	public String getBV() {
		return cubeName;
	}
}
