/*
 * Keeps in-memory editing sessions for a report's national-language content and font maps, and
 * moves them to and from the NLSManager returned by UserDataToolkit. initStorage loads each
 * available locale's content into an NLSStorage registered in ALLNLSCONTENTS under a generated
 * key. Callers then read and change that storage by key, and submitContent saves current contents
 * and deletes removed ones through the manager. Font maps take a similar path through
 * TEMPFONTMAPS: a create or init call returns a temp key, edits go through that key, and
 * submitFontMap saves the map and drops the key. The remaining static helpers convert between
 * points and units, parse Accept-Language headers and pick a display locale.
 */
package jet.server.jrc.resource.nls;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import jet.cs.util.APIUtil;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.UnknownResource;
import jet.server.intf.resource.NLSManager;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.log.ServiceLogger;
import jet.util.FontSets;
import jet.util.NLSResourceBundle;

public class NLSWebPageHelper {

	/**
	 * Registry from storage key to NLSStorage, shared by all callers; the synchronized wrapper
	 * guards single get, put and remove calls. Entries leave only through removeNSLStorage, so
	 * submitContent leaves a storage registered.
	 */
	public static Map ALLNLSCONTENTS;

	/**
	 * Font maps under edit, keyed by the temp ids returned from createTempFontMapContent,
	 * initFontMapContent or addFontInfo; submitFontMap is the only method that removes an entry.
	 */
	public static Hashtable TEMPFONTMAPS;

	static {
		ALLNLSCONTENTS = Collections.synchronizedMap(new HashMap());
		TEMPFONTMAPS = new Hashtable();
	}

	/**
	 * Registers a new empty storage, replacing any storage already held under the same id.
	 */
	public static NLSStorage createNLSStorage(String id) {
		NLSStorage contents = new NLSStorage(id);
		ALLNLSCONTENTS.put(id, contents);
		return contents;
	}

	public static void removeNSLStorage(String id) {
		ALLNLSCONTENTS.remove(id);
	}

	/**
	 * Logs UnknownResource and NoPrivilegeException from the manager and returns null for them,
	 * the same result as when the manager itself returns null.
	 */
	public static Locale[] getAvailableLocalesOfReport(String id, int version,
			String category) {
		NLSManager nlsManager = UserDataToolkit.getNLSManager();
		Locale[] locales = null;
		try {
			locales = nlsManager.getAvailableLocalesOfReport(id, version,
					category);
		} catch (UnknownResource e) {
			ServiceLogger.logError(e);
			return null;
		} catch (NoPrivilegeException e) {
			ServiceLogger.logError(e);
			return null;
		}

		if (locales == null || locales.length < 0) {
			return null;
		}
		return locales;
	}

	/**
	 * Returns null before any storage is created if the locales cannot be listed. A locale whose
	 * content fails to load is logged and skipped, so the storage may hold fewer locales than the
	 * manager reported.
	 */
	public static String initStorage(String id, int version, String category) {
		NLSManager nlsManager = UserDataToolkit.getNLSManager();
		Locale[] locales = null;
		try {
			locales = nlsManager.getAvailableLocalesOfReport(id, version,
					category);
		} catch (UnknownResource e) {
			ServiceLogger.logError(e);
			return null;
		} catch (NoPrivilegeException e) {
			ServiceLogger.logError(e);
			return null;
		}

		if (locales == null || locales.length < 0) {
			return null;
		}

		// Key example: category "rpt", id "a", version 2 gives "rpt[T:a:2]" with T the current
		// time in milliseconds; two calls in the same millisecond with equal arguments produce the
		// same key, and the later storage replaces the earlier one.
		String storageID = category + "[" + System.currentTimeMillis() + ":"
				+ id + ":" + version + "]";
		NLSStorage storage = createNLSStorage(storageID);
		for (int i = 0; i < locales.length; i++) {
			Locale locale = locales[i];
			NLSContent content = null;
			try {
				content = nlsManager.getAvailableCategoryContents(id, version,
						locale, category);
			} catch (UnknownResource e) {
				ServiceLogger.logError(e);
				continue;
			} catch (NoPrivilegeException e) {
				ServiceLogger.logError(e);
				continue;
			} catch (IOException e) {
				ServiceLogger.logError(e);
				continue;
			}
			storage.setContent(content);
		}
		return storageID;
	}

	/**
	 * Creates the storage when the key is unknown and a content when the locale is missing.
	 */
	public static void addNewContent(String storageId, String reportPath,
			int version, Locale newLocale) {
		NLSStorage storage = (NLSStorage) ALLNLSCONTENTS.get(storageId);
		if (storage == null) {
			storage = createNLSStorage(storageId);
		}
		NLSContent content = storage.getContent(newLocale);
		if (content == null) {
			content = new NLSContent(newLocale);
			storage.setContent(content);
		}
		// Every call installs fresh empty tables, so any entries an existing content for newLocale
		// held are discarded, not merged.
		Hashtable[] tables = new Hashtable[6];
		for (int i = 0; i < tables.length; i++) {
			tables[i] = new Hashtable();
		}
		content.setContent(tables);
		content.setReportPath(reportPath);
		content.setVersionNumber(version);
	}

	/**
	 * An unknown key gets a new storage rather than being rejected.
	 */
	public static void setContent(String storageId, NLSContent content) {
		NLSStorage storage = (NLSStorage) ALLNLSCONTENTS.get(storageId);
		if (storage == null) {
			storage = createNLSStorage(storageId);
		}
		storage.setContent(content);
	}

	/**
	 * Copies the storage's locale set into an array in the set's iteration order. Returns null for
	 * an unknown key and an empty array for a storage with no locales.
	 */
	public static Locale[] getAvailableLocales(String id) {
		NLSStorage storage = (NLSStorage) ALLNLSCONTENTS.get(id);
		if (storage == null) {
			return null;
		}
		Set locales = storage.getLocales();
		Locale[] locs = new Locale[locales.size()];
		Iterator itor = locales.iterator();
		for (int i = 0; itor.hasNext(); i++) {
			locs[i] = (Locale) itor.next();
		}
		return locs;
	}

	public static NLSContent getContent(String storageId, Locale locale) {
		NLSStorage storage = (NLSStorage) ALLNLSCONTENTS.get(storageId);
		if (storage == null) {
			return null;
		}
		return storage.getContent(locale);
	}

	/**
	 * Null only for an unknown key; for a known key the storage must hold content for locale,
	 * because getEncoding is called on the result directly.
	 */
	public static String getEncoding(String storageId, Locale locale) {
		NLSStorage storage = (NLSStorage) ALLNLSCONTENTS.get(storageId);
		if (storage == null) {
			return null;
		}
		return storage.getContent(locale).getEncoding();
	}

	/**
	 * Saves every current locale content, then asks the manager to delete each content in the
	 * storage's removed collection. Each failure is logged inside submit or removeContent, so the
	 * loop continues with the rest. An unknown id does nothing.
	 */
	public static void submitContent(String id, String reportRealPath) {
		NLSStorage storage = (NLSStorage) ALLNLSCONTENTS.get(id);

		if (storage != null) {
			Set locales = storage.getLocales();

			for (Iterator iter = locales.iterator(); iter.hasNext();) {
				Locale locale = (Locale) iter.next();
				NLSContent content = storage.getContent(locale);
				submit(content, reportRealPath);
			}

			Collection removed = storage.getRemovedContents();
			for (Iterator iter = removed.iterator(); iter.hasNext();) {
				NLSContent content = (NLSContent) iter.next();
				removeContent(content, reportRealPath);
			}

		}

	}

	/**
	 * Failures are logged and swallowed, so the caller cannot tell whether the save succeeded.
	 */
	private static void submit(NLSContent content, String reportRealPath) {
		NLSManager nlsManager = UserDataToolkit.getNLSManager();
		try {
			nlsManager.saveReportNLS(content, reportRealPath);
		} catch (UnknownResource e) {
			ServiceLogger.logError(e);
		} catch (NoPrivilegeException e) {
			ServiceLogger.logError(e);
		} catch (IOException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Changes only the in-memory storage; the manager is told of deletions later, when
	 * submitContent walks the storage's removed contents.
	 */
	public static void removeLocale(String id, Locale locale,
			String reportRealPath) {
		NLSStorage storage = (NLSStorage) ALLNLSCONTENTS.get(id);
		if (storage != null) {
			storage.removeLocale(locale);
		}
	}

	/**
	 * Like submit, logs and swallows every failure from the manager.
	 */
	private static void removeContent(NLSContent content, String reportRealPath) {
		NLSManager nlsManager = UserDataToolkit.getNLSManager();
		try {
			nlsManager.removeReportNLS(content, reportRealPath);
		} catch (UnknownResource e) {
			ServiceLogger.logError(e);
		} catch (NoPrivilegeException e) {
			ServiceLogger.logError(e);
		} catch (IOException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * True when a storage is registered under id.
	 */
	public static boolean isValidID(String id) {
		return ALLNLSCONTENTS.get(id) == null ? false : true;
	}

	/*
	 * FONTMAP
	 */

	public static String createTempFontMapContent(String category) {
		// Key is category[T] with T the current time in milliseconds; a same-millisecond call for
		// the same category replaces the earlier empty map.
		String tempId = category + "[" + System.currentTimeMillis() + "]";
		NLSFontMap fontMap = new NLSFontMap();
		TEMPFONTMAPS.put(tempId, fontMap);
		return tempId;
	}

	public static String initFontMapContent(String reportPath,
			Locale displayLocale) {
		NLSManager nlsManager = UserDataToolkit.getNLSManager();
		// Key is reportPath[T], so two inits for one report in the same millisecond share a key
		// and the later map replaces the earlier one.
		String tempId = reportPath + "[" + System.currentTimeMillis() + "]";

		NLSFontMap fontMap = nlsManager.getFontMap(
				displayLocale, reportPath).getInstance();
		// The map registered is the result of getInstance() on the manager's font map, and later
		// edits under tempId go to that object.
		TEMPFONTMAPS.put(tempId, fontMap);
		return tempId;
	}

	/**
	 * An unknown temp id gets a new empty map rather than an error. The returned key is the name
	 * that editFontInfo and removeFontInfo later take as fontInfoID.
	 */
	public static String addFontInfo(String tempId, NLSFontInfo fontInfo) {
		NLSFontMap fontMap = (NLSFontMap) TEMPFONTMAPS.get(tempId);

		
		if (fontMap == null) {
			fontMap = new NLSFontMap();
			TEMPFONTMAPS.put(tempId, fontMap);
		}
		String key = createFontInfoName(fontInfo);
		fontMap.setFontInfo(key, fontInfo);
		return key;
	}

	/**
	 * An unknown temp id is ignored without notice; the three setters and removeFontInfo below
	 * behave the same way.
	 */
	public static void editFontInfo(String tempId, String fontInfoID,
			NLSFontInfo fontInfo) {
		NLSFontMap fontMap = (NLSFontMap) TEMPFONTMAPS.get(tempId);
		if (fontMap == null) {
			return;
		}

		fontMap.setFontInfo(fontInfoID, fontInfo);
	}

	public static void setFontMapEncoding(String tempId, String encoding) {
		NLSFontMap fontMap = (NLSFontMap) TEMPFONTMAPS.get(tempId);
		if (fontMap == null) {
			return;
		}
		fontMap.setEncoding(encoding);
	}

	public static void setFontMapLocale(String tempId, Locale locale) {
		NLSFontMap fontMap = (NLSFontMap) TEMPFONTMAPS.get(tempId);
		if (fontMap == null) {
			return;
		}
		fontMap.setLocale(locale);
	}

	public static void removeFontInfo(String tempId, String fontInfoID) {
		NLSFontMap fontMap = (NLSFontMap) TEMPFONTMAPS.get(tempId);
		if (fontMap == null) {
			return;
		}
		fontMap.removeFontInfo(fontInfoID);
	}

	/**
	 * Saves the map, then drops the temp entry so tempId no longer resolves; an unknown id returns
	 * before anything is saved.
	 */
	public static void submitFontMap(String tempId, String reportpath) {
		NLSManager nlsManager = UserDataToolkit.getNLSManager();
		NLSFontMap fontMap = (NLSFontMap) TEMPFONTMAPS.get(tempId);
		if (fontMap == null) {
			return;
		}
		nlsManager.setFontMap(fontMap, reportpath);
		TEMPFONTMAPS.remove(tempId);

	}

	public static void removeFontMap(Locale locale, String category) {
		NLSManager nlsManager = UserDataToolkit.getNLSManager();
		nlsManager.removeFontMap(locale, category);
	}

	public static Locale[] getAvailableLocalesOfFontMaps(String fontMapID) {
		NLSManager nlsManager = UserDataToolkit.getNLSManager();
		return nlsManager.getAvailableLocalesOfFontMaps(fontMapID);
	}

	public static Locale[] getAllAvailableLocales() {
		NLSManager nlsManager = UserDataToolkit.getNLSManager();
		return nlsManager.getAvailableLocales();
	}

	public static String[] getAvailableEncoding() {
		NLSManager nlsManager = UserDataToolkit.getNLSManager();
		return nlsManager.getAvailableEncoding();
	}

	public static NLSFontMap getFontInfoContent(String tempId) {
		return (NLSFontMap) TEMPFONTMAPS.get(tempId);
	}

	/**
	 * Converts units to points at 80 units per point (unit*72/5760), rounds half-up to one
	 * decimal, then snaps to half points by the tenths digit: below 5 keeps the whole part, 5
	 * gives .5, above 5 goes up to the next whole. Examples: 1000 gives 12.5 and stays 12.5; 1010
	 * gives 12.625, then 12.6, then 13.0; 980 gives 12.25, then 12.3, then 12.0.
	 */
	public static double getPointSize(double unit) {
		String s = String.valueOf(unit * 72 / 5760);
		s = String.valueOf(new BigDecimal(s).setScale(1,
				BigDecimal.ROUND_HALF_UP).doubleValue());
		// Splits the rounded string at the decimal point into the tenths digit x and the whole
		// part y.
		String x = s.substring(s.indexOf(".") + 1);
		String y = s.substring(0, s.indexOf("."));

		int xx = Integer.parseInt(x);
		int yy = Integer.parseInt(y);
		double d = 0;

		if (xx < 5) {
			d = Double.parseDouble(y);
		}

		if (xx == 5) {
			d = Double.parseDouble(y + "." + "5");

		}

		if (xx > 5) {
			d = Double.parseDouble(String.valueOf(yy + 1));
		}

		return d;
	}

	/**
	 * Inverse conversion at 80 units per point, rounded to the nearest long: 12 points gives 960,
	 * and 12.3 gives 984.
	 */
	public static long getUnit(double size) {
		return Math.round(size * 5760 / 72);
	}

	public static String[] parseFontContext(String fontContext) {
		return NLSResourceBundle.parseFontContext(fontContext);
	}

	public static String mergeFontContext(String englishName, String size) {
		return NLSResourceBundle.mergeFontContext(englishName, size);
	}

	/**
	 * Builds a key such as FontInfo[T:Arial|10.0:Times|12.0|false], where | stands for
	 * NLSUtil.VALUES_CONCAT_CHAR and T is the current time in milliseconds. The source size
	 * becomes "*" when the info ignores size.
	 */
	public static String createFontInfoName(NLSFontInfo fontInfo) {
		String from = fontInfo.getOriginalFontFace();
		double fromSize = fontInfo.getOriginalFontSize();
		if (!fontInfo.isIgnoreSize()) {
			from = from + NLSUtil.VALUES_CONCAT_CHAR + String.valueOf(fromSize);
		} else {
			from = from + NLSUtil.VALUES_CONCAT_CHAR + "*";
		}
		String to = fontInfo.getTargetFontFace();
		String toSize = String.valueOf(fontInfo.getTargetFontSize());
		boolean isRelative = fontInfo.isRelative();
		to = to + NLSUtil.VALUES_CONCAT_CHAR + toSize
				+ NLSUtil.VALUES_CONCAT_CHAR + isRelative;
		return "FontInfo" + "[" + System.currentTimeMillis()
				+ ":" + from + ":" + to + "]";
	}

	/**
	 * Size strings "7" through "72", in ascending order.
	 */
	public static List getSizeList() {
		List list = new ArrayList();
		for (int i = 7; i < 73; i++) {
			list.add(String.valueOf(i));
		}
		return list;
	}

	public static List getFaceList() {
		List list = new ArrayList();
		String[] arr = FontSets.getAllFonts();
		for (int i = 0; i < arr.length; i++) {
			list.add(arr[i]);
		}

		// "Default" is added, and the list re-sorted, only when FontSets lacks it; otherwise the
		// list keeps FontSets order.
		if (!list.contains("Default")) {
			list.add("Default");
			NLSSorter.sort(list, new FontNameComparator());
		}
		return list;
	}

	/**
	 * parse HTTP request header value of "Accept-Language". Return Locale[]
	 * array.
	 * 
	 * @param value value of "Accept-Language"
	 */
	public static Locale[] parseAcceptLanguage(String value) {
		// Null or empty input yields an empty array, never null.
		if (value == null || value.length() == 0) {
			return new Locale[0];
		}
		NLSStringParser lex = new NLSStringParser();
		Map map = new TreeMap();

		// Spaces and tabs are stripped only when at least one is found, so "en-US, fr" becomes
		// "en-US,fr" before tokenizing.
		int c = value.indexOf(' ');
		if (c < 0)
			c = value.indexOf('\t');
		if (c >= 0) {
			StringBuffer sb = new StringBuffer();
			int length = value.length();
			for (int i = 0; i < length; i++) {
				char ch = value.charAt(i);
				if (ch == ' ' || ch == '\t')
					continue;
				sb.append(ch);
			}
			value = sb.toString();
		}
		lex.setString(value);
		int len = lex.getLength();
		while (true) {
			int index = lex.getIndex();
			if (index >= len)
				break;
			// Each token runs from the parser's current index to the next comma, after which
			// advance moves past it.
			String token = lex.extract(index, lex.findChar(',')).trim();
			lex.advance();

			c = token.indexOf(";q=");
			double weight = 1.0;
			if (c >= 0) {
				try {
					// An unparsable q value counts as weight 0, so the entry is dropped by the
					// check below.
					weight = Double.parseDouble(token.substring(c + 3));
				} catch (NumberFormatException e) {
					weight = 0.0;
				}
				token = token.substring(0, c);
			}

			if (weight < 0.00005)
				continue; // weight 0
			if ("*".equals(token))
				continue; // not processed yet.

			// "en-US;q=0.8" becomes language "en", country "US", weight 0.8; "de-CH-1996" also
			// gets variant "1996"; a token without a hyphen is language only.
			int hyphen = token.indexOf('-');
			String lang;
			String ctry;
			String vari;
			if ((hyphen) < 0) {
				lang = token;
				ctry = "";
				vari = "";
			} else {
				lang = token.substring(0, hyphen);
				token = token.substring(hyphen + 1);
				hyphen = token.indexOf('-');
				if (hyphen > 0) {
					ctry = token.substring(0, hyphen);
					vari = token.substring(hyphen + 1); // variant
				} else {
					ctry = token;
					vari = "";
				}
			}
			Locale loc = new Locale(lang, ctry, vari);
			// Locales with equal weight share one list and keep header order. Example: "fr;q=0.5,
			// en-US, de;q=0.8" returns en_US, de, fr.
			Double key = new Double(-weight);

			List list = (List) map.get(key);
			if (list == null) {
				list = new ArrayList();
				map.put(key, list);
			}
			list.add(loc);
		}

		// keys are negated weights, so iteration goes from highest weight down
		List destList = new ArrayList();
		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			Double key = (Double) iter.next();
			List list = (List) map.get(key);
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Locale locale = (Locale) iterator.next();
				destList.add(locale);
			}
		}

		Locale[] array = new Locale[destList.size()];
		destList.toArray(array);
		return array;
	}

	/**
	 * Logs manager failures and reports them as false.
	 */
	public static boolean isNationalLanguageSupport(String category,
			int version, String mainReport) {
		try {
			return UserDataToolkit.getNLSManager().isNationalLanguageSupport(
					category, version, mainReport);
		} catch (UnknownResource e) {
			ServiceLogger.logError(e);
		} catch (NoPrivilegeException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}

	/**
	 * With enable_setting_display_language false or absent, returns the first Accept-Language
	 * locale that supportedLocales contains (an exact Locale equals match), or null. Otherwise it
	 * builds a locale from the locale_nls property without checking supportedLocales, and returns
	 * null when that property is missing or empty.
	 */
	public static Locale getPreferenceLocale(Properties prop,
			String acceptedLanguageKey, Vector supportedLocales) {

		boolean isInUI = APIUtil.getBoolean(prop
				.getProperty("enable_setting_display_language"), false);

		Locale supportedLocale = null;

		if (!isInUI) {
			Locale[] acceptedLanguage = parseAcceptLanguage(acceptedLanguageKey);
			for (int i = 0; i < acceptedLanguage.length; i++) {
				Locale locale = acceptedLanguage[i];
				if (supportedLocales.contains(locale)) {
					supportedLocale = locale;
					break;
				}
			}

			return supportedLocale;
		}

		String displayLang = prop
				.getProperty("locale_nls");

		if (displayLang == null || displayLang.length() == 0) {
			return supportedLocale;
		}

		String language = "";
		String country = "";
		String variant = "";
		int index = displayLang.indexOf("_");
		// Splits on underscores: "zh_TW" gives zh and TW, "en_US_POSIX" also gives variant POSIX,
		// and a string starting with an underscore is kept whole as the language.
		if (index > 0) {
			language = displayLang.substring(0, index);
			displayLang = displayLang.substring(index + 1);
			index = displayLang.indexOf("_");
			if (index > 0) {
				country = displayLang.substring(0, index);
				variant = displayLang.substring(index + 1);
			} else {
				country = displayLang;
			}
		} else {
			language = displayLang;
		}

		supportedLocale = new Locale(language, country, variant);
		return supportedLocale;
	}

	/**
	 * Returns null after logging when the manager throws.
	 */
	public static String[] getAllSubReportsFromMainReportRealPath(
			String reportPath, int versionID, String category) {
		String[] reportPaths = null;
		try {
			reportPaths = UserDataToolkit.getNLSManager()
					.getAllSubReportsFromMainReportRealPath(reportPath,
							versionID, category);
		} catch (UnknownResource e) {
			ServiceLogger.logError(e);
			return null;
		} catch (NoPrivilegeException e) {
			ServiceLogger.logError(e);
			return null;
		}
		return reportPaths;
	}
}
