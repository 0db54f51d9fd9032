/*
 * Read-only view of one on-demand report run: who ran it, which catalog, report, sheet, parameters
 * and query it used, its version numbers, timing, status and errors, and where its result lies.
 * Because it extends Serializable, the non-transient fields of any implementation must be
 * serializable too.
 */
package jet.server.api;

import java.io.Serializable;
import java.util.List;
import java.util.Properties;

/**
 * Server On-demand Report Record interface
 * 
 */

public interface OndemandReportRecord extends Serializable{
	
	public String getUserID();
	
	public String getResult();
	
	public String getCatalog();
	
	public String getReportName();
	
	public ReportSheetInfo getReportSheet();

	public Properties getParameters();
	
	public String getQuery();
	
	public long getStartedTime();

	public boolean isCompleted();
	
	public long getCompletedTime();
	
	public long getTimeElapse();
	
	public String getErrorMessage();
	
	public List getEngineErrors();
	
	public int getCatalogVersionNumber();
	
	public int getReportVersionNumber();

	public String getOndemandID();
	
	public boolean isTempResult();
	
	public String getResultPath();
	
	public int getResultVersionNumber();
	
	public long getDuration();
	
	public boolean isCancelled();
	
	public String getStatus();
	
	public int getFormat();
}
