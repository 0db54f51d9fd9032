package jet.server.jrc.security.custom.db;

/**
 * Holds one already-built SecurityDBBasic and returns it from get. After clear, get returns null.
 */
class DBBasicGetterImpl2 implements DBBasicGetter {
	SecurityDBBasic basic = null;

	DBBasicGetterImpl2(SecurityDBBasic basic) {
		this.basic = basic;
	}

	public SecurityDBBasic get() {
		return basic;
	}

	public void clear() {
		basic = null;
	}
}
