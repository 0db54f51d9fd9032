/*
 * Client-side proxy for the RemoteResourceManager remote interface: each public method sends its
 * arguments to a server object through the inherited RemoteRef and hands back the reply. A static
 * initializer picks one of two call paths for all methods, once per class load. The first is
 * reflective RemoteRef.invoke with a cached Method and a per-method hash. The second opens a
 * RemoteCall by index into the operations table and streams arguments and result by hand. The
 * tables, the flag and the cached Method and Class fields are static and written only during that
 * initialization.
 */
package jet.server.jrserver.rmi;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.security.acl.Permission;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.CatalogVersionRecord;
import jet.server.api.PathInfo;
import jet.server.api.ReportVersionRecord;
import jet.server.api.ResultVersionRecord;
import jet.server.api.RptServerException;
import jet.server.api.VersionRecord;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.rmi.RemoteResourceManager;

/**
 * Holds no per-instance state beyond the RemoteRef inherited from RemoteStub. Every public method
 * follows the same shape: choose the path by useNewInvoke, send, read any result, then sort
 * exceptions into rethrown, converted or wrapped.
 */
public final class JRRemoteResourceManager_Stub
    extends RemoteStub
    implements RemoteResourceManager, Remote
{
    /**
     * One Operation per remote method, each string a method signature. A method's position here is
     * its operation number: each stub method passes its own index to ref.newCall, for example 0
     * for addFolder, 7 for the four-argument checkPermission and 66 for
     * setResultVersionProperties. The 67 entries are sorted by method name, with overloads in a
     * fixed order. Inserting or reordering an entry without renumbering every newCall index would
     * make calls name the wrong operation. Array returns show as a [] suffix after the parameter
     * list, as in getExtensions.
     */
    private static final Operation[] operations = {
	new Operation("java.lang.String addFolder(java.lang.String, java.lang.String, java.util.Hashtable)"),
	new Operation("jet.server.api.VersionRecord addResource(java.lang.String, java.lang.String, java.util.Hashtable)"),
	new Operation("jet.server.api.VersionRecord addResource(java.lang.String, java.lang.String, java.util.Hashtable, java.util.Hashtable[])"),
	new Operation("jet.server.api.VersionRecord addResource(java.lang.String, java.lang.String, boolean, java.util.Hashtable, java.util.Hashtable[])"),
	new Operation("void addResourcesToFolder(java.lang.String, java.lang.String, java.lang.String, boolean, java.util.Hashtable, java.util.Hashtable[])"),
	new Operation("void addResourcesToFolder(java.lang.String, java.lang.String, java.lang.String, boolean, boolean, java.util.Hashtable, java.util.Hashtable[])"),
	new Operation("jet.server.api.VersionRecord addResultInReport(java.lang.String, java.lang.String, java.util.Hashtable)"),
	new Operation("boolean checkPermission(java.lang.String, java.lang.String, int, java.security.acl.Permission)"),
	new Operation("boolean checkPermission(java.lang.String, java.lang.String, java.security.acl.Permission)"),
	new Operation("java.lang.String createFolder(java.lang.String, java.lang.String, java.lang.String, java.util.Hashtable, java.util.Hashtable[])"),
	new Operation("java.util.Vector getAllRoles(java.lang.String)"),
	new Operation("java.util.Vector getAllUsers(java.lang.String)"),
	new Operation("jet.server.api.CatalogVersionRecord getCatalogVersion(java.lang.String, java.lang.String, int)"),
	new Operation("java.util.Vector getCatalogVersions(java.lang.String, java.lang.String)"),
	new Operation("java.util.Vector getCatalogsInPath(java.lang.String, java.lang.String)"),
	new Operation("java.lang.String getExtensions(java.lang.String)[]"),
	new Operation("java.util.Vector getFileSysDirsInPath(java.lang.String, java.lang.String)"),
	new Operation("java.util.Vector getFileSysFilesInPath(java.lang.String, java.lang.String)"),
	new Operation("java.util.Vector getFoldersInPath(java.lang.String, java.lang.String)"),
	new Operation("java.lang.String getHistDir()"),
	new Operation("java.lang.String getHistFile(java.lang.String)"),
	new Operation("java.util.Vector getImagesByCatalog(java.lang.String, java.lang.String)"),
	new Operation("java.lang.String getInheritedLinkedCatalog(java.lang.String, java.lang.String)"),
	new Operation("java.util.Hashtable getInheritedPermissions(java.lang.String, java.lang.String, int)[]"),
	new Operation("int getLatestVersionNumber(java.lang.String)"),
	new Operation("int getLatestVersionNumber(java.lang.String, java.lang.String)"),
	new Operation("java.lang.String getMIMEType(java.lang.String)"),
	new Operation("jet.server.api.PathInfo getPathInfo(java.lang.String, java.lang.String)"),
	new Operation("java.util.Hashtable getPermissions(java.lang.String, java.lang.String, int)[]"),
	new Operation("java.lang.String getRealPathOfNode(java.lang.String, java.lang.String)"),
	new Operation("java.lang.String getRealm()"),
	new Operation("java.lang.String getRealmDir()"),
	new Operation("java.util.Vector getReferGroups(java.lang.String)"),
	new Operation("java.util.Vector getReferRoles(java.lang.String)"),
	new Operation("java.util.Vector getReferUsers(java.lang.String)"),
	new Operation("jet.server.api.ReportVersionRecord getReportVersion(java.lang.String, java.lang.String, int)"),
	new Operation("java.util.Vector getReportVersions(java.lang.String, java.lang.String)"),
	new Operation("java.util.Vector getReports(java.lang.String, java.lang.String)"),
	new Operation("java.util.Vector getReportsInPath(java.lang.String, java.lang.String)"),
	new Operation("jet.server.api.ResultVersionRecord getResultDocVersion(java.lang.String, java.lang.String, int)"),
	new Operation("java.util.Vector getResultDocVersions(java.lang.String, java.lang.String)"),
	new Operation("int getResultMaxVersionAmount(java.lang.String, java.lang.String)"),
	new Operation("jet.server.api.ResultVersionRecord getResultVersion(java.lang.String, java.lang.String, int)"),
	new Operation("jet.server.api.ResultVersionRecord getResultVersionByNodeID(java.lang.String)"),
	new Operation("java.util.Vector getResultVersions(java.lang.String, java.lang.String)"),
	new Operation("java.util.Vector getResultsInPath(java.lang.String, java.lang.String)"),
	new Operation("java.util.Vector getRolesByUser(java.lang.String, java.lang.String)"),
	new Operation("java.lang.String getRoot()"),
	new Operation("java.lang.String getSchedulePath()"),
	new Operation("java.util.Vector getSubnodes(java.lang.String, java.lang.String)"),
	new Operation("java.util.Vector getSubpaths(java.lang.String, java.lang.String)"),
	new Operation("java.util.Vector getSubpathsAndCatalogs(java.lang.String, java.lang.String)"),
	new Operation("java.lang.String getTempDir()"),
	new Operation("java.util.Vector getUsersByRole(java.lang.String, java.lang.String)"),
	new Operation("boolean isAdminUser(java.lang.String)"),
	new Operation("boolean isCatalogLinked(java.lang.String, java.lang.String)"),
	new Operation("boolean isNodeExist(java.lang.String, java.lang.String)"),
	new Operation("void loadUserResAliasToMem(java.lang.String)"),
	new Operation("java.lang.String refreshFolders(java.lang.String)"),
	new Operation("void removeNode(java.lang.String, java.lang.String)"),
	new Operation("void removeVersion(java.lang.String, java.lang.String)"),
	new Operation("void rmUserResAliasFromMem(java.lang.String)"),
	new Operation("void setNodeProperties(java.lang.String, java.lang.String, int, java.util.Hashtable, java.util.Hashtable[])"),
	new Operation("void setNodeProperties(java.lang.String, java.lang.String, java.util.Hashtable, java.util.Hashtable[])"),
	new Operation("void setPermissions(java.lang.String, java.lang.String, int, java.util.Hashtable[])"),
	new Operation("void setResultMaxVersionAmount(java.lang.String, java.lang.String, int)"),
	new Operation("void setResultVersionProperties(java.lang.String, java.lang.String, int, java.util.Hashtable)")
    };
    
    /**
     * Hash of the whole remote interface, sent with every stream-path call from ref.newCall so the
     * receiving side can check that both ends agree on the interface. The reflective path never
     * uses it; there each method passes its own per-method hash instead.
     */
    private static final long interfaceHash = -4913191651944604002L;
    
    /**
     * Fixed serialization version for this class. RemoteStub is serializable through RemoteObject,
     * so instances travel by value whenever a remote reference is passed or returned.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Selects the call path for every method. The initializer sets it true once the four-argument
     * RemoteRef.invoke is found and resets it to false if any reflective lookup throws
     * NoSuchMethodException. Class initialization finishes before any method of the class runs, so
     * every reader sees the final value without locking.
     */
    private static boolean useNewInvoke;
    /**
     * Reflected interface methods handed to ref.invoke on the reflective path. Each name's numeric
     * suffix equals that method's index in operations, which the stream path uses instead. Every
     * read of these fields sits behind a useNewInvoke check, so after a fallback any field left
     * null or half-filled is never touched.
     */
    private static java.lang.reflect.Method $method_addFolder_0;
    private static java.lang.reflect.Method $method_addResource_1;
    private static java.lang.reflect.Method $method_addResource_2;
    private static java.lang.reflect.Method $method_addResource_3;
    private static java.lang.reflect.Method $method_addResourcesToFolder_4;
    private static java.lang.reflect.Method $method_addResourcesToFolder_5;
    private static java.lang.reflect.Method $method_addResultInReport_6;
    /**
     * The two checkPermission fields hold different overloads, the first with an int before the
     * Permission. The stub method for each overload reads only its own field, so swapping them
     * would invoke the other overload with a mismatched argument array.
     */
    private static java.lang.reflect.Method $method_checkPermission_7;
    private static java.lang.reflect.Method $method_checkPermission_8;
    private static java.lang.reflect.Method $method_createFolder_9;
    private static java.lang.reflect.Method $method_getAllRoles_10;
    private static java.lang.reflect.Method $method_getAllUsers_11;
    private static java.lang.reflect.Method $method_getCatalogVersion_12;
    private static java.lang.reflect.Method $method_getCatalogVersions_13;
    private static java.lang.reflect.Method $method_getCatalogsInPath_14;
    private static java.lang.reflect.Method $method_getExtensions_15;
    private static java.lang.reflect.Method $method_getFileSysDirsInPath_16;
    private static java.lang.reflect.Method $method_getFileSysFilesInPath_17;
    private static java.lang.reflect.Method $method_getFoldersInPath_18;
    private static java.lang.reflect.Method $method_getHistDir_19;
    private static java.lang.reflect.Method $method_getHistFile_20;
    private static java.lang.reflect.Method $method_getImagesByCatalog_21;
    private static java.lang.reflect.Method $method_getInheritedLinkedCatalog_22;
    private static java.lang.reflect.Method $method_getInheritedPermissions_23;
    /**
     * Two overloads again: the first takes one String, the second two. They must stay paired with
     * the matching stub methods, which pass one- and two-element argument arrays respectively.
     */
    private static java.lang.reflect.Method $method_getLatestVersionNumber_24;
    private static java.lang.reflect.Method $method_getLatestVersionNumber_25;
    private static java.lang.reflect.Method $method_getMIMEType_26;
    private static java.lang.reflect.Method $method_getPathInfo_27;
    private static java.lang.reflect.Method $method_getPermissions_28;
    private static java.lang.reflect.Method $method_getRealPathOfNode_29;
    private static java.lang.reflect.Method $method_getRealm_30;
    private static java.lang.reflect.Method $method_getRealmDir_31;
    private static java.lang.reflect.Method $method_getReferGroups_32;
    private static java.lang.reflect.Method $method_getReferRoles_33;
    private static java.lang.reflect.Method $method_getReferUsers_34;
    private static java.lang.reflect.Method $method_getReportVersion_35;
    private static java.lang.reflect.Method $method_getReportVersions_36;
    private static java.lang.reflect.Method $method_getReports_37;
    private static java.lang.reflect.Method $method_getReportsInPath_38;
    private static java.lang.reflect.Method $method_getResultDocVersion_39;
    private static java.lang.reflect.Method $method_getResultDocVersions_40;
    private static java.lang.reflect.Method $method_getResultMaxVersionAmount_41;
    private static java.lang.reflect.Method $method_getResultVersion_42;
    private static java.lang.reflect.Method $method_getResultVersionByNodeID_43;
    private static java.lang.reflect.Method $method_getResultVersions_44;
    private static java.lang.reflect.Method $method_getResultsInPath_45;
    private static java.lang.reflect.Method $method_getRolesByUser_46;
    private static java.lang.reflect.Method $method_getRoot_47;
    private static java.lang.reflect.Method $method_getSchedulePath_48;
    private static java.lang.reflect.Method $method_getSubnodes_49;
    private static java.lang.reflect.Method $method_getSubpaths_50;
    private static java.lang.reflect.Method $method_getSubpathsAndCatalogs_51;
    private static java.lang.reflect.Method $method_getTempDir_52;
    private static java.lang.reflect.Method $method_getUsersByRole_53;
    private static java.lang.reflect.Method $method_isAdminUser_54;
    private static java.lang.reflect.Method $method_isCatalogLinked_55;
    private static java.lang.reflect.Method $method_isNodeExist_56;
    private static java.lang.reflect.Method $method_loadUserResAliasToMem_57;
    private static java.lang.reflect.Method $method_refreshFolders_58;
    private static java.lang.reflect.Method $method_removeNode_59;
    private static java.lang.reflect.Method $method_removeVersion_60;
    private static java.lang.reflect.Method $method_rmUserResAliasFromMem_61;
    /**
     * setNodeProperties overloads: index 62 has an int between the user name and the Hashtable,
     * index 63 does not.
     */
    private static java.lang.reflect.Method $method_setNodeProperties_62;
    private static java.lang.reflect.Method $method_setNodeProperties_63;
    private static java.lang.reflect.Method $method_setPermissions_64;
    private static java.lang.reflect.Method $method_setResultMaxVersionAmount_65;
    private static java.lang.reflect.Method $method_setResultVersionProperties_66;
    
    // lazily resolved class literals used by the static initializer
    static Class $class$java$rmi$server$RemoteRef;
    /**
     * Filled on first need through the null-check-then-assign pattern in the initializer, so each
     * Class is loaded by name at most once however often it appears in parameter lists.
     */
    static Class $class$java$rmi$Remote;
    static Class $class$java$lang$reflect$Method;
    /**
     * Caches the Class for Object[]. Class.forName only accepts array types by their binary
     * descriptor, which is why the initializer asks for it as "[Ljava.lang.Object;".
     */
    static Class $class$java$lang$Object_array;
    static Class $class$jet$server$api$rmi$RemoteResourceManager;
    static Class $class$java$lang$String;
    static Class $class$java$util$Hashtable;
    /**
     * Caches the Class for Hashtable[], loaded by the descriptor "[Ljava.util.Hashtable;" for the
     * same reason. Without the array form, lookups of methods ending in Hashtable[] would not
     * match.
     */
    static Class $class$java$util$Hashtable_array;
    /**
     * Caches the Class for java.security.acl.Permission, the type the imports and the
     * checkPermission signatures use. A lookup with a different Permission class would not match
     * those methods.
     */
    static Class $class$java$security$acl$Permission;
    
    static {
	// Probes RemoteRef first and only resolves interface methods if the probe succeeds. Every
	// class reference below uses the cached field if it is non-null, otherwise loads the class
	// through $class and stores it in that field as part of the same expression.
	try {
	    // The probe's parameter types are the four classes below. Each is looked up into its cache
	    // field here so the later blocks reuse them.
	    Class remoteRefClass =
		($class$java$rmi$server$RemoteRef != null) ?
		$class$java$rmi$server$RemoteRef :
		($class$java$rmi$server$RemoteRef = $class("java.rmi.server.RemoteRef"));
	    Class remoteClass =
		($class$java$rmi$Remote != null) ?
		$class$java$rmi$Remote :
		($class$java$rmi$Remote = $class("java.rmi.Remote"));
	    Class methodClass =
		($class$java$lang$reflect$Method != null) ?
		$class$java$lang$reflect$Method :
		($class$java$lang$reflect$Method = $class("java.lang.reflect.Method"));
	    // Object[] appears only in the probe's parameter list, as the array of call arguments that
	    // the reflective invoke takes.
	    Class objectArrayClass =
		($class$java$lang$Object_array != null) ?
		$class$java$lang$Object_array :
		($class$java$lang$Object_array =
		 $class("[Ljava.lang.Object;"));
	    // Probe only; the returned Method is thrown away. If RemoteRef has no invoke(Remote,
	    // Method, Object[], long), getMethod throws NoSuchMethodException and control jumps
	    // straight to the catch. No interface method is then resolved, and every method uses the
	    // stream path.
	    remoteRefClass.getMethod("invoke",
				     new Class[] { remoteClass, methodClass,
						   objectArrayClass, long.class });
	    // Set before the interface lookups rather than after them. If any lookup below throws
	    // NoSuchMethodException, the catch puts the flag back to false, so a partly filled Method
	    // table is never used.
	    useNewInvoke = true;
	    // Scratch holder: each block resolves one interface method into it, and the next statement
	    // copies it into that operation's static field.
	    java.lang.reflect.Method $thisMethod;
	    // Resolves addFolder(String, String, Hashtable) for operation 0. getMethod matches the
	    // exact Class list, so these entries must equal the interface's declared parameter types
	    // in order; otherwise the lookup throws and the whole class falls back to the stream path.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("addFolder",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$util$Hashtable != null ?
			       $class$java$util$Hashtable :
			       ($class$java$util$Hashtable =
				$class("java.util.Hashtable")))
			  }));
	    $method_addFolder_0 = $thisMethod;
	    // First addResource overload, operation 1, with three parameters. The three addResource
	    // lookups differ only in their Class arrays, and that alone selects the intended overload.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("addResource",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$util$Hashtable != null ?
			       $class$java$util$Hashtable :
			       ($class$java$util$Hashtable =
				$class("java.util.Hashtable")))
			  }));
	    $method_addResource_1 = $thisMethod;
	    // Second addResource overload, operation 2. The trailing Hashtable[] resolves through the
	    // array descriptor, so it matches the array parameter and not a plain Hashtable.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("addResource",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$util$Hashtable != null ?
			       $class$java$util$Hashtable :
			       ($class$java$util$Hashtable =
				$class("java.util.Hashtable"))),
			      ($class$java$util$Hashtable_array != null ?
			       $class$java$util$Hashtable_array :
			       ($class$java$util$Hashtable_array =
				$class("[Ljava.util.Hashtable;")))
			  }));
	    $method_addResource_2 = $thisMethod;
	    // Third addResource overload, operation 3. boolean.class names the primitive parameter
	    // directly from the language, so it needs no cache field or forName lookup.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("addResource",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      boolean.class,
			      ($class$java$util$Hashtable != null ?
			       $class$java$util$Hashtable :
			       ($class$java$util$Hashtable =
				$class("java.util.Hashtable"))),
			      ($class$java$util$Hashtable_array != null ?
			       $class$java$util$Hashtable_array :
			       ($class$java$util$Hashtable_array =
				$class("[Ljava.util.Hashtable;")))
			  }));
	    $method_addResource_3 = $thisMethod;
	    // addResourcesToFolder with a single flag, operation 4: three Strings, boolean, Hashtable,
	    // then Hashtable[].
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("addResourcesToFolder",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      boolean.class,
			      ($class$java$util$Hashtable != null ?
			       $class$java$util$Hashtable :
			       ($class$java$util$Hashtable =
				$class("java.util.Hashtable"))),
			      ($class$java$util$Hashtable_array != null ?
			       $class$java$util$Hashtable_array :
			       ($class$java$util$Hashtable_array =
				$class("[Ljava.util.Hashtable;")))
			  }));
	    $method_addResourcesToFolder_4 = $thisMethod;
	    // addResourcesToFolder with two flags, operation 5. The second boolean.class is its only
	    // difference from the lookup above, and dropping it would resolve operation 4 instead.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("addResourcesToFolder",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      boolean.class,
			      boolean.class,
			      ($class$java$util$Hashtable != null ?
			       $class$java$util$Hashtable :
			       ($class$java$util$Hashtable =
				$class("java.util.Hashtable"))),
			      ($class$java$util$Hashtable_array != null ?
			       $class$java$util$Hashtable_array :
			       ($class$java$util$Hashtable_array =
				$class("[Ljava.util.Hashtable;")))
			  }));
	    $method_addResourcesToFolder_5 = $thisMethod;
	    // addResultInReport(String, String, Hashtable), operation 6, with the same Class list as
	    // addFolder but a different method name.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("addResultInReport",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$util$Hashtable != null ?
			       $class$java$util$Hashtable :
			       ($class$java$util$Hashtable =
				$class("java.util.Hashtable")))
			  }));
	    $method_addResultInReport_6 = $thisMethod;
	    // checkPermission overload for operation 7, with int.class third, before the Permission
	    // type.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("checkPermission",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      int.class,
			      ($class$java$security$acl$Permission != null ?
			       $class$java$security$acl$Permission :
			       ($class$java$security$acl$Permission =
				$class("java.security.acl.Permission")))
			  }));
	    $method_checkPermission_7 = $thisMethod;
	    // checkPermission overload for operation 8, without the int.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("checkPermission",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$security$acl$Permission != null ?
			       $class$java$security$acl$Permission :
			       ($class$java$security$acl$Permission =
				$class("java.security.acl.Permission")))
			  }));
	    $method_checkPermission_8 = $thisMethod;
	    // createFolder, operation 9: three Strings followed by Hashtable and Hashtable[].
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("createFolder",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$util$Hashtable != null ?
			       $class$java$util$Hashtable :
			       ($class$java$util$Hashtable =
				$class("java.util.Hashtable"))),
			      ($class$java$util$Hashtable_array != null ?
			       $class$java$util$Hashtable_array :
			       ($class$java$util$Hashtable_array =
				$class("[Ljava.util.Hashtable;")))
			  }));
	    $method_createFolder_9 = $thisMethod;
	    // getAllRoles takes a single String; operation 10.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getAllRoles",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getAllRoles_10 = $thisMethod;
	    // getAllUsers, operation 11, with the same one-String shape as getAllRoles.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getAllUsers",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getAllUsers_11 = $thisMethod;
	    // getCatalogVersion, operation 12: two Strings and a primitive int version number.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getCatalogVersion",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      int.class
			  }));
	    $method_getCatalogVersion_12 = $thisMethod;
	    // getCatalogVersions, operation 13, with two Strings.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getCatalogVersions",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getCatalogVersions_13 = $thisMethod;
	    // getCatalogsInPath, operation 14, with two Strings.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getCatalogsInPath",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getCatalogsInPath_14 = $thisMethod;
	    // getExtensions, operation 15, with one String. getMethod matches on parameters only, so
	    // its String[] return plays no part in the lookup.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getExtensions",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getExtensions_15 = $thisMethod;
	    // getFileSysDirsInPath, operation 16.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getFileSysDirsInPath",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getFileSysDirsInPath_16 = $thisMethod;
	    // getFileSysFilesInPath, operation 17.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getFileSysFilesInPath",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getFileSysFilesInPath_17 = $thisMethod;
	    // getFoldersInPath, operation 18.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getFoldersInPath",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getFoldersInPath_18 = $thisMethod;
	    // getHistDir has no parameters, so an empty Class array requests the no-argument form;
	    // operation 19.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getHistDir", (new Class[] {  }));
	    $method_getHistDir_19 = $thisMethod;
	    // getHistFile, operation 20, with one String.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getHistFile",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getHistFile_20 = $thisMethod;
	    // getImagesByCatalog, operation 21.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getImagesByCatalog",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getImagesByCatalog_21 = $thisMethod;
	    // getInheritedLinkedCatalog, operation 22.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getInheritedLinkedCatalog",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getInheritedLinkedCatalog_22 = $thisMethod;
	    // getInheritedPermissions, operation 23: two Strings and an int.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getInheritedPermissions",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      int.class
			  }));
	    $method_getInheritedPermissions_23 = $thisMethod;
	    // One-String getLatestVersionNumber, operation 24.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getLatestVersionNumber",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getLatestVersionNumber_24 = $thisMethod;
	    // Two-String getLatestVersionNumber, operation 25. The longer Class array is what
	    // separates it from operation 24.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getLatestVersionNumber",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getLatestVersionNumber_25 = $thisMethod;
	    // getMIMEType, operation 26.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getMIMEType",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getMIMEType_26 = $thisMethod;
	    // getPathInfo, operation 27.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getPathInfo",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getPathInfo_27 = $thisMethod;
	    // getPermissions, operation 28: two Strings and an int.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getPermissions",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      int.class
			  }));
	    $method_getPermissions_28 = $thisMethod;
	    // getRealPathOfNode, operation 29.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getRealPathOfNode",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getRealPathOfNode_29 = $thisMethod;
	    // getRealm, no parameters, operation 30.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getRealm", (new Class[] {  }));
	    $method_getRealm_30 = $thisMethod;
	    // getRealmDir, no parameters, operation 31.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getRealmDir", (new Class[] {  }));
	    $method_getRealmDir_31 = $thisMethod;
	    // getReferGroups, operation 32.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getReferGroups",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getReferGroups_32 = $thisMethod;
	    // getReferRoles, operation 33.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getReferRoles",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getReferRoles_33 = $thisMethod;
	    // getReferUsers, operation 34.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getReferUsers",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getReferUsers_34 = $thisMethod;
	    // getReportVersion, operation 35: two Strings and an int.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getReportVersion",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      int.class
			  }));
	    $method_getReportVersion_35 = $thisMethod;
	    // getReportVersions, operation 36.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getReportVersions",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getReportVersions_36 = $thisMethod;
	    // getReports, operation 37.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getReports",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getReports_37 = $thisMethod;
	    // getReportsInPath, operation 38.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getReportsInPath",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getReportsInPath_38 = $thisMethod;
	    // getResultDocVersion, operation 39: two Strings and an int.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getResultDocVersion",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      int.class
			  }));
	    $method_getResultDocVersion_39 = $thisMethod;
	    // getResultDocVersions, operation 40.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getResultDocVersions",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getResultDocVersions_40 = $thisMethod;
	    // getResultMaxVersionAmount, operation 41.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getResultMaxVersionAmount",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getResultMaxVersionAmount_41 = $thisMethod;
	    // getResultVersion, operation 42: two Strings and an int.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getResultVersion",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      int.class
			  }));
	    $method_getResultVersion_42 = $thisMethod;
	    // getResultVersionByNodeID, operation 43, with one String.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getResultVersionByNodeID",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getResultVersionByNodeID_43 = $thisMethod;
	    // getResultVersions, operation 44.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getResultVersions",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getResultVersions_44 = $thisMethod;
	    // getResultsInPath, operation 45.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getResultsInPath",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getResultsInPath_45 = $thisMethod;
	    // getRolesByUser, operation 46.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getRolesByUser",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getRolesByUser_46 = $thisMethod;
	    // getRoot, no parameters, operation 47.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getRoot", (new Class[] {  }));
	    $method_getRoot_47 = $thisMethod;
	    // getSchedulePath, no parameters, operation 48.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getSchedulePath", (new Class[] {  }));
	    $method_getSchedulePath_48 = $thisMethod;
	    // getSubnodes, operation 49.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getSubnodes",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getSubnodes_49 = $thisMethod;
	    // getSubpaths, operation 50.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getSubpaths",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getSubpaths_50 = $thisMethod;
	    // getSubpathsAndCatalogs, operation 51.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getSubpathsAndCatalogs",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getSubpathsAndCatalogs_51 = $thisMethod;
	    // getTempDir, no parameters, operation 52.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getTempDir", (new Class[] {  }));
	    $method_getTempDir_52 = $thisMethod;
	    // getUsersByRole, operation 53.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("getUsersByRole",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_getUsersByRole_53 = $thisMethod;
	    // isAdminUser, operation 54, with one String.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("isAdminUser",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_isAdminUser_54 = $thisMethod;
	    // isCatalogLinked, operation 55.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("isCatalogLinked",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_isCatalogLinked_55 = $thisMethod;
	    // isNodeExist, operation 56.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("isNodeExist",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_isNodeExist_56 = $thisMethod;
	    // loadUserResAliasToMem, operation 57, with one String.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("loadUserResAliasToMem",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_loadUserResAliasToMem_57 = $thisMethod;
	    // refreshFolders, operation 58.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("refreshFolders",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_refreshFolders_58 = $thisMethod;
	    // removeNode, operation 59.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("removeNode",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_removeNode_59 = $thisMethod;
	    // removeVersion, operation 60.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("removeVersion",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_removeVersion_60 = $thisMethod;
	    // rmUserResAliasFromMem, operation 61.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("rmUserResAliasFromMem",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String")))
			  }));
	    $method_rmUserResAliasFromMem_61 = $thisMethod;
	    // setNodeProperties overload with an int third, operation 62.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("setNodeProperties",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      int.class,
			      ($class$java$util$Hashtable != null ?
			       $class$java$util$Hashtable :
			       ($class$java$util$Hashtable =
				$class("java.util.Hashtable"))),
			      ($class$java$util$Hashtable_array != null ?
			       $class$java$util$Hashtable_array :
			       ($class$java$util$Hashtable_array =
				$class("[Ljava.util.Hashtable;")))
			  }));
	    $method_setNodeProperties_62 = $thisMethod;
	    // setNodeProperties overload without the int, operation 63.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("setNodeProperties",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$util$Hashtable != null ?
			       $class$java$util$Hashtable :
			       ($class$java$util$Hashtable =
				$class("java.util.Hashtable"))),
			      ($class$java$util$Hashtable_array != null ?
			       $class$java$util$Hashtable_array :
			       ($class$java$util$Hashtable_array =
				$class("[Ljava.util.Hashtable;")))
			  }));
	    $method_setNodeProperties_63 = $thisMethod;
	    // setPermissions, operation 64: two Strings, an int, then Hashtable[] with no single
	    // Hashtable before it.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("setPermissions",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      int.class,
			      ($class$java$util$Hashtable_array != null ?
			       $class$java$util$Hashtable_array :
			       ($class$java$util$Hashtable_array =
				$class("[Ljava.util.Hashtable;")))
			  }));
	    $method_setPermissions_64 = $thisMethod;
	    // setResultMaxVersionAmount, operation 65: two Strings and an int.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("setResultMaxVersionAmount",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      int.class
			  }));
	    $method_setResultMaxVersionAmount_65 = $thisMethod;
	    // setResultVersionProperties, operation 66: two Strings, an int, then a single Hashtable.
	    // This is the last entry, matching the last operations index.
	    $thisMethod = (($class$jet$server$api$rmi$RemoteResourceManager !=
			    null) ? $class$jet$server$api$rmi$RemoteResourceManager :
			   ($class$jet$server$api$rmi$RemoteResourceManager =
			    $class("jet.server.api.rmi.RemoteResourceManager"))).
		getMethod("setResultVersionProperties",
			  (new Class[] {
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      ($class$java$lang$String != null ?
			       $class$java$lang$String :
			       ($class$java$lang$String =
				$class("java.lang.String"))),
			      int.class,
			      ($class$java$util$Hashtable != null ?
			       $class$java$util$Hashtable :
			       ($class$java$util$Hashtable =
				$class("java.util.Hashtable")))
			  }));
	    $method_setResultVersionProperties_66 = $thisMethod;
	} catch (NoSuchMethodException e) {
	    // Reached if the probe or any interface lookup fails. Method fields assigned before the
	    // failure keep their values but are never read, because every method tests this flag
	    // first. Errors from $class are not NoSuchMethodException and are not caught here.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Leaves the inherited ref null until it is filled in, as RemoteObject does when it
     * deserializes a stub. A method called before then fails with NullPointerException, which each
     * method's RuntimeException clause passes through unchanged.
     */
    public JRRemoteResourceManager_Stub() {
	super();
    }
    
    /**
     * Wraps the given RemoteRef, which carries the server endpoint and object identity. Every
     * method below sends its calls through this reference.
     */
    public JRRemoteResourceManager_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Operation 0: asks the server to create folderName under destNodePath with the given
     * properties and returns the server's String reply. The server's NoPrivilegeException,
     * NodeExistsException and UnknownResource reach the caller unchanged on either path.
     */
    public java.lang.String
	addFolder(java.lang.String destNodePath, java.lang.String folderName,
		  java.util.Hashtable resourceProperties)
	throws RemoteException, NoPrivilegeException, NodeExistsException,
	       UnknownResource
    {
	try {
	    // Reflective path. The arguments go in one Object[] in declaration order, and the long is
	    // this method's hash, which identifies the method to the server. RemoteRef marshals the
	    // arguments and returns the reply already deserialized, so only the cast remains.
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_addFolder_0,
				      (new Object[]
				      { destNodePath, folderName,
					resourceProperties }),
				      2109784306761380626L);
	    // Stream path. Index 0 selects addFolder's entry in operations, and interfaceHash lets the
	    // far side check the interface. The returned call holds the connection until ref.done
	    // releases it.
	    RemoteCall call =
		ref.newCall(this, operations, 0,
			    interfaceHash);
	    // Arguments are written in parameter order, and the receiving side reads them back in
	    // exactly this order and form. Changing the order or the write method of any argument
	    // breaks the call. An IOException here means the arguments did not get out intact and
	    // becomes MarshalException.
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(destNodePath);
		out.writeObject(folderName);
		out.writeObject(resourceProperties);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Sends the call and waits for the reply. If the server threw, invoke rethrows that
	    // exception here, and the return value is never read.
	    ref.invoke(call);
	    // Reads the single returned object and casts it. A null reply passes the cast as null. A
	    // reply of another type raises ClassCastException, a RuntimeException that leaves through
	    // the first outer clause.
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Runs whether the read succeeds or fails, so the call's connection resources go back to
		// the RemoteRef after every read attempt.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    // Runtime and remote exceptions are rethrown as they are, including the MarshalException
	    // and UnmarshalException built above, since both are RemoteExceptions. Each exception the
	    // method declares follows the same way. These clauses must stay ahead of the final
	    // Exception clause, which would otherwise catch them first.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (NodeExistsException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    // Only a checked exception outside the throws list gets here, such as one the server
	    // raised that this method does not declare. Wrapping it in UnexpectedException keeps the
	    // method within its signature.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 1, the three-argument overload: sends destNodePath, resourceName and
     * resourceProperties and returns the server's VersionRecord. Overloads sharing a name are told
     * apart on the wire only by their hash on one path and their index on the other, so each keeps
     * its own pair: 6632746804689104832L and index 1 here.
     */
    public VersionRecord
	addResource(java.lang.String destNodePath,
		    java.lang.String resourceName,
		    java.util.Hashtable resourceProperties)
	throws RemoteException, NoPrivilegeException, NodeExistsException,
	       UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (VersionRecord)
			   ref.invoke(this, $method_addResource_1,
				      (new Object[]
				      { destNodePath, resourceName,
					resourceProperties }),
				      6632746804689104832L);
	    RemoteCall call =
		ref.newCall(this, operations, 1,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(destNodePath);
		out.writeObject(resourceName);
		out.writeObject(resourceProperties);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (VersionRecord) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (NodeExistsException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 2: like operation 1 with resourceContent appended. The Hashtable array is
     * serialized whole as one object after the properties, and a null array is written as a null
     * reference rather than an empty one.
     */
    public VersionRecord
	addResource(java.lang.String destNodePath,
		    java.lang.String resourceName,
		    java.util.Hashtable resourceProperties,
		    java.util.Hashtable[] resourceContent)
	throws RemoteException, NoPrivilegeException, NodeExistsException,
	       UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (VersionRecord)
			   ref.invoke(this, $method_addResource_2,
				      (new Object[]
				      { destNodePath, resourceName,
					resourceProperties, resourceContent }),
				      2155646814043568001L);
	    RemoteCall call =
		ref.newCall(this, operations, 2,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(destNodePath);
		out.writeObject(resourceName);
		out.writeObject(resourceProperties);
		out.writeObject(resourceContent);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (VersionRecord) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (NodeExistsException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 3: adds manualChecking as the third parameter. The reflective path boxes it to
     * Boolean.TRUE or Boolean.FALSE inside the Object[]. The stream path writes it as a raw
     * primitive, so with manualChecking true the stream carries destNodePath, resourceName, one
     * true byte, the properties and then the content.
     */
    public VersionRecord
	addResource(java.lang.String destNodePath,
		    java.lang.String resourceName, boolean manualChecking,
		    java.util.Hashtable resourceProperties,
		    java.util.Hashtable[] resourceContent)
	throws RemoteException, NoPrivilegeException, NodeExistsException,
	       UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (VersionRecord)
			   ref.invoke(this, $method_addResource_3,
				      (new Object[]
				      { destNodePath, resourceName,
					(manualChecking ? Boolean.TRUE : Boolean.FALSE),
					resourceProperties, resourceContent }),
				      -6037581662525422881L);
	    RemoteCall call =
		ref.newCall(this, operations, 3,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(destNodePath);
		out.writeObject(resourceName);
		// writeBoolean puts a bare primitive at this position; writeObject would box it into a
		// Boolean object and change what the reader finds here.
		out.writeBoolean(manualChecking);
		out.writeObject(resourceProperties);
		out.writeObject(resourceContent);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (VersionRecord) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (NodeExistsException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 4, with no return value: sends srcCatalogPath, fileSysDirPath, destCatalogPath,
     * the rootNodeIncluded flag, the properties and the content array. Being void, the reflective
     * branch discards invoke's result, and the stream branch sits in an else so that a successful
     * reflective call does not fall through and call a second time.
     */
    public void
	addResourcesToFolder(java.lang.String srcCatalogPath,
			     java.lang.String fileSysDirPath,
			     java.lang.String destCatalogPath,
			     boolean rootNodeIncluded,
			     java.util.Hashtable resourceProperties,
			     java.util.Hashtable[] resourceContent)
	throws RemoteException, NoPrivilegeException, NodeExistsException,
	       UnknownResource
    {
	try {
	    if (useNewInvoke)
		ref.invoke(this, $method_addResourcesToFolder_4,
			   (new Object[]
			   { srcCatalogPath, fileSysDirPath, destCatalogPath,
			     (rootNodeIncluded ? Boolean.TRUE : Boolean.FALSE),
			     resourceProperties, resourceContent }),
			   439263535732220144L);
	    else {
		RemoteCall call =
		    ref.newCall(this, operations, 4,
				interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(srcCatalogPath);
		    out.writeObject(fileSysDirPath);
		    out.writeObject(destCatalogPath);
		    out.writeBoolean(rootNodeIncluded);
		    out.writeObject(resourceProperties);
		    out.writeObject(resourceContent);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		// Nothing comes back to read, so the call is released as soon as invoke returns normally.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (NodeExistsException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 5: operation 4 plus manualChecking directly after rootNodeIncluded. The two flags
     * are boxed separately for the reflective call and written as two consecutive writeBoolean
     * values for the stream call. rootNodeIncluded true with manualChecking false thus puts true,
     * then false, between destCatalogPath and the properties.
     */
    public void
	addResourcesToFolder(java.lang.String srcCatalogPath,
			     java.lang.String fileSysDirPath,
			     java.lang.String destCatalogPath,
			     boolean rootNodeIncluded, boolean manualChecking,
			     java.util.Hashtable resourceProperties,
			     java.util.Hashtable[] resourceContent)
	throws RemoteException, NoPrivilegeException, NodeExistsException,
	       UnknownResource
    {
	try {
	    if (useNewInvoke)
		ref.invoke(this, $method_addResourcesToFolder_5,
			   (new Object[]
			   { srcCatalogPath, fileSysDirPath,
			     destCatalogPath,
			     (rootNodeIncluded ? Boolean.TRUE : Boolean.FALSE),
			     (manualChecking ? Boolean.TRUE : Boolean.FALSE),
			     resourceProperties, resourceContent }),
			   -8156323515607657746L);
	    else {
		RemoteCall call =
		    ref.newCall(this, operations, 5,
				interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(srcCatalogPath);
		    out.writeObject(fileSysDirPath);
		    out.writeObject(destCatalogPath);
		    out.writeBoolean(rootNodeIncluded);
		    out.writeBoolean(manualChecking);
		    out.writeObject(resourceProperties);
		    out.writeObject(resourceContent);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (NodeExistsException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 6: sends reportName, reportNodePath and resultProperties and returns a
     * VersionRecord. Only NoPrivilegeException and UnknownResource are declared beside
     * RemoteException, so any other checked exception from the server reaches the caller as
     * UnexpectedException.
     */
    public VersionRecord
	addResultInReport(java.lang.String reportName,
			  java.lang.String reportNodePath,
			  java.util.Hashtable resultProperties)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (VersionRecord)
			   ref.invoke(this, $method_addResultInReport_6,
				      (new Object[]
				      { reportName, reportNodePath,
					resultProperties }),
				      -833287371699300675L);
	    RemoteCall call =
		ref.newCall(this, operations, 6,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(reportName);
		out.writeObject(reportNodePath);
		out.writeObject(resultProperties);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (VersionRecord) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 7: returns whether the server grants perm to userName with clientID for the int
     * operation code. perm must be serializable to travel. If it is not, writeObject throws
     * NotSerializableException, an IOException that surfaces as MarshalException. The reflective
     * path sends the int boxed as an Integer.
     */
    public boolean
	checkPermission(java.lang.String userName,
			java.lang.String clientID, int operation, Permission perm)
	throws RemoteException, NoSuchUserException, UnknownResource
    {
	try {
	    // The reflective reply for a boolean method arrives boxed as a Boolean and is unwrapped
	    // with booleanValue. A null reply would fail that unwrapping with NullPointerException,
	    // which passes through as a RuntimeException.
	    if (useNewInvoke)
		return ((Boolean)
			ref.invoke(this, $method_checkPermission_7,
				   (new Object[]
				   { userName, clientID,
				     new Integer(operation), perm }),
				   -1183466653472264929L)).
		    booleanValue();
	    RemoteCall call =
		ref.newCall(this, operations, 7,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(userName);
		out.writeObject(clientID);
		// The operation code goes as four raw bytes via writeInt, between the two Strings and the
		// Permission object.
		out.writeInt(operation);
		out.writeObject(perm);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    // readBoolean cannot throw ClassNotFoundException, so this read block catches only
	    // IOException, unlike the object-returning methods.
	    try {
		java.io.ObjectInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoSuchUserException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 8: the same check without an operation code, sending userName, clientID and perm.
     * Its reply handling matches operation 7, a boxed Boolean on one path and readBoolean on the
     * other.
     */
    public boolean
	checkPermission(java.lang.String userName,
			java.lang.String clientID, Permission perm)
	throws RemoteException, NoSuchUserException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return ((Boolean)
			ref.invoke(this, $method_checkPermission_8,
				   (new Object[]
				   { userName, clientID, perm }),
				   448012358705042588L)).booleanValue();
	    RemoteCall call =
		ref.newCall(this, operations, 8,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(userName);
		out.writeObject(clientID);
		out.writeObject(perm);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoSuchUserException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Loads a class by name for the static initializer and turns ClassNotFoundException into
     * NoClassDefFoundError. That Error escapes the initializer's NoSuchMethodException catch, so a
     * class that cannot be found makes initialization of this class fail instead of falling back
     * to the stream path.
     */
    static Class $class(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    /**
     * Operation 9: sends fileSysDirPath, destFolderPath, folderName, resourceProperties and
     * resourceContent in that order and returns the server's String reply. Declares the same three
     * application exceptions as addFolder, each passed through unchanged.
     */
    public java.lang.String
	createFolder(java.lang.String fileSysDirPath,
		     java.lang.String destFolderPath,
		     java.lang.String folderName,
		     java.util.Hashtable resourceProperties,
		     java.util.Hashtable[] resourceContent)
	throws RemoteException, NoPrivilegeException, NodeExistsException,
	       UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_createFolder_9,
				      (new Object[]
				      { fileSysDirPath, destFolderPath,
					folderName, resourceProperties,
					resourceContent }),
				      1537588582718267668L);
	    RemoteCall call =
		ref.newCall(this, operations, 9,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(fileSysDirPath);
		out.writeObject(destFolderPath);
		out.writeObject(folderName);
		out.writeObject(resourceProperties);
		out.writeObject(resourceContent);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (NodeExistsException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 10: sends userName and returns the server's Vector of roles. Only RemoteException
     * is declared, so every checked exception other than a remote one arrives wrapped in
     * UnexpectedException.
     */
    public Vector getAllRoles(java.lang.String userName)
	throws RemoteException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getAllRoles_10,
				      new Object[] { userName },
				      -1016363434385059744L);
	    RemoteCall call =
		ref.newCall(this, operations, 10,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 11: the same shape as getAllRoles with its own index and hash, returning the
     * server's Vector of users for userName.
     */
    public Vector getAllUsers(java.lang.String userName)
	throws RemoteException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getAllUsers_11,
				      new Object[] { userName },
				      -1477600547153095326L);
	    RemoteCall call =
		ref.newCall(this, operations, 11,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 12: fetches a CatalogVersionRecord for catalogPath, userName and versionNumber.
     * The int is boxed as new Integer for the reflective call and written raw with writeInt for
     * the stream call. versionNumber 5 thus travels as an Integer object in one case and as four
     * bytes in the other.
     */
    public CatalogVersionRecord
	getCatalogVersion(java.lang.String catalogPath,
			  java.lang.String userName, int versionNumber)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (CatalogVersionRecord)
			   ref.invoke(this, $method_getCatalogVersion_12,
				      (new Object[]
				      { catalogPath, userName,
					new Integer(versionNumber) }),
				      -6791388156831268529L);
	    RemoteCall call =
		ref.newCall(this, operations, 12,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(catalogPath);
		out.writeObject(userName);
		out.writeInt(versionNumber);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (CatalogVersionRecord) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 13: sends catalogPath and userName and returns the server's Vector of catalog
     * versions.
     */
    public Vector getCatalogVersions(java.lang.String catalogPath,
				     java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getCatalogVersions_13,
				      (new Object[]
				      { catalogPath, userName }),
				      -1729644457970048406L);
	    RemoteCall call =
		ref.newCall(this, operations, 13,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(catalogPath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 14: sends nodePath and userName and returns a Vector. Its only declared
     * application exception is RptServerException, which is rethrown unchanged.
     */
    public Vector getCatalogsInPath(java.lang.String nodePath,
				    java.lang.String userName)
	throws RemoteException, RptServerException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getCatalogsInPath_14,
				      (new Object[] { nodePath, userName }),
				      -7052972585118381885L);
	    RemoteCall call =
		ref.newCall(this, operations, 14,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(nodePath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RptServerException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 15: sends mimeType and returns a String array. The reply is cast to String[] on
     * both paths, so a reply of any other type fails with ClassCastException.
     */
    public String[] getExtensions(java.lang.String mimeType)
	throws RemoteException
    {
	try {
	    if (useNewInvoke)
		return (String[])
			   ref.invoke(this, $method_getExtensions_15,
				      new Object[] { mimeType },
				      3892001892321747319L);
	    RemoteCall call =
		ref.newCall(this, operations, 15,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(mimeType);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String[]) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 16: sends fileSysPath and userName and returns a Vector. RptServerException passes
     * through as declared.
     */
    public Vector getFileSysDirsInPath(java.lang.String fileSysPath,
				       java.lang.String userName)
	throws RemoteException, RptServerException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getFileSysDirsInPath_16,
				      (new Object[] { fileSysPath, userName }),
				      7282710360684201535L);
	    RemoteCall call =
		ref.newCall(this, operations, 16,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(fileSysPath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RptServerException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 17: the same arguments and exception as operation 16 with its own index and hash.
     */
    public Vector getFileSysFilesInPath(java.lang.String fileSysPath,
					java.lang.String userName)
	throws RemoteException, RptServerException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getFileSysFilesInPath_17,
				      (new Object[] { fileSysPath, userName }),
				      1508153414841221514L);
	    RemoteCall call =
		ref.newCall(this, operations, 17,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(fileSysPath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RptServerException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 18: sends catalogPath and userName and returns a Vector, declaring
     * NoPrivilegeException and UnknownResource.
     */
    public Vector getFoldersInPath(java.lang.String catalogPath,
				   java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getFoldersInPath_18,
				      (new Object[]
				      { catalogPath, userName }),
				      -7121077036971369837L);
	    RemoteCall call =
		ref.newCall(this, operations, 18,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(catalogPath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 19, with no arguments. The reflective call passes null instead of an empty array
     * as its argument list, and the stream path never opens an output stream. The String reply is
     * read as on the other paths.
     */
    public String getHistDir() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getHistDir_19, null,
				      1866468468134304940L);
	    // With nothing to marshal, the call goes straight from newCall to invoke.
	    RemoteCall call =
		ref.newCall(this, operations, 19,
			    interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 20: sends userName and returns the server's String reply.
     */
    public String getHistFile(java.lang.String userName)
	throws RemoteException
    {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getHistFile_20,
				      new Object[] { userName },
				      3122583936595081909L);
	    RemoteCall call =
		ref.newCall(this, operations, 20,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 21: sends catalogName and userName and returns a Vector, declaring
     * NoPrivilegeException and UnknownResource.
     */
    public Vector getImagesByCatalog(java.lang.String catalogName,
				     java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getImagesByCatalog_21,
				      (new Object[]
				      { catalogName, userName }),
				      5444512509537539869L);
	    RemoteCall call =
		ref.newCall(this, operations, 21,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(catalogName);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 22: sends catalogName and userName and returns a String.
     */
    public String getInheritedLinkedCatalog(java.lang.String catalogName,
					    java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getInheritedLinkedCatalog_22,
				      (new Object[]
				      { catalogName, userName }),
				      -1011031451441190611L);
	    RemoteCall call =
		ref.newCall(this, operations, 22,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(catalogName);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 23: sends nodePath, userName and the int getOperation and returns an array of
     * Hashtables, cast to Hashtable[] after reading. The int is boxed for the reflective call and
     * written with writeInt for the stream call.
     */
    public Hashtable[] getInheritedPermissions(java.lang.String nodePath,
					       java.lang.String userName,
					       int getOperation)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (Hashtable[])
			   ref.invoke(this, $method_getInheritedPermissions_23,
				      (new Object[]
				      { nodePath, userName,
					new Integer(getOperation) }),
				      -4183116693143303260L);
	    RemoteCall call =
		ref.newCall(this, operations, 23,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(nodePath);
		out.writeObject(userName);
		out.writeInt(getOperation);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Hashtable[]) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 24: sends nodePath and returns an int. The reflective reply is a boxed Integer
     * unwrapped with intValue; the stream reply is read with readInt. That read throws only
     * IOException, which is all this read block catches.
     */
    public int getLatestVersionNumber(java.lang.String nodePath)
	throws RemoteException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return ((Integer)
			ref.invoke(this, $method_getLatestVersionNumber_24,
				   new Object[] { nodePath },
				   -1897672612195975930L)).intValue();
	    RemoteCall call =
		ref.newCall(this, operations, 24,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(nodePath);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 25: the two-String overload, sending catalogPath then fileSysPath. Reply handling
     * matches operation 24; only the index, hash and argument list differ.
     */
    public int getLatestVersionNumber(java.lang.String catalogPath,
				      java.lang.String fileSysPath)
	throws RemoteException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return ((Integer)
			ref.invoke(this, $method_getLatestVersionNumber_25,
				   (new Object[]
				   { catalogPath, fileSysPath }),
				   5598095272000049029L)).intValue();
	    RemoteCall call =
		ref.newCall(this, operations, 25,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(catalogPath);
		out.writeObject(fileSysPath);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 26: sends fileExtension and returns a String. This is the opposite lookup
     * direction to getExtensions.
     */
    public String getMIMEType(java.lang.String fileExtension)
	throws RemoteException
    {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getMIMEType_26,
				      new Object[] { fileExtension },
				      5840346406434874990L);
	    RemoteCall call =
		ref.newCall(this, operations, 26,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(fileExtension);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 27: sends userName first and path second, the reverse of most methods here. The
     * write order below must keep that order.
     */
    public PathInfo getPathInfo(java.lang.String userName,
				java.lang.String path)
	throws RemoteException, RptServerException
    {
	try {
	    if (useNewInvoke)
		return (PathInfo)
			   ref.invoke(this, $method_getPathInfo_27,
				      (new Object[] { userName, path }),
				      4948001687724872844L);
	    RemoteCall call =
		ref.newCall(this, operations, 27,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(userName);
		out.writeObject(path);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (PathInfo) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RptServerException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 28: sends nodePath, clientID and the int getOperation and returns Hashtable[]. It
     * shares getInheritedPermissions' shape but sends clientID in the second position.
     */
    public Hashtable[] getPermissions(java.lang.String nodePath,
				      java.lang.String clientID,
				      int getOperation)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (Hashtable[])
			   ref.invoke(this, $method_getPermissions_28,
				      (new Object[]
				      { nodePath, clientID,
					new Integer(getOperation) }),
				      4758214045099155689L);
	    RemoteCall call =
		ref.newCall(this, operations, 28,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(nodePath);
		out.writeObject(clientID);
		out.writeInt(getOperation);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Hashtable[]) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 29: sends nodePath and userName and returns the server's String reply.
     */
    public String getRealPathOfNode(java.lang.String nodePath,
				    java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getRealPathOfNode_29,
				      (new Object[] { nodePath, userName }),
				      802104663334762389L);
	    RemoteCall call =
		ref.newCall(this, operations, 29,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(nodePath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 30, with no arguments. It passes a null argument list on the reflective path and
     * skips marshalling on the stream path.
     */
    public String getRealm() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getRealm_30, null,
				      -1385538688090559061L);
	    RemoteCall call =
		ref.newCall(this, operations, 30,
			    interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 31: another no-argument String query with its own index and hash.
     */
    public String getRealmDir() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getRealmDir_31, null,
				      3610797037117652740L);
	    RemoteCall call =
		ref.newCall(this, operations, 31,
			    interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 32: sends path and returns a Vector. NoSuchUserException is its declared
     * application exception and passes through unchanged.
     */
    public Vector getReferGroups(java.lang.String path)
	throws RemoteException, NoSuchUserException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getReferGroups_32,
				      new Object[] { path },
				      -4632917111864329080L);
	    RemoteCall call =
		ref.newCall(this, operations, 32,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(path);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoSuchUserException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 33: the same shape as operation 32 with its own index and hash.
     */
    public Vector getReferRoles(java.lang.String path)
	throws RemoteException, NoSuchUserException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getReferRoles_33,
				      new Object[] { path },
				      -1802156486102163853L);
	    RemoteCall call =
		ref.newCall(this, operations, 33,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(path);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoSuchUserException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 34: the same shape again, with index 34.
     */
    public Vector getReferUsers(java.lang.String path)
	throws RemoteException, NoSuchUserException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getReferUsers_34,
				      new Object[] { path },
				      2314129380092586432L);
	    RemoteCall call =
		ref.newCall(this, operations, 34,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(path);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoSuchUserException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 35: sends reportName, userName and the int versionNumber and returns a
     * ReportVersionRecord. Its int handling matches getCatalogVersion.
     */
    public ReportVersionRecord
	getReportVersion(java.lang.String reportName,
			 java.lang.String userName, int versionNumber)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (ReportVersionRecord)
			   ref.invoke(this, $method_getReportVersion_35,
				      (new Object[]
				      { reportName, userName,
					new Integer(versionNumber) }),
				      2203433239974939L);
	    RemoteCall call =
		ref.newCall(this, operations, 35,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(reportName);
		out.writeObject(userName);
		out.writeInt(versionNumber);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (ReportVersionRecord) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 36: sends reportName and userName and returns a Vector.
     */
    public Vector getReportVersions(java.lang.String reportName,
				    java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getReportVersions_36,
				      (new Object[]
				      { reportName, userName }),
				      -6973451387061277239L);
	    RemoteCall call =
		ref.newCall(this, operations, 36,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(reportName);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 37: sends nodePath and userName and returns a Vector. RptServerException is its
     * declared application exception.
     */
    public Vector getReports(java.lang.String nodePath,
			     java.lang.String userName)
	throws RemoteException, RptServerException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getReports_37,
				      (new Object[] { nodePath, userName }),
				      -4582978960300763613L);
	    RemoteCall call =
		ref.newCall(this, operations, 37,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(nodePath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RptServerException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 38: sends fileSysPath and userName and returns a Vector, declaring
     * NoPrivilegeException and UnknownResource.
     */
    public Vector getReportsInPath(java.lang.String fileSysPath,
				   java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getReportsInPath_38,
				      (new Object[]
				      { fileSysPath, userName }),
				      -1617923583218603859L);
	    RemoteCall call =
		ref.newCall(this, operations, 38,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(fileSysPath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 39: sends clientID, resultName and the int versionNumber, with clientID leading,
     * and returns a ResultVersionRecord.
     */
    public ResultVersionRecord
	getResultDocVersion(java.lang.String clientID,
			    java.lang.String resultName, int versionNumber)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (ResultVersionRecord)
			   ref.invoke(this, $method_getResultDocVersion_39,
				      (new Object[]
				      { clientID, resultName,
					new Integer(versionNumber) }),
				      2549621106268607469L);
	    RemoteCall call =
		ref.newCall(this, operations, 39,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(clientID);
		out.writeObject(resultName);
		out.writeInt(versionNumber);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (ResultVersionRecord) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 40: sends resultName and userName and returns a Vector.
     */
    public Vector getResultDocVersions(java.lang.String resultName,
				       java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getResultDocVersions_40,
				      (new Object[]
				      { resultName, userName }),
				      -5242157899048556342L);
	    RemoteCall call =
		ref.newCall(this, operations, 40,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(resultName);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 41: returns an int, unwrapped from an Integer on the reflective path or read with
     * readInt on the stream path. Only IOException is caught around that read.
     */
    public int getResultMaxVersionAmount(java.lang.String resultName,
					 java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return ((Integer)
			ref.invoke(this, $method_getResultMaxVersionAmount_41,
				   (new Object[] { resultName, userName }),
				   3404768282554649454L)).intValue();
	    RemoteCall call =
		ref.newCall(this, operations, 41,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(resultName);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 42: the same argument shape as operation 39 (clientID, resultName, versionNumber)
     * and the same return type, but its own index and hash. The two therefore reach different
     * server methods.
     */
    public ResultVersionRecord
	getResultVersion(java.lang.String clientID,
			 java.lang.String resultName, int versionNumber)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (ResultVersionRecord)
			   ref.invoke(this, $method_getResultVersion_42,
				      (new Object[]
				      { clientID, resultName,
					new Integer(versionNumber) }),
				      6720608490897909011L);
	    RemoteCall call =
		ref.newCall(this, operations, 42,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(clientID);
		out.writeObject(resultName);
		out.writeInt(versionNumber);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (ResultVersionRecord) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 43: sends a single nodeID and returns a ResultVersionRecord.
     */
    public ResultVersionRecord
	getResultVersionByNodeID(java.lang.String nodeID)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (ResultVersionRecord)
			   ref.invoke(this, $method_getResultVersionByNodeID_43,
				      new Object[] { nodeID },
				      -8667279025391757557L);
	    RemoteCall call =
		ref.newCall(this, operations, 43,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(nodeID);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (ResultVersionRecord) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 44: sends resultName and userName and returns a Vector.
     */
    public Vector getResultVersions(java.lang.String resultName,
				    java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getResultVersions_44,
				      (new Object[]
				      { resultName, userName }),
				      -812519242446403708L);
	    RemoteCall call =
		ref.newCall(this, operations, 44,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(resultName);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 45: sends folderPath and userName and returns a Vector.
     */
    public Vector getResultsInPath(java.lang.String folderPath,
				   java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getResultsInPath_45,
				      (new Object[] { folderPath, userName }),
				      7023143082713279699L);
	    RemoteCall call =
		ref.newCall(this, operations, 45,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(folderPath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 46: sends userGroupName and userName and returns a Vector. NoSuchUserException
     * passes through unchanged.
     */
    public Vector getRolesByUser(java.lang.String userGroupName,
				 java.lang.String userName)
	throws RemoteException, NoSuchUserException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getRolesByUser_46,
				      (new Object[]
				      { userGroupName, userName }),
				      -5725760319466115293L);
	    RemoteCall call =
		ref.newCall(this, operations, 46,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(userGroupName);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoSuchUserException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 47: a no-argument String query with a null argument list on the reflective path.
     */
    public String getRoot() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getRoot_47, null,
				      4122516464372817493L);
	    RemoteCall call =
		ref.newCall(this, operations, 47,
			    interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 48: a no-argument String query with its own index and hash.
     */
    public String getSchedulePath() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getSchedulePath_48, null,
				      763186404191551181L);
	    RemoteCall call =
		ref.newCall(this, operations, 48,
			    interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 49: sends catalogPath and userName and returns a Vector. RptServerException is
     * declared.
     */
    public Vector getSubnodes(java.lang.String catalogPath,
			      java.lang.String userName)
	throws RemoteException, RptServerException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getSubnodes_49,
				      (new Object[]
				      { catalogPath, userName }),
				      -5618325893435649220L);
	    RemoteCall call =
		ref.newCall(this, operations, 49,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(catalogPath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RptServerException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 50: sends fileSysPath and userName and returns a Vector, also declaring
     * RptServerException.
     */
    public Vector getSubpaths(java.lang.String fileSysPath,
			      java.lang.String userName)
	throws RemoteException, RptServerException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getSubpaths_50,
				      (new Object[]
				      { fileSysPath, userName }),
				      -8488766091553304040L);
	    RemoteCall call =
		ref.newCall(this, operations, 50,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(fileSysPath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RptServerException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 51: sends catalogPath and userName and returns a Vector, with RptServerException
     * declared.
     */
    public Vector getSubpathsAndCatalogs(java.lang.String catalogPath,
					 java.lang.String userName)
	throws RemoteException, RptServerException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this,
				      $method_getSubpathsAndCatalogs_51,
				      (new Object[]
				      { catalogPath, userName }),
				      -1912713698660615753L);
	    RemoteCall call =
		ref.newCall(this, operations, 51,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(catalogPath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (RptServerException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 52: a no-argument String query.
     */
    public String getTempDir() throws RemoteException {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_getTempDir_52, null,
				      2709401349213157380L);
	    RemoteCall call =
		ref.newCall(this, operations, 52,
			    interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 53: sends roleName and userName and returns a Vector. It is the only method here
     * declaring NoSuchRoleException, which it rethrows unchanged.
     */
    public Vector getUsersByRole(java.lang.String roleName,
				 java.lang.String userName)
	throws RemoteException, NoSuchRoleException
    {
	try {
	    if (useNewInvoke)
		return (Vector)
			   ref.invoke(this, $method_getUsersByRole_53,
				      (new Object[] { roleName, userName }),
				      4066285086890408176L);
	    RemoteCall call =
		ref.newCall(this, operations, 53,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(roleName);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoSuchRoleException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 54: sends userName and returns a boolean. The reply is a boxed Boolean on one path
     * and readBoolean on the other. Any checked exception beyond RemoteException arrives as
     * UnexpectedException.
     */
    public boolean isAdminUser(java.lang.String userName)
	throws RemoteException
    {
	try {
	    if (useNewInvoke)
		return ((Boolean)
			ref.invoke(this, $method_isAdminUser_54,
				   new Object[] { userName },
				   -3398355164986615324L)).booleanValue();
	    RemoteCall call =
		ref.newCall(this, operations, 54,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 55: sends catalogName and userName and returns a boolean, declaring
     * NoPrivilegeException and UnknownResource.
     */
    public boolean isCatalogLinked(java.lang.String catalogName,
				   java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		return ((Boolean)
			ref.invoke(this, $method_isCatalogLinked_55,
				   (new Object[] { catalogName, userName }),
				   -4526359927585971001L)).booleanValue();
	    RemoteCall call =
		ref.newCall(this, operations, 55,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(catalogName);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 56: sends nodePath and userName and returns a boolean. Only RemoteException is
     * declared, so any other checked exception from the server arrives wrapped.
     */
    public boolean isNodeExist(java.lang.String nodePath,
			       java.lang.String userName)
	throws RemoteException
    {
	try {
	    if (useNewInvoke)
		return ((Boolean)
			ref.invoke(this, $method_isNodeExist_56,
				   (new Object[] { nodePath, userName }),
				   -7829369794461324370L)).booleanValue();
	    RemoteCall call =
		ref.newCall(this, operations, 56,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(nodePath);
		out.writeObject(userName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 57: sends userName with no result. The stream branch is in an else so that one
     * reflective call is not followed by a second stream call.
     */
    public void loadUserResAliasToMem(java.lang.String userName)
	throws RemoteException
    {
	try {
	    if (useNewInvoke)
		ref.invoke(this, $method_loadUserResAliasToMem_57,
			   new Object[] { userName },
			   -2059671597697701005L);
	    else {
		RemoteCall call =
		    ref.newCall(this, operations, 57,
				interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(userName);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 58: sends catalogPath and returns the server's String reply.
     */
    public String refreshFolders(java.lang.String catalogPath)
	throws RemoteException
    {
	try {
	    if (useNewInvoke)
		return (String)
			   ref.invoke(this, $method_refreshFolders_58,
				      new Object[] { catalogPath },
				      -6719020806393525066L);
	    RemoteCall call =
		ref.newCall(this, operations, 58,
			    interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(catalogPath);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 59: sends nodePath and userName with no result, declaring NoPrivilegeException and
     * UnknownResource.
     */
    public void removeNode(java.lang.String nodePath,
			   java.lang.String userName)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		ref.invoke(this, $method_removeNode_59,
			   (new Object[] { nodePath, userName }),
			   -305203469676629544L);
	    else {
		RemoteCall call =
		    ref.newCall(this, operations, 59,
				interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(nodePath);
		    out.writeObject(userName);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 60: sends nodePath and userName with no result. NoPrivilegeException is its only
     * declared application exception, so an UnknownResource here would arrive wrapped in
     * UnexpectedException if it is checked.
     */
    public void removeVersion(java.lang.String nodePath,
			      java.lang.String userName)
	throws RemoteException, NoPrivilegeException
    {
	try {
	    if (useNewInvoke)
		ref.invoke(this, $method_removeVersion_60,
			   (new Object[] { nodePath, userName }),
			   -1264807477488625254L);
	    else {
		RemoteCall call =
		    ref.newCall(this, operations, 60,
				interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(nodePath);
		    out.writeObject(userName);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 61: sends userName with no result. Its shape mirrors operation 57, with its own
     * index and hash.
     */
    public void rmUserResAliasFromMem(java.lang.String userName)
	throws RemoteException
    {
	try {
	    if (useNewInvoke)
		ref.invoke(this, $method_rmUserResAliasFromMem_61,
			   new Object[] { userName },
			   2073570211773204150L);
	    else {
		RemoteCall call =
		    ref.newCall(this, operations, 61,
				interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(userName);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 62: sends nodePath, userName, the int nodePropsHierachy, resourceProperties and
     * resourceContent with no result. The int is boxed for the reflective call and written with
     * writeInt for the stream call, between the Strings and the tables.
     */
    public void setNodeProperties(java.lang.String nodePath,
				  java.lang.String userName,
				  int nodePropsHierachy,
				  java.util.Hashtable resourceProperties,
				  java.util.Hashtable[] resourceContent)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		ref.invoke(this, $method_setNodeProperties_62,
			   (new Object[]
			   { nodePath, userName, new Integer(nodePropsHierachy),
			     resourceProperties, resourceContent }),
			   -1411122467115756769L);
	    else {
		RemoteCall call =
		    ref.newCall(this, operations, 62,
				interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(nodePath);
		    out.writeObject(userName);
		    out.writeInt(nodePropsHierachy);
		    out.writeObject(resourceProperties);
		    out.writeObject(resourceContent);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 63: the overload without the int, sending catalogPath, userName,
     * resourceProperties and resourceContent. Unlike operation 62 it also declares
     * NodeExistsException.
     */
    public void setNodeProperties(java.lang.String catalogPath,
				  java.lang.String userName,
				  java.util.Hashtable resourceProperties,
				  java.util.Hashtable[] resourceContent)
	throws RemoteException, NoPrivilegeException, NodeExistsException,
	       UnknownResource
    {
	try {
	    if (useNewInvoke)
		ref.invoke(this, $method_setNodeProperties_63,
			   (new Object[]
			   { catalogPath, userName, resourceProperties,
			     resourceContent }),
			   619049782539227680L);
	    else {
		RemoteCall call =
		    ref.newCall(this, operations, 63,
				interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(catalogPath);
		    out.writeObject(userName);
		    out.writeObject(resourceProperties);
		    out.writeObject(resourceContent);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (NodeExistsException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 64: sends nodePath, clientID, the int setOperation and a Hashtable array with no
     * result. The array is written as one object after the int.
     */
    public void setPermissions(java.lang.String nodePath,
			       java.lang.String clientID,
			       int setOperation,
			       java.util.Hashtable[] resourceContent)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		ref.invoke(this, $method_setPermissions_64,
			   (new Object[]
			   { nodePath, clientID, new Integer(setOperation),
			     resourceContent }),
			   -8196403855035072385L);
	    else {
		RemoteCall call =
		    ref.newCall(this, operations, 64,
				interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(nodePath);
		    out.writeObject(clientID);
		    out.writeInt(setOperation);
		    out.writeObject(resourceContent);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 65: sends resultName, clientID and the int versionAmount with no result.
     */
    public void setResultMaxVersionAmount(java.lang.String resultName,
					  java.lang.String clientID,
					  int versionAmount)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		ref.invoke(this, $method_setResultMaxVersionAmount_65,
			   (new Object[]
			   { resultName, clientID,
			     new Integer(versionAmount) }),
			   -5529304477226504818L);
	    else {
		RemoteCall call =
		    ref.newCall(this, operations, 65,
				interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(resultName);
		    out.writeObject(clientID);
		    out.writeInt(versionAmount);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 66, the last index in operations: sends clientID, resultName, the int
     * versionNumber and one Hashtable with no result. It mirrors getResultVersion's leading
     * arguments and adds the properties table.
     */
    public void setResultVersionProperties(java.lang.String clientID,
					   java.lang.String resultName,
					   int versionNumber,
					   java.util.Hashtable resultProperties)
	throws RemoteException, NoPrivilegeException, UnknownResource
    {
	try {
	    if (useNewInvoke)
		ref.invoke(this, $method_setResultVersionProperties_66,
			   (new Object[]
			   { clientID, resultName, new Integer(versionNumber),
			     resultProperties }),
			   4710231486346602455L);
	    else {
		RemoteCall call =
		    ref.newCall(this, operations, 66,
				interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(clientID);
		    out.writeObject(resultName);
		    out.writeInt(versionNumber);
		    out.writeObject(resultProperties);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments",
					       e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NoPrivilegeException e) {
	    throw e;
	} catch (UnknownResource e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
