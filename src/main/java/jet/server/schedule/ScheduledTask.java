/*
 * Describes a task that runs once its named flags make it ready: setFlag records a fired flag,
 * isReady tests them, and resetAllFlags clears them after a run.
 */
package jet.server.schedule;

import java.util.Properties;
import java.util.Set;
import java.util.Vector;

public interface ScheduledTask {
    public String getTaskId();
    
    public void setFlag(String flagName, Object value);
    public void resetAllFlags();
    public boolean isReady();
    public Set getAllFlagsName();
    
    public void setEnabled(boolean isEnabled);
    public boolean isEnabled();

    public Properties getTaskDetail();
    
    public JetLch createJetLaunchable(Vector v);
    
    public TimeLaunchableObj getTimeLaunchableObj();
}
