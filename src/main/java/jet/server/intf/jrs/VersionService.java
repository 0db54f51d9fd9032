package jet.server.intf.jrs;

import java.util.Properties;
import java.util.Vector;

import jet.server.intf.version.VersionController;
import jet.server.jrc.JRSchedulingService;
import jet.server.jrc.version.VersionFolderManager;

/**
 * The version service of a realm: keeps the catalog, report and result versions of its resources
 * and the archive folders their files are copied to.
 */
public interface VersionService extends VersionController
{
	/** @return a path in the archive for a file of that name */
	public String getArchivePath(String fileName);

	/**
	 * Gives the manager of the archive folders that getArchivePath hands out paths in.
	 */
	public VersionFolderManager getVersionFolderManager();

	/**
	 * Takes the concrete JRSchedulingService, not the SchedulingService interface.
	 */
	public void setSchedulingService(JRSchedulingService scheduler);

	/** @return the result versions run from the report resource */
	public Vector getResultByReport(int reportResourceId);

	/** @return the result versions run from the catalog resource */
	public Vector getResultByCatalog(int catalogResourceId);

	/**
	 * Removes what getResultByCatalog returns for the same catalog resource id.
	 */
	public void removeResultsByCatalog(int catalogResourceId);

	/** Removes the result versions of dynamic resources whose time is past. */
	public void expireDynamicResultDelete();

	/**
	 * Copies a finished result into the archive.
	 * @return the properties to add it with as a result version of the report at reportPath
	 */
	public Properties publishResultToVersion(String reportPath, String reportTitle, String resultName,
			String recordTitle, String recordDescription, Properties params, String userName);

	/**
	 * Drops what the service holds in memory; the versions themselves are not touched by this.
	 */
	public void clearMem();
}
