package jet.api;
import guitools.toolkit.Unit;
import java.io.File;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.report.table.JetRptNewTable;
import jet.reportLogic.builder.AddDataSetActionBuilder;
import jet.reportLogic.builder.CreateDataSetActionBuilder;
import jet.reportLogic.builder.CreateReportActionBuilder;
import jet.reportLogic.builder.CreateRptSetActionBuilder;
import jet.reportLogic.builder.CreateTableActionBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.InsertReportActionBuilder;
import jet.reportLogic.builder.RemoveReportActionBuilder;
import jet.reportLogic.objectInfo.AdvanceOption;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportLogic.objectInfo.SpecifieldDesc;
import jet.reportLogic.objectInfo.SpecifieldOption;
import jet.reportLogic.objectLogic.DataSetLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.impl.Measure;

public class Designer extends API
{
	
	/**
	 * handle of the last created reportset
	 */
	String B;

	/**
	 * File Extension
	 */
	String BuildDefaultUniverse = ".cls"; //$NON-NLS-1$

	/**
	 * current catalog api object
	 */
	protected CatalogAPI catapi;

	/**
	 * true if current catalog can be accessed
	 */
	boolean S = true;

	String A;

	String G;

	/**
	 * Create a reportset in current project. Only create the reportset object without adding a report object.
	 *
	 *@param		instName		name of the reportset instance.
	 */
	public String createReportSet(String instName)
		throws DesignerErrorException
	{
		clearMsg();

		checkUser();

		// Both checks must pass before anything is created; otherwise the text is recorded with
		// setError and also thrown.
		if (!(S && BuildDefaultUniverse()))
		{
			C();
			setError(A);
			throw new DesignerErrorException(A);
		}

		String reportSetHandle = getReportHandle(instName);

		File f = new File(getReportFileName(reportSetHandle));

		clearMsg();

		// A name is rejected if it is already open as a handle or if a file with that name exists
		// on disk, even when that file is not loaded.
		if (handles.get(reportSetHandle) != null || f.exists())
		{
			String e =
				"createReportSet(\""
					+ instName
					+ "\"): ReportSet "
					+ instName
					+ " has existed in current catalog.";
			setError(e);
			throw new DesignerErrorException(e);
		}
		String tempProps[] = new String[1];
		tempProps[0] = reportSetHandle;
		Vector v =
			new CreateRptSetActionBuilder(tempProps[0], null, catapi.S, tempProps[0]).build().doAction();
		// Only the first element of the action result is used; if it is null, nothing is
		// registered and null is returned.
		JetRptReportSet jo = (JetRptReportSet) v.get(0);
		if (jo != null)
		{
			jo.setInstName(instName);
			String handle = jo.getQualifyName();
			// The reportset is registered under its qualified name, not the handle computed from
			// instName, and then its contained objects are registered through createHandles.
			handles.put(handle, jo);
			createHandles(jo, handle);
			B = handle;
			return handle;
		}
		else
		{
			return null;
		}
	}

	public String addReport(String rsHandle, String reportInstName)
		throws DesignerErrorException
	{
		clearMsg();

		JetObject jo = getObj(rsHandle);

		if (jo == null || !(jo instanceof JetRptReportSet))
		{
			String e =
				"addReport(\""
					+ rsHandle
					+ ","
					+ reportInstName
					+ "\"): void reportset handle "
					+ rsHandle;
			setError(e);
			throw new DesignerErrorException(e);
		}

		if (((JetRptReportSet) jo).getReport(reportInstName) != null)
		{
			String e =
				"addReport(\""
					+ rsHandle
					+ ","
					+ reportInstName
					+ "\"): Report"
					+ reportInstName
					+ " has existed in current reportset .";
			setError(e);
			throw new DesignerErrorException(e);
		}
		Vector v = new CreateReportActionBuilder(reportInstName, null).build().doAction();
		JetRptReport jo1 = (JetRptReport) v.get(0);
		if (jo1 != null)
		{
			jo1.setInstName(reportInstName);
		}
		else
		{
			return null;
		}

		// The qualified name is read only after the report has been inserted and linked back to
		// its reportset.
		new InsertReportActionBuilder(jo, jo1).build().doAction();

		jo1.setReportset((JetRptReportSet) jo);

		if (jo1 != null)
		{
			String handle = jo1.getQualifyName();
			handles.put(handle, jo1);
			createHandles(jo1, handle);
			return handle;
		}
		else
		{
			return null;
		}

	}

	public String addDataset(
		String rsHandle,
		String driver,
		String url,
		String user,
		String pass,
		int catalogType)
		throws DesignerErrorException
	{
		clearMsg();

		JetObject jo = getObj(rsHandle);

		if (jo == null || !(jo instanceof JetRptReportSet))
		{
			String e =
				"addDataset(\""
					+ rsHandle
					+ ","
					+ driver
					+ ","
					+ url
					+ ","
					+ user
					+ ","
					+ pass
					+ "\"): void reportset handle "
					+ rsHandle;
			setError(e);
			throw new DesignerErrorException(e);
		}

		// The user argument serves as the dataset's instance name and must be unique within the
		// reportset.
		if (((JetRptReportSet) jo).getDataSet(user) != null)
		{
			String e =
				"addDataset(\""
					+ rsHandle
					+ ","
					+ driver
					+ ","
					+ url
					+ ","
					+ user
					+ ","
					+ pass
					+ "\"): DataSet "
					+ user
					+ " has existed in current reportset .";
			setError(e);
			throw new DesignerErrorException(e);
		}
		Vector v =
			new CreateDataSetActionBuilder(
				catalogType,
				new String[] { this.G, driver, url, pass })
				.build()
				.doAction();
			
		
		JetRptDataSet jo1 = (JetRptDataSet) v.get(0);
		if (jo1 != null)
		{
			jo1.setInstName(user);
		}
		else
		{
			return null;
		}

		new AddDataSetActionBuilder(jo, jo1).build().doAction();

		if (jo1 != null)
		{
			String handle = jo1.getQualifyName();
			handles.put(handle, jo1);
			createHandles(jo1, handle);
			return handle;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Set the dataset of the specified report.
	 *@param		reportHandle	report handle string.
	 *@param		dataSetHandle	dataset handle string.
	*/
	public boolean setDataset(String reportHandle, String dataSetHandle)
		throws DesignerErrorException
	{
		clearMsg();
		JetObject jo = getObj(reportHandle);

		if (jo == null)
		{
			String e =
				"setDataset(\""
					+ reportHandle
					+ ","
					+ dataSetHandle
					+ "\"): void report obj handle "
					+ reportHandle;
			setError(e);
			throw new DesignerErrorException(e);
		}

		JetObject jo1 = getObj(dataSetHandle);
		
		if (jo1 == null || !(jo1 instanceof JetRptDataSet))
		{
			String e =
				"setDataset(\""
					+ reportHandle
					+ ","
					+ dataSetHandle
					+ "\"): void data set obj handle "
					+ dataSetHandle;
			setError(e);
			throw new DesignerErrorException(e);
		}

		// Only the dataset handle's type is checked; the link is stored under the "dataSet"
		// reference name, and setReference's result is returned as is.
		return setReference(reportHandle, "dataSet", dataSetHandle);
	}

	public boolean setDatasetBLFilter(String rsHandle, BLFilterInformation blfilter)
		throws DesignerErrorException
	{
		clearMsg();
		JetObject jo = getObj(rsHandle);

		if (jo == null || !(jo instanceof JetRptDataSet))
		{
			String e =
				"setDatasetBLFilter(\""
					+ rsHandle
					+ ","
					+ blfilter
					+ "\"): void data set obj handle "
					+ rsHandle;
			setError(e);
			throw new DesignerErrorException(e);
		}

		try
		{
			IExpressionInfo exp = new IExpressionInfo();
			exp.setName(blfilter.getName());
			exp.setDisplayName(blfilter.getDisplayName());
			exp.setDescription(blfilter.getDescription());
			exp.setIExp(blfilter.getIExpression());
			try
			{
				((JetRptDataSet) jo).setPreIExpression(exp);
			}
			catch (ConditionException e1)
			{
				throw new DesignerErrorException(e1);				
			}
		}
		catch (Exception e)
		{
		}
		return true;
	}

	public BLFilterInformation getDatasetBLFilter(String rsHandle)
		throws DesignerErrorException
	{
		clearMsg();
		JetObject jo = getObj(rsHandle);

		if (jo == null || !(jo instanceof JetRptDataSet))
		{
			String e =
				"getDatasetBLFilter(\""
					+ rsHandle
					+ "\"): void data set obj handle "
					+ rsHandle;
			setError(e);
			throw new DesignerErrorException(e);
		}
		BLFilterInformation blfilter = null;
		JetRptDataSet ds = (JetRptDataSet) jo;
		try
		{
			// A BLFilterInformation is always returned; with no expression set, its fields keep
			// their defaults.
			IExpressionInfo exp = ds.getPreIExpressionWithName(false);
			blfilter = new BLFilterInformation();
			if (exp != null)
			{
				blfilter.setName(exp.getName());
				blfilter.setDisplayName(exp.getDisplayName());
				blfilter.setDescription(exp.getDescription());
				blfilter.setIExpression(exp.getIExp());
			}
		}
		catch (ConditionException e1)
		{
			throw new DesignerErrorException(e1);
		}
		return blfilter;
	}

	public boolean deleteReport(String rsHandle, String name)
		throws DesignerErrorException
	{
		checkUser();
		if (S)
		{
			Object ob = getObj(rsHandle);
			if (!(ob instanceof JetRptReportSet))
			{
				String e =
					"deleteReport(\""
						+ rsHandle
						+ ","
						+ name
						+ "\"): void reportset handle "
						+ rsHandle;

				setError(
					"deleteReport(\""
						+ rsHandle
						+ ","
						+ name
						+ "\"): void reportset handle "
						+ rsHandle);
			}
			else
			{ //若Reportset中只有一个Report不容许删除
				JetRptReportSet jrptS = ((JetRptReportSet) ob);
				String[] rptsName = jrptS.getAllReportsName();
				// The check is an exact, case-sensitive match; a lone report with a different name
				// falls through to the lookup below and fails there.
				if (rptsName != null && rptsName.length == 1 && rptsName[0].equals(name))
				{
					setError("deleteReport(\""
						+ rsHandle
						+ ","
						+ name
						+ "\"):ReportSet must contain a report object.");
					return false;
				}
				Object o = jrptS.getReport(name);
				if (o == null || !(o instanceof JetRptReport))
				{
					setError("deleteReport(\""
						+ rsHandle
						+ ","
						+ name
						+ "\"): void reportset handle "
						+ rsHandle);
					return false;
				}
				else
				{
					// The qualified name is read and its handles dropped while the report is still
					// in the reportset, before the remove action runs.
					String reportqn = ((JetObject) o).getQualifyName();
					handles.remove(reportqn);
					destroyHandles((JetContainable) o, reportqn);

					new RemoveReportActionBuilder(jrptS, (JetRptReport) o).build().doAction();
					return true;
				}
			}
		}
		else
		{
			setError(A);
		}
		return false;
	}

	public String getCatalogName()
	{
		return this.G;
	}

	/**
	 * Insert one table template into a report.
	 * @param rptHandle handle of report.
	 * @param tableTemplate specified TableTemplateInfo.
	 * @return if insert success, return handle of table, else return null.
	  */
	public String insertTable(String rptHandle, TableTemplateInfo tableTemplate) throws DesignerErrorException
	{
		return insertTable(rptHandle, tableTemplate,false);
	}

	/**
	 * Returns the width of the table built from the template, in the current unit.
	 * @param rptHandle handle of report.
	 * @param tti specified TableTemplateInfo.
	 * @return the table width, 0 if the report is not found.
	 */
	public double getTableWidth(String rptHandle, TableTemplateInfo tti)
	{
		clearMsg();
		JetRptReport rpt = C(rptHandle);
		double preferSize =0;
		if (rpt != null)
		{
			JetRptDataSet ds = rpt.getReportset().getDataSet(tti.getDataSet());
		
			jet.reportLogic.objectInfo.TableInfo ti = canChangeByOthers(tti, ds);
			
			int width = ti.getTableWidth();
			
			// A value of 2 passes the width through unchanged, 0 converts it to inches, and any
			// other value converts it to centimetres.
			if(I==2)
			{
			    preferSize = width;
			}
			else if(I==0)
			{
			    preferSize = Unit.convertUnitToInch(width);
			}
			else
			{
			    preferSize = Unit.convertUnitToCentimeter(width);
			}
		}
		return preferSize;
	}	
	
	/**
	 * Insert a table built from the template into a report.
	 * @param rptHandle handle of report.
	 * @param tableParam specified TableTemplateInfo.
	 * @param isCopy passed to the insert action; when false, the width is taken from the template or the report.
	 * @return if insert success, return handle of table, else return null.
	  */
	public String insertTable(
		String rptHandle,
		TableTemplateInfo tableParam,
		boolean isCopy) throws DesignerErrorException
	{
		clearMsg();
		JetRptReport rpt = C(rptHandle);
		if (rpt != null)
		{
			JetObject rptObject = getObj(rptHandle);
			if (rptObject != null)
			{
				JetRptDataSet ds = rpt.getReportset().getDataSet(tableParam.getDataSet());
				jet.reportLogic.objectInfo.TableInfo ti = canChangeByOthers(tableParam, ds);
				int x = 0;
				if(!isCopy)
				{
				    if(tableParam.getWidth() > 0)
				    {
				        x = columnTotalOnLeft(tableParam.getWidth());
				    }
				    else
				    {
				        // The report's Width unit string must parse as a whole number, or
				        // NumberFormatException leaves this method before any table is created.
				        int width = Integer.parseInt(
				                ((JetNumber)rptObject.nameToProperty("Width")).toUnitString());
				        x = width >= 0?width:0;
				    }
				}
				// This replaces the width canChangeByOthers already took from the template. When
				// isCopy is true, x stays 0; for a report whose Width unit string is "-5", x is
				// clamped to 0.
				ti.setWidth(x);
				JetRptNewTable table =(JetRptNewTable)new CreateTableActionBuilder(ti).build().doAction().get(0);
				try
				{
					new InsertOtherObjectActionBuilder(rpt,rptObject,table,getDefaultIndex(rptHandle), 0,0,isCopy).build().doAction();
					convertPixelToUnit(table);
					// The table handle is registered only after the insert and unit conversion
					// succeed; otherwise null is returned.
					String tableHandle = table.getQualifyName();
					handles.put(tableHandle, table);
					createHandles(table, tableHandle);
					return tableHandle;
				}
				catch (Exception ex)
				{
					I(ex);
				}
			}
		}
		return null;
	}

	private jet.reportLogic.objectInfo.TableInfo canChangeByOthers(TableTemplateInfo ti, JetRptDataSet dataset)
	{
		jet.reportLogic.objectInfo.TableInfo tti = null;
		//table group info
		try
		{
			Vector vecGroupInfo = new Vector();
			Vector groupInfo = ti.getChildren();
			// Only group and detail children are kept, in their original order; children of other
			// types are skipped.
			for (int  i =0; i <  groupInfo.size(); i++)
			{
				if(groupInfo.elementAt(i) instanceof TableGroupInfo)
				{
					TableGroupInfo tgi = (TableGroupInfo) groupInfo.elementAt(i);
					vecGroupInfo.add(canMergeTableCell(tgi, dataset));				
				}
				else if(groupInfo.elementAt(i) instanceof TableDetailInfo)
				{
				    vecGroupInfo.add(clear(
				            (TableDetailInfo)groupInfo.elementAt(i), dataset));
				}	
			}   

			// The table header is built with title true; the footer and all group and detail
			// fields use false. Any exception returns null after printing the stack trace.
			tti = new jet.reportLogic.objectInfo.TableInfo(
					dataset,
					null,
					clearMsg(
							ti.getHeaderInfo(),
							dataset,true),
					close(ti.getFooterInfo(), dataset),
					vecGroupInfo,
					ti.isHorizontal());

			tti.setHeight(columnTotalOnLeft(ti.getHeight()));
			tti.setWidth(columnTotalOnLeft(ti.getWidth()));
			tti.setStyleInherit(ti.isStyleInherit());
			tti.setAlignSummaryVertically(ti.isAlignSummaryVertically());
			return tti;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Converts one template group, recursing through nested groups. Lists that are empty leave the
	 * group's defaults untouched, because their setters are never called.
	 */
	private jet.reportLogic.objectInfo.GroupInfo canMergeTableCell(TableGroupInfo tgi, DataSet dataset)
	{
		jet.reportLogic.objectInfo.GroupInfo gi = new jet.reportLogic.objectInfo.GroupInfo(
				tgi.getBLName(),
				tgi.getGroupFieldName(),
				tgi.getSortType(),
				null);

		//header info
		if (tgi.getHeaderInfos().size() > 0)
		{
			Vector v = tgi.getHeaderInfos();
			Vector hTemp = new Vector();
			for (int i = 0; i < v.size(); i++)
			{
				// Each header item is converted on its own; one that throws is left out and the
				// rest are kept. The footer, sort and filter lists below follow the same rule.
				try
				{
					// Group headers pass title false, unlike the table header.
					hTemp.add(
						clearMsg((TableHeaderFooterInfo) v.elementAt(i), dataset, false));
				}
				catch (Exception e)
				{
					I(e); 
				}
			}
			gi.setHeaderInfos(hTemp);
		}

		//footer info
		if (tgi.getFooterInfos().size() > 0)
		{
			Vector v = tgi.getFooterInfos();
			Vector fTemp = new Vector();
			for (int i = 0; i < v.size(); i++)
			{
				try
				{
					fTemp.add(close((TableHeaderFooterInfo) v.elementAt(i), dataset));
				}
				catch (Exception e)
				{
					I(e);
				}
			}
			gi.setFooterInfos(fTemp);
		}
		//sort condition

		if (tgi.getSortInfos().size() > 0)
		{
			Vector v = tgi.getSortInfos();
			Vector sTemp = new Vector();
			for (int i = 0; i < v.size(); i++)
			{
				try
				{
					sTemp.add(checkEnv((SortInfo) v.elementAt(i)));
				}
				catch (Exception e)
				{
					I(e);
				}
			}
			gi.setSortInfos(sTemp);
		}

		//filter condition
		if (tgi.getGroupFilterInfos().size() > 0)
		{
			Vector v = tgi.getGroupFilterInfos();
			Vector fTemp = new Vector();
			for (int i = 0; i < v.size(); i++)
			{
				try
				{
					fTemp.add(check((FilterInfo) v.elementAt(i)));
				}
				catch (Exception e)
				{
					I(e);
				}
			}
			gi.setGroupFilterInfos(fTemp);
		}

		//advance
		if (tgi.getAdvOption() != null)
		{
			TableAdvanceOption adv = tgi.getAdvOption();
			gi.setAdvOption(charAt(adv));
		}
		if (tgi.getSpecOption() != null)
		{
			TableSpecifieldOption specO = tgi.getSpecOption();
			gi.setSpecOption(canMergeTabularCell(specO));
		}
		if (tgi.getChildren().size() > 0)
		{
			// Nested groups and details keep their order; other child types are dropped.
			Vector v = tgi.getChildren();
			Vector cTemp = new Vector();
			for (int i =0; i < v.size(); i++)
			{
			    if(v.elementAt(i) instanceof TableGroupInfo)
				{
				    cTemp.add(canMergeTableCell((TableGroupInfo)v.elementAt(i),dataset));
				}
				else if(v.elementAt(i) instanceof TableDetailInfo)
				{
				    cTemp.add(clear((TableDetailInfo)v.elementAt(i),dataset));
				}
			}
			gi.setChildren(cTemp);
		}

		//indent group
		gi.setIndentGroupName(tgi.isIndentGroup());
		// The indent interval is converted through columnTotalOnLeft, the same as the other sizes.
		gi.setIndentSize(columnTotalOnLeft(tgi.getIndentInterval()));
		return gi;
	}

	/**
	 * Each specified description is copied in order, together with the option's other name.
	 */
	private SpecifieldOption canMergeTabularCell(TableSpecifieldOption tableSo)
	{
		Vector v = tableSo.getSpecifieldDescs();
		Vector vTemp = new Vector();
		for (int i = 0; i < v.size(); i++)
		{
			vTemp.add(catapi((SpecifiedDes) v.elementAt(i)));
		}
		return new SpecifieldOption(tableSo.getOtherName(), vTemp);
	}

	private SpecifieldDesc catapi(SpecifiedDes sd)
	{
		return new SpecifieldDesc(sd.getGroupName(), sd.getOperator(), sd.getOperands());
	}

	/**
	 * Maps the template's top-N parameter name, N and other name onto an AdvanceOption.
	 */
	private AdvanceOption charAt(TableAdvanceOption tao)
	{
		AdvanceOption ao = new AdvanceOption();
		ao.setParameterNameForSelectN(tao.getParameterName());
		ao.setSelectN(tao.getTopN());
		ao.setOtherName(tao.getOtherName());
		return ao;
	}

	private jet.reportLogic.objectInfo.FilterInfo check(FilterInfo fi)
	{
		return new jet.reportLogic.objectInfo.FilterInfo(
			fi.isNot(),
			fi.getFunction(),
			fi.getFieldName1(),
			fi.getFieldName2(),
			fi.getOperator(),
			fi.getValue(),
			fi.getMore());
	}

	private jet.reportLogic.objectInfo.SortInfo checkEnv(SortInfo si)
	{
		return new jet.reportLogic.objectInfo.SortInfo(si.getSortBy(), si.getSortOrder());
	}

	private DetailInfo clear(TableDetailInfo tdi, DataSet dataSet)
	{
		try
		{
			//temp detailInfos
			Vector v = new Vector();
			// A failure on any one field drops the whole detail, and null is returned.
			Vector vTemp = tdi.getDisplayInfos();
			for (int i = 0; i < vTemp.size(); i++)
			{
				v.add(closeReportSet((DisplayFieldInfo) vTemp.elementAt(i), dataSet, false));
			}
			DetailInfo dinew =
				new DetailInfo(
					v,
					columnTotalOnLeft(tdi.getWidth()),
					columnTotalOnLeft(tdi.getHeight()),
					tdi.isParallel(),
					tdi.isTileDetail(),
					tdi.isTileHorizontal());
			return dinew;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private HeaderInfo clearMsg(TableHeaderFooterInfo thfi, DataSet dataSet,boolean title)
	{
		//dataSet may be null
		try
		{
			Vector v = new Vector();
			Vector vTemp = thfi.getDisplayInfos();
			for (int i = 0; i < vTemp.size(); i++)
			{
				v.add(closeReportSet((DisplayFieldInfo) vTemp.elementAt(i), dataSet,title));
			}
			HeaderInfo hi =
				new HeaderInfo(
					v,
					columnTotalOnLeft(thfi.getWidth()),
					columnTotalOnLeft(thfi.getHeight()));
			return hi;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private FooterInfo close(TableHeaderFooterInfo thfi, DataSet dataSet)
	{
		try
		{
			Vector v = new Vector();
			Vector vTemp = thfi.getDisplayInfos();
			for (int i = 0; i < vTemp.size(); i++)
			{
				v.add(closeReportSet((DisplayFieldInfo) vTemp.elementAt(i), dataSet, false));
			}
			FooterInfo fi =
				new FooterInfo(
					v,
					columnTotalOnLeft(thfi.getWidth()),
					columnTotalOnLeft(thfi.getHeight()));
			return fi;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Copies a template field into a logic field, taking width, height, x and y through
	 * columnTotalOnLeft, and adds dataset styles, SQL type and measure summary when a dataset is
	 * given.
	 */
	private jet.reportLogic.objectInfo.DisplayFieldInfo closeReportSet(DisplayFieldInfo dfi, DataSet dataSet,boolean title)
	{
		JetObject attachObj = (dfi.getTitleAttachingPlace() == null) ? null : getObj(dfi.getTitleAttachingPlace());
		jet.reportLogic.objectInfo.DisplayFieldInfo newDfi = new jet.reportLogic.objectInfo.DisplayFieldInfo(
				dfi.getBLName(),
				dfi.getFieldName(),
				dfi.getDisplayName(),
				attachObj,
				columnTotalOnLeft(dfi.getWidth()),
				columnTotalOnLeft(dfi.getHeight()),
				columnTotalOnLeft(dfi.getX()),
				columnTotalOnLeft(dfi.getY()));

		newDfi.setFieldType(dfi.getFieldType());
		newDfi.setTitle(title);
		int type = -1;
		// Without a dataset, only the name, geometry, field type and title flag are filled in.
		if(dataSet!=null){
			boolean isFromBL = (dfi.getBLName()!=null && dfi.getBLName().length()>0);

			DataSetLogic dsLogic = ObjectLogicFactory.getDataSetLogic();
			
			// A non-empty BL name takes precedence over the field name; if the chosen name is
			// null, no styles, type or summary are applied.
			String entName = isFromBL? dfi.getBLName() : dfi.getFieldName();
			
			if(entName != null)
			{
				Hashtable ht = null;
				// field type 9: only the title styles are taken from the field
				if(dfi.getFieldType()== 9)
				{
					Vector titleStyles = new Vector();
					titleStyles.add("FontFace");
					titleStyles.add("FontSize");
					titleStyles.add("HorizontalAlignment");
					titleStyles.add("VerticalAlignment");
					ht = dsLogic.getFieldStyleProps(dataSet,entName,isFromBL,titleStyles, false);					
				}
				else
				{
					ht = dsLogic.getFieldStyleProps(dataSet,entName,isFromBL, null, false);
				}
	
				// getFieldStyleProps must return a table here; "ColumnName" is removed from the
				// dataset styles before the template properties are merged in.
				ht.remove("ColumnName");
				if(dfi.getProperties()!=null){
					Hashtable userHT = dfi.getProperties();
					Hashtable newUserHt = columnName(userHT);
					// The template properties are merged last, so for any key they share, the
					// user's setting wins over the style read from the dataset.
					ht.putAll(newUserHt);
				}
				newDfi.setProperties(ht);
				Hashtable mark = dfi.getControlByOtherSet();
				if(mark != null)
				{
					newDfi.setMarks(mark);
				}
				
				// A business-logic field is looked up under its mapped name, a plain field under
				// its own name; if nothing is found, the render type is left unchanged.
				JetUResourceEntity ad = (JetUResourceEntity) dataSet.getResourceByName(
						isFromBL? dataSet.getRefMappingName(entName):entName);
				if(ad != null){
					type = ad.getColDesc().getSqlType();
					// binary columns shown in an image field
					if (dfi.getFieldType() == 10 &&
							(type == Types.LONGVARBINARY || type == Types.BLOB)) {
						newDfi.setRenderType(3);
					}	
				}
				
				if(isFromBL)
				{
					BLNode blNode = dsLogic.getRefDataElement(dataSet,entName);
					// element type 5: measure
					if(blNode != null && blNode.getElementType() == 5 )
					{
						// The summary goes on the measure's mapped column and uses the measure's
						// own aggregation function.
						newDfi.setSumOnFieldName(((Measure)blNode).getRefMappingName());
						newDfi.setSummaryInfo(true, ((Measure)blNode).getAggFunction(),null);
					}					
				}	
			}
		}
		
		return newDfi;
	}
}
