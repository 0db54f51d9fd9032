/*
 * Runs a single high-priority thread that keeps callbacks in a list sorted by wake time and fires
 * each one when its time arrives, either on a new thread or inline on the timer thread. addCallee,
 * removeCallee and destroy lock the Timer and call notify, so run's wait ends early and it
 * re-examines the head of the list. A fired node stays in firing until its callback returns;
 * CalleeNode then re-queues a repeating callee only if removeCallee did not take the node out in
 * the meantime.
 */
package timer;

import java.util.Vector;

import jet.log.JRLogger;

public class Timer extends Thread
{

    Vector callees;
    // Nodes whose callback runs now; removeCallee takes them out so they are not queued again.
    Vector firing = new Vector();
    private boolean destroyed = false;
    boolean threadEnabled = true;

    private static JRLogger LOG = JRLogger.getLogger(
        (Timer.timerClass == null ? (Timer.timerClass =
            loadClass("timer.Timer")) : Timer.timerClass).getName());
    static Class timerClass;
    /** 
     * 初始化构造器,如果为后台执行，则关闭服务后自动退出
     * 
     */
    public Timer(boolean set_daemon)
    {
        this.callees = new Vector();
        setPriority(Thread.MAX_PRIORITY);
        setDaemon(set_daemon);
        // The thread starts in the constructor, so setThreadEnable affects only nodes fired after
        // it is called.
        start();
    }
    /**
     * 
     * 详细描述: 是否在新线程中执行回调
     *
     * @param threadEnabled
     * 
     */
    public void setThreadEnable(boolean threadEnabled)
    {
        this.threadEnabled = threadEnabled;
    }

    public synchronized void addCallee(TimerCallee callee)
    {
        CalleeNode calleeNode = new CalleeNode(this, callee);
        int size = this.callees.size();
        int i;
        for (i = 0; i < size; i++)
        {
            // Nodes with an equal wake time stay ahead of the new one, so equal times fire in the
            // order they were added; for example, times 5, 10, 10 plus a new 10 put the new node
            // at index 3.
            if (((CalleeNode) this.callees.elementAt(i)).wakeTime <= calleeNode.wakeTime)
                continue;
            this.callees.insertElementAt(calleeNode, i);
            break;
        }

        if (i == size)
            this.callees.addElement(calleeNode);
        notify();//唤醒本类
    }

    //移除指定的类回调函数
    public synchronized void removeCallee(TimerCallee callee)
    {
        for (int i = this.callees.size() - 1; i >= 0; i--)
            if (callee == ((CalleeNode) this.callees.elementAt(i)).callee)
                this.callees.removeElementAt(i);
        for (int i = this.firing.size() - 1; i >= 0; i--)
            if (callee == ((CalleeNode) this.firing.elementAt(i)).callee)
                this.firing.removeElementAt(i);
        notify();
    }

    //取消所有的调用
    public synchronized void destroy()
    {
        this.callees.removeAllElements();
        this.destroyed = true;
        notify();
    }

    public void run()
    {
        while (!(this.destroyed))
        {
            CalleeNode node = null;
            long now = System.currentTimeMillis();
            synchronized (this)
            {
                try
                {
                    if (this.callees.size() > 0)
                    {
                        node = (CalleeNode) this.callees.elementAt(0);//第一个元素
                        if (node.wakeTime <= now)//到了被提醒的时候
                        {
                            this.callees.removeElementAt(0);
                            // With threading off, fire runs the callback while this lock is held;
                            // a callback that calls addCallee re-enters without blocking because
                            // Java locks are reentrant.
                            node.fire(now);
                        }
                        else
                            wait(node.wakeTime - now);
                    }
                    else
                        wait();
                }
                catch (InterruptedException e)
                {
                    if (LOG.isErrorEnabled())
                        LOG.error("", e);
                }
            }
            Thread.yield();
        }
    }

    //加载类实例
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
