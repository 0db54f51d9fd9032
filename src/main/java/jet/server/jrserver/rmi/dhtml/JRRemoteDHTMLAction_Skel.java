/*
 * Server-side RMI skeleton for JRRemoteDHTMLAction whose operation table is empty, so dispatch can
 * only reject incoming calls.
 */
package jet.server.jrserver.rmi.dhtml;

public final class JRRemoteDHTMLAction_Skel implements java.rmi.server.Skeleton {
 
  private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[] {
  };

  /**
   * Must equal the interfaceHash in the stub; a call carrying any other hash is rejected in
   * dispatch with SkeletonMismatchException.
   */
  private static final long interfaceHash = 3103311997983563335L;

  public java.rmi.server.Operation[] getOperations() {
    return (java.rmi.server.Operation[]) operations.clone();
  }

  public final void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash) throws java.lang.Exception {
    
    if (opnum < 0) {

      throw new java.rmi.UnmarshalException("invalid method hash");

    } else if (hash != interfaceHash) {

      throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

    } else {

      JRRemoteDHTMLAction server = (JRRemoteDHTMLAction) obj;
 
      // With no cases in the switch, every call that passes both checks above ends in
      // UnmarshalException.
      switch (opnum) {
          
      default:

        throw new java.rmi.UnmarshalException("invalid method number");
          
      }
    
    }
  
  }

}
