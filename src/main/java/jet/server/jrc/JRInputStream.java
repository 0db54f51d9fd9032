/*
 * Reads a remote file as an InputStream by fetching it through RemoteFileAccess in chunks of up to
 * 500 KB. The constructor opens the file to learn its total size and loads the first chunk.
 * bufferStart is the file offset of the current buffer and pos is the index within it, so
 * bufferStart + pos is the stream position, and reads stop once it reaches total.
 */
package jet.server.jrc;

import java.io.IOException;
import java.io.InputStream;

import jet.server.intf.jrs.RemoteFileAccess;

public class JRInputStream extends InputStream {

    private RemoteFileAccess remoteFile;

    private byte[] buffer;

    private int bufferStart = 0;

    private int pos = 0;

    private int total = 0;

    private final int chunkSize = 1024 * 500;

    private String path;

    /**
     * The first request asks for the smaller of chunkSize and total; later requests ask for a full
     * chunk, and reads are bounded by total instead.
     */
    public JRInputStream(RemoteFileAccess remote, String path) throws IOException {
        this.remoteFile = remote;

        this.total = remote.openForRead(path);
        this.buffer = this.remoteFile.read(this.bufferStart, this.chunkSize > this.total ? this.total
                : this.chunkSize, path);
        this.path = path;
    }

    public synchronized int read() throws IOException {
        if (this.pos >= this.buffer.length) {
            this.bufferStart += this.buffer.length;
            this.buffer = this.remoteFile.read(this.bufferStart, this.chunkSize, this.path);
            this.pos = 0;
        }
        // Masking with 0xff returns bytes as 0 to 255, which keeps -1 free for end of stream.
        return (this.pos + this.bufferStart) < total ? (int) this.buffer[this.pos++] & 0xff : -1;
    }

    /**
     * @see java.io.InputStream#read(byte[], int, int)
     * Fetches further chunks from the remote file as needed.
     */
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        }
        else if (off < 0 || off > b.length || len < 0
                || (off + len) > b.length || (off + len) < 0) {
            throw new IndexOutOfBoundsException();
        }
        else if ((this.pos + this.bufferStart) >= this.total) {
            return -1;
        }

        // Clamps len to the bytes left; for example, total 1000 at position 900 with len 200
        // becomes 100.
        if ((this.bufferStart + this.pos + len) > this.total) {
            len = this.total - this.pos - this.bufferStart;
        }
        if (len <= 0) {
            return 0;
        }
        if (len > this.buffer.length - this.pos) {
            int remaining = len;
            // Copies the rest of the current buffer, then fetches the next chunk, and repeats
            // until the remaining count fits in the buffer.
            while (remaining > this.buffer.length - this.pos) {
                System.arraycopy(this.buffer, this.pos, b, off, this.buffer.length
                        - this.pos);
                remaining -= (this.buffer.length - this.pos);
                off += (this.buffer.length - this.pos);
                this.pos = 0;
                this.bufferStart += this.buffer.length;
                this.buffer = this.remoteFile.read(this.bufferStart, this.chunkSize, this.path);
            }
            System.arraycopy(this.buffer, this.pos, b, off, remaining);
            this.pos += remaining;
        }
        else {
            System.arraycopy(this.buffer, this.pos, b, off, len);
            this.pos += len;
        }

        return len;
    }

    public synchronized long skip(long n) throws IOException {
        // Clamps n to the bytes left, then advances pos, fetching chunks until pos falls inside
        // the buffer again.
        if ((this.bufferStart + this.pos + n) > this.total) {
            n = this.total - this.pos - this.bufferStart;
        }

        if (n < 0) {
            return 0;
        }
        this.pos += n;

        while (this.pos >= this.buffer.length) {
            this.bufferStart += this.buffer.length;
            this.pos -= this.buffer.length;
            this.buffer = this.remoteFile.read(this.bufferStart, this.chunkSize, this.path);
        }
        return n;
    }

    public synchronized int available() {
        return this.total - this.pos - this.bufferStart;
    }

    public boolean markSupported() {
        return false;
    }

    public synchronized void mark(int readlimit) {
    }

    public synchronized void reset() throws IOException {
        throw new IOException("mark/reset not supported");
    }

    public void close() throws IOException {

    }
}
