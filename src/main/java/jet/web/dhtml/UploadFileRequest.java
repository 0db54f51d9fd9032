package jet.web.dhtml;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import jet.server.util.FormData;
import jet.server.util.MultiPartFormData;

/**
 * A multipart/form-data request of the DHTML viewer (a digital ID file with its password and the
 * report it is for): its form fields by name and its uploaded files, read into memory.
 */
public class UploadFileRequest
{
	private Hashtable parameters = new Hashtable();
	private Hashtable files = new Hashtable();

	public UploadFileRequest(HttpServletRequest request) throws IOException
	{
		String type = request.getContentType();
		// Without a boundary in the content type, the body cannot be split into parts, so the
		// request is refused.
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0)
			throw new IOException("not a multipart/form-data request");
		// createTempFile reserves a unique name. The file is deleted and a folder is made under
		// that name for the parts.
		File dir = File.createTempFile("dhtmlupload", "");
		dir.delete();
		dir.mkdirs();
		MultiPartFormData data = new MultiPartFormData(request.getInputStream(), dir.getPath() + File.separator,
				type.substring(at + "boundary=".length()));
		try {
			Vector v = data.getOtherFormData();
			for (int i = 0; i < v.size(); i++) {
				FormData d = (FormData) v.elementAt(i);
				// Fields without a name or content are skipped. A repeated name keeps the last
				// value.
				if (d.getName() != null && d.getContent() != null)
					parameters.put(d.getName(), d.getContent());
			}
			v = data.getUploadedFiles();
			for (int i = 0; i < v.size(); i++) {
				FormData d = (FormData) v.elementAt(i);
				// Files are read into memory so the folder can be emptied below. A repeated field
				// name keeps the last file.
				files.put(d.getName(), new UploadFile(Files.readAllBytes(new File(d.getFilename()).toPath())));
			}
		} finally {
			// Runs on failure too, so no uploaded part is left on disk. Only files directly in the
			// folder are deleted before the folder itself.
			data.destroy();
			File[] left = dir.listFiles();
			for (int i = 0; left != null && i < left.length; i++)
				left[i].delete();
			dir.delete();
		}
	}

	/** The text of a form field; null when the request has none of that name. */
	public String getParameter(String name)
	{
		return (String) parameters.get(name);
	}

	/** The uploaded file of a form field; null when none was sent under that name. */
	public UploadFile getUploadFile(String name)
	{
		return (UploadFile) files.get(name);
	}

	/**
	 * The bytes of one uploaded file.
	 */
	public static class UploadFile
	{
		private byte[] content;

		UploadFile(byte[] content)
		{
			this.content = content;
		}

		public byte[] getContent()
		{
			return content;
		}
	}
}
