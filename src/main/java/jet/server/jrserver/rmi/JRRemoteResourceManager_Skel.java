/*
 * Receives remote calls for a resource-manager server object and turns each one into a local
 * method call. The RMI runtime passes dispatch the target object, the open call and either an
 * operation index or a method hash. dispatch first resolves a hash to an index, or checks the
 * interface hash when an index is given, and then casts the target to JRRemoteResourceManager.
 * Each switch case reads that operation's arguments from the call's input stream in declaration
 * order, releases the stream, invokes the server method and writes any return value into a
 * normal-return result stream. The operations table, the hash chain and the switch must all use
 * the same index for a given method.
 */
package jet.server.jrserver.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.security.acl.Permission;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.CatalogVersionRecord;
import jet.server.api.PathInfo;
import jet.server.api.ReportVersionRecord;
import jet.server.api.ResultVersionRecord;
import jet.server.api.VersionRecord;

/**
 * Implements the Skeleton contract, so getOperations and dispatch are the entry points the runtime
 * uses. Its only fields are static finals, so the class adds no per-call or mutable shared state
 * of its own; any concurrency concerns belong to the server object it forwards to.
 */
public final class JRRemoteResourceManager_Skel implements Skeleton
{
  /**
   * Descriptor table in index order: the position of each entry is the opnum that dispatch
   * switches on, so entry 0 describes addFolder and entry 66 describes setResultVersionProperties.
   * Overloads such as the three addResource forms take separate slots (1, 2, 3) and are told apart
   * only by index or hash. Inserting or reordering an entry shifts every later index, and the hash
   * chain and switch cases would then have to move with it. Array return types are written after
   * the parameter list, as in getExtensions.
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
   * Compared only when the caller sends a zero or positive opnum. A mismatch rejects the call
   * before any argument is read, so a caller holding a different operation list is not dispatched
   * to an index that may now mean another method.
   */
  private static final long interfaceHash = -4913191651944604002L;
  
  /**
   * Returns a shallow copy so that a caller writing into the returned array cannot reorder the
   * shared static table that dispatch's indexes depend on; the Operation objects themselves are
   * shared, not duplicated.
   */
  public Operation[] getOperations() {
    return (Operation[]) operations.clone();
  }
  
  /**
   * obj must be a JRRemoteResourceManager, or the cast below fails with ClassCastException before
   * any argument is read. Only stream failures are wrapped: I/O or class-loading errors while
   * reading become UnmarshalException, and I/O errors while writing become MarshalException.
   * Exceptions thrown by the server methods are not caught and leave dispatch unchanged.
   */
  public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
      throws Exception
  {
    // a negative operation number means the caller identifies the method by its hash
    if (opnum < 0) {
      // The hash-to-index lookup is a linear chain tested in table order. For example, a hash of
      // 2109784306761380626L sets opnum to 0, and the switch then runs the addFolder case. Each
      // branch assigns a distinct index, and together the branches cover 0 through 66 once each,
      // matching the operations table.
      if (hash == 2109784306761380626L) {
        opnum = 0;
      } else if (hash == 6632746804689104832L) {
        // Indexes 1, 2 and 3 are the three addResource overloads. Because they share a name, only
        // these distinct hashes (or a direct index) decide which argument layout the switch will
        // read.
        opnum = 1;
      } else if (hash == 2155646814043568001L) {
        opnum = 2;
      } else if (hash == -6037581662525422881L) {
        opnum = 3;
      } else if (hash == 439263535732220144L) {
        // Indexes 4 and 5 are the two addResourcesToFolder overloads; they differ by one boolean
        // argument, and reading with the wrong layout would misalign every later value in the
        // stream.
        opnum = 4;
      } else if (hash == -8156323515607657746L) {
        opnum = 5;
      } else if (hash == -833287371699300675L) {
        opnum = 6;
      } else if (hash == -1183466653472264929L) {
        // Indexes 7 and 8 are the checkPermission overloads with and without an int argument, told
        // apart here only by hash.
        opnum = 7;
      } else if (hash == 448012358705042588L) {
        opnum = 8;
      } else if (hash == 1537588582718267668L) {
        opnum = 9;
      } else if (hash == -1016363434385059744L) {
        opnum = 10;
      } else if (hash == -1477600547153095326L) {
        opnum = 11;
      } else if (hash == -6791388156831268529L) {
        opnum = 12;
      } else if (hash == -1729644457970048406L) {
        opnum = 13;
      } else if (hash == -7052972585118381885L) {
        opnum = 14;
      } else if (hash == 3892001892321747319L) {
        opnum = 15;
      } else if (hash == 7282710360684201535L) {
        opnum = 16;
      } else if (hash == 1508153414841221514L) {
        opnum = 17;
      } else if (hash == -7121077036971369837L) {
        opnum = 18;
      } else if (hash == 1866468468134304940L) {
        opnum = 19;
      } else if (hash == 3122583936595081909L) {
        opnum = 20;
      } else if (hash == 5444512509537539869L) {
        opnum = 21;
      } else if (hash == -1011031451441190611L) {
        opnum = 22;
      } else if (hash == -4183116693143303260L) {
        opnum = 23;
      } else if (hash == -1897672612195975930L) {
        // Indexes 24 and 25 are the one- and two-String forms of getLatestVersionNumber; both
        // return int, so only the index shows how many Strings to read.
        opnum = 24;
      } else if (hash == 5598095272000049029L) {
        opnum = 25;
      } else if (hash == 5840346406434874990L) {
        opnum = 26;
      } else if (hash == 4948001687724872844L) {
        opnum = 27;
      } else if (hash == 4758214045099155689L) {
        opnum = 28;
      } else if (hash == 802104663334762389L) {
        opnum = 29;
      } else if (hash == -1385538688090559061L) {
        opnum = 30;
      } else if (hash == 3610797037117652740L) {
        opnum = 31;
      } else if (hash == -4632917111864329080L) {
        opnum = 32;
      } else if (hash == -1802156486102163853L) {
        opnum = 33;
      } else if (hash == 2314129380092586432L) {
        opnum = 34;
      } else if (hash == 2203433239974939L) {
        opnum = 35;
      } else if (hash == -6973451387061277239L) {
        opnum = 36;
      } else if (hash == -4582978960300763613L) {
        opnum = 37;
      } else if (hash == -1617923583218603859L) {
        opnum = 38;
      } else if (hash == 2549621106268607469L) {
        opnum = 39;
      } else if (hash == -5242157899048556342L) {
        opnum = 40;
      } else if (hash == 3404768282554649454L) {
        opnum = 41;
      } else if (hash == 6720608490897909011L) {
        opnum = 42;
      } else if (hash == -8667279025391757557L) {
        opnum = 43;
      } else if (hash == -812519242446403708L) {
        opnum = 44;
      } else if (hash == 7023143082713279699L) {
        opnum = 45;
      } else if (hash == -5725760319466115293L) {
        opnum = 46;
      } else if (hash == 4122516464372817493L) {
        opnum = 47;
      } else if (hash == 763186404191551181L) {
        opnum = 48;
      } else if (hash == -5618325893435649220L) {
        opnum = 49;
      } else if (hash == -8488766091553304040L) {
        opnum = 50;
      } else if (hash == -1912713698660615753L) {
        opnum = 51;
      } else if (hash == 2709401349213157380L) {
        opnum = 52;
      } else if (hash == 4066285086890408176L) {
        opnum = 53;
      } else if (hash == -3398355164986615324L) {
        opnum = 54;
      } else if (hash == -4526359927585971001L) {
        opnum = 55;
      } else if (hash == -7829369794461324370L) {
        opnum = 56;
      } else if (hash == -2059671597697701005L) {
        opnum = 57;
      } else if (hash == -6719020806393525066L) {
        opnum = 58;
      } else if (hash == -305203469676629544L) {
        opnum = 59;
      } else if (hash == -1264807477488625254L) {
        opnum = 60;
      } else if (hash == 2073570211773204150L) {
        opnum = 61;
      } else if (hash == -1411122467115756769L) {
        // Indexes 62 and 63 are the setNodeProperties overloads; the first carries an extra int
        // between the Strings and the Hashtable.
        opnum = 62;
      } else if (hash == 619049782539227680L) {
        opnum = 63;
      } else if (hash == -8196403855035072385L) {
        opnum = 64;
      } else if (hash == -5529304477226504818L) {
        opnum = 65;
      } else if (hash == 4710231486346602455L) {
        opnum = 66;
      } else {
        // An unrecognised hash ends the call here, before the input stream is touched, so no
        // argument is consumed and no server method runs.
        throw new UnmarshalException("invalid method hash");
      }
    } else if (hash != interfaceHash) {
      // When a direct index is given, the hash chain is skipped and this interface check is the
      // only validation. The index is not range-checked until the switch default is reached.
      throw new SkeletonMismatchException("interface hash mismatch");
    }
    // The cast comes after the index is resolved and before any argument is read. A target of
    // another type fails with ClassCastException, which none of the stream-error handlers below
    // wrap.
    JRRemoteResourceManager server = (JRRemoteResourceManager)obj;
    // Every case follows the same order. It reads all arguments inside a try whose finally
    // releases the input stream, calls the server, then opens the result stream with true for a
    // normal return and writes the value if there is one. Because release happens before the
    // server call, the input is freed even when reading fails partway.
    switch (opnum) {
    // addFolder reads two Strings and then a Hashtable, as objects, in the order the descriptor at
    // index 0 lists them. The String result is written as an object, so a null return reaches the
    // caller as a null reference.
    case 0: {
      String arg1;
      String arg2;
      Hashtable arg3;
      try {
        ObjectInput in = call.getInputStream();
        // Each readObject result is cast to the declared parameter type. A value of another class
        // raises ClassCastException, which the catch clauses below do not convert into
        // UnmarshalException.
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (Hashtable)in.readObject();
      } catch (IOException e) {
        // IOException covers a truncated or corrupt argument stream. It is rethrown as
        // UnmarshalException with the original as cause, so the caller sees an argument-decoding
        // failure.
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        // ClassNotFoundException arises when a serialized argument names a class that cannot be
        // loaded on this side; it is wrapped the same way as an I/O failure.
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        // Runs on success and on failure alike, so the input stream is released once whether all
        // three arguments were read or reading stopped early.
        call.releaseInputStream();
      }
      // Reached only after every argument was read and the stream released. Any exception from the
      // server leaves dispatch here, before a result stream is opened, so no normal-return header
      // is sent for a failed call.
      String result = server.addFolder(arg1, arg2, arg3);
      try {
        // Passing true requests a normal-return header. The stream is requested only after the
        // server method returned, so the header never precedes a server failure.
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        // A failure here happens after the server method has already run. Whatever that method did
        // is not undone, even though the caller receives MarshalException.
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // This is the first addResource overload: two Strings and one Hashtable. The returned
    // VersionRecord goes through writeObject, so it must be serializable, or the resulting
    // NotSerializableException, an IOException, surfaces as MarshalException.
    case 1: {
      String arg1;
      String arg2;
      Hashtable arg3;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (Hashtable)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      VersionRecord result = server.addResource(arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // The second addResource overload adds a Hashtable[] as the fourth argument. The array is read
    // as a single object, so its length is whatever the caller sent, including zero, and a null
    // array arrives as null.
    case 2: {
      String arg1;
      String arg2;
      Hashtable arg3;
      Hashtable[] arg4;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (Hashtable)in.readObject();
        arg4 = (Hashtable[])in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      VersionRecord result = server.addResource(arg1, arg2, arg3, arg4);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // The third addResource overload takes five values: two Strings, a boolean, a Hashtable and a
    // Hashtable[]. The boolean sits in the middle of the stream, between the object reads.
    case 3: {
      String arg1;
      String arg2;
      boolean arg3;
      Hashtable arg4;
      Hashtable[] arg5;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        // The boolean is read with readBoolean because primitives travel as raw data rather than
        // as objects. Reading it with readObject, or out of position, would misalign the Hashtable
        // and array reads that follow.
        arg3 = in.readBoolean();
        arg4 = (Hashtable)in.readObject();
        arg5 = (Hashtable[])in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      VersionRecord result = server.addResource(arg1, arg2, arg3, arg4, arg5);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addResourcesToFolder with one flag reads six values strictly in order: three Strings, a
    // boolean, a Hashtable and a Hashtable[]. The method returns nothing.
    case 4: {
      String arg1;
      String arg2;
      String arg3;
      boolean arg4;
      Hashtable arg5;
      Hashtable[] arg6;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (String)in.readObject();
        arg4 = in.readBoolean();
        arg5 = (Hashtable)in.readObject();
        arg6 = (Hashtable[])in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.addResourcesToFolder(arg1, arg2, arg3, arg4, arg5, arg6);
      try {
        // There is no value to write, yet the result stream is still opened with true; that header
        // is what tells the caller the void method completed normally.
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // The overload at index 5 carries two booleans in a row after the three Strings, followed by
    // the Hashtable and the array.
    case 5: {
      String arg1;
      String arg2;
      String arg3;
      boolean arg4;
      boolean arg5;
      Hashtable arg6;
      Hashtable[] arg7;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (String)in.readObject();
        // The two flags are read back in the order they were written. Swapping these two reads
        // would silently exchange the flags rather than fail, since both are single booleans.
        arg4 = in.readBoolean();
        arg5 = in.readBoolean();
        arg6 = (Hashtable)in.readObject();
        arg7 = (Hashtable[])in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.addResourcesToFolder(arg1, arg2, arg3, arg4, arg5, arg6, arg7);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // addResultInReport has the same argument shape as addFolder and as index 1 (two Strings and a
    // Hashtable), so only the index or hash selects which server method runs. Its VersionRecord
    // result is written as an object.
    case 6: {
      String arg1;
      String arg2;
      Hashtable arg3;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (Hashtable)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      VersionRecord result = server.addResultInReport(arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // checkPermission with an int reads two Strings, then an int via readInt, then a Permission
    // object. The int is passed unchanged, with no range check here.
    case 7: {
      String arg1;
      String arg2;
      int arg3;
      Permission arg4;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = in.readInt();
        // The Permission arrives as a serialized object typed by the java.security.acl interface.
        // Its concrete class has to be loadable here, or the ClassNotFoundException becomes
        // UnmarshalException.
        arg4 = (Permission)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      boolean result = server.checkPermission(arg1, arg2, arg3, arg4);
      try {
        ObjectOutput out = call.getResultStream(true);
        // The boolean result goes back through writeBoolean as raw data, so the caller has to read
        // it as a primitive rather than as a boxed object.
        out.writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // The three-argument checkPermission at index 8 omits the int, so its stream holds two Strings
    // followed directly by the Permission. Reading it with the index 7 layout would treat the
    // Permission's bytes as an int.
    case 8: {
      String arg1;
      String arg2;
      Permission arg3;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (Permission)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      boolean result = server.checkPermission(arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // createFolder reads three Strings, a Hashtable and a Hashtable[]. Like addFolder it returns a
    // String written as an object, but it takes one more String and the array.
    case 9: {
      String arg1;
      String arg2;
      String arg3;
      Hashtable arg4;
      Hashtable[] arg5;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (String)in.readObject();
        arg4 = (Hashtable)in.readObject();
        arg5 = (Hashtable[])in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String result = server.createFolder(arg1, arg2, arg3, arg4, arg5);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getAllRoles takes a single String. Its Vector result and every element inside it are
    // serialized in one writeObject call, so each element must be serializable for the return to
    // succeed.
    case 10: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getAllRoles(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getAllUsers uses the same single-String read and Vector write as getAllRoles; a null Vector
    // from the server is sent as a null reference.
    case 11: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getAllUsers(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getCatalogVersion reads two Strings and then an int. The int is passed as sent, so a
    // negative or unknown version number reaches the server method unchecked, and any resulting
    // exception propagates out of dispatch.
    case 12: {
      String arg1;
      String arg2;
      int arg3;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = in.readInt();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      CatalogVersionRecord result = server.getCatalogVersion(arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getCatalogVersions takes the same two Strings as index 12 but no int, and it returns a
    // Vector rather than a single CatalogVersionRecord.
    case 13: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getCatalogVersions(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getCatalogsInPath takes two String arguments and returns a Vector. A null String written by
    // the caller reads back as null and passes the cast, so null values reach the server method
    // unchanged.
    case 14: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getCatalogsInPath(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getExtensions returns a String[], which is written as one object. A null array and an empty
    // array therefore reach the caller as distinct values.
    case 15: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String[] result = server.getExtensions(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getFileSysDirsInPath has the common two-String, Vector-result shape shared by many cases
    // below. With identical layouts, a wrong index would run a different method without any
    // decoding error.
    case 16: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getFileSysDirsInPath(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getFileSysFilesInPath has the same argument and result types as index 16. Keeping it at 17
    // matters, because the hash chain maps a different hash to each of the two.
    case 17: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getFileSysFilesInPath(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getFoldersInPath takes two Strings and returns a Vector. Any exception from the server
    // passes out of dispatch after the input stream has already been released.
    case 18: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getFoldersInPath(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getHistDir has no parameters, so nothing is read. The input stream is still released before
    // the server call, keeping the same release-then-invoke order as the cases that do read.
    case 19: {
      call.releaseInputStream();
      String result = server.getHistDir();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getHistFile takes one String and returns a String. It sits at index 20, next to the
    // no-argument getHistDir at 19.
    case 20: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String result = server.getHistFile(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getImagesByCatalog takes two Strings in order and returns a Vector written as one object.
    case 21: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getImagesByCatalog(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getInheritedLinkedCatalog returns a single String for two String arguments; a null result is
    // written as a null reference, not as an empty string.
    case 22: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String result = server.getInheritedLinkedCatalog(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getInheritedPermissions reads two Strings and an int. Its Hashtable[] result is written as
    // one object, so the element count, and any null entries, are exactly what the server
    // returned.
    case 23: {
      String arg1;
      String arg2;
      int arg3;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = in.readInt();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Hashtable[] result = server.getInheritedPermissions(arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // In this one-String form of getLatestVersionNumber, the int result goes out through writeInt
    // as raw data. The caller must read it as a primitive int, not through readObject.
    case 24: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      int result = server.getLatestVersionNumber(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeInt(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // The two-String overload at index 25 also returns an int via writeInt. Only the index or hash
    // separates it from index 24, since the result types match.
    case 25: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      int result = server.getLatestVersionNumber(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeInt(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getMIMEType takes one String and returns a String, following the single-argument read and
    // object write pattern.
    case 26: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String result = server.getMIMEType(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getPathInfo returns a PathInfo written with writeObject. If that object is not serializable,
    // the NotSerializableException is an IOException and becomes MarshalException after the server
    // call has already completed.
    case 27: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      PathInfo result = server.getPathInfo(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getPermissions uses the same argument order as getInheritedPermissions (two Strings, then an
    // int) and also returns a Hashtable[].
    case 28: {
      String arg1;
      String arg2;
      int arg3;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = in.readInt();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Hashtable[] result = server.getPermissions(arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getRealPathOfNode reads two Strings and writes back one String. Both the arguments and the
    // result may be null references.
    case 29: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String result = server.getRealPathOfNode(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getRealm takes no arguments. The stream is released without a read, and the String result is
    // then written as an object.
    case 30: {
      call.releaseInputStream();
      String result = server.getRealm();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getRealmDir follows the same no-argument pattern as index 30. Only the index or hash tells
    // the two apart, since both have no parameters and a String result.
    case 31: {
      call.releaseInputStream();
      String result = server.getRealmDir();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getReferGroups takes one String and returns a Vector; the whole Vector is serialized in a
    // single writeObject.
    case 32: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getReferGroups(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getReferRoles has the same one-String, Vector shape as index 32, at its own index 33.
    case 33: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getReferRoles(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getReferUsers is the third of the one-String, Vector-result methods at indexes 32 to 34. It
    // differs from the others only by index.
    case 34: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getReferUsers(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getReportVersion reads two Strings and an int. Its ReportVersionRecord result is written as
    // an object and so must be serializable.
    case 35: {
      String arg1;
      String arg2;
      int arg3;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = in.readInt();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      ReportVersionRecord result = server.getReportVersion(arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getReportVersions takes two Strings and returns a Vector of records. It takes the same two
    // Strings as index 35, without the int.
    case 36: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getReportVersions(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getReports takes two Strings and returns a Vector. Its layout is identical to index 38,
    // which comes next.
    case 37: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getReports(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getReportsInPath uses the two-String, Vector layout; the caller's hash or index is the only
    // thing distinguishing it from index 37.
    case 38: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getReportsInPath(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getResultDocVersion reads two Strings and an int, and returns a ResultVersionRecord. Index
    // 42 has the same layout and result type.
    case 39: {
      String arg1;
      String arg2;
      int arg3;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = in.readInt();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      ResultVersionRecord result = server.getResultDocVersion(arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getResultDocVersions takes two Strings and returns a Vector, matching index 44 in shape.
    case 40: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getResultDocVersions(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getResultMaxVersionAmount returns an int through writeInt. Its two String arguments have the
    // same types as the first two arguments of index 65.
    case 41: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      int result = server.getResultMaxVersionAmount(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeInt(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getResultVersion reads two Strings and an int. Its argument and result types are identical
    // to index 39, so only the index decides which server method runs.
    case 42: {
      String arg1;
      String arg2;
      int arg3;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = in.readInt();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      ResultVersionRecord result = server.getResultVersion(arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getResultVersionByNodeID reads a single String and returns a ResultVersionRecord. It is the
    // only record-returning case here with one argument.
    case 43: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      ResultVersionRecord result = server.getResultVersionByNodeID(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getResultVersions takes two Strings and returns a Vector written as one object.
    case 44: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getResultVersions(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getResultsInPath takes two Strings and returns a Vector; a null Vector from the server is
    // sent as null.
    case 45: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getResultsInPath(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getRolesByUser takes two Strings and returns a Vector. Index 53 has the same types.
    case 46: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getRolesByUser(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getRoot takes no arguments, so the input stream is released straight away and the String
    // result is written.
    case 47: {
      call.releaseInputStream();
      String result = server.getRoot();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getSchedulePath follows the same no-argument, String-result pattern as index 47.
    case 48: {
      call.releaseInputStream();
      String result = server.getSchedulePath();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getSubnodes takes two Strings and returns a Vector, the first of three consecutive cases
    // with this layout.
    case 49: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getSubnodes(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getSubpaths has the two-String, Vector layout, the same as index 49 and index 51.
    case 50: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getSubpaths(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getSubpathsAndCatalogs completes the run of identical layouts at indexes 49 to 51; a shifted
    // index would call a neighbour without any stream error.
    case 51: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getSubpathsAndCatalogs(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getTempDir takes no arguments. The stream is released without a read, and the String result
    // is written as an object.
    case 52: {
      call.releaseInputStream();
      String result = server.getTempDir();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // getUsersByRole takes two Strings in order and returns a Vector, the same types as index 46.
    case 53: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      Vector result = server.getUsersByRole(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isAdminUser reads one String, and its boolean result is written with writeBoolean as a
    // single raw value.
    case 54: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      boolean result = server.isAdminUser(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isCatalogLinked takes two Strings. The boolean result is written as a primitive, so no null
    // can be returned through this case.
    case 55: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      boolean result = server.isCatalogLinked(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // isNodeExist takes two Strings and returns a boolean through writeBoolean, the same layout as
    // index 55.
    case 56: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      boolean result = server.isNodeExist(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // loadUserResAliasToMem reads one String and returns nothing. The result stream is opened with
    // true solely to signal normal completion.
    case 57: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.loadUserResAliasToMem(arg1);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // refreshFolders reads one String and returns a String written as an object, unlike the void
    // single-String cases around it.
    case 58: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String result = server.refreshFolders(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removeNode reads two Strings and returns nothing. If the server throws, dispatch exits
    // before the result stream is opened, so no success header is sent.
    case 59: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.removeNode(arg1, arg2);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // removeVersion has the same two-String, void layout as index 59; only the index or hash
    // separates them.
    case 60: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.removeVersion(arg1, arg2);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // rmUserResAliasFromMem reads one String and returns nothing, the same layout as index 57.
    case 61: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.rmUserResAliasFromMem(arg1);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // The setNodeProperties overload at index 62 reads two Strings, an int via readInt, a
    // Hashtable and a Hashtable[], in that order.
    case 62: {
      String arg1;
      String arg2;
      int arg3;
      Hashtable arg4;
      Hashtable[] arg5;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        // The int sits between the Strings and the Hashtable, so it must be read with readInt at
        // exactly this point or the later object reads fail to decode.
        arg3 = in.readInt();
        arg4 = (Hashtable)in.readObject();
        arg5 = (Hashtable[])in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.setNodeProperties(arg1, arg2, arg3, arg4, arg5);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // The setNodeProperties overload at index 63 omits the int: two Strings, a Hashtable and a
    // Hashtable[]. Using index 62's layout on this stream would read part of the Hashtable as an
    // int.
    case 63: {
      String arg1;
      String arg2;
      Hashtable arg3;
      Hashtable[] arg4;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (Hashtable)in.readObject();
        arg4 = (Hashtable[])in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.setNodeProperties(arg1, arg2, arg3, arg4);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setPermissions reads two Strings, an int and a Hashtable[]. These are the same types that
    // getPermissions takes and returns, but here the array is an argument and the method returns
    // nothing.
    case 64: {
      String arg1;
      String arg2;
      int arg3;
      Hashtable[] arg4;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = in.readInt();
        arg4 = (Hashtable[])in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.setPermissions(arg1, arg2, arg3, arg4);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setResultMaxVersionAmount reads two Strings and an int, and returns nothing. The int is
    // passed unchecked, so zero or negative values reach the server as sent.
    case 65: {
      String arg1;
      String arg2;
      int arg3;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = in.readInt();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.setResultMaxVersionAmount(arg1, arg2, arg3);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // setResultVersionProperties reads two Strings, an int and then a single Hashtable, not an
    // array, and returns nothing.
    case 66: {
      String arg1;
      String arg2;
      int arg3;
      Hashtable arg4;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = in.readInt();
        arg4 = (Hashtable)in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.setResultVersionProperties(arg1, arg2, arg3, arg4);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    // Reached only when a direct opnum above 66 arrives with a matching interface hash. The hash
    // path cannot get here, because it assigns only 0 through 66 or throws first.
    default:
      throw new UnmarshalException("invalid method number");
    }
  }
}
