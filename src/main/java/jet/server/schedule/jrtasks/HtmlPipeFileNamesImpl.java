package jet.server.schedule.jrtasks;

import java.util.HashMap;

import jet.server.api.RemoteFileService;
import jet.server.jrc.JRRemoteFileService;
import jet.server.log.ServiceLogger;

/**
 * Resolves preview file names per page and can copy a page with its companion files from the
 * remote directory to the local one.
 */
public class HtmlPipeFileNamesImpl implements HtmlPipeFileNames {

	private boolean refreshed = false;
    private String host, port;
	private boolean remote = true; 
	private HashMap fileNames = null;
	private String defaultFileName = null;	
	private boolean useTempPaths = true;	
	private String remoteDir = null;
	private String localDir = null;	
	
	/**
	 * Creates a new instance of HtmlPipeFileNamesImpl
	 */
	public HtmlPipeFileNamesImpl(boolean remote, String host, String port, HashMap fileNames, String defaultFileName) {
		this.remote = remote;
		this.host = host;
		this.port = port;
		this.fileNames = fileNames;
		this.defaultFileName = defaultFileName;		
	}

	/**
	 * Returns the filename for the given page.  Unless the data is remote-flagged
	 * or temp paths are in use, the file and its companion files sharing the same
	 * base name are first copied from the remote directory to the local directory.
	 * 
	 * @param pageNo The page number being previewed, or -1 for the default file.
	 * @return The filename of the file to be previewed 
	 */
	public String getFilename(int pageNo) {	 			
		String toReturn = null;		
		if (pageNo == -1) {
			toReturn = defaultFileName;
		} else {
			// The page number is boxed as an Integer key, so the map must be keyed by Integer; a
			// missing page yields null and the later substring call then throws inside the try
			// block, which only logs it.
			toReturn = (String) fileNames.get(new Integer(pageNo));
		}
		
		// Copying happens only when the data is local and temp paths are off; setTempPaths must be
		// called with false first, since useTempPaths starts as true.
		if (remote || useTempPaths) return toReturn;		
		
		String remoteFile = null;
		String localFile = null;		
		// Plain concatenation, so both directories must already end with a separator; with "/out/"
		// and "p1.html" the local file is "/out/p1.html".
		localFile = localDir + toReturn;
		remoteFile = remoteDir + toReturn;		
		
        try {
        	RemoteFileService service = new JRRemoteFileService(host, Integer.parseInt(port)); 
        	
            // here's where we copy!
        	service.copyFromRemote(remoteFile, localFile);           
        	
        	// Copy the companion files sharing the same base name as well
        	String justFile = toReturn.substring(0, toReturn.lastIndexOf("."));
        	// A file name without a dot makes lastIndexOf return -1 and substring throw; the
        	// exception is logged and the unchanged name is still returned.
        	String[] files = service.list(remoteDir, justFile + "*");
        	
        	// A single match is taken to be the page itself, which has already been copied.
        	if (files.length > 1) {        		
        		for (int i = 0; i < files.length; i++) {
        			if (files[i].lastIndexOf(".") > 0) {
        				// These checks match "css" or "tmp" anywhere in the name, not only as an
        				// extension.
        				if (files[i].lastIndexOf("css") < 0) { // skip css files
        					if (files[i].lastIndexOf("tmp") < 0) { // skip tmp files
        						if (!files[i].equalsIgnoreCase(toReturn)) {	// don't re-write original page
        							String locFile = localDir + files[i];
        							String remFile = remoteDir + files[i];
        							service.copyFromRemote(remFile, locFile);        
        						}
        					}
        				}
        			}
        		}
        	} 
              
        } catch (Exception e) {
            ServiceLogger.logError(e, 5);
        }
		
        return toReturn;
	}
	
	public boolean canAutoRefresh() {		
		// Auto refresh is allowed only until setRefreshed(true) is called.
		return !refreshed;
	}
	
	public boolean isHtmlPipeLine() {
		return true;
	}
	
	public void setRefreshed(boolean refreshed) {
		this.refreshed = refreshed;
	}
	
	public void setTempPaths(boolean scheduleTempPaths, String remoteTempDir, String localTempDir) {
		this.useTempPaths = scheduleTempPaths;
		this.remoteDir = remoteTempDir;
		this.localDir = localTempDir;
	}

}
