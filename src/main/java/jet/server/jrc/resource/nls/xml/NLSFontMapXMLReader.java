package jet.server.jrc.resource.nls.xml;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jet.server.jrc.resource.nls.NLSFontInfo;
import jet.server.jrc.resource.nls.NLSFontMap;
import jet.server.util.ServerUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the font maps from the XML file NLSFontMapXMLWriter writes.
 */
public class NLSFontMapXMLReader {
	/**
	 * The writer uses these tag names too, so a change here changes the file format on both sides.
	 */
	static final String FONT_MAPS = "FontMaps";
	static final String FONT_MAP = "FontMap";
	static final String FONT_INFO = "FontInfo";

	/**
	 * @return the font maps of the file at path: NLSFontMap by Locale
	 */
	public Hashtable read(String path) throws ParserConfigurationException, IOException, SAXException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
		Hashtable fontMaps = new Hashtable();
		// getElementsByTagName searches the whole document, so FontMap elements are found at any
		// depth. A later map with the same locale replaces an earlier one.
		NodeList maps = doc.getElementsByTagName(FONT_MAP);
		for (int i = 0; i < maps.getLength(); i++) {
			Element mapElement = (Element) maps.item(i);
			NLSFontMap map = new NLSFontMap();
			map.setLocale(ServerUtil.getLocale(mapElement.getAttribute("locale")));
			// The writer leaves encoding out when it is null, so the encoding is only set when the
			// attribute is there.
			if (mapElement.hasAttribute("encoding"))
				map.setEncoding(mapElement.getAttribute("encoding"));
			NodeList infos = mapElement.getElementsByTagName(FONT_INFO);
			for (int j = 0; j < infos.getLength(); j++) {
				Element infoElement = (Element) infos.item(j);
				NLSFontInfo info = new NLSFontInfo();
				info.setOriginalFontFace(infoElement.getAttribute("originalFace"));
				// A missing or malformed size makes parseDouble throw NumberFormatException, which
				// is unchecked and not declared.
				info.setOriginalFontSize(Double.parseDouble(infoElement.getAttribute("originalSize")));
				// Only "true", ignoring case, gives true; a missing attribute gives false.
				info.setIgnoreSize(Boolean.valueOf(infoElement.getAttribute("ignoreSize")).booleanValue());
				info.setTargetFontFace(infoElement.getAttribute("targetFace"));
				info.setTargetFontSize(Double.parseDouble(infoElement.getAttribute("targetSize")));
				info.setRelative(Boolean.valueOf(infoElement.getAttribute("relative")).booleanValue());
				// A repeated name replaces the earlier info.
				map.setFontInfo(infoElement.getAttribute("name"), info);
			}
			fontMaps.put(map.getLocale(), map);
		}
		return fontMaps;
	}
}
