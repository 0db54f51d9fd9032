/*
 * Carries a session id and a second string alongside an error message. toHashtable() turns them
 * into the key-value set for the alert page, with the message passed through DHTMLUtil.clearHtml.
 */
package jet.web.dhtml.exception;

import java.util.Hashtable;

import jet.web.dhtml.DHTMLUtil;

public class AlertMessage extends Exception {
	
	private String sessionId;
	private String clearHtml;
   
    public AlertMessage(String sessionId, String clearHtml,String message) {
        super (message);
        this.sessionId = sessionId;
        this.clearHtml = clearHtml;
    }
    
    public Hashtable toHashtable ()
    {
        // Hashtable rejects null values, so sessionId and clearHtml must be non-null here.
        Hashtable hash = new Hashtable ();
        String message = this.getMessage();
        hash.put("sessionid", sessionId);
        hash.put("rptsetid", clearHtml);
        hash.put("alertItem", "New_Report_Error");
        hash.put("error_msg", DHTMLUtil.clearHtml(message));
        hash.put("targeturi", "actionjsp/alert.jsp");       
        return hash;
    } 
}
