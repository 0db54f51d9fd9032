package jet.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

public class CSUtilTest
{
    /** A task saved as one query line (task files, snapshots) reads back unchanged. */
    @Test
    public void taskPropertiesSurviveQueryLine()
    {
        Properties task = new Properties();
        // The values hold '&', '=', CR LF, a tab, non-ASCII text and a literal %41. Each must come
        // back unchanged, and %41 must not turn into A.
        task.put("jrs.report", "/SampleReports/Sales & Cost.cls");
        task.put("jrs.param$Region", "a=b&c");
        task.put("jrs.mail_comments", "line 1\r\nline 2\ttabbed");
        task.put("jrs.node_name", "\u62a5\u8868 %41");
        Properties perms = new Properties();
        perms.put("admin", "read&write");
        // A query nested as a value: its own '&' must be escaped again in the outer line.
        task.put("jrs.user_permission", CSUtil.makeNoHeadQuery(perms));

        String line = CSUtil.makeNoHeadQuery(task);
        // No newline, so the whole task fits one line of a task file.
        assertEquals(-1, line.indexOf('\n'));
        Properties back = CSUtil.parseQuery(line);
        assertEquals(task, back);
        // a nested query is decoded level by level
        assertEquals(perms, CSUtil.parseQuery(back.getProperty("jrs.user_permission")));
        // the URL form with its '?' reads the same
        assertEquals(task, CSUtil.parseQuery(CSUtil.makeQuery(task)));
    }

    @Test
    public void parseQuerySkipsPairsWithoutKeyAndTrims()
    {
        // Keys and values are trimmed. "=2" (no key) and "b" (no '=') are dropped, "c=" gives "",
        // and malformed escapes stay literal. That leaves a, c, d.
        Properties p = CSUtil.parseQuery(" a = 1 &=2&b&c=&d=%zz%4");
        assertEquals("1", p.getProperty("a"));
        assertEquals("", p.getProperty("c"));
        assertEquals("%zz%4", p.getProperty("d"));
        assertEquals(3, p.size());
        assertTrue(CSUtil.parseQuery(null).isEmpty());
    }

    /** Script export: listed keys in order, keys left out on purpose are gone, the rest remains. */
    @Test
    public void appendScriptTakesKeysOutOfTheTable()
    {
        Hashtable ht = new Hashtable();
        ht.put("jrs.to_version", "true");
        ht.put("jrs.version_pdf_pwd", "secret");
        ht.put("jrs.other", "x");
        Vector v = new Vector();
        // After these calls only jrs.other is left: the lookup took jrs.to_version out, and the
        // password key was removed without being written.
        boolean toVersion = CSUtil.getBoolean((String) CSUtil.getHashtableValue(ht, "jrs.to_version", true), false);
        CSUtil.appendScript(v, ht, "jrs.version_pdf_pwd", !toVersion, true);
        CSUtil.appendScript(v, ht, "jrs.missing", true, true);
        assertTrue(toVersion);
        assertTrue(v.isEmpty());
        assertEquals(1, ht.size());
        // With the last argument false, the key is written and stays in the table.
        CSUtil.appendScript(v, ht, "jrs.other", true, false);
        assertEquals("jrs.other=x", v.get(0));
        assertEquals("x", ht.get("jrs.other"));
    }

    @Test
    public void valueParsingFallsBackToDefaults()
    {
        // Values are trimmed and read case-insensitively. on/off count, and anything else gives
        // the default.
        assertTrue(CSUtil.getBoolean(" TRUE "));
        assertTrue(CSUtil.getBoolean("on", false));
        assertFalse(CSUtil.getBoolean("off", true));
        assertTrue(CSUtil.getBoolean("maybe", true));
        assertEquals(-1, CSUtil.parseInt("12x", -1));
        assertEquals(7, CSUtil.parseInt(" 7 "));
        // callers pass an int default here (parseLong(submitTime, -1)): it is no radix
        assertEquals(-1L, CSUtil.parseLong(null, -1));
        assertEquals(-1L, CSUtil.parseLong("abc", -1));
        assertEquals(42L, CSUtil.parseLong("42", 0));
        assertEquals(255L, CSUtil.parseLong("ff", 16));
        assertEquals(3, CSUtil.getResultType("text", 0));
        assertEquals(-1, CSUtil.getResultType("9", -1));
    }

    /** HTTP digest sign-in: HA1 of the RFC 2617 example. */
    @Test
    public void digestHashIsLowerCaseMd5OfBothParts()
    {
        assertEquals("939e7578ed9e3c518a452acee763bce9",
                CSUtil.getH("Mufasa:testrealm@host.com:", "Circle Of Life"));
        // The two parts are joined, with null taken as empty.
        assertEquals(CSUtil.getH("a:b", null), CSUtil.getH("a:", "b"));
    }

    @Test
    public void httpQueryStringKeepsRepeatedValues()
    {
        // '+' decodes to a space and %41 to A. Repeated keys collect their values in order.
        Hashtable ht = CSUtil.parseQueryString("a=1+2&a=%41&b=");
        assertEquals(2, ((String[]) ht.get("a")).length);
        assertEquals("1 2", ((String[]) ht.get("a"))[0]);
        assertEquals("A", ((String[]) ht.get("a"))[1]);
        assertEquals("", ((String[]) ht.get("b"))[0]);
        try
        {
            CSUtil.parseQueryString("a=%4");
            // Reached only if the cut-off escape does not throw.
            assertTrue(false);
        }
        catch (IllegalArgumentException e)
        {
        }
    }

    @Test
    public void fileAndResourceNames()
    {
        assertEquals(".cls", CSUtil.getExtName("/a.b/r.cls"));
        assertEquals("", CSUtil.getExtName("/a.b/r"));
        assertEquals("r", CSUtil.getNameWithoutExt("C:\\rpt\\r.cls"));
        assertEquals("/a/r", CSUtil.removeExtName("/a/r.cls"));
        // An extension already present is kept, compared without case.
        assertEquals("r.RST", CSUtil.addExt("r.RST", "rst"));
        assertEquals("out/r.txt", CSUtil.addExt("out/r", "txt"));
        String[] pn = CSUtil.getPathAndName("out/r.txt");
        assertEquals("out", pn[0]);
        assertEquals("r.txt", pn[1]);
        String[] fn = CSUtil.getLogicalFolderAndName("/c");
        assertEquals("", fn[0]);
        assertEquals("c", fn[1]);
        // A trailing slash leaves an empty name; null leaves a null name.
        assertEquals("", CSUtil.getLogicalFolderAndName("/a/b/")[1]);
        assertNull(CSUtil.getLogicalFolderAndName(null)[1]);
        assertFalse(CSUtil.isValidNodeName("a/b"));
        assertTrue(CSUtil.isValidNodeName("Sales 2024"));
        Vector v = new Vector();
        v.add("a&b");
        v.add("");
        v.add("c");
        // An empty element and a '&' both survive the round trip.
        assertEquals(v, CSUtil.parseURLEncodedStringToVector(CSUtil.VectorToURLEncodedString(v)));
    }
}
