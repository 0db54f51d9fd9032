package jet.web.dhtml;
import com.jinfonet.util.JDLog;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import jet.datastream.Communicator;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSCrossTab;
import jet.datastream.DSField;
import jet.datastream.DSSection;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JRObjectTemplate;
import jet.report.JetLink;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCrosstab;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.report.mode.JetRptMode;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableDetail;
import jet.reportset.JetRptReport;
import jet.rptservice.api.exception.JRScheduleException;
import jet.util.Propertiable;

public class DHTMLExporter {
	private String abs = null;
	private String add = null;
	private String addElement = null;
	private Communicator formatS = null;
	private Map bgRect;
	private boolean convertUnitToInch = false;
	private boolean convertUnitToPixel = false;
	
	private boolean createChildren = false;

	private static boolean formatP;
	
	public static int getToDetailOP(JetRptObject jet) {
		while (!(jet instanceof JetRptReport)) {
			jet = (JetRptObject)jet.getParent();
			if (((Object) jet instanceof JetRptDetailPanel)||((Object) jet instanceof JetRptTableDetail)){
	    		return 0;
	    	}else if (((Object) jet instanceof JetRptSectionPageHeader)||((Object) jet instanceof JetRptSectionPageFooter)){
	    		return 0;
	    	}else if (jet instanceof JetRptCTCrossTab){
	    	  	return 0;
	    	}else if (jet instanceof JetRptSectionObject && formatP){
	    		if(RptToolkit.isHDS(jet)) 
	    			return 0;
	    		else
	    			return 104;
	    	}else if (jet instanceof JetRptNewTable){
	    	  	return 0;
	    	}
		}

		return 0;
	}
	
	static boolean I(DSSection sect) {
		// a section belongs to a group tree when its index is not negative
		if(sect!=null) {
			return sect.getGroupTreeIDX()>=0;
		}
		return false;
	}
	
	static boolean Z(DSSection sect) {
		if(sect!=null && I(sect)) {
			int[][] section_info = sect.getGroupPath();
			boolean SYMBOL_SUCCESS=false;
			if(section_info!=null && section_info.length==2) {
				// group path must be exactly {{-1},{0}}
				SYMBOL_SUCCESS =section_info[0].length==1 && section_info[0][0]==-1;
				SYMBOL_SUCCESS = SYMBOL_SUCCESS && section_info[1].length==1 && section_info[1][0]==0;
			}
			return SYMBOL_SUCCESS;
		}
		return false;
	}
	
	private static DHTMLService error;
	
	private String getColumnName(String groupTreeName, int totalBlock, int curBlock)
	{
		StringBuffer buf = new StringBuffer();
		
		if (curBlock > totalBlock)
		{
			curBlock=totalBlock;
		}
		buf.append("<input type=\"hidden\" id=\""+groupTreeName+"_currentBlock" + "\" value = \"" + curBlock +"\">");
		buf.append("<input type=\"hidden\" id=\""+groupTreeName+"_totalBlock" + "\" value = \"" + totalBlock +"\">");
		
		return buf.toString();
	}
	
	/**
	 * Escapes HTML special characters, including spaces as non-breaking spaces.
	 */
	private String getColumnSpan(String columnSpan){
		if ( columnSpan!=null && columnSpan.length() > 0)
		{
			columnSpan = getCompInfoForDHTML( columnSpan, '&', "&amp;");
			columnSpan = getCompInfoForDHTML( columnSpan, '<', "&lt;" );
			columnSpan = getCompInfoForDHTML( columnSpan, '>', "&gt;" );
			columnSpan = getCompInfoForDHTML( columnSpan, ' ', "&nbsp;" );
			columnSpan = getCompInfoForDHTML( columnSpan, '"', "&quot;" );		
		}
		return columnSpan;
	}
	
	/**
	 * Escapes HTML special characters, leaving spaces as they are.
	 */
	private String getColumnTotalOnLeft(String columnTotalOnLeft){
		if ( columnTotalOnLeft!=null && columnTotalOnLeft.length() > 0)
		{
			columnTotalOnLeft = getCompInfoForDHTML( columnTotalOnLeft, '&', "&amp;");
			columnTotalOnLeft = getCompInfoForDHTML( columnTotalOnLeft, '<', "&lt;" );
			columnTotalOnLeft = getCompInfoForDHTML( columnTotalOnLeft, '>', "&gt;" );
			columnTotalOnLeft = getCompInfoForDHTML( columnTotalOnLeft, '"', "&quot;" );		
		}	
		return columnTotalOnLeft;
	}
	
	
	/**
	 * Writes a value as the content of a quoted JavaScript string literal.
	 */
	private String escapeScriptString(String str)
	{
		StringBuffer buf = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == 0x2028 || c == 0x2029)
			{
				buf.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
			}
			else
			{
				buf.append(c);
			}
		}
		return buf.toString();
	}
	
	private String getCompInfoForDHTML( String str, char key, String ReplacementStr)
	{
		int nKeyPosition = -1;
		nKeyPosition = str.indexOf(key);
		if( nKeyPosition != -1 )
		{
			StringBuffer tempStrBuf = new StringBuffer(str.length() + ReplacementStr.length());
			int nCounter = 0;
			do
			{
				tempStrBuf.append( str.substring(nCounter, nKeyPosition++) );
				tempStrBuf.append( ReplacementStr );
				nCounter = nKeyPosition;
			}while ( ( nKeyPosition = str.indexOf(key,nKeyPosition) ) != -1 );
			tempStrBuf.append( str.substring(nCounter) );
			str = tempStrBuf.toString();
		}
		return str;
	}

	
	private int[] elementAt;
	private void getCrosstabLevelComponentBySubObject()
	{
		   for(int i=0;i<elementAt.length;i++)
		   {
			   elementAt[i] = 0;
		   }
	}
	
	private String getCrosstabLogic(DSField field){
		String value = field.getText();
		
		if(!((Boolean)field.getPropertyByName("ValueFromDB").getObject())) {
			value = (String)field.getPropertyByName("WebValue").getObject();
		}
		
	    return value;		
	}
	
	private boolean getCurKey(StringBuffer sb,DSField field)
	{
		String detailReport=(String)field.getPropertyByName("DetailReport").getObject();  

		boolean needCloseAnchor = false;

		if(!convertUnitToPixel) {
			JetRptMode mode = ((JRObjectTemplate) field.getTemplate()).getJetRptMode();
			if(mode!=null && mode.getCurrentRender().getSupportEvents().size()>0) {
				sb.append("<div noWrap");
				return needCloseAnchor;
			}

			boolean hasLink = RptToolkit.hasLink(field);

			if (notEmpty(detailReport) || hasLink) {
				needCloseAnchor = true;
				JetLink jl = ((JetRptField)field.getTemplate()).link;
				if(hasLink){
					if (jl.linkReport()){
						if (createChildren)
						{
							needCloseAnchor = false;
						}else{
							boolean topParent = RptToolkit.isLinkSelf(error.getDHTMLRptSet(abs, add), jl, addElement);
							if (topParent) {
								needCloseAnchor = false;
							}
							else {
								sb.append("<a noWrap"+formatP("onclick", "openLinkReport(event);")+formatP("href","#"));
							}
						}
					}else {
						int opercode = field.getLinkCondition();
						String v = formatS.getLinkedInfo(opercode);
						if (v.indexOf(":")==-1) 
							v = "http://"+v;
						int targetOpenWindow = -1;

						Propertiable target = field.getPropertyByName("renderType");
						String targetFrame = ((JetRptField)field.getTemplate()).linkURLTargetFrame.getCurKey();
						if (target == null){
							targetOpenWindow = 0;
						}else{
							targetOpenWindow = ((Integer)target.getObject()).intValue();

						}
						String hrefValue = getColumnTotalOnLeft(v);
						if (targetOpenWindow == 0 || targetOpenWindow == 3 || targetOpenWindow == 1){
							sb.append("<a noWrap target="+"\""+"_"+targetFrame+"\""+" href="+"\""+ hrefValue +"\" ");
						}else{
							sb.append("<a noWrap target="+"\""+"_"+targetFrame+"\""+" href="+"\""+ hrefValue +"\""+formatP("onclick", "window.open('"+escapeScriptString(v)+"','_"+targetFrame+"')"));
						}
					}
				}else{
					needCloseAnchor = false;
				}

				if (!needCloseAnchor && !createChildren && (hasLink || getSubReportKey(field)==null)) {
					String sameEncode="false";
					if((Boolean)field.getPropertyByName("SameEncode").getObject()) {
						sameEncode="true";
					}
					sb.append("<a noWrap"+formatP("onclick", "openDetailReport(event,"+sameEncode+");")+formatP("href","#"));
					needCloseAnchor = true;
				}

			} else {
				int columnIndex = getColumnIndex(field);
				if (columnIndex > 0) {
					sb.append("<a noWrap href=\"#\" onclick=\"openDrilltodetail(event,"+columnIndex+");\" ");
					needCloseAnchor = true;
				} else {
					Vector drillColumns = new Vector();
					DHTMLService.getInstance().getDrillDownColumns(drillColumns, add, addElement, (JetRptObject)field.getTemplate());
					if (DHTMLService.getInstance().getDHTMLRptSet(abs, add).isFeatureEnabled("feature_Drill") && drillColumns.size() > 0) {
						sb.append("<a noWrap href=\"#\" onclick=\"openDrilldown(event,44);\" ");
						needCloseAnchor = true;
					}
				}
			}

			if (!needCloseAnchor) { 
				sb.append("<div noWrap");
			}
		} else {
			sb.append("<div noWrap");
			needCloseAnchor = false;
		}

		return needCloseAnchor;
	}
	
	private String getCurPageNum(JRObjectResult jrs,String compId)
	{
		 StringBuffer buf = new StringBuffer();
		 boolean baseOnBusinessLogic = false;
		 boolean  canConvertToRC = false;
		 String rcName="";
		 boolean isBlankData = false;
		 boolean isMainBandedObject = false;
		 String convertedValue = null;
		 try{
		 DHTMLService dhtmlservice = DHTMLService.getInstance();
		 DHTMLRptSheet dhtmlRptSheet = dhtmlservice.getDHTMLRptSheet(abs, add, addElement);
		 String rsID = DToolkit.getSubReportKey(dhtmlRptSheet,jrs);
		 
		 baseOnBusinessLogic = dhtmlservice.ds.isBaseOnBusinessLogic(add,addElement,rsID,compId);
		 canConvertToRC = dhtmlservice.ds.canConvertToRC(add,addElement,compId,rsID);		
		 rcName = dhtmlservice.ds.getRCNameForComp(add,addElement,compId,rsID);
		 rcName = DHTMLUtil.escape(rcName);
		 
		 isBlankData = dhtmlservice.ds.isBlankDataComponent(add, addElement, compId, rsID);
		 isMainBandedObject = dhtmlservice.ds.isMainBandedObject(add, addElement, compId, rsID);
		 
		 if(jrs instanceof DSCrossTab)
		 {
			 boolean canConvertToChart = dhtmlservice.ds.canConvertToChart(add,addElement,compId,rsID);		 
			 convertedValue = canConvertToChart ?"true":"false";
		 }
		 else if(jrs instanceof DSChartPlatform)
		 {
			 boolean canConvertToCrosstab = dhtmlservice.ds.canConvertToCrosstab(add,addElement,compId,rsID);
			 convertedValue = canConvertToCrosstab?"true":"false";
		 }
		 
		 }catch(JRScheduleException e){
			 if(JDLog.isError(2))
				 JDLog.error(2,e);
		 }
		 
		 buf.append(" convert=\"['").append(rcName==null?"":rcName)
		    .append("','")
		    .append(baseOnBusinessLogic)
		    .append("','")
		    .append(canConvertToRC)
		    .append("','")
		    .append(isBlankData)
		    .append("','")
		    .append(isMainBandedObject);
		 if(convertedValue!=null)
			 buf.append("','").append(convertedValue);
		 buf.append("']\" ");
		return buf.toString();
	}
	
    
	
	/**
	 * Gets the sub report key for column blocks.
	 */
	private String getSubReportKey(JRObjectResult jrs) {
    	DHTMLService dhtmlService = DHTMLService.getInstance();
        DHTMLRptSheet drptSheet = dhtmlService.getDHTMLRptSheet(abs, add, addElement);
        return DToolkit.getSubReportKey(drptSheet, jrs);
	 }
	
	private void getCurResolution(PrintWriter out)
	{	
		DHTMLService dhtmlservice = DHTMLService.getInstance();
		StringBuffer buf = new StringBuffer();
		out.println("<script language=\"javaScript\">");		 
		out.print("var allAvailableBLColNames=");
		if(convertUnitToInch)
		{
			try {
				 DHTMLRptSheet dhtmlRptSheet = dhtmlservice.getDHTMLRptSheet(abs, add, addElement);
				 Hashtable hashTable = (Hashtable)dhtmlRptSheet.getRstObjMap();
	
				 buf.append("[");
				Enumeration _enu = hashTable.keys();
				while(_enu.hasMoreElements())
				{
					Object obj = _enu.nextElement();
					
					if(obj instanceof JRVisiableResult && ((JRVisiableResult)obj).getTemplate() instanceof JetRptObject)
					{
						JetRptObject comp = (JetRptObject)((JRVisiableResult)obj).getTemplate();
						if(comp instanceof JetRptNewTable || comp instanceof JetRptSectionObject|| (Object) comp instanceof JetRptCrosstab)
						{
							String compId = (String)hashTable.get(obj);
							String rsKey = DToolkit.getSubReportKey(dhtmlRptSheet,(JRVisiableResult)obj);
							String compInstName = comp.getInstName();
							String dsName = dhtmlservice.ds.getDataSetName(add,addElement,rsKey,compInstName);
							String[] BLColNames =  null;
							if(dsName!=null)
								BLColNames = dhtmlservice.ds.getAllAvailableBLColNamesForRsd(add, addElement, rsKey, dsName);
							if(BLColNames!=null)
							{
								buf.append("[");
								buf.append("\"" + compId +"\"");
								
								for(int i=0; i<BLColNames.length; i++)
								{
									buf.append(",");
									buf.append("\"" + BLColNames[i]+"\"");
								}
								buf.append("]");
								buf.append(",");
							}
						}						
					}					
				}
				buf.append("[]");
				buf.append("];");
				out.println(buf.toString());
			} catch (JRScheduleException e) {
				if(JDLog.isError(2))
					JDLog.error(2,e);
			}				
		}
		else
		{
			out.println("null;");
		}
		out.println("</script>");			
	}

	public Map getTmplIdMap() {
		return bgRect;
	}

	public void setTmplIdMap(Map tmplIdMap) {
		this.bgRect = tmplIdMap;
	}
}
