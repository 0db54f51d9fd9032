package jet.web.dhtml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import jet.ReportEnv;

/**
 * The request throttling of the DHTML service, read from bin/dhtml.properties of the report home:
 * dhtml.max_concurrent (requests run at once), dhtml.queue_size (requests that may wait) and
 * dhtml.restrict_actions (the op codes that are throttled, separated by commas). Without the file
 * or a key nothing is throttled.
 */
public class DHTMLProperty {
	private int maxConcurrent = -1;
	private int queueSize = -1;
	/**
	 * Commas on both ends, so isRestrictAction matches whole codes only.
	 */
	private String restricted = ",";

	public DHTMLProperty() {
		File f = new File(ReportEnv.homePath + "bin" + File.separator + DHTMLConstant.DHTML_PROPERTIES_FILE);
		if (!f.isFile())
			return;
		Properties p = new Properties();
		try {
			InputStream in = new FileInputStream(f);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// An unreadable file leaves the defaults: nothing is throttled.
			return;
		}
		maxConcurrent = toInt(p.getProperty("dhtml.max_concurrent"), -1);
		queueSize = toInt(p.getProperty("dhtml.queue_size"), -1);
		StringBuffer ops = new StringBuffer(",");
		// Commas and spaces both split; "3, 12" gives ",3,12,", so op 3 matches but op 1 or 2 does
		// not.
		for (StringTokenizer st = new StringTokenizer(p.getProperty("dhtml.restrict_actions", ""), ", "); st.hasMoreTokens();)
			ops.append(st.nextToken()).append(',');
		restricted = ops.toString();
	}

	private static int toInt(String s, int def) {
		try {
			// A missing or non-numeric value gives the default.
			return s == null ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public int getMaxConcurrent() {
		return maxConcurrent;
	}

	public int getQueueSize() {
		return queueSize;
	}

	public boolean isRestrictAction(int op) {
		return restricted.indexOf("," + op + ",") >= 0;
	}
}
