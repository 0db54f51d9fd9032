package jet.server.schedule.ftp;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

import jet.server.ServerEnv;
import jet.server.api.custom.ftp.FTPHandler;
import jet.server.log.ServiceLogger;

/**
 * Static helpers for FTP export: unique local temp directories, connection checks, uploads and
 * local cleanup.
 */
public class FTPUtils {
	private static int uniqueCounter = 0;
	private static String tempPath = null;
	static {
		tempPath = ServerEnv.temporaryPath;
		
		if (tempPath == null) {
			tempPath = System.getProperty("user.home");
		}
		if (tempPath == null) {
			tempPath = File.separator;
		}
		if (!tempPath.endsWith(File.separator)) {
			tempPath += File.separator;
		}
		// Every unique path is this prefix plus a counter, so with a temp path of "/tmp" the first
		// call yields "/tmp/ftp_1".
		tempPath += "ftp_";
	}
	
    /**
     * Returns a unique id on each call. The caller needs to add this number to
     * some name to ensure uniqueness
     * 
     * @return unique id
     */
    private static synchronized int nextId() {
        // Pre-increment under the class lock, so the first id is 1 and no two callers get the same
        // id within one run.
        return ++uniqueCounter;
    }
    
    /**
     * Delete all file under tempDir, get canonical path of tempDir, and create
     * tempDir if it does not exists 
     * 
     * @param path : the name of the temp directory
     * @return the canonical path of the temp directory, or null on failure
     */
    private static String getCanonicalPath(String path) {
    	try {
    		File tempDir = new File(path);
    		
    		// Creating the directory with mkdirs also creates missing parents; a failure yields
    		// null rather than an exception.
    		if (!tempDir.exists()) {	// Create tempDir iff it does not exists
    			if (!tempDir.mkdirs()) {
    				return null;
    			}
    		}
    		else {
    			// An existing directory is emptied and reused; failed deletions are only logged,
    			// and the path is still returned.
    			boolean result = true;
    			File[] tempFiles = tempDir.listFiles();
    			
    			// Delete all files under tempDir
    			if (tempFiles != null) {
	    			for (int i = 0; i < tempFiles.length; i++) {
	    				if (tempFiles[i].isDirectory()) {
	    					result &= createTempFile(tempFiles[i]);
	    				}
	    				else {
	    					result &= tempFiles[i].delete();
	    				}
	    			}
    			}
    			if (!result && ServiceLogger.isLoggable(4, 6)) {
					ServiceLogger.logDebug(6600172, new String[]{path}, 6);
    			}
    		}
    		
    		return tempDir.getCanonicalPath();	// Return canonical path of temp directory
    	}
    	catch (Exception e) {
    		return null;
    	}
    }
	
	public static String getUniquePath() {
		// The counter restarts at 1 on each run, so a leftover directory from an earlier run is
		// emptied rather than skipped.
		return FTPUtils.getCanonicalPath(tempPath + FTPUtils.nextId());
	}
    
	/**
	 * Check validation of FTP connection and the existence of the remote directory.
	 * 				
	 * @param prop
	 *            the configuration properties
	 * @return the status code
	 */
	public static int checkValidation(Properties prop) {

		// A null or empty property set cannot describe a connection, so it gets the generic
		// failure code 100 without any connect attempt.
		if (prop != null && !prop.isEmpty()) {
			//FTP connections
			String ftpHandlerClass = prop.getProperty("jrs.ftpHdlCls");
			FTPConnectionInfo conInfo = new FTPConnectionInfo(prop);

			String remoteDir = (String) prop.get("jrs.ftpLoc");
			return FTPUtils.checkConnection(conInfo, ftpHandlerClass, remoteDir);
		}
		ServiceLogger.logError(2600191, 2);
		return 100;
	}

	/**
	 * Status codes used here are 100 for no handler or an error, 300 for a failed login or write
	 * check, 400 for a remote directory that could not be made, and 200 for success.
	 */
	private static int checkConnection(FTPConnectionInfo conInfo, String ftpHandlerClass, String remoteDir) {
		FTPHandler handler = FTPUtils.connect(conInfo, ftpHandlerClass);
		if (handler == null) {
			ServiceLogger.logError(2600174, new Object[]{ftpHandlerClass, new Integer(conInfo.getProto())}, 2);
			return 100;
		}
		
		try {
			return FTPUtils.changeDirectory(conInfo, handler, remoteDir, true);
		} catch (Exception e) {
			ServiceLogger.logError(2600192, 2);
			ServiceLogger.logError(e);
			return 100;
		}
		finally {
			// The logout and disconnect run even after a failed check, and their errors are logged
			// but never change the returned status.
			try {
				handler.logout();
				handler.disconnect();
			} catch (Exception e) {
				ServiceLogger.logError(2600179, new String[] {e.getMessage()}, 2);
			}
		}
	}
	
	/**
	 * Connect to the FTP server and change directory to <code>remoteDir</code>
	 * if <code>remoteDir</code> exists or it has been created successfully
	 * 
	 * @param conInfo : the connection info
	 * @param handler : the handler of FTP connection
	 * @param remoteDir : the remote directory on the FTP server
	 * @param verify : whether to upload a temp file to verify write access
	 * @throws IOException : The exception may be thrown in the method of 
	 * 						FTPHandler.connect or FTPHandler.login
	 * @return the status code, 200 on success
	 */
	private static int changeDirectory(FTPConnectionInfo conInfo,
			FTPHandler handler, String remoteDir, boolean verify) throws IOException {
		// Connect to the FTP server
		handler.connect(conInfo.getHost(), conInfo.getPort());
		
		boolean res;
		// Login
		if (conInfo.getAccount() != null) {
			res = handler.login(conInfo.getUsername(), conInfo.getPassword(), conInfo.getAccount());
		}
		else {
			res = handler.login(conInfo.getUsername(), conInfo.getPassword());
		}
		if (!res) {
			ServiceLogger.logError(2600175, new Object[] {conInfo}, 2);
			return 300;
		}
		
		// Slashes are trimmed first so the tokenizer below sees no empty leading segment, e.g.
		// "/a/b/" becomes "a/b".
		remoteDir = FTPUtils.deleteFile(remoteDir);
		// In case remoteDir does not exist, we need to create it
		if (remoteDir != null && remoteDir.length() > 0 && !handler.changeDirectory(remoteDir)) {
			if (!handler.makeDirectory(remoteDir)) {
				// Create all directory recursively				
				boolean resDir = true;
				// When the whole path cannot be made in one call, it is walked one segment at a
				// time, changing into each segment and creating only the ones that are missing.
				for (StringTokenizer st = new StringTokenizer(remoteDir, "/", false); 
						   st.hasMoreTokens(); ){
					String nextDir = st.nextToken();
					if (!handler.changeDirectory(nextDir)) {
						// The non-short-circuit & keeps going after a failure, so every later
						// segment is still tried, but any failure marks the result false.
						resDir = resDir & handler.makeDirectory(nextDir) & handler.changeDirectory(nextDir);
					}
				}
				
				if (!resDir) {
					ServiceLogger.logError(2600233, new String[] {remoteDir}, 2);
					return 400;
				}
			}
			else {	// Change directory to the one which has just been created
				handler.changeDirectory(remoteDir);
			}
			if (ServiceLogger.isLoggable(4, 6)) {
				ServiceLogger.logDebug(6600234, new String[] {remoteDir}, 6);
			}
		}
		
		if (verify) {
			// Try to write a temp file to verify the connection
			String localDir = null;
			if (FTPUtils.tempPath != null) {
				// The local directory is the parent of the "ftp_" prefix, i.e. the configured temp
				// path itself.
				localDir = (new File(FTPUtils.tempPath)).getParent();
			}
			
			File tempFile = null;
			try {
				tempFile = File.createTempFile("ftp_", null, new File(localDir));
				// The upload uses the temp file's own name, so the remote probe file has the same
				// "ftp_" name as the local one.
				if (!handler.uploadFile(localDir, tempFile.getName())) {
					if (ServiceLogger.isLoggable(4, 6)) {
						ServiceLogger.logDebug(6600193, new String[] {handler.getCurrentDirectory()}, 6);
					}
				
					return 300;
				}
				// The remote probe file is removed on success; the local copy is removed in the
				// finally block either way.
				handler.deleteFile(tempFile.getName());
			}
			finally {
				// Delete temp file finally
				if (tempFile != null) {
					tempFile.delete();
				}
			}
			return 200;
		}
		
		return 200;
	}

	/**
	 * Create the FTP handler from the given handler class, or the standard
	 * handler when no class is given and the protocol is plain FTP
	 * 
	 * @param conInfo
	 * 				the FTPConnectionInfo instance
	 * @param ftpHandlerClass
	 * 				FTP handler for this task
	 * @return An instance of FTPHandler according to the given handler class,
	 * 				or null if none could be created
	 */
	private static FTPHandler connect(FTPConnectionInfo conInfo,
			String ftpHandlerClass) {
		FTPHandler handler = null;
		// Check handler
		if (ftpHandlerClass != null && ftpHandlerClass.length() != 0) {
			try {
				// A class that cannot be loaded or instantiated is logged and yields null, which
				// callers turn into a failure status.
				handler = (FTPHandler) Class.forName(ftpHandlerClass).newInstance();
			} catch (ClassCastException e) {
				ServiceLogger.logError(2600173, new String[] {ftpHandlerClass}, 2);
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		} else if (conInfo.getProto() == 0) {
			handler = new StandardFTPHandler();
		}
		
		return handler;
	}
	
    /**
     * Upload all files under exporter.getLocalPath to each site of the exporter
     * 
     * @param exporter : the FTPExport to be exported
     * @return true if all files under exporter.getLocalPath were uploaded
     * 		   successfully, false otherwise
     */
	public static boolean uploadFiles(FTPExporter exporter) {
		String localPath = exporter.getLocalPath();
		String ftpHanlderClass = exporter.getHandlerClass();
		
		boolean res = true;
		// Every site is tried even after an earlier one fails; the result is true only if all
		// sites succeed.
		for (int i = 0; i < exporter.getSiteNumber(); i++) {
			String remotePath = exporter.getRemotePath(i);
			if (!uploadFiles(localPath, exporter.getConnInfo(i), remotePath, ftpHanlderClass)) {
				res = false;
			}
		}
		
		return res;
	}
    
    /**
     * Upload all local files under <code>localPath</code> to remote directory 
     * <code>remotePath</code> on the ftp server. 
     * 
     * @param localPath
     *            the path of local file directory which will be uploaded to
     *            FTP server
     * @param conInfo
     *            the FTPConnectionInfo instance which storing information
     *            about FTP connection
     * @param remotePath
     *            the remote directory on the FTP server
     * @param ftpHandlerClass
     *            FTP handler for this task
     * @return true if all files under <code>localPath</code> were uploaded
     *         successfully, false otherwise
     */
	public static boolean uploadFiles(String localPath, FTPConnectionInfo conInfo, 
			String remotePath, String ftpHandlerClass) {
		FTPHandler handler = FTPUtils.connect(conInfo, ftpHandlerClass);
		if (handler == null || localPath == null) {
			ServiceLogger.logError(2600174, new Object[] {ftpHandlerClass, new Integer(conInfo.getProto())}, 2);
			return false;
		}
		
		try {
			boolean result = true;
			int status;
			// Change directory 
			status = FTPUtils.changeDirectory(conInfo, handler, remotePath, false);
			if (status != 200) { 	// Change directory failed
				if (ServiceLogger.isLoggable(4, 6)) {
					ServiceLogger.logDebug(6600194, new Integer(status), 6);
				}
				return false;
			}
			
			if (ServiceLogger.isLoggable(4, 6)) {
				ServiceLogger.logDebug(6600177, new String[] {handler.getCurrentDirectory()}, 6);
			}
			// Put files under localPath on the remote FTP server
			File localFiles = new File(localPath);
			// Only the top level of localPath is listed; an unreadable or missing directory gives
			// null and uploads nothing, yet still returns true.
			String[] fileNames = localFiles.list();
			if (fileNames != null) {
				for (int i = 0; i < fileNames.length; i++) {
					// Using &= keeps uploading the remaining files after one fails.
					result &= handler.uploadFile(localPath, fileNames[i]);
				}
			}
			
			if (result && ServiceLogger.isLoggable(4, 6)) {
				ServiceLogger.logDebug(6600178, 6);
			}
			return result;
		} catch (Exception e) {
			ServiceLogger.logError(2600179, new String[] {e.getMessage()}, 2);
			ServiceLogger.logError(e);
			return false;
		}
		finally{
			try {
				handler.logout();
				handler.disconnect();
			} catch (IOException e) {
				ServiceLogger.logError(2600179, new String[] {e.getMessage()}, 2);
			}
		}
	}
	
	/**
	 * Delete the local report directory together with all files under it
	 * 
	 * @return true if all files have deleted successfully, false othervise
	 */
	public static boolean deleteTempFiles(String localPath) {
		return FTPUtils.deleteTempFiles(localPath, true);
	}
	
    /**
     * Delete all files under directory
     * 
     * @param directory
     *            the file directory to be delete
     * @param isRootDeleted
     *            if isRootDeleted is true, delete root of this directory; delete
     *            other files only in the other case
     * @return true if all files under <code>directory</code> and
     *         <code>directory</code> have been deleted successfully
     *         (with isRootDeleted is true)
     */
	public static boolean deleteTempFiles(String directory, boolean isRootDeleted) {
		try {
			if (directory == null) {
				return false;
			}
			
			File tempPathFile = new File(directory);
			return FTPUtils.delete(tempPathFile, isRootDeleted);
		}
		catch (Exception e) {
			if (ServiceLogger.isLoggable(2, 3)) {
				ServiceLogger.logError(e, 3);
			}
			return false;
		}
	}
	
	private static boolean createTempFile(File tempFile) throws Exception {
		return FTPUtils.delete(tempFile, true);
	}
	
	/**
	 * Recursive delete through createTempFile; when isRootDeleted is false only the contents go
	 * and the directory itself is kept.
	 */
	private static boolean delete(File tempPathFile, boolean isRootDeleted)
	throws Exception {
		boolean result = true;
		File[] deleteFiles = tempPathFile.listFiles();
		if (deleteFiles != null) {
			for (int i = 0; i < deleteFiles.length; i++) {
				if (deleteFiles[i].isDirectory()) {
					result &= FTPUtils.createTempFile(deleteFiles[i]);
				}
				else {
					result &= deleteFiles[i].delete();
				}
			}
		}
		if (isRootDeleted) {
			result &= tempPathFile.delete();
		}

		return result;
	}
    
    /**
     * Remove all slash characters at the end and the begin of directory path
     * 
     * @param directory
     *            the path name to be manipulated
     * @return the directory with all slash characters at the end and the begin
     *         have been removed
     */
	private static String deleteFile(String directory) {
		if (directory == null) {
			return directory;
		}
		
		directory = directory.replace('\\', '/');
		while (directory.startsWith("/")) {
			directory = directory.substring(1);
		}			
		while (directory.endsWith("/")) {
			directory = directory.substring(0, directory.length() - 1);
		}
		
		return directory;
	}
}
