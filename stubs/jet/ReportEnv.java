/* Stand-in for the maker's licensed report environment (not in this tree): its licence check always refuses. */
package jet;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

public class ReportEnv extends Env
{
	/** Owner of the error dialogs that a failed check may show. */
	public static Frame frame = null;
	/** The product name that the start-up log shows. */
	public static String app = "Report Server";
	public static int updates = 0;
	public static int servicepack = 0;

	/*
	 * What a passing licence check would read from the licence. The check below always refuses,
	 * so the server never gets here by itself; tests that begin behind the check set these.
	 * A limit of 0 means no limit, as the callers read it.
	 */
	public static String licensedUser = "";
	public static String licenseKey = "";
	public static String licenseType = "";
	public static String expireDate = "";
	public static int maxReports = 0;
	public static int maxUsers = 0;
	public static int adHocUsers = 0;
	public static int clusteringServers = 0;
	public static boolean restrictedUser = false;
	public static boolean webAdHoc = false;
	public static boolean ieFlag = false;
	public static boolean specialUser = false;

	/** The message of every refusal. */
	static final String REFUSED = "The licence check refused: no licence can be checked in this build.";

	protected ReportEnv()
	{
	}

	/**
	 * The licence check. Callers accept only ret[0] == 126344669 + token.hashCode() % 126342217,
	 * which is always positive; this one always answers -1 and the refusal in ret[1].
	 */
	public static Object[] checkEnv(Object token, String home, int type)
	{
		return new Object[] {Integer.valueOf(-1), REFUSED};
	}

	/** The licence check of a user id and key (Designer API): refuses like checkEnv. */
	public static Object[] check(Object token, String uid, String key, int type)
	{
		return new Object[] {Integer.valueOf(-1), REFUSED};
	}

	public static String getuid()
	{
		return licensedUser;
	}

	public static String gp()
	{
		return licenseKey;
	}

	public static String ltype()
	{
		return licenseType;
	}

	public static String expire()
	{
		return expireDate;
	}

	public static int getR()
	{
		return maxReports;
	}

	public static int getUsers()
	{
		return maxUsers;
	}

	public static int getAdHocUser()
	{
		return adHocUsers;
	}

	public static int getClusteringServers()
	{
		return clusteringServers;
	}

	public static boolean rid()
	{
		return restrictedUser;
	}

	public static boolean isWebAdHoc()
	{
		return webAdHoc;
	}

	public static boolean ie()
	{
		return ieFlag;
	}

	/** Whether the licence names a special user. */
	public static boolean bQueueID()
	{
		return specialUser;
	}

	/** The product the licence names; no licence is read, so the product name. */
	public static String getProdNameFromKey()
	{
		return app;
	}

	/** The licence as "name=value" items joined by the given separator. */
	public static String getProductLicense(String separator)
	{
		return "user=" + licensedUser + separator + "type=" + licenseType + separator + "expire="
			+ expireDate + separator + "users=" + maxUsers + separator + "reports=" + maxReports;
	}

	public static String getVersion()
	{
		return "8.2.0 Build 840" + (updates == 0 ? "" : " Update " + updates)
			+ (servicepack == 0 ? "" : " SP" + servicepack);
	}

	public static boolean isHeadless()
	{
		return GraphicsEnvironment.isHeadless();
	}
}
