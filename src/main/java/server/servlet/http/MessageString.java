package server.servlet.http;

/**
 * A request value that is set either as text or as bytes of a buffer (ISO-8859-1); null when not
 * set.
 */
public class MessageString
{
    private String string;
    private final MessageBytes bytes = new MessageBytes();

    public void reset()
    {
        string = null;
        bytes.reset();
    }

    public void setString(String s)
    {
        bytes.reset();
        string = s;
    }

    public void setBytes(byte[] buf, int offset, int len)
    {
        string = null;
        bytes.setBytes(buf, offset, len);
    }

    public String toString()
    {
        if (string == null && bytes.isSet())
            string = bytes.toString();
        return string;
    }
}
