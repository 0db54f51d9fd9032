package timer;

class CalleeNode
    implements Runnable
{
    long wakeTime;//何时被唤醒
    long firedTime;
    TimerCallee callee;//回调类
    Timer timer;
    //初始化构造器
    CalleeNode(Timer timer, TimerCallee callee)
    {
        this.timer = timer;
        this.callee = callee;
        // The wake time is read once, here. A repeating callee gets a new node, and so a new wake
        // time, each time it is re-added.
        this.wakeTime = callee.getWakenTime();
    }

    void fire(long now)
    {
        firedTime = now;
        timer.firing.addElement(this);
        // When threading is disabled, the callback runs on the timer thread while it holds the
        // Timer lock. Re-adding from inside the callback works because Java locks are reentrant.
        if (timer.threadEnabled)
            (new Thread(this)).start();//一个新的线程执行
        else
        {
            run();
        }
    }

    public void run()
    {
        callee.wakeUp(firedTime);//回调类的处理 wakeUp
        // Under the Timer lock, so a removeCallee while the callback ran keeps it out of the queue.
        synchronized (timer)
        {
            if (timer.firing.removeElement(this) && callee.isMultipleWaken())
                //若回调类需要多次唤醒
            {
                timer.addCallee(callee);//将自己的时间片再次压入 队列
            }
        }
    }
}
