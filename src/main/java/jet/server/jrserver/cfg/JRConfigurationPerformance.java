package jet.server.jrserver.cfg;

import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.admin.cfg.ConfigurationPerformance;
import jet.server.log.ServiceLogger;

/**
 * This class provides access and manipulation for server performance configuration,
 * stored in the server properties file.
 */
 
public class JRConfigurationPerformance implements ConfigurationPerformance {
	
	/**
	 * Each setter writes the whole server properties file straight away; loadProperties rereads it
	 * and discards any unsaved changes.
	 */
	private ExProperties properties = new ExProperties();
	private boolean loaded = false;
	private String serverPropName = ServerEnv.getServPropName();
	
	public JRConfigurationPerformance(){
		loadProperties();
	}

	public void loadProperties(){
		loaded = false;
		try{
			// A failed load is only logged, and the getters then return their built-in defaults;
			// nothing is saved until a load succeeds.
			properties.load(serverPropName);
			loaded = true;
		}catch(Exception ex){
			ServiceLogger.logError(ex);
		}
	}
	public void saveProperty(){
		if(!loaded)
			return;
		try{
			properties.save(serverPropName,null);
		}catch(Exception ex){
			ServiceLogger.logError(ex);
		}
	}


	
	/**
	 * This method sets whether font is preloaded when service starts or not
	 *
	 * @param preloadfont : whether preload font or not, true for preloading
	 */
	public void setEnablePreloadFont(boolean preloadfont) {
		properties.setProperty("performance.loadfont", preloadfont);
		saveProperty();
	}
	
	/**
	 * This method returns whether font is preloaded when service starts nor not
	 *
	 * @return preloadfont : whether preload font or not, true for preloading
	 */
	public boolean getEnablePreloadFont() {
		// Font preloading defaults to on when the key is absent.
		return properties.getProperty("performance.loadfont",true);
	}
	
	/**
	 * This method sets the list of catalogs to preload
	 *
	 * @param catnames : list of catalogs to preload
	 */
	public void setPreloadCatalogsName(Vector catnames) {
		// Each name gets a trailing comma, for example ["a","b"] becomes "a,b,". The reader's
		// tokenizer drops the empty last token, and a name containing a comma would be split into
		// two.
		String names = "";
		for(int i = 0; i < catnames.size(); i++){
			names += (String) catnames.elementAt(i) + ",";
		}
		properties.setProperty("performance.preloadedcats",names);
		saveProperty();
	}
	
	/**
	 * This method returns the list of catalogs to preload
	 *
	 * @return catnames : list of catalogs to preload
	 */
	public Vector getPreloadCatalogsName() {
		String names = properties.getProperty("performance.preloadedcats");
		Vector v = new Vector();
		// A missing or blank value gives an empty vector rather than null.
		if (names == null || names.trim().length()<=0)
			return v;
		// StringTokenizer skips empty tokens, so ",,a," reads back as ["a"].
		StringTokenizer st = new StringTokenizer(names, ",");
		while(st.hasMoreTokens()){
			v.addElement(st.nextToken());
		}
		return v;
	}
	
	/**
	 * This method sets the list of reports to preload
	 *
	 * @param rptnames : list of reports to preload
	 */
	public void setPreloadReportsName(Vector rptnames) {
		// Uses the same trailing-comma encoding as the catalog list, so a name containing a comma
		// does not round-trip.
		String names = "";
		for(int i = 0; i < rptnames.size(); i++){
			names += (String) rptnames.elementAt(i) + ",";
		}
		properties.setProperty("performance.preloadedrpts",names);
		saveProperty();
	}
	
	/**
	 * This method returns the list of reports to preload
	 *
	 * @return rptnames : list of reports to preload
	 */
	public Vector getPreloadReportsName() {
		Vector v = new Vector();
		String names = properties.getProperty("performance.preloadedrpts");
		if (names == null || names.trim().length()<=0)
			return v;
		StringTokenizer st = new StringTokenizer(names, ",");
		while(st.hasMoreTokens()){
			v.addElement(st.nextToken());
		}
		return v;
	}
	
	/**
	 * This method sets whether catalog class is preloaded when service starts or not
	 *
	 * @param loaded : whether preload catalogs or not, true for preloading
	 */
	public void setPreloadCatalogClass(boolean loaded) {
		properties.setProperty("performance.preloadcatcls", loaded);
		saveProperty();
	}
	
	/**
	 * This method returns whether catalog class is preloaded when service starts or not
	 *
	 * @return loaded : whether preload catalogs or not, true for preloading
	 */
	public boolean getPreloadCatalogClass() {
		return properties.getProperty("performance.preloadcatcls",true);
	}
	/**
	 * This method sets whether report class is preloaded when service starts or not
	 *
	 * @param loaded : whether preload reports or not, true for preloading
	 */
	public void setPreloadReportClass(boolean loaded) {
		properties.setProperty("performance.preloadrptcls", loaded);
		saveProperty();
	}
	
	/**
	 * This method returns whether report class is preloaded when service starts or not
	 *
	 * @return loaded : whether preload reports or not, true for preloading
	 */
	public boolean getPreloadReportClass() {
		return properties.getProperty("performance.preloadrptcls",true);
	}
	
	/**
	 * This method sets whether engine related class are preloaded when service starts or not
	 *
	 * @param loaded : whether preload engine class or not, true for preloading
	 */
	public void setPreloadEngineClass(boolean loaded) {
		properties.setProperty("performance.preloadenginecls", loaded);
		saveProperty();
	}
	
	/**
	 * This method returns whether engine related class are preloaded when service starts or not
	 *
	 * @return loaded : whether preload engine class or not, true for preloading
	 */
	public boolean getPreloadEngineClass() {
		return properties.getProperty("performance.preloadenginecls",true);
	}
	
	/**
	 * This method sets whether dso class is preloaded when service starts or not
	 *
	 * @param loaded : whether preload dso class or not, true for preloading
	 */
	public void setPreloadDsoClass(boolean loaded) {
		properties.setProperty("performance.preloaddsocls", loaded);
		saveProperty();
	}
	
	/**
	 * This method sets whether server communicates with client in compressed format or not
	 *
	 * @param compress : whether server communicates with client in compressed format or not
	 */
	public void setCompressIO(boolean compress) {
		properties.setProperty("performance.compressio", compress);
		saveProperty();
	}
	
	/**
	 * This method returns whether server communicates with client in compressed format or not
	 *
	 * @return compress : whether server communicates with client in compressed format or not
	 */
	public boolean getCompressIO() {
		// Compressed client I/O defaults to off, unlike the preload flags, which default to on.
		return properties.getProperty("performance.compressio",false);
	}
	
	/**
	 * This method returns whether dso class is preloaded when service starts or not
	 *
	 * @return loaded : whether preload dso class or not, true for preloading
	 */
	public boolean getPreloadDsoClass() {
		return properties.getProperty("performance.preloaddsocls",true);
	}
}
