/*
 * Exception type for FTP-client handler failures, built on JSRuntimeException; the no-argument
 * form supplies a default message.
 */
package jet.server.schedule.ftp;

import jet.JSRuntimeException;

public class FTPHandlerException extends JSRuntimeException
{
	static final long serialVersionUID = -163462359876690645L;
	public FTPHandlerException()
	{
		super("FTP-client handler error.");
	}
	public FTPHandlerException(String message)
	{
		super(message);
	}
	public FTPHandlerException(String message, Throwable cause)
	{
		super(message, cause);
	}
	public FTPHandlerException(Throwable cause)
	{
		super(cause);
	}
}
