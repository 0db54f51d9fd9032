/*
 * Forwards each call on the cluster administration interface over Java RMI to a remote
 * implementation and hands back its reply. Each method picks one of two transport paths using the
 * static flag useNewInvoke. The reflective path passes a cached Method, a boxed argument array and
 * a per-method long to RemoteRef.invoke. The stream path opens a RemoteCall by index into
 * operations, writes the arguments in order, invokes, reads the result and releases the call with
 * done. The static initializer sets the flag and the Method fields once per class load, shared by
 * every instance.
 */
package jet.server.jrserver.rmi.admin;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.Member;
import jet.server.api.rmi.admin.RemoteClusterAdminService;

/**
 * Extends RemoteStub to inherit the ref field that every method below calls through, and
 * implements the service interface so callers can hold it by that type. The class is final and
 * keeps no instance state of its own beyond the inherited ref. Each public method follows one
 * template: branch on useNewInvoke, make the remote call, then sort exceptions into pass-through
 * or UnexpectedException. A change to the interface has to be mirrored in a method here, an entry
 * in operations and a Method field with its lookup in the static block.
 */
public final class JRRemoteClusterAdminService_Stub extends RemoteStub
    implements RemoteClusterAdminService, Remote
{

    /**
     * Leaves the inherited ref unset. Every method dereferences ref, so an instance built this way
     * needs ref restored, as RemoteObject's deserialization does when a stub is read back from a
     * stream, before any remote method is called.
     */
    public JRRemoteClusterAdminService_Stub()
    {
    }

    /**
     * Binds the stub to a live remote reference; all calls on this instance go through it.
     */
    public JRRemoteClusterAdminService_Stub(RemoteRef ref)
    {
        // RemoteStub stores the reference in the inherited ref field read by every method below.
        super(ref);
    }

    /**
     * Resolves a class by name for the static initializer. It converts ClassNotFoundException into
     * NoClassDefFoundError, which is unchecked, so the initializer can call it freely. Because the
     * initializer only catches NoSuchMethodException, a class that cannot be found aborts class
     * initialization instead of falling back to the stream path.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Only the message is carried over. The original exception is not attached as a cause.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Five-argument overload that returns the remote side's String reply. On the stream path it
     * uses operation index 0, which must stay the position of this five-parameter signature in
     * operations. The int goes between the third and fourth strings, matching the declared
     * parameter order. ClusterException raised by the call reaches the caller unchanged, as does
     * any RemoteException. Any other checked exception comes back wrapped.
     */
    public String addPredefinedServer(String s, String s1, String s2, int i, String s3)
        throws RemoteException, ClusterException
    {
        try
        {
            // Read from a static flag fixed at class load. Every call on every instance of this
            // class takes the same branch.
            if(useNewInvoke)
            {
                // The reflective invoke takes arguments as an Object array, so the int is boxed
                // into an Integer. Element order must match the parameter types used to look up
                // methodAddPredefinedServer5.
                Object aobj[] = {
                    s, s1, s2, new Integer(i), s3
                };
                // Passes this method's own long constant alongside the cached Method. The cast
                // fixes the reply type to String; a reply of another type would raise
                // ClassCastException, which the outer catch passes through as a RuntimeException.
                return (String)ref.invoke(this, methodAddPredefinedServer5, aobj, 473522238850238881L);
            }
            // Stream path. Index 0 selects operations[0], the five-argument signature. The final
            // argument is the same literal in every newCall in this class and equals
            // interfaceHash.
            RemoteCall remotecall = ref.newCall(this, operations, 0, 5837164468147058852L);
            try
            {
                // Arguments are written in parameter order, and the receiving side reads them back
                // positionally. Swapping two writes would hand values to the wrong parameters, or
                // break the stream when an int and an object trade places.
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
                objectoutput.writeObject(s1);
                objectoutput.writeObject(s2);
                // writeInt sends the raw four bytes rather than an Integer object, which matches
                // the primitive int parameter.
                objectoutput.writeInt(i);
                objectoutput.writeObject(s3);
            }
            catch(IOException ioexception)
            {
                // Any write failure becomes MarshalException. It is a RemoteException, so the
                // outer catch rethrows it unchanged.
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            // Sends the request and blocks for the reply. It must come after all arguments are
            // written and before the result stream is read.
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The reply is read as a serialized object and cast to String.
                String s4 = (String)objectinput.readObject();
                return s4;
            }
            catch(IOException ioexception1)
            {
                // An I/O failure while reading the reply becomes UnmarshalException.
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                // A reply whose class cannot be loaded on this side also becomes
                // UnmarshalException.
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                // done sits in finally so the call is released whether the reply was read or
                // reading it threw.
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            // Runtime exceptions are caught first and rethrown so the generic Exception catch
            // below never wraps them.
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            // RemoteException, including the MarshalException and UnmarshalException created
            // above, is rethrown as-is. This catch must stay ahead of the Exception catch or those
            // would be wrapped.
            throw remoteexception;
        }
        catch(ClusterException clusterexception)
        {
            // ClusterException is declared by the method, so it passes through untouched.
            throw clusterexception;
        }
        catch(Exception exception)
        {
            // Any remaining checked exception is not allowed by the signature, so it is wrapped in
            // UnexpectedException, itself a RemoteException.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Four-String overload with the same flow as the five-argument one, using
     * methodAddPredefinedServer4 and operation index 1. The overload the caller chooses decides
     * both the Method and the index. Index 1 and the four-String entry in operations[1] must move
     * together if either changes.
     */
    public String addPredefinedServer(String s, String s1, String s2, String s3)
        throws RemoteException, ClusterException
    {
        try
        {
            if(useNewInvoke)
            {
                // Four strings, no boxing needed. Order matches the parameter types used to look
                // up methodAddPredefinedServer4.
                Object aobj[] = {
                    s, s1, s2, s3
                };
                return (String)ref.invoke(this, methodAddPredefinedServer4, aobj, 2967955497041623779L);
            }
            // Index 1 addresses operations[1], the four-String signature.
            RemoteCall remotecall = ref.newCall(this, operations, 1, 5837164468147058852L);
            try
            {
                // Four writeObject calls in parameter order; there is no primitive among them.
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
                objectoutput.writeObject(s1);
                objectoutput.writeObject(s2);
                objectoutput.writeObject(s3);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The reply String is cast from the deserialized object. A null reply passes the
                // cast unchanged.
                String s4 = (String)objectinput.readObject();
                return s4;
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ClusterException clusterexception)
        {
            throw clusterexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Takes no arguments and returns a boolean. The reflective path passes null for the argument
     * array and unwraps the Boolean it gets back. The stream path uses index 2, writes nothing
     * between newCall and invoke, and reads the result with readBoolean.
     */
    public boolean canEditPredefinedServers()
        throws RemoteException
    {
        try
        {
            // The remote reply arrives boxed as a Boolean and is unwrapped with booleanValue.
            if(useNewInvoke)
                return ((Boolean)ref.invoke(this, methodCanEditPredefinedServers, null, 8777615729711236462L)).booleanValue();
            // No output stream is opened because there are no arguments to marshal.
            RemoteCall remotecall = ref.newCall(this, operations, 2, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // readBoolean cannot raise ClassNotFoundException, so only IOException is mapped
                // below.
                boolean flag = objectinput.readBoolean();
                return flag;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                // The call is released even when readBoolean fails.
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the active realm String using index 3. The reply is read with readObject, so both
     * IOException and ClassNotFoundException map to UnmarshalException.
     */
    public String getActiveRealm()
        throws RemoteException
    {
        try
        {
            // null again stands for the empty argument list.
            if(useNewInvoke)
                return (String)ref.invoke(this, methodGetActiveRealm, null, 4115040147911539262L);
            // Index 3 is operations[3], "java.lang.String getActiveRealm()".
            RemoteCall remotecall = ref.newCall(this, operations, 3, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                String s = (String)objectinput.readObject();
                return s;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns an int. The reflective path receives an Integer and unboxes it with intValue. The
     * stream path uses index 4 and reads four bytes with readInt.
     */
    public int getDefaultMailFormat()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                return ((Integer)ref.invoke(this, methodGetDefaultMailFormat, null, 6297826029056976689L)).intValue();
            RemoteCall remotecall = ref.newCall(this, operations, 4, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The primitive read means no ClassNotFoundException handling is needed for this
                // method.
                int i = objectinput.readInt();
                return i;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a String using index 5. It follows the same no-argument pattern as getActiveRealm.
     */
    public String getMailBox()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                return (String)ref.invoke(this, methodGetMailBox, null, -1874844903426497781L);
            // Index 5 matches operations[5], "java.lang.String getMailBox()".
            RemoteCall remotecall = ref.newCall(this, operations, 5, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                String s = (String)objectinput.readObject();
                return s;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a raw Vector using index 6. This stub does not check the element types. Each
     * element's class must be loadable on the receiving side, or readObject throws
     * ClassNotFoundException, which becomes UnmarshalException.
     */
    public Vector getMailFormats()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                return (Vector)ref.invoke(this, methodGetMailFormats, null, -5939185208303796186L);
            RemoteCall remotecall = ref.newCall(this, operations, 6, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The whole Vector and its contents arrive as one serialized object graph.
                Vector vector = (Vector)objectinput.readObject();
                return vector;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns an int using index 7. For example, getMailPort passes 7 and operations[7] is "int
     * getMailPort()", so the two must keep that pairing. The result is read with readInt or
     * unboxed from an Integer.
     */
    public int getMailPort()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                return ((Integer)ref.invoke(this, methodGetMailPort, null, 1847465791639838543L)).intValue();
            // Index 7: the position of "int getMailPort()" in operations.
            RemoteCall remotecall = ref.newCall(this, operations, 7, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                int i = objectinput.readInt();
                return i;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a String using index 8, following the same pattern as the other String getters.
     */
    public String getMailServer()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                return (String)ref.invoke(this, methodGetMailServer, null, -2987410084781024145L);
            // Index 8 matches operations[8], "java.lang.String getMailServer()".
            RemoteCall remotecall = ref.newCall(this, operations, 8, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                String s = (String)objectinput.readObject();
                return s;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a String using index 9, with no arguments.
     */
    public String getNotifyServerDownAddress()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                return (String)ref.invoke(this, methodGetNotifyServerDownAddress, null, -3553199344359119281L);
            // Index 9 matches operations[9], "java.lang.String getNotifyServerDownAddress()".
            RemoteCall remotecall = ref.newCall(this, operations, 9, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                String s = (String)objectinput.readObject();
                return s;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns an array of Member using index 10. The array and its elements come over as one
     * serialized graph. The Member classes must be loadable here or the read becomes
     * UnmarshalException. Callers receive whatever array the remote side sent, which may be null.
     */
    public Member[] getPredefinedServers()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                return (Member[])ref.invoke(this, methodGetPredefinedServers, null, 2021831870567363425L);
            // Index 10's Operation string places the array brackets after the parameter list. That
            // is the form written in operations[10], and it must stay matched to this index.
            RemoteCall remotecall = ref.newCall(this, operations, 10, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The cast to Member[] checks the array type. A reply of another type raises
                // ClassCastException, which is passed through.
                Member amember[] = (Member[])objectinput.readObject();
                return amember;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean using index 11. This is the same pattern as canEditPredefinedServers: null
     * argument array, Boolean unwrapping or readBoolean.
     */
    public boolean isEnableCompress()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                return ((Boolean)ref.invoke(this, methodIsEnableCompress, null, 3489261180644377942L)).booleanValue();
            // Index 11 matches operations[11], "boolean isEnableCompress()".
            RemoteCall remotecall = ref.newCall(this, operations, 11, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                boolean flag = objectinput.readBoolean();
                return flag;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean using index 12.
     */
    public boolean isEnableJSP()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                return ((Boolean)ref.invoke(this, methodIsEnableJSP, null, -3215728985211325239L)).booleanValue();
            // Index 12 matches operations[12], "boolean isEnableJSP()".
            RemoteCall remotecall = ref.newCall(this, operations, 12, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                boolean flag = objectinput.readBoolean();
                return flag;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean using index 13.
     */
    public boolean isEnableNotifyServerDown()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                return ((Boolean)ref.invoke(this, methodIsEnableNotifyServerDown, null, -2679279933380137525L)).booleanValue();
            // Index 13 matches operations[13], "boolean isEnableNotifyServerDown()".
            RemoteCall remotecall = ref.newCall(this, operations, 13, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                boolean flag = objectinput.readBoolean();
                return flag;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean using index 14.
     */
    public boolean isEnablePublishTempToVersion()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                return ((Boolean)ref.invoke(this, methodIsEnablePublishTempToVersion, null, -7526566020287907427L)).booleanValue();
            // Index 14 matches operations[14], "boolean isEnablePublishTempToVersion()".
            RemoteCall remotecall = ref.newCall(this, operations, 14, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                boolean flag = objectinput.readBoolean();
                return flag;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a boolean using index 15.
     */
    public boolean isNeedSecurity()
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
                return ((Boolean)ref.invoke(this, methodIsNeedSecurity, null, 4930552151309561462L)).booleanValue();
            // Index 15 matches operations[15], "boolean isNeedSecurity()".
            RemoteCall remotecall = ref.newCall(this, operations, 15, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                boolean flag = objectinput.readBoolean();
                return flag;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns a Properties object using index 16 and declares IOException. RemoteException,
     * MarshalException and UnmarshalException all extend IOException. The single IOException catch
     * therefore rethrows all of them unchanged, so no separate RemoteException catch is needed.
     */
    public Properties loadClusterWeights()
        throws IOException, RemoteException
    {
        try
        {
            if(useNewInvoke)
                return (Properties)ref.invoke(this, methodLoadClusterWeights, null, 5936231185171287887L);
            // Index 16 matches operations[16], "java.util.Properties loadClusterWeights()".
            RemoteCall remotecall = ref.newCall(this, operations, 16, 5837164468147058852L);
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The whole Properties table arrives as one serialized object.
                Properties properties = (Properties)objectinput.readObject();
                return properties;
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(IOException ioexception1)
        {
            // Besides an IOException from the remote side, this also catches every RemoteException
            // raised by the call or built above.
            throw ioexception1;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends two Strings and returns a String reply using index 17. ClusterException passes through
     * unchanged.
     */
    public String removePredefinedServer(String s, String s1)
        throws RemoteException, ClusterException
    {
        try
        {
            if(useNewInvoke)
            {
                // Two strings in parameter order, with no boxing needed.
                Object aobj[] = {
                    s, s1
                };
                return (String)ref.invoke(this, methodRemovePredefinedServer, aobj, -6652141141122132960L);
            }
            // Index 17 matches operations[17], "java.lang.String
            // removePredefinedServer(java.lang.String, java.lang.String)".
            RemoteCall remotecall = ref.newCall(this, operations, 17, 5837164468147058852L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // The first argument is written first, so the receiving side binds it to the first
                // parameter.
                objectoutput.writeObject(s);
                objectoutput.writeObject(s1);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                String s2 = (String)objectinput.readObject();
                return s2;
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ClusterException clusterexception)
        {
            throw clusterexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a String and a Properties table and returns a long using index 18. The reflective path
     * unboxes a Long with longValue. The stream path reads eight bytes with readLong.
     * ClusterException passes through unchanged.
     */
    public long runTestReport(String s, Properties properties)
        throws RemoteException, ClusterException
    {
        try
        {
            if(useNewInvoke)
            {
                Object aobj[] = {
                    s, properties
                };
                // The reply arrives as a Long and is unwrapped. A null reply would throw
                // NullPointerException, which is passed through.
                return ((Long)ref.invoke(this, methodRunTestReport, aobj, 8273193896856615110L)).longValue();
            }
            // Index 18 matches operations[18], "long runTestReport(java.lang.String,
            // java.util.Properties)".
            RemoteCall remotecall = ref.newCall(this, operations, 18, 5837164468147058852L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
                // The whole Properties table is serialized into the request after the String.
                objectoutput.writeObject(properties);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // A primitive read, so only IOException is mapped.
                long l = objectinput.readLong();
                return l;
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ClusterException clusterexception)
        {
            throw clusterexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a Properties table and returns nothing, using index 19. The reflective path discards
     * invoke's return value. The stream path has no reply to read, so done follows invoke directly
     * rather than sitting in a finally block after a read.
     */
    public void saveClusterWeights(Properties properties)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object aobj[] = {
                    properties
                };
                // The Object returned by invoke is ignored because the method is void.
                ref.invoke(this, methodSaveClusterWeights, aobj, -4694729536911089978L);
            } else
            {
                // Index 19 matches operations[19], "void
                // saveClusterWeights(java.util.Properties)".
                RemoteCall remotecall = ref.newCall(this, operations, 19, 5837164468147058852L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(properties);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                // Blocks until the remote side finishes. A RemoteException from here goes to the
                // outer catch.
                ref.invoke(remotecall);
                // Releases the call once the void invocation has returned normally.
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends two Strings and returns nothing, using index 20. It follows the void template:
     * marshal, invoke, done.
     */
    public void setActiveRealm(String s, String s1)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object aobj[] = {
                    s, s1
                };
                ref.invoke(this, methodSetActiveRealm, aobj, -2202681284125337929L);
            } else
            {
                // Index 20 matches operations[20], "void setActiveRealm(java.lang.String,
                // java.lang.String)".
                RemoteCall remotecall = ref.newCall(this, operations, 20, 5837164468147058852L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeObject(s1);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an int and a String using index 21. The int is boxed for the reflective path and
     * written with writeInt on the stream path. In both cases the int comes first, matching the
     * signature.
     */
    public void setDefaultMailFormat(int i, String s)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // Integer wrapping is needed because the reflective argument array holds only
                // objects.
                Object aobj[] = {
                    new Integer(i), s
                };
                ref.invoke(this, methodSetDefaultMailFormat, aobj, -5401688625264096419L);
            } else
            {
                // Index 21 matches operations[21], "void setDefaultMailFormat(int,
                // java.lang.String)".
                RemoteCall remotecall = ref.newCall(this, operations, 21, 5837164468147058852L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // The int is written before the String, in parameter order.
                    objectoutput.writeInt(i);
                    objectoutput.writeObject(s);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a boolean and a String using index 22. The flag is boxed as a Boolean for the
     * reflective path and written with writeBoolean on the stream path.
     */
    public void setEnableCompress(boolean flag, String s)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // A Boolean wrapper carries the primitive flag inside the Object array.
                Object aobj[] = {
                    new Boolean(flag), s
                };
                ref.invoke(this, methodSetEnableCompress, aobj, -1768779158283696267L);
            } else
            {
                // Index 22 matches operations[22], "void setEnableCompress(boolean,
                // java.lang.String)".
                RemoteCall remotecall = ref.newCall(this, operations, 22, 5837164468147058852L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    // writeBoolean sends a single byte for the flag, ahead of the String.
                    objectoutput.writeBoolean(flag);
                    objectoutput.writeObject(s);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a boolean and a String using index 23. It has the same shape as setEnableCompress but
     * a different Method, constant and index.
     */
    public void setEnableJSP(boolean flag, String s)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object aobj[] = {
                    new Boolean(flag), s
                };
                ref.invoke(this, methodSetEnableJSP, aobj, -255555409251394211L);
            } else
            {
                // Index 23 matches operations[23], "void setEnableJSP(boolean, java.lang.String)".
                RemoteCall remotecall = ref.newCall(this, operations, 23, 5837164468147058852L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeBoolean(flag);
                    objectoutput.writeObject(s);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a single boolean using index 24. This is the only boolean setter here without a
     * trailing String argument.
     */
    public void setEnableNotifyServerDown(boolean flag)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // A one-element array holding the boxed flag.
                Object aobj[] = {
                    new Boolean(flag)
                };
                ref.invoke(this, methodSetEnableNotifyServerDown, aobj, -2244091030758804401L);
            } else
            {
                // Index 24 matches operations[24], "void setEnableNotifyServerDown(boolean)".
                RemoteCall remotecall = ref.newCall(this, operations, 24, 5837164468147058852L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeBoolean(flag);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a boolean and a String using index 25.
     */
    public void setEnablePublishTempToVersion(boolean flag, String s)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object aobj[] = {
                    new Boolean(flag), s
                };
                ref.invoke(this, methodSetEnablePublishTempToVersion, aobj, -4870631330335939448L);
            } else
            {
                // Index 25 matches operations[25], "void setEnablePublishTempToVersion(boolean,
                // java.lang.String)".
                RemoteCall remotecall = ref.newCall(this, operations, 25, 5837164468147058852L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeBoolean(flag);
                    objectoutput.writeObject(s);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends two Strings using index 26. It uses the void template.
     */
    public void setMailBox(String s, String s1)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object aobj[] = {
                    s, s1
                };
                ref.invoke(this, methodSetMailBox, aobj, 4625866010923812631L);
            } else
            {
                // Index 26 matches operations[26], "void setMailBox(java.lang.String,
                // java.lang.String)".
                RemoteCall remotecall = ref.newCall(this, operations, 26, 5837164468147058852L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeObject(s1);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an int and a String using index 27. For example, setMailPort(25, s) builds {Integer
     * 25, s} on the reflective path, or calls writeInt(25) then writeObject(s) on the stream path.
     */
    public void setMailPort(int i, String s)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // The int is boxed as an Integer and placed first, matching the Integer.TYPE slot
                // in the lookup for methodSetMailPort.
                Object aobj[] = {
                    new Integer(i), s
                };
                ref.invoke(this, methodSetMailPort, aobj, 4917030246314615728L);
            } else
            {
                // Index 27 matches operations[27], "void setMailPort(int, java.lang.String)".
                RemoteCall remotecall = ref.newCall(this, operations, 27, 5837164468147058852L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeInt(i);
                    objectoutput.writeObject(s);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends two Strings using index 28.
     */
    public void setMailServer(String s, String s1)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object aobj[] = {
                    s, s1
                };
                ref.invoke(this, methodSetMailServer, aobj, -224456367967688907L);
            } else
            {
                // Index 28 matches operations[28], "void setMailServer(java.lang.String,
                // java.lang.String)".
                RemoteCall remotecall = ref.newCall(this, operations, 28, 5837164468147058852L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                    objectoutput.writeObject(s1);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a boolean and a String using index 29.
     */
    public void setNeedSecurity(boolean flag, String s)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object aobj[] = {
                    new Boolean(flag), s
                };
                ref.invoke(this, methodSetNeedSecurity, aobj, -6679886105245559335L);
            } else
            {
                // Index 29 matches operations[29], "void setNeedSecurity(boolean,
                // java.lang.String)".
                RemoteCall remotecall = ref.newCall(this, operations, 29, 5837164468147058852L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeBoolean(flag);
                    objectoutput.writeObject(s);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a single String using index 30.
     */
    public void setNotifyServerDownAddress(String s)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                Object aobj[] = {
                    s
                };
                ref.invoke(this, methodSetNotifyServerDownAddress, aobj, 1016928516771096583L);
            } else
            {
                // Index 30 matches operations[30], "void
                // setNotifyServerDownAddress(java.lang.String)".
                RemoteCall remotecall = ref.newCall(this, operations, 30, 5837164468147058852L);
                try
                {
                    ObjectOutput objectoutput = remotecall.getOutputStream();
                    objectoutput.writeObject(s);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remotecall);
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one String and returns a String reply using index 31. ClusterException passes through
     * unchanged.
     */
    public String stopCluster(String s)
        throws RemoteException, ClusterException
    {
        try
        {
            if(useNewInvoke)
            {
                Object aobj[] = {
                    s
                };
                return (String)ref.invoke(this, methodStopCluster, aobj, -6977454768016621257L);
            }
            // Index 31 matches operations[31], "java.lang.String stopCluster(java.lang.String)".
            RemoteCall remotecall = ref.newCall(this, operations, 31, 5837164468147058852L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                String s1 = (String)objectinput.readObject();
                return s1;
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                // Released in finally because a reply is read before returning.
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ClusterException clusterexception)
        {
            throw clusterexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends two Strings and returns a String reply using index 32, the last entry in operations.
     * ClusterException passes through unchanged.
     */
    public String stopServer(String s, String s1)
        throws RemoteException, ClusterException
    {
        try
        {
            if(useNewInvoke)
            {
                Object aobj[] = {
                    s, s1
                };
                return (String)ref.invoke(this, methodStopServer, aobj, 7972408766592683507L);
            }
            // Index 32 is the final position. operations holds 33 entries, indices 0 through 32.
            RemoteCall remotecall = ref.newCall(this, operations, 32, 5837164468147058852L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
                objectoutput.writeObject(s1);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                String s2 = (String)objectinput.readObject();
                return s2;
            }
            catch(IOException ioexception1)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception1);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                ref.done(remotecall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ClusterException clusterexception)
        {
            throw clusterexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Method handles set by the static initializer and passed to ref.invoke on the reflective
     * path. Methods read them only when useNewInvoke is true. If any lookup failed, the flag is
     * false, so a field left null is never read.
     */
    private static Method methodAddPredefinedServer5;
    /**
     * Differs from methodAddPredefinedServer5 only by parameter list. The suffix counts the
     * parameters.
     */
    private static Method methodAddPredefinedServer4;
    private static Method methodCanEditPredefinedServers;
    private static Method methodGetActiveRealm;
    private static Method methodGetDefaultMailFormat;
    private static Method methodGetMailBox;
    private static Method methodGetMailFormats;
    private static Method methodGetMailPort;
    private static Method methodGetMailServer;
    private static Method methodGetNotifyServerDownAddress;
    private static Method methodGetPredefinedServers;
    private static Method methodIsEnableCompress;
    private static Method methodIsEnableJSP;
    private static Method methodIsEnableNotifyServerDown;
    private static Method methodIsEnablePublishTempToVersion;
    private static Method methodIsNeedSecurity;
    /**
     * Looked up with an empty parameter list, like the other getters.
     */
    private static Method methodLoadClusterWeights;
    private static Method methodRemovePredefinedServer;
    /**
     * Resolved with String and Properties parameter types.
     */
    private static Method methodRunTestReport;
    private static Method methodSaveClusterWeights;
    private static Method methodSetActiveRealm;
    private static Method methodSetDefaultMailFormat;
    private static Method methodSetEnableCompress;
    private static Method methodSetEnableJSP;
    private static Method methodSetEnableNotifyServerDown;
    private static Method methodSetEnablePublishTempToVersion;
    private static Method methodSetMailBox;
    private static Method methodSetMailPort;
    private static Method methodSetMailServer;
    private static Method methodSetNeedSecurity;
    private static Method methodSetNotifyServerDownAddress;
    private static Method methodStopCluster;
    private static Method methodStopServer;
    /**
     * Signatures indexed by the number each stream-path method passes to newCall. Entry order is
     * the contract: getMailPort passes 7, so entry 7 must stay "int getMailPort()". Inserting or
     * removing an entry shifts every later index and would misroute calls.
     */
    private static final Operation operations[] = {
        new Operation("java.lang.String addPredefinedServer(java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)"), new Operation("java.lang.String addPredefinedServer(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean canEditPredefinedServers()"), new Operation("java.lang.String getActiveRealm()"), new Operation("int getDefaultMailFormat()"), new Operation("java.lang.String getMailBox()"), new Operation("java.util.Vector getMailFormats()"), new Operation("int getMailPort()"), new Operation("java.lang.String getMailServer()"), new Operation("java.lang.String getNotifyServerDownAddress()"), 
        new Operation("jet.server.api.cluster.Member getPredefinedServers()[]"), new Operation("boolean isEnableCompress()"), new Operation("boolean isEnableJSP()"), new Operation("boolean isEnableNotifyServerDown()"), new Operation("boolean isEnablePublishTempToVersion()"), new Operation("boolean isNeedSecurity()"), new Operation("java.util.Properties loadClusterWeights()"), new Operation("java.lang.String removePredefinedServer(java.lang.String, java.lang.String)"), new Operation("long runTestReport(java.lang.String, java.util.Properties)"), new Operation("void saveClusterWeights(java.util.Properties)"), 
        new Operation("void setActiveRealm(java.lang.String, java.lang.String)"), new Operation("void setDefaultMailFormat(int, java.lang.String)"), new Operation("void setEnableCompress(boolean, java.lang.String)"), new Operation("void setEnableJSP(boolean, java.lang.String)"), new Operation("void setEnableNotifyServerDown(boolean)"), new Operation("void setEnablePublishTempToVersion(boolean, java.lang.String)"), new Operation("void setMailBox(java.lang.String, java.lang.String)"), new Operation("void setMailPort(int, java.lang.String)"), new Operation("void setMailServer(java.lang.String, java.lang.String)"), new Operation("void setNeedSecurity(boolean, java.lang.String)"), 
        new Operation("void setNotifyServerDownAddress(java.lang.String)"), new Operation("java.lang.String stopCluster(java.lang.String)"), new Operation("java.lang.String stopServer(java.lang.String, java.lang.String)")
    };
    /**
     * The same value appears as a literal in every newCall call. Changing one without the others
     * would make them disagree.
     */
    private static final long interfaceHash = 5837164468147058852L;
    /**
     * Fixes the serialized-form version of the stub, which is itself passed between processes as
     * an object.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Defaults to false. The static initializer leaves it true only if the RemoteRef probe and
     * every Method lookup succeed.
     */
    private static boolean useNewInvoke;
    /**
     * Class caches filled on first use in the static initializer. Each is resolved once through
     * classForName and reused by every later lookup that needs the same type.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class remoteClusterAdminServiceClass;
    static Class stringClass;
    static Class propertiesClass;

    /**
     * Runs once when the class is initialized, before any stub method can execute, so every method
     * sees a settled useNewInvoke and settled Method fields.
     */
    static 
    {
        try
        {
            // Use the reflective invoke form only if RemoteRef offers invoke(Remote, Method, Object[], long)
            Class class1 = remoteRefClass == null ? (remoteRefClass = classForName("java.rmi.server.RemoteRef")) : remoteRefClass;
            // Parameter types for the probe, in declared order: Remote, Method, Object[] and the
            // primitive long.
            Class aclass[] = new Class[4];
            aclass[0] = remoteClass == null ? (remoteClass = classForName("java.rmi.Remote")) : remoteClass;
            aclass[1] = methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method"));
            // The Object[] class is looked up by its JVM binary name, the form Class.forName
            // accepts for arrays.
            aclass[2] = objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"));
            // Long.TYPE is the primitive long class, not Long, because the overload takes a
            // primitive.
            aclass[3] = Long.TYPE;
            // Only whether the lookup succeeds matters; the returned Method is discarded. If the
            // overload is absent, NoSuchMethodException skips straight to the catch with
            // useNewInvoke still false.
            class1.getMethod("invoke", aclass);
            // Set before the interface lookups. A NoSuchMethodException from any lookup below
            // still lands in the catch and turns the flag back to false, sending every method to
            // the stream path.
            useNewInvoke = true;
            // Each block re-reads the cached interface class, builds the exact parameter-type
            // array for one method, and stores the resolved Method.
            Class class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass1[] = new Class[5];
            // The first String lookup fills stringClass. Every later String slot reuses the cached
            // value.
            aclass1[0] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
            aclass1[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            aclass1[2] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            // Integer.TYPE is the primitive int class. Integer.class would not match the int
            // parameter and the lookup would fail.
            aclass1[3] = Integer.TYPE;
            aclass1[4] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            // getMethod matches parameter lists exactly and in order. This array must mirror the
            // interface declaration position by position.
            methodAddPredefinedServer5 = class2.getMethod("addPredefinedServer", aclass1);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass2[] = new Class[4];
            aclass2[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            aclass2[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            aclass2[2] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            aclass2[3] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            methodAddPredefinedServer4 = class2.getMethod("addPredefinedServer", aclass2);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            // A zero-length array selects the no-argument method.
            Class aclass3[] = new Class[0];
            methodCanEditPredefinedServers = class2.getMethod("canEditPredefinedServers", aclass3);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass4[] = new Class[0];
            methodGetActiveRealm = class2.getMethod("getActiveRealm", aclass4);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass5[] = new Class[0];
            methodGetDefaultMailFormat = class2.getMethod("getDefaultMailFormat", aclass5);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass6[] = new Class[0];
            methodGetMailBox = class2.getMethod("getMailBox", aclass6);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass7[] = new Class[0];
            methodGetMailFormats = class2.getMethod("getMailFormats", aclass7);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass8[] = new Class[0];
            methodGetMailPort = class2.getMethod("getMailPort", aclass8);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass9[] = new Class[0];
            methodGetMailServer = class2.getMethod("getMailServer", aclass9);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass10[] = new Class[0];
            methodGetNotifyServerDownAddress = class2.getMethod("getNotifyServerDownAddress", aclass10);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass11[] = new Class[0];
            methodGetPredefinedServers = class2.getMethod("getPredefinedServers", aclass11);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass12[] = new Class[0];
            methodIsEnableCompress = class2.getMethod("isEnableCompress", aclass12);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass13[] = new Class[0];
            methodIsEnableJSP = class2.getMethod("isEnableJSP", aclass13);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass14[] = new Class[0];
            methodIsEnableNotifyServerDown = class2.getMethod("isEnableNotifyServerDown", aclass14);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass15[] = new Class[0];
            methodIsEnablePublishTempToVersion = class2.getMethod("isEnablePublishTempToVersion", aclass15);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass16[] = new Class[0];
            methodIsNeedSecurity = class2.getMethod("isNeedSecurity", aclass16);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass17[] = new Class[0];
            methodLoadClusterWeights = class2.getMethod("loadClusterWeights", aclass17);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass18[] = new Class[2];
            aclass18[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            aclass18[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            methodRemovePredefinedServer = class2.getMethod("removePredefinedServer", aclass18);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass19[] = new Class[2];
            aclass19[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            // Properties is resolved and cached here, then reused for saveClusterWeights.
            aclass19[1] = propertiesClass != null ? propertiesClass : (propertiesClass = classForName("java.util.Properties"));
            methodRunTestReport = class2.getMethod("runTestReport", aclass19);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass20[] = new Class[1];
            aclass20[0] = propertiesClass != null ? propertiesClass : (propertiesClass = classForName("java.util.Properties"));
            methodSaveClusterWeights = class2.getMethod("saveClusterWeights", aclass20);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass21[] = new Class[2];
            aclass21[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            aclass21[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            methodSetActiveRealm = class2.getMethod("setActiveRealm", aclass21);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass22[] = new Class[2];
            // The primitive int leads for setDefaultMailFormat, matching its int-then-String
            // parameters.
            aclass22[0] = Integer.TYPE;
            aclass22[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            methodSetDefaultMailFormat = class2.getMethod("setDefaultMailFormat", aclass22);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass23[] = new Class[2];
            // Boolean.TYPE matches a primitive boolean parameter. Boolean.class would not.
            aclass23[0] = Boolean.TYPE;
            aclass23[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            methodSetEnableCompress = class2.getMethod("setEnableCompress", aclass23);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass24[] = new Class[2];
            aclass24[0] = Boolean.TYPE;
            aclass24[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            methodSetEnableJSP = class2.getMethod("setEnableJSP", aclass24);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass25[] = new Class[1];
            // The only parameter of setEnableNotifyServerDown is the primitive boolean.
            aclass25[0] = Boolean.TYPE;
            methodSetEnableNotifyServerDown = class2.getMethod("setEnableNotifyServerDown", aclass25);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass26[] = new Class[2];
            aclass26[0] = Boolean.TYPE;
            aclass26[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            methodSetEnablePublishTempToVersion = class2.getMethod("setEnablePublishTempToVersion", aclass26);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass27[] = new Class[2];
            aclass27[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            aclass27[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            methodSetMailBox = class2.getMethod("setMailBox", aclass27);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass28[] = new Class[2];
            aclass28[0] = Integer.TYPE;
            aclass28[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            methodSetMailPort = class2.getMethod("setMailPort", aclass28);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass29[] = new Class[2];
            aclass29[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            aclass29[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            methodSetMailServer = class2.getMethod("setMailServer", aclass29);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass30[] = new Class[2];
            aclass30[0] = Boolean.TYPE;
            aclass30[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            methodSetNeedSecurity = class2.getMethod("setNeedSecurity", aclass30);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass31[] = new Class[1];
            aclass31[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            methodSetNotifyServerDownAddress = class2.getMethod("setNotifyServerDownAddress", aclass31);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass32[] = new Class[1];
            aclass32[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            // stopCluster takes one String parameter.
            methodStopCluster = class2.getMethod("stopCluster", aclass32);
            class2 = remoteClusterAdminServiceClass == null ? (remoteClusterAdminServiceClass = classForName("jet.server.api.rmi.admin.RemoteClusterAdminService")) : remoteClusterAdminServiceClass;
            Class aclass33[] = new Class[2];
            aclass33[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            aclass33[1] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
            // Last lookup. If it succeeds, useNewInvoke remains true.
            methodStopServer = class2.getMethod("stopServer", aclass33);
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // Reached when the RemoteRef probe or any interface lookup fails. Every call then goes
            // through newCall with the operations table, whichever Method fields were already
            // assigned.
            useNewInvoke = false;
        }
    }
}
