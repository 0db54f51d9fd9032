/*
 * Server-side RMI dispatcher for a JRReportSetEngine. dispatch picks one of six operations, either
 * from a per-method hash or from an operation number checked against the interface hash. It reads
 * that operation's arguments from the call's input stream and invokes the matching free,
 * initReportSetEngine or save method on the engine. For the save overloads it writes a boolean
 * result back. Each case must read arguments in the order the stub writes them, and each entry's
 * position in operations is the operation number the stub sends.
 */
package jet.server.jrc.engine;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

public final class JRReportSetEngine_Skel implements Skeleton {
  /**
   * Operation signatures in operation-number order; position 3, for example, is the save overload
   * taking a Vector, and getOperations hands out copies of this array.
   */
  private static final Operation[] operations = new Operation[] {
    new Operation("void free(boolean)"),
    new Operation("void initReportSetEngine(java.lang.String[], java.lang.String[], java.lang.String[], boolean[])"),
    new Operation("boolean save(boolean, java.lang.String, boolean)"),
    new Operation("boolean save(boolean, java.lang.String, boolean, java.util.Vector)"),
    new Operation("boolean save(boolean, java.lang.String, boolean, boolean)"),
    new Operation("boolean save(boolean, java.lang.String, boolean, boolean, java.util.Vector)")
  };
  
  /**
   * The same value dispatch compares against when opnum is non-negative, and the value the stub
   * passes to newCall.
   */
  private static final long interfaceHash = 5484789122315606065L;
  
  /**
   * An opnum below zero means the caller sent a per-method hash instead of an operation number;
   * either way the result is an index from 0 to 5 that selects a case below. Exceptions thrown by
   * the engine method itself are not caught here and leave dispatch unchanged.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
    int index;
    if (opnum < 0) {
      if (hash == 7452112276805791240L) {
        index = 0;
      } else if (hash == 2259643654332696501L) {
        index = 1;
      } else if (hash == -3462053366671787053L) {
        index = 2;
      } else if (hash == 4095890252402579279L) {
        index = 3;
      } else if (hash == -7277537499919854714L) {
        index = 4;
      } else if (hash == -1572176891321043212L) {
        index = 5;
      } else {
        throw new UnmarshalException("invalid method hash");
      } 
    } else {
      // An operation number is only trusted when the interface hash matches, so a stub built for a
      // different method list is rejected instead of calling the wrong method.
      if (hash != 5484789122315606065L)
        throw new SkeletonMismatchException("interface hash mismatch"); 
      // A non-negative opnum with the right hash but greater than 5 reaches no case and ends at
      // the invalid method number exception.
      index = opnum;
    } 
    // Throws ClassCastException if the exported object is not a JRReportSetEngine.
    JRReportSetEngine engine = (JRReportSetEngine)remote;
    switch (index) {
    case 0: {
      boolean flag;
      try {
        flag = call.getInputStream().readBoolean();
      } catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling arguments", iOException);
      } finally {
        // The input stream is released in finally, before the engine runs, so it is freed after
        // both successful and failed unmarshalling.
        call.releaseInputStream();
      } 
      engine.free(flag);
      try {
        // Passing true requests a normal-return result stream; void methods write nothing to it.
        call.getResultStream(true);
      } catch (IOException iOException) {
        throw new MarshalException("error marshalling return", iOException);
      } 
      return;
    }
    case 1: {
      String[] strings1;
      String[] strings2;
      String[] strings3;
      boolean[] flags;
      try {
        ObjectInput objectInput = call.getInputStream();
        // Arrays arrive as serialized objects, so a class that cannot be resolved surfaces as
        // ClassNotFoundException, which is wrapped below just like an I/O failure.
        strings1 = (String[])objectInput.readObject();
        strings2 = (String[])objectInput.readObject();
        strings3 = (String[])objectInput.readObject();
        flags = (boolean[])objectInput.readObject();
      } catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling arguments", iOException);
      } catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
      } finally {
        call.releaseInputStream();
      } 
      engine.initReportSetEngine(strings1, strings2, strings3, flags);
      try {
        call.getResultStream(true);
      } catch (IOException iOException) {
        throw new MarshalException("error marshalling return", iOException);
      } 
      return;
    }
    case 2: {
      boolean flag1;
      String name;
      boolean flag2;
      try {
        ObjectInput objectInput = call.getInputStream();
        // Reads boolean, String, boolean in exactly that order; any other order would misread the
        // stream the stub wrote.
        flag1 = objectInput.readBoolean();
        name = (String)objectInput.readObject();
        flag2 = objectInput.readBoolean();
      } catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling arguments", iOException);
      } catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
      } finally {
        call.releaseInputStream();
      } 
      boolean result = engine.save(flag1, name, flag2);
      try {
        // The boolean returned by save is the only value written back to the caller.
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException iOException) {
        throw new MarshalException("error marshalling return", iOException);
      } 
      return;
    }
    case 3: {
      boolean flag1;
      String name;
      boolean flag2;
      Vector vector;
      try {
        ObjectInput objectInput = call.getInputStream();
        flag1 = objectInput.readBoolean();
        name = (String)objectInput.readObject();
        flag2 = objectInput.readBoolean();
        vector = (Vector)objectInput.readObject();
      } catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling arguments", iOException);
      } catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
      } finally {
        call.releaseInputStream();
      } 
      boolean result = engine.save(flag1, name, flag2, vector);
      try {
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException iOException) {
        throw new MarshalException("error marshalling return", iOException);
      } 
      return;
    }
    case 4: {
      boolean flag1;
      String name;
      boolean flag2;
      boolean flag3;
      try {
        ObjectInput objectInput = call.getInputStream();
        flag1 = objectInput.readBoolean();
        name = (String)objectInput.readObject();
        flag2 = objectInput.readBoolean();
        flag3 = objectInput.readBoolean();
      } catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling arguments", iOException);
      } catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
      } finally {
        call.releaseInputStream();
      } 
      boolean result = engine.save(flag1, name, flag2, flag3);
      try {
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException iOException) {
        throw new MarshalException("error marshalling return", iOException);
      } 
      return;
    }
    case 5: {
      boolean flag1;
      String name;
      boolean flag2;
      boolean flag3;
      Vector vector;
      try {
        ObjectInput objectInput = call.getInputStream();
        flag1 = objectInput.readBoolean();
        name = (String)objectInput.readObject();
        flag2 = objectInput.readBoolean();
        flag3 = objectInput.readBoolean();
        vector = (Vector)objectInput.readObject();
      } catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling arguments", iOException);
      } catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
      } finally {
        call.releaseInputStream();
      } 
      boolean result = engine.save(flag1, name, flag2, flag3, vector);
      try {
        call.getResultStream(true).writeBoolean(result);
      } catch (IOException iOException) {
        throw new MarshalException("error marshalling return", iOException);
      } 
      return;
    }
    } 
    // Reached only when index matched no case, which the hash branch never produces.
    throw new UnmarshalException("invalid method number");
  }
  
  public Operation[] getOperations() {
    try {
      // Returns a shallow copy so callers cannot replace entries in the shared static array.
      return (Operation[])operations.clone();
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    } 
  }
  
  /**
   * Because T is erased, the cast does nothing at run time and the throwable is rethrown
   * unchanged, letting a checked exception escape without a throws clause; the RuntimeException
   * return type only lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
