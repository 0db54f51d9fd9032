/*
 * Defines the permission names used by the user manager and two lookup tables built once when the
 * class is initialised. The first table is a catalogue of PermissionImpl objects, which
 * getPermission, elements and size read. The second is a Hashtable that maps server command
 * strings to a Vector of the permission names each command requires, which parseCmds reads. Both
 * tables are filled only by the static block, so callers see a fixed set after class loading.
 * Lookups in both tables are exact and case-sensitive.
 */
package jet.server.userman;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Permissions
{
	
	/**
	 * The string values, not the field names, are what getPermission matches and what parseCmds
	 * returns inside its Vectors, so changing a value changes both lookups; matching uses equals,
	 * so "browse" will not find P_BROWSER.
	 */
	public static final String P_BROWSER = "Browse";
	public static final String P_CAT_RPT_POST = "POST Catalog and Report";
	public static final String P_FONT_POST = "POST Fonts";

	public static final String P_RPT_RUN = "Run Report";
	public static final String P_RST_VIEW = "View Result";

	public static final String P_SKD_POST = "POST Schedule";
	public static final String P_SKD_STOP = "Stop Schedule";
	public static final String P_SKD_DELETE = "Delete Schedule";
	public static final String P_SKD_ENABLE = "Enable Schedule";
	public static final String P_SKD_DISABLE = "Disable Schedule";
	
	public static final String P_VER_DELETE = "Delete Version";
	public static final String P_VER_VIEW = "View Version";
	
	public static final String P_RPT_OPEN = "Open Report";
	public static final String P_RPT_CREATE = "Create Report";
	public static final String P_RPT_MODIFY = "Modify Report";
	public static final String P_RPT_DELETE = "Delete Report";
	
	public static final String P_CAT_OPEN = "Open Catalog";
	public static final String P_CAT_MODIFY = "Modify Catalog";
	public static final String P_CAT_DELETE = "Delete Catalog";

	public static final String P_VER_AMOUNT_SET = "Set Version Amount";
	
	public static final String P_SKD_EXPORT = "Export Schedule To Script File";

	public static final String P_SKD_IMPORT = "Import Schedule From Script File";
    
    //ACL List
    public static final String P_NODE_VISIBLE = "Visible";
	
	/**
	 * The static block fills this catalogue in insertion order, and elements() follows that order:
	 * Browse, then Visible, then Run Report, which differs from the order in which the constants
	 * are declared.
	 */
	private static Vector permissions = new Vector();
  //command permission
	private static Hashtable commandPermissions;

	/**
	 * Class initialisation runs this block before any static method can run, so getPermission and
	 * parseCmds never see a half-built table; nothing else in this class writes to either
	 * collection.
	 */
	static 
	{
	    // Each constant declared above gets exactly one PermissionImpl here; a new constant that
	    // is not added here makes getPermission return null for it.
	    permissions.addElement(new PermissionImpl(P_BROWSER));
	    permissions.addElement(new PermissionImpl(P_NODE_VISIBLE));
		permissions.addElement(new PermissionImpl(P_RPT_RUN));
		permissions.addElement(new PermissionImpl(P_RST_VIEW));
		permissions.addElement(new PermissionImpl(P_SKD_POST));
		permissions.addElement(new PermissionImpl(P_SKD_STOP));
		permissions.addElement(new PermissionImpl(P_SKD_DELETE));
		permissions.addElement(new PermissionImpl(P_SKD_ENABLE));
		permissions.addElement(new PermissionImpl(P_SKD_DISABLE));
		permissions.addElement(new PermissionImpl(P_SKD_EXPORT));
		permissions.addElement(new PermissionImpl(P_SKD_IMPORT));
		permissions.addElement(new PermissionImpl(P_VER_DELETE));
		permissions.addElement(new PermissionImpl(P_VER_VIEW));
		permissions.addElement(new PermissionImpl(P_CAT_RPT_POST));
		permissions.addElement(new PermissionImpl(P_FONT_POST));
		permissions.addElement(new PermissionImpl(P_RPT_OPEN));
		permissions.addElement(new PermissionImpl(P_RPT_CREATE));
		permissions.addElement(new PermissionImpl(P_RPT_MODIFY));
		permissions.addElement(new PermissionImpl(P_RPT_DELETE));
		permissions.addElement(new PermissionImpl(P_CAT_OPEN));
		permissions.addElement(new PermissionImpl(P_CAT_MODIFY));
		permissions.addElement(new PermissionImpl(P_CAT_DELETE));
		permissions.addElement(new PermissionImpl(P_VER_AMOUNT_SET));
        //command to permission mapping
        commandPermissions = new Hashtable();
        // Browse permission
        Vector browsePermission = new Vector();
        // One Vector instance is stored as the value for every command in the group below, so a
        // change made to a Vector returned by parseCmds alters the requirement for all of those
        // commands at once.
        browsePermission.addElement(P_BROWSER);
        
        // Keys are exact command strings and Hashtable lookup is case-sensitive, so a command must
        // arrive spelled exactly as registered to be mapped.
        commandPermissions.put("jrs.get_cat_rpts", browsePermission);
        commandPermissions.put("jrs.get_cat_rpts_new", browsePermission);
        commandPermissions.put("jrs.get_schedules", browsePermission);
        commandPermissions.put("jrs.get_completed", browsePermission);
        commandPermissions.put("jrs.get_active", browsePermission);
        commandPermissions.put("jrs.get_node_refer_info", browsePermission);
        commandPermissions.put("jrs.get_node_info", browsePermission);
        commandPermissions.put("jrs.get_subnodes", browsePermission);
        commandPermissions.put("jrs.get_subfiledirs", browsePermission);
        commandPermissions.put("jrs.get_realpath", browsePermission);
        commandPermissions.put("jrs.get_rpt_realpath", browsePermission);
        commandPermissions.put("jrs.get_servlet_path", browsePermission);
        commandPermissions.put("jrs.remove_base", browsePermission);
        commandPermissions.put("jrs.get_large_reports", browsePermission);
        commandPermissions.put("jrs.get_active_param", browsePermission);
        //View Result Permission
        Vector viewPermission = new Vector();
        viewPermission.addElement(P_RST_VIEW);
        
        commandPermissions.put("jrs.exp_rst", viewPermission);
        commandPermissions.put("jrs.get_temp_result", viewPermission);
        commandPermissions.put("jrs.wait_temp_result", viewPermission);
        commandPermissions.put("jrs.remove_temp_result", viewPermission);
        
        //Run Report Permission
        Vector runRptPermission = new Vector();
        runRptPermission.addElement(P_RPT_RUN);
        // Run-report commands list two names, P_RPT_RUN and P_RST_VIEW, so parseCmds("jrs.web_vw")
        // returns a Vector holding "Run Report" and "View Result".
        runRptPermission.addElement(P_RST_VIEW);
        
        commandPermissions.put("jrs.web_vw", runRptPermission);
        commandPermissions.put("jrs.run_vw", runRptPermission);
        commandPermissions.put("jrs.try_vw", runRptPermission);
        commandPermissions.put("jrs.get_rpt_desc_page", runRptPermission);
        commandPermissions.put("jrs.get_rpt_param_page", runRptPermission);
        // Polling for a temporary result belongs to the run group, so it needs both names, while
        // fetching or removing that result needs only P_RST_VIEW.
        commandPermissions.put("jrs.is_temp_result_ready", runRptPermission);
        commandPermissions.put("jrs.publishto_version",runRptPermission);
        
        //Schedule Report Permission
        Vector scheduleRptPermission = new Vector();
        scheduleRptPermission.addElement(P_SKD_POST);
        // Submitting a schedule and opening its new or edit page share the single P_SKD_POST
        // requirement.
        commandPermissions.put("jrs.submit_schedule", scheduleRptPermission);
        commandPermissions.put("jrs.submit_schedule_form", scheduleRptPermission);
        commandPermissions.put("jrs.get_new_schd_page", scheduleRptPermission);
        commandPermissions.put("jrs.get_edit_schd_page", scheduleRptPermission);
        
        //Stop Schedule Report Permission
        Vector scheduleStopPermission = new Vector();
        scheduleStopPermission.addElement(P_SKD_STOP);
        commandPermissions.put("jrs.stop_task", scheduleStopPermission);
 
		//Delete Schedule Report Permission
        Vector scheduleDeletePermission = new Vector();
        scheduleDeletePermission.addElement(P_SKD_DELETE);
        commandPermissions.put("jrs.del_schedule", scheduleDeletePermission);
        // Deleting completed results, one or all, uses the same schedule delete permission as
        // deleting a schedule.
        commandPermissions.put("jrs.del_completed", scheduleDeletePermission);
        commandPermissions.put("jrs.del_all_completed", scheduleDeletePermission);
        
        //Enable Schedule Report Permission
        Vector scheduleEnablePermission = new Vector();
        scheduleEnablePermission.addElement(P_SKD_ENABLE);
        commandPermissions.put("jrs.enable_schedule", scheduleEnablePermission);
        
        //Disable Schedule Report Permission
        Vector scheduleDisablePermission = new Vector();
        scheduleDisablePermission.addElement(P_SKD_DISABLE);
        commandPermissions.put("jrs.disable_schedule", scheduleDisablePermission);

        //Export Schedule To Script File
        Vector scheduleExportPermission = new Vector();
        scheduleExportPermission.addElement(P_SKD_EXPORT);
        commandPermissions.put("jrs.export_schedule_to_script_file", scheduleExportPermission);

        //Import Schedule From Script File
        Vector scheduleImportPermission = new Vector();
        scheduleImportPermission.addElement(P_SKD_IMPORT);
        commandPermissions.put("jrs.import_schedule_from_script_file", scheduleImportPermission);
        // The import form and its submit step map to the same Vector, so each step needs
        // P_SKD_IMPORT.
        commandPermissions.put("jrs.import_schedule_from_script_file_submit", scheduleImportPermission);

        //Node Visible Permission
        Vector nodePermission = new Vector();
        nodePermission.addElement(P_NODE_VISIBLE);
        // Unlike the other keys, this one has no "jrs." prefix, so it must be looked up by exactly
        // this string.
        commandPermissions.put("node_visible", nodePermission);
        
        
        //Version view Permission
        Vector verViewPermission = new Vector();
        verViewPermission.addElement(P_VER_VIEW);
        // Every version listing and viewing command needs only P_VER_VIEW; deleting a version is
        // mapped separately below.
        commandPermissions.put("jrs.get_rst_vers", verViewPermission);
        commandPermissions.put("jrs.get_ver_rst", verViewPermission);
        commandPermissions.put("jrs.view_ver_rst", verViewPermission);
        commandPermissions.put("jrs.view_ver_def", verViewPermission);
        commandPermissions.put("jrs.get_ver_rst_page", verViewPermission);
        commandPermissions.put("jrs.get_ver_param", verViewPermission);
          
       //Version Delete Permission
        Vector verDeletePermission = new Vector();
        verDeletePermission.addElement(P_VER_DELETE);
        
        commandPermissions.put("jrs.del_rpt_ver", verDeletePermission);
        
        //Post Catalog and Report Permission
        Vector catRptPostPermission = new Vector();
        catRptPostPermission.addElement(P_CAT_RPT_POST);
        
        // The test step that runs before a catalog is deployed needs the same permission as the
        // post itself.
        commandPermissions.put("jrs.test_before_deploycat", catRptPostPermission);
        commandPermissions.put("jrs.post_catalog_report", catRptPostPermission);
        
                //Post Fonts Permission
        Vector fontsPostPermission = new Vector();
        fontsPostPermission.addElement(P_FONT_POST);
        
        // As with catalogs, the pre-deploy test for fonts shares the post permission.
        commandPermissions.put("jrs.test_before_deployfont", fontsPostPermission);
        commandPermissions.put("jrs.post_fonts", fontsPostPermission);
        
        
        //Open Report Permission
        Vector openRptPermission = new Vector();
        openRptPermission.addElement(P_RPT_OPEN);
        commandPermissions.put("jrs.open_report", openRptPermission);

        //Create Report Permission
        Vector createRptPermission = new Vector();
        createRptPermission.addElement(P_RPT_CREATE);
        commandPermissions.put("jrs.create_report", createRptPermission);
        
        //Modify Report Permission
        Vector modifyRptPermission = new Vector();
        modifyRptPermission.addElement(P_RPT_MODIFY);
        commandPermissions.put("jrs.modify_report", modifyRptPermission);
        
        //Delete Report Permission
        Vector deleteRptPermission = new Vector();
        deleteRptPermission.addElement(P_RPT_DELETE);
        commandPermissions.put("jrs.delete_report", deleteRptPermission);

   
        //Open Catalog Permission
        Vector openCatPermission = new Vector();
        openCatPermission.addElement(P_CAT_OPEN);
        commandPermissions.put("jrs.open_catalog", openCatPermission);
     
     
        //Modify Catalog Permission
        Vector modifyCatPermission = new Vector();
        modifyCatPermission.addElement(P_CAT_MODIFY);
        commandPermissions.put("jrs.modify_catalog", modifyCatPermission);
        
        //Delete Catalog Permission
        Vector deleteCatPermission = new Vector();
        deleteCatPermission.addElement(P_CAT_DELETE);
        commandPermissions.put("jrs.delete_catalog", deleteCatPermission);
        
        //Set Version Amount Permission
        Vector versionAmountPermission = new Vector();
        versionAmountPermission.addElement(P_VER_AMOUNT_SET);
        // Setting the number of versions kept goes through the "jrs.sub_maxversion" command.
        commandPermissions.put("jrs.sub_maxversion", versionAmountPermission);
        
      			
	}

	/**
	 * Scans the catalogue from the start and returns the first PermissionImpl whose name equals
	 * the argument exactly. A null name or an unknown name gives null. The object returned is the
	 * one held in the catalogue, so the same instance comes back on each call.
	 */
	public static PermissionImpl getPermission(String name)
	{
		PermissionImpl permission =null;
		if(name != null)
		{			
			for(int i = 0; i < permissions.size();i ++)
			{
				// The cast holds because the static block adds only PermissionImpl objects to this
				// Vector.
				permission = (PermissionImpl)permissions.elementAt(i);
				if(permission.getName().equals(name))
				{
					return permission;
				}
			}
			return null;
		}	
		
		return null;
	}

	/**
	 * Enumerates the catalogue itself in insertion order, not a separate list.
	 */
	public static Enumeration elements()
	{
		return permissions.elements();
	}

	/**
	 * Counts catalogue entries, not command mappings.
	 */
	public static int size()
	{
		return permissions.size();
	}
  
  /**
   * There are three outcomes: a null command gives a new empty Vector; a mapped command gives the
   * shared Vector stored for it; an unmapped command gives null from Hashtable.get. For example,
   * "jrs.stop_task" yields a Vector holding "Stop Schedule", while "jrs.unknown" yields null, so
   * callers must tell null apart from empty.
   */
  public static Vector parseCmds(String command){
    if(command == null)
      return new Vector(); //return an empty vector for a null command
    else
      return (Vector)commandPermissions.get(command);
  }
}
