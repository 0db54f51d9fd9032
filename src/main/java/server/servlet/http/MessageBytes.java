package server.servlet.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A view of a part of a byte buffer, such as the method, path or query of a request line. It
 * points into the buffer without copying it; the text is made from the bytes (ISO-8859-1) only when
 * asked for.
 */
public class MessageBytes
{
    private byte[] bytes;
    private int offset;
    private int length;

    public MessageBytes()
    {
    }

    public MessageBytes(byte[] bytes, int offset, int length)
    {
        setBytes(bytes, offset, length);
    }

    public void reset()
    {
        bytes = null;
        offset = 0;
        length = 0;
    }

    public void setBytes(byte[] bytes, int offset, int length)
    {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    public boolean isSet()
    {
        return bytes != null;
    }

    /**
     * The buffer this view points into (not a copy).
     */
    public byte[] getBytes()
    {
        return bytes;
    }

    public int length()
    {
        return length;
    }

    /**
     * Compares the bytes with the characters of the string, case sensitive.
     */
    public boolean equals(String s)
    {
        if (bytes == null || s == null || s.length() != length)
            return false;
        for (int i = 0; i < length; i++)
        {
            if ((bytes[offset + i] & 0xff) != s.charAt(i))
                return false;
        }
        return true;
    }

    public void write(OutputStream out) throws IOException
    {
        if (bytes != null)
            out.write(bytes, offset, length);
    }

    /**
     * The bytes as text, or null when nothing is set.
     */
    public String toString()
    {
        if (bytes == null)
            return null;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++)
            chars[i] = (char)(bytes[offset + i] & 0xff);
        return new String(chars);
    }
}
