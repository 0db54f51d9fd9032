package jet.server.jrserver;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import jet.formula.ParamDesc;
import jet.report.JReportUtil;
import jet.server.api.ReportInfo;
import jet.server.api.ReportSheetInfo;
import jet.server.api.RptServerException;
import jet.server.schedule.JRServerEnv;
import jet.server.schedule.jrtasks.JRTUtil;
import jet.server.util.RefResource;

/**
 * What a user may learn of a report before running it: its sheets, parameters, languages, style
 * groups and the files it refers to. The catalog and the report are resolved for the user through
 * the server environment (a version below 1 is the latest one). The report is opened in a
 * parameter engine once for each parameter mode (0, 1 or 2, the int argument of the methods; 2
 * without one) and what the engine tells is kept.
 */
public class JRReportInfo implements ReportInfo {

	private static final int DEFAULT_MODE = 2;

	private String user;
	private String catalog;
	private int catalogVersion;
	private String report;
	private int reportVersion;
	private Hashtable params;
	private JRServerEnv serverEnv;

	/** parameter mode -> the report info array of JRTUtil.getReportInfo */
	private Hashtable infos = new Hashtable();

	public JRReportInfo(String user, String catalog, int catalogVersion, String report, int reportVersion,
			JRServerEnv serverEnv) {
		this(user, catalog, catalogVersion, report, reportVersion, null, serverEnv);
	}

	public JRReportInfo(String user, String catalog, int catalogVersion, String report, int reportVersion,
			Hashtable params, JRServerEnv serverEnv) {
		this.user = user;
		this.catalog = catalog;
		this.catalogVersion = catalogVersion;
		this.report = report;
		this.reportVersion = reportVersion;
		this.params = params;
		this.serverEnv = serverEnv;
	}

	/**
	 * The report info array of one mode, fetched on first use and then cached. The slots read here
	 * are 0 engine id, 1 parameter descriptions, 2 group fields, 3 parameter order, 4 languages, 5
	 * page security, 6 style groups, 7 DHTML export, 8 default style group, 9 sheets, 10 data
	 * sources, 11 has parameters and 12 current sheet.
	 */
	private Object[] info(int mode) throws RptServerException {
		// Each mode has its own entry, so modes 0 and 2 open the report separately.
		Integer key = new Integer(mode);
		Object[] info = (Object[]) infos.get(key);
		if (info == null) {
			try {
				info = JRTUtil.getReportInfo(user, catalog, catalogVersion, report, reportVersion, params, null,
						serverEnv, mode);
			} catch (Exception e) {
				// Nothing is cached on failure, so the next call for this mode tries again.
				throw toRptServerException(e);
			}
			infos.put(key, info);
		}
		return info;
	}

	private static RptServerException toRptServerException(Exception e) {
		// A RptServerException passes through as it is; anything else is wrapped once.
		if (e instanceof RptServerException)
			return (RptServerException) e;
		return new RptServerException(e);
	}

	/**
	 * The parameter descriptions as ParamInfos; null stays null.
	 */
	private static Vector toParamInfos(Vector paramDescs) {
		if (paramDescs == null)
			return null;
		Vector infos = new Vector(paramDescs.size());
		for (int i = 0; i < paramDescs.size(); i++)
			infos.addElement(new JRParamInfo((ParamDesc) paramDescs.elementAt(i)));
		return infos;
	}

	private static Vector paramsOf(Object[] paras) {
		// Slot 1 holds the parameter descriptions. A null array gives null, not an empty list.
		return paras == null ? null : toParamInfos((Vector) paras[1]);
	}

	public Vector getReportSheetInfos() throws RptServerException {
		return getReportSheetInfos(DEFAULT_MODE);
	}

	public Vector getReportSheetInfos(int format) throws RptServerException {
		return (Vector) info(format)[9];
	}

	public Vector getParamInfos() throws RptServerException {
		return getParamInfos(DEFAULT_MODE);
	}

	public Vector getParamInfos(int mode) throws RptServerException {
		// Each call wraps the descriptions in new JRParamInfos; only the array is cached.
		return toParamInfos((Vector) info(mode)[1]);
	}

	public Vector getParamInfosByParam(String name, String paramType, String value) throws RptServerException {
		return getParamInfosByParam(name, paramType, value, DEFAULT_MODE);
	}

	/**
	 * The parameters of sheet name in parameter group paramType, read on the engine kept for this
	 * report (a new one when none is kept).
	 */
	public Vector getParamInfosByParam(String name, String paramType, String value, int mode)
			throws RptServerException {
		try {
			// getParamEngineId fills the cache for this mode first, so this may open the report
			// before the lookup. The result of the lookup itself is not cached.
			return paramsOf(JRTUtil.getParamInfo(user, catalog, catalogVersion, report, reportVersion, serverEnv,
					name, paramType, getParamEngineId(mode), params, mode));
		} catch (Exception e) {
			throw toRptServerException(e);
		}
	}

	public Vector getParamInfosByValue(String name, String paramType, String value) throws RptServerException {
		return getParamInfosByValue(name, paramType, value, DEFAULT_MODE);
	}

	/**
	 * The parameters after parameter name took value, so the ones that depend on it show their new
	 * choices.
	 */
	public Vector getParamInfosByValue(String name, String paramType, String value, int mode)
			throws RptServerException {
		try {
			return paramsOf(JRTUtil.getParamInfoByValue(user, catalog, catalogVersion, report, reportVersion,
					serverEnv, name, value, getParamEngineId(mode), params, mode));
		} catch (Exception e) {
			throw toRptServerException(e);
		}
	}

	public boolean hasReportParam() throws RptServerException {
		return hasReportParam(DEFAULT_MODE);
	}

	public boolean hasReportParam(int mode) throws RptServerException {
		return ((Boolean) info(mode)[11]).booleanValue();
	}

	/**
	 * The sheet at index reportSheetIndx mapped to the names of its parameters.
	 */
	public Map getSheetParamNames(int reportSheetIndx) throws RptServerException {
		// The sheets come from the default mode, whatever mode the caller uses elsewhere. An index
		// outside them throws ArrayIndexOutOfBoundsException.
		String sheet = ((ReportSheetInfo) getReportSheetInfos().elementAt(reportSheetIndx)).getName();
		// This is a copy, so the sheet marker below never enters this object's params.
		Hashtable sheetParams = new Hashtable();
		if (params != null)
			sheetParams.putAll(params);
		// Marks the sheet to read: for example, a sheet named Sales gives "jrs.report_sheet$Sales"
		// set to "true".
		sheetParams.put("jrs.report_sheet$" + sheet, "true");
		Vector names = new Vector();
		try {
			// This runs on every call, without an engine id, and its result is not cached.
			Object[] paras = JRTUtil.getAllParamInfos(user, catalog, catalogVersion, report, reportVersion, null,
					serverEnv, sheetParams, DEFAULT_MODE);
			Vector descs = paras == null ? null : (Vector) paras[1];
			// Missing descriptions give the sheet an empty name list.
			for (int i = 0; descs != null && i < descs.size(); i++)
				names.addElement(((ParamDesc) descs.elementAt(i)).name);
		} catch (Exception e) {
			throw toRptServerException(e);
		}
		Map map = new LinkedHashMap();
		map.put(sheet, names);
		return map;
	}

	public ReportSheetInfo getCurrentReportSheet() throws RptServerException {
		return getCurrentReportSheet(DEFAULT_MODE);
	}

	public ReportSheetInfo getCurrentReportSheet(int mode) throws RptServerException {
		return (ReportSheetInfo) info(mode)[12];
	}

	/**
	 * Null when the report has no parameters; otherwise the id of the engine kept for them until
	 * removeParamEngineById or the result life ends.
	 */
	public String getParamEngineId() throws RptServerException {
		return getParamEngineId(DEFAULT_MODE);
	}

	public String getParamEngineId(int mode) throws RptServerException {
		return (String) info(mode)[0];
	}

	public void removeParamEngineById(String id) throws RptServerException {
		try {
			// The cached info arrays keep the removed id, so getParamEngineId still returns it
			// afterwards.
			JRTUtil.removeParamEngineById(id);
		} catch (Exception e) {
			throw toRptServerException(e);
		}
	}

	public Vector getAvailableGroupFields() throws RptServerException {
		// Only the default mode is ever read for group fields.
		return (Vector) info(DEFAULT_MODE)[2];
	}

	public Vector getOrderOfParams() throws RptServerException {
		return getOrderOfParams(DEFAULT_MODE);
	}

	public Vector getOrderOfParams(int mode) throws RptServerException {
		return (Vector) info(mode)[3];
	}

	public Vector getStyleGroupInfos() throws RptServerException {
		return getStyleGroupInfos(DEFAULT_MODE);
	}

	public Vector getStyleGroupInfos(int mode) throws RptServerException {
		return (Vector) info(mode)[6];
	}

	public Vector getBooleanColumns() throws RptServerException {
		try {
			// Asked again on each call; nothing is cached.
			return JRTUtil.getBooleanNames(user, catalog, catalogVersion, report, reportVersion, serverEnv);
		} catch (Exception e) {
			throw toRptServerException(e);
		}
	}

	public Vector getAvailableLanguages() throws RptServerException {
		return getAvailableLanguages(DEFAULT_MODE);
	}

	public Vector getAvailableLanguages(int mode) throws RptServerException {
		return (Vector) info(mode)[4];
	}

	public boolean hasPageSecurity() throws RptServerException {
		return hasPageSecurity(DEFAULT_MODE);
	}

	public boolean hasPageSecurity(int mode) throws RptServerException {
		return ((Boolean) info(mode)[5]).booleanValue();
	}

	public boolean canExportDHTMLResult() throws RptServerException {
		return canExportDHTMLResult(DEFAULT_MODE);
	}

	public boolean canExportDHTMLResult(int mode) throws RptServerException {
		return ((Boolean) info(mode)[7]).booleanValue();
	}

	public String getDefaultStyleGroupName() throws RptServerException {
		return getDefaultStyleGroupName(DEFAULT_MODE);
	}

	public String getDefaultStyleGroupName(int mode) throws RptServerException {
		return (String) info(mode)[8];
	}

	/**
	 * The subreports, images and fonts the report file refers to, by JReportUtil's IRT_* slot.
	 */
	private Vector getReportFiles(int slot) throws RptServerException {
		try {
			// The report file is read again on every call.
			Vector[] files = RefResource.getRptFiles(JRTUtil.getRealPath(user, report, reportVersion, serverEnv));
			// A null file array gives null for every slot.
			return files == null ? null : files[slot];
		} catch (Exception e) {
			throw toRptServerException(e);
		}
	}

	public Vector getReportImageFiles() throws RptServerException {
		return getReportFiles(JReportUtil.IRT_IMAGE);
	}

	public Vector getReportFontFiles() throws RptServerException {
		return getReportFiles(JReportUtil.IRT_FONT);
	}

	public Vector getReportSubreports() throws RptServerException {
		return getReportFiles(JReportUtil.IRT_SUBREPORT);
	}

	public String[] getAllDataSource() throws RptServerException {
		return getAllDataSource(DEFAULT_MODE);
	}

	public String[] getAllDataSource(int mode) throws RptServerException {
		return (String[]) info(mode)[10];
	}
}
