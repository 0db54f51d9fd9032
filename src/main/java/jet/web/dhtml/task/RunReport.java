/*
 * Runs a runtime report's work on a worker thread and drops the task from the shared worker table
 * when it finishes.
 */
package jet.web.dhtml.task;

import jet.web.dhtml.RunTimeReportInfo;

/**
 *用来管理runTimeReport的线程
 */
public class RunReport extends Worker{

	RunTimeReportInfo info;
    /**
     * 构造器
     * @param info
     */
    public RunReport(RunTimeReportInfo info){
        this.info=info;
    }

    /**
     * 执行
     */
    public void run() {
        info.run();
        workers.remove(taskId);
    }

    /**
     * 取消任务
     */
    public void cancel() {
        // This only removes the table entry; an info.run already in progress keeps going.
        workers.remove(taskId);
    }
}
