/*
 * Receives remote calls for a CompletedTableImpl on the server side and turns each one into a
 * local method call. dispatch first works out which method is meant. With an operation number it
 * checks the interface hash; otherwise it maps a per-method hash to an operation number. It then
 * reads that method's arguments from the call's input stream in declared order and releases the
 * stream. Finally it invokes the matching method on the target and writes any return value to the
 * result stream. The twelve entries of operations follow the same numbering as dispatch's cases,
 * and getOperations hands out a copy of that table.
 */
package jet.server.db;

import java.io.IOException;
import java.io.ObjectInput;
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
 * Implements the java.rmi.server.Skeleton contract with no per-instance state, so one instance can
 * serve any number of calls; every table it uses is static.
 */
public final class CompletedTableImpl_Skel implements Skeleton {
   /**
    * Entry i describes the method dispatch runs under case i, so an entry's position must stay in
    * step with the switch; the three addRecord overloads take 15, 16 and 21 parameters and fill
    * entries 0 to 2.
    */
   private static final Operation[] operations = new Operation[]{new Operation("void addRecord(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Date, java.lang.String, boolean, long[], java.lang.String, java.lang.String, int, java.lang.String, int, java.lang.String)"), new Operation("void addRecord(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Date, java.lang.String, boolean, long[], java.lang.String, java.lang.String, int, java.lang.String, int, java.lang.String, java.lang.String)"), new Operation("void addRecord(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Date, java.lang.String, boolean, long[], java.lang.String, java.lang.String, int, java.lang.String, int, java.lang.String, java.lang.String, boolean, java.lang.String, java.lang.String, java.util.Hashtable, java.lang.String)"), new Operation("void commit()"), new Operation("java.util.Vector getAllCompletedTaskRecordsVector()"), new Operation("jet.server.api.CompletedTaskRecord getCompletedTaskRecord(java.lang.String)"), new Operation("java.util.Vector getCompletedTaskRecordsByReport(java.lang.String, java.lang.String)"), new Operation("java.util.Vector getCompletedTaskRecordsByTaskID(java.lang.String)"), new Operation("java.util.Vector getCompletedTaskRecordsByUser(java.lang.String)"), new Operation("boolean removeAllCompletedTaskRecord()"), new Operation("boolean removeCompletedTaskRecord(java.lang.String)"), new Operation("boolean removeRecord(java.lang.String)")};
   /**
    * Expected interface hash for calls that arrive with a non-negative operation number; dispatch
    * compares against the same literal rather than reading this field.
    */
   private static final long interfaceHash = -752415397806913633L;

   /**
    * opnum is either an index into operations or negative, and hash is then either the interface
    * hash or one method's hash. Exceptions thrown by the target method are not caught here and
    * leave dispatch unchanged. Stream failures are wrapped as UnmarshalException while reading
    * arguments and MarshalException while writing the result.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      if (opnum >= 0) {
         // With an explicit operation number the whole interface is checked at once: a different
         // hash means the caller was built against a different remote interface, so its numbers
         // may name other methods.
         if (hash != -752415397806913633L) {
            throw new SkeletonMismatchException("interface hash mismatch");
         }
      } else {
         // a negative operation number means the method is identified by its hash
         if (hash == -3330703997846738213L) {
            opnum = 0;
         } else if (hash == -6426395963195772699L) {
            opnum = 1;
         } else if (hash == 7323318101305324532L) {
            opnum = 2;
         } else if (hash == 8461082169793485964L) {
            opnum = 3;
         } else if (hash == 3262965734240935784L) {
            opnum = 4;
         } else if (hash == 7894277396575272014L) {
            opnum = 5;
         } else if (hash == -8656778266453269845L) {
            opnum = 6;
         } else if (hash == -3419932043157412250L) {
            opnum = 7;
         } else if (hash == 8554232311923723250L) {
            opnum = 8;
         } else if (hash == 8482306850111632708L) {
            opnum = 9;
         } else if (hash == 3091700454465809975L) {
            opnum = 10;
         } else {
            // An unknown method hash is rejected before anything is read from the call.
            if (hash != -3959375135211920855L) {
               throw new UnmarshalException("invalid method hash");
            }

            opnum = 11;
         }
      }

      // The target must be a CompletedTableImpl; any other Remote makes this cast fail with
      // ClassCastException.
      CompletedTableImpl server = (CompletedTableImpl)remote;
      switch(opnum) {
      case 0: {
         // Locals are declared outside the try so they stay in scope for the call after the
         // finally block; they count as definitely assigned there because every catch rethrows.
         String $param_String_1;
         String $param_String_2;
         String $param_String_3;
         String $param_String_4;
         String $param_String_5;
         Date $param_Date_6;
         String $param_String_7;
         boolean $param_boolean_8;
         long[] $param_arrayOf_long_9;
         String $param_String_10;
         String $param_String_11;
         int $param_int_12;
         String $param_String_13;
         int $param_int_14;
         String $param_String_15;
         try {
            // Arguments must be read in exactly the order and with exactly the kind of read the
            // caller used to write them. The boolean and the two ints use readBoolean and readInt;
            // every other value, including the long array and the Date, uses readObject.
            ObjectInput in = call.getInputStream();
            $param_String_1 = (String)in.readObject();
            $param_String_2 = (String)in.readObject();
            $param_String_3 = (String)in.readObject();
            $param_String_4 = (String)in.readObject();
            $param_String_5 = (String)in.readObject();
            $param_Date_6 = (Date)in.readObject();
            $param_String_7 = (String)in.readObject();
            $param_boolean_8 = in.readBoolean();
            $param_arrayOf_long_9 = (long[])in.readObject();
            $param_String_10 = (String)in.readObject();
            $param_String_11 = (String)in.readObject();
            $param_int_12 = in.readInt();
            $param_String_13 = (String)in.readObject();
            $param_int_14 = in.readInt();
            $param_String_15 = (String)in.readObject();
         } catch (IOException e) {
            // Both failure kinds are reported as a failure to unmarshal arguments, and the target
            // method is then not invoked.
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            // Releasing in finally frees the input side whether or not reading succeeded, and it
            // has to happen before the result stream is requested below.
            call.releaseInputStream();
         }

         server.addRecord($param_String_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5, $param_Date_6, $param_String_7, $param_boolean_8, $param_arrayOf_long_9, $param_String_10, $param_String_11, $param_int_12, $param_String_13, $param_int_14, $param_String_15);

         try {
            // addRecord returns nothing, so the result stream is opened with true for a normal
            // return and nothing is written to it.
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // Same as case 0 with one extra trailing String, read after the fifteenth argument.
      case 1: {
         String $param_String_1;
         String $param_String_2;
         String $param_String_3;
         String $param_String_4;
         String $param_String_5;
         Date $param_Date_6;
         String $param_String_7;
         boolean $param_boolean_8;
         long[] $param_arrayOf_long_9;
         String $param_String_10;
         String $param_String_11;
         int $param_int_12;
         String $param_String_13;
         int $param_int_14;
         String $param_String_15;
         String $param_String_16;
         try {
            ObjectInput in = call.getInputStream();
            $param_String_1 = (String)in.readObject();
            $param_String_2 = (String)in.readObject();
            $param_String_3 = (String)in.readObject();
            $param_String_4 = (String)in.readObject();
            $param_String_5 = (String)in.readObject();
            $param_Date_6 = (Date)in.readObject();
            $param_String_7 = (String)in.readObject();
            $param_boolean_8 = in.readBoolean();
            $param_arrayOf_long_9 = (long[])in.readObject();
            $param_String_10 = (String)in.readObject();
            $param_String_11 = (String)in.readObject();
            $param_int_12 = in.readInt();
            $param_String_13 = (String)in.readObject();
            $param_int_14 = in.readInt();
            $param_String_15 = (String)in.readObject();
            $param_String_16 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         server.addRecord($param_String_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5, $param_Date_6, $param_String_7, $param_boolean_8, $param_arrayOf_long_9, $param_String_10, $param_String_11, $param_int_12, $param_String_13, $param_int_14, $param_String_15, $param_String_16);

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // The 21-parameter overload continues after the sixteenth argument with a boolean, two
      // Strings, a Hashtable and a final String, read in that order.
      case 2: {
         String $param_String_1;
         String $param_String_2;
         String $param_String_3;
         String $param_String_4;
         String $param_String_5;
         Date $param_Date_6;
         String $param_String_7;
         boolean $param_boolean_8;
         long[] $param_arrayOf_long_9;
         String $param_String_10;
         String $param_String_11;
         int $param_int_12;
         String $param_String_13;
         int $param_int_14;
         String $param_String_15;
         String $param_String_16;
         boolean $param_boolean_17;
         String $param_String_18;
         String $param_String_19;
         Hashtable $param_Hashtable_20;
         String $param_String_21;
         try {
            ObjectInput in = call.getInputStream();
            $param_String_1 = (String)in.readObject();
            $param_String_2 = (String)in.readObject();
            $param_String_3 = (String)in.readObject();
            $param_String_4 = (String)in.readObject();
            $param_String_5 = (String)in.readObject();
            $param_Date_6 = (Date)in.readObject();
            $param_String_7 = (String)in.readObject();
            $param_boolean_8 = in.readBoolean();
            $param_arrayOf_long_9 = (long[])in.readObject();
            $param_String_10 = (String)in.readObject();
            $param_String_11 = (String)in.readObject();
            $param_int_12 = in.readInt();
            $param_String_13 = (String)in.readObject();
            $param_int_14 = in.readInt();
            $param_String_15 = (String)in.readObject();
            $param_String_16 = (String)in.readObject();
            $param_boolean_17 = in.readBoolean();
            $param_String_18 = (String)in.readObject();
            $param_String_19 = (String)in.readObject();
            $param_Hashtable_20 = (Hashtable)in.readObject();
            $param_String_21 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         server.addRecord($param_String_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5, $param_Date_6, $param_String_7, $param_boolean_8, $param_arrayOf_long_9, $param_String_10, $param_String_11, $param_int_12, $param_String_13, $param_int_14, $param_String_15, $param_String_16, $param_boolean_17, $param_String_18, $param_String_19, $param_Hashtable_20, $param_String_21);

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // commit takes no arguments, so the input stream is released at once without reading
      // anything.
      case 3:
         call.releaseInputStream();
         server.commit();

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 4: {
         call.releaseInputStream();
         Vector allRecords = server.getAllCompletedTaskRecordsVector();

         try {
            // The Vector goes out through writeObject, so its elements must themselves be
            // serializable for the reply to be written.
            call.getResultStream(true).writeObject(allRecords);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // Reads a single String argument and writes back the CompletedTaskRecord object the target
      // returns for it.
      case 5: {
         String $param_String_1;
         try {
            ObjectInput in = call.getInputStream();
            $param_String_1 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         CompletedTaskRecord record = server.getCompletedTaskRecord($param_String_1);

         try {
            call.getResultStream(true).writeObject(record);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // The two String arguments are passed to the target in the order they were read.
      case 6: {
         String $param_String_1;
         String $param_String_2;
         try {
            ObjectInput in = call.getInputStream();
            $param_String_1 = (String)in.readObject();
            $param_String_2 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Vector records = server.getCompletedTaskRecordsByReport($param_String_1, $param_String_2);

         try {
            call.getResultStream(true).writeObject(records);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 7: {
         String $param_String_1;
         try {
            ObjectInput in = call.getInputStream();
            $param_String_1 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Vector records = server.getCompletedTaskRecordsByTaskID($param_String_1);

         try {
            call.getResultStream(true).writeObject(records);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      case 8: {
         String $param_String_1;
         try {
            ObjectInput in = call.getInputStream();
            $param_String_1 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Vector records = server.getCompletedTaskRecordsByUser($param_String_1);

         try {
            call.getResultStream(true).writeObject(records);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // No arguments are read; the boolean result is written as a primitive with writeBoolean,
      // which is how the caller must read it back.
      case 9: {
         call.releaseInputStream();
         boolean removed = server.removeAllCompletedTaskRecord();

         try {
            call.getResultStream(true).writeBoolean(removed);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // Like case 9, but one String argument is read and passed on first.
      case 10: {
         String $param_String_1;
         try {
            ObjectInput in = call.getInputStream();
            $param_String_1 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean removed = server.removeCompletedTaskRecord($param_String_1);

         try {
            call.getResultStream(true).writeBoolean(removed);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // Same shape as case 10, but the argument goes to removeRecord.
      case 11: {
         String $param_String_1;
         try {
            ObjectInput in = call.getInputStream();
            $param_String_1 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean removed = server.removeRecord($param_String_1);

         try {
            call.getResultStream(true).writeBoolean(removed);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      }
      // Reached only with a non-negative operation number above 11 whose interface hash matched,
      // since the negative path either sets opnum between 0 and 11 or throws.
      default:
         throw new UnmarshalException("invalid method number");
      }

   }

   /**
    * Returns a copy of the array so callers cannot reorder or replace the entries dispatch depends
    * on; the Operation objects themselves are shared.
    */
   public Operation[] getOperations() {
      try {
         return (Operation[])operations.clone();
      } catch (Throwable thrown) {
         // Array clone declares no checked exception; whatever is caught goes back out unchanged.
         throw rethrow(thrown);
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site and the cast is erased, so the original
      // Throwable is thrown as it is; the declared return type lets callers write throw
      // rethrow(...) so the compiler sees that path end.
      throw (T)thrown;
   }
}
