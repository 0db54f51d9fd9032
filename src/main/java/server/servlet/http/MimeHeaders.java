package server.servlet.http;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletInputStream;

/**
 * The header fields of a request or a response, in the order they came; names are compared
 * ignoring case.
 */
public class MimeHeaders
{
    private final Vector headers = new Vector();

    public void clear()
    {
        headers.removeAllElements();
    }

    public int size()
    {
        return headers.size();
    }

    public MimeHeader getHeader(int i)
    {
        return (MimeHeader) headers.elementAt(i);
    }

    /**
     * Reads header lines up to the empty line that ends them. A line that starts with a space or a
     * tab continues the value of the line before it.
     *
     * @throws IllegalArgumentException for a line that is neither a continuation nor "name: value"
     */
    public void read(ServletInputStream in) throws IOException
    {
        byte[] buf = new byte[512];
        for (;;)
        {
            StringBuffer line = new StringBuffer();
            int n;
            boolean ended = false;
            while ((n = in.readLine(buf, 0, buf.length)) > 0)
            {
                for (int i = 0; i < n; i++)
                    line.append((char) (buf[i] & 0xff));
                if (buf[n - 1] == '\n')
                {
                    ended = true;
                    break;
                }
            }
            int len = line.length();
            while (len > 0 && (line.charAt(len - 1) == '\n' || line.charAt(len - 1) == '\r'))
                len--;
            line.setLength(len);
            if (len == 0)
                return;
            char first = line.charAt(0);
            if ((first == ' ' || first == '\t') && headers.size() > 0)
            {
                MimeHeader last = (MimeHeader) headers.lastElement();
                last.setValue(last.getValue() + " " + line.toString().trim());
            }
            else
            {
                int colon = line.indexOf(":");
                if (colon <= 0)
                    throw new IllegalArgumentException("invalid header line: " + line);
                headers.addElement(new MimeHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
            }
            if (!ended)
                return;
        }
    }

    public MimeHeader find(String name)
    {
        for (int i = 0; i < headers.size(); i++)
        {
            MimeHeader h = (MimeHeader) headers.elementAt(i);
            if (h.getName().equalsIgnoreCase(name))
                return h;
        }
        return null;
    }

    public String getHeader(String name)
    {
        MimeHeader h = find(name);
        return h == null ? null : h.getValue();
    }

    /**
     * All values under the name, or null when there is none.
     */
    public String[] getHeaders(String name)
    {
        Vector values = new Vector();
        for (int i = 0; i < headers.size(); i++)
        {
            MimeHeader h = (MimeHeader) headers.elementAt(i);
            if (h.getName().equalsIgnoreCase(name))
                values.addElement(h.getValue());
        }
        if (values.size() == 0)
            return null;
        String[] result = new String[values.size()];
        values.copyInto(result);
        return result;
    }

    /**
     * The value as a number, -1 when the header is missing.
     *
     * @throws NumberFormatException when the value is not a number
     */
    public int getIntHeader(String name)
    {
        String value = getHeader(name);
        return value == null ? -1 : Integer.parseInt(value.trim());
    }

    /**
     * The value as a date in milliseconds, -1 when the header is missing.
     *
     * @throws IllegalArgumentException when the value is not an HTTP date
     */
    public long getDateHeader(String name)
    {
        String value = getHeader(name);
        if (value == null)
            return -1;
        HttpDate date = new HttpDate();
        date.parse(value);
        return date.getTime();
    }

    /**
     * Sets the header to the one value, replacing the values it had.
     */
    public void putHeader(String name, String value)
    {
        removeHeader(name);
        addHeader(name, value);
    }

    public void addHeader(String name, String value)
    {
        headers.addElement(new MimeHeader(name, value));
    }

    public void removeHeader(String name)
    {
        for (int i = headers.size() - 1; i >= 0; i--)
        {
            if (((MimeHeader) headers.elementAt(i)).getName().equalsIgnoreCase(name))
                headers.removeElementAt(i);
        }
    }

    /**
     * The names of the headers, each once.
     */
    public Enumeration names()
    {
        Vector names = new Vector();
        for (int i = 0; i < headers.size(); i++)
        {
            String name = ((MimeHeader) headers.elementAt(i)).getName();
            boolean seen = false;
            for (int j = 0; j < names.size() && !seen; j++)
                seen = ((String) names.elementAt(j)).equalsIgnoreCase(name);
            if (!seen)
                names.addElement(name);
        }
        return names.elements();
    }

    public void dump(PrintStream out)
    {
        for (int i = 0; i < headers.size(); i++)
            out.println(headers.elementAt(i));
    }
}
