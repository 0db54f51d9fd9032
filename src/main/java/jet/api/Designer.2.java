package jet.api;
import java.io.File;
import java.util.Vector;
import jet.JResource;
import jet.ReportEnv;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.exception.UserException;
import jet.jetc.LoaderNoCache;
import jet.jetc.ReadFailureException;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDataSource;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUUniverse;

/**
 * Defines methods to create, open, delete, close and edit reports in the catalog.
 */
public class Designer extends API {

    protected static int rptnum = 0;
    protected static int pw = 0;
    String BUILTINTYPES;
    String B;
    String BuildDefaultUniverse = ".cls";
    // chart type names
    static final String[] GetCurrentUniverse = {"2DBarSideBySide", "2DBarStack", "2DBarPercent", "2DBenchSideBySide",
            "2DBenchStack", "2DBenchPercent", "2DLineArray", "2DLineStack", "2DLinePercent", "2DAreaStack",
            "2DAreaPercent", "2DAreaArray"};
    // barcode type names
    static final String[] RegisterUDO = {"UPC-A", "UPC-E", "EAN-13", "EAN-8", "Code39", "Code128", "Codabar"};
    protected CatalogAPI catapi;
    private boolean SELECTTYPE_STR_NAMES;
    boolean S = true;
    String A;
    private DesignerFactory add;
    private String addDatabase;

    /**
     * Create a report.
     *
     * @param reportName the name of report
     * @param sourceName the name of data source
     * @param queryName the name of query
     * @return report handle, or null if fails
     */
    public String create(String reportName, String sourceName, String queryName) {
        checkUser();

        // Every public entry point is gated on S; when it is false the call fails with the message
        // held in A, which BuildDefaultUniverse fills when the report limit is hit.
        if (S == true) {
            //already open one reportset, check if a user
            if( B != null ){
                setError( "Only user can open one report set at same time. please close current report then try again.");
                return null;
            }
            String handle = getReportHandle(reportName);
            File reportFile = new File(getReportFileName(handle));
            clearMsg();

            // A new report needs both a free handle and no file on disk; either one makes this a
            // duplicate.
            if ((handles.get(handle) == null) && (!reportFile.exists())) {
                handle = create(reportFile, handle, sourceName, queryName );

                // The check against add runs only after the report is already built and its handle
                // registered; on refusal that handle stays in handles.
                if( add != null ){
                    if( add.I(handle) ){
                        setError( "The report with same name is edited by another user. This report can not be opened." );
                        return null;
                    } else {
                    		QOIV( handle, addDatabase );
                    }
                }

                if (handle != null) {
                    BUILTINTYPES = handle;
                    return handle;
                }
            } else {
                setError("create(\"" + reportName + "\",\"" + queryName + "\"): Report " + reportName + " has existed in current catalog.");
            }
        } else {
            setError(A);
        }

        return null;
    }

    String create(File reportFile, String handle, String sourceName, String queryName) {
        return create(reportFile, handle, queryName, getQueries( sourceName ), sourceName, catapi.S );
    }

    String create(File reportFile, String handle, String queryName, String[] queryNames, String sourceName, JetUUniverse universe) {
        JetUUniverse.setUniverse( universe );
        JetRptReportPanel jrr = null;

        // This takes a report slot by bumping the static counter; every later failure path must
        // give it back through C().
        if (BuildDefaultUniverse()) {
            // The query name must match, ignoring case, one of the source's queries or its UDS,
            // SQL or procedure names.
            boolean queryFound = GetCurrentUniverse(queryName, queryNames, sourceName);
            if (queryFound) {
                if (build(sourceName, queryName)) {
                    jrr = afterInit(sourceName, queryName );
                } else {
                    jrr = adjustSize();
                }

                //make as editable
                jrr.getDataSource().setEditable();
                jrr.getTOC().setEditable();
                // The query and source names are stored on the data source so that open can check
                // them against the universe later.
                jrr.getDataSource().uQueryName.set( queryName );
                jrr.getDataSource().sourceName.set( sourceName );

                jrr.setInstName(handle);
                
                // The handle must be in handles before createHandles registers the handles of the
                // children under it.
                handles.put(handle, jrr);
                createHandles(jrr, handle);
                JetRptPagePanel jrpp = jrr.getPage();
                jrpp.afterInit();

                // set page layout width
                pw = jrpp.getPageWidth();
                BUILTINTYPES = handle;

                // Key generated
                int[] key = BUILTINTYPES(jrr.getInstName(), ReportEnv.ie());
                jrr.setEditable();
                jrr.key.set( key[0] );

                return handle;
            }

            C();
            setError("create(\"" + handle + "\",\"" + queryName + "\"): Illegal query name " + queryName + '.');
        }
        return null;
    }

    private final int[] BUILTINTYPES(String reportName, boolean flag) {
        int i = 0;
        int j = 0;
        int[] result = new int[3];

        result[i] = 0;
        result[j] = 0;

        // The seed depends on the flag, so the same name gives a different key for each flag
        // value.
        int seed = (!(flag)) ? 987654321 : 1234567890;

        int factor = 237523281;

        String username = ReportEnv.getuid();

        String pn = "acmesoft";

        for (i = 0; i < reportName.length(); i++) {
            result[0] = result[0] + reportName.charAt(i) * seed;

            char nameChar = reportName.charAt(i);

            // A null user id skips this mixing and leaves result[1] at 0.
            if (username != null) {
                for (j = 0; j < username.length(); j++) {
                    char keyChar = username.charAt(j);
                    result[1] += (result[1] + nameChar + keyChar) * nameChar * keyChar * factor;
                }
            }

            for (j = 0; j < pn.length(); j++) {
                char keyChar = pn.charAt(j);
                result[2] += (result[2] + nameChar + keyChar) * nameChar * keyChar * factor;
            }
        }

        return result;
    }

    /**
     * @return false if the licensed number of reports is exceeded, return true otherwise
     */
    synchronized boolean BuildDefaultUniverse() {
        // A limit of 0 means unlimited, and nothing is counted. rptnum is static, so all Designer
        // instances in the JVM share one count.
        int max = ReportEnv.getR();
        if (max == 0) {
            return true;
        }

        if (rptnum < max) {
            rptnum++;
            return true;
        }

        // The error text is kept in A, so later calls gated on S can report it again.
        A = "The license you have acquired for " + ReportEnv.getProdNameFromKey() + " supports up to " + max
                + " Report(s).  You cannot run the product in your computer " + "which more than " + max + " Report(s).";
        setError(A);
        return (false);
    }

    /**
     * To release a report after it's close
     */
    synchronized boolean C() {
        // With no limit nothing was counted, so the release always succeeds. Otherwise it fails
        // once the count is already 0.
        if (ReportEnv.getR() == 0) {
            return true;
        }
        if (rptnum > 0) {
            rptnum--;
            return true;
        } else {
            return false;
        }
    }

    private boolean GetCurrentUniverse(String queryName, String[] queryNames, String dataSourceName) {
        //to see if the query is available
        String[] udsNames = getUDS(dataSourceName);
        String[] sqlNames = getSQLs(dataSourceName);
        String[] proceduresNames = getProcedures(dataSourceName);

        // Each list is scanned from the end and the first match returns true. Order matters only
        // for speed.
        int k = queryNames.length;

        while (--k >= 0) {
            if (queryName.equalsIgnoreCase(queryNames[k])) {
                return true;
            }
        }

        k = udsNames.length;

        while (--k >= 0) {
            if (queryName.equalsIgnoreCase(udsNames[k])) {
                return true;
            }
        }

        k = sqlNames.length;

        while (--k >= 0) {
            if (queryName.equalsIgnoreCase(sqlNames[k])) {
                return true;
            }
        }

        k = proceduresNames.length;

        while (--k >= 0) {
            if (queryName.equalsIgnoreCase(proceduresNames[k])) {
                return true;
            }
        }

        return false;

    }

    /**
     * Delete a report or template
     *
     * @param reportName the name of report
     * @return true if it is deleted successfully, else false
     */
    public boolean deleteReport(String reportName) {
        checkUser();
        if (S == true) {
            String reportHandle = getReportHandle(reportName);
            if( add != null ){
                // Deletion is refused only when another entry holds the handle and the current
                // database does not match it.
                if( add.I(reportHandle) && !add.I( reportHandle, addDatabase ) ){
                    setError( "The report with same name is edited by another user. This report can not be deleted." );
                    return false;
                }
            }

            File reportFile = new File(getReportFileName(reportHandle));
            JetObject obj = getObj(reportHandle);

            if (reportFile.exists()) {
                // The method returns true whenever the file existed, even if the report was not
                // open.
                reportFile.delete();
                if (obj != null) {
                    handles.remove(reportHandle);
                    destroyHandles((JetContainable) obj, reportHandle);
                }
                return true;
            } else {
                // A report that is open but has no file is still dropped from handles, yet the
                // call reports false.
                if (obj != null) {
                    handles.remove(reportHandle);
                    destroyHandles((JetContainable) obj, reportHandle);
                } else {
                    setError("deleteReport(\"" + reportName + "\"): Report " + reportName + " does not exist.");
                }
            }
        } else {
            setError(A);
        }

        return false;
    }

    /**
     * Open a report.
     *
     * @param reportName the name of report
     * @return report handle, or null if fails
     */
    public String open(String reportName) {
        // Messages are cleared before checkUser, so anything checkUser sets stays visible.
        clearMsg();
        
        checkUser();
        
        if (S == true) {

            //already open one reportset, check if a user
            if( B != null ){
                setError( "Only user can open one report set at same time. please close current report then try again.");
                return null;
            }

            String handle = getReportHandle(reportName);
            if( add != null ){
                if( add.I(handle) && !add.I( handle, addDatabase ) ){
                    setError( "The report with same name is edited by another user. This report can not be opened." );
                    return null;
                } else if( handles.get( handle ) != null ){ //opened by same user
                    I( "open(\"" + reportName + "\"): Report " + reportName + " has been opened." );
                    return handle;
                }
            } else if( handles.get( handle ) != null ){
                    I( "open(\"" + reportName + "\"): Report " + reportName + " has been opened." );
                    return handle;
            }

            File reportFile = new File(getReportFileName(handle));
            // The slot is taken before the file is read; each rejection below calls C() to give it
            // back.
            if (BuildDefaultUniverse() && reportFile.exists()) {
                JetRptReportPanel jrr = null;
                JetRptReportSet jrs = null;
                LoaderNoCache reportLoader = new LoaderNoCache(reportFile.getPath());

                try {
                    JetObject jo = reportLoader.load();

                    if( (jo instanceof JetRptReportPanel) || (jo instanceof JetRptReportSet) ){

                        if( catapi.S != null ){
                            // The universe is set globally, so it is reset here before the loaded
                            // report's queries are resolved against it.
                            JetUUniverse.setUniverse( catapi.S ); //make sure universe is reset
                            if( jo instanceof JetRptReportPanel ){
                                jrr = ( JetRptReportPanel )jo;
                                JetRptDataSource datasource = jrr.getDataSource();
                                String queryName = datasource.uQueryName.get();
                                String sourceName = datasource.sourceName.get();

                                // A saved report is accepted only if its stored source and query
                                // still resolve in the current universe.
                                if (catapi.S.getQueriableByResourceName( sourceName, queryName ) != null) {
                                    datasource.setUniverse(catapi.S);
                                    datasource.addMappngFldsToDS();
                                } else {
                                    C();
                                    jrr = null;
                                    setError( "open(\"" + reportName + "\"): " + JResource.getMessage( "RPT_24", queryName ) );
                                }
                            } else if( jo instanceof JetRptReportSet ){
                                jrs = ( JetRptReportSet )jo;
                                // A report set is stored under its qualified name in B, while the
                                // caller gets its instance name back.
                                B = jrs.getQualifyName();
                            }
                        } else {
                            C();
                            setError("open(\"" + reportName + "\"): " + JResource.getMessage("RPT_25"));
                        }

                    } else {
                        C();
                        setError("open(\"" + reportName + "\"): " + JResource.getMessage("RPT_23", reportName));
                    }
                } catch (UserException ue) {
                    C();
                    I(ue);
                } catch (ReadFailureException re) {
                    C();
                    I(re);
                }

                if( jrs != null ){
                    handle = jrs.getInstName();
                    handles.put( B, jrs);
                    createHandles(jrs, B);

                    if( add != null ){
                        QOIV( B, addDatabase );
                    }

                    return handle;
                } else if( jrr != null ){
                    // Loaded reports are marked stand-alone; reports from create are not.
                    jrr.setStandAlone( true );
                    handle = jrr.getInstName();
                    handles.put(handle, jrr);
                    createHandles(jrr, handle);

                    // set page layout width
                    JetRptPagePanel panel = jrr.getPage();

                    pw = panel.getPageWidth();

                    BUILTINTYPES = handle;
                    B = handle;

                    if( add != null ){
                        QOIV( handle, addDatabase );
                    }
                    return handle;
                } else {
                    C();
                    setError("open(\"" + reportName + "\"): Fail to open " + reportName + '.');
                }
            } else if (!reportFile.exists()) {
                C();
                setError("open(\"" + reportName + "\"): Report " + reportName + " does not exist in current catalog.");
            }
        } else {
            setError(A);
        }

        return null;
    }

    boolean QOIV( String handle, String databaseName ){
		JetObject obj = getObj( handle );
		if( obj != null ){
			// The first registration wins. Later calls only report whether the stored database
			// matches.
			UserData userData = (UserData)add.I.get( handle );
    		if( userData == null ){
				RegisterUDO( handle, databaseName, obj );
				return true;
			} else {
				return userData.I.equals( databaseName );
			}	
		} else {
			return false;
		}
	}

	private void RegisterUDO( String reportHandle, String databaseName, JetObject obj ){
		//register reportHandle : UserData( databaseName, obj )
		add.I.put( reportHandle, new UserData( databaseName, obj ) );
		
		//save to databaseName : reportHandleVector
   	Vector handleVector = (Vector)add.Z.get( databaseName );
   	// The reverse index keeps one vector per database, created when first needed.
   	if( handleVector == null ){
			handleVector = new Vector();
			add.Z.put( databaseName, handleVector );
   	}
	
   	// This keeps a handle from being listed twice when it is registered again.
   	if( !handleVector.contains( reportHandle ) ){
      	handleVector.addElement( reportHandle );
   	}
   }

    /**
     * Returns whether report contains page security.
     *
     * @param reportHandle the report handle
     * @return true if page security is contained else false
     */
    public boolean hasPageSecurity(String reportHandle) {
        boolean ps = false;
        clearMsg();
        JetObject jo = getObj(reportHandle);

        // The instanceof test also rejects a null object; report sets and other objects count as a
        // void handle.
        if (jo != null && jo instanceof JetRptReportPanel) {
            ps = ((JetRptReportPanel) jo).isSecurity();
        } else {
            setError("hasPageSecurity(\"" + reportHandle + "\"):void handle[" + reportHandle + "].");
        }

        return ps;
    }

    /**
     * Closes a report and saves the current report to the catalog.
     *
     * @param handle the report handle
     * @return true if report was successfully closed.
     */
    public boolean close(String handle) {
        JetObject jo = (JetObject) handles.get(handle);
        clearMsg();

        boolean ret = false;

        if (jo != null) {
            if (jo instanceof JetRptReportPanel) {

                // The report is saved first. It is still removed and its slot released even if the
                // save fails, and the save result is returned.
                ret = save(handle);

                if (ret == false) {
                    setError("close(\"" + handle + "\"): " + handle + " cannot be closed.");
                }

                handles.remove(handle);
                destroyHandles((JetRptReportPanel) jo, ((JetRptReportPanel) jo).getInstName());
		            if( add != null ){
		            	  SELECTTYPE_STR_NAMES( handle, addDatabase );
		            }
                // B is cleared even when a plain report is closed, which lifts the one-open-set
                // block.
                B = null; //clear
                C();
            }
        } else {
            setError("close(\"" + handle + "\"): Illegal handle " + handle + '.');
        }

        return ret;
    }

    boolean SELECTTYPE_STR_NAMES( String reportHandle, String databaseName ){
		if( add.I( reportHandle, databaseName ) ){
			// An empty vector is removed, so the reverse index never keeps a database with no
			// handles.
			Vector handleVector = (Vector)add.Z.get( databaseName );
			handleVector.removeElement( reportHandle );
			if( handleVector.isEmpty() ){
				add.Z.remove( databaseName );
			}
			add.I.remove( reportHandle );
			return true;
		} else {
			return false;
		}
	}

    /**
     * Closes the current open report set.
     *
     * @return true if the current open report set is successfully closed.
     */
    public boolean closeReportSet() {
        // The report set is looked up through B, not through a caller-supplied handle.
        JetObject jo = (JetObject) handles.get(B);
        clearMsg();

        boolean ret = false;

        if (jo != null) {
            if (jo instanceof JetRptReportSet) {
                ret = save(B);

                if (ret == false) {
                    setError("close(): fail to close current report set " + B + '.');
                }

                handles.remove(B);
                destroyHandles((JetRptReportSet) jo, ((JetRptReportSet) jo).getInstName());
					if( add != null ){
						SELECTTYPE_STR_NAMES( B, addDatabase );
					}
                C();
                B = null; //clear
            }
        } else {
            setError("close(): fail to close current report set " + B + '.');
        }

        return ret;
    }

    /**
     * The quit method closes a report.
     *
     * @param handle the report handle
     * @return true if the report is successfully closed
     */
    public synchronized boolean quit(String handle) {
        JetObject jo = (JetObject) handles.get(handle);
        clearMsg();

        if (jo != null) {
            // quit does not save. Because C() comes after the type test, a slot is released only
            // for a report or report set. When a limit is set and the count is already 0, the quit
            // fails and the handle stays registered.
            if ((jo instanceof JetRptReportPanel || jo instanceof JetRptReportSet) && C()) {
                handles.remove(handle);
                destroyHandles((JetContainable) jo, jo.getInstName());
			            if( add != null ){
			            	  SELECTTYPE_STR_NAMES( handle, addDatabase );
			            }
			     	if( jo instanceof JetRptReportSet ){
			     		B = null;
			     	}
                return true;
            } else {
                setError("quit(\"" + handle + "\"): " + handle + " cannot be quited.");
            }
        } else {
            setError("quit(\"" + handle + "\"): Illegal handle " + handle + '.');
        }

        return false;
    }

    /**
     * An internal method not intended for public use.
     */
    protected String insert(String handle, String objectName, JRObjectTemplate buffer) {
        JetObject jo = (JetObject) handles.get(handle);
        if (jo != null) {
            // A null or empty name keeps the buffer's existing instance name.
            if (objectName != null && objectName.length() > 0) {
                buffer.setInstName(objectName);
            }
            // Sections insert the new object at index 0, in front of their existing children;
            // other containers use their own add.
            if (jo instanceof JetRptSection) {
                ((JetRptSection) jo).add(buffer, 0);
            } else {
                ((JetContainable) jo).add(buffer);
            }
            // The qualified name is read after insertion, since it can depend on the parent the
            // buffer now has.
            String objHandle = buffer.getQualifyName();
            handles.put(objHandle, buffer);

            if (buffer instanceof JetContainable) {
                createHandles((JetContainable) buffer, objHandle);
            }
            return (objHandle);
        }
        return (null);
    }
}
