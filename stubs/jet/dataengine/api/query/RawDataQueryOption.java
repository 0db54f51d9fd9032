/* Stand-in for the maker's query run options (not in this tree): record limits and thread mode of a query. */
package jet.dataengine.api.query;

import java.io.Serializable;

public class RawDataQueryOption implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Object engineInfo;
	private Object errorListeners;
	private boolean fastPass;
	private boolean lazyRun;
	private int maxRecords = -1;
	private int maxPageNumber = -1;
	private int recordsPerPage = -1;
	private boolean singleThread;
	private boolean noRecord;

	public void setEngineInfo(Object engineInfo)
	{
		this.engineInfo = engineInfo;
	}

	public void setErrorlisteners(Object errorListeners)
	{
		this.errorListeners = errorListeners;
	}

	public void setFastPass(boolean fastPass)
	{
		this.fastPass = fastPass;
	}

	public void setLazyRun(boolean lazyRun)
	{
		this.lazyRun = lazyRun;
	}

	/** The most rows a query gives; -1 for no limit. */
	public int getMaxRecords()
	{
		return maxRecords;
	}

	public void setMaxRecords(int maxRecords)
	{
		this.maxRecords = maxRecords;
	}

	public void setMaxPageNumber(int maxPageNumber)
	{
		this.maxPageNumber = maxPageNumber;
	}

	public void setRecordsPerPage(int recordsPerPage)
	{
		this.recordsPerPage = recordsPerPage;
	}

	public void setSingleThread(boolean singleThread)
	{
		this.singleThread = singleThread;
	}

	public void setNoRecord(boolean noRecord)
	{
		this.noRecord = noRecord;
	}
}
