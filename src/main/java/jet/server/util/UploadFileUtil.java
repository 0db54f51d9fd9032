/*
 * Parses a multipart/form-data servlet request, returns its plain form fields as Properties, and
 * handles the uploaded files in one of two ways. getUploadFileProperties can unpack uploaded
 * archives into folders next to them and record the folder under jrs.deploy_from_file.
 * uploadSkinFile moves uploaded files into the skin or images folder under an application path.
 * Both run the same sequence: parseMultiPart, then collectUploadedFiles and collectFormFields,
 * then their own file handling, and finally cleanup. A request whose content type has no boundary
 * yields empty Properties and is not parsed.
 */
package jet.server.util;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import jet.server.log.ServiceLogger;

public class UploadFileUtil
{

    public UploadFileUtil()
    {
    }

    public static Properties getUploadFileProperties(HttpServletRequest req, String tmpPath, boolean isDownload)
        throws IOException
    {
        // Starts empty so that a request without a boundary returns empty Properties instead of
        // null.
        Properties props = new Properties();
        MultiPartFormData mpfd = parseMultiPart(req, tmpPath);
        if(mpfd != null)
        {
            Vector uploadedFiles = collectUploadedFiles(mpfd);
            props = collectFormFields(mpfd);
            // Archives are handled only when isDownload is set. Each archive overwrites the same
            // two keys, so the last one that unpacks wins: for uploads a.zip and b.tar, the value
            // is the folder made from b.tar. Uploads that are not archives stay where the parser
            // left them.
            if(isDownload && uploadedFiles != null && uploadedFiles.size() > 0)
            {
                for(int i = 0; i < uploadedFiles.size(); i++)
                {
                    String location = extractArchive((String)uploadedFiles.elementAt(i));
                    if(location != null)
                    {
                        props.put("jrs.deploy_from_file", location);
                        props.put("jrs.folder_with_contents", "true");
                    }
                }

            }
            // Reached only when parsing took place, because cleanup needs the parser instance.
            cleanup(mpfd, req);
        }
        return props;
    }

    public static Properties uploadSkinFile(HttpServletRequest req, String appPath)
        throws IOException
    {
        Properties props = new Properties();
        // A trailing separator is needed because the destination is built by plain concatenation.
        // For example, "/web" becomes "/web/", so the target is "/web/skin/..." and not
        // "/webskin/...".
        if(appPath != null && !appPath.endsWith(File.separator))
            appPath = (new StringBuffer(String.valueOf(appPath))).append(File.separator).toString();
        MultiPartFormData mpfd = parseMultiPart(req, appPath);
        if(mpfd != null)
        {
            Vector uploadedFiles = collectUploadedFiles(mpfd);
            props = collectFormFields(mpfd);
            String destFileName = null;
            String destFolder = null;
            // The skin_waitting_page field takes precedence, and skin_waitting_statue is read only
            // when it is absent. If neither field is present, destFileName stays null and no file
            // is moved.
            String fileName = props.getProperty("skin_waitting_page");
            if(fileName != null)
            {
                destFolder = "skin";
                destFileName = (new StringBuffer(destFolder)).append(File.separator).append(fileName).toString();
            } else
            {
                fileName = props.getProperty("skin_waitting_statue");
                if(fileName != null)
                {
                    destFolder = "images";
                    destFileName = (new StringBuffer(destFolder)).append(File.separator).append(fileName).toString();
                }
            }
            if(destFileName != null)
            {
                // Every uploaded file is renamed to the same destination, so when there are
                // several uploads the last existing one replaces the earlier ones.
                for(int i = 0; i < uploadedFiles.size(); i++)
                {
                    String tmpFile = (String)uploadedFiles.elementAt(i);
                    File file = new File(tmpFile);
                    if(file.exists())
                    {
                        File dest = new File((new StringBuffer(String.valueOf(appPath))).append(destFileName).toString());
                        File destDir = new File((new StringBuffer(String.valueOf(appPath))).append(destFolder).toString());
                        // Checks canonical paths, so a field value such as "../index.jsp" that
                        // resolves outside the chosen folder is skipped for that file.
                        if(!isInsideDirectory(destDir, dest))
                            continue;
                        // The old file is removed first so that the rename can put the new file in
                        // its place.
                        if(dest.exists())
                            dest.delete();
                        file.renameTo(dest);
                    }
                }

            }
            cleanup(mpfd, req);
        }
        return props;
    }

    public static Properties getUploadFileProperties(HttpServletRequest req, String tmpPath)
        throws IOException
    {
        // Same as the three-argument form with archive unpacking switched on.
        return getUploadFileProperties(req, tmpPath, true);
    }

    private static MultiPartFormData parseMultiPart(HttpServletRequest req, String tmpPath)
        throws IOException
    {
        String contentType = req.getContentType();
        // Requires the content type to contain the exact lowercase text "multipart/form-data".
        // Otherwise indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        String lowerCaseType = contentType.substring(contentType.indexOf("multipart/form-data"));
        String boundary = null;
        MultiPartFormData mpfd = null;
        int b = lowerCaseType.indexOf("boundary=");
        if(b >= 0)
        {
            // Takes everything after "boundary=" to the end of the header, including any
            // parameters that follow it.
            boundary = lowerCaseType.substring(b + "boundary=".length());
            ServletInputStream in = req.getInputStream();
            tmpPath = ensureDirectory(tmpPath);
            mpfd = new MultiPartFormData(in, tmpPath, boundary);
        }
        return mpfd;
    }

    private static String ensureDirectory(String dirname)
    {
        File dir = new File(dirname);
        // mkdir creates only the last path level, so the parent directory must already exist.
        if(!dir.exists())
            dir.mkdir();
        // Appends the separator unconditionally. For example, "/tmp/up" becomes "/tmp/up/", and a
        // path that already ends in a separator gets a second one.
        dirname = (new StringBuffer(String.valueOf(dirname))).append(File.separator).toString();
        return dirname;
    }

    private static Vector collectUploadedFiles(MultiPartFormData mpfd)
    {
        Vector files = mpfd.getUploadedFiles();
        Vector uploadedFiles = new Vector();
        // The result is never null, so callers can call size() on it directly. It holds the file
        // name of each uploaded part.
        if(files != null)
        {
            for(int i = 0; i < files.size(); i++)
                uploadedFiles.add(((FormData)files.elementAt(i)).getFilename());

        }
        return uploadedFiles;
    }

    private static Properties collectFormFields(MultiPartFormData mpfd)
    {
        Properties props = new Properties();
        Vector data = mpfd.getOtherFormData();
        if(data != null)
        {
            for(int i = 0; i < data.size(); i++)
            {
                FormData fd = (FormData)data.elementAt(i);
                // Parts with a null or empty name, or with null content, are dropped. For
                // duplicate names, the later part overwrites the earlier one.
                if(fd.getName() != null && fd.getName().length() > 0 && fd.getContent() != null)
                    props.put(fd.getName(), fd.getContent());
            }

        }
        return props;
    }

    private static String extractArchive(String filename)
    {
        if(isArchive(filename))
        {
            // The folder sits next to the archive. For example, "/tmp/up/report.zip" is unpacked
            // into "/tmp/up/report".
            String dirname = stripArchiveExtension(filename);
            File place = new File(dirname);
            place.mkdir();
            try
            {
                ZipTools.unzip(filename, (new StringBuffer(String.valueOf(dirname))).append(File.separator).toString(), true);
            }
            catch(Exception _ex)
            {
                // If unpacking fails, the archive is kept and null is returned, so the caller
                // records no deploy folder for it.
                ServiceLogger.logError(_ex);
                return null;
            }
            // The archive is deleted only after a successful unpack.
            deleteFile(filename);
            return dirname;
        } else
        {
            return null;
        }
    }

    private static boolean isArchive(String filename)
    {
        if(filename.endsWith(".zip"))
            return true;
        if(filename.endsWith(".tar"))
            return true;
        if(filename.endsWith(".jar"))
            return true;
        if(filename.endsWith(".tgz"))
            return true;
        if(filename.endsWith(".tar.gz"))
            return true;
        if(filename.endsWith(".tar.zip"))
            return true;
        return filename.endsWith(".gzip") || filename.endsWith(".gz");
    }

    private static String stripArchiveExtension(String filename)
    {
        if(filename.endsWith(".tar.gz"))
            return filename.substring(0, filename.length() - ".tar.gz".length());
        if(filename.endsWith(".tar.zip"))
            return filename.substring(0, filename.length() - ".tar.zip".length());
        if(filename.endsWith(".gzip"))
            return filename.substring(0, filename.length() - ".gzip".length());
        if(filename.endsWith(".gz"))
            return filename.substring(0, filename.length() - ".gz".length());
        else
            return filename.substring(0, filename.length() - ".zip".length());
    }

    private static boolean isInsideDirectory(File dir, File file)
        throws IOException
    {
        String dirPath = dir.getCanonicalPath();
        // The separator is appended so that a sibling with a shared prefix, such as "/app/skin2"
        // against "/app/skin", does not count as inside.
        if(!dirPath.endsWith(File.separator))
            dirPath = (new StringBuffer(dirPath)).append(File.separator).toString();
        return file.getCanonicalPath().startsWith(dirPath);
    }

    private static void deleteFile(String filename)
    {
        File file = new File(filename);
        if(file.exists())
            file.delete();
    }

    private static void cleanup(MultiPartFormData mpfd, HttpServletRequest req)
        throws IOException
    {
        // The parser is destroyed before the request stream is closed.
        mpfd.destroy();
        req.getInputStream().close();
    }
}
