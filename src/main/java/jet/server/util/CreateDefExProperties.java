package jet.server.util;

import java.io.OutputStream;

import jet.cs.ExProperties;

/**
 * The settings table of a server (server.properties, the monitor settings), filled with the
 * defaults first and then with what the file holds; saved with its keys in order when asked to, so
 * the file stays the same from one save to the next.
 */
public class CreateDefExProperties extends ExProperties
{
    /**
     * Fixed at construction: whether saveTo writes the keys in order.
     */
    private final boolean sorted;

    public CreateDefExProperties(boolean sorted)
    {
        this.sorted = sorted;
    }

    protected void saveTo(OutputStream out, String header)
    {
        if (!sorted)
        {
            super.saveTo(out, header);
            return;
        }
        // The sorted write goes through a copy, so this table is left unchanged.
        SortExProperties s = new SortExProperties();
        s.putAll(this);
        s.saveTo(out, header);
    }
}
