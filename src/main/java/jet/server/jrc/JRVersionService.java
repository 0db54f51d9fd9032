package jet.server.jrc;

import jet.server.intf.jrs.VersionService;
import jet.server.jrc.version.VersionControllerImpl;

/**
 * The version service of one realm: the version controller with its archive folders under
 * versionDir.
 */
public class JRVersionService extends VersionControllerImpl implements VersionService
{
	public JRVersionService(JRDataService dataService, String versionDir)
	{
		super(dataService);
		// The archive folders are set up right after the controller gets its data service.
		setVersionFolderManager(versionDir);
	}
}
