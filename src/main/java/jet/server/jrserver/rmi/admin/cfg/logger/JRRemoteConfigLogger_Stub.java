/*
 * Client-side proxy for RemoteConfigLogger that forwards every interface call over the inherited
 * RemoteRef `ref` to a remote object exposing a logger's appenders, description, levels, name and
 * additivity. The static initializer picks one of two call protocols once per class load, shared
 * by all methods through useNewInvoke. On the newer path each method passes a looked-up Method,
 * its arguments and a per-method hash to ref.invoke. On the older path it opens a RemoteCall by
 * operation index, marshals arguments or unmarshals the result itself, then releases the call with
 * done. All eleven methods map failures the same way: runtime and remote exceptions pass through,
 * other checked ones become UnexpectedException.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

import jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger;

public final class JRRemoteConfigLogger_Stub
    extends RemoteStub
    implements RemoteConfigLogger, Remote
{
/**
 * The position of each entry is the operation number passed to newCall on the older path, so the
 * order must match the indexes 0 to 10 used below; inserting or reordering entries would make the
 * server run a different method.
 */
private static final Operation[] operations = {
	new Operation("java.util.Vector getAppenders()"),
	new Operation("java.lang.String getDescription()"),
	new Operation("java.lang.String getErrorLevel()"),
	new Operation("java.lang.String getLevel()"),
	new Operation("java.lang.String getName()"),
	new Operation("java.lang.String getTraceLevel()"),
	new Operation("boolean isAdditivity()"),
	new Operation("void setAdditivity(boolean)"),
	new Operation("void setErrorLevel(java.lang.String)"),
	new Operation("void setLevel(java.lang.String)"),
	new Operation("void setTraceLevel(java.lang.String)")
    };
    
    /**
     * Interface hash for the older protocol; it equals the literal every method passes to newCall,
     * so both must change together if the interface changes.
     */
    private static final long interfaceHash = 4831365224113016328L;
    
    /**
     * Fixed so serialized stubs stay compatible, since RemoteStub is Serializable through
     * RemoteObject.
     */
    private static final long serialVersionUID = 2L;
    
    /**
     * True only if the RemoteRef probe and all eleven interface lookups below succeed; otherwise
     * false.
     */
    private static boolean useNewInvoke;
    /**
     * These Method fields are read only when useNewInvoke is true; they may stay null or half
     * filled when it is false.
     */
    private static java.lang.reflect.Method $method_getAppenders_0;
    private static java.lang.reflect.Method $method_getDescription_1;
    private static java.lang.reflect.Method $method_getErrorLevel_2;
    private static java.lang.reflect.Method $method_getLevel_3;
    private static java.lang.reflect.Method $method_getName_4;
    private static java.lang.reflect.Method $method_getTraceLevel_5;
    private static java.lang.reflect.Method $method_isAdditivity_6;
    private static java.lang.reflect.Method $method_setAdditivity_7;
    private static java.lang.reflect.Method $method_setErrorLevel_8;
    private static java.lang.reflect.Method $method_setLevel_9;
    private static java.lang.reflect.Method $method_setTraceLevel_10;
    
    static {
	try {
	    // probe for the 1.2 stub protocol: RemoteRef.invoke(Remote, Method, Object[], long)
	    java.rmi.server.RemoteRef.class.getMethod("invoke", new java.lang.Class[] {java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class});
	    // Set before the interface lookups so that a failed lookup still reaches the catch below,
	    // which turns it back to false.
	    useNewInvoke = true;
	    // Each parameter-type array must match the interface signature exactly; a mismatch throws
	    // NoSuchMethodException and drops every method to the older protocol.
	    $method_getAppenders_0 = jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger.class.getMethod("getAppenders", new java.lang.Class[] {});
	    $method_getDescription_1 = jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger.class.getMethod("getDescription", new java.lang.Class[] {});
	    $method_getErrorLevel_2 = jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger.class.getMethod("getErrorLevel", new java.lang.Class[] {});
	    $method_getLevel_3 = jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger.class.getMethod("getLevel", new java.lang.Class[] {});
	    $method_getName_4 = jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger.class.getMethod("getName", new java.lang.Class[] {});
	    $method_getTraceLevel_5 = jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger.class.getMethod("getTraceLevel", new java.lang.Class[] {});
	    $method_isAdditivity_6 = jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger.class.getMethod("isAdditivity", new java.lang.Class[] {});
	    $method_setAdditivity_7 = jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger.class.getMethod("setAdditivity", new java.lang.Class[] {boolean.class});
	    $method_setErrorLevel_8 = jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger.class.getMethod("setErrorLevel", new java.lang.Class[] {java.lang.String.class});
	    $method_setLevel_9 = jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger.class.getMethod("setLevel", new java.lang.Class[] {java.lang.String.class});
	    $method_setTraceLevel_10 = jet.server.api.rmi.admin.cfg.logger.RemoteConfigLogger.class.getMethod("setTraceLevel", new java.lang.Class[] {java.lang.String.class});
	} catch (NoSuchMethodException $e) {
	    // From here on every method uses newCall with its operations index and the interface hash.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Needed so the stub can be rebuilt on deserialization, where RemoteObject restores ref.
     */
    public JRRemoteConfigLogger_Stub() {
	super();
    }
    
    /**
     * The given reference carries every call this stub makes.
     */
    public JRRemoteConfigLogger_Stub(RemoteRef $ref) {
	super($ref);
    }
    
    /**
     * A no-argument method passes null as the argument array; the reply is cast to Vector, and a
     * ClassCastException would pass through the RuntimeException catch unchanged.
     */
    public java.util.Vector getAppenders() throws RemoteException {
	try {
	    if (useNewInvoke) {
		return (Vector) ref.invoke(this, $method_getAppenders_0, null, -6152215596271346980L);
	    } else {
		// Operation 0 selects operations[0], the getAppenders signature.
		RemoteCall $b1_call = ref.newCall(this, operations, 0, 4831365224113016328L);
		// Sends the call and waits for the reply; an exception raised by the server is rethrown
		// here.
		ref.invoke($b1_call);
		try {
		    ObjectInput $b2_in = $b1_call.getInputStream();
		    Object $b3_tmp = $b2_in.readObject();
		    return (java.util.Vector) $b3_tmp;
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} catch (java.lang.ClassNotFoundException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    // done runs in finally so the call is released even when reading the result fails.
		    ref.done($b1_call);
		}
	    }
	} catch (RuntimeException $e) {
	    // Rethrown here so the Exception catch below does not wrap it.
	    throw $e;
	} catch (RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    // Any other checked exception, such as one from the reflective invoke, is wrapped because
	    // the interface declares only RemoteException.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /**
     * Same pattern as getAppenders with operation 1; the result is cast to String.
     */
    public String getDescription() throws RemoteException {
	try {
	    if (useNewInvoke) {
		return (String) ref.invoke(this, $method_getDescription_1, null, 6422245352532609268L);
	    } else {
		RemoteCall $b1_call = ref.newCall(this, operations, 1, 4831365224113016328L);
		ref.invoke($b1_call);
		try {
		    ObjectInput $b2_in = $b1_call.getInputStream();
		    Object $b3_tmp = $b2_in.readObject();
		    return (java.lang.String) $b3_tmp;
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} catch (java.lang.ClassNotFoundException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done($b1_call);
		}
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /**
     * Same pattern with operation 2.
     */
    public String getErrorLevel() throws RemoteException {
	try {
	    if (useNewInvoke) {
		return (String) ref.invoke(this, $method_getErrorLevel_2, null, -2161900094701919968L);
	    } else {
		RemoteCall $b1_call = ref.newCall(this, operations, 2, 4831365224113016328L);
		ref.invoke($b1_call);
		try {
		    ObjectInput $b2_in = $b1_call.getInputStream();
		    Object $b3_tmp = $b2_in.readObject();
		    return (java.lang.String) $b3_tmp;
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} catch (java.lang.ClassNotFoundException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done($b1_call);
		}
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /**
     * Same pattern with operation 3.
     */
    public String getLevel() throws RemoteException {
	try {
	    if (useNewInvoke) {
		return (String) ref.invoke(this, $method_getLevel_3, null, -6943055536108209928L);
	    } else {
		RemoteCall $b1_call = ref.newCall(this, operations, 3, 4831365224113016328L);
		ref.invoke($b1_call);
		try {
		    ObjectInput $b2_in = $b1_call.getInputStream();
		    Object $b3_tmp = $b2_in.readObject();
		    return (java.lang.String) $b3_tmp;
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} catch (java.lang.ClassNotFoundException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done($b1_call);
		}
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /**
     * Same pattern with operation 4.
     */
    public String getName() throws RemoteException {
	try {
	    if (useNewInvoke) {
		return (String) ref.invoke(this, $method_getName_4, null, 6317137956467216454L);
	    } else {
		RemoteCall $b1_call = ref.newCall(this, operations, 4, 4831365224113016328L);
		ref.invoke($b1_call);
		try {
		    ObjectInput $b2_in = $b1_call.getInputStream();
		    Object $b3_tmp = $b2_in.readObject();
		    return (java.lang.String) $b3_tmp;
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} catch (java.lang.ClassNotFoundException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done($b1_call);
		}
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /**
     * Same pattern with operation 5.
     */
    public String getTraceLevel() throws RemoteException {
	try {
	    if (useNewInvoke) {
		return (String) ref.invoke(this, $method_getTraceLevel_5, null, 5667102665966928397L);
	    } else {
		RemoteCall $b1_call = ref.newCall(this, operations, 5, 4831365224113016328L);
		ref.invoke($b1_call);
		try {
		    ObjectInput $b2_in = $b1_call.getInputStream();
		    Object $b3_tmp = $b2_in.readObject();
		    return (java.lang.String) $b3_tmp;
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} catch (java.lang.ClassNotFoundException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done($b1_call);
		}
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /**
     * On the newer path the reply comes back as a Boolean and is unboxed.
     */
    public boolean isAdditivity() throws RemoteException {
	try {
	    if (useNewInvoke) {
		return (Boolean) ref.invoke(this, $method_isAdditivity_6, null, -5694263400737283152L);
	    } else {
		RemoteCall $b1_call = ref.newCall(this, operations, 6, 4831365224113016328L);
		ref.invoke($b1_call);
		try {
		    ObjectInput $b2_in = $b1_call.getInputStream();
		    // A primitive boolean is read with readBoolean, so no class loading happens and only
		    // IOException needs catching.
		    boolean $b3_tmp = $b2_in.readBoolean();
		    return $b3_tmp;
		} catch (java.io.IOException $e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
		} finally {
		    ref.done($b1_call);
		}
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /**
     * The newer path boxes the argument into an Object array; the older path writes it as a
     * primitive, which must match how the server reads operation 7.
     */
    public void setAdditivity(boolean additivity) throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setAdditivity_7, new Object[] {new Boolean(additivity)}, 7794071332900175366L);
	    } else {
		RemoteCall $b1_call = ref.newCall(this, operations, 7, 4831365224113016328L);
		try {
		    ObjectOutput $b2_out = $b1_call.getOutputStream();
		    $b2_out.writeBoolean(additivity);
		} catch (java.io.IOException $e) {
		    // A write failure surfaces as MarshalException before the call is sent.
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		// With no result to read, done follows invoke directly to release the call.
		ref.invoke($b1_call);
		ref.done($b1_call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /**
     * Operation 8; writeObject also carries a null String as a null reference.
     */
    public void setErrorLevel(String errorLevel) throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setErrorLevel_8, new Object[] {errorLevel}, -5545688820903287160L);
	    } else {
		RemoteCall $b1_call = ref.newCall(this, operations, 8, 4831365224113016328L);
		try {
		    ObjectOutput $b2_out = $b1_call.getOutputStream();
		    $b2_out.writeObject(errorLevel);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke($b1_call);
		ref.done($b1_call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /**
     * Operation 9, marshalled the same way as setErrorLevel.
     */
    public void setLevel(String level) throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setLevel_9, new Object[] {level}, 7701677482420150002L);
	    } else {
		RemoteCall $b1_call = ref.newCall(this, operations, 9, 4831365224113016328L);
		try {
		    ObjectOutput $b2_out = $b1_call.getOutputStream();
		    $b2_out.writeObject(level);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke($b1_call);
		ref.done($b1_call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
    
    /**
     * Operation 10, marshalled the same way as setErrorLevel.
     */
    public void setTraceLevel(String traceLevel) throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setTraceLevel_10, new Object[] {traceLevel}, -4248169576517068049L);
	    } else {
		RemoteCall $b1_call = ref.newCall(this, operations, 10, 4831365224113016328L);
		try {
		    ObjectOutput $b2_out = $b1_call.getOutputStream();
		    $b2_out.writeObject(traceLevel);
		} catch (java.io.IOException $e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", $e);
		}
		ref.invoke($b1_call);
		ref.done($b1_call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (RemoteException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
}
