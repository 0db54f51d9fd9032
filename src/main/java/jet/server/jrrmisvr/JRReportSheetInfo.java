package jet.server.jrrmisvr;

import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.BurstingRecipientInfo;
import jet.server.api.ReportSheetInfo;
import jet.server.api.RptServerException;
import jet.server.api.rmi.RemoteReportSheetInfo;

/**
 * The ReportSheetInfo proxy: a remote failure is logged and answers null or false, or is thrown as RptServerException where declared.
 */
public class JRReportSheetInfo implements ReportSheetInfo
{
	private RemoteReportSheetInfo remote = null;

	public JRReportSheetInfo(RemoteReportSheetInfo remote)
	{
		this.remote = remote;
	}

	public String getName()
	{
		try
		{
			return remote.getName();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getDisplayName()
	{
		try
		{
			return remote.getDisplayName();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getDesc()
	{
		try
		{
			return remote.getDesc();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public boolean isPrecisionSensitive()
	{
		try
		{
			return remote.isPrecisionSensitive();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public String[] getFormatStyleGroups()
	{
		try
		{
			return remote.getFormatStyleGroups();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public boolean isBurstingReport()
	{
		try
		{
			return remote.isBurstingReport();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public BurstingRecipientInfo getBurstingRecipientInfo()
	{
		try
		{
			return remote.getBurstingRecipientInfo();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Vector getParamInfosForRecipient()
	{
		try
		{
			return JRReportInfo.wrapElements(remote.getParamInfosForRecipient());
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Vector getParamInfosByValueForRecipient(String paramName, String paramType, String value) throws RptServerException
	{
		try
		{
			return JRReportInfo.wrapElements(remote.getParamInfosByValueForRecipient(paramName, paramType, value));
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			throw new RptServerException(e);
		}
	}
}
