/*
 * Keeps version-count limits in the RptServer's resource manager, reached through
 * getResourceManager on each call, rather than in a separate table. A path not starting with "/"
 * is resolved against the directory of rootPath. A stored amount of 0 means no limit: disable
 * writes 0 through setVersionAmount, and get reports 0 as -1. NoPrivilegeException and
 * UnknownResource are wrapped in RptServerException.
 */
package jet.server.jrserver;

import jet.server.api.RptServer;
import jet.server.api.RptServerException;
import jet.server.api.VersionAmountLimitTable;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.UnknownResource;

public class JRVersionAmountLimitTable2 implements VersionAmountLimitTable
{
	/**
	 * 通过RptServer的ResourceManager来获得限制的数目
	 */
	private RptServer rptServer = null;

	public JRVersionAmountLimitTable2(RptServer rptServer)
	{
		this.rptServer = rptServer;
	}

	/**
	 * 得到资源的版本数限制
	 */
	public synchronized int getVersionAmount(String rootPath, String path,
			String user) throws RptServerException
	{
		// 相对路径按rootPath所在目录解析
		if (path != null && !path.startsWith("/"))
		{
			if (rootPath != null)
			{
				// For example, rootPath "/a/b/r.cls" and path "x.rst" give slash 4, prefix
				// "/a/b/", and the result "/a/b/x.rst". A rootPath with no "/" gives slash -1 and
				// an empty prefix, so the path is unchanged.
				int slash = rootPath.lastIndexOf("/");
				path = rootPath.substring(0, slash + 1) + path;
			}
		}
		int result = -1;
		try
		{
			result = this.rptServer.getResourceManager().getResultMaxVersionAmount(user, path);
			// The resource manager stores "no limit" as 0; callers of this class see -1 for that
			// case.
			if (result == 0)
			{
				result = -1;
			}
		}
		catch (NoPrivilegeException e)
		{
			throw new RptServerException(e);
		}
		catch (UnknownResource e)
		{
			throw new RptServerException(e);
		}
		return result;
	}

	/**
	 * 设置资源的版本数
	 */
	public synchronized void setVersionAmount(String rootPath, String path,
			String user, int amount) throws RptServerException
	{
		// 相对路径按rootPath所在目录解析
		if (path != null && !path.startsWith("/"))
		{
			if (rootPath != null)
			{
				int slash = rootPath.lastIndexOf("/");
				path = rootPath.substring(0, slash + 1) + path;
			}
		}
		try
		{
			this.rptServer.getResourceManager().setResultMaxVersionAmount(user, path, amount);
		}
		catch (NoPrivilegeException e)
		{
			throw new RptServerException(e);
		}
		catch (UnknownResource e)
		{
			throw new RptServerException(e);
		}
	}

	/**
	 * 去除指定资源的版本数限制
	 */
	public synchronized void disableVersionAmount(String rootPath,
			String resParth, String user) throws RptServerException
	{
		// Writing 0 is how "no limit" is stored, and getVersionAmount then reports it as -1.
		setVersionAmount(rootPath, resParth, user, 0);
	}

	/**
	 * 修改已直接写入ResourceManager，无需提交
	 */
	public synchronized void commit() throws RptServerException
	{
	}
}
