/*
 * Read-only report queries for a client: sheets, parameters and their order, style groups,
 * languages, page security, data sources, and the images, fonts and subreports a report uses. Most
 * queries have a second overload that takes an int report sheet index. Every method declares the
 * checked RptServerException.
 */
package jet.server.api;

import java.util.Map;
import java.util.Vector;

/**
 * An interface about report information.
 * Client can get report information from it.
 * Current it includes report version information, parameter information
 * style group information, etc.
 * 
 */

public interface ReportInfo
{

	public Vector getReportSheetInfos() throws RptServerException;

	public Vector getReportSheetInfos(int format) throws RptServerException;

	public Vector getParamInfos() throws RptServerException;

	public Vector getParamInfos(int currentReportSheet)
			throws RptServerException;

	/**
	 * Both the ByParam and the ByValue methods take one parameter's name, type and value as plain
	 * strings and return a raw Vector, which the caller has to cast element by element.
	 */
	public Vector getParamInfosByParam(String name, String paramType,
			String value) throws RptServerException;

	public Vector getParamInfosByParam(String name, String paramType,
			String value, int reportSheet) throws RptServerException;

	public Vector getParamInfosByValue(String name, String paramType,
			String value) throws RptServerException;

	public Vector getParamInfosByValue(String name, String paramType,
			String value, int reportSheet) throws RptServerException;

	public boolean hasReportParam() throws RptServerException;

	public boolean hasReportParam(int reportSheet) throws RptServerException;
	
	/**
	 * Takes the sheet index directly and returns a raw Map, whose key and value types the caller
	 * must already know.
	 */
	public Map getSheetParamNames(int reportSheetIndx) throws RptServerException;

	public ReportSheetInfo getCurrentReportSheet() throws RptServerException;

	public ReportSheetInfo getCurrentReportSheet(int reportSheet)
			throws RptServerException;

	public String getParamEngineId() throws RptServerException; // return
																// engineId for
																// prepared
																// parameter

	public String getParamEngineId(int reportSheet) throws RptServerException;

	/**
	 * Its only argument is an engine id, the kind of value that getParamEngineId returns.
	 */
	public void removeParamEngineById(String id) throws RptServerException;

	public Vector getAvailableGroupFields() throws RptServerException;

	public Vector getOrderOfParams() throws RptServerException;

	public Vector getOrderOfParams(int reportSheet) throws RptServerException;

	public Vector getStyleGroupInfos() throws RptServerException;

	public Vector getStyleGroupInfos(int reportSheet)
			throws RptServerException;

	public Vector getBooleanColumns() throws RptServerException; // return vector
																	// of
																	// columns'
																	// names
																	// and
																	// dataTypes

	public Vector getAvailableLanguages() throws RptServerException;

	public Vector getAvailableLanguages(int reportSheet)
			throws RptServerException;

	public boolean hasPageSecurity() throws RptServerException;

	public boolean hasPageSecurity(int reportSheet) throws RptServerException;

	public boolean canExportDHTMLResult() throws RptServerException;

	public boolean canExportDHTMLResult(int reportSheet)
			throws RptServerException;

	public String getDefaultStyleGroupName() throws RptServerException;

	public String getDefaultStyleGroupName(int reportSheet)
			throws RptServerException;

	public Vector getReportImageFiles() throws RptServerException;

	public Vector getReportFontFiles() throws RptServerException;
	
	public Vector getReportSubreports() throws RptServerException;

	
    /**
     * Same signature and return type as CatalogInfo.getAllDataSource, giving data source names as
     * a String array rather than a Vector.
     */
    public String[] getAllDataSource() throws RptServerException;

    public String[] getAllDataSource(int reportSheet) throws RptServerException;
}
