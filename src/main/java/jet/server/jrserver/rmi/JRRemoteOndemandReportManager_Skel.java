/*
 * Serves as the server-side RMI skeleton for JRRemoteOndemandReportManager, turning each incoming
 * RemoteCall into a direct call on the manager object. dispatch first settles which operation is
 * meant, either from a method hash or from an operation number checked against the interface hash.
 * It then reads the arguments from the call's input stream, releases that stream, invokes the
 * manager, and writes any return value to the result stream. getOperations exposes the operation
 * signatures whose array index is the operation number used by dispatch.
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
import java.util.Vector;

import jet.server.api.OndemandReportRecord;

public final class JRRemoteOndemandReportManager_Skel implements Skeleton {
   /**
    * The array index of each signature is the operation number dispatch switches on, so reordering
    * entries changes which manager method a numbered call reaches.
    */
   private static final Operation[] operations = new Operation[]{new Operation("jet.server.api.OndemandReportRecord changeStatus(java.lang.String, java.lang.String)"), new Operation("void clearUserOndemandList(java.lang.String, boolean)"), new Operation("java.lang.String getOndemandID(java.lang.String, java.lang.String)"), new Operation("jet.server.api.OndemandReportRecord getOndemandReportRecord(java.lang.String)"), new Operation("java.util.Vector getOndemandReports(java.lang.String)"), new Operation("jet.server.api.OndemandReportRecord notifyOndemandCompleted(java.lang.String)"), new Operation("void removeAllOndemandReport(java.lang.String)"), new Operation("void removeOndemandReport(java.lang.String)"), new Operation("void removeOndemandReport(java.lang.String, java.lang.String, boolean)"), new Operation("void removeOndemandReport(java.lang.String, boolean)")};
   /**
    * Same value that dispatch compares against when a call arrives with a non-negative operation
    * number.
    */
   private static final long interfaceHash = 4863993177085706333L;

   /**
    * Any exception thrown by the manager method itself is not caught here and leaves dispatch
    * unchanged; only stream failures are wrapped as UnmarshalException or MarshalException.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      // A negative operation number means the call identifies the method by its hash
      if (opnum < 0) {
         // Each accepted hash is turned into the index of its entry in operations, so from here on
         // both calling styles share one switch.
         if (hash == -8127995107099807320L) {
            opnum = 0;
         } else if (hash == 2418720726923354L) {
            opnum = 1;
         } else if (hash == 3823645412294301929L) {
            opnum = 2;
         } else if (hash == -5314194495329413058L) {
            opnum = 3;
         } else if (hash == 6037767458425110183L) {
            opnum = 4;
         } else if (hash == 572512570878214373L) {
            opnum = 5;
         } else if (hash == 834337095152885140L) {
            opnum = 6;
         } else if (hash == 4378999709805157686L) {
            opnum = 7;
         } else if (hash == 7415136256674238729L) {
            opnum = 8;
         } else {
            // A hash matching none of the ten known values is rejected before the remote object is
            // touched.
            if (hash != -6500514086031815543L) {
               throw new UnmarshalException("invalid method hash");
            }

            opnum = 9;
         }
      } else if (hash != 4863993177085706333L) {
         throw new SkeletonMismatchException("interface hash mismatch");
      }

      JRRemoteOndemandReportManager manager = (JRRemoteOndemandReportManager)remote;
      OndemandReportRecord record;
      Vector reports;
      boolean flag;
      String arg0;
      String arg1;
      ObjectInput in;
      ObjectOutput out;
      switch (opnum) {
         case 0:
            // Arguments must be read in the same order and with the same types the client wrote
            // them: two Strings for changeStatus.
            try {
               in = call.getInputStream();
               arg0 = (String)in.readObject();
               arg1 = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               // Runs in finally so the input stream is released even when unmarshalling fails,
               // and always before the manager is invoked.
               call.releaseInputStream();
            }

            // Only reached after the input stream is released; an exception from changeStatus
            // skips the result stream entirely.
            record = manager.changeStatus(arg0, arg1);

            try {
               // Passing true marks the reply as a normal return rather than an exceptional one.
               out = call.getResultStream(true);
               out.writeObject(record);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 1:
            try {
               in = call.getInputStream();
               arg0 = (String)in.readObject();
               // The boolean travels as a primitive, so it is read with readBoolean rather than
               // readObject.
               flag = in.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            manager.clearUserOndemandList(arg0, flag);

            try {
               // clearUserOndemandList returns void, so the result stream is opened only to signal
               // a normal return and nothing is written to it.
               out = call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 2:
            try {
               in = call.getInputStream();
               arg0 = (String)in.readObject();
               arg1 = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            // The returned String, which may be null, is written as an object so null survives the
            // trip.
            String ondemandID = manager.getOndemandID(arg0, arg1);

            try {
               out = call.getResultStream(true);
               out.writeObject(ondemandID);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 3:
            try {
               in = call.getInputStream();
               arg0 = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            OndemandReportRecord reportRecord = manager.getOndemandReportRecord(arg0);

            try {
               out = call.getResultStream(true);
               out.writeObject(reportRecord);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 4:
            try {
               in = call.getInputStream();
               arg0 = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            reports = manager.getOndemandReports(arg0);

            try {
               out = call.getResultStream(true);
               // The Vector is serialized into the reply, so the client receives its own copy of
               // the list.
               out.writeObject(reports);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 5:
            try {
               in = call.getInputStream();
               arg0 = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }

            record = manager.notifyOndemandCompleted(arg0);

            try {
               out = call.getResultStream(true);
               out.writeObject(record);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 6:
            try {
               in = call.getInputStream();
               arg0 = (String)in.readObject();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
               call.releaseInputStream();
            }
            manager.removeAllOndemandReport(arg0);

            try {
               out = call.getResultStream(true);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         case 7:
         try {
            in = call.getInputStream();
            arg0 = (String)in.readObject();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         // Operations 7, 8 and 9 are three overloads of removeOndemandReport, told apart only by
         // operation number; this one takes a single String.
         manager.removeOndemandReport(arg0);

         try {
            out = call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 8:
         try {
            in = call.getInputStream();
            arg0 = (String)in.readObject();
            arg1 = (String)in.readObject();
            // Read order String, String, boolean; for example a call hashed with
            // 7415136256674238729L lands here and consumes exactly these three values.
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }

         manager.removeOndemandReport(arg0, arg1, flag);

         try {
            out = call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 9:
         try {
            in = call.getInputStream();
            arg0 = (String)in.readObject();
            flag = in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }
         // Overload taking a String then a boolean, reached by operation 9.
         manager.removeOndemandReport(arg0, flag);

         try {
            out = call.getResultStream(true);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      default:
         // A numbered call with a matching interface hash but an index outside 0 to 9 ends here.
         throw new UnmarshalException("invalid method number");
      }

   }

   public Operation[] getOperations() {
      // Returns a copy so callers cannot replace entries in the shared static array that defines
      // the numbering.
      return (Operation[])operations.clone();
   }
}
