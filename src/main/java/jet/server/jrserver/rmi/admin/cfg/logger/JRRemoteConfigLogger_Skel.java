/*
 * Receives remote calls for JRRemoteConfigLogger, reads any argument from the call stream, invokes
 * the matching method and writes the result back. It follows the java.rmi.server.Skeleton
 * contract. dispatch first turns the incoming identifier into an operation number, then switches
 * on it. A negative number means the caller named the method by a per-method hash. Otherwise the
 * number is taken as is once the interface hash matches. Each case frees the input stream before
 * opening the result stream. Exceptions thrown by the server method propagate out of dispatch
 * unchanged.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

@SuppressWarnings("unchecked")
public final class JRRemoteConfigLogger_Skel implements java.rmi.server.Skeleton
{
	/**
	 * Each entry's index is the operation number used in the switch below. Reordering this array
	 * without renumbering the cases and hash mappings would send calls to the wrong method.
	 */
	private static final java.rmi.server.Operation[] operations = { 
		new java.rmi.server.Operation("java.util.Vector getAppenders()"),
		new java.rmi.server.Operation("java.lang.String getDescription()"),
		new java.rmi.server.Operation("java.lang.String getErrorLevel()"),
		new java.rmi.server.Operation("java.lang.String getLevel()"),
		new java.rmi.server.Operation("java.lang.String getName()"),
		new java.rmi.server.Operation("java.lang.String getTraceLevel()"),
		new java.rmi.server.Operation("boolean isAdditivity()"),
		new java.rmi.server.Operation("void setAdditivity(boolean)"),
		new java.rmi.server.Operation("void setErrorLevel(java.lang.String)"),
		new java.rmi.server.Operation("void setLevel(java.lang.String)"),
		new java.rmi.server.Operation("void setTraceLevel(java.lang.String)")
	};
	
	/**
	 * A caller that sends a non-negative operation number must also send this exact value.
	 * Otherwise dispatch rejects the call.
	 */
	private static final long interfaceHash = 4831365224113016328L;
	/**
	 * Returns a copy so callers cannot overwrite the shared static array.
	 */
	public java.rmi.server.Operation[] getOperations() { return (java.rmi.server.Operation[]) operations.clone(); }
		
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
		throws java.lang.Exception
	{
		// A negative operation number means the method is named by its own hash. Each known hash
		// maps to one index in operations, and an unknown hash fails with UnmarshalException
		// before any server method runs.
		if (opnum < 0) {
			if (hash == -6152215596271346980L) { opnum = 0; }
			else if (hash == 6422245352532609268L) { opnum = 1; }
			else if (hash == -2161900094701919968L) { opnum = 2; }
			else if (hash == -6943055536108209928L) { opnum = 3; }
			else if (hash == 6317137956467216454L) { opnum = 4; }
			else if (hash == 5667102665966928397L) { opnum = 5; }
			else if (hash == -5694263400737283152L) { opnum = 6; }
			else if (hash == 7794071332900175366L) { opnum = 7; }
			else if (hash == -5545688820903287160L) { opnum = 8; }
			else if (hash == 7701677482420150002L) { opnum = 9; }
			else if (hash == -4248169576517068049L) { opnum = 10; }
			else {
				throw new java.rmi.UnmarshalException("invalid method hash");
			}
		} else {
			// With a non-negative operation number, the whole interface is checked by one hash. A
			// mismatch signals that the client and this class disagree on the method list.
			if (hash != interfaceHash)
				throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}
		
		// dispatch assumes it is only handed JRRemoteConfigLogger instances. Any other Remote type
		// fails here with ClassCastException.
		jet.server.jrserver.rmi.admin.cfg.logger.JRRemoteConfigLogger server = (jet.server.jrserver.rmi.admin.cfg.logger.JRRemoteConfigLogger) obj;
		switch (opnum) {
		case 0: // getAppenders()
		{
			// Getters take no arguments, so the input stream is released at once, before the
			// server method runs.
			call.releaseInputStream();
			java.util.Vector $result = server.getAppenders();
			try {
				// Passing true opens the stream for a normal return. The result is then written as
				// a serialized object, which may be null, as getAppenders can return.
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return", ex);
			}
			break;
		}
		
		case 1: // getDescription()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getDescription();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return", ex);
			}
			break;
		}
		
		case 2: // getErrorLevel()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getErrorLevel();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return", ex);
			}
			break;
		}
		
		case 3: // getLevel()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getLevel();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return", ex);
			}
			break;
		}
		
		case 4: // getName()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getName();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return", ex);
			}
			break;
		}
		
		case 5: // getTraceLevel()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getTraceLevel();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return", ex);
			}
			break;
		}
		
		case 6: // isAdditivity()
		{
			call.releaseInputStream();
			boolean $result = server.isAdditivity();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				// The boolean is written as a primitive, not an object, so the reading side must
				// use readBoolean to match.
				out.writeBoolean($result);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return", ex);
			}
			break;
		}
		
		case 7: // setAdditivity(boolean)
		{
			boolean $param_boolean_1;
			try {
				java.io.ObjectInput in = call.getInputStream();
				$param_boolean_1 = in.readBoolean();
			} catch (java.io.IOException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				// Releasing in finally frees the input stream whether or not reading the argument
				// succeeded.
				call.releaseInputStream();
			}
			server.setAdditivity($param_boolean_1);
			try {
				// A void method still opens the result stream, because that is how a normal return
				// is signalled to the caller even though nothing is written.
				java.io.ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return", ex);
			}
			break;
		}
		
		case 8: // setErrorLevel(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				java.io.ObjectInput in = call.getInputStream();
				// readObject can also fail with ClassNotFoundException, which is wrapped the same
				// way. A null string passes the cast and reaches the setter unchanged.
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (java.io.IOException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			} catch (java.lang.ClassNotFoundException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				call.releaseInputStream();
			}
			server.setErrorLevel($param_String_1);
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return", ex);
			}
			break;
		}
		
		case 9: // setLevel(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				java.io.ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (java.io.IOException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			} catch (java.lang.ClassNotFoundException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				call.releaseInputStream();
			}
			server.setLevel($param_String_1);
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return", ex);
			}
			break;
		}
		
		case 10: // setTraceLevel(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				java.io.ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (java.io.IOException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			} catch (java.lang.ClassNotFoundException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			} finally {
				call.releaseInputStream();
			}
			server.setTraceLevel($param_String_1);
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return", ex);
			}
			break;
		}
		
		default:
			// Reached when a non-negative operation number passed the interface hash check but is
			// 11 or more.
			throw new java.rmi.UnmarshalException("invalid method number");
		}
		
	}
}
