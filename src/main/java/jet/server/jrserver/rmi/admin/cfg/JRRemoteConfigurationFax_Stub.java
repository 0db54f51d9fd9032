/*
 * Client-side proxy for the RemoteConfigurationFax remote interface, giving 32 methods that read
 * and change fax settings held by a remote object as if it were local. Each method forwards its
 * call through the RemoteRef inherited from RemoteStub and hands back the reply. The static
 * initializer chooses, once for the whole class, between two call paths. One is the reflective
 * RemoteRef.invoke, which takes a cached Method and a per-method hash. The other is the
 * newCall/invoke/done sequence, which names the method by its index in the operations array plus
 * interfaceHash and reads and writes the call streams itself. Every method ends in the same
 * exception funnel: runtime and remote exceptions pass through unchanged, and any other checked
 * exception is wrapped in UnexpectedException.
 */
package jet.server.jrserver.rmi.admin.cfg;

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

import jet.server.api.rmi.admin.cfg.RemoteConfigurationFax;

/**
 * Gets its ref from RemoteStub through the constructor that takes a RemoteRef, and every method
 * below routes its call through that ref. The class implements the remote interface, so callers
 * hold it by the RemoteConfigurationFax type and never see which call path is in use.
 */
public final class JRRemoteConfigurationFax_Stub extends RemoteStub implements RemoteConfigurationFax, Remote {
    /**
     * The position of each entry is the operation number that the index-based path passes to
     * newCall. For example, getConnector is 0, setConnector is 15 and viaFaxServer is 31.
     * Inserting or reordering entries shifts the numbers of every later method, so each hard-coded
     * index in the methods below would then name the wrong operation. The signature strings must
     * match the interface methods exactly.
     */
    private static final Operation[] operations = {
        new Operation("java.lang.String getConnector()"),
        new Operation("int getDialing()"),
        new Operation("int getFlowCommand()"),
        new Operation("int getFlowControl()"),
        new Operation("java.lang.String getInitString()"),
        new Operation("int getMaxRetries()"),
        new Operation("int getModemClass()"),
        new Operation("java.lang.String getPassword()"),
        new Operation("java.lang.String getPort()"),
        new Operation("java.lang.String getServerIP()"),
        new Operation("int getServerPort()"),
        new Operation("java.lang.String getSpecParameters()"),
        new Operation("int getTimeOut()"),
        new Operation("java.lang.String getUserID()"),
        new Operation("java.lang.String getUserName()"),
        new Operation("void setConnector(java.lang.String)"),
        new Operation("void setDialing(int)"),
        new Operation("void setFlowCommand(int)"),
        new Operation("void setFlowControl(int)"),
        new Operation("void setInitString(java.lang.String)"),
        new Operation("void setMaxRetries(int)"),
        new Operation("void setModemClass(int)"),
        new Operation("void setPassword(java.lang.String)"),
        new Operation("void setPort(java.lang.String)"),
        new Operation("void setServerIP(java.lang.String)"),
        new Operation("void setServerPort(int)"),
        new Operation("void setSpecParameters(java.lang.String)"),
        new Operation("void setTimeOut(int)"),
        new Operation("void setUserID(java.lang.String)"),
        new Operation("void setUserName(java.lang.String)"),
        new Operation("void setViaFaxServer(boolean)"),
        new Operation("boolean viaFaxServer()")
    };

    /**
     * Passed with every index-based call through newCall, so that the call carries an identifier
     * of the interface as a whole. The reflective path does not use it; that path sends a
     * per-method hash instead.
     */
    private static final long interfaceHash = 4702212450519880876L;

    /**
     * The stub is serializable through RemoteStub and RemoteObject. A fixed value keeps a
     * serialized stub readable as long as this class keeps the same value.
     */
    private static final long serialVersionUID = 2;

    /**
     * Written only by the static initializer and read by every method to pick its call path. It is
     * false unless every reflective lookup in that initializer succeeded.
     */
    private static boolean useNewInvoke;
    /**
     * One cached Method per operation, and the numeric suffix equals that operation's index in
     * operations. They are filled only when the reflective path is chosen and are read only on
     * that path.
     */
    private static Method $method_getConnector_0;
    private static Method $method_getDialing_1;
    private static Method $method_getFlowCommand_2;
    private static Method $method_getFlowControl_3;
    private static Method $method_getInitString_4;
    private static Method $method_getMaxRetries_5;
    private static Method $method_getModemClass_6;
    private static Method $method_getPassword_7;
    private static Method $method_getPort_8;
    private static Method $method_getServerIP_9;
    private static Method $method_getServerPort_10;
    private static Method $method_getSpecParameters_11;
    private static Method $method_getTimeOut_12;
    private static Method $method_getUserID_13;
    private static Method $method_getUserName_14;
    private static Method $method_setConnector_15;
    private static Method $method_setDialing_16;
    private static Method $method_setFlowCommand_17;
    private static Method $method_setFlowControl_18;
    private static Method $method_setInitString_19;
    private static Method $method_setMaxRetries_20;
    private static Method $method_setModemClass_21;
    private static Method $method_setPassword_22;
    private static Method $method_setPort_23;
    private static Method $method_setServerIP_24;
    private static Method $method_setServerPort_25;
    private static Method $method_setSpecParameters_26;
    private static Method $method_setTimeOut_27;
    private static Method $method_setUserID_28;
    private static Method $method_setUserName_29;
    private static Method $method_setViaFaxServer_30;
    private static Method $method_viaFaxServer_31;

    /**
     * Class objects that the static initializer loads lazily. Each ternary there tests for null,
     * calls loadClass only the first time, and reuses the stored Class in every later lookup.
     */
    static Class remoteRefClass; 
    static Class remoteClass; 
    static Class methodClass; 
    static Class objectArrayClass; 
    static Class remoteConfigurationFaxClass; 
    static Class stringClass; 

    // The reflective invoke protocol is used only if RemoteRef offers invoke(Remote, Method, Object[], long)
    static {
        // The first getMethod call only probes whether RemoteRef has invoke(Remote, Method,
        // Object[], long). Its result is discarded; a NoSuchMethodException jumps straight to the
        // catch and the Method fields stay unset.
        try {
            (remoteRefClass != null ?
                remoteRefClass :
                (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {
                remoteClass != null ?
                    remoteClass :
                    (remoteClass = loadClass("java.rmi.Remote")),
                methodClass != null ?
                    methodClass :
                    (methodClass = loadClass("java.lang.reflect.Method")),
                objectArrayClass != null ?
                    objectArrayClass :
                    (objectArrayClass = loadClass("[Ljava.lang.Object;")),
                Long.TYPE
            });
            // Set before the per-method lookups. If any of the 32 lookups below throws
            // NoSuchMethodException, the catch resets the flag, so a true value means every Method
            // field was filled. Errors other than NoSuchMethodException, such as a
            // NoClassDefFoundError from loadClass, are not caught and make class initialization
            // fail.
            useNewInvoke = true;
            // The interface class is loaded by this first lookup, and the 31 lookups after it find
            // remoteConfigurationFaxClass already set. An empty Class array selects the overload
            // with no parameters.
            $method_getConnector_0 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getConnector", new Class[] {});
            $method_getDialing_1 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getDialing", new Class[] {});
            $method_getFlowCommand_2 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getFlowCommand", new Class[] {});
            $method_getFlowControl_3 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getFlowControl", new Class[] {});
            $method_getInitString_4 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getInitString", new Class[] {});
            $method_getMaxRetries_5 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getMaxRetries", new Class[] {});
            $method_getModemClass_6 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getModemClass", new Class[] {});
            $method_getPassword_7 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getPassword", new Class[] {});
            $method_getPort_8 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getPort", new Class[] {});
            $method_getServerIP_9 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getServerIP", new Class[] {});
            $method_getServerPort_10 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getServerPort", new Class[] {});
            $method_getSpecParameters_11 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getSpecParameters", new Class[] {});
            $method_getTimeOut_12 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getTimeOut", new Class[] {});
            $method_getUserID_13 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getUserID", new Class[] {});
            $method_getUserName_14 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("getUserName", new Class[] {});
            // The first setter lookup loads String into stringClass. Every later String setter
            // reuses it: setInitString, setPassword, setPort, setServerIP, setSpecParameters,
            // setUserID and setUserName.
            $method_setConnector_15 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setConnector", new Class[] {
                    stringClass != null ?
                        stringClass :
                        (stringClass = loadClass("java.lang.String"))
                });
            // Integer.TYPE is the primitive int class, so this finds setDialing(int). A lookup
            // with Integer.class would not match it and would throw NoSuchMethodException.
            $method_setDialing_16 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setDialing", new Class[] {
                    Integer.TYPE
                });
            $method_setFlowCommand_17 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setFlowCommand", new Class[] {
                    Integer.TYPE
                });
            $method_setFlowControl_18 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setFlowControl", new Class[] {
                    Integer.TYPE
                });
            $method_setInitString_19 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setInitString", new Class[] {
                    stringClass != null ?
                        stringClass :
                        (stringClass = loadClass("java.lang.String"))
                });
            $method_setMaxRetries_20 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setMaxRetries", new Class[] {
                    Integer.TYPE
                });
            $method_setModemClass_21 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setModemClass", new Class[] {
                    Integer.TYPE
                });
            $method_setPassword_22 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setPassword", new Class[] {
                    stringClass != null ?
                        stringClass :
                        (stringClass = loadClass("java.lang.String"))
                });
            $method_setPort_23 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setPort", new Class[] {
                    stringClass != null ?
                        stringClass :
                        (stringClass = loadClass("java.lang.String"))
                });
            $method_setServerIP_24 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setServerIP", new Class[] {
                    stringClass != null ?
                        stringClass :
                        (stringClass = loadClass("java.lang.String"))
                });
            $method_setServerPort_25 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setServerPort", new Class[] {
                    Integer.TYPE
                });
            $method_setSpecParameters_26 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setSpecParameters", new Class[] {
                    stringClass != null ?
                        stringClass :
                        (stringClass = loadClass("java.lang.String"))
                });
            $method_setTimeOut_27 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setTimeOut", new Class[] {
                    Integer.TYPE
                });
            $method_setUserID_28 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setUserID", new Class[] {
                    stringClass != null ?
                        stringClass :
                        (stringClass = loadClass("java.lang.String"))
                });
            $method_setUserName_29 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setUserName", new Class[] {
                    stringClass != null ?
                        stringClass :
                        (stringClass = loadClass("java.lang.String"))
                });
            // Boolean.TYPE is the primitive boolean class, matching the boolean parameter of
            // setViaFaxServer.
            $method_setViaFaxServer_30 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("setViaFaxServer", new Class[] {
                    Boolean.TYPE
                });
            // Last lookup; viaFaxServer takes no arguments. Once it returns, useNewInvoke stays
            // true.
            $method_viaFaxServer_31 = (remoteConfigurationFaxClass != null ?
                remoteConfigurationFaxClass :
                (remoteConfigurationFaxClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationFax"))).getMethod("viaFaxServer", new Class[] {});
        } catch (NoSuchMethodException ex) {
            // Reached when RemoteRef lacks the reflective invoke or any interface method is not
            // found. Every call then uses newCall with an operations index, and the Method fields
            // are never read.
            useNewInvoke = false;
        }
    }

    /** Constructors */
    public JRRemoteConfigurationFax_Stub() {
        // Leaves the inherited ref unset until RemoteObject's deserialization restores it when a
        // serialized stub is read in.
        super();
    }
    public JRRemoteConfigurationFax_Stub(RemoteRef ref) {
        // The given ref carries every call made through this stub, on both call paths.
        super(ref);
    }

    /**
     * Loads a class by name; a missing class is reported as a NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            // Uses the class loader of this stub's class to resolve the name.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Only unchecked exceptions can leave the static initializer, so the checked
            // ClassNotFoundException is turned into an Error. That Error propagates as is, and
            // this stub class then fails to initialize.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Operation 0; returns the String reply. The reflective path hands back an already
     * unmarshalled Object that only needs a cast. The index path reads the reply with readObject,
     * which can also throw ClassNotFoundException when the reply's class cannot be resolved, so
     * that path has two catch clauses.
     */
    public String getConnector()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // Null arguments because the method takes none. The long is this method's hash,
                // which goes alongside the Method in place of an operations index.
                Object $result = ref.invoke(this, $method_getConnector_0, null, -8538558632956019085L);
                return (String) $result;
            } else {
                // The index 0 must equal the position of "java.lang.String getConnector()" in
                // operations. interfaceHash travels with it.
                RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                // Sends the call and waits for the reply. An exception raised by the remote call
                // is thrown here, before any reply stream is read.
                ref.invoke(call);
                try {
                    // The input stream holds the reply only after invoke has returned.
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (String) $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    // Runs whether the read succeeds, fails or returns, so the call is released on
                    // every exit from this block.
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            // A RuntimeException from the ref or from a cast passes through unwrapped. These
            // specific clauses must stay ahead of the catch of Exception, which would otherwise
            // catch them first.
            throw ex;
        } catch (RemoteException ex) {
            // RemoteException passes through as declared. This includes the UnmarshalException
            // built above, since it is a subclass.
            throw ex;
        } catch (Exception ex) {
            // RemoteRef.invoke is declared to throw Exception, so any other checked exception ends
            // here. It is wrapped because this method may declare only RemoteException.
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 1; int reply. The reflective path returns a boxed Integer that is unboxed. The
     * index path reads a raw int with readInt, which cannot throw ClassNotFoundException, so that
     * path has only the IOException catch.
     */
    public int getDialing()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getDialing_1, null, -7281750736284163202L);
                // The reply arrives boxed, because the reflective invoke always returns an Object.
                return ((Integer) $result).intValue();
            } else {
                // Index 1 matches "int getDialing()" in operations.
                RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    // The reply is a raw four-byte int on the stream, not a serialized Integer
                    // object.
                    int $result = in.readInt();
                    return $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    // Releases the call after the int is read or after the read fails.
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 2; int reply. Same shape as getDialing, differing only in the cached Method, the
     * hash and the index.
     */
    public int getFlowCommand()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getFlowCommand_2, null, -4894414278182331112L);
                return ((Integer) $result).intValue();
            } else {
                // Index 2 matches "int getFlowCommand()".
                RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    int $result = in.readInt();
                    return $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 3; int reply, read with readInt on the index path and unboxed from an Integer on
     * the reflective path.
     */
    public int getFlowControl()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getFlowControl_3, null, 640369985684325586L);
                return ((Integer) $result).intValue();
            } else {
                // Index 3 matches "int getFlowControl()".
                RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    int $result = in.readInt();
                    return $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 4; String reply. Like getConnector, it catches ClassNotFoundException because the
     * reply is read as an object.
     */
    public String getInitString()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getInitString_4, null, 485187597524152549L);
                return (String) $result;
            } else {
                // Index 4 matches "java.lang.String getInitString()".
                RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (String) $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 5; int reply.
     */
    public int getMaxRetries()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getMaxRetries_5, null, -2946375370683735841L);
                return ((Integer) $result).intValue();
            } else {
                // Index 5 matches "int getMaxRetries()".
                RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    int $result = in.readInt();
                    return $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 6; int reply.
     */
    public int getModemClass()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getModemClass_6, null, -1594711453876720421L);
                return ((Integer) $result).intValue();
            } else {
                // Index 6 matches "int getModemClass()".
                RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    int $result = in.readInt();
                    return $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 7; String reply, read with readObject and cast on the index path.
     */
    public String getPassword()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getPassword_7, null, -5861010686874767637L);
                return (String) $result;
            } else {
                // Index 7 matches "java.lang.String getPassword()".
                RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (String) $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 8. It returns a String, unlike getServerPort, which returns an int, so its reply
     * is read with readObject and not readInt.
     */
    public String getPort()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getPort_8, null, -1891576059082829435L);
                return (String) $result;
            } else {
                // Index 8 matches "java.lang.String getPort()".
                RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (String) $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 9; String reply.
     */
    public String getServerIP()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getServerIP_9, null, -5417032581537085877L);
                return (String) $result;
            } else {
                // Index 9 matches "java.lang.String getServerIP()".
                RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (String) $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 10; int reply.
     */
    public int getServerPort()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getServerPort_10, null, -7880834774236913560L);
                return ((Integer) $result).intValue();
            } else {
                // Index 10 matches "int getServerPort()".
                RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    int $result = in.readInt();
                    return $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 11; String reply.
     */
    public String getSpecParameters()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getSpecParameters_11, null, -3130963830474001516L);
                return (String) $result;
            } else {
                // Index 11 matches "java.lang.String getSpecParameters()".
                RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (String) $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 12; int reply.
     */
    public int getTimeOut()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getTimeOut_12, null, -7095081147810706012L);
                return ((Integer) $result).intValue();
            } else {
                // Index 12 matches "int getTimeOut()".
                RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    int $result = in.readInt();
                    return $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 13; String reply.
     */
    public String getUserID()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getUserID_13, null, -5477912357115186286L);
                return (String) $result;
            } else {
                // Index 13 matches "java.lang.String getUserID()".
                RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (String) $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 14, the last getter in operations; String reply.
     */
    public String getUserName()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_getUserName_14, null, 483502017080265922L);
                return (String) $result;
            } else {
                // Index 14 matches "java.lang.String getUserName()". The setters start at index
                // 15.
                RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (String) $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 15; sends one String and expects no reply value. The reflective path passes the
     * argument in an Object array. The index path writes it with writeObject to the call's output
     * stream before invoking, then releases the call, since there is nothing to read back.
     */
    public void setConnector(String $param_String_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                // The array length equals the Method's parameter count, and element order follows
                // the parameter order.
                Object $params[] = new Object[1];
                $params[0] = $param_String_1;
                ref.invoke(this, $method_setConnector_15, $params, -4381603109728303972L);
            } else {
                // The call must exist first, because the argument stream is taken from it.
                RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                } catch (IOException ex) {
                    // Thrown before invoke, so a failed write means the call is never sent.
                    // MarshalException is a RemoteException, so the funnel below passes it on
                    // unwrapped.
                    throw new MarshalException("error marshalling arguments", ex);
                }
                // The order is write, then invoke, then done. invoke sends what was written, so
                // arguments written after it would never reach the remote end.
                ref.invoke(call);
                // Releases the call. A void method leaves no reply to read, so done directly
                // follows invoke.
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 16; sends one int. For example, setDialing(5) on the index path runs newCall(this,
     * operations, 16, interfaceHash), then writeInt(5), invoke and done.
     */
    public void setDialing(int $param_int_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                // A primitive cannot go into an Object array, so the value is boxed. The Method's
                // int parameter type tells the reflective call what the element stands for.
                $params[0] = new Integer($param_int_1);
                ref.invoke(this, $method_setDialing_16, $params, 6929115911501207926L);
            } else {
                RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Written as a raw int, not a serialized Integer. This mirrors the readInt
                    // used by the int getters.
                    out.writeInt($param_int_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 17; sends one int and expects no reply value.
     */
    public void setFlowCommand(int $param_int_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = new Integer($param_int_1);
                ref.invoke(this, $method_setFlowCommand_17, $params, -610152041000462099L);
            } else {
                // Index 17 matches "void setFlowCommand(int)".
                RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt($param_int_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 18; sends one int.
     */
    public void setFlowControl(int $param_int_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = new Integer($param_int_1);
                ref.invoke(this, $method_setFlowControl_18, $params, -5436377202512867530L);
            } else {
                // Index 18 matches "void setFlowControl(int)".
                RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt($param_int_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 19; sends one String with writeObject on the index path.
     */
    public void setInitString(String $param_String_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = $param_String_1;
                ref.invoke(this, $method_setInitString_19, $params, 5897956720673440339L);
            } else {
                // Index 19 matches "void setInitString(java.lang.String)".
                RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 20; sends one int.
     */
    public void setMaxRetries(int $param_int_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = new Integer($param_int_1);
                ref.invoke(this, $method_setMaxRetries_20, $params, -6856224426716831874L);
            } else {
                // Index 20 matches "void setMaxRetries(int)".
                RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt($param_int_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 21; sends one int.
     */
    public void setModemClass(int $param_int_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = new Integer($param_int_1);
                ref.invoke(this, $method_setModemClass_21, $params, 5694395442355405804L);
            } else {
                // Index 21 matches "void setModemClass(int)".
                RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt($param_int_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 22; sends one String.
     */
    public void setPassword(String $param_String_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = $param_String_1;
                ref.invoke(this, $method_setPassword_22, $params, -2859963922075875313L);
            } else {
                // Index 22 matches "void setPassword(java.lang.String)".
                RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 23. It takes a String, while setServerPort takes an int, so each is written with a
     * different stream call.
     */
    public void setPort(String $param_String_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = $param_String_1;
                ref.invoke(this, $method_setPort_23, $params, -2870761531924588811L);
            } else {
                // Index 23 matches "void setPort(java.lang.String)".
                RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 24; sends one String.
     */
    public void setServerIP(String $param_String_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = $param_String_1;
                ref.invoke(this, $method_setServerIP_24, $params, 4352360655184411279L);
            } else {
                // Index 24 matches "void setServerIP(java.lang.String)".
                RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 25; sends one int with writeInt on the index path, or boxed as an Integer on the
     * reflective path.
     */
    public void setServerPort(int $param_int_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = new Integer($param_int_1);
                ref.invoke(this, $method_setServerPort_25, $params, 1442744179594070177L);
            } else {
                // Index 25 matches "void setServerPort(int)".
                RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt($param_int_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 26; sends one String.
     */
    public void setSpecParameters(String $param_String_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = $param_String_1;
                ref.invoke(this, $method_setSpecParameters_26, $params, -6085074889702106545L);
            } else {
                // Index 26 matches "void setSpecParameters(java.lang.String)".
                RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 27; sends one int. For example, setTimeOut(30) on the reflective path passes the
     * array {Integer 30} with the cached setTimeOut Method and that method's hash.
     */
    public void setTimeOut(int $param_int_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = new Integer($param_int_1);
                ref.invoke(this, $method_setTimeOut_27, $params, -6319489456378049152L);
            } else {
                // Index 27 matches "void setTimeOut(int)".
                RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt($param_int_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 28; sends one String.
     */
    public void setUserID(String $param_String_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = $param_String_1;
                ref.invoke(this, $method_setUserID_28, $params, -5660562367297190732L);
            } else {
                // Index 28 matches "void setUserID(java.lang.String)".
                RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 29, the last String setter.
     */
    public void setUserName(String $param_String_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                $params[0] = $param_String_1;
                ref.invoke(this, $method_setUserName_29, $params, 6853646668362379295L);
            } else {
                // Index 29 matches "void setUserName(java.lang.String)".
                RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject($param_String_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 30; sends one boolean and expects no reply value.
     */
    public void setViaFaxServer(boolean $param_boolean_1)
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $params[] = new Object[1];
                // Boxed into a Boolean so the primitive fits the Object array.
                $params[0] = new Boolean($param_boolean_1);
                ref.invoke(this, $method_setViaFaxServer_30, $params, -2871322909656882575L);
            } else {
                // Index 30 matches "void setViaFaxServer(boolean)".
                RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Written as a raw boolean. This is the counterpart of the readBoolean in
                    // viaFaxServer.
                    out.writeBoolean($param_boolean_1);
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling arguments", ex);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Operation 31, the last entry in operations; boolean reply. The reflective path returns a
     * Boolean that is unboxed, and the index path reads a raw boolean, which needs no
     * ClassNotFoundException catch.
     */
    public boolean viaFaxServer()
        throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, $method_viaFaxServer_31, null, 9080717738058194433L);
                // The reflective reply is a boxed Boolean, unwrapped with booleanValue.
                return ((Boolean) $result).booleanValue();
            } else {
                // Index 31 matches "boolean viaFaxServer()", the final position in the 32-entry
                // operations array.
                RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    // Read as a raw boolean from the reply stream.
                    boolean $result = in.readBoolean();
                    return $result;
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling return", ex);
                } finally {
                    // Releases the call after the boolean is read or after the read fails.
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
}
