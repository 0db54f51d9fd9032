/*
 * Resolves a catalog, identified by catalog name, data source and optional version, to a real file
 * path through the server environment. It then answers three questions about that path: its
 * connection information, its data source names, and whether report-building material exists in
 * it. Each public method repeats the same resolution steps on the constructor's fields. When the
 * data source is null or empty, each returns null or false without touching the server
 * environment. Any failure is logged and wrapped in RptServerException.
 */
package jet.server.jrserver;

import java.util.Vector;

import jet.bean.JREngine;
import jet.server.api.CatalogInfo;
import jet.server.api.RptServerException;
import jet.server.log.ServiceLogger;
import jet.server.schedule.JRServerEnv;
import jet.server.util.RefResource;
import jet.util.EngineTools;

//======================================================================
/**	<p>JRCatalogInfo is used to get CatConnectionInfo or 
 * 		all the data source name.</p> 
 */  
//======================================================================
public class JRCatalogInfo implements CatalogInfo
{
	
	private String catalogName = null;	
	private String dataSource = null;
	private int version = -1;
	private JRServerEnv serverEnv = null;
	private String path = null;
	
	/**
	 * Nothing is resolved here; path resolution is deferred and repeated on every method call.
	 */
	public JRCatalogInfo(String catalogName, String dataSource, int version, JRServerEnv serverEnv)
	{
		this.catalogName = catalogName;
		this.dataSource = dataSource;
		this.version = version;
		this.serverEnv = serverEnv;
	
	}
	
	/**
	 * <p>Get all the catConnectionInfos.</p>
	 * @return Vector
	 * @throws RptServerException
	 */
	public Vector getCatConnectionInfos() throws RptServerException{
		// Logs the lookup keys at debug level, with the int version converted to text for the
		// argument array.
		ServiceLogger.logDebug(6620022,new Object[]{this.catalogName, this.dataSource, String.valueOf(this.version)}, 6);
		try {
			if (dataSource != null && dataSource.length() > 0) {
				String realCatalogPath = null;
				// A version of -1 selects the two-argument getRealPath; any other value goes to
				// the versioned overload.
				if (version == -1) {
					realCatalogPath = serverEnv.getRealPath(catalogName, dataSource);
				} else {
					realCatalogPath = serverEnv.getRealPath(catalogName, dataSource, version);
				}
				// getStdName may return null, in which case the path from getRealPath is used
				// unchanged.
				String tmpPath = jet.cs.CSUtil.getStdName(realCatalogPath);
				if (tmpPath != null) {
					realCatalogPath = tmpPath;
				}
				return RefResource.getCatConnectionInfo(realCatalogPath);
			} else {
				return null;
			}
		} catch (Exception e) {
			// Every exception, including runtime ones, is logged and rethrown wrapped, so callers
			// only ever see RptServerException.
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
		
	}
	
	/**
	 * <p>Get all the getAllDataSource.</p>
	 * @return String[]
	 * @throws RptServerException
	 */
	public String[] getAllDataSource() throws RptServerException{
		ServiceLogger.logDebug(6620023,new Object[]{this.catalogName, this.dataSource,String.valueOf(this.version)}, 6);
		try {
			if (dataSource != null && dataSource.length() > 0) {
				String realCatalogPath = null;
				if (version == -1) {
					realCatalogPath = serverEnv.getRealPath(catalogName, dataSource);
				} else {
					realCatalogPath = serverEnv.getRealPath(catalogName, dataSource, version);
				}
				String tmpPath = jet.cs.CSUtil.getStdName(realCatalogPath);
				if (tmpPath != null) {
					realCatalogPath = tmpPath;
				}
				// Returns whatever JREngine.getAllDataSource reports for the resolved path.
				return JREngine.getAllDataSource(realCatalogPath);
			} else {
				return null;
			}
		} catch (Exception e) {
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		} 
		
	}
	
	/**
	 * <p>Check whether reports can be created from the catalog.</p>
	 * @return boolean
	 * @throws RptServerException
	 */
	public boolean canCreateReport() throws RptServerException{
		try {
			// Starts false, so an empty data source answers false here rather than null as in the
			// other two methods.
			boolean result=false;
			if (dataSource != null && dataSource.length() > 0) {
				String realCatalogPath = null;
				if (version == -1) {
					realCatalogPath = serverEnv.getRealPath(catalogName, dataSource);
				} else {
					realCatalogPath = serverEnv.getRealPath(catalogName, dataSource, version);
				}
				
				String tmpPath = jet.cs.CSUtil.getStdName(realCatalogPath);
				if (tmpPath != null) {
					realCatalogPath = tmpPath;
				}
				// Reports can be created only when getBVs returns at least one element. A null
				// return would throw in isEmpty, and the catch below wraps that exception.
				Vector bvs=EngineTools.getBVs(realCatalogPath);
				if(!bvs.isEmpty())
				{
					result= true;
				}				
				return result;
			} else {
				return result;
			}
		} catch (Exception e) {
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		} 
	}
}
