/*
 * Dispatches an incoming Java RMI call to a JRRemoteConfigurationCache object and writes the
 * result back over the call's streams. A call names its method in one of two ways. It can send a
 * non-negative operation index with the interface hash. It can also send a negative index with a
 * per-method hash, which dispatch first maps to an index. Each index selects one switch branch,
 * which reads the arguments, releases the input stream, invokes the server method, then opens the
 * result stream and writes any return value. The operations table, the hash chain and the switch
 * all use the same numbering and must change together.
 */
package jet.server.jrserver.rmi.admin.cfg;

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

/**
 * dispatch keeps all per-call state in local variables and reads only the two static constants, so
 * one instance can serve concurrent calls for any exported object of this interface.
 */
public final class JRRemoteConfigurationCache_Skel implements Skeleton {
    /**
     * Entry i describes the method run by switch case i, so entries are matched by position, not
     * by name. The list follows alphabetical signature order, which puts overloads side by side.
     * Inserting or reordering an entry without renumbering the cases and the hash chain makes
     * index-based calls run the wrong method.
     */
    private final static Operation[] operations = {
	new Operation("void appendImage(java.lang.String, java.lang.String, java." +
	    "lang.String)"),
	new Operation("long getAnImageSize(java.lang.String, java.lang.String, " +
	    "java.lang.String)"),
	new Operation("java.util.Vector getCachedCatalogs()"),
	new Operation("java.util.Vector getCachedImages()"),
	new Operation("java.util.Vector getCachedReports()"),
	new Operation("java.util.Vector getCachedReportsWithStyles()"),
	new Operation("boolean getDisplayImageDetail()"),
	new Operation("boolean getEnableCacheCatelog()"),
	new Operation("boolean getEnableCacheImage()"),
	new Operation("boolean getEnableCacheReport()"),
	new Operation("int getEngineSortBufferSize()"),
	new Operation("java.lang.String getImageBelongedCatalog(java.lang.String)"),
	new Operation("int getMaxCacheCatalogSize()"),
	new Operation("int getMaxCacheImageSize()"),
	new Operation("int getMaxCacheReportSize()"),
	new Operation("int getSecurityGroupCacheSize()"),
	new Operation("int getSecurityProectionCacheSize()"),
	new Operation("int getSecurityRoleCacheSize()"),
	new Operation("int getSecurityUserCacheSize()"),
	new Operation("long getUsedImageCacheSize()"),
	new Operation("boolean isCacheAllImages()"),
	new Operation("boolean isLockedImage(java.lang.String, java.lang.String," +
	    " java.lang.String)"),
	new Operation("void loadProperties()"),
	new Operation("boolean lockCachedImage(java.lang.String, java.lang.String," +
	    " java.lang.String)"),
	new Operation("void removeAllImages()"),
	new Operation("void removeImage(java.lang.String, java.lang.String, java." +
	    "lang.String)"),
	new Operation("void saveProperties()"),
	new Operation("void setCacheAllImages(boolean)"),
	new Operation("boolean setCachedCatalogs(java.lang.String, java.util.Vector)" +
	    ""),
	new Operation("boolean setCachedCatalogs(java.util.Vector)"),
	new Operation("boolean setCachedReports(java.util.Vector)"),
	new Operation("boolean setCachedReportsWithStyles(java.lang.String, java." +
	    "util.Vector)"),
	new Operation("boolean setCachedReportsWithStyles(java.util.Vector)"),
	new Operation("void setDisplayImageDetail(boolean)"),
	new Operation("void setEnableCacheCatelog(boolean)"),
	new Operation("void setEnableCacheImage(boolean)"),
	new Operation("void setEnableCacheReport(boolean)"),
	new Operation("void setEngineSortBufferSize(int)"),
	new Operation("void setMaxCacheCatalogSize(int)"),
	new Operation("void setMaxCacheImageSize(int)"),
	new Operation("void setMaxCacheReportSize(int)"),
	new Operation("void setSecurityGroupCacheSize(int)"),
	new Operation("void setSecurityProtectionCacheSize(int)"),
	new Operation("void setSecurityRoleCacheSize(int)"),
	new Operation("void setSecurityUserCacheSize(int)"),
	new Operation("void unloadCatalogs(java.lang.String, java.util.Vector)"),
	new Operation("void unloadCatalogs(java.util.Vector)"),
	new Operation("void unloadReports(java.util.Vector)"),
	new Operation("void unloadReportsWithStyles(java.lang.String, java.util." +
	    "Vector)"),
	new Operation("void unloadReportsWithStyles(java.util.Vector)"),
	new Operation("boolean unlockCachedImage(java.lang.String, java.lang.String" +
	    ", java.lang.String)")
    };
    
    /**
     * Checked only on calls that arrive with a non-negative operation index. A stub that sends any
     * other value is refused with SkeletonMismatchException before the target is cast or any
     * argument is read.
     */
    private final static long interfaceHash = -5166091823903729655L;
    
    /**
     * Expects obj to implement JRRemoteConfigurationCache and theCall to carry arguments written
     * in the order each branch reads them. Only stream failures are wrapped in UnmarshalException
     * or MarshalException. Exceptions thrown by the server method leave dispatch unchanged, and in
     * that case the result stream is never opened.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
    throws Exception
    {
	// A negative index means the caller identifies the method by its hash alone, and the interface
	// hash is then not checked. Example: opnum -1 with a hash equal to the constant tested in the
	// branch that assigns 22 becomes 22 and runs loadProperties.
	if (opnum < 0) {
	    // Each constant is the hash a client sends for the operation at the index assigned in its
	    // branch. The chain is a linear search, so an unknown hash costs 51 comparisons before it
	    // is rejected.
	    if (hash == -6189158936931317608L) {
		opnum = 0;
	    } else if (hash == -4038718105525591302L) {
		opnum = 1;
	    } else if (hash == 4119845879888120580L) {
		opnum = 2;
	    } else if (hash == 7733380403513018023L) {
		opnum = 3;
	    } else if (hash == -3194363803123984478L) {
		opnum = 4;
	    } else if (hash == -5194380645565263088L) {
		opnum = 5;
	    } else if (hash == -7862697917180703308L) {
		opnum = 6;
	    } else if (hash == -7162095243223244324L) {
		opnum = 7;
	    } else if (hash == 2139154674799438588L) {
		opnum = 8;
	    } else if (hash == -2289685106551564703L) {
		opnum = 9;
	    } else if (hash == 4504766450394900690L) {
		opnum = 10;
	    } else if (hash == 4272052826311362366L) {
		opnum = 11;
	    } else if (hash == -3738481075051831913L) {
		opnum = 12;
	    } else if (hash == -5908243814187432397L) {
		opnum = 13;
	    } else if (hash == -4541708373404010137L) {
		opnum = 14;
	    } else if (hash == 7209805140169874820L) {
		opnum = 15;
	    } else if (hash == -7428967536018354852L) {
		opnum = 16;
	    } else if (hash == 8254385384641337717L) {
		opnum = 17;
	    } else if (hash == -3607985495660627454L) {
		opnum = 18;
	    } else if (hash == -6652770192739953496L) {
		opnum = 19;
	    } else if (hash == 7131077292215863183L) {
		opnum = 20;
	    } else if (hash == -1325020689089789871L) {
		opnum = 21;
	    } else if (hash == 7887014759480703456L) {
		opnum = 22;
	    } else if (hash == -1806088565347082420L) {
		opnum = 23;
	    } else if (hash == 7121454694746691559L) {
		opnum = 24;
	    } else if (hash == 822352214516637962L) {
		opnum = 25;
	    } else if (hash == 7433782752724836452L) {
		opnum = 26;
	    } else if (hash == 8428508384783358722L) {
		opnum = 27;
	    } else if (hash == -8937711299462233296L) {
		opnum = 28;
	    } else if (hash == -5160681783841595565L) {
		opnum = 29;
	    } else if (hash == 5955567667237923851L) {
		opnum = 30;
	    } else if (hash == 4067829203323634913L) {
		opnum = 31;
	    } else if (hash == -8631971974521902394L) {
		opnum = 32;
	    } else if (hash == -1771215906289907536L) {
		opnum = 33;
	    } else if (hash == -7449526675167903665L) {
		opnum = 34;
	    } else if (hash == -4148101233856620638L) {
		opnum = 35;
	    } else if (hash == -400701028835996003L) {
		opnum = 36;
	    } else if (hash == -3034407848934488345L) {
		opnum = 37;
	    } else if (hash == -8818189336638513646L) {
		opnum = 38;
	    } else if (hash == -4967517750345649208L) {
		opnum = 39;
	    } else if (hash == 7605666664068363299L) {
		opnum = 40;
	    } else if (hash == 3343385347608330187L) {
		opnum = 41;
	    } else if (hash == -1890962442412295268L) {
		opnum = 42;
	    } else if (hash == 4325025912252006176L) {
		opnum = 43;
	    } else if (hash == 4802810828117460147L) {
		opnum = 44;
	    } else if (hash == 6660628152332613709L) {
		opnum = 45;
	    } else if (hash == -2370956873579327679L) {
		opnum = 46;
	    } else if (hash == 1427911582525807851L) {
		opnum = 47;
	    } else if (hash == 5166125863352842635L) {
		opnum = 48;
	    } else if (hash == 6935215170558894836L) {
		opnum = 49;
	    } else if (hash == 1351326078335122082L) {
		opnum = 50;
	    } else {
		// An unknown hash fails before the target is cast or any argument is read, so the server
		// object is never touched.
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    // With a non-negative index, the index is used as sent and only the interface hash is
	    // verified. An index above 50 still passes this check and is rejected by the default
	    // branch. Example: opnum 3 with interfaceHash goes straight to getCachedImages.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	    
	}
	// The cast comes after the index is settled. An obj of another type raises ClassCastException
	// here, which is not wrapped in any RMI exception.
	JRRemoteConfigurationCache server = (JRRemoteConfigurationCache) obj;
	// Every branch keeps the same order: read the arguments, release the input stream, call the
	// server, open the result stream, write the return value. Opening the result stream only after
	// the call returns means a server exception leaves nothing written.
	switch (opnum) {
	// appendImage takes three strings, read in the order the client wrote them. All three have the
	// same type, so swapping two reads would not fail and would silently pass values to the wrong
	// parameters.
	case 0: {
	    String $param_String_1;
	    String $param_String_2;
	    String $param_String_3;
	    // An IOException or ClassNotFoundException while reading becomes an UnmarshalException. A
	    // ClassCastException from an object of the wrong type is not caught here and leaves
	    // dispatch as is, while the finally block still releases the stream.
	    try {
		ObjectInput in = theCall.getInputStream();
		// A null written by the client reads back as null and passes the cast, so appendImage may
		// receive null for any of the three strings.
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
		$param_String_3 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Placed in finally so the input stream is released on both success and failure, and
		// always before the server method runs.
		theCall.releaseInputStream();
	    }
	    // Exceptions thrown by appendImage propagate out of dispatch unchanged, and the result
	    // stream below is then never opened.
	    server.appendImage($param_String_1, $param_String_2, $param_String_3);
	    try {
		// A void method still opens the result stream with true, which marks a normal return, and
		// writes nothing after it. Without this call the client would get no success reply.
		theCall.getResultStream(true);
	    } catch (IOException e) {
		// Only a failure in opening or writing the result becomes MarshalException. By then
		// appendImage has already run, so its effects remain even though the client sees an error.
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// Reads the same three-string argument shape as case 0, but getAnImageSize returns a primitive
	// long.
	case 1: {
	    String $param_String_1;
	    String $param_String_2;
	    String $param_String_3;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
		$param_String_3 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    long $result = server
		.getAnImageSize($param_String_1, $param_String_2, $param_String_3);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// The long is written with writeLong rather than as an object, so the client must read it
		// back with readLong.
		out.writeLong($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// Methods without arguments release the input stream at once without reading from it. Cases 2
	// to 5 differ only in which Vector getter they call.
	case 2: {
	    theCall.releaseInputStream();
	    java.util.Vector $result = server.getCachedCatalogs();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// The Vector is serialized with writeObject, which also serializes every element. An
		// element that cannot be serialized makes the write throw an IOException, reported as
		// MarshalException after getCachedCatalogs has already returned.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 3: {
	    theCall.releaseInputStream();
	    java.util.Vector $result = server.getCachedImages();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 4: {
	    theCall.releaseInputStream();
	    java.util.Vector $result = server.getCachedReports();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 5: {
	    theCall.releaseInputStream();
	    java.util.Vector $result = server.getCachedReportsWithStyles();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// Boolean getters at 6 to 9 write their result with writeBoolean. The client must read a
	// single boolean, not an object.
	case 6: {
	    theCall.releaseInputStream();
	    boolean $result = server.getDisplayImageDetail();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 7: {
	    theCall.releaseInputStream();
	    boolean $result = server.getEnableCacheCatelog();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 8: {
	    theCall.releaseInputStream();
	    boolean $result = server.getEnableCacheImage();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 9: {
	    theCall.releaseInputStream();
	    boolean $result = server.getEnableCacheReport();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// Int-valued getters at 10 and 12 to 18 write their result with writeInt. A change of return
	// type in the interface would need a matching change of write call here.
	case 10: {
	    theCall.releaseInputStream();
	    int $result = server.getEngineSortBufferSize();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// getImageBelongedCatalog is the only method taking a single String. Its String result goes
	// through writeObject, which also handles a null result.
	case 11: {
	    String $param_String_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    String $result = server.getImageBelongedCatalog($param_String_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// Cases 12 to 18 repeat the shape of case 10 with a different int getter each.
	case 12: {
	    theCall.releaseInputStream();
	    int $result = server.getMaxCacheCatalogSize();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 13: {
	    theCall.releaseInputStream();
	    int $result = server.getMaxCacheImageSize();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 14: {
	    theCall.releaseInputStream();
	    int $result = server.getMaxCacheReportSize();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 15: {
	    theCall.releaseInputStream();
	    int $result = server.getSecurityGroupCacheSize();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 16: {
	    theCall.releaseInputStream();
	    int $result = server.getSecurityProectionCacheSize();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 17: {
	    theCall.releaseInputStream();
	    int $result = server.getSecurityRoleCacheSize();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 18: {
	    theCall.releaseInputStream();
	    int $result = server.getSecurityUserCacheSize();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// getUsedImageCacheSize returns a long and is written with writeLong, like case 1.
	case 19: {
	    theCall.releaseInputStream();
	    long $result = server.getUsedImageCacheSize();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeLong($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// isCacheAllImages is a no-argument boolean getter handled like cases 6 to 9.
	case 20: {
	    theCall.releaseInputStream();
	    boolean $result = server.isCacheAllImages();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// isLockedImage takes the same three-string shape as appendImage, lockCachedImage, removeImage
	// and unlockCachedImage, read in written order.
	case 21: {
	    String $param_String_1;
	    String $param_String_2;
	    String $param_String_3;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
		$param_String_3 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    boolean $result = server
		.isLockedImage($param_String_1, $param_String_2, $param_String_3);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// loadProperties takes no arguments and returns nothing, so the branch only releases input,
	// calls the server and opens an empty normal result.
	case 22: {
	    theCall.releaseInputStream();
	    server.loadProperties();
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// lockCachedImage reads three strings and returns its boolean with writeBoolean.
	case 23: {
	    String $param_String_1;
	    String $param_String_2;
	    String $param_String_3;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
		$param_String_3 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    boolean $result = server
		.lockCachedImage($param_String_1, $param_String_2, $param_String_3);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// removeAllImages follows the same no-argument, void shape as loadProperties.
	case 24: {
	    theCall.releaseInputStream();
	    server.removeAllImages();
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// removeImage reads three strings and sends back only the normal-return marker.
	case 25: {
	    String $param_String_1;
	    String $param_String_2;
	    String $param_String_3;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
		$param_String_3 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.removeImage($param_String_1, $param_String_2, $param_String_3);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// saveProperties has the same shape as loadProperties at index 22.
	case 26: {
	    theCall.releaseInputStream();
	    server.saveProperties();
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// Primitive arguments are read with readBoolean or readInt rather than readObject, so only
	// IOException can arise and no ClassNotFoundException catch is needed. The client must have
	// written the value with the matching primitive write.
	case 27: {
	    boolean $param_boolean_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_boolean_1 = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setCacheAllImages($param_boolean_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// Reads the String first and then the Vector. Only the outer cast to the raw Vector type is
	// applied, so the elements reach setCachedCatalogs exactly as they were deserialized.
	case 28: {
	    String $param_String_1;
	    java.util.Vector $param_Vector_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		// Deserializing the Vector also deserializes its elements. A class missing for any element
		// therefore surfaces as ClassNotFoundException, which is wrapped as UnmarshalException.
		$param_Vector_2 = (java.util.Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    boolean $result = server.setCachedCatalogs($param_String_1, $param_Vector_2);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// This Vector-only overload differs from case 28 only in lacking the leading String, and
	// returns its boolean the same way.
	case 29: {
	    java.util.Vector $param_Vector_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Vector_1 = (java.util.Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    boolean $result = server.setCachedCatalogs($param_Vector_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// setCachedReports reads one Vector and returns a boolean, like case 29.
	case 30: {
	    java.util.Vector $param_Vector_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Vector_1 = (java.util.Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    boolean $result = server.setCachedReports($param_Vector_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// setCachedReportsWithStyles(String, Vector) follows the same read order and return handling
	// as case 28.
	case 31: {
	    String $param_String_1;
	    java.util.Vector $param_Vector_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_Vector_2 = (java.util.Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    boolean $result = server
		.setCachedReportsWithStyles($param_String_1, $param_Vector_2);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// setCachedReportsWithStyles(Vector) is the single-argument form, paired with index 31.
	case 32: {
	    java.util.Vector $param_Vector_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Vector_1 = (java.util.Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    boolean $result = server.setCachedReportsWithStyles($param_Vector_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// Cases 33 to 36 each read one boolean and pass it to a different setter, then return with no
	// value.
	case 33: {
	    boolean $param_boolean_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_boolean_1 = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setDisplayImageDetail($param_boolean_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 34: {
	    boolean $param_boolean_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_boolean_1 = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setEnableCacheCatelog($param_boolean_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 35: {
	    boolean $param_boolean_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_boolean_1 = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setEnableCacheImage($param_boolean_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 36: {
	    boolean $param_boolean_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_boolean_1 = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setEnableCacheReport($param_boolean_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// Cases 37 to 44 each read one int and pass it to a setter. No range check happens here, so
	// zero or negative sizes reach the server methods as sent.
	case 37: {
	    int $param_int_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setEngineSortBufferSize($param_int_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 38: {
	    int $param_int_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setMaxCacheCatalogSize($param_int_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 39: {
	    int $param_int_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setMaxCacheImageSize($param_int_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 40: {
	    int $param_int_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setMaxCacheReportSize($param_int_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 41: {
	    int $param_int_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setSecurityGroupCacheSize($param_int_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 42: {
	    int $param_int_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // Index 42 is the setter counterpart of the getter at index 16. Each name must match its
	    // own entry in the operations table, not the other's.
	    server.setSecurityProtectionCacheSize($param_int_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 43: {
	    int $param_int_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setSecurityRoleCacheSize($param_int_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 44: {
	    int $param_int_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setSecurityUserCacheSize($param_int_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// unloadCatalogs(String, Vector) reads the String before the Vector, matching case 28, and
	// returns only the normal-return marker.
	case 45: {
	    String $param_String_1;
	    java.util.Vector $param_Vector_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_Vector_2 = (java.util.Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.unloadCatalogs($param_String_1, $param_Vector_2);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// unloadCatalogs(Vector) is the single-argument overload paired with index 45.
	case 46: {
	    java.util.Vector $param_Vector_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Vector_1 = (java.util.Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.unloadCatalogs($param_Vector_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// unloadReports has no String-taking overload, so only this one index exists for it.
	case 47: {
	    java.util.Vector $param_Vector_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Vector_1 = (java.util.Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.unloadReports($param_Vector_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// unloadReportsWithStyles(String, Vector) reads the same argument shape as case 45.
	case 48: {
	    String $param_String_1;
	    java.util.Vector $param_Vector_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_Vector_2 = (java.util.Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.unloadReportsWithStyles($param_String_1, $param_Vector_2);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// unloadReportsWithStyles(Vector) is the single-argument overload paired with index 48.
	case 49: {
	    java.util.Vector $param_Vector_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Vector_1 = (java.util.Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.unloadReportsWithStyles($param_Vector_1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// unlockCachedImage is the last index and mirrors lockCachedImage at 23: three strings in, one
	// boolean out.
	case 50: {
	    String $param_String_1;
	    String $param_String_2;
	    String $param_String_3;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
		$param_String_3 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    boolean $result = server
		.unlockCachedImage($param_String_1, $param_String_2, $param_String_3);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	// Reached only by a non-negative index outside 0 to 50 that carried the correct interface
	// hash. A negative index has already been remapped or rejected in the hash chain.
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
    
    public Operation[] getOperations() {
	// Returns a copy of the array, so callers cannot reorder or replace entries in the shared
	// table that the switch numbering relies on. The Operation objects themselves are the same
	// instances.
	return (Operation[]) operations.clone();
    }
}
