/*
 * Client-side proxy for a remote logger appender configuration; every interface method forwards to
 * the server through the inherited RemoteRef held in ref. The static initializer chooses, once for
 * all instances, between two calling styles. If RemoteRef offers invoke(Remote, Method, Object[],
 * long), each method passes its reflected Method, its arguments and a per-method hash. Otherwise
 * each method opens a RemoteCall with newCall, using its operation index and the interface hash,
 * marshals its argument, invokes, reads any result and calls done. The indices and hashes must
 * match what the skeleton's dispatch expects. Exceptions are narrowed so that callers see only
 * runtime exceptions, RemoteException or UnexpectedException.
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
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigNTLogAppender;

public final class JRRemoteConfigNTLogAppender_Stub extends RemoteStub
  implements RemoteConfigNTLogAppender, RemoteConfigAppender, Remote
{
  /**
   * Each entry's index is the operation number this stub passes to newCall: getLayout is 0 and
   * setThreshold is 10. The order must equal the skeleton's table.
   */
  private static final Operation[] operations = { new Operation("java.lang.String getLayout()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getPatternConversion()"), new Operation("java.lang.String getSource()"), new Operation("java.lang.String getThreshold()"), new Operation("boolean isSelected()"), new Operation("void setLayout(java.lang.String)"), new Operation("void setPatternConversion(java.lang.String)"), new Operation("void setSelected(boolean)"), new Operation("void setSource(java.lang.String)"), new Operation("void setThreshold(java.lang.String)") };

  private static final long interfaceHash = -292238078986628680L;
  private static final long serialVersionUID = 2L;

  /**
   * Set only by the static initializer; true selects the reflective invoke path in every method,
   * false the RemoteCall path.
   */
  private static boolean useNewInvoke;
  /**
   * These Method objects are read only when useNewInvoke is true. Some or all may stay null when
   * the initializer falls back to the RemoteCall path.
   */
  private static Method $method_getLayout_0;
  private static Method $method_getName_1;
  private static Method $method_getPatternConversion_2;
  private static Method $method_getSource_3;
  private static Method $method_getThreshold_4;
  private static Method $method_isSelected_5;
  private static Method $method_setLayout_6;
  private static Method $method_setPatternConversion_7;
  private static Method $method_setSelected_8;
  private static Method $method_setSource_9;
  private static Method $method_setThreshold_10;
  /**
   * This and the following Class fields are filled lazily: the initializer looks each class up
   * through classForName on first use and reuses it afterwards, so String's Class, for example, is
   * looked up once and used for all four String setters.
   */
  static Class class$java$rmi$server$RemoteRef;



  static Class class$java$rmi$Remote;



  static Class class$java$lang$reflect$Method;



  static Class class$$Ljava$lang$Object;



  static Class class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender;



  static Class class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender;



  static Class class$java$lang$String;

  
  static
  {
    // Setting useNewInvoke to true comes first, but if the probe or any later getMethod throws
    // NoSuchMethodException, the catch sets it back to false. As a result, the reflective path is
    // chosen only when every lookup succeeded.
    try {
      // Probe whether RemoteRef offers the invoke(Remote, Method, Object[], long) form.
      (class$java$rmi$server$RemoteRef != null ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] { class$java$rmi$Remote != null ? class$java$rmi$Remote : (class$java$rmi$Remote = classForName("java.rmi.Remote")), class$java$lang$reflect$Method != null ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = classForName("java.lang.reflect.Method")), class$$Ljava$lang$Object != null ? class$$Ljava$lang$Object : (class$$Ljava$lang$Object = classForName("[Ljava.lang.Object;")), Long.TYPE });

      useNewInvoke = true;
      // getName, getThreshold, isSelected, setSelected and setThreshold are looked up on
      // RemoteConfigAppender, and the other six on RemoteConfigNTLogAppender.
      $method_getLayout_0 = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender != null ? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender = classForName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigNTLogAppender"))).getMethod("getLayout", new Class[0]);

      $method_getName_1 = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender != null ? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender = classForName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender"))).getMethod("getName", new Class[0]);

      $method_getPatternConversion_2 = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender != null ? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender = classForName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigNTLogAppender"))).getMethod("getPatternConversion", new Class[0]);

      $method_getSource_3 = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender != null ? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender = classForName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigNTLogAppender"))).getMethod("getSource", new Class[0]);

      $method_getThreshold_4 = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender != null ? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender = classForName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender"))).getMethod("getThreshold", new Class[0]);

      $method_isSelected_5 = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender != null ? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender = classForName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender"))).getMethod("isSelected", new Class[0]);

      $method_setLayout_6 = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender != null ? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender = classForName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigNTLogAppender"))).getMethod("setLayout", new Class[] { class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")) });

      $method_setPatternConversion_7 = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender != null ? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender = classForName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigNTLogAppender"))).getMethod("setPatternConversion", new Class[] { class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")) });

      // Boolean.TYPE selects a primitive boolean parameter, not java.lang.Boolean.
      $method_setSelected_8 = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender != null ? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender = classForName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender"))).getMethod("setSelected", new Class[] { Boolean.TYPE });

      $method_setSource_9 = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender != null ? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigNTLogAppender = classForName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigNTLogAppender"))).getMethod("setSource", new Class[] { class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")) });

      $method_setThreshold_10 = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender != null ? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender = classForName("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender"))).getMethod("setThreshold", new Class[] { class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String")) });
    }
    catch (NoSuchMethodException e) {
      useNewInvoke = false;
    }
  }

  /**
   * Leaves the inherited ref unset; every method dereferences ref, so a RemoteRef must be in place
   * before any call.
   */
  public JRRemoteConfigNTLogAppender_Stub()
  {
  }

  /**
   * Usual construction: every call is forwarded through the given RemoteRef.
   */
  public JRRemoteConfigNTLogAppender_Stub(RemoteRef remoteRef) {
    super(remoteRef);
  }

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError. Being an Error, it escapes the
   * initializer's NoSuchMethodException handler, so a missing class makes the stub class fail to
   * initialize instead of silently falling back.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public String getLayout() throws RemoteException
  {
    try {
      // Reflective path: null stands for no arguments, the per-method hash identifies getLayout,
      // and the returned Object is cast to String.
      if (useNewInvoke)
        return (String)this.ref.invoke(this, $method_getLayout_0, null, 7463391249681077083L);

      // RemoteCall path: operation 0 with the interface hash. invoke sends the call, and the reply
      // is then read from the call's input stream.
      RemoteCall call = this.ref.newCall(this, operations, 0, -292238078986628680L);
      this.ref.invoke(call);
      String result;
      try {
        ObjectInput in = call.getInputStream();
        result = (String)in.readObject(); } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      } finally {
        // done runs in finally, so the call is released whether reading the result succeeds or
        // fails.
        this.ref.done(call);
      }
      return result;
    } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  /**
   * Same steps as getLayout, using operation 1 and getName's own hash.
   */
  public String getName() throws RemoteException {
    try {
      if (useNewInvoke)
        return (String)this.ref.invoke(this, $method_getName_1, null, 6317137956467216454L);

      RemoteCall call = this.ref.newCall(this, operations, 1, -292238078986628680L);
      this.ref.invoke(call);
      String result;
      try {
        ObjectInput in = call.getInputStream();
        result = (String)in.readObject(); } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      } finally {
        this.ref.done(call);
      }
      return result;
    } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  /**
   * Same steps as getLayout, using operation 2.
   */
  public String getPatternConversion() throws RemoteException {
    try {
      if (useNewInvoke)
        return (String)this.ref.invoke(this, $method_getPatternConversion_2, null, 3131112240974759327L);

      RemoteCall call = this.ref.newCall(this, operations, 2, -292238078986628680L);
      this.ref.invoke(call);
      String result;
      try {
        ObjectInput in = call.getInputStream();
        result = (String)in.readObject(); } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      } finally {
        this.ref.done(call);
      }
      return result;
    } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  /**
   * Same steps as getLayout, using operation 3.
   */
  public String getSource() throws RemoteException {
    try {
      if (useNewInvoke)
        return (String)this.ref.invoke(this, $method_getSource_3, null, 8088192067402288532L);

      RemoteCall call = this.ref.newCall(this, operations, 3, -292238078986628680L);
      this.ref.invoke(call);
      String result;
      try {
        ObjectInput in = call.getInputStream();
        result = (String)in.readObject(); } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      } finally {
        this.ref.done(call);
      }
      return result;
    } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  /**
   * Same steps as getLayout, using operation 4.
   */
  public String getThreshold() throws RemoteException {
    try {
      if (useNewInvoke)
        return (String)this.ref.invoke(this, $method_getThreshold_4, null, -8914186796147125062L);

      RemoteCall call = this.ref.newCall(this, operations, 4, -292238078986628680L);
      this.ref.invoke(call);
      String result;
      try {
        ObjectInput in = call.getInputStream();
        result = (String)in.readObject(); } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      } finally {
        this.ref.done(call);
      }
      return result;
    } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  public boolean isSelected() throws RemoteException {
    try {
      if (useNewInvoke) {
        // The reflective path returns the result boxed as a Boolean, which is unboxed here.
        return ((Boolean)this.ref.invoke(this, $method_isSelected_5, null, 4258462717937186951L)).booleanValue();
      }

      RemoteCall call = this.ref.newCall(this, operations, 5, -292238078986628680L);
      this.ref.invoke(call);
      boolean result;
      try {
        ObjectInput in = call.getInputStream();
        // A primitive read that pairs with the skeleton's writeBoolean; no ClassNotFoundException
        // can occur, so only IOException is caught.
        result = in.readBoolean(); } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      } finally {
        this.ref.done(call);
      }
      return result;
    } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  /**
   * RemoteCall path order: newCall, write the argument, invoke, then done. The argument has to be
   * on the output stream before invoke sends the call.
   */
  public void setLayout(String layout) throws RemoteException {
    try {
      if (useNewInvoke) {
        // Returns right after invoke, since a void method has no result to unpack.
        this.ref.invoke(this, $method_setLayout_6, new Object[] { layout }, -6766805199963977078L); return;
      }

      RemoteCall call = this.ref.newCall(this, operations, 6, -292238078986628680L);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(layout); } catch (IOException e) {
        // A failure to write the argument surfaces as MarshalException, before anything is sent.
        throw new MarshalException("error marshalling arguments", e);
      }

      this.ref.invoke(call);
      // done follows a normal invoke; if invoke throws, control passes straight to the catch
      // blocks below.
      this.ref.done(call);
    } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  /**
   * Same steps as setLayout, using operation 7 and its own hash.
   */
  public void setPatternConversion(String patternConversion) throws RemoteException {
    try {
      if (useNewInvoke) {
        this.ref.invoke(this, $method_setPatternConversion_7, new Object[] { patternConversion }, 997450126421215474L); return;
      }

      RemoteCall call = this.ref.newCall(this, operations, 7, -292238078986628680L);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(patternConversion); } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }

      this.ref.invoke(call);
      this.ref.done(call);
    } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  public void setSelected(boolean selected) throws RemoteException {
    try {
      if (useNewInvoke) {
        // The primitive is boxed to fit the Object[] argument array, whereas the RemoteCall path
        // writes it with writeBoolean.
        this.ref.invoke(this, $method_setSelected_8, new Object[] { new Boolean(selected) }, 971915038201736430L); return;
      }

      RemoteCall call = this.ref.newCall(this, operations, 8, -292238078986628680L);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeBoolean(selected); } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }

      this.ref.invoke(call);
      this.ref.done(call);
    } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  /**
   * Same steps as setLayout, using operation 9.
   */
  public void setSource(String source) throws RemoteException {
    try {
      if (useNewInvoke) {
        this.ref.invoke(this, $method_setSource_9, new Object[] { source }, -229970955367150928L); return;
      }

      RemoteCall call = this.ref.newCall(this, operations, 9, -292238078986628680L);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(source); } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }

      this.ref.invoke(call);
      this.ref.done(call);
    } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  public void setThreshold(String threshold) throws RemoteException {
    try {
      if (useNewInvoke) {
        this.ref.invoke(this, $method_setThreshold_10, new Object[] { threshold }, -2691862342287046224L); return;
      }

      // Operation 10, the last entry of operations, pairs with case 10 of the skeleton's dispatch.
      RemoteCall call = this.ref.newCall(this, operations, 10, -292238078986628680L);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(threshold); } catch (IOException e) {
        throw new MarshalException("error marshalling arguments", e);
      }

      this.ref.invoke(call);
      this.ref.done(call);
    } catch (RuntimeException e) {
      throw e; } catch (RemoteException e) {
      throw e; } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
