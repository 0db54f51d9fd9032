/*
 * Adapts a RemoteResourceManager reached over RMI to the ExResourceManager interface, and maps
 * server file paths to paths this process can open. Most methods forward a single call to
 * remoteResourceManager and turn a failed call into a log entry plus a null, false or -1 result.
 * The path methods getRealPath, getRptRealPath and resolveRealPath choose one of three outcomes:
 * return the server path, map it into localHistDir through getLocalPath, or copy it through
 * remoteFileService. The choice depends on the admin flag, whether ServerEnv reports a shared hist
 * dir, and whether the node is dynamic with a shared parent. Those methods share the admin flag,
 * the two local directories and the optional remoteFileService, which setAdminRemotefs must supply
 * before any copy can happen.
 */
package jet.server.jrserver;

import java.io.File;
import java.io.IOException;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.RemoteException;
import java.security.acl.Permission;
import java.sql.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.server.ServerEnv;
import jet.server.api.CatalogVersionRecord;
import jet.server.api.PathInfo;
import jet.server.api.RemoteFileService;
import jet.server.api.ReportVersionRecord;
import jet.server.api.ResultVersionRecord;
import jet.server.api.RptServerException;
import jet.server.api.VersionRecord;
import jet.server.api.cluster.Member;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.http.HttpUtil;
import jet.server.intf.jrs.ExResourceManager;
import jet.server.intf.jrs.RemoteResourceManager;
import jet.server.jrc.JRRemoteResourceManager;
import jet.server.log.ServiceLogger;
import jet.server.resource.RptResourceManager;
import jet.server.schedule.JRResultFiles;
import jet.server.schedule.JRServerEnv;
import jet.server.util.ui.UITree;

public class JRResourceManager implements ExResourceManager, JRServerEnv {
    /**
     * Every remote operation goes through this reference. It is set only by the constructor and is
     * never checked for null, so a null here makes every forwarding method throw a
     * NullPointerException instead of logging.
     */
    private RemoteResourceManager remoteResourceManager = null;
    /**
     * Optional copy service for server files. While it is null, the path methods that need a local
     * copy return null, except getHistFile, which returns the remote path unchanged. Set it
     * through setAdminRemotefs before asking for client-side copies.
     */
    private RemoteFileService remoteFileService = null;
    /**
     * Local temp directory from the constructor. getTempDir uses it only when ServerEnv does not
     * report a shared temp dir.
     */
    private String tempDir = null;
    /**
     * Local counterpart of the remote hist dir. getLocalPath, getHistFile and getRemoteHistFile
     * translate paths by exchanging this prefix with remoteResourceManager.getHistDir(), so both
     * prefixes must cover the same tree layout for the mapping to land on the same relative file.
     */
    private String localHistDir = null;
    
    /** whether this resource manager is granted the admin privilege */
    private boolean admin = false;
    
    /**
     * Only stores its arguments. No directory is created or checked, and remoteFileService stays
     * null until setAdminRemotefs is called.
     */
    public JRResourceManager(String tempDir, String localHistDir, RemoteResourceManager rmi_rm) {
        this.tempDir = tempDir;
        this.localHistDir = localHistDir;
        remoteResourceManager = rmi_rm;
    }
    
    /**
     * When true, resolveRealPath returns server paths untouched and skips copyDefaultResources for
     * catalogs. The getRptRealPath overloads also return the server path, but only after their
     * shared-dir and shared-parent checks.
     */
    public void setAdmin(boolean ok) {
        admin = ok;
    }
    
    public boolean isAdmin() {
        return admin;
    }
    
    /**
     * Supplies the service used for every copyFromRemote call in this class; passing null switches
     * copying off again.
     */
    public void setAdminRemotefs(RemoteFileService remotefs) {
        remoteFileService = remotefs;
    }
    
    public String getMIMEType(String ext) {
       // ConnectException and ConnectIOException both extend RemoteException, so they must be
       // caught before it or the later catch would not compile. A connection-level failure is
       // logged and handed to ServerEnv.dealAdminServerCrash. Any other remote failure is only
       // logged. Either way control falls through to return null, and the forwarding methods below
       // repeat this pattern.
       try {
          return remoteResourceManager.getMIMEType(ext);
       }catch(ConnectException _ce) {
           ServiceLogger.logError(_ce);
           ServerEnv.dealAdminServerCrash();
       }catch(ConnectIOException _cioe) {
           ServiceLogger.logError(_cioe);
           ServerEnv.dealAdminServerCrash();
       }catch(RemoteException _re) {
           ServiceLogger.logError(_re);
       }
       return null;
    }
    
    /**
     * A failed call yields null, not an empty array, so callers must test for null before
     * iterating.
     */
    public String[]  getExtensions(String mimetype) {
       try {
         return remoteResourceManager.getExtensions(mimetype);
       }catch(ConnectException _ce) {
           ServiceLogger.logError(_ce);
           ServerEnv.dealAdminServerCrash();
       }catch(ConnectIOException _cioe) {
           ServiceLogger.logError(_cioe);
           ServerEnv.dealAdminServerCrash();
       }catch(RemoteException _re) {
           ServiceLogger.logError(_re);
       }
       return null;
    }
    
    public String getRealm() {
       try {
         return remoteResourceManager.getRealm();
       }catch(ConnectException _ce) {
           ServiceLogger.logError(_ce);
           ServerEnv.dealAdminServerCrash();
       }catch(ConnectIOException _cioe) {
           ServiceLogger.logError(_cioe);
           ServerEnv.dealAdminServerCrash();
       }catch(RemoteException _re) {
           ServiceLogger.logError(_re);
       }
       return null;
    }
    
    /**
     * Forwards the same remote getRealmDir call that getRealmPath uses, so the two methods return
     * the same value.
     */
    public String getRealmDir() {
        try {
            return remoteResourceManager.getRealmDir();
        } catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
        }catch(RemoteException _re) {
            ServiceLogger.logError(_re);
        }
        return null;
    }
    
    /**
     * Several path methods call isDynamic() or isShared() directly on this result. A null returned
     * after a remote failure therefore shows up there as a NullPointerException, not here.
     */
    public PathInfo getPathInfo(String user, String targetPath) throws RptServerException    {
        try {
            return remoteResourceManager.getPathInfo(user, targetPath);
        }catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
        }catch(RemoteException _re) {
            ServiceLogger.logError(_re);
        }
        return null;
    }
    
    /**
     * Delegates to getFoldersInPath, which already turns remote failures into a null result. This
     * catch wraps what remains into RptServerException to fit the throws clause: the checked
     * NoPrivilegeException and UnknownResource, plus any runtime exception.
     */
    public Vector getSubpaths(String user, String path) throws RptServerException {
        try {
            return getFoldersInPath(user, path);
        }catch(Exception e) {
            throw new RptServerException(e);
        }
    }
    
    public Vector getSubpathsAndCatalogs(String user, String path) throws RptServerException {
       try {
           return remoteResourceManager.getSubpathsAndCatalogs(user, path);
       }catch(ConnectException _ce) {
           ServiceLogger.logError(_ce);
           ServerEnv.dealAdminServerCrash();
       }catch(ConnectIOException _cioe) {
           ServiceLogger.logError(_cioe);
           ServerEnv.dealAdminServerCrash();
       }catch(RemoteException _re) {
           ServiceLogger.logError(_re);
       }
       return null;
    }
    
    /**
     * getFileSysFilesInPath iterates this result without a null check, so a remote failure here
     * ends in a NullPointerException there.
     */
    public Vector getSubnodes(String user, String targetPath) throws RptServerException {
       try {
           return remoteResourceManager.getSubnodes(user, targetPath);
       }catch(ConnectException _ce) {
           ServiceLogger.logError(_ce);
           ServerEnv.dealAdminServerCrash();
       }catch(ConnectIOException _cioe) {
           ServiceLogger.logError(_cioe);
           ServerEnv.dealAdminServerCrash();
       }catch(RemoteException _re) {
           ServiceLogger.logError(_re);
       }
       return null;
    }
    
    /**
     * Same data as getSubpaths, since both read the folder list through getFoldersInPath and wrap
     * its exceptions the same way.
     */
    public Vector getFileSysDirsInPath(String user, String targetPath) throws RptServerException {
        try {
            return getFoldersInPath(user, targetPath);
        }catch(Exception e) {
            throw new RptServerException(e);
        }
    }
    
    public Vector getCatalogsInPath(String user, String dataPath)  throws RptServerException {
       try {
           return remoteResourceManager.getCatalogsInPath(user, dataPath);
       }catch(ConnectException _ce) {
           ServiceLogger.logError(_ce);
           ServerEnv.dealAdminServerCrash();
       }catch(ConnectIOException _cioe) {
           ServiceLogger.logError(_cioe);
           ServerEnv.dealAdminServerCrash();
       }catch(RemoteException _re) {
           ServiceLogger.logError(_re);
       }
       return null;
    }
    
    /**
     * Keeps only the PathInfo entries whose isDir() is false, in the order the remote side listed
     * them. Every element must be a PathInfo or the cast throws ClassCastException. An empty
     * listing yields an empty Vector.
     */
    public Vector getFileSysFilesInPath(String user, String targetPath)  throws RptServerException {
       Vector v = getSubnodes(user, targetPath);
       Vector fileNodes = new Vector();
       PathInfo pi;
       // The size is read once, which is safe here because the source Vector is not changed while
       // the loop runs.
       for(int i = 0, size = v.size(); i < size; i++) {
          pi = (PathInfo)v.elementAt(i);
          if(!pi.isDir()) fileNodes.addElement(pi);
       }
       return fileNodes;
    }
    
    /**
     * Lists the reports of the node that contains targetPath. For "/r/rep/doc" it asks
     * getReportsInPath for "/r/rep", and for "/doc" the empty prefix becomes "/". A targetPath
     * without "/" makes substring(0, -1) throw StringIndexOutOfBoundsException before the try
     * block, so that exception is not wrapped.
     */
    public Vector getReports(String user, String targetPath)  throws RptServerException {
        // targetPath is the full path of a result doc; its parent path is the report node
        String reportNodePath = targetPath.substring(0, targetPath.lastIndexOf("/"));
        if(reportNodePath == null || reportNodePath.length() == 0) reportNodePath = "/";
        try {
            // Remote failures inside getReportsInPath already come back as null, so only
            // NoPrivilegeException, UnknownResource and runtime exceptions reach the wrapping
            // catch.
            return getReportsInPath(user, reportNodePath);
        }catch(Exception e) {
            throw new RptServerException(e);
        }
    }
    
    public String getRoot() {
       try {
         return remoteResourceManager.getRoot();
       }catch(ConnectException _ce) {
           ServiceLogger.logError(_ce);
           ServerEnv.dealAdminServerCrash();
       }catch(ConnectIOException _cioe) {
           ServiceLogger.logError(_cioe);
           ServerEnv.dealAdminServerCrash();
       }catch(RemoteException _re) {
           ServiceLogger.logError(_re);
       }
       return null;
    }
    
    /**
     * A shared temp dir reported by ServerEnv takes precedence over the constructor's directory.
     * For example, "/tmp/jrs" comes back as "/tmp/jrs" followed by CSUtil.fileSep, a path already
     * ending in the separator is returned unchanged, and a null directory is returned as null.
     */
    public String getTempDir() {
    	String s = this.tempDir;
		if (ServerEnv.isSharedTempDir()) {
			s = ServerEnv.getSharedTempDir();
		}
        //make sure the path ends with a separator
    	if(s != null && !s.endsWith(CSUtil.fileSep)) {
		    return s + CSUtil.fileSep;
    	} else {
    		return s;
    	}
    }
    
    /**
     * Returned exactly as given to the constructor. Callers in this class append relative paths to
     * it with no separator of their own, so its trailing separator, or lack of one, carries into
     * every local path built from it.
     */
    public String getHistDir() {
        return this.localHistDir;
    }
 
    /**
     * Rebases a script path from the local hist dir onto the server's hist dir. With localHistDir
     * "/l/h/" and script "/l/h/r/x", the relative part "r/x" is appended to the remote hist dir. A
     * script that does not start with localHistDir is appended unchanged.
     */
    public String getRemoteHistFile(String script) {
        try {
            if(script.startsWith(this.localHistDir)) {
    		    script = script.substring(this.localHistDir.length());
    		}
            // The remote hist dir is fetched on every call, not cached, so a remote failure here
            // returns null after logging.
            return remoteResourceManager.getHistDir() + script;
        }catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
        }catch(RemoteException _re) {
            ServiceLogger.logError(_re);
        }
        return null;
    }
    
    /**
     * Yields a local path to a hist file, copying it from the server when needed. The steps, in
     * order: strip the local prefix; if the hist dir is shared, return the local path with no
     * copy; if there is no copy service, return the remote path; otherwise copy the remote file to
     * the local path and return the local path.
     */
    public String getHistFile(String script) {
        try {
            if(script.startsWith(this.localHistDir)) {
    		    script = script.substring(this.localHistDir.length());
    		}
    		
    		// With a shared hist dir the server and this process see the same files, so the local
    		// path is valid without copying.
    		if(ServerEnv.isSharedHistDir()) {
    			return getHistDir() + script;
    		}

    		// get remoteScript without changing slash direction
            String remoteScript = remoteResourceManager.getHistDir() + script;

            String localScript = getHistDir() + script;
            // Without a copy service the caller gets the server-side path, which only works if
            // that path is reachable from here.
            if(remoteFileService == null) {
                return remoteScript;
            }

            // An IOException from the copy is caught below and logged, and the method then returns
            // null, so callers never receive a local path whose copy failed.
            remoteFileService.copyFromRemote(remoteScript, localScript);

            return localScript;
        }catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
        }catch(RemoteException _re) {
            ServiceLogger.logError(_re);
        }catch(IOException _ioe) {
            ServiceLogger.logError(_ioe);
        }
        return null;
    }
  
  /**
   * Returns the server's home path, unlike getHomePath, which builds the local one from
   * ServerEnv.homePath.
   */
  public String getAdminHomePath() {
    try {
      return remoteResourceManager.getHomePath();
    }catch(ConnectException _ce) {
        ServiceLogger.logError(_ce);
        ServerEnv.dealAdminServerCrash();
    }catch(ConnectIOException _cioe) {
        ServiceLogger.logError(_cioe);
        ServerEnv.dealAdminServerCrash();
    }catch(RemoteException _re) {
        ServiceLogger.logError(_re);
    }
    return null;
  }
  
  public String getRealmPath() {
    try {
      return remoteResourceManager.getRealmDir();
    }catch(ConnectException _ce) {
        ServiceLogger.logError(_ce);
        ServerEnv.dealAdminServerCrash();
    }catch(ConnectIOException _cioe) {
        ServiceLogger.logError(_cioe);
        ServerEnv.dealAdminServerCrash();
    }catch(RemoteException _re) {
        ServiceLogger.logError(_re);
    }
    return null;
  }
    
    /**
     * Unlike getHistDir, this reads the server's hist dir and returns null after a remote failure.
     */
    public String getRemoteHistDir() {
    try {
        return remoteResourceManager.getHistDir();
    }catch(ConnectException _ce) {
        ServiceLogger.logError(_ce);
        ServerEnv.dealAdminServerCrash();
    }catch(ConnectIOException _cioe) {
        ServiceLogger.logError(_cioe);
        ServerEnv.dealAdminServerCrash();
    }catch(RemoteException _re) {
        ServiceLogger.logError(_re);
    }
    return null;
    }
    
    /**
     * Converts a server path into the matching path under the local hist dir. If the remote hist
     * dir cannot be read, the method logs the failure and returns null without attempting any
     * mapping.
     */
    public String getLocalPath(String remoteFilepath) {
        String rh = null;
        try {
            rh = remoteResourceManager.getHistDir();
        }catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
            return null;
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
            return null;
        }catch(RemoteException _re) {
            ServiceLogger.logError(_re);
            return null;
        }
        
        int rhlen = rh.length();
        String subpath = "";
        
        // With remote hist dir "/srv/h/", the path "/srv/h/r/a.rst" yields the subpath "r/a.rst",
        // and the result is getHistDir() + "r/a.rst".
        if(remoteFilepath.startsWith(rh)) {
            subpath = remoteFilepath.substring(rhlen);
        }else {
            String temppath = remoteFilepath;
            // For a path outside the remote hist dir, everything up to and including the first
            // CSUtil.fileSep is dropped. If fileSep is "/", then "/data/r/a" becomes "data/r/a".
            // If there is no separator, indexOf gives -1 and the whole string is kept.
            subpath = temppath.substring(temppath.indexOf(CSUtil.fileSep) + 1);
        }
        
        return getHistDir() + subpath;
    }
      
    /**
     * Looks up the server path, then decides through resolveRealPath whether to return it as is,
     * map it locally, or copy it. Both getPathInfo calls go to the server, and a null PathInfo
     * from a failed lookup throws a NullPointerException here.
     */
    public String getRealPath(String user, String fileName, int resType) throws Exception {
        String realPath = remoteResourceManager.getRealPath(user, fileName, resType);
        boolean isDynamic = getPathInfo(user, fileName).isDynamic();
        boolean isSharedNode = false;
        
        if(isDynamic) {
            // target node is dynamic node
            String reportNodePath = fileName.substring(0, fileName.lastIndexOf("/"));
            if(reportNodePath == null || reportNodePath.length() == 0) reportNodePath = "/";
            
            // The shared flag is read from the parent node, not from the dynamic node itself. A
            // dynamic file under a shared parent is therefore served straight from its server
            // path, while one under a non-shared parent is copied.
            PathInfo delegateInfo = getPathInfo(user, reportNodePath);
            isSharedNode = delegateInfo.isShared();
        }

        return resolveRealPath(realPath, isDynamic, isSharedNode);
    }
    
    /**
     * Builds a sendfile request for a file stored beside a catalog. For catName "/c/a/x.cat" and
     * refName "img.gif" with File.separator "/", the file parameter is "/c/a/img.gif" and the uid
     * parameter is the user. A catName without File.separator makes substring(0, -1) throw
     * StringIndexOutOfBoundsException.
     */
    public String getURLForCatalogReferedFile(String user, String catName, String refName, int resType) {
            
        String dirPath = catName.substring(0, catName.lastIndexOf(File.separator));
        String sepRight = "";  
        String aboluteFilename;                   
        // dirPath never contains the catalog's last separator, so it normally lacks a trailing
        // one. The check covers a catName that ends with a doubled separator.
        if(!dirPath.endsWith(File.separator)){
            aboluteFilename = dirPath + File.separator + refName;
        }else {  
            aboluteFilename = dirPath + refName;
        }
            
        StringBuffer sb = new StringBuffer();
        // The web app path comes from ServerEnv for the "jsp.webapp.sendfile" key. The parameters
        // follow after "?" joined by "&", and are appended exactly as given.
        sb.append(ServerEnv.getJSPWebAppName("jsp.webapp.sendfile")).append("?");
        sb.append("jrs.file").append("=").append(aboluteFilename);
        sb.append("&").append("jrs.uid").append("=").append(user);  
        return sb.toString();      
    }  
    
    /**
     * Resolves an absolute server path as if it belonged to a static node, so the outcome depends
     * only on the admin flag, the shared hist dir and the copy service.
     */
    public String checkRealPath(String aboluteFilePath) throws Exception {
    	return resolveRealPath(aboluteFilePath, false, false);
    }

    /**
     * Central decision for getRealPath. The order is: copy default resources for catalogs, admin
     * returns the server path, static node with shared hist dir maps locally, dynamic node under a
     * shared parent returns the server path, and every other case copies the file. Reordering
     * these checks would change which callers receive server paths.
     */
    private String resolveRealPath(String severPath, boolean isDynamic, boolean isSharedNode) throws Exception {
        // Only the ".cat" suffix marks a catalog, and the match is case-sensitive, so "X.CAT" is
        // handled as an ordinary file.
        boolean isCatalog = severPath.endsWith(".cat");
        //first copy the style and font
        if(!isAdmin() && isCatalog) {
            // Runs before the admin check, so for non-admin catalog requests the style and font
            // files are copied even when the branch below maps the catalog locally without copying
            // it.
            copyDefaultResources();
        }
        
    	if(isAdmin()) return severPath;
    	
    	boolean isHistDirShared = ServerEnv.isSharedHistDir();
		
    	// Both empty else branches fall through on purpose to the copy step below. Only a static
    	// node with a shared hist dir, or a dynamic node with a shared parent, returns early.
    	if(!isDynamic) {
    	    // target node is static node
    	    if(isHistDirShared) {
    	        // JHS and Server share the same hist-dir
    	        return getLocalPath(severPath);
    	    }
    	    else {
                // JHS and Server does not share the same hist-dir
            }	    
    	}
    	else {
    	    // target node is dynamic node
    	    if(isSharedNode) {
    	        // dynamic node is shared node
    	        return severPath;
    	    }
    	    else {
                // dynamic node is not shared node
    	    }
    	}
    	// now we should always copy the file to client
    	if(remoteFileService == null) return null;
    	// The copy target is always the locally mapped path, so a getLocalPath failure yields a
    	// null target that is still passed to the copy service.
    	String clientPath = getLocalPath(severPath);
    	
    	//if it is catalog file, we must copy all the catalog files to JHS
        if(isCatalog) {
            String parentPath = severPath.substring(0, severPath.lastIndexOf(File.separator) + 1);
            String copyPath = parentPath + "*.*";  
            String desPath = getLocalPath(copyPath);
            remoteFileService.copyFromRemote(copyPath, desPath);   
        } else {
           
            remoteFileService.copyFromRemote(severPath, clientPath);
        }
        return clientPath;
    }
    
    /**
     * Same flow as the three-argument getRealPath, except that directories return the server path
     * immediately. That early return skips the admin flag, the shared-dir checks and any copy.
     */
    public String getRealPath(String user, String fileName) throws Exception {
        String realPath = remoteResourceManager.getRealPath(user, fileName);
        PathInfo pathInfo = getPathInfo(user, fileName);
        boolean isDynamic = pathInfo.isDynamic();
        boolean isSharedNode = false;
        
        if(pathInfo.isDir()) {
            return realPath;
        }
        
        // Only files reach this point, and the dynamic-parent lookup mirrors the three-argument
        // overload.
        if(isDynamic) {
            // target node is dynamic node
            String reportNodePath = fileName.substring(0, fileName.lastIndexOf("/"));
            if(reportNodePath == null || reportNodePath.length() == 0) reportNodePath = "/";
            
            PathInfo delegateInfo = getPathInfo(user, reportNodePath);
            isSharedNode = delegateInfo.isShared();
        }
        
        return resolveRealPath(realPath, isDynamic, isSharedNode);
    }
    
    /**
     * Mirrors the server's style and font files into the local home and font folders so that
     * catalogs resolved on this side find them. Any exception from the copy service propagates out
     * of resolveRealPath.
     */
    private void copyDefaultResources() throws Exception {
        //copy style sheet and font files through the remote file service
        if(remoteFileService != null) {
            //copy style file from server to client
            String serverStyleFolder = remoteResourceManager.getHomePath() + ServerEnv.getStyleFolder() + File.separator;
            // The client folder is built from getHomePath, which already ends with a separator,
            // plus the style folder name and one more separator. The same layout is assumed on the
            // server side.
            String clientStyleFolder = getHomePath() + ServerEnv.getStyleFolder() + File.separator;
            String suffix = "*_stl.xsd";
            // The wildcard pattern is passed identically on both sides, so only files matching
            // "*_stl.xsd" are copied, followed by "*.css" below.
            remoteFileService.copyFromRemote(serverStyleFolder + suffix, clientStyleFolder + suffix);
            
            //copy css reference file from server to client
            suffix = "*.css";
            remoteFileService.copyFromRemote(serverStyleFolder + suffix, clientStyleFolder + suffix);
            
            //copy font file from server to client
            String serverFolder = remoteResourceManager.getFontPath();
            // Fonts go to ServerEnv.getFontPath(), not under the home path. The plain
            // concatenation assumes both font paths end with a separator.
            String clientFolder = ServerEnv.getFontPath();
            suffix = "*.*";
            remoteFileService.copyFromRemote(serverFolder + suffix, clientFolder + suffix);
        }
    }
    
    /**
     * Same as the three-argument form with getCatalog false, which copies just the report file.
     */
    public String getRptRealPath(String user, String reportPath) throws Exception {
        return getRptRealPath(user, reportPath, false);
    }
    
    /**
     * Resolves a report path the way resolveRealPath does, but the admin check comes after the
     * shared checks. An admin therefore still receives the locally mapped path when the hist dir
     * is shared, and the server path for a dynamic report under a shared parent. No default
     * resources are copied here.
     */
    public String getRptRealPath(String user, String reportPath, boolean getCatalog) throws Exception {
        String realPath = remoteResourceManager.getRptRealPath(user, reportPath);
        //with a shared hist dir, get the resource locally
        boolean isHistDirShared = ServerEnv.isSharedHistDir();
        PathInfo rptInfo = getPathInfo(user, reportPath);
        // Node paths use "/" while real paths use File.separator, which is why the parent lookups
        // below split on different characters.
        if(!rptInfo.isDynamic()) {
            //static file
            if(isHistDirShared) {
                return getLocalPath(realPath);
            } else {
                // now we should always copy the file to client
            }
        } else {
            //dynamic file, try to fetch file from shared path
            String parentPath  = reportPath.substring(0, reportPath.lastIndexOf("/"));
            // A report directly under the root, such as "/rep", has an empty prefix here, so the
            // root "/" is used as the parent node.
            if(parentPath == null || parentPath.length() == 0) parentPath = "/";
            PathInfo delegateInfo = getPathInfo(user, parentPath);
            if(delegateInfo.isShared()) {
                // shared parent node
                return realPath;
            } else {
                // none-shared parent node, we should copy the file to client
            }
        }
        
        if(isAdmin()) {
	        // It's ok to use admin settings directly, just return the server path
    		return realPath;
    	}
        
        // Non-admin requests with no copy service get null, not the server path.
        if(remoteFileService == null) return null;
        
        String clientPath = getLocalPath(realPath);
        //if it is catalog file, we must copy all the catalog files to JHS
        if(getCatalog) {
            // With getCatalog true, every file in the report's server directory is copied using
            // the "*.*" pattern, and the path of the requested file is returned.
            String parentPath = realPath.substring(0, realPath.lastIndexOf(File.separator) + 1);
            String copyPath = parentPath + "*.*";  
            String desPath = getLocalPath(copyPath);
            remoteFileService.copyFromRemote(copyPath, desPath);   
        } else {
            remoteFileService.copyFromRemote(realPath, clientPath);
        }
        return clientPath;
    }

    /**
     * Delegates to the four-argument version overload with getCatalog false.
     */
    public String getRptRealPath(String user, String reportPath, String version) throws Exception {
        return getRptRealPath(user, reportPath, version, false);
    }
    
    /**
     * Resolves a report path of a given build number. Unlike the other overloads, a copy always
     * brings the whole parent directory with "*.*", and the mapped path of the requested file is
     * returned.
     */
    public String getRptRealPath(String user, String reportPath, int buildNo) throws Exception {
        String realPath = remoteResourceManager.getRptRealPath(user, reportPath, buildNo);
        
        boolean isHistDirShared = ServerEnv.isSharedHistDir();
        if(!getPathInfo(user, reportPath).isDynamic()) {
    	    // file has been saved. If we also share the hist dir
            // bypass download step
            if(isHistDirShared) {
                return getLocalPath(realPath);
            }
            else {
                // now we should always copy the file to client
            }	        
        }
        else {
            // parent node of file
            String delegatePath = reportPath.substring(0, reportPath.lastIndexOf("/"));
            if(delegatePath == null || delegatePath.length() == 0) delegatePath = "/";
            // A dynamic report under a shared parent returns the server path before the admin
            // check, as in the other overloads.
            if(getPathInfo(user, delegatePath).isShared()) return realPath;
            else {
                // now we should always copy the file to client
            }	       
        }
    	
    	if(isAdmin()) {
	        // It's ok to use admin settings directly, just return the server path
    		return realPath;
    	}
    	
    	if(remoteFileService == null) return null;

    	
        String parentPath = realPath.substring(0, realPath.lastIndexOf(File.separator) + 1);
        String copyPath = parentPath + "*.*";  
        String desPath = getLocalPath(copyPath);
        // The copy result is not checked here, and a failing copy throws out of this method
        // because of its throws clause.
        remoteFileService.copyFromRemote(copyPath, desPath); 
        return getLocalPath(realPath);
    }
    
    
    /**
     * Version-specific counterpart of getRptRealPath(user, reportPath, getCatalog). Only the
     * remote lookup of realPath differs, and the shared checks, admin check and copy rules are the
     * same.
     */
    public String getRptRealPath(String user, String reportPath, String version, boolean getCatalog) throws Exception {
  	    String realPath = remoteResourceManager.getRptRealPath(user, reportPath, version);

  	    //with a shared hist dir, get the resource locally
  	    boolean isHistDirShared = ServerEnv.isSharedHistDir();
  	    if(!getPathInfo(user, reportPath).isDynamic()) {
    	    // file has been saved. If we also share the hist dir
            // bypass download step
            if(isHistDirShared) {
                return getLocalPath(realPath);
            }
            else {
                // now we should always copy the file to client
            }	        
        }
        else {
            // parent node of file
            String delegatePath = reportPath.substring(0, reportPath.lastIndexOf("/"));
            if(delegatePath == null || delegatePath.length() == 0) delegatePath = "/";
            if(getPathInfo(user, delegatePath).isShared()) return realPath;
            else {
                // now we should always copy the file to client
            }	       
        }
    	if(isAdmin()) {
	        // It's ok to use admin settings directly, just return the server path
    		return realPath;
    	}
    	
    	if(remoteFileService == null) return null;

        // Computed before the copy so that the single-file branch and the returned value refer to
        // the same local path.
        String clientPath = getLocalPath(realPath); 
        //if it is catalog file, we must copy all the catalog files to JHS
        if(getCatalog) {
            String parentPath = realPath.substring(0, realPath.lastIndexOf(File.separator) + 1);
            String copyPath = parentPath + "*.*";  
            String desPath = getLocalPath(copyPath);
            remoteFileService.copyFromRemote(copyPath, desPath);   
        } else {
            remoteFileService.copyFromRemote(realPath, clientPath);
        }
        return clientPath;
    }
    
    public void prepareRslt(String resultPath) {
    }  
    
    public void completeRslt(String resultPath, Object putonParameter) {
    }
    
    public String getInitParameter(String name) {return null;}
    public Enumeration getInitParameterNames() {return null;}
    
    String getTempResult(String name) {return null;}
    
    boolean isTempResultReady(String cacheKey) {return false;}
    
    /**
     * Blocks the calling thread, checking isTempResultReady for the key every 2000 ms, then
     * returns getTempResult for that same key. An interrupt during a sleep ends the wait with
     * InterruptedException.
     */
    String waitTempResultReady(String cacheKey) throws InterruptedException {
        while(!isTempResultReady(cacheKey)) Thread.sleep(2 * 1000);
        return getTempResult(cacheKey);
    } 
  
  /**
   * Local home path from ServerEnv.homePath with a trailing CSUtil.fileSep added when missing. A
   * null homePath is returned as null.
   */
  public String getHomePath() {
    String s = ServerEnv.homePath;
    if(s != null && !s.endsWith(CSUtil.fileSep)) s += CSUtil.fileSep;
    return s;
  }
  
  public int getBuildNumber() {
	return 840;
  }
	
    /**
     * Builds realmsPath + realm + "schedule" with separators between the parts. For example,
     * realmsPath "/srv/realms" and realm "r1" give "/srv/realms/r1/schedule/". The realm comes
     * from the server on every call.
     */
    public String getSchedulePath() {
        String rp = ServerEnv.realmsPath;
        //make sure the path ends with a separator
        if(!rp.endsWith(CSUtil.fileSep)) rp += CSUtil.fileSep;
        String realmSchedulePath = rp + getRealm() + CSUtil.fileSep + "schedule" + CSUtil.fileSep;
        File realmScheduleDir = new File(realmSchedulePath);
        // mkdir creates only the last directory level and its result is ignored, so the path is
        // returned even if the directory still does not exist.
        if(!realmScheduleDir.exists()) {
            realmScheduleDir.mkdir();
        }
        return realmSchedulePath;
    } 
    
    public RptResourceManager getRptResourceManager() {
    	// The underlying manager is only reachable when the remote manager is the in-process
    	// JRRemoteResourceManager; for any other implementation the method returns null.
    	if(remoteResourceManager instanceof JRRemoteResourceManager) {
    		return ((JRRemoteResourceManager)remoteResourceManager).getRptResourceManager();
    	}
    	else {
    		return null;
    	}
    }
    
    /**
     * getImagesByCatalog
     * 
     * @param user String
     * @param catalogPath String
     * @return Vector
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public Vector getImagesByCatalog(String user, String catalogPath) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.getImagesByCatalog(user, catalogPath);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }

    /**
     * getReportsInPath
     * 
     * @param user String
     * @param path String
     * @return Vector
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public Vector getReportsInPath(String user, String path) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.getReportsInPath(user, path);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }
    
    /**
     * getResultsInPath
     * 
     * @param user String
     * @param path String
     * @return Vector
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public Vector getResultsInPath(String user, String path) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.getResultsInPath(user, path);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }
    
    /**
     * getFoldersInPath
     * 
     * @param user String
     * @param path String
     * @return Vector
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public Vector getFoldersInPath(String user, String path) throws NoPrivilegeException, UnknownResource {
    	// getSubpaths and getFileSysDirsInPath both rely on this method, so the null returned
    	// after a remote failure reaches their callers unchanged.
    	try {
    		return remoteResourceManager.getFoldersInPath(user, path);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }    

    /**
     * getCatalogVersions
     * 
     * @param user String
     * @param path String
     * @return Vector
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public Vector getCatalogVersions(String user, String path) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.getCatalogVersions(user, path);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }    

    /**
     * getReportVersions
     * 
     * @param user String
     * @param path String
     * @return Vector
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public Vector getReportVersions(String user, String path) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.getReportVersions(user, path);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }    
    
    /**
     * getResultVersions
     * 
     * @param user String
     * @param path String
     * @return Vector
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public Vector getResultVersions(String user, String path) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.getResultVersions(user, path);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }

	public ResultVersionRecord getResultVersionByNodeID(String nodeID) throws NoPrivilegeException, UnknownResource {
		try {
			return remoteResourceManager.getResultVersionByNodeID(nodeID);
		} catch(ConnectException _ce) {
			ServiceLogger.logError(_ce);
			ServerEnv.dealAdminServerCrash();
		} catch(ConnectIOException _cioe) {
			ServiceLogger.logError(_cioe);
			ServerEnv.dealAdminServerCrash();
		} catch(RemoteException _re) {
			ServiceLogger.logError(_re);
		}
		return null;
	}
    
    /**
     * getResultDocVersions
     * 
     * @param user String
     * @param path String
     * @return Vector
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public Vector getResultDocVersions(String user, String path) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.getResultDocVersions(user, path);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }
    
    /**
     * setResultMaxVersionAmount
     * 
     * @param user String
     * @param path String
     * @param amount int
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public void setResultMaxVersionAmount(String user, String path, int amount) throws NoPrivilegeException, UnknownResource {
    	// This method returns nothing, so a remote failure can only be seen in the log; the caller
    	// cannot tell that the limit was not stored.
    	try {
    		remoteResourceManager.setResultMaxVersionAmount(user, path, amount);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
    }    

    /**
     * getResultMaxVersionAmount
     * 
     * @param user String
     * @param path String
     * @return int
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public int getResultMaxVersionAmount(String user, String path) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.getResultMaxVersionAmount(user, path);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        // -1 marks a failed remote call, so callers must not use it as a version count.
        return -1;
    }    

    /**
     * removeNode
     * 
     * @param user String
     * @param path String
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public void removeNode(String user, String path) throws NoPrivilegeException, UnknownResource {
    	// A remote failure is only logged, so the caller cannot distinguish a failed removal from
    	// a successful one.
    	try {
    		remoteResourceManager.removeNode(user, path);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
    }
    
    /**
     * addResource
     * 
     * @param user String
     * @param path String
     * @param resource Hashtable
     * @return VersionRecord
     * @throws NoPrivilegeException
     * @throws NodeExistsException
     * @throws UnknownResource
     */
    public VersionRecord addResource(String user, String path, Hashtable resource) throws NoPrivilegeException, NodeExistsException, UnknownResource {
    	// A null VersionRecord means the remote call failed. Privilege, existence and
    	// unknown-resource errors still propagate as the declared exceptions.
    	try {
    		return remoteResourceManager.addResource(user, path, resource);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
    	return null;
    }
        
    /**
     * addResource
     * 
     * @param user String
     * @param path String
     * @param resource Hashtable
     * @param linkedResourcesProp Hashtable[]
     * @return VersionRecord
     * @throws NoPrivilegeException
     * @throws NodeExistsException
     * @throws UnknownResource
     */
    public VersionRecord addResource(String user, String path, 
		Hashtable resource, Hashtable[] linkedResourcesProp) throws NoPrivilegeException, NodeExistsException, UnknownResource {
    	try {
    		return remoteResourceManager.addResource(user, path, resource, linkedResourcesProp);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }  
    
    /**
     * addResource
     * 
     * @param user String
     * @param path String
     * @param splitIntoCategories boolean
     * @param resource Hashtable
     * @param fullpathProp Hashtable[]
     * @return VersionRecord
     * @throws NoPrivilegeException
     * @throws NodeExistsException
     * @throws UnknownResource
     */
    public VersionRecord addResource(String user, String path, boolean splitIntoCategories, Hashtable resource, Hashtable[] fullpathProp) throws NoPrivilegeException, NodeExistsException, UnknownResource {
    	try {
    		return remoteResourceManager.addResource(user, path, splitIntoCategories, resource, fullpathProp);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }
 
    /**
     * addFolder
     * 
     * @param user String
     * @param path String
     * @param folder Hashtable
     * @return String
     * @throws NoPrivilegeException
     * @throws NodeExistsException
     * @throws UnknownResource
     */
    public String addFolder(String user, String path, Hashtable folder) throws NoPrivilegeException, NodeExistsException, UnknownResource {
    	try {
    		return remoteResourceManager.addFolder(user, path, folder);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null;
    }

    /**
     * createFolder
     * 
     * @param user String
     * @param path String
     * @param folderName String
     * @param folder Hashtable
     * @param linkedResourcesProp Hashtable[]
     * @return String
     * @throws NoPrivilegeException
     * @throws NodeExistsException
     * @throws UnknownResource
     */
    public String  createFolder(String user, String path, String folderName, 
    		Hashtable folder, Hashtable[] linkedResourcesProp) throws NoPrivilegeException, NodeExistsException, UnknownResource {
    	try {
    		return remoteResourceManager.createFolder(user, path, folderName, folder, linkedResourcesProp);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null;    	
    }

    /**
     * addResourcesToFolder
     * 
     * @param user String
     * @param path String
     * @param folderName String
     * @param splitIntoCategories boolean
     * @param folder Hashtable
     * @param linkedResourcesProp Hashtable[]
     * @throws NoPrivilegeException
     * @throws NodeExistsException
     * @throws UnknownResource
     */
    public void addResourcesToFolder(String user, String path, String folderName, 
    		boolean splitIntoCategories, Hashtable folder, Hashtable[] linkedResourcesProp) 
    		throws NoPrivilegeException, NodeExistsException, UnknownResource {
        // In a licensed cluster, the caller's folder table is tagged with this member's host and
        // port under "jrs.remote_host" and "jrs.remote_port" before it is sent. The tags stay in
        // the caller's Hashtable even if the remote call then fails. Hashtable rejects null
        // values, so a null host from the cluster service would throw here.
        if (ServerEnv.hasClusterLicense()) {
            Member localMember = HttpUtil.getHttpRptServer().getClusterService().getLocalMember();
            folder.put("jrs.remote_host", localMember.getHost());
            folder.put("jrs.remote_port", localMember.getPort());
        }
    	try {
    		remoteResourceManager.addResourcesToFolder(user, path, folderName, splitIntoCategories, folder, linkedResourcesProp);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
    }    

    /**
     * addResourcesToFolder
     * 
     * @param user String
     * @param path String
     * @param folderName String
     * @param resource boolean
     * @param file boolean
     * @param folder Hashtable
     * @param linkedResourcesProp Hashtable[]
     * @throws NoPrivilegeException
     * @throws NodeExistsException
     * @throws UnknownResource
     */
    public void addResourcesToFolder(String user, String path, String folderName, boolean resource,
    		boolean file, Hashtable folder, Hashtable[] linkedResourcesProp) throws NoPrivilegeException, 
    		NodeExistsException, UnknownResource {
        // Same cluster tagging as the six-argument overload, applied before the remote call and
        // left in the caller's table.
        if (ServerEnv.hasClusterLicense()) {
            Member localMember = HttpUtil.getHttpRptServer().getClusterService().getLocalMember();
            folder.put("jrs.remote_host", localMember.getHost());
            folder.put("jrs.remote_port", localMember.getPort());
        }
    	try {
    		remoteResourceManager.addResourcesToFolder(user, path, folderName, resource, file, folder, linkedResourcesProp);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
    }   
 
    /**
     * getAllUsers
     * 
     * @param realm String
     * @return Vector
     */
    public Vector getAllUsers(String realm) {
    	// Returns null after a remote failure, not an empty Vector. The same applies to the role
    	// and user lookups below.
    	try {
    		return remoteResourceManager.getAllUsers(realm);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }   
    
    /**
     * getUsersByRole
     * 
     * @param realm String
     * @param roleName String
     * @return Vector
     * @throws NoSuchRoleException
     */
    public Vector getUsersByRole(String realm, String roleName) throws NoSuchRoleException {
    	try {
    		return remoteResourceManager.getUsersByRole(realm, roleName);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }
   
    /**
     * getAllRoles
     * 
     * @param realm String
     * @return Vector
     */
    public Vector getAllRoles(String realm) {
    	try {
    		return remoteResourceManager.getAllRoles(realm);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }

    /**
     * getRolesByUser
     * 
     * @param realm String
     * @param userName String
     * @return Vector
     * @throws NoSuchUserException
     */
    public Vector getRolesByUser(String realm, String userName) throws NoSuchUserException {
    	try {
    		return remoteResourceManager.getRolesByUser(realm, userName);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return null;
    }
    
    /**
     * getReferRoles
     * 
     * @param getReferenceTo String
     * @return Vector
     * @throws NoSuchUserException
     */
    public Vector getReferRoles(String getReferenceTo) throws NoSuchUserException {
    	try {
    		return remoteResourceManager.getReferRoles(getReferenceTo);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null;    	
    }  
        
    /**
     * getReferGroups
     * 
     * @param getReferenceTo String
     * @return Vector
     * @throws NoSuchUserException
     */
    public Vector getReferGroups(String getReferenceTo) throws NoSuchUserException {
    	try {
    		return remoteResourceManager.getReferGroups(getReferenceTo);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null;    	
    }  

    /**
     * getReferUsers
     * 
     * @param object String
     * @return Vector
     * @throws NoSuchUserException
     */
    public Vector getReferUsers(String object) throws NoSuchUserException {
    	try {
    		return remoteResourceManager.getReferUsers(object);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null;    	
    }    
    
    /**
     * getPermissions
     * 
     * @param user String
     * @param path String
     * @param type int
     * @return Hashtable[]
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public Hashtable[] getPermissions(String user, String path, int type) throws NoPrivilegeException, UnknownResource {
    	// A null array means the remote call failed. The type argument is passed through unchanged
    	// to select the permission kind on the server.
    	try {
    		return remoteResourceManager.getPermissions(user, path, type);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null;    	
    }  
      
    /**
     * getInheritedPermissions
     * 
     * @param user String
     * @param path String
     * @param type int
     * @return Hashtable[]
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public Hashtable[] getInheritedPermissions(String user, String path, int type) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.getInheritedPermissions(user, path, type);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null;    	
    }  
    
    /**
     * setPermissions
     * 
     * @param user String
     * @param path String
     * @param type int
     * @param data Hashtable[]
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public void setPermissions(String user, String path, int type, Hashtable[] data) throws NoPrivilegeException, UnknownResource {
    	try {
    		remoteResourceManager.setPermissions(user, path, type, data);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
    }  
    
    /**
     * addResultInReport
     * 
     * @param user String
     * @param path String
     * @param resultDoc Hashtable
     * @return VersionRecord
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public VersionRecord addResultInReport(String user, String path, Hashtable resultDoc) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.addResultInReport(user, path, resultDoc);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
    	return null;
    }    
    
    /**
     * removeVersion
     * 
     * @param user String
     * @param versionName String
     * @throws NoPrivilegeException
     */
    public void removeVersion(String user, String versionName) throws NoPrivilegeException {
    	// The remote API identifies versions by number, so versionName must parse as a decimal
    	// int. "12" removes version 12, while "v12" or null is logged with the given text and
    	// returns without contacting the server.
    	int versionNum;
		try {
			versionNum = Integer.parseInt(versionName);
		} catch(NumberFormatException nfe) {
			ServiceLogger.logError(204805, String.valueOf(versionName), 6);
			return;
		}

    	try {
    		remoteResourceManager.removeVersion(user, versionNum);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
    }   
    
    /**
     * getRealPathOfNode
     * 
     * @param user String
     * @param path String
     * @return String
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public String getRealPathOfNode(String user, String path) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.getRealPathOfNode(user, path);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
    	return null;
    }

	/**
	 * refreshFolders
	 * 
	 * @param realm String
	 * @return String
	 */
	public String refreshFolders(String realm) {
		// Asks the server to rebuild the folder tree, then writes it as XML into
		// ServerEnv.realmsPath. A blank or null realm gives "folders.xml" and any other realm
		// gives realm + ".xml", appended to realmsPath without adding a separator.
		UITree tree = null;
		String result = null;
		try {
			

			// result is assigned only after this call returns, so a remote failure leaves it null
			// and the method returns null without writing a file.
			tree = remoteResourceManager.refreshFolders(realm);

			if (realm == null || realm.trim().length() == 0) {
				result = ServerEnv.realmsPath + "folders.xml";
			}
			else {
				result = ServerEnv.realmsPath + realm + ".xml";
			}

			tree.toXML(result);
		} catch (ConnectException _ce) {
			ServiceLogger.logError(_ce);
			ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException _cioe) {
			ServiceLogger.logError(_cioe);
			ServerEnv.dealAdminServerCrash();
		} catch (RemoteException _re) {
			ServiceLogger.logError(_re);
		}

		
		return result;
	}
	 
	/**
	 * getLatestVersionNumber
	 * 
	 * @param versionPath String
	 * @return int
	 * @throws UnknownResource
	 */
	public int getLatestVersionNumber(String versionPath) throws UnknownResource {
    	try {
    		// The remote method name is spelled getLatestVersinNumber, and both overloads here
    		// forward to it. -1 signals a failed call, not a real version number.
    		return remoteResourceManager.getLatestVersinNumber(versionPath);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return -1;
	}

	/**
	 * getLatestVersionNumber
	 * 
	 * @param path String
	 * @param user String
	 * @return int
	 * @throws UnknownResource
	 */
	public int getLatestVersionNumber(String path, String user) throws UnknownResource {
    	try {
    		return  remoteResourceManager.getLatestVersinNumber(path, user);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
        return -1;
	}

    /**
     * setNodeProperties
     * 
     * @param user String
     * @param path String
     * @param propKeys Hashtable
     * @param subFolderPropKeys Hashtable[]
     * @throws NoPrivilegeException
     * @throws NodeExistsException
     * @throws UnknownResource
     */
    public void setNodeProperties(String user, String path, Hashtable propKeys, Hashtable[] subFolderPropKeys) throws NoPrivilegeException, NodeExistsException, UnknownResource {
    	// Forwards the property tables unchanged. Unlike the five-argument overload, no expiry
    	// time is computed here.
    	try {
    		remoteResourceManager.setNodeProperties(user, path, propKeys, subFolderPropKeys);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
    	return;
    }


    /**
     * setNodeProperties
     * 
     * @param user String
     * @param path String
     * @param type int
     * @param propKeys Hashtable
     * @param expressionTable Hashtable[]
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public void setNodeProperties(String user, String path, int type, Hashtable propKeys, Hashtable[] expressionTable) 
    throws NoPrivilegeException, UnknownResource {
        
        //handle the auto delete parameters of the report result
        String sNeedExpire = (String)propKeys.get("jrs.need_expire");
        // Expiry fields are only examined when "jrs.need_expire" reads as true through
        // CSUtil.getBoolean. Otherwise propKeys is forwarded untouched.
        boolean needExpire = CSUtil.getBoolean(sNeedExpire);
        if(needExpire) {
            String sDeleteMethod = (String)propKeys.get("jrs.auto_delete_method");
            // 0 is both the default passed to parseInt and the method code that selects expiry by
            // a number of days. Any other value selects an explicit year, month and day.
            int deleteMethod = CSUtil.parseInt(sDeleteMethod, 0);
            if(deleteMethod == 0) {
                //expire by days
                GregorianCalendar currentCal = new GregorianCalendar();
                String sExpireDays = (String)propKeys.get("jrs.expire_days");
                int expireDays = CSUtil.parseInt(sExpireDays);
                // GregorianCalendar.add rolls over months and years. Expire days of 30 give the
                // current moment plus 30 calendar days, and a negative count moves the time into
                // the past.
                currentCal.add(GregorianCalendar.DATE, expireDays);
                java.util.Date expireTime = currentCal.getTime();
                Date sqlDate =  new java.sql.Date(expireTime.getTime());
                // The computed java.sql.Date is stored into the caller's propKeys, so the caller's
                // table keeps "jrs.expired_time" after this call returns.
                propKeys.put("jrs.expired_time", sqlDate);
            } else {
                //setting expire date
                String sYear = (String)propKeys.get("jrs.auto_delete_year");
                // The deprecated java.sql.Date(int, int, int) constructor counts years from 1900
                // and months from 0, hence the subtractions. A year string Y becomes Y - 1900 and
                // month M becomes M - 1.
                int year = CSUtil.parseInt(sYear, 1900) - 1900;
                String sMonth = (String)propKeys.get("jrs.auto_delete_month");
                int month = CSUtil.parseInt(sMonth, 1) - 1;
                String sDate = (String)propKeys.get("jrs.auto_delete_date");
                // The day is passed as given, with 0 as the default. That constructor is lenient,
                // so day 0 rolls back to the last day of the previous month and a day past the
                // month's end rolls forward.
                int date = CSUtil.parseInt(sDate, 0);
                Date expireTime = new Date(year, month, date);
                propKeys.put("jrs.expired_time", expireTime);
            }
        }
        
    	try {
    		remoteResourceManager.setNodeProperties(user, path, type, propKeys, expressionTable);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
    }     

    /**
     * setResultVersionProperties
     * 
     * @param user String
     * @param path String
     * @param projectId int
     * @param propKeys Hashtable
     * @throws NoPrivilegeException
     * @throws UnknownResource
     */
    public void setResultVersionProperties(String user, String path, int projectId, Hashtable propKeys) throws NoPrivilegeException, UnknownResource {
        // Computes "jrs.expired_time" into the caller's propKeys exactly as the five-argument
        // setNodeProperties does, then forwards the table along with projectId.
        String sNeedExpire = (String)propKeys.get("jrs.need_expire");
        boolean needExpire = CSUtil.getBoolean(sNeedExpire);
        if(needExpire) {
            String sDeleteMethod = (String)propKeys.get("jrs.auto_delete_method");
            int deleteMethod = CSUtil.parseInt(sDeleteMethod, 0);
            if(deleteMethod == 0) {
                //expire by days
                GregorianCalendar currentCal = new GregorianCalendar();
                String sExpireDays = (String)propKeys.get("jrs.expire_days");
                int expireDays = CSUtil.parseInt(sExpireDays);
                currentCal.add(GregorianCalendar.DATE, expireDays);
                java.util.Date expireTime = currentCal.getTime();
                Date sqlDate =  new java.sql.Date(expireTime.getTime());
                propKeys.put("jrs.expired_time", sqlDate);
            } else {
                //setting expire date
                String sYear = (String)propKeys.get("jrs.auto_delete_year");
                // Same offsets as in setNodeProperties: years relative to 1900, months from 0, and
                // the day passed through to the lenient constructor.
                int year = CSUtil.parseInt(sYear, 1900) - 1900;
                String sMonth = (String)propKeys.get("jrs.auto_delete_month");
                int month = CSUtil.parseInt(sMonth, 1) - 1;
                String sDate = (String)propKeys.get("jrs.auto_delete_date");
                int date = CSUtil.parseInt(sDate, 0);
                Date expireTime = new Date(year, month, date);
                propKeys.put("jrs.expired_time", expireTime);
            }
        }
        
    	try {
    		remoteResourceManager.setResultVersionProperties(user, path, projectId, propKeys);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
    }   

	/**
	 * getCatalogVersion
	 * 
	 * @param user String
	 * @param path String
	 * @param versionNumber int
	 * @return CatalogVersionRecord
	 * @throws NoPrivilegeException
	 * @throws UnknownResource
	 */
	public CatalogVersionRecord getCatalogVersion(String user, String path, int versionNumber) throws NoPrivilegeException, UnknownResource{
    	try {
    		return remoteResourceManager.getCatalogVersion(user, path, versionNumber);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null; 
	}

	/**
	 * getReportVersion
	 * 
	 * @param user String
	 * @param path String
	 * @param versionNumber int
	 * @return ReportVersionRecord
	 * @throws NoPrivilegeException
	 * @throws UnknownResource
	 */
	public ReportVersionRecord getReportVersion(String user, String path, int versionNumber) throws NoPrivilegeException, UnknownResource{
    	try {
    		return remoteResourceManager.getReportVersion(user, path, versionNumber);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null; 
	}

	/**
	 * getResultVersion
	 * 
	 * @param user String
	 * @param path String
	 * @param versionNumber int
	 * @return ResultVersionRecord
	 * @throws NoPrivilegeException
	 * @throws UnknownResource
	 */
	public ResultVersionRecord getResultVersion(String user, String path, int versionNumber) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.getResultVersion(user, path, versionNumber);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null; 
	}

	/**
	 * getResultDocVersion
	 * 
	 * @param user String
	 * @param path String
	 * @param versionNumber int
	 * @return ResultVersionRecord
	 * @throws NoPrivilegeException
	 * @throws UnknownResource
	 */
	public ResultVersionRecord getResultDocVersion(String user, String path, int versionNumber) throws NoPrivilegeException, UnknownResource {
    	try {
    		return remoteResourceManager.getResultDocVersion(user, path, versionNumber);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null; 
	}

	/** 
	 * getArchivePath
	 * 
	 * @param realm String
	 * @return String
	 */
	public String getArchivePath(String realm) {
    	try {
    		return remoteResourceManager.getArchivePath(realm);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null; 
	}

	/**
	 * getArchivePath
	 * 
	 * @param realm String
	 * @param timeStamp String
	 * @return String
	 */
	public String getArchivePath(String realm, String timeStamp) {
    	try {
    		return remoteResourceManager.getArchivePath(realm, timeStamp);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return null; 
	}

	/**
	 * deleteArchivePath
	 * 
	 * @param fileName String
	 * @return boolean
	 */
	public boolean deleteArchivePath(String fileName) {
    	try {
    		// false is returned both when the server reports that nothing was deleted and when the
    		// call failed, so the two cases look the same to the caller.
    		return remoteResourceManager.deleteArchivePath(fileName);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return false; 
	}

	/**
	 * getFileWithoutHistDir
	 * 
	 * @param target String
	 * @return String
	 */
	public String getFileWithoutHistDir(String target) {
		// Makes a path relative to the server's hist dir. With hist dir "/srv/h/", "/srv/h/r/a"
		// becomes "r/a", and a path outside it is returned unchanged.
		String history;
		String result = target;
		try {
			// Any RemoteException, including connection failures, falls back to the local hist dir
			// without logging and without crash handling. In that case only paths under
			// localHistDir are shortened.
			history = remoteResourceManager.getHistDir();
		}
		catch (java.rmi.RemoteException ex) {
			history = getHistDir();
		}
		int histlen = history.length();
		if(result.startsWith(history)) {
			result = result.substring(histlen);
		}
		return result;
    }  
    
    /**
     * Reduces a result file path to the archive name it belongs to, relative to the hist dir. The
     * steps are: strip the hist prefix, drop a result-file extension, split off the last path
     * element, and remove a trailing "_..." part from that element.
     */
    public String getArchiveRstByRealPath(String filePath, String archivePathName) {
        String history;
		String result = filePath;
		try {
			// Same fallback as getFileWithoutHistDir: a remote failure switches to the local hist
			// dir without logging.
			history = remoteResourceManager.getHistDir();
		}
		catch (java.rmi.RemoteException ex) {
			history = getHistDir();
		}
		int histlen = history.length();
		if(result.startsWith(history)) {
			result = result.substring(histlen);
		}
        
		int dotIndex = result.lastIndexOf(".");
		if(dotIndex > 0) {
		    //check whether is natural result
		    boolean isNaturalResultFile = false;
		    String[] resultFileTypes = JRResultFiles.suffixs;
		    String lowerResult = result.toLowerCase();
        
		    for(int i = 0; i < resultFileTypes.length; i++) {
		        // Compares the whole lowercased relative path with each entry of
		        // JRResultFiles.suffixs using equals. The extension is removed only when one of
		        // them matches exactly.
		        if(lowerResult.equals(resultFileTypes[i])) {
		            isNaturalResultFile = true;
		            break;
		        }
		    }
        
		    if(isNaturalResultFile) {
		        result = result.substring(0, dotIndex);
		    }
		}
        
		String rootName = "";
		// Splits at the last File.separator. For "r/arch_rpt_5" the directory is "r" and the root
		// name "arch_rpt_5". Without a separator, the whole string is used both as the directory
		// and as the root name.
		int pathIndex = result.lastIndexOf(File.separator);
		if(pathIndex < 0) {
		    rootName = result;
		} else {
		    if(pathIndex + 1 <= result.length()) rootName = result.substring(pathIndex + 1);
		    result = result.substring(0, pathIndex);
		}
  
		if(rootName.length() > 0) {
		    // When the root name starts with archivePathName, that prefix is set aside so the "_"
		    // search runs on the rest. With "arch", "arch_rpt_5" becomes "_rpt_5", then "_rpt",
		    // and finally "arch_rpt" again.
		    int pathNameIndex = rootName.indexOf(archivePathName);
		    if(pathNameIndex == 0) rootName = rootName.substring(archivePathName.length());
		    // Only an underscore after the first character counts. A remaining name such as "_5",
		    // whose only underscore is at index 0, is kept whole.
		    int timeExtensionIndex = rootName.lastIndexOf("_");
		    if(timeExtensionIndex > 0) rootName = rootName.substring(0, timeExtensionIndex);
		    if(pathNameIndex == 0) rootName = archivePathName + rootName;
		}
  
		// Rejoins the directory and the shortened name with File.separator, so the example gives
		// "r/arch_rpt".
		result = result + File.separator + rootName;
		return result;
    }

	/**
	 * isAdminUser
	 * 
	 * @param realm String
	 * @return boolean
	 */
	public boolean isAdminUser(String realm) {
    	try {
    		return remoteResourceManager.isAdminUser(realm);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return false;
	}

	/**
	 * checkPermission
	 * 
	 * @param realm String
	 * @param path String
	 * @param permission Permission
	 * @return boolean
	 */
	public boolean checkPermission(String realm, String path, Permission permission) throws NoSuchUserException, UnknownResource {
    	try {
    		// The remote signature takes the path before the realm, so the arguments are reordered
    		// here relative to this method's own parameters. false is returned both when
    		// permission is denied and when the call fails.
    		return remoteResourceManager.checkPermission(path, realm, permission);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return false;
	}

	public boolean checkPermission(String realm, String path,  int type, Permission permission) throws NoSuchUserException, UnknownResource {
    	try {
    		// Same reordering as the three-argument overload, with type placed between path and
    		// realm.
    		return remoteResourceManager.checkPermission(path, type, realm, permission);
    	}catch(ConnectException _ce) {
            ServiceLogger.logError(_ce);
            ServerEnv.dealAdminServerCrash();
        }catch(ConnectIOException _cioe) {
            ServiceLogger.logError(_cioe);
            ServerEnv.dealAdminServerCrash();
    	}catch(RemoteException _re) {
            ServiceLogger.logError(_re);
    	}
       return false;
	}

	public void publishResultToVersion(String reportPath, String reportTitle, String resultName, String recordTitle, String recordDescription,
									   Properties params, Properties hiddenParameters, String userName) throws NoPrivilegeException, UnknownResource{
		// A remote failure is only logged, so the caller cannot tell whether the result was
		// published as a version.
		try {
			remoteResourceManager.publishResultToVersion(reportPath, reportTitle, resultName, recordTitle, recordDescription, params, hiddenParameters, userName);
		} catch(ConnectException ex) {
			ServiceLogger.logError(ex);
            ServerEnv.dealAdminServerCrash();
		} catch(ConnectIOException ex) {
			ServiceLogger.logError(ex);
            ServerEnv.dealAdminServerCrash();
		} catch(RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}

	public void loadUserResAliasToMem(String user) {
		// Only RemoteException is caught, so a connection loss here is logged without calling
		// ServerEnv.dealAdminServerCrash. The same applies to rmUserResAliasFromMem,
		// getInheritedLinkedCatalog and isCatalogLinked below.
		try {
			remoteResourceManager.loadUserResAliasToMem(user);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}

	public void rmUserResAliasFromMem(String user) {
		try {
			remoteResourceManager.rmUserResAliasFromMem(user);
		} catch (RemoteException ex) {
			ServiceLogger.logError(ex);
		}
	}

	public String getInheritedLinkedCatalog(String user, String resPath) throws NoPrivilegeException, UnknownResource {
		String result = null;
		try{
			// Stays null when the remote call fails, the same value a caller would see if the
			// server found no linked catalog.
			result = remoteResourceManager.getInheritedLinkedCatalog(user, resPath);
		} catch(RemoteException ex) {
			ServiceLogger.logError(ex);
		}
		return result;
	}

	public boolean isNodeExist(String user, String path) {
		boolean result = false;
		try {
			// Both RptServerException and RemoteException are logged and leave the result false,
			// so false means either that the node does not exist or that the check failed.
			result = remoteResourceManager.isNodeExist(user, path);
		} catch(RptServerException _rse) {
            ServiceLogger.logError(_rse);
		} catch(RemoteException ex) {
			ServiceLogger.logError(ex);
		}
		return result;
	}

	public boolean isCatalogLinked(String user, String catalogPath) throws NoPrivilegeException, UnknownResource {
		boolean result = false;
		try {
			// false after a remote failure cannot be told apart from a catalog that is not linked.
			result = remoteResourceManager.isCatalogLinked(user, catalogPath);
		} catch (RemoteException ex){
			ServiceLogger.logError(ex);
		}
		return result;
	}
}
