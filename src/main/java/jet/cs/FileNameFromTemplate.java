package jet.cs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds the names of result files and folders from a template. These fields are filled in,
 * without regard to case:
 * <ul>
 * <li>%catalog% the catalog name, without folder and extension;</li>
 * <li>%report% the report name, without folder and extension;</li>
 * <li>%value% the value the caller gives (the report sheet or result file name);</li>
 * <li>%date% the date (yyyyMMdd) and %time% the time (HHmmss) of the call.</li>
 * </ul>
 * Any other text is kept as it stands.
 */
public class FileNameFromTemplate
{
	/**
	 * The order must match the values array built in fill.
	 */
	private static final String[] FIELDS = {"%catalog%", "%report%", "%value%", "%date%", "%time%"};

	/** Characters a file name may not hold. */
	private static final String INVALID = "\\/:*?\"<>|";

	/**
	 * @return the file name the template gives; when dir holds a file of that name already, the
	 *         name gets "_1", "_2" ... before its extension, so it names no existing file
	 */
	public static String getFileNameFromTemplate(String dir, String template, String catName, String rptName, String value)
	{
		String name = fill(template, catName, rptName, value);
		if (dir == null)
			return name;
		String base = CSUtil.removeExtName(name);
		String ext = CSUtil.getExtName(name);
		// Numbering starts at 1 and counts up to the first free name. With "r.pdf" and "r_1.pdf"
		// taken, the result is "r_2.pdf".
		for (int i = 1; new File(dir, name).exists(); i++)
			name = base + "_" + i + ext;
		return name;
	}

	/**
	 * @return the folder path the template gives
	 */
	public static String getPathNameFromTemplate(String template, String catName, String rptName, String value)
	{
		return fill(template, catName, rptName, value);
	}

	/**
	 * @return true if the template gives a file name: not empty, and without characters a file
	 *         name may not hold
	 */
	public static boolean checkFileNameWithTemplate(String template)
	{
		// The fields are filled with "c", "r" and "v", so only the template's own text, date and
		// time decide the result.
		String name = fill(template, "c", "r", "v");
		// A template of blanks only gives no file name.
		if (name.trim().length() == 0)
			return false;
		for (int i = 0; i < name.length(); i++)
			if (INVALID.indexOf(name.charAt(i)) >= 0)
				return false;
		return true;
	}

	private static String fill(String template, String catName, String rptName, String value)
	{
		// One Date serves both fields, so %date% and %time% name the same instant, even across
		// midnight.
		Date now = new Date();
		String[] values = {bare(catName), bare(rptName), value == null ? "" : value,
				new SimpleDateFormat("yyyyMMdd").format(now), new SimpleDateFormat("HHmmss").format(now)};
		StringBuffer sb = new StringBuffer(template);
		for (int f = 0; f < FIELDS.length; f++)
		{
			int pos;
			// Matching runs on a lower-cased copy, so "%Report%" is filled too. Each field is
			// replaced wherever it appears.
			while ((pos = sb.toString().toLowerCase().indexOf(FIELDS[f])) >= 0)
				sb.replace(pos, pos + FIELDS[f].length(), values[f]);
		}
		return sb.toString();
	}

	/** The name without folder and extension; "" for null. */
	private static String bare(String name)
	{
		return name == null ? "" : CSUtil.getNameWithoutExt(CSUtil.getFileNameWithoutDir(name));
	}
}
