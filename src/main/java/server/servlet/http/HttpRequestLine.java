/*
 * Reads one HTTP request line from a servlet input stream into a byte buffer, then splits it into
 * method, path, query string, URI and protocol fields. The buffer starts small and grows by
 * doubling up to a fixed cap. parse(ServletInputStream) must succeed before the getters hold the
 * current request's values. The protected parse(byte[], int, int) fills every field from ranges of
 * the buffer, and reset clears them for reuse.
 */
package server.servlet.http;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import javax.servlet.ServletInputStream;

import server.servlet.util.Ascii;

class HttpRequestLine extends Ascii {

	private static final byte[] HTTP_09 = { (byte)'H',  (byte)'T',  (byte)'T',  (byte)'P',  (byte)'/',  (byte)'0',  (byte)'.', (byte)'9' };

    /**
     * The buffer doubles from its starting size up to this cap. A line that fills 32 KB without
     * reaching a line feed is rejected.
     */
    protected static final int MAXLINE = 32 * 1024;

    protected byte[] buf;
    protected int size;

    protected MessageBytes line = new MessageBytes();

    protected MessageBytes method = new MessageBytes();
    protected MessageBytes uri 	  = new MessageBytes();
    protected MessageBytes path   = new MessageBytes();
    protected MessageBytes query  = new MessageBytes();
    protected MessageBytes protocol = new MessageBytes();

    protected Hashtable params;

    protected boolean proxy;

    public HttpRequestLine(int size) {
	buf = new byte[size];
    }

    public HttpRequestLine() {
	this(128);
    }

    public void reset() {
	line.reset();

        method.reset();
        uri.reset();
        path.reset();
        query.reset();
        protocol.reset();
	params = null;
	proxy = false;
    }
    public boolean parse(ServletInputStream in)
	throws IOException, IllegalArgumentException {

	line.reset();
	
	// Returns -1 at end of stream, or when the first read is an empty line (a lone CR or LF, or
	// CRLF), so parse reports no request.
	int n = readRequestLine(in);
	if(n == -1) return false;
	if(buf == null) buf = new byte[size];

	// n - 1 leaves the line feed out of the range, but it stays in the buffer just past len, and
	// the byte scans in parse rely on it to stop.
	parse(buf, 0, n - 1);
	params = null;

	return true;
    }

    private int readRequestLine(ServletInputStream in)
	throws IOException, IllegalArgumentException {

	int n = 0;
	byte[] b = this.buf;

	for(;;) {
	    int rd = in.readLine(b, n, b.length - n);
		if (rd == -1) return -1;
		
		if (n == 0) {
       	   if (rd == 1) {
           		if (b[0] == '\n' || b[0] == '\r') {
       		   		return -1;
           		}
       	   } else if (rd == 2) {
			    if (b[0] == '\r' && b[1] == '\n') {
       		   		return -1;
           		}
      	   }
		}

		n += rd;
		  
		if (b[n-1] == '\n') {
		    if ((n > 1) && (b[n-2] == '\r')) {
		        // Folds CRLF into LF: for "GET / HTTP/1.1\r\n" n is 16, drops to 15, and the LF is
		        // written over the CR at index 14.
		        b[--n - 1] = '\n';
		    }
		    return n;
		}
		  
		if (n == b.length) {
  		    if (n == MAXLINE) {
     		        throw new IllegalArgumentException("request line too long"); 
		    } else {
			// For example 128 grows to 256, then 512, and so on, capped at MAXLINE. The bytes read
			// so far are copied over and reading continues at offset n.
			this.buf = new byte[Math.min(this.buf.length * 2,MAXLINE)];
		        System.arraycopy(b, 0, this.buf, 0, b.length);
			b = this.buf;
		    }
		}
	    }   
	}

    /**
     * Trace for "GET /a?x=1 HTTP/1.0" followed by LF: method is bytes 0..2, path is "/a", query is
     * "x=1" and uri is "/a?x=1". The protocol is "HTTP/1.0", ended by the LF at index 19. Method
     * is always taken from index 0, not off.
     */
    protected void parse(byte[] buf, int off, int len)
	throws IllegalArgumentException {

	int i = off;

	line.setBytes(buf, off, len);

	if(!Ascii.isAlpha(buf[i++]))
	    throw new IllegalArgumentException("invalid request line");

        byte b;
        while(Ascii.isAlpha(b = buf[i++]));

        method.setBytes(buf, 0, i - 1);
	
	if(b != ' ')
	    throw new IllegalArgumentException("invalid request line");

	while((b = buf[i++]) == ' ');

	int n = i - 1;

        while(b !='?' && !Ascii.isWhite(b)) {
            
	    if(b == ':') proxy = true;

            b = buf[i++];
        }

        path.setBytes(buf, n, i - n - 1);

        if(b == '?') {
            
	    int q = i;

            while(!Ascii.isWhite(b = buf[i++]));

            query.setBytes(buf, q, i - q - 1);
        } else {
            query.reset();
        }

        uri.setBytes(buf, n, i - n - 1);
	
	while(b == ' ') b = buf[i++];	

	// A CR or LF right after the URI is taken as a missing version; CRLF has already been
	// folded into a single LF.
	if(b == '\r' || b == '\n') {

	    protocol.setBytes(HTTP_09, 0, HTTP_09.length);
	} else {

	    n = i - 1;
    
	    while(!Ascii.isWhite(b = buf[i++]));

	    protocol.setBytes(buf, n, i - n - 1);
	}
    }

    public MessageBytes getMethod() {
	return method;
    }

    public MessageBytes getProtocol() {
	return protocol;
    }

    public MessageBytes getQueryString() {
	return query;
    }

    public MessageBytes getURI() {
	return uri;
    }

    public MessageBytes getRequestPath() {
	return path;
    }

    public MessageBytes getRequestLine() {
	return line;
    }

    public boolean isFullRequest() {
	// The array identity test separates a version read from the line from the HTTP/0.9 default
	// filled in when the version is missing.
	return protocol.isSet() && (protocol.getBytes() != HTTP_09);
    }

    public boolean isProxyRequest() {
	return proxy;
    }

    public String toString() {
	return line.toString();
    }

    public void write(OutputStream out) throws IOException {
	
	line.write(out);
    }

    public void dump(PrintStream out) {

        out.println("line   = \"" + line + "\"");
       
        out.println("method = \"" + method + "\"");
        out.println("path   = \"" + path + "\"");
        out.println("uri    = \"" + uri + "\"");
        out.println("query  = \"" + query + "\"");
        out.println("protocol = \"" + protocol + "\"");
    }
}
