package jet.server.intf.jrs;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import jet.jetc.ReadFailureException;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.UnknownResource;
import jet.server.jrc.resource.nls.NLSContent;
import jet.server.jrc.resource.nls.NLSFontMap;

/**
 * The admin server's national language support manager as the cluster members see it over RMI
 * (registered as "nlsManager"): the report translations, global NLS texts and font maps.
 */
public interface RemoteNLSManager extends Remote {
    /**
     * The path forms take no userName and declare no NoPrivilegeException; the name and version
     * forms take a userName and may throw it.
     */
    public Map[] getAllAvailableContentsFromReport(String reportRealPath, String universeRealPath, Locale locale)
        throws RemoteException, ReadFailureException, UnknownResource;
    public String[] getAllSubReportsFromMainReportRealPath(String reportName, int reportVersion, String userName)
        throws RemoteException, NoPrivilegeException, UnknownResource;
    /**
     * By report name and version, for the given user.
     */
    public NLSContent getAvailableCategoryContents(String reportName, int reportVersion, Locale locale, String userName)
        throws IOException, RemoteException, NoPrivilegeException, UnknownResource;
    /**
     * By report path, with no user given.
     */
    public NLSContent getAvailableCategoryContents(String reportPath, Locale locale)
        throws IOException, RemoteException, UnknownResource;
    public Map[] getAvailableContentsFromReport(String reportName, int reportVersion, String universeUrl, int universeVersion, Locale locale, String userName)
        throws RemoteException, ReadFailureException, NoPrivilegeException, UnknownResource;
    public String[] getAvailableEncoding() throws RemoteException;
    public Locale[] getAvailableLocales() throws RemoteException;
    public Locale[] getAvailableLocalesOfFontMaps(String userName) throws RemoteException;
    public Locale[] getAvailableLocalesOfReport(String reportPath) throws RemoteException, UnknownResource;
    public Locale[] getAvailableLocalesOfReport(String reportName, int reportVersion, String userName)
        throws RemoteException, NoPrivilegeException, UnknownResource;
    public String getEncoding(String reportName, int reportVersion, Locale locale, String userName)
        throws IOException, RemoteException, NoPrivilegeException, UnknownResource;
    public NLSFontMap getFontMap(Locale locale, String userName) throws RemoteException;
    /**
     * iComponent and locale together select the global text set; saveGlobalNls stores under the
     * same pair.
     */
    public Properties getGlobalNls(int iComponent, Locale locale) throws RemoteException;
    public boolean isNationalLanguageSupport(String reportName, int reportVersion, String userName)
        throws RemoteException, NoPrivilegeException, UnknownResource;
    /**
     * Font maps are kept per locale, and each call names the user.
     */
    public void removeFontMap(Locale locale, String userName) throws RemoteException;
    public void removeReportNLS(NLSContent nls, String userName)
        throws IOException, RemoteException, NoPrivilegeException, UnknownResource;
    public void saveGlobalNls(int iComponent, Locale locale, Properties properties) throws RemoteException;
    /**
     * Declares IOException as well as RemoteException, so a failed write can come back either way.
     */
    public void saveReportNLS(NLSContent nls, String userName)
        throws IOException, RemoteException, NoPrivilegeException, UnknownResource;
    public void setFontMap(NLSFontMap fontMap, String userName) throws RemoteException;
}
