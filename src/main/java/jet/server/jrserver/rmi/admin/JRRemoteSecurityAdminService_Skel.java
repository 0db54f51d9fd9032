/*
 * Receives remote calls on the server side for a security administration service and turns each
 * one into a direct call on the local object. dispatch first works out which operation is wanted.
 * It takes either the position number the caller sends, checked against a fixed interface hash,
 * or, when that number is negative, a per-method hash looked up in a long if chain. It then casts
 * the target, reads the arguments from the call's input stream in declaration order, releases that
 * stream, invokes the matching service method and writes any return value to the result stream.
 * The operations table, the hash chain and the switch all share one numbering from 0 to 86, so the
 * three must stay aligned.
 */
package jet.server.jrserver.rmi.admin;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.admin.security.JGroup;
import jet.server.api.admin.security.JRole;
import jet.server.api.admin.security.JUser;

/**
 * Holds no instance fields, so every call works only with the read-only static tables and the
 * arguments passed to dispatch, and concurrent calls share nothing else through this object.
 */
public final class JRRemoteSecurityAdminService_Skel implements Skeleton
{
  /**
   * Signature table for the 87 remote methods, in alphabetical order of method name, where the
   * position of each entry is the operation number used by the switch in dispatch. Inserting or
   * removing an entry shifts every later number, so the hash chain and the case labels would have
   * to shift with it. Array-returning methods put the brackets after the parameter list, for
   * example the getAllJGroups entry at index 19.
   */
  private static final Operation[] operations = {
    new Operation("java.lang.String addGroup(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String addGroupIntoRole(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String addNewParentRolesToUser(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String addPrivilegedGroups(java.lang.String, java.lang.String, java.lang.String, java.util.Vector)"), 
    new Operation("java.lang.String addPrivilegedRoles(java.lang.String, java.lang.String, java.lang.String, java.util.Vector)"), 
    new Operation("java.lang.String addPrivilegedUsers(java.lang.String, java.lang.String, java.lang.String, java.util.Vector)"), 
    new Operation("java.lang.String addRealm(java.lang.String, java.lang.String, int)"), 
    new Operation("java.lang.String addRole(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String addSubGroupIntoGroup(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String addSubRoleToRole(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String addSubUserToRole(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String addUser(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean, int, boolean, int, boolean)"), 
    new Operation("java.lang.String addUserIntoGroup(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String addUserIntoRole(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String changePassword(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String editLDAPUser(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String editUser(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean, int, boolean, int, boolean, java.lang.String)"), 
    new Operation("java.lang.String getActiveRealm()"), 
    new Operation("java.util.Vector getAllGroupNames(java.lang.String)"), 
    new Operation("jet.server.api.admin.security.JGroup getAllJGroups(java.lang.String, java.lang.String)[]"), 
    new Operation("jet.server.api.admin.security.JRole getAllJRoles(java.lang.String, java.lang.String)[]"), 
    new Operation("jet.server.api.admin.security.JUser getAllJUser(java.lang.String, java.lang.String)[]"), 
    new Operation("java.util.Vector getAllRealmNames()"), 
    new Operation("java.util.Vector getAllRoleNames(java.lang.String, java.lang.String)"), 
    new Operation("java.util.Vector getAllUserNames(java.lang.String)"), 
    new Operation("java.util.Vector getAllUserNamesByRole(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String getCurRealm()"), 
    new Operation("int getGroupMemberCount(java.lang.String, java.lang.String)"), 
    new Operation("java.util.Vector getGroupPrivileges(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("jet.server.api.admin.security.JGroup getJGroupByName(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("jet.server.api.admin.security.JGroup getJGroupsByJRole(java.lang.String, java.lang.String, java.lang.String)[]"), 
    new Operation("jet.server.api.admin.security.JGroup getJGroupsByJUser(java.lang.String, java.lang.String, java.lang.String)[]"), 
    new Operation("jet.server.api.admin.security.JRole getJRole(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("jet.server.api.admin.security.JRole getJRolesByJGroup(java.lang.String, java.lang.String, java.lang.String)[]"), 
    new Operation("jet.server.api.admin.security.JUser getJUser(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("jet.server.api.admin.security.JUser getJUsersByJGroup(java.lang.String, java.lang.String, java.lang.String)[]"), 
    new Operation("jet.server.api.admin.security.JRole getParentJRolesByJUser(java.lang.String, java.lang.String, java.lang.String)[]"), 
    new Operation("java.util.Vector getPrivilegedGroups(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.util.Vector getPrivilegedRoles(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.util.Vector getPrivilegedUsers(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.util.Hashtable getPrivileges(java.lang.String, java.lang.String)[]"), 
    new Operation("int getRoleMemberCount(java.lang.String, java.lang.String)"), 
    new Operation("java.util.Vector getRolePrivileges(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("jet.server.api.admin.security.JGroup getSubJGroupsByJGroup(java.lang.String, java.lang.String, java.lang.String)[]"), 
    new Operation("jet.server.api.admin.security.JRole getSubJRolesByJRole(java.lang.String, java.lang.String, java.lang.String)[]"), 
    new Operation("jet.server.api.admin.security.JUser getSubJUsersByJRole(java.lang.String, java.lang.String, java.lang.String)[]"), 
    new Operation("java.lang.String getUserDescription(java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String getUserEmail(java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String getUserFullname(java.lang.String, java.lang.String)"), 
    new Operation("int getUserParentGroupsCount(java.lang.String, java.lang.String)"), 
    new Operation("int getUserParentRolesCount(java.lang.String, java.lang.String)"), 
    new Operation("int getUserPasswordExpireTime(java.lang.String, java.lang.String)"), 
    new Operation("int getUserPasswordMinLength(java.lang.String, java.lang.String)"), 
    new Operation("java.util.Vector getUserPrivileges(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("boolean isAdminUser(java.lang.String)"), 
    new Operation("boolean isAuditFileAccessFail(java.lang.String, java.lang.String)"), 
    new Operation("boolean isAuditFileAccessSuccess(java.lang.String, java.lang.String)"), 
    new Operation("boolean isAuditManageFail(java.lang.String, java.lang.String)"), 
    new Operation("boolean isAuditManageSuccess(java.lang.String, java.lang.String)"), 
    new Operation("boolean isEditing(java.lang.String, int)"), 
    new Operation("boolean isNoAudit(java.lang.String, java.lang.String)"), 
    new Operation("boolean isUserAccountDisable(java.lang.String, java.lang.String)"), 
    new Operation("boolean isUserPasswordNeverExpire(java.lang.String, java.lang.String)"), 
    new Operation("boolean isUserPasswordPermitBlank(java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String removeGroup(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String removeGroupFromRole(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String removeParentRolesFromUser(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String removePrivilegedGroups(java.lang.String, java.lang.String, java.lang.String, java.util.Vector)"), 
    new Operation("java.lang.String removePrivilegedRoles(java.lang.String, java.lang.String, java.lang.String, java.util.Vector)"), 
    new Operation("java.lang.String removePrivilegedUsers(java.lang.String, java.lang.String, java.lang.String, java.util.Vector)"), 
    new Operation("java.lang.String removeRealm(java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String removeRole(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String removeRoleFromParentRole(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String removeSubGroupFromGroup(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String removeUser(java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String removeUserFromGroup(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String removeUserFromParentRole(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), 
    new Operation("java.lang.String setAuditFileAccessFail(java.lang.String, java.lang.String, boolean, java.lang.String)"), 
    new Operation("java.lang.String setAuditFileAccessSuccess(java.lang.String, java.lang.String, boolean, java.lang.String)"), 
    new Operation("java.lang.String setAuditManageFail(java.lang.String, java.lang.String, boolean, java.lang.String)"), 
    new Operation("java.lang.String setAuditManageSuccess(java.lang.String, java.lang.String, boolean, java.lang.String)"), 
    new Operation("void setCurRealm(java.lang.String)"), 
    new Operation("java.lang.String setGroupPrivileges(java.lang.String, java.lang.String, java.lang.String, java.util.Vector)"), 
    new Operation("java.lang.String setNoAudit(java.lang.String, java.lang.String, boolean, java.lang.String)"), 
    new Operation("void setPrivileges(java.lang.String, java.lang.String, java.util.Hashtable[])"), 
    new Operation("java.lang.String setRolePrivileges(java.lang.String, java.lang.String, java.lang.String, java.util.Vector)"), 
    new Operation("java.lang.String setUserPrivileges(java.lang.String, java.lang.String, java.lang.String, java.util.Vector)") };

  /**
   * The interface hash that a caller using position numbers must send. dispatch compares against
   * the same value written as a literal, so changing one without the other would make every
   * positional call fail with SkeletonMismatchException.
   */
  private static final long interfaceHash = 1837877183058362210L;

  /**
   * Lets the transport list the operations this skeleton serves, in the same index order that
   * dispatch uses.
   */
  public Operation[] getOperations()
  {
    // clone copies only the array, so a caller that reorders or replaces elements cannot disturb
    // the static table the numbering relies on; the Operation objects themselves are shared.
    return (Operation[])operations.clone();
  }

  /**
   * Serves one incoming call: remote is the exported object the call targets, call carries the
   * argument and result streams, opnum is the operation position, and hash is the interface hash
   * for positional calls or a method hash when opnum is negative. Exceptions thrown by the service
   * method are not caught here. Only stream failures are wrapped, as UnmarshalException while
   * reading arguments and MarshalException while writing the result.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
    // op starts as the caller's position number and is replaced only on the hash path, so after
    // the checks below it either names a case in the switch or falls to the default.
    int op = opnum;

    // a negative operation number means the method is identified by its hash
    if (opnum < 0) {
      // Each branch maps one method hash to the index of that method in operations; this one gives
      // index 0, the addGroup entry. Any negative opnum sends the call down this chain, not only
      // one particular value. The branches are tested in index order, so a match near the end
      // costs up to 87 comparisons.
      if (hash == -7388277667053097517L) {
        op = 0;
      } else if (hash == -6432031510263613360L) {
        op = 1;
      } else if (hash == 1114164304873895463L) {
        op = 2;
      } else if (hash == -4194616105922474092L) {
        op = 3;
      } else if (hash == -888970016353932774L) {
        op = 4;
      } else if (hash == -7367920278494999776L) {
        op = 5;
      } else if (hash == -7934023562519721656L) {
        op = 6;
      } else if (hash == -353807784567183228L) {
        op = 7;
      } else if (hash == -8757725159692538400L) {
        op = 8;
      } else if (hash == 4564451786472156919L) {
        op = 9;
      } else if (hash == 2320233066192142408L) {
        op = 10;
      } else if (hash == 3650809420349955905L) {
        // Index 11 is addUser, the widest signature, whose case reads seven strings followed by
        // interleaved booleans and ints.
        op = 11;
      } else if (hash == -3237420461980665192L) {
        op = 12;
      } else if (hash == 7068383861672557272L) {
        op = 13;
      } else if (hash == -2416495872229088807L) {
        op = 14;
      } else if (hash == -7668286482315673986L) {
        op = 15;
      } else if (hash == 8782248308678065414L) {
        op = 16;
      } else if (hash == 4115040147911539262L) {
        // Index 17 is getActiveRealm, one of three operations with no parameters, whose case reads
        // nothing from the input stream.
        op = 17;
      } else if (hash == -1653517810403752294L) {
        op = 18;
      } else if (hash == -391244678060805354L) {
        op = 19;
      } else if (hash == 272296755735560281L) {
        op = 20;
      } else if (hash == -8883653151651278996L) {
        op = 21;
      } else if (hash == 4549024156558818585L) {
        op = 22;
      } else if (hash == 412618966137516146L) {
        op = 23;
      } else if (hash == -5194246762418563438L) {
        op = 24;
      } else if (hash == 4517214398398444319L) {
        op = 25;
      } else if (hash == 8110668549857256966L) {
        op = 26;
      } else if (hash == -4898254136813882031L) {
        op = 27;
      } else if (hash == -5010317438855908005L) {
        op = 28;
      } else if (hash == 7038765231694116107L) {
        op = 29;
      } else if (hash == 5708036504865604555L) {
        op = 30;
      } else if (hash == -2014239032427217598L) {
        op = 31;
      } else if (hash == -6533609779552739234L) {
        op = 32;
      } else if (hash == 2923451223490383962L) {
        op = 33;
      } else if (hash == -6082513110400758438L) {
        op = 34;
      } else if (hash == 3523049101084528354L) {
        op = 35;
      } else if (hash == 2357856645025509778L) {
        op = 36;
      } else if (hash == -4422183177220165915L) {
        op = 37;
      } else if (hash == -5370409533296590183L) {
        op = 38;
      } else if (hash == 1442170138024771796L) {
        op = 39;
      } else if (hash == 9009733600513002788L) {
        op = 40;
      } else if (hash == -48469108739158949L) {
        op = 41;
      } else if (hash == 1878357304942502445L) {
        op = 42;
      } else if (hash == 8198034230062520511L) {
        op = 43;
      } else if (hash == -5603528624930918744L) {
        op = 44;
      } else if (hash == 6473943937233698513L) {
        op = 45;
      } else if (hash == -2436101422749412275L) {
        op = 46;
      } else if (hash == -884018928167478131L) {
        op = 47;
      } else if (hash == 2358659052374185103L) {
        op = 48;
      } else if (hash == 13347785205083674L) {
        // Example: a call with opnum -1 and this hash resolves to op 49 and runs
        // getUserParentGroupsCount, whose int result goes back through writeInt rather than
        // writeObject.
        op = 49;
      } else if (hash == 2919982122932423562L) {
        op = 50;
      } else if (hash == 8928082793416603242L) {
        op = 51;
      } else if (hash == 6434682995609558117L) {
        op = 52;
      } else if (hash == 7141280831652907096L) {
        op = 53;
      } else if (hash == -3398355164986615324L) {
        op = 54;
      } else if (hash == -4194931696076122791L) {
        op = 55;
      } else if (hash == 4824699270335401447L) {
        op = 56;
      } else if (hash == -4367764639405916868L) {
        op = 57;
      } else if (hash == 8336355897400419184L) {
        op = 58;
      } else if (hash == 8426300956675701189L) {
        op = 59;
      } else if (hash == 5891248173447731267L) {
        op = 60;
      } else if (hash == -5064670457584142267L) {
        op = 61;
      } else if (hash == -7716658892017785923L) {
        op = 62;
      } else if (hash == 7288029385687958405L) {
        op = 63;
      } else if (hash == -5706806806212125059L) {
        op = 64;
      } else if (hash == 3646123508712832815L) {
        op = 65;
      } else if (hash == 5887175363331504110L) {
        op = 66;
      } else if (hash == -1882900508990414344L) {
        op = 67;
      } else if (hash == 197511375936078955L) {
        op = 68;
      } else if (hash == -400428923819827022L) {
        op = 69;
      } else if (hash == 2241108807369146197L) {
        op = 70;
      } else if (hash == -7142760631677711385L) {
        op = 71;
      } else if (hash == 2420848809393650382L) {
        op = 72;
      } else if (hash == -5145236213889986818L) {
        op = 73;
      } else if (hash == 1614494796193084042L) {
        op = 74;
      } else if (hash == 7374329731654642333L) {
        op = 75;
      } else if (hash == -2548237647568425491L) {
        op = 76;
      } else if (hash == -1269508892128041256L) {
        op = 77;
      } else if (hash == -2830602502374449210L) {
        op = 78;
      } else if (hash == 7711173778217245276L) {
        op = 79;
      } else if (hash == 986986138136167342L) {
        // Index 80 is setAuditManageSuccess, the last of four audit setters sharing the string,
        // string, boolean, string layout that setNoAudit at index 83 also uses.
        op = 80;
      } else if (hash == -6047622894512242702L) {
        op = 81;
      } else if (hash == 5731756955703059702L) {
        op = 82;
      } else if (hash == 1311105200615246972L) {
        op = 83;
      } else if (hash == 6961874007418141579L) {
        // Index 84 is setPrivileges, one of the two operations with a void return.
        op = 84;
      } else if (hash == -4720704010790365838L) {
        op = 85;
      } else if (hash == 8614837963448983881L) {
        op = 86;
      } else {
        // An unknown method hash is reported before anything is read from the call, so no argument
        // bytes are consumed and the service is never touched.
        throw new UnmarshalException("invalid method hash");
      }
    }
    else if (hash != 1837877183058362210L) {
      // Thrown before the cast and before any stream access, so a mismatched caller leaves the
      // service untouched.
      throw new SkeletonMismatchException("interface hash mismatch");
    }

    // The cast happens only after the operation is resolved; a remote object of another type fails
    // here with ClassCastException, which dispatch does not wrap.
    JRRemoteSecurityAdminService service = (JRRemoteSecurityAdminService)remote;
    // Shared by all cases; each case that takes arguments assigns it from getInputStream inside
    // its own try, and nothing reads it after the switch.
    ObjectInput in = null;

    // Every case follows the same order: read all arguments, release the input stream in finally,
    // call the service, then obtain the result stream with true and write the return value. The
    // read order, and the choice of readObject versus readInt or readBoolean, must match exactly
    // how the caller wrote the arguments, or later reads misinterpret the bytes.
    switch (op) {
    // addGroup: four strings are read in declaration order and one string is returned. Any of the
    // four may arrive as null, which is handed to the service as is.
    case 0: {
      // Every path that reaches the service call has replaced these starting values, because both
      // catch blocks below end by throwing.
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      // getInputStream sits inside the try, so a failure to obtain the stream is reported the same
      // way as a failure to read from it.
      try { in = call.getInputStream();
        // The cast checks the class of the deserialized value; a value that is not a String raises
        // ClassCastException, which is not one of the two caught types and so leaves dispatch
        // unwrapped.
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        // Wrapping keeps the original exception as the cause, so the caller can still tell what
        // went wrong in the stream.
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        // Raised when the stream refers to a class that cannot be loaded on this side; it is
        // reported with the same message as an I/O failure.
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        // Runs on success and on both failure paths, so argument reading is finished and the
        // stream released before either the service runs or an exception leaves dispatch.
        call.releaseInputStream();
      }
      // The service call is outside any try, so its own exceptions, checked or not, propagate out
      // of dispatch unwrapped.
      result = service.addGroup(param1, param2, param3, param4);
      try {
        // getResultStream(true) marks the reply as a normal return before the value is written. A
        // failure here happens after the service has already run, so the group may have been added
        // even though the caller receives MarshalException.
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addGroupIntoRole: same layout as addGroup, four strings in and a string out; only the target
    // method differs.
    case 1: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.addGroupIntoRole(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addNewParentRolesToUser: four strings in, string out. The order of the four reads is the
    // whole contract with the caller, since nothing here checks which string is which.
    case 2: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.addNewParentRolesToUser(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addPrivilegedGroups: three strings then a Vector. This is the first case whose last argument
    // is a collection rather than a string.
    case 3: {
      String param1 = null; String param2 = null; String param3 = null; Vector param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        // The Vector is deserialized whole, together with the elements it holds; the cast checks
        // only the container class, not the types of the elements.
        param4 = (Vector)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.addPrivilegedGroups(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addPrivilegedRoles: same string, string, string, Vector layout as index 3, with the Vector
    // handed straight to the service.
    case 4: {
      String param1 = null; String param2 = null; String param3 = null; Vector param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (Vector)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.addPrivilegedRoles(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addPrivilegedUsers: the last of the three add-privileged cases that share the
    // three-strings-plus-Vector layout.
    case 5: {
      String param1 = null; String param2 = null; String param3 = null; Vector param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (Vector)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.addPrivilegedUsers(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addRealm: two strings followed by a primitive int, with a string returned.
    case 6: {
      String param1 = null; String param2 = null; int param3 = 0;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        // The int is read with readInt rather than readObject, so the caller must have written it
        // as a raw int. Example: for a call that wrote two strings and then the int 2, this read
        // yields 2 directly, with no cast and no boxing.
        param3 = in.readInt();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.addRealm(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addRole: four strings in, one string out, identical in shape to index 0.
    case 7: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.addRole(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addSubGroupIntoGroup: four strings in, string out; the reads follow the signature at index
    // 8.
    case 8: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.addSubGroupIntoGroup(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addSubRoleToRole: four strings, read and passed to the service in the same order.
    case 9: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.addSubRoleToRole(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addSubUserToRole: four strings in, one string sent back through writeObject.
    case 10: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.addSubUserToRole(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addUser: twelve arguments, seven strings followed by boolean, int, boolean, int, boolean.
    // Each primitive uses its own typed read, so swapping the types of any two positions on the
    // caller's side would shift the stream and corrupt every later value.
    case 11: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null; String param5 = null; String param6 = null; String param7 = null; boolean param8 = false; int param9 = 0; boolean param10 = false; int param11 = 0; boolean param12 = false;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
        param5 = (String)in.readObject();
        param6 = (String)in.readObject();
        param7 = (String)in.readObject();
        // From here the reads alternate between readBoolean and readInt. The pattern mirrors the
        // signature entry at index 11 and must keep doing so.
        param8 = in.readBoolean();
        param9 = in.readInt();
        param10 = in.readBoolean();
        param11 = in.readInt();
        param12 = in.readBoolean();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      // All twelve values go to the service by position. editUser at index 16 uses a similar but
      // different layout, with two fewer strings up front and a string at the end.
      result = service.addUser(param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11, param12);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addUserIntoGroup: four strings in, string out.
    case 12: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.addUserIntoGroup(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addUserIntoRole: four strings in, string out, the same shape as addGroupIntoRole at index 1.
    case 13: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.addUserIntoRole(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // changePassword: five strings are read in order and a string is returned. The values pass
    // through this class only as deserialized objects and are not inspected here.
    case 14: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null; String param5 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
        param5 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.changePassword(param1, param2, param3, param4, param5);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // editLDAPUser: six strings in and one string out; every argument is read with readObject.
    case 15: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null; String param5 = null; String param6 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
        param5 = (String)in.readObject();
        param6 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.editLDAPUser(param1, param2, param3, param4, param5, param6);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // editUser: five strings, then boolean, int, boolean, int, boolean, and a final string.
    case 16: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null; String param5 = null; boolean param6 = false; int param7 = 0; boolean param8 = false; int param9 = 0; boolean param10 = false; String param11 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
        param5 = (String)in.readObject();
        param6 = in.readBoolean();
        param7 = in.readInt();
        param8 = in.readBoolean();
        param9 = in.readInt();
        param10 = in.readBoolean();
        // The reads return to readObject for the last argument, so the caller must write the
        // trailing string after the five primitives, not before them.
        param11 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      // Eleven values are passed to the service in exactly the order they were read.
      result = service.editUser(param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getActiveRealm takes no arguments, so no input stream is obtained. The stream is still
    // released before the service runs, keeping the same order as the other cases.
    case 17: {
      call.releaseInputStream();
      // Because there is nothing to unmarshal, the only failure this case wraps is the one raised
      // while writing the result.
      String result = service.getActiveRealm();
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getAllGroupNames: one string in and a Vector out. writeObject serializes the Vector together
    // with its elements.
    case 18: {
      String param1 = null;
      Vector result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getAllGroupNames(param1);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getAllJGroups: two strings in and a JGroup array out. The array and each element are
    // serialized, so if JGroup is not serializable, writeObject fails with an IOException that
    // becomes MarshalException.
    case 19: {
      String param1 = null; String param2 = null;
      JGroup[] result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getAllJGroups(param1, param2);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getAllJRoles: two strings in, JRole array out. A null array is written as a null reference
    // like any other object.
    case 20: {
      String param1 = null; String param2 = null;
      JRole[] result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getAllJRoles(param1, param2);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getAllJUser: two strings in, JUser array out.
    case 21: {
      String param1 = null; String param2 = null;
      JUser[] result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getAllJUser(param1, param2);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getAllRealmNames: no arguments, so the case only releases the input stream, calls the
    // service and writes the returned Vector.
    case 22: {
      call.releaseInputStream();
      Vector result = service.getAllRealmNames();
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getAllRoleNames: two strings in, Vector out.
    case 23: {
      String param1 = null; String param2 = null;
      Vector result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getAllRoleNames(param1, param2);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getAllUserNames: a single string in, Vector out.
    case 24: {
      String param1 = null;
      Vector result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getAllUserNames(param1);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getAllUserNamesByRole: three strings in, Vector out.
    case 25: {
      String param1 = null; String param2 = null; String param3 = null;
      Vector result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getAllUserNamesByRole(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getCurRealm: no arguments and a string result. It pairs with setCurRealm at index 81, which
    // takes one string and returns nothing.
    case 26: {
      call.releaseInputStream();
      String result = service.getCurRealm();
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getGroupMemberCount: two strings in and a primitive int out.
    case 27: {
      String param1 = null; String param2 = null;
      int result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getGroupMemberCount(param1, param2);
      try {
        // The count is written with writeInt, so the caller must read a raw int rather than an
        // object.
        call.getResultStream(true).writeInt(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getGroupPrivileges: three strings in, Vector out.
    case 28: {
      String param1 = null; String param2 = null; String param3 = null;
      Vector result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getGroupPrivileges(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getJGroupByName: three strings in and a single JGroup out, not an array as in the
    // neighbouring cases.
    case 29: {
      String param1 = null; String param2 = null; String param3 = null;
      JGroup result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getJGroupByName(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getJGroupsByJRole: three strings in, JGroup array out.
    case 30: {
      String param1 = null; String param2 = null; String param3 = null;
      JGroup[] result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getJGroupsByJRole(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getJGroupsByJUser: three strings in, JGroup array out; the layout is the same as index 30
    // and only the service method differs.
    case 31: {
      String param1 = null; String param2 = null; String param3 = null;
      JGroup[] result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getJGroupsByJUser(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getJRole: three strings in, a single JRole out.
    case 32: {
      String param1 = null; String param2 = null; String param3 = null;
      JRole result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getJRole(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getJRolesByJGroup: three strings in and a JRole array back.
    case 33: {
      String param1 = null; String param2 = null; String param3 = null;
      JRole[] result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getJRolesByJGroup(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getJUser: three strings in, one JUser out.
    case 34: {
      String param1 = null; String param2 = null; String param3 = null;
      JUser result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getJUser(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getJUsersByJGroup: three strings in, JUser array out.
    case 35: {
      String param1 = null; String param2 = null; String param3 = null;
      JUser[] result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getJUsersByJGroup(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getParentJRolesByJUser: three strings in, JRole array out.
    case 36: {
      String param1 = null; String param2 = null; String param3 = null;
      JRole[] result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getParentJRolesByJUser(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getPrivilegedGroups: three strings in, Vector out. It reads the same three leading strings
    // that addPrivilegedGroups and removePrivilegedGroups take before their Vector.
    case 37: {
      String param1 = null; String param2 = null; String param3 = null;
      Vector result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getPrivilegedGroups(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getPrivilegedRoles: three strings in, Vector out.
    case 38: {
      String param1 = null; String param2 = null; String param3 = null;
      Vector result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getPrivilegedRoles(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getPrivilegedUsers: three strings in, Vector out.
    case 39: {
      String param1 = null; String param2 = null; String param3 = null;
      Vector result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getPrivilegedUsers(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getPrivileges: two strings in and an array of Hashtable out.
    case 40: {
      String param1 = null; String param2 = null;
      Hashtable[] result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getPrivileges(param1, param2);
      try {
        // One writeObject call serializes the whole array, every table in it and every entry of
        // those tables. A non-serializable key or value therefore fails the entire reply as
        // MarshalException.
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getRoleMemberCount: two strings in, and the primitive int result goes out through writeInt.
    case 41: {
      String param1 = null; String param2 = null;
      int result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getRoleMemberCount(param1, param2);
      try {
        call.getResultStream(true).writeInt(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getRolePrivileges: three strings in, Vector out.
    case 42: {
      String param1 = null; String param2 = null; String param3 = null;
      Vector result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getRolePrivileges(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getSubJGroupsByJGroup: three strings in, JGroup array out.
    case 43: {
      String param1 = null; String param2 = null; String param3 = null;
      JGroup[] result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getSubJGroupsByJGroup(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getSubJRolesByJRole: three strings in, JRole array out.
    case 44: {
      String param1 = null; String param2 = null; String param3 = null;
      JRole[] result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getSubJRolesByJRole(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getSubJUsersByJRole: three strings in, JUser array out.
    case 45: {
      String param1 = null; String param2 = null; String param3 = null;
      JUser[] result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getSubJUsersByJRole(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getUserDescription: two strings in, string out.
    case 46: {
      String param1 = null; String param2 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getUserDescription(param1, param2);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getUserEmail: two strings in, string out.
    case 47: {
      String param1 = null; String param2 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getUserEmail(param1, param2);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getUserFullname: two strings in, string out.
    case 48: {
      String param1 = null; String param2 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getUserFullname(param1, param2);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getUserParentGroupsCount: two strings in, with the int result written by writeInt as traced
    // in the hash example above.
    case 49: {
      String param1 = null; String param2 = null;
      int result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getUserParentGroupsCount(param1, param2);
      try {
        call.getResultStream(true).writeInt(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getUserParentRolesCount: two strings in, primitive int out.
    case 50: {
      String param1 = null; String param2 = null;
      int result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getUserParentRolesCount(param1, param2);
      try {
        call.getResultStream(true).writeInt(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getUserPasswordExpireTime: two strings in, primitive int out.
    case 51: {
      String param1 = null; String param2 = null;
      int result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getUserPasswordExpireTime(param1, param2);
      try {
        call.getResultStream(true).writeInt(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getUserPasswordMinLength: two strings in, primitive int out.
    case 52: {
      String param1 = null; String param2 = null;
      int result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getUserPasswordMinLength(param1, param2);
      try {
        call.getResultStream(true).writeInt(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getUserPrivileges: three strings in, Vector out.
    case 53: {
      String param1 = null; String param2 = null; String param3 = null;
      Vector result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.getUserPrivileges(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isAdminUser: one string in and a primitive boolean out.
    case 54: {
      String param1 = null;
      boolean result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.isAdminUser(param1);
      try {
        // writeBoolean writes a single primitive value, which the caller must read with
        // readBoolean rather than as an object.
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isAuditFileAccessFail: two strings in, boolean out.
    case 55: {
      String param1 = null; String param2 = null;
      boolean result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.isAuditFileAccessFail(param1, param2);
      try {
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isAuditFileAccessSuccess: two strings in, boolean out.
    case 56: {
      String param1 = null; String param2 = null;
      boolean result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.isAuditFileAccessSuccess(param1, param2);
      try {
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isAuditManageFail: two strings in, boolean out.
    case 57: {
      String param1 = null; String param2 = null;
      boolean result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.isAuditManageFail(param1, param2);
      try {
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isAuditManageSuccess: two strings in, boolean out.
    case 58: {
      String param1 = null; String param2 = null;
      boolean result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.isAuditManageSuccess(param1, param2);
      try {
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isEditing: a string and then a primitive int, with a boolean back; it is the only boolean
    // query that takes an int.
    case 59: {
      String param1 = null; int param2 = 0;
      boolean result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        // readInt follows readObject directly, so the caller must write the int immediately after
        // the string.
        param2 = in.readInt();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.isEditing(param1, param2);
      try {
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isNoAudit: two strings in, boolean out; the query counterpart of setNoAudit at index 83.
    case 60: {
      String param1 = null; String param2 = null;
      boolean result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.isNoAudit(param1, param2);
      try {
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isUserAccountDisable: two strings in, boolean out.
    case 61: {
      String param1 = null; String param2 = null;
      boolean result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.isUserAccountDisable(param1, param2);
      try {
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isUserPasswordNeverExpire: two strings in, boolean out.
    case 62: {
      String param1 = null; String param2 = null;
      boolean result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.isUserPasswordNeverExpire(param1, param2);
      try {
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isUserPasswordPermitBlank: two strings in, boolean out.
    case 63: {
      String param1 = null; String param2 = null;
      boolean result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.isUserPasswordPermitBlank(param1, param2);
      try {
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removeGroup: three strings in, string out.
    case 64: {
      String param1 = null; String param2 = null; String param3 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removeGroup(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removeGroupFromRole: four strings in, string out, the same layout as addGroupIntoRole.
    case 65: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removeGroupFromRole(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removeParentRolesFromUser: four strings in, string out, the same layout as
    // addNewParentRolesToUser.
    case 66: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removeParentRolesFromUser(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removePrivilegedGroups: three strings and a Vector in, string out.
    case 67: {
      String param1 = null; String param2 = null; String param3 = null; Vector param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (Vector)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removePrivilegedGroups(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removePrivilegedRoles: three strings and a Vector in, string out.
    case 68: {
      String param1 = null; String param2 = null; String param3 = null; Vector param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (Vector)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removePrivilegedRoles(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removePrivilegedUsers: three strings and a Vector in, string out.
    case 69: {
      String param1 = null; String param2 = null; String param3 = null; Vector param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (Vector)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removePrivilegedUsers(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removeRealm: two strings in and a string out. Unlike addRealm, it reads no trailing int.
    case 70: {
      String param1 = null; String param2 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removeRealm(param1, param2);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removeRole: three strings in, string out.
    case 71: {
      String param1 = null; String param2 = null; String param3 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removeRole(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removeRoleFromParentRole: four strings in, string out.
    case 72: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removeRoleFromParentRole(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removeSubGroupFromGroup: four strings in, string out.
    case 73: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removeSubGroupFromGroup(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removeUser: three strings in, string out.
    case 74: {
      String param1 = null; String param2 = null; String param3 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removeUser(param1, param2, param3);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removeUserFromGroup: four strings in, string out.
    case 75: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removeUserFromGroup(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removeUserFromParentRole: four strings in, string out.
    case 76: {
      String param1 = null; String param2 = null; String param3 = null; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.removeUserFromParentRole(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setAuditFileAccessFail: string, string, boolean, string in, and a string out.
    case 77: {
      String param1 = null; String param2 = null; boolean param3 = false; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        // The boolean sits between two objects. readBoolean consumes only the primitive, and the
        // next readObject continues right after it.
        param3 = in.readBoolean();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.setAuditFileAccessFail(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setAuditFileAccessSuccess: string, string, boolean, string in, string out.
    case 78: {
      String param1 = null; String param2 = null; boolean param3 = false; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = in.readBoolean();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.setAuditFileAccessSuccess(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setAuditManageFail: string, string, boolean, string in, string out.
    case 79: {
      String param1 = null; String param2 = null; boolean param3 = false; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = in.readBoolean();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.setAuditManageFail(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setAuditManageSuccess: string, string, boolean, string in, string out.
    case 80: {
      String param1 = null; String param2 = null; boolean param3 = false; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = in.readBoolean();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.setAuditManageSuccess(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setCurRealm: one string in and no return value.
    case 81: {
      String param1 = null;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setCurRealm(param1);
      try {
        // Even with nothing to return, the result stream is still requested with true, which marks
        // the reply as a normal return although no value follows it.
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setGroupPrivileges: three strings and a Vector in, string out.
    case 82: {
      String param1 = null; String param2 = null; String param3 = null; Vector param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (Vector)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.setGroupPrivileges(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setNoAudit: string, string, boolean, string in, string out, the same layout as the four
    // audit setters at indexes 77 to 80.
    case 83: {
      String param1 = null; String param2 = null; boolean param3 = false; String param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = in.readBoolean();
        param4 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.setNoAudit(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setPrivileges: two strings and an array of Hashtable in, with no return value; it is the
    // counterpart of getPrivileges at index 40.
    case 84: {
      String param1 = null; String param2 = null; Hashtable[] param3 = null;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        // The cast checks only that the value is a Hashtable array; the keys and values inside
        // each table are not checked here.
        param3 = (Hashtable[])in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setPrivileges(param1, param2, param3);
      try {
        // The second void operation. A failure to open the result stream still surfaces as
        // MarshalException, even though the privileges have already been handed to the service.
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setRolePrivileges: three strings and a Vector in, string out.
    case 85: {
      String param1 = null; String param2 = null; String param3 = null; Vector param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (Vector)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.setRolePrivileges(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setUserPrivileges: three strings and a Vector in, string out. Its index, 86, is the last
    // table entry and the last hash branch.
    case 86: {
      String param1 = null; String param2 = null; String param3 = null; Vector param4 = null;
      String result;
      try { in = call.getInputStream();
        param1 = (String)in.readObject();
        param2 = (String)in.readObject();
        param3 = (String)in.readObject();
        param4 = (Vector)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      result = service.setUserPrivileges(param1, param2, param3, param4);
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // Reached only when a positional call carries the matching interface hash but a number outside
    // 0 to 86, for example opnum 87. The hash path never gets here because unknown hashes are
    // rejected earlier.
    default:
      // No stream has been touched at this point, so no argument bytes are consumed.
      throw new UnmarshalException("invalid method number");
    }
  }
}
