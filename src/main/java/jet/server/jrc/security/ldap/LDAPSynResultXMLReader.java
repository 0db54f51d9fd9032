/*
 * Reads an LDAP synchronization result file written by LDAPSynResultXMLWriter and rebuilds a
 * SynchronizationResult from it, using a small state machine driven by SAX events. ReaderFile
 * resets the shared result and current state, then lets the SAX parser push every start tag, end
 * tag and text chunk into the three handler methods. Each of these forwards the event to the
 * current State, and the State it returns becomes current for the next event. Every entry element
 * adds its name attribute to the matching list of the result and switches to the state for that
 * entry kind. Any tag a state does not expect throws SAXException, which aborts the parse.
 */
package jet.server.jrc.security.ldap;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jet.server.api.admin.cfg.SynchronizationResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LDAPSynResultXMLReader extends DefaultHandler {
	
	/**
	 * Element and attribute names shared with LDAPSynResultXMLWriter, so the tags it writes are
	 * the ones this reader accepts.
	 */
	public static String SYNINFORMATION = "LDAP-synchronization-information";
	
	public static String REMOVEDUSERS = "removed-Users";
	public static String REMOVEDROLES = "remove-Roles";
	
	public static String MODIFIEDUSERS = "modified-Users";
	public static String MODIFIEDROLES = "modified-Roles";
	
	public static String NAME = "name";

	/**
	 * One state object per element kind is created with the reader and reused across parses;
	 * transitions return these instances instead of creating new ones.
	 */
	protected final State rootTag = new RootTag();
	protected final State removedUserTag = new RemovedUserTag();
	protected final State modifiedUserTag = new ModifiedUserTag();
	
	protected final State removedRoleTag = new RemovedRoleTag();
	protected final State modifiedRoleTag = new ModifiedRoleTag();
	
	/**
	 * Parsing starts in the root state. It is reset at the start of each call, and one instance is
	 * meant for one parse at a time.
	 */
	protected State state = rootTag;
	
	/**
	 * Filled by the states while parsing and replaced with a new object at the start of each
	 * ReaderFile call.
	 */
	private SynchronizationResultImpl result;

	
	/**
	 * Parsing is synchronous, so the result is complete when it is returned. Resetting both the
	 * result and the state first keeps entries and a leftover state from an earlier file out of
	 * this one.
	 */
	public SynchronizationResult ReaderFile(String xmlFile) throws IOException, SAXException,
			ParserConfigurationException {
		result = new SynchronizationResultImpl();
		state = rootTag;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// the result file never contains a DTD, so reject any to keep external entities out
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		SAXParser parser = factory.newSAXParser();
		parser.parse(new File(xmlFile), this);
		return result;
	}
	
	/**
	 * The current state decides both what to record and which state handles the next event.
	 */
	public void startElement(String uri, String localName, String qname, Attributes attributes) throws SAXException {
		state = state.startElement(qname, attributes);
	}
	
	public void endElement(String uri, String localName, String qname) throws SAXException {
		state = state.endElement(qname);
	}
	
	/**
	 * No state overrides characters, so text between tags, such as the newlines the writer puts
	 * after each element, is ignored.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		state = state.characters(ch, start, length);
	}

	/**
	 * Contract for every state: each method returns the state for the next event, and throwing
	 * SAXException stops the parse.
	 */
	interface State {
		State startElement(String qname, Attributes attributes) throws SAXException;

		State endElement(String qname) throws SAXException;

		State characters(char[] ch, int start, int length) throws SAXException;
	}

	/**
	 * Defaults that ignore the event and keep the current state; the concrete states override the
	 * tag methods, and all of them inherit this characters method.
	 */
	class StateImpl implements State {

		public State startElement(String qname, Attributes attributes) throws SAXException {
			return this;
		}

		public State endElement(String qname) throws SAXException {
			return this;
		}

		public State characters(char[] ch, int start, int length) throws SAXException {
			return this;
		}
	}

	/**
	 * State before any entry has been read.
	 */
	class RootTag extends StateImpl implements State {
		private final LDAPSynResultXMLReader reader = LDAPSynResultXMLReader.this;

		public State startElement(String qname, Attributes attributes) throws SAXException {
			// Start tags are compared case-sensitively here, while end tags below are compared
			// ignoring case.
			if (qname.equals(SYNINFORMATION)) {
				return this;
			}
			// The name is recorded on the start tag. For example, <removed-Users name="user1"/>
			// adds "user1" to the removed users and hands later events to removedUserTag.
			if (qname.equals(REMOVEDUSERS)) {
				String aName = attributes.getValue(NAME);
				reader.result.addRemovedUser(aName);
				return reader.removedUserTag;
			}
			if (qname.equals(MODIFIEDUSERS)) {
				String aName = attributes.getValue(NAME);
				reader.result.addModifiedUser(aName);
				return reader.modifiedUserTag;
			}
			if (qname.equals(REMOVEDROLES)) {
				String aName = attributes.getValue(NAME);
				reader.result.addRemovedRole(aName);
				return reader.removedRoleTag;
			}
			if (qname.equals(MODIFIEDROLES)) {
				String aName = attributes.getValue(NAME);
				reader.result.addModifiedRole(aName);
				return reader.modifiedRoleTag;
			}
			// Any other element fails the parse, including an unknown tag.
			throw new SAXException("Exception at begin tag " + SYNINFORMATION);
		}

		/**
		 * Reached only when the root closes before any entry was read, as in an empty file body,
		 * which yields an empty result.
		 */
		public State endElement(String qname) throws SAXException {
			if (qname.equalsIgnoreCase(SYNINFORMATION)) {
				return this;
			}
			throw new SAXException("Exception at end tag " + SYNINFORMATION);
		}
	}

	
	
	/**
	 * State after a removed-Users entry. It accepts the same four entry tags as the root state but
	 * not the root tag itself, so the state never returns to the root state once an entry has been
	 * read.
	 */
	class RemovedUserTag extends StateImpl implements State {
		private final LDAPSynResultXMLReader reader = LDAPSynResultXMLReader.this;

		public State startElement(String qname, Attributes attributes) throws SAXException {
			if (qname.equals(REMOVEDUSERS)) {
				String aName = attributes.getValue(NAME);
				reader.result.addRemovedUser(aName);
				return this;
			}
			if (qname.equals(MODIFIEDUSERS)) {
				String aName = attributes.getValue(NAME);
				reader.result.addModifiedUser(aName);
				return reader.modifiedUserTag;
			}
			if (qname.equals(REMOVEDROLES)) {
				String aName = attributes.getValue(NAME);
				reader.result.addRemovedRole(aName);
				return reader.removedRoleTag;
			}
			if (qname.equals(MODIFIEDROLES)) {
				String aName = attributes.getValue(NAME);
				reader.result.addModifiedRole(aName);
				return reader.modifiedRoleTag;
			}
			throw new SAXException("Exception at begin tag " + REMOVEDUSERS);
		}

		public State endElement(String qname) throws SAXException {
			// Entries are expected to be empty elements, so the end event that directly follows
			// the start tag matches this state's own tag. A different entry nested inside would
			// change the state, and this end tag would then throw.
			if (qname.equalsIgnoreCase(REMOVEDUSERS)) {
				return this;
			} 
			// The closing root tag is accepted here because the state never goes back to the root
			// state after the first entry.
			if (qname.equalsIgnoreCase(SYNINFORMATION)) {
				return this;
			}
			throw new SAXException("Exception at end tag " + REMOVEDUSERS);
		}
	}
	
	/**
	 * Same transitions as RemovedUserTag, with modified-Users as the tag this state records and
	 * closes.
	 */
	class ModifiedUserTag extends StateImpl implements State {
		private final LDAPSynResultXMLReader reader = LDAPSynResultXMLReader.this;

		public State startElement(String qname, Attributes attributes) throws SAXException {
			if (qname.equals(MODIFIEDUSERS)) {
				String aName = attributes.getValue(NAME);
				reader.result.addModifiedUser(aName);
				return this;
			}
			if (qname.equals(REMOVEDUSERS)) {
				String aName = attributes.getValue(NAME);
				reader.result.addRemovedUser(aName);
				return reader.removedUserTag;
			}
			if (qname.equals(REMOVEDROLES)) {
				String aName = attributes.getValue(NAME);
				reader.result.addRemovedRole(aName);
				return reader.removedRoleTag;
			}
			if (qname.equals(MODIFIEDROLES)) {
				String aName = attributes.getValue(NAME);
				reader.result.addModifiedRole(aName);
				return reader.modifiedRoleTag;
			}
			throw new SAXException("Exception at begin tag " + MODIFIEDUSERS);
		}

		public State endElement(String qname) throws SAXException {
			if (qname.equalsIgnoreCase(MODIFIEDUSERS)) {
				return this;
			} 
			if (qname.equalsIgnoreCase(SYNINFORMATION)) {
				return this;
			}
			throw new SAXException("Exception at end tag " + REMOVEDUSERS);
		}
	}
	
	/**
	 * Same transitions as RemovedUserTag, with remove-Roles as the tag this state records and
	 * closes.
	 */
	class RemovedRoleTag extends StateImpl implements State {
		private final LDAPSynResultXMLReader reader = LDAPSynResultXMLReader.this;

		public State startElement(String qname, Attributes attributes) throws SAXException {
			if (qname.equals(REMOVEDROLES)) {
				String aName = attributes.getValue(NAME);
				reader.result.addRemovedRole(aName);
				return this;
			}
			if (qname.equals(REMOVEDUSERS)) {
				String aName = attributes.getValue(NAME);
				reader.result.addRemovedUser(aName);
				return reader.removedUserTag;
			}
			if (qname.equals(MODIFIEDUSERS)) {
				String aName = attributes.getValue(NAME);
				reader.result.addModifiedUser(aName);
				return reader.modifiedUserTag;
			}
			if (qname.equals(MODIFIEDROLES)) {
				String aName = attributes.getValue(NAME);
				reader.result.addModifiedRole(aName);
				return reader.modifiedRoleTag;
			}
			throw new SAXException("Exception at begin tag " + REMOVEDROLES);
		}

		public State endElement(String qname) throws SAXException {
			if (qname.equalsIgnoreCase(REMOVEDROLES)) {
				return this;
			} 
			if (qname.equalsIgnoreCase(SYNINFORMATION)) {
				return this;
			}
			throw new SAXException("Exception at end tag " + REMOVEDUSERS);
		}
	}
	
	
	
	/**
	 * Same transitions as RemovedUserTag, with modified-Roles as the tag this state records and
	 * closes.
	 */
	class ModifiedRoleTag extends StateImpl implements State {
		private final LDAPSynResultXMLReader reader = LDAPSynResultXMLReader.this;

		public State startElement(String qname, Attributes attributes) throws SAXException {
			if (qname.equals(MODIFIEDROLES)) {
				String aName = attributes.getValue(NAME);
				reader.result.addModifiedRole(aName);
				return this;
			}
			if (qname.equals(REMOVEDUSERS)) {
				String aName = attributes.getValue(NAME);
				reader.result.addRemovedUser(aName);
				return reader.removedUserTag;
			}
			if (qname.equals(MODIFIEDUSERS)) {
				String aName = attributes.getValue(NAME);
				reader.result.addModifiedUser(aName);
				return reader.modifiedUserTag;
			}
			if (qname.equals(REMOVEDROLES)) {
				String aName = attributes.getValue(NAME);
				reader.result.addRemovedRole(aName);
				return reader.removedRoleTag;
			}
			throw new SAXException("Exception at begin tag " + MODIFIEDROLES);
		}

		public State endElement(String qname) throws SAXException {
			if (qname.equalsIgnoreCase(MODIFIEDROLES)) {
				return this;
			} 
			if (qname.equalsIgnoreCase(SYNINFORMATION)) {
				return this;
			}
			throw new SAXException("Exception at end tag " + REMOVEDUSERS);
		}
	}


}
