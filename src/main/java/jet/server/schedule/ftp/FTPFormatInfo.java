/*
 * Builds, from a Hashtable of string settings, the set of report output formats to send over FTP,
 * along with each format's file name and export parameter object. initFromHt reads one on/off flag
 * per format and, for each enabled format, calls that format's loader to fill the matching
 * parameter object. Most options resolve in three layers: a task key beginning with jrs.ftp is
 * applied over a value taken from a "#pref" key when that key exists, or else from the plain key
 * with a hard-coded default. The flags, file names and parameter objects are shared state read
 * back through the getters. getFormats turns the flags into a display list, and toString writes
 * the whole state out as text.
 */
package jet.server.schedule.ftp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;

import jet.JSvrResource;
import jet.bean.ExcelParameter;
import jet.bean.HtmlParameter;
import jet.bean.PDFParameter;
import jet.bean.PSParameter;
import jet.bean.RtfParameter;
import jet.bean.TextParameter;
import jet.bean.XmlParameter;
import jet.cs.CSUtil;
import jet.server.api.http.HttpUtil;
import jet.server.log.ServiceLogger;
import jet.server.schedule.jrtasks.RunRptTaskRoot;

/**
 * Holds one block of fields per format: an enable flag, an output file name and, for every format
 * except the result file, a parameter object. A block's file name and parameter object are filled
 * only during an initFromHt call that reads its flag as true.
 */
public class FTPFormatInfo {
	
	/**
	 * The result-file block has no parameter object, only a file name and the zip switch, and both
	 * are read only when this flag is on.
	 */
	private boolean toFtpRst;
	private String rstFileName;
	private boolean zipRst;
	
	private boolean toFtpHtml;
	private String htmlFileName;
	private HtmlParameter htmlParameter;
	
	private boolean toFtpPdf;
	private String pdfFileName;
	private PDFParameter pdfParameter;
	
	private boolean toFtpExcel;
	private String excelFileName;
	private ExcelParameter excelParameter;
	
	private boolean toFtpText;
	private String textFileName;
	private TextParameter textParameter;
	/**
	 * Text sub-mode chosen in loadTextParameter. True selects the character width, height and
	 * resolution options; false selects the repeat, quote, header/footer and delimiter options.
	 * getFormats and toString also read it to choose their text label.
	 */
	private boolean normalText;
	
	private boolean toFtpRtf;
	private String rtfFileName;
	private RtfParameter rtfParameter;
	
	private boolean toFtpXml;
	private String xmlFileName;
	private XmlParameter xmlParameter;
	
	private boolean toFtpPs;
	private String psFileName;
	private PSParameter psParameter;
	
	/**
	 * Every flag starts false and every file name and parameter object starts null until
	 * initFromHt is called.
	 */
	public FTPFormatInfo() {
		super();
	}

	/**
	 * Equivalent to the no-argument constructor followed by initFromHt, so a null table leaves the
	 * same empty state.
	 */
	public FTPFormatInfo(Hashtable ht) {
		super();
		initFromHt(ht);
	}
	
	/**
	 * Each format flag is read with false as its default and is overwritten on every call. File
	 * names and parameter objects from an earlier call are not cleared when a format is now off.
	 * An existing parameter object is reused, so any setter its loader skips this time keeps its
	 * earlier value.
	 */
	public void initFromHt(Hashtable ht) {
		// With a null table nothing is read and all fields keep their current values.
		if(ht == null)
			return;
		
		this.toFtpRst = CSUtil.getBoolean( (String) ht.get("jrs.ftpRst"), false);
		// The result file name comes only from the task key, with no "#pref" or plain-key
		// fallback; Hashtable.get gives null when it is absent.
		if(this.toFtpRst) {
			this.rstFileName = (String) ht.get("jrs.ftpRstFn");
			this.zipRst = CSUtil.getBoolean( (String) ht.get("jrs.ftpZipRst"), false);
		}
		
		this.toFtpHtml = CSUtil.getBoolean( (String) ht.get("jrs.ftpHtml"), false);
		if(this.toFtpHtml) {
			loadHtmlParameter(ht);
		}
		
		this.toFtpPdf = CSUtil.getBoolean( (String) ht.get("jrs.ftpPdf"), false);
		if(this.toFtpPdf) {
			loadPdfParameter(ht);
		}
		
		this.toFtpExcel = CSUtil.getBoolean( (String) ht.get("jrs.ftpExl"), false);
		if(this.toFtpExcel) {
			loadExcelParameter(ht);
		}
		
		this.toFtpText = CSUtil.getBoolean( (String) ht.get("jrs.ftpTxt"), false);
		if(this.toFtpText) {
			loadTextParameter(ht);
		}
		
		this.toFtpRtf = CSUtil.getBoolean( (String) ht.get("jrs.ftpRtf"), false);
		if(this.toFtpRtf) {
			loadRtfParameter(ht);
		}
		
		this.toFtpXml = CSUtil.getBoolean( (String) ht.get("jrs.ftpXml"), false);
		if(this.toFtpXml) {
			loadXmlParameter(ht);
		}
		
		this.toFtpPs = CSUtil.getBoolean( (String) ht.get("jrs.ftpPs"), false);
		if(this.toFtpPs) {
			loadPsParameter(ht);
		}
	}
	
	/**
	 * Each HTML option is resolved the same way. If the "#pref" key exists, its value is parsed
	 * with the one-argument CSUtil call; otherwise the plain key is parsed with the hard default.
	 * The result is then passed as the default when parsing the jrs.ftpHtm task key. For example,
	 * with none of the three keys present, hyperlinks default to true and drill-down to false.
	 */
	private void loadHtmlParameter(Hashtable ht) {
		// The parameter object is created only once and then reused by later calls.
		if(this.htmlParameter == null)
			this.htmlParameter = new HtmlParameter();
		
		this.htmlFileName = (String) ht.get("jrs.ftpHtmlFn");
		
		// These initial values are never read: each is reassigned in one of the two branches
		// before it is used. The literal defaults that take effect are those passed in the else
		// branches.
		int defBT = 0;
		boolean defHaveLink = true;
		boolean defHavePN = true;
		boolean defRFS = false;
		boolean defICA = false;
		boolean defMF = true;
		boolean defEnableCSS = false;
		boolean defDD = false;
		boolean defNoMargin = false;
		int defTOType = 1;
		int defResolution = -1;
		boolean defSect508Html = false;
		boolean defUHT = false;
		boolean defUseScope = false;
		
		if (ht.containsKey("jrs.web_browser#pref"))
			defBT = CSUtil.parseInt((String)ht.get("jrs.web_browser#pref"));
		else
			defBT = CSUtil.parseInt((String)ht.get("jrs.web_browser"), 0);		
		// The browser type falls back to 0 when neither the "#pref" nor the plain key gives a
		// value.
		this.htmlParameter.setBrowserType(CSUtil.parseInt((String)ht.get("jrs.ftpHtmWB"), defBT));
		
		// DHTML and the export image type have no "#pref" or plain-key layer; only the task key
		// and the literal default (false and -1) apply.
		this.htmlParameter.setDhtml(CSUtil.getBoolean((String)ht.get("jrs.ftpIsDht"), false));
		
		this.htmlParameter.setExportImageType(CSUtil.parseInt((String)ht.get("jrs.ftpHtmFC"), -1));
		
		if (ht.containsKey("jrs.has_hyperlink#pref"))
			defHaveLink = CSUtil.getBoolean((String)ht.get("jrs.has_hyperlink#pref"));
		else
			defHaveLink = CSUtil.getBoolean((String)ht.get("jrs.has_hyperlink"), true);		
		this.htmlParameter.setHasHyperlink(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmHL"), defHaveLink));
		
		if (ht.containsKey("jrs.has_page_number#pref"))
			defHavePN = CSUtil.getBoolean((String)ht.get("jrs.has_page_number#pref"));
		else
			defHavePN = CSUtil.getBoolean((String)ht.get("jrs.has_page_number"), true);		
		this.htmlParameter.setHasPageNumber(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmPN"), defHavePN));
		
		if (ht.containsKey("jrs.relative_font_size#pref"))
			defRFS = CSUtil.getBoolean((String)ht.get("jrs.relative_font_size#pref"));
		else
			defRFS = CSUtil.getBoolean((String)ht.get("jrs.relative_font_size"), false);		
		this.htmlParameter.setIsAbsoluteFontSize(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmRFS"), defRFS));
		
		if (ht.containsKey("jrs.is_applet_chart#pref"))
			defICA = CSUtil.getBoolean((String)ht.get("jrs.is_applet_chart#pref"));
		else
			defICA = CSUtil.getBoolean((String)ht.get("jrs.is_applet_chart"), false);		
		this.htmlParameter.setIsExportAppletChart(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmICA"), defICA));
		
		if (ht.containsKey("jrs.is_multi_files#pref"))
			defMF = CSUtil.getBoolean((String)ht.get("jrs.is_multi_files#pref"));
		else
			defMF = CSUtil.getBoolean((String)ht.get("jrs.is_multi_files"), true);		
		this.htmlParameter.setIsExportToMultiFiles(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmMF"), defMF));
		
		if (ht.containsKey("jrs.embedded_css#pref"))
			defEnableCSS = CSUtil.getBoolean((String)ht.get("jrs.embedded_css#pref"));
		else
			defEnableCSS = CSUtil.getBoolean((String)ht.get("jrs.embedded_css"), false);		
		this.htmlParameter.setEmbededCSS(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmEC"), defEnableCSS));
		
		if (ht.containsKey("jrs.drilldown#pref"))
			defDD = CSUtil.getBoolean((String)ht.get("jrs.drilldown#pref"));
		else
			defDD = CSUtil.getBoolean((String)ht.get("jrs.drilldown"), false);		
		this.htmlParameter.setIsIncludeDrillDownFile(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmDD"), defDD));
		
		if (ht.containsKey("jrs.no_margin_html#pref"))
			defNoMargin = CSUtil.getBoolean((String)ht.get("jrs.no_margin_html#pref"));
		else
			defNoMargin = CSUtil.getBoolean((String)ht.get("jrs.no_margin_html"), false);		
		this.htmlParameter.setIsNoMargin(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmNoM"), defNoMargin));
		
		if (ht.containsKey("jrs.text_overflow#pref"))
			defTOType = CSUtil.parseInt((String)ht.get("jrs.text_overflow#pref"));
		else
			defTOType = CSUtil.parseInt((String)ht.get("jrs.text_overflow"), 1);		
		// Overflow type falls back to 1 and resolution to -1 through the plain-key defaults.
		this.htmlParameter.setOverflowType(CSUtil.parseInt((String)ht.get("jrs.ftpHtmTO"), defTOType));
		
		if (ht.containsKey("jrs.html_resolution#pref"))
			defResolution = CSUtil.parseInt((String)ht.get("jrs.html_resolution#pref"));
		else
			defResolution = CSUtil.parseInt((String)ht.get("jrs.html_resolution"), -1);		
		this.htmlParameter.setResolution(CSUtil.parseInt((String)ht.get("jrs.ftpHtmRsl"), defResolution));
		
		if (ht.containsKey("jrs.use_section508_output#pref"))
			defSect508Html = CSUtil.getBoolean((String)ht.get("jrs.use_section508_output#pref"));
		else
			defSect508Html = CSUtil.getBoolean((String)ht.get("jrs.use_section508_output"), false);		
		this.htmlParameter.setIsSect508Html(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmUSO"), defSect508Html));
		
		if (ht.containsKey("jrs.use_html_table#pref"))
			defUHT = CSUtil.getBoolean((String)ht.get("jrs.use_html_table#pref"));
		else
			defUHT = CSUtil.getBoolean((String)ht.get("jrs.use_html_table"), false);		
		this.htmlParameter.setUseHtmlTable(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmUHT"), defUHT));
		
		if (ht.containsKey("jrs.use_scope#pref"))
			defUseScope = CSUtil.getBoolean((String)ht.get("jrs.use_scope#pref"));
		else
			defUseScope = CSUtil.getBoolean((String)ht.get("jrs.use_scope"), false);		
		// The last HTML option; nothing else on htmlParameter is set here.
		this.htmlParameter.setUseScope(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmUS"), defUseScope));
		
	}
	
	/**
	 * Sets base PDF options first, then an optional encryption block, then an optional
	 * digital-signature block. Each block's on/off switch is resolved through the same three
	 * layers as the other options.
	 */
	private void loadPdfParameter(Hashtable ht) {
		if(this.pdfParameter == null)
			this.pdfParameter = new PDFParameter();
		
		this.pdfFileName = (String) ht.get("jrs.ftpPdfFn");
		
		boolean defNoMargin = false;
		boolean defPM = false;
		int defCR = -1;
		boolean defTC = false;
		boolean defDD = false;
		boolean defECr = false;
		
		if (ht.containsKey("jrs.no_margin_pdf#pref"))
			defNoMargin = CSUtil.getBoolean((String)ht.get("jrs.no_margin_pdf#pref"));
		else
			defNoMargin = CSUtil.getBoolean((String)ht.get("jrs.no_margin_pdf"), false);
		this.pdfParameter.setNoMargin(CSUtil.getBoolean((String)ht.get("jrs.ftpPdfNoM"), defNoMargin));
		
		if (ht.containsKey("jrs.print_mode_pdf#pref"))
			defPM = CSUtil.getBoolean((String)ht.get("jrs.print_mode_pdf#pref"));
		else
			defPM = CSUtil.getBoolean((String)ht.get("jrs.print_mode_pdf"), false);
		this.pdfParameter.setIsSimPrintMode(CSUtil.getBoolean((String)ht.get("jrs.ftpPdfPM"), defPM));
		
		if (ht.containsKey("jrs.compress_image_pdf#pref"))
			defCR = CSUtil.parseInt((String)ht.get("jrs.compress_image_pdf#pref"));
		else
			defCR = CSUtil.parseInt((String)ht.get("jrs.compress_image_pdf"), -1);
		// The image compression ratio defaults to -1 when no key supplies a number.
		this.pdfParameter.setImageCompressRatio(CSUtil.parseInt((String)ht.get("jrs.ftpPdfCIm"), defCR));
		
		// Transparency is read only from the task key, with false as the default.
		this.pdfParameter.setTransparent(CSUtil.getBoolean( (String) ht.get("jrs.ftpPdfGTp"), false));
		
		if (ht.containsKey("jrs.toc_pdf#pref"))
			defTC = CSUtil.getBoolean((String)ht.get("jrs.toc_pdf#pref"));
		else
			defTC = CSUtil.getBoolean((String)ht.get("jrs.toc_pdf"), false);
		this.pdfParameter.setToc(CSUtil.getBoolean((String)ht.get("jrs.ftpPdfToc"), defTC));
		
		if (ht.containsKey("jrs.drilldown_pdf#pref"))
			defDD = CSUtil.getBoolean((String)ht.get("jrs.drilldown_pdf#pref"));
		else
			defDD = CSUtil.getBoolean((String)ht.get("jrs.drilldown_pdf"), false);
		this.pdfParameter.setDrill(CSUtil.getBoolean((String)ht.get("jrs.ftpPdfDD"), defDD));
		
		if (ht.containsKey("jrs.pdf_encrypt#pref"))
			defECr = CSUtil.getBoolean((String)ht.get("jrs.pdf_encrypt#pref"));
		else
			defECr = CSUtil.getBoolean((String)ht.get("jrs.pdf_encrypt"), false);
		
		// Encryption is configured only when this resolved switch is true. Otherwise setEncryption
		// is not called on this parameter object.
		boolean isEcr = CSUtil.getBoolean((String)ht.get("jrs.ftpPdfEcr"), defECr);
		if(isEcr) {
			boolean defECp = false;
			boolean defEAc = false;
			int defCmp = 1;
			int defPrt = 0;
			int defChg = 0;
			
			// The copy and accessibility choices are stored as 0 or 1 because counPermission takes
			// them as ints.
			int iECp = 0;
			if (ht.containsKey("jrs.pdf_check_enablecopy#pref"))
				defECp = CSUtil.getBoolean((String)ht.get("jrs.pdf_check_enablecopy#pref"));
			else
				defECp = CSUtil.getBoolean((String)ht.get("jrs.pdf_check_enablecopy"), false);
			if (CSUtil.getBoolean((String)ht.get("jrs.ftpPdfECp"), defECp)){
				iECp = 1;
			}
			
			int iEAc = 0;
			if (ht.containsKey("jrs.pdf_check_enableaccess#pref"))
				defEAc = CSUtil.getBoolean((String)ht.get("jrs.pdf_check_enableaccess#pref"));
			else
				defEAc = CSUtil.getBoolean((String)ht.get("jrs.pdf_check_enableaccess"), false);
			if (CSUtil.getBoolean((String)ht.get("jrs.ftpPdfEAc"), defEAc)){
				iEAc = 1;
			}
			
			// Only a resolved compatibility of exactly 0 clears h128bitEnc. The default 1 or any
			// other number keeps it true; for example, a task value of "2" still gives true.
			boolean h128bitEnc = true;
			if (ht.containsKey("jrs.pdf_compatibitly#pref"))
				defCmp = CSUtil.parseInt((String)ht.get("jrs.pdf_compatibitly#pref"));
			else
				defCmp = CSUtil.parseInt((String)ht.get("jrs.pdf_compatibitly"), 1);
			defCmp = CSUtil.parseInt((String)ht.get("jrs.ftpPdfCmp"), defCmp);
			if (defCmp == 0) {
				h128bitEnc = false;
			}
			
			if (ht.containsKey("jrs.pdf_printallow#pref"))
				defPrt = CSUtil.parseInt((String)ht.get("jrs.pdf_printallow#pref"));
			else
				defPrt = CSUtil.parseInt((String)ht.get("jrs.pdf_printallow"), 0);		
			// Print and change levels default to 0 at the plain-key layer; the task key overrides
			// either.
			defPrt = CSUtil.parseInt((String)ht.get("jrs.ftpPdfPrt"), defPrt);		
			
			if (ht.containsKey("jrs.pdf_changallow#pref"))
				defChg = CSUtil.parseInt((String)ht.get("jrs.pdf_changallow#pref"));
			else
				defChg = CSUtil.parseInt((String)ht.get("jrs.pdf_changallow"), 0);		
			defChg = CSUtil.parseInt((String)ht.get("jrs.ftpPdfChg"), defChg);		
			
			// The bit-strength flag, the print and change levels and the two 0/1 switches are
			// combined by RunRptTaskRoot.counPermission into the single permission value later
			// passed to setEncryption.
			int iPermission = RunRptTaskRoot.counPermission( h128bitEnc,defPrt,defChg,iECp,iEAc);
			String strDefUserPwd = "", strDefPermPwd = "";
			if (ht.containsKey("jrs.password_pdf#pref"))
				strDefUserPwd = (String) ht.get("jrs.password_pdf#pref");
			else
				strDefUserPwd = (String) ht.get("jrs.password_pdf");
			// A task password is used whenever its key is present, even as an empty string. The
			// default fills in only when the task key is absent and the default is non-empty, so
			// the password can stay null.
			String strUserPwd = (String) ht.get("jrs.ftpPdfPwd");
			if(strUserPwd == null && strDefUserPwd != null && !strDefUserPwd.equals(""))
				strUserPwd = strDefUserPwd;
			
			if (ht.containsKey("jrs.pdf_permis_pasw#pref"))
				strDefPermPwd = (String) ht.get("jrs.pdf_permis_pasw#pref");
			else
				strDefPermPwd = (String) ht.get("jrs.pdf_permis_pasw");
			// The permission password follows the same fallback rule as the user password, so it
			// may also be null.
			String strPermPwd = (String) ht.get("jrs.ftpPdfPmP");
			if(strPermPwd == null && strDefPermPwd != null && !strDefPermPwd.equals(""))
				strPermPwd = strDefPermPwd;
			
			this.pdfParameter.setEncryption(h128bitEnc, strUserPwd, strPermPwd, iPermission);
		}
		
		// The signing switch starts from false and passes through the "#pref"/plain layer, and
		// then the task layer.
		boolean useDigSign = false;
		if (ht.containsKey("jrs.pdf_sign#pref"))
			useDigSign = CSUtil.getBoolean((String)ht.get("jrs.pdf_sign#pref"));
		else
			useDigSign = CSUtil.getBoolean((String)ht.get("jrs.pdf_sign"), useDigSign);
		useDigSign = CSUtil.getBoolean((String)ht.get("jrs.ftpPdfSgn"), useDigSign);
		if (useDigSign) {
			String strDefTKPath = "";
			if (ht.containsKey("jrs.pdf_digital_path#pref"))
				strDefTKPath = (String)ht.get("jrs.pdf_digital_path#pref");
			else
				strDefTKPath = (String)ht.get("jrs.pdf_digital_path");
			
			// The signing file path uses the task-key-first fallback rule; if no path results, no
			// stream is opened.
			String sTKPath = (String)ht.get("jrs.ftpPdfDP");
			if(sTKPath == null && strDefTKPath != null && !strDefTKPath.equals(""))
				sTKPath = strDefTKPath;
			FileInputStream fInput = null;
			try{
				if( sTKPath!=null ) 
					fInput = new FileInputStream(new File(sTKPath));
			}
			catch(FileNotFoundException ex){
				ServiceLogger.logError(ex);
			}
			// Reads the whole file in 8192-byte chunks until read returns a negative count. Any
			// exception while reading is logged and leaves bTKBuf null, and that null is still
			// passed to setDigitalSignature below.
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			int buflen = 8192;
			byte[] b = new byte[buflen];
			int bytesRead;
			byte[] bTKBuf = null;
			try{
		        for (bytesRead = fInput.read(b); bytesRead >= 0; bytesRead = fInput.read(b)) {
		            bout.write(b, 0, bytesRead);
		        }
		        bTKBuf = bout.toByteArray();
		        bout.close();
			} catch(Exception ex) {
				ServiceLogger.logError(ex);
			} finally{
				// The stream is closed in finally whether or not reading succeeded; a failure to
				// close is only logged.
				if(fInput!=null) {
					try {
						fInput.close();
					} catch (IOException e) {
						ServiceLogger.logError(e);
					}
				}
			}
			        
		    // The signing method defaults to 0 when no key supplies one.
		    int  sgnMethod = 0;
		    if (ht.containsKey("jrs.pdf_sign_method#pref"))
		    	sgnMethod = CSUtil.parseInt((String)ht.get("jrs.pdf_sign_method#pref"));
		    else
		    	sgnMethod = CSUtil.parseInt((String)ht.get("jrs.pdf_sign_method"), sgnMethod);
			sgnMethod = CSUtil.parseInt((String)ht.get("jrs.ftpPdfSM"), sgnMethod);
			
			// The signing password, reason, location and contact all follow the same rule: task
			// value if present, else the default only if it is non-null and non-empty.
			String strDefUserPwd = "";
			if (ht.containsKey("jrs.pdf_user_pasw#pref"))
				strDefUserPwd = (String)ht.get("jrs.pdf_user_pasw#pref");
			else
				strDefUserPwd = (String)ht.get("jrs.pdf_user_pasw");
			String strUserPwd = (String)ht.get("jrs.ftpPdfPsw");
			if(strUserPwd == null && strDefUserPwd != null && !strDefUserPwd.equals(""))
				strUserPwd = strDefUserPwd;
			
			String strDefReason = "";
			if (ht.containsKey("jrs.pdf_document_reson#pref"))
				strDefReason = (String)ht.get("jrs.pdf_document_reson#pref");
			else
				strDefReason = (String)ht.get("jrs.pdf_document_reson");
			String strReason = (String)ht.get("jrs.ftpPdfDR");
			if(strReason == null && strDefReason != null && !strDefReason.equals(""))
				strReason = strDefReason;
			
			String strDefLocation = "";
			if (ht.containsKey("jrs.pdf_location#pref"))
				strDefLocation = (String)ht.get("jrs.pdf_location#pref");
			else
				strDefLocation = (String)ht.get("jrs.pdf_location");
			String strLocation = (String)ht.get("jrs.ftpPdfLoc");
			if(strLocation == null && strDefLocation != null && !strDefLocation.equals(""))
				strLocation = strDefLocation;
			
			String strDefContactInf = "";
			if (ht.containsKey("jrs.pdf_contact_inf#pref"))
				strDefContactInf = (String)ht.get("jrs.pdf_contact_inf#pref");
			else
				strDefContactInf = (String)ht.get("jrs.pdf_contact_inf");
			String strContactInf = (String)ht.get("jrs.ftpPdfCnt");
			if(strContactInf == null && strDefContactInf != null && !strDefContactInf.equals(""))
				strContactInf = strDefContactInf;
			
			
			// Reason, location and contact are set before setDigitalSignature and can be null when
			// neither the task key nor a non-empty default supplies them.
			this.pdfParameter.setSigningReason(strReason);
			this.pdfParameter.setSigningLocation(strLocation);
			this.pdfParameter.setSigningContact(strContactInf);
			this.pdfParameter.setDigitalSignature(sgnMethod, bTKBuf, strUserPwd);
		}
	}
	
	/**
	 * Sets the Excel options; the print header, footer and gridline options are set only when the
	 * resolved advanced switch is true.
	 */
	private void loadExcelParameter(Hashtable ht) {
		if(this.excelParameter == null)
			this.excelParameter = new ExcelParameter();
		
		this.excelFileName = (String) ht.get("jrs.ftpExlFn");
		
		int defWW = 0;
		boolean defBiff8 = false;
		boolean defIC = false;
		boolean defNewLayout = false;
		boolean defAdv = false;
		
		if (ht.containsKey("jrs.is_wordwrap#pref"))
			defWW = CSUtil.parseInt((String)ht.get("jrs.is_wordwrap#pref"));
		else
			defWW = CSUtil.parseInt((String)ht.get("jrs.is_wordwrap"), 0);
		// Word-wrap type is an int that defaults to 0.
		this.excelParameter.setWordWrapType(CSUtil.parseInt((String)ht.get("jrs.ftpExlWW"), defWW));
		
		if (ht.containsKey("jrs.excel2000#pref"))
			defBiff8 = CSUtil.getBoolean((String)ht.get("jrs.excel2000#pref"));
		else
			defBiff8 = CSUtil.getBoolean((String)ht.get("jrs.excel2000"), false);
		this.excelParameter.setBiff8(CSUtil.getBoolean((String)ht.get("jrs.ftpExl2k"), defBiff8));
		
		if (ht.containsKey("jrs.has_shapes#pref"))
			defIC = CSUtil.getBoolean((String)ht.get("jrs.has_shapes#pref"));
		else
			defIC = CSUtil.getBoolean((String)ht.get("jrs.has_shapes"), false);
		// The has-shapes result is resolved first as a boolean and then passed to setParam as 1 or
		// 0.
		defIC = CSUtil.getBoolean((String)ht.get("jrs.ftpExlHS"), defIC);
		this.excelParameter.setParam(defIC ? 1 : 0);

		if (ht.containsKey("jrs.excel_layout#pref"))
			defNewLayout = CSUtil.getBoolean((String)ht.get("jrs.excel_layout#pref"));
		else
			defNewLayout = CSUtil.getBoolean((String)ht.get("jrs.excel_layout"), false);
		this.excelParameter.setNewExcelLayout(CSUtil.getBoolean((String)ht.get("jrs.ftpExlLyt"), defNewLayout));
		
		if (ht.containsKey("jrs.excel_advanced#pref"))
			defAdv = CSUtil.getBoolean((String)ht.get("jrs.excel_advanced#pref"));
		else
			defAdv = CSUtil.getBoolean((String)ht.get("jrs.excel_advanced"), false);
		defAdv = CSUtil.getBoolean((String)ht.get("jrs.ftpExlAdv"), defAdv);
		// When advanced is false, setPrintPageHeaderAndFooter and setPrintGridlinesAble are not
		// called, so a reused object keeps any earlier header, footer or gridline settings.
		if (defAdv) {
			String strDefPrintHeader = null, strDefPrintFooter = null;
			if (ht.containsKey("jrs.print_header#pref"))
				strDefPrintHeader = (String)ht.get("jrs.print_header#pref");
			else
				strDefPrintHeader = (String)ht.get("jrs.print_header");
			String strPrintHeader = (String)ht.get("jrs.ftpExlPrH");
			if(strPrintHeader == null && strDefPrintHeader != null && !strDefPrintHeader.equals(""))
				strPrintHeader = strDefPrintHeader;
			
			if (ht.containsKey("jrs.print_footer#pref"))
				strDefPrintFooter = (String)ht.get("jrs.print_footer#pref");
			else
				strDefPrintFooter = (String)ht.get("jrs.print_footer");
			String strPrintFooter = (String)ht.get("jrs.ftpExlPrF");
			if(strPrintFooter == null && strDefPrintFooter != null && !strDefPrintFooter.equals(""))
				strPrintFooter = strDefPrintFooter;
			// Header and footer are set together in one call, and either may be null when neither
			// a task value nor a non-empty default exists.
			this.excelParameter.setPrintPageHeaderAndFooter(strPrintHeader, strPrintFooter);
			
			boolean defPrintGL = false;
			if (ht.containsKey("jrs.print_gridlines#pref"))
				defPrintGL = CSUtil.getBoolean((String)ht.get("jrs.print_gridlines#pref"));
			else
				defPrintGL = CSUtil.getBoolean((String)ht.get("jrs.print_gridlines"), false);
			defPrintGL = CSUtil.getBoolean((String)ht.get("jrs.ftpExlPGL"), defPrintGL);
			this.excelParameter.setPrintGridlinesAble(defPrintGL);
		}
	}
	
	/**
	 * Sets the shared text options, then one of two mutually exclusive option groups chosen by the
	 * resolved normal-text switch.
	 */
	private void loadTextParameter(Hashtable ht) {
		if(this.textParameter == null)
			this.textParameter = new TextParameter();
		
		this.textFileName = (String) ht.get("jrs.ftpTxtFn");
		
		boolean defWin = false;
		boolean defNormalTxt = true;
		boolean defCompress = false;
		
		if (ht.containsKey("jrs.txt_windows#pref"))
			defWin = CSUtil.getBoolean((String)ht.get("jrs.txt_windows#pref"));
		else
			defWin = CSUtil.getBoolean((String)ht.get("jrs.txt_windows"), false);
		this.textParameter.setForWinExport(CSUtil.getBoolean((String)ht.get("jrs.ftpTxtWin"), defWin));
		
		if (ht.containsKey("jrs.is_norm_txt#pref"))
			defNormalTxt = CSUtil.getBoolean((String)ht.get("jrs.is_norm_txt#pref"));
		else
			defNormalTxt = CSUtil.getBoolean((String)ht.get("jrs.is_norm_txt"), true);
		// Stored on the field rather than a local because getFormats and toString read the same
		// value later.
		this.normalText = CSUtil.getBoolean((String)ht.get("jrs.ftpTxtNrm"), defNormalTxt);
		this.textParameter.setNormalTextFile(normalText);
		
		if (ht.containsKey("jrs.txt_compress#pref"))
			defCompress = CSUtil.getBoolean((String)ht.get("jrs.txt_compress#pref"));
		else
			defCompress = CSUtil.getBoolean((String)ht.get("jrs.txt_compress"), false);
		this.textParameter.setCompress(CSUtil.getBoolean((String)ht.get("jrs.ftpTxtCmp"), defCompress));
		
		int defChapterW = -1;
		int defChapterH = -1;
		
		// Only one branch runs, so the setters of the other group are not called on this object
		// during this load.
		if(this.normalText) {
			if (ht.containsKey("jrs.udchar_width#pref"))
				defChapterW = CSUtil.parseInt((String)ht.get("jrs.udchar_width#pref"));
			else
				defChapterW = CSUtil.parseInt((String)ht.get("jrs.udchar_width"), -1);
			// Character width and height each fall back to -1.
			this.textParameter.setUDCHWidth(CSUtil.parseInt((String)ht.get("jrs.ftpTxtChW"), defChapterW));
			
			if (ht.containsKey("jrs.udchar_height#pref"))
				defChapterH = CSUtil.parseInt((String)ht.get("jrs.udchar_height#pref"));
			else
				defChapterH = CSUtil.parseInt((String)ht.get("jrs.udchar_height"), -1);
			this.textParameter.setUDCHHeight(CSUtil.parseInt((String)ht.get("jrs.ftpTxtChH"), defChapterH));
			
			this.textParameter.setResolution(CSUtil.parseInt((String)ht.get("jrs.ftpTxtRes"), defChapterH));
		} else {
			boolean defRepeat = false;
			boolean defQuoteMark = false;
			boolean defHaveHF = false;
			
			if (ht.containsKey("jrs.is_repeat#pref"))
				defRepeat = CSUtil.getBoolean((String)ht.get("jrs.is_repeat#pref"));
			else
				defRepeat = CSUtil.getBoolean((String)ht.get("jrs.is_repeat"), false);
			this.textParameter.setRepeat(CSUtil.getBoolean((String)ht.get("jrs.ftpTxtRpt"), defRepeat));
			
			if (ht.containsKey("jrs.is_quotemark#pref"))
				defQuoteMark = CSUtil.getBoolean((String)ht.get("jrs.is_quotemark#pref"));
			else
				defQuoteMark = CSUtil.getBoolean((String)ht.get("jrs.is_quotemark"), false);
			this.textParameter.setUseQuoteMark(CSUtil.getBoolean((String)ht.get("jrs.ftpTxtQM"), defQuoteMark));
			
			if (ht.containsKey("jrs.hasHeadFoot#pref"))
				defHaveHF = CSUtil.getBoolean((String)ht.get("jrs.hasHeadFoot#pref"));
			else
				defHaveHF = CSUtil.getBoolean((String)ht.get("jrs.hasHeadFoot"), false);
			this.textParameter.setHasHeadFoot(CSUtil.getBoolean((String)ht.get("jrs.ftpTxtHF"), defHaveHF));
			
			// hasDel starts true and DEL holds a space as a placeholder until a delimiter kind is
			// resolved below.
			boolean hasDel = true;
			String strTTDEL = null;
			char DEL = ' ';
			boolean isTab = false;
			
			String defISSDEL = null;
			if (ht.containsKey("jrs.is_text_delimiter#pref"))
				defISSDEL = (String)ht.get("jrs.is_text_delimiter#pref");
			else
				defISSDEL = (String)ht.get("jrs.is_text_delimiter");
			// The delimiter kind is taken from the task key first, otherwise from a non-empty
			// default, and compared against three fixed strings. Any other value, or none, leaves
			// strTTDEL null.
			String ISSDEL = (String)ht.get("jrs.ftpTxtIDl");
			if (ISSDEL == null && defISSDEL != null && !defISSDEL.equals(""))
				ISSDEL = defISSDEL;
			if (ISSDEL != null) {
				if(ISSDEL.equals("jrs.ftpTxtCsv")) {
					strTTDEL = ",";
				} else if(ISSDEL.equals("jrs.ftpTxtTab")) {
					// The tab case stores a space here only so the length check below passes;
					// isTab replaces the character afterwards.
					strTTDEL = " ";
					isTab = true;
				} else if(ISSDEL.equals("jrs.ftpTxtDlm")) {
					String sDelimin = null;
					if (ht.containsKey("jrs.delimiter#pref"))
						sDelimin = (String)ht.get("jrs.delimiter#pref");
					else
						sDelimin = (String)ht.get("jrs.delimiter");
					// A custom delimiter comes from the task key when present, else from a
					// non-empty "#pref"/plain default.
					strTTDEL = (String)ht.get("jrs.ftpTxtDlm");
					if (strTTDEL == null && sDelimin != null && !sDelimin.equals(""))
						strTTDEL = sDelimin;
				}
			}
			
			// Only the first character is kept, so ";;" gives ';', and the word "blank" stands for
			// a space. A null or empty result clears hasDel, so setDelimiter is skipped and the
			// object keeps any delimiter it already had.
			if(strTTDEL != null && strTTDEL.length() > 0)
			{
				if("blank".equals(strTTDEL))
					strTTDEL = " ";
				DEL = strTTDEL.charAt(0);
			}
			else
				hasDel = false;
			
			// For the tab choice, DEL becomes the first character that HttpUtil.decodeEsc returns
			// for "%09", replacing the placeholder space.
			if (isTab)
				DEL = HttpUtil.decodeEsc("%09").charAt(0);
			if(hasDel)
				this.textParameter.setDelimiter(DEL);
		}
	}
	
	/**
	 * Sets the RTF no-margin and flow options through the three-layer resolution, both defaulting
	 * to false.
	 */
	private void loadRtfParameter(Hashtable ht) {
		if(this.rtfParameter == null)
			this.rtfParameter = new RtfParameter();
		
		this.rtfFileName = (String) ht.get("jrs.ftpRtfFn");
		
		boolean defNoMargin = false;
		boolean defBEEdit = false;
		
		if (ht.containsKey("jrs.no_margin_rtf#pref"))
			defNoMargin = CSUtil.getBoolean((String)ht.get("jrs.no_margin_rtf#pref"));
		else
			defNoMargin = CSUtil.getBoolean((String)ht.get("jrs.no_margin_rtf"), false);
		this.rtfParameter.setNoMargin(CSUtil.getBoolean((String)ht.get("jrs.ftpRtfNoM"), defNoMargin));
		
		if (ht.containsKey("jrs.best_editing_rtp#pref"))
			defBEEdit = CSUtil.getBoolean((String)ht.get("jrs.best_editing_rtp#pref"));
		else
			defBEEdit = CSUtil.getBoolean((String)ht.get("jrs.best_editing_rtp"), false);
		this.rtfParameter.setRtfFlow(CSUtil.getBoolean((String)ht.get("jrs.ftpRtfBE"), defBEEdit));
	}
	
	/**
	 * Sets the XML data-only option through the layers. The schema file comes only from the task
	 * key and is set even when it is null.
	 */
	private void loadXmlParameter(Hashtable ht) {
		if(this.xmlParameter == null)
			this.xmlParameter = new XmlParameter();
		
		this.xmlFileName = (String) ht.get("jrs.ftpXmlFn");
		
		boolean defOnlyData = false;
		
		if (ht.containsKey("jrs.is_only_data#pref"))
			defOnlyData = CSUtil.getBoolean((String)ht.get("jrs.is_only_data#pref"));
		else
			defOnlyData = CSUtil.getBoolean((String)ht.get("jrs.is_only_data"), false);
		this.xmlParameter.setOnlyData(CSUtil.getBoolean((String)ht.get("jrs.ftpXmlIOD"), defOnlyData));
		
		this.xmlParameter.setSchemaFile((String)ht.get("jrs.ftpXmlXsd"));
	}
	
	/**
	 * Sets only the PostScript no-margin option, defaulting to false.
	 */
	private void loadPsParameter(Hashtable ht) {
		if(this.psParameter == null)
			this.psParameter = new PSParameter();
		
		this.psFileName = (String) ht.get("jrs.ftpPsFn");
		
		boolean defNoMargin = false;
		
		if (ht.containsKey("jrs.no_margin_ps#pref"))
			defNoMargin = CSUtil.getBoolean((String)ht.get("jrs.no_margin_ps#pref"));
		else
			defNoMargin = CSUtil.getBoolean((String)ht.get("jrs.no_margin_ps"), false);
		this.psParameter.setNoMargin(CSUtil.getBoolean((String)ht.get("jrs.ftpPsNoM"), defNoMargin));
	}
	
	/**
	 * Lists the enabled formats as localized labels in a fixed order (result, HTML, PDF, Excel,
	 * text, RTF, XML, PostScript), separated by ", ". Text uses one of two labels depending on
	 * normalText.
	 */
	public String getFormats() {
		StringBuffer sb = new StringBuffer();
		String div = ", ";
		
		if(this.toFtpRst) {
			sb.append(JSvrResource.getMessage("MAILFORMAT_RSTFILE")).append(div);
		}
		if(this.toFtpHtml) {
			sb.append(JSvrResource.getMessage("MAILFORMAT_HTMLFILE")).append(div);
		}
		if(this.toFtpPdf) {
			sb.append(JSvrResource.getMessage("MAILFORMAT_PDFFILE")).append(div);
		}
		if(this.toFtpExcel) {
			sb.append(JSvrResource.getMessage("MAILFORMAT_XLSFILE")).append(div);
		}
		if(this.toFtpText) {
			if(this.normalText)
				sb.append(JSvrResource.getMessage("MAILFORMAT_PLAINTXT")).append(div);
			else
				sb.append(JSvrResource.getMessage("MAILFORMAT_SDFTEXT")).append(div);
		}
		if(this.toFtpRtf) {
			sb.append(JSvrResource.getMessage("MAILFORMAT_RTFFILE")).append(div);
		}
		if(this.toFtpXml) {
			sb.append(JSvrResource.getMessage("MAILFORMAT_XMLFILE")).append(div);
		}
		if(this.toFtpPs) {
			sb.append(JSvrResource.getMessage("MAILFORMAT_PSFILE")).append(div);
		}
		
		// Every label is followed by the separator, so the last one is trimmed. For example, "A,
		// B, " has length 6; cutting the 2-character separator gives "A, B". With no formats
		// enabled the empty string is returned unchanged.
		String formats = sb.toString();
		if(formats.length() > 0)
			formats = formats.substring(0, formats.length() - div.length());
		
		return formats;
	}
	
	/**
	 * Starts from Object's identity text, then adds one CRLF-and-tab line per flag. File name and
	 * parameter lines appear only for enabled formats, and each parameter object is shown through
	 * its own toString.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append("\r\n\tisToFTPRst=").append(this.toFtpRst);
		if(this.toFtpRst) {
			sb.append("\r\n\trstFileName=").append(this.rstFileName);
			sb.append("\r\n\tzipRst=").append(this.zipRst);
		}
		
		sb.append("\r\n\tisToFTPHtml=").append(this.toFtpHtml);
		if(this.toFtpHtml) {
			sb.append("\r\n\thtmlFileName=").append(this.htmlFileName);
			sb.append("\r\n\thtmlParam=").append(this.htmlParameter);
		}
		
		sb.append("\r\n\tisToFTPPdf=").append(this.toFtpPdf);
		if(this.toFtpPdf) {
			sb.append("\r\n\tpdfFileName=").append(this.pdfFileName);
			sb.append("\r\n\tpdfParam=").append(this.pdfParameter);
		}
		
		sb.append("\r\n\tisToFTPExcel=").append(this.toFtpExcel);
		if(this.toFtpExcel) {
			sb.append("\r\n\texcelFileName=").append(this.excelFileName);
			sb.append("\r\n\texcelParam=").append(this.excelParameter);
		}
		
		sb.append("\r\n\tisToFTPText=").append(this.toFtpText);
		if(this.toFtpText) {
			sb.append("\r\n\ttxtFileName=").append(this.textFileName);
			sb.append("\r\n\tisNormalText=").append(this.normalText);
			sb.append("\r\n\ttxtParam=").append(this.textParameter);
		}
		
		sb.append("\r\n\tisToFTPRtf=").append(this.toFtpRtf);
		if(this.toFtpRtf) {
			sb.append("\r\n\trtfFileName=").append(this.rtfFileName);
			sb.append("\r\n\trtfParam=").append(this.rtfParameter);
		}
		
		sb.append("\r\n\tisToFTPXml=").append(this.toFtpXml);
		if(this.toFtpXml) {
			sb.append("\r\n\txmlFileName=").append(this.xmlFileName);
			sb.append("\r\n\txmlParam=").append(this.xmlParameter);
		}
		
		sb.append("\r\n\tisToFTPPs=").append(this.toFtpPs);
		if(this.toFtpPs) {
			sb.append("\r\n\tpsFileName=").append(this.psFileName);
			sb.append("\r\n\tpsParam=").append(this.psParameter);
		}
		
		return sb.toString();
	}

	/**
	 * @return if 'To RST' is selected
	 */
	public boolean isToFTPRst() {
		// Reflects only the last initFromHt call; false before any call.
		return toFtpRst;
	}

	/**
	 * @return the rstFileName
	 */
	public String getRstFileName() {
		// Set only while the result flag is on, and can be null even then if the task key was
		// absent.
		return rstFileName;
	}

	/**
	 * @return the zipRst
	 */
	public boolean isZipRst() {
		return zipRst;
	}

	/**
	 * @return if 'To HTML' is selected
	 */
	public boolean isToFTPHtml() {
		return toFtpHtml;
	}

	/**
	 * @return the htmlFileName
	 */
	public String getHtmlFileName() {
		return htmlFileName;
	}

	/**
	 * @return the htmlParameter
	 */
	public HtmlParameter getHtmlParameter() {
		// Null until an initFromHt call enables HTML, and kept afterwards even if HTML is later
		// disabled, so check isToFTPHtml first.
		return htmlParameter;
	}

	/**
	 * @return if 'To PDF' is selected
	 */
	public boolean isToFTPPdf() {
		return toFtpPdf;
	}

	/**
	 * @return the pdfFileName
	 */
	public String getPdfFileName() {
		return pdfFileName;
	}

	/**
	 * @return the pdfParameter
	 */
	public PDFParameter getPdfParameter() {
		// The same object also carries the encryption and signing settings when those blocks ran
		// during loading.
		return pdfParameter;
	}

	/**
	 * @return if 'To XLS' is selected
	 */
	public boolean isToFTPExcel() {
		return toFtpExcel;
	}

	/**
	 * @return the excelFileName
	 */
	public String getExcelFileName() {
		return excelFileName;
	}

	/**
	 * @return the excelParameter
	 */
	public ExcelParameter getExcelParameter() {
		// Whether header, footer and gridline settings were applied depends on the resolved
		// advanced switch.
		return excelParameter;
	}

	/**
	 * @return if 'To TXT' is selected
	 */
	public boolean isToFTPText() {
		return toFtpText;
	}

	/**
	 * @return the textFileName
	 */
	public String getTextFileName() {
		return textFileName;
	}

	/**
	 * @return the textParameter
	 */
	public TextParameter getTextParameter() {
		// Holds either the width, height and resolution group or the delimiter group, as chosen by
		// normalText when it was loaded.
		return textParameter;
	}

	/**
	 * @return if a Normal Text format is selected
	 */
	public boolean isNormalText() {
		// Meaningful only while text output is enabled; otherwise it is false from construction or
		// left over from an earlier load.
		return normalText;
	}

	/**
	 * @return if 'To RTF' is selected
	 */
	public boolean isToFTPRtf() {
		return toFtpRtf;
	}

	/**
	 * @return the rtfFileName
	 */
	public String getRtfFileName() {
		return rtfFileName;
	}

	/**
	 * @return the rtfParameter
	 */
	public RtfParameter getRtfParameter() {
		return rtfParameter;
	}

	/**
	 * @return if 'To XML' is selected
	 */
	public boolean isToFTPXml() {
		return toFtpXml;
	}

	/**
	 * @return the xmlFileName
	 */
	public String getXmlFileName() {
		return xmlFileName;
	}

	/**
	 * @return the xmlParameter
	 */
	public XmlParameter getXmlParameter() {
		// The schema file inside may be null because it has no default layer.
		return xmlParameter;
	}

	/**
	 * @return if 'To Postscript' is selected
	 */
	public boolean isToFTPPs() {
		return toFtpPs;
	}

	/**
	 * @return the psFileName
	 */
	public String getPSFileName() {
		// Set only while PostScript is enabled, and null if its task key was absent.
		return psFileName;
	}

	/**
	 * @return the psParameter
	 */
	public PSParameter getPSParameter() {
		// Null until PostScript is enabled by some initFromHt call; reused and kept afterwards.
		return psParameter;
	}
	
	
}
