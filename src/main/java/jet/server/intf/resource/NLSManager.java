package jet.server.intf.resource;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import jet.jetc.ReadFailureException;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.UnknownResource;
import jet.server.jrc.resource.nls.NLSContent;
import jet.server.jrc.resource.nls.NLSFontMap;

/**
 * The translations of the server: the translation bundles of each report by locale, the font
 * maps by locale and the global translations of the server pages. A report is named by its path
 * in the resource tree and its version (or, for a sub report, by its real path and
 * NLSUtil.NLS_SUB_REPORT_VERSION_NUMBER).
 */
public interface NLSManager {
	/**
	 * Takes real paths of the report and universe, not tree paths, and does no user check.
	 */
	public Map[] getAllAvailableContentsFromReport(String reportRealPath, String universeRealPath, Locale locale) throws ReadFailureException, UnknownResource;

	/**
	 * Returns the sub reports of the main report at that version, checking the user's privileges
	 * on it.
	 */
	public String[] getAllSubReportsFromMainReportRealPath(String reportName, int reportVersion, String userName) throws NoPrivilegeException, UnknownResource;

	/**
	 * The overloads taking reportName, reportVersion and userName check privileges and may throw
	 * NoPrivilegeException; the ones taking a report path alone do not.
	 */
	public NLSContent getAvailableCategoryContents(String reportName, int reportVersion, Locale locale, String userName) throws IOException, NoPrivilegeException, UnknownResource;

	public NLSContent getAvailableCategoryContents(String reportPath, Locale locale) throws IOException, UnknownResource;

	public Map[] getAvailableContentsFromReport(String reportName, int reportVersion, String universeUrl, int universeVersion, Locale locale, String userName) throws ReadFailureException, NoPrivilegeException, UnknownResource;

	/**
	 * Lists the encodings a translation bundle can be saved in.
	 */
	public String[] getAvailableEncoding();

	public Locale[] getAvailableLocales();

	/**
	 * Gives the locales that have a font map for the user; getFontMap, setFontMap and
	 * removeFontMap take the same locale and user.
	 */
	public Locale[] getAvailableLocalesOfFontMaps(String userName);

	public Locale[] getAvailableLocalesOfReport(String reportPath) throws UnknownResource;

	public Locale[] getAvailableLocalesOfReport(String reportName, int reportVersion, String userName) throws NoPrivilegeException, UnknownResource;

	public String getEncoding(String reportName, int reportVersion, Locale locale, String userName) throws IOException, NoPrivilegeException, UnknownResource;

	public NLSFontMap getFontMap(Locale locale, String userName);

	/**
	 * iComponent picks the server component whose global translations are read; saveGlobalNls
	 * writes the same pair.
	 */
	public Properties getGlobalNls(int iComponent, Locale locale);

	/**
	 * True if the report version has translations at all.
	 */
	public boolean isNationalLanguageSupport(String reportName, int reportVersion, String userName) throws NoPrivilegeException, UnknownResource;

	public void removeFontMap(Locale locale, String userName);

	/**
	 * Undoes saveReportNLS for the same NLSContent and user.
	 */
	public void removeReportNLS(NLSContent nls, String userName) throws IOException, NoPrivilegeException, UnknownResource;

	public void saveGlobalNls(int iComponent, Locale locale, Properties properties);

	public void saveReportNLS(NLSContent nls, String userName) throws IOException, NoPrivilegeException, UnknownResource;

	public void setFontMap(NLSFontMap fontMap, String userName);
}
