package jet.web.dhtml;
import com.jinfonet.util.JDLog;
import com.jinfonet.util.loader.DynamicClassManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jet.JDException;
import jet.datastream.Communicator;
import jet.datastream.DSArea;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSField;
import jet.datastream.DSMap;
import jet.datastream.DSShape;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JRObjectTemplate;
import jet.thinviewer.JReportArea;
import jet.thinviewer.JReportChartPlatform;
import jet.thinviewer.JReportField;
import jet.thinviewer.JReportMap;
import jet.udo.HtmlGeneratable;
import jet.udo.JRObjectRender;
import jet.udos.JHyperLinkRslt;
import jet.util.Propertiable;

public class DHTMLExporter {
	static final String[] QOIV = new String[]{"default", "rect", "circle", "poly"};

	private String add = null;
	// Indent level.
	private int blColumnName = 0;
	// Resolution used while drawing chart images.
	private int buildDynamicSrc = 96;
	// Resolution restored after a chart has been drawn.
	private int canConvertToCrosstab = 96;
	// Path prefix of dynamic image sources.
	private String cellId = "/dhtml?";
	// Style rules collected for hyperlink objects.
	private StringBuffer close;

	private boolean convertUnitToInch = false;
	private boolean convertUnitToPixel = false;
	private String dispose;
	private Hashtable doubleValue;
	private Hashtable drawRect;
	private boolean ds;
	private int[] elementAt;
	private static DHTMLService error;
	private int exists = 0;
	private String fid;
	private static boolean formatP;

	private Communicator formatS = null;

	void dispose(JRVisiableResult result, PrintWriter dhtmlWriter, int curpage) throws JDException {
		// Null check.
		if (result == null) {
			if (JDLog.isError(2)) {
				JDLog.error(2, 2910265);
			}
			throw new JDException(910019);
		}
		if (dhtmlWriter == null) {
			if (JDLog.isError(2)) {
				JDLog.error(2, 2910266);
			}
			throw new JDException(910004);
		}
		String strClass = getBottomAttachIndex(result);

		StringBuffer str = new StringBuffer(512);
		
		boolean isHtmlGeneratable = false;
		String prop = null;
		if(result instanceof HtmlGeneratable){
			isHtmlGeneratable = true;
		}

		int posLeft = getBottomAttachPosY(getX(result, curpage));
		int posTop = getBottomAttachPosY(getY(result, curpage));
		int posWidth = getBottomAttachPosY(formatP(result, curpage));
		int posHeight = getBottomAttachPosY(formatS(result, curpage));

		String strView;
		String toolTip = "";
		strView = style(result);

		if(isHtmlGeneratable){
			if(result instanceof JHyperLinkRslt){
				((JHyperLinkRslt)result).setClass(strClass);
				toolTip = (String) result.getPropertyByName("toolTipText").getObject();
			}
			prop = ((HtmlGeneratable)result).toHTML();
			if (prop != null) {
				Color foreColor = (Color) result.getPropertyByName("foreground").getObject();
				if(foreColor != null) {
					close.append("A.").append(strClass).append(":link {color: #").append(getAlt(foreColor)).append("}\n");
				}

				indent(str, blColumnName++);
				
				strView += (" z-index:" + exists+"; ");
				str.append("<div" + formatP("id",fid(strClass)))
					.append(toolTip.equals("") ? "" : formatP("title", toolTip))
					.append(formatP("class",strClass)+formatP("objtype", "udo") + formatP("componentType", String.valueOf(result.getObjectType())))
					.append(getBounds(result))
					.append(formatP("style", strView + formatS(posLeft, posTop, posWidth, posHeight) + (notEmpty(((HtmlGeneratable)result).getStyle()) ? ((HtmlGeneratable)result).getStyle() : "")))
				.append(">");
				indent(str, blColumnName);
				str.append(prop);
			}
		}
		
		if(!isHtmlGeneratable || prop == null) {
			indent(str, blColumnName++);
			strView += (" z-index:" + exists + "; ");
			str.append("<div" + formatP("id",fid(strClass)))
				.append(toolTip.equals("") ? "" : formatP("title", toolTip))
				.append(formatP("class",strClass)+formatP("objtype", "udo"))
				.append(getBounds(result))
				.append(formatP("style", strView + formatS(posLeft, posTop, posWidth, posHeight)))
			.append(">");
			
			String imageName = "";
			String[] hyperLinks = null;
			Rectangle[] hrefArea = null;
			try {
				JRObjectRender render = (JRObjectRender)DynamicClassManager.getInstance().getClass((String)result.getPropertyByName("UDORenderName").getObject()).newInstance();
				if (render != null) {
					render.setProperty(result);
					
					Rectangle area = result.getBounds();
					
					((Component)render).setBounds(area);
					BufferedImage img = new BufferedImage(area.width, area.height,BufferedImage.TYPE_INT_RGB );
					Graphics g = img.getGraphics();
					g.setColor(Color.white);
					g.fillRect(0, 0, area.width, area.height);
					((Component)render).paint(g);
					
					imageName = buildDynamicSrc(img);
					
					if(isHtmlGeneratable) {
						hrefArea = ((HtmlGeneratable)result).getHyperLinkAreas();
						hyperLinks = ((HtmlGeneratable)result).getHyperLinks();				
					}										
				}
			}catch(Exception e) {
				throw new JDException(e);
			}
			
			String altStr = result.getTemplate().getAlt(result) == null ? "" : result.getTemplate().getAlt(result);
			indent(str, blColumnName);
			str.append("<img width="+getBottomAttachPosY(result.getWidth())+" height="+getBottomAttachPosY(result.getHeight()))
				.append(" border=0")
				.append(" src=\"" + cellId + "/")
				.append(imageName)
				.append("\" alt=\"")
				.append(htmlAttr(altStr))
				.append('"')
				.append(toolTip.equals("") ? "" : formatP("title", toolTip));
			
			if (hrefArea != null && hyperLinks != null) {
				str.append(" style=\"CURSOR: pointer;\"");
				String mapName = imageName.substring(0, imageName.lastIndexOf("."));				
				mapName = mapName + "_map\"";
				str.append(" usemap=\"#").append(mapName).append('>');
				indent(str, blColumnName++);
				str.append("<map name=\"").append(mapName).append('>');
				for (int i = 0; i < hrefArea.length && i < hyperLinks.length; i++) {
					indent(str, blColumnName);
					str.append("<area href=\"")
						.append(htmlAttr(hyperLinks[i]))
						.append("\" title=\"")
						.append(htmlAttr(altStr.equals("") ? (toolTip.equals("") ? hyperLinks[i] : toolTip) : altStr))
						.append("\" shape=\"rect\" coords=\"")
						.append(hrefArea[i].x)
						.append(',')
						.append(hrefArea[i].y)
						.append(',')
						.append(hrefArea[i].x + hrefArea[i].width - 1)
						.append(',')
						.append(hrefArea[i].y + hrefArea[i].height - 1)
						.append("\" target=\"_")
						.append(htmlAttr(result.getPropertyByName("target").getObject())).append("\">");				
				}

				indent(str, --blColumnName);
				str.append("</map>");
			}else {
				str.append('>');
			}	
		}
		indent(str, --blColumnName);
		str.append("</div>");
		dhtmlWriter.print(str.toString());
	}

	void doubleValue(DSChartPlatform chart, PrintWriter dhtmlWriter, int curpage) throws JDException {
		// Null check.
		if (chart == null) {
			if (JDLog.isError(2)) {
				JDLog.error(2, 2910267);
			}
			throw new JDException(910008);
		}

		if (dhtmlWriter == null) {
			if (JDLog.isError(2)) {
				JDLog.error(2, 2910268);
			}
			throw new JDException(910023);
		}

		// Draw the chart image at the drawing resolution.
		formatS.setResolution(buildDynamicSrc);

		JReportChartPlatform reportChartPlatform = null;

		StringBuffer str = new StringBuffer(512);
		int left = getBottomAttachPosY(getX(chart, curpage));
		int top = getBottomAttachPosY(getY(chart, curpage));
		String strClass = getBottomAttachIndex(chart);
		Rectangle r = chart.getBounds();
		indent(str, blColumnName++);

		String styleStr = " z-index:" + exists + "; ";
		str.append("<div" + formatP("id", fid(strClass)))
			.append(formatP("objtype", "chart"))
			.append(formatP("componentType", String.valueOf(chart.getObjectType())))
			.append(
				" " + "inst_name" + "=\""
					+ chart.getTemplate().getInstName() + "\" ")
			.append(getBounds(chart) + formatP("class", strClass))
			.append(formatP("style", "border-width:0px; curosr:auto;" + styleStr + formatS(left, curpage == -1 ? 0 : top, r.width, r.height)));
		if (this.convertUnitToInch && !this.convertUnitToPixel) {
			str.append(getCurPageNum(chart, chart.getTemplate().getInstName()));
			if (((JRObjectTemplate) chart.getTemplate()).position.intValue() == 2){
				str.append(" CANMOVE=\"TRUE\"");
			}
		}

		String styleName = "";
		Propertiable sf = chart.getPropertyByName("StyleFile");
		Propertiable sl = chart.getPropertyByName("StyleList");
		if (sf != null) {
			styleName = (String) sf.getObject();
		} else {
			sl = chart.getPropertyByName("StyleName");
			styleName = (sl == null) ? "" : ((String) sl.getObject());
		}

		str.append(" styleName=" + add(styleName) + " ");
		
		
		str.append(">");
		indent(str, blColumnName++);

		str.append("<div")
			.append(formatP("style",
				"" + " position:absolute; overflow:visible; maring:0px; padding:0px; border-width:0px; z-index:0;"
					+ formatS(0, 0, r.width, r.height)))
			.append(">");
		

		if (r.width > 0 && r.height > 0) {
			reportChartPlatform = new JReportChartPlatform();
			reportChartPlatform.setBounds(r);
			chart.resetBounds();
			reportChartPlatform.setProperty(chart);
			reportChartPlatform.createChildren(chart);
			BufferedImage bi = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_RGB);
			Graphics g = bi.getGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, r.width, r.height);
			reportChartPlatform.relocate();
			reportChartPlatform.paint(g);
			
			String name = buildDynamicSrc(bi);

			indent(str, blColumnName);

			str.append("<img");
			str.append(" width=" + r.width + " height=" + r.height + " border=0" + " src=\"")
				.append(name)
				.append("\" ")
				.append(" usemap=\"#")
				.append(name)
				.append("\">");
			indent(str, blColumnName++);

			str.append("<map name=\"").append(name).append("\">");

			drawRect(str, chart, reportChartPlatform);

			indent(str, --blColumnName);
			str.append("</map>");
		}
		indent(str, --blColumnName);

		str.append("</div>");
		
		// No chart was painted when the chart has no area.
		List mapInfo = reportChartPlatform == null ? null : reportChartPlatform.getCompInfoForDHTML();
		String[] coordsArr = null;
		String objectTypeValue = null;
		for(int i=0; mapInfo != null && i<mapInfo.size(); i++) {
			Map compInfo = (Map) mapInfo.get(i); 
			Object objectType = compInfo.get("objectType");
			
			if(objectType != null && reportChartPlatform != null && (objectType.equals("label") || objectType.equals("legend"))){
				Object curCoords = compInfo.get("coords");
				Object curShape  = compInfo.get("shape");
				Object curInstName = compInfo.get("instanceName");
				coordsArr = ((String)curCoords).split(",");
				double width = Integer.valueOf(coordsArr[2].trim()).doubleValue() - Integer.valueOf(coordsArr[0].trim()).doubleValue();
				double height = Integer.valueOf(coordsArr[3].trim()).doubleValue() - Integer.valueOf(coordsArr[1].trim()).doubleValue();
				if(objectType.equals("label")){
					objectTypeValue = "chartlebel";
				} else if(objectType.equals("legend")){
					objectTypeValue = "chartlegend";
				}
				indent(str, blColumnName);
				str.append("<div style=\"position:absolute; maring:0px; padding:0px; border-width:0px;  font-size:0px; z-index:1; ").append(" left:" + coordsArr[0] + "px; top:" + coordsArr[1] + "px" + "; width:" + width + "px" + "; height:" + height + "px;\" >");
				str.append("<img ");
				if(objectTypeValue != null){
					str.append("objtype=\"" + objectTypeValue + "\" ");
				}
				if(curInstName != null){
					str.append("inst_name=\"" + curInstName + "\" ");
				}
				str.append("src=\"" + (dispose + "blank.gif") + " \"").append("width=\"" + width + "\" height=\"" + height + "\" ").append("dsid=\"" + getBottomAttachPosX(chart) + "\" ").append("></div>");
			}
		}
		indent(str, --blColumnName);
		str.append("</div>");
		
		dhtmlWriter.print(str.toString());
		formatS.setResolution(canConvertToCrosstab);
	}
	
	private void drawRect(StringBuffer str, DSChartPlatform chart, JReportChartPlatform reportChartPlatform) {
		List mapInfo = reportChartPlatform.getDHtmlDrilldownMap();
		boolean useDetail = false;
		boolean interactive = false;
		boolean showTips = true;
		
		Vector props = chart.getChildren();
		
		for (int i = 0; i < props.size(); i++) {
			if (props.get(i) instanceof JRObjectResult) {
				JRObjectResult o = (JRObjectResult) props.get(i);
				if (o.getObjectType() == 72) {
					interactive = ((Boolean)o.getPropertyByName("Interactive").getObject()).booleanValue(); 
					showTips = ((Boolean)o.getPropertyByName("ShowTips").getObject()).booleanValue();
					break;
				}
			}
		}
		
		Object curTitle = null;
		String seriesValue = null;
		String xValue = null;
		Object curHref = null;
		Object curCoords = null;
		
		Object curShape  = null;
		
		Object xHref = null;
		Object zHref = null;

		if(!convertUnitToPixel){
			useDetail = getColHeaderVector(chart) > 0;
		}

		for(int i=0; mapInfo != null && i<mapInfo.size(); i++) {
			Map compInfo = (Map) mapInfo.get(i); 
			
			curTitle = compInfo.get("title");
			curCoords = compInfo.get("coords");
			curShape = compInfo.get("shape");
			
			if(!convertUnitToPixel){
				xValue = (String) compInfo.get("xValue");
				seriesValue = (String) compInfo.get("zValue");
				curHref = compInfo.get("hyperLink");

				xHref = compInfo.get("xHyperLink");
				zHref = compInfo.get("zHyperLink");
			}
			
			indent(str, blColumnName);
			
			str.append("<area ");
			if(curShape != null){
				str.append("shape=\"" + curShape + "\" ");
			}
			if(curCoords != null){
				str.append("coords=\"" + curCoords + "\" ");
			}
			if(curTitle != null && showTips) {
				str.append("title=\"" + htmlAttr(curTitle) + "\" ");
			}
			if(interactive) {

				if (curHref != null || xHref != null || zHref != null) {
					if (curHref != null) {
						str.append("href=\"" + htmlAttr(curHref) + "\" ");
					} else if (xHref != null) {
						str.append("href=\"" + htmlAttr(xHref) + "\" ");
					} else if (zHref != null) {
						str.append("href=\"" + htmlAttr(zHref) + "\" ");
					}
				} else if(useDetail) {
				
					if(xValue != null){
						xValue = "'" + xValue.replaceAll("'", "\\\\'") + "'";
					}
					if(seriesValue != null){
						seriesValue = "'" + seriesValue.replaceAll("'", "\\\\'") + "'";
					}
				
					str.append("href=\"#\" ");
					str.append("onclick=\"chartToDetail(" + 110 + ",this," + htmlAttr(xValue) + "," + htmlAttr(seriesValue) + ");\" ");
				}
			}
			str.append(">");
		}		
	}

	private static String htmlAttr(Object value) {
		String s = String.valueOf(value);
		StringBuffer buf = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			case '\'': buf.append("&#39;"); break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}


	void ds(DSMap map, PrintWriter dhtmlWriter, int curpage) throws JDException {
		String imgName = null;
		String name = map.getName();

		JReportMap rMap = new JReportMap();
		Image mapImage = rMap.getMapImage(map);
		Rectangle bound = null;

		if (mapImage != null) {
			bound = new Rectangle(getBottomAttachPosY(map.getWidth()), getBottomAttachPosY(map.getHeight()));

			Vector areas = map.getChildren();
			rMap.setSize(bound.width, bound.height);
			rMap.setProperty(map);

			for (int i = 0; i < areas.size(); i++) {
				JReportArea reportArea = new JReportArea();

				DSArea dsArea = (DSArea) areas.elementAt(i);
				reportArea.setProperty(dsArea);
				reportArea.setBounds(dsArea.getBounds());
				Vector fields = dsArea.getChildren();

				for (int j = 0; j < fields.size(); j++) {
					DSField dsField = (DSField) fields.elementAt(j);
					JReportField reportField = new JReportField();
					reportField.setBounds(dsField.getBounds());
					reportField.setProperty(dsField);
					reportArea.add(reportField);
				}

				rMap.add(reportArea);
			}

			imgName = buildDynamicSrc(mapImage);
			
			StringBuffer str = new StringBuffer(128);
			indent(str, blColumnName++);

			String styleStr = " z-index:" + exists + "; ";
			str.append("<div ")
				.append(getBounds(map))
				.append(formatP("objtype", "map")+formatP("componentType", String.valueOf(map.getObjectType())))
				.append(formatP("class", getBottomAttachIndex(map)))
				.append(formatP("id", fid(map.getTemplate().getInstName())))
				.append("style=\"" + styleStr)
				.append("left:")
				.append(getBottomAttachPosY(getX(map, curpage)))
				.append("px; top:")
				.append(getBottomAttachPosY(getY(map, curpage)))
				.append("px; width: " + getBottomAttachPosY(formatP(map, curpage)))
				.append("px; height: " + getBottomAttachPosY(formatS(map, curpage)) + "px;\">");

			indent(str, blColumnName++);
			str.append("<img border=0 width=" + getBottomAttachPosY(map.getWidth()) + " height="
					+ getBottomAttachPosY(map.getHeight()))
					.append(" src=\"" + cellId + "/");
			str.append(imgName).append("\"");
			str.append("\" alt=\"").append(imgName);
			str.append("\" usemap=\"#").append(name).append("\">");

			indent(str, blColumnName++);
			str.append("<map name=\"").append(name).append("\">");
			for (int i = 0; i < areas.size(); i++) {
				indent(str, blColumnName);
				DSArea area = (DSArea) areas.elementAt(i);
				Propertiable prop = area.getPropertyByName("Link");
				Object href = prop.getObject();
				String link = null;
				if (href != null && ((String) href).length() > 0) {
					link = (String) href;
					str.append("<area target=\"_blank\" href=\"").append(htmlAttr(link)).append("\" ");
				}

				if (link == null) {
					String onclickStr = "submitGotoPage(" + area.getPageNum() + ");";
					str.append("<area href=\"#\" onclick=\"").append(onclickStr).append("\" ");
				}
				str.append(" title=\"").append(htmlAttr(area.getAlt())).append("\" shape=\"").append(QOIV[area.getShapeType()]);
				bound = area.getBounds();
				String s = "";
				switch (area.getShapeType()) {
				case 1:
					s = new StringBuffer().append(bound.x).append(",").append(bound.y).append(",").append(bound.x + bound.width)
						.append(",").append(bound.y + bound.height).toString();
					break;
				case 2:
					s = new StringBuffer().append(bound.x + bound.width / 2).append(",").append(bound.y + bound.height / 2)
						.append(",").append(bound.width / 2).toString();
					break;
				case 3:
					int[][] polygon = area.getPolygon();
					for (int k = 0; k < polygon.length; k++) {
						s = new StringBuffer().append(s).append(bound.x + getBottomAttachPosY(polygon[k][0])).append(",")
							.append(bound.y + getBottomAttachPosY(polygon[k][1])).append(",").toString();
					}
					s = new StringBuffer().append(s).append(bound.x + getBottomAttachPosY(polygon[0][0])).append(",")
						.append(bound.y + getBottomAttachPosY(polygon[0][1])).toString();
				}
				str.append("\" coords=\"" + s + "\">");
			}

			indent(str, --blColumnName);
			str.append("</map>");

			indent(str, --blColumnName);
			str.append("</div>");
			dhtmlWriter.print(str.toString());
		}
	}

	void elementAt(DSShape shape, PrintWriter dhtmlWriter) throws JDException {
		error(shape, dhtmlWriter);
	}

}
