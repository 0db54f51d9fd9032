package jet.web.dhtml;

import com.jinfonet.awt.JFont;
import com.jinfonet.util.JDLog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import jet.JDException;
import jet.datastream.Communicator;
import jet.datastream.DSSection;
import jet.datastream.DSSubReport;
import jet.datastream.DSTemplate;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JRObjectTemplate;
import jet.report.paragraph.build.JetRptParaTextSegment;
import jet.util.Containable;
import jet.util.FontSets;
import jet.util.Propertiable;

public class DHTMLExporter  {


    /**
     * When true, get() also copies every class it writes to a separate file.
     */
    static boolean BLACK = false;

    /**
     * Indexed by the HorizontalAlignment value. Index 0 and out-of-range values emit no
     * text-align.
     */
    static final String[] DEFAULT_SHADOW_WIDTH = {
        "left", "", "right", "", "", "center", "justify"};
    /**
     * Indexed by the VerticalAlignment value. Index 0 and out-of-range values emit no
     * vertical-align.
     */
    static final String[] ENGLISH = {"", "middle", "", "text-top",
                                     "text-bottom"};
    /**
     * Indexed by line or border style, where 0 means no line. A style outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    static final String[] WHITE = {"none", "solid", "dashed", "dotted",
                                  "dotted", "double"};
    static final Hashtable YELLOW = new Hashtable();

    private Hashtable after_search_action = null;

    private Rectangle booleanValue;

    private int canConvertToRC = 100;

    private boolean convertUnitToPixel = false;

    private boolean fillRect = true;

    /**
     * Returns the y offset of jrvr inside its parent. For example, y=50, parent start 10, parent
     * border 2 with TopLine on gives 38. When jrvr has a non-zero start Y, it returns the
     * section's offset from its enclosing layout's start instead, clamped at 0. Without a parent
     * result, it returns the plain y.
     */
    private int getY(JRVisiableResult jrvr, int drawHeight) throws JDException {
        int result = -1;
        int top_line_width = 0;
        int areaheight = 0;
        Containable container = jrvr.getParent();
        if (container instanceof JRVisiableResult) {
            JRVisiableResult cParentResult = (JRVisiableResult)container;
            if (jrvr.getStartYPos() != 0) {
                int temp_ = 0;
                if (jrvr instanceof DSSection) {
                    JRObjectResult dslayout = (JRObjectResult)((DSSection)jrvr).
                        getParent();
                    // The cast to DSSubReport below holds only for type 45, or type 33 when the
                    // template reports it as embedded. Any other layout leaves temp_ at 0.
                    if (dslayout.getObjectType() == 45
                        ||
                        (dslayout.getObjectType() ==
                         33 && dslayout.
                         getTemplate().getEmbedded(dslayout))) {
                        areaheight = 0;
                        temp_ = Math.max(areaheight,
                                         ((DSSection)jrvr).getY() -
                                         ((DSSubReport)dslayout).getStartYPos());
                    }
                }
                int realVisibleHeight = Math.max(areaheight, temp_);
                return (realVisibleHeight > 0) ? realVisibleHeight : 0;
            }
            result = jrvr.getY() - cParentResult.getStartYPos();
            top_line_width = 0;
            int borderWidth;
            int max = 0;
            if (cParentResult.getPropertyByName("BorderWidth") != null) {
                max = ( (Number) cParentResult
                       .getPropertyByName("BorderWidth")
                       .getObject()).intValue();
            }
            borderWidth = max;
            // TopLine is read only when the border width is positive, so it must exist whenever
            // BorderWidth is set above zero.
            if (max > 0 &&
                ( (Number) cParentResult.getPropertyByName("TopLine").
                 getObject()).intValue() != 0) {
                top_line_width += borderWidth;
            }
            // Subtracts the border only when it is drawn on the top side, so content starts below
            // it.
            result -= top_line_width;
        }
        else {
            result = jrvr.getY();
        }
        return result;
    }


    /**
     * Returns the result's width, less the left and right border widths when fillRect is off.
     *
     * @param jrvr - result for which width to be adjusted.
     * @param webunit - the export's unit type.
     * @return result - result's actual width or adjusted width.
     * @exception JDException An error occurred during conversion.
     */
    private int formatP(JRVisiableResult jrvr, int webunit) throws JDException {
        int result = 0;
        int minusValue = 0;
        int border_width = 0;
        if (fillRect == false) {
            if (jrvr.getPropertyByName("BorderWidth") != null) {
                border_width = ( (Number) jrvr.getPropertyByName("BorderWidth").
                                getObject()).intValue();

            }
            if (border_width > 0) {
                if ( ( (Number) jrvr.getPropertyByName("LeftLine").
                      getObject()).intValue() != 0) { //has left line
                    minusValue += border_width;
                }
                if ( ( (Number) jrvr.getPropertyByName("RightLine").
                      getObject()).intValue() != 0) {
                    minusValue += border_width;
                }
            }
        }
        // For example, width 100 with border 2 on both left and right gives 96. With only the left
        // line on, it gives 98.
        result = jrvr.getWidth() - minusValue;

        return result;
    }

    /**
     * Returns the result's height, less the top and bottom border widths when fillRect is off.
     *
     * @param jrvr - result for which height to be adjusted.
     * @param webunit - the export's unit type.
     * @return result - result's actual height or adjusted height.
     * @exception JDException An error occurred during conversion.
     */

    private int formatS(JRVisiableResult jrvr, int webunit) throws JDException {
        int result = 0;
        int minusValue = 0;
        int border_width = 0;
        if (fillRect == false) {
            if (jrvr.getPropertyByName("BorderWidth") != null) {
                border_width = ( (Number) jrvr.getPropertyByName("BorderWidth").
                                getObject()).intValue();
            }
            if (border_width > 0) {
                if ( ( (Number) jrvr.getPropertyByName("TopLine").
                      getObject()).intValue() != 0) {
                    minusValue += border_width;
                }
                if ( ( (Number) jrvr.getPropertyByName("BottomLine").
                      getObject()).intValue() != 0) {
                    minusValue += border_width;
                }
            }
        }

        // For example, height 40 with border 3 on top and bottom gives 34.
        result = jrvr.getHeight() - minusValue;

        return result;
    }

    /**
     * Checks both arguments before anything is written, so a null argument leaves the output
     * untouched.
     */
    public void publishCss(DHTMLRptSheet dhtmlRptSheetObj, PrintWriter outFile) throws JDException {
     if(dhtmlRptSheetObj==null){
       if(JDLog.isError(2)) JDLog.error(2,2910242);
       throw new JDException(910001);
     }
     if(outFile==null){
       if(JDLog.isError(2)) JDLog.error(2,2910243);
       throw new   JDException(910026);
     }
     Map tmplIdMap=getTmplIdMap();
      get(tmplIdMap, outFile);
    }

    /**
     * Writes the CSS style of every exportable template in the map to the output stream.
     *
     * @param tmplIdMap - templates keyed by their style class name.
     * @param outFile - output stream to be written.
     */

    private void get(Map tmplIdMap, PrintWriter outFile)
        throws JDException {
        // The map must be a Hashtable, because the cast fails for any other Map. Classes come out
        // in the table's enumeration order.
        Enumeration keys = ((Hashtable) tmplIdMap).keys();
        String key;
        Object obj = null;
        Object obj1 = null;
        FileOutputStream fileout = null;

        if (BLACK) {
            try {
                fileout = new FileOutputStream(new File("c:\\style.css"));
            }
            catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            if (tmplIdMap.get(key) instanceof DSTemplatible) {
                obj = ((DSTemplatible) tmplIdMap.get(key));
            }
            else if (tmplIdMap.get(key) instanceof JRObjectTemplate) {
                obj = ((JRObjectTemplate) tmplIdMap.get(key));
            }
            else {
                obj = null;
            }

            // Entries that are neither templates nor template results produce no CSS.
            if ( (obj instanceof JRObjectTemplate) == false &&
                (obj instanceof DSTemplate) == false) {
                continue;
            }

            int nObjType = ( (DSTemplatible) obj).getObjectType();
            if (notEmpty(null)) {
                continue;
            }

            switch (nObjType) {
                // These object types never get a style class.
                case 42:
                case 72:
                case 74:
                case 75:
                case 16385:
                    break;

                default:
                    // when converting to pixels, invisible templates are skipped
                    if(this.convertUnitToPixel){
                        // Invisible must exist and hold a Boolean for every styled template when
                        // converting to pixels. Invisible templates are left out of the CSS only
                        // in that mode.
                        obj1=((DSTemplatible)obj).getPropertyByName("Invisible").getObject();
                        if (((Boolean) obj1).booleanValue()) continue;

                    }

                    String aggInfo = getAggInfo(key, (DSTemplatible) obj);
                    outFile.print(aggInfo);
                    if (BLACK) {
                        try {
                            fileout.write(aggInfo.getBytes());
                        }
                        catch (Exception ee) {
                            ee.printStackTrace();

                        }
                    }
                    break;
            }
        }


        //handle pageStyle
        outFile.print(".pageStyle{display:block;}");
        if (BLACK) {
            try {
                fileout.write(".pageStyle\n{\n\tdisplay:block;\n}\n".getBytes());
                fileout.close();
            }
            catch (Exception ee) {
                ee.printStackTrace();

            }
        }


    }

    private String getAggInfo(String prop, DSTemplatible jrvr) throws JDException {
        StringBuffer buf = new StringBuffer(256);
        String alt = null;
        Propertiable eCSS = null;
        Object obj1 = null;
        Color color1 = null;
        String fontFaceValue = null;
        boolean isRSDSupportTrickyInst = false;
        int nFaceInst = -1;

        int objType = jrvr.getObjectType();
        // external css
        eCSS = jrvr.getPropertyByName("ExternalCSSClassValue");
        // A non-empty ExternalCSSClassValue replaces the generated class name, so the selector
        // uses the external name.
        if (eCSS != null && !((String) eCSS.getObject()).equals("")) {
            prop = (String) eCSS.getObject();
        }

        // Every class starts with these four rules, so each styled element is absolutely placed
        // and clipped to its box.
        buf
            .append("." + prop)
            .append("\n" + "{")
            .append("\n" + "\tmargin: 0px;")
            .append("\n" + "\tpadding: 0px;")
            .append("\n" + "\toverflow: hidden;")
            .append("\n" + "\tposition: absolute;");

        if (getAllAvailableBLColNamesForRsd(jrvr)) {
            //background
            eCSS = jrvr
                .getPropertyByName("Background");
            if (eCSS != null && eCSS.getObject() instanceof Color) {
                obj1 = eCSS.getObject();
                color1 = (Color) obj1;
                buf
                    .append("\n" + "\tbackground-color: #"
                        + getAlt(color1) + ";");
            }
            //background end

            //line
            int width = 0;
            eCSS = jrvr
                .getPropertyByName("BorderWidth");
            if (eCSS != null) {
                obj1 = eCSS.getObject();
                width = getBottomAttachPosY(((Number) obj1).intValue());
            }
            // get border color
            eCSS = jrvr
                .getPropertyByName("BorderColor");
            if (eCSS != null && eCSS.getObject() instanceof Color) {
                obj1 = eCSS.getObject();
                color1 = (Color) obj1;
                alt = getAlt(color1);
            }
            int lineStyle = 0;
            // Side borders are written only for a positive width. All four line properties must
            // then exist, because they are dereferenced without a null check.
            if (width > 0) {
                // get left line style
                obj1 = jrvr.getPropertyByName("LeftLine")
                    .getObject();
                lineStyle = ( (Number) obj1).intValue();
                // Style 0 means the side has no line. If BorderColor is missing or not a Color,
                // the border has no color part.
                if (lineStyle != 0) {
                    buf.append("\n" + "\tborder-left: "
                        + width
                        + "px "
                        + "" + WHITE[lineStyle]
                        + ( (alt == null) ? "" : (" #" + alt))
                        + ';');
                }

                // get right line style
                obj1 = jrvr.getPropertyByName("RightLine")
                    .getObject();
                lineStyle = ( (Number) obj1).intValue();
                if (lineStyle != 0) {
                    buf.append("\n" + "\tborder-right: "
                        + width
                        + "px "
                        + "" + WHITE[lineStyle]
                        + ( (alt == null) ? "" : (" #" + alt))
                        + ';');
                }

                obj1 = jrvr.getPropertyByName("TopLine")
                    .getObject();
                lineStyle = ( (Number) obj1).intValue();
                if (lineStyle != 0) {
                    buf.append("\n" + "\tborder-top: "
                        + width
                        + "px "
                        + "" + WHITE[lineStyle]
                        + ( (alt == null) ? "" : (" #" + alt))
                        + ';');
                }

                obj1 = jrvr.getPropertyByName(
                    "BottomLine").getObject();
                lineStyle = ( (Number) obj1).intValue();
                if (lineStyle != 0) {
                    buf.append("\n" + "\tborder-bottom: "
                        + width
                        + "px "
                        + "" + WHITE[lineStyle]
                        + ( (alt == null) ? "" : (" #" + alt))
                        + ';');
                }
            }
            //line end

            if ( (objType & 0x100) == 0x100) {
                // get foreground color
                eCSS = jrvr
                    .getPropertyByName("Foreground");
                if (eCSS != null && eCSS.getObject() instanceof Color) {
                    // Properties flagged by isChangeByOther are left out of the class, and the
                    // same rule applies to each font property below.
                    if(!eCSS.isChangeByOther()){
                        obj1 = eCSS.getObject();
                        color1 = (Color) obj1;
                        buf.append("\n" + "\tcolor: #" + getAlt(color1) + ';');
                    }
                }
                //get fontFaceValue
                eCSS = jrvr.getPropertyByName("FontFace");
                fontFaceValue = (String) eCSS.getObject();
                // The face name must be non-empty, since charAt(0) throws on an empty string.
                if(fontFaceValue.charAt(0)=='*')
                    isRSDSupportTrickyInst = true;
                else
                    isRSDSupportTrickyInst =false;
                nFaceInst = getBlockedInstName(fontFaceValue);
                if(eCSS != null){
                    if(!eCSS.isChangeByOther())
                        buf.append("\n" + "\tfont-family: "
                            + getBackground(fontFaceValue) + ';');
                }
                // get bold
                eCSS = jrvr.getPropertyByName("Bold");
                if (eCSS != null) {
                    if(!eCSS.isChangeByOther()){
                         obj1 = eCSS.getObject();
                       // A face name starting with '*' takes bold from bit 1 of nFaceInst and
                       // ignores the Bold property. Italic below uses bit 2 the same way.
                       if(isRSDSupportTrickyInst){// font name with * prefix: style taken from the face instance
                           if((nFaceInst&1) == 1)
                                    buf.append("\n" +"\tfont-weight: bold;");
                        }else{ // normal situation
                            if (((Boolean)obj1).booleanValue())
                                  buf.append("\n" +"\tfont-weight: bold;");
                        }
                    }
                }
                // get italic
                eCSS = jrvr.getPropertyByName("Italic");
                if (eCSS != null) {
                    if(!eCSS.isChangeByOther()){
                         obj1 = eCSS.getObject();
                       if(isRSDSupportTrickyInst){
                            if((nFaceInst&2) == 2)
                                     buf.append("\n" + "\tfont-style: italic;");
                        }
                       else{
                            if ( ( (Boolean)obj1).booleanValue() == true)
                                buf.append("\n" + "\tfont-style: italic;");
                        }
                    }
                }
                // get font size
                eCSS = jrvr.getPropertyByName("FontSize");
                if (eCSS != null) {
                    if(!eCSS.isChangeByOther())
                        buf.append("\n" + "\tfont-size: "
                            + getBottomAttachPosY(((Number) eCSS.getObject()).intValue())
                            + "px;");
                }
                // get strikeout/underline
                boolean strikeOut = false;
                boolean underLine = false;
                eCSS = jrvr.getPropertyByName("StrikeOut");
                if (eCSS != null) {
                    if(!eCSS.isChangeByOther())
                        strikeOut = ( (Boolean) eCSS.getObject()).booleanValue();
                }
                eCSS = jrvr.getPropertyByName("Underline");
                if (eCSS != null) {
                    if(!eCSS.isChangeByOther())
                        underLine = ( (Boolean) eCSS.getObject()).booleanValue();
                }

                // Both flags together give "text-decoration: line-through underline;". When
                // neither flag is set, decoration is explicitly turned off.
                if (strikeOut == false && underLine == false) {
                    buf.append("\n" + "\ttext-decoration:none;");
                }
                else {
                    buf.append("\n" + "\ttext-decoration:" +
                        (strikeOut ? " line-through" : "") +
                        (underLine ? " underline" : "") +
                        ';');
                }

                // horizontal alignment
                eCSS = jrvr
                    .getPropertyByName("HorizontalAlignment");
                if (eCSS != null && !eCSS.isChangeByOther()) {
                    obj1 = eCSS.getObject();
                    int x = ( (Number) obj1).intValue();
                    if (x > 0 && x < DEFAULT_SHADOW_WIDTH.length) {
                        buf.append("\n" + "\ttext-align: " +
                            DEFAULT_SHADOW_WIDTH[x] + ';');

                    }
                }

                eCSS = jrvr
                    .getPropertyByName("VerticalAlignment");
                if (eCSS != null && !eCSS.isChangeByOther()) {
                    obj1 = eCSS.getObject();
                    int y = ( (Number) obj1).intValue();
                    if (y > 0 && y < ENGLISH.length) {
                        buf.append("\n" + "\tvertical-align: " + ENGLISH[y] + ';');
                    }
                }

            }
            else if (objType == 524291 ||
                     objType == 262183) {
                boolean number0 = false;
                boolean number1 = false;
                int fontSize0 = 12;

                // Runs before any property of this branch is read. It is skipped when converting
                // to pixels.
                if (objType == 524291 && !convertUnitToPixel )
                     ( (JetRptParaTextSegment) jrvr).getStyles(true);

                String fontName   = getBackground((String)jrvr.getPropertyByName("FontFace").getObject());
                if(fontName.charAt(0)=='*')
                    isRSDSupportTrickyInst = true;
                else
                    isRSDSupportTrickyInst =false;
                nFaceInst = getBlockedInstName(fontName);

                // FontSize, Bold and Italic must all exist for these two types. Only type 524291
                // also reads StrikeOut and Underline, so type 262183 never gets a text decoration.
                fontSize0 = ( (Number) jrvr.getPropertyByName("FontSize").getObject()).intValue();

                boolean number6 = ( (Boolean) jrvr
                                   .getPropertyByName("Bold")
                                   .getObject()).booleanValue();
                boolean number7 = ( (Boolean) jrvr
                                   .getPropertyByName("Italic")
                                   .getObject()).booleanValue();
                if (objType == 524291) {
                    number0 = ( (Boolean) jrvr.getPropertyByName("StrikeOut").getObject()).booleanValue();
                    number1 = ( (Boolean) jrvr
                               .getPropertyByName("Underline")
                               .getObject()).booleanValue();
                }
               // font set
                color1 = (Color) jrvr.getPropertyByName("Foreground").getObject();
                if (color1 != null) {
                    buf.append("\n" + "\tcolor: #" + getAlt(color1) +
                        ';');
                }
                if(fontName!= null)
                    buf.append("\n" + "\tfont-family: " + fontName +
                               ';');
                if(isRSDSupportTrickyInst){
                    if((nFaceInst&1)==1)
                      buf.append("\n" +"\tfont-weight: bold;");
                }
                else{
                    if (number6 == true)
                        buf.append("\n" +"\tfont-weight: bold;");
                }

                if(isRSDSupportTrickyInst){
                    if((nFaceInst&2)==2)
                      buf.append("\n" +"\tfont-style: italic;");
                }
                else{
                    if (number7 == true)
                        buf.append("\n" + "\tfont-style: italic;");
                }

                buf.append("\n" + "\tfont-size: " + getBottomAttachPosY(fontSize0) + "px;");

                if ( ( (boolean) number0) == true)
                    buf.append("\n" + "\ttext-decoration: line-through;");
                if ( ( (boolean) number1) == true)
                    if (number0) {
                        buf.append("\n" + "\tunderline;");
                    }
                    else {
                        buf.append("\n" + "\ttext-decoration: underline;");
                    }
            }
        }
        else {
            // Type 22 takes its width and color from LineWidth and LineColor, and every other type
            // here from BorderWidth and BorderColor.
            int width = 0;
            int style = 0;
            int style1 = 0;
            String lineColorDef = null;
            if (objType == 22) {
                eCSS = jrvr
                    .getPropertyByName("LineWidth");
                if (eCSS != null) {
                    width = getBottomAttachPosY(((Number) eCSS.getObject()).intValue());
                }
                eCSS = jrvr
                    .getPropertyByName("LineColor");
                if (eCSS != null && eCSS.getObject() instanceof Color) {
                    lineColorDef = getAlt( (Color) jrvr.getPropertyByName("LineColor").getObject());
                }
            }
            else {
                eCSS = jrvr
                    .getPropertyByName("BorderWidth");
                if (eCSS != null) {
                    width = getBottomAttachPosY(((Number) eCSS.getObject()).intValue());
                }
                eCSS = jrvr
                    .getPropertyByName("BorderColor");
                if (eCSS != null && eCSS.getObject() instanceof Color) {
                    lineColorDef = getAlt( (Color) jrvr.getPropertyByName("BorderColor").getObject());
                }
            }

            //bg
            if (objType == 22 ||
                objType == 23) {
                buf.append("\n" +"\tcursor: default;");
                // Zero font size and line height keep the box from growing to fit a text line, so
                // it keeps the height of the line or shape.
                buf.append("\n" +"\tfont-size: 0px;")
                    .append("\n" +"\tline-height: 0px;");

                String styleDef = WHITE[0];
                eCSS = null;
                if (objType == 22) {
                    eCSS = jrvr.getPropertyByName("LineStyle");
                    // LineStyle must exist for type 22, and BorderStyle for type 23.
                    style1 = ( (Number) eCSS.getObject()).intValue();
                    styleDef = WHITE[style1];
                }
                else if (objType == 23) {
                    eCSS = jrvr.getPropertyByName("BorderStyle");
                    style = ( (Number) eCSS.getObject()).intValue();
                    styleDef = WHITE[style];
                }
                // Nothing is drawn when the width is zero or the style is 0 ("none").
                if (width > 0 &&
                    styleDef.equals(WHITE[0]) ==
                    false) {
                    if (objType == 22) {
                        // A result of 1 draws only the left edge, 2 draws only the top edge, and
                        // anything else sets all edges to 0px.
                        int vertType = getBorderWidth(jrvr);
                        if (vertType == 1) {
                            buf.append("\n" +
                                       "\tborder-width: " +
                                       "0px 0px 0px " +
                                       width + "px;");
                        }
                        else if (vertType == 2) {
                            buf.append("\n" +
                                       "\tborder-width: " +
                                       width + "px" +
                                       " 0px 0px 0px;");
                        }
                        else {
                            buf.append("\n" +"\tborder-width: 0px;");
                        }

                        buf.append("\n" +"\tborder-style: " +
                                   styleDef + ';' +
                                   ( (lineColorDef == null) ? "" :
                                    ("\n" + "\tborder-color" + ':' + " #" +
                                     lineColorDef)) + ';');

                    }
                    else {
                        buf.append("\n" +"\tborder: " +
                                   width + "px " +
                                   styleDef +
                                   ( (lineColorDef == null) ? "" :
                                     (" #" + lineColorDef)) +
                                   ';');
                    }
                }
                if (objType == 23) {
                    eCSS = jrvr.getPropertyByName("Background");
                    if (eCSS != null && eCSS.getObject() instanceof Color) {
                        color1 = (Color) eCSS.getObject();
                        String colorInfo = getAlt(color1);

                        buf
                            .append("\n" + "\tbackground-color: #" + colorInfo + ';');
                    }
                    // z-index -1 places type 23 boxes behind content drawn at the default level.
                    buf
                        .append("\n" +"\tz-index: -1;");
                }

            }
            else if (objType == 4096) {
                // Type 4096 reads the lowercase "fontSize" property, and that font size is its
                // only rule.
                if (jrvr.getPropertyByName("fontSize") != null) {
                    int fontSize1 = ( (Number) jrvr.getPropertyByName("fontSize").getObject()).intValue();
                    buf.append("\n" + "\tfont-size: " + getBottomAttachPosY(fontSize1) + "px;");
                }
            }
            else {
                int lineStyle1 = 0;

                if (width > 0) {
                    // get left line style
                    obj1 = jrvr.getPropertyByName("LeftLine");
                    // In this branch a missing side property simply skips that side.
                    if (obj1 != null) {
                        obj1 = ( (Propertiable) obj1).
                            getObject();
                        lineStyle1 = ( (Number) obj1).intValue();
                        if (lineStyle1 != 0)
                            buf.append("\n" + "\tborder-left: " +
                                       width + "px " +
                                       WHITE[lineStyle1] + ( (lineColorDef == null) ? "" : (" #" + lineColorDef)) + ';');
                    }

                    // get right line style
                    obj1 = jrvr.getPropertyByName("RightLine");
                    if (obj1 != null) {
                        obj1 = ( (Propertiable) obj1).getObject();
                        lineStyle1 = ( (Number) obj1).intValue();
                        if (lineStyle1 != 0)
                            buf.append("\n" + "\tborder-right: " +
                                       width + "px " +
                                       WHITE[lineStyle1] + ( (lineColorDef == null) ? "" : (" #" + lineColorDef)) + ';');
                    }

                    obj1 = jrvr.getPropertyByName("TopLine");
                    if (obj1 != null) {
                        obj1 = ( (Propertiable) obj1).getObject();
                        lineStyle1 = ( (Number) obj1).intValue();
                        if (lineStyle1 != 0)
                            buf.append("\n" + "\tborder-top: " +
                                       width + "px " +
                                       WHITE[lineStyle1] + ( (lineColorDef == null) ? "" : (" #" + lineColorDef)) + ';');
                    }

                    obj1 = jrvr.getPropertyByName("BottomLine");
                    if (obj1 != null) {
                        obj1 = ( (Propertiable) obj1).getObject();
                        lineStyle1 = ( (Number) obj1).intValue();
                        if (lineStyle1 != 0)
                            buf.append("\n" + "\tborder-bottom: " +
                                       width + "px " +
                                       WHITE[lineStyle1] + ( (lineColorDef == null) ? "" : (" #" + lineColorDef)) + ';');
                    }
                }

                //special situation: a bottom line drawn when the template has no bottom border
                if ((objType & 0x200) == 0x200 && ( ( (Number) jrvr.getPropertyByName("BottomLine").getObject()).intValue() == 0 || width <= 0)) {
                    obj1 = jrvr.getPropertyByName("ShowBottomLine");
                    if (obj1 != null && ( (Boolean) ( (Propertiable) obj1).getObject()).booleanValue()) {
                        buf.append("\n" + "\tborder-bottom: " +
                                   ((canConvertToRC/100==0)?1:(canConvertToRC/100)) +
                                   "px solid #000000;");
                    }
                }

                //background color
                eCSS = jrvr
                    .getPropertyByName("Background");
                if (eCSS != null && eCSS.getObject() instanceof Color) {
                    color1 = (Color) eCSS.getObject();
                    String colorInfo = getAlt(color1);
                    if (colorInfo != null) {
                        buf
                            .append("\n" + "\tbackground-color: #" + colorInfo + ';');

                    }
                }
                //bg end

            }
        }
        return buf.append("\n" +"}" + "\n").toString();
    }

    /**
     * Checks whether the template's object type takes the full style treatment
     * (background, borders and font).
     *
     * @param jrvr - template to be checked.
     * @return true - if the template's type is one of those types, false otherwise.
     */


    boolean getAllAvailableBLColNamesForRsd(DSTemplatible jrvr) {
        boolean flag = false;
        int objType = jrvr.getObjectType();

        // Bit 0x100 covers a whole group of types, tested as a flag rather than an exact value.
        if (objType == 46
            || objType == 47
            || objType == 262178
            || (objType == 524291)
            || ((objType & 0x100) == 0x100)
            || objType == 262179
            || objType == 262180
            || objType == 262181
            || objType == 34
            || objType == 262177
            || objType == 45
            || objType == 262183
            ) {
            flag = true;
        }

        return flag;
    }

    // color as six hex digits (rrggbb), or null for no color
    String getAlt(Color color) throws JDException {
        String info = null;
        if (color != null) {
            // Relies on the hex string having all eight ARGB digits so that dropping the first two
            // leaves rrggbb. For example, opaque red 0xFFFF0000 gives "ffff0000" and then
            // "ff0000". An alpha below 0x10 would yield fewer digits and shift the result.
            info = Integer.toHexString(color.getRGB()).substring(2);
        }
        return info;
    }

    // CSS font-family value for a font face, cached per face name
    synchronized String getBackground(String fontName) throws JDException {
        // Lookup order is the shared static table first, then this instance's cache, and only then
        // font resolution.
        String value = (String) YELLOW.get(fontName);
        if (notEmpty(value) == false)
            value = (String) after_search_action.get(fontName);

        if (notEmpty(value) == false) {
            // The size 16 is used only to resolve the face, and no size is kept in the result.
            Font font = FontSets.getFont(fontName, Font.PLAIN, 16);
            String mapFontName;
            if (font instanceof JFont) {
                mapFontName = ( (JFont) font).getMapFontName();
                if (notEmpty(mapFontName) == false){
                    mapFontName=fontName;
                }
            }
            else {
                mapFontName = font.getFontName(Locale.ENGLISH);
            }
            // A leading '*' is stripped and the name is wrapped in single quotes. For example,
            // "*Arial" with no mapped name becomes "'Arial'".
            if(mapFontName.charAt(0)=='*')
              mapFontName = mapFontName.substring(1);
            value = "'" + mapFontName+ '\'';
            // Cached under the face name as given, so later calls for it skip font resolution.
            after_search_action.put(fontName, value);
        }

        return value;
    }

    private static long get=0L;

    private static boolean formatP=false;

    private  Communicator formatS=null;

}
