/*
 * Client-side proxy that forwards each call on a remote rolling-file appender configuration to a
 * server object through the inherited RemoteRef. Each of the 21 methods picks one of two paths,
 * chosen once in the static initializer. When useNewInvoke is true, it hands a reflective Method,
 * the boxed arguments and a per-method hash to RemoteRef.invoke, then unboxes the result.
 * Otherwise it opens a RemoteCall by index into operations, writes the arguments, invokes, reads
 * any return value and releases the call with done. Both paths route failures through the same
 * three catch clauses, so callers only see runtime exceptions or RemoteException subtypes.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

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

import jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigRollingFileAppender;

/**
 * Implements the rolling, file and base appender interfaces plus Remote, so one stub serves the
 * getters and setters declared across all three. The static lookups fetch each Method from the
 * interface that declares it: getName comes from RemoteConfigAppender, getFileName from
 * RemoteConfigFileAppender and getMaxFileSize from RemoteConfigRollingFileAppender.
 */
public final class JRRemoteConfigRollingFileAppender_Stub
    extends     RemoteStub
    implements  RemoteConfigRollingFileAppender   , RemoteConfigFileAppender   , RemoteConfigAppender   , Remote
{
    /**
     * Operation descriptors read only by the RemoteCall path. An entry's position is the operation
     * number passed to newCall, so getBufferSize is 0 and setThreshold is 20. Inserting or
     * reordering an entry without updating every newCall index would make a method send another
     * method's number.
     */
    private static final Operation[] operations = {
        new Operation("int getBufferSize()" ),
        new Operation("java.lang.String getFileName()" ),
        new Operation("java.lang.String getLayout()" ),
        new Operation("int getMaxBackupIndex()" ),
        new Operation("long getMaxFileSize()" ),
        new Operation("java.lang.String getName()" ),
        new Operation("java.lang.String getPatternConversion()" ),
        new Operation("java.lang.String getThreshold()" ),
        new Operation("boolean isAppendable()" ),
        new Operation("boolean isBufferedIO()" ),
        new Operation("boolean isSelected()" ),
        new Operation("void setAppendable(boolean)" ),
        new Operation("void setBufferSize(int)" ),
        new Operation("void setBufferedIO(boolean)" ),
        new Operation("void setFileName(java.lang.String)" ),
        new Operation("void setLayout(java.lang.String)" ),
        new Operation("void setMaxBackupIndex(int)" ),
        new Operation("void setMaxFileSize(long)" ),
        new Operation("void setPatternConversion(java.lang.String)" ),
        new Operation("void setSelected(boolean)" ),
        new Operation("void setThreshold(java.lang.String)" )
    };

    /**
     * Interface hash sent with every RemoteCall created by newCall, alongside the operation index.
     * The reflective path does not use it and sends a per-method hash instead.
     */
    private static final long interfaceHash = -6264383629203490087L;
    /**
     * Fixes the serialized form of the stub, which is Serializable through RemoteStub so it can be
     * passed between JVMs.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Written only in the static initializer and read by every method to choose between the
     * reflective invoke and the RemoteCall path. It ends up true only if the RemoteRef probe and
     * all 21 interface lookups succeed.
     */
    private static boolean  useNewInvoke;
    /**
     * Method handles for the reflective path, one per entry in operations and numbered in the same
     * order. They stay null when useNewInvoke ends up false, and only the useNewInvoke branches
     * read them.
     */
    private static java.lang.reflect.Method  $method_getBufferSize_0;
    private static java.lang.reflect.Method  $method_getFileName_1;
    private static java.lang.reflect.Method  $method_getLayout_2;
    private static java.lang.reflect.Method  $method_getMaxBackupIndex_3;
    private static java.lang.reflect.Method  $method_getMaxFileSize_4;
    private static java.lang.reflect.Method  $method_getName_5;
    private static java.lang.reflect.Method  $method_getPatternConversion_6;
    private static java.lang.reflect.Method  $method_getThreshold_7;
    private static java.lang.reflect.Method  $method_isAppendable_8;
    private static java.lang.reflect.Method  $method_isBufferedIO_9;
    private static java.lang.reflect.Method  $method_isSelected_10;
    private static java.lang.reflect.Method  $method_setAppendable_11;
    private static java.lang.reflect.Method  $method_setBufferSize_12;
    private static java.lang.reflect.Method  $method_setBufferedIO_13;
    private static java.lang.reflect.Method  $method_setFileName_14;
    private static java.lang.reflect.Method  $method_setLayout_15;
    private static java.lang.reflect.Method  $method_setMaxBackupIndex_16;
    private static java.lang.reflect.Method  $method_setMaxFileSize_17;
    private static java.lang.reflect.Method  $method_setPatternConversion_18;
    private static java.lang.reflect.Method  $method_setSelected_19;
    private static java.lang.reflect.Method  $method_setThreshold_20;

    // Use the reflective RemoteRef.invoke when the runtime provides it, otherwise fall back to RemoteCall.
    static {
        try {
            // Probes for the four-argument RemoteRef.invoke(Remote, Method, Object[], long). If it
            // is absent, NoSuchMethodException skips every lookup below.
            Class.forName("java.rmi.server.RemoteRef").getMethod("invoke",Remote.class,Method.class,Object[].class,Long.TYPE);
            // Set before the lookups, so a NoSuchMethodException from any later getMethod call
            // still reaches the catch that resets it to false. No stub is left half-prepared for
            // the reflective path.
            useNewInvoke    = true;
            $method_getBufferSize_0         = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender").getMethod("getBufferSize");
            $method_getFileName_1           = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender").getMethod("getFileName");
            $method_getLayout_2             = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender").getMethod("getLayout");
            $method_getMaxBackupIndex_3     = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigRollingFileAppender").getMethod("getMaxBackupIndex");
            $method_getMaxFileSize_4        = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigRollingFileAppender").getMethod("getMaxFileSize");
            $method_getName_5               = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender").getMethod("getName");
            $method_getPatternConversion_6  = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender").getMethod("getPatternConversion");
            $method_getThreshold_7          = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender").getMethod("getThreshold");
            $method_isAppendable_8          = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender").getMethod("isAppendable");
            $method_isBufferedIO_9          = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender").getMethod("isBufferedIO");
            $method_isSelected_10           = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender").getMethod("isSelected");
            // Primitive parameters are looked up with boolean.class, int.class and long.class,
            // matching the primitive signatures listed in operations. A lookup with a wrapper
            // class such as Boolean.class would not find these methods.
            $method_setAppendable_11        = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender").getMethod("setAppendable",boolean.class);
            $method_setBufferSize_12        = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender").getMethod("setBufferSize",int.class);
            $method_setBufferedIO_13        = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender").getMethod("setBufferedIO",boolean.class);
            $method_setFileName_14          = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender").getMethod("setFileName",String.class);
            $method_setLayout_15            = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender").getMethod("setLayout",String.class);
            $method_setMaxBackupIndex_16    = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigRollingFileAppender").getMethod("setMaxBackupIndex",int.class);
            $method_setMaxFileSize_17       = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigRollingFileAppender").getMethod("setMaxFileSize",long.class);
            $method_setPatternConversion_18 = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender").getMethod("setPatternConversion",String.class);
            $method_setSelected_19          = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender").getMethod("setSelected",boolean.class);
            $method_setThreshold_20         = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender").getMethod("setThreshold",String.class);
        }
        catch(NoSuchMethodException e) {
            // Every Method field stays null (or partly filled), and all calls go through the
            // RemoteCall path.
            useNewInvoke    = false;
        }
        catch(ClassNotFoundException e) {
            // A missing interface class cannot be worked around by falling back, so it surfaces as
            // an Error and initialization of this stub class fails.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Leaves the inherited ref unassigned. Every method dereferences ref, so one must be in place
     * before any call, as when RemoteObject restores it while a stub is read from a stream.
     */
    public JRRemoteConfigRollingFileAppender_Stub() {
    }

    /**
     * Binds the stub to the reference that carries every call to the server object.
     */
    public JRRemoteConfigRollingFileAppender_Stub(final RemoteRef ref) {
        super(ref);
    }

    /**
     * On the reflective path it sends no arguments (null) and gets back an Integer, which is
     * unboxed. On the RemoteCall path it uses operation 0 and reads the int straight from the
     * stream.
     */
    public int getBufferSize() throws RemoteException {
        try {
            if (useNewInvoke) {
                // The long literal is this method's own hash. On the reflective path it identifies
                // the method in place of the operation index and interfaceHash, and each method
                // passes a distinct one.
                final Object result = ref.invoke(this,$method_getBufferSize_0,null,4412528912145220477L);
                // A primitive int return arrives boxed, so the Object is cast to Integer and
                // unwrapped. A result of another type would throw ClassCastException, which the
                // first catch rethrows unchanged.
                return ((Integer)result).intValue();
                }
            else {
                // Index 0 selects "int getBufferSize()" in operations.
                final RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                // There are no arguments to write, so the call is sent at once. When invoke
                // returns, the call's input stream holds the marshalled result.
                ref.invoke(call);
                int $result; 
                try {
                    ObjectInput in = call.getInputStream();
                    // Read with readInt to match the primitive the method returns. readObject here
                    // would misinterpret the bytes.
                    $result = in.readInt();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    // Runs whether reading succeeds or throws, so the call is released before
                    // either the value is returned or the UnmarshalException propagates.
                    ref.done(call);
                }
                return $result;
            }
        }
        catch (RuntimeException e) {
            // Runtime exceptions pass through untouched rather than being wrapped by the final
            // catch.
            throw e;
        }
        catch (RemoteException e) {
            // RemoteException and its subtypes, including the UnmarshalException thrown above,
            // pass through unwrapped. This clause must stay above the catch of Exception, or they
            // would be wrapped as unexpected.
            throw e;
        }
        catch (Exception e) {
            // Any other exception is a checked one the interface does not declare
            // (RemoteRef.invoke is declared to throw Exception), so it is wrapped to fit the
            // throws RemoteException clause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Strings travel as objects, so unlike the int getters this method reads with readObject and
     * must also handle ClassNotFoundException.
     */
    public String getFileName() throws RemoteException {
        try {
            if (useNewInvoke) {
                final Object result = ref.invoke(this,$method_getFileName_1,null,2060938455315091100L);
                // A null file name from the server comes back as null, and the cast passes it
                // through.
                return ((String)result);
                }
            else {
                // Index 1 selects "java.lang.String getFileName()".
                final RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                ref.invoke(call);
                String $result; 
                try {
                    ObjectInput in = call.getInputStream();
                    // readObject can throw ClassNotFoundException as well as IOException. Only the
                    // String getters catch it, and both failures become UnmarshalException.
                    $result = (String) in.readObject();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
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

    /**
     * Same shape as getFileName, with its own method hash on the reflective path and operation
     * index 2 otherwise.
     */
    public String getLayout() throws RemoteException {
        try {
            if (useNewInvoke) {
                final Object result = ref.invoke(this,$method_getLayout_2,null,7463391249681077083L);
                return ((String)result);
                }
            else {
                // Index 2 selects "java.lang.String getLayout()"; the layout comes back as a
                // String, not a layout object.
                final RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                ref.invoke(call);
                String $result; 
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (String) in.readObject();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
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

    /**
     * Declared on RemoteConfigRollingFileAppender, so its Method handle is looked up on that
     * interface. It uses operation index 3.
     */
    public int getMaxBackupIndex() throws RemoteException {
        try {
            if (useNewInvoke) {
                final Object result = ref.invoke(this,$method_getMaxBackupIndex_3,null,-6425742801782552226L);
                // Unboxed from Integer like getBufferSize; the value needs no range check here.
                return ((Integer)result).intValue();
                }
            else {
                final RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                ref.invoke(call);
                int $result; 
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readInt();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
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

    /**
     * The only getter with a long result. The reflective path unboxes a Long, and the RemoteCall
     * path reads eight bytes with readLong.
     */
    public long getMaxFileSize() throws RemoteException {
        try {
            if (useNewInvoke) {
                final Object result = ref.invoke(this,$method_getMaxFileSize_4,null,4685445768951199429L);
                // Casting to Integer here would fail with ClassCastException, because the boxed
                // result for a long return is a Long.
                return ((Long)result).longValue();
                }
            else {
                final RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                ref.invoke(call);
                long $result; 
                try {
                    ObjectInput in = call.getInputStream();
                    // Must be readLong. readInt would take only half of the value's bytes, giving
                    // a wrong number.
                    $result = in.readLong();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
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

    /**
     * Declared on the base RemoteConfigAppender interface; operation index 5.
     */
    public String getName() throws RemoteException {
        try {
            if (useNewInvoke) {
                final Object result = ref.invoke(this,$method_getName_5,null,6317137956467216454L);
                return ((String)result);
                }
            else {
                // Index 5 selects "java.lang.String getName()".
                final RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                ref.invoke(call);
                String $result; 
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (String) in.readObject();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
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

    /**
     * Operation index 6. The value is handled as an opaque String in both directions; this stub
     * never parses it.
     */
    public String getPatternConversion() throws RemoteException {
        try {
            if (useNewInvoke) {
                final Object result = ref.invoke(this,$method_getPatternConversion_6,null,3131112240974759327L);
                return ((String)result);
                }
            else {
                // Index 6 selects "java.lang.String getPatternConversion()".
                final RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                ref.invoke(call);
                String $result; 
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (String) in.readObject();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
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

    /**
     * Operation index 7. The threshold travels as a String, so only String must resolve when it is
     * read on the client.
     */
    public String getThreshold() throws RemoteException {
        try {
            if (useNewInvoke) {
                final Object result = ref.invoke(this,$method_getThreshold_7,null,-8914186796147125062L);
                return ((String)result);
                }
            else {
                // Index 7 selects "java.lang.String getThreshold()".
                final RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
                ref.invoke(call);
                String $result; 
                try {
                    ObjectInput in = call.getInputStream();
                    $result = (String) in.readObject();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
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

    /**
     * Boolean results are unboxed from Boolean on the reflective path. On the RemoteCall path they
     * are read with readBoolean; this one uses operation index 8.
     */
    public boolean isAppendable() throws RemoteException {
        try {
            if (useNewInvoke) {
                final Object result = ref.invoke(this,$method_isAppendable_8,null,-1961220455238825483L);
                return ((Boolean)result).booleanValue();
                }
            else {
                final RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
                ref.invoke(call);
                boolean $result; 
                try {
                    ObjectInput in = call.getInputStream();
                    // readBoolean matches the boolean return type. Only the String getters need
                    // the extra ClassNotFoundException clause.
                    $result = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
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

    /**
     * Operation index 9, read back as a single boolean like isAppendable.
     */
    public boolean isBufferedIO() throws RemoteException {
        try {
            if (useNewInvoke) {
                final Object result = ref.invoke(this,$method_isBufferedIO_9,null,2568646016523518659L);
                return ((Boolean)result).booleanValue();
                }
            else {
                // Index 9 selects "boolean isBufferedIO()".
                final RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
                ref.invoke(call);
                boolean $result; 
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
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

    /**
     * Declared on the base appender interface; operation index 10.
     */
    public boolean isSelected() throws RemoteException {
        try {
            if (useNewInvoke) {
                final Object result = ref.invoke(this,$method_isSelected_10,null,4258462717937186951L);
                return ((Boolean)result).booleanValue();
                }
            else {
                // Index 10 selects "boolean isSelected()", the last getter entry in operations.
                final RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
                ref.invoke(call);
                boolean $result; 
                try {
                    ObjectInput in = call.getInputStream();
                    $result = in.readBoolean();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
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

    /**
     * Setters reverse the flow. Arguments are written to the call's output stream before
     * ref.invoke sends the call, and nothing is read back because they return void.
     */
    public void setAppendable(boolean $param_boolean_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                // The primitive is boxed because the reflective invoke takes an Object[] of
                // arguments. Getters pass null there, meaning no arguments.
                ref.invoke(this,$method_setAppendable_11,new Object[] {new Boolean($param_boolean_1)},2658952368082964768L);
                }
            else {
                final RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Written with writeBoolean to match the boolean parameter listed in
                    // operations entry 11.
                    out.writeBoolean($param_boolean_1);
                }
                catch (IOException ex) {
                    // A failure while writing arguments becomes MarshalException, the outgoing
                    // counterpart of UnmarshalException, raised before the call is sent.
                    throw new MarshalException("error marshalling arguments", ex);
                }
                // The argument must already be on the output stream here, because invoke is the
                // step that sends the call.
                ref.invoke(call);
                // Releases the call after the server has replied. It runs only when invoke returns
                // normally.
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

    /**
     * Operation index 12. On the reflective path the int is boxed as Integer; otherwise it is
     * written with writeInt.
     */
    public void setBufferSize(int $param_int_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this,$method_setBufferSize_12,new Object[] {new Integer($param_int_1)},-471177420031847282L);
                }
            else {
                final RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // writeInt matches "void setBufferSize(int)"; the value is sent as given,
                    // without range checks here.
                    out.writeInt($param_int_1);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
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

    /**
     * Operation index 13, sent like setAppendable as a boxed Boolean or with writeBoolean.
     */
    public void setBufferedIO(boolean $param_boolean_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                // Each setter passes exactly one boxed argument, matching the single parameter in
                // its Method handle.
                ref.invoke(this,$method_setBufferedIO_13,new Object[] {new Boolean($param_boolean_1)},7163867140207430883L);
                }
            else {
                final RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeBoolean($param_boolean_1);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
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

    /**
     * Operation index 14. A String needs no boxing on the reflective path and is written with
     * writeObject on the RemoteCall path, which also carries null.
     */
    public void setFileName(String $param_String_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this,$method_setFileName_14,new Object[] {$param_String_1},-7411268122787187703L);
                }
            else {
                final RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // writeObject serializes the String, so null or an empty name is sent as is;
                    // this stub does not validate it.
                    out.writeObject($param_String_1);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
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

    /**
     * Operation index 15, sent the same way as setFileName.
     */
    public void setLayout(String $param_String_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this,$method_setLayout_15,new Object[] {$param_String_1},-6766805199963977078L);
                }
            else {
                // Index 15 selects "void setLayout(java.lang.String)".
                final RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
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

    /**
     * Declared on RemoteConfigRollingFileAppender; operation index 16, with the int boxed or
     * written via writeInt.
     */
    public void setMaxBackupIndex(int $param_int_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this,$method_setMaxBackupIndex_16,new Object[] {new Integer($param_int_1)},-919646554511574638L);
                }
            else {
                final RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // writeInt matches the int parameter of operations entry 16.
                    out.writeInt($param_int_1);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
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

    /**
     * The only setter with a long parameter. It is boxed as Long on the reflective path and
     * written as eight bytes with writeLong on the RemoteCall path; operation index 17.
     */
    public void setMaxFileSize(long $param_long_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this,$method_setMaxFileSize_17,new Object[] {new Long($param_long_1)},8398928240054511367L);
                }
            else {
                final RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Must be writeLong to match "void setMaxFileSize(long)" in operations. A
                    // narrower write would truncate the size.
                    out.writeLong($param_long_1);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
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

    /**
     * Operation index 18; the String is passed unboxed or written with writeObject.
     */
    public void setPatternConversion(String $param_String_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this,$method_setPatternConversion_18,new Object[] {$param_String_1},997450126421215474L);
                }
            else {
                // Index 18 selects "void setPatternConversion(java.lang.String)".
                final RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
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

    /**
     * Declared on the base appender interface; operation index 19, sent as a boolean.
     */
    public void setSelected(boolean $param_boolean_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this,$method_setSelected_19,new Object[] {new Boolean($param_boolean_1)},971915038201736430L);
                }
            else {
                final RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // writeBoolean matches the boolean parameter of operations entry 19.
                    out.writeBoolean($param_boolean_1);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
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

    /**
     * Operation index 20, the last entry in operations. Its String argument is sent as is, without
     * any check here.
     */
    public void setThreshold(String $param_String_1) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this,$method_setThreshold_20,new Object[] {$param_String_1},-2691862342287046224L);
                }
            else {
                // Index 20 selects "void setThreshold(java.lang.String)"; a new method would need
                // its own operations entry and a matching index.
                final RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                }
                catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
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

}
