/*
 * Builds a new report in a Designer report set from a Hashtable of request parameters.
 * createReport is the entry point: buildReport names and creates the report set and report, sizes
 * the page header, footer and body to the page's content width, and optionally adds a query
 * dataset carrying the filter of a BCFilterScene. It then places a centered title and dispatches
 * on the "comp" key to build a banded section, crosstab, table, chart or tabular below it.
 * buildReport stores the designer, dsName, bvHandle, widths and handles in fields, and the add
 * methods and catalog lookup helpers read them, so those helpers only work after buildReport has
 * set them. Failures are reported by returning null or false with errMsg and/or ex left set, and
 * the package setters must be called before createReport to take effect.
 */
package jet.web.dhtml;

import guitools.toolkit.Unit;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.api.APITools;
import jet.api.BLFilterInformation;
import jet.api.BLNodeInformation;
import jet.api.CTAggFieldInfo;
import jet.api.CTRowColFieldInfo;
import jet.api.CatalogAPI;
import jet.api.ChartInfo;
import jet.api.CrossTabInfo;
import jet.api.Designer;
import jet.api.DesignerErrorException;
import jet.api.DisplayFieldInfo;
import jet.api.GroupInfo;
import jet.api.SortInfo;
import jet.api.TableDetailInfo;
import jet.api.TableGroupInfo;
import jet.api.TableHeaderFooterInfo;
import jet.api.TableTemplateInfo;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUResourceContainer;
import jet.web.dhtml.scene.UIScene;
import jet.web.dhtml.scene.bcfilter.BCFilterScene;

public class CreateReport
{
	/**
	 * Read by callers after a null or false result; some failure paths set only errMsg and others
	 * only ex, so either may be null.
	 */
	public String errMsg = null;
	public Throwable ex = null;
	/**
	 * rptSheetName ends up as the unique sheet name chosen by buildReport, which is also written
	 * back into fields under "rptInstName".
	 */
	public String rptSheetName = null, rptSetName = null;

	private String bvHandle = null;
	private Designer designer = null;
	private String dsName = null;
	/**
	 * Fallback size used when the catalog gives a field width or height below 0.0000001.
	 */
	private static double defaultHeight = Unit.convertUnitToInch(1037); //in inches
	private static double defaultWidth = Unit.convertUnitToInch(6000); //in inches
	/**
	 * pageWidth, bodyWidth, sectionWidth and contentWidth stay -1 until buildReport reads the page
	 * properties; the add methods depend on them.
	 */
	private double pageWidth = -1; //in inches
	private double bodyWidth = -1; //in inches
	/**
	 * The title field's height and the Y of every component placed below it, so components start
	 * under the title.
	 */
	private static double topOffset = 0.35; //in inches
	private double sectionWidth = -1; //in inches
	private static double bandHeight = 0.18; //in inches.
	private static double groupHeight = 0.18; //in inches.
	/**
	 * Static, but reassigned by every constructor call from a 24-pixel conversion.
	 */
	private static double titleFontSize = -1; //in inches
	private double contentWidth = -1;
	
	/**
	 * Set by createReport only when the scene is a BCFilterScene; its filter goes onto the new
	 * dataset only when its BV equals bvHandle.
	 */
	BCFilterScene bcFilterScene = null;
	
	/**
	 * When false, addTable forces the template width to contentWidth; the value is also passed to
	 * insertTable.
	 */
	private boolean changeTabularWidth = false;
	private String reportSetHandle = null, reportHandle = null;
	private String bodyHandle = null;
	private String dataSetHandle = null;
	/**
	 * Built by buildTemplate and measured against contentWidth before the table is inserted; it
	 * stays readable through getTableTemplate even when the table is rejected.
	 */
	private TableTemplateInfo tableTemplate = null;
	/**
	 * When true, section groups step right by indentInterval instead of by field width, and table
	 * groups are marked as indented.
	 */
	private boolean dataInherit = false;
	/**
	 * When true, addSection sends "M" fields down the plain-field branch, and buildTemplate asks
	 * for vertically aligned summaries.
	 */
	private boolean destroy = false;

	private float indentInterval = 0;

	CreateReport()
	{
		// Defaults only; buildReport overwrites rptSheetName and rptSetName from fields.
		rptSheetName = "report1";
		rptSetName = "ReportSet";
		titleFontSize = Unit.convertPixelToInch(24);
	}

	//构造 Report
	private String buildReport(Hashtable fields, Designer designer,
			JetRptReportSet reportSet)
			throws DesignerErrorException
	{
		// buildReport returns the report set handle, null on failure, or "table_exceed_pagesize"
		// for a table wider than the page. Every designer handle it needs is cached in fields here
		// for the add methods and helpers.
		this.designer = designer;
		rptSetName = (String) fields.get("rptSetName");
		
		if (rptSetName == null)
			rptSetName = "ReportSet";

		String rptInstName = (String) fields.get("rptInstName");
		if (rptInstName==null)
			rptInstName = "report";

		String displayName = (String) fields.get("rptName");
		if (displayName != null)
		{
			displayName = DHTMLUtil.unescape(displayName);
		}

		// A missing or blank display name falls back to the instance name, so the report always
		// gets a DisplayName.
		if (displayName == null || displayName.trim().equals(""))
			displayName = rptInstName;

		// With an existing set, the sheet name is made unique by suffixing: if "report" is taken
		// it tries "report2", then "report3", because i is pre-incremented from 1.
		if (reportSet != null)
		{
			int i = 1;
			rptSheetName = rptInstName;
			while (reportSet.getReport(rptSheetName) != null)
				rptSheetName = rptInstName + (++i);
		}
		
		// The chosen name is written back so the caller can see which sheet was actually created.
		fields.put("rptInstName", rptSheetName);

		String ds = DHTMLUtil.unescape((String) fields.get("ds"));
		dsName = ds;
		String query = (String) fields.get("query");
		String bv = DHTMLUtil.unescape((String) fields.get("bv"));
		bvHandle = bv;

		// A new set is created only when none was passed; the loop keeps appending a counter until
		// the designer reports no report of that name.
		if (reportSet == null)
		{
			int i = 1;
			while (designer.isReportExist(rptSetName))
				rptSetName = rptSetName + (i++);
			reportSetHandle = designer.createReportSet(rptSetName);
		}
		else
			reportSetHandle = designer.setObject(reportSet);

		// Designer calls signal failure with a null handle; the designer's error text is captured
		// into errMsg and wrapped in ex.
		if (reportSetHandle == null)
		{
			errMsg = "DesignerAPI error:" + designer.getError();
			ex = new Exception(errMsg);
			return null;
		}

		reportHandle = designer.addReport(reportSetHandle, rptSheetName);

		if (reportHandle == null)
		{
			errMsg = "DesignerAPI error:" + designer.getError();
			ex = new Exception(errMsg);
			return null;
		}
		designer.set(reportHandle, "DisplayName", displayName);

		String pageHandle = designer.insertPage(reportHandle);
		if (pageHandle == null)
		{
			errMsg = "DesignerAPI error:" + designer.getError();
			ex = new Exception(errMsg);
			return null;
		}

		// The margins and page width come back as unit strings, which are parsed and converted to
		// inches; for example, an 8.5 inch page with 0.25 inch margins gives a contentWidth of
		// 8.0, and the body and section widths start at that value.
		JetObject page = designer.getObj(pageHandle);
		JetProperty pProp = page.nameToProperty("Width");
		JetProperty lProp = page.nameToProperty("LeftMargin");
		JetProperty rProp = page.nameToProperty("RightMargin");

		double l = Unit.convertUnitToInch(Integer.parseInt(((JetNumber) lProp)
				.toUnitString()));
		double r = Unit.convertUnitToInch(Integer.parseInt(((JetNumber) rProp)
				.toUnitString()));
		pageWidth = Unit.convertUnitToInch(Integer
				.parseInt(((JetNumber) pProp).toUnitString()));
		contentWidth = pageWidth - l - r;
		bodyWidth = contentWidth;
		sectionWidth = contentWidth;

		// pageCells is used positionally: index 0 is taken as the header and index 1 as the
		// footer.
		String[] pageCells = designer.getHandles(pageHandle);
		
		// Change Header Width and Footer Width
		String header = pageCells[0];
		JetProperty wProp = designer.getObj(header).nameToProperty("Width");
		// The Width edit flag is switched to 2 only around the set call and then restored, leaving
		// the property's own edit state unchanged; addSection repeats this pattern.
		int editFlag = wProp.getEditFlag();
		wProp.setEditFlag(2);
		designer.set(header, "Width", contentWidth);
		wProp.setEditFlag(editFlag);

		String footer = pageCells[1];
		wProp = designer.getObj(footer).nameToProperty("Width");
		editFlag = wProp.getEditFlag();
		wProp.setEditFlag(2);
		designer.set(footer, "Width", contentWidth);
		wProp.setEditFlag(editFlag);

		// Add Dataset to reportset
		if (query != null)
		{
			// The dataset name is the first free name among "dataset1", "dataset2", and so on
			// within the set.
			String dsname = "dataset1";
			JetRptReportSet reportSetobj = (JetRptReportSet) designer
					.getObj(reportSetHandle);
			int i = 1;
			while (reportSetobj.getDataSet(dsname) != null)
			{
				i++;
				dsname = "dataset" + i;
			}
			// datatype stays 1 unless bv matches, case-insensitively, one of the handles
			// getBLViewHandles returns for ds, in which case it becomes 4.
			int datatype = 1;
			CatalogAPI oCatalogAPI = designer.getCatalogAPI();
			String bvHName = oCatalogAPI.getParent(bv);
			JetUResourceContainer resCon = (JetUResourceContainer) oCatalogAPI
					.getObj(bvHName);
			// The name of bv's parent container in the catalog is passed to addDataset along with
			// the data source and query.
			String bvhame = resCon.name.get();
			String[] bvhs = oCatalogAPI.getBLViewHandles(ds, 25);
			for (int c=0; c<bvhs.length; c++)
			{
				if (bvhs[c].equalsIgnoreCase(bv))
				{
					datatype = 4;
					break;
				}
			}
			dataSetHandle = designer.addDataset(reportSetHandle, ds, bvhame,
					dsname, query, datatype);
			if (dataSetHandle == null)
			{
				errMsg = "DesignerAPI error:" + designer.getError();
				ex = new Exception(errMsg);
				return null;
			}
			
			// 添加bi的过滤条件到新建的报表dataset上
			if (bcFilterScene != null) 
			{
				try
				{
					if (bcFilterScene.getBCFilterInfo() instanceof BLFilterInformation)
					{
						BLFilterInformation blFt = (BLFilterInformation)bcFilterScene.getBCFilterInfo();
						if(blFt!=null)
						{
							if(bcFilterScene.getBV().equals(bvHandle))
							{
								try
								{
									designer.setDatasetBLFilter(dataSetHandle, blFt);
								}
								catch(Throwable ex)
								{
									ex.printStackTrace();
								}
							}
						}
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					this.ex = ex;
					return null;
				}
			}
		}

		// Set Title Field
		String[] handles = designer
				.getHandles(reportHandle, 66, -1);
		bodyHandle = handles[0];
		designer.insertPageStartEnd(pageHandle, bodyHandle,
				0, 0);

		String title = (String) fields.get("rptTitle");
		if (title != null)
			title = DHTMLUtil.unescape(title);
		// The title field spans the full body width at the origin with height topOffset; it is
		// created even when rptTitle is absent, and its text is then null.
		String fhandle = addField(designer, bodyHandle, null,
				10);
		designer.set(fhandle, "position", "absolute");
		designer.set(fhandle, "Width", bodyWidth);
		designer.set(fhandle, "Height", topOffset);
		designer.set(fhandle, "X", 0);
		designer.set(fhandle, "Y", 0);
		designer.set(fhandle, "FontSize", titleFontSize);
		designer.set(fhandle, "HorizontalAlignment", "Center");
		designer.set(fhandle, "Text", title);

		boolean success = true;

		// An unrecognised comp value adds no component, leaves success true, and returns a report
		// holding only the title.
		String type = (String) fields.get("comp");

		if (type.equals("section"))
			success = addSection(fields, reportHandle, bodyHandle, designer,
					dataSetHandle);
		else if (type.equals("crosstab"))
			success = addCrossTab(fields, reportHandle, bodyHandle, designer,
					dataSetHandle);
		else if (type.equals("table"))
		{
			//先构建模板，检查宽度是否超出页面
			buildTemplate(dataSetHandle, fields);
			if (designer.getTableWidth(bodyHandle, tableTemplate) > contentWidth)
				return "table_exceed_pagesize";
			else
				success = addTable(bodyHandle, reportHandle, tableTemplate,
					fields);
		}
		else if (type.equals("chart"))
			success = addChart(fields, reportHandle, bodyHandle, designer,
					dataSetHandle);
		else if (type.equals("tabular"))
			success = addTabular(fields, reportHandle, bodyHandle, designer,
					dataSetHandle);


		// If the add method set no errMsg, ex keeps whatever that method stored.
		if (!success)
		{
			if (errMsg != null)
				ex = new Exception(errMsg);
			return null;
		}

		return reportSetHandle;
	}

	/**
	 * Fields F0 to F(fs-1) are each [name, type, level, optional title] and are processed in
	 * order. hvector maps a level to its parent handle: index 0 is the section, and each "G" or
	 * "DR" appends one entry, so a field's level must not exceed the depth built so far.
	 */
	boolean addSection(Hashtable fields, String rh, String ph, Designer designer,
			String dsh)
	{
		String sh; //Section's handle
		try
		{
			sh = designer.insertBandedObject(ph, true, true, true);
		}
		catch (DesignerErrorException e)
		{
			errMsg = "DesignerAPI error:" + designer.getError();
			ex = e;
			return false;
		}

		if (sh == null)
		{
			errMsg = "DesignerAPI error:" + designer.getError();
			ex = new Exception(errMsg);
			return false;
		}

		designer.bindDataSet(sh, dsh);

		String[] bands = designer.getHandles(sh);
		for (int i = 0; i < bands.length; i++)
		{
			designer.set(bands[i], "Width", sectionWidth);
		}

		// The first cell of the second band is taken as the section body and given sectionWidth
		// and bandHeight.
		String[] bodyCells = designer.getHandles(bands[1]);
		String bodyHandle = bodyCells[0];

		JetProperty wProp = designer.getObj(bodyHandle).nameToProperty("Width");
		int editFlag = wProp.getEditFlag();
		wProp.setEditFlag(2);
		designer.set(bodyHandle, "Width", sectionWidth);
		designer.set(bodyHandle, "Height", bandHeight);		
		wProp.setEditFlag(editFlag);
		designer.set(sh, "Width", sectionWidth);
		designer.set(sh, "Y", topOffset);

		designer.set(sh, "dataInherit", false);
		String b = (String)fields.get("isInheritStyle");
		// Style inheritance is on only when isInheritStyle is exactly "true"; data inheritance is
		// always switched off.
		boolean styleInherit = true;
		if (!"true".equals(b))
		{
			styleInherit = false;
		}
		designer.set(sh, "styleInherit", styleInherit);

		String name = null;

		Vector hvector = new Vector();
		hvector.add(sh);

		int totalField = Integer.parseInt((String) fields.get("fs"));
		// The X and Y maps are keyed by the level as a String and hold the next free position for
		// children of that level. Plain and measure fields read the entry for level-1, so an
		// earlier "G" or "DR" at that level must have created it. measuresXYLevel holds, per group
		// level, a map from measure function to {x, y}.
		Hashtable insertXByLevel = new Hashtable();
		Hashtable insertYByLevel = new Hashtable();
		Hashtable measuresXYLevel = new Hashtable();
		Hashtable titleLevel = new Hashtable();
		Hashtable measureFieldLevel = new Hashtable();
		int detailLevel = 0;
		// Running X of the group cells, which keeps accumulating across nested groups.
		float groupX = 0;
		for (int i = 0; i < totalField; i++)
		{
			// field name, field type, level, optional title
			String[] fdetail = (String[]) fields.get("F" + i);
			String fName = fdetail[0];
			String fType = fdetail[1];
			int level = Integer.parseInt(fdetail[2]);
			String title = null;
			if (fdetail.length > 3)
				title = fdetail[3];

			if (fType.equals("G"))
			{
				float[] widths = getFieldSize(fName);
				widths[0] = widths[0] < 0.0000001 ? (float) defaultWidth
						: widths[0];
				// isusewidth keeps the real field width for the overflow check, even when
				// dataInherit replaces the step width with indentInterval.
				float isusewidth = widths[0];
				if(dataInherit)
				{
					widths[0] = indentInterval;
				}

				name = (String) hvector.get(level); //parent
				GroupInfo group = new GroupInfo("", 0);
				group.setBLName(fName);
				String ghandle = null;
				try
				{
					ghandle = designer.insertSectionGroup(name, group);
				}
				catch (DesignerErrorException e)
				{
					errMsg = "DesignerAPI error:" + designer.getError();
					ex = e;
					return false;
				}

				if (ghandle == null)
				{
					errMsg = "DesignerAPI error:" + designer.getError();
					return false;
				}

				// The group's first handle of that kind is the cell whose X is positioned below.
				String[] gHandle = designer.getHandles(ghandle,
						25,
						2);

				designer.set(ghandle, "Width", sectionWidth);
				String cHeader = designer.getHandles(ghandle,
						7,
						0)[0];
				String cFooter = designer.getHandles(ghandle,
						8,
						0)[0];
				designer.set(cHeader, "Height", groupHeight);
				designer.set(cFooter, "Height", groupHeight);

				// The comparison uses BigDecimal built from strings; a result of 1 means groupX
				// plus the width exceeds sectionWidth. In that case groupX is pulled back so the
				// cell ends at the right edge: for example, a sectionWidth of 7.5 with groupX 6.5
				// and width 1.5 gives 8.0, so groupX becomes 6.0.
				BigDecimal contentWidth = new BigDecimal(Double.toString(sectionWidth));
				//处理多层嵌套组的情况
				if(new BigDecimal(Float.toString(groupX+isusewidth)).compareTo(contentWidth) == 1)//说明已经超出宽度
				{
					groupX = contentWidth.subtract(new BigDecimal(Float.toString(isusewidth))).floatValue();
				}
				designer.set(gHandle[0], "X", groupX);
				groupX += widths[0];//因为嵌套的组X位置只能一个一个推
				
				hvector.add(ghandle);

				// A new group resets the positions for its level and starts an empty measure-row
				// map.
				insertXByLevel.put(String.valueOf(level), new Double(0));
				insertYByLevel.put(String.valueOf(level), new Double(0));
				measuresXYLevel.put(String.valueOf(level), new Hashtable());
			}
			else if (fType.equals("DR"))
			{
				// The detail body is taken from the parent at this level; detailLevel is recorded
				// so that later fields deeper than it take the plain-field branch whatever their
				// type.
				String[] dbody = designer.getHandles((String) hvector
						.get(level), 9, -1);
				designer.set(dbody[0], "Width", sectionWidth);
				designer.set(dbody[0], "Height", bandHeight);
				hvector.add(dbody[0]); //detail
				detailLevel = level;
				insertXByLevel.put(String.valueOf(level), new Double(0));
				insertYByLevel.put(String.valueOf(level), new Double(0));
			}
			else if (fType.equals("D")
					|| (destroy && fType.equals("M"))
					|| level > detailLevel)
			{
				name = (String) hvector.get(level); //parent handle

				String measureBodyHandle = null;

				float[] widths = getFieldSize(fName);

				widths[0] = widths[0] < 0.0000001 ? (float) defaultWidth
						: widths[0];
				widths[1] = widths[1] < 0.0000001 ? (float) defaultHeight
						: widths[1];

				// Positions come from the entry for level-1, which was last written by a previous
				// field at the same level.
				double x = ((Double) insertXByLevel.get(String
						.valueOf(level - 1))).doubleValue();
				double y = ((Double) insertYByLevel.get(String
						.valueOf(level - 1))).doubleValue();

				String htitle = null;

				String handle = null;
				try
				{
					// At or above the detail level, the label goes into the group cell at x 0,
					// with its value to the right and each pair below the previous one. Deeper
					// fields put the label in the report body at y 0 and the value in the detail
					// band, with columns advancing rightward.
					if (level <= detailLevel)
					{
						x = 0;
						measureBodyHandle = designer.getHandles(name,
								8, 0 /*Cell Nth*/)[0];
						htitle = addField(designer, measureBodyHandle, null,
								10);
					}
					else
					{
						y = 0;
						htitle = addField(designer, bodyHandle, null,
								10);
					}
				}
				catch (DesignerErrorException e)
				{
					errMsg = "DesignerAPI error:" + designer.getError();
					ex = e;
					return false;
				}

				if (htitle == null)
				{
					errMsg = "DesignerAPI error:" + designer.getError();
					return false;
				}
				// Font size and alignments are copied from the catalog field onto the label.
				applyFieldStyle(htitle, fName);

				designer.set(htitle, "Width", widths[0]);
				designer.set(htitle, "Height", widths[1]);
				designer.set(htitle, "X", x);
				designer.set(htitle, "Y", y);
				designer.set(htitle, "position", "absolute");
				designer.set(htitle, "Text", title);
				
				try
				{
					if (level <= detailLevel)
					{
						x = x + widths[0];
						handle = addField(designer, measureBodyHandle, fName,
								11);
						measureFieldLevel.put(fName, handle);
					}
					else
					{
						handle = addField(designer, name, fName,
								11);
						// The column X of each deeper field is recorded under its title for the
						// measure pass after the loop.
						titleLevel.put(title, new Double(x));
					}
				}
				catch (DesignerErrorException e)
				{
					errMsg = "DesignerAPI error:" + designer.getError();
					ex = e;
					return false;
				}

				if (handle == null)
				{
					errMsg = "DesignerAPI error:" + designer.getError();
					return false;
				}

				designer.set(handle, "Width", widths[0]);
				designer.set(handle, "Height", widths[1]);
				designer.set(handle, "X", x);
				designer.set(handle, "Y", y);
				designer.set(handle, "position", "absolute");
				// Storing x + width and y + height lets the next field at this level continue
				// after this one.
				insertXByLevel.put(String.valueOf(level - 1), new Double(x
						+ widths[0]));
				insertYByLevel.put(String.valueOf(level - 1), new Double(y
						+ widths[1]));
			}
			else if (fType.equals("M"))
			{
				// Measure fields go into the parent group's cell, with one row per measure
				// function. The first field of a function opens a new row below the stored Y,
				// grows the cell height, and places a label at x 0. That field and every later
				// field with the same function are laid out left to right: for example, two fields
				// of width 1 sharing a function give a label at x 0 and values at x 1 and x 2.
				String body = designer.getHandles((String) hvector.get(level),
						8, 0)[0];

				boolean newmeasure = false;

				float[] widths = getFieldSize(fName);
				widths[0] = widths[0] < 0.0000001 ? (float) defaultWidth
						: widths[0];
				widths[1] = widths[1] < 0.0000001 ? (float) defaultHeight
						: widths[1];

				Hashtable measuresXY = (Hashtable) measuresXYLevel
						.get(String.valueOf(level - 1));

				double y = ((Double) insertYByLevel.get(String
						.valueOf(level - 1))).doubleValue();

				String bl = findBLNodeHandle(fName);
				String measure = APITools.getMeasureFunction(designer
						.getCatalogAPI(), dsName, bl);
				// A field whose measure function cannot be resolved stops the section with errMsg
				// set and ex untouched.
				if (measure == null)
				{
					errMsg = "DesignerAPI error:" + designer.getError();
					return false;
				}
				if (!measuresXY.containsKey(measure))
				{
					measuresXY.put(measure, new double[]
					{ 0, 0 });
					newmeasure = true;
					insertYByLevel.put(String.valueOf(level - 1), new Double(y
							+ widths[1]));
					designer.set(body, "Height", y + widths[1]);
				}

				double[] mXY = (double[]) measuresXY.get(measure);
				if (newmeasure)
				{
					String mtitle = null;
					try
					{
						mtitle = addField(designer, body, null,
								10);
					}
					catch (DesignerErrorException e)
					{
						errMsg = "DesignerAPI error:" + designer.getError();
						ex = e;
						return false;
					}

					if (mtitle == null)
					{
						errMsg = "DesignerAPI error:" + designer.getError();
						return false;
					}
					applyFieldStyle(mtitle, fName);

					designer.set(mtitle, "Width", widths[0]);
					designer.set(mtitle, "Height", widths[1]);
					designer.set(mtitle, "X", 0);
					designer.set(mtitle, "Y", y);
					designer.set(mtitle, "position", "absolute");
					designer.set(mtitle, "Text", title);

					mXY[0] = widths[0];
					mXY[1] = y;
				}

				String handle = null;
				try
				{
					handle = addField(designer, body, fName,
							11);
				}
				catch (DesignerErrorException e)
				{
					errMsg = "DesignerAPI error:" + designer.getError();
					ex = e;
					return false;
				}

				if (handle == null)
				{
					errMsg = "DesignerAPI error:" + designer.getError();
					return false;
				}

				measureFieldLevel.put(fName, handle);

				designer.set(handle, "Width", widths[0]);
				designer.set(handle, "Height", widths[1]);
				designer.set(handle, "X", mXY[0]);
				designer.set(handle, "Y", mXY[1]);
				designer.set(handle, "position", "absolute");

				mXY[0] += widths[0];
				measuresXY.put(measure, mXY);
			}
		}

		// For each measure value, its measure field name is compared with the recorded column
		// titles. Because the recorded X is truncated to an int, a title counts as being in the
		// first column whenever its X is below 1, and the value is then moved to X 0.
		if(!measureFieldLevel.isEmpty())
		{
			Enumeration eM = measureFieldLevel.keys();
			
			while(eM.hasMoreElements())
			{
				String k = (String)eM.nextElement();
				
				String bl = findBLNodeHandle(k);
				String measure = APITools.getMeasureField(designer
						.getCatalogAPI(), dsName, bl);
				
				Enumeration eT = titleLevel.keys();
				while(eT.hasMoreElements())
				{
					String tk = (String)eT.nextElement();
					double x = ((Double)titleLevel.get(tk)).intValue();
				
					if(tk.equals(measure))//说明是同列的度量
					{
						if(x == 0)//说明这个度量前面已经没有维度字段了，那么把度量放到首列
						{
							designer.set((String)measureFieldLevel.get(k), "X", x);
						}
					}
				}
				
			}
		}
		// The style file from "cstyle" is applied only when a path resolves; default formatting
		// comes last.
		String styleFilePath = DHTMLUtil.getStyleFilePath((String) fields
				.get("cstyle"));
		if (styleFilePath != null)
			if (!designer.setStyle(rh, new String[]
			{ sh }, styleFilePath, false))
			{
				errMsg = designer.getError();
				return false;
			}
		designer.setDefaultFormat(sh);

		return true;
	}

	/**
	 * Type 10 inserts an unbound field, and the title argument is ignored. Type 11 treats title as
	 * the field name, resolves its BL node through dsName and bvHandle, and inserts it under the
	 * node's name, with BLOB and LONGVARBINARY columns using a different insert kind. Any other
	 * type returns null, which callers report as a designer error.
	 */
	private String addField(Designer designer, String parent, String title,
			int literaltype) throws DesignerErrorException
	{
		String htitle = null;
		switch (literaltype)
		{
			case 10:
				htitle = designer.insertField(parent, null, null,
						10, 0);
				break;
			case 11:
			{
				String blNodeHandle = APITools.getBLNodeHandle(designer.getCatalogAPI(), dsName, bvHandle, title);
				
				//获取blnode类型
				BLNodeInformation bnInfo = designer.getCatalogAPI().getBLNodeInformation(blNodeHandle);
			
				switch (bnInfo.getSqlType())
				{
					case 2004: // java.sql.Types.BLOB
					case -4: // java.sql.Types.LONGVARBINARY
						htitle = designer.insertField(parent, null, bnInfo.getName(), 57,
								3);
						break;					
					default:
						htitle = designer.insertField(parent, null, bnInfo.getName(), 11,
								0);
				}
			}
				break;

		}
		return htitle;
	}

	/**
	 * Turns the same F list into a TableTemplateInfo for the dataset handle. Groups chain as a
	 * single nested path, with each new group becoming the child of the previous one. Fields at or
	 * above the DR level go into the footer of group number level; deeper fields go into the
	 * detail, and a type 9 copy of each goes into the table header. For example, "G a, G b, DR, D
	 * x" with x deeper than DR gives a -> b -> detail[x] and a header copy of x.
	 */
	void buildTemplate(String handle, Hashtable fields)
	{
		TableGroupInfo root = null;
		TableGroupInfo preGroup = null;
		TableDetailInfo detail = null;
		Vector vDetail = null;
		Vector vGroups = new Vector();
		Vector vTotals = new Vector();

		int totalField = Integer.parseInt((String) fields.get("fs"));
		int detailLevel = 0;
		for (int i = 0; i < totalField; i++)
		{
			// field name, field type, level, optional title
			String[] fdetail = (String[]) fields.get("F" + i);
			String fName = fdetail[0];
			String fType = fdetail[1];
			int level = Integer.parseInt(fdetail[2]);
			String title = null;
			if (fdetail.length > 3)
			{
				title = fdetail[3];
			}
			// Without an explicit title, the field name is used as the column title.
			if(title == null)
				title = fName;

			if (fType.equals("G"))
			{
				TableGroupInfo group = new TableGroupInfo(fName, null,
						0, -1);
				Vector vector = new Vector();
				group.addHeaderInfo(new TableHeaderFooterInfo(vector));
				group.addFooterInfo(new TableHeaderFooterInfo(new Vector()));
				if(dataInherit)
				{
					group.setIndentGroup(true);
					group.setIndentInterval(indentInterval);
				}
				if (root == null)
					root = group;
				if (preGroup != null)
					preGroup.addChild(group);

				preGroup = group;
				vGroups.add(group);
			}
			else if (fType.equals("DR"))
			{
				vDetail = new Vector();
				detailLevel = level;
			}
			else if (fType.equals("D") || fType.equals("M"))
			{
				DisplayFieldInfo field = new DisplayFieldInfo(fName, null,
						title, null);
				// Every display field starts at a width of 2 before the designer lays out the
				// table.
				field.setWidth(2);
				if (level <= detailLevel)
				{
					TableGroupInfo group = (TableGroupInfo) vGroups
							.get(level - 1);
					TableHeaderFooterInfo tgi = group.getFooterInfo(0);
					tgi.addDisplayInfo(field);
				}
				else
				{
					DisplayFieldInfo copyField = new DisplayFieldInfo(fName,
							null, title, null);
					copyField.setFieldType(9);
					vTotals.add(copyField);
					vDetail.add(field);
				}
			}
		}

		TableHeaderFooterInfo header = new TableHeaderFooterInfo(vTotals);
		TableHeaderFooterInfo footer = new TableHeaderFooterInfo(new Vector());

		// The detail hangs under the last group, or becomes the only top-level entry when there
		// are no groups; with neither groups nor detail, the template body is empty.
		if (vDetail != null)
		{
			detail = new TableDetailInfo(vDetail, false, false, false);
			if (preGroup != null)
				preGroup.addChild(detail);
		}

		Vector vAll = new Vector();
		if (root != null)
			vAll.add(root);
		else if (vDetail != null)
			vAll.add(detail);

		TableTemplateInfo template = new TableTemplateInfo(handle, header,
				footer, vAll, false);
		
		String b = (String)fields.get("isInheritStyle");
		String c = (String)fields.get("isReplaceCurrent");
		
		template.setStyleInherit("true".equals(b));
		template.setClearCurStyle("true".equals(c));
		template.setAlignSummaryVertically(destroy);
		
		tableTemplate = template;
	}

	/**
	 * Inserts the template built by buildTemplate. The table is placed below the title with data
	 * inheritance off, then styled. A DesignerErrorException is kept in ex with no errMsg.
	 */
	boolean addTable(String body, String rh, TableTemplateInfo table,
			Hashtable fields)
	{

		try
		{
			if (!changeTabularWidth)
				table.setWidth(contentWidth);
			String tHandle = designer.insertTable(body, table,
					changeTabularWidth);

			if (tHandle == null)
			{
				errMsg = "DesignerAPI error:" + designer.getError();
				return false;
			}
			designer.setDefaultFormat(tHandle);
			designer.set(tHandle, "dataInherit", false);
			designer.set(tHandle, "Y", topOffset);

			String styleFilePath = DHTMLUtil.getStyleFilePath((String) fields
					.get("cstyle"));
			if (styleFilePath != null)
				if (!designer.setStyle(rh, new String[]
				{ tHandle }, styleFilePath, false))
				{
					errMsg = designer.getError();
					return false;
				}

		}
		catch (DesignerErrorException e)
		{
			ex = e.fillInStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Columns come from C0 to C(cs-1) and rows from R0 to R(rs-1), each [qualified name, name,
	 * type]; type 1 maps to dimType 0, type 2 to 1, and anything else to 3. Aggregates come from
	 * A0 to A(as-1), with each loop index used as the aggregate's position.
	 */
	boolean addCrossTab(Hashtable fields, String rh, String body, Designer designer,
			String dsh)
	{
		Vector vColumn = new Vector();
		Vector vRow = new Vector();
		Vector vAgg = new Vector();

		int totalC = Integer.parseInt((String) fields.get("cs"));
		for (int i = 0; i < totalC; i++)
		{
			String[] strsColumn = (String[]) fields.get("C" + i);
			String qualifyName = strsColumn[0];
			String name = strsColumn[1];

			int _colType = Integer.parseInt(strsColumn[2]);

			int dimType = 3;
			if(_colType == 1)
				dimType = 0;
			else if(_colType == 2)
				dimType = 1;
			
			CTRowColFieldInfo rci = new CTRowColFieldInfo(name, "", dimType,
					name);
			rci.setBlName(qualifyName);

			vColumn.add(rci);
		}

		int totalR = Integer.parseInt((String) fields.get("rs"));
		for (int i = 0; i < totalR; i++)
		{
			String[] strsRow = (String[]) fields.get("R" + i);
			String qualifyName = strsRow[0];
			String name = strsRow[1];

			int _colType = Integer.parseInt(strsRow[2]);

			int dimType = 3;
			if(_colType == 1)
				dimType = 0;
			else if(_colType == 2)
				dimType = 1;
			
			CTRowColFieldInfo rci = new CTRowColFieldInfo(name, "", dimType,
					name);
			rci.setBlName(qualifyName);
			vRow.add(rci);
		}

		int totalA = Integer.parseInt((String) fields.get("as"));
		for (int i = 0; i < totalA; i++)
		{
			String[] strsAggr = (String[]) fields.get("A" + i);
			String qualifyName = strsAggr[0];
			String name = strsAggr[1];

			CTAggFieldInfo aggfieldinfo = new CTAggFieldInfo(name, "", -1, i,
					name);
			aggfieldinfo.setBlName(qualifyName);
			vAgg.add(aggfieldinfo);
		}

		CrossTabInfo info = new CrossTabInfo(dsh, vColumn, vRow, vAgg, -1,
				false);
		// The crosstab gets dsh directly and does not inherit a dataset; its style flags come from
		// isInheritStyle and isReplaceCurrent, both compared to exactly "true".
		info.setInheritDataSet(false);
		
		String b = (String)fields.get("isInheritStyle");
		String c = (String)fields.get("isReplaceCurrent");
		
		try
		{
			info.setStyleInherit("true".equals(b));
			info.setClearCurStyle("true".equals(c));
			String ctHandle = designer.insertCrossTab(body, info);
			if (ctHandle == null)
			{
				errMsg = "DesignerAPI error:" + designer.getError();
				return false;
			}
			designer.setDefaultFormat(ctHandle);
			designer.set(ctHandle, "Y", topOffset);
			designer.set(ctHandle, "dataInherit", false);

			String styleFilePath = DHTMLUtil.getStyleFilePath((String) fields
					.get("cstyle"));
			if (styleFilePath != null)
				if (!designer.setStyle(rh, new String[]
				{ ctHandle }, styleFilePath, false))
				{
					errMsg = designer.getError();
					return false;
				}
		}
		catch (DesignerErrorException e)
		{
			ex = e.fillInStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Binds the report body itself to dsh, reads the X and Z columns, and builds axis types. "pa"
	 * and "sa" may each be one String or a String[]; the chart types for each axis name are read
	 * from "pa_<name>" or "sa_<name>" under the same rule. isDetail must be present, since
	 * equalsIgnoreCase is called on it.
	 */
	boolean addChart(Hashtable fields, String rh, String body, Designer designer,
			String dsh)
	{
		designer.bindDataSet(body, dsh);

		String detail = (String) fields.get("isDetail");

		String colX = (String) fields.get("X"); //X
		String colZ = (String) fields.get("Z"); //Z

		ChartInfo info = new ChartInfo(colX, colZ);

		Object _pas = fields.get("pa");
		String[] paAX = new String[0];
		if (_pas instanceof String) // para axis 输入一个
		{
			paAX = new String[1];
			paAX[0] = (String) _pas;
		}
		else if (_pas instanceof String[])
		{
			paAX = (String[]) _pas;
		}

		Object _sas = fields.get("sa");
		String[] saAX = new String[0];
		if (_sas instanceof String)
		{
			saAX = new String[1];
			saAX[0] = (String) _sas;
		}
		else if (_sas instanceof String[])
		{
			saAX = (String[]) _sas;
		}

		for (int i = 0; i < paAX.length; i++)
		{
			Vector type = new Vector();
			Object paT = fields.get("pa_" + paAX[i]);

			if (paT instanceof String)
				type.add((String) paT);
			else if (paT instanceof String[])
			{
				String[] strings = (String[]) paT;
				for (int j = 0; j < strings.length; j++)
					type.add(strings[j]);
			}
			// The boolean passed to addType is false for primary axes and true for secondary axes.
			info.addType(paAX[i], type, false, -1);
		}

		for (int i = 0; i < saAX.length; i++)
		{
			Vector type = new Vector();
			Object paT = fields.get("sa_" + saAX[i]);

			if (paT instanceof String)
				type.add((String) paT);
			else if (paT instanceof String[])
			{
				String[] strings = (String[]) paT;
				for (int j = 0; j < strings.length; j++)
					type.add(strings[j]);
			}
			info.addType(saAX[i], type, true, -1);
		}

		info.setDetail(detail.equalsIgnoreCase("true"));
		info.setBVData(true);
		
		//第一轴的数据排序
		GroupInfo cgroup = getGroupInfo(fields, true);
		if(cgroup != null)
			info.setCategoryGroupInfo(cgroup);
		
		//第二轴的数据排序
		GroupInfo sgroup = getGroupInfo(fields, false);
		if(sgroup != null)
			info.setSeriesGroupInfo(sgroup);
		
		String b = (String)fields.get("isInheritStyle");
		String c = (String)fields.get("isReplaceCurrent");
		
		info.setStyleInherit("true".equals(b));
		info.setClearCurStyle("true".equals(c));
		
		try
		{
			String handleChart = designer.insertChart(body, info);
			if (handleChart == null)
			{
				errMsg = "DesignerAPI error:" + designer.getError();
				return false;
			}
			// With the body bound to dsh above, the chart is the only component in this class set
			// to inherit data.
			designer.set(handleChart, "dataInherit", true);
			designer.set(handleChart, "Y", topOffset);

			String styleFilePath = DHTMLUtil.getStyleFilePath((String) fields
					.get("cstyle"));
			if (styleFilePath != null)
				if (!designer.setStyle(rh, new String[]
				{ handleChart }, styleFilePath, false))
				{
					errMsg = designer.getError();
					return false;
				}
		}
		catch (DesignerErrorException e)
		{
			ex = e.fillInStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Inserts a 2 by 2 tabular, sizes its first child, and places it below the title. It then
	 * grows the tabular by the gap between contentWidth and its actual width, and grows the height
	 * by 4/5 of that gap: for example, 7.5 against 3.5 adds 4.0 to the width and 3.2 to the
	 * height. A negative gap shrinks both.
	 */
	boolean addTabular(Hashtable fields, String rh, String body, Designer designer,
			String dsh)
	{
		String tabularHandle = null;
		try
		{
			tabularHandle = designer.insertTabular(body, "tabularname", 2, 2);
		}
		catch (DesignerErrorException e)
		{
			errMsg = "DesignerAPI error:" + designer.getError();
			ex = e;
			return false;
		}

		if (tabularHandle == null)
		{
			errMsg = "DesignerAPI error:" + designer.getError();
			ex = new Exception(errMsg);
			return false;
		}

		String[] handles = designer.getHandles(tabularHandle);
		designer.set(handles[0], "Width", sectionWidth);
		designer.set(handles[0], "Height", bandHeight);
		designer.set(tabularHandle, "Y", topOffset);
		
		JetRptTabular tabular = (JetRptTabular) designer.getObj(tabularHandle);
		try
		{
			double actualWidth = Unit.convertUnitToInch(tabular.width.getUnit());
			double widthDelta = contentWidth - actualWidth;
			double heightDelta = widthDelta * 4.0 / 5.0;
			designer.changeTabularWidth(tabularHandle, widthDelta);
			designer.changeTabularHeight(tabularHandle, heightDelta);
		}
		catch (DesignerErrorException e)
		{
			errMsg = "DesignerAPI error:" + designer.getError();
			ex = e;
			return false;
		}
		tabular.dataInherit.set(false);
		return true;
	}

	/**
	 * Searches the business view's children of kinds 18, 19, 20 and 22, in that order, for a
	 * case-insensitive match on qualified name; the first match wins, and null means no match. It
	 * depends on designer and bvHandle having been set by buildReport.
	 */
	private String findBLNodeHandle(String fieldName)
	{
		CatalogAPI oCatalogAPI = designer.getCatalogAPI();
		String[] dmension = designer.getCatalogAPI().getHandles(bvHandle,
				18, -1);
		if (dmension != null)
		{
			for (int i = 0; i < dmension.length; i++)
			{
				if (oCatalogAPI.getBLNodeQualifyName(dmension[i])
						.equalsIgnoreCase(fieldName))
				{
					return dmension[i];
				}
			}

		}
		String[] blTitle = designer.getCatalogAPI().getHandles(
				bvHandle, 19, -1);
		if (blTitle != null)
		{
			for (int i = 0; i < blTitle.length; i++)
			{
				if (oCatalogAPI.getBLNodeQualifyName(blTitle[i])
						.equalsIgnoreCase(fieldName))
					return blTitle[i];
			}
		}

		String[] blText = designer.getCatalogAPI().getHandles(bvHandle,
				20, -1);
		if (blText != null)
		{
			for (int i = 0; i < blText.length; i++)
			{
				if (oCatalogAPI.getBLNodeQualifyName(blText[i]).equalsIgnoreCase(
						fieldName))
					return blText[i];
			}
		}

		String[] blKeyFigure = designer.getCatalogAPI().getHandles(
				bvHandle, 22, -1);
		if (blKeyFigure != null)
		{
			for (int i = 0; i < blKeyFigure.length; i++)
			{
				if (oCatalogAPI.getBLNodeQualifyName(blKeyFigure[i])
						.equalsIgnoreCase(fieldName))
				{
					return blKeyFigure[i];
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Follows the BL node's RefMappingName to a catalog handle of kind 4; returns null when the
	 * node is not found.
	 */
	private String findFieldHandle(String fieldqualifyname)
	{
		CatalogAPI oCatalogAPI = designer.getCatalogAPI();
		String blNodeHandle = findBLNodeHandle(fieldqualifyname);
		if (blNodeHandle == null)
			return null;
		String refText = oCatalogAPI.getString(blNodeHandle, "RefMappingName");
		return oCatalogAPI.getHandle(refText, 4);
	}

	/**
	 * Returns {Width, Height} from the catalog, or {0, 0} when the field is not found; callers
	 * then replace the zeros with the defaults.
	 */
	private float[] getFieldSize(String fieldqualifyname)
	{
		CatalogAPI oCatalogAPI = designer.getCatalogAPI();
		String handle = findFieldHandle(fieldqualifyname);
		if (handle == null)
			return new float[]
			{ 0, 0 };
		return new float[]
		{ oCatalogAPI.getFloat(handle, "Width"),
				oCatalogAPI.getFloat(handle, "Height") };
	}

	/**
	 * Copies FontSize only when it is nonzero and each alignment only when it is non-empty, so the
	 * designer's defaults remain otherwise; a field that cannot be found changes nothing.
	 */
	private void applyFieldStyle(String handle, String fieldqualifyname)
	{
		String style = "FontSize";
		String style2 = "VerticalAlignment";
		String style3 = "HorizontalAlignment";
		CatalogAPI oCatalogAPI = designer.getCatalogAPI();
		String fieldhandle = findFieldHandle(fieldqualifyname);
		if (fieldhandle == null)
			return;
		float fontsize = oCatalogAPI.getFloat(fieldhandle, style);
		if (fontsize != 0)
			designer.set(handle, style, fontsize);

		String strV = oCatalogAPI.getString(fieldhandle, style2);
		if (!strV.equals(""))
			designer.set(handle, style2, strV);

		String strH = oCatalogAPI.getString(fieldhandle, style3);
		if (!strH.equals(""))
			designer.set(handle, style3, strH);
	}
	
	/**
	 * Keys are prefixed "category" when cOrS is true and "series" otherwise. Without
	 * "<prefix>order" the result is null. Otherwise the order maps ascending to 0, descending to
	 * 1, nosort to 3 and anything else to -1, and selectntype maps All to 0, Top to 2, Bottom to 3
	 * and anything else to -1. For example, descending, Top and "5" give order 1, select type 2
	 * and N 5. selectntype and selectnvalue must both be present, and selectnvalue must be
	 * numeric.
	 */
	public static GroupInfo getGroupInfo(Hashtable fields, boolean cOrS)
	{
		String baseString = null;
		if(cOrS)
		{
			baseString = "category";
		}
		else
		{
			baseString = "series";
		}
		
		Object orderObj = fields.get(baseString + "order");
		if(orderObj == null)
		{
			return null;
		}
		
		int groupOrder = -1;
		
		groupOrder = ((String)orderObj).equals("ascending") ? 0 
				: (((String)orderObj).equals("descending") ? 1
						:(((String)orderObj).equals("nosort") ? 3 : -1));
		
		GroupInfo groupInFo = new GroupInfo(null, groupOrder);
		
		String strGSelectN = (String)fields.get(baseString + "selectntype");
		int selectNType = strGSelectN.equals("All") ? 0 
				: (strGSelectN.equals("Top") ? 2
						: (strGSelectN.equals("Bottom") ? 3 : -1));
		groupInFo.setSelectType(selectNType);
		
		int selectNValue = Integer.parseInt((String)fields.get(baseString + "selectnvalue"));
		groupInFo.setSelectN(selectNValue);
		
		// Boolean.valueOf is true only for "true" ignoring case; when true, it adds a sort on the
		// baseon field whose order is 0 for ascending, 1 for descending and otherwise 3.
		boolean baseon = Boolean.valueOf((String)fields.get(baseString + "is_baseon")).booleanValue();
		if(baseon)
		{
			String orderbase = (String)fields.get(baseString + "baseon");
			String orderbasevalue = (String)fields.get(baseString + "baseonorder");
			
			int baseonorder = orderbasevalue.equals("ascending") ? 0 
					: (orderbasevalue.equals("descending") ? 1 : 3);
			groupInFo.addSortInfo(new SortInfo(orderbase, baseonorder));
		}
		
		// When is_other is true, values outside the top or bottom N are kept under the name given
		// in "<prefix>other".
		boolean hasother = Boolean.valueOf((String)fields.get(baseString + "is_other")).booleanValue();
		groupInFo.setKeepOthers(hasother);
		if(hasother)
		{
			String other = (String)fields.get(baseString + "other");
			groupInFo.setOtherName(other);
		}
		
		return groupInFo;
	}

	/** 添加报表 */
	public String createReport(Hashtable fields, Designer designer,
			JetRptReportSet reportSet, UIScene scene)
			throws DesignerErrorException
	{
		
		// Only a BCFilterScene is kept; other scenes are ignored. The scene is destroyed after the
		// build whether the build succeeded or not, but is skipped if buildReport throws. The
		// result is a set handle, null, or "table_exceed_pagesize".
		if (scene!=null && scene instanceof BCFilterScene)
			bcFilterScene = (BCFilterScene)scene;
		
		String rhandle = buildReport(fields, designer, reportSet);
		
		if (bcFilterScene != null)
		{
			bcFilterScene.destroy();
		}
		
		return rhandle;
	}

	/**
	 * Must be set before createReport; addTable reads it when inserting a table.
	 */
	void setChangeTabularWidth(boolean width)
	{
		this.changeTabularWidth = width;
	}

	/**
	 * These getters return the handles and template left by the last createReport, and stay null
	 * if the build stopped before setting them.
	 */
	String getReportHandle()
	{
		return reportHandle;
	}

	String getBodyHandle()
	{
		return bodyHandle;
	}

	String getReportSetHandle()
	{
		return reportSetHandle;
	}

	TableTemplateInfo getTableTemplate()
	{
		return tableTemplate;
	}

	Designer getDesigner()
	{
		return designer;
	}

	/**
	 * Affects both addSection group placement and buildTemplate group indentation.
	 */
	void setDataInherit(boolean dataInherit)
	{
		this.dataInherit = dataInherit;
	}

	/**
	 * Used as the group step width in sections and as the table group indent, but only when
	 * dataInherit is true.
	 */
	void setIndentInterval(float indentInterval)
	{
		this.indentInterval = indentInterval;
	}

	void setDestroy(boolean destroy)
	{
		this.destroy = destroy;
	}

}
