/*
 * Client-side RMI stub that forwards each RemoteUserSessionManager call to a remote object through
 * the inherited RemoteRef and hands back the remote result. Every method chooses one of two call
 * paths using the static flag useNewInvoke, which the static initializer sets once at class load.
 * The reflective path passes a cached java.lang.reflect.Method, the boxed arguments and a
 * per-method long to RemoteRef.invoke. The fallback path opens a RemoteCall from the operations
 * table and the interface hash, writes the arguments, invokes, reads the reply and then calls
 * done. Both paths end in the same exception mapping: runtime, remote and declared exceptions pass
 * through, and any other checked exception is wrapped in UnexpectedException.
 */
package jet.server.jrserver.rmi;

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
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

import jet.server.api.InvalidUserSessionException;
import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.rmi.RemoteAuthenticator;
import jet.server.api.rmi.RemoteUserSessionManager;

/**
 * The stub holds no session data of its own; all of its fields are static, and every answer comes
 * from the remote side through ref, so two instances bound to the same reference behave the same
 * way.
 */
public final class JRRemoteUserSessionManager_Stub extends RemoteStub implements
        RemoteUserSessionManager, Remote {

    /**
     * The stub is sent by serialization, and a stream whose serialization id differs from this
     * class's id fails to deserialize, so this value is part of the wire contract.
     */
    private static final long serialVersionUID = 2L;

    /**
     * This is the interface hash that every fallback-path call passes to RemoteRef.newCall,
     * together with the operation index, to identify the interface being called. It is never used
     * on the reflective path.
     */
    private static final long interfaceHash = -3966821856807198860L;

    /**
     * The fallback path uses this table by position: each method passes its own index to newCall,
     * from getAllUserSessions at 0 to setDefaultMaxInactiveInterval at 16. Inserting or reordering
     * an entry shifts every later index, and the calls would then name the wrong signature. The
     * two login overloads sit at 8 and 9 and differ only in their argument lists.
     */
    private static final Operation[] operations = {
            new Operation(
                    "java.util.Vector getAllUserSessions()"),
            new Operation(
                    "java.util.Vector getAllWaitUserSessions()"),
            new Operation(
                    "jet.server.api.rmi.RemoteAuthenticator getAuthenticator()"),
            new Operation("int getDefaultMaxInactiveInterval()"),
            new Operation("long getLastLoginTime(java.lang.String)"),
            new Operation("long getLastLogoutTime(java.lang.String)"),
            new Operation(
                    "jet.server.api.UserSession getUserSession(java.lang.String)"),
            new Operation("boolean isWait(java.lang.String)"),
            new Operation(
                    "jet.server.api.UserSession login(java.lang.String, java.lang.String, java.lang.String)"),
            new Operation(
                    "jet.server.api.UserSession login(java.lang.String, java.lang.String, java.lang.String, boolean, boolean)"),
            new Operation(
                    "jet.server.api.UserSession loginExternalAuthorized(java.lang.String, java.lang.String)"),
            new Operation("void logout(java.lang.String)"),
            new Operation("boolean needSecurity()"),
            new Operation("void putSessions(java.lang.String)"),
            new Operation("void refreshLastAccessTime(java.lang.String)"),
            new Operation(
                    "void setAuthenticator(jet.server.api.rmi.RemoteAuthenticator)"),
            new Operation("void setDefaultMaxInactiveInterval(int)") };

    /**
     * This leaves the inherited ref unset. Every method below dereferences ref, so ref must be
     * supplied before any remote call is made.
     */
    public JRRemoteUserSessionManager_Stub() {
    }

    /**
     * This binds the stub to the given reference, and every call below is routed through it.
     */
    public JRRemoteUserSessionManager_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Fetches the remote Vector of sessions. The reply is cast to Vector without any check, so a
     * reply of another type surfaces as a ClassCastException, which the RuntimeException clause
     * passes through.
     */
    public Vector getAllUserSessions() throws RemoteException {
        try {
            // useNewInvoke is decided once, at class initialization, so it is the same for every
            // call and every instance.
            if (useNewInvoke) {
                // The argument array is null because the method takes no parameters. The long
                // constant is the per-method value that RemoteRef.invoke takes to name the method,
                // and each method below carries its own value.
                Object $result = ref.invoke(this, getAllUserSessionsMethod,
                        null, 8442887117517634936L);
                return (Vector) $result;
            } else {
                // Index 0 selects the getAllUserSessions entry in the operations table.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        0, interfaceHash);
                // There are no arguments to write, so the call is sent at once. If the remote
                // method threw an exception, invoke throws it here.
                ref.invoke(call);
                try {
                    // The reply stream is read only after invoke has returned.
                    ObjectInput $in = call.getInputStream();
                    Object $result = $in.readObject();
                    return (Vector) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
                } finally {
                    // done lets the reference clean up or reuse the connection. Because it sits in
                    // finally, it runs whether reading the reply succeeded or threw.
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            // Unchecked exceptions, including a ClassCastException from the cast above, are
            // rethrown unchanged.
            throw e;
        } catch (RemoteException e) {
            // MarshalException and UnmarshalException are subclasses of RemoteException, so the
            // wrappers built above also leave through this clause unchanged.
            throw e;
        } catch (Exception e) {
            // Any other checked exception is not declared by this method, so it is wrapped. Java
            // requires this broadest clause to follow the narrower ones.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Works the same way as getAllUserSessions, with operation index 1 and its own method long,
     * and returns the remote Vector of waiting sessions unchecked.
     */
    public Vector getAllWaitUserSessions() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this,
                        getAllWaitUserSessionsMethod, null,
                        7676827196878719164L);
                return (Vector) $result;
            } else {
                // Index 1 matches the getAllWaitUserSessions entry in the operations table.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        1, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput $in = call.getInputStream();
                    Object $result = $in.readObject();
                    return (Vector) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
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

    /**
     * Returns the authenticator held by the remote manager. On both paths the reply object is cast
     * to RemoteAuthenticator without inspection.
     */
    public RemoteAuthenticator getAuthenticator() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, getAuthenticatorMethod, null,
                        -5579265429507567124L);
                return (RemoteAuthenticator) $result;
            } else {
                // Index 2 is the getAuthenticator entry.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        2, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput $in = call.getInputStream();
                    Object $result = $in.readObject();
                    return (RemoteAuthenticator) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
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

    /**
     * The result is a primitive int. The reflective path gets an Integer back and unboxes it,
     * while the fallback path reads a raw int from the reply stream.
     */
    public int getDefaultMaxInactiveInterval() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this,
                        getDefaultMaxInactiveIntervalMethod, null,
                        9202131062055389449L);
                return ((java.lang.Integer) $result).intValue();
            } else {
                // Index 3 is the getDefaultMaxInactiveInterval entry.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        3, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput $in = call.getInputStream();
                    // The result is read with readInt, not readObject, so no class has to be
                    // resolved and there is no ClassNotFoundException clause here.
                    int $result = $in.readInt();
                    return $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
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

    /**
     * Sends one String and gets back a long. The reflective path wraps the string in a one-element
     * array and unboxes the Long it receives, while the fallback path writes the string and reads
     * a raw long.
     */
    public long getLastLoginTime(String s) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, getLastLoginTimeMethod,
                        new Object[] { s }, 3357419514092935323L);
                return ((java.lang.Long) $result).longValue();
            } else {
                // Index 4 is the getLastLoginTime entry.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        4, interfaceHash);
                // Arguments must be written before invoke sends the call. An IOException while
                // writing becomes a MarshalException, which is then rethrown as a RemoteException.
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(s);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput $in = call.getInputStream();
                    // readLong matches the primitive long return type, so no object is
                    // deserialized.
                    long $result = $in.readLong();
                    return $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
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

    /**
     * Same pattern as getLastLoginTime, with operation index 5 and its own method long.
     */
    public long getLastLogoutTime(String s) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, getLastLogoutTimeMethod,
                        new Object[] { s }, 8589824033482858733L);
                return ((java.lang.Long) $result).longValue();
            } else {
                // Index 5 is the getLastLogoutTime entry.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        5, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(s);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput $in = call.getInputStream();
                    long $result = $in.readLong();
                    return $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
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

    /**
     * Sends the string and returns the remote UserSession. The reply is deserialized with
     * readObject, so the UserSession implementation class must be loadable on this side, or an
     * UnmarshalException results.
     */
    public UserSession getUserSession(String s) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, getUserSessionMethod,
                        new Object[] { s }, 5037114179007405380L);
                return (UserSession) $result;
            } else {
                // Index 6 is the getUserSession entry.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        6, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(s);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput $in = call.getInputStream();
                    Object $result = $in.readObject();
                    return (UserSession) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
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

    /**
     * Sends the string and returns a primitive boolean: a Boolean that is unboxed on the
     * reflective path, and a raw readBoolean on the fallback path.
     */
    public boolean isWait(String s) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, isWaitMethod,
                        new Object[] { s }, -5023938465208781976L);
                return ((java.lang.Boolean) $result).booleanValue();
            } else {
                // Index 7 is the isWait entry.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        7, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(s);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput $in = call.getInputStream();
                    // Only a primitive is read, so the one catch clause covers IOException alone.
                    boolean $result = $in.readBoolean();
                    return $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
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

    /**
     * This three-string login may also end in TooManyUsersException from the remote side. That
     * exception has its own clause, so it reaches the caller unwrapped instead of becoming an
     * UnexpectedException.
     */
    public UserSession login(String s, String s1, String s2)
            throws RemoteException, TooManyUsersException {
        try {
            if (useNewInvoke) {
                // The three strings go into the argument array in parameter order, matching
                // loginMethod's three String parameters.
                Object $result = ref.invoke(this, loginMethod, new Object[] { s,
                        s1, s2 }, -2157795519214398963L);
                return (UserSession) $result;
            } else {
                // Index 8 is the three-argument login entry, which is distinct from index 9 even
                // though the name is the same.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        8, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The strings are written in parameter order, and the reply side reads them
                    // back in that same order, so swapping these writes would swap the values the
                    // remote method receives.
                    out.writeObject(s);
                    out.writeObject(s1);
                    out.writeObject(s2);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput $in = call.getInputStream();
                    Object $result = $in.readObject();
                    return (UserSession) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (TooManyUsersException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * This five-argument login overload works like the three-string one but adds two boolean
     * flags. It uses loginWithFlagsMethod and operation index 9.
     */
    public UserSession login(String s, String s1, String s2,
            boolean flag, boolean flag1) throws RemoteException,
            TooManyUsersException {
        try {
            if (useNewInvoke) {
                // The reflective argument array holds objects only, so the two flags are boxed as
                // Boolean.
                Object $result = ref.invoke(
                        this,
                        loginWithFlagsMethod,
                        new Object[] { s, s1, s2, new Boolean(flag),
                                new Boolean(flag1) }, -7308031925406791340L);
                return (UserSession) $result;
            } else {
                // Index 9 is the login entry whose signature ends in two booleans.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        9, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(s);
                    out.writeObject(s1);
                    out.writeObject(s2);
                    // The flags are written as raw booleans after the three strings, following the
                    // parameter order of operation 9.
                    out.writeBoolean(flag);
                    out.writeBoolean(flag1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput $in = call.getInputStream();
                    Object $result = $in.readObject();
                    return (UserSession) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (TooManyUsersException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends two strings and returns a UserSession. It shares the login methods' exception mapping,
     * including the pass-through of TooManyUsersException.
     */
    public UserSession loginExternalAuthorized(String s,
            String s1) throws RemoteException, TooManyUsersException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this,
                        loginExternalAuthorizedMethod,
                        new Object[] { s, s1 }, 374143052895584324L);
                return (UserSession) $result;
            } else {
                // Index 10 is the loginExternalAuthorized entry.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        10, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The two strings are written in parameter order, s first and then s1.
                    out.writeObject(s);
                    out.writeObject(s1);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput $in = call.getInputStream();
                    Object $result = $in.readObject();
                    return (UserSession) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (TooManyUsersException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * This method returns nothing. The reflective path discards invoke's return value, and the
     * fallback path reads no reply, so done comes straight after invoke.
     */
    public void logout(String s) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, logoutMethod,
                        new Object[] { s }, 1391806347845084822L);
            } else {
                // Index 11 is the logout entry.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        11, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(s);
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

    /**
     * Takes no arguments and returns a primitive boolean, which is unboxed on the reflective path
     * and read raw on the fallback path.
     */
    public boolean needSecurity() throws RemoteException {
        try {
            if (useNewInvoke) {
                Object $result = ref.invoke(this, needSecurityMethod, null,
                        -274924076781749448L);
                return ((java.lang.Boolean) $result).booleanValue();
            } else {
                // Index 12 is the needSecurity entry. It has no arguments, so invoke follows
                // newCall directly.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        12, interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput $in = call.getInputStream();
                    boolean $result = $in.readBoolean();
                    return $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return",
                            e);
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

    /**
     * Sends one string and reads nothing back, in the same way as logout.
     */
    public void putSessions(String s) throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, putSessionsMethod,
                        new Object[] { s }, -9009810217277561903L);
            } else {
                // Index 13 is the putSessions entry.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        13, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(s);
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

    /**
     * Sends one string and reads nothing back. The remote side may also end the call with
     * InvalidUserSessionException, which is declared and passed through unwrapped.
     */
    public void refreshLastAccessTime(String s) throws RemoteException,
            InvalidUserSessionException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, refreshLastAccessTimeMethod,
                        new Object[] { s }, 6988824171159390648L);
            } else {
                // Index 14 is the refreshLastAccessTime entry.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        14, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(s);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (InvalidUserSessionException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The authenticator is written with writeObject and so follows RMI's argument marshalling: an
     * exported remote object travels as its stub, and any other object is serialized by value.
     */
    public void setAuthenticator(RemoteAuthenticator remoteauthenticator)
            throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, setAuthenticatorMethod,
                        new Object[] { remoteauthenticator },
                        -5007914861601992554L);
            } else {
                // Index 15 is the setAuthenticator entry.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        15, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(remoteauthenticator);
                } catch (IOException e) {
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

    /**
     * The int is boxed as an Integer for the reflective argument array, and on the fallback path
     * it is written raw with writeInt.
     */
    public void setDefaultMaxInactiveInterval(int i)
            throws RemoteException {
        try {
            if (useNewInvoke) {
                ref.invoke(this, setDefaultMaxInactiveIntervalMethod,
                        new Object[] { new java.lang.Integer(i) }, 5230747150340567785L);
            } else {
                // Index 16 is the last entry in the operations table.
                RemoteCall call = ref.newCall((RemoteObject) this, operations,
                        16, interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeInt(i);
                } catch (IOException e) {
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

    /**
     * This flag defaults to false. The static initializer sets it to true only after finding the
     * four-argument RemoteRef.invoke, and sets it back to false if any of its lookups raises
     * NoSuchMethodException.
     */
    private static boolean useNewInvoke;
    /**
     * These Method fields serve the reflective path, one per interface method. The static
     * initializer fills them, and they are read only while useNewInvoke is true.
     */
    private static java.lang.reflect.Method getAllUserSessionsMethod;
    private static java.lang.reflect.Method getAllWaitUserSessionsMethod;
    private static java.lang.reflect.Method getAuthenticatorMethod;
    private static java.lang.reflect.Method getDefaultMaxInactiveIntervalMethod;
    private static java.lang.reflect.Method getLastLoginTimeMethod;
    private static java.lang.reflect.Method getLastLogoutTimeMethod;
    private static java.lang.reflect.Method getUserSessionMethod;
    private static java.lang.reflect.Method isWaitMethod;
    private static java.lang.reflect.Method loginMethod;
    /**
     * This is the second login overload. Both login fields look up the name login, so the field
     * name is what keeps the five-argument variant apart from loginMethod.
     */
    private static java.lang.reflect.Method loginWithFlagsMethod;
    private static java.lang.reflect.Method loginExternalAuthorizedMethod;
    private static java.lang.reflect.Method logoutMethod;
    private static java.lang.reflect.Method needSecurityMethod;
    private static java.lang.reflect.Method putSessionsMethod;
    private static java.lang.reflect.Method refreshLastAccessTimeMethod;
    private static java.lang.reflect.Method setAuthenticatorMethod;
    private static java.lang.reflect.Method setDefaultMaxInactiveIntervalMethod;

    /**
     * These Class objects are loaded by name and cached. Each expression in the static initializer
     * tests the field, loads the class only when the field is still null, and reuses it after
     * that.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class remoteUserSessionManagerClass;
    static Class stringClass;
    static Class remoteAuthenticatorClass;

    static {
        // Checks whether RemoteRef offers invoke(Remote, Method, Object[], long). If it does, the
        // initializer resolves every interface method for the reflective path. If that invoke is
        // absent, getMethod throws NoSuchMethodException and every call uses the operations table
        // instead.
        try {
            (remoteRefClass != null ? remoteRefClass : ( remoteRefClass = loadClass("java.rmi.server.RemoteRef")))
              .getMethod(
                    "invoke",
                    new Class[] {
                            remoteClass != null ? remoteClass : ( remoteClass = loadClass("java.rmi.Remote")),
                            methodClass != null ? methodClass : ( methodClass = loadClass("java.lang.reflect.Method")),
                            objectArrayClass != null ? objectArrayClass : ( objectArrayClass = loadClass("[Ljava.lang.Object;")),
                            long.class });
            // The flag is set before the interface lookups, so a NoSuchMethodException from any
            // one of them still turns it off in the catch below. In that case the fallback path
            // covers all methods, not just the one that failed.
            useNewInvoke = true;
            // Each lookup gives the exact parameter types of the interface method, and an empty
            // Class array means no parameters. A type that does not match raises
            // NoSuchMethodException.
            getAllUserSessionsMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod("getAllUserSessions", new Class[0]);
            getAllWaitUserSessionsMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod("getAllWaitUserSessions",
                    new Class[0]);
            getAuthenticatorMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
          .getMethod("getAuthenticator",
                    new Class[0]);
            getDefaultMaxInactiveIntervalMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod("getDefaultMaxInactiveInterval", new Class[0]);
                    
            getLastLoginTimeMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod(
                    "getLastLoginTime",
                    new Class[] {
                    (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String")))});
            getLastLogoutTimeMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod(
                    "getLastLogoutTime",
                    new Class[] { (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String")))});
            getUserSessionMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod("getUserSession",
                    new Class[] { (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String")))});
            isWaitMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod("isWait", new Class[] { (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String")))});
            // Because login is overloaded, the parameter array decides which overload is found:
            // three Strings here, and three Strings plus two booleans for loginWithFlagsMethod.
            loginMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod(
                    "login",
                    new Class[] {
                            (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String"))) });
            loginWithFlagsMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod(
                    "login",
                    new Class[] {
                            (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String"))),
                            boolean.class, boolean.class });
            loginExternalAuthorizedMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod(
                    "loginExternalAuthorized",
                    new Class[] {
                            (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String"))),
                            (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String"))) });
            logoutMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod("logout",
                    new Class[] {(stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String")))});
            needSecurityMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod("needSecurity",
                    new Class[0]);
            putSessionsMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod(
                    "putSessions",
                    new Class[] { (stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String"))) });
            refreshLastAccessTimeMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod(
                    "refreshLastAccessTime", new Class[] {(stringClass != null ? stringClass : ( stringClass = loadClass("java.lang.String")))});
            // This is the only lookup whose parameter type is RemoteAuthenticator, so it loads and
            // caches that class on first use.
            setAuthenticatorMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod("setAuthenticator",
                    new Class[] {(remoteAuthenticatorClass != null ? remoteAuthenticatorClass:
                        ( remoteAuthenticatorClass = loadClass("jet.server.api.rmi.RemoteAuthenticator")))});
            // int.class is a primitive type, so it needs no loadClass call or cache field.
            setDefaultMaxInactiveIntervalMethod = (remoteUserSessionManagerClass != null ? remoteUserSessionManagerClass: ( remoteUserSessionManagerClass = loadClass("jet.server.api.rmi.RemoteUserSessionManager")))
            .getMethod("setDefaultMaxInactiveInterval",new Class[] { int.class } );
        
        } catch (NoSuchMethodException  e) {
            // The reflective path is disabled for every method, and each call builds a RemoteCall
            // from the operations table.
            useNewInvoke = false;
        }
    }

    /**
     * Converts a ClassNotFoundException into NoClassDefFoundError. Being an Error, it escapes the
     * NoSuchMethodException handler above, so a missing class makes initialization of this stub
     * fail instead of selecting the fallback path.
     */
    static Class loadClass(String className)
    {
        try {
            // The one-argument Class.forName resolves names through this class's own loader. Array
            // types use the JVM binary name, as in the Object[] lookup above.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
