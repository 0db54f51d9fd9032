package jet.api;

import chart.data.ChartTypeInfo;
import java.util.ArrayList;
import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.dataengine.groupengine.GroupModel;
import jet.dataengine.groupengine.RangGroupBreaker;
import jet.report.JetRptArcShape;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGTBox;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptLine;
import jet.report.JetRptOvalShape;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptRoundBoxShape;
import jet.report.JetRptSection;
import jet.util.GroupOption;

/**
 * Editing front end over report objects kept in the handles map under their qualified names. Each
 * public call clears the message first, and a refused call reports through setError and returns
 * null or does nothing.
 */
public class Designer extends API
{
	/**
	 * Shared by every Designer instance. It is written only by setPageWidth and read as the width
	 * of new group headers and footers, so groups inserted before any setPageWidth call get width
	 * 0.
	 */
	protected static int pw = 0;
	String reportHandle;

	public String insert(String handle, int type, String instName, String topItem, String bottomItem)
	{
		clearMsg();
		JetObject parent = (JetObject) handles.get(handle);
		Object topBox = getObj(topItem);
		Object bottomBox = getObj(bottomItem);
		// Both attach items are checked before the parent handle, so when several arguments are
		// bad the message names the top item first.
		if (topBox == null || !(topBox instanceof JetRptSection))
		{
			setError("insert(\"" + handle + "\"," + type + ",\"" + instName + "\"," + topItem + "\"," + bottomItem + "\"): illegal handle " + topItem + '.');
			return null;
		}
		if (bottomBox == null || !(bottomBox instanceof JetRptSection))
		{
			setError("insert(\"" + handle + "\"," + type + ",\"" + instName + "\"," + topItem + "\"," + bottomItem + "\"): illegal handle " + bottomItem + '.');
			return null;
		}
		if (parent == null)
		{
			setError("insert(\"" + handle + "\"," + type + ",\"" + instName + "\"," + topItem + "\"," + bottomItem + "\"): Illegal handle " + handle + '.');
			return null;
		}
		if (!(parent instanceof JetContainable))
		{
			setError("insert(\"" + handle + "\"," + type + ",\"" + instName + "\"," + topItem + "\"," + bottomItem + "\"): The " + handle + " is not a container.");
			return null;
		}
		JetObject newObj = null;
		// Only types 46 to 50 are accepted, and only into a report panel. For any other parent the
		// error is set but newObj stays null, so the call still returns null after the switch.
		switch (type)
		{
			case 46: // line
				if (parent instanceof JetRptReportPanel)
				{
					newObj = new JetRptLine();
					newObj.setEditable();
				}
				else
					setError("insert(\"" + handle + "\"," + type + ",\"" + instName +
							"\"," + topItem + "\"," + bottomItem + "\"): " +
							"Cannot insert line into " + handle + ", " +
							"because of the " + handle + " is not a report instance.");
				break;
			case 47: // box
				if (parent instanceof JetRptReportPanel)
				{
					newObj = new JetRptGTBox();
					newObj.setEditable();
				}
				else
					setError("insert(\"" + handle + "\"," + type + ",\"" + instName +
							"\"," + topItem + "\"," + bottomItem + "\"): " +
							"Cannot insert box into " + handle + ", " +
							"because of the " + handle + " is not a report instance.");
				break;
			case 48: // round box
				if (parent instanceof JetRptReportPanel)
				{
					newObj = new JetRptRoundBoxShape();
					newObj.setEditable();
				}
				else
					setError("insert(\"" + handle + "\"," + type + ",\"" + instName +
							"\"," + topItem + "\"," + bottomItem + "\"): " +
							"Cannot insert round box into " + handle + ", " +
							"because of the " + handle + " is not a report instance.");
				break;
			case 49: // oval
				if (parent instanceof JetRptReportPanel)
				{
					newObj = new JetRptOvalShape();
					newObj.setEditable();
				}
				else
					setError("insert(\"" + handle + "\"," + type + ",\"" + instName +
							"\"," + topItem + "\"," + bottomItem + "\"): " +
							"Cannot insert oval into " + handle + ", " +
							"because of the " + handle + " is not a report instance.");
				break;
			case 50: // arc
				if (parent instanceof JetRptReportPanel)
				{
					newObj = new JetRptArcShape();
					newObj.setEditable();
				}
				else
					setError("insert(\"" + handle + "\"," + type + ",\"" + instName +
							"\"," + topItem + "\"," + bottomItem + "\"): " +
							"Cannot insert arc into " + handle + ", " +
							"because of the " + handle + " is not a report instance.");
				break;
			default:
				setError("insert(\"" + handle + "\"," + type + ",\"" + instName +
						"\"," + topItem + "\"," + bottomItem + "\"): " +
						"Illegal object type.");
				return null;
		}
		if (newObj != null)
		{
			// When this holds, the requested name is dropped and the object keeps its default
			// name; the insert itself still goes ahead.
			if (I((JetContainable) parent, instName))
			{
				I("insert(\"" + handle + "\"," + type + ",\"" + instName +
						"\"," + topItem + "\"," + bottomItem + "\"): " +
						"The " + instName + " has existed in " + handle + '.');
				instName = null;
			}
			if (instName != null && instName.length() > 0)
				newObj.setInstName(instName);
			((JetContainable) parent).add(newObj);
			// The qualified name is read only after the object has been added to its parent. The
			// attach references are then set under that name once it is registered.
			String qName = newObj.getQualifyName();
			handles.put(qName, newObj);
			setReference(qName, "TopAttach", topItem);
			setReference(qName, "BottomAttach", bottomItem);
			return qName;
		}
		return null;
	}

	/**
	 * The type argument is not used. The spec info is stored into the caller's GroupInfo, which is
	 * changed by this call.
	 */
	public String insert(String parentHandle, int type, String instName, GroupInfo groupOption, SpecGroupInfo sgo)
	{
		groupOption.setSpecGroupInfo(sgo);
		return insert(parentHandle, instName, groupOption);
	}

	public String insert(String parentHandle, String instName, GroupInfo go)
	{
		clearMsg();
		JetObject parent = getObj(parentHandle);
		// This refusal comes before the null check, so beforeSave also receives a null parent.
		if (beforeSave(parent))
		{
			setError("insert(\"" + parentHandle + "\",\"" + instName + "\",\"" + go.toString() +
					"\"): Cannot insert group into a report with HDS datasource."
			);
			return null;
		}
		if (parent == null)
		{
			setError("insert(\"" + parentHandle + "\",\"" + instName + "\",\"" + go.toString() +
					"\"): Illegal handle " + parentHandle + '.');
			return null;
		}
		if (!(parent instanceof JetRptPagePanel) && !(parent instanceof JetRptGroupPanel))
		{
			setError("insert(\"" + parentHandle + "\",\"" + instName + "\",\"" + go.toString() +
					"\"): Cannot insert group into " + parentHandle + ", " +
					"because of the " + parentHandle + " is not a page or group instance.");
			return null;
		}
		JetContainable c = (JetContainable)  parent;
		Vector v = c.getChildren();
		Vector details = new Vector();
		JetRptGroupPanel groupPanel = new JetRptGroupPanel();
		// A null name skips the check and leaves the group with its default name.
		if (instName != null && I((JetContainable) parent, instName))
		{
			I("insert(\"" + parentHandle + "\",\"" + instName + "\",\"" + go.toString() +
					"\"): The " + instName + " has existed in " + parentHandle + '.');
			instName = null;
		}
		if (instName != null && instName.length() > 0)
			groupPanel.setInstName(instName);
		setGroupOption(groupPanel, go);
		// move the existing detail and group panels into the new group
		for (int i = 0; i < v.size(); i++)
		{
			JetObject j = (JetObject) v.elementAt(i);
			if (j instanceof JetRptDetailPanel || j instanceof JetRptGroupPanel)
			{
				String qualifyName = j.getQualifyName();
				handles.remove(qualifyName);
				destroyHandles((JetContainable) j, qualifyName);
				c.remove(j);
				if (j instanceof JetRptDetailPanel)
					details.addElement(j);
				else
					groupPanel.add(j);
			}
		}
		// Resulting child order in the new group: moved group panels, then header, then footer,
		// then the moved detail panels in their original order.
		JetRptGroupHeaderPanel jbp = new JetRptGroupHeaderPanel();
		JetRptGroupFooterPanel jft = new JetRptGroupFooterPanel();
		jbp.setEditable();
		jft.setEditable();
		jbp.width.set(pw);
		jft.width.set(pw);
		groupPanel.add(jbp);
		groupPanel.add(jft);
		for (int i = 0; i < details.size(); i++)
			groupPanel.add((JetRptDetailPanel) details.elementAt(i));
		c.add(groupPanel);
		String qualifyName = groupPanel.getQualifyName();
		handles.put(qualifyName, groupPanel);
		createHandles(groupPanel, qualifyName);
		return qualifyName;
	}

	public void setPageWidth(double pw)
	{
		clearMsg();
		// Does nothing until reportHandle is set.
		if (reportHandle == null) return;
		JetRptPagePanel page = ((JetRptReportPanel) getObj(reportHandle)).getPage();
		set(page.getQualifyName(), "PageType", "Custom size");
		set(page.getQualifyName(), "Width", pw);
		// The shared width is read back from the page after the set, not taken from the argument,
		// which this parameter shadows. Every section is then widened to it.
		Designer.pw = page.getPageWidth();
		String[] st = getSections(reportHandle);
		for (int i = 0; i < st.length; i++)
		{
			((JetRptSection) getObj(st[i])).setEditable();
			((JetRptSection) getObj(st[i])).width.set(Designer.pw);
		}
	}

	public void setSortInfo(String groupHandle, SortInfo[] sortInfo)
	{
		clearMsg();
		JetObject jo = getObj(groupHandle);
		if (jo == null || !(jo instanceof JetRptGroupPanel)) return;
		setSortInfo((JetRptGroupPanel) jo, sortInfo);
	}

	protected void setSortInfo(JetRptGroupPanel jrgp, SortInfo[] sortInfo)
	{
		clearMsg();
		// Old sort entries are always cleared, so a null array leaves the group with no sort.
		jrgp.sortBy.clear();
		jrgp.sortOrder.clear();
		if (sortInfo != null)
			for (int i = 0; i < sortInfo.length; i++)
			{
				jrgp.sortBy.add(sortInfo[i].sortBy);
				// sortBy and sortOrder are parallel lists, so entry i of one pairs with entry i of
				// the other.
				jrgp.sortOrder.add(GroupModel.getStringForOrder(sortInfo[i].sortOrder));
			}
	}

	/**
	 * The page panel gets afterInit only after a successful set of PageType or Orientation; other
	 * properties and other objects are passed through unchanged.
	 */
	public boolean set(String objHandle, String propName, int pv)
	{
		boolean set = super.set(objHandle, propName, pv);
		if (set)
		{
			JetObject obj = getObj(objHandle);
			if (obj != null && obj instanceof JetRptPagePanel &&
					(propName.equals("PageType") || propName.equals("Orientation")))
				((JetRptPagePanel) obj).afterInit();
		}
		return set;
	}

	public void setReportSortInfo(String reportHandle, ReportSortInfo sortInfo)
	{
		clearMsg();
		JetObject jo = getObj(reportHandle);
		if (jo == null || !(jo instanceof JetRptReportPanel)) return;
		JetRptReportPanel jrrp = (JetRptReportPanel) jo;
		jrrp.sortBy.clear();
		jrrp.sortOrder.clear();
		if (sortInfo != null)
		{
			SortInfo[] si = sortInfo.getSortInfo();
			for (int i = 0; i < si.length; i++)
			{
				jrrp.sortBy.add(si[i].sortBy);
				jrrp.sortOrder.add(GroupModel.getStringForOrder(si[i].sortOrder));
			}
		}
		// As elsewhere in this class, setEditable is called before the property writes.
		jrrp.setEditable();
		jrrp.needTopN.set(sortInfo.getNeedTopN());
		jrrp.topN.set(sortInfo.getTopN());
		// groupType is set to 1 on the plain and top N path, to 2 for specified groups, and to 0
		// when no group info is given.
		jrrp.groupType.set(1);
	}

	protected void setGroupOption(JetRptGroupPanel jrgp, GroupOption go)
	{
		jrgp.groupBy.set(go.sortBy);
		jrgp.groupOrder.set(GroupModel.getStringForOrder(go.sortOrder));
	}

	protected void setGroupOption(JetRptGroupPanel jrgp, GroupInfo go)
	{
		if (go != null)
		{
			jrgp.setEditable();
			jrgp.groupBy.set(go.I);
			jrgp.groupOrder.set(GroupModel.getStringForOrder(go.Z));
			SpecGroupInfo sgo = go.J;
			// The specified path is taken only when there is at least one definition. An empty
			// array falls back to the plain path.
			boolean hasSGO = sgo != null && sgo.getSpecifiedDes().length > 0;
			if (!hasSGO)
			{
				if (go.C)
				{
					jrgp.needTopN.set(true);
					jrgp.topN.set(go.B);
				}
				if (go.D)
				{
					jrgp.keepOthers.set(true);
					jrgp.othersName.set(go.F);
				}
				SortInfo[] sorts = go.getSortInfo();
				jrgp.sortBy.clear();
				jrgp.sortOrder.clear();
				if (sorts != null)
				{
					for (int i = 0; i < sorts.length; i++)
					{
						SortInfo sort = sorts[i];
						jrgp.sortBy.add(sort.sortBy);
						jrgp.sortOrder.add(GroupModel.getStringForOrder(sort.sortOrder));
					}
				}
				jrgp.groupType.set(1);
			}
			else
			{
				// The specified path leaves the top N and sort lists untouched.
				jrgp.keepOthers.set(sgo.I);
				jrgp.othersName.set(sgo.Z);
				SpecifiedDes[] defs = sgo.getSpecifiedDes();
				for (int i = 0; defs != null && i < defs.length; i++)
				{
					SpecifiedDes def = defs[i];
					jrgp.specNames.add(def.getGroupName());
					jrgp.specOperators.add(RangGroupBreaker.getPresentationName(def.getOperator()));
					// specOprands is one flat list, so specOpNum records how many operands each
					// definition added. The first operand is always added, and the second only
					// when it is non-null and non-empty. For example, definitions with operands
					// (a) and (b, c) give specOprands [a, b, c] and specOpNum ["1", "2"].
					int opnum = 0;
					jrgp.specOprands.add(def.getOperand(1));
					opnum ++;
					if (def.getOperand(2) != null && def.getOperand(2).length() > 0)
					{
						jrgp.specOprands.add(def.getOperand(2));
						opnum ++;
					}
					jrgp.specOpNum.add(Integer.toString(opnum));
				}
				jrgp.groupType.set(2);
			}
		}
		else
		{
			jrgp.setEditable();
			jrgp.groupType.set(0);
		}
	}

	// Maps an API chart type to the built-in chart type ids used to draw it.
	protected static ArrayList mapChartType(int apiType)
	{
		// An unknown apiType returns an empty list. Types 24 to 27 and 30 to 35 return two ids in
		// the order added.
		ArrayList aux = new ArrayList();
		switch(apiType)
		{
			case 0 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][6]));
				break;
			case 1 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][3]));
				break;
			case 2 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][4]));
				break;
			case 3 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][6]));
				break;
			case 4 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][3]));
				break;
			case 5 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][4]));
				break;
			case 6 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[4][1]));
				break;
			case 7 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][3]));
				break;
			case 8 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][4]));
				break;
			case 9 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));
				break;
			case 10 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1]));
				break;
			case 11 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
				break;
			case 12 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][5]));
				break;
			case 13 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][0]));
				break;
			case 14 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][1]));
				break;
			case 15 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][2]));
				break;
			case 16 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][5]));
				break;
			case 17 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
				break;
			case 18 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1]));
				break;
			case 19 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][2]));
				break;
			case 20 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
				break;
			case 21 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][2]));
				break;
			case 22 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][5]));
				break;
			case 23 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[4][0]));
				break;
			case 24 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
				break;
			case 25 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
				break;
			case 26 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
				break;
			case 27 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
				break;
			case 28 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][0]));
				break;
			case 29 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][3]));
				break;
			case 30 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1]));
				break;
			case 31 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1]));
				break;
			case 32 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1]));
				break;
			case 33 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));
				break;
			case 34 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1]));
				break;
			case 35 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
				break;
			case 36:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[10][1]));
				break;
			case 37:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[10][2]));
				break;
			case 38:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[5][0]));
				break;
			case 39:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[8][0]));
				break;
			case 40:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[8][2]));
				break;
			case 41:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[8][1]));
				break;
			case 42:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[9][0]));
				break;
			case 43:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[6][0]));
				break;
			case 44:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[6][1]));
				break;
			case 45:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[6][2]));
				break;
			case 46:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[7][0]));
				break;
			case 47:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[10][0]));
				break;
		}
		return aux;
	}

	/**
	 * Lists the API chart types that this class accepts as parts of a combination chart. Every
	 * other type returns false.
	 */
	protected static boolean isPermittedComboType(int type)
	{
		switch (type)
		{
			case 9:
			case 10:
			case 11:
			case 13:
			case 14:
			case 15:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 28:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Formats as handle, then each element's toString followed by a comma, inside brackets. For
	 * example, handle "x" with {1, 2} gives "x[1,2,]". A null array returns null, and a null
	 * element throws.
	 */
	String formatArray(String objHandle, Object[] vs)
	{
		if (vs != null)
		{
			String aux1 = objHandle + '[';
			for (int i = 0; i < vs.length; i++)
			{
				aux1 += vs[i].toString() + ',';
			}
			aux1 += ']';
			return aux1;
		}
		return null;
	}


}
