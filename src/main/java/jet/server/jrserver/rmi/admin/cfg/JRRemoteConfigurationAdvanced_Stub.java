/*
 * Client-side RMI proxy that makes a remote RemoteConfigurationAdvanced object look local: its 45
 * remote methods forward the call through the inherited RemoteRef and return whatever comes back.
 * The static initializer at the bottom probes RemoteRef for the reflective invoke(Remote, Method,
 * Object[], long). When that probe succeeds it sets useNewInvoke and caches one Method object per
 * interface method, and calls then pass that Method plus boxed arguments to the reflective invoke.
 * Otherwise calls use the older stream protocol: newCall with an index into the operations table
 * and the interface hash, write the arguments, invoke, read the reply, then done. Both paths pass
 * RuntimeException and RemoteException through and wrap other checked exceptions in
 * UnexpectedException.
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
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced;

/**
 * Extending RemoteStub supplies the inherited ref field that every method calls through.
 * Implementing RemoteConfigurationAdvanced lets callers hold this object as that interface. An
 * instance has no fields of its own; the protocol flag and the Method cache are static, so all
 * instances in a JVM share them and take the same branch.
 */
public final class JRRemoteConfigurationAdvanced_Stub
   extends RemoteStub
   implements RemoteConfigurationAdvanced, Remote
{

   /**
    * Builds a stub without handing a RemoteRef to the superclass; the remote methods below all
    * dereference the inherited ref, which this constructor does not set.
    */
   public JRRemoteConfigurationAdvanced_Stub()
   {
   }


   /**
    * Binds the stub to the RemoteRef that carries its calls; the 45 remote methods send through
    * this reference on either protocol path.
    */
   public JRRemoteConfigurationAdvanced_Stub(RemoteRef ref)
   {
      // RemoteStub keeps the reference in the inherited ref field, which the methods read
      // directly.
      super(ref);
   }


   /**
    * Fetches the remote int admin port. On the reflective path the reply comes back boxed as an
    * Integer and is unboxed here. On the stream path the int is decoded straight from the call's
    * input stream.
    */
   public int getAdminPort()
      throws RemoteException
   {
      // The try wraps both protocol branches, so the three catch clauses at the end translate
      // exceptions from either path the same way.
      try {
         // useNewInvoke is decided once, when the class is initialized, so within one JVM this
         // branch goes the same way on every call.
         if (useNewInvoke) {
            // A null argument array is passed because the method takes no parameters. The long
            // literal is the per-method hash the reflective invoke uses to name the target method.
            // It is distinct from the interface hash used on the stream path.
            return ((Integer)ref.invoke(this, getAdminPortMethod, null, 6122190192401447422L)).intValue();
         } else {
            // Opens a call for operation index 0, which must be the position of "int
            // getAdminPort()" in the operations table. The final argument is the same value stored
            // in interfaceHash.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 0, 1209018969686871304L);

            // The call is sent before the inner try starts. A RemoteException from the exchange
            // itself therefore reaches the outer catch with its own type, instead of being
            // rewrapped by the IOException handler as an unmarshalling error; RemoteException is
            // an IOException subtype.
            ref.invoke(call);
            try {
               int $result;
               ObjectInput in = call.getInputStream();
               // The reply is decoded with the primitive reader matching the declared int return
               // type, so four bytes are consumed from the stream.
               $result = in.readInt();
               return $result;
            }
            catch (IOException ioexception) {
               // Turns an I/O failure while decoding the reply into UnmarshalException, a
               // RemoteException, so the caller sees only the exception type the interface
               // declares.
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               // Runs whether the read succeeded or threw, releasing the call once the reply has
               // been consumed or abandoned.
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         // Unchecked exceptions go back to the caller with their original type and are not
         // wrapped.
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         // This clause sits ahead of the generic Exception clause, so remote failures, including
         // the UnmarshalException built above, keep their specific type.
         throw remoteexception;
      }
      catch (Exception exception) {
         // Reached only by checked exceptions that are neither runtime nor remote, which the
         // reflective invoke may raise because it declares Exception. They are wrapped because
         // this method may throw only RemoteException.
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Reads the remote connection keep-alive flag. The reflective reply is cast to Boolean and
    * auto-unboxed to the primitive return. The stream reply is decoded with readBoolean.
    */
   public boolean getConnectionKeepAlive()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            // The cast assumes the server's reply for a boolean method arrives boxed as a Boolean;
            // any other type raises ClassCastException, which leaves through the RuntimeException
            // clause.
            return (Boolean)ref.invoke(this, getConnectionKeepAliveMethod, null, 8672030064372371484L);
         } else {
            // Index 1 picks "boolean getConnectionKeepAlive()" from operations. The index and the
            // table order must agree, or the call would name a different operation.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 1, 1209018969686871304L);

            // The call is sent before the reply is read; exceptions from sending bypass the inner
            // unmarshalling handler.
            ref.invoke(call);
            try {
               boolean $result;
               ObjectInput in = call.getInputStream();
               $result = in.readBoolean();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               // The call is released after the single boolean is read, or after the read fails.
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Reads the remote publish-temp-to-version flag, following the same two-path pattern as the
    * other boolean getters.
    */
   public boolean getEnablePublishTempToVersion()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            // The per-method hash literal here differs from the one in the neighbouring getters;
            // each reflective call names its own method.
            return (Boolean)ref.invoke(this, getEnablePublishTempToVersionMethod, null, 8704360665473023736L);
         } else {
            // Operation index 2 corresponds to "boolean getEnablePublishTempToVersion()", the
            // third entry in the table.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 2, 1209018969686871304L);

            ref.invoke(call);
            try {
               boolean $result;
               ObjectInput in = call.getInputStream();
               // One boolean is decoded from the reply stream; nothing else is read before done
               // releases the call.
               $result = in.readBoolean();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Reads the remote security-check flag. Reflective path: the Boolean reply is unboxed. Stream
    * path: the reply is read with readBoolean.
    */
   public boolean getEnableSecurityCheck()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return (Boolean)ref.invoke(this, getEnableSecurityCheckMethod, null, 435817302762011064L);
         } else {
            // Index 3 selects "boolean getEnableSecurityCheck()" from operations.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 3, 1209018969686871304L);

            ref.invoke(call);
            try {
               boolean $result;
               ObjectInput in = call.getInputStream();
               $result = in.readBoolean();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               // done in finally releases the call even when readBoolean throws.
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Fetches the remote default engine language as a String. Unlike the primitive getters, the
    * stream path reads a serialized object, which brings in a second failure mode during decoding.
    */
   public String getEngineDefaultLanguage()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            // A null reply passes through as null. A non-String reply fails the cast with
            // ClassCastException, which the outer RuntimeException clause rethrows unchanged.
            return (String)ref.invoke(this, getEngineDefaultLanguageMethod, null, 2648582928063401783L);
         } else {
            // Index 4 is "java.lang.String getEngineDefaultLanguage()" in the operations table.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 4, 1209018969686871304L);

            ref.invoke(call);
            try {
               String $result;
               ObjectInput in = call.getInputStream();
               // readObject deserializes the reply and may need to load its class, which is why
               // ClassNotFoundException is caught below as well as IOException.
               $result = (String)in.readObject();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch (ClassNotFoundException classnotfoundexception) {
               // A class that cannot be resolved while deserializing is reported the same way as a
               // stream error, as UnmarshalException with the cause attached.
               throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Fetches the remote engine priority as an int, unboxing an Integer on the reflective path and
    * reading four bytes on the stream path.
    */
   public int getEnginePriority()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            // intValue unboxes the Integer reply; the reply is expected to be an Integer, matching
            // the int return type of the interface method.
            return ((Integer)ref.invoke(this, getEnginePriorityMethod, null, 8823848424414191370L)).intValue();
         } else {
            // Index 5 matches "int getEnginePriority()" in operations; counting from 0, it is the
            // sixth entry.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 5, 1209018969686871304L);

            ref.invoke(call);
            try {
               int $result;
               ObjectInput in = call.getInputStream();
               $result = in.readInt();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               // The call is released after the int is read, whether or not the read succeeded.
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Fetches the remote linked catalog name as a String. It mirrors getEngineDefaultLanguage:
    * object deserialization on the stream path and two checked exceptions to translate.
    */
   public String getLinkedCatalog()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            // The reply is cast to String; null is returned as is.
            return (String)ref.invoke(this, getLinkedCatalogMethod, null, 7922261476445612970L);
         } else {
            // Operation index 6 corresponds to "java.lang.String getLinkedCatalog()".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 6, 1209018969686871304L);

            ref.invoke(call);
            try {
               String $result;
               ObjectInput in = call.getInputStream();
               $result = (String)in.readObject();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            catch (ClassNotFoundException classnotfoundexception) {
               // ClassNotFoundException from readObject becomes UnmarshalException, keeping the
               // method's throws clause down to RemoteException.
               throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Fetches the remote maximum completed record count as an int, using the same unboxing and
    * readInt handling as the other int getters.
    */
   public int getMaxCompletedRecordCount()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return ((Integer)ref.invoke(this, getMaxCompletedRecordCountMethod, null, 2785556224477106947L)).intValue();
         } else {
            // Index 7 selects "int getMaxCompletedRecordCount()" in the table.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 7, 1209018969686871304L);

            ref.invoke(call);
            try {
               int $result;
               ObjectInput in = call.getInputStream();
               // The read must match the int return type; it consumes exactly four bytes of the
               // reply.
               $result = in.readInt();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Fetches the remote permission algorithm type as a raw int. No mapping of the number is done
    * here; the value is returned exactly as received.
    */
   public int getPermissionAlgorithmType()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return ((Integer)ref.invoke(this, getPermissionAlgorithmTypeMethod, null, 8236370332455238195L)).intValue();
         } else {
            // Index 8 corresponds to "int getPermissionAlgorithmType()".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 8, 1209018969686871304L);

            ref.invoke(call);
            try {
               int $result;
               ObjectInput in = call.getInputStream();
               $result = in.readInt();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               // The call is released in finally once the reply has been read or the read has
               // failed.
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Fetches the remote report result life as a long. This is the only getter that unboxes a Long
    * and reads eight bytes.
    */
   public long getReportResultLife()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            // longValue unboxes the Long reply to match the primitive long return type of the
            // interface method.
            return ((Long)ref.invoke(this, getReportResultLifeMethod, null, -8646378869025922172L)).longValue();
         } else {
            // Index 9 is "long getReportResultLife()" in operations.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 9, 1209018969686871304L);

            ref.invoke(call);
            try {
               long $result;
               ObjectInput in = call.getInputStream();
               // readLong decodes eight bytes. A shorter or truncated reply raises an IOException,
               // which is reported as UnmarshalException.
               $result = in.readLong();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Reads the remote schedule-should-run flag. It follows the same reflective-or-stream pattern
    * as the other boolean getters.
    */
   public boolean getScheduleShouldRun()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return (Boolean)ref.invoke(this, getScheduleShouldRunMethod, null, 2439363451872559322L);
         } else {
            // Index 10 selects "boolean getScheduleShouldRun()" from operations.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 10, 1209018969686871304L);

            ref.invoke(call);
            try {
               boolean $result;
               ObjectInput in = call.getInputStream();
               // A single boolean is decoded from the reply; done in the finally below then
               // releases the call.
               $result = in.readBoolean();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Fetches the remote task duration check period as an int, with no unit conversion; the number
    * is returned as received.
    */
   public int getTaskDurationCheckPeriod()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return ((Integer)ref.invoke(this, getTaskDurationCheckPeriodMethod, null, 8591468210659393670L)).intValue();
         } else {
            // Index 11 corresponds to "int getTaskDurationCheckPeriod()".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 11, 1209018969686871304L);

            ref.invoke(call);
            try {
               int $result;
               ObjectInput in = call.getInputStream();
               $result = in.readInt();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               // Releasing the call in finally covers both the successful read and an
               // unmarshalling failure.
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Fetches the remote user session timeout as an int, unboxing an Integer on the reflective path
    * and calling readInt on the stream path.
    */
   public int getUserSessionTimeout()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return ((Integer)ref.invoke(this, getUserSessionTimeoutMethod, null, -683639063081256641L)).intValue();
         } else {
            // Index 12 selects "int getUserSessionTimeout()" in the operations table.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 12, 1209018969686871304L);

            ref.invoke(call);
            try {
               int $result;
               ObjectInput in = call.getInputStream();
               // Four bytes are read for the int result; a truncated reply becomes
               // UnmarshalException.
               $result = in.readInt();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Fetches the remote view report timeout as an int, on the same pattern as the other int
    * getters.
    */
   public int getViewReportTimeout()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return ((Integer)ref.invoke(this, getViewReportTimeoutMethod, null, -1019023878614284239L)).intValue();
         } else {
            // Index 13, the last of the get-prefixed operations, is "int getViewReportTimeout()".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 13, 1209018969686871304L);

            ref.invoke(call);
            try {
               int $result;
               ObjectInput in = call.getInputStream();
               $result = in.readInt();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               // The call is released once the single int has been consumed or the read has
               // thrown.
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Reads the remote group permission UI flag through isEnableDispalyGroupPermissionUI. The
    * matching setter is named setEnableDisplayGroupPermissionUI, and each name must match its
    * interface method exactly for the reflective lookup to succeed.
    */
   public boolean isEnableDispalyGroupPermissionUI()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            // The reflective call uses the Method found under the exact name
            // isEnableDispalyGroupPermissionUI; the Boolean reply is unboxed.
            return (Boolean)ref.invoke(this, isEnableDispalyGroupPermissionUIMethod, null, -8023542427887013305L);
         } else {
            // Index 14 selects "boolean isEnableDispalyGroupPermissionUI()", the first is-prefixed
            // entry in operations.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 14, 1209018969686871304L);

            ref.invoke(call);
            try {
               boolean $result;
               ObjectInput in = call.getInputStream();
               $result = in.readBoolean();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Reads the remote role permission UI flag, following the same pattern as the group variant
    * above.
    */
   public boolean isEnableDispalyRolePermissionUI()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return (Boolean)ref.invoke(this, isEnableDispalyRolePermissionUIMethod, null, -6373340463188301052L);
         } else {
            // Index 15 corresponds to "boolean isEnableDispalyRolePermissionUI()".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 15, 1209018969686871304L);

            ref.invoke(call);
            try {
               boolean $result;
               ObjectInput in = call.getInputStream();
               $result = in.readBoolean();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               // The call is released after the boolean is read or the read fails.
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Reads the remote user permission UI flag; it returns the unboxed Boolean or the value read
    * with readBoolean, depending on the protocol path.
    */
   public boolean isEnableDispalyUserPermissionUI()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return (Boolean)ref.invoke(this, isEnableDispalyUserPermissionUIMethod, null, 1069451525598906595L);
         } else {
            // Index 16 selects "boolean isEnableDispalyUserPermissionUI()" from operations.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 16, 1209018969686871304L);

            ref.invoke(call);
            try {
               boolean $result;
               ObjectInput in = call.getInputStream();
               $result = in.readBoolean();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Reads the remote dynamic resource flag as a boolean, using the shared two-path pattern.
    */
   public boolean isEnableDynamicResource()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return (Boolean)ref.invoke(this, isEnableDynamicResourceMethod, null, -3356744451743533772L);
         } else {
            // Index 17 is "boolean isEnableDynamicResource()" in the table.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 17, 1209018969686871304L);

            ref.invoke(call);
            try {
               boolean $result;
               ObjectInput in = call.getInputStream();
               $result = in.readBoolean();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               // done releases the call on both the success and the failure path of the read.
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Reads whether the linked catalog is enabled on the remote side. The catalog name itself comes
    * from getLinkedCatalog, which is a separate remote call.
    */
   public boolean isEnableLinkedCatalog()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return (Boolean)ref.invoke(this, isEnableLinkedCatalogMethod, null, -7073320302193771991L);
         } else {
            // Index 18 corresponds to "boolean isEnableLinkedCatalog()".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 18, 1209018969686871304L);

            ref.invoke(call);
            try {
               boolean $result;
               ObjectInput in = call.getInputStream();
               $result = in.readBoolean();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               // The call is released once the single boolean has been read or the read has
               // failed.
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Reads the remote multiple-login flag as a boolean, using the shared two-path pattern.
    */
   public boolean isEnableMultipleLogin()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return (Boolean)ref.invoke(this, isEnableMultipleLoginMethod, null, -5347849459650794293L);
         } else {
            // Index 19 selects "boolean isEnableMultipleLogin()" from operations.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 19, 1209018969686871304L);

            ref.invoke(call);
            try {
               boolean $result;
               ObjectInput in = call.getInputStream();
               $result = in.readBoolean();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Reads the remote role-based authorization flag; the unboxed Boolean or readBoolean result is
    * returned directly.
    */
   public boolean isEnableRoleBasedAuthorization()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return (Boolean)ref.invoke(this, isEnableRoleBasedAuthorizationMethod, null, 6671116553302654428L);
         } else {
            // Index 20 corresponds to "boolean isEnableRoleBasedAuthorization()".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 20, 1209018969686871304L);

            ref.invoke(call);
            try {
               boolean $result;
               ObjectInput in = call.getInputStream();
               $result = in.readBoolean();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               // The call is released after the reply has been read or the read has failed.
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Reads the remote task duration flag, the last boolean getter. The related period comes from
    * getTaskDurationCheckPeriod.
    */
   public boolean isEnableTaskDuration()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            return (Boolean)ref.invoke(this, isEnableTaskDurationMethod, null, 1950960592752963540L);
         } else {
            // Index 21 selects "boolean isEnableTaskDuration()", the last is-prefixed entry before
            // loadProperties.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 21, 1209018969686871304L);

            ref.invoke(call);
            try {
               boolean $result;
               ObjectInput in = call.getInputStream();
               $result = in.readBoolean();
               return $result;
            }
            catch (IOException ioexception) {
               throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally {
               ref.done(call);
            }
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Asks the remote object to load its properties. There are no arguments and no return value, so
    * neither path writes to or reads from the call streams.
    */
   public void loadProperties()
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            // The reflective invoke's return value is ignored because the interface method returns
            // void.
            ref.invoke(this, loadPropertiesMethod, null, 7887014759480703456L);
         } else {
            // Index 22 is "void loadProperties()" in operations.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 22, 1209018969686871304L);

            // With no reply to decode, no input stream is opened after the call is sent.
            ref.invoke(call);
            // done is reached only if invoke returns normally; an exception from invoke goes
            // straight to the outer catch clauses.
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends a new admin port to the remote object. The reflective path boxes the int into a
    * one-element Object array. The stream path writes the raw int before sending the call.
    */
   public void setAdminPort(int $param_int_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            // The argument array must line up with the parameter types of the cached Method, here
            // a single int carried as an Integer.
            ref.invoke(this, setAdminPortMethod, new Object[] {new Integer($param_int_1)}, 1542205985072679817L);
         } else {
            // Index 23 selects "void setAdminPort(int)", the first setter in operations.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 23, 1209018969686871304L);

            // Arguments must be written to the call's output stream before ref.invoke sends the
            // call; the call then has nothing more to read from this method.
            try {
               ObjectOutput out = call.getOutputStream();
               out.writeInt($param_int_1);
            }
            catch (IOException ioexception) {
               // A write failure becomes MarshalException and leaves the method before ref.invoke,
               // so this call is never sent.
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            // Sending happens only after marshalling has completed without error.
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends a new connection keep-alive flag. The boolean is boxed as a Boolean on the reflective
    * path and written with writeBoolean on the stream path.
    */
   public void setConnectionKeepAlive(boolean $param_boolean_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            // One Boolean in the array matches the single boolean parameter of
            // setConnectionKeepAlive.
            ref.invoke(this, setConnectionKeepAliveMethod, new Object[] {new Boolean($param_boolean_1)}, -3274752890150502764L);
         } else {
            // Index 24 corresponds to "void setConnectionKeepAlive(boolean)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 24, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean($param_boolean_1);
            }
            catch (IOException ioexception) {
               // An I/O error while writing the flag aborts the call before it is sent, surfacing
               // as MarshalException.
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the group permission UI flag through setEnableDisplayGroupPermissionUI, whose name
    * differs in spelling from its getter isEnableDispalyGroupPermissionUI.
    */
   public void setEnableDisplayGroupPermissionUI(boolean $param_boolean_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setEnableDisplayGroupPermissionUIMethod, new Object[] {new Boolean($param_boolean_1)}, 243183324567548437L);
         } else {
            // Index 25 selects "void setEnableDisplayGroupPermissionUI(boolean)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 25, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               // The single boolean argument is written before the call is sent.
               out.writeBoolean($param_boolean_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the role permission UI flag, using the same marshalling as the other boolean setters.
    */
   public void setEnableDisplayRolePermissionUI(boolean $param_boolean_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setEnableDisplayRolePermissionUIMethod, new Object[] {new Boolean($param_boolean_1)}, 6483761643712508035L);
         } else {
            // Index 26 corresponds to "void setEnableDisplayRolePermissionUI(boolean)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 26, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean($param_boolean_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            // Sending happens after the argument has been written; done follows only on a normal
            // return.
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the user permission UI flag; a single boolean argument travels on either path.
    */
   public void setEnableDisplayUserPermissionUI(boolean $param_boolean_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setEnableDisplayUserPermissionUIMethod, new Object[] {new Boolean($param_boolean_1)}, -269469987075627558L);
         } else {
            // Index 27 selects "void setEnableDisplayUserPermissionUI(boolean)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 27, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean($param_boolean_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the dynamic resource flag to the remote object as one boolean argument.
    */
   public void setEnableDynamicResource(boolean $param_boolean_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setEnableDynamicResourceMethod, new Object[] {new Boolean($param_boolean_1)}, 8220922420678190343L);
         } else {
            // Index 28 corresponds to "void setEnableDynamicResource(boolean)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 28, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean($param_boolean_1);
            }
            catch (IOException ioexception) {
               // MarshalException here means the flag never left this JVM, because invoke has not
               // been called yet.
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends whether the linked catalog is enabled. The catalog name is set separately through
    * setLinkedCatalog.
    */
   public void setEnableLinkedCatalog(boolean $param_boolean_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setEnableLinkedCatalogMethod, new Object[] {new Boolean($param_boolean_1)}, -2878738862713667502L);
         } else {
            // Index 29 selects "void setEnableLinkedCatalog(boolean)" in operations.
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 29, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean($param_boolean_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the multiple-login flag as a single boolean argument.
    */
   public void setEnableMultipleLogin(boolean $param_boolean_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setEnableMultipleLoginMethod, new Object[] {new Boolean($param_boolean_1)}, -8012539039732093668L);
         } else {
            // Index 30 corresponds to "void setEnableMultipleLogin(boolean)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 30, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean($param_boolean_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the publish-temp-to-version flag, counterpart of getEnablePublishTempToVersion.
    */
   public void setEnablePublishTempToVersion(boolean $param_boolean_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setEnablePublishTempToVersionMethod, new Object[] {new Boolean($param_boolean_1)}, 2371593970384219385L);
         } else {
            // Index 31 selects "void setEnablePublishTempToVersion(boolean)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 31, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean($param_boolean_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the role-based authorization flag as one boolean argument.
    */
   public void setEnableRoleBasedAuthorization(boolean $param_boolean_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setEnableRoleBasedAuthorizationMethod, new Object[] {new Boolean($param_boolean_1)}, 3010361990342143907L);
         } else {
            // Index 32 corresponds to "void setEnableRoleBasedAuthorization(boolean)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 32, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean($param_boolean_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the security-check flag, counterpart of getEnableSecurityCheck.
    */
   public void setEnableSecurityCheck(boolean $param_boolean_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setEnableSecurityCheckMethod, new Object[] {new Boolean($param_boolean_1)}, -7892342951851790483L);
         } else {
            // Index 33 selects "void setEnableSecurityCheck(boolean)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 33, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean($param_boolean_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the task duration flag, the last boolean setter before the String and numeric setters.
    */
   public void setEnableTaskDuration(boolean $param_boolean_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setEnableTaskDurationMethod, new Object[] {new Boolean($param_boolean_1)}, -353574818723479582L);
         } else {
            // Index 34 corresponds to "void setEnableTaskDuration(boolean)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 34, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean($param_boolean_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the default engine language as a String. The String goes into the array as is on the
    * reflective path and is serialized with writeObject on the stream path, so a null argument is
    * carried as null.
    */
   public void setEngineDefaultLanguage(String $param_String_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            // No boxing is needed here, since a String is already an object and is placed in the
            // argument array directly.
            ref.invoke(this, setEngineDefaultLanguageMethod, new Object[] {$param_String_1}, 7664448613890027671L);
         } else {
            // Index 35 selects "void setEngineDefaultLanguage(java.lang.String)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 35, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               // writeObject serializes the String, or a null reference, into the call before it
               // is sent.
               out.writeObject($param_String_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends a new engine priority; the int is boxed as Integer on the reflective path and written
    * with writeInt otherwise.
    */
   public void setEnginePriority(int $param_int_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setEnginePriorityMethod, new Object[] {new Integer($param_int_1)}, 560232269168465699L);
         } else {
            // Index 36 corresponds to "void setEnginePriority(int)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 36, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeInt($param_int_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the linked catalog name as a String, marshalled the same way as in
    * setEngineDefaultLanguage.
    */
   public void setLinkedCatalog(String $param_String_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setLinkedCatalogMethod, new Object[] {$param_String_1}, -1734533249774675361L);
         } else {
            // Index 37 selects "void setLinkedCatalog(java.lang.String)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 37, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               // The name is serialized as an object, so null is accepted at this layer.
               out.writeObject($param_String_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the maximum completed record count as one int argument; no range check is made here.
    */
   public void setMaxCompletedRecordCount(int $param_int_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setMaxCompletedRecordCountMethod, new Object[] {new Integer($param_int_1)}, 3290079013357798235L);
         } else {
            // Index 38 corresponds to "void setMaxCompletedRecordCount(int)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 38, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeInt($param_int_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the permission algorithm type as a raw int, passed on exactly as given.
    */
   public void setPermissionAlgorithmType(int $param_int_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setPermissionAlgorithmTypeMethod, new Object[] {new Integer($param_int_1)}, -7006118365609878432L);
         } else {
            // Index 39 selects "void setPermissionAlgorithmType(int)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 39, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeInt($param_int_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the report result life as a long. This is the only setter that boxes a Long and writes
    * eight bytes.
    */
   public void setReportResultLife(long $param_long_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            // The long is boxed as Long to fill the Object[] expected by the reflective invoke.
            ref.invoke(this, setReportResultLifeMethod, new Object[] {new Long($param_long_1)}, 1624235876947685583L);
         } else {
            // Index 40 corresponds to "void setReportResultLife(long)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 40, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               // writeLong puts eight bytes into the call before it is sent.
               out.writeLong($param_long_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the schedule-should-run flag as one boolean argument.
    */
   public void setScheduleShouldRun(boolean $param_boolean_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setScheduleShouldRunMethod, new Object[] {new Boolean($param_boolean_1)}, -6221789786688849221L);
         } else {
            // Index 41 selects "void setScheduleShouldRun(boolean)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 41, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeBoolean($param_boolean_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the task duration check period as an int, without conversion.
    */
   public void setTaskDurationCheckPeriod(int $param_int_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setTaskDurationCheckPeriodMethod, new Object[] {new Integer($param_int_1)}, -6670634491118642515L);
         } else {
            // Index 42 corresponds to "void setTaskDurationCheckPeriod(int)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 42, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeInt($param_int_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the user session timeout as one int argument.
    */
   public void setUserSessionTimeout(int $param_int_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setUserSessionTimeoutMethod, new Object[] {new Integer($param_int_1)}, -2557826971505401794L);
         } else {
            // Index 43 selects "void setUserSessionTimeout(int)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 43, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeInt($param_int_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Sends the view report timeout as one int argument, the last of the 45 remote methods.
    */
   public void setViewReportTimeout(int $param_int_1)
      throws RemoteException
   {
      try {
         if (useNewInvoke) {
            ref.invoke(this, setViewReportTimeoutMethod, new Object[] {new Integer($param_int_1)}, 5291510583450838342L);
         } else {
            // Index 44, the final entry of the operations table, is "void
            // setViewReportTimeout(int)".
            RemoteCall call = ref.newCall((RemoteObject)this, operations, 44, 1209018969686871304L);

            try {
               ObjectOutput out = call.getOutputStream();
               out.writeInt($param_int_1);
            }
            catch (IOException ioexception) {
               throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(call);
            ref.done(call);
         }
      }
      catch (RuntimeException runtimeexception) {
         throw runtimeexception;
      }
      catch (RemoteException remoteexception) {
         throw remoteexception;
      }
      catch (Exception exception) {
         throw new UnexpectedException("undeclared checked exception", exception);
      }
   }

   /**
    * Resolves a class by name for the static initializer. A missing class is rethrown as
    * NoClassDefFoundError, an Error that the NoSuchMethodException handler does not catch, so it
    * escapes the static initializer and class initialization fails.
    */
   static Class loadClass(String className)
   {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException classnotfoundexception) {
         // Only the message of the original exception is carried over into the Error; the cause
         // object itself is not attached.
         throw new NoClassDefFoundError(classnotfoundexception.getMessage());
      }
   }
   /**
    * Serialization version for stub instances, which as RemoteStub subclasses are serializable and
    * can be passed between JVMs.
    */
   private static final long serialVersionUID = 2L;
   /**
    * These Class fields cache lookups made by the static initializer. Each one starts null and is
    * filled by the ternary where it is first needed, so a class is looked up through loadClass
    * once and later expressions reuse it.
    */
   static Class remoteRefClass;
   static Class remoteClass;
   static Class methodClass;
   static Class objectArrayClass;
   /**
    * Holds the interface class once it has been resolved; the static initializer looks up all 45
    * Method objects on it, resolving it only on the first lookup.
    */
   static Class remoteConfigurationAdvancedClass;
   static Class stringClass;
   /**
    * Table used by the stream path. The int passed to newCall is a position in this array, so the
    * order here is fixed by the indices hard-coded in the methods: getAdminPort is 0,
    * loadProperties is 22 and setViewReportTimeout is 44. Entries appear in alphabetical order of
    * method name.
    */
   private static final Operation[] operations = {
      new Operation("int getAdminPort()"),
      new Operation("boolean getConnectionKeepAlive()"),
      new Operation("boolean getEnablePublishTempToVersion()"),
      new Operation("boolean getEnableSecurityCheck()"),
      new Operation("java.lang.String getEngineDefaultLanguage()"),
      new Operation("int getEnginePriority()"),
      new Operation("java.lang.String getLinkedCatalog()"),
      new Operation("int getMaxCompletedRecordCount()"),
      new Operation("int getPermissionAlgorithmType()"),
      new Operation("long getReportResultLife()"),
      new Operation("boolean getScheduleShouldRun()"),
      new Operation("int getTaskDurationCheckPeriod()"),
      new Operation("int getUserSessionTimeout()"),
      new Operation("int getViewReportTimeout()"),
      new Operation("boolean isEnableDispalyGroupPermissionUI()"),
      new Operation("boolean isEnableDispalyRolePermissionUI()"),
      new Operation("boolean isEnableDispalyUserPermissionUI()"),
      new Operation("boolean isEnableDynamicResource()"),
      new Operation("boolean isEnableLinkedCatalog()"),
      new Operation("boolean isEnableMultipleLogin()"),
      new Operation("boolean isEnableRoleBasedAuthorization()"),
      new Operation("boolean isEnableTaskDuration()"),
      new Operation("void loadProperties()"),
      new Operation("void setAdminPort(int)"),
      new Operation("void setConnectionKeepAlive(boolean)"),
      new Operation("void setEnableDisplayGroupPermissionUI(boolean)"),
      new Operation("void setEnableDisplayRolePermissionUI(boolean)"),
      new Operation("void setEnableDisplayUserPermissionUI(boolean)"),
      new Operation("void setEnableDynamicResource(boolean)"),
      new Operation("void setEnableLinkedCatalog(boolean)"),
      new Operation("void setEnableMultipleLogin(boolean)"),
      new Operation("void setEnablePublishTempToVersion(boolean)"),
      new Operation("void setEnableRoleBasedAuthorization(boolean)"),
      new Operation("void setEnableSecurityCheck(boolean)"),
      new Operation("void setEnableTaskDuration(boolean)"),
      new Operation("void setEngineDefaultLanguage(java.lang.String)"),
      new Operation("void setEnginePriority(int)"),
      new Operation("void setLinkedCatalog(java.lang.String)"),
      new Operation("void setMaxCompletedRecordCount(int)"),
      new Operation("void setPermissionAlgorithmType(int)"),
      new Operation("void setReportResultLife(long)"),
      new Operation("void setScheduleShouldRun(boolean)"),
      new Operation("void setTaskDurationCheckPeriod(int)"),
      new Operation("void setUserSessionTimeout(int)"),
      new Operation("void setViewReportTimeout(int)")
   };
   /**
    * Holds the same value passed as the hash argument to every newCall above.
    */
   private static final long interfaceHash = 1209018969686871304L;
   /**
    * False by default and until the static initializer finds the reflective RemoteRef.invoke;
    * every remote method reads it to choose between the reflective and stream paths.
    */
   private static boolean useNewInvoke;
   /**
    * The Method fields are read only on the reflective path. When useNewInvoke is false those
    * branches are never taken, so the fields are not dereferenced.
    */
   private static Method getAdminPortMethod;
   private static Method getConnectionKeepAliveMethod;
   private static Method getEnablePublishTempToVersionMethod;
   private static Method getEnableSecurityCheckMethod;
   private static Method getEngineDefaultLanguageMethod;
   private static Method getEnginePriorityMethod;
   private static Method getLinkedCatalogMethod;
   private static Method getMaxCompletedRecordCountMethod;
   private static Method getPermissionAlgorithmTypeMethod;
   private static Method getReportResultLifeMethod;
   private static Method getScheduleShouldRunMethod;
   private static Method getTaskDurationCheckPeriodMethod;
   private static Method getUserSessionTimeoutMethod;
   private static Method getViewReportTimeoutMethod;
   private static Method isEnableDispalyGroupPermissionUIMethod;
   private static Method isEnableDispalyRolePermissionUIMethod;
   private static Method isEnableDispalyUserPermissionUIMethod;
   private static Method isEnableDynamicResourceMethod;
   private static Method isEnableLinkedCatalogMethod;
   private static Method isEnableMultipleLoginMethod;
   private static Method isEnableRoleBasedAuthorizationMethod;
   private static Method isEnableTaskDurationMethod;
   private static Method loadPropertiesMethod;
   private static Method setAdminPortMethod;
   private static Method setConnectionKeepAliveMethod;
   private static Method setEnableDisplayGroupPermissionUIMethod;
   private static Method setEnableDisplayRolePermissionUIMethod;
   private static Method setEnableDisplayUserPermissionUIMethod;
   private static Method setEnableDynamicResourceMethod;
   private static Method setEnableLinkedCatalogMethod;
   private static Method setEnableMultipleLoginMethod;
   private static Method setEnablePublishTempToVersionMethod;
   private static Method setEnableRoleBasedAuthorizationMethod;
   private static Method setEnableSecurityCheckMethod;
   private static Method setEnableTaskDurationMethod;
   private static Method setEngineDefaultLanguageMethod;
   private static Method setEnginePriorityMethod;
   private static Method setLinkedCatalogMethod;
   private static Method setMaxCompletedRecordCountMethod;
   private static Method setPermissionAlgorithmTypeMethod;
   private static Method setReportResultLifeMethod;
   private static Method setScheduleShouldRunMethod;
   private static Method setTaskDurationCheckPeriodMethod;
   private static Method setUserSessionTimeoutMethod;
   private static Method setViewReportTimeoutMethod;

   // Falls back to the operation-table protocol when RemoteRef.invoke(Remote, Method, Object[], long) is missing.
   static
   {
      // The first lookup probes RemoteRef for invoke(Remote, Method, Object[], long). If that
      // method is absent, getMethod throws NoSuchMethodException, which skips every statement
      // below and lands in the catch.
      try {
         ((remoteRefClass != null) ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef")))
            .getMethod("invoke",
                       new Class[] {
            ((remoteClass != null) ? remoteClass : (remoteClass = loadClass("java.rmi.Remote"))),
            ((methodClass != null) ?
             methodClass : (methodClass =
             loadClass("java.lang.reflect.Method"))),
            ((objectArrayClass != null) ?
             objectArrayClass : (objectArrayClass =
             loadClass("[Ljava.lang.Object;"))),
            long.class
         });
         // The flag is set as soon as the RemoteRef probe succeeds, before the interface Methods
         // are looked up.
         useNewInvoke = true;
         // The first interface lookup loads RemoteConfigurationAdvanced and stores it in the cache
         // field. The empty Class array matches a method with no parameters.
         getAdminPortMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getAdminPort", new Class[] {
         });
         // Uses the cached interface class from here on; getMethod matches on exact name and
         // parameter types.
         getConnectionKeepAliveMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getConnectionKeepAlive", new Class[] {
         });
         getEnablePublishTempToVersionMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getEnablePublishTempToVersion", new Class[] {
         });
         getEnableSecurityCheckMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getEnableSecurityCheck", new Class[] {
         });
         getEngineDefaultLanguageMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getEngineDefaultLanguage", new Class[] {
         });
         getEnginePriorityMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getEnginePriority", new Class[] {
         });
         getLinkedCatalogMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getLinkedCatalog", new Class[] {
         });
         getMaxCompletedRecordCountMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getMaxCompletedRecordCount", new Class[] {
         });
         getPermissionAlgorithmTypeMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getPermissionAlgorithmType", new Class[] {
         });
         getReportResultLifeMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getReportResultLife", new Class[] {
         });
         getScheduleShouldRunMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getScheduleShouldRun", new Class[] {
         });
         getTaskDurationCheckPeriodMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getTaskDurationCheckPeriod", new Class[] {
         });
         getUserSessionTimeoutMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getUserSessionTimeout", new Class[] {
         });
         getViewReportTimeoutMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("getViewReportTimeout", new Class[] {
         });
         // Looked up under the exact name isEnableDispalyGroupPermissionUI; a different spelling
         // would make getMethod throw NoSuchMethodException.
         isEnableDispalyGroupPermissionUIMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("isEnableDispalyGroupPermissionUI", new Class[] {
         });
         isEnableDispalyRolePermissionUIMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("isEnableDispalyRolePermissionUI", new Class[] {
         });
         isEnableDispalyUserPermissionUIMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("isEnableDispalyUserPermissionUI", new Class[] {
         });
         isEnableDynamicResourceMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("isEnableDynamicResource", new Class[] {
         });
         isEnableLinkedCatalogMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("isEnableLinkedCatalog", new Class[] {
         });
         isEnableMultipleLoginMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("isEnableMultipleLogin", new Class[] {
         });
         isEnableRoleBasedAuthorizationMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("isEnableRoleBasedAuthorization", new Class[] {
         });
         isEnableTaskDurationMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("isEnableTaskDuration", new Class[] {
         });
         // loadProperties has no parameters, so an empty Class array identifies it.
         loadPropertiesMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("loadProperties", new Class[] {
         });
         // getMethod needs the primitive int.class here, because setAdminPort takes an int;
         // Integer.class would name a different signature and would not match.
         setAdminPortMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setAdminPort", new Class[] {
            int.class
         });
         // boolean.class matches the primitive parameter, just as int.class does for the int
         // setters.
         setConnectionKeepAliveMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setConnectionKeepAlive", new Class[] {
            boolean.class
         });
         // The setter is looked up under setEnableDisplayGroupPermissionUI, spelled differently
         // from its getter isEnableDispalyGroupPermissionUI.
         setEnableDisplayGroupPermissionUIMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setEnableDisplayGroupPermissionUI", new Class[] {
            boolean.class
         });
         setEnableDisplayRolePermissionUIMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setEnableDisplayRolePermissionUI", new Class[] {
            boolean.class
         });
         setEnableDisplayUserPermissionUIMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setEnableDisplayUserPermissionUI", new Class[] {
            boolean.class
         });
         setEnableDynamicResourceMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setEnableDynamicResource", new Class[] {
            boolean.class
         });
         setEnableLinkedCatalogMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setEnableLinkedCatalog", new Class[] {
            boolean.class
         });
         setEnableMultipleLoginMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setEnableMultipleLogin", new Class[] {
            boolean.class
         });
         setEnablePublishTempToVersionMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setEnablePublishTempToVersion", new Class[] {
            boolean.class
         });
         setEnableRoleBasedAuthorizationMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setEnableRoleBasedAuthorization", new Class[] {
            boolean.class
         });
         setEnableSecurityCheckMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setEnableSecurityCheck", new Class[] {
            boolean.class
         });
         setEnableTaskDurationMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setEnableTaskDuration", new Class[] {
            boolean.class
         });
         // stringClass is resolved at this first use and reused by the setLinkedCatalog lookup
         // below.
         setEngineDefaultLanguageMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setEngineDefaultLanguage", new Class[] {
            ((stringClass != null) ? stringClass : (stringClass =
            loadClass("java.lang.String")))
         });
         setEnginePriorityMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setEnginePriority", new Class[] {
            int.class
         });
         // Reuses the cached String class set during the setEngineDefaultLanguage lookup.
         setLinkedCatalogMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setLinkedCatalog", new Class[] {
            ((stringClass != null) ? stringClass : (stringClass =
            loadClass("java.lang.String")))
         });
         setMaxCompletedRecordCountMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setMaxCompletedRecordCount", new Class[] {
            int.class
         });
         setPermissionAlgorithmTypeMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setPermissionAlgorithmType", new Class[] {
            int.class
         });
         // long.class matches the primitive long parameter of setReportResultLife.
         setReportResultLifeMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setReportResultLife", new Class[] {
            long.class
         });
         setScheduleShouldRunMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setScheduleShouldRun", new Class[] {
            boolean.class
         });
         setTaskDurationCheckPeriodMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setTaskDurationCheckPeriod", new Class[] {
            int.class
         });
         setUserSessionTimeoutMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setUserSessionTimeout", new Class[] {
            int.class
         });
         // The last Method lookup; once it completes, all 45 cached Method fields have been
         // assigned.
         setViewReportTimeoutMethod = (
             (remoteConfigurationAdvancedClass != null) ?
             remoteConfigurationAdvancedClass :
             (remoteConfigurationAdvancedClass =
             loadClass(
            "jet.server.api.rmi.admin.cfg.RemoteConfigurationAdvanced"))).
                getMethod("setViewReportTimeout", new Class[] {
            int.class
         });
      }
      catch (NoSuchMethodException nosuchmethodexception) {
         // Switches every method to the stream path that uses the operations table and
         // interfaceHash.
         useNewInvoke = false;
      }
   }
}
