package jet.server.resource;

import guitools.toolkit.JDebug;
import guitools.toolkit.StringSorter;

import java.io.File;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.ExProperties;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.api.exception.UnknownResource;
import jet.server.log.ServiceLogger;
import jet.server.util.MIMETypeTable;
import jet.util.WildcardMatcher;

/**
 * Keeps the tree of resource nodes loaded from properties and resolves virtual nodes, which are
 * catalogs, directories, files and reports found under their real paths. Formatted names mark each
 * segment with "(R)", "(C)", "(D)", "(F)" or "(Rpt)", and a trailing "H" inside the brackets marks
 * a node that is not reachable.
 */
public class ResourceTreeMan {
	private MIMETypeTable mimeTypeTable = null;
	private RptResourceRoot rootNode = null;

	private InvalidResources invalidResources;

	/**
	 * These match the list types 0, 1 and 2 handled in collectSubNodeNames: catalogs and
	 * directories, reachable files and directories, or everything including hidden entries.
	 */
	public static final int FORMATEDNODE_CATRPT = 0;
	public static final int FORMATEDNODE_WORKING = 1;
	public static final int FORMATEDNODE_ALL = 2;


	public ResourceTreeMan(MIMETypeTable mimeTypeTable, ExProperties resProps, ExProperties setProps) {
		this.mimeTypeTable = mimeTypeTable;

		loadResources(resProps, setProps);
	}

	public InvalidResources getInvalidResources() {
		return invalidResources;
	}
	public RptResourceRoot getResourceRoot() {
		return rootNode;
	}
	public MIMETypeTable getMIMETypeTable() {
		return mimeTypeTable;
	}

	/**
	 * The tree is rebuilt from the given properties. The result is null when every path was valid,
	 * because the previous list is dropped before loading.
	 */
	public InvalidResources reloadResource(ExProperties resProps, ExProperties setProps) {
		loadResources(resProps, setProps);

		return invalidResources;
	}


	//return RptResourceNode if found, null otherwise
	public RptResourceNode getResourceNode(String rscNodeName) {
		// Empty segments are skipped by the tokenizer, so "/" returns the root and "//a" resolves
		// like "/a".
		if (rscNodeName != null && rscNodeName.startsWith("/")) {
			StringTokenizer normalNodeNames = new StringTokenizer(rscNodeName, "/");
			RptResourceNode cur = rootNode;
			while (normalNodeNames.hasMoreElements()) {
				String name = (String)normalNodeNames.nextElement();
				cur = cur.getRscByName(name);
				if (cur==null) {
					break;
				}
			}

			return cur;
		}
		return null;
	}

	public String getRscNodeReferInfo(RptResourceNode rscNode) {
		// The result is two characters. The first is "0" for no file, "1" for a directory and "2"
		// for a regular file; the second is the directory flag. For example, a real directory
		// gives "11" and a plain file "20". A node without a real path but with sub nodes gives
		// "01", unless it is a catalog node, which gives "00".
		boolean isDir = rscNode.hasRscSubNodes() ? !rscNode.isCatNode() : false;

		String type = "0";
		if (rscNode.getRealPath()!=null) {
			File file = rscNode.getFile();
			if (file != null) {
				if (file.isDirectory()) {
					isDir = true;
					type = "1";
				}
				else {
					type = "2";
				}
			}
		}

		//append directory flag to the type info
		StringBuffer typeInfo = new StringBuffer().append(type);
		typeInfo.append(isDir? "1": "0");//add is directory flag

		return typeInfo.toString();
	}

	//get information of the specified resource node
	public String getRscNodeInfo(RptResourceNode rscNode) {
		JDebug.INFO("");
		JDebug.INFO("Get Resource node info...");

		boolean isDir = false;
		//check if it is directory...
		if (rscNode.hasRscSubNodes() || rscNode.isCatNode()) {
			JDebug.INFO(" The resource node has sub nodes, or it is catalog.");
			isDir = true;
		}

		//get real path...
		String realPath = rscNode.getRealPath();

		JDebug.INFO(" The realpath of this resource node..."+realPath);

		String mimeType = null;
		if (realPath!=null) {
			File file = rscNode.getFile();
			// This is the default when the file is missing or its name has no extension. The
			// extension passed to the table includes the dot, for example ".html".
			mimeType = "application/octet-stream";

			JDebug.INFO(" The file this node refers to..."+file);

			//double check to see if it is still directory...
			if (file != null) {
				if (file.isDirectory()) {
					isDir = true;
					JDebug.INFO(" The file is directory.");
				}
				//get mime type
				else {
					String fullFileName = file.getName();
					int semicolon = fullFileName.lastIndexOf(".");
					if (semicolon != -1) {
						String ext = file.getName().substring(semicolon);
						mimeType = mimeTypeTable.getMimeType(ext);
					}
				}
			}

			//append directory flag to the type info
			StringBuffer typeInfo = new StringBuffer().append(mimeType);
			typeInfo.append(isDir? "1": "0");//add is directory flag

			return typeInfo.toString();
		}
		else {
			// Without a real path, only the directory flag is returned, so the mime part seen by
			// callers is the empty string.
			return isDir? "1": "0";
		}
	}

	//get information of the resource nodes of specified type info
	public void getSubRscNodsInType(RptResourceNode rscNode, String typeinfo, Vector retRscNodes) {
		Vector vRscNodes = rscNode.getRscNodes();
		int size = vRscNodes==null?0:vRscNodes.size();

		RptResourceNode subNode = null;
		for (int i=0; i<size; i++) {
			subNode = (RptResourceNode)vRscNodes.elementAt(i);
			String fullTypeInfo = getRscNodeInfo(subNode);

			//get if dir flag of the type info, and remove the flag
			int lastIndex = fullTypeInfo.length()-1;
			// The last character is always the directory flag added by getRscNodeInfo; everything
			// before it is the mime type.
			boolean isDirectory = fullTypeInfo.charAt(lastIndex)=='1'?true:false;
			boolean bTypeMatch = fullTypeInfo.substring(0,lastIndex).equals(typeinfo);

			if ((isDirectory||bTypeMatch)
				&& !containsName(retRscNodes, subNode.getName(), 2)) {
				retRscNodes.addElement(subNode.getName()+(isDirectory?"1":"0")+(bTypeMatch?"1":"0"));
			}
		}
	}

	/*
	 * return references of sub resource nodes, virtual sub directories and all reachable files of specified mime type
	 */
	public void getSubpathsAndFilesInType(RptResourceNode rscNode, String typeinfo, Vector retRscNodes) {
		JDebug.INFO("");
		JDebug.INFO("RptResourceManager.getSubpathsAndFilesInType()");
		JDebug.INFO(" rscNode..."+rscNode.getFullName());
		JDebug.INFO(" mimeType.."+typeinfo);

		//get sub resource nodes
		Vector vRscNodes = rscNode.getRscNodes();
		int size = vRscNodes==null?0:vRscNodes.size();
		RptResourceNode subNode = null;

		JDebug.INFO(" number of sub rsc nodes..."+size);

		JDebug.INFO(" Retruning the sub res node info...");
		for (int i=0; i<size; i++) {
			subNode = (RptResourceNode)vRscNodes.elementAt(i);
			String fullInfo = getRscNodeInfo(subNode);

			//get if dir flag of the type info, and remove the flag
			int lastIndex = fullInfo.length()-1;
			boolean isDir = fullInfo.charAt(lastIndex)=='1'?true:false;
			boolean matched = fullInfo.substring(0,lastIndex).equals(typeinfo);
			// Reports are listed whatever type is asked for, each with a trailing "1" so every
			// entry carries three flag characters.
			boolean reportType = fullInfo.substring(0,lastIndex).equals("application/x-jrreport");//jrreport report

			JDebug.INFO("  "+subNode.getText()+" = "+fullInfo);
			JDebug.INFO("  dir..."+isDir);
			JDebug.INFO("  mime type match..."+matched);

			if (isDir || matched || reportType) {
				// Sub resource nodes are added before the file system entries below, so
				// containsName keeps a resource node over a real file or directory of the same
				// name.
				if (!containsName(retRscNodes, subNode.getName())) {
					retRscNodes.addElement(subNode.getName()+(isDir?"1":"0")+(matched?"1":"0")+"1");
				}
				else {
					JDebug.INFO(" The rsc name has been included.");
				}
			}
		}

		//display all directories
		File realFile = rscNode.getFile();
		if (realFile != null){
			getSubpathsAndFilesInType(realFile, typeinfo, rscNode, retRscNodes);
		}
	}


	/*
	 * return subpaths which are directories and matched type files according to refer file.
	 * if refer file is not a directory, does not return back anything;
	 * rscNode, if not null, is used to check if the files and dirs are reachable
	 */
	public void getSubpathsAndFilesInType(File referFile, String typeinfo, RptResourceNode rscNode, Vector retRscNodes) {
		JDebug.INFO("");
		JDebug.INFO("RptResourceManager.getSubpathsAndFilesInType()");
		JDebug.INFO(" file......."+referFile);
		JDebug.INFO(" mimeType..."+typeinfo);
		JDebug.INFO(" rscNode...."+(rscNode==null?"null":rscNode.getFullName()));

		if (referFile.isDirectory()) {
			JDebug.INFO(" The file is directory.");

			//check if there are jrcatalog files
			WildcardMatcher filter = new WildcardMatcher("*.clx", true, 2);
			String[] catFiles = referFile.list(filter);
			int size = catFiles==null?0:catFiles.length;
			if (size > 0) {
				// This entry is only the three flag characters, so its name part is empty. It is
				// added once per call and is not checked with containsName.
				retRscNodes.addElement("120");
			}

			//all subdirectories
			filter = new WildcardMatcher("*", true, 4);

			String[] vrtPaths = referFile.list(filter);
			if (vrtPaths==null) { vrtPaths = new String[0]; }

			JDebug.INFO(" Adding sub directories...");
			String name = null;
			for (int i=0, count=vrtPaths.length; i<count; i++) {
				name = vrtPaths[i];
				JDebug.INFO("  "+name);
				if (!containsName(retRscNodes,name)
					&& (rscNode == null || rscNode.isVrtFileReachable(name))) {
					retRscNodes.addElement(name+"100");
				}
				else {
					JDebug.INFO("  The name of the directory has been included");
				}
			}

			//all matched type files
			String[] fileExts = mimeTypeTable.getExts(typeinfo);
			size = (fileExts==null)?0:fileExts.length;
			JDebug.INFO(" Adding files that matches mime type...");
			for (int j=0; j<size; j++) {
				JDebug.INFO("  ext..."+fileExts[j]);

				filter = new WildcardMatcher("*"+fileExts[j], true, 2);

				vrtPaths = referFile.list(filter);
				if (vrtPaths==null) { vrtPaths = new String[0]; }

				for (int k=0, count=vrtPaths.length; k<count; k++) {
					name = vrtPaths[k];
					JDebug.INFO("   "+name);
					if (!containsName(retRscNodes,name) && (rscNode == null || rscNode.isVrtFileReachable(name))) {
						// Files end in "110" and directories in "100", so containsName can strip
						// three characters from either.
						retRscNodes.addElement(name+"110");//for clients, the last '1' is not needed, it is added here for server side use
					}
					else {
						JDebug.INFO("   The file name has been included");
					}
				}
			}
		}
	}

	public void getSubRscRefFileOrDir(RptResourceNode paren, Vector retRscNodes) {
		Vector vRscNodes = paren.getRscNodes();
		int size = vRscNodes==null?0:vRscNodes.size();

		String typeInfo;
		RptResourceNode subNode = null;
		for (int i=0; i<size; i++) {
			subNode = (RptResourceNode)vRscNodes.elementAt(i);
			typeInfo = getRscNodeReferInfo(subNode);
			// Only sub nodes that refer to a directory or carry the directory flag are listed.
			if ((typeInfo.charAt(0)=='1' || typeInfo.charAt(1)=='1')
				&& !containsName(retRscNodes, subNode.getName(), 2)) {
				retRscNodes.addElement(subNode.getName()+typeInfo);
			}
		}
	}
	public void getSubpathsAndFileSysDirs(RptResourceNode paren, Vector retRscNodes) {
		Vector vRscNodes = paren.getRscNodes();
		int size = vRscNodes==null?0:vRscNodes.size();

		String typeInfo;
		RptResourceNode subNode = null;
		for (int i=0; i<size; i++) {
			subNode = (RptResourceNode)vRscNodes.elementAt(i);
			typeInfo = getRscNodeReferInfo(subNode);
			if ((typeInfo.charAt(0)=='1' || typeInfo.charAt(1)=='1')
				&& !containsName(retRscNodes, subNode.getName())) {
				retRscNodes.addElement(subNode.getName()+typeInfo+"1");
			}
		}

		File realFile = paren.getFile();
		if (realFile != null){
			getSubpathsAndFileSysDirs(realFile, paren, retRscNodes);
		}
	}
	public void getSubpathsAndFileSysDirs(File file, RptResourceNode rscNode, Vector retRscNodes) {
		if (file.isDirectory()) {
			WildcardMatcher filter = new WildcardMatcher("*", true, 4);

			String[] vrtPaths = file.list(filter);
			if (vrtPaths==null) { vrtPaths = new String[0]; }
			for (int i=0, count=vrtPaths.length; i<count; i++) {
				String path = vrtPaths[i];
				if (!containsName(retRscNodes,path) && (rscNode == null || rscNode.isVrtFileReachable(path))) {
					retRscNodes.addElement(path+"110");
				}
			}
		}
	}

	/*
	 * get the real node information for the specified formated node name
	 */
	public NodeInfo getNodeInfo(String fullFmtdName) throws UnknownMIMEType {
		JDebug.INFO("");
		JDebug.INFO("Getting node info...");
		JDebug.INFO(" fullFmtdName..."+fullFmtdName);

		//prepare local variables
		StringTokenizer nodesNms = new StringTokenizer(fullFmtdName, "/");
		String curToken = null;
		String type = null;
		int index = -1;
		String name = "/";
		RptResourceNode rscNode = rootNode;
		RptResourceNode childNode = null;
		boolean isRootNode = true;


		//search for the resource node of the fullFmtdName until find a Virtual Resource Node,
		//which is the first Virtual Resource Node
		JDebug.INFO(" Searching to the last RptResourceNode...");
		while (nodesNms.hasMoreElements()) {
			//get the name of the node
			curToken = (String)nodesNms.nextElement();

			JDebug.INFO("  token    = "+curToken);
			JDebug.INFO("  first    = "+isRootNode);

			//the first token stands for the root node, skip it
			if (isRootNode) {
				isRootNode = false;
				continue;
			}

			//get the type of the node
			index = curToken.indexOf(")");
			type = curToken.substring(1, index);

			//get the name of the node
			name = curToken.substring(index+1);

			JDebug.INFO("  lastIndexOfParenthese   = "+index);
			JDebug.INFO("  tag                     = "+type);
			JDebug.INFO("  name                    = "+name);

		   //if the node is a resource node, then search it.
			if (type.equals("R")) {
				childNode = rscNode.getRscByName(name);
				JDebug.INFO("  The resource node got..."+childNode);
				if (childNode == null) {
					return null;//return null if can not find the resource node
				}

				//search for the next node
				rscNode = childNode;
			}
			//else, virtual resource node. break here, and search for the last Virtual Resource Node, and return it
			else {
				JDebug.INFO("  Break because of meeting Virtual resource node.");
				break;
			}//end of else
		}//end of while loop


		//fill in NodeInfo according to searching result
		NodeInfo nodeInfo = null;
		// The type is null only when there was nothing after the root token, and "R" when every
		// token was a resource node. Both cases end in the resource branch below, so "(R)/" yields
		// name "/" on the root.
		if (type != null && !type.equals("R")) {//directory or file node
			//search the last virtual resource node

			JDebug.INFO(" Searing for virtual resource node...");

			//prepare local variables
			File realPath = rscNode.getFile();
			File baseDir = realPath;
			// Reachability is decided once, from the first virtual name under the last resource
			// node. Deeper nodes inherit the same "H" suffix, but their NodeInfo.reachable becomes
			// -1 once the walk goes one level down.
			boolean reachable = rscNode.isVrtFileReachableAtLast(name);//decided by the rsc node, under which the first virtual node is declared
			int unknownReachable = reachable ? 1 : 0;//1: true; 0: false; -1: unknown for deeper nodes

			StringBuffer relPath = new StringBuffer();//relative path to the resource node
			relPath.append(name);

			//start search
			while (true) {
				JDebug.INFO("");
				JDebug.INFO("  file                     = "+realPath);
				JDebug.INFO("  reachable                = "+reachable);
				JDebug.INFO("  unknownReachable         = "+unknownReachable);
				JDebug.INFO("  token                    = "+curToken);
				JDebug.INFO("  lastIndexOfParenthese    = "+index);
				JDebug.INFO("  tag                      = "+type);
				JDebug.INFO("  name                     = "+name);

				if (realPath==null) {
					JDebug.INFO("  Return null, because file is null.");
					return null;
				}

				// Types are tested with startsWith, so the hidden forms "CH", "RptH", "DH" and
				// "FH" take the same branch as their plain forms.
				if (type.startsWith("C")) {//catalog node
					JDebug.INFO("  The current node should be catalog.");

					if (!realPath.isDirectory()) {
						JDebug.INFO("  Return null, bacause parent file is not a directory.");
						return null;
					}

					realPath = new File(realPath, name);

					// isWithin compares against the resource node's own directory. A name such as
					// ".." that would resolve outside it is treated as not found.
					if (!realPath.exists() || !isWithin(baseDir, realPath) || !mimeTypeTable.mimeCheck("application/x-jrcatalog", name)) {
						JDebug.INFO("  Return null, because the catalog file does not exists or it is not a catalog at all.");
						return null;
					}

					//check if still has node
					if (!nodesNms.hasMoreElements()) {
						nodeInfo = new NodeInfo();
						nodeInfo.nodetype = "C"+(reachable?"":"H");
						nodeInfo.name = name;
						nodeInfo.fullFmtdName = fullFmtdName;
						nodeInfo.rscNode = rscNode;
						nodeInfo.reachable = unknownReachable;
						nodeInfo.relativePath = relPath.toString();

						JDebug.INFO("  Return catalog node info..."+nodeInfo);
						return nodeInfo;
					}


				}// - end of "if its type is catalog node" - //
				else if (type.startsWith("Rpt")) {//report
					JDebug.INFO("  The current node should be a report.");

					//the parent file must be a catalog and the report must belong to it
					if (mimeTypeTable.mimeCheck("application/x-jrcatalog", realPath.getName())
						&& JRptUtil.isRptBelongsToCat(realPath, name, mimeTypeTable)) {
						//check if still has node
						if (!nodesNms.hasMoreElements()) {
							nodeInfo = new NodeInfo();
							nodeInfo.nodetype = "Rpt"+(reachable?"":"H");
							nodeInfo.name = name;
							nodeInfo.fullFmtdName = fullFmtdName;
							nodeInfo.rscNode = rscNode;
							nodeInfo.reachable = unknownReachable;
							nodeInfo.relativePath = relPath.toString();

							JDebug.INFO("  Return report node info..."+nodeInfo);
							return nodeInfo;//the last node should be report file
						}
					}// - end of "if file is catalog file" - //

					JDebug.INFO("  Return null, because the parent file is not a catalog file, or it is not report belogns to that catalog, or there are still tokens after it.");
					return null;
				}
				else if (type.startsWith("D")) {//directory
					JDebug.INFO("  The current node should be directory...");

					if (!realPath.isDirectory()) {
						JDebug.INFO("  Return null, because the parent file is not a directory.");
						return null;
					}

					realPath = new File(realPath, name);

					if (!realPath.exists() || !realPath.isDirectory() || !isWithin(baseDir, realPath)) {
						JDebug.INFO("  Return null, because the node deos not exists or it is not a diretory at all.");
						return null;
					}

					//check if there are other nodes significant
					if (!nodesNms.hasMoreElements()) {
						nodeInfo = new NodeInfo();
						nodeInfo.nodetype = "D"+(reachable?"":"H");
						nodeInfo.name = name;
						nodeInfo.fullFmtdName = fullFmtdName;
						nodeInfo.rscNode = rscNode;
						nodeInfo.reachable = unknownReachable;
						nodeInfo.relativePath = relPath.toString();

						JDebug.INFO("  Return directory node info..."+nodeInfo);
						return nodeInfo;
					}
				}// - end of "if its type is directory node" - //
				else if (type.startsWith("F")) {//file
					JDebug.INFO("  The current node should be a normal file.");

					if (!realPath.isDirectory()) {
						JDebug.INFO("  Return null, because the parent file is not a directory.");
						return null;
					}

					File file_2 = new File(realPath, name);
					if (!file_2.exists() || file_2.isDirectory() || nodesNms.hasMoreElements() || !isWithin(baseDir, file_2)) {//there are still some elements, but "file_2" is not a directory, return null
						JDebug.INFO("  Return null, because the file does not exists, or the file is not a normal file, or there are still tokens after it.");
						return null;
					}

					nodeInfo = new NodeInfo();
					nodeInfo.nodetype = "F"+(reachable?"":"H");
					nodeInfo.name = name;
					nodeInfo.fullFmtdName = fullFmtdName;
					nodeInfo.rscNode = rscNode;
					nodeInfo.reachable = unknownReachable;
					nodeInfo.relativePath = relPath.toString();

					JDebug.INFO("  Return normal file info..."+nodeInfo);
					return nodeInfo;
				}// - end of "if its type is normal file" - //

				//search for the next node
				curToken = (String)nodesNms.nextElement();
				index = curToken.indexOf(")");
				type = curToken.substring(1, index);
				name = curToken.substring(index+1);

				// From here on every returned NodeInfo reports -1. For example "(R)/(R)a/(D)b"
				// gives 1 or 0, while "(R)/(R)a/(D)b/(F)c" gives -1.
				unknownReachable = -1;//not changed
				relPath.append("/"+name);
			}//end of "while(true) to Virtual Resource Node" - //
		}//end of "if searching to Virtual Resource Node" - //
		else {//resource node
			nodeInfo = new NodeInfo();
			nodeInfo.nodetype = "R";
			nodeInfo.name = name;
			nodeInfo.fullFmtdName = fullFmtdName;
			nodeInfo.rscNode = rscNode;

			JDebug.INFO(" Return RptResourceNode Info..."+nodeInfo);
			return nodeInfo;
		}//end of other if
	}


	/**********************************Get sub node names ******************************************************************/
	public Vector getFormatedSubnodeNames(String rscNodeName, int type, StringBuffer retName) throws UnknownResource, IOException, UnknownMIMEType {
		JDebug.INFO("");
		JDebug.INFO("RptResourceNode.getFormatedSubnodeNames()...");
		JDebug.INFO(" resoruce node name..."+rscNodeName);
		JDebug.INFO(" list type............"+type);


		if (rscNodeName == null || !rscNodeName.startsWith("/")) {
			throw new UnknownResource(rscNodeName);
		}

		//prepare initial retName
		StringBuffer retNodeName = new StringBuffer("(R)/");


		//find the resouce node
		StringTokenizer normalNodeNames = new StringTokenizer(rscNodeName, "/");
		String name = null;
		RptResourceNode cur = rootNode;
		RptResourceNode tmpCur = cur;

		JDebug.INFO(" Searching Resource Node...");
		JDebug.INFO("  cur parent node..."+cur.getText());
		JDebug.INFO("  cur node..."+tmpCur.getText());

		int count_1 = normalNodeNames.countTokens();
		int index_1 = 0;
		boolean first = true;
		while (normalNodeNames.hasMoreElements()) {
			name = (String)normalNodeNames.nextElement();

			JDebug.INFO("  token..."+name);

			if ((tmpCur=cur.getRscByName(name)) != null) {
				JDebug.INFO("  current node... "+tmpCur.getText());

				cur = tmpCur;

				if (index_1 < count_1) {
					index_1++;//increse counter
					if (first) {
						retNodeName.append("(R)"+name);
						first = false;
					}
					else {
						retNodeName.append("/(R)"+name);
					}
				}
			}
			else {
				if (normalNodeNames.hasMoreElements() && first) {//haven't get anything, there are still nodes to search
					// Later segments are appended with a leading "/", so the slash after the root
					// marker is dropped when no resource node matched and more tokens follow.
					retNodeName.deleteCharAt(3);//delete '/' after "(R)"
				}
				break;//stop
			}
		}

		JDebug.INFO(" The Resouce Node found out..."+(tmpCur==null?"null":tmpCur.getFullName()));
		JDebug.INFO(" tmpRet..."+retNodeName);


		//check if find the node
		if (tmpCur != null) {//exist
			// The whole path named resource nodes, so their sub nodes are listed; "/" alone lists
			// the root's.
			Vector ret = new Vector(0);
			collectSubNodeNames(tmpCur, ret, type);
			retName.append(retNodeName.toString());

			return ret;
		}
		else {//does not exist, check if the last node is file/dir/catalog, and then check if there is other segment that catalog node
			String nodeFnmn = name;
			Vector ret = new Vector(0);

			//name should be the node name of the cur node of resource node
			boolean resourceReachable = cur.isVrtFileReachable(name);

			if (cur.isDirectory()) {//current node of resource node is a directory, then find out normal file node
				JDebug.INFO(" The last found out Resource Node rerfers to a directory...");

				//normal file... check if it is cat file, then get formated names
				File parentFile = cur.getFile();
				File curFile = new File(parentFile, name);

				JDebug.INFO(" current file...("+parentFile+", "+name+")");

				// The loop ends either by returning or by leaving the resource node's directory or
				// reaching a missing file, which is reported as UnknownResource.
				while (curFile.exists() && isWithin(parentFile, curFile)) {//push in and find
					JDebug.INFO(" The current file exists...");

					if (mimeTypeTable.mimeCheck("application/x-jrcatalog", curFile.getName())) {
						JDebug.INFO(" The current file is a catalog file...");
						retNodeName.append((resourceReachable?"/(C)":"/(CH)")+curFile.getName());//add "H" after type if not reachable
						if (normalNodeNames.hasMoreElements()) {
							String rptName = (String)normalNodeNames.nextElement();
							JDebug.INFO(" next token..."+rptName);

							retNodeName.append((resourceReachable?"/(Rpt)":"/(RptH)")+rptName);
							// A report must be the last token; anything after it is
							// UnknownResource.
							if (JRptUtil.isRptBelongsToCat(curFile, rptName, mimeTypeTable)) {//check if the report belongs to the catalog
								JDebug.INFO(" The token is the report of that catalog...");

								//otherwise, there are still some element, then fail
								if (normalNodeNames.hasMoreElements()) {
									throw new UnknownResource(rscNodeName);
								}

								retName.append(retNodeName);
								return ret;
							}
							else {
								throw new UnknownResource(rscNodeName);//does not exist
							}
						}
						else {//only add the nodes that match the type
							JDebug.INFO(" There is no more tokens...");

							collectFileNode(curFile, cur, nodeFnmn, type, ret);

							retName.append(retNodeName);
							return ret;
						}
					}
					else {//push directory node
						JDebug.INFO(" The current file is not a catalog file...");

						//check next first
						if (normalNodeNames.hasMoreElements()) {
							retNodeName.append((resourceReachable?"/(D)":"/(DH)")+name);
							name = (String)normalNodeNames.nextElement();

							JDebug.INFO(" The next token..."+name);
							JDebug.INFO(" Current File...("+curFile+", "+name+")");

							curFile = new File(curFile, name);
						}
						else {//there is no more tokens, then the current file represent a directory
							JDebug.INFO(" There isn't next token");
							if (curFile.isDirectory()) {
								JDebug.INFO(" The current file is directory...");
								collectDirectory(curFile, cur, nodeFnmn, type, ret);

								retNodeName.append((resourceReachable?"/(D)":"/(DH)")+name);
								retName.append(retNodeName);
								return ret;
							}
							else {//normal file
								// A plain file has no sub nodes, so the returned vector stays
								// empty.
								retNodeName.append((resourceReachable?"/(F)":"/(FH)")+name);
								retName.append(retNodeName);
								return ret;
							}
						}//endof if there are more tokens, so that find part node name
					}//endof normal file
				}//endof while "curFile" exists

				JDebug.INFO(" The current file does not exits");
				throw new UnknownResource(rscNodeName);//does not exist
			}//endof if
			else if (cur.isCatNode()) {//last node is catalog file, check if the token is the report of that catalog
				JDebug.INFO(" The last found out resource node refers to a catalog file...");

				if (!JRptUtil.isRptBelongsToCat(cur.getFile(), name, mimeTypeTable)) {
					throw new UnknownResource(rscNodeName);//does not exist
				}
				else if (normalNodeNames.hasMoreElements()) {
					throw new UnknownResource(rscNodeName);//does not exist
				}

				//add type info of the formated name of the report
				retNodeName.append((resourceReachable?"/(Rpt)":"/(RptH)")+name);
				retName.append(retNodeName);
				return ret;// does not get any vector
			}//endof cat file

			throw new UnknownResource(rscNodeName);//does not exist
		}//end of real node
	}



	/*
	 * get formated subnode names and types of specified node
	 */
	public Vector getFmtdSbndNmsOfSpcNd(String rscNodeName, int type) throws UnknownResource, IOException, UnknownMIMEType {
		JDebug.INFO("");
		JDebug.INFO("Getting formated sub nodes name of specified node.");
		JDebug.INFO(" rscNodeName..."+rscNodeName);
		JDebug.INFO(" type.........."+type);

		//get NodeInfo
		NodeInfo nodeInfo = getNodeInfo(rscNodeName);

		//check if the node exists
		if (nodeInfo == null) {
			throw new UnknownResource(rscNodeName);
		}


		Vector subnodeNames = new Vector();

		//if the node is a resource node
		if (nodeInfo.nodetype.equals("R")) {
			collectSubNodeNames(nodeInfo.rscNode, subnodeNames, type);
		}
		//the node is virtual resource node
		else {
			String nodetype = nodeInfo.nodetype;
			// Only catalogs and directories have sub nodes; "F" and "Rpt" nodes return the empty
			// vector. The plain type ("C", "D") means reachable, and the "H" form means hidden.
			if (nodetype.startsWith("C")) {//c, ch
				String path = nodeInfo.relativePath;
				JDebug.INFO(" subpath..."+path);
				collectFiles(new File(nodeInfo.rscNode.getFile(), path), nodetype.equals("C"), type, subnodeNames);
			}
			else if (nodetype.startsWith("D")) {//d, dh
				String path = nodeInfo.relativePath;
				JDebug.INFO(" subpath..."+path);
				collectByListType(new File(nodeInfo.rscNode.getFile(), path), nodetype.equals("D"), type, subnodeNames);
				return subnodeNames;
			}
		}

		return subnodeNames;
	}


	/**
	 * get formated names of the sub nodes of the specified resource node
	 */
	public Vector getFmtdSbndNmsOfSpcRscNd(String rscNodeName, int type) throws UnknownResource, IOException, UnknownMIMEType {
		JDebug.INFO("");
		JDebug.INFO("Getting formated name of sub nodes of the resource node");
		JDebug.INFO(" Resource Node name..."+rscNodeName);
		JDebug.INFO(" list type............"+type);

		//find the resource node
		RptResourceNode rscNode = getResourceNode(rscNodeName);
		if (rscNode == null) {
			throw new UnknownResource(rscNodeName);
		}

		Vector subnodeNames = new Vector(0);
		collectSubNodeNames(rscNode, subnodeNames, type);

		return subnodeNames;
	}

	/**
	 * get formated subnode names and types of specified Virtual Resource Node
	 */
	public Vector getFmtdSbndNmsOfSpcVrtNd(String fmtdNodeNm, char virtualType, int type) throws UnknownResource, IllegalArgumentException, UnknownMIMEType, IOException{
		JDebug.INFO("");
		JDebug.INFO("Getting formated name of the sub nodes of specified type of Virtual Resource Node...");
		JDebug.INFO(" name..........."+fmtdNodeNm);
		JDebug.INFO(" virtual type..."+virtualType);
		JDebug.INFO(" list type......"+type);

		if (fmtdNodeNm == null || !fmtdNodeNm.startsWith("/")) {
			throw new UnknownResource(fmtdNodeNm);
		}

		//search the last resource node and get the next formated name, which is the cat name, report name or dir name
		StringTokenizer normalNodeNames = new StringTokenizer(fmtdNodeNm, "/");
		String nodesNm = null;
		RptResourceNode cur = rootNode;
		RptResourceNode tmpCur = cur;


		while (normalNodeNames.hasMoreElements()) {
			nodesNm = (String)normalNodeNames.nextElement();

			if ((tmpCur=cur.getRscByName(nodesNm)) != null) {
				cur = tmpCur;
			}
			else {
				break;//does not exist
			}
		}

		JDebug.INFO(" parent node..."+cur.getFullName());
		JDebug.INFO(" current node..."+(tmpCur==null?"null":tmpCur.getFullName()));

		//check if find a exist node
		Vector subVrtNodes = new Vector(0);
		// The whole path resolved to a resource node, so its parent's file is checked and the
		// virtual node's name is the node's text. Only 'C' and 'D' fill the vector; 'F' and 'R'
		// only check that the node exists.
		if (tmpCur != null) {//include resource node
			RptResourceNode nodeOfVrtNode = (RptResourceNode)tmpCur.getParent();

			switch(virtualType) {
				case 'C':
					if (nodeOfVrtNode.isDirectory()) {
						JDebug.INFO(" parent node is directory.");

						String name = tmpCur.getText();
						File file = new File(nodeOfVrtNode.getFile(), name);

						JDebug.INFO(" catalog file ?"+file);

						if (file.exists() && mimeTypeTable.mimeCheck("application/x-jrcatalog", name)) {//check if mime type matches, even though it exists
							JDebug.INFO(" the virtual node is a catalog file");

							collectFileNode(file, nodeOfVrtNode, name, type, subVrtNodes);
						}
						else {
							JDebug.INFO(" The virutal node does not exists or it is not a catalog file");
							throw new UnknownResource(fmtdNodeNm);
						}//end of if server file not exist
					}
					else {//dead end, parent is not directory
						JDebug.INFO(" parent node is not a directory");
						throw new UnknownResource(fmtdNodeNm);
					}
					break;

				case 'D':
					if (nodeOfVrtNode.isDirectory()) {
						JDebug.INFO(" The parent node is a directory");

						String name = tmpCur.getText();
						File file = new File(nodeOfVrtNode.getFile(), name);//check if file still exists

						if (file.exists() && file.isDirectory()) {
							JDebug.INFO(" The virtual node is a directory.");

							collectDirectory(file, nodeOfVrtNode, name, type, subVrtNodes);
						}
						else {
							JDebug.INFO(" The virtual node does not exists or it is not a directory.");
							throw new UnknownResource(fmtdNodeNm);//does not exist
						}
					}
					else {//parent is not a directory, can not check hidden directory
						JDebug.INFO(" The parent node is not a directory");
						throw new UnknownResource(fmtdNodeNm);
					}
					break;

				case 'F':
					if (nodeOfVrtNode.isDirectory()) {
						JDebug.INFO(" The parent node is a directory");

						File repFile = new File(nodeOfVrtNode.getFile(), tmpCur.getText());//check file

						if (!repFile.exists() || repFile.isDirectory()) {
							JDebug.INFO(" The virtual node does not exists or is not a file.");
							throw new UnknownResource(fmtdNodeNm);//does not exist
						}
					}
					else {//parent is not directory
						JDebug.INFO(" The parent node is not a directory.");
						throw new UnknownResource(fmtdNodeNm);
					}
					break;

				case 'R':
					if (nodeOfVrtNode.isCatNode()) {
						JDebug.INFO(" The parent node is a catalog node");

						if (!JRptUtil.isRptBelongsToCat(nodeOfVrtNode.getFile(), tmpCur.getText(), mimeTypeTable)) {
							JDebug.INFO(" The virtual node is not a report belong to the parent catalog");
							throw new UnknownResource(fmtdNodeNm);//does not exist
						}
					}
					else {//parent is not catalog node
						JDebug.INFO(" The parent node is not a catalog node");
						throw new UnknownResource(fmtdNodeNm);
					}
					break;

				default: {
					IllegalArgumentException ex = new IllegalArgumentException("Internal Error. Unknown type of Virtual Resource Node '"+virtualType+"'");
					JDebug.WARNING(ex);
					throw ex;
				}
			}//end of switch
		}
		else {//does not include resource node
			File file = null;
			switch(virtualType) {
				case 'C':
					if (cur.isDirectory()) {
						JDebug.INFO("The parent node is a directory.");

						// joinTokens drains the tokenizer, so the rest of the path below the first
						// unmatched name becomes one relative path under the resource node's
						// directory.
						String subpath = joinTokens(normalNodeNames);
						subpath = nodesNm+((subpath.length()==0)?"":("/"+subpath));

						JDebug.INFO(" subpath..."+subpath);

						file = new File(cur.getFile(), subpath);
						if (file.exists() && isWithin(cur.getFile(), file) && mimeTypeTable.mimeCheck("application/x-jrcatalog", file.getName())) {//if exists
							JDebug.INFO(" The virtual node is a catalog.");

							collectFileNode(file, cur, nodesNm, type, subVrtNodes);
						}
						else {//stop
							JDebug.INFO(" The virtual node does not exists or it is not a catalog.");
							throw new UnknownResource(fmtdNodeNm);
						}
					}
					else {
						JDebug.INFO("The parent node is NOT a directory.");
						throw new UnknownResource(fmtdNodeNm);
					}
					break;

				case 'D':
					if (cur.isDirectory()) {//current resource node is a directory
						JDebug.INFO(" The parent node is directory");

						String subpath = nodesNm+"/"+joinTokens(normalNodeNames);
						file = new File(cur.getFile(), subpath);

						JDebug.INFO(" subpath..."+subpath);

						if (file.exists() && file.isDirectory() && isWithin(cur.getFile(), file)) {
							JDebug.INFO(" The virtual node is a directory.");

							collectDirectory(file, cur, nodesNm, type, subVrtNodes);
						}
						else {//does not exist
							JDebug.INFO(" The virtual node does not exists or it is not a directory.");
							throw new UnknownResource(fmtdNodeNm);//stop
						}
					}
					else {
						JDebug.INFO(" The parent node is not a directory.");
						throw new UnknownResource(fmtdNodeNm);
					}
					break;

				case 'F':
					if (cur.isDirectory()) {
						JDebug.INFO(" The Parent node is a directory");

						String subpath = nodesNm+"/"+joinTokens(normalNodeNames);
						file = new File(cur.getFile(), subpath);

						JDebug.INFO(" subpath..."+subpath);

						if (!file.exists() || file.isDirectory() || !isWithin(cur.getFile(), file)) {//does not exist or is a directory
							JDebug.INFO(" The virtual resource node does not exists or it is not a file.");
							throw new UnknownResource(fmtdNodeNm);
						}
					}
					else {
						JDebug.INFO(" The parent node is not a directory.");
						throw new UnknownResource(fmtdNodeNm);
					}
					break;

				case 'R':
					if (cur.isDirectory()) {
						JDebug.INFO("The parent node is a directory.");

						//prepare local variables
						String lastTkn = nodesNm;
						StringBuffer subpath = new StringBuffer(nodesNm);
						JDebug.INFO("  The backup token..."+nodesNm);

						//get subpath until there is no token
						if (normalNodeNames.hasMoreElements()) {
							JDebug.INFO("  Has more tokens...");
							lastTkn = (String)normalNodeNames.nextElement();
							while (normalNodeNames.hasMoreElements()) {
								subpath.append("/"+lastTkn);
								lastTkn = (String)normalNodeNames.nextElement();
							}

							//here, "lastTkn" is a report name followed by a catalog parent
							file = new File(cur.getFile(), subpath.toString());
							JDebug.INFO("  catalog file ?..."+file);
							if (!file.exists() || !isWithin(cur.getFile(), file) || !mimeTypeTable.mimeCheck("application/x-jrcatalog", file.getName())) {
								JDebug.INFO("  It is not a catalog file..."+file);
								throw new UnknownResource(fmtdNodeNm);
							}
							else {
								JDebug.INFO("  It is a catalog file..."+file);

								//check it is a report of the catalog file
								if (!JRptUtil.isRptBelongsToCat(file, lastTkn, mimeTypeTable)) {
									JDebug.INFO("  The virtual node is not a report of that catalog");
									throw new UnknownResource(fmtdNodeNm);
								}
							}
							break;
						}

						//does not get any tokens, means that cur node is not a catalog node
						JDebug.INFO(" Even if the virtual node was a report, parent node is not a catalog file");
						throw new UnknownResource(fmtdNodeNm);
					}
					else if (cur.isCatNode()) {//catalog file can be the last node
						JDebug.INFO(" Parent node is a catalog");

						if (!normalNodeNames.hasMoreElements()){
							JDebug.INFO(" No more tokens...");
							if (!JRptUtil.isRptBelongsToCat(cur.getFile(), nodesNm, mimeTypeTable)) {
								JDebug.INFO(" The virtual node is not a report belong to the catalog.");
								throw new UnknownResource(fmtdNodeNm);
							}
						}
						else {//unknown node
							JDebug.INFO(" Extra token founded.");
							throw new UnknownResource(fmtdNodeNm);
						}
					}
					else {//fatal error
						JDebug.INFO(" Parent node is neither directory nor catalog file.");
						throw new UnknownResource(fmtdNodeNm);
					}
					break;

				default: {
					IllegalArgumentException ex = new IllegalArgumentException("Internal Error. Unknown type of Virtual Resource Node '"+virtualType+"'");
					JDebug.WARNING(ex);
					throw ex;
				}
			}//end of switch
		}//end of if exist

		return subVrtNodes;
	}


	//search for the resource node that is the parent of the virtual node
	public RptResourceNode getRptRscNodeAsParent(String fullNameOfVrtName, StringBuffer retNodeName) throws UnknownMIMEType {
		JDebug.INFO("");
		JDebug.INFO("(RptResoruceManager) Getting parent of virtual node '"+fullNameOfVrtName
			   +"', and whose parent is RptResourceNode ");
		JDebug.INFO(" fullNameOfVrtName..."+fullNameOfVrtName);

		String parent = null;
		int lastIndexOfSlash = fullNameOfVrtName.lastIndexOf("/");

		JDebug.INFO(" lastIndexOfSlash..."+lastIndexOfSlash);

		// "/docs" splits into parent "/" and name "docs", and "/a/b" into "/a" and "b". "/" alone
		// has no parent and returns null before anything is appended to retNodeName.
		if (lastIndexOfSlash == 0) {// /docs or /
			if (fullNameOfVrtName.length() == 1) {// /
				return null;
			}
			parent = "/";
			retNodeName.append(fullNameOfVrtName.substring(1));// when fullNameOfVrtName:"/docs", "docs"
		}
		else {
			parent = fullNameOfVrtName.substring(0, lastIndexOfSlash);
			retNodeName.append(fullNameOfVrtName.substring(lastIndexOfSlash+1));
		}

		JDebug.INFO(" parent........"+parent);
		JDebug.INFO(" retNodeName..."+retNodeName.toString());

		RptResourceNode rscNode = getResourceNode(parent);

		if (rscNode == null) {
			return null;
		}

		//check if real file exists for VrtNodes of subNodes
		//Note: here does not support default reachable for subnodes
		if (rscNode.isDirectory()) {
			JDebug.INFO(" The resource node is a directory.");

			File file = rscNode.getFile();
			// A directory node counts as the parent only if a matching entry exists in its
			// directory; otherwise null is returned.
			WildcardMatcher filter = new WildcardMatcher(retNodeName.toString(), true);
			String[] catalognms = file.list(filter);
			JDebug.INFO(" files..."+(catalognms==null?"null":catalognms.length+""));
			if (catalognms==null || catalognms.length <= 0) {//not exist, can be directory or cat file
				rscNode = null;
			}
		}
		//check if this file is the rpt of the cat file
		//Note: here does not support default reachable for subnodes
		else if (rscNode.isCatNode()) {
			JDebug.INFO(" the resource node is a catalog file.");

			if (!JRptUtil.isRptBelongsToCat(rscNode.getFile(), retNodeName.toString(), mimeTypeTable)) {
				rscNode = null;
			}
		}
		else {
			rscNode = null;
		}
		return rscNode;
	}

	//check if the virtual node is set reachable: 1 reachable, 0 not reachable, -1 unknown
	public int doesVrtNodeSetReachable(String rscFullName, char type) throws UnknownResource, UnknownMIMEType, IllegalArgumentException {
		JDebug.INFO("");
		JDebug.INFO("Checking if vritual node is set reachable...");
		JDebug.INFO(" rscFullName..."+rscFullName);
		JDebug.INFO(" type.........."+type);

		//search the last resource node and get the next formated name, which is the cat name, report name or dir name
		StringTokenizer normalNodeNames = null;
		String nodesNm = null;
		RptResourceNode cur = rootNode;
		RptResourceNode tmpCur = cur;

		// The result stays -1 when the virtual node lies deeper than directly under a resource
		// node. Its existence is still checked, and a missing node throws.
		int result = -1;

		//search real node
		if (rscFullName != null && rscFullName.startsWith("/")) {
			normalNodeNames = new StringTokenizer(rscFullName, "/");
			while (normalNodeNames.hasMoreElements()) {
				nodesNm = (String)normalNodeNames.nextElement();

				if ((tmpCur=cur.getRscByName(nodesNm)) != null) {
					cur = tmpCur;
				}
				else {
					break;//does not exist
				}
			}
		}
		else {
			throw new UnknownResource(rscFullName);
		}

		JDebug.INFO(" parent node..."+cur.getFullName());
		JDebug.INFO(" current node..."+(tmpCur==null?"null":tmpCur.getFullName()));

		//check if find a exist resource node
		if (tmpCur != null) {//include resource node
			RptResourceNode nodeOfVrtNode = (RptResourceNode)tmpCur.getParent();

			switch(type) {
				case 'C':
					if (nodeOfVrtNode.isDirectory()) {
						JDebug.INFO(" parent node is directory.");

						String name = tmpCur.getText();
						File file = new File(nodeOfVrtNode.getFile(), name);

						JDebug.INFO(" catalog file ?"+file);

						if (file.exists() && mimeTypeTable.mimeCheck("application/x-jrcatalog", name)) {//check if mime type matches, even though it exists
							JDebug.INFO(" the virtual node is a catalog file");

							if (nodeOfVrtNode.isVrtFileReachable(name)) {
								result = 1;
							}
							else {
								result = 0;
							}
						}
						else {
							JDebug.INFO(" The virutal node does not exists or it is not a catalog file");
							throw new UnknownResource(rscFullName);
						}//end of if server file not exist
					}
					else {//dead end, parent is not directory
						JDebug.INFO(" parent node is not a directory");
						throw new UnknownResource(rscFullName);
					}
					break;

				case 'D':
					if (nodeOfVrtNode.isDirectory()) {
						JDebug.INFO(" The parent node is a directory");

						String name = tmpCur.getText();
						File file = new File(nodeOfVrtNode.getFile(), name);//check if file still exists

						if (file.exists() && file.isDirectory()) {
							JDebug.INFO(" The virtual node is a directory.");

							if (nodeOfVrtNode.isVrtFileReachable(name)) {
								result = 1;
							}
							else {
								result = 0;
							}
						}
						else {
							JDebug.INFO(" The virtual node does not exists or it is not a directory.");
							throw new UnknownResource(rscFullName);//does not exist
						}
					}
					else {//parent is not a directory, can not check hidden directory
						JDebug.INFO(" The parent node is not a directory");
						throw new UnknownResource(rscFullName);
					}
					break;

				case 'F':
					if (nodeOfVrtNode.isDirectory()) {
						JDebug.INFO(" The parent node is a directory");

						File repFile = new File(nodeOfVrtNode.getFile(), tmpCur.getText());//check file

						if (repFile.exists() && !repFile.isDirectory()) {
							if (nodeOfVrtNode.isVrtFileReachable(tmpCur.getText())) {
								result = 1;
							}
							else {
								result = 0;
							}
						}
						else {
							JDebug.INFO(" The virtual node does not exists or is not a file.");
							throw new UnknownResource(rscFullName);
						}
					}
					else {//parent is not directory
						JDebug.INFO(" The parent node is not a directory.");
						throw new UnknownResource(rscFullName);
					}
					break;

				case 'R':
					if (nodeOfVrtNode.isCatNode()) {
						JDebug.INFO(" The parent node is a catalog node");

						if (!JRptUtil.isRptBelongsToCat(nodeOfVrtNode.getFile(), tmpCur.getText(), mimeTypeTable)) {
							JDebug.INFO(" The virtual node is not a report belong to the parent catalog");
							throw new UnknownResource(rscFullName);
						}

						if (nodeOfVrtNode.isVrtFileReachable(tmpCur.getText())) {
							result = 1;
						}
						else {
							result = 0;
						}
					}
					else {//parent is not catalog node
						JDebug.INFO(" The parent node is not a catalog node");
						throw new UnknownResource(rscFullName);
					}
					break;

				default: {
					IllegalArgumentException ex = new IllegalArgumentException("Internal Error. Unknown type of Virtual Resource Node '"+type+"'");
					JDebug.WARNING(ex);
					throw ex;
				}
			}//end of switch
		}
		else {//does not include resource node
			File file = null;
			switch(type) {
				case 'C':
					if (cur.isDirectory()) {
						JDebug.INFO("The parent node is a directory.");

						String tempFile = joinTokens(normalNodeNames);
						String subpath = nodesNm+((tempFile.length()==0)?"":("/"+tempFile));

						JDebug.INFO(" subpath..."+subpath);

						file = new File(cur.getFile(), subpath);
						if (file.exists() && isWithin(cur.getFile(), file) && mimeTypeTable.mimeCheck("application/x-jrcatalog", file.getName())) {//if exists
							JDebug.INFO(" The virtual node is a catalog.");

							//only when subpath is no longer than one token
							if (tempFile.length() == 0) {
								JDebug.INFO(" It is the node under the parent resource node");

								if (cur.isVrtFileReachable(nodesNm)) {
									result = 1;
								}
								else {
									result = 0;
								}
							}
						}
						else {//stop
							JDebug.INFO(" The virtual node does not exists or it is not a catalog.");
							throw new UnknownResource(rscFullName);
						}
					}
					else {
						JDebug.INFO("The parent node is NOT a directory.");
						throw new UnknownResource(rscFullName);
					}
					break;

				case 'D':
					if (cur.isDirectory()) {//current resource node is a directory
						JDebug.INFO(" The parent node is directory");

						String tempFile = joinTokens(normalNodeNames);
						String subpath = nodesNm+(tempFile.length()==0?"":"/")+tempFile;
						file = new File(cur.getFile(), subpath);

						JDebug.INFO(" subpath..."+subpath);

						if (file.exists() && file.isDirectory() && isWithin(cur.getFile(), file)) {
							JDebug.INFO(" The virtual node is a directory.");

							if (tempFile.length() == 0) {
								JDebug.INFO(" And it is the virtual node under parent resource node");

								if (cur.isVrtFileReachable(nodesNm)) {
									result = 1;
								}
								else {
									result = 0;
								}
							}
						}
						else {//does not exist
							JDebug.INFO(" The virtual node does not exists or it is not a directory.");
							throw new UnknownResource(rscFullName);//stop
						}
					}
					else {
						JDebug.INFO(" The parent node is not a directory.");
						throw new UnknownResource(rscFullName);
					}
					break;

				case 'F':
					if (cur.isDirectory()) {
						JDebug.INFO(" The Parent node is a directory");

						String tempFile = joinTokens(normalNodeNames);
						String subpath = nodesNm+(tempFile.length()==0?"":"/")+tempFile;
						file = new File(cur.getFile(), subpath);

						JDebug.INFO(" subpath..."+subpath);

						if (!file.exists() || file.isDirectory() || !isWithin(cur.getFile(), file)) {//does not exist or is a directory
							JDebug.INFO(" The virtual resource node does not exists or it is not a file.");
							throw new UnknownResource(rscFullName);
						}
						else {
							if (tempFile.length() == 0) {
								JDebug.INFO(" And it is the virtual node under that parent resource node.");

								if (cur.isVrtFileReachable(nodesNm)) {
									result = 1;
								}
								else {
									result = 0;
								}
							}
						}
					}
					else {
						JDebug.INFO(" The parent node is not a directory.");
						throw new UnknownResource(rscFullName);
					}
					break;

				case 'R':
					if (cur.isDirectory()) {
						JDebug.INFO("The parent node is a directory.");

						//prepare local variables
						String lastTkn = nodesNm;
						StringBuffer subpath = new StringBuffer(nodesNm);
						JDebug.INFO("  The backup token..."+nodesNm);

						//get subpath until there is no token
						if (normalNodeNames.hasMoreElements()) {
							JDebug.INFO("  Has more tokens...");
							lastTkn = (String)normalNodeNames.nextElement();
							while (normalNodeNames.hasMoreElements()) {
								subpath.append("/"+lastTkn);
								lastTkn = (String)normalNodeNames.nextElement();
							}

							//here, "lastTkn" is a report name followed by a catalog parent
							file = new File(cur.getFile(), subpath.toString());
							JDebug.INFO("  catalog file ?..."+file);
							if (!file.exists() || !isWithin(cur.getFile(), file) || !mimeTypeTable.mimeCheck("application/x-jrcatalog", file.getName())) {
								JDebug.INFO("  It is not a catalog file..."+file);
								throw new UnknownResource(rscFullName);
							}
							else {
								JDebug.INFO("  It is a catalog file..."+file);

								//check it is a report of the catalog file
								if (!JRptUtil.isRptBelongsToCat(file, lastTkn, mimeTypeTable)) {
									JDebug.INFO("  The virtual node is not a report of that catalog");
									throw new UnknownResource(rscFullName);
								}
							}
							break;
						}

						//does not get any tokens, means that cur node is not a catalog node
						JDebug.INFO(" Even if the virtual node was a report, parent node is not a catalog file");
						throw new UnknownResource(rscFullName);
					}
					else if (cur.isCatNode()) {//catalog file can be the last node
						JDebug.INFO(" Parent node is a catalog");

						if (!normalNodeNames.hasMoreElements()){
							JDebug.INFO(" No more tokens...");
							if (!JRptUtil.isRptBelongsToCat(cur.getFile(), nodesNm, mimeTypeTable)) {
								JDebug.INFO(" The virtual node is not a report belong to the catalog.");
								throw new UnknownResource(rscFullName);
							}
							else {
								if (cur.isVrtFileReachable(nodesNm)) {
									result = 1;
								}
								else {
									result = 0;
								}
							}
						}
						else {//unknown node
							JDebug.INFO(" Extra token founded.");
							throw new UnknownResource(rscFullName);
						}
					}
					else {//fatal error
						JDebug.INFO(" Parent node is neither directory nor catalog file.");
						throw new UnknownResource(rscFullName);
					}
					break;

				default: {
					IllegalArgumentException ex = new IllegalArgumentException("Internal Error. Unknown type of Virtual Resource Node '"+type+"'");
					JDebug.WARNING(ex);
					throw ex;
				}
			}//end of switch
		}//end of if exist

		return result;
	}


	/********************************protected methods****************************************************************/

	//for declarations
	public RptResourceNode declare(RptResourceNode parent, String virPath, boolean reachable) throws IOException {
		RptResourceNode rscNode = parent;

		StringTokenizer virPaths= new StringTokenizer(virPath, "/");
		while (virPaths.hasMoreElements()) {
			String name = (String)virPaths.nextElement();
			File rscFile = rscNode.getFile();
			// Nodes declared under a catalog node are resolved against the catalog file's
			// directory, not against the catalog file itself.
			if (rscNode.isCatNode()) {
				rscFile = new File(rscFile.getParent());
			}
			rscFile = new File(rscFile, name);


			// getCanonicalPath can throw IOException, which leaves the nodes already inserted for
			// earlier segments in place.
			String fileName = rscFile.getCanonicalPath();


			//make sure the rscNode is unique under its parent
			String newName = name;
			// Each segment always gets a new node, renamed until the name is unused under its
			// parent. The counter is appended to the previous attempt, so "a" becomes "a0", then
			// "a01", then "a012".
			if (rscNode.getRscByName(name)!=null) {//if rscNode exists
				int count = 0;
				newName = name+count;
				while (rscNode.getRscByName(newName)!=null) {
					count++;
					newName = newName+count;
				}
			}

			RptResourceNode newNode = new RptResourceNode(newName, fileName, reachable);
			rscNode.insert(newNode, -1);
			rscNode = newNode;
		}

		return rscNode;
	}

	//add dir if does not exist
	public RptResourceNode declare(RptResourceNode parent, String name, String realPath, boolean isCat) throws IOException {
		//check if there is directory, if not exist, add
		File file = new File(realPath);
		// The directory is created before its canonical path is taken, so the stored path refers
		// to an existing directory where mkdirs succeeded.
		if (!file.exists()) {
			file.mkdirs();
		}

		String fileName = file.getCanonicalPath();


		RptResourceNode retNode = parent;

		// When the name is already taken, the parent itself is returned, not the existing child.
		if (retNode.getRscByName(name) == null) {
			RptResourceNode newNode = new RptResourceNode(name, fileName, isCat);
			parent.insert(newNode, -1);
			retNode = newNode;
		}

		return retNode;
	}

	/**
	 * export resource info...
	 * change properties
	 */
	public void export(ExProperties resProps, ExProperties setProps) {
		// The root is written without an order index; its descendants follow in tree order.
		exportNode(resProps, setProps, rootNode, -1);
		exportSubNodes(resProps, setProps, rootNode);
	}


	private void createRootNode() {
		rootNode = new RptResourceRoot(this, null, false);
	}

	/*
	 * real path may be duplicate with others
	 */
	private void loadResources(ExProperties resProps, ExProperties setProps) {
		JDebug.INFO("");
		JDebug.INFO("*** Load Resource...");

		if (invalidResources != null) {
			invalidResources.clear();
			invalidResources = null;
		}

		JDebug.INFO(" Resource Properties..."+resProps);
		if (resProps != null) {
			String vrtPath = null;

			RptResourceNode preNode = null;//node declared by the previous path
			RptResourceNode parentNode = null;//nearest parent resource node of the current path
			RptResourceNode tmp = null;//for declare virtual path

			boolean invalidPath = false;

			String[] paths = new String[resProps.size()];
			Enumeration ender = resProps.propertyNames();
			for (int i=0; i<paths.length; i++) {
				paths[i] = (String)ender.nextElement();
			}
			// Sorting puts every parent path before its children ("/", "/a", "/a/b", "/c"), so the
			// walk above only has to climb from the previous node. For "/c" after "/a/b" it climbs
			// "/a/b", then "/a", then "/".
			StringSorter.sortString(paths);

			for (int j=0; j<paths.length; j++) {//for each virtual Property
				vrtPath = paths[j];
				// Only the first path is placed without a previous node. It must be absolute,
				// otherwise it is recorded as invalid with code 1.
				if (preNode!=null) {
					//find the nearest parent resource node
					parentNode = preNode;

					String parentName = parentNode.getFullName();
					String curPathName = parentName.equals("/")?parentName:(parentName+"/");
					// The trailing "/" on the candidate prefix keeps a sibling such as "/ab" from
					// being taken as a child of "/a". The walk climbs from the previous path's
					// node until an ancestor's full name is a prefix.
					while (!vrtPath.startsWith(curPathName)) {
						parentNode = (RptResourceNode)parentNode.getParent();
						if (parentNode == null) {//stop trace
							break;
						}
						else {
							parentName = parentNode.getFullName();
							curPathName = parentName.equals("/")?parentName:(parentName+"/");
						}
					}

					if (parentNode != null){
						tmp = findOrCreateNode(parentNode, vrtPath.substring(curPathName.length()));
					}
					else {//error
						invalidPath = true;
					}
				}
				else {
					if (vrtPath.startsWith("/")) {//absolute path
						// Passing a null parent makes findOrCreateNode build a fresh root and
						// replace rootNode.
						tmp = findOrCreateNode(null, vrtPath);
					}
					else {
						invalidPath = true;
					}
				}

				if (invalidPath) {//if does not get as absolute paths
					if (invalidResources == null) {
						invalidResources = new InvalidResources();
					}
					invalidResources.add(paths[j], (short)1);
					invalidPath = false;//reset flag
				}
				else {
					String realPath = resProps.getProperty(paths[j]);
					if (realPath != null && realPath.length()>0) {
						File file = new File(realPath);
						try {
							realPath = file.getCanonicalPath();
						}
						catch (IOException ex) {
							ServiceLogger.logError(ex, 3);
						}
					}
					else {
						// An empty value is stored as a null real path; exportNode writes a null
						// real path back as "", so the two round-trip.
						realPath = null;
					}

					//check if belongs to catalog
					if (realPath != null) {
						RptResourceNode catNode = (RptResourceNode)tmp.getParent();
						if (catNode != null && catNode.isCatNode()//do not check resource rooted
							//check if rpt files belongs to its cat file
							&& !JRptUtil.isRptBelongsToCat(catNode.getRealPath(), realPath, mimeTypeTable)) {
							invalidPath = true;//set invalid
						}
					}

					if (invalidPath) {
						if (invalidResources == null) {
							invalidResources = new InvalidResources();
						}

						// Code 2 marks a report path that does not belong to the enclosing
						// catalog. The node keeps no real path but still gets its settings
						// applied.
						invalidResources.add(paths[j], (short)2);

						invalidPath = false;//reset flag, still set properties

						applyProperties(tmp, setProps, parentNode);
					}
					else {
						tmp.setRealPath(realPath);
						applyProperties(tmp, setProps, parentNode);
					}

					JDebug.INFO(" buff.name     = "+tmp.getText());
					JDebug.INFO(" buff.realpath = "+tmp.getRealPath());
				}

				//reset temp pointers
				preNode = tmp;
			}

			// When resProps is empty, no path creates a root here, so one is created only if none
			// exists yet.
			if (rootNode == null) {
				createRootNode();
			}
		}//endof if "ResProps != null"
		else {
			createRootNode();
		}
	}


	/*
	 * Utilities
	 */
	private RptResourceNode findOrCreateNode(RptResourceNode parent, String virPath) {
		RptResourceNode rscNode = parent;

		StringTokenizer virPaths= new StringTokenizer(virPath, "/");

		// Intermediate nodes are created with a null real path; only the last node gets one from
		// the caller.
		if (rscNode==null) {
			rootNode = new RptResourceRoot(this, null, false);
			rscNode = rootNode;
		}

		while (virPaths.hasMoreElements()) {
			String name = (String)virPaths.nextElement();

			//if does not exists
			RptResourceNode nextNode = rscNode.getRscByName(name);

			if (nextNode == null) {
				nextNode = new RptResourceNode(name, null, false);//set real path to be null
				rscNode.insert(nextNode, -1);
			}

			rscNode = nextNode;
		}
		return rscNode;
	}

	//set custom Properties
	private void applyProperties(RptResourceNode rscNode, ExProperties setProps, RptResourceNode preNode) {
		if (setProps != null) {
			String fullName = rscNode.getFullName();

			// Keys are the node's full name plus "." plus the setting, for example
			// "/a.Description".
			rscNode.setDefReachableOfSubnodes(setProps.getProperty(propertyKey(fullName, "DefaultReachable"), 0));

			rscNode.setMapSharedDisk(setProps.getProperty(propertyKey(fullName, "MapSharedDisk"), false));
			rscNode.setDescription(setProps.getProperty(propertyKey(fullName, "Description"), null));
			boolean reachable = setProps.getProperty(propertyKey(fullName, "ReachableOfExcpFiles"), false);
			boolean needSort = setProps.getProperty(propertyKey(fullName, "needSort"), true);
			String excps = setProps.getProperty(propertyKey(fullName, "ExcpFiles"), null);

			int orderdx = setProps.getProperty(propertyKey(fullName, "oRdiDx"), -1);
			Vector vExcpFiles = null;

			if (excps!=null) {
				StringTokenizer exps = new StringTokenizer(excps, ",");
				vExcpFiles = new Vector();
				while (exps.hasMoreElements()) {
					vExcpFiles.addElement(exps.nextElement());
				}
			}

			//reorganize nodes if orderdx >= 0 and preNode != null
			if (preNode != null && orderdx >= 0) {
				Vector rscNodes = preNode.getRscNodes();
				rscNodes.removeElement(rscNode);//remove

				int size = rscNodes==null?0:rscNodes.size();
				int index_6 = 0;

				for (; index_6 < size; index_6++) {
					RptResourceNode nd = (RptResourceNode)rscNodes.elementAt(index_6);
					int order = nd.getOrder();
					if (orderdx < order) {
						rscNodes.insertElementAt(rscNode, index_6);
						rscNode.setOrder(orderdx);
						break;
					}
				}

				if (index_6 >= size) {//append at the end
					rscNodes.addElement(rscNode);
					rscNode.setOrder(orderdx);
				}
			}

			rscNode.setReachableFiles(vExcpFiles, reachable);

			//check if need sort
			if (!needSort) {
				rscNode.setNeedSort(false);
			}
		}
	}

	private void exportSubNodes(ExProperties resProps, ExProperties setProps, RptResourceNode parent) {

		Vector subNodes = parent.getRscNodes();
		int size = subNodes==null?0:subNodes.size();

		RptResourceNode rscNode = null;
		boolean needSort = parent.needSort();
		for (int i=0; i<size; i++) {
			rscNode = (RptResourceNode)subNodes.elementAt(i);
			// An order index is written only when the parent does not sort its children, so a
			// reload can restore the manual order through "oRdiDx".
			exportNode(resProps, setProps, rscNode, needSort?-1:i);

			exportSubNodes(resProps, setProps, rscNode);
		}
	}
	private void exportNode(ExProperties resProps, ExProperties setProps, RptResourceNode node, int index) {

		String fullName = node.getFullName();

		resProps.put(fullName, (node.getRealPath()==null?"":node.getRealPath()));
		setProps.setProperty(propertyKey(fullName, "DefaultReachable"), node.getDefReachableOfSubnodes());
		setProps.setProperty(propertyKey(fullName, "ReachableOfExcpFiles"), node.isExcpFilesReachable());
		setProps.setProperty(propertyKey(fullName, "MapSharedDisk"), node.isMapSharedDisk());
		// A node without a description writes none; loading defaults it to null again.
		if (node.getDescription() != null) {
			setProps.setProperty(propertyKey(fullName, "Description"), node.getDescription());
		}
		//check if need sort
		if (!node.needSort()) {
			// needSort is written only when false, because loading defaults it to true.
			setProps.setProperty(propertyKey(fullName, "needSort"), false);
		}
		if (index >= 0) {
			setProps.setProperty(propertyKey(fullName, "oRdiDx"), index);
		}


		//process set properties for rsc, as in loading.
		Vector excpFiles = node.getExcpFiles();
		int size = excpFiles==null?0:excpFiles.size();
		if (size > 0) {
			StringBuffer buff = new StringBuffer();
			for (int j=0; j<size; j++) {
				buff.append(excpFiles.elementAt(j));
				if (j<size-1) {
					buff.append(",");
				}
			}

			// Excepted files are joined with ",", the same separator applyProperties splits on, so
			// a name containing "," would load as two names.
			setProps.setProperty(propertyKey(fullName, "ExcpFiles"), buff.toString());
		}
	}


	//find the deepest existing resource node of the path, the rest of the path is appended to leftPath
	RptResourceNode findDeepest(RptResourceNode parent_2, String unknownNodePath, StringBuffer leftPath) {
		String curPath = unknownNodePath;
		StringTokenizer nodeNames = new StringTokenizer(curPath, "/");
		RptResourceNode rscNode = parent_2;
		String name = null;

		int index = -1;
		RptResourceNode tmpNode = null;
		while (nodeNames.hasMoreElements()) {
			name = (String)nodeNames.nextElement();
			if ((tmpNode=rscNode.getRscByName(name))==null) {
				break;
			}
			else {
				rscNode = tmpNode;
				// For "a/b/c" where "a" and "b" exist, the result is node "b" and leftPath gets
				// "/c", with its leading slash.
				index = curPath.indexOf(name);
				//break point
				curPath = curPath.substring(index+name.length());
			}
		}

		if (leftPath!=null) {
			leftPath.append(curPath);//left path
		}

		return rscNode;
	}

	/* utilities */
	private String propertyKey(String paren, String postfix) {
		StringBuffer keyBuff = new StringBuffer(paren);
		keyBuff.append(".").append(postfix);
		return keyBuff.toString();
	}

	/*
	 * private methods
	 */
	//check if the name (info without the last three flag chars) is already in the vector
	private boolean containsName(Vector rscNodes, String curPath) {
		// Every entry must end in exactly three flag characters and be at least three characters
		// long; a shorter entry makes substring throw. For example "report.clx110" compares as
		// "report.clx".
		return containsName(rscNodes, curPath, 3);
	}

	//check if the name (info without the given number of last flag chars) is already in the vector
	private boolean containsName(Vector rscNodes, String curPath, int flagChars) {
		int size = rscNodes.size();
		for (int i=0; i<size; i++) {
			String info = (String)rscNodes.elementAt(i);
			if (info.substring(0, info.length()-flagChars).equals(curPath)) {
				return true;
			}
		}

		return false;
	}

	//collect the formated names of sub resource nodes and the virtual nodes of the resource node
	private void collectSubNodeNames(RptResourceNode rscNode, Vector ret, int type) throws UnknownMIMEType, IOException {
		// Sub resource nodes come first in tree order, then virtual nodes chosen by type. A type
		// other than 0, 1 or 2 lists only the resource nodes.
		Vector rscNodes = rscNode.getRscNodes();
		int size = rscNodes==null?0:rscNodes.size();
		JDebug.INFO(" Adding sub Resource Nodes..."+size);
		for (int i=0; i<size; i++) {
			ret.addElement("(R)"+((RptResourceNode)rscNodes.elementAt(i)).getText());
		}

		JDebug.INFO(" Adding sub Virtual Resource Nodes that are reachable...");
		if (rscNode.isDirectory()) {
			JDebug.INFO(" The Resource Node refers to a directory...");
			switch (type) {
				case FORMATEDNODE_CATRPT:
					JDebug.INFO(" Adding formated catalogs in this directory...");
					collectCatalogsAndDirs(rscNode.getFile(), ret, true, rscNode);
					break;
				case FORMATEDNODE_WORKING:
					JDebug.INFO(" Adding all the reachable files and sub directories in this directory...");
					collectFilesAndDirs(rscNode.getFile(), ret, true, rscNode);
					break;
				case FORMATEDNODE_ALL:
					JDebug.INFO(" Adding all the files and subdirectories in this directory...");
					collectFilesAndDirs(rscNode.getFile(), ret, false, rscNode);
					break;
				default:
					break;
			}
		}
		else if (rscNode.isCatNode()) {
			JDebug.INFO(" The Resource Node refers to a catalog file ...");
			switch (type) {
				case FORMATEDNODE_CATRPT:
				case FORMATEDNODE_WORKING:
					JDebug.INFO(" Adding all of its reachable reports...");
					collectReports(rscNode.getFile(), ret, true, rscNode);
					break;
				case FORMATEDNODE_ALL:
					JDebug.INFO(" Adding all of its reports...");
					collectReports(rscNode.getFile(), ret, false, rscNode);
					break;
				default:
					break;
			}
		}
	}

	//collect reports of a catalog file declared under the resource node
	private void collectFileNode(File file, RptResourceNode rscNode, String name, int type, Vector ret) throws IOException {
		collectFiles(file, rscNode.isVrtFileReachableAtLast(name), type, ret);
	}

	//collect reports of a catalog file
	private void collectFiles(File file, boolean reachable, int type, Vector ret) throws IOException {
		// A reachable catalog lists its reports as reachable for every list type; an unreachable
		// one lists them as hidden only for type 2.
		if (reachable) {
			collectReports(file, ret, true, null);
		}
		else if (type == FORMATEDNODE_ALL) {
			collectReports(file, ret, reachable, null);
		}
	}

	//collect sub nodes of a directory declared under the resource node
	private void collectDirectory(File file, RptResourceNode rscNode, String name, int type, Vector ret) throws UnknownMIMEType {
		collectByListType(file, rscNode.isVrtFileReachableAtLast(name), type, ret);
	}

	//collect sub nodes of a directory according to the list type
	private void collectByListType(File file, boolean reachable, int type, Vector ret) throws UnknownMIMEType {
		// Types 0 and 1 show nothing inside an unreachable directory; type 2 shows its contents
		// with the "H" forms.
		if (type == FORMATEDNODE_CATRPT) {
			if (reachable) {
				collectCatalogsAndDirs(file, ret, true, null);
			}
		}
		else if (type == FORMATEDNODE_WORKING) {
			if (reachable) {
				collectFilesAndDirs(file, ret, true, null);
			}
		}
		else if (type == FORMATEDNODE_ALL) {
			collectFilesAndDirs(file, ret, reachable, null);
		}
	}

	/*
	 * collect catalogs and sub directories of a directory.
	 * if rscNode is null, all are reachable when reachable is true, hidden otherwise;
	 * else the reachable state comes from rscNode, and hidden ones are added only when reachable is false.
	 */
	private void collectCatalogsAndDirs(File file, Vector ret, boolean reachable, RptResourceNode rscNode) {
		Vector catalogs = null;
		Vector dirs = null;
		Vector hiddenCatalogs = null;
		Vector hiddenDirs = null;

		String[] exts = mimeTypeTable.getExts("application/x-jrcatalog");
		int size = exts==null?0:exts.length;
		for (int i=0; i<size; i++) {
			String[] names = file.list(new WildcardMatcher("*"+exts[i], true, 2));
			int count = names==null?0:names.length;
			for (int j=0; j<count; j++) {
				String name = names[j];
				if (rscNode == null) {
					if (reachable) {
						if (catalogs == null) {
							catalogs = new Vector(1);
						}
						catalogs.addElement("(C)"+name);
					}
					else {
						if (hiddenCatalogs == null) {
							hiddenCatalogs = new Vector(1);
						}
						hiddenCatalogs.addElement("(CH)"+name);
					}
				}
				else if (rscNode.isVrtFileReachableAtLast(name)) {
					if (catalogs == null) {
						catalogs = new Vector(1);
					}
					catalogs.addElement("(C)"+name);
				}
				else if (!reachable) {
					if (hiddenCatalogs == null) {
						hiddenCatalogs = new Vector(1);
					}
					hiddenCatalogs.addElement("(CH)"+name);
				}
			}
		}

		String[] names = file.list(new WildcardMatcher("*", true, 4));
		int count = names==null?0:names.length;
		for (int i=0; i<count; i++) {
			String name = names[i];
			if (rscNode == null) {
				if (reachable) {
					if (dirs == null) {
						dirs = new Vector(1);
					}
					dirs.addElement("(D)"+name);
				}
				else {
					if (hiddenDirs == null) {
						hiddenDirs = new Vector(1);
					}
					hiddenDirs.addElement("(DH)"+name);
				}
			}
			else if (rscNode.isVrtFileReachableAtLast(name)) {
				if (dirs == null) {
					dirs = new Vector(1);
				}
				dirs.addElement("(D)"+name);
			}
			else if (!reachable) {
				if (hiddenDirs == null) {
					hiddenDirs = new Vector(1);
				}
				hiddenDirs.addElement("(DH)"+name);
			}
		}

		appendSorted(catalogs, ret);
		appendSorted(dirs, ret);
		appendSorted(hiddenCatalogs, ret);
		appendSorted(hiddenDirs, ret);
	}

	//collect reports of a catalog file, reachable ones first
	private void collectReports(File file, Vector ret, boolean reachable, RptResourceNode rscNode) throws IOException {
		Vector reports = null;
		Vector hiddenReports = null;

		Vector rptFiles = JRptUtil.getRptFiles(file, mimeTypeTable);
		int size = rptFiles==null?0:rptFiles.size();
		for (int i=0; i<size; i++) {
			String name = (String)rptFiles.elementAt(i);
			if (rscNode == null) {
				if (reachable) {
					if (reports == null) {
						reports = new Vector(1);
					}
					reports.addElement("(Rpt)"+name);
				}
				else {
					if (hiddenReports == null) {
						hiddenReports = new Vector(1);
					}
					hiddenReports.addElement("(RptH)"+name);
				}
			}
			else if (rscNode.isVrtFileReachableAtLast(name)) {
				if (reports == null) {
					reports = new Vector(1);
				}
				reports.addElement("(Rpt)"+name);
			}
			else if (!reachable) {
				if (hiddenReports == null) {
					hiddenReports = new Vector(1);
				}
				hiddenReports.addElement("(RptH)"+name);
			}
		}

		appendSorted(reports, ret);
		appendSorted(hiddenReports, ret);
	}

	//collect sub directories, catalogs and normal files of a directory
	private void collectFilesAndDirs(File file, Vector ret, boolean reachable, RptResourceNode rscNode) throws UnknownMIMEType {
		Vector dirs = null;
		Vector catalogs = null;
		Vector files = null;
		Vector hiddenDirs = null;
		Vector hiddenCatalogs = null;
		Vector hiddenFiles = null;

		String[] dirNames = file.list(new WildcardMatcher("*", true, 4));
		int size = dirNames==null?0:dirNames.length;
		for (int i=0; i<size; i++) {
			if (rscNode == null) {
				if (reachable) {
					if (dirs == null) {
						dirs = new Vector(1);
					}
					dirs.addElement("(D)"+dirNames[i]);
				}
				else {
					if (hiddenDirs == null) {
						hiddenDirs = new Vector(1);
					}
					hiddenDirs.addElement("(DH)"+dirNames[i]);
				}
			}
			else if (rscNode.isVrtFileReachableAtLast(dirNames[i])) {
				if (dirs == null) {
					dirs = new Vector(1);
				}
				dirs.addElement("(D)"+dirNames[i]);
			}
			else if (!reachable) {
				if (hiddenDirs == null) {
					hiddenDirs = new Vector(1);
				}
				hiddenDirs.addElement("(DH)"+dirNames[i]);
			}
		}

		String[] fileNames = file.list(new WildcardMatcher("*", true, 2));
		int count = fileNames==null?0:fileNames.length;
		for (int i=0; i<count; i++) {
			boolean asReachable;
			if (rscNode == null) {
				asReachable = reachable;
			}
			else if (rscNode.isVrtFileReachableAtLast(fileNames[i])) {
				asReachable = true;
			}
			else if (!reachable) {
				asReachable = false;
			}
			else {
				continue;
			}

			if (asReachable) {
				if (mimeTypeTable.mimeCheck("application/x-jrcatalog", fileNames[i])) {
					if (catalogs == null) {
						catalogs = new Vector(1);
					}
					catalogs.addElement("(C)"+fileNames[i]);
				}
				else {
					if (files == null) {
						files = new Vector(1);
					}
					files.addElement("(F)"+fileNames[i]);
				}
			}
			else {
				if (mimeTypeTable.mimeCheck("application/x-jrcatalog", fileNames[i])) {
					if (hiddenCatalogs == null) {
						hiddenCatalogs = new Vector(1);
					}
					hiddenCatalogs.addElement("(CH)"+fileNames[i]);
				}
				else {
					if (hiddenFiles == null) {
						hiddenFiles = new Vector(1);
					}
					hiddenFiles.addElement("(FH)"+fileNames[i]);
				}
			}
		}

		// The groups are appended in the order catalogs, directories, files, then the hidden
		// groups in the same order.
		appendSorted(catalogs, ret);
		appendSorted(dirs, ret);
		appendSorted(files, ret);
		appendSorted(hiddenCatalogs, ret);
		appendSorted(hiddenDirs, ret);
		appendSorted(hiddenFiles, ret);
	}

	//check if the file lies inside the base directory
	private boolean isWithin(File base, File file) {
		if (base == null || file == null) {
			return false;
		}
		try {
			// normalize() is purely lexical and resolves no links. Path.startsWith compares whole
			// name elements, so "/data/ab" is not within "/data/a", while the base itself counts
			// as within.
			Path basePath = base.toPath().normalize();
			return file.toPath().normalize().startsWith(basePath);
		}
		catch (InvalidPathException ex) {
			return false;
		}
	}

	//join the remaining tokens with "/"
	private String joinTokens(StringTokenizer tokens) {
		// For tokens "x" and "y" this gives "x/y", and "" when none remain; the tokenizer is left
		// empty.
		StringBuffer buff = new StringBuffer();
		boolean first = true;
		while (tokens.hasMoreElements()) {
			if (!first) {
				buff.append("/"+tokens.nextElement());
				continue;
			}
			buff.append(tokens.nextElement());
			first = false;
		}
		return buff.toString();
	}

	//sort the names and append them to the target vector
	private void appendSorted(Vector names, Vector ret) {
		// A null group adds nothing; sorting applies within a group only, so the order of calls
		// sets the order of the groups.
		if (names != null) {
			String[] sorted = new String[names.size()];
			names.copyInto(sorted);
			StringSorter.sortString(sorted, true);
			for (String name : sorted) {
				ret.addElement(name);
			}
		}
	}
}
