/*
 * Holds the report export options that go with a mail, on top of the mail fields that CSMail
 * keeps. The options are set in one of two ways: by constructor arguments, or by initFromHt from a
 * parsed attribute table. In initFromHt most options fall back to preference entries when the
 * attribute is missing. toProperties writes the options back under the same "jrs." keys and drops
 * the keys of unset options. It then copies the stored attribute table in sendingFormat on top.
 * toString adds one line per option after CSMail's own text.
 */
package jet.cs;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import jet.export.mail.mailconfig;

/**
 * Extends the <code>CSMail</code> class with the export settings of the
 * report that is sent by mail.
 * 
 */
public class JRMail extends CSMail {

	/**
	 * Export format code. When the attribute is missing, initFromHt falls back to
	 * mailconfig.defaultIndex, not to this initial value.
	 */
	public int format = mailconfig.DefaultFormat;
	/**
	 * -1 means unset. toProperties writes the width only when it is above zero, so both 0 and -1
	 * leave the key out.
	 */
	public int charWidth = -1;
	/**
	 * Follows the same unset and write-back rule as charWidth.
	 */
	public int charHeight = -1;
	public boolean noMargin = false;
	/**
	 * Kept as an int, with -1 for unset. It is written back only when it is greater than zero.
	 */
	public int isCompressImage = -1;
	public boolean isGifTrans = false;	
	public boolean isPrintMode = false;
	public boolean isOnlyData = false;
	public String xsdFile = null;
	public boolean hasHeadFoot = false;
	public boolean bTxtCompress = false;
	public boolean isToc = false;
	public boolean isDrilldown = false;
	public boolean useTable = false;
	/**
	 * Written back only when it is nonzero, so 0 counts as unset.
	 */
	public int excelWordWrap = 0; 
	public boolean excel2000 = false;
	public String encoding = null;
	/**
	 * Holds the attribute table that was passed to initFromHt, not a copy of it. Changes made
	 * later to that table therefore show up in toProperties.
	 */
	public Hashtable sendingFormat = null;
	
	/**
	 * <p>Constructor</p>
	 */
	public JRMail() {
		super();
	}

	/**
	 * Construct JRMail from a query string.
	 * @param inStr the query string holding the mail attributes.
	 */
	public JRMail(String inStr) {
		// Parses the query into attributes and reads them with an empty preference table.
		this(CSUtil.parseQuery(inStr));
	}

	public JRMail(String inStr, int fid, Hashtable attribs) {
		this(CSUtil.parseQuery(inStr), attribs);
		// ndx is set only after the attributes have been read, so fid is the final value of ndx
		// whatever the attributes held.
		ndx = fid;
	}

	public JRMail(Hashtable attribs) {
		super();
		// An empty preference table keeps initFromHt from reading a null prefs. The built-in
		// defaults are then the only fallback.
		initFromHt(attribs, new Hashtable());
	}
	
	public JRMail(Hashtable attribs, Hashtable prefs) {
		super();
		initFromHt(attribs, prefs);
	}

	
	/**
	 * Reads the settings from the attributes; a missing attribute falls back
	 * to the "#pref" entry of the preferences, then to the plain preference entry.
	 */
	public void initFromHt(Hashtable inHt, Hashtable prefs) {
		int iTemp, iTmp2;
		super.initFromHt(inHt);

		// With a null table every option keeps its current value. prefs is read only inside this
		// block, and it must be non-null here.
		if (inHt != null) {
			iTemp = 0;
			iTmp2 = 0;

			// The format, mail margin, GIF transparency, table use, XSD file and encoding have no
			// preference fallback. A missing attribute gives the fixed default or null.
			iTemp = CSUtil.parseInt((String)inHt.get("jrs.mailformat"), mailconfig.defaultIndex);
			format = iTemp;
			
			noMargin = CSUtil.getBoolean((String)inHt.get("jrs.no_margin_mail"), false);
			
			iTmp2 = -1;
			// Order of precedence: attribute, then "#pref" entry, then plain preference, then -1.
			// Example: the attributes lack jrs.udchar_width and prefs hold
			// jrs.udchar_width#pref=12 and jrs.udchar_width=8, so iTmp2 becomes 12 and charWidth
			// becomes 12. An attribute of 10 would win over both.
			if (prefs.containsKey("jrs.udchar_width#pref"))
				iTmp2 = CSUtil.parseInt((String)prefs.get("jrs.udchar_width#pref"));
			else
				iTmp2 = CSUtil.parseInt((String)prefs.get("jrs.udchar_width"), -1);
			charWidth = CSUtil.parseInt((String)inHt.get("jrs.udchar_width"), iTmp2);
			
			iTmp2 = -1;
			if (prefs.containsKey("jrs.udchar_height#pref"))
				iTmp2 = CSUtil.parseInt((String)prefs.get("jrs.udchar_height#pref"));
			else
				iTmp2 = CSUtil.parseInt((String)prefs.get("jrs.udchar_height"), -1);
			charHeight = CSUtil.parseInt((String)inHt.get("jrs.udchar_height"), iTmp2);
			
			iTmp2 = -1;
			if (prefs.containsKey("jrs.compress_image_pdf#pref"))
				iTmp2 = CSUtil.parseInt((String)prefs.get("jrs.compress_image_pdf#pref"));
			else
				iTmp2 = CSUtil.parseInt((String)prefs.get("jrs.compress_image_pdf"), -1);
			isCompressImage = CSUtil.parseInt((String)inHt.get("jrs.compress_image_pdf"), iTmp2);
			
			isGifTrans = CSUtil.getBoolean((String)inHt.get("jrs.gif_transparent_pdf"), false);
			
			// The boolean options below resolve in the same order as the widths, with false as the
			// last fallback.
			boolean bTmp = false;
			if (prefs.containsKey("jrs.print_mode_pdf#pref"))
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.print_mode_pdf#pref"));
			else
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.print_mode_pdf"), false);
			isPrintMode = CSUtil.getBoolean((String)inHt.get("jrs.print_mode_pdf"), bTmp);
			
			bTmp = false;
			if (prefs.containsKey("jrs.is_only_data#pref"))
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.is_only_data#pref"));
			else
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.is_only_data"), false);
			isOnlyData = CSUtil.getBoolean((String)inHt.get("jrs.is_only_data"), bTmp);	
			
			// Stored as given. It is null when absent, which makes toProperties drop the key.
			xsdFile = (String)inHt.get("jrs.xsdfile");
			
			bTmp = false;
			if (prefs.containsKey("jrs.hasHeadFoot#pref"))
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.hasHeadFoot#pref"));
			else
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.hasHeadFoot"), false);
			hasHeadFoot = CSUtil.getBoolean((String)inHt.get("jrs.hasHeadFoot"), bTmp);
			
			bTmp = false;
			if (prefs.containsKey("jrs.txt_compress#pref"))
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.txt_compress#pref"));
			else
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.txt_compress"), false);
			bTxtCompress = CSUtil.getBoolean((String)inHt.get("jrs.txt_compress"), bTmp);
			
			useTable = CSUtil.getBoolean((String)inHt.get("jrs.use_table_mail"), false);
			
			bTmp = false;
			if (prefs.containsKey("jrs.toc_pdf#pref"))
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.toc_pdf#pref"));
			else
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.toc_pdf"), false);
			isToc = CSUtil.getBoolean((String)inHt.get("jrs.toc_pdf"), bTmp);
			
			bTmp = false;
			if (prefs.containsKey("jrs.drilldown_pdf#pref"))
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.drilldown_pdf#pref"));
			else
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.drilldown_pdf"), false);
			isDrilldown = CSUtil.getBoolean((String)inHt.get("jrs.drilldown_pdf"), bTmp);
			
			// iTemp is reused here as the word-wrap fallback, and it starts from 0 rather than -1.
			iTemp = 0;
			if (prefs.containsKey("jrs.is_wordwrap#pref"))
				iTemp = CSUtil.parseInt((String)prefs.get("jrs.is_wordwrap#pref"));
			else
				iTemp = CSUtil.parseInt((String)prefs.get("jrs.is_wordwrap"), 0);
			excelWordWrap = CSUtil.parseInt((String)inHt.get("jrs.is_wordwrap"), iTemp);
			
			bTmp = false;
			if (prefs.containsKey("jrs.excel2000#pref"))
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.excel2000#pref"));
			else
				bTmp = CSUtil.getBoolean((String)prefs.get("jrs.excel2000"), false);
			excel2000 = CSUtil.getBoolean((String)inHt.get("jrs.excel2000"), bTmp);
			
			encoding = (String)inHt.get("jrs.mailencoding");
			
			// Kept so that toProperties can republish every incoming attribute, including keys
			// this class does not read.
			this.sendingFormat = inHt;
		}
	}

	/**
	 * Constructor.
	 * @param to :the people who user send to.
	 * @param cc :the people who user copy to.
	 * @param subject :mail's subject.
	 * @param from :user's name.
	 * @param body :the content of mail.
	 * @param format: mail's format.
	 * @param messageType :mail's type.
	 */
	public JRMail(String to, String cc, String subject, String from, String body, int format, boolean messageType, boolean noMargin, int charWidth, int charHeight) {

		// Options that are not taken as arguments keep their initial field values, and
		// sendingFormat stays null. toProperties then writes only keys derived from the fields.
		super(to, cc, subject, from, body, messageType);
		this.format=format;
		this.noMargin = noMargin;
		this.charWidth  = charWidth;
		this.charHeight = charHeight;
	}

	/**
	 * Constructor.	 
	 * @param to :the people who user send to.
	 * @param cc :the people who user copy to.
	 * @param subject :mail's subject.
	 * @param from :user's name.
	 * @param body :the content of mail.
	 * @param bcc :the people who user bc to.
	 * @param format: mail's format.
	 * @param messageType :mail's type.
	 */
	public JRMail(String to, String cc, String subject, String from, String body, String bcc, int format, boolean messageType, boolean noMargin, int charWidth, int charHeight) {

		super(to, cc, subject, from, body, bcc, messageType);
		this.format=format;
		this.noMargin = noMargin;
		this.charWidth  = charWidth;
		this.charHeight = charHeight;
	}
	
	
	public JRMail(String to, String cc, String subject, String from, String body, int format, boolean messageType, boolean noMargin, int charWidth, int charHeight, boolean isPrintMode, int isCompressImage) {

		super(to, cc, subject, from, body, messageType);
		this.format=format;
		this.noMargin = noMargin;
		this.charWidth  = charWidth;
		this.charHeight = charHeight;
		this.isPrintMode = isPrintMode;
		this.isCompressImage = isCompressImage;
		
	}
	
	public JRMail(String to, String cc, String subject, String from, String body, String bcc, int format, boolean messageType, boolean noMargin, int charWidth, int charHeight, boolean isPrintMode, int isCompressImage) {

		super(to, cc, subject, from, body, bcc, messageType);
		this.format=format;
		this.noMargin = noMargin;
		this.charWidth  = charWidth;
		this.charHeight = charHeight;
		this.isPrintMode = isPrintMode;
		this.isCompressImage = isCompressImage;
		
	}
	
	public JRMail(String to, String cc, String subject, String from, String body, int format, boolean messageType, boolean noMargin, int charWidth, int charHeight, boolean isPrintMode, int isCompressImage,
			boolean isOnlyData,String xsdFile,boolean hasHeadFoot,boolean isGifTrans) {
		// Chains to the twelve-argument constructor without bcc, then fills in the data-only, XSD,
		// header and GIF options.
		this(to, cc, subject, from, body, format, messageType, noMargin, charWidth, charHeight, isPrintMode, isCompressImage);
		this.isOnlyData = isOnlyData;
		this.xsdFile = xsdFile;
		this.hasHeadFoot = hasHeadFoot;
		this.isGifTrans = isGifTrans;
	}
	
	public JRMail(String to, String cc, String subject, String from, String body, int format, boolean messageType, boolean noMargin, int charWidth, int charHeight, boolean isPrintMode, int isCompressImage,
			boolean isOnlyData,String xsdFile,boolean hasHeadFoot,boolean isGifTrans,boolean bTxtCompress) {
		// Each longer overload delegates to the next shorter one and then sets only the options it
		// adds.
		this(to, cc, subject, from, body, format, messageType, noMargin, charWidth, charHeight, isPrintMode, isCompressImage,isOnlyData,xsdFile,hasHeadFoot,isGifTrans);
		this.bTxtCompress = bTxtCompress;
	}
	
	public JRMail(String to, String cc, String subject, String from, String body, int format, boolean messageType, boolean noMargin, int charWidth, int charHeight, boolean isPrintMode, int isCompressImage,
			boolean isOnlyData,String xsdFile,boolean hasHeadFoot,boolean isGifTrans, boolean bTxtCompress, boolean isToc, boolean isDrilldown) {
		this(to, cc, subject, from, body, format, messageType, noMargin, charWidth, charHeight, isPrintMode, isCompressImage,isOnlyData,xsdFile,hasHeadFoot,isGifTrans,bTxtCompress);
		this.isToc = isToc;
		this.isDrilldown = isDrilldown;
	}
	
	public JRMail(String to, String cc, String subject, String from, String body, String bcc, int format, boolean messageType, boolean noMargin, int charWidth, int charHeight, boolean isPrintMode, int isCompressImage,
			boolean isOnlyData,String xsdFile) {
		// Chains to the bcc variant. Unlike the overloads without bcc, it leaves the header, GIF,
		// text compression, table-of-contents and drilldown options at their initial values.
		this(to, cc, subject, from, body, bcc, format, messageType, noMargin, charWidth, charHeight, isPrintMode, isCompressImage);
		this.isOnlyData = isOnlyData;
		this.xsdFile = xsdFile;
	}
	
	public Properties toProperties(Properties results) {
		// CSMail fills in its own keys first. A null result is replaced by a fresh Properties.
		results = super.toProperties(results);
		if (results == null) results = new Properties();
		
		// format is always written. Each option below is put when it is set and removed otherwise,
		// so a reused Properties object never keeps an old value for these keys.
		results.put("jrs.mailformat", String.valueOf(this.format));
		
		if (noMargin)
			results.put("jrs.no_margin_mail", "true");
		else
			results.remove("jrs.no_margin_mail");
		
		// Example: charWidth 0 is removed. Reading the result back through initFromHt then yields
		// the preference value or -1, not 0.
		if (charWidth > 0)
			results.put("jrs.udchar_width", String.valueOf(charWidth));
		else
			results.remove("jrs.udchar_width");
		
		if (charHeight > 0)
			results.put("jrs.udchar_height", String.valueOf(charHeight));
		else
			results.remove("jrs.udchar_height");
		
		if (isCompressImage > 0)
			results.put("jrs.compress_image_pdf", String.valueOf(this.isCompressImage));
		else
			results.remove("jrs.compress_image_pdf");
		
		if (isGifTrans)
			results.put("jrs.gif_transparent_pdf", "true");
		else
			results.remove("jrs.gif_transparent_pdf");
				
		if (isPrintMode)
			results.put("jrs.print_mode_pdf", "true");
		else
			results.remove("jrs.print_mode_pdf");
		
		if (isOnlyData)
			results.put("jrs.is_only_data","true");
		else
			results.remove("jrs.is_only_data");
		
		// A null path removes the key, because a Properties object cannot hold null values.
		if(xsdFile != null)
			results.put("jrs.xsdfile",xsdFile);
		else
			results.remove("jrs.xsdfile");
		
		if (hasHeadFoot)
			results.put("jrs.hasHeadFoot", "true");
		else
			results.remove("jrs.hasHeadFoot");
		
		if (bTxtCompress)
			results.put("jrs.txt_compress","true");
		else
			results.remove("jrs.txt_compress");
		
		if (useTable)
			results.put("jrs.use_table_mail", "true");
		else
			results.remove("jrs.use_table_mail");
		
		if (isToc)
			results.put("jrs.toc_pdf", "true");
		else
			results.remove("jrs.toc_pdf");
		
		if (isDrilldown)
			results.put("jrs.drilldown_pdf","true");
		else
			results.remove("jrs.drilldown_pdf");
		
		// Zero counts as unset. Reading the result back yields 0 again unless a preference
		// supplies another value.
		if (excelWordWrap != 0)
			results.put("jrs.is_wordwrap", String.valueOf(excelWordWrap));
		else
			results.remove("jrs.is_wordwrap");
		
		if (excel2000)
			results.put("jrs.excel2000", "true");
		else
			results.remove("jrs.excel2000");
		
		// With no encoding set, the key is removed rather than written as an empty value.
		if (encoding != null)
			results.put("jrs.mailencoding", encoding);
		else
			results.remove("jrs.mailencoding");
		
		// These entries go in last, so any key held in sendingFormat replaces the value written
		// above from the field.
		if (sendingFormat != null) {
			Enumeration args = null;
			Object key = null;
			
			args = sendingFormat.keys();
			while (args.hasMoreElements()) {
				key = args.nextElement();
				// Keys are cast to String, so a key of any other type throws ClassCastException.
				results.put((String)key, sendingFormat.get((String)key));
			}
		}
		return results;
	}
	
	public String toString() {
		// Appends one CRLF-separated name=value line per option after CSMail's text. sendingFormat
		// is not included.
		StringBuffer rtn = new StringBuffer(super.toString());
		rtn.append("\r\n").append("format=").append(format);
		rtn.append("\r\n").append("noMargin=").append(noMargin);
		rtn.append("\r\n").append("charWidth=").append(charWidth);
		rtn.append("\r\n").append("charHeight=").append(charHeight);
		rtn.append("\r\n").append("isCompressImage=").append(this.isCompressImage);
		rtn.append("\r\n").append("isGifTrans=").append(this.isGifTrans);
		rtn.append("\r\n").append("isPrintMode=").append(isPrintMode);
		rtn.append("\r\n").append("isOnlyData=").append(isOnlyData);
		rtn.append("\r\n").append("xsdFile =").append(xsdFile);
		rtn.append("\r\n").append("hasHeadFoot=").append(hasHeadFoot);
		rtn.append("\r\n").append("bTxtCompresst=").append(bTxtCompress);
		rtn.append("\r\n").append("useTable=").append(useTable);
		rtn.append("\r\n").append("isToc=").append(isToc);
		rtn.append("\r\n").append("isDrilldown=").append(isDrilldown);
		rtn.append("\r\n").append("excelWordWrap=").append(excelWordWrap);
		rtn.append("\r\n").append("excel2000=").append(excel2000);
		rtn.append("\r\n").append("encoding=").append(encoding);
		return rtn.toString();
	}
}
