package jet.web.dhtml;
import com.jinfonet.util.JDLog;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.JDException;
import jet.datastream.Communicator;
import jet.datastream.DSBody;
import jet.datastream.DSContainer;
import jet.datastream.DSField;
import jet.datastream.DSTable;
import jet.datastream.DSTableCell;
import jet.datastream.DSTableObject;
import jet.datastream.DSTableRow;
import jet.datastream.DSTabular;
import jet.datastream.DSTabularCell;
import jet.datastream.JRObjectResult;
import jet.report.JRObjectTemplate;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableHeader;
import jet.report.tabular.JetRptTabularCell;
import jet.util.Propertiable;

public class DHTMLExporter
{
    static final String[] DEFAULT_SHADOW_WIDTH = { "left", "", "right", "", "", "center", "justify" };
    static final String[] QOIV = { "default", "rect", "circle", "poly" };
    static final String[] URI_ORDER = { "TopLine", "LeftLine", "BottomLine", "RightLine" };
    static final String[] WHITE = { "none", "solid", "dashed", "dotted", "dotted", "double" };
    static final Hashtable YELLOW = new Hashtable();
    private String abs = null;
    private String add = null;
    private String addElement = null;
    private int blColumnName = 0;

    private Rectangle booleanValue;
    private boolean convertUnitToInch = false;
    private boolean convertUnitToPixel = false;
    private DHTMLWebAction equals = null;
    static final String[] equalsIgnoreCase;

    private int exists = 0;
    private String fid;
    private boolean fillColor = false;
    private boolean fillRect = true;
    private static boolean formatP;

    private Communicator formatS = null;

    /*
     * Writes a container, tables get their own handling.
     */
    private void QOIV(DSContainer aContainer, PrintWriter w, int yoff, int xo, int yo) throws JDException
    {
        int type = aContainer.getObjectType();
        switch (type)
        {
            // Only objects of type 16385 are treated as tables; all others go through the general
            // container writer.
            case 16385:
                URI_ORDER((DSTable) (Object) aContainer, w);
                break;
            default:
                equals(aContainer, w, yoff, xo, yo);
                break;
        }
    }

    /*
     * Writes a table with its children and, if shown, its border.
     */
    void URI_ORDER(DSTable table, PrintWriter w) throws JDException
    {
        Rectangle tableBounds = equalsIgnoreCase(table, w);
        Vector children = table.getChildren();
        if (children != null)
            exists(children, w, tableBounds, 0);

        // The border is drawn after the children, and only when bounds were returned and the
        // template shows a border.
        if (tableBounds != null && table != null && table.getTemplate().getShowBorder(table)) {
            StringBuffer sbBounds = new StringBuffer(256);
            indent(sbBounds, blColumnName);
            fillRect(sbBounds, tableBounds, Color.black, null);

            w.print(sbBounds);
        }
    }

    /*
     * Writes a body as a div holding all its children.
     */
    void WHITE(DSBody aBody, PrintWriter w, int pageIdx) throws JDException
    {
        // A null body or writer is logged at error level 2, when that level is enabled, and then
        // rejected with an exception before anything is written.
        if (aBody == null)
        {
            if (JDLog.isError(2))
            {
                JDLog.error(2, 2910238);
            }
            throw new JDException(910035);
        }
        if (w == null)
        {
            if (JDLog.isError(2))
            {
                JDLog.error(2, 2910239);
            }
            throw new JDException(910005);
        }
        int topLine = aBody.getStartYPos();
        int xPos = getBottomAttachPosY(getX(aBody, pageIdx));
        int yPos = getBottomAttachPosY(getY(aBody, pageIdx));
        int xSize = getBottomAttachPosY(formatP(aBody, pageIdx));
        int ySize = getBottomAttachPosY(formatS(aBody, pageIdx));
        String objType = "";
        String bodyStyle = style(aBody);
        if (!notEmpty(objType))
            objType = getBottomAttachIndex(aBody);

        // The depth is raised for the children and lowered again before the closing div.
        indent(w, blColumnName++);

        w.print("<div"
                + formatP("class", objType)
                + formatP("id", fid(aBody.getTemplate().getInstName()))
                + formatP("objtype", "dsbody")
                + formatP("componentType", String.valueOf(aBody.getObjectType()))
                + getBounds(aBody)
                + formatP("style", bodyStyle
                        + formatS(xPos, yPos, xSize, ySize)) + ">");

        Vector children = aBody.getChildren();
        JRObjectResult jr;
        for (int i = 0, n = children.size(); i < n; ++i)
        {
            // write all DSElement children
            exists = children.size() - i;
            jr = (JRObjectResult) children.elementAt(i);
            // Children are offset by the body's start Y position.
            DEFAULT_SHADOW_WIDTH(getRealObject(jr), w, topLine);
        }
        indent(w, --blColumnName);

        w.print("</div>");

    }

    /*
     * Writes a tabular as a div holding its cells, optionally followed by a border div.
     */
    void YELLOW(DSTabular aTabular, PrintWriter w, int pageIdx) throws JDException
    {
        // The same null checks as for a body, with their own codes, run before any output.
        if (aTabular == null)
        {
            if (JDLog.isError(2))
            {
                JDLog.error(2, 2910244);
            }
            throw new JDException(910024);
        }
        if (w == null)
        {
            if (JDLog.isError(2))
            {
                JDLog.error(2, 2910245);
            }
            throw new JDException(910033);
        }

        String tabularml = aTabular.getTemplate().getInstName();

        String objType = "tabular";
        String dsbindex = getBottomAttachPosX(aTabular);
        int xPos = getBottomAttachPosY(getX(aTabular, pageIdx));
        int yPos = getBottomAttachPosY(getY(aTabular, pageIdx));
        int xSize = getBottomAttachPosY(formatP(aTabular, pageIdx));
        int ySize = getBottomAttachPosY(formatS(aTabular, pageIdx));

        StringBuffer sb = new StringBuffer(512);
        String className = "";
        String tabularStyle = style(aTabular);
        if (!notEmpty(className))
            className = getBottomAttachIndex(aTabular);

        indent(sb, blColumnName++);
        // exists is the stacking value left by the caller's child loop, so a tabular drawn earlier
        // in its parent sits above later ones.
        tabularStyle = tabularStyle + " z-index:" + exists + "; ";
        sb.append("<div "
                + "inst_name" + " = \"" + tabularml + "\" ")
                .append("class=\"" + className + "\""
                + formatP("componentType", String.valueOf(aTabular.getObjectType()))
                + "objtype=\"" + objType
                + "\"" + " dsid=\"" + dsbindex + "\"")
                .append(formatP("style", tabularStyle
                        + (formatS(xPos, yPos, xSize, ySize))));

        // The resize and level attributes are written only when convertUnitToInch is set and
        // convertUnitToPixel is not. The same condition guards every editing attribute in this
        // class.
        if ((convertUnitToInch) && (convertUnitToPixel != true))
        {
            sb.append(" RSZ=\"TRUE\"" + " RSZX=\"TRUE\"" + " RSZY=\"TRUE\"" + " RSZB=\"TRUE\"");
            sb.append(" level=\"" + fid("componentDiv") + "\"");

            // Only position value 2 adds CANMOVE.
            if (((JRObjectTemplate) aTabular.getTemplate()).position.intValue() == 2)
            {
                sb.append(" CANMOVE=\"TRUE\"");
            }
        }
        sb.append(">");
        w.print(sb.toString());

        Vector children = aTabular.getChildren();
        JRObjectResult jr = null;
        for (int i = 0; i < children.size(); ++i)
        {

            // Every child of a tabular must be a tabular cell; any other result fails the cast
            // below.
            jr = (JRObjectResult) children.elementAt(i);

            //now writing the table content
            abs((DSTabularCell) getRealObject(jr), w, aTabular.getStartYPos());
        }
        indent(w, --blColumnName);
        // close the first div;
        w.print("</div>");
        // now to display the table border
        if (fillColor)
        {
            indent(w, blColumnName++);
            w.print("<div class=\"containerBorder\""
                    + formatP("style", "position:absolute; z-index:-101;"
                            + " border-top-width:1px; border-bottom-width:1px; border-left-width:1px; border-right-width:1px;"
                            + formatS(xPos - 1, yPos - 1, fillRect ? xSize + 2 : xSize,
                                    fillRect ? ySize + 2 : ySize)
                            + "overflow: hidden;") + ">");
            indent(w, --blColumnName);
            w.print("</div>");
        }
    }

    /*
     * Writes a tabular cell as a div holding its children, optionally followed by a border div.
     */
    void abs(DSTabularCell aCell, PrintWriter w, int yoff) throws JDException
    {
        if (JDLog.isAd())
        {
            JDLog.print("write tabular cell: " + aCell);
        }
        String objType = "tabularcell";
        String dsbindex = getBottomAttachPosX(aCell);

        int xPos = getBottomAttachPosY(getX(aCell, yoff));
        int yPos = getBottomAttachPosY(getY(aCell, yoff));
        int xSize = getBottomAttachPosY(formatP(aCell, yoff));
        int ySize = getBottomAttachPosY(formatS(aCell, yoff));

        StringBuffer sbCell = new StringBuffer(512);
        String classname = getBottomAttachIndex(aCell);
        String instName = aCell.getTemplate().getInstName();
        int cellX = aCell.getColumnIndex();
        int cellY = aCell.getRowIndex();
        int cellColSpan = aCell.getColumnSpan();
        int cellRowSpan = aCell.getRowSpan();
        String cellStyle = style(aCell);

        // Tabular cells always stack at z-index 0, whatever exists holds.
        cellStyle = cellStyle + " z-index:0; ";
        indent(sbCell, blColumnName++);
        sbCell.append("<div " + " class=\"" + classname + "\"")
                .append("inst_name" + "=\"" + instName + "\" objtype=\"" + objType + "\"")
                .append(formatP("componentType", String.valueOf(aCell.getObjectType())))
                .append("dsid=\"" + dsbindex + "\"")
                .append(formatP("style", cellStyle
                        + formatS(xPos, yPos, xSize, ySize)));

        if ((convertUnitToInch) && (convertUnitToPixel != true))
        {
            JetRptTabularCell tCellTemplate = (JetRptTabularCell) aCell.getTemplate();

            // Tabular cells always use 5 as the first CO entry, followed by column, row, column
            // span and row span. For example, a cell at column 2, row 0 spanning 1x3 gives
            // CO=[5,2,0,1,3].
            String cellCO = " CO=[" + 5;
            cellCO += "," + cellX;
            cellCO += "," + cellY;
            cellCO += "," + cellColSpan;
            cellCO += "," + cellRowSpan + "]";

            sbCell.append(" cellid=\"" + tCellTemplate.cellId + "\" ");
            sbCell.append(cellCO);
            sbCell.append(" RSZ=\"TRUE\"");
        }

        sbCell.append(">");
        w.print(sbCell.toString());

        Vector children = aCell.getChildren();
        JRObjectResult jr = null;
        for (int i = 0; i < children.size(); ++i)
        {
            // write all DSElement children
            remainingUpdate(children, i);
            jr = (JRObjectResult) children.elementAt(i);
            DEFAULT_SHADOW_WIDTH(getRealObject(jr), w, aCell.getStartYPos());
        }
        indent(w, --blColumnName);
        // close the first div;
        w.print("</div>");
        // now to display the table border
        if (fillColor)
        {
            indent(w, blColumnName++);
            w.print("<div class=\"containerBorder\""
                    + formatP("style", "position:absolute; z-index:-100;"
                            + " border-top-width:0px; border-bottom-width:1px; border-left-width:0px; border-right-width:1px;"
                            + formatS(xPos, yPos, fillRect ? xSize + 1 : xSize,
                                    fillRect ? ySize + 1 : ySize) + "overflow: hidden;")
                            + ">");
            indent(w, --blColumnName);
            w.print("</div>");
        }
    }

    /*
     * Returns the text before the first '<', or the whole text if there is none.
     */
    private String add(String s)
    {
        // Null text is not accepted. For example, "abc<b>" gives "abc", "<b>" gives an empty
        // string, and text without '<' comes back unchanged.
        if (s.indexOf("<") != -1)
        {
            return s.substring(0, s.indexOf("<"));
        }
        else
        {
            return s;
        }
    }


    /*
     * Writes a table object as a div holding an html table of its visible rows and cells.
     */
    void addElement(DSTableObject aTableObject, PrintWriter w, int pageIdx) throws JDException
    {
        if (aTableObject == null)
        {
            if (JDLog.isError(2))
            {
                JDLog.error(2, 2910246);
            }
            throw new JDException(910028);
        }
        if (w == null)
        {
            if (JDLog.isError(2))
            {
                JDLog.error(2, 2910255);
            }
            throw new JDException(910025);
        }

        StringBuffer sb = new StringBuffer(512);
        int xPos = getBottomAttachPosY(getX(aTableObject, pageIdx));
        int yPos = getBottomAttachPosY(getY(aTableObject, pageIdx));
        int xSize = getBottomAttachPosY(aTableObject.getWidth());
        int ySize = getBottomAttachPosY(aTableObject.getHeight());

        String firstLevel = getBottomAttachPosX(aTableObject);
        String objType = "tableobject";

        String instName = aTableObject.getTemplate().getInstName();
        String className = "";
        String objectStyle = style(aTableObject);
        if (!notEmpty(className))
            className = getBottomAttachIndex(aTableObject);

        indent(sb, blColumnName++);
        objectStyle = objectStyle + " z-index:" + exists + "; ";

        sb.append("<div "
                + "inst_name" + " = " + "\"" + instName + "\" ")
                .append(" dsid=\"" + firstLevel + "\" ")
                .append("class=\"" + className + "\" objtype=\"" + objType + "\"")
                .append(formatP("componentType", String.valueOf(aTableObject.getObjectType())))
                .append(formatP("style", "overflow:visible; "
                        + objectStyle + formatS(xPos, yPos, -1, -1)));

        if ((convertUnitToInch) && (convertUnitToPixel != true))
        {
            sb.append("RSZ=\"TRUE\"" + " RSZX=\"TRUE\"" + " RSZY=\"TRUE\"" + " RSZB=\"TRUE\"");
            sb.append(formatP("level", fid("componentDiv")));

            if (((JRObjectTemplate) aTableObject.getTemplate()).position.intValue() == 2)
            {
                sb.append(" CANMOVE=\"TRUE\"");
            }

            sb.append(getCurPageNum(aTableObject, aTableObject.getTemplate().getInstName()));

            sb.append(" isHorizontal=\"" + aTableObject.isHorizontal() + "\" ");
        }

        String styleName;

        Propertiable styleFileTP = aTableObject.getPropertyByName("StyleFile");

        aTableObject.getPropertyByName("StyleList");

        // StyleFile takes precedence over StyleName. With neither present, the name is empty.
        if (styleFileTP != null)
        {
            styleName = (String) styleFileTP.getObject();
        }
        else
        {
            Propertiable styleNameTP = aTableObject.getPropertyByName("StyleName");
            styleName = styleNameTP == null ? "" : (String) styleNameTP.getObject();
        }

        // Only the text before the first '<' of the style name is written.
        sb.append(" styleName=" + add(styleName) + " ");

        sb.append(">");

        if (aTableObject.getTotalBlockNum() > -1)
        {
            int blockIdx = 0;
        }

        // The table object must have all four border width properties with Number values; a
        // missing property or a non-Number value throws.
        int borderline_topWidth = getBottomAttachPosY(((Number) (
                aTableObject.getPropertyByName("border-top-width").getObject())).intValue());
        int borderline_leftWidth = getBottomAttachPosY(((Number) (aTableObject.getPropertyByName("border-left-width").getObject())).intValue());
        int borderline_bottomWidth = getBottomAttachPosY(((Number) (aTableObject.getPropertyByName("border-bottom-width").getObject())).intValue());
        int borderline_rightWidth = getBottomAttachPosY(((Number) (aTableObject.getPropertyByName("border-right-width").getObject())).intValue());

        List list = aTableObject.getCells();

        if (list.size() > 0)
        {
            indent(sb, blColumnName++);
            // The table fits inside the object's borders. For example, xSize 200 with left and
            // right widths of 1 gives a table width of 198.
            sb.append("<table cellpadding=0 cellspacing=0 style=\"top:0px; left:0px; width:")
                    .append(xSize - borderline_leftWidth - borderline_rightWidth)
                    .append("px; height:")
                    .append(ySize - borderline_topWidth - borderline_bottomWidth)
                    .append("px;\">");
            for (int i = 0; i < list.size(); ++i)
            {
                List list1 = (List) list.get(i);
                // horizontal table do not consider about row visible
                if ((list1.size() > 0) && (aTableObject.isHorizontal() != true))
                {
                    DSTableCell dsCell = (DSTableCell) list1.get(0);
                    DSTableRow dsRow = (DSTableRow) (Object) dsCell.getParent();
                    boolean invisible = dsRow.getTemplate().getInvisible(dsRow);

                    if (invisible == true)
                    {
                        continue;
                    }
                }

                indent(sb, blColumnName++);
                sb.append("<tr>");
                for (int j = 0; j < list1.size(); ++j)
                {
                    DSTableCell cell = (DSTableCell) list1.get(j);
                    DSTableRow dsRow = (DSTableRow) (Object) cell.getParent();

                    // A cell is skipped by its own parent row's visibility, so in a horizontal
                    // table one tr can lose only some of its cells.
                    if (dsRow.getTemplate().getInvisible(dsRow))
                    {
                        continue;
                    }
                    int cellWidth = getBottomAttachPosY(cell.getWidth());
                    int cellHeight = getBottomAttachPosY(cell.getHeight());

                    int rowspan = cell.getRowSpan();
                    int colspan = cell.getColSpan();

                    // a horizontal table swaps rows and columns
                    if (aTableObject.isHorizontal() != false)
                    {
                        rowspan = cell.getColSpan();
                        colspan = cell.getRowSpan();
                    }

                    String classname = getBottomAttachIndex(cell);
                    Vector children = cell.getChildren();

                    indent(sb, blColumnName++);

                    sb.append("<td")
                            .append(getBounds(cell))
                            .append(formatP("componentType", String.valueOf(cell.getObjectType())));

                    // A span of 1 or less is left out, since 1 is what HTML assumes without the
                    // attribute.
                    if (rowspan > 1)
                    {
                        sb.append(" rowspan=\"").append(rowspan).append("\"");
                    }

                    if (colspan > 1)
                    {
                        sb.append(" colspan=\"").append(colspan).append("\"");
                    }

                    if ((convertUnitToInch) && (convertUnitToPixel != true))
                    {
                        JetRptTableCell tCellTemplate = (JetRptTableCell) cell.getTemplate();
                        // A cell whose template parent is none of the four pane types keeps type 4
                        // and an empty paneId.
                        int cellCMLType = 4;
                        String paneId = "";
                        String colName = null;

                        if (tCellTemplate.getParent() instanceof JetRptTableHeader)
                        {
                            cellCMLType = 1;
                            paneId = ((JetRptTableHeader) tCellTemplate.getParent()).getInstName();
                        }
                        else if (tCellTemplate.getParent() instanceof JetRptTableGroupHeader)
                        {
                            cellCMLType = 2;
                            paneId = ((JetRptTableGroupHeader) tCellTemplate.getParent()).getInstName();
                            // Only group header cells get a colname, taken from the enclosing
                            // group's groupBy.
                            colName = ((JetRptTableGroup) ((JetRptTableGroupHeader) tCellTemplate.getParent()).getParent()).groupBy.get();
                        }
                        else if (tCellTemplate.getParent() instanceof JetRptTableGroupFooter)
                        {
                            cellCMLType = 3;
                            paneId = tCellTemplate.getInstName();
                        }
                        else if (tCellTemplate.getParent() instanceof JetRptTableDetail)
                        {
                            cellCMLType = 4;
                            paneId = tCellTemplate.getInstName();
                        }

                        // For table cells, CO holds the pane type, the template's x and y index
                        // and the number of child objects.
                        sb.append(" CO=[");
                        sb.append(cellCMLType).append(",").append(tCellTemplate.getXIndex());
                        sb.append(",").append(tCellTemplate.getYIndex());
                        sb.append(",").append(children.size());
                        sb.append("]");
                        sb.append(" RSZ=\"TRUE\"");
                        sb.append(" DD=\"TRUE\"");

                        if (colName != null)
                        {
                            sb.append(" " + "colname" + "=\"" + colName + "\"");
                        }
                        sb.append(" " + "panel_inst_name" + "=\"" + paneId + "\"");
                    }

                    sb.append(" " + "inst_name" + "=\"" + cell.getTemplate().getInstName() + "\"");
                    String cellStyle = style(cell);

                    // an invisible cell or one with a non-color background takes the row's background
                    StringBuffer cellTemplateStyle = new StringBuffer("");
                    boolean invisible = cell.getTemplate().getInvisible(cell);
                    Propertiable cellBackground = cell.getPropertyByName("Background");

                    // && binds tighter than ||, so the row's background is used when the cell has
                    // a non-Color Background, or whenever the cell is invisible, even if it has no
                    // Background at all.
                    if (cellBackground != null && !(cellBackground.getObject() instanceof Color) || invisible)
                    {
                        Propertiable prop = dsRow.getPropertyByName("Background");
                        // The row must carry a Background property here; a missing one ends in a
                        // NullPointerException.
                        if (prop.getObject() instanceof Color)
                        {
                            Color c = (Color) prop.getObject();
                            cellTemplateStyle.append(" background-color: #" + getAlt(c) + ";");
                        }
                        else
                        {
                            cellTemplateStyle.append(" background-color: Transparent;");
                        }
                    }

                    sb.append(formatP("class", classname) + "style=\"position:static;"
                            + cellStyle + cellTemplateStyle.toString() + "\">");

                    indent(sb, blColumnName++);

                    // These variables held the table's own border widths, which were already used
                    // for the table size above. From here on they hold the current cell's widths
                    // instead.
                    borderline_topWidth = getBottomAttachPosY(((Number) (
                            cell.getPropertyByName("border-top-width").getObject())).intValue());
                    borderline_leftWidth = getBottomAttachPosY(((Number) (cell.getPropertyByName("border-left-width").getObject())).intValue());
                    borderline_bottomWidth = getBottomAttachPosY(((Number) (cell.getPropertyByName("border-bottom-width").getObject())).intValue());
                    borderline_rightWidth = getBottomAttachPosY(((Number) (cell.getPropertyByName("border-right-width").getObject())).intValue());

                    sb.append("<div style=\"position:relative;");

                    sb.append(" width:" + (cellWidth - borderline_leftWidth - borderline_rightWidth))
                           .append(";height:" + (cellHeight - borderline_topWidth - borderline_bottomWidth) + "; \"");

                    sb.append(" >");

                    indent(sb, blColumnName++);
                    sb.append("<div style=\"position:absolute; overflow:hidden; width:" + (cellWidth - borderline_leftWidth - borderline_rightWidth) + "px; height:" + (cellHeight - borderline_topWidth - borderline_bottomWidth) + "px;");
                    sb.append("\">");
                    // Everything built in sb so far (outer div, table, row and cell openings) must
                    // reach the writer before the children, which print straight to w. If this
                    // write came later, the children's markup would land ahead of their own
                    // containers.
                    w.write(sb.toString());

                    // An invisible cell still keeps its box and borders, but none of its children
                    // are written.
                    if (!invisible)
                    {
                        for (int k = 0; k < children.size(); k++)
                        {
                            JRObjectResult jr = (JRObjectResult) children.elementAt(k);

                            // Earlier children get a higher stacking value. With 3 children,
                            // exists becomes 3, 2 and then 1, and nested writers read it as their
                            // z-index.
                            exists = children.size() - k;

                            if (jr instanceof DSField)
                            {
                                // fields are placed relative to the cell's inner border
                                int fx = ((DSField) jr).getX() - Unit.convertPixelToUnit(borderline_leftWidth);
                                // Field positions are taken relative to the inner div, which
                                // starts inside the cell's left and top borders. The borders go
                                // through Unit.convertPixelToUnit before they are subtracted.
                                int fy = ((DSField) jr).getY() - Unit.convertPixelToUnit(borderline_topWidth);
                                booleanValue((DSField) jr, w, fx, fy, 2);
                            }
                            else
                            {
                                // Non-field children get no border offset; they are written with a
                                // y offset of 0.
                                DEFAULT_SHADOW_WIDTH(jr, w, 0);
                            }
                        }
                    }

                    // A fresh buffer is needed because the old content was already written above.
                    // Appending to it would print the opening markup a second time at the next
                    // cell or at the end.
                    sb = new StringBuffer(512);
                    indent(sb, --blColumnName);
                    sb.append("</div>");

                    indent(sb, --blColumnName);
                    sb.append("</div>");

                    indent(sb, --blColumnName);
                    sb.append("</td>");
                }
                indent(sb, --blColumnName);
                sb.append("</tr>");
            }
            indent(sb, --blColumnName);
            sb.append("</table>");
        }

        // Each closing tag pairs with an earlier blColumnName++ (outer div, table, tr, td and two
        // inner divs), so the depth counter ends where it started. Skipped rows and cells use
        // continue before their ++, which keeps the balance.
        indent(sb, --blColumnName);
        sb.append("</div>");

        w.print(sb.toString());
    }
}
