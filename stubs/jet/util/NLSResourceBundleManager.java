/* Stand-in for the maker's report translation store (not in this tree): keeps each report's bundles as properties files beside the report, one file per locale. */
package jet.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.reportset.JetRptReportSet;

/**
 * A bundle of report "dir/name.cls" for locale "fr_FR" is the file "dir/name_fr_FR.nls": a
 * properties file whose first line "#encoding=..." names the encoding the rest is written in, and
 * whose keys are the entries' names (each starts with its category prefix and "_").
 */
public class NLSResourceBundleManager
{
    public static final int IDX_CATEGORY_LABEL_TEXT = 0;
    public static final int IDX_CATEGORY_FORMAT_TEXT = 1;
    public static final int IDX_CATEGORY_FONT_TEXT = 2;
    public static final int IDX_CATEGORY_COLUMN_TEXT = 3;
    public static final int IDX_CATEGORY_PARAM_PROMPT = 4;
    public static final int IDX_CATEGORY_TOC_TEXT = 5;

    /** The key prefix of each category's entries. */
    public static final String[] INDEX_TO_CATEGORY = {"label", "format", "font", "column", "param", "toc"};

    /** The name each category is listed under. */
    public static final String[] INDEX_TO_CATEGORYNAME = {"Label", "Format", "Font", "Column", "Parameter", "TOC"};

    static final String SUFFIX = ".nls";
    static final String ENCODING_KEY = "encoding";

    static File bundleFile(String reportPath, Locale locale)
    {
        File report = new File(reportPath);
        String name = report.getName();
        int dot = name.lastIndexOf('.');
        if(dot > 0)
            name = name.substring(0, dot);
        return new File(report.getParentFile(), name + "_" + locale + SUFFIX);
    }

    public static String[] getAvailableEncoding()
    {
        return Charset.availableCharsets().keySet().toArray(new String[0]);
    }

    /** @return the locales the report has a bundle for */
    public static Locale[] getAvailableLocalesOfReport(String reportPath)
    {
        File report = new File(reportPath);
        String name = report.getName();
        int dot = name.lastIndexOf('.');
        String prefix = (dot > 0 ? name.substring(0, dot) : name) + "_";
        Vector locales = new Vector();
        String[] files = report.getParentFile() == null ? null : report.getParentFile().list();
        for(int i = 0; files != null && i < files.length; i++)
            if(files[i].startsWith(prefix) && files[i].endsWith(SUFFIX))
            {
                String[] parts = files[i].substring(prefix.length(), files[i].length() - SUFFIX.length()).split("_", 3);
                locales.addElement(new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : ""));
            }
        return (Locale[])locales.toArray(new Locale[locales.size()]);
    }

    /** @return the report's bundle for the locale; an empty one in UTF-8 if there is none */
    public static NLSResourceBundle loadReportNLS(String reportPath, Locale locale) throws IOException
    {
        Map[] contents = new Map[INDEX_TO_CATEGORY.length];
        for(int i = 0; i < contents.length; i++)
            contents[i] = new Hashtable();
        File file = bundleFile(reportPath, locale);
        if(!file.exists())
            return new NLSResourceBundle("UTF-8", contents);
        byte[] data = Files.readAllBytes(file.toPath());
        int eol = 0;
        while(eol < data.length && data[eol] != '\n')
            eol++;
        String first = new String(data, 0, eol, "ISO-8859-1").trim();
        String encoding = first.startsWith("#" + ENCODING_KEY + "=") ? first.substring(ENCODING_KEY.length() + 2) : "UTF-8";
        int start = Math.min(eol + 1, data.length);
        Properties props = new Properties();
        props.load(new StringReader(new String(data, start, data.length - start, encoding)));
        for(Enumeration keys = props.propertyNames(); keys.hasMoreElements();)
        {
            String key = (String)keys.nextElement();
            for(int i = 0; i < INDEX_TO_CATEGORY.length; i++)
                if(key.startsWith(INDEX_TO_CATEGORY[i] + "_"))
                    contents[i].put(key, props.getProperty(key));
        }
        return new NLSResourceBundle(encoding, contents);
    }

    /**
     * @return the entries of each category the report's bundle for the locale holds
     */
    public static Map[] getAvailableCategoryContents(String reportPath, Locale locale, String category, boolean withEmpty) throws IOException
    {
        NLSResourceBundle bundle = loadReportNLS(reportPath, locale);
        Map[] contents = new Map[INDEX_TO_CATEGORY.length];
        for(int i = 0; i < contents.length; i++)
        {
            contents[i] = new Hashtable();
            Map entries = bundle.getContents(i);
            for(Iterator keys = entries.keySet().iterator(); keys.hasNext();)
            {
                Object key = keys.next();
                Object value = entries.get(key);
                if(withEmpty || (value != null && value.toString().length() > 0))
                    contents[i].put(key, value);
            }
        }
        return contents;
    }

    /**
     * @return the entries a report set can be translated by: its objects, by qualified name,
     *         as labels showing their names
     */
    public static Map[] getAvailableContentsFromReport(JetRptReportSet reportSet)
    {
        Map[] contents = new Map[INDEX_TO_CATEGORY.length];
        for(int i = 0; i < contents.length; i++)
            contents[i] = new Hashtable();
        collect(reportSet, contents[IDX_CATEGORY_LABEL_TEXT]);
        return contents;
    }

    static void collect(JetObject object, Map labels)
    {
        if(object.getInstName() != null)
            labels.put(INDEX_TO_CATEGORY[IDX_CATEGORY_LABEL_TEXT] + "_" + object.getQualifyName(), object.getInstName());
        if(object instanceof JetContainable)
        {
            Vector children = ((JetContainable)object).getChildren();
            for(int i = 0; children != null && i < children.size(); i++)
                collect((JetObject)children.elementAt(i), labels);
        }
    }

    /** Writes the report's bundle for the locale: the entries of every category. */
    public static void saveReportNLS(String reportPath, Locale locale, String encoding, Map[] contents) throws IOException
    {
        if(encoding == null || encoding.length() == 0)
            encoding = "UTF-8";
        Properties props = new Properties();
        for(int i = 0; i < contents.length; i++)
            if(contents[i] != null)
                for(Iterator keys = contents[i].keySet().iterator(); keys.hasNext();)
                {
                    Object key = keys.next();
                    props.put(key, String.valueOf(contents[i].get(key)));
                }
        OutputStream out = new FileOutputStream(bundleFile(reportPath, locale));
        try
        {
            out.write(("#" + ENCODING_KEY + "=" + encoding + "\n").getBytes("ISO-8859-1"));
            OutputStreamWriter writer = new OutputStreamWriter(out, encoding);
            props.store(writer, null);
            writer.flush();
        }
        finally
        {
            out.close();
        }
    }

    /** Deletes the report's bundle for the locale. */
    public static void removeReportNLSResource(String reportPath, Locale locale)
    {
        bundleFile(reportPath, locale).delete();
    }
}
