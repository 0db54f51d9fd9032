package jet.server.jrserver.rmi;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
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
 * Exports the admin server's NLSManager over RMI (registered as "nlsManager"), so cluster members read and save the translations through it: every call is forwarded to it.
 */
public class JRRemoteNLSManager extends UnicastRemoteObject implements RemoteNLSManager {

	/**
	 * Every exception the manager throws, checked or not, passes to the RMI caller as it is.
	 * Unlike JRRemoteReportInfo, nothing is wrapped in a RemoteException here.
	 */
	private NLSManager manager;

	public JRRemoteNLSManager(NLSManager manager) throws RemoteException {
		// super() exports this object on an anonymous port. If the export fails, the constructor
		// throws RemoteException.
		super();
		this.manager = manager;
	}

	public Map[] getAllAvailableContentsFromReport(String reportRealPath, String universeRealPath, Locale locale) throws RemoteException, ReadFailureException, UnknownResource {
		return manager.getAllAvailableContentsFromReport(reportRealPath, universeRealPath, locale);
	}

	/**
	 * reportVersion and userName pass through unchanged, and the privilege check for userName is
	 * the manager's. This wrapper does none.
	 */
	public String[] getAllSubReportsFromMainReportRealPath(String reportName, int reportVersion, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getAllSubReportsFromMainReportRealPath(reportName, reportVersion, userName);
	}

	/**
	 * This overload looks the report up by name, version and user, and can throw
	 * NoPrivilegeException.
	 */
	public NLSContent getAvailableCategoryContents(String reportName, int reportVersion, Locale locale, String userName) throws IOException, RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getAvailableCategoryContents(reportName, reportVersion, locale, userName);
	}

	/**
	 * The overload by report path takes no user and declares no NoPrivilegeException.
	 */
	public NLSContent getAvailableCategoryContents(String reportPath, Locale locale) throws IOException, RemoteException, UnknownResource {
		return manager.getAvailableCategoryContents(reportPath, locale);
	}

	public Map[] getAvailableContentsFromReport(String reportName, int reportVersion, String universeUrl, int universeVersion, Locale locale, String userName) throws RemoteException, ReadFailureException, NoPrivilegeException, UnknownResource {
		return manager.getAvailableContentsFromReport(reportName, reportVersion, universeUrl, universeVersion, locale, userName);
	}

	public String[] getAvailableEncoding() throws RemoteException {
		return manager.getAvailableEncoding();
	}

	public Locale[] getAvailableLocales() throws RemoteException {
		return manager.getAvailableLocales();
	}

	public Locale[] getAvailableLocalesOfFontMaps(String userName) throws RemoteException {
		return manager.getAvailableLocalesOfFontMaps(userName);
	}

	/**
	 * The same split as the category contents: by path without a user, or by name, version and
	 * user with a privilege check.
	 */
	public Locale[] getAvailableLocalesOfReport(String reportPath) throws RemoteException, UnknownResource {
		return manager.getAvailableLocalesOfReport(reportPath);
	}

	public Locale[] getAvailableLocalesOfReport(String reportName, int reportVersion, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getAvailableLocalesOfReport(reportName, reportVersion, userName);
	}

	public String getEncoding(String reportName, int reportVersion, Locale locale, String userName) throws IOException, RemoteException, NoPrivilegeException, UnknownResource {
		return manager.getEncoding(reportName, reportVersion, locale, userName);
	}

	public NLSFontMap getFontMap(Locale locale, String userName) throws RemoteException {
		return manager.getFontMap(locale, userName);
	}

	/**
	 * iComponent is passed through as given; its values are defined by NLSManager.
	 */
	public Properties getGlobalNls(int iComponent, Locale locale) throws RemoteException {
		return manager.getGlobalNls(iComponent, locale);
	}

	public boolean isNationalLanguageSupport(String reportName, int reportVersion, String userName) throws RemoteException, NoPrivilegeException, UnknownResource {
		return manager.isNationalLanguageSupport(reportName, reportVersion, userName);
	}

	public void removeFontMap(Locale locale, String userName) throws RemoteException {
		manager.removeFontMap(locale, userName);
	}

	public void removeReportNLS(NLSContent nls, String userName) throws IOException, RemoteException, NoPrivilegeException, UnknownResource {
		manager.removeReportNLS(nls, userName);
	}

	/**
	 * Saving the global translations takes no user and declares only RemoteException, unlike
	 * saveReportNLS.
	 */
	public void saveGlobalNls(int iComponent, Locale locale, Properties properties) throws RemoteException {
		manager.saveGlobalNls(iComponent, locale, properties);
	}

	public void saveReportNLS(NLSContent nls, String userName) throws IOException, RemoteException, NoPrivilegeException, UnknownResource {
		manager.saveReportNLS(nls, userName);
	}

	public void setFontMap(NLSFontMap fontMap, String userName) throws RemoteException {
		manager.setFontMap(fontMap, userName);
	}

}
