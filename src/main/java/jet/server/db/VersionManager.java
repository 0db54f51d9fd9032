/*
 * Forms a thin facade over a VersionRecordContainer, which the constructor builds and initialises.
 * Any failure there is only printed, which leaves the container unset or uninitialised for later
 * calls. addVersion makes a semi-random id from the creation time before storing the record.
 * removeVersion deletes the result file from disk before removing the record.
 */
package jet.server.db;

import guitools.toolkit.JDebug;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

public 
class VersionManager {
	VersionRecordContainer container = null;

	public 
	VersionManager(boolean useDB) {
		try {
			container = new VersionRecordContainer(useDB);
			container.init();
		}
		catch(Throwable ex) {
			ex.printStackTrace();
		}
	}

	protected
	int calculateNewVersionId(Date createDate) {
		// Adds up to 1E07 random milliseconds to the creation time and keeps the low 32 bits. For
		// example, a time of 1000 ms with a random value of 0.5 gives 1000 + 5000000 = 5001000.
		return (int)(createDate.getTime() + (long)(Math.random() * 1E07));
	}

	public 
	VersionRecord addVersion(String catFile, String rptFile, String paramFile, String resultFile, long resultFormats, Date createDate, 
							String submitUser, boolean expire, Date expirationTime, String versionName, int launchType, String objId)
	{
		File f = new File(  resultFile );
		// A missing result file is only logged, and the record is still added.
		if ( !f.exists() ) {
			JDebug.INFO("the file does not exist" + resultFile );
		}
		
		int versionId = calculateNewVersionId( createDate );
		return container.addVersionRecord(
			versionId, catFile, rptFile, paramFile, resultFile, resultFormats, 
			createDate, submitUser, expire, expirationTime, versionName, launchType, objId);
	}

	public 
	void removeVersion(VersionRecord rec) throws SQLException {
		File f = new File( rec.getResultFile() );
		// The result of delete is ignored, so the record is removed even if the file stays.
		f.delete();

		container.removeVersionRecord(rec);
	}

	public
	void removeVersion(int versionId) throws SQLException {
		VersionRecord rec = getVersion(versionId);
		removeVersion(rec);
	}

	public 
	VersionRecord getVersion(int versionId) {
		return container.getVersionRecord(versionId);
	}

	public
	Vector getVersions(String catFile, String rptFile, String paramFile, 
					Date createDate, String submitUser, int launchType, String objId) 
	{
		return container.getVersionRecords( catFile, rptFile, paramFile, 
						createDate, submitUser, launchType, objId);
	}

	public 
	Vector getVersions() {
		return container.getVersionRecords();
	}
}
