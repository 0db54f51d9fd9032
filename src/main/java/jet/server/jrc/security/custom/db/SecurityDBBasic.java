package jet.server.jrc.security.custom.db;

import jet.server.db.security2.AclEntryTable;
import jet.server.db.security2.AclsWithResourceTable;
import jet.server.jrc.JRDataService;

/**
 * The security tables of one realm, taken from the realm's data service.
 */
public class SecurityDBBasic {

	private JRDataService dataService;
	private String realmName;

	public SecurityDBBasic(JRDataService dataService, String realmName) {
		this.dataService = dataService;
		this.realmName = realmName;
	}

	public AclsWithResourceTable getAclsWithResourceTable() {
		return dataService.getAclsWithResourceTable();
	}

	public AclEntryTable getAclEntryTable() {
		return dataService.getAclEntryTable();
	}
}
