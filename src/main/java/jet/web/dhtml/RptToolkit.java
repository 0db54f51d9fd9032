/*
 * Static helpers that work over a report template tree and a DesignService to decide which
 * components and columns can be sorted, filtered or searched when a report is browsed. Components
 * are classified by an ordered instanceof chain into positions of a fixed name table, and
 * recursive walks over getChildren collect the instance names of the components whose type is
 * requested. Sort, filter and top-N requests load the report model from the DesignService and find
 * the component by instance name. They then turn its sort container, group settings or browse
 * expression into condition arrays or new expressions, keeping only columns that the display-name
 * mappings allow. Paged value lists, link and drill checks on result objects, and per-report-set
 * filter and sort histories are handled alongside, and the read-only name table is the only state
 * the methods share.
 */
package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.JDException;
import jet.cs.util.APIUtil;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.datastream.DSCTField;
import jet.datastream.DSField;
import jet.datastream.DSPicture;
import jet.datastream.JRObjectResult;
import jet.report.JetLink;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdDBTitleField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPagePanel;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.report.JetRptSort;
import jet.report.JetRptSortContainer;
import jet.report.JetRptTable;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableFooter;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableHeader;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.design.QueryCategory;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.util.ReportTools;
import jet.web.dhtml.exception.AlertMessage;
import jet.web.dhtml.filter.FilterCondition;
import jet.web.dhtml.filter.FilterLogic;
import jet.web.dhtml.filter.FilterToolkit;

/**
 * report kit class
 *
 */
public class RptToolkit
{
	/**
	 * get the type name of the component, or null if it is not a known type
	 */
	public static String getComponentTypeString(JetRptObject obj)
	{
		// getComponentTypeIndex gives a position in COMPONENT_TYPE_NAMES, or -1 for an
		// unrecognized object, which becomes null here; a crosstab gives 0 and so "CrossTab".
		int index = getComponentTypeIndex(obj);
		
		return index == -1 ? null : COMPONENT_TYPE_NAMES[index];
	}
	
	/**
	 * The position of each name is the type index used everywhere else. getComponentTypeIndex
	 * returns these positions as literals, and callers test 5 and 6 for GroupHeader and
	 * GroupFooter, so reordering or inserting names would change every classification.
	 */
	private static final String[] COMPONENT_TYPE_NAMES = new String[]
		{"CrossTab", "Chart", "NewTable", "Table", "GroupPanel", "GroupHeader", "GroupFooter",
		 "DetailPanel", "SectionObject", "PagePanel", "TableDetail", "SectionPageHeader", 
		 "SectionPageFooter", "TableHeader", "TableFooter"};

	/**
	 * Translates requested type names into indexes of COMPONENT_TYPE_NAMES, ignoring case, so
	 * {"chart", "Foo"} gives {1, -1}. A -1 can never match, because matchComponentType rejects
	 * objects whose own type is -1 before comparing.
	 */
	private static int[] toComponentTypeIndexes(String[] cpnt_types)
	{
		// A null request means the six default types CrossTab, Chart, NewTable, GroupPanel,
		// DetailPanel and SectionObject.
		if (cpnt_types == null)
			cpnt_types = new String[]{"CrossTab", "Chart", "NewTable", "GroupPanel",
									  "DetailPanel", "SectionObject"};
		
		int[] idxs = new int[cpnt_types.length];
		
		for (int i = 0; i < cpnt_types.length; i++)
		{
			// Preset to -1 so a name found nowhere in the table stays unmatched.
			idxs[i] = -1;
			for (int j = 0; j < COMPONENT_TYPE_NAMES.length; j++)
			{
				if (cpnt_types[i].equalsIgnoreCase(COMPONENT_TYPE_NAMES[j]))
				{
					idxs[i] = j;
					break;
				}
			}
		}
		
		return idxs;
	}
	
	/**
	 * The first instanceof test that succeeds decides the index, so the order of tests matters for
	 * an object that is an instance of more than one of these types. A section object counts as
	 * SectionObject (8) only when some descendant is a group header, group footer or detail panel;
	 * otherwise it falls through to the PagePanel and TableDetail tests and may end at -1.
	 */
	private static int getComponentTypeIndex(JetRptObject obj)
	{
		if (obj instanceof JetRptTable)
			 return 3;
		else if (obj instanceof JetRptCTCrossTab)
			return 0;
		else if (obj instanceof JetRptChartPlatform)
			return 1;
		else if (obj instanceof JetRptDetailPanel)
			return 7;
		else if (obj instanceof JetRptGroupPanel)
			return 4;
		else if (obj instanceof JetRptGroupHeaderPanel)
			return 5;
		else if (obj instanceof JetRptGroupFooterPanel)
			return 6;
		else if (obj instanceof JetRptNewTable)
			return 2;
		else if (obj instanceof JetRptSectionPageHeader)
			return 11;
		else if (obj instanceof JetRptSectionPageFooter)
			return 12;		
		else if (obj instanceof JetRptTableHeader)
			return 13;
		else if (obj instanceof JetRptTableFooter)
			return 14;
		else if (obj instanceof JetRptSectionObject && hasNestedDataComponent(obj))
			return 8;
		else if (obj instanceof JetRptPagePanel)
			return 9;
		else if (obj instanceof JetRptTableDetail)
			return 10;
		else 
			return -1;
	}
	/**
	 * Depth-first search that stops at the first descendant classified as GroupHeader, GroupFooter
	 * or DetailPanel. It recurses only into children whose own child list is non-null, while the
	 * object passed in must itself have a non-null child list.
	 */
	private static boolean hasNestedDataComponent(JetRptObject parent)
	{
		Vector children = parent.getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			JetRptObject obj = (JetRptObject)children.get(i);
			
			int cpnt_type = matchComponentType(obj, 
					new String[]{"GroupHeader", "GroupFooter", "DetailPanel"});
			if (cpnt_type != -1)
				return true;
			else if (obj.getChildren() != null && hasNestedDataComponent(obj))
				return true;
		}
		
		return false;
	}
	/**
	 * 
	 * @param obj Result 或 Component
	 */
	public static String getDataSet(JetRptObject obj)
	{
		// Returns the name of the data set that ReportTools resolves, or null when there is none;
		// the collecting walks use that null to skip components without data.
		DataSet ds = ReportTools.getDataSet(obj);
		
		if (ds != null)
			return ds.getName();
		
		return null;
	}
	
	/**
	 * False when no data set is bound, otherwise the data set's own HDS flag.
	 */
	public static boolean isHDS(JetRptObject obj)
	{
		DataSet ds = ReportTools.getDataSet(obj);
		if (ds == null)
			return false;
		
		return ds.isHDS();
	}
	
	/**
	 * Collects instance names of matching data components across the whole report tree.
	 * getFilterComponent and getTopNComponent run the same collection, so all three return equal
	 * lists for equal arguments.
	 */
	public static Vector getSortComponent(JetRptReport rpt, String[] componentName)
	{
		Vector cpnt_names = new Vector();
		
		collectDataComponentNames(cpnt_names, rpt, componentName);
		
		return cpnt_names;
	}
	
	public static Vector getFilterComponent(JetRptReport rpt, String[] componentName)
	{
		Vector cpnt_names = new Vector();
		
		collectDataComponentNames(cpnt_names, rpt, componentName);
		
		return cpnt_names;
	}
	public static Vector getTopNComponent(JetRptReport rpt, String[] componentName)
	{
		Vector cpnt_names = new Vector();
		
		collectDataComponentNames(cpnt_names, rpt, componentName);
		
		return cpnt_names;
	}
	/**
	 * get top level component
	 */
	public static void getTopLevelComponent(Vector arr, JetRptObject parent,
									 String[] componentName)
	{
		if (componentName == null)
			componentName = new String[]{"CrossTab", "Chart", "NewTable", "GroupPanel", "GroupHeader",
							"GorupFooter", "DetailPanel", "SectionObject"};
		// A data container counts only when it has a data set and its type is requested. Once its
		// name is added the walk returns, so components nested inside a matched one are not
		// listed; this is what separates it from collectDataComponentNames.
		if (parent instanceof JetRptDataContainer)
		{
			String ds = getDataSet(parent);
			if (ds != null)//dataset is not null
			{
				int cpnt_type = -1;
				cpnt_type = matchComponentType(parent, componentName);
				if (cpnt_type != -1)
				{				
					JetRptObject cpnt = parent;					
					// Group header and footer panels stand for their parent group, whose instance
					// name is added once. If the parent is already listed, the method does not
					// return and goes on into the panel's children.
					if (cpnt_type == 5 || cpnt_type == 6)
					{
						String cpnt_name = ((JetRptObject)cpnt.getParent()).getInstName();					
						for (int i = 0; i < arr.size(); i++)
						{
							// The scan keeps going after a hit, but comparing later names with the
							// nulled name is false, so the outcome is unchanged.
							String name = (String)arr.get(i);
							if(name.equals(cpnt_name))
								cpnt_name = null;
						}
						if(cpnt_name != null)
						{
							arr.add(cpnt_name);
							return;
						}
					}
					else
					{
						arr.add(cpnt.getInstName());
						return;
					}	
				}
			}
		}
		else if (parent instanceof JetRptTableGroup)
		{
			// A table group is matched by type alone, with no data set check.
			if (matchComponentType(parent, componentName) != -1)
			{			
				arr.add(parent.getInstName());
				return;
			}
		}
		
			// Reached only when nothing was added at this node; children are searched in child
			// order.
			Vector nodes = parent.getChildren();
			if (nodes != null)
			{
				for (int i = 0; i < nodes.size(); i++)
					getTopLevelComponent(arr, (JetRptObject)nodes.elementAt(i), componentName);
			}	
	}
	
	/**
	 * get sub component including all the component
	 * @param arr
	 * @param parent
	 * @param componentName
	 */
	public static void getSubComponents(Vector arr, JetRptObject parent,
			 String[] componentName)
	{
		if (componentName == null)
			componentName = new String[]{"CrossTab", "Chart", "NewTable", "GroupPanel", "GroupHeader",
							"GorupFooter", "DetailPanel", "SectionObject"};
		// Adds every node whose type is requested, with or without a data set, and keeps
		// descending after a match. Nested components therefore follow their container in
		// pre-order, and names are not deduplicated.
		if (matchComponentType(parent, componentName) != -1)
		{			
			arr.add(parent.getInstName());
		}	
		Vector children = parent.getChildren();
		if (children != null)
			for (int i = 0; i < children.size(); i++)
				getSubComponents(arr, (JetRptObject)children.elementAt(i), componentName);
	}


	/**
	 * Same selection rules as getTopLevelComponent, except the walk always continues into the
	 * children after adding a name, so nested data components are collected too. For example, a
	 * group panel with a data set that contains a chart with a data set yields the group name,
	 * then the chart name.
	 */
	private static void collectDataComponentNames(Vector collected,
												  JetRptObject parent,
												  String[] componentName)
	{
		if (componentName == null)
			componentName = new String[]{"CrossTab", "Chart", "NewTable", "GroupPanel", "GroupHeader",
							"GorupFooter", "DetailPanel", "SectionObject"};

		if (parent instanceof JetRptDataContainer)
		{
			String ds = getDataSet(parent);
			if (ds != null)//dataset is not null
			{
				int cpnt_type = -1;
				cpnt_type = matchComponentType(parent, componentName);
				if (cpnt_type != -1)
				{				
					JetRptObject cpnt = parent;					
					// Header and footer add their parent group's name, and the linear scan over
					// what has been collected keeps a group that has both from being listed twice.
					if (cpnt_type == 5 || cpnt_type == 6)
					{
						String cpnt_name = ((JetRptObject)cpnt.getParent()).getInstName();					
						for (int i = 0; i < collected.size(); i++)
						{
							String name = (String)collected.get(i);
							if(name.equals(cpnt_name))
								cpnt_name = null;
						}
						if(cpnt_name != null)
							collected.add(cpnt_name);
					}
					else
					{
						collected.add(cpnt.getInstName());
					}	
				}
			}
		}
		else if (parent instanceof JetRptTableGroup)
		{
			if (matchComponentType(parent, componentName) != -1)
			{			
				collected.add(parent.getInstName());
			}
		}
		
		Vector children = parent.getChildren();
		if (children != null)
			for (int i = 0; i < children.size(); i++)
				collectDataComponentNames(collected, (JetRptObject)children.elementAt(i), componentName);
	}

	/**
	 * Lookup by instance name is delegated to nameToObject on the given root, and the result is
	 * cast without a check.
	 */
	public static JetRptObject getComponentByName(JetRptObject orgn, String comName)
	{
		return (JetRptObject)orgn.nameToObject(comName);
	}	
	
	/**
	 * Climbs from the object itself through its parents until it reaches a report or an object
	 * whose type is among componentName, returning null in the report case. The chain must end at
	 * one of these, since the loop never tests for a missing parent.
	 */
	public static JetRptObject getCrosstabLevelComponentBySubObject(JetRptObject sub, String[] componentName)
	{
		JetRptObject parent = sub;
		while(!((parent instanceof JetRptReport) || (matchComponentType(parent, componentName) != -1)))
		   parent = (JetRptObject)parent.getParent();
		if((parent instanceof JetRptReport))	return null;
		return parent;
	}
	

	/**
	 * Returns the object's type index when that index is among the requested names, else -1; the
	 * names are converted again on every call.
	 */
	private static int matchComponentType(JetRptObject obj, String[] cpntNames)
	{
		int[] idxs = toComponentTypeIndexes(cpntNames);
		int type = getComponentTypeIndex(obj);
		
		if (type != -1)
		{
			for (int i = 0; i < idxs.length; i++)
			{
				if (type == idxs[i])
					return type;
			}
			
			return -1;
		}
		else
			return -1;
	}
	
	/**
	 * With no crosstab given, the nearest enclosing crosstab is found by climbing parents, and
	 * null is returned if there is none. The result is the first direct child DB field of the
	 * crosstab on the same axis (X header flag) and at the same depth as the title, or null.
	 */
	public static JetRptCTDBField getCTDBFieldFromCTHDTitle(JetRptCTHdDBTitleField ctTitle, JetRptCTCrossTab ctab)
	{
		if(ctab == null)
		{
			ctab = (JetRptCTCrossTab)getCrosstabLevelComponentBySubObject(ctTitle,new String[]{"CrossTab"});
			if(ctab == null)		return null;
		}

		boolean isCol = ctTitle.getIsXHeader(null);
		int depth = ctTitle.getDepth(null);
		Vector dbFields = ctab.getChildren();
		
		for (int i = 0; i < dbFields.size(); i++)
		{
			JetRptObject obj = (JetRptObject)dbFields.get(i);
			if (obj instanceof JetRptCTDBField && 
				((JetRptCTDBField)obj).getIsXHeader(null) == isCol &&
				((JetRptCTDBField)obj).getDepth(null) == depth)
			{
				return (JetRptCTDBField)obj;
			}
		}
		
		return null;
	}
	
	/**
	 * Only direct children of the crosstab are examined; each JetRptCTDBField among them is
	 * returned in child order.
	 */
	public static Vector getUsedDimensionByCrosstab(JetRptCTCrossTab ctab)
	{
		Vector results = new Vector();
		
		Vector dbFields = ctab.getChildren();
		
		for (int i = 0; i < dbFields.size(); i++)
		{
			JetRptObject obj = (JetRptObject)dbFields.get(i);
			if (obj instanceof JetRptCTDBField)
			{
				results.add(obj);
			}
		}
		
		return results;
	}
	
	/**
	 * Same scan as getUsedDimensionByCrosstab, keeping JetRptCTAggField children instead.
	 */
	public static Vector getUsedMeasureByCrosstab(JetRptCTCrossTab ctab)
	{
		Vector results = new Vector();
		
		Vector dbFields = ctab.getChildren();
		
		for (int i = 0; i < dbFields.size(); i++)
		{
			JetRptObject obj = (JetRptObject)dbFields.get(i);
			if (obj instanceof JetRptCTAggField)
			{
				results.add(obj);
			}
		}
		
		return results;
	}
    
	/**
	 * Dispatches on the runtime type to the matching overload, with the picture test first; any
	 * other result has no link.
	 */
	public static boolean hasLink(JRObjectResult jro) 
	{
		if (jro instanceof DSPicture) 
			return hasLink((DSPicture) jro);
		
		if (jro instanceof DSField) 
			return hasLink((DSField) jro);

		return false;
	}
	
	
	/**
	 * A field has a link when its "Link" property holds a non-empty JetLink.
	 */
	public static boolean hasLink(DSField field) 
	{
		JetLink l = null;
		l = (JetLink)field.getPropertyByName("Link");
		
		boolean hasLink1 = (l != null && !l.isEmpty());
		
		{
			if(hasLink1){
				if (field instanceof DSCTField
						&& ((DSCTField)field).getValue() != null
						&& ((DSCTField)field).isHdDbField())
				{
					l.toString();
				}
			}
		}
		
		return hasLink1;
	}

	
	/**
	 * A null picture has no link; a non-null picture is expected to carry a "Link" property, since
	 * the property is cast and tested without a null check.
	 */
	public static boolean hasLink(DSPicture pic) 
	{
		return pic != null && !((JetLink) pic.getPropertyByName("Link")).isEmpty();
	}

	/**
	 * Only links that target a report are considered. The parsed link target must name the current
	 * report set and the given report name.
	 */
	public static boolean isLinkSelf(DHTMLRptSet set, JetLink link, String name) 
	{
		boolean isLinkSelf = false;
		
		// link is inner report link
		if (link != null && link.linkReport()) 
		{
			String[] reInfor = JetRptField.parseRptName(link.getReportName());
			
			String rptSetName = set.getReportSetName();
			// Keeps the part after the last '/', or the whole name when there is none, so
			// "dir/sales" becomes "sales".
			rptSetName = rptSetName.substring(rptSetName.lastIndexOf('/') + 1);
			
			isLinkSelf = (reInfor != null) && 
							   reInfor[0].equals(rptSetName) && 
							   reInfor[1].equals(name);
		}
		
		return isLinkSelf;
	}
	
	
	/**
	 * Same runtime dispatch as hasLink.
	 */
	public static boolean hasDetail(JRObjectResult jro) 
	{
		if (jro instanceof DSPicture) 
			return hasDetail((DSPicture) jro);
		
		if (jro instanceof DSField) 
			return hasDetail((DSField) jro);
		
		return false;
	}
	
	
	 /**
	  * A detail report exists when the "DetailReport" property holds a non-empty string; the
	  * property itself must be present, since its value is read without a check.
	  */
	 public static boolean hasDetail(DSField field) 
	 {
		String drill4 = (String)field.getPropertyByName("DetailReport").getObject();
		 return drill4  != null && drill4.length() > 0;
	 }
	 
	 public static boolean hasDetail(DSPicture pic) 
	 {
		 String drill4 = (String)pic.getPropertyByName("DetailReport").getObject();
		 return drill4 != null && drill4.length() > 0;
	 }

	 
	  /**
	   * Narrows the crosstab's dimensions to header DB fields; removing from the end keeps the
	   * indexes still to be visited unchanged.
	   */
	  public static Vector getCTHdDbFilelds(JetRptCTCrossTab ctab)
	  {
		 Vector cthdDbFields = getUsedDimensionByCrosstab(ctab);
		 for(int i = cthdDbFields.size()-1;i>=0;i--)
		 {
		    JetRptObject jetRptobj = (JetRptObject)cthdDbFields.get(i);
		    if(!(jetRptobj instanceof JetRptCTHdDBField))  cthdDbFields.remove(i);
		 }
		 return cthdDbFields;
	  }
	 
	/**
	 * convert the macrocondition to IExpression
	 */
	public static IExpression getTopNIExpression(DesignService ds, String context, 
			String reportSetName, String reportName, 
			String location, String comName, Vector fltrVal, String dbField) throws Exception {
		
		IExpression iexp = null;
		
		String ds_name = getDatasetIdByComName(ds, reportSetName, reportName, location, comName);	
		
		// The column is typed "formula" or "dbfiled" according to whether the component's data set
		// defines it as a formula, and that type string goes into each condition built below.
		String dbFieldNameType = null;
		boolean bFormula = ds.isFormula(reportSetName, ds_name, dbField);
		if (bFormula)
			dbFieldNameType = "formula";
		else
			dbFieldNameType = "dbfiled";
		
		// a trailing Boolean marks that null values are selected
		int idx = fltrVal.size() - 1;
		// fltrVal must not be empty, because its last element is read unconditionally. When that
		// element is a Boolean it is removed from the caller's vector and becomes an "isnull"
		// condition. For example, ["A", "B", TRUE] gives an isnull condition plus an "in"
		// condition on {A, B}.
		Object oBoolean = fltrVal.get(idx);
		
		Vector macrovector = new Vector();
		if (oBoolean instanceof Boolean) {
			fltrVal.remove(idx);
			FilterCondition fltrCond = new FilterCondition(dbField, "isnull", "", "OR", dbFieldNameType);
			macrovector.add(fltrCond);
		}
		
		if(fltrVal.size() > 0 ){
			// The remaining values must all be Strings, since the vector is copied into a String
			// array; both conditions are joined with OR.
			FilterCondition fltrCond = new FilterCondition(dbField, "in", fltrVal.toArray(new String[]{}), "OR", dbFieldNameType);
			macrovector.add(fltrCond);
		}
	    
		// The new conditions are merged with the component's current browse expression by
		// FilterLogic before being turned back into an expression.
		IExpression explst = getExpression(ds, reportSetName, reportName, location, comName);
		Vector filters = FilterLogic.addColOrConditions(explst, macrovector);	
	   
        iexp = FilterToolkit.getFilterExpression(filters);
		
	    return iexp;
	}
	
	/**
	 * Each row is a Vector holding the column at index 1 and the conjunction at index 4. Rows on
	 * columns that checkCanFilter rejects are dropped, iterating from the end so removals do not
	 * shift rows still to be checked. Returns null when there is no expression, when no row
	 * remains, or when one of the caught exceptions occurs, and these are logged.
	 */
	public static Vector getFilterConditions(DesignService ds, String context, String reportSetName,
			String rptName, String location, String comName) {
		
		try {
			IExpression iexp = getExpression(ds, reportSetName, rptName, location, comName);
			
			if (iexp != null) {
				Vector orgnfltr = FilterLogic.toFilterConditions(iexp);
				
				for (int i = orgnfltr.size() - 1; i >= 0; i--) {
					Vector ord = (Vector)orgnfltr.get(i);
					String dbField = (String)ord.get(1);
					
					if (!RptToolkit.checkCanFilter(ds, context, reportSetName, rptName, location, comName, dbField))
						orgnfltr.remove(i);
				}
				
				// mark the conjunction of the last remaining condition as the end
				if (orgnfltr.size() > 0)
					((Vector)orgnfltr.get(orgnfltr.size() - 1)).set(4, DHTMLConstant.END);
				else
					orgnfltr = null;
				
				return orgnfltr;
			}
		
		} catch (ConditionException ce) {
			if (JDLog.isError(3))
				JDLog.error(3, 3910017, ce);	

			return null;
		} catch (JDException je) {
			if (JDLog.isError(3))
				JDLog.error(3, 3910017, je);	

			return null;
		} catch (JRScheduleException ce) {
			if (JDLog.isError(3))
				JDLog.error(3, 3910017, ce);	

			return null;
		}
		
		return null;
	}
	
	/**
	 * get the sort columns and directions of the component
	 */
	public static String[][] getSortConditions(DesignService ds, String context, String rptSetName,
			String rptName, String location, String comName) throws JRScheduleException {
		String[][] sortcondition = null;

		// With a location the report is loaded by location, otherwise through the report set.
		// Exceptions from this load reach the caller, while those inside the try below are logged
		// and give null.
		JetRptReport rptModel = null;
		if(location != null)
			rptModel = ds.getReport(rptSetName, rptName, location);
		else
			rptModel = ds.getReportSetById(rptSetName).getReport(rptName);
			
		JetRptObject rptObj = RptToolkit.getComponentByName(rptModel, comName);
		
		try {
			// For a crosstab header DB field, sort order 3 or an empty orderby column means
			// unsorted; order 0 means ascending and any other value descending.
			if (rptObj instanceof JetRptCTHdDBField) 
			{
				JetRptCTHdDBField baseModel = (JetRptCTHdDBField)rptObj;
				int type = baseModel.sortOrder.get();
				String colName = (String)baseModel.orderby.get();
				
				if (colName.equals("") || type == 3) 
					sortcondition = null;
				else {
					String direction = type == 0 ? DHTMLConstant.ASCENDING
													  : DHTMLConstant.DESCENDING;
					sortcondition = new String[][]{{colName, direction}};
				}
			}
		
			else if (rptObj instanceof JetRptGroupPanel) 
			{
				// sortBy and sortOrder are parallel vectors, and the order vector must be at least
				// as long as the column vector. An order string equal to "ASCENDING", ignoring
				// case, maps to ascending and anything else to descending, so [a, b] with
				// [ASCENDING, descending] gives {{a, asc}, {b, desc}}.
				JetRptGroupPanel subModel = (JetRptGroupPanel)rptObj;
				Vector colname = (Vector)subModel.sortBy.get();
				Vector type = (Vector)subModel.sortOrder.get();
				
				if (colname == null)
					sortcondition = null;
				else {
					int size = colname.size();
					if (size == 0)
						sortcondition = null;
					else {
						sortcondition = new String[size][2];
						for (int i = 0; i < size; i++) {
							sortcondition[i][0] = (String)colname.get(i);
							sortcondition[i][1] = ((String)type.get(i)).equalsIgnoreCase("ASCENDING") ?
													  DHTMLConstant.ASCENDING : DHTMLConstant.DESCENDING;
						}
					}
				}
			}
			
			else if (rptObj instanceof JetRptSectionObject ||
					 rptObj instanceof JetRptNewTable) 
			{
				// Section objects and new tables take their sorts from the design service's sort
				// container, where order 0 is ascending.
				JetRptSortContainer bModel = ds.getSortContainerForBrowseAction(rptSetName, rptName, location, comName);				
				if (bModel == null ||
					bModel.size() == 0) 
					sortcondition = null;
				else {
					Vector children = bModel.getChildren();
	
					sortcondition = new String[children.size()][2];
					
					for (int i = 0; i < children.size(); i++) {
						JetRptSort subModel = (JetRptSort)children.get(i);
						
						sortcondition[i][0] = subModel.getColumn();
						sortcondition[i][1] = subModel.getOrder() == 0 ?
												  DHTMLConstant.ASCENDING : DHTMLConstant.DESCENDING;
					}
				}
			}
			
			else {
				// Other components derive their sorts from the browse expression. A
				// ConditionException is logged and rethrown, and the outer catch turns it into
				// null.
				IExpression iexp = getExpression(ds, rptSetName, rptName, location, comName);
				if (iexp != null) {
					try {
						sortcondition = DExpression.toSortConditions(iexp);
					} catch (ConditionException ce) {
						if(JDLog.isError(2)){
							JDLog.error(2,ce);
						}
						throw new JDException(ce);
					}
				}
			}
			
			// Columns that checkCanSort rejects are dropped, so a component whose sorts are all
			// rejected gets an empty array rather than null.
			if (sortcondition != null) {
				Vector orgnsort = new Vector();

				// keep only the columns that can be sorted in the component
				for (int i = 0; i < sortcondition.length; i++) {
					// checkCanSort takes location before rptName, unlike this method's own
					// parameter order.
					if (!RptToolkit.checkCanSort(ds, context, rptSetName, location, rptName, comName, sortcondition[i][0]))
						continue;
					
					orgnsort.add(sortcondition[i]);
				}
				
				sortcondition = new String[orgnsort.size()][2];
				for (int i = 0; i < orgnsort.size(); i++)
					sortcondition[i] = (String[])orgnsort.get(i);
			}
			
		} catch (Exception e) {
			if (JDLog.isError(3))
				JDLog.error(3, 3910234, e);
			return null;
		}
		
		return sortcondition;
	}
	
	/**
	 * Returns 0 when the column is sorted ascending, 1 when descending, and 2 when it is absent
	 * from the sort conditions or there are none; names compare ignoring case. A
	 * JRScheduleException from loading the report is logged and treated as unsorted.
	 */
	public static int getSortColState(DesignService ds, String context, String rptSetName, String rptName,
										 String location, String comName, String col) {
		String[][] sortInfo = null;
		
		try {
			sortInfo = getSortConditions(ds, context, rptSetName, rptName, location, comName);
		} catch (JRScheduleException e) {
			if (JDLog.isError(3))
				JDLog.error(3, e);
		}
		
		// if begin to sort
		if (sortInfo != null) {
			for (int i = 0; i < sortInfo.length; i++) {
				if (sortInfo[i][0].equalsIgnoreCase(col)) {
					return sortInfo[i][1].equalsIgnoreCase(DHTMLConstant.ASCENDING) ? 0 : 1;
				}
			}
			return 2;
		} else
			return 2;
	}
	
	/**
	 * Loads the report model the same way as getSortConditions and returns the named component's
	 * data set name, or null when it has none.
	 */
	public static String getDatasetIdByComName(DesignService ds, String rptSetName, String rptName, 
												  String location, String comName) throws JRScheduleException 
	{
		String datasetName = null;
		
		JetRptReport rptModel = null;
		if(location != null)
			rptModel = ds.getReport(rptSetName, rptName, location);
		else
			rptModel = ds.getReportSetById(rptSetName).getReport(rptName);
		
		JetRptObject rptObj = 
			RptToolkit.getComponentByName(rptModel, comName);
		
		datasetName = getDataSet(rptObj);
		
		return datasetName;
	}
	
	/**
	 * check whether the column can be sorted in the component
	 */
	public static boolean checkCanSort(DesignService ds, String context, String rptSetName, String location,
			String rptName, String comName, String dbField) throws JRScheduleException {
		// The component must first be among the sort components registered for the report in
		// DHTMLService. The column must then appear in the first position of some can-sort mapping
		// row.
		if (!RptToolkit.isInVector(DHTMLService.getInstance().getDHTMLDataInfo().getSortComponents(rptSetName, rptName, location), comName)) 
			return false;
		
		String[][] per_mps = DisplayNames.getCanSortMappingNamesAndDisplayNames(context,rptSetName,rptName,location,comName, false);
		if (RptToolkit.addColOrConditions(per_mps, dbField, 0) == false) {
			return false;
		} else
			return true;
	}
	
	/**
	 * get the mapping names, without blob and array fields
	 * @param current if true, get the mapping names of the dataset, 
	 * 			if false, get the mapping names of the component
	 */
	public static String[] getMappingNames(DesignService ds, String context, String setName,
			String dataset, String location, boolean current) throws JRScheduleException { 
		String[] mappings = null;
		
		String compName = null;
		// When current is true, the dataset argument names a data set. Otherwise it names a
		// component, and its data set is resolved for the type checks below.
		if (current) {
			mappings = ds.getMappingNamesInDataSet(context, setName, dataset, location);
			compName = dataset;
		} else {
			mappings = ds.getMappingNamesInComponent(context, setName, dataset, location);
			compName = RptToolkit.getDatasetIdByComName(ds, context, setName, location, dataset);
		}
		
		// A null from the service passes through as null, while a list whose entries are all
		// skipped becomes an empty array.
		if (mappings == null)
			return null;
		
		Vector rsv = new Vector();
		// skip blob and array fields
		for (int i = 0; i < mappings.length; i++) {
			String dbField = mappings[i];
			
			// BLOB and array columns are left out, and so are null names.
			int cls = ds.getResourceSqlTypeForDataset(context, setName, compName, dbField, location);
			boolean isArray = ds.isArray(context, setName, compName, dbField, location);
			if (cls != java.sql.Types.BLOB && !isArray) {
				if (dbField != null)
					rsv.add(dbField);
			}
		}
		
		if (rsv.size() == 0)
			mappings = new String[]{};
		else 
			mappings = (String[])rsv.toArray(new String[rsv.size()]);
		
		return mappings;
	}
	
	/**
	 * disable field from the filter condition dialog
	 */
	public static boolean checkCanFilter(DesignService ds, String context, String rptSetName, 
			String rptName, String location, String comName, String col) throws JRScheduleException {
		// The column must appear in the first position of some can-filter mapping row for the
		// component.
		String[][] per_mps = DisplayNames.getCanFilterMappingNamesAndDisplayNames(context, rptSetName, rptName, location, comName, false);
		if (RptToolkit.addColOrConditions(per_mps, col, 0) == false)
			return false;
		else {
			return true;
		}
	}

	/**
	 * Searches only: true when some row has a non-null element at position i equal to key. Null or
	 * empty tables and null or short rows give false. For example, {{"A","Alpha"},{"B","Beta"}}
	 * with key "B" and i 0 gives true.
	 */
	private static boolean addColOrConditions(String[][] mappping_names, String key, int i) {
		
		if (mappping_names == null) {
			return false;
		} else if (mappping_names.length == 0) {
			return false;
		}
		for (int j = 0; j < mappping_names.length; j++) {
			if (mappping_names[j] == null)
				continue;
			
			if (mappping_names[j].length > i && mappping_names[j][i] != null && mappping_names[j][i].equals(key))
				return true;
		}
		return false;
	}

	/**
	 * whether exist column in the vector
	 */
	public static boolean isInVector(String[] vec , String col) {
		// Exact, case-sensitive comparison with null entries skipped; a null or empty array gives
		// false.
		if (vec == null) return false;
		else if (vec.length == 0) return false;
		
		for (int i = 0; i < vec.length; i++) {
			if (vec[i] == null) continue;
			
			if (vec[i].equals(col)) return true;
		}
		
		return false;
	}
	
	/**
	 * whether exist column in the vector
	 */
	public static boolean isInVector(Vector vec , String col) {
		// Same rules as the array version; elements are cast to String.
		if (vec == null) return false;
		else if (vec.size() == 0) return false;
		
		String str = null;
		for (int i = 0; i < vec.size(); i++) {
			str = (String)vec.get(i);
			if (str == null) continue;
			
			if (str.equals(col)) return true;
		}
		
		return false;
	}
	
	/**
	 * check whether the column can be searched in the component
	 */
	public static boolean checkCanSearch(DesignService ds, String context, String rptSetName, String rptName,
										String location, String component, String col) throws JRScheduleException {
		// The column must be among the report's DB field mapping names and must also pass
		// checkCanFilter.
		Vector mps = ds.getRptDbFieldMappingNames(rptSetName, rptName, location);
		if (!RptToolkit.isInVector(mps, col)) 
			return false;
		
		return checkCanFilter(ds, context, rptSetName, rptName, location, component, col);
	}
	
	/**
	 * True when one of the component's current filter conditions, as returned by
	 * getFilterConditions, is on the column; false when there are none.
	 */
	public static boolean checkCanFilterClear(DesignService ds, String context, String rptSetName, String rptName,
										String location, String component, String col) {
		Vector filterCond = getFilterConditions(ds, context, rptSetName, rptName, location, component);
		if (filterCond == null)	return false;
		
		int nSize = filterCond.size();
		for (int i = 0; i < nSize; i++) {
			if (((String)((Vector)filterCond.get(i)).get(1)).equals(col)) return true;
		}
		
		return false;
	}
	
	/**
	 * Passes the component's browse expression to FilterLogic.clearFilter to drop conditions on
	 * the column; that expression is null for objects that are neither data containers nor data
	 * sets.
	 */
	public static IExpression filterClearByCol(DesignService ds, String context, String rptSetName, String rptName,
			String location, String component, String col) throws Exception {
		IExpression iExp = getExpression(ds, rptSetName, rptName, location, component);
		return FilterLogic.clearFilter(iExp, col);
	}
	
	/**
	 * Only data containers and data sets have a browse expression, and anything else gives null.
	 * Unlike the other loaders, the report is always fetched with the given location, even when it
	 * is null.
	 */
	public static IExpression getExpression(DesignService ds, 
											String rptSetName, String rptName, String location, String component) 
	throws JRScheduleException {
		JetRptReport rptModel = ds.getReport(rptSetName, rptName, location);

		JetRptObject rptObj = getComponentByName(rptModel, component);
		if (rptObj instanceof JetRptDataContainer  || rptObj instanceof JetRptDataSet) {
			return ds.getIExpressionForBrowseAction(rptSetName, rptName, location, component);
		}
		
		return null;
	}


	/**
	 * Fills valueList with values of the column starting at start and returns the start actually
	 * used. Returns -1 when the service gives fewer than two elements or throws, and failures are
	 * logged.
	 */
	public static int getDatasetValuesList(DesignService dsServ, String context, String rptSet,String rptName, String location,
												  String component, String column, int start, int max, List valueList) {
		int ret = -1;
		try{
	
			List list = dsServ.getValueListForDataset(rptSet, rptName,
												  component, column,
												  start, max,
												  location);
	
			// The list holds a status in element 0 and the total count in element 1, then the
			// values. Status "0" makes the call run again from start 0 unless start is already 0.
			if(list == null || list.size()<2){
				ret = -1;
			}else{
				// The caller's list is cleared only once a usable reply is in hand, so a failed
				// call leaves its earlier contents.
				valueList.clear();
				if(list.get(0).equals("0") && start != 0){
					ret = getDatasetValuesList(dsServ, context, rptSet,
						   rptName, location, component, column,
						   0, max, valueList);
				}else{
						// A reply with no values past the count means start lies beyond the data.
						// start then moves back to total - max + 1, clamped at 0, and the call is
						// repeated; for example, total 50, max 20 and start 60 give start 31. A
						// start below the total, or 0, is returned as is with no values added.
						if(list.size()==2){
							int total = Integer.parseInt((String)list.get(1));
							if(start>=total && start != 0){
								start = total-max+1;
								if(start<0){
									start=0;
								}
								ret = getDatasetValuesList(dsServ, context, rptSet,
										   rptName, location, component, column,
										   start, max, valueList);
							}else{
								ret = start;
							}
						}else if(list.size()>2){
							// Values follow the status and the count, so copying begins at index
							// 2.
							for(int i =2;i<list.size();i++){
								valueList.add(list.get(i));
							}
							ret = start;
						}
				}
			}
		}catch(Exception e){
			if (JDLog.isError(2)){
				JDLog.error(2,e);
			}
			ret = -1;
		}
		return ret;
	}
	
	
	/**
	 * Same paging rules as getDatasetValuesList, reading the component's current values when
	 * bOutPut is true and its original values otherwise. Here valueList is cleared before the
	 * reply is checked, a total of 0 never triggers a retry, and any Throwable is printed and
	 * logged with -1 returned.
	 */
	public static int getComponentValuesList(DesignService dsServ, 
												String context,
												String rptSet,
												String rptName,
												String location,
												String component,
												String column,
												int start,
												int max,
												List valueList, boolean bOutPut) {
		try{
			List list = null;
	
			if (bOutPut) {
			    list = dsServ.getCurrentValueListForComp(rptSet, rptName,
														  component, column,
														  start, max,
														  location);
			} else {
				list = dsServ.getOriginalValueListForComp(rptSet, rptName,
															  component, column,
															  start, max,
															  location);
			}
			
			valueList.clear();
	
			if(list == null || list.size() < 2) {
				return -1;
			}else{
				if (list.get(0).equals("0") && start != 0) {
					return getComponentValuesList(dsServ, context, rptSet, rptName,
							   location, component, column, 0,
							   max, valueList, bOutPut);
				} else {
					if (list.size() == 2) {
						int total = Integer.parseInt((String)list.get(1));
						if (start >= total && start != 0 && total != 0) {
							start = total - max + 1;
							if(start < 0){
								start = 0;
							}
							return getComponentValuesList(dsServ, context, rptSet,
										rptName, location, component, column,
										start, max, valueList, bOutPut);
						} else {
							return start;
						}
					} else if (list.size() > 2) {
						for (int i = 2; i < list.size(); i++) {
							valueList.add(list.get(i));
						}
						return start;
					}
				}
			}
		}catch(Throwable e){
			e.printStackTrace();
			if (JDLog.isError(2)){
				JDLog.error(2,e);
			}
			return -1;
		}
		return -1;
	}
	
	/**
	 * get the support encode type
	 */
	public static String[][] getSupportedEncoding() {
		return APIUtil.getSupportedEncodings();
	}
	
	/**
	 * add the filter param to the filter param history of the report set
	 * @param rpt
	 * @param filterParam
	 */
	public static void pushFilterParam(DHTMLRptSet rpt, Hashtable filterParam) {
		// Appends to the report set's filter history, creating the list when none exists and
		// storing it back, so entries keep the order in which they were pushed.
		List fpa = rpt.getFilterParam();
		if(fpa == null){
			fpa = new ArrayList();
		}
		
		fpa.add(filterParam);
		
		rpt.setFilterParam(fpa);
	}
	
	/**
	 * get the filter param history
	 */
	public static List getAllFilterParam(DHTMLRptSet rpt) {
		return rpt.getFilterParam();
	}
	
	public static void pushSortParam(DHTMLRptSet rpt, Hashtable sortParam) {
		// Same append-and-store pattern as pushFilterParam, applied to the sort history.
		List spa = rpt.getSortParam();
		
		if(spa == null){
			spa = new ArrayList();
		}
		spa.add(sortParam);
		rpt.setSortParam(spa);
	}
	
	public static List getAllSortParam(DHTMLRptSet rpt) {
		return rpt.getSortParam();
	}
	
	//filter同组分析
	public static boolean checkCanDoFilterByComponent(JetRptObject included, JetRptObject inclduedParent, String dbField, String[] cpntNames)
	{
		boolean can_doFilter = false;
		// The climb stops at the nearest section object, new table or report, which the parent
		// chain must reach.
		JetRptObject nst_titleCrsr = included;
		while(!((nst_titleCrsr instanceof JetRptSectionObject) || (nst_titleCrsr instanceof JetRptNewTable) 
				|| (nst_titleCrsr instanceof JetRptReport)))
			nst_titleCrsr = (JetRptObject)nst_titleCrsr.getParent();

		String cpntName = RptToolkit.getComponentTypeString(nst_titleCrsr);
		
		if (JDLog.isAd())
			JDLog.print("tmpname="+cpntName);
		// The ancestor's type name must equal one of cpntNames exactly, including case, before its
		// descendants are searched for a field on the column. The loop stops at the first success.
		for (int i = 0; i < cpntNames.length; i++)
		{
			// getComponentTypeString returns null for a report or a section without nested group
			// or detail panels, and such a null name matches nothing.
			if (cpntName != null && cpntName.equals(cpntNames[i])){				
				can_doFilter = RptToolkit.findCanDoFilterDBFieldObj(nst_titleCrsr,dbField);
				if(can_doFilter)	break;
			}			
		}

		return can_doFilter;
	}
	
	// searches the descendants of the object for a field bound to the column
	public static  boolean findCanDoFilterDBFieldObj(JetRptObject nst_titleCrsr, String dbField)	
	{
			// This loop runs at most once, so it only serves to return false for a null object.
			// Each JetRptField child is checked by column name, with both sides trimmed, and every
			// child is then searched recursively, depth-first.
			for (int i=0; (nst_titleCrsr!=null) && (i<1);)
			{
				Vector cldrn = nst_titleCrsr.getChildren();
				JetRptObject obj = null;
				JetRptField fld = null;
				if (cldrn!=null)
				{
					for(int j=0; (j<cldrn.size()); j++)
					{
						obj = (JetRptObject)cldrn.elementAt(j);
						if(obj instanceof JetRptField)
						{
							fld = (JetRptField)obj;
							String colName = fld.getColumnName(null);
							if(colName != null && dbField != null && dbField.trim().equals(colName.trim()))
							{
								return true;
							}
						}
						if(findCanDoFilterDBFieldObj(obj,dbField))
							return true;
					}
				}
			   break;
		}
		return false;
	}

	
	/**
	 * 特殊字段HDDS是不能建议的，结果无穷大
	 * @throws JRScheduleException 
	 * @throws AlertMessage 
	 */
	public static void checkAddLableAvailability(String currentName, String reportSetId, String context, JRObjectResult jro) throws AlertMessage, JRScheduleException
	{
		// Only the "special_sqlstatement" name is checked, and currentName must not be null. The
		// data source and query of the template's data set select a query category, and an HDS
		// category throws an AlertMessage with the localized message. A missing data set or
		// category lets the call return normally.
		if(currentName.equals("special_sqlstatement"))
		{
			DataSet dataSet = ReportTools.getDataSet((JetRptObject)jro.getTemplate());
			if(dataSet == null)		return ;
			String dsName = dataSet.getDataSourceName();
			String qrName = dataSet.getQueryName();
			QueryCategory qc = DHTMLService.getInstance().ds.getQueryCategory(context, dsName, qrName);
			if(qc == null)		return ;
			if(qc.isHDS())
			{
				String tip = WebActLogic.getMsgFactory(reportSetId,context, DHTMLService.getInstance()).getMessage("31012822");
				throw new AlertMessage(reportSetId,context,tip);
			}
		}
	}
}
