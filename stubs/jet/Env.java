/* Stand-in for the maker's report environment base (not in this tree): the report home and the folders under it. */
package jet;

import java.io.File;

public class Env
{
	/** The report home, ending in a separator once set (ServerEnvBuilder.setReporthome sets it). */
	public static String homePath = null;
	/** The report home as it was first given, before anything moved it. */
	public static String originalHomePath = null;
	public static String binPath = null;
	public static String libPath = null;
	public static String helpPath = null;
	public static String temporaryPath = null;
	public static String stylePath = null;
	private static String fontPath = null;

	/** The system property that names the report home. */
	public static final String REPORT_HOME = "reporthome";

	/** File kinds that getFileType tells apart. */
	public static final int FILE_UNKNOWN = 0;
	public static final int FILE_CATALOG = 1;
	public static final int FILE_REPORT = 6;

	protected Env()
	{
	}

	/**
	 * The report home: the "reporthome" system property, or the home set up before
	 * (homePath) when the property is not set; null when there is neither.
	 */
	public static String getReportHome()
	{
		String home = System.getProperty(REPORT_HOME);
		if (home == null || home.trim().length() == 0)
			home = homePath;
		return home;
	}

	/**
	 * Points the folders under the report home at the given home: bin, lib, help, temp, style
	 * and font. Answers whether the home is an existing folder; the folders are set either way.
	 */
	public static boolean checkRptHome(String home)
	{
		if (home == null)
			return false;
		String h = home.endsWith(File.separator) ? home : home + File.separator;
		if (originalHomePath == null)
			originalHomePath = h;
		binPath = h + "bin" + File.separator;
		libPath = h + "lib" + File.separator;
		helpPath = h + "help" + File.separator;
		temporaryPath = h + "temp" + File.separator;
		stylePath = h + "style" + File.separator;
		if (fontPath == null)
			fontPath = h + "font" + File.separator;
		return new File(h).isDirectory();
	}

	/**
	 * Sets up the environment from the report home once: the first call with a known home sets
	 * homePath and the folders under it; later calls leave them as they are.
	 */
	public static void checkEnv(Object caller)
	{
		if (homePath != null)
			return;
		String home = getReportHome();
		if (home == null)
			return;
		if (!home.endsWith(File.separator))
			home += File.separator;
		checkRptHome(home);
		homePath = home;
	}

	/**
	 * The kind of file a resource name names, from its extension (case ignored): FILE_CATALOG
	 * for ".cat", FILE_REPORT for ".cls", FILE_UNKNOWN otherwise (a versioned name such as
	 * "a.cls-V2" has no known extension).
	 */
	public static int getFileType(String name)
	{
		if (name == null)
			return FILE_UNKNOWN;
		String n = name.trim().toLowerCase();
		if (n.endsWith(".cat"))
			return FILE_CATALOG;
		if (n.endsWith(".cls"))
			return FILE_REPORT;
		return FILE_UNKNOWN;
	}

	public static void setFontPath(String path)
	{
		fontPath = path;
	}

	/** The font folder: the one set by setFontPath, else "font" under the report home. */
	public static String getFontPath()
	{
		if (fontPath == null && homePath != null)
			return homePath + "font" + File.separator;
		return fontPath;
	}
}
