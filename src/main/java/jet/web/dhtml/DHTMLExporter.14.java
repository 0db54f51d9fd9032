package jet.web.dhtml;
import com.jinfonet.util.JDLog;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import jet.JDException;
import jet.datastream.Communicator;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSContainable;
import jet.datastream.DSField;
import jet.datastream.DSForm;
import jet.datastream.DSMultiValueContainer;
import jet.datastream.DSPage;
import jet.datastream.DSPicture;
import jet.datastream.DSSection;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.export.util.ImageEncoder;
import jet.export.util.ImageEngine;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptForm;
import jet.report.JetRptObject;
import jet.report.JetRptPicture;
import jet.report.JetRptSectionObject;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptNewTable;
import jet.reportset.JetRptReport;
import jet.rptservice.api.exception.JRScheduleException;
import jet.util.Containable;
import jet.util.FontSets;
import jet.util.Propertiable;

public class DHTMLExporter
{
	static boolean BLACK = false;
	private String dispose;
	private Communicator formatS = null;
	
	private Map append;
	private Map beSummary;
	private boolean ds;
	private boolean black = false;
	private boolean convertUnitToInch = false;
	
	private int[] elementAt;
	/**
	 * Dots per inch used by getBottomAttachPosY.
	 */
	private int buildDynamicSrc = 96;
	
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
		// Endpoints are compared in pixels, after conversion at buildDynamicSrc dpi. When both
		// coordinates match, the vertical case wins and 1 is returned.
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

	private String getBottomAttachIndex(JRObjectResult obj) throws JDException
	{
		DSTemplatible template = obj.getTemplate();

		// A non-empty external CSS class on the object overrides the class mapped to its template;
		// with neither, null is returned.
		Propertiable p = obj.getPropertyByName("ExternalCSSClassValue");
		if (p != null && !((String)p.getObject()).equals(""))
		{
			return (String)p.getObject();
		}

		return (String)beSummary.get(template);
	}
	
	private String getBottomAttachPosX(JRObjectResult obj) throws JDException
	{
		String dsId = null;
		if (append != null)
				dsId = (String)append.get(obj);
			
		// Returns null, after logging, when append is unset or holds no id for the object.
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

	private int getBottomAttachPosY(int u)
	{
		return Unit.convertUnitToPixel(u, buildDynamicSrc);
	}
	
	public static void indent(PrintWriter writer, int depth) throws JDException
	{
		// Indentation is written only when BLACK is set; e.g. depth 2 gives a newline and two
		// tabs, and depth 0 gives only a newline.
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
	 * Always writes the attribute, even for an empty value; the String overload below returns ""
	 * for null or empty values instead.
	 */
	public static void formatP(StringBuffer buf, String name, String v)
	{
		buf.append(" ").append(name).append("=\"").append(v ).append("\" ");
	}

	public static String formatP(String name, String v)
	{
		return notEmpty(v) ? (" " + name + "=\"" + v + "\" ") : "";
	}
	
	private String getBounds(JRObjectResult obj) throws JDException
	{
		return " dsid=\"" + getBottomAttachPosX(obj) + "\" ";
	}
	
	public static String formatS(int x, int y, int w, int h)
	{
		StringBuffer sb = new StringBuffer(64);
		sb.append(" left:").append(x).append("px; top:").append(y).append("px; ");
		// -1 for w or h leaves that property out; e.g. (10, 20, -1, 5) gives " left:10px;
		// top:20px;  height:5px; ".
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

	public static String fid(String name)
	{
		return "jro_" + name;
	}
	
	public static void log(String msg)
	{
		if (!BLACK)
			return;
			
		// Prints milliseconds since the previous call; get starts at 0, so the first line shows
		// the full current time.
		long nowTime = System.currentTimeMillis();
		System.err.println("-" + (nowTime - get) + "---dhtml: " + msg);
		get = nowTime;
	}
	private static long get;
	
	public static void log(Object obj)
	{
		log(obj.toString());
	}
	
	public static void log(int depth, Object msg)
	{
		StringBuffer s = new StringBuffer(depth * 3);
		// Depth 2, for example, gives the prefix "------".
		while (--depth >= 0)
		{
			s.append("---");
		}
		log(s.toString() + msg.toString());
	}	
	
	/**
	 * Counter appended to generated image names; see buildDynamicSrc(byte[], String).
	 */
	private int charAt = 0;
	private String checkCanFilterClear = "dynamic";
	private String clear = null;

	private String abs = null;
	private String add = null;
	private String addElement = null;

	public String buildDynamicSrc(Image img) throws JDException
	{
		// expandItem must be set before this is called.
		return buildDynamicSrc(img, expandItem.getImageType(img));
	}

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
	
	public String buildDynamicSrc(byte[] result, String ext) throws JDException
	{
		// Names look like "dynamic0.gif", "dynamic1.gif". charAt only grows, so this exporter
		// issues each name at most once, and names of existing files are skipped.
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
		// Only browser type 0 takes this GIF branch.
		if (convertInchToPt == 0 && convertInchToPt != 5)
		{
    		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
    		Graphics2D g2d = img.createGraphics();
    		// TYPE_INT_RGB has no alpha, so the background is cleared to white first; the ARGB
    		// image in the other branch starts fully transparent.
    		g2d.setBackground(Color.WHITE);
			g2d.clearRect(0, 0, size, size);
			g2d.setColor(color);
			// A zero-size rectangle paints only the pixel at (0, 0); the rest of the image keeps
			// its background.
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

	private String cellId = "/dhtml?";

	private int convertInchToPt = 0;
	private boolean convertInchToUnit = false;
	
	public void setBrowserType(int type)
	{
		convertInchToPt = type;
	}

	static final String[] equalsIgnoreCase;
	
	static final String[] err;

	private Vector currentTimeMillis = null;
	private Hashtable drawRect;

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
				// Each vector holds the DSForm at index 0, followed by its members; getCells casts
				// element 0 to DSForm, so nothing may be inserted ahead of it.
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
						// A field whose form has not been met earlier in this walk loses its form
						// index, so a form must come before its fields in child order.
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
					// Forms, fields and multi-value containers are not descended into; only other
					// containers are.
					getBrowserType((DSContainable)objr);
				}
			}
		}
	}

	ImageEngine expandItem = null;

    private int getBytes(JRObjectResult fr) throws JDException
    {
		int r = 0;
		
		Containable p = fr.getParent();
		r = ((JRVisiableResult)fr).getX();
		// Adds the offsets of visible ancestors up to, but not including, the page, so the result
		// is relative to the page. fr must be a JRVisiableResult.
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

    private int getCatalogName(JRObjectResult fr) throws JDException
    {
		int r = 0;
		
		Containable p = fr.getParent();
		r = ((JRVisiableResult)fr).getY();
		// Same walk as getBytes, for the vertical axis.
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

	private String fid;
	private static boolean formatP;
	
	private void getCells(PrintWriter writer)
		throws JDException
	{
		// ds is true only while form contents are being written.
		ds = true;
		StringBuffer s = null;
		
		String target = null;
		String scf = null;
		DSForm form = null;
		JetRptForm t = null; 
		// Hashtable enumeration order is unspecified, so forms are written in no fixed order.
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
				// "default" opens in the same window when convertInchToUnit is set, and otherwise
				// in the frame named jro_connect. Any other name gets a leading underscore, e.g.
				// "blank" becomes "_blank".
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

				// blColumnName is the indentation depth; it is raised for the form's members and
				// restored before the closing tag.
				indent(writer, blColumnName++);					
				writer.print(s.toString());
				
				for (int n=1; n<cnt; n++)
				{
					JRObjectResult obj = (JRObjectResult)formObjects.get(n);
					int objType = obj.getObjectType();
					if (objType == 262183) {
						// Multi-value containers get their position converted to pixels here;
						// fields get the raw sums from getBytes and getCatalogName.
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
		
	private int blColumnName = 0;

	private String getChildren(DSField field, String fullName, int x, int y, boolean hasFilterIcon)
	{
		StringBuffer sb = new StringBuffer();
		JetRptObject t = (JetRptObject)field.getTemplate();
		JetRptObject parent = (JetRptObject)t.getParent();
		// Climbs to the nearest section, table or report; the template chain must reach one of
		// them.
		while (!(parent instanceof JetRptSectionObject) && !(parent instanceof JetRptNewTable) && !(parent instanceof JetRptReport))
		{
			parent = (JetRptObject)parent.getParent();
		}
		// Outside a section or table no sort icon is produced.
		if (parent instanceof JetRptReport)
			return "";
		
		String section = parent.getInstName();
		
		DHTMLService service = DHTMLService.getInstance();
		
		String subReportName = DToolkit.getSubReportKey(service.getDHTMLRptSheet(abs, add, addElement), field);		
		
		int orderState = RptToolkit.getSortColState(service.ds, abs, add, addElement, subReportName, section, fullName);

		// Example: x = 200 with a filter icon and elementAt[3] = 2 gives left 200 - 34 - 2 = 164;
		// without a filter icon it is 182.
		int x2 = x - (hasFilterIcon ? 34 : 16) - elementAt[3];
		// With y = 40 and elementAt[0] = 1 the top is (40 - 16) / 2 - 1 = 11, which centres a
		// 16-pixel icon in a height of 40.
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
		
		// Advance to the order to request next: not sorted goes to ascending (0), ascending to
		// descending (1), descending to not sorted (2). The icon above still shows the current
		// state.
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
		
	private String getClass(DSField field, String fullName, int x, int y, int w, int h)
	{
		StringBuffer sb = new StringBuffer();
		JetRptObject t = (JetRptObject)field.getTemplate();
		JetRptObject parent = (JetRptObject)t.getParent();
		while (!(parent instanceof JetRptSectionObject) && !(parent instanceof JetRptNewTable) && !(parent instanceof JetRptReport))
		{
			parent = (JetRptObject)parent.getParent();
		}
		// Outside a section or table no filter icon is produced.
		if (parent instanceof JetRptReport)
			return "";
		String instName = parent.getInstName();	
		
		DHTMLService service = DHTMLService.getInstance();
		
		String subReportName = DToolkit.getSubReportKey(service.getDHTMLRptSheet(abs, add, addElement), field);		
		
		boolean exist = RptToolkit.checkCanFilterClear(service.ds, abs, add, addElement, subReportName, instName, fullName);

		// Example: w = 120 and elementAt[3] = 2 give left 101, so the filter icon sits at the
		// right edge; the sort icon in getChildren moves further left when this one is present.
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
	
	private int getColHeaderVector(DSChartPlatform field)
	{
		try 
		{
			DHTMLService service = DHTMLService.getInstance();
			
			String subReportName = DToolkit.getSubReportKey(service.getDHTMLRptSheet(abs, add, addElement), field);		
			
			String instName = field.getTemplate().getInstName();
			
			// Objects based on business logic never get the go-to-detail op.
			if (service.ds.isBaseOnBusinessLogic(add, addElement, subReportName, instName))
				return 0;
			
			// Charts go to detail when GotoDetail is absent, while pictures in getColSpan default
			// to off.
			boolean d = true;
			Propertiable p = ((JetRptChartPlatform)field.getTemplate()).getPropertyByName("GotoDetail");
			if (p != null)
				d = ((Boolean)p.getObject()).booleanValue();
	
			// A chart with neither an X nor a Z group index never returns 110.
			if (field.getXGroupIndex() == -1 && field.getZGroupIndex() == -1)
				d = false;	
							
			if (d)
				return 110;				
		} catch (JRScheduleException e) {
			// Schedule errors are logged and treated as no go-to-detail, so 0 is returned.
			if (JDLog.isError(2))
				JDLog.error(2, e);
		}

		return 0;	
	}
	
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
			
			// An empty instName skips the business-logic check and counts as not based on it.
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
}
