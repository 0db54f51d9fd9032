/*
 * Holds one version limit: a maximum amount tied to a catalog file, report file and submitter,
 * plus the record id the limit table uses as its lookup key. The constructor turns null strings
 * into empty ones, trims a trailing slash from the catalog path, and then derives the id with
 * makeRecordId, which repeats the same normalisation so callers can compute a key without building
 * a record.
 */
package jet.server.db;

public
class VersionLimitRecordImpl
implements VersionLimitRecord {

	public final static int version = 1;

	protected int id = 0;

	/**
	 * Stays -1 for a record made with the no-argument constructor until the table's reader assigns
	 * it.
	 */
	protected int recordId = -1; 

	protected int maxAmount = 0;

	protected String catalogFile = "";

	protected String reportFile = "";

	protected String submitter = "";

	public 
	VersionLimitRecordImpl() {
	}

	public 
	VersionLimitRecordImpl(String catFile, String rptFile, String submiter, int maxAmount) {
		this.maxAmount = maxAmount;

		reportFile = rptFile == null ? "" : rptFile;
		submitter = submiter == null ? "" : submiter;
		catalogFile = catFile == null ? "" : catFile;

		if (catFile != null) {
			if ( !catFile.equals("/") && catFile.endsWith("/") )
				catalogFile = catFile.substring(0, catFile.length() - 1);
		}

		recordId = makeRecordId(catalogFile, reportFile, submitter);
	}

	public static
	int makeRecordId(String catFile, String rptFile, String submiter) {
		String rptName = rptFile == null ? "" : rptFile;
		String submitterName = submiter == null ? "" : submiter;
		String catName = catFile == null ? "" : catFile; 

		if (catFile != null) {
			if ( !catFile.equals("/") && catFile.endsWith("/") )
				catName = catFile.substring(0, catFile.length() - 1);
		}

		StringBuffer buff = new StringBuffer();
		buff.append(catName).append(rptName);

		// Only the catalog and report are hashed, so every submitter gets the same id; for example
		// "a/b/" and "r.cls" hash the string "a/br.cls".
		return buff.substring(0).hashCode();
	}

	public int getRecordId() {
		return recordId;
	}

	public int getMaxAmount() {
		return maxAmount;
	}

	public String getCatalogFile() {
		return catalogFile;
	}

	public String getReportFile() {
		return reportFile;
	}

	public String getSubmitter() {
		return submitter;
	}
}
