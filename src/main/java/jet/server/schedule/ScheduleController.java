/*
 * Routes TRIGGER_FIRE events to scheduled tasks, indexed by every flag name each task depends on.
 * When a trigger fires, each enabled task on that flag gets the flag set and, if now ready, is run
 * through the scheduling service. After a run, time tasks that do not repeat, and repeat tasks the
 * scheduler no longer holds, are dropped from the index. Surviving repeat and trigger tasks record
 * the run time. fireTaskTimeReady sends a task's own time flag, CRONAT_ plus its hashed id,
 * through the same path. A static field holds the last controller built, and all index access
 * locks the control block.
 */
package jet.server.schedule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import jet.server.api.trigger.Trigger;
import jet.server.api.trigger.TriggerManager;
import jet.server.event.EventHandler;
import jet.server.event.Selector;
import jet.server.event.SelectorImpl;
import jet.server.event.Subscriber;
import jet.server.event.TopicEvent;
import jet.server.event.TopicEventImpl;
import jet.server.event.subscriber.SubscribeService;
import jet.server.jrc.JRSchedulingService;
import jet.server.log.ServiceLogger;
import jet.server.trigger.ReferencableObj;
import jet.server.trigger.TriggerManagerImpl;

public final class ScheduleController implements EventHandler {

    private static ScheduleController instance = null;

    public static ScheduleController getInstance() {
        return instance;
    }

    private JRSchedulingService schedulingService = null;
    private Scheduler scheduler = null;
    private Subscriber subscriber = null;

    /**
     * The subscriber is activated only when it reports itself valid; the static instance is set
     * last, after the control block exists.
     */
    public ScheduleController(JRSchedulingService schedulingService, Scheduler scheduler) {
        if (schedulingService == null) {
            throw new IllegalArgumentException("schService can not be null.");
        }
        if (scheduler == null) {
            throw new IllegalArgumentException("scheduler can not be null.");
        }
        this.schedulingService = schedulingService;
        this.scheduler = scheduler;

        this.subscriber = SubscribeService.newInstance().createSubscriber(this);
        Selector st = new SelectorImpl("TRIGGER_FIRE", 32);
        st.enableAll();
        this.subscriber.addSelector(st);
        if (this.subscriber.isValid()) {
            this.start();
        }
        // Replaces the block created by the field initializer.
        controlBlock = new ScheduleControlBlock();
        instance = this;
    }

    public void start() {
        if (this.isStart()) {
            return;
        }
        try {
            subscriber.activate();
            ServiceLogger.logEvent("Subscriber for topic 'TRIGGER_FIRE' is activated.");
        } catch (Exception e) {
            ServiceLogger.logError(e);
        }
    }

    public boolean isStart() {
        return subscriber.isActive();
    }

    /**
     * Deactivating also empties the whole flag index, so tasks must be added again after a
     * restart.
     */
    public void stop() {
        if (!this.isStart()) {
            return;
        }
        try {
            subscriber.deactivate();
            ServiceLogger.logEvent("Subscriber for topic 'TRIGGER_FIRE' is deactivated.");
        } catch (Exception e) {
            ServiceLogger.logError(e);
        }
        controlBlock.clear();
    }

    public void addTask(ScheduledTask task) {
        if (task != null) {
            synchronized (controlBlock) {
                controlBlock.addTask(task);
            }
        }
    }

    public void delTask(ScheduledTask task) {
        if (task != null) {
            synchronized (controlBlock) {
                controlBlock.delTask(task);
            }
        }
    }

    public ScheduledTask getTask(String taskId) {
        synchronized (controlBlock) {
            return controlBlock.getTask(taskId);
        }
    }

    /**
     * Returns one task per CRONAT_ time flag, taking the first element of that flag's set.
     */
    public List getAllTasks(){
        ArrayList tasks = new ArrayList();
        synchronized (controlBlock){
            Iterator<String> it = controlBlock.tasksByFlag.keySet().iterator();
            String key = null;
            while (it.hasNext()){
                key = it.next();
                if (key.startsWith("CRONAT_")){
                    tasks.add(((HashSet) controlBlock.tasksByFlag.get(key)).iterator().next());
                }
            }
            return tasks;
        }

    }
    
    /**
     * Copies the set under the lock, so the caller's list is not affected by later index changes;
     * an unknown trigger name gives an empty list.
     */
    public List getAllTasksBindTrigger(String triggerName) {
        ArrayList tasks = new ArrayList();
        synchronized (controlBlock) {
            HashSet schedules = (HashSet) controlBlock.tasksByFlag.get(triggerName);
            if (schedules != null) {
                Iterator it = schedules.iterator();
                while (it.hasNext()) {
                    tasks.add(it.next());
                }
            }
        }
        return tasks;
    }

    /**
     * A reused list touched only under the controlBlock lock. Iterating this copy lets delTask
     * remove tasks from the live HashSet without breaking the loop.
     */
    private List taskSnapshot = new ArrayList();

    /**
     * The event data must be Properties holding trigger.name; trigger.data may be absent, in which
     * case null is passed to setFlag.
     */
    public void process(TopicEvent te) {
        synchronized (controlBlock) {
            Properties p = (Properties) te.getData();
            String flagName = p.getProperty("trigger.name");
            Object value = p.get("trigger.data");
            HashSet tasks = (HashSet) controlBlock.tasksByFlag.get(flagName);
            if (tasks == null) {
                return;
            }
            taskSnapshot.clear();
            for (Iterator it = tasks.iterator(); it.hasNext(); ) {
                taskSnapshot.add(it.next());
            }
            ScheduledTask t = null;
            TimeLaunchableObj launchableObj = null;
            long currentTime = 0;
            String logic = null;
            for (Iterator it = taskSnapshot.iterator(); it.hasNext(); ) {
                t = (ScheduledTask) it.next();
                if (!t.isEnabled()) {
                    continue;
                }
                // The flag is recorded before readiness is tested, so this event can complete a
                // task's condition.
                t.setFlag(flagName, value);
                launchableObj = ((ScheduledTaskImpl) t).getTimeLaunchableObj();
                if (t.isReady()) {
                    this.schedulingService.runTask(t.getTaskDetail());
                    // Flags are cleared after each run, so the next run needs every required flag
                    // to fire again.
                    t.resetAllFlags();
                    currentTime = System.currentTimeMillis();
                    // Trigger-launched objects only record the run time. Time objects that do not
                    // repeat are removed after one run. Repeat objects the scheduler no longer
                    // lists are removed; those still scheduled record the time both in the object
                    // and through the scheduling service.
                    if (!(launchableObj instanceof TriggerLaunchableObj)) {
                        if (!(launchableObj instanceof RepeatLaunchableObj)) {
                            this.delTask(t);
                            continue;
                        }
                        else if (!scheduler.getAllLaunchables().contains(launchableObj)) {
                            this.delTask(t);
                            continue;
                        }
                        ((RepeatLaunchableObj) launchableObj).setLastExeTime(currentTime);
                        this.schedulingService.updateLastExeTime(t.getTaskId(), currentTime);
                        continue;
                    }
                    ((TriggerLaunchableObj) launchableObj).setLastExeTime(currentTime);
                }
                else {
                    // Logic defaults to OR. When the time flag fires under AND2 without the task
                    // becoming ready, a task that does not repeat, or a repeat task the scheduler
                    // no longer holds, is dropped.
                    logic = launchableObj.getTask().getProperty("jrs.triggers.logic", "OR");
                    if ((flagName.startsWith("CRONAT_") && "AND2".equals(logic))) {
                        if (!(launchableObj instanceof RepeatLaunchableObj)) {
                            this.delTask(t);
                            continue;
                        }
                        else if (!scheduler.getAllLaunchables().contains(launchableObj)) {
                            this.delTask(t);
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a synthetic event carrying only the task's time flag name, so the task sees a null
     * value for that flag.
     */
    public void fireTaskTimeReady(String taskId) {
        ScheduledTaskImpl t = (ScheduledTaskImpl) this.getTask(taskId);
        if (t != null) {
            Properties p = new Properties();
            p.setProperty("trigger.name", t.getTimeFlagName());
            process(new TopicEventImpl("TRIGGER_FIRE", 0, p));
        }
    }

    /**
     * Clears the static instance only if it still points at this controller.
     */
    public void finalize() throws Throwable {
        subscriber.destroy();
        controlBlock.clear();
        controlBlock = null;
        schedulingService = null;
        scheduler = null;
        if (instance == this) {
            instance = null;
        }
        super.finalize();
    }

    private ScheduleControlBlock controlBlock = new ScheduleControlBlock();

    /**
     * Maps each flag name to the HashSet of tasks that use it; a task sits in the set of every one
     * of its flags.
     */
    private class ScheduleControlBlock {
        Hashtable tasksByFlag;

        public ScheduleControlBlock() {
            tasksByFlag = new Hashtable();
        }

        public void addTask(ScheduledTask t) {
            Set flagsName = t.getAllFlagsName();
            HashSet tasks = null;
            for (Iterator it = flagsName.iterator(); it.hasNext(); ) {
                String flagName = (String) it.next();
                if (this.tasksByFlag.containsKey(flagName)) {
                    tasks = (HashSet) this.tasksByFlag.get(flagName);
                }
                else {
                    tasks = new HashSet();
                    this.tasksByFlag.put(flagName, tasks);
                }
                tasks.add(t);
            }
        }

        /**
         * For each of the task's flags present in the index, removes the task, lowers the
         * reference count of a trigger with that name, and drops the set once it is empty.
         */
        public void delTask(ScheduledTask t) {
            TriggerManager tm = TriggerManagerImpl.getInstance();
            Set flagsName = t.getAllFlagsName();
            HashSet tasks = null;
            for (Iterator it = flagsName.iterator(); it.hasNext(); ) {
                String flagName = (String) it.next();
                if (this.tasksByFlag.containsKey(flagName)) {
                    tasks = (HashSet) this.tasksByFlag.get(flagName);
                    tasks.remove(t);
                    Trigger trigger = tm.getTrigger(flagName);
                    if (trigger != null) {
                        ((ReferencableObj) trigger).decRef();
                    }
                    if (tasks.isEmpty()) {
                        this.tasksByFlag.remove(flagName);
                    }
                }
            }
        }

        public ScheduledTask getTask(String taskId) {
            // The time flag name is the hex hash of the id; an id whose hashCode is 255 looks up
            // CRONAT_ff.
            String timeFlag = "CRONAT_" + Integer.toHexString(taskId.hashCode());
            HashSet tasks = (HashSet) this.tasksByFlag.get(timeFlag);
            if (tasks != null) {
                return (ScheduledTask) tasks.iterator().next();
            } else {
                return null;
            }
        }

        /**
         * Empties each set and then the map, leaving an index with no flags.
         */
        public void clear() {
            HashSet tasks;
            for (Iterator it = this.tasksByFlag.values().iterator(); it.hasNext(); ) {
                tasks = (HashSet) it.next();
                tasks.clear();
            }
            this.tasksByFlag.clear();
        }
    }
}
