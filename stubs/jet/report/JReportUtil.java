/* Stand-in for the maker's report utilities (not in this tree): lists the files a report refers to (sub-reports, images, fonts, style groups) and the catalog files beside it. */
package jet.report;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUUniverse;

/**
 * The internal resources of a report are the file names held in the string properties of its
 * objects, sorted by kind into the slots IRT_SUBREPORT, IRT_IMAGE, IRT_FONT and IRT_STYLEGROUP of
 * the returned array; each slot lists a name once, in tree order.
 */
public class JReportUtil
{
    public static final int IRT_SUBREPORT = 0;
    public static final int IRT_IMAGE = 1;
    public static final int IRT_FONT = 2;
    public static final int IRT_STYLEGROUP = 3;
    static final int IRT_COUNT = 4;

    static final String[][] EXTENSIONS = {
        {".cls", ".cls.xml", ".clx"},
        {".gif", ".jpg", ".jpeg", ".png", ".bmp"},
        {".ttf", ".ttc", ".otf", ".pfb", ".afm"},
        {"_stl.xsd", ".css"},
    };

    /** Catalog files and their formula files. */
    static final String[] CATALOG_EXTENSIONS = {".cat", ".cat.xml", ".fml"};

    /**
     * The kind of resource a file name is, by its ending (case ignored); -1 for none.
     */
    static int kindOf(String value)
    {
        if(value == null)
            return -1;
        String v = value.trim().toLowerCase();
        // style groups first: "_stl.xsd" is checked before the shorter endings
        for(int k = IRT_COUNT; --k >= 0;)
            for(int i = 0; i < EXTENSIONS[k].length; i++)
                if(v.length() > EXTENSIONS[k][i].length() && v.endsWith(EXTENSIONS[k][i]))
                    return k;
        return -1;
    }

    static Vector[] newResources()
    {
        Vector[] res = new Vector[IRT_COUNT];
        for(int i = 0; i < IRT_COUNT; i++)
            res[i] = new Vector();
        return res;
    }

    static void collect(JetObject o, Vector[] res)
    {
        for(Enumeration e = o.getProperties().elements(); e.hasMoreElements();)
        {
            JetProperty p = (JetProperty)e.nextElement();
            if(p instanceof JetString)
            {
                String v = ((JetString)p).get();
                int k = kindOf(v);
                if(k >= 0 && !res[k].contains(v.trim()))
                    res[k].addElement(v.trim());
            }
        }
        Vector children = o.getChildren();
        for(int i = 0; i < children.size(); i++)
            collect((JetObject)children.elementAt(i), res);
    }

    public static Vector[] getInternalResource(JetRptReportPanel report)
    {
        Vector[] res = newResources();
        if(report != null)
            collect(report, res);
        return res;
    }

    /**
     * As getInternalResource(report), with font names found in the environment directory envPath
     * given as paths there. loaded (may be null) holds the report files already visited.
     */
    public static Vector[] getInternalResource(JetRptReportPanel report, String envPath, Hashtable loaded)
    {
        return resolveFonts(getInternalResource(report), envPath);
    }

    public static Vector[] getInternalResource(JetRptReportSet reportSet, String envPath, Hashtable loaded)
    {
        Vector[] res = newResources();
        if(reportSet != null)
            collect(reportSet, res);
        return resolveFonts(res, envPath);
    }

    static Vector[] resolveFonts(Vector[] res, String envPath)
    {
        if(envPath == null)
            return res;
        Vector fonts = res[IRT_FONT];
        for(int i = 0; i < fonts.size(); i++)
        {
            File f = new File(envPath, (String)fonts.elementAt(i));
            if(f.isFile())
                fonts.setElementAt(f.getPath(), i);
        }
        return res;
    }

    /**
     * The resources of the report file and, recursively, of the sub-reports it names (looked for
     * beside it).
     */
    public static Vector[] getReportResource(String reportPath, boolean withEnv) throws ReadFailureException
    {
        return getReportResource(reportPath, withEnv, null, null);
    }

    public static Vector[] getReportResource(String reportPath, String envPath, Hashtable loaded) throws ReadFailureException
    {
        return getReportResource(reportPath, true, envPath, loaded);
    }

    /**
     * @param withEnv false leaves out the resources found in the environment directory envPath
     * @param loaded the report files already visited (absolute paths); null to start afresh
     */
    public static Vector[] getReportResource(String reportPath, boolean withEnv, String envPath, Hashtable loaded)
        throws ReadFailureException
    {
        if(loaded == null)
            loaded = new Hashtable();
        Vector[] res = newResources();
        File file = new File(reportPath).getAbsoluteFile();
        if(loaded.containsKey(file.getPath()))
            return res;
        loaded.put(file.getPath(), file);
        JetObject root = new ReportLoader(file.getPath()).load();
        if(root != null)
            collect(root, res);
        Vector subs = new Vector(res[IRT_SUBREPORT]);
        for(int i = 0; i < subs.size(); i++)
        {
            File sub = new File(file.getParentFile(), (String)subs.elementAt(i));
            if(sub.isFile() && !loaded.containsKey(sub.getPath()))
            {
                Vector[] more = getReportResource(sub.getPath(), withEnv, envPath, loaded);
                for(int k = 0; k < IRT_COUNT; k++)
                    for(int j = 0; j < more[k].size(); j++)
                        if(!res[k].contains(more[k].elementAt(j)))
                            res[k].addElement(more[k].elementAt(j));
            }
        }
        if(!withEnv && envPath != null)
        {
            for(int k = 0; k < IRT_COUNT; k++)
                for(int j = res[k].size(); --j >= 0;)
                    if(new File(envPath, (String)res[k].elementAt(j)).exists())
                        res[k].removeElementAt(j);
        }
        else
            resolveFonts(res, envPath);
        return res;
    }

    /**
     * The names of the catalog files (.cat, .cat.xml) and formula files (.fml) in the directory,
     * sorted; null when it is not a directory.
     */
    public static Vector getRelaCatalFiles(String directory)
    {
        if(directory == null)
            return null;
        String[] names = new File(directory).list();
        if(names == null)
            return null;
        java.util.Arrays.sort(names);
        Vector v = new Vector();
        for(int i = 0; i < names.length; i++)
        {
            String n = names[i].toLowerCase();
            for(int j = 0; j < CATALOG_EXTENSIONS.length; j++)
                if(n.endsWith(CATALOG_EXTENSIONS[j]))
                {
                    v.addElement(names[i]);
                    break;
                }
        }
        return v;
    }

    /**
     * The files of the hierarchical data sources of the catalog that the report names in one of
     * its string properties: the values of their string properties whose name ends with "File"
     * or "FileName".
     */
    public static Vector getHdsFiles(JetUUniverse universe, JetRptReportPanel report)
    {
        Vector files = new Vector();
        if(universe == null || report == null)
            return files;
        Hashtable used = new Hashtable();
        strings(report, used);
        Vector hds = new Vector();
        hierDataSources(universe, hds);
        for(int i = 0; i < hds.size(); i++)
        {
            JetObject h = (JetObject)hds.elementAt(i);
            JetProperty np = h.nameToProperty("Name");
            String name = np instanceof JetString && ((JetString)np).get() != null ? ((JetString)np).get() : h.getInstName();
            if(name == null || !used.containsKey(name.toLowerCase()))
                continue;
            for(Enumeration e = h.getProperties().elements(); e.hasMoreElements();)
            {
                JetProperty p = (JetProperty)e.nextElement();
                String pn = p.getName() == null ? "" : p.getName().toLowerCase();
                if(p instanceof JetString && (pn.endsWith("file") || pn.endsWith("filename")))
                {
                    String v = ((JetString)p).get();
                    if(v != null && v.length() > 0 && !files.contains(v))
                        files.addElement(v);
                }
            }
        }
        return files;
    }

    static void strings(JetObject o, Hashtable into)
    {
        for(Enumeration e = o.getProperties().elements(); e.hasMoreElements();)
        {
            Object p = e.nextElement();
            if(p instanceof JetString && ((JetString)p).get() != null)
                into.put(((JetString)p).get().toLowerCase(), p);
        }
        Vector v = o.getChildren();
        for(int i = 0; i < v.size(); i++)
            strings((JetObject)v.elementAt(i), into);
    }

    static void hierDataSources(JetObject o, Vector into)
    {
        Vector v = o.getChildren();
        for(int i = 0; i < v.size(); i++)
        {
            JetObject c = (JetObject)v.elementAt(i);
            if(c instanceof JetUHierDataSource)
                into.addElement(c);
            hierDataSources(c, into);
        }
    }

    /**
     * Whether national language support is switched on in the report file: some object of it has
     * the boolean property "NLS" set.
     */
    public static boolean isNationalLanguageSupport(String reportPath) throws ReadFailureException, IOException
    {
        if(!new File(reportPath).isFile())
            throw new java.io.FileNotFoundException(reportPath);
        JetObject root = new ReportLoader(reportPath).load();
        return root != null && nls(root);
    }

    static boolean nls(JetObject o)
    {
        JetProperty p = o.nameToProperty("NLS");
        if(p instanceof JetBoolean && ((JetBoolean)p).get())
            return true;
        Vector v = o.getChildren();
        for(int i = 0; i < v.size(); i++)
            if(nls((JetObject)v.elementAt(i)))
                return true;
        return false;
    }
}
