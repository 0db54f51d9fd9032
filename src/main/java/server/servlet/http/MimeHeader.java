package server.servlet.http;

/**
 * One header field of a request: its name and its value.
 */
public class MimeHeader
{
    private final String name;
    private String value;

    public MimeHeader(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String toString()
    {
        return name + ": " + value;
    }
}
