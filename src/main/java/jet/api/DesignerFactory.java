package jet.api;

import java.util.Hashtable;

/**
 * Shared by the designers of several users so that a report is edited by one of them at a time.
 * A designer with a factory registers each report it creates or opens here under its handle,
 * with the data source (database) of the user that holds it, and releases it on close.
 */
public class DesignerFactory
{
	/** Report handle to UserData(database, report object). */
	Hashtable I = new Hashtable();
	/** Database to the Vector of report handles it holds. */
	Hashtable Z = new Hashtable();

	/**
	 * Whether some user holds the report.
	 */
	synchronized boolean I(String handle)
	{
		// A handle counts as held only while a UserData is mapped to it.
		return I.get(handle) != null;
	}

	/**
	 * Whether the report is held under this database.
	 */
	synchronized boolean I(String handle, String database)
	{
		UserData userData = (UserData)I.get(handle);
		// The stored owner must not be null for equals; an unheld handle gives false. Both checks
		// lock the factory.
		return userData != null && userData.owner.equals(database);
	}
}
