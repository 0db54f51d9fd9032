package jet.server.jrserver.http;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletResponse;

import jet.server.log.ServiceLogger;

/**
 * A PrintWriter for one servlet response that keeps the page in a string buffer and sends it on
 * close(): encoded in the servlet's output encoding (the response's encoding when none is set),
 * with its Content-Length.
 */
public class JRStringBufferPrintWriter extends PrintWriter
{
	private HttpServletResponse response;
	private OutputStream out;
	private String encoding;
	private StringWriter buffer;
	private boolean closed = false;

	public JRStringBufferPrintWriter( HttpServletResponse response, OutputStream out, String encoding )
	{
		this( response, out, encoding, new StringWriter() );
	}

	private JRStringBufferPrintWriter( HttpServletResponse response, OutputStream out, String encoding, StringWriter buffer )
	{
		// The writer and the buffer field must be the same StringWriter. The private constructor
		// exists because the buffer has to be made before super() can take it.
		super( buffer );
		this.response = response;
		this.out = out;
		this.encoding = encoding;
		this.buffer = buffer;
	}

	/**
	 * Sends the buffered page. A second close() sends nothing.
	 */
	public void close()
	{
		if( closed )
			return;
		// This is set before anything is sent, so a second close(), even after a failed write,
		// never writes the page again.
		closed = true;
		super.close();
		try
		{
			String enc = encoding != null ? encoding : response.getCharacterEncoding();
			// With no encoding from the servlet or the response, the platform default charset is
			// used.
			byte[] bytes = enc != null ? buffer.toString().getBytes( enc ) : buffer.toString().getBytes();
			// Headers can no longer change once the response is committed, so the length is
			// skipped then, but the body is still written.
			if( !response.isCommitted() )
				response.setContentLength( bytes.length );
			out.write( bytes );
			out.flush();
		}
		catch( IOException e )
		{
			ServiceLogger.logError( e );
		}
	}
}
