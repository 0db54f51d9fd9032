/*
 * Receives incoming RMI calls for a JRMemberMonitor on the server side and turns each into a
 * direct method call. dispatch first works out which operation is wanted, either from a per-method
 * hash or from an operation number checked against the interface hash. It then casts the target to
 * JRMemberMonitor, reads any arguments from the call's input stream, releases that stream, invokes
 * the method and writes the result to the result stream. The operations table, the hash-to-index
 * mapping and the switch cases share one numbering, and getOperations hands out a copy of that
 * table.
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
import java.util.Hashtable;
import java.util.Properties;

import jet.cs.ExProperties;
import jet.server.api.monitor.CurrentMonitorStatistics;
import jet.server.api.monitor.FinishedReportTable;
import jet.server.api.monitor.RunningReportTable;

/**
 * RMI skeleton that dispatches remote calls to a JRMemberMonitor implementation.
 */
public final class JRMemberMonitor_Skel implements Skeleton {
    
    /**
     * Operation descriptors in opnum order: entry k describes the method handled by case k of
     * dispatch. Inserting or reordering an entry here without changing both the hash mapping and
     * the switch would make the table disagree with the cases that actually run.
     */
    private static final Operation[] operations = {
        new Operation("void broadcastDefaultPreference()"),
        new Operation("void deleteOndemandReport(java.lang.String)"),
        new Operation("int getActiveAndWaiting()[]"),
        new Operation("jet.cs.ExProperties getCommonProps()"),
        new Operation("int getConcurrentReports()"),
        new Operation("jet.server.api.monitor.CurrentMonitorStatistics getCurrentMonitorStatistics()"),
        new Operation("java.util.Properties getDatabaseInfo(java.lang.String, java.lang.String)"),
        new Operation("java.lang.String getFileNameFromTemplate(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
        new Operation("jet.server.api.monitor.FinishedReportTable getFinishedReportTable()"),
        new Operation("java.util.Properties getLdapConfig()"),
        new Operation("java.util.Properties getMailConfig()"),
        new Operation("int getMonitorMaxMinuteSaveReport()"),
        new Operation("int getMonitorMaxNumberSaveReport()"),
        new Operation("long getMonitorOverTimeRunning()"),
        new Operation("long getMonitorRefreshInterval()"),
        new Operation("java.lang.String getPathNameFromTemplate(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
        new Operation("java.lang.String getRemoteRealmsPath()"),
        new Operation("jet.server.api.monitor.RunningReportTable getRunningReportTable()"),
        new Operation("java.lang.String getSupportStyleNames()[]"),
        new Operation("void removePipelineFilenames(java.lang.String)"),
        new Operation("long runTestReport(java.util.Properties)"),
        new Operation("void setLdapConfig(java.util.Hashtable)"),
        new Operation("void stopServer()")
    };
    
    /**
     * Compared with the incoming hash only when the caller sends a non-negative opnum; any other
     * value is rejected with SkeletonMismatchException before the target is touched.
     */
    private static final long interfaceHash = -7768074444458806202L;
    
    /**
     * Runs one remote call end to end. Exceptions thrown by the JRMemberMonitor method itself are
     * not caught here and leave dispatch unchanged. Stream failures are wrapped: argument reads
     * become UnmarshalException and result writes become MarshalException.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
        throws Exception
    {
        // A negative opnum means the caller named the method by its own hash instead of by index.
        // The hash is translated to the index the switch uses, so a hash equal to the first
        // constant becomes opnum 0, which is broadcastDefaultPreference.
        if (opnum < 0) {
            if (hash == -1200879483112367071L) {
                opnum = 0;
            } else if (hash == -1013031647119392471L) {
                opnum = 1;
            } else if (hash == 5281297835006665052L) {
                opnum = 2;
            } else if (hash == -1937515389327666769L) {
                opnum = 3;
            } else if (hash == -3623638288900312035L) {
                opnum = 4;
            } else if (hash == -8853195146242845105L) {
                opnum = 5;
            } else if (hash == 3716335082558068441L) {
                opnum = 6;
            } else if (hash == 2866513190429325279L) {
                opnum = 7;
            } else if (hash == 4553336837038418938L) {
                opnum = 8;
            } else if (hash == -5628643741430602174L) {
                opnum = 9;
            } else if (hash == 5616020872267176242L) {
                opnum = 10;
            } else if (hash == -7999748834137069252L) {
                opnum = 11;
            } else if (hash == -5762525657065988150L) {
                opnum = 12;
            } else if (hash == -2997337897258334227L) {
                opnum = 13;
            } else if (hash == 4615892713185586587L) {
                opnum = 14;
            } else if (hash == 7303081287212744930L) {
                opnum = 15;
            } else if (hash == -3468465431414397985L) {
                opnum = 16;
            } else if (hash == -61010588889742007L) {
                opnum = 17;
            } else if (hash == 7252576491753464800L) {
                opnum = 18;
            } else if (hash == 1965163612665379285L) {
                opnum = 19;
            } else if (hash == 2172482430911617310L) {
                opnum = 20;
            } else if (hash == 3481179822812896719L) {
                opnum = 21;
            } else if (hash == -7285159952680643823L) {
                opnum = 22;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else {
            // With an explicit opnum the hash argument carries the interface hash, which must
            // equal interfaceHash exactly; the opnum itself is range-checked only by the switch
            // default.
            if (hash != interfaceHash) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
        }

        // The cast fails with ClassCastException if obj is not a JRMemberMonitor; that exception
        // is not wrapped.
        JRMemberMonitor server = (JRMemberMonitor) obj;
        switch (opnum) {
        case 0: // broadcastDefaultPreference()V
        {
            // No arguments to read, so the input stream is released at once, before the server
            // method runs, which lets the transport free the request side early.
            theCall.releaseInputStream();
            server.broadcastDefaultPreference();
            try {
                // getResultStream(true) marks a normal return; for a void method nothing more is
                // written, but the call is still made so the caller receives a success header even
                // with no value.
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 1: // deleteOndemandReport(Ljava.lang.String;)V
        {
            String $param_String_1;
            try {
                ObjectInput in = theCall.getInputStream();
                // Arguments are read in the order the stub wrote them. A value of the wrong type
                // shows up as ClassCastException from the cast, which is not caught, rather than
                // as UnmarshalException.
                $param_String_1 = (String) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                // The finally block releases the input stream whether reading succeeded or failed,
                // and always before the server method is invoked.
                theCall.releaseInputStream();
            }
            // The server method runs only after all arguments are read; if it throws, no result
            // stream is opened here.
            server.deleteOndemandReport($param_String_1);
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 2: // getActiveAndWaiting()[I
        {
            theCall.releaseInputStream();
            // The input stream is released before the call, as in every argument-free case, so the
            // order is release, invoke, then write.
            int result [] = server.getActiveAndWaiting();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                // An int array is an object on the wire, so it goes through writeObject rather
                // than writeInt, and the stub must read it back with readObject.
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 3: // getCommonProps()Ljet.cs.ExProperties;
        {
            theCall.releaseInputStream();
            // The ExProperties result is written with writeObject, so it must be serializable for
            // the marshalling step to succeed; otherwise the IOException becomes MarshalException.
            ExProperties result = server.getCommonProps();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 4: // getConcurrentReports()I
        {
            theCall.releaseInputStream();
            int result = server.getConcurrentReports();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                // A primitive int result uses writeInt, so the stub must read it back with readInt
                // rather than readObject.
                out.writeInt(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 5: // getCurrentMonitorStatistics()Ljet.server.api.monitor.CurrentMonitorStatistics;
        {
            theCall.releaseInputStream();
            // Statistics objects are returned through writeObject like the other object results.
            CurrentMonitorStatistics result = server.getCurrentMonitorStatistics();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 6: // getDatabaseInfo(Ljava.lang.String;Ljava.lang.String;)Ljava.util.Properties;
        {
            String $param_String_1;
            String $param_String_2;
            try {
                ObjectInput in = theCall.getInputStream();
                $param_String_1 = (String) in.readObject();
                // Two strings read positionally: the first read fills the first parameter of
                // getDatabaseInfo, the second the second.
                $param_String_2 = (String) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            // Both arguments may be null if the caller passed null, since readObject returns null
            // for a null reference and the cast allows it.
            Properties result = server.getDatabaseInfo($param_String_1, $param_String_2);
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 7: // getFileNameFromTemplate(Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;
        {
            String $param_String_1;
            String $param_String_2;
            String $param_String_3;
            String $param_String_4;
            String $param_String_5;
            try {
                ObjectInput in = theCall.getInputStream();
                $param_String_1 = (String) in.readObject();
                $param_String_2 = (String) in.readObject();
                $param_String_3 = (String) in.readObject();
                $param_String_4 = (String) in.readObject();
                // Five strings read strictly by position; their meaning is fixed only by order, so
                // the stub and this case must write and read them in the same sequence.
                $param_String_5 = (String) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            // The five arguments are passed to getFileNameFromTemplate in the order they were
            // read.
            String result = server.getFileNameFromTemplate($param_String_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5);
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 8: // getFinishedReportTable()Ljet.server.api.monitor.FinishedReportTable;
        {
            theCall.releaseInputStream();
            // The finished-report table is marshalled as a whole object after the server method
            // returns.
            FinishedReportTable result = server.getFinishedReportTable();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 9: // getLdapConfig()Ljava.util.Properties;
        {
            theCall.releaseInputStream();
            Properties result = server.getLdapConfig();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 10: // getMailConfig()Ljava.util.Properties;
        {
            theCall.releaseInputStream();
            Properties result = server.getMailConfig();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 11: // getMonitorMaxMinuteSaveReport()I
        {
            theCall.releaseInputStream();
            int result = server.getMonitorMaxMinuteSaveReport();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                // Primitive int results from the monitor settings getters are written with
                // writeInt.
                out.writeInt(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 12: // getMonitorMaxNumberSaveReport()I
        {
            theCall.releaseInputStream();
            int result = server.getMonitorMaxNumberSaveReport();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeInt(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 13: // getMonitorOverTimeRunning()J
        {
            theCall.releaseInputStream();
            long result = server.getMonitorOverTimeRunning();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                // long results are written with writeLong, so the stub must use readLong.
                out.writeLong(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 14: // getMonitorRefreshInterval()J
        {
            theCall.releaseInputStream();
            long result = server.getMonitorRefreshInterval();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeLong(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 15: // getPathNameFromTemplate(Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String;
        {
            String $param_String_1;
            String $param_String_2;
            String $param_String_3;
            String $param_String_4;
            try {
                ObjectInput in = theCall.getInputStream();
                $param_String_1 = (String) in.readObject();
                $param_String_2 = (String) in.readObject();
                $param_String_3 = (String) in.readObject();
                // Four strings, one fewer than getFileNameFromTemplate, read positionally.
                $param_String_4 = (String) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            // The four arguments go to getPathNameFromTemplate in read order and its string result
            // is written with writeObject.
            String result = server.getPathNameFromTemplate($param_String_1, $param_String_2, $param_String_3, $param_String_4);
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 16: // getRemoteRealmsPath()Ljava.lang.String;
        {
            theCall.releaseInputStream();
            String result = server.getRemoteRealmsPath();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 17: // getRunningReportTable()Ljet.server.api.monitor.RunningReportTable;
        {
            theCall.releaseInputStream();
            RunningReportTable result = server.getRunningReportTable();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 18: // getSupportStyleNames()[Ljava.lang.String;
        {
            theCall.releaseInputStream();
            // A String array result is one object on the wire and is written with a single
            // writeObject.
            String result [] = server.getSupportStyleNames();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 19: // removePipelineFilenames(Ljava.lang.String;)V
        {
            String $param_String_1;
            try {
                ObjectInput in = theCall.getInputStream();
                $param_String_1 = (String) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            // Like deleteOndemandReport, this void method gets only a success header after it
            // returns.
            server.removePipelineFilenames($param_String_1);
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 20: // runTestReport(Ljava.util.Properties;)J
        {
            Properties $param_Properties_1;
            try {
                ObjectInput in = theCall.getInputStream();
                // The Properties argument is deserialized as one object and cast; runTestReport
                // receives it and its long result is written with writeLong.
                $param_Properties_1 = (Properties) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            long result = server.runTestReport($param_Properties_1);
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeLong(result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 21: // setLdapConfig(Ljava.util.Hashtable;)V
        {
            Hashtable $param_Hashtable_1;
            try {
                ObjectInput in = theCall.getInputStream();
                // Read as a raw Hashtable; the types of its keys and values are not checked here
                // before the object is handed to setLdapConfig.
                $param_Hashtable_1 = (Hashtable) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            server.setLdapConfig($param_Hashtable_1);
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 22: // stopServer()V
        {
            theCall.releaseInputStream();
            // The success header for stopServer is written only after the method returns normally.
            server.stopServer();
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Reached when a non-negative opnum outside 0 to 22 arrives with the correct interface
        // hash.
        default:
            throw new UnmarshalException("invalid method number");
        }

    }

    /**
     * Returns a copy of the shared static array, so a caller that overwrites entries cannot change
     * the table seen by other callers; the Operation objects themselves are shared between the
     * copies.
     */
    public Operation[] getOperations() {
        return (Operation[]) operations.clone();
    }

}
