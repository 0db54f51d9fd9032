/*
 * Holds one mail's sender, recipients, subject, comments, compress flag and attachment names, and
 * moves them between three forms. initFromHt and toProperties map the fields to and from jrs.mail*
 * keys. The static toProperties and getMails store whole lists as numbered jrs.jrmail or
 * jrs.csmail query strings and rebuild them sorted by index. Header text is read by parseMails
 * through getMail, getRawMail, getLine and parseRawMail, and toRawString writes it back.
 */
package jet.cs;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

public class CSMail implements SortCompareInterface
{
	public String from = null;

	public String to = null;

	public String cc = null;

	public String bcc = null;

	public String subject = null;

	public String comments = null;

	public boolean compress = false;

	public Vector attachedFiles = null;
	
	/**
	 * Set from the numeric suffix of a jrs.csmail key in getMails; it is the value
	 * isExchangeSortOrder compares, 0 unless given.
	 */
	protected int ndx = 0;
	
	public CSMail()
	{
	}
	
	public CSMail(String to, String cc, String bcc, String subject, String comments, boolean compress)
	{
		this();
		this.to = to;
		this.cc = cc;
		this.bcc = bcc;
		this.subject = subject;
		this.comments = comments;
		this.compress = compress;
	}
	
	public CSMail(String from, String to, String cc, String bcc, String subject, String comments, boolean compress)
	{
		this();
		this.from = from;
		this.to = to;
		this.cc = cc;
		this.bcc = bcc;
		this.subject = subject;
		this.comments = comments;
		this.compress = compress;
	}

	public CSMail(String query)
	{
		this(CSUtil.parseQuery(query));
	}
	
	public CSMail(String query, int index)
	{
		this(CSUtil.parseQuery(query));
		ndx = index;
	}

	public CSMail(Hashtable props)
	{
		this();
		initFromHt(props);
	}
	
	public int getIndex()
	{
		return ndx;
	}

	/**
	 * Fields whose key is missing keep their values, but compress is always reassigned (false when
	 * absent) and attachedFiles always replaced (null when none); a null table changes nothing.
	 */
	public void initFromHt(java.util.Hashtable props)
	{
		if (props != null)
		{
			String value = (String) props.get("jrs.mailto");
			if (value != null)
				to = value;

			value = (String) props.get("jrs.mailfrom");
			if (value != null)
				from = value;

			value = (String) props.get("jrs.mailcc");
			if (value != null)
				cc = value;

			value = (String) props.get("jrs.mailbcc");
			if (value != null)
				bcc = value;

			value = (String) props.get("jrs.mailsubject");
			if (value != null)
				subject = value;

			value = (String) props.get("jrs.mailcomments");
			if (value != null)
				comments = value;

			value = (String) props.get("jrs.mailcompress");
			compress = CSUtil.getBoolean(value, false);
			
			attachedFiles = readAttachments(props);
		}
	}

	/**
	 * Fills the given Properties, or a new one when null, and returns it; null or blank fields are
	 * left out and compress is written only when true.
	 */
	public java.util.Properties toProperties(java.util.Properties props)
	{
		if (props == null)
			props = new java.util.Properties();

		if (from != null && from.trim().length() > 0)
			props.put("jrs.mailfrom", from);

		if (to != null && to.trim().length() > 0)
			props.put("jrs.mailto", to);

		if (cc != null && cc.trim().length() > 0)
			props.put("jrs.mailcc", cc);

		if (bcc != null && bcc.trim().length() > 0)
			props.put("jrs.mailbcc", bcc);

		if (subject != null && subject.trim().length() > 0)
			props.put("jrs.mailsubject", subject);

		if (comments != null && comments.trim().length() > 0)
			props.put("jrs.mailcomments", comments);

		if (compress)
			props.put("jrs.mailcompress", "true");

		return addAttachments(props);
	}
	
	/**
	 * Keys each mail by its position in the vector, so gaps stay: [mailA, null, mailB] of CSMail
	 * objects gives jrs.csmail0 and jrs.csmail2; elements of other types are skipped.
	 */
	public static java.util.Properties toProperties(Vector mails, java.util.Properties props)
	{
		if (props == null)
			props = new java.util.Properties();
		
		if (mails != null)
		{
			Object temp = null;
			int size = mails.size(), i;
			
			for (i = 0; i < size; i++)
			{
				temp = mails.elementAt(i);
				if (temp == null)
					continue;
				
				if (temp instanceof JRMail)
				{
					String query = CSUtil.makeNoHeadQuery(((JRMail)temp).toProperties(null));
					
					if (query != null && query.trim().length() > 0)
						props.put("jrs.jrmail" + String.valueOf(i), query);
				}
				else if (temp instanceof CSMail)
				{
					String query = CSUtil.makeNoHeadQuery(((CSMail)temp).toProperties(null));
					
					if (query != null && query.trim().length() > 0)
						props.put("jrs.csmail" + String.valueOf(i), query);
				}
			}
		}

		return props;
	}
	
	/**
	 * Rebuilds mails from string entries under the two prefixes with non-blank values; the result
	 * is empty, never null, when nothing matches.
	 */
	public static Vector getMails(Hashtable props)
	{
		Vector result = new Vector ();
		
		if (props != null)
		{
			final int jrMailPrefixLength = "jrs.jrmail".length();
			final int csMailPrefixLength = "jrs.csmail".length();
			
			// loop through hash table to extract all number keys
			Enumeration keys = props.keys();
			Object temp;
			String key, value, prefix;
			
			while (keys.hasMoreElements())
			{
				temp = keys.nextElement();
				if (!(temp instanceof String))
					continue;
				
				key = (String) temp;
				temp = props.get(key);
				if (!(temp instanceof String))
					continue;
				
				value = (String) temp;
				if (key == null || value == null ||
						value.trim().length() == 0)
					continue;
				
				// The text after the prefix becomes the mail's index, with 0 passed as
				// CSUtil.parseInt's default; JRMail also receives the whole table.
				if (key.startsWith("jrs.jrmail"))
					result.addElement (new JRMail(value, CSUtil.parseInt(key.substring (jrMailPrefixLength).trim(), 0), props));
				else if (key.startsWith ("jrs.csmail"))
					result.addElement (new CSMail(value, CSUtil.parseInt(key.substring (csMailPrefixLength).trim(), 0)));
			}
			
			// Hashtable enumeration order is unspecified, so the mails are sorted by index using
			// the first element as comparer.
			if (result.size() > 1)
				MiniSort.sort(result, (SortCompareInterface) result.elementAt(0));
		}
		
		return result;
	}
	
	/**
	 * Places jrs.mailattach<n> values at slot n and appends the others after them. Example: a
	 * table holding only mailattach1=b, mailattach0=a and mailattach9=c has 3 slots, so 9 is out
	 * of range and the result is [a, b, c].
	 */
	private Vector readAttachments(Hashtable props)
	{
		Vector result = new Vector ();
		
		if (props != null)
		{
			String[] files = new String[props.size()];
			
			String value;
			int index, i, pos = 0, fileLength = files.length, prefixLength = "jrs.mailattach".length();
			
			Vector remains = new Vector ();  
			
			Enumeration keys = props.keys();
			Object temp;
			String key;
			
			while (keys.hasMoreElements())
			{
				temp = keys.nextElement();
				if (!(temp instanceof String))
					continue;
				
				key = (String) temp;
				temp = props.get(key);
				if (!(temp instanceof String))
					continue;
				
				value = (String) temp;
				if (key == null || value == null ||
						value.trim().length() == 0)
					continue;
				
				if (!key.startsWith("jrs.mailattach"))
					continue;
				
				// get attachment index from key
				index = CSUtil.parseInt(key.substring(prefixLength), -1);
				
				// Negative indexes (including the -1 default), indexes past the slot array and
				// already taken slots keep their value in remains instead of losing it.
				if (index < 0 || index > files.length - 1 || files[index] != null)
				{
					remains.addElement(value);
					continue;
				}
				
				files[index] = value;
			}
			
			for (pos = 0; pos < fileLength; pos++)
				if (files[pos] != null)
					result.addElement(files[pos]);
			
			fileLength = remains.size();
			for (i = 0; i < fileLength; i++)
				if (remains.elementAt(i) != null)
					result.addElement(remains.elementAt(i));
		}
		
		return result.size() > 0 ? result : null;
	}
	
	/**
	 * Renumbers from 0 over non-empty names, so gaps close: [a, "", b] is written as
	 * jrs.mailattach0=a and jrs.mailattach1=b.
	 */
	private Properties addAttachments(Properties props)
	{
		if (props == null)
			props = new java.util.Properties();
		
		if (attachedFiles != null)
		{
			Object temp = null;
			String file;
			int size = attachedFiles.size(), i, pos = 0;
			
			for (i = 0; i < size; i++)
			{
				file = (String) attachedFiles.elementAt(i);
				if (file == null || file.length() <= 0)
					continue;
				
				props.put("jrs.mailattach" + String.valueOf(pos++), file);
			}
		}

		return props;
	}
	
	/**
	 * Returns the mails found in the text, or null when there are none; mails with a blank To:
	 * value are dropped.
	 */
	public static Vector parseMails(String mail)
	{
		Vector result = null;
		
		if (mail != null && mail.length() > 0)
		{
			Object temp[] = null;
			String line = null;
			
			// Each round passes on the To: value and remaining text from the previous result;
			// getMail returns null once both are used up.
			while ((temp = CSMail.getMail(mail, line)) != null)
			{
				line = (String) temp[0];
				mail = (String) temp[1];
				
				if (temp[2] == null)
					continue;
				
				if (result == null)
					result = new Vector ();
				
				result.addElement(temp[2]);
			}
		}
		
		return result;
	}

	private static String toHeader = "To:".toLowerCase();
	private static String ccHeader = "Cc:".toLowerCase();
	private static String bccHeader = "Bcc:".toLowerCase();
	private static String subjectHeader = "Subject:".toLowerCase();
	private static String commentsHeader = "Comments:".toLowerCase();
	
	private static int toHeaderLength = toHeader.length();
	private static int ccHeaderLength = ccHeader.length();
	private static int bccHeaderLength = bccHeader.length();
	private static int subjectHeaderLength = subjectHeader.length();
	private static int commentsHeaderLength = commentsHeader.length();

	private static String lineSeparator = System.getProperty("line.separator");
	/**
	 * trim strips \r and \n, so a separator of \n or \r\n counts as blank here and both end up as
	 * \n.
	 */
	static
	{
		if (lineSeparator == null || lineSeparator.trim().length() == 0)
			lineSeparator = "\n";
	}
	
	/**
	 * Two empty mail forms; parseMails yields null for this text unchanged, since every To: value
	 * is blank.
	 */
	public static String EMAIL_TEMPLATE = "To: " + lineSeparator +
			"Cc:" + " " + lineSeparator +
			"Bcc:" + " " + lineSeparator +
			"Subject:" + " " + lineSeparator +
			"Comments:" + " " + lineSeparator + lineSeparator + lineSeparator +
			"To:" + " " + lineSeparator +
			"Cc:" + " " + lineSeparator +
			"Bcc:" + " " + lineSeparator +
			"Subject:" + " " + lineSeparator +
			"Comments:" + " " + lineSeparator + lineSeparator +
			lineSeparator;
	
	/**
	 * strs holds the To: value first, then the lines up to the next To: line, as built by
	 * getRawMail; null when empty or when To: is blank. Example: ["a@x", "Cc: b@x", "Subject: Hi",
	 * "body"] gives cc b@x, subject Hi and comments "body" plus a separator, as loose lines become
	 * comments without a Comments: header.
	 */
	public static CSMail parseRawMail(Vector strs)
	{
		CSMail result = null;
		
		int size = strs.size();
		if (size > 0)
		{
			String to = (String) strs.elementAt(0);
			if (to == null || to.trim().length() <= 0)
				return result;
			
			String line = null;
			String lineToCheck = null;
			String cc = null;
			String bcc = null;
			String subject = null;
			String comments = null;
			String contents = "";
			
			boolean isInComments = false;
			
			for (int i = 1; i < size; i++)
			{
				line = (String) strs.elementAt(i);
				
				// Once a Comments: header is seen, every later line is taken verbatim, headers
				// included.
				if (isInComments)
				{
					comments += (line + lineSeparator);
					continue;
				}
				
				lineToCheck = line.trim();
				lineToCheck = lineToCheck.toLowerCase();
				
				// After Subject: only a Comments: header is still recognized; a later Cc: or Bcc:
				// line counts as body text.
				if (subject != null)
				{
					if (comments == null && lineToCheck.startsWith(commentsHeader))
					{
						isInComments = true;
						comments = "";
						
						// Text after the header is not trimmed, so "Comments: note" yields " note"
						// with its leading space.
						comments += (line.trim().substring(commentsHeaderLength) +
								lineSeparator);
					}
					else
						contents += (line + lineSeparator);
				}
				else if (comments == null && lineToCheck.startsWith(commentsHeader))
				{
					isInComments = true;
					comments = "";
					
					comments += (line.trim().substring(commentsHeaderLength) +
								lineSeparator);
				}
				else if (subject == null && lineToCheck.startsWith(subjectHeader))
				{
					// Lines gathered before the subject are discarded here, so only lines after
					// Subject: can become the comments.
					subject = line.trim().substring(subjectHeaderLength).trim();
					contents = "";
				}
				else if (cc == null && lineToCheck.startsWith(ccHeader))
					cc = line.trim().substring(ccHeaderLength).trim();
				else if (bcc == null && lineToCheck.startsWith(bccHeader))
					bcc = line.trim().substring(bccHeaderLength).trim();
				else
					contents += (line + lineSeparator);
			}
			
			result = new CSMail(to, cc, bcc, subject, (comments == null ? contents : comments), false);
		}
		
		return result;		
	}
	
	/**
	 * Reads lines until one starting with To: and returns {its trimmed value, the text after it,
	 * the lines read before it}. A given line heads that vector, making it one whole mail; with
	 * line null the lines before the first To: are discarded.
	 */
	public static Object[] getRawMail(String mail, String line)
	{
		Object[] result = null;
		Vector detected = null;
		
		if (line != null)
		{
			detected = new Vector ();
			detected.addElement(line);
		}
			
		String temp[] = null;
		while ((temp = getLine(mail)) != null)
		{
			if (temp[0].trim().toLowerCase().startsWith(toHeader))
			{
				temp[0] = temp[0].trim().substring(toHeaderLength).trim();
				break;
			}
			
			if (line != null)
				detected.addElement(temp[0]);
			
			mail = temp[1];
		}
		
		if (detected != null && detected.size() > 0)
		{
			int size = detected.size();
			
			if (((String) detected.elementAt(size - 1)).length() == 0)
				detected.removeElementAt(size - 1);
		}
		
		if (temp != null)
		{
			result = new Object[3];
			result[0] = temp[0];
			result[1] = temp[1];
			result[2] = detected;
		}
		else if (line != null)
		{
			// No further To: line, so the collected lines form the last mail; the null fields end
			// the caller's loop on its next call.
			result = new Object[3];
			result[0] = null;
			result[1] = null;
			result[2] = detected;
		}

		return result;
	}
	
	/**
	 * Returns {next To: value, remaining text, parsed CSMail or null}; on a first call with line
	 * null, the first read only finds the opening To:, so a second read gathers that mail.
	 */
	public static Object[] getMail(String mail, String line)
	{
		Object[] result = getRawMail(mail, line);
		if (line == null && result != null)
			result = getRawMail((String) result[1], (String) result[0]);
		
		if (result != null)
		{
			Vector strs = (Vector) result[2];
			if (strs != null && strs.size() > 0)
				result[2] = CSMail.parseRawMail(strs); 
			else
				result[2] = null;
				
		}
		
		return result;
	}

	/**
	 * Splits off the first line as {line, rest}, or null for null or empty input; a \r\n or \n\r
	 * pair counts as one break.
	 */
	public static String[] getLine(String buff)
	{
		String[] result = null;
		if (buff != null)
		{
			int length = buff.length();
			
			if (length > 0)
			{
				int curPos = buff.indexOf('\r');
				int nextPos = -1, temp;
				
				if (curPos >= 0)
				{
					nextPos = curPos + 1;
					if ((temp = nextPos) < length && buff.charAt(temp) == '\n')
						nextPos++;
				}
				else
				{
					curPos = buff.indexOf('\n');
					if (curPos >= 0)
					{
						nextPos = curPos + 1;
						if ((temp = nextPos) < length && buff.charAt(temp) == '\r')
							nextPos++;
					}
					else
					{
						curPos = length;
						// With no break, the rest is null. A lone "x" gives nextPos
						// 0, which is still accepted.
						nextPos = length - 1;
					}
				}
				
				if (nextPos >= 0)
				{
					result = new String [2];
					result[0] = buff.substring(0, curPos);
					// Rest is null when no break was found.
					result[1] = (curPos == length ? null : buff.substring(nextPos));
				}
			}
		}
		
		return result;
		}
	
	/**
	 * Concatenates each non-null mail's raw text plus a separator, casting every element to
	 * CSMail; "" for a null or empty vector.
	 */
	public static String toRawString(Vector mails)
	{
		String result = "";
		
		if (mails != null)
		{
			Object temp;
			int size = mails.size();
			
			for (int i = 0; i < size; i++)
			{
				temp = mails.elementAt(i);
				if (temp == null)
					continue;
				
				result += (((CSMail)temp).toRawString() + lineSeparator);
			}
		}
		
		return result;
	}
	
	/**
	 * To: and Subject: are always written, Cc: and Bcc: only when non-blank; comments follow their
	 * header with no space added, matching parseRawMail, which keeps that text untrimmed.
	 */
	public String toRawString()
	{
		return
				"To: " + (to == null ? "" : to) + lineSeparator +
				(cc == null || cc.trim().length() == 0 ? "" : "Cc: " + cc + lineSeparator) +
				(bcc == null || bcc.trim().length() == 0 ? "" : "Bcc: " + bcc + lineSeparator) +
				"Subject:" + " " + (subject == null ? "" : subject) + lineSeparator +
				"Comments:" + (comments == null ? "" : comments);
	}
	
	public String toString()
	{
		return super.toString() + "\r\n" +
				"from=" + from + "\r\n" +
				"to=" + to + "\r\n" +
				"cc=" + cc + "\r\n" +
				"bcc=" + bcc + "\r\n" +
				"subject=" + subject + "\r\n" +
				"comments=" + comments + "\r\n" +
				"compress=" + compress + "\r\n" +
				"attachedFiles=" + attachedFiles;
	}

	/**
	 * Defined in SortCompareInterface.
	 */
	public boolean isExchangeSortOrder(Object object1, Object object2)
	{
		// Never exchanges when either side is null; otherwise reports an exchange when object1's
		// index is lower than object2's, both cast to CSMail.
		if (object1 == null || object2 == null)
			return false;
		
		return ((CSMail)object1).getIndex() < ((CSMail)object2).getIndex();
	}

	/**
	 * Defined in SortCompareInterface.
	 */
	public boolean isLargerOrEqual(Object object1, Object object2)
	{
		return false;
	}

	/**
	 * Defined in SortCompareInterface.
	 */
	public boolean isLessOrEqual(Object object1, Object object2)
	{
		return false;
	}
}
