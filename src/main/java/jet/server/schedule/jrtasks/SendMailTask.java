/*
 * Turns a scheduled task's mail definitions into outgoing mails. init reads the mail entries from
 * the task properties with CSMail.getMails and builds one MailInformation per entry with
 * createMailInformation. createMailInformation merges the task-level export settings with each
 * mail's own settings. run delegates to sendMails, which creates a report engine context, sends
 * each CSMail through the mail class, then shuts the engine down. Failures are either rethrown or
 * appended as errors, depending on the inherited isThrowExcp flag. The format flags and mailLog
 * are instance fields shared by every mail that init processes, so their values after init come
 * from the last mail handled.
 */
package jet.server.schedule.jrtasks;

import guitools.toolkit.JDebug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;
import java.util.Vector;

import jet.JCliResource;
import jet.ReportEnv;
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
import jet.cs.JRMail;
import jet.export.mail.mail;
import jet.export.mail.mailconfig;
import jet.server.ServerEnv;
import jet.server.api.http.HttpUtil;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;

/**
 * A report task whose work is sending mails; engine setup, task identity, error accumulation and
 * the permission helper come from RunRptTaskRoot.
 */
public class SendMailTask extends RunRptTaskRoot
{
    /**
     * Mail entries returned by CSMail.getMails in init; after a successful init it holds at least
     * one element, and sendMails, toProperties and toString all read it.
     */
    protected Vector mails = null;

    /**
     * One MailInformation per entry of mails that produced one; entries of another type, or with
     * null properties, are skipped, so its indexes need not line up with those of mails.
     */
    protected Vector mailInfos = null;
    /**
     * Format flags written while createMailInformation runs; htmlMail is only ever set to true,
     * while the other flags are reassigned for each mail, so after init they describe the last
     * mail processed.
     */
    private boolean htmlMail = false;
    private boolean xmlMail = false;
    private boolean pdfMail = false;
    private boolean psMail = false;
    private boolean textMail = false;
    private boolean rtfMail = false;
    private boolean rstMail = false;
    /**
     * Set from the resolved normal-text choice only when a mail asks for text output, so it keeps
     * its previous value for mails without text.
     */
    private boolean normalTextFile = false;
    private boolean excelMail = false;

    /**
     * Per-mail log text; init resets it to a "mailN:" header, and createMailInformation appends
     * the resolved settings to whatever it holds on entry.
     */
    private String mailLog = null;

    /**
     * Accumulated log lines built by addProperties, each preceded by a CRLF.
     */
    protected String properties = "";

    /**
     * Parses the task's mail definitions from p and builds mailInfos; throws when p yields no
     * mails, so a task without mails never gets past init.
     */
    public void init(Properties p) throws Exception
    {
        super.init(p);

        // CSMail.getMails extracts the mail entries from the task properties; a null or empty
        // result is rejected just below.
        mails = CSMail.getMails(p);

        // The error message carries this task's toString and the raw properties, so a
        // misconfigured task can be identified from the log.
        if (mails == null || mails.size() == 0)
        {
            throw new Exception(this + " " + JCliResource.getMessage("CS_ERR_46") +
                                " " + p);
        }

        Object obj;

        // Always true once the check above has passed; mailInfos is created fresh here, which
        // drops entries from any earlier init call.
        if (mails.size() > 0)
        {
            mailInfos = new Vector();

            for (int i = 0; i < mails.size(); i++)
            {
                // Each element is converted to properties and rebuilt, so a JRMail and a CSMail go
                // through the same createMailInformation path with p as the task-level defaults.
                obj = mails.elementAt(i);

                JRMail jrmail = null;
                MailInformation mail = null;

                if (obj instanceof JRMail)
                {
                    jrmail = (JRMail) mails.elementAt(i);
                    // toProperties(null) is asked to produce a new Properties for this mail; its
                    // keys are the "jrs.mail..." names read in createMailInformation.
                    mail = createMailInformation(jrmail.toProperties(null), p);
                }

                else if (obj instanceof CSMail)
                {
                    // Same conversion as the JRMail branch; an element of any other type leaves
                    // mail null and is skipped below.
                    CSMail csmail = (CSMail) obj;
                    mail = createMailInformation(csmail.toProperties(null), p);
                }

                // Overwrites the log text that createMailInformation just appended to, so
                // properties receives only this "mailN:" header, and the next iteration's
                // createMailInformation appends its details after it.
                mailLog = "\r\nmail" + i + ":";
                addProperties(mailLog);

                // A null result, from an unknown element type or null properties, is not added,
                // which keeps mailInfos free of nulls.
                if (mail != null)
                {
                    mailInfos.addElement(mail);
                }
            }
        }

        // Runs after the mails are parsed; sendMails later passes serverInfo to the engine
        // context, so init must complete before sendMails.
        setServerInfo(p);
    }

    /**
     * Returns the live vector held by this task, so a caller's changes to it affect what sendMails
     * sends.
     */
    public Vector getMails()
    {
        return mails;
    }

    /**
     * Entry point when the task runs on a thread; any Throwable from sendMails, including one it
     * rethrows, is logged at level 3 and goes no further.
     */
    public void run()
    {
        try
        {
            sendMails();
        }
        catch (Throwable e)
        {
            ServiceLogger.logError(e, 3);
        }
    }

    /**
     * Sends every mail in mails inside one engine context and shuts the engine down on both
     * success and failure; whether an error reaches the caller depends on isThrowExcp.
     */
    public void sendMails() throws Throwable
    {
        // Start-of-task logging is wrapped so that a failure while formatting the log entry only
        // produces a warning and does not stop the mails.
        try
        {
            ServiceLogger.logDebug(6600036, this, 6);
            ServiceLogger.logDebug(4600181,
                                   new Object[]
                                   {getRunTaskKey(), getTaskName(), getUid(),
                                   getCatalog(), getReport()}, 4);
        }
        catch (Throwable t)
        {
            JDebug.WARNING(t);
        }
        // Called outside the try, so an exception here leaves sendMails before any engine cleanup
        // and before the error handling below.
        createEngineContext();

        try
        {
            // The engine is prepared with the task's priority before it is created; the order of
            // the setup calls that follow is kept as written.
            engineContext.setRunningSheets(null, getTaskPriority());
            engineContext.createJREngine(ReportEnv.getuid(),
                                       ReportEnv.gp(),
                                       "ENGINE_KEY_PLACEHOLDER",
                                       false);

            ServiceLogger.logDebug(6600066, 4);
            ServiceLogger.logDebug(6600067, engineContext, 4);

            // Single-thread mode comes from the server environment, not from the task.
            engineContext.setSingleThread(ServerEnv.getEngineSingleThread());

            // Registers the listener under this run's id so engine events can be tied back to the
            // running task.
            engineContext.addEngineListener(getRunTaskId());

            engineContext.setServerInfo(serverInfo);

            // The connection info provider comes from the task manager that owns this task.
            engineContext.setConnectionInfoProvider(getJRTaskManager().getConnectionInfoProvider());

            // Size is read once; mails is not expected to change while sending.
            int size = mails.size();

            for (int i = 0; i < size; ++i)
            {
                // Every element is cast to CSMail here, so each entry in mails must be a CSMail
                // when this loop runs or a ClassCastException ends the loop.
                CSMail ms = (CSMail) mails.elementAt(i);

                // A new mail sender is created for each message and cleared after it, so no state
                // carries over from one message to the next.
                mail m = new mail(null, null);

                try
                {
                    // Sends with the header fields, the compress flag and the attached files held
                    // on the CSMail itself; mailInfos is not consulted here.
                    m.send(ms.from, ms.to, ms.cc, ms.bcc, ms.subject, ms.comments,
                           ms.compress, -1, ms.attachedFiles);
                }
                catch (Exception ie)
                {
                    // Rethrowing sends the exception to the outer catch, so a failed mail stops
                    // the loop and the remaining mails are not sent.
                    throw ie;
                }
                finally
                {
                    // Runs whether send succeeded or threw, so the sender is cleared before the
                    // exception propagates.
                    m.clear();
                }
                try
                {
                    // Both per-mail debug entries are logged separately, each guarded so a logging
                    // failure cannot interrupt the remaining mails.
                    ServiceLogger.logDebug(6600068, ms, 6);
                }
                catch (Throwable t)
                {
                    JDebug.WARNING(t);
                }
                try
                {
                    ServiceLogger.logDebug(6600069, ms, 6);
                }
                catch (Throwable t)
                {
                    JDebug.WARNING(t);
                }
            }

            // Reached only when every mail was sent; a failure skips this and is handled in the
            // catch below.
            engineContext.engineExit();
            ServiceLogger.logDebug(6600070, 4);

        }
        catch (Throwable ex)
        {
            // The stack trace is logged first, at debug level 6, before any cleanup that could
            // itself fail.
            try
            {
                ServiceLogger.logDebug(SchdTools.getStackTraceString(ex), 6);
            }
            catch (Throwable t)
            {
                JDebug.WARNING(t);
            }
            // The engine is shut down in this catch block as well, since a failure skips the
            // engineExit call in the try. An OutOfMemoryError also gets extra collection below.
            if (ex instanceof OutOfMemoryError)
            {
                // engineContext may still be null if the failure happened before it was set up.
                if (engineContext != null)
                {
                    engineContext.engineExit();
                    ServiceLogger.logDebug(6600071, 4);

                    // Dropping the reference lets the collector reclaim the engine; the later null
                    // checks depend on it.
                    engineContext = null;
                }

                // First collection before measuring free memory.
                System.gc();

                Runtime rt = Runtime.getRuntime();

                // Counts retries of the wait loop that follows, which stops once free memory
                // reaches 1,000,000 bytes.
                int waited = 0;

                // give the collector a few chances to free memory
                while (rt.freeMemory() < 1000000)
                {
                    try
                    {
                        System.gc();

                        // Post-increment check: waited goes 0 to 6 over six passes, each followed
                        // by a one-second sleep, and the seventh pass breaks, so the wait is
                        // bounded at about six seconds plus up to eight collections.
                        if (waited++ > 5)
                        {
                            break;
                        }

                        // Pauses between collections so the collector has time to free memory
                        // before the next check.
                        Thread.sleep(1000);
                    }
                    catch (Exception e)
                    {
                        // An interrupted sleep is logged and the loop continues; the waited
                        // counter still bounds it.
                        ServiceLogger.logError(e, 3);
                    }
                }
            }
            else if (engineContext != null)
            {
                // For any other failure the engine is shut down here; an error from the shutdown
                // is only a warning, so the original exception is the one reported.
                try
                {
                    engineContext.engineExit();
                }
                catch (Throwable t)
                {
                    JDebug.WARNING(t);
                }
            }

            // isThrowExcp comes from the base class; when set the caller gets the original
            // Throwable, otherwise its stack trace is stored through appendError and sendMails
            // carries on to the steps below.
            if (isThrowExcp)
            {
                throw ex;
            }
            else
            {
                appendError(SchdTools.getStackTraceString(ex));
            }
        }

        // Extra collection after the task, only when the server-wide exeGC switch is on.
        if (ServerEnv.exeGC)
        {
            System.gc();
        }

        // thrdThrow is an inherited Throwable checked after the engine has finished; it is
        // reported the same way as a direct failure, rethrown or appended by isThrowExcp.
        if (thrdThrow != null)
        {
            if (isThrowExcp)
            {
                throw thrdThrow;
            }
            else
            {
                appendError(SchdTools.getStackTraceString(thrdThrow));
            }
        }

        try
        {
            // End-of-task logging, reached only when neither failure path above threw.
            ServiceLogger.logDebug(6600040, this, 6);
            ServiceLogger.logDebug(4600190, getRunTaskKey(), 4);
        }
        catch (Throwable t)
        {
            JDebug.WARNING(t);
        }
    }

    /**
     * Serializes the task: base-class properties first, then the mail entries added by
     * CSMail.toProperties, so the result can be fed back through init.
     */
    public Properties toProperties(Properties p)
    {
        Properties pp = super.toProperties(p);

        if (pp == null)
        {
            // Guards against the base class returning null so CSMail.toProperties always receives
            // a target.
            pp = new Properties();
        }

        return CSMail.toProperties(mails, pp);
    }

    /**
     * Shows the base-class description followed by the mail entries in brackets; init includes
     * this text in its no-mail error message.
     */
    public String toString()
    {
        String str = "\r\nMails[";

        if (mails != null)
        {
            Object obj = null;
            int size = mails.size();

            for (int i = 0; i < size; i++)
            {
                obj = mails.elementAt(i);

                if (obj != null)
                {
                    // Null entries are skipped; the separator is chosen by position, not by how
                    // many entries were already written.
                    str += (i == 0 ? "" : "; ") + obj.toString();
                }
            }
        }

        return super.toString() + str + "]";
    }

    /**
     * Releases the mail vector when the task is collected, then lets the base class finalize.
     */
    protected void finalize() throws Throwable
    {
        if (mails != null)
        {
            mails.clear();
            mails = null;
        }

        super.finalize();
    }

    // Builds the mail information of one mail; "#pref" task settings win over plain task settings,
    // and the mail's own settings win over both.
    private MailInformation createMailInformation(Properties p, Properties taskp) throws
        Exception
    {
        // A mail without properties yields null, which init skips rather than adding to mailInfos.
        if (p == null)
        {
            return null;
        }

        // A missing task configuration becomes empty, so every task-level lookup below falls back
        // to its default.
        if (taskp == null)
        {
            taskp = new Properties();
        }

        MailInformation mail = null;
        //for mail header
        String mailFrom = (String) p.get("jrs.mailfrom");
        // The header values are read only from the mail's own properties; none of them has a
        // task-level fallback.
        String mailTo = (String) p.get("jrs.mailto");
        String mailCc = (String) p.get("jrs.mailcc");
        String mailBcc = (String) p.get("jrs.mailbcc");
        String mailSubject = (String) p.get("jrs.mailsubject");
        String mailComments = (String) p.get("jrs.mailcomments");
        String mailEncoding = (String) p.get("jrs.mailencoding");
        //some options
        boolean mailCompress = CSUtil.getBoolean( (String) p.get(
            "jrs.mailcompress"), false);
        // The mail's jrs.mail_size wins; otherwise the server's configured send size is parsed
        // with 2000 as its fallback, e.g. neither set gives a limit of 2000.
        int mailSizeLimit = CSUtil.parseInt( (String) p.get(
            "jrs.mail_size"), CSUtil.parseInt(ServerEnv.getMailSendSize(), 2000));
        //File name
        String mailName = (String) p.get("jrs.mail_name");
        // The folder is applied only when this value is non-empty, so an empty setting keeps
        // MailInformation's own default.
        String mailDirectory = (String) p.get("jrs.mail_dir");
        //for authentication
        String mail_smtp_account = (String) p.get("jrs.mail_smpt_accountname");
        // The three SMTP authentication values; note that the account key is spelled "smpt".
        String mail_smtp_password = (String) p.get("jrs.mail_smtp_password");
        String mail_smtp_address = (String) p.get("jrs.mail_smtp_address");

        // Built from the headers first; everything after this configures the same object and it is
        // returned at the end.
        mail = new MailInformation(mailFrom, mailTo, mailCc, mailBcc,
                                   mailSubject, mailComments);

        mail.setArchiveCompress(mailCompress);
        mail.setLimitSize(mailSizeLimit);
        mail.setFilename(mailName);
        if (mailDirectory != null && mailDirectory.length() > 0)
        {
            mail.setFolder(mailDirectory);
        }
        // A missing encoding falls back to the URL encoding from CSUtil, and setEncoding is
        // skipped only if that is null as well.
        if (mailEncoding == null)
        {
            mailEncoding = CSUtil.getUrlEncoding();
        }
        if (mailEncoding != null)
        {
            mail.setEncoding(mailEncoding);
        }
        //set mail account name and account mail address
        if (mail_smtp_account != null && mail_smtp_password != null &&
            mail_smtp_address != null && mail_smtp_account.length() != 0 &&
            mail_smtp_password.length() != 0 && mail_smtp_address.length() != 0)
        {
            // Authentication is set only when account, password and address are all present and
            // non-empty; otherwise the mail carries no authentication data.
            mail.setAuthencatorMessage(mail_smtp_account, mail_smtp_password,
                                       mail_smtp_address);
        }

        //logInfo
        mailLog = mailLog + " rcpt=" + mailTo + " cc=" +
            mailCc + " bcc=" + mailBcc + " subject=" +
            mailSubject + " comments=" + mailComments +
            " compress=" + mailCompress;

        //not export in any format
        boolean noFormat = true;

        //Html mail
        boolean toMailHtmlMail = CSUtil.getBoolean( (String) p.get(
            "jrs.to_mail_htmlmail"), false);

        // HTML as the mail body uses index 0, for both its parameter and its precision, with the
        // HTML precision key; it is independent of the HTML attachment branch below.
        if (toMailHtmlMail)
        {
            noFormat = false;
            htmlMail = true;
            mail.setHtmlParameter(0, new HtmlParameter());
            //set html mail Precision
            mail.setPrecise(0,
                            getPrecision(1,
                                         p.getProperty("jrs.mail_html_precision")));
        }

        //Html
        boolean multiFiles = false;
        boolean isChartApplet = false;
        boolean hasHyperlink = false;
        boolean hasPageNumber = false;
        boolean drillDownHtml = false;
        boolean sect508Html = false;
        boolean useHtmlTable = false;
        boolean useScope = false;
        boolean useTable = false;
        boolean relFontSize = false;
        boolean noMarginHtml = false;
        boolean isDhtml = false;
        int iOverflow = 0;
        int iBrowser = 0;
        int resolutionValue = 0;
        int iExportImageType = 0;

        //task-level value last read; also the default for the plain text mail's windows flag
        boolean taskDefault = false;

        // HTML attachment branch; each option uses the same three-step lookup: task "#pref" key if
        // present, else the plain task key with a default, then the mail's "jrs.mail_..." key
        // overrides.
        boolean toMailHtml = CSUtil.getBoolean( (String) p.get("jrs.to_mail_html"),
            false);

        if (toMailHtml)
        {
            noFormat = false;
            htmlMail = true;

            // Worked case: task has "jrs.is_multi_files#pref"=true and "jrs.is_multi_files"=false,
            // so multiFiles is true; if the mail sets "jrs.mail_is_multi_files"=false, the next
            // line makes it false.
            if (taskp.containsKey("jrs.is_multi_files#pref"))
            {
                multiFiles = CSUtil.getBoolean((String) taskp.get(
                    "jrs.is_multi_files#pref"));
            }
            else
            {
                multiFiles = CSUtil.getBoolean((String) taskp.get(
                    "jrs.is_multi_files"), false);
            }

            multiFiles = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_is_multi_files"), multiFiles);

            HtmlParameter htmlPara = new HtmlParameter();
            htmlPara.setIsExportToMultiFiles(multiFiles);

            boolean embeddedCSS = false;
            // Unlike the other HTML options, both embedded CSS levels are read from the mail's own
            // properties p, not from taskp.
            if (p.containsKey("jrs.embedded_css#pref"))
            {
                embeddedCSS = CSUtil.getBoolean( (String) p.get(
                    "jrs.embedded_css#pref"));
            }
            else
            {
                embeddedCSS = CSUtil.getBoolean( (String) p.get(
                    "jrs.embedded_css"), false);
            }

            embeddedCSS = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_embedded_css"), embeddedCSS);

            htmlPara.setEmbededCSS(embeddedCSS);

            if (taskp.containsKey("jrs.is_applet_chart#pref"))
            {
                isChartApplet = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.is_applet_chart#pref"));
            }
            else
            {
                isChartApplet = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.is_applet_chart"), false);
            }
            isChartApplet = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_is_chart_applet"), isChartApplet);

            htmlPara.setIsExportAppletChart(isChartApplet);

            if (taskp.containsKey("jrs.has_hyperlink#pref"))
            {
                hasHyperlink = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.has_hyperlink#pref"));
            }
            else
            {
                hasHyperlink = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.has_hyperlink"), false);
            }
            hasHyperlink = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_has_hyperlink"), hasHyperlink);

            htmlPara.setHasHyperlink(hasHyperlink);

            if (taskp.containsKey("jrs.has_page_number#pref"))
            {
                hasPageNumber = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.has_page_number#pref"));
            }
            else
            {
                hasPageNumber = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.has_page_number"), false);
            }
            hasPageNumber = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_has_page_number"), hasPageNumber);

            htmlPara.setHasPageNumber(hasPageNumber);

            if (taskp.containsKey("jrs.drilldown#pref"))
            {
                drillDownHtml = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.drilldown#pref"));
            }
            else
            {
                drillDownHtml = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.drilldown"), false);
            }

            drillDownHtml = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_drilldown"), drillDownHtml);

            htmlPara.setIsIncludeDrillDownFile(drillDownHtml);

            //for section 508
            if (taskp.containsKey("jrs.use_section508_output#pref"))
            {
                sect508Html = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.use_section508_output#pref"));
            }
            else
            {
                sect508Html = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.use_section508_output"), false);
            }

            sect508Html = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_use_section508_output"), sect508Html);

            htmlPara.setIsSect508Html(sect508Html);

            if (taskp.containsKey("jrs.use_html_table#pref"))
            {
                useHtmlTable = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.use_html_table#pref"));
            }
            else
            {
                useHtmlTable = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.use_html_table"), false);
            }
            useHtmlTable = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_use_html_table"), useHtmlTable);

            htmlPara.setUseHtmlTable(useHtmlTable);
            if (taskp.containsKey("jrs.use_scope#pref"))
            {
                useScope = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.use_scope#pref"));
            }
            else
            {
                useScope = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.use_scope"), false);
            }
            useScope = CSUtil.getBoolean( (String) p.get("jrs.mail_use_scope"),
                                         useScope);

            htmlPara.setUseScope(useScope);

            // Table format has no task-level setting; only the mail key counts, defaulting to
            // false.
            useTable = CSUtil.getBoolean( (String) p.get("jrs.mail_use_table"),
                                         false);

            htmlPara.setIsTableFormatHtml(useTable);
            if (taskp.containsKey("jrs.relative_font_size#pref"))
            {
                relFontSize = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.relative_font_size#pref"));
            }
            else
            {
                relFontSize = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.relative_font_size"), false);
            }

            relFontSize = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_relative_font_size"), relFontSize);

            // Inverted because the parameter takes absolute size: relative font size true means
            // setIsAbsoluteFontSize(false).
            htmlPara.setIsAbsoluteFontSize(!relFontSize);

            // No-margin goes through taskDefault rather than its own local, so this value also
            // becomes the default of the plain text mail's windows flag unless a later branch
            // overwrites taskDefault.
            if (taskp.containsKey("jrs.no_margin_html#pref"))
            {
                taskDefault = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.no_margin_html#pref"));
            }
            else
            {
                taskDefault = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.no_margin_html"), false);
            }
            noMarginHtml = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_no_margin_html"), taskDefault);

            htmlPara.setIsNoMargin(noMarginHtml);

            // DHTML is a mail-only setting with default false.
            isDhtml = CSUtil.getBoolean( (String) p.get("jrs.mail_is_dhtml"), false);
            htmlPara.setDhtml(isDhtml);

            // Browser, overflow, resolution and chart format are integers; their defaults when
            // nothing is set are 0, 1, -1 and -1.
            if (taskp.containsKey("jrs.web_browser#pref"))
            {
                iBrowser = CSUtil.parseInt( (String) taskp.get(
                    "jrs.web_browser#pref"));
            }
            else
            {
                iBrowser = CSUtil.parseInt( (String) taskp.get(
                    "jrs.web_browser"),
                                           0);
            }
            iBrowser = CSUtil.parseInt( (String) p.get(
                "jrs.mail_web_browser"), iBrowser);

            htmlPara.setBrowserType(iBrowser);

            if (taskp.containsKey("jrs.text_overflow#pref"))
            {
                iOverflow = CSUtil.parseInt( (String) taskp.get(
                    "jrs.text_overflow#pref"));
            }
            else
            {
                iOverflow = CSUtil.parseInt( (String) taskp.get(
                    "jrs.text_overflow"),
                                            1);
            }

            iOverflow = CSUtil.parseInt( (String) p.get(
                "jrs.mail_text_overflow"),
                                        iOverflow);
            htmlPara.setOverflowType(iOverflow);

            if (taskp.containsKey("jrs.html_resolution#pref"))
            {
                resolutionValue = CSUtil.parseInt( (String) taskp.get(
                    "jrs.html_resolution#pref"));
            }
            else
            {
                resolutionValue = CSUtil.parseInt( (String) taskp.get(
                    "jrs.html_resolution"),
                                                  -1);
            }

            resolutionValue = CSUtil.parseInt( (String) p.get(
                "jrs.mail_html_resolution"),
                                              resolutionValue);
            htmlPara.setResolution(resolutionValue);

            if (taskp.containsKey("jrs.format_chart#pref"))
            {
                iExportImageType = CSUtil.parseInt( (String) taskp.get(
                    "jrs.format_chart#pref"));
            }
            else
            {
                iExportImageType = CSUtil.parseInt( (String) taskp.get(
                    "jrs.format_chart"),
                                                   -1);
            }
            iExportImageType = CSUtil.parseInt( (String) p.get(
                "jrs.mail_format_chart"),
                                               iExportImageType);
            htmlPara.setExportImageType(iExportImageType);

            String mailHtmlFile = (String) p.get("jrs.mail_html_file");

            // Index 2 is used for the HTML attachment's parameter, file name format and precision,
            // so the three calls must agree.
            mail.setHtmlParameter(2, mailHtmlFile, htmlPara);

            mail.setMailFileNameFmt(2, mailHtmlFile);

            //set html Precision
            mail.setPrecise(2,
                            getPrecision(1,
                                         p.getProperty("jrs.mail_html_precision")));

            mailLog = mailLog +
                "   \r\nhtmlMail=true multiFiles=" + multiFiles +
                " isChartApplet=" + isChartApplet + " hasHyperlink=" +
                hasHyperlink + " hasPageNumber=" + hasPageNumber +
                " drillDownHtml=" + drillDownHtml +
                " useTable=" + useTable + " fontSize=" +
                relFontSize + " noMarginHtml=" + noMarginHtml +
                " isDhtml=" + isDhtml + " iBrowser=" + iBrowser +
                " iOverflow=" + iOverflow +
                " resolutionValue=" + resolutionValue;
        }

        //revised stream format
        rstMail = CSUtil.getBoolean( (String) p.get("jrs.to_mail_rst"), false);

        // The stream-format branch stores into the rstMail field directly, so the field is
        // rewritten for every mail processed.
        if (rstMail)
        {
            noFormat = false;
            String mailRstFile = (String) p.get("jrs.mail_rst_file");

            mail.setRSTFileName(mailRstFile);
            mail.setMailFileNameFmt(4, mailRstFile);
            // Index 4 is both the stream-format slot here and the slot used by the no-format
            // fallback at the end.
            mail.setMailFormat(4, true);

            mail.setPrecise(4,
                            getPrecision(0,
                                         p.getProperty("jrs.mail_rst_precision")));

            boolean zipResult = false;

            // The zip choice goes through taskDefault too, overwriting any value left by the HTML
            // branch.
            if (taskp.containsKey("jrs.zip_result#pref"))
            {
                taskDefault = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.zip_result#pref"));
            }
            else
            {
                taskDefault = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.zip_result"),
                                              false);
            }

            zipResult = CSUtil.getBoolean( (String) p.get("jrs.mail_zip_result"),
                                          taskDefault);

            mail.setRstAsCompressed(zipResult);
            mailLog = mailLog +
                "   \r\nRst=true zipResult=" +
                zipResult;
        }

        //PDF
        boolean noMarginPdf = false;
        int iCompressImagePdf = 0;
        boolean transparentImage = false;
        boolean isPrintModePdf = false;
        boolean isTocPdf = false;
        boolean isDrilldownPdf = false;
        String password = "";
        boolean isPDFEncrypt = false;
        boolean isPDFSignature = false;
        int isCompatibility = 1;
        String userPassword = "";
        String permisPassword = "";
        int pdfPrintAllow = 0;
        int pdfChangeAllow = 0;
        boolean pdfEnableCopy = false;
        boolean pdfAccess = false;
        int signatureMethod = 0;
        byte[] digitalSignature = null;
        String userPasswSign = "";
        String pdfReason = "";
        String pdfLocation = "";
        String pdfContactInformation = "";

        // PDF branch; its values are gathered into one PDFParameter, and encryption and signing
        // are added only when their flags resolve to true.
        pdfMail = CSUtil.getBoolean( (String) p.get("jrs.to_mail_pdf"), false);

        if (pdfMail)
        {
            noFormat = false;
            if (taskp.containsKey("jrs.no_margin_pdf#pref"))
                noMarginPdf = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.no_margin_pdf#pref"));
            else
                noMarginPdf = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.no_margin_pdf"),
                                                false);
            noMarginPdf = CSUtil.getBoolean( (String) p.get("jrs.mail_no_margin_pdf"),
                                            noMarginPdf);

            if (taskp.containsKey("jrs.compress_image_pdf#pref"))
                iCompressImagePdf = CSUtil.parseInt( (String) taskp.get(
                    "jrs.compress_image_pdf#pref"));
            else
                iCompressImagePdf = CSUtil.parseInt( (String) taskp.get(
                    "jrs.compress_image_pdf"),
                                                    -1);
            // Image compression falls back to -1 when neither the task nor the mail sets it.
            iCompressImagePdf = CSUtil.parseInt( (String) p.get(
                "jrs.mail_compress_image_pdf"),
                                                iCompressImagePdf);

            // Transparency is a mail-only setting.
            transparentImage = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_gif_transparent_pdf"),
                                                 false);

            if (taskp.containsKey("jrs.print_mode_pdf#pref"))
                isPrintModePdf = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.print_mode_pdf#pref"));
            else
                isPrintModePdf = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.print_mode_pdf"),
                                                   false);

            isPrintModePdf = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_print_mode_pdf"),
                                               isPrintModePdf);

            if (taskp.containsKey("jrs.toc_pdf#pref"))
                isTocPdf = CSUtil.getBoolean( (String) taskp.get("jrs.toc_pdf#pref"));
            else
                isTocPdf = CSUtil.getBoolean( (String) taskp.get("jrs.toc_pdf"), false);

            isTocPdf = CSUtil.getBoolean( (String) p.get("jrs.mail_toc_pdf"),
                                         isTocPdf);

            if (taskp.containsKey("jrs.drilldown_pdf#pref"))
                isDrilldownPdf = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.drilldown_pdf#pref"));
            else
                isDrilldownPdf = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.drilldown_pdf"),
                                                   false);

            isDrilldownPdf = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_drilldown_pdf"),
                                               isDrilldownPdf);

            // Read here and read again inside the encryption block, where the task-level password
            // can replace it.
            password = (String) p.get("jrs.mail_pdf_pwd");

            PDFParameter pdf = new PDFParameter();
            pdf.setNoMargin(noMarginPdf);
            pdf.setImageCompressRatio(iCompressImagePdf);
            pdf.setToc(isTocPdf);
            pdf.setDrill(isDrilldownPdf);
            //set PrintMode
            pdf.setIsSimPrintMode(isPrintModePdf);

            pdf.setTransparent(transparentImage);

            // The encryption flag follows the same three-level lookup as the other PDF options.
            if (taskp.containsKey("jrs.pdf_encrypt#pref"))
            {
                isPDFEncrypt = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.pdf_encrypt#pref"));
            }
            else
            {
                isPDFEncrypt = CSUtil.getBoolean( (String) taskp.get("jrs.pdf_encrypt"),
                                                 false);
            }
            isPDFEncrypt = CSUtil.getBoolean( (String) p.get("jrs.mail_pdf_encrypt"),
                                             isPDFEncrypt);

            // The signing flag's task value is kept in taskDefault, so a PDF mail changes the
            // default used later by the plain text mail's windows flag.
            if (taskp.containsKey("jrs.pdf_sign#pref"))
                taskDefault = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.pdf_sign#pref"));
            else
                taskDefault = CSUtil.getBoolean( (String) taskp.get("jrs.pdf_sign"),
                                                   false);
            isPDFSignature = CSUtil.getBoolean( (String) p.get("jrs.mail_pdf_sign"),
                                               taskDefault);

            //set PDF encryption: compatibility, user password, permission password, print, change, copy and access
            if (isPDFEncrypt)
            {
                // Compatibility defaults to 1; it is then reduced to a boolean, where any non-zero
                // value counts as compatible.
                isCompatibility = 1;

                if (taskp.containsKey("jrs.pdf_compatibitly#pref"))
                {
                    isCompatibility = CSUtil.parseInt( (String) taskp.get(
                        "jrs.pdf_compatibitly#pref"));
                }
                else
                {
                    isCompatibility = CSUtil.parseInt( (String) taskp.get(
                        "jrs.pdf_compatibitly"), 1);
                }
                isCompatibility = CSUtil.parseInt( (String) p.get(
                    "jrs.mail_pdf_compatibitly"),
                                                  isCompatibility);

                boolean compatible = isCompatibility != 0;

                String tmppassword = null;
                if (taskp.containsKey("jrs.password_pdf#pref"))
                {
                    tmppassword = (String) taskp.get("jrs.password_pdf#pref");
                }
                else
                {
                    tmppassword = (String) taskp.get("jrs.password_pdf");
                }

                // The mail password wins; only when the mail has none (null) is the task password
                // used, and then only if that task value is non-empty.
                password = (String) p.get("jrs.mail_pdf_pwd");

                if (password == null && tmppassword != null &&
                    tmppassword.equals("") == false)
                {
                    password = tmppassword;
                }

                // Same fallback as the password: a null mail value takes the task's permission
                // password when the task value is non-empty.
                if (taskp.containsKey("jrs.pdf_permis_pasw#pref"))
                    tmppassword = (String) taskp.get("jrs.pdf_permis_pasw#pref");
                else
                    tmppassword = (String) taskp.get("jrs.pdf_permis_pasw");

                permisPassword = (String) p.get("jrs.mail_pdf_permis_pasw");

                if (permisPassword == null && tmppassword != null &&
                    tmppassword.equals("") == false)
                {
                    permisPassword = tmppassword;
                }

                // Print and change permissions are integer levels, defaulting to 0, resolved
                // task-first and then overridden by the mail.
                if (taskp.containsKey("jrs.pdf_printallow#pref"))
                    pdfPrintAllow = CSUtil.parseInt( (String) taskp.get(
                        "jrs.pdf_printallow#pref"));
                else
                    pdfPrintAllow = CSUtil.parseInt( (String) taskp.get(
                        "jrs.pdf_printallow"), 0);
                pdfPrintAllow = CSUtil.parseInt( (String) p.get(
                    "jrs.mail_pdf_printAllow"), pdfPrintAllow);

                if (taskp.containsKey("jrs.pdf_changallow#pref"))
                    pdfChangeAllow = CSUtil.parseInt( (String) taskp.get(
                        "jrs.pdf_changallow#pref"));
                else
                    pdfChangeAllow = CSUtil.parseInt( (String) taskp.get(
                        "jrs.pdf_changallow"), 0);
                pdfChangeAllow = CSUtil.parseInt( (String) p.get(
                    "jrs.mail_pdf_changAllow"), pdfChangeAllow);

                if (taskp.containsKey("jrs.pdf_check_enablecopy#pref"))
                {
                    pdfEnableCopy = CSUtil.getBoolean( (String) taskp.get(
                        "jrs.pdf_check_enablecopy#pref"));
                }
                else
                {
                    pdfEnableCopy = CSUtil.getBoolean( (String) taskp.get(
                        "jrs.pdf_check_enablecopy"), false);
                }
                pdfEnableCopy = CSUtil.getBoolean( (String) p.get(
                    "jrs.mail_pdf_check_enablecopy"),
                                                  pdfEnableCopy);

                // The access flag also passes through taskDefault; when encryption is on this is
                // the last write to it before the text sections.
                if (taskp.containsKey("jrs.pdf_check_enableaccess#pref"))
                    taskDefault = CSUtil.getBoolean( (String) taskp.get(
                        "jrs.pdf_check_enableaccess#pref"));
                else
                    taskDefault = CSUtil.getBoolean( (String) taskp.get(
                        "jrs.pdf_check_enableaccess"),
                                                  false);
                pdfAccess = CSUtil.getBoolean( (String) p.get(
                    "jrs.mail_pdf_check_enableaccess"),
                                              taskDefault);

                int enablecopy = 0;
                int enableaccess = 0;

                // Copy and access flags become 0 or 1 because counPermission takes integers.
                if (pdfEnableCopy)
                    enablecopy = 1;

                if (pdfAccess)
                    enableaccess = 1;

                // The permission value combines compatibility, print, change, copy and access
                // through the inherited counPermission helper and is passed to the PDF parameter
                // with both passwords.
                pdf.setEncryption(compatible, password, permisPassword,
                                  RunRptTaskRoot.counPermission(compatible,
                                                         pdfPrintAllow, pdfChangeAllow, enablecopy, enableaccess));
            }

            // Signing values use the fallback rule of the passwords: a null mail value takes a
            // non-empty task value; tmppassword is reused as a scratch holder for each lookup.
            if (isPDFSignature)
            {
                if (taskp.containsKey("jrs.pdf_sign_method#pref"))
                    signatureMethod = CSUtil.parseInt( (String) taskp.get(
                        "jrs.pdf_sign_method#pref"));
                else
                    signatureMethod = CSUtil.parseInt( (String) taskp.get(
                        "jrs.pdf_sign_method"), 0);
                signatureMethod = CSUtil.parseInt( (String) p.get(
                    "jrs.mail_pdf_sign_method"), signatureMethod);

                String tmppassword = null;

                if (taskp.containsKey("jrs.pdf_digital_path#pref"))
                    tmppassword = (String) taskp.get("jrs.pdf_digital_path#pref");
                else
                    tmppassword = (String) taskp.get("jrs.pdf_digital_path");

                String digitalSignatureFn = (String) p.get("jrs.mail_pdf_digital_path");

                // The certificate path comes from the mail first, then from the task; this path is
                // the file read into digitalSignature below.
                if (digitalSignatureFn == null && tmppassword != null &&
                    tmppassword.equals("") == false)
                {
                    digitalSignatureFn = tmppassword;
                }

                if (taskp.containsKey("jrs.pdf_user_pasw#pref"))
                    tmppassword = (String) taskp.get("jrs.pdf_user_pasw#pref");
                else
                    tmppassword = (String) taskp.get("jrs.pdf_user_pasw");

                userPasswSign = (String) p.get("jrs.mail_pdf_user_pasw");

                if (userPasswSign == null && tmppassword != null &&
                    tmppassword.equals("") == false)
                {
                    userPasswSign = tmppassword;
                }

                if (taskp.containsKey("jrs.pdf_document_reson#pref"))
                    tmppassword = (String) taskp.get("jrs.pdf_document_reson#pref");
                else
                    tmppassword = (String) taskp.get("jrs.pdf_document_reson");

                pdfReason = (String) p.get("jrs.mail_pdf_document_reson");

                if (pdfReason == null && tmppassword != null &&
                    tmppassword.equals("") == false)
                {
                    pdfReason = tmppassword;
                }

                if (taskp.containsKey("jrs.pdf_location#pref"))
                    tmppassword = (String) taskp.get("jrs.pdf_location#pref");
                else
                    tmppassword = (String) taskp.get("jrs.pdf_location");

                pdfLocation = (String) p.get("jrs.mail_pdf_location");

                if (pdfLocation == null && tmppassword != null &&
                    tmppassword.equals("") == false)
                {
                    pdfLocation = tmppassword;
                }

                if (taskp.containsKey("jrs.pdf_contact_inf#pref"))
                    tmppassword = (String) taskp.get("jrs.pdf_contact_inf#pref");
                else
                    tmppassword = (String) taskp.get("jrs.pdf_contact_inf");

                pdfContactInformation = (String) p.get("jrs.mail_pdf_contact_inf");

                if (pdfContactInformation == null && tmppassword != null &&
                    tmppassword.equals("") == false)
                {
                    pdfContactInformation = tmppassword;
                }

                // Stays null when no path is resolved or the file is missing; the missing-file
                // case is logged here.
                FileInputStream fileInputStream = null;

                try
                {
                    if (digitalSignatureFn != null)
                    {
                        File file = new File(digitalSignatureFn);
                        fileInputStream = new FileInputStream(file);
                    }
                }
                catch (FileNotFoundException ex)
                {
                    ServiceLogger.logError(ex);
                }

                ByteArrayOutputStream byteArrayOutputStream = new
                    ByteArrayOutputStream();
                // The file is copied in chunks of up to 8192 bytes into memory.
                byte[] buffer = new byte[8192];
                digitalSignature = null;
                try
                {
                    // Any exception in this block, including a null stream, is logged by the catch
                    // below and leaves digitalSignature null.
                    int len = fileInputStream.read(buffer);

                    // read returns -1 at end of file, which ends the loop; every chunk read is
                    // written in full.
                    while (len >= 0)
                    {
                        byteArrayOutputStream.write(buffer, 0, len);
                        len = fileInputStream.read(buffer);
                    }
                    fileInputStream.close();

                    // The whole file becomes one byte array, handed to the PDF parameter with the
                    // method and the signing password.
                    digitalSignature = byteArrayOutputStream.toByteArray();
                    byteArrayOutputStream.close();
                }
                catch (Exception ex)
                {
                    ServiceLogger.logError(ex);
                }

                // Called even when reading failed, in which case the signature bytes are null.
                pdf.setDigitalSignature(signatureMethod, digitalSignature,
                                        userPasswSign);
                pdf.setSigningReason(pdfReason);
                pdf.setSigningLocation(pdfLocation);
                pdf.setSigningContact(pdfContactInformation);
            }

            // Index 3 is used for the PDF file name format and precision; the parameter itself
            // goes through setPDFParameters.
            String mailPdfFile = (String) p.get("jrs.mail_pdf_file");
            mail.setPDFParameters(mailPdfFile, pdf);

            mail.setMailFileNameFmt(3, mailPdfFile);

            //set pdf mail Precision
            mail.setPrecise(3,
                            getPrecision(2,
                                         p.getProperty("jrs.mail_pdf_precision")));

            mailLog = mailLog +
                "   \r\nPdf=true  noMargeinPdf=" + noMarginPdf +
                " compressImagePdf=" + iCompressImagePdf +
                " transparentImage=" + transparentImage +
                " printModePdf=" + isPrintModePdf + " isTocPdf=" + isTocPdf +
                " isDrilldownPdf=" + isDrilldownPdf;
        }

        // Plain text mail uses mail-only keys and index 11; it sets the textMail field, which the
        // text attachment branch below reassigns.
        if (CSUtil.getBoolean( (String) p.get("jrs.to_mail_textmail"), false))
        {
            noFormat = false;
            textMail = true;

            TextParameter txtpara = new TextParameter();

            //set UDCHWidth & UDCHHeight for textmailparameter
            txtpara.setUDCHWidth(CSUtil.parseInt( (String) p.get("jrs.plaintext_mail_char_width"),
                -1));
            // Character width and height default to -1 when the mail does not set them.
            txtpara.setUDCHHeight(CSUtil.parseInt( (String) p.get(
                "jrs.plaintext_mail_char_height"), -1));

            boolean txtCompress = CSUtil.getBoolean( (String) p.get(
                "jrs.plaintext_mail_txt_compress"), false);
            txtpara.setCompress(txtCompress);
            //hasHeadFoot
            boolean plainHasHeadFoot = CSUtil.getBoolean( (String) p.get(
                "jrs.plaintext_mail_hasheadfoot"), false);
            txtpara.setHasHeadFoot(plainHasHeadFoot);
            //is forWinExport
            boolean txtWindows = CSUtil.getBoolean( (String) p.get(
                "jrs.plaintext_mail_txt_windows"),
                                                   taskDefault);

            // The windows flag defaults to the last taskDefault value; e.g. with only the HTML
            // branch run and the task's no-margin setting true, an unset mail key makes it true.
            txtpara.setForWinExport(txtWindows);

            mailLog = mailLog +
                "   \r\nplainText=true plainTxtHeadFoot=" + plainHasHeadFoot +
                " plainTxtCompress=" + txtCompress + "plainTxtForWindows=" +
                txtWindows;
            // Passes a null file name, unlike the text attachment, which uses its own file name
            // key.
            mail.setTextParameter(11, null, txtpara);

            //set text mail Precision
            mail.setPrecise(11,
                            getPrecision(3,
                                         p.getProperty("jrs.mail_text_precision")));
        }

        //Text
        textMail = CSUtil.getBoolean( (String) p.get("jrs.to_mail_txt"), false);

        // Text attachment branch; textMail now holds only this mail's "jrs.to_mail_txt" value,
        // whatever the plain text mail branch set.
        if (textMail)
        {
            noFormat = false;

            TextParameter txtpara = new TextParameter();

            boolean txtWindows = false;

            // The windows flag here uses its own local, not taskDefault.
            if (taskp.containsKey("jrs.txt_windows#pref"))
            {
                txtWindows = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.txt_windows#pref"));
            }
            else
            {
                txtWindows = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.txt_windows"), false);
            }
            txtWindows = CSUtil.getBoolean( (String) p.get("jrs.mail_txt_windows"),
                                           txtWindows);

            txtpara.setForWinExport(txtWindows);

            //set for texttype
            boolean isNormalText = false;
            // Normal text is the default when the task sets nothing (true), unlike most other
            // flags here, which default to false.
            if (taskp.containsKey("jrs.is_norm_txt#pref"))
                isNormalText = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.is_norm_txt#pref"));
            else
                isNormalText = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.is_norm_txt"), true);

            boolean txtCompress = false;
            isNormalText = CSUtil.getBoolean( (String) p.get("jrs.mail_is_normal_text"),
                                             isNormalText);

            if (taskp.containsKey("jrs.txt_compress#pref"))
                txtCompress = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.txt_compress#pref"));
            else
                txtCompress = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.txt_compress"), false);

            txtCompress = CSUtil.getBoolean( (String) p.get("jrs.mail_txt_compress"),
                                            txtCompress);
            txtpara.setCompress(txtCompress);
            //hasHeadFoot

            boolean hasHeadFoot = false;
            if (taskp.containsKey("jrs.hasHeadFoot#pref"))
                hasHeadFoot = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.hasHeadFoot#pref"));
            else
                hasHeadFoot = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.hasHeadFoot"),
                                                false);

            hasHeadFoot = CSUtil.getBoolean( (String) p.get("jrs.mail_hasheadfoot"),
                                            hasHeadFoot);

            txtpara.setHasHeadFoot(hasHeadFoot);

            // The resolved choice picks which block below runs: fixed character sizing for normal
            // text, or repeat, quote and delimiter options otherwise.
            txtpara.setNormalTextFile(isNormalText);
            normalTextFile = isNormalText;

            if (isNormalText)
            {
                int txtCharWidth = -1;
                if (taskp.containsKey("jrs.udchar_width#pref"))
                    txtCharWidth = CSUtil.parseInt( (String) taskp.get(
                        "jrs.udchar_width#pref"));
                else
                    txtCharWidth = CSUtil.parseInt( (String) taskp.get(
                        "jrs.udchar_width"), -1);
                // Width and height follow the three-level lookup with -1 when unset.
                txtCharWidth = CSUtil.parseInt( (String) p.get("jrs.mail_char_width"),
                                               txtCharWidth);

                txtpara.setUDCHWidth(txtCharWidth);

                int txtCharHeight = -1;
                if (taskp.containsKey("jrs.udchar_height#pref"))
                    txtCharHeight = CSUtil.parseInt( (String) taskp.get(
                        "jrs.udchar_height#pref"));
                else
                    txtCharHeight = CSUtil.parseInt( (String) taskp.get(
                        "jrs.udchar_height"), -1);

                txtCharHeight = CSUtil.parseInt( (String) p.get("jrs.mail_char_height"),
                                                txtCharHeight);

                txtpara.setUDCHHeight(txtCharHeight);

                // Resolution is a mail-only setting with default -1.
                int resolution = CSUtil.parseInt( (String) p.get(
                    "jrs.mail_resolution"), -1);
                txtpara.setResolution(resolution);

                mailLog = mailLog + "   \r\nplaintTxt=true txtCompress=" +
                    txtCompress + " charWidth=" + txtCharWidth +
                    " charHeight=" + txtCharHeight + " resolution=" + resolution;
            }
            else
            {
                //repeat
                boolean isRepeat = false;
                // Both levels of the repeat flag are read from the mail's own properties p, not
                // from taskp.
                if (p.containsKey("jrs.is_repeat#pref"))
                    isRepeat = CSUtil.getBoolean( (String) p.get(
                        "jrs.is_repeat#pref"));
                else
                    isRepeat = CSUtil.getBoolean( (String) p.get(
                        "jrs.is_repeat"),
                                                 false);

                isRepeat = CSUtil.getBoolean( (String) p.get("jrs.mail_repeat"),
                                             isRepeat);
                txtpara.setRepeat(isRepeat);
                //is quote mark
                boolean isQuoteMark = false;
                if (taskp.containsKey("jrs.is_quotemark#pref"))
                    isQuoteMark = CSUtil.getBoolean( (String) taskp.get(
                        "jrs.is_quotemark#pref"));
                else
                    isQuoteMark = CSUtil.getBoolean( (String) taskp.get(
                        "jrs.is_quotemark"),
                                                    false);

                isQuoteMark = CSUtil.getBoolean( (String) p.get(
                    "jrs.mail_is_quotemark"),
                                                isQuoteMark);
                txtpara.setUseQuoteMark(isQuoteMark);
                //delimiter
                char delimiterChar = ' ';
                // Starts true; it becomes false only when no non-empty delimiter value is
                // resolved, and then setDelimiter is not called.
                boolean hasDelimiter = true;
                String delimiterValue = null;
                boolean istabDelimiter = false;

                String s = null;

                // The delimiter choice is a string key naming the mode; the mail's choice wins,
                // and a null one takes the task's non-empty choice.
                if (taskp.containsKey("jrs.is_text_delimiter#pref"))
                {
                    s = (String) taskp.get("jrs.is_text_delimiter#pref");
                }
                else
                {
                    s = (String) taskp.get("jrs.is_text_delimiter");
                }

                String selects = (String) p.get("jrs.mail_text_is_delimiter");

                if (selects == null && s != null && s.equals("") == false)
                {
                    selects = s;
                }

                // Three recognized modes: CSV gives ",", tab sets the tab flag, and a custom mode
                // reads the mail or task delimiter text; any other choice leaves delimiterValue
                // null.
                if (selects != null)
                {
                    if (selects.equals("jrs.mail_is_csv"))
                    {
                        delimiterValue = ",";
                    }
                    else if (selects.equals("jrs.mail_is_tab"))
                    {
                        istabDelimiter = true;
                        delimiterValue = " ";
                    }
                    else if (selects.equals("jrs.mail_delimiter"))
                    {
                        String s1 = null;

                        if (taskp.containsKey("jrs.delimiter#pref"))
                            s1 = (String) taskp.get("jrs.delimiter#pref");
                        else
                            s1 = (String) taskp.get("jrs.delimiter");

                        delimiterValue = (String) p.get("jrs.mail_delimiter");

                        if (delimiterValue == null && s1 != null &&
                            s1.equals("") == false)
                        {
                            delimiterValue = s1;
                        }
                    }
                }

                // The text "blank" means a space; otherwise only the first character is used, e.g.
                // "|;" gives '|'.
                if (delimiterValue != null && delimiterValue.length() > 0)
                {
                    if ("blank".equals(delimiterValue))
                    {
                        delimiterValue = " ";
                    }
                    delimiterChar = delimiterValue.charAt(0);
                }
                else
                {
                    hasDelimiter = false;
                }

                // The tab mode overrides the placeholder space with the character decoded from the
                // URL escape %09, a tab.
                if (istabDelimiter)
                {
                    delimiterChar = HttpUtil.decodeEsc("%09").charAt(0);
                }

                if (hasDelimiter)
                {
                    txtpara.setDelimiter(delimiterChar);
                }

                mailLog = mailLog + "   \r\nText=true  " +
                    "isNormalText=false repeat=" + isRepeat + " quoteMark=" +
                    isQuoteMark + " headFoot=" + hasHeadFoot +
                    " compressText=" + txtCompress + " delimiter=" + delimiterChar +
                    " forWindows=" + txtWindows;
            }

            // Index 1 is used for the text file name format and precision.
            String mailTxtFile = (String) p.get("jrs.mail_text_file");
            mail.setTextParameter(mailTxtFile, txtpara);

            mail.setMailFileNameFmt(1, mailTxtFile);

            //set text Precision
            mail.setPrecise(1,
                            getPrecision(3,
                                         p.getProperty("jrs.mail_text_precision")));
        }

        //Excel
        excelMail = CSUtil.getBoolean( (String) p.get("jrs.to_mail_excel"), false);

        // Excel branch; every option uses the three-level lookup except layout matching and the
        // header and footer text, which follow the null-fallback rule.
        if (excelMail)
        {
            noFormat = false;

            // Word wrap is an integer setting, default 0.
            int excelWorwWrap = 0;
            if (taskp.containsKey("jrs.is_wordwrap#pref"))
            {
                excelWorwWrap = CSUtil.parseInt( (String) taskp.get(
                    "jrs.is_wordwrap#pref"));
            }
            else
            {
                excelWorwWrap = CSUtil.parseInt( (String) taskp.get(
                    "jrs.is_wordwrap"), 0);
            }

            excelWorwWrap = CSUtil.parseInt( (String) p.get(
                "jrs.mail_excel_wordwrap"),
                                            excelWorwWrap);

            boolean excel2000 = false;
            if (taskp.containsKey("jrs.excel2000#pref"))
                excel2000 = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.excel2000#pref"));
            else
                excel2000 = CSUtil.getBoolean( (String) taskp.get("jrs.excel2000"),
                                              false);
            excel2000 = CSUtil.getBoolean( (String) p.get("jrs.mail_excel2000"),
                                          excel2000);

            boolean hasShape = false;

            if (taskp.containsKey("jrs.has_shapes#pref"))
                hasShape = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.has_shapes#pref"));
            else
                hasShape = CSUtil.getBoolean( (String) taskp.get("jrs.has_shapes"),
                                             false);
            hasShape = CSUtil.getBoolean( (String) p.get("jrs.mail_has_shapes"),
                                         hasShape);

            boolean newExcelLayout = false;

            if (taskp.containsKey("jrs.excel_layout#pref"))
                newExcelLayout = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.excel_layout#pref"));
            else
                newExcelLayout = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.excel_layout"), false);

            newExcelLayout = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_excel_layout"),
                                               newExcelLayout);

            boolean matchLayout = false;

            // Layout matching replaces the new-layout flag only when the mail has no
            // "jrs.mail_excel_layout" but does have "jrs.mail_match_layout"; e.g. match=true with
            // no layout key sets newExcelLayout to true whatever the task says.
            matchLayout = CSUtil.getBoolean(p.getProperty("jrs.mail_match_layout"),
                                           false);
            if (!p.containsKey("jrs.mail_excel_layout") &&
                p.containsKey("jrs.mail_match_layout"))
            {
                newExcelLayout = matchLayout;
            }

            boolean advanced = false;

            if (taskp.containsKey("jrs.excel_advanced#pref"))
                advanced = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.excel_advanced#pref"));
            else
                advanced = CSUtil.getBoolean( (String) taskp.get("jrs.excel_advanced"),
                                             false);
            advanced = CSUtil.getBoolean( (String) p.get("jrs.mail_excel_advanced"),
                                         advanced);

            // Header and footer options take the mail value, or the task value when the mail has
            // none and the task value is non-empty.
            String printHeaderOption = null;

            if (taskp.containsKey("jrs.print_header#pref"))
            {
                printHeaderOption = (String) taskp.get("jrs.print_header#pref");
            }
            else
            {
                printHeaderOption = (String) taskp.get("jrs.print_header");
            }

            String print_header_option = (String) p.get("jrs.mail_print_header");

            if (print_header_option == null && printHeaderOption != null &&
                printHeaderOption.equals("") == false)
            {
                print_header_option = printHeaderOption;
            }

            String printFooterOption = null;

            if (taskp.containsKey("jrs.print_footer#pref"))
            {
                printFooterOption = (String) taskp.get("jrs.print_footer#pref");
            }
            else
            {
                printFooterOption = (String) taskp.get("jrs.print_footer");
            }

            String print_footer_option = (String) p.get("jrs.mail_print_footer");

            if (print_footer_option == null && printFooterOption != null &&
                printFooterOption.equals("") == false)
            {
                print_footer_option = printFooterOption;
            }

            boolean print_gridlines = false;

            if (taskp.containsKey("jrs.print_gridlines#pref"))
                print_gridlines = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.print_gridlines#pref"));
            else
                print_gridlines = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.print_gridlines"), false);
            print_gridlines = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_print_gridlines"),
                                                print_gridlines);

            // All resolved Excel values are gathered here; header, footer and gridlines are
            // applied only when the advanced flag resolves to true.
            ExcelParameter excelPara = new ExcelParameter();
            excelPara.setWordWrapType(excelWorwWrap);
            excelPara.setBiff8(excel2000);
            // The shape flag is passed as 1 or 0.
            excelPara.setParam( (hasShape) ? 1 : 0);
            excelPara.setNewExcelLayout(newExcelLayout);
            if (advanced)
            {
                excelPara.setPrintPageHeaderAndFooter(print_header_option,
                    print_footer_option);
                excelPara.setPrintGridlinesAble(print_gridlines);
            }

            // Index 7 is used for the Excel file name format and precision.
            String mailExlFile = (String) p.get("jrs.mail_excel_file");
            mail.setExcelParameter(mailExlFile, excelPara);

            mail.setMailFileNameFmt(7, mailExlFile);

            //set excel Precision
            mail.setPrecise(7,
                            getPrecision(4,
                                         p.getProperty("jrs.mail_excel_precision")));

            mailLog = mailLog +
                "   \r\nExcel=true  wordWrap=" +
                excelWorwWrap + " excel2000=" + excel2000;
        }

        //PS -- PostScript
        psMail = CSUtil.getBoolean( (String) p.get("jrs.to_mail_ps"), false);

        // PostScript has one option, no margin, and uses index 6.
        if (psMail)
        {
            noFormat = false;
            PSParameter psPara = new PSParameter();

            boolean isNoMarginPs = false;

            if (taskp.containsKey("jrs.no_margin_ps#pref"))
                isNoMarginPs = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.no_margin_ps#pref"));
            else
                isNoMarginPs = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.no_margin_ps"), false);

            isNoMarginPs = CSUtil.getBoolean( (String) p.get("jrs.mail_no_margin_ps"),
                                             isNoMarginPs);

            psPara.setNoMargin(isNoMarginPs);

            String psFile = (String) p.get("jrs.mail_ps_file");
            mail.setPSParameter(psFile, psPara);

            mail.setMailFileNameFmt(6, psFile);

            //set PostScript Precision
            mail.setPrecise(6,
                            getPrecision(5,
                                         p.getProperty("jrs.mail_ps_precision")));

            mailLog = mailLog +
                "   \r\nPostScript=true  noMarginPs=" +
                isNoMarginPs;
        }

        //RTF
        rtfMail = CSUtil.getBoolean( (String) p.get("jrs.to_mail_rtf"), false);

        // RTF uses index 8 and two options resolved with the three-level lookup.
        if (rtfMail)
        {
            noFormat = false;

            RtfParameter rtfPara = new RtfParameter();

            boolean isNoMarginRtf = false;

            if (taskp.containsKey("jrs.no_margin_rtf#pref"))
                isNoMarginRtf = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.no_margin_rtf#pref"));
            else
                isNoMarginRtf = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.no_margin_rtf"), false);

            isNoMarginRtf = CSUtil.getBoolean( (String) p.get("jrs.mail_no_margin_rtf"),
                                              isNoMarginRtf);

            boolean isBestEditingApplicationRtf = false;

            // The task keys for this flag are spelled "rtp" while the mail key is spelled "rtf".
            if (taskp.containsKey("jrs.best_editing_rtp#pref"))
                isBestEditingApplicationRtf = CSUtil.getBoolean( (String) taskp.
                    get("jrs.best_editing_rtp#pref"));
            else
                isBestEditingApplicationRtf = CSUtil.getBoolean( (String) taskp.
                    get("jrs.best_editing_rtp"), false);

            isBestEditingApplicationRtf = CSUtil.getBoolean( (String) p.get(
                "jrs.mail_best_editing_rtf"),
                isBestEditingApplicationRtf);

            rtfPara.setNoMargin(isNoMarginRtf);
            rtfPara.setRtfFlow(isBestEditingApplicationRtf);

            String mailRtfFile = (String) p.get("jrs.mail_rtf_file");
            mail.setRtfParameter(mailRtfFile, rtfPara);

            mail.setMailFileNameFmt(8, mailRtfFile);

            //set rtf Precision
            mail.setPrecise(8,
                            getPrecision(6,
                                         p.getProperty("jrs.mail_rtf_precision")));

            mailLog = mailLog +
                "   \r\nRtf=true  noMarginRtf=" +
                isNoMarginRtf;
        }

        // XML
        xmlMail = CSUtil.getBoolean( (String) p.get("jrs.to_mail_xml"), false);

        // XML uses index 9; the only-data flag follows the three-level lookup, while the schema
        // file is mail-only.
        if (xmlMail)
        {
            noFormat = false;

            XmlParameter xmlPara = new XmlParameter();
            boolean isOnlyDataXml = false;

            if (taskp.containsKey("jrs.is_only_data#pref"))
                isOnlyDataXml = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.is_only_data#pref"));
            else
                isOnlyDataXml = CSUtil.getBoolean( (String) taskp.get(
                    "jrs.is_only_data"), false);

            isOnlyDataXml = CSUtil.getBoolean( (String) p.get("jrs.mail_is_only_data"),
                                              isOnlyDataXml);

            String strXsdFile = (String) p.get("jrs.mail_xsdfile");

            xmlPara.setOnlyData(isOnlyDataXml);
            xmlPara.setSchemaFile(strXsdFile);

            String mailXmlFile = (String) p.get("jrs.mail_xml_file");
            mail.setXmlParameter(mailXmlFile, xmlPara);

            mail.setMailFileNameFmt(9, mailXmlFile);

            //set xml Precision
            mail.setPrecise(9,
                            getPrecision(7,
                                         p.getProperty("jrs.mail_xml_precision")));

            mailLog = mailLog +
                "   \r\nXml=true  onlyDataXml=" + isOnlyDataXml +
                " xsdFile=" + strXsdFile;
        }

        //no format chosen: fall back to the configured default format
        if (noFormat && mailconfig.DefaultFormat == 4)
        {
            // Reached when no format flag resolved to true and the configured default format
            // equals 4; the mail is then sent in the index-4 slot with the stream-format precision
            // key.
            mail.setMailFormat(4, true);
            mail.setPrecise(4,
                            getPrecision(0,
                                         p.getProperty("jrs.mail_rst_precision")));
        }

        //for Archive File
        if (p.getProperty("jrs.mail_archive_file") != null &&
            p.getProperty("jrs.mail_archive_file").length() > 0)
        {
            // A non-empty archive file name replaces the file name set from "jrs.mail_name" and is
            // also used as the file name format.
            String archiveFileName = (String) p.get("jrs.mail_archive_file");
            if (archiveFileName != null)
            {
                mail.setFilename(archiveFileName);
                mail.setFilenameFmt(archiveFileName);
            }
        }

        // Returned fully configured; init adds it to mailInfos.
        return mail;
    }

    /**
     * Appends one log entry to properties, preceded by a CRLF, so the first entry also begins with
     * one.
     */
    public void addProperties(String properti)
    {
        properties = properties + "\r\n" + properti;
    }
}
