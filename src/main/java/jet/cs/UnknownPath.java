/*
 * Exception whose message text is a path. getMessage wraps that text in the localized
 * "Cli.unknownpath" resource message, while getPath returns the bare text.
 */
package jet.cs;

import jet.JCException;
import jet.JCliResource;

/**
 * 目录不存在的异常。
 */
public class UnknownPath extends JCException
{
	public UnknownPath ( int err )
	{
		super ( err );
	}


	public UnknownPath ( int err, Object args [], Throwable nested )
	{
		super ( err, args, nested );
	}


	public UnknownPath ( int err, Throwable nested )
	{
		super ( err, nested );
	}


	public UnknownPath ( String s, Throwable nested )
	{
		super ( s, nested );
	}


	public UnknownPath ( String s )
	{
		super ( s );
	}


	public String getMessage ()
	{
		return JCliResource.getMessage ( "Cli.unknownpath", (Object) super.getMessage ( ) );
	}

    /**
     * Returns the unformatted superclass message, which bypasses the resource formatting done by
     * getMessage above.
     */
    public String getPath()
    {
        return super.getMessage ( );
    }

}
