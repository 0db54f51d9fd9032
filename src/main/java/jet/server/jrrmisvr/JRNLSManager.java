package jet.server.jrrmisvr;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import jet.jetc.ReadFailureException;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.UnknownResource;
import jet.server.intf.jrs.RemoteNLSManager;
import jet.server.intf.resource.NLSManager;
import jet.server.jrc.resource.nls.NLSContent;
import jet.server.jrc.resource.nls.NLSFontMap;

/**
 * The NLSManager proxy over the server's NLS manager: a remote failure is logged and answers null, except that a failed report NLS save is also rethrown.
 */
public class JRNLSManager implements NLSManager
{
	/**
	 * Only RemoteException is caught, so the declared exceptions such as NoPrivilegeException and
	 * UnknownResource reach the caller unchanged.
	 */
	private RemoteNLSManager remote = null;

	public JRNLSManager(RemoteNLSManager remote)
	{
		this.remote = remote;
	}

	public Map[] getAllAvailableContentsFromReport(String reportRealPath, String universeRealPath, Locale locale) throws ReadFailureException, UnknownResource
	{
		try
		{
			return remote.getAllAvailableContentsFromReport(reportRealPath, universeRealPath, locale);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			// A null result can mean a failed call. Callers need to check for it.
			return null;
		}
	}

	public String[] getAllSubReportsFromMainReportRealPath(String reportName, int reportVersion, String userName) throws NoPrivilegeException, UnknownResource
	{
		try
		{
			return remote.getAllSubReportsFromMainReportRealPath(reportName, reportVersion, userName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public NLSContent getAvailableCategoryContents(String reportName, int reportVersion, Locale locale, String userName) throws IOException, NoPrivilegeException, UnknownResource
	{
		try
		{
			return remote.getAvailableCategoryContents(reportName, reportVersion, locale, userName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public NLSContent getAvailableCategoryContents(String reportPath, Locale locale) throws IOException, UnknownResource
	{
		try
		{
			return remote.getAvailableCategoryContents(reportPath, locale);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Map[] getAvailableContentsFromReport(String reportName, int reportVersion, String universeUrl, int universeVersion, Locale locale, String userName) throws ReadFailureException, NoPrivilegeException, UnknownResource
	{
		try
		{
			return remote.getAvailableContentsFromReport(reportName, reportVersion, universeUrl, universeVersion, locale, userName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String[] getAvailableEncoding()
	{
		try
		{
			// Null on a failed call, like the other lookups here.
			return remote.getAvailableEncoding();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Locale[] getAvailableLocales()
	{
		try
		{
			return remote.getAvailableLocales();
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Locale[] getAvailableLocalesOfFontMaps(String userName)
	{
		try
		{
			return remote.getAvailableLocalesOfFontMaps(userName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Locale[] getAvailableLocalesOfReport(String reportPath) throws UnknownResource
	{
		try
		{
			return remote.getAvailableLocalesOfReport(reportPath);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Locale[] getAvailableLocalesOfReport(String reportName, int reportVersion, String userName) throws NoPrivilegeException, UnknownResource
	{
		try
		{
			return remote.getAvailableLocalesOfReport(reportName, reportVersion, userName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public String getEncoding(String reportName, int reportVersion, Locale locale, String userName) throws IOException, NoPrivilegeException, UnknownResource
	{
		try
		{
			return remote.getEncoding(reportName, reportVersion, locale, userName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public NLSFontMap getFontMap(Locale locale, String userName)
	{
		try
		{
			return remote.getFontMap(locale, userName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public Properties getGlobalNls(int iComponent, Locale locale)
	{
		try
		{
			return remote.getGlobalNls(iComponent, locale);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
	}

	public boolean isNationalLanguageSupport(String reportName, int reportVersion, String userName) throws NoPrivilegeException, UnknownResource
	{
		try
		{
			return remote.isNationalLanguageSupport(reportName, reportVersion, userName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			// A failed call reads as no NLS support.
			return false;
		}
	}

	public void removeFontMap(Locale locale, String userName)
	{
		try
		{
			// A failed call is only logged, so the font map may still be there.
			remote.removeFontMap(locale, userName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
		}
	}

	public void removeReportNLS(NLSContent nls, String userName) throws IOException, NoPrivilegeException, UnknownResource
	{
		try
		{
			remote.removeReportNLS(nls, userName);
		}
		catch (RemoteException e)
		{
			// Swallowed despite the declared IOException, so the caller cannot tell that the
			// removal failed.
			ServiceLogger.logError(e);
		}
	}

	public void saveGlobalNls(int iComponent, Locale locale, Properties properties)
	{
		try
		{
			// A failed save is only logged. The caller is not told.
			remote.saveGlobalNls(iComponent, locale, properties);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
		}
	}

	public void saveReportNLS(NLSContent nls, String userName) throws IOException, NoPrivilegeException, UnknownResource
	{
		try
		{
			remote.saveReportNLS(nls, userName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
			// RemoteException is an IOException, so the declared IOException lets the failure
			// reach the caller. Only here is a failed call both logged and passed on.
			throw e;
		}
	}

	public void setFontMap(NLSFontMap fontMap, String userName)
	{
		try
		{
			// A failed call is only logged, so the font map may be unchanged.
			remote.setFontMap(fontMap, userName);
		}
		catch (RemoteException e)
		{
			ServiceLogger.logError(e);
		}
	}
}
