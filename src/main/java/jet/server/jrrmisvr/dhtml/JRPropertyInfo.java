package jet.server.jrrmisvr.dhtml;

import java.rmi.RemoteException;

import jet.server.intf.dhtml.RemotePropertyInfo;
import jet.server.log.ServiceLogger;
import jet.web.dhtml.PropertyInfo;

/**
 * The PropertyInfo proxy: a remote failure is logged and answers null, false or 0.
 */
public class JRPropertyInfo implements PropertyInfo
{
	/**
	 * Set once by the constructor; every method forwards to it.
	 */
	private RemotePropertyInfo remote = null;

	public JRPropertyInfo(RemotePropertyInfo remote)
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

	/**
	 * The setters only log a failure, so the caller gets no sign that the index may not have
	 * reached the server.
	 */
	public void setValueIndex(int idx)
	{
		try
		{
			remote.setValueIndex(idx);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
		}
	}

	public String getValue()
	{
		try
		{
			return remote.getValue();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * On failure 0 is returned, which a caller cannot tell apart from a real index 0.
	 */
	public int getValueIndex()
	{
		try
		{
			return remote.getValueIndex();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return 0;
		}
	}

	/**
	 * The flag is kept on the server. isBy reads it back from there, so after a failed set it
	 * returns whatever the server holds, or false if that call fails too.
	 */
	public void setIsBy(boolean changed)
	{
		try
		{
			remote.setIsBy(changed);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
		}
	}

	public boolean isBy()
	{
		try
		{
			return remote.isBy();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return false;
		}
	}

	public void setValueList(String[] list)
	{
		try
		{
			remote.setValueList(list);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
		}
	}

	/**
	 * On failure null comes back, not an empty array.
	 */
	public String[] getValueList()
	{
		try
		{
			return remote.getValueList();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * The build methods return the string made on the server. On failure they return null, so
	 * callers must check before using the result.
	 */
	public String build()
	{
		try
		{
			return remote.build();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String buildCombo(boolean isPureText)
	{
		try
		{
			return remote.buildCombo(isPureText);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String buildTextCombo()
	{
		try
		{
			return remote.buildTextCombo();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String buildSelectCombo()
	{
		try
		{
			return remote.buildSelectCombo();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String buildColorCombo()
	{
		try
		{
			return remote.buildColorCombo();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String buildSelect()
	{
		try
		{
			return remote.buildSelect();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String buildText()
	{
		try
		{
			return remote.buildText();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}
}
