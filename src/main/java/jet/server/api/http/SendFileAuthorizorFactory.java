package jet.server.api.http;

import java.io.File;
import java.io.IOException;

import jet.server.api.ResourceManager;
import jet.server.api.SendFileAuthorizor;

/**
 * The built-in check of the files the server sends when no SendFileAuthorizor is configured
 * (com.jinfonet.sendfileAuth): a file may be sent only from the server's own folders, the report
 * home and the result, history and realm folders.
 */
public class SendFileAuthorizorFactory
{
	private static final SendFileAuthorizor authorizor = new SendFileAuthorizor()
	{
		public boolean isAuthorized(String user, String pathInfo, HttpRptServer server)
		{
			// A request without a path is refused.
			if (pathInfo == null)
				return false;
			ResourceManager rm = server.getResourceManager();
			String[] roots = { server.getServerEnv().getHomePath(), rm.getTempDir(), rm.getHistDir(), rm.getRealmDir() };
			try
			{
				// The canonical path resolves ".." and links, so "home/../other" is compared as
				// "other", not as a path under home.
				String path = new File(pathInfo).getCanonicalPath();
				for (int i = 0; i < roots.length; i++)
				{
					// A folder that is not set grants nothing.
					if (roots[i] == null)
						continue;
					String root = new File(roots[i]).getCanonicalPath();
					// The separator keeps root "/rpt" from admitting "/rpt2/x"; equals admits the
					// root folder itself.
					if (path.equals(root) || path.startsWith(root.endsWith(File.separator) ? root : root + File.separator))
						return true;
				}
			}
			catch (IOException e)
			{
				// A path that cannot be resolved is refused.
				return false;
			}
			return false;
		}
	};

	public static SendFileAuthorizor getInstance()
	{
		return authorizor;
	}
}
