package server.servlet.http;

/**
 * Thrown when a request line or its header fields cannot be parsed.
 */
public class InvalidRequestException extends Exception
{
    public InvalidRequestException()
    {
        super("Bad request");
    }

    public InvalidRequestException(String message)
    {
        super(message);
    }
}
