/*
 * Manages each user's upload area in a realm through a JRRemoteFileService, so every listing,
 * read, write and delete is a remote call. A constructor picks the realm, the realms root and the
 * file service, from the cluster admin member or from local server settings. It also takes the
 * path separator from the remote side. buildPath turns a user, a sub path and a file name into one
 * full path and rejects any ".." segment, and each public operation goes through it. The exception
 * is removeUpload, which builds its own path.
 */
package jet.server.jrc.resource;

import java.io.InputStream;
import java.util.ArrayList;

import jet.server.api.RptServer;
import jet.server.api.http.HttpUtil;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.intf.resource.AdhocResourceManager;
import jet.server.jrc.JRRemoteFileService;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;

public class AdhocResourceManagerImpl implements AdhocResourceManager {
  /**
   * Joined straight to realm with no separator between them, so it must end with a separator to
   * give a valid path.
   */
  private String realmsPath = null;
  private String realm = null;
  /**
   * Comes from the remote machine, so paths use that host's separator rather than the local one.
   */
  private String fileSeparator = null;

  private JRRemoteFileService remoteFileService = null;

  /**
   * Any failure is logged, not thrown, so the object can be built with null fields and later calls
   * then fail.
   */
  public AdhocResourceManagerImpl(RptServer rptServer) {
    try {
      // In a cluster, the realm comes from the cluster admin service. The realms path and the file
      // service both point at the admin member's host and port.
      if (rptServer.isClusterEnable()) {
        this.realm =
          rptServer.getAdminService().getClusterAdminService().getActiveRealm();
        String host = rptServer.getClusterService().getAdminMember().getHost();
        int port =
          Integer.parseInt(
            rptServer.getClusterService().getAdminMember().getPort());
        // The realms root is looked up on the admin member through its remote "MemberMonitor"
        // object, so it is that machine's path.
        this.realmsPath =
          ((MemberMonitor) RemoteObjectFactory.getRemoteObject(
            host,
            port,
            "MemberMonitor")).getRemoteRealmsPath();
        remoteFileService = new JRRemoteFileService(host, port);
      } else {
        this.realm =
          rptServer.getAdminService().getSecurityAdminService().getActiveRealm();
        this.realmsPath = HttpUtil.getRealmDir();
        remoteFileService =
          (JRRemoteFileService) HttpUtil.getRemoteFileService();
      }
      // Must run after either branch has set remoteFileService, because the separator is read from
      // it.
      fileSeparator = remoteFileService.getRemoteFileSeparator();
    } catch (Exception e) {
      ServiceLogger.logError(
        "new AdhocResourceManagerImpl(rptServer): rptServer="
          + rptServer
          + ", realmsPath="
          + realmsPath
          + ", realm="
          + realm
          + ", fileSeparator="
          + fileSeparator);
      ServiceLogger.logError(e);
    }

    ServiceLogger.logDebug(
      "new AdhocResourceManagerImpl(rptServer): rptServer="
        + rptServer
        + ", realmsPath="
        + realmsPath
        + ", realm="
        + realm
        + ", fileSeparator="
        + fileSeparator);
  }

  /**
   * It declares Exception but catches everything from building the service, so a bad host or port
   * is only logged and leaves fileSeparator null.
   */
  public AdhocResourceManagerImpl(
    String realmsPath,
    String realm,
    String host,
    int port)
    throws Exception {
    this.realmsPath = realmsPath;
    this.realm = realm;
    try {
      remoteFileService = new JRRemoteFileService(host, port);
      fileSeparator = remoteFileService.getRemoteFileSeparator();
    } catch (Exception e) {
      ServiceLogger.logError(
        "new AdhocResourceManagerImpl(): realmsPath="
          + realmsPath
          + ", realm="
          + realm
          + ", fileSeparator="
          + fileSeparator);
      ServiceLogger.logError(e);
    }

    ServiceLogger.logDebug(
      "new AdhocResourceManagerImpl(): realmsPath="
        + realmsPath
        + ", realm="
        + realm
        + ", fileSeparator="
        + fileSeparator);
  }

  private String resolveDir(String userID, String subPath) {
    return buildPath(userID, subPath, null);
  }

  /**
   * Example: realmsPath "/data/realms/", realm "r1", separator "/", user "u", subPath "docs",
   * fileName "a.txt" gives "/data/realms/r1/u/upload/docs/a.txt".
   */
  private String buildPath(String userID, String subPath, String fileName) {
    // Both parts are checked before any string is built, so a path containing ".." throws before
    // the remote service is touched.
    checkPathPart(subPath);
    checkPathPart(fileName);
    String path =
      realmsPath
        + realm
        + fileSeparator
        + userID
        + fileSeparator
        + "upload"
        ;
    if (subPath != null) {
    	// A subPath that already starts with the separator or with "/" is appended as is, to avoid
    	// a doubled separator.
    	if(!subPath.startsWith(fileSeparator) && !subPath.startsWith("/"))
    		path += fileSeparator;
    	path += subPath;
    }
    if (fileName != null) {
    	// When subPath ends with the separator, as "docs/" does, no second one is added before the
    	// file name.
    	if(!path.endsWith(fileSeparator))
    		path += fileSeparator;
    	path += fileName;
    }
    return path;
  }

  /**
   * A null part is allowed. It is split on both "/" and "\\", so "a/../b" and "a\\..\\b" are both
   * rejected, while "a..b" passes because only a whole ".." segment counts.
   */
  private static void checkPathPart(String part) {
    if (part == null)
      return;
    String[] segments = part.split("[/\\\\]");
    for (int i = 0; i < segments.length; i++) {
      if (segments[i].equals(".."))
        throw new IllegalArgumentException("Invalid path: " + part);
    }
  }

  /**
   * It makes one remote isDirectory call per entry. A null listing gives an empty array, never
   * null.
   */
  public String[] listFiles(String userID, String subPath) throws Exception {
    String[] files = remoteFileService.list(resolveDir(userID, subPath), "*");

    ArrayList fileNames = new ArrayList();
    if (files != null) {
      for (int i = 0; i < files.length; ++i) {
        if (!remoteFileService.isDirectory(buildPath(userID, subPath, files[i]))) {
          fileNames.add(files[i]);
        }
      }
    }
    return (String[]) fileNames.toArray(new String[0]);
  }

  /**
   * Mirrors listFiles but keeps only the entries the remote service reports as directories.
   */
  public String[] listFolders(String userID, String subPath) throws Exception {
    String[] files = remoteFileService.list(resolveDir(userID, subPath), "*");

    ArrayList fileNames = new ArrayList();
    if (files != null) {
      for (int i = 0; i < files.length; ++i) {
        if (remoteFileService.isDirectory(buildPath(userID, subPath, files[i]))) {
          fileNames.add(files[i]);
        }
      }
    }
    return (String[]) fileNames.toArray(new String[0]);
  }

  /**
   * Directories are removed with their whole contents, and a path that does not exist is ignored.
   */
  public void delete(String userID, String subPath, String fileName) throws Exception {
    deleteFile(buildPath(userID, subPath, fileName));
  }

  public InputStream readFile(String userID, String subPath, String fileName)
    throws Exception {
    return remoteFileService.readFile(buildPath(userID, subPath, fileName));
  }

  public void saveFile(
    String userID,
    String subPath,
    String fileName,
    InputStream input)
    throws Exception {
      // The target directory is created first so the write has a folder to land in.
      remoteFileService.mkdir(resolveDir(userID, subPath));
      remoteFileService.writeFile(input, buildPath(userID, subPath, fileName));
  }

  /**
   * The path here is realmsPath, userID, uploadID and "upload" joined by the separator, not the
   * buildPath layout, and it is not passed through checkPathPart. Errors are logged and swallowed.
   */
  public void removeUpload(String userID, String uploadID) {
    String path = realmsPath + userID + fileSeparator + uploadID + fileSeparator + "upload";
    try {
      deleteFile(path);
    } catch (Exception e) {
      ServiceLogger.logError(e);
    }
  }

  /**
   * Recursive. Files and subdirectories inside a directory are deleted before the directory
   * itself.
   */
  private void deleteFile(String filePath) throws Exception {
    if (!remoteFileService.exists(filePath))
      return;
    if (remoteFileService.isDirectory(filePath)) {
      String[] files = remoteFileService.list(filePath, "*");
      if (files != null) {
        for (int i = 0; i < files.length; i++) {
          // Children are addressed by joining the separator, because list returns bare names.
          String fileName = filePath + fileSeparator + files[i];
          if (remoteFileService.isDirectory(fileName)) {
            deleteFile(fileName);
          } else {
            remoteFileService.delete(fileName);
          }
        }
      }
    }
    remoteFileService.delete(filePath);
  }

  /**
   * The source goes through readFile and so through buildPath's checks, but targetPath is used as
   * given. Example: targetPath "/out", fileName "a.txt" writes "/out/a.txt".
   */
  public void copyTo(
    String userID,
    String subPath,
    String fileName,
    String targetPath)
    throws Exception {
    if (!targetPath.endsWith(fileSeparator))
      targetPath += fileSeparator;
    String file = targetPath + fileName;
    remoteFileService.writeFile(readFile(userID, subPath, fileName), file);
  }
}
