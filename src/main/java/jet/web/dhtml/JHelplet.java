package jet.web.dhtml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Help document provider.
 * 
 */
public class JHelplet extends HttpServlet {

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		try {
			String uri = req.getRequestURI();
			boolean binary = true;
			if (uri != null) {
				// strip a trailing separator
				if (uri.endsWith("/") || uri.endsWith("\\")) {
					uri = uri.substring(0, uri.length() - 1);
				}
				if (uri.trim().equals("")) {
                    return;
                }
				
				// Only html, css and js are sent as text; everything else is copied as raw bytes.
				if (uri.endsWith(".html") || uri.endsWith(".htm")) {
					resp.setContentType("text/html");
					binary = false;
				} else if (uri.endsWith(".css")) {
					resp.setContentType("text/css");
					binary = false;
				} else if (uri.endsWith(".js")) {
					resp.setContentType("text/js");
					binary = false;
				}
				DHTMLClientService clientService = DHTMLServiceFactory.getDHTMLClientService(req);
				String helpRoot = clientService.getHelpRootPath();
				String file = getRealPath(helpRoot, uri);
				// The resolved file must be there and stay inside the help root; otherwise it is
				// handled as a missing file.
				if (!isUnderRoot(helpRoot, file) || !new File(file).isFile()) {
					throw new FileNotFoundException(uri);
				}
				Hashtable params = DHTMLUtil.getParameters(req);
				params.put("translate", file);
				params.put("tag_is_not_temp_file", Boolean.TRUE);
				if (binary) {
					byte[] bytes = clientService.copyOctet(params);
					resp.getOutputStream().write(bytes);
				} else {
					char[] chars = clientService.copyText(params);
					resp.getWriter().write(chars);
				}
			}
		} catch (Throwable t) {
		    // Missing help gets a short HTML page that echoes the escaped request URI; other
		    // errors go to the error page.
		    if( t instanceof FileNotFoundException ) {
		        String url1 = escapeHtml(req.getRequestURI());
				StringBuffer sb = new StringBuffer(256);
				sb.append("<HTML><head><title>Help</title></head><body>")
					.append("<h1>No Help Documentation Found!</h1>")
					.append("\nPlease contact your administrator, or go to Acme website: ")
					.append("<a href=\"http://www.acme.example/manualsrv/en/").append(url1).append("\">").append(url1);
				sb.append("</a></body></HTML>");
				resp.setContentType("text/html");
				PrintWriter pw = resp.getWriter();
				pw.println(sb.toString());
				pw.close();
		        
		    } else {
		        DHTMLUtil.sendToErrorpage(req, resp, t, false, false);
		    }
		}
	}

	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}

	public void destroy() {
	}
	
	/**
	 * Keeps what follows the last "help" segment in the path and appends it to prefix, e.g.
	 * "/app/help/a.html" with prefix "/docs/" gives "/docs/a.html". With no "help" segment present,
	 * lastIndexOf is -1 and the substring starts at index 4.
	 */
	private String getRealPath(String prefix, String file) {
		String s = file;
		s = s.replace('/', File.separatorChar);
		// Take the path after the last "help" segment.
		String rpath = "help";
		int last = s.lastIndexOf(File.separator + rpath + File.separator);
		if (last >= 0) {
			last++;
		}
		s = s.substring(last + rpath.length() + 1);
		
		s = prefix + s;
		return s;
	}
	
	// Tells whether the given path resolves to a location inside the root folder.
	private static boolean isUnderRoot(String root, String path) throws IOException {
		String r = root == null ? "" : root;
		String base = new File(r).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		if (r.endsWith("/") || r.endsWith(File.separator)) {
			String dir = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(dir);
		}
		return target.startsWith(base);
	}
	
	// Escapes HTML special characters; null is returned unchanged.
	private static String escapeHtml(String s) {
		if (s == null) {
			return s;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
