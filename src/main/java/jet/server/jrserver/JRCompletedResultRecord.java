package jet.server.jrserver;

import jet.cs.api.CompletedResultRecord;

public class JRCompletedResultRecord implements CompletedResultRecord {

	private String type = null;
	/**
	 * Status defaults to 2, but the only constructor always overwrites it.
	 */
	private int status = 2;
	private String detail = null;
	
	public JRCompletedResultRecord(String type, int status, String detail)
	{
		this.type = type;
		this.status = status;
		this.detail = detail;
	}
	
	/**
	 * <p>Get type name of the publish.</p>
	 * @return String
	 */
	public String getType()
	{
		return type;
	}
	
	/**
	 * <p>Get publish status.</p>
	 * @return int
	 */
	public int getStatus()
	{
		return status;
	}
	
	/**
	 * <p>Get detail information.</p>
	 * @return String
	 */
	public String getDetail()
	{
		return detail;
	}
	
	/**
	 * <p>Set detail information.</p>
	 * @param detail the detail information
	 */
	public void setDetail(String detail)
	{
		this.detail = detail;
	}	
	
	/**
	 * <p>Set publish status.</p>
	 * @param status the publish status
	 */
	public void setStatus(int status)
	{
		this.status = status;
	}	
	
	/**
	 * <p>Set type name of the publish.</p>
	 * @param type type name of the publish.
	 */
	public void setType(String type)
	{
		this.type = type;
	}
	
}
