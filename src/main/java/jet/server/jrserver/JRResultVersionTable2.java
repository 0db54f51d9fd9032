package jet.server.jrserver;

import java.util.Vector;

import jet.server.api.ResultVersionRecord;
import jet.server.api.ResultVersionTable;
import jet.server.api.RptServer;
import jet.server.api.RptServerException;
import jet.server.api.exception.NoPrivilegeException;

/**
 * Delegates every call to the server's resource manager and keeps no state of its own besides the
 * server reference.
 */
public class JRResultVersionTable2 implements ResultVersionTable {
	private RptServer server = null;

	public JRResultVersionTable2(RptServer server) {
		this.server = server;
	}

	/**
	 * get all ResultVersionRecords in the specified catalog
	 * 
	 * @param userName
	 *            the user who submits this request
	 * @param catalog
	 *            catalog name
	 * @return a Vector of ResultVersionRecords
	 */
	@Override
	public synchronized Vector getResultVersionRecords(String userName, String catalog) throws RptServerException {
		// An empty report name resolves below to the catalog's own directory.
		return getResultVersionRecords(userName, catalog, "");
	}

	/**
	 * get all ResultVersionRecords of the specified report in the specified
	 * catalog
	 * 
	 * @param userName
	 *            the user who submits this request
	 * @param reportName
	 *            report name
	 * @param catalog
	 *            catalog name
	 * @return a Vector of ResultVersionRecords
	 */
	@Override
	public synchronized Vector getResultVersionRecords(String userName, String catalog, String reportName) throws RptServerException {
		return getResultVersionRecordsByCatRpt(catalog, reportName, userName);
	}

	@Override
	public synchronized Vector getResultVersionRecordsByCatalogReport(String userName, String catalog, String reportName) throws RptServerException {
		// Reorders the arguments to match getResultVersionRecordsByCatRpt(catalog, reportName,
		// userName).
		return getResultVersionRecordsByCatRpt(catalog, reportName, userName);
	}

	@Override
	public synchronized Vector getResultVersionRecordsByCatRpt(String catalog, String reportName, String userName) throws RptServerException {
		String newReportName = reportName;
		// a relative report name is resolved against the catalog's directory
		if (reportName != null && !reportName.startsWith("/") && catalog != null) {
			// Example: catalog "/rpt/sales/sales.cat" with report "q1.cls" gives
			// "/rpt/sales/q1.cls". A catalog without "/" gives substring(0, 0), which leaves the
			// name unchanged. A null catalog, or a name starting with "/", is used as it is.
			newReportName = catalog.substring(0, catalog.lastIndexOf("/") + 1) + reportName;
		}

		// A null user is passed on as the empty string.
		if (userName == null)
			userName = "";

		Vector versions = null;
		try {
			versions = server.getResourceManager().getResultVersions(userName, newReportName);
		} catch (Exception e) {
			throw new RptServerException(e);
		}
		return versions;
	}

	/**
	 * get all ResultVersionRecords of the specified report in the specified
	 * catalog
	 * 
	 * @param userName
	 *            the user who submits this request
	 * @param reportName
	 *            report name
	 * @param catalog
	 *            catalog name
	 * @return a Vector of ResultVersionRecords
	 */
	@Override
	public synchronized Vector getResultVersionRecords(String userName, String catalog, String reportName, String keepApiCompatibility) throws RptServerException {
		return getResultVersionRecordsByCatRpt(catalog, reportName, userName);
	}

	/**
	 * get the ResultVersionRecord with the specified versionId
	 * 
	 * @param versionId
	 *            the Id of the specified ResultVersionRecord
	 * @return a ResultVersionRecord
	 */
	@Override
	public synchronized ResultVersionRecord getVersion(String versionId) throws RptServerException {
		ResultVersionRecord version = null;
		try {
			version = server.getResourceManager().getResultVersionByNodeID(versionId);
		} catch (Exception e) {
			throw new RptServerException(e);
		}
		return version;
	}

	/**
	 * remove the specified ResultVersion
	 * 
	 * @param versionId
	 *            the Id of the specified ResultVersionRecord
	 * @throws RptServerException
	 *             if any error occurred
	 */
	@Override
	public synchronized void removeVersion(String versionId) throws RptServerException {
		try {
			// Removal is requested with an empty user name. Only NoPrivilegeException is wrapped;
			// unchecked exceptions propagate unchanged.
			server.getResourceManager().removeVersion("", versionId);
		} catch (NoPrivilegeException e) {
			throw new RptServerException(e);
		}
	}

	/**
	 * Nothing is buffered in this class, so commit has nothing to do.
	 */
	@Override
	public synchronized void commit() throws RptServerException {
	}

}
