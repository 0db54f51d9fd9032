/*
 * Central list of permission constants, in two kinds: String names for server operations, and
 * java.security.acl Permission objects taken from JPermissionImpl. elements() builds on first use,
 * and then enumerates, a fixed set of seven of those Permission objects.
 */
package jet.server.api;

import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Vector;

import jet.cs.jacl.JPermissionImpl;

public class Permissions {

	/**
	 * Permission messgae definitions 
	 * 
	 */
	 
  static private Vector ACCESS_ADVANCED_PROPERTIES;
  /**
   * These names are the textual values that Authenticator.isPermissionOk documents for its
   * permission argument.
   */
  public  static  final   String P_BROWSER          = "Browse";
  public  static  final   String P_NODE_VISIBLE     = "Visible";
  public  static  final   String P_CAT_RPT_POST     ="POST Catalog and Report";
  public  static  final   String P_FONT_POST        ="POST Fonts";
  public  static  final   String P_RPT_RUN          = "Run Report";
  public  static  final   String P_RST_VIEW         = "View Result";
  public  static  final   String P_SKD_POST         = "POST Schedule";
  public  static  final   String P_SKD_STOP         = "Stop Schedule";
  public  static  final   String P_SKD_DELETE       = "Delete Schedule";
  public  static  final   String P_SKD_ENABLE       = "Enable Schedule";
  public  static  final   String P_SKD_DISABLE      = "Disable Schedule";
  public  static  final   String P_SKD_EXPORT       = "Export Schedule To Script File";
  public  static  final   String P_SKD_IMPORT       = "Import Schedule From Script File";
  public  static  final   String P_VER_DELETE       = "Delete Version";
  public  static  final   String P_VER_VIEW         = "View Version";
  public  static  final   String P_VER_AMOUNT_SET   = "Set Version Amount";
  public  static  final   String P_RPT_OPEN         = "Open Report";
  public  static  final   String P_RPT_CREATE       = "Create Report";
  public  static  final   String P_RPT_MODIFY       = "Modify Report";
  public  static  final   String P_RPT_DELETE       = "Delete Report";
  public  static  final   String P_CAT_OPEN         = "Open Catalog";
  public  static  final   String P_CAT_MODIFY       = "Modify Catalog";
  public  static  final   String P_CAT_DELETE       = "Delete Catalog";
  
  /**
   * Each field holds the same object as the matching JPermissionImpl constant, not a copy, so the
   * two can be used interchangeably, including in == comparisons.
   */
  public  static  final   Permission P_VISIBLE      = JPermissionImpl.VISIBLE;
  public  static  final   Permission P_READ  		= JPermissionImpl.READ;
  public  static  final   Permission P_WRITE  		= JPermissionImpl.WRITE;
  public  static  final   Permission P_EXECUTE   	= JPermissionImpl.EXECUTE;
  public  static  final   Permission P_SCHEDULE 	= JPermissionImpl.SCHEDULE;
  public  static  final   Permission P_DELETE  		= JPermissionImpl.DELETE;
  public  static  final   Permission P_GRANT  		= JPermissionImpl.GRANT;
  
  /**
   * elements() does not add these three, so code that iterates it never sees them; the private
   * vector named ACCESS_ADVANCED_PROPERTIES has nothing to do with P_ACCESS_ADVANCED_PROPERTIES.
   */
  public  static  final   Permission P_CREATE_ANALYSIS_REPORT = JPermissionImpl.CREATE_ANALYSIS_REPORT;
  public  static  final   Permission P_DEPLOY_REPORT 		= JPermissionImpl.DEPLOY_REPORT;
  public  static  final   Permission P_ACCESS_ADVANCED_PROPERTIES  		= JPermissionImpl.ACCESS_ADVANCED_PROPERTIES;
  
  
  /**
   * On the first call the static vector is null and is filled in the order VISIBLE, READ, WRITE,
   * EXECUTE, SCHEDULE, DELETE, GRANT; every later call skips the block and enumerates that same
   * vector, so callers always see the same seven items in that order.
   */
  public static Enumeration elements() {
	  if (ACCESS_ADVANCED_PROPERTIES == null) {
		  ACCESS_ADVANCED_PROPERTIES = new Vector();
		  ACCESS_ADVANCED_PROPERTIES.add(P_VISIBLE);
		  ACCESS_ADVANCED_PROPERTIES.add(P_READ);
		  ACCESS_ADVANCED_PROPERTIES.add(P_WRITE);
		  ACCESS_ADVANCED_PROPERTIES.add(P_EXECUTE);
		  ACCESS_ADVANCED_PROPERTIES.add(P_SCHEDULE);
		  ACCESS_ADVANCED_PROPERTIES.add(P_DELETE);
		  ACCESS_ADVANCED_PROPERTIES.add(P_GRANT);
	  }      
  return ACCESS_ADVANCED_PROPERTIES.elements();
}
  
}
