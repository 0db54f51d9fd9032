/*
 * Client-side RMI stub for RemoteDHTMLAction with no operations; it only carries the remote
 * reference and the same interface hash as the skeleton.
 */
package jet.server.jrserver.rmi.dhtml;

import jet.server.intf.dhtml.RemoteDHTMLAction;

public final class JRRemoteDHTMLAction_Stub extends java.rmi.server.RemoteStub implements RemoteDHTMLAction, java.rmi.Remote {
 
  private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[] {
  };

  private static final long interfaceHash = 3103311997983563335L;

  private static final long serialVersionUID = 2;

  public JRRemoteDHTMLAction_Stub() {
    super();
  }

  public JRRemoteDHTMLAction_Stub(java.rmi.server.RemoteRef ref) {
    super(ref);
  }

}
