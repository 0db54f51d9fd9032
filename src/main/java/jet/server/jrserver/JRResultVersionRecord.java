package jet.server.jrserver;

import java.sql.SQLException;

import jet.connect.DbValue;
import jet.server.db.ResultVersionRecordImpl;
import jet.server.db.VersionRecord;

/**
 * A result version as the version table stores it: the column values of one version row (see
 * VersionRecord for the columns), read into a ResultVersionRecord that keeps the row's version id.
 */
public class JRResultVersionRecord extends ResultVersionRecordImpl {

	public JRResultVersionRecord(DbValue[] values) throws SQLException {
		// Parsed into a VersionRecord first, since no local variable can come before super.
		this(new VersionRecord(values));
	}

	private JRResultVersionRecord(VersionRecord r) throws SQLException {
		super(r.getVersionName(), r.getCatFile(), r.getReportFile(), r.getParamFile(), r.getResultFile(),
				r.getTaskId(), r.getSubmitUser(), r.getResultFormats(), r.getGenerateTime(), r.getExpirationTime(),
				r.getLaunchType(), r.getExpire(), -1, -1);
		// The version id is not a super argument, so it is set afterwards.
		versionID = r.getVersionId();
	}
}
