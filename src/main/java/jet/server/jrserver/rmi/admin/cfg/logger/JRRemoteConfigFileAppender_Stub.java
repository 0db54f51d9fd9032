/*
 * Client-side proxy for a remote file-appender configuration object: each interface method turns a
 * local call into a remote invocation through the inherited RemoteRef and converts the reply back
 * into the declared return type. The static initializer decides, once per class load, which of two
 * calling protocols is used. When RemoteRef offers invoke(Remote, Method, Object[], long), calls
 * pass a reflected Method and a per-method long. Otherwise they fall back to newCall, invoke and
 * done on a RemoteCall, naming the operation by its index in the operations table and sending
 * interfaceHash. Every method maps failures the same way: runtime and remote exceptions pass
 * through, and other checked exceptions become UnexpectedException.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

import java.io.IOException;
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
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender;

/**
 * Generated Class JRRemoteConfigFileAppender
 */

public final class JRRemoteConfigFileAppender_Stub
  extends RemoteStub
  implements RemoteConfigFileAppender, RemoteConfigAppender, Remote {
  /**
   * Operation descriptors for the fallback protocol. Each method passes its own position in this
   * table to newCall, so the order must stay aligned with the indices written into the methods.
   * For example, getFileName passes 1, which matches the entry at index 1, and setThreshold passes
   * 16, the last of the 17 entries.
   */
  private static final Operation operations[] = {
    new Operation("int getBufferSize()"),
    new Operation("java.lang.String getFileName()"),
    new Operation("java.lang.String getLayout()"),
    new Operation("java.lang.String getName()"),
    new Operation("java.lang.String getPatternConversion()"),
    new Operation("java.lang.String getThreshold()"),
    new Operation("boolean isAppendable()"),
    new Operation("boolean isBufferedIO()"),
    new Operation("boolean isSelected()"),
    new Operation("void setAppendable(boolean)"),
    new Operation("void setBufferSize(int)"),
    new Operation("void setBufferedIO(boolean)"),
    new Operation("void setFileName(java.lang.String)"),
    new Operation("void setLayout(java.lang.String)"),
    new Operation("void setPatternConversion(java.lang.String)"),
    new Operation("void setSelected(boolean)"),
    new Operation("void setThreshold(java.lang.String)")
  };
  
  /**
   * Sent with every fallback-path newCall alongside the operation index. The reflective invoke
   * path does not use it and sends its own long per method instead.
   */
  private static final long interfaceHash = 7056577526782611404L;
  
    /**
     * Stubs are serializable through RemoteObject, so this fixes the stream version of the class.
     */
    private static final long serialVersionUID = 2;
  
  /**
   * True only when the static initializer found the four-argument RemoteRef.invoke and then
   * resolved every interface Method below. A NoSuchMethodException anywhere in that block resets
   * it to false, and every method then takes the RemoteCall path.
   */
  private static boolean useNewInvoke;
  /**
   * Reflected interface methods, used only by the reflective invoke path. If the initializer stops
   * early, some stay null, but useNewInvoke is false in that case, so they are never read.
   */
  private static java.lang.reflect.Method $method_getBufferSize_0;
  private static java.lang.reflect.Method $method_getFileName_1;
  private static java.lang.reflect.Method $method_getLayout_2;
  private static java.lang.reflect.Method $method_getName_3;
  private static java.lang.reflect.Method $method_getPatternConversion_4;
  private static java.lang.reflect.Method $method_getThreshold_5;
  private static java.lang.reflect.Method $method_isAppendable_6;
  private static java.lang.reflect.Method $method_isBufferedIO_7;
  private static java.lang.reflect.Method $method_isSelected_8;
  private static java.lang.reflect.Method $method_setAppendable_9;
  private static java.lang.reflect.Method $method_setBufferSize_10;
  private static java.lang.reflect.Method $method_setBufferedIO_11;
  private static java.lang.reflect.Method $method_setFileName_12;
  private static java.lang.reflect.Method $method_setLayout_13;
  private static java.lang.reflect.Method $method_setPatternConversion_14;
  private static java.lang.reflect.Method $method_setSelected_15;
  private static java.lang.reflect.Method $method_setThreshold_16;
  /**
   * Lazily cached Class objects, each filled on first use through class$ by the conditional
   * expressions in the static initializer, so String, which is needed four times, is resolved
   * once.
   */
  static Class class$java$rmi$server$RemoteRef;
  static Class class$java$rmi$Remote;
  static Class class$java$lang$reflect$Method;
  static Class array$Ljava$lang$Object;
  static Class class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigFileAppender;
  static Class class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender;
  static Class class$java$lang$String;
  
  static {
    // Probes for the newer RemoteRef protocol: if RemoteRef lacks invoke(Remote, Method, Object[],
    // long), getMethod throws NoSuchMethodException and control jumps to the catch before
    // useNewInvoke is set.
    try {
      Class remoteRefClass = (class$java$rmi$server$RemoteRef != null)? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef"));
      Class remoteClass = (class$java$rmi$Remote != null)? class$java$rmi$Remote : (class$java$rmi$Remote = class$("java.rmi.Remote"));
      Class methodClass = (class$java$lang$reflect$Method != null)? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = class$("java.lang.reflect.Method"));
      Class objectArrayClass = (array$Ljava$lang$Object != null)? array$Ljava$lang$Object : (array$Ljava$lang$Object = class$("[Ljava.lang.Object;"));
      // The returned Method is discarded; only whether the lookup throws matters.
      remoteRefClass.getMethod("invoke", new Class[]{remoteClass, methodClass, objectArrayClass, long.class });
      useNewInvoke = true;
      // Twelve methods are looked up on RemoteConfigFileAppender. Five (getName, getThreshold,
      // isSelected, setSelected and setThreshold) are looked up on RemoteConfigAppender further
      // down.
      Class remoteConfigFileAppenderClass = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigFileAppender != null)? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigFileAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigFileAppender = class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender"));
      $method_getBufferSize_0 = remoteConfigFileAppenderClass.getMethod("getBufferSize", new Class[]{});
      $method_getFileName_1 = remoteConfigFileAppenderClass.getMethod("getFileName", new Class[]{});
      $method_getLayout_2 = remoteConfigFileAppenderClass.getMethod("getLayout", new Class[]{});
      Class remoteConfigAppenderClass = (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender != null)? class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender : (class$jet$server$api$rmi$admin$cfg$logger$RemoteConfigAppender = class$("jet.server.api.rmi.admin.cfg.logger.RemoteConfigAppender"));
      $method_getName_3 = remoteConfigAppenderClass.getMethod("getName", new Class[]{});
      $method_getPatternConversion_4 = remoteConfigFileAppenderClass.getMethod("getPatternConversion", new Class[]{});
      $method_getThreshold_5 = remoteConfigAppenderClass.getMethod("getThreshold", new Class[]{});
      $method_isAppendable_6 = remoteConfigFileAppenderClass.getMethod("isAppendable", new Class[]{});
      $method_isBufferedIO_7 = remoteConfigFileAppenderClass.getMethod("isBufferedIO", new Class[]{});
      $method_isSelected_8 = remoteConfigAppenderClass.getMethod("isSelected", new Class[]{});
      // Parameter types must match the interface exactly, with boolean.class for a primitive
      // parameter rather than Boolean.class. Otherwise getMethod throws and the whole stub falls
      // back to the old protocol.
      $method_setAppendable_9 = remoteConfigFileAppenderClass.getMethod("setAppendable", new Class[]{boolean.class});
      $method_setBufferSize_10 = remoteConfigFileAppenderClass.getMethod("setBufferSize", new Class[]{int.class});
      $method_setBufferedIO_11 = remoteConfigFileAppenderClass.getMethod("setBufferedIO", new Class[]{boolean.class});
      $method_setFileName_12 = remoteConfigFileAppenderClass.getMethod("setFileName", new Class[]{(class$java$lang$String != null)? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))});
      $method_setLayout_13 = remoteConfigFileAppenderClass.getMethod("setLayout", new Class[]{(class$java$lang$String != null)? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))});
      $method_setPatternConversion_14 = remoteConfigFileAppenderClass.getMethod("setPatternConversion", new Class[]{(class$java$lang$String != null)? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))});
      $method_setSelected_15 = remoteConfigAppenderClass.getMethod("setSelected", new Class[]{boolean.class});
      $method_setThreshold_16 = remoteConfigAppenderClass.getMethod("setThreshold", new Class[]{(class$java$lang$String != null)? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))});
    } catch (java.lang.NoSuchMethodException e) {
      // Reached either when RemoteRef lacks the newer invoke or when an interface method lookup
      // fails after the flag was already set to true.
      useNewInvoke = false;
    }
  }
  
  /** Default constructor for client stub.  */
  public JRRemoteConfigFileAppender_Stub() {
    // Leaves the inherited ref null; RemoteObject deserialization fills it in, and until then
    // there is no reference to invoke through.
    super();
  }
  
  /**
   * Binds the stub to the given reference, through which every remote call below is sent.
   */
  public JRRemoteConfigFileAppender_Stub(final RemoteRef ref) {
    super(ref);
  }
  
  /**
   * Resolves a class by name for the cached Class fields, turning ClassNotFoundException into
   * NoClassDefFoundError. Because this runs from the static initializer, a missing class makes
   * initialization of this stub class fail.
   */
  static Class class$(String name) {
    try {
      return Class.forName(name);
    }
    
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /** Implementation of method $method_getBufferSize_0  */
  public int getBufferSize()
    throws RemoteException {
    try {
      // Reflective protocol: invoke returns the reply already unmarshalled and boxed, so the int
      // arrives as an Integer and is unboxed here.
      if (useNewInvoke) {
        // No arguments, so the parameter array is null. The trailing long is the per-method value
        // RemoteRef.invoke takes alongside the Method, and each method here uses its own constant.
        java.lang.Object result = ref.invoke(this, $method_getBufferSize_0, null, 4412528912145220477L);
        return ((java.lang.Integer)result).intValue();
      }
      // Fallback: index 0 selects "int getBufferSize()" from operations. newCall opens the call
      // and invoke executes it before the reply stream is read.
      RemoteCall call = ref.newCall((RemoteObject)this, operations, 0, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        
        // A primitive reply is read with readInt rather than readObject, so no
        // ClassNotFoundException can arise and only IOException needs catching.
        int result = in.readInt();
        
        return result;
      }
      
      catch (IOException e) {
        // UnmarshalException is a RemoteException, so it leaves the method unchanged through the
        // RemoteException clause below.
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      finally {
        // done lets the reference clean up or reuse the connection whether reading succeeded or
        // failed.
        ref.done(call);
      }
    }
    
    catch (RuntimeException e) {
      // Unchecked exceptions pass through unwrapped, including a ClassCastException from a reply
      // of the wrong type.
      throw e;
    }
    
    catch (RemoteException e) {
      // This clause must stay ahead of the Exception clause, or remote failures would be wrapped
      // instead of keeping their type.
      throw e;
    }
    
    catch (Exception e) {
      // Both invoke forms are declared to throw Exception. Any other checked exception is
      // therefore wrapped here, because this method declares only RemoteException.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /** Implementation of method $method_getFileName_1  */
  public java.lang.String getFileName()
    throws RemoteException {
    try {
      // A reference-typed reply needs only a cast on this path; a null reply is returned as null.
      if (useNewInvoke) {
        java.lang.Object result = ref.invoke(this, $method_getFileName_1, null, 2060938455315091100L);
        return ((java.lang.String)result);
      }
      // Index 1 names "java.lang.String getFileName()" in operations.
      RemoteCall call = ref.newCall((RemoteObject)this, operations, 1, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        
        // Objects are read with readObject, which can also fail with ClassNotFoundException, hence
        // the extra catch below.
        Object result = in.readObject();
        
        return ((java.lang.String)result);
      }
      
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      catch (ClassNotFoundException e) {
        // Both kinds of unmarshalling failure become the same UnmarshalException, with the
        // original exception kept as its cause.
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      finally {
        // Runs after a normal return as well, releasing the call once the String has been read.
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
  
  /** Implementation of method $method_getLayout_2  */
  public java.lang.String getLayout()
    throws RemoteException {
    try {
      if (useNewInvoke) {
        // Same shape as getFileName; only the Method, its long and the operation index differ.
        java.lang.Object result = ref.invoke(this, $method_getLayout_2, null, 7463391249681077083L);
        return ((java.lang.String)result);
      }
      // Index 2, the third descriptor, "java.lang.String getLayout()".
      RemoteCall call = ref.newCall((RemoteObject)this, operations, 2, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        
        Object result = in.readObject();
        
        return ((java.lang.String)result);
      }
      
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      finally {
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
  
  /** Implementation of method $method_getName_3  */
  public java.lang.String getName()
    throws RemoteException {
    try {
      if (useNewInvoke) {
        // getName was resolved on RemoteConfigAppender, but its Method object is passed to invoke
        // in exactly the same way.
        java.lang.Object result = ref.invoke(this, $method_getName_3, null, 6317137956467216454L);
        return ((java.lang.String)result);
      }
      // Index 3 selects "java.lang.String getName()".
      RemoteCall call = ref.newCall((RemoteObject)this, operations, 3, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        
        Object result = in.readObject();
        
        return ((java.lang.String)result);
      }
      
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      finally {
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
  
  /** Implementation of method $method_getPatternConversion_4  */
  public java.lang.String getPatternConversion()
    throws RemoteException {
    try {
      if (useNewInvoke) {
        java.lang.Object result = ref.invoke(this, $method_getPatternConversion_4, null, 3131112240974759327L);
        return ((java.lang.String)result);
      }
      // Index 4 selects "java.lang.String getPatternConversion()".
      RemoteCall call = ref.newCall((RemoteObject)this, operations, 4, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        
        Object result = in.readObject();
        
        return ((java.lang.String)result);
      }
      
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      finally {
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
  
  /** Implementation of method $method_getThreshold_5  */
  public java.lang.String getThreshold()
    throws RemoteException {
    try {
      if (useNewInvoke) {
        // getThreshold, also resolved on RemoteConfigAppender, takes a negative constant, which is
        // simply another long passed through unchanged.
        java.lang.Object result = ref.invoke(this, $method_getThreshold_5, null, -8914186796147125062L);
        return ((java.lang.String)result);
      }
      // Index 5 selects "java.lang.String getThreshold()".
      RemoteCall call = ref.newCall((RemoteObject)this, operations, 5, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        
        Object result = in.readObject();
        
        return ((java.lang.String)result);
      }
      
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      finally {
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
  
  /** Implementation of method $method_isAppendable_6  */
  public boolean isAppendable()
    throws RemoteException {
    try {
      if (useNewInvoke) {
        // Boolean replies arrive boxed as Boolean and are unwrapped with booleanValue.
        java.lang.Object result = ref.invoke(this, $method_isAppendable_6, null, -1961220455238825483L);
        return ((java.lang.Boolean)result).booleanValue();
      }
      // Index 6 selects "boolean isAppendable()".
      RemoteCall call = ref.newCall((RemoteObject)this, operations, 6, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        
        // readBoolean reads the primitive directly from the reply stream, mirroring how boolean
        // arguments are written with writeBoolean in the setters.
        boolean result = in.readBoolean();
        
        return result;
      }
      
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      finally {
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
  
  /** Implementation of method $method_isBufferedIO_7  */
  public boolean isBufferedIO()
    throws RemoteException {
    try {
      if (useNewInvoke) {
        java.lang.Object result = ref.invoke(this, $method_isBufferedIO_7, null, 2568646016523518659L);
        return ((java.lang.Boolean)result).booleanValue();
      }
      // Index 7 selects "boolean isBufferedIO()".
      RemoteCall call = ref.newCall((RemoteObject)this, operations, 7, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        
        boolean result = in.readBoolean();
        
        return result;
      }
      
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      finally {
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
  
  /** Implementation of method $method_isSelected_8  */
  public boolean isSelected()
    throws RemoteException {
    try {
      if (useNewInvoke) {
        // Resolved on RemoteConfigAppender, like the other selection and threshold accessors.
        java.lang.Object result = ref.invoke(this, $method_isSelected_8, null, 4258462717937186951L);
        return ((java.lang.Boolean)result).booleanValue();
      }
      // Index 8 selects "boolean isSelected()".
      RemoteCall call = ref.newCall((RemoteObject)this, operations, 8, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        
        boolean result = in.readBoolean();
        
        return result;
      }
      
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      
      finally {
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
  
  /** Implementation of method $method_setAppendable_9  */
  public void setAppendable(final boolean appendable)
    throws RemoteException {
    try {
      if (useNewInvoke) {
        // Arguments go into an array in parameter order, with the primitive boxed. The void result
        // of invoke is ignored.
        java.lang.Object params[] = new java.lang.Object[1];
        params[0] = new java.lang.Boolean(appendable);
        ref.invoke(this, $method_setAppendable_9, params, 2658952368082964768L);
      } else {
        // Index 9 is "void setAppendable(boolean)". On this path the argument is written to the
        // call's output stream before invoke sends it, so the order of write, invoke and done must
        // be kept.
        RemoteCall call = ref.newCall((RemoteObject)this, operations, 9, interfaceHash);
        try {
          java.io.ObjectOutput out = call.getOutputStream();
          out.writeBoolean(appendable);
        } catch (IOException e) {
          // A failure while writing arguments becomes a MarshalException, as opposed to the
          // UnmarshalException used for replies. It is a RemoteException and passes through the
          // clause below unchanged.
          throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        // A void method has no reply to read, so done follows invoke directly.
        ref.done(call);
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      // Same exception mapping as the getters: only checked exceptions other than RemoteException
      // are wrapped.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /** Implementation of method $method_setBufferSize_10  */
  public void setBufferSize(final int bufferSize)
    throws RemoteException {
    try {
      if (useNewInvoke) {
        java.lang.Object params[] = new java.lang.Object[1];
        // The int is boxed as Integer for the reflective path, while the fallback writes the raw
        // int with writeInt.
        params[0] = new java.lang.Integer(bufferSize);
        ref.invoke(this, $method_setBufferSize_10, params, -471177420031847282L);
      } else {
        // Index 10 selects "void setBufferSize(int)".
        RemoteCall call = ref.newCall((RemoteObject)this, operations, 10, interfaceHash);
        try {
          java.io.ObjectOutput out = call.getOutputStream();
          out.writeInt(bufferSize);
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
  
  /** Implementation of method $method_setBufferedIO_11  */
  public void setBufferedIO(final boolean bufferedIO)
    throws RemoteException {
    try {
      if (useNewInvoke) {
        java.lang.Object params[] = new java.lang.Object[1];
        params[0] = new java.lang.Boolean(bufferedIO);
        ref.invoke(this, $method_setBufferedIO_11, params, 7163867140207430883L);
      } else {
        // Index 11 selects "void setBufferedIO(boolean)".
        RemoteCall call = ref.newCall((RemoteObject)this, operations, 11, interfaceHash);
        try {
          java.io.ObjectOutput out = call.getOutputStream();
          out.writeBoolean(bufferedIO);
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
  
  /** Implementation of method $method_setFileName_12  */
  public void setFileName(final java.lang.String fileName)
    throws RemoteException {
    try {
      if (useNewInvoke) {
        java.lang.Object params[] = new java.lang.Object[1];
        // A String needs no boxing and may be null in either path; the fallback writes it with
        // writeObject.
        params[0] = fileName;
        ref.invoke(this, $method_setFileName_12, params, -7411268122787187703L);
      } else {
        // Index 12 selects "void setFileName(java.lang.String)".
        RemoteCall call = ref.newCall((RemoteObject)this, operations, 12, interfaceHash);
        try {
          java.io.ObjectOutput out = call.getOutputStream();
          out.writeObject(fileName);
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
  
  /** Implementation of method $method_setLayout_13  */
  public void setLayout(final java.lang.String layout)
    throws RemoteException {
    try {
      if (useNewInvoke) {
        java.lang.Object params[] = new java.lang.Object[1];
        params[0] = layout;
        ref.invoke(this, $method_setLayout_13, params, -6766805199963977078L);
      } else {
        // Index 13 selects "void setLayout(java.lang.String)".
        RemoteCall call = ref.newCall((RemoteObject)this, operations, 13, interfaceHash);
        try {
          java.io.ObjectOutput out = call.getOutputStream();
          out.writeObject(layout);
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
  
  /** Implementation of method $method_setPatternConversion_14  */
  public void setPatternConversion(final java.lang.String patternConversion)
    throws RemoteException {
    try {
      if (useNewInvoke) {
        java.lang.Object params[] = new java.lang.Object[1];
        params[0] = patternConversion;
        ref.invoke(this, $method_setPatternConversion_14, params, 997450126421215474L);
      } else {
        // Index 14 selects "void setPatternConversion(java.lang.String)".
        RemoteCall call = ref.newCall((RemoteObject)this, operations, 14, interfaceHash);
        try {
          java.io.ObjectOutput out = call.getOutputStream();
          out.writeObject(patternConversion);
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
  
  /** Implementation of method $method_setSelected_15  */
  public void setSelected(final boolean selected)
    throws RemoteException {
    try {
      if (useNewInvoke) {
        java.lang.Object params[] = new java.lang.Object[1];
        // setSelected was resolved on RemoteConfigAppender; its boolean is boxed just as in the
        // other boolean setters.
        params[0] = new java.lang.Boolean(selected);
        ref.invoke(this, $method_setSelected_15, params, 971915038201736430L);
      } else {
        // Index 15 selects "void setSelected(boolean)".
        RemoteCall call = ref.newCall((RemoteObject)this, operations, 15, interfaceHash);
        try {
          java.io.ObjectOutput out = call.getOutputStream();
          out.writeBoolean(selected);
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
  
  /** Implementation of method $method_setThreshold_16  */
  public void setThreshold(final java.lang.String threshold)
    throws RemoteException {
    try {
      if (useNewInvoke) {
        java.lang.Object params[] = new java.lang.Object[1];
        params[0] = threshold;
        ref.invoke(this, $method_setThreshold_16, params, -2691862342287046224L);
      } else {
        // Index 16 is the final entry, "void setThreshold(java.lang.String)". Adding an operation
        // would need a new index here and a matching entry in the table.
        RemoteCall call = ref.newCall((RemoteObject)this, operations, 16, interfaceHash);
        try {
          java.io.ObjectOutput out = call.getOutputStream();
          out.writeObject(threshold);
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
}
