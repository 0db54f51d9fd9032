/*
 * Configures and runs a report-publishing task whose results can go to a versioned archive (RST,
 * RSD, HTML, PDF, text, Excel, PostScript, RTF, XML), to mail, to a printer and to FTP servers.
 * init reads the task Properties once into fields and registers export items. _runReport then lets
 * the superclass generate the report and exports to FTP and the archive. In bursting mode it
 * instead hands shared data to sub-task controllers across cluster members and blocks on the
 * subControllers array until every controller reports back. afterRun stamps archive version
 * numbers into the publish records and reports leftover temp files.
 */
package jet.server.schedule.jrtasks;

import guitools.toolkit.JDebug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import jet.JSvrResource;
import jet.bean.ExcelParameter;
import jet.bean.HtmlParameter;
import jet.bean.MailInformation;
import jet.bean.PDFParameter;
import jet.bean.PSParameter;
import jet.bean.RtfParameter;
import jet.bean.TextParameter;
import jet.bean.XmlParameter;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.FileNameFromTemplate;
import jet.cs.util.APIConst;
import jet.export.mail.mailconfig;
import jet.server.ServerEnv;
import jet.server.api.ReportSheetInfo;
import jet.server.api.RptServerException;
import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.ClusterService;
import jet.server.api.cluster.Member;
import jet.server.api.http.HttpUtil;
import jet.server.jrc.engine.EngineManager;
import jet.server.jrserver.JRCompletedPublishRecord;
import jet.server.jrserver.JRCompletedResultRecord;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.schedule.JRResultFiles;
import jet.server.schedule.SchdTools;
import jet.server.schedule.bursting.SubBurstingTaskController;
import jet.server.schedule.bursting.SubTaskControllerListenerImpl;
import jet.server.schedule.ftp.FTPExporter;
import jet.server.schedule.ftp.FTPFormatInfo;
import jet.server.schedule.ftp.FTPUtils;

/**
 * Publishing variant of RunRptTask. Most settings are resolved in three layers: a "jrs.version_*"
 * or "jrs.mail_*" key wins, then the task's "#pref" key, then the plain task key, then a
 * hard-coded default. The loading class registers itself in the static block below.
 */
public class PublishRptTask extends RunRptTask
{

    /**
     * The order of these calls matters. super.init runs first so inherited state exists.
     * initToVersion registers the archive export items. setPublishType runs last because it reads
     * toFtp, which initFtp sets.
     */
    public void init(Properties htTasks)
        throws Exception
    {
        super.init(htTasks);
        // Kept for the whole run. _runReport passes it to exportToVersion and to the bursting
        // sub-controllers, and afterRun clears and drops it.
        this.htTasks = htTasks;
        initMail(htTasks);
        initToVersion(htTasks);
        initPrinter(htTasks);
        initFtp(htTasks);
        setServerInfo(htTasks);
        setPublishType();
    }

    /**
     * Resolves every HTML archive option into the *V fields and records a summary with
     * addProperties. For each option the "#pref" key, when present, replaces the plain key as the
     * default, and the "jrs.version_*" key overrides both. Example: with
     * jrs.is_multi_files#pref="false" and no jrs.version_is_multi_files, isMultiFilesV ends false
     * even if jrs.is_multi_files is "true".
     */
    private void initHtmlProperties(Properties htTasks)
    {
        boolean defaultHtmlIsChartApplet = false;
        // When the "#pref" key exists, its value is parsed with the no-default overload of
        // getBoolean. Otherwise the plain key is parsed with an explicit fallback of false.
        if(htTasks.containsKey("jrs.is_applet_chart#pref"))
            defaultHtmlIsChartApplet = CSUtil.getBoolean((String)htTasks.get("jrs.is_applet_chart#pref"));
        else
            defaultHtmlIsChartApplet = CSUtil.getBoolean((String)htTasks.get("jrs.is_applet_chart"), false);
        // The version-specific key is applied last. Its value replaces the default computed just
        // above; when it is absent, that default is kept.
        isChartAppletV = CSUtil.getBoolean((String)htTasks.get("jrs.version_is_chart_applet"), defaultHtmlIsChartApplet);
        boolean defaultHtmlIsMultiFiles = true;
        if(htTasks.containsKey("jrs.is_multi_files#pref"))
            defaultHtmlIsMultiFiles = CSUtil.getBoolean((String)htTasks.get("jrs.is_multi_files#pref"));
        else
            defaultHtmlIsMultiFiles = CSUtil.getBoolean((String)htTasks.get("jrs.is_multi_files"), true);
        isMultiFilesV = CSUtil.getBoolean((String)htTasks.get("jrs.version_is_multi_files"), defaultHtmlIsMultiFiles);
        boolean  defaultEmbeddedCSS = false;
        if(htTasks.containsKey("jrs.embedded_css#pref"))
            defaultEmbeddedCSS = CSUtil.getBoolean((String)htTasks.get("jrs.embedded_css#pref"));
        else
            defaultEmbeddedCSS = CSUtil.getBoolean((String)htTasks.get("jrs.embedded_css"), false);
        embeddedCSSV = CSUtil.getBoolean((String)htTasks.get("jrs.version_embedded_css"), defaultEmbeddedCSS);
        // Table layout has no preference layer. Only the version key is read, with a default of
        // false.
        useTableV = CSUtil.getBoolean((String)htTasks.get("jrs.version_use_table"), false);
        boolean defaultHasHyperlink = true;
        if(htTasks.containsKey("jrs.has_hyperlink#pref"))
            defaultHasHyperlink = CSUtil.getBoolean((String)htTasks.get("jrs.has_hyperlink#pref"));
        else
            defaultHasHyperlink = CSUtil.getBoolean((String)htTasks.get("jrs.has_hyperlink"), true);
        hasHyperLinkV = CSUtil.getBoolean((String)htTasks.get("jrs.version_has_hyperlink"), defaultHasHyperlink);
        boolean defaultHasPageNumber = true;
        if(htTasks.containsKey("jrs.has_page_number#pref"))
            defaultHasPageNumber = CSUtil.getBoolean((String)htTasks.get("jrs.has_page_number#pref"));
        else
            defaultHasPageNumber = CSUtil.getBoolean((String)htTasks.get("jrs.has_page_number"), true);
        hasPageNumberV = CSUtil.getBoolean((String)htTasks.get("jrs.version_has_page_number"), defaultHasPageNumber);
        boolean defaultRelFontSize = false;
        if(htTasks.containsKey("jrs.relative_font_size#pref"))
            defaultRelFontSize = CSUtil.getBoolean((String)htTasks.get("jrs.relative_font_size#pref"));
        else
            defaultRelFontSize = CSUtil.getBoolean((String)htTasks.get("jrs.relative_font_size"), false);
        relFontSizeV = CSUtil.getBoolean((String)htTasks.get("jrs.version_relative_font_size"), defaultRelFontSize);
        // Browser, overflow and resolution are integers that are passed through to HtmlParameter
        // unchanged. The defaults are 0, 1 and -1 when no key supplies a value.
        int defaultBrowser = 0;
        if(htTasks.containsKey("jrs.web_browser#pref"))
            defaultBrowser = CSUtil.parseInt((String)htTasks.get("jrs.web_browser#pref"));
        else
            defaultBrowser = CSUtil.parseInt((String)htTasks.get("jrs.web_browser"), 0);
        browserV = CSUtil.parseInt((String)htTasks.get("jrs.version_web_browser"), defaultBrowser);
        int defaultOverflow = 1;
        if(htTasks.containsKey("jrs.text_overflow#pref"))
            defaultOverflow = CSUtil.parseInt((String)htTasks.get("jrs.text_overflow#pref"));
        else
            defaultOverflow = CSUtil.parseInt((String)htTasks.get("jrs.text_overflow"), 1);
        overflowV = CSUtil.parseInt((String)htTasks.get("jrs.version_text_overflow"), defaultOverflow);
        int defaultResolution = -1;
        if(htTasks.containsKey("jrs.html_resolution#pref"))
            defaultResolution = CSUtil.parseInt((String)htTasks.get("jrs.html_resolution#pref"));
        else
            defaultResolution = CSUtil.parseInt((String)htTasks.get("jrs.html_resolution"), -1);
        resolutionV = CSUtil.parseInt((String)htTasks.get("jrs.version_html_resolution"), defaultResolution);
        boolean defaultDrilldown = false;
        if(htTasks.containsKey("jrs.drilldown#pref"))
            defaultDrilldown = CSUtil.getBoolean((String)htTasks.get("jrs.drilldown#pref"));
        else
            defaultDrilldown = CSUtil.getBoolean((String)htTasks.get("jrs.drilldown"), false);
        drilldownV = CSUtil.getBoolean((String)htTasks.get("jrs.version_drilldown"), defaultDrilldown);
        boolean defaultUseSection508 = false;
        if(htTasks.containsKey("jrs.use_section508_output#pref"))
            defaultUseSection508 = CSUtil.getBoolean((String)htTasks.get("jrs.use_section508_output#pref"));
        else
            defaultUseSection508 = CSUtil.getBoolean((String)htTasks.get("jrs.use_section508_output"), false);
        useSection508V = CSUtil.getBoolean((String)htTasks.get("jrs.version_use_section508_output"), defaultUseSection508);
        boolean defaultHtmlTable = false;
        if(htTasks.containsKey("jrs.use_html_table#pref"))
            defaultHtmlTable = CSUtil.getBoolean((String)htTasks.get("jrs.use_html_table#pref"));
        else
            defaultHtmlTable = CSUtil.getBoolean((String)htTasks.get("jrs.use_html_table"), false);
        useHtmlTableV = CSUtil.getBoolean((String)htTasks.get("jrs.version_use_html_table"), defaultHtmlTable);
        boolean defaultScope = false;
        if(htTasks.containsKey("jrs.use_scope#pref"))
            defaultScope = CSUtil.getBoolean((String)htTasks.get("jrs.use_scope#pref"));
        else
            defaultScope = CSUtil.getBoolean((String)htTasks.get("jrs.use_scope"), false);
        useScopeV = CSUtil.getBoolean((String)htTasks.get("jrs.version_use_scope"), defaultScope);
        boolean defaultNoMarinHtml = false;
        if(htTasks.containsKey("jrs.no_margin_html#pref"))
            defaultNoMarinHtml = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_html#pref"));
        else
            defaultNoMarinHtml = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_html"), false);
        noMarginHtmlV = CSUtil.getBoolean((String)htTasks.get("jrs.version_no_margin_html"), defaultNoMarinHtml);
        // The DHTML flag is also read only from its version key.
        isDhtmlV = CSUtil.getBoolean((String)htTasks.get("jrs.version_is_dhtml"), false);
        int imageFormat = -1;
        if(htTasks.containsKey("jrs.format_chart#pref"))
            imageFormat = CSUtil.parseInt((String)htTasks.get("jrs.format_chart#pref"));
        else
            imageFormat = CSUtil.parseInt((String)htTasks.get("jrs.format_chart"), -1);
        chartFormatV = CSUtil.parseInt((String)htTasks.get("jrs.version_format_chart"), imageFormat);
        // Records the resolved HTML options as one text fragment through addProperties, so they
        // show up with the task's other properties.
        addProperties((new StringBuffer("")).append(" ToVersionHtml=true").append(" isChartApplet=").append(isChartAppletV).append(" isMultiFiles=").append(isMultiFilesV).append("embeddedCSSV=").append(embeddedCSSV).append(" useTable=").append(useTableV).append(" hasHyperLink=").append(hasHyperLinkV).append(" hasPageNumber=").append(hasPageNumberV).append(" relFontSize=").append(relFontSizeV).append(" browser=").append(browserV).append(" overflow=").append(overflowV).append(" resolution=").append(resolutionV).append(" drilldown=").append(drilldownV).append(" useSection508V=").append(useSection508V).append(" useHtmlTable=").append(useHtmlTableV).append(" useScopeV=").append(useScopeV).append(" noMarginHtml=").append(noMarginHtmlV).append(" isDhtml=").append(isDhtmlV).toString());
    }

    /**
     * Builds the archive HtmlParameter on first call and caches it in htmlParameter. The fields
     * are read only at that moment, so initHtmlProperties must already have run, and later changes
     * to the *V fields do not reach the cached object.
     */
    public HtmlParameter getHtmlParameterV()
    {
        if(htmlParameter == null)
        {
            htmlParameter = new HtmlParameter();
            htmlParameter.setIsExportAppletChart(isChartAppletV);
            htmlParameter.setIsExportToMultiFiles(isMultiFilesV);
            htmlParameter.setEmbededCSS(embeddedCSSV);
            htmlParameter.setResolution(resolutionV);
            htmlParameter.setIsNoMargin(noMarginHtmlV);
            htmlParameter.setDhtml(isDhtmlV);
            htmlParameter.setHasHyperlink(hasHyperLinkV);
            htmlParameter.setHasPageNumber(hasPageNumberV);
            htmlParameter.setIsIncludeDrillDownFile(drilldownV);
            htmlParameter.setIsSect508Html(useSection508V);
            htmlParameter.setUseHtmlTable(useHtmlTableV);
            htmlParameter.setUseScope(useScopeV);
            // HtmlParameter takes an absolute-size flag, so the relative-font option is inverted.
            // relFontSizeV=true gives setIsAbsoluteFontSize(false).
            htmlParameter.setIsAbsoluteFontSize(!relFontSizeV);
            htmlParameter.setBrowserType(browserV);
            htmlParameter.setOverflowType(overflowV);
            htmlParameter.setExportImageType(chartFormatV);
        }
        return htmlParameter;
    }

    /**
     * Resolves PDF archive options with the same version > #pref > plain key layering. The
     * encryption block runs only when encrypt is true, and the signing block only when sign is
     * true. The method ends by building pdfParameter, so the cached object reflects exactly these
     * values.
     */
    private void initPdfProperties(Properties htTasks)
    {
        boolean defaultNoMarinHtml = false;
        if(htTasks.containsKey("jrs.no_margin_pdf#pref"))
            defaultNoMarinHtml = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_pdf#pref"));
        else
            defaultNoMarinHtml = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_pdf"), false);
        noMarginPdf = CSUtil.getBoolean((String)htTasks.get("jrs.version_no_margin_pdf"), defaultNoMarinHtml);
        boolean defaultPrintMode = false;
        if(htTasks.containsKey("jrs.print_mode_pdf#pref"))
            defaultPrintMode = CSUtil.getBoolean((String)htTasks.get("jrs.print_mode_pdf#pref"));
        else
            defaultPrintMode = CSUtil.getBoolean((String)htTasks.get("jrs.print_mode_pdf"), false);
        printModePdf = CSUtil.getBoolean((String)htTasks.get("jrs.version_print_mode_pdf"), defaultPrintMode);
        int defaultCompressImage = -1;
        if(htTasks.containsKey("jrs.compress_image_pdf#pref"))
            defaultCompressImage = CSUtil.parseInt((String)htTasks.get("jrs.compress_image_pdf#pref"));
        else
            defaultCompressImage = CSUtil.parseInt((String)htTasks.get("jrs.compress_image_pdf"), -1);
        compressImagePdf = CSUtil.parseInt((String)htTasks.get("jrs.version_compress_image_pdf"), defaultCompressImage);
        transparentPdf = CSUtil.getBoolean((String)htTasks.get("jrs.version_gif_transparent_pdf"), false);
        boolean defaultTocPdf = false;
        if(htTasks.containsKey("jrs.toc_pdf#pref"))
            defaultTocPdf = CSUtil.getBoolean((String)htTasks.get("jrs.toc_pdf#pref"));
        else
            defaultTocPdf = CSUtil.getBoolean((String)htTasks.get("jrs.toc_pdf"), false);
        tocPdf = CSUtil.getBoolean((String)htTasks.get("jrs.version_toc_pdf"), defaultTocPdf);
        boolean defaultDrilldownPdf = false;
        if(htTasks.containsKey("jrs.drilldown_pdf#pref"))
            defaultDrilldownPdf = CSUtil.getBoolean((String)htTasks.get("jrs.drilldown_pdf#pref"));
        else
            defaultDrilldownPdf = CSUtil.getBoolean((String)htTasks.get("jrs.drilldown_pdf"), false);
        drilldownPdf = CSUtil.getBoolean((String)htTasks.get("jrs.version_drilldown_pdf"), defaultDrilldownPdf);
        // The raw version password is kept only so that the summary at the end can say whether one
        // was set. It is printed as asterisks, never as text.
        pdfPassword = (String)htTasks.get("jrs.version_pdf_pwd");
        boolean defaultEncrypt = false;
        if(htTasks.containsKey("jrs.pdf_encrypt#pref"))
            defaultEncrypt = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_encrypt#pref"));
        else
            defaultEncrypt = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_encrypt"), false);
        encrypt = CSUtil.getBoolean((String)htTasks.get("jrs.version_pdf_encrypt"), defaultEncrypt);
        boolean defaultSign = false;
        if(htTasks.containsKey("jrs.pdf_sign#pref"))
            defaultSign = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_sign#pref"));
        else
            defaultSign = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_sign"), false);
        sign = CSUtil.getBoolean((String)htTasks.get("jrs.version_pdf_sign"), defaultSign);
        // Encryption settings are resolved only when encryption is on. Otherwise the passwords and
        // permission fields keep their initial values.
        if(encrypt)
        {
            int compatibitlyDefault = 1;
            if(htTasks.containsKey("jrs.pdf_compatibitly#pref"))
                compatibitlyDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_compatibitly#pref"));
            else
                compatibitlyDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_compatibitly"), 1);
            // A compatibility value of 0 selects non-128-bit strength, and any other value selects
            // 128-bit. Example: with no keys at all, the default 1 makes strength128BitsV true.
            if(CSUtil.parseInt((String)htTasks.get("jrs.version_pdf_compatibitly"), compatibitlyDefault) == 0)
                strength128BitsV = false;
            else
                strength128BitsV = true;
            String userPwdDefault = null;
            if(htTasks.containsKey("jrs.password_pdf#pref"))
                userPwdDefault = (String)htTasks.get("jrs.password_pdf#pref");
            else
                userPwdDefault = (String)htTasks.get("jrs.password_pdf");
            // The version key wins even if it is an empty string. The preference default is used
            // only when the version key is absent and the default is non-empty. Example: version
            // key absent and jrs.password_pdf="" leaves userPasswordV null.
            userPasswordV = (String)htTasks.get("jrs.version_pdf_pwd");
            if(userPasswordV == null && userPwdDefault != null && !userPwdDefault.equals(""))
                userPasswordV = userPwdDefault;
            String ownerPwdDefault = null;
            if(htTasks.containsKey("jrs.pdf_permis_pasw#pref"))
                ownerPwdDefault = (String)htTasks.get("jrs.pdf_permis_pasw#pref");
            else
                ownerPwdDefault = (String)htTasks.get("jrs.pdf_permis_pasw");
            ownerPasswordV = (String)htTasks.get("jrs.version_pdf_permis_pasw");
            if(ownerPasswordV == null && ownerPwdDefault != null && !ownerPwdDefault.equals(""))
                ownerPasswordV = ownerPwdDefault;
            int printAllowDefault = 0;
            if(htTasks.containsKey("jrs.pdf_printallow#pref"))
                printAllowDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_printallow#pref"));
            else
                printAllowDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_printallow"), 0);
            printAllow = CSUtil.parseInt((String)htTasks.get("jrs.version_pdf_printAllow"), printAllowDefault);
            int changAllowDefault = 0;
            if(htTasks.containsKey("jrs.pdf_changallow#pref"))
                changAllowDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_changallow#pref"));
            else
                changAllowDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_changallow"), 0);
            changeAllow = CSUtil.parseInt((String)htTasks.get("jrs.version_pdf_changAllow"), changAllowDefault);
            boolean defaultEnableCopy = false;
            if(htTasks.containsKey("jrs.pdf_check_enablecopy#pref"))
                defaultEnableCopy = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_check_enablecopy#pref"));
            else
                defaultEnableCopy = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_check_enablecopy"), false);
            enableCopy = CSUtil.getBoolean((String)htTasks.get("jrs.version_pdf_check_enablecopy"), defaultEnableCopy);
            boolean defaultEnableAccess = false;
            if(htTasks.containsKey("jrs.pdf_check_enableaccess#pref"))
                defaultEnableAccess = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_check_enableaccess#pref"));
            else
                defaultEnableAccess = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_check_enableaccess"), false);
            enableAccess = CSUtil.getBoolean((String)htTasks.get("jrs.version_pdf_check_enableaccess"), defaultEnableAccess);
        }
        // Signing details are resolved only when signing is on. digitalPath names the certificate
        // file that getPdfParameterV reads.
        if(sign)
        {
            int signMethodDefault = 0;
            if(htTasks.containsKey("jrs.pdf_sign_method#pref"))
                signMethodDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_sign_method#pref"));
            else
                signMethodDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_sign_method"), 0);
            signMethod = CSUtil.parseInt((String)htTasks.get("jrs.version_pdf_sign_method"), signMethodDefault);
            String digitalPathDefault = null;
            if(htTasks.containsKey("jrs.pdf_digital_path#pref"))
                digitalPathDefault = (String)htTasks.get("jrs.pdf_digital_path#pref");
            else
                digitalPathDefault = (String)htTasks.get("jrs.pdf_digital_path");
            digitalPath = (String)htTasks.get("jrs.version_pdf_digital_path");
            if(digitalPath == null && digitalPathDefault != null && !digitalPathDefault.equals(""))
                digitalPath = digitalPathDefault;
            String signpwdDefault = null;
            if(htTasks.containsKey("jrs.pdf_user_pasw#pref"))
                signpwdDefault = (String)htTasks.get("jrs.pdf_user_pasw#pref");
            else
                signpwdDefault = (String)htTasks.get("jrs.pdf_user_pasw");
            signUserPassword = (String)htTasks.get("jrs.version_pdf_user_pasw");
            if(signUserPassword == null && signpwdDefault != null && !signpwdDefault.equals(""))
                signUserPassword = signpwdDefault;
            String reasonDefault = null;
            if(htTasks.containsKey("jrs.pdf_document_reson#pref"))
                reasonDefault = (String)htTasks.get("jrs.pdf_document_reson#pref");
            else
                reasonDefault = (String)htTasks.get("jrs.pdf_document_reson");
            signReason = (String)htTasks.get("jrs.version_pdf_document_reson");
            if(signReason == null && reasonDefault != null && !reasonDefault.equals(""))
                signReason = reasonDefault;
            String locationDefault = null;
            if(htTasks.containsKey("jrs.pdf_location#pref"))
                locationDefault = (String)htTasks.get("jrs.pdf_location#pref");
            else
                locationDefault = (String)htTasks.get("jrs.pdf_location");
            signLocation = (String)htTasks.get("jrs.version_pdf_location");
            if(signLocation == null && locationDefault != null && !locationDefault.equals(""))
                signLocation = locationDefault;
            String contactDefault = null;
            if(htTasks.containsKey("jrs.pdf_contact_inf#pref"))
                contactDefault = (String)htTasks.get("jrs.pdf_contact_inf#pref");
            else
                contactDefault = (String)htTasks.get("jrs.pdf_contact_inf");
            signContact = (String)htTasks.get("jrs.version_pdf_contact_inf");
            if(signContact == null && contactDefault != null && !contactDefault.equals(""))
                signContact = contactDefault;
        }
        // The password is masked in the summary. A set password appears as "******", and a missing
        // one appears as null.
        addProperties((new StringBuffer(" ToVersionPdf=true")).append(" noMarginPdf=").append(noMarginPdf).append(" printModePdf=").append(printModePdf).append(" compressImagePdf=").append(compressImagePdf).append(" gifTransparent=").append(transparentPdf).append(" isTocPdf=").append(tocPdf).append(" isDrilldownPdf=").append(drilldownPdf).append(" pdfPassword=").append(pdfPassword == null ? null : "******").toString());
        // Forces the cached parameter to be built now, while the encryption and signing fields are
        // freshly resolved.
        pdfParameter = getPdfParameterV();
    }

    /**
     * Creates the archive PDFParameter once and returns the same instance afterwards. Encryption
     * and signature are attached only when their flags were set by initPdfProperties.
     */
    public PDFParameter getPdfParameterV()
    {
        if(pdfParameter == null)
        {
            pdfParameter = new PDFParameter();
            pdfParameter.setNoMargin(noMarginPdf);
            pdfParameter.setIsSimPrintMode(printModePdf);
            pdfParameter.setImageCompressRatio(compressImagePdf);
            pdfParameter.setTransparent(transparentPdf);
            pdfParameter.setToc(tocPdf);
            pdfParameter.setDrill(drilldownPdf);
            if(encrypt)
            {
                // counPermission takes the copy and accessibility options as 0/1 ints, so the
                // booleans are converted first. Example: enableCopy=true and enableAccess=false
                // give flagcopyins=1 and flagaccess=0.
                int countPermission = 0;
                int flagcopyins = 0;
                int flagaccess = 0;
                if(enableCopy)
                    flagcopyins = 1;
                if(enableAccess)
                    flagaccess = 1;
                countPermission = RunRptTaskRoot.counPermission(strength128BitsV, printAllow, changeAllow, flagcopyins, flagaccess);
                pdfParameter.setEncryption(strength128BitsV, userPasswordV, ownerPasswordV, countPermission);
            }
            // The certificate file is read fully into memory in 8192-byte chunks. The bytes, the
            // sign method and the signing password are then handed to the parameter together with
            // the reason, location and contact.
            if(sign)
            {
                FileInputStream fis = null;
                try
                {
                    if(digitalPath != null)
                    {
                        File keyFile = new File(digitalPath);
                        fis = new FileInputStream(keyFile);
                    }
                }
                catch(FileNotFoundException e)
                {
                    ServiceLogger.logError(e);
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte arrByte[] = new byte[8192];
                byte cert[] = null;
                try
                {
                    // read returns -1 at end of stream, which ends the loop. Each chunk is written
                    // with its real length, so a short last read does not add stale bytes.
                    for(int i = fis.read(arrByte); i >= 0; i = fis.read(arrByte))
                        bos.write(arrByte, 0, i);

                    fis.close();
                    cert = bos.toByteArray();
                    bos.close();
                }
                catch(Exception e)
                {
                    // Any exception while reading is only logged. cert then remains null and is
                    // still passed to setDigitalSignature below.
                    ServiceLogger.logError(e);
                }
                pdfParameter.setDigitalSignature(signMethod, cert, signUserPassword);
                pdfParameter.setSigningReason(signReason);
                pdfParameter.setSigningLocation(signLocation);
                pdfParameter.setSigningContact(signContact);
            }
        }
        return pdfParameter;
    }

    /**
     * Resolves text archive options, including which delimiter mode applies. The result goes into
     * the text *V fields and a summary passed to addProperties.
     */
    private void initTextProperties(Properties htTasks)
    {
        boolean defaultNormalText = false;
        if(htTasks.containsKey("jrs.is_norm_txt#pref"))
            defaultNormalText = CSUtil.getBoolean((String)htTasks.get("jrs.is_norm_txt#pref"));
        else
            defaultNormalText = CSUtil.getBoolean((String)htTasks.get("jrs.is_norm_txt"), true);
        isNormalTextV = CSUtil.getBoolean((String)htTasks.get("jrs.version_is_normal_text"), defaultNormalText);
        // The text resolution has no preference layer. It comes only from its version key, with -1
        // when that key is absent.
        resolutionT = CSUtil.parseInt((String)htTasks.get("jrs.version_txt_resolution"), -1);
        int defaultCharWidth = -1;
        if(htTasks.containsKey("jrs.udchar_width#pref"))
            defaultCharWidth = CSUtil.parseInt((String)htTasks.get("jrs.udchar_width#pref"));
        else
            defaultCharWidth = CSUtil.parseInt((String)htTasks.get("jrs.udchar_width"), -1);
        charWidthV = CSUtil.parseInt((String)htTasks.get("jrs.version_char_width"), defaultCharWidth);
        int defaultCharHeight = -1;
        if(htTasks.containsKey("jrs.udchar_height#pref"))
            defaultCharHeight = CSUtil.parseInt((String)htTasks.get("jrs.udchar_height#pref"));
        else
            defaultCharHeight = CSUtil.parseInt((String)htTasks.get("jrs.udchar_height"), -1);
        charHeightV = CSUtil.parseInt((String)htTasks.get("jrs.version_char_height"), defaultCharHeight);
        boolean defaultTxtCompress = false;
        if(htTasks.containsKey("jrs.txt_compress#pref"))
            defaultTxtCompress = CSUtil.getBoolean((String)htTasks.get("jrs.txt_compress#pref"));
        else
            defaultTxtCompress = CSUtil.getBoolean((String)htTasks.get("jrs.txt_compress"), false);
        bTxtCompressV = CSUtil.getBoolean((String)htTasks.get("jrs.version_txt_compress"), defaultTxtCompress);
        boolean defaultIsRepeat = false;
        if(htTasks.containsKey("jrs.is_repeat#pref"))
            defaultIsRepeat = CSUtil.getBoolean((String)htTasks.get("jrs.is_repeat#pref"));
        else
            defaultIsRepeat = CSUtil.getBoolean((String)htTasks.get("jrs.is_repeat"), false);
        isRepeatV = CSUtil.getBoolean((String)htTasks.get("jrs.version_is_repeat"), defaultIsRepeat);
        boolean defaultIsQuoteMark = false;
        if(htTasks.containsKey("jrs.is_quotemark#pref"))
            defaultIsQuoteMark = CSUtil.getBoolean((String)htTasks.get("jrs.is_quotemark#pref"));
        else
            defaultIsQuoteMark = CSUtil.getBoolean((String)htTasks.get("jrs.is_quotemark"), false);
        isQuoteMarkV = CSUtil.getBoolean((String)htTasks.get("jrs.version_is_quotemark"), defaultIsQuoteMark);
        boolean defaultHasHeadFoot = false;
        if(htTasks.containsKey("jrs.hasHeadFoot#pref"))
            defaultHasHeadFoot = CSUtil.getBoolean((String)htTasks.get("jrs.hasHeadFoot#pref"));
        else
            defaultHasHeadFoot = CSUtil.getBoolean((String)htTasks.get("jrs.hasHeadFoot"), false);
        hasHeadFootV = CSUtil.getBoolean((String)htTasks.get("jrs.version_hasheadfoot"), defaultHasHeadFoot);
        boolean defaultTxtWindows = false;
        if(htTasks.containsKey("jrs.txt_windows#pref"))
            defaultTxtWindows = CSUtil.getBoolean((String)htTasks.get("jrs.txt_windows#pref"));
        else
            defaultTxtWindows = CSUtil.getBoolean((String)htTasks.get("jrs.txt_windows"), false);
        forWindowsV = CSUtil.getBoolean((String)htTasks.get("jrs.version_txt_windows"), defaultTxtWindows);
        // The delimiter mode is stored as the name of a key. The version value wins; a non-empty
        // task default is used otherwise.
        String isDelimiter = null;
        if(htTasks.containsKey("jrs.is_text_delimiter#pref"))
            isDelimiter = (String)htTasks.get("jrs.is_text_delimiter#pref");
        else
            isDelimiter = (String)htTasks.get("jrs.is_text_delimiter");
        String textIsDelimiter = (String)htTasks.get("jrs.version_text_is_delimiter");
        if(textIsDelimiter == null && isDelimiter != null && !isDelimiter.equals(""))
            textIsDelimiter = isDelimiter;
        // Three modes are recognised: "jrs.version_is_csv" sets isCsvV and a comma delimiter,
        // "jrs.version_is_tab" sets isTabV, and "jrs.version_delimiter" reads a custom delimiter
        // string. Any other value, or none, leaves the fields unchanged.
        if(textIsDelimiter != null)
            if(textIsDelimiter.equals("jrs.version_is_csv"))
            {
                isCsvV = true;
                delimiterV = ",";
            } else
            if(textIsDelimiter.equals("jrs.version_is_tab"))
                isTabV = true;
            else
            if(textIsDelimiter.equals("jrs.version_delimiter"))
            {
                String delimiterDefault = null;
                if(htTasks.containsKey("jrs.delimiter#pref"))
                    delimiterDefault = (String)htTasks.get("jrs.delimiter#pref");
                else
                    delimiterDefault = (String)htTasks.get("jrs.delimiter");
                // For a custom delimiter the version value wins, and the preference default is
                // used only if it is non-empty.
                delimiterV = (String)htTasks.get("jrs.version_delimiter");
                if(delimiterV == null && delimiterDefault != null && !delimiterDefault.equals(""))
                    delimiterV = delimiterDefault;
            }
        addProperties((new StringBuffer(" ToVersionText=true")).append(" isNormalText=").append(isNormalTextV).append(" delimiter=").append(delimiterV).append(" tab delimited=").append(isTabV).append(" charWidth=").append(charWidthV).append(" charHeight=").append(charHeightV).append("resolution=").append(resolutionT).append(" bTxtCompress=").append(bTxtCompressV).append(" isQuoteMark=").append(isQuoteMarkV).append(" hasHeadFoot=").append(hasHeadFootV).append(" isRepeat=").append(isRepeatV).append(" forWindows=").append(forWindowsV).toString());
    }

    /**
     * Resolves Excel archive options: word wrap, BIFF8 output, shapes, layout, and the advanced
     * print header, footer and gridlines. The same layered lookup is used as for the other
     * formats.
     */
    private void initExcelProperties(Properties htTasks)
    {
        int defaultExcelWordWrap = 0;
        if(htTasks.containsKey("jrs.is_wordwrap#pref"))
            defaultExcelWordWrap = CSUtil.parseInt((String)htTasks.get("jrs.is_wordwrap#pref"));
        else
            defaultExcelWordWrap = CSUtil.parseInt((String)htTasks.get("jrs.is_wordwrap"), 0);
        isWordWrapV = CSUtil.parseInt((String)htTasks.get("jrs.version_excel_wordwrap"), defaultExcelWordWrap);
        boolean defaultExcel2000 = false;
        if(htTasks.containsKey("jrs.excel2000#pref"))
            defaultExcel2000 = CSUtil.getBoolean((String)htTasks.get("jrs.excel2000#pref"));
        else
            defaultExcel2000 = CSUtil.getBoolean((String)htTasks.get("jrs.excel2000"), false);
        versionExcel2000V = CSUtil.getBoolean((String)htTasks.get("jrs.version_excel2000"), defaultExcel2000);
        boolean defaultHasShapes = false;
        if(htTasks.containsKey("jrs.has_shapes#pref"))
            defaultHasShapes = CSUtil.getBoolean((String)htTasks.get("jrs.has_shapes#pref"));
        else
            defaultHasShapes = CSUtil.getBoolean((String)htTasks.get("jrs.has_shapes"), false);
        hasShapesV = CSUtil.getBoolean((String)htTasks.get("jrs.version_has_shapes"), defaultHasShapes);
        boolean defaultExcelLayout = false;
        if(htTasks.containsKey("jrs.excel_layout#pref"))
            defaultExcelLayout = CSUtil.getBoolean((String)htTasks.get("jrs.excel_layout#pref"));
        else
            defaultExcelLayout = CSUtil.getBoolean((String)htTasks.get("jrs.excel_layout"), false);
        // getProperty is used here, so only String values are seen, and an absent key yields the
        // default passed to getBoolean.
        excelLayoutV = CSUtil.getBoolean(htTasks.getProperty("jrs.version_excel_layout"), defaultExcelLayout);
        boolean matchLayoutFinish = CSUtil.getBoolean(htTasks.getProperty("jrs.version_matchlayout"), false);
        // jrs.version_matchlayout takes effect only when jrs.version_excel_layout is absent.
        // Example: version_matchlayout="true" and no version_excel_layout give excelLayoutV=true
        // whatever the task default was.
        if(!htTasks.containsKey("jrs.version_excel_layout") && htTasks.containsKey("jrs.version_matchlayout"))
            excelLayoutV = matchLayoutFinish;
        boolean defaultExcelAdvanced = false;
        if(htTasks.containsKey("jrs.excel_advanced#pref"))
            defaultExcelAdvanced = CSUtil.getBoolean((String)htTasks.get("jrs.excel_advanced#pref"));
        else
            defaultExcelAdvanced = CSUtil.getBoolean((String)htTasks.get("jrs.excel_advanced"), false);
        excelAdvancedV = CSUtil.getBoolean(htTasks.getProperty("jrs.version_excel_advanced"), defaultExcelAdvanced);
        String printHeaderDefault = null;
        if(htTasks.containsKey("jrs.print_header#pref"))
            printHeaderDefault = (String)htTasks.get("jrs.print_header#pref");
        else
            printHeaderDefault = (String)htTasks.get("jrs.print_header");
        printHeaderV = (String)htTasks.get("jrs.version_print_header");
        if(printHeaderV == null && printHeaderDefault != null && !printHeaderDefault.equals(""))
            printHeaderV = printHeaderDefault;
        String printFooterDefault = null;
        if(htTasks.containsKey("jrs.print_footer#pref"))
            printFooterDefault = (String)htTasks.get("jrs.print_footer#pref");
        else
            printFooterDefault = (String)htTasks.get("jrs.print_footer");
        printFooterV = (String)htTasks.get("jrs.version_print_footer");
        if(printFooterV == null && printFooterDefault != null && !printFooterDefault.equals(""))
            printFooterV = printFooterDefault;
        boolean defaultPrintGridlines = false;
        if(htTasks.containsKey("jrs.print_gridlines#pref"))
            defaultPrintGridlines = CSUtil.getBoolean((String)htTasks.get("jrs.print_gridlines#pref"));
        else
            defaultPrintGridlines = CSUtil.getBoolean((String)htTasks.get("jrs.print_gridlines"), false);
        printGridlinesV = CSUtil.getBoolean(htTasks.getProperty("jrs.version_print_gridlines"), defaultPrintGridlines);
        addProperties((new StringBuffer(" ToVersionExcel=true")).append(" isWordWrap=").append(isWordWrapV).append(" versionExcel2000=").append(versionExcel2000V).append(" hasShapes=").append(hasShapes).toString());
    }

    /**
     * Adds one pending detail row for the current report for each enabled archive format. Each row
     * uses status 2 and an empty note, and these rows pass false as the last argument.
     */
    protected void initCurrentReportDetailInfos()
    {
        super.initCurrentReportDetailInfos();
        if(isToVersionRst)
            addDetailInfos(currentReport, "jrs.to_version", "jrs.to_version_rst", 2, "", false);
        if(isToVersionRsd)
            addDetailInfos(currentReport, "jrs.to_version", "jrs.to_version_rsd", 2, "", false);
        if(isToVersionHtml)
            addDetailInfos(currentReport, "jrs.to_version", "jrs.to_version_html", 2, "", false);
        if(isToVersionPdf)
            addDetailInfos(currentReport, "jrs.to_version", "jrs.to_version_pdf", 2, "", false);
        if(isToVersionTxt)
            addDetailInfos(currentReport, "jrs.to_version", "jrs.to_version_txt", 2, "", false);
        if(isToVersionXls)
            addDetailInfos(currentReport, "jrs.to_version", "jrs.to_version_excel", 2, "", false);
        if(isToVersionPs)
            addDetailInfos(currentReport, "jrs.to_version", "jrs.to_version_ps", 2, "", false);
        if(isToVersionRtf)
            addDetailInfos(currentReport, "jrs.to_version", "jrs.to_version_rtf", 2, "", false);
        if(isToVersionXml)
            addDetailInfos(currentReport, "jrs.to_version", "jrs.to_version_xml", 2, "", false);
    }

    /**
     * Builds the pending detail rows for the whole task. RST and RSD rows go on the report itself.
     * The other archive formats get one row per checked report sheet. Mail, printer, fax and FTP
     * then each add report-level rows.
     */
    protected void initDetailInfos()
    {
        super.initDetailInfos();
        if(isToVersionRst)
            addDetailInfos(rptName, "jrs.to_version", "jrs.to_version_rst", 2, "", true);
        if(isToVersionRsd)
            addDetailInfos(rptName, "jrs.to_version", "jrs.to_version_rsd", 2, "", true);
        if(hasCheckedSheets)
        {
            Enumeration selectedReportSheets = runningRptSheets.getAllReportSheets();
            while(selectedReportSheets.hasMoreElements())
            {
                String reportSheetName = (String)selectedReportSheets.nextElement();
                if(isToVersionHtml)
                    addDetailInfos(reportSheetName, "jrs.to_version", "jrs.to_version_html", 2, "", false);
                if(isToVersionPdf)
                    addDetailInfos(reportSheetName, "jrs.to_version", "jrs.to_version_pdf", 2, "", false);
                if(isToVersionTxt)
                    addDetailInfos(reportSheetName, "jrs.to_version", "jrs.to_version_txt", 2, "", false);
                if(isToVersionXls)
                    addDetailInfos(reportSheetName, "jrs.to_version", "jrs.to_version_excel", 2, "", false);
                if(isToVersionPs)
                    addDetailInfos(reportSheetName, "jrs.to_version", "jrs.to_version_ps", 2, "", false);
                if(isToVersionRtf)
                    addDetailInfos(reportSheetName, "jrs.to_version", "jrs.to_version_rtf", 2, "", false);
                if(isToVersionXml)
                    addDetailInfos(reportSheetName, "jrs.to_version", "jrs.to_version_xml", 2, "", false);
            }
        }
        // With referenced-user mailing and a parsed multi-mail setup, one combined row describes
        // the formats from mailInfo. Otherwise each non-null MailInformation in mails gets its own
        // row.
        if(isToEmail)
            if(sendMultiMail && (multiMailInfo != null))
            {
                addDetailInfos(rptName, "jrs.to_mail", (new StringBuffer("To Mail : ")).append(getMailFormats(mailInfo)).toString(), 2, "", true);
            } else
            {
                if(mails != null)
                    for(int i = 0; i < mails.size(); i++){
                        MailInformation mailInfo = (MailInformation)mails.elementAt(i);
                        if(mailInfo != null)
                            this.addDetailInfos(rptName, "jrs.to_mail", (new StringBuffer()).append("To Mail : ").append(getMailFormats(mailInfo)).toString(), 2, "", true);
                    }
            }
        if(ifPrint)
            addDetailInfos(rptName, "jrs.to_printer", "Printer", 2, "", true);
        if(isToFax)
            addDetailInfos(rptName, "jrs.to_fax", "Fax", 2, "", true);
        // One row per configured FTP exporter. The do/while with an explicit break walks the
        // exporter keys once.
        if(toFtp)
        {
            Enumeration keys = ftpExporters.keys();
            do
            {
                if(!keys.hasMoreElements())
                    break;
                String key = (String)keys.nextElement();
                FTPExporter ftpExporter = (FTPExporter)ftpExporters.get(key);
                // The server label is the host and port of the exporter's first connection entry.
                // Example: host "ftp1" and port 21 give "ftp1:21".
                String server = (new StringBuffer(String.valueOf(String.valueOf(ftpExporter.getConnInfo(0).getHost())))).append(":").append(ftpExporter.getConnInfo(0).getPort()).toString();
                if(ftpExporter != null)
                    addDetailInfos(rptName, "jrs.to_FTP", (new StringBuffer("FTP(")).append(server).append("): Upload files").toString(), 2, "", true);
            } while(true);
        }
    }

    /**
     * Runs the report through the superclass, then either drives bursting or exports the finished
     * result. The finally block records FTP success and removes FTP temp files even when the body
     * throws or returns early.
     */
    protected void _runReport()
        throws Exception
    {
        try
        {
            super._runReport();
            // 如果是bursting任务
            if(isBurstingTask || getIsSubBurstingTask())
            {
            	// 对于主Bursting任务，为目标文件创建子任务
	            if(isBurstingTask)
	            {
	            	// 不支持多表
	            	if(hasCheckedSheets){
	            		// With checked sheets, only the first selected sheet name is burst.
	            		// Otherwise the engine's current sheet is used, and currentReport is
	            		// updated to it as well.
	            		burstingReport = runningRptSheets.getAllReportSheetNames()[0];
	            	}else{
	            		ReportSheetInfo currentSheet = engineContext.getCurrentReport();
	            		currentReport = currentSheet.getName();
	            		burstingReport = currentReport;
	            	}
	            	ServiceLogger.logDebug(5600201, 5);
	            	// 准备共享数据
	            	// 主Bursting任务准备共享数据，期间可以抛出异常
	                dataFailed = !engineContext.prepareBurstingData(burstingReport, recipientParamValues);
	                if(!dataFailed)
                    {
                      // 创建子节点
                      createSubControllers();
                      ServiceLogger.logDebug(6600202, 6);
                      // 共享数据
                      engineContext.sendSharedData(subControllers);
                      // 开始子任务
                      for(int i = 0; i < subControllers.length; i++)
                          if(subControllers[i] != null)
                              subControllers[i].startSubTasks();

                      // 等待子任务
                      ServiceLogger.logDebug(5600203, 5);
                      // The array is both the data and the monitor. subTasksFinished,
                      // failToPrepareData and stopExec call notify on it, and the loop re-checks
                      // both conditions after every wake-up. It exits when all slots are null or
                      // data has failed.
                      synchronized(subControllers)
                      {
                          while(!dataFailed && hasSubControllers())
                              try
                              {
                                  subControllers.wait();
                              }
                              catch(InterruptedException e)
                              {
                                  ServiceLogger.logError(e, 3);
                              }

                      }
                    }
	                // On failure every remaining controller is stopped and its slot cleared before
	                // returning. Because the return sits inside the try, the finally block still
	                // runs.
	                if(dataFailed)
		            {
	                	for(int i = 0; subControllers != null && i < subControllers.length; i++){
		                     if(subControllers[i] != null)
		                         subControllers[i].stop();
		                     subControllers[i] = null;
	                	}
		                return;
		            }
	                ServiceLogger.logDebug(5600204, 5);
	            }
            }else{
            	// Non-bursting runs set isRealDir before the exports that follow.
            	isRealDir = true;
            	// Exports run only when no sheet raised an error. An FTP failure is logged and
            	// appended to the task errors but does not prevent the archive export that
            	// follows.
            	if(!hasSheetThrownError()){
	            	// 发布归档文件到其他远程服务器
	            	try{
	            		exportToFtp();	
	            	}catch(Exception e){
	            		ServiceLogger.logError(e);
	            		this.appendError(SchdTools.getStackTraceString(e));
	            	}
	            	// 创建归档结果文件
	            	exportToVersion(htTasks);
            	}else{
            		// A sheet error marks the archive destination as failed without attempting the
            		// export.
            		hasErrorToVersion = true;
            	}
            }
        }
        finally
        {
        	// Only non-bursting tasks with FTP enabled reach this block. F has been ANDed with
        	// each RST and upload result, so one failure anywhere sets publish flag 26 to false
        	// and sets the error id. deleteFtpTempFiles(true) then runs on every exit path.
        	if(!isBurstingTask && toFtp){
        		if(F)
				{
					setSucc(26, true);
				}else{
					setSucc(26, false);
					setErrorId(true);
				}
        		deleteFtpTempFiles(true);
        	}
        }
    }

    /**
     * Removes each FTP exporter's local staging files through FTPUtils.deleteTempFiles. A path
     * that cannot be cleaned is logged with its name, and the remaining exporters are still
     * processed.
     */
    void deleteFtpTempFiles(boolean force)
    {
        FTPExporter ftpExporter;
        for(Enumeration keys = ftpExporters.keys(); keys.hasMoreElements();)
        {
            String key = (String)keys.nextElement();
            ftpExporter = (FTPExporter)ftpExporters.get(key);
            String localpath = ftpExporter.getLocalPath();
            if(!FTPUtils.deleteTempFiles(localpath, force))
				ServiceLogger.logError(3600180, new String[] {
            		 localpath
            		}, 3);
        }

    }

    /**
     * Finishes the task. The task properties are released first and the parameter file deleted.
     * For normal archive runs the result is saved and the archive version number is written into
     * every archive result record. Leftover temp file names are then reported, and the superclass
     * finishes last.
     */
    protected void afterRun()
        throws RemoteException
    {
        if(htTasks != null)
        {
        	// htTasks is cleared and set to null here, so anything that needs the task properties
        	// must run before afterRun.
        	htTasks.clear();
        	htTasks = null;
        }
        deleteParamFile();
        if(!getIsSubBurstingTask() && !isBurstingTask)
        {
	        // Archive saving runs only for non-bursting tasks with archiving on, some result files
	        // present, and no stop request.
	        if(isToVersion && hasResultFiles() && !hasStopped)
	        {
	            saveToVersion();
	            try
	            {
	                // A verId of -1 skips the stamping, so no version-number lookup is made.
	                if(verId != -1)
	                {
	                    // The number is looked up once and written as text into the detail of each
	                    // result under every "jrs.to_version" publish record. Example: version
	                    // number 3 makes each of those results carry the detail "3".
	                    int vernumber = getJRTaskManager().getResourceManager().getResultVersionByNodeID(String.valueOf(verId)).getVersionNumber();
	                    Enumeration elmt = publishRecords.elements();
	                    do
	                    {
	                        if(!elmt.hasMoreElements())
	                            break;
	                        Vector vec = (Vector)elmt.nextElement();
	                        if(vec != null)
	                        {
	                            for(int i = 0; i < vec.size(); i++)
	                            {
	                                JRCompletedPublishRecord record = (JRCompletedPublishRecord)vec.get(i);
	                                if(record.getType().equals("jrs.to_version"))
	                                {
	                                    Vector v = record.getResults();
	                                    if(v != null)
	                                    {
	                                        for(int j = 0; j < v.size(); j++)
	                                        {
	                                            JRCompletedResultRecord resultRcd = (JRCompletedResultRecord)v.get(j);
	                                            resultRcd.setDetail(String.valueOf(vernumber));
	                                        }
	
	                                    }
	                                }
	                            }
	
	                        }
	                    } while(true);
	                }
	            }
	            catch(Exception e)
	            {
	                ServiceLogger.logError(e);
	            }
	        }
       }
        // File names reported by bursting sub-tasks through appendTempFile are surfaced as one
        // error message. The list is comma-separated.
        if(deleteTempFiles.length() > 0)
			this.appendError(JSvrResource.getDebug(6600229, (Object)deleteTempFiles.toString()));
        // A bursting task that collected any error marks publish flag 27 as failed before the
        // superclass records the outcome.
        if(isBurstingTask && hasError())
        	setSucc(27, false);

        super.afterRun();
    }

    /**
     * Returns true when the task-level result holder exists or when any running report sheet has
     * its own result files, and false otherwise.
     */
    private boolean hasResultFiles()
    {
        // resultFiles is created by initToVersion for non-bursting archive tasks, so for those
        // tasks this check alone answers true.
        if(resultFiles != null)
            return true;
        Enumeration e = runningRptSheets.getAllReportSheets();
        if(e != null)
            while(e.hasMoreElements())
            {
                String reportsheetName = (String)e.nextElement();
                if(runningRptSheets.getJRResultFiles(reportsheetName) != null)
                    return true;
            }
        return false;
    }

    public boolean hasToVersion()
    {
        return isToVersion;
    }

    public boolean hasToDisk()
    {
        return isToDisk;
    }

    public boolean hasToEmail()
    {
        return isToEmail;
    }

    /**
     * isToPrint mirrors the jrs.to_printer flag read by initPrinter.
     */
    public boolean hasToPrint()
    {
        return isToPrint;
    }

    /**
     * Serialises the task back to Properties. It merges the superclass output with all original
     * task properties, then lets CSMail.toProperties add the mail entries. The expiry days,
     * version name and referenced-user flag are then put or removed explicitly.
     */
    public Properties toProperties(Properties prop)
    {
        Properties returnProp = super.toProperties(prop);
        if(returnProp == null)
            returnProp = new Properties();
        returnProp.putAll(htTasks);
        // The object returned by CSMail.toProperties is the one used and returned from here on.
        Properties mailProp = CSMail.toProperties(mails, returnProp);
        mailProp.put("jrs.expire_days", String.valueOf(expireDays));
        if(verName != null)
            mailProp.put("jrs.version_name", verName);
        // The referenced-user flag is written only when set. Otherwise any copied value from
        // htTasks is removed, so a false setting leaves no key.
        if(sendMultiMail)
            mailProp.put("jrs.mail_to_referuser", "true");
        else
            mailProp.remove("jrs.mail_to_referuser");
        mailProp.put("jrs.expire_days", String.valueOf(expireDays));
        if(verName != null)
            mailProp.put("jrs.version_name", verName);
        return mailProp;
    }

    /**
     * Before the engine exits, writes the page access-control data next to the result file when
     * the engine reports page-level ACL, then calls the superclass step. Example: result
     * "sales.rst" gives "sales.pgn". Errors while writing are logged and do not stop the exit.
     */
    protected void beforEngineExit()
        throws RemoteException, RptServerException
    {
        try
        {
            if(engineContext.isPageAcl())
                engineContext.writeACL((new StringBuffer(String.valueOf(CSUtil.removeExtName(getRstFile())))).append(".pgn").toString());
        }
        catch(Exception e)
        {
            ServiceLogger.logError(e, 3);
        }
        super.beforeEngineExit();
    }

    /**
     * Reads mail settings only when jrs.to_mail is true. For referenced-user mailing, the single
     * "jrs.jrmail0" query string is parsed into a JRMailInfoTool and a MailInformation, and the
     * latter is attached to the former.
     */
    private void initMail(Properties htTasks)
        throws Exception
    {
        isToEmail = CSUtil.getBoolean((String)htTasks.get("jrs.to_mail"), false);
        if(isToEmail)
        {
            this.pref = htTasks;
            Z = CSMail.getMails(htTasks);
            sendMultiMail = CSUtil.getBoolean((String)htTasks.get("jrs.mail_to_referuser"), false);
            if(sendMultiMail)
            {
                mailProp = (String)htTasks.get("jrs.jrmail0");
                // The string is parsed before the null check. multiMailInfo is created only when
                // the string exists, and getMailInformation returns null when the parsed
                // Properties is null.
                Properties jrMailInfoProperties = CSUtil.parseQuery(mailProp);
                if(mailProp != null)
                    multiMailInfo = new JRMailInfoTool(jrMailInfoProperties);
                mailInfo = getMailInformation(jrMailInfoProperties, htTasks);
                if(multiMailInfo != null)
                    multiMailInfo.setMailInfomation(mailInfo);
            }
        }
    }

    /**
     * Builds one MailInformation from a mail's own properties, using the task properties as
     * defaults for each format section. Each enabled format sets its parameter object, file-name
     * format and precision in a numbered slot. A description is appended to tempForMail. Returns
     * null only when mailProp is null.
     */
    public MailInformation getMailInformation(Properties mailProp, Properties htTasks)
        throws Exception
    {
        if(mailProp == null)
            return null;
        // A null task map is replaced by an empty one, so every containsKey check falls through to
        // the hard-coded defaults.
        if(htTasks == null)
            htTasks = new Properties();
        String mailfrom = (String)mailProp.get("jrs.mailfrom");
        String mailto = (String)mailProp.get("jrs.mailto");
        String mailcc = (String)mailProp.get("jrs.mailcc");
        String mailbcc = (String)mailProp.get("jrs.mailbcc");
        String mailsubject = (String)mailProp.get("jrs.mailsubject");
        String mailcomments = (String)mailProp.get("jrs.mailcomments");
        String urlEncoding = (String)mailProp.get("jrs.mailencoding");
        boolean isCompressMail = CSUtil.getBoolean((String)mailProp.get("jrs.mailcompress"), false);
        // The size limit comes from the mail key, else from the server setting, else 2000.
        // Example: no mail key and a server value of "5000" give a limit of 5000.
        int mail_size = CSUtil.parseInt((String)mailProp.get("jrs.mail_size"), CSUtil.parseInt(ServerEnv.getMailSendSize(), 2000));
        String mailName = (String)mailProp.get("jrs.mail_name");
        String mailDir = (String)mailProp.get("jrs.mail_dir");
        String smtpAccountName = (String)mailProp.get("jrs.mail_smpt_accountname");
        String smtpPassword = (String)mailProp.get("jrs.mail_smtp_password");
        String smtpAddress = (String)mailProp.get("jrs.mail_smtp_address");
        MailInformation m = new MailInformation(mailfrom, mailto, mailcc, mailbcc, mailsubject, mailcomments);
        m.setArchiveCompress(isCompressMail);
        m.setLimitSize(mail_size);
        m.setFilename(mailName);
        if(mailDir != null && mailDir.length() > 0)
            m.setFolder(mailDir);
        if(urlEncoding == null)
            urlEncoding = CSUtil.getUrlEncoding();
        if(urlEncoding != null)
            m.setEncoding(urlEncoding);
        // SMTP authentication is attached only when the account name, password and address are all
        // non-null and non-empty.
        if(smtpAccountName != null && smtpPassword != null && smtpAddress != null && smtpAccountName.length() != 0 && smtpPassword.length() != 0 && smtpAddress.length() != 0)
            m.setAuthencatorMessage(smtpAccountName, smtpPassword, smtpAddress);
        tempForMail = (new StringBuffer(String.valueOf(tempForMail))).append(" rcpt=").append(mailto).append(" cc=").append(mailcc).append(" bcc=").append(mailbcc).append(" subject=").append(mailsubject).append(" comments=").append(mailcomments).append(" compress=").append(isCompressMail).toString();
        // Set by every format section. If it stays false, the configured default format may be
        // enabled near the end.
        boolean haveInitFormat = false;
        // An HTML mail body uses slot 0 with only the navigation NLS properties set. Its precision
        // comes from getPrecision(1, ...).
        boolean isHtmlMail = CSUtil.getBoolean((String)mailProp.get("jrs.to_mail_htmlmail"), false);
        if(isHtmlMail)
        {
            isToMailHtml = true;
            haveInitFormat = true;
            HtmlParameter dhtmlParameter = new HtmlParameter();
            dhtmlParameter.setNLSProperties(htmlNavNLS);
            m.setHtmlParameter(0, dhtmlParameter);
            int precise = getPrecision(1, mailProp.getProperty("jrs.mail_html_precision"));
            m.setPrecise(0, precise);
        }
        boolean isHtmlTable = false;
        boolean isMultiFiles = false;
        // 保存最近读取的任务缺省值，纯文本邮件的forWindows以此为缺省值
        boolean prefDefault = false;
        boolean isHtmlFile = CSUtil.getBoolean((String)mailProp.get("jrs.to_mail_html"), false);
        if(isHtmlFile)
        {
            isToMailHtml = true;
            haveInitFormat = true;
            boolean isDefaultMultiFiles = false;
            if(htTasks.containsKey("jrs.is_multi_files#pref"))
                isDefaultMultiFiles = CSUtil.getBoolean((String)htTasks.get("jrs.is_multi_files#pref"));
            else
                isDefaultMultiFiles = CSUtil.getBoolean((String)htTasks.get("jrs.is_multi_files"), false);
            // For mailed HTML the multi-files default is false, unlike the archive option, which
            // starts from true.
            isMultiFiles = CSUtil.getBoolean((String)mailProp.get("jrs.mail_is_multi_files"), isDefaultMultiFiles);
            HtmlParameter htmlParameter = new HtmlParameter();
            htmlParameter.setNLSProperties(htmlNavNLS);
            htmlParameter.setIsExportToMultiFiles(isMultiFiles);
            boolean defaultEmbeddedCSSBool = false;
            if(htTasks.containsKey("jrs.embedded_css#pref"))
                defaultEmbeddedCSSBool = CSUtil.getBoolean((String)htTasks.get("jrs.embedded_css#pref"));
            else
                defaultEmbeddedCSSBool = CSUtil.getBoolean((String)htTasks.get("jrs.embedded_css"), false);
            boolean embeddedCSS = CSUtil.getBoolean((String)mailProp.get("jrs.mail_embedded_css"), defaultEmbeddedCSSBool);
            htmlParameter.setEmbededCSS(embeddedCSS);
            boolean isDefaultChartApplet = false;
            if(htTasks.containsKey("jrs.is_applet_chart#pref"))
                isDefaultChartApplet = CSUtil.getBoolean((String)htTasks.get("jrs.is_applet_chart#pref"));
            else
                isDefaultChartApplet = CSUtil.getBoolean((String)htTasks.get("jrs.is_applet_chart"), false);
            boolean isChartApplet = CSUtil.getBoolean((String)mailProp.get("jrs.mail_is_chart_applet"), isDefaultChartApplet);
            htmlParameter.setIsExportAppletChart(isChartApplet);
            boolean defaultHasHyperlink = false;
            if(htTasks.containsKey("jrs.has_hyperlink#pref"))
                defaultHasHyperlink = CSUtil.getBoolean((String)htTasks.get("jrs.has_hyperlink#pref"));
            else
                defaultHasHyperlink = CSUtil.getBoolean((String)htTasks.get("jrs.has_hyperlink"), false);
            boolean hasHyperlink = CSUtil.getBoolean((String)mailProp.get("jrs.mail_has_hyperlink"), defaultHasHyperlink);
            htmlParameter.setHasHyperlink(hasHyperlink);
            boolean defaultHasPageNumber = false;
            if(htTasks.containsKey("jrs.has_page_number#pref"))
                defaultHasPageNumber = CSUtil.getBoolean((String)htTasks.get("jrs.has_page_number#pref"));
            else
                defaultHasPageNumber = CSUtil.getBoolean((String)htTasks.get("jrs.has_page_number"), false);
            boolean hasPageNumber = CSUtil.getBoolean((String)mailProp.get("jrs.mail_has_page_number"), defaultHasPageNumber);
            htmlParameter.setHasPageNumber(hasPageNumber);
            boolean defaultDrilldown = false;
            if(htTasks.containsKey("jrs.drilldown#pref"))
                defaultDrilldown = CSUtil.getBoolean((String)htTasks.get("jrs.drilldown#pref"));
            else
                defaultDrilldown = CSUtil.getBoolean((String)htTasks.get("jrs.drilldown"), false);
            boolean drilldown = CSUtil.getBoolean((String)mailProp.get("jrs.mail_drilldown"), defaultDrilldown);
            htmlParameter.setIsIncludeDrillDownFile(drilldown);
            boolean defaultUseSection508 = false;
            if(htTasks.containsKey("jrs.use_section508_output#pref"))
                defaultUseSection508 = CSUtil.getBoolean((String)htTasks.get("jrs.use_section508_output#pref"));
            else
                defaultUseSection508 = CSUtil.getBoolean((String)htTasks.get("jrs.use_section508_output"), false);
            boolean useSection508 = CSUtil.getBoolean((String)mailProp.get("jrs.mail_use_section508_output"), defaultUseSection508);
            htmlParameter.setIsSect508Html(useSection508);
            boolean defaultUseHtmlTable = false;
            if(htTasks.containsKey("jrs.use_html_table#pref"))
                defaultUseHtmlTable = CSUtil.getBoolean((String)htTasks.get("jrs.use_html_table#pref"));
            else
                defaultUseHtmlTable = CSUtil.getBoolean((String)htTasks.get("jrs.use_html_table"), false);
            boolean useHtmlTable = CSUtil.getBoolean((String)mailProp.get("jrs.mail_use_html_table"), defaultUseHtmlTable);
            htmlParameter.setUseHtmlTable(useHtmlTable);
            boolean defaultUseScope = false;
            if(htTasks.containsKey("jrs.use_scope#pref"))
                defaultUseScope = CSUtil.getBoolean((String)htTasks.get("jrs.use_scope#pref"));
            else
                defaultUseScope = CSUtil.getBoolean((String)htTasks.get("jrs.use_scope"), false);
            boolean useScope = CSUtil.getBoolean((String)mailProp.get("jrs.mail_use_scope"), defaultUseScope);
            htmlParameter.setUseScope(useScope);
            // The table-format option has no task default. It is read only from the mail key.
            isHtmlTable = CSUtil.getBoolean((String)mailProp.get("jrs.mail_use_table"), false);
            htmlParameter.setIsTableFormatHtml(isHtmlTable);
            boolean isDefaultRelFontSize = false;
            if(htTasks.containsKey("jrs.relative_font_size#pref"))
                isDefaultRelFontSize = CSUtil.getBoolean((String)htTasks.get("jrs.relative_font_size#pref"));
            else
                isDefaultRelFontSize = CSUtil.getBoolean((String)htTasks.get("jrs.relative_font_size"), false);
            boolean relFontSize = CSUtil.getBoolean((String)mailProp.get("jrs.mail_relative_font_size"), isDefaultRelFontSize);
            htmlParameter.setIsAbsoluteFontSize(!relFontSize);
            boolean defaultNoMarginHtml = false;
            if(htTasks.containsKey("jrs.no_margin_html#pref"))
                defaultNoMarginHtml = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_html#pref"));
            else
                defaultNoMarginHtml = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_html"), false);
            prefDefault = defaultNoMarginHtml;
            boolean noMarginHtml = CSUtil.getBoolean((String)mailProp.get("jrs.mail_no_margin_html"), defaultNoMarginHtml);
            htmlParameter.setIsNoMargin(noMarginHtml);
            boolean Dhtml = CSUtil.getBoolean((String)mailProp.get("jrs.mail_is_dhtml"), false);
            htmlParameter.setDhtml(Dhtml);
            int defaultBrowser = 0;
            if(htTasks.containsKey("jrs.web_browser#pref"))
                defaultBrowser = CSUtil.parseInt((String)htTasks.get("jrs.web_browser#pref"));
            else
                defaultBrowser = CSUtil.parseInt((String)htTasks.get("jrs.web_browser"), 0);
            int iBrowser = CSUtil.parseInt((String)mailProp.get("jrs.mail_web_browser"), defaultBrowser);
            htmlParameter.setBrowserType(iBrowser);
            int defaultOverFlow = 1;
            if(htTasks.containsKey("jrs.text_overflow#pref"))
                defaultOverFlow = CSUtil.parseInt((String)htTasks.get("jrs.text_overflow#pref"));
            else
                defaultOverFlow = CSUtil.parseInt((String)htTasks.get("jrs.text_overflow"), 1);
            int iOverflow = CSUtil.parseInt((String)mailProp.get("jrs.mail_text_overflow"), defaultOverFlow);
            htmlParameter.setOverflowType(iOverflow);
            int defaultResolution = -1;
            if(htTasks.containsKey("jrs.html_resolution#pref"))
                defaultResolution = CSUtil.parseInt((String)htTasks.get("jrs.html_resolution#pref"));
            else
                defaultResolution = CSUtil.parseInt((String)htTasks.get("jrs.html_resolution"), -1);
            int resolutionValue = CSUtil.parseInt((String)mailProp.get("jrs.mail_html_resolution"), defaultResolution);
            htmlParameter.setResolution(resolutionValue);
            int defaultFormat = -1;
            if(htTasks.containsKey("jrs.format_chart#pref"))
                defaultFormat = CSUtil.parseInt((String)htTasks.get("jrs.format_chart#pref"));
            else
                defaultFormat = CSUtil.parseInt((String)htTasks.get("jrs.format_chart"), -1);
            int formatChart = CSUtil.parseInt((String)mailProp.get("jrs.mail_format_chart"), defaultFormat);
            htmlParameter.setExportImageType(formatChart);
            String mailHtmlFileName = (String)mailProp.get("jrs.mail_html_file");
            // HTML file attachments use slot 2. The raw file-name template is stored both with the
            // parameter and as the slot's name format; setMailFileNames later resolves it.
            m.setHtmlParameter(2, mailHtmlFileName, htmlParameter);
            m.setMailFileNameFmt(2, mailHtmlFileName);
            int precise = getPrecision(1, mailProp.getProperty("jrs.mail_html_precision"));
            m.setPrecise(2, precise);
            tempForMail = (new StringBuffer(String.valueOf(tempForMail))).append("   \r\n").append("htmlMail=true").append(" multiFiles=").append(isMultiFiles).append(" isChartApplet=").append(isChartApplet).append(" hasHyperlink=").append(hasHyperlink).append(" hasPageNumber=").append(hasPageNumber).append(" drillDownHtml=").append(drilldown).append(" useTable=").append(isHtmlTable).append(" fontSize=").append(relFontSize).append(" noMarginHtml=").append(noMarginHtml).append(" isDhtml=").append(Dhtml).append(" iBrowser=").append(iBrowser).append(" iOverflow=").append(iOverflow).append(" resolutionValue=").append(resolutionValue).toString();
        }
        // RST attachments use slot 4 and are switched on explicitly with setMailFormat. Whether
        // the result is zipped follows jrs.mail_zip_result, then the task zip default.
        isToMailRst = CSUtil.getBoolean((String)mailProp.get("jrs.to_mail_rst"), false);
        if(isToMailRst)
        {
            haveInitFormat = true;
            String mailRstFileName = (String)mailProp.get("jrs.mail_rst_file");
            m.setRSTFileName(mailRstFileName);
            m.setMailFileNameFmt(4, mailRstFileName);
            m.setMailFormat(4, true);
            int precise = getPrecision(0, mailProp.getProperty("jrs.mail_rst_precision"));
            m.setPrecise(4, precise);
            boolean defaultZipResult = false;
            if(htTasks.containsKey("jrs.zip_result#pref"))
                defaultZipResult = CSUtil.getBoolean((String)htTasks.get("jrs.zip_result#pref"));
            else
                defaultZipResult = CSUtil.getBoolean((String)htTasks.get("jrs.zip_result"), false);
            prefDefault = defaultZipResult;
            boolean zipResult = CSUtil.getBoolean((String)mailProp.get("jrs.mail_zip_result"), defaultZipResult);
            m.setRstAsCompressed(zipResult);
            tempForMail = (new StringBuffer(String.valueOf(tempForMail))).append("   \r\nRst=true zipResult=").append(zipResult).toString();
        }
        isToMailPdf = CSUtil.getBoolean((String)mailProp.get("jrs.to_mail_pdf"), false);
        if(isToMailPdf)
        {
            haveInitFormat = true;
            boolean noMargePdf = false;
            if(htTasks.containsKey("jrs.no_margin_pdf#pref"))
                noMargePdf = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_pdf#pref"));
            else
                noMargePdf = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_pdf"), false);
            // Each PDF option reuses one variable: first the task default, then replaced by the
            // mail key when present.
            noMargePdf = CSUtil.getBoolean((String)mailProp.get("jrs.mail_no_margin_pdf"), noMargePdf);
            int compressImagePdf = -1;
            if(htTasks.containsKey("jrs.compress_image_pdf#pref"))
                compressImagePdf = CSUtil.parseInt((String)htTasks.get("jrs.compress_image_pdf#pref"));
            else
                compressImagePdf = CSUtil.parseInt((String)htTasks.get("jrs.compress_image_pdf"), -1);
            compressImagePdf = CSUtil.parseInt((String)mailProp.get("jrs.mail_compress_image_pdf"), compressImagePdf);
            boolean transparentImagePdf = CSUtil.getBoolean((String)mailProp.get("jrs.mail_gif_transparent_pdf"), false);
            boolean printModePdf = false;
            if(htTasks.containsKey("jrs.print_mode_pdf#pref"))
                printModePdf = CSUtil.getBoolean((String)htTasks.get("jrs.print_mode_pdf#pref"));
            else
                printModePdf = CSUtil.getBoolean((String)htTasks.get("jrs.print_mode_pdf"), false);
            printModePdf = CSUtil.getBoolean((String)mailProp.get("jrs.mail_print_mode_pdf"), printModePdf);
            boolean tocPdf = false;
            if(htTasks.containsKey("jrs.toc_pdf#pref"))
                tocPdf = CSUtil.getBoolean((String)htTasks.get("jrs.toc_pdf#pref"));
            else
                tocPdf = CSUtil.getBoolean((String)htTasks.get("jrs.toc_pdf"), false);
            tocPdf = CSUtil.getBoolean((String)mailProp.get("jrs.mail_toc_pdf"), tocPdf);
            boolean drilldownPdf = false;
            if(htTasks.containsKey("jrs.drilldown_pdf#pref"))
                drilldownPdf = CSUtil.getBoolean((String)htTasks.get("jrs.drilldown_pdf#pref"));
            else
                drilldownPdf = CSUtil.getBoolean((String)htTasks.get("jrs.drilldown_pdf"), false);
            drilldownPdf = CSUtil.getBoolean((String)mailProp.get("jrs.mail_drilldown_pdf"), drilldownPdf);
            String pdfPwd = (String)mailProp.get("jrs.mail_pdf_pwd");
            PDFParameter param = new PDFParameter();
            param.setNoMargin(noMargePdf);
            param.setImageCompressRatio(compressImagePdf);
            param.setToc(tocPdf);
            param.setDrill(drilldownPdf);
            param.setIsSimPrintMode(printModePdf);
            param.setTransparent(transparentImagePdf);
            boolean mailEncrypt = false;
            if(htTasks.containsKey("jrs.pdf_encrypt#pref"))
                mailEncrypt = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_encrypt#pref"));
            else
                mailEncrypt = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_encrypt"), false);
            mailEncrypt = CSUtil.getBoolean((String)mailProp.get("jrs.mail_pdf_encrypt"), mailEncrypt);
            boolean mailSign = false;
            if(htTasks.containsKey("jrs.pdf_sign#pref"))
                mailSign = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_sign#pref"));
            else
                mailSign = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_sign"), false);
            prefDefault = mailSign;
            mailSign = CSUtil.getBoolean((String)mailProp.get("jrs.mail_pdf_sign"), mailSign);
            // Mail encryption follows the same rules as initPdfProperties but reads "jrs.mail_*"
            // keys. The results stay local to this mail's PDFParameter and do not touch the
            // archive fields.
            if(mailEncrypt)
            {
                boolean mailStrength128BitsV = false;
                int strength128BitsDefault = 1;
                if(htTasks.containsKey("jrs.pdf_compatibitly#pref"))
                    strength128BitsDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_compatibitly#pref"));
                else
                    strength128BitsDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_compatibitly"), 1);
                // As for the archive, a compatibility of 0 means non-128-bit strength and anything
                // else means 128-bit. The default is 1.
                if(CSUtil.parseInt((String)mailProp.get("jrs.mail_pdf_compatibitly"), strength128BitsDefault) == 0)
                    mailStrength128BitsV = false;
                else
                    mailStrength128BitsV = true;
                String userPwdDefault = null;
                if(htTasks.containsKey("jrs.password_pdf#pref"))
                    userPwdDefault = (String)htTasks.get("jrs.password_pdf#pref");
                else
                    userPwdDefault = (String)htTasks.get("jrs.password_pdf");
                String mailUserPasswordV = (String)mailProp.get("jrs.mail_pdf_pwd");
                if(mailUserPasswordV == null && userPwdDefault != null && !userPwdDefault.equals(""))
                    mailUserPasswordV = userPwdDefault;
                String mailOwnerPasswordV = (String)mailProp.get("jrs.mail_pdf_permis_pasw");
                String ownerPwdDefault = null;
                if(htTasks.containsKey("jrs.pdf_permis_pasw#pref"))
                    ownerPwdDefault = (String)htTasks.get("jrs.pdf_permis_pasw#pref");
                else
                    ownerPwdDefault = (String)htTasks.get("jrs.pdf_permis_pasw");
                if(mailOwnerPasswordV == null && ownerPwdDefault != null && !ownerPwdDefault.equals(""))
                    mailOwnerPasswordV = ownerPwdDefault;
                int printAllowDefault = 0;
                if(htTasks.containsKey("jrs.pdf_printallow#pref"))
                    printAllowDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_printallow#pref"));
                else
                    printAllowDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_printallow"), 0);
                int mailPrintAllowV = CSUtil.parseInt((String)mailProp.get("jrs.mail_pdf_printAllow"), printAllowDefault);
                int mailChangAllowV = 0;
                int changAllowDefault = 0;
                if(htTasks.containsKey("jrs.pdf_changallow#pref"))
                    changAllowDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_changallow#pref"));
                else
                    changAllowDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_changallow"), 0);
                mailChangAllowV = CSUtil.parseInt((String)mailProp.get("jrs.mail_pdf_changAllow"), changAllowDefault);
                boolean defaultEnableCopy = false;
                if(htTasks.containsKey("jrs.pdf_check_enablecopy#pref"))
                    defaultEnableCopy = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_check_enablecopy#pref"));
                else
                    defaultEnableCopy = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_check_enablecopy"), false);
                defaultEnableCopy = CSUtil.getBoolean((String)mailProp.get("jrs.mail_pdf_check_enablecopy"), defaultEnableCopy);
                boolean defaultEnableAccess = false;
                if(htTasks.containsKey("jrs.pdf_check_enableaccess#pref"))
                    defaultEnableAccess = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_check_enableaccess#pref"));
                else
                    defaultEnableAccess = CSUtil.getBoolean((String)htTasks.get("jrs.pdf_check_enableaccess"), false);
                prefDefault = defaultEnableAccess;
                defaultEnableAccess = CSUtil.getBoolean((String)mailProp.get("jrs.mail_pdf_check_enableaccess"), defaultEnableAccess);
                int flagcopyins = 0;
                int flagaccess = 0;
                if(defaultEnableCopy)
                    flagcopyins = 1;
                if(defaultEnableAccess)
                    flagaccess = 1;
                // The copy and accessibility booleans become 0/1 flags before the permission value
                // is computed.
                int countPermission = RunRptTaskRoot.counPermission(mailStrength128BitsV, mailPrintAllowV, mailChangAllowV, flagcopyins, flagaccess);
                param.setEncryption(mailStrength128BitsV, mailUserPasswordV, mailOwnerPasswordV, countPermission);
            }
            if(mailSign)
            {
                int mailSignMethod = 0;
                int signMethodDefault = 0;
                if(htTasks.containsKey("jrs.pdf_sign_method#pref"))
                    signMethodDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_sign_method#pref"));
                else
                    signMethodDefault = CSUtil.parseInt((String)htTasks.get("jrs.pdf_sign_method"), 0);
                mailSignMethod = CSUtil.parseInt((String)mailProp.get("jrs.mail_pdf_sign_method"), signMethodDefault);
                String digitalPathDefault = null;
                if(htTasks.containsKey("jrs.pdf_digital_path#pref"))
                    digitalPathDefault = (String)htTasks.get("jrs.pdf_digital_path#pref");
                else
                    digitalPathDefault = (String)htTasks.get("jrs.pdf_digital_path");
                String mailDigitalPath = (String)mailProp.get("jrs.mail_pdf_digital_path");
                if(mailDigitalPath == null && digitalPathDefault != null && !digitalPathDefault.equals(""))
                    mailDigitalPath = digitalPathDefault;
                String signpwdDefault = null;
                if(htTasks.containsKey("jrs.pdf_user_pasw#pref"))
                    signpwdDefault = (String)htTasks.get("jrs.pdf_user_pasw#pref");
                else
                    signpwdDefault = (String)htTasks.get("jrs.pdf_user_pasw");
                String mailSignUserPassword = (String)mailProp.get("jrs.mail_pdf_user_pasw");
                if(mailSignUserPassword == null && signpwdDefault != null && !signpwdDefault.equals(""))
                    mailSignUserPassword = signpwdDefault;
                String reasonDefault = null;
                if(htTasks.containsKey("jrs.pdf_document_reson#pref"))
                    reasonDefault = (String)htTasks.get("jrs.pdf_document_reson#pref");
                else
                    reasonDefault = (String)htTasks.get("jrs.pdf_document_reson");
                String mailSignReason = (String)mailProp.get("jrs.mail_pdf_document_reson");
                if(mailSignReason == null && reasonDefault != null && !reasonDefault.equals(""))
                    mailSignReason = reasonDefault;
                String locationDefault = null;
                if(htTasks.containsKey("jrs.pdf_location#pref"))
                    locationDefault = (String)htTasks.get("jrs.pdf_location#pref");
                else
                    locationDefault = (String)htTasks.get("jrs.pdf_location");
                String mailSignLocation = (String)mailProp.get("jrs.mail_pdf_location");
                if(mailSignLocation == null && locationDefault != null && !locationDefault.equals(""))
                    mailSignLocation = locationDefault;
                String contactDefault = null;
                if(htTasks.containsKey("jrs.pdf_contact_inf#pref"))
                    contactDefault = (String)htTasks.get("jrs.pdf_contact_inf#pref");
                else
                    contactDefault = (String)htTasks.get("jrs.pdf_contact_inf");
                String mailSignContact = (String)mailProp.get("jrs.mail_pdf_contact_inf");
                if(mailSignContact == null && contactDefault != null && !contactDefault.equals(""))
                    mailSignContact = contactDefault;
                // The certificate for mail signing is read the same way as for the archive. Read
                // errors are logged and cert stays null.
                FileInputStream fis = null;
                try
                {
                    if(mailDigitalPath != null)
                    {
                        File keyFile = new File(mailDigitalPath);
                        fis = new FileInputStream(keyFile);
                    }
                }
                catch(FileNotFoundException e)
                {
                    ServiceLogger.logError(e);
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte arrByte[] = new byte[8192];
                byte cert[] = null;
                try
                {
                    for(int i = fis.read(arrByte); i >= 0; i = fis.read(arrByte))
                        bos.write(arrByte, 0, i);

                    fis.close();
                    cert = bos.toByteArray();
                    bos.close();
                }
                catch(Exception e)
                {
                    ServiceLogger.logError(e);
                }
                param.setDigitalSignature(mailSignMethod, cert, mailSignUserPassword);
                param.setSigningReason(mailSignReason);
                param.setSigningLocation(mailSignLocation);
                param.setSigningContact(mailSignContact);
            }
            // PDF attachments use slot 3, with precision taken from getPrecision(2, ...).
            String mailPdfFileName = (String)mailProp.get("jrs.mail_pdf_file");
            m.setPDFParameters(mailPdfFileName, param);
            m.setMailFileNameFmt(3, mailPdfFileName);
            int precise = getPrecision(2, mailProp.getProperty("jrs.mail_pdf_precision"));
            m.setPrecise(3, precise);
            tempForMail = (new StringBuffer(String.valueOf(tempForMail))).append("   \r\nPdf=true ").append(" noMargeinPdf=").append(noMargePdf).append(" compressImagePdf=").append(compressImagePdf).append(" transparentImage=").append(transparentImagePdf).append(" printModePdf=").append(printModePdf).append(" isTocPdf=").append(tocPdf).append(" isDrilldownPdf=").append(drilldownPdf).toString();
        }
        // The plain-text mail body uses slot 11 with no file name. Its width, height, compression
        // and header/footer settings come only from mail keys; forWindows falls back to
        // prefDefault.
        boolean isPlainText = CSUtil.getBoolean((String)mailProp.get("jrs.to_mail_textmail"), false);
        if(isPlainText)
        {
            haveInitFormat = true;
            isToMailText = true;
            TextParameter param = new TextParameter();
            int chWidth = CSUtil.parseInt((String)mailProp.get("jrs.plaintext_mail_char_width"), -1);
            param.setUDCHWidth(chWidth);
            int chHeight = CSUtil.parseInt((String)mailProp.get("jrs.plaintext_mail_char_height"), -1);
            param.setUDCHHeight(chHeight);
            boolean isCompress = CSUtil.getBoolean((String)mailProp.get("jrs.plaintext_mail_txt_compress"), false);
            param.setCompress(isCompress);
            boolean isHeadFoot = CSUtil.getBoolean((String)mailProp.get("jrs.plaintext_mail_hasheadfoot"), false);
            param.setHasHeadFoot(isHeadFoot);
            boolean forWindowsValue = CSUtil.getBoolean((String)mailProp.get("jrs.plaintext_mail_txt_windows"), prefDefault);
            param.setForWinExport(forWindowsValue);
            tempForMail = (new StringBuffer(String.valueOf(tempForMail))).append("   \r\nplainText=true").append(" plainTxtHeadFoot=").append(isHeadFoot).append(" plainTxtCompress=").append(isCompress).append("plainTxtForWindows=").append(forWindowsValue).toString();
            m.setTextParameter(11, null, param);
            m.setPrecise(11, getPrecision(3, mailProp.getProperty("jrs.mail_text_precision")));
        }
        // Text attachments use slot 1. Normal text gets character size and resolution; delimited
        // text gets repeat, quote-mark and delimiter settings.
        boolean isTxt = CSUtil.getBoolean((String)mailProp.get("jrs.to_mail_txt"), false);
        if(isTxt)
        {
            haveInitFormat = true;
            isToMailText = true;
            TextParameter param = new TextParameter();
            boolean txtWindowsDefault = false;
            if(htTasks.containsKey("jrs.txt_windows#pref"))
                txtWindowsDefault = CSUtil.getBoolean((String)htTasks.get("jrs.txt_windows#pref"));
            else
                txtWindowsDefault = CSUtil.getBoolean((String)htTasks.get("jrs.txt_windows"), false);
            boolean txtForWindowsV = CSUtil.getBoolean((String)mailProp.get("jrs.mail_txt_windows"), txtWindowsDefault);
            param.setForWinExport(txtForWindowsV);
            boolean isNormalText = false;
            if(htTasks.containsKey("jrs.is_norm_txt#pref"))
                isNormalText = CSUtil.getBoolean((String)htTasks.get("jrs.is_norm_txt#pref"));
            else
                isNormalText = CSUtil.getBoolean((String)htTasks.get("jrs.is_norm_txt"), true);
            isNormalText = CSUtil.getBoolean((String)mailProp.get("jrs.mail_is_normal_text"), isNormalText);
            boolean txtIsCompress = false;
            if(htTasks.containsKey("jrs.txt_compress#pref"))
                txtIsCompress = CSUtil.getBoolean((String)htTasks.get("jrs.txt_compress#pref"));
            else
                txtIsCompress = CSUtil.getBoolean((String)htTasks.get("jrs.txt_compress"), false);
            txtIsCompress = CSUtil.getBoolean((String)mailProp.get("jrs.mail_txt_compress"), txtIsCompress);
            param.setCompress(txtIsCompress);
            boolean hasHeadFoot = false;
            if(htTasks.containsKey("jrs.hasHeadFoot#pref"))
                hasHeadFoot = CSUtil.getBoolean((String)htTasks.get("jrs.hasHeadFoot#pref"));
            else
                hasHeadFoot = CSUtil.getBoolean((String)htTasks.get("jrs.hasHeadFoot"), false);
            boolean mailHasHeadFoot = CSUtil.getBoolean((String)mailProp.get("jrs.mail_hasheadfoot"), hasHeadFoot);
            param.setHasHeadFoot(mailHasHeadFoot);
            param.setNormalTextFile(isNormalText);
            // Recorded on the task so getOnlyExportToCSV can tell delimited mail text from normal
            // text.
            isToMailNormalText = isNormalText;
            if(isNormalText)
            {
                int chwidthDefault = -1;
                if(htTasks.containsKey("jrs.udchar_width#pref"))
                    chwidthDefault = CSUtil.parseInt((String)htTasks.get("jrs.udchar_width#pref"));
                else
                    chwidthDefault = CSUtil.parseInt((String)htTasks.get("jrs.udchar_width"), -1);
                int mailChWidth = CSUtil.parseInt((String)mailProp.get("jrs.mail_char_width"), chwidthDefault);
                param.setUDCHWidth(mailChWidth);
                int chheightDefault = -1;
                if(htTasks.containsKey("jrs.udchar_height#pref"))
                    chheightDefault = CSUtil.parseInt((String)htTasks.get("jrs.udchar_height#pref"));
                else
                    chheightDefault = CSUtil.parseInt((String)htTasks.get("jrs.udchar_height"), -1);
                int mailChHeight = CSUtil.parseInt((String)mailProp.get("jrs.mail_char_height"), chheightDefault);
                param.setUDCHHeight(mailChHeight);
                int txtResolution = CSUtil.parseInt((String)mailProp.get("jrs.mail_resolution"), -1);
                param.setResolution(txtResolution);
                tempForMail = (new StringBuffer(String.valueOf(tempForMail))).append("   \r\nplaintTxt=true").append(" txtCompress=").append(txtIsCompress).append(" charWidth=").append(mailChWidth).append(" charHeight=").append(mailChHeight).append(" resolution=").append(txtResolution).toString();
            } else
            {
                boolean isRepeatDefault = false;
                if(htTasks.containsKey("jrs.is_repeat#pref"))
                    isRepeatDefault = CSUtil.getBoolean((String)htTasks.get("jrs.is_repeat#pref"));
                else
                    isRepeatDefault = CSUtil.getBoolean((String)htTasks.get("jrs.is_repeat"), false);
                boolean mailIsRepeatV = CSUtil.getBoolean((String)mailProp.get("jrs.mail_repeat"), isRepeatDefault);
                param.setRepeat(mailIsRepeatV);
                boolean mailIsQuoteMarkV = false;
                boolean isQuoteMarkDefault = false;
                if(htTasks.containsKey("jrs.is_quotemark#pref"))
                    isQuoteMarkDefault = CSUtil.getBoolean((String)htTasks.get("jrs.is_quotemark#pref"));
                else
                    isQuoteMarkDefault = CSUtil.getBoolean((String)htTasks.get("jrs.is_quotemark"), false);
                mailIsQuoteMarkV = CSUtil.getBoolean((String)mailProp.get("jrs.mail_is_quotemark"), isQuoteMarkDefault);
                param.setUseQuoteMark(mailIsQuoteMarkV);
                boolean mailIsDelimiter = false;
                String mailDelimiterV = null;
                // Starts as a single space. It is replaced by a real delimiter, and its first
                // character is printed in the summary even when no delimiter applies.
                String delimiterNull = " ";
                boolean mailIsTabDelimited = false;
                String isDelimiter = null;
                if(htTasks.containsKey("jrs.is_text_delimiter#pref"))
                    isDelimiter = (String)htTasks.get("jrs.is_text_delimiter#pref");
                else
                    isDelimiter = (String)htTasks.get("jrs.is_text_delimiter");
                String textIsDelimiter = (String)mailProp.get("jrs.mail_text_is_delimiter");
                if(textIsDelimiter == null && isDelimiter != null && !isDelimiter.equals(""))
                    textIsDelimiter = isDelimiter;
                // The mode value is a key name. "jrs.mail_is_csv" gives a comma, "jrs.mail_is_tab"
                // sets the tab flag, and "jrs.mail_delimiter" reads a custom string with the task
                // delimiter as fallback.
                if(textIsDelimiter != null)
                    if(textIsDelimiter.equals("jrs.mail_is_csv"))
                        mailDelimiterV = ",";
                    else
                    if(textIsDelimiter.equals("jrs.mail_is_tab"))
                    {
                        mailIsTabDelimited = true;
                        mailDelimiterV = delimiterNull;
                    } else
                    if(textIsDelimiter.equals("jrs.mail_delimiter"))
                    {
                        String delimiterDefault = null;
                        if(htTasks.containsKey("jrs.delimiter#pref"))
                            delimiterDefault = (String)htTasks.get("jrs.delimiter#pref");
                        else
                            delimiterDefault = (String)htTasks.get("jrs.delimiter");
                        mailDelimiterV = (String)mailProp.get("jrs.mail_delimiter");
                        if(mailDelimiterV == null && delimiterDefault != null && !delimiterDefault.equals(""))
                            mailDelimiterV = delimiterDefault;
                    }
                // Any non-empty delimiter marks the text as delimited. The word "blank" stands for
                // a space. For the tab mode, mailDelimiterV is the one-space string, so this
                // branch runs too.
                if(mailDelimiterV != null && mailDelimiterV.length() > 0)
                {
                    mailIsDelimiter = true;
                    delimiterNull = mailDelimiterV;
                    if("blank".equals(delimiterNull))
                    	delimiterNull = " ";
                }
                // Tab mode replaces the delimiter with the character decoded from the "%09"
                // escape.
                if(mailIsTabDelimited)
                    delimiterNull = HttpUtil.decodeEsc("%09");
                // Only the first character is used. Example: a custom delimiter of ";;" gives ';'.
                if(mailIsDelimiter)
                    param.setDelimiter(delimiterNull.charAt(0));
                
                tempForMail = (new StringBuffer(String.valueOf(tempForMail))).append("   \r\nText=true ").append(" isNormalText=false").append(" repeat=").append(mailIsRepeatV).append(" quoteMark=").append(mailIsQuoteMarkV).append(" headFoot=").append(mailHasHeadFoot).append(" compressText=").append(txtIsCompress).append(" delimiter=").append(delimiterNull.charAt(0)).append(" forWindows=").append(txtForWindowsV).toString();
            }
            String mailTxtFileName = (String)mailProp.get("jrs.mail_text_file");
            m.setTextParameter(1, mailTxtFileName, param);
            m.setMailFileNameFmt(1, mailTxtFileName);
            int precise = getPrecision(3, mailProp.getProperty("jrs.mail_text_precision"));
            m.setPrecise(1, precise);
        }
        // Excel attachments use slot 7. Header, footer and gridlines are applied only when the
        // advanced option is on.
        isToMailExcel = CSUtil.getBoolean((String)mailProp.get("jrs.to_mail_excel"), false);
        if(isToMailExcel)
        {
            haveInitFormat = true;
            int excelWordWrapDefault = 0;
            if(htTasks.containsKey("jrs.is_wordwrap#pref"))
                excelWordWrapDefault = CSUtil.parseInt((String)htTasks.get("jrs.is_wordwrap#pref"));
            else
                excelWordWrapDefault = CSUtil.parseInt((String)htTasks.get("jrs.is_wordwrap"), 0);
            int wordWrap = CSUtil.parseInt((String)mailProp.get("jrs.mail_excel_wordwrap"), excelWordWrapDefault);
            boolean excel2000Default = false;
            if(htTasks.containsKey("jrs.excel2000#pref"))
                excel2000Default = CSUtil.getBoolean((String)htTasks.get("jrs.excel2000#pref"));
            else
                excel2000Default = CSUtil.getBoolean((String)htTasks.get("jrs.excel2000"), false);
            boolean Excel2000 = CSUtil.getBoolean((String)mailProp.get("jrs.mail_excel2000"), excel2000Default);
            boolean hasShapesDefault = false;
            if(htTasks.containsKey("jrs.has_shapes#pref"))
                hasShapesDefault = CSUtil.getBoolean((String)htTasks.get("jrs.has_shapes#pref"));
            else
                hasShapesDefault = CSUtil.getBoolean((String)htTasks.get("jrs.has_shapes"), false);
            boolean hasShapes = CSUtil.getBoolean((String)mailProp.get("jrs.mail_has_shapes"), hasShapesDefault);
            boolean excelLayoutDefault = false;
            if(htTasks.containsKey("jrs.excel_layout#pref"))
                excelLayoutDefault = CSUtil.getBoolean((String)htTasks.get("jrs.excel_layout#pref"));
            else
                excelLayoutDefault = CSUtil.getBoolean((String)htTasks.get("jrs.excel_layout"), false);
            boolean excelLayout = CSUtil.getBoolean((String)mailProp.get("jrs.mail_excel_layout"), excelLayoutDefault);
            boolean matchLayoutFinish = CSUtil.getBoolean(mailProp.getProperty("jrs.mail_match_layout"), false);
            // jrs.mail_match_layout decides the layout only when jrs.mail_excel_layout is absent
            // from the mail properties.
            if(!mailProp.containsKey("jrs.mail_excel_layout") && mailProp.containsKey("jrs.mail_match_layout"))
                excelLayout = matchLayoutFinish;
            boolean excelAdvancedDefault = false;
            if(htTasks.containsKey("jrs.excel_advanced#pref"))
                excelAdvancedDefault = CSUtil.getBoolean((String)htTasks.get("jrs.excel_advanced#pref"));
            else
                excelAdvancedDefault = CSUtil.getBoolean((String)htTasks.get("jrs.excel_advanced"), false);
            boolean excelAdvanced = CSUtil.getBoolean((String)mailProp.get("jrs.mail_excel_advanced"), excelAdvancedDefault);
            String printHeaderDefault = null;
            if(htTasks.containsKey("jrs.print_header#pref"))
                printHeaderDefault = (String)htTasks.get("jrs.print_header#pref");
            else
                printHeaderDefault = (String)htTasks.get("jrs.print_header");
            String printHeader = (String)mailProp.get("jrs.mail_print_header");
            if(printHeader == null && printHeaderDefault != null && !printHeaderDefault.equals(""))
                printHeader = printHeaderDefault;
            String printFooterDefault = null;
            if(htTasks.containsKey("jrs.print_footer#pref"))
                printFooterDefault = (String)htTasks.get("jrs.print_footer#pref");
            else
                printFooterDefault = (String)htTasks.get("jrs.print_footer");
            String printFooter = (String)mailProp.get("jrs.mail_print_footer");
            if(printFooter == null && printFooterDefault != null && !printFooterDefault.equals(""))
                printFooter = printFooterDefault;
            boolean printGridlinesDefault = false;
            if(htTasks.containsKey("jrs.print_gridlines#pref"))
                printGridlinesDefault = CSUtil.getBoolean((String)htTasks.get("jrs.print_gridlines#pref"));
            else
                printGridlinesDefault = CSUtil.getBoolean((String)htTasks.get("jrs.print_gridlines"), false);
            boolean printGridlines = CSUtil.getBoolean((String)mailProp.get("jrs.mail_print_gridlines"), printGridlinesDefault);
            ExcelParameter param = new ExcelParameter();
            param.setWordWrapType(wordWrap);
            param.setBiff8(Excel2000);
            // The shapes option is passed as an int: 1 when shapes are included, 0 otherwise.
            param.setParam(hasShapes ? 1 : 0);
            param.setNewExcelLayout(excelLayout);
            if(excelAdvanced)
            {
                param.setPrintPageHeaderAndFooter(printHeader, printFooter);
                param.setPrintGridlinesAble(printGridlines);
            }
            String mailExcelFileName = (String)mailProp.get("jrs.mail_excel_file");
            m.setExcelParameter(mailExcelFileName, param);
            m.setMailFileNameFmt(7, mailExcelFileName);
            int precise = getPrecision(4, mailProp.getProperty("jrs.mail_excel_precision"));
            m.setPrecise(7, precise);
            tempForMail = (new StringBuffer(String.valueOf(tempForMail))).append("   \r\nExcel=true ").append(" wordWrap=").append(wordWrap).append(" excel2000=").append(Excel2000).toString();
        }
        // PostScript attachments use slot 6 and carry only the no-margin option.
        isToMailPs = CSUtil.getBoolean((String)mailProp.get("jrs.to_mail_ps"), false);
        if(isToMailPs)
        {
            haveInitFormat = true;
            PSParameter param = new PSParameter();
            boolean noPsDefault = false;
            if(htTasks.containsKey("jrs.no_margin_ps#pref"))
                noPsDefault = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_ps#pref"));
            else
                noPsDefault = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_ps"), false);
            boolean noMargePs = CSUtil.getBoolean((String)mailProp.get("jrs.mail_no_margin_ps"), noPsDefault);
            param.setNoMargin(noMargePs);
            String mailPsFileName = (String)mailProp.get("jrs.mail_ps_file");
            m.setPSParameter(mailPsFileName, param);
            m.setMailFileNameFmt(6, mailPsFileName);
            int precise = getPrecision(5, mailProp.getProperty("jrs.mail_ps_precision"));
            m.setPrecise(6, precise);
            tempForMail = (new StringBuffer(String.valueOf(tempForMail))).append("   \r\nPostScript=true ").append(" noMarginPs=").append(noMargePs).toString();
        }
        // RTF attachments use slot 8 with the no-margin and best-editing options.
        isToMailRtf = CSUtil.getBoolean((String)mailProp.get("jrs.to_mail_rtf"), false);
        if(isToMailRtf)
        {
            haveInitFormat = true;
            boolean noMargeinRtfDefault = false;
            if(htTasks.containsKey("jrs.no_margin_rtf#pref"))
                noMargeinRtfDefault = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_rtf#pref"));
            else
                noMargeinRtfDefault = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_rtf"), false);
            boolean noMargeinRtf = CSUtil.getBoolean((String)mailProp.get("jrs.mail_no_margin_rtf"), noMargeinRtfDefault);
            boolean bestEditingDefault = false;
            if(htTasks.containsKey("jrs.best_editing_rtp#pref"))
                bestEditingDefault = CSUtil.getBoolean((String)htTasks.get("jrs.best_editing_rtp#pref"));
            else
                bestEditingDefault = CSUtil.getBoolean((String)htTasks.get("jrs.best_editing_rtp"), false);
            boolean bestEditingRtf = CSUtil.getBoolean((String)mailProp.get("jrs.mail_best_editing_rtf"), bestEditingDefault);
            RtfParameter param = new RtfParameter();
            param.setNoMargin(noMargeinRtf);
            param.setRtfFlow(bestEditingRtf);
            String mailRtfFileName = (String)mailProp.get("jrs.mail_rtf_file");
            m.setRtfParameter(mailRtfFileName, param);
            m.setMailFileNameFmt(8, mailRtfFileName);
            int precise = getPrecision(6, mailProp.getProperty("jrs.mail_rtf_precision"));
            m.setPrecise(8, precise);
            tempForMail = (new StringBuffer(String.valueOf(tempForMail))).append("   \r\nRtf=true ").append(" noMarginRtf=").append(noMargeinRtf).toString();
        }
        // XML attachments use slot 9 with the data-only flag and an optional schema file.
        isToMailXml = CSUtil.getBoolean((String)mailProp.get("jrs.to_mail_xml"), false);
        if(isToMailXml)
        {
            haveInitFormat = true;
            boolean isonlyData = false;
            if(htTasks.containsKey("jrs.is_only_data#pref"))
                isonlyData = CSUtil.getBoolean((String)htTasks.get("jrs.is_only_data#pref"));
            else
                isonlyData = CSUtil.getBoolean((String)htTasks.get("jrs.is_only_data"), false);
            isonlyData = CSUtil.getBoolean((String)mailProp.get("jrs.mail_is_only_data"), isonlyData);
            String xsdFile = (String)mailProp.get("jrs.mail_xsdfile");
            XmlParameter param = new XmlParameter();
            param.setOnlyData(isonlyData);
            param.setSchemaFile(xsdFile);
            String mailXmlFileName = (String)mailProp.get("jrs.mail_xml_file");
            m.setXmlParameter(mailXmlFileName, param);
            m.setMailFileNameFmt(9, mailXmlFileName);
            int precise = getPrecision(7, mailProp.getProperty("jrs.mail_xml_precision"));
            m.setPrecise(9, precise);
            tempForMail = (new StringBuffer(String.valueOf(tempForMail))).append("   \r\nXml=true ").append(" onlyDataXml=").append(isonlyData).append(" xsdFile=").append(xsdFile).toString();
        }
        // If no section enabled a format and the configured default is 4, slot 4 (the RST slot
        // above) is switched on, so the mail still carries an attachment.
        if(!haveInitFormat && mailconfig.DefaultFormat == 4)
            m.setMailFormat(4, true);
        // A non-empty archive name replaces the file name set from jrs.mail_name and also becomes
        // the template that setMailFileNames resolves.
        if(mailProp.getProperty("jrs.mail_archive_file") != null && mailProp.getProperty("jrs.mail_archive_file").length() > 0)
        {
            String archiveFileName = (String)mailProp.get("jrs.mail_archive_file");
            if(archiveFileName != null)
            {
                m.setFilename(archiveFileName);
                m.setFilenameFmt(archiveFileName);
            }
        }
        return m;
    }

    /**
     * Resolves a file-name template for this report and creates an empty file of that name in
     * dirName, which claims the name in the directory. It returns the resolved name without the
     * directory. A null or blank template is returned unchanged and no file is created.
     */
    private String createMailFile(String dirName, String fileNameTemplate, String rstFileName)
        throws IOException
    {
        String npath = fileNameTemplate;
        if(fileNameTemplate != null && fileNameTemplate.trim().length() > 0)
        {
            npath = FileNameFromTemplate.getFileNameFromTemplate(dirName, fileNameTemplate, catName, rptName, rstFileName);
            StringBuffer f = new StringBuffer();
            f.append(dirName);
            // A separator is added only when dirName lacks one, so "tmp" and "tmp/" both yield
            // "tmp/" followed by the name.
            if(dirName != null && !dirName.endsWith(File.separator))
                f.append(File.separator);
            f.append(npath);
            new File(f.toString()).createNewFile();
        }
        return npath;
    }

    /**
     * For every enabled mail format, turns the stored name template into a real file in the server
     * temp directory and stores the resolved name back with the unchanged parameter object. The
     * expected extension for each slot is passed to CSUtil.includeExtName. A null MailInformation
     * is ignored.
     */
    public void setMailFileNames(MailInformation m, String rstFileName)
        throws Exception
    {
        if(m == null)
            return;
        String serverTempDir = getJRTaskManager().getResourceManager().getTempDir();
        if(m.getMailFormat(2))
            m.setHtmlParameter(2, createMailFile(serverTempDir, CSUtil.includeExtName(m.getMailFileNameFmt(2), ".html"), rstFileName), m.getHtmlParameter(2));
        if(m.getMailFormat(4))
            m.setRSTFileName(createMailFile(serverTempDir, CSUtil.includeExtName(m.getMailFileNameFmt(4), ".rst"), rstFileName));
        if(m.getMailFormat(3))
            m.setPDFParameters(createMailFile(serverTempDir, CSUtil.includeExtName(m.getMailFileNameFmt(3), ".pdf"), rstFileName), m.getPDFParameters());
        if(m.getMailFormat(1))
            m.setTextParameter(1, createMailFile(serverTempDir, CSUtil.includeExtName(m.getMailFileNameFmt(1), ".txt"), rstFileName), m.getTextParameter(1));
        if(m.getMailFormat(7))
            m.setExcelParameter(createMailFile(serverTempDir, CSUtil.includeExtName(m.getMailFileNameFmt(7), ".xls"), rstFileName), m.getExcelParameter());
        if(m.getMailFormat(6))
            m.setPSParameter(createMailFile(serverTempDir, CSUtil.includeExtName(m.getMailFileNameFmt(6), ".ps"), rstFileName), m.getPSParameter());
        if(m.getMailFormat(8))
            m.setRtfParameter(createMailFile(serverTempDir, CSUtil.includeExtName(m.getMailFileNameFmt(8), ".rtf"), rstFileName), m.getRtfParameter());
        if(m.getMailFormat(9))
            m.setXmlParameter(createMailFile(serverTempDir, CSUtil.includeExtName(m.getMailFileNameFmt(9), ".xml"), rstFileName), m.getXmlParameter());
        String filenameFmt = m.getFilenameFmt();
        if(filenameFmt != null)
        {
            // The archive name is resolved with a ".zip" extension so the placeholder file is
            // created with it. The extension is then removed before being stored with setFilename.
            String fileName = createMailFile(serverTempDir, CSUtil.includeExtName(filenameFmt, ".zip"), rstFileName);
            fileName = CSUtil.removeExtName(fileName);
            m.setFilename(fileName);
        }
    }

    /**
     * Reads the printer flag into both ifPrint and isToPrint. When set, a printer export item is
     * registered with its precision.
     */
    private void initPrinter(Properties htTasks)
    {
        ifPrint = CSUtil.getBoolean((String)htTasks.get("jrs.to_printer"), false);
        isToPrint = ifPrint;
        if(isToPrint)
            exportAdvisor.addExportItem(5, 10).setPrecision(getPrecision(10, htTasks.getProperty("jrs.printer_precision")));
    }
    /**
     * Builds one FTPExporter per configured server and registers an export item for each format
     * that exporter wants, keyed by the exporter's name. It also decides createSubTasks: any
     * non-text format clears it, and text clears it only when it is normal text.
     */
    private void initFtp(Properties htTasks){
    	toFtp = CSUtil.getBoolean(htTasks.getProperty("jrs.to_FTP"), false);
       
        if(!toFtp)
            return;
        ftpExporters = FTPExporter.getFTPExporters(htTasks);
        if(ftpExporters.size() > 0)
        {
            for(Enumeration keys = ftpExporters.keys(); keys.hasMoreElements();)
            {
                String name = (String)keys.nextElement();
                FTPExporter exp = (FTPExporter)ftpExporters.get(name);
                FTPFormatInfo fmt = exp.getFmtInfo();
                addProperties(exp.toString());
                if(fmt.isToFTPRst())
                {
                    exportAdvisor.addExportItem(6, 0, name).setPrecision(getPrecision(0, htTasks.getProperty("jrs.ftpRstPcs")));
                    createSubTasks = false;
                }
                if(fmt.isToFTPHtml())
                {
                    exportAdvisor.addExportItem(6, 1, name).setPrecision(getPrecision(1, htTasks.getProperty("jrs.ftpHtmPcs")));
                    createSubTasks = false;
                }
                if(fmt.isToFTPPdf())
                {
                    exportAdvisor.addExportItem(6, 2, name).setPrecision(getPrecision(2, htTasks.getProperty("jrs.ftpPdfPcs")));
                    createSubTasks = false;
                }
                if(fmt.isToFTPExcel())
                {
                    exportAdvisor.addExportItem(6, 4, name).setPrecision(getPrecision(4, htTasks.getProperty("jrs.ftpExlPcs")));
                    createSubTasks = false;
                }
                if(fmt.isToFTPText())
                {
                    exportAdvisor.addExportItem(6, 3, name).setPrecision(getPrecision(3, htTasks.getProperty("jrs.ftpTxtPcs")));
                    // Text keeps createSubTasks only if it is delimited. Example: a
                    // delimited-text-only exporter leaves it true, while adding PDF to any
                    // exporter makes it false.
                    createSubTasks &= !fmt.isNormalText();
                }
                if(fmt.isToFTPRtf())
                {
                    exportAdvisor.addExportItem(6, 6, name).setPrecision(getPrecision(6, htTasks.getProperty("jrs.ftpRtfPcs")));
                    createSubTasks = false;
                }
                if(fmt.isToFTPXml())
                {
                    exportAdvisor.addExportItem(6, 7, name).setPrecision(getPrecision(7, htTasks.getProperty("jrs.ftpXmlPcs")));
                    createSubTasks = false;
                }
                if(fmt.isToFTPPs())
                {
                    exportAdvisor.addExportItem(6, 5, name).setPrecision(getPrecision(5, htTasks.getProperty("jrs.ftpPsPcs")));
                    createSubTasks = false;
                }
            }
        }
    }

    /**
     * Builds the publish-type label. A bursting task gets a single fixed label. Otherwise the
     * superclass label is extended with the FTP label, separated by ", " when the label is not
     * empty.
     */
    public void setPublishType(){
    	if(!isBurstingTask)
    	{
    		super.setPublishType();
			if(toFtp)
			{
    			if(!publishType.equals(""))
    				publishType = (new StringBuffer(String.valueOf(publishType))).append(", ").toString();
            	publishType = (new StringBuffer(String.valueOf(publishType))).append(JSvrResource.getDebug(6600169)).toString();
    		}
    	}else{
    		publishType = JSvrResource.getDebug(6600230);
    	}

    }
    /**
     * Derives a fallback RST file name from rptName. Separators are converted to the platform's,
     * and the name from CSUtil.getNameWithoutExt gets ".rst" appended. Example: with rptName
     * "reports/sales.cls", the result is the extension-less name followed by ".rst".
     */
    private String defaultRstName(){
		String pathName = rptName; 
		String osName;
		String tmpName = "";
		String noExtName;
		if (File.separatorChar == '/')
		{
			osName = pathName.replace('\\', File.separatorChar);
		}
		else {
			osName = pathName.replace('/', File.separatorChar);
		}
		noExtName = CSUtil.getNameWithoutExt(osName);
		tmpName = (new StringBuffer(String.valueOf(noExtName))).append(".rst").toString();
		return tmpName;
    }
    /**
     * For each FTP exporter, optionally exports the RST into the exporter's local staging
     * directory, then uploads that directory. Every step is recorded as a detail row and ANDed
     * into F. A failed upload is logged and the loop goes on to the next exporter.
     */
    void exportToFtp()
		    throws Exception
    {
    	if(!toFtp)
    		return;
    	setStatus("Export to FTP");
		
    	boolean succ = true;
		
    	for(Enumeration keys = ftpExporters.keys(); keys.hasMoreElements();)
		  {
		        String name = (String)keys.nextElement();
		        FTPExporter exp = (FTPExporter)ftpExporters.get(name);
		        FTPFormatInfo fmtInfo = exp.getFmtInfo();
		        String server = (new StringBuffer(String.valueOf(String.valueOf(exp.getConnInfo(0).getHost())))).append(":").append(exp.getConnInfo(0).getPort()).toString();
            	if(fmtInfo.isToFTPRst())
	       		{
	       			String localpath = exp.getLocalPath();
	       			// The staging directory is created lazily and stored on the exporter.
	       			// addRstFilename uses the same rule, so whichever runs first fixes the path
	       			// and the other reuses it.
	       			if(localpath == null)
	       			{
	       				localpath = FTPUtils.getUniquePath();
						// A trailing separator is ensured because the file name is appended to
						// this path by plain concatenation elsewhere.
						if(!localpath.endsWith(File.separator))
							localpath = (new StringBuffer(String.valueOf(localpath))).append(File.separator).toString();
	       				exp.setLocalPath(localpath);
	       			}
	       			String rstfileNameV = fmtInfo.getRstFileName();
	       			if(rstfileNameV ==null || rstfileNameV.length()==0)
	       			{
	       				rstfileNameV = defaultRstName();
	       			}
	       			succ = exportToRst(localpath,rstfileNameV,fmtInfo.isZipRst());
	       			// F starts true and only ever goes down. One failed RST export or
	       			// upload marks the whole FTP destination as failed.
	       			F = F && succ;
	       			 addDetailInfos(rptName,"jrs.to_FTP",
		                            (new StringBuffer()).append("FTP(").append(server).append("): ")
		                            .append(JSvrResource.getMessage("MAILFORMAT_RSTFILE")).toString(),
		                            succ ? 1 : 0, "", true);
	       		}
    	 // The upload runs for every exporter, whether or not it asked for an RST. Any other
    	 // formats are expected to already be in its staging directory.
    	 try
	        {
	        	 succ = FTPUtils.uploadFiles(exp);
	        }
	        catch(Exception e)
	        {
	        	 succ = false;
	        	ServiceLogger.logError(e);
	        	this.appendError(SchdTools.getStackTraceString(e));
	        }
	        finally{
	     		addDetailInfos(rptName, "jrs.to_FTP", 
		                       (new StringBuffer("FTP("))
		                       .append(server).append("): Upload files")
		                       .toString(), succ?1:0, 
		                       succ?"Successfully uploaded all files":"Failed to upload some files", true);
	     		F = F && succ;
     		}
		  }
    } 
    /**
     * Adds the full staging path and zip flag of each FTP-bound RST file to the two lists, keeping
     * them index-aligned. Example: one exporter at "/tmp/u1/" with "sales.rst" zipped adds
     * "/tmp/u1/sales.rst" and TRUE.
     */
    protected void addRstFilename(List fileNames,List isZips)
    {     
    	if(!toFtp)
    		return;
    	for(Enumeration keys = ftpExporters.keys(); keys.hasMoreElements();)
		  {
		        String name = (String)keys.nextElement();
		        FTPExporter exp = (FTPExporter)ftpExporters.get(name);
		        FTPFormatInfo fmtInfo = exp.getFmtInfo();
		        if(fmtInfo.isToFTPRst())
		        {
	       			String localpath = exp.getLocalPath();
	       			if(localpath == null)
	       			{
	       				localpath = FTPUtils.getUniquePath();
						if(!localpath.endsWith(File.separator))
							localpath = (new StringBuffer(String.valueOf(localpath))).append(File.separator).toString();
	       				exp.setLocalPath(localpath);
	       			}
	       			String rstfileNameV = fmtInfo.getRstFileName();
	       			if(rstfileNameV ==null || rstfileNameV.length()==0)
	       			{
	       				rstfileNameV = defaultRstName();
	       			}
	       			fileNames.add((new StringBuffer(String.valueOf(localpath))).append(rstfileNameV).toString());
	       			isZips.add(new Boolean(fmtInfo.isZipRst()));
		        }
		  }
    }
    /**
     * Enables archiving from jrs.to_version and, for each selected format, resolves its options
     * and registers an export item with its precision. If no format is selected, isToVersion is
     * turned back off. Bursting tasks stop before the archive policy and result holder are set up.
     */
    protected void initToVersion(Properties htTasks)
        throws Exception
    {
        isToVersion = CSUtil.getBoolean((String)htTasks.get("jrs.to_version"), false);
        if(!isToVersion)
            return;
        super.initToVersion(htTasks);
        // 在子Bursting任务中，不做如下处理
        if(!super.getIsSubBurstingTask()){
	        // RST and RSD archive output is resolved only outside sub-bursting tasks, so in those
	        // tasks both flags keep their initial values.
	        isToVersionRst = CSUtil.getBoolean((String)htTasks.get("jrs.to_version_rst"), false);
	        if(isToVersionRst)
	        {
	            boolean defaultZipResult = false;
	            if(htTasks.containsKey("jrs.zip_result#pref"))
	                defaultZipResult = CSUtil.getBoolean((String)htTasks.get("jrs.zip_result#pref"));
	            else
	                defaultZipResult = CSUtil.getBoolean((String)htTasks.get("jrs.zip_result"), false);
	            zipResultV = CSUtil.getBoolean((String)htTasks.get("jrs.version_zip_result"), defaultZipResult);
	            addProperties((new StringBuffer(" ToVersionRst=true")).append(" zipResult=").append(zipResultV).toString());
	            exportAdvisor.addExportItem(3, 0).setPrecision(getPrecision(0, htTasks.getProperty("jrs.rst_precision")));
	        }
	        isToVersionRsd = CSUtil.getBoolean((String)htTasks.get("jrs.to_version_rsd"), false);
	        if(isToVersionRsd)
	        {
	            rsdZipResultV = CSUtil.getBoolean((String)htTasks.get("jrs.version_rsd_zip_result"), false);
	            addProperties((new StringBuffer(" ToVersionRsd=true")).append(" rsdZipResult=").append(rsdZipResultV).toString());
	            exportAdvisor.addExportItem(3, 8).setPrecision(getPrecision(8, htTasks.getProperty("jrs.rsd_precision")));
	        }
        }
        isToVersionHtml = CSUtil.getBoolean((String)htTasks.get("jrs.to_version_html"), false);
        if(isToVersionHtml)
        {
            initHtmlProperties(htTasks);
            exportAdvisor.addExportItem(3, 1).setPrecision(getPrecision(1, htTasks.getProperty("jrs.version_html_precision")));
        }
        isToVersionXml = CSUtil.getBoolean((String)htTasks.get("jrs.to_version_xml"), false);
        if(isToVersionXml)
        {
            boolean defaultIsOnlyData = false;
            if(htTasks.containsKey("jrs.is_only_data#pref"))
                defaultIsOnlyData = CSUtil.getBoolean((String)htTasks.get("jrs.is_only_data#pref"));
            else
                defaultIsOnlyData = CSUtil.getBoolean((String)htTasks.get("jrs.is_only_data"), false);
            isOnlyDataV = CSUtil.getBoolean((String)htTasks.get("jrs.version_is_only_data"), defaultIsOnlyData);
            xsdFileV = (String)htTasks.get("jrs.version_xsdfile");
            addProperties((new StringBuffer(" ToVersionXml=true")).append(" isOnlyData=").append(isOnlyDataV).append(" xsdFile=").append(xsdFileV).toString());
            exportAdvisor.addExportItem(3, 7).setPrecision(getPrecision(7, htTasks.getProperty("jrs.version_xml_precision")));
        }
        isToVersionPdf = CSUtil.getBoolean((String)htTasks.get("jrs.to_version_pdf"), false);
        if(isToVersionPdf)
        {
            initPdfProperties(htTasks);
            exportAdvisor.addExportItem(3, 2).setPrecision(getPrecision(2, htTasks.getProperty("jrs.version_pdf_precision")));
        }
        isToVersionPs = CSUtil.getBoolean((String)htTasks.get("jrs.to_version_ps"), false);
        if(isToVersionPs)
        {
            boolean defaultNoMarinHtml = false;
            if(htTasks.containsKey("jrs.no_margin_ps#pref"))
                defaultNoMarinHtml = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_ps#pref"));
            else
                defaultNoMarinHtml = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_ps"), false);
            noMarginPsV = CSUtil.getBoolean((String)htTasks.get("jrs.version_no_margin_ps"), defaultNoMarinHtml);
            addProperties((new StringBuffer(" ToVersionPs=true")).append(" noMarginPs=").append(noMarginPsV).toString());
            exportAdvisor.addExportItem(3, 5).setPrecision(getPrecision(5, htTasks.getProperty("jrs.version_ps_precision")));
        }
        isToVersionTxt = CSUtil.getBoolean((String)htTasks.get("jrs.to_version_txt"), false);
        if(isToVersionTxt)
        {
            initTextProperties(htTasks);
            exportAdvisor.addExportItem(3, 3).setPrecision(getPrecision(3, htTasks.getProperty("jrs.version_text_precision")));
        }
        isToVersionXls = CSUtil.getBoolean((String)htTasks.get("jrs.to_version_excel"), false);
        if(isToVersionXls)
        {
            initExcelProperties(htTasks);
            exportAdvisor.addExportItem(3, 4).setPrecision(getPrecision(4, htTasks.getProperty("jrs.version_excel_precision")));
        }
        isToVersionRtf = CSUtil.getBoolean((String)htTasks.get("jrs.to_version_rtf"), false);
        if(isToVersionRtf)
        {
            boolean defaultBestEditing = false;
            if(htTasks.containsKey("jrs.best_editing_rtp#pref"))
                defaultBestEditing = CSUtil.getBoolean((String)htTasks.get("jrs.best_editing_rtp#pref"));
            else
                defaultBestEditing = CSUtil.getBoolean((String)htTasks.get("jrs.best_editing_rtp"), false);
            bestEditV = CSUtil.getBoolean((String)htTasks.get("jrs.version_best_editing_rtf"), defaultBestEditing);
            boolean defaultNoMargin = false;
            if(htTasks.containsKey("jrs.no_margin_rtf#pref"))
                defaultNoMargin = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_rtf#pref"));
            else
                defaultNoMargin = CSUtil.getBoolean((String)htTasks.get("jrs.no_margin_rtf"), false);
            noMarginRtfV = CSUtil.getBoolean((String)htTasks.get("jrs.version_no_margin_rtf"), defaultNoMargin);
            addProperties((new StringBuffer(" ToVersionRtf=true")).append(" noMarginRtf=").append(noMarginRtfV).toString());
            exportAdvisor.addExportItem(3, 6).setPrecision(getPrecision(6, htTasks.getProperty("jrs.version_rtf_precision")));
        }
        // Archiving with no format selected counts as no archiving, which also stops
        // exportToVersion and afterRun from saving.
        if(!isToVersionRsd && !isToVersionRst && !isToVersionHtml && !isToVersionXml && !isToVersionPdf && !isToVersionPs && !isToVersionTxt && !isToVersionXls && !isToVersionRtf)
            isToVersion = false;
        if(isBurstingTask || getIsSubBurstingTask())
            return;
        prefix = setArchivePolicy(htTasks);
        // Creates the task-level result holder named by the archive policy's prefix. Its presence
        // alone makes hasResultFiles return true.
        resultFiles = new JRResultFiles(prefix, 0L, -1);
    }

    /**
     * Writes the RST and RSD archive outputs directly. On success it marks the format on the task
     * result and on every running sheet's result files. Failure sets hasErrorToVersion, and a
     * detail row records either "-1" or the last exception's message.
     */
    private void exportToVersion(Properties property)
        throws Exception
    {
        if(!isToVersion)
            return;
        setStatus("Export to Version");
        String verResultDir = this.verResultDir;
        boolean succ = false;
        int ver = 0;
        int fmtCode = 0;
        if(isToVersionRst)
        {
            // The RST is exported with the zip option resolved in initToVersion. The outcome is
            // recorded as publish flag 1 before the result formats are updated.
            succ = exportToRst(false, zipResultV);
            setSucc(1, succ);
            if(succ)
            {
                getResultFiles().addFormat(0);
                Enumeration selectedReportSheets = runningRptSheets.getAllReportSheets();
                do
                {
                    if(!selectedReportSheets.hasMoreElements())
                        break;
                    String reportSheetName = (String)selectedReportSheets.nextElement();
                    runningRptSheets.getJRResultFiles(reportSheetName).addFormat(0);
                } while(true);
            } else
            {
                hasErrorToVersion = true;
            }
            addDetailInfos(rptName, "jrs.to_version", "jrs.to_version_rst", succ ? 1 : 0, succ ? "-1" : lastException.getMessage(), true);
        }
        if(isToVersionRsd)
        {
            // The RSD outcome is recorded as publish flag 24, and success adds format 12 to the
            // task and every sheet.
            succ = exportToRsd();
            setSucc(24, succ);
            if(succ)
            {
                getResultFiles().addFormat(12);
                Enumeration selectedReportSheets = runningRptSheets.getAllReportSheets();
                do
                {
                    if(!selectedReportSheets.hasMoreElements())
                        break;
                    String reportSheetName = (String)selectedReportSheets.nextElement();
                    runningRptSheets.getJRResultFiles(reportSheetName).addFormat(12);
                } while(true);
            } else
            {
                hasErrorToVersion = true;
            }
            addDetailInfos(rptName, "jrs.to_version", "jrs.to_version_rsd", succ ? 1 : 0, succ ? "-1" : lastException.getMessage(), true);
        }
    }

    /**
     * Lists the formats enabled on a mail as localized names joined by ", ", in a fixed order
     * regardless of slot number. Example: slots 2 and 3 give the HTML-file name, ", ", then the
     * PDF name. With nothing enabled, the name of the configured default format is used; a null
     * mail gives "".
     */
    public String getMailFormats(MailInformation mail)
    {
        StringBuffer formats = new StringBuffer();
        if(mail != null)
        {
            boolean first = false;
            if(mail.getMailFormat(10))
            {
                formats.append(JSvrResource.getMessage("MAILFORMAT_DHTMLFILE"));
                first = true;
            }
            boolean isAppened = false;
            if(mail.getMailFormat(2))
            {
                if(first)
                {
                    formats.append(", ");
                    isAppened = true;
                }
                first = true;
                formats.append(JSvrResource.getMessage("MAILFORMAT_HTMLFILE"));
            }
            if(mail.getMailFormat(0))
            {
                if(first || isAppened)
                    formats.append(", ");
                first = true;
                formats.append(JSvrResource.getMessage("MAILFORMAT_HTMLMAIL"));
            }
            if(mail.getMailFormat(3))
            {
                if(first || isAppened)
                    formats.append(", ");
                first = true;
                formats.append(JSvrResource.getMessage("MAILFORMAT_PDFFILE"));
            }
            if(mail.getMailFormat(1))
            {
                if(first || isAppened)
                    formats.append(", ");
                first = true;
                formats.append(JSvrResource.getMessage("MAILFORMAT_PLAINTXT"));
            }
            if(mail.getMailFormat(6))
            {
                if(first || isAppened)
                    formats.append(", ");
                first = true;
                formats.append(JSvrResource.getMessage("MAILFORMAT_PSFILE"));
            }
            if(mail.getMailFormat(4))
            {
                if(first || isAppened)
                    formats.append(", ");
                first = true;
                formats.append(JSvrResource.getMessage("MAILFORMAT_RSTFILE"));
            }
            if(mail.getMailFormat(8))
            {
                if(first || isAppened)
                    formats.append(", ");
                first = true;
                formats.append(JSvrResource.getMessage("MAILFORMAT_RTFFILE"));
            }
            if(mail.getMailFormat(5))
            {
                if(first || isAppened)
                    formats.append(", ");
                first = true;
                formats.append(JSvrResource.getMessage("MAILFORMAT_SDFTEXT"));
            }
            if(mail.getMailFormat(7))
            {
                if(first || isAppened)
                    formats.append(", ");
                first = true;
                formats.append(JSvrResource.getMessage("MAILFORMAT_XLSFILE"));
            }
            if(mail.getMailFormat(9))
            {
                if(first || isAppened)
                    formats.append(", ");
                first = true;
                formats.append(JSvrResource.getMessage("MAILFORMAT_XMLFILE"));
            }
            // The fallback covers the default format values listed. Any other value leaves the
            // string empty.
            if(!first)
                switch(mailconfig.DefaultFormat)
                {
                case 4:
                    formats.append(JSvrResource.getMessage("MAILFORMAT_RSTFILE"));
                    break;

                case 2:
                    formats.append(JSvrResource.getMessage("MAILFORMAT_HTMLFILE"));
                    break;

                case 3:
                    formats.append(JSvrResource.getMessage("MAILFORMAT_PDFFILE"));
                    break;

                case 1:
                    formats.append(JSvrResource.getMessage("MAILFORMAT_PLAINTXT"));
                    break;

                case 6:
                    formats.append(JSvrResource.getMessage("MAILFORMAT_PSFILE"));
                    break;

                case 7:
                    formats.append(JSvrResource.getMessage("MAILFORMAT_XLSFILE"));
                    break;

                case 8:
                    formats.append(JSvrResource.getMessage("MAILFORMAT_RTFFILE"));
                    break;

                case 9:
                    formats.append(JSvrResource.getMessage("MAILFORMAT_XMLFILE"));
                    break;

                case 5:
                    formats.append(JSvrResource.getMessage("MAILFORMAT_SDFTEXT"));
                    break;

                case 0:
                    formats.append(JSvrResource.getMessage("MAILFORMAT_HTMLMAIL"));
                    break;

                case 10:
                    formats.append(JSvrResource.getMessage("MAILFORMAT_DHTMLFILE"));
                    break;
                }
        }
        return formats.toString();
    }

    /**
     * Appends the text collected by the addProperties calls to the superclass description.
     */
    public String toString()
    {
        return (new StringBuffer(String.valueOf(super.toString()))).append(getProperties()).toString();
    }

    /**
     * Returns true only when every enabled destination produces delimited text and nothing else.
     * Archive and mail must be text without normal text, disk output defers to the superclass, and
     * printing or faxing rules it out. The result is finally ANDed with createSubTasks from
     * initFtp. Example: archive to CSV plus any FTP PDF gives false.
     */
    protected boolean getOnlyExportToCSV()
    {
        boolean onlyCSV = true;
        if(isToVersion)
            onlyCSV = isToVersionTxt && !isNormalTextV && !isToVersionRst && !isToVersionHtml && !isToVersionXml && !isToVersionPdf && !isToVersionPs && !isToVersionXls && !isToVersionRtf;
        if(onlyCSV && isToDisk)
            onlyCSV = super.getOnlyExportToCSV();
        if(onlyCSV && isToEmail)
            onlyCSV = isToMailText && !isToMailNormalText && !isToMailRst && !isToMailHtml && !isToMailXml && !isToMailPdf && !isToMailPs && !isToMailRtf && !isToMailExcel;
        if(onlyCSV && (isToPrint || isToFax))
            onlyCSV = false;
        return onlyCSV && this.createSubTasks;
    }

    /**
     * Passes the delimited-text-only decision to the engine context.
     */
    protected void setAllowFFP()
        throws Exception
    {
        engineContext.setAllowFFP(getOnlyExportToCSV());
    }

    protected void finalize()
        throws Throwable
    {
        super.finalize();
    }

    /**
     * Renders the archive-related keys as "key=value" lines joined by CSUtil.LINE. The first line
     * is the jrs.to_version flag. Each format's option keys are passed to appendScript with a
     * condition that is true only when archiving and that format are both on. A final sweep passes
     * every remaining "jrs.to_version*" or "jrs.version*" key.
     */
    private static String toVersionScript(Hashtable htScript, boolean rtn)
    {
        Vector v = new Vector();
        boolean toVersionV = CSUtil.getBoolean((String)CSUtil.getHashtableValue(htScript, "jrs.to_version", rtn), false);
        v.add((new StringBuffer("jrs.to_version")).append("=").append(String.valueOf(toVersionV)).toString());
        boolean toVersionRstV = CSUtil.getBoolean((String)CSUtil.getHashtableValue(htScript, "jrs.to_version_rst", false), false);
        boolean toVersionRsdV = CSUtil.getBoolean((String)CSUtil.getHashtableValue(htScript, "jrs.to_version_rsd", false), false);
        boolean toVersionHtmlV = CSUtil.getBoolean((String)CSUtil.getHashtableValue(htScript, "jrs.to_version_html", false), false);
        boolean toVersionXmlV = CSUtil.getBoolean((String)CSUtil.getHashtableValue(htScript, "jrs.to_version_xml", false), false);
        boolean toVersionPdfV = CSUtil.getBoolean((String)CSUtil.getHashtableValue(htScript, "jrs.to_version_pdf", false), false);
        boolean toVersionPsV = CSUtil.getBoolean((String)CSUtil.getHashtableValue(htScript, "jrs.to_version_ps", false), false);
        boolean toVersionTxtV = CSUtil.getBoolean((String)CSUtil.getHashtableValue(htScript, "jrs.to_version_txt", false), false);
        boolean toVersionExcelV = CSUtil.getBoolean((String)CSUtil.getHashtableValue(htScript, "jrs.to_version_excel", false), false);
        boolean toVersionRtfV = CSUtil.getBoolean((String)CSUtil.getHashtableValue(htScript, "jrs.to_version_rtf", false), false);
        CSUtil.appendScript(v, htScript, "jrs.expire_days", true, rtn);
        CSUtil.appendScript(v, htScript, "jrs.auto_delete_method", true, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_name", true, rtn);
        CSUtil.appendScript(v, htScript, "jrs.archive_location", true, rtn);
        CSUtil.appendScript(v, htScript, "jrs.archive_my_destination", true, rtn);
        CSUtil.appendScript(v, htScript, "jrs.archive_public_destination", true, rtn);
        CSUtil.appendScript(v, htScript, "jrs.archive_new_version", true, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_drilldown", true, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_drilldown", true, rtn);
        CSUtil.appendScript(v, htScript, "jrs.maxversion", true, rtn);
        CSUtil.appendScript(v, htScript, "jrs.need_maxversion", true, rtn);
        CSUtil.appendScript(v, htScript, "jrs.to_version_rst", true, rtn);
        CSUtil.appendScript(v, htScript, "jrs.to_version_rsd", true, rtn);
        // isVersion is recomputed before each format's group, so each group's condition depends
        // only on that format's flag and the archive flag.
        boolean isVersion = toVersionV && toVersionHtmlV;
        CSUtil.appendScript(v, htScript, "jrs.to_version_html", toVersionV, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_is_chart_applet", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_is_multi_files", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_use_table", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_has_hyperlink", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_has_page_number", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_relative_font_size", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_web_browser", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_html_resolution", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_drilldown", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_use_html_table", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_use_scope", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_no_margin_html", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_is_dhtml", isVersion, rtn);
        isVersion = toVersionV && toVersionPdfV;
        CSUtil.appendScript(v, htScript, "jrs.to_version_pdf", toVersionV, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_no_margin_pdf", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_print_mode_pdf", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_compress_image_pdf", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_gif_transparent_pdf", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_toc_pdf", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_drilldown_pdf", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_pdf_encrypt", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_pdf_pwd", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_pdf_page_height", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_pdf_page_width", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_pdf_margin", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_pdf_margin_b", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_pdf_margin_l", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_pdf_margin_r", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_pdf_margin_t", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_pdf_across_page", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_pdf_split_page", isVersion, rtn);
        isVersion = toVersionV && toVersionTxtV;
        CSUtil.appendScript(v, htScript, "jrs.to_version_txt", toVersionV, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_is_normal_text", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_txt_resolution", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_delimiter", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_char_width", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_char_height", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_txt_compress", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_is_quotemark", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_is_tab", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_hasheadfoot", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_txt_windows", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_is_repeat", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_is_csv", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_text_overflow", isVersion, rtn);
        isVersion = toVersionV && toVersionExcelV;
        CSUtil.appendScript(v, htScript, "jrs.to_version_excel", toVersionV, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_excel_wordwrap", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_excel2000", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_has_shapes", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_excel_hide_back", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_excel_break_page", isVersion, rtn);
        isVersion = toVersionV && toVersionPsV;
        CSUtil.appendScript(v, htScript, "jrs.to_version_ps", toVersionV, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_no_margin_ps", isVersion, rtn);
        isVersion = toVersionV && toVersionRtfV;
        CSUtil.appendScript(v, htScript, "jrs.to_version_rtf", toVersionV, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_no_margin_rtf", isVersion, rtn);
        isVersion = toVersionV && toVersionXmlV;
        CSUtil.appendScript(v, htScript, "jrs.to_version_xml", toVersionV, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_is_only_data", isVersion, rtn);
        CSUtil.appendScript(v, htScript, "jrs.version_xsdfile", isVersion, rtn);
        // Non-String keys are skipped. Every key with the archive prefixes is passed again with a
        // true condition, covering keys not named above.
        Enumeration keys = htScript.keys();
        while(keys.hasMoreElements())
        {
            Object keyObj = keys.nextElement();
            if(!(keyObj instanceof String))
                continue;
            String key = (String)keyObj;
            if(!key.startsWith("jrs.to_version") && !key.startsWith("jrs.version"))
                continue;
            CSUtil.appendScript(v, htScript, key, true, rtn);
        }

        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < v.size(); i++)
            sb.append((String)v.get(i)).append(CSUtil.LINE);

        return sb.toString();
    }

    /**
     * Renders the mail keys: the jrs.to_mail flag, the referenced-user flag when mailing is on,
     * every "jrs.jrmail*" and "jrs.csmail*" key, and then jrs.jrmail0 with a condition that needs
     * both mailing and referenced-user mode.
     */
    private static String toMailScript(Hashtable htScript, boolean rtn)
    {
        Vector v = new Vector();
        boolean toMailV = CSUtil.getBoolean((String)CSUtil.getHashtableValue(htScript, "jrs.to_mail", rtn), false);
        v.add((new StringBuffer("jrs.to_mail")).append("=").append(String.valueOf(toMailV)).toString());
        boolean isMailUser = CSUtil.getBoolean((String)htScript.get("jrs.mail_to_referuser"), false);
        if(toMailV)
            v.add((new StringBuffer("jrs.mail_to_referuser")).append("=").append(String.valueOf(isMailUser)).toString());
        Enumeration keys = htScript.keys();
        do
        {
            if(!keys.hasMoreElements())
                break;
            Object keyObj = keys.nextElement();
            if(!(keyObj instanceof String))
                continue;
            String key = (String)keyObj;
            if(key.startsWith("jrs.jrmail") || key.startsWith("jrs.csmail"))
                CSUtil.appendScript(v, htScript, key, true, rtn);
        } while(true);
        CSUtil.appendScript(v, htScript, "jrs.jrmail0", toMailV && isMailUser, rtn);
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < v.size(); i++)
            sb.append((String)v.get(i)).append(CSUtil.LINE);

        return sb.toString();
    }

    
    /**
     * Renders the FTP flag followed by every String key starting with "jrs.ftp", one per line.
     */
    private static String ftpScript(Hashtable htScript, boolean rtn)
    {
        Vector v = new Vector();
        boolean toFTP = CSUtil.getBoolean((String)CSUtil.getHashtableValue(htScript, "jrs.to_FTP", rtn), false);
    	v.add((new StringBuffer("jrs.to_FTP")).append("=").append(toFTP).toString());
    	Enumeration keys = htScript.keys();
    	while(keys.hasMoreElements()){
            Object keyObj = keys.nextElement();
        	if((keyObj instanceof String)){
        		String key = (String)keyObj;
        		if(key.startsWith("jrs.ftp"))
        			CSUtil.appendScript(v, htScript, key, true, rtn);
        	}
    	}
		StringBuffer sb = new StringBuffer();
		for(int i=0,n=v.size();i<n;i++)
		{
			sb.append((String)v.get(i)).append(CSUtil.LINE);
		}
		return sb.toString();
    }
    
    /**
     * Joins the publish sections in a fixed order: archive, disk, printer, mail, fax, FTP. Each
     * section's text is followed by an extra line break.
     */
    public static String filterPublishScript(Hashtable htScript, boolean rtn)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(toVersionScript(htScript, rtn)).append(CSUtil.LINE);
        sb.append(getSortedToDiskScript(htScript, rtn)).append(CSUtil.LINE);
        sb.append(getSortedToPrinterScript(htScript, rtn)).append(CSUtil.LINE);
        sb.append(toMailScript(htScript, rtn)).append(CSUtil.LINE);
        sb.append(getSortedToFaxScript(htScript, rtn)).append(CSUtil.LINE);
        sb.append(ftpScript(htScript, rtn)).append(CSUtil.LINE);
        return sb.toString();
    }

    /**
     * Synchronized, so readers see the holder assigned by initToVersion.
     */
    public synchronized JRResultFiles getResultFiles()
    {
        return resultFiles;
    }

    /**
     * Builds a comma-separated list. Example: "a.pdf" then "b.pdf" gives "a.pdf,b.pdf".
     */
    private void appendTempFile(String str)
    {
        if(deleteTempFiles.length() > 0)
            deleteTempFiles.append(",");
        deleteTempFiles.append(str);
    }
    
    /**
     * Returns true while any slot still holds a controller. Slots are nulled as controllers finish
     * or are stopped, which is what ends the wait in _runReport.
     */
    private boolean hasSubControllers() {
    	boolean hasController = false;
    	for(int i=0;i<subControllers.length;i++) {
    		if(subControllers[i] != null) {
    			hasController = true;
    			break;
    		}
    	}
    	return hasController;
    }
    
    /**
     * Callback for a sub-controller; the id is its array index passed to the listener at creation.
     * On success its file list is recorded for the final report, and an error note is appended.
     * Clearing the slot and notifying under the array's lock lets the waiting thread re-check
     * hasSubControllers.
     */
    public void subTasksFinished(int subControllerId, boolean sucess,
			String filelist, boolean error, String note) {
    	ServiceLogger.logDebug(6600209, new Object[]{new Integer(subControllerId), new Boolean(sucess), filelist}, 6);
        if(sucess)
        	appendTempFile(filelist);
        if(error)
        	appendError(note);
        synchronized(subControllers) {
        	subControllers[subControllerId] = null;
        	subControllers.notify();
        }
	}

	/**
	 * Creates one bursting sub-controller per cluster member, or a single local one, and tells
	 * each to create its sub-tasks. The local member uses this server's EngineManager; others are
	 * looked up remotely by host and port. A member whose controller cannot be created is logged
	 * and its slot stays null, so it is skipped and never waited on.
	 */
	private void createSubControllers() {
		ClusterService clusterService = this.getJRTaskManager().getClusterService();
		boolean local = false;
		Member[] members = null;
		// The cluster path needs both a cluster service and load balancing. A ClusterException
		// while listing members falls back to a single local controller.
		if(clusterService != null && ServerEnv.isLoadBalance()){
			try {
				members = clusterService.getAllMembers();
			} catch (ClusterException e) {
				local = true;
			}
		} else {
			local = true;
		}
		
		if (local == false) {
			Member local0 = clusterService.getLocalMember();
			subControllers = new SubBurstingTaskController[members.length];
			for (int i = 0; i < members.length; i++) {
				try {
					EngineManager engManager = null;
					boolean isLocal = false;
					if (members[i].equals(local0))
					{
						engManager = getJRTaskManager().getEngineManager();
						isLocal = true;
					} else{
						// The port is parsed from the member's string form, and a parse failure is
						// caught like any other creation error for that member.
						Object obj = RemoteObjectFactory.getRemoteObject(members[i].getHost(), Integer.parseInt(members[i].getPort()), "EngineManager");
						engManager = (EngineManager)obj;
					}
					
					subControllers[i] = engManager.createBurstingSubTaskController(
							engineContext, htTasks, isLocal);
				} catch (Exception e) {
					ServiceLogger.logError(e, 2);
				}
			}
		} else {
			subControllers = new SubBurstingTaskController[1];
			EngineManager engManager = this.getJRTaskManager().getEngineManager();
			try {
				subControllers[0] = engManager.createBurstingSubTaskController(
						engineContext, htTasks, true);
			} catch (RemoteException e) {
				ServiceLogger.logError(e, 3);
			}
		}
	
		// The listener is registered before createSubTasks, so a controller that finishes early
		// can still report through subTasksFinished.
		for (int i=0; i< subControllers.length; i++) {
			try {
				if (subControllers[i] == null)
					continue;
				subControllers[i].addListener(new SubTaskControllerListenerImpl(i,this));
				subControllers[i].createSubTasks();
			} catch (RemoteException e) {
				ServiceLogger.logError(e, 2);
			}
		}
	}
	 
	/**
	 * Called when shared bursting data cannot be prepared. It records the exception, sets
	 * dataFailed and notifies under the array's lock, so the wait in _runReport exits and stops
	 * the remaining controllers.
	 */
	public void failToPrepareData(Exception exp) {
		synchronized (subControllers) {
			super.appendError(exp.getMessage());
            thrdThrow = exp;
			dataFailed = true;
			ServiceLogger.logError(2600231, exp.getMessage(), 2);
			this.subControllers.notify();
		}
	}
	
	/**
	 * For a bursting task, stops and clears every controller under the array's lock and notifies
	 * the waiting run thread. It then returns without calling the superclass stop. Other tasks use
	 * the superclass behaviour.
	 */
	public void stopExec(boolean slowly){
		if(isBurstingTask){
			synchronized(subControllers){
				for(int i=0;i<subControllers.length;i++){
					if(subControllers[i] != null){
						try {
							subControllers[i].stop();
						} catch (RemoteException e) {
							ServiceLogger.logError(e);
						}
						subControllers[i] = null;
					}
					subControllers.notify();
				}
				return;
			}
		}
		super.stopExec(slowly);
	}
	

    /**
     * Construction does no work; init must be called before the task runs.
     */
    public PublishRptTask(){
    
    }

    /**
     * Caches the Class object for the static registration below, so Class.forName runs only on
     * first use.
     */
    static Class class$jet$server$schedule$jrtasks$PublishRptTask;

    /**
     * Loads a class by name and converts ClassNotFoundException into NoClassDefFoundError,
     * carrying the same message.
     */
    static Class class$(String className)
    {
        Class clas;
        try
        {
            clas = Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clas;
    }

    /**
     * Registers this class name as the custom task for the publish task type when the class is
     * loaded. A failure is only logged as a warning, so class loading still succeeds.
     */
    static 
    {
        try
        {
            CustomTaskManager.registerCustomTask(APIConst.P_TASK_PUBLISH,
            		((class$jet$server$schedule$jrtasks$PublishRptTask==null)?(class$jet$server$schedule$jrtasks$PublishRptTask=class$("jet.server.schedule.jrtasks.PublishRptTask")):class$jet$server$schedule$jrtasks$PublishRptTask).getName(), null);
        }
        catch(Exception e)
        {
        	JDebug.WARNING(e);
        }
    }
    /**
     * Holds the task's configuration from init until afterRun clears it.
     */
    protected Properties htTasks = null;
    Vector Z = null;
    /**
     * The *V fields hold the resolved archive options. They keep these initial values until the
     * matching init method runs, and those methods may use different defaults; for example,
     * initTextProperties defaults forWindowsV to false.
     */
    public boolean zipResultV = false;
    public boolean isChartAppletV = false;
    public boolean isMultiFilesV = true;
    public boolean embeddedCSSV = false;
    public boolean useTableV = false;
    public boolean hasHyperLinkV = true;
    public boolean hasPageNumberV = true;
    public boolean relFontSizeV = false;
    public boolean drilldownV = false;
    public boolean useSection508V = false;
    public boolean useHtmlTableV = false;
    public boolean useScopeV = false;
    public boolean noMarginHtmlV = false;
    public boolean isDhtmlV = false;
    public boolean rsdZipResultV = false;
    public int browserV = 0;
    public int overflowV = 1;
    public int resolutionV = -1;
    public int chartFormatV = -1;
    public boolean isOnlyDataV = false;
    public String xsdFileV = null;
    /**
     * Archive PDF options, kept private and consumed only by getPdfParameterV and the summary
     * text.
     */
    private boolean noMarginPdf = false;
    private boolean printModePdf = false;
    private boolean transparentPdf = false;
    private boolean tocPdf = false;
    private boolean drilldownPdf = false;
    private String pdfPassword = null;
    private int compressImagePdf = -1;
    public boolean strength128BitsV = false;
    public String userPasswordV = null;
    public String ownerPasswordV = null;
    private int printAllow = 0;
    private int changeAllow = 0;
    private boolean enableCopy = false;
    private boolean enableAccess = false;
    /**
     * Starts at -1 and is only replaced when signing is enabled in initPdfProperties.
     */
    private int signMethod = -1;
    private String digitalPath = null;
    private String signUserPassword = null;
    private String signReason = null;
    private String signLocation = null;
    private String signContact = null;
    private boolean encrypt = false;
    private boolean sign = false;
    public boolean noMarginPsV = false;
    public boolean isNormalTextV = true;
    public boolean bTxtCompressV = false;
    public boolean isQuoteMarkV = false;
    public boolean forWindowsV = true;
    public boolean hasHeadFootV = false;
    public boolean isRepeatV = false;
    public boolean isTabV = false;
    public boolean isCsvV = false;
    public String delimiterV = null;
    public int resolutionT = -1;
    public int charWidthV = -1;
    public int charHeightV = -1;
    public boolean versionExcel2000V = false;
    public boolean hasShapesV = true;
    public boolean excelLayoutV = false;
    public boolean excelAdvancedV = false;
    public String printHeaderV = null;
    public String printFooterV = null;
    public boolean printGridlinesV = false;
    public ExcelParameter excelParameterV = new ExcelParameter();
    public int isWordWrapV = 0;
    public boolean noMarginRtfV = false;
    public boolean bestEditV = false;
    /**
     * Which formats any mail requested; set by getMailInformation and read by getOnlyExportToCSV.
     */
    protected boolean isToMailRst = false;
    protected boolean isToMailHtml = false;
    protected boolean isToMailXml = false;
    protected boolean isToMailPdf = false;
    protected boolean isToMailPs = false;
    protected boolean isToMailText = false;
    protected boolean isToMailRtf = false;
    protected boolean isToMailNormalText = false;
    protected boolean isToMailExcel = false;
    protected boolean sendMultiMail;
    protected JRMailInfoTool multiMailInfo;
    protected String mailProp = null;
    protected Properties pref = null;
    protected MailInformation mailInfo = null;
    protected Vector mails = null;
    protected String tempForMail = null;
    public Vector toMailResults = null;
    /**
     * Lazily built export parameters. pdfParameter and htmlParameter are filled by their getters
     * and reused for the rest of the task.
     */
    PDFParameter pdfParameter = null;
    HtmlParameter htmlParameter = null;
    PSParameter psParameter = null;
    RtfParameter rtfParameter = null;
    TextParameter textParameter = null;
    XmlParameter xmlParameter = null;
    ExcelParameter excelParam = null;
    boolean toFtp = false;
    /**
     * FTP exporters keyed by name, created by initFtp only when FTP is enabled.
     */
    Hashtable ftpExporters = null;
    /**
     * True until an FTP format other than delimited text is configured; it gates
     * getOnlyExportToCSV.
     */
    boolean createSubTasks = true;
    /**
     * Aggregate FTP success: starts true and is ANDed with each RST export and upload result in
     * exportToFtp.
     */
    boolean F = true;
    /**
     * Bursting sub-controllers by index. The array also serves as the lock and wait/notify monitor
     * for their completion.
     */
    private SubBurstingTaskController subControllers[] = null;
    /**
     * Comma-separated temp file names reported by finished sub-tasks, surfaced as an error in
     * afterRun when not empty.
     */
    private StringBuffer deleteTempFiles = new StringBuffer();
    /**
     * Set when bursting data preparation fails, either from the return value in _runReport or from
     * failToPrepareData under the array's lock.
     */
    private boolean dataFailed = false;
}
