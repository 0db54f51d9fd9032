package jet.server.jrc.resource.nls;

import java.util.Hashtable;
import java.util.Locale;

/**
 * The font map of a locale: how the fonts of a report are replaced when it is shown in that
 * locale (one NLSFontInfo per original font, by name), and the encoding the locale uses.
 */
public class NLSFontMap implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private Locale locale;
	private String encoding;
	private Hashtable fontInfos = new Hashtable();

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/** @return the font infos by name */
	public Hashtable getFontInfos() {
		// This is the live table, so changes made through it change the map.
		return fontInfos;
	}

	/**
	 * A second info under the same name replaces the first.
	 */
	public void setFontInfo(String name, NLSFontInfo fontInfo) {
		fontInfos.put(name, fontInfo);
	}

	public void removeFontInfo(String name) {
		fontInfos.remove(name);
	}

	/** @return a copy of the font map, with copies of its font infos */
	public NLSFontMap getInstance() {
		// Font infos are copied through their own getInstance, so edits to the copy leave this map
		// alone. Locale and encoding are immutable and are shared.
		NLSFontMap copy = new NLSFontMap();
		copy.locale = locale;
		copy.encoding = encoding;
		for (java.util.Enumeration names = fontInfos.keys(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			copy.fontInfos.put(name, ((NLSFontInfo) fontInfos.get(name)).getInstance());
		}
		return copy;
	}
}
