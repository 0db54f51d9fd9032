/* Stand-in for the maker's mail sender (not in this tree): sends a text mail with file attachments through JavaMail to the SMTP server of mailconfig. */
package jet.export.mail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class mail
{
	private String encoding;
	/** Files this sender made (the zip of compressed attachments), removed by clear. */
	private Vector tempFiles = new Vector();

	/**
	 * @param template a template file for the mail text; the mails of this stand-in carry the
	 *        given text only, so it is not read
	 * @param templateDir the folder of the template
	 */
	public mail(String template, String templateDir)
	{
		this(template, templateDir, null);
	}

	/**
	 * @param encoding the charset of subject and text; UTF-8 when null
	 */
	public mail(String template, String templateDir, String encoding)
	{
		this.encoding = encoding == null ? "UTF-8" : encoding;
	}

	/** Sends from the configured sender address (mailconfig.MyMailAddress). */
	public void send(String to, String cc, String bcc, String subject, String text,
		boolean compress, int limitSize, Vector attachments) throws Exception
	{
		send(null, to, cc, bcc, subject, text, compress, limitSize, attachments);
	}

	/**
	 * Sends one mail to the configured SMTP server (mailconfig.SMTPServerIP and SMTPServerPort).
	 * Addresses are separated by ";" or ",".
	 *
	 * @param from the sender; the configured sender address when null or empty
	 * @param compress whether the attachments go zipped into one archive
	 * @param limitSize the largest mail size in KB; -1 (or 0) for no limit
	 * @param attachments the file names of the attachments; may be null
	 */
	public void send(String from, String to, String cc, String bcc, String subject, String text,
		boolean compress, int limitSize, Vector attachments) throws Exception
	{
		if (mailconfig.SMTPServerIP == null || mailconfig.SMTPServerIP.length() == 0)
			throw new MessagingException("No SMTP server is set");
		if (from == null || from.trim().length() == 0)
			from = mailconfig.MyMailAddress;

		Vector files = new Vector();
		if (attachments != null)
			for (int i = 0; i < attachments.size(); i++) {
				Object a = attachments.elementAt(i);
				if (a != null && String.valueOf(a).trim().length() > 0)
					files.addElement(new File(String.valueOf(a)));
			}
		if (compress && files.size() > 0) {
			File zip = zip(files);
			tempFiles.addElement(zip);
			files.removeAllElements();
			files.addElement(zip);
		}
		if (limitSize > 0) {
			long size = (text == null ? 0 : text.length());
			for (int i = 0; i < files.size(); i++)
				size += ((File) files.elementAt(i)).length();
			if (size > limitSize * 1024L)
				throw new MessagingException("The mail is larger than " + limitSize + " KB");
		}

		Properties props = new Properties();
		props.put("mail.smtp.host", mailconfig.SMTPServerIP);
		props.put("mail.smtp.port", String.valueOf(mailconfig.SMTPServerPort));
		Session session = Session.getInstance(props);
		MimeMessage message = new MimeMessage(session);
		if (from != null && from.trim().length() > 0)
			message.setFrom(new InternetAddress(from.trim()));
		addRecipients(message, Message.RecipientType.TO, to);
		addRecipients(message, Message.RecipientType.CC, cc);
		addRecipients(message, Message.RecipientType.BCC, bcc);
		message.setSubject(subject == null ? "" : subject, encoding);
		message.setSentDate(new Date());
		if (files.size() == 0) {
			message.setText(text == null ? "" : text, encoding);
		} else {
			MimeMultipart parts = new MimeMultipart();
			MimeBodyPart body = new MimeBodyPart();
			body.setText(text == null ? "" : text, encoding);
			parts.addBodyPart(body);
			for (int i = 0; i < files.size(); i++) {
				File f = (File) files.elementAt(i);
				MimeBodyPart part = new MimeBodyPart();
				part.setDataHandler(new DataHandler(new FileDataSource(f)));
				part.setFileName(f.getName());
				parts.addBodyPart(part);
			}
			message.setContent(parts);
		}
		Transport.send(message);
	}

	private static void addRecipients(MimeMessage message, Message.RecipientType type, String list)
		throws MessagingException
	{
		if (list == null)
			return;
		StringTokenizer st = new StringTokenizer(list, ";,");
		while (st.hasMoreTokens()) {
			String a = st.nextToken().trim();
			if (a.length() > 0)
				message.addRecipient(type, new InternetAddress(a));
		}
	}

	private static File zip(Vector files) throws IOException
	{
		File zip = File.createTempFile("mail", ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		try {
			byte[] buf = new byte[8192];
			for (int i = 0; i < files.size(); i++) {
				File f = (File) files.elementAt(i);
				out.putNextEntry(new ZipEntry(f.getName()));
				InputStream in = new FileInputStream(f);
				try {
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
		return zip;
	}

	/** Removes the files this sender made. */
	public void clear()
	{
		for (int i = 0; i < tempFiles.size(); i++)
			((File) tempFiles.elementAt(i)).delete();
		tempFiles.removeAllElements();
	}
}
