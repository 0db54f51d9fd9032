package jet.web.dhtml;

import guitools.PainterConstants;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.JDException;
import jet.datastream.DSBody;
import jet.datastream.DSSection;
import jet.datastream.DSTableCell;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.util.Containable;
import jet.util.Propertiable;

public class DHTMLExporter {

	// CSS border styles, indexed by the line style value
	static final String[] WHITE = {"none", "solid", "dashed", "dotted", "dotted", "double"};
	private int blColumnName = 0;
	private int canConvertToRC = 100;
	private JRObjectResult currentBlockIndex;
	private Vector currentTimeMillis = null;
	private Hashtable customeTarget;
	private boolean ds;
	private boolean elements;
	private boolean encode = false;
	private int exists = 0;
	private boolean fillColor = false;
	private boolean fillRect = true;
	private boolean flush = false;
	private static boolean formatP;

	/**
	 * Writes the shadow of an object as an absolutely positioned div.
	 * @param obj JRVisiableResult
	 * @param pWrite PrintWriter
	 * @param x int
	 * @param y int
	 * @param wd int
	 * @param h int
	 * @throws JDException
	 */
	void fillColor(JRVisiableResult obj, PrintWriter pWrite, int x, int y, int wd, int h) throws JDException {
	    // The shadow is offset right and down by the converted DEFAULT_SHADOW_WIDTH. If
	    // getBottomAttachPosY returns 3, x and y each grow by 3.
	    x += getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH);
	    y += getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH);
	    // With fillRect set, width and height shrink by one shadow width, otherwise by two. With a
	    // converted width of 3 and wd 100, that gives 97 or 94.
	    wd -= fillRect ? getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH) : 2 * getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH);
	    h -= fillRect ? getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH) : 2 * getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH);
	    int borderWidth = getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH);

	    // data stream: find the enclosing section and its visibility
	    String dsid = "", visible = "";
	    if (ds) {
	        Enumeration keys = customeTarget.keys();
	        JRObjectResult result = (JRObjectResult) (Object) obj.getParent();
	        // Walks up the parents until a DSSection or DSBody is found. There is no null or depth
	        // check, so the object must have such an ancestor.
	        while (!(result instanceof DSSection || result instanceof DSBody))
	            result = (JRObjectResult) (Object) result.getParent();
	        // The first target whose table holds the section's key supplies dsid and visibility,
	        // and the break ends the scan. Hashtable key order is unspecified, so if several
	        // targets hold the same section, which one wins is not fixed.
	        while(keys.hasMoreElements()) {
	            Object key = keys.nextElement();
	            Object[] target = (Object[])customeTarget.get(key);
	            Hashtable table = ((Hashtable)target[1]);
	            if (table.get(getBottomAttachPosX(result)) != null) {
	                SectionInfo info = (SectionInfo)table.get(getBottomAttachPosX(result));
	                if (info != null) {
	                    boolean visibleBool = true;
	                    // Type 515 follows only the parent's flag, and types 518 and 519 need both
	                    // their own flag and the parent's. Any other type stays visible.
	                    if (info.getType() == 515)
	                        visibleBool = info.isShowParent();
	                    else if (info.getType() == 519 || info.getType() == 518)
	                        visibleBool = info.isShow() && info.isShowParent();
	                    dsid = info.getDsid();
	                    visible = " visibility:" + (visibleBool ? "" : "hidden") + "; ";
	                    break;
	                }
	            }

	        }
	    }

	    StringBuffer buffer = new StringBuffer(128);
	    // Both the opening and closing tags are indented to the level in blColumnName.
	    indent(buffer, blColumnName);
	    // omitA is always 0 here, so width and height are written as computed above.
	    int omitA = 0;
	    String shadowColor = null;
	    Propertiable propty = obj.getPropertyByName("ShadowColor");
	    if (propty != null && propty.getObject() instanceof Color) {
	        shadowColor = getAlt((Color)propty.getObject());
	    }
	    // The border widths are top, right, bottom, left, so only the right and bottom edges are
	    // drawn. That gives the shadow look. z-index exists - 1 places the div one level below
	    // exists.
	    buffer.append("<div dsid=\"").append(getBottomAttachPosX(obj)).append("\"")
	    .append(dsid.equals("") ? "" : formatP("pid", dsid))
	    .append(" style=\"position:absolute; padding:0px; border-style:solid; font-size:0px; maring:0px;")
	    .append(visible).append(" left:").append(x)
	    .append("px; top:").append(y)
	    .append("px; width:").append(wd + omitA)
	    .append("px; height:").append(h + omitA).append("px; border-width:").append("0px ").append(borderWidth).append("px ").append(borderWidth).append("px 0px;")
	    .append(shadowColor == null ? "" : (" border-color:#" + shadowColor + ";"))
	    .append(" z-index:").append(exists - 1).append(";").append("\">");
	    indent(buffer, blColumnName);
	    buffer.append("</div>");

	    // The whole div is built first and printed in one call, so nothing is written if building
	    // throws.
	    pWrite.print(buffer.toString());
	}
	/**
	 * Returns the inline CSS style of a result object.
	 * @throws JDException
	 */
	 String style(JRObjectResult result) throws JDException {
		StringBuffer sb = new StringBuffer();
		if (result.getTemplate().getInvisible(result)) {
	        return "";
		}

		Propertiable prop = null; // cache the property

			prop = result.getPropertyByName("ExternalCSSClassValue");
			// This cast sits outside the try block. A non-String value throws ClassCastException
			// directly instead of being wrapped in JDException. A non-empty external CSS class
			// suppresses all inline style.
			if (prop != null && !((String)(prop.getObject())).equals("")) {
				return "";
			}
	        DSTemplatible templatible = result.getTemplate();
	        final int objectType = templatible.getObjectType();
	        // A type 22 object with zero border width gets no style at all.
	        boolean invisible = (objectType == 22) && getBorderWidth(templatible) == 0;
	        if (invisible) {
	            return "";
	        }
	        try {
	            if (getAllAvailableBLColNamesForRsd(templatible)) {
	            // for table
	                result.getProperties();
	                prop = result.getPropertyByName("Background");
	                if (prop != null && prop.isChangeByOther() && prop.getObject() instanceof Color) {
	                    Color background = (Color)prop.getObject();
	                    // Table cells are skipped here, so they never receive a background from
	                    // this branch.
	                    if (!(templatible instanceof DSTableCell)) {
	                        sb.append(" background-color: #").append(getAlt(background)).append(";");
	                    }
	                }
	                // With bit 0x100 clear, per-side borders are emitted. Types 524291 and 262183
	                // also have that bit clear, so they get this border block and then the font
	                // block further down.
	                if ( (objectType & 0x100) != 0x100 ) {
	                    int topBorderWidth = 0;
	                    int btBorderWidth = 0;
	                    int leftBorderWidth = 0;
	                    int rightBorderWidth = 0;
	                    int topLineStyle = 0;
	                    int btLineStyle = 0;
	                    int leftLineStyle = 0;
	                    int rightLineStyle = 0;
	                   Propertiable prp;
	                    prp = result.getPropertyByName("border-top-width");
	                    if(prp != null && prp.isChangeByOther()) {
	                        // Widths go through getBottomAttachPosY before output. A converted
	                        // width of 0 emits nothing.
	                        topBorderWidth = getBottomAttachPosY(((Number)prp.getObject()).intValue());
	                        if (topBorderWidth != 0) {
	                            sb.append(" border-top-width:").append(topBorderWidth).append(";");
	                        }
	                    }
	                    prp = result.getPropertyByName("border-left-width");
	                    if(prp != null && prp.isChangeByOther()) {
	                        leftBorderWidth = getBottomAttachPosY(((Number)prp.getObject()).intValue());
	                        if (leftBorderWidth != 0) {
	                            sb.append(" border-left-width:").append(leftBorderWidth).append(";");
	                        }
	                    }
	                    prp = result.getPropertyByName("border-bottom-width");
	                    if(prp != null && prp.isChangeByOther()) {
	                        btBorderWidth = getBottomAttachPosY(((Number)prp.getObject()).intValue());
	                        if (btBorderWidth != 0) {
	                            sb.append(" border-bottom-width:").append(btBorderWidth).append(";");
	                        }
	                    }
	                    prp = result.getPropertyByName("border-right-width");
	                    if(prp != null && prp.isChangeByOther()) {
	                        rightBorderWidth = getBottomAttachPosY(((Number)prp.getObject()).intValue());
	                        if (rightBorderWidth != 0) {
	                            sb.append(" border-right-width:").append(rightBorderWidth).append(";");
	                        }
	                    }
	                    prop = result.getPropertyByName("TopLine");
	                    if (prop != null && prop.isChangeByOther()) {
	                        topLineStyle = ((Number)prop.getObject()).intValue();
	                        if (topLineStyle != 0) {
	                            // The line style indexes WHITE, so it must be 0 to 5. A larger
	                            // value throws ArrayIndexOutOfBoundsException, which the catch
	                            // below wraps in JDException. Style 0 is skipped, so "none" is
	                            // never written.
	                            sb.append(" border-top-style:").append(WHITE[topLineStyle]).append(";");
	                        }
	                    }
	                    prop = result.getPropertyByName("LeftLine");
	                    if (prop != null && prop.isChangeByOther()) {
	                        leftLineStyle = ((Number)prop.getObject()).intValue();
	                        if (leftLineStyle != 0) {
	                            sb.append(" border-left-style:").append(WHITE[leftLineStyle]).append(";");
	                        }
	                    }
	                    prop = result.getPropertyByName("BottomLine");
	                    if (prop != null && prop.isChangeByOther()) {
	                        btLineStyle = ((Number)prop.getObject()).intValue();
	                        if (btLineStyle != 0) {
	                            sb.append(" border-bottom-style:").append(WHITE[btLineStyle]).append(";");
	                        }
	                    }
	                    prop = result.getPropertyByName("RightLine");
	                    if (prop != null && prop.isChangeByOther()) {
	                        rightLineStyle = ((Number)prop.getObject()).intValue();
	                        if (rightLineStyle != 0) {
	                            sb.append(" border-right-style:").append(WHITE[rightLineStyle]).append(";");
	                        }
	                    }
	                    prop = result.getPropertyByName("border-top-color");
	                    if(prop != null && prop.isChangeByOther() && prop.getObject() instanceof Color) {
	                        Color borderColor = (Color)prop.getObject();
	                        if(borderColor != null) {
	                            sb.append(" border-top-color: #").append(getAlt(borderColor)).append(";");
	                        }
	                    }
	                    prop = result.getPropertyByName("border-left-color");
	                    if(prop != null && prop.isChangeByOther() && prop.getObject() instanceof Color) {
	                        Color borderColor = (Color)prop.getObject();
	                        if(borderColor != null) {
	                            sb.append(" border-left-color: #").append(getAlt(borderColor)).append(";");
	                        }
	                    }
	                    prop = result.getPropertyByName("border-bottom-color");
	                    if(prop != null && prop.isChangeByOther() && prop.getObject() instanceof Color) {
	                        Color borderColor = (Color)prop.getObject();
	                        if(borderColor != null) {
	                            sb.append(" border-bottom-color: #").append(getAlt(borderColor)).append(";");
	                        }
	                    }
	                    prop = result.getPropertyByName("border-right-color");
	                    if(prop != null && prop.isChangeByOther() && prop.getObject() instanceof Color) {
	                        Color borderColor = (Color)prop.getObject();
	                        if(borderColor != null) {
	                            sb.append("  border-right-color: #").append(getAlt(borderColor)).append(";");
	                        }
	                    }
	                }
	                if ( (objectType & 0x100) == 0x100 ) {
                        int borderWidth = 0;
                        prop = result.getPropertyByName("BorderWidth");
                        // BorderWidth is read without the isChangeByOther check, unlike the other
                        // properties in this method.
                        if (prop != null) borderWidth = getBottomAttachPosY(((Number)prop.getObject()).intValue());

                        String bdColor = null;
                        prop = result.getPropertyByName("BorderColor");
                        if (prop != null && borderWidth > 0 && prop.getObject() instanceof Color) {
                            bdColor = getAlt((Color)prop.getObject());
                        }
	                    // From here, prop is the BorderColor property, so each isChangeByOther
	                    // test below is about the colour, not the line. LeftLine, RightLine,
	                    // TopLine and BottomLine must exist, or the NullPointerException is
	                    // wrapped in JDException.
	                    if (bdColor != null && borderWidth > 0) {
	                        int leftLine = ((Number)result.getPropertyByName("LeftLine").getObject()).intValue();
	                        if (prop != null && prop.isChangeByOther() && leftLine != 0)
	                            sb.append(" border-left-color: #").append(bdColor).append(';');
	                        int rightLine = ((Number)result.getPropertyByName("RightLine").getObject()).intValue();
	                        if (prop != null && prop.isChangeByOther() && rightLine != 0)
	                            sb.append(" border-right-color: #").append(bdColor).append(';');
	                        int topLine = ((Number)result.getPropertyByName("TopLine").getObject()).intValue();
	                        if (prop != null && prop.isChangeByOther() && topLine != 0)
	                            sb.append(" border-top-color: #").append(bdColor).append(';');
	                        int bottomLine = ((Number)result.getPropertyByName("BottomLine").getObject()).intValue();
	                        if (prop != null && prop.isChangeByOther() && bottomLine != 0)
	                            sb.append(" border-bottom-color: #").append(bdColor).append(';');
	                    }
	                        // FontFace is dereferenced before any null check, so objects in this
	                        // branch must carry that property. The value is passed through
	                        // getBackground before output.
	                        String fontFace = (String)result.getPropertyByName("FontFace").getObject();
	                        prop = result.getPropertyByName("Foreground");
	                        if(prop != null && prop.isChangeByOther() && prop.getObject() instanceof Color) {
	                            String color = getAlt((Color)prop.getObject());
	                            sb.append(" color: #").append(color).append(';');
	                        }
	                        prop = result.getPropertyByName("FontFace");
	                        if (prop != null && prop.isChangeByOther()) {
	                            sb.append(" font-family: ").append(getBackground(fontFace)).append(';');
	                        }
	                        prop = result.getPropertyByName("Bold");
	                        // Unboxing the Boolean throws on a null value. The exception ends up
	                        // wrapped in JDException.
	                        if (prop != null && prop.isChangeByOther() && (Boolean)prop.getObject()) {
	                            sb.append(" font-weight: bold;");
	                        }
	                        prop = result.getPropertyByName("Italic");
	                        if (prop != null && prop.isChangeByOther() && (Boolean)prop.getObject()) {
	                            sb.append(" font-style: italic;");
	                        }

	                        prop = result.getPropertyByName("FontSize");
	                        if (prop != null && prop.isChangeByOther()) {
	                            // Font size is converted with getBottomAttachPosY here, while the
	                            // 524291/262183 branch writes the raw value.
	                            sb.append(" font-size: ").append(getBottomAttachPosY(((Number)prop.getObject()).intValue())).append("px;");
	                        }

	                        boolean strikeOut = false, underline = false;
	                        prop = result.getPropertyByName("StrikeOut");
	                        if (prop != null && prop.isChangeByOther()) {
	                            strikeOut = ((Boolean)prop.getObject()).booleanValue();
	                        }
	                        prop = result.getPropertyByName("Underline");
	                        if (prop != null && prop.isChangeByOther()) {
	                            underline = ((Boolean)prop.getObject()).booleanValue();
	                        }

	                        if (strikeOut || underline) {
	                            // Both decorations can appear in one declaration. Strike-out plus
	                            // underline gives "text-decoration: line-through underline;".
	                            sb.append(" text-decoration:").append(strikeOut ? " line-through" : "").append(underline ? " underline" : "").append(';');
	                        }
	                }
	                else if (objectType == 524291 || objectType == 262183) {
	                    boolean selected = false, encoded = false;
	                    if (objectType == 524291) {
	                       	selected = elements && result == currentBlockIndex;
	                        // The && short-circuits, so currentTimeMillis is only touched when
	                        // encode is true. It must be non-null by then, because the field
	                        // starts as null.
	                        encoded = encode && currentTimeMillis.contains(result);
	                    }

	                    Color background = null, foreground = null;

	                    if (background == null) {
	                        prop = result.getPropertyByName("Background");
	                        if (prop != null && prop.isChangeByOther() && prop.getObject() instanceof Color) {
	                            background = (Color)prop.getObject();
	                        }
	                    }
	                    if (foreground == null) {
	                        prop = result.getPropertyByName("Foreground");
	                        if (prop != null && prop.isChangeByOther() && prop.getObject() instanceof Color) {
	                            foreground = (Color)prop.getObject();
	                        }
	                    }
	                    if (background != null)
	                        sb.append(" background-color: #").append(getAlt(background)).append(';');
	                    if (foreground != null)
	                        sb.append(" color: #").append(getAlt(foreground)).append(';');
	                    prop = result.getPropertyByName("FontFace");
	                    if (prop != null && prop.isChangeByOther()) {
	                        String fontFace = (String)prop.getObject();
	                        sb.append(" font-family: ").append(fontFace).append(';');
	                    }
	                    prop = result.getPropertyByName("Bold");
	                    if (prop != null && prop.isChangeByOther() && (Boolean)prop.getObject())
	                        sb.append(" font-weight: bold;");
	                    prop = result.getPropertyByName("Italic");
	                    if (prop != null && prop.isChangeByOther() && (Boolean)prop.getObject())
	                        sb.append(" font-style: italic;");
	                    prop = result.getPropertyByName("FontSize");
	                    if (prop != null && prop.isChangeByOther()) {
	                        // Written without conversion, unlike the 0x100 branch.
	                        sb.append(" font-size: ").append(((Number)prop.getObject()).intValue()).append("px;");
	                    }
	                    if (objectType == 524291) {
	                        boolean strikeOut = false, underline = false;
	                        prop = result.getPropertyByName("StrikeOut");
	                        if (prop != null && prop.isChangeByOther()) {
	                            strikeOut = ((Boolean)prop.getObject()).booleanValue();
	                        }
	                        prop = result.getPropertyByName("Underline");
	                        if (prop != null && prop.isChangeByOther()) {
	                            underline = ((Boolean)prop.getObject()).booleanValue();
	                        }
	                        if (strikeOut || underline) {
	                            sb.append(" text-decoration:").append(strikeOut ? " line-through" : "").append(underline ? " underline" : "").append(';');
	                        }
	                    }
	                }
	            }
	            else {
	                int borderWidth = 0;
	                prop = result.getPropertyByName("BorderWidth");
	                // Outside tables the border width is used raw, not passed through
	                // getBottomAttachPosY.
	                if (prop != null) borderWidth = ((Number)prop.getObject()).intValue();
	                String bdColor = null;
	                // Lines (type 22) take their colour from LineColor, and all other objects take
	                // it from BorderColor.
	                prop = (objectType == 22) ? result.getPropertyByName("LineColor") : result.getPropertyByName("BorderColor");
	                if (prop != null && prop.isChangeByOther() && prop.getObject() instanceof Color) {
	                    bdColor = getAlt((Color)prop.getObject());
	                }
	                if (objectType == 23 || objectType == 22) {
	                    int lineStyle = 0;
	                    if (objectType == 22) {
		                    prop = result.getPropertyByName("LineStyle");
	                    }
	                    else if (objectType == 23)
	                        prop = result.getPropertyByName("BorderStyle");
	                    if (prop != null) lineStyle = ((Number)prop.getObject()).intValue();

	                    // Types 22 and 23 get one uniform border-color. It is written only when
	                    // colour, a positive width and a non-zero style are all present.
	                    if (bdColor != null && borderWidth > 0 && lineStyle != 0)
	                        sb.append(" border-color: #").append(bdColor).append(';');
	                }
	                else {
	                    // Each side gets the colour only if its line value is non-zero. All four
	                    // line properties must exist once width and colour are set.
	                    if(bdColor != null && borderWidth > 0) {
	                        if (((Number)result.getPropertyByName("LeftLine").getObject()).intValue() != 0)
	                            sb.append(" border-left-color: #").append(bdColor).append(';');
	                        if (((Number)result.getPropertyByName("RightLine").getObject()).intValue() != 0)
	                            sb.append(" border-right-color: #").append(bdColor).append(';');
	                        if (((Number)result.getPropertyByName("TopLine").getObject()).intValue() != 0)
	                            sb.append(" border-top-color: #").append(bdColor).append(';');
	                        if (((Number)result.getPropertyByName("BottomLine").getObject()).intValue() != 0)
	                            sb.append(" border-bottom-color: #").append(bdColor).append(';');
	                    }
	                    // sections get no background color here
	                    prop = result instanceof DSSection ? null : result.getPropertyByName("Background");
	                    if(prop != null && prop.isChangeByOther() && prop.getObject() instanceof Color) {
	                        String color = getAlt((Color)prop.getObject());
	                        sb.append(" background-color: #").append(color).append(';');
	                    }
	                }
	            }
	        }
	        catch(Exception e) {
	        	throw new JDException(e);
	        }
		String styleString = sb.toString();
		return styleString;
	}
	/**
	 * Fill a rect in <code>style</code>: position:absolute; left: 0px;
	 * top: 0px; width: 0px; height: 0px;
	 * @param sb StringBuffer
	 * @param bounds Rectangle
	 * @param borderColor Color
	 * @param fillColor Color
	 * @throws JDException
	 */
	void fillRect(StringBuffer sb, Rectangle bounds, Color borderColor, Color fillColor) throws JDException {
		// dir -1 matches none of the single sides, so the border goes on all four.
		flush(sb, bounds, borderColor, fillColor, -1);
	}
	/**
	 * Appends a filled rect div; <code>dir</code> selects the bordered side
	 * (0 top, 1 left, 2 bottom, 3 right, otherwise all sides).
	 */
	void flush(StringBuffer sb, Rectangle bounds, Color borderColor, Color fillColor, int dir)
	    throws JDException {
		// normalize negative sizes
		if (bounds.width < 0) {
	        // The normalisation writes back into the caller's Rectangle. For x 10 and width -4,
	        // bounds become x 6 and width 4.
	        bounds.x += bounds.width;
	        bounds.width *= -1;
	    }
		if (bounds.height < 0) {
	    	bounds.y += bounds.height;
	    	bounds.height *= -1;
	    }
		// z-index -1 keeps the filled rect behind content drawn at the default level.
		sb.append("<div style=\"position: absolute; z-index:").append(-1).append("; margin: 0px; padding: 0px; font-size: 0px; ");
		sb.append("left: ").append(bounds.x).append("px; top: ").append(bounds.y).append("px; ");
		sb.append("width: ").append(bounds.width).append("px; height: ").append(bounds.height).append("px;");
		if (fillColor != null) {
			sb.append(" background-color: #").append(getAlt(fillColor)).append(';');
		}
		if (borderColor != null) {
			// The border width is canConvertToRC/100 with a floor of 1. Values 100 and 50 give 1
			// and 250 gives 2.
			int width = canConvertToRC/100 == 0 ? 1 : canConvertToRC/100;
			if (dir == 0)
				sb.append(" border-top: ").append(width).append("px solid #").append(getAlt(borderColor)).append(';');
			else if (dir == 1)
				sb.append(" border-left: ").append(width).append("px solid #").append(getAlt(borderColor)).append(';');
			else if (dir == 3)
				sb.append(" border-right: ").append(width).append("px solid #").append(getAlt(borderColor)).append(';');
			else if (dir == 2)
				sb.append(" border-bottom: ").append(width).append("px solid #").append(getAlt(borderColor)).append(';');
			else
				sb.append(" border: ").append(width).append("px solid #").append(getAlt(borderColor)).append(';');
		}
		sb.append("\"></div>");
	}


	/**
	 * @param <code>styles</code> is a two-dim string array. For example:
	 * new String[][] { {"text-decoraion", "underline off, strikeout off"}, ...}<br>
	 * or new String[][] {{"font-weight", "bold"}, ...}
	 * @return a formatted string
	 * @throws JDException
	 */
	 String getStyle(String[][] styles) throws JDException {
		StringBuffer sb = new StringBuffer(512);
		for (int i = 0; i < styles.length; i++) {
		    String name = styles[i][0];
		    String value = styles[i][1];
			// Each row needs at least two entries. Rows with a null name or value are dropped, so
			// {{"font-weight","bold"},{"color",null}} yields "font-weight: bold;".
			if (name == null || value == null) continue;
		    sb.append(name).append(": ").append(value).append("; ");
		}
		// drop the trailing space
		if (sb.length() > 0)
			sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
	// x position relative to the parent's left border
	private int getX(JRVisiableResult result, int left) throws JDException {
	    // Without a JRVisiableResult parent, the object's own x is returned unchanged.
	    Containable p  = result.getParent();
	    int x1 = result.getX();
	    if ((Object) p instanceof JRVisiableResult) {
		    JRVisiableResult obj = (JRVisiableResult) (Object) p;
			int bdWidth = 0;
			int left1 = 0;
		    // The parent's left border counts only if BorderWidth is positive and LeftLine is
		    // non-zero. LeftLine must exist in that case.
		    if (obj.getPropertyByName("BorderWidth") != null)
		    	bdWidth = ((Number)obj.getPropertyByName("BorderWidth").getObject()).intValue();
		    if (bdWidth > 0) {
		        if (((Number)obj.getPropertyByName("LeftLine").getObject()).intValue() != 0)
		            left1 += bdWidth;
		    }
	        // For x 50, parent start 10 and a 2px left border, the result is 38.
	        x1 = x1 - obj.getStartXPos() - left1;
	    }
	    return x1;
	}
}
