/*
 * Client-side RMI stub that makes a remote socket-appender configuration object look like a local
 * one: every getter or setter call is sent to the server and its result or failure is brought
 * back. Which wire protocol to use is decided once, in the static initializer. If RemoteRef offers
 * the reflective invoke, each call passes a looked-up Method, its argument array and a per-method
 * hash. Otherwise each call opens a RemoteCall with an operation index and the interface hash,
 * streams arguments and results by hand, and releases the call with done.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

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

/**
 * Implements both the socket-appender interface and its base appender interface, so one stub
 * serves callers of either type.
 */
public final class JRRemoteConfigSocketAppender_Stub
    extends RemoteStub
    implements jet.server.api.rmi.admin.cfg.logger.RemoteConfigSocketAppender, jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender, Remote
{
    /**
     * The position in this array is the operation number passed to newCall on the older protocol,
     * from getHost at 0 to setThreshold at 12. Inserting or reordering entries changes which
     * remote method each call reaches.
     */
    private static final Operation[] $operations = {
	new Operation("java.lang.String getHost()"),
	new Operation("java.lang.String getName()"),
	new Operation("int getPort()"),
	new Operation("int getReconnectionDelay()"),
	new Operation("java.lang.String getThreshold()"),
	new Operation("boolean isPrintLocationInfo()"),
	new Operation("boolean isSelected()"),
	new Operation("void setHost(java.lang.String)"),
	new Operation("void setPort(int)"),
	new Operation("void setPrintLocationInfo(boolean)"),
	new Operation("void setReconnectionDelay(int)"),
	new Operation("void setSelected(boolean)"),
	new Operation("void setThreshold(java.lang.String)")
    };
    
    /**
     * Sent with every older-protocol call to identify the interface the stub was built for; it
     * must match what the server side expects.
     */
    private static final long interfaceHash = 6787602613720212220L;
    
    /**
     * Fixed serial version, so stub instances serialized to clients keep a stable stream identity.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set once during class initialization. When false, every method takes the newCall/invoke/done
     * branch and the Method fields below go unused.
     */
    private static boolean useNewInvoke;
    
    /**
     * These Method fields are filled only on the newer-protocol path; if that path is not chosen,
     * some or all of them stay null.
     */
    private static java.lang.reflect.Method $method_getHost_0;
    private static java.lang.reflect.Method $method_getName_1;
    private static java.lang.reflect.Method $method_getPort_2;
    private static java.lang.reflect.Method $method_getReconnectionDelay_3;
    private static java.lang.reflect.Method $method_getThreshold_4;
    private static java.lang.reflect.Method $method_isPrintLocationInfo_5;
    private static java.lang.reflect.Method $method_isSelected_6;
    private static java.lang.reflect.Method $method_setHost_7;
    private static java.lang.reflect.Method $method_setPort_8;
    private static java.lang.reflect.Method $method_setPrintLocationInfo_9;
    private static java.lang.reflect.Method $method_setReconnectionDelay_10;
    private static java.lang.reflect.Method $method_setSelected_11;
    private static java.lang.reflect.Method $method_setThreshold_12;
    
    static {
	try {
	    // Checks whether RemoteRef offers the reflective invoke form; each Class.forName here can
	    // throw ClassNotFoundException.
	    Class<?> cl = Class.forName("java.rmi.server.RemoteRef");
	    // If the four-argument invoke(Remote, Method, Object[], long) is absent, getMethod throws
	    // NoSuchMethodException and control jumps to the fallback catch.
	    cl.getMethod("invoke", new Class[] {
		Class.forName("java.rmi.Remote"),
		Class.forName("java.lang.reflect.Method"),
		Class.forName("[Ljava.lang.Object;"),
		long.class
	    });
	    // This is set before the lookups run. If any later getMethod fails, the catch clears it
	    // again, so the newer protocol never runs with a null Method field.
	    useNewInvoke = true;
	    Class<?> remoteclass;
		// An empty parameter array selects the no-argument overload.
		Class<?>[] $params0 = {};
		
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigSocketAppender");
	    $method_getHost_0 = remoteclass.getMethod("getHost", $params0);
	    Class<?>[] $params1 = {};
	    
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender");
	    // getName, getThreshold, isSelected, setSelected and setThreshold are looked up on the
	    // base appender interface; the rest are looked up on the socket-appender interface.
	    $method_getName_1 = remoteclass.getMethod("getName", $params1);
	    Class<?>[] $params2 = {};
	    
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigSocketAppender");
	    $method_getPort_2 = remoteclass.getMethod("getPort", $params2);
	    Class<?>[] $params3 = {};
	    
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigSocketAppender");
	    $method_getReconnectionDelay_3 = remoteclass.getMethod("getReconnectionDelay", $params3);
	    Class<?>[] $params4 = {};
	    
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender");
	    $method_getThreshold_4 = remoteclass.getMethod("getThreshold", $params4);
	    Class<?>[] $params5 = {};
	    
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigSocketAppender");
	    $method_isPrintLocationInfo_5 = remoteclass.getMethod("isPrintLocationInfo", $params5);
	    Class<?>[] $params6 = {};
	    
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender");
	    $method_isSelected_6 = remoteclass.getMethod("isSelected", $params6);
	    Class<?>[] $params7 = {
	    Class.forName("java.lang.String")};
	    
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigSocketAppender");
	    $method_setHost_7 = remoteclass.getMethod("setHost", $params7);
	    Class<?>[] $params8 = {
	    int.class};
	    
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigSocketAppender");
	    $method_setPort_8 = remoteclass.getMethod("setPort", $params8);
	    Class<?>[] $params9 = {
	    boolean.class};
	    
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigSocketAppender");
	    $method_setPrintLocationInfo_9 = remoteclass.getMethod("setPrintLocationInfo", $params9);
	    Class<?>[] $params10 = {
	    int.class};
	    
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigSocketAppender");
	    $method_setReconnectionDelay_10 = remoteclass.getMethod("setReconnectionDelay", $params10);
	    Class<?>[] $params11 = {
	    boolean.class};
	    
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender");
	    $method_setSelected_11 = remoteclass.getMethod("setSelected", $params11);
	    Class<?>[] $params12 = {
	    Class.forName("java.lang.String")};
	    
        	remoteclass = Class.forName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender");
	    $method_setThreshold_12 = remoteclass.getMethod("setThreshold", $params12);
	} catch (java.lang.NoSuchMethodException e) {
	    // a looked-up method is missing, so fall back to the old call protocol
	    useNewInvoke = false;
	} catch (java.lang.ClassNotFoundException e) {
	    // A missing interface class makes class initialization fail, so the stub cannot be used at
	    // all.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    // constructors
    public JRRemoteConfigSocketAppender_Stub() {
	// Leaves the stub without a remote reference. Every method dereferences ref, so a reference
	// must be in place before any call.
	super();
    }
    public JRRemoteConfigSocketAppender_Stub(RemoteRef ref) {
	// Binds the stub to the reference that carries all later calls.
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of getHost()
    public String getHost() throws RemoteException {
	try {
	    if (useNewInvoke) {
		// A no-argument method passes null as the argument array. The long value is this method's
		// hash, which the remote side uses to pick the target. The reply arrives as an Object and
		// is cast to String.
		Object $result = ref.invoke(this, $method_getHost_0, null, 6303500972804249791L);
		return ((String) $result);
	    } else {
		// Operation 0 selects $operations[0], "java.lang.String getHost()".
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 0, interfaceHash);
		// Sends the call and waits for the reply; a remote failure surfaces here before any result
		// is read.
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // readObject can also throw ClassNotFoundException if the reply names a class the
		    // client cannot load; both cases become UnmarshalException.
		    Object $result = in.readObject();
		    return ((String) $result);
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    // done runs whether or not the result was read, so the call's connection is released
		    // even on an unmarshalling failure.
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    // RuntimeException and RemoteException pass through unchanged. Any other checked
	    // exception, such as one thrown by invoke, is wrapped in UnexpectedException because the
	    // method may only declare RemoteException.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getName()
    public String getName() throws RemoteException {
	try {
	    if (useNewInvoke) {
		// Operation index 1 on the older path and this hash on the newer path both identify
		// getName.
		Object $result = ref.invoke(this, $method_getName_1, null, 6317137956467216454L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 1, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((String) $result);
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getPort()
    public int getPort() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getPort_2, null, -3104689063901708417L);
		// On the newer path an int result comes back boxed as an Integer and is unboxed here.
		return ((java.lang.Integer) $result).intValue();
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 2, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // The older path reads the int straight from the stream. No class is resolved, so only
		    // IOException needs catching.
		    return in.readInt();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getReconnectionDelay()
    public int getReconnectionDelay() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getReconnectionDelay_3, null, -3312637092421444640L);
		// Same unboxing as getPort: the boxed reconnection delay is converted back to an int.
		return ((java.lang.Integer) $result).intValue();
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 3, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return in.readInt();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getThreshold()
    public String getThreshold() throws RemoteException {
	try {
	    if (useNewInvoke) {
		// The threshold travels as a String object, so a null value is returned as null.
		Object $result = ref.invoke(this, $method_getThreshold_4, null, -8914186796147125062L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 4, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((String) $result);
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of isPrintLocationInfo()
    public boolean isPrintLocationInfo() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_isPrintLocationInfo_5, null, 109146391413438947L);
		// A boolean result arrives boxed as a Boolean on the newer path.
		return ((java.lang.Boolean) $result).booleanValue();
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 5, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // The older path reads a raw boolean from the call's stream.
		    return in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of isSelected()
    public boolean isSelected() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_isSelected_6, null, 4258462717937186951L);
		return ((java.lang.Boolean) $result).booleanValue();
	    } else {
		// Operation 6 maps to "boolean isSelected()" in $operations.
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 6, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of setHost(String)
    public void setHost(String $param_0) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $args[] = new Object[1];
		// A String argument goes into the array as is; null is sent as a null reference.
		$args[0] = ($param_0);
		ref.invoke(this, $method_setHost_7, $args, 1781876760433506767L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 7, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // Arguments must be fully written before invoke sends the call; a write failure
		    // becomes MarshalException and the call is never sent.
		    out.writeObject($param_0);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		// A void method reads no reply, so done follows invoke directly.
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of setPort(int)
    public void setPort(int $param_int_0) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $args[] = new Object[1];
		// Primitive arguments are boxed for the reflective path; setPort(8080) sends an args array
		// holding Integer 8080.
		$args[0] = new java.lang.Integer($param_int_0);
		ref.invoke(this, $method_setPort_8, $args, 8549541433352870358L);
	    } else {
		// Operation 8 is "void setPort(int)"; the port is then written as a raw int, e.g. 8080 as
		// four bytes.
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 8, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeInt($param_int_0);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of setPrintLocationInfo(boolean)
    public void setPrintLocationInfo(boolean $param_boolean_1) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $args[] = new Object[1];
		// The flag is boxed as a Boolean to fit the Object[] argument array.
		$args[0] = new java.lang.Boolean($param_boolean_1);
		ref.invoke(this, $method_setPrintLocationInfo_9, $args, 6448512408115702725L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 9, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // The older path writes the flag as a single raw boolean.
		    out.writeBoolean($param_boolean_1);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of setReconnectionDelay(int)
    public void setReconnectionDelay(int $param_int_2) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $args[] = new Object[1];
		$args[0] = new java.lang.Integer($param_int_2);
		// The delay is boxed like the port, under its own method hash.
		ref.invoke(this, $method_setReconnectionDelay_10, $args, -7830880626272896501L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 10, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // The raw int is written in the slot that operation 10 expects.
		    out.writeInt($param_int_2);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of setSelected(boolean)
    public void setSelected(boolean $param_boolean_3) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $args[] = new Object[1];
		$args[0] = new java.lang.Boolean($param_boolean_3);
		// The selection flag is boxed for the reflective call to setSelected.
		ref.invoke(this, $method_setSelected_11, $args, 971915038201736430L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 11, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // On the older path the flag goes out as a raw boolean for operation 11.
		    out.writeBoolean($param_boolean_3);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of setThreshold(String)
    public void setThreshold(String $param_0) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object $args[] = new Object[1];
		$args[0] = ($param_0);
		// The threshold String is passed through unchanged, with its own method hash.
		ref.invoke(this, $method_setThreshold_12, $args, -2691862342287046224L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, $operations, 12, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // writeObject serializes the threshold String for operation 12, the last entry in
		    // $operations.
		    out.writeObject($param_0);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Same wrapping rule as every other method: checked exceptions that are neither runtime
	    // nor remote become UnexpectedException.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
