package jet.web.dhtml;
import com.jinfonet.util.JDLog;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import jet.JDException;
import jet.datastream.CTGridInfo;
import jet.datastream.DSCrossTab;
import jet.datastream.DSField;
import jet.datastream.DSSection;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptObject;
import jet.reportLogic.objectLogic.CrosstabLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.util.Propertiable;

/**
 * Writes report data-stream objects as DHTML markup; blColumnName carries the indent depth across
 * calls, so every opening tag written here must be matched by a closing one.
 */
public class DHTMLExporter {
	private String add = null;

	/** Indent level. */
	private int blColumnName = 0;

	private Rectangle buildActionList;

	/**
	 * Flag indicating whether pixel unit is used.
	 */
	private boolean convertUnitToPixel = false;

	private boolean createGraphics = false;

	private String fid;

	private static boolean formatP = false;

	private JRObjectResult currentBlockIndex;

	private Vector currentTimeMillis = null;

	private Hashtable customeTarget;

	/** Prefix of the image paths. */
	private String dispose;

	/** The z-index written for the object. */
	private int exists = 0;

	private boolean fillColor = false;

	private boolean flush = false;

	/** The scale for border. */
	private int canConvertToRC = 100;

	/**
	 * Flag indicating whether unit is converted from pixel to INCH.
	 */
	private boolean convertUnitToInch = false;

	/**
	 * Writes a crosstab as a positioned div holding a borderless table, one tr per grid row and
	 * one td per CTGridInfo, with the cell's fields placed inside. A null crosstab or writer is
	 * logged and raised as a JDException before anything is printed.
	 */
	void currentBlockIndex(DSCrossTab dsCrossTab, PrintWriter out,
			int iLeftPtingOffset) throws JDException {
		if (dsCrossTab == null) {
			if (JDLog.isError(2))
				JDLog.error(2, 2910246);

			throw new JDException(910028);

		} else if (out == null) {
			if (JDLog.isError(2))
				JDLog.error(2, 2910255);

			throw new JDException(910025);
		}

		/* Get X and Y position */
		int x = getBottomAttachPosY(getX(dsCrossTab, iLeftPtingOffset));
		int y = getBottomAttachPosY(getY(dsCrossTab, iLeftPtingOffset));

		/* Get the width and height */
		int width = getBottomAttachPosY(dsCrossTab.getWidth());
		int height = getBottomAttachPosY(dsCrossTab.getHeight());

		/* inst_name, "objectName" */
		DSTemplatible oTemplate = dsCrossTab.getTemplate();
		String instName = oTemplate.getInstName();

		String clazz = "";

		boolean canExpand = dsCrossTab.getPropertyByName("canExpandData") == null ? false
				: ((Boolean) dsCrossTab.getPropertyByName("canExpandData")
						.getObject()).booleanValue();

		// These defaults all block expansion, so when convertUnitToPixel is set canExpand always
		// ends false below.
		boolean columnTotalOnLeft = true;
		boolean rowTotalOnTop = true;
		int sumFlag = 1;
		boolean isTableStyle = true;
		boolean rowSubOnTop = true;
		boolean colSubOnLeft = true;
		if (!convertUnitToPixel) {
			columnTotalOnLeft = ((JetRptCTCrossTab) oTemplate)
					.getColumnTotalOnLeft(null);
			rowTotalOnTop = ((JetRptCTCrossTab) oTemplate)
					.getRowTotalOnTop(null);
			CrosstabLogic crosstabLogic = ObjectLogicFactory.getCrosstabLogic();
			rowSubOnTop = crosstabLogic.isSuppressAllSubTotal(
					(JetRptCTCrossTab) oTemplate, false);
			colSubOnLeft = crosstabLogic.isSuppressAllSubTotal(
					(JetRptCTCrossTab) oTemplate, true);
			// sumFlag is 0 only when neither grand total is suppressed; any suppressed grand total
			// makes it 1 and turns off expansion.
			sumFlag = !crosstabLogic.isSuppressGroundTotal(
					(JetRptCTCrossTab) oTemplate, true)
					&& !crosstabLogic.isSuppressGroundTotal(
							(JetRptCTCrossTab) oTemplate, false) ? 0 : 1;
			isTableStyle = ((JetRptCTCrossTab) oTemplate).isTableStyle.get();
		}

		int depth = 0;
		if (dsCrossTab.getColHeaderVector() != null)
			depth = dsCrossTab.getColHeaderVector().size();

		int depth2 = dsCrossTab.getRowDepth();
		// canExpand survives only if the data property asks for it, totals are neither on the left
		// nor on top, both grand totals show, the crosstab is not table style, subtotals are not
		// suppressed on both axes, and flush is set.
		if (columnTotalOnLeft || rowTotalOnTop || sumFlag > 0 || isTableStyle)
			canExpand = false;

		if (rowSubOnTop && colSubOnLeft)
			canExpand = false;
		if (!flush)
			canExpand = false;

		// clazz is still empty here, so the class always comes from getBottomAttachIndex.
		if (!notEmpty(clazz)) {
			clazz = getBottomAttachIndex(dsCrossTab);
		}

		StringBuffer strAdd = new StringBuffer(512);

		String style = style(dsCrossTab);

		boolean hasBorder = ((Boolean) dsCrossTab.getPropertyByName("Hasborder")
				.getObject()).booleanValue();
		int borderWidth = 0;
		// Integer division of the border scale, never below 1: 100 gives 1, 250 gives 2, 50 gives
		// 1. Without a border the width stays 0, which the cell size and child offsets rely on.
		if (hasBorder)
			borderWidth = canConvertToRC / 100 == 0 ? 1
					: canConvertToRC / 100;

		Color borderColor = (Color) dsCrossTab.getPropertyByName("BorderColor")
				.getObject();

		// Post-increment on each opening tag pairs with the pre-decrement before each closing tag,
		// keeping the indent balanced.
		indent(strAdd, blColumnName++);

		String originalStyle = style + " z-index:" + (exists) + "; ";
		strAdd.append("<div name=\"jro_crosstabObject\" id=\"jro_crosstabObject\" ")
				.append("inst_name").append(" = \"").append(
				instName).append("\"");

		if (canExpand)
			strAdd.append(formatP("comtype", "crosstab"));

		strAdd.append(formatP("class", clazz)).append(
				formatP("objtype", "crosstab")).append(
				formatP("componentType", String.valueOf(dsCrossTab
						.getObjectType()))).append(getBounds(dsCrossTab))
				.append("style=\"overflow:visible; left:").append(x).append(
						"px; top:").append(y).append("px;");
		/* zIndex */
		strAdd.append(originalStyle);
		/* close the style attribute */
		strAdd.append("\"");

		/* resize attributes */
		if (convertUnitToInch && !convertUnitToPixel) {
			String rszValue = "RSZ=\"TRUE\" RSZX=\"TRUE\" RSZY=\"TRUE\" RSZB=\"TRUE\"";
			strAdd.append(rszValue);
			rszValue = formatP("level", fid("componentDiv"));
			strAdd.append(rszValue);
			if (((JRObjectTemplate) dsCrossTab.getTemplate()).position
					.intValue() == 2)
				strAdd.append(" CANMOVE=\"TRUE\"");
			strAdd.append(getCurPageNum(dsCrossTab, dsCrossTab.getTemplate()
					.getInstName()));
		}
		String styleName = "";
		Propertiable styleFileObj = dsCrossTab.getPropertyByName("StyleFile");
		dsCrossTab.getPropertyByName("StyleList");
		if (styleFileObj != null)
			styleName = (String) styleFileObj.getObject();
		else {
			Propertiable propertiable = dsCrossTab
					.getPropertyByName("StyleName");
			styleName = (propertiable == null) ? "" : (String) propertiable
					.getObject();
		}
		strAdd.append(" styleName=").append(add(styleName)).append(" ");
		strAdd.append(">");

		dsCrossTab.getTotalColBlockNum();
		dsCrossTab.getTotalRowBlockNum();
		/* write the opening <div> tag */
		out.print(strAdd.toString());

		Vector gridInfos = dsCrossTab.getGridInfos();

		int rows = gridInfos.size();

		StringBuffer tmpBuf;
		// An empty grid still writes the outer div but no table; the closing table tag below is
		// guarded the same way.
		if (rows > 0) {
			tmpBuf = new StringBuffer(128);
			indent(tmpBuf, blColumnName++);
			tmpBuf.append("<table border=0 cellpadding=0 cellspacing=0 style=\""
					+ "height=" + height + "px; width=" + width + "px;\"");
			tmpBuf.append(" colDimension=\"" + depth + "\" ");
			tmpBuf.append(" rowDimension=\"" + depth2 + "\" ");
			tmpBuf.append(">");
			out.print(tmpBuf.toString());
		}
		// write the cross tab cells row by row
		for (int i = 0; i < rows; i++) {
			Vector row = (Vector) gridInfos.elementAt(i);
			tmpBuf = new StringBuffer(128);
			indent(tmpBuf, blColumnName++);
			tmpBuf.append("<tr>");
			out.print(tmpBuf.toString());
			int cols = row.size();
			for (int j = 0; j < cols; j++) {
				DSField dsField = null;
				CTGridInfo gridInfo = (CTGridInfo) row.elementAt(j);
				if (gridInfo.getChildren().size() > 0)
					dsField = (DSField) gridInfo.getChildren().elementAt(0);
				Vector children = gridInfo.getChildren();
				int rowSpan = gridInfo.getRowSpan();
				int colSpan = gridInfo.getColSpan();
				Color back = gridInfo.fillColor;

				int w = gridInfo.bgRect.width;
				w = getBottomAttachPosY(w);
				int h = gridInfo.bgRect.height;
				h = getBottomAttachPosY(h);

				int rowX = gridInfo.bgRect.x;
				int rowY = gridInfo.bgRect.y;

				boolean isRow = false, isCol = false;
				boolean isOpen = true;
				if (canExpand && gridInfo.isDbHeader()) {
					// Type 2 is a row header and type 1 a column header, matching the header
					// attribute written below. Only headers spanning more than one row or column
					// can get a toggle.
					if (gridInfo.type == 2 && rowSpan > 1) {
						// A row header ending before the last row toggles; one reaching the last
						// row toggles only if that row starts with a header text field and its
						// length fits this cell's position.
						if (i + rowSpan < rows)
							isRow = true;
						else if (i + rowSpan >= rows) {
							isRow = false;
							Vector tRow = (Vector) gridInfos.elementAt(rows - 1);
							Vector cc = ((CTGridInfo) tRow.elementAt(0))
									.getChildren();
							if (cc.size() > 0) {
								if (((JetRptObject) ((DSField) cc
										.elementAt(0)).getTemplate()) instanceof JetRptCTHdTextField
										&& tRow.size() == row.size() - 1 - j)
									isRow = true;
							}
						}
					} else if (gridInfo.type == 1
							&& colSpan > 1) {
						if (j < cols - 1)
							isCol = true;
						else if (j == cols - 1) {
							isCol = false;
							if (i < cols - 1) {
								Vector tRow = (Vector) gridInfos.elementAt(i+1);
								CTGridInfo ctgi = (CTGridInfo)tRow.elementAt(tRow.size()-1);
								Vector cc = ctgi.getChildren();
								if (cc.size() > 0) {
									if ((((JetRptObject) ((DSField) cc
											.elementAt(0)).getTemplate()) instanceof JetRptCTHdTextField))
										isCol = true;
								}
							}
						}
					}
				}

				// The expanded state is taken from the cell's first child; a cell that is not
				// expandable is treated as open.
				if (isRow || isCol) {
					isOpen = createGraphics(getBottomAttachPosX((JRObjectResult) (children
							.elementAt(0))), gridInfo.isExpanded());
				}

				tmpBuf = new StringBuffer(128);
				indent(tmpBuf, blColumnName++);
				tmpBuf.append("<td");
				if (rowSpan > 0)
					tmpBuf.append(" rowspan=\"" + rowSpan + "\"");
				if (colSpan > 0)
					tmpBuf.append(" colspan=\"" + colSpan + "\"");

				boolean bottom = false, right = false;
				if (back != null || hasBorder) {
					tmpBuf.append("style=\"");
					if (back != null) {
						tmpBuf.append(" background-color: #" + getAlt(back)
								+ ";");
					}
					
					// The top-left cell with no content gets no top or left border.
					boolean topfirst = (i == 0 && j == 0
							&& children.size() == 0);
					
					bottom = (i + rowSpan == rows);
					right = (j == cols - 1);

					if (hasBorder) {
						tmpBuf.append(" border-color:" + getAlt(borderColor)
								+ "; ");
						tmpBuf.append("border-style:solid; ");

						// Each cell draws only its top and left edges, and bottom or right only on
						// the last row or column, so neighbouring cells never draw a shared edge
						// twice.
						if (!topfirst) {
							tmpBuf.append("border-top-width:" + borderWidth
									+ "px; ");
							tmpBuf.append("border-left-width:" + borderWidth
									+ "px; ");
						} else {
							tmpBuf.append("border-top-width:0px; ");
							tmpBuf.append("border-left-width:0px; ");
						}

						if (bottom)
							tmpBuf.append("border-bottom-width:" + borderWidth
									+ "px; ");
						else
							tmpBuf.append("border-bottom-width:0px; ");

						if (right)
							tmpBuf.append("border-right-width:" + borderWidth
									+ "px; ");
						else
							tmpBuf.append("border-right-width:0px; ");
					}
					tmpBuf.append("\"");
				}
				// Marks a collapsed cell in the markup.
				if (!isOpen)
					tmpBuf.append(" ex='c'");
				tmpBuf.append(">");

				indent(tmpBuf, blColumnName++);
				tmpBuf.append("<div style=\"position:relative;");
				// The inner div is shrunk by the borders drawn around it: w=100, borderWidth=1 on
				// the right column gives 98, elsewhere 99.
				String strW = " width:" + (w - borderWidth - (right ? borderWidth : 0));
				tmpBuf.append(strW);
				
				tmpBuf.append(";height:" + (h - borderWidth - (bottom ? borderWidth : 0)) + "; \"");
				
				if (gridInfo.type == 1)
					tmpBuf.append(" header=\"col\"");
				else if (gridInfo.type == 2)
					tmpBuf.append(" header=\"row\"");

				if (convertUnitToInch && !convertUnitToPixel)
					tmpBuf.append(" CO=\"[6," + gridInfo.type + "]\"");
				tmpBuf.append(" >");
				// add + - icon string
				int cint = 0;

				// The icon is added only when expansion is on and subtotals are not all suppressed
				// on this header's axis. Non-toggling headers get blank.gif and no click handler.
				if ((!colSubOnLeft && gridInfo.type == 1 || !rowSubOnTop
						&& gridInfo.type == 2)
						&& canExpand) {
					int w1 = 12;
					int h1 = 2;
					// The icon sits 3 pixels below the first field's top, measured from the cell's
					// top; with no field it sits at 2 pixels.
					if (dsField != null)
						h1 = getBottomAttachPosY(dsField.getY() - rowY + cint) + 3;
					String _src = dispose + "blank.gif";
					String _open = "";
					if (isRow) {
						_src = dispose
								+ (isOpen ? "expanded_nt.gif"
										: "collapsed_nt.gif");
						_open = "onclick='cRow(this);'";
					} else if (isCol) {
						_src = dispose
								+ (isOpen ? "expanded_nt.gif"
										: "collapsed_nt.gif");
						_open = "onclick='cCol(this);'";
					}

					tmpBuf
							.append("<IMG style=\"position:absolute;z-index:300;left:2px;top:")
							.append(h1).append(
									"px;width:9px;height:9px\" align='absmiddle' src=")
							.append(_src).append(
									" alt='"
											+ (isOpen ? "Collapse" : "Expand")
											+ "' ").append(_open).append(">");
				}

				out.print(tmpBuf.toString());

				for (int t = 0; t < children.size(); t++) {
					JRObjectResult child = (JRObjectResult) (children
							.elementAt(t));
					// Child positions become offsets inside the cell, less the border converted to
					// report units, because the inner div starts inside the border.
					buildActionList((DSField) child, out,
							((DSField) child).getX() - rowX - Unit.convertPixelToUnit(borderWidth),
							((DSField) child).getY() - rowY - Unit.convertPixelToUnit(borderWidth),
							1, 0);
				}

				tmpBuf = new StringBuffer(128);
				indent(tmpBuf, --blColumnName);
				tmpBuf.append("</div>");
				indent(tmpBuf, --blColumnName);
				tmpBuf.append("</td>");
				out.print(tmpBuf.toString());
			}
			tmpBuf = new StringBuffer(128);
			indent(tmpBuf, --blColumnName);
			tmpBuf.append("</tr>");
			out.print(tmpBuf.toString());

		}

		tmpBuf = new StringBuffer(128);
		if (gridInfos.size() > 0) {
			tmpBuf = new StringBuffer(128);
			indent(tmpBuf, --blColumnName);
			tmpBuf.append("</table>");
			out.print(tmpBuf.toString());
		}
		/* write <div> close tag */
		tmpBuf = new StringBuffer(128);
		indent(tmpBuf, --blColumnName);
		tmpBuf.append("</div>");
		out.print(tmpBuf.toString());
	}

	/**
	 * Sections are written through customeTarget with no extra argument.
	 */
	void currentTimeMillis(DSSection dsSection, PrintWriter out,
			int leftPtingOffset) throws JDException {

		customeTarget(dsSection, out, leftPtingOffset, null);
		return;
	}

}
