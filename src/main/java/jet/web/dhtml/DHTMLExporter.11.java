package jet.web.dhtml;
import com.jinfonet.util.JDLog;

import guitools.PainterConstants;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.JDException;
import jet.JResource;
import jet.datastream.Communicator;
import jet.datastream.DSColumn;
import jet.datastream.DSOLEObj;
import jet.datastream.DSPage;
import jet.datastream.DSShape;
import jet.datastream.DSSubReport;
import jet.datastream.DSTable;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.export.util.ImageEngine;
import jet.util.Containable;
import jet.util.Propertiable;

/**
 * Writes report elements as DHTML.
 */
public class DHTMLExporter {

	// session id used in generated URLs
	private String abs = null;

	// report set id used in generated URLs
	private String add = null;

	// report name used in generated URLs
	private String addElement = null;

	// current indent level
	private int blColumnName = 0;

	// bounds used when a shape has no end attach object
	private Rectangle booleanValue;

	/**
	 * Divided by 100 this gives the border scale, never below 1.
	 */
	private int canConvertToRC = 100;

	// servlet mode; 0 means the built-in DHTML servlet
	private int convertInchToPt = 0;

	// true -- wrap objects into a hidden textarea
	private boolean convertInchToUnit = false;

	private boolean elements;

	private boolean encode = false;

	private DHTMLWebAction equals = null;

	static final String[] equalsIgnoreCase;

	static final String[] err;

	private static DHTMLService error;

	private static DHTMLConfig escape;

	// z-index of written objects
	private int exists = 0;

	ImageEngine expandItem = null;

	private String fid;

	/**
	 * When false, tables, columns and boxes are shrunk to leave room for their borders.
	 */
	private boolean fillRect = true;

	private boolean flush = false;

	private static boolean formatP;

	private Communicator formatS = null;

	/**
	 * get shape rectangle.
	 * 
	 * @throws JDException
	 */
	Rectangle elements(DSShape shape) throws JDException {
		int type = shape.getObjectType();
		// 22 is a straight line, 23 a rectangle
		if (type == 22
				&& getBorderWidth(shape.getTemplate()) == 0) {
			// A line with zero border width gets no bounds, so nothing is written for it.
			return null;
		}
		if (type != 22
				&& type != 23) {
			return null;
		}

		int x1 = shape.getTemplate().getTopAttachPosX(shape);
		int y1 = shape.getTemplate().getTopAttachPosY(shape);
		int x2 = shape.getTemplate().getBottomAttachPosX(shape);
		int y2 = shape.getTemplate().getBottomAttachPosY(shape);

		JRVisiableResult beginAttachObj = null;
		JRVisiableResult endAttachObj = null;

		int beginIndex = shape.getTopAttachIndex();
		int endIndex = shape.getBottomAttachIndex();

		// The attach indexes point into the enclosing DSSubReport's children, so the parent chain
		// is walked up to it. A parent that is neither a JRObjectResult nor a DSSubReport means
		// the shape cannot be placed, and null is returned.
		if (beginIndex != -1 || endIndex != -1) {
			Containable container = shape.getParent();
			while (!(container instanceof DSSubReport)) {
				if (container instanceof JRObjectResult) {
					container = ((JRObjectResult) container).getParent();
				} else {
					return null;
				}
			}
			beginAttachObj = beginIndex == -1 ? null
					: (JRVisiableResult) ((DSSubReport) container).getChildren()
							.get(beginIndex);
			endAttachObj = endIndex == -1 ? null
					: (JRVisiableResult) ((DSSubReport) container).getChildren()
							.get(endIndex);
		}

		// get begin attach point
		if (beginAttachObj != null) {

			if (beginAttachObj.getTemplate().getInvisible(beginAttachObj)) {
				return null;
			}

			Point offset = encode(beginAttachObj);
			x1 += offset.x;
			y1 += offset.y;
		} else {
			// Without a begin attach object, the shape starts at the top of its container.
			y1 = 0;
		}

		// get end attach point
		if (endAttachObj != null) {

			if (endAttachObj.getTemplate().getInvisible(endAttachObj)) {
				return null;
			}

			// needFix is taken before the end offset is added, so it means the line is vertical in
			// its own attach coordinates. If such a line ends within 0.015 inch of the end
			// object's bottom, the end snaps to that object's full pixel height, converted to
			// units.
			boolean needFix = (x1 == x2);
			if (type == 22
					&& Unit.convertUnitToInch(endAttachObj.getHeight())
							- Unit.convertUnitToInch(y2) <= 0.015
					&& needFix) {
				y2 = Unit.convertPixelToUnit(endAttachObj.getBounds().height);
			}

			Point offset = encode(endAttachObj);
			x2 += offset.x;
			y2 += offset.y;
		} else {
			// Requires booleanValue to be set whenever the shape has no end attach index.
			y2 = booleanValue.height;
		}

		// consider line width if lineWidth < threshold
		if (type == 22) {
			int lineWidth = shape.getTemplate().getLineWidth(shape);
			int threshold = Unit.convertInchToUnit(0.01);

			// Lines thinner than 0.01 inch are widened to it. Half of the width pads each side:
			// with lineWidth 10, padding is 5, so the box grows by 10. With lineWidth 7, padding
			// is 3 and the box grows by only 6.
			lineWidth = lineWidth < threshold ? threshold : lineWidth;
			int padding = lineWidth / 2;

			// A vertical line is widened in x; any other line, including a diagonal one, is
			// widened in y.
			if (x1 == x2) {
				x1 -= padding;
				x2 += padding;
			} else {
				y1 -= padding;
				y2 += padding;
			}

		}

		// Normalises direction so width and height are never negative, whichever end is higher or
		// further left.
		return new Rectangle((x1 < x2 ? x1 : x2), (y1 < y2 ? y1 : y2),
				Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	/**
	 * get position relative to page.
	 */
	Point encode(JRVisiableResult obj) throws JDException {
		Containable tmpContainer = obj.getParent();
		int offsetX = getX(obj, 0);
		int offsetY = getY(obj, 0);

		// Offsets are summed up to the first DSSubReport or DSPage. Every container on the way
		// must be a JRVisiableResult.
		while (!(tmpContainer instanceof DSSubReport)
				&& !(tmpContainer instanceof DSPage)) {
			obj = (JRVisiableResult) tmpContainer;
			tmpContainer = ((JRObjectResult) tmpContainer).getParent();
			offsetX += getX(obj, 0);
			offsetY += getY(obj, 0);
		}

		return new Point(offsetX, offsetY);
	}

	/**
	 * draws the background color of an element.
	 */
	void equals(JRVisiableResult obj, PrintWriter writer, int index,
			int offsetX, int offsetY) throws JDException {

		Color color = obj.getTemplate().getBackground(obj);

		if (color != null) {
			// indent
			StringBuffer sb = new StringBuffer(256);
			indent(sb, blColumnName);

			// An index of -1 takes offsetY as the y position as is, without adding the element's
			// own y.
			int elementX = getBottomAttachPosY(getX(obj, index) + offsetX);
			int elementY = index == -1 ? getBottomAttachPosY(offsetY)
					: getBottomAttachPosY(getY(obj, index) + offsetY);
			int shadowWidth = PainterConstants.DEFAULT_SHADOW_WIDTH;
			int elementWidth = obj.getWidth();
			int elementHeight = obj.getHeight();

			if (obj.getTemplate().getShadow(obj)) {
				elementWidth -= shadowWidth;
				elementHeight -= shadowWidth;
			}

			elementWidth = getBottomAttachPosY(obj.getWidth());
			elementHeight = getBottomAttachPosY(obj.getHeight());

			fillRect(sb, new java.awt.Rectangle(elementX, elementY,
					elementWidth, elementHeight), null, color);

			writer.print(sb.toString());
		}
	}

	/**
	 * main table background.
	 * 
	 * @return tableRectangle
	 * @throws JDException
	 */
	Rectangle equalsIgnoreCase(DSTable table, PrintWriter writer)
			throws JDException {
		// The rectangle is returned even when there is no background to draw.
		java.awt.Rectangle tableRect = err(table);
		Color color = table.getTemplate().getBackground(table);
		if (color != null) {
			StringBuffer sb = new StringBuffer(512);
			indent(sb, blColumnName);

			fillRect(sb, tableRect, null, color);
			writer.print(sb);
		}
		return tableRect;
	}

	/**
	 * get table rectangle.
	 * 
	 * @throws JDException
	 */
	Rectangle err(DSTable table) throws JDException {
		int x = 0;
		int y = 0;
		int width = 0;
		int height = 0;
		x = getBottomAttachPosY(table.getX());
		y = getBottomAttachPosY(table.getY());
		width = getBottomAttachPosY(table.getWidth());
		height = getBottomAttachPosY(table.getHeight());

		// adjust width, height for border
		if (!fillRect && table.getTemplate().getShowBorder(table)) {
			// canConvertToRC is read as a percentage and the scale never drops below 1. 100 and 50
			// both give 1, and 250 gives 2. Each side then loses one pixel times that scale.
			int scale = (canConvertToRC / 100 == 0 ? 1 : canConvertToRC / 100);
			int pixels = 1 * scale;
			width -= pixels * 2;
			height -= pixels * 2;
		}
		return new java.awt.Rectangle(x, y, width, height);
	}

	/**
	 * Writes a shape into the specified writer.
	 * 
	 * @param shape
	 *            the shape to be written
	 * @param writer
	 *            the writer to write to
	 * @exception JDException
	 *                if any exceptions occur
	 */
	void error(DSShape shape, PrintWriter writer) throws JDException {
		if (shape == null) {
			if (JDLog.isError(2)) {
				JDLog.error(2, 2910269);
			}
			throw new JDException(910015);
		}

		if (writer == null) {
			if (JDLog.isError(2)) {
				JDLog.error(2, 2910270);
			}
			throw new JDException(910007);
		}

		// no parent id, offsets are 0
		escape(shape, writer, new String[] { "", "", "0", "0" });
	}

	/**
	 * Draw shapes begin from endpoints.
	 */
	void escape(DSShape shape, PrintWriter writer, String[] info)
			throws JDException {

		// info holds the parent id ("" for none), a visibility value used only with a parent id,
		// and x and y offsets. The offsets must parse as integers and are subtracted from the
		// bounds.
		int type = shape.getObjectType();

		if (type == 22
				|| type == 23) {
			String shapeType = type == 22 ? "line"
					: "box";
			java.awt.Rectangle bounds = elements(shape);
			if (bounds != null) {

				int x = getBottomAttachPosY(bounds.x
						- Integer.parseInt(info[2]));
				int y = getBottomAttachPosY(bounds.y
						- Integer.parseInt(info[3]));
				int width = getBottomAttachPosY(bounds.width);
				int height = getBottomAttachPosY(bounds.height);
				String index = getBottomAttachIndex(shape);
				StringBuffer sb = new StringBuffer(128);

				indent(sb, blColumnName);

				// A box is shrunk by its border on both sides. This requires the BorderWidth
				// property to hold a Number.
				if (type == 23 && !fillRect) {
					int borderWidth = ((Number) shape.getPropertyByName(
							"BorderWidth").getObject()).intValue();
					int barPixel = getBottomAttachPosY(borderWidth);
					width -= 2 * barPixel;
					height -= 2 * barPixel;
				}

				String style = style(shape);
				// This div carries the outline at z-index 1 with a transparent background. Any
				// fill is written as a second div at z-index -1 beneath it.
				sb.append("<div"
						+ getBounds(shape)
						+ formatP("class", index)
						+ formatP("objtype", shapeType)
						+ formatP("componentType", String.valueOf(shape
								.getObjectType()))
						+ formatP(
								"style",
								style
										+ " z-index: 1;"
										+ " background-color: transparent;"
										+ formatS(x, y, width, height)
										+ (info[0].equals("") ? ""
												: (" visibility:" + info[1] + ";")))
						+ (info[0].equals("") ? "" : formatP("pid", info[0]))
						+ ">");
				sb.append("</div>");

				writer.print(sb.toString());

				if (type == 23) {
					Propertiable backProp = shape
							.getPropertyByName("Background");
					Propertiable backExternalCSS = shape
							.getPropertyByName("ExternalCSSClassValue");
					// A fill div is written when Background holds a Color or ExternalCSSClassValue
					// is non-empty.
					if (!(backProp == null || !(backProp.getObject() instanceof Color))
							|| !(backExternalCSS == null || ((String) backExternalCSS.getObject())
									.equals(""))) {
						StringBuffer sb2 = new StringBuffer();
						indent(sb2, blColumnName);

						String rgb = getAlt((Color) backProp.getObject());
						style = style + " background-color: #" + rgb + ";";
						sb2.append("<div" + formatP("class", index)
								+ formatP("style", style + " z-index: -1;"
										+ " border-color: transparent;"
										+ formatS(x, y, width, height)
										+ (info[0].equals("") ? ""
												: (" visibility:" + info[1] + ";")))
								+ (info[0].equals("") ? "" : formatP("pid",
										info[0])) + ">");

						sb2.append("</div>");
						writer.print(sb2.toString());
					}
				}
			}
		}
	}

	/**
	 * draws column backgrounds and borders.
	 */
	void exists(Vector columns, PrintWriter writer, Rectangle _rect,
			int sCoumnType) throws JDException {

		Propertiable startDraw = null;
		Propertiable borderColor = null;
		Propertiable borderStyle = null;

		int x = 0;
		// All columns share the y and height of _rect; only x and width come from each column.
		int y = _rect.y;
		int width = 0;
		int height = _rect.height;

		for (int i = 0; i < columns.size(); i++) {
			DSColumn column = (DSColumn) columns.elementAt(i);
			x = getBottomAttachPosY(column.getX());

			// adjust width,height for border
			int colWidth = getBottomAttachPosY(column.getWidth());
			if (column.getTemplate().getShowBorder(column)) {
				if (!fillRect) {
					// With canConvertToRC at 100 the factor is 1, so the drawn width is the column
					// width less its border width.
					int scale = (canConvertToRC / 100 == 0 ? 1 : canConvertToRC / 100);
					int pixels = 1 * scale;
					width = getBottomAttachPosY(column.getWidth()
							- column.getTemplate().getBorderWidth(column)) * pixels;
				} else {
					width = colWidth;
				}
			} else {
				width = colWidth;
			}
			Color color = column.getTemplate().getBackground(column);

			java.awt.Rectangle colRect = new java.awt.Rectangle(x, y, width,
					height);

			if (color != null) {
				StringBuffer sb = new StringBuffer(256);
				indent(sb, blColumnName);
				fillRect(sb, colRect, null, color);
				writer.print(sb);
			}

			if (column.getTemplate().getShowBorder(column)) {
				StringBuffer sb2 = new StringBuffer(256);
				indent(sb2, blColumnName);
				// Borders are drawn in black whether or not the column has a background.
				flush(sb2, colRect, Color.black, null,
						3);
				writer.print(sb2);
			}
		}
	}

	/**
	 * both table and page level.
	 */
	void expandItem(DSOLEObj element, PrintWriter writer, int index)
			throws JDException {

		// prepare values
		String elementTop = getBottomAttachPosX(element);
		String elementType = "oleobject";
		StringBuffer sb = new StringBuffer(256);
		StringBuffer sbEmbed = new StringBuffer(256);
		// elementHeight holds the top position and elementLength the height, as passed to formatS
		// below.
		int elementLeft = getBottomAttachPosY(getX(element, index));
		int elementHeight = getBottomAttachPosY(getY(element, index));
		int elementWidth = getBottomAttachPosY(formatP(element, index));
		int elementLength = getBottomAttachPosY(formatS(element, index));

		Hashtable elementProperties = element.getProperties();
		Enumeration elementAttrKeys = null;

		String elementSid = getBottomAttachIndex(element);
		String elementStyle = style(element);

		// Type, ClassID and CodeBase must exist and hold non-null strings, because each is
		// compared with "" below.
		String ole_type = (String) element.getPropertyByName("Type")
				.getObject();
		String ole_class = (String) element.getPropertyByName("ClassID")
				.getObject();
		String ole_codebase = (String) element.getPropertyByName("CodeBase")
				.getObject();

		// write object
		indent(sb, blColumnName++);

		// Every object written here takes the current value of exists as its z-index.
		elementStyle += " z-index:" + exists + "; ";

		sb.append("<div id=\"" + elementSid + "\" objtype=\"" + elementType
				+ "\"" + formatP("componentType", String.valueOf(element.getObjectType())) + "dsid=\""
				+ elementTop + "\" class=\"" + elementSid + "\""
				+ formatP("style", elementStyle + formatS(elementLeft, 
				elementHeight, elementWidth, elementLength)) + ">");

		// Together with the increment at the div, this raises blColumnName twice. The two
		// decrements before the textarea close and the div close bring it back to its value on
		// entry.
		indent(sb, blColumnName++);

		// The textarea is only opened in built-in servlet mode. The close below tests the same
		// condition, so the two must stay in step.
		if (convertInchToUnit && convertInchToPt == 0) {
			sb.append("<textarea style='display:none'>");
		}

		// NON-NLS-BEGIN
		sbEmbed.append("<embed");
		sb.append("<object");
		if (!ole_class.equals("")) {
			sb.append(" classid=\"clsid:" + escapeAttribute(ole_class) + "\"");
		}

		if (!ole_codebase.equals("")) {
			sb.append(" codebase=\"" + escapeAttribute(ole_codebase) + "\"");
			indent(sbEmbed, blColumnName);
			sbEmbed.append(" codebase=\"" + escapeAttribute(ole_codebase) + "\"");
		}
		if (!ole_type.equals("")) {
			sb.append(" type=\"" + escapeAttribute(ole_type) + "\"");
			indent(sbEmbed, blColumnName);
			sbEmbed.append(" type=\"" + escapeAttribute(ole_type) + "\"");
		}
		sb.append(" width=\"" + elementWidth + "\"" + " height=\""
				+ elementLength + "\"" + ">");
		indent(sbEmbed, blColumnName);
		sbEmbed.append(" width=\"" + elementWidth + "\"");
		indent(sbEmbed, blColumnName);
		sbEmbed.append(" height=\"" + elementLength + "\"");

		elementAttrKeys = elementProperties.keys();

		// param for object
		DHTMLService service = DHTMLService.getInstance();
		while (elementAttrKeys.hasMoreElements()) {
			String key = (String) elementAttrKeys.nextElement();
			int keyType = element.getPropertyByName(key).getPropType();
			// only string properties become parameters
			if (keyType == 6
					&& !key.equals("ClassID")
					&& !key.equals("CodeBase")
					&& !key.equals("Type"))
			{
				String value = (String) element.getPropertyByName(key)
						.getObject();
				// Empty string properties produce neither a param nor an embed attribute.
				if (!value.equals("")) {
					indent(sb, blColumnName);
					indent(sbEmbed, blColumnName);

					// file references without a path are served through a URL
					if (key.toLowerCase().equals("src")
							|| key.toLowerCase().equals("filename")
							|| key.toLowerCase().equals("archive")) {
						// Values containing "/" are passed through unchanged. Only bare file names
						// are turned into a URL.
						if (value.indexOf("/") == -1) {
							if (convertInchToPt == 0) {
								DHTMLConfig config = service.getDHTMLConfig();
								value = config.getDHTMLServletUrl(abs, add) + "?"
										+ "op" + "="
										+ 108 + "&"
										+ "ole_filename"
										+ "=" + URLEncoder.encode(value) + "&"
										+ "sessionid"
										+ "=" + abs + "&"
										+ "rptsetid" + "=" + add + "&"
										+ "rptname" + "="
										+ addElement;
							} else {
								value = DHTMLUtil.getURLForCatalogReferedFile(abs,
										DHTMLUtil.getResourceManager(),	service.getUserName(abs),
										service.getCatalogName(add),
										URLEncoder.encode(value), -1);
							}
						}
					}
					// The URL is built first and escaped afterwards, so "&" in its query string
					// becomes "&amp;" inside the attribute.
					String attrValue = escapeAttribute(value);
					sb.append("<param name =\"" + escapeAttribute(key.toLowerCase())
							+ "\" value=\"" + attrValue + "\">");
					// Outside the built-in servlet mode, src is repeated as a "movie" param.
					if (key.toLowerCase().equals("src")
							&& convertInchToPt != 0) {
						indent(sb, blColumnName);
						sb.append("<param name =\"movie\""
								+ " value=\"" + attrValue + "\">");
					}

					sbEmbed.append(" " + key.toLowerCase())
							.append("=\"" + attrValue + "\"");

				}
			}
		}// end of while

		// param for browser
		sb.append("<param name =\"wmode\" value=\"opaque\">");
		sbEmbed.append(" wmode=\"opaque\"");
		sbEmbed.append("></embed>");

		// The embed markup is always built, but it is only written outside the built-in servlet
		// mode.
		if (convertInchToPt != 0) {
			indent(sb, blColumnName);
			sb.append(sbEmbed.toString());
		}

		sb.append("</object>");

		indent(sb, --blColumnName);

		if (convertInchToUnit && convertInchToPt == 0) {
			sb.append("</textarea>");
			sb.append("<object style='display:none;'></object>");
		}

		indent(sb, --blColumnName);

		sb.append("</div>");
		// NON-NLS-END

		writer.println(sb.toString());
	}

	/**
	 * encodes text for use inside a quoted HTML attribute.
	 */
	private static String escapeAttribute(String s) {
		// Null input returns null.
		if (s == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				buf.append("&amp;");
				break;
			case '<':
				buf.append("&lt;");
				break;
			case '>':
				buf.append("&gt;");
				break;
			case '"':
				buf.append("&quot;");
				break;
			// Apostrophes are escaped too, so the result also fits single-quoted attributes.
			case '\'':
				buf.append("&#39;");
				break;
			default:
				buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * show "JReport Evaluation Copy" notice on report page.
	 * 
	 * @throws JDException
	 */
	void fid(Rectangle bounds, PrintWriter writer,
			int pageLine) throws JDException {
		int x = 0;
		int y = 0;
		int width = 256;
		int height = Unit.convertInchToPixel(0.33);

		// Each pageLine step moves the notice 3 inches right and 2 inches down. With pageLine 1, x
		// is bounds.x plus 3.5 inches in pixels, and y is 2 inches.
		x = getBottomAttachPosY(bounds.x)
				+ Unit.convertInchToPixel(0.5 + pageLine * 3);
		y = Unit.convertInchToPixel(pageLine * 2);

		StringBuffer sb = new StringBuffer(512);
		String supportMail = JResource.getMessage("Sale");
		String homePage = JResource.getMessage("homeURL");
		String supportPhone = JResource.getMessage("SalePhone");

		indent(sb, blColumnName++);

		// NON-NLS-BEGIN
		String sEvalNotice = "<label style='font-size:20pt;'>JReport&nbsp;Evaluation&nbsp;Copy</label><br>"
				+ "<label style='font-size:12pt;'>to&nbsp;purchase&nbsp;contact&nbsp;";

		sEvalNotice = sEvalNotice + "<a style='color:#00ffff;' title=\"mailto:"
				+ supportMail + "\"" + " href = \"mailto:" + supportMail + "\">"
				+ supportMail + "</a>" + " <br> ";

		sEvalNotice = sEvalNotice + supportPhone
				+ "&nbsp;/&nbsp;"
				+ "<a target='_blank' style='color:#00ffff;' title=\"http://"
				+ homePage + "\"" + " href = \"" + "http://" + homePage + "\">"
				+ homePage + " </a></label>";

		// NON-NLS-END

		sb.append("<div"
				+ formatP(
						"style",
						"position:absolute; z-index:1000;"
								+ formatS(x, y, width, height)
								+ "color:#00ffff; " + "font-family:"
								+ getBackground("Arial Narrow")
								+ "; text-align:center; " + "font-size:20pt;")
				+ ">");
		indent(sb, blColumnName);
		sb.append(sEvalNotice);
		// Undoes the increment above, leaving blColumnName as on entry.
		indent(sb, --blColumnName);
		sb.append("</div>");
		writer.print(sb.toString());
	}

}
