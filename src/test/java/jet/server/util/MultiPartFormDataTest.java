package jet.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An upload (multipart/form-data) as JRServlet and UploadFileUtil read it.
 */
public class MultiPartFormDataTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void filesGoIntoTheFolderUnderTheirOwnNameAndFieldsAreText() throws Exception
    {
        // One text field, then one file whose name climbs two folders up. Its content ends with
        // the CRLF that comes before the closing boundary.
        String body = "--XyZ\r\n"
            + "Content-Disposition: form-data; name=\"jrs.path\"\r\n\r\n"
            + "/SampleReports\r\n"
            + "--XyZ\r\n"
            + "Content-Disposition: form-data; name=\"file\"; filename=\"..\\..\\evil\\report.cls\"\r\n"
            + "Content-Type: application/octet-stream\r\n\r\n"
            + "line 1\r\nline 2\r\n"
            + "--XyZ--\r\n";
        String dir = tmp.getRoot().getPath() + File.separator;
        // The boundary is passed quoted, as a Content-Type header may carry it.
        MultiPartFormData data = new MultiPartFormData(new ByteArrayInputStream(body.getBytes("ISO-8859-1")), dir, "\"XyZ\"");

        FormData field = (FormData) data.getOtherFormData().elementAt(0);
        assertEquals("jrs.path", field.getName());
        assertEquals("/SampleReports", field.getContent());

        FormData file = (FormData) data.getUploadedFiles().elementAt(0);
        // Only the last part of the sent name is kept, so the file lands directly in dir.
        assertEquals(new File(dir, "report.cls").getPath(), file.getFilename());
        // The CRLF before the closing boundary belongs to the delimiter, not to the file.
        assertEquals("line 1\r\nline 2", new String(Files.readAllBytes(new File(file.getFilename()).toPath()), "ISO-8859-1"));
        // Nothing is written outside the temporary folder.
        assertFalse(new File(tmp.getRoot().getParentFile(), "evil").exists());
        assertTrue(new File(dir, "report.cls").isFile());
    }
}
