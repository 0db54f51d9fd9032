package jet.server.jrserver.cfg;

import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.export.mail.mailconfig;
import jet.server.api.admin.cfg.ConfigurationMail;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;

/**
 * This class provides access and manipulation for mail service configuration.
 */
 
public class JRConfigurationMail implements ConfigurationMail {

	Properties properties = null;
	
	/**
	 * A failed load leaves an empty Properties, so every getter falls back to its mailconfig
	 * default.
	 */
	public JRConfigurationMail(){
		try{
			properties = SchdTools.loadMailConfig();
		}catch(Exception ex){
			properties = new Properties();
			ServiceLogger.logError(ex);
		}
	}
	

	/**
	 * This method sets Mail Server:
	 *
	 * @param MailServer : Mail server name or IP address what will be used by the scheduler
	 */
	public void setMailServer(String mailserver) {
		// A null server is ignored, as Properties takes no null value.
		if(mailserver == null) return;
		properties.put("smtp.server", mailserver);
		saveProperty();
	}
	/**
	 * This method returns Mail Server:
	 *
	 * @return MailServer : the mail server name or IP that will be used by the scheduler 
	 */
	public String getMailServer() {
		String ms = properties.getProperty("smtp.server");
		if (ms == null) 
			ms = mailconfig.SMTPServerIP == null?"":mailconfig.SMTPServerIP;
		return ms;
	}
	/**
	 * This method sets the port to be used for mail service communications.
	 *
	 * @param port : port number of the mail server
	 */
	public void setMailPort(int port) {
		properties.put("smtp.server.port", String.valueOf(port));
		saveProperty();
	}
	/**
	 * This method returns the port to be used for mail service communications.
	 *
	 * @return MailPort : port number for working with Mail server
	 */
	public int getMailPort() {
		// 25 is the default SMTP port, used when the key is absent or not a number.
		int port = 25;
		String mp = properties.getProperty("smtp.server.port");
		if (mp != null)
			try{
				port = Integer.parseInt(mp);
			}catch(NumberFormatException ex){
				ServiceLogger.logError(ex,3);
			}
		return port;
	}
	/**
	 * This method sets MailBox:
	 *
	 * @param MailBox : Sender mail address in Internet format that will be used by the scheduler. It's your existing mail address like sender@mail.example
	 */

	public void setMailBox(String mailbox) {
		// As with the server, a null mailbox is ignored.
		if(mailbox==null) return;
		properties.put("mailbox", mailbox);
		saveProperty();
	}
	/**
	 * This method returns MailBox:
	 *
	 * @return MailBox : Sender mail address in Internet format that will be used by the scheduler. It's your existing mail address like sender@mail.example
	 */
	
	public String getMailBox() {
		String m = properties.getProperty("mailbox");
		if (m == null) 
			m = mailconfig.MyMailAddress == null?"":mailconfig.MyMailAddress;
		return m;
	}
	/**
	 * This method sets mailFormat:
	 *
	 * @param mailFormat : The mail format that will be used by default
	 */
	public void setMailFormat(int nformat) {
		properties.put("default.format", String.valueOf(nformat));
		saveProperty();
	}
	/**
	 * This method returns mailFormat:
	 *
	 * @return defaultMailFormat : return the default mail format
	 */
	public int getDefaultMailFormat() {
		return CSUtil.parseInt(properties.getProperty("default.format"), mailconfig.defaultIndex);
	}
	/**
	 * This method returns the predefined mail format array list
	 *
	 * @return mailFormats : vector of the predefined mail formats
	 */
	public Vector getMailFormats() {
		Vector v = new Vector();
		for(int i=0; i<mailconfig.mailformat.length; i++)
			v.addElement(mailconfig.mailformat[i]);
		return v;
	}
	/**
	 * This method sets the compress mail status, if compressMail is false, this mail will not be compressed.
	 *
	 * @param compressMail : true when compress this mail, false unless
	 */
	public void setEnableCompress(boolean compressMail) {
		properties.put("compress.mail", String.valueOf(compressMail));
		saveProperty();
	}
	/**
	 * This method return compress mail status, if result is false, this mail will not be compressed.
	 *
	 * @return compressMail : true when compress this mail, false unless
	 */
	public boolean getEnableCompress() {
		return CSUtil.getBoolean(properties.getProperty("compress.mail"), mailconfig.CompressMail);
	}
	public void saveProperty(){
		try{
			// The saved result replaces the local copy and is then pushed as the active mail
			// config, so later reads see what was stored.
			properties = SchdTools.saveMailConfig(properties);
			SchdTools.setMailConfig(properties);
		}catch(Exception ex){
			ServiceLogger.logError(ex);
		}
	}
	public void setMaxMailSize(int size){
		properties.put(mailconfig.TAG_MAXMAILSIZE, String.valueOf(size));
		saveProperty();
	}
	public int getMaxMailSize(){
		return CSUtil.parseInt(properties.getProperty(mailconfig.TAG_MAXMAILSIZE), mailconfig.maxMailSize);
	}
	public boolean getAuthentication(){
		// The key here is the literal text "mailconfig.TAG_AUTHENTICATION", not the constant's
		// value, and setAuthentication uses the same literal. When the key is absent the default
		// comes from the compress setting.
		return CSUtil.getBoolean(properties.getProperty("mailconfig.TAG_AUTHENTICATION"), mailconfig.CompressMail);
	}
	public void setAuthentication(boolean authentication){
		properties.put("mailconfig.TAG_AUTHENTICATION", String.valueOf(authentication));
		saveProperty();
	}
}
