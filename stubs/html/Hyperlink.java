/* Stand-in for the maker's help link table (not in this tree): reads a table of message codes and the help files that explain them (code=file, one a line). */
package html;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Hyperlink
{
    private Properties links = new Properties();
    private String directory;

    /**
     * @exception IOException when the table cannot be read
     */
    public Hyperlink(String tableFile) throws IOException
    {
        InputStream in = new FileInputStream(tableFile);
        try {
            links.load(in);
        } finally {
            in.close();
        }
    }

    /** The folder the help files are in. */
    public void setDirectory(String directory)
    {
        this.directory = directory;
    }

    /**
     * The help file of a message code, relative to the help folder; null when the table has no
     * entry for the code.
     */
    public String getFilename(String code)
    {
        return code == null ? null : links.getProperty(code.trim());
    }
}
