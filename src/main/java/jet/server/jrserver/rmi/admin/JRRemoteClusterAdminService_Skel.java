/*
 * Receives remote calls for a cluster administration service and forwards each to a local
 * JRRemoteClusterAdminService object, acting as a java.rmi.server.Skeleton. dispatch first settles
 * which method is meant: a non-negative operation number is accepted only with the expected
 * interface hash, and a negative number is replaced by the index matched to a per-method hash.
 * Each case then reads its arguments from the call's input stream in declared order, releases that
 * stream, invokes the service and writes any return value to the result stream. The operations
 * table lists signatures in the same order as the case numbers, and getOperations returns a copy
 * of it.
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
import java.util.Properties;
import java.util.Vector;

import jet.server.api.cluster.Member;

/**
 * Holds no instance fields, so nothing survives between calls. Every argument and result lives in
 * locals of dispatch, and the shared data is limited to the two static constants.
 */
public final class JRRemoteClusterAdminService_Skel
  implements Skeleton
{
  /**
   * Entry i describes the method handled by case i in dispatch. For example, index 0 is the
   * five-argument addPredefinedServer and index 1 the four-argument overload. Reordering entries
   * without renumbering the cases and the hash table would make the reported signatures disagree
   * with what dispatch actually invokes.
   */
  private static final Operation[] operations = { new Operation("java.lang.String addPredefinedServer(java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)"), new Operation("java.lang.String addPredefinedServer(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean canEditPredefinedServers()"), new Operation("java.lang.String getActiveRealm()"), new Operation("int getDefaultMailFormat()"), new Operation("java.lang.String getMailBox()"), new Operation("java.util.Vector getMailFormats()"), new Operation("int getMailPort()"), new Operation("java.lang.String getMailServer()"), new Operation("java.lang.String getNotifyServerDownAddress()"), new Operation("jet.server.api.cluster.Member getPredefinedServers()[]"), new Operation("boolean isEnableCompress()"), new Operation("boolean isEnableJSP()"), new Operation("boolean isEnableNotifyServerDown()"), new Operation("boolean isEnablePublishTempToVersion()"), new Operation("boolean isNeedSecurity()"), new Operation("java.util.Properties loadClusterWeights()"), new Operation("java.lang.String removePredefinedServer(java.lang.String, java.lang.String)"), new Operation("long runTestReport(java.lang.String, java.util.Properties)"), new Operation("void saveClusterWeights(java.util.Properties)"), new Operation("void setActiveRealm(java.lang.String, java.lang.String)"), new Operation("void setDefaultMailFormat(int, java.lang.String)"), new Operation("void setEnableCompress(boolean, java.lang.String)"), new Operation("void setEnableJSP(boolean, java.lang.String)"), new Operation("void setEnableNotifyServerDown(boolean)"), new Operation("void setEnablePublishTempToVersion(boolean, java.lang.String)"), new Operation("void setMailBox(java.lang.String, java.lang.String)"), new Operation("void setMailPort(int, java.lang.String)"), new Operation("void setMailServer(java.lang.String, java.lang.String)"), new Operation("void setNeedSecurity(boolean, java.lang.String)"), new Operation("void setNotifyServerDownAddress(java.lang.String)"), new Operation("java.lang.String stopCluster(java.lang.String)"), new Operation("java.lang.String stopServer(java.lang.String, java.lang.String)") };

  /**
   * Expected interface hash for calls that arrive with a non-negative operation number. dispatch
   * compares against the same literal written inline rather than reading this field, so changing
   * the value means changing both places.
   */
  private static final long interfaceHash = 5837164468147058852L;

  /**
   * Requires remote to be a JRRemoteClusterAdminService, or the cast below fails with
   * ClassCastException. Exceptions thrown by the service method are not caught here and leave
   * dispatch unchanged. Only failures in reading arguments or writing results are wrapped as
   * UnmarshalException or MarshalException.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // A negative operation number means the method is identified by its hash
    if (opnum < 0)
    {
      // Each recognised hash is turned into the index of its entry in operations, after which the
      // call proceeds exactly as if that number had been sent. An unrecognised hash fails with
      // UnmarshalException before any argument is read or the input stream is released.
      if (hash == 473522238850238881L) opnum = 0;
      else if (hash == 2967955497041623779L) opnum = 1;
      else if (hash == 8777615729711236462L) opnum = 2;
      else if (hash == 4115040147911539262L) opnum = 3;
      else if (hash == 6297826029056976689L) opnum = 4;
      else if (hash == -1874844903426497781L) opnum = 5;
      else if (hash == -5939185208303796186L) opnum = 6;
      else if (hash == 1847465791639838543L) opnum = 7;
      else if (hash == -2987410084781024145L) opnum = 8;
      else if (hash == -3553199344359119281L) opnum = 9;
      else if (hash == 2021831870567363425L) opnum = 10;
      else if (hash == 3489261180644377942L) opnum = 11;
      else if (hash == -3215728985211325239L) opnum = 12;
      else if (hash == -2679279933380137525L) opnum = 13;
      else if (hash == -7526566020287907427L) opnum = 14;
      else if (hash == 4930552151309561462L) opnum = 15;
      else if (hash == 5936231185171287887L) opnum = 16;
      else if (hash == -6652141141122132960L) opnum = 17;
      else if (hash == 8273193896856615110L) opnum = 18;
      else if (hash == -4694729536911089978L) opnum = 19;
      else if (hash == -2202681284125337929L) opnum = 20;
      else if (hash == -5401688625264096419L) opnum = 21;
      else if (hash == -1768779158283696267L) opnum = 22;
      else if (hash == -255555409251394211L) opnum = 23;
      else if (hash == -2244091030758804401L) opnum = 24;
      else if (hash == -4870631330335939448L) opnum = 25;
      else if (hash == 4625866010923812631L) opnum = 26;
      else if (hash == 4917030246314615728L) opnum = 27;
      else if (hash == -224456367967688907L) opnum = 28;
      else if (hash == -6679886105245559335L) opnum = 29;
      else if (hash == 1016928516771096583L) opnum = 30;
      else if (hash == -6977454768016621257L) opnum = 31;
      else if (hash == 7972408766592683507L) opnum = 32;
      else throw new UnmarshalException("invalid method hash");
    }
    else if (hash != 5837164468147058852L) {
      // A non-negative number sent with a different interface hash means the caller's view of the
      // interface does not match this one. It is rejected before the cast and before any stream is
      // touched.
      throw new SkeletonMismatchException("interface hash mismatch");
    }
    // The cast happens once, after method resolution, so every case below shares this typed
    // reference.
    JRRemoteClusterAdminService service = (JRRemoteClusterAdminService)remote;
    // Every case follows the same order: read the arguments, release the input stream, call the
    // service, then open the result stream. Getting the result stream before releasing the input
    // would break that sequence.
    switch (opnum) {
    case 0:
    {
      // Declared outside the try so they are definitely assigned after it; any read failure leaves
      // the case through a throw instead.
      String arg1;
      String arg2;
      String arg3;
      int arg4;
      String arg5;
      try
      {
        // Reads must match the caller's write order exactly: three strings, then an int taken with
        // readInt as a primitive rather than an object, then a final string. Swapping any two
        // reads would misparse the stream.
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (String)in.readObject();
        arg4 = in.readInt();
        arg5 = (String)in.readObject();
      } catch (IOException e)
      {
        // IOException and ClassNotFoundException are both reported as UnmarshalException. This
        // lets the caller tell an argument transfer failure apart from an exception thrown by the
        // service itself.
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        // The finally block releases the input stream even when a read fails, so the stream is
        // freed whichever way the case ends.
        call.releaseInputStream();
      }
      // The service runs only after all arguments are read and the stream is released. A failure
      // partway through decoding therefore never reaches the service.
      String result = service.addPredefinedServer(arg1, arg2, arg3, arg4, arg5);
      // getResultStream(true) marks a normal return, and the String result is then written as an
      // object. A null result is written the same way.
      try { call.getResultStream(true).writeObject(result);
      } catch (IOException e)
      {
        // A failure while writing the return value becomes MarshalException. By this point the
        // service method has already run, so its effects stand even though the caller sees an
        // error.
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 1:
    {
      // Same method name as case 0 but the four-string overload. The two are told apart only by
      // the operation number or hash, never by looking at the arguments.
      String arg1;
      String arg2;
      String arg3;
      String arg4;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (String)in.readObject();
        arg4 = (String)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String result = service.addPredefinedServer(arg1, arg2, arg3, arg4);
      try { call.getResultStream(true).writeObject(result);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 2:
    {
      // No-argument methods still release the input stream before calling the service, keeping the
      // same order as cases that do read arguments.
      call.releaseInputStream();
      // The boolean is written as a primitive with writeBoolean. The caller must read it with
      // readBoolean rather than as an object.
      boolean canEdit = service.canEditPredefinedServers(); try { call.getResultStream(true).writeBoolean(canEdit);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 3:
    {
      call.releaseInputStream();
      String activeRealm = service.getActiveRealm(); try { call.getResultStream(true).writeObject(activeRealm);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 4:
    {
      call.releaseInputStream();
      // The int is sent as four raw bytes with writeInt, matching the int return type listed at
      // index 4 of operations.
      int defaultMailFormat = service.getDefaultMailFormat(); try { call.getResultStream(true).writeInt(defaultMailFormat);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 5:
    {
      call.releaseInputStream();
      String mailBox = service.getMailBox(); try { call.getResultStream(true).writeObject(mailBox);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 6:
    {
      call.releaseInputStream();
      // The whole Vector is written as one object. If any element cannot be serialized, the
      // resulting IOException surfaces as MarshalException after getMailFormats has already
      // returned.
      Vector mailFormats = service.getMailFormats(); try { call.getResultStream(true).writeObject(mailFormats);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 7:
    {
      call.releaseInputStream();
      int mailPort = service.getMailPort(); try { call.getResultStream(true).writeInt(mailPort);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 8:
    {
      call.releaseInputStream();
      String mailServer = service.getMailServer(); try { call.getResultStream(true).writeObject(mailServer);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 9:
    {
      call.releaseInputStream();
      String notifyAddress = service.getNotifyServerDownAddress(); try { call.getResultStream(true).writeObject(notifyAddress);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 10:
    {
      call.releaseInputStream();
      // The Member array is written as a single object, matching the array return type at index
      // 10. Each non-null element has to be serializable for the write to succeed.
      Member[] predefinedServers = service.getPredefinedServers(); try { call.getResultStream(true).writeObject(predefinedServers);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 11:
    {
      call.releaseInputStream();
      boolean enableCompress = service.isEnableCompress(); try { call.getResultStream(true).writeBoolean(enableCompress);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 12:
    {
      call.releaseInputStream();
      boolean enableJSP = service.isEnableJSP(); try { call.getResultStream(true).writeBoolean(enableJSP);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 13:
    {
      call.releaseInputStream();
      boolean enableNotify = service.isEnableNotifyServerDown(); try { call.getResultStream(true).writeBoolean(enableNotify);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 14:
    {
      call.releaseInputStream();
      boolean enablePublish = service.isEnablePublishTempToVersion(); try { call.getResultStream(true).writeBoolean(enablePublish);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 15:
    {
      call.releaseInputStream();
      boolean needSecurity = service.isNeedSecurity(); try { call.getResultStream(true).writeBoolean(needSecurity);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 16:
    {
      call.releaseInputStream();
      // The Properties result is serialized whole, with its entries, as one object.
      Properties weights = service.loadClusterWeights(); try { call.getResultStream(true).writeObject(weights);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 17:
    {
      String arg1;
      String arg2;
      try
      {
        ObjectInput in = call.getInputStream();
        // Two strings are read in order, the same two-string shape used by cases 20, 26, 28 and
        // 32.
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String result = service.removePredefinedServer(arg1, arg2);
      try { call.getResultStream(true).writeObject(result);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 18:
    {
      String reportName;
      Properties params;
      try
      {
        ObjectInput in = call.getInputStream();
        // The report name is read first, then a Properties object. If the second object is some
        // other type, the cast throws ClassCastException, which neither catch clause handles.
        reportName = (String)in.readObject();
        params = (Properties)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      // The long result is written with writeLong as a primitive, matching the long return type at
      // index 18.
      long result = service.runTestReport(reportName, params);
      try { call.getResultStream(true).writeLong(result);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 19:
    {
      Properties weights;
      try {
        // A single-argument case reads straight from the input stream without keeping a local
        // ObjectInput.
        weights = (Properties)call.getInputStream().readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.saveClusterWeights(weights);
      // Void methods still call getResultStream(true) to signal a normal return even though no
      // value follows. Without this call no normal-return indication would be written for the
      // caller.
      try { call.getResultStream(true); } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
      break;
    }
    case 20:
    {
      String arg1;
      String arg2;
      try
      {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setActiveRealm(arg1, arg2);
      try { call.getResultStream(true); } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
      break;
    }
    case 21:
    {
      int format;
      String arg2;
      try
      {
        ObjectInput in = call.getInputStream();
        // The int comes first via readInt, then the string. This order matches the (int, String)
        // signature at index 21.
        format = in.readInt();
        arg2 = (String)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setDefaultMailFormat(format, arg2);
      try { call.getResultStream(true); } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
      break;
    }
    case 22:
    {
      boolean enable;
      String arg2;
      try
      {
        ObjectInput in = call.getInputStream();
        // The boolean is read as a primitive before the string, following the (boolean, String)
        // order at index 22.
        enable = in.readBoolean();
        arg2 = (String)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setEnableCompress(enable, arg2);
      try { call.getResultStream(true); } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
      break;
    }
    case 23:
    {
      boolean enable;
      String arg2;
      try
      {
        ObjectInput in = call.getInputStream();
        // Same read pattern as case 22, but the values go to setEnableJSP instead.
        enable = in.readBoolean();
        arg2 = (String)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setEnableJSP(enable, arg2);
      try { call.getResultStream(true); } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
      break;
    }
    case 24:
    {
      boolean enable;
      try
      {
        // This case reads only a primitive boolean, and readBoolean can fail only with
        // IOException. That is why there is no ClassNotFoundException clause here.
        enable = call.getInputStream().readBoolean();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setEnableNotifyServerDown(enable);
      try { call.getResultStream(true); } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
      break;
    }
    case 25:
    {
      boolean enable;
      String arg2;
      try
      {
        ObjectInput in = call.getInputStream();
        // Same boolean-then-string layout as cases 22 and 23.
        enable = in.readBoolean();
        arg2 = (String)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setEnablePublishTempToVersion(enable, arg2);
      try { call.getResultStream(true); } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
      break;
    }
    case 26:
    {
      String arg1;
      String arg2;
      try
      {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setMailBox(arg1, arg2);
      try { call.getResultStream(true); } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
      break;
    }
    case 27:
    {
      int port;
      String arg2;
      try
      {
        ObjectInput in = call.getInputStream();
        // The port is read as a raw int with no range check here; whatever value arrives is passed
        // unchanged to setMailPort.
        port = in.readInt();
        arg2 = (String)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setMailPort(port, arg2);
      try { call.getResultStream(true); } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
      break;
    }
    case 28:
    {
      String arg1;
      String arg2;
      try
      {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setMailServer(arg1, arg2);
      try { call.getResultStream(true); } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
      break;
    }
    case 29:
    {
      boolean needSecurity;
      String arg2;
      try
      {
        ObjectInput in = call.getInputStream();
        // Same boolean-then-string layout as the other setters that take a flag.
        needSecurity = in.readBoolean();
        arg2 = (String)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setNeedSecurity(needSecurity, arg2);
      try { call.getResultStream(true); } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
      break;
    }
    case 30:
    {
      String address;
      try
      {
        // The one String argument is read directly and cast; a null written by the caller passes
        // through as null.
        address = (String)call.getInputStream().readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      service.setNotifyServerDownAddress(address);
      try { call.getResultStream(true); } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
      break;
    }
    case 31:
    {
      String arg1;
      try
      {
        // Reads the single argument for stopCluster. The String result is written back just as it
        // is for the other String-returning methods.
        arg1 = (String)call.getInputStream().readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String result = service.stopCluster(arg1);
      try { call.getResultStream(true).writeObject(result);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 32:
    {
      String arg1;
      String arg2;
      try
      {
        // Two strings are read for stopServer, in the same order as the (String, String) signature
        // at index 32.
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      } catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String result = service.stopServer(arg1, arg2);
      try { call.getResultStream(true).writeObject(result);
      } catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    default:
      // Reached when a non-negative number with a matching interface hash is 33 or higher.
      // Hash-resolved numbers always fall in 0 to 32, so they never get here.
      throw new UnmarshalException("invalid method number");
    }
  }

  public Operation[] getOperations()
  {
    // Returns a new array each time, so callers cannot replace entries in the shared static table.
    // The Operation objects inside are the same instances, not copies.
    Operation[] copy = new Operation[operations.length]; System.arraycopy(operations, 0, copy, 0, operations.length); return copy;
  }
}
