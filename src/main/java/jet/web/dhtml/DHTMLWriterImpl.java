/*
 * Builds the markup for a browser-based report viewer. It produces XML trees for the client tree
 * widget (business-logic cube trees, tables of contents, a component's data-field tree) and
 * HTML/JavaScript fragments (page header, connection form and frame, report area). An instance
 * comes from getInstance, which caches URLs, paths and flags from DHTMLConfig for one session and
 * report set; every icon in the output is prefixed with the cached imagePath. Tree builders walk
 * BLNode or TOCNode hierarchies recursively and append to a buffer. Lookups through service.ds
 * that throw JRScheduleException mostly fall back to a default value instead of failing the whole
 * output.
 */
package jet.web.dhtml;

import chart.ChartDefinition;

import com.jinfonet.util.JDLog;

import guitools.toolkit.Unit;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.JDException;
import jet.datastream.Communicator;
import jet.datastream.DSTOC;
import jet.datastream.TOCNode;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptObject;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectInfo.CrosstableInfo;
import jet.rptservice.api.exception.JRScheduleException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.businesslogic.impl.Measure;

import util.Node;

public class DHTMLWriterImpl implements DHTMLWriter
{
	/**
	 * Source of the configuration, of the data services reached through its ds field, of report
	 * sheets and of the per-session writer used to inline an exported report.
	 */
	private DHTMLService service = null;
	private DHTMLConfig config = null;
	private String cssPath = null;
	private String jsPath = null;
	private String imagePath = null;
	private String jspUrl = null;
	private String servletUrl = null;
	/**
	 * Starts empty and is replaced by getInstance. writeHeader writes it as the href of the skin
	 * stylesheet link.
	 */
	private String skinCssPath = "";
	/**
	 * Chooses the layout. When true, the connection target is a hidden div and the report is
	 * inlined in a div. When false, a form posts into a hidden iframe and the report loads in its
	 * own iframe.
	 */
	private boolean noFrame = false;
	private boolean adhoc = false;
	/**
	 * This field and rptSetId are the session and report set the cached config was read for.
	 * writeHeader, getConnectFrame and getReportBrowser use them, while the tree builders use the
	 * ids passed to each call.
	 */
	private String sessionId = null;
	private String rptSetId = null;

	/**
	 * Builds a writer bound to one session and report set. It reads each path, URL and flag once
	 * from the service's DHTMLConfig, and later config changes are not seen by this instance. The
	 * service must already hold a config, because getDHTMLConfig's result is dereferenced at once.
	 */
	public static DHTMLWriter getInstance( DHTMLService service, String sessionId, String rptSetId)
	{
		DHTMLWriterImpl dhtmlWriterImpl = new DHTMLWriterImpl();

		dhtmlWriterImpl.service = service;
		dhtmlWriterImpl.config = dhtmlWriterImpl.service.getDHTMLConfig();
		dhtmlWriterImpl.sessionId = sessionId;
		dhtmlWriterImpl.rptSetId = rptSetId;

		// Most of these getters take both ids, but the JS path and JSP URL getters take only the
		// session id.
		dhtmlWriterImpl.cssPath = dhtmlWriterImpl.config.getDHTMLCssPath( sessionId, rptSetId);
		dhtmlWriterImpl.jsPath = dhtmlWriterImpl.config.getDHTMLJsPath( sessionId );
		dhtmlWriterImpl.imagePath = dhtmlWriterImpl.config.getDHTMLSkinImagePath( sessionId, rptSetId);
		dhtmlWriterImpl.jspUrl = dhtmlWriterImpl.config.getDHTMLJspUrl( sessionId );
		dhtmlWriterImpl.servletUrl = dhtmlWriterImpl.config.getDHTMLServletUrl( sessionId, rptSetId );
		dhtmlWriterImpl.skinCssPath = dhtmlWriterImpl.config.getDHTMLSkinCssPath( sessionId, rptSetId);
		dhtmlWriterImpl.noFrame = dhtmlWriterImpl.config.isNoFrame( sessionId, rptSetId);
		dhtmlWriterImpl.adhoc = dhtmlWriterImpl.config.isAdhoc( sessionId, rptSetId);
		return dhtmlWriterImpl;
	}

	/**
	 * Tells whether the vector holds an element equal to rcName, comparing only elements that are
	 * Strings. A null vector or null name gives false, so a failed used-RC lookup (usedRCName
	 * null) makes every business logic count as unused.
	 */
	private boolean containsString( Vector usedName, String rcName )
	{
		if( usedName == null || rcName == null )
			return false;

		for( int i = 0; i != usedName.size(); i ++ )
		{
			Object obj = usedName.get( i );

			if( obj instanceof String && rcName.equals( (String)obj ))
				return true;
		}

		return false;
	}

	/**
	 * Looks up localized text for a message id through the message factory WebActLogic returns for
	 * the given ids and this writer's service.
	 */
	private String message( String sessionId, String rptSetId,
							   String msgId)
	{
		return WebActLogic.getMsgFactory( sessionId, rptSetId,
										 service ).getMessage(
				msgId );
	}

	/**
	 * Writes the cube tree as UTF-8 XML. With a blName, only that business logic's nodes are
	 * written under the jTree root, with no folder and no per-logic wrapper node. With blName
	 * null, two folders are written: "CurrentCubes" holds the logics the report uses, expanded,
	 * and "MoreCubes" holds every other known logic, collapsed. notDrop, when given, lists the
	 * qualified names that may appear. Other non-category nodes are left out.
	 */
	public byte[] writeBusinessCubeTree( String sessionId,
										   String rptSetId, String rptName,
										   String blName,
										   boolean bShowDetail, String[] notDrop)
	{
		// the rcName associate to all business name where this RC is depend upon
		Hashtable allBLNames = null;
		// data source using the BLName
		Vector usedRCName = null;

		Vector curBlNames = new Vector();
		boolean bMultiRc = false;

		// Multi mode gathers the logic names of every resource catalog. Each Hashtable value is a
		// Vector of names, and addAll keeps duplicates, so a name under two catalogs is listed
		// twice.
		if( blName == null )
		{
			bMultiRc = true;
			allBLNames = service.ds.getAllBLNames( sessionId );

			Enumeration en = allBLNames.keys();
			while( en.hasMoreElements())
			{
				curBlNames.addAll( (Vector)allBLNames.get( (String)en.nextElement()));
			}

			// In multi mode the report name is cleared, so both the used-RC lookup and each logic
			// lookup run without a report.
			rptName = null;
		}
		else
		{
			bMultiRc = false;
			curBlNames.add( blName );
		}

		// A lookup failure is treated like "none used". The CurrentCubes folder then gets blank
		// icons, and every logic goes under MoreCubes.
		try
		{
			usedRCName = service.ds.getReportUsedRCName(
					sessionId, rptSetId, rptName);
		}
		catch( JRScheduleException e )
		{
			usedRCName = null;
		}

		String contractImg = null;
		String expandImg = null;
		ByteArrayOutputStream os = new ByteArrayOutputStream( 1024 );
		// The writer encodes to UTF-8 to match the XML declaration. It buffers, so close() must
		// run before toByteArray() or the tail of the tree would be missing.
		PrintWriter ps = new PrintWriter( new OutputStreamWriter( os, Charset.forName( "UTF-8" )));
		ps.println( "<?xml version='1.0' encoding='UTF-8' ?>\r\n");
		ps.print("<jTree treeStyle='1' expandLevel='1' resourcePath='"
					 + imagePath
					 + "'>\r\n" );

		String currentCubesTitle = message( this.sessionId, sessionId,
												"31012009" );

		String moreCubesTitle = message( this.sessionId, sessionId,
											 "31012008" );

		if( blName == null )
		{
			// The folder shows expand/contract icons only when it has children. For example, an
			// empty used list gives blank.gif for both states.
			contractImg = (usedRCName != null && usedRCName.size() > 0) ? "expand.gif" : "blank.gif";
			expandImg = (usedRCName != null && usedRCName.size() > 0) ? "contract.gif" : "blank.gif";
			ps.println( "<jTreeNode rcfolder='true' contractImg='" + imagePath + contractImg + "'" + " expandImg='"
						 + imagePath + expandImg + "'" + " value="
						 + "\"" + "CurrentCubes" + "\" text=\"" + currentCubesTitle
						 + "\" tip=\""
						 + message( this.sessionId, sessionId, "31012752" )
						 + "\">" );
		}

		// Items under CurrentCubes are written with bExpand 1, so their wrapper nodes start
		// expanded.
		for( int i = 0; blName == null && usedRCName != null && i < usedRCName.size(); i ++ )
		{
			writeBLNodes( ps, sessionId, rptSetId, rptName, (String)usedRCName.get( i ),
						  bShowDetail, 1, notDrop, bMultiRc );
		}

		if( blName == null )
			ps.println( "</jTreeNode>" );

		if( blName == null )
		{
			contractImg = (curBlNames != null && curBlNames.size() > 0) ? "expand.gif" : "blank.gif";
			expandImg = (curBlNames != null && curBlNames.size() > 0) ? "contract.gif" : "blank.gif";
			ps.println( "<jTreeNode rcfolder='true' contractImg='" + imagePath + contractImg + "'" + " expandImg='"
						 + imagePath + expandImg + "'" + " value="
						 + "\"" + "MoreCubes" + "\" text=\"" + moreCubesTitle
						 + "\" tip=\""
						 + message( this.sessionId, sessionId, "31012753" )
						 + "\">" );
		}

		// In multi mode this skips every logic already listed under CurrentCubes. In single mode
		// the blName check lets the one requested logic through even if the report uses it.
		for( int i = 0; i < curBlNames.size(); i ++ )
		{
			String curBlm = (String)curBlNames.get( i );

			if( !containsString( usedRCName, curBlm ) || blName != null)
			{
				writeBLNodes( ps, sessionId, rptSetId, rptName, curBlm,
							  bShowDetail, 0, notDrop, bMultiRc );
			}
		}

		if( blName == null )
			ps.println( "</jTreeNode>" );

		ps.println( "</jTree>" );
		ps.close();
		return os.toByteArray();
	}

	/**
	 * Writes one business logic's child nodes into ps. When the logic cannot be found, or its
	 * lookup throws, nothing is written. In multi mode the children are wrapped in a node whose
	 * value is the escaped logic name and whose text is its display name. bExpand 1 marks that
	 * wrapper expanded, and any other value marks it collapsed.
	 */
	private void writeBLNodes( PrintWriter ps, String sessionId, String rptSetId,
							   String rptName, String blName, boolean bShowDetail,
							   int bExpand, String[] notDrop, boolean bMultiRc )
	{
		JBusinessLogic bl = null;

		try
		{
			bl = service.ds.getBusinessLogicFromName( sessionId, rptSetId, blName,
												 rptName );
		}
		catch( JRScheduleException e )
		{
			bl = null;
		}

		if( bl == null )
			return;

		String businessLogicName = DHTMLUtil.toHtmlString( bl.getName());
		String businessLogicDisplayName = bl.getDisplayName();
		// An empty display name falls back to the already-escaped internal name, so the text
		// attribute is never blank unless the name is.
		businessLogicDisplayName = businessLogicDisplayName.equals( "" ) ? businessLogicName : DHTMLUtil.toHtmlString( businessLogicDisplayName );
		String businessLogicComment = DHTMLUtil.toHtmlString( bl.getComment());
		boolean expand;

		if( bExpand == 0 )
			expand = false;
		else if( bExpand == 1 )
			expand = true;
		else
			expand = false;

		if( bMultiRc )
		{
			ps.println( "<jTreeNode expand=\"" + expand + "\"" + " contractImg='"
						 + imagePath + "bussdata.gif' value=\""
						 + DHTMLUtil.escape(blName) + "\" text=\""
						 + businessLogicDisplayName + "\" tip=\""
						 + businessLogicComment + "\">" );
		}


		BLNode[] bls = bl.getBLChildren();

		// Each top-level child is rendered into its own buffer and printed before the next one is
		// started, so the buffer holds one subtree at a time.
		for( int i = 0; i < bls.length; i ++ )
		{
			StringBuffer buf = new StringBuffer();
			appendBLNode( sessionId, rptSetId, rptName, blName, bls[ i ],
						  bl.getBLQualifyName(), buf, bShowDetail, notDrop );
			ps.print( buf.toString());
			buf = null;
		}

		if( bMultiRc )
			ps.println( "</jTreeNode>" );
	}

	/**
	 * Appends one node and, recursively, its children to buf. Categories get no icon and type 'u'.
	 * Dimensions and measures get their own icons and children. Detail nodes appear only when
	 * bShowDetail is set and have no children. Any other node type returns before writing
	 * anything, which also drops its subtree. The tip joins the node's prompt and its comment with
	 * CRLF. For example, prompt "Region" and comment "Sales area" give "Region\r\nSales area".
	 */
	private void appendBLNode( String sessionId, String rptSetId, String rptName,
							   String blName, BLNode bln, String blQualifyName,
							   StringBuffer buf, boolean bShowDetail, String[] notDrop )
	{
		String img = imagePath;
		String type = "";
		String dsName = "";
		String comment = "";
		BLNode[] bls = null;

		if( bln instanceof Category )
		{
			img = "";
			dsName = ((Category)bln).getDisplayName();
			bls = ((Category)bln).getBLChildren();

		}
		else if( bln instanceof Dimension )
		{
			img += "dimension.gif";
			dsName = ((Dimension)bln).getDisplayName();
			bls = ((Dimension)bln).getBLChildren();
			comment = ((Dimension)bln).getPrompt();
		}
		else if( bln instanceof Measure )
		{
			img += "measure.gif";
			dsName = ((Measure)bln).getDisplayName();
			bls = ((Measure)bln).getBLChildren();
			comment = ((Measure)bln).getPrompt();
		}
		else if( bShowDetail && bln instanceof DetailInfo )
		{
			img += "detail.gif";
			dsName = ((DetailInfo)bln).getDisplayName();
			comment = ((DetailInfo)bln).getPrompt();
		}
		else
		{
			// Nodes of other types, and details when bShowDetail is false, end here, and so do
			// their descendants.
			return;
		}

		// The comment is added only when non-empty. The CRLF separator is used only when a prompt
		// came first, so a lone comment carries no leading line break.
		if( !bln.getComment().equals( "" ))
		{
			if( !comment.equals( "" ))
				comment += "\r\n";

			comment += bln.getComment();
		}

		String bussName = DHTMLUtil.toHtmlString( bln.getBLQualifyName());
		String dsplName = DHTMLUtil.toHtmlString( dsName );
		String tips = DHTMLUtil.toHtmlString( comment );
		// The data-type letter starts as 'u'. Categories keep it, and so does any node whose SQL
		// type lookup throws, after the error is logged.
		char type1 = 'u';

		if( !(bln instanceof Category))
		{
			try
			{
				// DataTools turns the SQL type reported by the data service into a single-letter
				// code, which is written in the dType element.
				type1 = DataTools.getDataType( service.ds.getDataSqlType( sessionId, rptSetId,
																		blName, bln, rptName ));
			}
			catch( JRScheduleException e )
			{
				if( JDLog.isError( 2 ))
					JDLog.error( 2, e );
			}
		}

		boolean hideNotAllowedNode = true;
		// a node is not allowed when a drop list is given and it is not in that list
		boolean bNotAllowed = notDrop != null && bln instanceof Category == false ?
								DHTMLUtil.indexOf( notDrop, bln.getBLQualifyName()) == -1 : false;

		// A non-category node whose qualified name is missing from a given notDrop list is skipped
		// along with its subtree. Categories are always written, even if every child is filtered
		// out, and a null notDrop lets everything through.
		if( (hideNotAllowedNode && bNotAllowed) == false )
		{
			// Name, display name and tip were passed through toHtmlString above, so they can sit
			// inside the double-quoted attributes.
			buf.append( "<jTreeNode contractImg='" + img + "'" + " value=\""
							 + bussName + "\" text=\"" + dsplName
							 + "\" tip=\"" + tips + "\">\r\n" );
			buf.append( "<dType>" + type1 + "</dType>" );

			// Children are appended inside this node before it is closed, so the XML nesting
			// follows the business-logic hierarchy.
			if( bls != null )
			{
				for( int i = 0; i < bls.length; i ++ )
				{
					appendBLNode( sessionId, rptSetId, rptName, blName, bls[ i ], blQualifyName,
								  buf, bShowDetail, notDrop );
				}
			}

			buf.append( "</jTreeNode>\r\n" );
		}
	}

	/**
	 * Returns one level of the table of contents for lazy loading. A null tocVal delegates to the
	 * full-tree builder. Otherwise the node whose value, page and raw X/Y match at the given level
	 * is written alone, with no jTree root. These are the values writeTocNode puts in its
	 * builddso.jsp src link. When the report has no TOC, or no node matches, the result holds only
	 * the XML declaration.
	 */
	public byte[] buildTOC( String sessionId, String rptSetId, String rptName,
							  String tocVal, String tocPage, String tocX,
							  String tocY, int level )
	{
		if( tocVal == null )
			return buildTOC( sessionId, rptSetId, rptName );

		ByteArrayOutputStream os = new ByteArrayOutputStream( 4096 );
		PrintWriter ps = new PrintWriter( new OutputStreamWriter( os, Charset.forName( "UTF-8" )));
		Communicator ds_ = service.ds.getCommunicator( rptSetId, rptName );
		DSTOC dstoc = ds_.getDSTOC();
		ps.println( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" );
		TOCNode toc = dstoc == null ? null : dstoc.getTOCNode();
		TOCNode prNode = null;

		if( toc != null )
		{
			// tocPage, tocX and tocY must be decimal integers. A null or non-numeric value makes
			// parseInt throw NumberFormatException to the caller.
			int page = Integer.parseInt( tocPage );
			int x = Integer.parseInt( tocX );
			int y = Integer.parseInt( tocY );
			prNode = findTocNode( toc, tocVal, page, x, y, 0, level );

			if( prNode != null )
			{
				// hasBase is false for the found node, so its own children are always written
				// inline. Only grandchildren lists longer than five become src links.
				ps.println( writeTocNode( sessionId, rptSetId, rptName, prNode,
										  service.getDHTMLConfig().isFeatureEnabled( sessionId, rptSetId, "feature_showgroupbyname" ),
										  false, level ));
			}
		}

		ps.close();
		return os.toByteArray();
	}

	/**
	 * Writes the whole table of contents under a jTree root. Background and font settings stored
	 * on the TOC become treeCSS and nodeCSS attributes. A report without a TOC still gets an empty
	 * jTree element.
	 */
	private byte[] buildTOC( String sessionId, String rptSetId, String rptName )
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream( 4096 );
		PrintWriter ps = new PrintWriter( new OutputStreamWriter( os, Charset.forName( "UTF-8" )));
		Communicator ds_ = service.ds.getCommunicator( rptSetId, rptName );
		String color, font;
		color = font = null;
		DSTOC dstoc = ds_.getDSTOC();

		// Style helpers run only when a TOC object exists. Otherwise both stay null, and their
		// attributes are left out of the root tag.
		if( dstoc != null )
		{
			color = backgroundStyle( dstoc );
			font = fontStyle( dstoc );
		}

		ps.println( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" );
		ps.println("<jTree enableDrag='false' treeStyle='1' expandLevel='1' resourcePath='"
					 + imagePath + "'"
				   + (color == null ? "" : " treeCSS='" + color + "'")
				   + (font == null ? "" : " nodeCSS='" + font + "'")
				   + ">" );

		TOCNode toc = dstoc == null ? null : dstoc.getTOCNode();

		if( toc != null )
		{
			ps.println( writeTocNode( sessionId, rptSetId, rptName, toc,
									  service.getDHTMLConfig().isFeatureEnabled( sessionId, rptSetId, "feature_showgroupbyname" ),
									  false, 0 ));
		}

		ps.println( "</jTree>" );
		ps.close();
		return os.toByteArray();
	}

	/**
	 * Renders one TOC node as XML. A node without children is a leaf holding its page and pixel
	 * position. A node with more than five children that sits below the starting node (hasBase
	 * true) becomes a stub whose src URL fetches its children later. Any other node lists its
	 * children inline. p, x and y are written after the children, so the node's own position
	 * follows its child elements.
	 */
	private String writeTocNode( String sessionId, String rptSetId,
								   String rptName, TOCNode toc,
								   boolean showGroupName, boolean hasBase,
								   int level )
	{
		StringBuffer buf = new StringBuffer();
		int len = toc.getNodeCount();
		String title0 = toc.getNodeDisplayValue();
		String title = toc.getValue();
		String name = toc.getName();
		String title1 = null;

		// With group names shown, the label is "name: value". For example, name "Region" and
		// display value "East" give "Region: East". When the name equals the display value, only
		// "Region: " is kept.
		if( showGroupName )
		{
			if( name != null && name.length() > 0 )
			{
				title1 = name + ": ";

				if( !name.equals( title0 ))
					title1 += title0;
			}
			else
			{
				title1 = title0;
			}
		}
		else
		{
			title1 = title0 != null && title0.length() > 0 ? title0 : "";
		}

		// An empty display value falls back to appending the raw value. A node whose icon ends in
		// sum.gif shows its value in parentheses after the label.
		if( title0 == null || title0.length() == 0 )
		{
			title1 += title;
		}
		else
		{
			if( toc.getImg().endsWith( "sum.gif" ))
				title1 += "(" + toc.getValue() + ")";
		}

		title1 = DHTMLUtil.toHtmlString( title1 );
		int p = toc.getPage();
		// TOC coordinates are converted from report units to pixels for the client. The lazy-load
		// URL below carries the raw unit values, because findTocNode compares against those.
		int x = Unit.convertUnitToPixel( toc.getX());
		int y = Unit.convertUnitToPixel( toc.getY());
		String img = tocImagePath( toc );

		if( len <= 0 )
		{
			buf.append( "<jTreeNode contractImg='" + img + "'" + " value=\""
							 + title1 + "\" text=\"" + title1 + "\">" );
			// page and pixel position of the node
			buf.append( "<p>" + p + "</p><x>" + x + "</x><y>" + y + "</y>" );
			buf.append( "</jTreeNode>" );
		}
		else if( len > 5 && hasBase )
		{
			// children are loaded on demand through src to reduce the bytes sent
			StringBuffer src = new StringBuffer( 128 );
			// The src URL carries session, report set, encoded report name, node value, page, raw
			// X/Y and level, which are the arguments buildTOC needs to find this node again. The
			// trailing random number makes each URL distinct so a cached response is not reused.
			src.append( jspUrl ).append( "builddso.jsp?type=10" ).append( "&amp;" ).append( "sessionid" ).append( "=" ).append( sessionId )
				.append( "&amp;" ).append( "rptsetid" ).append( "=" ).append( rptSetId ).append( "&amp;" )
				.append		( "rptname" ).append( "=" ).append( URLEncoder.encode( rptName )).append( "&amp;NV=" )
				.append( URLEncoder.encode( toc.getValue())).append( "&amp;P=" )
				.append( p ).append( "&amp;X=" ).append( toc.getX()).append( "&amp;Y=" )
				.append( toc.getY()).append( "&amp;level=" ).append( level ).append( "&amp;time=" )
				.append( Math.random());
			buf.append( "<jTreeNode src='" + src.toString() +
							 "' contractImg='" + img + "' value=\""
							 + title1 + "\" text=\"" + title1 + "\">" );
			buf.append( "<p>" + p + "</p><x>" + x + "</x><y>" + y + "</y>" );
			buf.append( "</jTreeNode>" );
		}
		else
		{
			// len is greater than zero here, so child[0] exists.
			Node[] child = toc.getNodes();

			buf.append( "<jTreeNode contractImg='" + img + "'" + " value=\""
							 + title1 + "\" text=\"" + title1 + "\">" );

			// When group names are not in the labels, and the first child has a name, an extra
			// node labeled with that name wraps all the children. It takes the first child's icon
			// and the parent's position.
			boolean groupchild = !showGroupName;

			if( groupchild )
			{
				String value = ( (TOCNode)(Object)child[ 0 ]).getName();
				groupchild = value != null && value.length() > 0;

				if( groupchild )
				{
					value = DHTMLUtil.toHtmlString( value );
					buf.append( "<jTreeNode contractImg='"
									 + tocImagePath( (TOCNode)(Object)child[ 0 ])
									 +
									 "' value=\"" + value + "\" text=\""
									 + value + "\">" );
				}
			}

			// level is raised once per child and passed on, so each child's src link and lookup
			// carry the running value rather than a fixed depth.
			for( int i = 0; i < len; i ++ )
			{
				TOCNode tmp = (TOCNode)(Object)child[ i ];
				level ++;
				buf.append( writeTocNode( sessionId, rptSetId, rptName, tmp, showGroupName, true, level ));
			}

			if( groupchild )
			{
				buf.append( "<p>" + p + "</p><x>" + x + "</x><y>" + y + "</y>" );
				buf.append( "</jTreeNode>\n" );
			}

			buf.append( "<p>" + p + "</p><x>" + x + "</x><y>" + y + "</y>" );
			buf.append( "</jTreeNode>\n" );
		}

		return buf.toString();
	}

	//find user selected node in the dstoc;
	private TOCNode findTocNode( TOCNode node, String name, int p, int x, int y, int level, int tolevel )
	{
		// Searches depth-first, in child order, for the first descendant whose value, page and raw
		// X/Y all match and where level + 1 equals tolevel. Returns null when nothing matches.
		Node[] child = node.getNodes();

		for( int i = 0; i < child.length; i ++ )
		{
			TOCNode tmp = (TOCNode)(Object)child[ i ];

			if( tmp.getValue().equals( name ) && tmp.getPage() == p && tmp.getX() == x && tmp.getY() == y && level + 1 == tolevel )
				return tmp;

			// level is raised before each sibling's subtree is searched, so siblings further right
			// are searched with higher levels.
			level ++;
			TOCNode tmp0 = findTocNode( tmp, name, p, x, y, level, tolevel );

			if( tmp0 != null )
				return tmp0;
		}

		return null;
	}

	/**
	 * Chooses a node's icon URL. An explicit image name on the node wins and becomes "toc/toc_"
	 * plus the name in lower case. Otherwise each object-type code in the switch picks a fixed toc
	 * icon, and two codes share the group icon.
	 */
	private String tocImagePath( TOCNode toc )
	{
		String img = imagePath;
		String path = null;

		if( toc.getImg() != null && toc.getImg().length() > 0 )
		{
			path = img + "toc/toc_" + toc.getImg().toLowerCase();
		}
		else
		{
			switch( toc.getObjType())
			{
				case 262177:
					path = img + ("toc/toc_reportbody.gif");
					break;

				case 512:
					path = img + ("toc/toc_section.gif");
					break;

				case 262181:
					path = img + ("toc/toc_textbox.gif");
					break;

				case 262178:
					path = img + ("toc/toc_paragraph.gif");
					break;

				case 128:
					path = img + ("toc/toc_image.gif");
					break;

				case 34:
					path = img + ("toc/toc_crosstable.gif");
					break;

				case 257:
					path = img + ("toc/toc_textfiled.gif");
					break;

				case 258:
					path = img + ("toc/toc_dbfield.gif");
					break;

				case 262179:
					path = img + ("toc/toc_table.gif");
					break;

				case 46:
					path = img + ("toc/toc_tabular.gif");
					break;

				case 47:
					path = img + ("toc/toc_tabularcell.gif");
					break;

				case 44:
				case 16777216:
					path = img + ("toc/toc_group.gif");
					break;

				case 45:
					path = img + ("toc/toc_sectionobject.gif");
					break;

				// Unlisted type codes fall back to the generic folder icon, which sits directly
				// under imagePath rather than in toc/.
				default:
					path = img + "folder.gif";
			}
		}

		return path;
	}

	/**
	 * Turns the TOC's Background property into a CSS declaration such as
	 * "background-color:#ff0000;". Returns null when the property does not hold a java.awt.Color,
	 * and the tree root then gets no treeCSS attribute.
	 */
	private String backgroundStyle( DSTOC dstoc )
	{
		String back = null;

		if( dstoc.getPropertyByName( "Background" ).getObject() instanceof java.awt.Color )
			back = encode((java.awt.Color)dstoc.getPropertyByName( "Background" ).getObject());

		if( back != null )
			return "background-color:#" + back + ";";

		return null;
	}

	/**
	 * Builds CSS text for TOC node labels from the TOC's font properties. StrikeOut, Underline,
	 * Italic and Bold must hold Booleans, FontFace a String and FontSize an Integer, or the casts
	 * throw. The Foreground color is added only when it is a java.awt.Color.
	 */
	private String fontStyle( DSTOC dstoc )
	{
		String fonts = null;
		boolean strikeout = ((Boolean)dstoc.getPropertyByName( "StrikeOut" ).getObject()).booleanValue();
		boolean underline = ((Boolean)dstoc.getPropertyByName( "Underline" ).getObject()).booleanValue();
		boolean italic = ((Boolean)dstoc.getPropertyByName( "Italic" ).getObject()).booleanValue();
		boolean bold = ((Boolean)dstoc.getPropertyByName( "Bold" ).getObject()).booleanValue();
		if( dstoc.getPropertyByName( "Foreground" ).getObject() instanceof java.awt.Color )
			fonts = encode((java.awt.Color)dstoc.getPropertyByName( "Foreground" ).getObject());
		String fontFace = (String)dstoc.getPropertyByName( "FontFace" ).getObject();
		// The stored font size is in report units and becomes a pixel count through the same
		// conversion used for TOC coordinates.
		int fontSize = (Unit.convertUnitToPixel( ((Integer)dstoc.getPropertyByName( "FontSize" ).getObject()).intValue()));

		StringBuffer fontBuf = new StringBuffer();
		// Strike-out and underline share one text-decoration declaration. For example, both set
		// gives "text-decoration: line-through underline; ".
		fontBuf.append( italic ? "font-italic italic; " : "" );
		if( strikeout || underline )
			fontBuf.append( "text-decoration:" ).append( strikeout ? " line-through" : "" )
				.append( underline ? " underline" : "" ).append( "; " );
		fontBuf.append( bold ? "font-weight: bold; " : "" );
		fontBuf.append( "font-size:" ).append( fontSize ).append( "px; " );
		// A face named "Default" adds no font-family declaration, so the client's own font
		// applies.
		if( !fontFace.equals( "Default" ) )
			fontBuf.append( "font-family: " ).append( fontFace ).append( "; " );
		if( fonts != null )
			fontBuf.append( "font-color:#" ).append( fonts ).append( "; " );
		// Each declaration ends with "; ", and trim() drops only the final trailing space.
		return fontBuf.toString().trim();
	}

	/**
	 * Finds the component by its result key in the report sheet, takes its template and passes the
	 * key on as the component id for the subreport lookup.
	 */
	public String writeDSTreeofComponent( String sessionId, String rptSetId,
											String rptName, String componentId )
	{
		JetRptObject component = (JetRptObject)service.getDHTMLRptSheet( sessionId, rptSetId, rptName ).getResultByKey(
				componentId ).getTemplate();
		return writeDSTreeofComponent( component, sessionId, rptSetId, rptName,
									   componentId );
	}

	/**
	 * Finds the component by instance name through DHTMLAssembler. A null component id is passed
	 * on for the subreport lookup.
	 */
	public String writeDSTreeofComponentByInstanceName( String sessionId,
			String rptSetId, String rptName, String componentId )
	{
		DHTMLRptSheet rptSheet = service.getDHTMLRptSheet( sessionId, rptSetId,
				rptName );
		JetRptObject component = DHTMLAssembler.getComponent( service.ds, rptSheet,
				componentId, null );
		return writeDSTreeofComponent( component, sessionId, rptSetId, rptName,
									   null );
	}

	/**
	 * Writes an XML tree listing the dimensions and measures behind a crosstab or chart. The root
	 * node is named after the component's instance name. Dimensions are listed before measures.
	 * Returns an empty string when the component has no crosstab or chart at its level.
	 */
	private String writeDSTreeofComponent( JetRptObject component,
		   String sessionId, String rptSetId, String rptName, String componentId)
	{
		String[] SqlTemplateNames = new String[ 2 ];
		SqlTemplateNames[ 0 ] = "Crosstab";
		SqlTemplateNames[ 1 ] = "Chart";

		// The component may sit inside a crosstab or chart. These template names tell the toolkit
		// which enclosing component types to resolve to.
		JetRptObject component0 = RptToolkit.getCrosstabLevelComponentBySubObject(
				component, SqlTemplateNames );

		if( component0 == null )
			return "";

		Vector dimensionName = new Vector();
		Vector measureName = new Vector();

		// For a crosstab, row and column header fields become dimensions and summary fields become
		// measures. Fields without a business-logic column name are skipped.
		if( component0 instanceof JetRptCTCrossTab )
		{
			CrosstableInfo crossTableInfo = CrosstableInfo.getCrosstableInfo(
					(JetRptCTCrossTab)component0 );
			Vector fromCT = crossTableInfo.getRowFldInfos();
			Vector toCT = crossTableInfo.getColumnFldInfos();
			Vector sumCT = crossTableInfo.getSummaryFldInfos();
			for( int i = 0; i < fromCT.size(); i ++ )
			{
				CTHdFldInfo ctInfo = crossTableInfo.getRowFldInfo( i );

				if( ctInfo.blColumnName != null )
					dimensionName.add( ctInfo.blColumnName );
			}
			for( int i = 0; i < toCT.size(); i ++ )
			{
				CTHdFldInfo ctInfo = crossTableInfo.getColumnFldInfo( i );
				if( ctInfo.blColumnName != null )
					dimensionName.add( ctInfo.blColumnName );
			}
			for( int i = 0; i < sumCT.size(); i ++ )
			{
				CTSumFldInfo ctInfo = crossTableInfo.getSummaryFldInfo( i );
				if( ctInfo.blColumnName != null )
					measureName.add( ctInfo.blColumnName );
			}
		}
		else if( component0 instanceof JetRptChartPlatform )
		{
			// For a chart, category and series are the dimensions, and the indexed field names are
			// the measures.
			ChartDefinition definition = ((JetRptChartPlatform)component0).getDefinition();
			dimensionName.add( definition.getCategory() );
			dimensionName.add( definition.getSeries() );
			String[] ss = definition.getIndexedFieldNames();
			for( int i = 0; i < ss.length; i ++ )
				measureName.add( ss[ i ] );
		}
		// This builder writes no CRLF after the declaration and uses single-quoted attributes,
		// unlike the TOC and cube builders.
		StringBuffer xml = new StringBuffer();
		String treeName = component0.getInstName();
		xml.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" );
		xml.append( "<jTree enableDrag='false' expandLevel='0' resourcePath='" ).append(
				imagePath ).append( "'>" );
		xml.append( "<jTreeNode  contractImg='" ).append( imagePath ).append(
				"query.gif'" ).append( " expandImg='" ).append( imagePath ).append(
						"query.gif'" ).
				append( " value='" ).append( treeName ).append( "' text='" ).append( treeName ).append(
						"'>" );
		String name, dispName;
		name = dispName = null;
		for( int i = 0; i < dimensionName.size(); i ++ )
		{
			name = (String)dimensionName.get( i );
			// A chart may have no category or series. Those null entries are skipped here instead
			// of producing empty nodes.
			if( name == null )
				continue;
			try
			{
				String fullname = name;
				// The display name comes from the referenced data element, which is looked up for
				// this component's instance inside the subreport resolved from the component id.
				DataElementInfo dei = (DataElementInfo)service.ds.getRefDataElement( rptSetId, rptName,
						component0.getInstName(), fullname, service.getSubReportKey( sessionId,
						 rptSetId, rptName, componentId ));
				dispName = dei.getDisplayName();
			}
			catch( JRScheduleException e )
			{
				// When the lookup fails, the text after the last dot is used. For example,
				// "Sales.Region" gives "Region", and a name with no dot is used whole, because
				// lastIndexOf returns -1 and the substring starts at 0.
				dispName = name.substring( name.lastIndexOf( "." ) + 1 );
			}
			// Both value and label are escaped because they end up inside single-quoted
			// attributes.
			name = DHTMLUtil.toHtmlString( name );
			dispName = DHTMLUtil.toHtmlString( dispName );
			xml.append( "\r\n<jTreeNode " ).append( " contractImg='" ).append( imagePath ).append(
							 "dimension.gif" ).append( "' expandImg='" ).append( imagePath ).append(
					"dimension.gif" ).append( "'" ).
					append( " value='" ).append( name ).append( "' text='" ).append(
					dispName ).append( "'" ).append( " />" );
		}
		for( int i = 0; i < measureName.size(); i ++ )
		{
			name = (String)measureName.get( i );
			try
			{
				String fullname = name;
				DataElementInfo dei = (DataElementInfo)service.ds.getRefDataElement( rptSetId, rptName,
						component0.getInstName(), fullname,
						service.getSubReportKey( sessionId, rptSetId, rptName,
												 componentId ));
				dispName = dei.getDisplayName();
			}
			catch( JRScheduleException e )
			{
				// Same fallback as for dimensions: the part after the last dot becomes the label.
				dispName = name.substring( name.lastIndexOf( "." ) + 1 );
			}
			name = DHTMLUtil.toHtmlString( name );
			dispName = DHTMLUtil.toHtmlString( dispName );
			xml.append( "\r\n<jTreeNode " ).append( " contractImg='" ).append( imagePath ).
					append( "measure.gif" ).append( "'" ).append(
					" expandImg='" ).append( imagePath ).append( "measure.gif" ).append( "'" ).
					append( " value='" ).append( name ).append( "' text='" ).append( dispName ).append(
							"' />" );
		}

		// Closes the component root node and then the tree, in that order, to keep the nesting
		// valid.
		xml.append( "</jTreeNode>\r\n" );
		xml.append( "</jTree>\r\n" );
		return xml.toString();
	}

	private static String jsString( String s )
	{
		if( s == null )
			return null;

		StringBuffer sb = new StringBuffer( s.length());

		for( int i = 0; i < s.length(); i ++ )
		{
			char c = s.charAt( i );

			if( c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>'
				|| c == '&' || c == '\u2028' || c == '\u2029' )
			{
				String hex = Integer.toHexString( c );
				sb.append( "\\u" ).append( "0000".substring( hex.length())).append( hex );
			}
			else
			{
				sb.append( c );
			}
		}

		return sb.toString();
	}

	/**
	 * URL-encodes with the platform default charset form of URLEncoder. Null passes through as
	 * null.
	 */
	private static String urlParam( String s )
	{
		return s == null ? null : URLEncoder.encode( s );
	}

	/**
	 * Converts a color to six lowercase hex digits. getRGB packs alpha into the top byte, and
	 * substring(2) drops it. For example, opaque red 0xFFFF0000 gives "ffff0000" and then
	 * "ff0000". A null color gives null.
	 */
	String encode( java.awt.Color c )
	{
		String color = null;

		if( c != null )
		{
			color = Integer.toHexString( c.getRGB() ).substring( 2 );
		}

		return color;
	}

	/**
	 * Writes the page head fragment. The first part is a script that defines DHTMLConstant (paths,
	 * the servlet URL with session, report set and report name, ids and the "jro_" prefix),
	 * DHTMLComponentVisible (panel flags and sizes) and globals for frame mode, lock, ad hoc mode
	 * and timers. Then come CSS links, the skin CSS link and script tags. Any exception is logged
	 * and null is returned.
	 */
	public String writeHeader( String rptName, boolean needFrame,
								String[] jsFiles, String[] cssFiles,
								String comID )
	{
		try
		{
			StringBufferStream response = new StringBufferStream();
			boolean locked = config.isLocked( sessionId, rptSetId, rptName );
			int lockScrTimeOut = config.getLockScreenTimeOut( sessionId, rptSetId );
			int autoRefreshInterval = config.getAutoRefreshInterval( sessionId, rptSetId );
			// needFrame is kept only in no-frame mode. In framed mode the script wrapper is always
			// written with false.
			if( needFrame && !noFrame )
				needFrame = false;
			int leftPanelWidth = config.getLeftPanelWidth( sessionId, rptSetId );
			int tocPanelHeight = config.getTocPanelHeight( sessionId, rptSetId );
			boolean userInfoBar = config.isComponentVisible( sessionId, rptSetId, "component_UserInfoBar " );
			boolean mainMenu = config.isComponentVisible( sessionId, rptSetId, "component_MainMenu" );
			boolean tocTree = config.isComponentVisible( sessionId, rptSetId, "component_TOCTree" );
			boolean dsoTree = config.isComponentVisible( sessionId, rptSetId, "component_DSOTree" );
			boolean toolBar = config.isComponentVisible( sessionId, rptSetId, "component_ToolBar" );
			boolean rptSetBar = config.isComponentVisible( sessionId, rptSetId, "component_RptSetBar" );
			boolean linkPanel = config.isComponentVisible( sessionId, rptSetId, "component_LinkPanel" );
			//initiate private jro property and javascript;
			response.write( "\r\n" );
			response.print( DHTMLUtil.scriptBegin( needFrame ));
			// The script literal is built by alternating raw writes with printed values. Session
			// and report set ids are inserted unescaped, and the report name goes through
			// jsString.
			response.write( "\r\nvar DHTMLConstant =\r\n{\r\n\tDHTMLJSPPATH : \"" );
			response.print( jspUrl );
			response.write( "\",\r\n\tDHTMLIMGPATH : \"" );
			response.print( imagePath );
			response.write( "\",\r\n\tDHTMLCSSPATH : \"" );
			response.print( cssPath );
			response.write( "\",\r\n\tDHTMLJSPATH : \"" );
			response.print( jsPath );
			response.write( "\",\r\n\tDHTMLURL:\"" );
			response.print( servletUrl );
			response.write( "?" );
			response.print( "sessionid" );
			response.write( "=" );
			response.print( sessionId );
			response.write( "&" );
			response.print( "rptsetid" );
			response.write( "=" );
			response.print( rptSetId );
			response.write( "&" );
			response.print( "rptname" );
			response.write( "=" );
			// The report name is URL-encoded first and then JavaScript-escaped, so the URL stays
			// valid both as a query value and inside the quoted literal.
			response.print( jsString( urlParam( rptName )));
			response.write( "\",\r\n\tSESSION_ID:\"" );
			response.print( sessionId );
			response.write( "\",\r\n\tRPTSET_ID:\"" );
			response.print( rptSetId );
			response.write( "\",\r\n\tRPT_NAME:\"" );
			response.print( jsString( rptName ));
			response.write( "\",\r\n\tDHTML_PREFIX:\"" );
			response.print( "jro_" );
			response.write( "\"\r\n}\r\nvar DHTMLComponentVisible = \r\n{\r\n\tUserInfoBar : " );
			response.print( userInfoBar );
			response.write( ",\r\n\tMainMenu : " );
			response.print( mainMenu );
			response.write( ",\r\n\tTOCTree : " );
			response.print( tocTree );
			response.write( ",\r\n\tDSOTree : " );
			response.print( dsoTree );
			response.write( ",\r\n\tToolBar : " );
			response.print( toolBar );
			response.write( ",\r\n\tRptSetBar : " );
			response.print( rptSetBar );
			response.write( ",\r\n\tLinkPanel : " );
			response.print( linkPanel );
			response.write( ",\r\n\tleftPanelWidth : " );
			response.print( leftPanelWidth );
			response.write( ",\r\n\ttocPanelHeight : " );
			response.print( tocPanelHeight );
			response.write( "\r\n}\r\nvar isNoFrame = " );
			response.print( noFrame );
			response.write( ";\r\nvar isScreenLocked = " );
			response.print( locked );
			response.write( ";\r\nvar isAdhoc = " );
			response.print( adhoc );
			response.write( ";\r\nvar lockScrTimeOut = " );
			response.print( lockScrTimeOut );
			response.write( ";\r\nvar autoRefreshInterval = " );
			response.print( autoRefreshInterval );
			response.write( ";\r\nvar timmer_refresh = null;\r\nvar timmer_lockScr = null;\r\n" );
			response.print( DHTMLUtil.scriptEnd( needFrame ));
			response.write( "\r\n" );

			// Each CSS and JS file name is appended directly to its base path, so the configured
			// paths need their trailing separator.
			for( int i = 0; cssFiles != null && i < cssFiles.length; i ++ )
			{
				response.write( "\r\n" );
				response.write( "<link href=\"" );
				response.print(cssPath + cssFiles[i]);
				response.write( "\" rel=\"stylesheet\" type=\"text/css\">\r\n" );
			}

			// The skin stylesheet comes after the page's own stylesheets, so its rules win ties of
			// equal specificity. Its id, jro_SkinCss, lets scripts find the link element.
			response.write( "\r\n" );
			response.write( "<link href=\"" );
			response.print( skinCssPath );
			response.write( "\" id=\"" );
			response.print( "jro_" );
			response.write( "SkinCss\" rel=\"stylesheet\" type=\"text/css\">\r\n" );

			for( int i = 0; jsFiles != null && i < jsFiles.length; i ++ )
			{
				response.write( "\r\n" );
				response.write( "<script language=\"javascript\" src=\"" );
				response.print(jsPath + jsFiles[i]);
				response.write( "\">" );
				response.write( "</script>\r\n" );
			}

			return response.toString();
		}
		catch( Exception e )
		{
			// Failures are logged only when level-3 error logging is on. The caller must handle
			// the null return.
			if( JDLog.isError( 3 ))
				JDLog.error( 3, e );
		}
		return null;
	}

	/**
	 * Writes the channel the client uses to reach the server, plus a hidden "please wait" overlay.
	 * In no-frame mode the channel is an off-screen div. Otherwise it is a POST form whose target
	 * is a hidden iframe and whose hidden inputs carry the session id, report set id and report
	 * name. Returns null after logging if writing fails.
	 */
	public String getConnectFrame( String rptName )
	{
		try
		{
			StringBufferStream response = new StringBufferStream();

			// The div and the iframe share the name and id jro_connect, so client scripts can
			// address the target the same way in both modes.
			if( noFrame )
			{
				response.write( "\r\n" );
				response.write( "<div name=\"" );
				response.print( "jro_" );
				response.write( "connect\" id=\"" );
				response.print( "jro_" );
				response.write( "connect\" style=\"position:absolute; overflow:hidden; top:-100px; left:-100px; width:1px; height:1px;\">" );
				response.write( "</div>\r\n" );
			}
			else
			{
//Connect frame
				response.write( "\r\n" );
				// The form's target names the iframe written just after it, so posting the form
				// loads the response into that hidden frame instead of the page.
				response.write( "<form action=\"" );
				response.print( servletUrl );
				response.write( "\" method=\"POST\" target=\"" );
				response.print( "jro_" );
				response.write( "connect\" name=\"" );
				response.print( "jro_" );
				response.write( "actionform\" id=\"" );
				response.print( "jro_" );
				response.write( "actionform\">\r\n\t" );
				response.write( "<INPUT TYPE=\"hidden\" name=\"" );
				response.print( "sessionid" );
				response.write( "\" id=\"" );
				response.print( "jro_sessionid" );
				response.write( "\" value=\"" );
				response.print( sessionId );
				response.write( "\">\r\n\t" );
				response.write( "<INPUT TYPE=\"hidden\" name=\"" );
				response.print( "rptsetid" );
				response.write( "\" id=\"" );
				response.print( "jro_rptsetid" );
				response.write( "\" value=\"" );
				response.print( rptSetId );
				response.write( "\">\r\n\t" );
				response.write( "<INPUT TYPE=\"hidden\" name=\"" );
				response.print( "rptname" );
				response.write( "\" id=\"" );
				response.print( "jro_rptname" );
				response.write( "\" value=\"" );
				// The report name is HTML-escaped for the attribute. When it is null, StringBuffer
				// appends the text "null" as the value.
				response.print( rptName == null ? null : DHTMLUtil.toHtmlString( rptName ));
				response.write( "\">\r\n" );
				response.write( "</form>\r\n" );
				response.write( "<iframe name=\"" );
				response.print( "jro_" );
				response.write( "connect\" id=\"" );
				response.print( "jro_" );
				response.write( "connect\" src=\"about:blank\" style=\"position:absolute; top:-100px; left:-600px; width:0px; height:0px;\" >\r\n" );
				response.write( "</iframe>\r\n" );
			}

			response.write( "\r\n" );
			response.write( "<div name=\"" );
			response.print( "jro_" );
			response.write( "waitingdiv\" id=\"" );
			response.print( "jro_" );
			// The overlay starts with display:none and sits at z-index 5000 over a 1000px square.
			// Its mouse handlers return false, so clicks are swallowed while scripts show it.
			response.write( "waitingdiv\" onmousedown=\"return false;\" onmouseup=\"return false;\" align=\"center\" style=\"position:absolute;top:0px;left:0px;width:1000px; height:1000px;display:none;z-index:5000;\">" );
			response.write( "<table valign=\"middle\" align=\"center\" width=\"100%\" height=\"100%\">" );
			response.write( "<tbody align=\"center\">\r\n" );
			response.write( "<tr>\r\n\t" );
			response.write( "<td>" );
			response.write( "<div style=\"width:300px;height:150px;background-color:#FFFFFF;border:1px solid blue;\">" );
			response.write( "<table width=\"100%\" height=\"100%\" >\r\n\t" );
			response.write( "<tr>\r\n\t" );
			response.write( "<td width=\"100px\" align=\"center\">" );
			response.write( "<img src=\"" );
			response.print( imagePath );
			response.write( "waiting.gif\" width=\"40\" height=\"40\" border=\"0\" alt=\"waiting\">" );
			response.write( "</td>\r\n\t" );
			response.write( "<td>Processing report..." );
			response.write( "<br>    Please wait." );
			response.write( "</td>\r\n" );
			response.write( "</tr>" );
			response.write( "</tbody>\r\n" );
			response.write( "</table>" );
			response.write( "</div>" );
			response.write( "</td>\r\n" );
			response.write( "</tr>\r\n" );
			response.write( "</table>" );
			response.write( "</div>\r\n" );
			return response.toString();
		}
		catch( Exception e )
		{
			if( JDLog.isError( 3 ))
				JDLog.error( 3, e );
		}
		return null;
	}

	/**
	 * Builds inline CSS for the report area. The string always starts with top, left, width and
	 * height. Further declarations are appended for a positive top or left, non-blank width,
	 * height, background or position, and for visible false. The result is written straight into a
	 * style attribute.
	 */
	private String positionStyle( int left, int top, String width, String height,
									boolean visible, String backColor, String position )
	{
		String style = "top:" + top + ";left:" + left + ";width:" + width + ";height:" + height + ";";
		style = top > 0 ? style + "top:" + top + ";" : style;
		style = left > 0 ? style + "left:" + left + ";" : style;
		style = width == null || width.trim().equals( "" ) ? style : style
				+ "width:" + width + ";";
		style = height == null || height.trim().equals( "" ) ? style : style + "height:" + height + ";";
		style = (!visible) ? style + "display:none;" : style;
		style = backColor == null || backColor.trim().equals( "" ) ? style : style
				+ "background:" + backColor + ";";
		style = position == null || position.trim().equals( "" ) ? style : style + "position:" + position + ";";
		return style;
	}

	/**
	 * Writes the report area. In no-frame mode it is a scrolling div that holds off-screen helper
	 * elements for drag, resize and selection outlines, preloaded drag icons and then the exported
	 * report HTML itself. Otherwise it is an iframe that loads rpt_frame.jsp for the report.
	 * Returns null after logging if writing fails.
	 */
	public String getReportBrowser( String rptName, int left, int top,
									  String width, String height,
									  boolean visible, String backColor,
									  String position )
	{
		try
		{
			StringBufferStream response = new StringBufferStream();
			String style = positionStyle( left, top, width, height, visible, backColor,
										  position );
			// The same style string is used in both branches, so the div and the iframe get the
			// same placement.
			if( noFrame )
			{
				response.write( "\r\n" );
				response.write( "<div style=\"" );
				response.print( style );
				response.write( "overflow:auto;border:2px inset #CCCCCC;display:" );
				response.write( "\" id=\"" );
				response.print( "jro_" );
				response.write( "div_report\" onContextmenu=\"" );
				// A right-click opens the shortcut menu only when the PopupMenu feature is
				// enabled. In every case the handler returns false, which suppresses the browser's
				// own menu.
				if( config.isFeatureEnabled( sessionId, rptSetId, "feature_PopupMenu" ))
				{
					response.write( "showShortcutMenu(event," );
					response.print( 11 );
					response.write( ");" );
				}
				response.write( "return false;\">\r\n" );
				response.write( "<div style=\"position:absolute;\">" );
				// The helper elements sit at negative coordinates until client scripts move them.
				// Their ids and CO attributes are how those scripts find them.
				response.write( "<!-- dragger begin don't modify!!!!!!!!!!!!!!! -->\r\n\r\n" );
				response.write(
						"<DIV id=divHotRectH1\r\nstyle=\"height:1px; Z-INDEX: 100; LEFT: -500px; VISIBILITY: visible;background-color:#0000FF; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"height:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divHotRectH2\r\nstyle=\"height:1px; Z-INDEX: 100; LEFT: -500px; VISIBILITY: visible;background-color:#0000FF; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"height:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divHotRectV1\r\nstyle=\"width:1px; Z-INDEX: 100; LEFT: -500px; VISIBILITY: visible;background-color:#0000FF; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"width:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divHotRectV2\r\nstyle=\"width:1px; Z-INDEX: 100; LEFT: -500px; VISIBILITY: visible;background-color:#0000FF; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"width:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n\r\n" );
				response.write(
						"<DIV id=dragBarV CO=\"[41]\"\r\nstyle=\"border: 1px solid #0000ff; Z-INDEX:150 ; LEFT: -600px; VISIBILITY: visible; POSITION: absolute; TOP: 0px; width: 1px; height: 1px;\">\r\n  " );
				response.write(
						"<table width=\"100%\"  height=\"100%\" bgcolor=\"#FFFFFF\" border=\"0\" cellspacing=\"2\" cellpadding=\"0\">\r\n    " );
				response.write( "<tr>\r\n      " );
				response.write( "<td bgcolor=\"#0000FF\" >" );
				response.write( "<img width=\"1\" height=\"1\">" );
				response.write( "</IMG>" );
				response.write( "</td>\r\n    " );
//table end
				response.write( "</tr>\r\n  " );
				response.write( "</table>\r\n" );
//DIV dragBarV
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=dragBarH CO=\"[42]\"\r\nstyle=\"border: 1px solid #0000ff; Z-INDEX:150 ; LEFT: -600px; VISIBILITY: visible; POSITION: absolute; TOP: 0px; width: 1px; height: 1px;\">\r\n  " );
				response.write(
						"<table width=\"100%\"  height=\"100%\" bgcolor=\"#FFFFFF\" border=\"0\" cellspacing=\"2\" cellpadding=\"0\">\r\n    " );
				response.write( "<tr>\r\n      " );
				response.write( "<td bgcolor=\"#0000FF\" >" );
				response.write( "<img width=\"1\" height=\"1\">" );
				response.write( "</IMG>" );
				response.write( "</td>\r\n    " );
//table end
				response.write( "</tr>\r\n  " );
				response.write( "</table>\r\n" );
//DIV dragBarH
				response.write( "</DIV>\r\n\r\n" );
				response.write(
						"<DIV id=divComRectH1\r\nstyle=\"z-INDEX:99; height:1px; LEFT: -500px; VISIBILITY: visible;background-color:#00FF00; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"height:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divComRectH2\r\nstyle=\"z-INDEX:99; height:1px; LEFT: -500px; VISIBILITY: visible;background-color:#00FF00; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"height:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divComRectV1\r\nstyle=\"z-INDEX:99; width:1px; LEFT: -500px; VISIBILITY: visible;background-color:#00FF00; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"width:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divComRectV2\r\nstyle=\"z-INDEX:99; width:1px; LEFT: -500px; VISIBILITY: visible;background-color:#00FF00; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"width:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n\r\n" );
				response.write(
						"<DIV id=divComSeRectH1\r\nstyle=\"z-INDEX:99; height:2px; LEFT: -500px; VISIBILITY: visible;background-color:#000000; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"height:2px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divComSeRectH2\r\nstyle=\"z-INDEX:99; height:2px; LEFT: -500px; VISIBILITY: visible;background-color:#000000; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"height:2px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divComSeRectV1\r\nstyle=\"z-INDEX:99; width:2px; LEFT: -500px; VISIBILITY: visible;background-color:#000000; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"width:2px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divComSeRectV2\r\nstyle=\"z-INDEX:99; width:2px; LEFT: -500px; VISIBILITY: visible;background-color:#000000; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"width:2px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n\r\n" );
				response.write(
						"<DIV id=divFieldRectH1\r\nstyle=\"z-INDEX:100; height:1px; LEFT: -500px; VISIBILITY: visible;background-color:#00FF00; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"height:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divFieldRectH2\r\nstyle=\"z-INDEX:100; height:1px; LEFT: -500px; VISIBILITY: visible;background-color:#00FF00; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"height:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divFieldRectV1\r\nstyle=\"z-INDEX:100; width:1px; LEFT: -500px; VISIBILITY: visible;background-color:#00FF00; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"width:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divFieldRectV2\r\nstyle=\"z-INDEX:100; width:1px; LEFT: -500px; VISIBILITY: visible;background-color:#00FF00; POSITION: absolute; TOP: -500px\">" );
				response.write( "<IMG style=\"width:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n\r\n" );
				response.write(
						"<DIV id=divComRSZHotH CO=\"[20]\" style=\"position:absolute; z-INDEX:99; left:-600px; top:-600px; background-color:#000000; width:10px; height:6px;\">" );
				response.write( "<img width=\"1\" height=\"1\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divComRSZHotV CO=\"[21]\" style=\"position:absolute; z-INDEX:99; left:-600px; top:-600px; background-color:#000000; width:6px; height:10px;\">" );
				response.write( "<img width=\"1\" height=\"1\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divComRSZHotB CO=\"[22]\" style=\"position:absolute; z-INDEX:99; left:-600px; top:-600px; background-color:#000000; width:8px; height:8px;\">" );
				response.write( "<img width=\"1\" height=\"1\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n\r\n" );
				response.write(
						"<DIV id=divFieldRSZHotH CO=\"[30]\" style=\"position:absolute; z-INDEX:99; left:-600px; top:-600px; background-color:#00FF00; width:6px; height:6px;\">" );
				response.write( "<img width=\"1\" height=\"1\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divFieldRSZHotV CO=\"[31]\" style=\"position:absolute; z-INDEX:99; left:-600px; top:-600px; background-color:#00FF00; width:6px; height:6px;\">" );
				response.write( "<img width=\"1\" height=\"1\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n\r\n" );
				response.write(
						"<DIV id=divArea CO=\"[40]\" style=\"position:absolute; z-INDEX:98; left:-600px; top:-600px; background-color:#000000; width:0px; height:0px;\">" );
				response.write( "</DIV>\r\n\r\n" );
				response.write(
						"<DIV id=divResizeCell\r\nstyle=\"border:1px dashed #000000;background-color:#CCCCCC; Z-INDEX:50 ; LEFT: -600px; VISIBILITY: visible; POSITION: absolute; TOP: -500px; width: 1px; height: 1px;\">" );
				response.write( "<IMG style=\"width:1px;height:1px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV style=\"width:25px; height:25px; position:absolute; Z-INDEX:102; LEFT:-600px; TOP:-600px;\" id=mover>" );
				response.write( "<IMG src=\"" );
				response.print( imagePath );
				response.write( "drag_move.gif\" style=\"width:13p;height:13px;\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n\r\n" );
				response.write(
						"<DIV id=divGroup CO=\"[50]\"\r\nstyle=\"Z-INDEX:50 ; LEFT: -600px; VISIBILITY: visible; POSITION: absolute; TOP: -500px;\">" );
				response.write( "<IMG style=\"cursor:move;\" src=\"" );
				response.print( imagePath );
				response.write( "drag_parent.gif\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n" );
				response.write(
						"<DIV id=divTableColumn CO=\"[51]\"\r\nstyle=\"Z-INDEX:50 ; LEFT: -600px; VISIBILITY: visible; POSITION: absolute; TOP: -500px;\">" );
				response.write( "<IMG style=\"cursor:move;\" src=\"" );
				response.print( imagePath );
				response.write( "drag_parent.gif\">" );
				response.write( "</IMG>" );
				response.write( "</DIV>\r\n\r\n" );
				response.write(
						"<DIV style=\"width:0px; height:0px; position:absolute; Z-INDEX:102; LEFT:-600px; TOP:-600px; backgroundColor:#FF0000\" id=cursor>" );
				response.write( "</DIV>\r\n\r\n" );

				// These images are placed off-screen so the browser fetches the drag icons before
				// a drag first needs them.
				response.write( "<!-- init src to catch before using-->\r\n" );
				response.write( "<IMG src=\"" );
				response.print( imagePath );
				response.write( "drag_group.gif\" style=\"position:absolute; left:-20px; top:-20px;\"/>\r\n" );
				response.write( "<IMG src=\"" );
				response.print( imagePath );
				response.write( "drag_dimension.gif\" style=\"position:absolute; left:-20px; top:-20px;\"/>\r\n" );
				response.write( "<IMG src=\"" );
				response.print( imagePath );
				response.write( "drag_measure.gif\" style=\"position:absolute; left:-20px; top:-20px;\"/>\r\n" );
				response.write( "<IMG src=\"" );
				response.print( imagePath );
				response.write( "drag_dbfield.gif\" style=\"position:absolute; left:-20px; top:-20px;\"/>\r\n" );
				response.write( "<!-- init src to catch before using-->\r\n\r\n" );
				response.write( "<!-- dragger end don't modify!!!!!!!!!!!!!!! -->\r\n" );
				try
				{
					// The report body comes from the session's writer, which is not necessarily
					// this instance, and is decoded with the platform default charset.
					response.print( new String( service.getDHTMLWriter( sessionId, rptSetId ).exportReport( sessionId, rptSetId, rptName )));
				}
				catch( Exception e )
				{
					// If export fails, the stack trace is captured into a local buffer and goes
					// nowhere else. The page is still returned, with an empty report area.
					ByteArrayOutputStream ba = new ByteArrayOutputStream();
					e.printStackTrace( new PrintStream( ba ));
				}
				response.write( "\r\n\r\n\r\n" );
				response.write( "\r\n" );
				response.write( "</div>\r\n" );
			}
			else
			{
				response.write( "\r\n" );
				response.write( "<iframe id=\"" );
				response.print( "jro_" );
				response.write( "rptframe\" name=\"" );
				response.print( "jro_" );
				response.write( "rptframe\" src=\"" );
				response.print( jspUrl );
				response.write( "/rpt_frame.jsp?" );
				response.print( "sessionid" );
				response.write( "=" );
				response.print( sessionId );
				response.write( "&" );
				response.print( "rptsetid" );
				response.write( "=" );
				response.print( rptSetId );
				response.write( "&" );
				response.print( "rptname" );
				response.write( "=" );
				response.print( urlParam( rptName ));
				response.write( "\" frameborder=\"0\" scrolling=\"no\" style=\"" );
				response.print( style );
				// Once the frame loads, the parent's changeRptCss is scheduled after 10 ms instead
				// of being called at once.
				response.write( "\" onload=\"window.setTimeout('window.changeRptCss()', 10);\">" );
				response.write( "</iframe>\r\n" );
			}
			return response.toString();
		}
		catch( Exception e )
		{
			if( JDLog.isError( 3 ))
				JDLog.error( 3, e );
		}
		return null;
	}

	/**
	 * A small append-only buffer with stream-like names. write and print both append, and println
	 * adds CRLF. It is an inner class, so each instance belongs to one writer.
	 */
	class StringBufferStream
	{
		private StringBuffer buffer = null;

		public StringBufferStream()
		{
			buffer = new StringBuffer();
		}

		/**
		 * Returns the underlying buffer, so calls could be chained, though callers here ignore the
		 * result.
		 */
		public StringBuffer write( String str )
		{
			return buffer.append( str );
		}

		public StringBuffer print( boolean b )
		{
			return buffer.append( b );
		}

		public StringBuffer print( int i )
		{
			return buffer.append( i );
		}

		public StringBuffer print( String str )
		{
			return buffer.append( str );
		}

		/**
		 * Appends CRLF line ends, matching the rest of the generated markup.
		 */
		public StringBuffer println( String str )
		{
			return buffer.append( str + "\r\n" );
		}

		public String toString()
		{
			return buffer.toString();
		}
	}

	/**
	 * Exports the report as bytes through the report sheet, using the report's communicator. Any
	 * exception is logged and turns into an empty array, as does a null result, so callers never
	 * receive null.
	 */
	public byte[] exportReport( String sessionId, String rptSetId,
								String rptName ) throws JDException
	{
		byte[] data = null;
		try
		{
			Communicator	ds_ = service.ds.getCommunicator( rptSetId, rptName );
			DHTMLRptSheet rptSheet = service.getDHTMLRptSheet( sessionId, rptSetId, rptName );
			data = rptSheet.exportReport( ds_ );
		}
		catch( Exception e )
		{
			if( JDLog.isError( 3 ))
				JDLog.error( 3, e );
			return new byte[ 0 ];
		}

		// A null from the sheet is normalized to an empty array, the same value returned on
		// failure.
		return data == null ? new byte[ 0 ] : data;
	}

	/**
	 * Create css for a report.
	 */
	public byte[] publishCss( String sessionId, String rptSetId,
							  String rptName ) throws JDException
	{
		// Writes the report sheet's CSS. The sheet lookup runs before the try block, so exceptions
		// it throws reach the caller instead of being logged.
		DHTMLRptSheet rptSheet = service.getDHTMLRptSheet( sessionId, rptSetId, rptName );
		byte[] data = null;
		try
		{
			ByteArrayOutputStream os = new ByteArrayOutputStream( 1024 );
			// Unlike the tree builders, this writer sets no charset, so the CSS is encoded with
			// the platform default.
			PrintWriter ps = new PrintWriter( os );

			// A missing sheet writes nothing, and the method then returns an empty array.
			if( rptSheet != null )
				rptSheet.publishCss( ps );

			// Closing flushes the PrintWriter's buffer into the byte stream. Without it,
			// toByteArray could miss the CSS.
			ps.close();
			data = os.toByteArray();
		}
		catch( Exception e )
		{
			if( JDLog.isError( 3 ))
				JDLog.error( 3, e );

			return new byte[ 0 ];
		}

		// As in exportReport, a failure and an empty result both come back as an empty array,
		// never null.
		return data == null ? new byte[ 0 ] : data;
	}
}
