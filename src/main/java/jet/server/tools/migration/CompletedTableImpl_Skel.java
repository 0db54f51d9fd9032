/*
 * Receives remote calls for a CompletedTableImpl on the server side and turns each one into a
 * local method call. dispatch first works out which of the twelve operations is wanted. It uses
 * the method hash when opnum is negative; otherwise it uses opnum itself after checking the
 * interface hash. It then reads the arguments in declaration order from the call's input stream,
 * releases that stream, invokes the implementation, and writes any return value to the result
 * stream. Argument read failures become UnmarshalException and result write failures become
 * MarshalException, while exceptions thrown by the implementation itself leave dispatch unchanged.
 */
package jet.server.tools.migration;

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
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.CompletedTaskRecord;

/**
 * Holds no instance state, so one skeleton can serve any number of calls; everything it needs is
 * in the static operation table and the arguments of dispatch.
 */
public final class CompletedTableImpl_Skel implements Skeleton {
   /**
    * Signatures of the remote methods. The array index of each entry is the operation number that
    * dispatch switches on, so the order must match the cases: 0 to 2 are the addRecord overloads,
    * 3 is commit, 4 to 8 are the getters, and 9 to 11 are the removers.
    */
   private static final Operation[] operations = new Operation[]{new Operation("void addRecord(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Date, java.lang.String, boolean, long[], java.lang.String, java.lang.String, int, java.lang.String, int, java.lang.String)"), new Operation("void addRecord(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Date, java.lang.String, boolean, long[], java.lang.String, java.lang.String, int, java.lang.String, int, java.lang.String, java.lang.String)"), new Operation("void addRecord(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Date, java.lang.String, boolean, long[], java.lang.String, java.lang.String, int, java.lang.String, int, java.lang.String, java.lang.String, boolean, java.lang.String, java.lang.String, java.util.Hashtable, java.lang.String)"), new Operation("void commit()"), new Operation("java.util.Vector getAllCompletedTaskRecordsVector()"), new Operation("jet.server.api.CompletedTaskRecord getCompletedTaskRecord(java.lang.String)"), new Operation("java.util.Vector getCompletedTaskRecordsByReport(java.lang.String, java.lang.String)"), new Operation("java.util.Vector getCompletedTaskRecordsByTaskID(java.lang.String)"), new Operation("java.util.Vector getCompletedTaskRecordsByUser(java.lang.String)"), new Operation("boolean removeAllCompletedTaskRecord()"), new Operation("boolean removeCompletedTaskRecord(java.lang.String)"), new Operation("boolean removeRecord(java.lang.String)")};
   /**
    * Callers that send a plain operation number must also send this interface hash; dispatch
    * compares against the same value as a literal.
    */
   private static final long interfaceHash = -752415397806913633L;

   /**
    * remote must be a CompletedTableImpl, or the cast below throws ClassCastException before any
    * argument is read.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      // a negative operation number means the method is identified by its hash
      if(opnum < 0) {
         // Each recognised method hash is translated to the index of its signature in operations.
         // The comparisons are independent of each other, so their order does not affect the
         // result.
         if(hash == -3330703997846738213L) {
            opnum = 0;
         } else if(hash == -6426395963195772699L) {
            opnum = 1;
         } else if(hash == 7323318101305324532L) {
            opnum = 2;
         } else if(hash == 8461082169793485964L) {
            opnum = 3;
         } else if(hash == 3262965734240935784L) {
            opnum = 4;
         } else if(hash == 7894277396575272014L) {
            opnum = 5;
         } else if(hash == -8656778266453269845L) {
            opnum = 6;
         } else if(hash == -3419932043157412250L) {
            opnum = 7;
         } else if(hash == 8554232311923723250L) {
            opnum = 8;
         } else if(hash == 8482306850111632708L) {
            opnum = 9;
         } else if(hash == 3091700454465809975L) {
            opnum = 10;
         } else {
            // A hash not matched by any branch above fails here, so an unknown method never
            // reaches the implementation.
            if(hash != -3959375135211920855L) {
               throw new UnmarshalException("invalid method hash");
            }

            opnum = 11;
         }
      } else if(hash != -752415397806913633L) {
         throw new SkeletonMismatchException("interface hash mismatch");
      }

      CompletedTableImpl impl = (CompletedTableImpl)remote;
      // Any opnum outside 0 to 11 that got past the hash checks falls through to the default case.
      switch(opnum) {
      case 0: {
         String arg0;
         String arg1;
         String arg2;
         String arg3;
         String arg4;
         Date arg5;
         String arg6;
         boolean arg7;
         long[] arg8;
         String arg9;
         String arg10;
         int arg11;
         String arg12;
         int arg13;
         String arg14;
         // Arguments are read in exactly the order of the declared parameters: readBoolean and
         // readInt for primitives, and readObject plus a cast for everything else. Any other order
         // would misalign the stream. A wrong-typed object raises ClassCastException, which is not
         // caught here and leaves dispatch as is.
         try {
            ObjectInput in = call.getInputStream();
            arg0 = (String)in.readObject();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
            arg4 = (String)in.readObject();
            arg5 = (Date)in.readObject();
            arg6 = (String)in.readObject();
            arg7 = in.readBoolean();
            arg8 = (long[])in.readObject();
            arg9 = (String)in.readObject();
            arg10 = (String)in.readObject();
            arg11 = in.readInt();
            arg12 = (String)in.readObject();
            arg13 = in.readInt();
            arg14 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            // Runs whether or not reading succeeded, so the input stream is always released before
            // the implementation runs or the error propagates.
            call.releaseInputStream();
         }

         // This call sits outside both try blocks, so exceptions from addRecord propagate out of
         // dispatch unwrapped.
         impl.addRecord(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14);

         try {
            // For a void method, the result stream is opened with true to signal a normal return,
            // and nothing is written to it.
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // Same layout as case 0, with one more trailing String read as arg15.
      case 1: {
         String arg0;
         String arg1;
         String arg2;
         String arg3;
         String arg4;
         Date arg5;
         String arg6;
         boolean arg7;
         long[] arg8;
         String arg9;
         String arg10;
         int arg11;
         String arg12;
         int arg13;
         String arg14;
         String arg15;
         try {
            ObjectInput in = call.getInputStream();
            arg0 = (String)in.readObject();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
            arg4 = (String)in.readObject();
            arg5 = (Date)in.readObject();
            arg6 = (String)in.readObject();
            arg7 = in.readBoolean();
            arg8 = (long[])in.readObject();
            arg9 = (String)in.readObject();
            arg10 = (String)in.readObject();
            arg11 = in.readInt();
            arg12 = (String)in.readObject();
            arg13 = in.readInt();
            arg14 = (String)in.readObject();
            arg15 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         impl.addRecord(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // The longest overload: after the sixteen values of case 1 it reads a boolean, two Strings,
      // a Hashtable and a final String, in that order.
      case 2: {
         String arg0;
         String arg1;
         String arg2;
         String arg3;
         String arg4;
         Date arg5;
         String arg6;
         boolean arg7;
         long[] arg8;
         String arg9;
         String arg10;
         int arg11;
         String arg12;
         int arg13;
         String arg14;
         String arg15;
         boolean arg16;
         String arg17;
         String arg18;
         Hashtable arg19;
         String arg20;
         try {
            ObjectInput in = call.getInputStream();
            arg0 = (String)in.readObject();
            arg1 = (String)in.readObject();
            arg2 = (String)in.readObject();
            arg3 = (String)in.readObject();
            arg4 = (String)in.readObject();
            arg5 = (Date)in.readObject();
            arg6 = (String)in.readObject();
            arg7 = in.readBoolean();
            arg8 = (long[])in.readObject();
            arg9 = (String)in.readObject();
            arg10 = (String)in.readObject();
            arg11 = in.readInt();
            arg12 = (String)in.readObject();
            arg13 = in.readInt();
            arg14 = (String)in.readObject();
            arg15 = (String)in.readObject();
            arg16 = in.readBoolean();
            arg17 = (String)in.readObject();
            arg18 = (String)in.readObject();
            arg19 = (Hashtable)in.readObject();
            arg20 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         impl.addRecord(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17, arg18, arg19, arg20);

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // commit takes no arguments, so the input stream is released straight away without reading.
      case 3:
         call.releaseInputStream();
         impl.commit();

         try {
            call.getResultStream(true);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 4: {
         call.releaseInputStream();
         Vector result = impl.getAllCompletedTaskRecordsVector();

         try {
            ObjectOutput out = call.getResultStream(true);
            // The Vector is written as one object, so every element must be serializable.
            // Otherwise writeObject throws an IOException, which surfaces as MarshalException.
            out.writeObject(result);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // Reads the single String key, then returns the matching record as one serialized object; a
      // null result is written as a null reference.
      case 5: {
         String recordId;
         try {
            ObjectInput in = call.getInputStream();
            recordId = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         CompletedTaskRecord result = impl.getCompletedTaskRecord(recordId);

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(result);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // Two Strings, read in parameter order, are passed to the report lookup.
      case 6: {
         String arg0;
         String arg1;
         try {
            ObjectInput in = call.getInputStream();
            arg0 = (String)in.readObject();
            arg1 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Vector result = impl.getCompletedTaskRecordsByReport(arg0, arg1);

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(result);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // Same single-String pattern as case 5, but the lookup is by task ID and returns a Vector.
      case 7: {
         String taskId;
         try {
            ObjectInput in = call.getInputStream();
            taskId = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Vector result = impl.getCompletedTaskRecordsByTaskID(taskId);

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(result);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // Single-String lookup by user, returning a Vector.
      case 8: {
         String user;
         try {
            ObjectInput in = call.getInputStream();
            user = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Vector result = impl.getCompletedTaskRecordsByUser(user);

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(result);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // No arguments. The boolean result is written with writeBoolean rather than writeObject,
      // matching the primitive return type.
      case 9: {
         call.releaseInputStream();
         boolean result = impl.removeAllCompletedTaskRecord();

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeBoolean(result);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // Reads one String and returns the boolean from removeCompletedTaskRecord.
      case 10: {
         String recordId;
         try {
            ObjectInput in = call.getInputStream();
            recordId = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean result = impl.removeCompletedTaskRecord(recordId);

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeBoolean(result);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // Same as case 10 but calls removeRecord, a separate operation with its own number and hash.
      case 11: {
         String recordId;
         try {
            ObjectInput in = call.getInputStream();
            recordId = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean result = impl.removeRecord(recordId);

         try {
            ObjectOutput out = call.getResultStream(true);
            out.writeBoolean(result);
            return;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      default:
         throw new UnmarshalException("invalid method number");
      }
   }

   /**
    * Returns a copy, so callers cannot replace entries in the shared static table that dispatch
    * relies on.
    */
   public Operation[] getOperations() {
      try {
         return (Operation[])operations.clone();
      } catch (Throwable e) {
         // Any Throwable is handed to sneakyThrow, which rethrows the same object without
         // wrapping.
         throw sneakyThrow(e);
      }
   }

   /**
    * The cast to T is unchecked and erased, so the original Throwable is thrown as is, even a
    * checked one, without a matching throws clause. The RuntimeException return type only lets
    * callers write throw sneakyThrow(e); the method never returns normally.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
      throw (T) e;
   }
}
