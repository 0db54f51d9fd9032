/*
 * Client-side RMI proxy for the RemoteFileAccess interface. It forwards each file operation to a
 * remote object through a RemoteRef and returns the typed result; the operations cover existence
 * checks, listing, directory creation, timestamps and chunked reads and writes by path. A static
 * initializer checks once whether RemoteRef offers the reflective invoke(Remote, Method, Object[],
 * long). If it does, each call passes a cached Method, its argument array and a per-method hash.
 * Otherwise each call opens a RemoteCall by operation number, writes arguments in a fixed order,
 * invokes, reads the result with the matching primitive or object read, and releases the call with
 * done. Every method rethrows runtime and declared exceptions and wraps any other checked
 * exception in UnexpectedException.
 */
package jet.server.jrc;

import java.io.IOException;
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

import jet.server.intf.jrs.RemoteFileAccess;

/**
 * Instances carry no state of their own beyond the inherited ref. The dispatch tables are static,
 * are shared by all instances and are filled once when the class is initialized.
 */
public final class JRRemoteFileAccess_Stub extends RemoteStub implements RemoteFileAccess, Remote {
    /**
     * Fixed serialization version for the stub, since stubs are serialized when remote references
     * travel between JVMs. Changing it makes streams written with the other value unreadable.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Interface hash for the operation-number protocol. The same value appears as a literal in
     * each newCall below, so the field and those literals must change together.
     */
    private static final long interfaceHash = 6914812533249148500L;
    /**
     * Decided once in the static initializer. It ends up true only when RemoteRef has the
     * Method-based invoke and every interface method lookup succeeded; any NoSuchMethodException
     * leaves it false.
     */
    private static boolean useNewInvoke;
    /**
     * Operation signatures for the legacy protocol, in alphabetical order. An entry's array
     * position is the operation number passed to newCall (close is 0, list is 10, write is 18).
     * Inserting or reordering an entry shifts the number of every later operation, and each method
     * below must then be renumbered.
     */
    private static final Operation[] operations = { new Operation("void close()"), new Operation("boolean delete(java.lang.String)"), new Operation("boolean exists(java.lang.String)"), new Operation("java.lang.String getCanonicalPath(java.lang.String)"), new Operation("java.lang.String getFileSeparator()"), new Operation("java.lang.String getName(java.lang.String)"), new Operation("java.lang.String getParent(java.lang.String)"), new Operation("boolean isDirectory(java.lang.String)"), new Operation("long lastModified(java.lang.String)"), new Operation("long length(java.lang.String)"), new Operation("java.lang.String list(java.lang.String, java.lang.String)[]"), new Operation("boolean mkdir(java.lang.String)"), new Operation("boolean mkdirs(java.lang.String)"), new Operation("int openForRead(java.lang.String)"), new Operation("void openForWrite(java.lang.String)"), new Operation("byte read(long, int, java.lang.String)[]"), new Operation("java.lang.String remoteHomePath()"), new Operation("boolean setLastModified(java.lang.String, long)"), new Operation("void write(byte[], int, int, java.lang.String)") };
    /**
     * Reflective handles used only on the new-style path, one per interface method. When
     * useNewInvoke is false some or all of them may be null, which is harmless because no method
     * reads them in that case.
     */
    private static Method methodClose;
    private static Method methodDelete;
    private static Method methodExists;
    private static Method methodGetCanonicalPath;
    private static Method methodGetFileSeparator;
    private static Method methodGetName;
    private static Method methodGetParent;
    private static Method methodIsDirectory;
    private static Method methodLastModified;
    private static Method methodLength;
    private static Method methodList;
    private static Method methodMkdir;
    private static Method methodMkdirs;
    private static Method methodOpenForRead;
    private static Method methodOpenForWrite;
    private static Method methodRead;
    private static Method methodRemoteHomePath;
    private static Method methodSetLastModified;
    private static Method methodWrite;
    /**
     * Class caches filled lazily by the ternaries in the static initializer. The first use of each
     * one loads the class through classForName, and later uses reuse the stored value instead of
     * loading it again.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class remoteFileAccessClass;
    static Class stringClass;
    static Class byteArrayClass;
    
    /**
     * Leaves the inherited ref unset, so an instance built this way has nothing to dispatch calls
     * through until a ref is supplied.
     */
    public JRRemoteFileAccess_Stub() {
    }
    
    /**
     * Binds the stub to the reference that carries every call; all methods below send through
     * this.ref.
     */
    public JRRemoteFileAccess_Stub(final RemoteRef remoteRef) {
        super(remoteRef);
    }

    // Falls back to the operation-number protocol when RemoteRef has no method-based invoke
    static {
        // This lookup of RemoteRef.invoke is only a probe. Its returned Method is discarded, and
        // the only thing that matters is whether NoSuchMethodException is thrown.
        try {
            ((remoteRefClass != null) ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", (remoteClass != null) ? remoteClass : (remoteClass = classForName("java.rmi.Remote")), (methodClass != null) ? methodClass : (methodClass = classForName("java.lang.reflect.Method")), (objectArrayClass != null) ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")), Long.TYPE);
            // Set before the interface methods are resolved. If a later getMethod fails, the catch
            // resets the flag, so a partial set of lookups never leaves the new-style path
            // enabled.
            JRRemoteFileAccess_Stub.useNewInvoke = true;
            // Each lookup must name the interface method's exact parameter types, using Long.TYPE
            // and Integer.TYPE for primitives. A mismatch throws NoSuchMethodException, and the
            // whole stub then falls back to the operation-number protocol.
            JRRemoteFileAccess_Stub.methodClose = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("close", (Class[])new Class[0]);
            JRRemoteFileAccess_Stub.methodDelete = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("delete", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            JRRemoteFileAccess_Stub.methodExists = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("exists", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            JRRemoteFileAccess_Stub.methodGetCanonicalPath = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("getCanonicalPath", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            JRRemoteFileAccess_Stub.methodGetFileSeparator = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("getFileSeparator", (Class[])new Class[0]);
            JRRemoteFileAccess_Stub.methodGetName = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("getName", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            JRRemoteFileAccess_Stub.methodGetParent = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("getParent", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            JRRemoteFileAccess_Stub.methodIsDirectory = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("isDirectory", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            JRRemoteFileAccess_Stub.methodLastModified = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("lastModified", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            JRRemoteFileAccess_Stub.methodLength = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("length", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            // The list lookup takes String twice, path then filter, matching the two-element
            // argument array that list builds below.
            JRRemoteFileAccess_Stub.methodList = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("list", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")), (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            JRRemoteFileAccess_Stub.methodMkdir = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("mkdir", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            JRRemoteFileAccess_Stub.methodMkdirs = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("mkdirs", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            JRRemoteFileAccess_Stub.methodOpenForRead = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("openForRead", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            JRRemoteFileAccess_Stub.methodOpenForWrite = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("openForWrite", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            // read's parameter order is long, int, String. The boxed arguments in read and the
            // legacy writeLong, writeInt, writeObject sequence both follow this order.
            JRRemoteFileAccess_Stub.methodRead = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("read", Long.TYPE, Integer.TYPE, (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
            JRRemoteFileAccess_Stub.methodRemoteHomePath = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("remoteHomePath", (Class[])new Class[0]);
            JRRemoteFileAccess_Stub.methodSetLastModified = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("setLastModified", (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")), Long.TYPE);
            // "[B" is the JVM binary name of byte[]. It is resolved through classForName and
            // cached like the other classes.
            JRRemoteFileAccess_Stub.methodWrite = ((JRRemoteFileAccess_Stub.remoteFileAccessClass != null) ? JRRemoteFileAccess_Stub.remoteFileAccessClass : (JRRemoteFileAccess_Stub.remoteFileAccessClass = classForName("jet.server.intf.jrs.RemoteFileAccess"))).getMethod("write", (JRRemoteFileAccess_Stub.byteArrayClass != null) ? JRRemoteFileAccess_Stub.byteArrayClass : (JRRemoteFileAccess_Stub.byteArrayClass = classForName("[B")), Integer.TYPE, Integer.TYPE, (JRRemoteFileAccess_Stub.stringClass != null) ? JRRemoteFileAccess_Stub.stringClass : (JRRemoteFileAccess_Stub.stringClass = classForName("java.lang.String")));
        }
        catch (NoSuchMethodException e) {
            // Any NoSuchMethodException reaches here, whether from the RemoteRef probe or from an
            // interface lookup. From then on the stub uses newCall and operation numbers.
            JRRemoteFileAccess_Stub.useNewInvoke = false;
        }
    }
    
    /**
     * Lets the static initializer load classes inside expressions. A missing class is rethrown as
     * NoClassDefFoundError; being an Error, it escapes the initializer's catch, and the stub class
     * fails to initialize instead of silently using the legacy path.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Takes no arguments and returns nothing. On the new path the null argument array stands for
     * "no arguments"; on the legacy path nothing is written or read between invoke and done.
     */
    @Override
	public void close() throws IOException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                // The long constant pairs with methodClose and names the method to the remote side
                // in place of an operation number. Each method below passes its own constant
                // alongside its own Method handle.
                this.ref.invoke(this, JRRemoteFileAccess_Stub.methodClose, null, -4742752445160157748L);
                return;
            }
            // Operation 0 is "void close()" in operations, sent together with the interface hash.
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 0, 6914812533249148500L);
            this.ref.invoke(call);
            // done releases the call once the reply is complete; a void method has nothing to read
            // first.
            this.ref.done(call);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one path and receives a boolean. The new path unboxes the returned Object through the
     * (boolean) cast; the legacy path reads the reply as a primitive with readBoolean, not as an
     * object.
     */
    @Override
	public boolean delete(final String path) throws RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (boolean)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodDelete, new Object[] { path }, 5261133481927706737L);
            }
            // Operation 1 is "boolean delete(java.lang.String)" in operations.
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 1, 6914812533249148500L);
            try {
                // The path goes out through writeObject, so a null path is sent as a null
                // reference rather than being rejected here.
                call.getOutputStream().writeObject(path);
            }
            catch (IOException e) {
                // MarshalException is a RemoteException, so the outer RemoteException clause
                // rethrows it unchanged.
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            boolean result;
            try {
                result = call.getInputStream().readBoolean();
            }
            catch (IOException e) {
                // A short or corrupt reply shows up as an IOException from readBoolean and is
                // reported as UnmarshalException.
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                // done sits in finally so the call is released whether the read succeeds or
                // throws.
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The result is whatever the remote object replies; nothing is checked locally. The steps
     * match delete, with operation 2.
     */
    @Override
	public boolean exists(final String path) throws RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (boolean)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodExists, new Object[] { path }, -6879686744876122901L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 2, 6914812533249148500L);
            try {
                call.getOutputStream().writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            boolean result;
            try {
                result = call.getInputStream().readBoolean();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unlike delete, this method declares IOException, so its outer catch rethrows any IOException
     * instead of wrapping non-RemoteException I/O failures.
     */
    @Override
	public String getCanonicalPath(final String path) throws IOException, RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (String)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodGetCanonicalPath, new Object[] { path }, 5324743567748268519L);
            }
            // Operation 3 is the getCanonicalPath signature in operations.
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 3, 6914812533249148500L);
            try {
                call.getOutputStream().writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            String result;
            try {
                // readObject can also throw ClassNotFoundException if the reply names a class
                // unknown here; that case and IOException both become UnmarshalException. A reply
                // of some other type fails the String cast with ClassCastException, which the
                // RuntimeException clause rethrows unchanged.
                result = (String)call.getInputStream().readObject();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * With no arguments, the legacy path skips the output stream entirely and goes straight from
     * newCall to invoke (operation 4).
     */
    @Override
	public String getFileSeparator() throws RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (String)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodGetFileSeparator, null, -6475194358649478372L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 4, 6914812533249148500L);
            this.ref.invoke(call);
            String result;
            try {
                // The separator arrives as a serialized String object, so the remote side decides
                // its value; nothing here falls back to the local separator.
                result = (String)call.getInputStream().readObject();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Same shape as getCanonicalPath but declaring only RemoteException, with operation 5. A null
     * reply passes through as null because casting null to String succeeds.
     */
    @Override
	public String getName(final String path) throws RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (String)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodGetName, new Object[] { path }, -5550074632900257592L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 5, 6914812533249148500L);
            try {
                call.getOutputStream().writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            String result;
            try {
                result = (String)call.getInputStream().readObject();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Operation 6. The value arrives as a String object, and a null reply passes through as null,
     * for example for a path with no parent component.
     */
    @Override
	public String getParent(final String path) throws RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (String)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodGetParent, new Object[] { path }, -1001372509415950533L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 6, 6914812533249148500L);
            try {
                call.getOutputStream().writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            String result;
            try {
                result = (String)call.getInputStream().readObject();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Boolean reply handled the same way as delete, with operation 7.
     */
    @Override
	public boolean isDirectory(final String path) throws RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (boolean)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodIsDirectory, new Object[] { path }, -2968980192133615595L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 7, 6914812533249148500L);
            try {
                call.getOutputStream().writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            boolean result;
            try {
                result = call.getInputStream().readBoolean();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * On the new path the (long) cast unboxes a Long reply, and a reply of another boxed type
     * throws ClassCastException. The legacy path reads eight raw bytes with readLong (operation
     * 8).
     */
    @Override
	public long lastModified(final String path) throws RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (long)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodLastModified, new Object[] { path }, -6965497743135321723L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 8, 6914812533249148500L);
            try {
                call.getOutputStream().writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            long result;
            try {
                result = call.getInputStream().readLong();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Operation 9. Like lastModified, the result comes back as a primitive long on the legacy path
     * and as a boxed Long on the new path.
     */
    @Override
	public long length(final String path) throws RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (long)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodLength, new Object[] { path }, 1624510989727245208L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 9, 6914812533249148500L);
            try {
                call.getOutputStream().writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            long result;
            try {
                result = call.getInputStream().readLong();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends two objects, path then filter, in that order on both paths (operation 10). The reply
     * is a serialized String[], cast directly, so a null reply yields null.
     */
    @Override
	public String[] list(final String path, final String filter) throws RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (String[])this.ref.invoke(this, JRRemoteFileAccess_Stub.methodList, new Object[] { path, filter }, -1012913575507064581L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 10, 6914812533249148500L);
            try {
                // A single ObjectOutput is fetched once and reused, so both arguments go into the
                // same call stream in order.
                final ObjectOutput outputStream = call.getOutputStream();
                outputStream.writeObject(path);
                outputStream.writeObject(filter);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            String[] result;
            try {
                result = (String[])call.getInputStream().readObject();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Boolean result, operation 11, declaring only RemoteException; otherwise the same steps as
     * delete.
     */
    @Override
	public boolean mkdir(final String path) throws RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (boolean)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodMkdir, new Object[] { path }, -8525490683848157914L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 11, 6914812533249148500L);
            try {
                call.getOutputStream().writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            boolean result;
            try {
                result = call.getInputStream().readBoolean();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Same as mkdir but with operation 12, and it declares IOException, so its outer catch passes
     * any IOException through rather than wrapping it.
     */
    @Override
	public boolean mkdirs(final String path) throws IOException, RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (boolean)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodMkdirs, new Object[] { path }, 7806618558290595941L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 12, 6914812533249148500L);
            try {
                call.getOutputStream().writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            boolean result;
            try {
                result = call.getInputStream().readBoolean();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns an int read with readInt on the legacy path (operation 13). Only IOException is
     * declared, so RemoteException is rethrown by the IOException clause.
     */
    @Override
	public int openForRead(final String path) throws IOException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (int)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodOpenForRead, new Object[] { path }, -4240908138888835849L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 13, 6914812533249148500L);
            try {
                call.getOutputStream().writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            int result;
            try {
                result = call.getInputStream().readInt();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Void method with one argument (operation 14). The path is written, invoke runs, and done
     * follows directly, with no reply to read.
     */
    @Override
	public void openForWrite(final String path) throws IOException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                this.ref.invoke(this, JRRemoteFileAccess_Stub.methodOpenForWrite, new Object[] { path }, -1987965785483514437L);
                return;
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 14, 6914812533249148500L);
            try {
                call.getOutputStream().writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            this.ref.done(call);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Fetches up to length bytes at the given position of path. The new path boxes position as
     * Long and length as Integer; the legacy path writes them as raw primitives (operation 15).
     * The reply is a serialized byte[], read as an object.
     */
    @Override
	public byte[] read(final long position, final int length, final String path) throws IOException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (byte[])this.ref.invoke(this, JRRemoteFileAccess_Stub.methodRead, new Object[] { new Long(position), new Integer(length), path }, 2752585927373028268L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 15, 6914812533249148500L);
            try {
                final ObjectOutput outputStream = call.getOutputStream();
                // Order matters: long, int, then object, matching the read(long, int, String)
                // entry in operations. Reordering these writes would misalign the stream.
                outputStream.writeLong(position);
                outputStream.writeInt(length);
                outputStream.writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            byte[] result;
            try {
                result = (byte[])call.getInputStream().readObject();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No arguments, String reply read as an object (operation 16), with the same exception shape
     * as getFileSeparator.
     */
    @Override
	public String remoteHomePath() throws RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (String)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodRemoteHomePath, null, -208026919165489204L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 16, 6914812533249148500L);
            this.ref.invoke(call);
            String result;
            try {
                result = (String)call.getInputStream().readObject();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Argument order here is object then long, the reverse of read's primitive-first order. The
     * new path boxes time as Long, and the legacy path writes path with writeObject and then time
     * with writeLong (operation 17).
     */
    @Override
	public boolean setLastModified(final String path, final long time) throws RemoteException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                return (boolean)this.ref.invoke(this, JRRemoteFileAccess_Stub.methodSetLastModified, new Object[] { path, new Long(time) }, -808703099384793479L);
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 17, 6914812533249148500L);
            try {
                final ObjectOutput outputStream = call.getOutputStream();
                outputStream.writeObject(path);
                outputStream.writeLong(time);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            boolean result;
            try {
                result = call.getInputStream().readBoolean();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally {
                // done is in finally so the call is released even when the boolean reply cannot be
                // read.
                this.ref.done(call);
            }
            return result;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends a block of bytes for path (operation 18). writeObject serializes the whole data array
     * along with offset and length, so a 65536-byte buffer sent with length 100 still transmits
     * all 65536 bytes.
     */
    @Override
	public void write(final byte[] data, final int offset, final int length, final String path) throws IOException {
        try {
            if (JRRemoteFileAccess_Stub.useNewInvoke) {
                // On the new path the array itself is passed in the argument array, and offset and
                // length are boxed as Integer in declaration order.
                this.ref.invoke(this, JRRemoteFileAccess_Stub.methodWrite, new Object[] { data, new Integer(offset), new Integer(length), path }, -8649479574034067995L);
                return;
            }
            final RemoteCall call = this.ref.newCall(this, JRRemoteFileAccess_Stub.operations, 18, 6914812533249148500L);
            try {
                final ObjectOutput outputStream = call.getOutputStream();
                // The stream order is array, offset, length, path, matching the write(byte[], int,
                // int, java.lang.String) entry in operations.
                outputStream.writeObject(data);
                outputStream.writeInt(offset);
                outputStream.writeInt(length);
                outputStream.writeObject(path);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            this.ref.invoke(call);
            // As in close and openForWrite, done follows invoke directly because there is no reply
            // value to read.
            this.ref.done(call);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
