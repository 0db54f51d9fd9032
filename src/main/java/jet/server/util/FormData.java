package jet.server.util;

/**
 * One part of a multipart/form-data request: a form field with its text, or an uploaded file with
 * the path it was saved to.
 */
public class FormData
{
    private final String name;
    private final String filename;
    private final String content;

    /**
     * A plain field is made with a null filename and a file with a null content; the getters rely
     * on that.
     */
    public FormData(String name, String filename, String content)
    {
        this.name = name;
        this.filename = filename;
        this.content = content;
    }

    /** The name of the form field. */
    public String getName()
    {
        return name;
    }

    /** The path the uploaded file was saved to, null for a plain field. */
    public String getFilename()
    {
        return filename;
    }

    /** The text of a plain field, null for a file. */
    public String getContent()
    {
        return content;
    }
}
