/*
 * Routes incoming remote calls for the scheduling service to a JRSchedulingService instance.
 * dispatch first turns the call into an operation index, either from a method hash (negative
 * opnum) or from an opnum whose interface hash must match. It then reads that method's arguments
 * in parameter order, releases the input stream, calls the service and writes the return value to
 * the result stream. The static operations table is listed in the same index order as the hash
 * mapping and the switch cases, and getOperations hands out a copy of it.
 */
package jet.server.jrc;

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
import java.util.Properties;
import java.util.Vector;

// Server-side RMI skeleton that unmarshals calls and forwards them to a JRSchedulingService.
public final class JRSchedulingService_Skel implements Skeleton {
   /**
    * Signature table where entry i describes the method that case i of dispatch invokes, so adding
    * or reordering a method means changing this array, the hash mapping and the switch together.
    */
   private static final Operation[] operations;
   /**
    * Interface-wide hash that a caller using a non-negative operation number must send, the same
    * value that dispatch compares against literally.
    */
   private static final long interfaceHash = -3682310843200964687L;

   /**
    * For example, opnum -1 with hash 5703505309761937846L becomes opnum 0 and runs copySchedules,
    * while opnum 3 with the interface hash runs disableScheduledTask directly. Exceptions thrown
    * by the service method are not caught here and leave dispatch unchanged.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      // A negative operation number means the call is identified by its method hash
      if (opnum < 0) {
         // Each known method hash maps to exactly one index, and the indices run 0 to 24 in the
         // same order as the operations array.
         if (hash == 5703505309761937846L) {
            opnum = 0;
         } else if (hash == -5310032577058839260L) {
            opnum = 1;
         } else if (hash == 760089898685805297L) {
            opnum = 2;
         } else if (hash == 6174674054828636903L) {
            opnum = 3;
         } else if (hash == -4602267484187528492L) {
            opnum = 4;
         } else if (hash == -6253519317661031351L) {
            opnum = 5;
         } else if (hash == 49615954538039136L) {
            opnum = 6;
         } else if (hash == -4306347161865651682L) {
            opnum = 7;
         } else if (hash == 3773773507960626677L) {
            opnum = 8;
         } else if (hash == -2599198975311503642L) {
            opnum = 9;
         } else if (hash == -865063714001054359L) {
            opnum = 10;
         } else if (hash == -7003088016358670006L) {
            opnum = 11;
         } else if (hash == 4801512345164202109L) {
            opnum = 12;
         } else if (hash == -764201931368904988L) {
            opnum = 13;
         } else if (hash == -2994267789189518493L) {
            opnum = 14;
         } else if (hash == 842750940536906040L) {
            opnum = 15;
         } else if (hash == 7548387367190458565L) {
            opnum = 16;
         } else if (hash == -6904007973327821887L) {
            opnum = 17;
         } else if (hash == -7694896350354022259L) {
            opnum = 18;
         } else if (hash == 185312100929665000L) {
            opnum = 19;
         } else if (hash == 6003214807174842623L) {
            opnum = 20;
         } else if (hash == 6707211438213106873L) {
            opnum = 21;
         } else if (hash == -6551345052072343522L) {
            opnum = 22;
         } else if (hash == 7365257450820258504L) {
            opnum = 23;
         } else {
            // The last known hash is tested separately, so any unmatched hash throws before the
            // input stream is opened or the service is touched.
            if (hash != -1800163050646540557L) {
               throw new UnmarshalException("invalid method hash");
            }

            opnum = 24;
         }
      } else if (hash != -3682310843200964687L) {
         // A non-negative opnum is trusted only with the interface hash, and a caller compiled
         // against a different interface gets SkeletonMismatchException instead of a wrongly
         // dispatched call.
         throw new SkeletonMismatchException("interface hash mismatch");
      }

      // The cast throws ClassCastException if the exported object is not a JRSchedulingService.
      JRSchedulingService service = (JRSchedulingService)remote;
      // These locals are shared across all cases because they sit in the single switch scope, and
      // each case assigns the ones it reads.
      String name;
      String secondArg;
      String result;
      String[] names;
      ObjectOutput out;
      switch(opnum) {
      case 0:
         try {
            ObjectInput in = call.getInputStream();
            // Arguments are read in the order the method declares them, here the array before the
            // name, so the caller must write them in that order. A wrong runtime type gives
            // ClassCastException, which the catches below do not turn into UnmarshalException.
            names = (String[])in.readObject();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            // The finally block releases the input stream whether reading succeeded or failed, so
            // the stream is never left open while the service method runs.
            call.releaseInputStream();
         }

         // The service is called outside any try block, so its exceptions propagate to the RMI
         // runtime rather than being wrapped as marshalling errors.
         result = service.copySchedules(names, name);

         try {
            // Passing true asks for a result stream that reports a normal return, and the value is
            // then written as a serialized object.
            out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 1:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // The method returns nothing, so the case below only opens the result stream to mark
         // success and writes no value.
         service.delScriptFile(name);

         try {
            call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 2:
         try {
            ObjectInput in = call.getInputStream();
            names = (String[])in.readObject();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         result = service.deleteSchedules(names, name);

         try {
            out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 3:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean disabled = service.disableScheduledTask(name);

         try {
            out = call.getResultStream(true);
            // Boolean results are written with writeBoolean as a primitive, not as an object, so
            // the caller must read them with readBoolean.
            out.writeBoolean(disabled);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 4:
         try {
            ObjectInput in = call.getInputStream();
            names = (String[])in.readObject();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         result = service.disableSchedules(names, name);

         try {
            out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 5:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean enabled = service.enableScheduledTask(name);

         try {
            out = call.getResultStream(true);
            out.writeBoolean(enabled);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 6:
         try {
            ObjectInput in = call.getInputStream();
            names = (String[])in.readObject();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         result = service.enableSchedules(names, name);

         try {
            out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 7:
         try {
            ObjectInput in = call.getInputStream();
            // Unlike cases 0, 2, 4 and 6, the name comes before the array here, matching the
            // parameter order of exportScripts.
            name = (String)in.readObject();
            names = (String[])in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         result = service.exportScripts(name, names);

         try {
            out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 8:
         // The method takes no arguments, so the input stream is released without being read.
         call.releaseInputStream();
         Vector activeTasks = service.getActiveScheduledTasks();

         try {
            out = call.getResultStream(true);
            out.writeObject(activeTasks);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 9:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Vector activeTasksByUser = service.getActiveScheduledTasksByUser(name);

         try {
            out = call.getResultStream(true);
            out.writeObject(activeTasksByUser);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 10:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Properties task = service.getScheduledTask(name);

         try {
            out = call.getResultStream(true);
            out.writeObject(task);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 11:
         call.releaseInputStream();
         Vector tasks = service.getScheduledTasks();

         try {
            out = call.getResultStream(true);
            out.writeObject(tasks);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 12:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Vector tasksByUser = service.getScheduledTasksByUser(name);

         try {
            out = call.getResultStream(true);
            out.writeObject(tasksByUser);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 13:
         call.releaseInputStream();
         // The array return matches the table entry written as getScriptsList()[], which is how
         // the operation signature shows an array result.
         String[] scripts = service.getScriptsList();

         try {
            out = call.getResultStream(true);
            out.writeObject(scripts);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 14:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean exists = service.isScriptFileExist(name);

         try {
            out = call.getResultStream(true);
            out.writeBoolean(exists);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 15:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         result = service.loadScheduledFromFile(name);

         try {
            out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 16:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         result = service.loadScriptFromFile(name);

         try {
            out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 17:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         Properties[] parsed = service.parseScripts(name);

         try {
            out = call.getResultStream(true);
            out.writeObject(parsed);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 18:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean removed = service.removeScheduledTask(name);

         try {
            out = call.getResultStream(true);
            out.writeBoolean(removed);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 19:
         // The flag lives only in this case and is read after the two objects with readBoolean, so
         // the caller must write the array, the name, then a primitive boolean.
         boolean flag;
         try {
            ObjectInput in = call.getInputStream();
            names = (String[])in.readObject();
            name = (String)in.readObject();
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         result = service.saveScheduledToFile(names, name, flag);

         try {
            out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 20:
         try {
            ObjectInput in = call.getInputStream();
            names = (String[])in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         result = service.saveScheduledToScriptFile(names);

         try {
            out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 21:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
            // The second string argument is kept apart from name because both must survive until
            // the service call below.
            secondArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean saved = service.saveScriptToFile(name, secondArg);

         try {
            out = call.getResultStream(true);
            out.writeBoolean(saved);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 22:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean stopped = service.stopActiveScheduledTask(name);

         try {
            out = call.getResultStream(true);
            out.writeBoolean(stopped);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 23:
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
            secondArg = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         boolean stoppedByUser = service.stopActiveScheduledTaskByUser(name, secondArg);

         try {
            out = call.getResultStream(true);
            out.writeBoolean(stoppedByUser);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 24:
         Properties props;
         try {
            ObjectInput in = call.getInputStream();
            name = (String)in.readObject();
            // The Properties argument is deserialized whole, and a value of another class fails
            // the cast with ClassCastException.
            props = (Properties)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         result = service.submitScheduledTask(name, props);

         try {
            out = call.getResultStream(true);
            out.writeObject(result);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      default:
         // Reached when a non-negative opnum with the correct interface hash lies outside 0 to 24,
         // for example opnum 25.
         throw new UnmarshalException("invalid method number");
      }

   }

   public Operation[] getOperations() {
      // The clone is shallow: callers get a new array and cannot reorder the shared table, but the
      // Operation elements are the same objects.
      return (Operation[])operations.clone();
   }

   static {
      // Entry order fixes each operation's index, and entry 13 describes getScriptsList and entry
      // 17 describes parseScripts, both of which return arrays.
      operations = new Operation[]{new Operation("java.lang.String copySchedules(java.lang.String[], java.lang.String)"), new Operation("void delScriptFile(java.lang.String)"), new Operation("java.lang.String deleteSchedules(java.lang.String[], java.lang.String)"), new Operation("boolean disableScheduledTask(java.lang.String)"), new Operation("java.lang.String disableSchedules(java.lang.String[], java.lang.String)"), new Operation("boolean enableScheduledTask(java.lang.String)"), new Operation("java.lang.String enableSchedules(java.lang.String[], java.lang.String)"), new Operation("java.lang.String exportScripts(java.lang.String, java.lang.String[])"), new Operation("java.util.Vector getActiveScheduledTasks()"), new Operation("java.util.Vector getActiveScheduledTasksByUser(java.lang.String)"), new Operation("java.util.Properties getScheduledTask(java.lang.String)"), new Operation("java.util.Vector getScheduledTasks()"), new Operation("java.util.Vector getScheduledTasksByUser(java.lang.String)"), new Operation("java.lang.String getScriptsList()[]"), new Operation("boolean isScriptFileExist(java.lang.String)"), new Operation("java.lang.String loadScheduledFromFile(java.lang.String)"), new Operation("java.lang.String loadScriptFromFile(java.lang.String)"), new Operation("java.util.Properties parseScripts(java.lang.String)[]"), new Operation("boolean removeScheduledTask(java.lang.String)"), new Operation("java.lang.String saveScheduledToFile(java.lang.String[], java.lang.String, boolean)"), new Operation("java.lang.String saveScheduledToScriptFile(java.lang.String[])"), new Operation("boolean saveScriptToFile(java.lang.String, java.lang.String)"), new Operation("boolean stopActiveScheduledTask(java.lang.String)"), new Operation("boolean stopActiveScheduledTaskByUser(java.lang.String, java.lang.String)"), new Operation("java.lang.String submitScheduledTask(java.lang.String, java.util.Properties)")};
   }
}
