package jet.server.jrc.security.ldap;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jet.server.util.ServerUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads LDAPProperties.xml as LDAPXMLWriter writes it: the settings (the elements "env-" + key,
 * the password encoded), the task id of the synchronization schedule, the encoding and the role
 * maps. Like the writer it keeps what it read in static fields; setPath must run first.
 */
public class LDAPXMLReader {

	/** What the writer stores for an empty password, encoded. */
	private static final String NULL_PASSWORD = "examplecorp_ldap_null";

	/**
	 * This state is shared by all callers. read replaces it under the class lock, while the
	 * getters are not synchronized.
	 */
	private static File configFile;
	private static Hashtable ldapConfig = new Hashtable();
	private static String taskID = "";
	private static String encode = "";
	private static Hashtable roleMaps = new Hashtable();

	/**
	 * @param path the folder of the file, ending with a separator
	 */
	public static void setPath(String path) {
		// Only names the file. Nothing is read until read() runs.
		configFile = new File(path + "LDAPProperties.xml");
	}

	/**
	 * Reads the file again. What was read before is dropped first, so after a failure the
	 * getters give empty values.
	 */
	public static synchronized void read() throws ParserConfigurationException, IOException, SAXException {
		// New tables are made rather than the old ones cleared, so a Hashtable handed out earlier
		// keeps its old content.
		ldapConfig = new Hashtable();
		taskID = "";
		encode = "";
		roleMaps = new Hashtable();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(configFile);

		// "*" lists every element at any depth in document order. A later element of the same key
		// or role map name overwrites the earlier one.
		NodeList envs = document.getElementsByTagName("*");
		for (int i = 0; i < envs.getLength(); i++) {
			Node node = envs.item(i);
			String name = node.getNodeName();
			if (name.startsWith("env-")) {
				String key = name.substring("env-".length());
				String value = text(node);
				// Only the password setting is decoded. Other values are kept trimmed as read.
				if (key.equals(LDAPData.ENV_PASSWORD)) {
					value = decodePassword(value);
				}
				ldapConfig.put(key, value);
			} else if (name.equals("LDAP-scheduleTaskID")) {
				taskID = text(node);
			} else if (name.equals("LDAP-encode")) {
				encode = text(node);
			} else if (name.equals("roleMap")) {
				Element roleMap = (Element) node;
				String mapName = childText(roleMap, "roleMap-name");
				// A role map without a name child is skipped. A missing filter or role child gives
				// null there.
				if (mapName != null) {
					roleMaps.put(mapName, new RoleMapImpl(mapName, childText(roleMap, "roleMap-searchFilter"),
							childText(roleMap, "roleMap-bindingRoleName")));
				}
			}
		}
	}

	/**
	 * The reverse of what the writer does: the text is the ISO-8859-1 form of the encoded
	 * password's bytes.
	 */
	private static String decodePassword(String value) {
		// An empty password stays empty and is not decoded.
		if (value.length() == 0) {
			return value;
		}
		try {
			// The bytes are read again in the platform encoding. If that encoding is unsupported,
			// the text is decoded as read.
			value = new String(value.getBytes("ISO-8859-1"), System.getProperty("file.encoding"));
		} catch (UnsupportedEncodingException e) {
			// kept as read
		}
		value = ServerUtil.decode(value);
		return value.equals(NULL_PASSWORD) ? "" : value;
	}

	private static String text(Node node) {
		String text = node.getTextContent();
		// getTextContent joins the text of all descendants.
		return text == null ? "" : text.trim();
	}

	private static String childText(Element element, String childName) {
		NodeList children = element.getElementsByTagName(childName);
		// The search covers all descendants, and the first match is taken. Null means there is no
		// such child.
		return children.getLength() == 0 ? null : text(children.item(0));
	}

	/** @return setting key -> value */
	public static Hashtable getLDAPConfig() {
		return ldapConfig;
	}

	public static String getTaskID() {
		return taskID;
	}

	public static String getEncode() {
		return encode;
	}

	/** @return role map id -> RoleMap */
	public static Hashtable getRoleMaps() {
		return roleMaps;
	}
}
