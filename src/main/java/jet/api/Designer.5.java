package jet.api;
import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptChartLabel;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptColumn;
import jet.report.JetRptDataContainer;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptTable;

public class Designer extends API
{
	String B;

	// -- Cross Table Stuff -----------------------------------------------------------------------
	CrosstabHandler J;
	protected CatalogAPI catapi;

	public String insertColumn(String handle, int index, String ctColName, String name, int position)
	{
		clearMsg();
		JetObject obj = (JetObject) handles.get(handle);
		JetObject column = null;
		if (obj != null)
		{
			if (obj instanceof JetRptTable)
			{
				column = new JetRptColumn();
				((JetRptColumn) column).setEditable();
			}
			else
			{
				setError("insertColumn (\"" + handle + "\"," + ctColName + ",\"" + name + ",\"" + position + "\"): Cannot insert column into " + handle
					+ ", because of the [" + handle + "] is not a table instance.");
			}
		}
		else
		{
			setError("insertColumn(\"" + handle + "\"," + ctColName + ",\"" + name + ",\"" + position + "\"): Cannot insert column into " + handle + ", because of the [" + handle
				+ "] is a void handle.");
		}
		if (column != null)
		{
			//first verify the name is available to insert
			if (I((JetContainable) obj, ctColName))
			{
				I("insert(\"" + handle + "\"," + ctColName + "\",\"" + name + "\"): The " + ctColName + " has existed in " + handle + '.');
				// A name clash does not stop the insert; dropping the requested name lets the
				// column keep the instance name it already has.
				ctColName = null;
			}
			if ((ctColName != null)
				&& (ctColName.length() > 0))
			{
				((JetRptColumn) column).setInstName(ctColName);
			}
			((JetRptDataContainer) obj).add(column, position);
			// The handle is the column's qualified name, read only after the column has been added
			// to the table, and the column is registered under it.
			String shandle = column.getQualifyName();
			handles.put(shandle, column);
			if ((column instanceof JRObjectTemplate))
			{
				((JRObjectTemplate) handles.get(shandle)).afterInit();
			}
			//now bind name to a group
			String[] hnds = getSections(shandle, true, 9);
			// Only the first section found is used for binding. When none is found, the column is
			// still inserted and its handle returned, with no name bound.
			if (hnds.length > 0)
			{
				String refhnd = insert(hnds[0], index, null, name); /* bind to 1st found lvl */
				// A null result from insert leaves the column's reference unset rather than
				// clearing it.
				if (refhnd != null)
				{
					((JetRptColumn) column).refers.set(getObj(refhnd));
				}
				((JetRptColumn) column).refers.get();
			}
			((JetRptTable) obj).adjustSize();
			return shandle;
		}
		// Null means the handle was unknown or did not name a table; the error message says which.
		return null;
	}

	/**
	 * Builds a new crosstab inside a report or group header/footer panel. At least one aggregate
	 * field is required, and each of the column, row and aggregate arrays must pass the check
	 * against the panel's database fields or formulas. Returns the crosstab handle, or null with
	 * an error set.
	 */
	public String insert(String handle,
		String colName,
		CTRowColFieldInfo[] columnFieldInfo,
		CTRowColFieldInfo[] rowFieldInfo,
		CTAggFieldInfo[] aggFieldInfo)
	{
		clearMsg();
		String returnValue = null;
		if ((aggFieldInfo == null)
			|| (aggFieldInfo.length == 0))
		{
			setError("insert(\"" + handle + "\",\"" + colName + "\"," + I("CTRowColFieldInfo", columnFieldInfo) + ',' + I("CTRowColFieldInfo", rowFieldInfo) + ','
				+ I("CTAggFieldInfo", aggFieldInfo) + "): In a crosstab at least there is a aggregate field.");
		}
		else
		{
			JetObject obj = (JetObject) handles.get(handle);
			if (obj != null)
			{
				if ((obj instanceof JetContainable))
				{
					if ((obj instanceof JetRptReportHeaderPanel)
						|| (obj instanceof JetRptReportFooterPanel)
						|| (obj instanceof JetRptGroupHeaderPanel)
						|| (obj instanceof JetRptGroupFooterPanel))
					{
						String[] dbfs = getDBFields(handle);
						String[] formulas = getFormulae(handle);
						if ((I(dbfs, columnFieldInfo) || I(formulas, columnFieldInfo))
							&& (I(dbfs, rowFieldInfo) || I(formulas, rowFieldInfo)) && (I(dbfs, aggFieldInfo) || I(formulas, aggFieldInfo)))
						{
							// The crosstab handler is created on first use and reused by every
							// crosstab insert.
							if (J == null)
							{
								J = new CrosstabHandler();
							}
							JetRptCTCrossTab crosstab = J.create(B(obj.getQualifyName()).getDataSource(), columnFieldInfo, rowFieldInfo, aggFieldInfo);
							if ((colName != null)
								&& (colName.length() > 0))
							{
								crosstab.setInstName(colName);
							}
							((JetContainable) obj).add(crosstab);
							Vector children = crosstab.getChildren();
							String shandle = crosstab.getQualifyName();
							handles.put(shandle, crosstab);
							createHandles(crosstab, shandle);
							//set default format
							for (int i = 0; i < children.size(); i++)
							{
								JetObject object = (JetObject) children.elementAt(i);
								if (object instanceof JetRptCTDBField)
								{
									if (object instanceof JetRptCTAggField)
									{
										((JetRptCTDBField) object).format.set("#,###.00");
									}
									else
									{
										String[] formatStrs = I(object, catapi.S);
										// With no candidate format the field keeps its existing
										// format.
										if (formatStrs.length > 0)
										{
											((JetRptCTDBField) object).format.set(formatStrs[0]);
										}
									}
								}
							}
							crosstab.setEditable();
							return shandle;
						}
						else
						{
							setError("insert(\"" + handle + "\",\"" + colName + "\"," + I("CTRowColFieldInfo", columnFieldInfo) + ',' + I("CTRowColFieldInfo", rowFieldInfo) + ','
								+ I("CTAggFieldInfo", aggFieldInfo)
								+ "): Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.");
						}
					}
					else
					{
						setError("insert(\"" + handle + "\",\"" + colName + "\"," + I("CTRowColFieldInfo", columnFieldInfo) + ',' + I("CTRowColFieldInfo", rowFieldInfo) + ','
							+ I("CTAggFieldInfo", aggFieldInfo) + "): The crosstab can not be put in the " + obj.getInstName()
							+ ". Because of it only is put in the header/footer of page or group.");
					}
				}
				else
				{
					setError("insert(\"" + handle + "\",\"" + colName + "\"," + I("CTRowColFieldInfo", columnFieldInfo) + ',' + I("CTRowColFieldInfo", rowFieldInfo) + ','
						+ I("CTAggFieldInfo", aggFieldInfo) + "): The " + handle + " is not a container.");
				}
			}
			else
			{
				setError("insert(\"" + handle + "\",\"" + colName + "\"," + I("CTRowColFieldInfo", columnFieldInfo) + ',' + I("CTRowColFieldInfo", rowFieldInfo) + ','
					+ I("CTAggFieldInfo", aggFieldInfo) + "): Illegal handle " + handle + '.');
			}
		}
		return returnValue;
	}

	/**
	 * Same checks as the five-argument form, but layout options are applied before the crosstab is
	 * added, and no default cell formats are set.
	 */
	public String insert(String handle,
		String colName,
		boolean avoidOrphanHeader,
		boolean columnTotalOnLeft,
		boolean rowTotalOnTop,
		boolean repeatRowHeader,
		boolean verticalLayout,
		int boundaryValue,
		CTRowColFieldInfo[] columnFieldInfo,
		CTRowColFieldInfo[] rowFieldInfo,
		CTAggFieldInfo[] aggFieldInfo)
	{
		clearMsg();
		String returnValue = null;
		if ((aggFieldInfo == null)
			|| (aggFieldInfo.length == 0))
		{
			setError("insert(\"" + handle + "\",\"" + colName + "\"," + I("CTRowColFieldInfo", columnFieldInfo) + ',' + I("CTRowColFieldInfo", rowFieldInfo) + ','
				+ I("CTAggFieldInfo", aggFieldInfo) + "): In a crosstab at least there is a aggregate field.");
		}
		else
		{
			JetObject obj = (JetObject) handles.get(handle);
			if (obj != null)
			{
				if ((obj instanceof JetContainable))
				{
					if ((obj instanceof JetRptReportHeaderPanel)
						|| (obj instanceof JetRptReportFooterPanel)
						|| (obj instanceof JetRptGroupHeaderPanel)
						|| (obj instanceof JetRptGroupFooterPanel))
					{
						String[] dbfs = getDBFields(handle);
						String[] formulas = getFormulae(handle);
						if ((I(dbfs, columnFieldInfo) || I(formulas, columnFieldInfo))
							&& (I(dbfs, rowFieldInfo) || I(formulas, rowFieldInfo)) && (I(dbfs, aggFieldInfo) || I(formulas, aggFieldInfo)))
						{
							if (J == null)
							{
								J = new CrosstabHandler();
							}
							JetRptCTCrossTab crosstab = J.create(B(obj.getQualifyName()).getDataSource(), columnFieldInfo, rowFieldInfo, aggFieldInfo);
							crosstab.setEditable();
							crosstab.boundaryValue.set(boundaryValue);
							crosstab.rowTotalOnTop.set(rowTotalOnTop);
							crosstab.columnTotalOnLeft.set(columnTotalOnLeft);
							crosstab.repeatRowHeader.set(repeatRowHeader);
							crosstab.verticalLayout.set(verticalLayout);
							crosstab.avoidOrphanHeader.set(avoidOrphanHeader);
							if ((colName != null)
								&& (colName.length() > 0))
							{
								crosstab.setInstName(colName);
							}
							((JetContainable) obj).add(crosstab);
							String shandle = crosstab.getQualifyName();
							handles.put(shandle, crosstab);
							createHandles(crosstab, shandle);
							crosstab.setEditable();
							return shandle;
						}
						else
						{
							setError("insert(\"" + handle + "\",\"" + colName + "\"," + I("CTRowColFieldInfo", columnFieldInfo) + ',' + I("CTRowColFieldInfo", rowFieldInfo)
								+ ',' + I("CTAggFieldInfo", aggFieldInfo)
								+ "): Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.");
						}
					}
					else
					{
						setError("insert(\"" + handle + "\",\"" + colName + "\"," + I("CTRowColFieldInfo", columnFieldInfo) + ',' + I("CTRowColFieldInfo", rowFieldInfo) + ','
							+ I("CTAggFieldInfo", aggFieldInfo) + "): The crosstab can not be put in the " + obj.getInstName()
							+ ". Because of it only is put in the header/footer of page or group.");
					}
				}
				else
				{
					setError("insert(\"" + handle + "\",\"" + colName + "\"," + I("CTRowColFieldInfo", columnFieldInfo) + ',' + I("CTRowColFieldInfo", rowFieldInfo) + ','
						+ I("CTAggFieldInfo", aggFieldInfo) + "): The " + handle + " is not a container.");
				}
			}
			else
			{
				setError("insert(\"" + handle + "\",\"" + colName + "\"," + I("CTRowColFieldInfo", columnFieldInfo) + ',' + I("CTRowColFieldInfo", rowFieldInfo) + ','
					+ I("CTAggFieldInfo", aggFieldInfo) + "): Illegal handle " + handle + '.');
			}
		}
		return returnValue;
	}

	/**
	 * Adds fields to an existing crosstab. All three info objects must be non-null, since each
	 * one's D is read during validation.
	 */
	public String insert(String tableHandle, CTRowColFieldInfo columnInfo, CTRowColFieldInfo rowInfo, CTAggFieldInfo aggInfo)
	{
		clearMsg();
		String returnValue = null;
		JetObject crosstab = (JetObject) handles.get(tableHandle);
		if (crosstab != null)
		{
			if ((crosstab instanceof JetRptCTCrossTab))
			{
				String[] dbfs = getDBFields(tableHandle);
				String[] formulas = getFormulae(tableHandle);
				if ((Z(dbfs, columnInfo.D) || Z(formulas, columnInfo.D)) && (Z(dbfs, rowInfo.D) || Z(formulas, rowInfo.D))
					&& (Z(dbfs, aggInfo.D) || Z(formulas, aggInfo.D)))
				{
					if (J == null)
					{
						J = new CrosstabHandler();
					}
					J.insert((JetRptCTCrossTab) crosstab, columnInfo, rowInfo, aggInfo);
					String shandle = crosstab.getQualifyName();
					// Handles are created again so children added by the handler become
					// addressable.
					createHandles((JetRptCTCrossTab) crosstab, shandle);
					crosstab.setEditable();
					return shandle;
				}
				else
				{
					setError("insert(\"" + tableHandle + "\"," + columnInfo + ',' + rowInfo
						+ ',' + aggInfo
						+ "): Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.");
				}
			}
			else
			{
				setError("insert(\"" + tableHandle + "\"," + columnInfo + ',' + rowInfo + ',' + aggInfo + "): The " + tableHandle + " is not a crosstab.");
			}
		}
		else
		{
			setError("insert(\"" + tableHandle + "\"," + columnInfo + ',' + rowInfo + ',' + aggInfo + "): Illegal handle " + tableHandle + '.');
		}
		return returnValue;
	}

	public String insert(String pAreaName, String pSubAreaName,
		String pSeriesType, int pDataInfoType, String pDataObjNames, String pDataObjTitle,
		String pLegendName, ChartLegendInfo pLegendInfo, ChartLabelInfo pLabelInfo)
	{
		// The single legend name is wrapped in a one-element array, and the series is always
		// inserted with pIsCRYSeries set to true.
		String[] pDataItem = new String[1];
		pDataItem[0] = pLegendName;
		return insert(pAreaName,
			pSubAreaName,
			pSeriesType,
			pDataInfoType, true, pDataObjNames, pDataObjTitle, pDataItem, pLegendInfo, pLabelInfo);
	}

	// takes a legend list instead of a single legend name
	public String insert(String pAreaName, String pSubAreaName,
		int pDataInfoType, boolean pIsCRYSeries,
		String pSeriesType, String pDataObjNames, String[] pLegendList)
	{
		// Supplies the fixed "Coordinatepaper1" argument, a "Legend1" legend info built with
		// false, and a fresh label info.
		return insert(pAreaName,
			pSubAreaName,
			"Coordinatepaper1",
			pDataInfoType, pIsCRYSeries, pSeriesType, pDataObjNames, pLegendList, new ChartLegendInfo("Legend1", false), new ChartLabelInfo());
	}

	public String insertChartCRY(String pAreaName, String pSubAreaName,
		int pDataInfoType, boolean pIsCRYSeries,
		String pSeriesType, String pDataObjNames, String[] pLegendList)
	{
		// Same as the legend-list insert, but passes null legend and label info instead of
		// defaults.
		return insert(pAreaName,
			pSubAreaName,
			"Coordinatepaper1",
			pDataInfoType, pIsCRYSeries, pSeriesType, pDataObjNames, pLegendList, null, null);
	}

	/**
	 * Only CryChartLabelInfo is handled; any other label info, including null, yields null. When
	 * several labels are created, only the first handle is returned.
	 */
	public String insert(String pAreaName,
		ChartLabelInfo pLabelInfo)
	{
		if (pLabelInfo instanceof CryChartLabelInfo)
		{
			CryChartLabelInfo parm = (CryChartLabelInfo) pLabelInfo;
			// This local array shadows the handles map field inside this block.
			String[] handles = insertCryLabel(pAreaName, parm);
			if ((handles != null)
				&& (handles.length > 0))
			{
				return handles[0];
			}
		}
		return null;
	}

	public String[] insertCryLabel(String pAreaName,
		CryChartLabelInfo pLabelInfo)
	{
		// Needs a handle naming a chart platform and a non-null label info; otherwise null is
		// returned.
		JetObject obj = (JetObject) handles.get(pAreaName);
		if ((obj != null)
			&& (obj instanceof JetRptChartPlatform)
			&& (pLabelInfo != null))
		{
			JetRptChartLabel[] labels = new ChartHandler().I((JetRptChartPlatform) obj, pLabelInfo);
			String[] shandle = null;
			if ((obj != null)
				&& (labels != null))
			{
				int size = labels.length;
				if (size > 0)
				{
					shandle = new String[size];
					for (int i = 0; i < labels.length; i++)
					{
						// A null label leaves a null slot at the same index, so the result array
						// length always equals the label count.
						if (labels[i] != null)
						{
							shandle[i] = ((JetObject) labels[i]).getQualifyName();
							JetObject jet = (JetObject) labels[i];
							String shndle = jet.getQualifyName();
							handles.put(shndle, jet);
							createHandles((JetRptChartLabel) jet, shndle);
						}
					}
					// An empty or null label result falls through to return null instead of an
					// empty array.
					return shandle;
				}
			}
		}
		return null;

	}
}
