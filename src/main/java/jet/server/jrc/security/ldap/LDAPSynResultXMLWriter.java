/*
 * Turns a SynchronizationResult into the XML document that LDAPSynResultXMLReader parses and saves
 * it as a UTF-8 file. writeSynInfo builds the whole document in an in-memory buffer, and
 * writeXMLToFile writes that buffer out. The call order matters: calling writeXMLToFile before
 * writeSynInfo writes an empty file. Entries are written as removed users, modified users, removed
 * roles, then modified roles, each as an empty element with a name attribute.
 */
package jet.server.jrc.security.ldap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import jet.server.api.admin.cfg.SynchronizationResult;

public class LDAPSynResultXMLWriter {
	
	private SynchronizationResult result;
	
	/**
	 * Holds the last document built by writeSynInfo. It stays empty until writeSynInfo runs.
	 */
	private StringBuffer xml = new StringBuffer();
	
	public LDAPSynResultXMLWriter(SynchronizationResult result){
		this.result = result;
	}
	
	/**
	 * Write the synchronization information
	 * */
	public void writeSynInfo(){
		Vector removedUsers = result.getRemovedUsersList();
		Vector removedRoles = result.getRemovedRolesList();
	
		Vector modifiedUsers = result.getModifiedUsersList();
		Vector modifiedRoles = result.getModifiedRolesList();	
		
		// Clearing the buffer first lets writeSynInfo be called again without duplicating the
		// document.
		xml.delete(0, xml.length());
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xml.append("<" + LDAPSynResultXMLReader.SYNINFORMATION + ">\n");
		// Each list element is cast to String, so a list holding any other type throws
		// ClassCastException. Null names are skipped by the append methods.
		for(int i = 0; i < removedUsers.size(); i++){
			String userName = (String)removedUsers.elementAt(i);
			appendRemovedUser(xml, userName);
		}
		for(int i = 0; i < modifiedUsers.size(); i++){
			String userName = (String)modifiedUsers.elementAt(i);
			appendModifiedUser(xml, userName);
		}
		for(int i = 0; i < removedRoles.size(); i++){
			String roleName = (String)removedRoles.elementAt(i);
			appendRemovedRole(xml, roleName);
		}
		for(int i = 0; i < modifiedRoles.size(); i++){
			String roleName = (String)modifiedRoles.elementAt(i);
			appendModifiedRole(xml, roleName);
		}	
		xml.append("</" + LDAPSynResultXMLReader.SYNINFORMATION + ">\n");		
	}
	
	/** Escapes a value for use inside a double-quoted XML attribute */
	private static String escapeXml(String value){
		// The ampersand is replaced first, so the entities added afterwards are not escaped a
		// second time. For example, a"b&c becomes a&quot;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/** Add a new tag XXX name="xxx" in to the XML data 
	 * eg. <removed-Users name="user1"/>*/
	private void appendRemovedUser(StringBuffer xml, String username){
		// A null name writes no element at all, rather than an element without a name.
		if(xml == null || username == null) return;
		xml.append("<");
		xml.append(LDAPSynResultXMLReader.REMOVEDUSERS);
		xml.append(" ");
		xml.append(LDAPSynResultXMLReader.NAME);
		xml.append("=\"");
		// SAX decodes these entities when parsing, so the reader gets back the original name.
		xml.append(escapeXml(username));
		xml.append("\"");
		xml.append("/>\n");		
	}
	
	private void appendRemovedRole(StringBuffer xml, String rolename){
		if(xml == null || rolename == null) return;
		xml.append("<");
		xml.append(LDAPSynResultXMLReader.REMOVEDROLES);
		xml.append(" ");
		xml.append(LDAPSynResultXMLReader.NAME);
		xml.append("=\"");
		xml.append(escapeXml(rolename));
		xml.append("\"");
		xml.append("/>\n");		
	}
	
	private void appendModifiedUser(StringBuffer xml, String username){
		if(xml == null || username == null) return;
		xml.append("<");
		xml.append(LDAPSynResultXMLReader.MODIFIEDUSERS);
		xml.append(" ");
		xml.append(LDAPSynResultXMLReader.NAME);
		xml.append("=\"");
		xml.append(escapeXml(username));
		xml.append("\"");
		xml.append("/>\n");	
	}
	
	private void appendModifiedRole(StringBuffer xml, String rolename){
		if(xml == null || rolename == null) return;
		xml.append("<");
		xml.append(LDAPSynResultXMLReader.MODIFIEDROLES);
		xml.append(" ");
		xml.append(LDAPSynResultXMLReader.NAME);
		xml.append("=\"");
		xml.append(escapeXml(rolename));
		xml.append("\"");
		xml.append("/>\n");	
	}	
	
	
	/**
	 * write the XML data to File
	 * */
	public void writeXMLToFile(String fileName) throws IOException, UnsupportedEncodingException{
		// FileOutputStream replaces any existing file with the same name.
		FileOutputStream fos = new java.io.FileOutputStream(fileName);
		OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
		writer.write(xml.toString());
		writer.close();
	}

}
