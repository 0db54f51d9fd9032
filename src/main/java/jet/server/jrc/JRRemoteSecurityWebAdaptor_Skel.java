/*
 * Server-side RMI skeleton that takes an incoming remote call, reads one int argument, invokes
 * isEditing on the target JRRemoteSecurityWebAdaptor and writes its boolean result back to the
 * caller. dispatch checks the call's hash first, then unmarshals, invokes and marshals, in that
 * order.
 */
package jet.server.jrc;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class JRRemoteSecurityWebAdaptor_Skel implements Skeleton {
    private static final Operation[] operations = {new Operation("boolean isEditing(int)")};
    
    private static final long interfaceHash = 1303710858547974452L;
    
    public Operation[] getOperations() { return (Operation[]) operations.clone(); }
    
    public void dispatch(Remote remote, RemoteCall call,
			 int opnum, long hash)
	throws Exception
    {
	int i;
	// A negative opnum means the caller names the method by hash, so only the one accepted method
	// hash passes and it maps to case 0. Otherwise the interface hash must match and opnum is used
	// directly as the operation index.
	if (opnum < 0) {
	    if (hash != -7793473310776836374L)
		throw new UnmarshalException("invalid method hash");
	    i = 0;
	} else {
	    if (hash != 1303710858547974452L)
		throw new SkeletonMismatchException("interface hash mismatch");
	    i = opnum;
	}
	JRRemoteSecurityWebAdaptor jrremotesecuritywebadaptor = (JRRemoteSecurityWebAdaptor) remote;
	switch (i) {
	case 0: {
	    int editId = 0;
	    try {
		ObjectInput objectinput = call.getInputStream();
		editId = objectinput.readInt();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ioexception);
	    } finally {
		// Runs whether or not reading succeeded, so the argument stream is released before the
		// method is invoked.
		call.releaseInputStream();
	    }
	    boolean flag = jrremotesecuritywebadaptor.isEditing(editId);
	    try {
		// Passing true marks this as a normal return rather than an exception.
		ObjectOutput objectoutput = call.getResultStream(true);
		objectoutput.writeBoolean(flag);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
}
