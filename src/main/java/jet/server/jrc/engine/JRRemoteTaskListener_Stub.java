/*
 * Client-side proxy for the remote task listener. Each listener method sends its arguments to the
 * remote object through the RemoteRef inherited from RemoteStub, then waits for the void return. A
 * static initializer chooses once, for all instances, between two call paths. One is the
 * RemoteRef.invoke overload that takes a reflected Method and a per-method hash. The other is the
 * older newCall, invoke, done sequence with an operation number and the interface hash. Every
 * method wraps both paths in the same exception handling. Operation numbers, argument order and
 * hashes must agree with the skeleton's dispatch.
 */
package jet.server.jrc.engine;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class JRRemoteTaskListener_Stub extends RemoteStub
    implements RemoteTaskListener, Remote
{

    /**
     * Same six signatures in the same order as the skeleton's table; the index passed to newCall
     * selects the entry on this side.
     */
    private static final Operation operations[];
    /**
     * Sent with every newCall on the older path; the skeleton rejects a non-negative operation
     * number whose interface hash differs from its own copy.
     */
    private static final long interfaceHash = -3086993559692456142L;
    /**
     * RemoteStub is Serializable, so this value fixes the class version checked when a stub
     * instance is deserialized.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Set once by the static initializer. It ends true only when the RemoteRef.invoke overload and
     * all six listener methods were found.
     */
    private static boolean useNewInvoke;
    /**
     * Reflected interface methods handed to the method-based invoke. They are read only when
     * useNewInvoke is true.
     */
    private static Method methodThreadException;
    private static Method methodEngineMassage;
    private static Method methodFailToPrepareData;
    private static Method methodFinished;
    private static Method methodNoteError;
    private static Method methodStarted;
    /**
     * Class objects cached on first lookup so each name is resolved through loadClass at most once
     * during static initialization.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class remoteTaskListenerClass;
    static Class stringClass;
    static Class throwableClass;
    static Class exceptionClass;

    /**
     * Supplies no RemoteRef to RemoteStub; only the constructor below passes one in.
     */
    public JRRemoteTaskListener_Stub()
    {
    }

    public JRRemoteTaskListener_Stub(RemoteRef remoteRef)
    {
        super(remoteRef);
    }

    /**
     * Writes message and then error, the order in which the skeleton reads them. On the method
     * path the per-method hash selects the operation on the receiving side. On the older path
     * operation 0 and the interface hash do.
     */
    public void ThreadException(String message, Throwable error)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                ref.invoke(this, methodThreadException, new Object[] {
                    message, error
                }, -5937309720910760027L);
            else
            {
                // newCall opens the call for operation 0. The arguments are then written to its
                // output stream, invoke performs the round trip, and done ends the call.
                RemoteCall call = ref.newCall(this, operations, 0, -3086993559692456142L);
                try
                {
                    ObjectOutput output = call.getOutputStream();
                    output.writeObject(message);
                    output.writeObject(error);
                }
                catch(IOException ioException)
                {
                    // An IOException while writing, for example from a non-serializable Throwable,
                    // becomes MarshalException. MarshalException is a RemoteException, so the
                    // outer handler rethrows it unchanged.
                    throw new MarshalException("error marshalling arguments", ioException);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException runtimeException)
        {
            // Caught ahead of the generic Exception handler so runtime failures pass through
            // unwrapped rather than becoming UnexpectedException.
            throw runtimeException;
        }
        catch(RemoteException remoteException)
        {
            throw remoteException;
        }
        catch(Exception exception)
        {
            // Any other checked exception is not declared by the interface, so it is wrapped. For
            // example, a checked exception from ref.invoke that is not a RemoteException arrives
            // as the cause of an UnexpectedException.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the static
     * initializer needs no handler for a missing class.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException classNotFoundException)
        {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

    /**
     * Operation 1 with a single String argument; uses the same two paths and the same exception
     * handling as ThreadException.
     */
    public void engineMassage(String message)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                ref.invoke(this, methodEngineMassage, new Object[] {
                    message
                }, -2406771712418178482L);
            else
            {
                RemoteCall call = ref.newCall(this, operations, 1, -3086993559692456142L);
                try
                {
                    ObjectOutput output = call.getOutputStream();
                    output.writeObject(message);
                }
                catch(IOException ioException)
                {
                    throw new MarshalException("error marshalling arguments", ioException);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch(RemoteException remoteException)
        {
            throw remoteException;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 2. The argument is written with writeObject, so a non-serializable Exception fails
     * with an IOException that is reported as MarshalException.
     */
    public void failToPrepareData(Exception failure)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                ref.invoke(this, methodFailToPrepareData, new Object[] {
                    failure
                }, 4688010525378243122L);
            else
            {
                RemoteCall call = ref.newCall(this, operations, 2, -3086993559692456142L);
                try
                {
                    ObjectOutput output = call.getOutputStream();
                    output.writeObject(failure);
                }
                catch(IOException ioException)
                {
                    throw new MarshalException("error marshalling arguments", ioException);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch(RemoteException remoteException)
        {
            throw remoteException;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void finished()
        throws RemoteException
    {
        try
        {
            // With no arguments, the method path passes null for the argument array and the older
            // path writes nothing between newCall and invoke.
            if(useNewInvoke)
                ref.invoke(this, methodFinished, null, -142556853992395467L);
            else
            {
                RemoteCall call = ref.newCall(this, operations, 3, -3086993559692456142L);
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch(RemoteException remoteException)
        {
            throw remoteException;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 4 writes message then error, mirroring ThreadException, and the skeleton reads
     * them in that order before calling noteError.
     */
    public void noteError(String message, Throwable error)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                ref.invoke(this, methodNoteError, new Object[] {
                    message, error
                }, -8466499262615724928L);
            else
            {
                RemoteCall call = ref.newCall(this, operations, 4, -3086993559692456142L);
                try
                {
                    ObjectOutput output = call.getOutputStream();
                    output.writeObject(message);
                    output.writeObject(error);
                }
                catch(IOException ioException)
                {
                    throw new MarshalException("error marshalling arguments", ioException);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch(RemoteException remoteException)
        {
            throw remoteException;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 5, argument-free like finished; the skeleton releases the input stream unread and
     * calls started.
     */
    public void started()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                ref.invoke(this, methodStarted, null, 1005712923458037714L);
            else
            {
                RemoteCall call = ref.newCall(this, operations, 5, -3086993559692456142L);
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException runtimeException)
        {
            throw runtimeException;
        }
        catch(RemoteException remoteException)
        {
            throw remoteException;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    static 
    {
        operations = (new Operation[] {
            new Operation("void ThreadException(java.lang.String, java.lang.Throwable)"), new Operation("void engineMassage(java.lang.String)"), new Operation("void failToPrepareData(java.lang.Exception)"), new Operation("void finished()"), new Operation("void noteError(java.lang.String, java.lang.Throwable)"), new Operation("void started()")
        });
        // Uses the method-based invoke when RemoteRef offers it, otherwise the older call protocol
        try
        {
            (remoteRefClass == null ? (remoteRefClass = loadClass("java.rmi.server.RemoteRef")) : remoteRefClass).getMethod("invoke", new Class[] {
                remoteClass == null ? (remoteClass = loadClass("java.rmi.Remote")) : remoteClass, methodClass == null ? (methodClass = loadClass("java.lang.reflect.Method")) : methodClass, objectArrayClass == null ? (objectArrayClass = loadClass("[Ljava.lang.Object;")) : objectArrayClass, Long.TYPE
            });
            // Set before the six lookups, so a NoSuchMethodException from any getMethod below
            // reaches the catch. The catch resets the flag, so the method path is used only when
            // every Method was found.
            useNewInvoke = true;
            // Looked up on RemoteTaskListener, the interface the stub implements. Each parameter
            // list must match its declaration there exactly, or getMethod throws
            // NoSuchMethodException.
            methodThreadException = (remoteTaskListenerClass == null ? (remoteTaskListenerClass = loadClass("jet.server.jrc.engine.RemoteTaskListener")) : remoteTaskListenerClass).getMethod("ThreadException", new Class[] {
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, throwableClass == null ? (throwableClass = loadClass("java.lang.Throwable")) : throwableClass
            });
            methodEngineMassage = (remoteTaskListenerClass == null ? (remoteTaskListenerClass = loadClass("jet.server.jrc.engine.RemoteTaskListener")) : remoteTaskListenerClass).getMethod("engineMassage", new Class[] {
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
            });
            methodFailToPrepareData = (remoteTaskListenerClass == null ? (remoteTaskListenerClass = loadClass("jet.server.jrc.engine.RemoteTaskListener")) : remoteTaskListenerClass).getMethod("failToPrepareData", new Class[] {
                exceptionClass == null ? (exceptionClass = loadClass("java.lang.Exception")) : exceptionClass
            });
            // finished and started declare no parameters, so an empty Class array is passed to
            // getMethod.
            methodFinished = (remoteTaskListenerClass == null ? (remoteTaskListenerClass = loadClass("jet.server.jrc.engine.RemoteTaskListener")) : remoteTaskListenerClass).getMethod("finished", new Class[0]);
            methodNoteError = (remoteTaskListenerClass == null ? (remoteTaskListenerClass = loadClass("jet.server.jrc.engine.RemoteTaskListener")) : remoteTaskListenerClass).getMethod("noteError", new Class[] {
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, throwableClass == null ? (throwableClass = loadClass("java.lang.Throwable")) : throwableClass
            });
            methodStarted = (remoteTaskListenerClass == null ? (remoteTaskListenerClass = loadClass("jet.server.jrc.engine.RemoteTaskListener")) : remoteTaskListenerClass).getMethod("started", new Class[0]);
        }
        catch(NoSuchMethodException noSuchMethodException)
        {
            // Every method then uses newCall with its operation number and the interface hash, and
            // the Method fields are not read.
            useNewInvoke = false;
        }
    }
}
