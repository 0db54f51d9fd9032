/*
 * A background thread, started by its own constructor, batches report sends for a JRTaskManager.
 * Callers raise or lower a pending count. About every 500 ms, a non-zero count triggers a single
 * sendConcurrentReports call and is then reset to zero.
 */
package jet.server.jrc;

import jet.server.log.ServiceLogger;

class SendConcurrentReportsThread extends Thread {

    private int pending = 0;
    private boolean stopped = false;
    private JRTaskManager manager = null;
    private Object lock = new Object();

    public SendConcurrentReportsThread(JRTaskManager parent) {
        manager = parent;
        this.start();
    }


    public void run() {
        while (true) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                ServiceLogger.logError(e, 3);
            }
            // stopRun takes effect at the next wake-up, up to about half a second later.
            if (stopped) {
                return;
            }
            synchronized (lock) {
                if (pending != 0) {
                    manager.sendConcurrentReports();
                    pending = 0;
                }
            }
        }
    }

    public void increaseReports() {
        synchronized (lock) {
            pending++;
        }
    }

    public void decreaseReports() {
        synchronized (lock) {
            pending--;
        }
    }

    public void stopRun() {
        this.stopped = true;
    }

    public void clearMem() {
        manager = null;
    }

}
