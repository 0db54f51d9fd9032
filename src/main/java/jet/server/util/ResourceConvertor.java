/*
 * Turns catalog and report names that end in a "-V<number>" suffix into the real path the server's
 * ResourceManager records for that version. When the version cannot be resolved, the name is
 * returned as given. The single shared instance fetches the manager from HttpUtil's report server
 * on the first getInstance call.
 */
package jet.server.util;

import java.util.Vector;

import jet.server.api.CatalogVersionRecord;
import jet.server.api.ReportVersionRecord;
import jet.server.api.ResourceManager;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.http.HttpUtil;
import jet.server.jrrmisvr.ServiceLogger;

public class ResourceConvertor {
	/*
	 * Resource Convertor is use for version-transparent(透明)
	 * A catalog/report name may carry a "-Vxx" version suffix.
	 * The ResourceConvertor can convertor a catalog/report name with "-Vxx" to
	 * a physical path.
	 * It is a singleton class, there is only one copy can be instantiate/existed.
	 */ 
	private static ResourceConvertor instance = null;
	private ResourceManager resourceManager = null;
	private ResourceConvertor(){
		resourceManager = HttpUtil.getHttpRptServer().getResourceManager();
	}
	
	public static ResourceConvertor getInstance(){
		if(instance == null){
			instance = new ResourceConvertor();
		}
		return instance;
	}
	
	public String getCatRealPath(String user, String catName){
		if(catName == null){
			return "";
		}
		// A name without "-V" is treated as unversioned and returned unchanged; getRptRealPath
		// follows the same rule.
		if(catName.indexOf("-V") < 0){
			return catName;
		}
		
		// Splits at the last "-V": "Sales-V3" gives name "Sales" and version "3", so a name that
		// itself contains "-V" keeps everything before the final suffix.
		String name = catName.substring(0, catName.lastIndexOf("-V"));
		String version = catName.substring(catName.lastIndexOf("-V")+2);
		CatalogVersionRecord record = null;
		try{
			// A suffix that is not an integer throws NumberFormatException, which falls back
			// to the name as given.
			record = resourceManager.getCatalogVersion(user, name, Integer.parseInt(version));
		}catch(UnknownResource e){
			return catName;
		}catch(NoPrivilegeException e){
			return catName;
		}catch(NumberFormatException e){
			return catName;
		}
		
		return record.getRealPath(); 
	}
	
	public String getLatestCatRealPath(String user, String cat){
		String latestCatReal = "";
		// Starts at 1, so an empty or missing version list still asks for version 1. For versions
		// 1, 4 and 2, the loop settles on 4.
		int latest = 1;
		if(cat == null || cat.equals("")){
			return latestCatReal;
		}
		try{
			Vector versions = resourceManager.getCatalogVersions(user, cat);
			if(versions != null && !versions.isEmpty()){
				for(int i=0; i<versions.size(); i++){
					CatalogVersionRecord record = (CatalogVersionRecord)versions.elementAt(i);
					if(record.getVersionNumber() >= latest){
						latest = record.getVersionNumber();
					}
				}
			}

			CatalogVersionRecord latestRecord = resourceManager.getCatalogVersion(user, cat, latest);
			latestCatReal = latestRecord.getRealPath();
		}catch(NoPrivilegeException e){
			ServiceLogger.logError(e);
		}catch(UnknownResource e){
			ServiceLogger.logError(e);
		}
		return latestCatReal; 
	}
	
	public String getRptRealPath(String user, String rptName){
		if(rptName == null){
			return "";
		}
		if(rptName.indexOf("-V") < 0){
			return rptName;
		}
		
		String rptIdentity = null;
		String urlPath = null;
		// A trailing parenthesised part is cut off before the version is parsed and reattached
		// afterwards. "Rep-V2(x)" resolves "Rep" version 2 and returns its real path followed by
		// "(x)".
		if(rptName.endsWith(")")){
			urlPath = rptName.substring(0, rptName.lastIndexOf("("));
			rptIdentity = rptName.substring(rptName.lastIndexOf("("));
		}else{
			urlPath = rptName; 
		}
		String name = urlPath.substring(0, urlPath.lastIndexOf("-V"));
		String version = urlPath.substring(urlPath.lastIndexOf("-V")+2);
		ReportVersionRecord record = null;
		try{
			record = resourceManager.getReportVersion(user, name, Integer.parseInt(version));
		}catch(UnknownResource e){
			return rptName;
		}catch(NoPrivilegeException e){
			return rptName;
		}catch(NumberFormatException e){
			return rptName;
		}
		
		return record.getRealPath() + ((rptIdentity==null)?"":rptIdentity); 
		
	}
}
