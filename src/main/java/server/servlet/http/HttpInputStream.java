/*
 * Serves a buffered socket stream as a servlet input stream that can be capped at a byte limit.
 * setLimit opens a counted region, and the read methods report end of stream once count reaches
 * the limit. finish skips whatever part of that region was not read. next removes the cap; init
 * also replaces the stream and resets also drops it. A SocketException whose message mentions a
 * connection reset or a closed socket is treated as end of stream; any other is rethrown.
 */
package server.servlet.http;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import javax.servlet.ServletInputStream;

/** サーブレットInputStream. */
class HttpInputStream extends ServletInputStream {
    /** 入力ストリーム. */
    private InputStream in;

    /** カウント. */
    private int count;

    /** リミット. */
    private int limit = -1;

    /** コンストラクタ. */
    public HttpInputStream() {
    }

    /**
     * コンストラクタ.
     * @param in InputStream
     */
    public HttpInputStream(InputStream in) {
        this.in = new BufferedInputStream(in);
    }

    /**
     * 読み込みバイト数を設定.
     * @param limit 読み込みバイト数
     */
    void setLimit(int limit) {
        this.count = 0;
        this.limit = limit;
    }

    /**
     * 一文字読み込む.
     * @return 読みこんだ文字、終了の場合は-1
     * @throws IOException 入出力エラー
     */
    public int read() throws IOException {
        // A limit of -1 means there is no cap.
        if (limit != -1) {
            if (count < limit) {
                // Each call uses one byte of the limit before reading, so with limit 3 the fourth
                // call returns -1 without touching the stream.
                count++;
                try {
                    return in.read();
                } catch (SocketException e) {
                    String msg = e.getMessage();
                    if (msg != null &&
                            msg.indexOf("Connection reset") < 0 &&
                            msg.indexOf("socket closed") < 0) {
                        throw e;
                    }
                }
            }
            // Reached when the limit is used up or when a reset or closed-socket exception was
            // swallowed.
            return -1;
        } else {
            try {
                return in.read();
            } catch (SocketException e) {
                String msg = e.getMessage();
                if (msg != null &&
                        msg.indexOf("Connection reset") < 0 &&
                        msg.indexOf("socket closed") < 0) {
                    throw e;
                }
                return -1;
            }
        }
    }

    /**
     * 配列に読み込む.
     * @param b 配列
     * @return 読み込み文字数、EOFの場合は-1
     * @throws IOException 入出力エラー
     */
    public int read(byte[] b) throws IOException {
        return this.read(b, 0, b.length);
    }

    /**
     * 配列のoff番目から最大len文字数分読み込む.
     * @param b 配列
     * @param off 開始位置
     * @param len 文字数
     * @return 読み込み文字数、EOFの場合は-1
     * @throws IOException 入出力エラー
     */
    public int read(byte[] b, int off, int len) throws IOException {
        int o = off;
        int l = len;
        if (limit != -1) {
            if (count == limit) {
                return -1;
            }
            // Clamp to the bytes left: limit 100, count 90 and len 50 give l 10.
            if (count + l > limit) {
                l = limit - count;
            }
            int readBytes = -1;
            try {
                readBytes = in.read(b, o, l);
            } catch (SocketException e) {
                String msg = e.getMessage();
                if (msg != null &&
                        msg.indexOf("Connection reset") < 0 &&
                        msg.indexOf("socket closed") < 0) {
                    throw e;
                }
            }
            if (readBytes > 0) {
                count += readBytes;
                o += readBytes;
            } else {
                // Zero or -1 from the first read is passed straight to the caller.
                return readBytes;
            }
            // Keep reading until l bytes arrive, the stream ends, or 1000 more reads have been
            // made. l shrinks to the amount still wanted, so with l 10, reads of 4 and then 6 stop
            // the loop and 10 is returned.
            for (int i = 0; i < 1000; i++) {
                if (readBytes < l) {
                    l -= readBytes;
                } else {
                    break;
                }
                try {
                    readBytes = in.read(b, o, l);
                } catch (SocketException e) {
                    String msg = e.getMessage();
                    if (msg != null) {
                        if (msg.indexOf("Connection reset") < 0 &&
                                msg.indexOf("socket closed") < 0) {
                            throw e;
                        }
                        readBytes = -1;
                    }
                }
                if (readBytes <= 0) {
                    break;
                }
                count += readBytes;
                o += readBytes;
            }
            // o has advanced from off by every byte copied, so this is the total read.
            return o - off;
        } else {
            try {
                // Without a cap, a single read is made, and it may return fewer bytes than len.
                return in.read(b, o, l);
            } catch (SocketException e) {
                String msg = e.getMessage();
                if (msg != null &&
                        msg.indexOf("Connection reset") < 0 &&
                        msg.indexOf("socket closed") < 0) {
                    throw e;
                }
                return -1;
            }
        }
    }

    /**
     * 入力ストリームを初期化.
     * @param in 入力ストリーム
     */
    public void init(InputStream in) {
        this.in = new BufferedInputStream(in);
        // A new stream starts with no cap.
        next();
    }

    /** リセット. */
    public void resets() {
        this.in = null;
        next();
    }

    /** 読み込みバイト数の制限を解除. */
    public void next() {
        this.limit = -1;
        this.count = 0;
    }

    /**
     * 残りを無視.
     * @throws IOException 入出力エラー
     */
    public void finish() throws IOException {
        // There is nothing to skip without a positive limit or once count has reached it; limit
        // 100 and count 40 skip 60 bytes.
        if (limit > 0 && count < limit) {
            try {
                long rest = limit - count;
                while (rest > 0) {
                    long n = in.skip(rest);
                    // skip may return 0 before the end of the stream, so one byte is read to tell
                    // the two cases apart.
                    if (n <= 0) {
                        if (in.read() < 0) {
                            break;
                        }
                        n = 1;
                    }
                    rest -= n;
                }
            } catch (SocketException e) {
                String msg = e.getMessage();
                if (msg != null &&
                        msg.indexOf("Connection reset") < 0 &&
                        msg.indexOf("socket closed") < 0) {
                    throw e;
                }
            }
        }
    }
}
