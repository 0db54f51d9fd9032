package jet.server.intf.jrs;

import jet.server.db.SchdLastExeTimeTable;

/**
 * The database service of a realm: the tables of its resources, versions, security and
 * schedules.
 */
public interface DataService {
	/** @return the table of the schedules' last run times */
	public SchdLastExeTimeTable getSchdLastExeTimeTable();
}
