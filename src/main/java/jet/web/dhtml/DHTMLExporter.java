/*
 * Renders one report page's result tree as absolutely positioned HTML and, through publishCss,
 * writes CSS class rules for report templates. exportReport copies session ids, resolutions, zoom,
 * browser type and search-highlight state from a DHTMLRptSheet into fields. BLACK then writes the
 * page div and hands each object to DEFAULT_SHADOW_WIDTH, which picks a writer by type; container
 * writers call back into that dispatcher for their children. The writers share mutable fields:
 * blColumnName is the nesting depth, raised on each opening tag and lowered on each close; exists
 * carries the z-index; elementAt holds a field's border insets. Images are encoded to files and
 * referenced through the servlet URL.
 */
package jet.web.dhtml;
import com.jinfonet.util.JDLog;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import jet.JDException;
import jet.datastream.Communicator;
import jet.datastream.DSBody;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSContainer;
import jet.datastream.DSCrossTab;
import jet.datastream.DSField;
import jet.datastream.DSGroupControlImg;
import jet.datastream.DSMap;
import jet.datastream.DSMultiValueContainer;
import jet.datastream.DSOLEObj;
import jet.datastream.DSPage;
import jet.datastream.DSParagraph;
import jet.datastream.DSParagraphText;
import jet.datastream.DSPicture;
import jet.datastream.DSReference;
import jet.datastream.DSSection;
import jet.datastream.DSShape;
import jet.datastream.DSSubReport;
import jet.datastream.DSTableObject;
import jet.datastream.DSTabular;
import jet.datastream.DSTextBox;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.export.util.ImageEngine;
import jet.report.JetRptSectionObject;
import guitools.toolkit.Unit;
import java.awt.Color;
import java.util.List;
import jet.datastream.DSTable;
import jet.datastream.DSTableCell;
import jet.datastream.DSTableRow;
import jet.datastream.DSTabularCell;
import jet.report.JRObjectTemplate;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableHeader;
import jet.report.tabular.JetRptTabularCell;
import jet.util.Propertiable;
import java.util.Enumeration;
import jet.controls.JetObject;
import jet.datastream.DSGroup;
import jet.datastream.DSTemplatible;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import guitools.PainterConstants;
import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;
import jet.datastream.DSParameterField;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptField;
import java.awt.Dimension;
import java.awt.Image;
import jet.datastream.render.RenderCheckBox;
import jet.datastream.render.RenderRank;
import jet.datastream.render.RenderText;
import jet.datastream.render.RenderTextArea;
import jet.datastream.render.RenderTextField;
import jet.report.mode.JetRptMode;
import jet.datastream.render.RenderBarCode;
import jet.datastream.render.RenderButton;
import jet.datastream.render.RenderImage;
import jet.datastream.render.RenderImageButton;
import jet.datastream.render.RenderRadioButton;
import jet.datastream.render.Render;
import jet.datastream.render.RenderDropDownList;
import jet.datastream.render.RenderList;
import jet.report.mode.common.RptRenderer;
import jet.datastream.CTGridInfo;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptObject;
import jet.reportLogic.objectLogic.CrosstabLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.export.util.ExportUtil;
import jet.report.JetLink;
import jet.report.JetRptFooterPanel;
import jet.report.JetRptHeaderPanel;
import jet.report.JetRptPicture;
import jet.report.JetRptSectionFooter;
import jet.report.JetRptSectionHeader;
import com.jinfonet.util.loader.DynamicClassManager;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import jet.datastream.DSArea;
import jet.thinviewer.JReportArea;
import jet.thinviewer.JReportChartPlatform;
import jet.thinviewer.JReportField;
import jet.thinviewer.JReportMap;
import jet.udo.HtmlGeneratable;
import jet.udo.JRObjectRender;
import jet.udos.JHyperLinkRslt;
import java.awt.Point;
import java.net.URLEncoder;
import jet.JResource;
import jet.datastream.DSColumn;
import jet.util.Containable;
import com.jinfonet.awt.JFont;
import java.awt.Font;
import java.util.Locale;
import jet.datastream.DSTemplate;
import jet.report.paragraph.build.JetRptParaTextSegment;
import jet.util.FontSets;
import java.awt.Graphics2D;
import java.io.IOException;
import jet.datastream.DSContainable;
import jet.datastream.DSForm;
import jet.export.util.ImageEncoder;
import jet.report.JetRptDBField;
import jet.report.JetRptForm;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptNewTable;
import jet.reportset.JetRptReport;
import jet.rptservice.api.exception.JRScheduleException;
import jet.report.JetRptCrosstab;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;

/**
 *  This class writes DHTML page.
 */
public class DHTMLExporter {
	/**
	 * Link resolver set only through I(Communicator). doubleValue, deleteCharAt and getCurKey call
	 * it, so it must be set before pages with charts, linked pictures or URL-linked fields are
	 * exported. clear() drops it.
	 */
	private Communicator formatS=null;
	/**
	 * Debug switch shared by all instances. When true, indent adds newlines and tabs, exportReport
	 * and get also copy their output to fixed local files, and log prints timings to standard
	 * error.
	 */
	static boolean BLACK=false;

	public static final char DELIM = 16;
	public static final char DELIMF = ';';
	public static final char DELIMM = ':';


	/**
	 * text-align names indexed by a HorizontalAlignment value; getAggInfo uses only indexes 1 to
	 * 6. Index 6 is "justify", the value beSummary also treats as justified text.
	 */
	static final String[] DEFAULT_SHADOW_WIDTH = { "left", "", "right", "", "", "center", "justify" };
	/**
	 * vertical-align names indexed by a VerticalAlignment value; getAggInfo uses indexes 1 to 4
	 * only.
	 */
	static final String[] ENGLISH={"","middle","","text-top","text-bottom"};
	/**
	 * HTML area shape names indexed by DSArea.getShapeType(); ds writes the entry for each area of
	 * an image map.
	 */
	static final String[] QOIV  = {"default","rect","circle","poly"};
	/**
	 * Border line property names in top, left, bottom, right order, the same order elementAt uses.
	 */
	static final String[] URI_ORDER= { "TopLine","LeftLine","BottomLine","RightLine"};
	/**
	 * CSS border-style names indexed by a line style property value. Index 0 is "none", and
	 * indexes 3 and 4 both give "dotted".
	 */
	static final String[] WHITE= { "none","solid","dashed","dotted","dotted","double"};

	/**
	 * Maps logical or printer font names to CSS font-family text; filled once by the static block
	 * and consulted by getBackground before its own cache.
	 */
	static final Hashtable YELLOW = new Hashtable();

	/**
	 * Session id from the sheet; together with add and addElement it keys every DHTMLService
	 * lookup and is written into image and OLE URLs.
	 */
	private String abs=null;
	/**
	 * Report set id of the current sheet.
	 */
	private String add=null;
	/**
	 * Report id of the current sheet; escaped before it goes into URLs.
	 */
	private String addElement=null;
	/**
	 * Cache of font face to quoted CSS family built by getBackground. It is created only in the
	 * constructor, so clear() leaves getBackground without a cache.
	 */
	private Hashtable after_search_action=null;
	/**
	 * Result object to dsid map taken from the sheet; getBottomAttachPosX reads it for every dsid
	 * attribute.
	 */
	private Map append;
	/**
	 * Template to CSS class name map taken from the sheet; getBottomAttachIndex reads it when no
	 * external class is set.
	 */
	private Map beSummary;
	/**
	 * Template map returned by getTmplIdMap; publishCss writes one CSS rule per entry and casts it
	 * to Hashtable.
	 */
	private Map bgRect;

	/**
	 * Indentation depth of the HTML being written. Every writer raises it before an opening tag
	 * and lowers it before the matching close, so an unbalanced change skews the layout of all
	 * later output; exportReport resets it to 0.
	 */
	private int blColumnName =0;

	private boolean black=false;
	/**
	 * Printable area of the page in report units. BLACK sets it; elements uses its height as the
	 * end of unattached shapes and the notice writer uses its x.
	 */
	private Rectangle booleanValue;
	/**
	 * Full page area in report units; BLACK uses it to size the margin div.
	 */
	private Rectangle buildActionList;
	/**
	 * Current display resolution in dots per inch. getBottomAttachPosY converts every report unit
	 * to pixels with it, and doubleValue paints charts at it.
	 */
	private int buildDynamicSrc=96;
	/**
	 * Default resolution; multiplies natural image sizes in the image writers.
	 */
	private int canConvertToChart=96;
	/**
	 * Engine resolution; divides natural image sizes, is set on the ImageEngine, and is restored
	 * on the Communicator after a chart. A zero value would break those divisions.
	 */
	private int canConvertToCrosstab=96;
	/**
	 * Zoom in percent, 100 meaning unscaled. Image bounds, fixed control sizes and border widths
	 * scale with it.
	 */
	private int canConvertToRC=100;
	/**
	 * Servlet URL. It prefixes every generated image URL; the initial value is replaced in
	 * exportReport.
	 */
	private String cellId = "/dhtml?";
	/**
	 * Running counter appended to generated image file names. It is never reset, so names keep
	 * growing for the life of the instance.
	 */
	private int charAt=0;
	/**
	 * Prefix of every generated image file name.
	 */
	private String checkCanFilterClear = "dynamic";
	/**
	 * Directory where generated image files are written, taken from the sheet path.
	 */
	private String clear=null;
	private boolean clearRect=false;
	/**
	 * Collects link color rules built in dispose for HTML-generating objects.
	 */
	private StringBuffer close;

	/**
	 * Current page number copied from the sheet.
	 */
	private int contains=1;
	/**
	 * Copied from DHTMLRptSheet.getIe(); when it is 1, BLACK writes the notice block three times.
	 */
	private int convertInchToPixel=1;
	/**
	 * Browser type set by setBrowserType. Values 0 and 4 switch on fillRect and pick checkbox and
	 * radio sizes, and value 0 also selects the textarea and GIF branches.
	 */
	private int convertInchToPt=0;
	/**
	 * Report set's isNoFrame flag. It picks the page border div in BLACK, the default form target
	 * in getCells and the textarea wrapper for OLE objects.
	 */
	private boolean convertInchToUnit=false;
	/**
	 * Session's popupDetailLink flag, copied for each export.
	 */
	private boolean convertPixelToUnit=false;
	/**
	 * Sheet's isAdhoc flag. Together with a false convertUnitToPixel it turns on resize, move and
	 * convert attributes and form collection.
	 */
	private boolean convertUnitToInch=false;
	/**
	 * Sheet's isRsd flag. When true, template-driven features (links, events, group expansion,
	 * editing attributes) are skipped and form-bound fields are written in place.
	 */
	private boolean convertUnitToPixel=false;
	/**
	 * Report set's isRsdFile flag. It enables the business-logic column script and makes link and
	 * detail writers fall back to plain divs.
	 */
	private boolean createChildren=false;
	/**
	 * Sheet's go-to-detail mode flag; when set, field editing attributes and filter or sort icons
	 * are not written.
	 */
	private boolean createGraphics=false;
	/**
	 * Search target result. Writers compare objects to it by identity and give the match the
	 * system highlight colors and the id jro__target.
	 */
	private JRObjectResult currentBlockIndex;
	/**
	 * Results found by the last search. They are read only when encode is true, to paint them
	 * yellow.
	 */
	private Vector currentTimeMillis=null;
	/**
	 * Per subreport, an Object[2] holding two Hashtables of SectionInfo: [0] keyed by child index
	 * and [1] keyed by dsid. It comes from the sheet, so section layouts persist between exports.
	 */
	private Hashtable customeTarget;
	/**
	 * Sheet map from a section dsid to the text "true" or "false"; it overrides the stored expand
	 * state of group headers and group control images.
	 */
	private Hashtable deleteCharAt;

	/**
	 * Skin image path; expand, collapse, blank, sort and filter icon names are appended to it.
	 */
	private String dispose;
	/**
	 * Crosstab expand state keyed by dsid, with Boolean values; read by createGraphics.
	 */
	private Hashtable doubleValue;
	/**
	 * Form index (as text) to a Vector whose element 0 is the DSForm and whose later elements are
	 * its fields and list containers. getBrowserType fills it and getCells empties it into form
	 * tags.
	 */
	private Hashtable drawRect;
	/**
	 * True only while getCells is writing form members. It lets form-bound fields through the skip
	 * check and adds section offsets and visibility to them.
	 */
	private boolean ds;
	/**
	 * Border insets in pixels of the field being written, as top, left, bottom, right.
	 * buildActionList and convertUnitToInch set them, and the render writers subtract or add them.
	 */
	private int[] elementAt;
	/**
	 * Highlight flag copied from the sheet; it gates the target highlight.
	 */
	private boolean elements;
	/**
	 * Highlight-all flag from the current search; it gates the yellow marking of every found
	 * result.
	 */
	private boolean encode=false;
	/**
	 * Builds event attribute pairs for createChildren; exportReport takes it from the sheet and
	 * calls init once per export.
	 */
	private DHTMLWebAction equals=null;

	/**
	 * Shared service, reassigned by every constructor call.
	 */
	private static DHTMLService error;
	/**
	 * Shared configuration from the service, reassigned by every constructor call.
	 */
	private static DHTMLConfig escape;
	/**
	 * z-index for the object about to be written. Each container loop sets it before dispatching a
	 * child; shapes reset it to 1.
	 */
	private int exists = 0;
	/**
	 * Image encoder helper, replaced by exportReport at the start of each export.
	 */
	ImageEngine expandItem = null;

	/**
	 * User encoding for the session; null makes exportReport use the platform default charset.
	 */
	private String fid;
	/**
	 * True when container border divs should be drawn: preview feature on, preview_mode component
	 * hidden, and not in rsd mode.
	 */
	private boolean fillColor=false;
	/**
	 * True for browser types 0 and 4. Then border widths are not subtracted from object sizes, and
	 * border and shadow divs are widened instead.
	 */
	private boolean fillRect=true;
	private boolean flush=false;
	/**
	 * Static goto feature flag. Static so getToDetailOP can read it, which means every instance
	 * sees the value set by the latest export.
	 */
	private static boolean formatP;


	/**
	 * Creates the per-instance caches. The static service and config are overwritten here, so all
	 * instances share the last ones fetched.
	 */
	public DHTMLExporter () {
		after_search_action = new Hashtable();
		close = new StringBuffer();
		drawRect = new Hashtable();

		error = DHTMLService.getInstance();
		escape = error.getDHTMLConfig();
		bgRect=new Hashtable();
	}

	/**
	 * Writes one page into a byte array in the user encoding. The sheet supplies all state; BLACK
	 * writes the page; the business-logic column script follows; then the search-highlight
	 * bookkeeping on the sheet is updated. Errors are logged and rethrown as JDException.
	 */
	public byte[] exportReport( DHTMLRptSheet rptSheet,
 DSPage dSPage)
		throws JDException {

		long start =0;
		long end = 0;
		start = System.currentTimeMillis();

		// Depth starts at 0 so indentation is independent of any earlier export by this instance.
		blColumnName=0;

		// A fresh ImageEngine per export so no image state carries over from the last page.
		expandItem = new ImageEngine();
		abs=rptSheet.getSessionId();
		add=rptSheet.getRptSetId();
		addElement =rptSheet.getRptId();

		// Without a user encoding the writer falls back to the platform default charset.
		fid = escape.getUserEncoding(abs);
		ByteArrayOutputStream os = new ByteArrayOutputStream(4096);
		OutputStreamWriter osw=null;
		try {
			if(fid!=null)
				osw=new OutputStreamWriter(os,fid);
			else
				osw=new OutputStreamWriter(os);
		} catch(UnsupportedEncodingException ex) {
			if(JDLog.isError(3)) {
				JDLog.error(3, ex);
			}
			throw new JDException(ex);
		}
		PrintWriter pw=new PrintWriter(osw);
		try{
			// The following reads must come before BLACK: every writer relies on these maps,
			// resolutions and flags.
			beSummary=rptSheet.getTemplateKeyMap();
			append=rptSheet.getRstObjMap();
			contains=rptSheet.getCurPageNum();
			buildDynamicSrc=rptSheet.getCurResolution();
			canConvertToChart=rptSheet.getDefResolution();
			canConvertToCrosstab=rptSheet.getEngineRes();
			// The image engine must know the engine resolution before any image size is computed.
			expandItem.setResolusion(canConvertToCrosstab);
			canConvertToRC=rptSheet.getZoomValue();
			convertInchToPixel=rptSheet.getIe();
			// Sets convertInchToPt, which fillRect is derived from further down.
			setBrowserType(rptSheet.getBrowserType());
			convertUnitToPixel=rptSheet.isRsd();
			convertUnitToInch=rptSheet.isAdhoc();
			createGraphics=rptSheet.isGoToDetailMode();
			clear=rptSheet.getPath();
			elementAt=new int[4];
			// Section layout and expand maps are the sheet's own objects, so changes made while
			// writing persist for the next export.
			customeTarget=rptSheet.groups;
			deleteCharAt=rptSheet.expandItem;
			elements = rptSheet.getHeightLight();
			// The target and found list come from the search only when the highlight flag is set;
			// if the search has no current target, the drill target's current result is used.
			if (elements) {
				if (rptSheet.getFind().search!=null)
					encode=rptSheet.getFind().search.isHighLightAll();
				else
					encode=false;
				currentBlockIndex = rptSheet.getFind().current;
				currentTimeMillis = rptSheet.getFind().found;
				if (currentBlockIndex==null)
					currentBlockIndex = rptSheet.getMDTarget().current;
			}

			// Even without highlighting, the found list falls back to the drill target's list, so
			// currentTimeMillis is set whenever encode may need it.
			if (currentTimeMillis==null)
				currentTimeMillis = rptSheet.getMDTarget().found;

			formatP=escape.isFeatureEnabled(abs, add, "feature_goto");

			// The report set is looked up once for the rsd and feature flags; the no-frame flag
			// repeats the lookup.
			DHTMLRptSet rs=error.getDHTMLRptSet(abs, add);
			createChildren=rs.isRsdFile();
			convertInchToUnit = error.getDHTMLRptSet(abs, add).isNoFrame;
			convertPixelToUnit = error.getDHTMLSession(abs).popupDetailLink;

			cellId= escape.getDHTMLServletUrl(rptSheet.getSessionId(),rptSheet.getRptSetId());
			dispose=escape.getDHTMLSkinImagePath(abs, add);
			doubleValue = rptSheet.getExpandCrosstabState();

			fillColor=rs.isFeatureEnabled("feature_preview");
			// Border divs need the preview feature enabled, the preview_mode component hidden, and
			// a non-rsd sheet.
			fillColor=fillColor&&!rs.isComponentVisible("preview_mode")&&!convertUnitToPixel;

			// Browser types 0 and 4 draw borders outside the given size, so widths are not reduced
			// for them.
			fillRect=convertInchToPt==0||convertInchToPt==4;

			flush=rptSheet.isLogicPage();
			equals=rptSheet.getDhtmlWebAction();
			// init must run before any writer asks createChildren for event attributes.
			equals.init();

			indent(pw, blColumnName);

			// The timestamp makes each stylesheet URL unique. The link tag is written with an
			// empty href, and the full URL is kept in the hidden input jro_csslink_hidden.
			StringBuffer cssUrl = new StringBuffer();
			cssUrl.append(cellId).append(System.currentTimeMillis()).append(".css?");
			cssUrl.append("op=19&");
			cssUrl.append("isDynamic=true&");
			cssUrl.append("sessionid=").append(rptSheet.getSessionId()).append("&");
			cssUrl.append("rptsetid=").append(rptSheet.getRptSetId()).append("&");
			cssUrl.append("rptname=").append(DHTMLUtil.escape(rptSheet.getRptId()));

			pw.println("<link rel=stylesheet"+formatP("id",fid("csslink"))+"href=\"\" type=\"text/css\"/>");
			pw.println("<input type=\"hidden\" id=\"jro_csslink_hidden\" name=\"jro_csslink_hidden\" value=\""+cssUrl.toString()+"\">");
			pw.println("<link rel=stylesheet href=\""+escape.getDHTMLCssPath(rptSheet.getSessionId(),rptSheet.getRptSetId()) + "user.css\" type=\"text/css\"/>");

			// Hidden, off-screen container with id jro_filterable, written before the page div.
			pw.println("<div id=\"jro_filterable\" class=\"td\" style=\"position: absolute; top:-500px; left:-600px; z-index:100;\"></div>");


			// Writes the page and every object on it.
			BLACK( dSPage,pw);

			// The column-name script is built only for rsd report files outside rsd mode when the
			// report set is not refreshing all; otherwise the variable is declared as null.
			if(createChildren&&!convertUnitToPixel&&!rptSheet.getRptSet().isRefreshAll()){
				getCurResolution(pw);
			} else {
				pw.println("<script language=\"javaScript\">");
				pw.println("var allAvailableBLColNames = null;");
				pw.println("</script>");
			}

			// Clears the image engine once the page is done.
			expandItem.clear();

			// For browser type 3 a counter on the Find object delays the reset: a highlight export
			// sets it to 1, and each later export adds 1. Only when it passes 2 is the search
			// reset, so the third export after a highlight clears it. Other browsers reset on the
			// first non-highlight export.
			if (rptSheet.getBrowserType()==3) {
				boolean isHighlightChange=rptSheet.getHeightLight();
				Find findObj=rptSheet.getFind();
				if(isHighlightChange){
					findObj.after_search_action=1;
				}else{
					findObj.after_search_action++;
				}
				if(!isHighlightChange && findObj.after_search_action>2){
					rptSheet.getFind().reset();
				}
				rptSheet.setHeightLight(false);
			} else {
				if (!rptSheet.getHeightLight())
					rptSheet.getFind().reset();
				rptSheet.setHeightLight(false);
			}

		} catch (Exception t) {
			if(JDLog.isError(3)) {
				JDLog.error(3, t);
			}
			throw new JDException(t);
		}
		// Closing flushes the encoder into the byte stream; toByteArray before this would miss
		// buffered text.
		pw.close();

		// Debug copy of the page, written only when BLACK is set; a failure here is only printed.
		if(BLACK){
			try{
				FileOutputStream out=new FileOutputStream(new File("c:\\report.htm"));
				out.write(os.toByteArray());
				out.close();
			}catch(Exception t){
				t.printStackTrace();
			}
		}

		end = System.currentTimeMillis();

		// Trace output gives the elapsed milliseconds and a character count decoded as UTF-8,
		// whatever encoding was used.
		if(JDLog.isTrace(4))
		{
			JDLog.trace(4, 34920028, new StringBuffer().append(end - start).toString());

			try{
				String str = new String(os.toByteArray(),"utf-8");
				JDLog.trace(4, "[DHTML--Report--String--length]="+str.length());
			}catch(UnsupportedEncodingException ee )
			{
			}
		}


		return os.toByteArray();
	}

	/**
	 * Drops the maps and the Communicator. exportReport refills beSummary and append, but
	 * after_search_action and drawRect are created only in the constructor, so getBackground and
	 * BLACK cannot run again on this instance.
	 */
	void clear(){
		beSummary=null;
		append=null;
		after_search_action=null;
		drawRect=null;
		formatS=null;
	}

	/**
	 * Writes the page div and everything on the page: forms are gathered first, each object is
	 * dispatched, forms and the notice follow, and the border and margin divs close the page.
	 */
	void BLACK(DSPage page,
			PrintWriter pw) throws JDException {
		if (page == null) {
			if(JDLog.isError(2)){
				JDLog.error(2, 2910263);
			}
			throw new JDException(910018);
		}
		if (pw == null) {
			if(JDLog.isError(2)) {
				JDLog.error(2, 2910264);
			}
			throw new JDException(910013);
		}
		// Sizes are read in report units and converted to pixels at the current resolution.
		booleanValue=page.getPrintableArea();
		buildActionList=page.getPageArea();
		int pageegaX = getBottomAttachPosY(booleanValue.x);
		int pageY = getBottomAttachPosY(booleanValue.y);
		int pageWidth = getBottomAttachPosY(booleanValue.width);
		int pageHeight = getBottomAttachPosY(booleanValue.height);
		String pageBgColor=DHTMLService.getInstance().getReportPropertyInfo(abs, add, addElement, "PageBackground").getValue();
		// The form map is rebuilt for each page.
		drawRect.clear();

		// Forms and their members are gathered only in adhoc mode outside rsd; otherwise drawRect
		// stays empty and getCells writes no form.
		if (!convertUnitToPixel && convertUnitToInch) {
			getBrowserType(page);
		}

		indent(pw, blColumnName++);
		// The black flag places the page at the origin with visible overflow; otherwise it sits at
		// the printable offset and clips.
		if (black) {
			pw.print("<div class=\"pageStyle\""+formatP("id",fid("page"))+" rpt_back_ground_color=\""+pageBgColor + "\"" +formatP("style", "position:absolute;"+formatS(0, 0, pageWidth, pageHeight)+"overflow: visible;")+">");
		} else {
			pw.print("<div class=\"pageStyle\""+formatP("id",fid("page"))+" rpt_back_ground_color=\""+pageBgColor +"\""+formatP("style", "position:absolute;"+formatS(pageegaX, pageY, pageWidth, pageHeight)+"overflow: hidden;")+">");
		}

		// Exports each object.
		for (int j = 0; j < page.size(); j++) {
			 // Earlier objects get higher z-index: with three objects the first is written with 3
			 // and the last with 1.
			 exists = page.size() - j;
			 DEFAULT_SHADOW_WIDTH(this.getRealObject(page.getObject(j)), pw, 0);
		}
		// Forms come after the objects because form-bound fields were skipped in the loop and are
		// written inside their form here.
		getCells(pw);
		if (convertInchToPixel == 1) {
			fid(booleanValue, pw, 0);
			fid(booleanValue, pw, 1);
			fid(booleanValue, pw, 2);
		}

		blColumnName--;

		indent(pw, blColumnName);

		pw.print("</div>");

		// A no-frame sheet gets a border div whose class depends on fillColor; otherwise it is
		// written only when fillColor is true.
		if(!convertUnitToPixel&&convertInchToUnit){
			String borderClass=fillColor?"containerBorder":"noContainerBorder";
			indent(pw,blColumnName++);
			// The border sits one pixel left and above the page; with fillRect it is two pixels
			// larger so it surrounds the page. Example: a 600 px page gets a 602 px border at x
			// minus 1.
			pw.print("<div"+formatP("id",fid("page_border"))+"class=\""+borderClass+"\""+formatP("style","position:absolute; z-index:-100;"+formatS(black?0:pageegaX-1, black?0:pageY-1, fillRect?pageWidth+2:pageWidth, fillRect?pageHeight+2:pageHeight)+"overflow: hidden;")+">");
			indent(pw,--blColumnName);
			pw.print("</div>");
		}else if(!convertUnitToPixel&&fillColor){
			indent(pw,blColumnName++);
			pw.print("<div"+formatP("id",fid("page_border"))+"class=\"containerBorder\""+formatP("style","position:absolute; z-index:-100;"+formatS(black?0:pageegaX-1, black?0:pageY-1, fillRect?pageWidth+2:pageWidth, fillRect?pageHeight+2:pageHeight)+"overflow: hidden;")+">");
			indent(pw,--blColumnName);
			pw.print("</div>");
		}

		indent(pw, blColumnName++);

		// Margin is half the gap between page and printable area. Example: a page width of 850
		// units with a printable width of 750 gives 50 units, then converted to pixels.
		int marginWidth = getBottomAttachPosY((buildActionList.width-booleanValue.width)/2);
		int marginHeight = getBottomAttachPosY((buildActionList.height-booleanValue.height)/2);

		if (black) {
			pw.print("<div"+formatP("id",fid("pagemarg"))+formatP("style", "position:absolute;"+formatS(pageWidth,pageHeight,marginWidth,marginHeight))+">");
		} else {
			// The margin div starts at the bottom-right corner of the printable area.
			pw.print("<div"+formatP("id",fid("pagemarg"))+formatP("style", "position:absolute;"+formatS(pageegaX+pageWidth,pageY+pageHeight,marginWidth,marginHeight))+">");
		}

		blColumnName--;

		indent(pw, blColumnName);

		pw.print("</div>");
	}

	/**
	 * Follows type 8192 results through DSReference.getRefData until a non-reference is reached;
	 * any other result comes back unchanged.
	 */
	public static JRObjectResult getRealObject(JRObjectResult jrResult) {
		// follows reference objects to the data they point to
		while(jrResult.getObjectType()==8192) {
			jrResult = ((DSReference)(Object)jrResult).getRefData();
		}

		return jrResult;
	}

	/**
	 * Chooses a writer for one result. The tests form one else-if chain, so the first match wins
	 * and a class test placed earlier takes precedence over a type bit tested later; invisible
	 * results write nothing. ignoreImg is passed on as the offset argument of the chosen writer.
	 */
	private void DEFAULT_SHADOW_WIDTH(JRObjectResult jrResult,
			PrintWriter pw, int ignoreImg) throws JDException {
		boolean invisable = jrResult.getTemplate().getInvisible(jrResult);
		int obj_type = jrResult.getObjectType();
		if (!invisable) {
			// A body passes its own start y to itself as the offset.
			if(jrResult instanceof DSBody) {
				int page_index=((DSBody)jrResult).getStartYPos();
				WHITE((DSBody)jrResult, pw, page_index);
			} else if (jrResult instanceof DSTabular) {
				YELLOW((DSTabular)jrResult, pw, ignoreImg);
			} else if (jrResult instanceof DSTableObject) {
				addElement((DSTableObject)jrResult, pw, ignoreImg);
			} else if (jrResult instanceof DSCrossTab) {
				currentBlockIndex((DSCrossTab)jrResult, pw, ignoreImg);
			} else if (jrResult instanceof DSParagraph) {
				append((DSParagraph)jrResult, pw, ignoreImg);
			} else if (jrResult instanceof DSParagraphText) {
				beSummary((DSParagraphText)jrResult, pw, ignoreImg);
			} else if (jrResult instanceof DSSection) {
				currentTimeMillis((DSSection) jrResult, pw,0);
			} else if (jrResult instanceof DSTextBox) {
				bgRect((DSTextBox)jrResult, pw, 0);
			} else if (jrResult instanceof DSGroupControlImg) {
				// Group control images appear only on logical pages.
				if(flush)
					ENGLISH((DSGroupControlImg)jrResult, pw, 0);
			} else if (obj_type == 16385) {
				QOIV((DSContainer)jrResult, pw, 0, 0, ((DSContainer)jrResult).getY());
			} else if ((obj_type & 0x40) == 0x40) {
				switch (obj_type) {
				case 71:
					doubleValue((DSChartPlatform)jrResult, pw, ignoreImg);
					break;
				}
			} else if ((obj_type & 0x80) == 0x80) {
				switch (obj_type) {
				case 128:
					deleteCharAt((DSPicture) jrResult, pw, ignoreImg);
					break;
				}
			} else if ( (obj_type & 0x100) == 0x100 ) {
				blColumnName((DSField)jrResult,pw);
			} else if ( obj_type == 4096 ) {
				dispose((JRVisiableResult)jrResult,pw,ignoreImg);
			} else if (jrResult instanceof DSOLEObj) {
				expandItem((DSOLEObj) jrResult,pw,ignoreImg);
			} else if (obj_type==23) {
				elementAt((DSShape)jrResult,pw);
			} else if ((obj_type & 0x10) == 0x10) {
				error((DSShape) jrResult,pw);
			} else if ( jrResult instanceof DSContainer) {
				switch (obj_type) {
				case 33:
				case 37:
				case 45:
					after_search_action((DSSubReport)jrResult, pw, ignoreImg);
					break;
				case 40:
					if(JDLog.isAd())
						JDLog.print("##DHTML write map:obj="+jrResult);
					ds((DSMap) jrResult,pw,ignoreImg);
					break;
				case 262183:
					convertInchToUnit((DSMultiValueContainer)jrResult, pw, ignoreImg);
					break;
				}
			}
		}
	}

	/**
	 * Writes a group control as a div holding an img whose source is the expanded or the collapsed
	 * icon. Both icon paths are written as attributes, and the template's event handlers are
	 * copied onto the img.
	 */
	void ENGLISH(DSGroupControlImg gc,PrintWriter pw, int ignoreImg) throws JDException{
		StringBuffer buffer=new StringBuffer();

		int pageegaX = getBottomAttachPosY(getX(gc, ignoreImg));
		int pageY = getBottomAttachPosY(getY(gc, ignoreImg));
		int pageWidth = getBottomAttachPosY(formatP(gc, ignoreImg));
		int pageHeight = getBottomAttachPosY(formatS(gc, ignoreImg));
		String instName=gc.getTemplate().getInstName();
		String alt=(String)gc.getPropertyByName("Alt").getObject();
		String title=(String) gc.getPropertyByName("Title").getObject();
		Hashtable properties=gc.getProperties();

		String expandImg=dispose+"expanded_nt.gif";
		String collapseImg=dispose+"collapsed_nt.gif";
		boolean propertyValue=true;
		// The parent is cast to DSSection, so a group control must sit directly in a section.
		DSSection section=(DSSection)(Object) gc.getParent();
		String sectionValue=getBottomAttachPosX(section);

		// Outside rsd mode the stored SectionInfo of the enclosing section object may supply the
		// state; a sheet entry keyed by this section's dsid still overrides it.
		if(!convertUnitToPixel){
			DSContainer iter=(DSContainer)(Object) gc.getParent();
			// Walks up to the nearest container whose template is a section object; the loop body
			// is empty.
			for(;iter!=null&&!(iter.getTemplate() instanceof JetRptSectionObject);iter=(DSContainer)(Object) iter.getParent());

			SectionInfo info=null;
			if(iter!=null&&iter.getTemplate() instanceof JetRptSectionObject){
				Hashtable t=null;
				// customeTarget entries are Object[2]; element 1 is the dsid-keyed SectionInfo
				// table.
				Object[] obj=(Object[]) customeTarget.get(iter);
				if(obj!=null){
					t=(Hashtable) obj[1];
				}
				Object temp=null;
				temp=t.get(sectionValue);
				if(temp!=null)info=(SectionInfo) temp;
			}
			// State order: sheet override first, then stored SectionInfo, else the default true
			// (expanded).
			if(sectionValue!=null){
				if(deleteCharAt!=null&&deleteCharAt.get(sectionValue)!=null){
					propertyValue=((String)deleteCharAt.get(sectionValue)).equalsIgnoreCase("true");
				}else if(info!=null){
					propertyValue=info.isExpand();
				}
			}else {
				if(deleteCharAt!=null&&deleteCharAt.get(sectionValue)!=null){
					propertyValue=((String)deleteCharAt.get(sectionValue)).equalsIgnoreCase("true");
				}
			}
		}else{
			//in consuming rsd format.
			if(sectionValue!=null&&deleteCharAt!=null&&deleteCharAt.get(sectionValue)!=null){
				propertyValue=((String)deleteCharAt.get(sectionValue)).equalsIgnoreCase("true");
			}
		}

		// Event attribute names copied from the control's properties.
		String[] sType={ "onclick", "onfocus", "onblur", "ondblclick", "onmousedown", "onmouseup",
				"onmouseover", "onmousemove", "onmouseout", "onkeypress", "onkeydown", "onkeyup",
				"onchange" };

		indent(buffer,blColumnName++);
		// The same z-index text is used twice in the style.
		String zWrapIndex = " z-index:" + exists + "; ";
		buffer.append("<div " + this.getBounds(gc) + formatP("objtype","groupcontrolImg") + formatP("componentType",String.valueOf(gc.getObjectType())) + formatP("class",this.getBottomAttachIndex(gc)) + formatP("id",instName) + " style=\"position: absolute;").append(zWrapIndex).append("margin: 0px; overflow: hidden; padding: 0px; border-width:0px;").append(zWrapIndex)
		.append("left:").append(pageegaX).append("px; top:").append(pageY).append("px; width: ").append(pageWidth).append("px; height: ").append(pageHeight).append("px;\">");
		indent(buffer,blColumnName);
		buffer.append("<img style=\"position: absolute; cursor: pointer; top:0px; left:0px; width:").append(pageWidth).append("px; height:").append(pageHeight).append("px;\"")
		.append(" src=\"").append(propertyValue?expandImg:collapseImg).append("\"");

		if (!alt.equals("")) buffer.append(" alt=\"").append(alt).append("\"");
		if (!title.equals("")) buffer.append(" title=\"").append(title).append("\"");

		buffer.append(" expandImg=\"").append(expandImg).append("\"");
		buffer.append(" collapseImg=\"").append(collapseImg).append("\"");


		// Runs backward, so onchange is written first and onclick last. Every name must be present
		// in the properties because toString is called on each value.
		for(int i=sType.length;--i>=0;){
			String comName = sType[i];
			String s = properties.get(comName).toString();
			if(notEmpty(s))buffer.append(" ").append(comName).append("=\"").append(s).append("\" ");
		}

		buffer.append(">");

		indent(buffer,--blColumnName);
		buffer.append("</div>");

		pw.print(buffer.toString());
	}


    /*
     * Writes a container, tables get their own handling.
     */
    private void QOIV(DSContainer aContainer, PrintWriter w, int yoff, int xo, int yo) throws JDException
    {
        int type = aContainer.getObjectType();
        switch (type)
        {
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
        // The background call also computes the bounds used for the columns and the border.
        Rectangle tableBounds = equalsIgnoreCase(table, w);
        Vector children = table.getChildren();
        if (children != null)
            exists(children, w, tableBounds, 0);

        // The border is written last so it is drawn above the column layers.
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
        // The start y is passed to children as their offset argument.
        int topLine = aBody.getStartYPos();
        int xPos = getBottomAttachPosY(getX(aBody, pageIdx));
        int yPos = getBottomAttachPosY(getY(aBody, pageIdx));
        int xSize = getBottomAttachPosY(formatP(aBody, pageIdx));
        int ySize = getBottomAttachPosY(formatS(aBody, pageIdx));
        String objType = "";
        // objType starts empty, so the class always comes from getBottomAttachIndex; several
        // writers below share this pattern.
        String bodyStyle = style(aBody);
        if (!notEmpty(objType))
            objType = getBottomAttachIndex(aBody);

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
        // z-index comes from the caller's loop.
        tabularStyle = tabularStyle + " z-index:" + exists + "; ";
        sb.append("<div "
                + "inst_name" + " = \"" + tabularml + "\" ")
                .append("class=\"" + className + "\""
                + formatP("componentType", String.valueOf(aTabular.getObjectType()))
                + "objtype=\"" + objType
                + "\"" + " dsid=\"" + dsbindex + "\"")
                .append(formatP("style", tabularStyle
                        + (formatS(xPos, yPos, xSize, ySize))));

        // Adhoc editing attributes are written only when not in rsd mode; position value 2 also
        // allows moving.
        if ((convertUnitToInch) && (convertUnitToPixel != true))
        {
            sb.append(" RSZ=\"TRUE\"" + " RSZX=\"TRUE\"" + " RSZY=\"TRUE\"" + " RSZB=\"TRUE\"");
            sb.append(" level=\"" + fid("componentDiv") + "\"");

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
            // The border sits one pixel outside on each side and at z-index -101, below the cell
            // borders written at -100.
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

        // Cells always get z-index 0 so their children's z-indexes decide the order inside the
        // cell.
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

            // Builds the cell coordinate attribute. Example: column 2, row 1, one column and two
            // rows gives CO=[5,2,1,1,2].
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
            exists = children.size() - i;
            jr = (JRObjectResult) children.elementAt(i);
            DEFAULT_SHADOW_WIDTH(getRealObject(jr), w, aCell.getStartYPos());
        }
        indent(w, --blColumnName);
        // close the first div;
        w.print("</div>");
        // now to display the table border
        if (fillColor)
        {
            // Only the right and bottom edges are drawn, so neighbouring cells share edges without
            // doubling; with fillRect the div is one pixel wider and taller.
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
        // Table size comes from the result itself, not from the border-aware width and height
        // helpers.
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
        // z-index comes from the caller's loop.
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

            // Adds the convert attribute describing business-logic and conversion options for this
            // table.
            sb.append(getCurPageNum(aTableObject, aTableObject.getTemplate().getInstName()));

            sb.append(" isHorizontal=\"" + aTableObject.isHorizontal() + "\" ");
        }

        String styleName;

        // A StyleFile name wins over StyleName; the value is cut at the first "<" and written
        // without quotes.
        Propertiable styleFileTP = aTableObject.getPropertyByName("StyleFile");

        aTableObject.getPropertyByName("StyleList");

        if (styleFileTP != null)
        {
            styleName = (String) styleFileTP.getObject();
        }
        else
        {
            Propertiable styleNameTP = aTableObject.getPropertyByName("StyleName");
            styleName = styleNameTP == null ? "" : (String) styleNameTP.getObject();
        }

        sb.append(" styleName=" + add(styleName) + " ");

        sb.append(">");

        if (aTableObject.getTotalBlockNum() > -1)
        {
            int blockIdx = 0;
        }

        // The outer borders are subtracted from the inner table size. Example: 200 px wide with 1
        // px left and right borders gives a 198 px table.
        int borderline_topWidth = getBottomAttachPosY(((Number) (
                aTableObject.getPropertyByName("border-top-width").getObject())).intValue());
        int borderline_leftWidth = getBottomAttachPosY(((Number) (aTableObject.getPropertyByName("border-left-width").getObject())).intValue());
        int borderline_bottomWidth = getBottomAttachPosY(((Number) (aTableObject.getPropertyByName("border-bottom-width").getObject())).intValue());
        int borderline_rightWidth = getBottomAttachPosY(((Number) (aTableObject.getPropertyByName("border-right-width").getObject())).intValue());

        List list = aTableObject.getCells();

        if (list.size() > 0)
        {
            indent(sb, blColumnName++);
            sb.append("<table cellpadding=0 cellspacing=0 style=\"top:0px; left:0px; width:")
                    .append(xSize - borderline_leftWidth - borderline_rightWidth)
                    .append("px; height:")
                    .append(ySize - borderline_topWidth - borderline_bottomWidth)
                    .append("px;\">");
            // Each list element is one row of cells. For vertical tables a row is skipped when the
            // row of its first cell is invisible.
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

                    // Each cell's own row is checked again, which also covers horizontal tables
                    // where a list holds cells of several rows.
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

                    if (rowspan > 1)
                    {
                        sb.append(" rowspan=\"").append(rowspan).append("\"");
                    }

                    if (colspan > 1)
                    {
                        sb.append(" colspan=\"").append(colspan).append("\"");
                    }

                    // Editing attributes: CO=[kind,x,y,childCount], where kind is 1 for a table
                    // header, 2 for a group header (with its group-by column), 3 for a group
                    // footer and 4 otherwise.
                    if ((convertUnitToInch) && (convertUnitToPixel != true))
                    {
                        JetRptTableCell tCellTemplate = (JetRptTableCell) cell.getTemplate();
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

                    if (cellBackground != null && !(cellBackground.getObject() instanceof Color) || invisible)
                    {
                        Propertiable prop = dsRow.getPropertyByName("Background");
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

                    // The cell's own border widths replace the table's for sizing its inner divs.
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
                    // Inner size is the cell size minus its borders. Example: 80 x 20 px with 1 px
                    // on every side gives 78 x 18.
                    sb.append("<div style=\"position:absolute; overflow:hidden; width:" + (cellWidth - borderline_leftWidth - borderline_rightWidth) + "px; height:" + (cellHeight - borderline_topWidth - borderline_bottomWidth) + "px;");
                    sb.append("\">");
                    // Everything built so far, including the table opening on the first cell, is
                    // written before the children so they land inside the clipping div.
                    w.write(sb.toString());

                    if (!invisible)
                    {
                        for (int k = 0; k < children.size(); k++)
                        {
                            JRObjectResult jr = (JRObjectResult) children.elementAt(k);

                            exists = children.size() - k;

                            // Fields are positioned relative to the inner border, so the border
                            // pixels are converted back to units and subtracted.
                            if (jr instanceof DSField)
                            {
                                // fields are placed relative to the cell's inner border
                                int fx = ((DSField) jr).getX() - Unit.convertPixelToUnit(borderline_leftWidth);
                                int fy = ((DSField) jr).getY() - Unit.convertPixelToUnit(borderline_topWidth);
                                booleanValue((DSField) jr, w, fx, fy, 2);
                            }
                            else
                            {
                                // Other children are dispatched with offset 0.
                                DEFAULT_SHADOW_WIDTH(jr, w, 0);
                            }
                        }
                    }

                    // A new buffer collects the closing tags of this cell and the following
                    // markup.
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

        // If the cell list is empty the opening div is written together with its close here.
        indent(sb, --blColumnName);
        sb.append("</div>");

        w.print(sb.toString());
    }


	/**
	 * Writes a subreport as a div. On logical pages with section children it lays out group
	 * sections: each header, detail and footer gets a SectionInfo holding expand and show state
	 * and a shifted position, so collapsed sections close up. Lines and rectangles are deferred
	 * and written last, following the sections they are attached to.
	 */
	void after_search_action(DSSubReport section,
			PrintWriter printwriter, int page_index) throws JDException {
		if (section == null) {
			if (JDLog.isError(2))
				JDLog.error(2, 2910256);
			throw new JDException(910022);
		}
		if (printwriter == null) {
			if (JDLog.isError(2))
				JDLog.error(2, 2910257);
			throw new JDException(910012);
		}
		// shapes attached to sections, written after all other children
		Vector vector = new Vector();
		// child sections
		Vector vector1 = new Vector();
		// attach info of the shapes in vector
		Vector vector2 = new Vector();
		boolean flag2 = false;
		// An invisible subreport writes nothing, not even its div.
		if (section.getTemplate().getInvisible(section)) {
			return;
		}
		// The subreport's start y is the offset for children written through the dispatcher.
		int x = section.getStartYPos();
		StringBuffer stringbuffer = new StringBuffer(512);
		indent(stringbuffer, blColumnName++);
		String s = style(section);
		String s1 = new StringBuffer().append(s)
				.append(" z-index:").append(exists).append("; ").toString();
		DSTemplatible obj2 = section.getTemplate();
		stringbuffer.append(new StringBuffer().append("<div ")
				.append(getBounds(section))
				.append(formatP("objtype", "subreport"))
				.append(formatP("componentType", String.valueOf(section.getObjectType())))
				.append(formatP("class", getBottomAttachIndex(section)))
				.append(formatP("inst_name", section.getTemplate().getInstName()))
				.append("style=\"position:absolute").toString()).append(
				"; left:").append(getBottomAttachPosY(getX(section,page_index)))
				.append("px; top:").append(
						getBottomAttachPosY(getY(section, page_index)))
				.append(new StringBuffer().append("px; width: ").append(
						getBottomAttachPosY(formatP(section, page_index)))
						.toString()).append(
						new StringBuffer().append("px; height: ").append(
								getBottomAttachPosY(formatS(section, page_index)))
								.append("px;").toString());
		stringbuffer.append(s1);
		stringbuffer.append("\"");
		// Both operands are plain booleans, so the non-short-circuit & gives the same result as
		// &&.
		if (convertUnitToInch & !convertUnitToPixel) {
			stringbuffer.append(formatP(
					"level",fid("componentDiv")));
			if (((JRObjectTemplate) section.getTemplate()).position
					.intValue() == 2)
				stringbuffer.append(" CANMOVE=\"TRUE\"");
			// the div can be resized
			stringbuffer.append(" RSZ=\"TRUE\" RSZX=\"TRUE\" RSZY=\"TRUE\" RSZB=\"TRUE\"");
			String sectionInstance = null;
			if (section.getTemplate() instanceof JetRptSectionObject) 
			{
				sectionInstance = getCurPageNum(section, section.getTemplate().getInstName());
				stringbuffer.append(" isHorizontal=\"").append(((JetRptSectionObject)section.getTemplate()).horizontal.getValue()).append("\" ");
			}
			
			if (sectionInstance != null)
				stringbuffer.append(sectionInstance);
		}
		// write the style name of the section object
		if (obj2 instanceof JetRptSectionObject) 
		{
		    String styleName = "";
	    	Propertiable styleFileProp = obj2.getPropertyByName("StyleFile");
	    	obj2.getPropertyByName("StyleList");

		    if (styleFileProp != null)
		    	styleName = (String)styleFileProp.getObject();
		    else
		    {
		    	Propertiable prop = obj2.getPropertyByName("StyleName");
		    	styleName = prop == null ? "" : (String)prop.getObject();
		    }
		    stringbuffer.append(" styleName=").append(add(styleName)).append(" ");
		}
		stringbuffer.append(">");
		boolean horizontal = false;
		if (obj2 instanceof JetRptSectionObject)
		{
			// A block count above -1 adds two hidden inputs holding the current and total block
			// for the blocked panel.
			int blockSize = section.getTotalBlockNum();
			JetRptSectionObject jrso = (JetRptSectionObject) obj2;
			horizontal = jrso.horizontal.get();
			if (blockSize > -1)
			{
				String footerName = section.getBlockedInstName();
				JetObject deta= jrso.nameToObject(footerName);
				int detailNo = 0;

				if (deta  instanceof JetRptDetailPanel)
					detailNo=	((JetRptDetailPanel)deta).currentBlockIndex.get();
				else if (deta  instanceof JetRptGroupPanel)
					   detailNo = ((JetRptGroupPanel)deta).currentBlockIndex.get();
				
				stringbuffer.append(getColumnName(footerName, blockSize,detailNo));
			}
		}
		printwriter.print(stringbuffer.toString());
		Vector vector3 = section.getChildren();
		// Collects section children (0x200 bit) to decide whether group layout applies.
		for (int k = 0; k < vector3.size(); k++) {
			JRObjectResult nomalobj = getRealObject((JRObjectResult) vector3.elementAt(k));
			int nomalobjtype = nomalobj.getObjectType();
			if ((nomalobjtype & 0x200) == 512)
				vector1.addElement(nomalobj);
		}
		// Group layout needs section children and a logical page; otherwise children are
		// dispatched in order.
		if (vector1.size() > 0 && flush) {
			boolean expandWithHeader = true;
			Hashtable groupHt = new Hashtable();
			Hashtable expandSection = new Hashtable();
			boolean show = true;
			boolean showSection = true;
			boolean isExpand = true;
			int parentIndex = -1;
			int spare1 = 0;
			int spare2 = 0;
			DSGroup dsgroup = null;
			// [0]: section infos by child index, [1]: section infos by dsid
			Hashtable parent_index = customeTarget.get(section)!=null ? (Hashtable)((Object[])customeTarget.get(section))[0]: null;
			
			Hashtable list_of_free_shape = customeTarget.get(section)!=null ? (Hashtable)((Object[])customeTarget.get(section))[1]: null;
			if(parent_index ==null ){
				flag2 = true;
				parent_index = new Hashtable();
				list_of_free_shape = new Hashtable();
			}
			for (int l = 0; l < vector3.size(); l++) {
				JRObjectResult nomalobj = getRealObject((JRObjectResult) vector3.elementAt(l));
				int sectiontype = nomalobj.getObjectType();
				int sectionGroup = l;
				boolean invisible = nomalobj.getTemplate().getInvisible(nomalobj);
				boolean tileSection = false;
				if(nomalobj instanceof DSGroup)
					dsgroup = (DSGroup)nomalobj;
				if ((sectiontype & 0x200) == 512) {
					String callBack = getBottomAttachPosX(nomalobj);
					// Details use the level below their own, so a detail is checked against the
					// header stored one level up.
					int groupLevel = ((DSSection) nomalobj).groupLevel;
					int _groupLevel = groupLevel;
					// 515: group header, 518: group footer, 519: detail
					if (sectiontype == 519)
						_groupLevel = groupLevel - 1;
					
					// groupHt remembers the latest DSGroup per effective level; footers do not
					// register one.
					if (dsgroup != null && sectiontype != 518)
						groupHt.put(String.valueOf(_groupLevel),
								dsgroup);
					// Header expand state: with stored infos, a null dsid means expanded, a sheet
					// override wins, else the stored value. On first build it is expanded, or
					// isExpandData of the group or panel outside rsd mode.
					if (sectiontype == 515) {
						if (!flag2 && parent_index!= null) {
							if(callBack==null)
								isExpand = true;
							else if(deleteCharAt.get(callBack) != null)
								isExpand = ((String)deleteCharAt.get(callBack)).equalsIgnoreCase("true");
							else
								isExpand = ((SectionInfo)parent_index.get(Integer.toString(sectionGroup))).isExpand();
						} else {
							 
							isExpand = true;
							if(!convertUnitToPixel){
								JetRptGroupHeaderPanel ghp = (JetRptGroupHeaderPanel)nomalobj.getTemplate();
								JetRptGroupPanel gp = (JetRptGroupPanel)ghp.getParent();
								
								if(dsgroup!=null)
									isExpand = (Boolean)dsgroup.getPropertyByName("isExpandData").getObject();
								else
									isExpand = (Boolean)gp.getPropertyByName("isExpandData").getObject();
							}
						}
						// Stored as text so detail and footer lookups can parse it.
						expandSection.put(String
								.valueOf(_groupLevel), String
								.valueOf(isExpand));
				
					} else if (sectiontype == 519) {
						Propertiable prop = nomalobj.getPropertyByName("TileDetailSection");
						if(prop !=null) 
							tileSection = ((Boolean)prop.getObject()).booleanValue();
						
						if (!tileSection) {
							if (expandSection.get(String
									.valueOf(_groupLevel)) != null) {
								show = Boolean
										.valueOf(
												(String) expandSection
										.get(String
												.valueOf(_groupLevel)))
										.booleanValue();
							} else
								show = true;
						} else
							show = true;
					} else if (sectiontype == 518) {
						expandWithHeader = true;
						if(!convertUnitToPixel){
							JetRptGroupFooterPanel  gfp = (JetRptGroupFooterPanel )nomalobj.getTemplate();
							JetRptGroupPanel gp1 = (JetRptGroupPanel)gfp.getParent();
							 
							if(groupHt.get(String.valueOf(_groupLevel))!= null)
								expandWithHeader =!(Boolean)((DSGroup)groupHt.get(String.valueOf(_groupLevel))).getPropertyByName("ShrinkFooter").getObject();
							else
								expandWithHeader =(Boolean)gp1.getPropertyByName("ShrinkFooter").getObject();
						}
						boolean flag5;
						if (expandSection.get(String
								.valueOf(_groupLevel)) != null) {
							flag5 = Boolean
									.valueOf(
											(String) expandSection
													.get(String
															.valueOf(_groupLevel)))
									.booleanValue();
						} else
							flag5 = true;
						show = (flag5 || expandWithHeader);
					} else {
						show = true;
						parentIndex = -1;
					}
					// A header, detail or footer is also hidden when any recorded outer level is
					// collapsed. Example: levels "0" true and "1" false hide a detail at effective
					// level 2. This is checked only when more than one level is recorded.
					if (sectiontype == 515
							|| sectiontype == 519
							|| sectiontype == 518) {
						// a section is shown only if all outer groups are expanded
						if (expandSection.size() > 1) {
							showSection = true;
							for (Enumeration e = expandSection.keys(); e
									.hasMoreElements();) {
								String key = (String) e.nextElement();
								if (!key.equals(String
										.valueOf(_groupLevel))
										&& (Integer.parseInt(key) < _groupLevel)) {
									if (!Boolean
											.valueOf((String) expandSection
													.get(key))
											.booleanValue()) {
										showSection = false;
										break;
									}
								}
							}

						} else {
							parentIndex = -1;
							
							showSection = true;
						}
						// A header's own visibility is just its parents' state; tiled details
						// ignore collapsed parents.
						if (sectiontype == 515) {
							show = showSection;
						} else if (sectiontype == 519 && tileSection) {
							showSection = true;
						}
					}
	
					SectionInfo info = null;
					// A new SectionInfo records original and current positions, flags and the
					// group and subreport it belongs to.
					if (flag2) {
						info = new SectionInfo();
						info.setDsid(callBack);
						info.setIndex(sectionGroup);
						info.setGroupIndex(_groupLevel);
						info.setParentIndex(parentIndex);
						info.setGroupLevel(groupLevel);
						info.setType(sectiontype);
						info.setVisible(invisible);
						info.setExpand(isExpand);
						info.setExpandWithHeader(expandWithHeader);
						info.setTileDetailSection(tileSection);
					
						info.setCurY(getY(
								(JRVisiableResult) nomalobj, 0));
						info.setCurX(getX(
								(JRVisiableResult) nomalobj, 0));
						info.setY(getY((JRVisiableResult) nomalobj,0));
						info.setX(getX((JRVisiableResult) nomalobj,0));
						info.setGroup(groupHt.get(String.valueOf(_groupLevel)) ==null?null:(DSGroup)groupHt.get(String.valueOf(_groupLevel)));
						info.setSubrpt(section);
						info.setHorizontal(horizontal);
						info.setShow(show&&showSection);
						info.setShowParent(showSection);
						parent_index.put(String.valueOf(sectionGroup), info);
						Object[] obj = new Object[2];
						obj[0] = parent_index;
						obj[1] = list_of_free_shape;
						customeTarget.put(section, obj);
					} else {
						info = (SectionInfo)parent_index.get(Integer.toString(sectionGroup));
						info.setShow(show&&showSection);
						info.setExpand(isExpand);
						info.setShowParent(showSection);
					}
					if (parent_index != null) {
						show = info.isShow();
						
						// Extent along the layout direction: width for horizontal subreports,
						// height otherwise.
						int size = 0;
						if (horizontal ){
							size = ((DSSection)nomalobj).getWidth();
						}	else{
							size = ((DSSection)nomalobj).getHeight();
						}
						// size of hidden sections, used to shift the following ones
						if (!show&&!invisible) {
							if (sectiontype == 519) 
								spare1 += size;
							if(sectiontype == 518)
								spare1 += size;
						}
						if (!showSection&&!invisible) {
							if(sectiontype == 515)
								spare2 += size;
							if (sectiontype == 519&&show) 
								spare2 += size;
							if(sectiontype == 518&&show)
								spare2 += size;
						}
						if (sectiontype == 515
								|| sectiontype == 518 
								|| sectiontype == 519) {

							// The current position moves back by all hidden extent so far,
							// including this section's own. Example: a hidden 100-unit detail at y
							// 300 moves a footer at y 400 to 300.
							if (horizontal) {
								info.setCurX(getX(
										(JRVisiableResult) nomalobj, 0)
										- spare1 - spare2);
								
								info.setCurY(getY(
										(JRVisiableResult) nomalobj, 0));
							} else {
								info.setCurX(getX(
										(JRVisiableResult) nomalobj, 0));
								info
										.setCurY(getY(
												(JRVisiableResult) nomalobj, 0)
												- spare1 - spare2);
							}
						}
					}
				}
				
				if (!invisible) {
					if (sectiontype == 515
							|| sectiontype == 518
							|| sectiontype == 519) {
						// Each visible section is registered by dsid and written at its shifted
						// position.
						SectionInfo info = (SectionInfo) parent_index
								.get(String.valueOf(sectionGroup));
						
						list_of_free_shape.put(info.getDsid(),info);
						customeTarget((DSSection) nomalobj, printwriter,
								0, info);

					} else if (sectiontype != 22 && sectiontype != 23) {
						DEFAULT_SHADOW_WIDTH(nomalobj, printwriter,	x);
					} else {
						// shapes follow the visibility and offset of the section they are attached to
						show = true;
						// Shape info is {pid, visibility, dx, dy}: dx and dy are the attached
						// section's original minus current position, and escape subtracts them.
						String[] ss = new String[4];
						// The top attach index is a child index, so the SectionInfo is found in
						// the index-keyed table.
						if (((DSShape) nomalobj).getTopAttachIndex() >= 0)
							ss[0] = ((SectionInfo) parent_index.get(String.valueOf(((DSShape) nomalobj)
									.getTopAttachIndex()))).getDsid();
						else
							ss[0] = null;
						ss[2] = "0";
						vector.addElement(nomalobj);
						if (ss[0] != null && list_of_free_shape.get(ss[0]) != null) {
							SectionInfo attached = (SectionInfo) list_of_free_shape.get(ss[0]);
							showSection = attached.isShowParent();
							// A shape attached to a header follows only the parent state;
							// otherwise the section's own show flag also counts.
							if (attached.getType() != 515)
								show = attached.isShow() && showSection;
							else
								show = showSection;
							ss[1] = show ? "" : "hidden";
							ss[2] = String.valueOf(attached.getX() - attached.getCurX());
							ss[3] = String.valueOf(attached.getY() - attached.getCurY());
							vector2.add(ss);
						} else {
							ss[0] = "";
							ss[1] = "";
							ss[2] = "0";
							ss[3] = "0";
							vector2.add(ss);
						}
					}
				} else
					DEFAULT_SHADOW_WIDTH(nomalobj, printwriter, x);
			}
		} else {
			for (int i1 = 0; i1 < vector3.size(); i1++) {
				JRObjectResult nomalobj = getRealObject((JRObjectResult) vector3.elementAt(i1));
				nomalobj.getTemplate().getInvisible(nomalobj);
				exists = vector3.size() - i1;
				DEFAULT_SHADOW_WIDTH(nomalobj, printwriter, x);
			}
		}
		
		// Deferred shapes are written in reverse order with z-index 1; vector and vector2 share
		// indexes.
		for (int j1 = vector.size() - 1; j1 >= 0; j1--) {
			exists = 1;
			escape((DSShape) vector.elementAt(j1),
					printwriter, (String[]) vector2.elementAt(j1));
		}
		

		StringBuffer stringbuffer1 = new StringBuffer(128);
		indent(stringbuffer1, --blColumnName);
		stringbuffer1.append("</div>");
		// The border div is drawn only for section-object templates, one pixel outside and two
		// larger with fillRect.
		if (fillColor && section.getTemplate() instanceof JetRptSectionObject)
		{
			indent(stringbuffer1, blColumnName++);
			stringbuffer1
					.append(new StringBuffer().append("<div class=\"containerBorder\"")
					.append(formatP(
							"style",
							new StringBuffer().append(
									"position:absolute; z-index:-100; border-top-width:1px; border-bottom-width:1px; border-left-width:1px; border-right-width:1px;")
									.append(
									formatS(
											getBottomAttachPosY(getX(section,
													page_index)) - 1,
											getBottomAttachPosY(getY(section,
													page_index)) - 1,
											fillRect ? getBottomAttachPosY(formatP(
													section, page_index)) + 2
													: getBottomAttachPosY(formatP(
															section, page_index)),
											fillRect ? getBottomAttachPosY(formatS(
													section, page_index)) + 2
													: getBottomAttachPosY(formatS(
															section, page_index))))
									.append("overflow: hidden;").toString()))
					.append(">").toString());
			indent(stringbuffer1, --blColumnName);
			stringbuffer1.append("</div>");

		}
		printwriter.print(stringbuffer1.toString());
	}
 
	/**
	 * Writes a paragraph as a div with visible overflow and dispatches its children with offset 0.
	 */
	void append(DSParagraph section, PrintWriter printwriter,
			int page_index) throws JDException {
		if (section == null) {
			if (JDLog.isError(2))
				JDLog.error(2, 2910248);
			throw new JDException(910030);
		}
		if (printwriter == null) {
			if (JDLog.isError(2))
				JDLog.error(2, 2910258);
			throw new JDException(910020);
		}
		StringBuffer stringbuffer = new StringBuffer(512);
		getBottomAttachPosX(section);
		String objType = "paragraph";

		int l = getBottomAttachPosY(getX(section, page_index));
		int i1 = getBottomAttachPosY(getY(section, page_index));
		int k1 = getBottomAttachPosY(formatP(section, page_index));
		int height1 = getBottomAttachPosY(formatS(section, page_index));
		String s2 = "";
		String extraStyles = style(section);
		  
		if (!notEmpty(s2))
			s2 = getBottomAttachIndex(section);
	 
		indent(stringbuffer, blColumnName++);
  
		// z-index comes from the caller's loop.
		String s8 = new StringBuffer().append(extraStyles).append(" z-index:")
				.append(exists).append("; ")
				.toString();
		
		stringbuffer
				.append(
						"<div class=\"")
				.append(s2)
				.append(
						"\" id=\"")
				.append(fid(section.getTemplate().getInstName()))
				.append(
						"\" objtype=\"")
				.append(objType)
				.append(
						"\""
								)
				.append(
						formatP("componentType",String.valueOf(section.getObjectType())))
				.append(

						formatP("style",
								new StringBuffer().append(s8)

										.append(" overflow:visible;")
										.append(
												formatS(l, i1, k1, height1)).toString()));

		stringbuffer
				.append(
						">");

		printwriter.print(stringbuffer.toString());
		Vector vector = section.getChildren();
		JRObjectResult nomalobj;
		
		for (int i = 0; i < vector.size(); i++) {
			nomalobj = getRealObject((JRObjectResult) vector.elementAt(i));
			exists = vector.size() - i;
			DEFAULT_SHADOW_WIDTH(nomalobj, printwriter, 0);
		}
		
		StringBuffer stringbuffer1 = new StringBuffer(128);
		indent(stringbuffer1, --blColumnName);
		stringbuffer1.append("</div>");
		
		printwriter.print(stringbuffer1.toString());
	}


    /**
     * Writes a paragraph text run: an outer div at the run's position and an inner div at the text
     * origin, highlighted when it is the search target or a found result.
     */
    void beSummary(DSParagraphText paragraphText, PrintWriter writer, int offset)
        throws JDException
    {
        boolean isTarget = elements && paragraphText == currentBlockIndex;
        boolean isEncoded = encode && currentTimeMillis.contains(paragraphText);
        String text = "";
        // The target gets the fixed id jro__target; others get only the id prefix.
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
        if(!notEmpty(styleClass))
            styleClass = getBottomAttachIndex(paragraphText);
        StringBuffer buffer = new StringBuffer(128);
        indent(buffer, blColumnName++);
        css = (new StringBuffer()).append(css).append(" z-index:").append(exists).append("; ").toString();
        buffer.append("<div noWrap id=\"").append(id).append("\" name=\"").append(name).append("\" class=\"").append(styleClass).append("\" objtype=\"").append(objType).append("\"").append(formatP("componentType", String.valueOf(paragraphText.getObjectType()))).append("dsid=\"").append(dsid).append("\"").append(formatP("style", (new StringBuffer()).append(css).append(formatS(left, top, width, height)).toString()));

        buffer.append(">");
        text = "";
        // Alignment comes from the parent, which must be a DSParagraph.
        Number alignment = (Number)((DSParagraph)(Object)paragraphText.getParent()).getPropertyByName("HorizontalAlignment").getObject();
        // Justified text: each word is placed at its own position
        if(alignment.intValue() == 6)
        {
            // Justified text places each word in its own span at its stored x; with no words the
            // whole text is used.
            int wordCount = paragraphText.getWords().size();
            if(wordCount > 0)
            {
                Vector words = paragraphText.getWords();
                int[] wordsPosition = paragraphText.getWordsPosition();
                for(int index = 0; index < wordCount; index++)
                {
                    int wordX = getBottomAttachPosY(wordsPosition[index]);
                    text = (new StringBuffer()).append(text).append("<span style=\"overflow:visible; position:absolute; border-width:0px;").append(formatS(wordX, 0, -1, -1)).append("\">").toString();
                    text = (new StringBuffer()).append(text).append(getColumnSpan((String)words.elementAt(index))).toString();
                    text = (new StringBuffer()).append(text).append("</span>").toString();
                }

            } else
            {
                text = getColumnSpan(paragraphText.getText());
            }
        } else
        {
            text = getColumnSpan(paragraphText.getText());
        }
        int textX = getBottomAttachPosY(paragraphText.getTextX());
        int textY = getBottomAttachPosY(paragraphText.getTextY());
        // Super or subscript text shrinks to two thirds before conversion, e.g. a FontSize of 30
        // units becomes 20.
        boolean superSubScript = ((Number)paragraphText.getPropertyByName("SupersubScript").getObject()).intValue() != 0;
        int fontSize = 0;
        if(superSubScript)
        {
            fontSize = getBottomAttachPosY((((Number)paragraphText.getPropertyByName("FontSize").getObject()).intValue() * 2) / 3);
        }
        indent(buffer, blColumnName++);
        String highlight = "";
        // The target uses system highlight colors; a found result gets yellow for both background
        // and text color.
        if(isTarget)
            highlight = (new StringBuffer()).append(highlight).append(" background-color :Highlight; color :HighlightText;").toString();
        else
        if(isEncoded)
            highlight = (new StringBuffer()).append(highlight).append(" background-color : #").append(getAlt(Color.yellow)).append("; color : #").append(getAlt(Color.yellow)).append("; ").toString();
        // The inner div reuses the outer width and height but starts at the text origin.
        buffer.append("<div noWrap").append(formatP("style", (new StringBuffer()).append(superSubScript ? (new StringBuffer()).append("font-size:").append(String.valueOf(fontSize)).append(";").toString() : "").append(" position: absolute; ").append(formatS(textX, textY, width, height)).append(highlight).toString())).append(">");
        indent(buffer, blColumnName);
        buffer.append(text);
        indent(buffer, --blColumnName);
        buffer.append("</div>");
        indent(buffer, --blColumnName);
        buffer.append("</div>");
        writer.print(buffer.toString());
    }

    /**
     * Writes a text box as a div and dispatches each child with a descending z-index.
     */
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
        writer.print(buffer.toString());
        Vector children = textBox.getChildren();
        JRObjectResult child = null;
        for(int index = 0; index < children.size(); index++)
        {
            JRObjectResult result = (JRObjectResult)children.elementAt(index);
            child = getRealObject(result);
            exists = children.size() - index;
            DEFAULT_SHADOW_WIDTH(child, writer, 0);
        }

        StringBuffer closing = new StringBuffer(128);
        indent(closing, --blColumnName);
        closing.append("</div>");
        writer.print(closing.toString());
    }

    /**
     * Entry for fields met in the page walk: the position is taken relative to the parent, then
     * passed on in units.
     */
    void blColumnName(DSField field, PrintWriter writer)
        throws JDException
    {
        int x = getX(field, 0);
        int y = getY(field, 0);
        black(field, writer, x, y);
    }

    /**
     * Adds mode 0, the normal field mode.
     */
    void black(DSField field, PrintWriter writer, int x, int y)
        throws JDException
    {
        booleanValue(field, writer, x, y, 0);
    }

    /**
     * Adds shift 0; only crosstab callers pass a shift.
     */
    void booleanValue(DSField field, PrintWriter writer, int x, int y, int mode)
        throws JDException
    {
        buildActionList(field, writer, x, y, mode, 0);
    }

    /**
     * Writes one field: border insets, a render-specific body, a wrapper div with editing
     * attributes, optional filter and sort icons, and a shadow. x and y are in report units. Mode
     * 1 marks crosstab cells; shift narrows the field from the right.
     */
    void buildActionList(DSField field, PrintWriter writer, int x, int y, int mode, int shift)
        throws JDException
    {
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
        // Form-bound fields are skipped in the page walk and written later by getCells with ds
        // set; in rsd mode they are written in place.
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
            int left = getBottomAttachPosY(x) + shift;
            int top = getBottomAttachPosY(y);
            // A shadowed field loses the shadow width so the shadow div can sit beside it.
            int width = getBottomAttachPosY(field.getWidth() - (shadow ? PainterConstants.DEFAULT_SHADOW_WIDTH : 0));
            int height = getBottomAttachPosY(field.getHeight() - (shadow ? PainterConstants.DEFAULT_SHADOW_WIDTH : 0));
            String css = style(field);
            DSTemplatible template = field.getTemplate();
            Hashtable properties = template.getProperties();
            boolean hasStyleClass = false;
            int renderType;
            if(renderTypeProperty == null)
                renderType = 0;
            else
                renderType = ((Integer)renderTypeProperty.getObject()).intValue();
            // Render types 0, 1, 2, 3, 6 to 10 use the template CSS class; others get inline
            // absolute positioning.
            if(renderType == 0 || renderType == 2 || renderType == 3 || renderType == 10 || renderType == 6 || renderType == 7 || renderType == 9 || renderType == 8 || renderType == 1)
                hasStyleClass = true;
            int borderWidth = 0;
            // Insets are reset so a field without borders does not inherit the previous field's
            // values.
            getCrosstabLevelComponentBySubObject();
            if(properties.get("BorderWidth") != null)
                borderWidth = getBottomAttachPosY(((Number)template.getPropertyByName("BorderWidth").getObject()).intValue());
            // For each side with a line the inset becomes the border width. When fillRect is
            // false, class-styled fields also shrink. Example: a 1 px border on all sides gives
            // width and height minus 2 and insets {1,1,1,1}.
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
            // The render writers read elementAt, so the insets above must be final before this
            // switch.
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
                content = exportBarcode(field);
                break;

            case 3: // '\003'
                renderName = "render_image";
                content = exportImage(field);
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
                content = exportRadio(field);
                break;

            case 8: // '\b'
                renderName = "render_list";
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
                content = exportImageButton(field);
                break;

            case 11: // '\013'
                renderName = "render_button";
                content = exportButton(field);
                break;

            case 12: // '\f'
                renderName = "render_submit";
                content = exportSubmit(field);
                break;

            case 13: // '\r'
                renderName = "render_reset";
                content = exportReset(field);
                break;

            case 14: // '\016'
                renderName = "render_hiddenfield";
                content = exportHidden(field);
                break;

            default:
                content = "Nonsupport Render Type";
                break;
            }
            // Hidden fields are written without a surrounding div
            if(renderType == 14)
            {
                writer.print(content);
                return;
            }
            indent(writer, blColumnName++);
            writer.print("<div noWrap");
            // componentType is written as 256 for every field.
            writer.print((new StringBuffer()).append(getBounds(field)).append(formatP("objtype", renderName)).append(formatP("componentType", String.valueOf(256))).toString());
            String instName = field.getTemplate().getInstName();
            // Editing attributes appear only in adhoc mode, outside rsd and go-to-detail modes.
            if(convertUnitToInch && !convertUnitToPixel && !createGraphics)
            {
                DHTMLRptSet rptSet = DHTMLService.getInstance().getDHTMLRptSet(abs, add);
                int componentCode = 15;
                // Crosstab cells: a header DB field is code 8 (x header, vertical resize) or 9
                // (horizontal resize); an aggregate is code 7 with its index as depth; a label is
                // code 10. Depth stays -1 when none matches.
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
                        // The column name is blColumnName when set, else the header's column name.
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
                    // A shifted crosstab field records its width as sw.
                    if(shift != 0)
                        writer.print((new StringBuffer()).append(" sw=").append(width).toString());
                } else
                {
                    // Other fields use code 15 and a PROPS list of face, point size, bold, italic,
                    // underline and alignment, with ",1" added for type 257.
                    boolean resizable = rptSet.isFeatureEnabled("feature_resize");
                    JetProperty fontSizeProperty = ((JetRptField)field.getTemplate()).nameToProperty("FontSize");
                    // The unit string of FontSize is parsed, converted to inches, then to points.
                    String fontSize = String.valueOf(DHTMLUtil.convertInchToPt(Unit.convertUnitToInch(new Integer(new Double(((JetUnitNumber)(Object)fontSizeProperty).toUnitString()).intValue()).intValue())));
                    if(resizable)
                    {
                        writer.print(" RSZ=TRUE");
                        writer.print(" RSZY=TRUE");
                        writer.print(" RSZX=TRUE");
                    }
                    writer.print(" CO=[");
                    writer.print(componentCode);
                    writer.print("]");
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
                // Moving is allowed only with the move feature and position value 2.
                if(rptSet.isFeatureEnabled("feature_move") && ((JRObjectTemplate)field.getTemplate()).position.intValue() == 2)
                    writer.print(" CANMOVE=\"TRUE\"");
            }
            writer.print(" inst_name=\"");
            writer.print(instName);
            writer.print("\"");
            if(hasStyleClass)
                writer.print(formatP("class", styleClass));
            else
                css = (new StringBuffer()).append(css).append(" position: absolute; overflow: hidden; margin: 0px; padding: 0px; ").toString();
            String visibility = "";
            // Inside a form, the field's position is shifted by its enclosing section's collapse
            // offset and it takes that section's visibility; the first subreport table holding the
            // section wins.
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
                    if(sectionInfo.getType() == 515)
                        visible = sectionInfo.isShowParent();
                    else
                    if(sectionInfo.getType() == 519 || sectionInfo.getType() == 518)
                        visible = sectionInfo.isShow() && sectionInfo.isShowParent();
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
            // The wrapper is narrowed by the shift.
            writer.print((new StringBuffer()).append(formatP("style", (new StringBuffer()).append(css).append(formatS(left, top, width - shift, height)).toString())).append(">").toString());
            writer.print(content);
            // Filter and sort icons need a non-empty BindColumn; the column name is upper-cased
            // and the icons sit inside the wrapper after the content.
            if(!convertUnitToPixel && !createGraphics)
            {
                String actions = "";
                boolean filterable = false;
                Propertiable bindColumnProperty = field.getPropertyByName("BindColumn");
                Propertiable filterableProperty = field.getPropertyByName("Filterable");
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
                    actions = (new StringBuffer()).append(actions).append(getChildren(field, column, width, height, filterable)).toString();
                }
                writer.print(actions);
            }
            indent(writer, --blColumnName);
            writer.print("</div>");
            // The shadow uses the full, unshadowed size and is written after the wrapper closes.
            if(shadow)
                fillColor(field, writer, left, top, getBottomAttachPosY(field.getWidth()), getBottomAttachPosY(field.getHeight()));
            return;
        }
        catch(Exception exception)
        {
            throw new JDException(exception);
        }
    }


    /**
     * Time of the previous log line, used to print elapsed milliseconds.
     */
    private static long get;


  /**
   * Sort icons indexed by sort state 0, 1, 2, the same order getChildren uses.
   */
  static final String[] equalsIgnoreCase = { "col_ascending.gif", "col_descending.gif", "col_original.gif"};
  /**
   * Filter icons: index 0 when a filter is active, 1 otherwise.
   */
  static final String[] err = { "col_active.gif", "col_inactive.gif" };

  /**
   * Supplies the link resolver; see formatS.
   */
  void I(Communicator communicator) {
    this.formatS = communicator;
  }

  /**
   * Builds the text render body: an anchor or div opened by getCurKey, then one positioned span
   * per wrapped line, or the whole escaped value. Highlight colors mark the search target or found
   * results.
   */
  String buildDynamicSrc(DSField field, int real_page, int real_x)
    throws JDException
  {
    StringBuffer css = new StringBuffer(256);

    String htmlID = field.getTemplate().getInstName();

    RenderText render = (RenderText)field.getRender();

    boolean isIncurrentPage = (this.elements) && (field == this.currentBlockIndex);

    boolean isEncodeField = (this.encode) && (this.currentTimeMillis.contains(field));

    List vLines = render.getVLines();

    String value = field.getText();

    String title = null;
    Propertiable prop = field.getPropertyByName("rTitle");
    if (prop != null) {
      title = (String)prop.getObject();
    }

    boolean transWhileToHtml = ((Boolean)field.getPropertyByName("TransWhileToHtml").getObject()).booleanValue();

    int[][] everyLinePos = render.getEveryLinePos();

    // The first line's position, less the left and top insets. Example: 5 px with a 1 px left
    // inset gives 4.
    int x = (everyLinePos != null) && (everyLinePos.length > 0) ? getBottomAttachPosY(everyLinePos[0][0]) - this.elementAt[1] : 0;

    int y = (everyLinePos != null) && (everyLinePos.length > 0) ? getBottomAttachPosY(everyLinePos[0][1]) - this.elementAt[0] : 0;

    int width = getBottomAttachPosY(field.getWidth());
    int height = getBottomAttachPosY(field.getHeight());

    String styleClass = style(field);

    indent(css, this.blColumnName++);

    // getCurKey opens either an anchor or a div without its ">", and its result decides the
    // closing tag.
    boolean hyperlinksEnabled = getCurKey(css, field);

    css.append(formatP("id", htmlID)).append(formatP("class", getBottomAttachIndex(field)));

    // The style attribute stays open so highlight text can be added before it is closed at the
    // value attribute.
    css.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (hyperlinksEnabled ? " cursor:pointer;" : "")).append(formatS(0, 0, width, height)).append(styleClass);

    String style = "";
    if (isIncurrentPage) {
      style = " background-color :Highlight ";
      css.append(" color :HighlightText ");
    }
    else if (isEncodeField) {
      style = " background-color : #" + getAlt(Color.yellow);
      css.append(" color : #" + getAlt(Color.black));
    }

    // Closes the style attribute and adds the value, escaped but keeping spaces.
    css.append("\" value=\"").append(getColumnTotalOnLeft(value)).append("\" ");

    if ((title != null) && (!title.equals("")))
    {
      css.append(" title=\"").append(getColumnTotalOnLeft(title)).append("\" ");
    }

    JetRptMode rptMode = null;
    if (!this.convertUnitToPixel) {
      rptMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
    }

    String[][] arti = (String[][])null;
    if (rptMode != null) {
      // Event attributes from the template's mode are appended inside the opening tag.
      arti = createChildren(rptMode.getCurrentRender(), getBottomAttachPosX(field));
      for (int j = 0; j < arti.length; j++)
      {
        css.append(formatP(arti[j][0], arti[j][1]));
      }
    }
    css.append(">");
    if ((vLines != null) && (vLines.size() > 0))
    {
      // With TransWhileToHtml each line is positioned and its spaces become non-breaking;
      // otherwise the whole value is written without line spans.
      if (transWhileToHtml) {
        for (int i = 0; i < vLines.size(); i++)
        {
          int temp_x = (everyLinePos != null) && (everyLinePos.length > 0) ? getBottomAttachPosY(everyLinePos[i][0]) - this.elementAt[1] : 0;

          int temp_y = (everyLinePos != null) && (everyLinePos.length > 0) ? getBottomAttachPosY(everyLinePos[i][1]) - this.elementAt[0] : 0;

          indent(css, this.blColumnName++);
          css.append("<span style=\"overflow:visible; position:absolute; border-width:0px;" + formatS(temp_x, temp_y, -1, -1) + style + "\">");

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
      // With no lines an empty span marks the text origin.
      indent(css, this.blColumnName++);
      css.append("<span style=\"overflow:visible; position:absolute; border-width:0px;" + formatS(x, y, -1, -1) + style + "\">");

      indent(css, --this.blColumnName);
      css.append("</span>");
    }

    indent(css, --this.blColumnName);
    if (hyperlinksEnabled)
    {
      // A link with an empty value gets ten non-breaking spaces so it still has a clickable area.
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
   * Builds the rank render body: an anchor or div holding an img with the encoded rank image, its
   * value and titles, sized from the render bounds.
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
    // An image without positive width and height is treated as absent, and the field size is used
    // instead.
    if (render != null) {
      bound = render.getBounds();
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

        // Image type 0 makes getImage's first argument false.
        if (imageType == 0) {
          usePALImage = false;
        }
        image = this.expandItem.getImage(usePALImage, true, render);

        dim = this.expandItem.getImageSize();
      }

    }

    // Bounds scale by zoom, then the insets are subtracted. Example: x 40 at 150 percent with a 10
    // px left inset gives 50.
    int img_x = hasJetImage ? bound.x * this.canConvertToRC / 100 - this.elementAt[1] : 0;

    int img_y = hasJetImage ? bound.y * this.canConvertToRC / 100 - this.elementAt[0] : 0;

    int img_width = hasJetImage ? bound.width * this.canConvertToRC / 100 : getBottomAttachPosY(field.getWidth());

    int img_height = hasJetImage ? bound.height * this.canConvertToRC / 100 : getBottomAttachPosY(field.getHeight());

    // The natural size scales by zoom, then by default over engine resolution. Example: 100 px at
    // 100 percent with 96 and 72 gives 133.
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

    // A non-empty alt text adds both alt and title attributes.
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
   * Builds an input of type text or password inside an anchor or div; its value comes from the DB
   * or WebValue.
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

    int x = getBottomAttachPosY(render.getX()) - this.elementAt[1];
    int y = getBottomAttachPosY(render.getY()) - this.elementAt[0];
    // The wrapper grows by the insets on both sides so the input covers the border area. Example:
    // width 100 with left and right insets of 1 gives 102.
    int width = getBottomAttachPosY(render.getWidth()) + this.elementAt[1] + this.elementAt[3];

    int height = getBottomAttachPosY(render.getHeight()) + this.elementAt[0] + this.elementAt[2];

    // TextFieldType 1 means a password input.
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
   * Builds a TEXTAREA with rows, cols, wrap and state attributes; its body is the field value.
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
    // Autowarp off adds wrap="off".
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
   * Builds a checkbox input of fixed size in an anchor or div; checked follows Check_Condition.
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
    // The size is fixed per browser type and scaled by zoom: 20, 18 or 13 px at 100 percent, e.g.
    // 30 for type 0 at 150 percent.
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

  static
  {
    // Logical and printer font names mapped to browser families; getBackground checks this table
    // first.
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



	/**
	 * Builds a radio input inside an anchor or div; its value comes from the DB or WebValue.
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
		// The left inset (elementAt[1]) is taken from x and the top inset (elementAt[0]) from y, so
		// positions are measured inside the insets.
		int x = getBottomAttachPosY(render.getX()) - this.elementAt[1];
		int y = getBottomAttachPosY(render.getY()) - this.elementAt[0];
		// From here width and height hold the left and top, while x and y are reused below for the
		// control size.
		int width = x;
		int height = y;
		// The radio size depends only on convertInchToPt and canConvertToRC: 20 for mode 0, 18 for mode
		// 4 and 13 otherwise, scaled with integer division. At 150 percent that gives 30, 27 and
		// 19.
		x = this.convertInchToPt == 0 ? 20 * this.canConvertToRC / 100 : this.convertInchToPt == 4 ? 18 * this.canConvertToRC / 100 : 13 * this.canConvertToRC / 100;
		y = this.convertInchToPt == 0 ? 20 * this.canConvertToRC / 100 : this.convertInchToPt == 4 ? 18 * this.canConvertToRC / 100 : 13 * this.canConvertToRC / 100;
		// The post-increment nests the input one level deeper. The decrement before the closing
		// tag must match it, and an exception thrown in between leaves blColumnName raised.
		indent(body, this.blColumnName++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(width, height, x, y) + "\">");
		indent(body, this.blColumnName);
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
		if (!this.convertUnitToPixel) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		// JetRptMode attributes are added only when convertUnitToPixel is off and the template has a
		// mode. They must be appended before the ">" below so they land inside the input tag.
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.blColumnName);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	String exportImageButton(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as image button: " + field);
		// The render supplies bounds and image; the image is checked for positive size before it
		// is used.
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
				imgType = this.expandItem.getImageType(field, true);
				if (imgType == 0) {
					isTransparent = false;
				}
				img = this.expandItem.getImage(isTransparent, true, render);
				imageSize = this.expandItem.getImageSize();
			}
		}

		// Bounds are scaled by canConvertToRC before the inset is subtracted. With r.x 40,
		// canConvertToRC 150 and elementAt[1] 10, x is 60 - 10 = 50.
		int x = hasImage ? r.x * this.canConvertToRC / 100 - this.elementAt[1] : 0;
		int y = hasImage ? r.y * this.canConvertToRC / 100 - this.elementAt[0] : 0;
		int width = hasImage ? r.width * this.canConvertToRC / 100 : getBottomAttachPosY(field.getWidth());
		int height = hasImage ? r.height * this.canConvertToRC / 100 : getBottomAttachPosY(field.getHeight());

		// This is evaluated left to right with integer truncation at each step, and canConvertToCrosstab must
		// not be zero. A width of 200 at 150 percent with canConvertToChart 96 and canConvertToCrosstab 72 gives 300,
		// then 28800 / 72 = 400.
		int imgWidth = hasImage ? new Double(imageSize.getWidth()).intValue() * this.canConvertToRC / 100 * this.canConvertToChart / this.canConvertToCrosstab : getBottomAttachPosY(field.getWidth());

		int imgHeight = hasImage ? new Double(imageSize.getHeight()).intValue() * this.canConvertToRC / 100 * this.canConvertToChart / this.canConvertToCrosstab : getBottomAttachPosY(field.getHeight());

		// The image URL also serves as the input value.
		String src = hasImage ? buildDynamicSrc(img, imgType) : "";

		String value = src;

		indent(body, this.blColumnName++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(x, y, width, height) + "\">");

		indent(body, this.blColumnName);
		body.append("<input" + formatP("id", id) + formatP("name", name == null ? "" : name) + formatP("type", "image") + formatP("value", getColumnTotalOnLeft(value)) + formatP("style", "position:absolute; cursor:pointer;" + formatS(0, 0, imgWidth, imgHeight))).append(!title.equals("") ? formatP("title", title) : "").append(!alt.equals("") ? formatP("alt", alt) : "").append(isDisable ? " disabled" : "");

		body.append(formatP("src", src));

		JetRptMode jetMode = null;
		if (!this.convertUnitToPixel) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.blColumnName);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	/**
	 * Builds an img from the image render, scaled like the rank image; without an image, the field
	 * size is used and src is empty.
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
				imgType = this.expandItem.getImageType(field, true);
				if (imgType == 0) {
					isTransparent = false;
				}
				img = this.expandItem.getImage(isTransparent, true, render);
				imageSize = this.expandItem.getImageSize();
			}
		}
		// If encoding returned no image the size falls back to the field size.
		if (img == null)
			hasImage = false;
		int x = hasImage ? r.x * this.canConvertToRC / 100 - this.elementAt[1] : 0;
		int y = hasImage ? r.y * this.canConvertToRC / 100 - this.elementAt[0] : 0;
		int width = hasImage ? r.width * this.canConvertToRC / 100 : getBottomAttachPosY(field.getWidth());
		int height = hasImage ? r.height * this.canConvertToRC / 100 : getBottomAttachPosY(field.getHeight());

		int imgWidth = hasImage ? new Double(imageSize.getWidth()).intValue() * this.canConvertToRC / 100 * this.canConvertToChart / this.canConvertToCrosstab : getBottomAttachPosY(field.getWidth());

		int imgHeight = hasImage ? new Double(imageSize.getHeight()).intValue() * this.canConvertToRC / 100 * this.canConvertToChart / this.canConvertToCrosstab : getBottomAttachPosY(field.getHeight());

		String src = hasImage ? buildDynamicSrc(img, imgType) : "";

		String value = src;

		indent(body, this.blColumnName++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(x, y, width, height) + "\">");

		indent(body, this.blColumnName);
		// formatP drops empty values, so an empty title or name is not written.
		body.append("<img" + formatP("id", id) + formatP("name", name == null ? "" : name) + formatP("src", src) + formatP("value", getColumnTotalOnLeft(value)) + formatP("title", title) + formatP("style", "position:absolute; border-width:0px;" + formatS(0, 0, imgWidth, imgHeight) + (keyMode ? " cursor:pointer;" : ""))).append(!alt.equals("") ? formatP("alt", alt) : "");

		JetRptMode jetMode = null;
		if (!this.convertUnitToPixel) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.blColumnName);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	/**
	 * Emits the barcode image. The render must hold an image, otherwise nothing is emitted and
	 * blColumnName is not touched.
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
		// The barcode image is encoded with the type the ImageEngine reports.
		String src = buildDynamicSrc(img);
		// Barcode coordinates pass through getBottomAttachPosY without canConvertToRC or DPI
		// scaling. The wrapper and the img share the same width and height.
		int x = getBottomAttachPosY(render.getX()) - this.elementAt[1];
		int y = getBottomAttachPosY(render.getY()) - this.elementAt[0];
		int width = getBottomAttachPosY(render.getWidth());
		int height = getBottomAttachPosY(render.getHeight());

		indent(body, this.blColumnName++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(x, y, width, height) + "\">");

		indent(body, this.blColumnName);
		body.append("<img" + formatP("id", id) + formatP("src", src) + formatP("title", title) + formatP("value", getColumnTotalOnLeft(message)) + formatP("style", "position:absolute; border-width:0px;" + formatS(0, 0, width, height) + (keyMode ? " cursor:pointer;" : "")));

		JetRptMode jetMode = null;
		if (!this.convertUnitToPixel) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.blColumnName);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	String exportButton(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as button: " + field);

		StringBuffer body = new StringBuffer(256);
		String id = field.getTemplate().getInstName();
		String name = (String)field.getPropertyByName("Name").getObject();

		RenderButton render = (RenderButton)field.getRender();
		int x = getBottomAttachPosY(render.getX()) - this.elementAt[1];
		int y = getBottomAttachPosY(render.getY()) - this.elementAt[0];
		// Left and right insets are added to the width, and top and bottom to the height. With
		// elementAt {2,3,2,3}, a width of 100 becomes 106 and a height of 20 becomes 24.
		int width = getBottomAttachPosY(render.getWidth()) + this.elementAt[1] + this.elementAt[3];
		int height = getBottomAttachPosY(render.getHeight()) + this.elementAt[0] + this.elementAt[2];

		String value = getCrosstabLogic(field);

		boolean isDisable = ((Boolean)field.getPropertyByName("Disabled").getObject()).booleanValue();
		String title = (String)field.getPropertyByName("rTitle").getObject();
		String style = style(field);
		indent(body, this.blColumnName++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(x, y, width, height) + "\">");
		indent(body, this.blColumnName);
		// The button value is escaped while its spaces are kept.
		body.append(new StringBuilder().append("<input").append(formatP("type", "button")).append(formatP("id", id)).append(formatP("name", name == null ? "" : name)).append(formatP("class", getBottomAttachIndex(field))).append(formatP("style", new StringBuilder().append("position:absolute;").append(keyMode ? " cursor:pointer;" : "").append(style).append(formatS(0, 0, width, height)).toString())).append(formatP("value", getColumnTotalOnLeft(value))).toString()).append(!title.equals("") ? formatP("title", title) : "").append(isDisable ? "disabled" : "");

		JetRptMode jetMode = null;
		if (!this.convertUnitToPixel) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.blColumnName);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	/**
	 * Writes a submit input with the same geometry and attributes as exportButton.
	 */
	String exportSubmit(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as submit: " + field);

		StringBuffer body = new StringBuffer(256);
		String id = field.getTemplate().getInstName();
		String name = (String)field.getPropertyByName("Name").getObject();
		RenderButton render = (RenderButton)field.getRender();
		int x = getBottomAttachPosY(render.getX()) - this.elementAt[1];
		int y = getBottomAttachPosY(render.getY()) - this.elementAt[0];
		int width = getBottomAttachPosY(render.getWidth()) + this.elementAt[1] + this.elementAt[3];
		int height = getBottomAttachPosY(render.getHeight()) + this.elementAt[0] + this.elementAt[2];

		String value = getCrosstabLogic(field);

		boolean isDisable = ((Boolean)field.getPropertyByName("Disabled").getObject()).booleanValue();
		String title = (String)field.getPropertyByName("rTitle").getObject();
		String style = style(field);
		indent(body, this.blColumnName++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(x, y, width, height) + "\">");
		indent(body, this.blColumnName);
		body.append(new StringBuilder().append("<input").append(formatP("type", "submit")).append(formatP("id", id)).append(formatP("name", name == null ? "" : name)).append(formatP("style", new StringBuilder().append("position:absolute;").append(keyMode ? " cursor:pointer;" : "").append(style).append(formatS(0, 0, width, height)).toString())).append(formatP("class", getBottomAttachIndex(field))).append(formatP("value", getColumnTotalOnLeft(value))).toString()).append(!title.equals("") ? formatP("title", title) : "").append(isDisable ? " disabled" : "");

		JetRptMode jetMode = null;
		if (!this.convertUnitToPixel) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.blColumnName);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	/**
	 * Writes a reset input with the same geometry and attributes as exportButton.
	 */
	String exportReset(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as reset: " + field);

		StringBuffer body = new StringBuffer(256);
		String id = field.getTemplate().getInstName();
		String name = (String)field.getPropertyByName("Name").getObject();
		RenderButton render = (RenderButton)field.getRender();
		int x = getBottomAttachPosY(render.getX()) - this.elementAt[1];
		int y = getBottomAttachPosY(render.getY()) - this.elementAt[0];
		int width = getBottomAttachPosY(render.getWidth()) + this.elementAt[1] + this.elementAt[3];
		int height = getBottomAttachPosY(render.getHeight()) + this.elementAt[0] + this.elementAt[2];

		String value = getCrosstabLogic(field);

		boolean isDisable = ((Boolean)field.getPropertyByName("Disabled").getObject()).booleanValue();
		String title = (String)field.getPropertyByName("rTitle").getObject();
		String style = style(field);
		indent(body, this.blColumnName++);
		boolean keyMode = getCurKey(body, field);
		body.append(" style=\"overflow:visible; position:absolute; border-width:0px;" + (keyMode ? " cursor:pointer;" : "") + formatS(x, y, width, height) + "\">");
		indent(body, this.blColumnName);
		body.append(new StringBuilder().append("<input").append(formatP("type", "reset")).append(formatP("id", id)).append(formatP("name", name == null ? "" : name)).append(formatP("style", new StringBuilder().append("position:absolute;").append(keyMode ? " cursor:pointer;" : "").append(style).append(formatS(0, 0, width, height)).toString())).append(formatP("class", getBottomAttachIndex(field))).append(formatP("value", getColumnTotalOnLeft(value))).toString()).append(!title.equals("") ? formatP("title", title) : "").append(isDisable ? " disabled" : "");

		JetRptMode jetMode = null;
		if (!this.convertUnitToPixel) {
			jetMode = ((JRObjectTemplate)field.getTemplate()).getJetRptMode();
		}
		if (jetMode != null) {
			String[][] properties = createChildren(jetMode.getCurrentRender(), getBottomAttachPosX(field));
			for (int i = 0; i < properties.length; i++) {
				body.append(formatP(properties[i][0], properties[i][1]));
			}
		}
		body.append(">");
		indent(body, --this.blColumnName);
		if (keyMode)
			body.append("</a>");
		else {
			body.append("</div>");
		}
		return body.toString();
	}

	/**
	 * Emits a hidden input with no wrapper or position. It writes no closing tag, so blColumnName
	 * is read but never changed.
	 */
	String exportHidden(DSField field) throws JDException
	{
		if (JDLog.isAd())
			JDLog.print("export field as hidden field: " + field);

		StringBuffer body = new StringBuffer(256);
		String id = field.getTemplate().getInstName();
		String name = (String)field.getPropertyByName("Name").getObject();

		indent(body, this.blColumnName);
		body.append("<input" + formatP("id", id) + formatP("name", name == null ? "" : name) + formatP("type", "hidden") + formatP("value", getColumnTotalOnLeft(getCrosstabLogic(field))));

		JetRptMode jetMode = null;
		if (!this.convertUnitToPixel) {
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


	/**
	 * Entry for multi-value containers in the page walk; the offset is passed through to the
	 * parent-relative position.
	 */
	void convertInchToUnit(DSMultiValueContainer mv, PrintWriter pw, int offsetX) throws JDException {
		if(JDLog.isAd()){
			JDLog.print("write MV Container: " + mv);
		}
 		convertPixelToUnit(mv, pw, offsetX);
	}

	/**
	 * Converts the parent-relative unit position to pixels before writing the list.
	 */
	void convertPixelToUnit(DSMultiValueContainer mv, PrintWriter pw, int offsetX) throws JDException {
		int x = getX(mv, offsetX);
		int y = getY(mv, offsetX);
		convertUnitToInch(mv, pw, getBottomAttachPosY(x), getBottomAttachPosY(y));
	}

	/**
	 * Writes a list or dropdown container as a div holding a select with its options. Form-bound
	 * containers are skipped outside rsd mode and outside getCells; renders other than list or
	 * dropdown write nothing.
	 */
	void convertUnitToInch(DSMultiValueContainer mv, PrintWriter pw, int offsetX, int offsetY) throws JDException {
		if(JDLog.isAd()){
			JDLog.print("export mv as list: " + mv);
		}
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
			w = getBottomAttachPosY(mv.getWidth() - (shadow ? PainterConstants.DEFAULT_SHADOW_WIDTH : 0));
			h = getBottomAttachPosY(mv.getHeight() - (shadow ? PainterConstants.DEFAULT_SHADOW_WIDTH  : 0));
		Render render = mv.getRender();
		int selectedIndex = -1;
		String objtype = "render_list";
		// Only list renders have a visible row count; dropdowns use 1.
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
		// Lists read Multiple and the SelectedValues list; dropdowns read a single SelectedValue.
		if(render instanceof RenderList){
			Propertiable selValues = mv.getPropertyByName("SelectedValues");
			isMultiple = ((Boolean)mv.getPropertyByName("Multiple").getObject()).booleanValue();
			texts =((RenderList)render).getTexts();
			values =((RenderList)render).getValues();
			if(selValues != null){
				list = (List<String>)selValues.getObject();
				if(list.size() > 0){
					defaultSelected = list.toArray(new String[list.size()]);
				}
			}
		} else if(render instanceof RenderDropDownList){
			Propertiable base = mv.getPropertyByName("SelectedValue");
			texts = ((RenderDropDownList)render).getTexts();
			values = ((RenderDropDownList)render).getValues();
			objtype = "render_dropdownlist";
			if(base != null){
				String value = (String)base.getObject();
				defaultSelected = new String[1];
				defaultSelected[0] = value;
			}
		} else {
			return;
		}
		int xx=0, yy=0;

		DSTemplatible dt = mv.getTemplate();

		int borderWidth = 0;
		Hashtable attributes = dt.getProperties();

		// Insets are reset so they reflect only this container's borders.
		getCrosstabLevelComponentBySubObject();

		if(attributes.get("BorderWidth") != null){
			borderWidth =  getBottomAttachPosY(((Number) dt.getPropertyByName("BorderWidth").getObject()).intValue());
		}
		// per side (top, left, bottom, right): either shrink the box or keep the border width as inner offset
		if(borderWidth > 0){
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

		indent(export, blColumnName++);
		export.append("<div" + formatP("id", id) + formatP("inst_name", instName) + formatP("class", className) + getBounds(mv) + formatP("objtype", objtype) + formatP("componentType", String.valueOf(mv.getObjectType())));
		String visible = "";
		// Inside a form, the container takes the offset and visibility of its enclosing section,
		// like form fields.
		if(ds){
			Enumeration targs = this.customeTarget.keys();
			Hashtable hs;
			JRObjectResult parent = (JRObjectResult)mv.getParent();
			while(!(parent instanceof DSSection || parent instanceof DSBody)){
				parent = (JRObjectResult)parent.getParent();
			}
			while(targs.hasMoreElements()){
				hs = (Hashtable)((Object[])this.customeTarget.get(targs.nextElement()))[1];
				if(hs.get(getBottomAttachPosX(parent)) != null){
					SectionInfo sec = (SectionInfo)hs.get(getBottomAttachPosX(parent));
					if(sec != null){
						boolean show = true;
						if(sec.getType() == 515){
							show = sec.isShowParent();
						} else if(sec.getType() == 519 || sec.getType() == 518){
							show = sec.isShow() && sec.isShowParent();
						}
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
		String tempStyle = style + " z-index:" + exists + "; ";
		export.append(formatP("style", "position:absolute; overflow:hidden;" + tempStyle + formatS(offsetX, offsetY, w, h)) + ">");
		indent(export, blColumnName++);
		// The select fills the wrapper minus the insets. Example: 100 px wide with 1 px insets on
		// both sides gives 98.
		export.append("<select" + formatP("id", instName) + formatP("class", className) + formatP("size", String.valueOf(size)) + formatP("name", name == null ? "" : name) +
			formatP("style", "position:absolute;" + tempStyle + formatS(xx, yy, w - elementAt[1] - elementAt[3], h - elementAt[0] - elementAt[2])) + (isMultiple ? "MULTIPLE" : ""))
			.append(!rTitle.equals("") ? formatP("title", rTitle) : "").append(disabled ? " disabled" : "");
		JetRptMode rptMode = null;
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
		// Option i uses values[i] and texts[i]; it is selected when its value is among the default
		// selections.
		for(int i = 0; i < values.size(); i++){
			indent(export, blColumnName);
			if(defaultSelected != null){
				selectedIndex = DHTMLUtil.indexOf(defaultSelected, values.get(i));
			}
			export.append("<option value=\"" + getColumnTotalOnLeft(values.get(i)) + "\" " + (selectedIndex != -1 ? "selected" : "") + ">" + getColumnSpan(texts.get(i)) + "</option>");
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
	 * Builds a parameter field's list or dropdown inside an anchor or div, positioned from the
	 * render less the insets.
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
		// Default selections come from the field's selected values.
		if(df.getSelectedValues() != null){
			defaultSelected = (String[])df.getSelectedValues().toArray(new String[df.getSelectedValues().size()]);
		}
		int size = 1;
		if(render instanceof RenderList){
			size = ((Number) df.getPropertyByName("Size").getObject()).intValue();
		}
		int x = getBottomAttachPosY(render.getX()) - elementAt[1];
		int y = getBottomAttachPosY(render.getY()) - elementAt[0];
		int w = getBottomAttachPosY(render.getWidth());
		int h = getBottomAttachPosY(render.getHeight());
		indent(html,blColumnName++);
		boolean bool = getCurKey(html, df);
		// The title is written on both the wrapper and the select.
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
		if(bool){
			html.append("</a>");
		} else {
			html.append("</div>");
		}
		return html.toString();
	}

	/**
	 * Returns attribute name and value pairs for a renderer's events. The action builder is
	 * created here if the sheet supplied none, and callers append each pair through formatP.
	 */
	String[][] createChildren(RptRenderer rr, String name) throws JDException {
		if(this.equals == null){
			this.equals = new DHTMLWebAction();
		}
		return this.equals.buildActionList(rr, name);
	}

	/**
	 * Returns the stored expand state for a crosstab dsid, or prev when none is stored.
	 */
	private boolean createGraphics(String key, boolean prev){
		Object o = this.doubleValue.get(key.intern());
		if(o == null){
			return prev;
		}
		return ((Boolean)o).booleanValue();
	}


	/**
	 * Writes a crosstab as a div holding an HTML table built from its grid. When expansion is
	 * allowed, header cells get expand and collapse icons; each child field is written in crosstab
	 * mode relative to its cell.
	 */
	void currentBlockIndex(DSCrossTab dsCrossTab, PrintWriter out,
			int iLeftPtingOffset) throws JDException {
		if (dsCrossTab == null) {
			if (JDLog.isError(2))
				JDLog.error(2, 2910246);

			throw new JDException(910028);

		} else if (out == null) {
			if (JDLog.isError(2))
				JDLog.error(2, 2910255);

			throw new JDException(910025);
		}

		/* Get X and Y position */
		int x = getBottomAttachPosY(getX(dsCrossTab, iLeftPtingOffset));
		int y = getBottomAttachPosY(getY(dsCrossTab, iLeftPtingOffset));

		/* Get the width and height */
		int width = getBottomAttachPosY(dsCrossTab.getWidth());
		int height = getBottomAttachPosY(dsCrossTab.getHeight());

		/* inst_name, "objectName" */
		DSTemplatible oTemplate = dsCrossTab.getTemplate();
		String instName = oTemplate.getInstName();

		String clazz = "";

		boolean canExpand = dsCrossTab.getPropertyByName("canExpandData") == null ? false
				: ((Boolean) dsCrossTab.getPropertyByName("canExpandData")
						.getObject()).booleanValue();

		boolean columnTotalOnLeft = true;
		boolean rowTotalOnTop = true;
		int sumFlag = 1;
		boolean isTableStyle = true;
		boolean rowSubOnTop = true;
		boolean colSubOnLeft = true;
		// Outside rsd mode the template supplies total placement, subtotal and grand-total
		// suppression, and table style; in rsd mode the defaults disable expansion.
		if (!convertUnitToPixel) {
			columnTotalOnLeft = ((JetRptCTCrossTab) oTemplate)
					.getColumnTotalOnLeft(null);
			rowTotalOnTop = ((JetRptCTCrossTab) oTemplate)
					.getRowTotalOnTop(null);
			CrosstabLogic crosstabLogic = ObjectLogicFactory.getCrosstabLogic();
			rowSubOnTop = crosstabLogic.isSuppressAllSubTotal(
					(JetRptCTCrossTab) oTemplate, false);
			colSubOnLeft = crosstabLogic.isSuppressAllSubTotal(
					(JetRptCTCrossTab) oTemplate, true);
			// sumFlag is 0 only when neither grand total is suppressed.
			sumFlag = !crosstabLogic.isSuppressGroundTotal(
					(JetRptCTCrossTab) oTemplate, true)
					&& !crosstabLogic.isSuppressGroundTotal(
							(JetRptCTCrossTab) oTemplate, false) ? 0 : 1;
			isTableStyle = ((JetRptCTCrossTab) oTemplate).isTableStyle.get();
		}

		int depth = 0;
		if (dsCrossTab.getColHeaderVector() != null)
			depth = dsCrossTab.getColHeaderVector().size();

		int depth2 = dsCrossTab.getRowDepth();
		// Expansion needs totals neither on the left nor on top, both grand totals shown, no table
		// style, subtotals kept in at least one direction, and a logical page.
		if (columnTotalOnLeft || rowTotalOnTop || sumFlag > 0 || isTableStyle)
			canExpand = false;

		if (rowSubOnTop && colSubOnLeft)
			canExpand = false;
		if (!flush)
			canExpand = false;

		if (!notEmpty(clazz)) {
			clazz = getBottomAttachIndex(dsCrossTab);
		}

		StringBuffer strAdd = new StringBuffer(512);

		String style = style(dsCrossTab);

		boolean hasBorder = ((Boolean) dsCrossTab.getPropertyByName("Hasborder")
				.getObject()).booleanValue();
		int borderWidth = 0;
		// The border width is zoom/100, at least 1: 250 percent gives 2, 50 percent gives 1.
		if (hasBorder)
			borderWidth = canConvertToRC / 100 == 0 ? 1
					: canConvertToRC / 100;

		Color borderColor = (Color) dsCrossTab.getPropertyByName("BorderColor")
				.getObject();

		indent(strAdd, blColumnName++);

		String originalStyle = style + " z-index:" + (exists) + "; ";
		strAdd.append("<div name=\"jro_crosstabObject\" id=\"jro_crosstabObject\" ")
				.append("inst_name").append(" = \"").append(
				instName).append("\"");

		if (canExpand)
			strAdd.append(formatP("comtype", "crosstab"));

		strAdd.append(formatP("class", clazz)).append(
				formatP("objtype", "crosstab")).append(
				formatP("componentType", String.valueOf(dsCrossTab
						.getObjectType()))).append(getBounds(dsCrossTab))
				.append("style=\"overflow:visible; left:").append(x).append(
						"px; top:").append(y).append("px;");
		/* zIndex */
		strAdd.append(originalStyle);
		/* close the style attribute */
		strAdd.append("\"");

		/* resize attributes */
		if (convertUnitToInch && !convertUnitToPixel) {
			String rszValue = "RSZ=\"TRUE\" RSZX=\"TRUE\" RSZY=\"TRUE\" RSZB=\"TRUE\"";
			strAdd.append(rszValue);
			rszValue = formatP("level", fid("componentDiv"));
			strAdd.append(rszValue);
			if (((JRObjectTemplate) dsCrossTab.getTemplate()).position
					.intValue() == 2)
				strAdd.append(" CANMOVE=\"TRUE\"");
			// Adds the convert attribute, including whether this crosstab can become a chart.
			strAdd.append(getCurPageNum(dsCrossTab, dsCrossTab.getTemplate()
					.getInstName()));
		}
		String styleName = "";
		Propertiable styleFileObj = dsCrossTab.getPropertyByName("StyleFile");
		dsCrossTab.getPropertyByName("StyleList");
		if (styleFileObj != null)
			styleName = (String) styleFileObj.getObject();
		else {
			Propertiable propertiable = dsCrossTab
					.getPropertyByName("StyleName");
			styleName = (propertiable == null) ? "" : (String) propertiable
					.getObject();
		}
		strAdd.append(" styleName=").append(add(styleName)).append(" ");
		strAdd.append(">");

		dsCrossTab.getTotalColBlockNum();
		dsCrossTab.getTotalRowBlockNum();
		/* write the opening <div> tag */
		out.print(strAdd.toString());

		Vector gridInfos = dsCrossTab.getGridInfos();

		int rows = gridInfos.size();

		StringBuffer tmpBuf;
		if (rows > 0) {
			tmpBuf = new StringBuffer(128);
			indent(tmpBuf, blColumnName++);
			// colDimension is the number of column headers and rowDimension the row depth.
			tmpBuf.append("<table border=0 cellpadding=0 cellspacing=0 style=\""
					+ "height=" + height + "px; width=" + width + "px;\"");
			tmpBuf.append(" colDimension=\"" + depth + "\" ");
			tmpBuf.append(" rowDimension=\"" + depth2 + "\" ");
			tmpBuf.append(">");
			out.print(tmpBuf.toString());
		}
		// write the cross tab cells row by row
		for (int i = 0; i < rows; i++) {
			Vector row = (Vector) gridInfos.elementAt(i);
			tmpBuf = new StringBuffer(128);
			indent(tmpBuf, blColumnName++);
			tmpBuf.append("<tr>");
			out.print(tmpBuf.toString());
			int cols = row.size();
			for (int j = 0; j < cols; j++) {
				DSField dsField = null;
				CTGridInfo gridInfo = (CTGridInfo) row.elementAt(j);
				if (gridInfo.getChildren().size() > 0)
					dsField = (DSField) gridInfo.getChildren().elementAt(0);
				Vector children = gridInfo.getChildren();
				int rowSpan = gridInfo.getRowSpan();
				int colSpan = gridInfo.getColSpan();
				Color back = gridInfo.fillColor;

				int w = gridInfo.bgRect.width;
				w = getBottomAttachPosY(w);
				int h = gridInfo.bgRect.height;
				h = getBottomAttachPosY(h);

				int rowX = gridInfo.bgRect.x;
				int rowY = gridInfo.bgRect.y;

				boolean isRow = false, isCol = false;
				boolean isOpen = true;
				// A row header spanning several rows gets a toggle when it ends before the last
				// row, or when the last row starts with a text header and its cell count matches
				// the rest of this row.
				if (canExpand && gridInfo.isDbHeader()) {
					if (gridInfo.type == 2 && rowSpan > 1) {
						if (i + rowSpan < rows)
							isRow = true;
						else if (i + rowSpan >= rows) {
							isRow = false;
							Vector tRow = (Vector) gridInfos.elementAt(rows - 1);
							Vector cc = ((CTGridInfo) tRow.elementAt(0))
									.getChildren();
							if (cc.size() > 0) {
								if (((JetRptObject) ((DSField) cc
										.elementAt(0)).getTemplate()) instanceof JetRptCTHdTextField
										&& tRow.size() == row.size() - 1 - j)
									isRow = true;
							}
						}
					} else if (gridInfo.type == 1
							&& colSpan > 1) {
						// A column header spanning several columns gets a toggle unless it is in
						// the last column and the next row's last cell is not a text header.
						if (j < cols - 1)
							isCol = true;
						else if (j == cols - 1) {
							isCol = false;
							if (i < cols - 1) {
								Vector tRow = (Vector) gridInfos.elementAt(i+1);
								CTGridInfo ctgi = (CTGridInfo)tRow.elementAt(tRow.size()-1);
								Vector cc = ctgi.getChildren();
								if (cc.size() > 0) {
									if ((((JetRptObject) ((DSField) cc
											.elementAt(0)).getTemplate()) instanceof JetRptCTHdTextField))
										isCol = true;
								}
							}
						}
					}
				}

				if (isRow || isCol) {
					// Open state is looked up by the first child's dsid, defaulting to the grid's
					// expanded flag.
					isOpen = createGraphics(getBottomAttachPosX((JRObjectResult) (children
							.elementAt(0))), gridInfo.isExpanded());
				}

				tmpBuf = new StringBuffer(128);
				indent(tmpBuf, blColumnName++);
				tmpBuf.append("<td");
				if (rowSpan > 0)
					tmpBuf.append(" rowspan=\"" + rowSpan + "\"");
				if (colSpan > 0)
					tmpBuf.append(" colspan=\"" + colSpan + "\"");

				boolean bottom = false, right = false;
				// Each cell draws its top and left borders; only the last row adds a bottom and
				// the last column a right, so shared edges are drawn once. An empty top-left
				// corner draws none.
				if (back != null || hasBorder) {
					tmpBuf.append("style=\"");
					if (back != null) {
						tmpBuf.append(" background-color: #" + getAlt(back)
								+ ";");
					}
					
					boolean topfirst = (i == 0 && j == 0
							&& children.size() == 0);
					
					bottom = (i + rowSpan == rows);
					right = (j == cols - 1);

					if (hasBorder) {
						tmpBuf.append(" border-color:" + getAlt(borderColor)
								+ "; ");
						tmpBuf.append("border-style:solid; ");

						if (!topfirst) {
							tmpBuf.append("border-top-width:" + borderWidth
									+ "px; ");
							tmpBuf.append("border-left-width:" + borderWidth
									+ "px; ");
						} else {
							tmpBuf.append("border-top-width:0px; ");
							tmpBuf.append("border-left-width:0px; ");
						}

						if (bottom)
							tmpBuf.append("border-bottom-width:" + borderWidth
									+ "px; ");
						else
							tmpBuf.append("border-bottom-width:0px; ");

						if (right)
							tmpBuf.append("border-right-width:" + borderWidth
									+ "px; ");
						else
							tmpBuf.append("border-right-width:0px; ");
					}
					tmpBuf.append("\"");
				}
				if (!isOpen)
					tmpBuf.append(" ex='c'");
				tmpBuf.append(">");

				indent(tmpBuf, blColumnName++);
				tmpBuf.append("<div style=\"position:relative;");
				// The inner width drops the left border and, in the last column, the right.
				// Example: 80 px with a 1 px border in the last column gives 78.
				String strW = " width:" + (w - borderWidth - (right ? borderWidth : 0));
				tmpBuf.append(strW);
				
				tmpBuf.append(";height:" + (h - borderWidth - (bottom ? borderWidth : 0)) + "; \"");
				
				if (gridInfo.type == 1)
					tmpBuf.append(" header=\"col\"");
				else if (gridInfo.type == 2)
					tmpBuf.append(" header=\"row\"");

				if (convertUnitToInch && !convertUnitToPixel)
					tmpBuf.append(" CO=\"[6," + gridInfo.type + "]\"");
				tmpBuf.append(" >");
				// add + - icon string
				int cint = 0;

				// An icon appears only for headers whose subtotals are kept in that direction;
				// other cells get a blank icon.
				if ((!colSubOnLeft && gridInfo.type == 1 || !rowSubOnTop
						&& gridInfo.type == 2)
						&& canExpand) {
					int w1 = 12;
					int h1 = 2;
					// The icon's top follows the first field's offset in the cell plus 3 px.
					if (dsField != null)
						h1 = getBottomAttachPosY(dsField.getY() - rowY + cint) + 3;
					String _src = dispose + "blank.gif";
					String _open = "";
					if (isRow) {
						_src = dispose
								+ (isOpen ? "expanded_nt.gif"
										: "collapsed_nt.gif");
						_open = "onclick='cRow(this);'";
					} else if (isCol) {
						_src = dispose
								+ (isOpen ? "expanded_nt.gif"
										: "collapsed_nt.gif");
						_open = "onclick='cCol(this);'";
					}

					tmpBuf
							.append("<IMG style=\"position:absolute;z-index:300;left:2px;top:")
							.append(h1).append(
									"px;width:9px;height:9px\" align='absmiddle' src=")
							.append(_src).append(
									" alt='"
											+ (isOpen ? "Collapse" : "Expand")
											+ "' ").append(_open).append(">");
				}

				out.print(tmpBuf.toString());

				for (int t = 0; t < children.size(); t++) {
					JRObjectResult child = (JRObjectResult) (children
							.elementAt(t));
					// Fields are written in crosstab mode relative to the cell rectangle, less the
					// border converted to units.
					buildActionList((DSField) child, out,
							((DSField) child).getX() - rowX - Unit.convertPixelToUnit(borderWidth),
							((DSField) child).getY() - rowY - Unit.convertPixelToUnit(borderWidth),
							1, 0);
				}

				tmpBuf = new StringBuffer(128);
				indent(tmpBuf, --blColumnName);
				tmpBuf.append("</div>");
				indent(tmpBuf, --blColumnName);
				tmpBuf.append("</td>");
				out.print(tmpBuf.toString());
			}
			tmpBuf = new StringBuffer(128);
			indent(tmpBuf, --blColumnName);
			tmpBuf.append("</tr>");
			out.print(tmpBuf.toString());

		}

		tmpBuf = new StringBuffer(128);
		if (gridInfos.size() > 0) {
			tmpBuf = new StringBuffer(128);
			indent(tmpBuf, --blColumnName);
			tmpBuf.append("</table>");
			out.print(tmpBuf.toString());
		}
		/* write <div> close tag */
		tmpBuf = new StringBuffer(128);
		indent(tmpBuf, --blColumnName);
		tmpBuf.append("</div>");
		out.print(tmpBuf.toString());
	}

	/**
	 * Entry for sections outside subreport group layout; no SectionInfo means the plain position
	 * is used.
	 */
	void currentTimeMillis(DSSection dsSection, PrintWriter out,
			int leftPtingOffset) throws JDException {

		customeTarget(dsSection, out, leftPtingOffset, null);
		return;
	}


   /**
    * Writes a section as a div of its children, then an optional background div and border div.
    * With a SectionInfo the shifted current position and stored visibility are used, and group
    * attributes are added.
    */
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
      // Group sections outside rsd mode get sid=[groupLevel,index,'group hash',type]; with
      // fillRect false the per-side border widths follow.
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
         // Hidden sections keep their place in the HTML but get visibility hidden.
         buffer.append(" visibility: ").append(visible ? "" : "hidden").append(";");
      }
      buffer.append("\"");
      // Group headers record expand, details the tile flag, footers expandWithHeader, for the
      // client script.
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
      // Adhoc panel codes: 11 section header, 13 detail, 14 group header (with its group-by
      // column), 12 section footer. Group footers get a resize flag only; the axis follows the
      // horizontal flag.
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
         // The section's y in units is the children's offset.
         DEFAULT_SHADOW_WIDTH(child, out, y);
      }

      indent(out, --blColumnName);
      out.print("</div>");
      Propertiable background = section.getPropertyByName("Background");
      Propertiable externalClass = template.getPropertyByName("ExternalCSSClassValue");
      // A background color or an external class adds a div at z-index -2 behind the section, with
      // the same position and visibility.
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
      // With fillColor, a header draws only its bottom edge, or its right edge when horizontal; a
      // footer draws its top and bottom.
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

   /**
    * Writes a picture as an anchor or div holding the encoded image. The wrapper kind follows
    * links, detail reports and drill-to-detail; event handlers are copied when enabled.
    */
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
      // The image offset scales by zoom and is converted, less the insets.
      int imageX = getBottomAttachPosY(imagePos.x * canConvertToRC / 100) - elementAt[1];
      int imageY = getBottomAttachPosY(imagePos.y * canConvertToRC / 100) - elementAt[0];
      if (image == null)
         hasImage = false;
      int imageWidth;
      // Without an image the box size is used; otherwise the natural size scales by zoom and
      // resolution ratio.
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
      // The indent goes straight to out because the wrapper tag is printed directly.
      indent(out, blColumnName++);
      String detailReport = (String) picture.getPropertyByName("DetailReport").getObject();
      boolean anchor = false;
      if (!convertUnitToPixel)
      {
         boolean hasLink = RptToolkit.hasLink(picture);
         // No detail report and no link: the drill-to-detail op code decides between an anchor and
         // a div.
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
               // A detail report opens through openDetailReport with the SameEncode flag.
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
      // Events are copied only outside rsd mode for enabled pictures, in reverse order; every
      // event name must be present in the properties.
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


	/**
	 * Writes a user-defined object. Objects that produce HTML are embedded as given; otherwise the
	 * named render class paints the object into an image, with an optional area map for its links.
	 */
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
					// A foreground color adds a link color rule for the object's class to the
					// close buffer.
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
		
		// Also used when an HTML-generating object returns null HTML.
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
				// The render class is loaded by name from UDORenderName and painted at the
				// result's bounds on a white background.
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
				// One area per link, up to the shorter array. Corners are inclusive: x 10, y 5,
				// width 20, height 8 gives 10,5,29,12.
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

	/**
	 * Writes a chart as a div holding an image painted at display resolution, with an area map for
	 * tooltips and links and transparent overlays over labels and legends.
	 */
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
		

		// Only charts with positive size are painted; otherwise the div holds no image and no
		// overlays.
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
			
			// The image URL is also used as the map name.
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
	
	/**
	 * Appends one area per map entry with its shape, coords, tooltip and link. Interactive and
	 * ShowTips come from the first child of type 72.
	 */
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
			// Detail drilling applies only outside rsd mode and when the chart's goto check
			// returns a code.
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

				// Link priority: hyperLink, then xHyperLink, then zHyperLink; with none, and
				// detail drilling on, chartToDetail is called with the quoted x and series values.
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
						// Apostrophes are backslash-escaped inside single quotes, e.g. O'Neil
						// becomes 'O\'Neil'.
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

	/**
	 * Escapes the five HTML special characters; null becomes the text "null".
	 */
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


	/**
	 * Writes a map object as a div holding its image and an area per DSArea. Nothing is written
	 * when no map image is available.
	 */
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

			// A JReportMap is built with one area per DSArea and one field per area child.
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

				// Areas without a Link submit a page jump to the area's page number.
				if (link == null) {
					String onclickStr = "submitGotoPage(" + area.getPageNum() + ");";
					str.append("<area href=\"#\" onclick=\"").append(onclickStr).append("\" ");
				}
				str.append(" title=\"").append(htmlAttr(area.getAlt())).append("\" shape=\"").append(QOIV[area.getShapeType()]);
				bound = area.getBounds();
				String s = "";
				// Rect coords are x1,y1,x2,y2. A circle is centre and half the width, so bounds
				// 10,10,40,20 give 30,20,20. A polygon is offset by the bounds and closed by
				// repeating its first point.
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

	/**
	 * Rectangles take the same path as other shapes.
	 */
	void elementAt(DSShape shape, PrintWriter dhtmlWriter) throws JDException {
		error(shape, dhtmlWriter);
	}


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

		// Attach indexes are child indexes of the enclosing subreport; a non-subreport ancestor
		// that is not a result gives no rectangle.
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
			y1 = 0;
		}

		// get end attach point
		if (endAttachObj != null) {

			if (endAttachObj.getTemplate().getInvisible(endAttachObj)) {
				return null;
			}

			// A vertical line ending within 0.015 inch of its end object's bottom is stretched to
			// that object's full height.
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
			y2 = booleanValue.height;
		}

		// consider line width if lineWidth < threshold
		if (type == 22) {
			int lineWidth = shape.getTemplate().getLineWidth(shape);
			int threshold = Unit.convertInchToUnit(0.01);

			// Lines narrower than 0.01 inch count as that width, and half the width pads both
			// sides across the line. Example: a vertical line at x 100 with width 20 gives x1 90
			// and x2 110.
			lineWidth = lineWidth < threshold ? threshold : lineWidth;
			int padding = lineWidth / 2;

			if (x1 == x2) {
				x1 -= padding;
				x2 += padding;
			} else {
				y1 -= padding;
				y2 += padding;
			}

		}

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

			int elementX = getBottomAttachPosY(getX(obj, index) + offsetX);
			// index -1 takes offsetY as the absolute top.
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

				// With fillRect false a rectangle shrinks by twice its converted border width.
				if (type == 23 && !fillRect) {
					int borderWidth = ((Number) shape.getPropertyByName(
							"BorderWidth").getObject()).intValue();
					int barPixel = getBottomAttachPosY(borderWidth);
					width -= 2 * barPixel;
					height -= 2 * barPixel;
				}

				String style = style(shape);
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
					int scale = (canConvertToRC / 100 == 0 ? 1 : canConvertToRC / 100);
					int pixels = 1 * scale;
					// With a shown border and fillRect false, the width is the column width less
					// its border, times the zoom scale.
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
				// dir 3 draws only the right edge, so columns divide without doubling.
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
		int elementLeft = getBottomAttachPosY(getX(element, index));
		// elementHeight holds the top position and elementLength the height.
		int elementHeight = getBottomAttachPosY(getY(element, index));
		int elementWidth = getBottomAttachPosY(formatP(element, index));
		int elementLength = getBottomAttachPosY(formatS(element, index));

		Hashtable elementProperties = element.getProperties();
		Enumeration elementAttrKeys = null;

		String elementSid = getBottomAttachIndex(element);
		String elementStyle = style(element);

		String ole_type = (String) element.getPropertyByName("Type")
				.getObject();
		String ole_class = (String) element.getPropertyByName("ClassID")
				.getObject();
		String ole_codebase = (String) element.getPropertyByName("CodeBase")
				.getObject();

		// write object
		indent(sb, blColumnName++);

		elementStyle += " z-index:" + exists + "; ";

		sb.append("<div id=\"" + elementSid + "\" objtype=\"" + elementType
				+ "\"" + formatP("componentType", String.valueOf(element.getObjectType())) + "dsid=\""
				+ elementTop + "\" class=\"" + elementSid + "\""
				+ formatP("style", elementStyle + formatS(elementLeft, 
				elementHeight, elementWidth, elementLength)) + ">");

		indent(sb, blColumnName++);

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
			// Only string properties (type 6) become params; classid, codebase and type are
			// written as attributes.
			int keyType = element.getPropertyByName(key).getPropType();
			// only string properties become parameters
			if (keyType == 6
					&& !key.equals("ClassID")
					&& !key.equals("CodeBase")
					&& !key.equals("Type"))
			{
				String value = (String) element.getPropertyByName(key)
						.getObject();
				if (!value.equals("")) {
					indent(sb, blColumnName);
					indent(sbEmbed, blColumnName);

					// file references without a path are served through a URL
					if (key.toLowerCase().equals("src")
							|| key.toLowerCase().equals("filename")
							|| key.toLowerCase().equals("archive")) {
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
					// Browsers other than 0 also get the src as a movie param.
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
		indent(sb, --blColumnName);
		sb.append("</div>");
		writer.print(sb.toString());
	}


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
	    x += getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH);
	    y += getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH);
	    // With fillRect the size drops by one shadow width, otherwise by two, since the borders
	    // add outside.
	    wd -= fillRect ? getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH) : 2 * getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH);
	    h -= fillRect ? getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH) : 2 * getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH);
	    int borderWidth = getBottomAttachPosY(PainterConstants.DEFAULT_SHADOW_WIDTH);

	    // data stream: find the enclosing section and its visibility
	    String dsid = "", visible = "";
	    if (ds) {
	        Enumeration keys = customeTarget.keys();
	        JRObjectResult result = (JRObjectResult) (Object) obj.getParent();
	        while (!(result instanceof DSSection || result instanceof DSBody))
	            result = (JRObjectResult) (Object) result.getParent();
	        while(keys.hasMoreElements()) {
	            Object key = keys.nextElement();
	            Object[] target = (Object[])customeTarget.get(key);
	            Hashtable table = ((Hashtable)target[1]);
	            if (table.get(getBottomAttachPosX(result)) != null) {
	                SectionInfo info = (SectionInfo)table.get(getBottomAttachPosX(result));
	                if (info != null) {
	                    boolean visibleBool = true;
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
	    indent(buffer, blColumnName);
	    int omitA = 0;
	    String shadowColor = null;
	    Propertiable propty = obj.getPropertyByName("ShadowColor");
	    if (propty != null && propty.getObject() instanceof Color) {
	        shadowColor = getAlt((Color)propty.getObject());
	    }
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
			if (prop != null && !((String)(prop.getObject())).equals("")) {
				return "";
			}
	        DSTemplatible templatible = result.getTemplate();
	        final int objectType = templatible.getObjectType();
	        boolean invisible = (objectType == 22) && getBorderWidth(templatible) == 0;
	        if (invisible) {
	            return "";
	        }
	        try {
	            // Full-treatment types get background, borders and fonts; other types only border
	            // colors and background.
	            if (getAllAvailableBLColNamesForRsd(templatible)) {
	            // for table
	                result.getProperties();
	                prop = result.getPropertyByName("Background");
	                if (prop != null && prop.isChangeByOther() && prop.getObject() instanceof Color) {
	                    Color background = (Color)prop.getObject();
	                    // Table cell templates leave their background to the cell writer.
	                    if (!(templatible instanceof DSTableCell)) {
	                        sb.append(" background-color: #").append(getAlt(background)).append(";");
	                    }
	                }
	                // Non-fields write per-side widths, styles and colors.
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
	                // Fields write border colors only when BorderColor changed, then color, font
	                // family, weight, style, size and text decoration.
	                if ( (objectType & 0x100) == 0x100 ) {
                        int borderWidth = 0;
                        prop = result.getPropertyByName("BorderWidth");
                        if (prop != null) borderWidth = getBottomAttachPosY(((Number)prop.getObject()).intValue());

                        String bdColor = null;
                        prop = result.getPropertyByName("BorderColor");
                        if (prop != null && borderWidth > 0 && prop.getObject() instanceof Color) {
                            bdColor = getAlt((Color)prop.getObject());
                        }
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
	                        if (prop != null && prop.isChangeByOther() && (Boolean)prop.getObject()) {
	                            sb.append(" font-weight: bold;");
	                        }
	                        prop = result.getPropertyByName("Italic");
	                        if (prop != null && prop.isChangeByOther() && (Boolean)prop.getObject()) {
	                            sb.append(" font-style: italic;");
	                        }

	                        prop = result.getPropertyByName("FontSize");
	                        if (prop != null && prop.isChangeByOther()) {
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
	                            sb.append(" text-decoration:").append(strikeOut ? " line-through" : "").append(underline ? " underline" : "").append(';');
	                        }
	                }
	                else if (objectType == 524291 || objectType == 262183) {
	                    boolean selected = false, encoded = false;
	                    if (objectType == 524291) {
	                       	selected = elements && result == currentBlockIndex;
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
	                if (prop != null) borderWidth = ((Number)prop.getObject()).intValue();
	                String bdColor = null;
	                prop = (objectType == 22) ? result.getPropertyByName("LineColor") : result.getPropertyByName("BorderColor");
	                if (prop != null && prop.isChangeByOther() && prop.getObject() instanceof Color) {
	                    bdColor = getAlt((Color)prop.getObject());
	                }
	                // Lines and rectangles get one border color when width and style are non-zero;
	                // sections never get a background here.
	                if (objectType == 23 || objectType == 22) {
	                    int lineStyle = 0;
	                    if (objectType == 22) {
		                    prop = result.getPropertyByName("LineStyle");
	                    }
	                    else if (objectType == 23)
	                        prop = result.getPropertyByName("BorderStyle");
	                    if (prop != null) lineStyle = ((Number)prop.getObject()).intValue();

	                    if (bdColor != null && borderWidth > 0 && lineStyle != 0)
	                        sb.append(" border-color: #").append(bdColor).append(';');
	                }
	                else {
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
		return sb.toString();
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
	        bounds.x += bounds.width;
	        bounds.width *= -1;
	    }
		if (bounds.height < 0) {
	    	bounds.y += bounds.height;
	    	bounds.height *= -1;
	    }
		sb.append("<div style=\"position: absolute; z-index:").append(-1).append("; margin: 0px; padding: 0px; font-size: 0px; ");
		sb.append("left: ").append(bounds.x).append("px; top: ").append(bounds.y).append("px; ");
		sb.append("width: ").append(bounds.width).append("px; height: ").append(bounds.height).append("px;");
		if (fillColor != null) {
			sb.append(" background-color: #").append(getAlt(fillColor)).append(';');
		}
		if (borderColor != null) {
			// Border width is zoom/100, at least 1.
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
	    Containable p  = result.getParent();
	    int x1 = result.getX();
	    if ((Object) p instanceof JRVisiableResult) {
		    JRVisiableResult obj = (JRVisiableResult) (Object) p;
			int bdWidth = 0;
			int left1 = 0;
		    if (obj.getPropertyByName("BorderWidth") != null)
		    	bdWidth = ((Number)obj.getPropertyByName("BorderWidth").getObject()).intValue();
		    if (bdWidth > 0) {
		        if (((Number)obj.getPropertyByName("LeftLine").getObject()).intValue() != 0)
		            left1 += bdWidth;
		    }
	        x1 = x1 - obj.getStartXPos() - left1;
	    }
	    return x1;
	}


    /**
     * Position inside the parent: y less the parent's start y and top border. A result with a
     * non-zero start y returns its offset inside an embedded or type-45 subreport, else 0.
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
            if (max > 0 &&
                ( (Number) cParentResult.getPropertyByName("TopLine").
                 getObject()).intValue() != 0) {
                top_line_width += borderWidth;
            }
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
        // Example: width 300 with a 10-unit border on both sides gives 280.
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

        result = jrvr.getHeight() - minusValue;

        return result;
    }

    /**
     * Checks its arguments, then writes the template map set through setTmplIdMap.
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

            if ( (obj instanceof JRObjectTemplate) == false &&
                (obj instanceof DSTemplate) == false) {
                continue;
            }

            int nObjType = ( (DSTemplatible) obj).getObjectType();
            if (notEmpty(null)) {
                continue;
            }

            // Types 42, 72, 74, 75 and 16385 get no rule.
            switch (nObjType) {
                case 42:
                case 72:
                case 74:
                case 75:
                case 16385:
                    break;

                default:
                    // when converting to pixels, invisible templates are skipped
                    if(this.convertUnitToPixel){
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

    /**
     * Builds one CSS rule for a template, named by its external class when set; margin, padding,
     * overflow and position are always reset. For fields, only properties not changed at run time
     * are written, since style writes those inline.
     */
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
        if (eCSS != null && !((String) eCSS.getObject()).equals("")) {
            prop = (String) eCSS.getObject();
        }

        buf
            .append("." + prop)
            .append("\n" + "{")
            .append("\n" + "\tmargin: 0px;")
            .append("\n" + "\tpadding: 0px;")
            .append("\n" + "\toverflow: hidden;")
            .append("\n" + "\tposition: absolute;");

        // Full-treatment types get background, per-side borders, and font settings for fields,
        // segments and list containers.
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
            if (width > 0) {
                // get left line style
                obj1 = jrvr.getPropertyByName("LeftLine")
                    .getObject();
                lineStyle = ( (Number) obj1).intValue();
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
                    if(!eCSS.isChangeByOther()){
                        obj1 = eCSS.getObject();
                        color1 = (Color) obj1;
                        buf.append("\n" + "\tcolor: #" + getAlt(color1) + ';');
                    }
                }
                //get fontFaceValue
                eCSS = jrvr.getPropertyByName("FontFace");
                fontFaceValue = (String) eCSS.getObject();
                // A face starting with "*" takes bold and italic from its style bits: bit 1 bold,
                // bit 2 italic, so 3 sets both.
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

                // Without strike-out or underline, decoration is reset to none.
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

                // Segment styles are fetched first outside rsd mode.
                if (objType == 524291 && !convertUnitToPixel )
                     ( (JetRptParaTextSegment) jrvr).getStyles(true);

                String fontName   = getBackground((String)jrvr.getPropertyByName("FontFace").getObject());
                if(fontName.charAt(0)=='*')
                    isRSDSupportTrickyInst = true;
                else
                    isRSDSupportTrickyInst =false;
                nFaceInst = getBlockedInstName(fontName);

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

                if ( number0 == true)
                    buf.append("\n" + "\ttext-decoration: line-through;");
                if ( number1 == true)
                    if (number0) {
                        buf.append("\n" + "\tunderline;");
                    }
                    else {
                        buf.append("\n" + "\ttext-decoration: underline;");
                    }
            }
        }
        else {
            int width = 0;
            int style = 0;
            int style1 = 0;
            String lineColorDef = null;
            // Lines use LineWidth and LineColor; everything else uses BorderWidth and BorderColor.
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
                buf.append("\n" +"\tfont-size: 0px;")
                    .append("\n" +"\tline-height: 0px;");

                String styleDef = WHITE[0];
                eCSS = null;
                if (objType == 22) {
                    eCSS = jrvr.getPropertyByName("LineStyle");
                    style1 = ( (Number) eCSS.getObject()).intValue();
                    styleDef = WHITE[style1];
                }
                else if (objType == 23) {
                    eCSS = jrvr.getPropertyByName("BorderStyle");
                    style = ( (Number) eCSS.getObject()).intValue();
                    styleDef = WHITE[style];
                }
                if (width > 0 &&
                    styleDef.equals(WHITE[0]) ==
                    false) {
                    // A vertical line draws only its left border and a horizontal one only its
                    // top.
                    if (objType == 22) {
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
                    buf
                        .append("\n" +"\tz-index: -1;");
                }

            }
            else if (objType == 4096) {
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
            info = Integer.toHexString(color.getRGB()).substring(2);
        }
        return info;
    }

    // CSS font-family value for a font face, cached per face name
    synchronized String getBackground(String fontName) throws JDException {
        String value = (String) YELLOW.get(fontName);
        if (notEmpty(value) == false)
            value = (String) after_search_action.get(fontName);

        if (notEmpty(value) == false) {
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
            if(mapFontName.charAt(0)=='*')
              mapFontName = mapFontName.substring(1);
            value = "'" + mapFontName+ '\'';
            after_search_action.put(fontName, value);
        }

        return value;
    }


	/**
	 * Style bits of a "*" face from FontSets, or -1 for other faces.
	 */
	int getBlockedInstName(String fontName) throws JDException {
		if (fontName.startsWith("*")) {
			return FontSets.getTrueTypeFontStyle(fontName);
		} else {
			return -1;
		}
	}
	
	/**
	 * Return:
	 * 1: vertical line
	 * 2: horizontal line
	 * 0: none
	 */
	private int getBorderWidth(DSTemplatible field) throws JDException	
	{
		int border = 0;
		int startX = getBottomAttachPosY(((Number)field.getPropertyByName("TopAttachPosX").getObject()).intValue());
		int startY = getBottomAttachPosY(((Number)field.getPropertyByName("TopAttachPosY").getObject()).intValue());
		int endX = getBottomAttachPosY(((Number)field.getPropertyByName("BottomAttachPosX").getObject()).intValue());
		int endY = getBottomAttachPosY(((Number)field.getPropertyByName("BottomAttachPosY").getObject()).intValue());
						
		if (startX == endX)
		{
			border = 1; // 繪直線
		}
		else if (startY == endY) 
		{
			border = 2; // 繪水平線
		}
		
		return border;
	}

	/**
	 * External class value first, else the class registered for the template.
	 */
	private String getBottomAttachIndex(JRObjectResult obj) throws JDException
	{
		DSTemplatible template = obj.getTemplate();

		Propertiable p = obj.getPropertyByName("ExternalCSSClassValue");
		if (p != null && !((String)p.getObject()).equals(""))
		{
			return (String)p.getObject();
		}

		return (String)beSummary.get(template);
	}
	
	/**
	 * A missing dsid is logged and null is returned, which attributes then show as "null".
	 */
	private String getBottomAttachPosX(JRObjectResult obj) throws JDException
	{
		String dsId = null;
		if (append != null)
				dsId = (String)append.get(obj);
			
		if (dsId == null && JDLog.isError(3))
		{
			JDLog.error(3, 3910071);
		}
		
		return dsId;
	}	
	
	public static boolean notEmpty(String s)
	{
		return s != null && s.length() != 0;
	}

	public static int convertU2P(int u, int dpi) 
	{
		return Unit.convertUnitToPixel(u, dpi);
	}

	/**
	 * Report units to pixels at the current display resolution.
	 */
	private int getBottomAttachPosY(int u)
	{
		return Unit.convertUnitToPixel(u, buildDynamicSrc);
	}
	
	/**
	 * Writes nothing unless BLACK is set.
	 */
	public static void indent(PrintWriter writer, int depth) throws JDException
	{
		if (BLACK)
		{
			writer.println();
			while (--depth >= 0)
			{
				writer.print('\t');
			}
		}
	}

	public static void indent(StringBuffer buf, int depth)
	{
		if (BLACK)
		{
			buf.append('\n');
			while (--depth >= 0)
			{
				buf.append('\t');
			}
		}
	}
	
	/**
	 * Always appends, even a null value.
	 */
	public static void formatP(StringBuffer buf, String name, String v)
	{
		buf.append(" ").append(name).append("=\"").append(v ).append("\" ");
	}

	/**
	 * Empty or null values give "", so optional attributes disappear; the surrounding spaces let
	 * results be concatenated.
	 */
	public static String formatP(String name, String v)
	{
		return notEmpty(v) ? (" " + name + "=\"" + v + "\" ") : "";
	}
	
	private String getBounds(JRObjectResult obj) throws JDException
	{
		return " dsid=\"" + getBottomAttachPosX(obj) + "\" ";
	}
	
	/**
	 * -1 omits width or height, as table objects and spans use.
	 */
	public static String formatS(int x, int y, int w, int h)
	{
		StringBuffer sb = new StringBuffer(64);
		sb.append(" left:").append(x).append("px; top:").append(y).append("px; ");
		if (w != -1)
			sb.append(" width:").append(w).append("px; ");
		if (h != -1)
			sb.append(" height:").append(h).append("px; ");
		return sb.toString();
	}
	  
	public static String formatS(String name, String v)
	{
		return name + ":" + v + "; ";
	}		

	/**
	 * Every generated element id carries this prefix.
	 */
	public static String fid(String name)
	{
		return "jro_" + name;
	}
	
	public static void log(String msg)
	{
		if (!BLACK)
			return;
			
		long nowTime = System.currentTimeMillis();
		System.err.println("-" + (nowTime - get) + "---dhtml: " + msg);
		get = nowTime;
	}
	
	public static void log(Object obj)
	{
		log(obj.toString());
	}
	
	public static void log(int depth, Object msg)
	{
		StringBuffer s = new StringBuffer(depth * 3);
		while (--depth >= 0)
		{
			s.append("---");
		}
		log(s.toString() + msg.toString());
	}	


	/**
	 * Encodes with the type the ImageEngine reports for the image.
	 */
	public String buildDynamicSrc(Image img) throws JDException
	{
		return buildDynamicSrc(img, expandItem.getImageType(img));
	}

	/**
	 * Type 4 encodes GIF, 3 PNG and 0 JPEG; other types fall back to JPEG with a trace.
	 */
	public String buildDynamicSrc(Image img, int imageType) throws JDException
	{		
		if (JDLog.isAd()) {
			JDLog.print("build dynamic resource path: " + img);
		}
		
		int type = 1;
		byte[] result = null;
		String ext = null;
		
		// 4: GIF, 3: PNG, 0: JPEG; anything else falls back to JPEG
		if (imageType == 4 || imageType == 3 
				|| imageType == 0)
			type = imageType;
		else 
		{
			if (JDLog.isTrace(5))
				JDLog.trace(5, 2910271);
			
			type = 0;
		}

		ImageEncoder imageEncoder = new ImageEncoder(); 
		if (JDLog.isAd()) {
			JDLog.print("begin encode");
		}
		try
		{
			if (type == 4)
			{
				ext = ".gif";
				result = imageEncoder.renderImageToGif(img);
			}
			else if (type == 3)
			{
				ext = ".png";
				result = imageEncoder.renderImageToPNG(img);
			}
			else if (type == 0)
			{
				ext = ".jpg";
				result = imageEncoder.renderImageToJpeg(img);
			}
			else
			{
				if (JDLog.isError(2))
					JDLog.error(2, 2910271);
				return "";
			}
			if (JDLog.isAd()) {
				JDLog.print("end encode");
			}
		}
		catch (Exception e)
		{
			throw new JDException(e);
		}

		return buildDynamicSrc(result, ext);
	}
	
	/**
	 * Writes the bytes to the first free dynamicN file in the path and returns its servlet URL. A
	 * write failure is logged, yet the URL is still returned.
	 */
	public String buildDynamicSrc(byte[] result, String ext) throws JDException
	{
		String imageName = checkCanFilterClear + charAt++ + ext;

		// pick the first file name not yet present in the resource directory
		File f = new File(clear + File.separator + imageName);
		while (f.exists())
		{
			imageName = checkCanFilterClear + charAt++ + ext;
			f = new File(clear + File.separator + imageName);
		}

		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(f);
			fos.write(result);
			fos.close();
		}
		catch (IOException e)
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException ex)
				{
					throw new JDException(ex);
				}
			}
			if (JDLog.isError(2))
				JDLog.error(2, 2910228, new Object[]{imageName}, e);
		}

		return cellId + "/" + imageName + "?" + "op" + "=" + 19 + "&"
		+ "sessionid" + "=" + abs + "&" + "rptsetid" + "=" + add + "&"
		+ "rptname" + "=" + DHTMLUtil.escape(addElement);
	}

	/**
	 * Builds a single-pixel spacer image of the given size and color:
	 * a GIF for browser type 0, a transparent PNG otherwise.
	 */
	String I(int size, Color color)
		throws JDException
	{
		String src;
		if (convertInchToPt == 0 && convertInchToPt != 5)
		{
    		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
    		Graphics2D g2d = img.createGraphics();
    		g2d.setBackground(Color.WHITE);
			g2d.clearRect(0, 0, size, size);
			g2d.setColor(color);
			g2d.drawRect(0, 0, 0, 0);
			g2d.dispose();
			img.flush();
    		src = buildDynamicSrc(img, 4);			
		}
		else
		{
			BufferedImage bi = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
			Graphics2D gr = bi.createGraphics();
			gr.setColor(color);
			gr.drawRect(0, 0, 0, 0);
			src = buildDynamicSrc(bi, 3);
		}
		
		return src;
	}


	public void setBrowserType(int type)
	{
		convertInchToPt = type;
	}


	/**
	 * Collects every form with the fields and multi-value containers that belong to it,
	 * keyed by form index.
	 */
	private void getBrowserType(DSContainable parent)
	    throws JDException
	{
		JRObjectResult objr = null;
		Vector children = parent.getChildren();
		
		for (int i=0; i<children.size(); i++)
		{
			objr = getRealObject((JRObjectResult)children.get(i));
			if (objr instanceof DSForm)
			{
				int formIndex = ((DSForm)objr).getIndex();
				Vector formParts = (Vector)drawRect.get(String.valueOf(formIndex));
				if (formParts == null)
				{
					formParts = new Vector();
					formParts.add(objr);
					drawRect.put(String.valueOf(formIndex), formParts);
				} else if (JDLog.isError(2))
					JDLog.error(2, 2910301);
			} else {
				int objType = objr.getObjectType();
				if ((objType & 0x100) == 0x100)
				{
					int formIndex = ((DSField)objr).getFormIndex();
					if (formIndex != -1)
					{
						Vector formParts = (Vector)drawRect.get(String.valueOf(formIndex));
						if (formParts == null)
						{
							((DSField)objr).setFormIndex(-1);
						}
						else 
						{
							formParts.add(objr);
						}
					}
				} else if (objType == 262183) {
					int formIndex = ((DSMultiValueContainer)objr).getFormIndex();
					if (formIndex != -1)
					{
						Vector formParts = (Vector)drawRect.get(String.valueOf(formIndex));
						if (formParts == null)
						{
							((DSMultiValueContainer)objr).setFormIndex(-1);
						}
						else
						{
							formParts.add(objr);
						}
					}					
				} else if (objr instanceof DSContainable) {
					getBrowserType((DSContainable)objr);
				}
			}
		}
	}


    /**
     * Page-relative x: the object's raw x plus each ancestor's parent-relative x, stopping at the
     * page.
     */
    private int getBytes(JRObjectResult fr) throws JDException
    {
		int r = 0;
		
		Containable p = fr.getParent();
		r = ((JRVisiableResult)fr).getX();
		while (p != null)
		{
			if (p instanceof JRVisiableResult)
				r += getX((JRVisiableResult)p, 0);
  		  			
			p = ((JRObjectResult)p).getParent();
			if (p instanceof DSPage)
				break;
		}

		return r;
    }

    /**
     * Page-relative y, built like getBytes.
     */
    private int getCatalogName(JRObjectResult fr) throws JDException
    {
		int r = 0;
		
		Containable p = fr.getParent();
		r = ((JRVisiableResult)fr).getY();
		while (p != null)
		{
			if (p instanceof JRVisiableResult)
				r += getY((JRVisiableResult)p, 0);
  		  			
			p = ((JRObjectResult)p).getParent();
			if (p instanceof DSPage)
				break;
		}

		return r;
    }	

	
	/**
	 * Writes each collected form with its members. ds stays true during the loop so members pass
	 * the skip check; forms come in Hashtable order.
	 */
	private void getCells(PrintWriter writer)
		throws JDException
	{
		ds = true;
		StringBuffer s = null;
		
		String target = null;
		String scf = null;
		DSForm form = null;
		JetRptForm t = null; 
		for (Enumeration e = drawRect.elements(); e.hasMoreElements();)
		{
			s = new StringBuffer(128);
			Vector formObjects = (Vector)e.nextElement();
			int cnt = formObjects.size();
			if (cnt > 0)
			{
				form = (DSForm)formObjects.get(0);	
				t = (JetRptForm)form.getTemplate();
				scf = t.target.toString();
				// Target "default" maps to _self without frames or jro_connect otherwise,
				// "customer" uses the custom target, and any other name gets a leading "_".
				if ( scf.equalsIgnoreCase("default"))
				{	  
					if (this.convertInchToUnit)
						target = "_self";
					else
						target = "jro_connect";
				} 
				else if ( scf.equalsIgnoreCase("customer"))
				{
					target = t.customeTarget.toString();
				}
				else
					target = "_" + scf;		
									
				s.append("<form action='").append(form.getPropertyByName("FormAction")).append("'");
				s.append(" id='").append(form.getPropertyByName("FormId")).append("'");
				s.append(" name='").append(form.getPropertyByName("FormName")).append("'");						
				s.append(" method='").append(t.method).append("'");
				s.append(" target='").append(target).append("'"); 
				if (((Boolean)form.getPropertyByName("Disabled").getObject()).booleanValue())
					s.append(" disabled ");
				s.append(">");

				indent(writer, blColumnName++);					
				writer.print(s.toString());
				
				for (int n=1; n<cnt; n++)
				{
					JRObjectResult obj = (JRObjectResult)formObjects.get(n);
					int objType = obj.getObjectType();
					if (objType == 262183) {
						// Containers get pixel positions; fields get unit positions, which
						// buildActionList converts.
						convertUnitToInch((DSMultiValueContainer)obj, writer, getBottomAttachPosY(getBytes(obj)), getBottomAttachPosY(getCatalogName(obj)));
					} else {				
						black((DSField)obj, writer, getBytes(obj), getCatalogName(obj));
					}
				}
				indent(writer, --blColumnName);					
				writer.print("</form>");
			}
		}
		ds = false;
	}
		

	/**
	 * Builds the sort icon for a bound field; its x and y arguments receive the field's width and
	 * height. Fields directly under the report get none.
	 */
	private String getChildren(DSField field, String fullName, int x, int y, boolean hasFilterIcon)
	{
		StringBuffer sb = new StringBuffer();
		JetRptObject t = (JetRptObject)field.getTemplate();
		JetRptObject parent = (JetRptObject)t.getParent();
		while (!(parent instanceof JetRptSectionObject) && !(parent instanceof JetRptNewTable) && !(parent instanceof JetRptReport))
		{
			parent = (JetRptObject)parent.getParent();
		}
		if (parent instanceof JetRptReport)
			return "";
		
		String section = parent.getInstName();
		
		DHTMLService service = DHTMLService.getInstance();
		
		String subReportName = DToolkit.getSubReportKey(service.getDHTMLRptSheet(abs, add, addElement), field);		
		
		int orderState = RptToolkit.getSortColState(service.ds, abs, add, addElement, subReportName, section, fullName);

		// The icon sits left of the filter icon when there is one: width 120 with a filter gives
		// 86, less the right inset.
		int x2 = x - (hasFilterIcon ? 34 : 16) - elementAt[3];
		int y2 = (y - 16) / 2 - elementAt[0];

		indent(sb, blColumnName);	
		sb.append("<img style=\"position:absolute; left:").append(x2).append("px; top:").append(y2).append("px; ").append("cursor:pointer;\" ");		
		sb.append("src=\"").append(dispose).append(equalsIgnoreCase[orderState]).append("\"");
		sb.append(" alt=\"");
		// 0: ascending, 1: descending, 2: not sorted
		switch (orderState) {
			case 0:
				sb.append("Ascending");
				break;
			case 1:
				sb.append("Descending");
				break;
			case 2:
				sb.append("Click to Sort");
				break;
		}
		
		// The click requests the next state: 2 becomes 0, 0 becomes 1, 1 becomes 2.
		if (orderState == 2)
			orderState = 0;
		else
			orderState ++;
		
		String initValue = "['op','96'],"
			+ "['" + "inst_name" + "','" + section + "'],"
			+ "['" + DHTMLConstant.URI_ORDER + "','" + orderState  + "'],"
			+ "['" + "col" + "','" + fullName + "'],"
			+ "['dsid',this.parentNode.getAttribute('dsid')]";
			
		sb.append("\" onclick=\"").append("_submitAct([").append(initValue).append("]);").append("\">"); 	
	
		return sb.toString();
	}
		
	/**
	 * Builds the filter icon 17 px from the right, centred for a 16 px icon, with active or
	 * inactive art.
	 */
	private String getClass(DSField field, String fullName, int x, int y, int w, int h)
	{
		StringBuffer sb = new StringBuffer();
		JetRptObject t = (JetRptObject)field.getTemplate();
		JetRptObject parent = (JetRptObject)t.getParent();
		while (!(parent instanceof JetRptSectionObject) && !(parent instanceof JetRptNewTable) && !(parent instanceof JetRptReport))
		{
			parent = (JetRptObject)parent.getParent();
		}
		if (parent instanceof JetRptReport)
			return "";
		String instName = parent.getInstName();	
		
		DHTMLService service = DHTMLService.getInstance();
		
		String subReportName = DToolkit.getSubReportKey(service.getDHTMLRptSheet(abs, add, addElement), field);		
		
		boolean exist = RptToolkit.checkCanFilterClear(service.ds, abs, add, addElement, subReportName, instName, fullName);

		int x2 = w - 17 - elementAt[3];
		int y2 = (h - 16) / 2 - elementAt[0];
		
		indent(sb, blColumnName);
		
		sb.append("<img style=\"position:absolute; left:").append(x2).append("px; top:").append(y2).append("px; ").append("cursor:pointer;\" ").
		append("src=\"").append(dispose).append(exist ? err[0] : err[1]).append('\"');
		sb.append(" alt=\"");
		if (exist)
			sb.append("Active");
		else
			sb.append("Inactive");		

		String initValue = "['op','95'],"
			+ "['" + "inst_name" + "','" + instName + "'],"
			+ "['" + "col" + "','" + fullName + "'],"
			+ "['dsid',this.parentNode.getAttribute('dsid')]";
	
		sb.append("\" onclick=\"").append("fieldFilterable(this, [").append(initValue).append("]);").append("\">");
	
		return sb.toString();
	}	
	
	/**
	 * Returns op 110 when the chart is not business-logic based, GotoDetail is on and it has an x
	 * or z group; 0 otherwise, also on error.
	 */
	private int getColHeaderVector(DSChartPlatform field)
	{
		try 
		{
			DHTMLService service = DHTMLService.getInstance();
			
			String subReportName = DToolkit.getSubReportKey(service.getDHTMLRptSheet(abs, add, addElement), field);		
			
			String instName = field.getTemplate().getInstName();
			
			if (service.ds.isBaseOnBusinessLogic(add, addElement, subReportName, instName))
				return 0;
			
			boolean d = true;
			Propertiable p = ((JetRptChartPlatform)field.getTemplate()).getPropertyByName("GotoDetail");
			if (p != null)
				d = ((Boolean)p.getObject()).booleanValue();
	
			if (field.getXGroupIndex() == -1 && field.getZGroupIndex() == -1)
				d = false;	
							
			if (d)
				return 110;				
		} catch (JRScheduleException e) {
			if (JDLog.isError(2))
				JDLog.error(2, e);
		}

		return 0;	
	}
	
	/**
	 * Drill-to-detail op for a picture in a group tree that is not the plain root path and not
	 * business-logic based; 0 otherwise.
	 */
	private int getColSpan(DSPicture field) 
	{
		try 
		{
			JetRptPicture template = (JetRptPicture)field.getTemplate();
								
			DHTMLService service = DHTMLService.getInstance();
			
			String subReportName = DToolkit.getSubReportKey(service.getDHTMLRptSheet(abs, add, addElement), field);		
			
			String instName = "";
			if (field.getTemplate() instanceof JetRptObject)
			{
				JetRptObject ret = RptToolkit.getCrosstabLevelComponentBySubObject((JetRptObject)field.getTemplate(), new String[] {"SectionObject", "NewTable"});
				if (ret != null)
					instName = ret.getInstName();
			}
			
			boolean isBaseOnBusinessLogic = instName.equals("") ? false : service.ds.isBaseOnBusinessLogic(add, addElement, subReportName, instName);
			
			DSSection section = field.getSection();
			
			if (!isBaseOnBusinessLogic && I(section) && !Z(section)) {
						
				boolean d = false;
				Propertiable p = template.getPropertyByName("GotoDetail");
				if (p != null)
					d = ((Boolean)p.getObject()).booleanValue();
		
				if (d)
					return getToDetailOP(template);
			}
		} catch (JRScheduleException e) {
			if (JDLog.isError(2))
				JDLog.error(2, e);
		}

		return 0;
	}

	/**
	 * Same as getColSpan for fields; without a GotoDetail property, a type 258 field follows its
	 * summary flag.
	 */
	private int getColumnIndex(DSField field)
	{
		try 
		{
			JetRptField template = (JetRptField)field.getTemplate();
								
			DHTMLService service = DHTMLService.getInstance();
			
			String subReportName = DToolkit.getSubReportKey(service.getDHTMLRptSheet(abs, add, addElement), field);		
		
			String instName = "";
			if (field.getTemplate() instanceof JetRptObject)
			{
				JetRptObject ret = RptToolkit.getCrosstabLevelComponentBySubObject((JetRptObject)field.getTemplate(), new String[] {"SectionObject", "NewTable"});
				if (ret != null)
					instName = ret.getInstName();
			}
			
			boolean isBaseOnBusinessLogic = instName.equals("") ? false : service.ds.isBaseOnBusinessLogic(add, addElement, subReportName, instName);
			
			DSSection section = field.getSection();
			
			if (!isBaseOnBusinessLogic && I(section) && !Z(section)) {
						
				boolean d = false;

				// without an explicit setting, summary DB fields (type 258) go to detail
				Propertiable p = template.getPropertyByName("GotoDetail");
				if (p == null)
				{
					if (field.getObjectType() == 258)
					{
						d = ((JetRptDBField)template).beSummary();
					}
				}
				else
					d = ((Boolean)p.getObject()).booleanValue();
	
				if (d)
					return getToDetailOP(template);
			}
		} catch (JRScheduleException e) {
			if (JDLog.isError(2))
				JDLog.error(2, e);
		}

		return 0;		
	}


	/**
	 * Walks up to the report; only a section object with the goto feature on and not HDS returns
	 * 104, every other stop returns 0.
	 */
	public static int getToDetailOP(JetRptObject jet) {
		while (!(jet instanceof JetRptReport)) {
			jet = (JetRptObject)jet.getParent();
			if (((Object) jet instanceof JetRptDetailPanel)||((Object) jet instanceof JetRptTableDetail)){
	    		return 0;
	    	}else if (((Object) jet instanceof JetRptSectionPageHeader)||((Object) jet instanceof JetRptSectionPageFooter)){
	    		return 0;
	    	}else if (jet instanceof JetRptCTCrossTab){
	    	  	return 0;
	    	}else if (jet instanceof JetRptSectionObject && formatP){
	    		if(RptToolkit.isHDS(jet)) 
	    			return 0;
	    		else
	    			return 104;
	    	}else if (jet instanceof JetRptNewTable){
	    	  	return 0;
	    	}
		}

		return 0;
	}
	
	static boolean I(DSSection sect) {
		// a section belongs to a group tree when its index is not negative
		if(sect!=null) {
			return sect.getGroupTreeIDX()>=0;
		}
		return false;
	}
	
	static boolean Z(DSSection sect) {
		if(sect!=null && I(sect)) {
			int[][] section_info = sect.getGroupPath();
			boolean SYMBOL_SUCCESS=false;
			if(section_info!=null && section_info.length==2) {
				// group path must be exactly {{-1},{0}}
				SYMBOL_SUCCESS =section_info[0].length==1 && section_info[0][0]==-1;
				SYMBOL_SUCCESS = SYMBOL_SUCCESS && section_info[1].length==1 && section_info[1][0]==0;
			}
			return SYMBOL_SUCCESS;
		}
		return false;
	}
	
	
	/**
	 * Hidden inputs with the current and total block; the current block is clamped to the total.
	 */
	private String getColumnName(String groupTreeName, int totalBlock, int curBlock)
	{
		StringBuffer buf = new StringBuffer();
		
		if (curBlock > totalBlock)
		{
			curBlock=totalBlock;
		}
		buf.append("<input type=\"hidden\" id=\""+groupTreeName+"_currentBlock" + "\" value = \"" + curBlock +"\">");
		buf.append("<input type=\"hidden\" id=\""+groupTreeName+"_totalBlock" + "\" value = \"" + totalBlock +"\">");
		
		return buf.toString();
	}
	
	/**
	 * Escapes HTML special characters, including spaces as non-breaking spaces.
	 */
	private String getColumnSpan(String columnSpan){
		if ( columnSpan!=null && columnSpan.length() > 0)
		{
			columnSpan = getCompInfoForDHTML( columnSpan, '&', "&amp;");
			columnSpan = getCompInfoForDHTML( columnSpan, '<', "&lt;" );
			columnSpan = getCompInfoForDHTML( columnSpan, '>', "&gt;" );
			columnSpan = getCompInfoForDHTML( columnSpan, ' ', "&nbsp;" );
			columnSpan = getCompInfoForDHTML( columnSpan, '"', "&quot;" );		
		}
		return columnSpan;
	}
	
	/**
	 * Escapes HTML special characters, leaving spaces as they are.
	 */
	private String getColumnTotalOnLeft(String columnTotalOnLeft){
		if ( columnTotalOnLeft!=null && columnTotalOnLeft.length() > 0)
		{
			columnTotalOnLeft = getCompInfoForDHTML( columnTotalOnLeft, '&', "&amp;");
			columnTotalOnLeft = getCompInfoForDHTML( columnTotalOnLeft, '<', "&lt;" );
			columnTotalOnLeft = getCompInfoForDHTML( columnTotalOnLeft, '>', "&gt;" );
			columnTotalOnLeft = getCompInfoForDHTML( columnTotalOnLeft, '"', "&quot;" );		
		}	
		return columnTotalOnLeft;
	}
	
	
	/**
	 * Writes a value as the content of a quoted JavaScript string literal.
	 */
	private String escapeScriptString(String str)
	{
		StringBuffer buf = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == 0x2028 || c == 0x2029)
			{
				buf.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
			}
			else
			{
				buf.append(c);
			}
		}
		return buf.toString();
	}
	
	/**
	 * Replaces every occurrence of key; returns the input when key is absent.
	 */
	private String getCompInfoForDHTML( String str, char key, String ReplacementStr)
	{
		int nKeyPosition = -1;
		nKeyPosition = str.indexOf(key);
		if( nKeyPosition != -1 )
		{
			StringBuffer tempStrBuf = new StringBuffer(str.length() + ReplacementStr.length());
			int nCounter = 0;
			do
			{
				tempStrBuf.append( str.substring(nCounter, nKeyPosition++) );
				tempStrBuf.append( ReplacementStr );
				nCounter = nKeyPosition;
			}while ( ( nKeyPosition = str.indexOf(key,nKeyPosition) ) != -1 );
			tempStrBuf.append( str.substring(nCounter) );
			str = tempStrBuf.toString();
		}
		return str;
	}

	
	/**
	 * Zeroes the four insets.
	 */
	private void getCrosstabLevelComponentBySubObject()
	{
		   for(int i=0;i<elementAt.length;i++)
		   {
			   elementAt[i] = 0;
		   }
	}
	
	/**
	 * ValueFromDB false switches to the WebValue property.
	 */
	private String getCrosstabLogic(DSField field){
		String value = field.getText();
		
		if(!((Boolean)field.getPropertyByName("ValueFromDB").getObject())) {
			value = (String)field.getPropertyByName("WebValue").getObject();
		}
		
	    return value;		
	}
	
	/**
	 * Opens the field wrapper without its ">": an anchor for links, detail reports,
	 * drill-to-detail or drill-down, else a div. It returns true when an anchor was opened. Fields
	 * with mode events always get a div.
	 */
	private boolean getCurKey(StringBuffer sb,DSField field)
	{
		String detailReport=(String)field.getPropertyByName("DetailReport").getObject();  

		boolean needCloseAnchor = false;

		if(!convertUnitToPixel) {
			JetRptMode mode = ((JRObjectTemplate) field.getTemplate()).getJetRptMode();
			if(mode!=null && mode.getCurrentRender().getSupportEvents().size()>0) {
				sb.append("<div noWrap");
				return needCloseAnchor;
			}

			boolean hasLink = RptToolkit.hasLink(field);

			if (notEmpty(detailReport) || hasLink) {
				needCloseAnchor = true;
				JetLink jl = ((JetRptField)field.getTemplate()).link;
				if(hasLink){
					if (jl.linkReport()){
						if (createChildren)
						{
							needCloseAnchor = false;
						}else{
							boolean topParent = RptToolkit.isLinkSelf(error.getDHTMLRptSet(abs, add), jl, addElement);
							if (topParent) {
								needCloseAnchor = false;
							}
							else {
								sb.append("<a noWrap"+formatP("onclick", "openLinkReport(event);")+formatP("href","#"));
							}
						}
					}else {
						int opercode = field.getLinkCondition();
						String v = formatS.getLinkedInfo(opercode);
						if (v.indexOf(":")==-1) 
							v = "http://"+v;
						int targetOpenWindow = -1;

						Propertiable target = field.getPropertyByName("renderType");
						String targetFrame = ((JetRptField)field.getTemplate()).linkURLTargetFrame.getCurKey();
						if (target == null){
							targetOpenWindow = 0;
						}else{
							targetOpenWindow = ((Integer)target.getObject()).intValue();

						}
						String hrefValue = getColumnTotalOnLeft(v);
						// Render types 0, 1 and 3 use a plain href; others also open the URL
						// through an onclick script.
						if (targetOpenWindow == 0 || targetOpenWindow == 3 || targetOpenWindow == 1){
							sb.append("<a noWrap target="+"\""+"_"+targetFrame+"\""+" href="+"\""+ hrefValue +"\" ");
						}else{
							sb.append("<a noWrap target="+"\""+"_"+targetFrame+"\""+" href="+"\""+ hrefValue +"\""+formatP("onclick", "window.open('"+escapeScriptString(v)+"','_"+targetFrame+"')"));
						}
					}
				}else{
					needCloseAnchor = false;
				}

				// When no anchor is open yet, a detail report opens through openDetailReport
				// unless the file is rsd or a column-block subreport key exists.
				if (!needCloseAnchor && !createChildren && (hasLink || getSubReportKey(field)==null)) {
					String sameEncode="false";
					if((Boolean)field.getPropertyByName("SameEncode").getObject()) {
						sameEncode="true";
					}
					sb.append("<a noWrap"+formatP("onclick", "openDetailReport(event,"+sameEncode+");")+formatP("href","#"));
					needCloseAnchor = true;
				}

			} else {
				int columnIndex = getColumnIndex(field);
				if (columnIndex > 0) {
					sb.append("<a noWrap href=\"#\" onclick=\"openDrilltodetail(event,"+columnIndex+");\" ");
					needCloseAnchor = true;
				} else {
					Vector drillColumns = new Vector();
					DHTMLService.getInstance().getDrillDownColumns(drillColumns, add, addElement, (JetRptObject)field.getTemplate());
					if (DHTMLService.getInstance().getDHTMLRptSet(abs, add).isFeatureEnabled("feature_Drill") && drillColumns.size() > 0) {
						sb.append("<a noWrap href=\"#\" onclick=\"openDrilldown(event,44);\" ");
						needCloseAnchor = true;
					}
				}
			}

			if (!needCloseAnchor) { 
				sb.append("<div noWrap");
			}
		} else {
			sb.append("<div noWrap");
			needCloseAnchor = false;
		}

		return needCloseAnchor;
	}
	
	/**
	 * Builds the convert attribute ['rcName','businessLogic','canRC','blankData','mainBanded']
	 * plus a conversion flag for crosstabs and charts. Service errors are logged and defaults are
	 * written.
	 */
	private String getCurPageNum(JRObjectResult jrs,String compId)
	{
		 StringBuffer buf = new StringBuffer();
		 boolean baseOnBusinessLogic = false;
		 boolean  canConvertToRC = false;
		 String rcName="";
		 boolean isBlankData = false;
		 boolean isMainBandedObject = false;
		 String convertedValue = null;
		 try{
		 DHTMLService dhtmlservice = DHTMLService.getInstance();
		 DHTMLRptSheet dhtmlRptSheet = dhtmlservice.getDHTMLRptSheet(abs, add, addElement);
		 String rsID = DToolkit.getSubReportKey(dhtmlRptSheet,jrs);
		 
		 baseOnBusinessLogic = dhtmlservice.ds.isBaseOnBusinessLogic(add,addElement,rsID,compId);
		 canConvertToRC = dhtmlservice.ds.canConvertToRC(add,addElement,compId,rsID);		
		 rcName = dhtmlservice.ds.getRCNameForComp(add,addElement,compId,rsID);
		 rcName = DHTMLUtil.escape(rcName);
		 
		 isBlankData = dhtmlservice.ds.isBlankDataComponent(add, addElement, compId, rsID);
		 isMainBandedObject = dhtmlservice.ds.isMainBandedObject(add, addElement, compId, rsID);
		 
		 if(jrs instanceof DSCrossTab)
		 {
			 boolean canConvertToChart = dhtmlservice.ds.canConvertToChart(add,addElement,compId,rsID);		 
			 convertedValue = canConvertToChart ?"true":"false";
		 }
		 else if(jrs instanceof DSChartPlatform)
		 {
			 boolean canConvertToCrosstab = dhtmlservice.ds.canConvertToCrosstab(add,addElement,compId,rsID);
			 convertedValue = canConvertToCrosstab?"true":"false";
		 }
		 
		 }catch(JRScheduleException e){
			 if(JDLog.isError(2))
				 JDLog.error(2,e);
		 }
		 
		 buf.append(" convert=\"['").append(rcName==null?"":rcName)
		    .append("','")
		    .append(baseOnBusinessLogic)
		    .append("','")
		    .append(canConvertToRC)
		    .append("','")
		    .append(isBlankData)
		    .append("','")
		    .append(isMainBandedObject);
		 if(convertedValue!=null)
			 buf.append("','").append(convertedValue);
		 buf.append("']\" ");
		return buf.toString();
	}


	/**
	 * Gets the sub report key for column blocks.
	 */
	private String getSubReportKey(JRObjectResult jrs) {
    	DHTMLService dhtmlService = DHTMLService.getInstance();
        DHTMLRptSheet drptSheet = dhtmlService.getDHTMLRptSheet(abs, add, addElement);
        return DToolkit.getSubReportKey(drptSheet, jrs);
	 }
	
	/**
	 * Writes allAvailableBLColNames as an array of [dsid, column names...] for each table, section
	 * object or crosstab with a data set. A trailing [] follows the last comma; outside adhoc mode
	 * the value is null.
	 */
	private void getCurResolution(PrintWriter out)
	{	
		DHTMLService dhtmlservice = DHTMLService.getInstance();
		StringBuffer buf = new StringBuffer();
		out.println("<script language=\"javaScript\">");		 
		out.print("var allAvailableBLColNames=");
		if(convertUnitToInch)
		{
			try {
				 DHTMLRptSheet dhtmlRptSheet = dhtmlservice.getDHTMLRptSheet(abs, add, addElement);
				 Hashtable hashTable = (Hashtable)dhtmlRptSheet.getRstObjMap();
	
				 buf.append("[");
				Enumeration _enu = hashTable.keys();
				while(_enu.hasMoreElements())
				{
					Object obj = _enu.nextElement();
					
					if(obj instanceof JRVisiableResult && ((JRVisiableResult)obj).getTemplate() instanceof JetRptObject)
					{
						JetRptObject comp = (JetRptObject)((JRVisiableResult)obj).getTemplate();
						if(comp instanceof JetRptNewTable || comp instanceof JetRptSectionObject|| (Object) comp instanceof JetRptCrosstab)
						{
							String compId = (String)hashTable.get(obj);
							String rsKey = DToolkit.getSubReportKey(dhtmlRptSheet,(JRVisiableResult)obj);
							String compInstName = comp.getInstName();
							String dsName = dhtmlservice.ds.getDataSetName(add,addElement,rsKey,compInstName);
							String[] BLColNames =  null;
							if(dsName!=null)
								BLColNames = dhtmlservice.ds.getAllAvailableBLColNamesForRsd(add, addElement, rsKey, dsName);
							if(BLColNames!=null)
							{
								buf.append("[");
								buf.append("\"" + compId +"\"");
								
								for(int i=0; i<BLColNames.length; i++)
								{
									buf.append(",");
									buf.append("\"" + BLColNames[i]+"\"");
								}
								buf.append("]");
								buf.append(",");
							}
						}						
					}					
				}
				buf.append("[]");
				buf.append("];");
				out.println(buf.toString());
			} catch (JRScheduleException e) {
				if(JDLog.isError(2))
					JDLog.error(2,e);
			}				
		}
		else
		{
			out.println("null;");
		}
		out.println("</script>");			
	}

	/**
	 * Template map used by publishCss; setTmplIdMap replaces it.
	 */
	public Map getTmplIdMap() {
		return bgRect;
	}

	public void setTmplIdMap(Map tmplIdMap) {
		this.bgRect = tmplIdMap;
	}
}
