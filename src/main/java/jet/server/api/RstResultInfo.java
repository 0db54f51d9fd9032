package jet.server.api;

import java.util.Vector;

/**
 * The report sheets of a result file.
 */
public interface RstResultInfo
{
	/** @return Vector of ReportSheetInfo */
	public Vector getReportSheetInfos() throws RptServerException;
}
