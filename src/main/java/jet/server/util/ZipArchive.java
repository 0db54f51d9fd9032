package jet.server.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * A zip (or jar) archive opened to read ("r") or to write ("w"): files and folders are put in with
 * compress, the entries under a folder of the archive are taken out with expand.
 */
public class ZipArchive
{
    private ZipFile in;
    private ZipOutputStream out;

    /**
     * Any mode with 'w' creates or replaces the file for writing; every other mode reads. compress
     * needs the write mode and expand the read mode.
     */
    public void open(String path, String mode) throws IOException
    {
        if (mode.indexOf('w') >= 0)
            out = new ZipOutputStream(new FileOutputStream(path));
        else
            in = new ZipFile(path);
    }

    /**
     * Puts the file or folder into the archive folder root ("/" for the top), under its own name;
     * the folder's subfolders too when recursive is set.
     */
    public void compress(String path, String root, boolean recursive) throws IOException
    {
        // Backslashes become '/', leading slashes go and a trailing '/' is added. So "\docs" gives
        // "docs/" and "/" gives "", the top of the archive.
        String prefix = root.replace('\\', '/');
        while (prefix.startsWith("/"))
            prefix = prefix.substring(1);
        if (prefix.length() > 0 && !prefix.endsWith("/"))
            prefix += "/";
        File f = new File(path);
        add(f, prefix + f.getName(), recursive);
    }

    private void add(File f, String name, boolean recursive) throws IOException
    {
        if (f.isDirectory())
        {
            // A name ending in '/' marks a folder entry, so empty folders are kept too.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = f.listFiles();
            for (int i = 0; children != null && i < children.length; i++)
            {
                // Without recursive, only the files directly in the folder go in; subfolders get
                // no entry at all.
                if (recursive || !children[i].isDirectory())
                    add(children[i], name + "/" + children[i].getName(), recursive);
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream fin = new FileInputStream(f);
        try
        {
            fin.transferTo(out);
        }
        finally
        {
            fin.close();
        }
        out.closeEntry();
    }

    /**
     * Writes the entries whose names start with prefix (such as "workspace/") into the folder;
     * without keepPrefix the prefix is taken off their names. Entries that would land outside the
     * folder are left out.
     */
    public void expand(String prefix, String destDir, boolean keepPrefix) throws IOException
    {
        // Canonical paths let "../x" or absolute entry names be compared by where they really
        // land.
        File dest = new File(destDir).getCanonicalFile();
        // With the trailing separator, a sibling such as "destX" does not pass as inside "dest".
        String root = dest.getPath() + File.separator;
        for (Enumeration e = in.entries(); e.hasMoreElements();)
        {
            ZipEntry entry = (ZipEntry) e.nextElement();
            String name = entry.getName();
            if (!name.startsWith(prefix))
                continue;
            String rel = keepPrefix ? name : name.substring(prefix.length());
            // The entry named exactly as the prefix holds no file of its own.
            if (rel.length() == 0)
                continue;
            File f = new File(dest, rel).getCanonicalFile();
            if (!f.getPath().startsWith(root))
                continue;
            if (entry.isDirectory())
            {
                f.mkdirs();
                continue;
            }
            // A file's entry may come before the entry of its folder.
            f.getParentFile().mkdirs();
            InputStream ein = in.getInputStream(entry);
            OutputStream fout = new FileOutputStream(f);
            try
            {
                ein.transferTo(fout);
            }
            finally
            {
                fout.close();
                ein.close();
            }
        }
    }

    public void close() throws IOException
    {
        if (in != null)
            in.close();
        if (out != null)
            out.close();
        in = null;
        out = null;
    }
}
