/*
 * Acts as the client-side proxy for the RemoteConfigurationLDAP interface, forwarding each call
 * over Java RMI through the RemoteRef it holds. The static block runs once when the class is
 * loaded. It checks whether RemoteRef offers the reflective invoke(Remote, Method, Object[], long)
 * form and, if so, resolves a Method for each of the 24 operations, setting the shared
 * useNewInvoke flag. Each public method then either makes one reflective invoke with its Method
 * and hash, or opens a RemoteCall by operation index, writes arguments in order, reads the reply
 * and releases the call with done. Failures reach callers only as RuntimeException,
 * RemoteException or the wrapping UnexpectedException.
 */
package jet.server.jrserver.rmi.admin.cfg;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.admin.cfg.SynchronizationResult;
import jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP;

/**
 * Extending RemoteStub supplies the inherited ref field that every method below calls through.
 * Implementing Remote as well as RemoteConfigurationLDAP lets RMI treat this object as a remote
 * reference when it is passed or returned.
 */
public final class  JRRemoteConfigurationLDAP_Stub
    extends RemoteStub
    implements  RemoteConfigurationLDAP, Remote
{
    /**
     * RemoteStub is serializable, so stubs can travel inside RMI messages. Fixing the version at 2
     * means a serialized stub deserializes only where this class declares the same value.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Written only by the static block and read by every remote method, so all instances share one
     * choice. True sends calls through the reflective RemoteRef.invoke, false through RemoteCall
     * streams. It starts false and ends false if any NoSuchMethodException occurs during
     * initialization.
     */
    private static boolean useNewInvoke;
    /**
     * One Method per operation, filled in by the static block. The numeric suffix equals the
     * operation's position in operations, so $method_confirmFilter_1 pairs with index 1. They are
     * read only inside the useNewInvoke branch, so any that stay null after an early lookup
     * failure are never dereferenced.
     */
    private static java.lang.reflect.Method $method_autoImportLDAPUser_0;
    private static java.lang.reflect.Method $method_confirmFilter_1;
    private static java.lang.reflect.Method $method_deleteSynSchedule_2;
    private static java.lang.reflect.Method $method_disableSynSchedule_3;
    private static java.lang.reflect.Method $method_enableSynSchedule_4;
    private static java.lang.reflect.Method $method_exportSynResultToXMLFile_5;
    private static java.lang.reflect.Method $method_getLDAPGroups_6;
    private static java.lang.reflect.Method $method_getLDAPUsers_7;
    private static java.lang.reflect.Method $method_getLastLDAPSynchronizeScheduleResult_8;
    private static java.lang.reflect.Method $method_getSynchronizeSchedule_9;
    private static java.lang.reflect.Method $method_getUserNames_10;
    private static java.lang.reflect.Method $method_importAllLDAPUsersAndGroups_11;
    private static java.lang.reflect.Method $method_importLDAPGroups_12;
    private static java.lang.reflect.Method $method_importLDAPUsers_13;
    private static java.lang.reflect.Method $method_importSpecifyLDAPGroups_14;
    private static java.lang.reflect.Method $method_importSpecifyLDAPUsers_15;
    private static java.lang.reflect.Method $method_isLDAPScheduleEnable_16;
    private static java.lang.reflect.Method $method_isValidLDAPUser_17;
    private static java.lang.reflect.Method $method_isValidLDAPUserByDN_18;
    private static java.lang.reflect.Method $method_listExistedGroups_19;
    private static java.lang.reflect.Method $method_listExistedUsers_20;
    private static java.lang.reflect.Method $method_submitSynchronizeSchedule_21;
    private static java.lang.reflect.Method $method_synchronize_22;
    private static java.lang.reflect.Method $method_testRoleMap_23;

    // lazily resolved classes used by the static initializer
    static java.lang.Class<?> remoteRefClass;
    /**
     * These have no initializer, so each starts null. Every ?: expression below loads the class
     * through classForName on first use and stores it. String, for example, is loaded once and
     * then reused for every later String parameter.
     */
    static java.lang.Class<?> remoteClass;
    static java.lang.Class<?> methodClass;
    static java.lang.Class<?> objectArrayClass;
    /**
     * Resolved by the first interface lookup and then reused by all 24 getMethod calls on the
     * interface.
     */
    static java.lang.Class<?> remoteConfigurationLDAPClass;
    static java.lang.Class<?> stringClass;
    static java.lang.Class<?> synchronizationResultClass;
    static java.lang.Class<?> vectorClass;
    static java.lang.Class<?> propertiesClass;

    static {
        // A single try covers every lookup. A NoSuchMethodException at any step, whether from the
        // RemoteRef probe or from an interface method, skips all remaining assignments and goes
        // straight to the catch.
        try {
            // Reassigned to a fresh array before each lookup. Its length, from 0 to 4, matches the
            // parameter count of the method being looked up.
            java.lang.Class<?> params[];
            
            // The probe begins here. The four types Remote, Method, Object[] and long describe
            // RemoteRef.invoke(Remote, Method, Object[], long). If the runtime's RemoteRef lacks
            // that method, getMethod throws before useNewInvoke is set.
            params = new java.lang.Class<?>[4];
            params[0] = (remoteClass != null? remoteClass :
                (remoteClass = (classForName("java.rmi.Remote"))));
            params[1] = (methodClass != null? methodClass :
                (methodClass = classForName("java.lang.reflect.Method")));
            params[2] = (objectArrayClass != null? objectArrayClass :
                (objectArrayClass = classForName("[Ljava.lang.Object;")));
            // A primitive type has no class name that forName can load, so the long parameter uses
            // the literal long.class.
            params[3] = long.class;
            (remoteRefClass != null? remoteRefClass :
                (remoteRefClass = (classForName("java.rmi.server.RemoteRef")))).
                getMethod("invoke", params);
            // Reached only after the probe succeeds. A failure in any later interface lookup still
            // resets the flag to false in the catch.
            useNewInvoke = true;
            
            // Two String parameters, matching autoImportLDAPUser(String, String).
            params = new java.lang.Class<?>[2];
            params[0] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            params[1] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            // getMethod matches parameter types exactly. If the interface no longer had this
            // signature, the NoSuchMethodException would switch every method, not just this one,
            // to the stream path.
            $method_autoImportLDAPUser_0 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("autoImportLDAPUser", params);
            
            // Same two-String shape, this time for confirmFilter.
            params = new java.lang.Class<?>[2];
            params[0] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            params[1] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            $method_confirmFilter_1 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("confirmFilter", params);
            
            // A zero-length array matches a method with no arguments. The other empty arrays below
            // work the same way.
            params = new java.lang.Class<?>[0];
            $method_deleteSynSchedule_2 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("deleteSynSchedule", params);
            
            params = new java.lang.Class<?>[0];
            $method_disableSynSchedule_3 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("disableSynSchedule", params);
            
            params = new java.lang.Class<?>[0];
            $method_enableSynSchedule_4 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("enableSynSchedule", params);
            
            // String first, then SynchronizationResult, in the same order as
            // exportSynResultToXMLFile's parameters.
            params = new java.lang.Class<?>[2];
            params[0] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            params[1] = (synchronizationResultClass != null? synchronizationResultClass :
                (synchronizationResultClass = (classForName("jet.server.api.admin.cfg.SynchronizationResult"))));
            $method_exportSynResultToXMLFile_5 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("exportSynResultToXMLFile", params);
            
            // The no-argument getters from index 6 to 10 follow, each with an empty parameter
            // array.
            params = new java.lang.Class<?>[0];
            $method_getLDAPGroups_6 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("getLDAPGroups", params);
            
            params = new java.lang.Class<?>[0];
            $method_getLDAPUsers_7 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("getLDAPUsers", params);
            
            params = new java.lang.Class<?>[0];
            $method_getLastLDAPSynchronizeScheduleResult_8 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("getLastLDAPSynchronizeScheduleResult", params);
            
            params = new java.lang.Class<?>[0];
            $method_getSynchronizeSchedule_9 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("getSynchronizeSchedule", params);
            
            params = new java.lang.Class<?>[0];
            $method_getUserNames_10 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("getUserNames", params);
            
            // boolean.class rather than the Boolean wrapper, because the interface method takes a
            // primitive and getMethod would not match a wrapper type.
            params = new java.lang.Class<?>[1];
            params[0] = boolean.class;
            $method_importAllLDAPUsersAndGroups_11 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("importAllLDAPUsersAndGroups", params);
            
            params = new java.lang.Class<?>[1];
            params[0] = boolean.class;
            $method_importLDAPGroups_12 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("importLDAPGroups", params);
            
            params = new java.lang.Class<?>[1];
            params[0] = boolean.class;
            $method_importLDAPUsers_13 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("importLDAPUsers", params);
            
            // Vector then boolean. The order must follow the declared parameters, or getMethod
            // finds nothing.
            params = new java.lang.Class<?>[2];
            params[0] = (vectorClass != null? vectorClass :
                (vectorClass = (classForName("java.util.Vector"))));
            params[1] = boolean.class;
            $method_importSpecifyLDAPGroups_14 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("importSpecifyLDAPGroups", params);
            
            params = new java.lang.Class<?>[2];
            params[0] = (vectorClass != null? vectorClass :
                (vectorClass = (classForName("java.util.Vector"))));
            params[1] = boolean.class;
            $method_importSpecifyLDAPUsers_15 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("importSpecifyLDAPUsers", params);
            
            // isLDAPScheduleEnable takes no arguments.
            params = new java.lang.Class<?>[0];
            $method_isLDAPScheduleEnable_16 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("isLDAPScheduleEnable", params);
            
            // Two Strings for isValidLDAPUser, resolving index 17.
            params = new java.lang.Class<?>[2];
            params[0] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            params[1] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            $method_isValidLDAPUser_17 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("isValidLDAPUser", params);
            
            // Three String slots for isValidLDAPUserByDN. Each slot reuses the cached stringClass
            // once the first has loaded it.
            params = new java.lang.Class<?>[3];
            params[0] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            params[1] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            params[2] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            $method_isValidLDAPUserByDN_18 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("isValidLDAPUserByDN", params);
            
            // The two list methods at indices 19 and 20 take no arguments.
            params = new java.lang.Class<?>[0];
            $method_listExistedGroups_19 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
            	(remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("listExistedGroups", params);
            
            params = new java.lang.Class<?>[0];
            $method_listExistedUsers_20 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
            	(remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("listExistedUsers", params);
            
            // Properties then String, matching submitSynchronizeSchedule.
            params = new java.lang.Class<?>[2];
            params[0] = (propertiesClass != null? propertiesClass :
                (propertiesClass = (classForName("java.util.Properties"))));
            params[1] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            $method_submitSynchronizeSchedule_21 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("submitSynchronizeSchedule", params);
            
            params = new java.lang.Class<?>[0];
            $method_synchronize_22 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("synchronize", params);
            
            // Last lookup, index 23. Reaching the end of the try with useNewInvoke already true
            // leaves every Method field filled.
            params = new java.lang.Class<?>[2];
            params[0] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            params[1] = (stringClass != null? stringClass :
                (stringClass = (classForName("java.lang.String"))));
            $method_testRoleMap_23 = (remoteConfigurationLDAPClass != null ? remoteConfigurationLDAPClass :
                (remoteConfigurationLDAPClass = (classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAP")))).
                getMethod("testRoleMap", params);
            
        } catch (java.lang.NoSuchMethodException nsme) {
            // Only NoSuchMethodException lands here. classForName turns ClassNotFoundException
            // into NoClassDefFoundError, an Error that escapes the static block and makes class
            // initialization itself fail.
            useNewInvoke = false;
        }
    }

// constructors
    public JRRemoteConfigurationLDAP_Stub() {
        // Creates the stub with no RemoteRef supplied. Every remote method below calls through the
        // inherited ref.
        super();
    }
    public JRRemoteConfigurationLDAP_Stub(RemoteRef ref) {
        // Binds the stub to ref, the handle for the remote object. Every call made on this
        // instance goes through it.
        super(ref);
    }

// methods from remote interfaces

// implementation of autoImportLDAPUser(String, String)
    public String autoImportLDAPUser(String groupName_2, String lastName_3) throws RemoteException {
        // The outer try sorts every failure into the shapes this method may throw. The catch order
        // matters: RuntimeException and RemoteException must be matched before the catch-all
        // Exception.
        try {
            // Both branches return the same String. Only the transport differs.
            if (useNewInvoke) {
                // Reflective path. The arguments go as an Object[] in declared order, and the long
                // is the method hash identifying autoImportLDAPUser to the server. The returned
                // Object is the already unmarshalled reply.
                Object $result = ref.invoke(this,
                                         $method_autoImportLDAPUser_0,
                                         new java.lang.Object[] {groupName_2, lastName_3},
                                         -719860912870692533L);
                // A plain cast, so a null reply comes back as null.
                return ((String) $result);
            } else {
                // Stream path. Index 0 selects operations[0], which is autoImportLDAPUser.
                // interfaceHash lets the server check that both sides agree on the operation list.
                RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                try {
                    // Arguments are written in declared order, and the server reads them back in
                    // that order. Swapping these two writes would swap groupName_2 and lastName_3
                    // on the other side.
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(groupName_2);
                    out.writeObject(lastName_3);
                } catch (java.io.IOException ioe) {
                    // MarshalException is a RemoteException, so the outer catch passes it through
                    // unchanged rather than wrapping it.
                    throw new java.rmi.MarshalException("error marshalling arguments", ioe);                
                }
                // Sends the call and waits for the reply. An exception thrown by the remote method
                // is raised from this call.
                ref.invoke(call);
                String $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // A String reply is read as a serialized object. readObject can also throw
                    // ClassNotFoundException, which the extra catch turns into UnmarshalException.
                    $result = (String) in.readObject();
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } catch (java.lang.ClassNotFoundException cnf) {
                	throw new java.rmi.UnmarshalException("error unmarshalling return", cnf);
                } finally {
                    // Runs whether reading succeeded or threw, so the call is released before the
                    // method returns or propagates the failure.
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            // Unchecked exceptions, including ClassCastException from the result casts, pass
            // through as they are.
            throw ex;
        } catch (RemoteException ex) {
            // RemoteException and its subclasses, such as the marshal and unmarshal wrappers
            // above, propagate unchanged.
            throw ex;
        } catch (Exception ex) {
            // The interface declares only RemoteException. Any other checked exception is
            // therefore wrapped, keeping this method's throws clause accurate.
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * The order is part of the wire contract for the stream path. Each method passes its own
     * position to newCall, confirmFilter 1 and testRoleMap 23, so inserting or reordering an entry
     * makes the server run a different operation. It is declared after the static block, but class
     * initialization completes before any instance exists, so it is filled whenever a call reads
     * it.
     */
    private static final Operation[] operations = new Operation[] {
        new Operation("java.lang.String autoImportLDAPUser(java.lang.String, java.lang.String)"),
	new Operation("boolean confirmFilter(java.lang.String, java.lang.String)"),
	new Operation("boolean deleteSynSchedule()"),
	new Operation("boolean disableSynSchedule()"),
	new Operation("boolean enableSynSchedule()"),
	new Operation("boolean exportSynResultToXMLFile(java.lang.String, jet.server.api.admin.cfg.SynchronizationResult)"),
	new Operation("java.util.Vector getLDAPGroups()"),
	new Operation("java.util.Vector getLDAPUsers()"),
	new Operation("jet.server.api.admin.cfg.SynchronizationResult getLastLDAPSynchronizeScheduleResult()"),
	new Operation("java.util.Properties getSynchronizeSchedule()"),
	new Operation("java.util.Vector getUserNames()"),
    new Operation("boolean importAllLDAPUsersAndGroups(boolean)"),
	new Operation("boolean importLDAPGroups(boolean)"),
	new Operation("boolean importLDAPUsers(boolean)"),
	new Operation("boolean importSpecifyLDAPGroups(java.util.Vector, boolean)"),
	new Operation("boolean importSpecifyLDAPUsers(java.util.Vector, boolean)"),
	new Operation("boolean isLDAPScheduleEnable()"),
	new Operation("boolean isValidLDAPUser(java.lang.String, java.lang.String)"),
	new Operation("boolean isValidLDAPUserByDN(java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("java.util.Vector listExistedGroups()"),
	new Operation("java.util.Vector listExistedUsers()"),
	new Operation("boolean submitSynchronizeSchedule(java.util.Properties, java.lang.String)"),
	new Operation("jet.server.api.admin.cfg.SynchronizationResult synchronize()"),
	new Operation("java.lang.String testRoleMap(java.lang.String, java.lang.String)")
    };
    
    /**
     * Called from the static block. It converts the checked ClassNotFoundException into an Error,
     * so a missing class aborts class loading instead of being caught as an absent method.
     */
    static java.lang.Class<?> classForName(String className) {
        try {
            return (java.lang.Class.forName(className));
        } catch (java.lang.ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Sent with every stream-path call. As a constant long it holds its value regardless of where
     * it sits relative to the static block.
     */
    private static final long interfaceHash = -1793572114221108769L;

// stub implementations for remote methods
// implementation of confirmFilter(String, String)
    public boolean confirmFilter(String baseDN_12, String filter_13) throws RemoteException {
        // Same three-way exception sorting as every other remote method here.
        try {
            if (useNewInvoke) {
                // baseDN_12 and filter_13 are packed in parameter order. The boolean reply arrives
                // as a Boolean and is unwrapped on the next line.
                Object $result = ref.invoke(this,
                                         $method_confirmFilter_1,
                                         new java.lang.Object[] {baseDN_12, filter_13},
                                         -1373432994062092359L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Operation index 1 in operations is confirmFilter.
                RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(baseDN_12);
                    // The filter string is written after the base DN, matching the server's read
                    // order.
                    out.writeObject(filter_13) ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling arguments", ioe);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // A primitive reply is read with readBoolean, which cannot throw
                    // ClassNotFoundException. Only IOException is caught below.
                    $result = in.readBoolean() ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    // Releases the call even when readBoolean fails.
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

// implementation of deleteSynSchedule()
    public boolean deleteSynSchedule() throws RemoteException {
        // Body mirrors the other no-argument boolean methods, differing only in Method, hash and
        // index.
        try {
            if (useNewInvoke) {
                // With no arguments, null is passed in place of the argument array.
                Object $result = ref.invoke(this,
                                         $method_deleteSynSchedule_2,
                                         null,
                                         7113642648508628656L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 2. With nothing to marshal, no output stream is opened and the call goes
                // straight to invoke.
                RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // The server writes a single primitive boolean, read back here.
                    $result = in.readBoolean() ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    // Called in finally so the call is released even if the read fails.
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

// implementation of disableSynSchedule()
    public boolean disableSynSchedule() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Reflective call for disableSynSchedule, again with a null argument array.
                Object $result = ref.invoke(this,
                    					$method_disableSynSchedule_3, 
                    					null,
                    					-2729533993685724152L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 3 in operations.
                RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // The boolean reply is read directly off the call's input stream.
                    $result = in.readBoolean() ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

// implementation of enableSynSchedule()
    public boolean enableSynSchedule() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Reflective call for enableSynSchedule, with its own method hash.
                Object $result = ref.invoke(this,
                                         $method_enableSynSchedule_4,
                                         null,
                                         -7512745565094131816L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 4. The server sends back one boolean.
                RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean() ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Sends a path string and a SynchronizationResult to the server and returns its boolean reply.
     */
    public boolean exportSynResultToXMLFile(String xmlPathName_14, SynchronizationResult result_15) throws RemoteException {
        try {
            if (useNewInvoke) {
                // xmlPathName_14 comes first and result_15 second in the array, as in the
                // declaration.
                Object $result = ref.invoke(this,
                						 $method_exportSynResultToXMLFile_5,
                						 new java.lang.Object[] {xmlPathName_14, result_15},
                						 -6908437499351217233L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 5 is exportSynResultToXMLFile.
                RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(xmlPathName_14) ;
                    // SynchronizationResult is written with writeObject, the same as the String
                    // before it.
                    out.writeObject(result_15) ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling arguments", ioe);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // Only a single boolean comes back.
                    $result = in.readBoolean() ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Returns the server's Vector exactly as unmarshalled. An empty Vector or null passes through
     * unchanged.
     */
    public Vector getLDAPGroups() throws RemoteException {
        try {
            if (useNewInvoke) {
                // The reflective path yields an Object that is cast to Vector on the next line.
                Object $result = ref.invoke(this,
                                         $method_getLDAPGroups_6,
                                         null,
                                         2183168979123699007L);
                return ((Vector) $result);
            } else {
                // Index 6. No arguments are written.
                RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                ref.invoke(call);
                Vector $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // A Vector reply needs readObject, so ClassNotFoundException is caught below
                    // as well as IOException.
                    $result = (Vector) in.readObject();
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } catch (java.lang.ClassNotFoundException cnf) {
                	throw new java.rmi.UnmarshalException("error unmarshalling return", cnf);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    // implementation of getLDAPUsers()
    public Vector getLDAPUsers() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Reflective call for getLDAPUsers with its method hash.
                Object $result = ref.invoke(this,
                    					$method_getLDAPUsers_7, 
                    					null,
                    					-6153587361038437664L);
                return ((Vector) $result);
            } else {
                // Index 7 in operations.
                RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
                ref.invoke(call);
                Vector $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // Deserializes the Vector of users sent by the server.
                    $result = (Vector) in.readObject();
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } catch (java.lang.ClassNotFoundException cnf) {
                	throw new java.rmi.UnmarshalException("error unmarshalling return", cnf);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    // implementation of getLastLDAPSynchronizeScheduleResult()
    public SynchronizationResult getLastLDAPSynchronizeScheduleResult() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Reflective fetch of the server's last SynchronizationResult.
                Object $result = ref.invoke(this,
                    					$method_getLastLDAPSynchronizeScheduleResult_8, 
                    					null,
                    					-3910518544692050905L);
                return ((SynchronizationResult) $result);
            } else {
                // Index 8.
                RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
                ref.invoke(call);
                SynchronizationResult $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // The cast fails with ClassCastException, which is rethrown unwrapped, if the
                    // server sends some other type.
                    $result = (SynchronizationResult) in.readObject();
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } catch (java.lang.ClassNotFoundException cnf) {
                	throw new java.rmi.UnmarshalException("error unmarshalling return", cnf);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

// implementation of getSynchronizeSchedule()
    public Properties getSynchronizeSchedule() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Reflective call returning the Properties that describe the schedule.
                Object $result = ref.invoke(this,
                                         $method_getSynchronizeSchedule_9,
                                         null,
                                         8706676993423479890L);
                return ((Properties) $result);
            } else {
                // Index 9.
                RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
                ref.invoke(call);
                Properties $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // Properties is read as one serialized object, the whole table at once.
                    $result = (Properties) in.readObject();
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } catch (java.lang.ClassNotFoundException cnf) {
                	throw new java.rmi.UnmarshalException("error unmarshalling return", cnf);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * No-argument fetch that returns the Vector produced by the server's getUserNames.
     */
    public Vector getUserNames() throws RemoteException {
        try {
            if (useNewInvoke) {
                // The reflective path uses its own method hash for getUserNames.
                Object $result = ref.invoke(this,
                                         $method_getUserNames_10,
                                         null,
                                         270107427042263454L);
                return ((Vector) $result);
            } else {
                // Index 10.
                RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
                ref.invoke(call);
                Vector $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // The Vector is cast directly. A null reply stays null.
                    $result = (Vector) in.readObject();
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } catch (java.lang.ClassNotFoundException cnf) {
                	throw new java.rmi.UnmarshalException("error unmarshalling return", cnf);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Single primitive argument deleteBefImp. Both paths send it and return the server's boolean.
     */
    public boolean importAllLDAPUsersAndGroups(boolean deleteBefImp) throws RemoteException {
        try {
            if (useNewInvoke) {
                // Object[] holds only references, so deleteBefImp is boxed in a Boolean.
                Object $result = ref.invoke(this,
                								$method_importAllLDAPUsersAndGroups_11, 
                								new java.lang.Object[] {new java.lang.Boolean(deleteBefImp)},
                								-742203409798340744L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 11 is importAllLDAPUsersAndGroups.
                RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Written with writeBoolean rather than writeObject, matching the primitive
                    // parameter. The server reads a raw boolean at this position.
                    out.writeBoolean(deleteBefImp) ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling arguments", ioe);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // The reply is likewise a raw boolean.
                    $result = in.readBoolean() ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    // implementation of importLDAPGroups(boolean)
    public boolean importLDAPGroups(boolean deleteBefImp) throws RemoteException {
        try {
            if (useNewInvoke) {
                // Same shape as importAllLDAPUsersAndGroups: deleteBefImp is boxed and sent with
                // this method's own hash.
                Object $result = ref.invoke(this,
                    					$method_importLDAPGroups_12, 
                    					new java.lang.Object[] {new java.lang.Boolean(deleteBefImp)},
                    					-5133837413647308388L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 12.
                RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // A raw boolean, matching the primitive parameter.
                    out.writeBoolean(deleteBefImp) ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling arguments", ioe);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean() ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

	// implementation of importLDAPUsers(boolean)
    public boolean importLDAPUsers(boolean deleteBefImp) throws RemoteException {
        try {
            if (useNewInvoke) {
                // Reflective call for importLDAPUsers. It boxes deleteBefImp like the other import
                // methods.
                Object $result = ref.invoke(this, 
                					    $method_importLDAPUsers_13,
                						new java.lang.Object[] {new java.lang.Boolean(deleteBefImp)},
                						1453078316790099103L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 13.
                RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The primitive is written directly, one boolean on the stream.
                    out.writeBoolean(deleteBefImp);
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling arguments", ioe);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean();
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Example: with a Vector v and true, the reflective path sends {v, Boolean true} with this
     * method's hash. The stream path opens index 14, writes v with writeObject, then true with
     * writeBoolean, and reads back one boolean.
     */
    public boolean importSpecifyLDAPGroups(Vector groups_4, boolean deleteBefImp) throws RemoteException {
        try {
            if (useNewInvoke) {
                // groups_4 goes as is, and deleteBefImp is wrapped in a Boolean.
                Object $result = ref.invoke(this,
                								$method_importSpecifyLDAPGroups_14, 
                								new java.lang.Object[] {groups_4, new java.lang.Boolean(deleteBefImp)},
                								-7896356808137172228L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 14 is importSpecifyLDAPGroups.
                RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The Vector is written first, then the primitive. The server must read in
                    // exactly this mix and order.
                    out.writeObject(groups_4);
                    out.writeBoolean( deleteBefImp);
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling arguments", ioe);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean();
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Same argument shape as importSpecifyLDAPGroups: a Vector followed by a boolean.
     */
    public boolean importSpecifyLDAPUsers(Vector users_5, boolean deleteBefImp) throws RemoteException {
        try {
            if (useNewInvoke) {
                // Reflective call for importSpecifyLDAPUsers. users_5 and the boxed deleteBefImp
                // are passed in declared order.
                Object $result = ref.invoke(this,
                								$method_importSpecifyLDAPUsers_15, 
                								new java.lang.Object[] {users_5, new java.lang.Boolean(deleteBefImp)},
                								5778971198984816233L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 15.
                RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // users_5 is serialized with writeObject, and the boolean follows with
                    // writeBoolean.
                    out.writeObject(users_5) ;
                    out.writeBoolean(deleteBefImp) ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling arguments", ioe);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean() ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * No-argument query whose boolean reply comes from the server's isLDAPScheduleEnable.
     */
    public boolean isLDAPScheduleEnable() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Null argument array, as for the other no-argument methods.
                Object $result = ref.invoke(this,
                							$method_isLDAPScheduleEnable_16, 
                							null, 
                							-6471655556739589293L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 16.
                RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // Reads the single boolean reply.
                    $result = in.readBoolean() ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Two String arguments and a boolean reply, the same argument shape as autoImportLDAPUser.
     */
    public boolean isValidLDAPUser(String groupName_6, String lastName_7) throws RemoteException {
        try {
            if (useNewInvoke) {
                // groupName_6 and lastName_7 are packed in parameter order.
                Object $result = ref.invoke(this,
                        					$method_isValidLDAPUser_17,
                        					new java.lang.Object[] {groupName_6, lastName_7},
                        					-8967332181843038023L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 17 is isValidLDAPUser.
                RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Written in the same order as the parameters.
                    out.writeObject(groupName_6);
                    out.writeObject(lastName_7) ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling arguments", ioe);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean() ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

	// implementation of isValidLDAPUserByDN(String, String, String)
    public boolean isValidLDAPUserByDN(String baseDN_8, String groupName_9, String lastName_10) throws RemoteException{
        try {
            if (useNewInvoke) {
                // The three Strings are kept in declared order: baseDN_8, groupName_9,
                // lastName_10.
                Object $result = ref.invoke(this,
                							$method_isValidLDAPUserByDN_18,
                							new java.lang.Object[] {baseDN_8, groupName_9, lastName_10},
                							-4510431879852314028L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 18.
                RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Three writeObject calls. The server reads them back in the same order.
                    out.writeObject(baseDN_8);
                    out.writeObject(groupName_9) ;
                    out.writeObject(lastName_10) ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling arguments", ioe);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean() ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

	// implementation of listExistedGroups()
    public Vector listExistedGroups() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Reflective call for listExistedGroups with a null argument array.
                Object $result = ref.invoke(this,
                    					$method_listExistedGroups_19, 
                    					null,
                    					999544786213889431L);
                return ((Vector) $result);
            } else {
                // Index 19.
                RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
                ref.invoke(call);
                Vector $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // The Vector reply is deserialized, and a failure surfaces as
                    // UnmarshalException.
                    $result = (Vector) in.readObject();
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } catch (java.lang.ClassNotFoundException cnf) {
                	throw new java.rmi.UnmarshalException("error unmarshalling return", cnf);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    // implementation of listExistedUsers()
    public Vector listExistedUsers() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Reflective call for listExistedUsers.
                Object $result = ref.invoke(this,
                    					$method_listExistedUsers_20, 
                    					null,
                    					5175337218752487587L);
                return ((Vector) $result);
            } else {
                // Index 20.
                RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
                ref.invoke(call);
                Vector $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // Deserializes the Vector reply.
                    $result = (Vector) in.readObject();
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } catch (java.lang.ClassNotFoundException cnf) {
                	throw new java.rmi.UnmarshalException("error unmarshalling return", cnf);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Sends a Properties object and a String to the server and returns its boolean.
     */
    public boolean submitSynchronizeSchedule(Properties schedule_11, String eventClientInfo_12) throws RemoteException {
        try {
            if (useNewInvoke) {
                // schedule_11 and eventClientInfo_12 are placed in the array in declared order.
                Object $result = ref.invoke(this,
                						$method_submitSynchronizeSchedule_21,
                						new java.lang.Object[] {schedule_11, eventClientInfo_12},
                						-1747729358719864607L);
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 21 is submitSynchronizeSchedule.
                RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Properties goes first, then the String, both with writeObject.
                    out.writeObject(schedule_11) ;
                    out.writeObject(eventClientInfo_12) ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling arguments", ioe);
                }
                ref.invoke(call);
                boolean $result;
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean() ;
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of synchronize()
    public SynchronizationResult synchronize() throws RemoteException {
        try {
            if (useNewInvoke) {
                // Reflective call returning a SynchronizationResult.
                Object $result = ref.invoke(this,
                    					$method_synchronize_22, 
                    					null,
                    					-884937776437945830L);
                return ((SynchronizationResult) $result);
            } else {
                // Index 22.
                RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
                ref.invoke(call);
                SynchronizationResult $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // The reply object is deserialized and cast to SynchronizationResult.
                    $result = (SynchronizationResult) in.readObject();
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } catch (java.lang.ClassNotFoundException cnf) {
                	throw new java.rmi.UnmarshalException("error unmarshalling return", cnf);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

	// implementation of testRoleMap(String, String)
    public String testRoleMap(String accName_13, String orgId_14) throws RemoteException {
        try {
            if (useNewInvoke) {
                // accName_13 and orgId_14 are sent in order, and the reply is a String.
                Object $result = ref.invoke(this,
                							$method_testRoleMap_23,
                							new java.lang.Object[] {accName_13, orgId_14},
                							3356398707159169121L);
                return ((String) $result);
            } else {
                // Index 23, the last entry in operations.
                RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Argument order here must match the server's read order.
                    out.writeObject(accName_13);
                    out.writeObject(orgId_14);
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling arguments", ioe);
                }
                ref.invoke(call);
                String $result;
                try {
                    ObjectInput in = call.getInputStream();
                    // A String reply needs readObject, hence the ClassNotFoundException catch
                    // below.
                    $result = (String) in.readObject();
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", ioe);
                } catch (java.lang.ClassNotFoundException cnf) {
                	throw new java.rmi.UnmarshalException("error unmarshalling return", cnf);
                } finally {
                    ref.done(call);
                }
                return $result;
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

}
