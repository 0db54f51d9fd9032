/*
 * Receives incoming remote calls for a JRRemoteConfigDailyRollingFileAppender and turns each one
 * into a direct call on that server object. dispatch first works out which operation is meant.
 * When opnum is negative it uses a per-method hash; otherwise it uses opnum itself, after checking
 * the interface hash. Getter cases release the argument stream at once, call the server and write
 * a primitive or String result. Setter cases read one argument, release the stream, call the
 * server and open an empty result stream, with String arguments going through readString, which
 * limits deserialization to String.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class JRRemoteConfigDailyRollingFileAppender_Skel
    implements Skeleton
{
    /**
     * Signatures indexed by operation number, in the same order as the switch in dispatch: case 0
     * is getBufferSize and case 18 is setThreshold. Inserting or removing an entry means
     * renumbering every case and every hash mapping below.
     */
    private static final Operation[] operations = {
	new Operation("int getBufferSize()"),
	new Operation("java.lang.String getDatePattern()"),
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
	new Operation("void setDatePattern(java.lang.String)"),
	new Operation("void setFileName(java.lang.String)"),
	new Operation("void setLayout(java.lang.String)"),
	new Operation("void setPatternConversion(java.lang.String)"),
	new Operation("void setSelected(boolean)"),
	new Operation("void setThreshold(java.lang.String)")
    };
    
    /**
     * Value that hash must equal when the caller sends a non-negative opnum; dispatch tests the
     * same literal directly, so both places have to change together.
     */
    private static final long interfaceHash = -1273207723726096119L;
    
    /**
     * Returns a copy so that callers cannot reorder or overwrite the shared array that fixes
     * operation numbers; the Operation objects inside are shared, not copied.
     */
    public Operation[] getOperations() {
	return operations.clone();
    }

    /**
     * Reads one serialized String argument. If the stream is an ObjectInputStream with no filter
     * yet, it installs one that allows only the String class and rejects every other class, so an
     * argument of another type is refused while being read rather than after it is built. A filter
     * set earlier is kept and governs instead, other ObjectInput types get no filter, and the
     * installed filter stays on the stream after this call.
     */
    private static String readString(ObjectInput in)
	throws IOException, ClassNotFoundException
    {
	if (in instanceof ObjectInputStream) {
	    ObjectInputStream ois = (ObjectInputStream) in;
	    if (ois.getObjectInputFilter() == null)
		ois.setObjectInputFilter(info -> {
		    Class<?> cl = info.serialClass();
		    // Filter checks that carry no class, such as depth or reference-count checks, are
		    // neither allowed nor rejected here.
		    if (cl == null)
			return ObjectInputFilter.Status.UNDECIDED;
		    return cl == String.class ? ObjectInputFilter.Status.ALLOWED
			: ObjectInputFilter.Status.REJECTED;
		});
	}
	// A null written by the caller passes the cast and is returned as null.
	return (String) in.readObject();
    }
    
    /**
     * Runs one remote call: resolves the operation number, casts obj to the server type (any other
     * implementation fails with ClassCastException), then runs the case. Exceptions thrown by the
     * invoked server method are not caught and leave dispatch unchanged.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	// A negative opnum means the caller named the method by its hash, and each known hash is
	// mapped to that method's case number. For example, 8948163831018619653L becomes 13 and
	// reaches setDatePattern. An unknown hash is refused before anything is read or invoked.
	if (opnum < 0) {
	    if (hash == 4412528912145220477L)
		opnum = 0;
	    else if (hash == 7938964743758069029L)
		opnum = 1;
	    else if (hash == 2060938455315091100L)
		opnum = 2;
	    else if (hash == 7463391249681077083L)
		opnum = 3;
	    else if (hash == 6317137956467216454L)
		opnum = 4;
	    else if (hash == 3131112240974759327L)
		opnum = 5;
	    else if (hash == -8914186796147125062L)
		opnum = 6;
	    else if (hash == -1961220455238825483L)
		opnum = 7;
	    else if (hash == 2568646016523518659L)
		opnum = 8;
	    else if (hash == 4258462717937186951L)
		opnum = 9;
	    else if (hash == 2658952368082964768L)
		opnum = 10;
	    else if (hash == -471177420031847282L)
		opnum = 11;
	    else if (hash == 7163867140207430883L)
		opnum = 12;
	    else if (hash == 8948163831018619653L)
		opnum = 13;
	    else if (hash == -7411268122787187703L)
		opnum = 14;
	    else if (hash == -6766805199963977078L)
		opnum = 15;
	    else if (hash == 997450126421215474L)
		opnum = 16;
	    else if (hash == 971915038201736430L)
		opnum = 17;
	    else if (hash == -2691862342287046224L)
		opnum = 18;
	    else
		throw new UnmarshalException("invalid method hash");
	} else {
	    // With an explicit opnum, the call is accepted only if its interface hash matches this
	    // skeleton's, so a caller using a different method list cannot reach a wrong case by
	    // number.
	    if (hash != -1273207723726096119L)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
	JRRemoteConfigDailyRollingFileAppender server =
	    (JRRemoteConfigDailyRollingFileAppender) obj;
	// Any opnum outside 0 to 18 can arrive only on the numbered path and falls to default.
	switch (opnum) {
	case 0: {
	    // Getters take no arguments, so input is released before the server call;
	    // getResultStream(true) marks a normal return.
	    theCall.releaseInputStream();
	    int result = server.getBufferSize();
	    try {
		// The int is written as a raw primitive, not a boxed object.
		theCall.getResultStream(true).writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 1: {
	    theCall.releaseInputStream();
	    String result = server.getDatePattern();
	    try {
		// Strings go out through writeObject, so a null result is sent as null.
		theCall.getResultStream(true).writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 2: {
	    theCall.releaseInputStream();
	    String result = server.getFileName();
	    try {
		theCall.getResultStream(true).writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 3: {
	    theCall.releaseInputStream();
	    String result = server.getLayout();
	    try {
		theCall.getResultStream(true).writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 4: {
	    theCall.releaseInputStream();
	    String result = server.getName();
	    try {
		theCall.getResultStream(true).writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 5: {
	    theCall.releaseInputStream();
	    String result = server.getPatternConversion();
	    try {
		theCall.getResultStream(true).writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 6: {
	    theCall.releaseInputStream();
	    String result = server.getThreshold();
	    try {
		theCall.getResultStream(true).writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 7: {
	    theCall.releaseInputStream();
	    boolean result = server.isAppendable();
	    try {
		theCall.getResultStream(true).writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 8: {
	    theCall.releaseInputStream();
	    boolean result = server.isBufferedIO();
	    try {
		theCall.getResultStream(true).writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 9: {
	    theCall.releaseInputStream();
	    boolean result = server.isSelected();
	    try {
		theCall.getResultStream(true).writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	// Setter cases read their single argument first. releaseInputStream sits in finally, so input
	// is released whether the read succeeds or fails, and a read failure becomes
	// UnmarshalException before the server is touched.
	case 10: {
	    boolean result;
	    try {
		ObjectInput in = theCall.getInputStream();
		result = in.readBoolean();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // The server method runs only after the argument stream has been released.
	    server.setAppendable(result);
	    try {
		// Opening the result stream with true and writing nothing signals a normal void return.
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 11: {
	    int result;
	    try {
		ObjectInput in = theCall.getInputStream();
		// No range check here: 0 or a negative value reaches setBufferSize unchanged.
		result = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setBufferSize(result);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 12: {
	    boolean result;
	    try {
		ObjectInput in = theCall.getInputStream();
		result = in.readBoolean();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setBufferedIO(result);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 13: {
	    String result;
	    try {
		ObjectInput in = theCall.getInputStream();
		// readString lets only String be deserialized. A class the filter rejects surfaces as an
		// IOException, and both that and ClassNotFoundException are wrapped in UnmarshalException.
		result = readString(in);
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // A null argument is handed to the server as is.
	    server.setDatePattern(result);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 14: {
	    String result;
	    try {
		ObjectInput in = theCall.getInputStream();
		result = readString(in);
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setFileName(result);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 15: {
	    String result;
	    try {
		ObjectInput in = theCall.getInputStream();
		result = readString(in);
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setLayout(result);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 16: {
	    String result;
	    try {
		ObjectInput in = theCall.getInputStream();
		result = readString(in);
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setPatternConversion(result);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 17: {
	    boolean result;
	    try {
		ObjectInput in = theCall.getInputStream();
		result = in.readBoolean();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setSelected(result);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 18: {
	    String result;
	    try {
		ObjectInput in = theCall.getInputStream();
		result = readString(in);
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments",
					     ex);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setThreshold(result);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reached only when a non-negative opnum above 18 comes with a matching interface hash.
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
}
