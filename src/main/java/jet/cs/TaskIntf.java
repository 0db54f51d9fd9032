/*
 * Contract for a runnable task that reports errors, can be stopped, and carries a key-value
 * context.
 */
package jet.cs;

import java.util.Hashtable;

public interface TaskIntf {
    public String getId();
    public Runnable getRunnableObj();
    public boolean hasError();
    public String getErrorMsg();
    public void stopExec();
    public void stopExec(boolean forceStop);
    public Hashtable getTaskContext();
    public Object getValue(String key);
    public void putValue(String key, Object value);
}
