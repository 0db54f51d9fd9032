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

/**
 *  This class writes DHTML page.
 */
public class DHTMLExporter {
	private Communicator formatS=null;
	static boolean BLACK=false;

	public static final char DELIM = 16;
	public static final char DELIMF = ';';
	public static final char DELIMM = ':';


	static final String[] DEFAULT_SHADOW_WIDTH = { "left", "", "right", "", "", "center", "justify" };
	static final String[] ENGLISH={"","middle","","text-top","text-bottom"};
	static final String[] QOIV  = {"default","rect","circle","poly"};
	static final String[] URI_ORDER= { "TopLine","LeftLine","BottomLine","RightLine"};
	static final String[] WHITE= { "none","solid","dashed","dotted","dotted","double"};

	static final Hashtable YELLOW = new Hashtable();

	private String abs=null;
	private String add=null;
	private String addElement=null;
	private Hashtable after_search_action=null;
	private Map append;
	private Map beSummary;
	private Map bgRect;

	private int blColumnName =0;

	private boolean black=false;
	private Rectangle booleanValue;
	private Rectangle buildActionList;
	private int buildDynamicSrc=96;
	private int canConvertToChart=96;
	private int canConvertToCrosstab=96;
	private int canConvertToRC=100;
	private String cellId = "/dhtml?";
	private int charAt=0;
	private String checkCanFilterClear = "dynamic";
	private String clear=null;
	private boolean clearRect=false;
	private StringBuffer close;

	private int contains=1;
	private int convertInchToPixel=1;
	private int convertInchToPt=0;
	private boolean convertInchToUnit=false;
	private boolean convertPixelToUnit=false;
	private boolean convertUnitToInch=false;
	private boolean convertUnitToPixel=false;
	private boolean createChildren=false;
	private boolean createGraphics=false;
	private JRObjectResult currentBlockIndex;
	private Vector currentTimeMillis=null;
	private Hashtable customeTarget;
	private Hashtable deleteCharAt;

	private String dispose;
	private Hashtable doubleValue;
	private Hashtable drawRect;
	private boolean ds;
	private int[] elementAt;
	private boolean elements;
	private boolean encode=false;
	private DHTMLWebAction equals=null;

	static final String[] equalsIgnoreCase;
	static final String[] err;
	private static DHTMLService error;
	private static DHTMLConfig escape;
	private int exists = 0;
	ImageEngine expandItem = null;

	private String fid;
	private boolean fillColor=false;
	private boolean fillRect=true;
	private boolean flush=false;
	private static boolean formatP;


	public DHTMLExporter () {
		after_search_action = new Hashtable();
		close = new StringBuffer();
		drawRect = new Hashtable();

		error = DHTMLService.getInstance();
		escape = error.getDHTMLConfig();
		bgRect=new Hashtable();
	}

	public byte[] exportReport( DHTMLRptSheet rptSheet,
 DSPage dSPage)
		throws JDException {

		long start =0;
		long end = 0;
		start = System.currentTimeMillis();

		// The indent depth goes up and down while the page is written, so each export starts again
		// at level 0.
		blColumnName=0;

		expandItem = new ImageEngine();
		abs=rptSheet.getSessionId();
		add=rptSheet.getRptSetId();
		addElement =rptSheet.getRptId();

		// A null encoding falls back to the platform default. An unsupported name is logged and
		// rethrown as JDException.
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
			beSummary=rptSheet.Z();
			append=rptSheet.getRstObjMap();
			contains=rptSheet.getCurPageNum();
			buildDynamicSrc=rptSheet.getCurResolution();
			canConvertToChart=rptSheet.getDefResolution();
			canConvertToCrosstab=rptSheet.getEngineRes();
			expandItem.setResolusion(canConvertToCrosstab);
			canConvertToRC=rptSheet.C();
			convertInchToPixel=rptSheet.getIe();
			setBrowserType(rptSheet.getBrowserType());
			convertUnitToPixel=rptSheet.isRsd();
			convertUnitToInch=rptSheet.isAdhoc();
			createGraphics=rptSheet.isGoToDetailMode();
			clear=rptSheet.getPath();
			elementAt=new int[4];
			customeTarget=rptSheet.groups;
			deleteCharAt=rptSheet.expandItem;
			elements = rptSheet.getHeightLight();
			if (elements) {
				if (rptSheet.getFind().B!=null)
					encode=rptSheet.getFind().B.isHighLightAll();
				else
					encode=false;
				currentBlockIndex = rptSheet.getFind().Z;
				currentTimeMillis = rptSheet.getFind().I;
				if (currentBlockIndex==null)
					currentBlockIndex = rptSheet.getMDTarget().Z;
			}

			// This falls back to the MD target when the find supplied none.
			if (currentTimeMillis==null)
				currentTimeMillis = rptSheet.getMDTarget().I;

			formatP=escape.isFeatureEnabled(abs, add, "feature_goto");

			DHTMLRptSet rs=error.getDHTMLRptSet(abs, add);
			createChildren=rs.isRsdFile();
			convertInchToUnit = error.getDHTMLRptSet(abs, add).isNoFrame;
			convertPixelToUnit = error.getDHTMLSession(abs).popupDetailLink;

			cellId= escape.getDHTMLServletUrl(rptSheet.getSessionId(),rptSheet.getRptSetId());
			dispose=escape.getDHTMLSkinImagePath(abs, add);
			doubleValue = rptSheet.getExpandCrosstabState();

			fillColor=rs.isFeatureEnabled("feature_preview");
			// The preview border needs the feature, a hidden preview_mode component, and output
			// that is not rsd-consuming.
			fillColor=fillColor&&!rs.isComponentVisible("preview_mode")&&!convertUnitToPixel;

			// Only modes 0 and 4 widen the page border by 2.
			fillRect=convertInchToPt==0||convertInchToPt==4;

			flush=rptSheet.isLogicPage();
			equals=rptSheet.getDhtmlWebAction();
			equals.init();

			indent(pw, blColumnName);

			StringBuffer cssUrl = new StringBuffer();
			// The timestamp makes each stylesheet URL distinct, so a browser does not reuse an
			// earlier copy, as in "/dhtml?<millis>.css?op=19&isDynamic=true&sessionid=...".
			cssUrl.append(cellId).append(System.currentTimeMillis()).append(".css?");
			cssUrl.append("op=19&");
			cssUrl.append("isDynamic=true&");
			cssUrl.append("sessionid=").append(rptSheet.getSessionId()).append("&");
			cssUrl.append("rptsetid=").append(rptSheet.getRptSetId()).append("&");
			// Only the report id is escaped. The session and set ids are appended as they are.
			cssUrl.append("rptname=").append(DHTMLUtil.escape(rptSheet.getRptId()));

			pw.println("<link rel=stylesheet"+formatP("id",fid("csslink"))+"href=\"\" type=\"text/css\"/>");
			pw.println("<input type=\"hidden\" id=\"jro_csslink_hidden\" name=\"jro_csslink_hidden\" value=\""+cssUrl.toString()+"\">");
			pw.println("<link rel=stylesheet href=\""+escape.getDHTMLCssPath(rptSheet.getSessionId(),rptSheet.getRptSetId()) + "user.css\" type=\"text/css\"/>");

			pw.println("<div id=\"jro_filterable\" class=\"td\" style=\"position: absolute; top:-500px; left:-600px; z-index:100;\"></div>");


			BLACK( dSPage,pw);

			// Otherwise the script still defines allAvailableBLColNames as null, so the name
			// always exists in the page.
			if(createChildren&&!convertUnitToPixel&&!rptSheet.G().isRefreshAll()){
				getCurResolution(pw);
			} else {
				pw.println("<script language=\"javaScript\">");
				pw.println("var allAvailableBLColNames = null;");
				pw.println("</script>");
			}

			expandItem.clear();

			// Under browser type 3 a find survives two exports without highlighting. A highlight
			// sets the counter to 1, the next export makes it 2, and the one after that makes it 3
			// and resets the find.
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
				// The highlight flag is cleared in both branches, so one request highlights only
				// one export.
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
		// Closing flushes the writer chain into os. Without it toByteArray could miss buffered
		// text.
		pw.close();

		// When the static flag is on, a copy goes to a fixed file. Failures are only printed and
		// the export still returns.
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

		// The length is counted after decoding as UTF-8, whatever encoding wrote the bytes.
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
	 * exportReport sets beSummary and append again, but after_search_action and drawRect are
	 * created only in the constructor.
	 */
	void clear(){
		beSummary=null;
		append=null;
		after_search_action=null;
		drawRect=null;
		formatS=null;
	}

	/**
	 * A null page or writer is logged and raised as JDException before anything is written.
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
		booleanValue=page.getPrintableArea();
		buildActionList=page.getPageArea();
		int pageegaX = getBottomAttachPosY(booleanValue.x);
		int pageY = getBottomAttachPosY(booleanValue.y);
		int pageWidth = getBottomAttachPosY(booleanValue.width);
		int pageHeight = getBottomAttachPosY(booleanValue.height);
		String pageBgColor=DHTMLService.getInstance().getReportPropertyInfo(abs, add, addElement, "PageBackground").getValue();
		drawRect.clear();

		if (!convertUnitToPixel && convertUnitToInch) {
			getBrowserType(page);
		}

		// The post-increment indents child markup one level deeper. The decrement further down
		// must balance it before the closing tag.
		indent(pw, blColumnName++);
		// In black mode the page div sits at the origin and lets content overflow. Otherwise it
		// sits at the printable-area offset and clips.
		if (black) {
			pw.print("<div class=\"pageStyle\""+formatP("id",fid("page"))+" rpt_back_ground_color=\""+pageBgColor + "\"" +formatP("style", "position:absolute;"+formatS(0, 0, pageWidth, pageHeight)+"overflow: visible;")+">");
		} else {
			pw.print("<div class=\"pageStyle\""+formatP("id",fid("page"))+" rpt_back_ground_color=\""+pageBgColor +"\""+formatP("style", "position:absolute;"+formatS(pageegaX, pageY, pageWidth, pageHeight)+"overflow: hidden;")+">");
		}

		// Exports each object.
		for (int j = 0; j < page.size(); j++) {
			 // The z-index counts down with position: with 5 objects the first gets 5 and the last
			 // gets 1, so earlier objects sit above later ones.
			 exists = page.size() - j;
			 DEFAULT_SHADOW_WIDTH(this.getRealObject(page.getObject(j)), pw, 0);
		}
		getCells(pw);
		if (convertInchToPixel == 1) {
			fid(booleanValue, pw, 0);
			fid(booleanValue, pw, 1);
			fid(booleanValue, pw, 2);
		}

		blColumnName--;

		indent(pw, blColumnName);

		pw.print("</div>");

		if(!convertUnitToPixel&&convertInchToUnit){
			String borderClass=fillColor?"containerBorder":"noContainerBorder";
			indent(pw,blColumnName++);
			// With fillRect the border starts one unit before the page and is two wider. A page at
			// x=10 with width 600 gives a border at 9 with width 602.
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

		// The margin is half the gap between page and printable area. With a page 850 wide and a
		// printable area 750 wide it is 50, and integer division truncates, so 851 also gives 50.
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
	 * This resolves chains of reference objects (type 8192) until a non-reference is reached.
	 */
	public static JRObjectResult getRealObject(JRObjectResult jrResult) {
		// follows reference objects to the data they point to
		while(jrResult.getObjectType()==8192) {
			jrResult = ((DSReference)(Object)jrResult).getRefData();
		}

		return jrResult;
	}

	/**
	 * Invisible objects write nothing. Order matters: the instanceof tests run before the
	 * type-code tests, and among the bit tests the first matching bit wins, so a code carrying
	 * several bits goes to the earliest branch.
	 */
	private void DEFAULT_SHADOW_WIDTH(JRObjectResult jrResult,
			PrintWriter pw, int ignoreImg) throws JDException {
		boolean invisable = jrResult.getTemplate().getInvisible(jrResult);
		int obj_type = jrResult.getObjectType();
		if (!invisable) {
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
				// Group control images are written only for logical pages.
				if(flush)
					ENGLISH((DSGroupControlImg)jrResult, pw, 0);
			} else if (obj_type == 16385) {
				QOIV((DSContainer)jrResult, pw, 0, 0, ((DSContainer)jrResult).getY());
			} else if ((obj_type & 0x40) == 0x40) {
				// Only code 71 (0x47) is written here; other codes with the 0x40 bit are skipped.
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
				// This test must stay above the 0x10 test: 23 is 0x17, which carries the 0x10 bit
				// and would otherwise be written by error().
				elementAt((DSShape)jrResult,pw);
			} else if ((obj_type & 0x10) == 0x10) {
				error((DSShape) jrResult,pw);
			} else if ( jrResult instanceof DSContainer) {
				// Codes 33 (0x21), 37 (0x25), 45 (0x2D), 40 (0x28) and 262183 (0x40027) carry none
				// of the 0x10, 0x40, 0x80 or 0x100 bits, so they reach this switch. Other
				// container codes write nothing.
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
	 * A stored expand state, where "true" matches in any case, takes precedence over SectionInfo.
	 * With neither, the image shows as expanded.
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
		DSSection section=(DSSection)(Object) gc.getParent();
		String sectionValue=getBottomAttachPosX(section);

		if(!convertUnitToPixel){
			DSContainer iter=(DSContainer)(Object) gc.getParent();
			// This walks up the parents to the nearest container whose template is a report
			// section.
			for(;iter!=null&&!(iter.getTemplate() instanceof JetRptSectionObject);iter=(DSContainer)(Object) iter.getParent());

			SectionInfo info=null;
			if(iter!=null&&iter.getTemplate() instanceof JetRptSectionObject){
				Hashtable t=null;
				// Entries are keyed by container. Index 1 holds a Hashtable keyed by the section
				// value.
				Object[] obj=(Object[]) customeTarget.get(iter);
				if(obj!=null){
					t=(Hashtable) obj[1];
				}
				Object temp=null;
				temp=t.get(sectionValue);
				if(temp!=null)info=(SectionInfo) temp;
			}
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

		String[] sType={ "onclick", "onfocus", "onblur", "ondblclick", "onmousedown", "onmouseup",
				"onmouseover", "onmousemove", "onmouseout", "onkeypress", "onkeydown", "onkeyup",
				"onchange" };

		indent(buffer,blColumnName++);
		String zWrapIndex = " z-index:" + exists + "; ";
		buffer.append("<div " + this.getBounds(gc) + formatP("objtype","groupcontrolImg") + formatP("componentType",String.valueOf(gc.getObjectType())) + formatP("class",this.getBottomAttachIndex(gc)) + formatP("id",instName) + " style=\"position: absolute;").append(zWrapIndex).append("margin: 0px; overflow: hidden; padding: 0px; border-width:0px;").append(zWrapIndex)
		.append("left:").append(pageegaX).append("px; top:").append(pageY).append("px; width: ").append(pageWidth).append("px; height: ").append(pageHeight).append("px;\">");
		indent(buffer,blColumnName);
		buffer.append("<img style=\"position: absolute; cursor: pointer; top:0px; left:0px; width:").append(pageWidth).append("px; height:").append(pageHeight).append("px;\"")
		.append(" src=\"").append(propertyValue?expandImg:collapseImg).append("\"");

		// Alt and Title must be non-null. Empty values leave the attribute out.
		if (!alt.equals("")) buffer.append(" alt=\"").append(alt).append("\"");
		if (!title.equals("")) buffer.append(" title=\"").append(title).append("\"");

		buffer.append(" expandImg=\"").append(expandImg).append("\"");
		buffer.append(" collapseImg=\"").append(collapseImg).append("\"");


		// The loop runs backwards, so onchange is written first and onclick last. Every name must
		// be present in properties, because toString is called on each value.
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


}
