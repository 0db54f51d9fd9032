package jet.web.dhtml.task;

import java.util.Date;
import java.util.Hashtable;

/**
 * 任务基类
 */
public abstract class Worker extends Thread{
    /**
     * 任务id
     */
    String taskId;
    /**
     * 线程管理
     */
    public static Hashtable workers = new Hashtable();

    private static long lastTaskId = 0;

    /**
     * 构造器
     */
    Worker(){
        // The id is the current time in milliseconds, raised past the last id handed out when
        // needed, so that workers created in the same millisecond still get distinct ids.
        synchronized (Worker.class) {
            long now = (new Date()).getTime();
            lastTaskId = now > lastTaskId ? now : lastTaskId + 1;
            taskId=""+lastTaskId;
        }
    }

    /**
     * 根据id得到线程
     * @param taskId
     */
    public static Worker getWorker(String taskId){
        // Returns null for an unknown id or one already removed.
        return (Worker) workers.get(taskId);
    }

    /**
     * 得到任务id
     */
    public String getTaskId(){
        return taskId;
    }

    /**
     * 执行任务
     */
    public abstract void run();

    /**
     * 取消任务
     */
    public abstract void cancel();
}
