/*
 * Lets a client call a remote console-appender configuration object as if it were local: each
 * interface method forwards to the inherited RemoteRef `ref` and returns whatever the remote side
 * sends back. The static initializer checks once whether RemoteRef offers invoke(Remote, Method,
 * Object[], long). If it does, `useNewInvoke` is true and every call goes through that single
 * reflective invoke. Otherwise each call falls back to the newCall / invoke / done sequence, which
 * identifies the method by its index in `operations` plus `interfaceHash` and moves arguments and
 * results through the call's object streams. In both paths RuntimeException and RemoteException
 * pass through unchanged, and other checked exceptions are wrapped in UnexpectedException.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigConsoleAppender;

public final class JRRemoteConfigConsoleAppender_Stub extends RemoteStub implements RemoteConfigConsoleAppender, RemoteConfigAppender, Remote {

	  /**
	   * The array position of each entry is the operation number the fallback path passes to
	   * newCall: getLayout is 0, getName 1, and so on up to setThreshold at 10. Reordering or
	   * inserting entries would make fallback calls run a different remote method than the one
	   * invoked locally.
	   */
	  private static final Operation[] operations = {
	      new Operation("java.lang.String getLayout()"),
	      new Operation("java.lang.String getName()"),
	      new Operation("java.lang.String getPatternConversion()"),
	      new Operation("java.lang.String getTarget()"),
	      new Operation("java.lang.String getThreshold()"),
	      new Operation("boolean isSelected()"),
	      new Operation("void setLayout(java.lang.String)"),
	      new Operation("void setPatternConversion(java.lang.String)"),
	      new Operation("void setSelected(boolean)"),
	      new Operation("void setTarget(java.lang.String)"),
	      new Operation("void setThreshold(java.lang.String)") };

	  /**
	   * Sent with every fallback newCall so the remote side can check that both ends agree on the
	   * interface; it must not change independently of the receiving end.
	   */
	  private static final long interfaceHash = 8615491930945799217L;

	  /**
	   * RemoteStub is Serializable, so instances travel to clients in serialized form; the fixed
	   * value keeps those streams readable.
	   */
	  private static final long serialVersionUID = 2;

	  /**
	   * Written only by the static initializer and read by every remote method to pick the call
	   * path.
	   */
	  private static boolean useNewInvoke;

	  /**
	   * Resolved reflectively in the static initializer and used only on the new invoke path.
	   * getName, getThreshold, isSelected, setSelected and setThreshold are looked up on
	   * RemoteConfigAppender; the rest are looked up on RemoteConfigConsoleAppender.
	   */
	  private static java.lang.reflect.Method $method_getLayout_0;
	  private static java.lang.reflect.Method $method_getName_1;
	  private static java.lang.reflect.Method $method_getPatternConversion_2;
	  private static java.lang.reflect.Method $method_getTarget_3;
	  private static java.lang.reflect.Method $method_getThreshold_4;
	  private static java.lang.reflect.Method $method_isSelected_5;
	  private static java.lang.reflect.Method $method_setLayout_6;
	  private static java.lang.reflect.Method $method_setPatternConversion_7;
	  private static java.lang.reflect.Method $method_setSelected_8;
	  private static java.lang.reflect.Method $method_setTarget_9;
	  private static java.lang.reflect.Method $method_setThreshold_10;

	  /**
	   * Cached Class objects. Each lookup site uses `(x != null) ? x : (x = $class$(...))`, so
	   * each class is loaded through Class.forName at most once.
	   */
	  static java.lang.Class $type$java$rmi$server$RemoteRef;
	  static java.lang.Class $type$java$rmi$Remote;
	  static java.lang.Class $type$java$lang$reflect$Method;
	  static java.lang.Class $type$$Ljava$lang$Object;
	  static java.lang.Class $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender;
	  static java.lang.Class $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender;
	  static java.lang.Class $type$java$lang$String;

	  static {
	    // Probes for RemoteRef.invoke(Remote, Method, Object[], long). If it is absent, getMethod
	    // throws NoSuchMethodException, control jumps to the catch, and none of the Method fields
	    // below are assigned.
	    try {
	      (($type$java$rmi$server$RemoteRef != null) ? $type$java$rmi$server$RemoteRef
	          : ($type$java$rmi$server$RemoteRef = $class$("java.rmi.server.RemoteRef"))).getMethod(
	          "invoke", new Class[] {
	              (($type$java$rmi$Remote != null) ? $type$java$rmi$Remote
	                  : ($type$java$rmi$Remote = $class$("java.rmi.Remote"))),
	              (($type$java$lang$reflect$Method != null) ? $type$java$lang$reflect$Method
	                  : ($type$java$lang$reflect$Method = $class$("java.lang.reflect.Method"))),
	              (($type$$Ljava$lang$Object != null) ? $type$$Ljava$lang$Object
	                  : ($type$$Ljava$lang$Object = $class$("[Ljava.lang.Object;"))),
	              Long.TYPE });
	      // Set before the Method lookups. If any later getMethod throws NoSuchMethodException,
	      // the catch resets the flag to false, so the new path is chosen only when every Method
	      // field was resolved.
	      useNewInvoke = true;
	      $method_getLayout_0 = (($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender != null) ? $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender
	          : ($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender = $class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigConsoleAppender")))
	          .getMethod("getLayout", new Class[] {});
	      $method_getName_1 = (($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender != null) ? $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender
	          : ($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender = $class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender")))
	          .getMethod("getName", new Class[] {});
	      $method_getPatternConversion_2 = (($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender != null) ? $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender
	          : ($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender = $class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigConsoleAppender")))
	          .getMethod("getPatternConversion", new Class[] {});
	      $method_getTarget_3 = (($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender != null) ? $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender
	          : ($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender = $class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigConsoleAppender")))
	          .getMethod("getTarget", new Class[] {});
	      $method_getThreshold_4 = (($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender != null) ? $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender
	          : ($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender = $class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender")))
	          .getMethod("getThreshold", new Class[] {});
	      $method_isSelected_5 = (($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender != null) ? $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender
	          : ($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender = $class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender")))
	          .getMethod("isSelected", new Class[] {});
	      $method_setLayout_6 = (($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender != null) ? $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender
	          : ($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender = $class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigConsoleAppender")))
	          .getMethod("setLayout", new Class[] { (($type$java$lang$String != null) ? $type$java$lang$String
	              : ($type$java$lang$String = $class$("java.lang.String"))) });
	      $method_setPatternConversion_7 = (($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender != null) ? $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender
	          : ($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender = $class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigConsoleAppender")))
	          .getMethod("setPatternConversion", new Class[] { (($type$java$lang$String != null) ? $type$java$lang$String
	              : ($type$java$lang$String = $class$("java.lang.String"))) });
	      $method_setSelected_8 = (($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender != null) ? $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender
	          : ($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender = $class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender")))
	          .getMethod("setSelected", new Class[] { Boolean.TYPE });
	      $method_setTarget_9 = (($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender != null) ? $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender
	          : ($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigConsoleAppender = $class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigConsoleAppender")))
	          .getMethod("setTarget", new Class[] { (($type$java$lang$String != null) ? $type$java$lang$String
	              : ($type$java$lang$String = $class$("java.lang.String"))) });
	      $method_setThreshold_10 = (($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender != null) ? $type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender
	          : ($type$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender = $class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender")))
	          .getMethod("setThreshold", new Class[] { (($type$java$lang$String != null) ? $type$java$lang$String
	              : ($type$java$lang$String = $class$("java.lang.String"))) });
	    } catch (java.lang.NoSuchMethodException e) {
	      // Leaves all calls on the fallback path, which never reads the Method fields.
	      useNewInvoke = false;
	    }
	  }

	  /**
	   * Used when the stub is rebuilt from a serialized stream; RemoteObject's deserialization
	   * restores `ref`, and every method call needs it.
	   */
	  public JRRemoteConfigConsoleAppender_Stub() {
	    super();
	  }

	  /**
	   * Every remote method of this instance goes through the given reference.
	   */
	  public JRRemoteConfigConsoleAppender_Stub(RemoteRef ref) {
	    super(ref);
	  }

	  /**
	   * Converts ClassNotFoundException into NoClassDefFoundError. As an Error it is not caught by
	   * the static initializer's NoSuchMethodException handler, so a missing class makes class
	   * initialization fail instead of silently choosing the fallback path.
	   */
	  static java.lang.Class $class$(java.lang.String name) {
	    try {
	      return java.lang.Class.forName(name);
	    } catch (java.lang.ClassNotFoundException e) {
	      throw new java.lang.NoClassDefFoundError(e.getMessage());
	    }
	  }

	  /**
	   * The new path passes null for the arguments because the method has none, and casts the
	   * returned object to String; a null result comes back as null. The fallback path opens
	   * operation 0, invokes it, and then reads one object from the call's input stream.
	   */
	  public String getLayout() throws RemoteException {
	    try {
	      if (useNewInvoke) {
	        // The long constant identifies this method to the remote side and must stay paired
	        // with $method_getLayout_0.
	        Object ret = ref.invoke(this, $method_getLayout_0, null, 7463391249681077083L);
	        return ((String) ret);
	      } else {
	        RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	        ref.invoke(call);
	        try {
	          ObjectInput in = call.getInputStream();
	          // An IOException or ClassNotFoundException raised while reading the result is
	          // reported as UnmarshalException, which is a RemoteException and so passes through
	          // the outer handler unchanged.
	          Object $result = (Object) in.readObject();
	          return ((String) $result);
	        } catch (java.io.IOException e) {
	          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	        } catch (java.lang.ClassNotFoundException e) {
	          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	        } finally {
	          // Releases the call whether or not the result could be read.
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
	   * Same pattern as getLayout, using operation 1 and the Method resolved from
	   * RemoteConfigAppender.
	   */
	  public String getName() throws RemoteException {
	    try {
	      if (useNewInvoke) {
	        Object ret = ref.invoke(this, $method_getName_1, null, 6317137956467216454L);
	        return ((String) ret);
	      } else {
	        RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	        ref.invoke(call);
	        try {
	          ObjectInput in = call.getInputStream();
	          Object $result = (Object) in.readObject();
	          return ((String) $result);
	        } catch (java.io.IOException e) {
	          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	        } catch (java.lang.ClassNotFoundException e) {
	          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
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
	   * Same pattern as getLayout, using operation 2.
	   */
	  public String getPatternConversion() throws RemoteException {
	    try {
	      if (useNewInvoke) {
	        Object ret = ref.invoke(this, $method_getPatternConversion_2, null, 3131112240974759327L);
	        return ((String) ret);
	      } else {
	        RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	        ref.invoke(call);
	        try {
	          ObjectInput in = call.getInputStream();
	          Object $result = (Object) in.readObject();
	          return ((String) $result);
	        } catch (java.io.IOException e) {
	          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	        } catch (java.lang.ClassNotFoundException e) {
	          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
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
	   * Same pattern as getLayout, using operation 3.
	   */
	  public String getTarget() throws RemoteException {
	    try {
	      if (useNewInvoke) {
	        Object ret = ref.invoke(this, $method_getTarget_3, null, -3049946491994651673L);
	        return ((String) ret);
	      } else {
	        RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	        ref.invoke(call);
	        try {
	          ObjectInput in = call.getInputStream();
	          Object $result = (Object) in.readObject();
	          return ((String) $result);
	        } catch (java.io.IOException e) {
	          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	        } catch (java.lang.ClassNotFoundException e) {
	          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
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
	   * Same pattern as getLayout, using operation 4 and the Method resolved from
	   * RemoteConfigAppender.
	   */
	  public String getThreshold() throws RemoteException {
	    try {
	      if (useNewInvoke) {
	        Object ret = ref.invoke(this, $method_getThreshold_4, null, -8914186796147125062L);
	        return ((String) ret);
	      } else {
	        RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	        ref.invoke(call);
	        try {
	          ObjectInput in = call.getInputStream();
	          Object $result = (Object) in.readObject();
	          return ((String) $result);
	        } catch (java.io.IOException e) {
	          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	        } catch (java.lang.ClassNotFoundException e) {
	          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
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
	   * Operation 5. The two paths read the result differently: the new path receives a boxed
	   * Boolean, while the fallback path reads a primitive boolean.
	   */
	  public boolean isSelected() throws RemoteException {
	    try {
	      if (useNewInvoke) {
	        Object ret = ref.invoke(this, $method_isSelected_5, null, 4258462717937186951L);
	        // A null result would throw NullPointerException while unboxing; the RuntimeException
	        // clause rethrows it as is.
	        return ((Boolean) ret).booleanValue();
	      } else {
	        RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	        ref.invoke(call);
	        try {
	          // The result is read as a primitive, not an object, so only IOException needs
	          // handling here; there is no ClassNotFoundException clause.
	          return call.getInputStream().readBoolean();
	        } catch (java.io.IOException e) {
	          throw new java.rmi.UnmarshalException("error unmarshalling return", e);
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
	   * Operation 6. The new path wraps the argument in a one-element Object[]. The fallback path
	   * writes the argument to the call's output stream before invoking, then calls done once
	   * invoke returns.
	   */
	  public void setLayout(String $param_String_1) throws RemoteException {
	    try {
	      if (useNewInvoke) {
	        ref.invoke(this, $method_setLayout_6, new Object[] { $param_String_1 }, -6766805199963977078L);
	      } else {
	        RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	        try {
	          ObjectOutput out = call.getOutputStream();
	          out.writeObject($param_String_1);
	        } catch (java.io.IOException e) {
	          // Turns a failure while writing the argument into MarshalException; in that case the
	          // call is never invoked.
	          throw new java.rmi.MarshalException("error marshalling arguments", e);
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
	   * Same pattern as setLayout, using operation 7.
	   */
	  public void setPatternConversion(String $param_String_1) throws RemoteException {
	    try {
	      if (useNewInvoke) {
	        ref.invoke(this, $method_setPatternConversion_7, new Object[] { $param_String_1 }, 997450126421215474L);
	      } else {
	        RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	        try {
	          ObjectOutput out = call.getOutputStream();
	          out.writeObject($param_String_1);
	        } catch (java.io.IOException e) {
	          throw new java.rmi.MarshalException("error marshalling arguments", e);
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
	   * Operation 8. The new path boxes the flag into a Boolean for the Object[]. The fallback
	   * path writes it with writeBoolean, so the value is a primitive on the wire rather than an
	   * object.
	   */
	  public void setSelected(boolean $param_boolean_1) throws RemoteException {
	    try {
	      if (useNewInvoke) {
	        ref.invoke(this, $method_setSelected_8, new Object[] { new Boolean($param_boolean_1) }, 971915038201736430L);
	      } else {
	        RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	        try {
	          call.getOutputStream().writeBoolean($param_boolean_1);
	        } catch (java.io.IOException e) {
	          throw new java.rmi.MarshalException("error marshalling arguments", e);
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
	   * Same pattern as setLayout, using operation 9.
	   */
	  public void setTarget(String $param_String_1) throws RemoteException {
	    try {
	      if (useNewInvoke) {
	        ref.invoke(this, $method_setTarget_9, new Object[] { $param_String_1 }, -6325013420290954324L);
	      } else {
	        RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	        try {
	          ObjectOutput out = call.getOutputStream();
	          out.writeObject($param_String_1);
	        } catch (java.io.IOException e) {
	          throw new java.rmi.MarshalException("error marshalling arguments", e);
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
	   * Same pattern as setLayout, using operation 10 and the Method resolved from
	   * RemoteConfigAppender.
	   */
	  public void setThreshold(String $param_String_1) throws RemoteException {
	    try {
	      if (useNewInvoke) {
	        ref.invoke(this, $method_setThreshold_10, new Object[] { $param_String_1 }, -2691862342287046224L);
	      } else {
	        RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	        try {
	          ObjectOutput out = call.getOutputStream();
	          out.writeObject($param_String_1);
	        } catch (java.io.IOException e) {
	          throw new java.rmi.MarshalException("error marshalling arguments", e);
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
}
