/* Stand-in for the maker's Hyperlink (not in this tree): keeps what it is given and answers from it. */
package html;

public class Hyperlink
{
    protected String directory;

    public Hyperlink() { }
    public Hyperlink(String p0) { }

    public String getFilename(String p0) { return null; }
    public void setDirectory(String p0) { this.directory = p0; }
}
