/*
 * Static helpers for NLS resources: they convert between locales and their names through
 * ServerUtil, split comma-separated font lists, flatten a locale's font map from the NLS manager
 * into Properties, derive a report's controller file name, and map the type codes 0 to 5 onto
 * NLSResourceBundleManager's category prefixes and display names. Three methods repeat the same
 * switch from type code to category index, so a new category needs a case in each of them.
 */
package jet.server.jrc.resource.nls;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.server.jrc.security.UserDataToolkit;
import jet.server.util.ServerUtil;
import jet.util.NLSResourceBundleManager;

public class NLSUtil {

    /**
     * These constants are public and not final, so reassigning one changes the behavior of every
     * method here that reads it.
     */
    public static String VALUES_CONCAT_CHAR = ",";
    public static String CMD_FONT_MAP_EDIT = "edit_nls_font_map";
    public static String CMD_FONT_MAP_NEW = "new_nls_font_map";
    public static String NLS_ENCODING = "nls_server_properties_encoding";
    public static String CATEGORY_KEY_CONCAT_CHAR = "_";
    public static int NLS_SUB_REPORT_VERSION_NUMBER = -1117;
    public static String RPT_FILE_EXTENSION = ".rpt";
    public static String CLS_FILE_EXTENSION = ".cls";
    public static String XML_FILE_EXTENSION = ".xml";
    public static String FILENAME_CONCAT_CHAR = "_";
    public static String CONTROLLER_NAME_CHAR = "controller";

    public NLSUtil() {
    }

    /**
     * get the locale's string from locale object
     * @param locale
     * @return locale's string
     */
    public static String getLocaleName(Locale locale) {
        return ServerUtil.getLocaleName(locale);
    }

    //convert font info from db to array
    static public String[] parseFontContext(String fonts) {
        // StringTokenizer skips empty tokens, so "Serif,,Sans" gives two fonts and an empty string
        // gives an empty array; spaces around the commas are kept.
        StringTokenizer strToken = new StringTokenizer(fonts, VALUES_CONCAT_CHAR);
        Vector vecFonts = new Vector();
        while (strToken.hasMoreTokens()) {
            vecFonts.add(strToken.nextToken());
        }
        String[] strFonts = new String[vecFonts.size()];
        for (int i = 0; i < vecFonts.size(); i++) {
            strFonts[i] = (String) vecFonts.get(i);
        }
        return strFonts;
    }

    /**
     * convert the string to locale
     * @param lang which shall be converted to locale
     * @return convert result
     */
    static public Locale getLocale(String lang) {
        return ServerUtil.getLocale(lang);
    }

    /**
     * get the fontmap's font mapping properties
     * @param locale specify locale
     * @return properties of font mapping
     */
    public static Properties getFontMapInfo(Locale locale) {
        Properties prop = new Properties();
        NLSFontMap fontMap = UserDataToolkit.getNLSManager().getFontMap(locale, "admin");
        // Null, rather than an empty Properties, tells callers there is no font map for this
        // locale.
        if (fontMap == null) {
            return null;
        }
        Enumeration enuMaps = fontMap.getFontInfos().elements();
        while (enuMaps.hasMoreElements()) {
            NLSFontInfo info = (NLSFontInfo) enuMaps.nextElement();
            // Keys take the form face_size, such as Serif_10, or face_* when the size is ignored;
            // values join target face, size and relative flag, such as Sans_12_true. A later info
            // with the same key overwrites an earlier one.
            String key = info.getOriginalFontFace() + CATEGORY_KEY_CONCAT_CHAR +
                    info.getOriginalFontSize();
            if (info.isIgnoreSize()) {
                key = info.getOriginalFontFace() + CATEGORY_KEY_CONCAT_CHAR + "*";
            }
            String value = info.getTargetFontFace() + CATEGORY_KEY_CONCAT_CHAR + info.getTargetFontSize()
                    + CATEGORY_KEY_CONCAT_CHAR + info.isRelative();
            prop.put(key, value);
        }
        String encoding = fontMap.getEncoding();
        // The encoding shares the Properties with the font entries; the font map must have a
        // non-null encoding, since Properties rejects null values.
        prop.setProperty(NLS_ENCODING, encoding);
        return prop;
    }

    /**
     * get Nls controller file name from report name
     */
    public static String getNLSControllerFileNameFromReportName(String prsName, Locale locale) {
        // A .cls or .rpt suffix is removed whole; any other name is cut at its first dot, so
        // "a.b.xml" becomes "a", and a name without a dot makes substring throw. With Locale.US,
        // "sales.rpt" gives "sales_en_US_controller.xml", since the locale is appended by its
        // toString.
        String str = "";
        if (prsName.endsWith(CLS_FILE_EXTENSION)) {
            str = prsName.substring(0, prsName.length() - CLS_FILE_EXTENSION.length());
        } else if (prsName.endsWith(RPT_FILE_EXTENSION)) {
            str = prsName.substring(0, prsName.length() - RPT_FILE_EXTENSION.length());
        } else {
            str = prsName.substring(0, prsName.indexOf("."));
        }
        return (str + FILENAME_CONCAT_CHAR + locale + FILENAME_CONCAT_CHAR + CONTROLLER_NAME_CHAR + XML_FILE_EXTENSION);
    }

    /**
     * Types 0 to 5 pick a category prefix and drop it plus one separator character, so with a
     * five-character prefix the name keeps characters from index 6 on; other types return the name
     * unchanged. The name is not checked to start with the prefix, and one shorter than the prefix
     * length plus one throws StringIndexOutOfBoundsException.
     */
    public static String getNLSPropertyDisplayName(String propName, int propType) {
        String name = "";

        switch (propType) {
            case 0: {
                name = propName.substring(NLSResourceBundleManager.INDEX_TO_CATEGORY[NLSResourceBundleManager.IDX_CATEGORY_LABEL_TEXT].length() + 1);
                break;
            }
            case 1: {
                name = propName.substring(NLSResourceBundleManager.INDEX_TO_CATEGORY[NLSResourceBundleManager.IDX_CATEGORY_FORMAT_TEXT].length() + 1);
                break;
            }
            case 2: {
                name = propName.substring(NLSResourceBundleManager.INDEX_TO_CATEGORY[NLSResourceBundleManager.IDX_CATEGORY_FONT_TEXT].length() + 1);
                break;
            }
            case 3: {
                name = propName.substring(NLSResourceBundleManager.INDEX_TO_CATEGORY[NLSResourceBundleManager.IDX_CATEGORY_COLUMN_TEXT].length() + 1);
                break;
            }
            case 4: {
                name = propName.substring(NLSResourceBundleManager.INDEX_TO_CATEGORY[NLSResourceBundleManager.IDX_CATEGORY_PARAM_PROMPT].length() + 1);
                break;
            }
            case 5: {
                name = propName.substring(NLSResourceBundleManager.INDEX_TO_CATEGORY[NLSResourceBundleManager.IDX_CATEGORY_TOC_TEXT].length() + 1);
                break;
            }
            default:
            {
                name = propName;
            }
            break;
        }
        return name;
    }

    /**
     * this function is used to display the string which is a type.
     * @param type inputed
     */
    public static String getTypeName(int type) {
        // Uses the same type-to-category mapping as getNLSPropertyDisplayName but reads the
        // display-name array; unknown types give an empty string.
        String typeName = "";
        switch (type) {
            case 0: {
                typeName = NLSResourceBundleManager.INDEX_TO_CATEGORYNAME[NLSResourceBundleManager.IDX_CATEGORY_LABEL_TEXT];
                break;
            }
            case 1: {
                typeName = NLSResourceBundleManager.INDEX_TO_CATEGORYNAME[NLSResourceBundleManager.IDX_CATEGORY_FORMAT_TEXT];
                break;
            }
            case 2: {
                typeName = NLSResourceBundleManager.INDEX_TO_CATEGORYNAME[NLSResourceBundleManager.IDX_CATEGORY_FONT_TEXT];
                break;
            }
            case 3: {
                typeName = NLSResourceBundleManager.INDEX_TO_CATEGORYNAME[NLSResourceBundleManager.IDX_CATEGORY_COLUMN_TEXT];
                break;
            }
            case 4: {
                typeName = NLSResourceBundleManager.INDEX_TO_CATEGORYNAME[NLSResourceBundleManager.IDX_CATEGORY_PARAM_PROMPT];
                break;
            }
            case 5: {
                typeName = NLSResourceBundleManager.INDEX_TO_CATEGORYNAME[NLSResourceBundleManager.IDX_CATEGORY_TOC_TEXT];
                break;
            }
            default:
            {
                typeName = "";
                break;
            }
        }
        return typeName;
    }

    public static Map clearEmptyProperty(Map properties, int type) {
        String typePrefix = "";
        switch (type) {
            case 0: {
                typePrefix = NLSResourceBundleManager.INDEX_TO_CATEGORY[NLSResourceBundleManager.IDX_CATEGORY_LABEL_TEXT];
                break;
            }
            case 1: {
                typePrefix = NLSResourceBundleManager.INDEX_TO_CATEGORY[NLSResourceBundleManager.IDX_CATEGORY_FORMAT_TEXT];
                break;
            }
            case 2: {
                typePrefix = NLSResourceBundleManager.INDEX_TO_CATEGORY[NLSResourceBundleManager.IDX_CATEGORY_FONT_TEXT];
                break;
            }
            case 3: {
                typePrefix = NLSResourceBundleManager.INDEX_TO_CATEGORY[NLSResourceBundleManager.IDX_CATEGORY_COLUMN_TEXT];
                break;
            }
            case 4: {
                typePrefix = NLSResourceBundleManager.INDEX_TO_CATEGORY[NLSResourceBundleManager.IDX_CATEGORY_PARAM_PROMPT];
                break;
            }
            case 5: {
                typePrefix = NLSResourceBundleManager.INDEX_TO_CATEGORY[NLSResourceBundleManager.IDX_CATEGORY_TOC_TEXT];
                break;
            }
            default:
            {
                // For unknown types the prefix is empty, so the key "_" is the one filtered out.
                typePrefix = "";
            }
            break;
        }
        // The result is a new Hashtable and the input map is left unchanged; a null input gives an
        // empty map, and a null value in the input would make Hashtable.put throw.
        Map newProperty = new Hashtable();
        if (properties != null) {
            Iterator it = properties.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                // Keys must be Strings; empty keys are dropped, as is a key that is only the
                // prefix and underscore, which carries no property name after the prefix.
                if ( (key.length() != 0) && !key.equals(typePrefix + "_")) {
                    newProperty.put(key, properties.get(key));
                }
            }
        }
        return newProperty;
    }


    /**
     * get the global nls properties
     * @param locale specify locale
     * @return properties of global nls
     */
    public static Properties getHtmlNavNLS(Locale locale){
        Properties navProperties = new Properties();
        // The result is what the NLS manager's getGlobalNls returns for 0 and the given locale.
        navProperties = UserDataToolkit.getNLSManager().getGlobalNls(0, locale);

        return navProperties;
    }
}
