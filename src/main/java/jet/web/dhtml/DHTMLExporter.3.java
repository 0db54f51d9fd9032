package jet.web.dhtml;
import com.jinfonet.util.JDLog;
import java.awt.Rectangle;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import jet.JDException;
import jet.controls.JetObject;
import jet.datastream.Communicator;
import jet.datastream.DSGroup;
import jet.datastream.DSParagraph;
import jet.datastream.DSSection;
import jet.datastream.DSShape;
import jet.datastream.DSSubReport;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptSectionObject;
import jet.util.Propertiable;

public class DHTMLExporter {

	static final String DEFAULT_SHADOW_WIDTH[] = { "left", "", "right", "",
			"", "center", "justify" };

	private String add = null;

	private Hashtable after_search_action = null;

	private Map append;

	private int blColumnName = 0;

	private Rectangle booleanValue;

	private boolean convertUnitToInch = false;

	private boolean convertUnitToPixel = false;

	private Hashtable customeTarget;

	private Hashtable deleteCharAt;

	private static DHTMLConfig escape;

	private int exists = 0;

	private String fid;

	private boolean fillColor = false;

	private boolean fillRect = true;

	private boolean flush = false;

	private static boolean formatP;

	private Communicator formatS = null;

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
		// An invisible subreport writes nothing and leaves the indent depth unchanged; the
		// argument checks above still run first.
		if (section.getTemplate().getInvisible(section)) {
			return;
		}
		int x = section.getStartYPos();
		StringBuffer stringbuffer = new StringBuffer(512);
		// The depth goes up here and back down before the closing tag, so nested calls indent one
		// level deeper.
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
		// The movable and resizable attributes are added only when convertUnitToInch is set and
		// convertUnitToPixel is not; position 2 also adds CANMOVE.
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

		    // StyleFile wins over StyleName; if neither is present the name is empty.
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
			int blockSize = section.getTotalBlockNum();
			JetRptSectionObject jrso = (JetRptSectionObject) obj2;
			horizontal = jrso.horizontal.get();
			// A negative block count means no block info is written.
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
		for (int k = 0; k < vector3.size(); k++) {
			JRObjectResult nomalobj = getRealObject((JRObjectResult) vector3.elementAt(k));
			int nomalobjtype = nomalobj.getObjectType();
			// Bit 0x200 marks section children; 515, 518 and 519 all have it set.
			if ((nomalobjtype & 0x200) == 512)
				vector1.addElement(nomalobj);
		}
		// Expand and collapse handling runs only when flush is set and the subreport has at least
		// one child section; otherwise every child is written plainly.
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
			// No cached entry for this subreport means this is the first pass.
			if(parent_index ==null ){
				flag2 = true;
				parent_index = new Hashtable();
				list_of_free_shape = new Hashtable();
			}
			for (int l = 0; l < vector3.size(); l++) {
				JRObjectResult nomalobj = getRealObject((JRObjectResult) vector3.elementAt(l));
				int sectiontype = nomalobj.getObjectType();
				// The child's position in getChildren() is the key for its SectionInfo in
				// parent_index, and a shape's top attach index refers to the same key.
				int sectionGroup = l;
				boolean invisible = nomalobj.getTemplate().getInvisible(nomalobj);
				boolean tileSection = false;
				if(nomalobj instanceof DSGroup)
					dsgroup = (DSGroup)nomalobj;
				if ((sectiontype & 0x200) == 512) {
					String callBack = getBottomAttachPosX(nomalobj);
					int groupLevel = ((DSSection) nomalobj).groupLevel;
					int _groupLevel = groupLevel;
					// 515: group header, 518: group footer, 519: detail
					if (sectiontype == 519)
						_groupLevel = groupLevel - 1;
					
					// Footers never store a group; dsgroup is the last DSGroup seen among the
					// earlier children.
					if (dsgroup != null && sectiontype != 518)
						groupHt.put(String.valueOf(_groupLevel),
								dsgroup);
					if (sectiontype == 515) {
						// On later passes a stored "true"/"false" in deleteCharAt for this dsid
						// overrides the cached expand state, compared ignoring case; a header
						// without a dsid counts as expanded.
						if (!flag2 && parent_index!= null) {
							if(callBack==null)
								isExpand = true;
							else if(deleteCharAt.get(callBack) != null)
								isExpand = ((String)deleteCharAt.get(callBack)).equalsIgnoreCase("true");
							else
								isExpand = ((SectionInfo)parent_index.get(Integer.toString(sectionGroup))).isExpand();
						} else {
							 
							// On the first pass the expand state comes from the isExpandData
							// property, of the DSGroup if one was seen, else of the template's
							// parent group panel.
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
						expandSection.put(String
								.valueOf(_groupLevel), String
								.valueOf(isExpand));
				
					} else if (sectiontype == 519) {
						Propertiable prop = nomalobj.getPropertyByName("TileDetailSection");
						if(prop !=null) 
							tileSection = ((Boolean)prop.getObject()).booleanValue();
						
						// A tiled detail is always shown; otherwise it follows its group header's
						// expand state, and with no header recorded at that level it is shown.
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
						// A footer stays visible if its group is expanded or expandWithHeader is
						// set.
						show = (flag5 || expandWithHeader);
					} else {
						show = true;
						parentIndex = -1;
					}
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
						if (sectiontype == 515) {
							// A header stays visible when its own group is collapsed; only a
							// collapsed outer group hides it.
							show = showSection;
						} else if (sectiontype == 519 && tileSection) {
							showSection = true;
						}
					}
	
					SectionInfo info = null;
					// First pass: build and cache a SectionInfo for every child section. Later
					// passes reuse the cached object and only refresh show, expand and showParent.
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
						
						// Hidden size is measured along the flow direction: width for horizontal
						// sections, height otherwise.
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

							// With a hidden 40 px detail before a footer at y 200, the footer's
							// current Y becomes 160.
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
						SectionInfo info = (SectionInfo) parent_index
								.get(String.valueOf(sectionGroup));
						
						// Registered by dsid so shapes can find the section they are attached to.
						list_of_free_shape.put(info.getDsid(),info);
						customeTarget((DSSection) nomalobj, printwriter,
								0, info);

					} else if (sectiontype != 22 && sectiontype != 23) {
						// Types 22 and 23 are shapes; any other non-section child is written at
						// once.
						DEFAULT_SHADOW_WIDTH(nomalobj, printwriter,	x);
					} else {
						// shapes follow the visibility and offset of the section they are attached to
						show = true;
						String[] ss = new String[4];
						if (((DSShape) nomalobj).getTopAttachIndex() >= 0)
							ss[0] = ((SectionInfo) parent_index.get(String.valueOf(((DSShape) nomalobj)
									.getTopAttachIndex()))).getDsid();
						else
							ss[0] = null;
						ss[2] = "0";
						// Each shape adds one entry to vector and one to vector2, so the two stay
						// index-aligned for the final loop.
						vector.addElement(nomalobj);
						if (ss[0] != null && list_of_free_shape.get(ss[0]) != null) {
							SectionInfo attached = (SectionInfo) list_of_free_shape.get(ss[0]);
							showSection = attached.isShowParent();
							if (attached.getType() != 515)
								show = attached.isShow() && showSection;
							else
								show = showSection;
							// Attach info: [0] dsid of the attached section, [1] "hidden" or
							// empty, [2] and [3] the X and Y shift, original minus current; a
							// section moved from 300 to 260 gives "40".
							ss[1] = show ? "" : "hidden";
							ss[2] = String.valueOf(attached.getX() - attached.getCurX());
							ss[3] = String.valueOf(attached.getY() - attached.getCurY());
							vector2.add(ss);
						} else {
							// A shape without an attached section keeps its place and visibility.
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
				// Earlier children get higher z-index values; three children get 3, 2 and 1.
				exists = vector3.size() - i1;
				DEFAULT_SHADOW_WIDTH(nomalobj, printwriter, x);
			}
		}
		
		// Shapes are written after all other children, in reverse order, each with z-index 1.
		for (int j1 = vector.size() - 1; j1 >= 0; j1--) {
			exists = 1;
			escape((DSShape) vector.elementAt(j1),
					printwriter, (String[]) vector2.elementAt(j1));
		}
		

		StringBuffer stringbuffer1 = new StringBuffer(128);
		indent(stringbuffer1, --blColumnName);
		stringbuffer1.append("</div>");
		// The border div sits behind everything at z-index -100. With fillRect it is shifted 1 px
		// up and left and grows 2 px each way so the 1 px border surrounds the section.
		if (fillColor && section.getTemplate() instanceof JetRptSectionObject)
		{
			// Indent depth goes up and straight back down, so the border div leaves it where it
			// was.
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

		// Position and size are taken in the same units as the subreport output so children line
		// up.
		int l = getBottomAttachPosY(getX(section, page_index));
		int i1 = getBottomAttachPosY(getY(section, page_index));
		int k1 = getBottomAttachPosY(formatP(section, page_index));
		int height1 = getBottomAttachPosY(formatS(section, page_index));
		String s2 = "";
		String extraStyles = style(section);
		  
		if (!notEmpty(s2))
			s2 = getBottomAttachIndex(section);
	 
		indent(stringbuffer, blColumnName++);
  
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
			// Same stacking as in subreports: earlier children get higher z-index values.
			exists = vector.size() - i;
			DEFAULT_SHADOW_WIDTH(nomalobj, printwriter, 0);
		}
		
		StringBuffer stringbuffer1 = new StringBuffer(128);
		indent(stringbuffer1, --blColumnName);
		stringbuffer1.append("</div>");
		
		printwriter.print(stringbuffer1.toString());
	}
}
