/*
 * Client-side proxy that forwards nineteen remote cluster configuration methods over Java RMI
 * through the inherited RemoteRef: seven String getters, two boolean getters, a no-argument reload
 * and nine setters. The static initializer chooses one of two calling conventions per class load,
 * records the choice in useNewInvoke and caches reflective Method objects for the newer
 * convention. Under the newer convention a call hands RemoteRef.invoke the Method, a boxed
 * argument array and a per-method hash. Under the older one it opens a RemoteCall by operation
 * index, writes the arguments, invokes, reads any result and finishes the call with done. Both
 * paths pass RuntimeException and RemoteException through unchanged and wrap any other checked
 * exception in UnexpectedException.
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

import jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster;

/**
 * Final proxy class whose every public method is a thin marshalling wrapper; no state is kept per
 * instance beyond the RemoteRef held by the superclass, so one stub can serve repeated calls in
 * any order.
 */
public final class JRRemoteConfigurationCluster_Stub extends RemoteStub implements RemoteConfigurationCluster, Remote {
   /**
    * Operation descriptors for the older calling convention, read by position: the int passed to
    * newCall in each method is an index into this array, so entry 0 must stay getClusterAdminHost
    * and entry 18 setShareTempDirectory, and reordering or inserting entries would route calls to
    * the wrong remote method.
    */
   private static final Operation[] operations = new Operation[]{new Operation("java.lang.String getClusterAdminHost()"), new Operation("java.lang.String getClusterAdminRMIPort()"), new Operation("java.lang.String getClusterResourceRoot()"), new Operation("java.lang.String getShareHistoryDirectory()"), new Operation("java.lang.String getSharePropertyDirectory()"), new Operation("java.lang.String getShareRealmDirectory()"), new Operation("java.lang.String getShareTempDirectory()"), new Operation("boolean isClusterAdminServer()"), new Operation("boolean isClusterBackupServer()"), new Operation("void loadProperties()"), new Operation("void setClusterAdminHost(java.lang.String)"), new Operation("void setClusterAdminRMIPort(java.lang.String)"), new Operation("void setClusterAdminServer(boolean)"), new Operation("void setClusterBackupServer(boolean)"), new Operation("void setClusterResourceRoot(java.lang.String)"), new Operation("void setShareHistoryDirectory(java.lang.String)"), new Operation("void setSharePropertyDirectory(java.lang.String)"), new Operation("void setShareRealmDirectory(java.lang.String)"), new Operation("void setShareTempDirectory(java.lang.String)")};
   /**
    * Hash of the whole interface for the older convention; every newCall below passes this same
    * value as a literal rather than reading the field.
    */
   private static final long interfaceHash = -3188930382250238698L;
   /**
    * RemoteStub is serializable, so this fixes the stream identity of the stub class when it is
    * sent between VMs.
    */
   private static final long serialVersionUID = 2L;
   /**
    * Chosen once in the static initializer and then only read; true selects the Method-based
    * invoke, false selects newCall with the operations table.
    */
   private static boolean useNewInvoke;
   /**
    * Cached reflective handles for the newer convention, one per remote method and numbered in the
    * same order as the operations table; they are read only when useNewInvoke is true, and stay
    * null when the lookup fails.
    */
   private static Method $method_getClusterAdminHost_0;
   private static Method $method_getClusterAdminRMIPort_1;
   private static Method $method_getClusterResourceRoot_2;
   private static Method $method_getShareHistoryDirectory_3;
   private static Method $method_getSharePropertyDirectory_4;
   private static Method $method_getShareRealmDirectory_5;
   private static Method $method_getShareTempDirectory_6;
   private static Method $method_isClusterAdminServer_7;
   private static Method $method_isClusterBackupServer_8;
   private static Method $method_loadProperties_9;
   private static Method $method_setClusterAdminHost_10;
   private static Method $method_setClusterAdminRMIPort_11;
   private static Method $method_setClusterAdminServer_12;
   private static Method $method_setClusterBackupServer_13;
   private static Method $method_setClusterResourceRoot_14;
   private static Method $method_setShareHistoryDirectory_15;
   private static Method $method_setSharePropertyDirectory_16;
   private static Method $method_setShareRealmDirectory_17;
   private static Method $method_setShareTempDirectory_18;
   /**
    * Lazily filled Class caches: each use site checks for null and on first use assigns the result
    * of classForName, so later lookups reuse the same Class object.
    */
   static Class class$java$rmi$server$RemoteRef;
   static Class class$java$rmi$Remote;
   static Class class$java$lang$reflect$Method;
   static Class class$Ljava$lang$Object;
   static Class class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster;
   static Class class$java$lang$String;

   static {
      // The Method lookups for the interface sit inside the same try, so a missing interface
      // method also ends in the older convention, not just a missing RemoteRef.invoke overload.
      try {
         // Use the Method-based RemoteRef.invoke when the runtime provides it; otherwise fall back to operation-based calls.
         (class$java$rmi$server$RemoteRef != null?class$java$rmi$server$RemoteRef:(class$java$rmi$server$RemoteRef = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[]{class$java$rmi$Remote != null?class$java$rmi$Remote:(class$java$rmi$Remote = classForName("java.rmi.Remote")), class$java$lang$reflect$Method != null?class$java$lang$reflect$Method:(class$java$lang$reflect$Method = classForName("java.lang.reflect.Method")), class$Ljava$lang$Object != null?class$Ljava$lang$Object:(class$Ljava$lang$Object = classForName("[Ljava.lang.Object;")), Long.TYPE});
         // Set before the interface lookups; if any getMethod below throws NoSuchMethodException,
         // the catch resets the flag, so the stub never uses the newer path with some Method
         // fields still null.
         useNewInvoke = true;
         // No-argument methods are looked up with an empty parameter-type array, which matches
         // only a zero-parameter overload.
         $method_getClusterAdminHost_0 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("getClusterAdminHost", new Class[0]);
         $method_getClusterAdminRMIPort_1 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("getClusterAdminRMIPort", new Class[0]);
         $method_getClusterResourceRoot_2 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("getClusterResourceRoot", new Class[0]);
         $method_getShareHistoryDirectory_3 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("getShareHistoryDirectory", new Class[0]);
         $method_getSharePropertyDirectory_4 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("getSharePropertyDirectory", new Class[0]);
         $method_getShareRealmDirectory_5 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("getShareRealmDirectory", new Class[0]);
         $method_getShareTempDirectory_6 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("getShareTempDirectory", new Class[0]);
         $method_isClusterAdminServer_7 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("isClusterAdminServer", new Class[0]);
         $method_isClusterBackupServer_8 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("isClusterBackupServer", new Class[0]);
         $method_loadProperties_9 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("loadProperties", new Class[0]);
         // String-parameter setters resolve java.lang.String through the shared cache, so the
         // first setter lookup loads it and the rest reuse it.
         $method_setClusterAdminHost_10 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("setClusterAdminHost", new Class[]{class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = classForName("java.lang.String"))});
         $method_setClusterAdminRMIPort_11 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("setClusterAdminRMIPort", new Class[]{class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = classForName("java.lang.String"))});
         // A boolean parameter must be matched with Boolean.TYPE, the primitive class; looking it
         // up with the Boolean wrapper class would throw NoSuchMethodException and push the stub
         // onto the older convention.
         $method_setClusterAdminServer_12 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("setClusterAdminServer", new Class[]{Boolean.TYPE});
         $method_setClusterBackupServer_13 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("setClusterBackupServer", new Class[]{Boolean.TYPE});
         $method_setClusterResourceRoot_14 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("setClusterResourceRoot", new Class[]{class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = classForName("java.lang.String"))});
         $method_setShareHistoryDirectory_15 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("setShareHistoryDirectory", new Class[]{class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = classForName("java.lang.String"))});
         $method_setSharePropertyDirectory_16 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("setSharePropertyDirectory", new Class[]{class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = classForName("java.lang.String"))});
         $method_setShareRealmDirectory_17 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("setShareRealmDirectory", new Class[]{class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = classForName("java.lang.String"))});
         $method_setShareTempDirectory_18 = (class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster != null?class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster:(class$jet$server$api$rmi$admin$cfg$RemoteConfigurationCluster = classForName("jet.server.api.rmi.admin.cfg.RemoteConfigurationCluster"))).getMethod("setShareTempDirectory", new Class[]{class$java$lang$String != null?class$java$lang$String:(class$java$lang$String = classForName("java.lang.String"))});
      } catch (NoSuchMethodException e) {
         // Any Method fields already assigned before the failure are left in place but are never
         // read once the flag is false.
         useNewInvoke = false;
      }

   }

   /**
    * Leaves the superclass reference unset; every remote method dereferences this.ref, so a stub
    * built this way only works once that reference has been supplied by other means.
    */
   public JRRemoteConfigurationCluster_Stub() {
   }

   /**
    * Normal construction path: the given RemoteRef carries every call this stub makes.
    */
   public JRRemoteConfigurationCluster_Stub(RemoteRef ref) {
      super(ref);
   }

   /**
    * Turns Class.forName into an unchecked failure so it can be used inline in the static
    * initializer's conditional expressions.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // An unresolvable class is thrown as an Error, which escapes the NoSuchMethodException
         // catch and makes class initialization itself fail.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Remote getter using operation 0; the result comes back as a serialized object and is cast to
    * String.
    */
   public String getClusterAdminHost() throws RemoteException {
      try {
         if(useNewInvoke) {
            // A null argument array stands for a call with no parameters; the long is the method
            // hash that the newer convention sends in place of an operation index.
            Object result = this.ref.invoke(this, $method_getClusterAdminHost_0, (Object[])null, -7810878213819931570L);
            return (String)result;
         } else {
            // Index 0 selects the getClusterAdminHost descriptor in the operations table.
            RemoteCall call = this.ref.newCall(this, operations, 0, -3188930382250238698L);

            String value;
            try {
               // Sends the call and waits for the reply; only after it returns is the result
               // stream readable.
               this.ref.invoke(call);
               try {
                  ObjectInput in = call.getInputStream();
                  // readObject can raise ClassNotFoundException as well as IOException, and both
                  // are reported as UnmarshalException.
                  Object obj = in.readObject();
                  value = (String)obj;
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } finally {
                  // In a finally block, so the call is released whether the result was read or
                  // unmarshalling failed.
                  this.ref.done(call);
               }

               return value;
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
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
    * Same shape as getClusterAdminHost but for operation 1; the port travels as a String, not a
    * number.
    */
   public String getClusterAdminRMIPort() throws RemoteException {
      try {
         if(useNewInvoke) {
            // Cast of the returned object; the reply is expected to be a String, or null.
            Object result = this.ref.invoke(this, $method_getClusterAdminRMIPort_1, (Object[])null, -8663694491905495365L);
            return (String)result;
         } else {
            // Index 1 selects the getClusterAdminRMIPort descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 1, -3188930382250238698L);

            String value;
            try {
               this.ref.invoke(call);
               try {
                  ObjectInput in = call.getInputStream();
                  Object obj = in.readObject();
                  value = (String)obj;
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } finally {
                  this.ref.done(call);
               }

               return value;
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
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
    * Reads the remote resource root string through operation 2.
    */
   public String getClusterResourceRoot() throws RemoteException {
      try {
         if(useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getClusterResourceRoot_2, (Object[])null, 786486776948988475L);
            return (String)result;
         } else {
            // Index 2 selects the getClusterResourceRoot descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 2, -3188930382250238698L);

            String value;
            try {
               this.ref.invoke(call);
               try {
                  ObjectInput in = call.getInputStream();
                  Object obj = in.readObject();
                  value = (String)obj;
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } finally {
                  // Releases the operation 2 call on both the success and the
                  // unmarshalling-failure paths.
                  this.ref.done(call);
               }

               return value;
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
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
    * Reads the shared history directory string through operation 3.
    */
   public String getShareHistoryDirectory() throws RemoteException {
      try {
         if(useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getShareHistoryDirectory_3, (Object[])null, 3863493202381386603L);
            return (String)result;
         } else {
            // Index 3 selects the getShareHistoryDirectory descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 3, -3188930382250238698L);

            String value;
            try {
               this.ref.invoke(call);
               try {
                  ObjectInput in = call.getInputStream();
                  Object obj = in.readObject();
                  // A reply that is not a String fails here with ClassCastException, which the
                  // RuntimeException handlers pass through unwrapped.
                  value = (String)obj;
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } finally {
                  this.ref.done(call);
               }

               return value;
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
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
    * Reads the shared property directory string through operation 4.
    */
   public String getSharePropertyDirectory() throws RemoteException {
      try {
         if(useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getSharePropertyDirectory_4, (Object[])null, -1575572874206918473L);
            return (String)result;
         } else {
            // Index 4 selects the getSharePropertyDirectory descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 4, -3188930382250238698L);

            String value;
            try {
               this.ref.invoke(call);
               try {
                  ObjectInput in = call.getInputStream();
                  Object obj = in.readObject();
                  value = (String)obj;
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } finally {
                  this.ref.done(call);
               }

               return value;
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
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
    * Reads the shared realm directory string through operation 5.
    */
   public String getShareRealmDirectory() throws RemoteException {
      try {
         if(useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getShareRealmDirectory_5, (Object[])null, 7772071747961245083L);
            return (String)result;
         } else {
            // Index 5 selects the getShareRealmDirectory descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 5, -3188930382250238698L);

            String value;
            try {
               this.ref.invoke(call);
               try {
                  ObjectInput in = call.getInputStream();
                  Object obj = in.readObject();
                  value = (String)obj;
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } finally {
                  this.ref.done(call);
               }

               return value;
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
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
    * Reads the shared temp directory string through operation 6, the last of the String getters in
    * the table.
    */
   public String getShareTempDirectory() throws RemoteException {
      try {
         if(useNewInvoke) {
            Object result = this.ref.invoke(this, $method_getShareTempDirectory_6, (Object[])null, 5452386205604926400L);
            return (String)result;
         } else {
            // Index 6 selects the getShareTempDirectory descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 6, -3188930382250238698L);

            String value;
            try {
               this.ref.invoke(call);
               try {
                  ObjectInput in = call.getInputStream();
                  Object obj = in.readObject();
                  value = (String)obj;
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } finally {
                  this.ref.done(call);
               }

               return value;
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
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
    * Boolean getter on operation 7; the two conventions carry the result differently, as a boxed
    * Boolean on the newer path and as a raw boolean on the stream on the older one.
    */
   public boolean isClusterAdminServer() throws RemoteException {
      try {
         if(useNewInvoke) {
            Object result = this.ref.invoke(this, $method_isClusterAdminServer_7, (Object[])null, -7149633428166548255L);
            // The newer path returns Object, so the value arrives as a Boolean and is unboxed
            // here.
            return ((Boolean)result).booleanValue();
         } else {
            // Index 7 selects the isClusterAdminServer descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 7, -3188930382250238698L);

            boolean value;
            try {
               this.ref.invoke(call);
               try {
                  ObjectInput in = call.getInputStream();
                  // readBoolean reads a primitive with no class resolution, so only IOException
                  // needs mapping to UnmarshalException here.
                  boolean read = in.readBoolean();
                  value = read;
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } finally {
                  // Releases the operation 7 call whether or not the boolean could be read.
                  this.ref.done(call);
               }

               return value;
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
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
    * Second boolean getter, on operation 8, with the same unboxing on the newer path and a
    * primitive read on the older one.
    */
   public boolean isClusterBackupServer() throws RemoteException {
      try {
         if(useNewInvoke) {
            // The method hash for the newer path differs per method even though both boolean
            // getters take no arguments.
            Object result = this.ref.invoke(this, $method_isClusterBackupServer_8, (Object[])null, 180093209833133361L);
            return ((Boolean)result).booleanValue();
         } else {
            // Index 8 selects the isClusterBackupServer descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 8, -3188930382250238698L);

            boolean value;
            try {
               this.ref.invoke(call);
               try {
                  ObjectInput in = call.getInputStream();
                  // The reply carries one primitive boolean for this operation, read directly from
                  // the result stream.
                  boolean read = in.readBoolean();
                  value = read;
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling return", e);
               } finally {
                  this.ref.done(call);
               }

               return value;
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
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
    * Asks the remote side to reload its properties through operation 9; there are no arguments to
    * write and no result to read.
    */
   public void loadProperties() throws RemoteException {
      try {
         if(useNewInvoke) {
            // The newer path discards invoke's return value because the method is void.
            this.ref.invoke(this, $method_loadProperties_9, (Object[])null, 7887014759480703456L);
         } else {
            // Index 9 selects the loadProperties descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 9, -3188930382250238698L);

            try {
               this.ref.invoke(call);
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
            }
            // Reached only when invoke returns normally, since each handler above throws.
            this.ref.done(call);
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
    * Sends a new admin host string through operation 10; the argument is written before the call
    * is invoked.
    */
   public void setClusterAdminHost(String host) throws RemoteException {
      try {
         if(useNewInvoke) {
            // Arguments for the newer path go in an Object array in parameter order, here the
            // single host string.
            Object[] args = new Object[]{host};
            this.ref.invoke(this, $method_setClusterAdminHost_10, args, -8964982865460945723L);
         } else {
            // Index 10 selects the setClusterAdminHost descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 10, -3188930382250238698L);

            try {
               ObjectOutput out = call.getOutputStream();
               // The argument must be written to the call's output stream before ref.invoke, which
               // sends the request; writing afterwards would be too late.
               out.writeObject(host);
            } catch (IOException e) {
               // A failure while writing arguments is reported as MarshalException, distinct from
               // the UnmarshalException used for results.
               throw new MarshalException("error marshalling arguments", e);
            }

            try {
               this.ref.invoke(call);
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
            }
            // Finishes the operation 10 call once invoke has returned normally.
            this.ref.done(call);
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
    * Sends the admin RMI port through operation 11 as a String, so any validation of its format is
    * left to the remote side.
    */
   public void setClusterAdminRMIPort(String port) throws RemoteException {
      try {
         if(useNewInvoke) {
            Object[] args = new Object[]{port};
            // The one-element array holds the port string exactly as the caller passed it.
            this.ref.invoke(this, $method_setClusterAdminRMIPort_11, args, -6870120370616736134L);
         } else {
            // Index 11 selects the setClusterAdminRMIPort descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 11, -3188930382250238698L);

            try {
               ObjectOutput out = call.getOutputStream();
               // Written as an object because the parameter type is String.
               out.writeObject(port);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            try {
               this.ref.invoke(call);
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
            }
            // Finishes the operation 11 call after a normal invoke.
            this.ref.done(call);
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
    * Sets the admin-server flag through operation 12; the two conventions carry the primitive
    * argument in different forms.
    */
   public void setClusterAdminServer(boolean adminServer) throws RemoteException {
      try {
         if(useNewInvoke) {
            // The newer path needs objects, so the primitive is boxed into a Boolean before it is
            // placed in the argument array.
            Object[] args = new Object[]{new Boolean(adminServer)};
            this.ref.invoke(this, $method_setClusterAdminServer_12, args, 2987548700119886647L);
         } else {
            // Index 12 selects the setClusterAdminServer descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 12, -3188930382250238698L);

            try {
               ObjectOutput out = call.getOutputStream();
               // The older path writes the primitive directly with writeBoolean, matching the
               // boolean parameter in the operation descriptor.
               out.writeBoolean(adminServer);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            try {
               this.ref.invoke(call);
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
            }
            // Finishes the operation 12 call after a normal invoke.
            this.ref.done(call);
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
    * Sets the backup-server flag through operation 13, boxing on the newer path and writing a raw
    * boolean on the older one.
    */
   public void setClusterBackupServer(boolean backupServer) throws RemoteException {
      try {
         if(useNewInvoke) {
            // Boxed for the Object[] argument array; RemoteRef.invoke unwraps it against the
            // boolean parameter of the cached Method.
            Object[] args = new Object[]{new Boolean(backupServer)};
            this.ref.invoke(this, $method_setClusterBackupServer_13, args, 2715243108286615975L);
         } else {
            // Index 13 selects the setClusterBackupServer descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 13, -3188930382250238698L);

            try {
               ObjectOutput out = call.getOutputStream();
               // Primitive write for operation 13; an IOException here becomes MarshalException
               // before any request is sent.
               out.writeBoolean(backupServer);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            try {
               this.ref.invoke(call);
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
            }
            this.ref.done(call);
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
    * Sends the cluster resource root string through operation 14.
    */
   public void setClusterResourceRoot(String root) throws RemoteException {
      try {
         if(useNewInvoke) {
            // Single-element argument array for the newer path carrying the root string.
            Object[] args = new Object[]{root};
            this.ref.invoke(this, $method_setClusterResourceRoot_14, args, -2631818493008576183L);
         } else {
            // Index 14 selects the setClusterResourceRoot descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 14, -3188930382250238698L);

            try {
               ObjectOutput out = call.getOutputStream();
               // Serialized as an object because the parameter type is String.
               out.writeObject(root);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            try {
               this.ref.invoke(call);
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
            }
            // Finishes the operation 14 call after a normal invoke.
            this.ref.done(call);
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
    * Sends the shared history directory string through operation 15.
    */
   public void setShareHistoryDirectory(String directory) throws RemoteException {
      try {
         if(useNewInvoke) {
            Object[] args = new Object[]{directory};
            this.ref.invoke(this, $method_setShareHistoryDirectory_15, args, 4823732498656534743L);
         } else {
            // Index 15 selects the setShareHistoryDirectory descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 15, -3188930382250238698L);

            try {
               ObjectOutput out = call.getOutputStream();
               // Written before invoke so that it forms part of the request.
               out.writeObject(directory);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            try {
               this.ref.invoke(call);
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
            }
            // Finishes the operation 15 call after a normal invoke.
            this.ref.done(call);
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
    * Sends the shared property directory string through operation 16.
    */
   public void setSharePropertyDirectory(String directory) throws RemoteException {
      try {
         if(useNewInvoke) {
            Object[] args = new Object[]{directory};
            this.ref.invoke(this, $method_setSharePropertyDirectory_16, args, 4398480569536221570L);
         } else {
            // Index 16 selects the setSharePropertyDirectory descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 16, -3188930382250238698L);

            try {
               ObjectOutput out = call.getOutputStream();
               // A failure while writing the directory string is mapped to MarshalException by the
               // catch below.
               out.writeObject(directory);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            try {
               this.ref.invoke(call);
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
            }
            this.ref.done(call);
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
    * Sends the shared realm directory string through operation 17.
    */
   public void setShareRealmDirectory(String directory) throws RemoteException {
      try {
         if(useNewInvoke) {
            Object[] args = new Object[]{directory};
            this.ref.invoke(this, $method_setShareRealmDirectory_17, args, 3285517888430155996L);
         } else {
            // Index 17 selects the setShareRealmDirectory descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 17, -3188930382250238698L);

            try {
               ObjectOutput out = call.getOutputStream();
               // Written to the call's stream ahead of invoke, as with the other setters.
               out.writeObject(directory);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            try {
               this.ref.invoke(call);
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
            }
            this.ref.done(call);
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
    * Sends the shared temp directory string through operation 18, the last entry in the operations
    * table.
    */
   public void setShareTempDirectory(String directory) throws RemoteException {
      try {
         if(useNewInvoke) {
            // Argument array for the newer path, paired with the cached setShareTempDirectory
            // Method.
            Object[] args = new Object[]{directory};
            this.ref.invoke(this, $method_setShareTempDirectory_18, args, 2965225469183325412L);
         } else {
            // Index 18 is the final operations entry, so it selects the setShareTempDirectory
            // descriptor.
            RemoteCall call = this.ref.newCall(this, operations, 18, -3188930382250238698L);

            try {
               ObjectOutput out = call.getOutputStream();
               // Directory string written as the sole argument before the request is sent.
               out.writeObject(directory);
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }

            try {
               this.ref.invoke(call);
            } catch (RuntimeException e) {
               throw e;
            } catch (RemoteException e) {
               throw e;
            } catch (Exception e) {
               throw new UnexpectedException("undeclared checked exception", e);
            }
            // Finishes the operation 18 call after a normal invoke.
            this.ref.done(call);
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
