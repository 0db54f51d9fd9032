/*
 * Buffers servlet response bytes in front of an underlying OutputStream, counts them, and rejects
 * writes that would pass the declared content length. The write and print methods copy into buf,
 * and flushBytes sends its contents through writeOut, notifying the observer once just before the
 * first commit so it can emit headers with setHeader. A negative limit marks the byte cap as
 * stale: check rebuilds it from total and length and stores any overrun exception so later calls
 * rethrow it. next() resets the per-response counters so one instance can serve successive
 * responses, and finish or close pushes out what remains.
 */
package server.servlet.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Observer;

import javax.servlet.ServletOutputStream;

/**
 * A buffered HTTP output stream that enforces the Content-Length.
 * Before the first bytes are committed, the observer is notified,
 * typically to let it send the header fields.
 */
public class HttpOutputStream extends ServletOutputStream
{
	private OutputStream out;
	protected byte[] buf;
	/**
	 * Bytes currently held in buf, unlike total, which counts everything accepted since next().
	 */
	protected int count;
	protected int total;
	/**
	 * Negative means the cap must be recomputed by check before the next write proceeds; otherwise
	 * total may not exceed it.
	 */
	protected int limit;
	protected int length;
	protected Observer obs;
	/**
	 * Once set, every call that reaches check rethrows it.
	 */
	protected IOException except;
	protected boolean committed;
	protected int countedLength;

	/**
	 * The initial buffer size
	 */
	private int bufferSize;

	private boolean closeStream;
	private boolean checkLength;
	
	public HttpOutputStream(int bufsize)
	{
		length = 1;
		closeStream = false;
		checkLength = true;
		buf = new byte[bufsize];
		bufferSize = bufsize;
	}

	public HttpOutputStream()
	{
		this(4096);
	}

	public void init(OutputStream out) throws IOException
	{
		initNewBuffer(out, false);
	}

	public void initNewBuffer(OutputStream outstream, boolean makeNewBuffer) throws IOException
	{
		out = outstream;
		if (makeNewBuffer) buf = new byte[bufferSize];
	}

	public void init(OutputStream stream, boolean closeWhenDone) throws IOException
	{
		initNewBuffer(stream, false);
		closeStream = closeWhenDone;
	}

	public void next()
	{
		count = 0;
		total = 0;
		limit = -1;
		length = -1;
		obs = null;
		committed = false;
		countedLength = 0;
		closeStream = false;
		except = null;
	}

	public void finish() throws IOException
	{
		// With no length set, the counted bytes become the length before the flush, so an observer
		// not yet notified can read it through getContentLength.
		if (length == -1 && countedLength != 0) length = countedLength;
		flush();
	}

	public void resets()
	{
		// if you want to reuse this stream, call next()
		out = null;
		obs = null;
		checkLength = true;
		closeStream = false;
	}

	public int getTotal()
	{
		return total;
	}

	public void setContentLength(int lp)
	{
		if (lp < 0) throw new IllegalArgumentException("invalid content length");
		length = lp;
	}

	// Mark this as a stream with no Content-Length
	public void unsetContentLength()
	{
		checkLength = false;
	}

	public int getContentLength()
	{
		return length;
	}

	public void setObserver(Observer o)
	{
		obs = o;
		limit = -1;
	}

	public void setIOException(IOException e)
	{
		except = e;
		limit = -1;
	}

	public boolean isCommitted()
	{
		return committed;
	}

	protected void check(int len) throws IOException
	{
		if (except != null) throw except;
		if (len == 0) return;

		if (limit < 0)
		{
			if (total > 0)
			{
				// A stale cap after bytes were already written cannot be rebuilt from length
				// alone.
				throw new InternalError();
			}
			limit = Integer.MAX_VALUE;
			// The comparison keeps total + length from overflowing; for example, length 100 with
			// total 0 gives limit 100.
			if (length != -1 && length < Integer.MAX_VALUE - total)
			{
				limit = total + length;
			}
		}
		if (checkLength && total + len > limit)
		{
			limit = -1;
			// Clearing limit and storing the exception make every later write fail too.
			throw except = new IOException("tried to write more than content length");
		}
	}

	private boolean logging = false;
	private ByteArrayOutputStream logBuffer = new ByteArrayOutputStream();

	public void setLogging(boolean b)
	{
		logging = b;
		logBuffer.reset();
	}

	public byte[] getLog()
	{
		if (!logging) return null;
		return logBuffer.toByteArray();
	}

	public void write(int ch) throws IOException
	{
		// A stale limit of -1 always takes this path; with limit 10 and total 10, check(1) sees 11
		// > 10 and throws.
		if (total >= limit)
		{ // single char check
			check(1);
		}
		if (count == buf.length) flushBytes();
		buf[count++] = (byte) ch;
		total++;
		countedLength += 1;
	}

	public void write(final byte b[], final int off, final int len) throws IOException
	{
		if (len < 0 || off + len > b.length) throw new IllegalArgumentException();

		if (total + len > limit) check(len);

		// Writes at least as large as the buffer skip copying and go straight to the underlying
		// stream after the buffered bytes.
		if (len >= buf.length)
		{
			// Flush what we have and write the data out directly.
			flushBytes();
			total += len;
			writeOut(b, off, len);
			return;
		}
		else if (len > buf.length - count)
		{
			// Flush what we have.
			flushBytes();
		}
		System.arraycopy(b, off, buf, count, len);
		count += len;
		total += len;
		countedLength += len;
	}

	public void flush() throws IOException
	{
		// check(0) only rethrows a stored exception.
		if (limit >= 0) check(0);
		flushBytes();
	}

	protected void flushBytes() throws IOException
	{
		// The observer receives a null Observable and this stream, even when no body bytes are
		// buffered.
		if (!committed && obs != null) obs.update(null, this);
		committed = true;
		if (count > 0)
		{
			writeOut(buf, 0, count);
			out.flush();
			count = 0;
		}
	}

	public void print(String s) throws IOException
	{
		int len = s.length();
		if (total + len > limit) check(len);

		int soff = 0;
		// For example, with 4096-byte buf, count 4000 and a 200-char string, 96 bytes fill the
		// buffer, a flush follows, then 104 more are copied.
		while (len > 0)
		{
			int av = buf.length - count;
			if (av == 0)
			{
				flushBytes();
				av = buf.length - count;
			}
			if (av > len) av = len;
			byte[] buf;
			try
			{
				// ISO-8859-1 yields one byte per char, matching len and soff.
				buf = s.getBytes("ISO-8859-1");
			}
			catch (Exception ignore)
			{
				buf = s.getBytes();
			}
			System.arraycopy(buf, soff, this.buf, count, av);
			count += av;
			total += av;
			soff += av;
			len -= av;
			countedLength += av;
		}
	}

	public void print(HttpDate date) throws IOException
	{
		int len = HttpDate.DATELEN;
		if (total + len > limit) check(len);

		int av = buf.length - count;
		// The date is written whole, so the buffer is flushed if DATELEN bytes do not fit.
		if (av < len)
		{
			flushBytes();
			av = buf.length - count;
		}
		int hl = date.getBytes(buf, count, av);
		count += hl;
		total += hl;
	}

	public void close() throws IOException
	{
		finish();
		if (closeStream)
		{
			try
			{
				out.close();
			}
			catch (Exception e)
			{
			}
			// Clearing the flag keeps a repeated close from closing the underlying stream again.
			closeStream = false;
		}
	}

	/**
	 * Sets the HTTP header bytes.
	 */
	public void setHeader(byte[] b) throws IOException
	{
		writeOut(b, 0, b.length);
	}

	public void setHeader(byte[] b, int off, int len) throws IOException
	{
		writeOut(b, off, len);
	}

	public void writeRaw(byte[] b, int off, int len) throws IOException
	{
		if (!committed && obs != null) obs.update(null, this);
		committed = true;
		writeOut(b, off, len);
		total += len;
		countedLength += len;
		// These bytes skip check, so the cap is set here from length, or left unbounded when
		// length is negative.
		if (limit < 0)
		{
			limit = length;
			if (limit < 0)
			{
				limit = Integer.MAX_VALUE;
			}
		}
	}

	// This catches harmless socket exceptions.
	protected void writeOut(byte[] buf, int boff, int blen) throws IOException
	{
		try
		{
			out.write(buf, boff, blen);
		}
		catch (SocketException e)
		{
			String m = e.getMessage();
			// A SocketException with a null message or one of these disconnect phrases is
			// swallowed, so logging below still records the bytes.
			if (m != null && m.indexOf("reset by peer") < 0 && m.indexOf("code=10053") < 0 && m.indexOf("aborted by peer") < 0
					&& m.indexOf("Broken pipe") < 0 && m.indexOf("Software caused connection abort") < 0)
			{
				throw e;
			}
		}
		if (logging) logBuffer.write(buf, boff, blen);
	}
}
