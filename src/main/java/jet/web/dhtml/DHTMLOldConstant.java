package jet.web.dhtml;

/**
 * The constants of the DHTML servlet layer that DHTMLConstant inherits: the servlet's own action
 * codes (request parameter "op"; the service's op codes, 1 to 149, are in DHTMLConstant), the
 * check codes an open report returns ("CheckCode"), the error codes of a refused login and the
 * request keys of the run parameters and result versions.
 */
public class DHTMLOldConstant {
	// servlet actions, apart from the service's op codes
	public static final int ACTION_OP_UNKNOWN = -1;
	/**
	 * Servlet actions start at 150, so they never clash with the service's op codes 1 to 149.
	 */
	public static final int ACTION_OP_OPENRPT = 150;
	public static final int ACTION_OP_GETDYNAMICSOURCEFILE = 151;
	public static final int ACTION_OP_DOWNLOAD_EXPORT_RESULT = 152;
	public static final int ACTION_OP_SHOW_REFERED_FILE = 153;
	public static final int ACTION_OP_THINCLIENTCHECK = 154;
	public static final int ACTION_OP_DOWNLOADPLUGINCHECK = 155;
	public static final int ACTION_OP_USERACT_USERDEF = 156;

	// check codes of an opened report (3, 4, 5, 8, 9 and 10 are errors with a message)
	public static final int RESULT_SHOWMAINPAGE = 0;
	/**
	 * 6 is for a join path and 7 carries the thrown exception, unlike the message codes noted
	 * above.
	 */
	public static final int RESULT_SYSTEMERROR = 1;
	public static final int RESULT_JOINPATH = 6;
	public static final int RESULT_EXCEPTION_THROWN = 7;

	// message codes of a refused login
	public static final int EC_TOO_MANY_USERS = 1000090;
	public static final int EC_TOO_MANY_TIMES = 1000091;
	public static final int EC_NO_REMOTE_SERVER = 1000092;

	// SignatureTools.checkDigitalIDFileAndPassword: the file and password fit
	public static final int DIGITALID_SUCCESS = 100;

	// request parameters: run parameters of a report, the node id of a result version
	public static final String PARAM_PREFIX = "jrs.param$";
	public static final String RESULT_FILE_ID_KEY = "jrs.result_file_id";
}
