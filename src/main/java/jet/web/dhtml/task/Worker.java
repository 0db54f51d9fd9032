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

    /**
     * 构造器
     */
    Worker(){
        // The id is the current time in milliseconds. Two workers created in the same millisecond
        // get the same id, and the later put overwrites the earlier one in workers.
        taskId=""+(new Date()).getTime();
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
