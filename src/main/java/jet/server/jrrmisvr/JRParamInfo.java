package jet.server.jrrmisvr;

import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Vector;

import jet.server.api.ParamInfo;
import jet.server.api.rmi.RemoteParamInfo;

/**
 * The ParamInfo proxy: a remote failure is logged and answers null or false.
 */
public class JRParamInfo implements ParamInfo
{
	/**
	 * Set once by the constructor and never replaced; every method forwards its arguments to it
	 * unchanged.
	 */
	private RemoteParamInfo remote = null;

	public JRParamInfo(RemoteParamInfo remote)
	{
		this.remote = remote;
	}

	/**
	 * On a remote failure null is returned, which a caller cannot tell apart from a null sent by
	 * the server.
	 */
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

	public String getType()
	{
		try
		{
			return remote.getType();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getPrompt()
	{
		try
		{
			return remote.getPrompt();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getDefaultValue()
	{
		try
		{
			return remote.getDefaultValue();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * The boolean checks answer false on a remote failure, the same as a real false from the
	 * server.
	 */
	public boolean isColumn()
	{
		try
		{
			return remote.isColumn();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isDistinct()
	{
		try
		{
			return remote.isDistinct();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isRequired()
	{
		try
		{
			return remote.isRequired();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * The caller's locale is sent along with the call. On failure null comes back, not an empty
	 * vector, so callers must check before iterating.
	 */
	public Vector getValueOptions(Locale locale)
	{
		try
		{
			return remote.getValueOptions(locale);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Vector getDisplayValues(Locale locale)
	{
		try
		{
			return remote.getDisplayValues(locale);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * The setters only log a failure, so the caller gets no sign that the encoding or value may
	 * not have reached the server.
	 */
	public void setEncoding(String encoding)
	{
		try
		{
			remote.setEncoding(encoding);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
		}
	}

	public void setValue(String value)
	{
		try
		{
			remote.setValue(value);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
		}
	}

	public String getMaxLimit(Locale locale)
	{
		try
		{
			return remote.getMaxLimit(locale);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getMinLimit(Locale locale)
	{
		try
		{
			return remote.getMinLimit(locale);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getUserFormat()
	{
		try
		{
			return remote.getUserFormat();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public boolean isParameters()
	{
		try
		{
			return remote.isParameters();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isReferedBy()
	{
		try
		{
			return remote.isReferedBy();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public boolean isReferOther()
	{
		try
		{
			return remote.isReferOther();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public String getBoundSQL()
	{
		try
		{
			return remote.getBoundSQL();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public boolean isDynamicDateParameter()
	{
		try
		{
			return remote.isDynamicDateParameter();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * The date is passed through as given, and null comes back on failure.
	 */
	public String getDynamicDisplayValue(long date, Locale locale)
	{
		try
		{
			return remote.getDynamicDisplayValue(date, locale);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public boolean isHideParameterWhenSingleValueReturn()
	{
		try
		{
			return remote.isHideParameterWhenSingleValueReturn();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}
}
