/*
 * Keeps the LDAP settings, the schedule task ID, an encode value and the role maps in one XML
 * file, held as a single static DOM document. setPath must run first: it loads the file into the
 * document, or creates a default file when none exists. Every later call changes that shared
 * document and then writes the whole document back to disk, so each change is saved as soon as it
 * is made. The write methods rebuild the root element and carry over some of its existing
 * sections, while the edit methods change text inside existing elements.
 */
package jet.server.jrc.security.ldap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jet.server.jrc.security.ldap.intf.RoleMap;
import jet.server.log.ServiceLogger;
import jet.server.util.ServerUtil;
import jet.server.util.XMLWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * All state is static, so every caller in the process shares one configuration file and one
 * document.
 */
public class LDAPXMLWriter {
	
	/**
	 * Target of every save; stays null until setPath has run.
	 */
	private static File configFile;
	/**
	 * The in-memory DOM that every reader and writer works on.
	 */
	private static Document document;
	/**
	 * Cached document element; each rebuild resets it right after the new root is attached, so the
	 * next scan of its children sees the new structure.
	 */
	private static Node rootElement;
	
	/**
	 * The path is joined directly to the file name, so it must end with a separator: "/opt/conf/"
	 * gives "/opt/conf/LDAPProperties.xml", while "/opt/conf" gives "/opt/confLDAPProperties.xml".
	 */
	public static void setPath(String path) {
		configFile = new File(path + "LDAPProperties.xml");
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(configFile));
			loadDocument(bis);
		}catch (FileNotFoundException fnfe) {
			// A missing file is not an error here; a new file is built with empty sections and
			// saved to the same path.
			createDefaultFile();
		}finally {
			// bis is still null when opening the stream fails, so the null check stops close from
			// being called on nothing.
			try {
				if (bis != null)
					bis.close();
			}catch (Exception e) {
				ServiceLogger.logError(e, 3);
			}
		}
	}
	
	/**
	 * Creates the parent folders and an empty file, then builds a fresh document with an LDAP root
	 * and fills it through the public write methods, which also save it.
	 */
	private static void createDefaultFile() {
		
		try {
			File parent = configFile.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			configFile.createNewFile();
		}catch (IOException ioe) {
			ServiceLogger.logError(ioe);
			// If the file cannot be created, no document is built.
			return;
		}

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.newDocument();
		} catch (ParserConfigurationException e) {
			ServiceLogger.logError(e);
		}
		rootElement = document.createElement("LDAP");
		document.appendChild(rootElement);
		// These three calls run in order and each one rebuilds the root; writeLDAPRoleMap runs
		// last and recreates the encode and role-map sections that the task-ID rebuild does not
		// carry over.
		writeLDAPConfigInfo(new Hashtable());
		writeLDAPScheduleTaskID("");
		writeLDAPRoleMap(new Hashtable());
	}
	
	
	/**
	 * Parses the stream into the shared document; a parse error is logged and replaced by a
	 * default file, while the other errors are only logged.
	 */
	private static void loadDocument(InputStream fis) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities
		try {
			// If the parser does not support a feature, the error is logged and parsing still goes
			// ahead.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}catch (ParserConfigurationException pce) {
			ServiceLogger.logError(pce);
		}
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(fis);
		}catch (ParserConfigurationException pce) {
			ServiceLogger.logError(pce);
		}catch (SAXException se) {
			ServiceLogger.logError(se);
			// A malformed file is overwritten with a default one, and that call also sets
			// document.
			createDefaultFile();
		}catch (IOException ioe) {
			ServiceLogger.logError(ioe);
		}
		rootElement = document.getDocumentElement();
	}
	
	
	
	/**
	 * Replaces only the configuration section. Any existing task ID, encode and role-map elements
	 * are reused, so their content is kept, and they are placed in a fixed order after the new
	 * configuration.
	 */
	public static boolean writeLDAPConfigInfo(Hashtable ldapConfigInfo) {
		NodeList childNodes = rootElement.getChildNodes();
		Node taskNode = null, roleMaps = null, encodeNode = null;
		if (childNodes != null) {
			// Only direct children of the root are checked; when a name appears more than once,
			// the last one wins.
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node node = childNodes.item(i);
				if (node.getNodeName().equals("LDAP-scheduleTaskID")) {
					taskNode = node;
				}
				if (node.getNodeName().equals("LDAP-roleMaps")) {
					roleMaps = node;
				}
				if (node.getNodeName().equals("LDAP-encode"))
					encodeNode = node;
			}//end for
		}

		Node newRoot = document.createElement("LDAP");
		newRoot.appendChild(createConfigNode(ldapConfigInfo));
		if (taskNode == null)
			taskNode = document.createElement("LDAP-scheduleTaskID");
		// appendChild moves the reused node from the old root to the new one.
		newRoot.appendChild(taskNode);
		if (encodeNode == null)
			encodeNode =  document.createElement("LDAP-encode");
		newRoot.appendChild(encodeNode);
		if (roleMaps == null)
			roleMaps = document.createElement("LDAP-roleMaps");
		newRoot.appendChild(roleMaps);
		// A DOM document may hold only one element child, so the old root has to be removed before
		// the new one is appended.
		document.removeChild(rootElement);
		document.appendChild(newRoot);
		rootElement = document.getDocumentElement();
		return createNewFile();
	}
	
	
	/**
	 * Builds a detached LDAP-configuration element with three groups: base info, user schema and
	 * group schema. Each env-* child is filled from the same key without the prefix, and every
	 * value must be a String or the cast fails.
	 */
	private static Node createConfigNode(Hashtable env) {
		Node element = null, node = null;
		String tmp = null;
		
		element = document.createElement("LDAP-configuration");
		
		Node name = document.createElement("LDAP-name");		
		element.appendChild(name);
		name.appendChild(document.createTextNode("defaultLDAP"));
		
		Node baseinfo = document.createElement("LDAP-baseInfo");
		element.appendChild(baseinfo);
		
		node = document.createElement("env-enableLDAPSupport");
		baseinfo.appendChild(node);
		// A missing key is stored as empty text, so the element is always there for
		// setLDAPProperties to find later.
		tmp = (String) env.get("enableLDAPSupport");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-ldapVersion");
		baseinfo.appendChild(node);
		tmp = (String) env.get("ldapVersion");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-enableNoneImportedLDAPSupport");
		baseinfo.appendChild(node);
		tmp = (String) env.get("enableNoneImportedLDAPSupport");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));

		node = document.createElement("env-enableAutoImportLDAPUser");
		baseinfo.appendChild(node);
		tmp = (String) env.get("enableAutoImportLDAPUser");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-url");
		baseinfo.appendChild(node);
		tmp = (String) env.get("url");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-serverPort");
		baseinfo.appendChild(node);
		tmp = (String) env.get("serverPort");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-rootEntry");
		baseinfo.appendChild(node);
		tmp = (String) env.get("rootEntry");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-isUsingSSL");
		baseinfo.appendChild(node);
		tmp = (String) env.get("isUsingSSL");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-directoryManagerDN");
		baseinfo.appendChild(node);
		tmp = (String) env.get("directoryManagerDN");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-password");
		baseinfo.appendChild(node);
		tmp = (String) env.get("password");
		// A missing or empty password is not stored as empty text; a fixed literal is passed to
		// ServerUtil.encode in its place.
		if (tmp == null || tmp.length() == 0){
			 tmp = ServerUtil.encode("examplecorp_ldap_null");
		}else {
			tmp = ServerUtil.encode(tmp);
		}
		
		try {
			// Takes the bytes of the encoded text in the platform default encoding and reads each
			// byte as one ISO-8859-1 character. For example, a character that UTF-8 stores in two
			// bytes becomes two characters. If the encoding is unsupported, the encoded text is
			// kept unchanged.
			tmp = new String(tmp.getBytes(System.getProperty("file.encoding")), "ISO-8859-1");
		}catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
		}
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-socketTime");
		baseinfo.appendChild(node);
		tmp = (String) env.get("socketTime");
		// Unlike most fields, a missing value here gets the default "10".
		if (tmp == null)
			tmp = "10";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-importGroupType");
		baseinfo.appendChild(node);
		tmp = (String) env.get("importGroupType");
		// A missing value here gets the default "role".
		if (tmp == null)
			tmp = "role";
		node.appendChild(document.createTextNode(tmp));
		
		Node userSchemaInfo = document.createElement("LDAP-userSchemaInfo");
		element.appendChild(userSchemaInfo);
		
		node = document.createElement("env-userAN");
		userSchemaInfo.appendChild(node);
		tmp = (String) env.get("userAN");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-userCN");
		userSchemaInfo.appendChild(node);
		tmp = (String) env.get("userCN");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-userPassword");
		userSchemaInfo.appendChild(node);
		tmp = (String) env.get("userPassword");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-userDN");
		userSchemaInfo.appendChild(node);
		tmp = (String) env.get("userDN");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-userFilter");
		userSchemaInfo.appendChild(node);
		tmp = (String) env.get("userFilter");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		Node groupSchemaInfo = document.createElement("LDAP-groupSchemaInfo");
		element.appendChild(groupSchemaInfo);
		
		node = document.createElement("env-groupCN");
		groupSchemaInfo.appendChild(node);
		tmp = (String) env.get("groupCN");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-groupMemeberType");
		groupSchemaInfo.appendChild(node);
		tmp = (String) env.get("groupMemeberType");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-groupFilter");
		groupSchemaInfo.appendChild(node);
		tmp = (String) env.get("groupFilter");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-groupDN");
		groupSchemaInfo.appendChild(node);
		tmp = (String) env.get("groupDN");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		node = document.createElement("env-groupAdminGroup");
		groupSchemaInfo.appendChild(node);
		tmp = (String) env.get("groupAdminGroup");
		if (tmp == null)
			tmp = "";
		node.appendChild(document.createTextNode(tmp));
		
		return element;
	}
	
	/**
	 * Rebuilds the root with the existing configuration, or a blank one if there is none, followed
	 * by a new task-ID element. Other children of the old root are not copied into the new root.
	 */
	public static boolean writeLDAPScheduleTaskID(String ldapScheduleTaskID) {
		NodeList childNodes = rootElement.getChildNodes();
		Node configNode = null;
		if (childNodes != null) {
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node node = childNodes.item(i);
				if (node.getNodeName().equals("LDAP-configuration")) {
					configNode = node;
				}
			}//end for
		}
		
		Node newDocRoot = document.createElement("LDAP");	
		if (configNode == null)
			configNode = createConfigNode(new Hashtable());//not exist this node.		
		// The configuration node is moved into the new root before the old root is removed, so its
		// content survives the swap.
		newDocRoot.appendChild(configNode);
		document.removeChild(rootElement);
		document.appendChild(newDocRoot);
		rootElement = document.getDocumentElement();
		newDocRoot.appendChild(createNewTaskIDNode(ldapScheduleTaskID));
		return createNewFile();
	}
	
	/**
	 * Returns a detached element, and the caller must append it; a null ID is stored as empty
	 * text.
	 */
	public static Node createNewTaskIDNode(String newTaskID) {	
		if (newTaskID == null)
			newTaskID = "";
		Node newTaskNode = document.createElement("LDAP-scheduleTaskID");
		newTaskNode.appendChild(document.createTextNode(newTaskID));
		return newTaskNode;
	}
	
	/**
	 * Searches the whole document, not just the root's children, and sets the text of every
	 * LDAP-scheduleTaskID element it finds. The file is saved even when no element matched.
	 */
	public static boolean editTaskID(String newTaskID) {
		NodeList nl = document.getElementsByTagName("LDAP-scheduleTaskID");
		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			if (node.getNodeName().equals("LDAP-scheduleTaskID")) {
				// Only the first child is replaced, so the element is assumed to hold a single
				// text node.
				Node oldNode = node.getFirstChild();
				Text newNode = document.createTextNode(newTaskID);
				
				if (oldNode == null)  // element has no text yet
					node.appendChild(newNode);
				else 					
					node.replaceChild(newNode, oldNode);
			}
		}
		return createNewFile();
	}
	
	/**
	 * Rebuilds the root as configuration, task ID and a new encode element, creating blank ones
	 * for any that are missing. Role maps under the old root are not carried over.
	 */
	public static boolean writeLDAPEncode(String encode) {
		NodeList childNodes = rootElement.getChildNodes();
		Node configNode = null;
		Node tempNode = null;
		if (childNodes != null) {
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node node = childNodes.item(i);
				if (node.getNodeName().equals("LDAP-configuration")) {
					configNode = node;
				}
				if (node.getNodeName().equals("LDAP-scheduleTaskID")) {
					tempNode = node;
				}
			}//end for
		}
		
		Node newDocRoot = document.createElement("LDAP");	
		if (configNode == null)
			configNode = createConfigNode(new Hashtable());//not exist this node.		
		if (tempNode == null)
			tempNode = createNewTaskIDNode(null);
		newDocRoot.appendChild(configNode);	
		newDocRoot.appendChild(tempNode);
		document.removeChild(rootElement);
		document.appendChild(newDocRoot);
		rootElement = document.getDocumentElement();
		newDocRoot.appendChild(createEncodeNode(encode));
		return createNewFile();
	}
	
	/**
	 * Detached LDAP-encode element; null becomes empty text.
	 */
	private static Node createEncodeNode(String encode) {	
		if (encode == null)
			encode = "";
		Node newTaskNode = document.createElement("LDAP-encode");
		newTaskNode.appendChild(document.createTextNode(encode));
		return newTaskNode;
	}
	
	/**
	 * Works the same way as editTaskID, but for LDAP-encode elements anywhere in the document; it
	 * saves even when nothing matched.
	 */
	public static boolean editEncode(String encode) {
		NodeList nl = document.getElementsByTagName("LDAP-encode");
		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			if (node.getNodeName().equals("LDAP-encode")) {
				Node oldNode = node.getFirstChild();
				Text newNode = document.createTextNode(encode);
				
				if (oldNode == null)  // element has no text yet
					node.appendChild(newNode);
				else 					
					node.replaceChild(newNode, oldNode);
			}
		}
		return createNewFile();
	}
	
	/**
	 * Replaces the whole role-map section with the given table, keeping the configuration, task ID
	 * and encode sections or creating blank ones. Every value must be a RoleMap.
	 */
	public static boolean writeLDAPRoleMap(Hashtable roleMaps) {
		NodeList childNodes = rootElement.getChildNodes();
		Node configNode = null;
		Node tempNode = null;
		Node encodeNodes = null;
		if (childNodes != null) {
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node node = childNodes.item(i);
				if (node.getNodeName().equals("LDAP-configuration")) {
					configNode = node;
				}
				if (node.getNodeName().equals("LDAP-scheduleTaskID")) {
					tempNode = node;
				}
				if (node.getNodeName().equals("LDAP-encode"))
					encodeNodes = node;
			}//end for
		}
	
		Node newDocRoot = document.createElement("LDAP");
		if (configNode == null)
			configNode = createConfigNode(new Hashtable());//not exist this node.		
		if (tempNode == null)
			tempNode = createNewTaskIDNode(null);
		if (encodeNodes == null)
			encodeNodes = createEncodeNode(null);
			
		newDocRoot.appendChild(configNode);
		newDocRoot.appendChild(tempNode);
		newDocRoot.appendChild(encodeNodes);
		
		// A new empty container is used, so role maps from the old file are dropped, not merged.
		Node rolemaps = document.createElement("LDAP-roleMaps");
		newDocRoot.appendChild(rolemaps);
		document.removeChild(rootElement);
		document.appendChild(newDocRoot);
		rootElement = document.getDocumentElement();
		
		// Entries are written in Hashtable enumeration order, which is not defined. The key is
		// used only for the lookup; the element's name comes from roleMap.getName().
		for (Enumeration e = roleMaps.keys(); e.hasMoreElements(); ) {
			String name = (String) e.nextElement();
			RoleMap roleMap = (RoleMap) roleMaps.get(name);
			// Entries with a null name are left out of the file.
			if (roleMap.getName() == null)
				continue;
			else {
				rolemaps.appendChild(createElement(roleMap));
			}
		}//end for
		return createNewFile();
	}
	
	/**
	 * Returns false without saving if any roleMap-name anywhere already has the same text. For
	 * example, adding "admins" when an "admins" entry exists changes nothing.
	 */
	public static boolean addNewRoleMap(RoleMap roleMap) {
		final String name = roleMap.getName();
		
		NodeList nameNodes = document.getElementsByTagName("roleMap-name");
		for(int i = 0; i < nameNodes.getLength(); i++) {
			Node nodeName = nameNodes.item(i).getFirstChild();
			if ( nodeName == null)
				continue;
			String text = nodeName.getNodeValue();
			if (text == null)
				continue;
			else if (text.equals(name)) {
				return false;
			}
		}//end for
		
		NodeList roleMaps = document.getElementsByTagName("LDAP-roleMaps");
		// The new entry needs exactly one role-map container; with none, or with several, the call
		// fails and nothing is written.
		if (roleMaps.getLength() != 1)
			return false;
		Node roleMapsNode = roleMaps.item(0);
		roleMapsNode.appendChild(createElement(roleMap));
	
		return createNewFile();
	}
	
	/**
	 * Finds the first roleMap-name whose text equals roleName, then sets the search filter and
	 * binding role name on its parent element. Returns false without saving when no name matches.
	 */
	public static boolean editRoleMap(String roleName, String newSearchFilter, String newBindingRoleName) {
		NodeList nameNodes = document.getElementsByTagName("roleMap-name");
		Node rolemap = null;
		for (int i = 0; i < nameNodes.getLength(); i++) {
			Node nameNode = nameNodes.item(i);
			Node name = nameNode.getFirstChild();
			if ( name == null)
				continue;
			String text = name.getNodeValue();
			if (text == null)
				continue;
			else if (text.equals(roleName)) {
				rolemap = nameNode.getParentNode();
				break;
			}
		}//end for
		
		if (rolemap != null) {
			NodeList nl = rolemap.getChildNodes();
			for (int i = 0; i < nl.getLength(); i++) {
				Node item = nl.item(i);
				// Whitespace text between the elements is skipped, so only child elements are
				// checked by name.
				if (item == null || item.getNodeType() != Node.ELEMENT_NODE) 
					continue;
				String name = item.getNodeName();
				if (name.equals("roleMap-searchFilter")) {				
					Node node = item.getFirstChild();
					Text newnode = document.createTextNode(newSearchFilter);
					if (node == null) {
						item.appendChild(newnode);
					} else {
						item.replaceChild(newnode, node);
					}
				}//end if
				if (name.equals("roleMap-bindingRoleName")) {
					Node node = item.getFirstChild();
				
					Text newnode = document.createTextNode(newBindingRoleName);
					if (node == null) {
						item.appendChild(newnode);
					} else {
						item.replaceChild(newnode, node);
					}
				}
			}//end for
			
			return createNewFile();
		}//end if
		
		return false;
	}
	
	/**
	 * Removes the parent element of the first matching roleMap-name from the single role-map
	 * container and saves; returns false if the container count is not one or no name matches.
	 */
	public static boolean removeRoleMap(String roleName) {
		NodeList nameNodes = document.getElementsByTagName("roleMap-name");
		NodeList roleMaps = document.getElementsByTagName("LDAP-roleMaps");
		if (roleMaps.getLength() != 1)
			return false;
		Node rolemaps = roleMaps.item(0);
		for (int i = 0; i < nameNodes.getLength(); i++) {
			Node nameNode = nameNodes.item(i);
			Node name = nameNode.getFirstChild();
			if ( name == null)
				continue;
			String text = name.getNodeValue();
			if (text == null)
				continue;
			else if (text.equals(roleName)) {
				// The file is saved as soon as the first match is removed, so any later duplicates
				// stay.
				rolemaps.removeChild(nameNode.getParentNode());
				return createNewFile();
			}
			
		}
		return false;
	}
	
	/**
	 * Sets the text of one configuration element. The key gets the prefix used by
	 * createConfigNode, so "url" becomes "env-url".
	 */
	public static boolean setLDAPProperties(String key, String value) {
		
		key = "env-" + key;
		NodeList configNodes = document.getElementsByTagName(key);
		// Zero matches, or more than one, means the key is unknown or ambiguous; the call then
		// returns false and nothing is saved.
		if (configNodes.getLength() != 1)
			return false;
		Node node = configNodes.item(0);
		if (node != null) {
			Text valueNode = document.createTextNode(value);
			if (node.getFirstChild() != null) 
				node.replaceChild(valueNode, node.getFirstChild());
			else
				node.appendChild(valueNode);
		}
		
		return createNewFile();
	}
	
	/**
	 * Builds a detached roleMap element with three children in a fixed order: name, search filter
	 * and binding role name. The last one is filled from getRoleName(). editRoleMap and
	 * removeRoleMap rely on these child names.
	 */
	private static Node createElement(RoleMap roleMap) {
		Node textnode = null;
		Node rolemaps = document.createElement("roleMap");
		
		Node name = document.createElement("roleMap-name");		
		rolemaps.appendChild(name);
		textnode = document.createTextNode(roleMap.getName());
		name.appendChild(textnode);
		
		name = document.createElement("roleMap-searchFilter");	
		rolemaps.appendChild(name);
		textnode = document.createTextNode(roleMap.getSearchFilter());
		name.appendChild(textnode);
		
		name = document.createElement("roleMap-bindingRoleName");		
		rolemaps.appendChild(name);
		textnode = document.createTextNode(roleMap.getRoleName());
		name.appendChild(textnode);
		return rolemaps;
	}
	
	
	/**
	 * Writes the whole document to configFile. Every public change method returns this result,
	 * true on success and false if the write throws an IOException.
	 */
	private static boolean createNewFile() {
		try {
			XMLWriter.write(document, configFile.getAbsolutePath());
			return true;
		}catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return false;
	}
	
}
