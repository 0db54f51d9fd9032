/*
 * Holds one trigger's name, description, enabled flag and previous and next fire times, with type
 * code 2. The name is checked once in the constructor and never changes, so the hash is computed
 * from it up front. State can only be changed through the protected final setters, which
 * TriggerManagerImpl calls when loading stored rows, toggling the flag and recording a firing.
 */
package jet.server.trigger;

import java.io.Serializable;
import java.util.regex.Pattern;

import jet.server.api.trigger.Trigger;

public class ExternTriggerImpl extends ReferencableObj implements Trigger, Serializable {
    private static final long serialVersionUID = 4237006944376626377L;
    private String triggerName;
    private String triggerDesc;
    private boolean enable = true;
    /**
     * A value of -1 means no time has been recorded yet for this field.
     */
    private long prevFire = -1;
    private long nextFire = -1;
    private int hash;

    public ExternTriggerImpl(String name, String description) {
        if (name==null) throw new IllegalArgumentException("The trigger name can not be null.");
        // The pattern allows one or more word characters only, since \w already includes the
        // underscore: "nightly_run1" passes, while "a-b" and "" are rejected.
        if (!Pattern.compile("^[\\w_]+$").matcher(name).matches())
            throw new IllegalArgumentException("Invalid trigger name ["+name+"]. Valid name can contains only [a-zA-Z_0-9].");
        triggerName = name;
        triggerDesc = description;
        hash = getName().hashCode();
    }

    public final String getName() {
        return triggerName;
    }

    public final String getDescription() {
        return triggerDesc;
    }

    public int getType() {
        // Code 2 is the value stored in the trigger_type column and the only one
        // TriggerManagerImpl.clear turns back into an ExternTriggerImpl.
        return 2;
    }

    public final boolean isEnable() {
        return enable;
    }

    public final long getPrevFireTime() {
        return prevFire;
    }

    public final long getNextFireTime() {
        return nextFire;
    }

    public int hashCode() {
        return hash;
    }

    final protected void setEnable(boolean e) {
        enable = e;
    }

    final protected void setPrevFireTime(long time) {
        prevFire = time;
    }

    final protected void setNextFireTime(long time) {
        nextFire = time;
    }

    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(getName()).append(":").append(getDescription());
        return sbuf.toString();
    }
}
