package jet.server.jrc.security.config.xml;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jet.server.jrc.security.config.ProviderDescriptorImpl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the security providers of customizedAPI.xml:
 * <pre>
 * &lt;customizedAPI&gt;
 *   &lt;provider name="authentication_provider" class="my.AuthenticationProvider" active="true"/&gt;
 *   ...
 * &lt;/customizedAPI&gt;
 * </pre>
 * The name is a SecurityConfiguration key; active defaults to true. A provider element without a
 * name or a class is skipped.
 */
public class SecurityXMLReader extends DefaultHandler {
	public static final String PROVIDER = "provider";
	public static final String NAME = "name";
	public static final String CLASS = "class";
	public static final String ACTIVE = "active";

	private String fileName;
	private Hashtable providers = new Hashtable();

	public SecurityXMLReader(String fileName) {
		this.fileName = fileName;
	}

	public void read() throws ParserConfigurationException, IOException, SAXException {
		// Each read starts from an empty table, so providers removed from the file disappear. A
		// failed parse leaves only the providers read before the failure.
		providers = new Hashtable();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// the file never contains a DTD, so reject any to keep external entities out
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		SAXParser parser = factory.newSAXParser();
		parser.parse(new File(fileName), this);
	}

	/**
	 * @return provider key -> ProviderDescriptor, as read by the last read()
	 */
	public Hashtable getProperties() {
		return providers;
	}

	public void startElement(String uri, String localName, String qname, Attributes attributes) throws SAXException {
		// Matched on the qualified name, so a prefixed element such as x:provider is not read.
		if (!PROVIDER.equals(qname)) {
			return;
		}
		String name = attributes.getValue(NAME);
		String className = attributes.getValue(CLASS);
		// An empty name is kept; only the class name is trimmed and checked for blank.
		if (name == null || className == null || className.trim().length() == 0) {
			return;
		}
		String active = attributes.getValue(ACTIVE);
		// Any active value other than "true" in any case, e.g. "yes", makes the provider inactive.
		// A repeated name replaces the earlier entry.
		providers.put(name, new ProviderDescriptorImpl(name, className.trim(), active == null || active.equalsIgnoreCase("true")));
	}
}
