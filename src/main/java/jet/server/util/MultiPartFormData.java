package jet.server.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import jet.cs.CSUtil;

/**
 * Reads a multipart/form-data request body: each uploaded file is saved in the given folder under
 * its own name (without the client's folders), each other field is kept as text (in the server's
 * URL encoding, ISO-8859-1 when none is set).
 */
public class MultiPartFormData
{
    private Vector uploadedFiles = new Vector();
    private Vector otherFormData = new Vector();

    /**
     * @param dir the folder the files go to, ending with a separator
     * @param boundary the boundary of the content type, quoted or not
     */
    public MultiPartFormData(InputStream in, String dir, String boundary) throws IOException
    {
        // A content type value can carry more parameters after the boundary, so only the text
        // before the first ';' is the boundary. Surrounding quotes are taken off, so "\"abc\";
        // x=1" gives abc.
        int semi = boundary.indexOf(';');
        if (semi >= 0)
            boundary = boundary.substring(0, semi);
        boundary = boundary.trim();
        if (boundary.length() > 1 && boundary.startsWith("\"") && boundary.endsWith("\""))
            boundary = boundary.substring(1, boundary.length() - 1);

        // The whole body is held in memory before any part is looked at.
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            all.write(buf, 0, n);
        byte[] body = all.toByteArray();
        // Each delimiter is "--" and the boundary. ISO-8859-1 turns each char into one byte, so
        // the delimiter can be matched against the raw bytes.
        byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");

        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0)
        {
            int start = pos + delimiter.length;
            // A delimiter followed by "--" is the closing one, and nothing after it is read.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                break;
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            // A part with no delimiter after it is dropped.
            if (next < 0)
                break;
            int end = next;
            // The line break before a delimiter belongs to the delimiter, not to the part's data.
            // It may be CRLF or a bare LF.
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n')
                end -= 2;
            else if (end >= 1 && body[end - 1] == '\n')
                end -= 1;
            part(body, start, end, dir);
            pos = next;
        }
    }

    private void part(byte[] body, int start, int end, String dir) throws IOException
    {
        // The head ends at the first blank line, found as CRLF CRLF or else as LF LF. A blank line
        // found past end belongs to a later part. A part with no blank line of its own is skipped.
        int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
        int bodyStart = headEnd + 4;
        if (headEnd < 0 || headEnd > end)
        {
            headEnd = indexOf(body, "\n\n".getBytes("ISO-8859-1"), start);
            bodyStart = headEnd + 2;
        }
        if (headEnd < 0 || headEnd > end)
            return;
        String head = new String(body, start, headEnd - start, "ISO-8859-1");
        String name = param(head, "name");
        String filename = param(head, "filename");
        if (filename == null)
        {
            // A part with no filename parameter is a text field, and its name may be null.
            otherFormData.addElement(new FormData(name, null, text(body, bodyStart, end - bodyStart)));
            return;
        }
        // Only the last segment is kept, cut at '/' or '\', so "C:\docs\a.txt" becomes "a.txt". An
        // empty name, "." or ".." is neither saved nor listed.
        String base = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
        if (base.length() == 0 || base.equals(".") || base.equals(".."))
            return;
        File file = new File(dir + base);
        // A file of the same name already in the folder is replaced.
        FileOutputStream out = new FileOutputStream(file);
        try
        {
            out.write(body, bodyStart, end - bodyStart);
        }
        finally
        {
            out.close();
        }
        uploadedFiles.addElement(new FormData(name, file.getPath(), null));
    }

    private static String text(byte[] b, int off, int len)
    {
        try
        {
            // If the encoding is not known, the platform's default charset is used.
            return new String(b, off, len, CSUtil.getUrlEncoding() != null ? CSUtil.getUrlEncoding() : "ISO-8859-1");
        }
        catch (UnsupportedEncodingException e)
        {
            return new String(b, off, len);
        }
    }

    /** The value of name="..." in the Content-Disposition line of the part's head. */
    private static String param(String head, String key)
    {
        String lower = head.toLowerCase();
        int d = lower.indexOf("content-disposition:");
        if (d < 0)
            return null;
        int eol = lower.indexOf('\n', d);
        String line = head.substring(d, eol < 0 ? head.length() : eol);
        String lowerLine = line.toLowerCase();
        int i = -1;
        int from = 0;
        // The key must start the line or follow a space or ';'. So for the key "name", the "name="
        // inside filename="x" (preceded by 'e') is passed over.
        while ((i = lowerLine.indexOf(key + "=", from)) >= 0)
        {
            char before = i == 0 ? ' ' : lowerLine.charAt(i - 1);
            if (before == ' ' || before == ';')
                break;
            from = i + 1;
        }
        if (i < 0)
            return null;
        // A quoted value runs to the next quote, with no escapes. An unquoted one runs to ';' or
        // the line's end.
        String v = line.substring(i + key.length() + 1).trim();
        if (v.startsWith("\""))
        {
            int q = v.indexOf('"', 1);
            return q < 0 ? v.substring(1) : v.substring(1, q);
        }
        int semi = v.indexOf(';');
        return (semi < 0 ? v : v.substring(0, semi)).trim();
    }

    private static int skipLineEnd(byte[] b, int i)
    {
        if (i < b.length && b[i] == '\r')
            i++;
        if (i < b.length && b[i] == '\n')
            i++;
        return i;
    }

    /**
     * Gives -1 when the pattern does not fit between from and the end.
     */
    private static int indexOf(byte[] b, byte[] pattern, int from)
    {
        outer:
        for (int i = from; i <= b.length - pattern.length; i++)
        {
            for (int j = 0; j < pattern.length; j++)
            {
                if (b[i + j] != pattern[j])
                    continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The saved files, as FormData with their paths. */
    public Vector getUploadedFiles()
    {
        return uploadedFiles;
    }

    /** The other fields, as FormData with their texts. */
    public Vector getOtherFormData()
    {
        return otherFormData;
    }

    /**
     * Lets go of the parts; the saved files stay where they are.
     */
    public void destroy()
    {
        // Afterwards both getters return null.
        uploadedFiles = null;
        otherFormData = null;
    }
}
