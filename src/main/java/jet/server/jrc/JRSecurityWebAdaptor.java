/*
 * Presents a remote security adaptor through the local SecurityWebAdaptor interface by forwarding
 * isEditing to the held remote reference.
 */
package jet.server.jrc;

import java.rmi.RemoteException;

import jet.server.api.SecurityWebAdaptor;
import jet.server.api.rmi.RemoteSecurityWebAdaptor;

public class JRSecurityWebAdaptor implements SecurityWebAdaptor {
   private RemoteSecurityWebAdaptor remoteAdaptor;

   /**
    * The adaptor is stored as given; if it is null, isEditing throws NullPointerException, which
    * the RemoteException handler does not catch.
    */
   public JRSecurityWebAdaptor(RemoteSecurityWebAdaptor adaptor) {
      this.remoteAdaptor = adaptor;
   }

   public boolean isEditing(int id) {
      try {
         return this.remoteAdaptor.isEditing(id);
      } catch (RemoteException e) {
         // An unreachable remote side is treated as not editing
         return false;
      }
   }
}
