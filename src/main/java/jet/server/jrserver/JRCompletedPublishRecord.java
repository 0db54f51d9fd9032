package jet.server.jrserver;

import java.util.Vector;

import jet.cs.api.CompletedPublishRecord;

public class JRCompletedPublishRecord implements CompletedPublishRecord {


	/**
	 * Holds the Vector it is given rather than a copy, so changes made through the caller's
	 * reference are seen here.
	 */
	private String type = null;
	private Vector results = null;
	private String reportDisplayName = null;
	
	public JRCompletedPublishRecord(String type,
				Vector results, String reportDisplayName)
		{
			this.type = type;
			this.results = results;
			this.reportDisplayName = reportDisplayName;
		}
	/**
	 * <p>Get the type of publishing.</p>
	 * @return String
	 */
	public String getType()
	{
		return type;
	}
	
	/**
	 * <p>Get the result of publishing.</p>
	 * @return Vector
	 */
	public Vector getResults()
	{
		return results;
	}
	
	/**
	 * <p>Set the result of publishing.</p>
	 * @param results
	 */
	public void setResults(Vector results)
	{
		this.results = results;
	}
	
	/**
	 * <p>Set type of publishing.</p>
	 * @param type
	 */
	public void setType(String type)
	{
		this.type = type;
	}
	
	

	/**
	 * <p>Get the reportDisplayName name.</p>
	 * @return String
	 */
	public String getReportDisplayName()
	{
		return reportDisplayName;
	}
	
	
	
	/**
	 * <p>Set the reportDisplayName name.</p>
	 * @param reportDisplayName
	 */
	public void setReportDisplayName(String reportDisplayName)
	{
		this.reportDisplayName = reportDisplayName;
	}
	
}
