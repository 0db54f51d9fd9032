/*
 * Holds the mail settings of a scheduled report and builds per-user mail objects from them.
 * Settings come either from explicit constructor arguments or from a Hashtable of "jrs." string
 * entries, with numeric and boolean entries parsed through CSUtil. Each constructor captures the
 * server's active realm, and each later recipient lookup uses that realm with the user name
 * against the attached UserMailList. getMailInfo builds a new MailInfo per call, while
 * getMailInformation fills in and returns the object given earlier to setMailInfomation, so that
 * setter must run first or null comes back.
 */
package jet.server.schedule.jrtasks;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.bean.MailInfo;
import jet.bean.MailInfoTool;
import jet.bean.MailInformation;
import jet.cs.CSUtil;
import jet.export.mail.mailconfig;
import jet.server.ServerEnv;
import jet.server.api.UserMailList;

public class JRMailInfoTool implements MailInfoTool {
    private String mailTo;
    private String cc;
    private String bcc;
    private String subject;
    private String comments;
    private String xsdFile;

    private boolean groupMailFlag;
    private boolean noMargin;
    private boolean printModePdf;
    private boolean onlyData;
    private boolean gifTransparentPdf;
    private int format;
    private int udcharWidth;
    private int udcharHeight;
    private int compressImagePdf;
    private String passwordPdf;

    private String activeRealm = null;
    private UserMailList mailList = null;
    private MailInformation mailInformation = null;
    
    /**
     * No parameters exist for gifTransparentPdf and passwordPdf, so this constructor leaves them
     * false and null.
     */
    public JRMailInfoTool(String mailTo, String cc, String bcc, String subject, String comments,
				boolean groupMailFlag, int format, boolean noMargin, int udcharWidth, int udcharHeight, 
				boolean printModePdf, int compressImagePdf, boolean onlyData, String xsdFile, UserMailList ml) {
    	this.mailTo = mailTo;
    	this.cc = cc;
    	this.bcc = bcc;
    	this.subject = subject;
    	this.comments = comments;
    	this.groupMailFlag = groupMailFlag;
    	this.format = format;
    	this.noMargin = noMargin;
    	this.udcharWidth = udcharWidth;
    	this.udcharHeight = udcharHeight;
    	this.printModePdf = printModePdf;
    	this.compressImagePdf = compressImagePdf;
    	this.onlyData = onlyData;
    	this.xsdFile = xsdFile;
        
        activeRealm = ServerEnv.getActiveRealm();
        mailList = ml;    	
    }
    
    public JRMailInfoTool(Hashtable table) {
    	this(table, null);
    }
    
    /**
     * A null table leaves every setting at its Java default (null, false or 0), not at the
     * fallbacks used below; groupMailFlag is never read from the table and stays false.
     */
    public JRMailInfoTool(Hashtable table, UserMailList ml) {
    	
        String tmp;
        if (table != null) {
            tmp = (String) table.get("jrs.mailto");
            if (tmp != null) mailTo = tmp;
            tmp = (String) table.get("jrs.mailcc");
            if (tmp != null) cc = tmp;
            tmp = (String) table.get("jrs.mailbcc");
            if (tmp != null) bcc = tmp;
            tmp = (String) table.get("jrs.mailsubject");
            if (tmp != null) subject = tmp;
            tmp = (String) table.get("jrs.mailcomments");
            if (tmp != null) comments = tmp;
            // The second argument of each parse call is the value used when the entry is absent,
            // e.g. -1 for the user-defined character width and height.
            format = CSUtil.parseInt((String) table.get("jrs.mailformat"), mailconfig.DefaultFormat);
            noMargin = CSUtil.getBoolean((String)table.get("jrs.no_margin_mail"), false);
            udcharWidth = CSUtil.parseInt((String) table.get("jrs.udchar_width"), -1);
            udcharHeight = CSUtil.parseInt((String) table.get("jrs.udchar_height"), -1);
            compressImagePdf = CSUtil.parseInt((String) table.get("jrs.compress_image_pdf"), -1);
            printModePdf = CSUtil.getBoolean((String)table.get("jrs.print_mode_pdf"), false);
            onlyData = CSUtil.getBoolean((String)table.get("jrs.is_only_data"), false);
            xsdFile = (String) table.get("jrs.xsdfile");            
            gifTransparentPdf = CSUtil.getBoolean((String)table.get("jrs.gif_transparent_pdf"), false);
            passwordPdf = (String) table.get("jrs.password_pdf");
        }
        
        activeRealm = ServerEnv.getActiveRealm();
        mailList = ml;
    }

    public void setMailList(UserMailList ml) {
        mailList = ml;
    }

    /**
     * Returns null when no mail list is attached or no address is found for the user; the list is
     * set by the constructor or by setMailList.
     */
    public MailInfo getMailInfo(String user) {
    	if (mailList != null){
    		String mailTo = "";
            Enumeration groupAddrs = mailList.getGroupMailAddresses(activeRealm, user);
            if (groupAddrs != null){
                while (groupAddrs.hasMoreElements()){
                    // Each group address is followed by ";", then the user's own address is
                    // appended, e.g. groups a and b with own address c give "a;b;c", and group a
                    // with no own address gives "a;".
                    mailTo = mailTo + (String)groupAddrs.nextElement() + ";";
                }
            }	
            if (mailTo != null){
                String addr = mailList.getMailAddress(activeRealm, user);
                if (addr != null){
                    mailTo += addr;
                }
                // Only whitespace or nothing collected means the user has no recipient, so no mail
                // is built.
                if(mailTo.trim().length() == 0){
                	return null;
                }

            } else {
                return null;
            }
            // cc and bcc held by this object are passed on; gifTransparentPdf and passwordPdf are
            // not passed.
            return new MailInfo(mailTo, cc, bcc, subject, comments, groupMailFlag, format, noMargin, udcharWidth, udcharHeight, 
				printModePdf, compressImagePdf, onlyData, xsdFile);
    	}
    	return null;
    }
    
    public void setMailInfomation(MailInformation mailinfo) {
    	mailInformation = mailinfo;
    }
    
    
    /**
     * Both a prior setMailInfomation call and a mail list are needed, otherwise null is returned;
     * recipients are collected the same way as in getMailInfo.
     */
    public MailInformation getMailInformation(String user) {
    	if(mailInformation == null) {
    		return null;
    	} 
    	if (mailList != null) {
    		String mailTo = "";
            Enumeration groupAddrs = mailList.getGroupMailAddresses(activeRealm, user);
            if (groupAddrs != null){
                while (groupAddrs.hasMoreElements()){
                    mailTo = mailTo + (String)groupAddrs.nextElement() + ";";
                }
            }	
            if (mailTo != null){
                String addr = mailList.getMailAddress(activeRealm, user);
                if (addr != null){
                    mailTo += addr;
                }
                if(mailTo.trim().length() == 0){
                	return null;
                }

            } else {
                return null;
            }
            // The stored object is changed in place and returned, so each call for another user
            // overwrites the recipient list seen by earlier callers holding the same instance.
            mailInformation.setMailTo(mailTo);
            return mailInformation;
    	
    	}
    	return null;
    
    }
}
