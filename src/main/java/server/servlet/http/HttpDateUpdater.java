/*
 * When run on its own thread, run() stores the current time in milliseconds once every interval.
 * get() returns that stored value. get(HttpDate) converts it into date fields only when it has
 * changed since the last conversion, then copies those fields into the caller's object. The write
 * in run() and the whole of get(HttpDate) share the instance lock.
 */
package server.servlet.http;

/** HttpDateのキャッシュを更新するクラス. */
class HttpDateUpdater implements Runnable {
    /** キャッシュ. */
    private HttpDate cachedDate = new HttpDate();

    /** 現在. */
    private volatile long nowMillis;

    /** キャッシュ日時. */
    private long lastMillis;

    /** 間隔. */
    private long interval;

    /**
     * コンストラクタ.
     * @param interval 間隔
     */
    HttpDateUpdater(long interval) {
        this.interval = interval;
        nowMillis = System.currentTimeMillis();
    }

    /**
     * 現在のミリ秒数を取得.<BR>
     * 続けて読んだ2つの値が一致するまで読み直す.
     * @return 現在のミリ秒数
     */
    long get() {
        long now = 0;
        // The starting values differ, so the loop reads the field at least once.
        long last = 1;
        while (now != last) {
            now = nowMillis;
            last = nowMillis;
        }
        return now;
    }

    /**
     * 現在の日時を引数に設定.<BR>
     * @param dst 日時
     */
    synchronized void get(HttpDate dst) {
        HttpDate cache = cachedDate;
        // Calls made within one interval reuse the cached fields without converting again.
        if (nowMillis != lastMillis) {
            cache.setTime(nowMillis);
            lastMillis = nowMillis;
        }
        dst.sec = cache.sec;
        dst.min = cache.min;
        dst.hour = cache.hour;
        dst.mday = cache.mday;
        dst.mon = cache.mon;
        dst.year = cache.year;
        dst.wday = cache.wday;
    }

    /** 現在ミリ秒数を更新. */
    public void run() {
        while (true) {
            synchronized (this) {
                nowMillis = System.currentTimeMillis();
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
            }
        }
    }
}
