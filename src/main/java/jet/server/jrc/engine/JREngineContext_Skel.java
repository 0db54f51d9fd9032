/*
 * Receives remote calls aimed at a JREngineContext and turns each one into a local method call on
 * that object. dispatch first settles which of the 77 operations is meant. It does this either by
 * matching a 64-bit method hash against a fixed list, or, when a non-negative index is given, by
 * checking that the caller's interface hash equals interfaceHash. Each switch case then reads that
 * operation's arguments from the call's input stream in signature order, releases the stream,
 * invokes the target and writes any return value to the result stream. The operations table lists
 * the same signatures in the same index order, and getOperations hands out a copy of it.
 */
package jet.server.jrc.engine;

import java.io.DataInput;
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
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import jet.datasource.InputStreamFactory;
import jet.server.api.ReportSheetInfo;
import jet.server.api.SecurityContext;
import jet.server.api.ServerInfo;
import jet.server.intf.engine.ConnectionInfoProvider;
import jet.server.intf.engine.ReportEngine;
import jet.server.intf.engine.ReportSetEngine;
import jet.server.schedule.bursting.SubBurstingTaskController;
import jet.util.NLSBundleInfo;

/**
 * Implements java.rmi.server.Skeleton, so the work splits between dispatch, which serves one call
 * against whatever object it is handed, and getOperations. The class has no instance fields; all
 * data it uses lives in the two static constants, so one instance can serve any number of calls
 * without sharing per-call state.
 */
public final class JREngineContext_Skel
implements Skeleton
{
    /**
     * One descriptor per remote method, filled by the static initializer at the end. Slot k
     * describes the method that case k of dispatch invokes, so the array length and every slot
     * position have to stay in step with the case numbers and the hash chain.
     */
    private static final Operation[] operations = new Operation[77];
    /**
     * Compared only when dispatch receives a non-negative operation number. A caller that sends an
     * index must also send exactly this value, otherwise SkeletonMismatchException is thrown
     * before anything is read from the call.
     */
    private static final long interfaceHash = 1097408677285701635L;
    
    /**
     * Takes no arguments and sets nothing up, since every value the skeleton needs is static.
     */
    public JREngineContext_Skel() { }
    
    /**
     * Serves one remote invocation. obj is the target, call carries the marshalled arguments and
     * receives the reply, num is either an operation index or negative, and op is either the
     * interface hash or a method hash depending on num. Exceptions thrown by the target method are
     * not caught here and leave dispatch unchanged. Stream failures are wrapped instead: as
     * UnmarshalException while reading arguments, or as MarshalException while writing the result.
     */
    public void dispatch(Remote obj, RemoteCall call, int num, long op)
        throws Exception
    {
        // A negative num means op carries a per-method hash, and this chain maps each known hash
        // to the index that the switch and the operations table use. For example, num = -1 with op
        // = 3163786647170255257L sets num to 0 and runs addEngineListener. Each constant is
        // compared for exact equality, and the first match wins.
        if (num < 0) {
            // The branches run in index order from 0 to 76, so a branch's position shows which
            // case it selects. Adding or changing a remote method means keeping three things
            // aligned: a branch here, a case in the switch and an entry in operations.
            if (op == 3163786647170255257L) {
                num = 0;
            } else if (op == 2732775290203304076L) {
                num = 1;
            } else if (op == 3808050385522723347L) {
                num = 2;
            } else if (op == 524605780283288662L) {
                num = 3;
            } else if (op == 4154120528270987233L) {
                num = 4;
            } else if (op == 1367474935100636884L) {
                num = 5;
            } else if (op == 6302083526997957154L) {
                num = 6;
            } else if (op == 1568420666479368213L) {
                num = 7;
            } else if (op == 372774340402399784L) {
                num = 8;
            } else if (op == -8963432086992221006L) {
                num = 9;
            } else if (op == 6303500972804249791L) {
                num = 10;
            } else if (op == -2338654704822916405L) {
                num = 11;
            } else if (op == -6794994404906572246L) {
                num = 12;
            } else if (op == 1702224805517149290L) {
                num = 13;
            } else if (op == -1215465561588038114L) {
                num = 14;
            } else if (op == 5300222251987973768L) {
                num = 15;
            } else if (op == -3470161783109841246L) {
                num = 16;
            } else if (op == -1891576059082829435L) {
                num = 17;
            } else if (op == 4655361731665152934L) {
                num = 18;
            } else if (op == 2985551734096099757L) {
                num = 19;
            } else if (op == 4742042721314373357L) {
                num = 20;
            } else if (op == -182563005834208671L) {
                num = 21;
            } else if (op == 2860926415839833857L) {
                num = 22;
            } else if (op == 8285187505411371151L) {
                num = 23;
            } else if (op == -3277073112860351222L) {
                num = 24;
            } else if (op == 3199158399010189324L) {
                num = 25;
            } else if (op == 9222340217560959721L) {
                num = 26;
            } else if (op == 3995362375840528697L) {
                num = 27;
            } else if (op == 8976746774426006722L) {
                num = 28;
            } else if (op == 3218217760699786513L) {
                num = 29;
            } else if (op == 6017501502699902267L) {
                num = 30;
            } else if (op == -7749169411268421942L) {
                num = 31;
            } else if (op == -2127936684233781521L) {
                num = 32;
            } else if (op == 6816157010207666034L) {
                num = 33;
            } else if (op == -2476016609112771385L) {
                num = 34;
            } else if (op == 7457967001656083663L) {
                num = 35;
            } else if (op == -809355149709045200L) {
                num = 36;
            } else if (op == 1872137587611734864L) {
                num = 37;
            } else if (op == -5006915558696425222L) {
                num = 38;
            } else if (op == 152729129250354321L) {
                num = 39;
            } else if (op == -6514420007391022002L) {
                num = 40;
            } else if (op == 4204885040390190225L) {
                num = 41;
            } else if (op == -4450572982827641211L) {
                num = 42;
            } else if (op == -1001001122594964839L) {
                num = 43;
            } else if (op == 820152387541452984L) {
                num = 44;
            } else if (op == -5065046287259192290L) {
                num = 45;
            } else if (op == 9176457394453544662L) {
                num = 46;
            } else if (op == 1292004488726274914L) {
                num = 47;
            } else if (op == -2130948838843344059L) {
                num = 48;
            } else if (op == -320236328793393986L) {
                num = 49;
            } else if (op == -2222827170730776349L) {
                num = 50;
            } else if (op == 1800435398866302167L) {
                num = 51;
            } else if (op == -8165439934006602109L) {
                num = 52;
            } else if (op == 563794985142013496L) {
                num = 53;
            } else if (op == 2377821143351688743L) {
                num = 54;
            } else if (op == -4268707845581571483L) {
                num = 55;
            } else if (op == 5111767442892221081L) {
                num = 56;
            } else if (op == 5405599993304283213L) {
                num = 57;
            } else if (op == 823136239985471301L) {
                num = 58;
            } else if (op == 3501027888987658932L) {
                num = 59;
            } else if (op == -5096737871668346032L) {
                num = 60;
            } else if (op == -6264744594687313122L) {
                num = 61;
            } else if (op == -1493662423514744243L) {
                num = 62;
            } else if (op == 483250050559319815L) {
                num = 63;
            } else if (op == -8280780510683767808L) {
                num = 64;
            } else if (op == -674876325032405991L) {
                num = 65;
            } else if (op == -6673500173391845031L) {
                num = 66;
            } else if (op == -5691468144973560087L) {
                num = 67;
            } else if (op == 8316166847518993750L) {
                num = 68;
            } else if (op == -6820826027078583313L) {
                num = 69;
            } else if (op == 414285578619323128L) {
                num = 70;
            } else if (op == -1145936244545855882L) {
                num = 71;
            } else if (op == 6853646668362379295L) {
                num = 72;
            } else if (op == 5131408461431765209L) {
                num = 73;
            } else if (op == -165248348251303102L) {
                num = 74;
            } else if (op == -4019549723710329235L) {
                num = 75;
            } else if (op == 3286053387834491636L) {
                num = 76;
            } else {
                // Reached when num is negative but op equals none of the 77 constants. Nothing has
                // been read from the call at this point and the target has not been touched.
                throw new UnmarshalException("invalid method hash");
            }
        } else if (op != interfaceHash) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The cast runs after the index is settled and before any argument is read, so an obj that
        // is not a JREngineContext fails here with ClassCastException. Cases that call
        // RemoteEngineBase methods cast again, so for those operations the target must be of that
        // type as well.
        JREngineContext server = (JREngineContext)obj;
        // Every case follows the same pattern. It reads arguments in the order of the signature in
        // operations, releases the input stream in a finally block so the release happens whether
        // reading succeeds or not, and calls the target. It then opens the result stream with true
        // and writes the return value, if there is one. Each case ends in return, so only an index
        // outside 0..76 falls through to the throw after the switch.
        switch (num) {
            // addEngineListener(String) takes one object argument. readObject can throw
            // ClassNotFoundException when the sent class cannot be loaded on this side, so
            // object-reading cases carry a second catch that the primitive-only cases do not need.
            case 0: {
                    String listenerName;
                    try {
                        ObjectInput in = call.getInputStream();
                        // A null sent by the caller passes the cast and reaches the target
                        // unchanged. An object of another class fails the cast with
                        // ClassCastException, which neither catch clause converts, although the
                        // finally block still releases the stream. The same holds for every cast
                        // readObject in this method.
                        listenerName = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        // The release sits in finally so it runs on the success path and on every
                        // failure path of the read. The target is only called once the input
                        // stream has been released.
                        call.releaseInputStream();
                    }
                    server.addEngineListener(listenerName);
                    try {
                        // For a void method the result stream is still opened with true, which
                        // marks the reply as a normal return. Nothing further is written after it.
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // createJREngine(String, String, String, boolean) reads three Strings and then a
            // boolean. Since the three objects share a type, only this read order ties each value
            // to its parameter; swapping two reads would pass wrong values without any error.
            case 1: {
                    String config;
                    String reportsetId;
                    String reportsetName;
                    boolean flag;
                    try {
                        ObjectInput in = call.getInputStream();
                        config = (String)in.readObject();
                        reportsetId = (String)in.readObject();
                        reportsetName = (String)in.readObject();
                        flag = in.readBoolean();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.createJREngine(config, reportsetId, reportsetName, flag);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // createReportEngine(String) returns a ReportEngine, which is sent with writeObject.
            // What reaches the caller therefore depends on how that object serializes, and a null
            // result is written as null.
            case 2: {
                    String userName;
                    try {
                        ObjectInput in = call.getInputStream();
                        userName = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    ReportEngine $result = server.createReportEngine(userName);
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // decRptEngineRef() takes no arguments, so the input stream is released at once,
            // before the target is called. The reply carries only the normal-return marker.
            case 3: {
                    call.releaseInputStream();
                    server.decRptEngineRef();
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // deleteParamFile() has the same no-argument, void shape. If the target throws, the
            // exception leaves dispatch with the input stream already released and no result
            // stream opened.
            case 4: {
                    call.releaseInputStream();
                    server.deleteParamFile();
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // engineExit() is the overload without arguments, and it is told apart from
            // engineExit(boolean, boolean) in case 6 only by index or hash, not by name. The
            // result stream is opened only after the target returns, so the caller gets a reply
            // only if engineExit comes back.
            case 5: {
                    call.releaseInputStream();
                    server.engineExit();
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // engineExit(boolean, boolean) has only primitive arguments, so the stream is read as
            // a DataInput and no ClassNotFoundException can arise. Each readBoolean consumes one
            // byte: flag1 first, then flag2.
            case 6: {
                    boolean flag1;
                    boolean flag2;
                    try {
                        // ObjectInput extends DataInput, so this is the same stream viewed through
                        // the narrower type that only offers primitive reads.
                        DataInput in = call.getInputStream();
                        flag1 = in.readBoolean();
                        flag2 = in.readBoolean();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.engineExit(flag1, flag2);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getBooleanReturnValue(String) returns a primitive boolean, which is written with
            // writeBoolean rather than as a Boolean object, matching the primitive return type in
            // operations[7].
            case 7: {
                    String paramName;
                    try {
                        ObjectInput in = call.getInputStream();
                        paramName = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    boolean $result = server.getBooleanReturnValue(paramName);
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeBoolean($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getCurrentReport() takes no arguments and returns a ReportSheetInfo, which is sent
            // whole through writeObject.
            case 8: {
                    call.releaseInputStream();
                    ReportSheetInfo $result = server.getCurrentReport();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getDataSetName(int, int) reads two four-byte ints, groupIndex then queryIndex. Both
            // have the same type, so their order alone decides which is which. No range check is
            // made here; any int, negative ones included, goes straight to the target.
            case 9: {
                    int groupIndex;
                    int queryIndex;
                    try {
                        DataInput in = call.getInputStream();
                        groupIndex = in.readInt();
                        queryIndex = in.readInt();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    String $result = server.getDataSetName(groupIndex, queryIndex);
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getHost() is invoked through a RemoteEngineBase cast. The target must therefore be a
            // RemoteEngineBase as well as a JREngineContext; if it is not, the cast throws
            // ClassCastException after the input stream has already been released.
            case 10: {
                    call.releaseInputStream();
                    String $result = ((RemoteEngineBase)server).getHost();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getIOTime() returns an int, which is written with writeInt as four bytes rather than
            // as an Integer object.
            case 11: {
                    call.releaseInputStream();
                    int $result = server.getIOTime();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeInt($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getJREngineProperty() returns a Hashtable that is serialized whole, so every key and
            // value inside it must be serializable. A failure such as NotSerializableException is
            // an IOException and surfaces as MarshalException.
            case 12: {
                    call.releaseInputStream();
                    Hashtable $result = server.getJREngineProperty();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getLocalHost() is also reached through the RemoteEngineBase cast and returns a
            // String sent with writeObject.
            case 13: {
                    call.releaseInputStream();
                    String $result = ((RemoteEngineBase)server).getLocalHost();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getLocalPort() returns a String, not an int, so the port goes out through
            // writeObject. It also needs the RemoteEngineBase cast to succeed.
            case 14: {
                    call.releaseInputStream();
                    String $result = ((RemoteEngineBase)server).getLocalPort();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getPageAcl() is declared void in operations[15]. The target is called for its effect
            // only, and the reply holds just the normal-return marker.
            case 15: {
                    call.releaseInputStream();
                    server.getPageAcl();
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getPages() returns an int array. An array is an object, so it is written with
            // writeObject rather than element by element with writeInt, and a null array is
            // written as null.
            case 16: {
                    call.releaseInputStream();
                    int[] $result = server.getPages();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getPort() goes through RemoteEngineBase like getLocalPort and likewise returns a
            // String.
            case 17: {
                    call.releaseInputStream();
                    String $result = ((RemoteEngineBase)server).getPort();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getProcessTime() returns a primitive int, written with writeInt in the same way as
            // getIOTime in case 11.
            case 18: {
                    call.releaseInputStream();
                    int $result = server.getProcessTime();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeInt($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getReason() takes no arguments and returns a String, which may be null and is
            // written as is.
            case 19: {
                    call.releaseInputStream();
                    String $result = server.getReason();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getReasonWithThrowable() has the same shape as getReason in case 19: no arguments
            // and a String result sent with writeObject.
            case 20: {
                    call.releaseInputStream();
                    String $result = server.getReasonWithThrowable();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getReportSetEngine(String[], String[], String[]) reads dataSetList, rsFile and
            // retrievedReportList in that order. Each readObject may return null or an array of
            // any length, which is passed to the target unchecked. A non-array object fails the
            // cast.
            case 21: {
                    String[] dataSetList;
                    String[] rsFile;
                    String[] retrievedReportList;
                    try {
                        ObjectInput in = call.getInputStream();
                        dataSetList = (String[])in.readObject();
                        rsFile = (String[])in.readObject();
                        retrievedReportList = (String[])in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    ReportSetEngine $result = server.getReportSetEngine(dataSetList, rsFile, retrievedReportList);
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // The five-argument getReportSetEngine reads String[], String[], boolean[], String[],
            // boolean[] in order, with the boolean arrays also read as objects. The arrays are
            // passed as received, so any agreement in length between a name array and its validity
            // array is left to the target.
            case 22: {
                    String[] dataSetList;
                    String[] rsFile;
                    boolean[] retrievedDataSetCmdParamValid;
                    String[] dataBlockList;
                    boolean[] retrievedDataBlockCmdParamValid;
                    try {
                        ObjectInput in = call.getInputStream();
                        dataSetList = (String[])in.readObject();
                        rsFile = (String[])in.readObject();
                        retrievedDataSetCmdParamValid = (boolean[])in.readObject();
                        dataBlockList = (String[])in.readObject();
                        retrievedDataBlockCmdParamValid = (boolean[])in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    ReportSetEngine $result = server.getReportSetEngine(dataSetList, rsFile, retrievedDataSetCmdParamValid, dataBlockList, retrievedDataBlockCmdParamValid);
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getReportsOfReportSet() returns a Vector sent with writeObject. Its elements must be
            // serializable, or the write fails and is reported as MarshalException.
            case 23: {
                    call.releaseInputStream();
                    Vector $result = server.getReportsOfReportSet();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getRuntimePrecision(String) reads one report name and writes the boolean result with
            // writeBoolean.
            case 24: {
                    String reportName;
                    try {
                        ObjectInput in = call.getInputStream();
                        reportName = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    boolean $result = server.getRuntimePrecision(reportName);
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeBoolean($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getSequenceID() is read through RemoteEngineBase, the same type that case 66 uses
            // for setSequenceID.
            case 25: {
                    call.releaseInputStream();
                    String $result = ((RemoteEngineBase)server).getSequenceID();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getStatus() takes no arguments and returns a String written with writeObject.
            case 26: {
                    call.releaseInputStream();
                    String $result = server.getStatus();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // getTaskID() goes through RemoteEngineBase, as does setTaskID in case 70.
            case 27: {
                    call.releaseInputStream();
                    String $result = ((RemoteEngineBase)server).getTaskID();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // hasNextDataBlockSet() returns an Object array written with writeObject. Every
            // element must be serializable, otherwise the failure is wrapped as MarshalException
            // after the target has already run.
            case 28: {
                    call.releaseInputStream();
                    Object[] $result = server.hasNextDataBlockSet();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // hasPageSecurity() takes no arguments and writes its boolean result with
            // writeBoolean.
            case 29: {
                    call.releaseInputStream();
                    boolean $result = server.hasPageSecurity();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeBoolean($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // isLocal() is called through the RemoteEngineBase cast, and its boolean result is
            // written with writeBoolean.
            case 30: {
                    call.releaseInputStream();
                    boolean $result = ((RemoteEngineBase)server).isLocal();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeBoolean($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // isPageAcl() has the same shape as hasPageSecurity in case 29: no arguments and a
            // primitive boolean result.
            case 31: {
                    call.releaseInputStream();
                    boolean $result = server.isPageAcl();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeBoolean($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // loadReport() takes no arguments and reports its outcome as a primitive boolean.
            case 32: {
                    call.releaseInputStream();
                    boolean $result = server.loadReport();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeBoolean($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // notifyFinishedRunDataBlock(int) reads a single four-byte int, so the stream is read
            // only as a DataInput.
            case 33: {
                    int partitionIndex;
                    try {
                        DataInput in = call.getInputStream();
                        partitionIndex = in.readInt();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.notifyFinishedRunDataBlock(partitionIndex);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // prepareBurstingData(String, Properties) reads the file name and then a Properties
            // object, both by readObject. The boolean result is written with writeBoolean.
            case 34: {
                    String xmlFile;
                    Properties params;
                    try {
                        ObjectInput in = call.getInputStream();
                        xmlFile = (String)in.readObject();
                        params = (Properties)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    boolean $result = server.prepareBurstingData(xmlFile, params);
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeBoolean($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // readDataBlock(int, int, long) consumes 4 + 4 + 8 = 16 bytes of arguments in the
            // order partitionIndex, page, offset. The long must be read with readLong, since any
            // other width would shift every later read.
            case 35: {
                    int partitionIndex;
                    int page;
                    long offset;
                    try {
                        DataInput in = call.getInputStream();
                        partitionIndex = in.readInt();
                        page = in.readInt();
                        offset = in.readLong();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    byte[] $result = server.readDataBlock(partitionIndex, page, offset);
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        // The whole byte array returned by readDataBlock goes out as one object in
                        // a single reply, so its full length is serialized at once.
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // sendSharedData(SubBurstingTaskController[]) reads the array in one readObject. The
            // cast checks the array's runtime component type, so an Object[] that merely holds
            // controllers would still fail with ClassCastException.
            case 36: {
                    SubBurstingTaskController[] tasks;
                    try {
                        ObjectInput in = call.getInputStream();
                        tasks = (SubBurstingTaskController[])in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.sendSharedData(tasks);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setAllowFFP(boolean) reads one byte as a boolean, and the call returns nothing but
            // the normal-return marker.
            case 37: {
                    boolean flag;
                    try {
                        DataInput in = call.getInputStream();
                        flag = in.readBoolean();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setAllowFFP(flag);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setAuthencatorMessage(String, String, String) reads reportName, user and pass in
            // that order. All three are Strings, so the order of the reads is what keeps them
            // apart.
            case 38: {
                    String reportName;
                    String user;
                    String pass;
                    try {
                        ObjectInput in = call.getInputStream();
                        reportName = (String)in.readObject();
                        user = (String)in.readObject();
                        pass = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setAuthencatorMessage(reportName, user, pass);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setClientName(String) reads one String and passes it on, null included.
            case 39: {
                    String clientName;
                    try {
                        ObjectInput in = call.getInputStream();
                        clientName = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setClientName(clientName);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setConnection(String, String, String) reads connectionName, user and password. It
            // shares its name with cases 41 to 44, so only the index or hash selects this
            // overload.
            case 40: {
                    String connectionName;
                    String user;
                    String password;
                    try {
                        ObjectInput in = call.getInputStream();
                        connectionName = (String)in.readObject();
                        user = (String)in.readObject();
                        password = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setConnection(connectionName, user, password);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setConnection with five Strings reads connectionName, driver, url, user and password
            // in that order. With every parameter a String, the read order alone decides which
            // value the target receives in each position.
            case 41: {
                    String connectionName;
                    String driver;
                    String url;
                    String user;
                    String password;
                    try {
                        ObjectInput in = call.getInputStream();
                        connectionName = (String)in.readObject();
                        driver = (String)in.readObject();
                        url = (String)in.readObject();
                        user = (String)in.readObject();
                        password = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setConnection(connectionName, driver, url, user, password);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setConnection(String, String, String, String, boolean) reads url before pass before
            // user, an order unlike cases 40 and 41, where user comes before password. The values
            // reach the target in exactly this read order, and the trailing boolean is read last.
            case 42: {
                    String connectionName;
                    String url;
                    String pass;
                    String user;
                    boolean proxy;
                    try {
                        ObjectInput in = call.getInputStream();
                        connectionName = (String)in.readObject();
                        url = (String)in.readObject();
                        pass = (String)in.readObject();
                        user = (String)in.readObject();
                        proxy = in.readBoolean();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setConnection(connectionName, url, pass, user, proxy);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setConnection(String, java.sql.Connection) obtains the Connection through
            // readObject. The call can only proceed if the sent object deserializes and is an
            // instance of Connection.
            case 43: {
                    String name;
                    Connection connection;
                    try {
                        ObjectInput in = call.getInputStream();
                        name = (String)in.readObject();
                        connection = (Connection)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setConnection(name, connection);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setConnection(Connection, boolean) reads an object first and then a primitive.
            // Mixing readObject and readBoolean works because both draw from the same ObjectInput
            // strictly in sequence.
            case 44: {
                    Connection connection;
                    boolean flag;
                    try {
                        ObjectInput in = call.getInputStream();
                        connection = (Connection)in.readObject();
                        flag = in.readBoolean();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setConnection(connection, flag);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setConnectionInfoProvider(ConnectionInfoProvider) reads a single object. Its class
            // must be loadable on this side, or the read fails with ClassNotFoundException, which
            // is wrapped as UnmarshalException.
            case 45: {
                    ConnectionInfoProvider provider;
                    try {
                        ObjectInput in = call.getInputStream();
                        provider = (ConnectionInfoProvider)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setConnectionInfoProvider(provider);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setConvertEncoding(int, int) reads two ints, from then to. Only primitives are read,
            // so there is no ClassNotFoundException catch.
            case 46: {
                    int from;
                    int to;
                    try {
                        DataInput in = call.getInputStream();
                        from = in.readInt();
                        to = in.readInt();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setConvertEncoding(from, to);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setDHTML(boolean) reads one boolean via DataInput and replies with the normal-return
            // marker only.
            case 47: {
                    boolean dHTML;
                    try {
                        DataInput in = call.getInputStream();
                        dHTML = in.readBoolean();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setDHTML(dHTML);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setEncoding(String) passes the received String to the target without checking it
            // here.
            case 48: {
                    String encoding;
                    try {
                        ObjectInput in = call.getInputStream();
                        encoding = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setEncoding(encoding);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setHDSStreamFactory(String, String, InputStreamFactory) reads parName, path and then
            // the factory object. The factory's class must be loadable here for the read to
            // succeed.
            case 49: {
                    String parName;
                    String path;
                    InputStreamFactory isf;
                    try {
                        ObjectInput in = call.getInputStream();
                        parName = (String)in.readObject();
                        path = (String)in.readObject();
                        isf = (InputStreamFactory)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setHDSStreamFactory(parName, path, isf);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setIsHtmlPipeLine(boolean) reads a single boolean through DataInput.
            case 50: {
                    boolean htmlPipeline;
                    try {
                        DataInput in = call.getInputStream();
                        htmlPipeline = in.readBoolean();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setIsHtmlPipeLine(htmlPipeline);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setJndiConnection reads four Strings: connectionName, user, password and rsUser, in
            // that order.
            case 51: {
                    String connectionName;
                    String user;
                    String password;
                    String rsUser;
                    try {
                        ObjectInput in = call.getInputStream();
                        connectionName = (String)in.readObject();
                        user = (String)in.readObject();
                        password = (String)in.readObject();
                        rsUser = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setJndiConnection(connectionName, user, password, rsUser);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setLocale(String) is the String overload. Case 53 takes a Locale object under the
            // same method name and is reached by its own index or hash.
            case 52: {
                    String lcale;
                    try {
                        ObjectInput in = call.getInputStream();
                        lcale = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setLocale(lcale);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setLocale(Locale) reads a java.util.Locale object rather than a String, so the cast
            // is what distinguishes it from case 52 on the reading side.
            case 53: {
                    Locale lcale;
                    try {
                        ObjectInput in = call.getInputStream();
                        lcale = (Locale)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setLocale(lcale);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setNLSBundleInfo(NLSBundleInfo) reads one object of that class and forwards it to
            // the target.
            case 54: {
                    NLSBundleInfo info;
                    try {
                        ObjectInput in = call.getInputStream();
                        info = (NLSBundleInfo)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setNLSBundleInfo(info);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setNamedWherePortion(String) has the same argument shape as setWherePortion in case
            // 73, so only the operation index keeps the two apart.
            case 55: {
                    String wherePortion;
                    try {
                        ObjectInput in = call.getInputStream();
                        wherePortion = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setNamedWherePortion(wherePortion);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setParamFile(String) reads one file name and passes it to the target as received.
            case 56: {
                    String filename;
                    try {
                        ObjectInput in = call.getInputStream();
                        filename = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setParamFile(filename);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setParamValues(String) is the String overload. Case 58 takes a Properties object
            // under the same method name.
            case 57: {
                    String cmd;
                    try {
                        ObjectInput in = call.getInputStream();
                        cmd = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setParamValues(cmd);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setParamValues(Properties) reads the whole Properties object in one readObject call.
            case 58: {
                    Properties prop;
                    try {
                        ObjectInput in = call.getInputStream();
                        prop = (Properties)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setParamValues(prop);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setPriority(int) reads one int, and any value, negative ones included, is passed
            // through unchanged.
            case 59: {
                    int priority;
                    try {
                        DataInput in = call.getInputStream();
                        priority = in.readInt();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setPriority(priority);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setReportName(String, String, int, String, int) interleaves objects and ints:
            // cubeName, reportName, width, watermark, hasMap. Here hasMap is an int, whereas
            // setRuntimeInfo in case 64 reads a boolean of the same name.
            case 60: {
                    String cubeName;
                    String reportName;
                    int width;
                    String watermark;
                    int hasMap;
                    try {
                        ObjectInput in = call.getInputStream();
                        cubeName = (String)in.readObject();
                        reportName = (String)in.readObject();
                        width = in.readInt();
                        watermark = (String)in.readObject();
                        hasMap = in.readInt();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setReportName(cubeName, reportName, width, watermark, hasMap);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setReportName(String, String, String) reads cubeName, reportName and cubeFile. It is
            // the three-String overload of case 60's method.
            case 61: {
                    String cubeName;
                    String reportName;
                    String cubeFile;
                    try {
                        ObjectInput in = call.getInputStream();
                        cubeName = (String)in.readObject();
                        reportName = (String)in.readObject();
                        cubeFile = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setReportName(cubeName, reportName, cubeFile);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setRunningSheets(String[]) reads one String array. Case 63 adds an int after the
            // array.
            case 62: {
                    String[] reportName;
                    try {
                        ObjectInput in = call.getInputStream();
                        reportName = (String[])in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setRunningSheets(reportName);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setRunningSheets(String[], int) reads the names array by readObject, then the
            // sequence by readInt, from the same stream.
            case 63: {
                    String[] names;
                    int sequence;
                    try {
                        ObjectInput in = call.getInputStream();
                        names = (String[])in.readObject();
                        sequence = in.readInt();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setRunningSheets(names, sequence);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setRuntimeInfo(String, boolean, String) reads config, then a one-byte boolean, then
            // displayNames. The primitive sits between two objects, so the order matters.
            case 64: {
                    String config;
                    boolean hasMap;
                    String displayNames;
                    try {
                        ObjectInput in = call.getInputStream();
                        config = (String)in.readObject();
                        hasMap = in.readBoolean();
                        displayNames = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setRuntimeInfo(config, hasMap, displayNames);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setSecurityContext(SecurityContext) reads one object. If its class is not loadable
            // here, the read fails and is wrapped as UnmarshalException.
            case 65: {
                    SecurityContext securityContext;
                    try {
                        ObjectInput in = call.getInputStream();
                        securityContext = (SecurityContext)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setSecurityContext(securityContext);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setSequenceID(String) is invoked through a RemoteEngineBase cast, the counterpart of
            // getSequenceID in case 25. A target of another type fails that cast.
            case 66: {
                    String seqId;
                    try {
                        ObjectInput in = call.getInputStream();
                        seqId = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    ((RemoteEngineBase)server).setSequenceID(seqId);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setServerInfo(ServerInfo) reads one object of that class and forwards it.
            case 67: {
                    ServerInfo info;
                    try {
                        ObjectInput in = call.getInputStream();
                        info = (ServerInfo)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setServerInfo(info);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setSingleThread(boolean) reads one boolean through DataInput.
            case 68: {
                    boolean singleThread;
                    try {
                        DataInput in = call.getInputStream();
                        singleThread = in.readBoolean();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setSingleThread(singleThread);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setStyleGroup(String) reads one String, which may be null, and forwards it.
            case 69: {
                    String styleGroup;
                    try {
                        ObjectInput in = call.getInputStream();
                        styleGroup = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setStyleGroup(styleGroup);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setTaskID(String) goes through RemoteEngineBase, matching getTaskID in case 27.
            case 70: {
                    String taskid;
                    try {
                        ObjectInput in = call.getInputStream();
                        taskid = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    ((RemoteEngineBase)server).setTaskID(taskid);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setThrowException(boolean) reads one boolean via DataInput, with no
            // ClassNotFoundException catch.
            case 71: {
                    boolean throwException;
                    try {
                        DataInput in = call.getInputStream();
                        throwException = in.readBoolean();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setThrowException(throwException);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setUserName(String) reads a single String argument and forwards it.
            case 72: {
                    String userName;
                    try {
                        ObjectInput in = call.getInputStream();
                        userName = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setUserName(userName);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setWherePortion(String) has the same one-String shape as setNamedWherePortion in
            // case 55.
            case 73: {
                    String wherePortion;
                    try {
                        ObjectInput in = call.getInputStream();
                        wherePortion = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setWherePortion(wherePortion);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // setXmlStreamFactory(String, InputStreamFactory) reads the same trailing pair as case
            // 49, path and factory, but without the leading parName.
            case 74: {
                    String path;
                    InputStreamFactory isf;
                    try {
                        ObjectInput in = call.getInputStream();
                        path = (String)in.readObject();
                        isf = (InputStreamFactory)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setXmlStreamFactory(path, isf);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // stopEngineReport() takes no arguments, so the input stream is released before the
            // target call and the reply holds only the normal-return marker.
            case 75: {
                    call.releaseInputStream();
                    server.stopEngineReport();
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
            // writeACL(String) is the last case. Index 76 is the highest valid operation number,
            // matching the final slot of operations.
            case 76: {
                    String path;
                    try {
                        ObjectInput in = call.getInputStream();
                        path = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.writeACL(path);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                return;
        }
        // Reached only when a non-negative num passed the interface-hash check but lies outside
        // 0..76, for example num = 77. The hash path always assigns an index inside that range.
        throw new UnmarshalException("invalid method number");
    }
    
    /**
     * Returns a copy of the table, so a caller that stores into the returned array cannot alter
     * the shared static one. Array clone is shallow, so the Operation objects themselves are
     * shared.
     */
    public Operation[] getOperations() {
        // The cast is needed because clone on an array is declared to return Object here.
        return (Operation[])operations.clone();
    }
    
    static {
        // Slots are filled in character-code order of the method name, with overloads next to each
        // other, and slot k matches case k of dispatch. For example, slot 9 is getDataSetName(int,
        // int), the method for which case 9 reads two ints.
        operations[0] = 
        new Operation("void addEngineListener(java.lang.String)");
        operations[1] = 
        new Operation("void createJREngine(java.lang.String, java.lang.String, java.lang.String, boolean)");
        // Descriptors spell out non-primitive types with fully qualified names, so moving or
        // renaming a parameter or return class changes the text of the matching entry.
        operations[2] = 
        new Operation("jet.server.intf.engine.ReportEngine createReportEngine(java.lang.String)");
        operations[3] = 
        new Operation("void decRptEngineRef()");
        operations[4] = 
        new Operation("void deleteParamFile()");
        operations[5] = 
        new Operation("void engineExit()");
        operations[6] = 
        new Operation("void engineExit(boolean, boolean)");
        operations[7] = 
        new Operation("boolean getBooleanReturnValue(java.lang.String)");
        operations[8] = 
        new Operation("jet.server.api.ReportSheetInfo getCurrentReport()");
        operations[9] = 
        new Operation("java.lang.String getDataSetName(int, int)");
        operations[10] = 
        new Operation("java.lang.String getHost()");
        operations[11] = 
        new Operation("int getIOTime()");
        operations[12] = 
        new Operation("java.util.Hashtable getJREngineProperty()");
        operations[13] = 
        new Operation("java.lang.String getLocalHost()");
        operations[14] = 
        new Operation("java.lang.String getLocalPort()");
        operations[15] = 
        new Operation("void getPageAcl()");
        // The array return type is written after the parameter list, which Java accepts as meaning
        // int[] getPages(); the same form appears for hasNextDataBlockSet and readDataBlock.
        operations[16] = 
        new Operation("int getPages()[]");
        operations[17] = 
        new Operation("java.lang.String getPort()");
        operations[18] = 
        new Operation("int getProcessTime()");
        operations[19] = 
        new Operation("java.lang.String getReason()");
        operations[20] = 
        new Operation("java.lang.String getReasonWithThrowable()");
        operations[21] = 
        new Operation("jet.server.intf.engine.ReportSetEngine getReportSetEngine(java.lang.String[], java.lang.String[], java.lang.String[])");
        operations[22] = 
        new Operation("jet.server.intf.engine.ReportSetEngine getReportSetEngine(java.lang.String[], java.lang.String[], boolean[], java.lang.String[], boolean[])");
        operations[23] = 
        new Operation("java.util.Vector getReportsOfReportSet()");
        operations[24] = 
        new Operation("boolean getRuntimePrecision(java.lang.String)");
        operations[25] = 
        new Operation("java.lang.String getSequenceID()");
        operations[26] = 
        new Operation("java.lang.String getStatus()");
        operations[27] = 
        new Operation("java.lang.String getTaskID()");
        operations[28] = 
        new Operation("java.lang.Object hasNextDataBlockSet()[]");
        operations[29] = 
        new Operation("boolean hasPageSecurity()");
        operations[30] = 
        new Operation("boolean isLocal()");
        operations[31] = 
        new Operation("boolean isPageAcl()");
        operations[32] = 
        new Operation("boolean loadReport()");
        operations[33] = 
        new Operation("void notifyFinishedRunDataBlock(int)");
        operations[34] = 
        new Operation("boolean prepareBurstingData(java.lang.String, java.util.Properties)");
        operations[35] = 
        new Operation("byte readDataBlock(int, int, long)[]");
        operations[36] = 
        new Operation("void sendSharedData(jet.server.schedule.bursting.SubBurstingTaskController[])");
        operations[37] = 
        new Operation("void setAllowFFP(boolean)");
        operations[38] = 
        new Operation("void setAuthencatorMessage(java.lang.String, java.lang.String, java.lang.String)");
        operations[39] = 
        new Operation("void setClientName(java.lang.String)");
        operations[40] = 
        new Operation("void setConnection(java.lang.String, java.lang.String, java.lang.String)");
        operations[41] = 
        new Operation("void setConnection(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)");
        operations[42] = 
        new Operation("void setConnection(java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)");
        // Two setConnection entries take a java.sql.Connection, one with a leading name and one
        // with a trailing boolean; their slots, 43 and 44, are the cases that read those arguments
        // in the same order.
        operations[43] = 
        new Operation("void setConnection(java.lang.String, java.sql.Connection)");
        operations[44] = 
        new Operation("void setConnection(java.sql.Connection, boolean)");
        operations[45] = 
        new Operation("void setConnectionInfoProvider(jet.server.intf.engine.ConnectionInfoProvider)");
        operations[46] = 
        new Operation("void setConvertEncoding(int, int)");
        operations[47] = 
        new Operation("void setDHTML(boolean)");
        operations[48] = 
        new Operation("void setEncoding(java.lang.String)");
        operations[49] = 
        new Operation("void setHDSStreamFactory(java.lang.String, java.lang.String, jet.datasource.InputStreamFactory)");
        operations[50] = 
        new Operation("void setIsHtmlPipeLine(boolean)");
        operations[51] = 
        new Operation("void setJndiConnection(java.lang.String, java.lang.String, java.lang.String, java.lang.String)");
        operations[52] = 
        new Operation("void setLocale(java.lang.String)");
        operations[53] = 
        new Operation("void setLocale(java.util.Locale)");
        operations[54] = 
        new Operation("void setNLSBundleInfo(jet.util.NLSBundleInfo)");
        operations[55] = 
        new Operation("void setNamedWherePortion(java.lang.String)");
        operations[56] = 
        new Operation("void setParamFile(java.lang.String)");
        operations[57] = 
        new Operation("void setParamValues(java.lang.String)");
        operations[58] = 
        new Operation("void setParamValues(java.util.Properties)");
        operations[59] = 
        new Operation("void setPriority(int)");
        operations[60] = 
        new Operation("void setReportName(java.lang.String, java.lang.String, int, java.lang.String, int)");
        operations[61] = 
        new Operation("void setReportName(java.lang.String, java.lang.String, java.lang.String)");
        operations[62] = 
        new Operation("void setRunningSheets(java.lang.String[])");
        operations[63] = 
        new Operation("void setRunningSheets(java.lang.String[], int)");
        operations[64] = 
        new Operation("void setRuntimeInfo(java.lang.String, boolean, java.lang.String)");
        operations[65] = 
        new Operation("void setSecurityContext(jet.server.api.SecurityContext)");
        operations[66] = 
        new Operation("void setSequenceID(java.lang.String)");
        operations[67] = 
        new Operation("void setServerInfo(jet.server.api.ServerInfo)");
        operations[68] = 
        new Operation("void setSingleThread(boolean)");
        operations[69] = 
        new Operation("void setStyleGroup(java.lang.String)");
        operations[70] = 
        new Operation("void setTaskID(java.lang.String)");
        operations[71] = 
        new Operation("void setThrowException(boolean)");
        operations[72] = 
        new Operation("void setUserName(java.lang.String)");
        operations[73] = 
        new Operation("void setWherePortion(java.lang.String)");
        operations[74] = 
        new Operation("void setXmlStreamFactory(java.lang.String, jet.datasource.InputStreamFactory)");
        operations[75] = 
        new Operation("void stopEngineReport()");
        operations[76] = 
        new Operation("void writeACL(java.lang.String)");
    }
}
