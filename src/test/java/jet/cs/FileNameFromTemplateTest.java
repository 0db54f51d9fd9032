package jet.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileNameFromTemplateTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fieldsAreFilledAndTakenNamesAreAvoided() throws Exception
    {
        File dir = tmp.getRoot();
        // Fields match in any case. The catalog is named without path or extension.
        assertEquals("Sales-Orders-East.pdf",
            FileNameFromTemplate.getFileNameFromTemplate(dir.getPath(), "%CATALOG%-%report%-%Value%.pdf", "/cats/Sales.cat", "Orders.cls", "East"));
        new File(dir, "Sales-Orders-East.pdf").createNewFile();
        // With the name and _1 taken, the next free suffix is _2.
        new File(dir, "Sales-Orders-East_1.pdf").createNewFile();
        assertEquals("Sales-Orders-East_2.pdf",
            FileNameFromTemplate.getFileNameFromTemplate(dir.getPath(), "%catalog%-%report%-%value%.pdf", "Sales.cat", "Orders.cls", "East"));
        // A null value is accepted when the template has no value field.
        assertEquals("/out/Sales/Orders",
            FileNameFromTemplate.getPathNameFromTemplate("/out/%catalog%/%report%", "Sales.cat", "Orders.cls", null));

        assertTrue(FileNameFromTemplate.checkFileNameWithTemplate("%report%_%date%.html"));
        // A ':' or a blank template is refused.
        assertFalse(FileNameFromTemplate.checkFileNameWithTemplate("a:b.html"));
        assertFalse(FileNameFromTemplate.checkFileNameWithTemplate("  "));
    }
}
