/*
 * Forwards reads and writes of a resource's version-count limit to one of two back ends, chosen by
 * which constructor ran. If a VersionAmountRecordContainer was given, it is used; otherwise the
 * VersionLimitTable is used. The four synchronized methods handle remote failures the same way. A
 * ConnectException or ConnectIOException is logged and passed to ServerEnv.dealAdminServerCrash,
 * and the method then returns normally. Any other RemoteException is logged and rethrown wrapped
 * in RptServerException. commit forwards to whichever back end the other calls used, because the
 * container field decides every branch.
 */
package jet.server.jrserver;

import jet.server.ServerEnv;
import jet.server.api.RptServer;
import jet.server.api.VersionAmountLimitTable;
import jet.server.db.VersionAmountRecordContainer;
import jet.server.db.VersionLimitTable;
import jet.server.log.ServiceLogger;

public class JRVersionAmountLimitTable implements VersionAmountLimitTable
{
	/**
	 * 通过VersionAmountRecordContainer来获得限制的数目
	 */
	private VersionAmountRecordContainer container = null;
	private RptServer rptServer = null;
	/**
	 * 通过VersionLimitTable来获得限制的数目
	 */
	private VersionLimitTable limitTable = null;

	/**
	 * Leaves container null, so every method takes the VersionLimitTable branch.
	 */
	public JRVersionAmountLimitTable(VersionLimitTable vlt, RptServer rptServer)
	{
		this.limitTable = vlt;
		this.rptServer = rptServer;
	}

	/**
	 * Sets container, so every method takes the container branch and limitTable is never read.
	 */
	public JRVersionAmountLimitTable(VersionAmountRecordContainer vct,
			RptServer rptServer)
	{
		this.container = vct;
		this.rptServer = rptServer;
	}

	/**
	 * 得到资源的版本数限制
	 */
	public synchronized int getVersionAmount(String rootPath, String path,
			String user) throws jet.server.api.RptServerException
	{
		// Stays 0 when a connection failure is caught, so after an admin-server crash the caller
		// gets 0 rather than an exception.
		int result = 0;
		if (this.container != null)
		{
			try
			{
				// The container lookup takes no user, so the user argument only matters on the
				// limit-table branch.
				result = this.container.getMaxAmount(rootPath, path);
			}
			catch (java.rmi.ConnectException conExp)
			{
				// ConnectException and ConnectIOException are subclasses of RemoteException, so
				// these catches must come before the general one. They are treated as the admin
				// server going down and are not rethrown.
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.ConnectIOException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.RemoteException e)
			{
				// Remaining remote errors are wrapped so that callers only ever have to handle
				// RptServerException.
				ServiceLogger.logError(e);
				throw new jet.server.api.RptServerException(e);
			}
		}
		else
		{
			try
			{
				// Unlike the container, the limit table is keyed by user as well as root path and
				// path.
				result = this.limitTable.getMaxAmount(rootPath, path, user);
			}
			catch (java.rmi.ConnectException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.ConnectIOException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.RemoteException e)
			{
				ServiceLogger.logError(e);
				throw new jet.server.api.RptServerException(e);
			}
		}
		return result;
	}

	/**
	 * 设置资源的版本数
	 */
	public synchronized void setVersionAmount(String rootPath, String path,
			String user, int amount) throws jet.server.api.RptServerException
	{
		if (this.container != null)
		{
			try
			{
				this.container.setMaxAmount(rootPath, path, user, amount);
			}
			catch (java.rmi.ConnectException conExp)
			{
				// On a connection failure the new amount is not stored, yet the method still
				// returns normally.
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.ConnectIOException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.RemoteException e)
			{
				ServiceLogger.logError(e);
				throw new jet.server.api.RptServerException(e);
			}
		}
		else
		{
			try
			{
				this.limitTable.setMaxAmount(rootPath, path, user, amount);
			}
			catch (java.rmi.ConnectException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.ConnectIOException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.RemoteException e)
			{
				ServiceLogger.logError(e);
				throw new jet.server.api.RptServerException(e);
			}
		}
	}

	/**
	 * 去除指定资源的版本数限制
	 */
	public synchronized void disableVersionAmount(String rootPath,
			String resParth, String user)
			throws jet.server.api.RptServerException
	{
		if (this.container != null)
		{
			try
			{
				// The container disables the limit in place, while the table branch below deletes
				// the record for the root path, resource path and user.
				this.container.disableAmount(rootPath, resParth, user);
			}
			catch (java.rmi.ConnectException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.ConnectIOException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.RemoteException e)
			{
				ServiceLogger.logError(e);
				throw new jet.server.api.RptServerException(e);
			}
		}
		else
		{
			try
			{
				this.limitTable.delRecord(rootPath, resParth, user);
			}
			catch (java.rmi.ConnectException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.ConnectIOException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.RemoteException e)
			{
				ServiceLogger.logError(e);
				throw new jet.server.api.RptServerException(e);
			}
		}
	}

	/**
	 * 提交修改
	 */
	public synchronized void commit() throws jet.server.api.RptServerException
	{
		if (this.container != null)
		{
			try
			{
				// Forwards the commit to the same back end that the set and disable calls wrote
				// to.
				this.container.commit();
			}
			catch (java.rmi.ConnectException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.ConnectIOException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.RemoteException e)
			{
				ServiceLogger.logError(e);
				throw new jet.server.api.RptServerException(e);
			}
		}
		else
		{
			try
			{
				this.limitTable.commit();
			}
			catch (java.rmi.ConnectException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.ConnectIOException conExp)
			{
				ServiceLogger.logError(conExp);
				ServerEnv.dealAdminServerCrash();
			}
			catch (java.rmi.RemoteException e)
			{
				ServiceLogger.logError(e);
				throw new jet.server.api.RptServerException(e);
			}
		}
	}
}
