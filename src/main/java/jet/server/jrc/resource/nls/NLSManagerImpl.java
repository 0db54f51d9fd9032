/*
 * Serves NLS requests for reports: it turns a report name and version into a real path through the
 * HTTP report server's resource manager, then reads, saves or removes per-locale bundles through
 * NLSResourceBundleManager. Loaded bundles are filtered into six fixed category slots and wrapped
 * in NLSContent, whose enable flags steer how a later save rewrites each category. Font maps live
 * in a Hashtable keyed by locale; the table is read from FontMaps.xml at construction and
 * rewritten whole after each set or remove. It also lists sibling report files and loads a global
 * report.properties by language fallback.
 */
package jet.server.jrc.resource.nls;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import jet.cs.util.APIUtil;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.report.JReportUtil;
import jet.reportset.JetRptReportSet;
import jet.server.ServerEnv;
import jet.server.api.RptServerException;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.intf.resource.NLSManager;
import jet.server.jrc.resource.nls.xml.NLSFontMapXMLReader;
import jet.server.jrc.resource.nls.xml.NLSFontMapXMLWriter;
import jet.server.log.ServiceLogger;
import jet.universe.JetUUniverse;
import jet.universe.exception.UniverseFileException;
import jet.util.NLSResourceBundle;
import jet.util.NLSResourceBundleManager;

import org.xml.sax.SAXException;

public class NLSManagerImpl implements NLSManager
{
	/**
	 * Maps Locale to NLSFontMap; the in-memory table is the source of truth, and the file is only
	 * a copy written after changes.
	 */
	private Hashtable fontMaps;
	
	private NLSFontMapXMLWriter fontMapWriter;
	
	/**
	 * The file name is appended to ServerEnv.propertiesPath directly, with no separator added.
	 */
	private String fontMapFilePath = ServerEnv.propertiesPath+"FontMaps.xml";
	
	public NLSManagerImpl(){
		fontMapWriter = new NLSFontMapXMLWriter();
		// A missing file, or any parser or I/O failure while reading it, leaves an empty table, so
		// construction never fails over font maps; failures are only logged.
		if(new File(fontMapFilePath).exists()){
		    NLSFontMapXMLReader reader = new NLSFontMapXMLReader();
		    try {
                this.fontMaps = reader.read(fontMapFilePath);
            } catch (ParserConfigurationException e) {
                ServiceLogger.logError(e);
                fontMaps = new Hashtable();
            } catch (IOException e) {
                ServiceLogger.logError(e);
                fontMaps = new Hashtable();
            } catch (SAXException e) {
                ServiceLogger.logError(e);
                fontMaps = new Hashtable();
            }
		}else{
			fontMaps = new Hashtable();
		}
	}

    /**
     * (non-Javadoc).
     *
     * @see jet.server.intf.resource.NLSManager#getAvailableLocalesOfReport
     * (java.lang.String, int, java.lang.String)
     */
    public Locale[] getAvailableLocalesOfReport(String reportName,int reportVersion,String userName) throws UnknownResource, NoPrivilegeException
    {
        return NLSResourceBundleManager.getAvailableLocalesOfReport(resolveReportPath(reportName, reportVersion, userName));
    }
    
    public Locale[] getAvailableLocalesOfReport(String reportPath) throws UnknownResource{
        return NLSResourceBundleManager.getAvailableLocalesOfReport(reportPath);
    }
    
    /**
     * (non-Javadoc).
     *
     * @see jet.server.intf.resource.NLSManager#getAvailableCategoryContents
     * (java.lang.String, int, java.util.Locale, java.lang.String)
     */
    public NLSContent getAvailableCategoryContents(String reportName,int reportVersion,
            Locale locale,String userName) throws UnknownResource, NoPrivilegeException, IOException
    {
    	String reportPath = resolveReportPath(reportName, reportVersion, userName);
    	Map[] contents = NLSResourceBundleManager.getAvailableCategoryContents(reportPath, locale,null,true);
    	NLSResourceBundle bundle = NLSResourceBundleManager.loadReportNLS(reportPath, locale);
    	//filter the contents;
    	Map[] filteredContents = new Map[6];
    	// The second argument to clearEmptyProperty is the slot index, and the slot order here
    	// must match the indices saveReportNLS reads back.
    	filteredContents[0] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_LABEL_TEXT],0);
    	filteredContents[1] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_FORMAT_TEXT],1);
    	filteredContents[2] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_FONT_TEXT],2);
    	filteredContents[3] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_COLUMN_TEXT],3);
    	filteredContents[4] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_PARAM_PROMPT],4);
    	filteredContents[5] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_TOC_TEXT],5);

    	NLSContent content = new NLSContent(locale);
    	content.setContent(filteredContents);
    	// Stores the report name, not the resolved path, so saveReportNLS and removeReportNLS can
    	// resolve it again with the same version.
    	content.setReportPath(reportName);
    	content.setVersionNumber(reportVersion);
    	content.setEncoding(bundle.getEncoding());
    	// Labels are disabled only when all four label-type slots are empty; a report with only
    	// parameter prompts keeps labels enabled. These flags decide whether saveReportNLS keeps
    	// or clears the categories.
    	if(filteredContents[0].size() == 0 &&
    			filteredContents[3].size() == 0 &&
    			filteredContents[4].size() == 0 &&
    			filteredContents[5].size() == 0 ){
    		content.setEnableLabel(false);
    	}
    	if(filteredContents[1].size() == 0){
    		content.setEnableFormat(false);
    	}
    	if(filteredContents[2].size() == 0){
    		content.setEnableFont(false);
    	}
    	return content;
    }
    
    /**
     * Path-based twin of the method above: the same filtering and flag rules, but it records the
     * given path itself and version number -1 in place of a repository name and version.
     */
    public NLSContent getAvailableCategoryContents(String reportPath,
			Locale locale) throws UnknownResource, IOException {
    	Map[] contents = NLSResourceBundleManager.getAvailableCategoryContents(reportPath, locale,null,true);
    	NLSResourceBundle bundle = NLSResourceBundleManager.loadReportNLS(reportPath, locale);
    	//filter the contents;
    	Map[] filteredContents = new Map[6];
    	filteredContents[0] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_LABEL_TEXT],0);
    	filteredContents[1] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_FORMAT_TEXT],1);
    	filteredContents[2] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_FONT_TEXT],2);
    	filteredContents[3] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_COLUMN_TEXT],3);
    	filteredContents[4] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_PARAM_PROMPT],4);
    	filteredContents[5] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_TOC_TEXT],5);

    	NLSContent content = new NLSContent(locale);
    	content.setContent(filteredContents);
    	content.setReportPath(reportPath);
    	content.setVersionNumber(-1);
    	content.setEncoding(bundle.getEncoding());
    	if(filteredContents[0].size() == 0 &&
    			filteredContents[3].size() == 0 &&
    			filteredContents[4].size() == 0 &&
    			filteredContents[5].size() == 0 ){
    		content.setEnableLabel(false);
    	}
    	if(filteredContents[1].size() == 0){
    		content.setEnableFormat(false);
    	}
    	if(filteredContents[2].size() == 0){
    		content.setEnableFont(false);
    	}
    	return content;
	}

    public Map[] getAvailableContentsFromReport(String reportName,
            int reportVersion, String universeUrl, int universeVersion,
            Locale locale, String userName) throws UnknownResource,
            NoPrivilegeException, ReadFailureException {
        String reportRealPath = resolveReportPath(reportName, reportVersion, userName);
        String universeRealPath = resolveCatalogPath(universeUrl, universeVersion, userName);
        // The report set is loaded for the requested locale before its universe is attached; a
        // universe load failure is only logged, so contents are still gathered from the report
        // alone.
        ReportLoader rptLoader = new ReportLoader(reportRealPath);
        JetRptReportSet rptSet = (JetRptReportSet) rptLoader.loadObject(true, locale);
        try {
            rptSet.setUniverse(JetUUniverse.LoadUniverse(universeRealPath));
        } catch (UniverseFileException e) {
            ServiceLogger.logError(e);
        }
        Map[] contents = NLSResourceBundleManager.getAvailableContentsFromReport(rptSet);
        Map[] filteredContents = new Map[6];
        // Returns the same six slot order as getAvailableCategoryContents, without wrapping it in
        // NLSContent.
        filteredContents[0] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_LABEL_TEXT], 0);
        filteredContents[1] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_FORMAT_TEXT], 1);
        filteredContents[2] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_FONT_TEXT], 2);
        filteredContents[3] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_COLUMN_TEXT], 3);
        filteredContents[4] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_PARAM_PROMPT], 4);
        filteredContents[5] = NLSUtil.clearEmptyProperty(contents[NLSResourceBundleManager.IDX_CATEGORY_TOC_TEXT], 5);
        return filteredContents;
    }
    
    /**
     * Takes real paths directly, with no resolution or user check, and returns the manager's
     * contents unfiltered, indexed by the NLSResourceBundleManager category constants rather than
     * slots 0 to 5.
     */
    public Map[] getAllAvailableContentsFromReport(String reportRealPath,
            String universeRealPath, Locale locale) throws UnknownResource,
            ReadFailureException {
        ReportLoader rptLoader = new ReportLoader(reportRealPath);
        JetRptReportSet rptSet = (JetRptReportSet) rptLoader.loadObject(true, locale);
        try {
            rptSet.setUniverse(JetUUniverse.LoadUniverse(universeRealPath));
        } catch (UniverseFileException e) {
            ServiceLogger.logError(e);
        }
        return NLSResourceBundleManager.getAvailableContentsFromReport(rptSet);
    }

    /**
     * (non-Javadoc).
     *
     * @see jet.server.intf.resource.NLSManager#getAvailableEncoding()
     */
    public String[] getAvailableEncoding()
    {
        return NLSResourceBundleManager.getAvailableEncoding();
    }

    /**
     * (non-Javadoc).
     *
     * @see jet.server.intf.resource.NLSManager#getAvailableLocales()
     */
    public Locale[] getAvailableLocales()
    {
        Locale[] locales = Locale.getAvailableLocales();
        //sort the locales.
        Arrays.sort(locales, new Comparator(){

            // Orders by toString, so "en" sorts before "en_US", which sorts before "fr"; any
            // comparison with null counts as equal.
            public int compare(Object o1, Object o2)
            {
                if ( o1 == null || o2 == null )
                    return 0;
                return o1.toString().compareTo(o2.toString());
            }
            
        });
        return locales;
    }

    /**
     * (non-Javadoc).
     *
     * @see jet.server.intf.resource.NLSManager#saveReportNLS
     * (jet.server.jrc.resource.nls.NLSContent, java.lang.String)
     */
    public void saveReportNLS(NLSContent nls,String userName) throws UnknownResource, NoPrivilegeException, IOException
    {
    	// The version carried in nls decides how the path resolves, so content built by the
    	// path-based loader comes back with version -1.
    	String reportRealPath = resolveReportPath(nls.getReportPath(), nls.getVersionNumber(), userName);
    	//the contents will include different nls properties, so need to extract the original ones and replace it with the given ones.
    	Map[] originalContents = NLSResourceBundleManager.
    		getAvailableCategoryContents(reportRealPath, nls.getLocale(),null,true);
    	// Indices other than the six categories keep their stored values. Each category gets the
    	// caller's map when its flag is on, or an empty Hashtable when it is off, so turning a
    	// flag off erases that category's stored entries on save.
    	if(nls.isEnableLabel()){
        	originalContents[NLSResourceBundleManager.IDX_CATEGORY_LABEL_TEXT] = 
        		nls.getContent()[0];
        	originalContents[NLSResourceBundleManager.IDX_CATEGORY_COLUMN_TEXT] = 
        		nls.getContent()[3];
        	originalContents[NLSResourceBundleManager.IDX_CATEGORY_PARAM_PROMPT] = 
            		nls.getContent()[4];
        	originalContents[NLSResourceBundleManager.IDX_CATEGORY_TOC_TEXT] = 
            		nls.getContent()[5];
    	}else{
         	originalContents[NLSResourceBundleManager.IDX_CATEGORY_LABEL_TEXT] = 
         		new Hashtable();
         	originalContents[NLSResourceBundleManager.IDX_CATEGORY_COLUMN_TEXT] = 
         		new Hashtable();
         	originalContents[NLSResourceBundleManager.IDX_CATEGORY_PARAM_PROMPT] = 
         		new Hashtable();
         	originalContents[NLSResourceBundleManager.IDX_CATEGORY_TOC_TEXT] = 
         		new Hashtable();
    	}
    	if(nls.isEnableFormat()){
    		originalContents[NLSResourceBundleManager.IDX_CATEGORY_FORMAT_TEXT] = 
            	nls.getContent()[1];
    	}else{
    		originalContents[NLSResourceBundleManager.IDX_CATEGORY_FORMAT_TEXT] = 
    			new Hashtable();
    	}
    	if(nls.isEnableFont()){
        	originalContents[NLSResourceBundleManager.IDX_CATEGORY_FONT_TEXT] = 
        		nls.getContent()[2];
    	}else{
    		originalContents[NLSResourceBundleManager.IDX_CATEGORY_FONT_TEXT] = 
    			new Hashtable();
    	}

    	// The encoding comes from nls, so a caller can change a bundle's encoding by editing it
    	// before saving.
    	NLSResourceBundleManager.
    		saveReportNLS(reportRealPath, nls.getLocale(), nls.getEncoding(), originalContents);
    }

    /**
     * (non-Javadoc).
     *
     * @see jet.server.intf.resource.NLSManager#removeReportNLS
     * (jet.server.jrc.resource.nls.NLSContent, java.lang.String)
     */
    public void removeReportNLS(NLSContent nls,String userName) throws UnknownResource,
            NoPrivilegeException, IOException
    {
    	String reportPath = resolveReportPath(nls.getReportPath(), nls.getVersionNumber(), userName);
        NLSResourceBundleManager.removeReportNLSResource(reportPath, nls.getLocale());
    }
    
    /**
     * Returns the real path of report.
     * <p>
     * @param url report URL.
     * @param versionNumber report version number.
     * @param userName which user.
     * @return the real path of the report.
     * @throws UnknownResource
     * @throws NoPrivilegeException
     */
    private String resolveReportPath( String url, int versionNumber, String userName )
        throws UnknownResource, NoPrivilegeException
    {
    	// The sub-report version constant marks url as an already-resolved real path, which is
    	// returned without consulting the resource manager.
    	if(versionNumber == NLSUtil.NLS_SUB_REPORT_VERSION_NUMBER )
    		return url;
        HttpRptServer httpServer = HttpUtil.getHttpRptServer( );
        // Lookup is per user; UnknownResource and NoPrivilegeException from the resource manager
        // pass straight to the caller.
        return httpServer.getResourceManager( ).getReportVersion( userName, url, versionNumber ).getRealPath();
    }
    
    private String resolveCatalogPath( String url, int versionNumber, String userName )
        throws UnknownResource, NoPrivilegeException
    {
        HttpRptServer httpServer = HttpUtil.getHttpRptServer( );
        return httpServer.getResourceManager( ).getCatalogVersion( userName, url, versionNumber ).getRealPath();
    }
    
    public String getEncoding(String reportName,int reportVersion,Locale locale,String userName) throws UnknownResource, NoPrivilegeException, IOException{
    	String reportPath = resolveReportPath(reportName, reportVersion, userName);
    	NLSResourceBundle nlsBundle = NLSResourceBundleManager.loadReportNLS(reportPath, locale);
    	return nlsBundle.getEncoding();
    }
    
	/**
	 * A put replaces any earlier map for the same locale; a write failure is only logged, so
	 * memory keeps the change while the file may not.
	 */
	public synchronized void setFontMap(NLSFontMap fontMap, String userName) {
		//put the font map into the hashtable, the key is the locale.
		this.fontMaps.put(fontMap.getLocale(), fontMap);
		try {
			fontMapWriter.writeFontMapInfo(fontMapFilePath, fontMaps);
		} catch (IOException e) {
			ServiceLogger.logError(e);
		}
	}

	public synchronized Locale[] getAvailableLocalesOfFontMaps(String userName) {
	    // Synchronized so the array size and the key enumeration see the same table as setFontMap.
	    Locale[] locales = new Locale[fontMaps.size()];
	    Enumeration enu = fontMaps.keys();
	    int i=0;
	    while(enu.hasMoreElements()){
	        locales[i] = (Locale)enu.nextElement();
	        if(i>=locales.length){
	            break;
	        }
	        ++i;
	    }
	    return locales;
	}

	public NLSFontMap getFontMap(Locale locale, String userName) {
		// Returns null when no map exists for the locale.
		return (NLSFontMap)fontMaps.get(locale);
	}

	public void removeFontMap(Locale locale, String userName) {
        // The file is rewritten even when the locale had no map.
        this.fontMaps.remove(locale);
        try {
            fontMapWriter.writeFontMapInfo(fontMapFilePath, fontMaps);
        } catch (IOException e) {
            ServiceLogger.logError(e);
        }
    }
	
	public boolean isNationalLanguageSupport(String reportName,int reportVersion, String userName)
			throws UnknownResource, NoPrivilegeException {
		//if International is not supported,then return false.
		String reportPath = resolveReportPath(reportName, reportVersion, userName);
		try {
			// Any read or I/O failure is logged and reported as false, the same as a report
			// without NLS.
			return JReportUtil.isNationalLanguageSupport(reportPath);
		} catch (ReadFailureException e) {
			ServiceLogger.logError(e);
		} catch (IOException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/**
	 * Just get all subreports' real path under mainReportRealPath's directory,won't to consider subreport's sub-subreport.
	 * the code just iterate the mainReportRealPath's parent directory,ingore the subdirectory. If the all subreports are in
	 * the same folder as the main report,then it can work out.
	 */
	public String[] getAllSubReportsFromMainReportRealPath(
			String reportName,int reportVersion, String userName) throws UnknownResource,
			NoPrivilegeException {
	    // For version 1 the path info is checked first; a dynamic report, or a server error while
	    // asking, yields an empty array.
	    if(reportVersion == 1){
	        HttpRptServer httpServer = HttpUtil.getHttpRptServer( );
	        try {
                if(httpServer.getResourceManager().getPathInfo(userName, reportName).isDynamic()){
                    return new String[]{};
                }
            } catch (RptServerException e1) {
                ServiceLogger.logError(e1);
                return new String[]{};
            }
	    }
	    String reportPath = resolveReportPath(reportName, reportVersion, userName);
		if (reportPath == null)
			return new String[] {};
		// A trailing separator is stripped so lastIndexOf finds the one before the file name;
		// "/r/a/main.cls" gives parPath "/r/a/" and reportFileName "main.cls".
		if (reportPath.endsWith(File.separator))
			reportPath = reportPath.substring(0, reportPath.length() - 1);
		ArrayList subReports = new ArrayList();
		int idx = reportPath.lastIndexOf(File.separator);
		String parPath = reportPath.substring(0, idx + 1);
		String reportFileName = reportPath.substring(idx + 1);
		File thisFile = new File(reportPath);
		// list() returns bare names, so each child path is rebuilt by prefixing parPath.
		String[] children = thisFile.getParentFile().list();
		for (int i = 0; i < children.length; i++) {
			// only keep report files other than the main report.
			String childPath = parPath + children[i];
			// With siblings main.cls, sub1.cls and notes.txt, the result is "/r/a/sub1.cls" when
			// APIUtil accepts sub1.cls but not notes.txt; the main report is always skipped.
			if (APIUtil.isReportFile(childPath)) {
				if (children[i].equals(reportFileName)) {
					continue;
				} else {
					subReports.add(childPath);
				}
			}
		}
		return (String[]) subReports.toArray(new String[subReports.size()]);
	}
	
	public Properties getGlobalNls(int iComponent, Locale locale)
	{
		// iComponent is only logged; it does not affect which file is loaded.
		ServiceLogger.logDebug("Try to load Global Nls: globalNlsType=" + iComponent  + ", locale=" + locale,6);
		if (locale == null)
			return null;

		String strServerPath = ServerEnv.getReportHome();
		String DEFAULT_LANGUAGE = "en";
		// Builds a lowercase tag with an optional country, so zh_CN becomes "zh-cn"; plain "en" is
		// nulled below so the default is tried only once.
		String language = locale.getLanguage().toLowerCase();
		if (locale.getCountry().length() > 0)
			language += "-" + locale.getCountry().toLowerCase();

		// e.g. strLanguages={ zh-cn, en}
		if (language.equals(DEFAULT_LANGUAGE))
			language = null;
		String[] strLanguages = {language , DEFAULT_LANGUAGE };
		String strReportNlsFileName = "report.properties";
		// The arguments are {0} base, {1} language tag and {2} file name. With home "/opt/rep/"
		// the file-system form is
		// "/opt/rep/resources/report/languages/zh-cn/properties/report.properties", with '/' then
		// swapped for the platform separator.
		String strReportNlsDir = "{0}resources/report/languages/{1}/properties/{2}"; // the "/" can adjust as the platform via below the replace method, in window is "\ "and [unix,aix,linux..] is "/".

		Properties properties = null;
		// For each language, the report home is tried before the class path, and the first
		// properties found win; if every attempt fails, the null from the last one is returned.
		for (int i = 0; i < strLanguages.length; i++)
		{
			language = strLanguages[i];
			if (language == null)
				continue;

			// 1. load from the report home on the file system.
			properties = loadProperties(MessageFormat.format(strReportNlsDir ,new String[]{strServerPath, language, strReportNlsFileName}).replace('/',File.separatorChar), true);
			if (properties != null)
				return properties;

			// 2. load from the class path.
			properties = loadProperties(MessageFormat.format(strReportNlsDir, new String[] { "",language,strReportNlsFileName}), false);
			if (properties != null)
				return properties;
		}
		return properties;
	}

	/**
	 * Loads properties from a file or, when fromFile is false, from the class path.
	 * Returns null if they can't be loaded.
	 */
	private Properties loadProperties(String path, boolean fromFile)
	{
		InputStream is = null;
		Properties properties;
		try{
			// Any Throwable gives null: a missing file, a read error, or the NullPointerException
			// Properties.load throws when getResourceAsStream finds nothing; close errors are
			// ignored.
			if (fromFile)
				is = new FileInputStream(path);
			else
				is = getClass().getResourceAsStream(path);
			properties = new Properties();
			properties.load(is);
		}catch (Throwable t){
			properties = null;
		} finally{
			try
			{
				if (is != null)
					is.close();
			}
			catch (Throwable t)
			{}
		}

		if (properties != null)
			ServiceLogger.logDebug("Load Global Nls successfully, path=" + path, 6);

		return properties;
	}
	
	public void saveGlobalNls(int iComponent,Locale locale, Properties properties){
	    ServiceLogger.logDebug("saveGlobalNls: not implement yet.");
    }

}
