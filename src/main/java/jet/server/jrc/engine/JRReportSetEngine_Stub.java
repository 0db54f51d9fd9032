/*
 * Client-side proxy for ReportSetEngine that forwards free, initReportSetEngine and the four save
 * overloads to a remote object through its RemoteRef. A static initializer probes whether
 * RemoteRef offers the reflective invoke(Remote, Method, Object[], long). If it does, every call
 * passes a looked-up Method and a per-method hash. Otherwise each call opens a RemoteCall with an
 * operation number and the interface hash, writes arguments in the order the skeleton reads them,
 * invokes, reads any boolean result and calls done. Operation numbers and per-method hashes must
 * stay in step with the skeleton's table.
 */
package jet.server.jrc.engine;

import java.io.IOException;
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
import java.util.Vector;

import jet.server.intf.engine.ReportSetEngine;

public final class JRReportSetEngine_Stub extends RemoteStub implements ReportSetEngine, Remote {
  /**
   * Each entry's index in this array is the operation number sent on the newCall path, so the
   * entries must keep the skeleton's order.
   */
  private static final Operation[] operations = new Operation[] {
    new Operation("void free(boolean)"),
    new Operation("void initReportSetEngine(java.lang.String[], java.lang.String[], java.lang.String[], boolean[])"),
    new Operation("boolean save(boolean, java.lang.String, boolean)"),
    new Operation("boolean save(boolean, java.lang.String, boolean, java.util.Vector)"),
    new Operation("boolean save(boolean, java.lang.String, boolean, boolean)"),
    new Operation("boolean save(boolean, java.lang.String, boolean, boolean, java.util.Vector)")
  };
  
  private static final long interfaceHash = 5484789122315606065L;
  
  private static final long serialVersionUID = 2L;
  
  /**
   * Set once by the static initializer; true only when the reflective invoke method and all six
   * interface methods were found.
   */
  private static boolean useNewInvoke;
  
  /**
   * Reflective handles on the ReportSetEngine interface methods, used only when useNewInvoke is
   * true; each numeric suffix matches that method's operation number.
   */
  private static Method $method_free_0;
  
  private static Method $method_initReportSetEngine_1;
  
  private static Method $method_save_2;
  
  private static Method $method_save_3;
  
  private static Method $method_save_4;
  
  private static Method $method_save_5;
  
  /**
   * Class objects cached on first use in the static initializer and reused afterwards; for
   * example, stringArrayClass is looked up once for the first parameter of initReportSetEngine and
   * reused for the next two.
   */
  static Class remoteRefClass;
  
  static Class remoteClass;
  
  static Class methodClass;
  
  static Class objectArrayClass;
  
  static Class reportSetEngineClass;
  
  static Class stringArrayClass;
  
  static Class booleanArrayClass;
  
  static Class stringClass;
  
  static Class vectorClass;
  
  static {
    // Looking up RemoteRef.invoke is only a capability probe: its result is discarded, and a
    // missing method throws NoSuchMethodException, which skips the rest of the block.
    try {
      (remoteRefClass==null ? (remoteRefClass = classForName("java.rmi.server.RemoteRef")):remoteRefClass).getMethod("invoke", new Class[] { (remoteClass==null ? (remoteClass = classForName("java.rmi.Remote")):remoteClass), (methodClass==null ? (methodClass = classForName("java.lang.reflect.Method")):methodClass), (objectArrayClass==null ? (objectArrayClass = classForName("[Ljava.lang.Object;")):objectArrayClass), long.class });
      // Set before the interface lookups and reset in the catch if any of them fails, so
      // useNewInvoke never stays true with a null Method field.
      useNewInvoke = true;
      $method_free_0 = (reportSetEngineClass==null ? (reportSetEngineClass = classForName("jet.server.intf.engine.ReportSetEngine")):reportSetEngineClass).getMethod("free", new Class[] { boolean.class });
      $method_initReportSetEngine_1 = (reportSetEngineClass==null ? (reportSetEngineClass = classForName("jet.server.intf.engine.ReportSetEngine")):reportSetEngineClass).getMethod("initReportSetEngine", new Class[] { (stringArrayClass==null ? (stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass), (stringArrayClass==null ? (stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass), (stringArrayClass==null ? (stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass), (booleanArrayClass==null ? (booleanArrayClass = classForName("[Z")):booleanArrayClass) });
      $method_save_2 = (reportSetEngineClass==null ? (reportSetEngineClass = classForName("jet.server.intf.engine.ReportSetEngine")):reportSetEngineClass).getMethod("save", new Class[] { boolean.class, (stringClass==null ? (stringClass = classForName("java.lang.String")):stringClass), boolean.class });
      $method_save_3 = (reportSetEngineClass==null ? (reportSetEngineClass = classForName("jet.server.intf.engine.ReportSetEngine")):reportSetEngineClass).getMethod("save", new Class[] { boolean.class, (stringClass==null ? (stringClass = classForName("java.lang.String")):stringClass), boolean.class, (vectorClass==null ? (vectorClass = classForName("java.util.Vector")):vectorClass) });
      $method_save_4 = (reportSetEngineClass==null ? (reportSetEngineClass = classForName("jet.server.intf.engine.ReportSetEngine")):reportSetEngineClass).getMethod("save", new Class[] { boolean.class, (stringClass==null ? (stringClass = classForName("java.lang.String")):stringClass), boolean.class, boolean.class });
      $method_save_5 = (reportSetEngineClass==null ? (reportSetEngineClass = classForName("jet.server.intf.engine.ReportSetEngine")):reportSetEngineClass).getMethod("save", new Class[] { boolean.class, (stringClass==null ? (stringClass = classForName("java.lang.String")):stringClass), boolean.class, boolean.class, (vectorClass==null ? (vectorClass = classForName("java.util.Vector")):vectorClass) });
    } catch (NoSuchMethodException noSuchMethodException) {
      // Falls back to newCall with operation numbers; Method fields looked up before the failure
      // stay assigned but are not used.
      useNewInvoke = false;
    } 
  }
  
  public JRReportSetEngine_Stub() {}
  
  /**
   * The RemoteRef becomes ref, through which every call below is sent.
   */
  public JRReportSetEngine_Stub(RemoteRef remoteRef) {
    super(remoteRef);
  }
  
  /**
   * Converts the checked ClassNotFoundException into an Error so it can escape the static
   * initializer, where checked exceptions cannot be thrown.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    } 
  }
  
  public void free(boolean flag) throws RemoteException {
    try {
      if (useNewInvoke) {
        // The primitive is boxed because the reflective path takes arguments as an Object array;
        // the long is the per-method hash the skeleton maps to index 0.
        this.ref.invoke(this, $method_free_0, new Object[] { new Boolean(flag) }, 7452112276805791240L);
      } else {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 0, 5484789122315606065L);
        try {
          // Written with writeBoolean, matching the skeleton's readBoolean for operation 0.
          remoteCall.getOutputStream().writeBoolean(flag);
        } catch (IOException iOException) {
          throw new MarshalException("error marshalling arguments", iOException);
        } 
        this.ref.invoke(remoteCall);
        // No result is read for a void method; done releases the call, and it is skipped if invoke
        // throws.
        this.ref.done(remoteCall);
      } 
    } catch (RuntimeException runtimeException) {
      // RuntimeException and RemoteException pass through unchanged; any other checked exception
      // is wrapped because free declares only RemoteException.
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    } 
  }
  
  public void initReportSetEngine(String[] strings1, String[] strings2, String[] strings3, boolean[] flags) throws RemoteException {
    try {
      if (useNewInvoke) {
        this.ref.invoke(this, $method_initReportSetEngine_1, new Object[] { strings1, strings2, strings3, flags }, 2259643654332696501L);
      } else {
        RemoteCall remoteCall = this.ref.newCall(this, operations, 1, 5484789122315606065L);
        try {
          ObjectOutput objectOutput = remoteCall.getOutputStream();
          // Arrays are written with writeObject in parameter order; the skeleton casts each one
          // back to String[] or boolean[].
          objectOutput.writeObject(strings1);
          objectOutput.writeObject(strings2);
          objectOutput.writeObject(strings3);
          objectOutput.writeObject(flags);
        } catch (IOException iOException) {
          throw new MarshalException("error marshalling arguments", iOException);
        } 
        this.ref.invoke(remoteCall);
        this.ref.done(remoteCall);
      } 
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    } catch (RemoteException remoteException) {
      throw remoteException;
    } catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    } 
  }
  
  /**
   * Declares throws Exception, so unlike free it wraps no exception; anything from invoke or
   * marshalling propagates as is.
   */
  public boolean save(boolean flag1, String name, boolean flag2) throws Exception, RemoteException {
    if (useNewInvoke)
      return ((Boolean)this.ref.invoke(this, $method_save_2, new Object[] { new Boolean(flag1), name, new Boolean(flag2) }, -3462053366671787053L)).booleanValue(); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 2, 5484789122315606065L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      // Boolean, String, boolean is exactly the order the skeleton's case 2 reads.
      objectOutput.writeBoolean(flag1);
      objectOutput.writeObject(name);
      objectOutput.writeBoolean(flag2);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      // The result is read only after invoke succeeds; done runs in finally, so the call is
      // released even if reading the boolean fails.
      return remoteCall.getInputStream().readBoolean();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  public boolean save(boolean flag1, String name, boolean flag2, Vector vector) throws Exception, RemoteException {
    if (useNewInvoke)
      return ((Boolean)this.ref.invoke(this, $method_save_3, new Object[] { new Boolean(flag1), name, new Boolean(flag2), vector }, 4095890252402579279L)).booleanValue(); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 3, 5484789122315606065L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeBoolean(flag1);
      objectOutput.writeObject(name);
      objectOutput.writeBoolean(flag2);
      // The Vector's elements are serialized along with it, so a non-serializable element makes
      // marshalling fail with the MarshalException below.
      objectOutput.writeObject(vector);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      return remoteCall.getInputStream().readBoolean();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  public boolean save(boolean flag1, String name, boolean flag2, boolean flag3) throws Exception, RemoteException {
    if (useNewInvoke)
      return ((Boolean)this.ref.invoke(this, $method_save_4, new Object[] { new Boolean(flag1), name, new Boolean(flag2), new Boolean(flag3) }, -7277537499919854714L)).booleanValue(); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 4, 5484789122315606065L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeBoolean(flag1);
      objectOutput.writeObject(name);
      objectOutput.writeBoolean(flag2);
      objectOutput.writeBoolean(flag3);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      return remoteCall.getInputStream().readBoolean();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  public boolean save(boolean flag1, String name, boolean flag2, boolean flag3, Vector vector) throws Exception, RemoteException {
    if (useNewInvoke)
      return ((Boolean)this.ref.invoke(this, $method_save_5, new Object[] { new Boolean(flag1), name, new Boolean(flag2), new Boolean(flag3), vector }, -1572176891321043212L)).booleanValue(); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 5, 5484789122315606065L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeBoolean(flag1);
      objectOutput.writeObject(name);
      objectOutput.writeBoolean(flag2);
      // Two booleans precede the Vector here, matching case 5's read order; swapping operation
      // numbers between overloads would make the skeleton read the wrong fields.
      objectOutput.writeBoolean(flag3);
      objectOutput.writeObject(vector);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      return remoteCall.getInputStream().readBoolean();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
}
