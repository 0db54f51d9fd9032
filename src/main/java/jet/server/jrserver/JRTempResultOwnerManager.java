/*
 * Tracks which owner holds which temporary resource, with a reference count and a timestamp per
 * owner:resourceId key. Expired entries are purged on demand.
 */
package jet.server.jrserver;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.server.api.TempResultOwnerManager;
import jet.server.schedule.SchdTools;

public class JRTempResultOwnerManager implements TempResultOwnerManager {
	/**
	 * Compared against differences of System.currentTimeMillis, so the value is in milliseconds.
	 */
	long timeout = SchdTools.TIMEOUT;
	Hashtable records = new Hashtable();

	@Override
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	@Override
	public void registerOwner(String owner, String resourceId) {
		// The key is plain concatenation, so owner "a:b" with resource "c" maps to the same record
		// as owner "a" with resource "b:c".
		String key = owner + ":" + resourceId;
		TempRstRec rec = (TempRstRec) records.get(key);
		if (rec == null) {
			rec = new TempRstRec(owner, resourceId);
			records.put(key, rec);
		} else {
			// Re-registering restarts the timeout clock from now.
			rec.createTime = System.currentTimeMillis();
		}

		// Each registration increments count and each removeOwner decrements it. The key is dropped
		// only at zero or below, so a pair registered twice must be removed twice.
		rec.count++;
	}

	@Override
	public boolean isOwner(String owner, String resourceId) {
		String key = owner + ":" + resourceId;
		TempRstRec rec = (TempRstRec) records.get(key);
		return rec != null;
	}

	@Override
	public void removeOwner(String owner, String resourceId) {
		String key = owner + ":" + resourceId;
		TempRstRec rec = (TempRstRec) records.get(key);
		if (rec != null) {
			rec.count--;
			if (rec.count <= 0)
				records.remove(key);
		}
	}

	@Override
	public void removeOwnersIfTimeout() {
		Enumeration enu = records.keys();
		while (enu.hasMoreElements()) {
			String key = (String) enu.nextElement();
			TempRstRec rec = (TempRstRec) records.get(key);
			if (rec == null)
				continue;

			// An expired record is dropped whatever its count, so a later removeOwner for that
			// pair finds nothing.
			if (System.currentTimeMillis() - rec.createTime > timeout) {
				records.remove(key);
			}
		}
	}
}
