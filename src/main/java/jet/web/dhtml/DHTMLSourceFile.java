package jet.web.dhtml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.JDException;
import jet.server.ServerEnv;
import jet.web.dhtml.util.ActionParam;

/**
 * A file the DHTML service made for a report (a page, its styles, scripts and images under the
 * service's temporary folder), sent to the browser: text files as characters, other files as
 * bytes, with the content type of their extension.
 */
public class DHTMLSourceFile {
	private HttpServletResponse response;
	private DHTMLClientService service;
	private ActionParam props;

	public DHTMLSourceFile(HttpServletRequest request, HttpServletResponse response, DHTMLClientService service, ActionParam props) {
		this.response = response;
		this.service = service;
		this.props = props;
	}

	private static boolean isText(String type) {
		// Script types such as application/javascript are sent as text though not under text/.
		return type.startsWith("text/") || type.endsWith("javascript");
	}

	public void flush() throws JDException, IOException {
		String name = (String) props.get("dynamicSrcName");
		if (name == null)
			name = (String) props.get("translate");
		String type = ServerEnv.getMimeTypeTable().getMimeType(name);
		if (isText(type)) {
			// Read before the content type is set, so a failed copy has set no header.
			char[] text = service.copyText(props);
			response.setContentType(type);
			PrintWriter out = response.getWriter();
			out.write(text);
			out.flush();
		} else {
			byte[] data = service.copyOctet(props);
			response.setContentType(type);
			// The whole file is in memory, so binary files carry a Content-Length; text files go
			// without.
			response.setContentLength(data.length);
			OutputStream out = response.getOutputStream();
			out.write(data);
			out.flush();
		}
	}
}
