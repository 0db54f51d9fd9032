/*
 * Serves as the abstract base for launch entries stored as a JetSet, whose uid, task id, timeout,
 * time zone and enabled flag are properties bound to the set by name. The converting constructor
 * fills these from a TimeLaunchableObj and passes the adjusted task Properties to the caller's
 * vector. Subclasses supply the Hashtable conversions and the creation of launchable objects, and
 * createNextLaunchableObj chains to child entries.
 */
package jet.server.schedule;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;
import jet.controls.JetSet;
import jet.controls.JetString;
import jet.cs.CSUtil;

public abstract class JetLch extends JetSet {

    protected JetString  uid = new JetString(this, "uid");
    protected JetString  taskId = new JetString(this, "taskId");
    protected JetNumber  timeout = new JetNumber(this, "timeout");
    protected JetString  timezone = new JetString(this, "timezone");
    protected JetBoolean  isEnabled = new JetBoolean(this, "isEnabled");
    protected JetLch next = null;

    public JetLch() {
        super();
    }

    public JetLch(TimeLaunchableObj launchableObj, Vector tasks) {
        super();
        
        uid.set(launchableObj.getUid());
        timeout.set(launchableObj.getTimeoutValue());
        
        Properties task = launchableObj.getTask();
        // Only with a task present does this drop jrs.schd_props, shorten jrs.param_file with
        // CSUtil.getFileNameOnly, store the task id both in the field and under jrs.task_id, and
        // append the task. Otherwise taskId stays unset and tasks stays untouched.
        if(task != null) {
        	task.remove("jrs.schd_props");
        	String paramFileName = (String) task.get("jrs.param_file");
        	if(paramFileName != null) {
        		task.put("jrs.param_file", CSUtil.getFileNameOnly( paramFileName ));
        	} 
        	taskId.set(launchableObj.getTaskId());
        	task.put("jrs.task_id", launchableObj.getTaskId());
        	tasks.addElement(task);
        }
        isEnabled.set(launchableObj.isEnabled());
    }

    public long getTimeoutValue() {
        return timeout.longValue();
    }

    public String getTaskId() {
        return taskId.get();
    }

    public String getUid() {
        return uid.get();
    }

    public String getTimeZone() {
        String tz = timezone.get();
        if (tz != null) {
            // A blank or all-whitespace value yields null, while a non-blank value is returned
            // untrimmed, so " UTC " stays " UTC ".
            if (tz.trim().length() > 0) {
                return tz;
            }
        }
        return null;
    }
    protected JetLch getNext() {
        return next;
    }
    
    protected TimeLaunchableObj createNextLaunchableObj(Hashtable userInfo) {
        TimeLaunchableObj launchableObj = null;
        
        Vector children = getChildren();
        // Every JetLch child overwrites next and has its createLaunchableObj called, so both next
        // and the result come from the last JetLch child. With null userInfo, next still moves but
        // null is returned.
        for(int i = 0, length = children.size(); i < length; i++) {
            Object child = children.elementAt(i);
            if(child != null && (child instanceof JetLch)) {
                next = (JetLch) child;
                if (next != null && userInfo != null) {
                    launchableObj = next.createLaunchableObj(userInfo);
                }
            }
        }
        
        return launchableObj;
    }
    
    public abstract TimeLaunchableObj createLaunchableObj(Hashtable userInfo);
    
    public abstract Hashtable toHashtable(Hashtable launchableTable);
    
    public abstract void init(Hashtable launchable) throws Exception;
}
