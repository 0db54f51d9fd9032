package jet.web.dhtml;
import com.jinfonet.util.JDLog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

import jet.JDException;
import jet.datastream.Communicator;
import jet.datastream.DSField;
import jet.datastream.render.RenderBarCode;
import jet.datastream.render.RenderButton;
import jet.datastream.render.RenderImage;
import jet.datastream.render.RenderImageButton;
import jet.datastream.render.RenderRadioButton;
import jet.export.util.ImageEngine;
import jet.report.JRObjectTemplate;
import jet.report.mode.JetRptMode;

/**
 * Builds DHTML fragments for report fields. Each export method returns the markup for one field
 * and changes no state except indentLevel, which it hands back unchanged on a normal return.
 */
public class DHTMLExporter{
	private int indentLevel = 0;
	private int baseDpi = 96;
	private int sourceDpi = 96;
	private int targetDpi = 96;
	private int percentScale = 100;
	private int baseIndex = 0;
	private String dynamicMode = "dynamic";
	private String cachedSrc = null;
	private boolean rectCleared = false;
	private StringBuffer closeBuffer;
	private int containerDepth = 1;
	private int unitScale = 1;
	private int fontSizeMode = 0;
	private boolean skipJetMode = false;
	private boolean childrenCreated = false;
	// insets: top, left, bottom, right
	private int[] offsets;
	ImageEngine imageEngine = null;
	private static boolean formatPEnabled;

	private Communicator communicator = null;

	/**
	 * Emits a radio input inside a positioned wrapper. Check_Condition, Disabled and ReadOnly must
	 * hold non-null Booleans and rTitle a non-null String, or the casts and calls below throw.
	 */
	String exportRadio(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as radio: " + field);
		StringBuffer body = new StringBuffer(256);
		String id = field.getTemplate().getInstName();
		String name = (String)field.getPropertyByName("Name").getObject();
		RenderRadioButton render = (RenderRadioButton)field.getRender();
		String value = getCrosstabLogic(field);
		boolean isChecked = ((Boolean)field.getPropertyByName("Check_Condition").getObject()).booleanValue();
		boolean isDisable = ((Boolean)field.getPropertyByName("Disabled").getObject()).booleanValue();
		String title = (String)field.getPropertyByName("rTitle").getObject();
		boolean isReadonly = ((Boolean)field.getPropertyByName("ReadOnly")
				.getObject()).booleanValue();
		// The left inset (offsets[1]) is taken from x and the top inset (offsets[0]) from y, so
		// positions are measured inside the insets.
		int x = getBottomAttachPosY(render.getX()) - this.offsets[1];
		int y = getBottomAttachPosY(render.getY()) - this.offsets[0];
		// The field position is kept in width and height here because x and y are reused next for
		// the fixed radio size, and the wrapper style below takes them in that order.
		int width = x;
		int height = y;
		// The radio size depends only on fontSizeMode and percentScale: 20 for mode 0, 18 for mode
		// 4 and 13 otherwise, scaled with integer division. At 150 percent that gives 30, 27 and
		// 19.
		x = this.fontSizeMode == 0 ? 20 * this.percentScale / 100 : this.fontSizeMode == 4 ? 18 * this.percentScale / 100 : 13 * this.percentScale / 100;
		y = this.fontSizeMode == 0 ? 20 * this.percentScale / 100 : this.fontSizeMode == 4 ? 18 * this.percentScale / 100 : 13 * this.percentScale / 100;
		// The post-increment nests the input one level deeper. The decrement before the closing
		// tag must match it, and an exception thrown in between leaves indentLevel raised.
		indent(body, this.indentLevel++);
		// The returned flag decides both the pointer cursor and which closing tag is written at
		// the end. It must be "</a>" when true and "</div>" otherwise, to match the opening tag
		// already in body.
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(width, height, x, y) + "\">");
		indent(body, this.indentLevel);
		body.append("<input" + formatP("id", id) + formatP("name", name == null ? "" : name) + formatP("type", "radio") + formatP("value", getColumnTotalOnLeft(value)) + formatP("style", "position:absolute;" + formatS(0, 0, x, y) + (keyMode ? " cursor:pointer;" : "")));
		if (!title.equals(""))
			body.append(formatP("title", title));
		if (isReadonly)
			body.append(" readonly=\"true\" ");
		if (isDisable)
			body.append(" disabled");
		if (isChecked)
			body.append(" checked");

		JetRptMode jetMode = null;
		if (!this.skipJetMode) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		// JetRptMode attributes are added only when skipJetMode is off and the template has a
		// mode. They must be appended before the ">" below so they land inside the input tag.
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.indentLevel);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	/**
	 * Emits an image input. With no usable image, the position is 0,0, the size comes from the
	 * field and src and value are empty.
	 */
	String exportImageButton(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as image button: " + field);
		RenderImageButton render = (RenderImageButton)field.getRender();

		boolean hasImage = false;

		StringBuffer body = new StringBuffer(256);
		String id = field.getTemplate().getInstName();
		String name = (String)field.getPropertyByName("Name").getObject();
		String alt = (String)field.getPropertyByName("Alt").getObject();
		String title = (String)field.getPropertyByName("rTitle").getObject();
		boolean isDisable = ((Boolean)field.getPropertyByName("Disabled").getObject()).booleanValue();
		Image img = render.getImage();
		Rectangle r = null;
		int imgType = -1;
		Dimension imageSize = null;
		// Only images that report a positive width and height count. java.awt.Image returns -1
		// while a dimension is still unknown, so an image still loading is treated as no image.
		if (render != null) {
			r = render.getBounds();
			if ((img != null) && (img.getWidth(null) > 0) && (img.getHeight(null) > 0)) {
				hasImage = true;
			} else {
				hasImage = false;
				img = null;
			}
			boolean isTransparent = true;
			if (hasImage) {
				imgType = this.imageEngine.getImageType(field, true);
				// Type 0 asks the engine for an opaque image. Every other type asks for a
				// transparent one.
				if (imgType == 0) {
					isTransparent = false;
				}
				img = this.imageEngine.getImage(isTransparent, true, render);
				imageSize = this.imageEngine.getImageSize();
			}
		}

		// Bounds are scaled by percentScale before the inset is subtracted. With r.x 40,
		// percentScale 150 and offsets[1] 10, x is 60 - 10 = 50.
		int x = hasImage ? r.x * this.percentScale / 100 - this.offsets[1] : 0;
		int y = hasImage ? r.y * this.percentScale / 100 - this.offsets[0] : 0;
		int width = hasImage ? r.width * this.percentScale / 100 : getBottomAttachPosY(field.getWidth());
		int height = hasImage ? r.height * this.percentScale / 100 : getBottomAttachPosY(field.getHeight());

		// This is evaluated left to right with integer truncation at each step, and targetDpi must
		// not be zero. A width of 200 at 150 percent with sourceDpi 96 and targetDpi 72 gives 300,
		// then 28800 / 72 = 400.
		int imgWidth = hasImage ? new Double(imageSize.getWidth()).intValue() * this.percentScale / 100 * this.sourceDpi / this.targetDpi : getBottomAttachPosY(field.getWidth());

		int imgHeight = hasImage ? new Double(imageSize.getHeight()).intValue() * this.percentScale / 100 * this.sourceDpi / this.targetDpi : getBottomAttachPosY(field.getHeight());

		// The same src string is also used as the input's value.
		String src = hasImage ? buildDynamicSrc(img, imgType) : "";

		String value = src;

		indent(body, this.indentLevel++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(x, y, width, height) + "\">");

		indent(body, this.indentLevel);
		body.append("<input" + formatP("id", id) + formatP("name", name == null ? "" : name) + formatP("type", "image") + formatP("value", getColumnTotalOnLeft(value)) + formatP("style", "position:absolute; cursor:pointer;" + formatS(0, 0, imgWidth, imgHeight))).append(!title.equals("") ? formatP("title", title) : "").append(!alt.equals("") ? formatP("alt", alt) : "").append(isDisable ? " disabled" : "");

		body.append(formatP("src", src));

		JetRptMode jetMode = null;
		if (!this.skipJetMode) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.indentLevel);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	/**
	 * Emits an img element. It follows the same sizing rules as exportImageButton, but the title
	 * attribute is always written, even when empty.
	 */
	String exportImage(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as image: " + field);
		RenderImage render = (RenderImage)field.getRender();

		boolean hasImage = false;

		StringBuffer body = new StringBuffer(256);
		String id = field.getTemplate().getInstName();
		String name = (String)field.getPropertyByName("Name").getObject();
		String alt = (String)field.getPropertyByName("Alt").getObject();
		String title = (String)field.getPropertyByName("rTitle").getObject();
		Image img = render.getImage();
		Rectangle r = null;
		int imgType = -1;
		Dimension imageSize = null;
		if (render != null) {
			r = render.getBounds();
			if ((img != null) && (img.getWidth(null) > 0) && (img.getHeight(null) > 0)) {
				hasImage = true;
			} else {
				hasImage = false;
				img = null;
			}
			boolean isTransparent = true;
			if (hasImage) {
				imgType = this.imageEngine.getImageType(field, true);
				if (imgType == 0) {
					isTransparent = false;
				}
				img = this.imageEngine.getImage(isTransparent, true, render);
				imageSize = this.imageEngine.getImageSize();
			}
		}
		// If the engine hands back no image, this falls back to the no-image layout, so imageSize
		// is never read while it is null.
		if (img == null)
			hasImage = false;
		int x = hasImage ? r.x * this.percentScale / 100 - this.offsets[1] : 0;
		int y = hasImage ? r.y * this.percentScale / 100 - this.offsets[0] : 0;
		int width = hasImage ? r.width * this.percentScale / 100 : getBottomAttachPosY(field.getWidth());
		int height = hasImage ? r.height * this.percentScale / 100 : getBottomAttachPosY(field.getHeight());

		int imgWidth = hasImage ? new Double(imageSize.getWidth()).intValue() * this.percentScale / 100 * this.sourceDpi / this.targetDpi : getBottomAttachPosY(field.getWidth());

		int imgHeight = hasImage ? new Double(imageSize.getHeight()).intValue() * this.percentScale / 100 * this.sourceDpi / this.targetDpi : getBottomAttachPosY(field.getHeight());

		String src = hasImage ? buildDynamicSrc(img, imgType) : "";

		String value = src;

		indent(body, this.indentLevel++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(x, y, width, height) + "\">");

		indent(body, this.indentLevel);
		body.append("<img" + formatP("id", id) + formatP("name", name == null ? "" : name) + formatP("src", src) + formatP("value", getColumnTotalOnLeft(value)) + formatP("title", title) + formatP("style", "position:absolute; border-width:0px;" + formatS(0, 0, imgWidth, imgHeight) + (keyMode ? " cursor:pointer;" : ""))).append(!alt.equals("") ? formatP("alt", alt) : "");

		JetRptMode jetMode = null;
		if (!this.skipJetMode) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.indentLevel);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	/**
	 * Emits the barcode image. The render must hold an image, otherwise nothing is emitted and
	 * indentLevel is not touched.
	 */
	String exportBarcode(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as barcode: " + field);

		StringBuffer body = new StringBuffer(256);
		String id = field.getTemplate().getInstName();
		RenderBarCode render = (RenderBarCode)field.getRender();
		Image img = render.getImage();
		if (img == null) {
			return "";
		}
		String message = (String)field.getPropertyByName("Message")
				.getObject();
		String title = (String)field.getPropertyByName("rTitle").getObject();
		String src = buildDynamicSrc(img);
		// Barcode coordinates pass through getBottomAttachPosY without percentScale or DPI
		// scaling. The wrapper and the img share the same width and height.
		int x = getBottomAttachPosY(render.getX()) - this.offsets[1];
		int y = getBottomAttachPosY(render.getY()) - this.offsets[0];
		int width = getBottomAttachPosY(render.getWidth());
		int height = getBottomAttachPosY(render.getHeight());

		indent(body, this.indentLevel++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(x, y, width, height) + "\">");

		indent(body, this.indentLevel);
		body.append("<img" + formatP("id", id) + formatP("src", src) + formatP("title", title) + formatP("value", getColumnTotalOnLeft(message)) + formatP("style", "position:absolute; border-width:0px;" + formatS(0, 0, width, height) + (keyMode ? " cursor:pointer;" : "")));

		JetRptMode jetMode = null;
		if (!this.skipJetMode) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.indentLevel);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	/**
	 * Emits a plain button. The wrapper and the input are widened by the insets so that the area
	 * removed from x and y is given back.
	 */
	String exportButton(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as button: " + field);

		StringBuffer body = new StringBuffer(256);
		String id = field.getTemplate().getInstName();
		String name = (String)field.getPropertyByName("Name").getObject();

		RenderButton render = (RenderButton)field.getRender();
		int x = getBottomAttachPosY(render.getX()) - this.offsets[1];
		int y = getBottomAttachPosY(render.getY()) - this.offsets[0];
		// Left and right insets are added to the width, and top and bottom to the height. With
		// offsets {2,3,2,3}, a width of 100 becomes 106 and a height of 20 becomes 24.
		int width = getBottomAttachPosY(render.getWidth()) + this.offsets[1] + this.offsets[3];
		int height = getBottomAttachPosY(render.getHeight()) + this.offsets[0] + this.offsets[2];

		String value = getCrosstabLogic(field);

		boolean isDisable = ((Boolean)field.getPropertyByName("Disabled").getObject()).booleanValue();
		String title = (String)field.getPropertyByName("rTitle").getObject();
		String style = style(field);
		indent(body, this.indentLevel++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(x, y, width, height) + "\">");
		indent(body, this.indentLevel);
		body.append(new StringBuilder().append("<input").append(formatP("type", "button")).append(formatP("id", id)).append(formatP("name", name == null ? "" : name)).append(formatP("class", getBottomAttachIndex(field))).append(formatP("style", new StringBuilder().append("position:absolute;").append(keyMode ? " cursor:pointer;" : "").append(style).append(formatS(0, 0, width, height)).toString())).append(formatP("value", getColumnTotalOnLeft(value))).toString()).append(!title.equals("") ? formatP("title", title) : "").append(isDisable ? "disabled" : "");

		JetRptMode jetMode = null;
		if (!this.skipJetMode) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.indentLevel);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	/**
	 * Emits a submit input. It uses the same geometry and attribute order as exportButton, except
	 * that style comes before class.
	 */
	String exportSubmit(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as submit: " + field);

		StringBuffer body = new StringBuffer(256);
		String id = field.getTemplate().getInstName();
		String name = (String)field.getPropertyByName("Name").getObject();
		RenderButton render = (RenderButton)field.getRender();
		int x = getBottomAttachPosY(render.getX()) - this.offsets[1];
		int y = getBottomAttachPosY(render.getY()) - this.offsets[0];
		int width = getBottomAttachPosY(render.getWidth()) + this.offsets[1] + this.offsets[3];
		int height = getBottomAttachPosY(render.getHeight()) + this.offsets[0] + this.offsets[2];

		String value = getCrosstabLogic(field);

		boolean isDisable = ((Boolean)field.getPropertyByName("Disabled").getObject()).booleanValue();
		String title = (String)field.getPropertyByName("rTitle").getObject();
		String style = style(field);
		indent(body, this.indentLevel++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(x, y, width, height) + "\">");
		indent(body, this.indentLevel);
		body.append(new StringBuilder().append("<input").append(formatP("type", "submit")).append(formatP("id", id)).append(formatP("name", name == null ? "" : name)).append(formatP("style", new StringBuilder().append("position:absolute;").append(keyMode ? " cursor:pointer;" : "").append(style).append(formatS(0, 0, width, height)).toString())).append(formatP("class", getBottomAttachIndex(field))).append(formatP("value", getColumnTotalOnLeft(value))).toString()).append(!title.equals("") ? formatP("title", title) : "").append(isDisable ? " disabled" : "");

		JetRptMode jetMode = null;
		if (!this.skipJetMode) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.indentLevel);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	/**
	 * Emits a reset input with the same geometry and attribute order as exportSubmit.
	 */
	String exportReset(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as reset: " + field);

		StringBuffer body = new StringBuffer(256);
		String id = field.getTemplate().getInstName();
		String name = (String)field.getPropertyByName("Name").getObject();
		RenderButton render = (RenderButton)field.getRender();
		int x = getBottomAttachPosY(render.getX()) - this.offsets[1];
		int y = getBottomAttachPosY(render.getY()) - this.offsets[0];
		int width = getBottomAttachPosY(render.getWidth()) + this.offsets[1] + this.offsets[3];
		int height = getBottomAttachPosY(render.getHeight()) + this.offsets[0] + this.offsets[2];

		String value = getCrosstabLogic(field);

		boolean isDisable = ((Boolean)field.getPropertyByName("Disabled").getObject()).booleanValue();
		String title = (String)field.getPropertyByName("rTitle").getObject();
		String style = style(field);
		indent(body, this.indentLevel++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(x, y, width, height) + "\">");
		indent(body, this.indentLevel);
		body.append(new StringBuilder().append("<input").append(formatP("type", "reset")).append(formatP("id", id)).append(formatP("name", name == null ? "" : name)).append(formatP("style", new StringBuilder().append("position:absolute;").append(keyMode ? " cursor:pointer;" : "").append(style).append(formatS(0, 0, width, height)).toString())).append(formatP("class", getBottomAttachIndex(field))).append(formatP("value", getColumnTotalOnLeft(value))).toString()).append(!title.equals("") ? formatP("title", title) : "").append(isDisable ? " disabled" : "");

		JetRptMode jetMode = null;
		if (!this.skipJetMode) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.indentLevel);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	/**
	 * Emits a hidden input with no wrapper or position. It writes no closing tag, so indentLevel
	 * is read but never changed.
	 */
	String exportHidden(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as hidden field: " + field);

		StringBuffer body = new StringBuffer(256);
		String id = field.getTemplate().getInstName();
		String name = (String)field.getPropertyByName("Name").getObject();

		indent(body, this.indentLevel);
		body.append("<input" + formatP("id", id) + formatP("name", name == null ? "" : name) + formatP("type", "hidden") + formatP("value", getColumnTotalOnLeft(getCrosstabLogic(field))));

		JetRptMode jetMode = null;
		if (!this.skipJetMode) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		return body.toString();
	}
}
