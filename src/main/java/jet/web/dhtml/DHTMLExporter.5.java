package jet.web.dhtml;
import com.jinfonet.util.JDLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.JDException;
import jet.datastream.Communicator;
import jet.datastream.DSField;
import jet.datastream.JRObjectResult;
import jet.datastream.render.RenderCheckBox;
import jet.datastream.render.RenderRank;
import jet.datastream.render.RenderText;
import jet.datastream.render.RenderTextArea;
import jet.datastream.render.RenderTextField;
import jet.export.util.ImageEngine;
import jet.report.JRObjectTemplate;
import jet.report.mode.JetRptMode;
import jet.util.Propertiable;

public class DHTMLExporter
{
  static final Hashtable YELLOW = new Hashtable();
  private int blColumnName = 0;
  private int buildDynamicSrc = 96;
  private int canConvertToChart = 96;
  private int canConvertToCrosstab = 96;
  private int canConvertToRC = 100;
  private String cellId = "/dhtml?";
  private int convertInchToPt = 0;
  private boolean convertUnitToPixel = false;
  private boolean createChildren = false;
  private JRObjectResult currentBlockIndex;
  private Vector currentTimeMillis = null;
  // offsets: [0] top, [1] left, [2] bottom, [3] right
  private int[] elementAt;
  private boolean elements;
  private boolean encode = false;
  static final String[] equalsIgnoreCase = { "col_ascending.gif", "col_descending.gif", "col_original.gif"};
  static final String[] err = { "col_active.gif", "col_inactive.gif" };
  ImageEngine expandItem = null;
  private static boolean formatP = false;
  private Communicator formatS = null;
  private static long get = System.currentTimeMillis();

  void I(Communicator communicator) {
    this.formatS = communicator;
  }

  String buildDynamicSrc(DSField field, int real_page, int real_x)
    throws JDException
  {
    StringBuffer css = new StringBuffer(256);

    String htmlID = field.getTemplate().getInstName();

    RenderText render = (RenderText)field.getRender();

    // Highlighting applies only while elements is set and this exact field is the current block
    // entry; the check is by reference, not by equals.
    boolean isIncurrentPage = (this.elements) && (field == this.currentBlockIndex);

    // When encode is set, currentTimeMillis must be non-null, because contains is called on it
    // right away.
    boolean isEncodeField = (this.encode) && (this.currentTimeMillis.contains(field));

    List vLines = render.getVLines();

    String value = field.getText();

    String title = null;
    Propertiable prop = field.getPropertyByName("rTitle");
    if (prop != null) {
      title = (String)prop.getObject();
    }

    // The TransWhileToHtml property must exist and hold a Boolean; a missing property or a null
    // value makes this line throw.
    boolean transWhileToHtml = ((Boolean)field.getPropertyByName("TransWhileToHtml").getObject()).booleanValue();

    int[][] everyLinePos = render.getEveryLinePos();

    // Uses the first line's position, shifted by the left offset for x and the top offset for y.
    // With no line positions the span falls back to 0,0.
    int x = (everyLinePos != null) && (everyLinePos.length > 0) ? getBottomAttachPosY(everyLinePos[0][0]) - this.elementAt[1] : 0;

    int y = (everyLinePos != null) && (everyLinePos.length > 0) ? getBottomAttachPosY(everyLinePos[0][1]) - this.elementAt[0] : 0;

    int width = getBottomAttachPosY(field.getWidth());
    int height = getBottomAttachPosY(field.getHeight());

    String styleClass = style(field);

    // blColumnName is a nesting depth. Every increment in a method is matched by a decrement
    // before it returns, so the depth after each field is the same as before it. Keep new branches
    // balanced.
    indent(css, this.blColumnName++);

    boolean hyperlinksEnabled = getCurKey(css, field);

    css.append(formatP("id", htmlID)).append(formatP("class", getBottomAttachIndex(field)));

    // The style attribute's quote opened here stays open until the value attribute is appended
    // below, so the highlight colour parts go inside it.
    css.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (hyperlinksEnabled ? " cursor:pointer;" : "")).append(formatS(0, 0, width, height)).append(styleClass);

    String style = "";
    // Current-page highlighting wins over the yellow mark when both flags are true.
    if (isIncurrentPage) {
      style = " background-color :Highlight ";
      css.append(" color :HighlightText ");
    }
    else if (isEncodeField) {
      style = " background-color : #" + getAlt(Color.yellow);
      css.append(" color : #" + getAlt(Color.black));
    }

    css.append("\" value=\"").append(getColumnTotalOnLeft(value)).append("\" ");

    if ((title != null) && (!title.equals("")))
    {
      css.append(" title=\"").append(getColumnTotalOnLeft(title)).append("\" ");
    }

    JetRptMode rptMode = null;
    // Extra attributes from the report mode are added only when convertUnitToPixel is false.
    if (!this.convertUnitToPixel) {
      rptMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
    }

    String[][] arti = (String[][])null;
    if (rptMode != null) {
      arti = createChildren(rptMode.getCurrentRender(), getBottomAttachPosX(field));
      for (int j = 0; j < arti.length; j++)
      {
        css.append(formatP(arti[j][0], arti[j][1]));
      }
    }
    css.append(">");
    // Three cases: per-line spans when line conversion is on, the whole value as one run when it
    // is off, or a single empty span when there are no lines.
    if ((vLines != null) && (vLines.size() > 0))
    {
      if (transWhileToHtml) {
        for (int i = 0; i < vLines.size(); i++)
        {
          // everyLinePos is indexed by the line number, so when it is non-empty it must have at
          // least as many rows as vLines.
          int temp_x = (everyLinePos != null) && (everyLinePos.length > 0) ? getBottomAttachPosY(everyLinePos[i][0]) - this.elementAt[1] : 0;

          int temp_y = (everyLinePos != null) && (everyLinePos.length > 0) ? getBottomAttachPosY(everyLinePos[i][1]) - this.elementAt[0] : 0;

          indent(css, this.blColumnName++);
          css.append("<span style=\"overflow:visible; position:absolute; border-width:0px;" + formatS(temp_x, temp_y, -1, -1) + style + "\">");

          // The highlight background is repeated on an inner div so that it also covers the line
          // text.
          if ((isIncurrentPage) || (isEncodeField)) {
            css.append("<div style=\"" + style + "\">");
          }

          css.append(getColumnSpan((String)vLines.get(i)));
          if ((isIncurrentPage) || (isEncodeField)) {
            css.append("</div>");
          }
          indent(css, --this.blColumnName);
          css.append("</span>");
        }
      }
      else
      {
        indent(css, this.blColumnName);
        css.append(getColumnTotalOnLeft(value));
      }
    }
    else
    {
      indent(css, this.blColumnName++);
      css.append("<span style=\"overflow:visible; position:absolute; border-width:0px;" + formatS(x, y, -1, -1) + style + "\">");

      indent(css, --this.blColumnName);
      css.append("</span>");
    }

    indent(css, --this.blColumnName);
    if (hyperlinksEnabled)
    {
      // An empty value inside a link gets ten non-breaking spaces so the link still has something
      // to click.
      if ((value == null) || (value.equals(""))) {
        css.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      }

      css.append("</a>");
    }
    else
    {
      css.append("</div>");
    }
    return css.toString();
  }

  /**
   * Emits a rank field as an img element, scaled and placed inside a wrapper element.
   */
  String canConvertToChart(DSField field)
    throws JDException
  {
    if (JDLog.isAd()) {
      JDLog.print("export field as rank: " + field);
    }
    StringBuffer css = new StringBuffer(256);

    String id = field.getTemplate().getInstName();

    RenderRank render = (RenderRank)field.getRender();

    boolean hasJetImage = false;
    Image image = render.getImage();
    Rectangle bound = null;
    int imageType = -1;
    Dimension dim = null;
    if (render != null) {
      bound = render.getBounds();
      // An image with a zero or negative size counts as no image; it is dropped, and the field's
      // own size is used instead.
      if ((image != null) && (image.getWidth(null) > 0) && (image.getHeight(null) > 0))
      {
        hasJetImage = true;
      } else {
        hasJetImage = false;
        image = null;
      }

      boolean usePALImage = true;
      if (hasJetImage) {
        imageType = this.expandItem.getImageType(field, true);

        // An image type of 0 turns off the PAL variant when the image is fetched.
        if (imageType == 0) {
          usePALImage = false;
        }
        image = this.expandItem.getImage(usePALImage, true, render);

        dim = this.expandItem.getImageSize();
      }

    }

    // bound is non-null whenever hasJetImage is true, since both are set only when render is
    // non-null. canConvertToRC is a percent scale: bound.x 200 at 150 gives 300, minus the left
    // offset.
    int img_x = hasJetImage ? bound.x * this.canConvertToRC / 100 - this.elementAt[1] : 0;

    int img_y = hasJetImage ? bound.y * this.canConvertToRC / 100 - this.elementAt[0] : 0;

    int img_width = hasJetImage ? bound.width * this.canConvertToRC / 100 : getBottomAttachPosY(field.getWidth());

    int img_height = hasJetImage ? bound.height * this.canConvertToRC / 100 : getBottomAttachPosY(field.getHeight());

    // dim is read only when hasJetImage is true. Integer math runs left to right: width 100 at 150
    // percent gives 150, then times 96 and divided by 96 stays 150. Truncation happens at each
    // step.
    int img_real_width = hasJetImage ? new Double(dim.getWidth()).intValue() * this.canConvertToRC / 100 * this.canConvertToChart / this.canConvertToCrosstab : img_width;

    int img_real_height = hasJetImage ? new Double(dim.getHeight()).intValue() * this.canConvertToRC / 100 * this.canConvertToChart / this.canConvertToCrosstab : img_height;

    String imgsrc = hasJetImage ? buildDynamicSrc(image, imageType) : "";

    String value = String.valueOf(render.getValue());

    String oldTitle = render.getImageRankTitle();

    String newTitle = render.getAlt();

    indent(css, this.blColumnName++);

    boolean hyperlinksEnabled = getCurKey(css, field);

    css.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (hyperlinksEnabled ? " cursor:pointer;" : "")).append(formatS(img_x, img_y, img_width, img_height)).append("\">");

    indent(css, this.blColumnName);
    css.append("<img").append(formatP("id", id)).append(formatP("objtype", "render_rank")).append(formatP("title", oldTitle == null ? null : getColumnTotalOnLeft(oldTitle)));

    css.append(formatP("src", imgsrc)).append(formatP("style", "position:absolute; border-width:0px;" + (hyperlinksEnabled ? " cursor:pointer;" : "") + formatS(0, 0, img_real_width, img_real_height))).append(formatP("value", getColumnTotalOnLeft(value)));

    if ((newTitle != null) && (!newTitle.equals("")))
    {
      css.append(formatP("alt", getColumnTotalOnLeft(newTitle)));
      css.append(formatP("title", getColumnTotalOnLeft(newTitle)));
    }

    JetRptMode rptMode = null;
    if (!this.convertUnitToPixel) {
      rptMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
    }

    String[][] arti = (String[][])null;
    if (rptMode != null) {
      arti = createChildren(rptMode.getCurrentRender(), getBottomAttachPosX(field));
      for (int j = 0; j < arti.length; j++)
      {
        css.append(formatP(arti[j][0], arti[j][1]));
      }
    }
    css.append(">");

    indent(css, --this.blColumnName);
    if (hyperlinksEnabled)
      css.append("</a>");
    else {
      css.append("</div>");
    }
    return css.toString();
  }

  /**
   * Emits a text field as an input element. Name, TextFieldType, Disabled, rTitle, ReadOnly,
   * Maxlength and CharactorWidth must all be present with non-null values.
   */
  String canConvertToCrosstab(DSField field)
    throws JDException
  {
    if (JDLog.isAd()) {
      JDLog.print("export field as text field: " + field);
    }
    StringBuffer css = new StringBuffer(256);

    String id = field.getTemplate().getInstName();

    String name = (String)field.getPropertyByName("Name").getObject();

    RenderTextField render = (RenderTextField)field.getRender();

    // Position is moved back by the left and top offsets, and the size grows by both opposite
    // offsets. Example: width 100 with left 2 and right 3 gives 105.
    int x = getBottomAttachPosY(render.getX()) - this.elementAt[1];
    int y = getBottomAttachPosY(render.getY()) - this.elementAt[0];
    int width = getBottomAttachPosY(render.getWidth()) + this.elementAt[1] + this.elementAt[3];

    int height = getBottomAttachPosY(render.getHeight()) + this.elementAt[0] + this.elementAt[2];

    // Only a TextFieldType of 1 gives a password input; every other value gives a text input.
    boolean isPasswordField = ((Number)field.getPropertyByName("TextFieldType").getObject()).intValue() == 1;

    boolean isDisabled = ((Boolean)field.getPropertyByName("Disabled").getObject()).booleanValue();

    String title = (String)field.getPropertyByName("rTitle").getObject();

    boolean isReadonly = ((Boolean)field.getPropertyByName("ReadOnly").getObject()).booleanValue();

    int MaxLength = ((Number)field.getPropertyByName("Maxlength").getObject()).intValue();

    int textfieldType = ((Number)field.getPropertyByName("CharactorWidth").getObject()).intValue();

    String type = "text";
    String styleClass = style(field);

    indent(css, this.blColumnName++);

    boolean hyperlinksEnabled = getCurKey(css, field);

    css.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (hyperlinksEnabled ? " cursor:pointer;" : "")).append(formatS(x, y, width, height)).append("\">");

    indent(css, this.blColumnName);
    css.append("<input").append(formatP("id", id)).append(formatP("name", name == null ? "" : name)).append(formatP("type", isPasswordField ? "password" : type)).append(formatP("class", getBottomAttachIndex(field)));

    css.append(formatP("style", "position:absolute;" + (hyperlinksEnabled ? " cursor:pointer;" : "") + styleClass + formatS(0, 0, width, height))).append(formatP("value", getColumnTotalOnLeft(getCrosstabLogic(field))));

    css.append(formatP("maxlength", String.valueOf(MaxLength)));
    css.append(formatP("size", String.valueOf(textfieldType)));
    // Unlike the text render above, rTitle must be non-null here; an empty title adds no
    // attribute.
    if (!title.equals("")) {
      css.append(formatP("title", getColumnTotalOnLeft(title)));
    }
    if (isReadonly) {
      css.append(" readonly=\"true\" ");
    }
    if (isDisabled) {
      css.append(" disabled");
    }
    JetRptMode rptMode = null;
    if (!this.convertUnitToPixel) {
      rptMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
    }

    String[][] arti = (String[][])null;
    if (rptMode != null) {
      arti = createChildren(rptMode.getCurrentRender(), getBottomAttachPosX(field));
      for (int j = 0; j < arti.length; j++)
      {
        css.append(formatP(arti[j][0], arti[j][1]));
      }
    }
    css.append(">");

    indent(css, --this.blColumnName);
    if (hyperlinksEnabled)
      css.append("</a>");
    else {
      css.append("</div>");
    }
    return css.toString();
  }

  /**
   * Emits a text area. The same property rules as the text field apply, plus NumberLines and
   * Autowarp.
   */
  String canConvertToRC(DSField field)
    throws JDException
  {
    if (JDLog.isAd()) {
      JDLog.print("export field as text area: " + field);
    }
    StringBuffer css = new StringBuffer(256);

    String id = field.getTemplate().getInstName();

    String name = (String)field.getPropertyByName("Name").getObject();

    RenderTextArea render = (RenderTextArea)field.getRender();

    int x = getBottomAttachPosY(render.getX()) - this.elementAt[1];

    int y = getBottomAttachPosY(render.getY()) - this.elementAt[0];

    int width = getBottomAttachPosY(render.getWidth()) + this.elementAt[1] + this.elementAt[3];

    int height = getBottomAttachPosY(render.getHeight()) + this.elementAt[0] + this.elementAt[2];

    int numberLines = ((Number)field.getPropertyByName("NumberLines").getObject()).intValue();

    int textfieldType = ((Number)field.getPropertyByName("CharactorWidth").getObject()).intValue();

    boolean isDisabled = ((Boolean)field.getPropertyByName("Disabled").getObject()).booleanValue();

    String title = (String)field.getPropertyByName("rTitle").getObject();

    boolean isReadonly = ((Boolean)field.getPropertyByName("ReadOnly").getObject()).booleanValue();

    boolean isAutowarp = ((Boolean)field.getPropertyByName("Autowarp").getObject()).booleanValue();

    String styleClass = style(field);

    indent(css, this.blColumnName++);

    boolean hyperlinksEnabled = getCurKey(css, field);

    css.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (hyperlinksEnabled ? " cursor:pointer;" : "")).append(formatS(x, y, width, height)).append("\">");

    indent(css, this.blColumnName);
    css.append("<TEXTAREA").append(formatP("id", id)).append(formatP("name", name == null ? "" : name)).append(formatP("class", getBottomAttachIndex(field)));

    css.append(formatP("style", "position:absolute; overflow:auto;" + (hyperlinksEnabled ? " cursor:pointer;" : "") + styleClass + formatS(0, 0, width, height))).append(formatP("rows", String.valueOf(numberLines))).append(formatP("cols", String.valueOf(textfieldType)));

    if (!title.equals("")) {
      css.append(formatP("title", getColumnTotalOnLeft(title)));
    }
    if (isReadonly) {
      css.append(" readonly=\"true\" ");
    }
    if (isDisabled) {
      css.append(" disabled");
    }
    // Wrapping is turned off only when Autowarp is false; otherwise the browser default applies.
    if (!isAutowarp) {
      css.append(formatP("wrap", "off"));
    }
    JetRptMode rptMode = null;
    if (!this.convertUnitToPixel) {
      rptMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
    }

    String[][] arti = (String[][])null;
    if (rptMode != null) {
      arti = createChildren(rptMode.getCurrentRender(), getBottomAttachPosX(field));
      for (int j = 0; j < arti.length; j++)
      {
        css.append(formatP(arti[j][0], arti[j][1]));
      }
    }
    css.append(">");

    // The text goes between the tags as written here. It is not passed through
    // getColumnTotalOnLeft, unlike values placed in attributes.
    css.append(getCrosstabLogic(field));

    css.append("</TEXTAREA>");

    indent(css, --this.blColumnName);
    if (hyperlinksEnabled)
      css.append("</a>");
    else {
      css.append("</div>");
    }
    return css.toString();
  }

  /**
   * Emits a checkbox as an input element. Its size comes from convertInchToPt, not from the
   * render.
   */
  String cellId(DSField field)
    throws JDException
  {
    if (JDLog.isAd()) {
      JDLog.print("export field as checkbox: " + field);
    }
    StringBuffer css = new StringBuffer(256);

    String id = field.getTemplate().getInstName();

    String name = (String)field.getPropertyByName("Name").getObject();

    RenderCheckBox render = (RenderCheckBox)field.getRender();

    String value = getCrosstabLogic(field);

    boolean isChecked = ((Boolean)field.getPropertyByName("Check_Condition").getObject()).booleanValue();

    boolean isDisabled = ((Boolean)field.getPropertyByName("Disabled").getObject()).booleanValue();

    String title = (String)field.getPropertyByName("rTitle").getObject();

    boolean isReadonly = ((Boolean)field.getPropertyByName("ReadOnly").getObject()).booleanValue();

    int oldX = getBottomAttachPosY(render.getX());
    int oldY = getBottomAttachPosY(render.getY());

    int x = oldX - this.elementAt[1];
    int y = oldY - this.elementAt[0];
    int width;
    int height;
    // Base box size by convertInchToPt: 20 for 0, 18 for 4, 13 for anything else, then scaled by
    // canConvertToRC percent. Example: 20 at 150 gives 30.
    if (this.convertInchToPt == 0)
    {
      width = 20 * this.canConvertToRC / 100;
      height = 20 * this.canConvertToRC / 100;
    }
    else if (this.convertInchToPt == 4)
    {
      width = 18 * this.canConvertToRC / 100;
      height = 18 * this.canConvertToRC / 100;
    }
    else
    {
      width = 13 * this.canConvertToRC / 100;
      height = 13 * this.canConvertToRC / 100;
    }

    indent(css, this.blColumnName++);

    boolean hyperlinksEnabled = getCurKey(css, field);

    css.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (hyperlinksEnabled ? " cursor:pointer;" : "")).append(formatS(x, y, width, height)).append("\">");

    indent(css, this.blColumnName);
    css.append("<input").append(formatP("id", id)).append(formatP("name", name == null ? "" : name)).append(formatP("type", "checkbox")).append(formatP("value", getColumnTotalOnLeft(value)));

    css.append(formatP("style", "position:absolute;" + formatS(0, 0, width, height) + (hyperlinksEnabled ? " cursor:pointer;" : "")));

    if (!title.equals("")) {
      css.append(formatP("title", getColumnTotalOnLeft(title)));
    }
    if (isReadonly) {
      css.append(" readonly=\"true\" ");
    }
    if (isDisabled) {
      css.append(" disabled");
    }
    if (isChecked) {
      css.append(" checked");
    }
    JetRptMode rptMode = null;
    if (!this.convertUnitToPixel) {
      rptMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
    }

    String[][] arti = (String[][])null;
    if (rptMode != null) {
      arti = createChildren(rptMode.getCurrentRender(), getBottomAttachPosX(field));
      for (int j = 0; j < arti.length; j++)
      {
        css.append(formatP(arti[j][0], arti[j][1]));
      }
    }
    css.append(">");

    indent(css, --this.blColumnName);
    if (hyperlinksEnabled)
      css.append("</a>");
    else {
      css.append("</div>");
    }
    return css.toString();
  }

  /**
   * Fills the font name map once, when the class loads. Hashtable allows no null keys or values,
   * so every entry here must be non-null.
   */
  static
  {
    YELLOW.put("Default", "Arial");
    YELLOW.put("Dialog", "Arial");
    YELLOW.put("SansSerif", "Arial");
    YELLOW.put("Serif", "'Times New Roman'");
    YELLOW.put("Helvetica", "sansserif");
    YELLOW.put("TimesRoman", "serif");

    YELLOW.put("Courier", "'Courier New'");
    YELLOW.put("DialogInput", "'Courier New'");

    YELLOW.put("ZapfDingbats", "WingDings");
    YELLOW.put("Verdana-Bold", "Verdana");
    YELLOW.put("TimesNewRomanPS-BoldMT", "Times New Roman");

    YELLOW.put("BookAntiqua-Bold", "BookAntiqua");
    YELLOW.put("Garamond-Bold", "Garamond");
    YELLOW.put("Arial-BoldMT", "Arial");

    YELLOW.put("ArialMT", "Arial");
    YELLOW.put("Arial-Black", "Arial Black");
    YELLOW.put("Century", "Century");
  }
}
