/*
 * Client-side RMI stub for RemoteConfigurationPerformance: each interface method forwards its call
 * through the inherited RemoteRef `ref` to the remote object and hands back the remote result. A
 * static initializer looks for RemoteRef's four-argument invoke(Remote, Method, Object[], long).
 * When it is found, the initializer resolves one reflective Method per interface operation, and
 * the shared flag useNewInvoke then steers every call. With the flag set, a call passes the
 * Method, the boxed arguments and a per-method hash to a single invoke. Otherwise the call uses
 * the stream protocol: newCall with an index into operations and interfaceHash, write the
 * arguments, invoke, read the result, then done. On both paths RuntimeException and
 * RemoteException pass through and other checked exceptions become UnexpectedException.
 */
package jet.server.jrserver.rmi.admin.cfg;

import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

import jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance;

public final class JRRemoteConfigurationPerformance_Stub
    extends RemoteStub
    implements RemoteConfigurationPerformance, Remote
{
    /** RMI operations */
    private static final Operation[] operations = {
        new Operation("boolean getCompressIO()"),
        new Operation("boolean getEnablePreloadFont()"),
        new Operation("boolean getPreloadCatalogClass()"),
        new Operation("java.util.Vector getPreloadCatalogsName()"),
        new Operation("boolean getPreloadDsoClass()"),
        new Operation("boolean getPreloadEngineClass()"),
        new Operation("boolean getPreloadReportClass()"),
        new Operation("java.util.Vector getPreloadReportsName()"),
        new Operation("void loadProperties()"),
        new Operation("void setCompressIO(boolean)"),
        new Operation("void setEnablePreloadFont(boolean)"),
        new Operation("void setPreloadCatalogClass(boolean)"),
        new Operation("void setPreloadCatalogsName(java.util.Vector)"),
        new Operation("void setPreloadDsoClass(boolean)"),
        new Operation("void setPreloadEngineClass(boolean)"),
        new Operation("void setPreloadReportClass(boolean)"),
        new Operation("void setPreloadReportsName(java.util.Vector)")
    };

    /** interface hash stored to check interface consistency */
    private static final long interfaceHash = -4480656373321321839L;

    /**
     * Standard Java serialization uses this fixed value, so a stub serialized with a different
     * value fails to deserialize against this class.
     */
    private static final long serialVersionUID = 2;

    /**
     * Set once by the static initializer: true only when RemoteRef has the four-argument invoke
     * and every interface method below was found. Any NoSuchMethodException during those lookups
     * sets it to false. Every remote method reads it to pick its call path.
     */
    private static boolean useNewInvoke;
    /**
     * Each numeric suffix equals the position of the matching entry in operations, which is the
     * index the stream path passes to newCall; for example _9 pairs with operations[9], "void
     * setCompressIO(boolean)". These handles are read only when useNewInvoke is true.
     */
    private static java.lang.reflect.Method $method_getCompressIO_0;
    private static java.lang.reflect.Method $method_getEnablePreloadFont_1;
    private static java.lang.reflect.Method $method_getPreloadCatalogClass_2;
    private static java.lang.reflect.Method $method_getPreloadCatalogsName_3;
    private static java.lang.reflect.Method $method_getPreloadDsoClass_4;
    private static java.lang.reflect.Method $method_getPreloadEngineClass_5;
    private static java.lang.reflect.Method $method_getPreloadReportClass_6;
    private static java.lang.reflect.Method $method_getPreloadReportsName_7;
    private static java.lang.reflect.Method $method_loadProperties_8;
    private static java.lang.reflect.Method $method_setCompressIO_9;
    private static java.lang.reflect.Method $method_setEnablePreloadFont_10;
    private static java.lang.reflect.Method $method_setPreloadCatalogClass_11;
    private static java.lang.reflect.Method $method_setPreloadCatalogsName_12;
    private static java.lang.reflect.Method $method_setPreloadDsoClass_13;
    private static java.lang.reflect.Method $method_setPreloadEngineClass_14;
    private static java.lang.reflect.Method $method_setPreloadReportClass_15;
    private static java.lang.reflect.Method $method_setPreloadReportsName_16;

    /* cached class objects used for the reflective method lookups */
    static Class remoteRefClass;
    /**
     * When non-null, the static initializer uses this class object instead of loading
     * java.rmi.Remote by name; a null value sends it to loadClass.
     */
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    /**
     * Filled by the static initializer on the first load of the interface, so later reads reuse
     * the same Class.
     */
    static Class remoteConfigurationPerformanceClass;
    /**
     * When null, each of the two Vector lookups loads java.util.Vector by name.
     */
    static Class vectorClass;


    static {
        // Only NoSuchMethodException is caught here. A class that cannot be found comes out of
        // loadClass as NoClassDefFoundError, which is an Error and so escapes the block and fails
        // initialization of this stub class.
        try
        {
            java.lang.Class cl = null;
            // Resolve the RemoteRef class, preferring the cached field over a lookup by name.
            if (remoteRefClass == null) {
                cl = loadClass("java.rmi.server.RemoteRef");
            }
            else {
                cl = remoteRefClass;
            }
            // Looks for invoke(Remote, Method, Object[], long); the parameter types must be listed
            // in this order to match. If the method is absent, getMethod throws
            // NoSuchMethodException, the rest of the block is skipped and the stub stays on the
            // stream protocol.
            cl.getMethod("invoke", new java.lang.Class[] {
                (remoteClass != null ? remoteClass : loadClass("java.rmi.Remote")),
                (methodClass != null ? methodClass : loadClass("java.lang.reflect.Method")),
                (objectArrayClass != null ? objectArrayClass : loadClass("[Ljava.lang.Object;")),
                long.class
            });
            // Set before the interface lookups, so if one of them throws NoSuchMethodException the
            // catch below still resets the flag to false.
            useNewInvoke = true;
            // Load the remote interface once and keep it in remoteConfigurationPerformanceClass
            // for reuse.
            Class rcpClass = remoteConfigurationPerformanceClass != null ? remoteConfigurationPerformanceClass :(remoteConfigurationPerformanceClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance"));
            // getMethod matches parameter types exactly. Getters and loadProperties therefore pass
            // an empty array, and the boolean setters pass boolean.class rather than
            // Boolean.class.
            $method_getCompressIO_0 = rcpClass.getMethod("getCompressIO", new java.lang.Class[] {});
            $method_getEnablePreloadFont_1 = rcpClass.getMethod("getEnablePreloadFont", new java.lang.Class[] {});
            $method_getPreloadCatalogClass_2 = rcpClass.getMethod("getPreloadCatalogClass", new java.lang.Class[] {});
            $method_getPreloadCatalogsName_3 = rcpClass.getMethod("getPreloadCatalogsName", new java.lang.Class[] {});
            $method_getPreloadDsoClass_4 = rcpClass.getMethod("getPreloadDsoClass", new java.lang.Class[] {});
            $method_getPreloadEngineClass_5 = rcpClass.getMethod("getPreloadEngineClass", new java.lang.Class[] {});
            $method_getPreloadReportClass_6 = rcpClass.getMethod("getPreloadReportClass", new java.lang.Class[] {});
            $method_getPreloadReportsName_7 = rcpClass.getMethod("getPreloadReportsName", new java.lang.Class[] {});
            $method_loadProperties_8 = rcpClass.getMethod("loadProperties", new java.lang.Class[] {});
            $method_setCompressIO_9 = rcpClass.getMethod("setCompressIO", new java.lang.Class[] {boolean.class});
            $method_setEnablePreloadFont_10 = rcpClass.getMethod("setEnablePreloadFont", new java.lang.Class[] {boolean.class});
            $method_setPreloadCatalogClass_11 = rcpClass.getMethod("setPreloadCatalogClass", new java.lang.Class[] {boolean.class});
            // Vector is the only non-primitive parameter type in the interface; it is resolved
            // through vectorClass or by name.
            $method_setPreloadCatalogsName_12 = rcpClass.getMethod("setPreloadCatalogsName", new java.lang.Class[] {vectorClass != null ? vectorClass : loadClass("java.util.Vector")});
            $method_setPreloadDsoClass_13 = rcpClass.getMethod("setPreloadDsoClass", new java.lang.Class[] {boolean.class});
            $method_setPreloadEngineClass_14 = rcpClass.getMethod("setPreloadEngineClass", new java.lang.Class[] {boolean.class});
            $method_setPreloadReportClass_15 = rcpClass.getMethod("setPreloadReportClass", new java.lang.Class[] {boolean.class});
            $method_setPreloadReportsName_16 = rcpClass.getMethod("setPreloadReportsName", new java.lang.Class[] {vectorClass != null ? vectorClass : loadClass("java.util.Vector")});
        }
        catch (NoSuchMethodException e)
        {
            // A missing method in RemoteRef or in the interface sends every call to the stream
            // protocol. Method fields assigned before the failure keep their values, but nothing
            // reads them while the flag is false.
            useNewInvoke = false;
        }
    }
	
	/**
	 * Class.forName's checked ClassNotFoundException is rethrown as NoClassDefFoundError. An
	 * unchecked error is needed here because a static initializer cannot throw checked exceptions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex) {
			// Only the message of the ClassNotFoundException is carried over; it is not attached
			// as the cause.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

    /**
     * Create a new stub from the remote reference.
     */
    public JRRemoteConfigurationPerformance_Stub(RemoteRef ref)
    {
        // Every remote method dispatches through the reference passed here, which is kept in the
        // inherited ref field.
        super(ref);
    }

    /**
     * Create a new stub without a remote reference.
     */
    public JRRemoteConfigurationPerformance_Stub()
    {
        // The inherited ref stays null here; RemoteObject's readObject fills it in when a
        // serialized stub is read back.
        super();
    }

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#getCompressIO()
     */
    public boolean getCompressIO() throws RemoteException {
        // Every remote method wraps both protocols in the same exception mapping at its end.
        try
        {
            if (useNewInvoke)
            {
                // The null argument array fits a method with no parameters. The long is this
                // method's hash, which identifies the method on the remote side.
                java.lang.Object $result = ref.invoke(this, $method_getCompressIO_0, null, -6239350128557912381L);
                // A boolean return arrives boxed as Boolean and is unboxed here.
                return ((java.lang.Boolean) $result).booleanValue();
            } else {
                // Index 0 selects operations[0], "boolean getCompressIO()". interfaceHash lets the
                // remote side confirm that both ends use the same interface.
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 0, interfaceHash);

                // Sends the call and waits for the reply; the return value is read from the call's
                // input stream afterwards.
                ref.invoke(call);

                boolean $result;
                try
                {
                    // The remote side writes a primitive boolean, so readBoolean reads it back
                    // without object deserialization.
                    java.io.ObjectInput in = call.getInputStream();
                    $result = in.readBoolean();                    
                }
                catch (java.io.IOException e)
                {
                    // UnmarshalException is a RemoteException, so it leaves through the
                    // RemoteException catch below unchanged.
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                finally
                {
                    // In finally, so the call is released whether reading the result succeeds or
                    // fails.
                    ref.done(call);
                }
                return $result;
            }
        }
        catch (RuntimeException e) {
            // Unchecked exceptions, including a ClassCastException from an unexpected reply type,
            // pass through unchanged.
            throw e;
        }
        catch (RemoteException e) {
            // Covers every RemoteException subtype, including the MarshalException and
            // UnmarshalException raised inside this method.
            throw e;
        }
        catch (Exception e) {
            // ref.invoke declares throws Exception. Any checked exception that is not a
            // RemoteException is wrapped in UnexpectedException to fit the throws RemoteException
            // clause. This catch must come last, after the more specific ones.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#getEnablePreloadFont()
     */
    public boolean getEnablePreloadFont() throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // The same single-call form as getCompressIO, with this method's own hash and
                // Method handle.
                java.lang.Object $result = ref.invoke(this, $method_getEnablePreloadFont_1, null, 1861951183714170341L);
                return ((java.lang.Boolean) $result).booleanValue();
            } else {
                // Index 1 matches "boolean getEnablePreloadFont()" in operations.
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 1, interfaceHash);

                ref.invoke(call);

                boolean $result;
                try
                {
                    java.io.ObjectInput in = call.getInputStream();
                    // The remote side writes a primitive boolean here, so readBoolean is the
                    // matching read.
                    $result = in.readBoolean();                    
                }
                catch (java.io.IOException e)
                {
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                finally
                {
                    // Releases the call on both the success and the failure path.
                    ref.done(call);
                }
                return $result;
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#getPreloadCatalogClass()
     */
    public boolean getPreloadCatalogClass() throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // Passes this method's own hash; a hash that does not match the remote method is
                // rejected by the remote side.
                java.lang.Object $result = ref.invoke(this, $method_getPreloadCatalogClass_2, null, -62703387978801466L);
                return ((java.lang.Boolean) $result).booleanValue();
            } else {
                // Index 2 selects "boolean getPreloadCatalogClass()".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 2, interfaceHash);

                ref.invoke(call);

                boolean $result;
                try
                {
                    java.io.ObjectInput in = call.getInputStream();
                    // A primitive boolean read; no class resolution is needed, so only IOException
                    // is caught.
                    $result = in.readBoolean();                    
                }
                catch (java.io.IOException e)
                {
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                finally
                {
                    ref.done(call);
                }
                return $result;
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#getPreloadCatalogsName()
     */
    public Vector getPreloadCatalogsName() throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // The reply is returned as a Vector without copying; a null reply casts to null
                // and is returned as null.
                java.lang.Object $result = ref.invoke(this, $method_getPreloadCatalogsName_3, null, -2974277866532636798L);
                return ((java.util.Vector) $result);
            } else {
                // Index 3 selects "java.util.Vector getPreloadCatalogsName()".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 3, interfaceHash);

                ref.invoke(call);

                Vector $result;
                try
                {
                    java.io.ObjectInput in = call.getInputStream();
                    // readObject deserializes the Vector and its elements, and the cast requires
                    // the object to be a Vector.
                    $result = (java.util.Vector) in.readObject();
                }
                catch (java.io.IOException e)
                {
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (java.lang.ClassNotFoundException e)
                {
                    // Raised when a class of the Vector or its elements cannot be resolved
                    // locally; it is reported like any other unmarshalling failure.
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                finally
                {
                    // The call is released even when the object cannot be deserialized.
                    ref.done(call);
                }
                return $result;
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#getPreloadDsoClass()
     */
    public boolean getPreloadDsoClass() throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // Same single-call form; only the Method handle and the hash differ from the other
                // getters.
                java.lang.Object $result = ref.invoke(this, $method_getPreloadDsoClass_4, null, 5163616664706468023L);
                return ((java.lang.Boolean) $result).booleanValue();
            } else {
                // Index 4 selects "boolean getPreloadDsoClass()".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 4, interfaceHash);

                ref.invoke(call);

                boolean $result;
                try
                {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = in.readBoolean();                    
                }
                catch (java.io.IOException e)
                {
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                finally
                {
                    // Runs in finally so the call is always released.
                    ref.done(call);
                }
                return $result;
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#getPreloadEngineClass()
     */
    public boolean getPreloadEngineClass() throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // The boxed Boolean reply is unboxed on the next line.
                java.lang.Object $result = ref.invoke(this, $method_getPreloadEngineClass_5, null, 7660144733417068973L);
                return ((java.lang.Boolean) $result).booleanValue();
            } else {
                // Index 5 selects "boolean getPreloadEngineClass()".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 5, interfaceHash);

                ref.invoke(call);

                boolean $result;
                try
                {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = in.readBoolean();                    
                }
                catch (java.io.IOException e)
                {
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                finally
                {
                    ref.done(call);
                }
                return $result;
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#getPreloadReportClass()
     */
    public boolean getPreloadReportClass() throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // This method's hash selects getPreloadReportClass on the remote side.
                java.lang.Object $result = ref.invoke(this, $method_getPreloadReportClass_6, null, 1783654233769932409L);
                return ((java.lang.Boolean) $result).booleanValue();
            } else {
                // Index 6 selects "boolean getPreloadReportClass()".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 6, interfaceHash);

                ref.invoke(call);

                boolean $result;
                try
                {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = in.readBoolean();                    
                }
                catch (java.io.IOException e)
                {
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                finally
                {
                    ref.done(call);
                }
                return $result;
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#getPreloadReportsName()
     */
    public Vector getPreloadReportsName() throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // The reply is returned as is; the caller receives the deserialized Vector, or
                // null.
                java.lang.Object $result = ref.invoke(this, $method_getPreloadReportsName_7, null, 3398624372669020477L);
                return ((java.util.Vector) $result);
            } else {
                // Index 7 selects "java.util.Vector getPreloadReportsName()".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 7, interfaceHash);

                ref.invoke(call);

                Vector $result;
                try
                {
                    java.io.ObjectInput in = call.getInputStream();
                    // Object deserialization can fail with IOException or ClassNotFoundException;
                    // both become UnmarshalException below.
                    $result = (java.util.Vector) in.readObject();
                }
                catch (java.io.IOException e)
                {
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (java.lang.ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling return", e);
                }
                finally
                {
                    // Releases the call after the Vector has been read or after a failure.
                    ref.done(call);
                }
                return $result;
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#loadProperties()
     */
    public void loadProperties() throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // No arguments and a void return, so the reply value is ignored.
                ref.invoke(this, $method_loadProperties_8, null, 7887014759480703456L);
            } else {
                // Index 8 selects "void loadProperties()". With nothing to send, the output stream
                // is never requested.
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 8, interfaceHash);

                // done is called only after invoke returns normally; if invoke throws, control
                // goes straight to the catches below.
                ref.invoke(call);
                ref.done(call);
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#setCompressIO(boolean)
     */
    public void setCompressIO(boolean compressIO) throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // The primitive is boxed into a one-element array, because the reflective invoke
                // takes arguments as an Object[].
                ref.invoke(this, $method_setCompressIO_9, new java.lang.Object[] {new java.lang.Boolean(compressIO)}, -1204096423820760990L);
            } else {
                // Index 9 selects "void setCompressIO(boolean)".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 9, interfaceHash);

                try
                {
                    // Arguments must be written before ref.invoke(call), which sends them.
                    ObjectOutput out = call.getOutputStream();
                    // Written as a primitive boolean, matching the "(boolean)" signature in
                    // operations.
                    out.writeBoolean(compressIO);
                }
                catch (java.io.IOException e)
                {
                    // MarshalException is a RemoteException and reaches the caller unchanged. In
                    // this case invoke and done are not reached.
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                // There is no return value to read, so done directly follows invoke.
                ref.done(call);
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#setEnablePreloadFont(boolean)
     */
    public void setEnablePreloadFont(boolean enablePreloadFont) throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // The argument is boxed in the same way as in setCompressIO, together with this
                // method's hash.
                ref.invoke(this, $method_setEnablePreloadFont_10, new java.lang.Object[] {new java.lang.Boolean(enablePreloadFont)}, 3434211044670502292L);
            } else {
                // Index 10 selects "void setEnablePreloadFont(boolean)".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 10, interfaceHash);

                try
                {
                    ObjectOutput out = call.getOutputStream();
                    // One primitive boolean, written before the call is sent.
                    out.writeBoolean(enablePreloadFont);
                }
                catch (java.io.IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#setPreloadCatalogClass(boolean)
     */
    public void setPreloadCatalogClass(boolean preloadCatalogClass) throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // Sends the boxed flag together with the hash for setPreloadCatalogClass.
                ref.invoke(this, $method_setPreloadCatalogClass_11, new java.lang.Object[] {new java.lang.Boolean(preloadCatalogClass)}, -7773256028658121493L);
            } else {
                // Index 11 selects "void setPreloadCatalogClass(boolean)".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 11, interfaceHash);

                try
                {
                    ObjectOutput out = call.getOutputStream();
                    out.writeBoolean(preloadCatalogClass);
                }
                catch (java.io.IOException e)
                {
                    // A write failure ends the call here without sending it.
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#setPreloadCatalogsName(java.util.Vector)
     */
    public void setPreloadCatalogsName(Vector preloadCatalogsName) throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // The Vector is placed directly into the argument array; a null Vector is sent as
                // a null argument.
                ref.invoke(this, $method_setPreloadCatalogsName_12, new java.lang.Object[] {preloadCatalogsName}, 7190222596408955721L);
            } else {
                // Index 12 selects "void setPreloadCatalogsName(java.util.Vector)".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 12, interfaceHash);

                try
                {
                    ObjectOutput out = call.getOutputStream();
                    // writeObject serializes the Vector and every element in it, and null is
                    // written as a null reference. An element that is not Serializable causes
                    // NotSerializableException, an IOException, which the catch below turns into
                    // MarshalException.
                    out.writeObject(preloadCatalogsName);
                }
                catch (java.io.IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#setPreloadDsoClass(boolean)
     */
    public void setPreloadDsoClass(boolean preloadDsoClass) throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // Sends the boxed flag together with the hash for setPreloadDsoClass.
                ref.invoke(this, $method_setPreloadDsoClass_13, new java.lang.Object[] {new java.lang.Boolean(preloadDsoClass)}, 8179621777685842340L);
            } else {
                // Index 13 selects "void setPreloadDsoClass(boolean)".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 13, interfaceHash);

                try
                {
                    ObjectOutput out = call.getOutputStream();
                    out.writeBoolean(preloadDsoClass);
                }
                catch (java.io.IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#setPreloadEngineClass(boolean)
     */
    public void setPreloadEngineClass(boolean preloadEngineClass) throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // Sends the boxed flag together with the hash for setPreloadEngineClass.
                ref.invoke(this, $method_setPreloadEngineClass_14, new java.lang.Object[] {new java.lang.Boolean(preloadEngineClass)}, 384537688393227362L);
            } else {
                // Index 14 selects "void setPreloadEngineClass(boolean)".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 14, interfaceHash);

                try
                {
                    ObjectOutput out = call.getOutputStream();
                    out.writeBoolean(preloadEngineClass);
                }
                catch (java.io.IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#setPreloadReportClass(boolean)
     */
    public void setPreloadReportClass(boolean preloadReportClass) throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // Sends the boxed flag together with the hash for setPreloadReportClass.
                ref.invoke(this, $method_setPreloadReportClass_15, new java.lang.Object[] {new java.lang.Boolean(preloadReportClass)}, -173978393992723725L);
            } else {
                // Index 15 selects "void setPreloadReportClass(boolean)".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 15, interfaceHash);

                try
                {
                    ObjectOutput out = call.getOutputStream();
                    out.writeBoolean(preloadReportClass);
                }
                catch (java.io.IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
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

    
    /* (non-Javadoc)
     * @see jet.server.api.rmi.admin.cfg.RemoteConfigurationPerformance#setPreloadReportsName(java.util.Vector)
     */
    public void setPreloadReportsName(Vector preloadReportsName) throws RemoteException {
        try
        {
            if (useNewInvoke)
            {
                // As in setPreloadCatalogsName, the Vector, or null, goes into the argument array
                // unchanged.
                ref.invoke(this, $method_setPreloadReportsName_16, new java.lang.Object[] {preloadReportsName}, -3723592738868599748L);
            } else {
                // Index 16, the last entry in operations, selects "void
                // setPreloadReportsName(java.util.Vector)".
                RemoteCall call =
                    ref.newCall((RemoteObject) this, operations, 16, interfaceHash);

                try
                {
                    ObjectOutput out = call.getOutputStream();
                    // Serializes the whole Vector with its elements; any serialization failure
                    // becomes MarshalException below.
                    out.writeObject(preloadReportsName);
                }
                catch (java.io.IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                // Called only after invoke succeeds, since this method expects no reply value.
                ref.done(call);
            }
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

    
}
