/*
 * Carries one report's NLS resources for one locale between NLSManagerImpl and its callers: six
 * category maps, the bundle encoding, the report path with its version, and three enable flags.
 * The flags start true. The manager clears a flag when the matching categories come back empty. On
 * save, a cleared flag makes the manager store an empty table for those categories.
 */
package jet.server.jrc.resource.nls;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

public class NLSContent implements Serializable{
    private Locale locale;
    
    /**
     * Six slots set by NLSManagerImpl in fixed order: 0 label, 1 format, 2 font, 3 column, 4
     * parameter prompt, 5 TOC; saveReportNLS reads them back by the same positions.
     */
    private Map[] content;
    
    private String encoding;
    
    /**
     * Holds either a repository report name, resolved again together with versionNumber, or a real
     * path, which the path-based loader stores with version -1.
     */
    private String reportPath;
    
    private int versionNumber;
    
    /**
     * Covers four slots (0, 3, 4 and 5), unlike the format and font flags, which each cover one.
     */
    private boolean isEnableLabel = true;
    
    private boolean isEnableFormat =true;
    
    private boolean isEnableFont =true;   
    
    /**
     * Leaves locale null; there is no locale setter, so only the other constructor can give one.
     */
    public NLSContent(){
        
    }
    
    public NLSContent(Locale locale){
        this.locale = locale;
    }
    
    public Locale getLocale() {
        return locale;
    }
    
    public Map[] getContent() {
        return content;
    }
    
    public void setContent(Map[] content) {
        this.content = content;
    }
    
    public String getEncoding() {
        return encoding;
    }
    
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
    
    public int getVersionNumber() {
        return versionNumber;
    }
    
    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }
    
    public String getReportPath() {
        return reportPath;
    }
    
    public void setReportPath(String reportPath) {
        this.reportPath = reportPath;
    }

    /**
     * @return the isEnableLabel
     */
    public boolean isEnableLabel() {
        return isEnableLabel;
    }

    /**
     * @param isEnableLabel the isEnableLabel to set
     */
    public void setEnableLabel(boolean isEnableLabel) {
        this.isEnableLabel = isEnableLabel;
    }

    /**
     * @return the isEnableFont
     */
    public boolean isEnableFont() {
        return isEnableFont;
    }

    /**
     * @param isEnableFont the isEnableFont to set
     */
    public void setEnableFont(boolean isEnableFont) {
        this.isEnableFont = isEnableFont;
    }

    /**
     * @return the isEnableFormat
     */
    public boolean isEnableFormat() {
        return isEnableFormat;
    }

    /**
     * @param isEnableFormat the isEnableFormat to set
     */
    public void setEnableFormat(boolean isEnableFormat) {
        this.isEnableFormat = isEnableFormat;
    }


}
