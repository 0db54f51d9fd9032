package jet.server.resource;

import guitools.toolkit.JDebug;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import jet.cs.ExProperties;
import jet.cs.UnknownPath;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.ResourceInfoException;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.log.ServiceLogger;
import jet.server.util.MIMETypeMismatch;
import jet.server.util.MIMETypeTable;

/**
 * Resource manager manages all resources in one report server.
 */
public class RptResourceManager {
	// data fields
	private String realm = null;

	private UsersAliasManager aliasManager = null;

	private boolean securityRequired = true;

	private MIMETypeTable mimeTypeTable = null;
         
	private ResourceInfo	resourceInfo = null;
        
	private ResourceTreeMan resourceTreeMan = null;

	private Object data = null;

	public RptResourceManager(ResourceInfo resourceInfo, boolean securityRequired,
			MIMETypeTable mimeTypeTable, String realm, Object data) {
		this.resourceInfo = resourceInfo;
		this.mimeTypeTable = mimeTypeTable;
		this.realm = realm;
		this.data = data;
		this.securityRequired = securityRequired;

		this.resourceTreeMan = new ResourceTreeMan(mimeTypeTable, resourceInfo.getResource(realm), resourceInfo.getRscProperties(realm));
                this.aliasManager = new UsersAliasManager(this);
	}

	// methods for aliases
	
	/**
	 * Return real path that path refers to for user.
	 *
	 * @param user the application user that issuing the request.
	 * @param path the path
	 *
	 */
	public String getRealPath(String user, String path)
		throws NoSuchUserException, AliasTableError {

		// Every lookup below goes through the alias table chosen for this user. Security mode
		// decides which table that is, and it may throw for an unknown user.
		GenericAliasInfo aliasInfo = aliasManager.getAliasInfoAcrdToSecurity(user);

		// get the resource node, and the segments following the node
		StringBuffer retBuff = new StringBuffer();
		// retBuff receives the segments of path that follow the resolved resource name, starting
		// with '/'. It stays empty when the path names the resource exactly.
		String resourceName = aliasInfo.getResourceName(path, retBuff);

		if (resourceName != null) {
		// get the resource node

			RptResourceNode resourceNode = resourceTreeMan.getResourceNode(resourceName);

			if (resourceNode == null)
				return null;

			// get virtual path and real path of virtual node
			StringBuffer retBuff2 = new StringBuffer();
			// This resolves the remaining segments against the node tree. retBuff2 gets whatever
			// part could not be matched to a node, which is the virtual part on disk.
			RptResourceNode node = resourceTreeMan.findDeepest(resourceNode, retBuff.toString(), retBuff2);
			
			String realPath = node.getRealPath();
			if (realPath == null)
				return null;

			// Real paths are normalized to '/' so the suffix in retBuff2, which always uses '/',
			// can be joined to them.
			realPath = realPath.replace(File.separatorChar, '/');
			
			// The remainder starts with '/'. When realPath already ends in '/', that first
			// character is dropped so the joined path has no "//". For example, "C:/r/" plus
			// "/a/b.cls" gives "C:/r/a/b.cls".
			if (retBuff2.length() > 0) 
				if (realPath.endsWith("/"))
					realPath = realPath + retBuff2.toString().substring(1);
				else 
					realPath = realPath + retBuff2;

			// The containment check runs only when a virtual remainder was appended. A bare node
			// path is returned as configured, even when no such file exists.
			if (retBuff2.length() > 0 && !isInsideResource(node, new File(realPath)))
				return null;

			return realPath;
		} else {
			return null;
		}
	}

	/**
	 *  Return the full name of the resource node the alias referred.
	 *
	 * @param user the application user that issuing the request.
     * @param path the path
	 * 
	 */
	public String getResourcePath(String user, String path)
			throws NoSuchUserException, AliasTableError {

		GenericAliasInfo aliasInfo = aliasManager.getAliasInfoAcrdToSecurity(user);

		StringBuffer retBuff = new StringBuffer();
		String resourceName = aliasInfo.getResourceName(path, retBuff);

		if (resourceName != null) {
		// get the resource name
			RptResourceNode resourceNode = resourceTreeMan.getResourceNode(resourceName);
			if (resourceNode != null) {
				// get the virtual path of the virtual node
				StringBuffer retBuff2 = new StringBuffer();
				RptResourceNode node = resourceTreeMan.findDeepest(resourceNode, retBuff.toString(), retBuff2);

				String res = node.getFullName();
				if (retBuff2.length() > 0) 
					if (!res.endsWith("/"))
						res = res + retBuff2;
					else
						res = res + retBuff2.toString().substring(1);
				return res;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 *
	 * Return the RptResourceNode object presenting the resource the path
	 * in a request refers to. This method return last resource node(non-virtual node).
	 *
	 * @param user the application user that issuing the request.
	 * @param path the path
	 * @param virtualPath contains the virtual path needed.
	 *
	 */
	public RptResourceNode getResourceNode(String user, String path, StringBuffer virtualPath)
			throws NoSuchUserException, AliasTableError {

		GenericAliasInfo aliasInfo = aliasManager.getAliasInfoAcrdToSecurity(user);

		// get the resource node, and the segments following the node
		StringBuffer retBuff = new StringBuffer();
		String resourceName = aliasInfo.getResourceName(path, retBuff);

		if (resourceName != null) {
		// get the resource node
			RptResourceNode resourceNode = resourceTreeMan.getResourceNode(resourceName);
			if (resourceNode == null) {
				return null;
			}
			else {
				// get the rpt resource node according to the segments
				return resourceTreeMan.findDeepest(resourceNode, retBuff.toString(), virtualPath);
			}
		} else {
			return null;
		}
	}

	/**
	 *
	 * Return the real path of the parent of the given path.
	 *
	 * @param user the application user that issuing the request.
	 * @param path the path
	 *
	 */
	public String getRealPathOfParent(String user, String path)
		throws NoSuchUserException, AliasTableError {

		// if the path is not absolute, return null.
		if (!path.startsWith("/")) return null;

		String pathTmp = null;
		// Appending ".." and normalizing gives the parent. For example, "/a/b" becomes "/a/b/..",
		// which yields tokens [a] and the path "/a".
		if (path.endsWith("/"))
			pathTmp = path + "..";
		else pathTmp = path + "/..";

		// process . and .. and pike up 1st level components
		Vector v = ResourceUtil.getTokenSkippingDots(pathTmp);
		// A null result means the dots could not be resolved, for example ".." above the root, so
		// there is no parent.
		if (v == null)
			return null ;

		StringBuffer nPathSb = new StringBuffer("/");
		int count = v == null ? 0 : v.size();
		for (int i = 0; i < count; i++) {
			nPathSb.append((String)v.elementAt(i));
			if (i < count - 1)
			nPathSb.append("/");
		}

		return getRealPath(user, nPathSb.toString());
	}

	public boolean checkExistenceOfResource(String realPath) {
		return resourceTreeMan.getResourceNode(realPath) != null;
	}

	/**
	 *
	 * Return path info for a path resource node.
	 *
	 * @param user the application user that issuing the request.
	 * @param path the resource node path
	 *
	 */
	public String getPathInfo(String user, String path)
			throws NoSuchUserException, AliasTableError, UnknownPath {
		JDebug.INFO("");
		JDebug.INFO("*** RptResourceManager.getPathInfo()");
		
		JDebug.INFO(new StringBuffer(" user....").append(user).toString());
		JDebug.INFO(new StringBuffer(" path....").append(path).toString());

		GenericAliasInfo aliasInfo = aliasManager.getAliasInfoAcrdToSecurity(user);
		AliasNode aliasNode = aliasInfo.getAliasNode(path);

		int nsubDirs = 0;
		
		JDebug.INFO(new StringBuffer(" The alias node...").append(aliasNode).toString());
		if (aliasNode != null) {
			String ret = getAliasNodeInfo(user, aliasNode);
			// Info strings end with a '1' for a directory, or with a MIME type followed by '0'. A
			// one-character "0" means the alias points to no valid resource, so the code falls
			// back to the normal resource lookup.
			if (ret.length() > 1 || ret.charAt(ret.length()-1) == '1') {
				return ret;
            }

            JDebug.INFO("The alias does not refer valid resource node.");
		}
        
		StringBuffer retBuff = new StringBuffer();
		RptResourceNode resourceNode = getResourceNode(user, path, retBuff);

		JDebug.INFO(new StringBuffer(" Getting the resource node...").append(resourceNode).toString());
		JDebug.INFO(new StringBuffer("  buffer...").append(retBuff.toString()).toString());
		return getPathInfoOfNode(path, resourceNode, retBuff);
	}

	/**
	 *
	 * Return refer info for a path resource node.
	 *
	 * @param user the application user that issuing the request.
	 * @param path the resource node path
	 *
	 */
	public String getReferInfo(String user, String path)
			throws NoSuchUserException, AliasTableError, UnknownPath {

		GenericAliasInfo aliasInfo = aliasManager.getAliasInfoAcrdToSecurity(user);
		AliasNode aliasNode = aliasInfo.getAliasNode(path);
		if (aliasNode != null)
			return getAliasNodeReferInfo(user, aliasNode);

		StringBuffer retBuff = new StringBuffer();
		RptResourceNode resourceNode = getResourceNode(user, path, retBuff);
		return getReferInfoOfNode(path, resourceNode, retBuff);
	}

	/**
	 * Refer info is two characters: the first refers to a file or catalog and the second to
	 * something with sub entries. Alias sub nodes can set the second flag to '1' even when the
	 * target resource has no children.
	 */
	public String getAliasNodeReferInfo(String user, AliasNode aliasNode) {
		int hasSubNodes = 0;
		if (aliasNode.hasSubNodes()) {
			hasSubNodes = 1;
		}

		String resourceName = aliasNode.getResourceName();
		if (resourceName != null) {
			RptResourceNode resourceNode = resourceTreeMan.getResourceNode(resourceName);
			if (resourceNode != null) {
				String s = resourceTreeMan.getRscNodeReferInfo(resourceNode);
				// When the resource already reports sub entries, or the alias has none, the
				// resource's answer is kept unchanged.
				if (s.charAt(1) == '1' || hasSubNodes == 0)
					return s;
				//try to say if sub nodes exist
				char str[] = new char[2];
				str[0] = s.charAt(0);
				str[1] = hasSubNodes != 0 ? '1' : '0';
				return new String(str);
			} else {
				// An alias with no usable resource still reports "01" when it has sub nodes, so it
				// can be browsed as a folder.
				return (hasSubNodes != 0) ? "01" : "00";
			}
		} else {
			return (hasSubNodes != 0) ? "01" : "00";
		}
	}
	
	/**
	 * This returns the node info in the format used by getPathInfo: a MIME type followed by '0',
	 * or "1" for a directory. Alias sub nodes turn the result into a directory.
	 */
	public String getAliasNodeInfo(String user, AliasNode aliasNode) {
		JDebug.INFO("");
		JDebug.INFO("*** Get alias node info...");

		JDebug.INFO(new StringBuffer(" user...").append(user).toString());

		int hasSubNodes = 0;
		if (aliasNode.hasSubNodes()) {
			JDebug.INFO(" the alias node has sub nodes.");
			hasSubNodes = 1;
		}
		
		String resourceName = aliasNode.getResourceName();
		JDebug.INFO(new StringBuffer(" The resource name this node refers to...").append(resourceName).toString());

		if (resourceName != null) {
			RptResourceNode resourceNode = resourceTreeMan.getResourceNode(resourceName);
			JDebug.INFO(new StringBuffer(" The real resource node...").append(resourceNode).toString());
			if (resourceNode != null) {
				String s = resourceTreeMan.getRscNodeInfo(resourceNode);
				int len = s.length();
				char lastChar = s.charAt(len-1);
				JDebug.INFO(new StringBuffer(" Info get from resource node...").append(s).toString());
				// The last character is the directory flag. When it is already '1', or the alias
				// adds nothing, the resource info stands.
				if (lastChar == '1' || hasSubNodes == 0)
					return s;
				//try to say if sub nodes exist
				if (len == 1)
					return (hasSubNodes != 0) ? "1" : "0";
				char str[] = new char[2];
				// Only the character before the flag is kept, so a longer MIME type prefix is cut
				// down to one character here.
				str[0] = s.charAt(len-2);
				str[1] = hasSubNodes != 0 ? '1' : '0';
				return new String(str);
			} else {
				return (hasSubNodes != 0) ? "1" : "0";
			}
		} else {
			return (hasSubNodes != 0) ? "1" : "0";
		}
	}

	/**
	 *
	 * Get the sub resource nodes of the virtual node.
	 * The nodes are limited to the type reported specified.
	 *
	 * @param user the application user that issuing the request.
	 * @param path the resource node path
	 * @param type the specified mime type. If the type is <code>null</code>
	 *		then no type check. The <code>type</code> supports "*" wildcard,
	 * 	for example, the type "text/*" returns all text files.
	 *
	 */
	public Vector getSubRscNodesInType(String user, String path, String type)
			throws NoSuchUserException, AliasTableError, UnknownPath {
		Vector v = new Vector();

		GenericAliasInfo aliasInfo = aliasManager.getAliasInfoAcrdToSecurity(user);
		AliasNode aliasNode = aliasInfo.getAliasNode(path);
		if (aliasNode != null) {
			getSubRscNodsInType(user, aliasNode, type, v);
		} else {
			StringBuffer retBuff = new StringBuffer();
			RptResourceNode resourceNode = getResourceNode(user, path, retBuff);
			if (resourceNode == null)
				throw new UnknownPath(path);

			// A path that continues past a resource node into the file system lists nothing here.
			// Only exact node paths are expanded.
			if (retBuff.length() == 0)
				resourceTreeMan.getSubRscNodsInType(resourceNode, type, v);
		}
		return v;
	}

	/**
	 *
	 * Get the sub resource nodes of the virtual node.
	 * The nodes are limited to the type reported specified.
	 *
	 * @param user the application user that issuing the request.
	 * @param path the resource node path
	 * @param type the specified mime type. If the type is <code>null</code>
	 *		then no type check. The <code>type</code> supports "*" wildcard,
	 *		for example, the type "text/*" returns all text files.
	 *
	 */
	public Vector getSubpathsAndFilesInType(String user, String path, String type)
		throws NoSuchUserException, AliasTableError, UnknownPath {
		
		JDebug.INFO("");
		JDebug.INFO("RptResourceManager.getSubpathsAndFilesInType()");
		JDebug.INFO(new StringBuffer(" user.......").append(user).toString());
		JDebug.INFO(new StringBuffer(" path.......").append(path).toString());
		JDebug.INFO(new StringBuffer(" mimeType...").append(type).toString());
		
		Vector v = new Vector();

		GenericAliasInfo aliasInfo = aliasManager.getAliasInfoAcrdToSecurity(user);
		AliasNode aliasNode = aliasInfo.getAliasNode(path);
		JDebug.INFO(new StringBuffer(" Get alias node according to path...").append(aliasNode).toString());
		if (aliasNode != null) {
			getSubpathsAndFilesInType(user, aliasNode, type, v);
		} else {
			StringBuffer retBuff = new StringBuffer();
			RptResourceNode resourceNode = getResourceNode(user, path, retBuff);
			JDebug.INFO(new StringBuffer(" Get rsc node...").append(resourceNode).toString());
			JDebug.INFO(new StringBuffer(" buffer.........").append(retBuff).toString());
			collectSubpathsAndFiles(path, resourceNode, type, retBuff, v);
		}
		return v;
	}

	/**
	 * Entries are the name, then '1' for a directory, then '1' when the type matches. Hidden alias
	 * nodes are skipped. Children of the aliased resource are appended after the alias children.
	 */
	public void getSubRscNodsInType(String user, AliasNode aliasNode, String type, Vector v) {
		Vector subNodes = aliasNode.getSubNodes();
		int count = subNodes == null ? 0 : subNodes.size();
		for (int i = 0; i < count; i++) {
			AliasNode subNode = (AliasNode)subNodes.elementAt(i);
			if (subNode.isHidden())
				continue;
				
			String s = getAliasNodeInfo(user, subNode);
			if (s != null) {
				int len = s.length();
				boolean isHere = false;
				boolean matched = false;
				if (s.charAt(len-1) == '1')
					isHere = true;
				// The type is compared exactly, so the "*" wildcard from the public method is not
				// applied to alias sub nodes.
				String realType = s.substring(0, len-1);
				if (realType.equals(type))
					matched = true;
				if (isHere || matched)
					v.addElement(subNode.getText()+ (isHere ? '1' : '0') + (matched ? '1' : '0'));
			}
		}
		String resourceName = aliasNode.getResourceName();
		RptResourceNode resourceNode = resourceTreeMan.getResourceNode(resourceName);
		if (resourceNode != null)
			resourceTreeMan.getSubRscNodsInType(resourceNode, type, v);
	}

	/**
	 * Entries carry a third flag that is always '1'. Report files of type application/x-jrreport
	 * are listed as "001" even when the type does not match.
	 */
	public void getSubpathsAndFilesInType(String user, AliasNode aliasNode, String type, Vector v)
	{
		JDebug.INFO("");
		JDebug.INFO("RptResourceManager.getSubpathsAndFilesInType()");
		JDebug.INFO(new StringBuffer(" user........").append(user).toString());
		JDebug.INFO(new StringBuffer(" aliasNode...").append(aliasNode.getFullName()).toString());
		JDebug.INFO(new StringBuffer(" mimeType....").append(type).toString());
			
		Vector subNodes = aliasNode.getSubNodes();
		int count = subNodes == null ? 0 : subNodes.size();
		JDebug.INFO(new StringBuffer(" Number sub alias node...").append(count).toString());
		
		JDebug.INFO(" Retrunging sub alias nodes...");
		
		for (int i = 0; i < count; i++) {
			AliasNode subNode = (AliasNode)subNodes.elementAt(i);
			if (subNode.isHidden())
				continue;
				
			String s = getAliasNodeInfo(user, subNode);
			JDebug.INFO(new StringBuffer("  ").append(subNode.getText()).append("=").append(s).toString());
			
			if (s != null) {
				int len = s.length();
				boolean isDir = false;
				boolean matched = false;
				boolean isJRpt = false;
				
				if (s.charAt(len-1) == '1')
					isDir = true;
				String realType = s.substring(0, len-1);
				if (realType.equals(type))
					matched = true;
				if (realType.equals("application/x-jrreport"))
					isJRpt = true;
					
				JDebug.INFO(new StringBuffer("   dir...............").append(isDir).toString());
				JDebug.INFO(new StringBuffer("   mime type match...").append(matched).toString());
				
				if (isDir || matched)
					v.addElement(subNode.getText()+ (isDir ? '1' : '0')
						+ (matched ? '1' : '0') + '1');
				else
					if (isJRpt)
						v.addElement(subNode.getText() + "001");
			}
		}
		
		String resourceName = aliasNode.getResourceName();
		RptResourceNode resourceNode = resourceTreeMan.getResourceNode(resourceName);
		if (resourceNode != null)
			resourceTreeMan.getSubpathsAndFilesInType(resourceNode, type, v);
	}

	/**
	 *
	 * Get the sub resource nodes referring file(cat) or dir of the virtual node.
	 *
	 * @param user the application user that issuing the request.
	 * @param path the resource node path
	 *
	 */
	public Vector getSubRscRefFileOrDir(String user, String path)
			throws NoSuchUserException, AliasTableError, UnknownPath {
		Vector v = new Vector();
		GenericAliasInfo aliasInfo = aliasManager.getAliasInfoAcrdToSecurity(user);
		AliasNode aliasNode = aliasInfo.getAliasNode(path);
		if (aliasNode != null) {
			getSubRscRefFileOrDir(user, aliasNode, v);
		} else {
			StringBuffer retBuff = new StringBuffer();
			RptResourceNode resourceNode = getResourceNode(user, path, retBuff);
			if (resourceNode == null)
				throw new UnknownPath(path);

			if (retBuff.length() == 0)
				resourceTreeMan.getSubRscRefFileOrDir(resourceNode, v);
		}
		return v;
	}

	public void getSubRscRefFileOrDir(String user, AliasNode aliasNode, Vector v) {
		Vector subNodes = aliasNode.getSubNodes();
		int count = subNodes == null ? 0 : subNodes.size();
		for (int i = 0; i < count; i++) {
			AliasNode subNode = (AliasNode)subNodes.elementAt(i);
			if (subNode.isHidden())
				continue;
				
			String s = getAliasNodeReferInfo(user, subNode);
			// Only sub nodes that refer to a file, or that have children, are listed. The
			// two-character refer info is appended to the name.
			if (s != null)
				if (s.charAt(0) == '1' || s.charAt(1) == '1')
					v.addElement(subNode.getText()+s);
		}
		String resourceName = aliasNode.getResourceName();
		RptResourceNode resourceNode = resourceTreeMan.getResourceNode(resourceName);
		if (resourceNode != null)
			resourceTreeMan.getSubRscRefFileOrDir(resourceNode, v);
	}

	/**
	 *
	 * Get the sub types and resource nodes referring directories.
	 *
	 * @param user the application user that issuing the request.
	 * @param path the resource node path
	 *
	 */
	public Vector getSubpathsAndFileSysDirs(String user, String path)
			throws NoSuchUserException, AliasTableError, UnknownPath {

		Vector v = new Vector();
		GenericAliasInfo aliasInfo = aliasManager.getAliasInfoAcrdToSecurity(user);
		AliasNode aliasNode = aliasInfo.getAliasNode(path);
		if (aliasNode != null) {
			getSubpathsAndFileSysDirs(user, aliasNode, v);
		} else {
			StringBuffer retBuff = new StringBuffer();
			RptResourceNode resourceNode = getResourceNode(user, path, retBuff);
			collectSubpathsAndFileSysDirs(path, resourceNode, retBuff, v);
		}

		return v;
	}

	public void getSubpathsAndFileSysDirs(String user, AliasNode aliasNode, Vector v) {
		Vector subNodes = aliasNode.getSubNodes();
		int count = subNodes == null ? 0 : subNodes.size();
		for (int i = 0; i < count; i++) {
			AliasNode subNode = (AliasNode)subNodes.elementAt(i);
			if (subNode.isHidden())
				continue;
				
			String s = getAliasNodeReferInfo(user, subNode);
			if (s != null)
				if (s.charAt(0) == '1' || s.charAt(1) == '1')
					v.addElement(subNode.getText()+s+'1');
		}
		String resourceName = aliasNode.getResourceName();
		RptResourceNode resourceNode = resourceTreeMan.getResourceNode(resourceName);
		if (resourceNode != null)
			resourceTreeMan.getSubpathsAndFileSysDirs(resourceNode, v);
	}

	// methods about report
	
	/**
	 * Get the parameters are known to report the given user and the path
	 *
	 * @param user the application user that issuing the request.
	 * @param catFullName the user's name of the catalog file or directory. It can be an alias path,
	 * or an ordinary path. If the path ends with '/'(or '\'), then catFullName refer to the catalog
	 * directory.
	 * @param reportName specifies the report.
	 *
	 */
	public String getRptParamFile(String user, String catFullName, String reportName)
			throws NoSuchUserException, AliasTableError, UnknownPath,
					UnknownMIMEType, MIMETypeMismatch {
		String realPath = getRptRealPath(user, catFullName, reportName);
		String retFile = null;

		retFile = getParamDescFile(realPath);
		return retFile;
	}

    /**
     *
     * @param user the application user that issuing the request.
     * @param catFullName the user's name of the catalog file or directory. It can be an alias path,
     * or an ordinary path. If the path ends with '/'(or '\'), then catFullName refer to the catalog
     * directory.
     * @param reportName specifies the report.
     *
	 */
	public String getRptRealPath(String user, String catFullName, String reportName)
		throws NoSuchUserException, AliasTableError, UnknownPath,
			UnknownMIMEType, MIMETypeMismatch {

		JDebug.INFO("");
		JDebug.INFO("*** Get real path of report...");

		JDebug.INFO(new StringBuffer(" user................").append(user).toString());
		JDebug.INFO(new StringBuffer(" catalog full name...").append(catFullName).toString());
		JDebug.INFO(new StringBuffer(" report name.........").append(reportName).toString());
		
		String retFile = null;

		GenericAliasInfo aliasInfo = aliasManager.getAliasInfoAcrdToSecurity(user);
		AliasNode aliasNode = aliasInfo.getAliasNode(catFullName);

		StringBuffer retBuff = new StringBuffer();
		RptResourceNode node = null;
		if (aliasNode == null)
			node = getResourceNode(user, catFullName, retBuff);
		else {
			// When reportName is an explicit alias sub node, its mapped resource wins. A missing
			// mapping is reported as the joined catalog/report path, with no "//".
			AliasNode subNode = aliasNode.getSubNode(reportName);
			if (subNode == null) {
				String resourceName = aliasNode.getResourceName();
				if (resourceName != null)
					node = resourceTreeMan.getResourceNode(resourceName);
			} else {
				String resourceName = subNode.getResourceName();
				RptResourceNode subNode2 = resourceTreeMan.getResourceNode(resourceName);
				if (subNode2 != null)
					return subNode2.getRealPath();
				else
					if (catFullName.endsWith("/")) {
						catFullName += reportName;
					} else {
						catFullName += ("/" + reportName);
					}

				throw new UnknownPath(catFullName);
			}
		}
		
		JDebug.INFO(" Getting resource node according to the catalog full name...");
		JDebug.INFO(new StringBuffer("  resource node...").append(node == null ? "null" : node.getFullName()).toString());
		JDebug.INFO(new StringBuffer("  retBuff.........").append(retBuff).toString());
		
		retFile = getRptFileName(catFullName, node, retBuff, reportName);
		return retFile;
	}

	/**
	 *
	 * Return all reports the catalog full name refers to
	 *
	 * @param user the application user that issuing the request.
	 * @param catFullName the user's name of the catalog file or directory. It can be an alias path,
	 * or an ordinary path. If the path ends with '/'(or '\'), then catFullName refer to the catalog
	 * directory.
	 */
	public Vector getReports(String user, String catFullName)
			throws NoSuchUserException, AliasTableError, UnknownPath,
					UnknownMIMEType, MIMETypeMismatch {
		Vector v = new Vector();

		GenericAliasInfo aliasInfo = aliasManager.getAliasInfoAcrdToSecurity(user);
		AliasNode aliasNode = aliasInfo.getAliasNode(catFullName);

		StringBuffer retBuff = new StringBuffer();

		RptResourceNode node = null;
		if (aliasNode != null) {
			Vector subNodes = aliasNode.getSubNodes();
			int count = subNodes == null ? 0 : subNodes.size();
			for (int i = 0; i < count; i++) {
				AliasNode subNode = (AliasNode)subNodes.elementAt(i);
				String resourceName = subNode.getResourceName();
				// Alias sub nodes that map to a non-empty resource are listed as reports with the
				// flag '1', whether or not the target exists.
				if (resourceName != null && resourceName.length() > 0) {
					v.addElement(subNode.getText() + "1");
				}
			}
			String resourceName = aliasNode.getResourceName();
			if (resourceName != null)
				node = resourceTreeMan.getResourceNode(resourceName);
		} else {
			node = getResourceNode(user, catFullName, retBuff);
		}

		collectReports(catFullName, node, retBuff, v);
		return v;
	}

	/**
	 *
	 * Return true if catFullName refers a report.
	 *
	 * @param user the application user that issuing the request.
	 * @param catFullName the user's name of the catalog file or directory. It can be an alias path,
	 * or an ordinary path. If the path ends with '/'(or '\'), then catFullName refer to the catalog
	 * directory.
	 */
	public boolean isReport(String user, String catFullName)
			throws NoSuchUserException, AliasTableError {
		StringBuffer retBuff = new StringBuffer();
		RptResourceNode resourceNode = getResourceNode(user, catFullName, retBuff);
		return isReportOfNode(resourceNode, retBuff);
	}

	public GenericAliasInfo getAliasInfoAcrdToSecurity(String userAlias)
		throws NoSuchUserException, AliasTableError {

		return aliasManager.getAliasInfoAcrdToSecurity(userAlias);
	}

	public InvalidResources getInvalidResources() {
		return resourceTreeMan.getInvalidResources();
	}

	public ResourceTreeMan getResourceTreeMan() {
		return resourceTreeMan;
	}

	public RptResourceRoot getResourceRoot() {
		return resourceTreeMan.getResourceRoot();
	}

	public MIMETypeTable getMIMETypeTable() {
		return mimeTypeTable;
	}

	public UsersAliasManager getAliasManager() {
		return aliasManager;
	}

	public ResourceInfo     getResourceInfo() {
		return resourceInfo;
	}

	public Object getData() {
		return data;
	}

	public String getRealm() {
		return realm;
	}

	public boolean needSecurity() {
		return securityRequired;
	}

	/**
	 * Export the resource tree and store it for this realm.
	 */
	public void save() throws ResourceInfoException {
		ExProperties resources = new ExProperties();
		ExProperties rscProperties = new ExProperties();
		resourceTreeMan.export(resources, rscProperties);
		resourceInfo.saveResource(realm, resources, rscProperties);
	}
	
/*Get the first directory name from the path*/
	private String firstPathSegment(String s)
	{
		// Returns the part before the first '/', or the whole string when there is none. For
		// example, "a/b/c" gives "a" and "a" gives "a".
		String str;
		int pos = s.indexOf('/');
		if (pos == -1)
			str = s;
		else
			str = s.substring(0, pos);
		return str;
	}

	/*Check that the file lies in the directory of the resource node*/
	private static boolean isInsideResource(RptResourceNode resourceNode, File f) {
		String realPath = resourceNode.getRealPath();
		if (realPath == null)
			return false;
		try {
			// When the node maps to a file, such as a catalog, its parent directory becomes the
			// base. Files beside the catalog then count as inside the resource.
			File base = new File(realPath).getAbsoluteFile();
			if (!base.isDirectory() && base.getParentFile() != null)
				base = base.getParentFile();
			// Both sides are made canonical before the prefix test, so "..", "." and symbolic
			// links are resolved first. Comparing raw strings would let "base/../x" pass.
			String basePath = base.getCanonicalPath();
			String filePath = f.getCanonicalPath();
			if (filePath.equals(basePath))
				return true;
			// A separator is appended before startsWith so that "/data/rpt" does not match
			// "/data/rpt2/x". The equality test above handles the base itself.
			if (!basePath.endsWith(File.separator))
				basePath += File.separator;
			return filePath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	
		
	/**
	 *
	 * Return path info for an resource node.
	 *
	 * @param path the resource node path
	 * @param resourceNode the resource node the path refers to
	 * @param retBuff the virtual path following the resource node
	 *
	 */
	private String getPathInfoOfNode(String path, RptResourceNode resourceNode, StringBuffer retBuff)
			throws UnknownPath {

		if (resourceNode != null)
		{
			// An empty remainder means the path names the node itself, so the tree manager
			// describes it.
			if (retBuff.length() == 0)
				return resourceTreeMan.getRscNodeInfo(resourceNode);
				
			// The remainder starts with '/', so substring(1) removes it. Only the first segment is
			// checked for reachability.
			String restPath = retBuff.toString().substring(1);
			String subDirName = firstPathSegment(restPath);
			    
			JDebug.INFO(" It's a virtual path...");
			JDebug.INFO(new StringBuffer(" sub dir name is.......").append(subDirName).toString());
				
			if (resourceNode.isVrtFileReachable(subDirName)) {
				String realPath = resourceNode.getRealPath();
				
				JDebug.INFO(new StringBuffer(" This virtual node is reachable, and realpath...").append(realPath).toString());
				
				
				if (realPath == null)
					throw new UnknownPath(path);

				realPath = realPath.replace(File.separatorChar, '/');

					String realName = realPath + (realPath.endsWith("/") ? restPath
						: retBuff.toString());
					
					JDebug.INFO(new StringBuffer(" Full file name...").append(realName).toString());
					
					// a .cls report inside a .cat catalog: drop the catalog segment from the path
					if (realName.endsWith(".cls")) {
						int last = realName.lastIndexOf("/");
						String fName = realName.substring(last);
						String catFile = realName.substring(0, last);
						if (catFile.endsWith(".cat")) {
							last = catFile.lastIndexOf("/");

							String catDir = catFile.substring(0, last);
							realName = catDir + fName;
						}
					}
					
					File f = new File(realName);
					
					// Containment is checked after the catalog segment is dropped, so it is
					// checked against the file that is actually opened.
					if (!isInsideResource(resourceNode, f))
						throw new UnknownPath(path);

					if (f.exists()) {
						JDebug.INFO(" file exists.");
						
						try {
							String name = new File(f.getCanonicalPath()).getName();
                            
								JDebug.INFO(new StringBuffer(" Canonical name...").append(name).toString());
                           
								// The request must end with the canonical file name. This rejects
								// names that exist only because the file system ignores case or
								// resolves links. A canonicalization error is only logged and the
								// check is skipped.
								if (!retBuff.toString().substring(1).endsWith(name))
									throw new UnknownPath(path);
						} catch (IOException e) {
							ServiceLogger.logError(e, 3);
						}

						if (f.isDirectory()) {
                                                    JDebug.INFO(" File is directory.");
							return "1";
						}

							// A name with no extension has no MIME type entry, so it is reported
							// as generic binary.
							int pos = f.getName().lastIndexOf(".");
							if (pos == -1)
								return "application/octet-stream0";
							String file = f.getName().substring(pos);
							// The table is looked up with the extension including the dot, such as
							// ".cls". The '0' suffix marks a non-directory.
							return mimeTypeTable.getMimeType(
									file) + "0";
					} else {
                        JDebug.INFO(" File not exists");
						throw new UnknownPath(path);
                    }
			} else {
				JDebug.INFO(" Virtual node is not reachable.");
                throw new UnknownPath(path);
            }
		} else
			throw new UnknownPath(path);
	}

	/**
	 *
	 * Return refer info for a path resource node.
	 *
	 * @param path the resource node path
	 * @param resourceNode the resource node the path refers to
	 * @param retBuff the virtual path following the resource node
	 *
	 */
	private String getReferInfoOfNode(String path, RptResourceNode resourceNode, StringBuffer retBuff)
			throws UnknownPath {

		if (resourceNode != null) {
			if (retBuff.length() == 0)
				return resourceTreeMan.getRscNodeReferInfo(resourceNode);

			String restPath = retBuff.toString().substring(1);
			if (resourceNode.isVrtFileReachable(firstPathSegment(restPath))) {
				String realPath = resourceNode.getRealPath();
				if (realPath == null)
					throw new UnknownPath(path);

				realPath = realPath.replace(File.separatorChar, '/');

				String realName = realPath + (realPath.endsWith("/") ? restPath
						: retBuff.toString());
				File f = new File(realName);
				if (!isInsideResource(resourceNode, f))
					throw new UnknownPath(path);
				if (f.exists()) {
					try {
						String name = new File(f.getCanonicalPath()).getName();
						// As in getPathInfoOfNode, the remainder must end with the canonical
						// file name.
						if (!retBuff.toString().substring(1).endsWith(name))
							throw new UnknownPath(path);
					} catch (IOException e) {
						ServiceLogger.logError(e, 3);
					}

					// Directories report "11" and plain files "00".
					if (f.isDirectory())
						return "11";

					return "00";
				} else
					throw new UnknownPath(path);
			} else
				throw new UnknownPath(path);
		} else
			throw new UnknownPath(path);
	}

	/**
	 * Collect the sub paths and files of the given type under the resource node
	 * and the virtual path following it.
	 */
	private void collectSubpathsAndFiles(String path, RptResourceNode resourceNode,
			String mime, StringBuffer retBuff, Vector v) throws UnknownPath {

		if (resourceNode != null) {
			if (retBuff.length() == 0)
				resourceTreeMan.getSubpathsAndFilesInType(
								resourceNode, mime, v);
			else {
				String restPath = retBuff.toString().substring(1);
				String subDirName = firstPathSegment(restPath);
				
				if (!resourceNode.isVrtFileReachable(subDirName)) {
                    JDebug.INFO(" Sub dirs and cats are not reachable.");
					throw new UnknownPath(path);
                }

				String realPath = resourceNode.getRealPath();
                
                JDebug.INFO(new StringBuffer(" The real path of resource node...").append(realPath).toString());
				if (realPath == null)
					throw new UnknownPath(path);

				realPath = realPath.replace(File.separatorChar, '/');

				// retBuff is known to be non-empty in this branch, so this condition always holds.
				if (retBuff.length() > 0)
					realPath += (realPath.endsWith("/") ? restPath : retBuff.toString());

				File f = new File(realPath);
				if (!f.exists()) {
                    JDebug.INFO(" File not exixts.");
					throw new UnknownPath(path);
                }
				if (!isInsideResource(resourceNode, f))
					throw new UnknownPath(path);
				// Listing runs directly on the file-system object. The null argument means no
				// resource node applies below this point.
				resourceTreeMan.getSubpathsAndFilesInType(f, mime, null, v);
				}
		} else
			throw new UnknownPath(path);
	}

	private void collectSubpathsAndFileSysDirs(String path, RptResourceNode resourceNode,
			StringBuffer retBuff, Vector v) throws UnknownPath {

		if (resourceNode != null) {
			if (retBuff.length() == 0)
				resourceTreeMan.getSubpathsAndFileSysDirs(resourceNode, v);
			else {
				String restPath = retBuff.toString().substring(1);
				String subDirName = firstPathSegment(restPath);
				
				if (!resourceNode.isVrtFileReachable(subDirName))
					throw new UnknownPath(path);

				String realPath = resourceNode.getRealPath();

				if (realPath == null)
					throw new UnknownPath(path);

				realPath = realPath.replace(File.separatorChar, '/');

				if (retBuff.length() > 0)
					realPath += (realPath.endsWith("/") ? restPath : retBuff.toString());

				File f = new File(realPath);
				if (!f.exists())
					throw new UnknownPath(path);

				if (!isInsideResource(resourceNode, f))
					throw new UnknownPath(path);

				resourceTreeMan.getSubpathsAndFileSysDirs(f, null, v);
				}
		} else
			throw new UnknownPath(path);
	}

	/**
	 * Return the full name of the parameter description file according to
	 * the report file name
	 *
	 * @param rptFileName specify the report name.
	 *
	 */
	private String getParamDescFile(String rptFileName) {
		String paramFileName = null;

		if (rptFileName != null) {
			File f = new File(rptFileName);
			if (f.exists()) {
				String fName = f.getName();
				try {
					// The parameter file sits in the report's canonical directory, with the
					// extension replaced. For example, "/r/sales.cls" gives "/r/sales.paramdesc".
					// The result is null when the report does not exist.
					String cName = new File(f.getCanonicalPath()).getParent();
					if (!cName.endsWith(File.separator)) cName += File.separator;
					int lastDot = fName.lastIndexOf(".");
					if (lastDot != -1)
						fName = fName.substring(0, lastDot);
					paramFileName = cName + fName + ".paramdesc";
				} catch (IOException e) {
					ServiceLogger.logError(e, 3);
				}
			}
		}

		return paramFileName;
	}

	/**
	 *
	 * Since <code>getPathInfo</code> has gotten the resource node
	 * the path specified refers to, <code>getRptFileName</code> will
	 * find the real path of report in the specified virtual path
	 *
	 *
	 */
	private String getRptFileName(String path, RptResourceNode resourceNode,
		StringBuffer retBuff, String reportName) throws UnknownPath,
			UnknownMIMEType, MIMETypeMismatch {

		String rptFileNameReturned = null;
		if (resourceNode != null) {
			if (retBuff.length() == 0) {
				// Reports can be looked up only under a catalog or a directory node. Error code
				// 670006 signals the type mismatch.
				if (!resourceNode.isCatNode() && !resourceNode.isDirectory()) 
					throw new MIMETypeMismatch(670006);

				// An explicitly mapped child node takes precedence over a file found on disk.
				RptResourceNode rNode = resourceNode.getRscByName(reportName);
				JDebug.INFO(" The catalog name points to a RptResourceNode and that is mapped name of a catalog file.");
				JDebug.INFO(new StringBuffer(" The report node of that catalog node...").append(rNode).toString());
				
				if (rNode != null) {
					// that + reportName is mapped name of a catalog file.
					rptFileNameReturned = rNode.getRealPath();
				} else {
					if (resourceNode.isVrtFileReachable(reportName)) {
						JDebug.INFO(" The report file is reachable.");
						String catName = resourceNode.getRealPath();
						// The report is looked for beside a catalog file, or inside the directory
						// itself.
						String parentOfVrtFile = new File(catName).getParent();
						if (new File(catName).isDirectory())
							parentOfVrtFile = catName;

						// create a file object for the report file.
						File reportFile = new File(parentOfVrtFile, reportName);
						// The file must exist and stay inside the resource. Otherwise the result
						// is null and no exception is thrown.
						if (reportFile.exists() && isInsideResource(resourceNode, reportFile))
							rptFileNameReturned = (parentOfVrtFile.endsWith(File.separator)) ? parentOfVrtFile + reportName : parentOfVrtFile + File.separator + reportName;
						else
							JDebug.INFO(" The report file does not exist.");
					} else {
                        JDebug.INFO(" The report file is not reachable.");
                    }
				}
			} else {
				// rest of the path after the leading '/'.
				String restPath = retBuff.toString().substring(1);
				String subDirName = firstPathSegment(restPath);
				
				JDebug.INFO(new StringBuffer(" The rest path in buff...").append(restPath).toString());
				JDebug.INFO(new StringBuffer(" Next directory name.....").append(subDirName).toString());
				
				if (resourceNode.isVrtFileReachable(subDirName)) {
					String realPath = resourceNode.getRealPath();
					JDebug.INFO(new StringBuffer(" The realpath of resource node...").append(realPath).toString());
					if (realPath == null)
						if (path.endsWith("/"))
							throw new UnknownPath(path + reportName);
						else throw new UnknownPath(path + "/" + reportName);

					realPath = realPath.replace(File.separatorChar, '/');

					if (retBuff.length() > 0)
						realPath += (realPath.endsWith("/") ? restPath : retBuff.toString());

					JDebug.INFO(new StringBuffer(" File name...").append(realPath).toString());
					
					File f = new File(realPath);
					// if the real path points to a catalog file.
					if (f.exists() && mimeTypeTable.mimeCheck("application/x-jrcatalog", realPath)) {
						try {
							String cName = new File(f.getCanonicalPath()).getParent();
							// create a file object for the report file.
							File reportFile = new File(cName, reportName);
							if (reportFile.exists() && isInsideResource(resourceNode, reportFile))
								rptFileNameReturned = (cName.endsWith(File.separator)) ? cName + reportName : cName + File.separator + reportName;
						} catch (IOException e) {
						}
					}
					else {
						// the realPath points to a .clx file, so here we suffix a slash
						if (reportName.endsWith(".clx")
								&& isInsideResource(resourceNode, new File(realPath, reportName))) {
							rptFileNameReturned = realPath + File.separator + reportName;
						} else
							if (path.endsWith("/"))
								throw new UnknownPath(path + reportName);
							else throw new UnknownPath(path + "/" + reportName);
					}
				} else {
					if (path.endsWith("/"))
						throw new UnknownPath(path + reportName);
					else throw new UnknownPath(path + "/" + reportName);
				}
			}
		} else {
			if (path.endsWith("/"))
				throw new UnknownPath(path + reportName);
			else throw new UnknownPath(path + "/" + reportName);
		}

		return rptFileNameReturned;
	}

	/**
	 * Collect the reports under the resource node and the virtual path
	 * following it into v.
	 */
	private void collectReports(String path, RptResourceNode resourceNode,
		StringBuffer retBuff, Vector v) throws UnknownPath, UnknownMIMEType, MIMETypeMismatch {

		if (resourceNode != null) {
			String realPath = resourceNode.getRealPath();
			if (retBuff.length() == 0) {
				// Listing is allowed only on a catalog, a directory or a single report node.
				if (!resourceNode.isCatNode() && !resourceNode.isDirectory() && !resourceNode.isJRptNode())
					throw new MIMETypeMismatch(670006);
				// Add names of explicitly mapped report to v.
				Vector subNodes = resourceNode.getRscNodes();
				int count = subNodes == null ? 0 : subNodes.size();
				for (int i = 0; i < count; i++) {
					RptResourceNode subNode = (RptResourceNode)subNodes.elementAt(i);
					String mapName = subNode.getName();
					// Mapped entries get the suffix '1'. Entries found on disk get '0' and are
					// skipped when the same name was already mapped.
					if (subNode.getRealPath() != null
							&& !subNode.isDirectory() && !v.contains(mapName))
					 v.addElement(mapName + "1");
				}

				// if the resourceNode refers a report, then return the report name
				if (resourceNode.isJRptNode() && !v.contains(resourceNode.getName())) {
					v.addElement(resourceNode.getName() + "1");
				} else {
					try {
						// collect report in a directory or catalog file.
						Vector subs = JRptUtil.getRptFiles(resourceNode.getFile(), mimeTypeTable);
						// For a directory, the catalog-based listing is replaced by a scan for
						// .clx files.
						if (resourceNode.isDirectory())
							subs = JRptUtil.getRptFiles(resourceNode.getFile(), "clx");
						int c = subs == null ? 0 : subs.size();
						for (int i = 0; i < c; i++) {
							String rptName = (String) subs.elementAt(i);
							if (!v.contains((rptName + "1")))
								if (resourceNode.isVrtFileReachable(rptName))
									v.addElement(rptName + "0");
						}
					} catch (IOException e) {
						throw new MIMETypeMismatch(670006);
					}
				}
				return;
			} else {
				// if real path of resource node is null.
				if (realPath == null)
					throw new UnknownPath(path);

				String restPath = retBuff.toString().substring(1);
				String subDirName = firstPathSegment(restPath);
				// if the resource node refers a report, then return the report name
				if (resourceNode.isJRptNode() && !v.contains(resourceNode.getName())) {
					v.addElement(resourceNode.getName() + "0");
					return;
				}

				if (!resourceNode.isVrtFileReachable(subDirName))
					throw new UnknownPath(path);

				realPath = realPath.replace(File.separatorChar, '/');

				realPath += (realPath.endsWith("/") ? restPath : retBuff.toString());

				File f = new File(realPath);
				if (!isInsideResource(resourceNode, f))
					throw new UnknownPath(path);
				if (f.exists()
						&& mimeTypeTable.mimeCheck("application/x-jrcatalog", realPath)) {
					try {
						Vector subs = JRptUtil.getRptFiles(f, mimeTypeTable);
						int c = subs == null ? 0 : subs.size();
						for (int i = 0; i < c; i++)
							v.addElement(subs.elementAt(i) + "0");
					} catch (IOException e) {
					}
				} else if (f.isDirectory()) {
					try {
						Vector subs = JRptUtil.getRptFiles(f, "clx");
						int c = subs == null ? 0 : subs.size();
						for (int i = 0; i < c; i++)
							v.addElement(subs.elementAt(i) + "0");
					} catch (IOException e) {
						ServiceLogger.logError(e, 3);
					}
				} else throw new MIMETypeMismatch(670006);
			}
		} else
			throw new UnknownPath(path);
	}

	/**
	 *
	 * return <code>true</code> if the retBuff refers a report
	 *
	 */
	private boolean isReportOfNode(RptResourceNode resourceNode, StringBuffer retBuff) {
		if (resourceNode != null) {
			if (retBuff.length() == 0)
				return resourceNode.isJRptNode();
			else {
				File catFile = resourceNode.getFile();
				if (catFile != null) {
					String rptName = retBuff.toString();
					int pos = rptName.lastIndexOf("/");
					// pos of 0 or less means a single segment, so the name is tested against the
					// catalog file itself.
					if (pos <= 0) {
						if (resourceNode.isCatNode()) {
							try {
								// rptName is rest path of catalog.
								if (pos == 0)
									rptName = rptName.substring(1);
								if (JRptUtil.isRptBelongsToCat(catFile, rptName, mimeTypeTable))
									return true;
							} catch (UnknownMIMEType e) {
								ServiceLogger.logError(e, 3);
							}
						}
					} else {
						if (catFile.exists() && catFile.isDirectory()) {
							String rptName1 = rptName.substring(pos + 1);
							// Otherwise the part before the last '/' is a subdirectory that must
							// exist and lie inside the resource before its catalog is asked about
							// the report.
							String path = rptName.substring(0, pos);
							File realCatFile = new File(catFile, path);
							try {
								if (realCatFile.exists() && isInsideResource(resourceNode, realCatFile)
										&& JRptUtil.isRptBelongsToCat(realCatFile, rptName1, mimeTypeTable))
									return true;
							} catch (UnknownMIMEType e) {
								ServiceLogger.logError(e, 3);
							}
						}
					}
				}
			}
		}

		return false;
	}
}
