/*
 * Wraps a server-side ParamInfo in a remote object so that RMI clients can query and set report
 * parameter details. The wrapped instance is supplied once at construction, and every remote
 * method forwards straight to it with no extra logic, passing Locale and time arguments unchanged.
 */
package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Locale;
import java.util.Vector;

import jet.server.api.ParamInfo;
import jet.server.api.rmi.RemoteParamInfo;

public class JRRemoteParamInfo extends UnicastRemoteObject implements RemoteParamInfo {
   private ParamInfo paramInfo = null;

   /**
    * The UnicastRemoteObject constructor exports this object for remote calls. A null paramInfo is
    * accepted here, but every later method would then fail with a NullPointerException.
    */
   public JRRemoteParamInfo(ParamInfo paramInfo) throws RemoteException {
      super();
      this.paramInfo = paramInfo;
   }

   public String getName() throws RemoteException {
      return this.paramInfo.getName();
   }

   public String getType() throws RemoteException {
      return this.paramInfo.getType();
   }

   public String getPrompt() throws RemoteException {
      return this.paramInfo.getPrompt();
   }

   public String getDefaultValue() throws RemoteException {
      return this.paramInfo.getDefaultValue();
   }

   public boolean isColumn() throws RemoteException {
      return this.paramInfo.isColumn();
   }

   public boolean isDistinct() throws RemoteException {
      return this.paramInfo.isDistinct();
   }

   public boolean isRequired() throws RemoteException {
      return this.paramInfo.isRequired();
   }

   /**
    * The returned Vector is not a remote object, so it reaches the client serialized by value.
    */
   public Vector getDisplayValues(Locale locale) throws RemoteException {
      return this.paramInfo.getDisplayValues(locale);
   }

   public Vector getValueOptions(Locale locale) throws RemoteException {
      return this.paramInfo.getValueOptions(locale);
   }

   /**
    * Changes the wrapped ParamInfo on the server, so the new value is seen by every later call
    * through this remote object.
    */
   public void setValue(String value) throws RemoteException {
      this.paramInfo.setValue(value);
   }

   public String getMaxLimit(Locale locale) throws RemoteException {
      return this.paramInfo.getMaxLimit(locale);
   }

   public String getMinLimit(Locale locale) throws RemoteException {
      return this.paramInfo.getMinLimit(locale);
   }

   public String getUserFormat() throws RemoteException {
      return this.paramInfo.getUserFormat();
   }

   /**
    * Like setValue, this alters the shared wrapped instance rather than any client-side state.
    */
   public void setEncoding(String encoding) throws RemoteException {
      this.paramInfo.setEncoding(encoding);
   }

   public boolean isParameters() throws RemoteException {
      return this.paramInfo.isParameters();
   }

   public boolean isReferedBy() throws RemoteException {
      return this.paramInfo.isReferedBy();
   }

   public boolean isReferOther() throws RemoteException {
      return this.paramInfo.isReferOther();
   }

   public String getBoundSQL() throws RemoteException {
      return this.paramInfo.getBoundSQL();
   }

   public boolean isDynamicDateParameter() throws RemoteException {
      return this.paramInfo.isDynamicDateParameter();
   }

   /**
    * The time value is passed through unchanged for the wrapped ParamInfo to interpret along with
    * the locale.
    */
   public String getDynamicDisplayValue(long time, Locale locale) throws RemoteException {
      return this.paramInfo.getDynamicDisplayValue(time, locale);
   }

   public boolean isHideParameterWhenSingleValueReturn() throws RemoteException {
      return this.paramInfo.isHideParameterWhenSingleValueReturn();
   }
}
