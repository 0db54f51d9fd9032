/*
 * Reads help documents under ServerEnv.helpPath and returns them as characters or bytes through a
 * lazily created single instance. The public copyText and copyOctet fill an in-memory buffer by
 * calling their package-private stream versions, which append url to the help path, require the
 * file to exist and its canonical path to stay inside the root, then copy it in 4096-unit chunks.
 * When that check fails, the text version writes a small HTML page saying no help was found, with
 * the request path escaped, while the byte version writes nothing; both close the stream they were
 * given.
 */
package jet.web.dhtml;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

import jet.server.ServerEnv;

/**
 * Help service that copies help documents from the help path.
 *
 */
public class JHelpService implements HelpAPI {
	private static JHelpService instance = null;
	
	private JHelpService() throws IOException {
	}
	
	/**
	 * Get default instance for help service, create one when this instance is null.
	 *
	 * @return default instance of JHelpService
	 * @throws IOException
	 */
	public static final HelpAPI getHelpAPI() throws IOException {
		//Single instance
		if (instance == null) {
			instance = new JHelpService();
		}
		return instance;
	}
	
	public char[] copyText(String url) throws IOException {
		// The buffer starts at 4096 chars and grows as needed.
		CharArrayWriter cw = new CharArrayWriter(4096);//Default buffer
		PrintWriter pw = new PrintWriter(cw, true);
		// The callee closes pw; the chars are still read from cw afterwards, as a closed
		// CharArrayWriter keeps its contents.
		copyText(pw, url);
		pw.flush();
		char[] chars = cw.toCharArray();
		pw.close();
		return chars;
	}
	
	void copyText(PrintWriter pw, String url) throws IOException {
		// url is appended as is, e.g. help path "/h/" and url "a.html" give "/h/a.html".
		String file = ServerEnv.helpPath + url;
		File f = new File(file);
		if (f.exists() && isUnderRoot(ServerEnv.helpPath, file)) {
			char[] ch = new char[4096];
			int n;
			// Decodes with the platform default charset.
			InputStreamReader reader = new InputStreamReader(new FileInputStream(f));
			while ((n = reader.read(ch, 0, ch.length)) != -1) {
				pw.write(ch, 0, n);
			}
			reader.close();
		} else {
			String url1 = url;
			StringBuffer sb = new StringBuffer(256);
			// Both the link target and its text are HTML-escaped.
			sb.append("<HTML><head><title>Help</title></head><body>")
				.append("<h1>No Help Documentation Found!</h1>")
				.append("\nPlease contact your administrator, or go to Acme website: ")
				.append("<a href=\"http://www.acme.example/manualsrv/en/").append(escapeHtml(url)).append("\">").append(escapeHtml(url1));
			sb.append("</a></body></HTML>");
			pw.write(sb.toString());
		}
		pw.close();
	}
	
	public byte[] copyOctet(String url) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);//Default buffer
		copyOctet(baos, url);
		byte[] bytes = baos.toByteArray();
		baos.close();
		return bytes;
	}
	
	void copyOctet(OutputStream os, String url) throws IOException {
		String file = ServerEnv.helpPath + url;
		File f = new File(file);
		// A missing file or one outside the root yields an empty array.
		if (f.exists() && isUnderRoot(ServerEnv.helpPath, file)) {
			byte[] b = new byte[4096];
			int n;
			FileInputStream fin = new FileInputStream(f);
			while ((n = fin.read(b, 0, b.length)) != -1) {
				os.write(b, 0, n);
			}
			fin.close();
		}
		os.close();
	}
	
	// Tells whether the given path resolves to a location inside the root folder.
	private static boolean isUnderRoot(String root, String path) throws IOException {
		// A null root is treated as an empty path, which canonicalizes to the working directory.
		String r = root == null ? "" : root;
		String base = new File(r).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// With a trailing separator on root, the target must be the root or lie below it at a
		// separator boundary, so root "/docs/" rejects "/docs2/x"; otherwise a plain prefix test
		// on canonical paths is used.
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
