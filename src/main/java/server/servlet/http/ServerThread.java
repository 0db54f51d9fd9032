package server.servlet.http;

import jet.server.log.ServiceLogger;

class ServerThread extends Thread
{

    private HttpServerBase base = null;

    private boolean closeAll = false;

    private int exit;

    /**
     * 
     * 简要描述: 创建实例
     * @param base
     *        HttpServerBase基类实例
     * @param seconds
     * 		  退出前等待的秒数，小于0时不等待
     */
    public ServerThread(HttpServerBase base, int seconds)
    {
        this.base = base;
        this.exit = seconds;
    }

    /**
     *
     * 简要描述 : 等待指定的秒数后，若未设置closeAll则关闭日志并退出进程
     *
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        // Waits up to 'exit' seconds; a notify on this thread object ends the wait early. A
        // negative value skips the wait entirely.
        synchronized (this)
        {
            try
            {
                if (exit >= 0)
                    wait(exit * 1000L);
            }
            catch (InterruptedException exception)
            {
            }
        }
        // 如果没有关闭
        if (!isCloseAll())
        {
            try
            {
                ServiceLogger.closeAll();
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
            // Ends the whole JVM, not only this thread.
            System.exit(0);
        }
        return;
    }

    /**
     * <p> Returns the closeAll flag. </p>
     * @return the closeAll flag
     */
    boolean isCloseAll()
    {
        return closeAll;
    }

    /**
     * <p>Sets the closeAll flag. </p>
     * @param stopAll the value to set
     */
    void setCloseAll(boolean stopAll)
    {
        this.closeAll = stopAll;
    }

}
