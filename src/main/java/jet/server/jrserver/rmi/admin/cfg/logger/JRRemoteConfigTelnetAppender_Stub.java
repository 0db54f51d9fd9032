/*
 * Client-side proxy for a remote telnet appender configuration; each getter and setter forwards to
 * the remote object through the inherited RemoteRef field ref. The static initializer checks once
 * whether RemoteRef offers invoke(Remote, Method, Object[], long). If it does, and every interface
 * method resolves, useNewInvoke is set and each call passes a Method with a per-method hash. If
 * not, each call runs the newCall, invoke, done sequence with an operation index and the interface
 * hash, writing arguments and reading results by hand. RuntimeException and RemoteException reach
 * the caller unchanged, and any other checked exception is wrapped in UnexpectedException.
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
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigTelnetAppender;

public final class JRRemoteConfigTelnetAppender_Stub extends RemoteStub implements RemoteConfigTelnetAppender, RemoteConfigAppender, Remote {
  /**
   * The index order must stay identical to the skeleton's operations array, because the newCall
   * path sends only the position in this array.
   */
  private static final Operation[] operations = new Operation[] {
      new Operation("java.lang.String getLayout()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getPatternConversion()"), new Operation("int getPort()"),
      new Operation("java.lang.String getThreshold()"), new Operation("boolean isSelected()"), new Operation("void setLayout(java.lang.String)"),
      new Operation("void setPatternConversion(java.lang.String)"), new Operation("void setPort(int)"), new Operation("void setSelected(boolean)"), new Operation("void setThreshold(java.lang.String)")
  };

  /**
   * Sent with every call made by index; the skeleton rejects any other value with
   * SkeletonMismatchException.
   */
  private static final long interfaceHash = -2515867096060821424L;

  /**
   * Fixed so that serialized stubs stay compatible across builds of this class.
   */
  private static final long serialVersionUID = 2;

  /**
   * Set to true only if the probe succeeds and all eleven Method lookups succeed; any
   * NoSuchMethodException during class initialization leaves it false.
   */
  private static boolean useNewInvoke;

  /**
   * Each Method is looked up on the interface that declares it. getName, getThreshold, isSelected,
   * setSelected and setThreshold come from RemoteConfigAppender; the other six come from
   * RemoteConfigTelnetAppender.
   */
  private static Method $method_getLayout_0;

  private static Method $method_getName_1;

  private static Method $method_getPatternConversion_2;

  private static Method $method_getPort_3;

  private static Method $method_getThreshold_4;

  private static Method $method_isSelected_5;

  private static Method $method_setLayout_6;

  private static Method $method_setPatternConversion_7;

  private static Method $method_setPort_8;

  private static Method $method_setSelected_9;

  private static Method $method_setThreshold_10;

  static {
    try {
      // Each class reference uses the same lazy cache: if the static field is still null, the
      // class is loaded by name and stored there.
      Class remoteRefClass = JRRemoteConfigTelnetAppender_Stub.remoteRefClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteRefClass
          : (JRRemoteConfigTelnetAppender_Stub.remoteRefClass = JRRemoteConfigTelnetAppender_Stub.loadClass("java.rmi.server.RemoteRef"));
      // use the reflective invoke if RemoteRef offers invoke(Remote, Method, Object[], long)
      Class[] types = new Class[] {
          JRRemoteConfigTelnetAppender_Stub.remoteClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteClass
              : (JRRemoteConfigTelnetAppender_Stub.remoteClass = JRRemoteConfigTelnetAppender_Stub.loadClass("java.rmi.Remote")),
          JRRemoteConfigTelnetAppender_Stub.methodClass != null ? JRRemoteConfigTelnetAppender_Stub.methodClass
              : (JRRemoteConfigTelnetAppender_Stub.methodClass = JRRemoteConfigTelnetAppender_Stub.loadClass("java.lang.reflect.Method")),
          JRRemoteConfigTelnetAppender_Stub.objectArrayClass != null ? JRRemoteConfigTelnetAppender_Stub.objectArrayClass
              : (JRRemoteConfigTelnetAppender_Stub.objectArrayClass = JRRemoteConfigTelnetAppender_Stub.loadClass("[Ljava.lang.Object;")), long.class
      };
      // This lookup throws NoSuchMethodException when RemoteRef lacks the four-argument invoke,
      // which jumps to the catch block before useNewInvoke is set.
      remoteRefClass.getMethod("invoke", types);
      // The flag is set before the interface lookups, so a later failed lookup has to reset it in
      // the catch block.
      useNewInvoke = true;
      // Resolved with an empty parameter list; the Method tells the remote reference which
      // interface method is being called.
      $method_getLayout_0 = (JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass
                                                                                                       : (JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass = JRRemoteConfigTelnetAppender_Stub
                                                                                                           .loadClass(
                                                                                                           "jet.server.api.rmi.admin.cfg.logger.RemoteConfigTelnetAppender"))).getMethod("getLayout", new Class[] {});
      $method_getName_1 = (JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass
                                                                                              : (JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass = JRRemoteConfigTelnetAppender_Stub
                                                                                                  .loadClass(
                                                                                                  "jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender"))).getMethod("getName", new Class[] {});
      $method_getPatternConversion_2 = (JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass
                                                                                                                 : (JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass = JRRemoteConfigTelnetAppender_Stub
                                                                                                                     .loadClass(
                                                                                                                     "jet.server.api.rmi.admin.cfg.logger.RemoteConfigTelnetAppender"))).getMethod("getPatternConversion", new Class[] {});
      $method_getPort_3 = (JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass
                                                                                                     : (JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass = JRRemoteConfigTelnetAppender_Stub
                                                                                                         .loadClass(
                                                                                                         "jet.server.api.rmi.admin.cfg.logger.RemoteConfigTelnetAppender"))).getMethod("getPort", new Class[] {});
      $method_getThreshold_4 = (JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass
                                                                                                  : (JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass = JRRemoteConfigTelnetAppender_Stub
                                                                                                      .loadClass(
                                                                                                      "jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender"))).getMethod("getThreshold", new Class[] {});
      $method_isSelected_5 = (JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass
                                                                                                : (JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass = JRRemoteConfigTelnetAppender_Stub
                                                                                                    .loadClass(
                                                                                                    "jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender"))).getMethod("isSelected", new Class[] {});
      $method_setLayout_6 = (JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass
                                                                                                      : (JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass = JRRemoteConfigTelnetAppender_Stub
                                                                                                          .loadClass(
                                                                                                          "jet.server.api.rmi.admin.cfg.logger.RemoteConfigTelnetAppender"))).getMethod("setLayout", new Class[] {
          JRRemoteConfigTelnetAppender_Stub.stringClass != null ? JRRemoteConfigTelnetAppender_Stub.stringClass : (JRRemoteConfigTelnetAppender_Stub.stringClass = JRRemoteConfigTelnetAppender_Stub
          .loadClass("java.lang.String"))
      });
      $method_setPatternConversion_7 = (JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass
                                                                                                                  : (JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass = JRRemoteConfigTelnetAppender_Stub
                                                                                                                      .loadClass(
                                                                                                                      "jet.server.api.rmi.admin.cfg.logger.RemoteConfigTelnetAppender")))
          .getMethod("setPatternConversion", new Class[] {
          JRRemoteConfigTelnetAppender_Stub.stringClass != null ? JRRemoteConfigTelnetAppender_Stub.stringClass : (JRRemoteConfigTelnetAppender_Stub.stringClass = JRRemoteConfigTelnetAppender_Stub
          .loadClass("java.lang.String"))
      });
      // Primitive parameter types are given as int.class and boolean.class, not as wrapper
      // classes, so the lookup finds the primitive signatures.
      $method_setPort_8 = (JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass
                                                                                                     : (JRRemoteConfigTelnetAppender_Stub.remoteConfigTelnetAppenderClass = JRRemoteConfigTelnetAppender_Stub
                                                                                                         .loadClass(
                                                                                                         "jet.server.api.rmi.admin.cfg.logger.RemoteConfigTelnetAppender"))).getMethod("setPort", new Class[] {
          int.class
      });
      $method_setSelected_9 = (JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass
                                                                                                 : (JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass = JRRemoteConfigTelnetAppender_Stub
                                                                                                     .loadClass(
                                                                                                     "jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender"))).getMethod("setSelected", new Class[] {
          boolean.class
      });
      $method_setThreshold_10 = (JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass != null ? JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass
                                                                                                    : (JRRemoteConfigTelnetAppender_Stub.remoteConfigAppenderClass = JRRemoteConfigTelnetAppender_Stub
                                                                                                        .loadClass(
                                                                                                        "jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender"))).getMethod("setThreshold", new Class[] {
          JRRemoteConfigTelnetAppender_Stub.stringClass != null ? JRRemoteConfigTelnetAppender_Stub.stringClass : (JRRemoteConfigTelnetAppender_Stub.stringClass = JRRemoteConfigTelnetAppender_Stub
          .loadClass("java.lang.String"))
      });
    } catch (NoSuchMethodException e) {
      // Falling back here means every call takes the index-and-interface-hash path, and the Method
      // fields are not used.
      useNewInvoke = false;
    }
  }

  /**
   * The constructor without arguments leaves the reference to the superclass default; the
   * RemoteRef constructor below is the one that supplies ref.
   */
  public JRRemoteConfigTelnetAppender_Stub() {
    super();
  }

  /**
   * Every call on the stub goes through the given reference.
   */
  public JRRemoteConfigTelnetAppender_Stub(RemoteRef ref) {
    super(ref);
  }

  /**
   * Cache fields for the class lookups; the static initializer fills them on first use.
   */
  static Class remoteRefClass;

  static Class remoteClass;

  static Class methodClass;

  static Class objectArrayClass;

  static Class remoteConfigTelnetAppenderClass;

  static Class remoteConfigAppenderClass;

  static Class stringClass;

  /**
   * A missing class becomes NoClassDefFoundError. Because that is an Error, it escapes the
   * initializer's NoSuchMethodException catch and fails class initialization instead of triggering
   * the fallback.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Both paths return the layout string sent back by the server, and a null return arrives as
   * null.
   */
  public String getLayout() throws RemoteException {
    try {
      if (useNewInvoke) {
        // A no-argument method passes null as its argument array. The skeleton maps this hash to
        // operation 0.
        Object $result = ref.invoke(this, $method_getLayout_0, null, 7463391249681077083L);
        return ((String) $result);
      } else {
        // Fallback path: operation 0 together with the interface hash; invoke sends the call and
        // waits for the reply.
        RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
        ref.invoke(call);
        try {
          ObjectInput in = call.getInputStream();
          return ((String) in.readObject());
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } finally {
          // done runs in the finally block, so the call is released even when reading the result
          // fails.
          ref.done(call);
        }
      }
    } catch (RuntimeException e) {
      // RuntimeException and RemoteException are rethrown as they are; only other checked
      // exceptions reach the UnexpectedException wrapper below.
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public String getName() throws RemoteException {
    try {
      if (useNewInvoke) {
        // The skeleton maps this hash to operation 1, which is getName.
        Object $result = ref.invoke(this, $method_getName_1, null, 6317137956467216454L);
        return ((String) $result);
      } else {
        RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
        ref.invoke(call);
        try {
          ObjectInput in = call.getInputStream();
          return ((String) in.readObject());
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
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

  public String getPatternConversion() throws RemoteException {
    try {
      if (useNewInvoke) {
        // The skeleton maps this hash to operation 2, which is getPatternConversion.
        Object $result = ref.invoke(this, $method_getPatternConversion_2, null, 3131112240974759327L);
        return ((String) $result);
      } else {
        RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
        ref.invoke(call);
        try {
          ObjectInput in = call.getInputStream();
          return ((String) in.readObject());
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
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

  public int getPort() throws RemoteException {
    try {
      if (useNewInvoke) {
        Object $result = ref.invoke(this, $method_getPort_3, null, -3104689063901708417L);
        // The reflective path returns the port boxed as an Integer, which is unboxed here.
        return ((Integer) $result).intValue();
      } else {
        RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
        ref.invoke(call);
        try {
          ObjectInput in = call.getInputStream();
          // The fallback path reads a raw int, matching the skeleton's writeInt for operation 3.
          return in.readInt();
        } catch (IOException e) {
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

  public String getThreshold() throws RemoteException {
    try {
      if (useNewInvoke) {
        // The skeleton maps this hash to operation 4, which is getThreshold.
        Object $result = ref.invoke(this, $method_getThreshold_4, null, -8914186796147125062L);
        return ((String) $result);
      } else {
        RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);
        ref.invoke(call);
        try {
          ObjectInput in = call.getInputStream();
          return ((String) in.readObject());
        } catch (IOException e) {
          throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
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

  public boolean isSelected() throws RemoteException {
    try {
      if (useNewInvoke) {
        Object $result = ref.invoke(this, $method_isSelected_5, null, 4258462717937186951L);
        // The reflective path returns a boxed Boolean, which is unwrapped here.
        return ((Boolean) $result).booleanValue();
      } else {
        RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);
        ref.invoke(call);
        try {
          ObjectInput in = call.getInputStream();
          // The fallback path reads a raw boolean, matching the skeleton's writeBoolean for
          // operation 5.
          return in.readBoolean();
        } catch (IOException e) {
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

  public void setLayout(String $param_String_1) throws RemoteException {
    try {
      if (useNewInvoke) {
        // The single argument goes into a one-element array in parameter order.
        Object[] args = new Object[1];
        args[0] = $param_String_1;
        ref.invoke(this, $method_setLayout_6, args, -6766805199963977078L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
        try {
          ObjectOutput out = call.getOutputStream();
          // The argument is written before invoke sends the call; a write failure throws
          // MarshalException and invoke is never reached.
          out.writeObject($param_String_1);
        } catch (IOException e) {
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        // A setter has no result to read, so done follows invoke directly.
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

  public void setPatternConversion(String $param_String_1) throws RemoteException {
    try {
      if (useNewInvoke) {
        Object[] args = new Object[1];
        args[0] = $param_String_1;
        // The skeleton maps this hash to operation 7, which is setPatternConversion.
        ref.invoke(this, $method_setPatternConversion_7, args, 997450126421215474L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
        try {
          ObjectOutput out = call.getOutputStream();
          out.writeObject($param_String_1);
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

  public void setPort(int $param_int_1) throws RemoteException {
    try {
      if (useNewInvoke) {
        Object[] args = new Object[1];
        // The int is boxed because the reflective invoke takes only an Object array.
        args[0] = new Integer($param_int_1);
        ref.invoke(this, $method_setPort_8, args, 8549541433352870358L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
        try {
          ObjectOutput out = call.getOutputStream();
          // Written as a raw int, so the skeleton's readInt for operation 8 reads exactly these
          // four bytes.
          out.writeInt($param_int_1);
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

  public void setSelected(boolean $param_boolean_1) throws RemoteException {
    try {
      if (useNewInvoke) {
        Object[] args = new Object[1];
        // The boolean is boxed for the Object array, just as setPort boxes its int.
        args[0] = new Boolean($param_boolean_1);
        ref.invoke(this, $method_setSelected_9, args, 971915038201736430L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
        try {
          ObjectOutput out = call.getOutputStream();
          // Written as a raw boolean, to match the skeleton's readBoolean for operation 9.
          out.writeBoolean($param_boolean_1);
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

  public void setThreshold(String $param_String_1) throws RemoteException {
    try {
      if (useNewInvoke) {
        Object[] args = new Object[1];
        args[0] = $param_String_1;
        // The skeleton maps this hash to operation 10, the last entry in the operations table.
        ref.invoke(this, $method_setThreshold_10, args, -2691862342287046224L);
      } else {
        RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
        try {
          ObjectOutput out = call.getOutputStream();
          out.writeObject($param_String_1);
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
      // Any checked exception that is not a RemoteException is wrapped, so callers only ever see
      // the declared RemoteException or an unchecked exception.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
