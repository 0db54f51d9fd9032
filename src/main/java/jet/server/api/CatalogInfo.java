package jet.server.api;

import java.util.Vector;

/**
 * An interface which hides some implement details about report list.
 * Client should use this interface to get report infos.
 * 
 */

public interface CatalogInfo {

	/**
	 * Returns a vector of CatConnectionInfo.
	 */
	public Vector getCatConnectionInfos() throws RptServerException ;

	/**
	 * Returns an array of all data source names that a user
	 * can use.
	 * @return A String arrary of data source name
	 */
	public String[] getAllDataSource() throws RptServerException;
	
	/**
	 * Check access right on creation 
	 * True : Has create report right, otherwise false. 
	 */
	
	public boolean canCreateReport()  throws RptServerException;
}
