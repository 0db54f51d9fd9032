/* Stand-in for the maker's debug trace (not in this tree): prints info and warnings as the debug level allows. */
package guitools.toolkit;

public class JDebug
{
	/** Bit of the debug level that lets INFO lines out. */
	public static final int DEBUG = 1;
	/** Bit of the debug level that lets WARNING lines out. */
	public static final int ERROR = 4;

	private static int debugLevel = 0;

	private JDebug()
	{
	}

	public static void setDebugLevel(int level)
	{
		debugLevel = level;
	}

	public static int getDebugLevel()
	{
		return debugLevel;
	}

	public static void INFO(Object message)
	{
		if ((debugLevel & DEBUG) != 0)
			System.out.println(message);
	}

	public static void WARNING(Object message)
	{
		if ((debugLevel & ERROR) != 0)
			System.err.println(message);
	}

	public static void WARNING(Throwable t)
	{
		if ((debugLevel & ERROR) != 0 && t != null)
			t.printStackTrace();
	}
}
