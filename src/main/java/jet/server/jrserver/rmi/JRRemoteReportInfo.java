package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;
import java.util.Vector;

import jet.server.api.ParamInfo;
import jet.server.api.ReportInfo;
import jet.server.api.ReportSheetInfo;
import jet.server.api.RptServerException;
import jet.server.api.rmi.RemoteReportInfo;
import jet.server.api.rmi.RemoteReportSheetInfo;

/**
 * Exports one ReportInfo over RMI. Every call is forwarded to it; an RptServerException comes back
 * as a RemoteException that carries it, and the sheets and parameters in a returned Vector are
 * exported too (JRRemoteReportSheetInfo, JRRemoteParamInfo).
 */
public class JRRemoteReportInfo extends UnicastRemoteObject implements RemoteReportInfo {

	private ReportInfo info;

	public JRRemoteReportInfo(ReportInfo info) throws RemoteException {
		super();
		this.info = info;
	}

	/**
	 * The elements of v with each ReportSheetInfo and ParamInfo replaced by its remote wrapper;
	 * null stays null.
	 */
	static Vector exportElements(Vector v) throws RemoteException {
		if (v == null)
			return null;
		Vector res = new Vector(v.size());
		for (int i = 0; i < v.size(); i++) {
			Object o = v.elementAt(i);
			if (o instanceof ReportSheetInfo)
				o = new JRRemoteReportSheetInfo((ReportSheetInfo) o);
			else if (o instanceof ParamInfo)
				o = new JRRemoteParamInfo((ParamInfo) o);
			res.addElement(o);
		}
		return res;
	}

	public boolean canExportDHTMLResult() throws RemoteException {
		try {
			return info.canExportDHTMLResult();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean canExportDHTMLResult(int arg) throws RemoteException {
		try {
			return info.canExportDHTMLResult(arg);
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public String[] getAllDataSource() throws RemoteException {
		try {
			return info.getAllDataSource();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public String[] getAllDataSource(int arg) throws RemoteException {
		try {
			return info.getAllDataSource(arg);
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getAvailableGroupFields() throws RemoteException {
		try {
			return info.getAvailableGroupFields();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getAvailableLanguages() throws RemoteException {
		try {
			return info.getAvailableLanguages();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getAvailableLanguages(int arg) throws RemoteException {
		try {
			return info.getAvailableLanguages(arg);
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getBooleanColumns() throws RemoteException {
		try {
			return info.getBooleanColumns();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public RemoteReportSheetInfo getCurrentReportSheet() throws RemoteException {
		try {
			return new JRRemoteReportSheetInfo(info.getCurrentReportSheet());
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public RemoteReportSheetInfo getCurrentReportSheet(int arg) throws RemoteException {
		try {
			return new JRRemoteReportSheetInfo(info.getCurrentReportSheet(arg));
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public String getDefaultStyleGroupName() throws RemoteException {
		try {
			return info.getDefaultStyleGroupName();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public String getDefaultStyleGroupName(int arg) throws RemoteException {
		try {
			return info.getDefaultStyleGroupName(arg);
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getOrderOfParams() throws RemoteException {
		try {
			return info.getOrderOfParams();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getOrderOfParams(int arg) throws RemoteException {
		try {
			return info.getOrderOfParams(arg);
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public String getParamEngineId() throws RemoteException {
		try {
			return info.getParamEngineId();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public String getParamEngineId(int arg) throws RemoteException {
		try {
			return info.getParamEngineId(arg);
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getParamInfos() throws RemoteException {
		try {
			return exportElements(info.getParamInfos());
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getParamInfos(int arg) throws RemoteException {
		try {
			return exportElements(info.getParamInfos(arg));
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getParamInfosByParam(String name, String paramType, String value) throws RemoteException {
		try {
			return exportElements(info.getParamInfosByParam(name, paramType, value));
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getParamInfosByParam(String name, String paramType, String value, int arg) throws RemoteException {
		try {
			return exportElements(info.getParamInfosByParam(name, paramType, value, arg));
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getParamInfosByValue(String name, String paramType, String value) throws RemoteException {
		try {
			return exportElements(info.getParamInfosByValue(name, paramType, value));
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getParamInfosByValue(String name, String paramType, String value, int arg) throws RemoteException {
		try {
			return exportElements(info.getParamInfosByValue(name, paramType, value, arg));
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getReportFontFiles() throws RemoteException {
		try {
			return info.getReportFontFiles();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getReportImageFiles() throws RemoteException {
		try {
			return info.getReportImageFiles();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getReportSheetInfos() throws RemoteException {
		try {
			return exportElements(info.getReportSheetInfos());
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getReportSheetInfos(int arg) throws RemoteException {
		try {
			return exportElements(info.getReportSheetInfos(arg));
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getReportSubreports() throws RemoteException {
		try {
			return info.getReportSubreports();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Map getSheetParamNames(int arg) throws RemoteException {
		try {
			return info.getSheetParamNames(arg);
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getStyleGroupInfos() throws RemoteException {
		try {
			return info.getStyleGroupInfos();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Vector getStyleGroupInfos(int arg) throws RemoteException {
		try {
			return info.getStyleGroupInfos(arg);
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean hasPageSecurity() throws RemoteException {
		try {
			return info.hasPageSecurity();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean hasPageSecurity(int arg) throws RemoteException {
		try {
			return info.hasPageSecurity(arg);
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean hasReportParam() throws RemoteException {
		try {
			return info.hasReportParam();
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean hasReportParam(int arg) throws RemoteException {
		try {
			return info.hasReportParam(arg);
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public void removeParamEngineById(String id) throws RemoteException {
		try {
			info.removeParamEngineById(id);
		} catch (RptServerException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

}
