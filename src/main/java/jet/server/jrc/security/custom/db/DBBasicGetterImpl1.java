/*
 * Creates the realm's SecurityDBBasic from UserDataToolkit's data service on each get. It passes
 * SecurityDBEnv.I a DBBasicGetterImpl2 wrapping that instance under the same realm name.
 */
package jet.server.jrc.security.custom.db;

import jet.server.jrc.security.UserDataToolkit;

class DBBasicGetterImpl1 implements DBBasicGetter {
	private String realmName = null;

	DBBasicGetterImpl1(String name) {
		realmName = name;
	}

	public SecurityDBBasic get() {
		SecurityDBBasic sdb = new SecurityDBBasic(UserDataToolkit.getDataService(realmName),realmName);
		SecurityDBEnv.I(realmName, new DBBasicGetterImpl2(sdb));
		return sdb;
	}

	public void clear() {
	}
}
