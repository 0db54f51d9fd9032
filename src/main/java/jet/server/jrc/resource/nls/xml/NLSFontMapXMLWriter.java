package jet.server.jrc.resource.nls.xml;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jet.server.jrc.resource.nls.NLSFontInfo;
import jet.server.jrc.resource.nls.NLSFontMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the font maps to their XML file:
 * <pre>
 * &lt;FontMaps&gt;
 *   &lt;FontMap locale="zh_CN" encoding="GBK"&gt;
 *     &lt;FontInfo name="..." originalFace="Arial" originalSize="10.0" ignoreSize="false"
 *               targetFace="SimSun" targetSize="12.0" relative="false"/&gt;
 *   &lt;/FontMap&gt;
 * &lt;/FontMaps&gt;
 * </pre>
 */
public class NLSFontMapXMLWriter {
	/**
	 * Writes the font maps (NLSFontMap by Locale) to the file at path, replacing it.
	 */
	public void writeFontMapInfo(String path, Hashtable fontMaps) throws IOException {
		// Parser and transformer failures come out as IOException, keeping only their message
		// text.
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(NLSFontMapXMLReader.FONT_MAPS);
			doc.appendChild(root);
			// Only the values are written. The reader keys each map by its own locale, so keys
			// that differ from a map's locale are not read back the same.
			for (Enumeration maps = fontMaps.elements(); maps.hasMoreElements();) {
				NLSFontMap map = (NLSFontMap) maps.nextElement();
				Element mapElement = doc.createElement(NLSFontMapXMLReader.FONT_MAP);
				// Null locale and encoding are left out rather than written, which matches the
				// reader's check for a present encoding.
				if (map.getLocale() != null)
					mapElement.setAttribute("locale", map.getLocale().toString());
				if (map.getEncoding() != null)
					mapElement.setAttribute("encoding", map.getEncoding());
				root.appendChild(mapElement);
				Hashtable infos = map.getFontInfos();
				for (Enumeration names = infos.keys(); names.hasMoreElements();) {
					String name = (String) names.nextElement();
					NLSFontInfo info = (NLSFontInfo) infos.get(name);
					Element infoElement = doc.createElement(NLSFontMapXMLReader.FONT_INFO);
					infoElement.setAttribute("name", name);
					infoElement.setAttribute("originalFace", info.getOriginalFontFace());
					// String.valueOf(double) writes sizes such as 10.0 as "10.0", which
					// parseDouble reads back exactly.
					infoElement.setAttribute("originalSize", String.valueOf(info.getOriginalFontSize()));
					infoElement.setAttribute("ignoreSize", String.valueOf(info.isIgnoreSize()));
					infoElement.setAttribute("targetFace", info.getTargetFontFace());
					infoElement.setAttribute("targetSize", String.valueOf(info.getTargetFontSize()));
					infoElement.setAttribute("relative", String.valueOf(info.isRelative()));
					mapElement.appendChild(infoElement);
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// The declared output encoding and the bytes written are both UTF-8.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			// Writing to the file replaces what it held before.
			transformer.transform(new DOMSource(doc), new StreamResult(new File(path)));
		} catch (ParserConfigurationException e) {
			throw new IOException(e.toString());
		} catch (TransformerException e) {
			throw new IOException(e.toString());
		}
	}
}
