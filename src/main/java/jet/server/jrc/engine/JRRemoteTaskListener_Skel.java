/*
 * Receives incoming calls for the task-listener remote object and turns each one into a call on
 * the target listener. dispatch first fixes an operation number from 0 to 5. That number comes
 * either from a per-method hash or from a caller-supplied number checked against the interface
 * hash. dispatch then reads the arguments from the call's input stream and releases the stream. It
 * then calls the listener and opens the result stream to signal a void return. The operation
 * table, numbering and argument order must match the stub's, which lists the same six signatures
 * in the same order.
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

public final class JRRemoteTaskListener_Skel
    implements Skeleton
{

    /**
     * Operation descriptors in operation-number order: index 0 is ThreadException and index 5 is
     * started, matching the case labels in dispatch and the numbers the stub passes to newCall.
     */
    private static final Operation operations[];
    /**
     * Must equal the interface hash the stub sends with every newCall; dispatch compares the
     * incoming hash against a literal copy of this value.
     */
    private static final long interfaceHash = -3086993559692456142L;

    public JRRemoteTaskListener_Skel()
    {
    }

    /**
     * Throws UnmarshalException for an unknown hash, an unknown number or unreadable arguments.
     * Throws SkeletonMismatchException when a non-negative number arrives with a different
     * interface hash. Any exception thrown by the listener method leaves dispatch before a result
     * stream is opened.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the call is identified by its method hash
        if(opnum < 0)
        {
            // Each constant must equal the per-method hash the stub passes on its method-based
            // invoke path. For example, opnum -1 with hash 1005712923458037714L becomes 5 and
            // reaches started().
            if(hash == -5937309720910760027L)
                opnum = 0;
            else
            if(hash == -2406771712418178482L)
                opnum = 1;
            else
            if(hash == 4688010525378243122L)
                opnum = 2;
            else
            if(hash == -142556853992395467L)
                opnum = 3;
            else
            if(hash == -8466499262615724928L)
                opnum = 4;
            else
            if(hash == 1005712923458037714L)
                opnum = 5;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != -3086993559692456142L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // A remote object that is not a JRRemoteTaskListener fails here with ClassCastException
        // before any argument is read.
        JRRemoteTaskListener listener = (JRRemoteTaskListener)remote;
        switch(opnum)
        {
        case 0:
            String threadMessage;
            Throwable threadError;
            try
            {
                // Arguments are read in the order the stub wrote them, message first and then the
                // throwable. A value of another type fails its cast with ClassCastException, which
                // neither catch below handles.
                ObjectInput input = call.getInputStream();
                threadMessage = (String)input.readObject();
                threadError = (Throwable)input.readObject();
            }
            catch(IOException ioException)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioException);
            }
            catch(ClassNotFoundException classNotFoundException)
            {
                throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
            }
            finally
            {
                // Releasing in finally returns the input stream even when reading fails, and
                // always before the listener method runs.
                call.releaseInputStream();
            }
            listener.ThreadException(threadMessage, threadError);
            try
            {
                // Every operation returns void, so the result stream is opened with true to mark a
                // normal return and nothing is written to it.
                call.getResultStream(true);
            }
            catch(IOException ioException)
            {
                throw new MarshalException("error marshalling return", ioException);
            }
            break;

        case 1:
            String engineMessage;
            try
            {
                // The single String argument is read directly from the input stream; a null
                // message is passed on to the listener as null.
                engineMessage = (String)call.getInputStream().readObject();
            }
            catch(IOException ioException)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioException);
            }
            catch(ClassNotFoundException classNotFoundException)
            {
                throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
            }
            finally
            {
                call.releaseInputStream();
            }
            listener.engineMassage(engineMessage);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ioException)
            {
                throw new MarshalException("error marshalling return", ioException);
            }
            break;

        case 2:
            Exception dataException;
            try
            {
                // Any serializable Exception subtype is accepted; the cast rejects other
                // Throwables.
                dataException = (Exception)call.getInputStream().readObject();
            }
            catch(IOException ioException)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioException);
            }
            catch(ClassNotFoundException classNotFoundException)
            {
                throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
            }
            finally
            {
                call.releaseInputStream();
            }
            listener.failToPrepareData(dataException);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ioException)
            {
                throw new MarshalException("error marshalling return", ioException);
            }
            break;

        case 3:
            // finished takes no arguments, so the input stream is released without reading
            // anything.
            call.releaseInputStream();
            listener.finished();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ioException)
            {
                throw new MarshalException("error marshalling return", ioException);
            }
            break;

        case 4:
            String errorMessage;
            Throwable errorCause;
            try
            {
                // Same layout as case 0: a String followed by a Throwable, either of which may be
                // null.
                ObjectInput input = call.getInputStream();
                errorMessage = (String)input.readObject();
                errorCause = (Throwable)input.readObject();
            }
            catch(IOException ioException)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioException);
            }
            catch(ClassNotFoundException classNotFoundException)
            {
                throw new UnmarshalException("error unmarshalling arguments", classNotFoundException);
            }
            finally
            {
                call.releaseInputStream();
            }
            listener.noteError(errorMessage, errorCause);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ioException)
            {
                throw new MarshalException("error marshalling return", ioException);
            }
            break;

        case 5:
            // started takes no arguments either, so the stream is released unread as in case 3.
            call.releaseInputStream();
            listener.started();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ioException)
            {
                throw new MarshalException("error marshalling return", ioException);
            }
            break;

        default:
            // Reached only for a non-negative number above 5 whose interface hash matched, or for
            // a number below 0 that no hash mapped.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        // Returns a copy so callers cannot replace entries in the shared static array.
        return (Operation[])operations.clone();
    }

    static 
    {
        operations = (new Operation[] {
            new Operation("void ThreadException(java.lang.String, java.lang.Throwable)"), new Operation("void engineMassage(java.lang.String)"), new Operation("void failToPrepareData(java.lang.Exception)"), new Operation("void finished()"), new Operation("void noteError(java.lang.String, java.lang.Throwable)"), new Operation("void started()")
        });
    }
}
