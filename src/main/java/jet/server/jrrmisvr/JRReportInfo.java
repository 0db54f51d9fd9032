package jet.server.jrrmisvr;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Vector;

import jet.server.api.ReportInfo;
import jet.server.api.ReportSheetInfo;
import jet.server.api.RptServerException;
import jet.server.api.rmi.RemoteParamInfo;
import jet.server.api.rmi.RemoteReportInfo;
import jet.server.api.rmi.RemoteReportSheetInfo;

/**
 * The ReportInfo proxy: the report's sheets and parameters come as proxies of the remote ones; a remote failure is thrown as RptServerException.
 */
public class JRReportInfo implements ReportInfo
{
	private RemoteReportInfo remote = null;

	public JRReportInfo(RemoteReportInfo remote)
	{
		this.remote = remote;
	}

	public Vector getReportSheetInfos() throws RptServerException
	{
		try
		{
			return wrapElements(remote.getReportSheetInfos());
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getReportSheetInfos(int format) throws RptServerException
	{
		try
		{
			return wrapElements(remote.getReportSheetInfos(format));
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getParamInfos() throws RptServerException
	{
		try
		{
			return wrapElements(remote.getParamInfos());
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getParamInfos(int currentReportSheet) throws RptServerException
	{
		try
		{
			return wrapElements(remote.getParamInfos(currentReportSheet));
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getParamInfosByParam(String name, String paramType, String value) throws RptServerException
	{
		try
		{
			return wrapElements(remote.getParamInfosByParam(name, paramType, value));
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getParamInfosByParam(String name, String paramType, String value, int reportSheet) throws RptServerException
	{
		try
		{
			return wrapElements(remote.getParamInfosByParam(name, paramType, value, reportSheet));
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getParamInfosByValue(String name, String paramType, String value) throws RptServerException
	{
		try
		{
			return wrapElements(remote.getParamInfosByValue(name, paramType, value));
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getParamInfosByValue(String name, String paramType, String value, int reportSheet) throws RptServerException
	{
		try
		{
			return wrapElements(remote.getParamInfosByValue(name, paramType, value, reportSheet));
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public boolean hasReportParam() throws RptServerException
	{
		try
		{
			return remote.hasReportParam();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public boolean hasReportParam(int reportSheet) throws RptServerException
	{
		try
		{
			return remote.hasReportParam(reportSheet);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Map getSheetParamNames(int reportSheetIndx) throws RptServerException
	{
		try
		{
			return remote.getSheetParamNames(reportSheetIndx);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public ReportSheetInfo getCurrentReportSheet() throws RptServerException
	{
		try
		{
			return wrapReportSheetInfo(remote.getCurrentReportSheet());
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public ReportSheetInfo getCurrentReportSheet(int reportSheet) throws RptServerException
	{
		try
		{
			return wrapReportSheetInfo(remote.getCurrentReportSheet(reportSheet));
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public String getParamEngineId() throws RptServerException
	{
		try
		{
			return remote.getParamEngineId();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public String getParamEngineId(int reportSheet) throws RptServerException
	{
		try
		{
			return remote.getParamEngineId(reportSheet);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public void removeParamEngineById(String id) throws RptServerException
	{
		try
		{
			remote.removeParamEngineById(id);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getAvailableGroupFields() throws RptServerException
	{
		try
		{
			return remote.getAvailableGroupFields();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getOrderOfParams() throws RptServerException
	{
		try
		{
			return remote.getOrderOfParams();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getOrderOfParams(int reportSheet) throws RptServerException
	{
		try
		{
			return remote.getOrderOfParams(reportSheet);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getStyleGroupInfos() throws RptServerException
	{
		try
		{
			return remote.getStyleGroupInfos();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getStyleGroupInfos(int reportSheet) throws RptServerException
	{
		try
		{
			return remote.getStyleGroupInfos(reportSheet);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getBooleanColumns() throws RptServerException
	{
		try
		{
			return remote.getBooleanColumns();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getAvailableLanguages() throws RptServerException
	{
		try
		{
			return remote.getAvailableLanguages();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getAvailableLanguages(int reportSheet) throws RptServerException
	{
		try
		{
			return remote.getAvailableLanguages(reportSheet);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public boolean hasPageSecurity() throws RptServerException
	{
		try
		{
			return remote.hasPageSecurity();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public boolean hasPageSecurity(int reportSheet) throws RptServerException
	{
		try
		{
			return remote.hasPageSecurity(reportSheet);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public boolean canExportDHTMLResult() throws RptServerException
	{
		try
		{
			return remote.canExportDHTMLResult();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public boolean canExportDHTMLResult(int reportSheet) throws RptServerException
	{
		try
		{
			return remote.canExportDHTMLResult(reportSheet);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public String getDefaultStyleGroupName() throws RptServerException
	{
		try
		{
			return remote.getDefaultStyleGroupName();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public String getDefaultStyleGroupName(int reportSheet) throws RptServerException
	{
		try
		{
			return remote.getDefaultStyleGroupName(reportSheet);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getReportImageFiles() throws RptServerException
	{
		try
		{
			return remote.getReportImageFiles();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getReportFontFiles() throws RptServerException
	{
		try
		{
			return remote.getReportFontFiles();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public Vector getReportSubreports() throws RptServerException
	{
		try
		{
			return remote.getReportSubreports();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public String[] getAllDataSource() throws RptServerException
	{
		try
		{
			return remote.getAllDataSource();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	public String[] getAllDataSource(int reportSheet) throws RptServerException
	{
		try
		{
			return remote.getAllDataSource(reportSheet);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}

	/** The sheet proxy of a remote sheet; null stays null. */
	private static ReportSheetInfo wrapReportSheetInfo(RemoteReportSheetInfo sheet)
	{
		return sheet == null ? null : new JRReportSheetInfo(sheet);
	}

	/** The vector with its remote sheets and parameters replaced by their proxies; null stays null. */
	static Vector wrapElements(Vector v)
	{
		if (v == null)
			return null;
		Vector res = new Vector(v.size());
		for (int i = 0; i < v.size(); i++)
		{
			Object o = v.elementAt(i);
			if (o instanceof RemoteReportSheetInfo)
				o = new JRReportSheetInfo((RemoteReportSheetInfo) o);
			else if (o instanceof RemoteParamInfo)
				o = new JRParamInfo((RemoteParamInfo) o);
			res.addElement(o);
		}
		return res;
	}
}
