package jet.server.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives into a folder.
 */
public class ZipTools
{
    public static void unzip(String zipFile, String destDir, boolean overwrite) throws IOException
    {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try
        {
            unzipZIP(in, destDir, overwrite);
        }
        finally
        {
            in.close();
        }
    }

    /**
     * Writes each entry of the stream under the folder (made when missing); an existing file is
     * replaced only when overwrite is set. Entries that would land outside the folder are left out.
     */
    public static void unzipZIP(ZipInputStream in, String destDir, boolean overwrite) throws IOException
    {
        // dest is made canonical so that it compares with the canonical entry paths below.
        File dest = new File(destDir).getCanonicalFile();
        dest.mkdirs();
        // With the trailing separator, a sibling folder sharing the name's start does not count as
        // inside.
        String root = dest.getPath() + File.separator;
        ZipEntry entry;
        while ((entry = in.getNextEntry()) != null)
        {
            File f = new File(dest, entry.getName()).getCanonicalFile();
            if (!f.getPath().startsWith(root))
                continue;
            if (entry.isDirectory())
            {
                f.mkdirs();
                continue;
            }
            // The skipped entry's data is left unread; getNextEntry moves past it.
            if (f.exists() && !overwrite)
                continue;
            f.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(f);
            try
            {
                // The stream gives only the current entry's data.
                in.transferTo(out);
            }
            finally
            {
                out.close();
            }
        }
    }
}
