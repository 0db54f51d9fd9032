package jet.web.dhtml;
import com.jinfonet.util.JDLog;

import guitools.PainterConstants;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.JDException;
import jet.datastream.Communicator;
import jet.datastream.DSBody;
import jet.datastream.DSMultiValueContainer;
import jet.datastream.DSParameterField;
import jet.datastream.DSSection;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.datastream.render.Render;
import jet.datastream.render.RenderDropDownList;
import jet.datastream.render.RenderList;
import jet.report.JRObjectTemplate;
import jet.report.mode.JetRptMode;
import jet.report.mode.common.RptRenderer;
import jet.util.Propertiable;

/**
 * DHTMLExporter generates HTML Page based on DHTML.
 *
 * @see DHTMLUtil
 */
public class DHTMLExporter {
 	private int blColumnName = 0;
	private boolean convertInchToUnit = false;
	private boolean convertPixelToUnit = false;

	private boolean convertUnitToInch = false;
	private boolean convertUnitToPixel = false;
	private boolean createChildren = false;
	private boolean createGraphics = false;

	private Hashtable customeTarget;
	private Hashtable doubleValue;
	private boolean ds;
	private int[] elementAt;
	private DHTMLWebAction equals = null;
	private int exists = 0;
	private boolean fillColor = false;
	private boolean fillRect = true;
	private static boolean formatP;

	private Communicator formatS = null;

	void convertInchToUnit(DSMultiValueContainer mv, PrintWriter pw, int offsetX) throws JDException {
		if(JDLog.isAd()){
			JDLog.print("write MV Container: " + mv);
		}
 		convertPixelToUnit(mv, pw, offsetX);
	}

	void convertPixelToUnit(DSMultiValueContainer mv, PrintWriter pw, int offsetX) throws JDException {
		int x = getX(mv, offsetX);
		int y = getY(mv, offsetX);
		convertUnitToInch(mv, pw, getBottomAttachPosY(x), getBottomAttachPosY(y));
	}

	void convertUnitToInch(DSMultiValueContainer mv, PrintWriter pw, int offsetX, int offsetY) throws JDException {
		if(JDLog.isAd()){
			JDLog.print("export mv as list: " + mv);
		}
		// Only continues when convertUnitToPixel or ds is set, or the form index is -1; otherwise
		// nothing is written.
		if(convertUnitToPixel || mv.getFormIndex() == -1 || ds){
		} else {
			return;
		}
		StringBuffer export = new StringBuffer(256);
		String id = mv.getPropertyByName("id") == null ? "" : (String)mv.getPropertyByName("id").getObject();
		String instName = mv.getTemplate().getInstName();
		String name = (String)mv.getPropertyByName("Name").getObject();
		String className = getBottomAttachIndex(mv);
		boolean shadow= ((Boolean)mv.getPropertyByName("Shadow").getObject()).booleanValue();
		int w;
		int h;
			// Width and height leave out the shadow width when Shadow is on; the shadow drawn at
			// the end uses the full size.
			w = getBottomAttachPosY(mv.getWidth() - (shadow ? PainterConstants.DEFAULT_SHADOW_WIDTH : 0));
			h = getBottomAttachPosY(mv.getHeight() - (shadow ? PainterConstants.DEFAULT_SHADOW_WIDTH  : 0));
		Render render = mv.getRender();
		int selectedIndex = -1;
		String objtype = "render_list";
		int size = 1;
		if(render instanceof RenderList){
			size = ((Number) mv.getPropertyByName("Size").getObject()).intValue();
		}
		boolean disabled = ((Boolean)mv.getPropertyByName("Disabled").getObject()).booleanValue();
		String rTitle = (String)mv.getPropertyByName("rTitle").getObject();
		boolean isMultiple = false;
		String style = style(mv);
		String[] defaultSelected = null;
		List<String> list;
		Vector<String> values;
		Vector<String> texts;
		if(render instanceof RenderList){
			Propertiable selValues = mv.getPropertyByName("SelectedValues");
			isMultiple = ((Boolean)mv.getPropertyByName("Multiple").getObject()).booleanValue();
			texts =((RenderList)render).getTexts();
			values =((RenderList)render).getValues();
			if(selValues != null){
				list = (List<String>)selValues.getObject();
				// An empty selection list leaves defaultSelected null, so no option is marked
				// selected.
				if(list.size() > 0){
					defaultSelected = list.toArray(new String[list.size()]);
				}
			}
		} else if(render instanceof RenderDropDownList){
			Propertiable base = mv.getPropertyByName("SelectedValue");
			texts = ((RenderDropDownList)render).getTexts();
			values = ((RenderDropDownList)render).getValues();
			objtype = "render_dropdownlist";
			// A drop-down has at most one preselected value.
			if(base != null){
				String value = (String)base.getObject();
				defaultSelected = new String[1];
				defaultSelected[0] = value;
			}
		} else {
			// Renders other than RenderList and RenderDropDownList return before anything is
			// written or blColumnName changes.
			return;
		}
		int xx=0, yy=0;

		DSTemplatible dt = mv.getTemplate();

		int borderWidth = 0;
		Hashtable attributes = dt.getProperties();

		getCrosstabLevelComponentBySubObject();

		if(attributes.get("BorderWidth") != null){
			borderWidth =  getBottomAttachPosY(((Number) dt.getPropertyByName("BorderWidth").getObject()).intValue());
		}
		// per side (top, left, bottom, right): either shrink the box or keep the border width as inner offset
		if(borderWidth > 0){
			// elementAt holds the top, left, bottom and right inner offsets, in that order;
			// convertUnitToPixel subtracts the top and left ones from its coordinates.
			if(((Number) dt.getPropertyByName("TopLine").getObject()).intValue() != 0){
				if(!fillRect){
					h -= borderWidth;
					elementAt[0] = 0;
				} else {
					elementAt[0] = borderWidth;
				}
			} else {
				elementAt[0] = 0;
			}
			if(((Number) dt.getPropertyByName("LeftLine").getObject()).intValue() != 0){
				if(!fillRect){
					w -= borderWidth;
					elementAt[1] = 0;
				} else {
					elementAt[1] = borderWidth;
				}
			} else {
				elementAt[1] = 0;
			}
			if(((Number) dt.getPropertyByName("BottomLine").getObject()).intValue() != 0){
				if(!fillRect){
					h -= borderWidth;
					elementAt[2] = 0;
				} else {
					elementAt[2] = borderWidth;
				}
			} else {
				elementAt[2] = 0;
			}
			if(((Number) dt.getPropertyByName("RightLine").getObject()).intValue() != 0){
				if(!fillRect){
					w -= borderWidth;
					elementAt[3] = 0;
				} else {
					elementAt[3] = borderWidth;
				}
			} else {
				elementAt[3] = 0;
			}
		}

		// blColumnName goes up twice here and down twice after the options, so it ends at its
		// entry value unless an exception comes in between.
		indent(export, blColumnName++);
		export.append("<div" + formatP("id", id) + formatP("inst_name", instName) + formatP("class", className) + getBounds(mv) + formatP("objtype", objtype) + formatP("componentType", String.valueOf(mv.getObjectType())));
		String visible = "";
		if(ds){
			Enumeration targs = this.customeTarget.keys();
			Hashtable hs;
			JRObjectResult parent = (JRObjectResult)mv.getParent();
			// Walks up to the nearest DSSection or DSBody, and relies on one being an ancestor of
			// mv.
			while(!(parent instanceof DSSection || parent instanceof DSBody)){
				parent = (JRObjectResult)parent.getParent();
			}
			while(targs.hasMoreElements()){
				// Each customeTarget value is an Object[] whose element 1 is a Hashtable of
				// SectionInfo keyed by getBottomAttachPosX of the section. Only the first target
				// holding this section applies, because of the break.
				hs = (Hashtable)((Object[])this.customeTarget.get(targs.nextElement()))[1];
				if(hs.get(getBottomAttachPosX(parent)) != null){
					SectionInfo sec = (SectionInfo)hs.get(getBottomAttachPosX(parent));
					if(sec != null){
						boolean show = true;
						// Type 515 shows only when isShowParent; types 518 and 519 also need
						// isShow; any other type stays visible.
						if(sec.getType() == 515){
							show = sec.isShowParent();
						} else if(sec.getType() == 519 || sec.getType() == 518){
							show = sec.isShow() && sec.isShowParent();
						}
						// Shifts the position by how far the section has moved from its template
						// position, e.g. curX 300 and x 100 add getBottomAttachPosY(200).
						offsetX += getBottomAttachPosY(sec.getCurX() - sec.getX());
						offsetY += getBottomAttachPosY(sec.getCurY() - sec.getY());
						export.append(" pid=\"" + sec.getDsid() + "\" ");
						visible = " visibility:" + (show ? "visible" : "hidden") + "; ";
						break;
					}
				}
			}
			style = style + visible;
		}
		// The div and the select share the same z-index.
		String tempStyle = style + " z-index:" + exists + "; ";
		export.append(formatP("style", "position:absolute; overflow:hidden;" + tempStyle + formatS(offsetX, offsetY, w, h)) + ">");
		indent(export, blColumnName++);
		// The select shrinks by the inner offsets, e.g. w 100 with both side offsets 2 gives a
		// width of 96.
		export.append("<select" + formatP("id", instName) + formatP("class", className) + formatP("size", String.valueOf(size)) + formatP("name", name == null ? "" : name) +
			formatP("style", "position:absolute;" + tempStyle + formatS(xx, yy, w - elementAt[1] - elementAt[3], h - elementAt[0] - elementAt[2])) + (isMultiple ? "MULTIPLE" : ""))
			.append(!rTitle.equals("") ? formatP("title", rTitle) : "").append(disabled ? " disabled" : "");
		JetRptMode rptMode = null;
		// When convertUnitToPixel is set, no action attributes are added.
		if(!convertUnitToPixel){
			rptMode = ((JRObjectTemplate)mv.getTemplate()).getJetRptMode();
		}
		if(rptMode != null){
			String[][] actions = createChildren(rptMode.getCurrentRender(), getBottomAttachPosX(mv));
			for(int i = 0; i < actions.length; i++){
				export.append(formatP(actions[i][0], actions[i][1]));
			}
		}
		export.append(">");
		// texts and values are read in parallel, so texts needs at least as many entries as
		// values.
		for(int i = 0; i < values.size(); i++){
			indent(export, blColumnName);
			// With no default selection, selectedIndex stays -1 and no option is marked.
			if(defaultSelected != null){
				selectedIndex = DHTMLUtil.indexOf(defaultSelected, values.get(i));
			}
			export.append("<option value=\"" + getColumnTotalOnLeft((String)values.get(i)) + "\" " + (selectedIndex != -1 ? "selected" : "") + ">" + getColumnSpan((String)texts.get(i)) + "</option>");
		}
		indent(export, --blColumnName);
		export.append("</select>");
		indent(export, --blColumnName);
		export.append("</div>");
		pw.print(export.toString());
		if(shadow){
			fillColor(mv, pw, offsetX, offsetY, getBottomAttachPosY(mv.getWidth()), getBottomAttachPosY(mv.getHeight()));
		}
	}

	/**
	 * Returns the markup instead of printing it. The opening tag comes from getCurKey, and the
	 * closing tag matches its result.
	 */
	String convertUnitToPixel(DSParameterField df, int offsetX) throws JDException {
		StringBuffer html = new StringBuffer();
		String instName = df.getTemplate().getInstName();
		Render render = df.getRender();
		String name = (String)df.getPropertyByName("Name").getObject();
		boolean multiple = false;
		boolean disabled = ((Boolean)df.getPropertyByName("Disabled").getObject()).booleanValue();
		String rTitle = (String)df.getPropertyByName("rTitle").getObject();
		List<String> texts = null;
		List<String> values = null;
		String style = style(df);
		if(render instanceof RenderList){
			multiple = ((Boolean)df.getPropertyByName("Multiple").getObject()).booleanValue();
			texts = ((RenderList)render).getTexts();
			values = ((RenderList)render).getValues();
		} else if(render instanceof RenderDropDownList){
			texts = ((RenderDropDownList)render).getTexts();
			values = ((RenderDropDownList)render).getValues();
		}
		String[] defaultSelected = null;
		// Selected values come from df.getSelectedValues, not from a SelectedValues property.
		if(df.getSelectedValues() != null){
			defaultSelected = (String[])df.getSelectedValues().toArray(new String[df.getSelectedValues().size()]);
		}
		int size = 1;
		if(render instanceof RenderList){
			size = ((Number) df.getPropertyByName("Size").getObject()).intValue();
		}
		// Uses the elementAt offsets left by the last convertUnitToInch call.
		int x = getBottomAttachPosY(render.getX()) - elementAt[1];
		int y = getBottomAttachPosY(render.getY()) - elementAt[0];
		int w = getBottomAttachPosY(render.getWidth());
		int h = getBottomAttachPosY(render.getHeight());
		indent(html,blColumnName++);
		boolean bool = getCurKey(html, df);
		html.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (bool ? " cursor:pointer;" : "") + formatS(x, y, w, h) + "\"")
			.append(!rTitle.equals("") ? formatP("title", rTitle) : "")
			.append(">");
		indent(html,blColumnName++);
		html.append("<select" + formatP("id", instName) + formatP("name", name == null ? "" : name) + formatP("size", String.valueOf(size)) + formatP("class", getBottomAttachIndex(df)) +
			formatP("style", "position:absolute;" + style + formatS(x, y, w, h) + (bool ? " cursor:pointer;" : ""))
			+ (multiple ? "MULTIPLE" : ""))
			.append(!rTitle.equals("") ? formatP("title", rTitle) : "")
			.append(disabled ? " disabled" : "");
		JetRptMode rptMode = null;
		if(!convertUnitToPixel){
			rptMode = ((JRObjectTemplate)df.getTemplate()).getJetRptMode();
		}
		if(rptMode!= null){
			String[][] actions = createChildren(rptMode.getCurrentRender(), getBottomAttachPosX(df));
			for(int i = 0; i < actions.length; i++){
				html.append(formatP(actions[i][0], actions[i][1]));
			}
		}
		html.append(">");
		int selectedIndex = -1;
		// values is set only for RenderList or RenderDropDownList renders.
		for(int i = 0; i < values.size(); i++){
			indent(html, blColumnName);
			if(defaultSelected != null){
				selectedIndex = DHTMLUtil.indexOf(defaultSelected, values.get(i));
			}
			html.append("<option value=\"" + getColumnTotalOnLeft(values.get(i)) + "\" " + (selectedIndex != -1 ? "selected" : "") + ">" + getColumnSpan(texts.get(i)) + "</option>");
		}
		indent(html,--blColumnName);
		html.append("</select>");
		indent(html,--blColumnName);
		// getCurKey returning true means an anchor was opened, so it is closed with </a>.
		if(bool){
			html.append("</a>");
		} else {
			html.append("</div>");
		}
		return html.toString();
	}

	/**
	 * The DHTMLWebAction is created on first use and reused for all later calls.
	 */
	String[][] createChildren(RptRenderer rr, String name) throws JDException {
		if(this.equals == null){
			this.equals = new DHTMLWebAction();
		}
		return this.equals.buildActionList(rr, name);
	}

	/**
	 * Returns the stored Boolean for the key, or prev when doubleValue has no entry.
	 */
	private boolean createGraphics(String key, boolean prev){
		Object o = this.doubleValue.get(key.intern());
		if(o == null){
			return prev;
		}
		return ((Boolean)o).booleanValue();
	}
}
