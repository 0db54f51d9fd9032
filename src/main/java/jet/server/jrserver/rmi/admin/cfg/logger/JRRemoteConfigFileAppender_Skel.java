/*
 * Serves remote calls on a JRRemoteConfigFileAppender by decoding each call and invoking the
 * matching method on that object. It follows the same scheme as the daily rolling skeleton but has
 * 17 operations and no date-pattern pair, so most numbers shift. The hash that maps to 2 there
 * maps to 1 here, and 8948163831018619653L has no entry. dispatch picks the operation and checks
 * the interface hash on the numbered path. Each case then either releases input and writes a
 * result, or reads one argument, releases input, calls the setter and opens an empty result
 * stream.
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

public final class JRRemoteConfigFileAppender_Skel
    implements Skeleton
{
    /**
     * Order defines operation numbers 0 to 16 and must stay aligned with the switch cases; here
     * index 1 is getFileName and index 12 is setFileName.
     */
    private static final Operation[] operations = {
	new Operation("int getBufferSize()"),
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
	new Operation("void setFileName(java.lang.String)"),
	new Operation("void setLayout(java.lang.String)"),
	new Operation("void setPatternConversion(java.lang.String)"),
	new Operation("void setSelected(boolean)"),
	new Operation("void setThreshold(java.lang.String)")
    };
    
    /**
     * Expected hash for callers sending a non-negative opnum. It differs from the daily rolling
     * skeleton's value, so a numbered call meant for that interface is refused here rather than
     * landing on a shifted case.
     */
    private static final long interfaceHash = 7056577526782611404L;
    
    /**
     * Hands out a copy so the shared table cannot be altered through the returned array.
     */
    public Operation[] getOperations() {
	return operations.clone();
    }

    /**
     * Deserializes a String argument under a filter that admits only String, installed when the
     * ObjectInputStream has none yet. Any filter set earlier is left in charge, and other
     * ObjectInput types are read with no filter added.
     */
    private static String readString(ObjectInput in)
	throws IOException, ClassNotFoundException
    {
	if (in instanceof ObjectInputStream) {
	    ObjectInputStream ois = (ObjectInputStream) in;
	    if (ois.getObjectInputFilter() == null)
		ois.setObjectInputFilter(info -> {
		    Class<?> cl = info.serialClass();
		    if (cl == null)
			return ObjectInputFilter.Status.UNDECIDED;
		    return cl == String.class ? ObjectInputFilter.Status.ALLOWED
			: ObjectInputFilter.Status.REJECTED;
		});
	}
	return (String) in.readObject();
    }
    
    /**
     * Invokes one operation on obj, which must be a JRRemoteConfigFileAppender; exceptions raised
     * by the invoked method are not caught and leave dispatch as they are.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	// Hash-based selection: with a negative opnum the method hash picks the case, e.g.
	// -7411268122787187703L gives 12 and reaches setFileName. A hash with no entry ends the call
	// with UnmarshalException.
	if (opnum < 0) {
	    if (hash == 4412528912145220477L)
		opnum = 0;
	    else if (hash == 2060938455315091100L)
		opnum = 1;
	    else if (hash == 7463391249681077083L)
		opnum = 2;
	    else if (hash == 6317137956467216454L)
		opnum = 3;
	    else if (hash == 3131112240974759327L)
		opnum = 4;
	    else if (hash == -8914186796147125062L)
		opnum = 5;
	    else if (hash == -1961220455238825483L)
		opnum = 6;
	    else if (hash == 2568646016523518659L)
		opnum = 7;
	    else if (hash == 4258462717937186951L)
		opnum = 8;
	    else if (hash == 2658952368082964768L)
		opnum = 9;
	    else if (hash == -471177420031847282L)
		opnum = 10;
	    else if (hash == 7163867140207430883L)
		opnum = 11;
	    else if (hash == -7411268122787187703L)
		opnum = 12;
	    else if (hash == -6766805199963977078L)
		opnum = 13;
	    else if (hash == 997450126421215474L)
		opnum = 14;
	    else if (hash == 971915038201736430L)
		opnum = 15;
	    else if (hash == -2691862342287046224L)
		opnum = 16;
	    else
		throw new UnmarshalException("invalid method hash");
	} else {
	    // Numbered calls are accepted only when the hash equals this skeleton's interface hash.
	    if (hash != 7056577526782611404L)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
	JRRemoteConfigFileAppender server = (JRRemoteConfigFileAppender) obj;
	// Cases 0 to 8 are getters and 9 to 16 are setters; anything else goes to default.
	switch (opnum) {
	case 0: {
	    // Nothing is read for a getter, so input is released before the server method runs.
	    theCall.releaseInputStream();
	    int result = server.getBufferSize();
	    try {
		// true on getResultStream marks a normal return, and the int follows as a primitive.
		theCall.getResultStream(true).writeInt(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 1: {
	    theCall.releaseInputStream();
	    String result = server.getFileName();
	    try {
		theCall.getResultStream(true).writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 2: {
	    theCall.releaseInputStream();
	    String result = server.getLayout();
	    try {
		theCall.getResultStream(true).writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 3: {
	    theCall.releaseInputStream();
	    // getName, getThreshold and isSelected are not declared in JRRemoteConfigFileAppender
	    // itself and resolve through its superclass.
	    String result = server.getName();
	    try {
		theCall.getResultStream(true).writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 4: {
	    theCall.releaseInputStream();
	    String result = server.getPatternConversion();
	    try {
		theCall.getResultStream(true).writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 5: {
	    theCall.releaseInputStream();
	    String result = server.getThreshold();
	    try {
		theCall.getResultStream(true).writeObject(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 6: {
	    theCall.releaseInputStream();
	    boolean result = server.isAppendable();
	    try {
		theCall.getResultStream(true).writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 7: {
	    theCall.releaseInputStream();
	    boolean result = server.isBufferedIO();
	    try {
		theCall.getResultStream(true).writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 8: {
	    theCall.releaseInputStream();
	    boolean result = server.isSelected();
	    try {
		theCall.getResultStream(true).writeBoolean(result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 9: {
	    // The boolean is read before release. The finally block releases input even when
	    // readBoolean fails, and that failure becomes UnmarshalException without calling the
	    // setter.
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
	    server.setAppendable(result);
	    try {
		// A void method still opens the result stream with true, so the caller sees a normal
		// return with no value.
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 10: {
	    int result;
	    try {
		ObjectInput in = theCall.getInputStream();
		// Read as a raw int and passed on without any range check.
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

	case 11: {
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

	case 12: {
	    String result;
	    try {
		ObjectInput in = theCall.getInputStream();
		// Only a String can be deserialized here. A class the filter rejects fails as an
		// IOException and, like ClassNotFoundException, is reported as UnmarshalException.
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
	    // A null argument reaches setFileName unchanged.
	    server.setFileName(result);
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
	    server.setPatternConversion(result);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 15: {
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
	    // setSelected, like setThreshold in case 16, comes from the superclass of
	    // JRRemoteConfigFileAppender.
	    server.setSelected(result);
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
	    server.setThreshold(result);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Only a non-negative opnum above 16 with a matching interface hash gets here.
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
}
