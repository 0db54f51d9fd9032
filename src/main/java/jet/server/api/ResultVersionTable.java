package jet.server.api;

import java.util.Vector;

/**
 * Access to the versions of report results.
 */
public interface ResultVersionTable
{
	public Vector getResultVersionRecords(String userName, String catalog) throws RptServerException;

	public Vector getResultVersionRecords(String userName, String catalog, String reportName) throws RptServerException;

	/**
	 * This method and the next take the same three names in a different order. Mind where the
	 * catalog and the user name go.
	 */
	public Vector getResultVersionRecordsByCatalogReport(String userName, String catalog, String reportName)
			throws RptServerException;

	public Vector getResultVersionRecordsByCatRpt(String catalog, String reportName, String userName)
			throws RptServerException;

	public Vector getResultVersionRecords(String userName, String catalog, String reportName,
			String keepApiCompatibility) throws RptServerException;

	/**
	 * Looks a version up by its id. removeVersion takes the same id.
	 */
	public ResultVersionRecord getVersion(String versionId) throws RptServerException;

	public void removeVersion(String versionId) throws RptServerException;

	public void commit() throws RptServerException;
}
