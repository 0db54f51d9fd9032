/*
 * Builds the HTML for a collapsible tree from an ordered list of JSTreeNode objects whose names
 * are paths split by slash or backslash, with the first name as the top of the tree. getTree first
 * sorts each node by scanning the names after it: directory or file, last among siblings, and the
 * root flag. It then walks the names in order and writes a table row for each node. Each
 * directory's row is followed by a hidden SPAN that wraps its children, and SPANs are closed when
 * the next name leaves a directory. Colors, image names and menu ids gathered along the way feed
 * the style block and script written after the rows. All markup goes into one shared buffer, and
 * every list the class reads is filled by appending.
 */
package jet.server.util;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.util.APIUtil;

/**
Make a java script tree
*/
public class JSTreeMaker
{
	public final static String DELIMITERS = "/";
	/**
	 * Node names in input order, or in sortList order once sorted; getDir, writeBehandImage and
	 * expandTree take element 0 as the top directory.
	 */
	Vector nodeNames = new Vector();
	/**
	 * Lookup from name to node, filled by getDirList; a method that reads attributes fails with a
	 * NullPointerException for a name that is not here.
	 */
	Hashtable nodeMap = new Hashtable();
	Vector nodes = new Vector();
	/**
	 * Counters that give each directory menu and each child row a distinct number for its element
	 * ids; each is raised after its row is written.
	 */
	int menuIndex = 0;
	int childIndex = 0;
	/**
	 * Maps a directory name to the id of the SPAN holding its children, so expandTree can write
	 * calls that open it.
	 */
	Hashtable menuIds = new Hashtable();
	/**
	 * Names of nodes found to have a child path after them, in input order; sortList groups files
	 * under these.
	 */
	Vector dirsWithFiles  = new Vector();
	String imagePath = null;
	boolean sorted = false; //default

	// keep track of all unique image names used and store in vector for javascript processing
	Vector imageNames = new Vector();
	/**
	 * Color names indexed by the cNTitle CSS classes: 0 is blue, which change_Color gives the
	 * clicked title; 1 is black, the class for nodes without their own color; further colors are
	 * appended as nodes first use them.
	 */
	Vector colors = new Vector();
	String fontColor = "blue";
	String font = "normal";
	String textDecoration = "none";
	String overFontColor = "blue";
	String overFont = "normal";
	String overTextDecoration = "underline";
	boolean overUppercase = false;

	/**
	 * Receives every piece of generated markup; nothing in the class clears it.
	 */
	StringBuffer output = new StringBuffer();

	/**
	 * JSTreeMaker constructor.
	 *
	 * @param	nodes a vector of the JStreeNode
	 * @param	imagePath  image path
	 */
	public JSTreeMaker(Vector nodes, String imagePath)
	{
		this.nodes = nodes;
		this.imagePath = imagePath;
		this.sorted = false;

		// Seeds the two fixed color classes: writeRoot and writeChild use index 1 as the default,
		// and the script uses index 0 as the highlight.
		colors.insertElementAt("blue", 0);
		colors.insertElementAt("black", 1);
	}

	/**
	 * JSTreeMaker constructor.
	 *
	 * @param nodes a vector of the JStreeNode
	 * @param imagePath image path
	 * @param 	sorted
	 */
	public JSTreeMaker(Vector nodes, String imagePath, boolean sorted)
	{
		this.nodes = nodes;
		this.imagePath = imagePath;
		this.sorted = sorted; //default

		// Same color seeding as the two-argument constructor.
		colors.insertElementAt("blue", 0);
		colors.insertElementAt("black", 1);
	}

   /**
	* Sort all the directories and files. Sorted directories and files are sorted with directories first.
	*
	* @return the sorted list
	*/
	public Vector sortList()
	{
		// Each directory in dirsWithFiles is followed by the non-directory nodes whose getDir
		// equals it, ignoring case; only these nodes reach the result. Example: with directories
		// "r" and "r/a" and files "r/a/x" and "r/b", the result is r, r/b, r/a, r/a/x. Needs
		// getDirList to have run, for nodeMap and dirsWithFiles.
		Vector newNodeNames = new Vector();
		String nodeValue = "";
		String filePath = "";
		String sortedPath = "";

		/* first write dir */
		for (int y = 0; y < dirsWithFiles.size(); y++)
		{
			nodeValue = (String)dirsWithFiles.elementAt(y);
			newNodeNames.addElement(nodeValue);

			for (int x = 0; x < nodeNames.size(); x++)
			{
				filePath = (String)nodeNames.elementAt(x);
				JSTreeNode node = (JSTreeNode)nodeMap.get(filePath);

				if (getDir(filePath).equalsIgnoreCase(nodeValue) && (!node.isDirectory()))
				{
					newNodeNames.addElement(filePath);
				}
			}
		}
		return newNodeNames;
	}

   /**
	* Obtain a String array to hold the value of the JSTreeNode's corresponding attributes.
	*
	* @ param	nodeName name of the JSTreeNode
	* @return	the String array of the attributes
	*/
	public String[] getTreeNodeAttrib(String nodeName)
	{
		// Fixed slot layout read by writeRoot, writeChild and expandTree: 0 link, 1 image, 2 click
		// image, 3 text, 4 click handler, 5 double-click handler, 6 target, 7 color. Callers
		// overwrite some slots with defaults, and this is safe because each call builds a new
		// array.
		String[] nodeAttributeValues = {null, null, null, null, null, null, null, null};
		Object obj = null;

		JSTreeNode node = (JSTreeNode)nodeMap.get(nodeName);
		/* get node attributes */
		nodeAttributeValues[0] = node.getLinkString();
		nodeAttributeValues[1] = node.getImageName();
		nodeAttributeValues[2] = node.getClickImageName();
		nodeAttributeValues[3] = node.getText();
		nodeAttributeValues[4] = node.getOnClickEvent();
		nodeAttributeValues[5] = node.getDoubleClickEvent();
		nodeAttributeValues[6] = node.getTargetName();
		nodeAttributeValues[7] = node.getDisplayColor();

		return nodeAttributeValues;
	}

   /**
	* Find the directory of the files.
	*
	* @param	path a file path
	*
	* @return	the file's directory
	*/
	public String getDir(String path)
	{
		// The first node name maps to "", and that ends the upward walk in expandTree. nodeNames
		// must already be filled, since elementAt(0) throws on an empty Vector.
		String result = path;
		if (result != null)
		{
			if (result.equalsIgnoreCase((String)nodeNames.elementAt(0)))
			{
				result = "";
			}
			else
			{
				// One trailing separator is dropped first, so "r/a/" yields "r" rather than "r/a".
				if (result.endsWith("/") || result.endsWith("\\"))
				{
					result = result.substring(0, result.length() - 1);
				}

				// A separator at index 0 is not cut, so "/x" stays "/x", while "r/a/x" becomes
				// "r/a".
				if (result.lastIndexOf("\\") > 0)
				{
					result = result.substring(0, result.lastIndexOf("\\"));
				}

				if (result.lastIndexOf("/") > 0)
				{
					result = result.substring(0, result.lastIndexOf("/"));
				}
			}
		}

		return result;
	}

   /**
	* Set the other attributes.
	*
	* @param	nodeName name of JSTreeNode
	* @param	names a vector of node name
	*
	* @return	the array with the attribute boolean values
	*/
	public boolean[] otherAttrib(String nodeName, Vector names)
	{
		String tmpPath = "";
		boolean last = true;
		boolean firstDir = true;
		boolean noFile = true;
		boolean noDir = true;
		boolean noRoot = true;
		boolean[] result =
		{
			false, false, false
		};
		int nodeIndex = 0;
		int y;

		// Only the names after this one are scanned, so the result depends on input order. A later
		// name with the same getDir clears last. A later name that starts with this name plus a
		// separator marks a directory. Any later name shorter than this one clears the root flag.
		// Example: with r, r/a, r/a/x, r/b, the node r/a is a directory and not last, and it keeps
		// the root flag because no later name is shorter.
		nodeIndex = nodeNames.indexOf(nodeName);

		if ((nodeIndex < 0) && ((nodeIndex + 1) > nodeNames.size()))
		{
			last = false;
			firstDir = false;
		}

		for (y = nodeIndex + 1; y < nodeNames.size(); y++)
		{
			tmpPath = (String)nodeNames.elementAt(y);

			if (firstDir)
			{
				if (getDir(tmpPath).equalsIgnoreCase(getDir(nodeName)))
				{
					last = false;
					firstDir = false;
				}
			}

			if (noFile)
			{
				// The length check keeps substring in range, and the separator test stops "r/ab"
				// from counting as a child of "r/a".
				if (tmpPath.length() > nodeName.length())
				{
					if (tmpPath.substring(0, nodeName.length()).equals(nodeName))
					{
						if (tmpPath.substring(nodeName.length(), nodeName.length() + 1).equals("\\") || tmpPath.substring(nodeName.length(), nodeName.length() + 1).equals("/"))
						{
							/* there is a file in this directory */
							noFile = false;
							noDir = false;
						}
					}
				}
			}

			if (noRoot)
			{
				if (tmpPath.length() < nodeName.length())
				{
					noRoot = false;
				}
			}

			// Stops once all three flags are settled, because later names cannot change them back.
			if (!noRoot && !noFile && !firstDir)
			{
				break;
			}
		}

		/* set array with some attributes of each node */
		result[0] = noRoot;
		// Slot 0 becomes isRoot. Slot 1 is true when no child path was found, and getDirList
		// negates it for isDirectory. Slot 2 becomes isLast.
		result[1] = noDir;
		result[2] = last;

		return result;
	}

   /**
	* Obtain and set a list of directories.
	*/
	public void getDirList()
	{
		String nodeName = "";
		Object obj = null;
		boolean[] attrib =
		{
			false, false, false
		};

		/* setup the prelim node lists */
		for (int k = 0; k < nodes.size(); k++)
		{
			JSTreeNode node = (JSTreeNode)nodes.elementAt(k);
			nodeName = node.getNodeName();
			nodeNames.addElement(nodeName);
			// keep track of all images

			addImageToVecotr(node);
		}

		// The second pass runs only after nodeNames is complete, since otherAttrib and getDir read
		// the whole list and its first element.
		for (int k = 0; k < nodes.size(); k++)
		{
			JSTreeNode node = (JSTreeNode)nodes.elementAt(k);
			nodeName = node.getNodeName();
			attrib = otherAttrib(nodeName, nodeNames);
			node.setIsRoot(attrib[0]);
			node.setIsDirectory(!attrib[1]);

			// Nodes with children are recorded so that sortList can group files under them.
			if (!attrib[1])
			{
				dirsWithFiles.addElement(nodeName);
			}

			node.setIsLast(attrib[2]);

			// nodeMap is filled only here, so every method that reads node attributes needs
			// getDirList first.
			nodeMap.put(nodeName, node);
		}
	}

   /**
	* This routine records all the unique images used in tree and saves them.  Note: order depends on order they appear in the array
	*
	* @param node
	*/
	public void addImageToVecotr(JSTreeNode node)
	{
		// Keeps first-seen order with no duplicates; getTreeScript numbers its preloads in this
		// order.
		String npImage = node.getImageName();
		String npChangeImage = node.getClickImageName();

		if (imageNames.indexOf(npImage) < 0)
		{
			imageNames.addElement(npImage);
		}

		if (imageNames.indexOf(npChangeImage) < 0)
		{
			imageNames.addElement(npChangeImage);
		}
	}

   /**
	* Write out the images before the item.
	*
	* @param path file path
	* @param lastFile flag for last file
	* @param firstSub flag for first sub-directory
	*
	*/
	public void writeBehandImage(String path, boolean lastFile, boolean firstSub)
	{
		String blank = "B";
		String vertical = "V";
		String nodeList = "";
		String dir = "";
		// The first node name is the level at which the upward walk stops.
		String rootDir = (String)nodeNames.elementAt(0);
		Object obj = null;

		dir = path;

		// Builds one letter per level, from the node itself up to just below the top. The letter
		// is B when that level's node is last among its siblings, so nothing continues below it,
		// and V otherwise. Every level must be in nodeMap.
		while (!(dir.equalsIgnoreCase(rootDir)) && (dir.length() > rootDir.length()))
		{
			JSTreeNode node = (JSTreeNode)nodeMap.get(dir);

			if (node.isLast())
			{
				nodeList = nodeList + blank;
			}
			else
			{
				nodeList = nodeList + vertical;
			}

			dir = getDir(dir);
		}

		// Stands for the top level, ahead of the letters.
		writeBlank();

		// Letters are used from the end, so the topmost level is drawn first, at the left.
		// Example: for "r/a/x" with x last and a not last, nodeList is "BV", which gives a blank,
		// then a bar, then the corner or tee for x.
		while (nodeList.length() > 0)
		{
			// The final letter is the node itself. A child gets a corner (lastFile) or tee
			// connector. writeRoot passes firstSub, so a directory draws nothing here and its plus
			// image takes that place.
			if (nodeList.length() == 1)
			{
				if (!firstSub)
				{
					if (lastFile)
					{
						appendLine(output, "<img src=\"" + imagePath + "menu_corner.gif\" align=\"left\" border=\"0\" vspace=\"0\" hspace=\"0\" width=\"18\" height=\"18\">");
					}
					else
					{
						appendLine(output, "<img src=\"" + imagePath + "menu_tee.gif\" align=\"left\" border=\"0\" vspace=\"0\" hspace=\"0\" width=\"18\" height=\"18\">");
					}
				}
			}
			else
			{
				if (nodeList.substring(nodeList.length() - 1).equalsIgnoreCase(blank))
				{
					writeBlank();
				}
				else
				{
					writeVertical();
				}
			}

			nodeList = nodeList.substring(0, nodeList.length() - 1);
		}
	}

   /**
	* Generate the whole directory structure
	*
	* @return	the output directory structure of the node elements
	*/
	public String getTree()
	{
		// Whole tree with nothing preselected; the empty name makes getTreeScript skip expandTree.
		return getTree("");
	}

   /**
	* Generate a tree with the selected File
	*
	* @param	selectedFileName selected file name
	* @return	the output directory structure
	*/
	public String getTree(String selectedFileName)
	{
		// Meant to run once per instance, because getDirList appends to nodeNames and
		// dirsWithFiles and the output buffer keeps all earlier text.
		String nodeName = "";
		String nextNodeName = "";
		Object obj = null;
		Object obj2 = null;
		int lastDir = 0;

		/* get a list of all nodes */
		getDirList();

		// Sorting must follow getDirList, because sortList reads nodeMap, dirsWithFiles and
		// getDir. Only nodeNames is replaced, so the flags worked out from input order stay as
		// they are.
		if (sorted)
			nodeNames = sortList();

		/* organize the files in the directory correctly */
		for (int k = 0; k < nodeNames.size(); k++)
		{
			nodeName = (String)nodeNames.elementAt(k);
			JSTreeNode node = (JSTreeNode)nodeMap.get(nodeName);

			// Files become child rows. A directory gets writeRoot, which opens the SPAN that the
			// following rows go into.
			if (!node.isDirectory())
			{
				writeTableHead();
				lastDir++;

				// The next name decides whether this file ends its directory. A sibling leaves the
				// directory open. Otherwise the file gets the corner connector and addEndSpan
				// closes menus up to the next name's parent.
				if (k + 1 < nodeNames.size())
				{
					nextNodeName = (String)nodeNames.elementAt(k + 1);
					JSTreeNode nextNode = (JSTreeNode)nodeMap.get(nextNodeName);

					if (getDir(nodeName).equalsIgnoreCase(getDir(nextNodeName)))
					{
						writeChild(nodeName, false);
					}
					else if (!nextNode.isRoot() && nextNode.isDirectory())
					{
						writeChild(nodeName, true);
						addEndSpan(nodeName, getDir(nextNodeName));
					}
					else if (!nextNode.isDirectory() && !getDir(nextNodeName).equalsIgnoreCase(nodeName))
					{
						// Example: after "r/a/x" comes the file "r/b", so addEndSpan("r/a/x", "r")
						// writes one close, ending the menu of r/a.
						writeChild(nodeName, true);
						addEndSpan(nodeName, getDir(nextNodeName));
					}
				}
				else
				{
					// The last name closes every menu below the top directory; the menu opened by
					// the top is closed after the loop.
					writeChild(nodeName, true);
					addEndSpan(nodeName, (String)nodeNames.elementAt(0));
				}
			}
			else
			{
				writeTableHead();
				writeRoot(nodeName, node.isLast());
			}
		}

		// Closes the outermost SPAN still open.
		addEndSpan(null, null);
		// Styles and script come after all rows. By then every color and image name has been
		// collected, and the script's getElementById calls find elements already in the page.
		addStyle();
		getTreeScript(selectedFileName);

		return output.toString();
	}

   /**
	* Write to root
	* @param nodeName
	*/
	public void writeRoot(String nodeName, boolean isLast)
	{
		String[] attributes = getTreeNodeAttrib(nodeName);
		String nodeList = "";
		String blank = "B";
		String plusImage = "";
		String extImage = "";
		Object obj = null;
		Object obj2 = null;
		Object obj3 = null;
		Object obj4 = null;
		Object obj5 = null;
		String idNodeName = deleteSpace(nodeName);

		// Records the menu id before menuIndex is raised at the end, so expandTree can rebuild
		// this row's ids from the number.
		menuIds.put(nodeName, "menuTree" + (Integer.toString(menuIndex)));

		JSTreeNode node = (JSTreeNode)nodeMap.get(nodeName);

		if (!node.isRoot())
		{
			writeBehandImage(nodeName, isLast, true);

			if (node.isLast())
			{
				plusImage = "menu_corner_plus_end.gif";
				extImage = "menu_corner_ext_end.gif";
			}
			else
			{
				plusImage = "menu_corner_plus.gif";
				extImage = "menu_corner_ext.gif";
			}
		}
		else
		{
			/* write the plus or extended */
			plusImage = "menu_plus.gif";
			extImage = "menu_ext.gif";
		}

		// A blank link becomes "#", which also selects the click handler that does not highlight,
		// below.
		if (attributes[0] == null || attributes[0].trim().length() < 1)
			attributes[0] = "#";

		String srcImageName;

		// When the node has its own image, the folder icon gets id srcN; otherwise the menu id
		// fills that argument.
		if (attributes[1] != null && attributes[1].trim().length() > 0)
		{
			srcImageName = "src" + menuIndex;
		}
		else
		{
			srcImageName = "menuTree" + menuIndex;
		}

		// The toggle image has id imgsrcN. It calls expand_shrink_tree with the menu id, the
		// folder icon id, its own id, the closed and open folder icons, and the closed and open
		// toggle images.
		String dhtml = "<img ID=\"imgsrc" + menuIndex + "\" src=\"" + imagePath + plusImage + "\" align=\"left\" border=\"0\" vspace=\"0\" hspace=\"0\" onClick=\"expand_shrink_tree('menuTree" + menuIndex + "' , '" + srcImageName + "' , 'imgsrc" + menuIndex + "' , '" + attributes[1] + "' , '" + attributes[2] + "', '" + imagePath + plusImage + "' , '" + imagePath + extImage + "');return false\">";

		if (attributes[1] != null && attributes[1].trim().length() > 0)
		{
			dhtml = dhtml + "<img ID=\"" + srcImageName + "\" src=\"" + attributes[1] + "\" align=\"left\" border=\"0\" vspace=\"0\" hspace=\"0\" ";
			// Clicking the folder icon forwards to the anchor's click, so both run the same
			// handler.
			dhtml = dhtml + " onclick = document.getElementById('" + idNodeName + "').click();" ;
			dhtml = dhtml + " ondblclick=\"expand_shrink_tree('menuTree" + menuIndex + "' , '" + srcImageName + "' , 'imgsrc" + menuIndex + "' , '" + attributes[1] + "' , '" + attributes[2] + "', '" + imagePath + plusImage + "' , '" + imagePath + extImage + "');\"" ;
			if (attributes[6] != null)
				dhtml = dhtml + "TARGET=\"" + attributes[6] + "\"";
			dhtml = dhtml + ">";
		}

		dhtml = dhtml + "<A HREF=\"" + attributes[0] + "\" ID=\"" + idNodeName + "\"";

		if (attributes[4] == null || attributes[4].trim().length() < 1)
			attributes[4] = "return true;";

		// A "#" link calls change_Color with an empty name, which the generated function ignores.
		// Real links highlight span lcolor_N and then run the custom handler, which defaults to
		// "return true;".
		if (attributes[0].equalsIgnoreCase("#"))
		{
			dhtml = dhtml + " onClick=\"change_Color('');\"";
		}
		else
		{
			dhtml = dhtml + " onClick=\"change_Color('lcolor_" + menuIndex + "');" + attributes[4] + "\"" ;
		}

		// A double-click on the title toggles the menu, then runs any custom double-click text.
		dhtml = dhtml + " ondblclick=\"expand_shrink_tree('menuTree" + menuIndex + "' , '" + srcImageName + "' , 'imgsrc" + menuIndex + "' ,'" + attributes[1] + "' , '" + attributes[2] + "', '" + imagePath + plusImage + "' , '" + imagePath + extImage + "');";

		if (attributes[5] != null && attributes[5].trim() != null)
			dhtml = dhtml + attributes[5] + "\" ";
		else
			dhtml = dhtml + "\" ";

		if (attributes[6] != null && attributes[6].trim() != null)
			dhtml = dhtml + "TARGET=\"" + attributes[6] + "\"";

		dhtml = dhtml + ">";

		appendLine(output, dhtml);

		int colorIndex = -1;

		// A color seen for the first time is appended, so its index becomes its class number.
		// Example: the first node with "red" gets index 2 and class c2Title, and addStyle later
		// writes .c2Title {color: red}.
		if (attributes[7] != null && attributes[7].trim().length() > 0)
		{
			if (colors.indexOf(attributes[7]) < 0)
			{
				colorIndex = colors.size();
				colors.insertElementAt(attributes[7], colorIndex);
			}
			else
			{
				colorIndex = colors.indexOf(attributes[7]);
			}
		}
		else
		{
			colorIndex = 1;
		}

		appendLine(output, "<span ID='lcolor_" + menuIndex + "' class='c" + colorIndex + "Title'>");

		// Text goes through deleteSpace, so spaces outside tags become &nbsp;. With no text,
		// APIUtil.getFileNameWithoutDir supplies the label from the node name.
		if (attributes[3] != null && attributes[3].trim().length() >= 1)
		{
			appendLine(output, deleteSpace(attributes[3]));
		}
		else
		{
			appendLine(output, deleteSpace(APIUtil.getFileNameWithoutDir(nodeName)));
		}

		appendLine(output, "</span>");
		appendLine(output, "</a>");
		appendLine(output, "</td></tr></table>");
		// Left open: later rows are written inside this SPAN until addEndSpan closes it, and the
		// .menu style hides it until expand_shrink_tree shows it.
		appendLine(output, "<SPAN CLASS=\"menu\" ID=\"menuTree" + menuIndex + "\">");

		menuIndex++;
	}

   /**
	* Write the child nodes.
	*
	* @param	nodeName  name of the node
	* @param	lastFile  flag for last file
	*/
	public void writeChild(String nodeName, boolean lastFile)
	{
		boolean clickEvent = false;
		boolean dblClickEvent = false;
		boolean myImage = false;
		boolean setTarget = false;

		String onClick = null;
		String imageTag = null;

		Object obj = null;

		String[] attributes = getTreeNodeAttrib(nodeName);
		String idNodeName = deleteSpace(nodeName);

		// firstSub is false, so the row ends with a tee or, when lastFile is set, a corner
		// connector.
		writeBehandImage(nodeName, lastFile, false);

		// The image tag is left open so that handlers and a target can be added before it is
		// closed.
		if (attributes[1] != null && attributes[1].trim().length() > 0)
		{
			myImage = true;
			imageTag = "<img name=\"src_" + childIndex + "\" src=\"" + attributes[1] + "\" align=\"left\" border=\"0\" vspace=\"0\" hspace=\"0\" ";
		}

		// Highlighting of color_N is wired only when the node has both an image and a click image.
		// Otherwise only the custom click text is used, if there is one.
		if (myImage && (attributes[2] != null && attributes[2].trim().length() > 0))
		{
			onClick = " onclick=\"change_Color('color_" + childIndex + "');";
			clickEvent = true;

			if (attributes[4] != null && attributes[4].trim().length() > 0)
			{
				onClick = onClick + attributes[4];
			}

			onClick = onClick + "\"";
		}
		else if (attributes[4] != null && attributes[4].trim().length() > 0)
		{
			onClick = " onclick=\"" + attributes[4] + "\"";
			clickEvent = true;
		}

		// The image forwards its click to the anchor, found by the same deleteSpace id that the
		// anchor is given below.
		if (clickEvent && myImage)
		{
			imageTag = imageTag + " onclick = document.getElementById('" + idNodeName + "').click();" ;
		}

		if (attributes[5] != null && attributes[5].trim().length() > 0)
		{
			if (onClick != null)
			{
				onClick = onClick + " ondblclick=\"" + attributes[5] + "\" ";
				dblClickEvent = true;
			}
			else
			{
				onClick = " ondblclick=\"" + attributes[5] + "\" ";
				dblClickEvent = true;
			}
		}

		if ((dblClickEvent) && (myImage))
		{
			imageTag = imageTag + " ondblclick = document.getElementById('" + idNodeName + "').dbclick();" ;
		}

		if ((attributes[6] != null) && (attributes[6].trim() != null))
		{
			if (onClick != null)
			{
				onClick = onClick + " TARGET=\"" + attributes[6] + "\"";
				setTarget = true;
			}
			else
			{
				onClick = " TARGET=\"" + attributes[6] + "\"";
				setTarget = true;
			}
		}

		if ((setTarget) && (myImage) && (attributes[6] != null && attributes[6].trim() != null))
		{
			imageTag = imageTag + " TARGET=\"" + attributes[6] + "\"";
		}

		// onClick now holds all the extra attributes of the anchor, plus the '>' that closes its
		// tag.
		onClick = (onClick != null ? onClick : "") + ">";

		if (imageTag != null && imageTag.trim().length() > 0)
		{
			appendLine(output, imageTag + ">");
		}

		/* now write to file */
		if (attributes[0] == null || attributes[0].length() < 1)
			attributes[0] = "#";

		String dhtml = "<a href=\"" + attributes[0] + "\" ID=\"" + idNodeName + "\" " + onClick;
		appendLine(output, dhtml);

		int colorIndex = -1;

		// Same color indexing as writeRoot, shared through the colors list.
		if (attributes[7] != null && attributes[7].trim().length() > 0)
		{
			if (colors.indexOf(attributes[7]) < 0)
			{
				colorIndex = colors.size();
				colors.insertElementAt(attributes[7], colorIndex);
			}
			else
			{
				colorIndex = colors.indexOf(attributes[7]);
			}
		}
		else
		{
			colorIndex = 1;
		}

		appendLine(output, "<span ID='color_" + childIndex + "' class='c" + colorIndex + "Title'>");

		if (attributes[3] != null && attributes[3].trim().length() >= 1)
		{
			appendLine(output, deleteSpace(attributes[3]));
		}
		else
		{
			appendLine(output, deleteSpace(APIUtil.getFileNameWithoutDir(nodeName)));
		}

		appendLine(output, "</span>");
		appendLine(output, "</a>");
		appendLine(output, "</td></tr></table>");

		// Ids color_N and src_N stay distinct because childIndex goes up once per child.
		childIndex++;
	}

	/**
	*  Write out a table head
	*/
	public void writeTableHead()
	{
		// Opens a table, row and cell that writeRoot or writeChild closes with
		// "</td></tr></table>"; getTree calls this before each of them.
		appendLine(output, "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
		appendLine(output, "<tr valign=\"top\"><td>");
	}

	/**
	*  Write out blank
	*/
	public void writeBlank()
	{
		appendLine(output, "<img src=\"" + imagePath + "menu_blank.gif\" align=\"left\" border=\"0\" vspace=\"0\" hspace=\"0\" width=\"18\" height=\"18\">");
	}

	/**
	*  Write out vertical
	*/
	public void writeVertical()
	{
		appendLine(output, "<img src=\"" + imagePath + "menu_bar.gif\" align=\"left\" border=\"0\" vspace=\"0\" hspace=\"0\" width=\"18\" height=\"18\">");
	}

   /**
	* Close the SPAN tags.
	*
	* @param	dir1 path whose open menus are closed
	* @param	dir2 directory at which closing stops
	*/
	public void addEndSpan(String dir1, String dir2)
	{
		// Writes one close per level, moving up from dir1, until dir1's parent equals dir2; dir2
		// is expected to be an ancestor of dir1 as getDir sees it. With both arguments null it
		// writes a single close. Example: for dir1 "r/a/x" and dir2 "r", the parent "r/a" differs,
		// giving one close, then "r" matches and the loop stops.
		if (dir1 != null && dir2 != null)
		{
			while (!getDir(dir1).equalsIgnoreCase(dir2))
			{
				appendLine(output, "</SPAN>");
				dir1 = getDir(dir1);
			}
		}
		else
		{
			appendLine(output, "</SPAN>");
		}
	}

	/**
	* Write HTML styles definition.
	*/
	public void addStyle()
	{
		Object obj = null;
		Object obj2 = null;

		appendLine(output, "<STYLE TYPE=\"TEXT/CSS\">");
		// Menu SPANs start hidden; expand_shrink_tree switches them between block and none.
		appendLine(output, ".menu  {display:none; margin-left:0px; }");

		// One class per collected color, numbered by its index, matching the class names written
		// in each row.
		for (int i = 0; i < colors.size(); i++)
		{
			appendLine(output, ".c" + i + "Title {color: " + (String)colors.elementAt(i) + "}");
		}

		appendLine(output, "</STYLE>");
	}

   /**
	* Include the tree structure information in a script
	*
	* @param	selectedFileName
	*/
	public void getTreeScript(String selectedFileName)
	{
		appendLine(output, "<script language=\"javascript\">");
		appendLine(output, "<!--");
		// Globals that change_Color uses to remember the highlighted element and its former class.
		appendLine(output, "clickName=\"\"");
		appendLine(output, "clickClass=\"\"");
		appendLine(output, "clickUpImage=\"\"");

		/* do the standard images first */
		appendLine(output, "var myImg1 = new Image();");
		appendLine(output, "myImg1.src = '" + imagePath + "menu_bar.gif'");
		appendLine(output, "var myImg2 = new Image();");
		appendLine(output, "myImg2.src = '" + imagePath + "menu_blank.gif'");
		appendLine(output, "var myImg3 = new Image();");
		appendLine(output, "myImg3.src = '" + imagePath + "menu_corner.gif'");
		appendLine(output, "var myImg4 = new Image();");
		appendLine(output, "myImg4.src = '" + imagePath + "menu_tee.gif'");
		appendLine(output, "var myImg5 = new Image();");
		appendLine(output, "myImg5.src = '" + imagePath + "menu_corner_ext.gif'");
		appendLine(output, "var myImg6 = new Image();");
		appendLine(output, "myImg6.src = '" + imagePath + "menu_corner_plus.gif'");
		appendLine(output, "var myImg7 = new Image();");
		appendLine(output, "myImg6.src = '" + imagePath + "menu_corner_plus_end.gif'");
		appendLine(output, "var myImg8 = new Image();");
		appendLine(output, "myImg6.src = '" + imagePath + "menu_corner_ext_end.gif'");
		appendLine(output, "var myImg9 = new Image();");
		appendLine(output, "myImg6.src = '" + imagePath + "menu_plus.gif'");
		appendLine(output, "var myImg10 = new Image();");
		appendLine(output, "myImg6.src = '" + imagePath + "menu_ext.gif'");

		if (imageNames.size() > 0)
		{
			Object obj3 = null;
			String tempImage = "";

			for (int ii = 0; ii < imageNames.size(); ii++)
			{
				tempImage = (String)imageNames.elementAt(ii);

				// Node images follow, numbered from 11 so they come after the ten standard ones.
				appendLine(output, "var myImg" + (ii + 11) + " = new Image();");
				appendLine(output, "myImg" + (ii + 11) + ".src = '" + tempImage + "'");
			}
		}

		// The calls from expandTree run as top-level statements while the script is parsed. They
		// work because JavaScript hoists the function declarations below, and the tree markup
		// comes earlier in the output, so the elements already exist.
		if (selectedFileName != null && selectedFileName.trim().length() != 0)
		{
			appendLine(output, expandTree(selectedFileName));
		}

		/* Highlights title of selected item */
		appendLine(output, "function change_Color(currName) { ");
		appendLine(output, "if (currName != \"\" && currName != null ) {");
		appendLine(output, "\tif (currName != clickName) {");
		appendLine(output, "\t\tif (clickName != null && clickName != \"\" && clickClass != null && clickClass != \"\") {");
		appendLine(output, "\t\t\tdocument.getElementById(clickName).className = clickClass; ");
		appendLine(output, "\t\t}");
		appendLine(output, "\t\tclickName = currName;");
		appendLine(output, "\t\tclickClass = document.getElementById(currName).className");
		appendLine(output, "\t\tdocument.getElementById(currName).className = 'c0Title';");

		appendLine(output, "\t} ");
		appendLine(output, "} ");
		appendLine(output, "}");

		/* Expands/contracts list of selected items */
		appendLine(output, "function expand_shrink_tree(currMenu , currSrc , imgSrc , closeImage , openImage , srcCloseImage , srcOpenImage) { ");
		appendLine(output, "if (document.getElementById) {");
		appendLine(output, "\tthisMenu = document.getElementById(currMenu);");
		appendLine(output, "\tif (thisMenu.style.display == \"block\") {");
		appendLine(output, "\t\tthisMenu.style.display = \"none\";");
		appendLine(output, "\t\tif (closeImage == null || openImage == null || closeImage == \"\" || openImage == \"\") {");
		appendLine(output, "\t\t} else {\tdocument.getElementById(currSrc).src = closeImage;");
		appendLine(output, "\t\t}");
		appendLine(output, "\t\tdocument.getElementById(imgSrc).src = srcCloseImage;");
		appendLine(output, "\t}else {");
		appendLine(output, "\t\tthisMenu.style.display = \"block\";");
		appendLine(output, "\t\tif ( closeImage == null || openImage == null || closeImage == \"\" || openImage == \"\") {");
		appendLine(output, "\t\t} else {\tdocument.getElementById(currSrc).src = openImage;");
		appendLine(output, "\t\t}");
		appendLine(output, "\t\tdocument.getElementById(imgSrc).src = srcOpenImage;");
		appendLine(output, "\t}");
		appendLine(output, "return false;");
		appendLine(output, "} else {");
		appendLine(output, "return true;");
		appendLine(output, "}");
		appendLine(output, "}");
		appendLine(output, "-->");
		appendLine(output, "</SCRIPT>");
	}

   /**
	* Set the color of the font.
	*
	* @param	color color to set the font
	*/
	public void setFontColor(String color)
	{
		// Expects a non-null argument, since trim is called on it.
		if (color.trim() != null)
		{
			this.fontColor = color;
		}
	}

   /**
	* Set the font to be used in the display.
	*
	* @param font	font to be used
	*/
	public void setFont(String font)
	{
		if (font.trim() != null)
		{
			this.font = font;
		}
	}

   /**
	* Set the appearance of the text decoration.
	*
	* @param	decoration string.  Values include none, underline, etc.
	*/
	public void setTextDecoration(String decoration)
	{
		if (decoration.trim() != null)
		{
			this.textDecoration = decoration;
		}
		else
		{
			this.textDecoration = "none";
		}
	}

   /**
	* Set the color of the font.
	*
	* @param	color font color to set
	*/
	public void setOverFontColor(String color)
	{
		if (color.trim() != null)
		{
			this.overFontColor = color;
		}
	}

   /**
	* Set the font
	*
	* @param	font to set
	*/
	public void setOverFont(String font)
	{
		if (font.trim() != null)
		{
			this.overFont = font;
		}
	}

   /**
	* Set the style of text decoration
	*
	* @param	decoration text decoration string.  Values include none, underline, etc.
	*/
	public void setOverTextDecoration(String decoration)
	{
		if (decoration.trim() != null)
		{
			this.overTextDecoration = decoration;
		}
		else
		{
			this.overTextDecoration = "none";
		}
	}

   /**
	* Set uppercase
	*
	* @param	upper a boolean for uppercase
	*/
	public void setOverUppercase(boolean upper)
	{
		if (upper)
			this.overUppercase = true;
		else
			this.overUppercase = false;
	}

	/**
	 * Each piece of markup goes on its own line in the buffer.
	 */
	private static void appendLine(StringBuffer buffer, String s)
	{
		buffer.append(s).append("\n");
	}

   /**
	* Expand the tree
	*
	* @param	nodeName
	*
	* @return nodeTree
	*/
	public String expandTree(String nodeName)
	{
		Object obj = null;
		String[] attributes = null;
		String[] attributes2 = null;
		String nodeTree = "";
		String tmpPath = "";
		String plusImage = "";
		String extImage = "";
		// The upward walk stops once the path is shorter than the first node name; getDir of that
		// name is "", which ends it.
		String rootDir = (String)nodeNames.elementAt(0);

		// For a file, opening starts at its parent; a directory opens its own menu as well.
		if (!((JSTreeNode)nodeMap.get(nodeName)).isDirectory())
			tmpPath = getDir(nodeName);
		else
			tmpPath = nodeName;

		obj = null;
		JSTreeNode node = (JSTreeNode)nodeMap.get(tmpPath);

		while (tmpPath.length() >= rootDir.length())
		{
			attributes = getTreeNodeAttrib(tmpPath);
			String tmpID = (String)menuIds.get(tmpPath);

			if (!node.isRoot())
			{
				if (node.isLast())
				{
					plusImage = "menu_corner_plus_end.gif";
					extImage = "menu_corner_ext_end.gif";
				}
				else
				{
					plusImage = "menu_corner_plus.gif";
					extImage = "menu_corner_ext.gif";
				}
			}
			else
			{
				/* write the plus or extended */
				plusImage = "menu_plus.gif";
				extImage = "menu_ext.gif";
			}

			// Only names that writeRoot registered get a call. substring(8) strips the
			// eight-letter "menuTree" prefix to recover N, so the ids srcN and imgsrcN match the
			// ones writeRoot wrote.
			if (nodeNames.indexOf(tmpPath) >= 0 && tmpID != null)
			{
				if (attributes[1] != null && attributes[1].trim().length() > 0)
				{
					// Example: selecting the file "r/a/x" writes calls for "r/a" and then "r",
					// innermost first. Every menu starts hidden, so each call opens its menu.
					nodeTree = nodeTree + "expand_shrink_tree('" + tmpID + "' , 'src" + tmpID.substring(8) + "', 'imgsrc" + tmpID.substring(8) + "' , '" + attributes[1] + "' , '" + attributes[2] + "', '" + imagePath + plusImage + "' , '" + imagePath + extImage + "');" + "\n";
				}
				else
				{
					nodeTree = nodeTree + "expand_shrink_tree('" + tmpID + "' , '" + tmpID + "' , 'imgsrc" + tmpID.substring(8) + "' , '" + attributes[1] + "' , '" + attributes[2] + "', '" + imagePath + plusImage + "' , '" + imagePath + extImage + "');" + "\n";
				}
			}

			tmpPath = getDir(tmpPath);
		}

		return nodeTree;
	}

   /**
	* Replace whitespace
	*
	* @param	nodeName node name to manipulate
	*
	* @return formatted node name
	*/
	public String deleteSpace(String nodeName)
	{
		String formatNode = "";
		String StringRet = "";
		int indexS = -1;
		int indexE = -1;

		// Null or blank input yields an empty string.
		if (nodeName != null && nodeName.trim().length() > 0)
		{
			// Each pass copies one tag, from '<' up to the first '>', unchanged, and sends the
			// text before it through replaceSpace, so spaces inside tags survive. Example: "My
			// <b>big file</b>" becomes "My<b>big&nbsp;file</b>"; trimming removes the space before
			// the tag.
			while (nodeName.indexOf("<") >= 0 && nodeName.indexOf(">") > 0)
			{
				indexS = nodeName.indexOf("<");
				indexE = nodeName.indexOf(">");

				if (indexS > 0)
				{
					StringRet = nodeName.substring(0, indexS);

					// Text before a tag that is only whitespace is dropped.
					if (StringRet != null && StringRet.trim().length() > 0)
					{
						formatNode = formatNode + replaceSpace(StringRet);
					}
				}

				formatNode = formatNode + nodeName.substring(indexS, indexE) + ">";
				nodeName = nodeName.substring(indexE + 1);
			}

			StringRet = replaceSpace(nodeName);
			formatNode = formatNode + StringRet;
		}

		return formatNode;
	}

   /**
	* replace white space
	*
	* @param	nodeName node name to manipulate
	*
	* @return	formatted node name
	*/
	public String replaceSpace(String nodeName)
	{
		String replaceNode = "";
		nodeName = nodeName.trim();

		while (nodeName.startsWith(" "))
		{
			nodeName = nodeName.substring(1);
		}

		if (nodeName != null && nodeName.trim().length() > 0)
		{
			// Runs of spaces collapse, since StringTokenizer skips empty tokens, and the words are
			// joined with &nbsp;, so "a  b c" gives "a&nbsp;b&nbsp;c". Only the space character
			// splits words; tabs stay inside them.
			StringTokenizer st = new StringTokenizer(nodeName, " ");

			while (st.hasMoreTokens())
			{
				if (replaceNode == null || replaceNode == "" || replaceNode.length() < 1)
				{
					replaceNode = st.nextToken().toString();
				}
				else
				{
					replaceNode = replaceNode + "&nbsp;" + st.nextToken().toString();
				}
			}
		}

		return replaceNode;
	}
}
