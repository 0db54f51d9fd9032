package jet.web.dhtml;

import com.jinfonet.util.JDLog;
import java.util.Hashtable;
import java.util.Locale;
import jet.connect.DbValue;
import jet.datastream.DSDBField;
import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.datastream.JRObjectResult;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPicture;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTextBox;
import jet.report.JetRptTextField;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableDetail;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;
import jet.rptservice.api.design.BrowseInfo;
import jet.rptservice.api.exception.JRScheduleException;
import jet.util.DbValueFormat;
import jet.util.IntVector;
import jet.util.Propertiable;

public class DHTMLConfigImpl implements DHTMLConfig
{
	
	private DHTMLService service = null;
	/**
	 * -1 has every bit set, so all menu feature bits (0x100, 0x200, 0x400, 0x800) test as enabled
	 * unless this is changed.
	 */
	private int menuOptions = -1;
	private String errorPage = "errorpage.jsp";

	// build GoTo menu item and its sub menu items
	private int addGotoMenu(DHTMLRptSheet sheet, String sdid, JetRptObject comp, DSSection section, ShortCutMenu contextMenu, String[][] mapping) throws JRScheduleException {
		// if this function is enabled
		if((menuOptions & 0x100) == 0)
			return 0;
		
		String tt = comp.getInstName();
		BrowseInfoNode[] nodes = sheet.Z(tt, section.getGroupTreeIDX());
		// The entry is disabled when there are no roots, or when there is one root and it has no
		// children. It is still added, and the method still returns 1.
		boolean menuEnable = (nodes.length>0 && !((nodes.length==1) && (nodes[0].size()==0)));
		ShortCutMenu parentMenu = contextMenu.addMenuItem("goto", contextMenu.getMessageFactory().getMessage("31012331"), "", "", 0, !menuEnable);
		if(!menuEnable)
			return 1;
		
		for(int i=0; i<nodes.length; i++) {
			if(nodes[i].size()==0)
				continue;
			int branch = nodes[i].getValue().getBranchIndex();
			int[][] rootNode = nodes[i].getValue().getGroupNodeIndex();
			String str = buildGroupPathString(sheet, tt, rootNode, section.getGroupTreeIDX());
			ShortCutMenu sub = parentMenu;
			// A branch level is inserted only when there are several roots. The loop index is
			// appended to the key so that keys stay distinct when branch labels repeat.
			if(nodes.length>1) {
				String branchStr = "Branch(" + nodes[i].I(branch) + ")";
				sub = parentMenu.addMenuItem(branchStr + i, branchStr, "", "", 0);
			}
			sub.addMenuItem(str, "ROOT", "goTo(105,this);", "", 1);
			if(nodes[i].size()>0) {
				sub.addSplitLine();
				addBranchMenuItems(sub, sheet, sdid, tt, nodes[i], rootNode, section.getGroupTreeIDX());
			}
		}
		return 1;
	}
	
	// build GoTo sub menu items recursively
	private void addBranchMenuItems(ShortCutMenu contextMenu, DHTMLRptSheet sheet, String sdid, String tt, BrowseInfoNode node, int[][] rootNode, int IDX) throws JRScheduleException {
		try {
			if(node==null)
				return;
			// items that have child nodes get a different show flag
			ShortCutMenu parentMenu = contextMenu;
			if(!node.I()) {
				String str = buildGroupPathString(sheet, tt, rootNode, IDX);
				// Items with child nodes get show flag 4, leaves get 1.
				int showflag = (node.size()>0) ? 4 : 1;
				parentMenu = contextMenu.addMenuItem(str, formatBrowseValue(sheet, sdid, tt, node.getValue()), "goTo(101,this);", "", showflag);
			}
			Integer[] nextIndex = node.Z();
			for(int k=0; k<nextIndex.length; k++) {
				BrowseInfoNode[] nextNode = node.I(nextIndex[k]);
				ShortCutMenu sub = parentMenu;
				if(nextIndex.length>1) {
					String branchStr = "Branch(" + node.I(nextIndex[k].intValue()) + ")";
					sub = parentMenu.addMenuItem(branchStr + k, branchStr, "", "", 0);
				}
				for(int j=0; j<nextNode.length; j++) {
					// rootNode is replaced by each child's own group index before recursing, so
					// every item's key describes its own node and not its parent's.
					rootNode = nextNode[j].getValue().getGroupNodeIndex();
					addBranchMenuItems(sub, sheet, sdid, tt, nextNode[j], rootNode, IDX);
				}
			}
		} catch (Exception ex) {
			if(JDLog.isError(2))
				JDLog.error(2, ex);
		}
	}
	
	// build GoUp menu item and its sub menu items
	private int addGoUpMenu(DHTMLRptSheet sheet, String sdid, JetRptObject comp, DSSection section, ShortCutMenu contextMenu, String[][] mapping) throws JRScheduleException {
		// if this function is enabled
		if((menuOptions & 0x400) == 0)
			return 0;
		
		String tt = comp.getInstName();
		int IDX = section.getGroupTreeIDX();
		int[][] nodeIndex = section.getGroupPath();
		if(!service.ds.canGoUp(sheet.getRptSetId(), sheet.getRptId(), sdid, tt, IDX, nodeIndex))
			return 1;
		
		BrowseInfo[] values = service.ds.getGoUpValues(sheet.getRptSetId(), sheet.getRptId(), sdid, tt, IDX, nodeIndex);
		// The entry is disabled when there are no values to go up to.
		ShortCutMenu parentMenu = contextMenu.addMenuItem("goup", contextMenu.getMessageFactory().getMessage("31012332"), "", "", 0, values.length<=0);
		if(values.length<=0)
			return 1;
		String[] sv = buildDisplayValues(sheet, sdid, tt, values);
		for(int i=0; i<values.length; i++) {
			String str = buildGroupPathString(sheet, tt, values[i].getGroupNodeIndex(), IDX);
			parentMenu.addMenuItem(str, sv[i], "goUp(102,this);", "", 1);
		}
		return 1;
	}
	
	// build GoDown menu item and its sub menu items
	private int addGoDownMenu(DHTMLRptSheet sheet, String sdid, JetRptObject comp, DSSection section, ShortCutMenu contextMenu, String[][] mapping) throws JRScheduleException {
		// if this function is enabled
		if((menuOptions & 0x200) == 0)
			return 0;
		
		String tt = comp.getInstName();
		int IDX = section.getGroupTreeIDX();
		int[][] nodeIndex = section.getGroupPath();
		// The entry is shown disabled rather than left out.
		if(!service.ds.canGoDown(sheet.getRptSetId(), sheet.getRptId(), sdid, tt, IDX, nodeIndex)){
			contextMenu.addMenuItem("godown", contextMenu.getMessageFactory().getMessage("31012333"), "", "", 0, true);
			return 1;
		}
		
		ShortCutMenu subMenu = contextMenu.addMenuItem("godown", contextMenu.getMessageFactory().getMessage("31012333"), "", "", 0, false);
		int branch = -1; 
		BrowseInfo[] branches = service.ds.getGoDownBranches(sheet.getRptSetId(), sheet.getRptId(), sdid, tt, IDX, nodeIndex);
		for(int i=0; i<branches.length; i++) {
			branch = branches[i].getBranchIndex();
			String str;
			// With a mapping, branches whose group name is not listed are skipped. Without a
			// mapping, every branch is kept under its own name.
			if((str = mapGroupName(branches[i].getGroupName(), mapping))==null)
				continue;
			ShortCutMenu parentMenu = subMenu;
			if(branches.length>1) {
				parentMenu = subMenu.addMenuItem("godown" + i, str, "", "", 0);
			}
			BrowseInfo[] tempinfo = service.ds.getGoDownValues(sheet.getRptSetId(), sheet.getRptId(), sdid, comp.getInstName(), IDX, nodeIndex, branch);
			if(tempinfo.length<=0)
				continue;
			String[] sv = buildDisplayValues(sheet, sdid, tt, tempinfo);
			for(int k=0; k<tempinfo.length; k++) {
				// Each row of the new path is one entry longer than row 0 of the current path;
				// rows are copied and the chosen value appended. Row 0 gets the group index, every
				// other row the group number. For example {{0,2},{0,1}} becomes {{0,2,g},{0,1,n}}.
				// Rows are assumed to be as long as row 0, and the path needs at least one row.
				int[][] newGroupIndex = new int[nodeIndex.length][nodeIndex[0].length+1];
				for(int j=0; j<nodeIndex.length; j++) {
					for(int s=0; s<nodeIndex[j].length; s++) {
						newGroupIndex[j][s] = nodeIndex[j][s];
						if(s==nodeIndex[j].length-1) {
							if(j==0)
								newGroupIndex[j][s+1] = 
								tempinfo[k].getGroupIndex();
							else
								newGroupIndex[j][s+1] = 
								tempinfo[k].getGroupNo();
						}
					}
				}
				String str2 = buildGroupPathString(sheet, tt, newGroupIndex, section.getGroupTreeIDX());
				parentMenu.addMenuItem(str2, sv[k], "goDown(103,this);", "", 1);
			}
		}
		return 1;
	}
	
	// maps a group name through the given pairs; null when the name is not mapped
	private String mapGroupName(String value, String[][] mapping) {
		// A null mapping passes every name through unchanged. With a mapping, the value must not
		// be null.
		if(mapping==null){
			return value;
		} else {
			for(int i=0; i<mapping.length; i++) {
				if(value.equals(mapping[i][0]))
					return mapping[i][1];
			}
			return null;
		}
	}
	
	private String[] buildDisplayValues(DHTMLRptSheet sheet, String sdid, String tt, BrowseInfo[] infos) throws JRScheduleException {
		// Pattern and format come from the first entry only and are applied to every entry, so all
		// entries are assumed to share one column and SQL type. The array must not be empty;
		// callers check the length first.
		String pattern = lookupDisplayPattern(sheet, sdid, tt, infos[0]);
		DbValueFormat format = createValueFormat(sheet.H().getBrowserLocale(), pattern, infos[0].getValue());
		String[] values = new String[infos.length];
		for(int i=0; i<infos.length; i++)
			values[i] = formatOrDefault(sheet, format, infos[i]);
		return values;
	}
	
	private String formatBrowseValue(DHTMLRptSheet sheet, String sdid, String tt, BrowseInfo info) throws JRScheduleException {
		String pattern = lookupDisplayPattern(sheet, sdid, tt, info);
		return formatWithPattern(sheet, pattern, info);
	}
	
	private String formatWithPattern(DHTMLRptSheet sheet, String pattern, BrowseInfo info) {
		DbValueFormat format = createValueFormat(sheet.H().getBrowserLocale(), pattern, info.getValue());
		return formatOrDefault(sheet, format, info);
	}
	
	private String formatOrDefault(DHTMLRptSheet sheet, DbValueFormat format, BrowseInfo info) {
		// Without a usable pattern, the raw value is converted using the sheet's encoding.
		if(format==null)
			return DataTools.parseValueToString(info.getValue(), sheet.encoding);
		return format.format(info.getValue());
	}
	
	private String lookupDisplayPattern(DHTMLRptSheet sheet, String sdid, String tt, BrowseInfo info) throws JRScheduleException {
		String pattern = service.getDHTMLDataInfo().getDisplayPattern(sheet.getSessionId(), sheet.getRptSetId(), sheet.getRptId(),
				sdid, tt, info.getValue().getColDesc().getColName(), false, null);
		return pattern;
	}
	
	private DbValueFormat createValueFormat(Locale locale, String pattern, DbValue value) {
		DbValueFormat format = null;
        // A null or empty pattern yields no format.
        if(pattern!=null && !pattern.equals("")){
        	format = DataTools.makeDbValueFormat(value.getSqlType(), pattern, locale);
        }
        return format;
	}
	
	private static String buildGroupPathString(DHTMLRptSheet sheet, String tt, int[][] groupIndex, int IDX) {
		int branch = 0;
		BrowseInfoNode[] roots = sheet.Z(tt, IDX);
		// The branch is 0 when there are no roots; otherwise it is the first root's group index.
		if(roots.length>0) branch = roots[0].getValue().getGroupIndex();
		int[][] nodeIndex = DHTMLRptSheet.I(groupIndex, branch);
		StringBuffer sb = new StringBuffer();
		// Entries within a row are joined by "," and rows by "~". For example, {{0,2},{1,3}} gives
		// "0,2~1,3". The string is used as the menu item key.
		for(int i=0; i<nodeIndex.length; i++) {
			for(int k=0; k<nodeIndex[i].length; k++) {
				sb.append(nodeIndex[i][k]);
				if(k<nodeIndex[i].length-1)
					sb.append(",");
			}
			if(i<nodeIndex.length-1)
				sb.append("~");
		}
		return sb.toString();
	}
	
	// build GoToDetail menu item
	private int addGotoDetailMenu(DHTMLRptSheet sheet, JetRptObject targetComp, JetRptObject comp, DSSection section, ShortCutMenu contextMenu) {
		// if this function is enabled
		if((menuOptions & 0x800) == 0)
			return 0;
		
		// only for sections that support going to detail
		if(!DHTMLExporter.I(section)
				|| DHTMLExporter.Z(section))
			return 0;
		
		boolean enable = false;
		Propertiable pro = null;
		if(targetComp instanceof JetRptField)
			pro = ((JetRptField)targetComp).getPropertyByName("GotoDetail");
		else if(targetComp instanceof JetRptPicture)
			pro = ((JetRptPicture)targetComp).getPropertyByName("GotoDetail");
		// An explicit GotoDetail property decides. Without it, only summary DB fields are enabled,
		// and other types stay disabled.
		if(pro!=null) // GotoDetails already exists
			enable = ((Boolean)pro.getObject()).booleanValue();
		else if(targetComp instanceof JetRptDBField)
			enable = ((JetRptDBField)targetComp).beSummary();
		
		// The component must also have a positive go-to-detail operation.
		if(!enable || DHTMLExporter.getToDetailOP(targetComp)<=0)
			return 0;
		
		contextMenu.addMenuItem("gotodetail", contextMenu.getMessageFactory().getMessage("31012334"), "goDetail(104,this);", "", 1);
		return 1;
	}
	
	public String getErrorPage()
	{
		return errorPage;
	}
	
	public int getFilterOption(Hashtable para,String echartDataValue){
		int supportOption = 0;
		
		String sessionId = (String) para.get("sessionid");
		DHTMLSession dhtmlSession = service.getDHTMLSession(sessionId);
		String rptSetId = (String) para.get("rptsetid");
		DHTMLRptSet rptSet = dhtmlSession.getDHTMLRptSet(rptSetId);
	    String rptId = (String) para.get("rptname");
	    String sdId = (String) para.get("dsid");
		JetRptObject comp = (JetRptObject) service.getDHTMLRptSheet(sessionId, rptSetId,
				rptId).I(sdId).getTemplate();
		JetRptObject targetComp = RptToolkit.getCrosstabLevelComponentBySubObject(comp, DHTMLConstant.canDoSortComponentTypes_fromContextMenu);
		JRObjectResult result = service.getDHTMLRptSheet(sessionId, rptSetId, rptId).I(sdId);
		String instName = DToolkit.getSubReportKey(service.getDHTMLRptSheet(sessionId, rptSetId, rptId), sdId);
		IntVector options = null;
		String targetColName = null;
		boolean isSelected = false;
		boolean beforeDetail = true;
		boolean canDosumandgasFilter = false;
		// walk up to the container that decides the filter; a group panel counts only before a detail is passed
		while(targetComp!=null && !(targetComp instanceof JetRptReport)) {
			if ( targetComp instanceof JetRptTableDetail || targetComp instanceof JetRptDetailPanel)
			{
				beforeDetail = false;
			}
			else if (beforeDetail && targetComp instanceof JetRptGroupPanel
						|| targetComp instanceof JetRptSectionObject
						|| targetComp instanceof JetRptNewTable
						|| targetComp instanceof JetRptCTCrossTab)
			{
				break;
			}
			
			targetComp = (JetRptObject) targetComp.getParent();
		}
		if (comp instanceof JetRptDBField){
			if(((JetRptDBField)comp).filterOptions == null)
				return 0;
			if(((JetRptDBField)comp).columnName==null)
				return 0;
			try{
			if(comp!=null && ((JetRptDBField)comp).beSummary())
				canDosumandgasFilter=true;
			}catch(Exception ex){
				canDosumandgasFilter=true;
			}
			options = ((JetRptDBField)comp).filterOptions.getSelectedItems();
			isSelected = ((JetRptDBField)comp).filterOptions.isSelected(4);
			targetColName = ((JetRptDBField)comp).columnName.getDispName();
		}
		try {
			if(comp instanceof JetRptTextField) {
				if(((JetRptTextField) comp).filterOptions == null)
					return 0;
				if (((JetRptTextField) comp).bindColumn == null)
					return 0;
				options = ((JetRptTextField) comp).filterOptions.getSelectedItems();
				isSelected = ((JetRptTextField) comp).filterOptions.isSelected(4);
				targetColName = (String)((JetRptTextField) comp).getPropertyByName("BindColumn").getObject();
				if (targetColName == null || targetColName.trim().equals("")) return 0;
			} else if (comp instanceof JetRptField){
				if(comp instanceof JetRptDBField)
					targetColName = DisplayNames.getMappingName(sessionId, 
							rptSetId, 
							rptId, 
							(DSDBField) result,null);
				else
					targetColName = ((JetRptField) comp).getColumnName(null);
							
			} 
			// When the component gives no column name, the enclosing group panel's groupBy is
			// used. If that is empty, the name is looked up by its blColumnName.
			if (targetColName == null && targetComp instanceof JetRptGroupPanel)
			{
				targetColName = ((JetRptGroupPanel) targetComp).groupBy.get();
				if (targetColName == null || targetColName.trim().equals(""))
				{
					targetColName = DisplayNames.getMappinNameByBlname(sessionId,
							rptSetId, rptId, instName, targetComp.getInstName(),
							((JetRptGroupPanel) targetComp).blColumnName.get());	
				}
			}
		} catch (Exception ex) {
			return 0;
		}
		if (targetColName == null)
			return 0;
		
		if(options==null)
			return 0;
		else {
			int size = options.size();
			int value = 0;
			for(int i=0; i<size; i++) { 
				// Option indices 0 to 3 become bits 1, 2, 4 and 8 and are OR-ed together. For
				// example, selected {0,2} gives 5.
				switch(options.elementAt(i)) {
					case 0:
						value = 1;
						break;
					case 1:
						value = 2;
						break;
					case 2:
						value = 4;
						break;
					case 3:
						value = 8;
						break;
				}
				supportOption |= value;
			}	
			// When option 4 is selected, the report set's filterOptionEnable replaces the bits
			// computed above.
			if(isSelected){
				supportOption = rptSet.filterOptionEnable;
			}
			
			// limit the options offered for summary fields
			if(canDosumandgasFilter && supportOption > 7)
				supportOption = 7;
			return supportOption;
		}
	}
	
	private int addRefreshMenu(String sessionId, String rptSetId, String rptId, JetRptObject comp, ShortCutMenu contextMenu, Hashtable para) {
		boolean enable = false;
	    String sdId = (String) para.get("dsid");
		JetRptObject targetComp =
			(JetRptObject) (service.getDHTMLRptSheet(sessionId, rptSetId,
					rptId)).I(sdId).getTemplate();
			
		// Refresh is offered only for these container types, and then only if the feature is
		// enabled and the escape check with 10 passes.
		if (targetComp instanceof JetRptSectionObject
				|| targetComp instanceof JetRptNewTable
				|| targetComp instanceof JetRptCTCrossTab
				|| targetComp instanceof JetRptTextBox
				|| targetComp instanceof JetRptTabular
				|| targetComp instanceof JetRptChartPlatform)
		{
			enable = true;
		}
		if(!enable)
			return 0;
		if(!this.isFeatureEnabled(sessionId,rptSetId, "feature_Refresh"))
			return 0;
		if (!escape(sessionId, rptSetId, rptId, 10))
			return 0;
		
		
		String resImgPath = getDHTMLSkinImagePath(sessionId, rptSetId) + "refresh.gif";
		// The section id is placed inside double quotes in the script call.
		contextMenu.addMenuItem("refresh", contextMenu.getMessageFactory().getMessage("31012336"), "refreshReport(\"" + sdId +"\")", "", 1, false, "", resImgPath);
		return 1;
	}
	
	private int addResetMenu(String sessionId, String rptSetId, String rptId, JetRptObject comp,  ShortCutMenu contextMenu, Hashtable para) {
	    String sdId = (String) para.get("dsid");
		DHTMLRptSheet sheet = service.getDHTMLRptSheet(sessionId, rptSetId, rptId);
		JRObjectResult section = sheet.I(sdId).getSection();
		if (section == null || !(section.getParent() instanceof JRObjectResult))
			return 0;
		JRObjectResult jRObjectParent = null;
		jRObjectParent = (JRObjectResult) section.getParent(); 
		// Walks up to the nearest result whose template is a section object or whose parent is a
		// page. Running out of parents means no reset entry.
		while(jRObjectParent != null)
		{
			if ((jRObjectParent.getTemplate() instanceof JetRptSectionObject)
					|| (jRObjectParent.getParent() instanceof DSPage))
				break;
			jRObjectParent = (JRObjectResult) jRObjectParent.getParent();
		}
		if (jRObjectParent == null)
			return 0;
		
		String instName = jRObjectParent.getTemplate().getInstName();
		String subReportKey = DToolkit.getSubReportKey(sheet, sdId);
			
		boolean canReset = false;
		try{
			// A failing check is logged and leaves canReset false.
			canReset = service.ds.canReset(rptSetId, rptId, instName, subReportKey);
		} catch (Exception ex)
		{
			if(JDLog.isAd())
				JDLog.print(ex);
		}
		
		if(!this.isFeatureEnabled(sessionId,rptSetId, "feature_Reset"))
			return 0;
		if(!canReset)
			return 0;
		
		contextMenu.addMenuItem("reset", contextMenu.getMessageFactory().getMessage("31012335"), "resetReport(\"" + sdId +"\")", "", 1, false, "", "");
		return 1;
	}

	
}
