/*
 * Client-side RMI proxy for the RemotePropertyInfo interface: each method forwards its call
 * through the inherited RemoteRef ref to the remote object and returns the reply. A static
 * initializer checks once whether RemoteRef offers the reflective invoke(Remote, Method, Object[],
 * long). If it does, every call passes a cached Method plus a per-method hash; otherwise calls
 * fall back to newCall with an index into the operations table and interfaceHash, writing
 * arguments and reading results by hand. All static state is set at class load and only read
 * afterwards. Every method maps failures the same way: runtime and remote exceptions pass through,
 * and other checked exceptions become UnexpectedException.
 */
package jet.server.jrserver.rmi.dhtml;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import jet.server.intf.dhtml.RemotePropertyInfo;

public final class JRRemotePropertyInfo_Stub
    extends RemoteStub
    implements RemotePropertyInfo, Remote
{
    /**
     * Operation descriptors for the older newCall protocol, where the array position is the
     * operation number. Each method's newCall index must match its entry here, e.g. buildCombo
     * passes 2 and setValueList passes 15. Reordering or inserting entries would make the remote
     * side dispatch to a different method.
     */
    private static final Operation[] operations = {
	new Operation("java.lang.String build()"),
	new Operation("java.lang.String buildColorCombo()"),
	new Operation("java.lang.String buildCombo(boolean)"),
	new Operation("java.lang.String buildSelect()"),
	new Operation("java.lang.String buildSelectCombo()"),
	new Operation("java.lang.String buildText()"),
	new Operation("java.lang.String buildTextCombo()"),
	new Operation("java.lang.String getName()"),
	new Operation("java.lang.String getValue()"),
	new Operation("int getValueIndex()"),
	new Operation("java.lang.String getValueList()[]"),
	new Operation("boolean isBy()"),
	new Operation("void setIsBy(boolean)"),
	new Operation("void setValue(java.lang.String)"),
	new Operation("void setValueIndex(int)"),
	new Operation("void setValueList(java.lang.String[])")
    };
    
    /**
     * Sent with every newCall on the older protocol so both ends can check they agree on this
     * interface; the reflective path does not use it.
     */
    private static final long interfaceHash = -4515202173567185044L;
    
    /**
     * Pins the serialized form of the stub, which is Serializable as a RemoteStub.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * True when the static probe finds the four-argument RemoteRef.invoke; every method checks it
     * to choose between the reflective and the older path. Written only in the static initializer.
     */
    private static boolean useNewInvoke;
    /**
     * Cached interface Method objects, one per remote method, looked up in the static initializer
     * and passed to ref.invoke on the reflective path; each numeric suffix equals that method's
     * index in operations.
     */
    private static java.lang.reflect.Method $method_build_0;
    private static java.lang.reflect.Method $method_buildColorCombo_1;
    private static java.lang.reflect.Method $method_buildCombo_2;
    private static java.lang.reflect.Method $method_buildSelect_3;
    private static java.lang.reflect.Method $method_buildSelectCombo_4;
    private static java.lang.reflect.Method $method_buildText_5;
    private static java.lang.reflect.Method $method_buildTextCombo_6;
    private static java.lang.reflect.Method $method_getName_7;
    private static java.lang.reflect.Method $method_getValue_8;
    private static java.lang.reflect.Method $method_getValueIndex_9;
    private static java.lang.reflect.Method $method_getValueList_10;
    private static java.lang.reflect.Method $method_isBy_11;
    private static java.lang.reflect.Method $method_setIsBy_12;
    private static java.lang.reflect.Method $method_setValue_13;
    private static java.lang.reflect.Method $method_setValueIndex_14;
    private static java.lang.reflect.Method $method_setValueList_15;
    /**
     * Class handles filled by the null-check-then-load pattern in the initializer, so each is
     * loaded at most once; all are still null when the initializer starts.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class remotePropertyInfoClass;
    static Class stringClass;
    static Class stringArrayClass;
    
    static {
	// Any NoSuchMethodException in this block, whether from the RemoteRef probe or from an
	// interface method lookup, lands in the catch and leaves useNewInvoke false.
	try {
	    // The 1.2 stub protocol is used only if RemoteRef supports method-based invoke.
	    Class<?> cl = (remoteRefClass != null
			   ? remoteRefClass : (remoteRefClass =
					       loadClass("java.rmi.server.RemoteRef")));
	    // Throws NoSuchMethodException when RemoteRef lacks the four-argument invoke, skipping the
	    // rest of the block. "[Ljava.lang.Object;" is the JVM binary name of Object[], and
	    // Long.TYPE stands for the primitive long hash parameter.
	    cl.getMethod("invoke",
			 new Class<?>[] {
			     (remoteClass != null
			      ? remoteClass : (remoteClass =
					       loadClass("java.rmi.Remote"))),
			     (methodClass != null
			      ? methodClass : (methodClass =
					       loadClass("java.lang.reflect.Method"))),
			     (objectArrayClass != null
			      ? objectArrayClass : (objectArrayClass =
						    loadClass("[Ljava.lang.Object;"))),
			     Long.TYPE });
	    // Set before the interface lookups below; if one of them fails, the catch resets it to
	    // false, so no method runs the reflective path with Method fields that are still null.
	    useNewInvoke = true;
	    // The interface Class from which each remote method is resolved by name and exact
	    // parameter types.
	    Class<?> cl2 = (remotePropertyInfoClass != null
			    ? remotePropertyInfoClass
			    : (remotePropertyInfoClass =
			       loadClass("jet.server.intf.dhtml.RemotePropertyInfo")));
	    $method_build_0 = cl2.getMethod("build", new Class<?>[0]);
	    $method_buildColorCombo_1 = cl2.getMethod("buildColorCombo",
						      new Class<?>[0]);
	    // Lookups need the exact signature: Boolean.TYPE is primitive boolean, matching
	    // buildCombo(boolean) and not a Boolean parameter.
	    $method_buildCombo_2
		= cl2.getMethod
		("buildCombo",
		 new Class<?>[] { Boolean.TYPE });
	    $method_buildSelect_3 = cl2.getMethod("buildSelect",
						  new Class<?>[0]);
	    $method_buildSelectCombo_4
		= cl2.getMethod("buildSelectCombo",
				new Class<?>[0]);
	    $method_buildText_5 = cl2.getMethod("buildText",
						new Class<?>[0]);
	    $method_buildTextCombo_6 = cl2.getMethod("buildTextCombo",
						     new Class<?>[0]);
	    $method_getName_7 = cl2.getMethod("getName",
					      new Class<?>[0]);
	    $method_getValue_8 = cl2.getMethod("getValue",
					       new Class<?>[0]);
	    $method_getValueIndex_9 = cl2.getMethod("getValueIndex",
						    new Class<?>[0]);
	    $method_getValueList_10 = cl2.getMethod("getValueList",
						    new Class<?>[0]);
	    $method_isBy_11 = cl2.getMethod("isBy", new Class<?>[0]);
	    $method_setIsBy_12
		= cl2.getMethod
		("setIsBy",
		 new Class<?>[] { Boolean.TYPE });
	    // The String parameter type comes from the lazily loaded stringClass handle.
	    $method_setValue_13
		= cl2.getMethod
		("setValue",
		 new Class<?>[] { (stringClass != null
				   ? stringClass
				   : (stringClass = loadClass("java.lang.String"))) });
	    $method_setValueIndex_14
		= cl2.getMethod("setValueIndex", new Class<?>[] { Integer.TYPE });
	    // String[] is resolved by its binary name "[Ljava.lang.String;".
	    $method_setValueList_15
		= cl2.getMethod("setValueList",
				new Class<?>[] {
				    (stringArrayClass != null ? stringArrayClass
				     : (stringArrayClass =
					loadClass("[Ljava.lang.String;"))) });
	} catch (NoSuchMethodException e) {
	    // From here on every method uses newCall with its operations index and interfaceHash.
	    useNewInvoke = false;
	}
    }
    
    /** Constructs remote stub without a remote reference. */
    public JRRemotePropertyInfo_Stub() { super(); }
    
    /** Constructs remote stub that delegates method calls to remoteRef. */
    public JRRemotePropertyInfo_Stub(RemoteRef remoteRef) { super(remoteRef); }
    
    /**
     * @see RemotePropertyInfo#build
     */
    public String build() throws RemoteException {
	// The outer catches sort failures: RuntimeException and RemoteException, including the
	// MarshalException and UnmarshalException thrown inside, are rethrown unchanged. Any other
	// checked exception, such as those allowed by RemoteRef.invoke's throws Exception, is wrapped
	// in UnexpectedException.
	try {
	    if (useNewInvoke) {
		// No arguments, so null stands in for the argument array; the long is the method hash that
		// identifies build to the remote side. The reply arrives already unmarshalled as an
		// Object.
		Object object = ref.invoke(this, $method_build_0, null, -7043267867411945102L);
		return (String) object;
	    }
	    // Older path, in order: open a call for operation 0 with the interface hash, invoke it,
	    // read the reply from its input stream, then release the call.
	    RemoteCall remoteCall = ref.newCall(this, operations, 0, interfaceHash);
	    ref.invoke(remoteCall);
	    String object;
	    try {
		ObjectInput in = remoteCall.getInputStream();
		// Reading the reply can fail on I/O or on a class this side cannot load; both are reported
		// as UnmarshalException.
		Object result = in.readObject();
		object = (String) result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// In finally, so the call is released whether the result was read or unmarshalling failed.
		ref.done(remoteCall);
	    }
	    return object;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Reached only for a checked exception that is not a RemoteException.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#buildColorCombo
     */
    public String buildColorCombo() throws RemoteException {
	try {
	    if (useNewInvoke) {
		// Same reflective pattern as build, with buildColorCombo's own Method and hash.
		Object object = ref.invoke(this, $method_buildColorCombo_1, null,
					   -8607689054122342889L);
		return (String) object;
	    }
	    // Index 1 matches the buildColorCombo entry in operations.
	    RemoteCall remoteCall = ref.newCall(this, operations, 1, interfaceHash);
	    ref.invoke(remoteCall);
	    String object;
	    try {
		ObjectInput in = remoteCall.getInputStream();
		Object result = in.readObject();
		object = (String) result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#buildCombo
     */
    public String buildCombo(boolean isEnable) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// The boolean is boxed into a Boolean because the reflective invoke takes its arguments as
		// an Object array.
		Object object = ref.invoke(this, $method_buildCombo_2,
					   new Object[] { new Boolean(isEnable) },
					   6207545817491041088L);
		return (String) object;
	    }
	    // Operation 2 is buildCombo(boolean); the argument must be written after newCall and
	    // before ref.invoke, which sends the call.
	    RemoteCall remoteCall = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		ObjectOutput out = remoteCall.getOutputStream();
		// Written as a raw primitive with writeBoolean, matching the boolean in the operation
		// descriptor.
		out.writeBoolean(isEnable);
	    } catch (java.io.IOException e) {
		// An I/O failure while writing arguments becomes MarshalException, thrown before the call
		// is invoked.
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(remoteCall);
	    String object;
	    try {
		ObjectInput in = remoteCall.getInputStream();
		Object result = in.readObject();
		object = (String) result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#buildSelect
     */
    public String buildSelect() throws RemoteException {
	try {
	    if (useNewInvoke) {
		// Reflective call for buildSelect with no arguments; the reply is cast to String.
		Object object = ref.invoke(this, $method_buildSelect_3, null,
					   3751329379527889565L);
		return (String) object;
	    }
	    // Index 3 matches buildSelect() in operations.
	    RemoteCall remoteCall = ref.newCall(this, operations, 3, interfaceHash);
	    ref.invoke(remoteCall);
	    String object;
	    try {
		ObjectInput in = remoteCall.getInputStream();
		Object result = in.readObject();
		object = (String) result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#buildSelectCombo
     */
    public String buildSelectCombo() throws RemoteException {
	try {
	    if (useNewInvoke) {
		// Reflective call for buildSelectCombo; a null reply casts cleanly and is returned as
		// null.
		Object object = ref.invoke(this, $method_buildSelectCombo_4, null,
					   4175056596637256895L);
		return (String) object;
	    }
	    // Index 4 matches buildSelectCombo() in operations.
	    RemoteCall remoteCall = ref.newCall(this, operations, 4, interfaceHash);
	    ref.invoke(remoteCall);
	    String object;
	    try {
		ObjectInput in = remoteCall.getInputStream();
		Object result = in.readObject();
		object = (String) result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#buildText
     */
    public String buildText() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_buildText_5, null,
					   3728381934978851555L);
		return (String) object;
	    }
	    // Index 5 matches buildText() in operations.
	    RemoteCall remoteCall = ref.newCall(this, operations, 5, interfaceHash);
	    ref.invoke(remoteCall);
	    String object;
	    try {
		ObjectInput in = remoteCall.getInputStream();
		Object result = in.readObject();
		object = (String) result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#buildTextCombo
     */
    public String buildTextCombo() throws RemoteException {
	try {
	    if (useNewInvoke) {
		// Reflective call for buildTextCombo with its own Method and hash.
		Object object = ref.invoke(this, $method_buildTextCombo_6, null,
					   -2696885536853556001L);
		return (String) object;
	    }
	    // Index 6 matches buildTextCombo() in operations.
	    RemoteCall remoteCall = ref.newCall(this, operations, 6, interfaceHash);
	    ref.invoke(remoteCall);
	    String object;
	    try {
		ObjectInput in = remoteCall.getInputStream();
		Object result = in.readObject();
		object = (String) result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#getName
     */
    public String getName() throws RemoteException {
	try {
	    if (useNewInvoke) {
		// getName follows the same no-argument, String-returning pattern as build.
		Object object = ref.invoke(this, $method_getName_7, null,
					   6317137956467216454L);
		return (String) object;
	    }
	    // Index 7 matches getName() in operations.
	    RemoteCall remoteCall = ref.newCall(this, operations, 7, interfaceHash);
	    ref.invoke(remoteCall);
	    String object;
	    try {
		ObjectInput in = remoteCall.getInputStream();
		Object result = in.readObject();
		object = (String) result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#getValue
     */
    public String getValue() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_getValue_8, null,
					   3862162479838665686L);
		return (String) object;
	    }
	    // Index 8 matches getValue() in operations.
	    RemoteCall remoteCall = ref.newCall(this, operations, 8, interfaceHash);
	    ref.invoke(remoteCall);
	    String object;
	    try {
		ObjectInput in = remoteCall.getInputStream();
		Object result = in.readObject();
		object = (String) result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#getValueIndex
     */
    public int getValueIndex() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_getValueIndex_9, null,
					   -645353154305453958L);
		// A primitive int return comes back boxed as Integer on the reflective path and is unboxed
		// here.
		return ((Integer) object).intValue();
	    }
	    // Index 9 matches "int getValueIndex()" in operations.
	    RemoteCall remoteCall = ref.newCall(this, operations, 9, interfaceHash);
	    ref.invoke(remoteCall);
	    int i;
	    try {
		ObjectInput in = remoteCall.getInputStream();
		// The int is read raw with readInt, which cannot throw ClassNotFoundException, so only
		// IOException is caught here, unlike the object-returning methods.
		i = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remoteCall);
	    }
	    return i;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#getValueList
     */
    public String[] getValueList() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_getValueList_10, null,
					   8093155079213105170L);
		// The reply is cast to String[] as a whole array.
		return (String[]) object;
	    }
	    // Index 10 matches the descriptor "java.lang.String getValueList()[]" in operations.
	    RemoteCall remoteCall = ref.newCall(this, operations, 10, interfaceHash);
	    ref.invoke(remoteCall);
	    String[] object;
	    try {
		ObjectInput in = remoteCall.getInputStream();
		Object result = in.readObject();
		object = (String[]) result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#isBy
     */
    public boolean isBy() throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object object = ref.invoke(this, $method_isBy_11, null,
					   -83034990705687760L);
		// A boolean return arrives boxed as Boolean and is unboxed here.
		return ((Boolean) object).booleanValue();
	    }
	    // Index 11 matches "boolean isBy()" in operations.
	    RemoteCall remoteCall = ref.newCall(this, operations, 11, interfaceHash);
	    ref.invoke(remoteCall);
	    boolean bool;
	    try {
		ObjectInput in = remoteCall.getInputStream();
		// Read raw with readBoolean, so as with getValueIndex only IOException needs handling.
		bool = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(remoteCall);
	    }
	    return bool;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#setIsBy
     */
    public void setIsBy(boolean by) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// Void method, so the Object returned by invoke is ignored; the boolean is boxed for the
		// argument array.
		ref.invoke(this, $method_setIsBy_12,
			   new Object[] { new Boolean(by) },
			   -7616693415541134825L);
	    } else {
		// Older path for a void method: newCall for operation 12, write the boolean, invoke, then
		// done, with no reply to read.
		RemoteCall remoteCall
		    = ref.newCall(this, operations, 12, interfaceHash);
		try {
		    ObjectOutput out = remoteCall.getOutputStream();
		    out.writeBoolean(by);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(remoteCall);
		// Reached only when invoke returns normally.
		ref.done(remoteCall);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#setValue
     */
    public void setValue(String value) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// The String goes into the argument array as is, null included.
		ref.invoke(this, $method_setValue_13, new Object[] { value },
			   -1056591123218128263L);
	    } else {
		RemoteCall remoteCall
		    = ref.newCall(this, operations, 13, interfaceHash);
		try {
		    ObjectOutput out = remoteCall.getOutputStream();
		    // writeObject serializes the String; a null value is written as a null reference.
		    out.writeObject(value);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#setValueIndex
     */
    public void setValueIndex(int valueIndex) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// valueIndex is boxed to Integer for the argument array; the older path writes it raw with
		// writeInt.
		ref.invoke(this, $method_setValueIndex_14,
			   new Object[] { new Integer(valueIndex) },
			   1928194569210957614L);
	    } else {
		// Index 14 matches "void setValueIndex(int)" in operations.
		RemoteCall remoteCall
		    = ref.newCall(this, operations, 14, interfaceHash);
		try {
		    ObjectOutput out = remoteCall.getOutputStream();
		    out.writeInt(valueIndex);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * @see RemotePropertyInfo#setValueList
     */
    public void setValueList(String[] valueList) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// The whole String[] is the single element of the argument array, not spread across it, so
		// the remote method receives one array parameter.
		ref.invoke(this, $method_setValueList_15, new Object[] { valueList },
			   3619200303212627746L);
	    } else {
		RemoteCall remoteCall
		    = ref.newCall(this, operations, 15, interfaceHash);
		try {
		    ObjectOutput out = remoteCall.getOutputStream();
		    // writeObject serializes the array with its elements; a null array is written as null.
		    out.writeObject(valueList);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * Loads a class by name for the static initializer and turns ClassNotFoundException into
     * NoClassDefFoundError. As an Error it escapes the initializer's NoSuchMethodException
     * handler, so a missing class makes initialization of this stub fail rather than switching to
     * the older protocol.
     */
    static Class loadClass(String name)
    {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
