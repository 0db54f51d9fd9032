package jet.server.jrc.security.custom.db;

import java.util.Date;
import java.util.Vector;

import jet.server.db.security2.AclEntryTable;
import jet.server.db.security2.AclsWithResourceTable;
import jet.server.db.security2.ExtendAclEntryTable;
import jet.server.db.security2.GUProfileTable;
import jet.server.db.security2.GroupProfileTable;
import jet.server.db.security2.GroupTable;
import jet.server.db.security2.RGProfileTable;
import jet.server.db.security2.RoleProfileTable;
import jet.server.db.security2.RoleTable;
import jet.server.db.security2.UserProfileTable;
import jet.server.db.security2.UserTable;
import jet.server.jrc.JRDataService;
import jet.server.util.ServerUtil;

/**
 * The security tables of one realm, taken from the realm's data service. A realm whose user table
 * is empty gets the built-in principals first: the users admin (password "admin") and guest
 * (empty password), the roles administrators and everyone, admin in both roles and guest in
 * everyone.
 */
public class SecurityDBBasic {

	private JRDataService dataService;
	private String realmName;

	public SecurityDBBasic(JRDataService dataService, String realmName) {
		this.dataService = dataService;
		this.realmName = realmName;
		// Every new instance checks again. Only an empty list seeds; a null one does not.
		Vector userNames = getUserTable().getAllUsersName();
		if (userNames != null && userNames.isEmpty()) {
			loadDefaultPrincipals();
		}
	}

	private void loadDefaultPrincipals() {
		// Both seeded users get this same instant in both of their date arguments.
		Date now = new Date(System.currentTimeMillis());
		UserTable users = getUserTable();
		// Users are added without checking, since the user table was just found empty. Passwords
		// are stored through ServerUtil.encode.
		users.addRecord("admin", "", "", "", now, ServerUtil.encode("admin"), true, false, 0, now, true, 30, false,
				true, true, true, true, false, 0, 0);
		users.addRecord("guest", "", "", "", now, ServerUtil.encode("NullPassword.jinfonet"), true, true, 0, now, true, 30,
				false, true, true, true, true, false, 0, 0);
		RoleTable roles = getRoleTable();
		// Roles are checked first because the role table can hold them even when no user exists.
		if (roles.getRole("administrators") == null) {
			roles.addRecord("administrators", true, "", 0);
		}
		if (roles.getRole("everyone") == null) {
			roles.addRecord("everyone", true, "", 0);
		}
		// Added after the users and roles they name; each record is user first, role second.
		UserProfileTable profiles = getUserProfileTable();
		profiles.addRecord("admin", "administrators");
		profiles.addRecord("admin", "everyone");
		profiles.addRecord("guest", "everyone");
	}

	public AclsWithResourceTable getAclsWithResourceTable() {
		// Each getter asks the data service again; nothing is held here.
		return dataService.getAclsWithResourceTable();
	}

	public AclEntryTable getAclEntryTable() {
		return dataService.getAclEntryTable();
	}

	public ExtendAclEntryTable getExAclEntrTable() {
		return dataService.getExtendAclEntryTable();
	}

	public UserTable getUserTable() {
		return dataService.getUserTable();
	}

	public UserProfileTable getUserProfileTable() {
		return dataService.getUserProfileTable();
	}

	public RoleTable getRoleTable() {
		return dataService.getRoleTable();
	}

	public RoleProfileTable getRoleProfileTable() {
		return dataService.getRoleProfileTable();
	}

	public GroupTable getGroupTable() {
		return dataService.getGroupTable();
	}

	public GroupProfileTable getGroupProfileTable() {
		return dataService.getGroupProfileTable();
	}

	public GUProfileTable getGuProfileTable() {
		return dataService.getGUProfileTable();
	}

	public RGProfileTable getRgProfileTable() {
		return dataService.getRGProfileTable();
	}
}
