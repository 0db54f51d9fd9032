package jet.web.dhtml;
import com.jinfonet.util.JDLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import jet.JDException;
import jet.datastream.Communicator;
import jet.datastream.DSPicture;
import jet.datastream.DSSection;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.export.util.ExportUtil;
import jet.export.util.ImageEngine;
import jet.report.JRObjectTemplate;
import jet.report.JetLink;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptFooterPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptHeaderPanel;
import jet.report.JetRptPicture;
import jet.report.JetRptSectionFooter;
import jet.report.JetRptSectionHeader;
import jet.util.Propertiable;

public class DHTMLExporter
{
   static final String[] DEFAULT_SHADOW_WIDTH = {"left", "", "right", "", "", "center", "justify"};

   private int blColumnName = 0;
   private int buildDynamicSrc = 96;
   private int canConvertToChart = 96;
   private int canConvertToCrosstab = 96;
   private int canConvertToRC = 100;
   private boolean convertUnitToInch = false;
   private boolean convertUnitToPixel = false;
   private boolean createChildren = false;
   private Hashtable customeTarget;
   private Hashtable deleteCharAt;
   private int[] elementAt;
   private int exists = 0;
   ImageEngine expandItem = null;
   private String fid;
   private boolean fillColor = false;
   private boolean fillRect = true;
   private static boolean formatP;

   private Communicator formatS = null;

   private static String escapeAttribute(String value)
   {
      StringBuffer escaped = new StringBuffer(value.length() + 16);
      for (int i = 0; i < value.length(); i++)
      {
         char c = value.charAt(i);
         switch (c)
         {
            case '&': escaped.append("&amp;"); break;
            case '<': escaped.append("&lt;"); break;
            case '>': escaped.append("&gt;"); break;
            case '"': escaped.append("&quot;"); break;
            case '\'': escaped.append("&#39;"); break;
            default: escaped.append(c);
         }
      }
      return escaped.toString();
   }

   void customeTarget(DSSection section, PrintWriter out, int offset, SectionInfo sectionInfo) throws JDException
   {
      if (section == null)
      {
         if (JDLog.isError(2))
            JDLog.error(2, 2910250);
         throw new JDException(910032);
      }
      if (out == null)
      {
         if (JDLog.isError(2))
            JDLog.error(2, 2910249);
         throw new JDException(910031);
      }
      boolean horizontal = false;
      int objectType = section.getObjectType();
      int x;
      int y;
      if (sectionInfo == null)
      {
         x = getX(section, offset);
         y = getY(section, offset);
      }
      else
      {
         horizontal = sectionInfo.isHorizontal();
         x = sectionInfo.getCurX();
         y = sectionInfo.getCurY();
      }
      int width = formatP(section, offset);
      int height = formatS(section, offset);
      int panelCode = -1;
      String dsId = getBottomAttachPosX(section);
      String objType = "section";
      String cssClass = getBottomAttachIndex(section);
      StringBuffer buffer = new StringBuffer(512);
      DSTemplatible template = section.getTemplate();
      String cssStyle = style(section);
      indent(buffer, blColumnName++);
      buffer.append("<div class=\"").append(cssClass).append("\" ").append(
         "id").append("=\"").append(fid(template.getInstName())).append(
         "\" ");
      if (sectionInfo != null && !convertUnitToPixel)
      {
         // top, left, bottom, right border widths
         int borders[] = new int[4];
         if (section.getPropertyByName("BorderWidth") != null && !fillRect)
         {
            int borderWidth = getBottomAttachPosY(((Number) section.getPropertyByName("BorderWidth").getObject()).intValue());
            if (borderWidth > 0)
            {
               if (((Number) section.getPropertyByName("TopLine").getObject()).intValue() != 0)
               {
                  borders[0] = borderWidth;
               } else
               {
                  borders[0] = 0;
               }
               if (((Number) section.getPropertyByName("LeftLine").getObject()).intValue() != 0)
               {
                  borders[1] = borderWidth;
               } else
               {
                  borders[1] = 0;
               }
               if (((Number) section.getPropertyByName("BottomLine").getObject()).intValue() != 0)
               {
                  borders[2] = borderWidth;
               } else
               {
                  borders[2] = 0;
               }
               if (((Number) section.getPropertyByName("RightLine").getObject()).intValue() != 0)
               {
                  borders[3] = borderWidth;
               } else
               {
                  borders[3] = 0;
               }
            }
         }
         sectionInfo.getParentIndex();
         buffer.append(" sid=\"").append("[").append(section.groupLevel).append(",").append(sectionInfo.getIndex()).append(",'").append(
            sectionInfo.getGroup() == null ? "" : String.valueOf(sectionInfo.getGroup().hashCode())).append("'").append(",").append(
            sectionInfo.getType()).append("]");
         if (!fillRect)
            buffer.append("\" borderWidth=\"[").append(borders[0]).append(
               ",").append(borders[1]).append(",").append(borders[2]).append(",").append(
               borders[3]).append("]\"");
      }
      buffer.append(" objtype=\"").append(objType).append("\"").append(
         formatP("componentType", String.valueOf(section.getObjectType()))).
         append(" dsid=\"").append(dsId).append(
         "\" style=\"z-index: 0; background-color: transparent; left: ").append(
         getBottomAttachPosY(x)).append("px; top: ").append(getBottomAttachPosY(
         y)).append("px; width: ").append(getBottomAttachPosY(width)).append(
         "px; height: ").append(
         getBottomAttachPosY(height)).append("px;");
      buffer.append(cssStyle);
      boolean visible = true;
      if (sectionInfo != null)
      {
         visible = sectionInfo.isShow();
         buffer.append(" visibility: ").append(visible ? "" : "hidden").append(";");
      }
      buffer.append("\"");
      if (sectionInfo != null && !convertUnitToPixel)
         if (objectType == 515)
            buffer.append(" expand=\"").append(sectionInfo == null ? "true" : String.valueOf(sectionInfo.isExpand())).append("\"");
         else if (objectType == 519)
         {
            buffer.append(" tileDetailSection=\"");
            buffer.append(sectionInfo == null ? "true" : String.valueOf(sectionInfo.isTileDetailSection()));
            buffer.append("\"");
         } else
            if (objectType == 518)
            {
               buffer.append(" expandWithHeader=\"");
               if (!convertUnitToPixel)
                  buffer.append(sectionInfo == null ? "true" : String.valueOf(sectionInfo.isExpandWithHeader()));
               else
                  buffer.append("true");
               buffer.append("\"");
            }
      buffer.append(" panel_inst_name=\"");
      buffer.append(section.getTemplate().getInstName());
      buffer.append("\" ");
      if (convertUnitToInch && !convertUnitToPixel)
      {
         String resize = "";
         if (template instanceof JetRptSectionHeader)
         {
            panelCode = 11;
            if (horizontal)
            {
               resize = " RSZX=\"TRUE\"";
            } else
            {
               resize = " RSZY=\"TRUE\"";
            }
         } else
         if (template instanceof JetRptDetailPanel)
         {
            panelCode = 13;
            if (horizontal)
            {
               resize = " RSZX=\"TRUE\"";
            } else
            {
               resize = " RSZY=\"TRUE\"";
            }
         } else
         if (template instanceof JetRptGroupHeaderPanel)
         {
            panelCode = 14;
            String groupBy = ((JetRptGroupPanel) ((JetRptGroupHeaderPanel) template).getParent()).groupBy.get();

            buffer.append(" ").append("colname").append("=").append("\"").append(groupBy).append("\" ");
            if (horizontal)
            {
               resize = " RSZX=\"TRUE\"";
            } else
            {
               resize = " RSZY=\"TRUE\"";
            }
         } else
         if (template instanceof JetRptSectionFooter)
         {
            panelCode = 12;
            if (horizontal)
            {
               resize = " RSZX=\"TRUE\"";
            } else
            {
               resize = " RSZY=\"TRUE\"";
            }
         } else
         if (template instanceof JetRptGroupFooterPanel)
            if (horizontal)
            {
               resize = " RSZX=\"TRUE\"";
            } else
            {
               resize = " RSZY=\"TRUE\"";
            }

         if (panelCode != -1)
         {
            buffer.append(" inst_name=\"");
            buffer.append(template.getInstName());
            buffer.append("\"");
            buffer.append(" CO=[").append(panelCode).append("]");
         }
         buffer.append(resize);
      }
      buffer.append('>');
      out.print(buffer.toString());
      Vector children = section.getChildren();
      int index = children.size();
      // children are written last to first; exists carries the z-index of the current child
      for (; --index >= 0;)
      {
         JRObjectResult child = getRealObject((JRObjectResult) children.elementAt(index));
         child.getObjectType();
         exists = children.size() - index;
         DEFAULT_SHADOW_WIDTH(child, out, y);
      }

      indent(out, --blColumnName);
      out.print("</div>");
      Propertiable background = section.getPropertyByName("Background");
      Propertiable externalClass = template.getPropertyByName("ExternalCSSClassValue");
      if (background != null && (background.getObject() instanceof Color) || externalClass != null && !((String) externalClass.getObject()).equals(""))
      {
         StringBuffer backBuffer = new StringBuffer();
         indent(out, blColumnName);
         if (externalClass == null || ((String) externalClass.getObject()).equals(""))
         {
            String colorValue = getAlt((Color) background.getObject());
            cssStyle = (new StringBuffer()).append(cssStyle).append(" background-color: #").append(colorValue).append("; ").toString();
         }
         backBuffer.append("<div class=\"").append(cssClass).append("\" ").append(
            "pid").append("=\"").append(dsId).append("\" ").append(
            "style=\"z-index: -2; border-color: transparent; left: ").append(
            getBottomAttachPosY(x)).append("px; top: ").append(
            getBottomAttachPosY(y)).append("px; width: ").append(
            getBottomAttachPosY(width)).append("px; height: ").append(
            getBottomAttachPosY(height)).append("px;").append(" visibility: ").append(visible ? "" : "hidden").append(";").append(cssStyle).append("\"><").append("/div>");

         out.print(backBuffer.toString());
      }
      if (fillColor && width > 0 && height > 0)
      {
         boolean horizontalBorder = false;
         if (sectionInfo != null)
            horizontalBorder = sectionInfo.isHorizontal();
         int bottomWidth = horizontalBorder ? 0 : 1;
         int rightWidth = horizontalBorder ? 1 : 0;
         String visibility = (new StringBuffer()).append(" visibility: ").append(visible ? "" : " hidden").append(";").toString();

         if (section.getTemplate() instanceof JetRptHeaderPanel)
         {
            int topWidth = 0;
            int leftWidth = 0;
            indent(out, blColumnName++);
            out.print((new StringBuffer()).append("<div class=\"containerBorder\" pid=\"").append(dsId).append("\"").
                      append(
               formatP("style", (new StringBuffer()).append("position:absolute; z-index:-100; border-top-width:").append(
               topWidth).append("px; border-bottom-width:").append(bottomWidth).append("px; border-left-width:").append(leftWidth).append("px; border-right-width:").append(
               rightWidth).append("px;").append(formatS(getBottomAttachPosY(x) - 1, getBottomAttachPosY(y) - 1, fillRect ? getBottomAttachPosY(width) + 2 : getBottomAttachPosY(width), fillRect ? getBottomAttachPosY(height) + 2 : getBottomAttachPosY(height))).
               append("overflow: hidden;").append(visibility).toString())).append(
               ">").toString());
            indent(out, --blColumnName);
            out.print("</div>");
         } else
         if (section.getTemplate() instanceof JetRptFooterPanel)
         {
            indent(out, blColumnName++);
            out.print((new StringBuffer()).append("<div class=\"containerBorder\" pid=\"").append(dsId).append("\"").
                      append(
               formatP("style", (new StringBuffer()).append("position:absolute; z-index:-100;border-top-width:1px; border-bottom-width:1px; border-left-width:0px; border-right-width:0px;").
               append(formatS(getBottomAttachPosY(x) - 1, getBottomAttachPosY(y) - 1, fillRect ? getBottomAttachPosY(width) + 2 : getBottomAttachPosY(width), fillRect ? getBottomAttachPosY(height) + 2 : getBottomAttachPosY(height))).
               append("overflow: hidden;").append(visibility).toString())).append(
               ">").toString());
            indent(out, --blColumnName);
            out.print("</div>");
         }
      }
   }

   void deleteCharAt(DSPicture picture, PrintWriter out, int offset) throws
      JDException
   {
      if (picture == null)
      {
         if (JDLog.isError(2))
            JDLog.error(2, 2910261);
         throw new JDException(910021);
      }
      if (out == null)
      {
         if (JDLog.isError(2))
            JDLog.error(2, 2910262);
         throw new JDException(910009);
      }

      String events[] =
         {
         "onclick", "onfocus", "onblur", "ondblclick", "onmousedown",
         "onmouseup", "onmouseover", "onmousemove", "onmouseout", "onkeypress",
         "onkeydown", "onkeyup"};

      Hashtable properties = picture.getProperties();
      String instName = picture.getTemplate().getInstName();
      boolean hasImage = true;
      Image image = picture.getTemplate().getImg(picture);
      if (image == null || image.getWidth(null) <= 0 || image.getHeight(null) <= 0)
      {
         hasImage = false;
         image = null;
      }

      int imageType = -1;
      Dimension dimension = null;
      if (hasImage)
      {
         boolean typed = true;
         imageType = expandItem.getImageType(picture, true);
         if (imageType == 0)
            typed = false;
         image = expandItem.getImage(typed, true, picture);
         dimension = expandItem.getImageSize();
      }
      Rectangle imagePos = ExportUtil.getImagePos(picture);
      int imageX = getBottomAttachPosY(imagePos.x * canConvertToRC / 100) - elementAt[1];
      int imageY = getBottomAttachPosY(imagePos.y * canConvertToRC / 100) - elementAt[0];
      if (image == null)
         hasImage = false;
      int imageWidth;
      if (!hasImage)
         imageWidth = getBottomAttachPosY(formatP(picture, offset));
      else
         imageWidth = (new Double(dimension.getWidth())).intValue() * canConvertToRC / 100 * canConvertToChart / canConvertToCrosstab;
      int imageHeight;
      if (!hasImage)
         imageHeight = getBottomAttachPosY(formatS(picture, offset));
      else
         imageHeight = (new Double(dimension.getHeight())).intValue() * canConvertToRC / 100 * canConvertToChart / canConvertToCrosstab;
      StringBuffer buffer = new StringBuffer(128);
      indent(out, blColumnName++);
      String detailReport = (String) picture.getPropertyByName("DetailReport").getObject();
      boolean anchor = false;
      if (!convertUnitToPixel)
      {
         boolean hasLink = RptToolkit.hasLink(picture);
         if (!notEmpty(detailReport) && !hasLink)
         {
            int colSpan;
            if ((colSpan = getColSpan(picture)) > 0)
            {
               out.print((new StringBuffer()).append("<a noWrap href=\"#\" onclick=\"openDrilltodetail(event,").append(colSpan).append(");\" ").toString());
               anchor = true;
            } else
            {
               out.print((new StringBuffer()).append("<div noWrap").toString());
            }
         } else
         {
            JetLink link = ((JetRptPicture) picture.getTemplate()).link;
            anchor = true;
            if (hasLink)
            {
               if (!link.linkReport())
               {
                  int linkCondition = picture.getLinkCondition();
                  String linkedInfo = formatS.getLinkedInfo(linkCondition);

                  if (linkedInfo.indexOf(":") == -1)
                     linkedInfo = "http://" + linkedInfo;
                  String targetFrame = ((JetRptPicture) picture.getTemplate()).linkURLTargetFrame.getCurKey();

                  out.print((new StringBuffer()).append("<a noWrap").append(formatP("href", linkedInfo)).append(formatP("target", (new StringBuffer()).append("_").append(targetFrame).toString())).toString());
               } else
               if (createChildren || getSubReportKey(picture) != null)
               {
                  out.print((new StringBuffer()).append("<div noWrap").toString());
                  anchor = false;
               } else
               {
                  out.print((new StringBuffer()).append("<a noWrap").append(formatP("onclick", "openLinkReport(event);")).append(formatP("href", "#")).toString());
               }
            } else
            if (createChildren || getSubReportKey(picture) != null)
            {
               out.print((new StringBuffer()).append("<div noWrap").toString());
               anchor = false;
            } else
            {
               String sameEncode = "false";
               if (((Boolean) picture.getPropertyByName("SameEncode").getObject()).booleanValue())
                  sameEncode = "true";
               out.print((new StringBuffer()).append("<a noWrap").append(formatP("onclick", (new StringBuffer()).append("openDetailReport(event,").append(sameEncode).append(");").toString())).append(formatP("href", "#")).toString());
            }
         }
      } else
      {
         out.print((new StringBuffer()).append("<div noWrap").toString());
      }

      String attributes = (new StringBuffer()).append(getBounds(picture)).append(formatP("objtype", "picture")).append(formatP("componentType", String.valueOf(picture.getObjectType()))).append(formatP("class", getBottomAttachIndex(picture))).append(formatP("id", instName)).append(" style=\"").toString();

      buffer.append(attributes).append("z-index:").append(exists).append("; ").append("left:").append(
         getBottomAttachPosY(getX(picture, offset))).append("px; top:").append(
         getBottomAttachPosY(getY(picture, offset))).append(
         (new StringBuffer()).append("px; width: ").append(
         getBottomAttachPosY(formatP(picture, offset))).toString()).append(
         (new StringBuffer()).append("px; height: ").append(
         getBottomAttachPosY(formatS(picture, offset))).append("px;\"").
         toString());
      if (convertUnitToInch && !convertUnitToPixel)
      {
         buffer.append(" RSZ=\"TRUE\" RSZX=\"TRUE\" RSZY=\"TRUE\" RSZB=\"TRUE\"");
         buffer.append(" level=\"").append(fid("componentDiv")).append("\"");
         if (((JRObjectTemplate) picture.getTemplate()).position.intValue() == 2)
            buffer.append(" CANMOVE=\"TRUE\"");
      }
      buffer.append(">");
      indent(buffer, blColumnName);
      buffer.append("<img style=\"position:absolute; border-width:0px; left:").append(
         imageX).append("px; top:").append(
         imageY).append("; width:").append(imageWidth).append("px; height:").append(
         imageHeight).append((new StringBuffer()).append("px;\" src=\"").append(hasImage ? buildDynamicSrc(image, imageType) : "").append("\"").toString());
      String alt = (String) picture.getPropertyByName("Alt").getObject();
      String title = (String) picture.getPropertyByName("Title").getObject();
      if (!alt.equals(""))
         buffer.append(" alt=\"").append(escapeAttribute(alt)).append("\"");
      if (!title.equals(""))
         buffer.append(" title=\"").append(escapeAttribute(title)).append("\"");
      if (anchor)
         buffer.append(" style=\"cursor:pointer;\" ");
      boolean disabled = ((Boolean) picture.getPropertyByName("Disabled").getObject()).booleanValue();
      if (!convertUnitToPixel && !disabled)
      {
         for (int eventIndex = events.length; --eventIndex >= 0;)
         {
            String handler = properties.get(events[eventIndex]).toString();
            if (notEmpty(handler))
               buffer.append((new StringBuffer()).append(events[eventIndex]).append("=\"").append(handler).append("\" ").toString());
         }

      }
      buffer.append('>');
      indent(buffer, --blColumnName);
      if (anchor)
         buffer.append("</a>");
      else
         buffer.append("</div>");
      out.print(buffer.toString());
   }
}
