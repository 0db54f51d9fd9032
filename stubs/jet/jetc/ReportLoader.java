/* Stand-in for the maker's report file reader and writer (not in this tree): keeps report objects in files as Java serialization. */
package jet.jetc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptReportPanel;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class ReportLoader
{
	private String fileName;

	public ReportLoader()
	{
		this(null);
	}

	public ReportLoader(String fileName)
	{
		this.fileName = fileName;
	}

	/**
	 * Writes the object under the given name into the file (made with its folder when missing).
	 * The object must be serializable.
	 */
	public static void save(Object obj, String name, String fileName) throws WriteFailureException
	{
		if (!(obj instanceof Serializable))
			throw new WriteFailureException("cannot write " + (obj == null ? "null" : obj.getClass().getName())
				+ " to " + fileName);
		File f = new File(fileName);
		File dir = f.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.exists())
			dir.mkdirs();
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(f)));
			out.writeObject(name);
			out.writeObject(obj);
		} catch (IOException e) {
			throw new WriteFailureException("cannot write " + fileName + ": " + e);
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
				}
		}
	}

	/** The object of this loader's file, named as it was saved when it has no name of its own. */
	public Object loadObject() throws ReadFailureException
	{
		if (fileName == null)
			throw new ReadFailureException("no file to read");
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(fileName)));
			Object name = in.readObject();
			Object obj = in.readObject();
			// an object saved without an instance name takes the name it was saved under
			if (obj instanceof JetObject && ((JetObject) obj).getInstName() == null && name instanceof String)
				((JetObject) obj).setInstName((String) name);
			return obj;
		} catch (IOException e) {
			throw new ReadFailureException("cannot read " + fileName + ": " + e);
		} catch (ClassNotFoundException e) {
			throw new ReadFailureException("cannot read " + fileName + ": " + e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}

	/**
	 * The report as the server reads it: a report set; a single report comes as a report set of
	 * one sheet of its name. The file holds one object whatever the locale, so the flag and the
	 * locale change nothing here.
	 */
	public Object loadObject(boolean withResources, Locale locale) throws ReadFailureException
	{
		Object obj = loadObject();
		if (!(obj instanceof JetRptReportPanel) || obj instanceof JetRptReport)
			return obj;
		JetRptReportPanel panel = (JetRptReportPanel) obj;
		JetRptReport sheet = new JetRptReport(panel.getInstName());
		Vector children = new Vector(panel.getChildren());
		for (int i = 0; i < children.size(); i++)
			sheet.add((JetObject) children.elementAt(i));
		JetRptReportSet set = new JetRptReportSet();
		set.setInstName(panel.getInstName());
		set.add(sheet);
		sheet.setReportset(set);
		return set;
	}

	/** The report object of this loader's file. */
	public JetObject load() throws ReadFailureException
	{
		Object obj = loadObject();
		if (!(obj instanceof JetObject))
			throw new ReadFailureException(fileName + " holds no report object");
		return (JetObject) obj;
	}
}
