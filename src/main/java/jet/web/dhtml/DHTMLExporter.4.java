package jet.web.dhtml;
import com.jinfonet.util.JDLog;

import guitools.PainterConstants;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import jet.JDException;
import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;
import jet.datastream.Communicator;
import jet.datastream.DSBody;
import jet.datastream.DSField;
import jet.datastream.DSParagraph;
import jet.datastream.DSParagraphText;
import jet.datastream.DSParameterField;
import jet.datastream.DSSection;
import jet.datastream.DSTemplatible;
import jet.datastream.DSTextBox;
import jet.datastream.JRObjectResult;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptField;
import jet.util.Propertiable;

/**
 * This class writes report result objects as nested, absolutely placed div elements. Indentation
 * depth, z-index and border widths are instance state that carries over between calls.
 */
public class DHTMLExporter
{

    void beSummary(DSParagraphText paragraphText, PrintWriter writer, int offset)
        throws JDException
    {
        // Only the object equal to currentBlockIndex becomes the target, and only while elements
        // is set.
        boolean isTarget = elements && paragraphText == currentBlockIndex;
        boolean isEncoded = encode && currentTimeMillis.contains(paragraphText);
        String text = "";
        // The target always gets the fixed id jro__target.
        String id = isTarget ? "jro__target" : fid(text);
        String name = "";
        String objType = "paragraphtext";
        String dsid = getBottomAttachPosX(paragraphText);
        int left = getBottomAttachPosY(getX(paragraphText, offset));
        int top = getBottomAttachPosY(getY(paragraphText, offset));
        int width = getBottomAttachPosY(formatP(paragraphText, offset));
        int height = getBottomAttachPosY(formatS(paragraphText, offset));
        String styleClass = "";
        String css = style(paragraphText);
        // styleClass is always empty here, so the class always comes from getBottomAttachIndex.
        if(!notEmpty(styleClass))
            styleClass = getBottomAttachIndex(paragraphText);
        StringBuffer buffer = new StringBuffer(128);
        // blColumnName is the nesting depth used for indentation. Every increment here needs a
        // matching decrement before the closing tag, as at lines 108 and 110, or all later output
        // is indented wrongly.
        indent(buffer, blColumnName++);
        css = (new StringBuffer()).append(css).append(" z-index:").append(exists).append("; ").toString();
        buffer.append("<div noWrap id=\"").append(id).append("\" name=\"").append(name).append("\" class=\"").append(styleClass).append("\" objtype=\"").append(objType).append("\"").append(formatP("componentType", String.valueOf(paragraphText.getObjectType()))).append("dsid=\"").append(dsid).append("\"").append(formatP("style", (new StringBuffer()).append(css).append(formatS(left, top, width, height)).toString()));

        buffer.append(">");
        text = "";
        // The parent must be a DSParagraph, and its alignment decides whether words are placed one
        // by one.
        Number alignment = (Number)((DSParagraph)(Object)paragraphText.getParent()).getPropertyByName("HorizontalAlignment").getObject();
        // Justified text: each word is placed at its own position
        if(alignment.intValue() == 6)
        {
            int wordCount = paragraphText.getWords().size();
            if(wordCount > 0)
            {
                Vector words = paragraphText.getWords();
                int[] wordsPosition = paragraphText.getWordsPosition();
                for(int index = 0; index < wordCount; index++)
                {
                    // Each word becomes an absolutely placed span at its own converted x offset
                    // inside the inner div.
                    int wordX = getBottomAttachPosY(wordsPosition[index]);
                    text = (new StringBuffer()).append(text).append("<span style=\"overflow:visible; position:absolute; border-width:0px;").append(formatS(wordX, 0, -1, -1)).append("\">").toString();
                    text = (new StringBuffer()).append(text).append(getColumnSpan((String)words.elementAt(index))).toString();
                    text = (new StringBuffer()).append(text).append("</span>").toString();
                }

            } else
            {
                // Justified text with no word list falls back to the whole text.
                text = getColumnSpan(paragraphText.getText());
            }
        } else
        {
            text = getColumnSpan(paragraphText.getText());
        }
        int textX = getBottomAttachPosY(paragraphText.getTextX());
        int textY = getBottomAttachPosY(paragraphText.getTextY());
        // Superscript and subscript text is shrunk to two thirds of FontSize using integer
        // division, so 12 becomes 8 and 10 becomes 6.
        boolean superSubScript = ((Number)paragraphText.getPropertyByName("SupersubScript").getObject()).intValue() != 0;
        int fontSize = 0;
        if(superSubScript)
        {
            fontSize = getBottomAttachPosY((((Number)paragraphText.getPropertyByName("FontSize").getObject()).intValue() * 2) / 3);
        }
        indent(buffer, blColumnName++);
        String highlight = "";
        // Target highlighting takes priority over encoded highlighting.
        if(isTarget)
            highlight = (new StringBuffer()).append(highlight).append(" background-color :Highlight; color :HighlightText;").toString();
        else
        if(isEncoded)
            highlight = (new StringBuffer()).append(highlight).append(" background-color : #").append(getAlt(Color.yellow)).append("; color : #").append(getAlt(Color.yellow)).append("; ").toString();
        // The inner div keeps the outer box's width and height but is placed at the text origin.
        buffer.append("<div noWrap").append(formatP("style", (new StringBuffer()).append(superSubScript ? (new StringBuffer()).append("font-size:").append(String.valueOf(fontSize)).append(";").toString() : "").append(" position: absolute; ").append(formatS(textX, textY, width, height)).append(highlight).toString())).append(">");
        indent(buffer, blColumnName);
        buffer.append(text);
        indent(buffer, --blColumnName);
        buffer.append("</div>");
        indent(buffer, --blColumnName);
        buffer.append("</div>");
        // All markup is built in one buffer and written with a single print.
        writer.print(buffer.toString());
    }

    void bgRect(DSTextBox textBox, PrintWriter writer, int offset)
        throws JDException
    {
        StringBuffer buffer = new StringBuffer(512);
        String dsid = getBottomAttachPosX(textBox);
        String objType = "textbox";
        int left = getBottomAttachPosY(getX(textBox, offset));
        int top = getBottomAttachPosY(getY(textBox, offset));
        int width = getBottomAttachPosY(formatP(textBox, offset));
        int height = getBottomAttachPosY(formatS(textBox, offset));
        indent(buffer, blColumnName++);
        String styleClass = getBottomAttachIndex(textBox);
        String css = style(textBox);
        css = (new StringBuffer()).append(css).append(" z-index:").append(exists).append("; ").toString();
        buffer.append("<div class=\"").append(styleClass).append("\" id=\"").append(fid("")).append("\" objtype=\"").append(objType).append("\"").append(formatP("componentType", String.valueOf(textBox.getObjectType()))).append("dsid=\"").append(dsid).append("\"").append(formatP("style", (new StringBuffer()).append(css).append(formatS(left, top, width, height)).toString()));
        buffer.append(">");
        // The opening tag is written before the children so their divs nest inside it.
        writer.print(buffer.toString());
        Vector children = textBox.getChildren();
        JRObjectResult child = null;
        for(int index = 0; index < children.size(); index++)
        {
            JRObjectResult result = (JRObjectResult)children.elementAt(index);
            child = getRealObject(result);
            // Later children get lower z-index values. With three children the values are 3, 2 and
            // 1, so the first child paints on top. The box's own z-index at line 128 uses the
            // value left from before this loop.
            exists = children.size() - index;
            DEFAULT_SHADOW_WIDTH(child, writer, 0);
        }

        StringBuffer closing = new StringBuffer(128);
        // This matches the depth increase at line 125.
        indent(closing, --blColumnName);
        closing.append("</div>");
        writer.print(closing.toString());
    }

    void blColumnName(DSField field, PrintWriter writer)
        throws JDException
    {
        int x = getX(field, 0);
        int y = getY(field, 0);
        black(field, writer, x, y);
    }

    void black(DSField field, PrintWriter writer, int x, int y)
        throws JDException
    {
        booleanValue(field, writer, x, y, 0);
    }

    void booleanValue(DSField field, PrintWriter writer, int x, int y, int mode)
        throws JDException
    {
        buildActionList(field, writer, x, y, mode, 0);
    }

    void buildActionList(DSField field, PrintWriter writer, int x, int y, int mode, int shift)
        throws JDException
    {
        // The arguments are checked before any output, so an invalid call writes nothing.
        if(field == null)
        {
            if(JDLog.isError(2))
                JDLog.error(2, 2910241);
            throw new JDException(910003);
        }
        if(writer == null)
        {
            if(JDLog.isError(2))
                JDLog.error(2, 2910240);
            throw new JDException(910002);
        }
        // A field with a form index is skipped unless convertUnitToPixel or ds is set.
        if(!convertUnitToPixel && field.getFormIndex() != -1 && !ds)
            return;
        try
        {
            String renderName = null;
            boolean isTarget = elements && field == currentBlockIndex;
            boolean isEncoded = encode && currentTimeMillis.contains(field);
            Propertiable renderTypeProperty = field.getPropertyByName("renderType");
            String id = field.getPropertyByName("id") == null ? "" : (String)field.getPropertyByName("id").getObject();
            String styleClass = getBottomAttachIndex(field);
            boolean shadow = ((Boolean)field.getPropertyByName("Shadow").getObject()).booleanValue();
            // The shift moves the left edge right and is taken off the width again at line 481, so
            // the right edge stays put. For example, x mapping to 50, width 100 and shift 10 give
            // left 60 and width 90, still ending at 150.
            int left = getBottomAttachPosY(x) + shift;
            int top = getBottomAttachPosY(y);
            // With a shadow, the box is made smaller by the shadow width. The shadow drawn at line
            // 509 uses the full field size, so box and shadow together fill the field's bounds.
            int width = getBottomAttachPosY(field.getWidth() - (shadow ? PainterConstants.DEFAULT_SHADOW_WIDTH : 0));
            int height = getBottomAttachPosY(field.getHeight() - (shadow ? PainterConstants.DEFAULT_SHADOW_WIDTH : 0));
            String css = style(field);
            DSTemplatible template = field.getTemplate();
            Hashtable properties = template.getProperties();
            boolean hasStyleClass = false;
            int renderType;
            // A field without a renderType property is rendered as text (type 0).
            if(renderTypeProperty == null)
                renderType = 0;
            else
                renderType = ((Integer)renderTypeProperty.getObject()).intValue();
            // These types take their look from a style class. The rest (4, 5 and 11 to 13) get
            // inline absolute positioning at line 445 instead.
            if(renderType == 0 || renderType == 2 || renderType == 3 || renderType == 10 || renderType == 6 || renderType == 7 || renderType == 9 || renderType == 8 || renderType == 1)
                hasStyleClass = true;
            int borderWidth = 0;
            getCrosstabLevelComponentBySubObject();
            // Border handling applies only when the template defines BorderWidth.
            if(properties.get("BorderWidth") != null)
                borderWidth = getBottomAttachPosY(((Number)template.getPropertyByName("BorderWidth").getObject()).intValue());
            // Each side with a line stores the border width in elementAt, in the order top, left,
            // bottom and right. It also shrinks the box only when fillRect is false and the field
            // uses a style class. Width 2 on all four sides takes 4 off both width and height.
            if(borderWidth > 0)
            {
                if(((Number)template.getPropertyByName("TopLine").getObject()).intValue() != 0)
                {
                    if(!fillRect && hasStyleClass)
                        height -= borderWidth;
                    elementAt[0] = borderWidth;
                } else
                {
                    elementAt[0] = 0;
                }
                if(((Number)template.getPropertyByName("LeftLine").getObject()).intValue() != 0)
                {
                    if(!fillRect && hasStyleClass)
                        width -= borderWidth;
                    elementAt[1] = borderWidth;
                } else
                {
                    elementAt[1] = 0;
                }
                if(((Number)template.getPropertyByName("BottomLine").getObject()).intValue() != 0)
                {
                    if(!fillRect && hasStyleClass)
                        height -= borderWidth;
                    elementAt[2] = borderWidth;
                } else
                {
                    elementAt[2] = 0;
                }
                if(((Number)template.getPropertyByName("RightLine").getObject()).intValue() != 0)
                {
                    if(!fillRect && hasStyleClass)
                        width -= borderWidth;
                    elementAt[3] = borderWidth;
                } else
                {
                    elementAt[3] = 0;
                }
            }
            String content = null;
            switch(renderType)
            {
            case 0: // '\0'
                renderName = "render_text";
                content = buildDynamicSrc(field, x, y);
                break;

            case 1: // '\001'
                renderName = "render_rank";
                content = canConvertToChart(field);
                break;

            case 2: // '\002'
                renderName = "render_barcode";
                content = clearRect(field);
                break;

            case 3: // '\003'
                renderName = "render_image";
                content = clear(field);
                break;

            case 4: // '\004'
                renderName = "render_textfield";
                content = canConvertToCrosstab(field);
                break;

            case 5: // '\005'
                renderName = "render_textarea";
                content = canConvertToRC(field);
                break;

            case 6: // '\006'
                renderName = "render_checkbox";
                content = cellId(field);
                break;

            case 7: // '\007'
                renderName = "render_radio";
                content = charAt(field);
                break;

            case 8: // '\b'
                renderName = "render_list";
                // Lists and dropdowns are built only for parameter fields, and any other field
                // gets empty content.
                if(field instanceof DSParameterField)
                    content = convertUnitToPixel((DSParameterField)field, 8);
                else
                    content = "";
                break;

            case 9: // '\t'
                renderName = "render_dropdownlist";
                if(field instanceof DSParameterField)
                    content = convertUnitToPixel((DSParameterField)field, 9);
                else
                    content = "";
                break;

            case 10: // '\n'
                renderName = "render_imagebutton";
                content = checkCanFilterClear(field);
                break;

            case 11: // '\013'
                renderName = "render_button";
                content = close(field);
                break;

            case 12: // '\f'
                renderName = "render_submit";
                content = contains(field);
                break;

            case 13: // '\r'
                renderName = "render_reset";
                content = convertInchToPixel(field);
                break;

            case 14: // '\016'
                renderName = "render_hiddenfield";
                content = convertInchToPt(field);
                break;

            default:
                // renderName stays null for an unknown type.
                content = "Nonsupport Render Type";
                break;
            }
            // Hidden fields are written without a surrounding div
            if(renderType == 14)
            {
                // The return comes before the depth is raised at line 346, so the indentation
                // count stays balanced for hidden fields.
                writer.print(content);
                return;
            }
            indent(writer, blColumnName++);
            writer.print("<div noWrap");
            writer.print((new StringBuffer()).append(getBounds(field)).append(formatP("objtype", renderName)).append(formatP("componentType", String.valueOf(256))).toString());
            String instName = field.getTemplate().getInstName();
            // Resize, move and PROPS markup is written only when convertUnitToInch is set and both
            // convertUnitToPixel and createGraphics are off.
            if(convertUnitToInch && !convertUnitToPixel && !createGraphics)
            {
                DHTMLRptSet rptSet = DHTMLService.getInstance().getDHTMLRptSet(abs, add);
                int componentCode = 15;
                // In mode 1, crosstab cells get a component code and a depth. Codes are 8 for an x
                // header, 9 for any other header, 7 for an aggregate and 10 for a label. Depth
                // stays -1 when the template is none of these, and the code stays 15.
                if(mode == 1)
                {
                    int depth = -1;
                    if(field.getTemplate() instanceof JetRptCTHdDBField)
                    {
                        JetRptCTHdDBField headerField = (JetRptCTHdDBField)field.getTemplate();
                        depth = headerField.getDepth(null);
                        if(headerField.isXheader.get())
                        {
                            writer.print(" RSZY=TRUE");
                            componentCode = 8;
                        } else
                        {
                            writer.print(" RSZX=TRUE");
                            componentCode = 9;
                        }
                        writer.print(" RSZ=TRUE");
                        writer.print(" inst_name=\"");
                        writer.print(instName);
                        writer.print("\"");
                        writer.print(" colname=\"");
                        // The header's own blColumnName is used when it is set and non-empty,
                        // otherwise the column name.
                        writer.print((headerField.blColumnName.get() == null) || headerField.blColumnName.get().equals("") ? headerField.getColumnName(null) : headerField.blColumnName.get());
                        writer.print("\" ");
                    } else
                    if(field.getTemplate() instanceof JetRptCTAggField)
                    {
                        JetRptCTAggField aggField = (JetRptCTAggField)field.getTemplate();
                        depth = aggField.index.get();
                        componentCode = 7;
                        writer.print(" RSZ=TRUE");
                        writer.print(" RSZY=TRUE");
                        writer.print(" RSZX=TRUE");
                        writer.print(" colname=\"");
                        writer.print(aggField.getAggInfo().getRelativeField(null));
                        writer.print("\" ");
                    } else
                    if(field.getTemplate() instanceof JetRptCTHdLabelField)
                    {
                        JetRptCTHdLabelField labelField = (JetRptCTHdLabelField)field.getTemplate();
                        depth = labelField.getDepth(null);
                        componentCode = 10;
                        writer.print(" RSZ=TRUE");
                        if(((JetRptCTCrossTab)((JetRptField)field.getTemplate()).getParent()).verticalLayout.get())
                            writer.print(" RSZX=TRUE");
                        else
                            writer.print(" RSZY=TRUE");
                        writer.print(" inst_name=\"");
                        writer.print(instName);
                        writer.print("\" ");
                    }
                    writer.print(" CO=[");
                    writer.print(componentCode);
                    writer.print(",");
                    writer.print(depth);
                    writer.print("]");
                    // The width written here is the value before line 481 subtracts the shift.
                    if(shift != 0)
                        writer.print((new StringBuffer()).append(" sw=").append(width).toString());
                } else
                {
                    // Outside mode 1, the resize markers depend on the feature_resize switch of
                    // the report set chosen by abs and add.
                    boolean resizable = rptSet.isFeatureEnabled("feature_resize");
                    JetProperty fontSizeProperty = ((JetRptField)field.getTemplate()).nameToProperty("FontSize");
                    // The FontSize unit string is parsed as a double, cut to an int, then
                    // converted to inches and on to points.
                    String fontSize = String.valueOf(DHTMLUtil.convertInchToPt(Unit.convertUnitToInch(((Integer)new Integer(new Double(((JetUnitNumber)(Object)fontSizeProperty).toUnitString()).intValue())).intValue())));
                    if(resizable)
                    {
                        writer.print(" RSZ=TRUE");
                        writer.print(" RSZY=TRUE");
                        writer.print(" RSZX=TRUE");
                    }
                    writer.print(" CO=[");
                    writer.print(componentCode);
                    writer.print("]");
                    // The PROPS order is face, size, bold, italic, underline and alignment. Object
                    // type 257 adds a trailing 1.
                    writer.print(" PROPS=['");
                    writer.print((new StringBuffer()).append(getColumnSpan(field.getPropertyByName("FontFace").getObject().toString())).append("','").toString());
                    writer.print((new StringBuffer()).append(fontSize).append("','").toString());
                    writer.print((new StringBuffer()).append(field.getPropertyByName("Bold")).append("','").toString());
                    writer.print((new StringBuffer()).append(field.getPropertyByName("Italic")).append("','").toString());
                    writer.print((new StringBuffer()).append(field.getPropertyByName("Underline")).append("','").toString());
                    writer.print((new StringBuffer()).append(field.getPropertyByName("HorizontalAlignment")).append("'").toString());
                    if(field.getObjectType() == 257)
                        writer.print(",1");
                    writer.print("]");
                }
                // Move is offered only when the feature is on and the template's position is 2.
                if(rptSet.isFeatureEnabled("feature_move") && ((JRObjectTemplate)field.getTemplate()).position.intValue() == 2)
                    writer.print(" CANMOVE=\"TRUE\"");
            }
            writer.print(" inst_name=\"");
            writer.print(instName);
            writer.print("\"");
            // Without a class, the inline style must supply the positioning that the class would
            // otherwise give.
            if(hasStyleClass)
                writer.print(formatP("class", styleClass));
            else
                css = (new StringBuffer()).append(css).append(" position: absolute; overflow: hidden; margin: 0px; padding: 0px; ").toString();
            String visibility = "";
            if(ds)
            {
                Enumeration enumeration = customeTarget.keys();
                JRObjectResult parent;
                // Walk up to the enclosing section or body
                for(parent = (JRObjectResult)(Object)field.getParent(); !(parent instanceof DSSection) && !(parent instanceof DSBody); parent = (JRObjectResult)(Object)parent.getParent());
                while(enumeration.hasMoreElements()) 
                {
                    Object entry[] = (Object[])customeTarget.get(enumeration.nextElement());
                    Hashtable sections = (Hashtable)entry[1];
                    if(sections.get(getBottomAttachPosX(parent)) == null)
                        continue;
                    SectionInfo sectionInfo = (SectionInfo)sections.get(getBottomAttachPosX(parent));
                    if(sectionInfo == null)
                        continue;
                    boolean visible = true;
                    // Type 515 depends only on the parent being shown, while types 518 and 519
                    // also need the section itself shown. Every other type stays visible.
                    if(sectionInfo.getType() == 515)
                        visible = sectionInfo.isShowParent();
                    else
                    if(sectionInfo.getType() == 519 || sectionInfo.getType() == 518)
                        visible = sectionInfo.isShow() && sectionInfo.isShowParent();
                    // The field moves by the section's offset from its original position. A
                    // section laid out at X 100 and now drawn at X 300 adds the converted 200 to
                    // left.
                    left += getBottomAttachPosY(sectionInfo.getCurX() - sectionInfo.getX());
                    top += getBottomAttachPosY(sectionInfo.getCurY() - sectionInfo.getY());
                    writer.print((new StringBuffer()).append(" pid=\"").append(sectionInfo.getDsid()).append("\"").toString());
                    visibility = (new StringBuffer()).append(" visibility:").append(visible ? "visible" : "hidden").append("; ").toString();
                    break;
                }
                css = (new StringBuffer()).append(css).append(visibility).toString();
            }
            if(isTarget)
                writer.print(" id=\"jro__target\" ");
            else
                writer.print((new StringBuffer()).append(" id=\"").append(id).append("\" ").toString());
            css = (new StringBuffer()).append(css).append(" z-index:").append(exists).append("; ").toString();
            writer.print((new StringBuffer()).append(formatP("style", (new StringBuffer()).append(css).append(formatS(left, top, width - shift, height)).toString())).append(">").toString());
            writer.print(content);
            // Filter and sort controls are left out when converting to pixels or rendering
            // graphics.
            if(!convertUnitToPixel && !createGraphics)
            {
                String actions = "";
                boolean filterable = false;
                Propertiable bindColumnProperty = field.getPropertyByName("BindColumn");
                Propertiable filterableProperty = field.getPropertyByName("Filterable");
                // Filtering needs a non-empty BindColumn and a true Filterable value. The column
                // name is upper-cased.
                if(filterableProperty != null && bindColumnProperty != null && !((String)bindColumnProperty.getObject()).equals(""))
                {
                    filterable = ((Boolean)filterableProperty.getObject()).booleanValue();
                    if(filterable)
                    {
                        String column = ((String)bindColumnProperty.getObject()).toUpperCase();
                        actions = (new StringBuffer()).append(actions).append(getClass(field, column, left, top, width, height)).toString();
                    }
                }
                Propertiable sortableProperty = field.getPropertyByName("Sortable");
                if(sortableProperty != null && bindColumnProperty != null && !((String)bindColumnProperty.getObject()).equals("") && ((Boolean)sortableProperty.getObject()).booleanValue())
                {
                    String column = ((String)bindColumnProperty.getObject()).toUpperCase();
                    // The sort control is told whether a filter control was written for the same
                    // field.
                    actions = (new StringBuffer()).append(actions).append(getChildren(field, column, width, height, filterable)).toString();
                }
                writer.print(actions);
            }
            indent(writer, --blColumnName);
            writer.print("</div>");
            // The shadow is written after the field's div closes, at the adjusted position and at
            // full size.
            if(shadow)
                fillColor(field, writer, left, top, getBottomAttachPosY(field.getWidth()), getBottomAttachPosY(field.getHeight()));
            return;
        }
        catch(Exception exception)
        {
            throw new JDException(exception);
        }
    }

    private Communicator formatS = null;

    /**
     * The entries line up with HorizontalAlignment values. Index 6 is "justify", the value
     * beSummary checks.
     */
    static final String DEFAULT_SHADOW_WIDTH[] = {
        "left", "", "right", "", "", "center", "justify"
    };
    private String abs = null;
    private String add = null;
    private Map beSummary;
    private Map bgRect;
    /**
     * This is the current indentation depth. Each opened div raises it and each closed div lowers
     * it.
     */
    private int blColumnName = 0;
    private boolean black = false;
    private Rectangle booleanValue;
    private Rectangle buildActionList;
    private int buildDynamicSrc = 96;
    private int canConvertToChart = 96;
    private int canConvertToCrosstab = 96;
    private int canConvertToRC = 100;
    private String cellId = "/dhtml?";
    private int charAt = 0;
    private String checkCanFilterClear = "dynamic";
    private String clear = null;
    private boolean clearRect = false;
    private StringBuffer close;
    private int contains = 1;
    private int convertInchToPixel = 1;
    private int convertInchToPt = 0;
    private boolean convertUnitToInch = false;
    private boolean convertUnitToPixel = false;
    private boolean createGraphics = false;
    private JRObjectResult currentBlockIndex;
    private Vector currentTimeMillis = null;
    private Hashtable customeTarget;
    private boolean ds;
    /**
     * Border widths per side, in the order top, left, bottom and right. It needs at least four
     * entries.
     */
    private int elementAt[];
    private boolean elements;
    private boolean encode = false;
    /**
     * This is the z-index written for the next element, and bgRect sets it for each child.
     */
    private int exists = 0;
    private String fid;
    private boolean fillColor = false;
    private boolean fillRect = true;
    private static boolean formatP;
    private static long get;

}
